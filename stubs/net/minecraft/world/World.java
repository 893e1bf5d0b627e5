// Stand-in for Minecraft's World: block entities by position, entities by id, loaded chunks, dropped stacks and the
// server's queued tasks.
package net.minecraft.world;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public class World {
	public final boolean remote;
	public final Map<BlockPos, TileEntity> tiles = new HashMap<>();
	public final Map<Integer, Entity> entities = new HashMap<>();
	public final List<ItemStack> drops = new ArrayList<>();
	public final Queue<Runnable> tasks = new ArrayDeque<>();
	private final Set<String> chunks = new HashSet<>();
	public World(boolean remote) {
		this.remote = remote;
	}
	public boolean func_201670_d() {
		return remote;
	}
	public Entity func_73045_a(int id) {
		return entities.get(id);
	}
	public TileEntity func_175625_s(BlockPos pos) {
		return tiles.get(pos);
	}
	/**
	 * The y coordinate is ignored here, unlike Minecraft, which reports positions outside build
	 * height as not loaded.
	 */
	public boolean func_175667_e(BlockPos pos) {
		return chunks.contains(chunk(pos));
	}
	public void loadChunk(BlockPos pos) {
		chunks.add(chunk(pos));
	}
	private static String chunk(BlockPos pos) {
		return (pos.func_177958_n() >> 4) + "," + (pos.func_177952_p() >> 4);
	}
	public void addEntity(Entity entity) {
		entities.put(entity.id, entity);
	}
	public void runTasks() {
		for (Runnable task; (task = tasks.poll()) != null;)
			task.run();
	}
}
