/*
 * Line layer for polar charts that adds loop-closing and line style fields. It writes nothing
 * itself, and its restore passes every entry's token to Global._GetToken with the flag true,
 * keeping none.
 */
package m2soft.javard.chart;

import java.io.IOException;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;

public class PolarLineLayer extends PolarLayer {
	public boolean m_closeLoop;
	public int m_lineStyle;

	public PolarLineLayer() {
		super();
		m_type = PolarLayer.Line;
		m_closeLoop = false;
		m_lineStyle = 0;
	}

	/**
	 * Writes nothing; PolarChart writes the line or spline tag and braces around this call.
	 */
	@Override
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
	}

	/**
	 * Stops at end of input or a type-0 header. No entry type is kept, so the fields retain their
	 * current values.
	 */
	public void _RestoreYou(DohStreamBuf is)
		throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
		MrdHeader h = new MrdHeader();
		while (Global._Skip(is)) {
			Global._GetHeader(is, h);
			int iType = h.getHashType();
			if (iType == 0) {
				break;
			}
			int lLen = h.getSize();

			switch (iType) {
				default:
					Global._GetToken(is, true, lLen);
					break;
			}

		}

	}

}
