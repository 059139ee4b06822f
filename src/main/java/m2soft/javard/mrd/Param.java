/*
 * Holds one key/value pair taken from a parameter string and reads the value in several forms. It
 * can be read as-is, stripped of its surrounding brackets, as an int, or as a list of tokens split
 * on whitespace or quotes with bracketed groups kept whole. It can also be read as name[value]
 * pairs, which become VARPARAM and MOVEOBJXY arrays. getMOVEOBJXYValue builds on
 * getVARPARAMValues, and the private helpers search the stored value.
 */
package m2soft.javard.mrd;

import java.util.ArrayList;

import m2soft.javard.model.MOVEOBJXY;
import m2soft.javard.model.VARPARAM;
import m2soft.javard.util.CxLogger;

public class Param
{
	String key = null;
	String value = null;

	public Param(String key, String value)
	{
		this.key = key;
		// A null value is stored as "", so the value-reading methods below never see a null value.
		if (value == null )
			value = "";
		this.value = value;
	}

	public String toString() {
		return "key=" + key + " value=" + value;
	}

	public String getKey()
	{
		return key;
	}

	public String getValue()
	{
		return value;
	}

	public boolean hasValue()
	{
		if (value != null && value.length() > 0)
			return true;
		return false;
	}

	public int getKeyHash()
	{
		return key.hashCode();
	}

	public boolean isBracketValue()
	{
		// True when the value starts with '[' and either ends with ']' or has a ']' after index 1;
		// for example "[5]x" qualifies because its last ']' is at index 2.
		if (value.startsWith("[") && ( value.endsWith("]") || value.lastIndexOf(']') > 1) )
			return true;
		return false;
	}

	public String getBracketValue()
	{
		if ( value.endsWith("]") )
		{
			// "[12]" gives "12"; without a trailing ']', the text between the first character and
			// the last ']' is kept, so "[5]x" gives "5".
			return value.substring(1, value.length()-1);
		}
		else
		{
			return value.substring(1, value.lastIndexOf(']'));
		}
	}

	public int getInt()
	{
		try
		{
			int i;
			if (isBracketValue())
				i = Integer.parseInt(getBracketValue());
			else
				i = Integer.parseInt(value);

			return i;
		}
		catch (NumberFormatException e)
		{
			CxLogger.getInstance().MessageBoxRD(e.toString(),null, 32, e);
			// A non-numeric value is logged and yields -1, which cannot be told apart from a
			// parsed "-1".
			return -1;
		}
	}

	public MOVEOBJXY[] getMOVEOBJXYValue()
	{

		VARPARAM[] params = getVARPARAMValues();
		// An empty value gives null and a value with no names gives an empty array; this method
		// turns both into null.
		if (params == null || params.length <= 0)
			return null;
		int numlpMoveObjXY = params.length ;
		MOVEOBJXY[] lpMoveObjXY = new MOVEOBJXY[numlpMoveObjXY];
		Global.initArray( lpMoveObjXY);
		for (int i = 0; i < numlpMoveObjXY; i++)
		{
			VARPARAM param = params[i];
			String szName = param.pVar;
			String szValue = param.pVal;

			lpMoveObjXY[i].pVar = szName ;

			int pos = szValue.indexOf(',') ;
			 // A value without a comma gives distance 0,0, while "10,-5" gives x=10 and y=-5;
			 // non-numeric parts throw NumberFormatException, which is not caught here.
			 if( szValue.length() == 0 || pos == -1 )
			{
				 lpMoveObjXY[i].pDist.x =  lpMoveObjXY[i].pDist.y = 0 ;
			}
			else
			{
				String szTmp0 = szValue.substring(0, pos);
				lpMoveObjXY[i].pDist.x = Integer.parseInt(szTmp0);
				lpMoveObjXY[i].pDist.y = Integer.parseInt(szValue.substring(pos + 1));
			}
		}
		return lpMoveObjXY;
	 }

	public String[] getValues()
	{
		String s = value ;
		// checks the string.
		if( s != null && s.length() != 0 )
		{
			// begins of tokens
			int lpTmp = 0;

			// ends of tokens
			int lpEnd = s.length() - 1;

			ArrayList<String> list = new ArrayList<String>();
			WHILE :
			while( lpTmp <= lpEnd )
			{
				// skips the white spaces
				char c = s.charAt(lpTmp);
				while( (c == ' ' || ( c >= 0x9 && c <= 0x0d )) && lpTmp <= lpEnd )
				{
					lpTmp ++;
					c = s.charAt(lpTmp);
				}
				// finds the variable token.
				switch( c )
				{
				case '[':
				{	// begins with '['
					++lpTmp ;
					int lpTmpOrg = lpTmp;

					// finds the matching ']'.
					int level = 1;
					// level counts nested brackets so that "[a[b]c] d" yields "a[b]c" and then
					// "d"; the outer brackets are left out of the token.
					while( lpTmp <= lpEnd )
					{
						char ch = s.charAt(lpTmp);
						if( ch == ']' && level == 1 )
						{
							lpTmp ++;

							// get the token.
							String szToken = s.substring(lpTmpOrg, lpTmp - 1);

							// add to the list.
							list.add(szToken);
							level--;
							break;
						}
						else if( ch == '[' )
							++level;
						else if( ch == ']' )
							--level;

						++lpTmp;
					}

					// An unclosed bracket makes the rest of the string, after the '[', the last
					// token.
					if( lpTmp > lpEnd && level != 0 )
					{
						String szToken = s.substring(lpTmpOrg);

						// add to the list.
						list.add(szToken);
					}

					continue WHILE;
				}
				default:
				{
					// tokenizing
					String token = null;
					char delim = s.charAt(lpTmp);
					String strDelimit;
					// A leading double or single quote is skipped and that quote becomes the
					// delimiter; any other token is delimited by space, tab or newline.
					if( delim == '\"' )
					{
						strDelimit = "\"";
						lpTmp++;
					}
					else if( delim == '\'' )
					{
						strDelimit = "'";
						lpTmp++;
					}
					else
					{
						strDelimit = " \t\n";	//토큰으로 분리할 문자열 범위를 지정한다.
					}
					token = Global._tcstok(s, lpTmp, strDelimit);
					if( token != null )
					{
						String szToken = token;
						// Moves past the returned token plus one delimiter character.
						lpTmp += szToken.length() +1 ;

						list.add(szToken);
					}
					else
						++lpTmp;
					break;
				}
				}
			}
			// change the string list to string array.
			String[] stringList = new String[list.size()];
			return  list.toArray( stringList);
		}
		return new String[0];
	}

	/**
	 * Parses "name[value] ..." pairs: a name is the trimmed text before the next '[' and its value
	 * is the bracketed text, with nested brackets kept. For example, "a[1] b[x[2]]" gives (a,"1")
	 * and (b,"x[2]").
	 */
	public VARPARAM[] getVARPARAMValues()
	{
		ArrayList<String> pRtnArrayName = new ArrayList<String>();
		ArrayList<String> pRtnArrayValue = new ArrayList<String>();

		String s = value;
		// checks the string.
		if( s == null || s.length() == 0 )
			return null;

		// begins of tokens
		int lpTmp = 0;

		// ends of tokens
		int lpEnd = s.length() - 1;
		int p;
		int iserror = 0;
		while( lpTmp <= lpEnd )
		{
			// skips the white spaces
			char c = s.charAt(lpTmp);
			while( (c == ' ' || c == 0x3000 || (c >= 0x9 && c <= 0x0d)) && lpTmp <= lpEnd )
			{
				lpTmp ++;
				if( lpTmp > lpEnd )
					break;
				c = s.charAt(lpTmp);
			}
			if( lpTmp > lpEnd )
				break;
			// finds the variable token.
			switch( c )
			{
			case '[':
				{
					// begins with '['
					if( pRtnArrayName.size() != pRtnArrayValue.size() + 1)
						iserror = 1;

					++lpTmp ;
					int lpTmpOrg = lpTmp;

					// finds the matching ']'.
					int level = 1;
					while( lpTmp <= lpEnd )
					{
						char ch = s.charAt(lpTmp);
						if( ch == ']' && level == 1 )
						{
							// get the token.
							String szToken = s.substring(lpTmpOrg, lpTmp);

							pRtnArrayValue.add(szToken);
							++lpTmp;

							level--;
							break;
						}
						else if( ch == '[' )
							++level;
						else if( ch == ']' )
							--level;

						++lpTmp;
					}

					if( lpTmp > lpEnd && level > 0 )
					{
						// For an unclosed bracket, the remaining text becomes the pending name's
						// value and parsing stops.
						if( pRtnArrayName.size() != pRtnArrayValue.size() )
						{
							String szToken = s.substring(lpTmpOrg);
							pRtnArrayValue.add(szToken);
							iserror = 1;
						}
					}

					break;
				}
			default:
				{
					{
						// tokenizing
						p = lpTmp;
						lpTmp = _tcschr(lpTmp, '[');

						// When no '[' follows, indexOf leaves lpTmp at -1; the remaining text is
						// then non-empty, so the error flag ends the loop.
						if( lpTmp > 0  && p != lpTmp )
						{
							String szName = s.substring(p, lpTmp);
							szName = szName.trim();
							pRtnArrayName.add(szName);
						}
						else
						{
							int len = _tcslen(p);
							if( len != 0 )
								iserror= 1;
						}
					}
				}
			}
			if( iserror > 0 )
				break;
		}
		// Only as many pairs as names are built, so a value with no name is dropped; for example,
		// "[x]" gives an empty array.
		int size = pRtnArrayName.size();
		VARPARAM[] list = new VARPARAM[size] ;
		for(int i=0; i<size; i++)
		{
			list[i] = new VARPARAM( pRtnArrayName.get(i), pRtnArrayValue.get(i));
		}
		return list ;
	}

	private int _tcschr(int startIndex, char c)
	{
		return value.indexOf(c, startIndex);
	}

	private int _tcslen(int index)
	{
		return value.substring(index).length();
	}
}
