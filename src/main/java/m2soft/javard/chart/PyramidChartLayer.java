/*
 * One pyramid chart layer, holding a color and optional text, saved as a tagged brace block and
 * restored by header hash type. The color is always written; the text is written only when not
 * null. The temp file path is handed to the layer's ChartColor.
 */
package m2soft.javard.chart;

import java.io.IOException;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;

public class PyramidChartLayer implements ChartConstants{
	public ChartColor m_color;
	public String m_text;

	public PyramidChartLayer(String tempFilePath) {
		m_color = new ChartColor(tempFilePath);
	}

	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
		os.putB(S_CDCHART_CHARTPYRAMID_LAYER);
		os.PutChar('{');

		os.putB(S_CDCHART_CHARTPYRAMID_LAYER_COLOR);
		os.PutChar('{');
		m_color._SaveYou(os);
		os.PutChar('}');

		// Text is written as its byte length in the stream's charset, then ')', then the raw bytes
		// in braces. With UTF-8, "abc" gives length 3, while a single "é" gives 2.
		if (m_text != null) {
			byte[] tmpB = m_text.getBytes(Global.getCharset(os.getCharset()));
			os.putB(S_CDCHART_CHARTPYRAMID_LAYER_TEXT); os.putSB(tmpB.length);os.PutChar(')'); os.PutChar('{');
			os.write(tmpB);
			os.PutChar('}');
		}

		os.PutChar('}');
	}
	public void _RestoreYou(DohStreamBuf is)
		throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
		MrdHeader h = new MrdHeader();

		while (Global._Skip(is)) {
			Global._GetHeader(is, h);
			int iType = h.getHashType();
			if (iType == 0)
				break;
			int lLen = h.getSize();
			switch (iType) {
				case 1670: // layer color
					m_color._RestoreYou(is);
					break;
				// If no text entry arrives, m_text keeps its previous value, which is null for a
				// new layer.
				case 1671: { // layer text
					MrdToken t = Global._GetToken(is, false, lLen);
					m_text = t.getString();
					break;
				}
				default:
					Global._GetToken(is, true, lLen);
					break;
			}
		}

	}


}
