/*
 * Describes one grid row as its cells plus a size, and writes it as JSON
 * {"width","height","columns":[...]}, with each GridCell serializing itself.
 */
package m2soft.javard.object;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public class GridRow {
	int width;
	int height;
	Collection<GridCell> cells;
	
	public GridRow(int width, int height, Collection<GridCell> cells){
		this.width = width;
		this.height = height;
		this.cells = cells;
	}

	public int getWidth(){
		return width;
	}

	public void setWidth(int width){
		this.width = width;
	}

	public int getHeight(){
		return height;
	}

	public void setHeight(int height){
		this.height = height;
	}

	public Collection<GridCell> getCells(){
		return cells;
	}

	public void setCells(Collection<GridCell> cells){
		this.cells = cells;
	}
	
	/**
	 * Width and height become the furthest right and bottom cell edges: cells at x 0 with width 50
	 * and at x 50 with width 30 give a width of 80; no cells give 0 by 0.
	 */
	private void calcWH(){
		int maxWidth = 0;
		int maxHeight = 0;
		Iterator<GridCell> it = cells.iterator();
		while(it.hasNext()){
			GridCell gc = it.next();
			if(maxWidth < gc.getX() + gc.getWidth())
			{
				maxWidth = gc.getX() + gc.getWidth();
			}
			if(maxHeight < gc.getY() + gc.getHeight()){
				maxHeight = gc.getY() + gc.getHeight();
			}
		}
		this.width = maxWidth;
		this.height = maxHeight;
	}

	//Row
	public void serialize(JsonWriter writer) throws IOException{
		// The size is recomputed here, so any values set through the constructor or setters are
		// overwritten on every serialize.
		calcWH();
		writer.beginObject();
		writer.name("width").value(width);
		writer.name("height").value(height);

		writer.name("columns");
		writer.beginArray();
		Iterator<GridCell> it = cells.iterator();
		while(it.hasNext()){
			GridCell gc = it.next();
			gc.serialize(writer);
		}
		writer.endArray();
		writer.endObject();
	}
}
