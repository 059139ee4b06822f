package m2soft.javard.object;

import java.util.ArrayList;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

/**
 * 문단 객체
 *
 */
public class HTE_Parag extends Global {

  /** 문단헤더 버퍼 */
  public parag_hder buf = new parag_hder();

  /** 글자별 크기 버퍼 */
  public int[] SizeBuf, SizeBuf2;

  /** 기본 글자 모양 설정 */
  public FComSet fcomset;

  public String objcode;

  public int nbfcom, nbspob;
  public int chstart, chend;

  /** 글자 모양 리스트의 포인터          nbfcom 로 Size를 정함 */
  public fcommand[] fcom = null;

  /** 특수객체 리스트 */
  public ArrayList<special_object> lstspecobj = null;

  public parag_figure forminf = new parag_figure();

  /** 라인 리스트 */
  public line_figure[] lt;

  /**
   * 0 or 1. It is the index of the advance axis in the two-element size pairs, and 1 - garoidx is
   * the cross axis.
   */
  public byte garoidx;
  public int LtSpace;

  public int NextUniqueNb;

  /**
   * 줄 {@code ln} 에서 Start 부터 End 까지의 글자들이 차지하는 영역을 구한다.
   * 
   * @param ln
   *          줄 번호
   * @param rt
   *          결과 영역
   * @param Start
   *          시작 위치
   * @param End
   *          끝 위치 (-1 이면 줄의 끝까지)
   * @return 성공하면 1, 실패하면 -1
   */
  public int _GetCharsWidth(int ln, RECT rt, int Start, int End) {
    int pos = lt[ln].first;
    int last;
    int[] tmpsz = new int[2];
    int[] sz = new int[2];
    RECT Rect;
    int ltpos;

    // End -1 means the rest of the line. On the last line that is the last character of the
    // paragraph; otherwise it is the character before the next line's first.
    if (End == -1) last = ln == forminf.nblines - 1 ? buf.nbchrs - 1 : lt[ln + 1].first - 1;
    else last = End;

    ltpos = garoidx == 1 ? lt[ln].rdispos : lt[ln].cdispos;
    Rect = new RECT();
    Rect.left = ltpos;
    // The line's top is the previous line's rdispos, or 0 for the first line.
    Rect.top = ln > 0 ? lt[ln - 1].rdispos : 0;
    Rect.bottom = lt[ln].rdispos;
    sz[1] = sz[0] = 0;

    // Measures the characters before Start only to offset the rectangle. The advance axis sums
    // each size plus LtSpace, and the cross axis keeps only the last character's size. Example:
    // widths 10 and 12 with LtSpace 2 give an advance of 24.
    for (; pos < Start; pos++) {
      if (GetObjectSize(pos, tmpsz) < 0) return -1;
      // sum garo step
      sz[garoidx] += tmpsz[garoidx] + LtSpace;
      // and last sero step
      sz[1 - garoidx] = tmpsz[1 - garoidx];
    }
    Rect.left += sz[garoidx];
    Rect.top += sz[1 - garoidx];

    for (sz[1] = sz[0] = 0; pos <= last; pos++) {
      if (GetObjectSize(pos, tmpsz) < 0) return -1;
      // sum garo step
      sz[garoidx] += tmpsz[garoidx] + LtSpace;
      // and last sero step
      sz[1 - garoidx] = tmpsz[1 - garoidx];
    }
    Rect.right = Rect.left + sz[garoidx];
    Rect.bottom = Rect.top + sz[1 - garoidx];

    rt.left = Rect.left;
    rt.top = Rect.top;
    rt.right = Rect.right;
    rt.bottom = Rect.bottom;
    return 1;
  }

  /**
   * Position 뒤에서 시작하는 줄들의 시작 위치를 Size 만큼 뒤로 민다.
   * 
   * @param Position
   * @param Size
   */
  public void LTFirstShiftRight(int Position, int Size) {
    int i;
    // Only lines starting strictly after Position move, so a line that begins at the insertion
    // point keeps its first character.
    for (i = 0; i < forminf.nblines; i++) if (lt[i].first > Position) lt[i].first += Size;
  }

  public void LTFirstShiftLeft(int Position, int Size) {
    int i;
    for (i = 0; i < forminf.nblines; i++) {
      if (lt[i].first > Position) {
        // Clamps at 0 so that a line start never becomes negative.
        if (lt[i].first < Size) lt[i].first = 0;
        else lt[i].first -= Size;
      }
    }
  }

  /**
   * Object Code(1 Character)를 문단 텍스트로 삽입하는 메소드
   * 
   * @param ObjectCode
   *          삽입 문자 내부코드
   * @param Position
   *          삽입 위치
   * @return int
   */
  public int InsertObjCode(char ObjectCode, int Position) {
    // Room in the size buffers is made before the text changes, so a failure leaves objcode and
    // nbchrs as they were.
    if (MakeCharSizeSpace(Position, 1) == -1) return -1;
    objcode = objcode.substring(0, Position) + ObjectCode + objcode.substring(Position);
    buf.nbchrs++;
    FCPosShiftRight(Position, 1);
    LTFirstShiftRight(Position, 1);
    return 1;
  }

  public int DeleteObjCode(int Position) {
    DeleteSpace(Position, 1);
    DeleteCharSizeSpace(Position, 1);
    buf.nbchrs--;
    // FCPosShiftLeft takes the end of the deleted range plus one, not its start.
    FCPosShiftLeft(Position + 1, 1);
    LTFirstShiftLeft(Position, 1);
    return 1;
  }

  public int ReplaceObjCode(char ObjectCode, int Position) {
    if (Position == 0) objcode = ObjectCode + objcode.substring(Position + 1);
    else objcode = objcode.substring(0, Position) + ObjectCode + objcode.substring(Position + 1);
    return 1;
  }

  public int BulkInsertObjCode(String ObjectCode, int Size, int Position) {
    int IncSize = Size;
    if (IncSize < 0) return -2;
    objcode = objcode.substring(0, Position) + ObjectCode + objcode.substring(Position);
    if (MakeCharSizeSpace(Position, Size) == -1) return -1;
    // Size, not the string length, is added to nbchrs and used for the shifts.
    buf.nbchrs += Size;
    FCPosShiftRight(Position, Size);
    LTFirstShiftRight(Position, Size);
    return 1;
  }

  public int BulkDeleteObjCode(int Position, int Size) {
    DeleteSpace(Position, Size);
    DeleteCharSizeSpace(Position, Size);
    buf.nbchrs -= Size;
    FCPosShiftLeft(Position + Size, Size);
    LTFirstShiftLeft(Position, Size);
    return 1;
  }

  /**
   * 특수문자 객체를 삭제하는 메소드
   * 
   * @param SpecObjId
   *          삭제할 특수문자의 ID
   * @param Flag
   *          0 보다 크면 객체가 가리키는 대상(objectptr)도 함께 해제함
   * @return int
   */
  public int DeleteSpcObjDesc(short SpecObjId, int Flag) {
    // Step 1. Find the object
    special_object Tmp = GetObjectPosition(SpecObjId);
    if (Tmp == null) return -1;
    nbspob--;

    // Flag above 0 also drops the object's target.
    if (Flag > 0 && Tmp.objectptr != null) Tmp.objectptr = null;

    // With no shapes and no special objects left, the list is dropped and strpos returns to 4.
    if (nbspob == 0 && nbfcom == 0) {
      if (this.fcom != null) {
        fcommand[] tmpFcom = new fcommand[nbfcom];
        System.arraycopy(this.fcom, 0, tmpFcom, 0, nbfcom);
        this.fcom = tmpFcom;
      }
      if (lstspecobj != null) {
        lstspecobj.clear();
        lstspecobj = null;
      }
      buf.strpos = 4;
    }
    else {
      if (this.fcom != null) {
        fcommand[] tmpFcom = new fcommand[nbfcom];
        System.arraycopy(this.fcom, 0, tmpFcom, 0, nbfcom);
        this.fcom = tmpFcom;
      }
      UpdateNBSpobj();
      if (nbspob == 0 && lstspecobj != null) {
        lstspecobj.clear();
        lstspecobj = null;
      }
    }
    return 1;
  }

  /**
   * 특수문자 객체들의 유일번호와 고유번호를 재조정하는 메소드
   * 
   * @return int
   */
  public int NRenumber() {
    int i;
    special_object Tmp1;
    int TmpSpcObj;
    int nSpcObj = 0;

    NextUniqueNb = -1;
    // Special objects are renumbered in text order, so the first gets _unique -2, the next -3, and
    // so on. A special character with no object ends the walk with -1.
    for (i = 0; i < buf.nbchrs; i++) {
      if (IsSpecialObject(objcode.charAt(i))) {
        TmpSpcObj = objcode.charAt(i);
        if ((Tmp1 = GetObjectPosition(TmpSpcObj)) == null) return -1;
        if (1 <= NextUniqueNb && NextUniqueNb <= 8) nSpcObj = NextUniqueNb;
        Tmp1._id = nSpcObj;
        NextUniqueNb--;
        Tmp1._ty._unique = NextUniqueNb;

      }
    }
    return 1;
  }

  /**
   * Character Shape의 Position을 삽입된 길이{@code size}만큼 변경해준다.
   * 
   * @param Position
   *          삽입된 시작위치
   * @param Size
   *          삽입된 길이
   */
  public void FCPosShiftRight(int Position, int Size) {
    int i;

    for (i = 0; i < nbfcom; i++) {
      // Entries starting at or after Position move whole. An entry that spans Position grows, so
      // text typed inside a run takes that run's shape.
      if (fcom[i].start >= Position) {
        fcom[i].start += Size;
        fcom[i].end += Size;
      }
      else {
        if (fcom[i].end >= Position) {
          fcom[i].end += Size;
        }
        else continue;
      }
    }
    if (nbfcom > 0) {
      if (chstart >= Position) chstart += Size;
      if (chend >= Position) chend += Size;
    }
  }

  public void FCPosShiftLeft(int Position, int Size) {
    int i, j = 0, Start, End; // j is deletelist index [table size==nbfcom]
    int[] DeleteList;

    if (nbfcom == 0) return;
    if ((DeleteList = new int[nbfcom]) == null) return;
    // Position is one past the deleted range, so the removed characters are [Position-Size,
    // Position-1]. Example: Position 5 and Size 2 remove [3,4]. A range [6,9] becomes [4,7], [4,9]
    // becomes [3,7], [1,3] becomes [1,2] and [1,9] becomes [1,7].
    Start = Position - Size;
    End = Position - 1;

    for (i = 0; i < nbfcom; i++) {
      if (fcom[i].start >= Start && fcom[i].end <= End) // when delete [] include fcom[i]
      {
        DeleteList[j++] = i; // delete old fcommand
      }
      else if (fcom[i].start > End) {
        fcom[i].start -= Size;
        fcom[i].end -= Size;
      }
      else if (fcom[i].end >= Start) {
        if (fcom[i].start > Start) {
          fcom[i].start = (short) Start;
          fcom[i].end -= Size;
        }
        else if (fcom[i].end < End)
        {
          fcom[i].end = (short) (Start - 1);
        }
        else {
          fcom[i].end -= Size;
        }
      }
    }
    if (j > 0) {
      BulkDeleteFCommand(DeleteList, j);
    }
    if (nbfcom > 0) {
      if (End < chstart) {
        chstart -= Size;
        chend -= Size;
      }
      else if (chstart > Start && chstart < End) {
        chstart = Start;
        chend -= Size;
      }
      else if (chend >= End) {
        chend -= Size;
      }
      else {
        if (chend > Start) chend = Start;
      }
    }
  }

  public void BulkDeleteFCommand(int[] DeleteList, int Size) {
    int Pos, i, j;
    // DeleteList must hold distinct indices in ascending order. Each deleted slot is refilled with
    // a clone of the highest surviving tail entry, and then the array is cut to the new count, so
    // the order of entries is not kept. Example: with 5 entries, deleting {1,3} moves entry 4 into
    // slot 1 and keeps slots 0..2.
    for (i = 0, Pos = nbfcom - 1; i < Size && DeleteList[i] < Pos; Pos--) {
      for (j = i; j < Size && DeleteList[j] != Pos; j++)
        ;
      if (j == Size) {
        try {
          this.fcom[DeleteList[i]] = (fcommand) this.fcom[Pos].clone();

        }
        catch (CloneNotSupportedException e) {
          CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
        }
        i++;
      }
    }
    nbfcom -= Size;
    if (nbfcom == 0) {
      if (nbspob == 0) buf.strpos = 4;
      this.fcom = null;
      // 32767 and 0 form an empty range, so the next InsertFCommand narrows it to its own start
      // and end.
      chstart = 32767;
      chend = 0;
    }
    else {
      fcommand[] tmpFcom = new fcommand[nbfcom];
      System.arraycopy(this.fcom, 0, tmpFcom, 0, nbfcom);
      this.fcom = tmpFcom;
      // Each removed entry gives back its 10 units of strpos. Once both lists are empty, strpos
      // returns to 4.
      buf.strpos -= Size * 10;
      UpdateNBFcom();
    }
  }

  public int InsertFCommand(fcommand FCom) {
    if (nbfcom == 0) {
      if (nbspob == 0) {
        // strpos counts 10 per shape entry. When the paragraph had neither shapes nor special
        // objects, 4 more are added as well.
        buf.strpos += 14;
        UpdateNBSpobj();
      }
      else buf.strpos += 10;
      if (this.fcom == null) this.fcom = new fcommand[1];
    }
    else {
      buf.strpos += 10;
      fcommand[] tmpfcom = new fcommand[nbfcom + 1];
      System.arraycopy(this.fcom, 0, tmpfcom, 0, nbfcom);
      this.fcom = tmpfcom;
    }
    try {
      // A clone is stored, so later changes to the caller's object do not reach this list.
      this.fcom[nbfcom] = (fcommand) FCom.clone();

    }
    catch (CloneNotSupportedException e) {
      CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
    }
    nbfcom++;
    UpdateNBFcom();

    if (chstart > FCom.start) chstart = FCom.start;
    if (chend < FCom.end) chend = FCom.end;

    return 1;
  }

  /**
   * 글자 모양을 범위에 적용하고 같은 모양의 인접한 구간은 합친다.
   * 
   * @param _FCom
   * @return 성공하면 1, 실패하면 -1
   */
  public int AdjustFCommand(fcommand _FCom) {
    int i, j = 0; // j is deletelist index [table size==nbfcom]
    int[] DeleteList = new int[1];
    fcommand TCom = null, FCom;
    // Works on a copy, because merging widens FCom.start and FCom.end and the caller's object must
    // not change.
    FCom = new fcommand();
    FCom.comcode = _FCom.comcode;
    FCom.oprnd1 = _FCom.oprnd1;
    FCom.oprnd2 = _FCom.oprnd2;
    FCom.start = _FCom.start;
    FCom.end = _FCom.end;

    if (nbfcom != 0) {
      if ((DeleteList = new int[nbfcom]) == null) return -1;
    }
    for (i = 0; i < nbfcom; i++) {
      if (this.fcom[i].comcode == FCom.comcode) {
        if (this.fcom[i].start >= FCom.start && this.fcom[i].end <= FCom.end)
        {
          DeleteList[j++] = i; // delete old fcommand
        }
        else if (this.fcom[i].oprnd1 == FCom.oprnd1 && this.fcom[i].oprnd2 == FCom.oprnd2) {
          if (FCom.start >= this.fcom[i].start && FCom.end <= this.fcom[i].end) return 1;
          else if ((FCom.start - this.fcom[i].end <= 1) && (this.fcom[i].start - FCom.end <= 1)) {
            if (this.fcom[i].start <= FCom.start - 1) FCom.start = this.fcom[i].start;
            if (this.fcom[i].end >= FCom.end + 1) FCom.end = this.fcom[i].end;
            DeleteList[j++] = i;
          }
        }
        else if (this.fcom[i].start >= FCom.start && this.fcom[i].start <= FCom.end) {
          this.fcom[i].start = (short) (FCom.end + 1);
        }
        else if (this.fcom[i].end >= FCom.start && this.fcom[i].end <= FCom.end) {
          this.fcom[i].end = (short) (FCom.start - 1);
        }
        else if (FCom.start > this.fcom[i].start && FCom.end < this.fcom[i].end) {
          try {
            TCom = (fcommand) this.fcom[i].clone();

          }
          catch (CloneNotSupportedException e) {
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
          }

          this.fcom[i].end = (short) (FCom.start - 1);
          TCom.start = (short) (FCom.end + 1);
          if (InsertFCommand(FCom) == -1) return -1;
          if (InsertFCommand(TCom) == -1) return -1;
          return 1;
        }
      }
    }
    if (j > 0) {
      try {
        // The first removed slot is reused for the merged shape. The remaining indices move down
        // one place so that BulkDeleteFCommand gets only the slots still to drop, in ascending
        // order.
        this.fcom[DeleteList[0]] = (fcommand) FCom.clone();

      }
      catch (CloneNotSupportedException e) {
        CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
      }

      if (j > 1) {
        for (int k = 0; k < j - 1; k++) DeleteList[k] = DeleteList[k + 1];
        BulkDeleteFCommand(DeleteList, j - 1);
      }

      if (chstart > FCom.start) chstart = FCom.start;
      if (chend < FCom.end) chend = FCom.end;
    }
    else if (InsertFCommand(FCom) == -1) return -1;
    return 1;
  }

  /**
   * 범위에서 해당 종류의 글자 모양을 제거한다 (기본 모양으로 되돌림).
   * 
   * @param _FCom
   * @return 성공하면 1, 실패하면 -1
   */
  public int AdjustDFCommand(fcommand _FCom) {
    int i, j = 0; // j is deletelist index [table size==nbfcom]
    int[] DeleteList = new int[1];
    fcommand TCom = null, FCom;
    FCom = new fcommand();
    FCom.comcode = _FCom.comcode;
    FCom.oprnd1 = _FCom.oprnd1;
    FCom.oprnd2 = _FCom.oprnd2;
    FCom.start = _FCom.start;
    FCom.end = _FCom.end;

    if (nbfcom != 0) {
      if ((DeleteList = new int[nbfcom]) == null) return -1;
    }

    // Nothing new is inserted. Removing an entry lets the default shape in fcomset apply to that
    // range.
    for (i = 0; i < nbfcom; i++) {
      if (this.fcom[i].comcode == FCom.comcode) {
        if (this.fcom[i].start >= FCom.start && this.fcom[i].end <= FCom.end)
        {
          DeleteList[j++] = i; // delete old fcommand
        }
        else if (this.fcom[i].start >= FCom.start && this.fcom[i].start <= FCom.end) this.fcom[i].start = (short) (FCom.end + 1);
        else if (this.fcom[i].end >= FCom.start && this.fcom[i].end <= FCom.end) this.fcom[i].end = (short) (FCom.start - 1);
        else if (FCom.start > this.fcom[i].start && FCom.end < this.fcom[i].end) {
          try {
            TCom = (fcommand) this.fcom[i].clone();

          }
          catch (CloneNotSupportedException e) {
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
          }
          this.fcom[i].end = (short) (FCom.start - 1);
          TCom.start = (short) (FCom.end + 1);
          if (InsertFCommand(TCom) == -1) return -1;
          return 1;
        }
      }
    }
    if (j > 0) {
      BulkDeleteFCommand(DeleteList, j);
      // The removed entries may have set chstart or chend, so the range is computed again rather
      // than shrunk.
      UpdateChStartEnd();
    }
    return 1;
  }

  public int DeleteAllDFCommand(fcommand FCom) {
    int i, j = 0, Flag = 1; // j is deletelist index [table size==nbfcom]
    int[] DeleteList = new int[1];

    if (nbfcom == 0) Flag = 0;
    else {
      if ((DeleteList = new int[nbfcom]) == null) return -1;
    }

    for (i = 0; i < nbfcom; i++) {
      // Every entry of this comcode goes, whatever its range.
      if (this.fcom[i].comcode == FCom.comcode) DeleteList[j++] = i; // delete old fcommand
    }
    if (j > 0) {
      BulkDeleteFCommand(DeleteList, j);
      UpdateChStartEnd();
    }
    return 1;
  }

  /**
   * 스타일을 변경하는 메소드. 기본 글자 모양과 같으면 해당 스타일을 제거하고,<br>
   * 다르면 적용한다.
   * 
   * @param FCom
   * @return 성공하면 1, 실패하거나 알 수 없는 코드이면 -1
   */
  public int ReplaceFCommand(fcommand FCom) {

    // Only these codes (size, face, bold, italic, expand, scripts) change glyph size. For the
    // others, the cached sizes stay valid. FCom.start..FCom.end must lie inside both size buffers.
    if (FCom.comcode == 9 || FCom.comcode == 1 || FCom.comcode == 4 || FCom.comcode == 3 || FCom.comcode == 10
        || FCom.comcode == 14) {
      for (int i = FCom.start; i <= FCom.end; i++) {
        SizeBuf[i] = 0;  // 다시 계산하도록
        SizeBuf2[i] = 0;
      }
    }

    if (FCom.comcode == 9) { // font size
      if (FCom.oprnd2 == fcomset.Height) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 1) { // face name
      // Single-operand codes clear oprnd2 because the Adjust methods compare oprnd2 when they
      // match equal shapes.
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.FaceName) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 4) {         // bold
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.Bold) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 3) {         // italic
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.Italic) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 5) {         // underline
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.Underline) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 6) { // strike out
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.StrikeOut) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 7) {         // color
      // Colour is kept as two operands, so it is joined with MAKELONG before comparing with the
      // default.
      if (MAKELONG(FCom.oprnd1, FCom.oprnd2) == fcomset.FontColor) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 10) {// Expand
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.Jangpyeong) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 12) { // reverse
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.Reverse) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 13) { // frame
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.Eframe) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 14) { // scripts
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.scripts) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }

    // Any other comcode returns -1 without change.
    return -1;
  }
}
