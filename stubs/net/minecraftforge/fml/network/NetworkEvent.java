// Stand-in for Forge's NetworkEvent: the context of a message on the server.
package net.minecraftforge.fml.network;

import net.minecraft.entity.player.ServerPlayerEntity;

public class NetworkEvent {
	public static class Context {
		private final ServerPlayerEntity sender;
		public boolean packetHandled;
		public Context(ServerPlayerEntity sender) {
			this.sender = sender;
		}
		// Queued on the server, which runs it later.
		public void enqueueWork(Runnable work) {
			sender.field_70170_p.tasks.add(work);
		}
		public ServerPlayerEntity getSender() {
			return sender;
		}
		public void setPacketHandled(boolean packetHandled) {
			this.packetHandled = packetHandled;
		}
	}
}
