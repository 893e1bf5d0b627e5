/*
 * Registers a 127-slot item container type named "quartz_chest_gui", pairs it with a client
 * screen, and sets up two network messages. When the container is built, it reads a block position
 * from the extra data. The bytes left after that position decide whether its slots bind to the
 * item handler of a held item, of an entity, or of the tile entity at that position. If none of
 * these is found, it keeps its own 127-slot ItemStackHandler. Shift-clicks move stacks between the
 * handler slots and the player slots through an overridden merge routine. Both message handlers
 * queue their work with the sending player and stop early when the target position fails the world
 * check.
 */
package altano.gui;

import altano.AltanoMod;
import altano.AltanoModElements;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.gui.ScreenManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DeferredWorkQueue;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.IContainerFactory;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

@AltanoModElements.ModElement.Tag
public class QuartzChestGuiGui extends AltanoModElements.ModElement {
	public static HashMap guistate = new HashMap();
	/**
	 * Set once in the constructor and then read by registerContainer, by the screen binding and by
	 * every GuiContainerMod constructor, so the element must be constructed before any of these
	 * run.
	 */
	private static ContainerType<GuiContainerMod> containerType = null;
	public QuartzChestGuiGui(AltanoModElements instance) {
		super(instance, 20);
		// Each message is registered with its encoder, its PacketBuffer constructor as decoder,
		// and its handler. The encoder writes ints in the same order the decoder reads them, so
		// the two must be changed together.
		elements.addNetworkMessage(ButtonPressedMessage.class, ButtonPressedMessage::buffer, ButtonPressedMessage::new,
				ButtonPressedMessage::handler);
		elements.addNetworkMessage(GUISlotChangedMessage.class, GUISlotChangedMessage::buffer, GUISlotChangedMessage::new,
				GUISlotChangedMessage::handler);
		// The factory lets the receiving side rebuild the container from the PacketBuffer that
		// comes with the open request, so the binding logic in the GuiContainerMod constructor
		// runs there too.
		containerType = new ContainerType<>(new GuiContainerModFactory());
		// Putting the handler on the mod event bus is what makes registerContainer run when
		// container types are registered.
		FMLJavaModLoadingContext.get().getModEventBus().register(new ContainerRegisterHandler());
	}

	/**
	 * Holds the one subscriber that puts the shared containerType into the container type
	 * registry.
	 */
	private static class ContainerRegisterHandler {
		@SubscribeEvent
		public void registerContainer(RegistryEvent.Register<ContainerType<?>> event) {
			// Uses the static containerType built in the element constructor, so it depends on
			// that constructor having run before registration fires.
			event.getRegistry().register(containerType.setRegistryName("quartz_chest_gui"));
		}
	}

	/**
	 * Client-only: the screen binding is queued with DeferredWorkQueue.runLater instead of running
	 * inline inside initElements.
	 */
	@OnlyIn(Dist.CLIENT)
	@Override
	public void initElements() {
		DeferredWorkQueue.runLater(() -> {
			ScreenManager.func_216911_a(containerType, QuartzChestGuiGuiWindow::new);
		});
	}
	/**
	 * Hands the window id, the player inventory and the extra buffer straight to the
	 * GuiContainerMod constructor, with no extra checks.
	 */
	public static class GuiContainerModFactory implements IContainerFactory {
		public GuiContainerMod create(int id, PlayerInventory inv, PacketBuffer extraData) {
			return new GuiContainerMod(id, inv, extraData);
		}
	}
	/**
	 * Container for the 127 handler slots plus the player's slots. As a Supplier, it exposes the
	 * handler slots keyed by handler index 0 to 126.
	 */
	public static class GuiContainerMod extends Container implements Supplier<Map<Integer, Slot>> {
		World world;
		PlayerEntity entity;
		/**
		 * Left at 0 when extraData is null. They are copied into every GUISlotChangedMessage that
		 * slotChanged sends.
		 */
		int x, y, z;
		/**
		 * Starts as a private 127-slot handler and is swapped for a capability handler when the
		 * constructor finds one.
		 */
		private IItemHandler internal;
		private Map<Integer, Slot> customSlots = new HashMap<>();
		/**
		 * Set only when internal comes from an item, entity or tile entity capability.
		 * func_75134_a empties internal only while this is false, so bound storage keeps its
		 * contents.
		 */
		private boolean bound = false;
		public GuiContainerMod(int id, PlayerInventory inv, PacketBuffer extraData) {
			super(containerType, id);
			this.entity = inv.field_70458_d;
			this.world = inv.field_70458_d.field_70170_p;
			// The size 127 matches the handler indices 0 to 126 that the slot calls below use.
			this.internal = new ItemStackHandler(127);
			BlockPos pos = null;
			// With no extra data, pos stays null, so every capability lookup is skipped and the
			// slots use the private handler.
			if (extraData != null) {
				pos = extraData.func_179259_c();
				this.x = pos.func_177958_n();
				this.y = pos.func_177956_o();
				this.z = pos.func_177952_p();
			}
			if (pos != null) {
				// The bytes left after the position pick the source. Exactly 1 means a hand byte;
				// more than 1 means a padding byte and then an entity id; 0 means the tile entity
				// at pos.
				if (extraData.readableBytes() == 1) { // bound to item
					byte hand = extraData.readByte();
					ItemStack itemstack;
					// A hand byte of 0 selects func_184614_ca, and any other value selects
					// func_184592_cb.
					if (hand == 0)
						itemstack = this.entity.func_184614_ca();
					else
						itemstack = this.entity.func_184592_cb();
					// Through ifPresent, a stack without the capability leaves internal and bound
					// unchanged.
					itemstack.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null)
							.ifPresent(capability -> {
								this.internal = capability;
								this.bound = true;
							});
				} else if (extraData.readableBytes() > 1) {
					extraData.readByte(); // drop padding
					// The id read by func_150792_a is looked up through world.func_73045_a. A null
					// result keeps the private handler.
					Entity entity = world.func_73045_a(extraData.func_150792_a());
					if (entity != null)
						entity.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null)
								.ifPresent(capability -> {
									this.internal = capability;
									this.bound = true;
								});
				} else { // might be bound to block
					TileEntity ent = inv.field_70458_d != null ? inv.field_70458_d.field_70170_p.func_175625_s(pos) : null;
					if (ent != null) {
						ent.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null)
								.ifPresent(capability -> {
									this.internal = capability;
									this.bound = true;
								});
					}
				}
			}
			// Handler index i is added as a slot and stored in customSlots under the same key i.
			// Indices 0 to 59 fill four rows of 15, with x from 42 to 294 in steps of 18 and y at
			// 24, 42, 60 and 78. For example, index 16 is the second slot of the second row: x =
			// 42 + 1 * 18 = 60, y = 42.
			this.customSlots.put(0, this.func_75146_a(new SlotItemHandler(internal, 0, 42, 24) {
			}));
			this.customSlots.put(1, this.func_75146_a(new SlotItemHandler(internal, 1, 60, 24) {
			}));
			this.customSlots.put(2, this.func_75146_a(new SlotItemHandler(internal, 2, 78, 24) {
			}));
			this.customSlots.put(3, this.func_75146_a(new SlotItemHandler(internal, 3, 96, 24) {
			}));
			this.customSlots.put(4, this.func_75146_a(new SlotItemHandler(internal, 4, 114, 24) {
			}));
			this.customSlots.put(5, this.func_75146_a(new SlotItemHandler(internal, 5, 132, 24) {
			}));
			this.customSlots.put(6, this.func_75146_a(new SlotItemHandler(internal, 6, 150, 24) {
			}));
			this.customSlots.put(7, this.func_75146_a(new SlotItemHandler(internal, 7, 168, 24) {
			}));
			this.customSlots.put(8, this.func_75146_a(new SlotItemHandler(internal, 8, 186, 24) {
			}));
			this.customSlots.put(9, this.func_75146_a(new SlotItemHandler(internal, 9, 204, 24) {
			}));
			this.customSlots.put(10, this.func_75146_a(new SlotItemHandler(internal, 10, 222, 24) {
			}));
			this.customSlots.put(11, this.func_75146_a(new SlotItemHandler(internal, 11, 240, 24) {
			}));
			this.customSlots.put(12, this.func_75146_a(new SlotItemHandler(internal, 12, 258, 24) {
			}));
			this.customSlots.put(13, this.func_75146_a(new SlotItemHandler(internal, 13, 276, 24) {
			}));
			this.customSlots.put(14, this.func_75146_a(new SlotItemHandler(internal, 14, 294, 24) {
			}));
			this.customSlots.put(15, this.func_75146_a(new SlotItemHandler(internal, 15, 42, 42) {
			}));
			this.customSlots.put(16, this.func_75146_a(new SlotItemHandler(internal, 16, 60, 42) {
			}));
			this.customSlots.put(17, this.func_75146_a(new SlotItemHandler(internal, 17, 78, 42) {
			}));
			this.customSlots.put(18, this.func_75146_a(new SlotItemHandler(internal, 18, 96, 42) {
			}));
			this.customSlots.put(19, this.func_75146_a(new SlotItemHandler(internal, 19, 114, 42) {
			}));
			this.customSlots.put(20, this.func_75146_a(new SlotItemHandler(internal, 20, 132, 42) {
			}));
			this.customSlots.put(21, this.func_75146_a(new SlotItemHandler(internal, 21, 150, 42) {
			}));
			this.customSlots.put(22, this.func_75146_a(new SlotItemHandler(internal, 22, 168, 42) {
			}));
			this.customSlots.put(23, this.func_75146_a(new SlotItemHandler(internal, 23, 186, 42) {
			}));
			this.customSlots.put(24, this.func_75146_a(new SlotItemHandler(internal, 24, 204, 42) {
			}));
			this.customSlots.put(25, this.func_75146_a(new SlotItemHandler(internal, 25, 222, 42) {
			}));
			this.customSlots.put(26, this.func_75146_a(new SlotItemHandler(internal, 26, 240, 42) {
			}));
			this.customSlots.put(27, this.func_75146_a(new SlotItemHandler(internal, 27, 258, 42) {
			}));
			this.customSlots.put(28, this.func_75146_a(new SlotItemHandler(internal, 28, 276, 42) {
			}));
			this.customSlots.put(29, this.func_75146_a(new SlotItemHandler(internal, 29, 294, 42) {
			}));
			this.customSlots.put(30, this.func_75146_a(new SlotItemHandler(internal, 30, 42, 60) {
			}));
			this.customSlots.put(31, this.func_75146_a(new SlotItemHandler(internal, 31, 60, 60) {
			}));
			this.customSlots.put(32, this.func_75146_a(new SlotItemHandler(internal, 32, 78, 60) {
			}));
			this.customSlots.put(33, this.func_75146_a(new SlotItemHandler(internal, 33, 96, 60) {
			}));
			this.customSlots.put(34, this.func_75146_a(new SlotItemHandler(internal, 34, 114, 60) {
			}));
			this.customSlots.put(35, this.func_75146_a(new SlotItemHandler(internal, 35, 132, 60) {
			}));
			this.customSlots.put(36, this.func_75146_a(new SlotItemHandler(internal, 36, 150, 60) {
			}));
			this.customSlots.put(37, this.func_75146_a(new SlotItemHandler(internal, 37, 168, 60) {
			}));
			this.customSlots.put(38, this.func_75146_a(new SlotItemHandler(internal, 38, 186, 60) {
			}));
			this.customSlots.put(39, this.func_75146_a(new SlotItemHandler(internal, 39, 204, 60) {
			}));
			this.customSlots.put(40, this.func_75146_a(new SlotItemHandler(internal, 40, 222, 60) {
			}));
			this.customSlots.put(41, this.func_75146_a(new SlotItemHandler(internal, 41, 240, 60) {
			}));
			this.customSlots.put(42, this.func_75146_a(new SlotItemHandler(internal, 42, 258, 60) {
			}));
			this.customSlots.put(43, this.func_75146_a(new SlotItemHandler(internal, 43, 276, 60) {
			}));
			this.customSlots.put(44, this.func_75146_a(new SlotItemHandler(internal, 44, 294, 60) {
			}));
			this.customSlots.put(45, this.func_75146_a(new SlotItemHandler(internal, 45, 42, 78) {
			}));
			this.customSlots.put(46, this.func_75146_a(new SlotItemHandler(internal, 46, 60, 78) {
			}));
			this.customSlots.put(47, this.func_75146_a(new SlotItemHandler(internal, 47, 78, 78) {
			}));
			this.customSlots.put(48, this.func_75146_a(new SlotItemHandler(internal, 48, 96, 78) {
			}));
			this.customSlots.put(49, this.func_75146_a(new SlotItemHandler(internal, 49, 114, 78) {
			}));
			this.customSlots.put(50, this.func_75146_a(new SlotItemHandler(internal, 50, 132, 78) {
			}));
			this.customSlots.put(51, this.func_75146_a(new SlotItemHandler(internal, 51, 150, 78) {
			}));
			this.customSlots.put(52, this.func_75146_a(new SlotItemHandler(internal, 52, 168, 78) {
			}));
			this.customSlots.put(53, this.func_75146_a(new SlotItemHandler(internal, 53, 186, 78) {
			}));
			this.customSlots.put(54, this.func_75146_a(new SlotItemHandler(internal, 54, 204, 78) {
			}));
			this.customSlots.put(55, this.func_75146_a(new SlotItemHandler(internal, 55, 222, 78) {
			}));
			this.customSlots.put(56, this.func_75146_a(new SlotItemHandler(internal, 56, 240, 78) {
			}));
			this.customSlots.put(57, this.func_75146_a(new SlotItemHandler(internal, 57, 258, 78) {
			}));
			this.customSlots.put(58, this.func_75146_a(new SlotItemHandler(internal, 58, 276, 78) {
			}));
			this.customSlots.put(59, this.func_75146_a(new SlotItemHandler(internal, 59, 294, 78) {
			}));
			// Indices 60 to 67 form two columns at x 42 and 60, and indices 68 to 75 form two
			// columns at x 276 and 294. Each pair of indices moves down 18 pixels, from y 96 to
			// 150.
			this.customSlots.put(60, this.func_75146_a(new SlotItemHandler(internal, 60, 42, 96) {
			}));
			this.customSlots.put(61, this.func_75146_a(new SlotItemHandler(internal, 61, 60, 96) {
			}));
			this.customSlots.put(62, this.func_75146_a(new SlotItemHandler(internal, 62, 42, 114) {
			}));
			this.customSlots.put(63, this.func_75146_a(new SlotItemHandler(internal, 63, 60, 114) {
			}));
			this.customSlots.put(64, this.func_75146_a(new SlotItemHandler(internal, 64, 42, 132) {
			}));
			this.customSlots.put(65, this.func_75146_a(new SlotItemHandler(internal, 65, 60, 132) {
			}));
			this.customSlots.put(66, this.func_75146_a(new SlotItemHandler(internal, 66, 42, 150) {
			}));
			this.customSlots.put(67, this.func_75146_a(new SlotItemHandler(internal, 67, 60, 150) {
			}));
			this.customSlots.put(68, this.func_75146_a(new SlotItemHandler(internal, 68, 276, 96) {
			}));
			this.customSlots.put(69, this.func_75146_a(new SlotItemHandler(internal, 69, 294, 96) {
			}));
			this.customSlots.put(70, this.func_75146_a(new SlotItemHandler(internal, 70, 276, 114) {
			}));
			this.customSlots.put(71, this.func_75146_a(new SlotItemHandler(internal, 71, 294, 114) {
			}));
			this.customSlots.put(72, this.func_75146_a(new SlotItemHandler(internal, 72, 276, 132) {
			}));
			this.customSlots.put(73, this.func_75146_a(new SlotItemHandler(internal, 73, 294, 132) {
			}));
			this.customSlots.put(74, this.func_75146_a(new SlotItemHandler(internal, 74, 276, 150) {
			}));
			this.customSlots.put(75, this.func_75146_a(new SlotItemHandler(internal, 75, 294, 150) {
			}));
			// Columns of eight going down from y 24 to 150: indices 76 to 83 at x 24, 84 to 91 at
			// x 312, 92 to 99 at x 6, and 100 to 107 at x 330.
			this.customSlots.put(76, this.func_75146_a(new SlotItemHandler(internal, 76, 24, 24) {
			}));
			this.customSlots.put(77, this.func_75146_a(new SlotItemHandler(internal, 77, 24, 42) {
			}));
			this.customSlots.put(78, this.func_75146_a(new SlotItemHandler(internal, 78, 24, 60) {
			}));
			this.customSlots.put(79, this.func_75146_a(new SlotItemHandler(internal, 79, 24, 78) {
			}));
			this.customSlots.put(80, this.func_75146_a(new SlotItemHandler(internal, 80, 24, 96) {
			}));
			this.customSlots.put(81, this.func_75146_a(new SlotItemHandler(internal, 81, 24, 114) {
			}));
			this.customSlots.put(82, this.func_75146_a(new SlotItemHandler(internal, 82, 24, 132) {
			}));
			this.customSlots.put(83, this.func_75146_a(new SlotItemHandler(internal, 83, 24, 150) {
			}));
			this.customSlots.put(84, this.func_75146_a(new SlotItemHandler(internal, 84, 312, 24) {
			}));
			this.customSlots.put(85, this.func_75146_a(new SlotItemHandler(internal, 85, 312, 42) {
			}));
			this.customSlots.put(86, this.func_75146_a(new SlotItemHandler(internal, 86, 312, 60) {
			}));
			this.customSlots.put(87, this.func_75146_a(new SlotItemHandler(internal, 87, 312, 78) {
			}));
			this.customSlots.put(88, this.func_75146_a(new SlotItemHandler(internal, 88, 312, 96) {
			}));
			this.customSlots.put(89, this.func_75146_a(new SlotItemHandler(internal, 89, 312, 114) {
			}));
			this.customSlots.put(90, this.func_75146_a(new SlotItemHandler(internal, 90, 312, 132) {
			}));
			this.customSlots.put(91, this.func_75146_a(new SlotItemHandler(internal, 91, 312, 150) {
			}));
			this.customSlots.put(92, this.func_75146_a(new SlotItemHandler(internal, 92, 6, 24) {
			}));
			this.customSlots.put(93, this.func_75146_a(new SlotItemHandler(internal, 93, 6, 42) {
			}));
			this.customSlots.put(94, this.func_75146_a(new SlotItemHandler(internal, 94, 6, 60) {
			}));
			this.customSlots.put(95, this.func_75146_a(new SlotItemHandler(internal, 95, 6, 78) {
			}));
			this.customSlots.put(96, this.func_75146_a(new SlotItemHandler(internal, 96, 6, 96) {
			}));
			this.customSlots.put(97, this.func_75146_a(new SlotItemHandler(internal, 97, 6, 114) {
			}));
			this.customSlots.put(98, this.func_75146_a(new SlotItemHandler(internal, 98, 6, 132) {
			}));
			this.customSlots.put(99, this.func_75146_a(new SlotItemHandler(internal, 99, 6, 150) {
			}));
			this.customSlots.put(100, this.func_75146_a(new SlotItemHandler(internal, 100, 330, 24) {
			}));
			this.customSlots.put(101, this.func_75146_a(new SlotItemHandler(internal, 101, 330, 42) {
			}));
			this.customSlots.put(102, this.func_75146_a(new SlotItemHandler(internal, 102, 330, 60) {
			}));
			this.customSlots.put(103, this.func_75146_a(new SlotItemHandler(internal, 103, 330, 78) {
			}));
			this.customSlots.put(104, this.func_75146_a(new SlotItemHandler(internal, 104, 330, 96) {
			}));
			this.customSlots.put(105, this.func_75146_a(new SlotItemHandler(internal, 105, 330, 114) {
			}));
			this.customSlots.put(106, this.func_75146_a(new SlotItemHandler(internal, 106, 330, 132) {
			}));
			this.customSlots.put(107, this.func_75146_a(new SlotItemHandler(internal, 107, 330, 150) {
			}));
			// Indices 108 to 126 form a top row at y 6, with x = 6 + (i - 108) * 18. For index 126
			// that gives 6 + 18 * 18 = 330, the right edge of the layout.
			this.customSlots.put(108, this.func_75146_a(new SlotItemHandler(internal, 108, 6, 6) {
			}));
			this.customSlots.put(109, this.func_75146_a(new SlotItemHandler(internal, 109, 24, 6) {
			}));
			this.customSlots.put(110, this.func_75146_a(new SlotItemHandler(internal, 110, 42, 6) {
			}));
			this.customSlots.put(111, this.func_75146_a(new SlotItemHandler(internal, 111, 60, 6) {
			}));
			this.customSlots.put(112, this.func_75146_a(new SlotItemHandler(internal, 112, 78, 6) {
			}));
			this.customSlots.put(113, this.func_75146_a(new SlotItemHandler(internal, 113, 96, 6) {
			}));
			this.customSlots.put(114, this.func_75146_a(new SlotItemHandler(internal, 114, 114, 6) {
			}));
			this.customSlots.put(115, this.func_75146_a(new SlotItemHandler(internal, 115, 132, 6) {
			}));
			this.customSlots.put(116, this.func_75146_a(new SlotItemHandler(internal, 116, 150, 6) {
			}));
			this.customSlots.put(117, this.func_75146_a(new SlotItemHandler(internal, 117, 168, 6) {
			}));
			this.customSlots.put(118, this.func_75146_a(new SlotItemHandler(internal, 118, 186, 6) {
			}));
			this.customSlots.put(119, this.func_75146_a(new SlotItemHandler(internal, 119, 204, 6) {
			}));
			this.customSlots.put(120, this.func_75146_a(new SlotItemHandler(internal, 120, 222, 6) {
			}));
			this.customSlots.put(121, this.func_75146_a(new SlotItemHandler(internal, 121, 240, 6) {
			}));
			this.customSlots.put(122, this.func_75146_a(new SlotItemHandler(internal, 122, 258, 6) {
			}));
			this.customSlots.put(123, this.func_75146_a(new SlotItemHandler(internal, 123, 276, 6) {
			}));
			this.customSlots.put(124, this.func_75146_a(new SlotItemHandler(internal, 124, 294, 6) {
			}));
			this.customSlots.put(125, this.func_75146_a(new SlotItemHandler(internal, 125, 312, 6) {
			}));
			this.customSlots.put(126, this.func_75146_a(new SlotItemHandler(internal, 126, 330, 6) {
			}));
			// Player grid. The inventory index is col + (row + 1) * 9, so it covers 9 to 35:
			// row = 2 and col = 8 gives 35, drawn at x 97 + 8 * 18 = 241 and y 136.
			for (int row = 0; row < 3; ++row)
				for (int col = 0; col < 9; ++col)
					this.func_75146_a(
							new Slot(inv, col + (row + 1) * 9, 97 + col * 18, 100 + row * 18));
			// Inventory indices 0 to 8 sit in a single row at y 158, with x running from 97 to
			// 241.
			for (int col = 0; col < 9; ++col)
				this.func_75146_a(new Slot(inv, col, 97 + col * 18, 158));
		}
		/**
		 * Returns the live map held in the field, so callers see, and can change, the same slot
		 * entries the container uses.
		 */
		@Override
		public Map<Integer, Slot> get() {
			return customSlots;
		}
		/**
		 * Returns true for any player, with no distance or block check.
		 */
		@Override
		public boolean func_75145_c(PlayerEntity player) {
			return true;
		}
		/**
		 * Shift-click handler. It copies the clicked stack, moves the original through
		 * func_75135_a, and returns the copy only when some items actually moved. The thresholds
		 * 127 and 154 match the 127 handler slots and then the 27 grid slots added in the
		 * constructor, since 127 + 27 = 154.
		 */
		@Override
		public ItemStack func_82846_b(PlayerEntity playerIn, int index) {
			ItemStack itemstack = ItemStack.field_190927_a;
			Slot slot = this.field_75151_b.get(index);
			if (slot != null && slot.func_75216_d()) {
				ItemStack slotStack = slot.func_75211_c();
				itemstack = slotStack.func_77946_l();

				// For example, a click on handler index 5 tries the player slots from the last one
				// back to 127. A click on index 130 first tries handler slots 0 to 126 from the
				// front. If that fails, a grid slot (127 to 153) tries 154 onward, and a hotbar
				// slot tries the grid.
				if (index < 127) {
					if (!this.func_75135_a(slotStack, 127, this.field_75151_b.size(), true)) {
						return ItemStack.field_190927_a;
					}
					slot.func_75220_a(slotStack, itemstack);
				} else if (!this.func_75135_a(slotStack, 0, 127, false)) {
					if (index < 154) {
						if (!this.func_75135_a(slotStack, 154, this.field_75151_b.size(), true)) {
							return ItemStack.field_190927_a;
						}
					} else if (!this.func_75135_a(slotStack, 127, 154, false)) {
						return ItemStack.field_190927_a;
					}
					return ItemStack.field_190927_a;
				}
				// When the merge used up the whole stack, the slot is set to the empty stack;
				// otherwise func_75218_e is called on it.
				if (slotStack.func_190916_E() == 0) {
					slot.func_75215_d(ItemStack.field_190927_a);
				} else {
					slot.func_75218_e();
				}
				// If the count still equals the copy's count, nothing moved, and the empty stack
				// is returned so the caller stops repeating the move.
				if (slotStack.func_190916_E() == itemstack.func_190916_E()) {
					return ItemStack.field_190927_a;
				}
				slot.func_190901_a(playerIn, slotStack);
			}
			return itemstack;
		}
		/**
		 * Moves stack into slots startIndex (inclusive) to endIndex (exclusive), from the back
		 * when reverseDirection is set. The first pass tops up non-empty slots that accept the
		 * stack and match it under func_195929_a. The second pass puts what is left into the first
		 * empty slot that accepts it. Returns true when either pass changed a slot.
		 */
		@Override
		protected boolean func_75135_a(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
			boolean merged = false;
			int i = startIndex;
			if (reverseDirection) {
				i = endIndex - 1;
			}
			// The top-up pass runs only when stack.func_77985_e() is true; otherwise only the
			// empty-slot pass can place items.
			if (stack.func_77985_e()) {
				// Stops as soon as the incoming stack reports empty or the index leaves the range
				// in the chosen direction.
				while (!stack.func_190926_b() && (reverseDirection ? i >= startIndex : i < endIndex)) {
					Slot slot = this.field_75151_b.get(i);
					ItemStack slotStack = slot.func_75211_c();
					if (slot.func_75214_a(slotStack) && !slotStack.func_190926_b()
							&& func_195929_a(stack, slotStack)) {
						// Example: 40 in the slot, 30 incoming and a limit of 64 give combined =
						// 70 > 64. The slot is set to 64 and 64 - 40 = 24 is passed to
						// func_190918_g on the incoming stack. With combined = 50 the slot takes
						// all 50 and the incoming count becomes 0.
						int combined = slotStack.func_190916_E() + stack.func_190916_E();
						// The cap is the lower of the slot's limit and the stack's own limit. With
						// a slot limit of 16 and a stack limit of 64, the most a slot can reach is
						// 16.
						int maxSize = Math.min(slot.func_75219_a(), stack.func_77976_d());
						if (combined <= maxSize) {
							stack.func_190920_e(0);
							slotStack.func_190920_e(combined);
							slot.func_75215_d(slotStack);
							merged = true;
						} else if (slotStack.func_190916_E() < maxSize) {
							stack.func_190918_g(maxSize - slotStack.func_190916_E());
							slotStack.func_190920_e(maxSize);
							slot.func_75215_d(slotStack);
							merged = true;
						}
					}
					if (reverseDirection) {
						--i;
					} else {
						++i;
					}
				}
			}
			// The empty-slot pass restarts from the same end as the first pass, so the order of
			// preference matches.
			if (!stack.func_190926_b()) {
				if (reverseDirection) {
					i = endIndex - 1;
				} else {
					i = startIndex;
				}
				while (reverseDirection ? i >= startIndex : i < endIndex) {
					Slot slot = this.field_75151_b.get(i);
					ItemStack slotStack = slot.func_75211_c();
					if (slotStack.func_190926_b() && slot.func_75214_a(stack)) {
						// The split size is capped at the slot limit. With 100 items and
						// func_75219_a returning 64, func_77979_a gets 64; with 20 items it gets
						// 20.
						if (stack.func_190916_E() > slot.func_75219_a()) {
							slot.func_75215_d(stack.func_77979_a(slot.func_75219_a()));
						} else {
							slot.func_75215_d(stack.func_77979_a(stack.func_190916_E()));
						}
						slot.func_75218_e();
						merged = true;
						// Only one empty slot is filled per call, so items above that slot's limit
						// stay in stack for the caller to handle.
						break;
					}
					if (reverseDirection) {
						--i;
					} else {
						++i;
					}
				}
			}
			return merged;
		}
		/**
		 * After the superclass call, only an unbound handler with a ServerPlayerEntity is emptied.
		 * Each slot is drained by extractItem with its full count and simulate set to false.
		 */
		@Override
		public void func_75134_a(PlayerEntity playerIn) {
			super.func_75134_a(playerIn);
			if (!bound && (playerIn instanceof ServerPlayerEntity)) {
				// When func_70089_S is false or func_193105_t is true, each drained stack goes to
				// func_71019_a. Otherwise, it goes to the inventory's func_191975_a with the
				// player's world.
				if (!playerIn.func_70089_S() || ((ServerPlayerEntity) playerIn).func_193105_t()) {
					for (int i = 0; i < internal.getSlots(); ++i) {
						playerIn.func_71019_a(
								internal.extractItem(i, internal.getStackInSlot(i).func_190916_E(), false), false);
					}
				} else {
					for (int i = 0; i < internal.getSlots(); ++i) {
						playerIn.field_71071_by.func_191975_a(playerIn.field_70170_p,
								internal.extractItem(i, internal.getStackInSlot(i).func_190916_E(), false));
					}
				}
			}
		}
		/**
		 * Runs only when world is non-null and func_201670_d is true. It sends the change with the
		 * position saved by the constructor, then calls handleSlotAction locally with the same
		 * values.
		 */
		private void slotChanged(int slotid, int ctype, int meta) {
			if (this.world != null && this.world.func_201670_d()) {
				AltanoMod.PACKET_HANDLER.sendToServer(new GUISlotChangedMessage(slotid, x, y, z, ctype, meta));
				handleSlotAction(entity, slotid, ctype, meta, x, y, z);
			}
		}
	}
	/**
	 * Four ints in the order buttonID, x, y, z. The decoding constructor and buffer must keep this
	 * order.
	 */
	public static class ButtonPressedMessage {
		int buttonID, x, y, z;
		public ButtonPressedMessage(PacketBuffer buffer) {
			this.buttonID = buffer.readInt();
			this.x = buffer.readInt();
			this.y = buffer.readInt();
			this.z = buffer.readInt();
		}
		public ButtonPressedMessage(int buttonID, int x, int y, int z) {
			this.buttonID = buttonID;
			this.x = x;
			this.y = y;
			this.z = z;
		}
		public static void buffer(ButtonPressedMessage message, PacketBuffer buffer) {
			buffer.writeInt(message.buttonID);
			buffer.writeInt(message.x);
			buffer.writeInt(message.y);
			buffer.writeInt(message.z);
		}
		/**
		 * The action is queued through enqueueWork with context.getSender(), and the packet is
		 * marked handled right away rather than after the queued work runs.
		 */
		public static void handler(ButtonPressedMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				handleButtonAction(context.getSender(), message.buttonID, message.x, message.y, message.z);
			});
			context.setPacketHandled(true);
		}
	}
	/**
	 * The wire order is slotID, x, y, z, changeType, meta. handleSlotAction takes changeType and
	 * meta before the coordinates, so the handler reorders them.
	 */
	public static class GUISlotChangedMessage {
		int slotID, x, y, z, changeType, meta;
		public GUISlotChangedMessage(int slotID, int x, int y, int z, int changeType, int meta) {
			this.slotID = slotID;
			this.x = x;
			this.y = y;
			this.z = z;
			this.changeType = changeType;
			this.meta = meta;
		}
		public GUISlotChangedMessage(PacketBuffer buffer) {
			this.slotID = buffer.readInt();
			this.x = buffer.readInt();
			this.y = buffer.readInt();
			this.z = buffer.readInt();
			this.changeType = buffer.readInt();
			this.meta = buffer.readInt();
		}
		public static void buffer(GUISlotChangedMessage message, PacketBuffer buffer) {
			buffer.writeInt(message.slotID);
			buffer.writeInt(message.x);
			buffer.writeInt(message.y);
			buffer.writeInt(message.z);
			buffer.writeInt(message.changeType);
			buffer.writeInt(message.meta);
		}
		/**
		 * Same pattern as the button handler: the work is queued with the sending player and the
		 * packet is marked handled at once.
		 */
		public static void handler(GUISlotChangedMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				handleSlotAction(context.getSender(), message.slotID, message.changeType, message.meta, message.x,
						message.y, message.z);
			});
			context.setPacketHandled(true);
		}
	}
	/**
	 * Reads the player's world before any other step, so entity must be non-null. The received
	 * coordinates are turned into a BlockPos and passed to world.func_175667_e.
	 */
	static void handleButtonAction(PlayerEntity entity, int buttonID, int x, int y, int z) {
		World world = entity.field_70170_p;
		// security measure to prevent arbitrary chunk generation
		if (!world.func_175667_e(new BlockPos(x, y, z))) {
			return;
		}
	}
	/**
	 * Reached from slotChanged with the client-side player and from the message handler with the
	 * sender. Both callers use the same argument order, with changeType and meta before x, y, z.
	 */
	private static void handleSlotAction(PlayerEntity entity, int slotID, int changeType, int meta, int x, int y,
			int z) {
		World world = entity.field_70170_p;
		// security measure to prevent arbitrary chunk generation
		if (!world.func_175667_e(new BlockPos(x, y, z))) {
			return;
		}
	}
}
