/*
 * Collects the mod's elements and hands out network message ids. The constructor finds every class
 * under the altano package that carries ModElement.Tag, builds each one through its constructor
 * that takes this object, and sorts the results ascending by sortid, which is the order in which
 * AltanoMod later calls initElements. addNetworkMessage gives each call the next id on the shared
 * channel, so the ids follow registration order.
 */
package altano;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class AltanoModElements {
	private final List<ModElement> elements = new ArrayList<>();
	private int messageID = 0;
	/**
	 * Creates every class of the mod tagged with ModElement.Tag, then sorts them by sortid.
	 */
	public AltanoModElements() {
		try (ScanResult scanResult = new ClassGraph().enableAnnotationInfo().acceptPackages("altano").scan()) {
			for (ClassInfo classInfo : scanResult.getClassesWithAnnotation(ModElement.Tag.class.getName()))
				elements.add((ModElement) classInfo.loadClass().getConstructor(AltanoModElements.class).newInstance(this));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		Collections.sort(elements);
	}

	public List<ModElement> getElements() {
		return elements;
	}

	public <T> void addNetworkMessage(Class<T> clazz, BiConsumer<T, PacketBuffer> encoder, Function<PacketBuffer, T> decoder,
			BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		AltanoMod.PACKET_HANDLER.registerMessage(messageID, clazz, encoder, decoder, messageConsumer);
		// The first registered message gets id 0 and the next gets 1; the test expects
		// ButtonPressedMessage at 0 and GUISlotChangedMessage at 1, so registration order fixes
		// the wire ids.
		messageID++;
	}

	public static class ModElement implements Comparable<ModElement> {
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Tag {
		}
		protected final AltanoModElements elements;
		protected final int sortid;
		public ModElement(AltanoModElements elements, int sortid) {
			this.elements = elements;
			this.sortid = sortid;
		}

		public void initElements() {
		}

		@Override
		public int compareTo(ModElement other) {
			return this.sortid - other.sortid;
		}
	}
}
