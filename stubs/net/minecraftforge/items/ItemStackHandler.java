// Stand-in for Forge's ItemStackHandler: slots of at most 64 and the stack's own maximum.
package net.minecraftforge.items;

import java.util.Arrays;
import net.minecraft.item.ItemStack;

/**
 * There is no onContentsChanged hook, unlike Forge, which calls it on every change.
 */
public class ItemStackHandler implements IItemHandlerModifiable {
	private final ItemStack[] stacks;
	public ItemStackHandler(int size) {
		stacks = new ItemStack[size];
		Arrays.fill(stacks, ItemStack.field_190927_a);
	}
	@Override
	public int getSlots() {
		return stacks.length;
	}
	@Override
	public ItemStack getStackInSlot(int slot) {
		return stacks[slot];
	}
	@Override
	public void setStackInSlot(int slot, ItemStack stack) {
		stacks[slot] = stack;
	}
	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
		ItemStack existing = stacks[slot];
		// Only the item is compared, unlike Forge, which also requires matching tags before
		// stacking.
		if (stack.func_190926_b() || !existing.func_190926_b() && existing.item != stack.item)
			return stack;
		int room = Math.min(getSlotLimit(slot), stack.func_77976_d()) - existing.func_190916_E();
		if (room <= 0)
			return stack;
		ItemStack rest = stack.func_77946_l();
		ItemStack moved = rest.func_77979_a(room);
		if (!simulate) {
			moved.func_190920_e(moved.func_190916_E() + existing.func_190916_E());
			stacks[slot] = moved;
		}
		return rest;
	}
	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		ItemStack existing = stacks[slot];
		if (amount == 0 || existing.func_190926_b())
			return ItemStack.field_190927_a;
		ItemStack rest = existing.func_77946_l();
		ItemStack taken = rest.func_77979_a(Math.min(amount, existing.func_77976_d()));
		if (!simulate)
			stacks[slot] = rest.func_190926_b() ? ItemStack.field_190927_a : rest;
		return taken;
	}
	@Override
	public int getSlotLimit(int slot) {
		return 64;
	}
	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return true;
	}
}
