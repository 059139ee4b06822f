/*
 * Plain holder of text formatting: style flags, font size, name and color, alignment and display
 * format.
 */
package m2soft.javard.model;

public class KAttrTextBox implements Cloneable {

	public byte	Bold;
	public byte	Italic;
	public byte	Underline;
	public byte	Strikeout;
	public byte	Reverse;
	public byte	FontSize;
	public String	FontName;
	public String	Font_color;
	public byte VAlign;	
	public byte HAlign;
	public byte DisplayFormat;

	/**
	 * The copy refers to the same FontName and Font_color strings as this object; every other
	 * field is copied by value.
	 */
	@Override
	public KAttrTextBox clone() throws CloneNotSupportedException {
		KAttrTextBox r = (KAttrTextBox)super.clone();
		if(this.FontName != null) r.FontName = this.FontName;
		if(this.Font_color != null) r.Font_color = this.Font_color;
		return r;
	}	

}
