/*
 * Plain holder of a rectangle's bounds, a phase byte and a horizontal band ratio.
 */
package m2soft.javard.model;

public class KG2ERectangleMember {
	public RECT               ObjRect;
	public byte               Phase;
	public float              BandRatio_x;
}
