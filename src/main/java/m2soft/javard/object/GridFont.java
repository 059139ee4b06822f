package m2soft.javard.object;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * CSS-like font of a grid cell, filled by HTE_Parag.getFirstFontAttr from the cell's first
 * character.
 */
public class GridFont {
	String family;
	int size;			// tenths of a point
	String color;		// "#rrggbb"
	String weight;		// "bold" | "normal"
	String decoration;	// "underline" | "line-through" | "none"
	String style;		// "italic" | "normal"

	public void setFamily(String family){
		this.family = family;
	}

	public void setSize(int size){
		this.size = size;
	}

	public void setColor(String color){
		this.color = color;
	}

	public void setWeight(String weight){
		this.weight = weight;
	}

	public void setDecoration(String decoration){
		this.decoration = decoration;
	}

	public void setStyle(String style){
		this.style = style;
	}

	//Font
	public void serialize(JsonWriter writer) throws IOException{
		writer.beginObject();
		writer.name("family").value(family);
		writer.name("size").value(size);
		writer.name("color").value(color);
		writer.name("weight").value(weight);
		writer.name("decoration").value(decoration);
		writer.name("style").value(style);
		writer.endObject();
	}
}
