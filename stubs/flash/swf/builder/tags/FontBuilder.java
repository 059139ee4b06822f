// Stand-in for the Flex SWF library (flash.swf.*, not served): the font of a text field; no glyphs are embedded, the player shows its own fonts.
package flash.swf.builder.tags;

import flash.fonts.FontManager;

public class FontBuilder {
	public final String alias;
	public final String family;
	public final int style;
	public final StringBuilder charset = new StringBuilder();

	public FontBuilder(int code, FontManager manager, String alias, String family, int style, boolean hasLayout, boolean useTwips) {
		this.alias = alias;
		this.family = family;
		this.style = style;
	}

	public void addCharset(char[] chars) {
		charset.append(chars);
	}

	public void build() {
	}
}
