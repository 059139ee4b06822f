/*
 * Plain record of cell formatting: four border styles and their colours, fill colour, alignment,
 * indent, number format, font settings, a style index and a boolean flag. Format and fontname
 * start as empty strings, and every other field starts at 0 or false.
 */
package m2soft.javard.model;

public class CELL_PROPERTY {
	public short topborder;
	public short leftborder;
	public short bottomborder;
	public short rightborder;	
	public short colortop;
	public short colorleft;
	public short colorbottom;
	public short colorright;

	public int fillForegroundColor;
	public short Halign;
	public short Valign;
	public short indent;	
	public String Format = new String ();			
	public short fontsize;	
	public String fontname = new String ();				
	public short fontcoloreindex;
	public int Boldfont;
	public int Italicfont;
	public int underline;
	public int StrikeOut;
	public int scripts;	
	public int cellStyleIndex;
	public boolean isSero;

}
