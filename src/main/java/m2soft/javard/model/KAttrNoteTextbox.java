/*
 * Plain holder of text box settings: face, size, alignment, character color, style flags, line
 * width, style and color, and a transparency flag; it has no methods.
 */
package m2soft.javard.model;

import m2soft.javard.mrd.Constants;

public class KAttrNoteTextbox implements Cloneable, Constants {

	public int		faceName;
	public int		fontSize;
	public byte		horAlign;
	
	public int		charColor;
	
	public byte		bold;
	public byte		italic;
	public byte		underline;
	public byte		strikeout;
	public byte		reverse;
	
	public int		jangpyeong;
	
	public byte		lineWidth;
	public byte		lineStyle;
	public int		lineColor;
	
	public byte		transparent;
	
	
}
