/*
 * Wraps one export parameter of an SAP RFC function as a CSapRfcParam, stored in the stream as a
 * block that nests the parameter's own block. _RestoreYou hands each parameter token to
 * m_rfcParam._RestoreYou and discards any other token.
 */
package m2soft.javard.model;

import java.io.IOException;
import java.io.Writer;

import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.util.MrrmlWriter;

public class CSapRfcExport implements Constants {
	public CSapRfcParam m_rfcParam;

	public CSapRfcExport()
	{
		m_rfcParam = new CSapRfcParam();
	}
	
	public void Copy(CSapRfcExport org)
	{
		// Copies field values into the existing m_rfcParam instead of sharing org's object.
		m_rfcParam.Copy(org.m_rfcParam);
	}
	
	public void Reset()
	{
		m_rfcParam.Reset();
	}

    public void saveMml(Writer writer) throws IOException {
    }
	
    public void _SaveYou(DohStreamBuf os) throws IOException {
		os.putB( S_SAP_RFC_EXPORT );
		os.PutChar( '{' );
		m_rfcParam._SaveYou( os );
		os.PutChar( '}' );
	}

	public void _RestoreYou( DohStreamBuf is ) throws IOException {
		MrdHeader h = new MrdHeader();
		int type;
		int len;


		Reset();
		while( Global._Skip( is ) ) {
			Global._GetHeader( is, h );
			type = h.getHashType();
			len = h.getSize();

			if (type == 0)
				break;
			
			switch( type ) {
            case 3113: // parameter
            	// If the block holds several parameter tokens, each one overwrites the previous
            	// one, and the last one wins.
            	m_rfcParam._RestoreYou( is );
				break;
			default:
				Global._GetToken( is, true, len );
				break;
			}
		}
	}
	
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		
    }
}
