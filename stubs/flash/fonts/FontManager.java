// Stand-in for the Flex font library (flash.fonts.*, not served): where a FontBuilder's fonts come from.
package flash.fonts;

public abstract class FontManager {
}
