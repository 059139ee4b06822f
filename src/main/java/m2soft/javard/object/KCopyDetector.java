/*
 * A report frame object that is saved as a type byte followed by its frame data in braces, and
 * restored by reading headers until it reaches its frame section. After a restore, its bounds are
 * copied into the report's export info. saveMrrml wraps the frame's markup in a CopyDetector
 * element.
 */
package m2soft.javard.object;

import java.io.IOException;

import m2soft.javard.model.RECT;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.MrrmlWriter;

public class KCopyDetector extends KFrame {

  public KCopyDetector(byte type, int X1, int Y1, int X2, int Y2, ReportGenerator _reportGenerator) {
    super(type, X1, Y1, X2, Y2, _reportGenerator);
    // Set for every instance at construction; _bNoDisplayObj is a flag held by the frame base.
    _bNoDisplayObj = 1;
  }

  @Override
  public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
    // The type byte comes first, and the frame's fields sit between '{' (0x7B) and '}' (0x7D),
    // which is the block that _RestoreYou walks header by header.
    os.putB(S_COPYDETECTOR);
    os.PutChar(0x7B);

    super._SaveYou(os);

    os.PutChar(0x7D);
  }// end _SaveYou

  @Override
  public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
    MrdHeader h = new MrdHeader();
    while (Global._Skip(is)) {
      Global._GetHeader(is, h);
      int iType = h.getHashType();
      int iLen = h.getSize();

      if (iType == 0) {
        return;
      } else {
        switch (iType) {
          case 2252:
            super._RestoreYou(is);
            // rectCopyDetector is shared report state: the first restore creates a copy of
            // _ObjRect, and later restores overwrite its four sides in place, so the last restored
            // object wins. KCopyPro writes this same field.
            if (reportInfo.exportInfo.rectCopyDetector == null) {
              reportInfo.exportInfo.rectCopyDetector = new RECT(_ObjRect);
            } else {
              reportInfo.exportInfo.rectCopyDetector.left = _ObjRect.left;
              reportInfo.exportInfo.rectCopyDetector.top = _ObjRect.top;
              reportInfo.exportInfo.rectCopyDetector.right = _ObjRect.right;
              reportInfo.exportInfo.rectCopyDetector.bottom = _ObjRect.bottom;
            }
            break;
          default:
            // Any other header's payload of iLen bytes is read and dropped, so the loop lands on
            // the next header.
            Global._GetToken(is, true, iLen);
        }

      }
    }

  }// end _RestoreYou

  @Override
  public void saveMrrml(MrrmlWriter writer) throws Exception {
    writer.writeStartTag("CopyDetector");
    super.saveMrrml(writer);
    writer.writeEndTag("CopyDetector");
  }// end saveMrrml

}
