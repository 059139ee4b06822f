package m2soft.javard.mrd;

import java.util.HashMap;
import m2soft.javard.dialog.DialogThread;
import m2soft.javard.dialog.RDPrinterDlg;
import m2soft.javard.export.StreamExporter;
import m2soft.javard.gui.KCaret;
import m2soft.javard.gui.KDeviceContext;
import m2soft.javard.gui.RDPanel;
import m2soft.javard.gui.RdToolBar;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.object.HTE_Text;
import m2soft.javard.object.KBitmap;
import m2soft.javard.object.KFormCheck;
import m2soft.javard.object.KFormCombo;
import m2soft.javard.object.KFormFile;
import m2soft.javard.object.KFormPen;
import m2soft.javard.object.KFormPic;
import m2soft.javard.object.KFormRadio;
import m2soft.javard.object.KFormSign;
import m2soft.javard.object.KFormSubmit;
import m2soft.javard.object.KFormText;
import m2soft.javard.object.KFrame;
import m2soft.javard.object.KGCircle;
import m2soft.javard.object.KGLine;
import m2soft.javard.object.KMetaPict;
import m2soft.javard.object.KNoteScribble;
import m2soft.javard.object.KNoteText;
import m2soft.javard.object.Table;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants {

    /**
     * Object containing all report data
     */
    private ReportInfo reportInfo;
    /**
     * Object containing document information (ie: pages, objects)
     */
    private final DocumentInfo documentInfo;

    private final DatasourceInfo datasourceInfo;

    /**
     * Database communication object
     */
    private DBService dbService;
    /**
     * Exporter that writes out pages while they are made
     */
    private StreamExporter streamExporter;
    /**
     * A TreeCtrl object used when generating a table of contents
     */
    public TableOfContentsTreeCtrl treeCtrl;
    private StillAliveThread stillAliveThread;
    public boolean isParamLeak = false;
    /**
     * Flag to indicate that the timer has been started
     */
    private boolean isTimerStart;

    private final POINT pgbDelte = new POINT();
    /**
     * Tool bar associated with the report
     */
    private RdToolBar toolbar;
    /**
     * Temporary holder of the objects shown on all body pages
     */
    private Object nodeAllBodyPage;
    /**
     * The type (or kind) of page
     */
    private byte pageKind = -1;
    /**
     * Page orientation
     */
    private byte garoSero;
    /**
     * User defined page width
     */
    private int userWidth;
    /**
     * User defined page height
     */
    private int userHeight;

    /**
     * Page coordinates
     */
    private final POINT startPointOfPage = new POINT();
    private boolean isDoNotMakePage;
    private int insertCurrentPageFlag = -1;

    private boolean isCheckDanObject;

    private int savePage;

    private int startCurPage;
    public boolean isDeleteMainRecord = true;
    private boolean testBreak;
    private byte startHalfPage;
    private int doNotDeleteThisPage;
    private Timer idleTimer;
    private Timer refreshTimer;

    private ReportGenerator subReportGenerator = null;

    private int openFileMode = 0;

    private byte rfIndex = -1;
    private long oldPageMarginBottom = -1;
    private int startSubPage;
    /**
     * Status dialog thread
     */
    private DialogThread statusDlgThread;
    private boolean isRecursive = false;
    private boolean isRecursive2 = false;
    private boolean isCopyOperation = false;
    private byte[] copyHandle = null;
    private byte[] copyHandle2 = null;
    private int oldSubPageNo = 0;
    private byte loopPageCnt = 0;
    private RDPrinterDlg printDlg = null;

    private boolean isProcessNoteData = false;
    public KPageList[] _PageLast;
    /**
     * The viewer of the page list
     */
    public KPageList[] _PageViewer = null;
    private final RECT LabelRect = new RECT();
    private RECT LObjRect = new RECT();

    /**
     * The break initial page number
     */
    public String _lpBreakInitPageNum = null;
    private RdVisitor _AFPageBreak = null;
    private boolean IsNewFile = true; // new MRD File Flag

    public int _ResetPGNo = 1;
    public int _ResetSubPGNo = 1;
    public int _ResetPageBreakPGNo;

    public int _PageSai;
    public String m_pIncludeFileName;

    //ラベル描画情報
    public final POINT Labeldist = new POINT();	// ラベル間の印刷範囲
    public int LabelAspect = 1;
    public boolean bFixLabelRgn;
    public float labelheight;
    public float labelwidth;

    public HashMap<String, Integer> drilldownMap = null;
    public HashMap<String, Integer> checkMrdFileMap = null;
    public boolean isDrillDownInfoProcessed = false;


    // ab save file (save format)
    private static ExportTypeMap exportTypeMap;

    /**
     * ReportGenerator constructor
     *
     * @param rdPanel RDPanel
     * @param subReportFlag Subreport type:
     * <ul>
     * <li>0 = Main Report</li>
     * <li>>0 = Sub Report</li>
     * </ul>
     */
    public ReportGenerator(RDPanel rdPanel, int subReportFlag) {
        // first create new report info to hold report data
        reportInfo = new ReportInfo();
        documentInfo = reportInfo.documentInfo;
        datasourceInfo = reportInfo.datasourceInfo;

        documentInfo.CKGlobal = new KGlobal(this);
        documentInfo.CKGlobal._initial();

        // _PageList is sized from _NumPage and the entry at _CurPage is created, both as left by
        // _initial.
        documentInfo._PageList = new KPageList[documentInfo._NumPage];
        documentInfo._PageList[documentInfo._CurPage] = new KPageList();
        documentInfo._PageList[documentInfo._CurPage].ptrPage = new KPageMap(this);

        documentInfo.MaxFTSize = documentInfo.CKGlobal.kdc.FontIndex;
        documentInfo.FontTable = new KFontList[documentInfo.MaxFTSize];
        // One font entry per font of the device context, with the index kept as a short.
        for (int i = 0; i < documentInfo.MaxFTSize; i++) {
            documentInfo.FontTable[i] = new KFontList();
            documentInfo.FontTable[i].FontName = documentInfo.CKGlobal.kdc.FontList[i];
            documentInfo.FontTable[i].index = (short) i;
        }
        reportInfo.rdPanel = rdPanel;
        // Caret Create
        documentInfo.CKGlobal.kcaret = new KCaret();

        toolbar = reportInfo.rdPanel.getRdToolBar();
        // Only a flag of 0 or below binds the toolbar, while only exactly 0 creates the contents
        // tree below.
        if (subReportFlag <= 0 && toolbar != null) {					// Main Report Only
            toolbar.setReportGenerator(this);
        }
        Global.initArray(reportInfo.memoObj);

        ChartDirectorLicense.setLicenseCode();

        Labeldist.x = 300;
        Labeldist.y = 300;

        if (drilldownMap != null) {
            drilldownMap.clear();
        }
        if (subReportFlag == 0) {
            treeCtrl = new TableOfContentsTreeCtrl();
        }
    }

    public KGlobal getKGlobal() {
        return documentInfo.CKGlobal;
    }

    public KDeviceContext getKDeviceContext() {
        return getKGlobal().kdc;
    }

    public DocumentInfo getDocumentInfo() {
        return documentInfo;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    /**
     * documentInfo and datasourceInfo are final and stay bound to the objects of the first
     * ReportInfo, even after reportInfo is replaced here.
     */
    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public void setOutHouse(OutHouse outHouse) {
        reportInfo.outHouse = outHouse;

        // The locale is handed to Global rather than held in this report.
        Global.setLocaleString(outHouse.getLocaleString());

    }

    public OutHouse getOutHouse() {
        return reportInfo.outHouse;
    }

    /**
     * 座標をスクリーン座標からRD Engine 座標に変換する。
     *
     * @param pt
     */
    private void _ScrToLog(POINT pt) {
        // Multiplying before dividing keeps precision, but integer division still truncates. With
        // _Mul 2 and _Div.x 7, screen 10 becomes 14 * 10 * 2 / 7 = 40, and _LogToScr turns 40 back
        // into 40 * 7 / 28 = 10.
        pt.x = 14 * pt.x * documentInfo._Coordinate._Mul / documentInfo._Coordinate._Div.x;
        pt.y = 14 * pt.y * documentInfo._Coordinate._Mul / documentInfo._Coordinate._Div.y;
    }

    /**
     * 座標をRD Engine 座標からスクリーン座標に変換する。
     *
     * @param pt
     */
    private void _LogToScr(POINT pt) {
        pt.x = pt.x * documentInfo._Coordinate._Div.x / (14 * documentInfo._Coordinate._Mul);
        pt.y = pt.y * documentInfo._Coordinate._Div.y / (14 * documentInfo._Coordinate._Mul);
    }

    /**
     * ページの原点をスクリーン座標に変換して _Coordinate に設定する。
     */
    private void _GetCoordinate() {
        // pgorg を求める
        POINT orgPoint = startPointOfPage;
        // orgPoint is the startPointOfPage field itself, so the field is converted in place and
        // afterwards holds screen coordinates.
        _LogToScr(orgPoint);
        documentInfo._Coordinate._OrgX = orgPoint.x;
        documentInfo._Coordinate._OrgY = orgPoint.y;
    }

    private int checkMmlReportDone() throws Exception {
        int option = 1;
        if (reportInfo.isPrevInsert) {
            option = 2;
        }
        // Returns 2 if a previous insert is pending, or if any subpage continues from a non-zero
        // start or is multi; otherwise 1. With subpages on, _SubPageList must have at least
        // _NumPage entries.
        if (option != 2) {
            if (documentInfo.bUseSubPage) {
                for (int i = 0; i < documentInfo._NumPage; i++) {
                    if ((documentInfo._SubPageList[i].cont == 1
                            && documentInfo._SubPageList[i].start != 0)
                            || documentInfo._SubPageList[i].multi != 0) {
                        option = 2;
                        break;
                    }
                }
            }
        }

        return option;
    }

    /**
     * Synchronized so page insertion and the counter updates are not interleaved between threads.
     */
    public synchronized boolean _MakePage(int cur) throws Exception {
        // cur の位置にページを作成し、ページリストに挿入する
        KPageList page;
        // cur may equal _NumPage, which appends after the last page; anything outside 0.._NumPage
        // is refused with false.
        if (cur < 0 || cur > documentInfo._NumPage) {
            return false;
        }

        // Only the main report streams, and the pending page is written out before the new one is
        // inserted. An MML write failure is shown to the user and then rethrown, so no page is
        // inserted.
        if (reportInfo.subReportFlag == 0) {
            if (reportInfo.exportInfo.typeSwf == 1 && streamExporter != null) {
                streamExporter.writePage();
            }
            if (reportInfo.exportInfo.typeMml != 0 && reportInfo.exportInfo.mmlReportDone == 1) {
                if (reportInfo.exportInfo.isMmlDocHeaderSaved) {
                    try {
                        if (streamExporter != null) {
                            streamExporter.writePage();
                        }
                    } catch (Exception e) {
                        CxLogger.getInstance().MessageBoxRD(90904, Global.msgTitle, 32, e);
                        throw e;
                    }
                }
            }
        } // reportInfo.subReportFlag == 0

        page = new KPageList();
        int oldCurPage = documentInfo._CurPage;
        documentInfo.insert(page, cur);
        int tmpCurPage = cur;
        if (documentInfo._NumPage >= 2) {
            int[] stmp = new int[documentInfo._NumPage];
            // Both record arrays are regrown to _NumPage, keeping the first _NumPage - 1 entries.
            // If an old array is shorter, the gap is filled with the current display record. With
            // length 3 and _NumPage 6, entries 0-2 are copied and 3-4 get _DisplayRecNo before
            // entry 5 is set.
            if (documentInfo._StartRecNo.length >= documentInfo._NumPage - 1) {
            System.arraycopy(documentInfo._StartRecNo, 0, stmp, 0, documentInfo._NumPage - 1);
            } else {
                System.arraycopy(documentInfo._StartRecNo, 0, stmp, 0, documentInfo._StartRecNo.length);
                for (int i = documentInfo._StartRecNo.length; i < documentInfo._NumPage - 1; i++) {
                    stmp[i] = documentInfo._DisplayRecNo;
                }
            }
            documentInfo._StartRecNo = stmp;
            documentInfo._StartRecNo[documentInfo._NumPage - 1] = documentInfo._DisplayRecNo;

            stmp = new int[documentInfo._NumPage];
            if (documentInfo._SubStartRecNo.length >= documentInfo._NumPage - 1) {
                System.arraycopy(documentInfo._SubStartRecNo, 0, stmp, 0, documentInfo._NumPage - 1);
            } else {
                System.arraycopy(documentInfo._SubStartRecNo, 0, stmp, 0, documentInfo._SubStartRecNo.length);
                for (int i = documentInfo._SubStartRecNo.length; i < documentInfo._NumPage - 1; i++) {
                    stmp[i] = documentInfo._SubDisplayRecNo;
                }
            }
            documentInfo._SubStartRecNo = stmp;
            documentInfo._SubStartRecNo[documentInfo._NumPage - 1] = documentInfo._SubDisplayRecNo;
        }

        // A saved bottom margin (-1 means none) is restored once, and only when showAllData is 0;
        // otherwise it stays pending for a later page.
        if (oldPageMarginBottom > 0) {
            if (reportInfo.showAllData == 0) {
            	documentInfo.PageMargin.bottom = (int)oldPageMarginBottom;
            	oldPageMarginBottom = -1;
            }
        }

        documentInfo._PageList[tmpCurPage]._PageBreakTotPGNo = 1;
        // 1:common
        if ((documentInfo.m_nCommonDocFlag & 1) > 0) {
            int nPageBreakTotPg = -1;
            int nPageBreakPg = -1;
            for (int i = 0; i < documentInfo._NumPage; i++) {
                if (nPageBreakPg < i) {
                    //ページブレイク指定があるページが未確認の時は次のブレイクを限界値とする
                    nPageBreakPg = i;
                    nPageBreakTotPg = 1;
                    //ページブレイク指定のあるページまたは最終ページまで進め、
                    // そこまでのページ数を nPageBreakTotPgに格納する
                    while (nPageBreakPg < documentInfo._NumPage
                            && nPageBreakPg != documentInfo._NumPage - 1
                            && (documentInfo._PageList[nPageBreakPg].nCommonPagelistFlag & 2) <= 0) {
                        nPageBreakPg++;
                        nPageBreakTotPg++;
                    }
                }
                // For each run of pages that ends at a page with bit 2 of nCommonPagelistFlag set,
                // or at the last page, every page in the run gets the run length plus _SPNo - 1.
                // With 5 pages, _SPNo 1 and the break on page 1, pages 0-1 get 2 and pages 2-4 get
                // 3.
                documentInfo._PageList[i]._PageBreakTotPGNo = nPageBreakTotPg + (documentInfo._SPNo - 1);
            }

            // Because && binds tighter than ||, the second operand reads (bUseSubPage && bit 2 of
            // bContPrev) || !bUseSubPage. The page-break counter restarts only if the previous
            // current page had a break and either subpages are off or the subpage continues with
            // bit 2.
            if ((documentInfo._PageList[oldCurPage].nCommonPagelistFlag & 2) > 0  //　前のカレントページでページブレイク指定があったﾍﾟｰｼﾞ
                    && (documentInfo.bUseSubPage && (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].bContPrev & 2) > 0
                    || !documentInfo.bUseSubPage)) {
                _ResetPageBreakPGNo = 1;
            }
        }

        // When _NumPage is below 2 the arrays are not regrown above, so these writes need them to
        // already hold at least _NumPage entries. The start record always goes to the last index,
        // not to cur.
        documentInfo._StartRecNo[documentInfo._NumPage - 1] = documentInfo._DisplayRecNo;
        documentInfo._SubStartRecNo[documentInfo._NumPage - 1] = documentInfo._SubDisplayRecNo;

        // The new page takes the pending counters, which are then incremented so they hold the
        // numbers for the next page made.
        documentInfo._PageList[tmpCurPage]._PGNo = _ResetPGNo;
        documentInfo._PageList[tmpCurPage]._SubPGNo = _ResetSubPGNo;
        documentInfo._PageList[tmpCurPage]._PageBreakPGNo = _ResetPageBreakPGNo;
        documentInfo._PageList[tmpCurPage]._totalPGNo = 1;
        // A page whose sub page number equals _SPNo gets a sub total of 0; all others start at 1.
        if (_ResetSubPGNo == documentInfo._SPNo) {
            documentInfo._PageList[tmpCurPage]._SubTotPGNo = 0;
        } else {
            documentInfo._PageList[tmpCurPage]._SubTotPGNo = 1;
        }

        _ResetPGNo++;
        _ResetSubPGNo++;
        _ResetPageBreakPGNo++;

        documentInfo._CurPage = cur;
        if (cur == 0 || reportInfo.useAllBodyObj) {
            // allBodyPageArray only grows, to cur + 1 entries. Existing entries are kept and new
            // ones are set to allBodyObjOpt.
            if (reportInfo.allBodyPageArray == null || reportInfo.allBodyPageArray.length < cur + 1) {
                int len = 0;
                if (reportInfo.allBodyPageArray != null && reportInfo.allBodyPageArray.length > 0) {
                    len = reportInfo.allBodyPageArray.length;
                    int[] tmpArray = new int[cur + 1];
                    System.arraycopy(reportInfo.allBodyPageArray, 0, tmpArray, 0, reportInfo.allBodyPageArray.length);
                    reportInfo.allBodyPageArray = tmpArray;
                } else {
                    reportInfo.allBodyPageArray = new int[cur + 1];
                }

                for (int i = len; i < cur + 1; i++) {
                    reportInfo.allBodyPageArray[i] = reportInfo.allBodyObjOpt;
                }
            }
        }

        return true;
    }

    public void _MakeSameTableHeight(KObject pObj) throws Exception {
        int oldCurPage = documentInfo._CurPage;
        int toppos = 0;

        while (true) {
            // Walks the pages after the current one, loading each, until the last page or until
            // the height check returns 268435455. Only the _CurPage index is restored afterwards.
            documentInfo._CurPage++;
            if (documentInfo._CurPage > documentInfo._NumPage - 1) {
                break;
            }
            _SwapIn(documentInfo._CurPage);
            toppos = documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckMakeSameTableHeight(pObj._ObjRect.left);
            if (toppos == 268435455) {
                break;
            }
            documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeSameTableHeight2(pObj, toppos);
        }
        documentInfo._CurPage = oldCurPage;
    }

    public KObject _NewObject(int CurrentObj, TMessage Msg) throws Exception {
        KObject Obj = null;

        switch (CurrentObj) {
            case 119: {
                // A null file name leaves Obj null; unknown object codes also return null.
                if (Msg.SLParam == null) {
                    break;
                }
                // Without a dot, lastIndexOf gives -1 and the whole string is taken as the
                // extension.
                String fileExtention = Msg.SLParam.substring(Msg.SLParam.lastIndexOf(".") + 1);
                // WParam 9 and wmf/emf files skip the bitmap path and are built as a metafile
                // below.
                if (Msg.WParam != 9 && !fileExtention.equalsIgnoreCase("wmf") && !fileExtention.equalsIgnoreCase("emf")) {
                    KObject Obj2 = null;
                    // readPicture is set to 1 beforehand so a 0 after the constructor marks an
                    // unreadable image; it is reset to 1 for the next load.
                    reportInfo.readPicture = 1;
                    // With a non-negative origin the picture is placed at 1000. Otherwise the
                    // scrolled-off origin is converted with the _ScrToLog formula and 1000 is
                    // added, so the picture lands inside the visible area.
                    Obj = new KBitmap((byte) 23,
                            documentInfo._Coordinate._OrgX >= 0 ? (1000) : -documentInfo._Coordinate._OrgX * 14 * documentInfo._Coordinate._Mul / documentInfo._Coordinate._Div.x + (1000),
                            documentInfo._Coordinate._OrgY >= 0 ? (1000) : (-documentInfo._Coordinate._OrgY * 14 * documentInfo._Coordinate._Mul / documentInfo._Coordinate._Div.y + (1000)),
                            0,
                            0,
                            Msg.SLParam,
                            Msg.WParam, null, this, null, false, (reportInfo.commonFlag & 2) > 0);
                    // 画像を読み込めなかった場合
                    if (reportInfo.readPicture == 0) {
                        reportInfo.readPicture = 1;
                        Obj = null;
                    }
                    // A bitmap with comp_type 0 is retried as a metafile, which replaces it only
                    // if it yields an image.
                    if (Obj != null && ((KBitmap) Obj).comp_type == 0) {
                        KMetaPict metapict = new KMetaPict((byte) 28, 0, 0, 0, 0, Msg.SLParam, this);
                        if (metapict.GetBufferedImage(false) == null) {
                            metapict = null;
                        }
                        Obj2 = metapict;
                    }
                    if (Obj2 != null) {
                        Obj = Obj2;
                    }
                    break;
                }

                // WMF/EMF
                Obj = new KMetaPict((byte) 28, 0, 0, 0, 0, Msg.SLParam, this);
                ((KFrame) Obj)._Attribute.pen_style = 0;
                break;
            }

            case 133:
                Obj = new HTE_Text((byte) 20, Msg.LPLo, Msg.LPHi, Msg.LPLo, Msg.LPHi, false, this, false, 0);
                ((KFrame) Obj)._Attribute.pen_style = 0;
                break;

            case 135:
                Obj = new KGLine((byte) 1, Msg.LPLo, Msg.LPHi, Msg.LPLo, Msg.LPHi, this);
                break;

            case 141:
                Obj = new KGCircle((byte) 3, Msg.LPLo, Msg.LPHi, Msg.LPLo, Msg.LPHi, this);
                ((KGCircle) Obj)._Attribute.brush_style = 1;
                break;

            case 153:
                Obj = new Table((byte) 19, Msg.LPLo, Msg.LPHi, Msg.LPLo, Msg.LPHi, 1, 1, this);
                break;

            case 412:
                Obj = new KBitmap((byte) 23,
                        documentInfo._Coordinate._OrgX >= 0 ? (1000) : -documentInfo._Coordinate._OrgX * 14 * documentInfo._Coordinate._Mul / documentInfo._Coordinate._Div.x + (1000),
                        documentInfo._Coordinate._OrgY >= 0 ? (1000) : (-documentInfo._Coordinate._OrgY * 14 * documentInfo._Coordinate._Mul / documentInfo._Coordinate._Div.y + (1000)),
                        0,
                        0,
                        null,
                        1, null, this, null, false, (reportInfo.commonFlag & 2) > 0);
                ((KBitmap) Obj).hGifFile = (byte[]) Msg.OWParam;
                break;

            case 5240:
                Obj = new KFormText((byte) 51, Msg.LPLo, Msg.LPHi, Msg.LPLo, Msg.LPHi, this, false, (byte) 0);
                break;
            case 5241:
                Obj = new KFormPic((byte) 52, Msg.LPLo, Msg.LPHi, Msg.LPLo, Msg.LPHi, this, false, (byte) 0);
                break;
            case 5242:
                Obj = new KFormSubmit((byte) 53, Msg.LPLo, Msg.LPHi, Msg.LPLo, Msg.LPHi, this, false, (byte) 0);
                break;
            case 5243:
                Obj = new KFormCheck((byte) 54, Msg.LPLo, Msg.LPHi, Msg.LPLo, Msg.LPHi, this, false, (byte) 0);
                break;
            case 5244:
                Obj = new KFormRadio((byte) 55, Msg.LPLo, Msg.LPHi, Msg.LPLo, Msg.LPHi, this, false, (byte) 0);
                break;
            case 5245:
                Obj = new KFormSign((byte) 57, Msg.LPLo, Msg.LPHi, Msg.LPLo, Msg.LPHi, this, false, (byte) 0);
                break;
            case 5246:
                Obj = new KFormCombo((byte) 56, Msg.LPLo, Msg.LPHi, Msg.LPLo, Msg.LPHi, this, false, (byte) 0);
                break;
            case 5247:
                Obj = new KNoteScribble((byte) 58, Msg.LPLo, Msg.LPHi, Msg.LPLo, Msg.LPHi, this);
                break;
            // 5247 and 5248 both build the same scribble note object.
            case 5248:
                Obj = new KNoteScribble((byte) 58, Msg.LPLo, Msg.LPHi, Msg.LPLo, Msg.LPHi, this);
                break;
            case 5249:
                Obj = new KNoteText((byte) 59, Msg.LPLo, Msg.LPHi, Msg.LPLo, Msg.LPHi, this, false, true);
                break;
            case 5250:
                Obj = new KFormFile((byte) 60, Msg.LPLo, Msg.LPHi, Msg.LPLo, Msg.LPHi, this, false, (byte) 0);
                break;
            case 5251:
                Obj = new KFormPen((byte) 61, Msg.LPLo, Msg.LPHi, Msg.LPLo, Msg.LPHi, this, false, (byte) 0);
                break;
            default:
                break;
        }

        return Obj;
    }

    /**
     * 全ページの表示ｵﾌﾞｼﾞｪｸﾄの一時格納場所を取得する。
     *
     * @param pageinx ページ番号
     * @return 一時格納場所
     */
    public Object _GetAllBodyPage(int pageinx) throws Exception {

        if (reportInfo.useAllBodyObj) {
            int cur = pageinx;

            // An entry of 0 means the page has no own objects, so the cached node is returned
            // without reading the page.
            if (reportInfo.allBodyPageArray != null
                    && reportInfo.allBodyPageArray.length > cur
                    && reportInfo.allBodyPageArray[cur] == 0) {
                return nodeAllBodyPage;
            } else {
                Object node;
                // The page must already be loaded here, since ptrPage is used without a swap-in.
                // With nothing on the page and nothing cached, the cover page is read instead;
                // with nothing on the page but a cache present, the cache is returned.
                node = documentInfo._PageList[pageinx].ptrPage._AttrObj(0, null, (byte) 1);
                if (node != null) {
                    nodeAllBodyPage = node;
                } else if (node == null && nodeAllBodyPage == null) {
                    if (documentInfo._PageList[documentInfo._bCover].ptrPage == null) {
                        _SwapIn(documentInfo._bCover);
                    }
                    node = documentInfo._PageList[documentInfo._bCover].ptrPage._AttrObj(0, null, (byte) 1);
                    nodeAllBodyPage = node;
                } else {
                    node = nodeAllBodyPage;
                }
                return node;
            }
        }

        // Always null when all-body objects are off.
        return null;
    }

    //------------------------------------------------------------------------------
    //
    // 全ページの表示ｵﾌﾞｼﾞｪｸﾄをページに格納する
    //
    // [引数]	   pageinx	ページ番号
    //			   node		一時格納場所
    //
    // [戻り値]	なし
    //
    //------------------------------------------------------------------------------
    public void _PutAllBodyPage(int pageinx, Object node, boolean bMustFlag) throws Exception {
        _PutAllBodyPage(pageinx, node, bMustFlag, false);
    }

    public void _PutAllBodyPage(int pageinx, Object node, boolean bMustFlag, boolean changeReportGenerator) throws Exception {

        if (reportInfo.useAllBodyObj && node != null) {
            // Bit 1 is always set; bit 2 is added when the report generator is being changed.
            byte op = 1;
            if (changeReportGenerator) {
                op |= 2;
            }
            // For a page flagged 0 the node goes to the cover page only when bMustFlag is set;
            // otherwise nothing is stored.
            if (reportInfo.allBodyPageArray != null
                    && reportInfo.allBodyPageArray.length > pageinx
                    && reportInfo.allBodyPageArray[pageinx] == 0) {
                if (bMustFlag) {
                    _SwapIn(documentInfo._bCover);
                    documentInfo._PageList[documentInfo._bCover].ptrPage._AttrObj(1, node, op);
                    nodeAllBodyPage = null;
                }
                return;
            }
            // Reads as bMustFlag || (page within the body range), where the range runs from
            // _bCover to _NumPage - 1 - _bLastBacup.
            if (bMustFlag || pageinx >= documentInfo._bCover
                    && pageinx <= documentInfo._NumPage - 1 - documentInfo._bLastBacup) {

                if (documentInfo._PageList[pageinx].ptrPage == null) {
                    _SwapIn(pageinx);
                }

                documentInfo._PageList[pageinx].ptrPage._AttrObj(1, node, op);
                // The cache is cleared after storing so the next _GetAllBodyPage reads the page
                // again.
                nodeAllBodyPage = null;
            }
        }
    }

    //------------------------------------------------------------------------------
    //
    // ページの用紙設定を反映する
    //
    // [引数]	   page		ページ番号。
    //										-1を指定した場合は、カレントページ
    //
    // [戻り値]	なし
    //
    //------------------------------------------------------------------------------

    public void _SetPage(int page) throws Exception {
        if (page == -1) {
            page = documentInfo._CurPage;
        }
        if (documentInfo._PageList[page].ptrPage == null) {
            _SwapIn(page);
        }

        pageKind = documentInfo._PageList[page].ptrPage._PageKind;
        garoSero = documentInfo._PageList[page].ptrPage._GaroSero;
        userWidth = documentInfo._PageList[page].ptrPage._UserWidth;
        userHeight = documentInfo._PageList[page].ptrPage._UserHeight;

        // The page rectangle is set from the page's own paper settings before the position is
        // recalculated against the client area.
        documentInfo._SetPageRect(pageKind, garoSero, userWidth, userHeight, reportInfo.exportInfo.checkExportMaxSize);

        // クライアント領域に合わせてページ位置を再計算する
        RECT Rect = reportInfo.getClientRect();
        _RecalcPage(Rect.right, Rect.bottom);
    }
}
