/*
 * Places a picture on a slide from raw image bytes or from an indexed image key. It keeps a map in
 * the export info from each image's key to the picture index the slideshow returned, so an image
 * already added is reused rather than added again. buildAndDraw copies the image fields from the
 * builder into this shared instance, then hands over to the base class, which sets the common
 * fields and calls doDraw. In the older API branch a picture shape is anchored and added to the
 * sheet. In the XSLF branch a picture is created only when an index exists, and when a table row
 * is given, a bordered cell is also appended to it.
 */
package m2soft.javard.ppt.api;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.model.ImageIndexingInfo;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.mrd.Global;
import m2soft.javard.object.TblCell;
import m2soft.javard.util.CxLogger;

public class PptApiImage extends PptApiObject {
	
	/**
	 * One shared instance; every call overwrites the fields below, so they only hold the values of
	 * the latest buildAndDraw.
	 */
	private static volatile PptApiImage instance = null;
		
	protected byte[] imgData;	
	protected int imgType;	
	protected String imgIndexingKey;
	
	protected PoiPptLib.XSLFTableRow tableRow;
	
	protected TblCell pCell;
	
	/**
	 * Double-checked lazy creation; volatile makes the finished object visible to threads that
	 * skip the lock.
	 */
	public static PptApiImage getInstance() {
		if (instance == null) {
			synchronized (PptApiImage.class) {
				if (instance == null) {
					instance = new PptApiImage();
				}
			}
		}
		return instance;
	}
	
	@Override
	public synchronized void buildAndDraw(PptApiBuilder builder) {
		imgData = builder.getImgData();
		imgType = builder.getImgType();
		pCell = builder.getpCell();		
		imgIndexingKey = builder.getImgIndexingKey();
		tableRow = builder.getTableRow();
		super.buildAndDraw(builder);
	}
	
	@Override
	protected void doDraw() {
		try {

			/* Add Picture */
			int index = -1;
			if ((imgData != null) || (imgIndexingKey != null)){
				
				// JPEG is the default; only image type 6 switches to WMF and 45 to PNG, so any
				// other type stays JPEG.
				int pptImgType = poiPptLib.jpegField.getInt(null);
				PoiPptLib.SlideShow slideShow = sheet.getSlideShow();
				switch (imgType)
				{
				case 6:
					pptImgType = poiPptLib.wmfField.getInt(null);
					break;
				case 45:
					pptImgType = poiPptLib.pngField.getInt(null);
				}
				
				boolean isAdded = true;
				if(exportInfo.poiPptImgIndexingMap == null)
				{
					exportInfo.poiPptImgIndexingMap = new HashMap<String, Integer>();
				}
				
				// An empty map means nothing has been added yet, so the lookup is skipped and the
				// image is added.
				if(exportInfo.poiPptImgIndexingMap.size() < 1)
				{
					isAdded = false;
				}
				else
				{
					Integer tempIndex;
					
					if (imgIndexingKey!= null) {
						tempIndex = exportInfo.poiPptImgIndexingMap.get(imgIndexingKey);	
					}
					else
					{
						// With no key, the lookup key is generated from the bytes by the same call
						// used when the index is stored below, so lookup and store agree.
						String tmpKey = Global.genUUIDStrFromBytes(imgData);
						tempIndex = exportInfo.poiPptImgIndexingMap.get(tmpKey);
					}
					
					if(tempIndex == null)
					{
						isAdded = false;
					}
					else
					{
						index = tempIndex;
					}
				}
				if(isAdded == false)
				{
					// A key takes precedence over imgData when both are set.
					if (imgIndexingKey != null) {
						byte[] byteArray = getIndexedImageData(imgIndexingKey);
						if(byteArray == null)
						{
							// No bytes for this key: the method ends before any shape or table
							// cell is made.
							return;
						}
						index = slideShow.addPicture(byteArray, pptImgType);
						exportInfo.poiPptImgIndexingMap.put(imgIndexingKey, index);
					} else if (imgData != null) {
						index = slideShow.addPicture(imgData, pptImgType);
						exportInfo.poiPptImgIndexingMap.put(Global.genUUIDStrFromBytes(imgData), index);
					}
				}
			}
		
			// In this branch index can still be -1 when there was neither image data nor a key.
			if (poiPptLib.isXSLF == false) {
				/* Set Picture Coordinate Info */
				PoiPptLib.Picture picture = poiPptLib.newPicture(index);
				// Width and height are end minus start, e.g. start (10,20) and end (110,70) give a
				// 100 by 50 anchor.
				Rectangle2D anchor = new Rectangle2D.Float(startX, startY,
						endX - startX, endY - startY);
				picture.setAnchor(anchor);
						
				/* Add ShapeTo Sheet */
				sheet.addShape(picture);					 					  								
			} else {
				/* Add Picture */	
				if(index != -1)
				{
					/* Set Picture Coordinate Info */
					PoiPptLib.XSLFPictureShape picture = sheet.createPicture(index);
					Rectangle2D anchor = new Rectangle2D.Float(startX, startY,
							endX - startX, endY - startY);
					picture.setAnchor(anchor);					
				}							
														
				// The cell is added to the row even when no picture was created.
				if(this.tableRow != null)
				{		
					// Left and right pass true and top and bottom pass false, each against the
					// cell object's rectangle.
					KAttrPen left = pCell.left.getLineAttr(pCell.pObj._ObjRect,true);
					KAttrPen right = pCell.right.getLineAttr(pCell.pObj._ObjRect,true);
					KAttrPen lower = pCell.lower.getLineAttr(pCell.pObj._ObjRect,false);
					KAttrPen upper = pCell.upper.getLineAttr(pCell.pObj._ObjRect,false);

					PoiPptLib.XSLFTableCell cell = tableRow.addCell();
					cell.setTopInset(0D);
					cell.setBottomInset(0D);
					cell.setLeftInset(0D);
					cell.setRightInset(0D);
					// Border width is half the pen width, e.g. 3 becomes 1.5; a zero width leaves
					// that side without a border.
					if (lower.pen_width != 0) {
						cell.setBorderBottom(lower.pen_width / 2.0);
						cell.setBorderBottomColor(Global.inttoRGB(lower.pen_color));
					}
					if (upper.pen_width != 0) {
						cell.setBorderTop(upper.pen_width / 2.0);
						cell.setBorderTopColor(Global.inttoRGB(upper.pen_color));
					}
					if (right.pen_width != 0) {
						cell.setBorderRight(right.pen_width / 2.0);				 
						cell.setBorderRightColor(Global.inttoRGB(right.pen_color));
					}
					if (left.pen_width != 0) {
						cell.setBorderLeft(left.pen_width / 2.0);					
						cell.setBorderLeftColor(Global.inttoRGB(left.pen_color));
					}
					
					PoiPptLib.XSLFTextParagraph p = cell.addNewTextParagraph();
					PoiPptLib.XSLFTextRun r = p.addNewTextRun();
					r.setText(" ");
					r.setFontSize(1.0D);	
				}							
			}
		} catch (Exception ex) {		
			// Any exception while drawing is reported through the logger and the draw ends without
			// rethrowing.
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
		}
	}
	
	private byte[] getIndexedImageData(String imgIndexingKey)
	{
		// pDataMover is preferred and hGifFile is the fallback, so null comes back only when both
		// are null. A key missing from the map makes the field access throw, which doDraw catches.
		ImageIndexingInfo imgIndexingInfo = exportInfo.imgIndexingMap.get(imgIndexingKey); 
		if (imgIndexingInfo.pDataMover != null) {
			return imgIndexingInfo.pDataMover;
		}
		else {
			return imgIndexingInfo.hGifFile;
		}		
	}
}
