/*
 * Frame subclass flagged with _bNoDisplayObj = 1 whose stored layout feeds PDF export. Saving
 * wraps KFrame's data in an S_CERTISSUER marker and braces. Restoring also copies the frame
 * rectangle into reportInfo.exportInfo.rectCertIssuer. At PDF time it marks the export as having a
 * water code and, when saveCIFile is set, draws a temporary image file for the page over the frame
 * rectangle through a KBitmap.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;

import m2soft.javard.model.RECT;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MrrmlWriter;

public class KCertIss extends KFrame {

	public KCertIss(
	    byte    Name,
	    int  X1,
	    int  Y1,
	    int  X2,
	    int  Y2,
		ReportGenerator			reportGenerator
	)
	{
		super(Name, X1, Y1, X2, Y2, reportGenerator);
		_bNoDisplayObj = 1; 
	}
	
	@Override
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
		os.putB(S_CERTISSUER);
		os.PutChar('{');
		super._SaveYou(os);
		os.PutChar('}');
	}
	
	@Override
	public void  _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		int iType = 0, iLen;
		MrdHeader h = new MrdHeader();
	
		while(Global._Skip(is)){
			Global._GetHeader(is, h);
			iType = h.getHashType();
			iLen  = h.getSize();
			if(iType == 0) break;
			switch(iType) {
		
				// frame section
				case 2252:
					super._RestoreYou(is);
					// The first restore creates the RECT; later restores update its fields in
					// place, so any object already holding that RECT sees the new bounds.
					if (reportInfo.exportInfo.rectCertIssuer == null) reportInfo.exportInfo.rectCertIssuer = new RECT(this._ObjRect);
					else
					{
						reportInfo.exportInfo.rectCertIssuer.left 	= this._ObjRect.left;  
						reportInfo.exportInfo.rectCertIssuer.top 		= this._ObjRect.top;  
						reportInfo.exportInfo.rectCertIssuer.right 	= this._ObjRect.right;  
						reportInfo.exportInfo.rectCertIssuer.bottom 	= this._ObjRect.bottom;  	
					}
					break;
				default:
					Global._GetToken(is, true, iLen);
					break;
			};
		}
		
		return ;
	}	
	
	@Override
	public void saveMrrml(MrrmlWriter writer) throws Exception
	{
		writer.writeStartTag("CertIssUser");
		super.saveMrrml(writer);
		writer.writeEndTag("CertIssUser");
	}

	@Override
	public void _SaveToPdf(PdfWriter writer, Document document, byte _GaroSero, int nPageNum)
	{
		// Set before the saveCIFile check, so it is true even when no image is drawn.
		reportInfo.exportInfo.hasWaterCode = true;
		
		KBitmap tmpBitmap;
		String szImgFileName;
		
		if( reportInfo.exportInfo.saveCIFile == null )
			return;
		
		try
		{
			// The file name is saveCIFile plus default_ and the page number with the cover count
			// removed: page 3 gives default_3.tmp when _bCover is 1 and default_4.tmp when it is
			// 0.
			szImgFileName = reportInfo.exportInfo.saveCIFile + "default" + "_" + (nPageNum - documentInfo._bCover + 1) + ".tmp";

			tmpBitmap = new KBitmap((byte)23,
											this._ObjRect.left, 
											this._ObjRect.top, 
											this._ObjRect.right, 
											this._ObjRect.bottom, 
											szImgFileName, 
											1, 
											null, 
											reportGenerator,
											null,
											true,
											true);

			tmpBitmap.iMarginTop = tmpBitmap.iMarginBottom = tmpBitmap.iMarginLeft = tmpBitmap.iMarginRight = 0;
			tmpBitmap._SaveToPdf(writer, document, _GaroSero, nPageNum);
			
		} 
		catch (Exception ex)
		{		
			// Failures are logged through CxLogger and not rethrown, so the caller returns
			// normally.
			String strErrorMsg = "[KCertIss] _SaveToPdf Exception" + ex.getMessage();
			CxLogger.getInstance().MessageBoxRD(strErrorMsg, Global.msgTitle, 2, ex);
		}
	}
}
