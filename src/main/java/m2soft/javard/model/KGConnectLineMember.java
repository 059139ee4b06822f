/*
 * Holds a connecting line's bounds, vertex array, vertex count and IsCreating flag.
 */
package m2soft.javard.model;

public class KGConnectLineMember {

	public RECT ObjRect;
	public POINT[] Vertices;
	public int NumberVertex;
	public byte IsCreating;
}
