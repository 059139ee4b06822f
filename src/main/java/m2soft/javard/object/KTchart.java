/*
 * Frame object stored in the stream under the S_TCHART marker with the superclass data in braces.
 * Restoring scans headers, passes type 2252 to the superclass and skips every other entry by its
 * size.
 */
package m2soft.javard.object;

import java.io.IOException;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.MrrmlWriter;

public class KTchart extends KFrame{
	public KTchart(byte Name,int X1,int Y1,int X2,int Y2,ReportGenerator reportGenerator){
        super(Name,X1,Y1,X2,Y2,reportGenerator);
	}
	@Override
	public KTchart clone() throws CloneNotSupportedException{
		KTchart clone=(KTchart) super.clone();
		return clone;
	}
	@Override
	public void _SaveYou(DohStreamBuf os)throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException{
		os.putB(S_TCHART);
		os.PutChar('{');
		
		super._SaveYou(os);
		
		os.PutChar('}');
	}
        @Override
	public void _RestoreYou(DohStreamBuf is)throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException,Exception{
            MrdHeader h=new MrdHeader();
		// Ends when Global._Skip returns false or a type 0 header appears; returning here has the
		// same effect as breaking out of the loop.
		while(Global._Skip(is)){
			Global._GetHeader(is,h);
			int iType=h.getHashType(),iLen=h.getSize();
			if(iType==0)return;
			if(iType==2252){
				super._RestoreYou(is);
			}else
				Global._GetToken(is,true,iLen);
		}
	}
    @Override
    public void saveMrrml(MrrmlWriter writer) throws Exception {
        
    }
}
