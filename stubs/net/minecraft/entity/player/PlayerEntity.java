// Stand-in for Minecraft's PlayerEntity: inventory, hands, life and dropping into the world.
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class PlayerEntity extends Entity {
	public final PlayerInventory field_71071_by = new PlayerInventory(this);
	public boolean dead;
	public PlayerEntity(World world) {
		super(world);
	}
	public ItemStack func_184614_ca() {
		return field_71071_by.main[field_71071_by.selected];
	}
	public ItemStack func_184592_cb() {
		return field_71071_by.offHand;
	}
	public boolean func_70089_S() {
		return !dead;
	}
	public void func_71019_a(ItemStack stack, boolean traceItem) {
		// Lists the stack in the world's drops, whereas Minecraft spawns an item entity.
		if (!stack.func_190926_b())
			field_70170_p.drops.add(stack);
	}
}
