// Stand-in for Minecraft's Entity: its world and id; no capabilities unless a subclass gives them.
package net.minecraft.entity;

import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class Entity implements ICapabilityProvider {
	private static int nextId;
	public final int id = nextId++;
	public World field_70170_p;
	public Entity(World world) {
		this.field_70170_p = world;
	}
}
