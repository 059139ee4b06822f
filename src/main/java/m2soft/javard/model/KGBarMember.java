/*
 * Plain holder of a bar's bounds, a phase byte and two band ratios.
 */
package m2soft.javard.model;

public class KGBarMember {
	public RECT               ObjRect;
	public byte               Phase;
	public float            BandRatio_x;
	public float            BandRatio_y;
}
