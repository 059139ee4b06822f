// Stand-in for the Flex SWF library (flash.swf.*, not served): builds a DefineEditText text field (no font and size are written: the player shows its default font).
package flash.swf.builder.tags;

import java.awt.Color;

import flash.swf.tags.DefineEditText;
import flash.swf.types.Rect;

public class EditTextBuilder {
	private final DefineEditText tag = new DefineEditText();

	public EditTextBuilder(FontBuilder font, float size, boolean readOnly, boolean multiline, boolean selectable) {
		tag.readOnly = readOnly;
		tag.multiline = multiline;
		tag.noSelect = !selectable;
	}

	public void setHtml(boolean html) {
		tag.html = html;
	}

	public void setColor(Color color) {
		tag.color = color;
	}

	public void setBorder(boolean border) {
		tag.border = border;
	}

	public void setAutoSize(boolean autoSize) {
		tag.autoSize = autoSize;
	}

	public void setVarName(String name) {
		tag.varName = name;
	}

	public void setBounds(Rect bounds) {
		tag.bounds = bounds;
	}

	public void setInitialText(String text) {
		tag.initialText = text;
	}

	public void setLayout(int align, int leftMargin, int rightMargin, int indent, int leading) {
		tag.hasLayout = true;
		tag.layout = new int[] { align, leftMargin, rightMargin, indent, leading };
	}

	public DefineEditText build() {
		return tag;
	}
}
