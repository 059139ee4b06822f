/*
 * Writes an in-memory HWPML document model (meHwpml) to a UTF-8 XML file. WriteFile opens the
 * file, writes a byte order mark and the root element, then passes head, body and tail through a
 * tree of Write* methods. Each of those methods emits one element and recurses into its children
 * on the same shared BufferedWriter. Validation failures are raised as IOException, which
 * WriteFile logs and turns into a false result. Writing also changes the model: with m_bAllTable
 * set, WriteSection first merges tables split across adjacent paragraphs through ConnectTable and
 * AddTable, and WriteP temporarily rewrites one text's characters to split a section's first
 * paragraph.
 */
package m2soft.javard.hwpml2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

/**
 * Holds the model to write and one switch. A caller fills meHwpml, optionally sets m_bAllTable,
 * then calls WriteFile. Every Write* method is public and takes the shared writer, so each one can
 * also write its own element into a writer the caller manages, as long as the caller writes the
 * surrounding elements itself.
 */
public class CHmlMain implements HmlDefine {
    /**
     * Document model whose m_pHead, m_pBody and m_pTail are read by WriteFile. Writing changes it:
     * ConnectTable and AddTable move rows and remove paragraphs, and WriteP rewrites one text's
     * m_pChar and then restores it.
     */
    public EHwpml meHwpml;
    /**
     * When true, WriteSection merges split tables in each section before writing it; when false,
     * the model is written as it stands.
     */
    public boolean m_bAllTable;

    /**
     * Starts with a new EHwpml model and with table merging turned off.
     */
    public CHmlMain() {
        this.meHwpml = new EHwpml();
        this.m_bAllTable = false;
    }

    /**
     * Returns true when the whole document was written. Returns false when any IOException is
     * raised during writing, including the validation exceptions thrown by the Write* methods; the
     * error goes to CxLogger first. The finally block still flushes and closes the writer, so a
     * false result leaves a truncated file rather than no file. An exception thrown by close
     * itself is not caught and leaves the method in place of the boolean.
     */
    public boolean WriteFile(String szFileName) throws IOException {
        FileOutputStream file = null;
        BufferedWriter out = null;
        try {
            file = new FileOutputStream(new File(szFileName));
            // UTF-8 byte order mark
            byte[] szBOM = new byte[3];
            szBOM[0] = (byte) 0XEF;
            szBOM[1] = (byte) 0XBB;
            szBOM[2] = (byte) 0XBF;
            // The BOM bytes go straight to the FileOutputStream before the writer is wrapped
            // around it, so they are not re-encoded; everything after this goes through the
            // writer.
            file.write(szBOM);
            // Global.getCharset supplies the charset for all later text. From here on only the
            // writer is used, and the raw stream is not touched again except when closing.
            out = new BufferedWriter(new OutputStreamWriter(file, Global.getCharset("UTF-8")));

            // The XML declaration and the opening HWPML root tag are built as one string. Like
            // every element in the file, they are written with no line breaks and no indentation.
            StringBuilder xmlHeader = new StringBuilder();
            xmlHeader.append("<?xml version=\"").append("1.0").append("\" ");
            xmlHeader.append("encoding=\"").append("UTF-8").append("\" ");
            xmlHeader.append("standalone=\"").append("no").append("\" ?>");
            xmlHeader.append("<").append("HWPML").append(" ");
            xmlHeader.append("Style=\"").append("embed").append("\" ");
            xmlHeader.append("SubVersion=\"").append("7.0.0.0").append("\" ");
            xmlHeader.append("Version=\"").append("2.1").append("\">");
            out.write(xmlHeader.toString());

            // Head, body and tail must be written in this order because each method only appends
            // to the stream. Each throws IOException when its part of the model is null, which
            // stops the rest of the document.
            this.WriteHeadElement(this.meHwpml.m_pHead, out);
            this.WriteBodyElement(this.meHwpml.m_pBody, out);
            this.WriteTailElement(this.meHwpml.m_pTail, out);
            out.write("</HWPML>");

        } catch (IOException e) {
            CxLogger.getInstance().MessageBoxRD(e.getMessage(), "", 32, e);
            return false;
        } finally {
            // Closing the BufferedWriter also closes the FileOutputStream beneath it. The stream
            // is closed directly only when the failure happened before the writer was created.
            if (out != null) {
                out.close();
            } else if (file != null) {
                file.close();
            }
        }
        return true;
    }

    /**
     * Requires a non-null head with at least one section. SecCnt is written from m_nSecCnt as
     * given and is not checked against the number of sections in the body. The children are
     * written in this order: summary, settings, mapping table.
     */
    public void WriteHeadElement(CHmlHead pHead, BufferedWriter out) throws IOException {
        if (pHead == null) {
            throw new IOException("pHead is null.");
        }

        // Example: an m_nSecCnt of 0 throws here, before any part of HEAD is written, so the
        // buffered output ends right after the root start tag.
        if (pHead.m_nSecCnt <= 0) {
            throw new IOException("Section Cnt<=0 is invalidate");
        }
        out.write("<HEAD SecCnt=\"" + pHead.m_nSecCnt + "\">");
        this.WriteDocSummary(pHead.m_pDocSummary, out);
        this.WriteDocSetting(pHead.m_pDocSetting, out);
        this.WriteMappingTable(pHead.m_pMappingTable, out);
        out.write("</HEAD>");
    }

    /**
     * Each of the six fields becomes a child element only when it is non-empty; when all are empty
     * the result is an empty DOCSUMMARY pair. pDocSummary and every string field must be non-null,
     * because length() is called on them directly. The text is written verbatim, so the model must
     * already hold text that is valid as XML content.
     */
    public void WriteDocSummary(CHmlDocSummary pDocSummary, BufferedWriter out) throws IOException {
        out.write("<DOCSUMMARY>");
        if (pDocSummary.m_strDocTitle.length() != 0) {
            out.write("<TITLE>");
            out.write(pDocSummary.m_strDocTitle);
            out.write("</TITLE>");
        }
        if (pDocSummary.m_strDocSubject.length() != 0) {
            out.write("<SUBJECT>");
            out.write(pDocSummary.m_strDocSubject);
            out.write("</SUBJECT>");
        }
        if (pDocSummary.m_strDocAuthor.length() != 0) {
            out.write("<AUTHOR>");
            out.write(pDocSummary.m_strDocAuthor);
            out.write("</AUTHOR>");
        }
        if (pDocSummary.m_strDocDate.length() != 0) {
            out.write("<DATE>");
            out.write(pDocSummary.m_strDocDate);
            out.write("</DATE>");
        }
        if (pDocSummary.m_strDocKeyWords.length() != 0) {
            out.write("<KEYWORDS>");
            out.write(pDocSummary.m_strDocKeyWords);
            out.write("</KEYWORDS>");
        }
        if (pDocSummary.m_strDocComments.length() != 0) {
            out.write("<COMMENTS>");
            out.write(pDocSummary.m_strDocComments);
            out.write("</COMMENTS>");
        }
        out.write("</DOCSUMMARY>");
    }

    /**
     * Writes every BEGINNUMBER and CARETPOS attribute from the numeric fields, with no optional
     * attributes and no validation. Each write after the first begins by closing the previous
     * value's quote before it opens the next attribute.
     */
    public void WriteDocSetting(CHmlDocSetting pDocSetting, BufferedWriter out) throws IOException {
        out.write("<DOCSETTING><BEGINNUMBER Page=\"" + pDocSetting.m_BGN_nPage);
        out.write("\" Footnote=\"" + pDocSetting.m_BGN_nFootnote);
        out.write("\" Endnote=\"" + pDocSetting.m_BGN_nEndnote);
        out.write("\" Picture=\"" + pDocSetting.m_BGN_nPicture);
        out.write("\" Table=\"" + pDocSetting.m_BGN_nTable);
        out.write("\" Equation=\"" + pDocSetting.m_BGN_nEquation + "\"" + "/>");
        out.write("<CARETPOS List=\"" + pDocSetting.m_GRP_nList);
        out.write("\" Para=\"" + pDocSetting.m_GRP_nPara);
        out.write("\" Pos=\"" + pDocSetting.m_GRP_nPos + "\"" + "/>");
        out.write("</DOCSETTING>");
    }

    /**
     * Throws on a null table but treats each null list as absent and leaves out its element. An
     * empty, non-null list still produces its element, with Count="0" where the element carries a
     * count. The child order is fixed here: binary items, face names, border fills, char shapes,
     * tab defs, numbering, para shapes, styles.
     */
    public void WriteMappingTable(CHmlMappingTable pMappingTable, BufferedWriter out) throws IOException {
        if (pMappingTable == null) {
            throw new IOException("pMappingTable is null.");
        }
        out.write("<MAPPINGTABLE>");
        if (pMappingTable.m_pBinDataList != null) {
            this.WriteBinDataList(pMappingTable.m_pBinDataList, out);
        }
        if (pMappingTable.m_pFaceNameList != null) {
            this.WriteFaceNameList(pMappingTable.m_pFaceNameList, out);
        }
        if (pMappingTable.m_pBorderFillList != null) {
            this.WriteBorderFillList(pMappingTable.m_pBorderFillList, out);
        }
        if (pMappingTable.m_pCharShapeList != null) {
            this.WriteCharShapeList(pMappingTable.m_pCharShapeList, out);
        }
        if (pMappingTable.m_pTabDefList != null) {
            this.WriteTabDefList(pMappingTable.m_pTabDefList, out);
        }
        if (pMappingTable.m_pNumberlingList != null) {
            this.WriteNumberlingList(pMappingTable.m_pNumberlingList, out);
        }
        if (pMappingTable.m_pParaShapeList != null) {
            this.WriteParaShapeList(pMappingTable.m_pParaShapeList, out);
        }
        if (pMappingTable.m_pStyleList != null) {
            this.WriteStyleList(pMappingTable.m_pStyleList, out);
        }
        out.write("</MAPPINGTABLE>");
    }

    /**
     * Writes each section in list order. A null list throws, and an empty list gives an empty
     * BODY. Null entries are passed to WriteSection without a check.
     */
    public void WriteBodyElement(ArrayList<CHmlSection> pBody, BufferedWriter out) throws IOException {
        if (pBody == null) {
            throw new IOException("pBody is null.");
        }
        out.write("<BODY>");

        int size = pBody.size();
        for (int i = 0; i < size; i++) {
            CHmlSection pSection = pBody.get(i);
            this.WriteSection(pSection, out);
        }

        out.write("</BODY>");
    }

    /**
     * Wraps the binary data in both TAIL and BINDATASTORAGE; an empty list still writes both
     * elements, empty. As with the body, null entries are passed on without a check.
     */
    public void WriteTailElement(ArrayList<CHmlBinData> pTail, BufferedWriter out) throws IOException {
        if (pTail == null) {
            throw new IOException("pTail is null.");
        }
        out.write("<TAIL>" + "<BINDATASTORAGE>");

        int size = pTail.size();
        for (int i = 0; i < size; i++) {
            CHmlBinData pBinData = pTail.get(i);
            this.WriteBinData(pBinData, out);
        }

        out.write("</BINDATASTORAGE>" + "</TAIL>");
    }

    /**
     * FACENAMELIST itself has no Count attribute; instead, each FONTFACE carries the number of
     * fonts it holds. Null font faces are skipped. A face with an empty language, or any font with
     * an empty name or type, throws and stops the whole document.
     */
    public void WriteFaceNameList(ArrayList<CHmlFontFace> pFaceNameList, BufferedWriter out) throws IOException {
        out.write("<FACENAMELIST>");
        int pFaceNameListSize = pFaceNameList.size();
        for (int i = 0; i < pFaceNameListSize; i++) {
            CHmlFontFace pFontFace = pFaceNameList.get(i);
            if (pFontFace != null) {
                if (pFontFace.m_strLang.length() == 0) {
                    throw new IOException("pFontFace.m_strLang is empty.");
                }

                // Count is the size of m_listFont taken before the loop, so it matches the number
                // of FONT elements written only when no font fails validation.
                int pFontFaceListFontSize = pFontFace.m_listFont.size();
                out.write("<FONTFACE Count=\"" + pFontFaceListFontSize);
                out.write("\" Lang=\"");
                out.write(pFontFace.m_strLang);
                out.write("\">");

                for (int j = 0; j < pFontFaceListFontSize; j++) {
                    CHmlFont pFont = pFontFace.m_listFont.get(j);
                    if (pFont.m_strFontName.length() == 0 || pFont.m_strFontType.length() == 0) {
                        throw new IOException("FontType or FontName is empty.");
                    }
                    // Each font is written as an empty element pair. The Id is the numeric
                    // m_nFontID as stored, with no check for duplicates.
                    out.write("<FONT Id=\"" + pFont.m_nFontID);
                    out.write("\" Name=\"");
                    out.write(pFont.m_strFontName);
                    out.write("\" Type=\"");
                    out.write(pFont.m_strFontType);
                    out.write("\">");
                    out.write("</FONT>");
                }
                out.write("</FONTFACE>");
            }
        }
        out.write("</FACENAMELIST>");
    }

    /**
     * Count is the raw list size, so null entries are counted even though they produce no
     * BORDERFILL element. For example, a list of three entries with one null gives Count="3" over
     * two elements. The other list writers below take their counts the same way.
     */
    public void WriteBorderFillList(ArrayList<CHmlBorderFill> pBorderFillList, BufferedWriter out) throws IOException {
        int pBorderFillListSize = pBorderFillList.size();
        out.write("<BORDERFILLLIST Count=\"" + pBorderFillListSize);
        out.write("\">");
        for (int i = 0; i < pBorderFillListSize; i++) {
            CHmlBorderFill pBorderFill = pBorderFillList.get(i);
            if (pBorderFill != null) {
                out.write("<BORDERFILL Id=\"" + pBorderFill.m_nID);
                out.write("\"");

                if (pBorderFill.m_bThreeD) {
                    out.write(" ThreeD=\"true\"");
                } else {
                    out.write(" ThreeD=\"false\"");
                }

                if (pBorderFill.m_bShadow) {
                    out.write(" Shadow=\"true\"");
                } else {
                    out.write(" Shadow=\"false\"");
                }

                // The three slash attributes come from bits of m_slash. The bit with value 2 sets
                // BackSlash to 2, the bit with value 1 sets Slash to 2, and the values 4 and 8
                // select CrookedSlash. Example: m_slash = 13 (8+4+1) gives BackSlash="0",
                // CrookedSlash="3", Slash="2".
                out.write(" BackSlash=\"");
                if ((pBorderFill.m_slash & 2) > 0) {
                    out.write("2");
                } else {
                    out.write("0");
                }

                out.write("\" CrookedSlash=\"");
                // When bits 4 and 8 are both set the result is 3. This case must be tested before
                // the single-bit cases; otherwise 12 would fall into the bit-8 branch and yield 2.
                // Bit 8 alone gives 2, and bit 4 alone gives 1.
                if ((pBorderFill.m_slash & 0xc) == 12) {
                    out.write("3");
                } else if ((pBorderFill.m_slash & 8) > 0) {
                    out.write("2");
                } else if ((pBorderFill.m_slash & 4) > 0) {
                    out.write("1");
                } else {
                    out.write("0");
                }

                out.write("\" Slash=\"");
                if ((pBorderFill.m_slash & 1) > 0) {
                    out.write("2");
                } else {
                    out.write("0");
                }
                out.write("\">");

                // Each of the four side borders is optional and is written only when present. Type
                // and Width are strings copied as they are. Color is the numeric m_dwBorderColor
                // joined by string concatenation, so it appears as a decimal number.
                if (pBorderFill.m_pLeftBorder != null) {
                    out.write("<LEFTBORDER Type=\"");
                    out.write(pBorderFill.m_pLeftBorder.m_strBorderType);
                    out.write("\" Width=\"");
                    out.write(pBorderFill.m_pLeftBorder.m_strBorderWidth);
                    out.write("\" Color=\"" + pBorderFill.m_pLeftBorder.m_dwBorderColor);
                    out.write("\"/>");
                }

                if (pBorderFill.m_pRightBorder != null) {
                    out.write("<RIGHTBORDER Type=\"");
                    out.write(pBorderFill.m_pRightBorder.m_strBorderType);
                    out.write("\" Width=\"");
                    out.write(pBorderFill.m_pRightBorder.m_strBorderWidth);
                    out.write("\" Color=\"" + pBorderFill.m_pRightBorder.m_dwBorderColor);
                    out.write("\"/>");
                }


                if (pBorderFill.m_pTopBorder != null) {
                    out.write("<TOPBORDER Type=\"");
                    out.write(pBorderFill.m_pTopBorder.m_strBorderType);
                    out.write("\" Width=\"");
                    out.write(pBorderFill.m_pTopBorder.m_strBorderWidth);
                    out.write("\" Color=\"" + pBorderFill.m_pTopBorder.m_dwBorderColor);
                    out.write("\"/>");
                }


                if (pBorderFill.m_pBottomBorder != null) {
                    out.write("<BOTTOMBORDER Type=\"");
                    out.write(pBorderFill.m_pBottomBorder.m_strBorderType);
                    out.write("\" Width=\"");
                    out.write(pBorderFill.m_pBottomBorder.m_strBorderWidth);
                    out.write("\" Color=\"" + pBorderFill.m_pBottomBorder.m_dwBorderColor);
                    out.write("\"/>");
                }

                // The diagonal needs both a border object and a positive m_slash. With m_slash
                // equal to 0, no DIAGONAL is written even when m_pDiagonalBorder is set.
                if (pBorderFill.m_pDiagonalBorder != null && pBorderFill.m_slash > 0) {
                    out.write("<DIAGONAL Type=\"");
                    out.write(pBorderFill.m_pDiagonalBorder.m_strBorderType);
                    out.write("\" Width=\"");
                    out.write(pBorderFill.m_pDiagonalBorder.m_strBorderWidth);
                    out.write("\" Color=\"" + pBorderFill.m_pDiagonalBorder.m_dwBorderColor);
                    out.write("\"/>");
                }

                // The fill is written last inside BORDERFILL, after all the border elements.
                if (pBorderFill.m_pFillWindowBrush != null) {
                    this.WriteFillWindowBrush(pBorderFill.m_pFillWindowBrush, out);
                }

                out.write("</BORDERFILL>");
            }
        }

        out.write("</BORDERFILLLIST>");
    }

    /**
     * Collects the optional colour and hatch attributes first, to decide whether WINDOWBRUSH is
     * needed. FILLBRUSH is always written; when all three strings are empty it is an empty element
     * pair. Both border fills and drawing objects use this method.
     */
    public void WriteFillWindowBrush(CHmlWindowBrush pWindowBrush, BufferedWriter out) throws IOException {
        StringBuilder strTempData = new StringBuilder();
        if (pWindowBrush.m_strWindowFaceColor.length() != 0) {
            strTempData.append(" FaceColor=\"");
            strTempData.append(pWindowBrush.m_strWindowFaceColor);
            strTempData.append("\"");
        }

        if (pWindowBrush.m_strWindowHatchColor.length() != 0) {
            strTempData.append(" HatchColor=\"");
            strTempData.append(pWindowBrush.m_strWindowHatchColor);
            strTempData.append("\"");
        }

        if (pWindowBrush.m_strWindowHatchStyle.length() != 0) {
            strTempData.append(" HatchStyle=\"");
            strTempData.append(pWindowBrush.m_strWindowHatchStyle);
            strTempData.append("\"");
        }

        out.write("<FILLBRUSH>");
        if (strTempData.length() != 0) {
            out.write("<WINDOWBRUSH");
            out.write(strTempData.toString());
            out.write("/>");
        }
        out.write("</FILLBRUSH>");
    }

    /**
     * Type is required and throws when empty; the other four attributes are appended only when
     * non-empty. Because Type is always present, each non-null item that passes the check yields
     * one BINITEM element.
     */
    public void WriteBinDataList(ArrayList<CHmlBinItem> pBinDataList, BufferedWriter out) throws IOException {
        int pBinDataListSize = pBinDataList.size();
        out.write("<BINDATALIST Count=\"" + pBinDataListSize);
        out.write("\">");
        for (int i = 0; i < pBinDataListSize; i++) {
            CHmlBinItem pBinItem = pBinDataList.get(i);
            if (pBinItem != null) {
                if (pBinItem.m_strType.length() == 0) {
                    throw new IOException("pBinItem.m_strType is empty.");
                }
                StringBuilder strTempData = new StringBuilder(" Type=\"");
                strTempData.append(pBinItem.m_strType);
                strTempData.append("\"");

                if (pBinItem.m_strAPath.length() != 0) {
                    strTempData.append(" APath=\"");
                    strTempData.append(pBinItem.m_strAPath);
                    strTempData.append("\"");
                }

                if (pBinItem.m_strRPath.length() != 0) {
                    strTempData.append(" RPath=\"");
                    strTempData.append(pBinItem.m_strRPath);
                    strTempData.append("\"");
                }

                if (pBinItem.m_strBinData.length() != 0) {
                    strTempData.append(" BinData=\"");
                    strTempData.append(pBinItem.m_strBinData);
                    strTempData.append("\"");
                }

                if (pBinItem.m_strFormat.length() != 0) {
                    strTempData.append(" Format=\"");
                    strTempData.append(pBinItem.m_strFormat);
                    strTempData.append("\"");
                }

                if (strTempData.length() != 0) {
                    out.write("<BINITEM");
                    out.write(strTempData.toString());
                    out.write("/>");
                }
            }
        }
        out.write("</BINDATALIST>");
    }

    /**
     * Writes each character shape as a CHARSHAPE element whose children come in a fixed order:
     * FONTID, RATIO, CHARSPACING, RELSIZE, CHAROFFSET, then the optional style elements. Height is
     * written as a string, and the colours are numeric fields written in decimal by concatenation.
     */
    public void WriteCharShapeList(ArrayList<CHmlCharShape> pCharShapeList, BufferedWriter out) throws IOException {
        int pCharShapeListSize = pCharShapeList.size();
        out.write("<CHARSHAPELIST Count=\"" + pCharShapeListSize);
        out.write("\">");

        for (int i = 0; i < pCharShapeListSize; i++) {
            CHmlCharShape pCharShape = pCharShapeList.get(i);
            if (pCharShape != null) {
                out.write("<CHARSHAPE Id=\"" + pCharShape.m_nID);
                out.write("\" Height=\"");
                out.write(pCharShape.m_strHeight);
                out.write("\" TextColor=\"" + pCharShape.m_dwTextColor);
                out.write("\" ShadeColor=\"" + pCharShape.m_dwShadeColor);
                // The UseFontSpace branches close the ShadeColor value's quote themselves, and the
                // UseKerning branches close the start tag. These two flags must therefore stay in
                // this order for the tag to be well formed.
                if (pCharShape.m_bUseFontSpace)
                {
                    out.write("\" UseFontSpace=\"true\"");
                } else {
                    out.write("\" UseFontSpace=\"false\"");
                }
                if (pCharShape.m_bUseKerning)
                {
                    out.write(" UseKerning=\"true\" SymMark=\"" + pCharShape.m_nSymMark + "\">");
                } else {
                    out.write(" UseKerning=\"false\" SymMark=\"" + pCharShape.m_nSymMark + "\">");
                }

                // FONTID gets one attribute for each language slot whose id string is non-empty;
                // when all seven are empty, the element is left out entirely.
                StringBuilder strTempData = new StringBuilder();
                if (pCharShape.m_strFONTID_Hangul.length() != 0) {
                    strTempData.append(" Hangul=\"");
                    strTempData.append(pCharShape.m_strFONTID_Hangul);
                    strTempData.append("\"");
                }
                if (pCharShape.m_strFONTID_Hanja.length() != 0) {
                    strTempData.append(" Hanja=\"");
                    strTempData.append(pCharShape.m_strFONTID_Hanja);
                    strTempData.append("\"");
                }
                if (pCharShape.m_strFONTID_Japanese.length() != 0) {
                    strTempData.append(" Japanese=\"");
                    strTempData.append(pCharShape.m_strFONTID_Japanese);
                    strTempData.append("\"");
                }
                if (pCharShape.m_strFONTID_Latin.length() != 0) {
                    strTempData.append(" Latin=\"");
                    strTempData.append(pCharShape.m_strFONTID_Latin);
                    strTempData.append("\"");
                }
                if (pCharShape.m_strFONTID_Other.length() != 0) {
                    strTempData.append(" Other=\"");
                    strTempData.append(pCharShape.m_strFONTID_Other);
                    strTempData.append("\"");
                }
                if (pCharShape.m_strFONTID_Symbol.length() != 0) {
                    strTempData.append(" Symbol=\"");
                    strTempData.append(pCharShape.m_strFONTID_Symbol);
                    strTempData.append("\"");
                }
                if (pCharShape.m_strFONTID_User.length() != 0) {
                    strTempData.append(" User=\"");
                    strTempData.append(pCharShape.m_strFONTID_User);
                    strTempData.append("\"");
                }

                if (strTempData.length() != 0) {
                    out.write("<FONTID");
                    out.write(strTempData.toString());
                    out.write("/>");
                }

                // RATIO, CHARSPACING, RELSIZE and CHAROFFSET are always written with all seven
                // language slots, taken from numeric fields without any checks.
                out.write("<RATIO Hangul=\"" + pCharShape.m_nRATIO_Hangul);
                out.write("\" Hanja=\"" + pCharShape.m_nRATIO_Hanja);
                out.write("\" Japanese=\"" + pCharShape.m_nRATIO_Japanese);
                out.write("\" Latin=\"" + pCharShape.m_nRATIO_Latin);
                out.write("\" Other=\"" + pCharShape.m_nRATIO_Other);
                out.write("\" Symbol=\"" + pCharShape.m_nRATIO_Symbol);
                out.write("\" User=\"" + pCharShape.m_nRATIO_User);
                out.write("\"" + "/>");

                out.write("<CHARSPACING Hangul=\"" + pCharShape.m_nCHARSPACING_Hangul);
                out.write("\" Hanja=\"" + pCharShape.m_nCHARSPACING_Hanja);
                out.write("\" Japanese=\"" + pCharShape.m_nCHARSPACING_Japanese);
                out.write("\" Latin=\"" + pCharShape.m_nCHARSPACING_Latin);
                out.write("\" Other=\"" + pCharShape.m_nCHARSPACING_Other);
                out.write("\" Symbol=\"" + pCharShape.m_nCHARSPACING_Symbol);
                out.write("\" User=\"" + pCharShape.m_nCHARSPACING_User);
                out.write("\"/>");

                out.write("<RELSIZE Hangul=\"" + pCharShape.m_nRELSIZE_Hangul);
                out.write("\" Hanja=\"" + pCharShape.m_nRELSIZE_Hanja);
                out.write("\" Japanese=\"" + pCharShape.m_nRELSIZE_Japanese);
                out.write("\" Latin=\"" + pCharShape.m_nRELSIZE_Latin);
                out.write("\" Other=\"" + pCharShape.m_nRELSIZE_Other);
                out.write("\" Symbol=\"" + pCharShape.m_nRELSIZE_Symbol);
                out.write("\" User=\"" + pCharShape.m_nRELSIZE_User);
                out.write("\"/>");

                out.write("<CHAROFFSET Hangul=\"" + pCharShape.m_nCHAROFFSET_Hangul);
                out.write("\" Hanja=\"" + pCharShape.m_nCHAROFFSET_Hanja);
                out.write("\" Japanese=\"" + pCharShape.m_nCHAROFFSET_Japanese);
                out.write("\" Latin=\"" + pCharShape.m_nCHAROFFSET_Latin);
                out.write("\" Other=\"" + pCharShape.m_nCHAROFFSET_Other);
                out.write("\" Symbol=\"" + pCharShape.m_nCHAROFFSET_Symbol);
                out.write("\" User=\"" + pCharShape.m_nCHAROFFSET_User);
                out.write("\"/>");

                // Italic, bold, emboss, engrave, superscript and subscript are written as empty
                // elements, each emitted only when its boolean is set.
                if (pCharShape.m_bItalic) {
                    out.write("<ITALIC/>");
                }

                if (pCharShape.m_bBold) {
                    out.write("<BOLD/>");
                }

                if (pCharShape.m_bUnderline) {
                    out.write("<UNDERLINE Type=\"");
                    out.write(pCharShape.m_strUnderline_Type);
                    out.write("\" Shape=\"");
                    out.write(pCharShape.m_strUnderline_Shape);
                    out.write("\" Color=\"" + pCharShape.m_dwUnderline_Color);
                    out.write("\"/>");
                }

                // STRIKEOUT takes its colour from m_dwTextColor and always writes Solid and
                // Continuous; no strikeout-specific field is read.
                if (pCharShape.m_bStrikeOut) {
                    out.write("<STRIKEOUT Color=\"" + pCharShape.m_dwTextColor);
                    out.write("\" Shape=\"Solid");
                    out.write("\" Type=\"Continuous");
                    out.write("\"/>");
                }

                if (pCharShape.m_bOutline) {
                    out.write("<OUTLINE Type=\"");
                    out.write(pCharShape.m_strOutline_Type);
                    out.write("\"/>");
                }

                // A shadow requires a type and throws when the type is empty, while its colour is
                // written even when empty. The offsets are numeric.
                if (pCharShape.m_bShadow) {
                    if (pCharShape.m_strShadow_Type.length() == 0) {
                        throw new IOException("Shadow_Type is empty.");
                    }
                    out.write("<SHADOW Type=\"");
                    out.write(pCharShape.m_strShadow_Type);
                    out.write("\" Color=\"");
                    out.write(pCharShape.m_strShadow_Color);
                    out.write("\" OffsetX=\"" + pCharShape.m_nShadow_OffsetX);
                    out.write("\" OffsetY=\"" + pCharShape.m_nShadow_OffsetY);
                    out.write("\"/>");
                }

                if (pCharShape.m_bEmboss) {
                    out.write("<EMBOSS/>");
                }

                if (pCharShape.m_bEngrave) {
                    out.write("<ENGRAVE/>");
                }

                if (pCharShape.m_bSuperscript) {
                    out.write("<SUPERSCRIPT/>");
                }

                if (pCharShape.m_bSubscript) {
                    out.write("<SUBSCRIPT/>");
                }

                out.write("</CHARSHAPE>");
            }
        }

        out.write("</CHARSHAPELIST>");
    }

    /**
     * Each TABDEF holds at most one TABITEM, taken from m_pTabItem. When the item exists its Pos
     * must be non-empty, while Type and Leader are written as they are.
     */
    public void WriteTabDefList(ArrayList<CHmlTabDef> pTabDefList, BufferedWriter out) throws IOException {
        int pTabDefListSize = pTabDefList.size();
        out.write("<TABDEFLIST Count=\"" + pTabDefListSize);
        out.write("\">");

        for (int i = 0; i < pTabDefListSize; i++) {
            CHmlTabDef pTabDef = pTabDefList.get(i);
            if (pTabDef != null) {
                out.write("<TABDEF Id=\"" + pTabDef.m_nID);
                // The AutoTabRight branches close the TABDEF start tag, so the two flags must be
                // written in this fixed order.
                if (pTabDef.m_bAutoTabLeft) {
                    out.write("\" AutoTabLeft=\"true\"");
                } else {
                    out.write("\" AutoTabLeft=\"false\"");
                }

                if (pTabDef.m_bAutoTabRight) {
                    out.write(" AutoTabRight=\"true\">");
                } else {
                    out.write(" AutoTabRight=\"false\">");
                }

                if (pTabDef.m_pTabItem != null) {
                    if (pTabDef.m_pTabItem.m_strPos.length() == 0) {
                        throw new IOException("TABIETM Pos is empty.");
                    }
                    out.write("<TABITEM Pos=\"");
                    out.write(pTabDef.m_pTabItem.m_strPos);
                    out.write("\" Type=\"");
                    out.write(pTabDef.m_pTabItem.m_strType);
                    out.write("\" Leader=\"");
                    out.write(pTabDef.m_pTabItem.m_strLeader);
                    out.write("\"/>");
                }

                out.write("</TABDEF>");
            }
        }

        out.write("</TABDEFLIST>");
    }

    /**
     * Each numbering entry is written with only its Id and Start values, as an empty element pair;
     * Count is the list size, including null entries.
     */
    public void WriteNumberlingList(ArrayList<CHmlNumberling> pNumberlingList, BufferedWriter out) throws IOException {
        int pNumberlingListSize = pNumberlingList.size();
        out.write("<NUMBERLINGLIST Count=\"" + pNumberlingList.size());
        out.write("\">");

        for (int i = 0; i < pNumberlingListSize; i++) {
            CHmlNumberling pNumberling = pNumberlingList.get(i);
            if (pNumberling != null) {
                out.write("<NUMBERLING Id=\"" + pNumberling.m_nNumberlingID);
                out.write("\" Start=\"" + pNumberling.m_nStart);
                out.write("\"></NUMBERLING>");
            }
        }
        out.write("</NUMBERLINGLIST>");
    }

    /**
     * The PARASHAPE start tag is built one attribute at a time and is closed by the SnapToGrid
     * branch; PARAMARGIN and PARABORDER then follow as children. Align, VerAlign, HeadingType,
     * Level and BreakLatinWord are always written, even when empty, while Heading and TabDef
     * appear only when non-empty.
     */
    public void WriteParaShapeList(ArrayList<CHmlParaShape> pParaShapeList, BufferedWriter out) throws IOException {
        int pParaShapeListSize = pParaShapeList.size();
        out.write("<PARASHAPELIST Count=\"" + pParaShapeList.size());
        out.write("\">");

        for (int i = 0; i < pParaShapeListSize; i++) {
            CHmlParaShape pParaShape = pParaShapeList.get(i);
            if (pParaShape != null) {
                out.write("<PARASHAPE Id=\"" + pParaShape.m_nParaShape_ID);
                out.write("\" Align=\"");
                out.write(pParaShape.m_strParaShape_Align);
                out.write("\" VerAlign=\"");
                out.write(pParaShape.m_strParaShape_VerAlign);
                out.write("\" HeadingType=\"");
                out.write(pParaShape.m_strParaShape_HeadingType);
                out.write("\" Level=\"");
                out.write(pParaShape.m_strParaShape_Level);
                out.write("\" BreakLatinWord=\"");
                out.write(pParaShape.m_strParaShape_BreakLatinWord);
                out.write("\" Condense=\"" + pParaShape.m_nParaShape_Condense);
                out.write("\"");

                if (pParaShape.m_strParaShape_Heading.length() != 0)
                {
                    out.write(" Heading=\"");
                    out.write(pParaShape.m_strParaShape_Heading);
                    out.write("\"");
                }

                if (pParaShape.m_strParaShape_TabDef.length() != 0)
                {
                    out.write(" TabDef=\"");
                    out.write(pParaShape.m_strParaShape_TabDef);
                    out.write("\"");
                }

                if (pParaShape.m_bParaShape_BreakNonLatinWord) {
                    out.write(" BreakNonLatinWord=\"true\"");
                } else {
                    out.write(" BreakNonLatinWord=\"false\"");
                }

                if (pParaShape.m_bParaShape_WidowOrphan) {
                    out.write(" WidowOrphan=\"true\"");
                } else {
                    out.write(" WidowOrphan=\"false\"");
                }

                if (pParaShape.m_bParaShape_KeepWithNext) {
                    out.write(" KeepWithNext=\"true\"");
                } else {
                    out.write(" KeepWithNext=\"false\"");
                }

                if (pParaShape.m_bParaShape_KeepLines) {
                    out.write(" KeepLines=\"true\"");
                } else {
                    out.write(" KeepLines=\"false\"");
                }

                if (pParaShape.m_bParaShape_PageBreakBefore) {
                    out.write(" PageBreakBefore=\"true\"");
                } else {
                    out.write(" PageBreakBefore=\"false\"");
                }

                if (pParaShape.m_bParaShape_FontLineHeight) {
                    out.write(" FontLineHeight=\"true\"");
                } else {
                    out.write(" FontLineHeight=\"false\"");
                }

                if (pParaShape.m_bParaShape_SnapToGrid) {
                    out.write(" SnapToGrid=\"true\">");
                } else {
                    out.write(" SnapToGrid=\"false\">");
                }

                // All margin values are numeric and always written; LineSpacingType is the only
                // string attribute.
                out.write("<PARAMARGIN Indent=\"" + pParaShape.m_nParaMargin_Indent);
                out.write("\" Left=\"" + pParaShape.m_nParaMargin_Left);
                out.write("\" Right=\"" + pParaShape.m_nParaMargin_Right);
                out.write("\" Prev=\"" + pParaShape.m_nParaMargin_Prev);
                out.write("\" Next=\"" + pParaShape.m_nParaMargin_Next);
                out.write("\" LineSpacingType=\"");
                out.write(pParaShape.m_strParaMargin_LineSpacingType);
                out.write("\" LineSpacing=\"" + pParaShape.m_nParaMargin_LineSpacing);
                out.write("\"/>");

                // The four border offsets are optional strings, while Connect and IgnoreMargin are
                // always written. The IgnoreMargin branch closes both PARABORDER and the enclosing
                // PARASHAPE, so no separate PARASHAPE end tag follows.
                out.write("<PARABORDER");
                if (pParaShape.m_strParaBorder_OffsetLeft.length() != 0)
                {
                    out.write(" OffsetLeft=\"");
                    out.write(pParaShape.m_strParaBorder_OffsetLeft);
                    out.write("\"");
                }

                if (pParaShape.m_strParaBorder_OffsetRight.length() != 0)
                {
                    out.write(" OffsetRight=\"");
                    out.write(pParaShape.m_strParaBorder_OffsetRight);
                    out.write("\"");
                }

                if (pParaShape.m_strParaBorder_OffsetTop.length() != 0)
                {
                    out.write(" OffsetTop=\"");
                    out.write(pParaShape.m_strParaBorder_OffsetTop);
                    out.write("\"");
                }

                if (pParaShape.m_strParaBorder_OffsetBottom.length() != 0)
                {
                    out.write(" OffsetBottom=\"");
                    out.write(pParaShape.m_strParaBorder_OffsetBottom);
                    out.write("\"");
                }

                if (pParaShape.m_bParaBorder_Connect) {
                    out.write(" Connect=\"true\"");
                } else {
                    out.write(" Connect=\"false\"");
                }

                if (pParaShape.m_bParaBorder_IgnoreMargin) {
                    out.write(" IgnoreMargin=\"true\"/></PARASHAPE>");
                } else {
                    out.write(" IgnoreMargin=\"false\"/></PARASHAPE>");
                }
            }
        }

        out.write("</PARASHAPELIST>");
    }

    /**
     * A style with an empty English name throws before any of its attributes are written. Id and
     * Type are always written, and the other attributes only when non-empty. Because EngName is
     * checked first, the EngName attribute is always present in the output.
     */
    public void WriteStyleList(ArrayList<CHmlStyle> pStyleList, BufferedWriter out) throws IOException {
        int pStyleListSize = pStyleList.size();
        out.write("<STYLELIST Count=\"" + pStyleList.size());
        out.write("\">");

        for (int i = 0; i < pStyleListSize; i++) {
            CHmlStyle pStyle = pStyleList.get(i);
            if (pStyle != null) {
                if (pStyle.m_strStyleEngName.length() == 0) {
                    throw new IOException("StyleEngName is empty.");
                }

                out.write("<STYLE Id=\"" + pStyle.m_nStyle_ID);
                out.write("\" Type=\"");
                out.write(pStyle.m_strStyleType);
                out.write("\"");

                if (pStyle.m_strStyleName.length() != 0) {
                    out.write(" Name=\"");
                    out.write(pStyle.m_strStyleName);
                    out.write("\"");
                }

                if (pStyle.m_strStyleEngName.length() != 0) {
                    out.write(" EngName=\"");
                    out.write(pStyle.m_strStyleEngName);
                    out.write("\"");
                }

                if (pStyle.m_strStyleParaShape.length() != 0) {
                    out.write(" ParaShape=\"");
                    out.write(pStyle.m_strStyleParaShape);
                    out.write("\"");
                }

                if (pStyle.m_strStyleCharShape.length() != 0) {
                    out.write(" CharShape=\"");
                    out.write(pStyle.m_strStyleCharShape);
                    out.write("\"");
                }

                if (pStyle.m_strStyleNextStyle.length() != 0) {
                    out.write(" NextStyle=\"");
                    out.write(pStyle.m_strStyleNextStyle);
                    out.write("\"");
                }

                if (pStyle.m_strStyleLangId.length() != 0) {
                    out.write(" LangId=\"");
                    out.write(pStyle.m_strStyleLangId);
                    out.write("\"");
                }

                out.write("/>");
            }
        }

        out.write("</STYLELIST>");
    }

    /**
     * bSectionStartYon is true only for the first non-null paragraph, which is the only one WriteP
     * may split at a carriage return. When m_bAllTable is set, split tables are merged in the
     * model before the loop runs.
     */
    public void WriteSection(CHmlSection pSection, BufferedWriter out) throws IOException {
        boolean bSectionStartYon = true;
        out.write("<SECTION Id=\"" + pSection.m_nSecID);
        out.write("\">");

        if (this.m_bAllTable) {
            // m_listP.get(0) needs at least one paragraph entry; when m_bAllTable is set, an empty
            // list throws IndexOutOfBoundsException here. A null first entry skips the merge for
            // the whole section.
            if (pSection.m_listP.get(0) != null) {
                this.ConnectTable(pSection);
            }
        }

        // The size is read after ConnectTable has run, because ConnectTable can remove entries
        // from m_listP.
        int size = pSection.m_listP.size();
        for (int i = 0; i < size; i++) {
            CHmlP pP = pSection.m_listP.get(i);
            // Null paragraphs are skipped and do not use up the first-paragraph flag, so the flag
            // passes to the next non-null paragraph.
            if (pP != null) {
                this.WriteP(pP, bSectionStartYon, out);
                if (bSectionStartYon) {
                    bSectionStartYon = false;
                }
            }
        }

        out.write("</SECTION>");
    }

    /**
     * Optional attributes are written only when non-empty. When bSectionStartYon is true, the
     * first text whose characters hold a carriage return is cut at that point. The part before it
     * stays in this paragraph, and the rest is written after the closing P tag as separate
     * paragraphs. The text's m_pChar is restored afterwards, so the model is unchanged once this
     * method returns.
     */
    public void WriteP(CHmlP pP, boolean bSectionStartYon, BufferedWriter out) throws IOException {
        out.write("<P");
        if (pP.m_strParaShape.length() != 0) {
            out.write(" ParaShape=\"");
            out.write(pP.m_strParaShape);
            out.write("\"");
        }

        if (pP.m_strStyle.length() != 0) {
            out.write(" Style=\"");
            out.write(pP.m_strStyle);
            out.write("\"");
        }

        if (pP.m_strInstId.length() != 0) {
            out.write(" InstId=\"");
            out.write(pP.m_strInstId);
            out.write("\"");
        }

        if (pP.m_strPageBreak.length() != 0) {
            out.write(" PageBreak=\"");
            out.write(pP.m_strPageBreak);
            out.write("\"");
        }

        if (pP.m_strColumnBreak.length() != 0) {
            out.write(" ColumnBreak=\"");
            out.write(pP.m_strColumnBreak);
            out.write("\"");
        }

        out.write(">");

        // In the first paragraph of a section, text after the first carriage return
        // is written as separate paragraphs after this one.
        CHmlText pText;
        // pFirstText stays null unless a split happens, and the block after the loop relies on
        // this to leave all other paragraphs alone.
        CHmlText pFirstText = null;
        String strOriginData = "";
        String strCharData = "";
        int size = pP.m_listText.size();
        for (int i = 0; i < size; i++) {
            pText = pP.m_listText.get(i);
            if (pText != null) {
                // The pFirstText == null test stops the search once a split has been made. A text
                // with no carriage return keeps the search going to the next text.
                if (pText.m_pChar != null && bSectionStartYon && pFirstText == null) {
                    strOriginData = pText.m_pChar;
                    int iRet = strOriginData.indexOf("\r");
                    if (iRet >= 0) {
                        // Only the first text holding a "\r" is split; later texts are written
                        // whole.
                        pFirstText = pText;
                        // Example: an m_pChar of "A\rB\rC" becomes "A" for the WriteText call
                        // below, and strCharData holds "B\rC" for the trailing paragraphs.
                        pText.m_pChar = strOriginData.substring(0, iRet);
                        strCharData = strOriginData.substring(iRet + 1);
                    }
                }
                this.WriteText(pP, pText, out);
            }
        }

        out.write("</P>");

        // Any texts after pFirstText in this paragraph were already written inside the P, so the
        // split-off remainder always comes after the whole paragraph. Continuing the example,
        // "B\rC" produces a paragraph holding B, an empty paragraph for the carriage return, and a
        // paragraph holding C. A carriage return at the very end leaves strCharData empty, so
        // nothing extra is written.
        if (pFirstText != null) {
            if (strCharData.length() != 0) {
                pFirstText.m_pChar = strCharData;
                this.WriteChar(pP, pFirstText, false, out);
            }
            // Puts back the full original string, so a later write of the same model sees the text
            // unsplit.
            pFirstText.m_pChar = strOriginData;
        }
    }


    /**
     * Writes the TEXT children in a fixed order: section definition, column definition, embedded
     * objects in list order, field begin, field end, then the characters. The characters are
     * written with bStartStringYON set to true, so they stay inside this TEXT element.
     */
    public void WriteText(CHmlP pP, CHmlText pText, BufferedWriter out) throws IOException {
        out.write("<TEXT CharShape=\"" + pText.m_nCharShape);
        out.write("\">");

        if (pText.m_pSecDef != null) {
            this.WriteSecDef(pText.m_pSecDef, out);
        }

        if (pText.m_pColDef != null) {
            this.WriteColDef(pText.m_pColDef, out);
        }

        int size = pText.m_listObject.size();
        for (int i = 0; i < size; i++) {
            CHmlObject pObject = pText.m_listObject.get(i);
            if (pObject != null) {
                // m_Type selects the cast applied to m_pObject: 0 table, 1 line, 2 rectangle, 3
                // ellipse, 8 picture. Any other value writes nothing. A type code whose object is
                // of a different class fails with ClassCastException.
                switch (pObject.m_Type) {
                    case 0:
                        this.WriteTable((CHmlTable) pObject.m_pObject, out);
                        break;
                    case 1:
                        this.WriteLine((CHmlLine) pObject.m_pObject, out);
                        break;
                    case 2:
                        this.WriteRectangle((CHmlRectangle) pObject.m_pObject, out);
                        break;
                    case 3:
                        this.WriteEllipse((CHmlEllipse) pObject.m_pObject, out);
                        break;
                    case 8:
                        this.WritePicture((CHmlPicture) pObject.m_pObject, out);
                        break;
                    default:
                        break;
                }
            }
        }

        if (pText.m_pFieldBegin != null) {
            this.WriteFieldBegin(pText.m_pFieldBegin, out);
        }

        if (pText.m_pFieldEnd != null) {
            this.WriteFieldEnd(pText.m_pFieldEnd, out);
        }

        if (pText.m_pChar != null) {
            this.WriteChar(pP, pText, true, out);
        }

        out.write("</TEXT>");
    }

    /**
     * Writes one complete paragraph holding a single CHAR. The paragraph shape and style come from
     * pP, and the char shape from pText. Unlike WriteP, it writes ParaShape and Style even when
     * they are empty. The string is written as it is, so the caller must already have converted
     * its tabs.
     */
    public void WriteCharData(CHmlP pP, CHmlText pText, String strOriginData, BufferedWriter out) throws IOException {
        out.write("<P ParaShape=\"");
        out.write(pP.m_strParaShape);
        out.write("\" Style=\"");
        out.write(pP.m_strStyle);
        out.write("\">");
        out.write("<TEXT CharShape=\"" + pText.m_nCharShape);
        out.write("\">");
        out.write("<CHAR>");
        out.write(strOriginData);
        out.write("</CHAR>");
        out.write("</TEXT>");
        out.write("</P>");
    }

    /**
     * Writes a paragraph with an empty TEXT element to stand for one carriage return. It takes its
     * shape, style and char shape from the same sources as WriteCharData.
     */
    public void WriteCarriageReturn(CHmlP pP, CHmlText pText, BufferedWriter out) throws IOException {
        out.write("<P ParaShape=\"");
        out.write(pP.m_strParaShape);
        out.write("\" Style=\"");
        out.write(pP.m_strStyle);
        out.write("\">");
        out.write("<TEXT CharShape=\"" + pText.m_nCharShape);
        out.write("\"/>");
        out.write("</P>");
    }

    /**
     * Returns the input with each tab replaced by a TAB element, keeping the text between the
     * tabs. Example: "a\t\tb" gives "a<TAB/><TAB/>b", "a\t" gives "a<TAB/>", and an empty string
     * gives an empty result. The input must be non-null.
     */
    public String SearchAndWriteTAB(String strTabData) {
        int iRet;
        StringBuilder strTempData = new StringBuilder();
        while (strTabData.length() > 0) {
            iRet = strTabData.indexOf("\t");
            if (iRet < 0) {
                strTempData.append(strTabData);
                break;
            } else {
                // A tab at position 0, such as the second of two adjacent tabs, adds only the TAB
                // element, because no text comes before it.
                if (iRet == 0) {
                    strTempData.append("<TAB/>");
                } else {
                    strTempData.append(strTabData.substring(0, iRet));
                    strTempData.append("<TAB/>");
                }
                // Dropping everything up to and including the tab shortens the string on each
                // pass, so the loop ends once no text or no tab is left.
                strTabData = strTabData.substring(iRet + 1);
            }
        }
        return strTempData.toString();
    }

    /**
     * Splits m_pChar at each carriage return. Each segment before a carriage return has its tabs
     * converted and is written if non-empty, followed by an empty paragraph from
     * WriteCarriageReturn. With bStartStringYON true, segments become CHAR elements in the current
     * TEXT; otherwise each becomes its own paragraph through WriteCharData. Example: "X\tY\r\rZ"
     * written inside a paragraph gives CHAR X<TAB/>Y, an empty paragraph, another empty paragraph,
     * then CHAR Z.
     */
    public void WriteChar(CHmlP pP, CHmlText pText, boolean bStartStringYON, BufferedWriter out) throws IOException {
        // An empty string writes nothing. m_pChar must not be null; WriteText checks for null
        // before calling, and WriteP calls only with a non-empty remainder.
        if (pText.m_pChar.length() == 0) {
            return;
        }

        // Works on a local reference, so this method never changes m_pChar itself.
        String strOriginData = pText.m_pChar;
        int iRet;
        while (strOriginData.length() > 0) {
            iRet = strOriginData.indexOf("\r");
            if (iRet >= 0) {
                StringBuilder strTempData = new StringBuilder();
                String strTabData = strOriginData.substring(0, iRet);
                strOriginData = strOriginData.substring(iRet + 1);
                strTempData.append(this.SearchAndWriteTAB(strTabData));

                if (strTempData.length() != 0) {
                    if (bStartStringYON) {
                        out.write("<CHAR>");
                        out.write(strTempData.toString());
                        out.write("</CHAR>");
                    } else {
                        this.WriteCharData(pP, pText, strTempData.toString(), out);
                    }
                }
                // The empty paragraph is written at the current position even when writing inside
                // a paragraph, where the enclosing TEXT element is still open.
                this.WriteCarriageReturn(pP, pText, out);
            } else {
                StringBuilder strTempData = new StringBuilder();
                String strTabData = strOriginData;
                strTempData.append(this.SearchAndWriteTAB(strTabData));

                if (bStartStringYON) {
                    out.write("<CHAR>");
                    out.write(strTempData.toString());
                    out.write("</CHAR>");
                } else {
                    this.WriteCharData(pP, pText, strTempData.toString(), out);
                }
                break;
            }
        }
    }

    /**
     * TextDirection and the numeric grid and tab settings are always written, and SpaceColumns
     * only when non-empty. The FirstFill branches close the SECDEF start tag. STARTNUMBER, HIDE
     * and the optional PAGEDEF then follow as children.
     */
    public void WriteSecDef(CHmlSecDef pSecDef, BufferedWriter out) throws IOException {
        out.write("<SECDEF TextDirection=\"");
        out.write(pSecDef.m_strTextDirection);
        out.write("\" TabStop=\"" + pSecDef.m_nTabStop);
        out.write("\" OutlineShape=\"" + pSecDef.m_nOutlineShape);
        out.write("\" LineGrid=\"" + pSecDef.m_nLineGrid);
        out.write("\" CharGrid=\"" + pSecDef.m_nCharGrid);
        out.write("\"");

        if (pSecDef.m_strSpaceColumns.length() != 0) {
            out.write(" SpaceColumns=\"");
            out.write(pSecDef.m_strSpaceColumns);
            out.write("\"");
        }

        if (pSecDef.m_bFirstBorder) {
            out.write(" FirstBorder=\"true\"");
        } else {
            out.write(" FirstBorder=\"false\"");
        }

        if (pSecDef.m_bFirstFill) {
            out.write(" FirstFill=\"true\">");
        } else {
            out.write(" FirstFill=\"false\">");
        }

        out.write("<STARTNUMBER PageStartsOn=\"");
        out.write(pSecDef.m_strSTARTNUMBER_PageStartsOn);
        out.write("\" Page=\"" + pSecDef.m_nSTARTNUMBER_Page);
        out.write("\" Figure=\"" + pSecDef.m_nSTARTNUMBER_Figure);
        out.write("\" Table=\"" + pSecDef.m_nSTARTNUMBER_Table);
        out.write("\" Equation=\"" + pSecDef.m_nSTARTNUMBER_Equation);
        out.write("\"/>");

        // HIDE always carries all seven flags as true or false, and the EmptyLine branch closes
        // the element.
        out.write("<HIDE ");
        if (pSecDef.m_bHIDE_Header) {
            out.write("Header=\"true\"");
        } else {
            out.write("Header=\"false\"");
        }

        if (pSecDef.m_bHIDE_Footer) {
            out.write(" Footer=\"true\"");
        } else {
            out.write(" Footer=\"false\"");
        }

        if (pSecDef.m_bHIDE_MasterPage) {
            out.write(" MasterPage=\"true\"");
        } else {
            out.write(" MasterPage=\"false\"");
        }

        if (pSecDef.m_bHIDE_Border) {
            out.write(" Border=\"true\"");
        } else {
            out.write(" Border=\"false\"");
        }

        if (pSecDef.m_bHIDE_Fill) {
            out.write(" Fill=\"true\"");
        } else {
            out.write(" Fill=\"false\"");
        }

        if (pSecDef.m_bHIDE_PageNumPos) {
            out.write(" PageNumPos=\"true\"");
        } else {
            out.write(" PageNumPos=\"false\"");
        }

        if (pSecDef.m_bHIDE_EmptyLine) {
            out.write(" EmptyLine=\"true\"/>");
        } else {
            out.write(" EmptyLine=\"false\"/>");
        }

        if (pSecDef.m_pPageDef != null) {
            this.WritePageDef(pSecDef.m_pPageDef, out);
        }

        out.write("</SECDEF>");
    }

    /**
     * All page sizes and margins are numeric and written unconditionally. Landscape and GutterType
     * are strings written even when empty. PAGEMARGIN is the only child of PAGEDEF.
     */
    public void WritePageDef(CHmlPageDef pPageDef, BufferedWriter out) throws IOException {
        out.write("<PAGEDEF Landscape=\"");
        out.write(pPageDef.m_strPAGEDEF_Landscape);
        out.write("\" Width=\"" + pPageDef.m_nPAGEDEF_Width);
        out.write("\" Height=\"" + pPageDef.m_nPAGEDEF_Height);
        out.write("\" GutterType=\"");
        out.write(pPageDef.m_strPAGEDEF_GutterType);
        out.write("\">");
        out.write("<PAGEMARGIN");
        out.write(" Left=\"" + pPageDef.m_nPAGEMARGIN_Left);
        out.write("\" Right=\"" + pPageDef.m_nPAGEMARGIN_Right);
        out.write("\" Top=\"" + pPageDef.m_nPAGEMARGIN_Top);
        out.write("\" Bottom=\"" + pPageDef.m_nPAGEMARGIN_Bottom);
        out.write("\" Header=\"" + pPageDef.m_nPAGEMARGIN_Header);
        out.write("\" Footer=\"" + pPageDef.m_nPAGEMARGIN_Footer);
        out.write("\" Gutter=\"" + pPageDef.m_nPAGEMARGIN_Gutter);
        out.write("\"/>");
        out.write("</PAGEDEF>");
    }

    /**
     * Writes cell contents. Each paragraph is written with bSectionStartYon false, so no paragraph
     * is split here; carriage returns are still handled by WriteChar inside each TEXT.
     */
    public void WriteParaList(CHmlParaList pParaList, BufferedWriter out) throws IOException {
        out.write("<PARALIST TextDirection=\"");
        out.write(pParaList.m_strTextDirection);
        out.write("\" LineWrap=\"");
        out.write(pParaList.m_strLineWrap);
        out.write("\" VertAlign=\"");
        out.write(pParaList.m_strVertAlign);
        out.write("\">");

        int size = pParaList.m_listP.size();
        for (int i = 0; i < size; i++) {
            CHmlP pP = pParaList.m_listP.get(i);
            if (pP != null) {
                this.WriteP(pP, false, out);
            }
        }

        out.write("</PARALIST>");
    }

    /**
     * SameGap is written only when SameSize is true, and each branch closes the element with an
     * empty end tag.
     */
    public void WriteColDef(CHmlColDef pColDef, BufferedWriter out) throws IOException {
        out.write("<COLDEF Type=\"");
        out.write(pColDef.m_strType);
        out.write("\" Count=\"" + pColDef.m_nCount);
        out.write("\" Layout=\"");
        out.write(pColDef.m_strLayout);
        if (pColDef.m_bSameSize) {
            out.write("\" SameSize=\"true\" SameGap=\"" + pColDef.m_nSameGap);
            out.write("\"></COLDEF>");
        } else {
            out.write("\" SameSize=\"false\"></COLDEF>");
        }
    }

    /**
     * Requires a non-null table with non-empty RowCount and ColCount strings. These are written as
     * they are and are not compared with the rows actually present. After the start tag come the
     * optional shape object and inside margin, then each non-null row in list order.
     */
    public void WriteTable(CHmlTable pTable, BufferedWriter out) throws IOException {
        if (pTable == null) {
            throw new IOException("pTable is null.");
        }

        if (pTable.m_strRowCount.length() == 0 || pTable.m_strColCount.length() == 0) {
            throw new IOException("RowCount or ColCount is empty.");
        }

        out.write("<TABLE PageBreak=\"");
        out.write(pTable.m_strPageBreak);
        out.write("\" CellSpacing=\"" + pTable.m_nCellSpacing);
        // Both RepeatHeader branches also open the RowCount attribute, so RowCount must be written
        // directly after this choice.
        if (pTable.m_bRepeatHeader) {
            out.write("\" RepeatHeader=\"true\" RowCount=\"");
        } else {
            out.write("\" RepeatHeader=\"false\" RowCount=\"");
        }
        out.write(pTable.m_strRowCount);
        out.write("\" ColCount=\"");
        out.write(pTable.m_strColCount);
        out.write("\"");

        if (pTable.m_strBorderFill.length() != 0) {
            out.write(" BorderFill=\"");
            out.write(pTable.m_strBorderFill);
            out.write("\"");
        }

        out.write(">");
        if (pTable.m_pShapeObject != null) {
            this.WriteShapeObject(pTable.m_pShapeObject, out);
        }

        if (pTable.m_pInsideMargin != null) {
            this.WriteInsideMargin(pTable.m_pInsideMargin, out);
        }

        int size = pTable.m_listRow.size();
        for (int i = 0; i < size; i++) {
            CHmlRow pRow = pTable.m_listRow.get(i);
            if (pRow != null) {
                this.WriteRow(pRow, out);
            }
        }

        out.write("</TABLE>");
    }

    /**
     * InstId, TextFlow and TextWrap are optional, while ZOrder and NumberingType are always
     * written. The Lock branch closes the start tag. SIZE, POSITION and OUTSIDEMARGIN then follow
     * as optional children, in that order; a SIZE with an empty width or height throws.
     */
    public void WriteShapeObject(CHmlShapeObject pShapeObject, BufferedWriter out) throws IOException {
        out.write("<SHAPEOBJECT");
        if (pShapeObject.m_strInstId.length() != 0) {
            out.write(" InstId=\"");
            out.write(pShapeObject.m_strInstId);
            out.write("\"");
        }
        out.write(" ZOrder=\"" + pShapeObject.m_nZOrder);
        out.write("\" NumberingType=\"");
        out.write(pShapeObject.m_strNumberingType);
        out.write("\"");

        if (pShapeObject.m_strTextFlow.length() != 0) {
            out.write(" TextFlow=\"");
            out.write(pShapeObject.m_strTextFlow);
            out.write("\"");
        }

        if (pShapeObject.m_strTextWrap.length() != 0) {
            out.write(" TextWrap=\"");
            out.write(pShapeObject.m_strTextWrap);
            out.write("\"");
        }

        if (pShapeObject.m_bLock) {
            out.write(" Lock=\"true\">");
        } else {
            out.write(" Lock=\"false\">");
        }

        if (pShapeObject.m_pSize != null) {
            CHmlSize pSize = pShapeObject.m_pSize;
            if (pSize.m_strSIZE_Width.length() == 0 || pSize.m_strSIZE_Height.length() == 0) {
                throw new IOException("SIZE_Width or SIZE_Height is empty.");
            }

            out.write("<SIZE");
            out.write(" Width=\"");
            out.write(pSize.m_strSIZE_Width);
            out.write("\" Height=\"");
            out.write(pSize.m_strSIZE_Height);
            out.write("\" WidthRelTo=\"");
            out.write(pSize.m_strSIZE_WidthRelTo);
            out.write("\" HeightRelTo=\"");
            out.write(pSize.m_strSIZE_HeightRelTo);
            out.write("\"");
            if (pSize.m_bProtect) {
                out.write(" Protect=\"true\"/>");
            } else {
                out.write(" Protect=\"false\"/>");
            }
        }

        if (pShapeObject.m_pPosition != null) {
            CHmlPosition pPosition = pShapeObject.m_pPosition;
            out.write("<POSITION");

            if (pPosition.m_strPOSITIONTreatAsChar.length() != 0) {
                out.write(" TreatAsChar=\"");
                out.write(pPosition.m_strPOSITIONTreatAsChar);
                out.write("\"");
            }

            // TreatAsChar writes its own closing quote, so AffectLSpacing starts with a space.
            if (pPosition.m_bPOSITIONAffectLSpacing) {
                out.write(" AffectLSpacing=\"true\"");
            } else {
                out.write(" AffectLSpacing=\"false\"");
            }

            if (pPosition.m_strPOSITIONVertRelTo.length() != 0) {
                out.write(" VertRelTo=\"");
                out.write(pPosition.m_strPOSITIONVertRelTo);
                out.write("\"");
            }

            if (pPosition.m_strPOSITIONVertAlign.length() != 0) {
                out.write(" VertAlign=\"");
                out.write(pPosition.m_strPOSITIONVertAlign);
                out.write("\"");
            }

            if (pPosition.m_strPOSITIONHorzRelTo.length() != 0) {
                out.write(" HorzRelTo=\"");
                out.write(pPosition.m_strPOSITIONHorzRelTo);
                out.write("\"");
            }

            if (pPosition.m_strPOSITIONHorzAlign.length() != 0) {
                out.write(" HorzAlign=\"");
                out.write(pPosition.m_strPOSITIONHorzAlign);
                out.write("\"");
            }

            // The offsets are numeric and always written. The FlowWithText branch supplies the
            // quote that closes HorzOffset, and AllowOverlap closes the POSITION element.
            out.write(" VertOffset=\"" + pPosition.m_nPOSITIONVertOffset);
            out.write("\" HorzOffset=\"" + pPosition.m_nPOSITIONHorzOffset);

            if (pPosition.m_bPOSITIONFlowWithText) {
                out.write("\" FlowWithText=\"true\"");
            } else {
                out.write("\" FlowWithText=\"false\"");
            }

            if (pPosition.m_bPOSITIONAllowOverlap) {
                out.write(" AllowOverlap=\"true\"/>");
            } else {
                out.write(" AllowOverlap=\"false\"/>");
            }
        }

        if (pShapeObject.m_pOutsideMargin != null) {
            CHmlOutsideMargin pOutsideMargin = pShapeObject.m_pOutsideMargin;
            out.write("<OUTSIDEMARGIN");
            out.write(" Left=\"" + pOutsideMargin.m_nOUTSIDEMARGIN_Left);
            out.write("\" Right=\"" + pOutsideMargin.m_nOUTSIDEMARGIN_Right);
            out.write("\" Top=\"" + pOutsideMargin.m_nOUTSIDEMARGIN_Top);
            out.write("\" Bottom=\"" + pOutsideMargin.m_nOUTSIDEMARGIN_Bottom);
            out.write("\"/>");
        }

        out.write("</SHAPEOBJECT>");
    }

    public void WriteInsideMargin(CHmlInsideMargin pInsideMargin, BufferedWriter out) throws IOException {
        out.write("<INSIDEMARGIN");
        out.write(" Left=\"" + pInsideMargin.m_nINSIDEMARGIN_Left);
        out.write("\" Right=\"" + pInsideMargin.m_nINSIDEMARGIN_Right);
        out.write("\" Top=\"" + pInsideMargin.m_nINSIDEMARGIN_Top);
        out.write("\" Bottom=\"" + pInsideMargin.m_nINSIDEMARGIN_Bottom);
        out.write("\"/>");
    }

    /**
     * ROW has no attributes, and only its non-null cells are written, in list order.
     */
    public void WriteRow(CHmlRow pRow, BufferedWriter out) throws IOException {
        out.write("<ROW");
        out.write(">");

        int size = pRow.m_listCell.size();
        for (int i = 0; i < size; i++) {
            CHmlCell pCell = pRow.m_listCell.get(i);
            if (pCell != null) {
                this.WriteCell(pCell, out);
            }
        }

        out.write("</ROW>");
    }

    /**
     * Name, ColAddr, RowAddr, Width, Height and BorderFill are optional strings, while ColSpan,
     * RowSpan and the five flags are always written. The cell margin and the paragraph list follow
     * as optional children. RowAddr is the string that AddTable shifts when it merges tables.
     */
    public void WriteCell(CHmlCell pCell, BufferedWriter out) throws IOException {
        out.write("<CELL");
        if (pCell.m_strName.length() != 0) {
            out.write(" Name=\"");
            out.write(pCell.m_strName);
            out.write("\"");
        }

        if (pCell.m_strColAddr.length() != 0) {
            out.write(" ColAddr=\"");
            out.write(pCell.m_strColAddr);
            out.write("\"");
        }

        if (pCell.m_strRowAddr.length() != 0) {
            out.write(" RowAddr=\"");
            out.write(pCell.m_strRowAddr);
            out.write("\"");
        }

        out.write(" ColSpan=\"" + pCell.m_nColSpan);
        out.write("\" RowSpan=\"" + pCell.m_nRowSpan);
        out.write("\"");

        if (pCell.m_strWidth.length() != 0) {
            out.write(" Width=\"");
            out.write(pCell.m_strWidth);
            out.write("\"");
        }

        if (pCell.m_strHeight.length() != 0) {
            out.write(" Height=\"");
            out.write(pCell.m_strHeight);
            out.write("\"");
        }

        if (pCell.m_bHeader) {
            out.write(" Header=\"true\"");
        } else {
            out.write(" Header=\"false\"");
        }

        if (pCell.m_bHasMargin) {
            out.write(" HasMargin=\"true\"");
        } else {
            out.write(" HasMargin=\"false\"");
        }

        if (pCell.m_bProtect) {
            out.write(" Protect=\"true\"");
        } else {
            out.write(" Protect=\"false\"");
        }

        if (pCell.m_bEditable) {
            out.write(" Editable=\"true\"");
        } else {
            out.write(" Editable=\"false\"");
        }

        if (pCell.m_bDirty) {
            out.write(" Dirty=\"true\"");
        } else {
            out.write(" Dirty=\"false\"");
        }

        if (pCell.m_strBorderFill.length() != 0)
        {
            out.write(" BorderFill=\"");
            out.write(pCell.m_strBorderFill);
            out.write("\"");
        }

        out.write(">");

        if (pCell.m_pCellMargin != null) {
            WriteCellMargin(pCell.m_pCellMargin, out);
        }

        if (pCell.m_pParaList != null) {
            WriteParaList(pCell.m_pParaList, out);
        }

        out.write("</CELL>");
    }

    public void WriteCellMargin(CHmlCellMargin pCellMargin, BufferedWriter out) throws IOException {
        out.write("<CELLMARGIN");
        out.write(" Left=\"" + pCellMargin.m_nCELLMARGIN_Left);
        out.write("\" Right=\"" + pCellMargin.m_nCELLMARGIN_Right);
        out.write("\" Top=\"" + pCellMargin.m_nCELLMARGIN_Top);
        out.write("\" Bottom=\"" + pCellMargin.m_nCELLMARGIN_Bottom);
        out.write("\"/>");
    }

    /**
     * Requires a non-null picture. Its children are written in a fixed order, each only when
     * present: shape object, shape component, line shape, image rectangle, inside margin, image.
     */
    public void WritePicture(CHmlPicture pPicture, BufferedWriter out) throws IOException {
        if (pPicture == null) {
            throw new IOException("pPicture is null.");
        }
        out.write("<PICTURE>");

        if (pPicture.m_pShapeObject != null) {
            this.WriteShapeObject(pPicture.m_pShapeObject, out);
        }

        if (pPicture.m_pShapeComponent != null) {
            this.WriteShapeComponent(pPicture.m_pShapeComponent, out);
        }

        if (pPicture.m_pLineShape != null) {
            this.WriteLineShape(pPicture.m_pLineShape, out);
        }

        if (pPicture.m_pImageRect != null) {
            this.WriteImageRect(pPicture.m_pImageRect, out);
        }

        if (pPicture.m_pInsideMargin != null) {
            this.WriteInsideMargin(pPicture.m_pInsideMargin, out);
        }

        if (pPicture.m_pImage != null) {
            this.WriteImage(pPicture.m_pImage, out);
        }

        out.write("</PICTURE>");
    }

    /**
     * The BinItem reference is required and throws when empty. It is written last, after the
     * numeric Bright and Contrast values and the optional Effect.
     */
    public void WriteImage(CHmlImage pImage, BufferedWriter out) throws IOException {
        if (pImage.m_strBinItem.length() == 0) {
            throw new IOException("BinItem is empty,");
        }
        out.write("<IMAGE Bright=\"" + pImage.m_nImageBright);
        out.write("\" Contrast=\"" + pImage.m_nImageContrast);
        out.write("\"");

        if (pImage.m_strImageEffect.length() != 0) {
            out.write(" Effect=\"");
            out.write(pImage.m_strImageEffect);
            out.write("\"");
        }
        out.write(" BinItem=\"");
        out.write(pImage.m_strBinItem);
        out.write("\"/>");
    }

    /**
     * OriWidth and OriHeight are required, while HRef, CurWidth and CurHeight are optional. The
     * VertFlip branch closes the start tag. ROTATIONINFO and RENDERINGINFO follow only when
     * present.
     */
    public void WriteShapeComponent(CHmlShapeComponent pShapeComponent, BufferedWriter out) throws IOException {
        if (pShapeComponent.m_strOriWidth.length() == 0 || pShapeComponent.m_strOriHeight.length() == 0) {
            throw new IOException("ShapeComponent OriWidth or OriHeight is empty.");
        }

        out.write("<SHAPECOMPONENT");
        if (pShapeComponent.m_strHRef.length() != 0) {
            out.write(" HRef=\"");
            out.write(pShapeComponent.m_strHRef);
            out.write("\"");
        }

        out.write(" XPos=\"" + pShapeComponent.m_nXPos);
        out.write("\" YPos=\"" + pShapeComponent.m_nYPos);
        out.write("\" GroupLevel=\"" + pShapeComponent.m_nGroupLevel);
        out.write("\" OriWidth=\"");
        out.write(pShapeComponent.m_strOriWidth);
        out.write("\" OriHeight=\"");
        out.write(pShapeComponent.m_strOriHeight);
        out.write("\"");

        if (pShapeComponent.m_strCurWidth.length() != 0) {
            out.write(" CurWidth=\"");
            out.write(pShapeComponent.m_strCurWidth);
            out.write("\"");
        }

        if (pShapeComponent.m_strCurHeight.length() != 0) {
            out.write(" CurHeight=\"");
            out.write(pShapeComponent.m_strCurHeight);
            out.write("\"");
        }

        if (pShapeComponent.m_bHorzFlip) {
            out.write(" HorzFlip=\"true\"");
        } else {
            out.write(" HorzFlip=\"false\"");
        }

        if (pShapeComponent.m_bVertFlip) {
            out.write(" VertFlip=\"true\">");
        } else {
            out.write(" VertFlip=\"false\">");
        }

        if (pShapeComponent.m_pRotationInfo != null) {
            // A rotation always writes Angle, and writes CenterX and CenterY only when non-empty.
            out.write("<ROTATIONINFO Angle=\"" + pShapeComponent.m_pRotationInfo.m_nROTATIONINFO_Angle);
            out.write("\"");
            if (pShapeComponent.m_pRotationInfo.m_strROTATIONINFO_CenterX.length() != 0) {
                out.write(" CenterX=\"");
                out.write(pShapeComponent.m_pRotationInfo.m_strROTATIONINFO_CenterX);
                out.write("\"");
            }

            if (pShapeComponent.m_pRotationInfo.m_strROTATIONINFO_CenterY.length() != 0) {
                out.write(" CenterY=\"");
                out.write(pShapeComponent.m_pRotationInfo.m_strROTATIONINFO_CenterY);
                out.write("\"");
            }
            out.write("/>");
        }

        if (pShapeComponent.m_pRenderingInfo != null) {
            this.WriteRenderingInfo(pShapeComponent.m_pRenderingInfo, out);
        }

        out.write("</SHAPECOMPONENT>");
    }

    /**
     * Writes TRANSMATRIX, SCAMATRIX and ROTMATRIX in that order, each only when present, all
     * through WriteMatrix with a different element name.
     */
    public void WriteRenderingInfo(CHmlRenderingInfo pRenderingInfo, BufferedWriter out) throws IOException {
        out.write("<RENDERINGINFO>");
        if (pRenderingInfo.m_pTransMatrix != null) {
            this.WriteMatrix("TRANSMATRIX", pRenderingInfo.m_pTransMatrix, out);
        }

        if (pRenderingInfo.m_pScaMatrix != null) {
            this.WriteMatrix("SCAMATRIX", pRenderingInfo.m_pScaMatrix, out);
        }

        if (pRenderingInfo.m_pRotMatrix != null) {
            this.WriteMatrix("ROTMATRIX", pRenderingInfo.m_pRotMatrix, out);
        }
        out.write("</RENDERINGINFO>");
    }

    /**
     * strParentTag becomes the element name, so one method serves all three matrix elements. All
     * six entries must be non-empty strings; a single empty entry throws and stops the whole
     * document.
     */
    public void WriteMatrix(String strParentTag, CHmlMatrix pMatrix, BufferedWriter out) throws IOException {
        if (pMatrix.m_strMATRIX_E1.length() == 0 || pMatrix.m_strMATRIX_E2.length() == 0
                || pMatrix.m_strMATRIX_E3.length() == 0 || pMatrix.m_strMATRIX_E4.length() == 0
                || pMatrix.m_strMATRIX_E5.length() == 0 || pMatrix.m_strMATRIX_E6.length() == 0) {
            throw new IOException("Matrix E1 ~E6 is empty.");
        }

        out.write("<" + strParentTag + " E1=\"");
        out.write(pMatrix.m_strMATRIX_E1);
        out.write("\" E2=\"");
        out.write(pMatrix.m_strMATRIX_E2);
        out.write("\" E3=\"");
        out.write(pMatrix.m_strMATRIX_E3);
        out.write("\" E4=\"");
        out.write(pMatrix.m_strMATRIX_E4);
        out.write("\" E5=\"");
        out.write(pMatrix.m_strMATRIX_E5);
        out.write("\" E6=\"");
        out.write(pMatrix.m_strMATRIX_E6);
        out.write("\"/>");
    }

    /**
     * Color and Width are optional. Style, EndCap and the head and tail styles and sizes are
     * always written, even when empty.
     */
    public void WriteLineShape(CHmlLineShape pLineShape, BufferedWriter out) throws IOException {
        out.write("<LINESHAPE");
        if (pLineShape.m_strColor.length() != 0) {
            out.write(" Color=\"");
            out.write(pLineShape.m_strColor);
            out.write("\"");
        }

        if (pLineShape.m_strWidth.length() != 0) {
            out.write(" Width=\"");
            out.write(pLineShape.m_strWidth);
            out.write("\"");
        }

        out.write(" Style=\"");
        out.write(pLineShape.m_strStyle);
        out.write("\" EndCap=\"");
        out.write(pLineShape.m_strEndCap);
        out.write("\" HeadStyle=\"");
        out.write(pLineShape.m_strHeadStyle);
        out.write("\" TailStyle=\"");
        out.write(pLineShape.m_strTailStyle);
        out.write("\" HeadSize=\"");
        out.write(pLineShape.m_strHeadSize);
        out.write("\" TailSize=\"");
        out.write(pLineShape.m_strTailSize);
        out.write("\"/>");
    }

    /**
     * Each corner coordinate is optional, and IMAGERECT is left out when all eight are empty.
     * IMAGECLIP is always written with all four edges set to 0, whatever the model holds.
     */
    public void WriteImageRect(CHmlImageRect pImageRect, BufferedWriter out) throws IOException {
        StringBuilder strTempData = new StringBuilder();
        if (pImageRect.m_strIMAGERECT_X0.length() != 0) {
            strTempData.append(" X0=\"");
            strTempData.append(pImageRect.m_strIMAGERECT_X0);
            strTempData.append("\"");
        }

        if (pImageRect.m_strIMAGERECT_Y0.length() != 0) {
            strTempData.append(" Y0=\"");
            strTempData.append(pImageRect.m_strIMAGERECT_Y0);
            strTempData.append("\"");
        }

        if (pImageRect.m_strIMAGERECT_X1.length() != 0) {
            strTempData.append(" X1=\"");
            strTempData.append(pImageRect.m_strIMAGERECT_X1);
            strTempData.append("\"");
        }

        if (pImageRect.m_strIMAGERECT_Y1.length() != 0) {
            strTempData.append(" Y1=\"");
            strTempData.append(pImageRect.m_strIMAGERECT_Y1);
            strTempData.append("\"");
        }

        if (pImageRect.m_strIMAGERECT_X2.length() != 0) {
            strTempData.append(" X2=\"");
            strTempData.append(pImageRect.m_strIMAGERECT_X2);
            strTempData.append("\"");
        }

        if (pImageRect.m_strIMAGERECT_Y2.length() != 0) {
            strTempData.append(" Y2=\"");
            strTempData.append(pImageRect.m_strIMAGERECT_Y2);
            strTempData.append("\"");
        }

        if (pImageRect.m_strIMAGERECT_X3.length() != 0) {
            strTempData.append(" X3=\"");
            strTempData.append(pImageRect.m_strIMAGERECT_X3);
            strTempData.append("\"");
        }

        if (pImageRect.m_strIMAGERECT_Y3.length() != 0) {
            strTempData.append(" Y3=\"");
            strTempData.append(pImageRect.m_strIMAGERECT_Y3);
            strTempData.append("\"");
        }

        if (strTempData.length() != 0) {
            out.write("<IMAGERECT");
            out.write(strTempData.toString());
            out.write("/>");
        }

        out.write("<IMAGECLIP Left=\"0\" Right=\"0\" Top=\"0\" Bottom=\"0\"/>");
    }

    /**
     * Writes the drawing part shared by lines, rectangles and ellipses: shape component, line
     * shape and fill brush, each optional, in that order.
     */
    public void WriteDrawingObject(CHmlDrawingObject pDrawingObject, BufferedWriter out) throws IOException {
        out.write("<DRAWINGOBJECT>");
        if (pDrawingObject.m_pShapeComponent != null) {
            this.WriteShapeComponent(pDrawingObject.m_pShapeComponent, out);
        }

        if (pDrawingObject.m_pLineShape != null) {
            this.WriteLineShape(pDrawingObject.m_pLineShape, out);
        }

        if (pDrawingObject.m_pFillWindowBrush != null) {
            this.WriteFillWindowBrush(pDrawingObject.m_pFillWindowBrush, out);
        }

        out.write("</DRAWINGOBJECT>");
    }

    /**
     * A null line, or any empty endpoint string, throws before anything is written. The
     * IsReverseHV branch closes the start tag, and the shape object and drawing object follow as
     * optional children.
     */
    public void WriteLine(CHmlLine pLine, BufferedWriter out) throws IOException {
        if (pLine == null || pLine.m_strStartX.length() == 0 ||
                pLine.m_strStartY.length() == 0 ||
                pLine.m_strEndX.length() == 0 ||
                pLine.m_strEndY.length() == 0) {
            throw new IOException("Line StartX or StartY or EndX or EndY is empty.");
        }

        out.write("<LINE StartX=\"");
        out.write(pLine.m_strStartX);
        out.write("\" StartY=\"");
        out.write(pLine.m_strStartY);
        out.write("\" EndX=\"");
        out.write(pLine.m_strEndX);
        out.write("\" EndY=\"");
        out.write(pLine.m_strEndY);
        out.write("\"");
        if (pLine.m_bIsReverseHV) {
            out.write(" IsReverseHV=\"true\">");
        } else {
            out.write(" IsReverseHV=\"false\">");
        }

        if (pLine.m_pShapeObject != null) {
            this.WriteShapeObject(pLine.m_pShapeObject, out);
        }

        if (pLine.m_pDrawingObject != null) {
            this.WriteDrawingObject(pLine.m_pDrawingObject, out);
        }

        out.write("</LINE>");
    }

    /**
     * All eight corner strings are required, and the numeric Ratio is written first. The children
     * follow in the same order as in WriteLine.
     */
    public void WriteRectangle(CHmlRectangle pRectangle, BufferedWriter out) throws IOException {
        if (pRectangle == null || pRectangle.m_strX0.length() == 0 || pRectangle.m_strY0.length() == 0 ||
                pRectangle.m_strX1.length() == 0 || pRectangle.m_strY1.length() == 0 ||
                pRectangle.m_strX2.length() == 0 || pRectangle.m_strY2.length() == 0 ||
                pRectangle.m_strX3.length() == 0 || pRectangle.m_strY3.length() == 0) {
            throw new IOException("Rectangle Y0~Y3, X0~X3 is empty.");
        }

        out.write("<RECTANGLE Ratio=\"" + pRectangle.m_nRatio);
        out.write("\" X0=\"");
        out.write(pRectangle.m_strX0);
        out.write("\" Y0=\"");
        out.write(pRectangle.m_strY0);
        out.write("\" X1=\"");
        out.write(pRectangle.m_strX1);
        out.write("\" Y1=\"");
        out.write(pRectangle.m_strY1);
        out.write("\" X2=\"");
        out.write(pRectangle.m_strX2);
        out.write("\" Y2=\"");
        out.write(pRectangle.m_strY2);
        out.write("\" X3=\"");
        out.write(pRectangle.m_strX3);
        out.write("\" Y3=\"");
        out.write(pRectangle.m_strY3);
        out.write("\">");

        if (pRectangle.m_pShapeObject != null) {
            this.WriteShapeObject(pRectangle.m_pShapeObject, out);
        }

        if (pRectangle.m_pDrawingObject != null) {
            this.WriteDrawingObject(pRectangle.m_pDrawingObject, out);
        }

        out.write("</RECTANGLE>");
    }

    /**
     * The center, both axes, and both start and end pairs are all required, checked in four groups
     * that share one message; the first group also catches a null ellipse. ArcType is written even
     * when empty, after the two flags.
     */
    public void WriteEllipse(CHmlEllipse pEllipse, BufferedWriter out) throws IOException {
        if (pEllipse == null || pEllipse.m_strCenterX.length() == 0 || pEllipse.m_strCenterY.length() == 0) {
            throw new IOException("Ellipse Axis,Center,Start,End is empty.");
        }

        if (pEllipse.m_strAxis1X.length() == 0 || pEllipse.m_strAxis1Y.length() == 0 || pEllipse.m_strAxis2X.length() == 0 || pEllipse.m_strAxis2Y.length() == 0) {
            throw new IOException("Ellipse Axis,Center,Start,End is empty.");
        }

        if (pEllipse.m_strStart1X.length() == 0 || pEllipse.m_strStart1Y.length() == 0 || pEllipse.m_strEnd1X.length() == 0 || pEllipse.m_strEnd1Y.length() == 0) {
            throw new IOException("Ellipse Axis,Center,Start,End is empty.");
        }

        if (pEllipse.m_strStart2X.length() == 0 || pEllipse.m_strStart2Y.length() == 0 || pEllipse.m_strEnd2X.length() == 0 || pEllipse.m_strEnd2Y.length() == 0) {
            throw new IOException("Ellipse Axis,Center,Start,End is empty.");
        }

        out.write("<ELLIPSE");
        if (pEllipse.m_bIntervalDirty) {
            out.write(" IntervalDirty=\"true\"");
        } else {
            out.write(" IntervalDirty=\"false\"");
        }

        if (pEllipse.m_bHasArcProperty) {
            out.write(" HasArcProperty=\"true\" ArcType=\"");
        } else {
            out.write(" HasArcProperty=\"false\" ArcType=\"");
        }
        out.write(pEllipse.m_strArcType);
        out.write("\" CenterX=\"");
        out.write(pEllipse.m_strCenterX);
        out.write("\" CenterY=\"");
        out.write(pEllipse.m_strCenterY);
        out.write("\" Axis1X=\"");
        out.write(pEllipse.m_strAxis1X);
        out.write("\" Axis1Y=\"");
        out.write(pEllipse.m_strAxis1Y);
        out.write("\" Axis2X=\"");
        out.write(pEllipse.m_strAxis2X);
        out.write("\" Axis2Y=\"");
        out.write(pEllipse.m_strAxis2Y);
        out.write("\" Start1X=\"");
        out.write(pEllipse.m_strStart1X);
        out.write("\" Start1Y=\"");
        out.write(pEllipse.m_strStart1Y);
        out.write("\" End1X=\"");
        out.write(pEllipse.m_strEnd1X);
        out.write("\" End1Y=\"");
        out.write(pEllipse.m_strEnd1Y);
        out.write("\" Start2X=\"");
        out.write(pEllipse.m_strStart2X);
        out.write("\" Start2Y=\"");
        out.write(pEllipse.m_strStart2Y);
        out.write("\" End2X=\"");
        out.write(pEllipse.m_strEnd2X);
        out.write("\" End2Y=\"");
        out.write(pEllipse.m_strEnd2Y);
        out.write("\">");

        if (pEllipse.m_pShapeObject != null) {
            this.WriteShapeObject(pEllipse.m_pShapeObject, out);
        }

        if (pEllipse.m_pDrawingObject != null) {
            this.WriteDrawingObject(pEllipse.m_pDrawingObject, out);
        }

        out.write("</ELLIPSE>");
    }

    /**
     * Type is required, while Name, InstId, Property and Command are optional. The two flags are
     * always written, and the element is self-closing.
     */
    public void WriteFieldBegin(CHmlFieldBegin pFieldBegin, BufferedWriter out) throws IOException {
        if (pFieldBegin.m_strType.length() == 0) {
            throw new IOException("FieldBegin TYPE is empty.");
        }

        out.write("<FIELDBEGIN Type=\"");
        out.write(pFieldBegin.m_strType);
        out.write("\"");

        if (pFieldBegin.m_strName.length() != 0) {
            out.write(" Name=\"");
            out.write(pFieldBegin.m_strName);
            out.write("\"");
        }

        if (pFieldBegin.m_strInstId.length() != 0) {
            out.write(" InstId=\"");
            out.write(pFieldBegin.m_strInstId);
            out.write("\"");
        }

        if (pFieldBegin.m_bEditable) {
            out.write(" Editable=\"true\"");
        } else {
            out.write(" Editable=\"false\"");
        }

        if (pFieldBegin.m_bDirty) {
            out.write(" Dirty=\"true\"");
        } else {
            out.write(" Dirty=\"false\"");
        }

        if (pFieldBegin.m_strProperty.length() != 0) {
            out.write(" Property=\"");
            out.write(pFieldBegin.m_strProperty);
            out.write("\"");
        }

        if (pFieldBegin.m_strCommand.length() != 0) {
            out.write(" Command=\"");
            out.write(pFieldBegin.m_strCommand);
            out.write("\"");
        }

        out.write("/>");
    }

    /**
     * Type is required. Only Editable and the optional Property follow, and the element is
     * self-closing.
     */
    public void WriteFieldEnd(CHmlFieldEnd pFieldEnd, BufferedWriter out) throws IOException {
        if (pFieldEnd.m_strType.length() == 0) {
            throw new IOException("FieldEnd TYPE is empty.");
        }

        out.write("<FIELDEND Type=\"");
        out.write(pFieldEnd.m_strType);
        out.write("\"");

        if (pFieldEnd.m_bEditable) {
            out.write(" Editable=\"true\"");
        } else {
            out.write(" Editable=\"false\"");
        }

        if (pFieldEnd.m_strProperty.length() != 0) {
            out.write(" Property=\"");
            out.write(pFieldEnd.m_strProperty);
            out.write("\"");
        }

        out.write("/>");
    }

    /**
     * Size is optional and Encoding is always written. The binary payload string is written
     * verbatim as the element's content, and is skipped when empty, which leaves an empty BINDATA
     * pair.
     */
    public void WriteBinData(CHmlBinData pBinData, BufferedWriter out) throws IOException {
        out.write("<BINDATA Id=\"" + pBinData.m_nId);
        out.write("\"");
        if (pBinData.m_strSize.length() != 0) {
            out.write(" Size=\"");
            out.write(pBinData.m_strSize);
            out.write("\"");
        }

        out.write(" Encoding=\"");
        out.write(pBinData.m_strEncoding);
        out.write("\">");

        if (pBinData.m_strBinData.length() != 0) {
            out.write(pBinData.m_strBinData);
        }
        out.write("</BINDATA>");
    }

    // Merges tables split across consecutive paragraphs that share the same table id and column count.
    public void ConnectTable(CHmlSection pSection) {
        CHmlP pPrevP;
        CHmlP pNextP;
        CHmlTable pPrevTable;
        CHmlTable pNextTable;
        // posPrev is the index the scan returns to after a merge; posNext records the index of the
        // paragraph that may be removed.
        int posPrev = 0;
        int posNext = 0;
        int pos = 0;
        // Walks adjacent pairs of paragraphs; after the post-increment, pos points at the second
        // paragraph of the pair. The bound uses the current size, which shrinks as merged
        // paragraphs are removed.
        while (pos < pSection.m_listP.size() - 1) {
            pPrevP = pSection.m_listP.get(pos++);
            // A null paragraph is skipped without resetting posPrev. A later merge may then move
            // pos back further than the merged pair and repeat earlier comparisons.
            if (pPrevP == null) {
                continue;
            }

            pNextP = pSection.m_listP.get(pos);
            if (pNextP == null) {
                continue;
            }
            posNext = pos;

            // The first paragraph contributes its last table and the second its first table, so
            // only a table that ends one paragraph and a table that starts the next can be joined.
            pPrevTable = this.GetTable(pPrevP, true);
            pNextTable = this.GetTable(pNextP, false);
            if (pPrevTable == null || pNextTable == null) {
                continue;
            }

            // Tables merge only when both carry the same non-zero m_nTblID and equal ColCount
            // strings; an id of 0 never merges. On a mismatch, posPrev moves up to the second
            // paragraph, which becomes the return point for later merges.
            if (pPrevTable.m_nTblID == 0 || pNextTable.m_nTblID == 0 ||
                    pPrevTable.m_nTblID != pNextTable.m_nTblID ||
                    !pPrevTable.m_strColCount.equals(pNextTable.m_strColCount)) {
                pos = posNext;
                posPrev = posNext;
                continue;
            }

            // After the rows move, the second paragraph's texts are cleared and the paragraph is
            // removed. pos then returns to posPrev, so the grown table is compared with its new
            // neighbour. Example: three paragraphs holding parts of table 5 with 4 columns end up
            // as one paragraph after two merges at the same index.
            this.AddTable(pPrevTable, pNextTable);
            pNextP.m_listText.clear();
            pSection.m_listP.remove(posNext);
            pos = posPrev;
        }
    }

    /**
     * Returns the last table of the paragraph's first text when bReverse is true, and otherwise
     * its first table. Returns null when the paragraph or its first text is null. Tables come from
     * m_listTable, not from the m_listObject entries that WriteText writes. The paragraph needs at
     * least one text, and that text at least one table entry, or get throws
     * IndexOutOfBoundsException.
     */
    public CHmlTable GetTable(CHmlP pP, boolean bReverse) {
        if (pP == null) {
            return null;
        }
        CHmlText pText = pP.m_listText.get(0);
        CHmlTable pTable;

        if (pText == null) {
            return null;
        }

        if (bReverse) {
            pTable = pText.m_listTable.get(pText.m_listTable.size() - 1);
            if (pTable != null) {
                return pTable;
            }
        } else {
            pTable = pText.m_listTable.get(0);
            if (pTable != null) {
                return pTable;
            }
        }

        return null;
    }

    /**
     * Appends the rows of pNextTable to pPrevTable and shifts their cells' RowAddr by the previous
     * row count. Example: a prev RowCount of "3" and a next RowCount of "2" give "5", and a moved
     * cell with RowAddr "1" becomes "4". Both RowCount strings and every moved cell's RowAddr must
     * parse as integers. Otherwise NumberFormatException is thrown, and WriteFile does not catch
     * it because it handles only IOException.
     */
    void AddTable(CHmlTable pPrevTable, CHmlTable pNextTable) {
        CHmlRow pFirstRow;
        CHmlRow pRow;
        CHmlCell pCell;
        int posRow, posCell;
        if (pPrevTable == null || pNextTable == null) {
            return;
        }

        int nPrevRow = Integer.parseInt(pPrevTable.m_strRowCount);
        int nNextRow = Integer.parseInt(pNextTable.m_strRowCount);
        // RowCount becomes the sum of both stored counts, not the number of rows actually moved;
        // null rows in pNextTable are skipped below but still counted.
        pPrevTable.m_strRowCount = "" + (nPrevRow + nNextRow);
        posRow = 0;
        while (posRow < pNextTable.m_listRow.size()) {
            pRow = pNextTable.m_listRow.get(posRow++);
            if (pRow == null) {
                continue;
            }

            // Each non-null source row gets a new row from AddRow, and its cells are moved into
            // that new row rather than the row object itself being moved.
            pFirstRow = pPrevTable.AddRow();
            posCell = 0;
            while (posCell < pRow.m_listCell.size()) {
                pCell = pRow.m_listCell.get(posCell++);
                if (pCell != null) {
                    int nRowaddr = Integer.parseInt(pCell.m_strRowAddr);
                    pCell.m_strRowAddr = "" + (nRowaddr + nPrevRow);
                    pFirstRow.m_listCell.add(pCell);
                }
            }
            // Emptying the source row's cell list leaves that row with no cells, so the moved
            // cells appear only under pPrevTable.
            pRow.m_listCell.removeAll(pRow.m_listCell);
        }
    }
}
