/*
 * Lays out up to pagesPerSheet report pages on one printed sheet and has each page map draw itself
 * into the printer graphics. print shifts the sheet once for the first page, by margins and move
 * offsets or by centring, then applies one scale transform, and calls setPagePosition for each
 * page. The layout helpers translate g2d relative to the previous page, so the steps add up and
 * must run in index order starting at 0. Orientation, margins and layout follow pageMap[0]. Each
 * page draws through an HDC that is put into kGlobal and then restored.
 */
package m2soft.javard.dialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import m2soft.javard.gui.HDC;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KGlobal;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.PrintInfo;
import m2soft.javard.util.CxLogger;

public class PageToPrint implements Printable, Constants {
	private final PrintInfo printInfo;
    private final KGlobal kGlobal;
    
    /**
     * print reads entries from index 0 up to pagesPerSheet - 1 and stops at the first null entry.
     */
    KPageMap pageMap[] = null;
    int pagesPerSheet,paperWidth,paperHeight;
    /**
     * Extra gaps of 2% of each paper side, set only when pageJangOpt is on and more than one page
     * shares the sheet; the guideline code reads them only under the same condition.
     */
    public double pageJangOptGaroMargin;
    public double pageJangOptSeroMargin;

    public PageToPrint(PrintInfo printInfo, KGlobal kGlobal, KPageMap[] pageMap, int pagesPerSheet, int paperWidth,int paperHeight){
        this.printInfo = printInfo;
        this.kGlobal = kGlobal;
        this.pageMap = pageMap;
        this.pagesPerSheet = pagesPerSheet;
        this.paperWidth = paperWidth; 
        this.paperHeight = paperHeight; 
    }
    
	/**
	 * Two-up: index 1 moves one page width right; index 0 stays put.
	 */
	private void setTwoPagesPerSheet(Graphics2D g2d,int index,double pageWidth){
        int rem = (index % 2);
        switch (rem) {
	        case 1:	 g2d.translate(pageWidth,0); break;
        }
  	}

	/**
	 * Landscape two-up stacks the pages: the caller passes the swapped height, so index 1 moves
	 * one page down.
	 */
	private void setTwoPagesPerSheetForGaro(Graphics2D g2d,int index,double pageHeight){
        int rem = (index % 2);
        switch (rem) {
	        case 1:	 g2d.translate(0,pageHeight); break;
        }
  	}

	/**
	 * 2x2 grid filled row by row: indexes 1 and 3 step right, and 2 goes back one width and down
	 * one height, giving 0 at (0,0), 1 at (w,0), 2 at (0,h) and 3 at (w,h).
	 */
	private void setFourPagesPerSheet(Graphics2D g2d,int index,double pageWidth,double pageHeight){
        int rem = (index % 4);
        switch (rem) {
        case 1:	
        case 3:	
        	g2d.translate(pageWidth,0); 
        	break;
        case 2:	
        	g2d.translate(-pageWidth,pageHeight); 
        	break;
        }

  	}
  	
	/**
	 * Same row-by-row 2x2 steps as the portrait version, with width and height already swapped by
	 * the caller.
	 */
	private void setFourPagesPerSheetForGaro(Graphics2D g2d,int index,double pageWidth,double pageHeight){
        int rem = (index % 4);
        switch (rem) {
        case 1:	 g2d.translate(pageWidth,0); break;
        case 3:	 g2d.translate(pageWidth,0); break;
        case 2:	 g2d.translate(-pageWidth,pageHeight); break;
        }
  	}
  	
	/**
	 * Three columns, each 1.5 page widths wide, over two rows: indexes 1, 2, 4 and 5 step right by
	 * 1.5w, and 3 goes back 3w and down one height.
	 */
	private void setSixPagesPerSheet(Graphics2D g2d,int index,double pageWidth,double pageHeight){
        int rem = (index % 6);
        pageWidth *= 1.5;
        switch (rem) {
        case 1:	
        case 2:	
        case 4:	 
        case 5:	
            g2d.translate(pageWidth,0); 
            break;
        case 3:	
            g2d.translate(-pageWidth*2,pageHeight); break;
        }
  	}
  	
	/**
	 * Landscape six-up steps right by one width; index 3 goes back two widths and down 1.5
	 * heights.
	 */
	private void setSixPagesPerSheetForGaro(Graphics2D g2d,int index,double pageWidth,double pageHeight){
        int rem = (index % 6);
        pageHeight *= 1.5;
        switch (rem) {
        case 1:	 
        case 2:	 
        case 4:	 
        case 5:	 
            g2d.translate(pageWidth,0); 
            break;
        case 3:	 
            g2d.translate(-pageWidth*2,pageHeight);
            break;
        }
  	}
  	
	/**
	 * Four columns by two rows: index 4 goes back three widths and down one height, and every
	 * other nonzero index steps one width right.
	 */
	private void setEightPagesPerSheet(Graphics2D g2d,int index,double pageWidth,double pageHeight){
        int rem = (index % 8);
        switch (rem) {
        case 1:	
        case 2:	
        case 3:	
        case 5:	
        case 6:	
        case 7:	 
               g2d.translate(pageWidth,0); 
               break;
        case 4:	 
               g2d.translate(-pageWidth*3,pageHeight); 
               break;
        }
  	}
  	
	/**
	 * Two columns by four rows: odd indexes step right, and 2, 4 and 6 go back one width and down
	 * one height.
	 */
	private void setEightPagesPerSheetForGaro(Graphics2D g2d,int index,double pageWidth,double pageHeight){
        int rem = (index % 8);
        switch (rem) {
        case 0:	 
               g2d.translate(0,0); 
               break;
        case 1:	 
        case 3:	 
        case 5:	 
        case 7:	 
               g2d.translate(pageWidth,0); 
               break;
        case 2:	 
        case 4:	 
        case 6:	 
               g2d.translate(-pageWidth,pageHeight); 
               break;
        }
  	}
  	
	/**
	 * Cell sizes are the paper size, swapped when garoSero is 1. This runs after print has applied
	 * the scale, so the steps are in page-map units. Page counts other than 1, 2, 4, 6 and 8 leave
	 * g2d unchanged.
	 */
	private void setPagePosition(Graphics2D g2d, int pagesPerSheet,
			int index, byte pageKind, byte garoSero,
	        int pageIndex){
		int pageWidth = this.paperWidth; 
		int pageHeight = this.paperHeight; 
		
		if (garoSero == 1) {
            int temp = pageWidth;
            pageWidth = pageHeight;
            pageHeight = temp;
        }

		switch (pagesPerSheet) {
		case 1:   	
			// One-up applies only the duplex shift. pageIndex counts from 0, so even pageIndex
			// values are the odd-numbered pages; with opt 1, pageIndex 0 moves down by
			// nOddPageSpace and pageIndex 1 moves up by nEvenPageSpace.
			int nMoveSero = 0;
			int nMoveGaro = 0;
			if(printInfo.prnDuplexInfo != null &&
					printInfo.prnDuplexInfo.opt != 0) {
				boolean bOddPage     = (pageIndex % 2) == 0;
				// duplex offset: 1 = vertical, 2 and 3 = horizontal in opposite directions
				switch(printInfo.prnDuplexInfo.opt) {
				case 1:
					nMoveSero += bOddPage ?  printInfo.prnDuplexInfo.nOddPageSpace : - printInfo.prnDuplexInfo.nEvenPageSpace;
					break;
				case 2:
					nMoveGaro += bOddPage ? printInfo.prnDuplexInfo.nOddPageSpace : - printInfo.prnDuplexInfo.nEvenPageSpace;
					break;
				case 3:
					nMoveGaro += bOddPage ? - printInfo.prnDuplexInfo.nOddPageSpace : printInfo.prnDuplexInfo.nEvenPageSpace;
					break;
				}
			}
			g2d.translate(nMoveGaro,nMoveSero);
			break;
		case 2:  if (garoSero == 1) 
					setTwoPagesPerSheetForGaro(g2d, index, pageHeight); 
				else 
					setTwoPagesPerSheet(g2d, index, pageWidth);
				break;
		case 4:  if (garoSero == 1) 
					setFourPagesPerSheetForGaro(g2d, index, pageWidth, pageHeight);
				else 
					setFourPagesPerSheet(g2d, index, pageWidth, pageHeight);
				break;
		case 6:  if (garoSero == 1) 
					setSixPagesPerSheetForGaro(g2d, index, pageWidth, pageHeight);
				else 
					setSixPagesPerSheet(g2d, index, pageWidth, pageHeight);
				break;
		case 8:  if (garoSero == 1) 
					setEightPagesPerSheetForGaro(g2d, index, pageWidth, pageHeight);
				else 
					setEightPagesPerSheet(g2d, index, pageWidth, pageHeight);
				break;
		}
	}
  	
	/**
	 * Divides the base scale by a divisor chosen from the page count, with separate divisors for
	 * landscape; portrait four-up turns 0.072 into about 0.0345. One-up and other counts keep the
	 * scale as given.
	 */
	private double setScale(byte garoSero,double scale){
        if (garoSero == 1) {
           switch (pagesPerSheet) {
              case 2:    scale/=1.1; break;
              case 4:    scale/=2.125; break;
              case 6:    scale/=3.1500; break;
              case 8:    scale/=2.15; break;
           }
        } else {
           switch (pagesPerSheet) {
              case 2:    scale/=2.15; break;
              case 4:    scale/=2.0875; break;
              case 6:    scale/=4.225; break;
              case 8:    scale/=4.225; break;
           }
        }
		return scale;
	}

	/**
	 * Returns PAGE_EXISTS for every pageIndex, so it never ends a job by itself; pageIndex is used
	 * only for the one-up duplex shift.
	 */
	public int print (Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException{
		Graphics2D g2d = (Graphics2D) graphics;
        
		int tmpPaperWidth  = paperWidth;
		int tmpPaperHeight  = paperHeight;
		double pageZoom = printInfo.pageZOOM;
		
		// 縦と横のサイズを交換
		if(pageMap[0]._GaroSero == 1) {
			int temp = tmpPaperWidth;
			tmpPaperWidth = tmpPaperHeight;
			tmpPaperHeight = temp;		
		}
		
		// Base margins in paper units, swapped together with the paper size for landscape.
		int garoMargin = 250;
		int seroMargin = 300;
		if(pageMap[0]._GaroSero == 1) {
			garoMargin = 300;
			seroMargin = 250;
		}
		
		// Multi-page sheets with pageJangOpt get 2% more margin on each axis (420 for a 21000-wide
		// paper), and a 100% zoom drops to 98%.
		if(printInfo.pageJangOpt && pagesPerSheet > 1) {
			pageJangOptGaroMargin = tmpPaperWidth * 2.0 / 100.0;
			pageJangOptSeroMargin = tmpPaperHeight * 2.0 / 100.0;
			garoMargin += pageJangOptGaroMargin;
			seroMargin += pageJangOptSeroMargin;
			if(printInfo.pageZOOM == 100) {
				pageZoom = 98.0;
			}
		}
		
        // A short final sheet prints only the pages up to the first null entry.
        for(int i=0; i<pagesPerSheet && pageMap[i] != null; i++) {
        	double pageWidth = pageFormat.getImageableWidth();
        	double pageHeight = pageFormat.getImageableHeight();
        	
    		double scale = 0.072;
        	
			// Only the first page shifts the sheet, and it does so before the scale transform, so
			// this shift is in imageable-area units.
			if(i == 0) {
				double tx = 0.0;
				double ty = 0.0;

				// 0 and 0x7fff both mean no move; other values are scaled by 1000/254, so 254
				// becomes 1000.
				if (printInfo.printMoveGaro != 0 && printInfo.printMoveGaro != 0x7fff)
					tx = printInfo.printMoveGaro * 1000 / 254;
				if (printInfo.printMoveSero != 0 && printInfo.printMoveSero != 0x7fff)
					ty = printInfo.printMoveSero * 1000 / 254;

		    	if(printInfo.printCenter > 0) {
		    		placePageToCenter(pageMap[i], g2d, pageWidth, pageHeight, tx, ty, garoMargin, seroMargin);
				} else {
					// Maps margin plus move from paper size to imageable size; margin 250 on a
					// 21000-wide paper with 540 imageable width gives about 6.4.
					tx = (pageWidth * (garoMargin + tx)) / tmpPaperWidth;
					ty = (pageHeight * (seroMargin + ty)) / tmpPaperHeight;
					g2d.translate(tx,ty);
				}
			}
        	
			// Scale uses each page's own garoSero, while the layout uses pageMap[0]'s.
			scale = setScale(pageMap[i]._GaroSero,scale);
            AffineTransform t = new AffineTransform();
            if(pageZoom == 100)
            	t.scale(scale,scale);
            else
            	t.scale(scale*pageZoom/100.0,scale*pageZoom/100.0);
            
            // i is always below pagesPerSheet, so only i == 0 applies the transform; later pages
            // inherit it together with every earlier translation.
            if(i%pagesPerSheet == 0)
           		g2d.transform(t);
  	
            setPagePosition(g2d, pagesPerSheet, i, pageMap[0]._PageKind, pageMap[0]._GaroSero,pageIndex);
        	
			// 面付け用の補助線(各ページに線枠を表示)
			if(printInfo.pageJangGuideLine==0 && pagesPerSheet > 1) {
	        	g2d.setColor(Color.black);
	        	// The net offset is minus the base margin of 250 or 300, because the pageJangOpt
	        	// share is added back; the frame is one full paper size.
	        	double tx = -garoMargin;
	        	double ty = -seroMargin;
	     		if(printInfo.pageJangOpt && pagesPerSheet > 1) {
	     			tx += pageJangOptGaroMargin;
	     			ty += pageJangOptSeroMargin;
	     		}
	
	        	Rectangle2D tr = new Rectangle2D.Double(tx,ty,tmpPaperWidth,tmpPaperHeight);
	        	g2d.draw(tr);
			}

			// Exceptions are logged and swallowed by the catch, so the old HDC is restored and the
			// next page still prints.
			HDC hDC = new HDC(g2d);
            HDC oldDC = kGlobal._PutHDC(hDC);
            try {
            	// F_Print is cleared in the catch as well, so a failed page does not leave it set.
            	pageMap[i].AKGlobal.kdc.F_Print = true;
                pageMap[i]._PrintObject(printInfo.prnOption, -1, -1, "");
            	pageMap[i].AKGlobal.kdc.F_Print = false;
            	
            	if(printInfo.prnBackText != null){
            		RECT rect = pageMap[i]._getPageRect(-1);
            		int pgWidth  = rect.right - rect.left;
            		int pgHeight = rect.bottom - rect.top;
	                Font oldFont = g2d.getFont();
	                Font font = new Font(Global.loadString(21300), Font.PLAIN, 840);
	                g2d.setFont(font);
	                FontMetrics fm = g2d.getFontMetrics();
	                // Centres the 840-point text horizontally at two fifths of the page height
	                // using integer halves; width 21000 with a text width of 4000 gives x = 10500
	                // - 2000 - 250 = 8250.
	                double pos_x = (pgWidth /2 - fm.stringWidth(printInfo.prnBackText) / 2) - garoMargin;
	                double pos_y = ((pgHeight * 2/5) - ((fm.getHeight() - fm.getLeading()) / 2)) + seroMargin;
	                g2d.drawString(printInfo.prnBackText, (float)pos_x, (float)pos_y);
	                
	                // Odd prnBackTextOpt puts the 448-point copy on the left and even on the
	                // right; values below 3 put it at y 600 and others 600 from the bottom, so 1
	                // to 4 give top-left, top-right, bottom-left and bottom-right.
	                if(printInfo.prnBackTextOpt > 0) {
		        		font = new Font(Global.loadString(21300), Font.PLAIN, 448);
		        		g2d.setFont(font);
		        		g2d.drawString(printInfo.prnBackText,
		        				(printInfo.prnBackTextOpt%2 == 1) ? 300 - garoMargin : pgWidth - g2d.getFontMetrics().stringWidth(printInfo.prnBackText) - garoMargin - 300,
		        				(printInfo.prnBackTextOpt < 3) ? 600 : pgHeight - 600);
	                }
	                g2d.setFont(oldFont);
            	}
            }catch(Exception e){
            	pageMap[i].AKGlobal.kdc.F_Print = false;
                CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
            }
            kGlobal._PutHDC(oldDC);
		}
		return PAGE_EXISTS;
	}

	/**
	 * printCenter 1 centres both axes, 2 only horizontally, 3 only vertically. An axis that is not
	 * centred uses the same margin mapping as print. Both map with the paper size swapped for
	 * garoSero 1, as print does.
	 */
	private void placePageToCenter(KPageMap pgmap, Graphics2D g2d,double pageWidth, double pageHeight, double tx, double ty, int garoMargin, int seroMargin) {
		// Centres the bounding rectangle of the page's objects: its centre is mapped from paper
		// units to imageable units and its distance from the imageable centre is added to the move
		// offset. Objects spanning 0 to 10500 on a 21000-wide paper with 540 imageable width
		// centre at 135, so tx grows by 270 - 135 = 135.
		RECT objR = pgmap._GetObjCoord(false);
		
		double objCenterX = ((objR.right + objR.left) / 2.0);
		objCenterX = (pageWidth * objCenterX) / (pgmap._GaroSero == 1 ? paperHeight : paperWidth);
	
		double objCenterY = ((objR.bottom + objR.top) / 2.0);
		objCenterY = (pageHeight * objCenterY) / (pgmap._GaroSero == 1 ? paperWidth : paperHeight);
		
		double pageCenterX = pageWidth / 2.0;
		double pageCenterY = pageHeight / 2.0;
		
		if(printInfo.printCenter == 1 || printInfo.printCenter == 2)
			tx += pageCenterX - objCenterX;
		else
	   		tx = (pageWidth * (garoMargin + tx)) / (pgmap._GaroSero == 1 ? paperHeight : paperWidth);

		if(printInfo.printCenter == 1 || printInfo.printCenter == 3)
			ty += pageCenterY - objCenterY;
		else
    		ty = (pageHeight * (seroMargin + ty)) / (pgmap._GaroSero == 1 ? paperWidth : paperHeight);

		g2d.translate(tx,ty);  // ページオブジェクトの原点を中心に持ってくる
    }
}
