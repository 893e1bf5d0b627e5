// Stand-in for Minecraft's ContainerType, with Forge's registry name and create.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.IContainerFactory;

public class ContainerType<T extends Container> {
	private final IContainerFactory<T> factory;
	private ResourceLocation registryName;
	public ContainerType(IContainerFactory<T> factory) {
		this.factory = factory;
	}
	/**
	 * Forge throws when a registry name is already set, but this stub silently replaces it.
	 */
	public ContainerType<T> setRegistryName(String name) {
		registryName = new ResourceLocation(name.contains(":") ? name : FMLJavaModLoadingContext.get().modId + ":" + name);
		return this;
	}
	public ResourceLocation getRegistryName() {
		return registryName;
	}
	public T create(int windowId, PlayerInventory inventory, PacketBuffer extraData) {
		return factory.create(windowId, inventory, extraData);
	}
}
