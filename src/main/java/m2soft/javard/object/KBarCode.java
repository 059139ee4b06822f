/*
 * Turns a barcode's text and settings into an image and writes that image to the screen and to
 * several export formats. _DrawBarcode chooses a generator by eBarCType: barbecue, barcode4j
 * beans, the QRCode encoder, a Data Matrix subclass or the mw6 library. It renders through a
 * temporary file or an in-memory canvas, then optionally rotates and upscales the image. It
 * returns the encoded bytes and leaves the decoded image in bufferedImage. The drawing and export
 * methods call _CalMarginRect before _DrawBarcode and reuse the cached pDataMover or
 * bufferedImage. _SaveYou and _RestoreYou persist the barcode block and its string tokens, while
 * _PutValue and _ExeMsg feed bound data in through message 1105.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.BarcodeDatamatrix;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import m2soft.javard.databank.DataRow;
import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.hwpml2.CHmlBinData;
import m2soft.javard.hwpml2.CHmlBinItem;
import m2soft.javard.hwpml2.CHmlHead;
import m2soft.javard.hwpml2.CHmlMain;
import m2soft.javard.hwpml2.CHmlPicture;
import m2soft.javard.hwpml2.CHmlRenderingInfo;
import m2soft.javard.hwpml2.CHmlShapeComponent;
import m2soft.javard.hwpml2.CHmlShapeObject;
import m2soft.javard.hwpml2.CHmlText;
import m2soft.javard.model.INT;
import m2soft.javard.model.ImageListInfo;
import m2soft.javard.model.KObject;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.TMessage;
import m2soft.javard.model.VAL_TYPE;
import m2soft.javard.model.t_BarCode30;
import m2soft.javard.model.t_BarCodeJPN;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.pdf.api.PdfApiBarcode;
import m2soft.javard.pdf.api.PdfApiImageBuilder;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.ppt.api.PptApiImage;
import m2soft.javard.qrcode.QRCode;
import m2soft.javard.qrcode.QRCodeEncoder;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeException;
import net.sourceforge.barbecue.BarcodeFactory;
import net.sourceforge.barbecue.BarcodeImageHandler;
import net.sourceforge.barbecue.output.OutputException;

import org.krysalis.barcode4j.ChecksumMode;
import org.krysalis.barcode4j.HumanReadablePlacement;
import org.krysalis.barcode4j.impl.AbstractBarcodeBean;
import org.krysalis.barcode4j.impl.code128.Code128Bean;
import org.krysalis.barcode4j.impl.code128.EAN128Bean;
import org.krysalis.barcode4j.impl.code39.Code39Bean;
import org.krysalis.barcode4j.impl.fourstate.RoyalMailCBCBean;
import org.krysalis.barcode4j.impl.int2of5.Interleaved2Of5Bean;
import org.krysalis.barcode4j.impl.pdf417.PDF417Bean;
import org.krysalis.barcode4j.impl.postnet.POSTNETBean;
import org.krysalis.barcode4j.impl.upcean.EAN13Bean;
import org.krysalis.barcode4j.impl.upcean.EAN8Bean;
import org.krysalis.barcode4j.impl.upcean.UPCABean;
import org.krysalis.barcode4j.impl.upcean.UPCEANBean;
import org.krysalis.barcode4j.impl.upcean.UPCEBean;
import org.krysalis.barcode4j.output.bitmap.BitmapCanvasProvider;

public class KBarCode extends HTE_Frame {

	/**
	 * Image produced by the last _DrawBarcode call. When it is non-null, _Draw, writeMml and
	 * saveMrrml skip rendering and draw this image instead, and _DrawBarcode resets it to null
	 * before every new render.
	 */
	public BufferedImage bufferedImage = null;
	/**
	 * Encoded bytes (png, or jpeg during HWPML export) from the last _DrawBarcode call. It stays
	 * null when a barcode4j bean rendered only to an in-memory canvas, so callers then fall back
	 * to bufferedImage.
	 */
	public byte[] pDataMover = null;

	/**
	 * Format code, kept equal to bFrameFormat by _SetFormat and _RestoreYou. Message 1139 only
	 * acts when it is 100, and _SaveYou writes it only while bFrameFormat is positive.
	 */
	byte bFormat;

	/**
	 * Barcode settings plus the input text pIn and its length nIn. Every output method returns
	 * early when nIn is 0.
	 */
	t_BarCode30 m_BarCode3;

	/**
	 * Raw bytes of the barcode block as read by _RestoreYou. _SaveYou writes them back as they
	 * are, so the string settings reach the stream only through the separate tokens that follow
	 * this block.
	 */
	byte[] m_BarCodeData;

	/**
	 * True only while _SaveToHwpml2 runs saveToImage, and it makes _DrawBarcode produce JPEG
	 * instead of PNG.
	 */
	private boolean bExportHwp = false;

	@Override
	public KBarCode clone() throws CloneNotSupportedException {
		KBarCode clone = (KBarCode)super.clone();
		clone.m_BarCode3 = m_BarCode3.clone();
		clone.bufferedImage = null;
		return clone;
	}

	/**
	 * Creates an object of type 31 with an empty rectangle.
	 */
	public KBarCode(ReportGenerator reportGenerator) {
		super((byte) 31, 0, 0, 0, 0, reportGenerator, false, 0);
		init();
	}

	public KBarCode(byte Name, int X1, int Y1, int X2, int Y2,
			ReportGenerator reportGenerator) {
		super(Name, X1, Y1, X2, Y2, reportGenerator, false, 0);
		init();
	}

	/**
	 * Starts with a fresh settings block, pen style 0, and both format fields at 0.
	 */
	private void init() {
		m_BarCode3 = new t_BarCode30();
		this._Attribute.pen_style = 0;
		bFormat = 0;
		bFrameFormat = 0;
		if ((bFrameFormat >= 58 && bFrameFormat <= 64)
				|| (bFrameFormat >= 51 && bFrameFormat <= 57)) {
			this.bNumEx = true;
		}
	}

	/**
	 * Left empty: the object keeps its rectangle, and the square fitting for QR and Data Matrix
	 * happens at draw time in _calBarCodeRect.
	 */
	@Override
	public void _AdjustObjRect(boolean sizeForm) {
	}

	/**
	 * Only the text is stored; iFront, iRear and bInvalidate are ignored. A null string becomes ""
	 * with nIn 0, which makes every output method draw nothing. The method always returns true.
	 */
	@Override
	public boolean _SetString(String lpString, int iFront, int iRear,
			boolean bInvalidate) throws IOException,
			CloneNotSupportedException {
		if (lpString != null) {
			m_BarCode3.nIn = lpString.length();
			m_BarCode3.pIn = lpString;
		} else {
			m_BarCode3.nIn = 0;
			m_BarCode3.pIn = "";
		}
		return true;
	}

	/**
	 * Converts a bound value to text and hands it to message 1105, with WParam carrying the
	 * Invalidate flag. The return is 1 on normal delivery, 0 for date/time values (which are
	 * dropped) and for a changed string under repeat checking.
	 */
	@Override
	public int _PutValue(VAL_TYPE val, boolean Invalidate) {
		TMessage Msg = new TMessage();
		if (Invalidate == true)
			Msg.WParam = 1;
		else
			Msg.WParam = 0;

		// Numeric values: when bCheckRepeat is on, the first value is remembered as SQL type 3. A
		// value equal to the remembered one is sent as an empty string, so repeats print blank.
		if (val.type == 'n') {
			if (bCheckRepeat > 0) {
				if (_Value._SQLType == 0) {
					_Value._SQLType = 3;
					_Value._double = val.dnum;
				} else if (_Value._double != val.dnum) {
					_Value._double = val.dnum;
				} else {
					Msg.SLParam = "";
					try {
						_ExeMsg(1105, Msg);
					} catch (Exception e) {
						CxLogger.getInstance().MessageBoxRD(e.toString(), null,
								32, e);
					}
					return 1;
				}
			}
			// Zero sends no text at all, only LParam 0; any other number is formatted and trimmed.
			if (val.dnum != 0) {
				// For example, a formatted "12.500" loses its zeros to "12.5", and "3.000" becomes
				// "3." and then "3".
				String lpStr = Global.FLOAT_FORMAT.get().format(val.dnum);
				int len = lpStr.length();
				// strip trailing zeros and a trailing decimal point
				for (int i=len-1 ; i>=0 ; i--) {
					char ch = lpStr.charAt(i);
					if (ch == '0') {
						lpStr = lpStr.substring(0,i);
						continue;
					} else {
						if (ch == '.') {
							lpStr = lpStr.substring(0,i);
						}
						break;
					}
				}
				Msg.SLParam = lpStr;
			} else
				Msg.LParam = 0;

			try {
				_ExeMsg(1105, Msg);
			} catch (Exception e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null,
						32, e);
			}
		} else if (val.type == 'c') {
			// String values under repeat checking: the first one is stored as SQL type 1. A
			// differing string sends empty text and returns 0, and an equal string falls through
			// and is sent normally. A null string skips the check.
			if (bCheckRepeat > 0) {
				if (val.str != null) {
					if (_Value._str == null) {
						_Value._SQLType = 1;
						_Value._str = val.str;
					} else if (!_Value._str.equals(val.str)) {
						Msg.SLParam = "";
						try {
							_ExeMsg(1105, Msg);
						} catch (Exception e) {
							CxLogger.getInstance().MessageBoxRD(e.toString(),
									null, 32, e);
						}
						return 0;
					} else {
						_Value._str = val.str;
					}
				}
			}
			Msg.SLParam = val.str;
			try {
				_ExeMsg(1105, Msg);
			} catch (Exception e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null,
						32, e);
			}
		} else if (val.type == 'd' || val.type == 't') {
			// Date and time values are not shown by a barcode and produce no message.
			return 0;
		}
		return 1;
	}

	@Override
	public void _SetFormat(byte bF) {
		bFormat = bF;
		bFrameFormat = bF;
	}

	/**
	 * Printing goes through the same path as screen drawing, with no update rectangle.
	 */
	@Override
	public void _PrintObject(int iMode) {
		_Draw(null);
	}

	/**
	 * Writes the barcode as an image element. No text, or writingFormat 1, writes nothing.
	 */
	@Override
	public void writeMml(MmlWriter writer, String objAttr) throws Exception {
		
		if (m_BarCode3.nIn == 0)
			return;
		if (reportInfo.exportInfo.writingFormat == 1)
			return;
		
		// rNew is a copy of the freshly computed margin rectangle, so the image is sized to it.
		_CalMarginRect();
		RECT rNew = new RECT(rMargin);
		
		// Renders only when no cached image exists. A null result from rendering writes nothing,
		// while an IOException is logged and output continues with whatever pDataMover holds.
		if (bufferedImage == null)	{
			try {
				pDataMover = _DrawBarcode(m_BarCode3,rNew,false);
				if( pDataMover == null )	return;
			} catch (IOException e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null,
						32, e);
			}
		}
		
		String hyperlinkStr = super.getMmlHyperlinkAttr(writer);
		
		// In speech mode the image is wrapped in a PR element tagged ty="bc" with the object's
		// position.
		if (reportInfo.exportInfo.isSpeechMode()) {
			writer.writeStartTag("PR", false);
			writeMmlPos( writer, _ObjRect);
			writer.write(objAttr);
			writer.writeAttribute("ty", "bc");
			writer.write(">");
		}
		
		// A bean rendered to memory leaves no bytes, so the decoded image is written; otherwise
		// the PNG bytes are written.
		if(pDataMover == null)	{
			KBitmap.writeMml(writer,rNew, rNew, bufferedImage, 0, hyperlinkStr, objAttr, null, 0, 45);
		}	else	{
			KBitmap.writeMml(writer,rNew, rNew, pDataMover, 0, hyperlinkStr,
					objAttr, null, "png");
		}

		if (reportInfo.exportInfo.isSpeechMode())
			writer.writeEndTag("PR");
	}

	/**
	 * Produces pDataMover without drawing on the device, and renders only when no bytes are cached
	 * yet.
	 */
	public void saveToImage() throws Exception {

		if (m_BarCode3.nIn == 0)
			return;

		_CalMarginRect();

		if(pDataMover == null)	{
			RECT	rNew =  new RECT(rMargin);
			pDataMover = _DrawBarcode(m_BarCode3, rNew, false);
		}
	}

	@Override
	protected void _Draw(RECT updated) {

		super._Draw(updated);
		if (m_BarCode3.nIn == 0)
			return;

		
		_CalMarginRect();
		try {
			// With no cached image, _DrawBarcode draws on the device itself (isRunDrawImage true).
			// When writingFormat is 3, the resulting bytes and rectangle are also queued on
			// pptImageList.
			if (bufferedImage == null) {

				pDataMover = _DrawBarcode(m_BarCode3,rMargin, true);
				if (pDataMover == null)
					return;
				

				if(reportInfo.exportInfo.writingFormat == 3)	{
					ImageListInfo	imageInfo = new ImageListInfo(pDataMover,rMargin);
					reportInfo.exportInfo.pptImageList.add(imageInfo);
				}
			}	else {
				if(reportInfo.exportInfo.writingFormat == 3)	{
					ImageListInfo	imageInfo = null;
					if(pDataMover != null)
						imageInfo = new ImageListInfo(pDataMover,rMargin);
					reportInfo.exportInfo.pptImageList.add(imageInfo);
				}
				if (reportInfo.exportInfo.writingFormat == 4 && pDataMover != null) {
					AKGlobal.kdc._DrawImageForHTML(pDataMover, rMargin);
				}
				else {
					AKGlobal.kdc._DrawImage(bufferedImage, rMargin);
				}
			}
		} catch (IOException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null,
					32, e);
		} catch (BarcodeException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null,
					32, e);
		} catch (OutputException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null,
					32, e);
		}
	}

	/**
	 * Undo snapshot is a clone. When _MarkFlag is 1, its duplicate link is rebuilt.
	 */
	@Override
	public KObject _UndoObject() throws CloneNotSupportedException {
		KBarCode Undo = clone();
		if (_MarkFlag == 1) {
			Undo._Duplicate = null;
			Undo._DuplicateObject((byte) 1);
		}
		return Undo;
	}

	/**
	 * Stream layout: S_BARCODE '{' [S_FORMAT '{' format '}'] frame data, S_BCDATA length ')' '{'
	 * raw block '}', then string tokens, then '}'. The codes 123, 125 and 41 are the ASCII
	 * characters '{', '}' and ')'.
	 */
	@Override
	public void _SaveYou(DohStreamBuf os) throws IOException,
			InstantiationException, IllegalAccessException,
			NoSuchFieldException {
		os.putB(S_BARCODE);

		os.PutChar(123);

		// A non-positive frame format also zeroes bFormat on the object itself, so the format
		// token is omitted.
		if( bFrameFormat <= 0)
			bFormat = 0;

		if (bFormat != 0) {
			os.putB(S_FORMAT);
			os.PutChar(123);
			os.putSB(bFormat);
			os.PutChar(125);
		}

		super._SaveYou(os);

		os.putB(S_BCDATA);
		os.putSB(m_BarCodeData.length);
		os.PutChar(41);

		os.PutChar(123);
		os.write(m_BarCodeData);
		os.PutChar(125);

		// String settings are written only when set; each goes after the raw block, which
		// _RestoreYou relies on because reading the block replaces the whole settings object.
		if (m_BarCode3.pIn != null)
			os.putTokenL(S_BCCODE, m_BarCode3.pIn);

		if (m_BarCode3.sModWidth != null)
			os.putTokenL(S_BCMODWIDTH, m_BarCode3.sModWidth);

		if (m_BarCode3.sFormat != null)
			os.putTokenL(S_BCFORMAT, m_BarCode3.sFormat);

		if (m_BarCode3.sRatio != null)
			os.putTokenL(S_BCRATIO, m_BarCode3.sRatio);

		if (m_BarCode3.nSID != null)
			os.putTokenL(S_BCSID, m_BarCode3.nSID);

		if (m_BarCode3.nMaxi_preambleDate != null)
			os.putTokenL(S_BCPREDATE, m_BarCode3.nMaxi_preambleDate);

		if (m_BarCode3.nMaxi_SCMServClass != null)
			os.putTokenL(S_BCSCMCLASS, m_BarCode3.nMaxi_SCMServClass);

		if (m_BarCode3.nMaxi_SCMCountryCode != null)
			os.putTokenL(S_BCSCMCONTRY, m_BarCode3.nMaxi_SCMCountryCode);

		if (m_BarCode3.nMaxi_SCMPostalCode != null)
			os.putTokenL(S_BCSCMPOSTAL, m_BarCode3.nMaxi_SCMPostalCode);

		os.PutChar(125);
	}

	/**
	 * Reads header/token pairs until the stream ends or type 0 closes the object. Unknown types
	 * are read and discarded, so newer tokens do not break loading.
	 */
	@Override
	public void _RestoreYou(DohStreamBuf is) throws IOException,
			IllegalAccessException, NoSuchFieldException, Exception {

		int type, len;
		MrdToken t;
		MrdHeader h = new MrdHeader();
		t_BarCodeJPN barCodeJPN;

		while (Global._Skip(is)) {
			Global._GetHeader(is, h);
			type = h.getHashType();
			len = h.getSize();
			switch (type) {
			case 0: // end of object
				return;
			case 2090: // barcode data
				t = Global._GetToken(is, false, len);
				// A new settings object replaces the old one here, so any string token read before
				// this block would be lost.
				m_BarCode3 = new t_BarCode30();
				m_BarCodeData = t.getData();

				// a 728 byte block holds the Japanese barcode layout
				if( len == 728)	{
					barCodeJPN = new t_BarCodeJPN();
					is.readStructBarCode( barCodeJPN, m_BarCodeData );
					m_BarCode3.copyFromJpn( barCodeJPN);
				}else	{
					is.readStructBarCode( m_BarCode3, m_BarCodeData );
				}
				// Derived buffers are cleared after loading the raw struct, so they are rebuilt
				// from the text rather than taken from the stream.
				m_BarCode3.szIntData = null;
				m_BarCode3.nIntData = 0;
				m_BarCode3.szPattern = null;
				m_BarCode3.nPattern = 0;

				// Recomputed after loading because the barcode type decides whether the area is
				// squared.
				_CalMarginRect();
				break;
			case 2091: // barcode code
				t = Global._GetToken(is, false, len);
				// nIn must follow pIn, since the output methods test nIn to decide whether to
				// draw.
				m_BarCode3.pIn = t.getString();
				m_BarCode3.nIn = m_BarCode3.pIn.length();
				break;
			case 2092: // module width
				t = Global._GetToken(is, false, len);
				m_BarCode3.sModWidth = t.getString();
				break;
			case 2093: // ratio
				t = Global._GetToken(is, false, len);
				m_BarCode3.sRatio = t.getString();
				break;
			case 2094: // barcode format
				t = Global._GetToken(is, false, len);
				m_BarCode3.sFormat = t.getString();
				break;
			case 2302: // compositor
				super._RestoreYou(is);
				break;
			case 2362: // SID
				t = Global._GetToken(is, false, len);
				m_BarCode3.nSID = t.getString();
				break;
			case 2378: // preamble date
				t = Global._GetToken(is, false, len);
				m_BarCode3.nMaxi_preambleDate = t.getString();
				break;
			case 2377: // SCM service class
				t = Global._GetToken(is, false, len);
				m_BarCode3.nMaxi_SCMServClass = t.getString();
				break;
			case 2361: // SCM country code
				t = Global._GetToken(is, false, len);
				m_BarCode3.nMaxi_SCMCountryCode = t.getString();
				break;
			case 2374: // SCM postal code
				t = Global._GetToken(is, false, len);
				m_BarCode3.nMaxi_SCMPostalCode = t.getString();
				break;
			case 2254: // format
				t = Global._GetToken(is, false, len);
				// The format arrives as readable text. Codes 51 to 64 also turn on bNumEx,
				// matching the check in init.
				bFormat = t.getByteFromHumanText();
				bFrameFormat = bFormat;
				if ((bFrameFormat >= 58 && bFrameFormat <= 64)
						|| (bFrameFormat >= 51 && bFrameFormat <= 57)) {
					this.bNumEx = true;
				}
				break;
			default:
				Global._GetToken(is, true, len);
				break;
			}
		}
	}

	/**
	 * Writes the barcode image, or an empty rectangle when nothing renders.
	 */
	@Override
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		if (m_BarCode3.nIn == 0)
			return;
		_CalMarginRect();
		if (bufferedImage == null) {
			try {
				pDataMover = _DrawBarcode(m_BarCode3, rMargin, false);
				// Rendering gave no bytes: a rectangle with a white pen at the margin coordinates
				// is written inside HTETEXT/HTEFRAME/FRAME in place of the image, and nothing else
				// follows.
				if(pDataMover == null){
					writer.writeStartTag("HTETEXT");
					writer.writeStartTag("HTEFRAME");
					writer.writeStartTag("FRAME");
					writer.writeStartTag("GRECTANGLE", false);
					writer.writeAttribute("PenColor", "#FFFFFF");
					writer.write(">");
					writer.writeStartTag("OBJ", false);
					writer.writeAttribute("Left", rMargin.left);
					writer.writeAttribute("Top", rMargin.top);
					writer.writeAttribute("Right", rMargin.right);
					writer.writeAttribute("Bottom", rMargin.bottom);
					writer.write(">");
					writer.writeEndTag("OBJ");
					writer.writeEndTag("GRECTANGLE");
					writer.writeEndTag("FRAME");
					writer.writeEndTag("HTEFRAME");
					writer.writeEndTag("HTETEXT");
					return;
				}
			} catch (IOException e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null,
						32, e);
			}
		}
		
		// Bytes are preferred; the decoded image is used when only an in-memory canvas was
		// produced.
		if(pDataMover != null){
			KBitmap.saveMrrml(writer,rMargin, pDataMover);
		}else{
			KBitmap.saveMrrml(writer,rMargin, bufferedImage);
		}
	}

	/**
	 * Handles report-engine commands for the barcode; the listed layout and edit commands are
	 * ignored with 0, and unknown commands go to the frame.
	 */
	@Override
	public int _ExeMsg(int iCommand, TMessage Msg) throws CloneNotSupportedException, Exception {
		int i;

		switch (iCommand) {
		case 1040:
		case 1041:
		case 1042:
		case 1043:
		case 1044:
		case 1045:
		case 1046:
		case 1047:
		case 1048:
		case 1049:
		case 1050:
		case 1051:
		case 1055:
		case 1056:
		case 1057:
		case 1058:
		case 1060:
		case 1063:
		case 1078:
		case 1081:
		case 1102:
		case 1104:
		case 1127:
		case 1161:
		case 1244:
		case 1245:
			return 0;

		// Returns the barcode text as the object's display string, or the element name when the
		// text is empty; ends with 1.
		case 1106:
			Msg.SLParam = (m_BarCode3.pIn.length() > 0 ? m_BarCode3.pIn
					: lpElementName);
			break;

		// Evaluates a page-dependent value when bFormat is 100; any other format returns 0 and an
		// open MRR file returns 1 without work.
		case 1139: {
			if (bFormat != 100)
				return 0;

			if (reportInfo.mrrFileOpen > 0)
				return 1;

			// With sub-pages the parsed expression comes from the local list. If there is none,
			// the page format is dropped permanently and 0 returned. Otherwise it comes from the
			// document list at this object's index, and the next index is set.
			if (documentInfo.bUseSubPage) {
				if (_AFSumList2 == null) {
					bFormat = 0;
					bFrameFormat = 0;
					bNumEx = false;
					return 0;
				}
				_AFHead = (RdVisitor) _AFSumList2.Get();
			} else {
				_AFHead = (RdVisitor) documentInfo._AFSumList.Get(this.addinx);
			}
			documentInfo.AddSumInx = this.addinx + 1;
			if (_AFHead != null)
				_AFHead.setReportGenerator(reportGenerator);
			// The current page and flag bit 4 are swapped in only for _RWGetValue and restored
			// right after it, so the value is computed for page LPLo without disturbing the real
			// page state.
			int oldCurPage = documentInfo._CurPage;
			documentInfo._CurPage = Msg.LPLo;
			reportInfo.commonFlag |= 4;
			_RWGetValue(false);
			reportInfo.commonFlag &= ~4;
			documentInfo._CurPage = oldCurPage;
			if (_Value._SQLType != 0)
				_RWChangeData_Ex(Msg, false);
			_AFHead = null;
			// In a sub-report with page numbering mode 103, the format is cleared for this
			// object's variable (or when it has none), so later 1139 calls return 0.
			if (reportInfo.subReportFlag != 0
					&& reportInfo.pageNumInit == 103
					&& (lpVariable == null
							|| lpVariable.equals(reportInfo.pageNumInitExceptionObj) == true)) {
				bFormat = 0;
				bFrameFormat = 0;
			}
			return 1;
		}
		// Binds data to the barcode for a record: checks group breaks, chooses between parsing
		// expressions and replaying stored ones, then sets the value from a condition list, a
		// summary, a parameter, a field query or a data column.
		case 1187:
		case 1188: {
			RWArrayString pGroupBreak;
			String pBreakFormula;
			boolean parsefield = false;
			// Break fields and formula come from the current sub-page, indexed by cover count plus
			// sub-page number, or from the document.
			if (documentInfo.bUseSubPage) {
				pGroupBreak = documentInfo._SubPageList[documentInfo._bCover
						+ documentInfo._SubPageNo]._lpBreakField;
				pBreakFormula = documentInfo._SubPageList[documentInfo._bCover
						+ documentInfo._SubPageNo]._lpBreakFormula;
			} else {
				pGroupBreak = documentInfo.GroupBreak;
				pBreakFormula = documentInfo._lpBreakFormula;
			}
			// When a break is configured and pending, the record is not bound. The return is 1
			// while summary fields remain and 0 otherwise.
			if (((pGroupBreak != null && pGroupBreak.nbContent > 0) || pBreakFormula != null)
					&& _GroupBreak(Msg)) {
				reportInfo.isGroupBreakReturn = true;

				if (documentInfo.RemainSumField > 0)
					return 1;
				else
					return 0;
			}
			// Summary formulas that mention getobjvalue, curgrppageno() or page() without
			// isgrpprevpage()/isgrpnextpage() are marked for direct evaluation instead of the
			// early return below.
			boolean bUseGetObjValue = false;
			if (documentInfo.RemainSumField > 0 && lpSummarize != null
					&& documentInfo.F_RWForm == 1) {
				String strTemp = lpSummarize;
				strTemp = strTemp.toLowerCase();
				if ( strTemp.contains("getobjvalue") == true		||
						strTemp.contains("curgrppageno()")	 == true 		|| 
							(
								( strTemp.contains("page()") == true &&	!strTemp.contains("isgrpprevpage()") && !strTemp.contains("isgrpnextpage()"))
							)
				)	{
					bUseGetObjValue = true;
				}
			}
			// With summary fields still pending and Result 0, nothing is bound yet unless the
			// formula needs direct evaluation.
			if (documentInfo.RemainSumField > 0 && Msg.Result == 0
					&& bUseGetObjValue == false)
				return 1;
			if (reportInfo.isBanbokBreak) {
				if (documentInfo.RemainSumField > 0)
					return 1;
				else
					return 0;
			}
			// parsefield marks a body page, the first pass where expressions are parsed and
			// stored. For example, with _bCover 1 and _bBody 2, page 1 or 2 qualifies in form 0,
			// and Result 2 or 3 qualifies otherwise.
			parsefield = false;
			if (documentInfo.F_RWForm == 0) {
				for (i = 0; i < documentInfo._bBody; i++) {
					if (documentInfo._CurPage == (documentInfo._bCover + i)) {
						parsefield = true;
						break;
					}
				}
			} else {
				for (i = 0; i < documentInfo._bBody; i++)
				{
					if (Msg.Result == (1 + documentInfo._bCover + i)) {
						parsefield = true;
						break;
					}
				}
			}
			// Conditional content: parsed once and appended to _AFCondList on a body page, and
			// fetched back by AddCondInx on other passes. Objects must therefore reach this point
			// in the same order each pass to get their own entry.
			if (this.numCondStr > 0) {
				if (documentInfo.F_RWForm == 0) {
					if (parsefield) {
						this._ParseContents(null);
						documentInfo._AFCondList.Add(this.lpAFCondList);
					} else {
						this.lpAFCondList = (AFConditon) documentInfo._AFCondList
								.Get(documentInfo.AddCondInx++);
					}
				} else {
					if (Msg.Result > 0) {
						if (documentInfo.bUseSubPage == false && parsefield) {
							this._ParseContents(null);
							documentInfo._AFCondList.Add(this.lpAFCondList);
						} else {
							// addinx remembers where this object's entry sits, so a later call
							// with Result 0 can read the same entry and reset AddCondInx just past
							// it.
							addinx = documentInfo.AddCondInx;
							if (_AFCondList2 != null)
								this.lpAFCondList = (AFConditon) _AFCondList2
										.Get();
							else
								this.lpAFCondList = (AFConditon) documentInfo._AFCondList
										.Get(documentInfo.AddCondInx++);
						}
					} else {
						if (_AFCondList2 != null)
							this.lpAFCondList = (AFConditon) _AFCondList2
									.Get();
						else {
							this.lpAFCondList = (AFConditon) documentInfo._AFCondList
									.Get(addinx);
							documentInfo.AddCondInx = addinx + 1;
						}
					}
				}

				// While summaries are pending, the value is either computed now (first sub-page
				// record or a direct-evaluation formula) or taken from the stored value list by
				// AddValueInx.
				if (documentInfo.RemainSumField > 0 && Msg.Result > 0) {
					SQL2C pSql;
					if ((documentInfo.bUseSubPage && documentInfo.curSubRecord == 0) || bUseGetObjValue== true) {
						this._RWGetValue(true);
						if (this._Value._SQLType != 0) {
							_RWChangeData_Ex(Msg, true);
						}
					} else {
						if (_AFSumList2 != null)
							pSql = _AFSumList2.GetValue();
						else {
							pSql = documentInfo._AFSumList
									.GetValue(documentInfo.AddValueInx++);
						}
						if (pSql != null) {
							// The stored entry is copied, and its string and exec fields are
							// cleared afterwards.
							_Value = new SQL2C(pSql);
							pSql._str = null;
							pSql._exec = null;
							_RWChangeData_Ex(Msg, false);
						}
					}
				} else {
					if (documentInfo.RemainSumField <= 0 && Msg.Result != 0) {
						this._RWGetValue(false);
						if (this._Value._SQLType != 0) {
							_RWChangeData_Ex(Msg, false);
						}
					}
				}
			} else if (this.lpSummarize != null) // isSummarize
			{
				if (documentInfo.F_RWForm == 0) {
					if (parsefield) {
						this._ParseContents(null);
						documentInfo._AFSumList.Add(this._AFHead);
					} else {
						this._AFHead = (RdVisitor) documentInfo._AFSumList
								.Get(documentInfo.AddSumInx++);
					}
				} else {
					if (Msg.Result > 0) {
						if (documentInfo.bUseSubPage == false && parsefield) {
							this._ParseContents(null);
							documentInfo._AFSumList.Add(this._AFHead);
						} else {
							addinx = documentInfo.AddSumInx;
							if (_AFSumList2 != null)
								this._AFHead = (RdVisitor) _AFSumList2.Get();
							else
								this._AFHead = (RdVisitor) documentInfo._AFSumList
										.Get(documentInfo.AddSumInx++);
						}
					} else	{
						if (_AFSumList2 != null)
							this._AFHead = (RdVisitor) _AFSumList2.Get();
						else
							this._AFHead = (RdVisitor) documentInfo._AFSumList
									.Get(addinx);
						documentInfo.AddSumInx = addinx + 1;
					}
				}

				if (documentInfo.RemainSumField > 0 && Msg.Result > 0) {
					SQL2C pSql;
					if ((documentInfo.bUseSubPage && documentInfo.curSubRecord == 0)) {
						this._RWGetValue(true);
						if (this._Value._SQLType != 0) {
							_RWChangeData_Ex(Msg, true);
						}
					} else {
						if (_AFSumList2 != null)
							pSql = _AFSumList2.GetValue();
						else
							pSql = documentInfo._AFSumList
									.GetValue(documentInfo.AddValueInx++);
							
						if (pSql != null) {
							_Value = new SQL2C(pSql);
							pSql._str = null;
							pSql._exec = null;
							_RWChangeData_Ex(Msg, false);
						}
					}
				} else {
					// Pending summaries with Result 0 leave the value unchanged.
					if (documentInfo.RemainSumField > 0 && Msg.Result == 0) {
						;
					}	else	{
							this._RWGetValue(false);
							if (_Value._SQLType != 0) {
								_RWChangeData_Ex(Msg, false);
						}
					}
				}
				this._AFHead = null;

			} else if (lpVariable != null) // isLVariable 데이터 매칭.
			{
				// The character after '$' is read as a number, not a digit: its code minus one
				// indexes rpParams, so a character with code 3 selects rpParams[2]. Code 0 or an
				// index past rpParamCount shows a message only once per report, and this path
				// always returns 0.
				if (lpVariable.charAt(0) == '$' ) // 옵션으로 받은 변수형
				{	
					i = (int) lpVariable.charAt(1);
					if( i > 0)	{
						i--;
						if( i >= 0 && i < reportInfo.rpParamCount)	{
							// The previous string or decimal value is released before the
							// parameter string replaces it.
							if (this._Value._SQLType == 1)
								this._Value._str = null;
							else if (this._Value._SQLType == -22) {
								if (this._Value._decNumber != null)
									this._Value._decNumber = null;
							}

							this._Value._SQLType = 1;
							this._Value._str = reportInfo.rpParams[i];
							_RWChangeData_Ex(Msg, false);
						}	else	{
							if( reportInfo.isFirstMessage == true)	{
								CxLogger.getInstance().MessageBoxRD(
										Global.loadString(20045),
										Global.msgTitle, 2,null);
								reportInfo.isFirstMessage = false;
							}
						}
					}	else  if( reportInfo.isFirstMessage == true)	{
						CxLogger.getInstance().MessageBoxRD(
								Global.loadString(20080),
								Global.msgTitle, 2,null);
						reportInfo.isFirstMessage = false;
					}
					return 0;
				}
				// Named runtime parameters match the variable ignoring case; the first match
				// supplies the value and ends with 1.
				if (reportInfo.rvParamCount > 0) {
					for (i = 0; i < reportInfo.rvParamCount; i++) {
						if (reportInfo.rvParams[i].pVar != null
								&& reportInfo.rvParams[i].pVal != null) {
							if (reportInfo.rvParams[i].pVar
									.equalsIgnoreCase(this.lpVariable)) {
								this._Value._SQLType = 1;
								this._Value._str = reportInfo.rvParams[i].pVal;
								this._Value._decNumber = null;
								_RWChangeData_Ex(Msg, false);
								return 1;
							}
						}
					}
				}
				
				// "." 이 붙은 필드를 찾기 위해 사용
				INT		fqinx = new INT();
				INT		fqsubinx = new INT();
				INT		pos =new INT();
				String pFQData = documentInfo._GetFieldQueryData(this.lpVariable, fqinx, fqsubinx, pos, reportInfo);
				
				// Result 에 Column 정보가 있다
				if ( pFQData != null )	{
					this._RWSetValue(documentInfo._pFieldQueryList[fqinx.i].pResultCol[fqsubinx.i], pFQData);
					if (this._Value._SQLType != 0) {
						_RWChangeData_Ex(Msg, false);
					}
					return 1;
				}
				
				// Column layout arrives in OWParam and the row in OLParam. Without columns nothing
				// is bound, and a previous record held by the data source takes precedence over
				// the row.
				RWCOLINFO col = (RWCOLINFO) Msg.OWParam;
				if (col == null)
					return 0;
				DataRow row = (DataRow) Msg.OLParam;
				String p = null;
				if (this.datasourceInfo.prevRecord != null) {
					p = datasourceInfo.prevRecord.getRowString();
				} else if (row != null) {
					i = Global._FindColumnName(col, lpVariable);
					p = row.getString(i);

				}
				// The cached column index is dropped when a master binding has no valid index, or
				// when a detail binding was made for a different sub-index.
				if (_mycolInfo.bMaster == 1 && _mycolInfo.inx < 0) {
					_mycolInfo.bMaster = 0;
					_mycolInfo.myColLength = -1;
				}
				if (_mycolInfo.bMaster == 2 && _mycolInfo.bSubIndex != Msg.LPLo) {
					_mycolInfo.bMaster = 0;
					_mycolInfo.myColLength = -1;
				}
				// The column is looked up once. Its index is cached together with the master flag
				// LPHi and sub-index LPLo, and only when a value exists and the index is within
				// the column count.
				if (_mycolInfo.bMaster == 0) {
					i = Global._FindColumnName(col, lpVariable);
					if (p != null && i < col._nbCol) {
						_mycolInfo.bMaster = Msg.LPHi;
						_mycolInfo.bSubIndex = Msg.LPLo;
						_mycolInfo.inx = i;
					}
				}
				if (_mycolInfo.bMaster == Msg.LPHi) {
					// myColLength is the summed length of all columns before this one, computed
					// once. For example, lengths 10, 4, 8 with index 2 give 14.
					if (_mycolInfo.myColLength == -1) {
						_mycolInfo.myColLength = 0;
						for (i = 0; i < _mycolInfo.inx; i++)
							_mycolInfo.myColLength += col.ColInfo[i].nColLength;
					}
					this._RWSetValue(col.ColInfo[_mycolInfo.inx], p);
					if (this._Value._SQLType != 0) {
						_RWChangeData_Ex(Msg, false);
					}
				}
				else if (documentInfo.bUseSubPage) {
					if (_mycolInfo.bMaster == 0 || _mycolInfo.bMaster == 1) {
						SQL2C MValue = new SQL2C();

						short ret = (short) documentInfo._GetFieldValueOrigin(this.lpVariable, MValue,
								reportInfo.currentState);

						if (ret >= 0) {
							_mycolInfo.bMaster = 1;
							_mycolInfo.bSubIndex = 0;
							this._RWSetValue(documentInfo.RWCol.ColInfo[ret],
									MValue._str);
							MValue._str = null;
							if (this._Value._SQLType != 0) {
								_RWChangeData_Ex(Msg, false);
							}
							return 1;
						}
					}
				}
			}
			break;
		}

		// Clears the parsed expression and, in form mode with summaries pending, stores the
		// current value so a later 1187/1188 pass can replay it through AddValueInx.
		case 1206:
			if (numCondStr > 0)
				lpAFCondList = null;
			if (lpSummarize != null)
				_AFHead = null;
			if (	(
					( documentInfo.F_RWForm != 0 ) && 
							(numCondStr > 0 || lpSummarize != null)	) && 
								documentInfo.RemainSumField > 0) {
				// Conditional objects store into their local list when they have one. Summary
				// objects do the same, and anything else goes to the document's summary list.
				if ((numCondStr > 0 && _AFCondList2 != null)) {
					_AFCondList2.Add(this._Value);
				} else if ((numCondStr == 0 && _AFSumList2 != null)) {
					_AFSumList2.Add(this._Value);
				} else {
					documentInfo._AFSumList.Add(this._Value);
				}
			}
			return 0;

		default:
			return super._ExeMsg(iCommand, Msg);
		}
		// Reached after 1106 and the data-binding cases.
		return 1;
	}

	/**
	 * Msg is ignored; the result is only the report-wide group-break flag.
	 */
	public boolean _GroupBreak(TMessage Msg) {
		return (reportInfo.isGroupBreakReturn);
	}

	/**
	 * Embeds the barcode as a JPEG picture in the HWPML document, positioned in page coordinates.
	 */
	@Override
	public void _SaveToHwpml2(CHmlMain hmlMain, CHmlText pText, int ZOrder) {
		if (m_BarCode3.nIn == 0)
			return;
		// The image decoded from the JPEG bytes does not replace the one that screen and other
		// exports draw.
		BufferedImage screenImage = bufferedImage;
		try {
			// pDataMover is cleared so the image is rendered again as JPEG. The finally block
			// turns JPEG mode off even on failure, and pDataMover keeps the JPEG bytes afterwards.
			bExportHwp = true;
			pDataMover = null;
			saveToImage();
		} catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null,
					32, e);
			return;
		} finally {
			bExportHwp = false;
			bufferedImage = screenImage;
		}
		if(pDataMover == null){
			return;
		}
		String BinDataID = null;
		// The binary item id is one more than the items already listed, so with two items it is
		// "3". The Base64 text and its length go to the tail and the mapping entry to the head.
		if (pDataMover.length > 0) {
			CHmlHead pHmlHead = hmlMain.meHwpml.m_pHead;
			ArrayList<CHmlBinData> pHmlTail = hmlMain.meHwpml.m_pTail;
			String strBinData = Base64Util.base64Encode(pDataMover);
			String strLength = Integer.toString(strBinData.length());
			ArrayList<CHmlBinItem> pBinDataList = pHmlHead
					.GetMappingTable().GetBinDataList();
			int binDataID = pBinDataList.size() + 1;
			BinDataID = Integer.toString(binDataID);
			pBinDataList.add(new CHmlBinItem("Embedding", "", "", BinDataID,
					"jpg"));
			CHmlBinData pBinData = new CHmlBinData(binDataID);
			pBinData.SetBinDataInfo(strLength, "Base64", strBinData);
			pHmlTail.add(pBinData);
		}

		// Margin rectangle converted to HWPML units; width and height are the differences of these
		// converted edges.
		int HObjLeft = (int) Global.GetHwpmlUnit((float) rMargin.left);
		int HObjTop = (int) Global.GetHwpmlUnit((float) rMargin.top);
		int HObjRight = (int) Global.GetHwpmlUnit((float) rMargin.right);
		int HObjBottom = (int) Global.GetHwpmlUnit((float) rMargin.bottom);

		String strTextWrap = "BehindText";
		String strtextFlow = "BothSides";
		boolean bFlowWithText = true;
		boolean bAllowOverlap = true;

		int SWith = HObjRight - HObjLeft;
		int SHeight = HObjBottom - HObjTop;
		String objWith = Integer.toString(SWith);
		String objHeight = Integer.toString(SHeight);
		CHmlPicture pPicture = pText.AddPicture();
		if (pPicture == null)
			return;
		CHmlShapeObject pShapeObject = pPicture.GetShapeObject();
		if (pShapeObject != null) {
			// Known placement options set the wrap style; any other value keeps BehindText with
			// flow-with-text and overlap both on.
			switch (reportInfo.exportInfo.hmlLocPosOpt) {
			case 0: // TopAndBottom
				strTextWrap = "TopAndBottom";
				bFlowWithText = false;
				bAllowOverlap = false;
				break;
			case 1: // BehindText
				strTextWrap = "BehindText";
				bFlowWithText = false;
				bAllowOverlap = true;
				break;
			case 2: // InFrontOfText
				strTextWrap = "InFrontOfText";
				bFlowWithText = false;
				bAllowOverlap = true;
				break;
			case 3: // Square
				strTextWrap = "Square";
				strtextFlow = "BothSides";
				bFlowWithText = false;
				bAllowOverlap = true;
				break;
			case 4: // BehindText
				strTextWrap = "BehindText";
				bFlowWithText = false;
				bAllowOverlap = true;
				break;
			}
			pShapeObject.SetShapeObjectInfo("1176066990", ZOrder, "Figure",
					strTextWrap, strtextFlow, false);
			pShapeObject.GetSize().SetSize(objWith, objHeight, "Absolute",
					"Absolute", true);
			int PageMarginleft = 0;
			int PageMargintop = 0;
			if (reportInfo.pageMargin != null) {
				PageMarginleft = (int) Global
						.GetHwpmlUnit((float) reportInfo.pageMargin.left);
				PageMargintop = (int) Global
						.GetHwpmlUnit((float) reportInfo.pageMargin.top);
			}
			// Positions are offset by 1800 minus the page margin. The character-anchored option
			// forces flow-with-text on and overlap off.
			if (reportInfo.exportInfo.isSetHwpLocChar) {
				pShapeObject.GetPosition().SetPosition("true", false, "Page",
						"Top", "Page", "Left", HObjTop + 1800 - PageMargintop,
						HObjLeft + 1800 - PageMarginleft, true, false);
			} else {
				pShapeObject.GetPosition().SetPosition("false", false, "Page",
						"Top", "Page", "Left", HObjTop + 1800 - PageMargintop,
						HObjLeft + 1800 - PageMarginleft, bFlowWithText,
						bAllowOverlap);

			}
			pShapeObject.GetOutsideMargin().SetOutsideMargin(0, 0, 0, 0);
		}

		CHmlShapeComponent pShapeComponent = pPicture.GetShapeComponent();
		if (pShapeComponent != null) {
			pShapeComponent.SetShapeComponent("", 0, 0, 0, objWith, objHeight,
					objWith, objHeight, false, false);
			pShapeComponent.GetRotationInfo().SetRotationInfo(0, objWith,
					objHeight);
			CHmlRenderingInfo pRenderingInfo = pShapeComponent
					.GetRenderingInfo();
			if (pRenderingInfo != null) {
				// All three matrices are identity, so the picture is drawn unscaled and unrotated
				// within its size.
				pRenderingInfo.GetTransMatrix().SetMatrixInfo("1.00000",
						"0.00000", "0.00000", "0.00000", "1.00000", "0.00000");
				pRenderingInfo.GetScaMatrix().SetMatrixInfo("1.00000",
						"0.00000", "0.00000", "0.00000", "1.00000", "0.00000");
				pRenderingInfo.GetRotMatrix().SetMatrixInfo("1.00000",
						"0.00000", "0.00000", "0.00000", "1.00000", "0.00000");
			}
		}
		pPicture.GetImageRect().SetImageRectInfo("0", "0", objWith, "0",
				objWith, objHeight, "0", objHeight);
		pPicture.GetInsideMargin().SetInsideMargin(0, 0, 0, 0);
		pPicture.GetImage().SetImageInfo(0, 0, "RealPic", BinDataID);
	}

	/**
	 * Draws the barcode image into the PDF and adds a form-field entry when form fields are
	 * requested.
	 */
	@Override
	public void _SaveToPdf(PdfWriter writer, Document document,
			byte _GaroSero, int nPageNum) {
		if(m_BarCode3.nIn == 0)
			return;

		// Fixed offsets are added before unit conversion, and they swap when _GaroSero is 1.
		int nWidthOffset = 250;
		int nHeightOffset = 300;
		if (_GaroSero == 1) {
			nWidthOffset = 300;
			nHeightOffset = 250;
		}

		_CalMarginRect();
		float HObjLeft = reportInfo.GetPdfUnit(rMargin.left + nWidthOffset);
		float HObjTop = reportInfo.GetPdfUnit(rMargin.top + nHeightOffset);
		float HObjRight = reportInfo.GetPdfUnit(rMargin.right + nWidthOffset);
		float HObjBottom = reportInfo.GetPdfUnit(rMargin.bottom + nHeightOffset);

		// 좌표 계산법
		float startX = HObjLeft;
		// PDF measures Y from the bottom, so top and bottom are flipped against the page height.
		// For example, height 842 and top 100 give startY 742.
		float startY = document.getPageSize().getHeight() - HObjTop;
		float endX = HObjRight;
		float endY = document.getPageSize().getHeight() - HObjBottom;
		
		// Rendering failures are logged and drawing still proceeds with whatever pDataMover holds.
		try{
			if( pDataMover == null )
				pDataMover = _DrawBarcode(m_BarCode3, rMargin , false );
		} catch (BarcodeException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		} catch (OutputException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		} catch (IOException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}

		PdfApiImageBuilder builder = new PdfApiImageBuilder()
		.setExportInfo(reportGenerator.getReportInfo().exportInfo)
		.setWriter(writer)
		.setStartX(startX).setStartY(startY)
		.setEndX(endX).setEndY(endY)
		.setImgData(pDataMover, null);
		
		PdfApiBarcode pdfApiBarcode = new PdfApiBarcode(builder);
		pdfApiBarcode.draw();
		
		if (reportInfo.exportInfo.pdfFormFieldOpt != null && lpFormFieldName != null) {
			_SaveFormFieldToPdf(nPageNum);
		}
	}
	
	/**
	 * Builds the form-field name, records the signature root name once, and adds the barcode text
	 * to the e-PDF XML when bit 1 of the hide flags is set.
	 */
	private void _SaveFormFieldToPdf(	int nPageNum	)		{
		StringBuilder strFormFieldName = new StringBuilder(this.lpFormFieldName);

		// 옵션이 있으면 사용자가 정의한 옵션을 사용하도록 한다.
		if (reportInfo.exportInfo.pdfFormFieldOpt != null && reportInfo.exportInfo.pdfFormFieldOpt.length() >= 3) {
			// 필드명에 사용자 지정 이름을 설정
			if (reportInfo.exportInfo.pdfFormFieldOpt.charAt(0) == '1') {
				strFormFieldName.insert(0, ".");
				strFormFieldName.insert(0, reportInfo.exportInfo.pdfFormFieldOpt.substring(2));
			} else {
				int nIdx = strFormFieldName.indexOf(".");
				if (nIdx > -1) {
					strFormFieldName.delete(0, nIdx);
					strFormFieldName.insert(0, reportInfo.exportInfo.pdfFormFieldOpt.substring(2));
				} else {
					strFormFieldName = new StringBuilder(reportInfo.exportInfo.pdfFormFieldOpt.substring(2));
				}
			}
		}
		
		// 전자서명의 root name, extraPdfRootName 을 만든다
		if (reportInfo.exportInfo.extraPdfRootName == null) {
			// Only the first form field sets the root name, which is the text before the first
			// dot, or the whole name.
			int nIdx = strFormFieldName.indexOf(".");
			if (nIdx > -1) {
				reportInfo.exportInfo.extraPdfRootName = strFormFieldName.substring(0,nIdx);
			} else {
				reportInfo.exportInfo.extraPdfRootName = strFormFieldName.toString();
			}
		}

		if( (_bFormFieldHide & 1) > 0)	{
			if( m_BarCode3.nIn > 0)	{
				reportInfo.MakeEPdfXMLData( strFormFieldName.toString(),
					m_BarCode3.pIn,	nPageNum );
			}	else	{
				reportInfo.MakeEPdfXMLData( strFormFieldName.toString(), "", nPageNum );
			}
		}	
	}
	
	/**
	 * True when the first two characters are digits, for example "10ABC" but not "1A". The text
	 * needs at least two characters, which the caller checks through nIn.
	 */
	private boolean startWithNumber( String pIn )	{
		char	pInChar = pIn.charAt(0);
		if(pInChar >= '0' && pInChar <= '9')	{
			pInChar = pIn.charAt(1);
			if( pInChar >= '0' && pInChar <= '9')	
				return true;
			return false;
		}	else	{
			return false;
		}
	}

	/**
	 * Renders barcodeData into rect and returns the encoded image bytes, also leaving the decoded
	 * image in bufferedImage. When isRunDrawImage is set and a device context exists, it also
	 * draws the result. It returns null for unknown types, type 0 and generator failures.
	 */
	public byte[] _DrawBarcode(t_BarCode30 barcodeData, RECT rect,
			boolean isRunDrawImage) throws BarcodeException, OutputException,
			IOException {
		Barcode barcode = null;
		QRCode qrcode = null;
		AbstractBarcodeBean beanTemp = null;
		SquareDatamatrix dataMatrix = null;
		com.mw6.barcode.Barcode mwBarcode = null;

		byte[] dataArr = null;
		
		// Image format for every generator's output and for re-encoding after rotation or scaling.
		String imgFormat = "png";
		if( bExportHwp){
			imgFormat = "jpeg";
		}

		// Each case only prepares one generator; unknown types return at once without touching
		// bufferedImage, and type 0 prepares nothing.
		switch (barcodeData.eBarCType)
		{
		case 0:
			break;

		case 2:
			barcode = BarcodeFactory.createStd2of5(barcodeData.pIn);
			break;

		case 3:
			beanTemp = new Interleaved2Of5Bean();
			break;

		case 8:
			beanTemp = new Code39Bean();
			break;

		case 9:
			beanTemp = new Code39Bean();
			((Code39Bean) beanTemp).setExtendedCharSetEnabled(true);
			break;

		// Check-digit method 0 makes the bean ignore the checksum, so the text is encoded as
		// given.
		case 10:
			beanTemp = new EAN8Bean();
			if (barcodeData.eCDMethod == 0)
				((UPCEANBean) beanTemp).setChecksumMode(ChecksumMode
						.byName("ignore"));
			break;

		case 13:
			beanTemp = new EAN13Bean();
			if (barcodeData.eCDMethod == 0)
				((UPCEANBean) beanTemp).setChecksumMode(ChecksumMode
						.byName("ignore"));
			break;

		case 33:
		case 16:
		case 88:
			// GS1-128 uses a single free-text template. Brackets are omitted when the text does
			// not begin with two digits, which the template's application identifier needs to
			// show.
			beanTemp = new EAN128Bean();
			((EAN128Bean) beanTemp).setTemplate("(10) an1-48");

			if (barcodeData.nIn > 1  &&  !startWithNumber( barcodeData.pIn ))
				((EAN128Bean) beanTemp).setOmitBrackets( true );
			break;

		case 18:
			barcode = BarcodeFactory.createCodabar(barcodeData.pIn);
			break;

		case 20:
			beanTemp = new Code128Bean();
			break;
		case 48:
			barcode = BarcodeFactory.createSSCC18(barcodeData.pIn);
			break;

		case 25:
			mwBarcode = new com.mw6.barcode.Barcode();
			mwBarcode.setSymbologyType((short) 11);
			break;

		case 55:
			beanTemp = new PDF417Bean();
			break;

		case 59:
			barcode = BarcodeFactory.createCode128A(barcodeData.pIn);
			break;

		case 60:
			barcode = BarcodeFactory.createCode128B(barcodeData.pIn);
			break;

		case 61:
			barcode = BarcodeFactory.createCode128C(barcodeData.pIn);
			break;

		// QR options come from the settings and the report's common parameter flags; the symbol is
		// compiled here, before encoding.
		case 58:
		case 112:
			qrcode = new QRCode();

			qrcode.setAutoVersion(true);
			qrcode.setCompaction(barcodeData.nQR_KanjiChineseCompaction);
			qrcode.setBarcodeOpt(reportInfo.commonParamFlag);
			qrcode.setMessage(barcodeData.pIn);
			qrcode.setMaskPattern(barcodeData.nQR_Mask);
			qrcode.setMargin(0);
			qrcode.compile();
			break;

		case 71:

			dataMatrix = new SquareDatamatrix();

			BarcodeDatamatrix datamatrix = dataMatrix;
			dataMatrix.setOptions(0);

			dataMatrix.setForceSquareSize(true);
			// Data Matrix bytes are MS949 when flag bit 0x400000 is set or the document is not
			// Unicode, and UTF-8 otherwise.
			if ((reportInfo.commonParamFlag & 0x400000) > 0 || !documentInfo.isUnicode()) {
				dataArr = barcodeData.pIn.getBytes(Global.getCharset("MS949"));
			} else {
				dataArr = barcodeData.pIn.getBytes(Global.getCharset("UTF-8"));
			}
			break;
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:
			beanTemp = new POSTNETBean();
			break;
		case 70:
			beanTemp = new RoyalMailCBCBean();
			break;
		case 34:
			beanTemp = new UPCABean();
			if (barcodeData.eCDMethod == 0)
				((UPCABean) beanTemp).setChecksumMode(ChecksumMode
						.byName("ignore"));
			break;
		case 37:
			beanTemp = new UPCEBean();
			if (barcodeData.eCDMethod == 0)
				((UPCEBean) beanTemp).setChecksumMode(ChecksumMode
						.byName("ignore"));
			break;

		default:
			return null;
		}

		// Cleared so that a generator that writes only a file leaves no stale image; the image is
		// rebuilt from the bytes later.
		this.bufferedImage = null;
		File tmpFile = null;
		
		// Barbecue output always goes through a temporary file, without quiet zone and with text
		// per bReadable.
		if (barcode != null){
			tmpFile = new File(Global.GetTmpFileName(reportInfo.oleTmpFilePath, "tmp",
					reportInfo.isTempSaveFname, null, documentInfo.FileName));
			barcode.setDrawingQuietSection(false);
			barcode.setDrawingText(barcodeData.bReadable);

			if( bExportHwp){
				BarcodeImageHandler.saveJPEG(barcode, tmpFile);
			} else {
				BarcodeImageHandler.savePNG(barcode, tmpFile);
			}
			
		} else if( qrcode != null )	{ 
			tmpFile = new File(Global.GetTmpFileName(reportInfo.oleTmpFilePath, "tmp",
					reportInfo.isTempSaveFname, null, documentInfo.FileName));

			FileOutputStream outputStream = new FileOutputStream(tmpFile);
			try {
				QRCodeEncoder.encode(qrcode, imgFormat, outputStream);
			} catch (Exception e) {
				CxLogger.getInstance()
					.MessageBoxRD(e.toString(), null, 4, e);	
				outputStream.close();
				tmpFile.delete();
				return null;
			}	finally	{
				outputStream.close();
			}
				
		} else if (beanTemp != null) {
			OutputStream out = null;

			// Beans write a file only for writingFormat 3 or when not drawing. Otherwise they
			// render in memory, which yields an image but no bytes.
			if (reportInfo.exportInfo.writingFormat == 3 || isRunDrawImage == false)	{
				tmpFile = new File(Global.GetTmpFileName(
						reportInfo.oleTmpFilePath, "tmp",
						reportInfo.isTempSaveFname, null,
						documentInfo.FileName));
			}
			try {
				// Quiet zones stay on only for EAN-8, EAN-13, UPC-A and UPC-E.
				if (	barcodeData.eBarCType != 10 &&
						barcodeData.eBarCType != 13 &&
						barcodeData.eBarCType != 34 &&
						barcodeData.eBarCType != 37
							)
					beanTemp.doQuietZone(false);
				
				beanTemp.setFontSize(2.0);
				if (barcodeData.bReadable == false) {
					beanTemp.setMsgPosition(HumanReadablePlacement.HRP_NONE);
				} else {
					if (barcodeData.bAbove)
						beanTemp.setMsgPosition(HumanReadablePlacement.HRP_TOP);

					// POSTNET types keep the bean's own height; the others fit bar height and font
					// to the target rectangle.
					if (barcodeData.eBarCType != 40	&&
							barcodeData.eBarCType != 41	&&
							barcodeData.eBarCType != 42	&&
							barcodeData.eBarCType != 43	&&
							barcodeData.eBarCType != 44	&&
							barcodeData.eBarCType != 45)				{
						double realHeight;
						double dimensionHeight;
						// rotated by an odd multiple of 90 degrees: width and height swap
						if (barcodeData.dRotation % 2 > 0) {
							realHeight = rect.getWidth();
							dimensionHeight = beanTemp.calcDimensions(barcodeData.pIn).getWidth() * realHeight / rect.getHeight();
						} else {
							realHeight = rect.getHeight();
							dimensionHeight = beanTemp.calcDimensions(barcodeData.pIn).getWidth() * realHeight / rect.getWidth();
						}

						// Font size steps with that height. Very short symbols get 1.0, or no text
						// at all below 1.3. 26 and above get 4.0, 13 and above get 3.0, and 7.8
						// and above get 3.0 when the rectangle is at most 393 tall. In the 10-unit
						// example, 500 > 393 keeps 2.0.
						if (dimensionHeight < 3.9
								|| (dimensionHeight < 6.5 && realHeight > 393)) {
							if (dimensionHeight > 1.3) {
								beanTemp.setFontSize(1.0);
							} else {
								beanTemp.setFontSize(0.0);
								beanTemp.setMsgPosition(HumanReadablePlacement.HRP_NONE);
							}
						} else if (dimensionHeight >= 26) {
							beanTemp.setFontSize(4.0);
						} else if (dimensionHeight >= 13
								|| (dimensionHeight >= 7.8 && realHeight <= 393)) {
							beanTemp.setFontSize(3.0);
						}
	
						// Text space is taken from the bar height; in the example 10 − 2.0×1.3
						// leaves 7.4.
						beanTemp.setBarHeight(dimensionHeight - beanTemp.getFontSize() * 1.3);
					}
				}

				BitmapCanvasProvider canvas;
				// One-bit images at the report's barcode DPI, or 350 when none is set; with a
				// stream the canvas also encodes to the temporary file.
				if( tmpFile == null)	{
					if(reportInfo.exportInfo.barcodeImageDPI>0)	{
						canvas = new BitmapCanvasProvider((int)reportInfo.exportInfo.barcodeImageDPI,	BufferedImage.TYPE_BYTE_BINARY,	false, 0);
					}else	{
						canvas = new BitmapCanvasProvider(350, BufferedImage.TYPE_BYTE_BINARY, false, 0);
					}
				}	else	{
					out = new FileOutputStream(tmpFile);
					String mimeFormat = "image/" + imgFormat;
					if(reportInfo.exportInfo.barcodeImageDPI>0)	{
						canvas = new BitmapCanvasProvider(out, mimeFormat,
														(int)reportInfo.exportInfo.barcodeImageDPI, 
														BufferedImage.TYPE_BYTE_BINARY, false, 0);
					}	else	{
						canvas = new BitmapCanvasProvider(	out, 
																		mimeFormat,
																		350,
																		BufferedImage.TYPE_BYTE_BINARY, 
																		false,
																		0);
					}
				}

				beanTemp.generateBarcode(canvas, barcodeData.pIn);
				canvas.finish();
				// Taken after finish so the image is complete.
				this.bufferedImage = canvas.getBufferedImage();
			} catch (Exception e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null,
						32, e);
				if (out != null)
					out.close();
				if (tmpFile != null)
					tmpFile.delete();
				return null;
			} finally {
				if (out != null)
					out.close();
			}
		} else if (dataMatrix != null)
		{   
			FileOutputStream os = null;
			try {
				dataMatrix.generate(dataArr, 0, dataArr.length);				
				Image MatrixImg = dataMatrix.createAwtImage(Color.BLACK, Color.WHITE);
	
				this.bufferedImage= new BufferedImage(rect.getWidth(), rect.getHeight(), BufferedImage.TYPE_INT_BGR);		
				Graphics2D ig2 = this.bufferedImage.createGraphics();
				
				ig2.drawImage(MatrixImg, 0, 0, rect.getWidth(), rect.getHeight(), null);
				this.bufferedImage.flush();
			
				if (reportInfo.exportInfo.writingFormat == 3 || isRunDrawImage == false)	{
					tmpFile = new File(Global.GetTmpFileName(reportInfo.oleTmpFilePath, "tmp", reportInfo.isTempSaveFname, null, documentInfo.FileName));
					os = new FileOutputStream(tmpFile);
					ImageIO.write(this.bufferedImage, imgFormat, os);
				}
			} catch (Exception e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
				if (os != null)
					os.close();
				if (tmpFile != null)
					tmpFile.delete();
				return null;
			} finally {
				if (os != null)
					os.close();
			}
		} else if (mwBarcode != null) {
			tmpFile = new File(Global.GetTmpFileName(reportInfo.oleTmpFilePath, "tmp", reportInfo.isTempSaveFname, null, documentInfo.FileName));
			
			mwBarcode.setData(barcodeData.pIn);
			
			double fontHeight = 0.0;
			if (barcodeData.bReadable) {
				fontHeight = 5.2 * (mwBarcode.getTextFont().getSize() - 4);
			} else {
				mwBarcode.setShowText(false);
			}
			
			int[] sizeArray = new int[2];
			mwBarcode.getActualSize(sizeArray);
			int widthPixel = (int) (sizeArray[0] / 1.28);
			int heightPixel = (int) (rect.getHeight() * 96 / 1000 + fontHeight);
			
			mwBarcode.setSize(widthPixel, heightPixel);
			mwBarcode.setBarHeight(rect.getHeight() * 2.54 / 1000 + fontHeight / 96);
			
			mwBarcode.saveAsImage(tmpFile.getPath(), imgFormat);
		}

		// Reached only by type 0, which prepared no generator.
		if( barcode  == null &&
				qrcode == null && 
					beanTemp == null && 
						dataMatrix == null && 
							mwBarcode == null )	{
			if( tmpFile != null )
				tmpFile.delete();
			return null;
		}

		byte[] barcodeBuf = null;
		try {
			// Encoded bytes exist only when a temporary file was written.
			if( tmpFile != null )	{
				FileInputStream fin = new FileInputStream(tmpFile);
				int size = (int) tmpFile.length();
				barcodeBuf = new byte[size];
				fin.read(barcodeBuf);
				fin.close();
			}
			

			// dRotation counts quarter turns, each applied as −90 degrees, so 1 gives −90 and 2
			// gives −180. The decoded image is rebuilt from the bytes first when needed, and bytes
			// are re-encoded only if there were any.
			if (barcodeData.dRotation > 0)
			{
				if (this.bufferedImage == null && barcodeBuf != null)	{
					this.bufferedImage =Global.createBufferedImage(barcodeBuf);
				}
				int rorate_degrees = 0;
				rorate_degrees = (int) barcodeData.dRotation * -90;
				this.bufferedImage = doRotate(this.bufferedImage, rorate_degrees);
				
				if ( barcodeBuf != null ){
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					ImageIO.write(this.bufferedImage, imgFormat, baos);
					baos.close();
					barcodeBuf = baos.toByteArray();
				}
			}
			
			// Outside HTML output a decoded image is always made. From 192 DPI up it is enlarged
			// by the whole-number factor DPI/96, so 300 DPI scales by 3 and 200 DPI by 2, and the
			// bytes are re-encoded.
			if( AKGlobal.kdc._WriteHTML() == false)	{
				if( barcodeData.dRotation == 0 && this.bufferedImage == null && barcodeBuf != null)	{
					this.bufferedImage =Global.createBufferedImage(barcodeBuf);
				}
				
				// enlarge the image for high resolution output
				if(reportInfo.exportInfo.barcodeImageDPI >= 192)	{
					int scale = (int) reportInfo.exportInfo.barcodeImageDPI / 96;
					int w = this.bufferedImage.getWidth() * scale;
					int h = this.bufferedImage.getHeight() * scale;
					int type = this.bufferedImage.getType();
					BufferedImage after = new BufferedImage(w, h, (type==BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : type));
					AffineTransform at = new AffineTransform();
					at.scale(scale, scale);
					AffineTransformOp scaleOp = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
					this.bufferedImage = scaleOp.filter(this.bufferedImage, after);
					
					if ( barcodeBuf != null ){
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(this.bufferedImage, imgFormat, baos);
						baos.close();
						barcodeBuf = baos.toByteArray();
					}
				}
			}
		} catch (FileNotFoundException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null,
					32, e);
		} catch (IOException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null,
					32, e);
		}

		// HTML output draws the bytes, and other output draws the decoded image.
		if(isRunDrawImage && AKGlobal.kdc.hDC != null){
			if ((AKGlobal.kdc._WriteHTML() ) && barcodeBuf != null) {
				AKGlobal.kdc._DrawImageForHTML(barcodeBuf, rect);
			}
			else {
				AKGlobal.kdc._DrawImage(this.bufferedImage, rect);
			}
		}

		// The temporary file is removed once its bytes are in memory, so only the returned array
		// and bufferedImage remain.
		if (tmpFile != null) {
			tmpFile.delete();
		}
		return barcodeBuf;
	}

	/**
	 * Sets rMargin from the object rectangle unless bDontChangeRect freezes it, then squares it
	 * for square symbols.
	 */
	public void _CalMarginRect() {

		if (bDontChangeRect > 0)
			return;
		
		_GetMarginRect(_ObjRect );
		_calBarCodeRect(rMargin);
	}

	/** QR code and Data Matrix are drawn in a square area. */
	private void _calBarCodeRect(RECT rect) {

		// The longer side is cut to the shorter one, keeping the top-left corner: 300 wide by 200
		// high becomes 200 by 200.
		if (m_BarCode3.eBarCType == 58 || m_BarCode3.eBarCType == 71)
		{
			int width = rect.right - rect.left;
			int height = rect.bottom - rect.top;
			if (width != height) {
				if (width > height) {
					rect.right = rect.left + height;
				} else {
					rect.bottom = rect.top + width;

				}
			}
		}
	}
	
	/**
	 * Slide export is the table path with no row or cell.
	 */
	@Override
	public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero)	{
		_SaveTableToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, null, null);
	}
	
	public void _SaveTableToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero, PoiPptLib.XSLFTableRow tableRow, TblCell pCell) {
		// Inside a table row an empty barcode still goes through, and otherwise empty text draws
		// nothing.
		if (m_BarCode3.nIn == 0 && tableRow == null)
			return;
		
		try {
			_CalMarginRect();
			// Bytes cached by an earlier export are reused, and the image is placed at the margin
			// rectangle converted to slide units.
			if (pDataMover == null) {
				pDataMover = _DrawBarcode(m_BarCode3, rMargin, false);
			}
			PptApiBuilder builder = new PptApiBuilder()
			.setTableRow(tableRow)
			.setpCell(pCell)
			.setPoiPptLib(poiPptLib)
			.setReportInfo(reportInfo)
			.setSheet(sheet)
			.setStartX(pptApiGlobal.GetPptX(rMargin.left)).setStartY(pptApiGlobal.GetPptY(rMargin.top))
			.setEndX(pptApiGlobal.GetPptX(rMargin.right)).setEndY(pptApiGlobal.GetPptY(rMargin.bottom))
			.setImgData(pDataMover, null)
			.setImgType(10);
			PptApiImage pptApiImage;
			// In SSRD mode each call gets its own image writer, and otherwise the shared instance
			// is used.
			if( Global.isSSRD)	{
				pptApiImage = new PptApiImage();
			}	else	{
				pptApiImage = PptApiImage.getInstance();
			}
			pptApiImage.buildAndDraw(builder);
		} catch (BarcodeException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		} catch (OutputException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		} catch (IOException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
	}

	/** Barcode 이미지 회전. */
	private static BufferedImage doRotate(BufferedImage input, int angle) {
		// Returns a new image rotated about its centre; the input is not changed.
		BufferedImage output = null;

		double radians = Math.toRadians(angle);
		int width = input.getWidth();
		int height = input.getHeight();

		AffineTransform rotate = AffineTransform.getRotateInstance(radians, width / 2.0, height / 2.0);

		// A half turn keeps the size, so the rotation filter runs directly.
		if( angle == -180 )  {
			AffineTransformOp op = new AffineTransformOp(rotate, AffineTransformOp.TYPE_BILINEAR);
			output = op.filter(input, null);
		}	else	{

			// For quarter turns the rotated bounds are measured and the rotation is shifted by
			// half the size change. For example, 200×50 rotated 90 degrees needs a shift of
			// (50−200)/2 = −75 and (200−50)/2 = 75, which lands it in a 50×200 output.
			Shape s = new Rectangle(width, height);
			Rectangle b = rotate.createTransformedShape(s).getBounds();
	
			rotate.preConcatenate(AffineTransform.getTranslateInstance((b.width - width) / 2.0, (b.height - height) / 2.0));
	
			int type = input.getType();
			// Width and height are swapped for the quarter-turn output; custom image types fall
			// back to ARGB because they cannot be created directly.
			output = new BufferedImage(height, width, (type==BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : type));
	
			Graphics2D g2d = (Graphics2D) output.getGraphics();
			g2d.drawImage(input, rotate, null);
		}	

		return output;
	}
}
