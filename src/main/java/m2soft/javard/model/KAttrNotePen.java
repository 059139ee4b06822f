/*
 * Plain holder of a pen's width, color and alpha; it has no methods.
 */
package m2soft.javard.model;

import m2soft.javard.mrd.Constants;

public class KAttrNotePen implements Cloneable, Constants {

	public byte		penWidth;
	public int		penColor;
	public byte		penAlpha;
	
}
