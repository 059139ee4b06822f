/*
 * Exports a report as a slide show through the PoiPptLib wrapper, adding one slide per report
 * page. openDocument creates the slide show, preProcessDocument takes the report-unit page size
 * from the first page's kind and derives the slide size from it, and preProcessPage creates a
 * slide whose shape group maps report coordinates onto the slide. Drawing goes through the
 * graphics that getGraphics2D returns, postProcessDraw turns the queued images into pictures, and
 * postProcessDocument writes the file. The fields sheet, pPGraphics2D, coordinate and the offsets
 * are set per page and read by the later per-page steps, so preProcessPage must run before drawing
 * and before postProcessDraw for each page.
 */
package m2soft.javard.export;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.model.ImageIndexingInfo;
import m2soft.javard.model.ImageListInfo;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.CxLogger;

public class PPTExporter extends DrawExporter {
	private PoiPptLib poiClass;
	private PoiPptLib.SlideShow slideShow;

	private Rectangle pageRect;
	private Rectangle2D pageArea;

	/**
	 * Report units per slide unit, recomputed in preProcessPage; for example rdWidth 8270 over
	 * pptWidth 595 gives about 13.9.
	 */
	float coordinate = 1;
	/**
	 * The offsets shift the shape group's coordinate origin and are added back when pictures are
	 * placed; preProcessPage swaps the two values for pages with _GaroSero 1.
	 */
	private int widthOffset = 250;
	private int heightOffset = 300;
	
	private int pptWidth;
	private int pptHeight;
	private int rdWidth;
	private int rdHeight;
	
	/**
	 * The current slide and its drawing graphics, both replaced for every page.
	 */
	private PoiPptLib.Sheet sheet;
	private PoiPptLib.PPGraphics2D pPGraphics2D;

	public PPTExporter(final ReportGenerator reportGenerator, final String exportFilename){
		super(reportGenerator, exportFilename);
	}

	@Override
	protected void openDocument() throws Exception{
		this.poiClass = new PoiPptLib(false);
		this.slideShow = this.poiClass.newSlideShow();
		super.openDocument();
	}

	@Override
	protected void closeDocument() {
		if(!Global.isSSRD && Global.OCX_VIEWER){
			this.reportInfo.rdPanel.repaint();
		}
		super.closeDocument();
	}

	@Override
	protected void preProcessDocument(final KPageMap startPage) throws Exception{
		// Page kinds without a case fall back to the same size as kind 1; kind 11 uses the user
		// size with each side clamped to 55992.
		switch(startPage._PageKind){
		case 0:
			this.rdWidth = 11700;
			this.rdHeight = 16530;
			break;
		case 1:
			this.rdWidth = 8270;
			this.rdHeight = 11690;
			break;
		case 2:
			this.rdWidth = 5830;
			this.rdHeight = 8270;
			break;
		case 4:
			this.rdWidth = 10120;
			this.rdHeight = 14330;
			break;
		case 5:
			this.rdWidth = 7170;
			this.rdHeight = 10120;
			break;
		case 6:
			this.rdWidth = 8500;
			this.rdHeight = 11000;
			break;
		case 7:
			this.rdWidth = 14000;
			this.rdHeight = 11000;
			break;
		case 8:
			this.rdWidth = 8550;
			this.rdHeight = 11000;
			break;
		case 9:
			this.rdWidth = 16530;
			this.rdHeight = 23400;
			break;
		case 10:
			this.rdWidth = 16530;
			this.rdHeight = 23400;
			break;
		case 11:
			if (55992 < startPage._UserWidth){
				this.rdWidth = 55992;
			}else{
				this.rdWidth = startPage._UserWidth;
			}
			if (55992 < startPage._UserHeight){
				this.rdHeight = 55992;
			}else{
				this.rdHeight = startPage._UserHeight;
			}
			break;
		default :
			this.rdWidth = 8270;
			this.rdHeight = 11690;
			break;
		}

		// Slide size is the report size times 0.072, truncated; for example 8270 x 11690 becomes
		// 595 x 841.
		this.pptHeight = (int) (this.rdHeight * 0.072);
		this.pptWidth  = (int) (this.rdWidth * 0.072);

		// Both pairs are swapped together, so the ratio used for coordinate stays width over
		// width.
		if (startPage._GaroSero == 1) {
			int tmp = this.pptWidth;
			this.pptWidth = this.pptHeight;
			this.pptHeight = tmp;

			tmp = this.rdWidth;
			this.rdWidth = this.rdHeight;
			this.rdHeight = tmp;
		}
	}

	@Override
	protected void preProcessPage(final KPageMap page, final boolean startPage) throws Exception{
		
		// The offsets follow the page orientation, so a rotated page swaps the horizontal and
		// vertical shift.
		if(page._GaroSero == 1) {
			this.widthOffset=300;
			this.heightOffset=250;
		}
		else {
			this.widthOffset=250;
			this.heightOffset=300;
		}

		this.pageRect = new Rectangle(0,0,this.pptWidth,this.pptHeight);
		// The group's coordinate space starts at the negated offsets, so report point (-250, -300)
		// lands on the slide's top-left corner for an unrotated page.
		this.pageArea = new Rectangle2D.Float(this.widthOffset * -1, this.heightOffset*-1, this.rdWidth, this.rdHeight);

		// Pictures are added straight to the sheet rather than to the group, so postProcessDraw
		// divides by this ratio itself.
		this.coordinate = (float)this.rdWidth / (float)this.pptWidth;
		this.slideShow.setPageSize(this.pptWidth, this.pptHeight);

		this.sheet = this.slideShow.createSlide();
		PoiPptLib.ShapeGroup shapeGroup = this.poiClass.newShapeGroup();
		shapeGroup.setAnchor(this.pageRect);
		shapeGroup.setCoordinates(this.pageArea);
		this.sheet.addShape(shapeGroup);

		// Graphics are bound to the group, so drawing code can keep using report coordinates.
		this.pPGraphics2D = this.poiClass.newPPGraphics2D(shapeGroup);
	}

	@Override
	protected void preProcessDraw(){
		// writingFormat is 3 only while a page is drawn; postProcessDraw sets it back to 0.
		this.exportInfo.writingFormat = 3;
	}
	
	@Override
	protected void postProcessDraw(final KPageMap page) throws Exception{
		this.exportInfo.writingFormat = 0;
		int index;
		int imageListSize = this.exportInfo.pptImageList.size();
		for (int i = 0; i < imageListSize; i++) {
			final ImageListInfo imageListInfo = this.exportInfo.pptImageList.get(i);
			index = 0;
			
			// An entry with an indexing key adds its image data once, caches the library index in
			// the map entry (negative means not yet added), and lets later entries with the same
			// key reuse it.
			if(this.exportInfo.imgIndexingMap != null && imageListInfo.indexingKey != null) {				
				final ImageIndexingInfo imageIndexingInfo = this.exportInfo.imgIndexingMap.get(imageListInfo.indexingKey);			
				if(imageIndexingInfo.libImgIndex < 0) {
					imageIndexingInfo.libImgIndex = this.slideShow.addPicture(imageIndexingInfo.getImageData());
				}
				index = imageIndexingInfo.libImgIndex;
			}
			else if (imageListInfo.image != null) {
				index = this.slideShow.addPicture(imageListInfo.image);
			}
			else {
				// Entries with neither an indexing key nor an image are skipped.
				continue;
			}
			
			PoiPptLib.Picture picture = this.poiClass.newPicture(index);

			// Offsets cancel in the width and height; for example left 1000, right 2390 and
			// coordinate 13.9 give x = 1250 / 13.9 ≈ 89.9 and w = 1390 / 13.9 = 100.
			float x=((float)imageListInfo.rect.left + this.widthOffset)/this.coordinate;
			float y=((float)imageListInfo.rect.top + this.heightOffset)/this.coordinate;
			float w=(float)(imageListInfo.rect.right	+
					this.widthOffset - (imageListInfo.rect.left + this.widthOffset))/this.coordinate;
			float h=(float)(imageListInfo.rect.bottom +
					this.heightOffset - (imageListInfo.rect.top + this.heightOffset))/this.coordinate;

			Rectangle2D anchor = new Rectangle2D.Float(x, y, w, h);
			picture.setAnchor(anchor);

			this.sheet.addShape(picture);
		}
		this.exportInfo.initImgIndexingMapLibImgIndex();
		// The list is emptied and replaced, so images from this page are not added again on the
		// next one.
		this.exportInfo.pptImageList.clear();
		this.exportInfo.pptImageList = new ArrayList<ImageListInfo>();
	}

	@Override
	protected void postProcessPage(final KPageMap page) throws Exception{
		// 별도 처리 불필요
	}

	@Override
	protected void postProcessDocument() throws Exception {
		FileOutputStream fos = new FileOutputStream(getExportFilename());
        BufferedOutputStream bos = null; 
        try { 
            // Closing the buffered stream in finally also closes the underlying file stream,
            // including when write throws.
            bos = new BufferedOutputStream(fos, 32 * 1024); 
            this.slideShow.write(bos); 
        } finally { 
            if (bos != null) 
                bos.close(); 
        } 
	}

	@Override
	protected byte getWritingFormat() {
		return 0; 
	}

	@Override
	protected String getExportFilename(){
		return getFilename();
	}
	
	@Override
	protected String getExportExtension(){
		return "ppt";
	}

	@Override
	protected boolean checkLicense(){
		// Export is refused when canYouExport(32) fails or when the document's file restriction
		// flag is set; the latter also shows a message.
		if(!canYouExport(32))
			return false;
		
		// 파일 전송 제한 옵션이 설정된 경우 내보내기 불가
		if(this.documentInfo.F_RestrictFile) {
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20152), Global.msgTitle, 4, null);
			return false;
		}
		
		return true;
	}
	
	@Override
	protected String getInfoDialogMessage(){
		return Global.loadString(21141);
	}
	
	@Override
	protected String getInfoDialogTitle(){
		return Global.loadString(21142);
	}

	@Override
	protected Graphics2D getGraphics2D(KPageMap startPage){
		return this.pPGraphics2D.getGraphics2D();
	}

	@Override
	protected RECT getPageRect(KPageMap startPage){
		return new RECT(this.documentInfo.PageRect);
	}

	@Override
	protected boolean supportSavePageSize(){
		return true;
	}
}
