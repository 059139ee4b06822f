package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SQL2C;
import m2soft.javard.script.RdVisitor;

/*
 * Helpers that check, reset, parse and measure the summary and body tables of a report.
 */
public abstract class Table_reportct
    extends Table_report
{

  /**
   * Returns true whenever bit 2 of _lExtFlag is clear. Otherwise the answer comes from the table's
   * first header line only. The second table (flag true) reads the opposite axis to the first
   * table for the same SelHBLine.
   */
  public boolean Tbl_CheckAfterBlankCT(int inx, boolean flag)
  {
    if ( (this.documentInfo._lExtFlag & 2) == 0)
      return true;
    if (flag)
    {
      if (inx >= curSumTable2)
        return false;
    }
    else
    {
      if (inx >= curSumTable)
        return false;
    }

    Table STable;

    if (flag)
      STable = SumTable2[inx];
    else
      STable = SumTable[inx];

    if (tblFillBlankLine == 0)
      return false;

    if (flag)
    {
      if (SelHBLine == 0)
      {
        TblLine ver = STable.vheader;
        if ( (ver.F_HBLine & 2) > 0 && ver._AfterBlank == 1)
          return true;
      }
      else
      {
        TblLine hor = STable.hheader;
        if ( (hor.F_HBLine & 2) > 0 && hor._AfterBlank == 1)
          return true;
      }
    }
    else
    {
      if (SelHBLine == 0)
      {
        TblLine hor = STable.hheader;
        if ( (hor.F_HBLine & 2) > 0 && hor._AfterBlank == 1)
          return true;
      }
      else
      {
        TblLine ver = STable.vheader;
        if ( (ver.F_HBLine & 2) > 0 && ver._AfterBlank == 1)
          return true;
      }
    }
    return false;
  }

  /**
   * The first cell whose variable index is 1 gives 1, and index 0 gives 2. A missing table or no
   * match gives 0. i is not range-checked.
   */
  public byte Tbl_WhichSumFieldCT(int i, boolean flag)
  {
    Table STable;

    if (flag)
      STable = SumTable2[i];
    else
      STable = SumTable[i];

    if (STable == null)
      return 0;
    HTE_Frame pTmp;

    TblCell cell = STable.cheader;
    while (cell != null)
    {
      pTmp = (HTE_Frame) cell.pObj;
      int ix = GetlpVariableIndex(cell.pObj.lpVariable);
      if (ix >= 0)
      {
        if (ix == 1)
          return 1;
        else if (ix == 0)
          return 2;
      }
      cell = cell.fw;
    }
    return 0;
  }

  public void Tbl_SumFieldResetCT(int inx, int whichTable) throws
      CloneNotSupportedException, IOException
  {
    Table STable;
    RECT rHeader = new RECT();

    // Only the summary tables are range-checked against their counts. Body indexes must already be
    // valid.
    if (whichTable == 2)
      STable = BodyTable[inx];
    else if (whichTable == 3)
      STable = BodyTable2[inx];
    else if (whichTable == 1)
    {
      if (inx >= curSumTable2)
        return;
      STable = SumTable2[inx];
    }
    else
    {
      if (inx >= curSumTable)
        return;
      STable = SumTable[inx];
    }

    // For odd SumTable2 indexes the header rectangle limits which cells are reset: cells not
    // extending past the header's bottom (or right edge, when SelHBLine is not 0) keep their
    // contents. Otherwise rHeader stays a default RECT unless DelEmptyHyperLink is 2.
    if (whichTable == 1 && inx % 2 == 1) //ヘッダー部分のみの座標を取得
      rHeader = GetHederRect(SumTable2[inx]);
    else if (DelEmptyHyperLink == 2)
      rHeader = GetHederRect(STable);

    HTE_Frame pTmp;
    TblCell cell = STable.cheader;
    while (cell != null)
    {
      pTmp = (HTE_Frame) cell.pObj;
      if (23 != pTmp._Name && 49 != pTmp._Name
          && 29 != pTmp._Name &&
          28 != pTmp._Name &&
          45 != pTmp._Name &&
          44 != pTmp._Name &&
          46 != pTmp._Name &&
          47 != pTmp._Name
          && (whichTable != 1 || inx % 2 != 1 ||
              (SelHBLine == 0 ? pTmp._ObjRect.bottom > rHeader.bottom :
               pTmp._ObjRect.right > rHeader.right))
          )
      {
        if (pTmp.numCondStr > 0)
        {

          // In body tables, cells with F_HBCell 1 or 4 keep their accumulated values, but their
          // text is still cleared below.
          if (whichTable <= 1 ||
              (cell.F_HBCell != 1 &&
               cell.F_HBCell != 4))
          {
            for (int i = 0; i < pTmp.numCondStr; i++)
            {
              if (pTmp.lpAFCondList.CL[i]._AFCondition != null)
                pTmp.lpAFCondList.CL[i]._AFCondition.ResetAFValue();
              if (pTmp.lpAFCondList.CL[i]._AFValue != null)
                pTmp.lpAFCondList.CL[i]._AFValue.ResetAFValue();
            }

            pTmp._Value.Reset();
          }
          pTmp._SetString("", 1, 1, false);
        }
        else if (pTmp.lpSummarize != null)
        {

          if (whichTable <= 1 ||
              (cell.F_HBCell != 1 &&
               cell.F_HBCell != 4))
          {
            pTmp._Value.Reset();
            if (pTmp._AFHead != null)
              pTmp._AFHead.ResetAFValue();
          }
          else if (whichTable == 2 && pTmp._Value._SQLType == 100)
          {
            pTmp._Value.Reset();
          }

          pTmp._SetString("", 1, 1, false);
        }

        // The first summary table (whichTable 0) restores the backup text only for summary cells.
        // Variable cells need whichTable above 0.
        if (whichTable == 1)
        {
          if (pTmp.lpBackupStr != null)
            pTmp._SetString(pTmp.lpBackupStr, 1, 1, false);
        }
        else
        {

          if (pTmp.numCondStr == 0)
          {

            if (pTmp.lpSummarize != null)
            {
              if (pTmp.lpBackupStr != null)
                pTmp._SetString(pTmp.lpBackupStr, 1, 1, false);
              else
                pTmp._SetString("", 1, 1, false);
            }
            else if (pTmp.lpSummarize == null && pTmp.lpVariable != null &&
                     whichTable > 0)
            {
              if (pTmp.lpBackupStr != null)
                pTmp._SetString(pTmp.lpBackupStr, 1, 1, false);
              else
                pTmp._SetString("", 1, 1, false);
            }
          }
        }
        if (pTmp._Hyperlink != null)
        {
          pTmp._Hyperlink._ClearValue();
          // Only links on cells at or past the header edge are dropped. Header cells keep their
          // cleared link.
          if (DelEmptyHyperLink == 2)
          {
            if (SelHBLine == 0
                ? pTmp._ObjRect.top >= rHeader.bottom
                : pTmp._ObjRect.left >= rHeader.right)
            {
              pTmp._Hyperlink = null;
            }
          }
        }
      }
      cell = cell.fw;
    }
  }

  /**
   * flag 2 and 3 select body tables, where a bound variable also counts as content. Any value
   * other than 1 to 3 selects SumTable.
   */
  public boolean Tbl_CheckCellHasValueCT(int inx, int flag)
  {
    Table STable;

    if (flag == 2)
      STable = BodyTable[inx];
    else if (flag == 3)
      STable = BodyTable2[inx];
    else if (flag == 1)
      STable = SumTable2[inx];
    else
      STable = SumTable[inx];

    boolean check = false;
    HTE_Frame pTmp;
    TblCell cell = STable.cheader;
    while (cell != null)
    {
      // these object kinds always count as content
      if (23 == cell.pObj._Name || 28 == cell.pObj._Name
          || 29 == cell.pObj._Name || 45 == cell.pObj._Name
          || 44 == cell.pObj._Name || 46 == cell.pObj._Name
          || 47 == cell.pObj._Name)
      {
        check = true;
        break;
      }
      pTmp = (HTE_Frame) cell.pObj;

      if (flag != 2 && flag != 3)
      {
        if (cell.pObj.lpSummarize != null || pTmp._GetString())
        {
          check = true;
          return check;
        }
      }
      else if (cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null
               || pTmp._GetString())
      {
        check = true;
        return check;
      }
      cell = cell.fw;
    }
    return check;
  }

  /**
   * Only every fifth SumTable and every second SumTable2 entry is examined. Each is assumed
   * non-null with at least one cell.
   */
  public void CheckEverySumFieldCT()
  {
    int i;
    for (i = 0; i < curSumTable; i += 5)
    {
      Table STable = SumTable[i];
      boolean flag = false;
      TblCell cell = STable.cheader;
      while (cell != null)
      {
        int ix = GetlpVariableIndex(cell.pObj.lpVariable);
        if (ix == 1)
        {
          flag = true;
          STable._EverySumTable = 1;
          break;
        }
        cell = cell.fw;
      }

      // Adds the span from the first cell's top to the last cell's bottom. For example, top 100
      // and bottom 160 add 60. Tables with a positive _PrevInsert add nothing.
      if (STable._PrevInsert <= 0 && flag)
      {
        // move to the last cell of the table
        cell = STable.cheader;
        while (cell.fw != null)
          cell = cell.fw;

        if (SelHBLine == 0)
          EveryObjH += cell.pObj._ObjRect.bottom - STable.cheader.pObj._ObjRect.top;
        else
          EveryObjH += cell.pObj._ObjRect.right - STable.cheader.pObj._ObjRect.left;
      }
    }

    for (i = 0; i < curSumTable2; i += 2)
    {
      Table STable = SumTable2[i];
      boolean flag = false;
      TblCell cell = STable.cheader;
      while (cell != null)
      {
        int ix = GetlpVariableIndex(cell.pObj.lpVariable);
        if (ix == 1)
        {
          flag = true;
          STable._EverySumTable = 1;
          break;
        }
        cell = cell.fw;
      }

      if (STable._PrevInsert <= 0 && flag)
      {
        // move to the last cell of the table
        cell = STable.cheader;
        while (cell.fw != null)
          cell = cell.fw;

        // SumTable2 measures along the opposite axis to SumTable for the same SelHBLine.
        if (SelHBLine == 0)
          EveryObjH2 += cell.pObj._ObjRect.right - STable.cheader.pObj._ObjRect.left;
        else
          EveryObjH2 += cell.pObj._ObjRect.bottom - STable.cheader.pObj._ObjRect.top;
      }
    }
  }

  /**
   * Body cells in both body tables are parsed first, then this table's own cells. The parsed lists
   * are registered in documentInfo only when there is no cross-tab object.
   */
  public void Tbl_RWParseBodyFieldCT()
  {
    int k;
    Table BTable;

    for (int j = 0; j < 2; j++)
    {
      k = (j == 0) ? curBodyTable : curBodyTable2;

      for (int i = 0; i < k; i++)
      {
        BTable = (j == 0) ? BodyTable[i] : BodyTable2[i];

        HTE_Frame pTmp;

        TblCell cell = BTable.cheader;
        while (cell != null)
        {
          if (23 != cell.pObj._Name &&
              28 != cell.pObj._Name &&
              29 != cell.pObj._Name &&
              45 != cell.pObj._Name &&
              44 != cell.pObj._Name &&
              46 != cell.pObj._Name &&
              47 != cell.pObj._Name)
          {
            pTmp = (HTE_Frame) cell.pObj;

            if (pTmp.numCondStr > 0)
            {
              pTmp._ParseContents(null);
              if (reportInfo.crossTabObj == null)
                this.documentInfo._AFCondList.Add(pTmp.lpAFCondList);
            }
            else
            {
              if (cell.pObj.lpSummarize != null)
              {
                pTmp._ParseContents(null);
                if (reportInfo.crossTabObj == null)
                  this.documentInfo._AFSumList.Add(pTmp._AFHead);
              }
            }
          }
          cell = cell.fw;
        }
      }

    }

    HTE_Frame pTmp;
    TblCell cell = cheader;
    while (cell != null)
    {
      if (23 != cell.pObj._Name &&
          28 != cell.pObj._Name &&
          29 != cell.pObj._Name &&
          45 != cell.pObj._Name &&
          44 != cell.pObj._Name &&
          46 != cell.pObj._Name &&
          47 != cell.pObj._Name)
      {

        pTmp = (HTE_Frame) cell.pObj;

        // Of this table's own cells, only those with F_HBCell 0 or 1 (or lower) are parsed.
        if (cell.F_HBCell <= 1 && pTmp.numCondStr > 0)
        {

          pTmp._ParseContents(null);
          if (reportInfo.crossTabObj == null)
            this.documentInfo._AFCondList.Add(pTmp.lpAFCondList);
        }
        else if (cell.F_HBCell <= 1 && cell.pObj.lpSummarize != null)
        {

          pTmp._ParseContents(null);
          if (reportInfo.crossTabObj == null)
            this.documentInfo._AFSumList.Add(pTmp._AFHead);
        }
      }
      cell = cell.fw;
    }
  }

  /**
   * flag 0 selects SumTable and any other value SumTable2. A null table does nothing.
   */
  public void Tbl_RWParsePartSumFieldCT(int flag, int inx)
  {
    Table STable;

    if (flag == 0)
    {
      STable = SumTable[inx];
    }
    else
    {
      STable = SumTable2[inx];
    }
    if (STable == null)
      return;

    HTE_Frame pTmp;

    TblCell cell = STable.cheader;
    while (cell != null)
    {
      if (23 != cell.pObj._Name && 49 != cell.pObj._Name
          && 28 != cell.pObj._Name &&
          29 != cell.pObj._Name
          && 45 != cell.pObj._Name &&
          44 != cell.pObj._Name
          && 46 != cell.pObj._Name && 47 != cell.pObj._Name)
      {
        pTmp = (HTE_Frame) cell.pObj;

        if (pTmp.numCondStr > 0)
          pTmp._ParseContents(null);
        else
        {
          if (cell.pObj.lpSummarize != null)
            pTmp._ParseContents(null);
        }
      }
      cell = cell.fw;
    }

    // For SumTable, the tables at inx+2 through inx+4 are also parsed (inx+1 is not), stopping at
    // the first null entry. These follow-on tables exclude fewer object kinds.
    if (flag == 0)
    {
      for (int j = inx + 2; j < inx + 5; j++)
      {
        STable = SumTable[j];
        if (STable == null)
        {
          break;
        }

        cell = STable.cheader;
        while (cell != null)
        {
          if (23 != cell.pObj._Name && 49 != cell.pObj._Name
              && 29 != cell.pObj._Name)
          {
            pTmp = (HTE_Frame) cell.pObj;

            if (pTmp.numCondStr > 0)
              pTmp._ParseContents(null);
            else
            {
              if (cell.pObj.lpSummarize != null)
                pTmp._ParseContents(null);
            }
          }
          cell = cell.fw;
        }
      }
    }
  }

  public void Tbl_RWParseSumFieldCT(int flag)
  {
    //文字列解析
    HTE_Frame pTmp;
    int k;
    Table STable;
    TblCell cell;

    int start = 0, end = 0;

    // flag 0 covers both summary tables, 1 the first, 2 the second. Any other value leaves both
    // bounds 0, which acts like 1.
    if (flag == 0)
    {
      start = 0;
      end = 1;
    }
    else if (flag == 1)
    {
      start = 0;
      end = 0;
    }
    else if (flag == 2)
    {
      start = 1;
      end = 1;
    }

    // Unlike body parsing, nothing is registered in documentInfo here.
    for (int j = start; j <= end; j++)
    {

      k = (j == 0) ? curSumTable : curSumTable2;

      for (int i = 0; i < k; i++)
      {
        STable = (j == 0) ? SumTable[i] : SumTable2[i];

        if (STable == null)
          continue;

        cell = STable.cheader;
        while (cell != null)
        {
          if (23 != cell.pObj._Name && 28 != cell.pObj._Name
              && 29 != cell.pObj._Name &&
              45 != cell.pObj._Name
              && 44 != cell.pObj._Name &&
              46 != cell.pObj._Name
              && 47 != cell.pObj._Name)
          {

            pTmp = (HTE_Frame) cell.pObj;

            if (pTmp.numCondStr > 0)
            {
              pTmp._ParseContents(null);
            }
            else
            {
              if (cell.pObj.lpSummarize != null)
              {
                pTmp._ParseContents(null);
              }
            }
          }
          cell = cell.fw;
        }
      }
    }

  }

  /**
   * Replaces the SQL2C values and parsed lists of the summary table cells.
   *
   * @param flag
   *            int 0: both summary tables, 1: first only, 2: second only
   */
  public void Tbl_RWSetSParseCT(int flag) throws IOException,
      CloneNotSupportedException, Exception
  {
    HTE_Frame pTmp;
    SQL2C pSql = null;

    int k;
    Table STable;
    TblCell cell;

    int start = 0, end = 0;

    if (flag == 0)
    {
      start = 0;
      end = 1;
    }
    else if (flag == 1)
    {
      start = 0;
      end = 0;
    }
    else if (flag == 2)
    {
      start = 1;
      end = 1;
    }

    // Flag values outside 0 to 2 process only the first summary table, as with 1.
    for (int j = start; j <= end; j++)
    {

      k = (j == 0) ? curSumTable : curSumTable2;

      for (int i = 0; i < k; i++)
      {
        STable = (j == 0) ? SumTable[i] : SumTable2[i];

        if (STable == null)
          continue;

        cell = STable.cheader;
        while (cell != null)
        {
          if (23 != cell.pObj._Name && 28 != cell.pObj._Name
              && 29 != cell.pObj._Name &&
              45 != cell.pObj._Name
              && 44 != cell.pObj._Name &&
              46 != cell.pObj._Name
              && 47 != cell.pObj._Name)
          {

            pTmp = (HTE_Frame) cell.pObj;

            if (pTmp.numCondStr > 0)
            { //条件

              // A cell's own list pair is preferred. Only cells without one consume the next
              // shared entries and advance the document indexes.
              if (pTmp._AFCondList2 != null)
              {
                pTmp.lpAFCondList = (AFConditon) pTmp._AFCondList2.Get();
                pSql = pTmp._AFCondList2.GetValue();
              }
              else
              {
                pTmp.lpAFCondList = (AFConditon) documentInfo._AFCondList.Get(
                    documentInfo.AddCondInx++);
                // The value index AddValueInx is shared by condition and summary cells and comes
                // from _AFSumList, so every cell that falls back to the shared lists must be
                // visited in the same order as the entries were stored. Skipping or reordering one
                // cell shifts every later cell onto the wrong list and value.
                pSql = documentInfo._AFSumList.GetValue(documentInfo.
                    AddValueInx++);
              }

              if (pSql != null)
              {
                // The cell gets its own copy. The source's _str, _exec and _repValue are then
                // nulled, so the stored entry keeps none of these after it is consumed.
                pTmp._Value = new SQL2C(pSql); //再生成する。
                pSql._str = null; //済んだらReset
                pSql._exec = null; //済んだらReset
                pSql._repValue = null; //済んだらReset

                // Type 0 skips data conversion. Type 100 marks the cell for bitmap loading.
                if (pTmp._Value._SQLType != 0)
                {
                  pTmp._RWChangeData();

                  if (pTmp._Value._SQLType == 100)
                  {
                    pTmp._LoadBitmpFlag = true;
                  }
                }
              }
            }
            else
            { //条件でない場合（集計）
              if (cell.pObj.lpSummarize != null)
              {

                if (pTmp._AFSumList2 != null)
                {
                  pTmp._AFHead = (RdVisitor) pTmp._AFSumList2.Get();
                  pSql = pTmp._AFSumList2.GetValue();
                }
                else
                {
                  pTmp._AFHead = (RdVisitor) documentInfo._AFSumList.Get(
                      documentInfo.AddSumInx++);
                  pSql = documentInfo._AFSumList.GetValue(documentInfo.
                      AddValueInx++);
                }

                if (pSql != null)
                {
                  pTmp._Value = new SQL2C(pSql); //再生成する。
                  pSql._str = null; //済んだらReset
                  pSql._exec = null; //済んだらReset
                  pSql._repValue = null; //済んだらReset
                  if (pTmp._Value._SQLType != 0)
                  {
                    pTmp._RealizeLoadHtmlFlag(cell.pObj.lpSummarize);
                    pTmp._RWChangeData();

                    // For summaries, type 100 only sets the image or swf flag when the expression
                    // names loadimage or loadswf, compared case-insensitively.
                    if (pTmp._Value._SQLType == 100)
                    {
                      String lpSum = cell.pObj.lpSummarize.
                          toLowerCase();
                      if (lpSum.contains("loadimage") == true)
                      {
                        pTmp._LoadBitmpFlag = true; //LoadImage()関数用
                      }

                      //swfの場合もここで判定しておく
                      if (lpSum.contains("loadswf") == true)
                      {
                        pTmp._LoadSwfFlag = true; //LoadSwf()関数用
                      }

                    }
                  }
                }
              }
            }
          }
          cell = cell.fw;
        }
      }
    }
  }

  /**
   * Returns 1 if any summary cell has a sum variable. The break leaves only the cell loop, so
   * every table is still checked and marked with SumVarFlag.
   */
  public int _HasSumVariableCT()
  {
    HTE_Frame pTmp;
    int k;
    Table STable;
    TblCell cell;
    int ret = 0;

    for (int j = 0; j <= 1; j++)
    {

      k = (j == 0) ? curSumTable : curSumTable2;

      for (int i = 0; i < k; i++)
      {
        STable = (j == 0) ? SumTable[i] : SumTable2[i];

        if (STable == null)
          continue;

        cell = STable.cheader;
        while (cell != null)
        {
          if (23 != cell.pObj._Name && 28 != cell.pObj._Name
              && 29 != cell.pObj._Name &&
              45 != cell.pObj._Name
              && 44 != cell.pObj._Name &&
              46 != cell.pObj._Name
              && 47 != cell.pObj._Name)
          {

            pTmp = (HTE_Frame) cell.pObj;

            if (pTmp.lpSumVariable != null)
            {
              ret = 1;
              STable.SumVarFlag = 1;
              break;
            }
          }
          cell = cell.fw;
        }
      }
    }
    return ret;
  }

  /**
   * The header spans from the table's top-left corner to the left of the first vertical line with
   * bit 1 set and the top of the first such horizontal line. With no such line, the table edge is
   * used. For example, a flagged vertical line at left 120 gives right 120.
   */
  public RECT GetCrossHederRect(Table STable)
  {

    //ヘッダー部分の矩形取得
    TblLine vline;
    vline = STable.vheader;
    while (vline != null)
    {
      if ( (vline.F_HBLine & 1) > 0)
        break;
      vline = vline.fw;
    }

    TblLine hline;
    hline = STable.hheader;
    while (hline != null)
    {
      if ( (hline.F_HBLine & 1) > 0)
        break;
      hline = hline.fw;
    }

    RECT R = new RECT();
    R.left = STable._ObjRect.left;
    R.top = STable._ObjRect.top;

    if (vline != null)
    {
      R.right = vline._ObjRect.left;
    }
    else
      R.right = STable._ObjRect.right;
    if (hline != null)
    {
      R.bottom = hline._ObjRect.top;
    }
    else
      R.bottom = STable._ObjRect.bottom;

    return R;
  }
}
