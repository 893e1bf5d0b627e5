// Stand-in for Minecraft's Item: a name, a maximum stack size and Forge's initCapabilities for its stacks.
package net.minecraft.item;

import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class Item {
	private final String name;
	final int maxStackSize;
	public Item(String name, int maxStackSize) {
		this.name = name;
		this.maxStackSize = maxStackSize;
	}
	public ICapabilityProvider initCapabilities(ItemStack stack) {
		return null;
	}
	@Override
	public String toString() {
		return name;
	}
}
