/*
 * Keeps two parallel name lists, a show list and an inquery list, plus the selected name and
 * selected show name. `_SaveYou` joins each list into one comma-separated token and `_RestoreYou`
 * splits them back. `writeMml` and `saveMrrml` write nothing.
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

public class CInqueryContent implements Constants
{
	public CStringArray	arryShowName = new CStringArray();
	public String	szSeledName="";
	public CStringArray	arryInqueryName = new CStringArray();
	public String	szSeledShowName="";

	public void writeMml(Writer writer) throws Exception
	{
		return;
	}
	
	// Saves the inquery content to the MRD stream.
	public void _SaveYou(DohStreamBuf os) throws IOException
	{
		StringBuilder	szStr = new StringBuilder();
		StringBuilder	szStrInq = new StringBuilder();
		// The loop reads `arryInqueryName` at each show index, so it needs at least as many
		// entries as `arryShowName`.
		int		i,arryShowNameSize = arryShowName.GetSize();

		for(i = 0; i<arryShowNameSize; i++)
		{
			szStr.append(arryShowName.GetAt(i));
			szStrInq.append(arryInqueryName.GetAt(i));
			// Commas go only between entries; for example, ["A","B"] becomes "A,B".
			if(i != arryShowNameSize-1)
			{
				//if not the last one, attach a comma as the separation character 
				szStr.append(",");
				szStrInq.append(",");
			}
		}

		os.putB(S_INQUERYCT);
		os.PutChar('{');

		// Empty lists write no token.
		if(szStr.length()>0)
		{
			os.putTokenL(S_INQUERYCT_LIST,szStr.toString());
		}

		if(szSeledName.length()>0)
		{
			os.putTokenLEnc(S_INQUERYCT_SELED,szSeledName);
		}

		if(szStrInq.length()>0)
		{
			os.putTokenL(S_INQUERYCT_LISTINQ,szStrInq.toString());
		}

		if(szSeledShowName.length()>0)
		{
			os.putTokenLEnc(S_INQUERYCT_SELEDSHOW,szSeledShowName);
		}

		os.PutChar('}');
	}

	// Loads the inquery content from the MRD stream.
	public void _RestoreYou(DohStreamBuf is) throws IOException
	{
		int		iType,iLength;
		MrdHeader h=new MrdHeader();
		MrdToken t;
		String	szTmp;
		CStringArray	arryTmp = new CStringArray();
		int		i,arryTmpSize;
		String Delimeter_comma=",";

		while (Global._Skip(is)) {

			Global._GetHeader(is, h);
			iType = h.getHashType();
			iLength = h.getSize();

			if(iType==0)
				break;

			switch (iType) {
			case 2433: 
				t= Global._GetToken(is,false,iLength);
				// comma separated list
				arryTmp.RemoveAll();
				Global._Tokenizer(t.getString(), Delimeter_comma , arryTmp );
				arryTmpSize = arryTmp.GetSize();
				for(i = 0; i<arryTmpSize; i++)
				{
					szTmp =	arryTmp.GetAt(i);
					arryShowName.Add(szTmp);
				}

				break;

			case 2434:
				t= Global._GetToken(is,false,iLength);
				// Selected names are stored encoded and are decrypted in place before being read.
				Global._ByteDecryption(t.getData(),iLength);
				szSeledName=t.getString();
				break;

			case 2436:

				t= Global._GetToken(is,false,iLength);
				arryTmp.RemoveAll();
				Global._Tokenizer(t.getString(), Delimeter_comma , arryTmp );
				arryTmpSize = arryTmp.GetSize();
				for(i = 0; i<arryTmpSize; i++)
				{
					szTmp =	arryTmp.GetAt(i);
					arryInqueryName.Add(szTmp);
				}
				break;

			case 3205: 
				t= Global._GetToken(is,false,iLength);
				Global._ByteDecryption(t.getData(),iLength);
				szSeledShowName=t.getString();
				break;

			default:
				// Unknown tokens are skipped so that the stream stays aligned.
				t= Global._GetToken(is,true,iLength);
				break;
			}

		}
	}

	public void saveMrrml(MrrmlWriter writer) throws Exception
	{

	}
}
