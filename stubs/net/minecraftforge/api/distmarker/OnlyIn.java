// Stand-in for Forge's OnlyIn: a marker; the loader posts client events only on the client.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
	Dist value();
}
