// Stand-in for Minecraft's ContainerScreen (with Screen's minecraft and AbstractGui's blit): placement only, nothing is drawn.
package net.minecraft.client.gui.screen.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.util.text.ITextComponent;

public abstract class ContainerScreen<T extends Container> {
	public final T container;
	public Minecraft field_146297_k;
	public int field_146999_f = 176, field_147000_g = 166, field_147003_i, field_147009_r;
	public ContainerScreen(T container, PlayerInventory inventory, ITextComponent title) {
		this.container = container;
	}
	public void init(Minecraft minecraft, int width, int height) {
		field_146297_k = minecraft;
		field_147003_i = (width - field_146999_f) / 2;
		field_147009_r = (height - field_147000_g) / 2;
	}
	public void render(int mouseX, int mouseY, float partialTicks) {
		func_146976_a(partialTicks, mouseX, mouseY);
	}
	protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);
	/**
	 * Draws nothing in this stub, unlike Minecraft's blit, which draws that region of the bound
	 * texture.
	 */
	public void func_73729_b(int x, int y, int u, int v, int width, int height) {
	}
}
