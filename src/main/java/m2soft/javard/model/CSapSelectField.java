/*
 * Keeps three strings, a table, column and alias name, and carries them through Copy, Reset and a
 * brace-delimited token block. _SaveYou writes the block, _RestoreYou reads it back, and empty
 * names are not written. The reader resets first, so an omitted name comes back empty.
 */
package m2soft.javard.model;

import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.util.MrrmlWriter;

public class CSapSelectField implements Constants {
	public String 		m_szTableName		= "";
	public String 		m_szColumnName		= "";
	public String 		m_szAliasName		= "";

public CSapSelectField() {}

	public void Copy(CSapSelectField org)
	{
		m_szTableName 	= org.m_szTableName;
		m_szColumnName 	= org.m_szColumnName;
		m_szAliasName 	= org.m_szAliasName;
	}

	public void Reset() 
	{ 
		m_szTableName 	= "";
		m_szColumnName 	= "";
		m_szAliasName 	= "";
	}
	
	public void saveMml(java.io.Writer writer) throws java.io.IOException	{};
	public void saveMrrml(MrrmlWriter writer) throws Exception   	{};
	

	/**
	 * Each non-empty name is written with putTokenLEnc; all three fields must be non-null because
	 * length() is called on each.
	 */
	public void _SaveYou(DohStreamBuf os)throws java.io.IOException
	{

			os.putB(S_SAP_OPENSQL_SELECTFIELD);
			os.PutChar('{');

			if(m_szTableName.length() != 0) 	
			{
				os.putTokenLEnc(S_SAP_OPENSQL_SELECTFIELD_TABNAME, m_szTableName); 
			}
			if(m_szColumnName.length() != 0) 		
			{
				os.putTokenLEnc(S_SAP_OPENSQL_SELECTFIELD_COLNAME, m_szColumnName); 
			}
			if(m_szAliasName.length() != 0) 		
			{
				os.putTokenLEnc(S_SAP_OPENSQL_SELECTFIELD_ALIASNAME, m_szAliasName); 
			}

			os.PutChar('}');
	}

	/**
	 * Loops until _Skip fails or a header with hash type 0 arrives. Each name token is decrypted
	 * in place and then decoded as a string, and a repeated token overwrites the earlier value.
	 */
	public void _RestoreYou(DohStreamBuf is)throws java.io.IOException
	{
			int type;
			int len;
			MrdHeader h = new MrdHeader();
			MrdToken token = null;

			Reset();

			while(true)
			{
				if(!Global._Skip(is)) break;

				Global._GetHeader(is,h);
	
				type = h.getHashType();
				len = h.getSize();

				if(type == 0) break;

				// hash types of the tokens written by _SaveYou
				switch(type) 
				{

					case 3460:
						token = Global._GetToken(is,false,len);
						Global._ByteDecryption(token.getData(),len);
						m_szTableName = token.getString();
						break;
					case 3461: 
						token = Global._GetToken(is,false,len);
						Global._ByteDecryption(token.getData(),len);
						m_szColumnName = token.getString();
						break;
					case 3463:	
						token = Global._GetToken(is,false,len);
						Global._ByteDecryption(token.getData(),len);
						m_szAliasName = token.getString(); 		
						break;

					// Unrecognised hash types are still passed to _GetToken with the flag true and
					// ignored, so the loop carries on past them.
					default:
					token = Global._GetToken(is,true,len); 	
					break;
				}

			}
		
		}
	}
