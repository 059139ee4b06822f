// Stand-in for the Flex SWF library (flash.swf.*, not served): a text field, as EditTextBuilder builds it.
package flash.swf.tags;

import java.awt.Color;

import flash.swf.types.Rect;

public class DefineEditText extends DefineTag {
	public Rect bounds;
	public String initialText;
	public String varName = "";
	/** Null: the player's default colour. */
	public Color color;
	public boolean wordWrap;
	public boolean multiline;
	public boolean password;
	public boolean readOnly;
	public boolean autoSize;
	public boolean noSelect;
	public boolean border;
	public boolean html;
	/** Align, left margin, right margin, indent and leading, when hasLayout. */
	public boolean hasLayout;
	public int[] layout = new int[5];
}
