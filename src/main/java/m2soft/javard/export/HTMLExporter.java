/*
 * Converts report pages to HTML in two stages. First MRRMLExporter writes the requested page range
 * to a temporary file named after the output plus ".mrrml". A SAX parser then streams that file
 * through Mrrml2Html4_Handler, which produces the HTML output configured from the exportInfo
 * options. process returns false when the license check or the MRRML stage fails. Parse errors
 * propagate after the temporary file is deleted.
 */
package m2soft.javard.export;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.ExportInfo;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.mrrml2html4.Mrrml2Html4_Handler;

public class HTMLExporter implements Constants, Exporter {
    private final ReportGenerator reportGenerator;
    private final ReportInfo reportInfo;
    private final ExportInfo exportInfo;
    /**
     * Not final because setFilename can replace it; process reads it at call time for both the
     * temporary and the output name.
     */
    private String exportFilename;

    /**
     * 생성자
     *
     * @param reportGenerator 리포트 생성기 객체
     * @param exportFilename  파일이름
     */
    public HTMLExporter(ReportGenerator reportGenerator, String exportFilename) {
        this.reportGenerator = reportGenerator;
        reportInfo = reportGenerator.getReportInfo();
        exportInfo = reportInfo.exportInfo;
        setFilename(exportFilename);
    }

    @Override
    public void setFilename(String exportFilename) {
        this.exportFilename = exportFilename;
    }

    @Override
    public boolean process(int startPage, int endPage) throws Exception {
        // 라이선스 체크
        if (!reportInfo.CanYouExport(16384)) {
            return false;
        }

        // For an output of "out.html" the intermediate file is "out.html.mrrml".
        String temporaryFilename = exportFilename + ".mrrml";

        // A failed intermediate export stops here with false, before any parser is created.
        if (!exportMRRML(temporaryFilename, startPage, endPage)) {
            return false;
        }

        boolean isIndexingImg = (reportInfo.exportInfo.imgIndexingMap != null);

        Mrrml2Html4_Handler saxXmlHandler = new Mrrml2Html4_Handler(exportFilename, isIndexingImg, exportInfo.htmlSetEncoding);
        File mrrmlFile = new File(temporaryFilename);
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        // 외부 엔티티 해석 차단
        parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        SAXParser parser = parserFactory.newSAXParser();
        // Each handler option below is applied only when its exportInfo value passes a guard;
        // otherwise the handler keeps its own setting.
        if (exportInfo.htmlUrlForImg != null
                && exportInfo.htmlUrlForImg.length() > 0)
            saxXmlHandler.HTML_SetImageURL(exportInfo.htmlUrlForImg);

        // Requires both width and height to be zero or more; all four values are cast to int,
        // dropping any fraction.
        if (exportInfo.htmlPageWidth > -1 && exportInfo.htmlPageHeight > -1)
            saxXmlHandler.HTML_SetPageInfo((int) exportInfo.htmlPageLeft,
                    (int) exportInfo.htmlPageTop, (int) exportInfo.htmlPageWidth, (int) exportInfo.htmlPageHeight);

        if (exportInfo.htmlStyleMode)
            saxXmlHandler.HTML_SetStyleMode(1);
        if (exportInfo.htmlExportMode)
            saxXmlHandler.HTML_SetExportMode(1);
        if (exportInfo.htmlAlignMode)
            saxXmlHandler.HTML_SetAlignMode(1);
        if (exportInfo.htmlCellMergeGapHorz > -1 && exportInfo.htmlCellMergeGapVert > -1)
            saxXmlHandler.HTML_SetCellMergeGaps(exportInfo.htmlCellMergeGapHorz, exportInfo.htmlCellMergeGapVert);
        // Only intervals from 1 to 1000 are passed on; 0 or 1500 leave the handler unchanged.
        if (exportInfo.htmlPageInterval > 0 && exportInfo.htmlPageInterval <= 1000)
            saxXmlHandler.HTML_SetPageInterval(exportInfo.htmlPageInterval);
        if (exportInfo.nHtml4_Base64Image > 0)
            saxXmlHandler.HTML_SetImageBase64Mode(true);
        // Applied when either offset is nonzero, e.g. horizontal 0 and vertical 5 still calls the
        // setter.
        if (exportInfo.html4MoveGaro != 0 || exportInfo.html4MoveSero != 0) {
            saxXmlHandler.HTML_SetMoveInfo(exportInfo.html4MoveGaro, exportInfo.html4MoveSero);
        }
        // Unlike the other options, the div height is always passed, with no guard.
        saxXmlHandler.HTML_SetHTMLPageDivInfo(exportInfo.htmlPageDivHeight);
        if (exportInfo.htmlPageDivCss != null && exportInfo.htmlPageDivCss.length() > 0)
            saxXmlHandler.HTML_SetHTMLPageDivCssString(exportInfo.htmlPageDivCss);
        // Tests bit 0x0008 of html4opt; a value of 9 (binary 1001) has the bit set and turns the
        // table area off.
        if ((exportInfo.html4opt & 0x0008) > 0) {
            saxXmlHandler.HTML_UseTableArea(false);
        }
        try {
            // The handler receives the parser before parsing starts.
            saxXmlHandler.SetSaxer(parser);
            parser.parse(mrrmlFile, saxXmlHandler);
            // The output file is registered with the report controller only after parsing returns
            // normally.
            reportInfo.rdPanel.getReportController().addSaveFileList(exportFilename);
        } finally {
            // Runs whether or not parsing threw, so the intermediate file is removed in both
            // cases.
            File deleteFile = new File(temporaryFilename);
            if (deleteFile.exists()) {
                deleteFile.delete();
            }
        }
        return true;
    }

    /**
     * Delegates the page range to a fresh MRRMLExporter and returns its success flag unchanged.
     */
    private boolean exportMRRML(String temporaryFilename, int startPage, int endPage) throws Exception {
        return new MRRMLExporter(reportGenerator, temporaryFilename).process(startPage, endPage);
    }
}
