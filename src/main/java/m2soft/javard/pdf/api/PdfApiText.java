/*
 * Draws a report text box into a PDF with iText. Horizontal text goes into a one-column PdfPTable
 * whose single fixed-height cell holds one Paragraph per report paragraph. Vertical text, chosen
 * when the first paragraph's garoidx is 1, is laid out column by column with VerticalText.
 * buildAndDraw copies paragraphs, alignment, padding and link from the builder into fields that
 * every drawing method reads. getFont and getChunk turn each character's format set into a Font
 * and a Chunk, falling back to other fonts for missing glyphs and merging same-format runs.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.Chunk;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.VerticalText;

import java.awt.Color;
import java.util.ArrayList;

import m2soft.javard.model.INT;
import m2soft.javard.mrd.Global;
import m2soft.javard.object.FComSet;
import m2soft.javard.object.HTE_Parag;
import m2soft.javard.object.special_object;
import m2soft.javard.util.CxLogger;

public class PdfApiText extends PdfApiRectangle {
	
	/**
	 * Paragraphs to draw; nParag is the loop bound used everywhere below, and pParag[0] also
	 * decides vertical writing and run direction.
	 */
	protected HTE_Parag[] pParag = null;
	protected int nParag = 0;
	/**
	 * 1, 2 and 3 select top, middle and bottom; any other value is treated like top by the cell
	 * alignment methods.
	 */
	protected int vAlignType = 0;
	protected int cParag = 0;
	
	/**
	 * Cell paddings; setPaddingOfPdfPCell scales them, while genVerticalText passes them unscaled
	 * to VerticalLayout.
	 */
	protected float paddingLeft = 0;
	protected float paddingRight = 0;
	protected float paddingTop = 0;
	protected float paddingBottom = 0;
	/**
	 * When non-null, addParagraphToCell anchors every chunk of every horizontal paragraph to this
	 * URL; the vertical path does not read it.
	 */
	protected String hyperLinkUrl = null;
	
	/**
	 * Selects the 1008/1000 padding scale in setPaddingOfPdfPCell when the old unit mode is off.
	 */
	protected boolean isCheckFormField = false;
	
	private static volatile PdfApiText instance = null;
	/**
	 * Double-checked lazy creation; volatile makes the fully built instance visible to other
	 * threads, and the whole program shares this one stateful object.
	 */
	public static PdfApiText getInstance(){
		if(instance == null){
			synchronized (PdfApiText.class) {
				if(instance==null){
					instance = new PdfApiText();
				}
			}
		}
		return instance;
	}
	
	@Override
	public synchronized void buildAndDraw(PdfApiBuilder builder) {
		// The drawing methods read these fields, not the builder, so they are copied before the
		// superclass call; synchronized keeps a second call on the shared instance from
		// overwriting them midway.
		pParag = builder.getpParag();
		nParag = builder.getnParag();
		vAlignType = builder.getvAlignType();
		cParag = builder.getcParag();
		paddingLeft = builder.getPaddingLeft();
		paddingRight = builder.getPaddingRight();
		paddingTop = builder.getPaddingTop();
		paddingBottom = builder.getPaddingBottom();
		hyperLinkUrl = builder.getHyperLinkUrl();
		isCheckFormField = builder.getCheckFormField();
		super.buildAndDraw(builder);
	}

	/**
	 * Returns a Font for the face name, lowercased and matched against PdfApiUtility.fontList.
	 * When flag 0x2000 is set and exactly one of bold or italic is asked for, it looks for a
	 * styled entry, e.g. "gulim" with Bold finds "gulim bold" and sets fcom.Bold to -1 so getChunk
	 * does not add synthetic bold on top. A name that is listed but has no styled entry uses
	 * FontName as given. An unlisted name or a factory failure falls back to pdfDefaultFontAlias.
	 */
	private Font genFontForPdf(String FontName, boolean isSero, FComSet fcom)
	{
		String fontName = FontName.toLowerCase();
		String newFontName = null;	
		
		boolean isFind = false;
	
		if((reportInfo.commonParamFlag & 0x2000) > 0 && ((fcom.Bold>0 && fcom.Italic == 0) || (fcom.Bold == 0 && fcom.Italic > 0)) )
		{
			for (String s : PdfApiUtility.fontList)
			{
				if (s.startsWith(fontName))
				{
					String attrFont = s.substring(fontName.length());
					// Skips entries that merely start with the same letters, e.g. "gulimche"
					// against "gulim" leaves "che", which has no leading space.
					if (attrFont.length() > 0 && attrFont.startsWith(" ") == false) continue;
		
					// Set before the style checks so a listed face without a matching styled
					// variant is still used in its plain form.
					isFind = true;
	
					// Bold only matches a suffix without "italic", so a bold-italic entry is not
					// used for bold alone.
					if (fcom.Bold > 0 && attrFont.startsWith(" bold") && attrFont.contains("italic") == false)
					{
						newFontName = s;
						fcom.Bold = -1;
						break;
					}
					else if (fcom.Italic > 0 && attrFont.startsWith(" italic"))
					{
						newFontName = s;
						fcom.Italic = -1;
						break;
					}
				}
			}
		}
		else
		{
			isFind = PdfApiUtility.fontList.contains(fontName);
		}
		
		if (isFind == false)
		{
			return getFontFromFactory(exportInfo.pdfDefaultFontAlias, isSero);
		}
	
		Font f = null;
		try {
			if(newFontName != null)
			{
				f = getFontFromFactory(newFontName, isSero);
			} else {
				f = getFontFromFactory(FontName, isSero);
			}
		} catch (Exception e) {
			f = getFontFromFactory(exportInfo.pdfDefaultFontAlias, isSero);
		}
		return f;
	}

	private Font getFontFromFactory(String fontName, boolean isSero)
	{
		Font font;
		if(isSero) {
			// Identity-V gives vertical glyph metrics for vertical text, Identity-H horizontal;
			// the true argument asks for embedding.
			font = FontFactory.getFont(fontName, "Identity-V", true);
		} else {
			font = FontFactory.getFont(fontName, "Identity-H", true);
		}
		return font;
	}
	
	private float getFontLtSpace(int index)
	{
		float fontLtSpace;
		int ltSpace = pParag[index].GetLtSpace();
		
		// Zero stays exactly 0 because callers test fontLtSpace != 0 to decide whether letter
		// spacing applies at all.
		if (ltSpace == 0)
			fontLtSpace = (float) 0.0;
		else
			fontLtSpace = reportInfo.GetPdfUnit(ltSpace);
		return fontLtSpace;
	}

	private int getNumOfLines(int index)
	{
		return pParag[index].forminf.nblines; 
	}
	
	
	protected String getParagStr(int index)
	{
		return pParag[index]._GetString();
	}

	private float getLnSpace(int index)
	{
		return	reportInfo.GetPdfUnit(pParag[index].GetLnSpace());
	}
	
	private float getPGSpaceTop(int index)
	{
		return reportInfo.GetPdfUnit(pParag[index].GetPGSpaceTop());
	}

	private float getPGSpaceBottom(int index)
	{
		return reportInfo.GetPdfUnit(pParag[index].GetPGSpaceBottom());
	}
	
	/**
	 * Builds the Chunk that starts at pos.i. In the horizontal case it may swallow following code
	 * points with the same format and glyph source, and it moves pos.i to the last one taken so
	 * the caller's offsetByCodePoints step resumes right after the chunk.
	 */
	protected Chunk getChunk(int nParagIndex, int nParaStrLen, String pParaStr, INT pos, int ch, float fontLtSpace, int paraHHAlign, 
			VerticalLayout vl, int lastCharacterIdx)
	{
		FComSet fcom = new FComSet();
		Font font = getFont(nParagIndex, pos.i, fcom);
		BaseFont baseFont = font.getBaseFont();
		
		BaseFont defaultBaseFont = null;
		// Glyph fallback: private-use code points U+E000 to U+F8FF use the "EUDC" face; others use
		// the first font in fontPathList that has the glyph when flag 0x2000000 is set, else the
		// default alias.
		if (baseFont == null || ! baseFont.charExists(ch))
		{
			boolean isSero = pParag[nParagIndex].garoidx == 1;
			
			if(ch >= 0xe000 && ch <= 0xf8ff) //default EUDC range
			{
				font = getFontFromFactory("EUDC", isSero);
			} else {
				String fontName = exportInfo.pdfDefaultFontAlias;
				if( (reportInfo.commonParamFlag & 0x2000000) > 0 ) {
					for(int i=0; i<reportInfo.fontPathList.size(); i++) {
						font = getFontFromFactory(reportInfo.fontPathList.get(i).FontName, isSero);
						if(font.getBaseFont().charExists(ch)) {
							fontName = reportInfo.fontPathList.get(i).FontName;
							break;
						}
					}
				}
				font = getFontFromFactory(fontName, isSero);
			}
			defaultBaseFont = font.getBaseFont();
			// A fallback face is not the styled variant genFontForPdf picked, so a -1 marker turns
			// back into synthetic style.
			if(fcom.Bold == -1) fcom.Bold = 1;
			if(fcom.Italic == -1) fcom.Italic = 1;
		}

		Chunk str;
		// Merging is only done for horizontal text whose letter spacing or width scaling does not
		// need per-character chunks, and never at the end of a letter-spacing run.
		if( vl == null && (fontLtSpace == 0 || fcom.Jangpyeong == 0 || paraHHAlign == Element.ALIGN_JUSTIFIED || paraHHAlign == Element.ALIGN_JUSTIFIED_ALL ) && pos.i != lastCharacterIdx )
		{
			int prevIndex = pos.i;
			int i = pParaStr.offsetByCodePoints(pos.i, 1);
			FComSet nextFCom = new FComSet();
			// The run stops at a tab, a special object, a format change or the end of the
			// letter-spacing run.
			while(i < nParaStrLen && i != lastCharacterIdx)
			{
				ch = pParaStr.codePointAt(i);
				
				if(ch == '\t' || Global.IsSpecialObject((char)ch))
				{
					break;
				}
				pParag[nParagIndex].FindFComSet(i, nextFCom);
				if(fcom.equals(nextFCom))
				{
					// Stops where the glyph source would switch: a fallback run stops at a
					// character the primary font has, a primary run stops at one it lacks.
					if( (baseFont!= null && ((defaultBaseFont!=null && baseFont.charExists(ch)) || (defaultBaseFont == null && ! baseFont.charExists(ch)) )) )
					{
						break;
					} else {
						//merge string
						prevIndex = i;
						i = pParaStr.offsetByCodePoints(i, 1);
					}
				} else {
					break;
				}
			}
			// For "abc" in one format, i reaches 3, the chunk is "abc" and pos.i becomes 2, so the
			// caller continues at 3.
			str = new Chunk(pParaStr.substring(pos.i, i));
			pos.i = prevIndex;
		}
		else
		{
			// Character.toChars yields a surrogate pair for code points above U+FFFF, keeping them
			// whole in one chunk.
			str = new Chunk(""+String.valueOf(Character.toChars(ch)));
		}

		
		// With detail sizes Height is in tenths, so 105 gives 10.5.
		if(documentInfo._bDetailFontSize)
			font.setSize(fcom.Height/10f);
		else
			font.setSize(fcom.Height);
		
		font.setColor(Global.inttoRGB(fcom.FontColor));
	
		// setStyle(String) adds to the current style, so bold and italic together both apply.
		if(fcom.Bold > 0)
			font.setStyle("bold");
		if(fcom.Italic > 0)
			font.setStyle("italic");
		// Uses the font's own underline metrics when flag 0x800 is set, else a rule size/15 thick
		// at size/7 below the baseline, e.g. about 0.93 at -2.0 for 14.
		if(fcom.Underline > 0)
		{
			float thickness = 0;
			float yPosition = 0;
			float size = font.getSize();
			if(baseFont!=null && (reportInfo.commonParamFlag & 0x800) > 0 ) {					
				thickness = baseFont.getFontDescriptor(BaseFont.UNDERLINE_THICKNESS, size);
				yPosition = baseFont.getFontDescriptor(BaseFont.UNDERLINE_POSITION, size);
			}
			
			if(thickness == 0) {
				thickness = size / 15f;
				yPosition = size / -7f;
			}
			str.setUnderline(thickness, yPosition);
		}
		if(fcom.StrikeOut > 0)
		{
			float thickness = 0;
			float yPosition = 0;
			float size = font.getSize();
			if(baseFont!=null && (reportInfo.commonParamFlag & 0x800) > 0 ) {
				thickness = baseFont.getFontDescriptor(BaseFont.STRIKETHROUGH_THICKNESS, size);
				yPosition = baseFont.getFontDescriptor(BaseFont.STRIKETHROUGH_POSITION, size);
			}
			
			if(thickness == 0) {
				thickness = size / 15f;
				yPosition = size / 3f;
			}
			str.setUnderline(thickness, yPosition);
		}
		// Only black text is turned white; any other colour is kept on the black background.
		if(fcom.Reverse > 0)
		{
			if(font.getColor().equals(Color.BLACK))
				font.setColor(Color.WHITE);
			str.setBackground(Color.BLACK);
		}
		
		// Type 2 lowers the text by 5% of the size, type 1 raises it by 42%; both then shrink it
		// to 58%, so 10-point superscript rises 4.2 and is drawn at 5.8.
		if(fcom.scripts > 0)
		{
			if(fcom.scripts == 2)
				str.setTextRise((float) -(font.getSize()*0.05));
			else if(fcom.scripts == 1)
				str.setTextRise((float) (font.getSize()*0.42));
			
			font.setSize((float) (font.getSize()*0.58));
		}
		str.setFont(font);
		
		if(vl != null)		
		{
			// With 5 characters per column, indices 4, 9, 14 get zero spacing so the column does
			// not run past its end.
			if(vl.isLastCharNoCharSpacing && pos.i % vl.numOfCharsOnLine == vl.numOfCharsOnLine -1)
			{
				setCharacterSpacing(str, 0);
			}
			else
			{
				if(fontLtSpace != 0){
					setCharacterSpacing(str, fontLtSpace);
				}
			}
		} else {
			// The last character of a letter-spacing run gets no spacing, so no gap trails the
			// run.
			if(fontLtSpace != 0 && pos.i != lastCharacterIdx)
				setCharacterSpacing(str, fontLtSpace);
			
			if(fcom.Jangpyeong != 0)
			{
				// Jangpyeong is a percentage; 100 gives a horizontal scaling of 0.987.
				str.setHorizontalScaling((float) (fcom.Jangpyeong/100.0) - 0.013f);
			}
		}
		
		return str;		
	}
	
	/**
	 * iText 2.1.7 has no Chunk.setCharacterSpacing: an iText that has it spaces the letters, this one
	 * writes them unspaced.
	 */
	private static void setCharacterSpacing(Chunk chunk, float spacing) {
		try {
			Chunk.class.getMethod("setCharacterSpacing", float.class).invoke(chunk, spacing);
		} catch (ReflectiveOperationException e) {
		}
	}

	/**
	 * Fills fcom with the format at nCharPos, takes the face from documentInfo.FontTable by its
	 * FaceName index and sizes it; vertical paragraphs get an Identity-V font.
	 */
	protected Font getFont(int nParagIndex, int nCharPos, FComSet fcom)
	{
		pParag[nParagIndex].FindFComSet(nCharPos, fcom);
		Font font = genFontForPdf(documentInfo.FontTable[fcom.FaceName].FontName, pParag[nParagIndex].garoidx == 1, fcom);
		
		if(documentInfo._bDetailFontSize)
			font.setSize(fcom.Height/10f);
		else
			font.setSize(fcom.Height);
		
		return font;

	}
	
	protected int getVAlign()
	{
		int VAlign;
		
		switch(vAlignType)
		{
		case 1:
			VAlign = PdfPCell.ALIGN_TOP;
			break;
		case 2:
			VAlign = PdfPCell.ALIGN_MIDDLE;
			break;
		case 3:
			VAlign = PdfPCell.ALIGN_BOTTOM;
			break;
		default:
			VAlign = PdfPCell.ALIGN_TOP;
		}
		
		return VAlign;
	}

	/**
	 * Maps HAlignType 1 to 5 to left, right, center, justified and justify-all. It also sets the
	 * writer-wide space/character ratio as a side effect, which stays in force for later text;
	 * unknown types give left without touching the ratio.
	 */
	private int getHAlign(int index)
	{
		int paraHHAlign;
		
		switch(pParag[index].HAlignType)
		{
		case 1:
			paraHHAlign = PdfPCell.ALIGN_LEFT;
			writer.setSpaceCharRatio(PdfWriter.SPACE_CHAR_RATIO_DEFAULT);
			break;

		case 2:
			paraHHAlign = PdfPCell.ALIGN_RIGHT;
			writer.setSpaceCharRatio(PdfWriter.SPACE_CHAR_RATIO_DEFAULT);
			break;
		case 3:
			paraHHAlign = PdfPCell.ALIGN_CENTER;
			writer.setSpaceCharRatio(PdfWriter.SPACE_CHAR_RATIO_DEFAULT);
			break;
		case 4:
			paraHHAlign = PdfPCell.ALIGN_JUSTIFIED;
			writer.setSpaceCharRatio(PdfWriter.SPACE_CHAR_RATIO_DEFAULT);
			break;
		case 5:
			paraHHAlign = PdfPCell.ALIGN_JUSTIFIED_ALL;
			writer.setSpaceCharRatio(0);
			break;
		default:
			paraHHAlign = PdfPCell.ALIGN_LEFT;
		}

		return paraHHAlign;
	}
	
	/**
	 * Walks the paragraph by code point: tabs are dropped, special objects only contribute their
	 * height, and every other character starts a chunk from getChunk.
	 */
	private void addParagraphToCell(Paragraph p, String pParaStr, float fontLtSpace, PdfPCell pcell, int paraHHAlign, int nParagIndex){
		float fSpHeight = 0;
		
		int nParaStrLen = pParaStr.length();
		INT pos = new INT();
		
		// setting chunk's character spacings and etc.
		int ltIdx = 1;
		// lastCharacterIdx marks the end of the current letter-spacing run, or -1 when there is no
		// spacing. With lt starts 0, 5 and 9 it is 4, then 8 once pos passes 4, then the string's
		// last index once pos passes 8.
		int lastCharacterIdx = -1;
		if(fontLtSpace != 0) {
			if(pParag[nParagIndex].lt.length == 1) {
				lastCharacterIdx = nParaStrLen -1;
			} else {
				lastCharacterIdx = pParag[nParagIndex].lt[ltIdx].first -1;				
			}
		}
		
		for(pos.i=0; pos.i < nParaStrLen; pos.i = pParaStr.offsetByCodePoints(pos.i, 1))
		{
			int ch = pParaStr.codePointAt(pos.i);
			if(ch == '\t')
			{
				continue;
			}
			
			if(Global.IsSpecialObject((char)ch))
			{
				special_object dp;
				if ((dp = pParag[nParagIndex].GetObjectPosition(ch)) != null)
				{
					// Object height in report units, at least 1; only the tallest object in the
					// paragraph is kept.
					int nHeight = dp.objectptr._ObjRect.bottom - dp.objectptr._ObjRect.top;
					if(nHeight < 1)
						nHeight = 1;
					
					if(fSpHeight < reportInfo.GetPdfUnit(nHeight))
						fSpHeight = reportInfo.GetPdfUnit(nHeight);
				}
			} else {
				// To manage Lt
				if(lastCharacterIdx != -1 && pos.i > lastCharacterIdx)
				{
					if(pParag[nParagIndex].lt.length > ltIdx +1) {
						lastCharacterIdx = pParag[nParagIndex].lt[++ltIdx].first-1;
					} else {
						lastCharacterIdx = nParaStrLen -1;
					}
				}
				p.add(getChunk(nParagIndex, nParaStrLen, pParaStr, pos, ch, fontLtSpace, paraHHAlign, null, lastCharacterIdx));
			}
		}
		
		// Adds the gap between the tallest object and the first character's font size, e.g. a
		// 30-point object over 10-point text adds 20.
		if(fSpHeight > 0)
		{
			float fontsize = getFont(nParagIndex, 0, new FComSet()).getSize();
			
			if(fSpHeight > fontsize)
				p.setExtraParagraphSpace(fSpHeight-fontsize);
		}
		
		// For justified text ending in spaces, the trailing spaces become right indentation: two
		// spaces of 2.5 points width give 5 points.
		if( paraHHAlign == PdfPCell.ALIGN_JUSTIFIED &&
				nParaStrLen > 0 &&
				pParaStr.endsWith(" ") &&
				pParaStr.trim().length() > 0 ) // keep the width of trailing spaces as right indentation
		{
			int nSpaceChar = 0;
			// Cannot run below index 0 because the trim check guarantees a character that is not a
			// space.
			for( int nIndex = pParaStr.length()-1 ; pParaStr.charAt(nIndex) == ' ' ; nIndex--)
				nSpaceChar++;
			
			pos.i = nParaStrLen - 1;
			char ch = pParaStr.charAt(pos.i);
			Chunk dummyChunk = getChunk(nParagIndex, nParaStrLen, pParaStr, pos, ch, fontLtSpace, paraHHAlign, null, -1);
			p.setIndentationRight( nSpaceChar * dummyChunk.getWidthPoint() );
		}

		// An empty paragraph, or one holding only a single object, gets a space in the paragraph's
		// font so the line still has text height.
		if( nParaStrLen == 0 || (fSpHeight > 0 && nParaStrLen == 1) )
		{
			Chunk str = new Chunk(' ');
			str.setFont(getFont(nParagIndex, 0, new FComSet()));
			p.add(str);
		}

		p.setAlignment(paraHHAlign);
		
		if(hyperLinkUrl != null)
		{
			ArrayList<Chunk> list = p.getChunks();
			for(Chunk ck : list){
				ck.setAnchor(hyperLinkUrl);
			}
		}
		
		pcell.addElement(p);		
	}
	
	/**
	 * Each paragraph's leading is its line space plus 1.0 times the font size, with its own indent
	 * and spacing before and after.
	 */
	protected void addTextToPCell(PdfPCell pcell){
		for(int i=0;i< nParag;i++)
		{
			Paragraph p = new Paragraph();
			p.setLeading(getLnSpace(i), 1.0f);
			// Every paragraph takes its indent from its own entry.
			p.setIndentationLeft(reportInfo.GetPdfUnit(pParag[i].GetIndent()));
	
			p.setSpacingBefore(getPGSpaceTop(i));
			p.setSpacingAfter(getPGSpaceBottom(i));
						
			addParagraphToCell(p, getParagStr(i), getFontLtSpace(i), pcell, getHAlign(i), i);
		}	
		
		// Run direction is taken from the first paragraph only and applies to the whole cell.
		if( (pParag[0].defaults.paraflag & 0x10) >0 )
		{
			pcell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
		}
		
	}
	

	/**
	 * Returns the x of the first vertical column. Top starts at vl.endX. Middle starts at the box
	 * centre shifted by half of the remaining lines, e.g. a 0 to 100 box, 3 lines, leading 12
	 * gives 62. Bottom starts at startX plus half a font size plus the remaining lines. Middle and
	 * bottom are clamped to half a leading inside vl.endX.
	 */
	private float getCalculatedVerticalAlignPosition(VerticalLayout vl, int numOfLines, float leading, float fontSize)
	{
		float xPos = 0;
		switch(vAlignType)
		{
		case 1:
			xPos = vl.endX;
			break;
		case 2:
		{
			xPos = (startX + endX) / 2f;
			
			xPos += (numOfLines-1) * (leading/2);
			
			if(xPos >= vl.endX)
				xPos = vl.endX - leading/2f;
			break;
		}
		case 3:
			xPos = vl.startX + fontSize/2;
			xPos += (numOfLines-1) * leading;

			if(xPos >= vl.endX)
				xPos = vl.endX - leading/2f;

			break;
		default:
			xPos = vl.endX;
		}
		
		return xPos;
	}

	
	private float setVAlginTopToVerticalTextLayout(VerticalLayout vl, int numOfLines, float leading, float fontSize, int nParaStrLen,
			float fontLtSpace, float lnSpace, float fTextStartX, VerticalText vt) {
		// The incoming numOfLines, which counts lines to the end of the text, only positions the
		// start; it is then replaced by this paragraph's own line count.
		float xPos = getCalculatedVerticalAlignPosition(vl, numOfLines, leading, fontSize);
		numOfLines = vl.calcNumOfLines(fontSize, nParaStrLen, fontLtSpace);
		int dispLines = vl.calcDispNumOfLines(xPos, numOfLines, leading);
		float vtHeight = Math.abs(vl.endY - vl.startY);
		
		if(numOfLines > 0)
			vt.setVerticalLayout( xPos - fTextStartX, vl.startY, vtHeight, dispLines, leading);
		
		// Returns this paragraph's width, which addVerticalText adds to the running offset.
		return leading * numOfLines;
	}
	
	private float setVAlignCenterOrBottomToVerticalTextLayout(VerticalLayout vl, int numOfLines, float leading, float fontSize, int nParaStrLen,
			float fontLtSpace, float lnSpace, float fTextStartX, VerticalText vt) {
		float xPos;
		// A later paragraph continues from the x left by the previous one; only the first one
		// computes a start.
		if(fTextStartX != 0) {
			xPos = fTextStartX;
		} else {
			xPos = getCalculatedVerticalAlignPosition(vl, numOfLines, leading, fontSize);
		}
		
		numOfLines = vl.calcNumOfLines(fontSize, nParaStrLen, fontLtSpace);
		int dispLines = vl.calcDispNumOfLines(xPos, numOfLines, leading);
		float vtHeight = Math.abs(vl.endY - vl.startY);
		
		if(numOfLines > 0)
			vt.setVerticalLayout(xPos, vl.startY, vtHeight, dispLines, leading);
		
		// Returns where the next paragraph begins, e.g. start 62 with 2 lines of leading 12 gives
		// 38.
		float ret = xPos - leading * numOfLines;
		return ret;
	}

	// Returns the horizontal value used to place the next paragraph, or 0 if the text falls outside the cell.
	private float genVerticalText(String pParaStr, float fontLtSpace, float lnSpace, int numOfLines,
			int paraHHAlign, int nParagIndex, float fTextStartX)
	{
		// Negative character spacing on the content stream is reset to 0 after vt.go(), and
		// writeVerticalText wraps the whole run in saveState/restoreState.
		contentByte.setCharacterSpacing(-fontLtSpace);
		VerticalText vt = new VerticalText(contentByte);
		
		float fontSize = -1;
		// The font size is the largest operand among format commands with code 0x9 starting within
		// the string; with none, 10 is used.
		for(int i=0;i<pParag[nParagIndex].nbfcom;i++)
		{
			if((pParag[nParagIndex].fcom[i].comcode == 0x9) &&
	            (pParaStr.length() >= pParag[nParagIndex].fcom[i].start) &&
	            (pParag[nParagIndex].fcom[i].oprnd1 > (short) fontSize))
			{
				fontSize = pParag[nParagIndex].fcom[i].oprnd1;
			}
		}
	
		if(fontSize == -1)
		{
			fontSize = 10f;
		}
		else if(documentInfo._bDetailFontSize) {
			fontSize = fontSize/10f;
		}
		
		// Returns 0 and draws nothing when the paragraph would not fit; callers treat 0 as nothing
		// drawn.
		if(isOutofCell(fTextStartX, fontSize))
			return 0;
		
		VerticalLayout vl = new VerticalLayout(startX, startY, endX, endY);
		vl.calcLayout(paddingLeft, paddingTop, paddingRight, paddingBottom, fontSize, vAlignType);
		
		// Column spacing is the font size plus the paragraph's line space.
		float leading = fontSize + lnSpace;
		
		int nParaStrLen = pParaStr.length();
		
		float ret = (float) 0.0;  
		switch(vAlignType)
		{
			case 1:
				ret = setVAlginTopToVerticalTextLayout(vl, numOfLines, leading, fontSize, nParaStrLen, fontLtSpace,
						lnSpace, fTextStartX, vt);
				break;
			case 2:
			case 3:
				ret = setVAlignCenterOrBottomToVerticalTextLayout(vl, numOfLines, leading, fontSize, nParaStrLen, fontLtSpace,
						lnSpace, fTextStartX, vt);
				break;
		}

		INT pos = new INT();
		// Each code point gets its own chunk because vl is non-null, which also applies the
		// per-column end spacing rule.
		for(pos.i=0;pos.i<nParaStrLen;pos.i = pParaStr.offsetByCodePoints(pos.i, 1)) {
			int ch = pParaStr.codePointAt(pos.i);

			if(ch == '\t')
				continue;
			
			vt.addText(getChunk(nParagIndex, nParaStrLen, pParaStr, pos, ch, fontLtSpace, paraHHAlign, vl, -1));

		}
	
		vt.setAlignment(paraHHAlign);
		
		vt.go();
		contentByte.setCharacterSpacing(0);

		return ret;
	}
	
	/**
	 * totalNumOfLines starts as the sum of all paragraphs' line counts and drops the previous
	 * paragraph's count each pass, so with 3, 2 and 1 lines it is 6, 3 and 1. Top alignment
	 * accumulates returned widths, while middle and bottom take the returned x unless it is 0.
	 */
	protected void addVerticalText(){
		float textStartX = 0;
		
		int totalNumOfLines = 0;
		
		for(int i=0;i< nParag;i++) {
			totalNumOfLines += getNumOfLines(i);
		}
		
		for(int i=0;i<nParag;i++)
		{
			String pParaStr = getParagStr(i);
			int paraHHAlign = getHAlign(i);
			float fontLtSpace = getFontLtSpace(i);
			
			if( i > 0) {
				totalNumOfLines -= getNumOfLines(i-1);
			}

			
			float lnSpace = getLnSpace(i);
			float tmpStartX;

			tmpStartX = genVerticalText(pParaStr, fontLtSpace, lnSpace, totalNumOfLines,  paraHHAlign, i, textStartX);
			switch(vAlignType)
			{
				case 1:
					textStartX += tmpStartX;
					break;
				case 2:
				case 3:
					if(tmpStartX != 0) {
						textStartX = tmpStartX;
					}
					break;
			}

		}
	}
	
	private void writeVerticalText(){
		// drawFigure runs before the text so the text is written after it; the saved state is
		// restored once all paragraphs are drawn.
		contentByte.saveState();

		drawFigure();

		addVerticalText();
		
		contentByte.restoreState();
	}
	
	/**
	 * Same mapping as getVAlign, applied to the cell.
	 */
	private void setVAlignOfPCell(PdfPCell pcell)
	{
		int VAlign;
		
		switch(vAlignType)
		{
		case 1:
			VAlign = PdfPCell.ALIGN_TOP;
			break;
		case 2:
			VAlign = PdfPCell.ALIGN_MIDDLE;
			break;
		case 3:
			VAlign = PdfPCell.ALIGN_BOTTOM;
			break;
		default:
			VAlign = PdfPCell.ALIGN_TOP;
		}
		
		pcell.setVerticalAlignment(VAlign);
	}
		
	protected PdfPTable createAndSetPdfPTable(){
		// One column whose total width is the box width; any error is logged and the table is
		// still returned.
		PdfPTable ptable = new PdfPTable(1);
		try {
			ptable.setTotalWidth(width);
			ptable.setWidthPercentage(100);
			ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		} catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
		return ptable;
		
	}
	
	protected void setLinePropertyOfPCell(PdfPCell pcell){
		// Pen style 5 means no border line; otherwise a cell event draws it with the pen width,
		// style and colour.
		if(attr.pen_style != 5)
		{
			PdfApiCellEventLine cellEvent = new PdfApiCellEventLine(attr.pen_width, attr.pen_style, attr.pen_color);
			pcell.setCellEvent(cellEvent);
		}
		else
		{
			pcell.setBorderWidth(0f);
		}

	}
	
	protected void setFillPropertyOfPdfPCell(PdfPCell pcell){
		// Solid
		if (attr.brush_style != 1 && attr.brush_hatch == 7)
		{
			pcell.setBackgroundColor( Global.inttoRGB(attr.brush_color) );
		}
		// A Java implementation of Default, Null, Hatch
		else
		{
			// Any non-solid brush is drawn by a cell event instead of a background colour.
			PdfApiTransparentCellBackground cellTransparent = new PdfApiTransparentCellBackground(attr.brush_color, attr.brush_style, attr.brush_hatch, attr.pen_color);
			pcell.setCellEvent(cellTransparent);
		}
	}
	
	/**
	 * Old unit mode uses paddings as given; form fields scale all sides by 1.008 (10 becomes
	 * 10.08); otherwise left and right scale by 8/9 (9 becomes 8), and top and bottom by 1.008
	 * with flag 0x800, else by 8/9.
	 */
	protected void setPaddingOfPdfPCell(PdfPCell pcell){

		if(reportInfo.useOldMatchUnit()) {
			pcell.setPaddingTop(paddingTop);
			pcell.setPaddingLeft(paddingLeft);
			pcell.setPaddingBottom(paddingBottom);
			pcell.setPaddingRight(paddingRight);
		} else if(isCheckFormField) {
			pcell.setPaddingTop(paddingTop  * 1008f/1000f);
			pcell.setPaddingLeft(paddingLeft * 1008f/1000f);
			pcell.setPaddingBottom(paddingBottom  * 1008f/1000f);
			pcell.setPaddingRight(paddingRight  * 1008f/1000f);
		} else {
			if( (reportInfo.commonParamFlag & 0x800) > 0 ) {
				pcell.setPaddingTop(paddingTop * 1008f/1000f);
				pcell.setPaddingBottom(paddingBottom * 1008f/1000f);
			} else {
				pcell.setPaddingTop(paddingTop * 8f/9f);
				pcell.setPaddingBottom(paddingBottom * 8f/9f);
			}
			pcell.setPaddingLeft(paddingLeft * 8f/9f);
			pcell.setPaddingRight(paddingRight * 8f/9f);
		}

		// Checks the unscaled paddings; when they exceed the box height both are set to half the
		// height.
		if(paddingTop + paddingBottom > height) {
			pcell.setPaddingTop(height/2f);
			pcell.setPaddingBottom(height/2f);
		}
		
		// Makes iText place the first line by the font ascender and reserve the descender of the
		// last line.
		pcell.setUseAscender(true);
		pcell.setUseDescender(true);
	}
	
	private PdfPCell createAndSetPdfPCell(){
		PdfPCell pcell = new PdfPCell();
		pcell.setBorder(Rectangle.NO_BORDER);
		
		setVAlignOfPCell(pcell);
		
		// Fill is registered before the line, and iText combines a second cell event with the
		// first, so the background event runs before the border event.
		setFillPropertyOfPdfPCell(pcell);
		setLinePropertyOfPCell(pcell);
	
		setPaddingOfPdfPCell(pcell);

		// The row keeps the box height whatever the content.
		pcell.setFixedHeight(height);
		if((reportInfo.commonParamFlag & 0x800) > 0) {
			try {
				// Called reflectively only when flag 0x800 is set; if the method is missing the
				// error is logged and the cell is used without it.
				pcell.getClass().getMethod("setExtraOption", int.class).invoke(pcell, 1);
			} catch (Throwable e) {
				CxLogger.getInstance().MessageBoxRD("[SAVE][PDF] Need to upgrade iText - " + e.toString(), null, 32, e);
			}
		}

		return pcell;
	}
	
	protected void writeText(){
		PdfPTable ptable = createAndSetPdfPTable();
		
		PdfPCell pcell = createAndSetPdfPCell();

		addTextToPCell(pcell);
		
		ptable.addCell(pcell);
		// Rows 0 to -1 means all rows, written with the table's top-left corner at startX, startY.
		ptable.writeSelectedRows(0, -1, startX, startY, contentByte);		
		
	}
	
	@Override
	protected void doDraw() {
		// The first paragraph decides for the whole box whether it is drawn vertically or as a
		// horizontal cell.
		if (pParag[0].garoidx == 1) // Vertical 
			writeVerticalText();
		else
			writeText();
	}

	private boolean isOutofCell(float fTextStartX, float fontSize) {
		boolean fRes = false;
		switch(vAlignType)
		{
			case 1:
				// With a 100-wide box, an offset of 92 and a 10-point font, 102 exceeds the width,
				// so the paragraph is out of the cell.
				if(endX - startX <= fTextStartX + fontSize)
					fRes = true;
				break;
			case 2:
			case 3:
				if(fTextStartX != 0 && fTextStartX <= startX) {
					fRes = true;
				}
				break;
			}
		return fRes;
	}
}
