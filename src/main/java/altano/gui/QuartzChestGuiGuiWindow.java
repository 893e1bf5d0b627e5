/*
 * Client-only screen for the quartz chest container. It sets the screen size to 352 by 180 in the
 * constructor, before init centres the screen from that size. On each background draw it binds the
 * quartz_chest_gui texture and blits the whole size at the left and top offsets that init
 * computed.
 */
package altano.gui;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class QuartzChestGuiGuiWindow extends ContainerScreen<QuartzChestGuiGui.GuiContainerMod> {
	private static final ResourceLocation texture = new ResourceLocation("altano:textures/quartz_chest_gui.png");
	public QuartzChestGuiGuiWindow(QuartzChestGuiGui.GuiContainerMod container, PlayerInventory inventory, ITextComponent text) {
		super(container, inventory, text);
		// The slots span x 6-346 and y 6-174.
		this.field_146999_f = 352;
		this.field_147000_g = 180;
	}

	@Override
	protected void func_146976_a(float partialTicks, int gx, int gy) {
		this.field_146297_k.func_110434_K().func_110577_a(texture);
		this.func_73729_b(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);
	}
}
