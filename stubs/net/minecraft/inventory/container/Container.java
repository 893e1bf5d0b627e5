// Stand-in for Minecraft's Container: its type, window id and slots.
package net.minecraft.inventory.container;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;

public abstract class Container {
	public final ContainerType<?> type;
	public final int windowId;
	public final List<Slot> field_75151_b = new ArrayList<>();
	protected Container(ContainerType<?> type, int id) {
		this.type = type;
		this.windowId = id;
	}
	protected Slot func_75146_a(Slot slot) {
		field_75151_b.add(slot);
		return slot;
	}
	public abstract boolean func_75145_c(PlayerEntity player);
	public abstract ItemStack func_82846_b(PlayerEntity player, int index);
	protected abstract boolean func_75135_a(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection);
	/**
	 * Empty here, whereas Minecraft's onContainerClosed drops the stack the player holds on the
	 * cursor.
	 */
	public void func_75134_a(PlayerEntity player) {
	}
	// The stand-in keeps no tags, so the items decide.
	public static boolean func_195929_a(ItemStack a, ItemStack b) {
		return a.item == b.item;
	}
}
