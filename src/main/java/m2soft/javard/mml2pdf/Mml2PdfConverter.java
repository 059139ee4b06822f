/*
 * Converts a markup document of page, text, line, box and image elements into a PDF by acting as a
 * SAX content handler, so a parser drives all of it through startElement, characters and
 * endElement. Table elements (FONT, TA, LA, FA) fill index-addressed lists that later drawing
 * elements refer to by position. The first PG element opens the PDF and each later one adds a
 * page. TL and TX collect text into fixed-height one-cell tables, while RA, LN and IM draw
 * straight onto the writer's direct content. Rotation, compression, security and default-font
 * settings are only read when the first PG arrives or when parsing starts, so their setters must
 * be called before parse.
 */
package m2soft.javard.mml2pdf;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.RectangleReadOnly;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfCell;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPatternPainter;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import m2soft.javard.env.OSValidator;
import m2soft.javard.export.PageDictPdfWriter;
import m2soft.javard.export.PdfRotateEvent;
import m2soft.javard.mrd.Global;
import m2soft.javard.object.Base64Util;
import m2soft.javard.pdf.api.PdfApiUtility;
import m2soft.javard.util.CxLogger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Holds both the PDF output objects and the parse state shared between callbacks: the current page
 * geometry, the coordinate offsets, the active font index and the text buffered for the open TL
 * element.
 */
public class Mml2PdfConverter extends DefaultHandler {

	private final String pdfFileName;
	private Document document = null;
	private PdfWriter writer;
	/**
	 * When true, the PDF opens with the print dialog action, and rotation values from 1 upward are
	 * applied.
	 */
	private final boolean bPdfPrintDialog;
	/**
	 * Values above 3 are reduced by 3 before reaching PdfRotateEvent; without the print dialog,
	 * only values above 3 rotate pages.
	 */
	private int rotatePDF = 0;
	private int pdfCompMode = -1; // -1 : undefined, 0 : no compress, 1-10 : level (value - 1), 11 : full compress
	private String pdfOwnerPassword = null, pdfUserPassword = null;
	private int pdfPermission = 0;
	
	/**
	 * Font name used when a requested font is not in PdfApiUtility.fontList; loadFontInfo fills it
	 * only if no value was set before parsing.
	 */
	private String defaultFontAlias = null;
	/**
	 * Filled by FONT elements in document order, so the "fi" attribute is a position in this list.
	 */
	private final ArrayList<String> fontNameList = new ArrayList<String>();
	/**
	 * Entries are addressed by the index addFontList returns (stored in fontId) and by the "tid"
	 * attribute of TL and TX.
	 */
	private final ArrayList<FontAttribute> fontAttrList = new ArrayList<FontAttribute>();
	private final ArrayList<LineAttribute> lineList = new ArrayList<LineAttribute>();
	private final ArrayList<FaceAttribute> faceList = new ArrayList<FaceAttribute>();
	/**
	 * Maps a requested font name to the family name the loaded Font reports, so the duplicate
	 * search in addFontList compares names the way Font stores them.
	 */
	private final HashMap<String, String> fontFamilynameMap = new HashMap<String, String>();
	/**
	 * Image cache keyed by the "id" attribute or, without one, by a UUID string made from the
	 * image bytes.
	 */
	private HashMap<String, Image> ImageMap = null;
	
	/**
	 * "TL" or "PG" while a TL element is open and "" otherwise; characters() buffers text only
	 * when it is non-empty.
	 */
	private String position = "";
	/**
	 * Used to flip y values, because the markup's y grows downwards while PDF's origin is the
	 * bottom-left corner.
	 */
	private float pageHeight = 0f;
	/**
	 * Added to every raw x and y before unit conversion; makePage swaps these two values for
	 * landscape pages.
	 */
	private int nWidthOffset  = 250;
	private int nHeightOffset  = 300;
	/**
	 * Corners in PDF units of the text box from the latest TL element, reused by TX runs and
	 * writeText.
	 */
	private float left = 0, top = 0, right = 0, bottom = 0;
	private int fontId = 0;
	private int horizontalAlign = PdfCell.ALIGN_LEFT;
	private String text = null;
	/**
	 * currentPage comes from PG "no", startPageNum from PGINFO and totalPage from setTotalPage;
	 * together they fill page-number tokens.
	 */
	private int currentPage = 1, totalPage = 1, startPageNum = 1;

	/**
	 * A pending TX run: created by the first TX after a flush, it gathers chunks until the next
	 * writeText draws it and sets all three back to null.
	 */
	private PdfPTable txTable = null;
	private PdfPCell txCell = null;
	private Paragraph txParagraph = null;
	
	/**
	 * Only stores the settings; no file is created until the first PG element with a width and
	 * height.
	 */
	public Mml2PdfConverter(String pdfFileName, boolean bPdfPrintDialog) {
		this.pdfFileName = pdfFileName;
		this.bPdfPrintDialog = bPdfPrintDialog;
	}
	
	@Override
	public void startDocument() throws SAXException {
		loadFontInfo();
	}

	@Override
	public void endDocument() throws SAXException {
		// document stays null when no PG element had both "wd" and "ht", and then nothing is
		// closed.
		if (document != null) {
			document.close();
		}
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// Errors from RA, IM and RR are caught and shown in a message box so parsing goes on,
		// while runtime errors from the other branches leave the parser.
		if (qName.equals("TL")) {
			loadTLAttribute(atts);
		} else if (qName.equals("TX")) {
			loadTXAttribute(atts);
		} else if (qName.equals("RA")) {
			try {
				writeRect(atts);
			} catch (Exception e) {
				CxLogger.getInstance().MessageBoxRD(e.getLocalizedMessage(), Global.msgTitle, JOptionPane.WARNING_MESSAGE, e);
			}
		} else if (qName.equals("LN")) {
			writeLine(atts);
		} else if (qName.equals("IM")) {
			try {
				writeImage(atts);
			} catch (Exception e) {
				CxLogger.getInstance().MessageBoxRD(e.getLocalizedMessage(), Global.msgTitle, JOptionPane.WARNING_MESSAGE, e);
			}
		} else if (qName.equals("RR")) {
			try {
				writeRoundRect(atts);
			} catch (Exception e) {
				CxLogger.getInstance().MessageBoxRD(e.getLocalizedMessage(), Global.msgTitle, JOptionPane.WARNING_MESSAGE, e);
			}
		} else if (qName.equals("PG")) {
			makePage(atts);
		} else if (qName.equals("TA")) {
			// TA passes no fallback name and no base entry, so it adds a font only when "fi" is
			// present; otherwise addFontList returns 0 and adds nothing.
			addFontList(atts, null, null);
		} else if (qName.equals("LA")) {
			addLineList(atts);
		} else if (qName.equals("FA")) {
			addFaceList(atts);
		} else if (qName.equals("FONT")) {
			fontNameList.add(atts.getValue("name"));
		} else if (qName.equals("PGINFO")) {
			String startNum = atts.getValue("startnum");
			if (startNum != null) {
				// Shifts the numbers written into page-number text; with startnum 10 the first
				// page shows 10.
				startPageNum = Global._ttoi(startNum);
			}
		}
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// For page-number text the two-character tokens are replaced before the one-character
		// ones, so "$$" is not eaten as two "$" tokens.
		if (qName.equals("TL")) {
			if (position.equals("TL")) {
				writeText(text);
			} else if (position.equals("PG")) {
				if (text != null) {
					// Example: page "no" 3 with startnum 10 gives curPage 3 + 10 - 1 = 12.
					int curPage = currentPage + startPageNum - 1;
					if (text.contains("$$"))
						text = text.replace("$$", Global.FORMATTER_INT2.get().format(curPage));
					if (text.contains("$"))
						text = Global.replace(text, '$', "" + curPage); 
					if (text.contains("##"))
						text = text.replace("##", Global.FORMATTER_INT2.get().format(totalPage));
					if (text.contains("#"))
						text = Global.replace(text, '#', "" + totalPage);
				}
				// Called even when text is null so that a pending TX run is still drawn.
				writeText(text);
			}
			// Clearing position stops characters() from buffering text outside a TL element.
			position = "";
		} else if (qName.equals("TX")) {
			// Text reaches here only while a TL element is open, because characters() buffers only
			// then; the chunk uses the fontId set by this TX.
			if (text != null && !text.isEmpty()) txParagraph.add(getChunk(text));
		}
		// Reset after every end tag, so each TX and TL gets only the text that came after the
		// previous end tag.
		text = null;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may deliver one text node in several calls, so later pieces are appended to the
		// buffer.
		if (position.equals("TL") || position.equals("PG")) {
			if (text == null)
				text = new String(ch, start, length);
			else
				text += new String(ch, start, length);
		}
	}

	/**
	 * Registers the system fonts, then picks a default alias in this order: MS Mincho only for the
	 * ja_JP locale, then Batang, NanumGothicOTF, the first name starting with "nanum", and
	 * otherwise the first name the set's iterator yields.
	 */
	public void loadFontInfo() {
		PdfApiUtility.registerSystemFont();
		// Skipped when setDefaultFontAlias ran before parsing, or when Global.isSSRD is set on a
		// non-Windows system.
		if (defaultFontAlias == null && (!Global.isSSRD || OSValidator.isWindows())) {
            String local = Global.localeString;
            Set<String> fontList = PdfApiUtility.fontList;
            boolean japaneseLocal = false;
            if ("ja_JP".equals(local)) {
                japaneseLocal = true;
            }
            // The set is checked with lower-case names, while the alias stored is the display
            // form.
            if (japaneseLocal && fontList.contains("ms mincho")) {
            	defaultFontAlias = "MS Mincho";
            } else if (fontList.contains("batang")) {
            	defaultFontAlias = "Batang";
            } else if (fontList.contains("nanumgothicotf")) {
            	defaultFontAlias = "NanumGothicOTF";
            } else {
            	for (String font : fontList) {
            		if (font.startsWith("nanum")) {
            			defaultFontAlias = font;
            			break;
            		}
            	}
            	if (defaultFontAlias == null) {
            		defaultFontAlias = fontList.iterator().next();
            	}
            }
		}
	}

	/**
	 * Opens the output file and applies the print action, rotation, compression and encryption
	 * before document.open(). Rotation example: rotatePDF 5 gives PdfRotateEvent(2) with or
	 * without the dialog, while rotatePDF 2 rotates only with the dialog.
	 */
	public void openDocument(Rectangle pageSize) throws DocumentException, FileNotFoundException {
		document = new Document(pageSize);
		writer = PageDictPdfWriter.getInstance(document, new FileOutputStream(pdfFileName));
		if (bPdfPrintDialog) {
			writer.setOpenAction(new PdfAction(PdfAction.PRINTDIALOG));
			if (rotatePDF > 0) {
				writer.setPageEvent(new PdfRotateEvent((rotatePDF > 3) ? rotatePDF - 3: rotatePDF));
			}
		} else if (rotatePDF > 3) {
			writer.setPageEvent(new PdfRotateEvent(rotatePDF - 3));
		}
		// Document.compress is static, so this setting holds for every Document in the JVM.
		// Example: mode 6 gives compression level 5, and mode -1 turns compression on at the
		// writer's default level.
		if (pdfCompMode == 0) {
			Document.compress = false;
		} else {
			Document.compress = true;
			if (pdfCompMode == 11) {
				writer.setFullCompression();
			} else if (pdfCompMode > 0 && pdfCompMode < 11) {
				writer.setCompressionLevel(pdfCompMode - 1);
			}
		}
		if (pdfOwnerPassword != null || pdfUserPassword != null) {
			writer.setEncryption(true, pdfUserPassword, pdfOwnerPassword, pdfPermission);
		}
		document.open();
	}

	/**
	 * The size is set before newPage() so that the new page, not the current one, takes it.
	 */
	public void newPage(Rectangle pageSize) {
		document.setPageSize(pageSize);
		document.newPage();
	}

	/**
	 * Builds a font entry starting from the "tid" entry, overrides it with this element's
	 * attributes, and returns the index of an identical existing entry or else of the one it adds.
	 */
	public int addFontList(Attributes atts, String fnValue, String tid) {
		FontAttribute defaultFont = null;
		if (tid != null) {
			defaultFont = fontAttrList.get(Global._ttoi(tid));
		}
		String fontName = null;
		float fontSize = 0f;
		boolean isBold = false, isItalic = false, isUnderline = false, isStrikeOut = false, isReverse = false;
		int fontJangpyeong = 0, fontScripts = 0;
		Color fontColor = null;
		if (defaultFont != null) {
			fontName = defaultFont.font.getFamilyname();
			fontSize = defaultFont.font.getSize();
			fontColor = defaultFont.font.getColor();
			
			isBold = defaultFont.font.isBold();
			isItalic = defaultFont.font.isItalic();
			isUnderline = defaultFont.font.isUnderlined();
			isStrikeOut = defaultFont.font.isStrikethru();
			isReverse = defaultFont.reverse;
			fontJangpyeong = defaultFont.jangpyeong;
			fontScripts = defaultFont.scripts;
		}
		
		String fontIndex = atts.getValue("fi");
		
		if (fontIndex != null) {
			fontName = fontNameList.get(Global._ttoi(fontIndex));
		} else if (fnValue != null) {
			fontName = fnValue;
		}
		// Returns 0 without adding anything when neither "fi", fnValue nor a tid entry gives a
		// name.
		if (fontName == null) return 0;
		// Only a newly named font is replaced by the default alias; a name inherited from tid is
		// kept.
		if ((fontIndex != null || fnValue != null) && !PdfApiUtility.fontList.contains(fontName.toLowerCase())) 
			fontName = defaultFontAlias;
		
		String fontsize = atts.getValue("pt");
		// "pt" is in tenths of a point, so 120 becomes 12.0.
		if (fontsize != null) fontSize = Global._ttoi(fontsize) / 10f;
		String fontcolor = atts.getValue("cl");
		if (fontcolor != null) fontColor = Color.decode(fontcolor);
		
		String bold = atts.getValue("cb");
		if (bold != null) isBold = bold.equals("1");
		String italic = atts.getValue("ci");
		if (italic != null) isItalic = italic.equals("1");
		String underline = atts.getValue("cu");
		if (underline != null) isUnderline = underline.equals("1");
		String strikeout = atts.getValue("cs");
		if (strikeout != null) isStrikeOut = strikeout.equals("1");
		String reverse = atts.getValue("cr");
		if (reverse != null) isReverse = reverse.equals("1");
		
		String jangpyeong = atts.getValue("sc");
		if (jangpyeong != null) fontJangpyeong = Global._ttoi(jangpyeong);
		String scripts = atts.getValue("ss");
		if (scripts != null) fontScripts = Global._ttoi(scripts);
		
		String tmpFamilyname = null;
		tmpFamilyname = fontFamilynameMap.get(fontName);
		if (tmpFamilyname == null) tmpFamilyname = fontName;
		
		// Scans from the newest entry and compares every attribute, so repeated styles share one
		// entry and one index.
		for (int idx = fontAttrList.size() - 1; idx >= 0; idx--) {
			FontAttribute tmpFont = fontAttrList.get(idx);
			if (tmpFont.font.getFamilyname().equals(tmpFamilyname)
					&& tmpFont.font.getSize() == fontSize 
					&& ((tmpFont.font.getColor() != null) ? tmpFont.font.getColor().equals(fontColor) : null == fontColor)
					&& tmpFont.font.isBold() == isBold 
					&& tmpFont.font.isItalic() == isItalic
					&& tmpFont.font.isUnderlined() == isUnderline
					&& tmpFont.font.isStrikethru() == isStrikeOut
					&& tmpFont.reverse == isReverse
					&& tmpFont.jangpyeong == fontJangpyeong
					&& tmpFont.scripts == fontScripts)
				return idx;
		}
		
		// Loads the font with Identity-H encoding and embedding, which lets it cover non-Latin
		// text.
		Font font = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true);
		try {
			String fontFamilyname = font.getFamilyname();
			// The mapping is recorded only when the loaded family name is real and differs from
			// the requested name.
			if (!"unknown".equals(fontFamilyname) && !fontFamilyname.equals(fontName))
				fontFamilynameMap.put(fontName, font.getFamilyname());
			// A size of 0 (absent or "pt" 0) falls back to 10 points.
			if (fontSize > 0f) {
				font.setSize(fontSize);
			} else { 
				font.setSize(10f);
			}
			if (fontColor != null) font.setColor(fontColor);
			if (isBold) font.setStyle("bold");
			if (isItalic) font.setStyle("italic");
			if (isUnderline) font.setStyle("underline");
			if (isStrikeOut) font.setStyle("line-through");
			
			fontAttrList.add(new FontAttribute(font, isReverse, fontJangpyeong, fontScripts));
		} catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.getLocalizedMessage(), Global.msgTitle, JOptionPane.WARNING_MESSAGE, e);
		}
		
		return fontAttrList.size() - 1;
	}

	/**
	 * Appends a line style addressed later by its position through "lid". Width strings map to
	 * codes, for example "0.5" to 1 and "5" to 9; any other string, such as "1", keeps the default
	 * 2.
	 */
	public void addLineList(Attributes atts) {
		LineAttribute lineAttr = new LineAttribute();
		
		String lineStyle = atts.getValue("st");
		if (lineStyle != null) lineAttr.style = Global._ttoi(lineStyle);
		String lineWidth = atts.getValue("wd");
		if (lineWidth != null) {
			if(lineWidth.equals("0")) lineAttr.width = 0;
			else if(lineWidth.equals("0.5"))  lineAttr.width = 1;
			else if(lineWidth.equals("1.5"))  lineAttr.width = 3;
			else if(lineWidth.equals("2"))    lineAttr.width = 4;
			else if(lineWidth.equals("2.5"))  lineAttr.width = 5;
			else if(lineWidth.equals("3"))    lineAttr.width = 6;
			else if(lineWidth.equals("3.5"))  lineAttr.width = 7;
			else if(lineWidth.equals("4"))    lineAttr.width = 8;
			else if(lineWidth.equals("5"))    lineAttr.width = 9;
		}
		String lineColor = atts.getValue("lc");
		if (lineColor != null) lineAttr.color = Color.decode(lineColor);
		String lineArrowStyle = atts.getValue("ap");
		if (lineArrowStyle != null) lineAttr.arrow_style = Global._ttoi(lineArrowStyle);
		lineList.add(lineAttr);
	}
	
	/**
	 * Appends a fill style addressed by "fid"; absent attributes keep white, opaque and no
	 * pattern.
	 */
	public void addFaceList(Attributes atts) {
		FaceAttribute faceAttr = new FaceAttribute();
		
		String faceColor = atts.getValue("fc");
		if (faceColor != null) faceAttr.color = Color.decode(faceColor);
		String alphaValue = atts.getValue("al");
		if (alphaValue != null) faceAttr.alpha = Float.parseFloat(alphaValue);
		String patternValue = atts.getValue("pt");
		if (patternValue != null) faceAttr.pattern = Global._ttoi(patternValue);
		faceList.add(faceAttr);
	}

	/**
	 * Ignores a PG without both "wd" and "ht". The first valid one opens the document and later
	 * ones add pages.
	 */
	public void makePage(Attributes atts) {
		String width  = atts.getValue("wd");
		String height = atts.getValue("ht");
		if (width != null && height != null) {
			String pageno = atts.getValue("no");
			if (pageno != null) currentPage = Global._ttoi(pageno);
			
			String direction = atts.getValue("or");
			// Landscape ("l") swaps the offsets, so 300 is added to x and 250 to y.
			if (direction != null && direction.equals("l")) {
				nWidthOffset  = 300;
				nHeightOffset = 250;
			} else {
				nWidthOffset  = 250;
				nHeightOffset = 300;
			}
			
			pageHeight = Global.GetPdfUnit(Global._ttoi(height));
			// A read-only rectangle keeps later code from changing the page size it describes.
			final Rectangle pageSize = new RectangleReadOnly(Global.GetPdfUnit(Global._ttoi(width)), pageHeight);
			if (document == null) {
				try {
					openDocument(pageSize);
				} catch (Exception e) {
					CxLogger.getInstance().MessageBoxRD(e.getLocalizedMessage(), Global.msgTitle, JOptionPane.WARNING_MESSAGE, e);
				}
			} else {
				newPage(pageSize);
			}
		}
	}
	
	/**
	 * Sets the text box, font and alignment that the next writeText uses; "ft" 1 marks page-number
	 * text whose tokens are filled when the element ends.
	 */
	public void loadTLAttribute(Attributes atts) {
		String formatType = atts.getValue("ft");
		if (formatType != null && formatType.equals("1")) {
			position = "PG";
		} else {
			position = "TL";
		}

		fontId = addFontList(atts, atts.getValue("fn"), atts.getValue("tid"));
		
		left = Global.GetPdfUnit(Global._ttoi(atts.getValue("le")) + nWidthOffset);
		// y is flipped: a "to" of 0 becomes pageHeight minus the converted offset, which is near
		// the top of the page.
		top = pageHeight - Global.GetPdfUnit(Global._ttoi(atts.getValue("to")) + nHeightOffset);
		right = Global.GetPdfUnit(Global._ttoi(atts.getValue("ri")) + nWidthOffset);
		bottom = pageHeight - Global.GetPdfUnit(Global._ttoi(atts.getValue("bo")) + nHeightOffset);
		
		String tmp;
		tmp = atts.getValue("cle");
		// Each flag set to "1" moves its edge 1 point outwards.
		if (tmp != null && tmp.equals("1")) {
			left -= 1f;
		}
		tmp = atts.getValue("cto");
		if (tmp != null && tmp.equals("1")) {
			top += 1f;
		}
		tmp = atts.getValue("cri");
		if (tmp != null && tmp.equals("1")) {
			right += 1f;
		}
		tmp = atts.getValue("cbo");
		if (tmp != null && tmp.equals("1")) {
			bottom -= 1f;
		}
		
		String horiAlign = atts.getValue("ha");
		if (horiAlign != null) {
			horizontalAlign = Global._ttoi(horiAlign);
			// Codes 0 to 3 match iText's left, center, right and justified values and are kept as
			// they are; the space-to-character ratio is set on the writer, so it stays for later
			// text until another alignment changes it.
			switch (horizontalAlign) {
			case 0: // 왼쪽
			case 1: // 가운데
			case 2: // 오른쪽
			case 3: // 양쪽
				writer.setSpaceCharRatio(2.5f);
				break;
			case 4: // 배분
				horizontalAlign = PdfCell.ALIGN_JUSTIFIED_ALL;
				writer.setSpaceCharRatio(0f);
				break;
			// Unknown codes fall back to left alignment and leave the writer's ratio unchanged.
			default:
				horizontalAlign = PdfCell.ALIGN_LEFT;
				break;
			}
		} else {
			horizontalAlign = PdfCell.ALIGN_LEFT;
		}
	}

	/**
	 * A TX run's table width and cell height come from the box current when the run starts; later
	 * TX elements in the same run only change the font for their own chunk.
	 */
	public void loadTXAttribute(Attributes atts) {
		fontId = addFontList(atts, atts.getValue("fn"), atts.getValue("tid"));
		if (txTable == null) {
			txTable = createAndSetPdfPTable();
			txCell = createAndSetPdfPCell();
			txParagraph = new Paragraph();
		}
	}

	
	/**
	 * Fills and/or strokes a rectangle using the face and line styles named by "fid" and "lid".
	 * The "al" and "fc" attributes override them for this element only; fc works on a clone so the
	 * shared list entry keeps its color.
	 */
	public void writeRect(Attributes atts) throws CloneNotSupportedException {
		FaceAttribute faceAttr = faceList.get(Global._ttoi(atts.getValue("fid")));
		LineAttribute lineAttr = lineList.get(Global._ttoi(atts.getValue("lid")));
		float alpha = faceAttr.alpha;
		String alphaValue = atts.getValue("al");
		if (alphaValue != null) alpha = Float.parseFloat(alphaValue);
		String faceColor = atts.getValue("fc");
		if (faceColor != null) {
			faceAttr = faceAttr.clone();
			faceAttr.color = Color.decode(faceColor);
		}

		// A fully transparent face with no border draws nothing.
		if (alpha == 0f && lineAttr.width == 0)	return;

		float startX = Global.GetPdfUnit(Global._ttoi(atts.getValue("sx")) + nWidthOffset);
		float startY = pageHeight - Global.GetPdfUnit(Global._ttoi(atts.getValue("sy")) + nHeightOffset);
		float endX = Global.GetPdfUnit(Global._ttoi(atts.getValue("ex")) + nWidthOffset);
		float endY = pageHeight - Global.GetPdfUnit(Global._ttoi(atts.getValue("ey")) + nHeightOffset);
		
		float width = Math.abs(endX - startX);
		float height = Math.abs(endY - startY);

		PdfContentByte contentByte = writer.getDirectContent();

		contentByte.saveState();
		// Below full opacity, a white face gets the zero-opacity state and any other color the
		// darken state.
		if (alpha < 1f) {
			if (faceAttr.color.equals(Color.WHITE)) {
				contentByte.setGState(PdfApiUtility.gstateOpacity0);
			} else {
				contentByte.setGState(PdfApiUtility.gstateDarken);
			}
		}
		contentByte.setColorFill(faceAttr.color);
		// With no border, the face is filled here and only a pattern can draw on top of it later.
		if (lineAttr.width == 0) {// 라인이 없으면 채우기만
			contentByte.rectangle(startX, endY, width, height);
			contentByte.eoFill();
		}

		PdfPatternPainter pattern = null;
		// Patterns 1 to 10 are drawn in the line color; any other value leaves pattern null and
		// only the plain fill applies.
		if (alpha > 0f) {
			switch (faceAttr.pattern) {
			case 1:
				pattern = PdfApiUtility.genHorizontalPattern(contentByte);
				break;
			case 2:
				pattern = PdfApiUtility.genVerticalPattern(contentByte);
				break;
			case 3:
				pattern = PdfApiUtility.genFDiagonalPattern(contentByte);
				break;
			case 4:
				pattern = PdfApiUtility.genBDiagonalPattern(contentByte);
				break;
			case 5:
				pattern = PdfApiUtility.genDiagCrossPattern(contentByte);
				break;
			case 6:
				pattern = PdfApiUtility.genCrossPattern(contentByte);
				break;
			case 7:
				pattern = PdfApiUtility.genDot100Pattern(contentByte);
				break;
			case 8:
				pattern = PdfApiUtility.genDot101Pattern(contentByte);
				break;
			case 9:
				pattern = PdfApiUtility.genDot102Pattern(contentByte);
				break;
			case 10:
				pattern = PdfApiUtility.genDot103Pattern(contentByte);
				break;
			}
			if (pattern != null) {
				contentByte.setPatternFill(pattern, lineAttr.color);
			}
		}
        
		// When a border or pattern exists, the rectangle is filled and stroked in one step using
		// the line properties.
		if (lineAttr.width > 0 || pattern != null) {
			setLineProperty(lineAttr, contentByte);
			contentByte.rectangle(startX, endY, width, height);
			contentByte.eoFillStroke();
		}
		// Restoring state keeps opacity, colors and dash settings from carrying over to later
		// drawing.
		contentByte.restoreState();
	}
	
	public void writeRoundRect(Attributes atts) throws CloneNotSupportedException {}

	/**
	 * Without "lid", the default style is used: solid, width code 2 and black.
	 */
	public void writeLine(Attributes atts) {
		LineAttribute lineAttr = new LineAttribute();
		String lineIndex = atts.getValue("lid");
		if (lineIndex != null) {
			lineAttr = lineList.get(Global._ttoi(lineIndex));
		}

		float startX = Global.GetPdfUnit(Global._ttoi(atts.getValue("sx")) + nWidthOffset);
		float startY = pageHeight - Global.GetPdfUnit(Global._ttoi(atts.getValue("sy")) + nHeightOffset);
		float endX = Global.GetPdfUnit(Global._ttoi(atts.getValue("ex")) + nWidthOffset);
		float endY = pageHeight - Global.GetPdfUnit(Global._ttoi(atts.getValue("ey")) + nHeightOffset);


		PdfContentByte contentByte = writer.getDirectContent();
		contentByte.saveState();
		setLineProperty(lineAttr, contentByte);
		contentByte.moveTo(startX, startY);
		contentByte.lineTo(endX, endY);
		contentByte.stroke();

		contentByte.restoreState();
	}

	/**
	 * A "va" data URI only decodes the image and stores it in the cache under "id", then returns
	 * without drawing. Otherwise the image comes from "dt" or from the cache and is drawn in a
	 * one-cell table at the element's box.
	 */
	public void writeImage(Attributes atts) throws BadElementException, IOException {
		
		String imageIndex = atts.getValue("id");
		String data = atts.getValue("dt");
		String IndexingData = atts.getValue("va");
		
		if (imageIndex == null && data == null)  return;
		
		byte[] imageData = null;
		
		if(IndexingData != null) {
			if (IndexingData.startsWith("data:image/")) {
				//		data:image/type;base64,text
				//		content-type: Image/개별이미지문자(jpeg,gif,bmp,png,tiff)
				int idx = IndexingData.indexOf(";base64,");
				// The offset 8 is the length of ";base64,", so decoding starts at the first
				// character of the payload.
				imageData = Base64Util.base64Decode(IndexingData.substring(idx + 8));
			}
			genImage(imageData, imageIndex);
			return;
		}
		
		
		float startX = Global.GetPdfUnit(Global._ttoi(atts.getValue("sx")) + nWidthOffset);
		float startY = pageHeight - Global.GetPdfUnit(Global._ttoi(atts.getValue("sy")) + nHeightOffset);
		float endX = Global.GetPdfUnit(Global._ttoi(atts.getValue("ex")) + nWidthOffset);
		float endY = pageHeight - Global.GetPdfUnit(Global._ttoi(atts.getValue("ey")) + nHeightOffset);
		
		final float width = Math.abs(endX - startX);
		final float height = Math.abs(endY - startY);

		// Returns only when both width and height are zero; a box zero in one direction is still
		// drawn.
		if(width <= 0  && height <= 0) return;
		
		if (imageIndex == null && data.startsWith("data:image/")) {
			// data:image/type;base64,text
			// content-type: Image/개별이미지문자(jpeg,gif,bmp,png,tiff)
			int idx = data.indexOf(";base64,");
			imageData = Base64Util.base64Decode(data.substring(idx + 8));
		}
		Image img = genImage(imageData, imageIndex);

		if (img != null) {
			img.setAbsolutePosition(startX, endY);
			img.setAlignment(1);
			// Scaled to the box here because the cell below is built with fit set to false.
			img.scaleAbsolute(width, height);
			final PdfPTable ptable = new PdfPTable(1);
			ptable.setTotalWidth(width);
			ptable.setWidthPercentage(100f);
			final PdfPCell pcell = new PdfPCell(img, false);
			pcell.setBorderWidth(0f);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, startX, startY, writer.getDirectContent());
		}
	}
	
	/**
	 * Width comes from the current left and right, so it must be called after loadTLAttribute has
	 * set the box.
	 */
	protected PdfPTable createAndSetPdfPTable() {
		PdfPTable ptable = new PdfPTable(1);
		ptable.setTotalWidth(Math.abs(right - left));
		ptable.setWidthPercentage(100f);
		ptable.getDefaultCell().setBorder(PdfCell.NO_BORDER);
		return ptable;
	}

	/**
	 * Zero padding together with ascender and descender spacing keeps the text inside the cell's
	 * fixed height.
	 */
	protected void setPaddingOfPdfPCell(PdfPCell pcell) {
		pcell.setPaddingTop(0f);
		pcell.setPaddingLeft(0f);
		pcell.setPaddingBottom(0f);
		pcell.setPaddingRight(0f);
		pcell.setUseAscender(true);
		pcell.setUseDescender(true);
	}

	/**
	 * Fixed height from the box with middle alignment centres the text vertically in the TL box.
	 */
	private PdfPCell createAndSetPdfPCell() {
		PdfPCell pcell = new PdfPCell();
		pcell.setBorder(PdfCell.NO_BORDER);
		pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		pcell.setBorderWidth(0f);
		setPaddingOfPdfPCell(pcell);
		pcell.setFixedHeight(Math.abs(bottom - top));
		return pcell;
	}
	
	/**
	 * Draws a pending TX run first and then this text as its own table, both anchored at the same
	 * left and top.
	 */
	public void writeText(String text) {
		if (txTable != null) {
			txParagraph.setAlignment(horizontalAlign);
			txCell.addElement(txParagraph);
			txTable.addCell(txCell);
			txTable.writeSelectedRows(0, -1, left, top, writer.getDirectContent());
			txTable = null;
			txCell = null;
			txParagraph = null;
		}
		
		if (text == null || text.isEmpty()) return;
		
		PdfPTable ptable = createAndSetPdfPTable();
		PdfPCell pcell = createAndSetPdfPCell();
		Paragraph p = new Paragraph();
		p.add(getChunk(text));
		p.setAlignment(horizontalAlign);
		pcell.addElement(p);
		ptable.addCell(pcell);
		
		ptable.writeSelectedRows(0, -1, left, top, writer.getDirectContent());
	}

	/**
	 * Builds a chunk in the current fontId's font, applying reverse video, script offsets and
	 * horizontal scaling.
	 */
	public Chunk getChunk(String text) {
		FontAttribute fontAttr = fontAttrList.get(fontId);
		Chunk chunk = new Chunk(text);
		if (fontAttr.reverse) {
			// Reverse video turns a black or unset font color to white on the shared Font object,
			// so later chunks using this entry also get white text.
			if (fontAttr.font.getColor() == null || fontAttr.font.getColor().equals(Color.BLACK)) {
				fontAttr.font.setColor(Color.WHITE);
			}
			chunk.setBackground(Color.BLACK);
		}

		// Scripts value 1 raises the text by 42% of the font size and 2 lowers it by 5%. Either
		// way the size then drops to 58%, so 10pt gives a rise of 4.2 and a 5.8pt font. The size
		// change is made on a copy of the shared Font object.
		Font chunkFont = fontAttr.font;
		if (fontAttr.scripts > 0) { //위첨자, 아래첨자
			if (fontAttr.scripts == 2) {
				chunk.setTextRise((float) -(fontAttr.font.getSize() * .05));
			} else if (fontAttr.scripts == 1) {
				chunk.setTextRise((float) (fontAttr.font.getSize() * .42));
			}

			chunkFont = new Font(fontAttr.font);
			chunkFont.setSize((float) (fontAttr.font.getSize() * .58));
		}

		chunk.setFont(chunkFont);
		
		if (fontAttr.jangpyeong != 0) {
			// The entry's value is divided by 100 and reduced by 0.013, so 90 gives a scaling of
			// 0.887.
			chunk.setHorizontalScaling((float) (fontAttr.jangpyeong / 100.0) - 0.013f);
		}
		return chunk;
	}

	/**
	 * Must be called before parsing starts, because loadFontInfo keeps any alias already set.
	 */
	public void setDefaultFontAlias(String defaultFontAlias) throws SAXException {
		this.defaultFontAlias = defaultFontAlias;
	}
	
	public void setRotatePdf(short rotatePDF) throws SAXException {
		this.rotatePDF = rotatePDF;
	}
	
	public void setPdfCompMode(int pdfCompMode) throws SAXException {
		this.pdfCompMode = pdfCompMode;
	}
	
	public void setPdfSecurtiy(String pdfOwnerPassword, String pdfUserPassword, int pdfPermission) {
		this.pdfOwnerPassword = pdfOwnerPassword;
		this.pdfUserPassword = pdfUserPassword;
		this.pdfPermission = pdfPermission;
	}
	
	/**
	 * Fills the "#" and "##" tokens in page-number text.
	 */
	public void setTotalPage(int totalPage) throws SAXException {
		this.totalPage = totalPage;
	}

	
	/**
	 * Returns a cached image by id, or by a UUID string of the bytes when id is null, building and
	 * caching the image on a miss.
	 */
	public Image genImage(byte[] imageData, String imageIndex) throws BadElementException, IOException {
		if (ImageMap == null) ImageMap = new HashMap<>();
		
		boolean needPutImage = false;
		Image img;
		// While the cache is empty the image is built directly with no BufferedImage fallback, and
		// it is cached if built.
		if (ImageMap.size() < 1) {
			img = com.lowagie.text.Image.getInstance(imageData);
			if (img != null) {
				needPutImage = true;
			}
		} else {
			if (imageIndex != null) img = ImageMap.get(imageIndex);
			else img = ImageMap.get(Global.genUUIDStrFromBytes(imageData));
			
			if (img == null) {
				try {
					img = com.lowagie.text.Image.getInstance(imageData);
				} catch (Exception ex) {
					// 직접 읽을 수 없는 형식은 BufferedImage로 변환해 생성
					BufferedImage bufferedImage = Global.createBufferedImage(imageData);
					if (bufferedImage != null) {
						img = com.lowagie.text.Image.getInstance(writer, bufferedImage, 1.0f);
					}
				}
				if (img != null) {
					needPutImage = true;
				}
			}
		}
		
		// The key rule matches the lookup above, so identical bytes without an id map to the same
		// cached Image.
		if (needPutImage) {
			if (imageIndex != null)
				ImageMap.put(imageIndex, img);
			else
				ImageMap.put(Global.genUUIDStrFromBytes(imageData), img);
		}
		
		return img;
	}
	
	/**
	 * The width code drives both the stroke width, through getPdfLineWidth, and the dash lengths.
	 * Example with code 2: style 3 gives dashes {12, 2, 2, 2}, and styles other than 2 to 4 draw
	 * solid lines.
	 */
	private void setLineProperty(LineAttribute lineAttr, PdfContentByte contentByte) {
		contentByte.setLineWidth(PdfApiUtility.getPdfLineWidth(lineAttr.width));
		contentByte.setColorStroke(lineAttr.color);
		contentByte.setLineCap(PdfContentByte.LINE_CAP_ROUND);
		
		switch (lineAttr.style) {
			case 2:
				contentByte.setLineDash(1 * lineAttr.width, 1 * lineAttr.width);
			break;
			case 3:
				float dash2[] = { 6 * lineAttr.width, 1 * lineAttr.width, 1 * lineAttr.width, 1 * lineAttr.width };
				contentByte.setLineDash(dash2, 0.3f);
			break;
			case 4:
				float dash1[] = { 6 * lineAttr.width, 1 * lineAttr.width, 1 * lineAttr.width, 1 * lineAttr.width,
						1 * lineAttr.width, 1 * lineAttr.width };
				contentByte.setLineDash(dash1, 1 * lineAttr.width);
			break;
		}
	}

	/**
	 * One entry of lineList; clone copies the color so a clone can be changed without touching the
	 * entry.
	 */
	private class LineAttribute implements Cloneable {
		public int style = 0;
		public byte width = 2;
		public Color color = Color.BLACK;
		public int arrow_style = 0;

		@Override
		public LineAttribute clone() throws CloneNotSupportedException {
			LineAttribute clone = (LineAttribute) super.clone();
			clone.color = new Color(color.getRGB());
			return clone;
		}
	}

	/**
	 * One entry of faceList; writeRect clones it before changing its color.
	 */
	private class FaceAttribute implements Cloneable {
		public Color color = Color.WHITE;
		public float alpha = 1f;
		public int pattern = 0;

		@Override
		public FaceAttribute clone() throws CloneNotSupportedException {
			FaceAttribute clone = (FaceAttribute) super.clone();
			clone.color = new Color(color.getRGB());
			return clone;
		}
	}

	/**
	 * One entry of fontAttrList; its Font object is shared by every chunk that uses this index.
	 */
	private class FontAttribute {
		public Font font = null;
		public boolean reverse = false;
		public int jangpyeong = 0;
		public int scripts = 0;

		public FontAttribute(Font font, boolean reverse, int jangpyeong, int scripts) {
			this.font = font;
			this.reverse = reverse;
			this.jangpyeong = jangpyeong;
			this.scripts = scripts;
		}
	}

	/**
	 * Parses a fixed .mml file and writes a .pdf with the same base name, using the default
	 * settings and no print dialog.
	 */
	public static void main(String[] args) throws IOException {
        FileInputStream fis = null;
        
        try {
            String mmlPath = "C:\\Users\\user\\Desktop\\MRD\\sample";
            fis = new FileInputStream(new File(mmlPath + ".mml"));
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // External entities are turned off so the parser reads only what is in the file
            // itself.
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            Mml2PdfConverter mml2pdfConverter = new Mml2PdfConverter(mmlPath + ".pdf", false);
            xr.setContentHandler(mml2pdfConverter);
            xr.parse(new InputSource(fis));
        } catch(Exception e) {
        	e.printStackTrace();
        	return;
        } finally {
        	if (fis != null) fis.close();
        }
	}
}
