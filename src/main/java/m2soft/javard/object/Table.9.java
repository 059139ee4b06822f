package m2soft.javard.object;

import java.util.ArrayList;

import m2soft.javard.databank.DataRow;
import m2soft.javard.model.HWPMLTABLEINFO;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

public class Table  extends Table_reportct
{

	public boolean Tbl_CheckGroupBodyCT(TMessage Msg, int inx, byte NextRec, int whichTable)
	{
		RWCOLINFO col = (RWCOLINFO)Msg.OWParam; 
		DataRow prow, qrow;		
		
		String  p;
		String  q;
		
		Table BTable;
		if (whichTable > 0)  
		{
			if (inx > curBodyTable2)  return false;
			BTable = BodyTable2[inx];			
		}
		else
		{
			if (inx > curBodyTable)  return false;
			BTable = BodyTable[inx];
		}

		TblCell cell =  BTable.cheader;
		while (cell!=null)
		{
			if (cell.pObj._Name != 23 
				&& cell.pObj._Name != 49    
				&& cell.pObj._Name != 28 
				&& cell.pObj._Name != 29
			 	&& cell.pObj._Name != 45
				&& cell.pObj._Name != 44		
				&& cell.pObj._Name != 46	
				&& cell.pObj._Name != 47	
					
				&& cell.pObj.lpVariable != null
				&& ((HTE_Frame)cell.pObj)._Value._SQLType != 0)
			{
				// A pending sum field reports a break at the first bound cell, without comparing
				// rows.
				if (documentInfo.RemainSumField > 0) return true;
				
				prow = (DataRow)Msg.OLParam;
				int i = Global._FindColumnName(col, cell.pObj.lpVariable);
					
				if (i < col._nbCol)
				{					
					if (NextRec > 0)
					{
						if (documentInfo.bUseSubPage)
						{
							// The next record must exist, e.g. with 5 records a display index of 4
							// has no next row.
							if (documentInfo.curSubRecord <= documentInfo._SubDisplayRecNo+1) return false;
							qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo+1);
						}
						else
						{
							if (documentInfo.curRecord <= documentInfo._DisplayRecNo+1)  return false;
							qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo+1);
						}
					}
					else 
					{				
						if (documentInfo.bUseSubPage)
						{
							// A previous row needs at least 2 records and a display index of 1 or
							// more.
							if (documentInfo.curSubRecord <= 1 || documentInfo._SubDisplayRecNo < 1) return false;
							qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo-1);
						}
						else
						{
							if (documentInfo.curRecord <= 1 || documentInfo._DisplayRecNo < 1) return false;
							qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo-1);
						}
					}

					p = null;
					if (prow!=null)
						p = prow.getString(i);	
					
					q = null;
					if (qrow!=null)
						q = qrow.getString(i);
					
					// A null value on either side never causes a break for this cell.
					if (p!=null && q!=null)
					{
						// A nonzero date comparison breaks at once; otherwise the text is still
						// compared.
						if (cell.pObj.DateFieldOpt > 0   
							&& Global._CompareDateField(cell.pObj.DateFieldOpt, p, q,
								col.ColInfo[i].nCType)!= 0)  return true;   
		
						// isSumDataMatchCase selects case-sensitive or case-insensitive
						// comparison.
						if (reportInfo.isSumDataMatchCase==true  && ((p.equals(q))== false))
						{
							return true;
						}
						else if (reportInfo.isSumDataMatchCase==false  && ((p.equalsIgnoreCase(q)) == false))
						{
							return true;
						}	
					}
				}				
			}

			cell = cell.fw;
		}

		return false;
	}
	

	public HWPMLTABLEINFO _GetTableInfo(TblCell Cell)
	{
		HWPMLTABLEINFO pTableInfo;
		pTableInfo = new HWPMLTABLEINFO();

			
		TblCell	pCell = null;
		pTableInfo._UniqID = 0;
		
		pCell =  Cell;
		
		// Every cell adds both x edges and both y edges, so shared edges are added once per cell.
		while (pCell != null)
		{			
			pTableInfo.vcollist.add(pCell.left._Start.x);
			pTableInfo.vcollist.add(pCell.right._Start.x);
			pTableInfo.vrowlist.add(pCell.pObj._ObjRect.top);
			pTableInfo.vrowlist.add(pCell.pObj._ObjRect.bottom);	

			pCell = pCell.fw;			
		}

		Global.sortIntegerArrayList(pTableInfo.vcollist); 
		Global.sortIntegerArrayList(pTableInfo.vrowlist); 

		// These counts are boundary counts, not row or column counts.
		pTableInfo.rowlen = pTableInfo.vrowlist.size();
		pTableInfo.collen = pTableInfo.vcollist.size();

		pTableInfo._UniqID = _UniqID;

		return pTableInfo;
	}

	
	// 백터에서 검색된 벨류의 인덱스를 찾아준다.
	public int _GetVectorAddr(ArrayList<Integer> pVector, int valueNum)	
	{
		int ValueIndex = 0;
		int cnt = 0;

		cnt = pVector.size();

		if (cnt < 1)  return -1;
		  
		for (int i=0; i < cnt; i++)
		{
			ValueIndex = pVector.get(i);

			if (ValueIndex == valueNum)
				return i;
		}

		return -1;
	}
	

	@Override
	public void _SaveToBrl(DohStreamBuf buf, boolean isCell)
	{
		try
		{
			String text;
			byte tmpB;
			short tmpS;
			
			buf.writeBrlString("TH", null);
			
			//표타이틀위치 
			if (m_braille.brlTitle!=null && m_braille.brlTitle.length()>0)
				buf.writeBrlString("TT", m_braille.brlTitle );		
			
			//표위 붙임말
			if (m_braille.tblUpperCaption!=null && m_braille.tblUpperCaption.length()>0)
				buf.writeBrlString("TM", m_braille.tblUpperCaption);				
			
			//표아래 붙임말
			if (m_braille.tblLowerCaption!=null && m_braille.tblLowerCaption.length()>0)
				buf.writeBrlString("TN", m_braille.tblLowerCaption);			
				
			if (m_braille.brlBcValue!=null && m_braille.brlBcValue.length>0)
			{
				buf.write(Global.getBytesFast("BC"));
				tmpS =(short)m_braille.brlBcValue.length;	
				buf.writeShort(tmpS);
				buf.write(m_braille.brlBcValue);
			}
							
			text = "TB";
			buf.write(Global.getBytesFast(text));
			
			// 4 bytes plus the 4 shorts written after them make the 12 bytes announced here.
			tmpS = (short)12;						//segment size
			buf.writeShort(tmpS);
			
			// table type from the braille flags
			tmpB = 0;
			// Checked in order, so the lowest set bit of these wins; no bit leaves type 0.
			if ((m_braille.brlFlag&8) > 0)  
			{
				tmpB = 1;
			}
			else if ((m_braille.brlFlag&0x10) > 0)  
			{
				tmpB = 2;
			}
			else if ((m_braille.brlFlag&0x20) > 0)  
			{
				tmpB = 3;
			}
			else if ((m_braille.brlFlag&0x40) > 0) 
			{
				tmpB = 4;
			}   
			  
			buf.putB(tmpB);	  
			tmpB = 0;
			buf.putB(tmpB);
			tmpB = 0;
			buf.putB(tmpB);
			tmpB = 2;
			buf.putB(tmpB);

								
			TblCell pCelltmp = cheader;

			HWPMLTABLEINFO brlTableInfo;
			
			brlTableInfo = _GetTableInfo(pCelltmp);
			
			// The lists hold boundaries, so boundaries 0, 10, 20 give 2 rows.
			tmpS = (short)(brlTableInfo.rowlen-1);
			buf.writeShort(tmpS);							//제일 아래,오른쪽은 표에서 제외
			tmpS = (short)(brlTableInfo.collen-1);
			buf.writeShort(tmpS);								
			tmpS = (short)_TblRepeatLineCnt;
			buf.writeShort(tmpS);
			tmpS = (short)-1;
			buf.writeShort(tmpS);		

								
			TblCell pCell = cheader;
			
			while (pCell != null)
			{
				text = "TC";
				buf.write(Global.getBytesFast(text));
				
				// 4 shorts, 2 bytes and the paragraph-count short make 12 bytes.
				tmpS = (short)12;						//segment size
				buf.writeShort(tmpS);
				
				int ColFirstAddr = _GetVectorAddr(brlTableInfo.vcollist, pCell.left._Start.x );
				int ColLastAddr  = _GetVectorAddr(brlTableInfo.vcollist, pCell.right._Start.x);
				int RowFirstAddr = _GetVectorAddr(brlTableInfo.vrowlist, pCell.pObj._ObjRect.top   ); 
				int RowLastAddr  = _GetVectorAddr(brlTableInfo.vrowlist, pCell.pObj._ObjRect.bottom); 
				// Spans are index differences, e.g. top at boundary 1 and bottom at boundary 3
				// give a row span of 2.
				int rowMarge = RowLastAddr - RowFirstAddr;
				int colMarge = ColLastAddr - ColFirstAddr;
				
				buf.writeShort(( short )ColFirstAddr);			 	
				buf.writeShort(( short )RowFirstAddr);				
				buf.writeShort(( short )rowMarge);				
				buf.writeShort(( short )colMarge);				
				tmpB = 1;
				buf.putB(tmpB);	
				// cell type from the cell's braille flags
				tmpB = 0;				
				// The first set bit in this order wins, and 0x20000 forces type 0 even when other
				// bits are set.
				if ((pCell.pObj.m_braille.brlFlag&0x20000)>0)  	tmpB=0;
				else if ((pCell.pObj.m_braille.brlFlag&0x80)>0)  	tmpB=1;
				else if ((pCell.pObj.m_braille.brlFlag&0x100)>0)tmpB=2;
				else if ((pCell.pObj.m_braille.brlFlag&0x200)>0)tmpB=3;
				else if ((pCell.pObj.m_braille.brlFlag&0x400)>0) tmpB=4;
				else if ((pCell.pObj.m_braille.brlFlag&0x800)>0)tmpB=5;
				else if ((pCell.pObj.m_braille.brlFlag&0x1000)>0)	tmpB=6;
				else if ((pCell.pObj.m_braille.brlFlag&0x2000)>0) tmpB=7;
				else if ((pCell.pObj.m_braille.brlFlag&0x4000)>0) 	tmpB=8;
				else if ((pCell.pObj.m_braille.brlFlag&4)>0)  	tmpB=9;
				else if ((pCell.pObj.m_braille.brlFlag&0x8000)>0) tmpB=10;
				else if ((pCell.pObj.m_braille.brlFlag&0x10000)>0)  tmpB=11;
				else if ((pCell.pObj.m_braille.brlFlag&2)>0) tmpB=12;
				
				buf.putB(tmpB);
				int nParag = 1;
						
				// Cells that are not HTE_Frame count as one paragraph.
				if (pCell.pObj instanceof HTE_Frame)
				{
					nParag = ((HTE_Frame)pCell.pObj).nParag;
				}
				buf.writeShort(( short )nParag);
				
				// The cell's own content must follow its TC header in the stream.
				pCell.pObj._SaveToBrl(buf, true);
				
				pCell = pCell.fw;
			}
		}
		catch (Exception e)
		{
			// Bytes already written stay in the buffer when a write fails.
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 2, e);
		}
	}
}
