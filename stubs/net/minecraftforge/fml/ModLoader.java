// Stand-in for Forge's mod loading, the host's side: construct the @Mod class with its id active, post the container
// registry event and, on the client, the client setup event; queued work runs after each event.
package net.minecraftforge.fml;

import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public class ModLoader {
	public static <T> T load(Class<T> modClass, boolean client) throws ReflectiveOperationException {
		IEventBus bus = new IEventBus.Bus();
		FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext(modClass.getAnnotation(Mod.class).value(), bus);
		T mod = modClass.getConstructor().newInstance();
		// Only the container registry event and client setup are posted; Forge's loading fires
		// many more events, such as common setup.
		post(bus, new RegistryEvent.Register<>(ForgeRegistries.CONTAINERS));
		if (client)
			post(bus, new FMLClientSetupEvent());
		return mod;
	}
	private static void post(IEventBus bus, Event event) {
		bus.post(event);
		DeferredWorkQueue.runAll();
	}
}
