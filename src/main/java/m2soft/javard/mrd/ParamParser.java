/*
 * Splits a command-line-like string into Param objects, once, in the constructor; getSize,
 * getParam and getParams then read the resulting list. A split is made at each "/r" that follows a
 * space, newline or carriage return. In each segment, the text after "/r" up to the first space is
 * the key and the trimmed rest is the value.
 */
package m2soft.javard.mrd;

import java.util.ArrayList;

public class ParamParser
{
	private String line;
	private ArrayList<Param> list = new ArrayList<Param>();

	/**
	 * for test
	 */
	public static void main(String args[])
	{
		String s = "/rdata [<?xml version=\"1.0\" encoding=\"euc-kr\"?><root><startdate>20080101</startdate><enddate>20081231</enddate><today>20090113</today><table1>   <a>                     <a1>100 </a1>                 <a2> 200</a2>                 <a3>300 </a3>                 <a4>400 </a4>                 <a5>500 </a5>     </a></table1></root>]" ;
		ParamParser pp = new ParamParser(s);
		pp.getParam(0);
	}

	public ParamParser(String line)
	{
		this.line = line;
		parse();
	}

	public int getSize()
	{
		return list.size();
	}

	public Param getParam(int index)
	{
		return list.get(index);
	}

	public Param[] getParams() {
		Param[] paramList = new Param[list.size()];
		return list.toArray(paramList);
	}

	private void parse()
	{
		//-- parses the parameters
		//
		// 파라메터 문자열의 정해진 형식은 다음과 같다.
		// /r키1 값1 /r키2 [값2] /r키3 ...
		//
		int p = 0, old_i = -1, j = -1;
		// The leading space lets a "/r" at the very start be found as " /r".
		line = " " + line;
		//
		// 맨처음 문자가 /r인 경우에도 " /r"로 찾을 수 있도록 앞에 ' '를 붙인다
		while (true)
		{
			int i = line.indexOf(" /r",p);
			if(i != 0)
			{
				j = line.indexOf("\n/r",p);	//구분자가 ' '이 아니고 엔터인 경우
				if(j == -1)
					j = line.indexOf("\r/r",p);
			}
			//
			if(i == -1 || j == -1)
			{
				if( j != -1 && i == -1)
				{
					i = j;
				}
			}
			else
			{
				// The earlier of the space and line-break separators wins; the carriage-return
				// form is searched only when no newline form exists.
				i = (i > j) ? j : i;
			}
			if (i == -1)
			{
				if (old_i != -1)
				{
					String opt = line.substring(old_i);
					addParam(opt);
				}

				break;
			}

			if (old_i != -1)
			{
				String opt = line.substring(old_i, i);
				addParam(opt);
			}

			old_i = i;

			// Skips the three matched characters so that the same separator is not found again.
			p = i + 3;
		}
	}

	private void addParam(String s)
	{
		s = s.trim();

		String key,vs;
		int i = s.indexOf(' ');
		if (i == -1)
		{
			i = s.length();
			// Index 2 drops the "/r" once the segment is trimmed; for example, " /rkey [v]" gives
			// key "key" and value "[v]".
			key = s.substring(2, i);
			vs = "";
		}
		else
		{
			key = s.substring(2, i);
			vs = s.substring(i + 1).trim();
		}

		list.add(new Param(key, vs));
	}
}
