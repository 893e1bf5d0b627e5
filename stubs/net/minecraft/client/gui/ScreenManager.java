// Stand-in for Minecraft's ScreenManager: keeps a screen factory per container type; open is the client's side of opening a GUI.
package net.minecraft.client.gui;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.util.text.ITextComponent;

public class ScreenManager {
	private static final Map<ContainerType<?>, IScreenFactory<?, ?>> FACTORIES = new HashMap<>();
	private static final Minecraft MINECRAFT = new Minecraft();
	public static <M extends Container, U extends ContainerScreen<M>> void func_216911_a(ContainerType<? extends M> type,
			IScreenFactory<M, U> factory) {
		FACTORIES.put(type, factory);
	}
	@SuppressWarnings("unchecked")
	public static <M extends Container> ContainerScreen<M> open(M container, PlayerInventory inventory, ITextComponent title) {
		IScreenFactory<M, ?> factory = (IScreenFactory<M, ?>) FACTORIES.get(container.type);
		if (factory == null)
			throw new IllegalStateException("no screen for " + container.type.getRegistryName());
		ContainerScreen<M> screen = factory.create(container, inventory, title);
		// The screen is laid out at a fixed 480 by 270 and drawn once here, unlike Minecraft,
		// which sizes it to the window and draws every frame.
		screen.init(MINECRAFT, 480, 270);
		screen.render(0, 0, 0);
		return screen;
	}
	public interface IScreenFactory<T extends Container, U extends ContainerScreen<T>> {
		U create(T container, PlayerInventory inventory, ITextComponent title);
	}
}
