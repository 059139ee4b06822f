/*
 * Frame subclass flagged with _bNoDisplayObj = 1 that adds only its own wrapping to KFrame's
 * storage. Saving writes the S_BACKIMAGE marker and braces around KFrame's data. Restoring reads
 * section headers and hands the one the code marks as the frame section to KFrame. MRRML output
 * wraps KFrame's output in BackImage tags.
 */
package m2soft.javard.object;

import java.io.IOException;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.MrrmlWriter;

public class KBackImage extends KFrame {

    public KBackImage(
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
		os.putB(S_BACKIMAGE);
		os.PutChar('{');
		super._SaveYou(os);
		os.PutChar('}');
	}
	
	@Override
	public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		
		int iType = 0, iLen;
		MrdHeader h = new MrdHeader();

		// Reads headers until _Skip returns false or a header's hash type is 0; each other section
		// is passed to _GetToken along with its size.
		while(Global._Skip(is)){
			Global._GetHeader(is, h);
			iType = h.getHashType();
			iLen  = h.getSize();
			if(iType == 0) break;
			switch(iType) {

				// frame section
				case 2252:
					super._RestoreYou(is);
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
		writer.writeStartTag("BackImage");
		super.saveMrrml(writer);
		writer.writeEndTag("BackImage");
	}
};
