/*
 * Frame object that is never displayed, since its constructor sets _bNoDisplayObj. It is saved
 * under the S_WATERCODE marker and written to MRRML inside a WaterCode element. On restore its
 * rectangle is copied into reportInfo.exportInfo.rectCertIssuer, and PDF export only sets the
 * hasWaterCode flag on the same export info.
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
import m2soft.javard.util.MrrmlWriter;

public class KWaterCode extends KFrame{

	public KWaterCode(byte Name, int X1, int Y1, int X2, int Y2,ReportGenerator reportGenerator) {
		
		super(Name, X1, Y1, X2, Y2,reportGenerator);
		_bNoDisplayObj=1;
	}
	
	@Override
	public void _SaveYou(DohStreamBuf os)throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException{
		os.putB(S_WATERCODE);
		os.PutChar('{');
		
		super._SaveYou(os);
		
		os.PutChar('}');
	}	
        @Override
	public void _RestoreYou(DohStreamBuf is)throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException,Exception{
            MrdHeader h=new MrdHeader();
            while(Global._Skip(is)){
              Global._GetHeader(is,h);
              int iType=h.getHashType(),iLen=h.getSize();
              if(iType==0)return;
              switch(iType){
                  case 2252  :
                      super._RestoreYou(is);
                      // A RECT is created only on first use; later restores overwrite its four
                      // edges in place, so any holder of that RECT sees the latest rectangle.
                      if(reportInfo.exportInfo.rectCertIssuer==null) {
                          reportInfo.exportInfo.rectCertIssuer = new RECT(this._ObjRect);
                      } else {
                          reportInfo.exportInfo.rectCertIssuer.left = this._ObjRect.left;
                          reportInfo.exportInfo.rectCertIssuer.top = this._ObjRect.top;
                          reportInfo.exportInfo.rectCertIssuer.right = this._ObjRect.right;
                          reportInfo.exportInfo.rectCertIssuer.bottom = this._ObjRect.bottom;
                      }
                      break;
                  default :
                      Global._GetToken(is,true,iLen);
                      break;
              }
            }
	}

    @Override
    public void saveMrrml(MrrmlWriter writer) throws Exception {
        writer.writeStartTag("WaterCode");
        super.saveMrrml(writer);
        writer.writeEndTag("WaterCode");
    }
    
    @Override
    public void _SaveToPdf(PdfWriter writer, Document document, byte _GaroSero,int nPageNum) {
        // Draws nothing into the PDF; it only records in the export info that the report contains
        // this object.
        reportInfo.exportInfo.hasWaterCode = true;
    }
    
}
