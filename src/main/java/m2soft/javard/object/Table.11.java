package m2soft.javard.object;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.Global;

public class Table extends Table_reportct {

	@Override
	public void _SaveToPdf(PdfWriter writer, com.lowagie.text.Document document, byte _GaroSero, int nPageNum) {

		// The two offsets swap when _GaroSero is 1 and are added to every object coordinate before
		// conversion.
		int nWidthOffset = 250;
		int nHeightOffset = 300;
		if (_GaroSero == 1) {
			nWidthOffset = 300;
			nHeightOffset = 250;
		}

		if (this.pBkImage != null) {
			((KBitmap) this.pBkImage)._SaveBgImageToPdf(writer, document, _GaroSero);
		}

		boolean doDrawTableLine = true;
		PdfContentByte contentByte = writer.getDirectContent();

		// 둠근사각형표: 표 외곽을 둠근사각형 경로로 Clip한다.
		if (this.pRndRectObj != null || this.pRndRectObj60 != null) {
			if (this.pRndRectObj60 != null) {
				// The ratio is recomputed only when a band size is set (not -1); otherwise the
				// ratio already stored on the object is used. The object extent must be nonzero
				// here.
				if (this.pRndRectObj60._BandSize_x != -1)
					this.pRndRectObj60._BandRatio_x = (float) this.pRndRectObj60._BandSize_x
							/ (float) ((this.pRndRectObj60._ObjRect.right - this.pRndRectObj60._ObjRect.left) * 2);
				if (this.pRndRectObj60._BandSize_y != -1)
					this.pRndRectObj60._BandRatio_y = (float) this.pRndRectObj60._BandSize_y
							/ (float) ((this.pRndRectObj60._ObjRect.bottom - this.pRndRectObj60._ObjRect.top) * 2);
			}

			else if (this.pRndRectObj != null) {
				if (this.pRndRectObj._BandSize_x != -1)
					this.pRndRectObj._BandRatio_x = (float) this.pRndRectObj._BandSize_x
							/ (float) ((this.pRndRectObj._ObjRect.right - this.pRndRectObj._ObjRect.left) * 2);
				if (this.pRndRectObj._BandSize_y != -1)
					this.pRndRectObj._BandRatio_y = (float) this.pRndRectObj._BandSize_y
							/ (float) ((this.pRndRectObj._ObjRect.bottom - this.pRndRectObj._ObjRect.top) * 2);
			}

			float startX = reportInfo.GetPdfUnit(this._ObjRect.left + nWidthOffset);
			// The PDF y axis points up, so y is page height minus the converted offset; endY is
			// the lower edge.
			float endY = document.getPageSize().getHeight()
					- reportInfo.GetPdfUnit(this._ObjRect.bottom + nHeightOffset);
			float endX = reportInfo.GetPdfUnit(this._ObjRect.right + nWidthOffset);
			float startY = document.getPageSize().getHeight()
					- reportInfo.GetPdfUnit(this._ObjRect.top + nHeightOffset);

			float tableW = (float) (endX - startX);
			float tableH = (float) (startY - endY);

			// The stored ratio is the band size over twice the object extent, so this gives half
			// the band in PDF units. For example, band 200 on a width of 1000 gives 0.1, and a
			// table 100pt wide gets a 10pt corner inset.
			float bandRatio_x = tableW * (pRndRectObj60 != null ? pRndRectObj60._BandRatio_x
					: this.pRndRectObj._BandRatio_x);
			float bandRatio_y = tableH * (pRndRectObj60 != null ? pRndRectObj60._BandRatio_y
					: this.pRndRectObj._BandRatio_y);
			int rndRectType = (pRndRectObj60 != null ? pRndRectObj60._RndRectType : 0);

			contentByte.saveState();
			contentByte.moveTo(startX + bandRatio_x, endY);
			contentByte.lineTo(endX - bandRatio_x, endY);

			// Corners are reached with the two-point curveTo, which puts the second control point
			// on the end point. Passing the corner as both points gives a square corner. Starting
			// on the bottom edge, bottom-right is square for types 1 and 2, top-right for 2 and 3,
			// top-left for 3 and 4, and bottom-left for 1 and 4. So type 0 rounds all four
			// corners, 1 the top, 2 the left, 3 the bottom and 4 the right.
			if (rndRectType == 1 || rndRectType == 2) {
				contentByte.curveTo(endX, endY, endX, endY);
			} else {
				contentByte.curveTo(endX, endY, endX, endY + bandRatio_y);
			}

			contentByte.lineTo(endX, startY - bandRatio_y);
			if (rndRectType == 2 || rndRectType == 3) {
				contentByte.curveTo(endX, startY, endX, startY);
			} else {
				contentByte.curveTo(endX, startY, endX - bandRatio_x, startY);
			}

			contentByte.lineTo(startX + bandRatio_x, startY);
			if (rndRectType == 3 || rndRectType == 4) {
				contentByte.curveTo(startX, startY, startX, startY);
			} else {
				contentByte.curveTo(startX, startY, startX, startY - bandRatio_y);
			}

			contentByte.lineTo(startX, endY + bandRatio_y);
			if (rndRectType == 1 || rndRectType == 4) {
				contentByte.curveTo(startX, endY, startX, endY);
			} else {
				contentByte.curveTo(startX, endY, startX + bandRatio_x, endY);
			}
			contentByte.closePath();
			// clip needs a path-ending operator, so newPath ends the path without stroking or
			// filling it. The clip stays in force for the cells and grid lines until restoreState
			// below.
			contentByte.clip();
			contentByte.newPath();
		}

		// 모든표칸
		for (TblCell pCell = cheader; pCell != null; pCell = pCell.fw) {
			if (pCell.pObj._ObjRect.left == pCell.pObj._ObjRect.right)
				continue;
			if (pCell.pObj._ObjRect.top == pCell.pObj._ObjRect.bottom)
				continue;
			// Cells with zero width or height, or starting at or beyond the page's right or bottom
			// edge, are skipped.
			if (pCell.pObj._ObjRect.left >= documentInfo.PageRect.right
					|| pCell.pObj._ObjRect.top >= documentInfo.PageRect.bottom)
				continue;

			// 칸의 UL,LR참조
			float CellTop, CellBottom, CellLeft, CellRight;
			if (pCell.pObj._Name != 23 && pCell.pObj._Name != 31) {
				CellTop = reportInfo.GetPdfUnit(pCell.pObj._ObjRect.top + nHeightOffset);
				CellBottom = reportInfo.GetPdfUnit(pCell.pObj._ObjRect.bottom + nHeightOffset);
				CellLeft = reportInfo.GetPdfUnit(pCell.pObj._ObjRect.left + nWidthOffset);
				CellRight = reportInfo.GetPdfUnit(pCell.pObj._ObjRect.right + nWidthOffset);
			} else {
				// Bitmaps (23) and barcodes (31) are inset by their margins, each scaled by 14.
				CellTop = reportInfo
						.GetPdfUnit(pCell.pObj._ObjRect.top + (pCell.pObj.iMarginTop * 14) + nHeightOffset);
				CellBottom = reportInfo
						.GetPdfUnit(pCell.pObj._ObjRect.bottom - (pCell.pObj.iMarginBottom * 14) + nHeightOffset);
				CellLeft = reportInfo
						.GetPdfUnit(pCell.pObj._ObjRect.left + (pCell.pObj.iMarginLeft * 14) + nWidthOffset);
				CellRight = reportInfo
						.GetPdfUnit(pCell.pObj._ObjRect.right - (pCell.pObj.iMarginRight * 14) + nWidthOffset);
			}

			float startX = CellLeft;
			float startY = document.getPageSize().getHeight() - CellTop;
			float endX = CellRight;
			float endY = document.getPageSize().getHeight() - CellBottom;

			// 칸안에 글본문그리기
			if (pCell.pObj._Name == 20 || pCell.pObj._Name == 21
					|| Global.OBJKIND_FORMFIELD(pCell.pObj._Name)) {
				int nInsideLine = 0;
				byte nOldAlign = -1;

				if (pCell.pInsideLine != null && pCell.pInsideLine._Name == 2) {
					if (((HTE_Frame) pCell.pObj)._bAutoLtSpace > 0 && ((HTE_Frame) pCell.pObj).pParag[0].objcode.length() > 1) {
						TblLine pLine;
						for (pLine = pCell.pInsideLine; pLine != null; pLine = pLine.fw)
							nInsideLine++;

						// The inside lines split the cell into one more slot than there are lines.
						// For example, 4 lines give 5 slots; text of length 3 gives nEmpty 5 - 2 =
						// 3 empty slots, trimmed from the right when HAlignType is 1 and from the
						// left otherwise.
						nInsideLine++;

						float nWidth = endX - startX;
						nWidth /= nInsideLine;

						int nEmpty = ((HTE_Text) pCell.pObj).pParag[0].objcode.length() - 1;
						if (nEmpty <= nInsideLine)
							nEmpty = nInsideLine - nEmpty;
						else
							nEmpty = 0;
						if (((HTE_Text) pCell.pObj).pParag[0].HAlignType == 1)
							endX -= nEmpty * nWidth;
						else
							startX += nEmpty * nWidth;

						// The alignment is forced to 5 only while this cell is written, and is put
						// back right after the call.
						nOldAlign = ((HTE_Text) pCell.pObj).pParag[0].HAlignType;
						((HTE_Text) pCell.pObj).pParag[0].HAlignType = 5;
					}
				}

				if (pCell.pObj._Name == 51)
					((KFormText) pCell.pObj)._SaveCellToPdf(writer, document, startX, startY, endX, endY, nPageNum,
							_GaroSero);

				else if (pCell.pObj._Name == 56)
					((KFormCombo) pCell.pObj)._SaveCellToPdf(writer, document, startX, startY, endX, endY, nPageNum,
							_GaroSero);
				else
					((HTE_Text) pCell.pObj)._SaveCellToPdf(writer, document, startX, startY, endX, endY, nPageNum,
							_GaroSero);

				if (nOldAlign != -1)
					((HTE_Text) pCell.pObj).pParag[0].HAlignType = nOldAlign;
			}

			else if (pCell.pObj._Name == 23) {
				// The bitmap frame is drawn only when bit 0x10000000 of commonParamFlag is set.
				// The suppression is cleared after writing so it does not stay on the object.
				if ((reportInfo.commonParamFlag & 0x10000000) == 0)
					((KBitmap) pCell.pObj).m_bDonotDrawFrame = true;

				((KBitmap) pCell.pObj)._SaveToPdf(writer, document, _GaroSero);
				((KBitmap) pCell.pObj).m_bDonotDrawFrame = false;

			} else if (pCell.pObj._Name == 31) {
				((KBarCode) pCell.pObj)._SaveToPdf(writer, document, _GaroSero, nPageNum);
			} else
				pCell.pObj._SaveToPdf(writer, document, _GaroSero);

			pCell._SaveToPdf(writer, document, _GaroSero);
		}

		if (doDrawTableLine) {
			TblLine ver, hor;
			// These loops stop on the last node rather than null, so ver and hor are left pointing
			// at the last lines for the corner joining below. The header lists must have at least
			// one node after the header.
			for (ver = vheader.fw; ver.fw != null; ver = ver.fw)
				ver._SaveToPdf(writer, document, _GaroSero);

			for (hor = hheader.fw; hor.fw != null; hor = hor.fw)
				hor._SaveToPdf(writer, document, _GaroSero);

			for (TblLine line = dheader; line != null; line = line.fw)
				line._SaveToPdf(writer, document, _GaroSero);

			// End lines and corner joins are drawn only for a plain table; a rounded table gets
			// its outline from the round-rectangle object instead.
			if (this.pRndRectObj == null && this.pRndRectObj60 == null) {
				// 끝줄을 그려넣고 구석경계선을 접속한다.
				vheader._SaveLastLineToPdf(writer, document, hheader, hor, _GaroSero);
				ver._SaveLastLineToPdf(writer, document, hheader, hor, _GaroSero);

				hheader._SaveLastLineToPdf(writer, document, vheader, ver, _GaroSero);
				hor._SaveLastLineToPdf(writer, document, vheader, ver, _GaroSero);
			}
		}

		if (this.pRndRectObj != null || this.pRndRectObj60 != null) {
			// The outline is drawn after restoreState, so it is not cut by its own clip path.
			contentByte.restoreState();
			if (this.pRndRectObj60 != null)
				this.pRndRectObj60._SaveLineToPdf(writer, document, _GaroSero);
			else
				this.pRndRectObj._SaveLineToPdf(writer, document, _GaroSero);
		}

	}

	/**
	 * Corner bits are 1 top-left, 2 top-right, 4 bottom-left and 8 bottom-right. The first
	 * matching corner wins, so a cell touching several corners gets the lowest. The result is
	 * always 0 without pRndRectObj60.
	 */
	private int Tbl_IsRndCornerCell(RECT cRect, byte rndType) {
		 if (pRndRectObj60 != null) {
		     int _rndRectType = rndType;
		     if ((cRect.left == _ObjRect.left && cRect.top == _ObjRect.top)
		         && (_rndRectType == 0
		         || _rndRectType == 1
		         || _rndRectType == 2)) return 1;
		     if ((cRect.right == _ObjRect.right && cRect.top == _ObjRect.top)
		         && (_rndRectType == 0
		         || _rndRectType == 1
		         || _rndRectType == 4)) return 2;
		     if ((cRect.left == _ObjRect.left && cRect.bottom == _ObjRect.bottom)
		         && (_rndRectType == 0
		         || _rndRectType == 2
		         || _rndRectType == 3)) return 3;
		     if ((cRect.right == _ObjRect.right && cRect.bottom == _ObjRect.bottom)
		         && (_rndRectType == 0
		         || _rndRectType == 3
		         || _rndRectType == 4)) return 4;
		 }

		 return 0;
	}
	
	/**
	 * pRndRectObj60 must be non-null. The cell rectangle is cut to the round rectangle only at
	 * corners that the type rounds; other cells keep their plain rectangle.
	 */
	private void setRoundRectClipRegion(Area areaRoundRect, RECT rgnR, int corner)
    {
        Rectangle r2d;
        Area hRGNRect;
        byte rndRectType = this.pRndRectObj60._RndRectType;
        r2d = new Rectangle((int)rgnR.left, (int)rgnR.top,
                        (int)((rgnR.right-rgnR.left)), (int)((rgnR.bottom-rgnR.top)));
        hRGNRect = new Area(r2d);

        // 둠근각이 있는 구석의 칸일때에만 둠근사각형으로 Clip한다.
        if (rndRectType == 0
         || (rndRectType == 1
          && ((corner & 1) == 1 || (corner & 2) == 2))
         || (rndRectType == 2
          && ((corner & 1) == 1 || (corner & 4) == 4))
         || (rndRectType == 3
          && ((corner & 4) == 4 || (corner & 8) == 8))
         || (rndRectType == 4
          && ((corner & 2) == 2 || (corner & 8) == 8))) {
            hRGNRect.intersect(areaRoundRect);
        }
        dc.setClipRegion(hRGNRect);
    }
    
    /**
     * The result is -1 when the cell covers the whole table. A cell spanning a full row or column
     * gets two bits: 3 top, 12 bottom, 5 left, 10 right.
     */
    int Tbl_WhichCornerCell(RECT cRect, byte rndType) {
        int nCorner = 0;
        RECT tblRect = new RECT(_ObjRect);
        if (this.pRndRectObj60 != null) {
            if (cRect.left == tblRect.left && cRect.top == tblRect.top) {
                if (cRect.right == tblRect.right && cRect.bottom == tblRect.bottom) return -1;
                nCorner |= 1;
            }
            if (cRect.right == tblRect.right && cRect.top == tblRect.top) nCorner |= 2;
            if (cRect.left == tblRect.left && cRect.bottom == tblRect.bottom) nCorner |= 4;
            if (cRect.right == tblRect.right && cRect.bottom == tblRect.bottom) nCorner |= 8;
        }

        return nCorner;
    }
	/**
	 * TableCell을 그린다.<br>
	 * 둠근사각형표의 구석에 있는 칸은 둠근사각형을 따라 Clip하고, 그밖의 칸은 칸의 사각형으로 Clip한다.
	 *
	 * @param cell
	 * @param rUpdate
	 */
	private void _DrawTblRndCell(TblCell cell, RECT rUpdate) {
		Shape oldRegion = dc._GetClip();
		try {
		    if(this.Tbl_IsRndCornerCell(cell.pObj._ObjRect, this.pRndRectObj60._RndRectType)==0) {
		        Area hOldRgn = new Area(new Rectangle(cell.pObj._ObjRect.left, cell.pObj._ObjRect.top,
		                cell.pObj._ObjRect.right - cell.pObj._ObjRect.left,
		                cell.pObj._ObjRect.bottom - cell.pObj._ObjRect.top));
		        dc.setClipRegion(hOldRgn);
		    } else {
		        // 둠근사각형표의 clip영역설정
		        Area areaRoundRect = new Area(new RoundRectangle2D.Float(
		                pRndRectObj60._ObjRect.left, pRndRectObj60._ObjRect.top,
		                pRndRectObj60._ObjRect.right - pRndRectObj60._ObjRect.left,
		                pRndRectObj60._ObjRect.bottom - pRndRectObj60._ObjRect.top,
		                pRndRectObj60._BandSize_x, pRndRectObj60._BandSize_y));
		        RECT rgnP = new RECT(_ObjRect);
		        Area hOldRgn;

		        // For a half-rounded type, the square half of the table is unioned with the round
		        // rectangle. That keeps the unrounded corners square; type 0 clips to the round
		        // rectangle alone.
		        if(pRndRectObj60._RndRectType != 0) {
		            int nTableWidth = (_ObjRect.right -_ObjRect.left);
		            int nTableHeight = (_ObjRect.bottom -_ObjRect.top);
		            if(pRndRectObj60._RndRectType == 1) {
		                rgnP.top = rgnP.top + nTableHeight / 2;
		            } else if(pRndRectObj60._RndRectType == 2) {
		                rgnP.left = rgnP.left + nTableWidth / 2;
		            } else if(pRndRectObj60._RndRectType == 3) {
		                rgnP.bottom = rgnP.bottom - nTableHeight / 2;
		            } else {
		                rgnP.right = rgnP.right - nTableWidth / 2;
		            }
		            hOldRgn = new Area(new Rectangle(rgnP.left, rgnP.top, (rgnP.right - rgnP.left), (rgnP.bottom - rgnP.top)));
		            hOldRgn.add(areaRoundRect);
		        } else {
		            hOldRgn = new Area(new Rectangle(rgnP.left, rgnP.top, (rgnP.right - rgnP.left), (rgnP.bottom - rgnP.top)));
		            hOldRgn.intersect(areaRoundRect);
		        }
		        dc.setClipRegion(hOldRgn);
		    }
			
			cell.draw(rUpdate);

		} finally {
			// The previous clip is restored even if drawing throws.
			dc.setClipRegion(oldRegion);
		}
	}

	private void _DrawTblRndOutline(TblCell cell, int fDrawRoundRect){
		// A plain round-rectangle pass skips cells with the default brush.
		if(fDrawRoundRect == 1 && cell.pObj._Attribute.brush_color==DEF_BRUSH_COLOR) return;

		int nRnd60PenWidth = this.pRndRectObj60._Attribute.pen_width * 14;
		Shape oldRegion = dc._GetClip();

		RECT cRect = new RECT(cell.pObj._ObjRect);
		RECT tRect = new RECT(_ObjRect);

		// Edges on the table border are pushed out by the pen width times 14 so the fill reaches
		// under the outline.
		if(cRect.left == tRect.left)
			cRect.left -= nRnd60PenWidth;
		if(cRect.top == tRect.top)
			cRect.top -= nRnd60PenWidth;
		if(cRect.right == tRect.right)
			cRect.right += nRnd60PenWidth;
		if(cRect.bottom == tRect.bottom)
			cRect.bottom += nRnd60PenWidth;
		try{
			if(this.pRndRectObj60._Attribute.pen_style == 7) {
			    dc._InflateRect(cRect, -14, -14);
		    }
			int corner = Tbl_WhichCornerCell(cell.pObj._ObjRect, pRndRectObj60._RndRectType);
			boolean bNeedRectDraw = false;
		    RECT tmprect = new RECT(cRect);

		    if(this.pRndRectObj60._RndRectType != 0) {
		        int nCellWidth=(cRect.right-cRect.left);
		        int nCellHeight=(cRect.bottom-cRect.top);
		        // A cell spanning a full row or column is split. cRect keeps the half with the
		        // rounded corner, and tmprect the other half, which is drawn square below with
		        // corner 0.
		        if(corner==3 || corner==12) {
		            if(this.pRndRectObj60._RndRectType == 2) {
		                tmprect.left=cRect.right = cRect.left+nCellWidth/2;
		                bNeedRectDraw = true;
		            } else if(this.pRndRectObj60._RndRectType == 4) {
		                tmprect.right=cRect.left = cRect.right-nCellWidth/2;
		                bNeedRectDraw = true;
		            }
		        } else if(corner==5 || corner==10) {
		            if(this.pRndRectObj60._RndRectType == 1) {
		                tmprect.top=cRect.bottom = cRect.top+nCellHeight/2;
		                bNeedRectDraw = true;
		            } else if(this.pRndRectObj60._RndRectType == 3) {
		                tmprect.bottom=cRect.top = cRect.bottom-nCellHeight/2;
		                bNeedRectDraw = true;
		            }
		        }
		        if(!bNeedRectDraw) {
		            if (corner > 0) {
		                int nTableWidth = (_ObjRect.right -_ObjRect.left);
		                int nTableHeight = (_ObjRect.bottom -_ObjRect.top);
		                nCellWidth=(cell.pObj._ObjRect.right - cell.pObj._ObjRect.left);
		                nCellHeight=(cell.pObj._ObjRect.bottom - cell.pObj._ObjRect.top);
		                if (this.pRndRectObj60._BandSize_x != -1) {
		                    // The band sizes are clamped to the table size and stay clamped on the
		                    // object.
		                    if (this.pRndRectObj60._BandSize_x > nTableWidth)
		                        this.pRndRectObj60._BandSize_x = nTableWidth;
		                }
		                
		                if (this.pRndRectObj60._BandSize_y != -1) {
		                    if (this.pRndRectObj60._BandSize_y > nTableHeight)
		                        this.pRndRectObj60._BandSize_y = nTableHeight;
		                }
		                
		                // This applies when the cell is nearly as wide as the table: only band/2
		                // beside the rounded edge is drawn rounded. For example, a table 1000
		                // wide, a cell 950 wide and band 200 give a difference of 50, under 100,
		                // so the rounded part is 100 wide.
		                if ((nTableWidth - nCellWidth) > 0 && (nTableWidth - nCellWidth) < (this.pRndRectObj60._BandSize_x / 2)) {
		                    if (this.pRndRectObj60._RndRectType == 2
		                            && ((corner & 1) == 1 || (corner & 4) == 4)) {
		                        tmprect.left=cRect.right = cRect.left+this.pRndRectObj60._BandSize_x/2;
		                        bNeedRectDraw = true;
		                    } else if (this.pRndRectObj60._RndRectType == 4
		                            && ((corner & 2) == 2 || (corner & 8) == 8)) {
		                        tmprect.right=cRect.left = cRect.right-this.pRndRectObj60._BandSize_x/2;
		                        bNeedRectDraw = true;
		                    }
		                } else if((nTableHeight-nCellHeight) > 0 && (nTableHeight-nCellHeight) < (this.pRndRectObj60._BandSize_y / 2)) {
		                    if(this.pRndRectObj60._RndRectType == 1
		                            && ((corner&1) == 1 || (corner&2) == 2)) {
		                        tmprect.top=cRect.bottom = (cRect.top+this.pRndRectObj60._BandSize_y/2);
		                        bNeedRectDraw = true;
		                    } else if(this.pRndRectObj60._RndRectType == 3
		                            && ((corner &4) == 4 || (corner &8) == 8)) {
		                        tmprect.bottom=cRect.top = cRect.bottom-this.pRndRectObj60._BandSize_y/2;
		                        bNeedRectDraw = true;
		                    }
		                }
		            }
		        }
		    }
		    // 둠근사각형의 Clip영역설정
		    if(corner != -1) {
		        Area areaRoundRect = new Area(new RoundRectangle2D.Float(pRndRectObj60._ObjRect.left - nRnd60PenWidth,
		                pRndRectObj60._ObjRect.top - nRnd60PenWidth,
		                pRndRectObj60._ObjRect.right - pRndRectObj60._ObjRect.left + nRnd60PenWidth * 2,
		                pRndRectObj60._ObjRect.bottom - pRndRectObj60._ObjRect.top + nRnd60PenWidth * 2,
		                pRndRectObj60._BandSize_x, pRndRectObj60._BandSize_y));
		        this.setRoundRectClipRegion(areaRoundRect, cRect, corner);
		    }
		    // The cell's brush is copied onto the outline object before _Draw, and _UseTable is
		    // always set back to 1 afterwards.
		    this.pRndRectObj60._Attribute.brush_color = cell.pObj._Attribute.brush_color;
		    this.pRndRectObj60._Attribute.brush_style = cell.pObj._Attribute.brush_style;
		    this.pRndRectObj60._Attribute.brush_hatch = cell.pObj._Attribute.brush_hatch;
		    if(cell.pObj._Attribute.brush_style == 1)
		        this.pRndRectObj60._UseTable = 0;
		    if(this.pRndRectObj60._Attribute.pen_style != 7)
		        this.pRndRectObj60._Draw(corner, true);

		    if(bNeedRectDraw) {
                Area areaClip = new Area(new Rectangle(tmprect.left, tmprect.top, 
                        tmprect.right - tmprect.left,
                        tmprect.bottom - tmprect.top));
                dc.setClipRegion(areaClip);
                if(this.pRndRectObj60._Attribute.pen_style != 7)
                    this.pRndRectObj60._Draw(0, true);
		    }
		    this.pRndRectObj60._UseTable = 1;
		} finally {
			dc.setClipRegion(oldRegion);
		}
	}
}
