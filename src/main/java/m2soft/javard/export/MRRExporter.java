/*
 * Writes a generated report to disk in the MRR format, either as one file or split into several
 * files of a fixed page count. process decides how the requested page range is split and calls
 * export once per part, renaming the target file between parts. export writes a brace-delimited
 * document of document settings, form attributes and page data, then may rewrite the result
 * through saveCompressedFile. The exporter shares state with the ReportGenerator it wraps: while
 * saving, export changes the document's current-page index and moves the all-body node between
 * pages, putting them back afterwards in the cases it handles.
 */
package m2soft.javard.export;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import m2soft.javard.gui.KCaret;
import m2soft.javard.model.CancelReportException;
import m2soft.javard.model.FormAttribute;
import m2soft.javard.model.FormFieldScript;
import m2soft.javard.model.STR;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;

/**
 * MRR파일형태로 Export
 */
public class MRRExporter implements Constants, Exporter {
    
    /**
     * Used for page swapping, page messages and the all-body node moves that export performs while
     * walking pages.
     */
    private final ReportGenerator reportGenerator;
    /**
     * Report-wide state: export permissions and options in exportInfo, the cancel flags, and the
     * output-house setting passed to each DohStreamBuf.
     */
    private final ReportInfo reportInfo;
    /**
     * Document being saved. Its page list, cover and trailing-page counts and header settings are
     * read during export, and its _lExtFlag and _CurPage are changed.
     */
    private final DocumentInfo documentInfo;
    /**
     * Target path for the next export call. process overwrites it between split parts, so after a
     * split save it no longer holds the name that was passed in.
     */
    private String exportFilename;
    
    /**
     * Report and document info are fetched from the generator once and kept. If the generator
     * later returns different objects, this exporter still uses the first ones.
     */
    public MRRExporter(ReportGenerator reportGenerator, String exportFilename) {
        this.reportGenerator = reportGenerator;
        this.reportInfo = reportGenerator.getReportInfo();
        this.documentInfo = reportGenerator.getDocumentInfo();
        setFilename(exportFilename);
    }

    /**
     * Only replaces the target path; the new path takes effect on the next process or export call.
     */
    @Override
    public void setFilename(String exportFilename) {
        this.exportFilename = exportFilename;
    }

    /**
     * Returns false without writing when export kind 1 is not allowed. Without a savePageSize the
     * range goes straight to export. Otherwise the range is cut into parts of savePageSize pages,
     * rounding up, and export runs once per part until one fails. Example: pages 1..25 with
     * savePageSize 10 give 25/10 = 2, plus 1 for the remainder 5, so 3 parts: 1-10, 11-20 and
     * 21-25.
     */
    @Override
    public boolean process(int startPage, int endPage) throws Exception {
        if (!reportInfo.CanYouExport(1))
            return false;
        
        if (reportInfo.exportInfo.savePageSize == 0) {
            return export(startPage, endPage);
        }

        // -1 for both ends means the whole document. It is turned here into the one-based range
        // 1.._NumPage so the part count can be computed.
        if (startPage == -1 && endPage == -1) {
            startPage = 1;
            endPage = documentInfo._NumPage;
        }

        // 페이지를 쪼개서 여러개 MRR파일로 저장
        int nTotalPage = endPage - startPage + 1;
        int nPartCount = nTotalPage / reportInfo.exportInfo.savePageSize;
        if (nTotalPage % reportInfo.exportInfo.savePageSize != 0) {
            ++nPartCount;
        }
        // 분리 저장의 결과가 1개라면 바로 export
        if (nPartCount == 1)
            return export(startPage, endPage);

        STR tmpDrive = new STR();
        STR tmpDir = new STR();
        STR tmpFName = new STR();
        // Splits the target path into drive, directory and base name. The extension is not kept,
        // because every later part gets .mrr appended.
        Global._tsplitpath(this.exportFilename, tmpDrive, tmpDir, tmpFName, null);

        // If the range is empty, nPartCount is 0, the loop never runs and true is returned without
        // writing anything.
        boolean ret = true;
        int tmpStartPage = startPage;
        // The first part ends savePageSize-1 pages after the start, clamped to endPage; for
        // example, start 1 and size 10 give 1..10.
        int tmpEndPage = Math.min(endPage, tmpStartPage + (reportInfo.exportInfo.savePageSize - 1));
        for (int i = 0; i < nPartCount && ret; ++i) {
            ret = export(tmpStartPage, tmpEndPage);
            // The first part is written under the caller's name. Each later part is recorded in
            // the controller's save-file list under its generated name.
            if (ret && i != 0)
                reportInfo.rdPanel.getReportController().addSaveFileList(this.exportFilename);
            tmpStartPage += reportInfo.exportInfo.savePageSize;
            // Each pass advances both ends by savePageSize. The end is clamped, so the last part
            // may be shorter, as with 21..25 above.
            tmpEndPage = Math.min(endPage, tmpEndPage + reportInfo.exportInfo.savePageSize);
            // Builds the next part's name from the base name plus the formatted part number i+1.
            // The drive is prepended only when the directory string does not already start with
            // it. The name computed on the last pass stays in exportFilename.
            this.exportFilename = (tmpDir.s.startsWith(tmpDrive.s) ? "" : tmpDrive.s) + tmpDir.s + tmpFName.s + Global.FORMATTER_INT2.get().format(i + 1) + ".mrr";
        }
        return ret;
    }

    /**
     * MRR파일 Export
     * 
     * @param startPage
     * @param endPage
     * @return
     * @throws Exception 
     */
    public boolean export(int startPage, int endPage) throws Exception {
        // Writes one MRR file for the one-based range startPage..endPage. -1 for both ends means
        // every page, and endPage -1 alone means just startPage. The file is created before the
        // try. writingFormat is 6 while writing and is reset to 0 in the finally block, which also
        // closes the file.
        DohStreamBuf os = new DohStreamBuf(200, reportInfo.outHouse);
        BufferedOutputStream fileOut = new BufferedOutputStream(new FileOutputStream(this.exportFilename));
        os.open(fileOut);
        reportInfo.exportInfo.writingFormat = 6;
        try {
            // 표지가 아니면.. 무조건 표지로..
            if (reportInfo.useAllBodyObj && reportInfo.exportInfo.partSave == 0) {
                // When the all-body node is used and the whole document is saved, the node is
                // moved from the current page onto the _bCover page before writing. It is moved
                // back after the page loop. The cover page is swapped in without formatting and
                // swapped out again.
                if (documentInfo._CurPage != documentInfo._bCover) {
                    reportGenerator._SwapInWithoutFormatting(documentInfo._bCover);

                    // The node is taken only when the current page's data is in memory; otherwise
                    // the cover page is swapped in and out unchanged.
                    if (documentInfo._PageList[documentInfo._CurPage].ptrPage != null) {
                        Object node = reportGenerator._GetAllBodyPage(documentInfo._CurPage);
                        reportGenerator._PutAllBodyPage(documentInfo._bCover, node, false);
                    }
                    reportGenerator._SwapOut(documentInfo._bCover);
                }
            }

            // The leading marker sets whether the rest of the file uses the Unicode layout. The
            // whole body is then enclosed in the brace opened below and closed after the pages.
            if (documentInfo.isUnicode())
                os.putB(S_JANGBOO_U);
            else
                os.putB(S_JANGBOO);
            os.PutChar('{');

            KCaret tCaret = documentInfo.CKGlobal.kcaret;
            documentInfo.CKGlobal.kcaret = tCaret;		// caret 위치 저장
            // Bit 1 is set on the document object itself, not only in the file, before the flag is
            // written as a 4-byte int block.
            documentInfo._lExtFlag |= 1;

            // Sized entries write the payload length after the token, then ')', then the raw
            // payload between braces. The other entries write a single value between braces.
            os.putB(S_EXT_FLAG);
            os.putSB(4);
            os.PutChar(')');
            os.PutChar('{');
            os.writeInt(documentInfo._lExtFlag);
            os.PutChar('}');

            if (documentInfo.bLanguage != 0) {
                os.putB(S_RDMULTILANGVER);
                os.PutChar('{');
                os.putSB(documentInfo.bLanguage);
                os.PutChar('}');
            }

            // When a file password is set it is written twice: once as a text token and once as a
            // sized block whose declared size is 2.
            if (documentInfo.filePassword != null) {	// 파일 패스워드 저장
                os.putTokenL(S_FILEPASSWORD, documentInfo.filePassword);
                os.putB(S_NPASSWORD);
                os.putSB(2);
                os.PutChar(')');
                os.PutChar('{');
                os.write(documentInfo.filePassword);
                os.PutChar('}');
            }

            os.putB(S_ENCRYPTIONFLAG);
            os.PutChar('{');
            os.putSB(1);
            os.PutChar('}');

            // Several settings are written only when they differ from a default: a disabled
            // user-id check, a hidden page rectangle and hidden grid lines.
            if (!documentInfo.bCheckUserid) {
                os.putB(S_CHECKUSERID);
                os.PutChar('{');
                os.putSB(0);
                os.PutChar('}');
            }
            os.putB(S_DOCATTR_HL_BEFORCOLOR);
            os.PutChar('{');
            os.putSB(documentInfo._HLinkTextAttr.m_crLinkColor);
            os.PutChar('}');

            os.putB(S_DOCATTR_HL_AFTERCOLOR);
            os.PutChar('{');
            os.putSB(documentInfo._HLinkTextAttr.m_crVisitedColor);
            os.PutChar('}');

            os.putB(S_DOCATTR_HL_USEACTIVECOLOR);
            os.PutChar('{');
            os.putSB(documentInfo._HLinkTextAttr.m_bUseActiveColor);
            os.PutChar('}');

            // The active link colour is written only when m_bUseActiveColor is exactly 1, although
            // the flag itself is always written.
            if (documentInfo._HLinkTextAttr.m_bUseActiveColor == 1) {
                os.putB(S_DOCATTR_HL_ACTIVECOLOR);
                os.PutChar('{');
                os.putSB(documentInfo._HLinkTextAttr.m_crActiveColor);
                os.PutChar('}');
            }

            os.putB(S_DOCATTR_HL_UNDERLINE);
            os.PutChar('{');
            os.putSB(documentInfo._HLinkTextAttr.m_bUnderline);
            os.PutChar('}');

            if (!documentInfo.showPageRect) {
                os.putB(S_SHOWPAGERECT);
                os.PutChar('{');
                os.putSB(0);
                os.PutChar('}');
            }

            if (!documentInfo.showGridLine) {
                os.putB(S_SHOWGRIDLINE);
                os.PutChar('{');
                os.putSB(0);
                os.PutChar('}');
            }

            if (documentInfo.bFileMode != 0) {
                os.putB(S_RUNFILE);
                os.PutChar('{');
                os.putSB(documentInfo.bFileMode);
                os.PutChar('}');
            }

            if (documentInfo.F_RestrictFile) {
                os.putB(S_RESTRICTFILE);
                os.PutChar('{');
                os.putSB(1);
                os.PutChar('}');
            }

            if (documentInfo.F_EditableFile != 0) {
                os.putB(S_EDITABLEFILE);
                os.PutChar('{');
                os.putSB(documentInfo.F_EditableFile);
                os.PutChar('}');
            }

            // Written only when the flag is non-zero and bit 0x10 is clear. So 0x01 is saved,
            // while 0x11 and 0x10 are not. The non-short-circuit & evaluates both sides, which has
            // no side effect here.
            if (((documentInfo.F_TiffileSave != 0) & ((documentInfo.F_TiffileSave & 0x10) == 0))) {
                os.putB(S_TIFFILESAVE);
                os.PutChar('{');
                os.putSB(documentInfo.F_TiffileSave);
                os.PutChar('}');
            }

            if (reportInfo.swapDiskFlag != 0) {
                os.putB(S_USEDISKCACHE);
                os.PutChar('{');
                os.putSB(reportInfo.swapDiskFlag);
                os.PutChar('}');
            }

            // The page margin is written as a 16-byte structure.
            os.putB(S_PAGEMARGIN);
            os.putSB(16); // rect size
            os.PutChar(')');
            os.PutChar('{');
            os.writeStruct(documentInfo.PageMargin);
            os.PutChar('}');

            os.putB(S_USE_FRAMEFIX);	// fixframe 사용유무
            os.PutChar('{');
            os.putSB(documentInfo.UseFrameFix ? 1 : 0);
            os.PutChar('}');
            os.putB(S_SHOW_FIXLINE);	// fixline 표시유무
            os.PutChar('{');
            os.putSB(documentInfo.showFixLine ? 1 : 0);
            os.PutChar('}');

            os.putB(S_RWSERVICE);
            os.PutChar('{');
            os.putSB(documentInfo.ServiceType);
            os.PutChar('}');

            if (documentInfo.lpVersion != null) {
                os.putTokenL(S_VERSION, documentInfo.lpVersion);
            }

            if (documentInfo.lpTitle != null) {
                os.putB(S_WINDOWTITLE);
                // The declared size is the byte length in the stream's charset, not the character
                // count, so multibyte titles get the correct length.
                byte[] tmpB = documentInfo.lpTitle.getBytes(Global.getCharset(os.getCharset()));
                os.putSB(tmpB.length);
                os.PutChar(')');
                os.PutChar('{');
                os.write(tmpB);
                os.PutChar('}');
            }

            if (documentInfo.docParamStr != null) {
                os.putB(S_DOCPARAMETER);
                byte[] docparam_tmp = documentInfo.docParamStr.getBytes(Global.getCharset(os.getCharset()));
                os.putSB(docparam_tmp.length);
                os.PutChar(')');
                os.PutChar('{');
                os.write(docparam_tmp);
                os.PutChar('}');
            }

            // The horizontal zoom divisor is saved only when F_SaveZoom is set.
            if (documentInfo.F_SaveZoom) {
                os.putB(S_ZOOM);
                os.PutChar('{');
                os.putSB(documentInfo._Coordinate._Div.x);
                os.PutChar('}');
            }

            // Only duplex values 1 and 2 are written; 0 or any other value leaves the entry out.
            if ((documentInfo.prnDuplex >= 1) && (documentInfo.prnDuplex <= 2)) { // 양면인쇄 정보
                os.putB(S_PRNDUPLEX);
                os.PutChar('{');
                os.putSB(documentInfo.prnDuplex);
                os.PutChar('}');
            }

            // tempCover and tempLast count the cover and trailing pages that fall in a partial
            // save. putallpage records the page where GetNodeAllBodyPageVar came back null, so the
            // node can be restored after the loop.
            int tempCover = 0, tempLast = 0;
            int putallpage = 0;
            if (reportInfo.useAllBodyObj && reportInfo.exportInfo.partSave == 0) {
                // 표지 저장시도
                os.putB(S_RWCOVER);
                os.PutChar('{');
                os.putSB(documentInfo._bCover);
                os.PutChar('}');

                os.putB(S_RWLAST);
                os.PutChar('{');
                os.putSB(documentInfo.last);
                os.PutChar('}');

                os.putB(S_RWLASTBACKUP);
                os.PutChar('{');
                os.putSB(documentInfo._bLastBacup);
                os.PutChar('}');
            } else if (reportInfo.useAllBodyObj && reportInfo.exportInfo.partSave != 0) {
                // For a partial save, the cover count is the number of pages 1.._bCover being
                // saved; for example, _bCover 2 with pages 2..5 selected gives 1. The trailing
                // count checks the last _bLastBacup pages, counting down from _NumPage.
                for (int i = 0; i < documentInfo._bCover; i++) {
                    if (reportInfo.exportInfo.IsSavingPage((i + 1)))
                        tempCover++;
                }
                for (int i = 0; i < documentInfo._bLastBacup; i++) {
                    if (reportInfo.exportInfo.IsSavingPage(documentInfo._NumPage - i))
                        tempLast++;
                }
                if (tempCover != 0) {
                    // 표지 저장시도
                    os.putB(S_RWCOVER);
                    os.PutChar('{');
                    os.putSB(tempCover);
                    os.PutChar('}');
                }
                if (tempLast != 0) {
                    // last is written only if it is non-zero. The backup count is written whenever
                    // any trailing page is saved.
                    if (documentInfo.last != 0) {
                        os.putB(S_RWLAST);
                        os.PutChar('{');
                        os.putSB(documentInfo.last);
                        os.PutChar('}');
                    }
                    os.putB(S_RWLASTBACKUP);
                    os.PutChar('{');
                    os.putSB(tempLast);
                    os.PutChar('}');
                }
            }

            // Start page number 1 is the default and is not written.
            if (documentInfo._SPNo != 1) {
                os.putB(S_STARTPAGENO);
                os.PutChar('{');
                os.putSB(documentInfo._SPNo);
                os.PutChar('}');
            }
            if (documentInfo.F_HTMLType) {
                os.putB(S_HTMLTYPE);
                os.PutChar('{');
                os.putSB(documentInfo.F_HTMLType ? 1 : 0);
                os.PutChar('}');
            }

            byte[] S_VIEWPOS = new byte[]{'(', 'V', 'P', ':'};
            // The view position is always saved as 0,0,0.
            os.putTokenL(S_VIEWPOS, "0,0,0");

            os.putB(S_FONTLIST);
            // The declared font-table size is 62 bytes per entry for Unicode and 32 otherwise, so
            // MaxFTSize 10 declares 620 or 320 bytes.
            if (documentInfo.isUnicode()) {
                os.putSB(62 * documentInfo.MaxFTSize);
            } else {
                os.putSB(32 * documentInfo.MaxFTSize);
            }
            
            os.PutChar(')');
            os.PutChar('{');
            os.writeStruct(documentInfo.FontTable);
            os.PutChar('}');

            if (documentInfo._bDetailFontSize) {
                os.putB(S_DETAILFONTSIZE);
                os.PutChar('{');
                os.putSB(documentInfo._bDetailFontSize ? 1 : 0);
                os.PutChar('}');
            }

            os.putB(S_HL_TCHART);
            os.PutChar('{');
            os.putSB(documentInfo.havingCHLink ? 1 : 0);
            os.PutChar('}');

            // 내용이 있을 경우들만 저장하도록
            if (documentInfo.lpUserID != null) {
                // len is the character count. ISO-8859-1 encoding gives exactly one byte per
                // character, so len also equals the number of bytes encrypted in place and
                // written. The password, connection-string and server entries below use the same
                // layout.
                int len = documentInfo.lpUserID.length();
                os.putB(S_USERID);
                os.putSB(len);
                os.PutChar(')');
                os.PutChar('{');
                byte[] pByte = documentInfo.lpUserID.getBytes(Global.getCharset("ISO-8859-1"));
                Global._ByteEncryption(pByte, len);
                os.write(pByte, len);
                os.PutChar('}');
            }

            if (documentInfo.lpPassword != null) {
                int len = documentInfo.lpPassword.length();
                os.putB(S_PASSWORD);
                os.putSB(len);
                os.PutChar(')');
                os.PutChar('{');
                byte[] pByte = documentInfo.lpPassword.getBytes(Global.getCharset("ISO-8859-1"));
                Global._ByteEncryption(pByte, len);
                os.write(pByte, len);
                os.PutChar('}');
            }

            if (documentInfo.lpADOCnnStr != null) {
                int len = documentInfo.lpADOCnnStr.length();
                os.putB(S_ADOCNNSTR);
                os.putSB(len);
                os.PutChar(')');
                os.PutChar('{');
                byte[] pByte = documentInfo.lpADOCnnStr.getBytes(Global.getCharset("ISO-8859-1"));
                Global._ByteEncryption(pByte, len);
                os.write(pByte, len);
                os.PutChar('}');
            }

            if (documentInfo.rdsSvr != null) {
                int len = documentInfo.rdsSvr.length();
                os.putB(S_RDSSVR);
                os.putSB(len);
                os.PutChar(')');
                os.PutChar('{');
                byte[] pByte = documentInfo.rdsSvr.getBytes(Global.getCharset("ISO-8859-1"));
                Global._ByteEncryption(pByte, len);
                os.write(pByte, len);
                os.PutChar('}');
            }

            if (documentInfo.rdsConf != null) {
                int len = documentInfo.rdsConf.length();
                os.putB(S_RDSCONF);
                os.putSB(len);
                os.PutChar(')');
                os.PutChar('{');
                byte[] pByte = documentInfo.rdsConf.getBytes(Global.getCharset("ISO-8859-1"));
                Global._ByteEncryption(pByte, len);
                os.write(pByte, len);
                os.PutChar('}');
            }


            // The agent path is written only for an MRD save whose document uses sub-page DB
            // connections or one of the listed service types (17 only with agent type 12), and
            // only when the path is set.
            if (reportInfo.exportInfo.isMrdSave > 0
                    && (documentInfo._bUseSubPageDBCon > 0
                    || documentInfo.ServiceType == 12
                    || documentInfo.ServiceType == 14
                    || documentInfo.ServiceType == 16
                    || (documentInfo.ServiceType == 17 && documentInfo._XmlagentType == 12)
                    || documentInfo.ServiceType == 18
                    || documentInfo.ServiceType == 19)
                    && documentInfo._RDAgentPath != null) {
                os.putB(S_RDAGENTPATH);
                int len = documentInfo._RDAgentPath.length();
                os.putSB(len);
                os.PutChar(')');
                os.PutChar('{');
                byte[] pByte = documentInfo._RDAgentPath.getBytes(Global.getCharset("ISO-8859-1"));
                Global._ByteEncryption(pByte, len);
                os.write(pByte, len);
                os.PutChar('}');
            }

            if (documentInfo.fontType40 > 0) {
                os.putB(S_FONTTYPE40);
                os.PutChar('{');
                os.putSB(documentInfo.fontType40);
                os.PutChar('}');
            }

            // The type-60 font flag comes from the report, not the document, and is always
            // written.
            os.putB(S_FONTTYPE60);
            os.PutChar('{');
            os.putSB(reportInfo.fontType60Flag);
            os.PutChar('}');

            // Each form entry opens a multiform block holding its id, highlight colours and event
            // scripts, then closes it. When formDisplayType is positive, a second block follows
            // with the same id and the display type. Map iteration order decides the order of
            // forms and events in the file.
            if (!documentInfo.formAttrMap.isEmpty()) {
                for (Map.Entry<String, FormAttribute> formAttrEntry : documentInfo.formAttrMap.entrySet()) {
                    FormAttribute formAttr = formAttrEntry.getValue();
                    os.putB(S_FORM_MULTIFORM);	// multiform start {
                    os.PutChar('{');
                    os.putTokenLEnc(S_FORM_FORMID, formAttrEntry.getKey());

                    if (formAttr.formDisplayType > 0) {
                        os.putB(S_FORM_HIGHLIGHT_COLOR_BASIC);
                        os.PutChar('{');
                        os.putSB(formAttr.basicColor);
                        os.PutChar('}');

                        os.putB(S_FORM_HIGHLIGHT_COLOR_FLAG);
                        os.PutChar('{');
                        os.putSB(formAttr.formFieldFlag);
                        os.PutChar('}');
                    }

                    if (formAttr.requiredColorEnabled) {
                        os.putB(S_FORM_HIGHLIGHT_COLOR_REQUIRED);
                        os.PutChar('{');
                        os.putSB(formAttr.requiredColor);
                        os.PutChar('}');
                    }

                    if (formAttr.formFieldScriptMap != null) {
                        for (Map.Entry<String, FormFieldScript> entry: formAttr.formFieldScriptMap.entrySet()) {
                            String eventName = entry.getKey();					
                            FormFieldScript formFieldScript = entry.getValue();

                            // Events whose name has no type in hashFormFieldScriptEventType are
                            // skipped, as are events with neither a JavaScript nor another script.
                            // An empty script kind is left out of the event block.
                            boolean isEvent = documentInfo.CKGlobal.hashFormFieldScriptEventType.containsKey(eventName);
                            if (isEvent == true) {
                                if (formFieldScript != null && (!formFieldScript.javaScript.isEmpty() || !formFieldScript.otherScript.isEmpty())) {
                                    os.putB(S_FORMFIELD_SCRIPT_EVENT);
                                    os.PutChar('{');
                                    int eventType = documentInfo.CKGlobal.hashFormFieldScriptEventType.get(eventName);
                                    os.putToken(S_FORMFIELD_SCRIPT_EVENTTYPE, eventType);

                                    if (!formFieldScript.javaScript.isEmpty()) {
                                        os.putTokenLEnc(S_FORMFIElD_SCRIPT_JAVASCRIPT, formFieldScript.javaScript);
                                    }

                                    if (!formFieldScript.otherScript.isEmpty()) {
                                        os.putTokenLEnc(S_FORMFIElD_SCRIPT_OTHERSCRIPT, formFieldScript.otherScript);
                                    }

                                    os.PutChar('}');								
                                }
                            }
                        }
                    }

                    os.PutChar('}');	// multiform end }

                    if (formAttr.formDisplayType > 0) {
                        os.putB(S_FORM_MULTIFORM_EX);
                        os.PutChar('{');
                        os.putTokenLEnc(S_FORM_FORMID, formAttrEntry.getKey());

                        if (formAttr.formDisplayType > 0) {
                            os.putB(S_FORM_HIGHLIGHT_TYPE);
                            os.PutChar('{');
                            os.putSB(formAttr.formDisplayType);
                            os.PutChar('}');
                        }

                        os.PutChar('}');
                    }
                }
            }

            // Converts the one-based range into the zero-based, end-exclusive loop bounds used
            // below. Example: pages 3..5 become i = 2, 3, 4; startPage 3 with endPage -1 becomes i
            // = 2 only; -1,-1 becomes 0.._NumPage-1.
            if (startPage == -1 && endPage == -1) {
                startPage = 0;
                endPage = documentInfo._NumPage;
            } else {
                if (startPage > 0 && endPage == -1) {
                    endPage = startPage;
                    startPage--;
                } else {
                    startPage--;
                }
            }
            
            // The query attribute count is written before the attributes, so a reader knows how
            // many _SaveYou records follow.
            if (documentInfo.inquery > 0) {
                os.putB(S_INQUERY);
                os.PutChar('{');
                os.putSB(documentInfo.inquery);
                os.PutChar('}');

                for (int i = 0; i < documentInfo.inquery; i++) {
                    documentInfo.inqueryAttrs[i]._SaveYou(os);
                }
            }

            // 다이얼로그를 띄우지 않고 저장할 때...
            if (reportInfo.exportInfo.partSave != 0 && reportInfo.exportInfo.partSaveDialogOpt == 0) {
                // A partial save without the dialog writes only the current page's objects, and
                // only if that page is in memory. The requested range is not used in this case.
                if (documentInfo._PageList[documentInfo._CurPage].ptrPage != null)
                    documentInfo._PageList[documentInfo._CurPage].ptrPage._SaveObjects(os);
            } else {
                // _CurPage is set to each page i while its page message is sent, then put back to
                // saveCurPage, so the document's current page is unchanged after the loop.
                int saveCurPage = documentInfo._CurPage;

                // buf reads a swapped-out page's stored data so it can be copied into the output
                // without reformatting.
                DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
                for (int i = startPage; i < endPage; i++) {
                    // Pages outside the save range, or on the exception list, are skipped
                    // entirely.
                    if (reportInfo.exportInfo.isInSavePageRange(i, documentInfo._CurPage) == false)
                        continue;

                    if (reportInfo.exportInfo.isInExceptSavePage(i))
                        continue;

                    // On each pass the all-body node is read from the current page. For body pages
                    // between the covers and the trailing pages, it is moved onto page i before
                    // that page is written, and a page not in memory is swapped in first.
                    Object node = reportGenerator._GetAllBodyPage(documentInfo._CurPage);

                    if (node != null && i >= documentInfo._bCover && i < documentInfo._NumPage - documentInfo._bLastBacup) {
                        if (documentInfo._PageList[i].ptrPage == null) {
                            reportGenerator._SwapInWithoutFormatting(i);
                        }
                        reportGenerator._PutAllBodyPage(i, node, false);

                        // When no node is left afterwards, putallpage remembers i, so the node can
                        // be fetched back from that page after the loop.
                        node = reportGenerator.GetNodeAllBodyPageVar();
                        if (node == null) {
                            putallpage = i;
                        }
                    }

                    // 포매팅데이터들이 메모리에 위치하고 있는 경우
                    if (documentInfo._PageList[i].ptrPage != null) {
                        // For a page in memory: its page message is sent with _CurPage pointing at
                        // it, the node is put on it, its objects are written directly, and the
                        // node is taken back. The page is then swapped out unless it is the
                        // current one.
                        documentInfo._CurPage = i;
                        reportGenerator._SendPageMsg(-1);
                        documentInfo._CurPage = saveCurPage;
                        reportGenerator._PutAllBodyPage(i, node, false);
                        documentInfo._PageList[i].ptrPage._SaveObjects(os);
                        reportGenerator._GetAllBodyPage(i);
                        if (documentInfo._CurPage != i)
                            reportGenerator._SwapOut(i);
                    } else {
                        // A swapped-out page is swapped in only to process its page message and
                        // node, and both branches swap it out again. Its stored data is then
                        // copied from its Handle.
                        documentInfo._CurPage = i;	// 원래 상태그대로 복원시켜야 함
                        reportGenerator._SwapInWithoutFormatting(i);
                        reportGenerator._PutAllBodyPage(i, node, false);
                        reportGenerator._SendPageMsg(-1);
                        reportGenerator._GetAllBodyPage(i);
                        if (documentInfo._CurPage != i)
                            reportGenerator._SwapOut(i);
                        else {
                            reportGenerator._SwapOut(i);
                        }
                        documentInfo._CurPage = saveCurPage;

                        if (documentInfo._PageList[i].Handle != null) {
                            try {
                                buf.open(documentInfo._PageList[i].Handle);
                                // If the stored data cannot be read, a message is shown and the
                                // page is left out of the file; buf is closed in either case.
                                if (buf.bad()) {
                                    CxLogger.getInstance().MessageBoxRD(11111, Global.msgTitle, 32, null);
                                } else {
                                    // The stored header text is written after '(', and
                                    // _RestorePage copies the header's declared length of page
                                    // data from buf into the output.
                                    os.PutChar('(');
                                    MrdHeader h = new MrdHeader();
                                    Global._GetHeader(buf, h);
                                    String headerText = h.getData();
                                    int len = h.getSize();

                                    os.putText(headerText);
                                    reportGenerator._RestorePage(buf, os, len);
                                }
                            } finally {
                                buf.close();
                            }
                        }
                    }

                    // On cancel, the partly written file is closed and deleted, isSSRDStop is
                    // cleared, and CancelReportException is thrown. The finally block still resets
                    // writingFormat.
                    if (reportInfo.isCancelReport && reportInfo.isSSRDStop) {
                        File mrrFile = new File(this.exportFilename);
                        fileOut.close();
                        mrrFile.delete();
                        if (reportInfo.isCancelReport) {
                            reportInfo.isSSRDStop = false;
                            throw new CancelReportException("Cancel Save Mrr File");
                        }
                        return false;
                    }
                }
            }

            // Closes the document brace opened after the leading marker.
            os.PutChar('}');
            // Undoes the move made before writing: the node goes from the cover page back to the
            // current page.
            if (reportInfo.useAllBodyObj && reportInfo.exportInfo.partSave == 0) {
                if (documentInfo._CurPage != documentInfo._bCover) {
                    reportGenerator._SwapInWithoutFormatting(documentInfo._bCover);
                    Object node = reportGenerator._GetAllBodyPage(documentInfo._bCover);
                    reportGenerator._PutAllBodyPage(documentInfo._CurPage, node, false);
                    reportGenerator._SwapOut(documentInfo._bCover);
                }
            } else if (reportInfo.useAllBodyObj && reportInfo.exportInfo.partSave != 0 && reportInfo.exportInfo.partSaveDialogOpt == 1) {
                // With dialog option 1, the node left on putallpage is moved back to the current
                // page when the two differ. putallpage is swapped in first so its node can be
                // taken.
                if (putallpage != documentInfo._CurPage) {
                    reportGenerator._SwapIn(putallpage);
                    Object node = reportGenerator._GetAllBodyPage(putallpage);

                    reportGenerator._PutAllBodyPage(documentInfo._CurPage, node, false);
                }
            }

            // The writer is closed first so the file on disk is complete when it is read back. If
            // the document or the export options ask for it, the file is then compressed and
            // rewritten under the same name.
            os.close();

            // 압축 MRR 형태로 다시 저장한다.
            if ((documentInfo.compressFile == 1) || reportInfo.exportInfo.isSaveCompMrr == true)
                saveCompressedFile(this.exportFilename, this.exportFilename);
        } finally {
            // Runs even when writing fails or the save is cancelled, so writingFormat never stays
            // at 6.
            reportInfo.exportInfo.writingFormat = 0;
            fileOut.close();
        }
        return true;
    }
	
	/**
	 * Compresses srcName into a temporary file, then writes desName as a small header followed by
	 * the compressed bytes. export passes the same name for both, so the uncompressed file is
	 * replaced. Returns false with a message when compression or copying fails.
	 */
	boolean saveCompressedFile(String  srcName, String desName) throws FileNotFoundException, IOException {
		//"~GZ"는 File Compress 임시 파일을 만들기 위한 키워드임 
		String temporaryFilename = Global.GetTmpFileName(reportInfo.oleTmpFilePath, "~GZ", reportInfo.isTempSaveFname, null, documentInfo.FileName);
		if (Global.compressFile(srcName, temporaryFilename) == true) {
			DohStreamBuf os = new DohStreamBuf(200, reportInfo.outHouse);
			try {
				// One DohStreamBuf both reads the temporary file and writes the destination, so
				// the copy loop below reads and writes through the same object.
				os.open(temporaryFilename);
				
				BufferedOutputStream fileOut = new BufferedOutputStream(new FileOutputStream(desName));
				os.open(fileOut);
				
				if (os.isUnicode())
					os.putB(S_UNICODE_INFORMATION_MRR_SIZE);
				else
					os.putB(S_INFORMATION_MRR_SIZE);
				
				// The size-information entry is written with size 0 and an empty body.
				os.putSB(0);
				os.PutChar(')');
				os.PutChar('{');
				os.PutChar('}');
				
				// 압축 데이터 시작
				os.putB(S_COMPRESSED_DATA);
				// The compressed-data entry declares the size from getFileSize, taken before any
				// bytes are copied. The raw compressed bytes then follow in 1024-byte chunks until
				// read returns 0 or less.
				os.putSB(os.getFileSize());
				os.PutChar(')');
				os.PutChar('{');

				byte[] buf = new byte[1024];
				int bytesRead;
				while ((bytesRead = os.read(buf, 1024)) > 0) {
					os.write(buf, bytesRead);
				}
			} catch (IOException e) {
				// 파일을 읽거나 쓰지 못할 경우를 처리
				CxLogger.getInstance().MessageBoxRD(e.getMessage(), Global.msgTitle, 2, null);
				// An I/O error shows its message and returns false; the finally block still closes
				// the stream and deletes the temporary file.
				return false;
			} finally {
				// 무슨 경우가 와도 이 작업은 수행해야 함
				os.close();
				DohStreamBuf.s_del(temporaryFilename);
			}
		} else {
			// If compression itself fails, desName is never opened, so the uncompressed file
			// written by export stays as it is.
			CxLogger.getInstance().MessageBoxRD(Global.loadString(10604), Global.msgTitle, 2, null);
			return false;
		}
		
		return true;
	}
}
