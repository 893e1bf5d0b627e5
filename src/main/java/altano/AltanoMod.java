/*
 * Mod entry point: construction builds every tagged element and registers this object on the mod
 * event bus. On client setup only, each element's initElements then runs in sortid order.
 * PACKET_HANDLER is the single channel on which the elements register their messages.
 */
package altano;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

@Mod("altano")
public class AltanoMod {
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both sides must report exactly "1"; the equals checks turn away a peer whose protocol string
	 * differs.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("altano", "altano"),
			() -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	public AltanoModElements elements;
	public AltanoMod() {
		elements = new AltanoModElements();
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public void clientLoad(FMLClientSetupEvent event) {
		elements.getElements().forEach(AltanoModElements.ModElement::initElements);
	}
}
