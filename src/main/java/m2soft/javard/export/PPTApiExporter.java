/*
 * Exports report pages to a PowerPoint slide show through a PoiPptLib wrapper, in the XSLF form
 * when isXSLF is set and the other form otherwise. preProcessDocument fixes one slide size from
 * the first page's kind and _GaroSero. preProcessPage then creates a slide of that size for every
 * page. onProcessPage passes each accepted object, and the page notes when isExportNote is set, to
 * the object's own _SaveToPPT. postProcessDocument writes the whole show to the file at once, and
 * closeDocument drops the image-indexing map held in exportInfo.
 */
package m2soft.javard.export;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.Iterator;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.model.KObject;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.util.CxLogger;

public class PPTApiExporter extends ExporterBase {
   private PoiPptLib poiPptLib;
   private PoiPptLib.SlideShow slideShow;
   private PoiPptLib.Sheet sheet;
   private boolean isXSLF;
   /**
    * pageRect and pageArea are rebuilt for every page; the slide group maps pageArea, in
    * thousandths of an inch, onto pageRect, in points.
    */
   private Rectangle pageRect;
   private Rectangle2D pageArea;
   /**
    * Report units per point, about 13.9 for kind 1 (8270 / 595).
    */
   float coordinate = 1.0f;
   /**
    * These offsets shift the group's coordinate origin; preProcessPage swaps them to 300 and 250
    * when a page's _GaroSero is 1.
    */
   private int widthOffset = 250;
   private int heightOffset = 300;
   private int pptWidth;
   private int pptHeight;
   private int rdWidth;
   private int rdHeight;

   public PPTApiExporter(ReportGenerator reportGenerator, String fileName, boolean isXSLF) {
      super(reportGenerator, fileName);
      this.isXSLF = isXSLF;
   }

   @Override
   protected void openDocument() throws Exception {
      poiPptLib = new PoiPptLib(isXSLF);
      slideShow = poiPptLib.newSlideShow();

      super.openDocument();
   }

   @Override
   protected void closeDocument() {
      if (exportInfo.poiPptImgIndexingMap != null) {
         exportInfo.poiPptImgIndexingMap.clear();
         exportInfo.poiPptImgIndexingMap = null;
      }

      if (!Global.isSSRD && Global.OCX_VIEWER) {
         reportInfo.rdPanel.repaint();
      }

      super.closeDocument();
   }

   @Override
   protected void preProcessDocument(KPageMap startPage) throws Exception {
      // page sizes in thousandths of an inch
      switch (startPage._PageKind) {
         case 0:
            rdWidth = 11700;
            rdHeight = 16530;
            break;
         case 1:
            rdWidth = 8270;
            rdHeight = 11690;
            break;
         case 2:
            rdWidth = 5830;
            rdHeight = 8270;
            break;
         case 4:
            rdWidth = 10120;
            rdHeight = 14330;
            break;
         case 5:
            rdWidth = 7170;
            rdHeight = 10120;
            break;
         case 6:
            rdWidth = 8500;
            rdHeight = 11000;
            break;
         case 7:
            rdWidth = 14000;
            rdHeight = 11000;
            break;
         case 8:
            rdWidth = 8550;
            rdHeight = 11000;
            break;
         case 9:
            rdWidth = 16530;
            rdHeight = 23400;
            break;
         case 10:
            rdWidth = 16530;
            rdHeight = 23400;
            break;
         case 11:
            // Kind 11 takes the page's own user size, with each side capped at 55992, which
            // becomes 4031 points.
            if (55992 < startPage._UserWidth) {
               rdWidth = 55992;
            } else {
               rdWidth = startPage._UserWidth;
            }

            if (55992 < startPage._UserHeight) {
               rdHeight = 55992;
            } else {
               rdHeight = startPage._UserHeight;
            }
            break;
         default:
            rdWidth = 8270;
            rdHeight = 11690;
            break;
      }

      // thousandths of an inch to points
      pptHeight = (int) (rdHeight * 0.072);
      pptWidth = (int) (rdWidth * 0.072);

      // When the first page's _GaroSero is 1, both size pairs are swapped, so kind 1 becomes 841
      // by 595.
      if (startPage._GaroSero == 1) {
         int tmp = pptWidth;
         pptWidth = pptHeight;
         pptHeight = tmp;

         tmp = rdWidth;
         rdWidth = rdHeight;
         rdHeight = tmp;
      }
   }

   @Override
   protected void preProcessPage(KPageMap page, boolean startPage) throws Exception {
      if (page._GaroSero == 1) {
         widthOffset = 300;
         heightOffset = 250;
      } else {
         widthOffset = 250;
         heightOffset = 300;
      }

      pageRect = new Rectangle(0, 0, pptWidth, pptHeight);
      // The coordinate space starts at minus the offsets, so report point (-250, -300) lands on
      // the slide's top-left corner and report origin sits 250 and 300 units in.
      pageArea = new Rectangle2D.Float(widthOffset * -1, heightOffset * -1, rdWidth, rdHeight);
      coordinate = (float) rdWidth / (float) pptWidth;

      // Every slide gets the size fixed from the first page, even when a later page's kind
      // differs.
      slideShow.setPageSize(pptWidth, pptHeight);
      sheet = slideShow.createSlide();
      // Only the non-XSLF form gets this group, which scales report coordinates onto the slide.
      if (!isXSLF) {
         PoiPptLib.ShapeGroup shapeGroup = poiPptLib.newShapeGroup();
         shapeGroup.setAnchor(pageRect);
         shapeGroup.setCoordinates(pageArea);
         sheet.addShape(shapeGroup);
      }
   }

   @Override
   protected void onProcessPage(KPageMap page, int pageNumber) throws Exception {
      boolean saveExceptionObj = false;

      if (exportInfo.saveExceptionObj != 0) {
         saveExceptionObj = true;
      }

      // Bounds come from the document's page rectangle, not from this page, and are the same for
      // every page.
      int pageRight = documentInfo.PageRect.right;
      int pageBottom = documentInfo.PageRect.bottom;

      for (KObject obj : page) {
         processObject(false, obj, saveExceptionObj, pageRight, pageBottom, page._GaroSero, pageNumber);
      }
      // Notes are passed with saveExceptionObj false, so _bSkipSaveExcel never drops them, and
      // they are filtered by checkNoteObject instead of checkPPTObject.
      if(reportInfo.isExportNote){
        Iterator<KObject> noteIterator =  page.getNoteiterator();
        while (noteIterator.hasNext()){
           processObject(true,noteIterator.next(), false, pageRight, pageBottom, page._GaroSero, pageNumber);
        }
      }


   }

   @Override
   protected void postProcessPage(KPageMap page) throws Exception {
   }

   @Override
   protected byte getWritingFormat() {
      return 0;
   }

   @Override
   protected String getExportFilename() {
      return getFilename();
   }

   @Override
   protected String getExportExtension() {
      return "ppt";
   }

   @Override
   protected boolean checkLicense() {
      // Export is refused when the license check fails, or when F_RestrictFile is set, in which
      // case the user is shown a message first.
      if (!canYouExport(32)) {
         return false;
      }

      if (documentInfo.F_RestrictFile) {
         CxLogger.getInstance().MessageBoxRD(Global.loadString(20152), Global.msgTitle, 4, null);
         return false;
      }

      return true;
   }

   @Override
   protected void postProcessDocument() throws Exception {
      // The slide show stays in memory until this point, and the file is created only after every
      // page is processed; closing the buffer also closes fos.
      FileOutputStream fos = new FileOutputStream(getExportFilename());
      BufferedOutputStream bos = null;

      try {
         bos = new BufferedOutputStream(fos, 32768);
         slideShow.write(bos);
      } finally {
         if (bos != null) {
            bos.close();
         }
      }
   }

   private boolean processObject(boolean noteMode, KObject obj, boolean saveExceptionObj, int pageRight, int pageBottom, byte garoSero, int pageNumber) throws Exception {
      // A new PptApiGlobal with the page's left and top offset is built for every object, even one
      // rejected just below.
      PptApiGlobal pptApiGolbal = new PptApiGlobal();
      pptApiGolbal.SetPptOffset(documentInfo.PageRect.left, documentInfo.PageRect.top);
      pptApiGolbal.SetIsXSLF(isXSLF);

      if (obj == null) {
         return false;
      }

      // Drops objects flagged _bSkipSaveExcel when saveExceptionObj is on, and objects with
      // _bNoDisplayObj 1 when bit 0x40000000 of commonParamFlag is set.
      if ((saveExceptionObj && obj._bSkipSaveExcel != 0) || (obj._bNoDisplayObj == 1 && (reportInfo.commonParamFlag & 0x40000000) > 0)) {
         return false;
      }

      // Only the top-left corner is tested, so an object that starts inside the page is exported
      // whole even if it runs past the right or bottom edge.
      if (pageRight >= obj._ObjRect.left && pageBottom >= obj._ObjRect.top) {
         if (!noteMode) {
            if (!checkPPTObject(obj)) {
               return false;
            }
         } else {
            if (!checkNoteObject(obj)) {
               return false;
            }
         }
         obj._SaveToPPT(pptApiGolbal, poiPptLib, sheet, garoSero, pageNumber);

         // downCpuRate is a pause in milliseconds after each exported object; an interrupt ends
         // the pause early and is swallowed.
         if (reportInfo.downCpuRate > 0) {
            try {
               Thread.sleep(reportInfo.downCpuRate);
            } catch (InterruptedException e) {
            }
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean checkPPTObject(KObject obj) {
      if (obj == null) {
         return false;
      }

      // object kinds that can be exported to PPT
      switch (obj._Name) {
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 12:
         case 13:
         case 15:
         case 19:
         case 20:
         case 21:
         case 23:
         case 28:
         case 30:
         case 31:
         case 42:
         case 43: // chart (KCDChart._SaveToPPT)
         case 50:
         case 51:
         case 52:
         case 53:
         case 54:
         case 55:
         case 56:
         case 57:
         case 60:
         case 61:
            return true;
         default:
            return false;
      }
   }

   @Override
   protected boolean supportSavePageSize() {
      return true;
   }
}
