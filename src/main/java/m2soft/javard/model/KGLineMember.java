/*
 * Plain holder of a line's bounds and its start and end points.
 */
package m2soft.javard.model;

public class KGLineMember {
	public RECT               ObjRect;
	public POINT              Start;
	public POINT              End;
}
