// Stand-in for Minecraft's PlayerInventory: 36 main slots (0-8 hotbar), the off hand and the selected hotbar slot.
package net.minecraft.entity.player;

import java.util.Arrays;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class PlayerInventory {
	public final PlayerEntity field_70458_d;
	public final ItemStack[] main = new ItemStack[36];
	public ItemStack offHand = ItemStack.field_190927_a;
	public int selected;
	public PlayerInventory(PlayerEntity player) {
		this.field_70458_d = player;
		Arrays.fill(main, ItemStack.field_190927_a);
	}
	// Onto matching stacks first, then into empty slots; the rest is dropped. Only the server does it.
	public void func_191975_a(World world, ItemStack stack) {
		if (world.func_201670_d())
			return;
		while (!stack.func_190926_b()) {
			int i = slotFor(stack);
			if (i < 0) {
				field_70458_d.func_71019_a(stack, false);
				return;
			}
			if (main[i].func_190926_b()) {
				main[i] = stack.func_77979_a(stack.func_77976_d());
			} else {
				int n = Math.min(stack.func_190916_E(), main[i].func_77976_d() - main[i].func_190916_E());
				main[i].func_190920_e(main[i].func_190916_E() + n);
				stack.func_190918_g(n);
			}
		}
	}
	/**
	 * Scans only main slots in order, unlike Minecraft, which tries the selected hotbar slot and
	 * the off hand before the main slots.
	 */
	private int slotFor(ItemStack stack) {
		for (int i = 0; i < main.length; i++)
			if (!main[i].func_190926_b() && main[i].item == stack.item && main[i].func_190916_E() < main[i].func_77976_d())
				return i;
		for (int i = 0; i < main.length; i++)
			if (main[i].func_190926_b())
				return i;
		return -1;
	}
}
