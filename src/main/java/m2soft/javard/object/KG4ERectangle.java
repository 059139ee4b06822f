/*
 * Draws, hit-tests, copies, serialises and exports a diamond whose four corners are the midpoints
 * of the object's bounding rectangle's sides. Screen drawing and the PDF and PPT exports all take
 * their geometry from _ObjRect and their styling from _Attribute. Binary save and restore wrap the
 * parent rectangle's data in a type byte and a braced block, and the MML and MRRML writers add
 * their own tags around the parent's output.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KGRectangleMember;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.pdf.api.PdfApi4ERectangle;
import m2soft.javard.pdf.api.PdfApiBuilder;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiFigure;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

public class KG4ERectangle extends KGRectangle {
  @Override
  public KG4ERectangle clone() throws CloneNotSupportedException {
    KG4ERectangle clone = (KG4ERectangle) super.clone();
    return clone;
  }

  public KG4ERectangle(
    byte Name,
    int X,
    int Y,
    int W,
    int H,
    ReportGenerator reportGenerator) {
    super(Name, X, Y, W, H, reportGenerator);
  }

  /**
   * When printing in black-and-white mode with prnColorFlag 0, the diamond is always drawn;
   * otherwise it is skipped if the pen colour equals any of the six listed values.
   */
  @Override
  protected void _Draw(RECT updated) {
    // 흑백 인쇄인 경우
    if (
      AKGlobal.kdc.F_Print
        && reportInfo.printInfo.isBlackWhite
        && reportInfo.printInfo.prnColorFlag == 0) {
      POINT lppoints[] = new POINT[5];

      for (int i = 0; i < 5; i++)
        lppoints[i] = new POINT();
      // 포인트좌표설정

      int mx = (_ObjRect.left + _ObjRect.right) / 2;
      int my = (_ObjRect.top + _ObjRect.bottom) / 2;

      lppoints[0].x = mx;
      lppoints[0].y = _ObjRect.top;

      lppoints[1].x = _ObjRect.right;
      lppoints[1].y = my;

      lppoints[2].x = mx;
      lppoints[2].y = _ObjRect.bottom;

      lppoints[3].x = _ObjRect.left;
      lppoints[3].y = my;

      // The pen and brush must be selected before Polygon and released after it, so the two calls
      // bracket the drawing.
      _SelectAttribute();

      dc.Polygon(lppoints, 4);

      _DeleteAttribute();
    } else
    //	버리는 색이 아니면
    if (
      _Attribute.pen_color != Global.RGB(0xfe, 0xff, 0xff)
        && _Attribute.pen_color != Global.RGB(0xff, 0xfe, 0xff)
        && _Attribute.pen_color != Global.RGB(0xff, 0xff, 0xfe)
        && _Attribute.pen_color != Global.RGB(0xfd, 0xff, 0xff)
        && _Attribute.pen_color != Global.RGB(0xff, 0xfd, 0xff)
        && _Attribute.pen_color != Global.RGB(0xff, 0xff, 0xfd))
    {
      POINT lppoints[] = new POINT[5];

      for (int i = 0; i < 5; i++)
        lppoints[i] = new POINT();
      // 포인트좌표설정

      int mx = (_ObjRect.left + _ObjRect.right) / 2;
      int my = (_ObjRect.top + _ObjRect.bottom) / 2;

      lppoints[0].x = mx;
      lppoints[0].y = _ObjRect.top;

      lppoints[1].x = _ObjRect.right;
      lppoints[1].y = my;

      lppoints[2].x = mx;
      lppoints[2].y = _ObjRect.bottom;

      lppoints[3].x = _ObjRect.left;
      lppoints[3].y = my;

      _SelectAttribute();

      dc.Polygon(lppoints, 4);

      _DeleteAttribute();
    }
  }

  /**
   * Returns true when the message point lies inside the diamond, using the point's quadrant around
   * the centre and the diamond edge in that quadrant.
   */
  @Override
  public boolean _IsIn(TMessage Msg) {
    int mx = Msg.LPLo;
    int my = Msg.LPHi;

    int midx = (_ObjRect.left + _ObjRect.right) / 2;
    int midy = (_ObjRect.top + _ObjRect.bottom) / 2;

    int tx1, tx2, ty1, ty2;
    int area;

    // Points outside the bounding box, or a zero-width or zero-height box, are rejected before the
    // slope is computed, which keeps the division below away from a zero run.
    if (
      mx < _ObjRect.left
        || mx > _ObjRect.right
        || my < _ObjRect.top
        || my > _ObjRect.bottom
        || _ObjRect.left == _ObjRect.right
        || _ObjRect.top == _ObjRect.bottom)
      return false;

    // 점이 속한 사분면의 마름모 변을 고른다
    if (mx <= midx && my <= midy) {
      tx1 = _ObjRect.left;
      ty1 = midy;
      tx2 = midx;
      ty2 = _ObjRect.top;
      area = 1;
    } else if (mx > midx && my > midy) {
      tx1 = midx;
      ty1 = _ObjRect.bottom;
      tx2 = _ObjRect.right;
      ty2 = midy;
      area = 3;
    } else if (mx < midx) { // mx<midx&&my>midy
      tx1 = _ObjRect.left;
      ty1 = midy;
      tx2 = midx;
      ty2 = _ObjRect.bottom;
      area = 2;
    } else { // mx>midx&&my<midy
      tx1 = midx;
      ty1 = _ObjRect.top;
      tx2 = _ObjRect.right;
      ty2 = midy;
      area = 4;
    }

    // 변의 직선식 기준으로 안쪽인지 판정
    double a = (double) (ty2 - ty1) / (double) (tx2 - tx1);
    double b = ty1 - a * tx1;
    double updown = my - a * mx - b;
    if (updown <= 0)
      return area == 2 || area == 3;
    else
    return area == 1 || area == 4;
  }

  /**
   * Builds a fresh diamond as _Duplicate, then copies a member holding a copy of the current
   * rectangle and phase into it. A Flag of 1 marks both this object and the duplicate.
   */
  @Override
  public void _DuplicateObject(byte Flag) {
    _Duplicate =
      new KG4ERectangle(
        _YourName(),
        _ObjRect.left,
        _ObjRect.top,
        _ObjRect.right,
        _ObjRect.bottom,
        reportGenerator);

    KGRectangleMember tmpmem = new KGRectangleMember();

    tmpmem.ObjRect = new RECT(_ObjRect);
    tmpmem.Phase = _Phase;

    _Duplicate._PutMember(tmpmem);

    if (Flag == 1) {
      _MarkFlag = Flag;
      _Duplicate._MarkFlag = Flag;
    }
  }

  /**
   * The clone's inherited _Duplicate reference is cleared, and a new duplicate is built for it
   * only when this object is marked.
   */
  @Override
  public KObject _UndoObject() throws CloneNotSupportedException {
    KG4ERectangle Undo = this.clone();

    if (_MarkFlag == 1) {
      Undo._Duplicate = null;
      Undo._DuplicateObject((byte) 1);
    }

    return Undo;
  }

  @Override
  public void changeHashMmlFaceAttr() throws CloneNotSupportedException {
    changeHashMmlFaceAttr(_Attribute);
  }

  /**
   * Writes a self-closing DM element: hyperlink attributes, the caller's common attributes,
   * position, line attributes and face attributes, in that order.
   */
  @Override
  public void writeMml(MmlWriter writer, String objAttr) throws Exception {
    writer.writeStartTag("DM", false);
    {
      // 하이퍼링크속성 출력
      String hyperlinkStr = super.getMmlHyperlinkAttr(writer);
      if (hyperlinkStr != null && hyperlinkStr.length() > 0) {
        writer.write(hyperlinkStr);
      }

      // 공통태그 출력
      if (objAttr != null && objAttr.length() > 0) {
        writer.write(objAttr);
      }

      // Position 정보 출력
      super.writeMmlPos(writer, _ObjRect);

      // 선 속성 출력
      KAttrPen attrPen = new KAttrPen();
      attrPen.pen_color = _Attribute.pen_color;
      attrPen.pen_style = _Attribute.pen_style;
      attrPen.pen_width = _Attribute.pen_width;

      // 화살표 정보는 없으므로 0으로 처리한다.
      attrPen.arrow_position = 0;
      attrPen.arrow_style = 0;
      super.writeMmlLineAttr(writer, attrPen);

      // 면 속성 출력
      super.writeMmlFaceAttr(writer, _Attribute);
    }
    writer.write("/>");
  }

  @Override
  public void _SaveYou(DohStreamBuf os)
    throws
      IOException,
      IllegalAccessException,
      NoSuchFieldException,
      InstantiationException {
    // The type byte comes first, so a reader can pick this class before reading the braced parent
    // data.
    os.putB(S_G4ERECTANGLE);

    os.PutChar('{');
    super._SaveYou(os);
    os.PutChar('}');
  }

  @Override
  public void _RestoreYou(DohStreamBuf is)
    throws
      IOException,
      IllegalAccessException,
      NoSuchFieldException,
      InstantiationException,
      CloneNotSupportedException,
      Exception {
    MrdHeader h = new MrdHeader();

    // Reads headers until _Skip stops it or a type-0 header appears. Type 2626 passes the stream
    // to the parent reader, and any other type has its len bytes skipped, so unknown blocks do not
    // stop the load.
    while (Global._Skip(is)) {
      Global._GetHeader(is, h);
      int type = h.getHashType();
      int len = h.getSize();

      switch (type) {
        case 0:
          return;

        case 2626:
          super._RestoreYou(is);
          break;

        default:
          Global._GetToken(is, true, len);
          break;
      }
    }
  }

  @Override
  public void saveMrrml(MrrmlWriter writer) throws Exception {
    writer.writeStartTag("G4ERECTANGLE");
    {
      super.saveMrrml(writer);

    }
    writer.writeEndTag("G4ERECTANGLE");
  }

  /**
   * Maps the rectangle to PDF points and draws the diamond through the PDF diamond helper.
   */
  @Override
  public void _SaveToPdf(PdfWriter writer, Document document, byte _GaroSero) {
    // Fixed offsets are added in report units before conversion, and their values swap when
    // _GaroSero is 1.
    int nWidthOffset = 250;
    int nHeightOffset = 300;

    // 가로 방향이면 오프셋을 바꾼다
    if (_GaroSero == 1) {
      nWidthOffset = 300;
      nHeightOffset = 250;
    }
    float HObjLeft = reportInfo.GetPdfUnit(_ObjRect.left + nWidthOffset);
    float HObjTop = reportInfo.GetPdfUnit(_ObjRect.top + nHeightOffset);
    float HObjRight = reportInfo.GetPdfUnit(_ObjRect.right + nWidthOffset);
    float HObjBottom = reportInfo.GetPdfUnit(_ObjRect.bottom + nHeightOffset);

    float startX = HObjLeft;
    // The Y values are measured from the page bottom, so with a page height of 842 and HObjTop of
    // 100, startY is 742.
    float startY = document.getPageSize().getHeight() - HObjTop;
    float endX = HObjRight;
    float endY = document.getPageSize().getHeight() - HObjBottom;

    PdfApiBuilder builder =
      new PdfApiBuilder()
        .setWriter(writer)
        .setStartX(startX)
        .setStartY(startY)
        .setEndX(endX)
        .setEndY(endY)
        .setAttr(_Attribute);

    PdfApi4ERectangle pdfApi4ERectangle = null;
    // In SSRD mode each call gets its own helper; otherwise one shared instance is reused.
    if (Global.isSSRD) {
      pdfApi4ERectangle = new PdfApi4ERectangle();
    } else {
      pdfApi4ERectangle = PdfApi4ERectangle.getInstance();
    }

    pdfApi4ERectangle.buildAndDraw(builder);
  }

  @Override
  public void _SaveToPPT(
    PptApiGlobal pptApiGlobal,
    PoiPptLib poiPptLib,
    PoiPptLib.Sheet sheet,
    byte _GaroSero) {
    // Corners are converted by pptApiGlobal, and shape type 2 is passed to the figure helper,
    // which draws the shape.
    PptApiBuilder builder =
      new PptApiBuilder()
        .setReportInfo(reportInfo)
        .setPoiPptLib(poiPptLib)
        .setSheet(sheet)
        .setStartX(pptApiGlobal.GetPptX(_ObjRect.left)) /*HObjLeft */
        .setStartY(pptApiGlobal.GetPptY(_ObjRect.top)) /*HObjTop */
        .setEndX(pptApiGlobal.GetPptX(_ObjRect.right)) /*HObjRight */
        .setEndY(pptApiGlobal.GetPptY(_ObjRect.bottom)) /*HObjBottom */
        .setAttr(_Attribute)
        .setShapeType((byte) 2);

    PptApiFigure pptApiFigure;
    // This follows the same SSRD rule as the PDF export: a new helper per call in SSRD mode, else
    // the shared instance.
    if (Global.isSSRD) {
      pptApiFigure = new PptApiFigure();
    } else {
      pptApiFigure = PptApiFigure.getInstance();
    }

    pptApiFigure.buildAndDraw(builder);
  }
}
