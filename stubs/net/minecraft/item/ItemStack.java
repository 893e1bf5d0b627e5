// Stand-in for Minecraft's ItemStack: an item and a count; its capabilities come from its item.
package net.minecraft.item;

import net.minecraft.util.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public class ItemStack implements ICapabilityProvider {
	public static final ItemStack field_190927_a = new ItemStack(null, 0);
	public final Item item;
	private int count;
	private final ICapabilityProvider capabilities;
	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
		this.capabilities = item == null ? null : item.initCapabilities(this);
	}
	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		return capabilities == null ? LazyOptional.empty() : capabilities.getCapability(cap, side);
	}
	public ItemStack func_77946_l() {
		// The copy gets fresh capabilities from its item and no tag, whereas Forge's copy keeps
		// the tag and passes the capability data on.
		return func_190926_b() ? field_190927_a : new ItemStack(item, count);
	}
	public int func_190916_E() {
		return func_190926_b() ? 0 : count;
	}
	public void func_190920_e(int count) {
		this.count = count;
	}
	public void func_190918_g(int amount) {
		count -= amount;
	}
	public boolean func_77985_e() {
		return func_77976_d() > 1;
	}
	public boolean func_190926_b() {
		return item == null || count <= 0;
	}
	public int func_77976_d() {
		return item == null ? 64 : item.maxStackSize;
	}
	public ItemStack func_77979_a(int amount) {
		int n = Math.min(amount, func_190916_E());
		ItemStack split = func_77946_l();
		split.func_190920_e(n);
		func_190918_g(n);
		return split;
	}
	@Override
	public String toString() {
		return func_190926_b() ? "empty" : count + " " + item;
	}
}
