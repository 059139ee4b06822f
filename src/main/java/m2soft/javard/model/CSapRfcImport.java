/*
 * Pairs an import parameter definition with its value text. The value is stored raw here and
 * expanded later, when CSapRfc._GetDllParam passes it through reportInfo._ChangeQueryStr and
 * shapes it by the parameter's type. _SaveYou writes the nested parameter block and the value only
 * when the value is non-empty. _RestoreYou reads both back after a Reset, so a missing value token
 * leaves the value empty.
 */
package m2soft.javard.model;

import java.io.IOException;
import java.io.Writer;

import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.util.MrrmlWriter;

public class CSapRfcImport implements Constants {
	public CSapRfcParam m_rfcParam;
	/**
	 * An empty value counts as unset: an optional parameter then falls back to its default or is
	 * left out of the call.
	 */
	public String m_szValue;

	public CSapRfcImport()
	{
		m_rfcParam = new CSapRfcParam();
		m_szValue = "";
	}
	
	public void Copy(CSapRfcImport org)
	{
		m_rfcParam.Copy(org.m_rfcParam);
		m_szValue = org.m_szValue;
	}
	
	public void Reset()
	{
		m_rfcParam.Reset();
		m_szValue = "";
	}

    public void saveMml(Writer writer) throws IOException {
    }
	
    public void _SaveYou(DohStreamBuf os) throws IOException {
		os.putB( S_SAP_RFC_IMPORT );
		os.PutChar( '{' );
		m_rfcParam._SaveYou( os );
		if( m_szValue.length() != 0 ) os.putTokenLEnc( S_SAP_RFC_IMPORT_VALUE, m_szValue );
		os.PutChar( '}' );
	}

	public void _RestoreYou( DohStreamBuf is ) throws IOException {
		MrdHeader h = new MrdHeader();
		MrdToken t;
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
            	m_rfcParam._RestoreYou( is );
				break;
			case 3114: // value
				t = Global._GetToken( is, false, len );
				// Decrypted in place before reading, which pairs with putTokenLEnc in _SaveYou.
				Global._ByteDecryption( t.getData(), len );
				m_szValue = t.getString();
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
