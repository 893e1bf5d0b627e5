// Stand-in for Minecraft's TextureManager: binding reads the image from the class path; nothing is drawn.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
	public BufferedImage bound;
	public void func_110577_a(ResourceLocation resource) {
		String file = "assets/" + resource.namespace + "/" + resource.path;
		try (InputStream in = TextureManager.class.getClassLoader().getResourceAsStream(file)) {
			if (in == null)
				throw new IllegalStateException("missing texture " + file);
			bound = ImageIO.read(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
