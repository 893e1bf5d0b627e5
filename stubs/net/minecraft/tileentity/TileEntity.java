// Stand-in for Minecraft's TileEntity: no capabilities unless a subclass gives them.
package net.minecraft.tileentity;

import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class TileEntity implements ICapabilityProvider {
}
