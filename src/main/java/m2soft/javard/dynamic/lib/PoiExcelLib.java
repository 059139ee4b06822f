/*
 * Resolves Apache POI spreadsheet classes, constructors, methods and static constants by
 * reflection and publishes them as public fields, so callers reach POI only through Class,
 * Constructor, Method and Field objects. The constructor only prepares a class loader over jars
 * under Global.jarPath, and only when Global.isSSRD is false. loadLibrary must run before any
 * field is read: it resolves Class objects first, then the constructors, methods and fields looked
 * up on them, and then the HSSF colour group. isXSSF picks either the XSSF or the HSSF
 * format-specific group, and the fields of the other group stay null. The shared ss interfaces and
 * the HSSF colour classes are loaded in both modes.
 */
package m2soft.javard.dynamic.lib;

import java.awt.Color;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import m2soft.javard.mrd.Global;

/**
 * Holds no workbook state itself; an instance is a table of reflective handles that other code
 * invokes against POI objects it creates through these handles.
 */
public class PoiExcelLib {
	/**
	 * Stays null when Global.isSSRD was true at construction, because urlClassLoad then skips
	 * creating it; it is read only in the non-SSRD branches, so the flag must have the same value
	 * at construction and at load time, or the lookups run with a null loader and fail with
	 * ClassNotFoundException.
	 */
	private URLClassLoader classLoader;
	/**
	 * Fixed at construction; it chooses both the jar list in urlClassLoad and which
	 * format-specific classes, constructors, methods and fields the loaders fill.
	 */
	private final boolean isXSSF;

	/**
	 * Builds only the class loader; no POI class is touched until loadLibrary is called, so a
	 * missing jar surfaces there as ClassNotFoundException rather than here. MalformedURLException
	 * comes only from joining jarPath with a jar name into an invalid URL.
	 */
	public PoiExcelLib(final boolean isXSSF) throws MalformedURLException {
		this.isXSSF = isXSSF;
		urlClassLoad();
	}

	/**
	 * The order matters: loadClasses must finish first, because the constructor, method and field
	 * steps call getConstructor, getDeclaredMethod and getDeclaredField on the Class fields it
	 * fills, and a null field there would throw NullPointerException. The first failing lookup
	 * ends the call with its exception and leaves the fields set so far in place; calling again
	 * repeats every lookup and overwrites the fields.
	 */
	public void loadLibrary() throws ClassNotFoundException, SecurityException, NoSuchMethodException,
			NoSuchFieldException {
		loadClasses();
		loadConstructors();
		loadMethods();
		loadFields();
		// Runs last, but it resolves its own classes before their constructors and methods, so it
		// does not depend on the earlier steps' results.
		loadColorRelatedLib();
	}

	// Outside SSRD the POI jars are loaded from Global.jarPath through a separate class loader
	private void urlClassLoad() throws MalformedURLException{
		// Under SSRD nothing is built here, and the loaders later use the one-argument
		// Class.forName, which resolves through the loader that loaded this class.
		if (!Global.isSSRD) {
			URL[] urls;
			// Both lists start with the same three jars (poi, poi-scratchpad, commons-codec); the
			// XSSF list adds four more for the OOXML model (poi-ooxml, xmlbeans,
			// poi-ooxml-schemas, dom4j), seven in all against three for HSSF.
			if (isXSSF)
				urls = new URL[] {
					new URL(Global.jarPath.concat("poi-3.12-20150511.jar")),
					new URL(Global.jarPath.concat("poi-scratchpad-3.12-20150511.jar")),
					new URL(Global.jarPath.concat("commons-codec-1.9.jar")),
					new URL(Global.jarPath.concat("poi-ooxml-3.12-20150511.jar")),
					new URL(Global.jarPath.concat("xmlbeans-2.6.0-m2soft.jar")),
					new URL(Global.jarPath.concat("poi-ooxml-schemas-3.12-20150511.jar")),
					new URL(Global.jarPath.concat("dom4j-1.6.1.jar"))};
			else
				urls = new URL[] {
					new URL(Global.jarPath.concat("poi-3.12-20150511.jar")),
					new URL(Global.jarPath.concat("poi-scratchpad-3.12-20150511.jar")),
					new URL(Global.jarPath.concat("commons-codec-1.9.jar")) };
			// The single-argument URLClassLoader constructor takes the system class loader as
			// parent, so by parent-first delegation a POI class already on the application class
			// path is used before the one in these jars.
			classLoader = new URLClassLoader(urls);
		}
	}

	/**
	 * Called in both modes, so HSSFColor and its nested colour classes are resolved even for XSSF
	 * output; they come from the poi jar, which both jar lists contain.
	 */
	private void loadColorRelatedLib() throws ClassNotFoundException, SecurityException, NoSuchMethodException {
		loadHSSFColorClasses();
		loadHSSFColorConstructors();
		loadHSSFColorMethods();
	}

	/**
	 * The ss interfaces are loaded in both modes because the format-specific lookups name them,
	 * and the shared method lookups run against them for either format.
	 */
	private void loadClasses() throws ClassNotFoundException {
		loadSSClasses();

		if (isXSSF)
			loadXSSFClasses();
		else
			loadHSSFClasses();
	}

	/**
	 * Both branches initialize each class (the true argument, and the default of the one-argument
	 * form); the only difference is the loader, and keeping the two branches' name lists identical
	 * is what keeps both modes filling the same fields.
	 */
	private void loadSSClasses() throws ClassNotFoundException {
		if (Global.isSSRD) {
			Row = Class.forName("org.apache.poi.ss.usermodel.Row");
			Sheet = Class.forName("org.apache.poi.ss.usermodel.Sheet");
			RichTextString = Class.forName("org.apache.poi.ss.usermodel.RichTextString");
			Cell = Class.forName("org.apache.poi.ss.usermodel.Cell");
			CellStyle = Class.forName("org.apache.poi.ss.usermodel.CellStyle");
			Font = Class.forName("org.apache.poi.ss.usermodel.Font");
			Workbook = Class.forName("org.apache.poi.ss.usermodel.Workbook");
			ClientAnchor = Class.forName("org.apache.poi.ss.usermodel.ClientAnchor");
			CellRangeAddress = Class.forName("org.apache.poi.ss.util.CellRangeAddress");
			CreationHelper = Class.forName("org.apache.poi.ss.usermodel.CreationHelper");
			Drawing = Class.forName("org.apache.poi.ss.usermodel.Drawing");
			PrintSetup = Class.forName("org.apache.poi.ss.usermodel.PrintSetup");
			DataFormat = Class.forName("org.apache.poi.ss.usermodel.DataFormat");

			// The Color field is POI's ss Color type, not java.awt.Color; Hyperlink is needed here
			// because loadCellMethods uses it as the parameter type of setHyperlink.
			Color = Class.forName("org.apache.poi.ss.usermodel.Color");
			Hyperlink = Class.forName("org.apache.poi.ss.usermodel.Hyperlink");
		} else {
			// Class.forName with an explicit loader requires classLoader to be non-null here,
			// which urlClassLoad guarantees only while Global.isSSRD is false.
			Row = Class.forName("org.apache.poi.ss.usermodel.Row", true, classLoader);
			Sheet = Class.forName("org.apache.poi.ss.usermodel.Sheet", true, classLoader);
			RichTextString = Class.forName("org.apache.poi.ss.usermodel.RichTextString", true, classLoader);
			Cell = Class.forName("org.apache.poi.ss.usermodel.Cell", true, classLoader);
			CellStyle = Class.forName("org.apache.poi.ss.usermodel.CellStyle", true, classLoader);
			Font = Class.forName("org.apache.poi.ss.usermodel.Font", true, classLoader);
			Workbook = Class.forName("org.apache.poi.ss.usermodel.Workbook", true, classLoader);
			ClientAnchor = Class.forName("org.apache.poi.ss.usermodel.ClientAnchor", true, classLoader);
			CellRangeAddress = Class.forName("org.apache.poi.ss.util.CellRangeAddress", true, classLoader);
			CreationHelper = Class.forName("org.apache.poi.ss.usermodel.CreationHelper", true, classLoader);
			Drawing = Class.forName("org.apache.poi.ss.usermodel.Drawing", true, classLoader);
			PrintSetup = Class.forName("org.apache.poi.ss.usermodel.PrintSetup", true, classLoader);
			DataFormat = Class.forName("org.apache.poi.ss.usermodel.DataFormat", true, classLoader);

			Color = Class.forName("org.apache.poi.ss.usermodel.Color", true, classLoader);
			Hyperlink = Class.forName("org.apache.poi.ss.usermodel.Hyperlink", true, classLoader);
		}
	}

	/**
	 * Loaded only for the binary format; HSSFWorkbook, HSSFShapeGroup, HSSFClientAnchor and
	 * EscherGraphics resolved here later serve as parameter types, so they must come from the same
	 * loader as the classes whose members are looked up, or the signature match fails.
	 */
	private void loadHSSFClasses() throws ClassNotFoundException {
		if (Global.isSSRD) {
			HSSFWorkbook = Class.forName("org.apache.poi.hssf.usermodel.HSSFWorkbook");
			HSSFPatriarch = Class.forName("org.apache.poi.hssf.usermodel.HSSFPatriarch");
			HSSFClientAnchor = Class.forName("org.apache.poi.hssf.usermodel.HSSFClientAnchor");
			HSSFSimpleShape = Class.forName("org.apache.poi.hssf.usermodel.HSSFSimpleShape");

			HSSFShape = Class.forName("org.apache.poi.hssf.usermodel.HSSFShape");
			HSSFChildAnchor = Class.forName("org.apache.poi.hssf.usermodel.HSSFChildAnchor");
			HSSFShapeGroup = Class.forName("org.apache.poi.hssf.usermodel.HSSFShapeGroup");

			EscherGraphics = Class.forName("org.apache.poi.hssf.usermodel.EscherGraphics");
			EscherGraphics2d = Class.forName("org.apache.poi.hssf.usermodel.EscherGraphics2d");

			HSSFHyperlink = Class.forName("org.apache.poi.hssf.usermodel.HSSFHyperlink");
			HSSFRichTextString = Class.forName("org.apache.poi.hssf.usermodel.HSSFRichTextString");
		} else {
			HSSFWorkbook = Class.forName("org.apache.poi.hssf.usermodel.HSSFWorkbook", true, classLoader);
			HSSFPatriarch = Class.forName("org.apache.poi.hssf.usermodel.HSSFPatriarch", true, classLoader);
			HSSFClientAnchor = Class.forName("org.apache.poi.hssf.usermodel.HSSFClientAnchor", true, classLoader);
			HSSFSimpleShape = Class.forName("org.apache.poi.hssf.usermodel.HSSFSimpleShape", true, classLoader);

			HSSFShape = Class.forName("org.apache.poi.hssf.usermodel.HSSFShape", true, classLoader);
			HSSFChildAnchor = Class.forName("org.apache.poi.hssf.usermodel.HSSFChildAnchor", true, classLoader);
			HSSFShapeGroup = Class.forName("org.apache.poi.hssf.usermodel.HSSFShapeGroup", true, classLoader);

			EscherGraphics = Class.forName("org.apache.poi.hssf.usermodel.EscherGraphics", true, classLoader);
			EscherGraphics2d = Class.forName("org.apache.poi.hssf.usermodel.EscherGraphics2d", true, classLoader);

			HSSFHyperlink = Class.forName("org.apache.poi.hssf.usermodel.HSSFHyperlink", true, classLoader);
			HSSFRichTextString = Class.forName("org.apache.poi.hssf.usermodel.HSSFRichTextString", true, classLoader);
		}
	}

	/**
	 * Nested classes are named with their binary names, using "$" between HSSFColor and the
	 * colour, which is the form Class.forName requires for member classes; the 47 nested names
	 * here match the 47 constructor lookups in loadHSSFColorConstructors one to one.
	 */
	private void loadHSSFColorClasses() throws ClassNotFoundException {
		if (Global.isSSRD) {
			HSSFColor = Class.forName("org.apache.poi.hssf.util.HSSFColor");
			AQUA = Class.forName("org.apache.poi.hssf.util.HSSFColor$AQUA");
			BLACK = Class.forName("org.apache.poi.hssf.util.HSSFColor$BLACK");
			BLUE = Class.forName("org.apache.poi.hssf.util.HSSFColor$BLUE");
			BLUE_GREY = Class.forName("org.apache.poi.hssf.util.HSSFColor$BLUE_GREY");
			BRIGHT_GREEN = Class.forName("org.apache.poi.hssf.util.HSSFColor$BRIGHT_GREEN");
			BROWN = Class.forName("org.apache.poi.hssf.util.HSSFColor$BROWN");
			CORAL = Class.forName("org.apache.poi.hssf.util.HSSFColor$CORAL");
			CORNFLOWER_BLUE = Class.forName("org.apache.poi.hssf.util.HSSFColor$CORNFLOWER_BLUE");
			DARK_BLUE = Class.forName("org.apache.poi.hssf.util.HSSFColor$DARK_BLUE");
			DARK_GREEN = Class.forName("org.apache.poi.hssf.util.HSSFColor$DARK_GREEN");
			DARK_RED = Class.forName("org.apache.poi.hssf.util.HSSFColor$DARK_RED");
			DARK_TEAL = Class.forName("org.apache.poi.hssf.util.HSSFColor$DARK_TEAL");
			DARK_YELLOW = Class.forName("org.apache.poi.hssf.util.HSSFColor$DARK_YELLOW");
			GOLD = Class.forName("org.apache.poi.hssf.util.HSSFColor$GOLD");
			GREEN = Class.forName("org.apache.poi.hssf.util.HSSFColor$GREEN");
			GREY_25_PERCENT = Class.forName("org.apache.poi.hssf.util.HSSFColor$GREY_25_PERCENT");
			GREY_40_PERCENT = Class.forName("org.apache.poi.hssf.util.HSSFColor$GREY_40_PERCENT");
			GREY_50_PERCENT = Class.forName("org.apache.poi.hssf.util.HSSFColor$GREY_50_PERCENT");
			GREY_80_PERCENT = Class.forName("org.apache.poi.hssf.util.HSSFColor$GREY_80_PERCENT");
			INDIGO = Class.forName("org.apache.poi.hssf.util.HSSFColor$INDIGO");
			LAVENDER = Class.forName("org.apache.poi.hssf.util.HSSFColor$LAVENDER");
			LEMON_CHIFFON = Class.forName("org.apache.poi.hssf.util.HSSFColor$LEMON_CHIFFON");
			LIGHT_BLUE = Class.forName("org.apache.poi.hssf.util.HSSFColor$LIGHT_BLUE");
			LIGHT_CORNFLOWER_BLUE = Class.forName("org.apache.poi.hssf.util.HSSFColor$LIGHT_CORNFLOWER_BLUE");
			LIGHT_GREEN = Class.forName("org.apache.poi.hssf.util.HSSFColor$LIGHT_GREEN");
			LIGHT_ORANGE = Class.forName("org.apache.poi.hssf.util.HSSFColor$LIGHT_ORANGE");
			LIGHT_TURQUOISE = Class.forName("org.apache.poi.hssf.util.HSSFColor$LIGHT_TURQUOISE");
			LIGHT_YELLOW = Class.forName("org.apache.poi.hssf.util.HSSFColor$LIGHT_YELLOW");
			LIME = Class.forName("org.apache.poi.hssf.util.HSSFColor$LIME");
			MAROON = Class.forName("org.apache.poi.hssf.util.HSSFColor$MAROON");
			OLIVE_GREEN = Class.forName("org.apache.poi.hssf.util.HSSFColor$OLIVE_GREEN");
			ORANGE = Class.forName("org.apache.poi.hssf.util.HSSFColor$ORANGE");
			ORCHID = Class.forName("org.apache.poi.hssf.util.HSSFColor$ORCHID");
			PALE_BLUE = Class.forName("org.apache.poi.hssf.util.HSSFColor$PALE_BLUE");
			PINK = Class.forName("org.apache.poi.hssf.util.HSSFColor$PINK");
			PLUM = Class.forName("org.apache.poi.hssf.util.HSSFColor$PLUM");
			RED = Class.forName("org.apache.poi.hssf.util.HSSFColor$RED");
			ROSE = Class.forName("org.apache.poi.hssf.util.HSSFColor$ROSE");
			ROYAL_BLUE = Class.forName("org.apache.poi.hssf.util.HSSFColor$ROYAL_BLUE");
			SEA_GREEN = Class.forName("org.apache.poi.hssf.util.HSSFColor$SEA_GREEN");
			SKY_BLUE = Class.forName("org.apache.poi.hssf.util.HSSFColor$SKY_BLUE");
			TAN = Class.forName("org.apache.poi.hssf.util.HSSFColor$TAN");
			TEAL = Class.forName("org.apache.poi.hssf.util.HSSFColor$TEAL");
			TURQUOISE = Class.forName("org.apache.poi.hssf.util.HSSFColor$TURQUOISE");
			VIOLET = Class.forName("org.apache.poi.hssf.util.HSSFColor$VIOLET");
			WHITE = Class.forName("org.apache.poi.hssf.util.HSSFColor$WHITE");
			YELLOW = Class.forName("org.apache.poi.hssf.util.HSSFColor$YELLOW");
		} else {
			// Same 48 names as the branch above, resolved through the jar class loader instead.
			HSSFColor = Class.forName("org.apache.poi.hssf.util.HSSFColor", true, classLoader);
			AQUA = Class.forName("org.apache.poi.hssf.util.HSSFColor$AQUA", true, classLoader);
			BLACK = Class.forName("org.apache.poi.hssf.util.HSSFColor$BLACK", true, classLoader);
			BLUE = Class.forName("org.apache.poi.hssf.util.HSSFColor$BLUE", true, classLoader);
			BLUE_GREY = Class.forName("org.apache.poi.hssf.util.HSSFColor$BLUE_GREY", true, classLoader);
			BRIGHT_GREEN = Class.forName("org.apache.poi.hssf.util.HSSFColor$BRIGHT_GREEN", true, classLoader);
			BROWN = Class.forName("org.apache.poi.hssf.util.HSSFColor$BROWN", true, classLoader);
			CORAL = Class.forName("org.apache.poi.hssf.util.HSSFColor$CORAL", true, classLoader);
			CORNFLOWER_BLUE = Class.forName("org.apache.poi.hssf.util.HSSFColor$CORNFLOWER_BLUE", true, classLoader);
			DARK_BLUE = Class.forName("org.apache.poi.hssf.util.HSSFColor$DARK_BLUE", true, classLoader);
			DARK_GREEN = Class.forName("org.apache.poi.hssf.util.HSSFColor$DARK_GREEN", true, classLoader);
			DARK_RED = Class.forName("org.apache.poi.hssf.util.HSSFColor$DARK_RED", true, classLoader);
			DARK_TEAL = Class.forName("org.apache.poi.hssf.util.HSSFColor$DARK_TEAL", true, classLoader);
			DARK_YELLOW = Class.forName("org.apache.poi.hssf.util.HSSFColor$DARK_YELLOW", true, classLoader);
			GOLD = Class.forName("org.apache.poi.hssf.util.HSSFColor$GOLD", true, classLoader);
			GREEN = Class.forName("org.apache.poi.hssf.util.HSSFColor$GREEN", true, classLoader);
			GREY_25_PERCENT = Class.forName("org.apache.poi.hssf.util.HSSFColor$GREY_25_PERCENT", true, classLoader);
			GREY_40_PERCENT = Class.forName("org.apache.poi.hssf.util.HSSFColor$GREY_40_PERCENT", true, classLoader);
			GREY_50_PERCENT = Class.forName("org.apache.poi.hssf.util.HSSFColor$GREY_50_PERCENT", true, classLoader);
			GREY_80_PERCENT = Class.forName("org.apache.poi.hssf.util.HSSFColor$GREY_80_PERCENT", true, classLoader);
			INDIGO = Class.forName("org.apache.poi.hssf.util.HSSFColor$INDIGO", true, classLoader);
			LAVENDER = Class.forName("org.apache.poi.hssf.util.HSSFColor$LAVENDER", true, classLoader);
			LEMON_CHIFFON = Class.forName("org.apache.poi.hssf.util.HSSFColor$LEMON_CHIFFON", true, classLoader);
			LIGHT_BLUE = Class.forName("org.apache.poi.hssf.util.HSSFColor$LIGHT_BLUE", true, classLoader);
			LIGHT_CORNFLOWER_BLUE = Class.forName("org.apache.poi.hssf.util.HSSFColor$LIGHT_CORNFLOWER_BLUE", true, classLoader);
			LIGHT_GREEN = Class.forName("org.apache.poi.hssf.util.HSSFColor$LIGHT_GREEN", true, classLoader);
			LIGHT_ORANGE = Class.forName("org.apache.poi.hssf.util.HSSFColor$LIGHT_ORANGE", true, classLoader);
			LIGHT_TURQUOISE = Class.forName("org.apache.poi.hssf.util.HSSFColor$LIGHT_TURQUOISE", true, classLoader);
			LIGHT_YELLOW = Class.forName("org.apache.poi.hssf.util.HSSFColor$LIGHT_YELLOW", true, classLoader);
			LIME = Class.forName("org.apache.poi.hssf.util.HSSFColor$LIME", true, classLoader);
			MAROON = Class.forName("org.apache.poi.hssf.util.HSSFColor$MAROON", true, classLoader);
			OLIVE_GREEN = Class.forName("org.apache.poi.hssf.util.HSSFColor$OLIVE_GREEN", true, classLoader);
			ORANGE = Class.forName("org.apache.poi.hssf.util.HSSFColor$ORANGE", true, classLoader);
			ORCHID = Class.forName("org.apache.poi.hssf.util.HSSFColor$ORCHID", true, classLoader);
			PALE_BLUE = Class.forName("org.apache.poi.hssf.util.HSSFColor$PALE_BLUE", true, classLoader);
			PINK = Class.forName("org.apache.poi.hssf.util.HSSFColor$PINK", true, classLoader);
			PLUM = Class.forName("org.apache.poi.hssf.util.HSSFColor$PLUM", true, classLoader);
			RED = Class.forName("org.apache.poi.hssf.util.HSSFColor$RED", true, classLoader);
			ROSE = Class.forName("org.apache.poi.hssf.util.HSSFColor$ROSE", true, classLoader);
			ROYAL_BLUE = Class.forName("org.apache.poi.hssf.util.HSSFColor$ROYAL_BLUE", true, classLoader);
			SEA_GREEN = Class.forName("org.apache.poi.hssf.util.HSSFColor$SEA_GREEN", true, classLoader);
			SKY_BLUE = Class.forName("org.apache.poi.hssf.util.HSSFColor$SKY_BLUE", true, classLoader);
			TAN = Class.forName("org.apache.poi.hssf.util.HSSFColor$TAN", true, classLoader);
			TEAL = Class.forName("org.apache.poi.hssf.util.HSSFColor$TEAL", true, classLoader);
			TURQUOISE = Class.forName("org.apache.poi.hssf.util.HSSFColor$TURQUOISE", true, classLoader);
			VIOLET = Class.forName("org.apache.poi.hssf.util.HSSFColor$VIOLET", true, classLoader);
			WHITE = Class.forName("org.apache.poi.hssf.util.HSSFColor$WHITE", true, classLoader);
			YELLOW = Class.forName("org.apache.poi.hssf.util.HSSFColor$YELLOW", true, classLoader);
		}
	}

	/**
	 * Loaded only when isXSSF is true; these classes exist only in the poi-ooxml jars, which
	 * urlClassLoad adds only for XSSF.
	 */
	private void loadXSSFClasses() throws ClassNotFoundException {
		if (Global.isSSRD) {
			XSSFWorkbook = Class.forName("org.apache.poi.xssf.usermodel.XSSFWorkbook");
			XSSFColor = Class.forName("org.apache.poi.xssf.usermodel.XSSFColor");
			XSSFCellStyle = Class.forName("org.apache.poi.xssf.usermodel.XSSFCellStyle");
			XSSFShape = Class.forName("org.apache.poi.xssf.usermodel.XSSFShape");
			XSSFHyperlink = Class.forName("org.apache.poi.xssf.usermodel.XSSFHyperlink");
			XSSFRichTextString = Class.forName("org.apache.poi.xssf.usermodel.XSSFRichTextString");
		} else {
			XSSFWorkbook = Class.forName("org.apache.poi.xssf.usermodel.XSSFWorkbook", true, classLoader);
			XSSFColor = Class.forName("org.apache.poi.xssf.usermodel.XSSFColor", true, classLoader);
			XSSFCellStyle = Class.forName("org.apache.poi.xssf.usermodel.XSSFCellStyle", true, classLoader);
			XSSFShape = Class.forName("org.apache.poi.xssf.usermodel.XSSFShape", true, classLoader);
			XSSFHyperlink = Class.forName("org.apache.poi.xssf.usermodel.XSSFHyperlink", true, classLoader);
			XSSFRichTextString = Class.forName("org.apache.poi.xssf.usermodel.XSSFRichTextString", true, classLoader);
		}
	}

	/**
	 * Runs after loadClasses, since every lookup below reads a Class field it set; in XSSF mode
	 * the HSSF constructor fields stay null and the reverse in HSSF mode.
	 */
	private void loadConstructors() throws SecurityException, NoSuchMethodException {
		loadSSConstructors();
		if (isXSSF)
			loadXSSFConstructors();
		else
			loadHSSFConstructors();
	}

	private void loadSSConstructors() throws SecurityException, NoSuchMethodException {
		// getConstructor matches public constructors by exact parameter types, so int.class is
		// needed here; a constructor taking Integer would not match and would throw
		// NoSuchMethodException.
		constCellRangeAddress = CellRangeAddress.getConstructor(int.class, int.class, int.class, int.class);
	}

	private void loadHSSFConstructors() throws SecurityException, NoSuchMethodException {
		constHSSFWorkbook = HSSFWorkbook.getConstructor();
		constHSSFChildAnchor = HSSFChildAnchor.getConstructor(int.class, int.class, int.class, int.class);
		// Color.class here is the imported java.awt.Color type, because a class literal always
		// names a type, not the Color field that holds POI's ss Color class; the other two
		// parameter types are the Class objects resolved in loadHSSFClasses.
		constEscherGraphics = EscherGraphics.getConstructor(HSSFShapeGroup, HSSFWorkbook, Color.class, float.class);
		// EscherGraphics2d is built around an EscherGraphics instance, so callers create the
		// EscherGraphics object with constEscherGraphics first and pass it in.
		constEscherGraphics2d = EscherGraphics2d.getConstructor(EscherGraphics);
		constHSSFHyperlink = HSSFHyperlink.getConstructor(int.class);
		constHSSFRichTextString = HSSFRichTextString.getConstructor(String.class);
	}

	/**
	 * Each nested colour class is looked up for its public no-argument constructor; an instance
	 * made from one of these is what getTriplet and getIndex_Color are later invoked on.
	 */
	private void loadHSSFColorConstructors() throws SecurityException, NoSuchMethodException {
		constAQUA = AQUA.getConstructor();
		constBLACK = BLACK.getConstructor();
		constBLUE = BLUE.getConstructor();
		constBLUE_GREY = BLUE_GREY.getConstructor();
		constBRIGHT_GREEN = BRIGHT_GREEN.getConstructor();
		constBROWN = BROWN.getConstructor();
		constCORAL = CORAL.getConstructor();
		constCORNFLOWER_BLUE = CORNFLOWER_BLUE.getConstructor();
		constDARK_BLUE = DARK_BLUE.getConstructor();
		constDARK_GREEN = DARK_GREEN.getConstructor();
		constDARK_RED = DARK_RED.getConstructor();
		constDARK_TEAL = DARK_TEAL.getConstructor();
		constDARK_YELLOW = DARK_YELLOW.getConstructor();
		constGOLD = GOLD.getConstructor();
		constGREEN = GREEN.getConstructor();
		constGREY_25_PERCENT = GREY_25_PERCENT.getConstructor();
		constGREY_40_PERCENT = GREY_40_PERCENT.getConstructor();
		constGREY_50_PERCENT = GREY_50_PERCENT.getConstructor();
		constGREY_80_PERCENT = GREY_80_PERCENT.getConstructor();
		constINDIGO = INDIGO.getConstructor();
		constLAVENDER = LAVENDER.getConstructor();
		constLEMON_CHIFFON = LEMON_CHIFFON.getConstructor();
		constLIGHT_BLUE = LIGHT_BLUE.getConstructor();
		constLIGHT_CORNFLOWER_BLUE = LIGHT_CORNFLOWER_BLUE.getConstructor();
		constLIGHT_GREEN = LIGHT_GREEN.getConstructor();
		constLIGHT_ORANGE = LIGHT_ORANGE.getConstructor();
		constLIGHT_TURQUOISE = LIGHT_TURQUOISE.getConstructor();
		constLIGHT_YELLOW = LIGHT_YELLOW.getConstructor();
		constLIME = LIME.getConstructor();
		constMAROON = MAROON.getConstructor();
		constOLIVE_GREEN = OLIVE_GREEN.getConstructor();
		constORANGE = ORANGE.getConstructor();
		constORCHID = ORCHID.getConstructor();
		constPALE_BLUE = PALE_BLUE.getConstructor();
		constPINK = PINK.getConstructor();
		constPLUM = PLUM.getConstructor();
		constRED = RED.getConstructor();
		constROSE = ROSE.getConstructor();
		constROYAL_BLUE = ROYAL_BLUE.getConstructor();
		constSEA_GREEN = SEA_GREEN.getConstructor();
		constSKY_BLUE = SKY_BLUE.getConstructor();
		constTAN = TAN.getConstructor();
		constTEAL = TEAL.getConstructor();
		constTURQUOISE = TURQUOISE.getConstructor();
		constVIOLET = VIOLET.getConstructor();
		constWHITE = WHITE.getConstructor();
		constYELLOW = YELLOW.getConstructor();
	}

	/**
	 * Only the no-argument workbook constructor and the String-taking rich text constructor are
	 * resolved for XSSF; other XSSF objects are reached through the shared ss methods such as
	 * createCellStyle or createRichTextString.
	 */
	private void loadXSSFConstructors() throws SecurityException, NoSuchMethodException {
		constXSSFWorkbook = XSSFWorkbook.getConstructor();
		constXSSFRichTextString = XSSFRichTextString.getConstructor(String.class);
	}

	/**
	 * Shared ss methods are resolved in both modes, then one format-specific group; setAddress is
	 * assigned in either group, so its declaring class follows isXSSF.
	 */
	private void loadMethods() throws SecurityException, NoSuchMethodException {
		loadSSMethods();
		if (isXSSF)
			loadXSSFMethods();
		else
			loadHSSFMethods();
	}

	/**
	 * getDeclaredMethod finds only methods declared directly on the type it is called on, not
	 * inherited ones, so each lookup must name the declaring interface; invoking these Methods on
	 * HSSF or XSSF objects dispatches to the implementation of that object's class.
	 */
	private void loadSSMethods() throws SecurityException, NoSuchMethodException {
		loadWorkbookMethods();
		loadSheetMethods();
		loadRowMethods();
		loadCellMethods();
		loadCellStyleMethods();
		loadFontMethods();
		loadCreationHelperMethods();
		loadClientAnchorMethods();
		loadDrawingMethods();
		loadPrintSetupMethods();
		loadDataFormatMethods();
		
		// createHyperlink takes an int link type; applyFont uses the Font Class object from
		// loadSSClasses as its third parameter type, so that class must be loaded first.
		createHyperlink = CreationHelper.getDeclaredMethod("createHyperlink", int.class);
		applyFont = RichTextString.getDeclaredMethod("applyFont", int.class, int.class, Font);
	}

	private void loadWorkbookMethods() throws SecurityException, NoSuchMethodException {
		createSheet = Workbook.getDeclaredMethod("createSheet", String.class);
		createDataFormat = Workbook.getDeclaredMethod("createDataFormat");
		// Parameters declared as short.class take a Short argument through Method.invoke; invoke
		// unboxes and widens but never narrows, so passing an Integer here, or to the short
		// setters below, throws IllegalArgumentException.
		getCellStyleAt = Workbook.getDeclaredMethod("getCellStyleAt", short.class);
		createCellStyle = Workbook.getDeclaredMethod("createCellStyle");
		createFont = Workbook.getDeclaredMethod("createFont");
		// addPicture takes the image bytes and an int picture type such as the value read from
		// PICTURE_TYPE_JPEG.
		addPicture = Workbook.getDeclaredMethod("addPicture", byte[].class, int.class);
		// write takes the java.io.OutputStream class itself, which comes from the platform and is
		// shared by every loader, so it matches whichever loader defined Workbook.
		write = Workbook.getDeclaredMethod("write", OutputStream.class);
		getCreationHelper = Workbook.getDeclaredMethod("getCreationHelper");
		getFontAt = Workbook.getDeclaredMethod("getFontAt", short.class);
	}

	private void loadSheetMethods() throws SecurityException, NoSuchMethodException {
		getPrintSetup = Sheet.getDeclaredMethod("getPrintSetup");
		createDrawingPatriarch = Sheet.getDeclaredMethod("createDrawingPatriarch");
		setColumnWidth = Sheet.getDeclaredMethod("setColumnWidth", int.class, int.class);
		createRow = Sheet.getDeclaredMethod("createRow", int.class);
		// The parameter is the CellRangeAddress Class object, so the range passed must be built
		// with constCellRangeAddress from the same loader.
		addMergedRegion = Sheet.getDeclaredMethod("addMergedRegion", CellRangeAddress);
		getLastRowNum = Sheet.getDeclaredMethod("getLastRowNum");
		// Five parameters are required for this overload: start row, end row, shift count and two
		// booleans; a lookup with a different count would pick no method and fail.
		shiftRows = Sheet.getDeclaredMethod("shiftRows", int.class, int.class, int.class, boolean.class, boolean.class);
		setAutobreaks = Sheet.getDeclaredMethod("setAutobreaks", boolean.class);
		protectSheet = Sheet.getDeclaredMethod("protectSheet", String.class);
		// removeRow takes a Row, so a Row obtained from getRow or createRow of the same sheet is
		// expected.
		removeRow = Sheet.getDeclaredMethod("removeRow", Row);
		getRow = Sheet.getDeclaredMethod("getRow", int.class);
		setMargin = Sheet.getDeclaredMethod("setMargin", short.class, double.class);
		setRowBreak = Sheet.getDeclaredMethod("setRowBreak", int.class);
	}

	private void loadRowMethods() throws SecurityException, NoSuchMethodException {
		setHeight = Row.getDeclaredMethod("setHeight", short.class);
		createCell = Row.getDeclaredMethod("createCell", int.class);
		getCell = Row.getDeclaredMethod("getCell", int.class);
	}
	
	private void loadCellMethods() throws SecurityException, NoSuchMethodException {
		setCellType = Cell.getDeclaredMethod("setCellType", int.class);
		getCellType = Cell.getDeclaredMethod("getCellType");
		// setCellValue is overloaded, so each overload gets its own field: the D field takes a
		// double and the H field a RichTextString, and reflection selects between them only by
		// these declared parameter types.
		setCellValueD = Cell.getDeclaredMethod("setCellValue", double.class);
		setCellValueH = Cell.getDeclaredMethod("setCellValue", RichTextString);
		setCellStyle = Cell.getDeclaredMethod("setCellStyle", CellStyle);
		// Looking up setHyperlink needs the Hyperlink Class loaded by loadSSClasses; the argument
		// later passed must implement that interface.
		setHyperlink = Cell.getDeclaredMethod("setHyperlink", Hyperlink);
	}
	
	/**
	 * All border, colour, alignment, pattern, format, rotation and indention setters here take
	 * short arguments, so callers box values as Short before invoking them.
	 */
	private void loadCellStyleMethods() throws SecurityException, NoSuchMethodException {
		setBorderTop = CellStyle.getDeclaredMethod("setBorderTop", short.class);
		setBorderLeft = CellStyle.getDeclaredMethod("setBorderLeft", short.class);
		setBorderBottom = CellStyle.getDeclaredMethod("setBorderBottom", short.class);
		setBorderRight = CellStyle.getDeclaredMethod("setBorderRight", short.class);
		setTopBorderColor = CellStyle.getDeclaredMethod("setTopBorderColor", short.class);
		setLeftBorderColor = CellStyle.getDeclaredMethod("setLeftBorderColor", short.class);
		setBottomBorderColor = CellStyle.getDeclaredMethod("setBottomBorderColor", short.class);
		setRightBorderColor = CellStyle.getDeclaredMethod("setRightBorderColor", short.class);
		setWrapText = CellStyle.getDeclaredMethod("setWrapText", boolean.class);
		setFillForegroundColor = CellStyle.getDeclaredMethod("setFillForegroundColor", short.class);
		setFillPattern = CellStyle.getDeclaredMethod("setFillPattern", short.class);
		setAlignment = CellStyle.getDeclaredMethod("setAlignment", short.class);
		setVerticalAlignment = CellStyle.getDeclaredMethod("setVerticalAlignment", short.class);
		setDataFormat = CellStyle.getDeclaredMethod("setDataFormat", short.class);
		setFont = CellStyle.getDeclaredMethod("setFont", Font);
		setRotation = CellStyle.getDeclaredMethod("setRotation", short.class);
		// Both CellStyle and Font declare getIndex, so the field names carry a suffix to keep the
		// two Method objects apart; getIndex_Color is a third, on HSSFColor.
		getIndex_Style = CellStyle.getDeclaredMethod("getIndex");
		setIndention = CellStyle.getDeclaredMethod("setIndention", short.class);
	}
	
	private void loadFontMethods() throws SecurityException, NoSuchMethodException {
		setFontHeightInPoints = Font.getDeclaredMethod("setFontHeightInPoints", short.class);
		setFontName = Font.getDeclaredMethod("setFontName", String.class);
		setColor = Font.getDeclaredMethod("setColor", short.class);
		setBoldweight = Font.getDeclaredMethod("setBoldweight", short.class);
		setItalic = Font.getDeclaredMethod("setItalic", boolean.class);
		setStrikeout = Font.getDeclaredMethod("setStrikeout", boolean.class);
		// setUnderline is looked up with byte.class, so callers must pass a Byte; a Short or
		// Integer would be rejected by invoke because the conversion is narrowing.
		setUnderline = Font.getDeclaredMethod("setUnderline", byte.class);
		setTypeOffset = Font.getDeclaredMethod("setTypeOffset", short.class);
		getIndex_font = Font.getDeclaredMethod("getIndex");
	}
	
	private void loadCreationHelperMethods() throws SecurityException, NoSuchMethodException {
		createRichTextString = CreationHelper.getDeclaredMethod("createRichTextString", String.class);
		// createClientAnchor returns an anchor whose position is then filled in through the setDx,
		// setDy, setCol and setRow handles below.
		createClientAnchor = CreationHelper.getDeclaredMethod("createClientAnchor");
	}
	
	private void loadClientAnchorMethods() throws SecurityException, NoSuchMethodException {
		setDx1 = ClientAnchor.getDeclaredMethod("setDx1", int.class);
		setDx2 = ClientAnchor.getDeclaredMethod("setDx2", int.class);
		setDy1 = ClientAnchor.getDeclaredMethod("setDy1", int.class);
		setDy2 = ClientAnchor.getDeclaredMethod("setDy2", int.class);
		setCol1 = ClientAnchor.getDeclaredMethod("setCol1", int.class);
		setCol2 = ClientAnchor.getDeclaredMethod("setCol2", int.class);
		setRow1 = ClientAnchor.getDeclaredMethod("setRow1", int.class);
		setRow2 = ClientAnchor.getDeclaredMethod("setRow2", int.class);
		// setAnchorType is looked up with an int argument; these ClientAnchor setters all take
		// int.
		setAnchorType = ClientAnchor.getDeclaredMethod("setAnchorType", int.class);
	}
	
	private void loadDrawingMethods() throws SecurityException, NoSuchMethodException {
		// createAnchor takes eight ints, the four offsets followed by the four cell coordinates,
		// and returns a ClientAnchor that createPicture accepts.
		createAnchor = Drawing.getDeclaredMethod("createAnchor", int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class);
		// createPicture takes the anchor plus an int picture index, the value addPicture returns.
		createPicture = Drawing.getDeclaredMethod("createPicture", ClientAnchor, int.class);
	}
	
	private void loadPrintSetupMethods() throws SecurityException, NoSuchMethodException {
		setScale = PrintSetup.getDeclaredMethod("setScale", short.class);
		setPaperSize = PrintSetup.getDeclaredMethod("setPaperSize", short.class);
		setFooterMargin = PrintSetup.getDeclaredMethod("setFooterMargin", double.class);
		setHeaderMargin = PrintSetup.getDeclaredMethod("setHeaderMargin", double.class);
		// Paper size is set with a short through setPaperSize, typically the value read from one
		// of the paper-size Field objects loaded in loadPrintSetupFields.
		setLandscape = PrintSetup.getDeclaredMethod("setLandscape", boolean.class);
	}

	/**
	 * getFormat turns a format string into the short index that setDataFormat then stores on a
	 * cell style.
	 */
	private void loadDataFormatMethods() throws SecurityException, NoSuchMethodException {
		getFormat = DataFormat.getDeclaredMethod("getFormat", String.class);
	}

	/**
	 * Runs only in HSSF mode; these handles need the patriarch, shape, group, EscherGraphics2d and
	 * HSSFHyperlink classes from loadHSSFClasses, so the XSSF mode leaves them all null.
	 */
	private void loadHSSFMethods() throws SecurityException, NoSuchMethodException {
		createSimpleShape = HSSFPatriarch.getDeclaredMethod("createSimpleShape", HSSFClientAnchor);
		setShapeType = HSSFSimpleShape.getDeclaredMethod("setShapeType", int.class);
		// createGroup and createSimpleShape take HSSFClientAnchor, not the ss ClientAnchor
		// interface, so they accept only the binary format's anchor.
		createGroup = HSSFPatriarch.getDeclaredMethod("createGroup", HSSFClientAnchor);

		setCoordinates = HSSFShapeGroup.getDeclaredMethod("setCoordinates", int.class, int.class, int.class, int.class);
		getY2 = HSSFShapeGroup.getDeclaredMethod("getY2");
		getY1 = HSSFShapeGroup.getDeclaredMethod("getY1");
		// drawLine is declared on EscherGraphics2d with four int coordinates and is invoked on an
		// object made by constEscherGraphics2d.
		drawLine = EscherGraphics2d.getDeclaredMethod("drawLine", int.class, int.class, int.class, int.class);

		// setAddress is also assigned in loadXSSFMethods; only one of the two runs for a given
		// isXSSF, so this Method works only on HSSFHyperlink instances.
		setAddress = HSSFHyperlink.getDeclaredMethod("setAddress", String.class);
	}

	/**
	 * Looked up on the HSSFColor base class; invoking them on an instance of a nested colour class
	 * runs that subclass's override, so one Method serves all 47 colours.
	 */
	private void loadHSSFColorMethods() throws SecurityException, NoSuchMethodException {
		getTriplet = HSSFColor.getDeclaredMethod("getTriplet");
		getIndex_Color = HSSFColor.getDeclaredMethod("getIndex");
	}

	/**
	 * setFillForegroundColorXSSF is kept apart from the shared setFillForegroundColor because it
	 * takes an XSSFColor instead of a short index; setRgb and getRgb work on byte arrays.
	 */
	private void loadXSSFMethods() throws SecurityException, NoSuchMethodException {
		setRgb = XSSFColor.getDeclaredMethod("setRgb", byte[].class);
		getRgb = XSSFColor.getDeclaredMethod("getRgb");
		setFillForegroundColorXSSF = XSSFCellStyle.getDeclaredMethod("setFillForegroundColor", XSSFColor);
		// Replaces the HSSF setAddress lookup in XSSF mode; the Method now only works on
		// XSSFHyperlink instances.
		setAddress = XSSFHyperlink.getDeclaredMethod("setAddress", String.class);
	}

	/**
	 * Stores Field objects, not their values; shared constants first, then one format-specific
	 * group selected by isXSSF.
	 */
	private void loadFields() throws SecurityException, NoSuchFieldException {
		loadSSFields();
		if (isXSSF)
			loadXSSFFields();
		else
			loadHSSFFields();
	}

	/**
	 * These constants are declared on the Cell, CellStyle, Font and Workbook interfaces, so they
	 * are static, and callers read them with get(null).
	 */
	private void loadSSFields() throws SecurityException, NoSuchFieldException {
		CELL_TYPE_NUMERIC = Cell.getDeclaredField("CELL_TYPE_NUMERIC");
		CELL_TYPE_STRING = Cell.getDeclaredField("CELL_TYPE_STRING");
		SOLID_FOREGROUND = CellStyle.getDeclaredField("SOLID_FOREGROUND");
		BOLDWEIGHT_BOLD = Font.getDeclaredField("BOLDWEIGHT_BOLD");
		BOLDWEIGHT_NORMAL = Font.getDeclaredField("BOLDWEIGHT_NORMAL");
		PICTURE_TYPE_JPEG = Workbook.getDeclaredField("PICTURE_TYPE_JPEG");

		loadPrintSetupFields();
	}
	
	/**
	 * All six paper-size constants live on the PrintSetup interface and are read with get(null);
	 * the short value read is meant for setPaperSize.
	 */
	private void loadPrintSetupFields() throws SecurityException, NoSuchFieldException {
		A3_PAPERSIZE = PrintSetup.getDeclaredField("A3_PAPERSIZE");
		A4_PAPERSIZE = PrintSetup.getDeclaredField("A4_PAPERSIZE");
		A5_PAPERSIZE = PrintSetup.getDeclaredField("A5_PAPERSIZE");
		B4_PAPERSIZE = PrintSetup.getDeclaredField("B4_PAPERSIZE");
		B5_PAPERSIZE = PrintSetup.getDeclaredField("B5_PAPERSIZE");
		LETTER_PAPERSIZE = PrintSetup.getDeclaredField("LETTER_PAPERSIZE");
		
	}

	/**
	 * Only the line, oval and rectangle shape constants are resolved; their values are meant for
	 * setShapeType, which takes an int.
	 */
	private void loadHSSFFields() throws SecurityException, NoSuchFieldException {
		OBJECT_TYPE_LINE = HSSFSimpleShape.getDeclaredField("OBJECT_TYPE_LINE");
		OBJECT_TYPE_OVAL = HSSFSimpleShape.getDeclaredField("OBJECT_TYPE_OVAL");
		OBJECT_TYPE_RECTANGLE = HSSFSimpleShape.getDeclaredField("OBJECT_TYPE_RECTANGLE");
	}

	/**
	 * The single XSSF constant, read from XSSFShape, gives the EMU-per-pixel factor used when
	 * converting pixel sizes to drawing units.
	 */
	private void loadXSSFFields() throws SecurityException, NoSuchFieldException {
		EMU_PER_PIXEL = XSSFShape.getDeclaredField("EMU_PER_PIXEL");
	}

	/**
	 * Raw Class handles, null until loadLibrary runs; the format group not chosen by isXSSF stays
	 * null, while the ss group and the HSSF colour group are filled in both modes.
	 */
	public Class Workbook, Row, Sheet, RichTextString, Cell, CellStyle, Font, ClientAnchor, CellRangeAddress,
			CreationHelper, Drawing, PrintSetup, DataFormat,

			Color, Hyperlink,

			HSSFPatriarch, HSSFWorkbook, HSSFClientAnchor, HSSFSimpleShape, HSSFShape, HSSFChildAnchor, HSSFShapeGroup,
			EscherGraphics, EscherGraphics2d, HSSFHyperlink, HSSFRichTextString,

			HSSFColor, BLACK, BROWN, OLIVE_GREEN, DARK_GREEN, DARK_TEAL, DARK_BLUE, INDIGO, GREY_80_PERCENT, ORANGE,
			DARK_YELLOW, GREEN, TEAL, BLUE, BLUE_GREY, GREY_50_PERCENT, RED, LIGHT_ORANGE, LIME, SEA_GREEN, AQUA,
			LIGHT_BLUE, VIOLET, GREY_40_PERCENT, PINK, GOLD, YELLOW, BRIGHT_GREEN, TURQUOISE, DARK_RED, SKY_BLUE, PLUM,
			GREY_25_PERCENT, ROSE, LIGHT_YELLOW, LIGHT_GREEN, LIGHT_TURQUOISE, PALE_BLUE, LAVENDER, WHITE,
			CORNFLOWER_BLUE, LEMON_CHIFFON, MAROON, ORCHID, CORAL, ROYAL_BLUE, LIGHT_CORNFLOWER_BLUE, TAN,

			XSSFWorkbook, XSSFColor, XSSFCellStyle, XSSFShape, XSSFHyperlink, XSSFRichTextString;

	/**
	 * Constructors are used through newInstance with arguments matching the parameter types given
	 * at lookup; the HSSF ones stay null in XSSF mode and the XSSF ones in HSSF mode.
	 */
	public Constructor constCellRangeAddress, constHSSFWorkbook, constHSSFChildAnchor, constEscherGraphics,
			constEscherGraphics2d, constHSSFHyperlink, constHSSFRichTextString, constAQUA, constBLACK, constBLUE,
			constBLUE_GREY, constBRIGHT_GREEN, constBROWN, constCORAL, constCORNFLOWER_BLUE, constDARK_BLUE,
			constDARK_GREEN, constDARK_RED, constDARK_TEAL, constDARK_YELLOW, constGOLD, constGREEN,
			constGREY_25_PERCENT, constGREY_40_PERCENT, constGREY_50_PERCENT, constGREY_80_PERCENT, constINDIGO,
			constLAVENDER, constLEMON_CHIFFON, constLIGHT_BLUE, constLIGHT_CORNFLOWER_BLUE, constLIGHT_GREEN,
			constLIGHT_ORANGE, constLIGHT_TURQUOISE, constLIGHT_YELLOW, constLIME, constMAROON, constOLIVE_GREEN,
			constORANGE, constORCHID, constPALE_BLUE, constPINK, constPLUM, constRED, constROSE, constROYAL_BLUE,
			constSEA_GREEN, constSKY_BLUE, constTAN, constTEAL, constTURQUOISE, constVIOLET, constWHITE, constYELLOW,
			constXSSFWorkbook, constXSSFRichTextString;

	/**
	 * Methods are invoked with Method.invoke on POI objects from the same loader; primitive
	 * parameters must be passed as their exact boxed type or a widening one.
	 */
	public Method createHyperlink, applyFont,

			createSheet, createDataFormat, getCellStyleAt, createCellStyle, createFont, addPicture, write,
			getCreationHelper, getFontAt, getPrintSetup, createDrawingPatriarch, setColumnWidth, createRow, addMergedRegion, getLastRowNum, shiftRows,
			setAutobreaks, protectSheet, removeRow, getRow, setMargin, setRowBreak,
			setHeight, createCell, getCell, 
			setCellType, getCellType, setCellValueD, setCellValueH, setCellStyle, setHyperlink, 
			setBorderTop, setBorderLeft, setBorderBottom, setBorderRight, 
			setTopBorderColor, setLeftBorderColor, setBottomBorderColor, setRightBorderColor, 
			setWrapText, setFillForegroundColor, setFillPattern, setAlignment, setVerticalAlignment, setDataFormat, setFont, getIndex_Style, setRotation, setIndention,
			setFontHeightInPoints, setFontName, setColor, setBoldweight, setItalic, setStrikeout, setUnderline, setTypeOffset, getIndex_font,
			createClientAnchor, createRichTextString, setDx1, setDx2, setDy1, setDy2, setCol1, setCol2, setRow1, setRow2, setAnchorType, 
			createAnchor, createPicture,
			setScale, setPaperSize, setFooterMargin, setHeaderMargin, setLandscape, 
			getFormat,
			
			createSimpleShape, setShapeType,
			createGroup, setCoordinates, getY2,
			getY1, drawLine,
			getTriplet, getIndex_Color,
			setRgb,
			getRgb, setFillForegroundColorXSSF,
			setAddress;

	/**
	 * Field handles for POI constants; the HSSF shape fields stay null in XSSF mode and
	 * EMU_PER_PIXEL stays null in HSSF mode.
	 */
	public Field CELL_TYPE_NUMERIC,
			CELL_TYPE_STRING,
			SOLID_FOREGROUND, BOLDWEIGHT_BOLD, BOLDWEIGHT_NORMAL, PICTURE_TYPE_JPEG,
			A3_PAPERSIZE, A4_PAPERSIZE, A5_PAPERSIZE, B4_PAPERSIZE, B5_PAPERSIZE, LETTER_PAPERSIZE,
			OBJECT_TYPE_LINE, OBJECT_TYPE_OVAL, OBJECT_TYPE_RECTANGLE, EMU_PER_PIXEL;
}
