/*
 * Stores four integer layout values and writes or reads them through a DohStreamBuf. _SaveYou
 * emits a tag, then a braced block holding a token for each nonzero field. _RestoreYou walks
 * header-prefixed entries, assigns the recognised ones and discards the rest, so the two methods
 * round-trip nonzero values.
 */
package m2soft.javard.chart;

import java.io.IOException;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;

public class PyramidChartPA implements ChartConstants {
    public int x = 0;
    public int y = 0;
    public int r = 0;
    public int height = 0;

    public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
        os.putB(S_CDCHART_CHARTLAYOUT_PYRAMIDPA);
        os.PutChar('{');
        // Zero is the default, so zero fields are left out; restoring into a fresh object leaves
        // them at 0. For example, x=0 and y=5 writes only the y token.
        if (x != 0) {
            os.putToken(S_CDCHART_CHARTLAYOUT_PYRAMIDPA_X, x);
        }
        if (y != 0) {
            os.putToken(S_CDCHART_CHARTLAYOUT_PYRAMIDPA_Y, y);
        }
        if (r != 0) {
            os.putToken(S_CDCHART_CHARTLAYOUT_PYRAMIDPA_R, r);
        }
        if (height != 0) {
            os.putToken(S_CDCHART_CHARTLAYOUT_PYRAMIDPA_HEIGHT, height);
        }
        os.PutChar('}');
    }

    public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
        MrdHeader h = new MrdHeader();
        // Fields are not reset first, so an entry missing from the stream leaves the value the
        // object already held.
        while (Global._Skip(is)) {
            Global._GetHeader(is, h);
            int iType = h.getHashType();
            // A type-0 header ends the block even while _Skip would still allow more entries.
            if (iType == 0)
                break;
            int lLen = h.getSize();
            switch (iType) {
                case 1657: { // x
                    MrdToken t = Global._GetToken(is, false, lLen);
                    x = (t.getInt());
                    break;
                }
                case 1658: { // y
                    MrdToken t = Global._GetToken(is, false, lLen);
                    y = (t.getInt());
                    break;
                }
                case 1659: { // r
                    MrdToken t = Global._GetToken(is, false, lLen);
                    r = (t.getInt());
                    break;
                }
                case 1660: { // height
                    MrdToken t = Global._GetToken(is, false, lLen);
                    height = (t.getInt());
                    break;
                }
                // Unknown types are read with the skip flag set and their value is ignored.
                default:
                    Global._GetToken(is, true, lLen);
                    break;
            }
        }
    }
}
