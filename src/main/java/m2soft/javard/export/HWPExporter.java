/*
 * Exports report pages into an HWPML document held in a CHmlMain, written to the export filename
 * at the end. preProcessDocument fills the head's mapping tables with one default set of fonts,
 * border fill, character shape, tab definitions, numberings, paragraph shape and style, and resets
 * the section-tracking fields. preProcessPage either adds a paragraph to the current section or
 * opens a new section when the page is the start page or its paper kind or orientation differs
 * from the previous one. onProcessPage then saves the page into the text object chosen there.
 * prevPageKind, prevGaroSero, currentHmlSection and currentHmlText carry that choice from page to
 * page, so pages must arrive in order.
 */
package m2soft.javard.export;

import java.util.ArrayList;

import m2soft.javard.hwpml2.CHmlBorderFill;
import m2soft.javard.hwpml2.CHmlCharShape;
import m2soft.javard.hwpml2.CHmlDocSetting;
import m2soft.javard.hwpml2.CHmlDocSummary;
import m2soft.javard.hwpml2.CHmlFontFace;
import m2soft.javard.hwpml2.CHmlHead;
import m2soft.javard.hwpml2.CHmlMain;
import m2soft.javard.hwpml2.CHmlNumberling;
import m2soft.javard.hwpml2.CHmlP;
import m2soft.javard.hwpml2.CHmlParaShape;
import m2soft.javard.hwpml2.CHmlSecDef;
import m2soft.javard.hwpml2.CHmlSection;
import m2soft.javard.hwpml2.CHmlStyle;
import m2soft.javard.hwpml2.CHmlTabDef;
import m2soft.javard.hwpml2.CHmlText;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.CxLogger;

public class HWPExporter extends ExporterBase {
    /**
     * Created in openDocument; the head and body used below are taken from it in
     * preProcessDocument.
     */
    private CHmlMain hmlMain;
    private CHmlHead hmlHead;
    /**
     * The body's section list; sections are appended in page order, and their ids equal their
     * positions.
     */
    private ArrayList<CHmlSection> hmlBody;
    /**
     * Paper kind and orientation of the last section opened; both are -1 after preProcessDocument
     * so the first page never counts as continuing a section.
     */
    private byte prevPageKind;
    private byte prevGaroSero;
    /**
     * The text object the next onProcessPage writes into, set by preProcessPage.
     */
    private CHmlText currentHmlText;
    private CHmlSection currentHmlSection;
    /**
     * Both the id of the next section and the total count reported to the head.
     */
    private int sectionCount;

    /**
     * 생성자
     *
     * @param reportGenerator 리포트 생성기 객체
     * @param fileName        파일이름
     */
    public HWPExporter(ReportGenerator reportGenerator, String fileName) {
        super(reportGenerator, fileName);
    }

    @Override
    protected boolean checkLicense() {
        // A restricted file shows a message and blocks the export; otherwise export is always
        // allowed.
        if (documentInfo.F_RestrictFile) {
            CxLogger.getInstance().MessageBoxRD(Global.loadString(20152), Global.msgTitle, 4, null);
            return false;
        }
        return true;
    }

    @Override
    protected boolean needFormatting() {
        return false;
    }

    @Override
    protected boolean supportSavePageSize() {
        return true;
    }

    @Override
    protected byte getWritingFormat() {
        return 0;
    }

    @Override
    protected String getExportExtension() {
        return null;
    }

    @Override
    protected String getExportFilename() {
        return getFilename();
    }

    @Override
    protected String getInfoDialogMessage() {
        return Global.loadString(21125);
    }

    @Override
    protected String getInfoDialogTitle() {
        return Global.loadString(21126);
    }

    @Override
    protected void openDocument() throws Exception {
        hmlMain = new CHmlMain();
    }

    /**
     * addSection changes the document's page rect per section with _SetPageRect; here
     * _SetCurPageRect is called with the same checkExportMaxSize flag when the document closes.
     */
    @Override
    protected void closeDocument() {
        documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);
    }

    @Override
    protected void preProcessDocument(KPageMap startPage) throws Exception {
        // Needs openDocument to have created hmlMain; the head holds the mapping tables and the
        // body holds the sections.
        hmlHead = hmlMain.meHwpml.m_pHead;
        hmlBody = hmlMain.meHwpml.m_pBody;

        // True only when hmlOpt is exactly 1; any other value leaves mixed content.
        hmlMain.m_bAllTable = (reportInfo.exportInfo.hmlOpt == (byte) 1);								// 표만으로 구성하는 경우
        // Summary fields are blanked when a summary object exists and skipped when it is null.
        CHmlDocSummary hmlDocSummary = hmlHead.GetDocSummary();
        if (hmlDocSummary != null)
        {
            hmlDocSummary.SetDocDate(0, 0, 0, 0, 0, 0);	// 마지막 저장날 str
            hmlDocSummary.SetDocAuthor("");					// 저자
            hmlDocSummary.SetDocTitle("");					// 문서 Title
            hmlDocSummary.SetDocComments("");				// 조사문장 str
            hmlDocSummary.SetDocKeyWords("");				// 키워드 str
            hmlDocSummary.SetDocSubject("");					// 주제어 str
        }

        CHmlDocSetting hmlDocSetting = hmlHead.GetDocSetting();
        if (hmlDocSetting != null)
        {
            hmlDocSetting.SetBiginNumber(1  // 시작하는 페이지 번호
                    , 1  // 시작하는 각주 번호
                    , 1  // 시작하는 미주 번호
                    , 1  // 시작하는 그림 번호
                    , 1  // 시작하는 표 번호
                    , 1);// 시작하는 수식 번호

            hmlDocSetting.SetCaretPos(0, 6, 0);
        }

        // Adds seven font-face groups in a fixed order, each holding the same single font entry at
        // index 0.
        ArrayList<CHmlFontFace> faceNameList = hmlHead.GetMappingTable().GetFaceNameList();
        if (faceNameList != null)
        {
            faceNameList.add(newFontFace("Hangul"));
            faceNameList.add(newFontFace("Latin"));
            faceNameList.add(newFontFace("Japanese"));
            faceNameList.add(newFontFace("Hanja"));
            faceNameList.add(newFontFace("Other"));
            faceNameList.add(newFontFace("Symbol"));
            faceNameList.add(newFontFace("User"));
        }

        // A single border fill with id 1 is added with four solid 0.12mm black edges and a 0.1mm
        // diagonal; this list is not null-checked, unlike most others.
        ArrayList<CHmlBorderFill> pBorderFillList = hmlHead.GetMappingTable().GetBoderFillList();
        CHmlBorderFill hmlBorderFill = new CHmlBorderFill(1);
        hmlBorderFill.SetBorderFillInfo(false, false, (byte) 0);
        hmlBorderFill.GetLeftBorder().SetBorderInfo("Solid", "0.12mm", Global.RGB(0, 0, 0));
        hmlBorderFill.GetRightBorder().SetBorderInfo("Solid", "0.12mm", Global.RGB(0, 0, 0));
        hmlBorderFill.GetTopBorder().SetBorderInfo("Solid", "0.12mm", Global.RGB(0, 0, 0));
        hmlBorderFill.GetBottomBorder().SetBorderInfo("Solid", "0.12mm", Global.RGB(0, 0, 0));
        hmlBorderFill.GetDiagonalBorder().SetBorderInfo("Solid", "0.1mm", Global.RGB(0, 0, 0));
        pBorderFillList.add(hmlBorderFill);

        // One character shape with id 0, using font id "0" and 100 for ratio, spacing and relative
        // size in all seven language slots, with zero offsets.
        ArrayList<CHmlCharShape> hmlharShapeList = hmlHead.GetMappingTable().GetCharShapeList();
        CHmlCharShape hmlCharShape = new CHmlCharShape(0);
        hmlCharShape.SetCharShapeInfo("1000", Global.RGB(0, 0, 0), 4294967295L, false, false, 0);
        hmlCharShape.SetFontId("0", "0", "0", "0", "0", "0", "0");
        hmlCharShape.SetRatio(100, 100, 100, 100, 100, 100, 100);
        hmlCharShape.SetCharSpacing(100, 100, 100, 100, 100, 100, 100);
        hmlCharShape.SetRelSize(100, 100, 100, 100, 100, 100, 100);
        hmlCharShape.SetCharOffset(0, 0, 0, 0, 0, 0, 0);
        hmlCharShape.SetShapeOther(false, false, false, false, false, false, false, false, false, false);
        hmlharShapeList.add(hmlCharShape);

        // Two tab definitions, ids 0 and 1; only id 1 sets the left auto-tab flag.
        ArrayList<CHmlTabDef> hmlTabDefList = hmlHead.GetMappingTable().GetTabDefList();
        if (hmlTabDefList != null)
        {
            hmlTabDefList.add(newTabDef(0, false, false));
            hmlTabDefList.add(newTabDef(1, true, false));
        }

        // Two numbering entries, with ids 1 and 2.
        ArrayList<CHmlNumberling> hmlNumberlingList = hmlHead.GetMappingTable().GetNumberlingList();
        if (hmlNumberlingList != null)
        {
            hmlNumberlingList.add(new CHmlNumberling(1, 1));
            hmlNumberlingList.add(new CHmlNumberling(2, 2));
        }

        // One justified paragraph shape with id 0 and zero margins; the spacing argument is
        // "Percent" with 130.
        ArrayList<CHmlParaShape> hmlParaShapeList = hmlHead.GetMappingTable().GetParaShapeList();
        if (hmlParaShapeList != null)
        {
            CHmlParaShape hmlParaShape = new CHmlParaShape(0);
            hmlParaShape.SetParaShapeInfo("Justify", "Baseline", "None", "1", "0", "1", "KeepWord", true, 0, false, false, false, false, false, true);
            hmlParaShape.SetParaMarginInfo(0, 0, 0, 0, 0, "Percent", 130);
            hmlParaShape.SetParaBorderInfo("1", "0", "0", "0", "0", false, false);
            hmlParaShapeList.add(hmlParaShape);
        }

        // One paragraph style with id 0, so every paragraph can refer to a single default style.
        ArrayList<CHmlStyle> hmlStyleList = hmlHead.GetMappingTable().GetStyleList();
        if (hmlStyleList != null)
        {
            CHmlStyle hmlStyle = new CHmlStyle(0);
            hmlStyle.SetStyleInfo("Para", "바탕글", "Normal", "Normal", "0", "0", "1042");
            hmlStyleList.add(hmlStyle);
        }

        // Reset here so a reused exporter starts with no section and section id 0.
        prevPageKind = -1;
        prevGaroSero = -1;
        currentHmlText = null;
        currentHmlSection = null;
        sectionCount = 0;
    }

    @Override
    protected void postProcessDocument() throws Exception {
        // Image indexing is initialised before the file is written.
        reportInfo.exportInfo.initImgIndexingMapLibImgIndex();	// Image indexing
        hmlMain.WriteFile(getFilename());
    }

    @Override
    protected void preProcessPage(KPageMap page, boolean startPage) throws Exception {
        CHmlText hmlText = null;
        // The start page always opens a new section even if its settings match. For pages of kinds
        // 1, 1 and 4, the first opens section 0, the second adds a paragraph to it, and the third
        // opens section 1; a change only in orientation also opens a section.
        if ((prevPageKind == page._PageKind) && (prevGaroSero == page._GaroSero) && !startPage) { // 용지 설정이 같으면 현재 섹션에 이어서 추가
            CHmlP hmlP = currentHmlSection.AddP("0", "0", "", "true", "false");
            hmlText = hmlP.AddText(0);
        } else {
            hmlText = addSection(page);
        }
        currentHmlText = hmlText;
    }

    @Override
    protected void onProcessPage(KPageMap page, int pageNumber) throws Exception {
        // Writes the page content into the text object chosen by preProcessPage, passing the page
        // number along.
        page._SaveToHwpml2(hmlMain, currentHmlText, pageNumber);
    }

    @Override
    protected void postProcessPage(KPageMap page) throws Exception {
        // do nothing
    }

    /**
     * Opens a section sized for the given page. It first updates the document's page rect and
     * records the page's kind and orientation for later comparison. It then adds the section to
     * the body and returns the text object of its first paragraph, which also carries the section
     * and column definitions.
     */
    private CHmlText addSection(KPageMap page) {
        documentInfo._SetPageRect(page._PageKind, page._GaroSero, page._UserWidth, page._UserHeight,
                reportInfo.exportInfo.checkExportMaxSize);

        prevPageKind = page._PageKind;
        prevGaroSero = page._GaroSero;
        int pageWidth;
        int pageHeight;
        // Sizes are given in the units GetHwpmlUnit converts from; kinds 9 and 10 share the same
        // dimensions, and any unlisted kind falls back to the kind 1 size.
        switch (page._PageKind) {
            case 0:
                pageWidth = (int) Global.GetHwpmlUnit(11700.0);
                pageHeight = (int) Global.GetHwpmlUnit(16530.0);
                break;
            case 1:
                pageWidth = (int) Global.GetHwpmlUnit(8270.0);
                pageHeight = (int) Global.GetHwpmlUnit(11690.0);
                break;
            case 2:
                pageWidth = (int) Global.GetHwpmlUnit(5830.0);
                pageHeight = (int) Global.GetHwpmlUnit(8270.0);
                break;
            case 4:
                pageWidth = (int) Global.GetHwpmlUnit(10120.0);
                pageHeight = (int) Global.GetHwpmlUnit(14330.0);
                break;
            case 5:
                pageWidth = (int) Global.GetHwpmlUnit(7170.0);
                pageHeight = (int) Global.GetHwpmlUnit(10120.0);
                break;
            case 6:
                pageWidth = (int) Global.GetHwpmlUnit(8500.0);
                pageHeight = (int) Global.GetHwpmlUnit(11000.0);
                break;
            case 7:
                pageWidth = (int) Global.GetHwpmlUnit(14000.0);
                pageHeight = (int) Global.GetHwpmlUnit(11000.0);
                break;
            case 8:
                pageWidth = (int) Global.GetHwpmlUnit(8550.0);
                pageHeight = (int) Global.GetHwpmlUnit(11000.0);
                break;
            case 9:
                pageWidth = (int) Global.GetHwpmlUnit(16530.0);
                pageHeight = (int) Global.GetHwpmlUnit(23400.0);
                break;
            case 10:
                pageWidth = (int) Global.GetHwpmlUnit(16530.0);
                pageHeight = (int) Global.GetHwpmlUnit(23400.0);
                break;
            case 11:
                // User sizes are capped at 336470 before conversion, e.g. a width of 400000 is
                // converted as 336470, while 8270 is converted unchanged.
                if (336470 < page._UserWidth)
                    pageWidth = (int) Global.GetHwpmlUnit(336470.0);
                else
                    pageWidth = (int) Global.GetHwpmlUnit(page._UserWidth);
                if (336470 < page._UserHeight)
                    pageHeight = (int) Global.GetHwpmlUnit(336470.0);
                else
                    pageHeight = (int) Global.GetHwpmlUnit(page._UserHeight);
                break;
            default:
                pageWidth = (int) Global.GetHwpmlUnit(8270.0);
                pageHeight = (int) Global.GetHwpmlUnit(11690.0);
                break;
        }

        // Width and height are not swapped for orientation here; only this flag, "1" for
        // orientation 1 and "0" otherwise, reaches the page definition.
        String Landscape;
        if (page._GaroSero == 1)
            Landscape = "1";
        else
            Landscape = "0";

        // Body에 Section 추가
        currentHmlSection = new CHmlSection(sectionCount++);
        hmlBody.add(currentHmlSection);
        hmlHead.SetSectionCnt(sectionCount);

        CHmlP hmlP = currentHmlSection.AddP("0", "0", "", "true", "false");
        CHmlText hmlText = hmlP.AddText(0);

        CHmlSecDef hmlSecDef = hmlText.GetSecDef();
        // Section settings, page size and margins are skipped when the text object has no section
        // definition; the column definition below is still set.
        if (hmlSecDef != null) {
            hmlSecDef.SetSecDefInfo("0", "0", 8000, 1, 0, 0, false, false);
            hmlSecDef.SetStartNumber("Both", 0, 0, 0, 0);
            hmlSecDef.SetHide(false, false, false, false, false, false, false);
            hmlSecDef.GetPageDef().SetPageDef(Landscape, pageWidth, pageHeight, "LeftOnly");
            int pageMarginleft = 0;
            int pageMarginright = 0;
            int pageMargintop = 0;
            int pageMarginbottom = 0;
            // Margins stay 0 when no report margin is set; otherwise each side is converted with
            // the same unit function as the page size.
            if (reportInfo.pageMargin != null) {
                pageMarginleft = (int) Global.GetHwpmlUnit(reportInfo.pageMargin.left);
                pageMarginright = (int) Global.GetHwpmlUnit(reportInfo.pageMargin.right);
                pageMargintop = (int) Global.GetHwpmlUnit(reportInfo.pageMargin.top);
                pageMarginbottom = (int) Global.GetHwpmlUnit(reportInfo.pageMargin.bottom);
                // If any converted margin exceeds the page width or height, the shared
                // reportInfo.pageMargin is cleared, so this section and sections added after it
                // get zero margins.
                if (pageWidth < pageMarginright || pageWidth < pageMarginleft
                        || pageHeight < pageMarginbottom || pageHeight < pageMargintop) {
                    reportInfo.pageMargin.left = 0;
                    reportInfo.pageMargin.right = 0;
                    reportInfo.pageMargin.top = 0;
                    reportInfo.pageMargin.bottom = 0;
                    pageMarginleft = pageMarginright = pageMargintop = pageMarginbottom = 0;
                }
            }
            hmlSecDef.GetPageDef().SetPageMargin(pageMarginleft, pageMarginright, pageMargintop, pageMarginbottom, 0, 0, 0);
        }
        // Each section gets a single column.
        hmlText.GetColDef().SetColDefInfo("Newspaper", 1, "Left", true, 0);
        return hmlText;
    }

    /**
     * Every language group gets the same single font entry, so all scripts share one font.
     */
    private CHmlFontFace newFontFace(String lang) {
        CHmlFontFace hmlFontFace = new CHmlFontFace(lang);
        hmlFontFace.AddFont(0, "한컴바탕", "ttf");
        return hmlFontFace;
    }

    /**
     * Each tab definition gets one left-aligned solid tab item; only the id and the two auto-tab
     * flags differ between calls.
     */
    private CHmlTabDef newTabDef(int id, boolean autoTabLeft, boolean autoTabRight) {
        CHmlTabDef hmlTabDef = new CHmlTabDef(id);
        hmlTabDef.SetTabDefInfo(autoTabLeft, autoTabRight);
        hmlTabDef.GetTabItem().SetTabItemInfo("1", "Left", "Solid");
        return hmlTabDef;
    }
}
