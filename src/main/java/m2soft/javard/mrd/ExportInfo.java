/*
 * Holds the settings and working state that one report export reads and updates: output streams,
 * page-range filters, per-format options, attribute tables and XML nodes, all as public fields.
 * clearParameterValue resets the fields after an export. When isParamOpen is true it keeps a block
 * of parameter-driven values, including the XML and CSV streams and the page-saving options. Page
 * selection combines several of these fields: isInSavePageRange applies partSave and
 * partSaveDialogOpt and then asks IsSavingPage, which checks partSaveList before the savePageRange
 * text. isInExceptSavePage and IsHwpLocCharPage parse the same comma and dash page format from
 * their own strings. verifyEPdfXMLData grows extraPdfXMLData so that it holds one page block for
 * each page number.
 */
package m2soft.javard.mrd;

import com.lowagie.text.Image;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import m2soft.javard.dialog.SomePage;
import m2soft.javard.gui.HDC;
import m2soft.javard.gui.RdStroke;
import m2soft.javard.html5.HtmlGraphics2D;
import m2soft.javard.model.ImageIndexingInfo;
import m2soft.javard.model.ImageListInfo;
import m2soft.javard.model.PDFFormFieldTreeNode;
import m2soft.javard.model.RECT;
import m2soft.javard.object.HTE_Text;
import m2soft.javard.util.CxLogger;

import org.w3c.dom.Element;

public class ExportInfo {

    /**
     * Read by _DrawPageLayout, where the value 2 selects a flat stroked frame and any other value
     * selects a raised 3D frame.
     */
    public byte writingFormat = 0;
    public byte isMrdSave = 0;
    public String mrdForXls;

    public int checkExportMaxSize;
    public boolean noRotateImg = false;
    public int pdfFormFieldType = 0;
    public int radioFormCheckType = 0;
    public float expImagelevel = 0;
    public byte saveExcelAndShowFlag = 0; //보고서가 한개일때만 xls"로 파일저장" 실행, 파일저장 성공시 화면에 보여주기
    public boolean isPersistTxtLineFeed = false;
    public long barcodeImageDPI = 0;
    public int tiffFormat = 1; //which tiff format new/draft(for mml_link)

    public String csvFileName;
    /**
     * Closed and nulled by clearParameterValue only when isParamOpen is false and currentState is
     * not 7, so in those cases the stream outlives the reset.
     */
    public BufferedOutputStream xmlFile = null;
    public String xmlFileName = "";
    public String csvHeaderInfo = null;
    public int hwpLocCharDlgOpt = -1;
    public String hwpLocCharPages;
    public int saveExceptionObj = 0;
    public int hmlOpt = 0;
    public int hmlLocPosOpt = -1;
    public int saveExcelOpt = 0;
    public int saveTextOpt = 0;
    /**
     * A value from 0 to 2 is copied back into saveTextOpt at the end of every clearParameterValue
     * call when Global.OCX_VIEWER is set; -1 disables the copy.
     */
    public int saveTextOptByMethod = -1;
    public int saveCSVOpt = 0;
    public boolean isShowSaveExcelDlg = false;
    public int xlsFullHorzOpt = 0;
    public boolean isSetHwpLocChar = false;
    public boolean isHwpFixSize = true;
    public int xlsPageZoom = -1;
    public boolean csvHeaderInfoFlag = true;
    public int hwpSaveMode = 0;
    /**
     * Closed through closeCsvFileOutputStream, which can also delete the file named by
     * csvFileName.
     */
    public BufferedOutputStream csvFileOutputStream = null;

    public long xDpi = 0;
    public long yDpi = 0;

    //save as dialogs
    public int partSaveDialogOpt = 0;
    /**
     * Comma-separated list of 1-based page numbers and inclusive "from-to" ranges, such as
     * "1,3-5". IsSavingPage reads it only when partSaveList is null.
     */
    public String savePageRange;
    public int saveFileType = 1; //--> default save type
    public String savePath = "";
    public String saveName = "";


    public int fileType = 0;    // mpf로 저장시 alias 변경
    public short xlsTrim = 0;

    public int tiffWidth = 1728;
    public int tiffHeight = 2147;
    public int tiffXDPI = 204;
    public int tiffYDPI = 196;

    /**
     * Only the value 1 makes isInSavePageRange filter pages. Any other value lets every page
     * through.
     */
    public byte partSave = 0; //0: no part save, 1: do part save
    /**
     * When non-null, IsSavingPage answers from these inclusive start/end pairs alone and ignores
     * savePageRange.
     */
    public SomePage[] partSaveList = null;

    //active sheet only 를 표현사용
    public boolean[] saveExtArray = new boolean[37];

    public boolean isKeepForm = true;
    public String pdfOwnerPassword = null;	/* ASCII code only */	//printer password
    public String pdfUserPassword = null;	/* ASCII code only */	//open password
    public int imageFiletype = 0; //0: PNG, 1: JPG, 2: GIF, 3: BMP, 4: EMF, 5: PNG
    public String imageFilePath = null;
    public String swfFilePath = null;
    public double pptLineSpaceScale = 0;
    public double hwpLineSpaceScale = 0;
    public String pdfDefaultFontAlias = null;
    /**
     * Emptied before it is nulled in clearParameterValue, so any other reference to the same map
     * also sees it emptied.
     */
    public HashMap<String, Image> itextImgIndexingMap = null;
    public boolean isPdfExportApiType = true;
    public boolean bPdfPrintDialog = false;

    public ArrayList<ImageListInfo> pptImageList = new ArrayList<ImageListInfo>();
    public boolean exportFirstPage = false;


    /*****************************************
     * Smart Stream Report
     */



    public String ssrServerAddr_mrr = null;
    public String ssrServerAddr_xls = null;
    public String ssrServerAddr_doc = null;
    public String ssrServerAddr_ppt = null;
    public String ssrServerAddr_pdf = null;
    public String ssrServerAddr_hwp = null;

    public boolean exportType_mrr = false;
    public boolean exportType_xls = false;
    public boolean exportType_doc = false;
    public boolean exportType_ppt = false;
    public boolean exportType_pdf = false;
    public boolean exportType_hwp = false;

    public String exportCompressType = null;
    /**
     * Built by setExportCompressType from the lower-cased, comma-split exportCompressType.
     * Arrays.asList makes it a fixed-size list, so add or remove throws.
     */
    public List<String> exportCompressTypeList = null;

    public HtmlGraphics2D htmlExportG2 = null;
    public boolean isSaveHtmlPrint = false ; // html 출력 변수.


    // html5 -> xml 저장할때 페이지 나눠서 nodelist를 가지고 있도록 수정.
    public Element elementRDDataSetMain = null;
    public Element elementRDDataSetSub = null;
    public Element elementRecordMain = null;
    public Element elementRecordSub = null;
    public long mainRecordNumCur = -1;
    public long subRecordNumCur = -1;
    public long subNumCur = -1;


    public boolean isSwfInsertHyperlink = false;
    public ArrayList<HTE_Text> hyperlinkTextList = null;
    public int pdfPermission = 3900;

    /**
     * 0: NONE
     * 1: Textbox Index
     */
    public int swfSaveTextOpt = 0;

    public int formField = -1;
    public String pdfFormFieldOpt = null;
    /**
     * Created lazily by verifyEPdfXMLData and then only extended by that method.
     * clearParameterValue does not reset it.
     */
    public StringBuilder extraPdfXMLData = null;
    public PDFFormFieldTreeNode pdfFormFieldRoot = null;
    public String extraPdfRootName = null;
    public int exportOpt = 0; //열분할, 행분할

    public boolean isDrawinRndRectTable = false;//rect 사용 안함.ssd RndTex뷰에서 사용됨.

    /*
     * Txt (ISO 8583)
     */
    public String txtDelimiter = null;
    public String xlsSheetPassword = null;
    /**
     * Reset by clearParameterValue only when Global.OCX_VIEWER is false. In OCX mode it survives
     * resets, and initImgIndexingMapLibImgIndex resets only each entry's libImgIndex.
     */
    public HashMap<String, ImageIndexingInfo> imgIndexingMap = null;
    public int writeMmlPageNo = -1;
    public int typeMml = 0;
    public int docIndex = -1;
    public int writeSwfPageNo = -1;
    public int typeSwf = 0;
    public boolean isSwfHeaderSaved = false;

    /*
     * MML (v5는 dll연동이므로 tmpexportinfo에서 처리)
     */

    public boolean isSaveCompMrr = false;
    public int nHtml4_Base64Image = 0;
    public int exportChartRatio = 0;
    public int mmlReportDone = 0;
    public boolean mmlKeepPage = false;
    public boolean mmlOverlapObj = false;
    public boolean mmlStaticPageNo = false; //고정페이지 처리, 이에 따라 해당 페이지에서 쪽번호 변수가 0으로 들어감,
    public LinkedHashMap<String, Integer> hashMmlFont = new LinkedHashMap<String, Integer>();
    public int mmlTextMaxId = 0;
    public LinkedHashMap<String, Integer> hashMmlHeadTextAttr = new LinkedHashMap<String, Integer>();
    public HashMap<Integer, String> hashMmlBodyTextAttr = new HashMap<Integer, String>();
    public int mmlLineMaxId = 0;
    public LinkedHashMap<String, Integer> hashMmlHeadLineAttr = new LinkedHashMap<String, Integer>();
    public int mmlFaceMaxId = 0;
    public LinkedHashMap<String, Integer> hashMmlHeadFaceAttr = new LinkedHashMap<String, Integer>();
    public HashMap<Integer, String> hashMmlBodyFaceAttr = new HashMap<Integer, String>();
    public boolean isMmlDocHeaderSaved = false;
    public boolean isMmlDocFooterSaved = false;
    public boolean isMmlStartTagSaved = false;
    public boolean isMmlGUIVariableUpdated = false;
    public String m_docWriter;
    public RECT rectCertIssuer = null; //인증서 발급자.
    public RECT rectCopyDetector = null; //카피디텍터 - 해당문서는 복사방지를 위한 비표를 드립니다.

    public int html4MoveGaro = 0; //html 가로 보정,
    public int html4MoveSero = 0; //html 세로 보정, 픽셀단위
    public double htmlPageDivHeight = -1; //빠른보기 작업
    public long htmlPageLeft = 0;
    public long htmlPageTop = 0;
    public long htmlPageWidth = -1;
    public long htmlPageHeight = -1;
    public boolean htmlStyleMode = false; //ssr 검색할때 html 태그 제거를 위한 옵션
    public boolean htmlExportMode = false; //페이지 사이즈 mrd대로 하기 위한 파라메터
    public boolean htmlAlignMode = false; //표나 틀의 텍스트 정렬 할때 - 사용.
    public double htmlPageInterval = -1; //html 페이지 간격
    public short htmlCellMergeGapHorz = -1;
    public short htmlCellMergeGapVert = -1;
    public String htmlUrlForImg;
    public String htmlSetEncoding = null;

    public int pdfCompMode = -1;

    /**
     * ssd 전용파라메터들
     */
    public String bcCertUrl = null;
    public String saveCIFile = null;
    public int saveXmlFlag = 0; //bit: 0 - export, bit: 1 - SSD
    public boolean isPptExportApiType = false; //pptx, docx면 true
    public HashMap<String, Integer> poiPptImgIndexingMap = null;

    public int mmlFooterOpt = 0;
    public int mmlOpt = 0;
    public boolean mmlSetNoDataDlginf = false;
    public int appendPathPageNum = 0;
    public String drmJarName = null;
    public String drmParameter = null;
    public String drmParameter2 = null;

    public short rotatePDF = 0; //0:no rotate, 1: clockwise, 2: anti-clockwise
    public int html4opt = 0;
    /**
     * Static, so it is shared by every ExportInfo instance and no instance reset touches it.
     */
    public static Properties drmProperties = null;
    public boolean hqTiff = true;
    public boolean btiffMultiFile = false;
    /**
     * Same comma and dash format as savePageRange, read by isInExceptSavePage against 1-based page
     * numbers.
     */
    public String exceptSavePages;
    public boolean hasWaterCode = false;
    /**
     * Static like drmProperties, so it is shared by every instance and no reset clears it.
     */
    public static Properties reportProperties = null;

    public String exportBackText = null;
    public String exportBackTextOpt = null;

    public byte speechMode = 0; //0: don't set 1: always ko-KR, 2: always ko-KR
    public boolean ngmXlsFlag = false;
    public RECT ngmObjRect = null;
    public int ngmMaxDepth = 0;

    public boolean mmlIncludeMrdInfo = false;

    public String saveDefinedPath = "";
    public byte saveDefinedFormat = 0;
    public byte[] voiceyeImageData = null;
    public String htmlPageDivCss;
    public int savePageSize = 0;
    public String brlSecretKey = null;
    public int brlFormatType = 1;

    public ExportInfo() {
        // Fills indices 0 to 36, which is the whole 37-entry array, so no entry keeps Java's
        // default of false except the one set just below.
        for (int i = 0; i <= 36; i++) {
            saveExtArray[i] = true;
        }
        saveExtArray[19] = false;
    }

    /**
     * Resets export settings to their field-initializer defaults. isParamOpen true skips the first
     * block, which keeps the XML and CSV streams, the DPI, the HWP and XLS options, and partSave.
     */
    public void clearParameterValue(boolean isParamOpen, byte currentState) {
        if (!isParamOpen) {
            mrdForXls = null;
            checkExportMaxSize = 0;
            // A close failure is only reported, and the field is still nulled, so a broken stream
            // is never reused.
            if (currentState != 7 && xmlFile != null) {
                try {
                    xmlFile.close();
                } catch (IOException e) {
                    CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
                }
                xmlFile = null;
            }
            hwpLocCharDlgOpt = -1;
            hwpLocCharPages = null;
            saveExcelOpt = 0;
            saveTextOpt = 0;
            isSetHwpLocChar = false;
            isHwpFixSize = true;
            hmlLocPosOpt = -1;
            saveCSVOpt = 0;
            xlsFullHorzOpt = 0;
            xlsPageZoom = -1;
            hwpSaveMode = 0;
            csvHeaderInfo = null;
            // Passes false, so the CSV file already written is closed but kept on disk.
            closeCsvFileOutputStream(false);

            xDpi = 0;
            yDpi = 0;

            xlsTrim = 0;
            partSave = 0;
            saveXmlFlag = 0;
            rotatePDF = 0;
            html4opt = 0;
            exportBackText = null;
            exportBackTextOpt = null;
        }
        // From here on every reset runs whatever isParamOpen is.
        noRotateImg = false;
        pdfFormFieldType = 0;
        radioFormCheckType = 0;
        expImagelevel = 0;
        saveExcelAndShowFlag = 0;
        isPersistTxtLineFeed = false;
        barcodeImageDPI = 0;
        tiffFormat = 1;
        csvFileName = null;
        saveExceptionObj = 0;
        hmlOpt = 0;

        // Restores the same TIFF size and resolution that the field declarations set.
        tiffWidth = 1728;
        tiffHeight = 2147;
        tiffXDPI = 204;
        tiffYDPI = 196;


        pdfOwnerPassword = null;
        pdfUserPassword = null;
        pdfPermission = 3900;
        pdfCompMode = -1;
        bPdfPrintDialog = false;
        pptLineSpaceScale = 0;
        hwpLineSpaceScale = 0;
        if(itextImgIndexingMap != null) {
            itextImgIndexingMap.clear();
            itextImgIndexingMap = null;
        }
        isPdfExportApiType = true;
        isSwfInsertHyperlink = false;
        swfSaveTextOpt = 0;
        exportOpt = 0;
        formField = -1;
        pdfFormFieldOpt = null;
        txtDelimiter = null;
        xlsSheetPassword = null;
        isSaveCompMrr = false;
        nHtml4_Base64Image = 0;
        exportChartRatio = 0;
        mmlReportDone = 0;
        mmlKeepPage = false;
        mmlOverlapObj = false;
        mmlStaticPageNo = false;
        rectCopyDetector = null;
        rectCertIssuer = null;
        html4MoveGaro = 0;
        html4MoveSero = 0;
        htmlPageDivHeight = -1;
        bcCertUrl = null;
        saveCIFile = null;
        isPptExportApiType = false;
        mmlFooterOpt = 0;
        mmlOpt = 0;
        drmJarName = null;
        drmParameter = null;
        drmParameter2 = null;
        ngmXlsFlag = false;
        ngmObjRect = null;
        ngmMaxDepth = 0;
        mmlIncludeMrdInfo = false;
        saveDefinedPath = "";
        saveDefinedFormat = 0;
        savePageSize = 0;

        if(poiPptImgIndexingMap != null) {
            poiPptImgIndexingMap.clear();
            poiPptImgIndexingMap = null;
        }

        // Runs last, so in OCX mode it overrides the saveTextOpt = 0 set above. For example,
        // saveTextOptByMethod 2 leaves saveTextOpt at 2 after the reset.
        if (Global.OCX_VIEWER) {
            if(saveTextOptByMethod >= 0 && saveTextOptByMethod <= 2)
                saveTextOpt = saveTextOptByMethod;
        }
        else {
            if(imgIndexingMap != null) {
                imgIndexingMap.clear();
                imgIndexingMap = null;
            }
        }
    }

    /**
     * Resets only the two values that are tied to the opened file. clearParameterValue does not
     * touch either of them.
     */
    public void clearOpenFileValue() {
        mmlSetNoDataDlginf = false;

        voiceyeImageData = null;
    }

    /**
     * Takes a 1-based page number. An empty partSaveList returns false without consulting
     * savePageRange. A null or empty savePageRange also returns false.
     */
    public boolean IsSavingPage(int nPage) {
        if (partSaveList != null) {
            for (int i = 0; i < partSaveList.length; i++) {
                SomePage page = partSaveList[i];
                if (page.getStartPage() <= nPage && page.getEndPage() >= nPage) {
                    return true;
                }
            }
            return false;
        }


        if (savePageRange == null || savePageRange.equals("")) {
            return false;
        }

        String pageRange = savePageRange;
        String Delimeter_comma = ",";
        // For "1,3-5" and nPage 4: token "1" parses to 1 and does not match, then "3-5" loops j
        // over 3, 4 and returns true at 4.
        String[] arryTmp = pageRange.split(Delimeter_comma);
        for (int i = 0; i < arryTmp.length; i++) {
            String pTmpStr = arryTmp[i];
            if (pTmpStr.indexOf('-') != -1) {
                String Delimeter_dash = "-";
                String[] arryTmp2 = pTmpStr.split(Delimeter_dash);
                // A dash token that does not split into exactly two parts is skipped. "3-" splits
                // to one part because String.split drops trailing empty strings. A range whose
                // from is above its to never matches.
                if (arryTmp2.length == 2) {
                    int nFrom = Global._ttoi(arryTmp2[0]);
                    int nTo = Global._ttoi(arryTmp2[1]);
                    for (int j = nFrom; j <= nTo; j++) {
                        if (j == nPage) {
                            return true;
                        }
                    }
                }
            }
            else {
                int nPageNum = Global._ttoi(pTmpStr);
                if (nPageNum == nPage) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * pageNum is 0-based and converted to 1-based for IsSavingPage. With partSave 1,
     * partSaveDialogOpt 1 and savePageRange "2-3", pageNum 1 is checked as page 2 and passes. With
     * partSaveDialogOpt 0, only pageNum equal to curPage passes.
     */
    public boolean isInSavePageRange(int pageNum, int curPage) {
        if (partSave == 1) {
            if (this.partSaveDialogOpt == 0 && curPage != pageNum) //해당페이지(curPage)만 해당
                return false;

            if (this.partSaveDialogOpt != 0 && !IsSavingPage(pageNum + 1))
                return false;

        }
        return true;
    }

    /**
     * A null or empty argument returns early and leaves earlier values unchanged.
     */
    public void setExportCompressType(String exportCompressType){
        if(exportCompressType == null || exportCompressType.isEmpty()){
            return;
        }

        // Trimming applies to the whole string, not to each item, so "PDF, XLS" yields the list
        // entries "pdf" and " xls" with a leading space.
        exportCompressType = exportCompressType.toLowerCase().trim();
        this.exportCompressType = exportCompressType;
        this.exportCompressTypeList = Arrays.asList(exportCompressType.split(","));
    }

    public void setHtml52D(HtmlGraphics2D htmlG2) {
        htmlExportG2 = htmlG2;
    }
    public HtmlGraphics2D getHtml52D() {
        return htmlExportG2;
    }

    /**
     * page is written into the total-page element only when the skeleton is first built. Later
     * calls leave it as it was and only add missing page blocks for 1 to endPage.
     */
    public void verifyEPdfXMLData(String rootNode, int page, int endPage) {
        if (extraPdfXMLData == null) {
            // The fresh skeleton already holds one page block numbered endPage. With endPage 3,
            // the loop below inserts blocks 1 and 2 in front of it, giving pages 1, 2, 3 in order.
            extraPdfXMLData = new StringBuilder();
            extraPdfXMLData.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<");
            extraPdfXMLData.append(rootNode);
            extraPdfXMLData.append(">\r\n<전체페이지>");
            extraPdfXMLData.append(page);
            extraPdfXMLData.append("</전체페이지>\r\n<페이지>\r\n<페이지번호>");
            extraPdfXMLData.append(endPage);
            extraPdfXMLData.append("</페이지번호>\r\n</페이지>\r\n</");
            extraPdfXMLData.append(rootNode);
            extraPdfXMLData.append(">");
        }

        // nIdx is the insertion point. It moves to the next page block each time a page is found,
        // so missing pages are inserted in numeric order.
        int nIdx = extraPdfXMLData.indexOf("<페이지>");
        for (int i = 0; i < endPage; i++) {
            int nIdx2 = extraPdfXMLData.indexOf("<페이지번호>" + (i + 1) + "</페이지번호>", nIdx);
            if (nIdx2 > -1) {
                if (i + 1 < endPage) {
                    nIdx = extraPdfXMLData.indexOf("<페이지>", nIdx + 1);
                    // No further page block exists, so the insertion point moves to just after the
                    // last closing page tag. On a second call with endPage 4 over pages 1 to 3,
                    // page 4 is added after page 3.
                    if (nIdx == -1) {
                        nIdx = extraPdfXMLData.lastIndexOf("</페이지>\r\n"); //pdf tag 생략되있을때
                        nIdx += "</페이지>\r\n".length();
                    }
                }
            }
            else {
                String tmpStr = "<페이지>\r\n<페이지번호>" + (i + 1) + "</페이지번호>\r\n</페이지>\r\n";
                extraPdfXMLData.insert(nIdx, tmpStr);
                nIdx += tmpStr.length();
            }
        }
    }

    /**
     * The frame size is computed as right minus left by bottom minus top of the given RECT.
     */
    public void _DrawPageLayout(HDC pDC, RECT _DrawRect) {
        if (writingFormat == 2) {
            RdStroke penStroke = new RdStroke(6);
            pDC.getRdGraphics().setColor(penStroke.getColor());

            pDC.getRdGraphics().setStroke(penStroke);
            pDC.getRdGraphics().drawRect(_DrawRect.left, _DrawRect.top, _DrawRect.right - _DrawRect.left, _DrawRect.bottom - _DrawRect.top);
        }
        else {
            pDC.getRdGraphics().draw3DRect(_DrawRect.left, _DrawRect.top, _DrawRect.right - _DrawRect.left, _DrawRect.bottom - _DrawRect.top, true);
        }
    }

    /**
     * nPage is compared as given, without the +1 that isInSavePageRange adds.
     */
    public boolean IsHwpLocCharPage(int nPage) { //현재 페이지가 로케이션문자 삽입범위에 속하는지 판단함 [0] : 한컴 2010 이후, [1] : 한컴 2005
        if (hwpLocCharDlgOpt == -1 && hwpLocCharPages == null) { //파일저장시..
            return false;
        }

        // Option 0 marks every page, whatever hwpLocCharPages holds. Any other option with a null
        // page list returns false.
        if (hwpLocCharDlgOpt == 0) { //횟수별
            return true;
        }


        boolean fSavingPage = false;

        if (hwpLocCharPages != null) {
            ArrayList<String> arryTmp = new ArrayList<String>();
            String Delimeter_comma = ",";
            Global._Tokenizer(hwpLocCharPages, Delimeter_comma, arryTmp);
            int size = arryTmp.size();
            for (int i = 0; i < size; i++) {
                // Stops scanning the remaining tokens once a range match has set the flag, because
                // the inner break only leaves the range loop.
                if (fSavingPage) {
                    break;
                }

                String pTmpStr = arryTmp.get(i);
                if (pTmpStr.indexOf('-') > -1) {
                    ArrayList<String> arryTmp2 = new ArrayList<String>();
                    String Delimeter_dash = "-";
                    Global._Tokenizer(pTmpStr, Delimeter_dash, arryTmp2);
                    int size2 = arryTmp2.size();
                    if (size2 == 2) {
                        int nFrom = Global._ttoi(arryTmp2.get(0));
                        int nTo = Global._ttoi(arryTmp2.get(1));
                        for (int j = nFrom; j <= nTo; j++) {
                            if (j == nPage) {
                                fSavingPage = true;
                                break;
                            }
                        }
                    }
                }
                else {
                    int nPageNum = Global._ttoi(pTmpStr);
                    if (nPageNum == nPage) {
                        fSavingPage = true;
                        break;
                    }
                }
            }
        }
        return fSavingPage;
    }

    /**
     * Keeps every entry but marks its library image index as unassigned (-1), so a later export
     * can renumber images while reusing the map.
     */
    public void initImgIndexingMapLibImgIndex() {
        if (imgIndexingMap != null) {
            for (Map.Entry<String, ImageIndexingInfo> entry : imgIndexingMap.entrySet()) {
                ImageIndexingInfo aInfo = entry.getValue();
                aInfo.libImgIndex = -1;
            }
        }
    }

    /**
     * Text is collected only when hyperlinkTextList was created elsewhere. When the list is null,
     * the object is dropped without notice.
     */
    public void addHyperlinkText4Swf(HTE_Text hteText) {
        if (hyperlinkTextList != null) {
            hyperlinkTextList.add(hteText);
        }
    }

    /**
     * Converts the 0-based pageNum to 1-based first. With exceptSavePages "2-4", pageNum 1 is
     * checked as page 2 and returns true.
     */
    public boolean isInExceptSavePage(int pageNum) {
        int nPage = pageNum + 1;
        if (exceptSavePages == null || exceptSavePages.equals("")) {
            return false;
        }

        String pageRange = exceptSavePages;
        String Delimeter_comma = ",";
        String[] arryTmp = pageRange.split(Delimeter_comma);
        for (int i = 0; i < arryTmp.length; i++) {
            String pTmpStr = arryTmp[i];
            if (pTmpStr.indexOf('-') != -1) {
                String Delimeter_dash = "-";
                String[] arryTmp2 = pTmpStr.split(Delimeter_dash);
                if (arryTmp2.length == 2) {
                    int nFrom = Global._ttoi(arryTmp2[0]);
                    int nTo = Global._ttoi(arryTmp2[1]);
                    for (int j = nFrom; j <= nTo; j++) {
                        if (j == nPage) {
                            return true;
                        }
                    }
                }
            }
            else {
                int nPageNum = Global._ttoi(pTmpStr);
                if (nPageNum == nPage) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only 1 and 2 count. 0 and any other value return false.
     */
    public boolean isSpeechMode() {
        return speechMode == 1 || speechMode == 2;
    }

    /**
     * Does nothing when no stream is open, and in that case no file is deleted even if delete is
     * true.
     */
    public void closeCsvFileOutputStream(boolean delete) {
        if (csvFileOutputStream != null) {
            try {
                csvFileOutputStream.close();
            } catch (IOException e) {
                CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
            }
            csvFileOutputStream = null;

            //~csv파일 삭제
            // exception 이 발생한 문서는 만들어지지 않도록...이때는 지워야한다.
            if (delete) {
                File f = new File(csvFileName);
                if (f.exists() && f.canWrite()) {
                    f.delete();
                }
            }
        }
    }
}
