// Stand-in for Forge's ForgeRegistries: the container type registry, by registry name.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.util.ResourceLocation;

public class ForgeRegistries {
	/**
	 * Only the container type registry is given here, out of Forge's many.
	 */
	public static final IForgeRegistry<ContainerType<?>> CONTAINERS = new IForgeRegistry<ContainerType<?>>() {
		private final Map<ResourceLocation, ContainerType<?>> entries = new HashMap<>();
		@Override
		public void register(ContainerType<?> value) {
			entries.put(value.getRegistryName(), value);
		}
		@Override
		public ContainerType<?> getValue(ResourceLocation key) {
			return entries.get(key);
		}
	};
}
