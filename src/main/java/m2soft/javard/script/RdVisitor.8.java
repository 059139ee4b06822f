package m2soft.javard.script;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;

import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.mrrml2html4.XmlNodeWrapper;
import m2soft.javard.object.RankStruc;
import m2soft.javard.util.CxLogger;

public class RdVisitor implements RdScriptVisitor, Constants{
	
	private ReportGenerator reportGenerator;
	private ReportInfo reportInfo;
	private DocumentInfo documentInfo;
	
	@Override
	public SQL2C visit(RD_drawbar node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if(children != null)
			ch_count = children.length;

		node.jjtGetValue();
		SQL2C arg1;
		SQL2C arg2;
		SQL2C arg3;
		SQL2C arg4;
		SQL2C arg5;

		arg1 = getArg(node, 0);
		arg2 = getArg(node, 1);
		arg3 = getArg(node, 2);
		arg4 = getArg(node, 3);
		arg5 = getArg(node, 4);
		// Arguments 1, 2 and 5 are turned into numbers, while 3 and 4 are passed on as plain
		// strings. bNumEx selects the decimal path.
		ConvSQL2CValue(arg1, true, false, node.bNumEx);
		ConvSQL2CValue(arg2, true, false, node.bNumEx);
		ConvSQL2CValue(arg5, true, false, node.bNumEx);
		if(node.bNumEx)
			node.result = new SQL2C(arg1._decNumber.doubleValue(), arg2._decNumber.doubleValue(),
									arg3._str, arg4._str, arg5._decNumber.doubleValue());
		else
			node.result = new SQL2C(arg1.getDouble(), arg2.getDouble(), arg3._str, arg4._str, arg5.getDouble());
		return node.result;
	}
	
	@Override
	public SQL2C visit(RD_mergecellex2 node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if(children != null)
			ch_count = children.length;

		node.jjtGetValue();
		SQL2C arg1;
		SQL2C arg2;
		SQL2C arg3;
		
		arg1 = getArg(node, 0);
		arg2 = getArg(node, 1);
		arg3 = getArg(node, 2);

		// convert numeric values to their string form
		switch(arg1._SQLType)
		{
		case -22:
			arg1._str = arg1._decNumber.toString();
			arg1._SQLType = 1;
			break;
		case -7:
		case -6:
		case -5:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			arg1._str = String.valueOf((int)arg1._double);
			arg1._SQLType = 1;
			break;
		default:
			break;
		}
		
		// Without text no result is built, and node.result keeps its previous value.
		if(arg1._str == null)
			return null;
		node.result = new SQL2C();
		node.result._SQLType = 1;
		node.result._str = arg1._str;
	
		// A zero third argument gives mode 0, and anything else gives mode 3. Mode 3 is also
		// written to the root of the node tree, found by walking parents until one has no parent.
		if(arg3.getInt() == 0)
		{
				node._number = 0;

		}
		else
		{
				node._number = 3;
				// propagate the merge mode to the root node
				for( SimpleNode rootNode = (SimpleNode)node.parent ;; rootNode = (SimpleNode)rootNode.parent )
					if( rootNode.parent== null )
					{
						rootNode._number = node._number;
						break;
					}
		}
		node.result._rChange = (int)node._number;
		
		switch(arg2._SQLType)
		{
		case -22:
			arg2._str = arg2._decNumber.toString();
			arg2._SQLType = 1;
			break;
		case -7:
		case -6:
		case -5:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			double tempD = arg2._double;
			arg2._str = String.valueOf((int)tempD);
			arg2._SQLType = 1;
			break;
		default:
			break;
		}
		node.result._repValue = arg2._str;
		
		arg2._str = null;
		
		return node.result;
	}
	
	@Override
	public SQL2C visit(RD_rankex node, Object data)
	{
		reportGenerator.isDeleteMainRecord = false;
		
		int ch_count = 0;

		if( node.children != null)
			ch_count = node.children.length;
		int saverecinx = 0;
		boolean bTotalRank = false;
		
		SQL2C V1 = getArg(node, 0);
		SQL2C V2 = getArg(node, 1);
		SQL2C V3 = getArg(node, 2);
		SQL2C tmp;
		SQL2C result = new SQL2C();
		node.result = result;
		
		int totalrec;
		
		int nTemp = 0;
		if (node.bNumEx)
		{
			nTemp = V3._decNumber.intValue();

		}
		else
		{
			nTemp = V3.getInt();
		}
		// Options 1, 2, 11 and 12 walk the main record cursor. Options 3, 4, 13 and 14 walk the
		// sub record cursor. Any other value is rejected.
		switch(nTemp)
		{
		case 1:  
		case 2:  
		case 11: 
		case 12:
			totalrec = getLastRecordIndex(0);
			saverecinx = documentInfo._DisplayRecNo;
			break;
		case 3:  
		case 4:  
		case 13: 
		case 14:
			totalrec = getLastRecordIndex(1);
			saverecinx = documentInfo._SubDisplayRecNo;
			break;
		default:
			throw new IllegalArgumentException("rankex: option value (" + nTemp + ") is not valid ");
		}
		// A second argument of type 102, or an empty string, ranks over all records instead of one
		// group.
		if(V2._SQLType == 102 || (V2._SQLType == 1 && 
					(V2._str == null || V2._str.length() == 0)))
			bTotalRank = true;

		// The rank table is rebuilt whenever the record count changes. With no records, 0 is
		// returned and the table stays null.
		if(node._pRankStruc == null  || node._pRankStruc.length != totalrec)
		{
			
			node._pRankStruc = null;
			if(totalrec <= 0)
			{
				return new SQL2C(0);
			}
			
			node._pRankStruc = new RankStruc[totalrec];
			Global.initArray( node._pRankStruc );
			node._subranktotal = 0;
		}
		
		// A positive count means ranks for the current group are already stored. Each call uses up
		// one and reads the stored rank for the current record instead of rescanning.
		if(node._subranktotal > 0)
		{
			node._subranktotal--;
			result._SQLType = 7;
			result._double = node._pRankStruc[saverecinx].rank;
			return result;
		}
		// Options above 10 rank whole groups. Each run of records for which CheckStartSum holds
		// becomes one range [x, y], and the group's value is the first argument read at the
		// group's last record.
		if(nTemp > 10)
		{
			node._subranktotal = 0;
			boolean bStartSum = false;
			int curRank = 0;
			ArrayList<RankStrucII> pTmpRankV = new ArrayList<RankStrucII>();
			RankStrucII pTmpRank;
			int i = 0;
			while(i < totalrec)
			{
				((SimpleNode)node.children[0]).result.Reset();
				bStartSum = CheckStartSum(node, V2, true);
				pTmpRank = new RankStrucII();
				pTmpRank.range.x = i;
				try {
					V1 = (SQL2C)((SimpleNode) node.children[0]).getReturn(this, null, node.bNumEx);
				}
				catch (Exception e) 
				{
					CxLogger.getInstance().MessageBoxRD(e.toString(), null , 32,e);
					return new SQL2C(0);
				}
				// advance over the records of the same group
				while(bStartSum)
				{
					node._subranktotal++;
					i++;
					if (nTemp == 11 || nTemp == 12)
					{
						documentInfo._DisplayRecNo ++;
						if( documentInfo._DisplayRecNo == totalrec )
							break;
					}
					else
					{
						documentInfo._SubDisplayRecNo ++;
						if( documentInfo._SubDisplayRecNo == totalrec )
							break;
					}
					V2 = (SQL2C)((SimpleNode) node.children[1]).getReturn(this, null, node.bNumEx);
	             	bStartSum = CheckStartSum(node, V2, false);
	             	if(bStartSum)
	             	{
	             		try
	             		{
	             			V1 = (SQL2C)((SimpleNode) node.children[0]).getReturn(this, null, node.bNumEx);
	             		}
	             		catch (Exception e) 
	             		{
	             			CxLogger.getInstance().MessageBoxRD(e.toString(), null , 32,e);
	             			return new SQL2C(0);
	             		}
	             	}
				}
				pTmpRank.range.y = i-1;
				pTmpRank.srcVal = V1.getDouble();
				pTmpRank.recinx = curRank;
				pTmpRankV.add(pTmpRank);
				curRank++;
			}
			
			// The second comparator flag picks the sort direction: options 11 and 13 go one way,
			// 12 and 14 the other.
			Collections.sort(pTmpRankV, new RankStrucComparator(true, nTemp == 11 ||nTemp == 13));
			// Group ranks leave no gaps after ties. Values 50, 40, 40, 30 get ranks 1, 2, 2, 3.
			int tmprank = 1;
			pTmpRankV.get(saverecinx).rank = tmprank;
			for(i = 1; i <curRank; i++)
			{
				if(pTmpRankV.get(saverecinx+i).srcVal != pTmpRankV.get(saverecinx+i-1).srcVal)
					tmprank++;
				pTmpRankV.get(saverecinx+i).rank = tmprank;
			}
			
			Collections.sort(pTmpRankV, new RankStrucComparator(false, true));
			for(i = 0; i < curRank; i++)
			{
				pTmpRank = pTmpRankV.get(i);
				for(int j = pTmpRank.range.x; j <= pTmpRank.range.y; j++)
				{
					node._pRankStruc[j].rank = pTmpRank.rank;
					node._pRankStruc[j].srcVal = pTmpRank.srcVal;
				}
			}
			// The whole table is filled now, so the remaining records read stored ranks. This call
			// uses one, hence the decrement below.
			node._subranktotal = totalrec;
			// The group scan moved the record cursor. It is put back so later expressions see the
			// current record.
			if (nTemp == 11 || nTemp == 12)
				documentInfo._DisplayRecNo = saverecinx;
			else
				documentInfo._SubDisplayRecNo = saverecinx;
			
			result._SQLType = 7;
			result._double = node._pRankStruc[saverecinx].rank;
			node._subranktotal--;
			
			return result;
		}
		
		// Counts the records of the current group by moving the cursor until CheckStartSum fails
		// or the last record is reached. The cursor is then put back.
		if(!bTotalRank)
		{
			node._subranktotal = 0;
			boolean bStartSum = CheckStartSum(node, V2, true);
			while(bStartSum)
			{
				node._subranktotal++;
				if(nTemp == 1 || nTemp == 2)
				{
					documentInfo._DisplayRecNo++;
					if(documentInfo._DisplayRecNo == totalrec)
						break;

				}
				else
				{
					documentInfo._SubDisplayRecNo++;
					if(documentInfo._SubDisplayRecNo == totalrec)
						break;
				}
				try 
				{
					V2 = (SQL2C)((SimpleNode) node.children[1]).getReturn(this, null, node.bNumEx);
				} 
				catch (Exception e) 
				{
					CxLogger.getInstance().MessageBoxRD(e.toString(), null , 32,e);
					break;
				} 
				bStartSum = CheckStartSum(node, V2, false);
			}
			if(nTemp == 1 || nTemp == 2)
				documentInfo._DisplayRecNo = saverecinx;
			else
				documentInfo._SubDisplayRecNo = saverecinx;
		}
		else
			node._subranktotal = totalrec;
		ArrayList<RankStruc> pTmpRankV = new ArrayList<RankStruc>(); 
		double tmpnum;
		
		for(int i = 0; i < node._subranktotal; i++)
		{
			try 
			{
				V1 = (SQL2C)((SimpleNode) node.children[0]).getReturn(this, null, node.bNumEx);
			} 
			catch (Exception e) 
			{
				CxLogger.getInstance().MessageBoxRD(e.toString(), null , 32,e);
				return new SQL2C(0);
			} 
			// Numeric types are used as they are and text types are parsed. Any other type ranks
			// as 0.
			switch(V1._SQLType)
			{
			case -22:
				tmpnum = V1._decNumber.doubleValue();
				break;
			case -7:
			case -6:
			case -5:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				tmpnum = V1._double;
				break;
			case -3:
			case -2:
			case 1:
			case 12:
				tmp = V1;
				tmpnum = Global._tcstod(tmp._str);
				break;
			default:
				tmpnum = 0;
				break;
			}
			RankStruc pTmpRank  = new RankStruc();
			pTmpRank.srcVal = tmpnum;
			pTmpRank.recinx = saverecinx + i;
			pTmpRankV.add(pTmpRank);
			// The first argument is read at the cursor, so the cursor has to move forward for each
			// record and be restored afterwards.
			if(nTemp == 1 || nTemp == 2)
				documentInfo._DisplayRecNo++;
			else
				documentInfo._SubDisplayRecNo++;
		}
		if(nTemp == 1 || nTemp == 2)
			documentInfo._DisplayRecNo = saverecinx;
		else
			documentInfo._SubDisplayRecNo = saverecinx;
		
		Collections.sort(pTmpRankV, new RankStrucComparator(true, nTemp == 1 ||nTemp == 3));
		int tmprank = 1;
		int samerank = 1;
		pTmpRankV.get(0).rank = tmprank;
		// Ties share a rank and the next distinct value skips ahead by the tie count. Values 90,
		// 80, 80, 70 get ranks 1, 2, 2, 4.
		for(int i = 1; i <node._subranktotal; i++)
		{
			if(pTmpRankV.get(i).srcVal != pTmpRankV.get(i-1).srcVal)
			{
				tmprank += samerank;
				samerank = 1;
			}else{
				samerank++;
			}
			pTmpRankV.get(i).rank = tmprank;
		}
		// The copy loop below pairs list entries with record slots by position, so this sort has
		// to put the entries back in record order.
		Collections.sort(pTmpRankV, new RankStrucComparator(false, true));
		for(int i = saverecinx, j = 0; i < saverecinx+node._subranktotal; i++, j++)
		{
			node._pRankStruc[i].rank = pTmpRankV.get(j).rank;
			node._pRankStruc[i].srcVal = pTmpRankV.get(j).srcVal;
		}
		result._SQLType = 7;
		result._double = node._pRankStruc[saverecinx].rank;
		// This call has used the first stored rank. The rest of the group's records are served
		// from the table by the early return above.
		node._subranktotal--;

			node.result = result;
			return result;
	}
	
	
	  @Override
	  public SQL2C visit(RD_code2data node, Object data) {
		    Node[] children = node.children;
		    int ch_count = 0;
		    if (children != null) ch_count = children.length;


		    return node.result;
		  }

	@Override
	public SQL2C visit(RD_getipaddress node, Object data)
	{
		int ch_count = 0;
		if (node.children != null)
		ch_count = node.children.length;
		SQL2C result = new SQL2C();
		try
		{
			InetAddress myIPAddress = InetAddress.getLocalHost();
			result._SQLType = 1;
			result._str = myIPAddress.getHostAddress();

			node.result = result;
		}
		catch (UnknownHostException e)
		{
			// If the host address cannot be resolved, the error is logged and an empty string is
			// returned.
			CxLogger.getInstance().MessageBoxRD(e.toString(), null , 32,e);
			result._SQLType = 1;
			result._str = "";
			node.result = result;
		}
		
		return result;
	}
	
	@Override
	public SQL2C visit(RD_getobjvalue node, Object data)
	{
		SQL2C V1;
		SQL2C V2;
		SQL2C value = new SQL2C();
		int ch_count = 0;
		if( node.children != null)
			ch_count = node.children.length;
		V1 = getArg(node, 0);
		V2 = getArg(node, 1);
		// A type error in either argument returns an empty result of type 0 without querying the
		// page.
		CheckSQLTypeError(value, V1, "getobjvalue",  20119);
		if(value._error == 1)
		{
			value._SQLType = 0;
			node.result = value;
			return value;
		}
		CheckSQLTypeError(value, V2, "getobjvalue",  20120);
		if(value._error == 1)
		{
			value._SQLType = 0;
			node.result = value;
			return value;
		}
		
		TMessage Msg = new TMessage();
		Msg.SWParam = V1._str;
		Msg.OLParam = value;

		try
		{
			int nCurPageMapIdx = documentInfo._CurPage;
			// With no current page (-1), no message is sent and the result is an empty string.
			if(nCurPageMapIdx > -1)
				documentInfo._PageList[nCurPageMapIdx].ptrPage._ExeMsg(1345, Msg);
		}
		catch (Exception e)
		{
			CxLogger.getInstance().MessageBoxRD(e.toString(), null , 32,e);
			value._str = "";
		}
		
		value._SQLType = 1;
		if( value._str == null)
			value._str = "";
		value._rChange = 1;
		node.result = value;
		return node.result;
	}
	
	@Override
	public SQL2C visit(RD_isvaliddate node, Object data)
	{
		int ch_count = 0;
		if(node.children != null)
			ch_count = node.children.length;

		double d = 0;
		
		SQL2C V1 = getArg(node, 0);
		SQL2C V2 = getArg(node, 1);
		String str = V1.toString();
		int len = str.length();
		// Only digit strings can be valid. An empty string passes this loop but matches none of
		// the required lengths below, so it yields 0.
		for (int i = 0; i < len; i++)
		{
			char c = str.charAt(i);
			if(!Character.isDigit(c))
			{
				return node.result = new SQL2C(d);
			}		
		}
		int iYear = -1;
		int iMonth = -1;
		int iDay = -1;
		int nTmp = V2.getInt();
		// Options: 0 is yyyyMMdd checked against the month-length tables for leap and common
		// years, 1 is yyyyMM, 2 is yyyy, 3 is MM, and 4 is dd. The result is 1 for valid and 0
		// otherwise.
		switch(nTmp)
		{
		case 0:
			if(len != 8) return node.result = new SQL2C(d);
			String subYear = str.substring(0, 4);
			iYear = Integer.parseInt(subYear);
			String subMonth = str.substring(4, 6);
			iMonth = Integer.parseInt(subMonth);
			String subDay =str.substring(6, 8);
			iDay = Integer.parseInt(subDay);
			if(iMonth > 12 || iMonth < 1) return node.result = new SQL2C(d);
			if(Global._IsLeapYear(iYear) != 0)
			{
				if(iDay > SQL2C.lyrtab[iMonth-1]) return node.result = new SQL2C(d);
			}
			else
			{
				if(iDay > SQL2C.yrtab[iMonth-1]) return node.result = new SQL2C(d);
			}
			break;
		case 1:
			if(len != 6) return node.result = new SQL2C(d);
			subYear = str.substring(0, 4);
			iYear = Integer.parseInt(subYear);
			subMonth = str.substring(4, 6);
			iMonth = Integer.parseInt(subMonth);
			break;
		case 2:
			if(len != 4) return node.result = new SQL2C(d);
			iYear = Integer.parseInt(str);
			break;
		case 3:
			if(len != 2) return node.result = new SQL2C(d);
			iMonth = Integer.parseInt(str);
			break;
		case 4:
			if(len != 2) return node.result = new SQL2C(d);
			iDay = Integer.parseInt(str);
			break;
		default:
			return node.result = new SQL2C(d);
		}
		
		// Year 0000 and day 00 are rejected here. For option 4 the day is checked only against 31,
		// because no month is known.
		if(iYear != -1)
		{
			if( (1 > iYear) || (iYear > 9999) )
			{
				return node.result = new SQL2C(d);
			}
		}
		
		if(iMonth != -1)
		{
			if( (1 > iMonth) || (iMonth > 12) )
			{
				return node.result = new SQL2C(d);
			}
		}
		
		if(iDay != -1)
		{
			if( (1 > iDay) || (iDay > 31) )
			{
				return node.result = new SQL2C(d);
			}
		}
		
		d = 1;

		return node.result = new SQL2C(d);
	}
	
	@Override
	public SQL2C visit(RD_loadhtml node, Object data)
	{
		int ch_count = 0;
		if (node.children != null)
		ch_count = node.children.length;
		SQL2C arg = getArg(node, 0);
		String url = arg.toString();
		SQL2C result = new SQL2C(url);

		result._SQLType = 12;
		node.result = result;
		return node.result;
	}
	
	@Override
	public SQL2C visit(RD_loadimage2 node, Object data)
	{
		SQL2C arg1, arg2, arg3;
		int ch_count = 0;
		if (node.children != null)
		ch_count = node.children.length;
		arg1 = getArg(node, 0);
		arg2 = getArg(node, 1);
		arg3 = getArg(node, 2);
		SQL2C result = new SQL2C();
		
		// Packs the arguments into one string with marker separators. Type 100 tells the consumer
		// to split it again.
		result._str = arg1.getString() + "@LoadImage2@" + arg2.getInt() + "@" + arg3.getInt();
		result._SQLType = 100;
		node.result = result;

		return node.result;
	}
	
	@Override
	public SQL2C visit(RD_loadswf node, Object data)
	{
		int ch_count = 0;
		if(node.children != null) 
			ch_count = node.children.length;
		

		return node.result;
	}

	@Override
	public SQL2C visit(RD_loadtext node, Object data)
	{
		
		int ch_count = 0;
		if (node.children != null)
		ch_count = node.children.length;
		
		String targetName = getArg(node, 0).toString();
		
		if (reportInfo.loadTextFileParam != null && !reportInfo.loadTextFileParam.isEmpty())
		{
			// The XML file is loaded once and kept on reportInfo. If loading fails, the parameter
			// is cleared so later calls go straight to the default.
			if (reportInfo.loadTextFileDOM == null )
			{
				try
				{
					STR filepath = new STR();
					if(reportInfo._GetLocalFile(reportInfo.loadTextFileParam, filepath))
					{
						reportInfo.loadTextFileDOM = new XMLQueryAttr((byte)1, Global.GetTmpFileName(reportInfo.oleTmpFilePath, "xml", reportInfo.isTempSaveFname, null, documentInfo.FileName));
						reportInfo.loadTextFileDOM.load(filepath.s, (byte)1);
					}
					else
					{
						reportInfo.loadTextFileParam = null;
						reportInfo.loadTextFileDOM = null;
					}
					

				}
				catch (Exception e) {
					reportInfo.loadTextFileParam = null;
					reportInfo.loadTextFileDOM = null;
					CxLogger.getInstance() .MessageBoxRD("Function(loadtext) cannot load xml data.", null, 32, e);
				}
			}
			
			if (reportInfo.loadTextFileParam != null && reportInfo.loadTextFileDOM.IsValidRoot())
			{
				XmlNodeWrapper wrapper = null;
				org.w3c.dom.Node pNode;
				// Returns the value text of the first data node whose name attribute equals the
				// target. Later matches are ignored.
				ArrayList<org.w3c.dom.Node> arryNodes = reportInfo.loadTextFileDOM.selectNodes("data/");
				for (int i = 0; i < arryNodes.size();i++) {
					pNode = arryNodes.get(i);
					if (wrapper == null) {
						wrapper = new XmlNodeWrapper(pNode);
					} else {
						wrapper.SetNode( pNode);
					}
					ArrayList<org.w3c.dom.Node> arryAttrs = wrapper.FindNodes("@name/");
					for (int j = 0; j < arryAttrs.size();j++) {
						org.w3c.dom.Node aNode = arryAttrs.get(j);
						if ( aNode.getNodeValue().compareTo(targetName) == 0) {
							org.w3c.dom.Node pValue = wrapper.FindNode("value/");
							node.result = new SQL2C(pValue.getTextContent());
							return node.result;
						}
					}
				}
			}
		}
		// not found: use the default value
		node.result = new SQL2C(getArg(node, 1).toString()); 
		return node.result; 

	}
	
	@Override
	public SQL2C visit(RD_numtoarab node, Object data)
	{
		int ch_count = 0;
		if (node.children != null)
		ch_count = node.children.length;
		SQL2C arg;
		SQL2C arg2;
		arg = getArg(node, 0);
		arg2 = getArg(node, 1);
		// The number is formatted with six decimals before conversion, and the option is truncated
		// to int.
		String num = Global.FORMATTER_FLOAT_6.get().format(arg.getNumber());
		int opt = (int)arg2.getNumber();
		node.result = new SQL2C(numtoarab(num, opt));
		return node.result;
	}
	
	@Override
	public SQL2C visit(RD_numtochn node, Object data)
	{
		int ch_count = 0;
		if(node.children != null) 
			ch_count = node.children.length;
		SQL2C arg;
		SQL2C arg2;
		
		arg = getArg(node, 0);
		arg2 = getArg(node, 1);
		
		// The number is formatted with two decimals before conversion, and the option is truncated
		// to int.
		String num = Global.FORMATTER_FLOAT_2.get().format(arg.getNumber());
		int opt = (int)arg2.getNumber();
		
		node.result = new SQL2C(numtochn(num, opt));

		return node.result;
	}
}
