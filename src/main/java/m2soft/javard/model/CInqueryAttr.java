/*
 * Holds the settings of one inquery input item and moves them between three forms. The forms are
 * the MRD token stream (`_RestoreYou` reads it and `_SaveYou` writes it) and an "IQ" markup
 * element written by `writeMml`. `writeMml` calls `getVarListInQuery`, which uses
 * `getVarListInString` to list the variables the query or stored-procedure parameters refer to.
 * Set `reportInfo` before `_RestoreYou`, because a restored dataset is built with it. Set it
 * before `writeMml` too, or the "ds" attribute is skipped.
 */
package m2soft.javard.model;

import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.datasource.StringCodec;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.mrd.Select_Object;
import m2soft.javard.util.MmlWriter;

public class CInqueryAttr implements Constants
{
	/**
	 * Passed to the `Select_Object` created on restore, and searched for the data source service
	 * name in `writeMml`.
	 */
	public ReportInfo reportInfo;
	public DocumentInfo documentInfo;

	/**
	 * Written as "db" only when positive; any nonzero value also stops `writeMml` from writing
	 * dataset, query and parameter output.
	 */
	public int m_nType;

	/**
	 * Written as an encoded "qr" attribute only when the dataset has none of the SP, EJB, Rules or
	 * ProFrame flags set.
	 */
	public String		m_szQuery="";

	public String		m_szColnameShow="";

	public String		m_szColnameInquery="";

	public String		m_szTooltip="";

	public int			m_nComboWidth;

	public String	m_szSaveQuery="";

	/**
	 * Selects the control: 0 writes the dataset and column attributes, 1 writes ty="tf", 2 writes
	 * ty="ca" and enables the format, color and language fields.
	 */
	public int			m_nCtlType;

	public boolean				m_bUserInputLimit;

	public boolean				m_bMultiSelect;

	public boolean				m_bCaption;

	public boolean				m_bWrapping;

	// Select Object
	public Select_Object			kDataset;
	
	// Variable index, -1 when m_szVarname is used
	public int			m_nVarname;

	/**
	 * Used as the variable reference only while `m_nVarname` is -1.
	 */
	public java.lang.String			m_szVarname;

	/**
	 * Saved only when greater than zero.
	 */
	public int			m_nCmode;

	public boolean				m_bRequired;

	//validate
	public String	m_szValidate="";

	//result validate
	public String		m_szValidateResult="";

	public String	m_szFormatInquery="";

	public String	m_szFormatShow="";

	/**
	 * Gates saving of all five calendar colors; it takes effect only when `m_nCtlType` is 2.
	 */
	public boolean				m_bDefColor;

	// Calendar
	public int				m_crMonthBk;

	// Calendar
	public int				m_crText;

	// Calendar
	public int				m_crTitleBk;

	// Calendar
	public int				m_crTitleText;

	// Calendar
	public int				m_crTrailingText;

	/**
	 * Saved only when positive, and it also gates saving `m_szLocaleLang`.
	 */
	public int		m_nLangauageIdx;

	public String	m_szLocaleLang;

	/**
	 * Sets `kDataset` before `_Init`, which clears it again, so a new item starts with no dataset.
	 */
	public CInqueryAttr() {
		kDataset=null;
		_Init();
	};

	/**
	 * Resets everything except the query, column names, tooltip and the two list flags, which keep
	 * their current values.
	 */
	public void _Init() {
		kDataset=null;
		m_nVarname=-1;
		m_szVarname="";
		m_nType=0;
		m_nComboWidth=0;
		m_nCtlType=0;
		m_bCaption=false;
		m_bWrapping=false;
		m_nCmode=0;
		m_bRequired=false;
		m_szValidate="";
		m_szFormatInquery="";
		m_szFormatShow="";
		m_nLangauageIdx=0;
		m_szLocaleLang="";
		m_bDefColor=false;
		// Default colors are built with `Global.RGB`; they are expected to be non-negative so that
		// `_SaveYou` writes them when `m_bDefColor` is set.
		m_crMonthBk=Global.RGB(255,255,255);
		m_crText=Global.RGB(0,0,0);
		m_crTitleBk=Global.RGB(8,36,107);
		m_crTitleText=Global.RGB(255,255,255);
		m_crTrailingText=Global.RGB(132,130,132);
	}


	public void writeMml(MmlWriter writer) throws Exception
	{
		writer.writeStartTag("IQ",false);

		// The stored index is zero-based, but the written form is one-based; for example,
		// `m_nVarname` 2 is written as "$3".
		if (m_nVarname == -1)
			writer.writeAttribute("va",m_szVarname);
		else
			writer.writeAttribute("va","$"+(m_nVarname+1));

		if(m_nCtlType == 1)
		{
			writer.writeAttribute("ty","tf");
		}
		else if(m_nCtlType==2)
		{
			writer.writeAttribute("ty","ca");
		}

		// The tooltip doubles as the caption and is written only when `m_bCaption` is set.
		if(m_bCaption && m_szTooltip.length()>0)
		{
			writer.writeAttribute("ca",m_szTooltip);
		}

		if(m_bRequired)
			writer.writeAttribute("rq",1);

		if(m_bUserInputLimit)			
			writer.writeAttribute("il",1);

		if(m_bMultiSelect)	
			writer.writeAttribute("mu",1);

		if(m_nType > 0)
			writer.writeAttribute("db",m_nType);


		// Dataset attributes are written only for control type 0 with no `m_nType`, and only when
		// a dataset exists.
		if(m_nCtlType==0 && m_nType==0 && kDataset!=null)
		{
			int dsNameIndex=0;

			// `_DSNameInx` is one-based; a value of 0 or less maps to list index 0, and 3 maps to
			// 2.
			if(kDataset._DSNameInx>0)
				dsNameIndex= kDataset._DSNameInx -1;
			// If the service list is missing or the index falls beyond its size, "ds" is left out.
			if(reportInfo!=null && reportInfo.datasourceInfo.serviceNameList!=null && dsNameIndex<reportInfo.datasourceInfo.serviceNameList.GetSize())
			{
				writer.writeAttribute("ds",reportInfo.datasourceInfo.serviceNameList.GetAt(dsNameIndex));
			}

			// A stored procedure writes its encoded name as "sp"; only a plain query (no SP, EJB,
			// Rules or ProFrame flag) writes "qr".
			if(kDataset._bCheckSP==1)
			{
				if(kDataset._StProc!=null)
				{
					String enc = new String(StringCodec.encrypt_11(kDataset._StProc._Name,"utf-8"));
					writer.writeAttribute("sp",enc);
				}
			}
			else if(kDataset._bCheckSP==0 && kDataset._bCheckEJB==0 && kDataset._bCheckRules==0 && kDataset._bCheckProFrame==0)
			{
				String enc = new String(StringCodec.encrypt_11(m_szQuery,"utf-8"));
				writer.writeAttribute("qr",enc);
			}

			// The variables found are joined into "pv"; for example, ["id","$2"] becomes "id,$2".
			ArrayList<String> varList = new ArrayList<String>();
			getVarListInQuery(varList);
			
			int size=varList.size();
			if(size>0)
			{
				String str="";
				
				for(int i=0;i<size;i++)
				{
					str+=varList.get(i)+",";
				}
				
				// Drops the trailing comma left by the loop; this is reached only when at least
				// one variable exists.
				str=str.substring(0,str.length()-1);
				
				writer.writeAttribute("pv",str);
			}
		}

		// Control type 0 writes the show and inquery column names even when they are empty, while
		// type 2 writes only its non-empty formats and locale.
		if(m_nCtlType==0)
		{
			writer.writeAttribute("sd",m_szColnameShow);

			writer.writeAttribute("ad",m_szColnameInquery);
		}
		else if(m_nCtlType==2)
		{
			if(m_szFormatShow.length()>0)
				writer.writeAttribute("sc",m_szFormatShow);

			if(m_szFormatInquery.length()>0)
				writer.writeAttribute("ac",m_szFormatInquery);

			if(m_szLocaleLang.length()>0)
				writer.writeAttribute("cl",m_szLocaleLang);
		}

		// Closes the start tag after all attributes so that child elements can follow.
		writer.write(">");	

		// Stored-procedure parameters go into child elements; the condition matches the one that
		// wrote "sp" above.
		if(m_nCtlType==0 && m_nType==0 && kDataset!=null && kDataset._bCheckSP==1)
		{
			writer.writeStartTag("IQSP_PALIST");

			if(kDataset._StProc!=null)
			{
				for(int i=0;i<kDataset._StProc._nInputParam;i++)
				{
					// Only parameters with `nColType` 1 or 2 are emitted, which is the same filter
					// `getVarListInQuery` applies.
					if(kDataset._StProc._lpInputParam[i].nColType==1 || kDataset._StProc._lpInputParam[i].nColType==2)
					{
						writer.writeStartTag("IQSP_PA",false);

						String enc;
						
						// A parameter flagged by `nCheckNull` sends the encoded marker "#SETNULL#"
						// instead of its value.
						if(kDataset._StProc._lpInputParam[i].nCheckNull==0)
							enc = new String(StringCodec.encrypt_11(kDataset._StProc._lpInputParam[i].pszValue,"utf-8"));
						else
							enc =new String(StringCodec.encrypt_11("#SETNULL#","utf-8"));
						
						writer.writeAttribute("va",enc);

						writer.write(">");

						writer.writeEndTag("IQSP_PA");
					}
				}
			}

			writer.writeEndTag("IQSP_PALIST");
		}

		writer.writeEndTag("IQ");

	}

	// Collects the variables used by the query or the stored procedure parameters
	public boolean getVarListInQuery(ArrayList<String> varList)
	{
		// Returns false for a null dataset or list; otherwise the list is cleared, and true is
		// returned even when nothing is found.
		if(kDataset==null || varList==null)
			return false;

		varList.clear();

		// For a stored procedure, it scans each qualifying parameter value that is not flagged
		// null and merges the names without duplicates across parameters.
		if(kDataset._bCheckSP==1)
		{
			if(kDataset._StProc!=null)
			{
				for(int i=0;i<kDataset._StProc._nInputParam;i++)
				{
					if((kDataset._StProc._lpInputParam[i].nColType==1 || kDataset._StProc._lpInputParam[i].nColType==2) && kDataset._StProc._lpInputParam[i].nCheckNull==0)
					{
						ArrayList<String> paramVarList = new ArrayList<String>();

						getVarListInString(kDataset._StProc._lpInputParam[i].pszValue,paramVarList);

						int size=paramVarList.size();

						for(int j=0;j<size;j++)
						{
							String var= paramVarList.get(j);
							if(varList.contains(var)==false)
								varList.add(var);
						}
					}
				}
			}
		}
		else if(kDataset._bCheckSP==0  && kDataset._bCheckEJB==0 && kDataset._bCheckRules==0 && kDataset._bCheckProFrame==0)
		{
			// For a plain query, it scans the query text; EJB, Rules and ProFrame datasets leave
			// the list empty.
			getVarListInString(m_szQuery,varList);
		}

		return true;
	}

	// Collects ":(name)" and "$n" variables found in the string
	public boolean getVarListInString(String str,ArrayList<String> varList)
	{
		// Works in two passes. The first pulls names out of ":(name)" and removes those spans; the
		// second finds "$" followed by digits. For example, "a=:(id) and b=$2 or c=$2" yields
		// ["id","$2"].
		if(str==null || varList==null)
			return false;

		String tmpStr=str;

		StringBuilder s = new StringBuilder();

		// Text outside each ":(...)" is copied into `s`, so a "$" inside parentheses is not
		// counted in the second pass.
		int idx1 = tmpStr.indexOf(":(");
		while(idx1!=-1)
		{
			s.append(tmpStr.substring(0,idx1));
			tmpStr=tmpStr.substring(idx1+2,tmpStr.length());
			
			int idx2 = tmpStr.indexOf(")"); 
			// An unclosed ":(" stops the first pass; the text after it, minus the ":(", still goes
			// to the "$" scan.
			if(idx2==-1)
				break;

			String field = tmpStr.substring(0,idx2);

			if(varList.contains(field)==false)
				varList.add(field);

			tmpStr=tmpStr.substring(idx2+1,tmpStr.length());

			idx1 = tmpStr.indexOf(":(");
		}

		if(tmpStr.length()>0)
			s.append(tmpStr);

		// The "$" scan runs over the text with the parenthesised names removed.
		tmpStr=s.toString();

		idx1 = tmpStr.indexOf('$');
		
		int len=tmpStr.length();

		while(idx1!=-1)
		{
			String field="$";
			
			idx1++;
			
			// Collects the digits after "$"; a bare "$" with no digits adds the name "$".
			while(idx1<len && Character.isDigit(tmpStr.charAt(idx1)))
				field+=tmpStr.charAt(idx1++);

			if(varList.contains(field)==false)
				varList.add(field);
			
			// Resumes after the digits; at the end of the string, `indexOf` returns -1 and the
			// loop ends.
			idx1 = tmpStr.indexOf('$',idx1);			
		}

		return true;

	}

	// Saves the inquery item to the MRD stream.
	public void _SaveYou(DohStreamBuf os) throws IOException
	{
		// Writes the item as a brace-delimited block of tokens. Empty strings and false flags are
		// left out, so a restore keeps their defaults. Text fields go through `putTokenLEnc`,
		// apart from the variable name.
		os.putB(S_INQUERY_ITEM);
		os.PutChar('{');

		// Variable name
		os.putToken(S_INQUERY_VARNAME,m_nVarname);

		if(m_szVarname.length()>0) os.putTokenL(S_INQUERY_VARNAME_RV,m_szVarname);

		os.putToken(S_INQUERY_ADDITEMTYPE,m_nType);

		//Query
		if(m_szQuery.length()>0) os.putTokenLEnc(S_INQUERY_QUERY,m_szQuery);

		if(m_szColnameShow.length()>0) os.putTokenLEnc(S_INQUERY_COLNAMESHOW,m_szColnameShow);

		if(m_szColnameInquery.length()>0) os.putTokenLEnc(S_INQUERY_COLNAMEINQUERY,m_szColnameInquery);

		//ToolTip
		if(m_szTooltip.length()>0) os.putTokenLEnc(S_INQUERY_TOOPTIP,m_szTooltip);

		//Dataset
		if(kDataset!=null) kDataset._SaveYou(os);

		//Width
		os.putToken(S_INQUERY_COMBOWIDTH,m_nComboWidth);

		//Type
		os.putToken(S_INQUERY_CTLTYPE,m_nCtlType);

		if(m_bUserInputLimit) os.putToken(S_INQUERY_USERINPUTLIMIT,1);

		//Multi-select
		if(m_bMultiSelect) os.putToken(S_INQUERY_MULTISELECT,1);

		if(m_bCaption) os.putToken(S_INQUERY_CAPTION,1);

		if(m_bWrapping) os.putToken(S_INQUERY_WRAPPING,1);

		if(m_nCmode>0) os.putToken(S_INQUERY_CMODE,m_nCmode);

		//Required
		if(m_bRequired) os.putToken(S_INQUERY_REQUIRED,1);

		//Validate
		if(m_szValidate.length()>0) os.putTokenLEnc(S_INQUERY_VALIDATE,m_szValidate);

		// Calendar formats, colors and language
		if (m_nCtlType == 2) {
			//String of Inquery

			if(m_szFormatInquery.length()>0) os.putTokenLEnc(S_INQUERY_FORMATINQUERY,m_szFormatInquery);

			//String of Show

			if(m_szFormatShow.length()>0) os.putTokenLEnc(S_INQUERY_FORMATSHOW,m_szFormatShow);

			// The colors are written only together with the flag that turns them on.
			if(m_bDefColor)
			{
				os.putToken(S_INQUERY_DEFCOLOR,1);

				// A color is written only when its value is not negative.
				if(m_crMonthBk>=0)
				{
					String	strTemp = Global._FormatRGB(m_crMonthBk);
					os.putTokenLEnc(S_INQUERY_CRMONTHBK,strTemp);
				}

				if(m_crText>=0)
				{
					String	strTemp = Global._FormatRGB(m_crText);
					os.putTokenLEnc(S_INQUERY_CRTEXT,strTemp);
				}

				if(m_crTitleBk>=0)
				{
					String	strTemp = Global._FormatRGB(m_crTitleBk);
					os.putTokenLEnc(S_INQUERY_CRTITLEBK,strTemp);
				}

				if(m_crTitleText>=0)
				{
					String	strTemp = Global._FormatRGB(m_crTitleText);
					os.putTokenLEnc(S_INQUERY_CRTITLETEXT,strTemp);
				}

				if(m_crTrailingText>=0)
				{
					String	strTemp = Global._FormatRGB(m_crTrailingText);
					os.putTokenLEnc(S_INQUERY_CRTRAILINGTEXT,strTemp);
				}

			}

			// The locale string is saved only alongside a positive language index.
			if(m_nLangauageIdx>0)
			{
				os.putToken(S_INQUERY_LANGUAGEIDX,m_nLangauageIdx);

				//String of Locale Language
				if(m_szLocaleLang.length()>0) os.putTokenLEnc(S_INQUERY_LOCALELANGUAGE,m_szLocaleLang);
			}
		}

		os.PutChar('}');
	};
	

	// Loads the inquery item from the MRD stream.
	public void _RestoreYou(DohStreamBuf is) throws IOException
	{
		int lLen,iType;

		String		lpTmp;
		MrdHeader h=new MrdHeader();
		MrdToken t;

		// Reads tokens until `_Skip` fails or a header with type 0 appears. Each case value is a
		// hash type that selects one field, and the switch handles tokens in any order.
		while (Global._Skip(is)) {
			// Retrieve the token length and the type of the token
			Global._GetHeader(is,h);
			iType = h.getHashType();
			lLen = h.getSize();

			if(iType==0)
				break;

			// Store data according to the type
			switch (iType) {
			case	2351:
			{
				t = Global._GetToken(is,false,lLen);
				m_nVarname = t.getInt();
				break;
			}
			case	2427:
			{
				t = Global._GetToken(is,false,lLen);
				m_szVarname = t.getString();
				break;
			}
			case	2352:
			{
				t = Global._GetToken(is,false,lLen);
				m_nType = t.getInt();
				break;
			}
			case	2353:
			{
				t = Global._GetToken(is,false,lLen);
				m_nComboWidth = t.getInt();
				break;
			}
			case	2345:
			{
				t = Global._GetToken(is,false,lLen);
				// Encoded tokens are decrypted in place in the token buffer before `getString`,
				// which matches the `putTokenLEnc` writes.
				Global._ByteDecryption(t.getData(),lLen);
				m_szQuery=t.getString();
				break;
			}
			case	2346:
			{
				t = Global._GetToken(is,false,lLen);
				Global._ByteDecryption(t.getData(),lLen);
				m_szColnameShow=t.getString();
				break;
			}
			case	2347:
			{
				t = Global._GetToken(is,false,lLen);
				Global._ByteDecryption(t.getData(),lLen);
				m_szColnameInquery=t.getString();
				break;
			}
			case	2348:
			{
				t = Global._GetToken(is,false,lLen);
				Global._ByteDecryption(t.getData(),lLen);
				m_szTooltip = t.getString();
				break;
			}
			case	2127:
			{
				t = Global._GetToken(is,false,lLen);
				m_nCtlType = t.getInt();
				break;
			}
			case	2871:
			{
				t = Global._GetToken(is,false,lLen);
				// Any positive stored value turns the flag on.
				m_bUserInputLimit =(t.getInt()>0);
				break;
			}
			case	3827:
			{
				t = Global._GetToken(is,false,lLen);
				m_bMultiSelect =(t.getInt()>0);
				break;
			}
			case	2133:
			{
				t = Global._GetToken(is,false,lLen);
				m_bCaption =(t.getInt()>0);
				break;
			}
			case	2132:
			{
				t = Global._GetToken(is,false,lLen);
				m_bWrapping =(t.getInt()>0);
				break;
			}
			case	3154:
			{
				t = Global._GetToken(is,false,lLen);
				m_nCmode = t.getInt();
				break;
			}
			case	3155:
			{
				t = Global._GetToken(is,false,lLen);
				m_bRequired =(t.getInt()>0);
				break;
			}
			case	3156:
			{
				t = Global._GetToken(is,false,lLen);
				Global._ByteDecryption(t.getData(),lLen);
				m_szValidate = t.getString();
				break;
			}
			case	3176:
			{
				t = Global._GetToken(is,false,lLen);
				Global._ByteDecryption(t.getData(),lLen);
				m_szFormatInquery=t.getString();
				break;
			}
			case	3177:
			{
				t = Global._GetToken(is,false,lLen);
				Global._ByteDecryption(t.getData(),lLen);
				m_szFormatShow = t.getString();
				break;
			}
			case	3190:
			{
				t = Global._GetToken(is,false,lLen);
				m_bDefColor =(t.getInt()>0);
				break;
			}
			case	3178:
			{
				//Month background color
				t = Global._GetToken(is,false,lLen);

				Global._ByteDecryption(t.getData(),lLen);

				lpTmp=t.getString();
				// Color tokens hold a decrypted color string that `_RGBFromString` turns back into
				// an int.
				m_crMonthBk=Global._RGBFromString(lpTmp);
				break;
			}
			case	3179:
			{
				//Text color
				t = Global._GetToken(is,false,lLen);

				Global._ByteDecryption(t.getData(),lLen);

				lpTmp=t.getString();
				m_crText=Global._RGBFromString(lpTmp);
				break;		
			}
			case	3180:
			{
				//Title background color
				t = Global._GetToken(is,false,lLen);

				Global._ByteDecryption(t.getData(),lLen);

				lpTmp=t.getString();
				m_crTitleBk=Global._RGBFromString(lpTmp);
				break;
			}
			case	3181:
			{
				//Title text color
				t = Global._GetToken(is,false,lLen);

				Global._ByteDecryption(t.getData(),lLen);

				lpTmp=t.getString();
				m_crTitleText=Global._RGBFromString(lpTmp);
				break;
			}
			case	3182:
			{
				//Trailing text color
				t = Global._GetToken(is,false,lLen);

				Global._ByteDecryption(t.getData(),lLen);

				lpTmp=t.getString();
				m_crTrailingText=Global._RGBFromString(lpTmp);
				break;
			}
			case	3188:
			{
				t = Global._GetToken(is,false,lLen);
				m_nLangauageIdx = t.getInt();
				break;
			}
			case	3189:
			{
				t = Global._GetToken(is,false,lLen);
				Global._ByteDecryption(t.getData(),lLen);
				m_szLocaleLang=t.getString();
				break;
			}
			case	2173:
			{
				// Replaces any current dataset. `Select_Object` reads its own nested block from
				// the same stream and needs `reportInfo` to be set already.
				kDataset = new Select_Object(reportInfo);
				kDataset._RestoreYou(is);
				break;
			}
			default:
				// Unknown tokens are read with the skip flag so that the stream stays aligned.
				t = Global._GetToken(is,true,lLen);
				break;
			}
		}
	};
}
