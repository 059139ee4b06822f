/*
 * Loads Apache POI slide-show classes through a separate class loader, looks up their classes,
 * methods and static fields by reflection, and wraps them in inner classes so callers can build a
 * binary (HSLF) or OOXML (XSLF) presentation without compile-time POI types. The constructor fixes
 * the mode, shares one static loader per mode, then fills the public Class, Method, Field and
 * enum-array handles in a fixed order. Each inner wrapper holds its target in obj and forwards
 * calls through those handles, so a wrapper works only in the mode whose loaders assigned the
 * handles it uses. Objects flow from SlideShow to Sheet to shapes, tables, paragraphs and runs,
 * and each factory wraps the object that the POI call returned.
 */
package m2soft.javard.dynamic.lib;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLClassLoader;

/**
 * getJarList overrides the superclass, so the set of jars this loader serves depends on isXSLF,
 * which must be set before any loading happens.
 */
public class PoiPptLib extends ClassLoader {
    /**
     * Set once in the constructor. Every loader below, getJarList and Sheet.addShape branch on it,
     * and wrappers for the other mode find their handles null.
     */
    public boolean isXSLF;
    /**
     * One loader per mode, shared by all instances of that mode. The two are kept apart because
     * the two modes use different jar lists.
     */
    private static URLClassLoader poiPPTClassLoader = null;
    private static URLClassLoader poiPPTXClassLoader = null;
    /**
     * Enum constants of the XSLF enums, filled only in XSLF mode. They come from getEnumConstants,
     * so they are in declaration order. Callers pick an element and pass it to setters that take
     * that enum type, such as setVerticalAlignment, setTextAlign, setLineDash or setShapeType.
     */
    public Object[] verticalEnum;
    public Object[] lineDashEnum;
    public Object[] textAlignEnum;
    public Object[] shapeTypeEnum;

    /**
     * Filled by loadClasses. Which of these are set depends on isXSLF, and the rest stay null.
     */
    public Class<?> pPGraphics2DClass;
    public Class<?> shapeClass;
    public Class<?> shapeGroupClass;
    public Class<?> pictureClass;
    public Class<?> simpleShapeClass;
    public Class<?> lineClass;
    public Class<?> autoShapeClass;
    public Class<?> shapeTypeClass;
    public Class<?> textBoxClass;
    public Class<?> textShapeClass;
    public Class<?> textRunClass;
    public Class<?> richTextRunClass;
    public Class<?> freeFormClass;
    /**
     * The Escher classes are loaded in both modes because loadEscherSpRecordMethods and the field
     * loaders run in both modes.
     */
    public Class<?> EscherSpRecordClass;
    public Class<?> EscherPropertiesClass;
    public Class<?> EscherOptRecordClass;
    public Class<?> slideShowClass;
    public Class<?> sheetClass;
    /**
     * XSLF-only class handles. They stay null in HSLF mode.
     */
    public Class<?> XSLFTableClass;
    public Class<?> VerticalAlignmentXSLFClass;
    public Class<?> XSLFTextRunClass;
    public Class<?> XSLFTextParagraphClass;
    public Class<?> XSLFTableCellClass;
    public Class<?> XSLFTableRowClass;
    public Class<?> LineDashClass;
    public Class<?> TextAlignXSLFClass;
    public Class<?> XSLFPictureShapeClass;
    public Class<?> XSLFAutoShapeClass;
    public Class<?> XSLFShapeTypeClass;
    public Class<?> XSLFFreeformShapeClass;

    //Methods
    public Method setPageSizeMethod;
    /**
     * Method handles filled by loadMethods. Some fields are assigned by more than one loader, so
     * each one keeps whatever the last loader in loadMethods' order assigned.
     */
    public Method createSlideMethod;
    public Method addPictureMethod;
    public Method writeMethod;

    public Method setAnchorMethod_XSLFPicture;

    /**
     * HSLF-only shape handles, used by Shape and its subclasses.
     */
    public Method setAnchorMethod_Shape;
    public Method getEscherChildMethod;
    public Method getEscherOptRecordMethod;
    /**
     * The three-argument overload is always invoked with a null target in setForegroundColor,
     * which Method.invoke accepts only for a static method.
     */
    public Method setEscherPropertyStaticMethod;
    public Method setEscherPropertyMethod;

    public Method setAnchorMethod_ShapeGroup;
    public Method setCoordinatesMethod;

    public Method addShapeMethod;
    public Method createTableMethod;
    public Method createTextBoxMethod;
    public Method createPictureMethod;
    public Method createAutoShapeMethod;
    public Method createFreeformMethod;

    public Method setMarginBottomMethod;
    public Method setMarginLeftMethod;
    public Method setMarginRightMethod;
    public Method setMarginTopMethod;
    public Method setVerticalAlignmentMethod;
    public Method createTextRunMethod;

    /**
     * XSLF text-box handles. Most are looked up on superclasses of XSLFTextBox, as the trailing
     * comments name.
     */
    public Method setTextBoxAnchorMethod;//setAnchor
    public Method setTopInsetMethod;//setTopInset
    public Method setBottomInsetMethod;//setBottomInset
    public Method setRightInsetMethod;//setRightInset
    public Method setLeftInsetMethod;//setLeftInset
    /**
     * In XSLF mode this field is assigned by loadFreeFormMethods, then loadXSLFTextBoxMethods,
     * then loadXSLFAutoShapeMethods, so the autoshape lookup is the one kept.
     */
    public Method setFillColorMethod;//setFillColor
    /**
     * Also assigned by loadFreeFormMethods, loadXSLFTableCellMethods and loadXSLFAutoShapeMethods.
     * The autoshape lookup runs last and is the one kept.
     */
    public Method setLineDashMethod;//setLineDash
    public Method getXmlObjectMethod;//getXmlObject

    public Method appendTextMethod;
    public Method getRichTextRunsMethod;

    /**
     * Assigned first by loadXSLFTextBoxMethods and then by loadXSLFTableCellMethods, so the cell
     * superclass's method is the one kept.
     */
    public Method addNewTextParagraphXSLFMethod;
    public Method clearTextXSLFMethod;
    public Method setBorderRightColorXSLFMethod;
    public Method setBorderLeftColorXSLFMethod;
    public Method setBorderTopColorXSLFMethod;
    public Method setBorderBottomColorXSLFMethod;
    public Method setVerticalAlignmentXSLFMethod;
    public Method setCellFillColorMethod;
    public Method setBorderRightMethod;
    public Method setBorderLeftMethod;
    public Method setBorderTopMethod;
    public Method setBorderBottomMethod;
    /**
     * Cell insets are kept in their own fields, so they do not collide with the text-box inset
     * handles of the same names.
     */
    public Method setTopInsetMethod_Cell;//setTopInset
    public Method setBottomInsetMethod_Cell;//setBottomInset
    public Method setLeftInsetMethod_Cell;//setLeftInset
    public Method setRightInsetMethod_Cell;//setRightInset


    /**
     * The font and style setters are shared by name between the HSLF RichTextRun and the XSLF text
     * run. Only one loader runs per instance, so each mode gets its own class's method.
     */
    public Method setTextMethod;
    public Method setFontNameMethod;
    public Method setFontSizeMethod;
    public Method setFontColorMethod;
    public Method setAlignmentMethod;
    public Method setBoldMethod;
    public Method setItalicMethod;
    public Method setUnderlinedMethod;
    public Method setLineSpacingMethod;
    public Method setIndentLevelMethod;

    /**
     * setPathMethod is looked up on the freeform class of whichever mode is active.
     */
    public Method setPathMethod;
    /**
     * Flag accessors on EscherSpRecord, used by Shape.setFlipHorizontal to edit the shape's flag
     * bits.
     */
    public Method getFlagsMethod;
    public Method setFlagsMethod;
    /**
     * In HSLF mode this comes from SimpleShape. In XSLF mode loadXSLFTextBoxMethods assigns it
     * after loadFreeFormMethods, so the text-box lookup is the one kept.
     */
    public Method setLineColorMethod;
    public Method setLineStyleMethod;
    public Method setLineDashingMethod;
    public Method setLineWidthMethod;

    /**
     * XSLF table handles.
     */
    public Method addRowXSLFMethod;
    public Method setColumnWidthXSLFMethod;
    public Method setAnchorXSLFMethod;
    public Method mergeCellsMethod;

    public Method addCellXSLFMethod;
    public Method setHeightXSLFMethod;

    public Method addNewTextRunXSLFMethod;
    public Method setLineSpacingXSLFMethod;
    public Method setTextAlignXSLFMethod;
    public Method setIndentMethod;
    public Method setLeftMarginMethod;
    public Method setSpaceAfterMethod;

    public Method setTextXSLFMethod;
    public Method setFontSizeXSLFMethod;
    public Method getTextXSLFMethod;
    public Method setFontFamilyMethod;

    public Method setUnderLineMethod;
    public Method setStrikethroughMethod;
    public Method setCharacterSpacingMethod;

    /**
     * The autoshape's line width, anchor and line colour have their own fields, so later loaders
     * cannot overwrite them.
     */
    public Method setLineWidth_AutoShapeMethod;
    public Method setAnchor_AutoShapeMethod;
    public Method setLineColor_AutoShapeMethod;
    public Method setShapeTypeMethod;
    public Method setFlipHorizontalMethod;

    //Fields
    public Field anchorTopField;
    /**
     * Static constants, read later with getInt or getShort on a null target.
     */
    public Field anchorMiddleField;
    public Field anchorBottomField;
    public Field alignLeftField;
    public Field alignRightField;
    public Field alignCenterField;
    public Field alignJustifyField;

    /**
     * Line-style constants, loaded only in HSLF mode.
     */
    public Field lineDoubleField;
    public Field penDOTGELField;
    public Field penDASHDOTGELField;
    public Field penDASHDOTField;

    /**
     * Escher constants used by setFlipHorizontal, setForegroundColor and the HSLF TextBox
     * constructor.
     */
    public Field FLAG_FLIPHORIZ_Field;
    public Field RECORD_ID_Field;
    public Field FILL__FILLCOLOR_Field;
    public Field FILL__FILLOPACITY_Field;
    public Field FILL__NOFILLHITTEST_Field;
    public Field TEXT__SIZE_TEXT_TO_FIT_SHAPE_Field;

    /**
     * Picture-type constants. The field names differ by mode, but the handles are the same three
     * fields, so addPicture(data) works unchanged in either mode.
     */
    public Field jpegField;
    public Field wmfField;
    public Field pngField;

    /**
     * Shape-type constants from ShapeTypes, loaded in both modes.
     */
    public Field shapeRectField;
    public Field shapeParallelogramField;
    public Field shapeDiamondField;
    public Field shapeRNDRectField;
    public Field shapeEllipseField;
    public Field shapeCanField;
    public Field shapeCubeField;

    /**
     * Throws on the first missing class, method or field, because every getDeclaredMethod or
     * getDeclaredField lookup throws rather than returning null. A caller therefore never receives
     * a half-filled instance.
     */
    public PoiPptLib(boolean isXSLF) throws Exception {
        // Assigned before the loader is chosen because createClassLoader, getJarList and every
        // later loader branch on this flag.
        this.isXSLF = isXSLF;
        // One loader per mode is held in a static field and created once under the class lock.
        // Every later instance of the same mode reuses it.
        synchronized (PoiPptLib.class) {
            // The two modes never share a loader, since their jar lists differ.
            if (isXSLF) {
                if (poiPPTXClassLoader == null) {
                    poiPPTXClassLoader = createClassLoader();
                } else {
                    setClassLoader(poiPPTXClassLoader);
                }
            } else if (poiPPTClassLoader == null) {
                poiPPTClassLoader = createClassLoader();
            } else {
                setClassLoader(poiPPTClassLoader);
            }
        }
        // The order is fixed. loadClasses must come first because every later step reads the Class
        // fields it sets, and loadMethods must precede any wrapper use.
        loadClasses();
        loadConstructors();
        loadMethods();
        loadFields();
    }

    public void loadClasses() throws Exception {
        // ShapeTypes and the Escher record classes are needed in both modes.
        shapeTypeClass = loadClass("org.apache.poi.sl.usermodel.ShapeTypes");
        EscherSpRecordClass = loadClass("org.apache.poi.ddf.EscherSpRecord");
        EscherPropertiesClass = loadClass("org.apache.poi.ddf.EscherProperties");
        EscherOptRecordClass = loadClass("org.apache.poi.ddf.EscherOptRecord");
        // HSLF mode loads the model classes that the Shape wrapper hierarchy and the text-run
        // wrappers use.
        if (!isXSLF) {
            shapeClass = loadClass("org.apache.poi.hslf.model.Shape");
            pPGraphics2DClass = loadClass("org.apache.poi.hslf.model.PPGraphics2D");
            simpleShapeClass = loadClass("org.apache.poi.hslf.model.SimpleShape");
            shapeGroupClass = loadClass(
                    "org.apache.poi.hslf.model.ShapeGroup");

            pictureClass = loadClass("org.apache.poi.hslf.model.Picture");
            lineClass = loadClass("org.apache.poi.hslf.model.Line");
            autoShapeClass = loadClass("org.apache.poi.hslf.model.AutoShape");
            textBoxClass = loadClass("org.apache.poi.hslf.model.TextBox");
            textShapeClass = loadClass("org.apache.poi.hslf.model.TextShape");
            textRunClass = loadClass("org.apache.poi.hslf.model.TextRun");
            richTextRunClass = loadClass("org.apache.poi.hslf.usermodel.RichTextRun");
            freeFormClass = loadClass("org.apache.poi.hslf.model.Freeform");

            slideShowClass = loadClass("org.apache.poi.hslf.usermodel.SlideShow");
            sheetClass = loadClass("org.apache.poi.hslf.model.Sheet");
        } else {
            // Here textBoxClass, slideShowClass, sheetClass and pictureClass point at XSLF
            // classes, so code that reads these shared fields gets the class for the current mode.
            textBoxClass = loadClass("org.apache.poi.xslf.usermodel.XSLFTextBox");
            XSLFTextRunClass = loadClass("org.apache.poi.xslf.usermodel.XSLFTextRun");
            XSLFTextParagraphClass = loadClass("org.apache.poi.xslf.usermodel.XSLFTextParagraph");
            slideShowClass = loadClass("org.apache.poi.xslf.usermodel.XMLSlideShow");
            sheetClass = loadClass("org.apache.poi.xslf.usermodel.XSLFSheet");
            XSLFTableClass = loadClass("org.apache.poi.xslf.usermodel.XSLFTable");
            XSLFTableCellClass = loadClass("org.apache.poi.xslf.usermodel.XSLFTableCell");
            XSLFTableRowClass = loadClass("org.apache.poi.xslf.usermodel.XSLFTableRow");
            VerticalAlignmentXSLFClass = loadClass("org.apache.poi.xslf.usermodel.VerticalAlignment");
            LineDashClass = loadClass("org.apache.poi.xslf.usermodel.LineDash");
            TextAlignXSLFClass = loadClass("org.apache.poi.xslf.usermodel.TextAlign");
            XSLFPictureShapeClass = loadClass("org.apache.poi.xslf.usermodel.XSLFPictureShape");
            // In XSLF mode pictureClass is the picture-data class, because that is where
            // loadPictureFields finds the PICTURE_TYPE constants. It is not a shape class.
            pictureClass = loadClass("org.apache.poi.xslf.usermodel.XSLFPictureData");
            XSLFAutoShapeClass = loadClass("org.apache.poi.xslf.usermodel.XSLFAutoShape");
            XSLFShapeTypeClass = loadClass("org.apache.poi.xslf.usermodel.XSLFShapeType");
            XSLFFreeformShapeClass = loadClass("org.apache.poi.xslf.usermodel.XSLFFreeformShape");
            // getEnumConstants returns null for a class that is not an enum, so these arrays are
            // only usable if the loaded classes are enums.
            shapeTypeEnum = XSLFShapeTypeClass.getEnumConstants();
            textAlignEnum = TextAlignXSLFClass.getEnumConstants();
            verticalEnum = VerticalAlignmentXSLFClass.getEnumConstants();
            lineDashEnum = LineDashClass.getEnumConstants();
        }
    }

    /**
     * Reads the same four enum arrays from the classes loadClasses set, so it must run after
     * loadClasses. In HSLF mode it does nothing.
     */
    private void loadConstructors() throws Exception {
        if (isXSLF) {
            shapeTypeEnum = XSLFShapeTypeClass.getEnumConstants();
            textAlignEnum = TextAlignXSLFClass.getEnumConstants();
            verticalEnum = VerticalAlignmentXSLFClass.getEnumConstants();
            lineDashEnum = LineDashClass.getEnumConstants();
        }
    }

    /**
     * The first four loaders run in both modes. Within each branch the order decides which lookup
     * survives for the shared Method fields.
     */
    private void loadMethods() throws Exception {
        loadSlideShowMethods();
        loadSheetMethods();
        loadFreeFormMethods();
        loadEscherSpRecordMethods();
        // HSLF branch: loadLineMethods runs here and sets the line handles that every HSLF Shape
        // wrapper forwards to.
        if (!isXSLF) {
            loadShapeMethods();
            loadShapeGroupMethods();
            loadTextShapeMethods();
            loadTextRunMethods();
            loadRichTextRunMethods();
            loadLineMethods();
            loadTextBoxMethods();
        } else {
            // XSLF branch: the table-cell loader and the autoshape loader both run after the
            // text-box loader and overwrite some of its shared fields. The run loader sets the
            // font handles.
            loadXSLFTextBoxMethods();
            loadXSLFTableMethods();
            loadXSLFTableRowMethods();
            loadXSLFTableCellMethods();
            loadXSLFTextParagraphMethods();
            loadXSLFTextRunMethods();
            loadXSLFPictureMethods();
            loadXSLFAutoShapeMethods();
        }
    }

    //SlideShow methods
    public void loadSlideShowMethods() throws Exception {
        // The handles are looked up on slideShowClass, which loadClasses points at the class for
        // the current mode.
        setPageSizeMethod = slideShowClass.getDeclaredMethod("setPageSize",
                Dimension.class);
        createSlideMethod = slideShowClass.getDeclaredMethod("createSlide");
        addPictureMethod = slideShowClass.getDeclaredMethod("addPicture",
                byte[].class, int.class);
        if (!isXSLF) {
            writeMethod = slideShowClass.getDeclaredMethod("write",
                    OutputStream.class);
        } else {
            // getDeclaredMethod only finds methods declared by that exact class, not inherited
            // ones. So in XSLF mode write is looked up on XMLSlideShow's direct superclass.
            writeMethod = slideShowClass.getSuperclass().getDeclaredMethod("write",
                    OutputStream.class);
        }
    }

    //XSLFPictureShape
    public void loadXSLFPictureMethods() throws Exception {
        // setAnchor is looked up one level above XSLFPictureShape, for the same inherited-method
        // reason.
        setAnchorMethod_XSLFPicture = XSLFPictureShapeClass.getSuperclass().getDeclaredMethod("setAnchor", Rectangle2D.class);
    }

    public void loadShapeMethods() throws Exception {
        setAnchorMethod_Shape = shapeClass.getDeclaredMethod("setAnchor",
                Rectangle2D.class);
        getEscherChildMethod = shapeClass.getDeclaredMethod("getEscherChild",
                int.class);
        getEscherOptRecordMethod = shapeClass.getDeclaredMethod("getEscherOptRecord");
        // This overload takes an EscherOptRecord as its first argument, so EscherOptRecordClass
        // must already be loaded.
        setEscherPropertyStaticMethod = shapeClass.getDeclaredMethod("setEscherProperty",
                EscherOptRecordClass, short.class, int.class);
        setEscherPropertyMethod = shapeClass.getDeclaredMethod("setEscherProperty",
                short.class, int.class);
    }

    public void loadShapeGroupMethods() throws Exception {
        // The group's setAnchor takes a Rectangle, not a Rectangle2D, so it is a different lookup
        // from Shape's setAnchor.
        setAnchorMethod_ShapeGroup = shapeGroupClass.getDeclaredMethod(
                "setAnchor", Rectangle.class);
        setCoordinatesMethod = shapeGroupClass.getDeclaredMethod(
                "setCoordinates", Rectangle2D.class);
    }

    //Sheet methods
    public void loadSheetMethods() throws Exception {
        // HSLF sheets receive shapes that were built separately. XSLF sheets create their own
        // shapes, so only the create methods are looked up.
        if (!isXSLF) {
            addShapeMethod = sheetClass.getDeclaredMethod("addShape", shapeClass);
        } else {
            createTableMethod = sheetClass.getDeclaredMethod("createTable");
            createTextBoxMethod = sheetClass.getDeclaredMethod("createTextBox");
            // createPicture takes the int index that SlideShow.addPicture returns.
            createPictureMethod = sheetClass.getDeclaredMethod("createPicture", int.class);
            createAutoShapeMethod = sheetClass.getDeclaredMethod("createAutoShape");
            createFreeformMethod = sheetClass.getDeclaredMethod("createFreeform");
        }
    }

    /**
     * TextShape's margins take float values, unlike the double insets in XSLF.
     */
    public void loadTextShapeMethods() throws Exception {
        setMarginBottomMethod = textShapeClass.getDeclaredMethod(
                "setMarginBottom", float.class);
        setMarginLeftMethod = textShapeClass.getDeclaredMethod("setMarginLeft",
                float.class);
        setMarginRightMethod = textShapeClass.getDeclaredMethod(
                "setMarginRight", float.class);
        setMarginTopMethod = textShapeClass.getDeclaredMethod("setMarginTop",
                float.class);
    }

    /**
     * Both handles come from textShapeClass, which is where the HSLF TextBox inherits them from.
     */
    public void loadTextBoxMethods() throws Exception {
        setVerticalAlignmentMethod = textShapeClass.getDeclaredMethod(
                "setVerticalAlignment", int.class);
        createTextRunMethod = textShapeClass.getDeclaredMethod("createTextRun");
    }

    /**
     * Walks fixed depths up XSLFTextBox's superclass chain because getDeclaredMethod ignores
     * inherited methods. If the library's class hierarchy has a different depth, these lookups
     * throw NoSuchMethodException.
     */
    public void loadXSLFTextBoxMethods() throws Exception {
        //super class!
        setTextBoxAnchorMethod = textBoxClass.getSuperclass().getSuperclass().getSuperclass().getDeclaredMethod("setAnchor", Rectangle2D.class);

        // Text-specific setters sit two levels up, while anchor, fill, line and XML accessors sit
        // three levels up.
        setVerticalAlignmentMethod = textBoxClass.getSuperclass().getSuperclass().getDeclaredMethod("setVerticalAlignment", VerticalAlignmentXSLFClass);
        addNewTextParagraphXSLFMethod = textBoxClass.getSuperclass().getSuperclass().getDeclaredMethod("addNewTextParagraph");

        setTopInsetMethod = textBoxClass.getSuperclass().getSuperclass().getDeclaredMethod("setTopInset", double.class);
        setBottomInsetMethod = textBoxClass.getSuperclass().getSuperclass().getDeclaredMethod("setBottomInset", double.class);
        setRightInsetMethod = textBoxClass.getSuperclass().getSuperclass().getDeclaredMethod("setRightInset", double.class);
        setLeftInsetMethod = textBoxClass.getSuperclass().getSuperclass().getDeclaredMethod("setLeftInset", double.class);
        setFillColorMethod = textBoxClass.getSuperclass().getSuperclass().getSuperclass().getDeclaredMethod("setFillColor", Color.class);
        setLineWidthMethod = textBoxClass.getSuperclass().getSuperclass().getSuperclass().getDeclaredMethod("setLineWidth", double.class);
        setLineColorMethod = textBoxClass.getSuperclass().getSuperclass().getSuperclass().getDeclaredMethod("setLineColor", Color.class);
        setLineDashMethod = textBoxClass.getSuperclass().getSuperclass().getSuperclass().getDeclaredMethod("setLineDash", LineDashClass);
        getXmlObjectMethod = textBoxClass.getSuperclass().getSuperclass().getSuperclass().getDeclaredMethod("getXmlObject");

    }

    /**
     * appendText and getRichTextRuns let TextBox.appendText get or extend the rich runs of a
     * single text run.
     */
    public void loadTextRunMethods() throws Exception {
        this.appendTextMethod = textRunClass.getDeclaredMethod("appendText",
                String.class);
        this.getRichTextRunsMethod = textRunClass.getDeclaredMethod("getRichTextRuns");
    }

    /**
     * addNewTextParagraph and clearText sit one level above the cell class. This assignment
     * replaces the text-box loader's addNewTextParagraphXSLFMethod.
     */
    public void loadXSLFTableCellMethods() throws Exception {
        addNewTextParagraphXSLFMethod = XSLFTableCellClass.getSuperclass().getDeclaredMethod("addNewTextParagraph");
        clearTextXSLFMethod = XSLFTableCellClass.getSuperclass().getDeclaredMethod("clearText");

        // The border, fill, alignment and inset setters are declared on the cell class itself.
        setBorderRightColorXSLFMethod = XSLFTableCellClass.getDeclaredMethod("setBorderRightColor", Color.class);
        setBorderLeftColorXSLFMethod = XSLFTableCellClass.getDeclaredMethod("setBorderLeftColor", Color.class);
        setBorderTopColorXSLFMethod = XSLFTableCellClass.getDeclaredMethod("setBorderTopColor", Color.class);
        setBorderBottomColorXSLFMethod = XSLFTableCellClass.getDeclaredMethod("setBorderBottomColor", Color.class);
        setVerticalAlignmentXSLFMethod = XSLFTableCellClass.getDeclaredMethod("setVerticalAlignment", VerticalAlignmentXSLFClass);

        setCellFillColorMethod = XSLFTableCellClass.getDeclaredMethod("setFillColor", Color.class);
        setBorderRightMethod = XSLFTableCellClass.getDeclaredMethod("setBorderRight", double.class);
        setBorderLeftMethod = XSLFTableCellClass.getDeclaredMethod("setBorderLeft", double.class);
        setBorderTopMethod = XSLFTableCellClass.getDeclaredMethod("setBorderTop", double.class);
        setBorderBottomMethod = XSLFTableCellClass.getDeclaredMethod("setBorderBottom", double.class);

        setTopInsetMethod_Cell = XSLFTableCellClass.getDeclaredMethod("setTopInset", double.class);//setTopInset
        setBottomInsetMethod_Cell = XSLFTableCellClass.getDeclaredMethod("setBottomInset", double.class);//setBottomInset
        setLeftInsetMethod_Cell = XSLFTableCellClass.getDeclaredMethod("setLeftInset", double.class);//setLeftInset
        setRightInsetMethod_Cell = XSLFTableCellClass.getDeclaredMethod("setRightInset", double.class);//setRightInset
        // This replaces the text-box loader's setLineDashMethod, and is itself replaced later by
        // the autoshape loader.
        setLineDashMethod = XSLFTableCellClass.getSuperclass().getSuperclass().getDeclaredMethod("setLineDash", LineDashClass);

    }

    /**
     * The HSLF run setters take int sizes, int spacing and int alignment codes.
     */
    public void loadRichTextRunMethods() throws Exception {
        setTextMethod = richTextRunClass.getDeclaredMethod("setText",
                String.class);
        setFontNameMethod = richTextRunClass.getDeclaredMethod("setFontName",
                String.class);
        setFontSizeMethod = richTextRunClass.getDeclaredMethod("setFontSize",
                int.class);
        setFontColorMethod = richTextRunClass.getDeclaredMethod("setFontColor",
                Color.class);
        setAlignmentMethod = richTextRunClass.getDeclaredMethod("setAlignment",
                int.class);
        setBoldMethod = richTextRunClass.getDeclaredMethod("setBold",
                boolean.class);
        setItalicMethod = richTextRunClass.getDeclaredMethod("setItalic",
                boolean.class);
        setUnderlinedMethod = richTextRunClass.getDeclaredMethod(
                "setUnderlined", boolean.class);
        setLineSpacingMethod = richTextRunClass.getDeclaredMethod(
                "setLineSpacing", int.class);
        setIndentLevelMethod = richTextRunClass.getDeclaredMethod(
                "setIndentLevel", int.class);
    }

    /**
     * In XSLF mode this also assigns four shared line and fill handles three levels above
     * XSLFFreeformShape. Later loaders in the XSLF branch overwrite all four.
     */
    public void loadFreeFormMethods() throws Exception {
        if (!isXSLF) {
            setPathMethod = freeFormClass.getDeclaredMethod("setPath",
                    GeneralPath.class);
        } else {
            setPathMethod = XSLFFreeformShapeClass.getDeclaredMethod("setPath", GeneralPath.class);
            setLineColorMethod = XSLFFreeformShapeClass.getSuperclass().getSuperclass().getSuperclass().getDeclaredMethod("setLineColor", Color.class);
            setLineDashMethod = XSLFFreeformShapeClass.getSuperclass().getSuperclass().getSuperclass().getDeclaredMethod("setLineDash", LineDashClass);
            setLineWidthMethod = XSLFFreeformShapeClass.getSuperclass().getSuperclass().getSuperclass().getDeclaredMethod("setLineWidth", double.class);
            setFillColorMethod = XSLFFreeformShapeClass.getSuperclass().getSuperclass().getSuperclass().getDeclaredMethod("setFillColor", Color.class);
        }
    }

    /**
     * getFlags returns an int, which Shape.setFlipHorizontal reads as an Integer, changes and
     * writes back through setFlags.
     */
    public void loadEscherSpRecordMethods() throws Exception {
        getFlagsMethod = EscherSpRecordClass.getDeclaredMethod("getFlags");
        setFlagsMethod = EscherSpRecordClass
                .getDeclaredMethod("setFlags", int.class);
    }

    /**
     * Looked up on SimpleShape so that every HSLF Shape wrapper can forward line calls to one set
     * of handles.
     */
    public void loadLineMethods() throws Exception {
        setLineColorMethod = simpleShapeClass.getDeclaredMethod("setLineColor",
                Color.class);
        setLineStyleMethod = simpleShapeClass.getDeclaredMethod("setLineStyle",
                int.class);
        setLineDashingMethod = simpleShapeClass.getDeclaredMethod(
                "setLineDashing", int.class);
        setLineWidthMethod = simpleShapeClass.getDeclaredMethod("setLineWidth",
                double.class);
    }


    //Table....
    public void loadXSLFTableMethods() throws Exception {
        // addRow and mergeCells are declared on the table class. setAnchor is inherited, so it is
        // looked up on the superclass.
        addRowXSLFMethod = XSLFTableClass.getDeclaredMethod("addRow");
        setColumnWidthXSLFMethod = XSLFTableClass.getDeclaredMethod("setColumnWidth", int.class, double.class);
        setAnchorXSLFMethod = XSLFTableClass.getSuperclass().getDeclaredMethod("setAnchor", Rectangle2D.class);
        // The four int parameters are firstRow, lastRow, firstCol and lastCol, in the order
        // XSLFTable.mergeCells passes them.
        mergeCellsMethod = XSLFTableClass.getDeclaredMethod("mergeCells", int.class, int.class, int.class, int.class);

    }

    public void loadXSLFTableRowMethods() throws Exception {
        // Row handles. addCell returns the new cell, which XSLFTableRow wraps.
        addCellXSLFMethod = XSLFTableRowClass.getDeclaredMethod("addCell");
        setHeightXSLFMethod = XSLFTableRowClass.getDeclaredMethod("setHeight", double.class);
    }

    public void loadXSLFTextParagraphMethods() throws Exception {
        // Paragraph spacing, indent and margin setters all take doubles. setTextAlign takes a
        // TextAlign constant.
        addNewTextRunXSLFMethod = XSLFTextParagraphClass.getDeclaredMethod("addNewTextRun");
        setLineSpacingXSLFMethod = XSLFTextParagraphClass.getDeclaredMethod("setLineSpacing", double.class);
        setTextAlignXSLFMethod = XSLFTextParagraphClass.getDeclaredMethod("setTextAlign", TextAlignXSLFClass);
        setIndentMethod = XSLFTextParagraphClass.getDeclaredMethod("setIndent", double.class);
        setLeftMarginMethod = XSLFTextParagraphClass.getDeclaredMethod("setLeftMargin", double.class);
        setSpaceAfterMethod = XSLFTextParagraphClass.getDeclaredMethod("setSpaceAfter", double.class);
    }

    public void loadXSLFTextRunMethods() throws Exception {

        // These reuse setFontColorMethod, setBoldMethod and setItalicMethod, which in HSLF mode
        // hold RichTextRun methods instead.
        setTextXSLFMethod = XSLFTextRunClass.getDeclaredMethod("setText", String.class);
        setFontSizeXSLFMethod = XSLFTextRunClass.getDeclaredMethod("setFontSize", double.class);
        getTextXSLFMethod = XSLFTextRunClass.getDeclaredMethod("getText");
        setFontColorMethod = XSLFTextRunClass.getDeclaredMethod("setFontColor", Color.class);
        setFontFamilyMethod = XSLFTextRunClass.getDeclaredMethod("setFontFamily", String.class);
        setBoldMethod = XSLFTextRunClass.getDeclaredMethod("setBold", boolean.class);
        setItalicMethod = XSLFTextRunClass.getDeclaredMethod("setItalic", boolean.class);
        setUnderLineMethod = XSLFTextRunClass.getDeclaredMethod("setUnderline", boolean.class);
        setStrikethroughMethod = XSLFTextRunClass.getDeclaredMethod("setStrikethrough", boolean.class);
        setCharacterSpacingMethod = XSLFTextRunClass.getDeclaredMethod("setCharacterSpacing", double.class);

    }

    /**
     * Every autoshape setter is two levels above XSLFAutoShape. The fill and line-dash lookups
     * here are the last ones assigned in XSLF mode.
     */
    public void loadXSLFAutoShapeMethods() throws Exception {

        setLineWidth_AutoShapeMethod = XSLFAutoShapeClass.getSuperclass().getSuperclass().getDeclaredMethod("setLineWidth", double.class);
        setAnchor_AutoShapeMethod = XSLFAutoShapeClass.getSuperclass().getSuperclass().getDeclaredMethod("setAnchor", Rectangle2D.class);
        setLineColor_AutoShapeMethod = XSLFAutoShapeClass.getSuperclass().getSuperclass().getDeclaredMethod("setLineColor", Color.class);
        setShapeTypeMethod = XSLFAutoShapeClass.getSuperclass().getSuperclass().getDeclaredMethod("setShapeType", XSLFShapeTypeClass);
        setLineDashMethod = XSLFAutoShapeClass.getSuperclass().getSuperclass().getDeclaredMethod("setLineDash", LineDashClass);
        setFillColorMethod = XSLFAutoShapeClass.getSuperclass().getSuperclass().getDeclaredMethod("setFillColor", Color.class);
        setFlipHorizontalMethod = XSLFAutoShapeClass.getSuperclass().getSuperclass().getDeclaredMethod("setFlipHorizontal", boolean.class);

    }


    /**
     * The first four loaders run in both modes. The text-box and line constants exist only for
     * HSLF.
     */
    private void loadFields() throws Exception {
        loadEscherSpRecordFields();
        loadEscherPropertiesFields();
        loadPictureFields();
        // Despite its name, this reads the seven ShapeTypes fields.
        loadShapeTypeMethods();
        if (!isXSLF) {
            loadTextBoxFields();
            loadLineFields();
        }
    }

    public void loadTextBoxFields() throws Exception {
        // Vertical anchor and horizontal alignment constants, both on TextShape.
        anchorTopField = textShapeClass.getDeclaredField("AnchorTop");
        anchorMiddleField = textShapeClass.getDeclaredField("AnchorMiddle");
        anchorBottomField = textShapeClass.getDeclaredField("AnchorBottom");
        alignLeftField = textShapeClass.getDeclaredField("AlignLeft");
        alignRightField = textShapeClass.getDeclaredField("AlignRight");
        alignCenterField = textShapeClass.getDeclaredField("AlignCenter");
        alignJustifyField = textShapeClass.getDeclaredField("AlignJustify");
    }

    public void loadLineFields() throws Exception {
        // Constants for Shape.setLineStyle and setLineDashing.
        lineDoubleField = lineClass.getDeclaredField("LINE_DOUBLE");
        penDOTGELField = lineClass.getDeclaredField("PEN_DOTGEL");
        penDASHDOTGELField = lineClass.getDeclaredField("PEN_DASHDOTGEL");
        penDASHDOTField = lineClass.getDeclaredField("PEN_DASHDOT");
    }

    public void loadEscherSpRecordFields() throws Exception {

        // FLAG_FLIPHORIZ is the bit that setFlipHorizontal sets or clears. RECORD_ID selects the
        // EscherSpRecord child.
        FLAG_FLIPHORIZ_Field = EscherSpRecordClass
                .getDeclaredField("FLAG_FLIPHORIZ");
        RECORD_ID_Field = EscherSpRecordClass.getDeclaredField("RECORD_ID");

    }

    public void loadEscherPropertiesFields() throws Exception {
        // Property ids read with getShort(null) and passed to setEscherProperty.
        FILL__FILLCOLOR_Field = EscherPropertiesClass
                .getDeclaredField("FILL__FILLCOLOR");
        FILL__FILLOPACITY_Field = EscherPropertiesClass
                .getDeclaredField("FILL__FILLOPACITY");
        FILL__NOFILLHITTEST_Field = EscherPropertiesClass
                .getDeclaredField("FILL__NOFILLHITTEST");
        TEXT__SIZE_TEXT_TO_FIT_SHAPE_Field = EscherPropertiesClass
                .getDeclaredField("TEXT__SIZE_TEXT_TO_FIT_SHAPE");


    }

    public void loadPictureFields() throws Exception {
        // The same three fields are filled in both modes, under each library's own constant names.
        if (!isXSLF) {
            jpegField = pictureClass.getDeclaredField("JPEG");
            wmfField = pictureClass.getDeclaredField("WMF");
            pngField = pictureClass.getDeclaredField("PNG");
        } else {
            jpegField = pictureClass.getDeclaredField("PICTURE_TYPE_JPEG");
            wmfField = pictureClass.getDeclaredField("PICTURE_TYPE_WMF");
            pngField = pictureClass.getDeclaredField("PICTURE_TYPE_PNG");
        }
    }

    public void loadShapeTypeMethods() throws Exception {
        // These constants are read from ShapeTypes in both modes, while XSLF autoshapes take their
        // shape type from shapeTypeEnum.
        shapeRectField = shapeTypeClass.getDeclaredField("Rectangle");
        shapeParallelogramField = shapeTypeClass.getDeclaredField("Parallelogram");
        shapeDiamondField = shapeTypeClass.getDeclaredField("Diamond");
        shapeRNDRectField = shapeTypeClass.getDeclaredField("RoundRectangle");
        shapeEllipseField = shapeTypeClass.getDeclaredField("Ellipse");
        shapeCanField = shapeTypeClass.getDeclaredField("Can");
        shapeCubeField = shapeTypeClass.getDeclaredField("Cube");
    }

    /**
     * The XSLF list adds the OOXML, schema and XML-binding jars to the jars both modes share.
     */
    @Override
    public String[] getJarList() {
        String[] jarList;
        if (!isXSLF) {
            jarList = new String[]{"poi-3.12-20150511.jar", "poi-scratchpad-3.12-20150511.jar", "commons-codec-1.9.jar"};
        } else {
            jarList = new String[]{"poi-3.12-20150511.jar", "poi-ooxml-3.12-20150511.jar", "poi-ooxml-schemas-3.12-20150511.jar", "poi-scratchpad-3.12-20150511.jar", "xmlbeans-2.6.0-m2soft.jar", "commons-codec-1.9.jar"};
        }
        return jarList;
    }

    //Constructors

    public PPGraphics2D newPPGraphics2D(ShapeGroup shapeGroup) throws Exception {
        // These factories exist because most wrapper constructors are private inner-class
        // constructors that need this instance's handles. Those that use HSLF-only class fields
        // only work in HSLF mode.
        return new PPGraphics2D(shapeGroup);
    }

    public SlideShow newSlideShow() throws Exception {
        // slideShowClass is set for the current mode, so this builds whichever slide show matches
        // isXSLF.
        return new SlideShow();
    }

    public ShapeGroup newShapeGroup() throws Exception {
        return new ShapeGroup();
    }

    public Picture newPicture(int index) throws Exception {
        // The index is paired with int.class, matching the int argument the picture constructor is
        // given.
        Params param = new Params();
        param.add(int.class, index);
        return new Picture(param);
    }

    public Line newLine() throws Exception {
        return new Line();
    }

    public AutoShape newAutoShape(int shapeType) throws Exception {
        // The shape type is passed as an int paired with int.class, like the picture index.
        Params param = new Params();
        param.add(int.class, shapeType);
        return new AutoShape(param);
    }

    public TextBox newTextBox() throws Exception {
        return new TextBox();
    }

    public Freeform newFreeform() throws Exception {
        return new Freeform();
    }

    /**
     * Built around the group's underlying object, so drawing through the Graphics2D adds shapes to
     * that group.
     */
    public class PPGraphics2D extends LoadedClass {
        public PPGraphics2D(ShapeGroup shapeGroup) throws Exception {
            super(pPGraphics2DClass, shapeGroup.obj);
        }

        public Graphics2D getGraphics2D() {
            // The cast assumes the wrapped object implements java.awt.Graphics2D.
            return (Graphics2D) obj;
        }
    }

    /**
     * Entry point of the wrapper chain. Slides and pictures are created from here.
     */
    public class SlideShow extends LoadedClass {

        public SlideShow() throws Exception {
            super(slideShowClass);
        }

        public void setPageSize(int width, int height) throws Exception {
            // Width and height are packed into a Dimension because the looked-up setPageSize takes
            // one.
            setPageSizeMethod.invoke(obj, new Dimension(width, height));
        }

        public Sheet createSlide() throws Exception {
            Object sheet = createSlideMethod.invoke(obj);
            // The slide is wrapped with a back reference so Sheet.getSlideShow can return this
            // wrapper.
            return new Sheet(sheet, this);
        }

        public int addPicture(byte[] data) throws Exception {
            // Defaults to the JPEG type, read as a static int from jpegField.
            return addPicture(data, jpegField.getInt(null));
        }

        public int addPicture(byte[] data, int type) throws Exception {
            // The result is unboxed from the Integer that invoke returns. It is the picture index
            // that createPicture and newPicture take.
            return (Integer) addPictureMethod.invoke(obj, data, type);
        }

        public void write(OutputStream outputStream) throws Exception {
            writeMethod.invoke(obj, outputStream);
        }
    }

    /**
     * Base wrapper for HSLF shapes. Subclasses pass their own class handle to the constructor.
     */
    public class Shape extends LoadedClass {

        private Shape() throws Exception {
            super(shapeClass);
        }

        /**
         * The varargs form lets subclasses such as ShapeGroup and Line pass only a class.
         */
        public Shape(Class<?> cls, Object... constructorParams) throws Exception {
            super(cls, constructorParams);
        }

        public Shape(Class<?> cls, Params param) throws Exception {
            super(cls, param);
        }

        public void setAnchor(Rectangle2D anchor) throws Exception {
            setAnchorMethod_Shape.invoke(obj, anchor);
        }

        public void setLineColor(Color rgb) throws Exception {
            // In HSLF mode this forwards to SimpleShape's setter assigned by loadLineMethods.
            setLineColorMethod.invoke(obj, rgb);
        }

        public void setLineStyle(int lineStyle) throws Exception {
            setLineStyleMethod.invoke(obj, lineStyle);
        }

        public void setLineDashing(int lineStyle) throws Exception {
            setLineDashingMethod.invoke(obj, lineStyle);
        }

        public void setLineWidth(double width) throws Exception {
            setLineWidthMethod.invoke(obj, width);
        }

        /**
         * Edits the shape's EscherSpRecord flags directly. For example, with flags 0b1010 and a
         * one-bit mask 0b0100, setting gives 0b1110 and clearing gives 0b1010, and all other bits
         * stay as they were.
         */
        public void setFlipHorizontal(boolean flip) throws Exception {
            // getShort returns a short, which invoke widens to the int parameter of
            // getEscherChild.
            Object spRecord = getEscherChildMethod.invoke(obj,
                    RECORD_ID_Field.getShort(null));
            Integer flags = (Integer) getFlagsMethod.invoke(spRecord);
            if (flip) {
                flags |= FLAG_FLIPHORIZ_Field.getInt(null);
            } else {
                flags &= ~FLAG_FLIPHORIZ_Field.getInt(null);
            }
            // The new value has to be written back, because the local Integer is a copy of the
            // flags, not a view of them.
            setFlagsMethod.invoke(spRecord, flags);
        }

        /**
         * Writes fill properties straight into the shape's Escher option record through the static
         * setEscherProperty overload.
         */
        public void setForegroundColor(int color, boolean isTransparent) throws Exception {
            Object opt = getEscherOptRecordMethod.invoke(obj);
            // For this one colour value with transparency, only the no-fill hit-test property is
            // written, and the fill colour is left untouched.
            if (color == 0xFFFFF && isTransparent) {
                setEscherPropertyStaticMethod.invoke(null, opt,
                        FILL__NOFILLHITTEST_Field.getShort(null), 0x150000);
            } else {
                // Otherwise the colour is written first, opacity is added only if transparency is
                // requested, and then the hit-test property gets a different value from the one in
                // the branch above.
                setEscherPropertyStaticMethod.invoke(null, opt,
                        FILL__FILLCOLOR_Field.getShort(null), color);
                if (isTransparent) {
                    setEscherPropertyStaticMethod.invoke(null, opt,
                            FILL__FILLOPACITY_Field.getShort(null), 0x00C000);
                }
                setEscherPropertyStaticMethod.invoke(null, opt,
                        FILL__NOFILLHITTEST_Field.getShort(null), 0x150011);
            }
        }
    }

    /**
     * Group wrapper. Its Rectangle-based setAnchor overloads Shape's Rectangle2D version, so the
     * argument type chooses which handle runs.
     */
    public class ShapeGroup extends Shape {

        private ShapeGroup() throws Exception {
            super(shapeGroupClass);
        }

        public void setAnchor(Rectangle anchor) throws Exception {
            setAnchorMethod_ShapeGroup.invoke(obj, anchor);
        }

        /**
         * Forwards to the group's setCoordinates, a separate call from setAnchor.
         */
        public void setCoordinates(Rectangle2D anchor) throws Exception {
            setCoordinatesMethod.invoke(obj, anchor);
        }
    }

    /**
     * Meant for HSLF mode, where pictureClass is the picture shape. In XSLF mode that field holds
     * the picture-data class.
     */
    public class Picture extends Shape {

        private Picture(Params param) throws Exception {
            super(pictureClass, param);
        }
    }

    public class Line extends Shape {

        private Line() throws Exception {
            super(lineClass);
        }
    }

    public class AutoShape extends Shape {

        private AutoShape(Params param) throws Exception {
            super(autoShapeClass, param);
        }
    }

    /**
     * Wraps a slide returned by createSlide. The create methods work only in XSLF mode, and
     * addShape has an effect only in HSLF mode.
     */
    public class Sheet extends LoadedClass {
        protected SlideShow slideShow;

        private Sheet(Object obj, SlideShow slideShow) {
            super(obj);
            this.slideShow = slideShow;
        }

        public void addShape(Shape shape) throws Exception {
            // In XSLF mode nothing happens, because shapes are created on the sheet through the
            // create methods instead.
            if (!isXSLF) {
                addShapeMethod.invoke(obj, shape.obj);
            }
        }

        public XSLFTextBox createTextBox() throws Exception {
            // Depends on handles assigned only when isXSLF is true.
            Object texBox = createTextBoxMethod.invoke(obj);
            return new XSLFTextBox(texBox);
        }

        public XSLFTable createTable() throws Exception {
            Object table = createTableMethod.invoke(obj);
            return new XSLFTable(table);
        }

        public XSLFPictureShape createPicture(int pic) throws Exception {
            // pic is the index returned by SlideShow.addPicture.
            Object picture = createPictureMethod.invoke(obj, pic);
            return new XSLFPictureShape(picture);
        }

        public XSLFAutoShape createAutoShape() throws Exception {
            Object autoShape = createAutoShapeMethod.invoke(obj);
            return new XSLFAutoShape(autoShape);
        }

        public XSLFFreeformShape createFreeform() throws Exception {
            Object freeform = createFreeformMethod.invoke(obj);
            return new XSLFFreeformShape(freeform);
        }

        public SlideShow getSlideShow() {
            return slideShow;
        }
    }

    /**
     * Forwards through shared handles. In XSLF mode, line colour and width come from the text-box
     * loader, and line dash and fill come from the autoshape loader.
     */
    public class XSLFFreeformShape extends LoadedClass {

        public XSLFFreeformShape(Object freeform) throws Exception {
            super(freeform);
        }

        public void setPath(GeneralPath path) throws Exception {
            setPathMethod.invoke(obj, path);
        }

        public void setLineColor(Color color) throws Exception {
            setLineColorMethod.invoke(obj, color);
        }

        public void setLineDash(Object lineDash) throws Exception {
            setLineDashMethod.invoke(obj, lineDash);
        }

        public void setFillColor(Color color) throws Exception {
            setFillColorMethod.invoke(obj, color);
        }

        public void setLineWidth(double lineWidth) throws Exception {
            setLineWidthMethod.invoke(obj, lineWidth);
        }
    }

    /**
     * Uses its own anchor, width and colour handles, plus the shared line-dash and fill handles
     * that its loader set last.
     */
    public class XSLFAutoShape extends LoadedClass {
        public XSLFAutoShape(Object autoShape) throws Exception {
            super(autoShape);
        }

        public void setAnchor(Rectangle2D anchor) throws Exception {
            setAnchor_AutoShapeMethod.invoke(obj, anchor);
        }

        public void setLineWidth(double width) throws Exception {
            setLineWidth_AutoShapeMethod.invoke(obj, width);
        }

        public void setLineColor(Color color) throws Exception {
            setLineColor_AutoShapeMethod.invoke(obj, color);
        }

        /**
         * shapeType should be an element of shapeTypeEnum, matching the setter's declared
         * parameter type.
         */
        public void setShapeType(Object shapeType) throws Exception {
            setShapeTypeMethod.invoke(obj, shapeType);
        }

        public void setLineDash(Object lineDash) throws Exception {
            setLineDashMethod.invoke(obj, lineDash);
        }

        public void setFillColor(Color color) throws Exception {
            setFillColorMethod.invoke(obj, color);
        }

        /**
         * Uses the library's own setter, whereas the HSLF Shape.setFlipHorizontal edits Escher
         * flag bits.
         */
        public void setFlipHorizontal(boolean flipHorizontal) throws Exception {
            setFlipHorizontalMethod.invoke(obj, flipHorizontal);
        }
    }

    /**
     * The package-private constructor means outside code gets instances only through
     * Sheet.createPicture.
     */
    public class XSLFPictureShape extends LoadedClass {

        XSLFPictureShape(Object picture) throws Exception {
            super(picture);
        }

        public void setAnchor(Rectangle2D anchor) throws Exception {
            setAnchorMethod_XSLFPicture.invoke(obj, anchor);
        }
    }

    /**
     * XSLF text box. Most calls arrive from Sheet.createTextBox, while the no-arg constructor
     * passes the class handle instead.
     */
    public class XSLFTextBox extends LoadedClass {

        public XSLFTextBox(Object textBox) throws Exception {
            super(textBox);
        }

        public XSLFTextBox() throws Exception {
            super(textBoxClass);
        }

        public void setAnchor(Rectangle2D anchor) throws Exception {
            setTextBoxAnchorMethod.invoke(obj, anchor);
        }

        public XSLFTextParagraph addNewTextParagraph() throws Exception {
            // The handle in use is the one loadXSLFTableCellMethods assigned, since it overwrote
            // the text-box lookup.
            Object p = addNewTextParagraphXSLFMethod.invoke(obj);
            return new XSLFTextParagraph(p);
        }

        public void setTopInset(double margin) throws Exception {
            setTopInsetMethod.invoke(obj, margin);
        }

        public void setBottomInset(double margin) throws Exception {
            setBottomInsetMethod.invoke(obj, margin);
        }

        public void setRightInset(double margin) throws Exception {
            setRightInsetMethod.invoke(obj, margin);
        }

        public void setLeftInset(double margin) throws Exception {
            setLeftInsetMethod.invoke(obj, margin);
        }

        /**
         * valign should be an element of verticalEnum.
         */
        public void setVerticalAlignment(Object valign) throws Exception {
            setVerticalAlignmentMethod.invoke(obj, valign);
        }

        public void setFillColor(Color color) throws Exception {
            setFillColorMethod.invoke(obj, color);
        }

        public void setLineWidth(double width) throws Exception {
            setLineWidthMethod.invoke(obj, width);
        }

        public void setLineColor(Color color) throws Exception {
            setLineColorMethod.invoke(obj, color);
        }

        /**
         * pen should be a LineDash constant from lineDashEnum.
         */
        public void setLineDash(Object pen) throws Exception {
            setLineDashMethod.invoke(obj, pen);
        }
    }

    /**
     * HSLF text box. It keeps one text run in textRunObj, created on the first appendText call.
     */
    public class TextBox extends Shape {
        Object textRunObj = null;

        private TextBox() throws Exception {
            super(textBoxClass);
            // Sets the text-to-fit property as soon as the box is built. The short id is widened
            // to the int parameter.
            setEscherPropertyMethod.invoke(obj,
                    TEXT__SIZE_TEXT_TO_FIT_SHAPE_Field.getShort(null), 0x200);
        }

        public void setMarginBottom(float margin) throws Exception {
            setMarginBottomMethod.invoke(obj, margin);
        }

        public void setMarginLeft(float margin) throws Exception {
            setMarginLeftMethod.invoke(obj, margin);
        }

        public void setMarginRight(float margin) throws Exception {
            setMarginRightMethod.invoke(obj, margin);
        }

        public void setMarginTop(float margin) throws Exception {
            setMarginTopMethod.invoke(obj, margin);
        }

        public void setVerticalAlignment(int alin) throws Exception {
            setVerticalAlignmentMethod.invoke(obj, alin);
        }

        /**
         * The first call creates the text run and sets content on its first rich run. Later calls
         * append to that same run, and each call returns a wrapper for the rich run that was
         * filled.
         */
        public RichTextRun appendText(String content) throws Exception {
            RichTextRun richTextRun = null;
            if (textRunObj == null) {
                textRunObj = createTextRunMethod.invoke(obj);
                // Assumes createTextRun yields a run with at least one rich run, because index 0
                // is read without a length check.
                Object[] objArr = (Object[]) getRichTextRunsMethod.invoke(textRunObj);
                richTextRun = new RichTextRun(objArr[0], content);
            } else {
                Object richTextRunObj = appendTextMethod.invoke(textRunObj, content);
                richTextRun = new RichTextRun(richTextRunObj);
            }
            return richTextRun;
        }
    }

    /**
     * Both constructors are private, so rich runs are obtained only through TextBox.appendText.
     */
    public class RichTextRun extends LoadedClass {

        private RichTextRun(Object textObj) {
            super(textObj);
        }

        /**
         * Used only for the first rich run, which already exists and needs its text replaced
         * rather than appended.
         */
        private RichTextRun(Object textObj, String content) throws Exception {
            super(textObj);
            setTextMethod.invoke(obj, content);
        }

        public void setFontName(String fontName) throws Exception {
            setFontNameMethod.invoke(obj, fontName);
        }

        public void setFontSize(int fontSize) throws Exception {
            setFontSizeMethod.invoke(obj, fontSize);
        }

        public void setFontColor(Color color) throws Exception {
            setFontColorMethod.invoke(obj, color);
        }

        /**
         * The alignment is an int code, the same type as the AlignLeft-style constants on
         * TextShape.
         */
        public void setAlignment(int align) throws Exception {
            setAlignmentMethod.invoke(obj, align);
        }

        public void setBold(boolean bold) throws Exception {
            setBoldMethod.invoke(obj, bold);
        }

        public void setItalic(boolean italic) throws Exception {
            setItalicMethod.invoke(obj, italic);
        }

        public void setUnderlined(boolean underline) throws Exception {
            setUnderlinedMethod.invoke(obj, underline);
        }

        public void setLineSpacing(int val) throws Exception {
            setLineSpacingMethod.invoke(obj, val);
        }

        public void setIndentLevel(int level) throws Exception {
            setIndentLevelMethod.invoke(obj, level);
        }
    }

    /**
     * HSLF freeform. Its path handle comes from the HSLF freeform class.
     */
    public class Freeform extends Shape {

        private Freeform() throws Exception {
            super(freeFormClass);
        }

        public void setPath(GeneralPath path) throws Exception {
            setPathMethod.invoke(obj, path);
        }
    }

    /**
     * Created only by Sheet.createTable. Rows are added through addRow, and each row wraps the
     * object the library returns.
     */
    public class XSLFTable extends LoadedClass {
        private XSLFTable(Object table) throws Exception {
            super(table);
        }

        public XSLFTableRow addRow() throws Exception {
            Object row = addRowXSLFMethod.invoke(obj);
            return new XSLFTableRow(row);
        }

        public void setColumnWidth(int idx, double width) throws Exception {
            setColumnWidthXSLFMethod.invoke(obj, idx, width);
        }

        public void setAnchor(Rectangle2D rectangle) throws Exception {
            setAnchorXSLFMethod.invoke(obj, rectangle);
        }

        public void mergeCells(int firstRow, int lastRow, int firstCol, int lastCol) throws Exception {
            // The argument order is rows then columns, as the handle was looked up with four ints.
            mergeCellsMethod.invoke(obj, firstRow, lastRow, firstCol, lastCol);
        }
    }

    public class XSLFTableRow extends LoadedClass {

        /**
         * Private, so rows come only from XSLFTable.addRow.
         */
        private XSLFTableRow(Object row) throws Exception {
            super(row);
        }

        public XSLFTableCell addCell() throws Exception {
            Object cell = addCellXSLFMethod.invoke(obj);
            return new XSLFTableCell(cell);
        }

        public void setHeight(double height) throws Exception {
            setHeightXSLFMethod.invoke(obj, height);
        }
    }

    /**
     * Wraps a cell from XSLFTableRow.addCell. Most handles come from loadXSLFTableCellMethods.
     */
    public class XSLFTableCell extends LoadedClass {

        private XSLFTableCell(Object cell) throws Exception {
            super(cell);
        }

        public XSLFTextParagraph addNewTextParagraph() throws Exception {
            // Shares addNewTextParagraphXSLFMethod with XSLFTextBox, and this field holds the cell
            // loader's lookup.
            Object p = addNewTextParagraphXSLFMethod.invoke(obj);
            return new XSLFTextParagraph(p);
        }

        public void clearText() throws Exception {
            clearTextXSLFMethod.invoke(obj);
        }

        public void setBorderRightColor(Color color) throws Exception {
            setBorderRightColorXSLFMethod.invoke(obj, color);
        }

        public void setBorderLeftColor(Color color) throws Exception {
            setBorderLeftColorXSLFMethod.invoke(obj, color);
        }

        public void setBorderTopColor(Color color) throws Exception {
            setBorderTopColorXSLFMethod.invoke(obj, color);
        }

        public void setBorderBottomColor(Color color) throws Exception {
            setBorderBottomColorXSLFMethod.invoke(obj, color);
        }

        public void setVerticalAlignment(Object valign) throws Exception {
            setVerticalAlignmentXSLFMethod.invoke(obj, valign);
        }

        public void setFillColor(Color color) throws Exception {
            setCellFillColorMethod.invoke(obj, color);
        }

        public void setBorderRight(double width) throws Exception {
            setBorderRightMethod.invoke(obj, width);
        }

        public void setBorderLeft(double width) throws Exception {
            setBorderLeftMethod.invoke(obj, width);
        }

        public void setBorderTop(double width) throws Exception {
            setBorderTopMethod.invoke(obj, width);
        }

        public void setBorderBottom(double width) throws Exception {
            setBorderBottomMethod.invoke(obj, width);
        }

        public void setLineDash(Object lineDash) throws Exception {
            // By the end of loadMethods, setLineDashMethod holds the autoshape loader's lookup,
            // not the one the cell loader assigned.
            setLineDashMethod.invoke(obj, lineDash);
        }

        public void setTopInset(double margin) throws Exception {
            // The inset setters use the _Cell handles, separate from the text box's.
            setTopInsetMethod_Cell.invoke(obj, margin);
        }

        public void setBottomInset(double margin) throws Exception {
            setBottomInsetMethod_Cell.invoke(obj, margin);
        }

        public void setLeftInset(double margin) throws Exception {
            setLeftInsetMethod_Cell.invoke(obj, margin);
        }

        public void setRightInset(double margin) throws Exception {
            setRightInsetMethod_Cell.invoke(obj, margin);
        }
    }

    /**
     * Returned by addNewTextParagraph on both text boxes and table cells.
     */
    public class XSLFTextParagraph extends LoadedClass {

        private XSLFTextParagraph(Object p) throws Exception {
            super(p);
        }

        public XSLFTextRun addNewTextRun() throws Exception {
            Object r = addNewTextRunXSLFMethod.invoke(obj);
            return new XSLFTextRun(r);
        }

        /**
         * The method names here match the handle fields they forward to.
         */
        public void setLineSpacingXSLFMethod(double lineSpacing) throws Exception {
            setLineSpacingXSLFMethod.invoke(obj, lineSpacing);
        }

        public void setTextAlign(Object textAlign) throws Exception {
            setTextAlignXSLFMethod.invoke(obj, textAlign);
        }

        public void setIndent(double indent) throws Exception {
            setIndentMethod.invoke(obj, indent);
        }

        public void setLeftMargin(double spacing) throws Exception {
            setLeftMarginMethod.invoke(obj, spacing);
        }

        public void setSpaceAfterMethod(double spaceAfter) throws Exception {
            setSpaceAfterMethod.invoke(obj, spaceAfter);
        }
    }

    /**
     * Returned by XSLFTextParagraph.addNewTextRun. Its font handles are the XSLF ones, because
     * loadXSLFTextRunMethods assigned them.
     */
    public class XSLFTextRun extends LoadedClass {
        private XSLFTextRun(Object r) throws Exception {
            super(r);
        }

        public void setText(String text) throws Exception {
            setTextXSLFMethod.invoke(obj, text);
        }

        public void setFontSize(double size) throws Exception {
            setFontSizeXSLFMethod.invoke(obj, size);
        }

        public String getText() throws Exception {
            // The cast assumes the looked-up getText returns a String.
            return (String) getTextXSLFMethod.invoke(obj);
        }

        public void setFontColor(Color color) throws Exception {
            setFontColorMethod.invoke(obj, color);
        }

        public void setFontFamily(String fontFamily) throws Exception {
            setFontFamilyMethod.invoke(obj, fontFamily);
        }

        public void setBold(boolean bold) throws Exception {
            setBoldMethod.invoke(obj, bold);
        }

        public void setItalic(boolean italic) throws Exception {
            setItalicMethod.invoke(obj, italic);
        }

        public void setUnderLine(boolean underLine) throws Exception {
            setUnderLineMethod.invoke(obj, underLine);
        }

        public void setStrikethrough(boolean strikethrough) throws Exception {
            setStrikethroughMethod.invoke(obj, strikethrough);
        }

        public void setCharacterSpacing(double spacing) throws Exception {
            setCharacterSpacingMethod.invoke(obj, spacing);
        }
    }
}
