package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

/**
 * Table built from four fw-linked lists: horizontal, vertical and diagonal lines, and cells.
 * Moving or removing one line means adjusting every line that touches it.
 */
public abstract class Table_var extends KFrame
{
  /**
   * Dropped by one on each successful join, except a vertical join with dx 0.
   */
  int iMarkedChild = 0;
  /**
   * Segment attributes are only updated when this is above 0.
   */
  short bSegLineProcess = 0;

  public TblLine hheader;				// 수평선 리스트 포인터
  public TblLine vheader;				// 수직선 리스트 포인터
  public TblLine dheader;				// 사선 리스트 포인터
  public TblCell cheader;				// 셀 리스트 포인터

  /**
   * Moves the vertical line pBefore to pAfter's x and shifts every later vertical line by the same
   * amount. For example, 100 to 130 gives dx 30, and each line after pBefore moves 30 to the
   * right.
   */
  public void Tbl_MoveVLineAtDynamic(TblLine pAfter, TblLine pBefore)
  {
    TblLine ptr;

    int dx = pAfter._Start.x - pBefore._Start.x;

    // Skips lines whose x is at or left of pBefore. Moving starts at the first line found right of
    // it.
    TblLine vstart = pBefore.fw;
    while ((vstart != null) && (vstart._Start.x <= pBefore._Start.x)) vstart = vstart.fw;

    for(ptr = vstart;ptr!=null;ptr=ptr.fw)
      ptr.TblLine_MoveLine(dx,0);

    // A horizontal line that ends past the old x, or meets it from the right, gets a longer right
    // end. If it also starts past the old x, its left end moves too, so the whole line shifts.
    for(ptr = hheader;ptr!=null;ptr=ptr.fw)
    {
      if((ptr._End.x > pBefore._Start.x) ||(Tbl_HMeetVOnRight(ptr, pBefore)))
      {
        ptr.TblLine_ResizeLine(0,0,dx,0);
        if((ptr._Start.x > pBefore._Start.x) || (Tbl_HMeetVOnLeft(ptr, pBefore)))
          ptr.TblLine_ResizeLine(dx,0,0,0);
      }
    }

    for(ptr = dheader;ptr!=null;ptr=ptr.fw)
    {
      if((ptr._ObjRect.right>pBefore._Start.x)||(Tbl_DMeetVOnRight(ptr, pBefore)))
      {
        ptr.TblLine_DResizeRight(dx);
        if((ptr._ObjRect.left>pBefore._Start.x)||(Tbl_DMeetVOnLeft(ptr, pBefore)))
          ptr.TblLine_DResizeLeft(dx);
        ptr.TblLine_ChangeRectangle();
      }
    }
  }

  /**
   * Only lines touching pBefore are stretched or shrunk here. No other horizontal line moves,
   * unlike Tbl_MoveHLineAtDynamic.
   */
  public void Tbl_MoveHLineAtStatic(TblLine pAfter, TblLine pBefore)
  {
    TblLine ptr;

    int dy = pAfter._Start.y - pBefore._Start.y;

    for(ptr = vheader;ptr!=null;ptr=ptr.fw)
    {
      if(Tbl_VMeetHOnLower(ptr, pBefore)) 
        ptr.TblLine_ResizeLine(0,0,0,dy);
      if(Tbl_VMeetHOnUpper(ptr, pBefore)) 
        ptr.TblLine_ResizeLine(0,dy,0,0);
    }

    // A diagonal is adjusted at one end only: the lower end is checked first, then the upper.
    for(ptr = dheader;ptr!=null;ptr=ptr.fw)
    {
      if(Tbl_DMeetHOnLower(ptr, pBefore)) 
      {
        ptr.TblLine_DResizeLower(dy);
        ptr.TblLine_ChangeRectangle();
      }
      else if(Tbl_DMeetHOnUpper(ptr, pBefore))
      {
        ptr.TblLine_DResizeUpper(dy);
        ptr.TblLine_ChangeRectangle();
      }
    }
  }

  public void Tbl_MoveHLineAtDynamic(TblLine pAfter, TblLine pBefore)
  {
    TblLine ptr;

    int dy = pAfter._Start.y - pBefore._Start.y;

    // Same as the vertical case: only lines below pBefore's y are moved by dy.
    TblLine hstart = pBefore.fw;
    while ((hstart != null) && (hstart._Start.y <= pBefore._Start.y)) hstart = hstart.fw;

    for(ptr = hstart;ptr != null;ptr=ptr.fw)
      ptr.TblLine_MoveLine(0,dy);

    for(ptr = vheader;ptr!=null;ptr=ptr.fw)
    {
      if((ptr._End.y > pBefore._Start.y) || (Tbl_VMeetHOnLower(ptr, pBefore)))
      {
        ptr.TblLine_ResizeLine(0,0,0,dy);
        if((ptr._Start.y>pBefore._Start.y)||(Tbl_VMeetHOnUpper(ptr, pBefore)))
          ptr.TblLine_ResizeLine(0,dy,0,0);
      }
    }

    for(ptr = dheader;ptr!=null;ptr=ptr.fw)
    {
      if((ptr._ObjRect.bottom>pBefore._Start.y)||(Tbl_DMeetHOnLower(ptr, pBefore))) 
      {
        ptr.TblLine_DResizeLower(dy);
        if((ptr._ObjRect.top>pBefore._Start.y)||(Tbl_DMeetHOnUpper(ptr, pBefore)))
          ptr.TblLine_DResizeUpper(dy);
        ptr.TblLine_ChangeRectangle();
      }
    }
  }

  /**
   * Joins two collinear lines into m2 and deletes m1. The join happens only when one line ends
   * exactly where the other starts and Tbl_NoOtherBetweenLines allows it. Otherwise message 11800
   * is shown and nothing changes.
   */
  public void Tbl_JointTwoLines(TblLine m1, TblLine m2, TMessage Msg) throws CloneNotSupportedException
  {
    int dx,dy;
    int i,tot;

    TblLine vstart;
    TblLine hstart;

    TblLine ptr;
    TblLine hor,ver,dec;
    TblCell cell;

    boolean bJointed = false;

    int top = 0,left = 0;

    TblLine [] tmp;

    // This branch compares x endpoints and shifts by y. The else branch compares y endpoints and
    // shifts by x.
    if (m1._Name == 1)
    {
      if ((Tbl_Lefter(m1, m2)._End.x == Tbl_Righter(m1, m2)._Start.x) && 
        Tbl_NoOtherBetweenLines(m1, m2))
      {
        Msg.Result = 0;
        top = m1._Start.y;
        Tbl_ChangeCellBorder(m1, m2);

        // m1 is brought to m2's y. Lines after m1 and the lines touching them follow by the same
        // dy.
        dy = m2._Start.y - m1._Start.y;
        if(dy!=0)
        {
          hstart = m1.fw;
          while ((hstart != null) && (hstart._Start.y <= m1._Start.y)) hstart = hstart.fw;

          ptr = hstart;
          tot = 0;
          while(ptr!=null)
          {
            ptr = ptr.fw;
            tot++;
          }

          // Each moved line is resorted, which may relink fw, so the chain is copied into an array
          // before any line moves.
          tmp = new TblLine[tot];

          ptr = hstart; i = 0;
          while(ptr!=null)
          {
            tmp[i] = ptr;
            ptr = ptr.fw; i++;
          }

          // 뒤쪽 선부터 역순으로 이동
          for(i=tot-1;i>=0;i--)
          {
            // m2 stays put, and so does any line above m2 whose x span overlaps m2.
            if(     (tmp[i] != m2) && 
              (! ( 
              (tmp[i]._Start.y < m2._Start.y) &&
              (tmp[i]._Start.x < m2._End.x)   &&
              (tmp[i]._End.x   > m2._Start.x)
              )))
            {
              for(ver = vheader;ver!=null;ver=ver.fw)
              {
                if(Tbl_VMeetHOnLower(ver, tmp[i])) 
                  ver.TblLine_ResizeLine(0,0,0,dy);
                if(Tbl_VMeetHOnUpper(ver, tmp[i])) 
                  ver.TblLine_ResizeLine(0,dy,0,0);
              }

              for(dec = dheader;dec!=null;dec=dec.fw)
              {
                if(Tbl_DMeetHOnLower(dec, tmp[i]))
                  dec.TblLine_DResizeLower(dy);
                else if(Tbl_DMeetHOnUpper(dec, tmp[i]))
                  dec.TblLine_DResizeUpper(dy);
                else
                  continue ;

                dec.TblLine_ChangeRectangle();
              }

              tmp[i].TblLine_MoveLine(0,dy);

              Tbl_ResortLines(tmp[i]);
            }
          }

          // m1 is not in the copied array, so its neighbours are adjusted separately before it is
          // deleted.
          for(ptr=vheader;ptr!=null;ptr=ptr.fw)
          {
            if(Tbl_VMeetHOnLower(ptr, m1)) ptr.TblLine_ResizeLine(0,0,0,dy);
            if(Tbl_VMeetHOnUpper(ptr, m1)) ptr.TblLine_ResizeLine(0,dy,0,0);
          }

          for(ptr=dheader;ptr!=null;ptr=ptr.fw)
          {
            if(Tbl_DMeetHOnLower(ptr, m1))
              ptr.TblLine_DResizeLower(dy);
            else if(Tbl_DMeetHOnUpper(ptr, m1))
              ptr.TblLine_DResizeUpper(dy);
            else 
              continue;
            ptr.TblLine_ChangeRectangle();
          }
        }

        // The order matters: attributes and segments are taken from m1 before m2 is widened to the
        // combined extent and m1 is deleted.
        m2.AddSegAttr(m1, 0);		// m1의 segment attribute 추가
        Tbl_ChangeSegLine(m1, m2, true);
        m2.TblLine_ChangeLine(Tbl_Lefter(m1, m2)._Start.x,m2._Start.y,Tbl_Righter(m1, m2)._End.x,m2._End.y);
        Tbl_DeleteLine(m1);
        iMarkedChild--;
        bJointed = true;
        Tbl_ResortCells();
      }
    }
    else
    {
      if ((Tbl_Upper(m1, m2)._End.y == Tbl_Lower(m1, m2)._Start.y) &&
        Tbl_NoOtherBetweenLines(m1, m2))
      {
        Msg.Result = 0;
        left = m1._Start.x;
        Tbl_ChangeCellBorder(m1, m2);

        dx = m2._Start.x - m1._Start.x;
        if(dx!=0)
        {
          vstart = m1.fw;
          while ((vstart != null) && (vstart._Start.x <= m1._Start.x)) vstart = vstart.fw;

          ptr = vstart;
          tot = 0;
          while(ptr!=null)
          {
            ptr = ptr.fw;
            tot++;
          }

          tmp = new TblLine[tot];

          ptr = vstart; i = 0;
          while(ptr!=null)
          {
            tmp[i] = ptr;
            ptr = ptr.fw; i++;
          }

          // 뒤쪽 선부터 역순으로 이동
          for(i=tot-1;i>=0;i--)
          {
            if((tmp[i] != m2) && 
              (! ( 
              (tmp[i]._Start.x < m2._Start.x) &&
              (tmp[i]._Start.y < m2._End.y)   &&
              (tmp[i]._End.y   > m2._Start.y)
              )))
            {
              for(hor = hheader;hor!=null;hor=hor.fw)
              {
                if(Tbl_HMeetVOnRight(hor, tmp[i])) 
                  hor.TblLine_ResizeLine(0,0,dx,0);
                if(Tbl_HMeetVOnLeft(hor, tmp[i])) 
                  hor.TblLine_ResizeLine(dx,0,0,0);
              }

              for(dec = dheader;dec!=null;dec=dec.fw)
              {
                if(Tbl_DMeetVOnRight(dec, tmp[i])) 
                  dec.TblLine_DResizeRight(dx);
                else if(Tbl_DMeetVOnLeft(dec, tmp[i]))
                  dec.TblLine_DResizeLeft(dx);
                else 
                  continue;
                dec.TblLine_ChangeRectangle();
              }

              tmp[i].TblLine_MoveLine(dx,0);

              Tbl_ResortLines(tmp[i]);
            }
          }

          for(ptr = hheader;ptr!=null;ptr=ptr.fw)
          {
            if(Tbl_HMeetVOnRight(ptr, m1)) ptr.TblLine_ResizeLine(0,0,dx,0);
            if(Tbl_HMeetVOnLeft(ptr, m1))  ptr.TblLine_ResizeLine(dx,0,0,0);
          }

          for(ptr = dheader;ptr!=null;ptr=ptr.fw)
          {
            if(Tbl_DMeetVOnRight(ptr, m1))
              ptr.TblLine_DResizeRight(dx);
            else if(Tbl_DMeetVOnLeft(ptr, m1))
              ptr.TblLine_DResizeLeft(dx);
            else 
              continue;
            ptr.TblLine_ChangeRectangle();
          }
        }

        m2.AddSegAttr(m1, 0);
        Tbl_ChangeSegLine(m1, m2, true);
        m2.TblLine_ChangeLine(m2._Start.x,Tbl_Upper(m1, m2)._Start.y,m2._End.x,Tbl_Lower(m1, m2)._End.y);
        Tbl_DeleteLine(m1);
        // Here the count only drops when the line actually moved.
        if(dx!=0)iMarkedChild--;
        bJointed = true;
        Tbl_ResortCells();
      }
    }

    // Cell rectangles are recomputed from the moved lines only after a join. The table rectangle
    // follows.
    if(bJointed)
    {
      cell = cheader;
      while(cell!=null)
      {
        cell.TblCell_ChangeObjRect(true);	// 선의 이동에 맞추어 셀의 크기를 재조정
        cell = cell.fw;
      }
      Tbl_ChangeRectangle();
    }
    else 
    {
      CxLogger.getInstance().MessageBoxRD(11800,Global.msgTitle,32,null);
    }
  }

  /**
   * Merges clast into cfirst over rMarked. A positive flag removes horizontal lines and widens
   * cfirst downward. Otherwise vertical lines are removed and cfirst grows to the right.
   */
  public void Tbl_MergeTwoCells(TblCell cfirst, TblCell clast, RECT rMarked, int flag) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
  {
    TblLine line,ltmp;

    TblLine newone;
    // Copied before cfirst grows, so diagonals sized to the old cell can be found afterwards.
    RECT OldRect = new RECT(cfirst.pObj._ObjRect);		// 삭제하려는 dec line을 찾기 위해 저장

      if(flag > 0)
      {			// column
        // Only lines strictly between top and bottom count. A line crossing one edge is trimmed to
        // that edge. A line wholly inside is deleted. A line spanning both edges is split, and the
        // new piece starts at the right edge.
        ltmp = line = hheader;
        while(line!=null)
        {
          // The next link is saved first because Tbl_DeleteLine may remove the current line.
          ltmp = line.fw;
          if((line._Start.x < rMarked.left) && (line._End.x > rMarked.left) && (line._End.x <= rMarked.right)&&
            (line._Start.y >rMarked.top)&&(line._Start.y < rMarked.bottom))
          {
            line.TblLine_ChangeLine(line._Start.x,line._Start.y,rMarked.left,line._End.y);
            if(bSegLineProcess>0)
            {
              line._ResizeSegAttr(cfirst.left);
              Tbl_ChangeLineSegment(line, (byte)1);
            }
            // The horizontal walk stops after the first line it handles. The vertical walk below
            // goes through every line.
            break;
          }
          else if((line._End.x>rMarked.right)&&(line._Start.x>=rMarked.left)&&(line._Start.x < rMarked.right)&&
            (line._Start.y >rMarked.top)&&(line._Start.y < rMarked.bottom))
          {
            line.TblLine_ChangeLine(rMarked.right,line._Start.y,line._End.x,line._End.y);
            if(bSegLineProcess>0)
            {
              line._ResizeSegAttr(clast.right);
              Tbl_ChangeLineSegment(line, (byte)1);
            }
            break;
          }
          else if((line._Start.x >= rMarked.left) && (line._End.x <= rMarked.right)&&
            (line._Start.y >rMarked.top)&&(line._Start.y < rMarked.bottom))
          {
            Tbl_ChangeLineSegment(line, (byte)1);
            Tbl_DeleteLine(line);
            break;
          }
          else if((line._Start.x < rMarked.left) && (line._End.x > rMarked.right)&&
            (line._Start.y >rMarked.top)&&(line._Start.y < rMarked.bottom))
          {
            // The split piece keeps the attribute, line check and upper segment attributes of the
            // original.
            newone = Tbl_CreateHLine(rMarked.right,line._Start.y,line._End.x,line._End.y, true, false);
            newone._Attribute = line._Attribute;
            newone._LineCheck = line._LineCheck;

            newone.Copy_UpSegAttr(line);
            line.TblLine_ChangeLine(line._Start.x,line._Start.y,rMarked.left,line._End.y);
            Tbl_ChangeLRCellBorder(line, newone, rMarked.right);
            if(bSegLineProcess>0)
            {
              newone._ArrangeSegAttr2();
              line._DivideSegAttr(newone, clast.right);
              line._ResizeSegAttr(cfirst.left);
              Tbl_ChangeSegLine(line, newone, false);
            }
            break;
          }
          line = ltmp;
        }
      }
      else
      {
        line = vheader;
        while(line!=null)
        {
          ltmp = line.fw;
          if((line._Start.y < rMarked.top) && (line._End.y > rMarked.top) && (line._End.y <= rMarked.bottom)&&
            (line._Start.x >rMarked.left)&&(line._Start.x < rMarked.right))
          {
            line.TblLine_ChangeLine(line._Start.x,line._Start.y,line._End.x,rMarked.top);
            if(bSegLineProcess>0)
            {
              line._ResizeSegAttr(cfirst.upper);
              Tbl_ChangeLineSegment(line, (byte)1);
            }
          }
          else if((line._End.y > rMarked.bottom) && (line._Start.y >= rMarked.top)&&(line._Start.y < rMarked.bottom)&&
            (line._Start.x >rMarked.left)&&(line._Start.x < rMarked.right))
          {
            line.TblLine_ChangeLine(line._Start.x,rMarked.bottom,line._End.x,line._End.y);
            if(bSegLineProcess>0)
            {
              line._ResizeSegAttr(clast.lower);
              Tbl_ChangeLineSegment(line, (byte)1);
            }
          }
          else if((line._Start.y >= rMarked.top) && (line._End.y <= rMarked.bottom)&&
            (line._Start.x >rMarked.left)&&(line._Start.x < rMarked.right))
          {
            Tbl_ChangeLineSegment(line, (byte)0);
            Tbl_DeleteLine(line);
          }
          else if((line._Start.y < rMarked.top) && (line._End.y > rMarked.bottom)&&
            (line._Start.x >rMarked.left)&&(line._Start.x < rMarked.right))
          {
            newone = Tbl_CreateVLine(line._Start.x,rMarked.bottom,line._End.x,line._End.y, true, false);
            newone._Attribute = line._Attribute;
            newone._LineCheck = line._LineCheck;

            newone.Copy_UpSegAttr(line);
            line.TblLine_ChangeLine(line._Start.x,line._Start.y,line._End.x,rMarked.top);
            Tbl_ChangeLRCellBorder(line, newone, rMarked.bottom);
            if(bSegLineProcess>0)
            {
              newone._ArrangeSegAttr2();
              line._DivideSegAttr(newone, clast.lower);
              line._ResizeSegAttr(cfirst.upper);
              Tbl_ChangeSegLine(line, newone, false);
            }
          }
          line = ltmp;
        }
      }
    // Diagonals with either endpoint inside rTmp are deleted. rTmp is rMarked passed with -14 on
    // each side.
    RECT rTmp = new RECT(rMarked);
    dc._InflateRect(rTmp, -14, -14);

    line=dheader;
    while(line!=null)
    {		// 대각선의 삭제
      ltmp = line.fw;

      if(dc._PtInRect(rTmp, line._Start) || dc._PtInRect(rTmp, line._End))	
      {
        Tbl_DeleteLine((TblLine)line);
      }
      line = ltmp;
    }

    if(flag>0)
    {
      cfirst.lower = clast.lower;
    }
    else
    {
      cfirst.right = clast.right;
    }

    cfirst.TblCell_ChangeObjRect(true);
    // Only when both cells hold type 21 objects with font size or jangpyeong adjustment enabled.
    if(    (clast.pObj._Name == 21)
        && (cfirst.pObj._Name == 21))
      if(    ((HTE_Text)cfirst.pObj).bFontSizeAdjust > 0
          ||((HTE_Text)cfirst.pObj).bJangpyeongAdjust > 0)
      {
        fcommand fcom = new fcommand();
        TMessage tMsg = new TMessage();
        // The mark flag is set to 1 so the 1050 messages apply to this object. It is restored
        // afterwards. Sizes are reset to OrignFontSize and OrignJangSize, then the auto
        // adjustments run again on the merged size.
        byte OldMarkFlag = ((HTE_Text)cfirst.pObj)._MarkFlag;
        if(((HTE_Text)cfirst.pObj)._MarkFlag != 1)
          ((HTE_Text)cfirst.pObj)._MarkFlag =(byte) 1; 

        if(((HTE_Text)cfirst.pObj).OrignFontSize > 0)
        {
          fcom.comcode = (short)9;
          fcom.oprnd1 = fcom.oprnd2 = (short) ((HTE_Text)cfirst.pObj).OrignFontSize;
          tMsg.OLParam = (Object)fcom;
          ((HTE_Text)cfirst.pObj)._ExeMsg(1050, tMsg);
        }
        if(((HTE_Text)cfirst.pObj).OrignJangSize > 0)
        {
          fcom.comcode = (short)10;
          fcom.oprnd1 = fcom.oprnd2 = (short) ((HTE_Text)cfirst.pObj).OrignJangSize;
          tMsg.OLParam = (Object)fcom;
          ((HTE_Text)cfirst.pObj)._ExeMsg(1050, tMsg);
        }

        ((HTE_Text)cfirst.pObj)._MarkFlag = OldMarkFlag; 
        ((HTE_Text)cfirst.pObj)._AdjustObjRect();
        ((HTE_Frame)cfirst.pObj)._RunAutoFontSizeAdjust(false);
        ((HTE_Frame)cfirst.pObj)._RunAutoJangpyeongAdjust(false);
      }
    // clast is deleted only after cfirst has taken its edge.
    Tbl_DeleteCell(clast);

    ltmp = line = dheader;
    new POINT();
    while(line!=null)
    {		// 대각선의 크기 조정
      ltmp = line.fw;

      // A diagonal that exactly matched the old cell rectangle is stretched to the new one.
      // Whichever endpoint was right or lower is moved, so the slope direction is kept.
      if(    (line._ObjRect.left == OldRect.left)
          && (line._ObjRect.top  == OldRect.top)
          && (line._ObjRect.right  == OldRect.right)
          && (line._ObjRect.bottom == OldRect.bottom))	
      {
        line._ObjRect.right = cfirst.pObj._ObjRect.right;
        if(line._End.x > line._Start.x)
          line._End.x =  cfirst.pObj._ObjRect.right;
        else
          line._Start.x =  cfirst.pObj._ObjRect.right;

        line._ObjRect.bottom = cfirst.pObj._ObjRect.bottom;
        if(line._End.y > line._Start.y)
          line._End.y =  cfirst.pObj._ObjRect.bottom;
        else
          line._Start.y =  cfirst.pObj._ObjRect.bottom;

        line.TblLine_ChangeRectangle();
      }
      line = ltmp;
    }
  }

  /**
   * Does nothing unless bSegLineProcess is set. Otherwise it rearranges the segment attributes of
   * every horizontal and vertical line.
   */
  public void Tbl_VerifySegment() throws CloneNotSupportedException
  {
    TblLine hor,ver;

    if(bSegLineProcess == 0) return;

    hor=hheader;
    while(hor!=null)
    {
      hor._ArrangeSegAttr();
      hor = hor.fw;
    }

    ver=vheader;
    while(ver!=null)
    {
      ver._ArrangeSegAttr();
      ver = ver.fw;
    }
  }
}
