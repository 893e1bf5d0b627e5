// Stand-in for Minecraft's Slot over a player's inventory: limit 64, any item valid.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.item.ItemStack;

public class Slot {
	private final PlayerInventory inventory;
	protected final int index;
	public final int xPos, yPos;
	public Slot(PlayerInventory inventory, int index, int x, int y) {
		this.inventory = inventory;
		this.index = index;
		this.xPos = x;
		this.yPos = y;
	}
	public boolean func_75216_d() {
		return !func_75211_c().func_190926_b();
	}
	public ItemStack func_75211_c() {
		return inventory.main[index];
	}
	public void func_75215_d(ItemStack stack) {
		inventory.main[index] = stack;
		func_75218_e();
	}
	/**
	 * Empty here, whereas Minecraft's onSlotChanged marks the inventory dirty.
	 */
	public void func_75218_e() {
	}
	public void func_75220_a(ItemStack stack, ItemStack original) {
	}
	public void func_190901_a(PlayerEntity player, ItemStack stack) {
		func_75218_e();
	}
	public boolean func_75214_a(ItemStack stack) {
		return true;
	}
	public int func_75219_a() {
		return 64;
	}
}
