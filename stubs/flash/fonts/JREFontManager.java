// Stand-in for the Flex font library (flash.fonts.*, not served): fonts of the Java runtime.
package flash.fonts;

public class JREFontManager extends FontManager {
}
