/*
 * JUnit tests for the quartz chest container and its screen, with the mod loaded once as the
 * client for the whole class. Each test gets a fresh server world and ServerPlayerEntity. open
 * builds a container through the registered type from whatever extraData writes, and openChest
 * first places a block entity exposing a given handler at POS. Storage slots come from
 * container.get(). Container slots 127 to 153 are player main 9 to 35, and 154 to 162 are hotbar
 * main 0 to 8, a mapping that the shift-click and merge tests rely on.
 */
package altano.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import altano.AltanoMod;
import altano.gui.QuartzChestGuiGui.ButtonPressedMessage;
import altano.gui.QuartzChestGuiGui.GUISlotChangedMessage;
import altano.gui.QuartzChestGuiGui.GuiContainerMod;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class QuartzChestGuiGuiTest {
	/**
	 * SWORD stacks to 1, so it is never topped up; the tests fill slots with it when nothing may
	 * merge.
	 */
	static final Item STONE = new Item("stone", 64), SWORD = new Item("sword", 1);
	static final BlockPos POS = new BlockPos(3, 64, -20);
	/**
	 * false gives the server side, as opposed to the new World(true) used for the client players
	 * below.
	 */
	final World world = new World(false);
	final ServerPlayerEntity player = new ServerPlayerEntity(world);
	/**
	 * Aliases the player's array, so writes to main show at once through the container's player
	 * slots.
	 */
	final ItemStack[] main = player.field_71071_by.main;

	@BeforeAll
	static void loadAsTheClient() throws ReflectiveOperationException {
		// Runs once for the class, as the client, which the screen test needs so that
		// ScreenManager has a factory for the type.
		ModLoader.load(AltanoMod.class, true);
	}

	static GuiContainerMod open(PlayerEntity player, Consumer<PacketBuffer> extraData) {
		// A null consumer passes a null buffer, which the tests treat as opening unbound storage.
		PacketBuffer buffer = extraData == null ? null : new PacketBuffer(Unpooled.buffer());
		if (extraData != null)
			extraData.accept(buffer);
		return (GuiContainerMod) ForgeRegistries.CONTAINERS.getValue(new ResourceLocation("altano:quartz_chest_gui")).create(0,
				player.field_71071_by, buffer);
	}

	static <T> LazyOptional<T> itemHandler(Capability<T> cap, IItemHandler handler) {
		return cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY ? LazyOptional.of(() -> handler).cast() : LazyOptional.empty();
	}

	static ItemStackHandler holding(ItemStack stack) {
		// 127 slots matches the container's storage count, so handler slot i is storage slot i.
		ItemStackHandler handler = new ItemStackHandler(127);
		handler.insertItem(0, stack, false);
		return handler;
	}

	static ItemStack stone(int count) {
		return new ItemStack(STONE, count);
	}

	GuiContainerMod openChest(ItemStackHandler chest) {
		// Replaces any block entity put at POS earlier in the same test.
		world.tiles.put(POS, new TileEntity() {
			@Override
			public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
				return itemHandler(cap, chest);
			}
		});
		return open(player, buffer -> buffer.func_179255_a(POS));
	}

	@Test
	void loadingRegistersTheContainerTypeAndBothMessages() {
		assertNotNull(ForgeRegistries.CONTAINERS.getValue(new ResourceLocation("altano", "quartz_chest_gui")));
		// The ids 0 and 1 come from addNetworkMessage's counter, in the order the messages were
		// registered.
		assertEquals(Arrays.asList(0, 1), Arrays.asList(AltanoMod.PACKET_HANDLER.indexes.get(ButtonPressedMessage.class),
				AltanoMod.PACKET_HANDLER.indexes.get(GUISlotChangedMessage.class)));
	}

	@Test
	void openingOnTheClientShowsTheWindow() {
		PlayerEntity client = new PlayerEntity(new World(true));
		// The client world has nothing at POS; this test checks only the screen.
		GuiContainerMod container = open(client, buffer -> buffer.func_179255_a(POS));
		ContainerScreen<GuiContainerMod> screen = ScreenManager.open(container, client.field_71071_by, () -> "Quartz Chest");
		assertTrue(screen instanceof QuartzChestGuiGuiWindow);
		assertSame(container, screen.container);
		assertEquals(Arrays.asList(352, 180), Arrays.asList(screen.field_146999_f, screen.field_147000_g));
		// A bound image means the texture file was found on the class path, since binding throws
		// when the file is missing.
		assertNotNull(screen.field_146297_k.func_110434_K().bound);
	}

	@Test
	void storageBindsToTheBlockEntityAtThePosition() {
		ItemStackHandler chest = holding(stone(3));
		GuiContainerMod container = openChest(chest);
		// 163 is 127 storage slots plus the 36 main player slots.
		assertEquals(163, container.field_75151_b.size());
		assertEquals(127, container.get().size());
		// The same object, not a copy, so storage slots read the handler directly.
		assertSame(chest.getStackInSlot(0), container.get().get(0).func_75211_c());
		assertEquals(Arrays.asList(42, 24, 330, 6, 97, 100, 241, 158),
				Arrays.asList(container.get().get(0).xPos, container.get().get(0).yPos, container.get().get(126).xPos,
						container.get().get(126).yPos, container.field_75151_b.get(127).xPos, container.field_75151_b.get(127).yPos,
						container.field_75151_b.get(162).xPos, container.field_75151_b.get(162).yPos));
		// Set after opening, so the same-object checks below prove that the player slots read the
		// inventory live.
		main[9] = stone(1);
		main[8] = stone(2);
		assertSame(main[9], container.field_75151_b.get(127).func_75211_c());
		assertSame(main[8], container.field_75151_b.get(162).func_75211_c());
		assertTrue(container.func_75145_c(player));
	}

	@Test
	void storageBindsToTheItemInTheHandTheByteNames() {
		Item bag = new Item("bag", 1) {
			@Override
			public ICapabilityProvider initCapabilities(ItemStack stack) {
				ItemStackHandler handler = holding(stone(stack.func_190916_E()));
				return new ICapabilityProvider() {
					@Override
					public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
						return itemHandler(cap, handler);
					}
				};
			}
		};
		// With selected left at 0, main[0] is the main-hand stack.
		main[0] = new ItemStack(bag, 1);
		player.field_71071_by.offHand = new ItemStack(bag, 2);
		for (int hand = 0; hand < 2; hand++) {
			byte handByte = (byte) hand;
			GuiContainerMod container = open(player, buffer -> {
				buffer.func_179255_a(POS);
				buffer.writeByte(handByte);
			});
			assertEquals(hand + 1, container.get().get(0).func_75211_c().func_190916_E());
		}
	}

	@Test
	void storageBindsToTheEntityWithTheId() {
		ItemStackHandler cart = holding(stone(5));
		Entity entity = new Entity(world) {
			@Override
			public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
				return itemHandler(cap, cart);
			}
		};
		world.addEntity(entity);
		GuiContainerMod container = open(player, buffer -> {
			buffer.func_179255_a(POS);
			buffer.writeByte(0);
			buffer.func_150787_b(entity.id);
		});
		assertSame(cart.getStackInSlot(0), container.get().get(0).func_75211_c());
	}

	@Test
	void withoutAHandlerStorageIsFreshAndEmpty() {
		// A block entity with no handler and a missing buffer both leave all 127 storage slots
		// empty.
		world.tiles.put(POS, new TileEntity());
		for (GuiContainerMod container : Arrays.asList(open(player, buffer -> buffer.func_179255_a(POS)), open(player, null)))
			for (int i = 0; i < 127; i++)
				assertFalse(container.get().get(i).func_75216_d());
	}

	@Test
	void shiftClickedStorageGoesToThePlayerFromTheEndToppingUpFirst() {
		GuiContainerMod container = open(player, null);
		container.get().get(0).func_75215_d(stone(10));
		main[0] = stone(60);
		// The move returns the whole 10: 4 top up main[0] from 60 to 64, and the other 6 go to the
		// empty slot reached first from the end, main[8].
		assertEquals(10, container.func_82846_b(player, 0).func_190916_E());
		assertEquals(Arrays.asList(64, 6), Arrays.asList(main[0].func_190916_E(), main[8].func_190916_E()));
		assertFalse(container.get().get(0).func_75216_d());
	}

	@Test
	void shiftClickedPlayerStackGoesToStorageElseBetweenGridAndHotbar() {
		GuiContainerMod container = open(player, null);
		main[9] = stone(5);
		// A grid stack goes to storage while storage has room; the 5 stone land in storage slot 0.
		container.func_82846_b(player, 127);
		assertEquals(5, container.get().get(0).func_75211_c().func_190916_E());
		for (int i = 0; i < 127; i++)
			container.get().get(i).func_75215_d(new ItemStack(SWORD, 1));
		main[9] = stone(7);
		// With every storage slot holding an unstackable sword, a grid stack goes to hotbar
		// main[8] (slot 162), and a hotbar stack goes back to grid main[9] (slot 127).
		container.func_82846_b(player, 127);
		assertEquals(7, main[8].func_190916_E());
		assertTrue(main[9].func_190926_b());
		container.func_82846_b(player, 162);
		assertEquals(7, main[9].func_190916_E());
		assertTrue(main[8].func_190926_b());
	}

	@Test
	void mergeKeepsToTheLimitAndTopsUpOnlyStackableItems() {
		GuiContainerMod container = open(player, null);
		main[8] = stone(40);
		ItemStack coming = stone(30);
		// The range 162 to 163 covers only main[8]: 24 of the 30 fit onto its 40, 6 stay in
		// coming, and the call reports true because something moved.
		assertTrue(container.func_75135_a(coming, 162, 163, false));
		assertEquals(Arrays.asList(64, 6), Arrays.asList(main[8].func_190916_E(), coming.func_190916_E()));
		main[0] = new ItemStack(SWORD, 1);
		// Swords don't stack, so the sword in main[0] stays at 1 and the incoming one takes
		// main[1], the next slot in 154 to 156.
		assertTrue(container.func_75135_a(new ItemStack(SWORD, 1), 154, 156, false));
		assertEquals(Arrays.asList(1, 1), Arrays.asList(main[0].func_190916_E(), main[1].func_190916_E()));
	}

	@Test
	void shiftClickThatMovesNothingGivesEmpty() {
		GuiContainerMod container = open(player, null);
		assertTrue(container.func_82846_b(player, 0).func_190926_b());
		container.get().get(0).func_75215_d(stone(10));
		// The same sword object fills all 36 slots, which is harmless here because the shift-click
		// must change none of them.
		Arrays.fill(main, new ItemStack(SWORD, 1));
		assertTrue(container.func_82846_b(player, 0).func_190926_b());
		assertEquals(10, container.get().get(0).func_75211_c().func_190916_E());
	}

	@Test
	void closingGivesUnboundStorageToTheLivingPlayer() {
		GuiContainerMod container = open(player, null);
		container.get().get(0).func_75215_d(stone(10));
		container.get().get(126).func_75215_d(new ItemStack(SWORD, 1));
		main[0] = stone(60);
		// Unbound storage goes back to the player from the front: 4 stone top main[0] up to 64,
		// the other 6 take main[1], and the sword takes main[2].
		container.func_75134_a(player);
		assertEquals(Arrays.asList("64 stone", "6 stone", "1 sword"), Arrays.asList(main[0].toString(), main[1].toString(), main[2].toString()));
		assertFalse(container.get().get(0).func_75216_d() || container.get().get(126).func_75216_d());
		assertTrue(world.drops.isEmpty());
	}

	@Test
	void closingDropsUnboundStorageOfADeadOrDisconnectedPlayer() {
		// Covers a dead player first and then a disconnected one; each time the whole storage
		// stack is dropped into the world, and the slot is emptied.
		for (int disconnected = 0; disconnected < 2; disconnected++) {
			ServerPlayerEntity gone = new ServerPlayerEntity(world);
			gone.dead = disconnected == 0;
			gone.disconnected = disconnected == 1;
			GuiContainerMod container = open(gone, null);
			container.get().get(3).func_75215_d(stone(10));
			container.func_75134_a(gone);
			assertEquals("[10 stone]", world.drops.toString());
			assertFalse(container.get().get(3).func_75216_d());
			world.drops.clear();
		}
	}

	@Test
	void closingKeepsBoundStorageAndMovesNothingOnTheClient() {
		ItemStackHandler chest = holding(stone(3));
		// Storage bound to a block keeps its 3 stone when the container closes.
		openChest(chest).func_75134_a(player);
		assertEquals(3, chest.getStackInSlot(0).func_190916_E());
		PlayerEntity client = new PlayerEntity(new World(true));
		GuiContainerMod container = open(client, null);
		container.get().get(0).func_75215_d(stone(4));
		// On a client player, closing leaves unbound storage as it is and gives the player
		// nothing.
		container.func_75134_a(client);
		assertEquals(4, container.get().get(0).func_75211_c().func_190916_E());
		assertTrue(client.field_71071_by.main[0].func_190926_b());
	}

	@Test
	void messagesReachTheServerThroughTheChannel() {
		List<BlockPos> asked = new ArrayList<>();
		List<Boolean> loaded = new ArrayList<>();
		World server = new World(false) {
			@Override
			public boolean func_175667_e(BlockPos pos) {
				asked.add(pos);
				loaded.add(super.func_175667_e(pos));
				return loaded.get(loaded.size() - 1);
			}
		};
		// Only the chunk at POS is loaded, so the second message's position answers false.
		server.loadChunk(POS);
		AltanoMod.PACKET_HANDLER.connected = new ServerPlayerEntity(server);
		AltanoMod.PACKET_HANDLER.sendToServer(new ButtonPressedMessage(1, 3, 64, -20));
		// 16 bytes for four arguments and 24 bytes for six, as with every argument written as a
		// 4-byte int.
		assertEquals(16, AltanoMod.PACKET_HANDLER.lastSize);
		assertTrue(AltanoMod.PACKET_HANDLER.lastContext.packetHandled);
		AltanoMod.PACKET_HANDLER.sendToServer(new GUISlotChangedMessage(5, 100, 70, 200, 1, 0));
		assertEquals(24, AltanoMod.PACKET_HANDLER.lastSize);
		// Sending marks the packet handled at once but defers the work; nothing asks the world
		// until runTasks runs the queued tasks.
		assertTrue(asked.isEmpty());
		server.runTasks();
		assertEquals(Arrays.asList(POS, new BlockPos(100, 70, 200)), asked);
		assertEquals(Arrays.asList(true, false), loaded);
	}
}
