// Stand-in for Minecraft's PacketBuffer over a netty ByteBuf: ints, bytes, var ints and block positions.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.util.math.BlockPos;

public class PacketBuffer {
	private final ByteBuf buf;
	public PacketBuffer(ByteBuf buf) {
		this.buf = buf;
	}
	public int readInt() {
		return buf.readInt();
	}
	public void writeInt(int value) {
		buf.writeInt(value);
	}
	public byte readByte() {
		return buf.readByte();
	}
	public void writeByte(int value) {
		buf.writeByte(value);
	}
	public int readableBytes() {
		return buf.readableBytes();
	}
	// x in the top 26 bits, z in the next 26, y in the low 12.
	public BlockPos func_179259_c() {
		long l = buf.readLong();
		return new BlockPos((int) (l >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38));
	}
	public void func_179255_a(BlockPos pos) {
		buf.writeLong(((long) pos.func_177958_n() & 0x3FFFFFF) << 38 | ((long) pos.func_177952_p() & 0x3FFFFFF) << 12
				| pos.func_177956_o() & 0xFFF);
	}
	public int func_150792_a() {
		int value = 0, shift = 0;
		byte b;
		do {
			b = buf.readByte();
			value |= (b & 0x7F) << shift;
			shift += 7;
		} while ((b & 0x80) != 0);
		return value;
	}
	public void func_150787_b(int value) {
		for (; (value & ~0x7F) != 0; value >>>= 7)
			buf.writeByte(value & 0x7F | 0x80);
		buf.writeByte(value);
	}
}
