/*
 * Holds a row and column range with one brush, defaulting to a zero range and a new KAttrBrush.
 */
package m2soft.javard.model;

/**
 * 
 * 
 * <b>excelLine</b>
 *
 */
public class excelLine {
	public int row_beg;
	public int row_end;
	public int col_beg;
	public int col_end;

	public KAttrBrush Attribute;

	public excelLine() {
		row_beg = row_end = col_beg = col_end = 0;
		Attribute = new KAttrBrush();
	}

	/**
	 * Takes column bounds before row bounds, the reverse of the field order.
	 */
	public excelLine(int col_Beg, int col_End, int row_Beg, int row_End,
			KAttrBrush Attribute) {
		this.row_beg = row_Beg;
		this.row_end = row_End;
		this.col_beg = col_Beg;
		this.col_end = col_End;
		this.Attribute = Attribute;
	}
}
