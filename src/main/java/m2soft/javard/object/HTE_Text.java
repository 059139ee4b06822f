/*
 * Models a report text frame whose paragraphs are laid out inside a margin rectangle by vertical
 * alignment and write direction. When text overflows, the frame grows, or, with auto-adjust
 * protected, the frame keeps its size and font-size and Jangpyeong adjustment are requested
 * instead. Both restore paths, token stream and XML, end with _FormatAllParags then
 * _AdjustObjRect, and formatting calls _AdjustOrignPoint to fill pOrign from paragraph heights,
 * rMargin and vAlignType. During generation _RwMappingData filters messages by page and group
 * state and passes them to _MappingData, which fills the text from condition lists, summaries,
 * parameters, host variables, query fields or record columns, sharing cursors such as AddCondInx
 * and AddSumInx with the document. The rest turns formatted paragraphs into spreadsheet cell
 * properties, CHml markup objects, iText PDF output and slide output, swapping the shared drawing
 * context while embedded special objects render.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGraphics2D;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;

import m2soft.javard.databank.DataRow;
import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.gui.HDC;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.hwpml2.CHmlBorderFill;
import m2soft.javard.hwpml2.CHmlCell;
import m2soft.javard.hwpml2.CHmlCharShape;
import m2soft.javard.hwpml2.CHmlFont;
import m2soft.javard.hwpml2.CHmlFontFace;
import m2soft.javard.hwpml2.CHmlHead;
import m2soft.javard.hwpml2.CHmlMain;
import m2soft.javard.hwpml2.CHmlP;
import m2soft.javard.hwpml2.CHmlParaShape;
import m2soft.javard.hwpml2.CHmlRow;
import m2soft.javard.hwpml2.CHmlShapeObject;
import m2soft.javard.hwpml2.CHmlTable;
import m2soft.javard.hwpml2.CHmlText;
import m2soft.javard.i18n.MenuStringsFactory;
import m2soft.javard.model.FONT_PROPERTY;
import m2soft.javard.model.FormFieldAttribute;
import m2soft.javard.model.HWPML2CELLINFO;
import m2soft.javard.model.INT;
import m2soft.javard.model.KAttrBrush;
import m2soft.javard.model.KObject;
import m2soft.javard.model.PDFFormFieldTreeNode;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.model.VAL_TYPE;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.RESULTCOL;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.pdf.api.PdfApiBitmap;
import m2soft.javard.pdf.api.PdfApiBuilder;
import m2soft.javard.pdf.api.PdfApiImageBuilder;
import m2soft.javard.pdf.api.PdfApiJapVerText;
import m2soft.javard.pdf.api.PdfApiTable;
import m2soft.javard.pdf.api.PdfApiText;
import m2soft.javard.pdf.api.PdfApiTextForRndRectTable;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.ppt.api.PptApiText;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MrrmlWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Extends HTE_Frame with vertical alignment and auto-size rules; orgWidth and orgHeight hold the
 * lower bound the frame may shrink to, while pOrign, pParag, rMargin and _ObjRect come from the
 * superclass and are kept consistent by the layout methods below.
 */
public class HTE_Text extends HTE_Frame{
	/**
	 * 1 is the default: the constructor sets it, _SaveYou and saveMrrml omit it, and
	 * _FormatAllParags and _ChangeWriteDirection hand that case to the superclass. 2 centres the
	 * text in _AdjustOrignPoint, any other value anchors it at the far end, and the export code
	 * maps 1, 2 and 3 to Top, Center and Bottom.
	 */
	public byte vAlignType;
	public int PdfHAlignType=0;
	/**
	 * Reference size of the text area. A reducing _AdjustObjRect never shrinks the frame below it,
	 * and it is reset whenever a new size is set: in the constructor, restore, _SetPosition,
	 * _EndOperation and TblCell_ChangeObjRect with bChange.
	 */
	public int orgHeight, orgWidth;
	/**
	 * Read only by the XML restore when a WidthPercentage attribute is present, so it must be set
	 * before that restore runs; 9000 with 40 percent gives a width of 3600.
	 */
	public int m_nFrameWidth;
	@Override
	public int _PutValue(VAL_TYPE val, boolean bInvalidate) {
		return 0;
	}

	/**
	 * Starts from the superclass copy and replaces the shared mutable parts it handles: hyperlink,
	 * condition array, background image, origins and paragraphs are copied, while strings are
	 * shared since they are immutable. Aggregate-evaluation state and cached values are cleared
	 * rather than copied, so the copy never shares them with the original; _UndoObject and
	 * SplitFrame rely on this for an independent object.
	 */
	public HTE_Text clone() throws CloneNotSupportedException{
		HTE_Text clone = (HTE_Text)super.clone();
		if(_Hyperlink != null) clone._Hyperlink = _Hyperlink.clone();
		if(lpElementName != null) clone.lpElementName = lpElementName;
		clone.bDataSrcType = bDataSrcType;
		clone._rinfo.m_MRecNo=_rinfo.m_MRecNo;
		clone._rinfo.m_SNo=_rinfo.m_SNo;
		clone._rinfo.m_SRecNo=_rinfo.m_SRecNo;
		if(lpVariable != null) {
			clone.lpVariable = lpVariable;
			clone.bDataType = bDataType;
		}
		if(lpVariableOrg != null) clone.lpVariableOrg = lpVariableOrg;
		if(lpSummarize != null) clone.lpSummarize = lpSummarize;
		if(numCondStr > 0) {
			clone.numCondStr = numCondStr;
			// Array clone is shallow, so both objects still point at the same CondtionListStr
			// elements.
			clone.lpCondListStr = lpCondListStr.clone();
		}
		if(lpUserCondStr != null) clone.lpUserCondStr = lpUserCondStr;
		if(lpDeleteCondStr != null) clone.lpDeleteCondStr = lpDeleteCondStr;
		if(lpBackupStr != null) clone.lpBackupStr = lpBackupStr;
		// Parsed condition and summary state is per-object runtime data; _MappingData parses or
		// fetches it again for the copy.
		clone._AFHead=null;
		clone.lpAFCondList = null;
		clone._AFUserCondHead=null;
		{
			clone._UserCondValue._str = null;
			clone._UserCondValue._exec = null;
		}
		{
			clone._Value._str = null;
			clone._Value._exec = null;
			// Only when reportInfo.copyValue is 3 does the copy keep an executable value, cloned
			// from the original; otherwise both _str and _exec start as null.
			if( reportInfo.copyValue == 3 && _Value._exec!=null)
				clone._Value._exec = _Value._exec.clone();
		}
		if(pBkImage != null) clone.pBkImage = pBkImage.clone();
		clone._Duplicate=null;
		// When _MarkFlag is 1 the copy gets its own duplicate from _DuplicateObject, also marked
		// 1, because _Duplicate was set to null just before.
		if(_MarkFlag==1) {
			clone._DuplicateObject();
			clone._Duplicate._MarkFlag=1;
		}
		if(pOrign != null) {
			clone.pOrign = new POINT[nParag];
			for(int i=0; i < nParag; i++) clone.pOrign[i] = pOrign[i].clone();
		}
		// Each paragraph is rebuilt through the HTE_Parag copy constructor, with the flag set to 1
		// when bCategory is 3 and to 0 otherwise.
		clone.pParag = new HTE_Parag[nParag];
		INT flag = new INT();
		for(int i = 0; i < nParag; i++) {
			flag.i = bCategory == 3 ?  1 : 0;
			clone.pParag[i] = new HTE_Parag(pParag[i], clone.fDefault, flag, this.reportGenerator, this);
		}
		// The copy ends with its own clone of the default format, so later changes to fDefault on
		// either object do not reach the other's field.
		clone.fDefault = this.fDefault.clone();
		return clone;
	}

	/**
	 * The initial reference size is the rectangle minus the margins times 14, but 10 whenever that
	 * side is 196 or less; a 1000-wide frame with left and right margins of 2 gets orgWidth 1000 -
	 * 56 = 944. Without a border the pen style is set to 5.
	 */
	public HTE_Text(byte name, int x1, int y1, int x2, int y2, boolean bBorder, ReportGenerator rGeneratore, boolean bUndo, int bInTable){
		super(name, x1, y1, x2, y2, rGeneratore, bUndo, bInTable);
		vAlignType = 1;
		if( _ObjRect.right - _ObjRect.left <= 196)
			orgWidth = 10;
		else
			orgWidth = _ObjRect.right - _ObjRect.left -
			(iMarginLeft+iMarginRight)*14;
		if( _ObjRect.bottom - _ObjRect.top <= 196)
			orgHeight = 10;
		else
			orgHeight = _ObjRect.bottom - _ObjRect.top -
			(iMarginTop+iMarginBottom)*14;
		lpMiddle = null;
		lpRearMask = null;
		lpFrontMask = null;
		if( bBorder == false)
			_Attribute.pen_style = 5;
	}

	/**
	 * Writes the S_HTETEXT tag and a braced block holding only values that differ from their
	 * defaults, followed by the superclass data inside the same braces; _RestoreYou reads them
	 * back by token type, so omitted tokens keep the defaults.
	 */
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException{
		os.putB(S_HTETEXT);
		os.PutChar('{');
		if(vAlignType != 1) os.putToken(S_VERTICALALIGNTYPE,vAlignType);
			// The test is inverted for objects whose _YourName() is 51: there the token is written
			// when the value is 0, for all other objects when it is non-zero.
			if((_YourName() != 51 && bProtectAutoAdjust != 0) ||
				(_YourName() == 51 && bProtectAutoAdjust == 0))
					os.putToken(S_PROTECTAUTOADJUST,bProtectAutoAdjust);
		if(bFontSizeAdjust != 0) os.putToken(S_FONTSIZEADJUST,bFontSizeAdjust);
		if(bJangpyeongAdjust != 0) os.putToken(S_JANGPYEONGADJUST,bJangpyeongAdjust);
		if(bMemoObj != 0)
			os.putToken(S_MEMOOBJECT,bMemoObj);
		if(bNoPrint != 0)
			os.putToken(S_NOPRINT,bNoPrint);
		if(bHTMLFlag != 0)
			os.putToken(S_HTMLFLAG,bHTMLFlag);
		if(bGuideFlag != 0)
			os.putToken(S_GUIDEFLAG,bGuideFlag);
		// Write direction 8 is the default and is not written.
		if(fDefault.paraflag != 8)
			os.putToken(S_WRITEDIRECTION,fDefault.paraflag);
		if(bDontChangeRect > 0)
			os.putToken(S_BDONTCHANGERECT,bDontChangeRect);
		if(Escapement != 0)
			os.putToken(S_ESCAPEMENT, Escapement);
		super._SaveYou(os);
		os.PutChar('}');
	}

	/**
	 * Reads headers until Global._Skip reports nothing left or a header of type 0 arrives,
	 * dispatching on the hash type; unknown tokens are still consumed with _GetToken so the stream
	 * stays aligned with the next header.
	 */
	public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception{

		MrdHeader h = new MrdHeader();
		MrdToken t;

		while(Global._Skip(is)){

			Global._GetHeader(is, h);
			int iType=h.getHashType();
			int iLength=h.getSize();

			if(iType==0) break;

			switch(iType){
			case 2302:
				// Frame data restores the rectangle and margins, so the reference size is
				// recomputed from them; a rectangle 2000 wide with margins 3 and 3 gives 2000 - 84
				// = 1916.
				super._RestoreYou(is);
				orgWidth = _ObjRect.right - _ObjRect.left -(iMarginLeft+iMarginRight)*14;
				orgHeight = _ObjRect.bottom - _ObjRect.top -(iMarginTop+iMarginBottom)*14;
				break;
			case 2731:
				t = Global._GetToken(is, false, iLength);
				vAlignType = (byte)t.getInt();
				break;
			case 2466:
				t = Global._GetToken(is, false, iLength);
				bMemoObj = (byte)t.getInt();
				break;
			case 2765:
				t = Global._GetToken(is, false, iLength);
				fDefault.paraflag = t.getInt();
				break;
			case 2080:
				t = Global._GetToken(is, false, iLength);
				bProtectAutoAdjust = (byte)t.getInt();
				break;
			case 2235:
				t = Global._GetToken(is, false, iLength);
				bFontSizeAdjust = (byte)t.getInt();
				break;
			case 2409:
				t = Global._GetToken(is, false, iLength);
				bNoPrint = (byte)t.getInt();
				break;
			case 2320:
				t = Global._GetToken(is, false, iLength);
				bHTMLFlag = (byte)t.getInt();
				break;
			case 3305:
				t = Global._GetToken(is, false, iLength);
				bJangpyeongAdjust = (byte)t.getInt();
				break;
			case 3171:
				t = Global._GetToken(is, false, iLength);
				bGuideFlag = (byte)t.getInt();
				break;
			// Only the presence of this token matters; its value is read and discarded and the
			// flag becomes 1.
			case 2180:
				Global._GetToken(is, false, iLength);
				bDontChangeRect=1;
				break;
			case 2222:
				t = Global._GetToken(is, false, iLength);
				Escapement = t.getInt();
				break;
			default:
				Global._GetToken(is, false, iLength);
				break;
			}
		}
		// With the fixed-rectangle flag the margin rectangle is taken as the whole object
		// rectangle, and _AdjustObjRect then returns at once, keeping the stored size.
		if(bDontChangeRect > 0)
			rMargin = new RECT(_ObjRect);
		// Paragraphs are formatted before _AdjustObjRect because the adjustment sums the formatted
		// paragraph heights.
		_FormatAllParags();
		_AdjustObjRect(false);
	}

	/**
	 * Attributes are applied first and the HTEFRAME child element afterwards, then an optional
	 * width percentage resizes the frame, and the same format-then-adjust sequence as the token
	 * restore finishes. Nothing changes when either node selection is null.
	 */
	public void _RestoreYou(XMLQueryAttr pDOMTree, Element pPEle) throws CloneNotSupportedException, Exception
	{
		short nWidthPercentage = -1;
		ArrayList<Node> arryNodesEle = pDOMTree.selectNodes( pPEle, "*" );
		ArrayList<Node> arryNodesAttr = pDOMTree.selectNodes( pPEle, "@*" );
		if (arryNodesEle == null || arryNodesAttr == null ) return;

		int size = arryNodesAttr.size();
		for( int i = 0; i < size; i++ ) {

			Node pNode = arryNodesAttr.get( i );
			String bstr;
			bstr = pNode.getNodeName();
			String varVal = pNode.getNodeValue();
			// Byte.valueOf and Short.valueOf throw NumberFormatException for non-numeric text or
			// values out of range, and that exception leaves the restore.
			if( bstr.equals("VAlign") ) {
				vAlignType = Byte.valueOf(varVal);
			} else
			if( bstr.equals("ProtectAutoAdjust") ) {
				bProtectAutoAdjust = Byte.valueOf(varVal);
			} else
			if( bstr.equals("FontSizeAdjust") ) {
				bFontSizeAdjust = Byte.valueOf(varVal);
			} else
			if( bstr.equals("JangpyeongAdjust") ) {
				bJangpyeongAdjust = Byte.valueOf(varVal);
			} else
			if( bstr.equals("MemoObj") ) {
				bMemoObj = Byte.valueOf(varVal);
			} else
			if( bstr.equals("NoPrint") ) {
				bNoPrint = Byte.valueOf(varVal);
			} else
			if( bstr.equals("HtmlFlag") ) {
				bHTMLFlag = Byte.valueOf(varVal);
			} else
			if( bstr.equals("GuideFlag") ) {
				bGuideFlag = Byte.valueOf(varVal);
			} else
			if( bstr.equals( "WriteDir" ) ) {
				fDefault.paraflag = Short.valueOf(varVal);
			} else
			if( bstr.equals("DontChangeRect") ) {
				bDontChangeRect = 1;
			} else
			if( bstr.equals("WidthPercentage") ) {
				nWidthPercentage = Short.valueOf(varVal);
			}
		}

		size = arryNodesEle.size();
		for( int i = 0; i < size; i++ ) {

			Node pNode = arryNodesEle.get( i );
			String bstr;
			bstr = pNode.getNodeName();
			Element pEle = (Element) pNode;
			if( bstr.equals("HTEFRAME") ) {
				super._RestoreYou( pDOMTree, pEle );
			}
		}

		// The percentage is applied to m_nFrameWidth with integer arithmetic and the height is set
		// to 100; with bProtectAutoAdjust 0 the later _AdjustObjRect grows that height to fit the
		// text.
		if(nWidthPercentage>0) {
			int newWidth=m_nFrameWidth*nWidthPercentage/100;
			RECT newRect=new RECT();
			newRect.left=_ObjRect.left;
			newRect.right=_ObjRect.left+newWidth;
			newRect.top=_ObjRect.top;
			newRect.bottom=_ObjRect.top+100;
			_SetPosition(newRect);
		}
		if(bDontChangeRect > 0)
			rMargin = new RECT(_ObjRect);
		_FormatAllParags();
		_AdjustObjRect(false);
	}

	/**
	 * Writes attributes under the names the XML restore reads, each only when not at its default,
	 * closes the start tag and lets the superclass write its content before the end tag.
	 */
	@Override
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		writer.writeStartTag("HTETEXT", false);
		if (vAlignType != 1) writer.writeAttribute("VAlign", vAlignType);
			if (bProtectAutoAdjust != 0)
				writer.writeAttribute("ProtectAutoAdjust", bProtectAutoAdjust);
		if (bFontSizeAdjust != 0) writer.writeAttribute("FontSizeAdjust", bFontSizeAdjust);
		if (bJangpyeongAdjust != 0) writer.writeAttribute("JangpyeongAdjust", bJangpyeongAdjust);
		if (bMemoObj != 0) writer.writeAttribute("MemoObj", bMemoObj);
		if (bNoPrint != 0) writer.writeAttribute("NoPrint", bNoPrint);
		if (bHTMLFlag != 0) writer.writeAttribute("HtmlFlag", bHTMLFlag);
		if (bGuideFlag != 0) writer.writeAttribute("GuideFlag", bGuideFlag);
		if (fDefault.paraflag != 8)
			writer.writeAttribute("WriteDir", fDefault.paraflag);
		if (bDontChangeRect != 0)
			writer.writeAttribute("DontChangeRect", bDontChangeRect);
		writer.write(">");
		super.saveMrrml(writer);
		writer.writeEndTag("HTETEXT");
	}

	/**
	 * On activation the alignment and protection flag are copied into the shared
	 * AKGlobal.stotal.sframe state; deactivation leaves that state as is.
	 */
	public void _SetActive(boolean bFlag){
		super._SetActive(bFlag);
		if(bFlag) {
			AKGlobal.stotal.sframe.bVAlign = vAlignType;
			AKGlobal.stotal.sframe.bProtectAutoAdjust = bProtectAutoAdjust;
		}
	}

	/**
	 * After the superclass moves or resizes the frame, origins are recomputed for the new margin
	 * rectangle and its size becomes the reference size, so a later reducing _AdjustObjRect cannot
	 * shrink below what was just set.
	 */
	public void _SetPosition(RECT newRect){

		super._SetPosition(newRect);
		_AdjustOrignPoint(false);
		orgWidth = rMargin.right-rMargin.left;
		orgHeight = rMargin.bottom-rMargin.top;
	}

	/**
	 * Fits the frame to the text along the axis on which paragraphs are stacked, using the sum of
	 * PARAGHEIGHT over all paragraphs. With bProtectAutoAdjust 0 the frame grows to that sum, or
	 * with bReduce shrinks toward it but not below the reference size; otherwise the frame is kept
	 * and only the shared reportInfo adjustment flags are set. With bDontChangeRect nothing
	 * happens and the flags keep their previous values.
	 */
	public void _AdjustObjRect(boolean bReduce){

		int tHeight=0;
		RECT rFrame = new RECT(rMargin);
		RECT oldObjRect = new RECT(_ObjRect);
		RECT oldrMargin = new RECT(rMargin);
		RECT rPaint = new RECT(_ObjRect);
		if(bDontChangeRect > 0) return;
		// Both flags are cleared on every call that passes the guard, so they describe only the
		// latest adjustment.
		reportInfo.isAutoFontSizeAdjust = false;
		reportInfo.isAutoJangpyeongAdjust = false;
		int i;
		for(i=0;i < nParag;i++)
			tHeight += PARAGHEIGHT(i);

		if(bProtectAutoAdjust==0){
			// The margin rectangle is converted with _CPtoFP before being compared with tHeight
			// and the reference size, and converted back with _FPtoCP before it is stored.
			_CPtoFP(rFrame);
			if((fDefault.paraflag & 0xf) == 8 ||
				(fDefault.paraflag & 0xf) == 4){
				// For stacking along y, the frame grows when text overflows and shrinks only with
				// bReduce while taller than orgHeight: bottom 500 with tHeight 700 becomes 700,
				// and with bReduce bottom 600, tHeight 300 and orgHeight 400 becomes max(300, 400)
				// = 400.
				if(tHeight > rFrame.bottom || ( bReduce && tHeight < rFrame.bottom && rFrame.bottom > orgHeight)){
					rFrame.bottom = tHeight > rFrame.bottom ? tHeight : Global.intMAX(tHeight, orgHeight);
					_FPtoCP(rFrame);
					rMargin = new RECT(rFrame);
					// The object rectangle is the new margin rectangle inflated by the margins
					// times 14, origins are recomputed for the new size, and a duplicate, if any,
					// takes the same rectangle.
					_ObjRect = new RECT(rFrame);
					documentInfo.CKGlobal.kdc._InflateRectEx(_ObjRect, iMarginLeft * 14, iMarginTop * 14,
							iMarginRight * 14, iMarginBottom * 14);
					_AdjustOrignPoint(false);
					if(_Duplicate != null){
						rPaint = _ObjRect.bottom > oldObjRect.bottom ? _ObjRect : oldObjRect;
						_Duplicate._ObjRect = new RECT(_ObjRect);
						documentInfo.CKGlobal.kdc._InflateRect(rPaint, 48, 48);
					}
					else{
						rPaint.top = Global.intMIN(oldrMargin.bottom,rMargin.bottom);
						rPaint.bottom = Global.intMAX(oldObjRect.bottom,_ObjRect.bottom);
					}
				}
			}
			else if((fDefault.paraflag & 0xf) == 2 ||
				(fDefault.paraflag & 0xf) == 1){
				 // For stacking along x the frame changes on its left side while the right edge
				 // stays: right 500 with tHeight 700 gives left -200, and every paragraph origin's
				 // x is shifted by +200 so the text keeps its place relative to the new left edge.
				 if(tHeight > rFrame.right || (bReduce && tHeight < rFrame.right && rFrame.right > orgWidth)){
					rFrame.left = tHeight > rFrame.right ? rFrame.right - tHeight :
						rFrame.right - Global.intMAX(tHeight, orgWidth);
					for(i=0; i < nParag; i++)
						pOrign[i].x -= rFrame.left;
					_FPtoCP(rFrame);
					rMargin = new RECT(rFrame);
					_ObjRect = new RECT(rFrame);
					documentInfo.CKGlobal.kdc._InflateRectEx(_ObjRect, iMarginLeft * 14, iMarginTop * 14,
							iMarginRight * 14, iMarginBottom * 14);
					_AdjustOrignPoint(false);
					if(_Duplicate != null){
						rPaint = _ObjRect.left < oldObjRect.left ? _ObjRect : oldObjRect;
						_Duplicate._ObjRect = new RECT(_ObjRect);
						documentInfo.CKGlobal.kdc._InflateRect(rPaint, 48, 48);
					}
					else{
						rPaint.left = Global.intMIN(oldObjRect.left,_ObjRect.left);
						rPaint.right = Global.intMAX(oldrMargin.left,rMargin.left);
					}
				}
			}
		}
		else{
			// With auto-adjust protected the frame size is kept; the same overflow tests as above
			// only decide whether font-size or Jangpyeong adjustment is requested.
			_CPtoFP(rFrame);
			if(bFontSizeAdjust > 0){
				// For category 3 a negative lnmore on the first line requests adjustment at once;
				// otherwise a first paragraph with more lines than a positive nFixLineSize also
				// requests it, and the overflow test may request it as well.
				if(bCategory == 3 && pParag[0].lt[0].lnmore < 0)
					reportInfo.isAutoFontSizeAdjust = true;
				else{
					if(nFixLineSize > 0 && nFixLineSize < pParag[0].ltsize)
						reportInfo.isAutoFontSizeAdjust = true;
					if(((fDefault.paraflag & 0xf) == 8) ||
						 ((fDefault.paraflag & 0xf) == 4)){
						 // The empty statement is the fitting case; any overflow, or with bReduce
						 // a frame taller than both the text and orgHeight, sets the flag, e.g.
						 // bottom 600, tHeight 300 and orgHeight 400 with bReduce.
						 if(tHeight <= rFrame.bottom &&	(bReduce == false || tHeight >= rFrame.bottom ||
							 rFrame.bottom <= orgHeight))
							 ;
						 else
							 reportInfo.isAutoFontSizeAdjust = true;
					}
					else if(((fDefault.paraflag & 0xf) == 2) ||
						 ((fDefault.paraflag & 0xf) == 1)){
						 if(tHeight <= rFrame.right &&
							 (bReduce == false || tHeight >= rFrame.right || rFrame.right <= orgWidth))
							 ;
						 else
							 reportInfo.isAutoFontSizeAdjust = true;
					}
				}
			}
			// Same tests as for font size, applied to the Jangpyeong flag.
			if(bJangpyeongAdjust > 0){
				if(bCategory == 3 && pParag[0].lt[0].lnmore < 0)
					reportInfo.isAutoJangpyeongAdjust = true;
				else{
					if(nFixLineSize > 0 && nFixLineSize < pParag[0].ltsize)
						reportInfo.isAutoJangpyeongAdjust = true;
					if(((fDefault.paraflag & 0xf) == 8) ||
						 ((fDefault.paraflag & 0xf) == 4)){
						 if(tHeight <= rFrame.bottom && (bReduce == false || tHeight >= rFrame.bottom ||
							 rFrame.bottom <= orgHeight))
							 ;
						 else
							 reportInfo.isAutoJangpyeongAdjust = true;
					}
					else if(((fDefault.paraflag & 0xf) == 2) ||
						 ((fDefault.paraflag & 0xf) == 1)){
						 if(tHeight <= rFrame.right &&
							 (bReduce == false || tHeight >= rFrame.right || rFrame.right <= orgWidth))
							 ;
						 else
							 reportInfo.isAutoJangpyeongAdjust = true;
					}
				}
			}
		}
		// The background image follows the object rectangle on every call that gets this far, also
		// when the frame did not change.
		if(pBkImage != null)
			pBkImage._ObjRect = new RECT(_ObjRect);
	}

	/**
	 * Frames of category 3 keep their current default line length instead of the superclass's
	 * value; command 1054 in _ExeMsg sets it to 0x7fff when the category is not 1.
	 */
	public void _ChangeDefaultLnLen(){

		if(bCategory != 3){
			super._ChangeDefaultLnLen();
		}
	}

	/**
	 * Returns false without any layout work when the alignment is unchanged; otherwise only the
	 * origins are recomputed and true is returned.
	 */
	public boolean _ChangeVerticalAlignment(int iAlignType){

		if(vAlignType == iAlignType)
			return false;
		vAlignType = (byte)iAlignType;
		_AdjustOrignPoint(false);
		return true;
	}

	/**
	 * Places each paragraph's origin inside rMargin from the total paragraph height and
	 * vAlignType. The first origin is set on the stacking axis by alignment and direction, and
	 * each later one is offset from its predecessor by the predecessor's height, with the two
	 * paragraphs' PGSpaceTop swapped in. With bScroll the cross-axis coordinate of every origin is
	 * reset to 0.
	 */
	public void _AdjustOrignPoint(boolean bScroll){

		int i;
		int tHeight=0;
		for(i=0; i < nParag; i++)
			tHeight += PARAGHEIGHT(i);
		if((fDefault.paraflag & 0xf) != 8 &&
			 (fDefault.paraflag & 0xf) != 4){
			 /* paragraphs advance along x */
			 switch(vAlignType){
			 // Alignment 1 puts the first paragraph at the start edge: the right side for
			 // direction 2, the left side otherwise, each inset by PGSpaceTop.
			 case 1:
			     if((fDefault.paraflag & 0xf) == 2)
			         pOrign[0].x = rMargin.right - rMargin.left - pParag[0].PGSpaceTop;
			     else
			         pOrign[0].x = pParag[0].PGSpaceTop;
			     break;
			 // Centring with width 1000, tHeight 600 and PGSpaceTop 20 gives 1000 - 200 - 20 = 780
			 // for direction 2 and (1000 - 600)/2 + 20 = 220 for the others.
			 case 2:
			     if((fDefault.paraflag & 0xf) == 2)
			         pOrign[0].x = rMargin.right-rMargin.left-
			         (rMargin.right - rMargin.left - tHeight)/2-pParag[0].PGSpaceTop;
			     else
			         pOrign[0].x = (rMargin.right - rMargin.left - tHeight)/2 + pParag[0].PGSpaceTop;
			     // When protected, multi-line text is centred but its first origin falls outside
			     // the area, only the part that fits is centred, so the first lines stay visible.
			     // The loop adds whole paragraphs until a line's cdispos would pass the width,
			     // then adds the cdispos of the last fitting line; lines at 300, 600, 900 and 1200
			     // in width 1000 give 900 and x = 50 + PGSpaceTop.
			     if(((nParag == 1 && pParag[0].ltsize > 1) || nParag > 1) &&
			         bProtectAutoAdjust > 0 && 
				     (pOrign[0].x < -(pParag[0].lt[0].cdispos/3) || 
				     pOrign[0].x > rMargin.right-rMargin.left)){
			         byte stopflag=0;
			         tHeight=0;
			         for(i=0; i < nParag; i++){
			             int j;
			             for(j=0;j < pParag[i].ltsize;j++){
			                 if(tHeight + pParag[i].lt[j].cdispos > rMargin.right - rMargin.left){
			                     stopflag = 1;
			                     break;
			                 }
			             }
			             if(stopflag>0){
			                 if(j > 0)
			                     tHeight += pParag[i].lt[j-1].cdispos;
			                 break;
			             }
			             else
			                 tHeight += PARAGHEIGHT(i);
			         }
			         if((fDefault.paraflag & 0xf) == 2){
				         pOrign[0].x = rMargin.right - rMargin.left - (rMargin.right - rMargin.left - tHeight)/2
				         - pParag[0].PGSpaceTop;
			         }
			         else
			             pOrign[0].x = (rMargin.right - rMargin.left - tHeight)/2+pParag[0].PGSpaceTop;
			     }
			     break;
			 // Any other alignment anchors the text at the end edge; for directions other than 2
			 // that leaves width minus tHeight in front of the first paragraph.
			 default:
			     if((fDefault.paraflag & 0xf) == 2)
			         pOrign[0].x = tHeight-pParag[0].PGSpaceTop;
			     else
			         pOrign[0].x = rMargin.right - rMargin.left - tHeight + pParag[0].PGSpaceTop;
			 }
			 if(bScroll)
			     pOrign[0].y = 0;
			 // Later paragraphs follow the previous one's extent, toward smaller x for direction 2
			 // and toward larger x otherwise.
			 for(i=1; i < nParag; i++){
			     if((fDefault.paraflag & 0xf) == 2)
			         pOrign[i].x = pOrign[i-1].x - PARAGHEIGHT(i-1) +
			             pParag[i-1].PGSpaceTop - pParag[i].PGSpaceTop;
			     else
			         pOrign[i].x = pOrign[i-1].x + PARAGHEIGHT(i-1) -
			             pParag[i-1].PGSpaceTop + pParag[i].PGSpaceTop;
			     if(bScroll)
			         pOrign[i].y = 0;
			 }
		}
		else{
			 /* paragraphs advance along y */
		     switch(vAlignType){
			 // Alignment 1 with direction 8 starts at the top; with direction 4 the first
			 // paragraph sits at the bottom of the area.
			 case 1:
			     if((fDefault.paraflag & 0xf) == 8)
			         pOrign[0].y = pParag[0].PGSpaceTop;
			     else
			         pOrign[0].y = rMargin.bottom - rMargin.top - PARAGHEIGHT(0) + pParag[0].PGSpaceTop;
			     break;
			 case 2:
			     if((fDefault.paraflag & 0xf) == 8)
			         pOrign[0].y = (rMargin.bottom - rMargin.top - tHeight)/2+pParag[0].PGSpaceTop;
			     else
			         pOrign[0].y = rMargin.bottom - rMargin.top - (rMargin.bottom - rMargin.top - tHeight)/2 -
			         pParag[0].PGSpaceTop - PARAGHEIGHT(0);
			     // Same visible-part centring as for x, using rdispos and the height; the
			     // line-by-line search runs only when commonFlag bit 0x40 or commonParamFlag bit
			     // 0x400 is set, otherwise whole paragraph heights are summed and the result
			     // equals the first centring.
			     if(((nParag == 1 && pParag[0].ltsize > 1) || nParag > 1) &&
					 bProtectAutoAdjust > 0 && 
					 (pOrign[0].y < -(pParag[0].lt[0].rdispos/3) || 
					 pOrign[0].y > rMargin.bottom-rMargin.top )){
			         byte stopflag=0;
			         tHeight=0;
					 for(i=0; i < nParag; i++){
						 if((reportInfo.commonFlag & 0x40) > 0 || (reportInfo.commonParamFlag & 0x400) > 0 ){ 
					         int j;
					         for(j=0;j < pParag[i].ltsize;j++){
					             if(tHeight + pParag[i].lt[j].rdispos > rMargin.bottom - rMargin.top){
					                 stopflag = 1;
					                 break;
					             }
					         }
					         if(stopflag>0){
					             if(j > 0)
					                 tHeight += pParag[i].lt[j - 1].rdispos;
							     break;
					         }
					         else
						         tHeight += PARAGHEIGHT(i);
						 }
						 else
						         tHeight += PARAGHEIGHT(i);
					 }
			         if((fDefault.paraflag & 0xf) == 8)
			             pOrign[0].y = (rMargin.bottom - rMargin.top - tHeight)/2+pParag[0].PGSpaceTop;
			         else
			             pOrign[0].y = rMargin.bottom - rMargin.top - (rMargin.bottom - rMargin.top - tHeight)/2 -
			                 pParag[0].PGSpaceTop - PARAGHEIGHT(0);
			     }
			     break;
			 default:
			     // Direction 8 bottom-aligns the whole block: height 1000, tHeight 600 and
			     // PGSpaceTop 20 put the first origin at 420.
			     if((fDefault.paraflag & 0xf) == 8)
			         pOrign[0].y = rMargin.bottom-rMargin.top - tHeight + pParag[0].PGSpaceTop;
			     else
		             pOrign[0].y = tHeight - pParag[0].PGSpaceTop - PARAGHEIGHT(0) + pParag[0].LnSpace;
			 }
			 if(bScroll)
			     pOrign[0].x = 0;
		     for(i=1; i < nParag; i++){
		         if(bScroll){
		             pOrign[i].x = 0;	    	  
		         }
		         // Direction 8 stacks downward: origin 20, height 300 and PGSpaceTop 20 on both
		         // give 20 + 300 - 20 + 20 = 320 for the next paragraph; the other direction
		         // stacks upward.
		         if((fDefault.paraflag & 0xf) == 8)
		             pOrign[i].y = pOrign[i-1].y + PARAGHEIGHT(i-1) -
		                 pParag[i-1].PGSpaceTop + pParag[i].PGSpaceTop;
		         else
		             pOrign[i].y = pOrign[i-1].y - PARAGHEIGHT(i) +
		                 pParag[i-1].PGSpaceTop   - pParag[i].PGSpaceTop;
		     }
		}
	}

	/**
	 * Scrolling a range recomputes every origin with bScroll false, so cross-axis offsets are
	 * kept.
	 */
	public void _ScrollLines(int iParag, int iEnd, int amtScroll, int merge){

		_AdjustOrignPoint(false);
	}

	/**
	 * Unchanged directions and top-aligned frames go to the superclass. Otherwise the new
	 * direction is stored, a marked state with no marked child is cleared, and the text is
	 * reformatted, the frame refitted and the caret moved with code 7 in that order, since fitting
	 * uses the new paragraph heights.
	 */
	public boolean _ChangeWriteDirection(int iDirection) throws CloneNotSupportedException{

		if(fDefault.paraflag == iDirection || vAlignType == 1)
			return super._ChangeWriteDirection(iDirection);
		fDefault.paraflag = iDirection;
		if(_MarkFlag == 5 && iMarkedChild == 0){
			_ChangeToNotMarked(1);
		}
		_FormatAllParags();
		_AdjustObjRect(false);
		_MoveCaret(7, false);
		return true;
	}

	/**
	 * Top-aligned frames use the superclass formatting unchanged; the rest reformat every
	 * paragraph here and finish with _AdjustOrignPoint(true), which places origins and resets
	 * cross-axis offsets.
	 */
	public void _FormatAllParags(){
		int i;

		if(vAlignType == 1){
			super._FormatAllParags();
			return;
		}
		_ChangeDefaultLnLen();
		int orginFlag = reportInfo.commonFlag;
		// Bit 0x20 of commonFlag is cleared during formatting when any paragraph holds special
		// objects, and the saved value is written back afterwards, so the change never leaks out
		// of this call.
		if((reportInfo.commonFlag & 0x20) > 0){
			boolean needFormatting = false;
			for(i=0; i < nParag; i++){
				if(pParag[i].nbspob > 0){
					needFormatting = true;
					break;
				}
			}
			if(needFormatting)
		        reportInfo.commonFlag &=  ~0x20;
		}
		for(i=0; i < nParag; i++){
			// garoidx is 1 for stacking along x and 0 for stacking along y; the PDF export reads
			// it to choose saveJapVerTextToPdf under the ja_JP locale.
			if((fDefault.paraflag & 0xf) != 8 &&
				 (fDefault.paraflag & 0xf) != 4)
				 pParag[i].garoidx = 1;
			else
				pParag[i].garoidx = 0;
			if(fDefault.lnlen != pParag[i].defaults.lnlen)
				pParag[i].defaults.lnlen = fDefault.lnlen;
			// Each paragraph gets its line length synced to fDefault and state 1 before
			// FormatParag runs.
			pParag[i].state = 1;
			pParag[i].FormatParag();
		}
		reportInfo.commonFlag = orginFlag;
		_AdjustOrignPoint(true);
		// Only the active frame has its caret position recomputed against the new lines.
		if(_Active)
			pParag[cParag].ResetCurPos(AKGlobal.kcaret.curch,AKGlobal.kcaret);
	}

	/**
	 * Computes nothing: it reports reportInfo.isGroupBreakReturn, which must already hold the
	 * current group-break state when _RwMappingData asks.
	 */
	public boolean _GroupBreak(TMessage Msg){
		return reportInfo.isGroupBreakReturn;
	}

	/**
	 * Handles frame-specific commands and hands the rest to the superclass; while a child is
	 * marked every command goes to the superclass. Commands that end with break return 0, the
	 * others return their own result.
	 */
	public int _ExeMsg(int iCommand, TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException,
		Exception{

		TMessage tMsg = new TMessage();

		if(iMarkedChild > 0)
			return super._ExeMsg(iCommand,Msg);

		switch(iCommand){
		case 275:
			return super._ExeMsg(iCommand,Msg);

		case 1045:
			// For category 3 frames, command 1045 with WParam 13 is consumed here and returns 0.
			if(bCategory == 3 && Msg.WParam == 13)
				return 0;
			return super._ExeMsg(iCommand,Msg);

		// WParam becomes 2 when the alignment change cleared a mark flag of 5 and 0 otherwise,
		// telling the caller about the mark change.
		case 1053:{
			byte oldFlag = _MarkFlag;
			_ChangeVerticalAlignment(Msg.Message);
			if(oldFlag == 5 && _MarkFlag == 0)
				Msg.WParam = 2;
			else
				Msg.WParam = 0;
			break;
			}
		// Changing to category 1 reformats and refits; any other category sets the default line
		// length to 0x7fff, runs commands 1106 and 1105 and sets the first paragraph's HAlignType
		// to 1. If 1106 returns 0 the command stops there, leaving WParam untouched and the
		// duplicate rectangle unsynced.
		case 1054:{
			if(bCategory == Msg.Message){
				Msg.WParam = 0;
				break;
			}
			byte oldFlag = _MarkFlag;
			bCategory = (byte)Msg.Message;
			if(bCategory == 1){
				_FormatAllParags();
				_AdjustObjRect(false);
			}
			else{
				fDefault.lnlen = 0x7fff;
				if(_ExeMsg(1106,tMsg)==0)
					break;
				_ExeMsg(1105,tMsg);
				pParag[0].HAlignType = 1;
			}
			if(_Duplicate != null)
				_Duplicate._ObjRect = new RECT(_ObjRect);
			if(oldFlag == 5 && _MarkFlag == 0)
				Msg.WParam = 2;
			else
				Msg.WParam = 0;
			break;
			}

		case 1187:
		case 1188:{
			return _RwMappingData(Msg);
		}
		case 1189:
			// Command 1189 maps data only for frames whose variable is UseCopyReport, compared
			// ignoring case.
			if (lpVariable != null && lpVariable.equalsIgnoreCase("UseCopyReport")) {
				return _MappingData(Msg, false);
			}
			return 1;
		// Drops the parsed condition list and summary head; then, in the RW form with sum fields
		// remaining, stores the current _Value in the object's own list when one exists and in the
		// document's _AFSumList otherwise, where _MappingData later fetches it.
		case 1206: {
			if (numCondStr > 0)
				lpAFCondList = null; // 더이상 필요없다.
			if (lpSummarize != null) {
				_AFHead = null;
			}
			if (documentInfo.F_RWForm != 0 && (numCondStr > 0 || lpSummarize != null) && documentInfo.RemainSumField > 0) {
				if (numCondStr > 0 && _AFCondList2 != null) {
					_AFCondList2.Add(_Value);
				} else if (numCondStr == 0 && _AFSumList2 != null) {
					_AFSumList2.Add(_Value);
				} else {
					documentInfo._AFSumList.Add(_Value);
				}
			}
			return 1;
		}
		case 1248: {
			bNoPrint = (byte)Msg.Message;
			break;
		}

		// Clears bits 1 and 4 of _bSaveXlsOpt, the same bits _RwMappingData clears on the first
		// body page.
		case 1304:
			if((_bSaveXlsOpt & 1) > 0)
				_bSaveXlsOpt &= ~1;
			if ((_bSaveXlsOpt & 4) > 0)
				_bSaveXlsOpt &= ~4;
			return 1;

		// Takes the next entry from the object's own sum list, resets its aggregate value and
		// releases it.
		case 1351:
			if (_AFSumList2 != null) {
				_AFHead = (RdVisitor) _AFSumList2.Get();
				if (_AFHead != null)
					_AFHead.ResetAFValue();
				_AFHead = null;
			}
			return 1;

		default:
			return super._ExeMsg(iCommand, Msg);
		}
		return 0;
	}

	/**
	 * Frames with an active child delegate, and marked frames (flag 5) return 1 at once. The
	 * operation state is read before calling the superclass; states 6, 7 and 8 trigger a full
	 * reformat, after which the frame is refitted and its new margin size becomes the reference
	 * size.
	 */
	public int _EndOperation(){

		if (pActiveChild != null)
			return super._EndOperation();
		if(_MarkFlag == 5)
			return 1;

		boolean bFormat = false;
		if(_MyOpState == 8 ||
			 _MyOpState == 7 ||
			 _MyOpState == 6)
			bFormat = true;
		super._EndOperation();

		_GetMarginRect();
		if(bFormat)
			_FormatAllParags();
		_AdjustObjRect(false);
		orgWidth = rMargin.right-rMargin.left;
		orgHeight = rMargin.bottom-rMargin.top;

		return 1;
	}

	/**
	 * Resizes the frame as a table cell. With bChange the reference size is reset from the new
	 * cell minus margins, e.g. x1 0, x2 2000 and margins 2 and 2 give 1944. Returns false when the
	 * superclass rejects the change.
	 */
	public boolean TblCell_ChangeObjRect(int x1, int y1, int x2, int y2, boolean bChange){

		if(bChange){
			orgWidth =  x2-x1-(iMarginLeft+iMarginRight)*14;
			orgHeight =  y2-y1-(iMarginTop+iMarginBottom)*14;
		}
		int oldWidth = rMargin.right-rMargin.left;
		int oldHeight = rMargin.bottom-rMargin.top;
		if(super.TblCell_ChangeObjRect(x1,y1,x2,y2, true)==false)
			return false;
		// During HTML import, embedded special objects are resized to the new cell rectangle minus
		// the margins before layout.
		if(reportInfo.isHtmlImport){
			for(int i=0; i < nParag; i++){
				if(pParag[i].nbspob>0)
					pParag[i]._AdjustSPObjSize(x1,y1,
						x2-(iMarginLeft+iMarginRight)*14,
						y2-(iMarginTop+iMarginBottom)*14);
			}
		}
		_GetMarginRect();
		// If the dimension across the lines is unchanged only the origins are recomputed, and for
		// y-stacking only when not top-aligned; otherwise all paragraphs are reformatted. The
		// frame is refitted in every case.
		if(((fDefault.paraflag & 0xf) == 8 ||
			 (fDefault.paraflag & 0xf) == 4) &&
			 oldWidth == rMargin.right-rMargin.left){
			 if(vAlignType != 1)
		         _AdjustOrignPoint(false);
		 }
		else if(((fDefault.paraflag & 0xf) == 2 ||
			 (fDefault.paraflag & 0xf) == 1) &&
			 oldHeight == rMargin.bottom-rMargin.top){
		     _AdjustOrignPoint(false);
		 }
		 else 
		     _FormatAllParags();
	     _AdjustObjRect(false);
		if(_Active)
		     pParag[cParag].ResetCurPos(AKGlobal.kcaret.curch,AKGlobal.kcaret);
		return true;
	}

	/**
	 * Returns the cell height the text needs: 1 while F_TiffileSave bit 4 is set, the minimum
	 * frame height when paragraphs are not stacked along y or auto-adjust is protected, and
	 * otherwise total paragraph height plus the vertical margins times 14, never below the
	 * minimum; three paragraphs of 200 with margins 2 and 2 give 656.
	 */
	public int TblCell_GetHeight(){

		if( (documentInfo.F_TiffileSave & 4) != 0)
			return 1;
		if(((fDefault.paraflag & 0xf) != 8 &&
			 (fDefault.paraflag & 0xf) != 4) ||		bProtectAutoAdjust != 0)
			return Global.MINFRAMEHEIGHT();
		int tHeight = 0;
		for(int i=0; i < nParag; i++)
			tHeight += PARAGHEIGHT(i);
		int iRet = tHeight + (iMarginTop + iMarginBottom) * 14;
		return (iRet > Global.MINFRAMEHEIGHT()) ? iRet : Global.MINFRAMEHEIGHT();
	}

	/**
	 * Counterpart for x-stacked text: the same rules yield the width the cell needs, with the
	 * paragraph total taken as a width.
	 */
	public int TblCell_GetWidth(){

		if( (documentInfo.F_TiffileSave & 4) != 0)
			return 1;
	    if(((fDefault.paraflag & 0xf) != 2 &&
			 (fDefault.paraflag & 0xf) != 1) ||	bProtectAutoAdjust != 0)
			return Global.MINFRAMEWIDTH();
	    int tHeight = 0;
	    for(int i=0; i < nParag; i++)
		tHeight += PARAGHEIGHT(i);
		int iRet = tHeight + (iMarginTop + iMarginBottom) * 14;
		return (iRet > Global.MINFRAMEWIDTH()) ? iRet : Global.MINFRAMEWIDTH();
	}

	/**
	 * Copies another text object's look and bindings through the same change methods and paragraph
	 * commands the editor uses, so each step updates layout itself. The category goes through
	 * command 1054 before the write direction, line and letter spacing are divided by 14 before
	 * being sent, and pObj's first character format is applied to this object's first paragraph.
	 * Condition strings go into a new array but the strings are shared.
	 */
	public void TblCell_CopyAttribute(HTE_Text pObj) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException,
		Exception{

		TMessage Msg = new TMessage();
		_Attribute = new KAttrBrush(pObj._Attribute);
		_ChangeVerticalAlignment(pObj.vAlignType);
		_ChangeMarginLR(pObj.iMarginLeft, pObj.iMarginRight);
		_ChangeMarginTB(pObj.iMarginTop, pObj.iMarginBottom);

		Msg.Message = pObj.bCategory;
		_ExeMsg(1054,Msg);
		_ChangeWriteDirection(pObj.fDefault.paraflag);
		Msg.Message = pObj.pParag[0].HAlignType;
		_ExeParagCommand(1055, Msg);
		Msg.Message = pObj.pParag[0].LnSpace /14;
		_ExeParagCommand(1056, Msg);
		Msg.Message = pObj.pParag[0].LtSpace /14;
		_ExeParagCommand(1057, Msg);
		Msg.Message = pObj.pParag[0].Indent;
		_ExeParagCommand(1058, Msg);
		Msg.Message = pObj.pParag[0].PGSpaceTop;
		_ExeParagCommand(1244, Msg);
		Msg.Message = pObj.pParag[0].PGSpaceBottom;
		_ExeParagCommand(1245, Msg);

		FComSet fcomset = new FComSet();

		pObj.pParag[0].FindFComSet(0, fcomset);
		pParag[0].AdjustFComSet(fcomset, 0, 0);
		bFontSizeAdjust = pObj.bFontSizeAdjust;
		_FormatAllParags();

		if(pObj.lpVariable != null){
			lpVariable = pObj.lpVariable;
			bDataType = pObj.bDataType;
		}
		if(pObj.lpSummarize != null)
			lpSummarize = pObj.lpSummarize;
		if(pObj.numCondStr > 0){
			numCondStr = pObj.numCondStr;
			lpCondListStr = new CondtionListStr[numCondStr];
			Global.initArray(lpCondListStr);
			for(int k=0; k < numCondStr; k++){
				if(pObj.lpCondListStr[k]._ConditionStr != null)
					lpCondListStr[k]._ConditionStr = pObj.lpCondListStr[k]._ConditionStr;
				if(pObj.lpCondListStr[k]._ValueStr != null)
					lpCondListStr[k]._ValueStr = pObj.lpCondListStr[k]._ValueStr;
			}
		}
		_bSaveXlsOpt = pObj._bSaveXlsOpt;
		if(pObj.lpBackupStr != null)
			lpBackupStr = pObj.lpBackupStr;
	}

	/**
	 * Copies character formats position by position for each of this object's paragraphs, reading
	 * pObj up to its paragraph length minus one; pObj needs at least nParag paragraphs. One
	 * reformat follows at the end.
	 */
	public void TblCell_CopyAttributeCom(HTE_Text pObj) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException,
		Exception{

		FComSet fcomset = new FComSet();
		for(int i=0; i < nParag; i++){
			for(int j=0; j < pObj.pParag[i].buf.nbchrs-1; j++){
					pObj.pParag[i].FindFComSet(j, fcomset);
					pParag[i].AdjustFComSet(fcomset,j,j);
			}
		}
		_FormatAllParags();
	}

	/**
	 * Undo snapshots are full clones, without the runtime state that clone clears.
	 */
	public KObject _UndoObject() throws CloneNotSupportedException{
		return clone();
	}

	/**
	 * Builds the spreadsheet cell description: text of all paragraphs, joined by newlines when
	 * keepform, a number format from GetXlsFormatStr, the first character's font, fill and border
	 * settings and alignments. The value is converted by IsArabNum, kept as is for KeepGeneral, or
	 * normalised by GetXlsNum.
	 */
	public FONT_PROPERTY _SaveToExcel(boolean keepform, boolean isXSSF){

		StringBuilder tmpstr = new StringBuilder();
		RECT rcDst, rcPage = new RECT(documentInfo.PageRect);
		FComSet fcom;
		FONT_PROPERTY AttFont;
		String TmpString, tmp;
		char ch;

		rcPage.right += 500;

		for(int i=0; i < nParag; i++){
			tmp = pParag[i]._GetString();
			// With keep-form export each special object becomes a space, and newlines are appended
			// to reserve the tallest object's height: height 600 with chsize[1] 100 gives 6 lines,
			// or 6/2 + 1 = 4 for XSSF with saveExcelOpt bit 0x10.
			if(reportInfo.exportInfo.isKeepForm && pParag[i].nbspob > 0){
				int fSpHeight = 0, newLineCnt;
				StringBuilder szTmp2 = new StringBuilder();
				for(int n=0; n < tmp.length(); n++){
					ch = tmp.charAt(n);
					if(Global.IsSpecialObject(ch)){
						szTmp2.append(' ');
						special_object dp;
						if((dp = pParag[i].GetObjectPosition(ch)) != null){
							if(fSpHeight < dp.objectptr._ObjRect.bottom - dp.objectptr._ObjRect.top)
								fSpHeight = dp.objectptr._ObjRect.bottom - dp.objectptr._ObjRect.top;
						}
					}
					else
						szTmp2.append(ch);
				}
				if(fSpHeight > 0){
					if(isXSSF &&
						(reportInfo.exportInfo.saveExcelOpt & 0x10)>0)
						newLineCnt = (fSpHeight/pParag[i].defaults.chsize[1])/2+1;
					else
						newLineCnt = fSpHeight/pParag[i].defaults.chsize[1];
					for(int n=0; n <newLineCnt; n++)
						szTmp2.append("\n");
				}
				tmp = szTmp2.toString();
			}
			tmpstr.append(tmp);
			if((i+1) != nParag && keepform)
				tmpstr.append("\n");
		}
		rcDst = new RECT();
		fcom = new FComSet();
		AttFont = new FONT_PROPERTY();
		RECT rect = new RECT(_ObjRect);
		dc._IntersectRect(rcDst, rcPage, rect);

		String strFormat = GetXlsFormatStr();
		// General, KeepGeneral and an empty format all leave strFormat null, which lets GetXlsNum
		// derive one from the text.
		if(!strFormat.equals("General") && strFormat.length() != 0 && !strFormat.equals("KeepGeneral") )
			AttFont.strFormat = strFormat;
		else
			AttFont.strFormat = null;

		// If there is no paragraph, or the first character's face index is -1 in the font table,
		// fixed fallback font values are used.
		boolean fNotFoundFont = false;
		if(nParag > 0){
			pParag[0].FindFComSet(0, fcom);
			if(documentInfo.FontTable[fcom.FaceName].index == -1)
				fNotFoundFont = true;
		}
		else
			fNotFoundFont = true;
		if(fNotFoundFont){
			fcom.FaceName = 0;
			fcom.Italic = 0;
			fcom.Bold = 0;
			fcom.Underline = 0;
			fcom.StrikeOut = 0;
			fcom.FontColor = 0x00010101;
			fcom.Height = 11;
			fcom.Escapement = 0;
			fcom.scripts = 0;
		}
		// With _bDetailFontSize the stored height is divided by 10, so 105 becomes 10.5.
		if(documentInfo._bDetailFontSize)
			AttFont.fontsize = fcom.Height / 10.0f;
		else
			AttFont.fontsize = fcom.Height;
		// brush_style 1 with hatch 7 and a non-white colour passes that colour; hatch 7 with any
		// brush style except 2 otherwise gives white; every other case passes brush_color as is.
		if(_Attribute.brush_style == 1 &&
			_Attribute.brush_hatch == 7 &&
		   _Attribute.brush_color != Global.RGB(255, 255, 255) )
		    AttFont.AreaColor = _Attribute.brush_color;
		else if(_Attribute.brush_hatch == 7 && _Attribute.brush_style != 2)
			AttFont.AreaColor = 0x00FFFFFF;
		else
			AttFont.AreaColor = _Attribute.brush_color;
		AttFont.fontcolor = fcom.FontColor;
		// Each style flag is exported as 0 unless it is exactly 1.
		if(fcom.Bold != 1)
			AttFont.Boldfont = 0;
		else
			AttFont.Boldfont = fcom.Bold;
		if(fcom.Italic != 1)
			AttFont.Italicfont = 0;
		else
			AttFont.Italicfont = fcom.Italic;
		if(fcom.StrikeOut != 1)
			AttFont.StrikeOut = 0;
		else
			AttFont.StrikeOut = fcom.StrikeOut;
		if(fcom.Underline != 1)
			AttFont.underline = 0;
		else
			AttFont.underline = fcom.Underline;
		AttFont.fontname = documentInfo.FontTable[fcom.FaceName].FontName;
		TmpString = tmpstr.toString();
		// xlsTrim 1 trims the left, 2 the right and 3 both ends; other values leave the text.
		if(reportInfo.exportInfo.xlsTrim >= 1){
			switch(reportInfo.exportInfo.xlsTrim){
			case 1:
				TmpString = Global.TrimLeft(TmpString);
				break;
			case 2:
				TmpString = Global.TrimRight(TmpString);
				break;
			case 3:
				TmpString = TmpString.trim();
				break;
			}
		}
		// With bCheckZero, a decimal format and text without an ASCII or full-width point, the
		// decimal part of the format is dropped: #,##0.##_ becomes #,##0_ for the text 1234.
		if( bCheckZero == 1 && AttFont.strFormat != null &&
			AttFont.strFormat.contains(".") &&
			(AttFont.strFormat.contains("#") || AttFont.strFormat.contains("0")) &&
			(!TmpString.contains(".") && !TmpString.contains("．")))
			AttFont.strFormat = AttFont.strFormat.substring(0, AttFont.strFormat.lastIndexOf(".")) + "_ ";

		// IsArabNum also returns non-null for empty text, so empty text is stored as an empty
		// string here and GetXlsNum is not called.
		if(IsArabNum(TmpString,AttFont) != null)
			AttFont.str = IsArabNum(TmpString, AttFont);
		else if(strFormat.equals("KeepGeneral"))
			AttFont.str = TmpString;
		else
			AttFont.str = GetXlsNum(TmpString, AttFont);
		AttFont.Halign = nParag > 0 ? pParag[0].HAlignType : 1;
		AttFont.indent = nParag > 0 ? pParag[0].Indent : 0;
		// Vertical alignment outside 1 to 3 is exported as 1.
		if(vAlignType == 1 || vAlignType == 2 || vAlignType == 3)
			AttFont.Valign = vAlignType;
		else
			AttFont.Valign = 1;
		// A pen colour of -1 is exported as width 0 with style 8.
		if(_Attribute.pen_color == -1){
			 AttFont.penwidth = 0;
			 AttFont.penstyle = 8;
		}
		else{
			AttFont.penwidth = _Attribute.pen_width;
			AttFont.penstyle = _Attribute.pen_style;
		}
		if(fcom.scripts > 0)
			AttFont.scripts = fcom.scripts;
		// For _Name 23 the frame's Escapement is reset to 0 as a side effect of the export.
		if(_Name == 23)
			Escapement = 0;
		return AttFont; 
	}

	/**
	 * Splits the frame at the position found by CheckSplitParag. A clone is taken before any
	 * deletion, so both objects start with the same text; this object and the returned clone then
	 * each call DeleteParag on their side of the split. retflag is 1 for an ordinary split, 0 when
	 * CheckSplitParag yields -1/-1 and -1 when it yields -2/-2.
	 */
	public KObject SplitFrame(int dyspace, INT retflag, int dxspace) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException,
		InstantiationException, Exception{

		POINT start = new POINT(), end = new POINT();
		INT ParagInx = new INT(), LineInx = new INT();

		retflag.i = 1;
		CheckSplitParag(dxspace, dyspace, ParagInx, LineInx);
		HTE_Text pUndoObj= (HTE_Text)_UndoObject();
		// A single-line, single-paragraph frame split at its start is only reformatted here, while
		// the clone deletes from (0,0) with end (-1,0).
		if(ParagInx.i == 0 && LineInx.i == 0 && nParag == 1 &&
			pParag[ParagInx.i].ltsize == 1){
			start.x = ParagInx.i;
			start.y = LineInx.i;
			end.x = -1;
			end.y = 0;
			_FormatAllParags();
			pUndoObj.DeleteParag(start, end);
		}
		else if(ParagInx.i == -1 && LineInx.i == -1){
			// For -1/-1 this object deletes from (0,0) with end (-1,0), zeroes its paragraph
			// spacing and returns the clone unchanged with retflag 0.
			start.x = 0;
			start.y = 0;
			end.x = -1;
			end.y = 0;
			DeleteParag(start, end);
			pParag[0].PGSpaceTop = 0;
			pParag[0].PGSpaceBottom = 0;
			_FormatAllParags();
			retflag.i = 0;
		}
		else if(ParagInx.i == -2 && LineInx.i == -2){
			start.x = -1;
			end.x = -1;
			pUndoObj.DeleteParag(start, end);
			retflag.i = -1;
		}
		else{
			start.x = ParagInx.i;
			start.y = LineInx.i;
			end.x = -1;
			end.y = 0;
			DeleteParag(start, end);
			pParag[nParag-1].PGSpaceBottom = 0;
			start.x = -1;
			start.y = 0;
			if(ParagInx.i == 0 || LineInx.i > 0){
				end.x = ParagInx.i;
				end.y = LineInx.i - 1;
			}
			else{
				end.x = ParagInx.i - 1;
				end.y = pParag[end.x].ltsize - 1;
			}
			pUndoObj.DeleteParag(start, end);
			pUndoObj.pParag[0].PGSpaceTop = 0;
		}
		return pUndoObj;
	}

	/**
	 * Maps bFrameFormat to a spreadsheet number format: bCheckZero turns fixed decimal zeros into
	 * optional # digits and bNoDisplayZero does the same for the integer digit, so format 3 gives
	 * 0.00_ or 0.##_ . Each pattern ends in an underscore and space, which reserves one space
	 * width in that format syntax. bSkipFormat and unlisted values give an empty string, -1 gives
	 * KeepGeneral and 0 General.
	 */
	public String GetXlsFormatStr(){
		String strTmp="";
		if(bSkipFormat > 0){
			return "";
		}
		
		switch(bFrameFormat){
		case -1:
			strTmp = "KeepGeneral";
			break;
		case 0:
			strTmp="General";
			break;
		case 1:
			strTmp = 0 != bNoDisplayZero ? "#_ " : "0_ ";
			break;
		case 2:
			strTmp = 0 != bCheckZero ? "0.#_ " : "0.0_ ";
			break;
		case 3:
			strTmp = 0 != bCheckZero ? "0.##_ " : "0.00_ ";
			break;
		case 4:
			strTmp = 0 != bNoDisplayZero ? "#,###_ " : "#,##0_ ";
			break;
		case 5:
			strTmp = 0 != bCheckZero ? "#,##0.#_ " : "#,##0.0_ ";
			break;
		case 6:
			strTmp = 0 != bCheckZero ? "#,##0.##_ " : "#,##0.00_ ";
			break;
		case 19:
			strTmp = 0 != bCheckZero ? "0.###_ " : "0.000_ ";
			break;
		case 20:
			strTmp = 0 != bCheckZero ? "0.####_ " : "0.0000_ ";
			break;
		case 21:
			strTmp = 0 != bCheckZero ? "0.#####_ " : "0.00000_ ";
			break;
		case 22:
			strTmp = 0 != bCheckZero ? "#,##0.###_ " : "#,##0.000_ ";
			break;
		case 23:
			strTmp = 0 != bCheckZero ? "#,##0.####_ " : "#,##0.0000_ ";
			break;
		case 24:
			strTmp = 0 != bCheckZero ? "#,##0.#####_ " : "#,##0.00000_ ";
			break;
		case 39:
			strTmp = 0 != bCheckZero ? "0.######_ " : "0.000000_ ";
			break;
		case 40:
			strTmp = 0 != bCheckZero ? "0.#######_ " : "0.0000000_ ";
			break;
		case 41:
			strTmp = 0 != bCheckZero ? "#,##0.######_ " : "#,##0.000000_ ";
			break;
		case 42:
			strTmp = 0 != bCheckZero ? "#,##0.#######_ " : "#,##0.0000000_ ";
			break;
		case 49:
			strTmp = 0 != bCheckZero ? "0.########_ " : "0.00000000_ ";
			break;
		case 50:
			strTmp = 0 != bCheckZero ? "#,##0.########_ " : "#,##0.00000000_ ";
			break;
		case 51:
			strTmp = 0 != bCheckZero ? "0.#########_ " : "0.000000000_ ";
			break;
		case 52:
			strTmp = 0 != bCheckZero ? "0.##########_ " : "0.0000000000_ ";
			break;
		case 53:
			strTmp = 0 != bCheckZero ? "0.###########_ " : "0.00000000000_ ";
			break;
		case 54:
			strTmp = 0 != bCheckZero ? "0.############_ " : "0.000000000000_ ";
			break;
		case 55:
			strTmp = 0 != bCheckZero ? "0.#############_ " : "0.0000000000000_ ";
			break;
		case 56:
			strTmp = 0 != bCheckZero ? "0.##############_ " : "0.00000000000000_ ";
			break;
		case 57:
			strTmp = 0 != bCheckZero ? "0.###############_ " : "0.000000000000000_ ";
			break;
		case 58:
			strTmp = 0 != bCheckZero ? "#,##0.#########_ " : "#,##0.000000000_ ";
			break;
		case 59:
			strTmp = 0 != bCheckZero ? "#,##0.##########_ " : "#,##0.0000000000_ ";
			break;
		case 60:
			strTmp = 0 != bCheckZero ? "#,##0.###########_ " : "#,##0.00000000000_ ";
			break;
		case 61:
			strTmp = 0 != bCheckZero ? "#,##0.############_ " : "#,##0.000000000000_ ";
			break;
		case 62:
			strTmp = 0 != bCheckZero ? "#,##0.#############_ " : "#,##0.0000000000000_ ";
			break;
		case 63:
			strTmp = 0 != bCheckZero ? "#,##0.##############_ " : "#,##0.00000000000000_ ";
			break;
		case 64:
			strTmp = 0 != bCheckZero ? "#,##0.###############_ " : "#,##0.000000000000000_ ";
			break;
		}
		return strTmp;
	}

	/**
	 * Decides per generation message whether and how this frame maps data, then calls _MappingData
	 * with parsefield telling it whether to parse aggregates afresh. Group breaks, banbok breaks
	 * and a full page end the call early, returning 1 while sum fields remain and 0 otherwise in
	 * the break cases.
	 */
	@Override
	public int _RwMappingData(TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException,
		Exception{
		boolean parsefield = false;
		RWArrayString pGroupBreak;
		String pBreakFormula;
		// Sub-page reports read their break field and formula from the current sub-page entry,
		// offset by _bCover.
		if(documentInfo.bUseSubPage){
			pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
			pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
		}
		else{
			pGroupBreak = documentInfo.GroupBreak;
			pBreakFormula = documentInfo._lpBreakFormula;
		}
		
		if( ((pGroupBreak != null && pGroupBreak.nbContent > 0) ||
					pBreakFormula != null) &&
				_GroupBreak(Msg) == true){
			reportInfo.isGroupBreakReturn = true;
			if(Msg.Result > 0)
				_MappingData(Msg, parsefield);
			if(documentInfo.RemainSumField > 0)
				return 1;
			return 0;
		}

		// On the pass with Msg.Result 0 while sum fields remain, only summaries calling getglobal
		// are mapped, and those also calling setglobal only when commonParamFlag bit 0x08000000 is
		// set.
		if(documentInfo.RemainSumField > 0 && Msg.Result == 0){
			if(lpSummarize == null ||
				(lpSummarize.contains("getglobal") == false ||
				 	((reportInfo.commonParamFlag & 0x08000000) == 0 &&
					 lpSummarize.contains("setglobal"))))
				return 1;
		}
		if(reportInfo.isBanbokBreak){
			if(documentInfo.RemainSumField > 0)
				return 1;
			return 0;
		}
		if(reportInfo.isPageFullEx && Msg.Result == 0)
			return 1;
		// Outside the RW form, parsing happens while the current page is a body page, _bCover
		// through _bCover + _bBody - 1; with cover 1 and two body pages that is pages 1 and 2.
		if(documentInfo.F_RWForm == 0){
			for(int i=0; i < documentInfo._bBody; i++){
				if(documentInfo._CurPage == documentInfo._bCover + i){
					parsefield = true;
					if(Msg.Result > 0 && (_bSaveXlsOpt & 1) > 0)
						_bSaveXlsOpt &= ~1;
					if(Msg.Result > 0 && (_bSaveXlsOpt & 4) > 0)
						_bSaveXlsOpt &= ~4;
					break;
				}
			}
		}
		else{
			// In the RW form Msg.Result is compared one higher, _bCover + 1 through _bCover +
			// _bBody, and the spreadsheet bits are cleared only on the first body result or, for
			// sub-pages, under the sub-record and object-attribute tests below.
			for(int i=0; i < documentInfo._bBody; i++){
				if(Msg.Result == documentInfo._bCover + 1 + i){
					parsefield = true;
					break;
				}
			}
			if(Msg.Result > 0){
				if(!documentInfo.bUseSubPage && Msg.Result == (documentInfo._bCover+1)){
					if((_bSaveXlsOpt & 1) > 0)
						_bSaveXlsOpt &= ~1;
					if((_bSaveXlsOpt & 4) > 0)
						_bSaveXlsOpt &= ~4;
				}
				else if(documentInfo.bUseSubPage){
					if(documentInfo._SubDisplayRecNo == 0){
						if(_rObjAttr != 0 && _rObjAttr != 7 && _bBatangObj != 1){
							if((_bSaveXlsOpt & 1) > 0)
									_bSaveXlsOpt &= ~1;
							if((_bSaveXlsOpt & 4) > 0)
									_bSaveXlsOpt &= ~4;
						}
						else{
							if(Msg.Result == (documentInfo._bCover + 1) && (_bSaveXlsOpt & 1) > 0)
								_bSaveXlsOpt &= ~1;
							if(Msg.Result == (documentInfo._bCover + 1) && (_bSaveXlsOpt & 4) > 0)
								_bSaveXlsOpt &= ~4;
						}
					}
				}
			}
		}
		return _MappingData(Msg, parsefield);
	}

	/**
	 * Fills the frame's value for the current record. Form-field values are resolved first; then
	 * exactly one route runs: conditional text (numCondStr), summary (lpSummarize), variable
	 * (lpVariable) or plain text. The conditional and summary routes share ordered lists with the
	 * document, so frames must be mapped in the same order on every pass for AddCondInx and
	 * AddSumInx to line up.
	 */
	public int _MappingData(TMessage Msg, boolean parsefield) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException,
		Exception{

		//Pdf양식작성 폼이네...
		if(Global.OBJKIND_FORMFIELD(_YourName()) && ((KFormControl)this).m_pVarValue != null){
			// A form field with a value expression gets its evaluated text as m_pValue, and for
			// _Name 61 as the displayed string too.
			STR m_szTarget = new STR();
			if(documentInfo._GetFieldValStringInScript(((KFormControl)this).m_pVarValue,m_szTarget,reportInfo)==1){
				((KFormControl)this).m_pValue = m_szTarget.s;

				if(_Name == 61)
					((KFormControl)this)._SetStringSuper(((KFormControl)this).m_pValue);
			}
		}
		// In form mode 1 only _Name 51 fields whose form has attribute 131072 go on; every other
		// form field stops here after refreshing its hyperlink target through command 1222.
		if(reportInfo.formMode == 1 && Global.OBJKIND_FORMFIELD(_Name)){
			if(_Hyperlink != null){
				_Hyperlink.m_szTarget = null;
				_ExeMsg(1222,Msg);
			}
			if(_Name != 51)
				return 1;
			KFormBase pForm = ((KFormControl)this).m_pForm;
			if(pForm == null || pForm.IsAttr(131072) == false)
				return 1;
		}

		// A numeric-format form text in form mode 0 turns its variable into a summary wrapped in
		// atoi, e.g. amount becomes atoi(amount), so the summary route below evaluates it; once
		// lpSummarize is set the rewrite is not repeated, while applyFormat runs each time.
		if(reportInfo.formMode == 0 && _YourName() == 51 && ((KFormText )this).m_numberFormat!=null){
			 if(lpSummarize==null){
				 lpSummarize=lpVariable;
				 lpVariable=null;

				 lpSummarize = new StringBuffer().append("atoi(").append(lpSummarize).append(")").toString();
			 }
			 ((KFormText)this).applyFormat();
		}
		// For form-field export the field name and guide string are re-evaluated from their
		// expressions.
		if(reportInfo.exportInfo.pdfFormFieldOpt != null || reportInfo.exportInfo.formField != -1){
			STR m_szTarget;
			if(lpFormFieldVarName != null){
				m_szTarget = new STR();
				if(documentInfo._GetFieldValStringInScript(lpFormFieldVarName,m_szTarget,reportInfo)==1)
					lpFormFieldName = m_szTarget.s;
			}
			if(lpFormFieldVarGuideString != null){
				m_szTarget = new STR();
				if(documentInfo._GetFieldValStringInScript(lpFormFieldVarGuideString,m_szTarget,reportInfo)==1)
					lpFormFieldGuideString = m_szTarget.s;
			}
		}
		if(_YourName() == 55){
			 ((KFormRadio)this).applyFormData();
		 }
		
		if(numCondStr > 0 ){
			// Outside the RW form, a parsing pass adds the condition list to the document list,
			// and later passes take it back through the shared AddCondInx cursor, or from the
			// object's own list when it has one.
			if(documentInfo.F_RWForm == 0){
				if(_AFCondList2 == null && parsefield){
					_ParseContents(null);
					documentInfo._AFCondList.Add(lpAFCondList);
				}
				else if(_AFCondList2 != null)
					lpAFCondList = (AFConditon)_AFCondList2.Get();
				else
					lpAFCondList = (AFConditon)documentInfo._AFCondList.Get(documentInfo.AddCondInx++);
			}
			else{
				// In the RW form, Result above 0 parses or fetches and records the used index in
				// addinx; Result 0 replays the entry at addinx and moves AddCondInx just past it.
				if(Msg.Result > 0){
					if(_AFCondList2 == null && parsefield){
						_ParseContents(null);
						documentInfo._AFCondList.Add(lpAFCondList);
						addinx = documentInfo._AFCondList._Node.size()-1;
					}
					else{
						addinx = documentInfo.AddCondInx;
						if(_AFCondList2 != null)
							lpAFCondList = (AFConditon)_AFCondList2.Get();
						else{
							lpAFCondList = (AFConditon)documentInfo._AFCondList.Get(documentInfo.AddCondInx++);
						}
					}
				}
				else{
					if(_AFCondList2 != null)
						lpAFCondList = (AFConditon)_AFCondList2.Get();
					else{
						lpAFCondList = (AFConditon)documentInfo._AFCondList.Get(addinx);
						documentInfo.AddCondInx = addinx+1;
					}
				}
			}
			// At the start of page generation aggregate state is reset, but only for frames with
			// bResetCond set.
			if(reportInfo.isStartMakePage == true)
				_ResetParse();

			// With sum fields remaining and Result above 0, the value is evaluated afresh for the
			// first sub-page record and otherwise taken from the stored value list; after the
			// clone the stored entry's string, executable and replacement value are cleared, so
			// the entry no longer holds them.
			if(documentInfo.RemainSumField > 0 && Msg.Result > 0){
				if(documentInfo.bUseSubPage && documentInfo.curSubRecord == 0){
				    _RWGetValue(true);
				    if(_Value._SQLType != 0)
					    _RWChangeData_Ex(Msg, true);
				}
				else{
					SQL2C pSql;
					if(_AFSumList2 != null)
						pSql = _AFSumList2.GetValue();
					else
						pSql = documentInfo._AFSumList.GetValue(documentInfo.AddValueInx++);
					if(pSql != null){
						_Value = pSql.clone();
						pSql._str=null;
						pSql._exec=null;
						pSql._repValue=null;
						_RWChangeData_Ex(Msg, true);
					}
				}
			}
			else if(documentInfo.RemainSumField > 0 && Msg.Result == 0){
				// On the Result 0 pass only summaries calling getglobal are evaluated again.
				if(lpSummarize!=null && lpSummarize.contains("getglobal")){
					_RWGetValue(true);
					if(_Value._SQLType != 0)
						_RWChangeData_Ex(Msg, true);
				}
			}

			else{
			    _RWGetValue(true);
			    if(_Value._SQLType != 0)
				    _RWChangeData_Ex(Msg, true);
			}

			// Form-field data from reportInfo.formFieldAttrMap overrides the computed value and
			// ends mapping.
			if(changeFormInfo(Msg)){ //formfield정보를 이용하여 객체의 속성 변경
				return 1;
			}

		}
		else if(lpSummarize != null){
			if(documentInfo.F_RWForm == 0){
				// Pages before the cover always parse afresh; otherwise the same parse-once,
				// fetch-by-cursor scheme as for conditions applies with AddSumInx.
				if(documentInfo._CurPage < documentInfo._bCover)
					_ParseContents(null);
		        else if(_AFSumList2 == null && parsefield){
			        _ParseContents(null);
			        documentInfo._AFSumList.Add(_AFHead);
				}
		        else if(_AFSumList2 != null)
			        _AFHead = (RdVisitor)_AFSumList2.Get();
		        else
			        _AFHead = (RdVisitor)documentInfo._AFSumList.Get(documentInfo.AddSumInx++);
			}
			else{
				if(Msg.Result > 0){
					 if(_AFSumList2 == null && parsefield){
						 _ParseContents(null);
						 documentInfo._AFSumList.Add(_AFHead);
						 addinx = documentInfo._AFSumList._Node.size()-1;
					 }
					 else if(documentInfo._CurPage < documentInfo._bCover)
						_ParseContents(null);
					 else{
						 addinx = documentInfo.AddSumInx;
						 if(_AFSumList2 != null)
			 		 		_AFHead = (RdVisitor)_AFSumList2.Get();
						 else
			 		 		_AFHead = (RdVisitor)documentInfo._AFSumList.Get(documentInfo.AddSumInx++);
					 }
				 }
				 else{
					if(_AFSumList2 != null)
						_AFHead = (RdVisitor)_AFSumList2.Get();
					else
						_AFHead = (RdVisitor)documentInfo._AFSumList.Get(addinx);
					documentInfo.AddSumInx = addinx+1;
				 }
			 }

			//Global Reset를 처리한다...
			if(reportInfo.isStartMakePage == true)
				_ResetParse();

			if(documentInfo.RemainSumField > 0 && Msg.Result > 0){
				SQL2C pSql;
				boolean bUseGetObjValue = false;
				// In the RW form a summary that calls getobjvalue or curgrppageno(), or page()
				// without the isgrpprevpage()/isgrpnextpage() tests, is evaluated again rather
				// than taken from the stored list: page()+1 qualifies, isgrpnextpage() && page()
				// does not.
				if(documentInfo.F_RWForm == 1){
					String strTemp = lpSummarize;
					strTemp = strTemp.toLowerCase();
					if(strTemp.contains("getobjvalue") ||
						strTemp.contains("curgrppageno()") ||
						(strTemp.contains("page()") == true &&
						 strTemp.contains("isgrpprevpage()") == false &&
						 strTemp.contains("isgrpnextpage()") == false))
						bUseGetObjValue = true;
				}
				if( (documentInfo.bUseSubPage && documentInfo.curSubRecord == 0) || bUseGetObjValue){
					_RWGetValue(true);
					if(_Value._SQLType != 0)
						_RWChangeData_Ex(Msg, true);
				}
				else{
					if(_AFSumList2 != null)
						pSql = _AFSumList2.GetValue();
					else
						pSql = documentInfo._AFSumList.GetValue(documentInfo.AddValueInx++);
					if(pSql != null){
						_Value = pSql.clone();
						pSql._str=null;
						pSql._exec=null;
						pSql._repValue=null;
						_RWChangeData_Ex(Msg, true);
					}
				}
			}
			else if(documentInfo.RemainSumField > 0 && Msg.Result == 0){
				if(lpSummarize!=null && lpSummarize.contains("getglobal")){
					_RWGetValue(true);
					if(_Value._SQLType != 0)
						_RWChangeData_Ex(Msg, true);
				}
			}
			else{
				_RWGetValue(true);
				if(_Value._SQLType != 0)
					_RWChangeData_Ex(Msg, true);
			}
			// The aggregate head is dropped after use; the next mapping fetches or parses it
			// again.
			_AFHead = null;
			if(changeFormInfo(Msg)){ //formfield정보를 이용하여 객체의 속성 변경
				return 1;
			}

		}
		else if(lpVariable != null){
			if(changeFormInfo(Msg)){ //formfield정보를 이용하여 객체의 속성 변경
				return 1;
			}

			RESULTCOL tmplpCol = new RESULTCOL();
			String val,tmpStr;
			RWCOLINFO col;
			DataRow prow;
			// A variable of the form $n reads the n-th report parameter, counting from 1: $3 reads
			// rpParams[2]. A number that does not parse or is below 1 shows message 20080 once; an
			// index past rpParamCount shows message 20045 once and returns 0.
			if(lpVariable.charAt(0) == '$'){ //*******$내장값
				int i=-1;
				try{
					i=Integer.parseInt(lpVariable.substring(1));
				}
				catch(NumberFormatException e){}
				if(i > 0){
					if(--i >= 0 && i < reportInfo.rpParamCount){
						// Without a frame format the parameter is shown as a string value of type
						// 1; with one, GetFormatnCType chooses the conversion, and type 0 shows
						// the plain string and returns.
						if(bFrameFormat <= 0){
							tmpStr = reportInfo.rpParams[i];
							_SetString(tmpStr,1,1,true);
							if(_Value._SQLType==1)
								_Value._str=null;
							else if(_Value._SQLType==-22 && _Value._decNumber!=null)
								_Value._decNumber=null;
							_Value._SQLType = 1;
							_Value._str = reportInfo.rpParams[i];
						}
						else{
							tmplpCol.nCType = GetFormatnCType();
							if(tmplpCol.nCType == 0){
								tmpStr = reportInfo.rpParams[i];
								_SetString(tmpStr,1,1,true);
								if(_Value._SQLType==1)
									_Value._str=null;
								else if(_Value._SQLType==-22 && _Value._decNumber!=null)
									_Value._decNumber=null;
								_Value._SQLType = 1;
								_Value._str = reportInfo.rpParams[i];
								return 1;
							}
							_RWSetValue(tmplpCol,reportInfo.rpParams[i]);
							_RWChangeData_Ex(Msg, false);
						}
					}
					else{
						if(reportInfo.isFirstMessage){
							CxLogger.getInstance().MessageBoxRD(Global.loadString(20045),Global.msgTitle,2, null);
							reportInfo.isFirstMessage = false;
							return 0;
						}
					}
				}
				else{
					if(reportInfo.isFirstMessage){
						CxLogger.getInstance().MessageBoxRD(Global.loadString(20080),Global.msgTitle,2, null);
						reportInfo.isFirstMessage = false;
						return 1;
					}
				}
				return 1;
			}
			else if(documentInfo.ServiceType == 16 ||
					documentInfo.ServiceType == 19){

				// For service types 16 and 19 the variable is looked up by column name, ignoring
				// case, first in the sub-page export columns and then in the document export
				// columns; the first match maps and returns.
				if (documentInfo.bUseSubPage && documentInfo.SubSapExportCol._nbCol > 0){
					for (int i=0; i<documentInfo.SubSapExportCol._nbCol; i++) {			 
						val = documentInfo.pSubSapExportData.getString(i);
						if( documentInfo.SubSapExportCol.ColInfo[i].szColName.equalsIgnoreCase(lpVariable)){
							_RWSetValue(documentInfo.SubSapExportCol.ColInfo[i], val);
							if (_Value._SQLType != 0)
								_RWChangeData_Ex(Msg, false);
							return 1;	
						}
					}
				}

	
				if (documentInfo.SapExportCol._nbCol > 0){
					for (int i=0; i<documentInfo.SapExportCol._nbCol; i++) {			 
					
						if( documentInfo.SapExportCol.ColInfo[i].szColName.equalsIgnoreCase(lpVariable)){
							val = documentInfo.pSapExportData.getString(i);
							_RWSetValue(documentInfo.SapExportCol.ColInfo[i],val);
							if (_Value._SQLType != 0)
								_RWChangeData_Ex(Msg, false);
							return 1;	
						}
					}
				}
			}

			//*******출력시점의 파라메터값
			if(reportInfo.rvParamCount > 0){
				// Runtime parameters match by name ignoring case. Data types -4 and -21 clear the
				// text and mark the value 100; for _Name 52, 57 and 61 a non-empty value other
				// than the <*BASE64_DATA*> placeholder marks the value -21 and sets the
				// bitmap-change flags instead of setting text.
				for(int i=0; i<reportInfo.rvParamCount; i++){
					if(reportInfo.rvParams[i].pVar!=null &&
						reportInfo.rvParams[i].pVal!=null && 
						reportInfo.rvParams[i].pVar.equalsIgnoreCase(lpVariable)){
	
						if(bFrameFormat <= 0){
							tmpStr=reportInfo.rvParams[i].pVal;
							_Value.Reset();
							if(reportInfo.rvParams[i].nDataType == -4 || reportInfo.rvParams[i].nDataType == -21){
								_SetString("",1,1,true);
								_Value._SQLType = 100;
							}
							else if(_Name == 52 || _Name == 57 || _Name == 61){
								if(!tmpStr.isEmpty() && !tmpStr.equals("<*BASE64_DATA*>")){
									_Value._SQLType = -21;
									reportInfo.isChangeObjBmp= true;
									reportInfo.isChangeObjBmpTbl= true;
								}
							}
							else{
								_SetString(tmpStr,1,1,true);
								_Value._SQLType = reportInfo.rvParams[i].nDataType;
							}
							_Value._str = tmpStr;

							if(_Name != 52 && _Name != 57 && _Name != 61)
								_RWChangeData_Ex(Msg, false);
						}
						else{
							tmplpCol.nCType = GetFormatnCType();
				            if(tmplpCol.nCType == 0){
					            tmpStr=reportInfo.rvParams[i].pVal;
					            _SetString(tmpStr,1,1,true);
					            return 1;
							}
							val=reportInfo.rvParams[i].pVal;
							_RWSetValue(tmplpCol,val);
							_RWChangeData_Ex(Msg, false);
						}
						return 1;
					}
				}
			}
			// The lookup continues with field-query results, then host variables, and finally the
			// current record's column.
			INT fqinx=new INT(), fqsubinx=new INT(), pos=new INT();
			val = documentInfo._GetFieldQueryData(lpVariable, fqinx, fqsubinx, pos, reportInfo);
			if(val != null){
				_RWSetValue(documentInfo._pFieldQueryList[fqinx.i].pResultCol[fqsubinx.i],val);
				if(_Value._SQLType != 0)
					_RWChangeData_Ex(Msg, false);
				return 1;
			}
			if(documentInfo.m_nHostVar > 0 && documentInfo.m_pHostVar != null){
				for(int i=0; i<documentInfo.m_nHostVar; i++){
					if(documentInfo.m_pHostVar[i].pName!=null && 
						documentInfo.m_pHostVar[i].pVal!=null && 
						documentInfo.m_pHostVar[i].pName.equalsIgnoreCase(lpVariable)){
	
						if(bFrameFormat <= 0){
							tmpStr = documentInfo.m_pHostVar[i].pVal;
							_Value.Reset();
							_SetString(tmpStr,1,1,true);
							_Value._SQLType = 1;
							_Value._str = tmpStr;
							_RWChangeData_Ex(Msg, false);
						}
						else{
							tmplpCol.nCType = GetFormatnCType();
							if(tmplpCol.nCType == 0){
						        tmpStr = documentInfo.m_pHostVar[i].pVal;
					            _SetString(tmpStr,1,1,true);
					            return 1;
					        }
							val = documentInfo.m_pHostVar[i].pVal;
							_RWSetValue(tmplpCol,val);
							_RWChangeData_Ex(Msg, false);
						}
						return 1;
					}
				}
			}
	
			// Column info arrives in OWParam and the row in OLParam, unless
			// datasourceInfo.prevRecord is set, which takes precedence. Without column info the
			// method returns 0.
			col = (RWCOLINFO)Msg.OWParam;
			if(datasourceInfo.prevRecord!=null)
				prow = datasourceInfo.prevRecord;
			else
				prow = (DataRow)Msg.OLParam;

			if(col == null)
				return 0;
			// _mycolInfo caches where the variable was found: a master-1 entry with a negative
			// index, or a master-2 entry with a different sub index, is dropped. On a miss the
			// column is searched by name and cached with LPHi and LPLo only when a row exists and
			// the index is below _nbCol.
			if(_mycolInfo.bMaster == 1 && _mycolInfo.inx < 0){
				_mycolInfo.bMaster = 0;
				_mycolInfo.myColLength = -1;
			}
			if(_mycolInfo.bMaster == 2 && _mycolInfo.bSubIndex != Msg.LPLo){
				_mycolInfo.bMaster = 0;
				_mycolInfo.myColLength = -1;
			}

			if(_mycolInfo.bMaster == 0){
				int i=Global._FindColumnName(col,lpVariable);

				if(prow != null && i < col._nbCol){
					_mycolInfo.bMaster = Msg.LPHi;
					_mycolInfo.bSubIndex = Msg.LPLo;
					_mycolInfo.inx = i;
				}
			}
			// A cache matching the current LPHi reads the column directly; otherwise sub-page
			// reports try _GetFieldValueOrigin and cache a hit as master 1 with sub index 0.
			if(_mycolInfo.bMaster == Msg.LPHi){
				String p = prow.getString(_mycolInfo.inx);
		 		_RWSetValue(col.ColInfo[_mycolInfo.inx], p);
				if(_Value._SQLType != 0)
					_RWChangeData_Ex(Msg, false);
			}
			else if(documentInfo.bUseSubPage &&
				    (_mycolInfo.bMaster == 0 || _mycolInfo.bMaster==1) ){
				SQL2C MValue= new SQL2C();

				int ret=documentInfo._GetFieldValueOrigin(lpVariable,MValue, reportInfo.currentState);
				if( ret >=0 ){
				   _mycolInfo.bMaster = 1;
				   _mycolInfo.bSubIndex = 0;
				   _RWSetValue(documentInfo.RWCol.ColInfo[ret],MValue._str);
				   MValue._str=null;
				   if(_Value._SQLType != 0)
					   _RWChangeData_Ex(Msg, false);
				   return 1;
				}
			}

		}  //변수필드
		else{
			// Plain text changes only through form-field data or a hyperlink target refresh.
			if(changeFormInfo(Msg)){ //formfield정보를 이용하여 객체의 속성 변경
				return 1;
			}
			if(_Hyperlink != null){
				_Hyperlink.m_szTarget = null;
				_ExeMsg(1222,Msg);
			}
		}
		return 1;
	}

	/**
	 * Applies per-field data from reportInfo.formFieldAttrMap to a form-field frame. The key made
	 * of repeat form id, a point and field id wins over the bare field id, so r1.name is tried
	 * before name. Returns true when an entry was found, after applying required and label, which
	 * makes the caller stop mapping; false otherwise.
	 */
	protected boolean changeFormInfo(TMessage Msg) throws Exception {
		if(reportInfo.formFieldAttrMap != null && Global.OBJKIND_FORMFIELD(_Name)){
			if(_Name==55){
				 ((KFormRadio)this).applyFormData();
			}
			KFormControl formControl=(KFormControl)this;
			FormFieldAttribute formFieldAttribute=null;

			String tmpFullStopID = formControl.getRepeatFormId() + "." + formControl.m_pForm.fieldId;
			String tmpID = formControl.m_pForm.fieldId;

			if(reportInfo.formFieldAttrMap.containsKey(tmpFullStopID)){
				formFieldAttribute = reportInfo.formFieldAttrMap.get(tmpFullStopID);
			}else if(reportInfo.formFieldAttrMap.containsKey(tmpID)){
				formFieldAttribute = reportInfo.formFieldAttrMap.get(tmpID);
			}
			if(formFieldAttribute != null ){
				if(formFieldAttribute.value!=null){
					// Without a frame format the value is set directly: a combo with _Name 56 and
					// m_nType 0 shows a non-empty label instead and records that; data types -4
					// and -21 clear the text, and _Name 52, 57 and 61 take image data rather than
					// text.
					if(bFrameFormat <= 0){
						String tmpStr;
						if((formFieldAttribute.label != null && !formFieldAttribute.label.isEmpty()) &&
								_Name == 56 && ((KFormCombo)this).m_nType == 0) {
							tmpStr = formFieldAttribute.label;
							((KFormCombo)this).hasDisplayValue = true;
						}else{
							tmpStr = formFieldAttribute.value;
					    }
						_Value.Reset();
						if(formFieldAttribute.dataType == -4 || formFieldAttribute.dataType == -21){
							_SetString("",1,1,true);
							_Value._SQLType = 100;
						}
						else if(_Name == 52 || _Name == 57 || _Name == 61){
							if(!tmpStr.isEmpty() && !tmpStr.equals("<*BASE64_DATA*>")){
								_Value._SQLType = -21;
								reportInfo.isChangeObjBmp= true;
								reportInfo.isChangeObjBmpTbl= true;
							}
						}
						else{
							_SetString(tmpStr,1,1,true);
							_Value._SQLType = formFieldAttribute.dataType;
						}

						// For _Name 51 the value is cut to m_nMaxChars, and unless the form has
						// attribute 65536 the carriage-return and line-feed characters are passed
						// to Global.replace with an empty replacement.
						if( _Name == 51 ){
							if(tmpStr.length() > ((KFormText )formControl).m_nMaxChars){
								tmpStr = tmpStr.substring(0, ((KFormText )formControl).m_nMaxChars);
							}
							if(!formControl.m_pForm.IsAttr(65536)){
							    tmpStr = Global.replace(tmpStr, "\r\n".toCharArray(), "");
							}
						}

						// A pen without attribute 65536 that already holds a value drops it when
						// new image data arrives; the compositing block below then sees an empty
						// m_pValue and stores the new data as given, so compositing happens only
						// for pens with that attribute.
						if(_Name == 61 && tmpStr != null && ((KFormPen)this).m_pValue != null && 
								!((KFormPen)this).m_pValue.equals("") && !((KFormPen)this).IsAttr(65536) &&
								!tmpStr.equals("<*BASE64_DATA*>") && tmpStr.startsWith("<*BASE64_DATA*>") == true){
							((KFormPen)this).m_pValue="";
							((KFormPen)this)._SetStringSuper("");
						}

						if(_Name == 61 && tmpStr != null && ((KFormPen)this).m_pValue != null && 
								!((KFormPen)this).m_pValue.equals("")) {
							if(tmpStr.startsWith("<*BASE64_DATA*>")) {

								// The placeholder prefix is 15 characters long; the rest is
								// decoded, scaled to the size of the frame's current rendering and
								// drawn over it, and the result is re-encoded as JPEG behind the
								// same prefix.
								String pBase64Data = tmpStr.substring(15);	
								if(pBase64Data.length() > 0) {

									BufferedImage textImg = this.getBufferedImage();
									//텍스트로 그려진 이미지 위에 서명 이미지를 그린다
									Graphics2D g2 = (Graphics2D)textImg.getGraphics();			
									byte[] tmpArr = Base64Util.base64Decode(pBase64Data);
									Image tmp = Global.createBufferedImage(tmpArr).getScaledInstance(
											 textImg.getWidth(), textImg.getHeight(), Image.SCALE_SMOOTH);

									g2.drawImage(tmp, 0, 0 , null);
									g2.dispose();
									
					    			//저장
					    			ByteArrayOutputStream baos=new ByteArrayOutputStream();
					    			ImageIO.write(textImg, "jpg", baos);
					    			_Value._str ="<*BASE64_DATA*>"+ Base64Util.base64Encode(baos.toByteArray());
					    			//반영
					    			((KFormPen)this).m_pValue="";
									((KFormPen)this)._SetStringSuper("");	
								}
							}
						}else{
							_Value._str=tmpStr;
						}

						if(_Name != 52 && _Name != 57 && _Name != 61)
							_RWChangeData_Ex(Msg, false);

					}else{
					  	// With a frame format the value is converted through a column of the
					  	// format's C type; type 0 shows the raw string and returns true at once,
					  	// skipping required and label.
					  	RESULTCOL tmpCol =	new RESULTCOL();
						tmpCol.nCType = GetFormatnCType();
						if(tmpCol.nCType == 0){
						  String tmpStr=formFieldAttribute.value;
						  _SetString(tmpStr,1,1,true);
						  return true;
						}
						_RWSetValue(tmpCol, formFieldAttribute.value);
						_RWChangeData_Ex(Msg, false);

					}

				}

				formControl.setRequired(formFieldAttribute.required);

				if(formFieldAttribute.label != null) {
					formControl.setLabel(formFieldAttribute.label);
				}

				return true;
			}
		}

		return false;
	}

	/**
	 * Clears aggregate and value state before a new page, only when bResetCond is set; conditions
	 * up to numCondStr are reset only when a condition list exists.
	 */
	public void _ResetParse(){

		if(bResetCond > 0){
			for(int j=0; j < numCondStr;j++){
				if(lpAFCondList!=null){
					if(lpAFCondList.CL[j]._AFCondition != null)
						lpAFCondList.CL[j]._AFCondition.ResetAFValue();
					if(lpAFCondList.CL[j]._AFValue != null)
						lpAFCondList.CL[j]._AFValue.ResetAFValue();
				}
			}
			if(_AFHead != null)
				_AFHead.ResetAFValue();
			_Value.Reset();
		}
	}

	/**
	 * Exports the frame to CHml markup as a one-row, one-cell table whose cell carries border,
	 * fill, alignment, direction and margins, writes the text into the cell and saves the
	 * background image beside it into the same pText. Coordinates go through Global.GetHwpmlUnit;
	 * hmlLocPosOpt chooses wrapping, and 0 is the only case that forbids overlap.
	 */
	public void _SaveToHwpml2(CHmlMain hmlMain, CHmlText pText, int ZOrder)
	{
	    CHmlHead pHmlHead = hmlMain.meHwpml.m_pHead;

	    int HObjLeft   = (int)Global.GetHwpmlUnit(_ObjRect.left);
	    int HObjTop    = (int)Global.GetHwpmlUnit(_ObjRect.top);
	    int HObjRight  = (int)Global.GetHwpmlUnit(_ObjRect.right);
	    int HObjBottom = (int)Global.GetHwpmlUnit(_ObjRect.bottom);

	    String strTextWrap = "BehindText";
	    String strtextFlow = "";
	    boolean bFlowWithText = true;
	    boolean bAllowOverlap  = true;
	    int SWith   = HObjRight  - HObjLeft;
	    int SHeight = HObjBottom - HObjTop;

	    String tableWith = Integer.toString(SWith);
	    String tableHeight = Integer.toString(SHeight);
	    
	    // 1) 테이블 생성
	    CHmlTable pTable = pText.AddTable(0);
	    pTable.SetTableInfo("Cell", true, "1", "1", 0, "0");

	    // 1-1) 테이블 객체 위치 정보
	    CHmlShapeObject pShapeObject = pTable.GetShapeObject();
	    if(pShapeObject != null)
	    {
	        switch(reportInfo.exportInfo.hmlLocPosOpt)
	        {
	        case 0:
	        	strTextWrap = "TopAndBottom";
	        	bFlowWithText = false;
	        	bAllowOverlap = false;
	        	break;
		    case 1:
		    	strTextWrap = "BehindText";
	        	bFlowWithText = false;
	        	bAllowOverlap = true;
		        break;
	        case 2:
	        	strTextWrap = "InFrontOfText";
	        	bFlowWithText = false;
	        	bAllowOverlap = true;
	        	break;
	        case 3:
	        	strTextWrap = "Square";
	        	strtextFlow = "BothSides";
	        	bFlowWithText = false;
	        	bAllowOverlap = true;
	        	break;
	        case 4:
	        	strTextWrap = "InFrontOfText";
	        	bFlowWithText = false;
	        	bAllowOverlap = true;
	        	break;
	        default:
	        	break;
	        }

	        pShapeObject.SetShapeObjectInfo("1232335201", ZOrder, "Table", strTextWrap, strtextFlow, false);
	        pShapeObject.GetSize().SetSize(tableWith, tableHeight, "Absolute", "Absolute", reportInfo.exportInfo.isHwpFixSize);
	        //페이지 여백
	        int PageMarginleft = 0;
	        int PageMargintop = 0;
	        if( reportInfo.pageMargin != null ) {
		        PageMarginleft = (int)Global.GetHwpmlUnit(reportInfo.pageMargin.left);
		        PageMargintop  = (int)Global.GetHwpmlUnit(reportInfo.pageMargin.top);
	        }
	        // The position is shifted by 1800 and by the page margin in the same unit; with
	        // isSetHwpLocChar the first position argument is true and the flow and overlap flags
	        // are passed as false.
	        if(reportInfo.exportInfo.isSetHwpLocChar)
	        	pShapeObject.GetPosition().SetPosition("true", false, "Para", "Top", "Column", "Left", HObjTop+1800-PageMargintop, HObjLeft+1800-PageMarginleft, false, false);
	        else
	        	pShapeObject.GetPosition().SetPosition("false", false, "Para", "Top", "Column", "Left", HObjTop+1800-PageMargintop, HObjLeft+1800-PageMarginleft, bFlowWithText, bAllowOverlap);
	        pShapeObject.GetOutsideMargin().SetOutsideMargin(0, 0, 0, 0);
	    }

	    // 1-2) 테이블 내부 여백
	    pTable.GetInsideMargin().SetInsideMargin(0, 0, 0, 0);

	    // 2) 테이블 행 생성
	    int CellLeft   = (int)Global.GetHwpmlUnit(_ObjRect.left);
	    int CellTop    = (int)Global.GetHwpmlUnit(_ObjRect.top);
	    int CellRight  = (int)Global.GetHwpmlUnit(_ObjRect.right);
	    int CellBottom = (int)Global.GetHwpmlUnit(_ObjRect.bottom);
	    CHmlRow Row = pTable.AddRow();

	    // 3) 테이블 열 생성
	    //3.1) CELL PAINT
	    CHmlCell Cell    = Row.AddCell("");

	    String cellWidth = Integer.toString(CellRight - CellLeft);
	    String cellHeight = Integer.toString(CellBottom - CellTop);

	    int celliMarginLeft   = (int)Global.GetHwpmlUnit(iMarginLeft);
	    int celliMarginRight  = (int)Global.GetHwpmlUnit(iMarginRight);
	    int celliMarginTop    = (int)Global.GetHwpmlUnit(iMarginTop);
	    int celliMarginBottom = (int)Global.GetHwpmlUnit(iMarginBottom);

	    ArrayList<CHmlBorderFill> pBorderFillList = pHmlHead.GetMappingTable().GetBoderFillList();

	    //3.1.1) 세로 정렬 옵션
	    String VAlign;
	    switch(vAlignType)
	    {
	    case 1:
	    	VAlign = "Top";
	        break;
	    case 2:
	    	VAlign = "Center";
	        break;
	    case 3:
	    	VAlign = "Bottom";
	        break;
	    default:
	    	VAlign = "Top";
	  	}    

	    //3.1.2) 테두리 속성
	    int lastcount = pBorderFillList.size() + 1;
	    CHmlBorderFill pBorderFill = new CHmlBorderFill(lastcount);
	    pBorderFillList.add(pBorderFill);
	    String penStyle = Global._GetHwpml2LineStyle(_Attribute.pen_style,  _Attribute.pen_width , _Attribute.pen_color);
	    String penWidth = Global._GetHwpml2LineWidth(_Attribute.pen_width,  penStyle);
	    String brushHatch;
	    switch(_Attribute.brush_hatch)
	    {
	    case 0:
	    	brushHatch = "Horizontal";
	        break;
	    case 1:
	    	brushHatch = "Vertical";
	        break;
	    case 2:
	    	brushHatch = "BackSlash";
	        break;
	    case 3:
	    	brushHatch = "Slash";
	        break;
	    case 4:
	    	brushHatch = "Cross";
	        break;
	    case 5:
	    	brushHatch = "CrossDiagonal";
	        break;    
	    default:
	    	brushHatch = "";
	  	}    
	    String brushColor = Integer.toString(_Attribute.brush_color);
	    // brush_style 1 with white exports the colour as 4294967295 instead of the RGB value.
	    if(_Attribute.brush_style == 1 && _Attribute.brush_color == Global.RGB(255, 255, 255))
	    	brushColor = "4294967295";

	    String BorderFillID = Integer.toString(lastcount);
	    pBorderFill.SetBorderFillInfo(false, false, (byte)0);
	    pBorderFill.GetLeftBorder().SetBorderInfo(penStyle, penWidth, _Attribute.pen_color);
	    pBorderFill.GetRightBorder().SetBorderInfo(penStyle, penWidth, _Attribute.pen_color);
	    pBorderFill.GetTopBorder().SetBorderInfo(penStyle, penWidth, _Attribute.pen_color);
	    pBorderFill.GetBottomBorder().SetBorderInfo(penStyle, penWidth, _Attribute.pen_color);
	    pBorderFill.GetFillWindowBrush().SetWindowBrushInfo(brushColor, "0", brushHatch);

	    //3.1.3) 글쓰기 방향
	    String textDirection;
	    // Text direction 2 is used for paragraphs stacked along x, 0 for stacking along y.
	    if ((fDefault.paraflag & 0x000f) == 2
	        || (fDefault.paraflag & 0x000f) == 1)
	    {
	        textDirection = "2";
	    }
	    else
	    {
	    	textDirection = "0";
	    }

	    //3.1.4) 테이블 셀 설정
	    Cell.SetCellInfo("0", "0", 1, 1, cellWidth, cellHeight, false, true, false, false, false, BorderFillID);
	    Cell.GetParaList().SetParaListInfo(textDirection, "Break", VAlign);
	    Cell.GetCellMargin().SetCellMargin(celliMarginLeft * 14, celliMarginRight * 14, celliMarginTop * 14, celliMarginBottom * 14);

	    // 3.1.6)Text Paint 
	    _SaveTextToHwpml2(pHmlHead, Cell, hmlMain, ZOrder);
	    
	    if(pBkImage != null)
	    	pBkImage._SaveToHwpml2(hmlMain,  pText, ZOrder);
	}
	
	/**
	 * Writes each paragraph as a CHmlP with a shared paragraph shape, grouping consecutive
	 * characters with the same character shape into one text run. A special object interrupts the
	 * run: pending text is flushed, the frame is drawn once per call, and the object exports
	 * itself into its own run with isSetHwpLocChar forced true and a rising ZOrder.
	 */
	public void _SaveTextToHwpml2(CHmlHead pHmlHead, CHmlCell Cell, CHmlMain hmlMain, int ZOrder)
	{
	    ArrayList<CHmlFontFace> pFaceNameList = pHmlHead.GetMappingTable().GetFaceNameList();
	    ArrayList<CHmlCharShape> pCharShapeList = pHmlHead.GetMappingTable().GetCharShapeList();
	    ArrayList<CHmlParaShape> pParaShapeList = pHmlHead.GetMappingTable().GetParaShapeList();
	    int charShapeID = 0;
	    int paraShapeID = 0;
	    boolean fNeedReDraw = true;
	    for(int i = 0; i < nParag; i++)
	    {
	        String pParaStr  = pParag[i]._GetString();
	        int 	nParaStrLen = pParaStr.length();

	        String paraHHAlign; 
	        switch( pParag[i].HAlignType )
	        {
	        case 1:
	        	paraHHAlign = "Left";
        		break;
	        case 2:
	        	paraHHAlign = "Right";
        		break;
	        case 3:
	        	paraHHAlign = "Center";
        		break;
	        case 4:
	        	paraHHAlign = "Justify";
        		break;
	        case 5:
	        	paraHHAlign = "Distribute";
        		break;    	
	        default:
	        	paraHHAlign = "Left";
	  		}
	        
	        FComSet fcomFirst = new FComSet();

	        pParag[0].FindFComSet(0, fcomFirst);

	        if(fcomFirst.Height <= 0)
	        {
	            for( int j = 0; j < nParaStrLen && fcomFirst.Height <= 0; j++)
	                pParag[0].FindFComSet(j, fcomFirst);
	        }
	        if(fcomFirst.Height <=0)
	        	fcomFirst.Height = 1;

	        // Line gap is a percentage: hwpLineSpaceScale 1.5 gives 150, otherwise LnSpace 140
	        // gives (140/14)*10 + 100 = 200.
	        int paraLineGap;
	        if(reportInfo.exportInfo.hwpLineSpaceScale > 0.0)
	        	paraLineGap = (int)(100 * reportInfo.exportInfo.hwpLineSpaceScale);
	        else
	        	paraLineGap = (pParag[i].GetLnSpace() / 14) * 10 + 100;
	        
	        int paraIndent;
		    // Positive indents are scaled the same way, 28 giving (28/14)*140 = 280; zero or
		    // negative indents become 0.
		    if(pParag[i].GetIndent() > 0)
		    	paraIndent = (pParag[i].GetIndent() / 14) * 140;
		    else
		    	paraIndent = 0;
	        
		    if(pParaShapeList != null)
		    	paraShapeID = _SetParaShapeIDtoHwpml2(pParaShapeList, paraHHAlign, paraIndent, paraLineGap);
		    
	        String ParaShapeID = Integer.toString(paraShapeID);

	        CHmlP pTempP = Cell.GetParaList().AddP(ParaShapeID, "0", "", "", "");
	        int beforeCharShapeID = 0;
	        String str = "";
	        
	        boolean first = true;
	        boolean isEFrame_Text = false;
	        boolean isEFrame_Char = false;
	        boolean fEFrameStarted = false;
	        // In save mode 1 for an editable, unprotected frame the whole paragraph is one
	        // Clickhere field; otherwise fields open and close around runs of characters whose
	        // Eframe is 1.
	        if( reportInfo.exportInfo.hwpSaveMode == 1 && (documentInfo.F_EditableFile&0x0001)>0 && bProtect ==0 )
	        	isEFrame_Text = true;

	        for(int j = 0; j < nParaStrLen; j++)
	        {
	        	char tmpStr = pParaStr.charAt(j);
	        	FComSet fcom = new FComSet();
	            pParag[i].FindFComSet(j, fcom);

	            boolean bShadeYON = false;
	            if(fcom.Reverse == 1)
	                bShadeYON = true;

	            if(!isEFrame_Text && fcom.Eframe == 1)
	            	isEFrame_Char = true;

	            //1. FaceName
	            int fontListID = _SaveFonttoHwpml2(pFaceNameList, documentInfo.FontTable[fcom.FaceName].FontName );
	            String fontFaceID = Integer.toString(fontListID);

	            //2. Font
	            String fontHeight;
	            if(documentInfo._bDetailFontSize)
	                fontHeight = Integer.toString(fcom.Height * 10);
	            else
	            	fontHeight = Integer.toString(fcom.Height * 100);

	            // Letter spacing (LtSpace/14)*10 is capped at 100.
	            int fontLtSpace = (pParag[i].GetLtSpace() / 14 ) * 10;
	            if(fontLtSpace > 100) fontLtSpace = 100;

	            //3. Value
	            int fontJangpyeong;
	            // Jangpyeong 0 maps to 97, any other value is reduced by 3.
	            if( fcom.Jangpyeong == 0 )
	            	fontJangpyeong = 97; 
	            else
	            	fontJangpyeong = fcom.Jangpyeong - 3; 

	            if(pCharShapeList != null)
	            {
	                // Reverse shading is dropped for characters inside an edit field.
	                if( !isEFrame_Text && (!isEFrame_Char || fcom.Eframe!=1) )
	                	charShapeID = _SetCharShapeIDtoHwpml2(pCharShapeList, fontHeight, fcom.FontColor, fontFaceID, fontLtSpace, fontJangpyeong,
	                                                      fcom.Italic, fcom.Bold, fcom.Underline, bShadeYON, fcom.StrikeOut>0);
	                else
	                	charShapeID = _SetCharShapeIDtoHwpml2(pCharShapeList, fontHeight, fcom.FontColor, fontFaceID, fontLtSpace, fontJangpyeong,
	                                                      fcom.Italic, fcom.Bold, fcom.Underline, false, fcom.StrikeOut>0);

	                // The first character only fixes the run's shape and opens a field if needed;
	                // it is then appended to str like any character whose shape did not change.
	                if( first )
	                {
	                    beforeCharShapeID = charShapeID;
	                    first = false;
	                    if( isEFrame_Text || isEFrame_Char  )
	                    {
	                        pTempP.AddText(beforeCharShapeID).GetFieldBegin().m_strType = "Clickhere";
	                        fEFrameStarted = true;
	                    }
	                }

	                if( Global.IsSpecialObject(tmpStr) )
	                {
	                    //4. Text, Image 등 그리기
	                    if(str.length() > 0) pTempP.AddText(beforeCharShapeID).m_pChar = Global.convertEntityChar(str);
	                    //다른 객체 그리기
	                    if(fNeedReDraw)
	                    {
	                    	try{
		                        draw();
	                    	} catch (Exception e) {
	                    		CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
						    }
	                        fNeedReDraw = false;
	                    }

	                    special_object dp;
	                    if((dp = pParag[i].GetObjectPosition(tmpStr)) != null)
	                    {
	                        boolean oldLocChar = reportInfo.exportInfo.isSetHwpLocChar;
	                        reportInfo.exportInfo.isSetHwpLocChar = true;

	                        CHmlText pText = pTempP.AddText(charShapeID);
	                        dp.objectptr._SaveToHwpml2(hmlMain, pText, ZOrder);
	                        
	                        reportInfo.exportInfo.isSetHwpLocChar = oldLocChar;

	                        ZOrder++;
	                    }
	                    beforeCharShapeID = charShapeID;
	                    str = "";
	                }
	                else if( beforeCharShapeID != charShapeID )
	                {
	                    // A shape change flushes the run under the old shape, closes an open field
	                    // when Eframe drops to 0, opens one when an edit run begins, and starts a
	                    // new run with this character.
	                    pTempP.AddText(beforeCharShapeID).m_pChar = Global.convertEntityChar(str);
	                    // 글자모양이 바뀌면 누름틀 시작/끝을 처리한다.
	                    if( !isEFrame_Text && isEFrame_Char && fEFrameStarted && fcom.Eframe == 0 )
	                    {
	                       isEFrame_Char = false;
	                       fEFrameStarted = false;
	                       pTempP.AddText(beforeCharShapeID).GetFieldEnd().m_strType = "Clickhere";
	                    }
	                    if( !isEFrame_Text && isEFrame_Char && !fEFrameStarted )
	                    {
	                        fEFrameStarted = true;
	                        pTempP.AddText(charShapeID).GetFieldBegin().m_strType = "Clickhere";
	                    }
	                    beforeCharShapeID = charShapeID;
	                    str = String.valueOf(tmpStr);
	                }
	                else
	                {
	                    str += tmpStr;
	                }

	                // The last character flushes whatever run is pending.
	                if(j + 1 == nParaStrLen && !str.equals(""))
	                {
	                    pTempP.AddText(beforeCharShapeID).m_pChar = Global.convertEntityChar(str);
	                }
	            }
	        }

	        if(fEFrameStarted)
	        	pTempP.AddText(beforeCharShapeID).GetFieldEnd().m_strType = "Clickhere";
	        
	        // An empty paragraph still gets one empty run in its first character's shape, so its
	        // font and size survive the export.
	        if(nParaStrLen == 0)
	        {
	            FComSet fcom = new FComSet();
	            pParag[i].FindFComSet(0, fcom);

	            boolean bShadeYON = false;
	            if(fcom.Reverse == 1)	bShadeYON = true;

	            int fontListID = _SaveFonttoHwpml2(pFaceNameList, documentInfo.FontTable[fcom.FaceName].FontName);
	            String fontFaceID = Integer.toString(fontListID);

	            String fontHeight;
	            if(documentInfo._bDetailFontSize)
	                fontHeight = Integer.toString(fcom.Height * 10);
	            else
	                fontHeight = Integer.toString(fcom.Height * 100);

	            int fontLtSpace = (pParag[i].GetLtSpace() / 14 ) * 10;

	            int fontJangpyeong;
	            if(fcom.Jangpyeong == 0)	fontJangpyeong = 97;
	            else
	                fontJangpyeong = fcom.Jangpyeong - 3;

	            if(pCharShapeList != null)
	            {
	                charShapeID = _SetCharShapeIDtoHwpml2(pCharShapeList, fontHeight, fcom.FontColor, fontFaceID, fontLtSpace, fontJangpyeong,
	                                                  fcom.Italic, fcom.Bold, fcom.Underline, bShadeYON, fcom.StrikeOut>0);
	            }
	            pTempP.AddText(charShapeID);
	        }
	    }
	}
	   
	/**
	 * Returns the ID of an existing paragraph shape with the same alignment, indent and line gap,
	 * or appends a new one whose ID is its position in the list, starting at 0.
	 */
	public int _SetParaShapeIDtoHwpml2(ArrayList<CHmlParaShape> pParaShapeList, String paraHHAlign, int paraIndent, int paraLineGap)
	{
		int size = pParaShapeList.size();
		for(int i=0; i<size; i++ )
		{
			CHmlParaShape pParaShape = pParaShapeList.get(i);
			if(pParaShape != null)
			{
	            if(pParaShape.m_strParaShape_Align.equals(paraHHAlign) &&
	                pParaShape.m_nParaMargin_Indent  == paraIndent &&
	                pParaShape.m_nParaMargin_LineSpacing == paraLineGap)
	            {
	            	return pParaShape.m_nParaShape_ID;
	            }
			}
		}

		int paraID = pParaShapeList.size();
		CHmlParaShape pParaShape = new CHmlParaShape(paraID);
		pParaShape.SetParaShapeInfo(paraHHAlign, "Baseline", "None", "1", "0", "0", "KeepWord", true, 0, false, false, false, false, false, false);
		pParaShape.SetParaMarginInfo(paraIndent, 0, 0, 0, 0, "Percent", paraLineGap);

		pParaShapeList.add(pParaShape);

		return paraID;
	}

	/**
	 * Font IDs are positions in the first face list. A missing name is appended to every face list
	 * at that list's end, so the returned ID matches the others only while all lists grow in step.
	 * Expects at least one face list.
	 */
	public int _SaveFonttoHwpml2(ArrayList<CHmlFontFace> pFaceNameList, String FontName)
	{
	    CHmlFontFace pFontFace = pFaceNameList.get(0);

	    int size = pFontFace.m_listFont.size();
	    for(int i=0; i<size; i++)
		{
			CHmlFont pFont = pFontFace.m_listFont.get(i);
			if(pFont.m_strFontName.equals(FontName))
				return pFont.m_nFontID;
		}

	    int fontID = pFontFace.m_listFont.size();
	    size = pFaceNameList.size();
	    for(int i=0; i<size; i++)
		{
			CHmlFontFace pFontFace1 = pFaceNameList.get(i);
			pFontFace1.AddFont(pFontFace1.m_listFont.size(), FontName, "ttf");
		}

	    return fontID;
	}

	/**
	 * Finds or creates a character shape; the shade colour comes from the frame's brush. Reverse
	 * text turns black text into 0x01000000 and the shade into 0, negative colours are raised by
	 * 0x01000000, and a white shade with brush_style 1 becomes 0xFFFFFFFF, compared as a long.
	 */
	public int _SetCharShapeIDtoHwpml2(ArrayList<CHmlCharShape> pCharShapeList, String fontHeight, int FontColor, String fontFaceID,
	                                   int fontLtSpace, int fontJangpyeong, byte Italic, byte Bold, byte Underline, boolean ShadeYON, boolean StrikeOut)
	{
	    int dwFontColor = FontColor;
	    long dwShadeColor = _Attribute.brush_color;
	    if(ShadeYON)
	    {
	        if(FontColor == 0) dwFontColor = 0x01000000;
	        dwShadeColor = 0x00000000;
	    }
	    if(dwFontColor < 0) dwFontColor += 0x01000000;
	    if(_Attribute.brush_style == 1 && dwShadeColor == 0x00FFFFFF)
	    	dwShadeColor = 0xFFFFFFFFL;

	    // All ten attributes must match to reuse an ID; a new shape gets its list position as ID.
	    int size = pCharShapeList.size();
	    for( int i = 0; i < size; i++)
	    {
	        CHmlCharShape pCharShape = pCharShapeList.get(i);
	        if(pCharShape != null)
	        {
	            if( pCharShape.m_strHeight.equals(fontHeight)  &&
	                pCharShape.m_dwTextColor    == dwFontColor &&
	                pCharShape.m_dwShadeColor   == dwShadeColor &&
	                pCharShape.m_strFONTID_Hangul.equals(fontFaceID) &&
	                pCharShape.m_nCHARSPACING_Hangul == fontLtSpace  &&
	                pCharShape.m_nRATIO_Hangul == fontJangpyeong &&
	                pCharShape.m_bItalic == (Italic != 0) &&
	                pCharShape.m_bBold == (Bold != 0) &&
	                pCharShape.m_bUnderline == (Underline != 0) &&
	                pCharShape.m_bStrikeOut == StrikeOut
	               )
	            {
	                return pCharShape.m_nID;
	            }
	        }
	    }

	    int charID = pCharShapeList.size();
	    CHmlCharShape pCharShape = new CHmlCharShape(charID);
	    //1. 글꼴 HEIGHT, COLOR, SHADECOLOR, USEFONTSPACE, USEKERNING, SYMMARK 
	    pCharShape.SetCharShapeInfo(fontHeight, dwFontColor, dwShadeColor, false, false, 0);
	    //2. FONTID HANGUL, LATIN. HANJA, JAPANESE, OTHER, SYMBOL, USER
	    pCharShape.SetFontId(fontFaceID, fontFaceID, fontFaceID, fontFaceID, fontFaceID, fontFaceID, fontFaceID);
	    //3. CHARSPACING HANGUL, LATIN. HANJA, JAPANESE, OTHER, SYMBOL, USER
	    pCharShape.SetCharSpacing(fontLtSpace, fontLtSpace, fontLtSpace, fontLtSpace, fontLtSpace, fontLtSpace, fontLtSpace);
	    //4. RATIO HANGUL, LATIN. HANJA, JAPANESE, OTHER, SYMBOL, USER
	    pCharShape.SetRatio(fontJangpyeong, fontJangpyeong, fontJangpyeong, fontJangpyeong, fontJangpyeong, fontJangpyeong, fontJangpyeong);
	    //5. ITALIC,BOLD,UNDERLINE,EMBOSS,ENGRAVE,SUPERSCRIPT,SUBSCRIPT, OUTLINE, SHADOW, STRIKEOUT
	    pCharShape.SetShapeOther(Italic != 0, Bold != 0, Underline != 0, false, false, false, false, false, false, StrikeOut);

	    pCharShapeList.add(pCharShape);

	    return charID;
	}

	/**
	 * Exports the frame as one cell of a larger table: address, span, size and margins come from
	 * the caller, borders from the per-side styles, widths and colours via
	 * _SetHwpmlCellBorderFill, and the text through _SaveTextToHwpml2.
	 */
	public void _SaveCellToHwpml(CHmlHead pHmlHead, CHmlCell Cell, String colFirstAddr, String rowFirstAddr,
	                              int colMarge, int rowMarge, String cellWidth, String cellHeight, float celliMarginLeft, float celliMarginRight, float celliMarginTop, float celliMarginBottom,
	                              byte ts, byte bs, byte ls, byte rs, byte dgs,
	                              byte tw, byte bw, byte lw, byte rw, byte dgw,
	                              int tc, int bc, int lc, int rc, int dgc, CHmlMain hmlMain, int ZOrder, byte slash)
	{
	    ArrayList<CHmlBorderFill> pBorderFillList = pHmlHead.GetMappingTable().GetBoderFillList();
	 

	    String VAlign;
	    //1) 세로 정렬 옵션
	    switch(vAlignType)
	    {
	    case 1:
	    	VAlign = "Top";
	        break;
	    case 2:
	    	VAlign = "Center";
	        break;
	    case 3:
	    	VAlign = "Bottom";
	        break;
	    default:
	    	VAlign = "Top";
	  	}    

	    //2) 글쓰기 방향
	    String testDirection;
	    if ((fDefault.paraflag & 0x000f) == 2
	        || (fDefault.paraflag & 0x000f) == 1)
	    {
	        testDirection = "2";
	    }
	    else
	    {
	        testDirection = "0";
	    }
	    //3) 테두리 색상
	    String BorderFillID = Integer.toString(_SetHwpmlCellBorderFill(pBorderFillList,  ts, bs, ls, rs, dgs, tw, bw, lw, rw, dgw, tc, bc, lc, rc, dgc, _Attribute, slash));
	    Cell.SetCellInfo(colFirstAddr, rowFirstAddr, colMarge, rowMarge, cellWidth, cellHeight, false, true, false, false, false, BorderFillID);
	    Cell.GetParaList().SetParaListInfo(testDirection, "Break", VAlign);
	    Cell.GetCellMargin().SetCellMargin((int)celliMarginLeft * 14, (int)celliMarginRight * 14, (int)celliMarginTop * 14, (int)celliMarginBottom * 14);
	    
	    //4)Text Paint 
	     _SaveTextToHwpml2(pHmlHead, Cell, hmlMain, ZOrder);
	}

	/**
	 * Converts each side's style, width and colour, plus the fill from the frame's brush, and
	 * reuses the ID of an existing border fill matching all of them and the slash value; otherwise
	 * a new entry is appended through _SetBorderIDtoHwpml2.
	 */
	public int _SetHwpmlCellBorderFill(ArrayList<CHmlBorderFill> pBorderFillList,  byte ts, byte bs,
										   byte ls, byte rs, byte dgs, byte tw, byte bw,
										   byte lw, byte rw, byte dgw, int tc, int bc,
										   int lc, int rc, int dgc, KAttrBrush cellBrush, byte slash)
	{
	    String topPenStyle  = Global._GetHwpml2LineStyle(ts, tw, tc);
	    String bottomPenStyle  = Global._GetHwpml2LineStyle(bs, bw, bc);
	    String leftPenStyle   = Global._GetHwpml2LineStyle(ls, lw, lc);
	    String rightPenStyle = Global._GetHwpml2LineStyle(rs, rw, rc);
	    String diagonalPenStyle = Global._GetHwpml2LineStyle(dgs, dgw, dgc);

	    String topPenWidth = Global._GetHwpml2LineWidth(tw, topPenStyle);
	    String bottomPenWidth = Global._GetHwpml2LineWidth(bw, bottomPenStyle);
	    String leftPenWidth = Global._GetHwpml2LineWidth(lw, leftPenStyle);
	    String rightPenWidth = Global._GetHwpml2LineWidth(rw, rightPenStyle);
	    String diagonalPenWidth = Global._GetHwpml2LineWidth(dgw, diagonalPenStyle);

	    String brushHatch;
	    switch(_Attribute.brush_hatch)
	    {
	    case 0:
	    	brushHatch = "Horizontal";
	        break;
	    case 1:
	    	brushHatch = "Vertical";
	        break;
	    case 2:
	    	brushHatch = "BackSlash";
	        break;
	    case 3:
	    	brushHatch = "Slash";
	        break;
	    case 4:
	    	brushHatch = "Cross";
	        break;
	    case 5:
	    	brushHatch = "CrossDiagonal";
	        break;    
	    default:
	    	brushHatch = "";
	  	}    
	    String brushColor = Integer.toString(_Attribute.brush_color);
	    if(_Attribute.brush_style == 1 && _Attribute.brush_color ==  Global.RGB(255,255,255))
	    	brushColor = "4294967295";

	    HWPML2CELLINFO hmlCellInfo = new HWPML2CELLINFO();
	    hmlCellInfo.leftPenColor = lc;
	    hmlCellInfo.leftPenStyle = leftPenStyle;
	    hmlCellInfo.leftPenWidth = leftPenWidth;
	    hmlCellInfo.rightPenColor = rc;
	    hmlCellInfo.rightPenStyle = rightPenStyle;
	    hmlCellInfo.rightPenWidth = rightPenWidth;
	    hmlCellInfo.topPenColor = tc;
	    hmlCellInfo.topPenStyle = topPenStyle;
	    hmlCellInfo.topPenWidth = topPenWidth;
	    hmlCellInfo.bottomPenColor = bc;
	    hmlCellInfo.bottomPenStyle = bottomPenStyle;
	    hmlCellInfo.bottomPenWidth = bottomPenWidth;
	    hmlCellInfo.brushHatch = brushHatch;
	    hmlCellInfo.brushColor = brushColor;
	    hmlCellInfo.diagonalPenColor = dgc;
	    hmlCellInfo.diagonalPenStyle = diagonalPenStyle;
	    hmlCellInfo.diagonalPenWidth = diagonalPenWidth;
	    hmlCellInfo.slash = slash;
	    boolean borderFlag = false;
	    int borderID = 1;

		int size = pBorderFillList.size();
	    for(int nId=0; nId<size; nId++)
		{
			CHmlBorderFill pBorderFill = pBorderFillList.get(nId);
	        if( pBorderFill.GetLeftBorder().equals(leftPenStyle, leftPenWidth, lc) &&
	            pBorderFill.GetRightBorder().equals(rightPenStyle, rightPenWidth, rc) &&
	            pBorderFill.GetTopBorder().equals(topPenStyle, topPenWidth, tc) &&
	            pBorderFill.GetBottomBorder().equals(bottomPenStyle, bottomPenWidth, bc) &&
	            pBorderFill.GetDiagonalBorder().equals(diagonalPenStyle, diagonalPenWidth, dgc) &&
	            pBorderFill.GetFillWindowBrush().equals(brushColor, brushHatch) &&
	            pBorderFill.m_slash == slash
	            )
			{
				borderID = pBorderFill.m_nID;
				borderFlag = true;
				break;
			}
		}

	    if(!borderFlag)
	    	borderID = _SetBorderIDtoHwpml2(pBorderFillList , hmlCellInfo);

	    return borderID;
	}

	/**
	 * The new entry's ID is the old list size plus one, which equals the list size returned after
	 * the add.
	 */
	public int _SetBorderIDtoHwpml2(ArrayList<CHmlBorderFill> pBorderFillList, HWPML2CELLINFO hmlCellInfo)
	{
		CHmlBorderFill pBorderFill = new CHmlBorderFill(pBorderFillList.size()+1);
	    //1. WHE3DHEIGH  USESHADING SLASH
	    pBorderFill.SetBorderFillInfo(false, false, hmlCellInfo.slash);
	    // 2. SLASH
	    pBorderFill.GetDiagonalBorder().SetBorderInfo(hmlCellInfo.diagonalPenStyle, hmlCellInfo.diagonalPenWidth, hmlCellInfo.diagonalPenColor);
	    //3. LEFTBORDER  RIGHTBORDER TOPBORDER  BOTTOMBORDER
	    pBorderFill.GetLeftBorder().SetBorderInfo(hmlCellInfo.leftPenStyle, hmlCellInfo.leftPenWidth, hmlCellInfo.leftPenColor);
	    pBorderFill.GetRightBorder().SetBorderInfo(hmlCellInfo.rightPenStyle, hmlCellInfo.rightPenWidth, hmlCellInfo.rightPenColor);
	    pBorderFill.GetTopBorder().SetBorderInfo(hmlCellInfo.topPenStyle, hmlCellInfo.topPenWidth, hmlCellInfo.topPenColor);
	    pBorderFill.GetBottomBorder().SetBorderInfo(hmlCellInfo.bottomPenStyle, hmlCellInfo.bottomPenWidth, hmlCellInfo.bottomPenColor);
	    //4. BACKCOLOR PATTERCOLOR PATTONTYPE HATCHSTYLE
	    pBorderFill.GetFillWindowBrush().SetWindowBrushInfo(hmlCellInfo.brushColor, "0", hmlCellInfo.brushHatch);
	    pBorderFillList.add(pBorderFill);
	    return pBorderFillList.size();
	}

	/**
	 * Normalises cell text into a plain number string and, when the caller has no format, derives
	 * one. The text stays a string, with strFormat null, on any character other than a leading
	 * sign, digits, well-placed commas and one decimal point, on more than 16 kept characters
	 * (sign, digits and point), or on a leading zero followed by more digits such as 007.
	 */
	public String GetXlsNum(String CellString, FONT_PROPERTY Font){

		StringBuilder numStr = new StringBuilder(), numStr2 = new StringBuilder();
		String tmpStr1, tmpStr2="";
		boolean bString = false, bFirstZero=false, bComma=false;
		int point;

		point = CellString.indexOf(".");
		// The text is split at the first point only when that point is not the first character; a
		// point at index 0 stays in the integer part and makes the text a string.
		if(point > 0){
			tmpStr1 = CellString.substring(0, point);
			if(point != CellString.length()-1)
				tmpStr2 = CellString.substring(point, CellString.length()).trim();
		}
		else
			tmpStr1 = CellString;
		tmpStr1 = tmpStr1.trim();

		if(tmpStr1.length() == 0){
			Font.strFormat = "General";
			return tmpStr1;
		}

		for(int i=0; i < tmpStr1.length(); i++){
			char ch = tmpStr1.charAt(i);
			if(i == 0 && ch == '0')
				bFirstZero=true;
			// A comma is accepted only where the remaining length is a multiple of 4: in 1,234 the
			// comma at index 1 leaves 4, while 12,34 leaves 3 and the text stays a string.
			if( (i == 0 && (ch == '+' || ch == '-')  && tmpStr1.length() > 1) ||
					(ch >= '0' && ch <= '9')){
				numStr.append(ch);
			}
			else if(i != 0 && ch  ==  ',' && ((tmpStr1.length()-i)%4)  ==  0 ){
				if(i != 0 && ch == ',')
					bComma=true;
			}
			else{
				bString = true;
				break;
			}
		}
		for(int i=0; i< tmpStr2.length() && !bString; i++){
			char ch = tmpStr2.charAt(i);
			if( (i == 0 && ch == '.') ||
					(ch >= '0' && ch <= '9'))
				numStr2.append(ch);
			else{
				bString=true;
				break;
			}
		}
		if(!bString && ((numStr.length() + numStr2.length())-1 > 15 || (bFirstZero && numStr.length()!=1)))
			bString = true;
		if(bString){
			Font.strFormat = null;
			return CellString;
		}

		// Example: 1,234.50 returns 1234.50 with the format #,##0.00_ , one zero per fraction
		// digit.
		if(Font.strFormat == null){
			if(numStr2.length() > 0){
				Font.strFormat = "0.";
				for(int i=0; i < numStr2.length()-1; i++)
					Font.strFormat = Font.strFormat+"0";
			}
			else
				Font.strFormat = "0";
			if(bComma)
				Font.strFormat = "#,##" + Font.strFormat;
			Font.strFormat = Font.strFormat + "_ ";
		}
		return numStr.append(numStr2).toString();
	}

	/**
	 * Returns null at the first character outside U+0660 to U+0669 and an empty string for empty
	 * input; U+0663 minus 0x0630 gives the ASCII digit 3.
	 */
	public String IsArabNum(String CellString, FONT_PROPERTY Font){

		String numStr = "", tmpStr1 = CellString;
		char[] tmpChar1 = tmpStr1.toCharArray();
		for(int i=0; i < tmpChar1.length; i++){
			if( tmpChar1[i] >= 0x0660 && tmpChar1[i] <= 0x0669){
				// Arabic-Indic digit to ASCII digit
				numStr +=  (char)(tmpChar1[i] - 0x0630);
			}
			else
				return null;
		}
		return numStr;
		
	}

	private void saveJapVerTextToPdf(PdfWriter writer, byte _GaroSero) {
		PdfApiJapVerText pdfApiJapVerText = new PdfApiJapVerText(reportInfo.documentInfo, writer, _GaroSero, this);
		pdfApiJapVerText.draw();
	}

	/**
	 * Draws the frame into the PDF page. Object coordinates get 250 added on x and 300 on y,
	 * swapped when _GaroSero is 1, and y is flipped against the page height. Text goes to
	 * PdfApiText unless special objects force the Graphics2D path; special objects, background
	 * image and form-field data follow.
	 */
	public void _SaveToPdf(PdfWriter writer, Document document, byte _GaroSero, int nPageNum) {
		boolean useSpecialObject = false;
		if ((reportInfo.commonParamFlag & 0x4000000) > 0) {
			for (int i = 0; i < nParag; i++) {
				if (pParag[i].nbspob > 0) {
					useSpecialObject = true;
					break;
				}
			}
		}

		int nWidthOffset = 250;
		int nHeightOffset = 300;

		if (_GaroSero == 1) {
			nWidthOffset = 300;
			nHeightOffset = 250;
		}

		// When lpVariable is the image marker string, or lpVariableOrg is and image data exists,
		// the image is drawn into the margin-shrunk rectangle and the method returns without text.
		if( lpVariable!=null && "<*voiceye*>".equals(lpVariable)||
				lpVariableOrg!=null && "<*voiceye*>".equals(lpVariableOrg) && reportInfo.exportInfo.voiceyeImageData!=null ) 
		{
			RECT _newRect = new RECT(_ObjRect);
			AKGlobal.kdc._InflateRectEx(_newRect, -iMarginLeft*14, -iMarginTop*14, -iMarginRight*14, -iMarginBottom*14);

			float startX =  reportInfo.GetPdfUnit(_newRect.left+nWidthOffset);
			float startY =  document.getPageSize().getHeight() - reportInfo.GetPdfUnit(_newRect.top+nHeightOffset);
			float endX =  reportInfo.GetPdfUnit(_newRect.right+nWidthOffset);
			float endY =  document.getPageSize().getHeight() - reportInfo.GetPdfUnit(_newRect.bottom+nHeightOffset);

		    PdfApiImageBuilder builder = new PdfApiImageBuilder().setExportInfo(reportInfo.exportInfo).setWriter(writer)
		    		.setStartX(startX).setStartY(startY).setEndX(endX).setEndY(endY).setImgData(reportInfo.exportInfo.voiceyeImageData, null)
					.setbProportion(_bProportion).setAlignType(_AlignType).setVAlignType(_VAlignType).setCommonParamFlag(reportInfo.commonParamFlag);
		    PdfApiBitmap pdfApiBitmap =  new PdfApiBitmap(builder);
			pdfApiBitmap.draw();
			return;
		}
		float HObjLeft   =  reportInfo.GetPdfUnit(_ObjRect.left+nWidthOffset);
		float HObjTop    =  reportInfo.GetPdfUnit(_ObjRect.top+nHeightOffset);
		float HObjRight  =  reportInfo.GetPdfUnit(_ObjRect.right+nWidthOffset);
		float HObjBottom =  reportInfo.GetPdfUnit(_ObjRect.bottom+nHeightOffset);
		
		float startX =  HObjLeft;
		float startY =  document.getPageSize().getHeight() - HObjTop;
		float endX =  HObjRight;
		float endY =  document.getPageSize().getHeight() - HObjBottom;

		
		String myobjcode=null;
		if(!useSpecialObject){
			// For _Name 51, attribute 131072 suppresses output entirely, and attribute 262144
			// temporarily replaces the text with one asterisk per character plus a return, so a
			// buffer of 6 gives five asterisks; the saved objcode is put back at the end.
			if(_Name==51){
				if(((KFormControl)this).IsAttr(131072)) return;
				if(((KFormControl)this).IsAttr(262144)){
					myobjcode = pParag[0].objcode;

					StringBuilder szTmp = new StringBuilder();
					for(int i=0; i<pParag[0].buf.nbchrs-1; i++)
						szTmp.append('*');
					szTmp.append('\r');
					pParag[0].objcode = szTmp.toString();
				}
			}
			// Under the ja_JP locale, x-stacked paragraphs (garoidx 1) go to the dedicated
			// renderer instead of PdfApiText.
			if (MenuStringsFactory.getDefaultLocaleString().equals("ja_JP") && pParag[0].garoidx == 1)
		    {
			    saveJapVerTextToPdf(writer, _GaroSero);
		    }
			else
			{
				PdfApiBuilder builder = configPdfApiBuilder( writer, startX,  startY,  endX,  endY );
				// With Global.isSSRD a new renderer is created per call; otherwise the shared
				// instance is used.
				PdfApiText pdfApiText = Global.isSSRD?new PdfApiText():PdfApiText.getInstance();
				pdfApiText.buildAndDraw(builder);
			}
		}

		// Special objects are written when paragraphs exist and commonParamFlag bit 0x4000000 is
		// clear, or when that bit sent this frame down the Graphics2D path.
		if (nParag > 0 && (reportInfo.commonParamFlag & 0x4000000) <= 0 || useSpecialObject)
			SaveToPdfForSpecialObj(writer, document, _GaroSero, nPageNum);

		if (Global.isSSRD && Global.OBJKIND_FORMFIELD(_Name) &&  ((KFormControl)this).m_bSetBkImage>0)
			((KFormControl)this).SetBkImage();
			
		// _Name 54 and 55 export their background image through _SaveToPdf; others use the
		// background-image export of KMetaPict or KBitmap chosen by _YourName().
		if(pBkImage != null){
			// 체크박스, 라디오버튼 이미지는 별도처리
				if( _Name != 54 && _Name != 55 ){
					if(pBkImage._YourName()==28)
				    	 ((KMetaPict)pBkImage)._SaveBgImageToPdf(writer,document,_GaroSero);
				     else
				    	 ((KBitmap)pBkImage)._SaveBgImageToPdf(writer,document,_GaroSero);
				}
				else
					((KBitmap)pBkImage)._SaveToPdf(writer,document,_GaroSero);
		}
		
		if(reportInfo.exportInfo.pdfFormFieldOpt != null && lpFormFieldName != null)
			_SaveFormFieldToPdf(startX, startY, endX, endY, nPageNum);
		
		if(myobjcode != null)
			pParag[0].objcode=myobjcode;
	}
	/**
	 * Same sequence as _SaveToPdf for a table cell whose PDF coordinates the caller computed,
	 * drawing text through PdfApiTable; the background image is exported only when its _Name is 23
	 * or 28.
	 */
	public void _SaveCellToPdf(PdfWriter writer, Document document, float startX, float startY, float endX, float endY, int nPageNum, byte _GaroSero) {
		boolean useSpecialObject = false;
		if ((reportInfo.commonParamFlag & 0x4000000) > 0) {
			for (int i = 0; i < nParag; i++) {
				if (pParag[i].nbspob > 0) {
					useSpecialObject = true;
					break;
				}
			}
		}
		if (!useSpecialObject) {
			if (MenuStringsFactory.getDefaultLocaleString().equals("ja_JP") && pParag[0].garoidx == 1) {
			    saveJapVerTextToPdf(writer, _GaroSero);
		    } else {
		    	PdfApiBuilder builder = configPdfApiBuilder( writer, startX,  startY,  endX,  endY );
		    	PdfApiTable pdfApiTable = Global.isSSRD?new PdfApiTable():PdfApiTable.getInstance();
		    	pdfApiTable.buildAndDraw(builder);
			}
		}

		if (nParag > 0 && (reportInfo.commonParamFlag & 0x4000000) <= 0 || useSpecialObject)
			SaveToPdfForSpecialObj(writer, document, _GaroSero, nPageNum);

		if (Global.isSSRD && Global.OBJKIND_FORMFIELD(_Name) && ((KFormControl)this).m_bSetBkImage>0)
			((KFormControl)this).SetBkImage();
		
		if (pBkImage != null) {
			if (pBkImage._Name == 23) {
				((KBitmap)pBkImage)._SaveBgImageToPdf(writer, document, _GaroSero);
			} else if (pBkImage._Name == 28) {
				((KMetaPict)pBkImage)._SaveBgImageToPdf(writer, document, _GaroSero);
			}
		}

		if(reportInfo.exportInfo.pdfFormFieldOpt != null && lpFormFieldName != null)
			_SaveFormFieldToPdf(startX, startY, endX, endY, nPageNum);
	}
	
	/**
	 * Cell variant for rounded-rectangle tables: text goes to PdfApiTextForRndRectTable, with no
	 * special-object, background or masking step.
	 */
	public void _SaveCellForRndRectTableToPdf(PdfWriter writer,
			float startX, float startY, float endX,	float endY, int nPageNum, byte _GaroSero) {
		if (MenuStringsFactory.getDefaultLocaleString().equals("ja_JP") && pParag[0].garoidx == 1) {
		    saveJapVerTextToPdf(writer, _GaroSero);
		} else {
			PdfApiBuilder builder = configPdfApiBuilder( writer, startX,  startY,  endX,  endY );
			PdfApiTextForRndRectTable pdfApiTextForRndRectTable = Global.isSSRD?
					new PdfApiTextForRndRectTable():PdfApiTextForRndRectTable.getInstance();
			pdfApiTextForRndRectTable.buildAndDraw(builder);
		}
		
		if(reportInfo.exportInfo.pdfFormFieldOpt != null && lpFormFieldName != null)
			_SaveFormFieldToPdf(startX, startY, endX, endY, nPageNum);
	}
	
	/**
	 * Collects the geometry, paragraphs, alignment, padding and attributes the PDF text renderers
	 * read; a link URL is added only for hyperlink type 1 with a non-empty target.
	 */
	protected PdfApiBuilder configPdfApiBuilder( PdfWriter writer, float startX, float startY, float endX, float endY ){
		PdfApiBuilder builder = new PdfApiBuilder().setReportInfo(reportInfo)
				.setWriter(writer).setStartX(startX).setStartY(startY).setEndX(endX).setEndY(endY)
				.setAttr(_Attribute).setpParag(pParag).setnParag(nParag).setvAlignType(vAlignType).setcParag(cParag)
				.setPaddingLeft(iMarginLeft).setPaddingRight(iMarginRight).setPaddingTop(iMarginTop).setPaddingBottom(iMarginBottom)
				.setCheckFormField(_Name==54 || _Name==55);
		if(_Hyperlink != null && _Hyperlink.nType == 1 && _Hyperlink.m_szTarget!=null && !_Hyperlink.m_szTarget.s.isEmpty()) {
			builder.setHyperLinkUrl(_Hyperlink.m_szTarget.s);
		}
		return builder;
	}
	/**
	 * Registers the frame as a PDF form field. A pdfFormFieldOpt of at least three characters
	 * supplies a prefix from its third character on: with a leading 1 the prefix goes in front of
	 * the name, otherwise it replaces the name's first segment or the whole name. Prefix Doc with
	 * name addr.city gives Doc.addr.city or Doc.city.
	 */
	private void _SaveFormFieldToPdf(float startX, float startY, float endX, float endY, int nPageNum){
		StringBuilder strFormFieldName = new StringBuilder(lpFormFieldName);
		String tmpstr;
		int nIdx;
		if(reportInfo.exportInfo.pdfFormFieldOpt != null && reportInfo.exportInfo.pdfFormFieldOpt.length() >= 3){
			if(reportInfo.exportInfo.pdfFormFieldOpt.charAt(0) == '1'){
				strFormFieldName.insert(0, ".");
				strFormFieldName.insert(0, reportInfo.exportInfo.pdfFormFieldOpt.substring(2));	
			}
			else{
				nIdx = strFormFieldName.indexOf(".");
				if(nIdx > -1){
					strFormFieldName.delete(0, nIdx);
					strFormFieldName.insert(0, reportInfo.exportInfo.pdfFormFieldOpt.substring(2));
				}
				else{
					strFormFieldName = new StringBuilder(reportInfo.exportInfo.pdfFormFieldOpt.substring(2));
				}
			}
		}

		// The first field exported fixes the root name as its first segment.
		if(reportInfo.exportInfo.extraPdfRootName == null){
			nIdx = strFormFieldName.indexOf(".");
			if(nIdx > -1)
				reportInfo.exportInfo.extraPdfRootName = strFormFieldName.substring(0, nIdx);
			else
				reportInfo.exportInfo.extraPdfRootName = strFormFieldName.toString();
		}

		// Hidden bit 0x01 sends the text to the XML data instead of the field tree.
		if((_bFormFieldHide & 0x01)>0){
			//XML 추출보기 양식...
			StringBuilder pValue = new StringBuilder();
			for(int i=0; i < nParag; i++){
				if(i == nParag-1)
					pValue.append(pParag[i]._GetString()); // 마지막 라인은 엔터 제거된 라인 내용 얻기
				else
					pValue.append(pParag[i].getString());
			}
			if(pValue.length() > 0)
				reportInfo.MakeEPdfXMLData(strFormFieldName.toString(), pValue.toString(), nPageNum);
			else
				reportInfo.MakeEPdfXMLData(strFormFieldName.toString(), "", nPageNum);
		}
		else{

			// Otherwise a page segment ending in [nPageNum] is inserted before the first point, so
			// the same field on different pages gets distinct names.
			nIdx = strFormFieldName.indexOf(".");
			if(nIdx > -1){
				tmpstr = ".페이지["+nPageNum+"]";
				strFormFieldName.insert(nIdx, tmpstr);
			}

			// pdfFormFieldType above 0 changes field type 2 to 3 on the object itself, so it stays
			// 3 afterwards.
			if(reportInfo.exportInfo.pdfFormFieldType > 0 && _bFormFieldType == 2){
				_bFormFieldType = 3;
			}
			PDFFormFieldTreeNode parentNode=null, node= null;
			
			StringTokenizer st = new StringTokenizer(strFormFieldName.toString(), ".");
			int nToken = st.countTokens();
			// All tokens but the last form the path; the first token reuses the existing root node
			// if there is one, discarding the new node. The last token becomes the leaf with
			// geometry; a one-token name makes the root itself the leaf, and with no parent it is
			// not added again.
			for(int i=0; i < (nToken-1); i++) {
				node = new PDFFormFieldTreeNode(st.nextToken());
	            if(i==0){
	            	if(reportInfo.exportInfo.pdfFormFieldRoot==null)
	            		reportInfo.exportInfo.pdfFormFieldRoot = node;
	            	else 
	            		node = reportInfo.exportInfo.pdfFormFieldRoot;
	            	parentNode =node;
	            }else{
					parentNode = parentNode.addChild(node);
	            }

			}

			if(nToken==1)
				node = reportInfo.exportInfo.pdfFormFieldRoot;
			else
				node = new PDFFormFieldTreeNode(st.nextToken());

			node.lpFormFieldValue = lpFormFieldValue;
			node.bFormFieldType = _bFormFieldType;
			node.bFormFieldHide = _bFormFieldHide;
			node.startX = startX;
			node.startY = startY;
			node.endX= endX;
			node.endY= endY;
			// Text fields take their alignment (3 as 1, 2 as 2) and, unless hidden bit 0x02 is
			// set, the first character's font height.
			if(_bFormFieldType==0){
				if(pParag[0].HAlignType == 3)
					node.bTextFieldAlign = 1;
				else if(pParag[0].HAlignType == 2)
					node.bTextFieldAlign = 2;
				if((_bFormFieldHide & 0x02) == 0){
					FComSet fcom=new FComSet();
					pParag[0].FindFComSet(0, fcom);
					if(documentInfo._bDetailFontSize)
						node.fTextFieldFontHeight = fcom.Height / 10.0f;
					else
						node.fTextFieldFontHeight = fcom.Height;
				}
			}
			if(parentNode != null)
				parentNode.addChild(node);
		}
	}

	/**
	 * Renders embedded special objects: the frame is drawn once per call, then every object
	 * referenced in a paragraph's objcode up to the return character writes itself to the PDF.
	 * With commonParamFlag bit 0x4000000 the shared drawing context is swapped for a PdfGraphics2D
	 * scaled by 0.072 and offset like the text, and restored in finally even when drawing fails.
	 */
	private void SaveToPdfForSpecialObj(PdfWriter writer, Document document, byte _GaroSero, int nPageNum){

		boolean fNeedReDraw = true;
		for(int n=0; n < nParag; n++){
			int pos=0;
			if(pParag[n].nbspob > 0){
				// 멀티미디어 객체,전화걸기객체등을 PDF파일에서도 동작하도록 만들기
				// 원본객체를 draw를 호출해서 이미지값을 얻어와서 pdf파일로 변환한다. 
				if(fNeedReDraw!=false){
					PdfGraphics2D g2d =null;
					PdfContentByte contentByte=null;
					HDC oldDC = null;
					try {
							if((reportInfo.commonParamFlag & 0x4000000) > 0)
							{
								contentByte = writer.getDirectContent();
								contentByte.saveState();
								AffineTransform t = new AffineTransform();
								t.scale(0.072, 0.072);
								if (_GaroSero != 1)
									t.translate(250, 300);
								else
									t.translate(300, 250);
								Rectangle pageRect = writer.getPageSize();
								g2d = (PdfGraphics2D)contentByte.createGraphicsShapes(pageRect.getWidth(), pageRect.getHeight());
				                g2d.transform(t);

	                          	HDC hDC=new HDC(g2d);
	                          	oldDC=documentInfo.CKGlobal._PutSHDC(hDC);
							}
                          	draw();
					} catch (Exception e) {
						CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
					}finally{
						if(oldDC != null)
							documentInfo.CKGlobal._PutHDC(oldDC);
						if(contentByte != null){
							contentByte.restoreState();
						}
						if(g2d != null){
							g2d.dispose();
						}
					}
					fNeedReDraw = false;
				}

				for(;(pos <= pParag[n].buf.nbchrs && !HTE_Parag.IsItReturn(pParag[n].objcode.charAt(pos)));pos++){
					special_object dp;
					if((dp = pParag[n].GetObjectPosition(pParag[n].objcode.charAt(pos))) != null)
						dp.objectptr._SaveToPdf(writer, document, _GaroSero, nPageNum);
				}
			}
		}
	}
	
	
	/**
	 * Exports the frame to a slide, optionally as a table cell: same masking as the PDF export,
	 * background image first, then text through PptApiText with margins scaled by 14/10 (5 becomes
	 * 7), and finally special objects. After a background image is written, brush_style is set to
	 * 1 on the frame itself.
	 */
	public void _SaveTableToPPT(PptApiGlobal pptApiGlobal,PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero, int nPageNum, PoiPptLib.XSLFTableRow tableRow, TblCell pCell) {
		String myobjcode=null;
		if(_Name==51){
			if(((KFormControl)this).IsAttr(131072))
				return;
			if(((KFormControl)this).IsAttr(262144)){
				myobjcode = pParag[0].objcode;
				StringBuilder szTmp = new StringBuilder();
				for(int i=0; i<pParag[0].buf.nbchrs-1; i++)
					szTmp.append('*');
				szTmp.append('\r');
				pParag[0].objcode = szTmp.toString();
			}
		}
		if (Global.isSSRD && Global.OBJKIND_FORMFIELD(_Name) && ((KFormControl)this).m_bSetBkImage>0)
			((KFormControl)this).SetBkImage();
		
		if (pBkImage != null) {
			if( _Name != 54 &&  _Name != 55 ) {
				if(pBkImage._YourName()==23)
					((KBitmap)pBkImage)._SaveCellToPPT(pptApiGlobal,poiPptLib,sheet,_GaroSero);
				else if (pBkImage._YourName()==28)
					((KMetaPict)pBkImage)._SaveToPPT(pptApiGlobal,poiPptLib,sheet,_GaroSero);
			}
			else 
				((KBitmap)pBkImage)._SaveToPPT(pptApiGlobal,poiPptLib,sheet,_GaroSero);
			
			_Attribute.brush_style = 1;
		}
		
		PptApiBuilder builder = new PptApiBuilder().setTableRow(tableRow).setpCell(pCell).setReportInfo(reportInfo)
				.setPptApiGlobal(pptApiGlobal).setPoiPptLib(poiPptLib).setSheet(sheet)
				.setStartX(pptApiGlobal.GetPptX(_ObjRect.left)).setStartY(pptApiGlobal.GetPptY(_ObjRect.top))
				.setEndX(pptApiGlobal.GetPptX(_ObjRect.right)).setEndY(pptApiGlobal.GetPptY(_ObjRect.bottom))
				.setpParag(pParag).setnParag(nParag).setvAlignType(vAlignType).setAttr(_Attribute).setcParag(cParag)
				.setPaddingLeft(iMarginLeft*14/10).setPaddingRight(iMarginRight*14/10).setPaddingTop(iMarginTop*14/10).setPaddingBottom(iMarginBottom*14/10);

		PptApiText pptApiText = Global.isSSRD?new PptApiText():PptApiText.getInstance(); 
		pptApiText.buildAndDraw(builder);

		// objcode is restored before the special-object pass, which walks objcode to find the
		// objects.
		if (myobjcode != null)
			pParag[0].objcode = myobjcode;

		if (nParag > 0)
			SaveToPPTForSpecialObj(pptApiGlobal,poiPptLib,sheet, _GaroSero, nPageNum);
	}
	
	/**
	 * Standalone slide export is the table-cell export with no row or cell.
	 */
	public void _SaveToPPT(PptApiGlobal pptApiGlobal,PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero, int nPageNum) {
		_SaveTableToPPT(pptApiGlobal,poiPptLib,sheet, _GaroSero, nPageNum,null,null);
	}

	/**
	 * Slide counterpart of SaveToPdfForSpecialObj, drawing with the current context and without
	 * the Graphics2D swap.
	 */
	private void SaveToPPTForSpecialObj(PptApiGlobal pptApiGlobal,PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero, int nPageNum){

		boolean fNeedReDraw = true;
		for(int n=0; n < nParag; n++){
			int pos=0;
			if(pParag[n].nbspob > 0){
				// 원본객체를 draw를 호출한 뒤 특수 객체를 PPT로 변환한다. 
				if(fNeedReDraw!=false){
			  		try {
			  			draw();
			  		} catch (Exception e) {
						CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			  		}
					fNeedReDraw = false;
				}
				char ch;
				for(;(pos <= pParag[n].buf.nbchrs && !HTE_Parag.IsItReturn(ch = pParag[n].objcode.charAt(pos)));pos++){
					special_object dp;
					if((dp = pParag[n].GetObjectPosition(ch)) != null)
						dp.objectptr._SaveToPPT(pptApiGlobal,poiPptLib,sheet,_GaroSero, nPageNum);
				}
			}
		}
	}

    /**
     * Renders the margin rectangle to an RGB image on white at exportInfo.xDpi, or 96 when that is
     * not positive; zoom is dpi/1000, so a 5000-wide margin at 96 gives 480 pixels. The shared
     * drawing context points at the image only during draw() and is restored in finally; a zero
     * width or height makes the BufferedImage constructor throw.
     */
    public BufferedImage getBufferedImage() {
    	int dpi = 96;
	    if(reportInfo.exportInfo.xDpi > 0)
	    	dpi = (int)reportInfo.exportInfo.xDpi;
		double zoom = dpi/1000.0;
		
		int width = (int)(rMargin.getWidth()*zoom);
		int height = (int)(rMargin.getHeight()*zoom);
		BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics2d = bi.createGraphics();
		graphics2d.setColor(Color.WHITE);
		graphics2d.fillRect(0, 0, width, height);
		
		AffineTransform t = new AffineTransform();
		t.scale(zoom, zoom);
		graphics2d.transform(t); 
		graphics2d.translate(rMargin.left*-1, rMargin.top*-1);
		
		HDC hDC=new HDC(graphics2d);
    	HDC oldDC = documentInfo.CKGlobal._PutSHDC(hDC);
    	try {
    		draw();
		}  finally {
			graphics2d.dispose();
	    	documentInfo.CKGlobal._PutSHDC(oldDC);
		}
		return bi;

    }
    
}
