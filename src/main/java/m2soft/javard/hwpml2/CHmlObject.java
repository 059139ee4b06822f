/*
 * Pairs an integer type tag with an untyped object reference; the caller must cast m_pObject
 * according to m_Type.
 */
package m2soft.javard.hwpml2;

public class CHmlObject {
	public int m_Type;
	public Object m_pObject;
}
