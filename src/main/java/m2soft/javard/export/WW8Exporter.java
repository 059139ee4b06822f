/*
 * Writes report pages into an RTF document through iText's RtfWriter2. preProcessDocument must run
 * before any page work, because it creates and opens the Document that every later step adds to.
 * For each page, onProcessPage walks the page's Ww8 object list and sends each object either down
 * the table path (grid tables and single-cell text boxes) or the shape path (lines, outlines and
 * pictures). Cell text is built paragraph by paragraph, split into chunks wherever the font
 * command set changes. Fonts are resolved through the document font table, and decoded images are
 * looked up in a map kept on exportInfo across pages.
 */
package m2soft.javard.export;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.RectangleReadOnly;
import com.lowagie.text.Table;
import com.lowagie.text.rtf.RtfWriter2;
import com.lowagie.text.rtf.graphic.RtfShape;
import com.lowagie.text.rtf.graphic.RtfShapePosition;
import com.lowagie.text.rtf.graphic.RtfShapeProperty;
import com.lowagie.text.rtf.style.RtfFont;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;

import m2soft.javard.model.EOBJ_Ww8POS;
import m2soft.javard.model.FONT_PROPERTY;
import m2soft.javard.model.INT;
import m2soft.javard.model.KAttrBrush;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.RECT;
import m2soft.javard.model.Ww8Cell_OBJ;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.object.FComSet;
import m2soft.javard.util.CxLogger;

public class WW8Exporter extends ExporterBase {

	/**
	 * Upper bound applied to a user-defined page width and height in getPageSize before they are
	 * converted with GetPdfUnit.
	 */
	public static final int WW8_MAX_SIZE = 21996;

	/**
	 * Output path, set by onSetFilename and handed back by getExportFilename when the writer
	 * stream is opened.
	 */
	private String ww8FileName;
	/**
	 * Stays null until preProcessDocument runs, which is why closeDocument checks for null before
	 * closing it.
	 */
	private Document document;

	public WW8Exporter(ReportGenerator pGen, String filename) {
		super(pGen, filename);
	}

	// /////////////////////////////////////////////////////////////////////////////
	// ExporterBase abstracts(delegates)
	// /////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onSetFilename(String exportFilename) {
		// A name ending in .rtf, in any letter case, is kept as given. Any other extension is
		// replaced with getExportExtension, so "report.xls" becomes "report.doc"; a name with no
		// dot gets ".doc" appended.
		if (exportFilename.toLowerCase().endsWith(".rtf")) {
			this.ww8FileName = exportFilename;
		} else {
			int index = Global.extensionDotIndex(exportFilename);
			if (index != -1) {
				exportFilename = exportFilename.substring(0, index);
			}
			this.ww8FileName = exportFilename + "." + this.getExportExtension();
		}
	}

	@Override
	protected void openDocument() throws Exception {
		super.openDocument();
	}

	@Override
	protected void closeDocument() {
		if (document != null) {
			document.close();
		}
		super.closeDocument();
	}

	@Override
	protected void preProcessDocument(KPageMap startPage) throws Exception {

		Rectangle rect = getPageSize(startPage);

		// All four margins are zero, so the page rectangle from getPageSize is the full drawing
		// area.
		document = new Document(rect, 0, 0, 0, 0);
		// The FileOutputStream is opened here on the name from getExportFilename, so onSetFilename
		// must already have run.
		RtfWriter2 w = RtfWriter2.getInstance(document, new FileOutputStream(getExportFilename()));

		// Bit 0x100000 of commonParamFlag turns on the writer's OpenOffice.org compatibility
		// settings, which are applied before document.open().
		if ((reportInfo.commonParamFlag & 0x100000) > 0) {
			w.getDocumentSettings().setOptionsForOpenOfficeOrg();
		}
		document.open();
	}

	@Override
	protected void preProcessPage(KPageMap page, boolean startPage) throws Exception {
		// The first page exists once the document is open, so only the later pages need newPage().
		if (!startPage) {
			document.newPage();
		}
	}

	@Override
	protected void onProcessPage(KPageMap page, int pageNumber) throws Exception {
		// width and height are offsets that calcCoord adds to every shape coordinate. Landscape
		// (_GaroSero 1) uses 300 across and 250 down, and portrait swaps them.
		int width;
		int height;
		if (page._GaroSero == 1) // 横
		{
			width = 300;
			height = 250;
		} else // 縦
		{
			width = 250;
			height = 300;
		}
		// Objects are added in list order, so each one lands in the RTF stream after the objects
		// before it.
		ArrayList<EOBJ_Ww8POS> alobj = page._SaveToWw8();
		int size = alobj.size();
		for (int i = 0; i < size; i++) {
			EOBJ_Ww8POS obj = alobj.get(i);
			processObject(obj, width, height);
		}
	}

	@Override
	protected void postProcessPage(KPageMap page) throws Exception {
	}

	@Override
	protected byte getWritingFormat() {
		return 0;
	}

	@Override
	protected String getExportFilename() {
		return this.ww8FileName;
	}

	@Override
	protected String getExportExtension() {
		return "doc";
	}

	@Override
	protected boolean checkLicense() {
		return canYouExport(64);
	}

	@Override
	protected boolean needFormatting() {
		// The same 0x800 bit also switches getLeading to its negative, font-size-based result.
		return (reportInfo.commonParamFlag & 0x800) > 0;
	}

	@Override
	protected boolean supportSavePageSize() {
		return true;
	}

	@Override
	protected String getInfoDialogMessage() {
		return Global.loadString(21151);
	}

	@Override
	protected String getInfoDialogTitle() {
		return Global.loadString(21152);
	}

	/**
	 * Maps _PageKind to a page rectangle, and any unknown kind falls back to A4. A user size (kind
	 * 11) is clamped side by side to WW8_MAX_SIZE before conversion. Landscape pages are rotated,
	 * which swaps width and height, so A4 becomes 842 by 595.
	 */
	private Rectangle getPageSize(KPageMap page) {
		Rectangle rect;
		switch (page._PageKind) {
		case 0: // A3
			rect = PageSize.A3;
			break;
		case 1: // A4
			rect = PageSize.A4;
			break;
		case 2: // A5
			rect = PageSize.A5;
			break;
		case 3: // B4JIS
			rect = new RectangleReadOnly(1031, 1459);
			break;
		case 4: // B5JIS
			rect = new RectangleReadOnly(728, 1031);
			break;
		case 5: // B6JIS
			rect = new RectangleReadOnly(516, 728);
			break;
		case 6: // Letter
			rect = PageSize.LETTER;
			break;
		case 7: // Legal
			rect = new RectangleReadOnly(1008, 792);
			break;
		case 8: // GLetter
			rect = new RectangleReadOnly(616, 792);
			break;
		case 9: // A1
			rect = PageSize.A1;
			break;
		case 10: // A2
			rect = PageSize.A2;
			break;
		case 11: // UserSize
			float w = Global.GetPdfUnit(Math.min(page._UserWidth, WW8_MAX_SIZE));
			float h = Global.GetPdfUnit(Math.min(page._UserHeight, WW8_MAX_SIZE));
			rect = new RectangleReadOnly(w, h);
			break;
		default:
			rect = PageSize.A4;
			break;
		}
		if (page._GaroSero == 1) // 横
		{
			rect = rect.rotate();
		}

		return rect;
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Main function
	// /////////////////////////////////////////////////////////////////////////////

	private static Table createTable(EOBJ_Ww8POS obj, boolean ismutitable) throws BadElementException {
		// A grid table gets columSize by rowSize cells, padding -1 and per-column widths, while
		// any other table is a single 1x1 cell. Both kinds are placed at posX and posY, truncated
		// to int, with the object's row heights and width.
		RtfPosTable table;
		if (ismutitable) {
			table = new RtfPosTable(obj.columSize, obj.rowSize);
			table.setPadding(-1);
			table.setWidths(obj.colWidths);
		} else
			table = new RtfPosTable(1, 1);
		table.setAlignment(Element.ALIGN_LEFT);
		table.setPosX((int) obj.posX);
		table.setPosY((int) obj.posY);
		table.setRowHeight(obj.rowHeights);
		table.setWidth(obj.objWidth);
		return table;
	}

	/**
	 * Created lazily and stored on exportInfo, so the same map serves every page and every cell of
	 * the export.
	 */
	private HashMap<String, Image> getITextImageIndex() {
		if (exportInfo.itextImgIndexingMap == null) {
			exportInfo.itextImgIndexingMap = new HashMap<String, Image>();
		}
		return exportInfo.itextImgIndexingMap;
	}

	/**
	 * Returns null when the cell has neither an indexing key nor inline bytes. With a key, the
	 * iText map is checked first, and on a miss the raw bytes come from exportInfo.imgIndexingMap.
	 * Otherwise the cell's own ImageData is decoded.
	 */
	private Image getImage(Ww8Cell_OBJ cell) {
		if (cell.indexingKey == null && cell.ImageData == null) {
			return null;
		}
		HashMap<String, Image> index = getITextImageIndex();
		Image img = null;
		byte[] rawImage = null;
		Exception ex = null;
		try {
			if (cell.indexingKey != null) {
				img = index.get(cell.indexingKey);
				if (img == null) {
					rawImage = exportInfo.imgIndexingMap.get(cell.indexingKey).getImageData();
					img = Image.getInstance(rawImage);
				}
			} else {
				rawImage = cell.ImageData;
				img = Image.getInstance(cell.ImageData);
			}
		} catch (Exception e) {
			ex = e;
		}

		int imageType = -1;
		if (img != null) {
			imageType = img.getOriginalType();
		}
		// Anything iText could not decode, or decoded as a type other than GIF, PNG, WMF, BMP or
		// JPEG, is decoded again with Global.createBufferedImage and re-encoded as PNG bytes. If
		// that conversion yields no image, the first result is kept.
		if (imageType == -1 || (imageType != Image.ORIGINAL_GIF && imageType != Image.ORIGINAL_PNG
				&& imageType != Image.ORIGINAL_WMF && imageType != Image.ORIGINAL_BMP && imageType != Image.ORIGINAL_JPEG)) {
			try {
				BufferedImage bImg = Global.createBufferedImage(rawImage);
				if (bImg != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					ImageIO.write(bImg, "png", baos);
					baos.close();
					rawImage = baos.toByteArray();
					img = Image.getInstance(rawImage);
				}
			} catch (Exception econvert) {
				ex = econvert;
			}
		}

		// An error is reported only when no image came out at all; a failed conversion after a
		// successful first decode returns the original image with no message.
		if (img == null && ex != null) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
		}
		return img;
	}

	/**
	 * Returns top, left, right, bottom in the order getShape passes them to RtfShapePosition. With
	 * top 20, left 10, width 250 and height 300, top becomes (20+300)*1.44 = 460.8, which
	 * truncates to 460, and left becomes (10+250)*1.44 = 374.4, which truncates to 374.
	 */
	private static int[] calcCoord(RECT rect, int width, int height) {

		int[] ret = new int[4];

		float ratio = 1.44F;

		ret[0] = (int) ((rect.top + height) * ratio);
		ret[1] = (int) ((rect.left + width) * ratio);
		ret[2] = (int) ((rect.right + width) * ratio);
		ret[3] = (int) ((rect.bottom + height) * ratio);

		return ret;
	}

	/**
	 * Sets the outline of a line shape: colour, width, dash style, a fixed end cap of 0, and
	 * arrowheads when requested.
	 */
	private static void setRtfShapeProperty(RtfShape shape, KAttrPen Attr)
	 throws IllegalArgumentException,
			InstantiationException, IllegalAccessException {

		RtfShapeProperty lineColor;
		RtfShapeProperty lineWidth;
		RtfShapeProperty lineEndCapStyle;
		RtfShapeProperty penStyle;

		lineColor = new RtfShapeProperty("lineColor", Global.inttoRGB(Attr.pen_color));

		// 12700 EMU per point. A 0.75 pt line from penWidthToLineWidth becomes 9525.
		int emu = 12700;
		float fLineWidth = Global.penWidthToLineWidth(Attr.pen_width);

		lineWidth = new RtfShapeProperty("lineWidth", (long) (fLineWidth * emu));

		// PENENDCAP_ROUND = 0x00000000 // 線端が丸い
		// , PENENDCAP_SQUARE = 0x00000100 // 線端が長方形
		// , PENENDCAP_FLAT = 0x00000200 // 線端が平坦
		lineEndCapStyle = new RtfShapeProperty("lineEndCapStyle", (long) 0);

		// PS_SOLID = 0x00000000 // 実線。
		// ,PS_DASH=0x00000001 // "-----"
		// ,PS_DOT,// "....."
		// ,PS_DASHDOT,// "_._._"
		// ,PS_DASHDOTDOT, // "_.._.."
		// , PS_NULL
		// ,PS_INSIDEFRAME// 幅が 1 ピクセルを超える幾何線の線幅の境界

		long style = 0;
		// pen_style 2 maps to dashing 1, while 3 and 4 keep their values. Style 0 and any style
		// not listed, including 1, become solid (0).
		switch (Attr.pen_style) {
		default:
		case 0:
			style = 0;
			break;
		case 2:
			style = 1;
			break;
		case 3:
			style = 3;
			break;
		case 4:
			style = 4;
			break;
		}

		penStyle = new RtfShapeProperty("lineDashing", style);

		// arrow_position 1 puts an arrowhead at the start, 2 at the end and 3 at both; other
		// positive values add none. arrow_style 0, 1 and 2 give arrowheads 5, 2 and 1, and any
		// other style gives 0.
		if (Attr.arrow_position > 0) {
			boolean isStart = false;
			boolean isEnd = false;
			switch (Attr.arrow_position) {
			case 1:
				isStart = true;
				break;
			case 2:
				isEnd = true;
				break;
			case 3:
				isStart = true;
				isEnd = true;
				break;
			default:
				break;
			}
			long arrowHead = 0;
			switch (Attr.arrow_style) {
			case 0:
				arrowHead = 5;
				break;
			case 1:
				arrowHead = 2;
				break;
			case 2:
				arrowHead = 1;
				break;
			}

			if (isStart) {
				shape.setProperty(new RtfShapeProperty("lineStartArrowhead", arrowHead));
			}
			if (isEnd) {
				shape.setProperty(new RtfShapeProperty("lineEndArrowhead", arrowHead));
			}
		}

		shape.setProperty(lineColor);
		shape.setProperty(lineWidth);
		shape.setProperty(penStyle);
		shape.setProperty(lineEndCapStyle);
	}

	/**
	 * Brush variant for filled shapes. It takes its width from getWW8PenWidth rather than
	 * penWidthToLineWidth, maps pen_style 2 to dashing 2, and adds fill colour and fill opacity.
	 */
	private static void setRtfShapeProperty(RtfShape shape, KAttrBrush Attr)
	 throws IllegalArgumentException,
			InstantiationException, IllegalAccessException {

		RtfShapeProperty lineColor;
		RtfShapeProperty fillColor;
		RtfShapeProperty lineWidth;
		RtfShapeProperty lineEndCapStyle;
		RtfShapeProperty penStyle;
		RtfShapeProperty fillOpacity;

		lineColor = new RtfShapeProperty("lineColor", Global.inttoRGB(Attr.pen_color));

		fillColor = new RtfShapeProperty("fillColor", Global.inttoRGB(Attr.brush_color));

		int emu = 12700;
		float pw = Attr.getWW8PenWidth();
		lineWidth = new RtfShapeProperty("lineWidth", (long) (pw * emu));

		// PENENDCAP_ROUND = 0x00000000 // 線端が丸い
		// , PENENDCAP_SQUARE = 0x00000100 // 線端が長方形
		// , PENENDCAP_FLAT = 0x00000200 // 線端が平坦
		lineEndCapStyle = new RtfShapeProperty("lineEndCapStyle", (long) 0);

		// PS_SOLID = 0x00000000 // 実線。
		// ,PS_DASH=0x00000001 // "-----"
		// ,PS_DOT,// "....."
		// ,PS_DASHDOT,// "_._._"
		// ,PS_DASHDOTDOT, // "_.._.."
		// , PS_NULL
		// ,PS_INSIDEFRAME// 幅が 1 ピクセルを超える幾何線の線幅の境界

		long style = 0;
		switch (Attr.pen_style) {
		default:
		case 0:
			style = 0;
			break;
		case 2:
			style = 2;
			break;
		case 3:
			style = 3;
			break;
		case 4:
			style = 4;
			break;
		}
		penStyle = new RtfShapeProperty("lineDashing", style);

		// hatch 7 is not filled unless the brush style is 2
		long fillOp = 65536;
		if (Attr.brush_hatch == 0x07 && Attr.brush_style != 0x02) {
			fillOp = 0;
		}

		// Opacity is written as 65536 for a fully opaque fill, or 0 for no visible fill.
		fillOpacity = new RtfShapeProperty("fillOpacity", fillOp);

		shape.setProperty(lineColor);
		shape.setProperty(fillColor);
		shape.setProperty(lineWidth);
		shape.setProperty(penStyle);
		shape.setProperty(lineEndCapStyle);
		shape.setProperty(fillOpacity);
	}

	/**
	 * Picture frames are placed by marginRect and every other shape by cellRect. An image is
	 * attached as the "pib" property. Without an image, a line takes its pen attributes and every
	 * other shape, including a picture frame whose image failed to load, takes the brush
	 * attributes.
	 */
	private static RtfShape getShape(Ww8Cell_OBJ cell, int width, int height,
	 int rtfShape, Image img) throws IllegalArgumentException,
			InstantiationException, IllegalAccessException {
		RECT rect = null;
		if (rtfShape == RtfShape.SHAPE_PICTURE_FRAME) {
			rect = cell.marginRect;
		} else {
			rect = cell.cellRect;
		}

		int[] draw = calcCoord(rect, width, height);

		RtfShapePosition rsp = new RtfShapePosition(draw[0], draw[1], draw[2], draw[3]);
		rsp.setShapeBelowText(cell.isShapeBelowText);
		RtfShape shape = new RtfShape(rtfShape, rsp);

		if (img != null) {
			RtfShapeProperty image = new RtfShapeProperty("pib", img);
			try {
				// setTopLevelElement is called by reflection and any failure is swallowed, so the
				// image property is still attached when that method is absent.
				image.getClass().getMethod("setTopLevelElement", boolean.class).invoke(image, false);
			} catch (Throwable t) {
			}
			shape.setProperty(image);
		} else {
			if (rtfShape == RtfShape.SHAPE_LINE) {
				setRtfShapeProperty(shape, cell.AttrPen);
			} else {
				setRtfShapeProperty(shape, cell.Attribute);
			}
		}

		return shape;

	}

	/**
	 * Builds a styled cell. The background is left null when the brush is style 1, white and hatch
	 * 7. Grid cells take colour, style and width from four per-side attributes, halving the width
	 * when a side's pen_style is 7. Single cells use one attribute and its raw pen_width on every
	 * side.
	 */
	private Cell getCell(Ww8Cell_OBJ obj, boolean ismutitable)
	 throws Exception {
		RtfStyledCell pcell = new RtfStyledCell();

		if (obj.Attribute.brush_style == 1
		 && obj.Attribute.brush_color == Global.RGB(0xff, 0xff, 0xff)
		 && obj.Attribute.brush_hatch == 7) {
			pcell.setBackgroundColor(null);
		} else {
			pcell.setBackgroundColor(Global.inttoRGB(obj.Attribute.brush_color));
		}

		if (ismutitable) {
			pcell.setBorderColorLeft(Global.inttoRGB(obj.Attributeleft.pen_color));
			pcell.setBorderColorRight(Global.inttoRGB(obj.Attributeright.pen_color));
			pcell.setBorderColorTop(Global.inttoRGB(obj.Attributetop.pen_color));
			pcell.setBorderColorBottom(Global.inttoRGB(obj.Attributebottom.pen_color));

			pcell.setBorderStyleLeft(obj.Attributeleft.pen_style);
			pcell.setBorderStyleRight(obj.Attributeright.pen_style);
			pcell.setBorderStyleTop(obj.Attributetop.pen_style);
			pcell.setBorderStyleBottom(obj.Attributebottom.pen_style);

		} else {
			pcell.setBorderColorLeft(Global.inttoRGB(obj.Attribute.pen_color));
			pcell.setBorderColorRight(Global.inttoRGB(obj.Attribute.pen_color));
			pcell.setBorderColorTop(Global.inttoRGB(obj.Attribute.pen_color));
			pcell.setBorderColorBottom(Global.inttoRGB(obj.Attribute.pen_color));

			pcell.setBorderStyleLeft(obj.Attribute.pen_style);
			pcell.setBorderStyleRight(obj.Attribute.pen_style);
			pcell.setBorderStyleTop(obj.Attribute.pen_style);
			pcell.setBorderStyleBottom(obj.Attribute.pen_style);
		}
		if (ismutitable) {
			// Spans apply only to grid tables, since a single-cell table has nothing to span.
			pcell.setColspan(obj.cellColspan);
			pcell.setRowspan(obj.cellRowspan);

			if (obj.Attributeleft.pen_style == 7) {
				pcell.setBorderWidthLeft(obj.Attributeleft.getWW8PenWidth() / 2);
			} else {
				pcell.setBorderWidthLeft(obj.Attributeleft.getWW8PenWidth());
			}
			if (obj.Attributeright.pen_style == 7) {
				pcell.setBorderWidthRight(obj.Attributeright.getWW8PenWidth() / 2);
			} else {
				pcell.setBorderWidthRight(obj.Attributeright.getWW8PenWidth());
			}
			if (obj.Attributetop.pen_style == 7) {
				pcell.setBorderWidthTop(obj.Attributetop.getWW8PenWidth() / 2);
			} else {
				pcell.setBorderWidthTop(obj.Attributetop.getWW8PenWidth());
			}
			if (obj.Attributebottom.pen_style == 7) {
				pcell.setBorderWidthBottom(obj.Attributebottom.getWW8PenWidth() / 2);
			} else {
				pcell.setBorderWidthBottom(obj.Attributebottom.getWW8PenWidth());
			}
		} else {
			pcell.setBorderWidthLeft((float) obj.Attribute.pen_width);
			pcell.setBorderWidthRight((float) obj.Attribute.pen_width);
			pcell.setBorderWidthTop((float) obj.Attribute.pen_width);
			pcell.setBorderWidthBottom((float) obj.Attribute.pen_width);
		}
		addTextToCell(pcell, obj);

		// セルの表示位置を指定します。
		// ①Cell.ALIGN_TOP 上詰め（デフォルト）
		// ②Cell.ALIGN_MIDDLE 中央寄せ
		// ③Cell.ALIGN_BOTTOM 下詰め
		pcell.setVerticalAlignment(getVAlign(obj));
		return pcell;
	}

	/**
	 * For grid tables, each cell image is added to the document as a separate picture-frame shape
	 * before the table itself, so it is positioned by marginRect and not by the table layout. The
	 * table is added once, after all of its cells.
	 */
	private void processTable(EOBJ_Ww8POS obj, int width, int height, boolean ismutitable)
	 throws Exception {
		Table table = createTable(obj, ismutitable);

		int cellsize = obj.cell_OBJ.size();

		for (int j = 0; j < cellsize; j++) {
			Ww8Cell_OBJ ww8cell = obj.cell_OBJ.get(j);
			Cell cell = getCell(ww8cell, ismutitable);
			if (ismutitable) {
				Image img = getImage(ww8cell);
				if (img != null) {
					document.add(getShape(ww8cell, width, height,
					 RtfShape.SHAPE_PICTURE_FRAME, img));
				}
			}
			table.addCell(cell);
		}
		document.add(table);
	}

	private void processNonTable(EOBJ_Ww8POS obj, int width, int height)
	 throws Exception {
		RtfShape shape = null;
		// Only the first cell is used. Object kinds not listed below return without output, and
		// that includes kind 19 when it has no columns.
		Ww8Cell_OBJ cell = obj.cell_OBJ.get(0);
		Image img = null;
		int rtfShape = 0;

		switch (obj.object) {
		case 1:
		case 12:
			rtfShape = RtfShape.SHAPE_LINE;
			break;
		case 2:
			rtfShape = RtfShape.SHAPE_DIAMOND;
			break;
		case 3:
			rtfShape = RtfShape.SHAPE_ELLIPSE;
			break;
		case 7:
		case 50:
			rtfShape = RtfShape.SHAPE_ROUND_RECTANGLE;
			break;
		case 8:
			rtfShape = RtfShape.SHAPE_CAN;
			break;
		case 9:
			rtfShape = RtfShape.SHAPE_PARALLELOGRAM;
			break;
		case 10:
			rtfShape = RtfShape.SHAPE_CUBE;
			break;
		case 13:
			rtfShape = RtfShape.SHAPE_RECTANGLE;
			break;
		case 23:
		case 31:
		case 42:
		case 52:
		case 57:
		case 61:
			img = getImage(cell);
			rtfShape = RtfShape.SHAPE_PICTURE_FRAME;
			break;
		default:
			return;
		}

		shape = getShape(cell, width, height, rtfShape, img);

		document.add(shape);
	}

	/**
	 * Kind 19 with at least one column becomes a grid table. Kinds 20 and 21, and form-field text,
	 * become single-cell tables; everything else goes down the shape path.
	 */
	private void processObject(EOBJ_Ww8POS obj, int width, int height)
	 throws Exception {
		int object = obj.object;

		try {
			if (object == 19 && obj.columSize > 0) {
				processTable(obj, width, height, true);
			} else if (object == 20 || object == 21
			 || Global.OBJKIND_FORMFIELD_TEXT((byte) object)) {
				processTable(obj, width, height, false);
			} else {
				processNonTable(obj, width, height);
			}

		} catch (Exception e) {

			// A failure is logged per object and swallowed, so the remaining objects on the page
			// are still exported.
			CxLogger.getInstance().MessageBoxRD(90912, null, 4, e);
		}
	}

	// add cell text
	public void addTextToCell(Cell pcell, Ww8Cell_OBJ obj)
	 throws BadElementException, UnsupportedEncodingException {
		// A cell without paragraphs gets no text. Otherwise each paragraph string becomes one
		// Paragraph.
		if (obj.pParag == null) {
			return;
		}

		for (int i = 0; i < obj.pParag.length; i++) {
			Paragraph p = new Paragraph();
			addParagraphToCell(p, getParagStr(i, obj), pcell, i, obj);
		}
	}

	/**
	 * Adds one paragraph to the cell. Non-special characters are grouped into chunks by getChunk,
	 * after which leading, horizontal alignment and left indentation (Indent/14, so 280 becomes
	 * 20) are set.
	 */
	private void addParagraphToCell(Paragraph p, String pParaStr, Cell pcell,
	 int nParagIndex, Ww8Cell_OBJ obj)
	 throws BadElementException, UnsupportedEncodingException {

		int nParaStrLen = pParaStr.length();
		INT pos = new INT();
		pos.i = 0;

		// pos is shared with getChunk, which leaves pos.i on the last character of its run, so the
		// loop's increment resumes at the next run. For "abXY" with a font change at X, the first
		// chunk is "ab", pos.i becomes 1, and the next pass starts at 2.
		for (; pos.i < nParaStrLen; pos.i++) {
			char ch = pParaStr.charAt(pos.i);
			if (!Global.IsSpecialObject(ch)) {
				Chunk chunk = getChunk(nParagIndex, nParaStrLen, pParaStr, pos, ch, obj); // 作成
				p.add(chunk);
			}
		}

		// An empty paragraph still gets a chunk carrying the font found at position 0, added
		// twice, so the line keeps that font instead of staying with no chunk at all.
		if (nParaStrLen == 0) {
			Chunk s = new Chunk("");
			s.setFont(getFont(nParagIndex, 0, new FComSet(), obj));
			p.add(s);
			p.add(s);
		}

		p.setLeading(getLeading(nParagIndex, obj));

		p.setAlignment(getHAlign(nParagIndex, obj));

		p.setIndentationLeft(obj.pParag.length > 0 ? obj.pParag[nParagIndex].Indent / 14 : 0);

		pcell.addElement(p);
	}

	/**
	 * Builds one chunk from pos.i up to the next special character or the next position whose
	 * FComSet differs from the starting one. The font is looked up once, at the run's first
	 * character.
	 */
	protected Chunk getChunk(int nParagIndex, int nParaStrLen, String pParaStr,
	 INT pos, char ch, Ww8Cell_OBJ obj) throws UnsupportedEncodingException {
		// まず、フォントを得る
		FComSet fcom = new FComSet();
		RtfFont rf = getFont(nParagIndex, pos.i, fcom, obj);

		// テキストを得る FontComsetが変わるところまで
		int i = pos.i + 1;
		FComSet fcom2 = new FComSet();
		for (; i < nParaStrLen; i++) {
			ch = pParaStr.charAt(i);
			if (Global.IsSpecialObject(ch)) {
				break;
			}
			obj.pParag[nParagIndex].FindFComSet(i, fcom2);
			if (!fcom.equals(fcom2)) {
				break;
			}
		}

		// Each backslash is doubled before the text goes into the chunk, so "a\b" is stored as
		// "a\\b".
		Chunk str = new Chunk(pParaStr.substring(pos.i, i).replaceAll("\\\\", "\\\\\\\\"));

		// Reverse text is shown on a light grey background.
		if (fcom.Reverse > 0) {
			Color grayColor = new Color(0xd9, 0xd9, 0xd9);
			str.setBackground(grayColor);
		}

		if (fcom.scripts > 0) {

			// Rise is a fraction of the font size. At size 10, a subscript (scripts 2) is lowered
			// by 0.5 and a superscript (scripts 1) is raised by 4.2.
			if (fcom.scripts == 2) {
				// 下付き
				str.setTextRise((float) -((double) rf.getSize() * 0.05));
			} else if (fcom.scripts == 1) {
				// 上付き
				str.setTextRise((float) ((double) rf.getSize() * 0.42));
			}
		}

		str.setFont(rf);

		// Points to the run's last character, because the caller's loop increments pos.i.
		pos.i = i - 1;
		return str;
	}

	/**
	 * When there are no paragraphs, or the face's FontTable entry has index -1, the caller's fcom
	 * is reset in place to default settings, so later comparisons against it see the defaults.
	 */
	protected FONT_PROPERTY getFontProperty(FComSet fcom, Ww8Cell_OBJ obj) {
		FONT_PROPERTY AttFont = new FONT_PROPERTY();
		AttFont.strFormat = new String();

		boolean fNotFoundFont = false;

		if (obj.pParag.length > 0) {
			if (documentInfo.FontTable[fcom.FaceName].index == -1) {
				fNotFoundFont = true;
			}
		} else {
			fNotFoundFont = true;
		}

		if (fNotFoundFont) {
			// 未定義時は既定値を設定
			fcom.FaceName = 0;
			fcom.Italic = 0;
			fcom.Bold = 0;
			fcom.Underline = 0;
			fcom.StrikeOut = 0;
			fcom.FontColor = 0x10101;
			fcom.Height = 11;
			fcom.Escapement = 0;
			fcom.scripts = 0;
		}

		// Line spacing is GetLnSpace()/14 and is doubled when non-zero.
		float paraLineGap = obj.pParag[0].GetLnSpace() / 14;
		if (paraLineGap != 0) {
			paraLineGap *= 2;
		}
		AttFont.paraLineGap = paraLineGap;

		// With detailed sizes, Height is in tenths, so 105 gives 10.5.
		if (documentInfo._bDetailFontSize) {
			AttFont.fontsize = (float) fcom.Height / 10;
		} else {
			AttFont.fontsize = fcom.Height;
		}

		if (obj.Attribute.brush_style == 1
		 && obj.Attribute.brush_hatch == 7
		 && obj.Attribute.brush_color != Global.RGB(0xff, 0xff, 0xff))
		{
			AttFont.AreaColor = obj.Attribute.brush_color;
		} else if (obj.Attribute.brush_hatch == 7 && obj.Attribute.brush_style != 2) {
			AttFont.AreaColor = 0xffffff;
		} else {
			AttFont.AreaColor = obj.Attribute.brush_color;
		}

		AttFont.fontcolor = fcom.FontColor;

		// The flag values 1, 2, 4 and 8 are combined with OR into fontStyle. Bold plus underline
		// gives 5.
		if (fcom.Bold != 1) {
			AttFont.Boldfont = 0;
		} else {
			AttFont.Boldfont = 1;
		}
		if (fcom.Italic != 1) {
			AttFont.Italicfont = 0;
		} else {
			AttFont.Italicfont = 2;
		}
		if (fcom.Underline != 1) {
			AttFont.underline = 0;
		} else {
			AttFont.underline = 4;
		}
		if (fcom.StrikeOut != 1) {
			AttFont.StrikeOut = 0;
		} else {
			AttFont.StrikeOut = 8;
		}

		AttFont.fontStyle = AttFont.Boldfont | AttFont.Italicfont | AttFont.underline
		 | AttFont.StrikeOut;

		AttFont.fontname = documentInfo.FontTable[fcom.FaceName].FontName;

		return AttFont;
	}

	/**
	 * HAlignType 2, 3 and 4 give right, center and justified; anything else, including the default
	 * of 1 used when there are no paragraphs, gives left.
	 */
	protected int getHAlign(int index, Ww8Cell_OBJ obj) {
		int hAlign = obj.pParag.length > 0 ? obj.pParag[index].HAlignType : 1;
		switch (hAlign) {
		case 2:
			hAlign = Element.ALIGN_RIGHT;
			break;
		case 3:
			hAlign = Element.ALIGN_CENTER;
			break;
		case 4:
			hAlign = Element.ALIGN_JUSTIFIED;
			break;
		default:
			hAlign = Element.ALIGN_LEFT;
			break;
		}
		return hAlign;
	}

	/**
	 * Values outside 1 to 3 are treated as 1. The result is 2 for middle, 3 for bottom, and top
	 * otherwise.
	 */
	protected int getVAlign(Ww8Cell_OBJ obj) {
		int vAlign = (obj.vAlignType == 1 || obj.vAlignType == 2 || obj.vAlignType == 3) ? obj.vAlignType
		 : 1;
		switch (vAlign) {
		case 2:
			vAlign = Element.ALIGN_MIDDLE;
			break;
		case 3:
			vAlign = Element.ALIGN_BOTTOM;
			break;
		default:
			vAlign = Element.ALIGN_TOP;
			break;
		}
		return vAlign;
	}

	/**
	 * The base value is GetLnSpace()/14, doubled only when bit 0x800 is clear, and replaced by 1
	 * when it is zero.
	 */
	protected float getLeading(int index, Ww8Cell_OBJ obj) {
		float leading;

		float paraLineGap = obj.pParag[index].GetLnSpace() / 14;
		if (paraLineGap != 0) {
			if ((reportInfo.commonParamFlag & 0x800) == 0) {
				paraLineGap *= 2;
			}
		}
		if (paraLineGap == 0) {
			leading = 1;
		} else {
			leading = paraLineGap;
		}

		// With bit 0x800 set and a paragraph whose objcode is not "\r", the size comes from the
		// first command with code 9 starting at position 0, or 10 if there is none. The sum is
		// returned negated, so a base of 1 and size 12 gives -13.
		if ((reportInfo.commonParamFlag & 0x800) > 0
		 && !obj.pParag[index].objcode.equals("\r")) {
			float fontsize = 10;
			for (int n = 0; n < obj.pParag[index].nbfcom; n++) {
				int nCom = obj.pParag[index].fcom[n].comcode;

				if (nCom == 9 && obj.pParag[index].fcom[n].start == 0) {

					if (documentInfo._bDetailFontSize) {
						fontsize = (float) obj.pParag[index].fcom[n].oprnd1 / 10;
					} else {
						fontsize = obj.pParag[index].fcom[n].oprnd1;
					}
					break;
				}
			}

			return (leading + fontsize) * -1;
		}
		return leading;
	}

	protected String getParagStr(int index, Ww8Cell_OBJ obj) {
		return obj.pParag[index]._GetString();
	}

	/**
	 * Fills the caller's fcom with the settings in force at nCharPos, then converts them into an
	 * RtfFont.
	 */
	protected RtfFont getFont(int nParagIndex, int nCharPos, FComSet fcom, Ww8Cell_OBJ obj)
	 throws UnsupportedEncodingException {
		obj.pParag[nParagIndex].FindFComSet(nCharPos, fcom);

		FONT_PROPERTY Attrfont = getFontProperty(fcom, obj);

		String sName = Attrfont.fontname;

		// The name is URL-encoded and a "+" is inserted after every three consecutive percent
		// escapes, then the name is decoded again. ASCII names come back unchanged. A name made of
		// two three-byte characters comes back with a space after each of them.
		sName = URLEncoder.encode(sName, "UTF-8");

		sName = sName.replaceAll("(%..%..%..)", "$1+");
		sName = URLDecoder.decode(sName, "UTF-8");

		RtfFont rf = new RtfFont(sName);

		rf.setCharset(129);

		rf.setColor(Global.inttoRGB(Attrfont.fontcolor));
		rf.setSize(Attrfont.fontsize);
		rf.setStyle(Attrfont.fontStyle);
		return rf;
	}

}
