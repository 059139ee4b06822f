/*
 * A report frame object that is written as a type byte plus the frame's data in braces and
 * restored from its frame section. Its restored bounds go into the same export-info rectangle that
 * KCopyDetector fills, and saveMrrml emits a CopyProtector element around the frame markup.
 */
package m2soft.javard.object;

import java.io.IOException;

import m2soft.javard.model.RECT;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.MrrmlWriter;

public class KCopyPro extends KFrame {

	public KCopyPro(byte type, int X1, int Y1, int X2, int Y2, ReportGenerator _reportGenerator) {
		super(type, X1, Y1, X2, Y2, _reportGenerator);
		// Same _bNoDisplayObj setting as KCopyDetector, applied to every instance at construction.
		_bNoDisplayObj = 1;
	}

	@Override
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
		os.putB(S_COPYPROTECTOR);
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

			// A zero header type ends this object's block and returns without reading further.
			if (iType == 0) {
				return;
			} else {
				switch (iType) {
				case 2252:
					super._RestoreYou(is);
					// The target is rectCopyDetector, not a separate field, so whichever of the
					// two object kinds restores last sets these bounds.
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
					Global._GetToken(is, true, iLen);
				}

			}
		}

	}// end _RestoreYou

	@Override
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		writer.writeStartTag("CopyProtector");
		super.saveMrrml(writer);
		writer.writeEndTag("CopyProtector");
	}// end saveMrrml

}
