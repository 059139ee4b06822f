/*
 * Holds a rounded rectangle's bounds, phase, band ratio and band size on both axes, and a type
 * byte.
 */
package m2soft.javard.model;

public class KGRndRectangle60Member {
	public RECT               ObjRect;
	public byte               Phase;
	public float              BandRatio_x;
	public float              BandRatio_y;
	public int                BandSize_x;
	public int                BandSize_y;
	public byte               RndRectType;
}
