/*
 * Top-level grid layout: a header row, a body row and a collection of parent rows, written
 * together with the tree flag as one JSON object; pageMargin is kept but never written.
 * changeHeaderText refreshes the text of existing header cells from a TblCell chain.
 */
package m2soft.javard.object;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class GridTemplate {
	/**
	 * Border strings in width, style, color order: NONE_LINE has zero width and DEF_LINE is one
	 * pixel, solid and black.
	 */
	public final static String NONE_LINE = "0px none #000000";
	public final static String DEF_LINE = "1px solid #000000";

	public final static int TOP = 0; //상단
	public final static int LEFT = 1; //왼쪽 
	public final static int BOTTOM = 2; // 하단
	public final static int RIGHT = 3;//오른쪽
	
	boolean tree;
	GridRow header;
	GridRow row;
	Collection<GridRow> parentRow;
	int pageMargin;
	
	public GridTemplate(boolean tree, GridRow header, GridRow row, Collection<GridRow> parentRow, int pageMargin){
		this.tree = tree;
		this.header = header;
		this.row = row;
		this.parentRow = parentRow;
		this.pageMargin = pageMargin;
	}

	public boolean isTree(){
		return tree;
	}

	public void setTree(boolean tree){
		this.tree = tree;
	}

	public GridRow getHeader(){
		return header;
	}

	public void setHeader(GridRow header){
		this.header = header;
	}

	public GridRow getRow(){
		return row;
	}

	public void setRow(GridRow row){
		this.row = row;
	}

	public Collection<GridRow> getParentRow(){
		return parentRow;
	}

	public void setParentRow(Collection<GridRow> parentRow){
		this.parentRow = parentRow;
	}
	
	/**
	 * header, row and parentRow must all be non-null, and each GridRow recomputes its size while
	 * it is written.
	 */
	public void serialize(JsonWriter writer) throws IOException{
		writer.beginObject();

		writer.name("tree").value(tree);
		
		writer.name("header");
		header.serialize(writer);

		writer.name("row");
		row.serialize(writer);
		
		writer.name("parentRow");
		writer.beginArray();
		Iterator<GridRow> it = parentRow.iterator();
		while(it.hasNext()){
			GridRow gc = it.next();
			gc.serialize(writer);
		}
		writer.endArray();
		
		writer.endObject();
	}

	public int getPageMargin() {
		return pageMargin;
	}

	public void setPageMargin(int pageMargin) {
		this.pageMargin = pageMargin;
	}
	
	
	public void changeHeaderText(TblCell cheader){
		int idx = 0;
		GridCell newCell;
		GridCell oldCell;
		TblCell hCell = cheader;
		TblCell cell = cheader;

		// Follows the chain through fw and pairs each cell whose F_HBCell is 0 with the next
		// header cell by position. header.cells must be an ArrayList with at least that many
		// cells, and the text changes only where it differs.
		while(cell != null){
			if(cell.F_HBCell == 0)
			{
				newCell = new GridCell(cell, hCell);
				oldCell = ((ArrayList<GridCell>)this.header.cells).get(idx++);
				if(!oldCell.getText().equals(newCell.getText())){
					oldCell.setText(newCell.getText());
				}
			}
			cell = cell.fw;
		}
	}
}
