/*
 * Exports report pages to HTML5 by building one HtmlMain document. openDocument creates it under
 * the export filename, and preProcessDocument sets its page size from the first page's kind and
 * orientation. It also takes the drawing rectangle and publishes an HtmlGraphics2D built on it
 * into exportInfo. Each page then gets a numbered HTML page and is redrawn into the same
 * rectangle, and postProcessDocument writes the result. htmlMain is created in openDocument, so
 * every later hook depends on that call having run first.
 */
package m2soft.javard.export;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import m2soft.javard.gui.HDC;
import m2soft.javard.html5.HtmlGraphics2D;
import m2soft.javard.html5.HtmlMain;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportGenerator;

public class HTML5Exporter extends ExporterBase {
    /**
     * Taken once in preProcessDocument from the document's page rect and reused as the redraw
     * bounds for every page.
     */
    private RECT pageRect;
    private HtmlMain htmlMain;
    /**
     * Starts at 0 and is post-incremented per page, so pages are numbered 0, 1, 2 and so on.
     */
    private int htmlPageNum;

    /**
     * 생성자
     *
     * @param reportGenerator 리포트 생성기 객체
     * @param fileName        파일이름
     */
    public HTML5Exporter(ReportGenerator reportGenerator, String fileName) {
        super(reportGenerator, fileName);
    }

    @Override
    protected boolean checkLicense() {
        return canYouExport(65536);
    }

    @Override
    protected byte getWritingFormat() {
        return 4;
    }

    @Override
    protected String getExportExtension() {
        return "html";
    }

    @Override
    protected String getExportFilename() {
        return getFilename();
    }

    @Override
    protected void openDocument() throws Exception {
        super.openDocument();

        htmlMain = new HtmlMain();
        htmlMain.setFName(getExportFilename());
    }

    @Override
    protected void preProcessDocument(KPageMap startPage) throws Exception {
        // Only the page passed in here decides the rectangle and page size for the whole document;
        // later pages of another kind keep them.
        pageRect = documentInfo.PageRect.clone();
        // 페이지 사이즈 구하기
        int pageWidth;
        int pageHeight;
        // Picks pixel dimensions by page kind; any kind not listed, such as 3, falls back to 800
        // by 1130, the same as kind 1. For kind 11 the user size is divided by 10 with integer
        // truncation, e.g. 8275 becomes 827.
        switch (startPage._PageKind) {
            case 0:
                pageWidth = 1132;
                pageHeight = 1600;
                break;
            case 1:
                pageWidth = 800;
                pageHeight = 1130;
                break;
            case 2:
                pageWidth = 564;
                pageHeight = 800;
                break;
            case 4:
                pageWidth = 980;
                pageHeight = 1387;
                break;
            case 5:
                pageWidth = 694;
                pageHeight = 980;
                break;
            case 6:
                pageWidth = 822;
                pageHeight = 1065;
                break;
            case 7:
                pageWidth = 1355;
                pageHeight = 1065;
                break;
            case 8:
                pageWidth = 827;
                pageHeight = 1068;
                break;
            case 9:
                pageWidth = 2265;
                pageHeight = 3200;
                break;
            case 10:
                pageWidth = 1600;
                pageHeight = 2265;
                break;
            // 사용자 지정 크기
            case 11:
                pageWidth = startPage._UserWidth / 10;
                pageHeight = startPage._UserHeight / 10;
                break;
            default:
                pageWidth = 800;
                pageHeight = 1130;
                break;

        }
        // Orientation 1 swaps the pair, so 800 by 1130 becomes 1130 by 800.
        if (startPage._GaroSero == 1) {
            int tmp = pageWidth;
            pageWidth = pageHeight;
            pageHeight = tmp;
        }

        // In SSRD mode, an off-screen RGB image the size of pageRect backs an HDC handed to the
        // shared global; a zero or negative width or height makes the BufferedImage constructor
        // throw.
        if (Global.isSSRD) {
            int width = pageRect.getWidth();
            int height = pageRect.getHeight();
            BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D graphics2d = bi.createGraphics();
            HDC hDC = new HDC(graphics2d);
            documentInfo.CKGlobal._PutSHDC(hDC);
        }

        htmlMain.setPageKind(startPage._PageKind);
        htmlMain.setPageSize(pageWidth, pageHeight);
        htmlMain.scale(10.3);
        htmlMain.savePrint(reportInfo.exportInfo.isSaveHtmlPrint);

        // The graphics object draws into htmlMain and is stored on exportInfo; image indexing is
        // on only when an indexing map exists.
        HtmlGraphics2D g2 = new HtmlGraphics2D(htmlMain);
        g2.setImgIndexing((reportInfo.exportInfo.imgIndexingMap != null));
        reportInfo.exportInfo.setHtml52D(g2);
    }

    @Override
    protected void postProcessDocument() throws Exception {
        htmlMain.write();
    }

    @Override
    protected void preProcessPage(KPageMap page, boolean startPage) throws Exception {
        // The number is set before addPage, so the new page carries the current counter value.
        htmlMain.setPageNum(htmlPageNum++);
        htmlMain.addPage();
    }

    @Override
    protected void onProcessPage(KPageMap page, int pageNumber) throws Exception {
        // The page draws itself into the fixed rectangle captured at document start.
        page._ReDraw(pageRect);
    }

    @Override
    protected void postProcessPage(KPageMap page) throws Exception {
        // do nothing
    }
}
