package m2soft.javard.object;

import java.util.ArrayList;
import java.util.Iterator;
import m2soft.javard.hwpml2.CHmlBorderFill;
import m2soft.javard.hwpml2.CHmlCell;
import m2soft.javard.hwpml2.CHmlHead;
import m2soft.javard.hwpml2.CHmlMain;
import m2soft.javard.hwpml2.CHmlP;
import m2soft.javard.hwpml2.CHmlRow;
import m2soft.javard.hwpml2.CHmlShapeObject;
import m2soft.javard.hwpml2.CHmlTable;
import m2soft.javard.hwpml2.CHmlText;
import m2soft.javard.model.HWPMLCELLINFO;
import m2soft.javard.model.HWPMLTABLEINFO;
import m2soft.javard.mrd.Global;

/**
 * Writes a report table into HWPML as a table object with one row per distinct cell top. Cell
 * images are emitted afterwards as separate objects.
 */
public class Table extends Table_reportct {

	@Override
	public void _SaveToHwpml2(CHmlMain hmlMain, CHmlText pText, int ZOrder) {
		ArrayList<KBitmap> plBmp = new ArrayList<KBitmap>();
		ArrayList<KMetaPict> plMetaPict = new ArrayList<KMetaPict>();
		ArrayList<KBarCode> plBCode = new ArrayList<KBarCode>();
		Iterator<KBitmap> iBmp;
		Iterator<KMetaPict> iMetaPict;
		Iterator<KBarCode> iBCode;
		
		KMetaPict pKMPict;
		KBitmap pKBmp;
		KBarCode pBCode;

		CHmlHead pHmlHead;
		ArrayList<CHmlBorderFill> pBorderFillList;

		
		pHmlHead = hmlMain.meHwpml.m_pHead;
		pBorderFillList = pHmlHead.GetMappingTable().GetBoderFillList();
		
		int HObjLeft = (int)Global.GetHwpmlUnit((float)_ObjRect.left);
		int HObjTop = (int)Global.GetHwpmlUnit((float)_ObjRect.top);
		
		int HObjRight = (int)Global.GetHwpmlUnit((float)_ObjRect.right);
		int HObjBottom = (int)Global.GetHwpmlUnit((float)_ObjRect.bottom);
		
		CHmlTable pTable; 
		CHmlShapeObject pShapeObject;
		String strTextWrap = "BehindText";
	     
	    String strtextFlow = "";
	    String posHorzRelTo;
	    int posVertOffset;
	    int posHorzOffset;
	    boolean flowWithText;
	    boolean allowOverlap = true;
	     
	    int SWith = HObjRight - HObjLeft;
	    int SHeight = HObjBottom - HObjTop ;
	     
	    String tableWith = Integer.toString(SWith) ;
	    String tableHeight	= Integer.toString(SHeight) ;
	     
	    String rowLen = "";
	    String colLen = "";	     
	     
	    TblCell pCelltmp = cheader;
	    HWPMLTABLEINFO pTableInfo = _GetTableInfo( pCelltmp );
	    rowLen = Integer.toString( pTableInfo.rowlen - 1 );
	    colLen = Integer.toString( pTableInfo.collen - 1 );
	    
	    int PageMarginleft = 0;
	    int PageMargintop = 0;
	    
	    pTable = pText.AddTable(pTableInfo._UniqID);
	     
	    pTable.SetTableInfo("Cell", true, rowLen, colLen, 0, "0");

		pShapeObject = pTable.GetShapeObject();    

		// When there is no shape object, size and position are skipped, but rows and cells are
		// still written.
		if(pShapeObject !=null){
			
			// Values outside 0 to 4 keep the "BehindText" default, and 2 and 4 give the same wrap.
			if(reportInfo.exportInfo.hmlLocPosOpt == 0){
				strTextWrap = "TopAndBottom";
			}else if(reportInfo.exportInfo.hmlLocPosOpt == 1){
				strTextWrap = "BehindText";
			}else if(reportInfo.exportInfo.hmlLocPosOpt == 2){
				strTextWrap = "InFrontOfText";
			}else if(reportInfo.exportInfo.hmlLocPosOpt == 3){
				strTextWrap = "Square";
				strtextFlow = "BothSides";
			}else if(reportInfo.exportInfo.hmlLocPosOpt == 4){
				strTextWrap = "InFrontOfText";
			}
			
			pShapeObject.SetShapeObjectInfo("1232335201", ZOrder, "Table", strTextWrap, strtextFlow, false);
			pShapeObject.GetSize().SetSize(tableWith, tableHeight, "Absolute", "Absolute", reportInfo.exportInfo.isHwpFixSize);
			
		     
			// Without a page margin, offsets are measured from zero.
			if(reportInfo.pageMargin!=null){
				PageMarginleft  = (int)Global.GetHwpmlUnit((float)reportInfo.pageMargin.left);
				PageMargintop  = (int)Global.GetHwpmlUnit((float)reportInfo.pageMargin.top);
			}
		     
			flowWithText = true;
			posHorzRelTo = "Page";
			
			posVertOffset = HObjTop - PageMargintop + 1800 - 290;
			posHorzOffset = HObjLeft - PageMarginleft + 1800 - 270;
			
			// This mode omits the 290/270 adjustment, passes "true" as the first position
			// argument, and drops the outside margin to zero.
			if(reportInfo.exportInfo.isSetHwpLocChar)	{
				posVertOffset = HObjTop - PageMargintop + 1800;
				posHorzOffset = HObjLeft - PageMarginleft + 1800;
				allowOverlap = true;
				pShapeObject.GetPosition().SetPosition("true", false, "Para", "Top", posHorzRelTo, "Left", posVertOffset, posHorzOffset , flowWithText, allowOverlap);				
				pShapeObject.GetOutsideMargin().SetOutsideMargin(0,0,0,0);		
			}else{
				pShapeObject.GetPosition().SetPosition("false", false, "Para", "Top", posHorzRelTo, "Left", posVertOffset, posHorzOffset, flowWithText, allowOverlap);
				pShapeObject.GetOutsideMargin().SetOutsideMargin(283,283,283,283);
			}	    
		}
	     pTable.GetInsideMargin().SetInsideMargin(0, 0, 0, 0);

/* Table */
		TblCell pCell;
		
		TblLine hlast = hheader;
		TblLine vlast = vheader;

		while( hlast.fw != null) hlast = hlast.fw;
		while( vlast.fw != null) vlast = vlast.fw;

		pCell = cheader;
		int tmpTop = pCell.pObj._ObjRect.top;
		boolean first = true;
		CHmlRow Row = null;
		
		pCell = cheader;
		while(pCell != null){
			// Cells with zero width or height, and cells starting at or beyond the page's right or
			// bottom edge, are left out, so their columns or rows get no cell.
			if(pCell.pObj._ObjRect.left != pCell.pObj._ObjRect.right && pCell.pObj._ObjRect.top != pCell.pObj._ObjRect.bottom)
			{
				if( ( pCell.pObj._ObjRect.left < documentInfo.PageRect.right ) && ( pCell.pObj._ObjRect.top < documentInfo.PageRect.bottom ) )
				{
					int CellLeft = (int) Global.GetHwpmlUnit( (float) pCell.pObj._ObjRect.left);
					int CellTop = (int) Global.GetHwpmlUnit( (float) pCell.pObj._ObjRect.top);
					int CellRight = (int) Global.GetHwpmlUnit( (float) pCell.pObj._ObjRect.right);
					int CellBottom = (int) Global.GetHwpmlUnit( (float) pCell.pObj._ObjRect.bottom);

/* (Cell Address...) */										
					if(first){
						Row = pTable.AddRow(pCell.pObj._ObjRect.top);
					}else{
						// A new row starts whenever a cell's top differs from the previous emitted
						// cell's top, so cells of one row must be contiguous in the cheader list.
						// If the same top reappears later, a second row gets created for it.
						if(tmpTop != pCell.pObj._ObjRect.top)
							Row = pTable.AddRow(pCell.pObj._ObjRect.top);
					}
					first = false;
					tmpTop = pCell.pObj._ObjRect.top;
					
					int ColFirstAddr = _GetVectorAddr(pTableInfo.vcollist, pCell.left._Start.x);		/* Column : FirstAddr */
					int ColLastAddr = _GetVectorAddr(pTableInfo.vcollist, pCell.right._Start.x);		/* Column : LastAddr */

					int RowFirstAddr = _GetVectorAddr(pTableInfo.vrowlist, pCell.pObj._ObjRect.top);		/* Row : FirstAddr */
					int RowLastAddr = _GetVectorAddr(pTableInfo.vrowlist, pCell.pObj._ObjRect.bottom);	/* Row : LastAddr */

					// Spans are differences of edge indexes. For example, a left edge at vcollist
					// index 1 and a right edge at index 3 give colMarge 2.
					int colMarge = ColLastAddr - ColFirstAddr;	
					int rowMarge = RowLastAddr - RowFirstAddr;	

					String colFirstAddr = Integer.toString(ColFirstAddr);
					String rowFirstAddr = Integer.toString(RowFirstAddr);
					String cellWidth = Integer.toString(CellRight - CellLeft);
					String cellHeight = Integer.toString(CellBottom - CellTop);

					int celliMarginLeft = (int)Global.GetHwpmlUnit((float)pCell.pObj.iMarginLeft);
					int celliMarginRight = (int)Global.GetHwpmlUnit((float)pCell.pObj.iMarginRight);
					int celliMarginTop = (int)Global.GetHwpmlUnit((float)pCell.pObj.iMarginTop);
					int celliMarginBottom = (int)Global.GetHwpmlUnit((float)pCell.pObj.iMarginBottom);

/* (Cell) */					
					CHmlCell Cell = Row.AddCell("", ColFirstAddr);
					
/* (Cell Line) */					
					if(pCell.pObj._Name==20
					    || pCell.pObj._Name==21
					    || Global.OBJKIND_FORMFIELD(pCell.pObj._Name)){
	
						int tc = 0, bc = 0, lc = 0, rc = 0, dgc = 0;
						byte ts = 0,bs = 0,ls = 0,rs = 0,dgs = 0;
						byte tw = 0,bw = 0,lw = 0,rw = 0,dgw = 0;
						
/* (Top Line) */						
						HWPMLCELLINFO topInfo = Global._GetHwpmlLine(pCell, pCell.upper, true);
						ts = topInfo.PenStyle; 
						tc = topInfo.PenColor;
						tw = topInfo.PenWidth;
												
/* (Bottom Line) */						
						HWPMLCELLINFO bottomInfo = Global._GetHwpmlLine(pCell, pCell.lower, true);
						bs = bottomInfo.PenStyle; 
						bc = bottomInfo.PenColor;
						bw = bottomInfo.PenWidth;
												
/* (Left Line) */						
						HWPMLCELLINFO leftInfo = Global._GetHwpmlLine(pCell, pCell.left, false);
						ls = leftInfo.PenStyle; 
						lc = leftInfo.PenColor;
						lw = leftInfo.PenWidth;
												
/* (Right Line) */						
						HWPMLCELLINFO rightInfo = Global._GetHwpmlLine(pCell, pCell.right, false);
						rs = rightInfo.PenStyle;
						rc = rightInfo.PenColor;
						rw = rightInfo.PenWidth;
						
/* (Diagonal Line) */
						TblLine slashLine;	
						byte slash = 0;
						slashLine = dheader;
						
						// Only lines with both endpoints inside the cell rectangle count, edges
						// included. A line lying on a shared edge can therefore match both
						// neighbouring cells. Pen values come from the last matching line.
						while (slashLine != null){
							if(slashLine._Start.x >= pCell.pObj._ObjRect.left && slashLine._Start.x <= pCell.pObj._ObjRect.right && slashLine._Start.y >= pCell.pObj._ObjRect.top && slashLine._Start.y <= pCell.pObj._ObjRect.bottom 
							   && slashLine._End.x >= pCell.pObj._ObjRect.left && slashLine._End.x <= pCell.pObj._ObjRect.right && slashLine._End.y >= pCell.pObj._ObjRect.top && slashLine._End.y <= pCell.pObj._ObjRect.bottom )
							{
								HWPMLCELLINFO diagonalInfo = Global._GetHwpmlLine(pCell, slashLine, false);
								dgs = diagonalInfo.PenStyle;
								dgc = diagonalInfo.PenColor;
								dgw = diagonalInfo.PenWidth;

								// Bit 2 is set when x and y change in the same direction along the
								// line, and bit 1 when they change in opposite directions. The
								// else branch mirrors the test, so which end is _Start does not
								// matter.
								if(slashLine._Start.x < slashLine._End.x)
								{
									if(slashLine._Start.y < slashLine._End.y){
										slash |= 2;
									}else{
										slash |= 1;
									}
								}
								else
								{
									if(slashLine._Start.y > slashLine._End.y){
										slash |= 2;
									}else{
										slash |= 1;
									}
								}
							
								// Bits accumulate over every diagonal line inside the cell, so a
								// bit 2 left by an earlier line makes a connected line add 8
								// rather than 4.
								if(slashLine.connect != null)	{
									if((slash & 2)>0){
										slash |= 8;
									}else{
										slash |= 4;
									}
								}
							}
							slashLine = slashLine.fw; 
						}
						
/* Select... (Text or Bitmap or MetaPict or BarCode...) */
						if((pCell.pObj._Name == 52	|| pCell.pObj._Name == 57	|| pCell.pObj._Name == 61)
						   && Global.isSSRD==true && ((KFormControl)pCell.pObj).m_bSetBkImage>0){
							((KFormControl)pCell.pObj).SetBkImage();
						}

/* (Bitmap or MetaPict or BarCode...) */						
						if(((HTE_Text)pCell.pObj).pBkImage != null){
				    		if(((HTE_Text)pCell.pObj).pBkImage._Name ==28){
				    			plMetaPict.add((KMetaPict)((HTE_Text)pCell.pObj).pBkImage);
				    		} else if(((HTE_Text)pCell.pObj).pBkImage._Name==31){
				    			plBCode.add((KBarCode)((HTE_Text)pCell.pObj).pBkImage);
				    		
				    		} else {
				    			plBmp.add((KBitmap)((HTE_Text)pCell.pObj).pBkImage);
				    		}
				    	}
						
/* (Text) */						
						if(pCell.pObj._Name ==56){
							((KFormCombo)pCell.pObj).getTextObject(true,false)._SaveCellToHwpml(pHmlHead, Cell, colFirstAddr, rowFirstAddr, colMarge, rowMarge, 
									cellWidth, cellHeight, celliMarginLeft,
									celliMarginRight,celliMarginTop, celliMarginBottom, ts, bs,
									ls,rs,dgs, tw,bw,lw,rw,dgw,tc,bc,lc,rc,dgc,
									hmlMain, ZOrder, slash);														
						}else{
							((HTE_Text)pCell.pObj)._SaveCellToHwpml(pHmlHead, Cell, colFirstAddr, rowFirstAddr, colMarge, rowMarge, 
									cellWidth, cellHeight, celliMarginLeft,
									celliMarginRight,celliMarginTop, celliMarginBottom, ts, bs,
									ls,rs,dgs, tw,bw,lw,rw,dgw,tc,bc,lc,rc,dgc,
									hmlMain, ZOrder, slash);
						}

					}else{
						
/* (Background Color && Fill Style...) */							
						int BorderFillID = 0;
						BorderFillID = _SetHwpml2CellBorderFill(pBorderFillList, pCell);
						
						String ColAddr = Integer.toString(ColFirstAddr);
						String RAddr = Integer.toString(RowFirstAddr);
						
						Cell.SetCellInfo(ColAddr, RAddr, colMarge, rowMarge, cellWidth, cellHeight, false, true, false, false , false, Integer.toString(BorderFillID));			
						Cell.GetParaList().SetParaListInfo("0", "Break", "Center");
						Cell.GetCellMargin().SetCellMargin((celliMarginLeft*14), (celliMarginRight*14), (celliMarginTop*14), (celliMarginBottom*14));
						// An empty paragraph keeps the cell content non-empty, since image cells
						// hold no text.
						CHmlP pTempP = Cell.GetParaList().AddP("", "", "", "","");
						pTempP.AddText(0);
						
						if(pCell.pObj._Name ==23){
							plBmp.add((KBitmap)pCell.pObj);
						}else if(pCell.pObj._Name == 28){
							plMetaPict.add((KMetaPict)pCell.pObj);
						}else if(pCell.pObj._Name == 31){
							plBCode.add((KBarCode)pCell.pObj);
						}
					}
				}
			}
			pCell = pCell.fw;			
		}
		
		// The table's own background image is appended after all cell bitmaps.
		if(pBkImage!=null){		// Table Bitmap
			plBmp.add((KBitmap)pBkImage);
		}
		
		// Images are written after the table, in this order: bitmaps, then metafiles, then
		// barcodes, all with the table's ZOrder.
		iBmp = plBmp.iterator();
		while(iBmp.hasNext()) { 
			pKBmp = iBmp.next();			
			pKBmp._SaveToHwpml2(hmlMain, pText, ZOrder);
		}
		plBmp.clear();
		plBmp = null;
		
		iMetaPict = plMetaPict.iterator();
		while(iMetaPict.hasNext()) {
			pKMPict = iMetaPict.next();
			pKMPict._SaveToHwpml2(hmlMain, pText, ZOrder);
		}
		plMetaPict.clear();
		plMetaPict =null;

		iBCode = plBCode.iterator();
		while(iBCode.hasNext()) {
			pBCode = iBCode.next();
			pBCode._SaveToHwpml2(hmlMain, pText, ZOrder);
		}
		plBCode.clear();
  	}
	
	/**
	 * Builds a border-fill entry from the cell's four edge lines and adds it to the list. Returns
	 * the ID the cell should reference.
	 */
	public int _SetHwpml2CellBorderFill(ArrayList<CHmlBorderFill> pBorderFillList , TblCell pCell){
		CHmlBorderFill pBorderFill;

		int tc = 0, bc = 0, lc = 0, rc = 0;
		byte ts = 0,bs = 0,ls = 0,rs = 0;
		byte tw = 0,bw = 0,lw = 0,rw = 0;
		
/* (Top Line) */						
		HWPMLCELLINFO topInfo = Global._GetHwpmlLine(pCell, pCell.upper, true);
		ts = topInfo.PenStyle; 
		tc = topInfo.PenColor;
		tw = topInfo.PenWidth;
		
/* (Bottom Line) */						
		HWPMLCELLINFO     bottomInfo = Global._GetHwpmlLine(pCell, pCell.lower, true);
		bs = bottomInfo.PenStyle; 
		bc = bottomInfo.PenColor;
		bw = bottomInfo.PenWidth;
								
/* (Left Line) */						
		HWPMLCELLINFO leftInfo = Global._GetHwpmlLine(pCell, pCell.left, false);
		ls = leftInfo.PenStyle; 
		lc = leftInfo.PenColor;
		lw = leftInfo.PenWidth;

/* (Right Line) */						
		HWPMLCELLINFO rightInfo = Global._GetHwpmlLine(pCell, pCell.right, false);
		rs = rightInfo.PenStyle;
		rc = rightInfo.PenColor;
		rw = rightInfo.PenWidth;

		// Style strings must be computed first, because the width conversion takes the style as an
		// argument.
		String topPenStyle = Global._GetHwpml2LineStyle(ts,tw,tc);
		String bottomPenStyle = Global._GetHwpml2LineStyle(bs,bw,bc);
		String leftPenStyle = Global._GetHwpml2LineStyle(ls,lw,lc);
		String rightPenStyle = Global._GetHwpml2LineStyle(rs,rw,rc);

		String topPenWidth = Global._GetHwpml2LineWidth(tw,topPenStyle);
		String bottomPenWidth = Global._GetHwpml2LineWidth(bw,bottomPenStyle);
		String leftPenWidth = Global._GetHwpml2LineWidth(lw,leftPenStyle);
		String rightPenWidth = Global._GetHwpml2LineWidth(rw,rightPenStyle);

		// IDs are one-based and follow list order: with 4 entries already present, this fill gets
		// ID 5. Nothing may add to the list between this point and the add below, or the returned
		// ID will point at another entry.
		int lastcount = pBorderFillList.size()+1;
		
		pBorderFill = new CHmlBorderFill(lastcount);
		pBorderFill.SetBorderFillInfo(false, false, (byte) 0);
		pBorderFill.GetLeftBorder().SetBorderInfo(leftPenStyle,leftPenWidth,lc);
		pBorderFill.GetRightBorder().SetBorderInfo(rightPenStyle,rightPenWidth,rc);
		pBorderFill.GetTopBorder().SetBorderInfo(topPenStyle,topPenWidth,tc);
		pBorderFill.GetBottomBorder().SetBorderInfo(bottomPenStyle,bottomPenWidth,bc);

/* (Background Color && Fill Style...) */							
		if((reportInfo.commonParamFlag & 0x10000000)>0){
			String brushHatch, brushColor;
			switch (pCell.pObj._Attribute.brush_hatch){
				case 0 :	brushHatch = "Horizontal";	break;
				case 1 :	brushHatch = "Vertical";	break;
				case 2 :	brushHatch = "BackSlash";	break;
				case 3 :	brushHatch = "Slash";		break;
				case 4 :	brushHatch = "Cross";		break;
				case 5 :	brushHatch = "CrossDiagonal";	break;
				default :	brushHatch = "";	break;
			}
	    	brushColor = Integer.toString(pCell.pObj._Attribute.brush_color);
			// A white brush with brush_style 1 is written as 4294967295 instead of its RGB value.
			if(pCell.pObj._Attribute.brush_style==1 && pCell.pObj._Attribute.brush_color==Global.RGB(255,255,255) ){
				brushColor = "4294967295";
			}
			pBorderFill.GetFillWindowBrush().SetWindowBrushInfo(brushColor, "0", brushHatch);
		
		}
		// Every call appends a new entry, even for cells with identical borders.
		pBorderFillList.add(pBorderFill);
		return lastcount;
	}		
}
