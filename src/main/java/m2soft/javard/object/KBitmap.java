/*
 * Holds one picture object of a report: it loads raw image bytes from a file, a URL, inline Base64
 * text, a binary token stream or an XML element, and decodes them into a BufferedImage only when
 * that is needed. Drawing, printing, MML, MRRML, HWPML, PDF and PPT export all first call
 * _ResetCoord, which fits the image into the object's rectangle minus its margins and stores the
 * result in _newRect. While an export is running, putImageDataToMap moves the raw bytes into the
 * shared reportInfo.exportInfo.imgIndexingMap under a key derived from the bytes, and clears the
 * local byte fields. From then on, any reader must call retrieveImageDataFromMap or
 * retrieveBufferedImage before it touches hGifFile or pDataMover. The data and layout fields are
 * shared by all of these paths, so the order of those calls matters.
 */
package m2soft.javard.object;

import com.aspose.imaging.imageoptions.PngOptions;
import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.imageio.ImageIO;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.html2mrrml.XMLQueryAttr;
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
import m2soft.javard.model.ImageIndexingInfo;
import m2soft.javard.model.ImageListInfo;
import m2soft.javard.model.ImageProportion;
import m2soft.javard.model.KObject;
import m2soft.javard.model.RECT;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.network.KInternet;
import m2soft.javard.pdf.api.PdfApiBitmap;
import m2soft.javard.pdf.api.PdfApiImageBuilder;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.ppt.api.PptApiImage;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class KBitmap extends KFrame
{
	public	KObject			pBackup;
	public	boolean			m_bWaterMarkImage;                        //water mark image flag	

	/**
	 * Decoded image, filled lazily by retrieveBufferedImage from hGifFile or pDataMover.
	 * _ResetCoord can replace it with a downscaled copy on the first draw.
	 */
	public	BufferedImage	bufferedImage;

	/**
	 * Format code taken from the constants below. It is detected from the leading bytes first and
	 * from the file extension second, and applyPicellUs or the WMF fallback can overwrite it with
	 * PNG. The value 0 means not yet known.
	 */
	public	int				comp_type;
	/**
	 * Save type read from the vector or raster save-type tokens or XML attributes.
	 * getImageFormatName uses it in place of comp_type when comp_type is 0.
	 */
	public	int				SaveType;
	public	int				SaveBpp;   

	/**
	 * When set, the raster bytes restored next are decrypted in place with Global._ByteDecryption,
	 * and the flag is then reset to 0. _SaveYou writes pDataMover encrypted while it is set.
	 */
	public	byte			bEncryptFlag;

	/**
	 * Page count and current page of a multi-page raster. Both are written out only when the total
	 * is greater than 1.
	 */
	public	int				m_nTotalPages;
	public	int				m_nCurrentPage;
	public	byte			bTile;
	public	byte			m_bDisplayColor;
	public	byte			m_bNoStretch;
	public	byte			m_skipTransparent;
	/**
	 * Vector image bytes. The save paths emit them only when neither hGifFile nor pDataMover holds
	 * data.
	 */
	public	byte			pVectorData[] = null;
	/**
	 * Raw image bytes from a file, a download, Base64 text or the compressed and GIF tokens.
	 * putImageDataToMap nulls this field after it copies the bytes into the indexing map.
	 */
	public	byte			hGifFile[] = null;
	/**
	 * Raw raster bytes from the raster token or the RASTERIMAGE element, or the PNG produced for a
	 * WMF image. This field is cleared together with hGifFile when the data moves into the
	 * indexing map.
	 */
	public	byte			pDataMover[] = null;

	/**
	 * Set by _ExeMsg whenever a repaint or a margin change is requested.
	 */
	public	boolean			first = false;
	/**
	 * True until the first draw or print, or until saveMrrml runs. That first pass runs
	 * _ResetCoord and the optional downscale in _ResetCoord.
	 */
	public	boolean			isFirstDraw = true;

	/**
	 * Target rectangle of the image, computed by _ResetCoord inside the object rectangle minus its
	 * margins. An all-zero rectangle makes the export paths recompute it.
	 */
	public	RECT			_newRect = new RECT();

	/**
	 * Source path or URL kept only when the constructor is called with bLoadBitmapFlag. HTML
	 * drawing, MML URL output and SaveML_IMAGE use it in place of the embedded bytes.
	 */
	public	String			m_LoadBitmapFileName = "";
	public	short			XResolution = 0;
	public	short			YResolution = 0;

	/**
	 * When true, the surrounding frame is not drawn even if the object has margins.
	 */
	public boolean 			m_bDonotDrawFrame = false;

	/**
	 * Key of this object's bytes in reportInfo.exportInfo.imgIndexingMap. It is set by
	 * putImageDataToMap or restored from a token, and a key that is not null means the bytes may
	 * now live only in the map.
	 */
	private String			imgIndexingKey = null;

	/**
	 * Marks that the rsHandler.slimImage step has already been applied, so it does not run twice
	 * on the same data. It is also saved and restored as a token.
	 */
	private boolean 		isPicellUsImg=false;

	/**
	 * Format codes stored in comp_type and SaveType. getImageTypeFromContents, getImageType and
	 * getImageFormatName compare against them.
	 */
	static final int TIFF_UNCOMPRESSED = 0;
	static final int BMP_UNCOMPRESSED = 1;
	static final int PCX = 2;
	static final int TARGA = 3;
	static final int GIF = 4;
	static final int WPG = 5;
	static final int WMF = 6;
	static final int TIFF_HUFFMAN = 7;
	static final int TIFF_G3_FAX = 8;
	static final int TIFF_LZW = 9;
	static final int TIFF_G4_FAX = 10;
	static final int DCX = 11;
	static final int BMP_COMPRESSED = 12;
	public static final int JPEG = 13;
	static final int EPS = 14;
	static final int PICT = 15;
	static final int TIFF_PACK = 16;
	static final int TIFF_2D = 17;
	static final int CALS = 18;
	static final int LASER_DATA = 19;
	static final int XBM = 20;
	static final int MACPAINT = 21;
	static final int GX2 = 22;
	static final int KOFAX = 23;
	static final int IOCA = 24;
	static final int MSICON = 25;
	static final int IFF_ILBM = 26;
	static final int CLIP = 27;
	static final int IMG = 28;
	static final int BROOK_TROUT = 29;
	static final int MSP = 30;
	static final int CUT = 31;
	static final int TARGA16 = 32;
	static final int CCITT_G3 = 33;
	static final int CCITT_G4 = 34;
	static final int XPM = 35;
	static final int XWD = 36;
	static final int RAST = 37;
	static final int ASCII = 38;
	static final int PHOTOCD = 39;
	static final int TIFF_JPEG = 40;
	static final int PHOTOSHOP = 41;
	static final int IMNET = 42;
	static final int TIFF = 43;
	static final int ICO = 44;
	static final int PNG = 45;
	static final int TGA = 46;
	static final int WBMP = 47;

	/**
	 * Image size in object units, computed by _ResetCoord from the pixel size and the resolution.
	 * saveMrrml writes it out for original-size images.
	 */
	private long g_width;
	private long g_height;

	/**
	 * Further save-type codes that getImageFormatName also maps to a format name. Several of them
	 * reuse numbers from the list above, for example FILE_GIF and PCX are both 2.
	 */
	static final int FILE_GIF = 2;
	static final int FILE_BMP = 6;
	static final int FILE_JPEG = 10;
	static final int FILE_TIF_JPEG = 11;
	static final int FILE_JPEG_411 = 21;
	static final int FILE_TIF_JPEG_411 = 22;
	static final int FILE_JPEG_422 = 23;
	static final int FILE_TIF_JPEG_422 = 24;
	static final int FILE_PNG = 75;
	static final int FILE_EXIF_JPEG_411 = 101;
	static final int FILE_JPEG_LAB = 171;
	static final int FILE_JPEG_LAB_411 = 172;
	static final int FILE_JPEG_LAB_422 = 173;
	static final int FILE_JPEG_RGB = 182;
	/**
	 * These values match the imgType argument of applyPicellUs: 0 writes to hGifFile, 1 to
	 * pDataMover and 2 to pVectorData.
	 */
	static final int IMG_HGIFFILE = 0;
	static final int IMG_PDATAMOVER = 1;
	static final int IMG_PVECTORDATA = 2;

	/**
	 * Gives the clone its own copy of _newRect, so running _ResetCoord on the clone does not move
	 * the original's image rectangle.
	 */
	public KBitmap clone() throws CloneNotSupportedException {
		KBitmap clone = (KBitmap) super.clone();
        clone._newRect = new RECT(_newRect);
        return clone;
    }

	/**
	 * Sets up only the frame geometry through KFrame; no image data is loaded here.
	 */
	public KBitmap (byte Name,int X1,int Y1,int X2,int Y2,int hDIB,int hPal,INT Share, ReportGenerator reportGenerator) {
		super(Name, X1, Y1, X2, Y2, reportGenerator);
	}

	public KBitmap (byte Name,int X1,int Y1,int X2,int Y2,int hBitmap,ReportGenerator reportGenerator) {

		super(Name, X1, Y1, X2, Y2, reportGenerator);
	}

	/**
	 * Loads image bytes from one of several FileName forms. A Base64 payload after the
	 * "<*BASE64_DATA*>" prefix or any non-"file:" string longer than 256 characters is decoded
	 * directly. An http or https URL is downloaded to a temporary file, a relative path is
	 * resolved against the report or document location, and a drive-less path takes its drive from
	 * documentInfo.FileName. On failure readPicture is set to 0. A zero-size rectangle is widened
	 * to the pixel size at 96 DPI.
	 */
	public KBitmap(byte Name, int X1, int Y1, int X2, int Y2, String FileName, int iFormat, KObject pOld
			, ReportGenerator reportGenerator, String pszType, boolean bCreateCxImage, boolean bLoadBitmapFlag) throws Exception
	{
		super(Name, X1, Y1, X2, Y2, reportGenerator);

		// Only a kept name reaches the HTML, MML and MRRML paths, which can then refer to the
		// original file instead of embedding its bytes.
		if (bLoadBitmapFlag)		
			m_LoadBitmapFileName = FileName;
		else
			m_LoadBitmapFileName = "";

		// An empty name leaves an empty picture and sets readPicture to 0, so the image counts as
		// not read.
		if (FileName == null || FileName.trim().equals("")) {
			reportInfo.readPicture = 0; 
			return;
		}

		boolean		isDeleteFile = false;

		// "@LoadImage2@X@Y" suffix carries the image resolution
		if (FileName.contains("@LoadImage2@")) {
			int		nTargetIndex = FileName.indexOf("@LoadImage2@");
			// The marker "@LoadImage2@" is 12 characters long. For example,
			// "a.png@LoadImage2@300@200" gives strTemp "300@200", XResolution 300, YResolution 200
			// and FileName "a.png". A suffix that does not split into exactly two parts is dropped
			// without setting any resolution.
			String	strTemp = FileName.substring(nTargetIndex + 12);
			String[] szTokens = strTemp.split("@");
			if (szTokens.length == 2) {
				XResolution = Short.parseShort(szTokens[0]);
				YResolution = Short.parseShort(szTokens[1]);
			}
			FileName = FileName.substring(0, nTargetIndex);
		}

		// The prefix "<*BASE64_DATA*>" is 15 characters long, and whatever follows it is the
		// Base64 image itself. This branch returns before any path resolution or download.
		if (FileName.length() >= 15 && FileName.substring(0, 15).equalsIgnoreCase("<*BASE64_DATA*>")) {
			String pBase64Data = FileName.substring(15);
			if (pBase64Data.length() <= 0) {
				reportInfo.readPicture = 0;
				return;
			}
			// The slim step runs before type detection, so comp_type reflects its output.
			// applyPicellUs itself sets comp_type as well.
			hGifFile = Base64Util.base64Decode(pBase64Data);
			if (reportInfo.rsHandler != null && hGifFile.length != 0) {
				applyPicellUs(hGifFile, 0);
			}
			if (comp_type == 0 && hGifFile.length != 0) {
				comp_type = getImageTypeFromContents(hGifFile);
			}

			// The bytes go into the shared indexing map only when no MML export is active or the
			// MML report is finished. After that, hGifFile is null and later readers must fetch
			// the bytes from the map.
			if ((reportInfo.exportInfo.typeMml == 0 || reportInfo.exportInfo.mmlReportDone == 2)
					&& reportInfo.exportInfo.imgIndexingMap != null) {
				putImageDataToMap();
			}
			// A zero-size rectangle takes the image's pixel size at 96 DPI. For example, a 192 by
			// 96 pixel image becomes 2000 by 1000 units wide and high.
			if (this._ObjRect.left == this._ObjRect.right && this._ObjRect.top == this._ObjRect.bottom) {
				this.retrieveBufferedImage(hGifFile);
				if (bufferedImage != null) {
					_ObjRect.right = _ObjRect.left + bufferedImage.getWidth() * 1000 / 96;
					_ObjRect.bottom = _ObjRect.top + bufferedImage.getHeight() * 1000 / 96;
				}
			}
			return;
		}

		// The "<*DELETE_FILE*>" suffix, also 15 characters, asks for the local file to be deleted
		// once its bytes have been read.
		if (FileName.endsWith("<*DELETE_FILE*>")) {
			isDeleteFile = true;
			FileName = FileName.substring(0, FileName.length() - 15);
		}
		String		tmpFileName = FileName;
		boolean		bHttpFile = false;
		String		DestFile = "";

		// In server-side MML mode with bit 1 of mmlOpt set, a URL image is not downloaded. Only
		// comp_type is set to JPEG, and writeMml later emits the URL itself.
		if (tmpFileName.toLowerCase().startsWith("http://") || tmpFileName.toLowerCase().startsWith("https://")) {
			//FOR MML
			if(Global.isSSRD && 
					((reportInfo.exportInfo.mmlOpt & 1) > 0)
					&& reportInfo.exportInfo.typeMml != 0) {
				this.comp_type = JPEG;
				return;
			}

			bHttpFile = true;
			// With caching on, a URL that was downloaded before is read from its cached local
			// file. If that file has disappeared, the constructor returns without loading
			// anything.
			if (reportInfo.cacheFileFlag > 0) {
				String localPath = reportInfo.imageCacheFileMap.get(tmpFileName);
				if (localPath != null) {
					File f = new File(localPath);
					if (!f.exists()) {
						return;
					}
					tmpFileName = localPath;
					bHttpFile = false;
				}
			}
			if (bHttpFile) {
				try {
					// The temporary file name is recorded in the cache map before the download. A
					// failed download removes that entry again.
					DestFile = Global.GetTmpFileName(reportInfo.oleTmpFilePath, "img", reportInfo.isTempSaveFname, null, documentInfo.FileName);
					if (reportInfo.cacheFileFlag > 0) {
						reportInfo.imageCacheFileMap.put(tmpFileName, DestFile);
					}
				} catch (Exception e) {
					reportInfo.readPicture = 0; 
					CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);    
					throw e;
				}
			}
		} else if (tmpFileName.startsWith("file:") == false && tmpFileName.length() > 256) {  //Base64 코드가 FileName으로 넘어왔을 경우의 처리
			// A long string without a "file:" prefix is taken as Base64 image text, not as a path,
			// and is handled like the "<*BASE64_DATA*>" form.
			hGifFile = Base64Util.base64Decode(tmpFileName);
			if (reportInfo.rsHandler != null && hGifFile.length != 0) {
				applyPicellUs(hGifFile, 0);
			}
			if (comp_type == 0 && hGifFile.length != 0) {
				comp_type = getImageTypeFromContents(hGifFile);
			}

			if ((reportInfo.exportInfo.typeMml == 0 || reportInfo.exportInfo.mmlReportDone == 2)
					&& reportInfo.exportInfo.imgIndexingMap != null) {
				putImageDataToMap();
			}
			if (this._ObjRect.left == this._ObjRect.right && this._ObjRect.top == this._ObjRect.bottom) {
				this.retrieveBufferedImage(hGifFile);
				if (bufferedImage != null) {
					_ObjRect.right = _ObjRect.left + bufferedImage.getWidth() * 1000 / 96;
					_ObjRect.bottom = _ObjRect.top + bufferedImage.getHeight() * 1000 / 96;
				}
			}
			if (isDeleteFile) {
				(new File(tmpFileName)).delete();
			}
			return;
		}
		else if(Global.IsRelativePath(tmpFileName))
		{
			// In an applet, or when the document has no file name, a relative image path is
			// resolved against the location of mrdFileName. A URL location makes it a download:
			// backslashes become slashes and the path is appended after the last '/'.
			if(reportInfo.outHouse.isApplet() || documentInfo.FileName.length() == 0) {	
				bHttpFile = true;
				if (reportInfo.mrdFileName != null
						&& (reportInfo.mrdFileName.contains("ftp://") || reportInfo.mrdFileName.contains("http://") || reportInfo.mrdFileName.contains("https://"))
						&& reportInfo.mrdFileName.lastIndexOf("/") != -1) {
					tmpFileName = reportInfo.mrdFileName.substring(0, reportInfo.mrdFileName.lastIndexOf("/") + 1) + Global.replace(tmpFileName,'\\',"/");
				} else {
					STR lpDrive = new STR(); 
					STR lpDir = new STR();
					Global._tsplitpath(reportInfo.mrdFileName, lpDrive, lpDir, null, null);
					tmpFileName = lpDrive.s + lpDir.s + tmpFileName;
				}
				try {
					DestFile = Global.GetTmpFileName(reportInfo.oleTmpFilePath, "img", reportInfo.isTempSaveFname, null, documentInfo.FileName);
				} catch (Exception e) {
					reportInfo.readPicture=0;
					CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
				}
			} else {
				// Otherwise the image path is appended after the last '/' of
				// documentInfo.FileName, or after the last '\\' when there is no '/'.
				String tmpPathName = documentInfo.FileName;
				int pinx = tmpPathName.lastIndexOf('/');
				if(pinx == -1) pinx = tmpPathName.lastIndexOf('\\');
				if (pinx != -1) tmpFileName = tmpPathName.substring(0,pinx + 1) + tmpFileName;
			}
		}
		else //not http or relative
		{
			STR		lpDrive = new STR();
			STR		lpDir = new STR();
			STR		lpName = new STR();
			STR		lpExt = new STR();

			// A bare file name takes the drive and directory of the document. A name with a
			// directory but no drive takes only the document's drive.
			Global._tsplitpath(tmpFileName, lpDrive, lpDir, lpName, lpExt);
			if(lpDir.s.length() == 0)
			{
				STR		lpName2 = new STR();
				STR		lpExt2 = new STR();
				Global._tsplitpath(documentInfo.FileName,lpDrive,lpDir,lpName2,lpExt2);
				tmpFileName = lpDrive.s + lpDir.s + lpName.s + lpExt.s;
			}
			else if(lpDrive.s.length() == 0)
			{
				STR		lpDir2 = new STR();
				STR		lpName2 = new STR();
				STR		lpExt2 = new STR();

				Global._tsplitpath(documentInfo.FileName, lpDrive, lpDir2, lpName2, lpExt2);
				tmpFileName = lpDrive.s + lpDir2.s + lpDir.s + lpName.s + lpExt.s;
			}
		}

		// If the map already holds an entry for imgIndexingKey, its bytes are reused and no file
		// is read.
		if ((reportInfo.exportInfo.typeMml == 0 || reportInfo.exportInfo.mmlReportDone == 2)
				&& reportInfo.exportInfo.imgIndexingMap != null) {								
			ImageIndexingInfo imgIndexingInfo = reportInfo.exportInfo.imgIndexingMap.get(imgIndexingKey);
			if (imgIndexingInfo != null) {
				retrieveByteArrayImageData(imgIndexingInfo);
				if (isDeleteFile) {
					(new File(tmpFileName)).delete();
				}
				return;
			}
		}

		// A URL ending in '/' names no file, so nothing is downloaded.
		if (bHttpFile) {
			if(tmpFileName.endsWith("/")) return;
			KInternet myInternet = new KInternet(reportInfo);
			// Caching is switched off during GetFile and the old flag is restored right after, so
			// the download always goes to DestFile.
			byte bOldCacheFile = reportInfo.cacheFileFlag;
			reportInfo.cacheFileFlag = 0;       // No Cache
			boolean retval = myInternet.GetFile(tmpFileName, DestFile, "Report Designer[8]", null, 0,null,null);

			reportInfo.cacheFileFlag = bOldCacheFile;
			if (!retval) {
				if (reportInfo.cacheFileFlag > 0 && DestFile.equals(reportInfo.imageCacheFileMap.get(tmpFileName))) {
					reportInfo.imageCacheFileMap.remove(tmpFileName);
				}
				// A failed download keeps readPicture only when the file name was kept and bit
				// 0x10 of commonParamFlag is set.
				if (!bLoadBitmapFlag || (reportInfo.commonParamFlag & 0x10) == 0) {
					reportInfo.readPicture = 0;
				}
				if ((reportInfo.commonFlag2 & 0x10000) > 0) {
					CxLogger.getInstance().MessageBoxRD("File DownLoad Fail : FileName - " + tmpFileName, null, 2, null);
				}
				return;
			}
			tmpFileName = DestFile;
			isDeleteFile = false;
		}

		// The whole file is read in one read() call into an array sized from File.length(), so its
		// size must fit in an int.
		File f = new File(tmpFileName);
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(f);
			int size = (int) f.length();
			hGifFile = new byte[size];
			fin.read(hGifFile);

			if (reportInfo.rsHandler != null && hGifFile.length != 0) {
				applyPicellUs(hGifFile, 0);
			}
			fin.close();
			if (comp_type == 0 && hGifFile.length != 0) {
				comp_type = getImageTypeFromContents(hGifFile);
			}
			// When the contents match no known signature, the file extension decides the type.
			if (comp_type == 0) {
				comp_type = getImageType(tmpFileName);
			}
			if (this._ObjRect.left == this._ObjRect.right && this._ObjRect.top == this._ObjRect.bottom) {
				this.retrieveBufferedImage(hGifFile);
				if (bufferedImage != null) {
					_ObjRect.right = _ObjRect.left + bufferedImage.getWidth() * 1000 / 96;
					_ObjRect.bottom = _ObjRect.top + bufferedImage.getHeight() * 1000 / 96;
				}
			}

			if ((reportInfo.exportInfo.typeMml == 0 || reportInfo.exportInfo.mmlReportDone == 2)
					&& reportInfo.exportInfo.imgIndexingMap != null) {
				putImageDataToMap();
			}

		}catch (Exception e) {
			reportInfo.readPicture = 0; 
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}finally{
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
				}
			}
			// The file is deleted in finally, so a read failure still removes it. After a download
			// isDeleteFile is false, so the downloaded temporary file is kept.
			if(isDeleteFile) f.delete();
		}
	}

	
	/**
	 * Draws the margin frame, decodes the image and computes its rectangle on the first draw, then
	 * chooses an output by writingFormat. Format 3 adds an ImageListInfo to pptImageList instead
	 * of drawing, and prefers the indexing key over raw bytes. Proportion 3 tiles the image.
	 * Format 4 draws HTML from the kept file name or the raw bytes. All other cases draw
	 * bufferedImage into _newRect.
	 */
	protected void _Draw(RECT updated) {

		if (((iMarginLeft > 0 || iMarginTop > 0 || iMarginRight > 0 || iMarginBottom > 0) && !m_bDonotDrawFrame)) {
			super._Draw(updated);
		}
		retrieveBufferedImage();

		if(isFirstDraw) {
			_ResetCoord();			//open 시 이미지 해상도 관련한 boundary 체크
			isFirstDraw = false;
		}

		RECT marginRect;
		// Proportion 3 tiles across the object rectangle shrunk by 14 units per margin step, so
		// _newRect from _ResetCoord is not used for it.
		if (_bProportion == 3) {
			marginRect = new RECT(_ObjRect);
			AKGlobal.kdc._InflateRectEx(marginRect, -iMarginLeft * 14, -iMarginTop * 14, -iMarginRight * 14, -iMarginBottom * 14);
		}else {
			marginRect = _newRect;
		}

		if (reportInfo.exportInfo.writingFormat == 3) {
			ImageListInfo imageInfo = null;
			if (imgIndexingKey != null) {
				imageInfo = new ImageListInfo(imgIndexingKey, marginRect);
			} else if (hGifFile != null) {
				imageInfo = new ImageListInfo(hGifFile, marginRect);
			} else if (pDataMover != null) {
				imageInfo = new ImageListInfo(pDataMover, marginRect);
			}

			if (imageInfo != null) {
				reportInfo.exportInfo.pptImageList.add(imageInfo);
			}
		}else if (_bProportion == 3) {
			AKGlobal.kdc._DrawImageTile(bufferedImage, marginRect);
		}else if (reportInfo.exportInfo.writingFormat == 4) {	//공통 - base64데이터 직접쓰기 적용
			// With a kept file name, HTML output falls back to _ObjRect when the image could not
			// be decoded.
			if (m_LoadBitmapFileName != null && m_LoadBitmapFileName.length() > 0) {		//기존프로세스 그대로 사용
				if (bufferedImage == null) {
					AKGlobal.kdc._DrawImageForHTML(m_LoadBitmapFileName, _ObjRect);

				} else {
					AKGlobal.kdc._DrawImageForHTML(m_LoadBitmapFileName,_newRect);
				}
			}else{
				if (hGifFile != null || pDataMover != null) {
					AKGlobal.kdc._DrawImageForHTML((hGifFile != null ? hGifFile : pDataMover), _newRect);
				}
			}
		}else {
			AKGlobal.kdc._DrawImage(bufferedImage, _newRect);
		}
	}

	/**
	 * Prints the object, skipping it when cond is 1, when bNoPrint is set, or when it is an
	 * XPS-included object and printInfo.isPrnNoXpsInc is set. With a decoded image it draws
	 * directly, tiling when the proportion is TILE. Without one it falls back to _Draw, which
	 * decodes first.
	 */
	public void _PrintObject(int cond) {
		//* cond   0 : 무조건프린트
		//* cond  !0 : 이미지가 포함되지 않은 것으만 프린트
		if(bNoPrint > 0 || ((bXpsIncObj == 1 || bXpsIncObj == 2) && reportInfo.printInfo.isPrnNoXpsInc)) return;

		if (cond == 1)
			return;
		if((iMarginLeft > 0 || iMarginTop > 0 || iMarginRight > 0 || iMarginBottom > 0))
			super._Draw(null);

		// A non-null bufferedImage is required here because this path does not decode the bytes
		// itself.
		if(bufferedImage != null) {
			if(_bProportion == ImageProportion.TILE.getVal()) {
				RECT marginRect = new RECT(_ObjRect);
				AKGlobal.kdc._InflateRectEx(marginRect, -iMarginLeft * 14,-iMarginTop * 14, -iMarginRight * 14, -iMarginBottom * 14);

				AKGlobal.kdc._DrawImageTile(bufferedImage, marginRect);
			}else {
				if(isFirstDraw) {
					_ResetCoord();
					isFirstDraw = false;		
				}
				if(reportInfo.exportInfo.writingFormat == 4 && (hGifFile != null || pDataMover != null)) {	//공통 - base64데이터 직접쓰기 적용
					AKGlobal.kdc._DrawImageForHTML((hGifFile != null ? hGifFile : pDataMover), _newRect);
				}else{
					AKGlobal.kdc._DrawImage(bufferedImage, _newRect);
				}
			}
		}else {
			this._Draw(null);
		}
	}

	/**
	 * Emits the image as MML. A URL is referenced when bit 1 of mmlOpt is set and the kept file
	 * name is http or https. Otherwise raw BMP, GIF, JPEG or PNG bytes are embedded as Base64.
	 * Anything else is decoded and re-encoded, or referenced by its library image index. In speech
	 * mode, output that is not a special object is wrapped in a PR element with type "im".
	 */
	public void writeMml(MmlWriter writer, String objAttr) throws Exception {
		boolean useImgUrl = ((reportInfo.exportInfo.mmlOpt & 1) > 0 && m_LoadBitmapFileName != null
				&& m_LoadBitmapFileName.length() > 0 && (m_LoadBitmapFileName.toLowerCase().startsWith("http://") 
						|| m_LoadBitmapFileName.toLowerCase().startsWith("https://")));

		// For writingFormat 1 only URL references are written, never embedded data.
		if (!useImgUrl && reportInfo.exportInfo.writingFormat == 1)
			return;

		// Raw bytes are embedded unchanged when their signature is known. TIFF and unknown
		// contents fall through to the decode and re-encode path below.
		if (!useImgUrl && (hGifFile != null || pDataMover != null)) {
			byte[] tmpImgData = (hGifFile != null ? hGifFile : pDataMover);
			int type = getImageTypeFromContents(tmpImgData);
			if (type > 0 && type != TIFF) {
				_ResetCoord();
				String hyperlinkStr = super.getMmlHyperlinkAttr(writer);

				String imgType;
				if (type == BMP_UNCOMPRESSED) {
					imgType = "bmp";
				} else if (type == GIF) {
					imgType = "gif";
				} else if (type == JPEG) {
					imgType = "jpeg";
				} else if (type == PNG) {
					imgType = "png";
				} else {
					imgType = "";
				}

				if (reportInfo.exportInfo.isSpeechMode() && !isSpecialObj) {
					writer.writeStartTag("PR", false);
					writeMmlPos(writer, this._ObjRect);
					writer.write(objAttr);
					writer.writeAttribute("ty", "im");
					writer.write(">");
				}

				// The frame is written first only when bit 0x10000000 of commonParamFlag is set,
				// the object has margins and frame drawing is not suppressed.
				if ((reportInfo.commonParamFlag & 0x10000000) > 0 &&
						(iMarginLeft > 0 || iMarginTop > 0 || iMarginRight > 0 || iMarginBottom > 0) && !m_bDonotDrawFrame) {
					super.writeMml(writer, objAttr);
				}

				tmpImgData = (hGifFile != null ? hGifFile : pDataMover);
				writeMml(writer, _ObjRect, _newRect, tmpImgData, _bProportion, hyperlinkStr, objAttr, null, imgType);

				if (reportInfo.exportInfo.isSpeechMode() && !isSpecialObj)
					writer.writeEndTag("PR");
				return;
			}
		}
		// With a key set, the image is referenced by index or written from whatever is already
		// decoded, so no decode happens here.
		if (imgIndexingKey == null) {
			this.retrieveBufferedImage();
		}
		if ((this.iMarginLeft != 0 || this.iMarginTop != 0 || this.iMarginRight!= 0 || this.iMarginBottom != 0)) {
			super.writeMml(writer, objAttr);
		}

		if (_bFormFieldType == -1 || reportInfo.exportInfo.formField == -1) {
			_ResetCoord();
			String hyperlinkStr = super.getMmlHyperlinkAttr(writer);

			if (reportInfo.exportInfo.isSpeechMode() && !isSpecialObj) {
				writer.writeStartTag("PR", false);
				writeMmlPos(writer, this._ObjRect);
				writer.write(objAttr);
				writer.writeAttribute("ty", "im");
				writer.write(">");
			}
			if (useImgUrl) {
				writeMml(writer, _ObjRect, _newRect, bufferedImage, _bProportion, hyperlinkStr, objAttr, m_LoadBitmapFileName, SaveType, comp_type);
			}else if (imgIndexingKey != null && reportInfo.exportInfo.imgIndexingMap.get(imgIndexingKey).libImgIndex != -1) {
				// A library index other than -1 means the image was stored once elsewhere, so only
				// its index is written.
				writeMml(writer, _ObjRect, _newRect, reportInfo.exportInfo.imgIndexingMap.get(imgIndexingKey).libImgIndex, _bProportion, hyperlinkStr, objAttr);
			}else{
				writeMml(writer, _ObjRect, _newRect, bufferedImage, _bProportion, hyperlinkStr, objAttr,null, SaveType, comp_type);
			}

			if (reportInfo.exportInfo.isSpeechMode() && !isSpecialObj)
				writer.writeEndTag("PR");
		}
	}

	/**
	 * Encodes a decoded image with the format chosen by getImageFormatName and passes the bytes to
	 * the byte-array overload. When filePath is given, nothing is encoded and the path is written
	 * instead. A null image with no path writes nothing.
	 */
	public static void writeMml(MmlWriter writer, RECT objRect, RECT imgRect, BufferedImage image, int opt,
			String hyperlinkStr, String objAttr, String filePath, int saveType, int comp_Type) throws Exception {
		String imgType = "png";
		byte[] imageBuf = null;
		if (filePath == null) {
			if (image == null) {
				return;
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				// For example, comp_Type JPEG on a 24-bit image gives "jpeg", while an unknown
				// type gives the default "png".
				imgType = getImageFormatName(comp_Type, saveType, image.getColorModel().getPixelSize());
				ImageIO.write(image, imgType, baos);
				baos.close();
			} catch (IOException e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			}
			imageBuf = baos.toByteArray();
		}
		writeMml(writer, objRect, imgRect, imageBuf, opt, hyperlinkStr, objAttr, filePath, imgType);
	}

	/**
	 * Writes one IM element with coordinates, attributes, hyperlink and a dt value. The value is a
	 * data URI with Base64 bytes, or filePath when one is given. A null buffer with no path writes
	 * nothing, and an empty buffer with no path falls to the filePath branch.
	 */
	public static void writeMml(MmlWriter writer, RECT objRect, RECT imgRect, byte[] imageBuf, int opt,
			String hyperlinkStr, String objAttr, String filePath, String imgType) throws Exception {

		String base64_data = null;
		if (filePath == null) {
			if (imageBuf == null) {
				return;
			} else if (imageBuf.length > 0) {
				base64_data = Base64Util.base64Encode(imageBuf);
			}
		}

		RECT tmpRect = new RECT(objRect);

		writer.writeStartTag("IM", false);
		// Proportions 0, 1 and 2 place the element at the fitted image rectangle. Proportion 3
		// keeps the object rectangle and adds ra="1", and any other value keeps the object
		// rectangle.
		if (opt == 0 || opt == 1 || opt == 2) {
			tmpRect.left = imgRect.left;
			tmpRect.top = imgRect.top;
			tmpRect.right = imgRect.right;
			tmpRect.bottom = imgRect.bottom;
		} else if (opt == 3) {
			writer.writeAttribute("ra", 1);
		}
		writer.writeAttribute("sx", tmpRect.left);
		writer.writeAttribute("sy", tmpRect.top);
		writer.writeAttribute("ex", tmpRect.right);
		writer.writeAttribute("ey", tmpRect.bottom);
		if (objAttr != null && objAttr.length() > 0) {
			writer.write(objAttr);
		}
		if (hyperlinkStr != null && hyperlinkStr.length() > 0) {
			writer.write(hyperlinkStr);
		}
		if (base64_data != null) {
			writer.write(" dt=\"data:image/");
			writer.write(imgType);
			writer.write(";base64,");
			writer.write(base64_data);
			writer.write("\"");
		} else {
			writer.write(" dt=\"");
			writer.write(filePath);
			writer.write("\"");
		}
		writer.write("/>");
	}

	/**
	 * Maps a format code to an ImageIO format name, with "png" as the default. A comp_Type of 0
	 * falls back to saveType. GIF and PCX become "gif" only at 8 bits per pixel or fewer. For
	 * example, comp_Type 0 with saveType WMF gives "bmp", because only a direct WMF comp_Type
	 * gives "png".
	 */
	private static String getImageFormatName(int comp_Type, int saveType, int pixelBit) {
		String imgType = "png";
		if (comp_Type == WMF) {
			imgType = "png";
		} else {
			comp_Type = (comp_Type == 0 ? saveType : comp_Type);
			if ((comp_Type == GIF || comp_Type == PCX) && pixelBit <= 8) {
				imgType = "gif";
			} else if (comp_Type == BMP_UNCOMPRESSED || comp_Type == WMF) {
				imgType = "bmp";
			} else if (comp_Type == JPEG || comp_Type == TIFF_G4_FAX ||  comp_Type == DCX ||
					comp_Type == FILE_JPEG_411 ||  comp_Type == FILE_TIF_JPEG_411 ||  comp_Type == FILE_JPEG_422 ||
					comp_Type == FILE_TIF_JPEG_422 ||  comp_Type == FILE_EXIF_JPEG_411 ||  comp_Type == FILE_JPEG_LAB ||
					comp_Type == FILE_JPEG_LAB_411 ||  comp_Type == FILE_JPEG_LAB_422 ||  comp_Type == FILE_JPEG_RGB  ) {
				imgType = "jpeg";
			}
		}
		return imgType;
	}

	/**
	 * Writes an IM element that refers to an image already stored once, by its index in the id
	 * attribute, using the same coordinate rules as the embedding overload.
	 */
	public static void writeMml(MmlWriter writer, RECT objRect, RECT imgRect, int imageIndex, int opt,
			String hyperlinkStr, String objAttr) throws Exception {
		RECT tmpRect = new RECT(objRect);
		writer.writeStartTag("IM", false);
		writer.write(" id=\"");
		writer.write(Integer.toString(imageIndex));
		writer.write("\"");
		if (opt == 0 || opt == 1 || opt == 2) {
			tmpRect.left = imgRect.left;
			tmpRect.top = imgRect.top;
			tmpRect.right = imgRect.right;
			tmpRect.bottom = imgRect.bottom;
		} else if (opt == 3) {
			writer.writeAttribute("ra", 1);
		}
		writer.writeAttribute("sx", tmpRect.left);
		writer.writeAttribute("sy", tmpRect.top);
		writer.writeAttribute("ex", tmpRect.right);
		writer.writeAttribute("ey", tmpRect.bottom);
		if (objAttr != null && objAttr.length() > 0) {
			writer.write(objAttr);
		}
		if (hyperlinkStr != null && hyperlinkStr.length() > 0) {
			writer.write(hyperlinkStr);
		}
		writer.write("/>");
	}

	/**
	 * Serialises the object into the binary stream between braces: the frame first, then each flag
	 * or margin that is set, then the image data. Bytes held in the indexing map are fetched back
	 * first. When a key exists and writingFormat is not 6, the key is written in place of the
	 * raster or bitmap bytes. hGifFile is written as a GIF token when comp_type is GIF and as a
	 * compressed token otherwise.
	 */
	public void _SaveYou (DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException{

		os.putB(S_BITMAP);
		os.PutChar('{');

		super._SaveYou(os);

		if (bEncryptFlag > 0)
			os.putToken(S_ENCRYPTIONFLAG, 1);

		if (iMarginLeft 	> 0) 	os.putToken(S_MARGIN_LEFT  , iMarginLeft);
		if (iMarginTop		> 0) 	os.putToken(S_MARGIN_TOP   , iMarginTop);
		if (iMarginRight	> 0) 	os.putToken(S_MARGIN_RIGHT , iMarginRight);
		if (iMarginBottom  	> 0)	os.putToken(S_MARGIN_BOTTOM, iMarginBottom);

		if (bTile 	>		0)		os.putToken(S_BITMAP_TILE,			(int)bTile);
		if (m_bDisplayColor > 0)	os.putToken(S_BITMAP_DISPLAYCOLOR,	(int)m_bDisplayColor);
		if (m_bNoStretch	> 0)	os.putToken(S_BITMAP_NOSTRETCH,		(int)m_bNoStretch);
		if (bNoPrint		  != 0)	os.putToken(S_NOPRINT,				(int)bNoPrint);
		if (m_skipTransparent > 0)  os.putToken(S_SKIPTRANSPARENT,		(int)m_skipTransparent);

		if (m_bWaterMarkImage)      os.putToken(S_WATERMARKIMG,				  1);
		if (HspEfFlag	> 0)  		os.putToken(S_HSPELECTRICFORMFLAG,        (int)HspEfFlag);

		// Vector data is saved only when it is the sole data present.
		if (pVectorData != null && hGifFile == null && pDataMover == null) {
			os.putToken(S_VECTORIMAGE_SAVETYPE, SaveType);
			os.putTokenL(S_VECTORIMAGE_MEMORY,pVectorData);
		}

		retrieveImageDataFromMap();

		if (isPicellUsImg) {	//picellus 접근 진행시 처리
			os.putToken(S_PICELLUS_SLIMIMAGE,1);
		}

		// The key alone lets the reader find the bytes in the shared map, so the large data tokens
		// are skipped.
		if (imgIndexingKey != null && reportInfo.exportInfo.writingFormat != 6) {
			os.putTokenL(S_IMG_INDEXING_KEY, imgIndexingKey);
		}

		if (pDataMover != null && hGifFile == null && pVectorData == null) {
			os.putToken(S_RASTERIMAGE_SAVETYPE, SaveType);
			if (m_nTotalPages > 1) {
				os.putToken(S_RASTERIMAGE_TOTALPAGE, m_nTotalPages);
				os.putToken(S_RASTERIMAGE_CURRENTPAGE, m_nCurrentPage);
			}
			boolean isImgIndexingObj = (imgIndexingKey != null && reportInfo.exportInfo.writingFormat != 6);
			if (!isImgIndexingObj) {
				if (bEncryptFlag > 0) {
					os.putTokenLEnc(S_RASTERIMAGE_FILE, pDataMover);
				} else {
					os.putTokenL(S_RASTERIMAGE_FILE, pDataMover);
				}
			}
		}

		if(hGifFile != null) {
			os.putToken(S_COMPTYPE,comp_type);
			boolean isImgIndexingObj = (imgIndexingKey != null && reportInfo.exportInfo.writingFormat != 6);
			if(!isImgIndexingObj) {
				if(comp_type == GIF) os.putTokenL(S_BITMAPDESC,hGifFile);
				else				os.putTokenL(S_LZWCOMPRESS,hGifFile);
			}
		}

		if (XResolution > 0) os.putToken(S_XRESOLUTION, XResolution);
		if (YResolution > 0) os.putToken(S_YRESOLUTION, YResolution);

		if (m_LoadBitmapFileName != null && m_LoadBitmapFileName.length() > 0) {
			os.putTokenL(S_LOADIMAGE, m_LoadBitmapFileName);		
		}

		os.PutChar('}');
	}


	/**
	 * Passes the image bytes once through reportInfo.rsHandler.slimImage and stores the result in
	 * the field chosen by imgType, as 0, 1 or 2. JPEG goes in as "jpg". BMP and PNG go in as "png"
	 * and set comp_type to PNG. TIFF, unknown and GIF data are converted to PNG first, but only
	 * when bit 1 of picellusOptionValue is set. The done flag is set even when the step fails or
	 * is skipped.
	 */
	public void applyPicellUs(byte[] imgData, int imgType) {
		if (!isPicellUsImg) { //이전에 CS, SS 모두에서 적용했던 이미지가 중복으로 테빈닝 되는 cs영역에서의 적용을 막음
			this.comp_type = getImageTypeFromContents(imgData);
			if (this.comp_type != JPEG && this.comp_type != BMP_UNCOMPRESSED && this.comp_type != PNG)
			{
				if ((this.comp_type == TIFF || this.comp_type == 0) && (reportInfo.picellusOptionValue & 1) > 0) {	//tif 포맷은 jdk에서 곧바로 이미지변환이 안되는 경우가 있다. png로 한번 변환해줘야 한다.
					String imgType0 = "png";
					InputStream in =  (InputStream) new ByteArrayInputStream(imgData);

					// The JAI TIFF decoder is used because ImageIO may not read these images, as
					// the comment above notes.
					ImageDecoder dec = ImageCodec.createImageDecoder("tiff", in, null);
					try {
						RenderedImage img = dec.decodeAsRenderedImage();

						ColorModel cm = img.getColorModel();
						int width = img.getWidth();
						int height = img.getHeight();
						// A raster and color model matching the decoded image let copyData fill a
						// BufferedImage with the same pixel layout, and the image's properties are
						// carried over.
						WritableRaster raster = cm.createCompatibleWritableRaster(width, height);
						boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();

						Hashtable properties = new Hashtable();
						String[] keys = img.getPropertyNames();

						if (keys != null) {
							for (int i = 0; i < keys.length; i++) {
								properties.put(keys[i], img.getProperty(keys[i]));
							}
						}

						BufferedImage tempImage = new BufferedImage(cm, raster, isAlphaPremultiplied, properties);
						img.copyData(raster);

						ByteArrayOutputStream tempOutputStream = new ByteArrayOutputStream();
						ImageIO.write(tempImage, imgType0, tempOutputStream);

						InputStream imageInput = new ByteArrayInputStream(tempOutputStream.toByteArray());

						String extension = imgType0;
						byte[] returnObj = reportInfo.rsHandler.slimImage(imageInput, extension);

						// An imgType other than 0, 1 or 2 discards the slimmed bytes, though
						// comp_type is still set to PNG.
						if (imgType == 0) {
							this.hGifFile = returnObj;
						} else if (imgType == 1) {
							this.pDataMover = returnObj;
						} else if (imgType == 2) {
							this.pVectorData = returnObj;
						}
						this.comp_type = PNG;
					} catch (Throwable e) {
						CxLogger.getInstance().MessageBoxRD("applyPicellUs() Exception: " + e.getMessage(), null, 32, e);
					}
				} else if (this.comp_type == GIF && (reportInfo.picellusOptionValue & 1) > 0) {	// gif is converted to png first
					try {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						BufferedImage bi = Global.createBufferedImage(imgData);
						String extension = "png";
						ImageIO.write(bi, extension, baos);

						InputStream imageInput = new ByteArrayInputStream(baos.toByteArray());
						byte[] returnObj = reportInfo.rsHandler.slimImage(imageInput, extension);

						if (imgType == 0) {
							this.hGifFile = returnObj;
						} else if (imgType == 1) {
							this.pDataMover = returnObj;
						} else if (imgType == 2) {
							this.pVectorData = returnObj;
						}
						this.comp_type = PNG;
					} catch (Exception e) {
						CxLogger.getInstance().MessageBoxRD("applyPicellUs() Exception: " + e.getMessage(), null, 32, e);
					}
				}

			} else {
				String imgType0;
				String extension;
				if (this.comp_type == JPEG) {
					imgType0 = "jpg";
					extension = imgType0;
					this.comp_type = JPEG;
				} else {
					this.comp_type = PNG;
					imgType0 = "png";
					extension = imgType0;
				}
				InputStream imageInput = (InputStream) new ByteArrayInputStream(imgData);
				try {
					byte[] returnObj = reportInfo.rsHandler.slimImage(imageInput, extension);

					if (imgType == 0) {
						this.hGifFile = returnObj;
					} else if (imgType == 1) {
						this.pDataMover = returnObj;
					} else if (imgType == 2) {
						this.pVectorData = returnObj;
					}
				} catch (Exception e) {
					CxLogger.getInstance().MessageBoxRD("applyPicellUs() Exception: " + e.getMessage(), null, 32, e);
				}
			}
			// The flag is set whether or not slimming succeeded, so a failed attempt is not
			// retried on this object.
			isPicellUsImg=true;
		}
	} 
	/**
	 * Reads tokens until the stream ends or the end token arrives, dispatching on each header's
	 * hash type. Unknown types are skipped by reading their token with the skip flag. Image tokens
	 * also trigger the slim step and registration in the indexing map, so later code must read
	 * through the map. The frame token hands the stream to KFrame.
	 */
	public void _RestoreYou(DohStreamBuf is) throws IOException , IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException , Exception
	{
		MrdHeader h = new MrdHeader();
		MrdToken t;		
		int type;
		int len;

		while (Global._Skip(is)){
			Global._GetHeader(is, h);
			type = h.getHashType();
			len = h.getSize();
			switch(type) {
			case 0 			: 	return;		// end
			case 2161		: 	t = Global._GetToken(is, false, len); comp_type = t.getInt(); break;
			// Restored bitmap bytes are slimmed when an rsHandler is present, then moved into the
			// map under the same MML conditions the constructor uses.
			case 2114		: 	t = Global._GetToken(is, false, len); hGifFile = t.getData(); 
			if (reportInfo.rsHandler != null) {
				applyPicellUs(hGifFile,0);
			}
			if ((reportInfo.exportInfo.typeMml == 0 || reportInfo.exportInfo.mmlReportDone == 2)
					&& reportInfo.exportInfo.imgIndexingMap != null) {
				putImageDataToMap();
			}
			break;
			case 2423		: 	t = Global._GetToken(is, false, len); hGifFile = t.getData(); 
			if (reportInfo.rsHandler != null) {
				applyPicellUs(hGifFile,0);
			}

			if ((reportInfo.exportInfo.typeMml == 0 || reportInfo.exportInfo.mmlReportDone == 2)
					&& reportInfo.exportInfo.imgIndexingMap != null) {
				putImageDataToMap();
			}
			break;
			case 2210		: 	t = Global._GetToken(is, false, len); bEncryptFlag = (byte)t.getInt(); break;
			// Some tokens set pairs of margins at once: left and right here, top and bottom in the
			// next case. Another sets all four margins.
			case 2469		: 	t = Global._GetToken(is, false, len); iMarginLeft = iMarginRight = t.getInt(); break;
			case 2471 		: 	t = Global._GetToken(is, false, len); iMarginTop = iMarginBottom = t.getInt(); break;
			case 2579		: 	t = Global._GetToken(is, false, len); iMarginLeft = t.getInt(); break;
			case 2580		: 	t = Global._GetToken(is, false, len); iMarginTop = t.getInt(); break;
			case 2581		: 	t = Global._GetToken(is, false, len); iMarginRight = t.getInt(); break;
			case 2582		: 	t = Global._GetToken(is, false, len); iMarginBottom = t.getInt(); break;
			case 2458		: 	t = Global._GetToken(is, false, len); iMarginBottom = iMarginRight = iMarginTop = iMarginLeft = t.getInt(); break;
			case 2252		: 	super._RestoreYou(is); break;		// frame
			case 2413		: 	t = Global._GetToken(is, false, len); bTile = (byte)t.getInt(); break;
			case 2415		:	t = Global._GetToken(is, false, len); m_bDisplayColor = (byte)t.getInt(); break;
			case 2390		: 	t = Global._GetToken(is, false, len); m_bNoStretch = (byte)t.getInt(); break;
			case 2409		: 	t = Global._GetToken(is, false, len); bNoPrint = (byte)t.getInt(); break;
			case 2229		:   t = Global._GetToken(is, false, len); m_skipTransparent = (byte)t.getInt(); break;
			case 3407		:	t = Global._GetToken(is, false, len); m_bWaterMarkImage = t.getInt() > 0; break;
			case 2209		:	t = Global._GetToken(is, false, len); HspEfFlag = (byte)t.getInt(); break;

			case 2457 : 
				Global._GetToken(is, false, len);
				if(!Global.isSSRD) { //MESSAGE
					CxLogger.getInstance().MessageBoxRD(91002, null, 2, null);
				}
				break;

			case 3421:	continue;
			case 3345:
			case 3422:		t = Global._GetToken(is, false, len); SaveType = t.getInt(); break;
			case 3448: t = Global._GetToken(is, false, len); m_nTotalPages = t.getInt(); break;
			case 3449: t = Global._GetToken(is, false, len); m_nCurrentPage = t.getInt(); break;
			// Decryption needs the encryption flag from a token read earlier in the stream. The
			// flag is reset afterwards so that later data is not decrypted a second time.
			case 3344:	t = Global._GetToken(is, false, len); pDataMover = t.getData();
			if (bEncryptFlag > 0) {
				Global._ByteDecryption(pDataMover, len);
				bEncryptFlag = 0;
			}
			if (reportInfo.rsHandler != null) {
				applyPicellUs(pDataMover,1);
			}
			if ((reportInfo.exportInfo.typeMml == 0 || reportInfo.exportInfo.mmlReportDone == 2)
					&& reportInfo.exportInfo.imgIndexingMap != null) {
				putImageDataToMap();
			}
			break;

			case 3524 : t = Global._GetToken(is, false, len); m_LoadBitmapFileName = t.getString(); break;

			case 3571 : t = Global._GetToken(is, false, len); XResolution = (short) t.getInt(); break;
			case 3572 : t = Global._GetToken(is, false, len); YResolution = (short) t.getInt(); break;
			case 3734 : t = Global._GetToken(is, false, len); isPicellUsImg = t.getInt() > 0; break;
			case 72491: t = Global._GetToken(is, false, len); imgIndexingKey = t.getString(); break;

			default 			: 	Global._GetToken(is, true, len); break;
			}
		}
	}

	/**
	 * Restores the object from an XML element. The attributes are read first and then the child
	 * elements: FRAME goes to KFrame, and LZWCOMPRESS, BITMAPDESC and RASTERIMAGE supply the
	 * bytes, which are decoded at once and may move into the indexing map. VECTORIMAGE data is
	 * ignored. A non-numeric number attribute throws.
	 */
	public void _RestoreYou(XMLQueryAttr pDOMTree, Element pPEle) throws IOException, Exception {
		ArrayList<Node> arryNodesEle = pDOMTree.selectNodes(pPEle,  "*");
		ArrayList<Node> arryNodesAttr = pDOMTree.selectNodes(pPEle,  "@*");
		if (arryNodesEle != null && arryNodesAttr != null) {
			String nodeName, value, sizeText;
			Node pNode;
			Element pEle;
			int size, len, i;
			size = arryNodesAttr.size();
			for (i = 0; i < size; i++) {
				pNode = arryNodesAttr.get(i);
				nodeName = pNode.getNodeName();
				value = pNode.getNodeValue();
				if(nodeName.equals("CompType")) {
					comp_type = Short.valueOf(value).shortValue();
				}else if(nodeName.equals("MarginLeft")) {
					// For HTML import the value is in device units. It is put into a rectangle's
					// height, converted with dc._DPtoLP, and divided by 14 to get the margin step.
					if (reportInfo.isHtmlImport) {
						RECT rect = new RECT();
						rect.right = rect.left = rect.top = 0;
						rect.bottom = Integer.valueOf(value);
						dc._DPtoLP(rect);
						iMarginLeft = (rect.bottom - rect.top) / 14;
					}else{
						iMarginLeft = Integer.valueOf(value);
					}
				}else if(nodeName.equals("MarginTop")) {
					if (reportInfo.isHtmlImport) {
						RECT rect = new RECT();
						rect.right = rect.left = rect.top = 0;
						rect.bottom = Integer.valueOf(value);
						dc._DPtoLP(rect);
						iMarginTop = (rect.bottom - rect.top) / 14;
					}else{
						iMarginTop = Integer.valueOf(value);
					}
				}else if(nodeName.equals("MarginRight")) {
					if (reportInfo.isHtmlImport) {
						RECT rect = new RECT();
						rect.right = rect.left = rect.top = 0;
						rect.bottom = Integer.valueOf(value);
						dc._DPtoLP(rect);
						iMarginRight = (rect.bottom - rect.top) / 14;
					}else{
						iMarginRight = Integer.valueOf(value);
					}
				}else if(nodeName.equals("MarginBottom")) {
					if (reportInfo.isHtmlImport) {
						RECT rect = new RECT();
						rect.right = rect.left = rect.top = 0;
						rect.bottom = Integer.valueOf(value);
						dc._DPtoLP(rect);
						iMarginBottom = (rect.bottom - rect.top) / 14;
					}else{
						iMarginBottom = Integer.valueOf(value);
					}
				}else if(nodeName.equals("Tile")) {
					bTile = Byte.valueOf(value).byteValue();   
				}else if(nodeName.equals("BrushColor")) {
					m_bDisplayColor = Byte.valueOf(value).byteValue();   
				}else if(nodeName.equals("NoStretch")) {
					m_bNoStretch = Byte.valueOf(value).byteValue();   
				}else if(nodeName.equals("NoPrint")) {
					bNoPrint = Byte.valueOf(value).byteValue();   
				}else if(nodeName.equals("SkipTransparent")) {
					m_skipTransparent = Byte.valueOf(value).byteValue();   
				}else if(nodeName.equals("WaterMarkImage")) {
					if(Integer.valueOf(value).intValue() > 0)
					{
						m_bWaterMarkImage = true;    
					}
					else
					{
						m_bWaterMarkImage = false;    
					}

				}else if(nodeName.equals("HspEfFlag")) {
					HspEfFlag = Byte.valueOf(value).byteValue();   
				}else if(nodeName.equals("VSaveType")) {
					SaveType = Integer.valueOf(value).intValue();   
				}else if(nodeName.equals("RSaveType")) {
					SaveType = Integer.valueOf(value).intValue();   
				}else if(nodeName.equals("TotalPages")) {
					m_nTotalPages = Integer.valueOf(value).intValue();
				}else if(nodeName.equals("CurrentPage")) {
					m_nCurrentPage = Integer.valueOf(value).intValue();
				}

			}
			size = arryNodesEle.size();
			for (i = 0; i < size; i++) {
				pNode = arryNodesEle.get(i);
				nodeName = pNode.getNodeName();
				pEle = (Element) pNode;
				if(nodeName.equals("FRAME")) {
					super._RestoreYou(pDOMTree, pEle);
				}else if	(nodeName.equals("LZWCOMPRESS")) {
					sizeText = pEle.getAttribute("Size");		//get size from xml document
					len = Integer.valueOf(sizeText).intValue();
					if(len > 0){
						hGifFile = pDOMTree.getBinTextNode(pEle, len);
						// A picellus attribute overwrites the report-wide
						// reportInfo.picellusOptionValue, which affects every object restored
						// after this one.
						String isPicellUs = pEle.getAttribute("picellus");
						if (isPicellUs != null && isPicellUs.length() > 0) {
							reportInfo.picellusOptionValue = Integer.parseInt(isPicellUs);
							if (reportInfo.rsHandler != null) {
								applyPicellUs(hGifFile,0);
							}
						}      
						try {
							bufferedImage = Global.createBufferedImage(hGifFile);
						} catch (Exception e) {
							CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
						}
						if ((reportInfo.exportInfo.typeMml == 0 || reportInfo.exportInfo.mmlReportDone == 2)
								&& reportInfo.exportInfo.imgIndexingMap != null) {
							putImageDataToMap();
						}
					}
				}else if	(nodeName.equals("BITMAPDESC")) {
					sizeText = pEle.getAttribute("Size");	//get size from xml document 
					len = Integer.valueOf(sizeText).intValue();
					if(len > 0){
						hGifFile = pDOMTree.getBinTextNode(pEle, len);
						String isPicellUs = pEle.getAttribute("picellus");
						if (isPicellUs != null && isPicellUs.length() > 0) {
							reportInfo.picellusOptionValue = Integer.parseInt(isPicellUs);
							if (reportInfo.rsHandler != null) {
								applyPicellUs(hGifFile,0);
							}
						}
						try {
							bufferedImage = Global.createBufferedImage(hGifFile);
						} catch (Exception e) {
							CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
						}
						if ((reportInfo.exportInfo.typeMml == 0 || reportInfo.exportInfo.mmlReportDone == 2)
								&& reportInfo.exportInfo.imgIndexingMap != null) {
							putImageDataToMap();
						}
					}
				}else if	(nodeName.equals("VECTORIMAGE")) {
					// vector image data is not restored
				}else if	(nodeName.equals("RASTERIMAGE")) {
					sizeText = pEle.getAttribute("Size");           //get size from xml document
					len = Integer.valueOf(sizeText).intValue();                                         
					if(len > 0){
						pDataMover = pDOMTree.getBinTextNode(pEle, len);
						String isPicellUs = pEle.getAttribute("picellus");
						if (isPicellUs != null && isPicellUs.length() > 0) {
							reportInfo.picellusOptionValue = Integer.parseInt(isPicellUs);
							if (reportInfo.rsHandler != null) {
								applyPicellUs(pDataMover,1);
							}
						}

						// Unlike the binary restore, this path slims the data before it decrypts
						// it.
						if (bEncryptFlag > 0) {
							Global._ByteDecryption(pDataMover, len);
							bEncryptFlag = 0;
						}

						try {
							bufferedImage = Global.createBufferedImage(pDataMover);
						} catch (Exception e) {
							CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
						}

						if ((reportInfo.exportInfo.typeMml == 0 || reportInfo.exportInfo.mmlReportDone == 2)
								&& reportInfo.exportInfo.imgIndexingMap != null) {
							putImageDataToMap();
						}
					}
				}
			}
		}
	}
	/**
	 * Writes the object as a BITMAP element: non-zero flags and margins, save type and page data,
	 * image placement, then one image child element and the frame. Bytes held in the indexing map
	 * are fetched back first. For original-size images it writes the fitted size from _ResetCoord,
	 * or the object size when none was computed.
	 */
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		writer.writeStartTag("BITMAP", false);
		if (bEncryptFlag > 0) 
			writer.writeAttribute("Encript", 1);
		if (iMarginLeft 	!= 0) 
			writer.writeAttribute("MarginLeft", iMarginLeft);
		if (iMarginTop		!= 0) 
			writer.writeAttribute("MarginTop", iMarginTop);
		if (iMarginRight	!= 0) 
			writer.writeAttribute("MarginRight", iMarginRight);
		if (iMarginBottom  	!= 0) 
			writer.writeAttribute("MarginBottom", iMarginBottom);
		if (bTile 	!= 0) 
			writer.writeAttribute("Tile", bTile);
		if (m_bDisplayColor != 0) 
			writer.writeAttribute("BrushColor", m_bDisplayColor);
		if (m_bNoStretch	!= 0) 
			writer.writeAttribute("NoStretch", m_bNoStretch);
		if (bNoPrint		  != 0) 
			writer.writeAttribute("NoPrint", bNoPrint);
		if (m_skipTransparent != 0) 
			writer.writeAttribute("SkipTransparent", m_skipTransparent);
		if (m_bWaterMarkImage) 
			writer.writeAttribute("WaterMarkImage", m_bWaterMarkImage);
		if (HspEfFlag	!= 0) 
			writer.writeAttribute("HspEfFlag", HspEfFlag);

		retrieveImageDataFromMap(); 

		if (pVectorData != null && hGifFile == null && pDataMover == null) {
			writer.writeAttribute("VSaveType", SaveType);
		}
		// An indexing key forces the raster save type to be written even when the bytes are held
		// in other fields.
		if ((imgIndexingKey != null) || (pDataMover != null && hGifFile == null && pVectorData == null)) { 
			writer.writeAttribute("RSaveType", SaveType);
			if (m_nTotalPages > 1) {
				writer.writeAttribute("TotalPages", m_nTotalPages);
				writer.writeAttribute("CurrentPage", m_nCurrentPage);
			}
		}

		if(hGifFile != null) {
			writer.writeAttribute("CompType", comp_type);
		}
		writer.writeAttribute("ImageProportion", _bProportion); 
		if (_bProportion == ImageProportion.ORIGINAL.getVal()) {
			writer.writeAttribute("ImageAlign", _AlignType); 
			writer.writeAttribute("ImageVAlign", _VAlignType); 
			_ResetCoord();
			if (g_width > 0 && g_height > 0) {
				writer.writeAttribute("ImageWidth", g_width);
				writer.writeAttribute("ImageHeight", g_height);
			} else {
				writer.writeAttribute("ImageWidth", _ObjRect.getWidth());
				writer.writeAttribute("ImageHeight", _ObjRect.getHeight());
			}
		} else if (_bProportion == ImageProportion.PROPORTIONAL_TO_ORGINAL.getVal()) {
			writer.writeAttribute("ImageAlign", _AlignType); 
			writer.writeAttribute("ImageVAlign", _VAlignType); 
			// Proportional images shrink _ObjRect to the fitted _newRect. This changes the object
			// itself, not only the output.
			_ResetCoord();
			if (_newRect.getHeight() > 0 && _newRect.getWidth() > 0) {
				_ObjRect = _newRect.clone();
			}
		}
		writer.write(">");
		if (pVectorData!= null && hGifFile == null && pDataMover == null) {
			writer.writeStartTag("VECTORIMAGE", false);
			writer.writeAttribute("Size", pVectorData.length);
			writer.write(">");
			writer.writeBinTextNode(pVectorData);
			writer.writeEndTag("VECTORIMAGE");
		} else if (pDataMover != null && hGifFile == null && pVectorData == null) {
			SaveML_IMAGE("RASTERIMAGE", writer, pDataMover);
		}else if (hGifFile != null) {
			if(comp_type == GIF) SaveML_IMAGE("BITMAPDESC", writer, hGifFile);
			else		SaveML_IMAGE("LZWCOMPRESS", writer, hGifFile);
		}
		else{
			// With no data at all an empty RASTERIMAGE is written, which still carries LOADIMAGE
			// when a kept file name exists.
			SaveML_IMAGE("RASTERIMAGE", writer, null);
		}
		super.saveMrrml(writer);
		writer.writeEndTag("BITMAP");
	}

	/**
	 * Writes one image child element. It carries a LOADIMAGE path when a file name is kept and bit
	 * 2 of nHtml4_Base64Image is clear, and inline bytes with their Size otherwise. A null array
	 * with no path writes an empty element.
	 */
	private void SaveML_IMAGE(String tag, MrrmlWriter writer, byte[] arryImageData) throws IOException {
		writer.writeStartTag(tag, false);
		if (this.m_LoadBitmapFileName.length() > 0 && (reportInfo.exportInfo.nHtml4_Base64Image & 2) == 0) {  		
			String strTempFileName = GetRelativePath(m_LoadBitmapFileName);

			writer.writeAttribute("LOADIMAGE", strTempFileName);
			writer.write(">");
		}else{
			if (arryImageData != null) {
				writer.writeAttribute("Size", arryImageData.length);
				writer.write(">");
				writer.writeBinTextNode(arryImageData);
			}
		}
		writer.writeEndTag(tag);
	}

	/**
	 * Resolves a relative path the same way the constructor does: against the directory of
	 * documentInfo.FileName when not in an applet and the name is set, or else against
	 * mrdFileName. A URL location turns backslashes into slashes. Absolute paths are returned
	 * unchanged.
	 */
	private String GetRelativePath(String strTargetFileName) {
		if(Global.IsRelativePath(strTargetFileName)) {
			int pinx;
			if (!reportInfo.outHouse.isApplet() && documentInfo.FileName.length() > 0) {
				pinx = documentInfo.FileName.lastIndexOf('/');
				if(pinx == -1) pinx = documentInfo.FileName.lastIndexOf('\\');
				if (pinx != -1) strTargetFileName = documentInfo.FileName.substring(0,pinx + 1) + strTargetFileName;
			} else {
				if (reportInfo.mrdFileName != null
						&& (reportInfo.mrdFileName.startsWith("ftp://") || reportInfo.mrdFileName.startsWith("http://") || reportInfo.mrdFileName.startsWith("https://"))
						&& reportInfo.mrdFileName.contains("/")) {
					strTargetFileName = reportInfo.mrdFileName.substring(0,reportInfo.mrdFileName.lastIndexOf("/") + 1)
							+ Global.replace(strTargetFileName,'\\',"/");
				} else {
					STR lpDrive = new STR();
					STR lpDir = new STR();
					Global._tsplitpath(reportInfo.mrdFileName, lpDrive, lpDir, null, null);
					strTargetFileName = lpDrive.s + lpDir.s + strTargetFileName;
				}
			}
		}
		return strTargetFileName;
	}

	/**
	 * Encodes the image as JPEG and writes it through the byte-array overload. On an IOException
	 * the error is logged and whatever bytes were produced are written.
	 */
	public static void saveMrrml(MrrmlWriter writer, RECT rect, BufferedImage bufferedImage) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ImageIO.write(bufferedImage, "jpg", baos);
			baos.close();
		} catch (IOException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
		saveMrrml(writer, rect, baos.toByteArray());
	}

	/**
	 * Writes a standalone BITMAP element with CompType JPEG, the bytes in an LZWCOMPRESS child
	 * when present, and a FRAME with zero margins whose rectangle is rect.
	 */
	public static void saveMrrml(MrrmlWriter writer, RECT rect, byte[] imageBuf) throws Exception {
		writer.writeStartTag("BITMAP", false);
		writer.writeAttribute("CompType", JPEG);
		writer.write(">");
		if (imageBuf != null) {
			writer.writeStartTag("LZWCOMPRESS", false);
			writer.writeAttribute("Size", imageBuf.length);
			writer.write(">");
			writer.writeBinTextNode(imageBuf);
			writer.writeEndTag("LZWCOMPRESS");
		}
		writer.writeStartTag("FRAME", false);
		writer.writeAttribute("MarginLeft", 0);
		writer.writeAttribute("MarginTop", 0);
		writer.writeAttribute("MarginRight", 0);
		writer.writeAttribute("MarginBottom", 0);
		writer.write(">");

		writer.writeStartTag("GRECTANGLE");
		writer.writeStartTag("OBJ", false);
		writer.writeAttribute("Left", rect.left);
		writer.writeAttribute("Top", rect.top);
		writer.writeAttribute("Right", rect.right);
		writer.writeAttribute("Bottom", rect.bottom);
		writer.write("/>");
		writer.writeEndTag("GRECTANGLE");
		writer.writeEndTag("FRAME");
		writer.writeEndTag("BITMAP");
	}

	/**
	 * Handles bitmap-specific commands and passes every other command to KFrame. Command 1174
	 * marks a repaint. Commands 1187 and 1188 refresh the hyperlink and may clear bits 1 and 4 of
	 * _bSaveXlsOpt on the first body or control-sheet page. The margin commands copy Msg.Message
	 * into one or two margins.
	 */
	public int _ExeMsg(int iCommand, TMessage Msg)
	throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException , Exception
	{
		switch	(iCommand)
		{
		case 1174:
			first = true;	// For bitmap re-paint
			return	(1);

		// With sum fields still pending and a zero Msg.Result, the command returns 1 before doing
		// anything else.
		case 1187:
		case 1188:
			if(documentInfo.RemainSumField > 0  && Msg.Result == 0) return 1;					//Pre pass

			if(reportInfo.isBanbokBreak) {
				if(documentInfo.RemainSumField > 0) return 0;
				else return 0;
			}
			if (reportInfo.isPageFullEx) return 1;

			if(_Hyperlink != null)
			{
				_Hyperlink.m_szTarget = null;
				_Hyperlink._RealizeFieldValue();
			}

			// With F_RWForm 0 the loop only tests whether the current page is a body page after
			// the cover pages. If it is and Msg.Result is positive, the two bits are cleared, and
			// 1 is returned either way.
			if(documentInfo.F_RWForm == 0)
			{
				for(int i = 0; i < documentInfo._bBody; i++)
					if(documentInfo._CurPage == (documentInfo._bCover + i)) {
						if(Msg.Result > 0 && (_bSaveXlsOpt & 1) > 0) _bSaveXlsOpt &= (~1);
						if(Msg.Result > 0 && (_bSaveXlsOpt & 4) > 0) _bSaveXlsOpt &= (~4);
						return 1;
					}
				return 1;
			}
			else if(Msg.Result > 0)
			{
				// Without sub pages, the page right after the cover clears both bits. With sub
				// pages and no displayed sub record, that happens only on that page for ordinary
				// objects, but on every page for cover or background objects.
				if(!documentInfo.bUseSubPage && Msg.Result == (documentInfo._bCover+1))		//Control Sheet
				{
					if((_bSaveXlsOpt & 1) > 0) _bSaveXlsOpt &= (~1);
					if((_bSaveXlsOpt & 4) > 0) _bSaveXlsOpt &= (~4);
				}
				else if(documentInfo.bUseSubPage && documentInfo._SubDisplayRecNo == 0)
				{
					if(_rObjAttr == 0)
					{
						if(Msg.Result == (documentInfo._bCover+1) && (_bSaveXlsOpt & 1) > 0)	_bSaveXlsOpt &= (~1);
						if(Msg.Result == (documentInfo._bCover+1) && (_bSaveXlsOpt & 4) > 0)	_bSaveXlsOpt &= (~4);
					}
					else	//Cover or Background
					{
						if((_bSaveXlsOpt & 1) > 0) _bSaveXlsOpt &= (~1);
						if((_bSaveXlsOpt & 4) > 0) _bSaveXlsOpt &= (~4);
					}
				}
			}
			return 1;

		case 1362 :  iMarginLeft = iMarginRight= Msg.Message;first = true; return 1;
		case 1363 :  iMarginTop = iMarginBottom= Msg.Message; first = true; return 1;
		case 1251 :  iMarginRight = Msg.Message;first = true; return 1;
		case 1249 :  iMarginLeft = Msg.Message;first = true; return 1;
		case 1250 :  iMarginTop = Msg.Message; first = true; return 1;
		case 1252 :  iMarginBottom = Msg.Message; first = true; return 1;

		}

		return(super._ExeMsg(iCommand,Msg));
	}

	/**
	 * Computes _newRect. STRETCH fills the object rectangle minus margins. Every other proportion
	 * gets the image size in units from its pixels and resolution, 96 DPI by default. An image
	 * that fits is placed at its own size for proportion 2, or scaled to fill one side; one that
	 * does not fit is scaled down. Alignment then moves it. On the first draw, if imageResizeValue
	 * is set, the image data itself may be downscaled.
	 */
	public void _ResetCoord() {
		if (_bProportion == ImageProportion.STRETCH.getVal()) {
			_newRect = new RECT(_ObjRect);
			AKGlobal.kdc._InflateRectEx(_newRect, -iMarginLeft * 14,
					-iMarginTop * 14,-iMarginRight * 14, -iMarginBottom * 14);
		} else {
			int cap = 96;    //capability

			float xWidth = 0;
			float yWidth = 0;

			retrieveBufferedImage();
			// Margins are applied in steps of 14 units, and each side is clamped so the usable
			// rectangle never has a negative width or height.
			RECT _realRect = new RECT(_ObjRect);
			_realRect.left += iMarginLeft * 14;
			if (_realRect.left < _realRect.right) {
				_realRect.right -= iMarginRight * 14;
				if (_realRect.right < _realRect.left) {
					_realRect.right = _realRect.left;
				}
			} else {
				_realRect.left = _realRect.right;
			}
			_realRect.top += iMarginTop * 14;
			if (_realRect.top < _realRect.bottom) {
				_realRect.bottom -= iMarginBottom * 14;
				if (_realRect.bottom < _realRect.top) {
					_realRect.bottom = _realRect.top;
				}
			} else {
				_realRect.top = _realRect.bottom;
			}

			long c_width = _realRect.right - _realRect.left;
			long c_height = _realRect.bottom - _realRect.top;

			if (bufferedImage != null) {

				// For example, a 96 by 48 pixel image with no resolution gives g_width 1000 and
				// g_height 500. At 300 DPI, 300 pixels give 1000.
				if (XResolution > 0 && YResolution > 0) {
					xWidth = bufferedImage.getWidth() * 1000f / XResolution;
					yWidth = bufferedImage.getHeight() * 1000f / YResolution;
				} else {
					xWidth = (float)(bufferedImage.getWidth() * 1000) / cap;
					yWidth = (float)(bufferedImage.getHeight() * 1000) / cap;
				}
			}

			g_width = (int)xWidth;
			g_height = (int)yWidth;

			float delta_x, delta_y, ratio;
			// Example: in a 3000 by 2000 area, a 1000 by 500 image gives delta_y 1500, which is
			// less than 2000. So ratio is 3, the size becomes 3000 by 1500, and the image sits
			// from top 250 to top 1750.
			if (g_width <= c_width && g_height <= c_height) {
				if (_bProportion == 2) {
					_newRect.left = _realRect.left;
					_newRect.right = _newRect.left + (int)g_width;
					_newRect.top = _realRect.top;
					_newRect.bottom = _newRect.top + (int)g_height;
				} else {
					delta_x = (float)c_width / g_width;
					delta_y = g_height * delta_x;
					if(c_height > delta_y) {
						ratio = (float)c_width / g_width;
						g_width = (long)(ratio * g_width);
						g_height = (long)(ratio * g_height);

						_newRect.left = _realRect.left;
						_newRect.right = _realRect.right;
						_newRect.top = _realRect.top + (int)(0.5 * (c_height - g_height));
						_newRect.bottom = _newRect.top + (int)g_height;

						if( _newRect.top < _realRect.top)
							_newRect.top = _realRect.top;

						if( _newRect.bottom > _realRect.bottom)
							_newRect.bottom = _realRect.bottom;
					}
					else if(c_height == delta_y) {
						ratio = (float)c_width / g_width;

						g_width = (long)(ratio * g_width);
						g_height = (long)(ratio * g_height);

						_newRect.top = _realRect.top;
						_newRect.left = _realRect.left;
						_newRect.right = _newRect.left + (int)g_width;
						_newRect.bottom = _newRect.top + (int)g_height;
					}
					else {
						ratio = (float)c_height / g_height;
						g_width = (long)(ratio * g_width);
						g_height = (long)(ratio * g_height);

						_newRect.left = _realRect.left + (int)(0.5 * (c_width - g_width));
						_newRect.right = _newRect.left + (int)g_width;
						_newRect.top = _realRect.top;
						_newRect.bottom = _realRect.bottom;

						if( _newRect.left < _realRect.left)
							_newRect.left = _realRect.left;

						if( _newRect.right > _realRect.right)
							_newRect.right = _realRect.right;
					}
				}
				// _AlignType 1 is left, 2 is right and 3 is centre. Bit 0x4000 of commonParamFlag
				// forces centring both ways whenever _AlignType is neither 1 nor 2.
				if( _AlignType == 1) {
					int width = _newRect.right - _newRect.left;
					_newRect.left = _realRect.left;
					_newRect.right = _newRect.left + width;
				}
				else if(_AlignType == 2) {
					int width = _newRect.right - _newRect.left;
					_newRect.right = _realRect.right;
					_newRect.left = _newRect.right - width;
				}
				else if ((reportInfo.commonParamFlag & 0x4000) > 0 || _AlignType == 3) {
					//center
					_newRect.left = (int)(_realRect.left + 0.5 * (c_width - g_width));
					_newRect.right = _newRect.left + (int)g_width;
				}

				// _VAlignType 2, or the same flag, centres vertically. 1 keeps the top and 3 keeps
				// the bottom.
				if ((reportInfo.commonParamFlag & 0x4000) > 0 || _VAlignType == 2) {  //vertical center
					_newRect.top = (int)(_realRect.top + 0.5 * (c_height - g_height));
					_newRect.bottom = _newRect.top + (int)g_height;
				} else if(_VAlignType == 1) {
					int height = _newRect.bottom - _newRect.top;
					_newRect.top = _realRect.top;
					_newRect.bottom = _newRect.top + height;
				} else if(_VAlignType == 3) {
					int height = _newRect.bottom - _newRect.top;
					_newRect.bottom = _realRect.bottom;
					_newRect.top = _newRect.bottom - height;
				}
			} else {
				// An oversized image is scaled to fit the limiting side, using the same ratio test
				// as the fitting case, and then clamped to the usable rectangle.
				delta_x = (float)c_width / g_width;
				delta_y = g_height * delta_x;

				if(c_height > delta_y) {

					ratio = (float)c_width / g_width;
					g_width = (long)(ratio * g_width);
					g_height = (long)(ratio * g_height);

					_newRect.left = _realRect.left;
					_newRect.right = _realRect.right;
					_newRect.top = _realRect.top + (int)(0.5 * (c_height - g_height));
					_newRect.bottom = _newRect.top + (int)g_height;

					if ((reportInfo.commonParamFlag & 0x4000) > 0 || this._VAlignType == 2) {  //vertical center
						_newRect.top = (int)(_realRect.top + 0.5 * (c_height - g_height));
						_newRect.bottom = _newRect.top + (int)g_height;
					} else if(this._VAlignType == 1) {
						int height = _newRect.bottom - _newRect.top;
						_newRect.top = _realRect.top;
						_newRect.bottom = _newRect.top + height;
					} else if(this._VAlignType == 3) {
						int height = _newRect.bottom - _newRect.top;
						_newRect.bottom = _realRect.bottom;
						_newRect.top = _newRect.bottom - height;
					}

					if( _newRect.top < _realRect.top)
						_newRect.top = _realRect.top;
					if( _newRect.bottom > _realRect.bottom)
						_newRect.bottom = _realRect.bottom;
				}
				else if(c_height == delta_y) {
					ratio = (float)c_width / g_width;
					g_width = (long)(ratio * g_width);
					g_height = (long)(ratio * g_height);
					_newRect.top = _realRect.top;
					_newRect.left = _realRect.left;
					_newRect.right = _newRect.left + (int)g_width;
					_newRect.bottom = _newRect.top + (int)g_height;
				}
				else {
					ratio = (float)c_height / g_height;
					g_width = (long)(ratio * g_width);
					g_height = (long)(ratio * g_height);
					_newRect.left = _realRect.left + (int)(0.5 * (c_width - g_width));
					_newRect.right = _newRect.left + (int)g_width;
					_newRect.top = _realRect.top;
					_newRect.bottom = _realRect.bottom;

					switch(_AlignType) {

					case 1:
					{
						int width = _newRect.right - _newRect.left;
						_newRect.left = _realRect.left;
						_newRect.right = _newRect.left + width;
						break;
					}

					case 2:
					{
						int width = _newRect.right - _newRect.left;
						_newRect.right = _realRect.right;
						_newRect.left = _newRect.right - width;
						break;
					}

					case 3:
						_newRect.left = (int)(_realRect.left + 0.5 * (c_width - g_width));		//center
						_newRect.right = _newRect.left + (int)g_width;
						break;

					// Without an explicit alignment, an original-size image that is too wide
					// starts at the left edge, unless the 0x4000 flag asks for centring.
					default:
						if ((reportInfo.commonParamFlag & 0x4000) == 0
								&& _bProportion == ImageProportion.ORIGINAL.getVal()) {	//원본크기에 맞춤의 경우 이미지가 width가 더 클때 left부터 바라보도록 추가
							int width = _newRect.right - _newRect.left;
							_newRect.left = _realRect.left; //	Positioning to left
							_newRect.right = _newRect.left + width;
						} else {
							_newRect.left = (int)(_realRect.left + 0.5 * (c_width - g_width));		//center
							_newRect.right = _newRect.left + (int)g_width;
						}
					}

					if (_newRect.left < _realRect.left) _newRect.left = _realRect.left;
					if (_newRect.right > _realRect.right) _newRect.right = _realRect.right;
				}
			}
		}
		// The target pixel size is the rectangle converted back to pixels and scaled by
		// imageResizeValue percent. Example: 2000 by 1000 units at 96 DPI and 50% give 96 by 48. A
		// 400 by 300 image then has wRate 4.17 and hRate 6.25, and scales to 64 by 48.
		if (isFirstDraw && reportInfo.imageResizeValue > 0) { 				// downscale the image data to the requested resize ratio
			retrieveBufferedImage();
			if (bufferedImage == null) return;
			int _imgW = bufferedImage.getWidth();
			int _imgH = bufferedImage.getHeight();
			int _width, _height;
			if (XResolution > 0 && YResolution > 0) {
				_width = (_newRect.getWidth() * XResolution / 1000) * reportInfo.imageResizeValue / 100;
				_height = (_newRect.getHeight() * YResolution / 1000) * reportInfo.imageResizeValue / 100;
			} else {
				_width = (_newRect.getWidth() * 96 / 1000) * reportInfo.imageResizeValue / 100;
				_height= (_newRect.getHeight() * 96/ 1000) * reportInfo.imageResizeValue / 100;
			}
			double wRate = (double)_imgW / _width;
			double hRate = (double)_imgH / _height;
			if (wRate > 1 || hRate > 1) { //little resize
				if (wRate > hRate) {
					_height = (int) (_imgH / wRate);
				} else {
					_width = (int) (_imgW / hRate);
				}
				Image img = bufferedImage.getScaledInstance(_width, _height, Image.SCALE_AREA_AVERAGING);
				int comp_mode = bufferedImage.getType();
				ColorModel cm = bufferedImage.getColorModel();

				// Custom (0) and indexed (13) BufferedImage types are replaced by ARGB (2) when
				// the color model has alpha and by RGB (1) otherwise, so the new image can be
				// drawn into.
				if (comp_mode == 0 || comp_mode == 13) {
					if (cm.hasAlpha()) 	comp_mode = 2;
					else 			comp_mode = 1;
				}
				bufferedImage = new BufferedImage(_width, _height, (comp_mode == 0 ? 2: comp_mode));
				Graphics2D g2d = (Graphics2D) bufferedImage.getGraphics();
				g2d.drawImage(img, 0, 0, null);

				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();		
					String imgType = getImageFormatName(this.comp_type, this.SaveType, bufferedImage.getColorModel().getPixelSize());
					ImageIO.write(bufferedImage,imgType, baos);
					// The resized bytes replace whichever raw field is currently held. If neither
					// is held, the re-encoded bytes are discarded.
					if (this.hGifFile != null) {
						this.hGifFile = baos.toByteArray();
					} else if (this.pDataMover != null){
						this.pDataMover = baos.toByteArray();
					}						
					baos.close();
					//사용할수 없는 데이터 객체 삭제
					if (this.imgIndexingKey != null) {
						// The old key points at the unresized data, so it is dropped and
						// putImageDataToMap registers the new bytes under a new key.
						this.imgIndexingKey = null;
						putImageDataToMap();
					}									
				} catch (IOException e) {
					CxLogger.getInstance().MessageBoxRD(e.toString(), null, 2, e);
				}
			}
		}
	}

	/**
	 * Adds the image as an HWPML picture. Image bytes come from the indexing map, hGifFile or
	 * pDataMover; with none of these nothing is added. They are embedded as Base64 bin data in the
	 * document tail, with an id one above the bin item count. The picture's size and page position
	 * are then set from _newRect in HWPML units, with the text wrap chosen by hmlLocPosOpt.
	 */
	public void _SaveToHwpml2(CHmlMain hmlMain, CHmlText pText, int ZOrder) { 

		byte imageBuf[] = null;

		ImageIndexingInfo imageIndexingInfo = null;
		if (reportInfo.exportInfo.imgIndexingMap != null) {
			imageIndexingInfo = reportInfo.exportInfo.imgIndexingMap.get(imgIndexingKey);
		}

		// A negative library index means these bytes have not yet been embedded. A non-negative
		// one reuses the bin data id stored when an earlier object embedded the same key.
		if(imageIndexingInfo != null && imageIndexingInfo.libImgIndex < 0) {														//Filename (Base64 data)
			imageBuf = imageIndexingInfo.getImageData();
		}else if(imageIndexingInfo != null && imageIndexingInfo.libImgIndex > -1) {													//Image Lib(Bindata)
			imageBuf = null;
		}else if(hGifFile != null && hGifFile.length > 0) {
			imageBuf = hGifFile;
		}else if(pDataMover != null && pDataMover.length > 0) {
			imageBuf = pDataMover;
		}else{
			return;
		}

		// When bit 0x800000 of commonParamFlag is set, PNG is converted to GIF and other formats
		// that are neither JPEG nor GIF are converted to JPEG.
		if ((reportInfo.commonParamFlag & 0x800000) > 0 && imageBuf != null) {		// convert to gif/jpeg
			int imageType = this.getImageTypeFromContents(imageBuf);
			if (imageType != JPEG && imageType != GIF) {
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					BufferedImage buf =  Global.createBufferedImage(imageBuf);
					if (imageType == PNG)	ImageIO.write(buf, "gif", baos);
					else 					ImageIO.write(buf, "jpg", baos);		// default JPEG
					imageBuf = baos.toByteArray();
					baos.close();
				} catch (IOException e) {
					CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
				}
			}
		}

		CHmlHead pHmlHead = hmlMain.meHwpml.m_pHead;
		ArrayList<CHmlBinData> pHmlTail = hmlMain.meHwpml.m_pTail;

		ArrayList<CHmlBinItem> pBinDataList = pHmlHead.GetMappingTable().GetBinDataList();

		String BinDataID;
		if(imageBuf != null && imageBuf.length > 0){
			String strBinData = Base64Util.base64Encode(imageBuf);
			String strLength = Integer.toString(strBinData.length());

			int binDataID = pBinDataList.size() + 1;

			BinDataID = Integer.toString(binDataID);

			CHmlBinData pBinData = new CHmlBinData(binDataID);
			pBinData.SetBinDataInfo(strLength, "Base64", strBinData);

			pHmlTail.add(pBinData);
			// Storing the new id on the map entry lets other objects with the same key refer to it
			// instead of embedding the bytes again.
			if(imageIndexingInfo != null) imageIndexingInfo.libImgIndex = binDataID;
		}else{
			BinDataID = Integer.toString(imageIndexingInfo.libImgIndex);
		}

		if (pBinDataList != null) {
			CHmlBinItem pBinItem = new CHmlBinItem("Embedding", "", "", BinDataID, "jpg");
			pBinDataList.add(pBinItem);
		}

		if(Global.isSSRD || (_newRect.top == 0 && _newRect.bottom == 0 && _newRect.left == 0 && _newRect.right == 0))
			_ResetCoord();

		int HObjLeft   = (int)Global.GetHwpmlUnit((float)_newRect.left);
		int HObjTop    = (int)Global.GetHwpmlUnit((float)_newRect.top);

		int HObjRight  = (int)Global.GetHwpmlUnit((float)_newRect.right);
		int HObjBottom = (int)Global.GetHwpmlUnit((float)_newRect.bottom);

		String strTextWrap = "BehindText";
		String strtextFlow = "BothSides";

		boolean bFlowWithText  = true;
		boolean bAllowOverlap  = true;

		int   SWith =  (HObjRight - HObjLeft);
		int   SHeight = (HObjBottom - HObjTop);

		String objWith  = Integer.toString(SWith);
		String objHeight = Integer.toString(SHeight);

		CHmlPicture pPicture = pText.AddPicture();
		//// [ OBJ ]
		if(pPicture == null) return;
		CHmlShapeObject pShapeObject = pPicture.GetShapeObject();
		if(pShapeObject != null)
		{
			switch(reportInfo.exportInfo.hmlLocPosOpt) {
			case 0:
				strTextWrap = "TopAndBottom";
				bFlowWithText  = false;
				bAllowOverlap  = false;
				break;
			case 1:
				strTextWrap = "BehindText";
				bFlowWithText  = false;
				bAllowOverlap  = true;
				break;
			case 2:
				strTextWrap = "InFrontOfText";
				bFlowWithText  = false;
				bAllowOverlap  = true;
				break;
			case 3:
				strTextWrap = "Square";
				strtextFlow = "BothSides";
				bFlowWithText  = false;
				bAllowOverlap  = true;
				break;
			case 4:
				strTextWrap = "BehindText";
				bFlowWithText  = false;
				bAllowOverlap  = true;
				break;
			}
			pShapeObject.SetShapeObjectInfo("1176066990", ZOrder, "Figure", strTextWrap, strtextFlow, false);
			pShapeObject.GetSize().SetSize(objWith, objHeight, "Absolute", "Absolute", true);

			int PageMarginleft = 0;
			int PageMargintop = 0;
			if (reportInfo.pageMargin != null) {
				PageMarginleft = (int) Global.GetHwpmlUnit(reportInfo.pageMargin.left);
				PageMargintop  = (int) Global.GetHwpmlUnit(reportInfo.pageMargin.top);
			}

			// Both branches offset the position by 1800 HWPML units minus the page margin. Only
			// the flow and overlap flags differ.
			if(reportInfo.exportInfo.isSetHwpLocChar) 		pShapeObject.GetPosition().SetPosition("true", false, "Page", "Top",  "Page", "Left", HObjTop + 1800 - PageMargintop, HObjLeft + 1800 - PageMarginleft, true, false);
			else 											pShapeObject.GetPosition().SetPosition("false",   false, "Page", "Top",  "Page", "Left", HObjTop + 1800 - PageMargintop, HObjLeft + 1800 - PageMarginleft, bFlowWithText, bAllowOverlap);

			pShapeObject.GetOutsideMargin().SetOutsideMargin(0, 0, 0, 0);
		}

		CHmlShapeComponent pShapeComponent = pPicture.GetShapeComponent();
		if(pShapeComponent != null)
		{
			pShapeComponent.SetShapeComponent("", 0, 0, 0, objWith, objHeight, objWith, objHeight, false, false);
			pShapeComponent.GetRotationInfo().SetRotationInfo(0, objWith, objHeight);

			//// [ OBJECT/SHAPECOMPONENT/RENDERINGINFO ]
			CHmlRenderingInfo pRenderingInfo = pShapeComponent.GetRenderingInfo();
			if(pRenderingInfo != null)
			{
				pRenderingInfo.GetTransMatrix().SetMatrixInfo("1.00000", "0.00000", "0.00000", "0.00000", "1.00000", "0.00000");
				pRenderingInfo.GetScaMatrix().SetMatrixInfo("1.00000", "0.00000", "0.00000", "0.00000", "1.00000", "0.00000");
				pRenderingInfo.GetRotMatrix().SetMatrixInfo("1.00000", "0.00000", "0.00000", "0.00000", "1.00000", "0.00000");
			}
		}

		//// [ PICTURE ]
		pPicture.GetImageRect().SetImageRectInfo("0", "0", objWith, "0", objWith, objHeight, "0", objHeight);

		pPicture.GetInsideMargin().SetInsideMargin(0, 0, 0, 0);

		pPicture.GetImage().SetImageInfo(0, 0, "RealPic", BinDataID);

	}

	/**
	 * Fills coord with left, top, right and bottom in PDF units, measured from the bottom of the
	 * page. The horizontal offset is 250 and the vertical offset 300, swapped when _GaroSero is 1.
	 * For example, _newRect.top 1000 gives page height minus GetPdfUnit(1300).
	 */
	private void calcPdfCoord(Document document, byte _GaroSero, float coord[]) {
		if(Global.isSSRD || (_newRect.top == 0 && _newRect.bottom == 0 && _newRect.left == 0 && _newRect.right == 0))
			_ResetCoord();

		int nWidthOffset = 250;
		int nHeightOffset = 300;
		if (_GaroSero == 1) {
			nWidthOffset = 300;
			nHeightOffset = 250;
		}

		float CellTop = reportInfo.GetPdfUnit(_newRect.top + nHeightOffset);
		float CellBottom = reportInfo.GetPdfUnit(_newRect.bottom + nHeightOffset);
		float CellLeft = reportInfo.GetPdfUnit(_newRect.left + nWidthOffset);
		float CellRight = reportInfo.GetPdfUnit(_newRect.right + nWidthOffset );

		coord[0] = CellLeft;
		coord[1] = document.getPageSize().getHeight() - CellTop;
		coord[2] = CellRight;
		coord[3] = document.getPageSize().getHeight() - CellBottom;
	}

	// PDF background image
	public void _SaveBgImageToPdf(PdfWriter writer, Document document, byte _GaroSero) {
		// Background images use the same coordinates as normal images, but isBgImage is set to
		// true.
		float coord[] = new float[4];
		calcPdfCoord(document, _GaroSero, coord);
		_SaveCellToPdf(writer, document, _GaroSero, coord[0], coord[1], coord[2], coord[3], true);
	}

	/**
	 * Without any image data, the object is exported as a plain frame. Otherwise the frame is
	 * drawn first when there are margins, then the image is placed at calcPdfCoord's coordinates.
	 */
	public void _SaveToPdf(PdfWriter writer, Document document, byte _GaroSero) {
		if(pDataMover == null && hGifFile == null && imgIndexingKey == null) {
			super._SaveToPdf(writer, document, _GaroSero);
			return;
		}

		if ((iMarginLeft > 0 || iMarginTop > 0 || iMarginRight > 0 || iMarginBottom > 0)
				&& !m_bDonotDrawFrame) {
			super._SaveToPdf(writer, document, _GaroSero);
		}

		float coord[] = new float[4];
		calcPdfCoord(document, _GaroSero, coord);
		_SaveCellToPdf(writer, document, _GaroSero, coord[0], coord[1], coord[2], coord[3], false);
	}

	/**
	 * Builds a PdfApiImageBuilder from the raw bytes, the indexing key, the placement options and
	 * the corner coordinates, then draws it with PdfApiBitmap. The image is decoded first only
	 * when bit 0x40000 of commonFlag2 is set. A link is attached only for hyperlink type 1 with a
	 * non-empty target.
	 */
	public void _SaveCellToPdf(PdfWriter writer, Document document, byte _GaroSero, float startX, float startY, float endX, float endY, boolean isBgImage) {
		if ((reportInfo.commonFlag2 & 0x40000 )> 0) {
			retrieveBufferedImage();
		}

		PdfApiImageBuilder builder = new PdfApiImageBuilder()
			.setExportInfo(reportGenerator.getReportInfo().exportInfo)
			.setWriter(writer)
			.setStartX(startX)
			.setStartY(startY)
			.setEndX(endX)
			.setEndY(endY)
			.setImgData(pDataMover, hGifFile)
			.setbProportion(_bProportion)
			.setImgIndexingKey(imgIndexingKey)
			.setBgImage(isBgImage)
			.setAlignType(_AlignType)
			.setVAlignType(_VAlignType)
			.setCommonParamFlag(reportInfo.commonParamFlag);

		if (_Hyperlink != null && _Hyperlink.nType == 1 && _Hyperlink.m_szTarget != null
				&& !_Hyperlink.m_szTarget.s.isEmpty()) {
			builder.setHyperLinkUrl(_Hyperlink.m_szTarget.s);
		}
		PdfApiBitmap pdfApiBitmap = new PdfApiBitmap(builder);
		pdfApiBitmap.draw();
	}

	/**
	 * Infers the format from the file extension, ignoring case: .jpg and .jpeg, .bmp, .gif and
	 * .png. Any other extension returns 0.
	 */
	int getImageType(String imgFileName) {
		imgFileName = imgFileName.toLowerCase();
		if (imgFileName.endsWith(".jpg") || imgFileName.endsWith(".jpeg")) {
			return JPEG;
		} else if (imgFileName.endsWith(".bmp")) {
			return BMP_UNCOMPRESSED;
		} else if (imgFileName.endsWith(".gif")) {
			return GIF;
		} else if (imgFileName.endsWith(".png")) {
			return PNG;
		}
		return 0;
	}

	/**
	 * Infers the format from the leading signature bytes and returns JPEG, BMP_UNCOMPRESSED, GIF,
	 * PNG or TIFF. Arrays too short to match a signature, and unmatched contents, return 0.
	 */
	int getImageTypeFromContents(byte[] imgFileContents) {
		if (imgFileContents.length >= 4 && imgFileContents[0] == (byte)0xFF && imgFileContents[1] == (byte)0xD8 && imgFileContents[2] == (byte)0xFF
				&& (imgFileContents[3] == (byte)0xE0 || imgFileContents[3] == (byte)0xE1)) {
			return JPEG;
		} else if (imgFileContents.length >= 2 && imgFileContents[0] == 'B' && imgFileContents[1] == 'M') {
			return BMP_UNCOMPRESSED;
		} else if (imgFileContents.length >= 3 && imgFileContents[0] == 'G' && imgFileContents[1] == 'I' && imgFileContents[2] == 'F') {
			return GIF;
		} else if (imgFileContents.length >= 4 && imgFileContents[0] == (byte)0x89 && imgFileContents[1] == 0x50 && imgFileContents[2] == 0x4E && imgFileContents[3] == 0x47) {
			return PNG;
		} else if (imgFileContents.length >= 3 && imgFileContents[0] == 'I' && imgFileContents[1] == 'I' && imgFileContents[2] == '*') {
			return TIFF;
		}
		return 0;
	}

	/**
	 * Moves the raw bytes into the shared indexing map. The key is derived from hGifFile, or from
	 * pDataMover when hGifFile is null, unless a key already exists. An existing entry under that
	 * key is kept, so identical images share one stored copy. Both local byte fields are then
	 * cleared, and with no bytes and no key nothing happens.
	 */
	public void	putImageDataToMap() {
		if(imgIndexingKey == null) {
			if(hGifFile != null) {
				imgIndexingKey = Global.genUUIDStrFromBytes(hGifFile);
			}else if(pDataMover != null) {
				imgIndexingKey = Global.genUUIDStrFromBytes(pDataMover);
			}else return;
		}

		if(reportInfo.exportInfo.imgIndexingMap.get(imgIndexingKey) == null) {
			reportInfo.exportInfo.imgIndexingMap.put(imgIndexingKey, new ImageIndexingInfo(hGifFile, pDataMover));
		}
		pDataMover = null;
		hGifFile = null;
	}

	/**
	 * Copies a map entry's bytes back into the matching local field. hGifFile takes priority, and
	 * only one of the two fields is set.
	 */
	private void retrieveByteArrayImageData(ImageIndexingInfo imageIndexingInfo) {
		if (imageIndexingInfo.hGifFile != null) {
			this.hGifFile = imageIndexingInfo.hGifFile;
		} else if (imageIndexingInfo.pDataMover != null) {
			this.pDataMover = imageIndexingInfo.pDataMover;
		}
	}

	/**
	 * Does nothing while local bytes are present or no indexing map exists. Otherwise it restores
	 * the bytes stored under imgIndexingKey.
	 */
	private void retrieveImageDataFromMap() {
		if (hGifFile != null || pDataMover != null || reportInfo.exportInfo.imgIndexingMap == null) return;

		ImageIndexingInfo imageIndexingInfo = reportInfo.exportInfo.imgIndexingMap.get(imgIndexingKey);
		if(imageIndexingInfo != null) retrieveByteArrayImageData(imageIndexingInfo);
	}

	/**
	 * Fetches the bytes back from the map if needed, then decodes them once. An existing
	 * bufferedImage is kept, and an empty hGifFile is skipped.
	 */
	public void retrieveBufferedImage(){
		retrieveImageDataFromMap();		//retrieve pDataMover, hGifFile
		if(bufferedImage == null) {
			if (hGifFile != null && hGifFile.length > 0) {
				this.retrieveBufferedImage(hGifFile);
			} else if (pDataMover != null) {
				this.retrieveBufferedImage(pDataMover);
			}
		}
	}

	/**
	 * Decodes the bytes into bufferedImage. Undecodable WMF data is rendered by KMetaPict, which
	 * replaces the raw data with PNG bytes in pDataMover and sets comp_type to PNG. On an
	 * IOException the bytes are converted to PNG through Aspose.Imaging and decoded again. Errors
	 * are logged at level 2 when bit 0x40000 of commonFlag2 is set, and at level 32 otherwise.
	 */
	private void retrieveBufferedImage(byte[] byteArr) {
		int msgLevel = 32;
		if ((reportInfo.commonFlag2 & 0x40000) > 0) {
			msgLevel = 2;
		}
		ByteArrayInputStream byteStream = null;
		try {
			this.bufferedImage = Global.createBufferedImage(byteArr, msgLevel);
			if (this.bufferedImage == null && this.comp_type == WMF) {
				KMetaPict tmpKMetaPictObj = new KMetaPict((byte)28, 0,0,0,0, this.reportGenerator);

				tmpKMetaPictObj.setMeta_file(byteArr);

				bufferedImage = tmpKMetaPictObj.GetBufferedImage(true);
				hGifFile = null;
				pDataMover = tmpKMetaPictObj.GetImageFilePNG();
				comp_type = PNG;
			}
		} catch (IOException e) {
			byteStream = new ByteArrayInputStream(byteArr);
			if (byteStream == null)
				return;
			KMetaPict.CheckLicense();
			byteStream.reset();
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			com.aspose.imaging.Image image = null;
			try {
				// A failed Aspose conversion is ignored and leaves out empty. The following decode
				// then logs the error and leaves bufferedImage unchanged.
				image = com.aspose.imaging.Image.load(byteStream);
				image.save(out, new PngOptions());
			} catch (Exception e1) {

			} finally {
				if (image != null) {
					image.dispose();
				}
				try {
					if (byteStream != null)
						byteStream.close();
				} catch (Exception ee) {
				}
				try {
					out.close();
				} catch (Exception ee) {
				}

			}

			try {
				this.bufferedImage = Global.createBufferedImage(out.toByteArray());

			} catch (Exception ex) {
				CxLogger.getInstance().MessageBoxRD(ex.toString(), null, msgLevel, ex);
			}
		} catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD("Image Exception - " + e.toString(), null, msgLevel, e);
		}
	}

	public String getImgIndexingKey() {
		return imgIndexingKey;
	}

	/**
	 * Returns the raw bytes, pDataMover first, after fetching them from the map. For WMF, or when
	 * no raw bytes exist, it re-encodes the already decoded image as PNG or JPEG. It returns null
	 * when there is no decoded image or the encoding fails.
	 */
	public byte[] retrieveImageBinaryData() {
		retrieveImageDataFromMap();

		if(this.comp_type != WMF) {		// WMF data is re-encoded from the rendered image
			if (this.pDataMover != null) {
				return this.pDataMover;
			} else if (this.hGifFile != null) {
				return this.hGifFile;
			}
		}

		if (bufferedImage != null) {
			byte[] ImageData = null;		
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			try {
				String formatName = "jpeg";
				if(this.comp_type == WMF){		
					formatName = "png";
				}
				ImageIO.write(bufferedImage, formatName, baos);
				ImageData = baos.toByteArray();
			} catch (IOException e) {
			}

			return ImageData;
		} else {
			return null;
		}
	}

	/**
	 * Ensures the image is registered in the indexing map. When no key exists yet, the image is
	 * decoded, re-encoded as PNG into hGifFile with comp_type PNG, and pDataMover is cleared, so
	 * the map always stores PNG for such objects. A decode failure returns without registering.
	 */
	public void putImageDataToMapForMML() {
		if(imgIndexingKey == null) {	//image retrieve API 에서 discontinue 하게 조회 가능한 경우 등록
			retrieveBufferedImage();
			if(bufferedImage == null) return;

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				ImageIO.write(bufferedImage, "png", baos);
				baos.close();
			} catch (IOException e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			}
			this.hGifFile = baos.toByteArray();
			pDataMover = null;
			this.comp_type = PNG;
		}
		putImageDataToMap();
	}

	/**
	 * Exports this object to a PPT sheet as a free-standing image, with no table row or cell.
	 */
	public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero) {
		_SaveCellToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero);
	}

	public void _SaveCellToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero) {		
		_SaveTableToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, null, null);
	}

	/**
	 * Adds the image to a PPT sheet or a table cell. Without image data outside a table row, the
	 * object is exported as a plain frame. Otherwise the frame is drawn first when there are
	 * margins. The image is then placed at _newRect, or at _ObjRect for proportion 3, converted
	 * with GetPptX and GetPptY.
	 */
	public void _SaveTableToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero, PoiPptLib.XSLFTableRow tableRow, TblCell pCell) {
		if (pDataMover == null && hGifFile == null && imgIndexingKey == null ) {
			if(tableRow == null) {
				super._SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero);
				return;
			}
		} else {
			if (((iMarginLeft > 0 || iMarginTop > 0 || iMarginRight > 0 || iMarginBottom > 0)
					&& !m_bDonotDrawFrame)) {
				super._SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero);
			}
		}

		if (Global.isSSRD || (_newRect.top == 0 && _newRect.bottom == 0
				&& _newRect.left == 0 && _newRect.right == 0)) {
			_ResetCoord();
		}

		RECT tmpRect;
		if (_bProportion == 3) {
			tmpRect = _ObjRect;
		}else {
			tmpRect = _newRect;
		}

		PptApiBuilder builder = new PptApiBuilder().setpCell(pCell)
				.setTableRow(tableRow).setPoiPptLib(poiPptLib).setSheet(sheet)
				.setStartX(pptApiGlobal.GetPptX(tmpRect.left))
				.setStartY(pptApiGlobal.GetPptY(tmpRect.top))
				.setEndX(pptApiGlobal.GetPptX(tmpRect.right))
				.setEndY(pptApiGlobal.GetPptY(tmpRect.bottom))
				.setReportInfo(reportInfo).setImgData(pDataMover, hGifFile)
				.setImgType(comp_type).setImgIndexingKey(imgIndexingKey);
		PptApiImage pptApiImage = null;
		// On the server side each call gets a new PptApiImage. Otherwise the shared instance from
		// getInstance is used.
		if (Global.isSSRD) {
			pptApiImage = new PptApiImage();
		} else {
			pptApiImage = PptApiImage.getInstance();
		}
		pptApiImage.buildAndDraw(builder);
	}
}
