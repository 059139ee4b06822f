package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.databank.DataRow;
import m2soft.javard.model.INT;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.RESULTCOL;
import m2soft.javard.util.CxLogger;

public abstract class Table_report extends Table_base {

    /**
     * Fills each header cell from the first source that yields a value: conditions or summaries,
     * "$n" report parameters, export columns, rv parameters, field queries, host variables, the
     * current data row, sub-page origin fields, and finally blob fields. It then deletes rows and
     * columns if flagged and pushes body and summary tables down.
     */
    public boolean Tbl_RWSetData( TMessage Msg ) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception  {
        HTE_Frame kTable = null;
        String tmpStr;
        RESULTCOL tmplpCol;
        TblCell cell;
        TblLine hor, ltmp;
        RWCOLINFO col = (RWCOLINFO) Msg.OWParam;
        DataRow lprow;
        POINT point;
        INT fqinx = new INT(), fqsubinx = new INT(), pos = new INT();
        String p, q, r, FieldName, p2, pFQData;
        int i, j, ret, rinx, nSize, dy, asinx, saveinx;
        SQL2C MValue;
        boolean bDeleteRowFlag = false;

        // Nothing runs unless HasHeaderVal is set. Only cells with F_HBCell 0 or 1 are handled,
        // and the line loop below applies the same filter.
        for ( cell=cheader; (HasHeaderVal != false) && (cell != null); cell=cell.fw ) {
            if ( (cell.F_HBCell != 0) && (cell.F_HBCell != 1) ) continue;
            // These object kinds receive no value. Only their hyperlink message 1222 is re-sent,
            // with the target cleared first.
            if ((cell.pObj._Name == 23)
                    || (cell.pObj._Name == 49)
                    || (cell.pObj._Name == 28)
                    || (cell.pObj._Name == 29)
                    || (cell.pObj._Name == 45)
                    || (cell.pObj._Name == 44)
                    || (cell.pObj._Name == 46)
                    || (cell.pObj._Name == 47)) {
                if (cell.pObj._Hyperlink != null) {
                    cell.pObj._Hyperlink.m_szTarget = null;
                    cell.pObj._ExeMsg( 1222, Msg );
                }
                continue;
            }

            // Every other kind reaching this point is cast to HTE_Frame.
            kTable = (HTE_Frame) cell.pObj;
            // Form field names are resolved only for PDF form export. A lookup result other than 1
            // leaves the previous name in place.
            if (reportInfo.exportInfo.pdfFormFieldOpt != null) {
                if (kTable.lpFormFieldVarName != null) {
                    STR m_szTarget = new STR();
                    i = documentInfo._GetFieldValStringInScript(kTable.lpFormFieldVarName, m_szTarget, reportInfo);
                    if (i == 1) {
                        kTable.lpFormFieldName = m_szTarget.s;
                    }
                }
                if (kTable.lpFormFieldVarGuideString != null) {
                    STR m_szTarget = new STR();
                    i = documentInfo._GetFieldValStringInScript(kTable.lpFormFieldVarGuideString, m_szTarget, reportInfo);
                    if (i == 1) {
                        kTable.lpFormFieldGuideString = m_szTarget.s;
                    }
                }
            }
            if(Global.OBJKIND_FORMFIELD(kTable._Name) &&
                      ((KFormControl) kTable).m_pVarValue != null) {
                STR m_szTarget = new STR();
                i = documentInfo._GetFieldValStringInScript(((KFormControl) kTable).m_pVarValue, m_szTarget, reportInfo);
                if(i == 1) {
                    ((KFormControl) kTable).m_pValue = m_szTarget.s;
                    if(kTable._Name == 61) {
                        ((KFormControl) kTable)._SetStringSuper(((KFormControl) kTable).m_pValue);
                    }
                }
            }
            if (kTable._Name == 55) {
                ((KFormRadio) kTable).applyFormData();
            }
            if ((kTable.numCondStr > 0) || (cell.pObj.lpSummarize != null)) {
                if (cell.pResetField != null) {
                    // A cell whose reset field fires is reset and not evaluated for this row.
                    if ( Tbl_CheckResetField( Msg, cell, 1 ) > 0 ) {
                        Tbl_ResetField( cell );
                        continue;
                    }
                }
                kTable._RWGetValue( false );
                // Bit 0x01 of bCheckOption records that a cell with frame format 100 was
                // evaluated.
                if ( kTable.bFrameFormat == 100 ) bCheckOption |= 0x01;

                kTable._RWChangeData_Ex( Msg, false );

                // Version gate: a null lpVersion counts as new enough. compareTo is a plain
                // lexicographic string compare, so "RD6.0u(20120501)" sorts after
                // "RD6.0u(20120430)_2BC" because '5' > '4' at the first differing character.
                // Unicode documents also pass when the version starts with "RD5.5".
                if ((documentInfo.isUnicode() != false) && (kTable._Value._rChange == 4)) {
                    if ((documentInfo.lpVersion == null)
                            || (documentInfo.lpVersion.subSequence(0, 5).equals("RD5.5")) || (documentInfo.lpVersion.compareTo( "RD6.0u(20120430)_2BC" ) >= 0)) {
                        // Only a flag is set here. DeleteRowColumnInHeader runs once, after every
                        // header cell has been filled.
                        bDeleteRowFlag = true;
                    }
                } else if ((documentInfo.isUnicode() == false) && (kTable._Value._rChange == 4)) {
                    if ((documentInfo.lpVersion == null) || (documentInfo.lpVersion.compareTo( "RD6.0(20120430)_2BC" ) >= 0)) {
                        bDeleteRowFlag = true;
                    }
                }

                // The pen follows the brush: hatch 7 with a style other than 1 takes the brush
                // colour, and style 2 without hatch takes this table's pen. Every other
                // combination gets pen style 8.
                if ( kTable._Value._exec != null ) {
                    Tbl_ChangeRowAttr( cell );
                    if ((kTable._Attribute.brush_hatch == 7) && (kTable._Attribute.brush_style != 1)) {
                        kTable._Attribute.pen_color = kTable._Attribute.brush_color;
                        kTable._Attribute.pen_style = 0;
                    } else if ((kTable._Attribute.brush_hatch != 7) && (kTable._Attribute.brush_style == 2)) {
                        kTable._Attribute.pen_color = _Attribute.pen_color;
                        kTable._Attribute.pen_style = _Attribute.pen_style;
                    } else kTable._Attribute.pen_style = 8;
                }
                changeFormInfo( Msg, cell );
                continue;
            }
            if (cell.pObj.lpVariable != null) {
                // A true result means changeFormInfo already handled the cell.
                if (changeFormInfo( Msg, cell )) continue;
                // "$n" is a 1-based index into rpParams, so "$3" reads rpParams[2]. A non-numeric
                // suffix makes parseInt throw NumberFormatException, which leaves this method.
                if (cell.pObj.lpVariable.charAt(0) == '$') {
                    i = (int) Integer.parseInt( cell.pObj.lpVariable.substring(1) );
                    if (i > 0) {
                        i--;
                        if (i < reportInfo.rpParamCount) {
                            // A value stored as a plain string drops the old _str or _decNumber
                            // before switching _SQLType to 1. A formatted cell whose C type is 0
                            // is handled the same way; any other C type is converted through
                            // _RWSetValue and the cell is redrawn.
                            if (kTable.bFrameFormat <= 0) {
                                tmpStr = reportInfo.rpParams[i];
                                kTable._SetString(tmpStr, 1, 1, true);
                                if ( kTable._Value._SQLType == 1 )
                                    kTable._Value._str = null;
                                else if ( kTable._Value._SQLType == -22 )
                                    kTable._Value._decNumber = null;
                                kTable._Value._SQLType = 1;
                                kTable._Value._str = reportInfo.rpParams[i];
                            } else {
                                tmplpCol = new RESULTCOL();
                                tmplpCol.nCType = kTable.GetFormatnCType();
                                if ( tmplpCol.nCType == 0 ) {
                                    tmpStr = reportInfo.rpParams[i];
                                    kTable._SetString(tmpStr, 1, 1, true);
                                    if ( kTable._Value._SQLType == 1 )
                                        kTable._Value._str = null;
                                    else if ( kTable._Value._SQLType == -22 )
                                        kTable._Value._decNumber = null;
                                    kTable._Value._SQLType = 1;
                                    kTable._Value._str = reportInfo.rpParams[i];
                                }
                                if ( tmplpCol.nCType != 0 ) {
                                    kTable._RWSetValue( tmplpCol, reportInfo.rpParams[i] );
                                    kTable._RWChangeData_Ex( Msg, false );
                                }
                            }
                        } else {
                            // isFirstMessage limits the report to one message box, whichever error
                            // comes first.
                            if (reportInfo.isFirstMessage) {
                                CxLogger.getInstance().MessageBoxRD( Global.loadString(20045), Global.msgTitle, 2, null );
                                reportInfo.isFirstMessage = false;
                            }
                        }
                    } else {
                        if (reportInfo.isFirstMessage) {
                            CxLogger.getInstance().MessageBoxRD(Global.loadString(20080), Global.msgTitle, 2, null);
                            reportInfo.isFirstMessage = false;
                        }
                    }
                } else {
                    // Only service types 16 and 19 consult the export columns, and the sub-page
                    // columns are checked before the main ones.
                    if ((documentInfo.ServiceType == 16) || (documentInfo.ServiceType == 19)) {
                        if ((documentInfo.bUseSubPage != false) && (documentInfo.SubSapExportCol._nbCol > 0)) {
                            lprow = documentInfo.pSubSapExportData;
                            for (i = 0; i < documentInfo.SubSapExportCol._nbCol; i++) {
                                if (documentInfo.SubSapExportCol.ColInfo[i].szColName.equalsIgnoreCase( cell.pObj.lpVariable )) {
                                    p = lprow.getString( i );
                                    kTable._RWSetValue( documentInfo.SubSapExportCol.ColInfo[i], p );
                                    if (cell.bRepeatFlag > 0) {
                                        _ProcessRepeatFlag( cell, kTable, Msg );
                                    } else kTable._RWChangeData_Ex( Msg, false );
                                    break;
                                }
                            }
                            // A loop index below _nbCol means a column matched and the cell is
                            // done. Names compare case-insensitively and the first match wins.
                            if (i < documentInfo.SubSapExportCol._nbCol) continue;
                        }
                        if (documentInfo.SapExportCol._nbCol > 0) {
                            lprow = documentInfo.pSapExportData;
                            for (i = 0; i < documentInfo.SapExportCol._nbCol; i++) {
                                if (documentInfo.SapExportCol.ColInfo[i].szColName.equalsIgnoreCase(cell.pObj.lpVariable )) {
                                    p = lprow.getString( i );
                                    kTable._RWSetValue( documentInfo.SapExportCol.ColInfo[i], p );
                                    if (cell.bRepeatFlag > 0) {
                                        _ProcessRepeatFlag( cell, kTable, Msg );
                                    } else kTable._RWChangeData_Ex( Msg, false );
                                    break;
                                }
                            }
                            if (i < documentInfo.SapExportCol._nbCol) continue;
                        }
                    }
                    if (reportInfo.rvParamCount > 0) {
                        for (i = 0; i < reportInfo.rvParamCount; i++) {
                            // Entries with a null name or value are skipped and never match.
                            if ((reportInfo.rvParams[i].pVar == null) || (reportInfo.rvParams[i].pVal == null)) continue;
                            if (reportInfo.rvParams[i].pVar.equalsIgnoreCase( cell.pObj.lpVariable )) {
                                if (kTable.bFrameFormat <= 0) {
                                    tmpStr = reportInfo.rvParams[i].pVal;
                                    kTable._Value.Reset();
                                    // Data types -4 and -21 clear the cell to an empty string with
                                    // _SQLType 100. Kinds 52, 57 and 61 keep the type left by
                                    // Reset(), unless the value is non-empty and not the
                                    // "<*BASE64_DATA*>" marker, in which case the type becomes -21
                                    // and isChangeObjBmp is set.
                                    if ((reportInfo.rvParams[i].nDataType != -4)
                                            && (reportInfo.rvParams[i].nDataType != -21)
                                            ) {
                                        if ( (kTable._Name != 52)
                                            && ( kTable._Name != 57)
                                            && ( kTable._Name != 61 ) ) {
                                            kTable._Value._SQLType = reportInfo.rvParams[i].nDataType;
                                        }
                                        else if ((tmpStr.isEmpty() == false)
                                                && (tmpStr.equals("<*BASE64_DATA*>") == false)) {
                                            kTable._Value._SQLType = -21;
                                            reportInfo.isChangeObjBmp = true;
                                            reportInfo.isChangeObjBmp = true;
                                        }
                                    }
                                    else {
                                        kTable._SetString("", 1, 1, true);
                                        kTable._Value._SQLType = 100;
                                    }

                                    kTable._Value._str = tmpStr;
                                    // Kinds 52, 57 and 61 are not redrawn here.
                                    if ( (kTable._Name != 52) && (kTable._Name != 57) && (kTable._Name != 61) ) {
                                        ((HTE_Frame) kTable)._RWChangeData_Ex( Msg, false );
                                    }
                                } else {
                                    tmplpCol = new RESULTCOL();
                                    tmplpCol.nCType = kTable.GetFormatnCType();
                                    if ( tmplpCol.nCType == 0 ) {
                                        tmpStr = reportInfo.rvParams[i].pVal;
                                        kTable._SetString(tmpStr, 1, 1, true);
                                        if ( kTable._Value._SQLType == 1 )
                                            kTable._Value._str = null;
                                        else if ( kTable._Value._SQLType == -22 )
                                            kTable._Value._decNumber = null;
                                        kTable._Value._SQLType = 1;
                                        kTable._Value._str = reportInfo.rvParams[i].pVal;
                                    }
                                    if (tmplpCol.nCType != 0) {
                                        kTable._RWSetValue( tmplpCol, reportInfo.rvParams[i].pVal );
                                        kTable._RWChangeData_Ex( Msg, false );
                                    }
                                }
                                break;
                            }
                        }
                        if (i < reportInfo.rvParamCount) continue;
                    }
                    // Fresh holders receive the query and result-column indexes used to pick the
                    // RESULTCOL below.
                    fqinx = new INT();
                    fqsubinx = new INT();
                    pos = new INT();
                    pFQData = documentInfo._GetFieldQueryData( cell.pObj.lpVariable, fqinx, fqsubinx, pos, reportInfo );
                    if (pFQData != null) {
                        kTable = (HTE_Frame) cell.pObj;
                        kTable._RWSetValue( documentInfo._pFieldQueryList[fqinx.i].pResultCol[fqsubinx.i], pFQData );
                        if (cell.bRepeatFlag > 0) {
                            // With a repeat flag the cell is redrawn only when its value differs
                            // from the last one shown. A clone is stored so later changes to
                            // _Value do not alter _RepValue.
                            if ( !cell._RepValue.equals( kTable._Value ) ) {
                                cell._RepValue.Reset();
                                cell._RepValue = kTable._Value.clone();
                                kTable._RWChangeData_Ex( Msg, false );
                            }
                        } else kTable._RWChangeData_Ex( Msg, false );
                        continue;
                    }
                    if (documentInfo.m_nHostVar > 0) {
                        if (documentInfo.m_pHostVar != null) {
                            for (i = 0; i < documentInfo.m_nHostVar; i++) {
                                if ((documentInfo.m_pHostVar[i].pName == null)
                                        || (documentInfo.m_pHostVar[i].pVal == null)) continue;
                                if (documentInfo.m_pHostVar[i].pName.equalsIgnoreCase(cell.pObj.lpVariable)) {
                                    if (kTable.bFrameFormat <= 0) {
                                        tmpStr = documentInfo.m_pHostVar[i].pVal;
                                        kTable._SetString(tmpStr, 1, 1, true);
                                        if ( kTable._Value._SQLType == 1 )
                                            kTable._Value._str = null;
                                        else if ( kTable._Value._SQLType == -22 )
                                            kTable._Value._decNumber = null;
                                        kTable._Value._SQLType = 1;
                                        kTable._Value._str = documentInfo.m_pHostVar[i].pVal;
                                    } else {
                                        tmplpCol = new RESULTCOL();
                                        tmplpCol.nCType = kTable.GetFormatnCType();
                                        if ( tmplpCol.nCType == 0 ) {
                                            tmpStr = documentInfo.m_pHostVar[i].pVal;
                                            kTable._SetString(tmpStr, 1, 1, true);
                                            if ( kTable._Value._SQLType == 1 )
                                                kTable._Value._str = null;
                                            else if ( kTable._Value._SQLType == -22 )
                                                kTable._Value._decNumber = null;
                                            kTable._Value._SQLType = 1;
                                            kTable._Value._str = documentInfo.m_pHostVar[i].pVal;
                                        }
                                        if (tmplpCol.nCType != 0) {
                                            kTable._RWSetValue( tmplpCol, documentInfo.m_pHostVar[i].pVal );
                                            kTable._RWChangeData_Ex( Msg, false );
                                        }
                                    }
                                    break;
                                }
                            }
                            if (i < documentInfo.m_nHostVar) continue;
                        }
                    }
                    // Without row column info, nothing after this point can fill the cell, so it
                    // keeps its current value.
                    if (col == null) continue;
                    lprow = (DataRow) Msg.OLParam;
                    // _mycolInfo caches the column index for this cell. The cache is dropped
                    // (bMaster 0, myColLength -1) when a master entry has a negative index or a
                    // bMaster 2 entry was cached for another LPLo.
                    if ((cell.pObj._mycolInfo.bMaster == 1) && (cell.pObj._mycolInfo.inx < 0)) {
                        cell.pObj._mycolInfo.bMaster = 0;
                        cell.pObj._mycolInfo.myColLength = -1;
                    }
                    if((cell.pObj._mycolInfo.bMaster == 2) && (cell.pObj._mycolInfo.bSubIndex != Msg.LPLo)) {
                        cell.pObj._mycolInfo.bMaster = 0;
                        cell.pObj._mycolInfo.myColLength = -1;
                    }
                    // After a successful lookup, LPHi and LPLo are cached as bMaster and
                    // bSubIndex. The row value is read only while the cached bMaster equals the
                    // current LPHi.
                    if (cell.pObj._mycolInfo.bMaster == 0) {
                        i = Global._FindColumnName( col, cell.pObj.lpVariable );
                        // The shown code treats an index below _nbCol as a found column.
                        if ((lprow != null) && (i < col._nbCol)) {
                            cell.pObj._mycolInfo.bMaster = Msg.LPHi;
                            cell.pObj._mycolInfo.bSubIndex = Msg.LPLo;
                            cell.pObj._mycolInfo.inx = i;
                        }
                    }
                    if ((lprow != null) && (cell.pObj._mycolInfo.bMaster == Msg.LPHi)) {
                        p = lprow.getString( cell.pObj._mycolInfo.inx );
                        kTable = (HTE_Frame) cell.pObj;
                        kTable._RWSetValue( col.ColInfo[cell.pObj._mycolInfo.inx], p );
                        if (cell.bRepeatFlag > 0) _ProcessRepeatFlag( cell, kTable, Msg );
                        else kTable._RWChangeData_Ex( Msg, false );
                    } else {
                        if ((documentInfo.bUseSubPage != false)
                                && ((cell.pObj._mycolInfo.bMaster == 0) || (cell.pObj._mycolInfo.bMaster == 1))) {
                            MValue = new SQL2C();
                            // A non-negative return is a column index into RWCol. The cell is then
                            // marked bMaster 1 with sub index 0, so the next row uses this path
                            // again.
                            ret = documentInfo._GetFieldValueOrigin( cell.pObj.lpVariable, MValue, reportInfo.currentState );
                            if (ret >= 0) {
                                cell.pObj._mycolInfo.bMaster = 1;
                                cell.pObj._mycolInfo.bSubIndex = 0;
                                kTable = (HTE_Frame) cell.pObj;
                                kTable._RWSetValue( documentInfo.RWCol.ColInfo[ret], MValue._str );
                                MValue._str = null;
                                if (cell.bRepeatFlag > 0) {
                                    if ( !cell._RepValue.equals( kTable._Value ) ) {
                                        cell._RepValue.Reset();
                                        cell._RepValue = kTable._Value.clone();
                                        kTable._RWChangeData_Ex( Msg, false );
                                    }
                                } else kTable._RWChangeData_Ex( Msg, false );
                                continue;
                            }
                        }
                        // The blob lookup is skipped under GroupAssign while the value type is
                        // still 100 or -1.
                        if (( GroupAssign == false )
                                || ((kTable._Value._SQLType != 100)
                                && (kTable._Value._SQLType != -1))) {
                            if (((kTable._Value._SQLType != 100)
                                && (kTable._Value._SQLType != -1))
                                || (kTable._Value._str == null)) {
                                FieldName = null;
                                p = q = null;
                                // BlobField is walked with GetFirstString on the first pass and
                                // GetNextString at the end of each pass.
                                for (i = 0; i < documentInfo.BlobField.nbContent; i++) {
                                    if (i == 0) {
                                        FieldName = documentInfo.BlobField.GetFirstString();
                                        q = cell.pObj.lpVariable;
                                    }
                                    String asstr = null;
                                    String tfname = FieldName.toLowerCase();
                                    // use the last "as" that stands between spaces as the alias separator
                                    asinx = tfname.indexOf("as");
                                    if(asinx > 0 ) {
                                        saveinx = 0;
                                        do {
                                            if(Character.isSpaceChar(FieldName.charAt(asinx-1)) && Character.isSpaceChar(FieldName.charAt(asinx+2)) ) {
                                                saveinx = asinx;
                                            }
                                            asinx = tfname.indexOf("as", asinx+2 );
                                        } while( asinx != -1 );
                                        // The do loop always ends with asinx at -1, so without a
                                        // space-delimited "as" the whole text is the field name.
                                        // For example, "1class" gives p2 = "class" and no alias.
                                        if( saveinx > 0 ) asinx = saveinx;
                                    }
                                    if (asinx > 0) {
                                        // Example: "1img as photo" has the spaced "as" at index 5,
                                        // so p2 = "photo" and asstr = "img as photo". Index 0 is
                                        // the kind character and is never part of the name.
                                        p2 = FieldName.substring(asinx + 2);
                                        while (Character.isSpaceChar(p2.charAt(0))) {
                                            p2 = p2.substring(1);
                                        }
                                    } else p2 = null;
                                    if (p2 != null) {
                                        asstr = FieldName.substring(1);
                                    } else {
                                        p2 = FieldName.substring(1);
                                    }
                                    p = p2.trim();
                                    r = null;
                                    rinx = p.indexOf('.');
                                    // With no dot in p, r is the part of the variable after its
                                    // first dot. So the blob field "photo" also matches the
                                    // variable "t.photo".
                                    if ( rinx == -1 ) {
                                        rinx = q.indexOf('.');
                                        if (rinx != -1) r = q.substring(rinx + 1);
                                    } else r = p.substring(rinx + 1);
                                    if (p.equalsIgnoreCase(q) || ((r != null) && (p.equalsIgnoreCase(r)))) {
                                        kTable = (HTE_Frame) cell.pObj;
                                        // The leading character selects the blob kind: '1', '5'
                                        // and '6' pass that digit, and anything else passes 0.
                                        if(FieldName.charAt(0) == '1') {
                                            j = kTable._GetBlob( Msg, 1, asstr );
                                        } else if(FieldName.charAt(0) == '5') {
                                            j = kTable._GetBlob( Msg, 5, asstr );
                                        } else if(FieldName.charAt(0) == '6') {
                                            j = kTable._GetBlob( Msg, 6, asstr );
                                        } else {
                                            j = kTable._GetBlob( Msg, 0, asstr );
                                        }
                                        // bMaster 3 marks the cell as filled from a blob. The
                                        // break means only the first matching blob field is used.
                                        if ((j > 0) && (kTable._Value._SQLType != 0)) {
                                            kTable._mycolInfo.bMaster = 3;
                                            kTable._RWChangeData_Ex( Msg, false );
                                        }
                                        break;
                                    }
                                    FieldName = documentInfo.BlobField.GetNextString();
                                }
                            }
                        }
                    }
                }
            } else {
                // kTable here is this cell's object, cast at the top of the loop.
                if ((changeFormInfo( Msg, cell ) == false) && (kTable._Hyperlink != null)) {
                    kTable._Hyperlink.m_szTarget = null;
                    kTable._ExeMsg( 1222, Msg );
                }
            }
        }

        if (bDeleteRowFlag != false) DeleteRowColumnInHeader();

        // Each horizontal line after the first gets a shift dy, the largest amount a cell ending
        // on that line extends below it. Cells ending above the line cannot lower dy below 0.
        // Example: a line at y 100 with cell bottoms 112 and 105 gives dy 12 and the point (100,
        // 12).
        if (SelHBLine != 0) {
            reportInfo.pointList.RemoveAll();
            for ( hor = hheader.fw; hor != null; hor=ltmp ) {
                dy = 0;
                ltmp = hor.fw;
                for ( cell=cheader; cell != null; cell=cell.fw ) {
                    if ( ((cell.F_HBCell != 0) && (cell.F_HBCell != 1)) || (cell.lower != hor) ) continue;
                    if (cell.pObj._ObjRect.bottom != hor._Start.y) {
                        dy = Global.intMAX( dy, cell.pObj._ObjRect.bottom - hor._Start.y );
                    }
                }
                if (dy > 0) {
                    point = new POINT();
                    // point.x holds the line's y position and point.y the shift.
                    point.x = hor._Start.y;
                    point.y = dy;
                    reportInfo.pointList.Add( point );
                }
            }

            nSize = reportInfo.pointList.GetSize();
            // Every body and summary table is moved for each point, in list order.
            for ( i=0; i < nSize; i++ ) {
                point = reportInfo.pointList.GetPointAt(i);
                for ( j=0; j < curBodyTable; j++ ) {
                    Table STable = BodyTable[j];
                    STable.Tbl_MoveHLine(point, 0 );
                }
                for ( j=0; j < curSumTable; j++ ) {
                    Table STable = SumTable[j];
                    STable.Tbl_MoveHLine( point, 0 );
                }
            }
        }

        // The result is always true; failures surface only as exceptions.
        return true;
    }


}
