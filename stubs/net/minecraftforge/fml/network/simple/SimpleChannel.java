// Stand-in for Forge's SimpleChannel: sendToServer writes the index and the message into a buffer, then, as the
// server, reads both back and calls the handler with the connected server player as sender. No network.
package net.minecraftforge.fml.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class SimpleChannel {
	public final Map<Class<?>, Integer> indexes = new HashMap<>();
	private final Map<Integer, Codec<?>> codecs = new HashMap<>();
	public ServerPlayerEntity connected;
	public NetworkEvent.Context lastContext;
	public int lastSize;
	public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		indexes.put(type, index);
		codecs.put(index, new Codec<>(encoder, decoder, handler));
	}
	@SuppressWarnings("unchecked")
	public <M> void sendToServer(M message) {
		PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
		int index = indexes.get(message.getClass());
		buffer.writeByte(index);
		((Codec<M>) codecs.get(index)).encoder.accept(message, buffer);
		lastSize = buffer.readableBytes() - 1;
		Codec<Object> codec = (Codec<Object>) codecs.get((int) buffer.readByte());
		NetworkEvent.Context context = new NetworkEvent.Context(connected);
		lastContext = context;
		// The handler runs at once on the caller's thread with connected as sender, which may be
		// null, while Forge delivers the message later over the network.
		codec.handler.accept(codec.decoder.apply(buffer), () -> context);
	}
	private static class Codec<M> {
		final BiConsumer<M, PacketBuffer> encoder;
		final Function<PacketBuffer, M> decoder;
		final BiConsumer<M, Supplier<NetworkEvent.Context>> handler;
		Codec(BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
			this.encoder = encoder;
			this.decoder = decoder;
			this.handler = handler;
		}
	}
}
