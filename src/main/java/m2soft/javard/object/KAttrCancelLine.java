/*
 * Holds line style, pen color, pen width and line spacing, with defaults of 1, 0, 2 and 1.
 */
package m2soft.javard.object;

public class KAttrCancelLine {
	byte line_style;
	int pen_color;
	byte pen_width;
	short line_space; 
	
	KAttrCancelLine()
	{
		line_style = 1;
		pen_color = 0;
		pen_width = 2;
		line_space = 1;
	}
}
