/*
 * Holds one RFC parameter description and moves it between three forms. The plain SAP_RFC_PARAM
 * record is handled by the two Copy overloads and _GetData, and a brace-delimited token stream by
 * _SaveYou and _RestoreYou. Reset defines the default for every field, and both stream methods
 * depend on it. _SaveYou skips any field still at its default, and _RestoreYou calls Reset before
 * reading, so each skipped field comes back at that same default.
 */
package m2soft.javard.model;

import m2soft.javard.datasource.SAP_RFC_PARAM;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.util.MrrmlWriter;

public class CSapRfcParam implements Constants{
	public String 	m_szParameter			= "";
	public String 	m_szTableName			= "";
	public String 	m_szFieldName			= "";
	public String 	m_szParamText			= "";
	public String 	m_szDefault				= "";
	public int 	m_nPosition;
	public int 	m_nOffset;
	public int 	m_nLength;

	/**
	 * Defaults to 'I' after Reset and is written to the stream only when it differs from that.
	 */
	public char 	m_cParamClass;

	/**
	 * Defaults to 'C' after Reset and is written to the stream only when it differs from that.
	 */
	public char 	m_cExid;

	/**
	 * Defaults to ' ' after Reset and is written to the stream only when it differs from that.
	 */
	public char 	m_cOptional;

	/**
	 * Calls Reset so the three flags start at 'I', 'C' and ' ' instead of the char zero value,
	 * which would otherwise be written out as non-default.
	 */
	public CSapRfcParam () {Reset();}	
	
	public void Copy (CSapRfcParam org)	
	{
		m_szParameter	= org.m_szParameter;	
		m_szTableName	= org.m_szTableName;
		m_szFieldName	= org.m_szFieldName;
		m_szParamText	= org.m_szParamText;	
		m_szDefault	= org.m_szDefault; 	

		m_nPosition	= org.m_nPosition;	
		m_nOffset	= org.m_nOffset;
		m_nLength	= org.m_nLength;

		m_cParamClass	= org.m_cParamClass;
		m_cExid 	= org.m_cExid;  	
		m_cOptional	= org.m_cOptional;
	}

	/**
	 * String references are taken as they are, so a null string in the record reaches _SaveYou,
	 * which calls length() on every string field and needs them all non-null.
	 */
	public void Copy (SAP_RFC_PARAM rfcParam)	
	{
		m_szParameter	= rfcParam.szParameter;	
		m_szTableName	= rfcParam.szTableName;
		m_szFieldName	= rfcParam.szFieldName;
		m_szParamText	= rfcParam.szParamText;	
		m_szDefault	= rfcParam.szDefault; 	

		m_nPosition	= rfcParam.nPosition;	
		m_nOffset	= rfcParam.nOffset;
		m_nLength	= rfcParam.nLength;

		m_cParamClass	= rfcParam.cParamClass;
		m_cExid 	= rfcParam.cExid;  	
		m_cOptional	= rfcParam.cOptional;
	}

	/**
	 * Builds a new record on each call as the inverse of Copy(SAP_RFC_PARAM), so
	 * Copy(p._GetData()) reproduces p's field values.
	 */
	public SAP_RFC_PARAM _GetData ()	
	{
		SAP_RFC_PARAM rfcParamData = new SAP_RFC_PARAM();
		rfcParamData.szParameter	= m_szParameter;	
		rfcParamData.szTableName	= m_szTableName;
		rfcParamData.szFieldName	= m_szFieldName;
		rfcParamData.szParamText	= m_szParamText;	
		rfcParamData.szDefault		= m_szDefault; 	
	
		rfcParamData.nPosition	= m_nPosition;	
		rfcParamData.nOffset	= m_nOffset;
		rfcParamData.nLength	= m_nLength;
	
		rfcParamData.cParamClass	= m_cParamClass;
		rfcParamData.cExid 	= m_cExid;  	
		rfcParamData.cOptional	= m_cOptional;
		
		return rfcParamData;
	}

	public void Reset() 	
	{ 
		m_szParameter	= "";	
		m_szTableName 	= "";
		m_szFieldName	= "";
		m_szParamText	= "";	
		m_szDefault	= ""; 	
		
		m_nPosition	= 0;	
		m_nOffset	= 0;
		m_nLength	= 0;
	
		m_cParamClass = 'I';
		m_cExid 	= 'C';  	
		m_cOptional	= ' ';
	}
				
	public void 		saveMml(java.io.Writer writer) throws java.io.IOException	{};
	public void 		saveMrrml(MrrmlWriter writer) throws Exception	{};
	
	/**
	 * Writes the block marker, then '{', then one token per non-default field, then '}'. Strings
	 * go through putTokenLEnc and numbers and flags through putToken, and the reader decrypts
	 * exactly the string tokens. For example, a parameter with only a name and position 3 writes
	 * the marker, '{', a name token, a position token and '}'.
	 */
	public void _SaveYou(DohStreamBuf os) throws java.io.IOException	
	{
		os.putB(S_SAP_RFC_PARAM);
		os.PutChar('{');
		
		if(m_szParameter.length() != 0) 
		{ 
			os.putTokenLEnc(S_SAP_RFC_PARAM_PARAMETER, m_szParameter); 
		}
		if(m_szTableName.length() != 0) 
		{ 
			os.putTokenLEnc(S_SAP_RFC_PARAM_TABLENAME, m_szTableName); 
		}
		if(m_szFieldName.length() != 0) 
		{ 
			os.putTokenLEnc(S_SAP_RFC_PARAM_FIELDNAME , m_szFieldName); 
		}
		if(m_szParamText.length() != 0) 
		{ 
			os.putTokenLEnc(S_SAP_RFC_PARAM_PARAMTEXT, m_szParamText); 
		}
		if(m_szDefault.length() != 0) 
		{ 
			os.putTokenLEnc(S_SAP_RFC_PARAM_DEFAULT, m_szDefault); 
		}
		// Zero is the default for position, offset and length, so a real value of 0 is stored by
		// omission and reads back the same way.
		if(m_nPosition != 0) 
		{
			os.putToken(S_SAP_RFC_PARAM_POSITION, m_nPosition); 
		}
		if(m_nOffset != 0) 
		{
			os.putToken(S_SAP_RFC_PARAM_OFFSET, m_nOffset); 
		}
		if(m_nLength != 0) 
		{
			os.putToken(S_SAP_RFC_PARAM_LENGTH, m_nLength); 
		}
		// Flags are compared against the Reset defaults; the reader takes them back with getInt
		// and a cast to char.
		if(m_cParamClass != 'I') 
		{
			os.putToken(S_SAP_RFC_PARAM_PARAMCLASS, m_cParamClass); 
		}
		if(m_cOptional != ' ') 
		{
			os.putToken(S_SAP_RFC_PARAM_OPTIONAL, m_cOptional); 
		}
		if(m_cExid != 'C') 
		{
			os.putToken(S_SAP_RFC_PARAM_EXID, m_cExid); 
		}
		
		os.PutChar('}');
	}
	
	/**
	 * Reads headers until _Skip reports nothing more or a header with hash type 0 arrives. Each
	 * recognised hash type sets one field, so token order in the stream does not matter and a
	 * repeated token overwrites the earlier value.
	 */
	public void _RestoreYou(DohStreamBuf is) throws java.io.IOException {
		int type;
		int len;
		MrdHeader h = new MrdHeader();
		MrdToken token = null;

		// Resetting first makes any field the writer omitted end at its default rather than keep a
		// value from an earlier read.
		Reset();

		while(true)	{
			if(!Global._Skip(is)) break;

			Global._GetHeader(is, h);

			type = h.getHashType();
			len = h.getSize();

			if(type == 0) break;

			// hash types of the tokens written by _SaveYou
			switch(type) {
			case 3121: 
				token = Global._GetToken(is,false, len);
				// String tokens are decrypted in place on the token's bytes before getString, the
				// counterpart of putTokenLEnc on the write side.
				Global._ByteDecryption(token.getData(),len);
				m_szParameter = token.getString();
				break;
			case 3122: 
				token =Global._GetToken(is,false, len);
				Global._ByteDecryption(token.getData(), len);
				m_szTableName = token.getString();
				break;
			case 3123: 
				token =Global._GetToken(is,false, len);
				Global._ByteDecryption(token.getData(), len);
				m_szFieldName = token.getString();
				break;
			case 3124: 
				token =Global._GetToken(is,false, len);
				Global._ByteDecryption(token.getData(),len);
				m_szParamText = token.getString();
				break;
			case 3125: 
				token =Global._GetToken(is,false, len);
				// Numeric tokens are read directly with getInt, with no decryption step.
				m_nPosition = token.getInt();
				break;
			case 3126: 
				token =Global._GetToken(is,false, len);
				m_nOffset = token.getInt();
				break;
			case 3127: 
				token =Global._GetToken(is,false, len);
				m_nLength = token.getInt();
				break;
			case 3128: 
				token =Global._GetToken(is,false, len); 
				Global._ByteDecryption(token.getData(),len);
				m_szDefault = token.getString();
				break;
			case 3129: 
				token =Global._GetToken(is,false, len); 
				m_cParamClass = (char)token.getInt();
				break;
			case 3135: 
				token =Global._GetToken(is,false, len); 
				m_cExid = (char)token.getInt();
				break;
			case 3136: 
				token =Global._GetToken(is,false, len); 
				m_cOptional = (char)token.getInt();
				break;
			// Any other hash type is still handed to _GetToken, with the flag true and the result
			// unused, so an unrecognised token does not end the loop.
			default: 
				token =Global._GetToken(is,true, len); 
				break;
			}
		}
	}
}
