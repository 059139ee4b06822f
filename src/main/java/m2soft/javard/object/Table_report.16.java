package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TABLE;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;

public abstract class Table_report extends Table_base {

  /**
   * For each header frame with _rChange 4, marks every header cell inside its row band (SelHBLine
   * 0) or its column band and deletes them. The triggering cell always falls inside its own band.
   */
  public void DeleteRowColumnInHeader() throws Exception {
    Table_report pTable;
    TMessage MsgStr = new TMessage();

    pTable = this;
    TblCell cell = pTable.cheader;
    while (cell != null) {
      if (cell.pObj._Name == 23 || cell.pObj._Name == 28 ||
          cell.pObj._Name == 49 || cell.pObj._Name == 29 ||
          cell.pObj._Name == 45 || cell.pObj._Name == 44 ||
          cell.pObj._Name == 46 || cell.pObj._Name == 47) {
        cell = cell.fw;
        continue;
      }
      if ( ( (HTE_Frame) cell.pObj)._Value._rChange == 4) {
        pTable.Tbl_VerifyHeight();

        pTable.iMarkedChild = 0;
        RECT delR = cell.pObj._ObjRect;
        TblCell dcell;
        for (dcell = pTable.cheader; dcell != null; dcell = dcell.fw) {
          if (pTable.SelHBLine == 0) { // Horizontal
            if (dcell.pObj._ObjRect.top >= delR.top
                && dcell.pObj._ObjRect.bottom <= delR.bottom) {
              dcell.pObj._MarkFlag = 1;
              pTable.iMarkedChild++;
            }
          }
          else { // Vertical
            if (dcell.pObj._ObjRect.left >= delR.left
                && dcell.pObj._ObjRect.right <= delR.right) {
              dcell.pObj._MarkFlag = 1;
              pTable.iMarkedChild++;
            }
          }
        }

        // look for a cell that is not marked for deletion
        dcell = pTable.cheader;
        // If every cell is marked, nothing is deleted and the header is dropped through bHasHeader
        // instead.
        while (dcell != null && dcell.pObj._MarkFlag == 1) {
          dcell = dcell.fw;
        }

        if (dcell != null) {
          MsgStr.LParam = 1;
          MsgStr.WParam = 0;
          pTable.reportInfo.copyValue = 2;
          if (pTable.SelHBLine == 0) {
            if (! ( (Table_report) pTable).Tbl_DeleteRow(MsgStr)) {
              break;
            }
          }
          else {
            if (! ( (Table_report) pTable).Tbl_DeleteColumn(MsgStr)) {
              break;
            }
          }
          // A deletion changes the list, so the scan restarts from the head.
          cell = pTable.cheader;
          continue;
        }
        else {
          ( (Table_report) pTable).bHasHeader = 0;
        }
      }
      cell = cell.fw;
    }
    // This also runs after a failed delete breaks the loop.
    pTable.reportInfo.copyValue = 0;

  }

  /**
   * Returns false for _atleastblank 0, 254 or 255. Otherwise it pads to _atleastblank + 1 lines
   * minus addcount: 5 and 2 give 4 more.
   */
  public boolean Tbl_AddAtleastBlank(TMessage Msg) throws CloneNotSupportedException,
      IOException, IllegalAccessException, NoSuchFieldException,
      InstantiationException, Exception {

    if (_atleastblank == 254 || _atleastblank == 255 ||
        _atleastblank == 0) {
      return false;
    }
    int nbBlankLine = _atleastblank + 1;
    byte bOK = 0;
    if (nbBlankLine > addcount) {
      nbBlankLine -= addcount;
      bOK = 1;
    }
    // Merge Fill Blank 적용시 복구용
    boolean bMustMergeFlag = false;
    // Taken before any insert grows _ObjRect, so the merge uses the table's extent from before
    // padding.
    POINT pMustMergePos = new POINT();
    pMustMergePos.x = _ObjRect.right;
    pMustMergePos.y = _ObjRect.bottom;

    boolean reset;
    if (bOK > 0) {
      for (int idx = 0; idx < nbBlankLine; idx++) {
        if (curBodyTable > 0) {
          if (SelHBLine == 0)
            reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
          else
            reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);

          // 추가된 Sum Table 이 보여야 할 때 Sum Table Attribute 처리
          if (reset && curSumTable > 0 && idx <= nbBlankLine - 1) {
            AddSumCount++;
            Tbl_InsertLineAttrb(Msg);
          }

          if (reset && tblFillBlankOption > 0) {
            bMustMergeFlag = true;
          }
        }
        Tbl_InsertBody(Msg);
        addcount++;
      }
      if (F_MultiBlock > 0) {
        // In multi-block mode the target moves to tblBanbok and _atleastblank is cleared, so later
        // blocks use tblBanbok.
        tblBanbok = (byte)(_atleastblank + 1);
        _atleastblank = 0;
      }

    }
    else if (F_MultiBlock > 0) {
      if (tblBanbok > 0) {
        // tblBanbok 6 with AddSumCount 2 adds 3 lines; zero or less adds none.
        nbBlankLine = tblBanbok - AddSumCount - 1;
        for (int idx = 0; idx < nbBlankLine; idx++) {
          if (curBodyTable > 0) {
            if (SelHBLine == 0)
              reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
            else
              reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);

            if (reset && curSumTable > 0 && idx <= nbBlankLine - 1) {
              AddSumCount++;
              Tbl_InsertLineAttrb(Msg);
            }

            if (reset && tblFillBlankOption > 0) {
              bMustMergeFlag = true;
            }
          }
          Tbl_InsertBody(Msg);
          addcount++;
        }

      }
      else {
        tblBanbok = (byte)(AddSumCount + 1);
      }
      _atleastblank = 0;
    }
    // The merge runs once, after all lines are added.
    if (bMustMergeFlag) {
      Tbl_MergeFillBlankOption(pMustMergePos);
    }

    return true;
  }

  public void Tbl_InsertLineAttrb(TMessage Msg) throws CloneNotSupportedException,
      IOException, IllegalAccessException, NoSuchFieldException,
      InstantiationException, Exception {

    reportInfo.isInsertLineAttrb = true;
    for (int i = 0; i < curSumTable; i++) {
      Table STable = SumTable[i];
      if (STable._HasValue == 0) {
        int which = Tbl_AddBodyorSum(Msg, i, true, false, false, (byte)0);
        // A result of 100 counts as nothing added.
        if (which == 100) {
          which = 0;
        }

        if (which > 0 && SelHBLine == 0) {
          Tbl_InsertSumRow(Msg, i, 0, 0, 0);
        }
        else if (which > 0 && SelHBLine == 1) {
          Tbl_InsertSumColumn(Msg, i, 0, 0, 0);
        }
      }
    }
    reportInfo.isInsertLineAttrb = false;

  }

  /**
   * Splits STable at deadline. It returns a copy holding the continuation, or null, and may put a
   * reworked copy of STable in pBackupTable.pTable.
   */
  public KObject splitTableForMemoData(Table STable, int deadline,TABLE pBackupTable) throws
      CloneNotSupportedException, IOException, IllegalAccessException,
      NoSuchFieldException, InstantiationException, Exception {

    // [1] 초기화
    TblCell cur;
    TblCell scur;
    Table pSplited;
    TblCell cell3 = null;

    TblLine pspliteLine = null;
    TblLine lower = null;
    TblLine delUpperLine = null;
    TblLine delLowerLine = null;
    TblLine pMoveline = null;
    TblLine tline;

    int dyspace;
    int dyOver;

    TMessage DMsg = new TMessage();

    int MaxArray = 10;
    int index = 0;
    int moveydist = 0;
    INT retflag = new INT();
    retflag.i = 1;

    // copyValue is 3 only around the _UndoObject copy and goes back to 0 right after.
    reportInfo.copyValue = 3;
    pSplited = (Table) STable._UndoObject();
    reportInfo.copyValue = 0;

    POINT[] pVLineArray = new POINT[MaxArray];
    int i;


    for (i = 0; i < MaxArray; i++) {
      pVLineArray[i] = new POINT();
    }

    //  [2] 찾기 시작
    for (cur = STable.cheader; cur != null; cur = cur.fw) {
      if (cur.pObj == null)
        continue;

      if (cur.pObj._ObjRect.bottom > cur.lower._ObjRect.top) {
        // The array doubles when full, for example from 10 to 20, and the new slots get fresh
        // POINTs.
        if (index == MaxArray) {
          POINT[] tmpArray = new POINT[MaxArray * 2];
          for (i = 0; i < MaxArray; i++) {
            tmpArray[i] = pVLineArray[i];
          }
          MaxArray *= 2;
          pVLineArray = tmpArray;
          for (; i < MaxArray; i++) {
            pVLineArray[i] = new POINT();
          }
        }
        if (index > 0) {
          for (i = 0; i < index; i++) {
            // 기존 가로것 교체
            if (pVLineArray[i].x == cur.lower._ObjRect.top) {
              // 하얀부분 이 더 길면
              if (pVLineArray[i].y < cur.pObj._ObjRect.bottom)
                pVLineArray[i].y = cur.pObj._ObjRect.bottom;
              break;
            }
          }
          if (i < index) {
            continue;
          }
        }
        pVLineArray[index].x = cur.lower._ObjRect.top;
        pVLineArray[index].y = cur.pObj._ObjRect.bottom;
        index++;
      }
    }

    cur = STable.cheader;
    scur = pSplited.cheader;

    // 셀의 split 시작
    while (cur != null) {
      // The exec command runs once and is then cleared, so a later pass over the same cell does
      // not run it again.
      if (cur.pObj._Name == 20 || cur.pObj._Name == 21 ||
          cur.pObj._Name == 31 || Global.OBJKIND_FORMFIELD(cur.pObj._Name)) {
        HTE_Frame pFrame = (HTE_Frame) cur.pObj;
        if (pFrame._Value._exec != null && pFrame._Value._exec.length > 0) {
          pFrame._ExecCommand(pFrame._Value._exec);
          pFrame._Value._exec = null;
        }
      }

      // Stops at the first cell that starts at or below the first split line.
      if (pspliteLine != null && pspliteLine._ObjRect.top <= scur.pObj._ObjRect.top) {
        break;
      }
      //  dyOver 페이지 넘어 갈때의 것을 측정
      dyOver = 0;
      // Sums the overflow of every line at or above this cell. Pairs (100,130) and (200,215) with
      // a cell top of 250 give 30 + 15 = 45.
      for (i = 0; i < index; i++) {
        if (pVLineArray[i].x <= scur.pObj._ObjRect.top) {
          dyOver += (pVLineArray[i].y - pVLineArray[i].x);

        }
      }

      // Table 크기 비교
      if ( (bHasHeader > 0 ? _ObjRect.bottom : _ObjRect.top) + dyOver +
          (scur.pObj._ObjRect.bottom - pSplited._ObjRect.top) > deadline) {
        // dyspace is the room left for this cell. Example: deadline 800, start 500, dyOver 20 and
        // cell top 200 below the copy's top give 800 - 500 - 20 - 200 = 80.
        dyspace = deadline -
            (bHasHeader > 0 ? _ObjRect.bottom : _ObjRect.top) - dyOver;

        if (scur.pObj._ObjRect.top - pSplited._ObjRect.top > 0) {
          dyspace -= (scur.pObj._ObjRect.top - pSplited._ObjRect.top);
        }
        // split 가능
        if (cur.pObj._Name == 23 || cur.pObj._Name == 49 ||
            cur.pObj._Name == 29 || cur.pObj._Name == 28 ||
            cur.pObj._Name == 45 || cur.pObj._Name == 44 ||
            cur.pObj._Name == 46 || cur.pObj._Name == 47 ||
            (cur.pObj._Name == 20 && ( (HTE_Text) cur.pObj)._Value._SQLType == 100) ||
            (cur.pObj._Name == 21 && ( (HTE_Text) cur.pObj)._Value._SQLType == 100)) {
          // These kinds are never split. The copy gets a new HTE_Text over the cell's line bounds
          // that keeps the cell's attributes.
          scur.pObj = new HTE_Text( (byte) 20,
                                   scur.left._Start.x, scur.upper._Start.y,
                                   scur.right._Start.x, scur.lower._Start.y,
                                   false,
                                   this.reportGenerator, false, 0);
          scur.pObj._Attribute = cur.pObj._Attribute;
        }
        else {
          scur.pObj = (KFrame) ( (HTE_Text) cur.pObj).SplitFrame(dyspace,
              retflag, (cur.right._Start.x - cur.left._Start.x));
        }

        if ( ( (HTE_Frame) cur.pObj)._Value._exec != null &&
            ( (HTE_Frame) cur.pObj)._Value._exec.length == 0) {
          if ( ( (HTE_Frame) scur.pObj)._Value._exec != null) {
            ( (HTE_Frame) scur.pObj)._Value._exec = new EXObject();
          }
          ( (HTE_Frame) scur.pObj)._Value._exec = ( (HTE_Frame) cur.pObj)._Value._exec.
              clone();
        }
        if (cur.pObj._ObjRect.top - pSplited._ObjRect.top > 0) {
          delUpperLine = scur.upper;
        }

        if (dyspace < cur.pObj._ObjRect.bottom - cur.pObj._ObjRect.top &&
            cur.lower._ObjRect.top == STable._ObjRect.bottom) {
          pMoveline = cur.lower;
          // A negative moveydist shrinks the bottom row. Upper top 500, dyspace 60 and lower
          // bottom 600 give -40.
          moveydist = cur.upper._ObjRect.top + dyspace - cur.lower._ObjRect.bottom;
        }

        // cell3 remembers a -1 result. If it is the last cell and spans the table's width, null is
        // returned instead of a split part.
        if (retflag.i == -1) {
          cell3 = cur;
        }
        // SplitFrame returned 0 with an unchanged height on a full-width row, so the whole row
        // moves on: rows from that line down are cut from the backup and the scan stops.
        if (retflag.i == 0 &&
            scur.pObj._ObjRect.bottom - scur.pObj._ObjRect.top ==
            cur.pObj._ObjRect.bottom - cur.pObj._ObjRect.top &&
            cur.upper._ObjRect.left == STable._ObjRect.left &&
            cur.upper._ObjRect.right == STable._ObjRect.right) {
          delLowerLine = cur.upper;
          break;
        }

        if (pspliteLine == null) {
          pspliteLine = scur.lower;
          if (pspliteLine._ObjRect.top < STable._ObjRect.bottom) {
            delLowerLine = pspliteLine;
          }
        }
      }
      else {
        // Cells that fit stay on this page, so unmerged and unrepeated ones are reset in the copy
        // and are not printed twice.
        if (cur.bMergeFlag == 0 && cur.bRepeatFlag == 0) {
          if (cur.pObj._Name == 23 || cur.pObj._Name == 49 || cur.pObj._Name == 29 ||
              cur.pObj._Name == 28 ||
              cur.pObj._Name == 45 || cur.pObj._Name == 44 ||
              cur.pObj._Name == 46 || cur.pObj._Name == 47 ||
              (cur.pObj._Name == 20 && ( (HTE_Text) cur.pObj)._Value._SQLType == 100) ||
              (cur.pObj._Name == 21 && ( (HTE_Text) cur.pObj)._Value._SQLType == 100)) {
            scur.pObj._DeleteObject();
            scur.pObj = null;
            scur.pObj = new HTE_Text( (byte) 20,
                                     scur.left._Start.x, scur.upper._Start.y,
                                     scur.right._Start.x, scur.lower._Start.y,
                                     false,
                                     this.reportGenerator, false, 0);
            scur.pObj._Attribute = cur.pObj._Attribute;
          }
          else {
            ( (HTE_Frame) scur.pObj)._SetString("", 1, 1, false);
          }
        }
      }

      cur = cur.fw;
      scur = scur.fw;
    }

    if (delLowerLine != null && delLowerLine._ObjRect.top > STable._ObjRect.top &&
        delLowerLine._ObjRect.left == STable._ObjRect.left &&
        delLowerLine._ObjRect.right == STable._ObjRect.right) {
      reportInfo.copyValue = 3;
      pBackupTable.pTable = (Table) STable._UndoObject();
      reportInfo.copyValue = 0;
      pBackupTable.pTable._UnMarking();

      // The copy has its own line objects, so the matching line is found by top, left and right.
      for (tline = pBackupTable.pTable.hheader; tline != null; tline = tline.fw) {
        if (delLowerLine._ObjRect.top == tline._ObjRect.top &&
            delLowerLine._ObjRect.left == tline._ObjRect.left &&
            delLowerLine._ObjRect.right == tline._ObjRect.right) {
          delLowerLine = tline;
          break;
        }
      }

      pBackupTable.pTable.bVerifyFlag = true;
      pBackupTable.pTable.Tbl_VerifyHeight();

      for (cur = pBackupTable.pTable.cheader; cur != null; cur = cur.fw) {
        if (cur.pObj._ObjRect.top >= delLowerLine._ObjRect.top) {
          cur.pObj._MarkFlag = 1;
          pBackupTable.pTable.iMarkedChild++;
        }
      }
      if (pBackupTable.pTable.iMarkedChild > 0) {
        DMsg.LParam = 1;
        DMsg.WParam = 0;
        pBackupTable.pTable.Tbl_DeleteRow(DMsg);
      }
      // If the cut line is the last one and the table still passes deadline, the bottom, its cells
      // and the vertical lines are pulled up to deadline - 14.
      if (delLowerLine.fw == null &&
          pBackupTable.pTable._ObjRect.bottom > deadline) { // Need to shrink
        pBackupTable.pTable._ObjRect.bottom = (deadline - 14);
        delLowerLine._ObjRect.top = delLowerLine._ObjRect.bottom = deadline - 14;
        delLowerLine._Start.y = delLowerLine._End.y = deadline - 14;
        for (cur = pBackupTable.pTable.cheader; cur != null; cur = cur.fw) {
          if (cur.lower == delLowerLine) {
            cur.pObj._ObjRect.bottom = deadline - 14;
          }
        }

        for (tline = pBackupTable.pTable.vheader; tline != null; tline = tline.fw) {
          if (tline._ObjRect.bottom > deadline) {
            tline._ObjRect.bottom = deadline - 14;
            tline._End.y = deadline - 14;
          }
        }
        pBackupTable.pTable.Tbl_VerifyHeight();
      }
    }
    // This applies only when no rows were cut. It shifts the bottom line, the cells on it and the
    // vertical lines reaching it by moveydist.
    if (pMoveline != null && delLowerLine == null) {
      reportInfo.copyValue = 3;
      pBackupTable.pTable = (Table) STable._UndoObject();
      reportInfo.copyValue = 0;
      pBackupTable.pTable._UnMarking();

      for (cur = pBackupTable.pTable.cheader; cur != null; cur = cur.fw) {
        if (cur.lower._ObjRect.top == pMoveline._ObjRect.top) {
          cur.lower._ObjRect.top += moveydist;
          cur.lower._Start.y += moveydist;
          cur.lower._End.y += moveydist;
          cur.lower._ObjRect.bottom += moveydist;
          cur.pObj._ObjRect.bottom = cur.lower._ObjRect.bottom;
        }
      }
      for (tline = pBackupTable.pTable.vheader; tline != null; tline = tline.fw) {
        if (tline._ObjRect.bottom >= pMoveline._ObjRect.top) {
          tline._ObjRect.bottom = tline._ObjRect.bottom + moveydist;
          tline._End.y += moveydist;
        }

      }
      pBackupTable.pTable._ObjRect.bottom += moveydist;
    }

    // Drops rows lying wholly above delUpperLine from the continuation, but only when that line
    // spans the copy's full width.
    if (delUpperLine != null && delUpperLine._ObjRect.left == pSplited._ObjRect.left &&
        delUpperLine._ObjRect.right == pSplited._ObjRect.right) { // Marking
      pSplited._UnMarking();
      for (cur = pSplited.cheader; cur != null; cur = cur.fw) {
        if (cur.pObj._ObjRect.bottom <= delUpperLine._ObjRect.top) {
          cur.pObj._MarkFlag = 1;
          pSplited.iMarkedChild++;
        }
      }
      if (pSplited.iMarkedChild > 0) {
        DMsg.LParam = 1;
        DMsg.WParam = 0;
        pSplited.Tbl_DeleteRow(DMsg);
      }
    }
    if (cell3 != null && cell3.fw == null &&
        cell3.pObj._ObjRect.left == _ObjRect.left &&
        cell3.pObj._ObjRect.right == _ObjRect.right) {
      pSplited = null;
    }
    return pSplited;
  }

  public boolean Tbl_GroupBreak(TMessage Msg) {
    return this.reportInfo.isGroupBreakReturn;
  }

  public boolean Tbl_GroupBreak2(TMessage Msg) {
    return this.reportInfo.isGroupBreakReturn;
  }

}
