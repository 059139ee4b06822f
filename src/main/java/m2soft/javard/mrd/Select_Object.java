/*
 * Holds the parts of one dataset query (clause texts, field lists, sub-report strings and integer
 * options) and converts them to and from a DohStreamBuf token stream. _SaveYou writes the
 * S_DATASET tag and then _SaveYou2, which writes each non-empty text part as a length-prefixed
 * token and each positive option as an integer token. Text is encrypted byte-wise when the
 * document's _bEncrypt flag is set. _RestoreYou first calls Reset, then reads headers and
 * dispatches on each header's hash type until the stream runs out or a zero type appears. The
 * nested StProc_Object and CSapQuery read their own tokens from the same stream, so the encryption
 * flag must be the same when saving and restoring.
 */
package m2soft.javard.mrd;

import java.io.IOException;
import java.io.Writer;

import m2soft.javard.model.CSapQuery;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.StProc_Object;
import m2soft.javard.util.MrrmlWriter;

public class Select_Object implements Constants
{
	/**
	 * Each clause list is saved only when its string array has at least one entry, so an empty
	 * list leaves no token and reads back empty after Reset.
	 */
	public RWArrayString _Select;
	public RWArrayString _From;
	public RWArrayString _Where;
	public RWArrayString _Orderby;
	public RWArrayString _Groupby;
	public RWArrayString _Having;
	
	/**
	 * Saved and restored like the clause lists; on restore, trailing whitespace is trimmed from
	 * _VField only.
	 */
	public RWArrayString _VField;
	public RWArrayString _SField;
	public String   _pSubRptFile;
	public String   _pSubRptParam;
	/**
	 * Integer options: _SaveYou2 writes each one only when it is above zero, so zero or negative
	 * values are not stored and keep whatever value the object already had when it is read back.
	 */
	public int       _FreeSql; 
	public int 		 _topN;
	public int _DSNameInx;
	public int 		 _bCheckSP;
	public int 		 _bCheckEJB;
	public int 		 _bCheckRules;
	public int 		 _bCheckWS;
	public int 		 _bCheckProFrame;
	public int		 _bColInfoExecQuery;
	public StProc_Object _StProc;
	public int 		 _bCheckCache;
	public int 		 _bCheckCacheDate;
	public int 		 _CacheDate;
	public int 		 _bUsePrepareST;
	public int 		 _bReuseData;
	public int		 _nIndexReuseSQL;
	public CSapQuery _SapQuery;
	public ReportInfo reportInfo;	

	/**
	 * Starts with every list empty, every option 0 and both sub-report strings null, and creates
	 * fresh nested StProc and SapQuery objects bound to the same reportInfo.
	 */
	public Select_Object(ReportInfo reportInfo)
	{
		this.reportInfo = reportInfo;
		_Select = new RWArrayString();
		_From = new RWArrayString();
		_Where = new RWArrayString();
		_Orderby = new RWArrayString();
		_Groupby = new RWArrayString();
		_Having = new RWArrayString();
		_VField = new RWArrayString();
		_SField = new RWArrayString();
		_pSubRptFile = null;
		_pSubRptParam = null;
		_FreeSql = 0;
		_topN = 0;
		_DSNameInx = 0;
		_bCheckSP = 0;
		_bCheckEJB = 0;
		_bCheckRules = 0;
		_bCheckWS = 0;
		_bCheckProFrame = 0;
		_bColInfoExecQuery = 0;
		_bCheckCache = 0;
		_bCheckCacheDate = 0;
		_CacheDate = 0;
		_bUsePrepareST = 0;
		_bReuseData = 0;
		_nIndexReuseSQL = 0;
		_StProc = new StProc_Object();
		_SapQuery = new CSapQuery(reportInfo);
	}
	
	/**
	 * Only reportInfo is set here; the lists and nested objects stay null, so callers must assign
	 * them before calling Reset, _SaveYou2 or _RestoreYou.
	 */
	public Select_Object(Select_Object Data)
	{
		this.reportInfo = Data.reportInfo;	
	}
	
	/**
	 * Shallow copy: the lists and the StProc and SapQuery objects are shared with Data, so a Reset
	 * or restore on either object also changes the other.
	 */
	public Select_Object(Select_Object Data, boolean copy)
	{
		this.reportInfo = Data.reportInfo;
		_Select = Data._Select;
		_From = Data._From;
		_Where = Data._Where;
		_Orderby = Data._Orderby;
		_Groupby = Data._Groupby;
		_Having = Data._Having;
		_VField = Data._VField;
		_SField = Data._SField;
		if (Data._pSubRptFile != null)
		{
			_pSubRptFile = Data._pSubRptFile;
		}
		if (Data._pSubRptParam != null)
		{
			_pSubRptParam = Data._pSubRptParam;
		}
		_FreeSql = Data._FreeSql;
		_topN = Data._topN;
		_DSNameInx = Data._DSNameInx;
		_bCheckSP = Data._bCheckSP;
		_bCheckEJB = Data._bCheckEJB;
		_bCheckRules = Data._bCheckRules;
		_bCheckWS = Data._bCheckWS;
		_bCheckProFrame = Data._bCheckProFrame;
		_bColInfoExecQuery = Data._bColInfoExecQuery;
		_bCheckCache = Data._bCheckCache;
		_bCheckCacheDate = Data._bCheckCacheDate;
		_CacheDate = Data._CacheDate;
		_bUsePrepareST = Data._bUsePrepareST;
		_bReuseData = Data._bReuseData;
		_nIndexReuseSQL = Data._nIndexReuseSQL;
		_StProc = Data._StProc;
		_SapQuery = Data._SapQuery;
		_SapQuery = Data._SapQuery;
	}
	
	/**
	 * Clears the lists, the sub-report strings, _FreeSql and the SAP query; all other options and
	 * _StProc keep their values. _RestoreYou calls this before reading.
	 */
	public void Reset()
	{
		_Select.Reset();
		_From.Reset();
		_Where.Reset();
		_Orderby.Reset();
		_Groupby.Reset();
		_Having.Reset();
		_VField.Reset();
		_SField.Reset();
		_FreeSql = 0;
		_SapQuery.Reset();
		_pSubRptFile = null;
		_pSubRptParam = null;		
	}

	public void saveMml(Writer writer) throws IOException{}

	/**
	 * _SaveYou2 writes the same block without this leading tag.
	 */
	public void _SaveYou (DohStreamBuf os) throws IOException
	{
		os.putB(S_DATASET);
		_SaveYou2 (os);
	}
	
	public void _SaveYou2 (DohStreamBuf os) throws IOException
	{
		byte [] val = null;
		
		os.PutChar('{');
		if (_Select.strArray.GetSize() > 0)           //_Select
		{ 
			// GetContent flattens the list into one string, which is encoded in the stream's
			// charset and then encrypted in place. _RestoreYou reverses this only when it sees the
			// same _bEncrypt value.
			val = _Select.GetContent().getBytes(Global.getCharset(os.getCharset()));
			if(reportInfo.documentInfo._bEncrypt)
				Global._ByteEncryption(val, val.length);
			
			os.putTokenL(S_SELECT, val);
		}
		
		if (_From.strArray.GetSize() > 0)           //_From
		{
			val = _From.GetContent().getBytes(Global.getCharset(os.getCharset()));
			if(reportInfo.documentInfo._bEncrypt)
				Global._ByteEncryption(val, val.length);
			os.putTokenL(S_FROM, val);
		}
		
		if (_Where.strArray.GetSize() > 0)           //_Where
		{
			val = _Where.GetContent().getBytes(Global.getCharset(os.getCharset()));
			if(reportInfo.documentInfo._bEncrypt)
				Global._ByteEncryption(val, val.length);
			os.putTokenL(S_WHERE, val);
		}
		
		if (_Orderby.strArray.GetSize() > 0)           //_Orderby
		{
			val = _Orderby.GetContent().getBytes(Global.getCharset(os.getCharset()));
			if(reportInfo.documentInfo._bEncrypt)
				Global._ByteEncryption(val, val.length);
			os.putTokenL(S_ORDERBY, val);
		}
		
		if (_Groupby.strArray.GetSize() > 0)           //_Groupby
		{
			val = _Groupby.GetContent().getBytes(Global.getCharset(os.getCharset()));
			if(reportInfo.documentInfo._bEncrypt)
				Global._ByteEncryption(val, val.length);
			os.putTokenL(S_GROUPBY, val);
		}
		
		if (_Having.strArray.GetSize() > 0)           //_Having
		{
			val = _Having.GetContent().getBytes(Global.getCharset(os.getCharset()));
			if(reportInfo.documentInfo._bEncrypt)
				Global._ByteEncryption(val, val.length);
			os.putTokenL(S_HAVING, val);
		}
		if (_VField.strArray.GetSize() > 0)           //_VField
		{
			val = _VField.GetContent().getBytes(Global.getCharset(os.getCharset()));
			if(reportInfo.documentInfo._bEncrypt)
				Global._ByteEncryption(val, val.length);
			os.putTokenL(S_VFIELD, val);
		}
		if (_SField.strArray.GetSize() > 0)           //_SField
		{
			val = _SField.GetContent().getBytes(Global.getCharset(os.getCharset()));
			if(reportInfo.documentInfo._bEncrypt)
				Global._ByteEncryption(val, val.length);
			os.putTokenL(S_SFIELD, val);
		}
		if(_FreeSql > 0)
			os.putToken(S_FREESQL,  _FreeSql);

		// Each of these four flags, when positive, is followed by the stored-procedure block. If
		// several are set, the block is written once per flag, and on restore each copy resets and
		// reloads _StProc, so the last copy read wins.
		if(_bCheckSP > 0)
		{
			os.putToken(S_CHECKSP,         _bCheckSP);
			_StProc._SaveYou(os);
		}

		if(_bCheckEJB > 0)
		{
			os.putToken(S_CHECKEJB,        _bCheckEJB); 
			_StProc._SaveYou(os);
		}

		if(_bCheckRules > 0)
		{
			os.putToken(S_CHECKRULES,      _bCheckRules); 
			_StProc._SaveYou(os);
		}

		// Unlike the neighbouring flags, _bCheckWS writes only its own value, with no
		// stored-procedure block.
		if(_bCheckWS > 0)
			os.putToken(S_CHECKWS,      _bCheckWS); 

		if(_bCheckProFrame > 0)
		{
			os.putToken(S_CHECKPROFRAME,      _bCheckProFrame); 
			_StProc._SaveYou(os);
		}
		if(_topN > 0)
			os.putToken(S_NUM_TOPN,  _topN);
		if(_DSNameInx > 0)
			os.putToken(S_DSNAMESERVER,  _DSNameInx);
		if(_bCheckCache > 0)
			os.putToken(S_CHECKCACHE,  _bCheckCache); 
		if(_bCheckCacheDate > 0)
			os.putToken(S_CHECKCACHEDATE,  _bCheckCacheDate); 
		if(_CacheDate > 0)
			os.putToken(S_CACHEDATE,  _CacheDate); 
		if(_bUsePrepareST > 0)
			os.putToken(S_USEPREPAREST,  _bUsePrepareST); 
		if(_bReuseData > 0)
			os.putToken(S_REUSESQLDATA,  _bReuseData); 			
		if(_nIndexReuseSQL > 0)
			os.putToken(S_INDEXREUSESQL,  _nIndexReuseSQL);
		if(_bColInfoExecQuery > 0)
			os.putToken(S_COLINFOEXECQUERY,  _bColInfoExecQuery);
		// The sub-report strings are written only when non-null, encoded and encrypted the same
		// way as the clause lists.
		if (_pSubRptFile != null) 
		{
			val = _pSubRptFile.getBytes(Global.getCharset(os.getCharset()));
			if(reportInfo.documentInfo._bEncrypt)
				Global._ByteEncryption(val, val.length);
			os.putTokenL(S_SUBRPTFILENAME, val);
		}
		if (_pSubRptParam != null) 
		{
			val = _pSubRptParam.getBytes(Global.getCharset(os.getCharset()));	
			if(reportInfo.documentInfo._bEncrypt)
				Global._ByteEncryption(val, val.length);
			os.putTokenL(S_SUBRPTPARAM, val);
		}
		os.PutChar('}');
	}
	
	/**
	 * Tokens are matched by type, not by position, so the order in which _SaveYou2 writes them
	 * does not matter here.
	 */
	public void _RestoreYou (DohStreamBuf is) throws IOException
	{
		int iType, iLength;
		MrdHeader h = new MrdHeader();
		MrdToken t;
		String szTmp;

		Reset ();

		while (Global._Skip(is))
		{
			Global._GetHeader(is, h);
			iType	= h.getHashType();
			iLength	= h.getSize();
			// A header of type 0 ends this block even when more data follows in the stream.
			if (iType == 0)	break;

			// case labels are the hash values of the token names
			switch (iType)
			{
			// Integer tokens are never encrypted, so they are read directly.
			case 2194:
				t = Global._GetToken(is, false, iLength);
				_DSNameInx = t.getInt();			
				break;
			
			case 2649:
				t = Global._GetToken (is, false, iLength);
				// The token's data bytes are decrypted in place before getString reads them,
				// mirroring the encryption applied in _SaveYou2.
				if(reportInfo.documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), iLength);
				_Select.SetContent(t.getString());
				break;

			case 2621:
				t = Global._GetToken(is, false, iLength);
				if(reportInfo.documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), iLength);
				_From.SetContent(t.getString());
				break;

			case 2280:
				t = Global._GetToken(is, false, iLength);
				if(reportInfo.documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), iLength);
				_Groupby.SetContent(t.getString());
				break;

			case 2769:
				t = Global._GetToken(is, false, iLength);
				if(reportInfo.documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), iLength);
				_Where.SetContent(t.getString());
				break;

			case 2531:
				t = Global._GetToken(is, false, iLength);
				if(reportInfo.documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), iLength);
				_Orderby.SetContent(t.getString());
				break;

			case 2297:
				t = Global._GetToken(is, false, iLength);
				if(reportInfo.documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), iLength);
				_Having.SetContent(t.getString());
				break;

			case 2736:
				t = Global._GetToken(is, false, iLength);
				if(reportInfo.documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), iLength);
				szTmp = t.getString();		

				// Scans back from the end for the last non-whitespace character. For example, "a,b
				// \r\n" stops at 'b' and stores "a,b". If the text is all spaces, tabs or line
				// breaks, nothing is stored and _VField stays empty from Reset.
				for (int i = szTmp.length()-1; i >= 0; i--)
				{
					char ch = szTmp.charAt(i);
					if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n')
					{
						szTmp = szTmp.substring(0, i + 1);
						_VField.SetContent(szTmp);
						break;
					}
				}
				break;

			case 2284:
				t = Global._GetToken(is, false, iLength);
				if(reportInfo.documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), iLength);
				_SField.SetContent(t.getString());
				break; 

			case 2251:
				t = Global._GetToken(is, false, iLength);
				_FreeSql = t.getInt();
				break;
			
			case 3208:
				t = Global._GetToken(is, false, iLength);
				if(reportInfo.documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), iLength);
				_pSubRptFile = t.getString();
				break;

			case 3209:
				t = Global._GetToken(is, false, iLength);
				if(reportInfo.documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), iLength);
				_pSubRptParam = t.getString();
				break;

			case 2682:
				t = Global._GetToken(is, false, iLength);			
				_topN = t.getInt();
				break;
						
			case 2864:
				t = Global._GetToken(is, false, iLength); 
				_bCheckSP = t.getInt();
				break;
				
			case 2865:
				t = Global._GetToken(is, false, iLength); 
				_bCheckEJB = t.getInt();
				break;
				
			case 2874:
				t = Global._GetToken(is, false, iLength); 
				_bCheckRules = t.getInt();
				break;
				
			case 3306:
				t = Global._GetToken(is, false, iLength); 
				_bCheckWS = t.getInt();
				break;
				
			case 3394:
				t = Global._GetToken(is, false, iLength); 
				_bCheckProFrame = t.getInt();
				break;
				
			case 2869:
				t = Global._GetToken(is, false, iLength); 
				_bCheckCache = t.getInt();
				break;
				
			case 2870:
				t = Global._GetToken(is, false, iLength); 
				_bCheckCacheDate = t.getInt();
				break;
				
			case 2873:
				t = Global._GetToken(is, false, iLength); 
				_CacheDate = t.getInt();
				break;
			case 3152:
				t = Global._GetToken(is, false, iLength); 
				_bUsePrepareST = t.getInt();
				break;				
			case 3174:
				t = Global._GetToken(is, false, iLength); 
				_bReuseData = t.getInt();
				break;				
			case 3175:
				t = Global._GetToken(is, false, iLength); 
				_nIndexReuseSQL= t.getInt();
				break;
			// No token is read here; the nested object consumes its own tokens from the same
			// stream after its Reset.
			case 2855:
				_StProc.Reset();
				_StProc._RestoreYou(is);
				break;

			case 2282:
				t = Global._GetToken(is, false, iLength);
				_bColInfoExecQuery = t.getInt();	
				break;
			case 2287:
				_SapQuery.Reset();
				_SapQuery._RestoreYou(is);
				break;
			// An unrecognised token's payload is consumed and discarded, so the next header is
			// read from the right position.
			default:
				Global._GetToken(is, true, iLength);
				break;
			}
		}
		// Whatever the stream held, prepared statements stay off unless the document's ServiceType
		// is 12.
		if(reportInfo.documentInfo.ServiceType  != 12)
			_bUsePrepareST = 0;
	}

	public void saveMrrml(MrrmlWriter writer) throws Exception {}
}
