/*
 * Plain holder of a rectangle's bounds and a phase byte.
 */
package m2soft.javard.model;

public class KGRectangleMember {
	public RECT               ObjRect;
	public byte               Phase;
}
