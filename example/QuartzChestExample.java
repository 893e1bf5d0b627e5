/*
 * Runs the quartz chest container through one open, use and close cycle outside the game. The
 * chest's items sit in a 127-slot ItemStackHandler that an anonymous block entity exposes through
 * the item-handler capability. The block position reaches the container type in the extraData
 * buffer, and the container built from it is shown through ScreenManager, shift-clicked and
 * closed. Each print lets the handler's slots be compared with what the container and the player
 * hold.
 */
import altano.AltanoMod;
import altano.gui.QuartzChestGuiGui.GuiContainerMod;
import io.netty.buffer.Unpooled;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The game's part: loads the mod as the client, opens the quartz chest GUI on a block entity, shift-clicks a storage
 * slot and closes.
 */
public class QuartzChestExample {
	public static void main(String[] args) throws Exception {
		// Must run before any lookup, because the container type taken from
		// ForgeRegistries.CONTAINERS and the screen that ScreenManager.open builds exist only once
		// the mod has loaded.
		ModLoader.load(AltanoMod.class, true);
		World world = new World(true);
		PlayerEntity player = new PlayerEntity(world);
		ItemStackHandler chest = new ItemStackHandler(127);
		chest.insertItem(0, new ItemStack(new Item("quartz", 64), 40), false);
		chest.insertItem(5, new ItemStack(new Item("stone", 64), 12), false);
		BlockPos pos = new BlockPos(10, 64, -3);
		world.tiles.put(pos, new TileEntity() {
			@Override
			public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
				// Only the item-handler capability answers with the chest handler, and that is how
				// the container reaches the block's storage.
				return cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY ? LazyOptional.of(() -> chest).cast() : super.getCapability(cap, side);
			}
		});
		System.out.println("block entity at " + pos + ": slot 0 " + chest.getStackInSlot(0) + ", slot 5 " + chest.getStackInSlot(5));
		PacketBuffer extraData = new PacketBuffer(Unpooled.buffer());
		// The position is the only extra data, so the storage binds to the block entity at pos, as
		// the test storageBindsToTheBlockEntityAtThePosition also checks.
		extraData.func_179255_a(pos);
		GuiContainerMod container = (GuiContainerMod) ForgeRegistries.CONTAINERS.getValue(new ResourceLocation("altano:quartz_chest_gui"))
				.create(1, player.field_71071_by, extraData);
		System.out.println("opened: " + container.field_75151_b.size() + " slots, storage slot 0 " + container.get().get(0).func_75211_c());
		ContainerScreen<GuiContainerMod> screen = ScreenManager.open(container, player.field_71071_by, () -> "Quartz Chest");
		System.out.println("screen: " + screen.getClass().getSimpleName() + ", " + screen.field_146999_f + " x " + screen.field_147000_g);
		// Storage slot 0 holds the 40 quartz; with the player's inventory empty the move fills
		// from container slot 162, which is hotbar slot 8 and is printed last.
		System.out.println("shift-click storage slot 0 moved " + container.func_82846_b(player, 0));
		container.func_75134_a(player);
		// Closing leaves storage that is bound to a block in place, so slot 5 keeps its 12 stone.
		System.out.println("closed: block entity slot 0 " + chest.getStackInSlot(0) + ", slot 5 " + chest.getStackInSlot(5));
		System.out.println("player hotbar slot 8 " + player.field_71071_by.main[8]);
	}
}
