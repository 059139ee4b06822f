/*
 * Holds a polar chart's settings: grid, radial axis, background, label styles, zones and an
 * ordered layer list, with defaults set in the constructor. Of all these, _SaveYou and _RestoreYou
 * handle only the layers. Saving writes a polar-chart tag with a brace block that holds the layer
 * count and one entry per layer. Restoring reads headers, acts only on the layer count, and
 * restores each layer into the entry already at the same index. The other settings are neither
 * written nor read by these two methods.
 */
package m2soft.javard.chart;

import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.util.CustomArrayList;

public class PolarChart implements ChartConstants {
	public boolean                     m_polygonGrid;     // false
	public boolean                     m_gridOnTop;       // true
	public int                         m_rGridWidth;      // 1
	public ChartColor                  m_rGridColor = new ChartColor();
	int                               m_aGridWidth;      // 1
	public ChartColor                  m_aGridColor = new ChartColor();

	public boolean                     m_bUseRadialAxis; // fals
	public boolean                     m_useLinearScale; // fals
	public double                      m_lowerLimit;     // flo 0
	public double                      m_upperLimit;     // flo 360
	public double                      m_majorTickInc;   // inc 30
	public double                      m_minorTickInc;   // inc 0

	public ChartColor                  m_bgColor = new ChartColor();
	int                               m_edgeWidth;
	public ChartColor                  m_edgeColor = new ChartColor();

	boolean                           m_useAltBgColor;    // fals
	public ChartColor                  m_altBgColor1 = new ChartColor(); // wxC(0xDDDDDD
	public ChartColor                  m_altBgColor2 = new ChartColor(); // wxC(0xEEEEEE
	public boolean                     m_altRings;

	public boolean                     m_useLabelStyleAngular;
	public PolarLabelStyleAngular      m_labelStyleAngular = new PolarLabelStyleAngular();
	public boolean                     m_showLabelAngulars;
	public CustomArrayList<String>        m_labelAngulars = new CustomArrayList<String>();
	public boolean                     m_useLabelStyleRadial;
	public PolarLabelStyleRadial       m_labelStyleRadial = new PolarLabelStyleRadial();
	/**
	 * Both zone lists start empty, and nothing in this class fills them.
	 */
	public  ArrayList<PolarZoneAngular>   m_zoneAngulars = new ArrayList<PolarZoneAngular>();
	public  ArrayList<PolarZoneRadial>    m_zoneRadials = new ArrayList<PolarZoneRadial>();
	/**
	 * Restore never adds to this list, so its entries, their count and their types decide which
	 * layers a stream can be restored into.
	 */
	public PolarLayerMgr              m_layers = new PolarLayerMgr();
	public double                      m_startAngle;         // 0
	public boolean                     m_clockWise;         // fals


	/**
	 * Sets each setting to its default, matching the trailing notes on the fields. Both grid
	 * colors get 0x80 in the top byte, while both alternate background colors get zero there.
	 */
	public PolarChart() {

		m_polygonGrid = false;
		m_gridOnTop = true;
		m_rGridWidth = 1;
		m_rGridColor.m_argb = 0x80000000;
		m_aGridWidth = 1;
		m_aGridColor.m_argb = 0x80000000;
		m_bUseRadialAxis = false;
		m_useLinearScale = false;
		m_lowerLimit = 0.0;
		m_upperLimit = 360.0;
		m_majorTickInc = 30.0;
		m_minorTickInc = 0.0;
		m_bgColor.m_argb = 0xff000000;
		m_edgeWidth = 1;
		m_edgeColor.m_argb = 0xff000000;
		m_useAltBgColor = false;
		m_altBgColor1.m_argb = 0x00DDDDDD;
		m_altBgColor2.m_argb = 0x00EEEEEE;
		m_altRings = true;
		m_useLabelStyleAngular = false;
		m_showLabelAngulars = false;
		m_useLabelStyleRadial = false;
		m_startAngle = 0.0;
		m_clockWise = false;

	}

	/**
	 * Writes the tag and a brace block. The count token and layer entries appear only when at
	 * least one layer exists, so a chart with no layers saves as just the tag and an empty {}.
	 */
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
		os.putB(S_CDCHART_CHARTPOLAR);
		os.PutChar('{');

		int nLayerCnt = m_layers.GetLayerCount();
		if (nLayerCnt > 0) {
			os.putToken(S_CDCHART_POLARCHART_LAYERCOUNT, nLayerCnt);
			for (int i = 0; i < nLayerCnt; i++) {
				int nType = m_layers.GetLayer(i).GetType();
				// Line and spline layers get their tag and braces written here. Area and
				// spline-area layers are handed the stream directly, and PolarSplineAreaLayer
				// writes its own tag and braces.
				switch (nType) {
					case PolarLayer.Line: {
						os.putB(S_CDCHART_POLARCHART_LINELAYER);
						os.PutChar('{');
						PolarLineLayer pLineLayer = (PolarLineLayer) m_layers.GetLayer(i);
						pLineLayer._SaveYou(os);
						os.PutChar('}');
					}
					break;
					case PolarLayer.Spline: {
						os.putB(S_CDCHART_POLARCHART_SPLINELAYER);
						os.PutChar('{');
						// A spline layer is a PolarSplineLineLayer, which extends PolarLineLayer,
						// so this cast holds for it.
						PolarLineLayer pLineLayer = (PolarLineLayer) m_layers.GetLayer(i);
						pLineLayer._SaveYou(os);
						os.PutChar('}');
					}
					break;
					case PolarLayer.Area: {
						PolarAreaLayer pAreaLayer = (PolarAreaLayer) m_layers.GetLayer(i);
						pAreaLayer._SaveYou(os);
					}
					break;
					case PolarLayer.SplineArea: {
						PolarSplineAreaLayer pSplineAreaLayer = (PolarSplineAreaLayer) m_layers.GetLayer(i);
						pSplineAreaLayer._SaveYou(os);
					}
					break;
				}
			}

		}

		os.PutChar('}');

	}

	/**
	 * Loops until the stream has no more entries or a header with hash type 0 closes the block.
	 * Only the layer count entry is acted on.
	 */
	public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
		MrdHeader h = new MrdHeader();

		while (Global._Skip(is)) {
			Global._GetHeader(is, h);
			int iType = h.getHashType();
			if (iType == 0)
				break;
			int lLen = h.getSize();

			switch (iType) {
				case 1682: { // layer count
					MrdToken t = Global._GetToken(is, false, lLen);
					int nLayerCnt = t.getInt();
					// For a count of N, reads up to N layer headers, stopping early at end of
					// input or a type-0 header. The list must already hold at least N layers, or
					// GetLayer throws IndexOutOfBoundsException. Each header's type must also
					// match the class of the layer at index i, since that layer is cast and not
					// created.
					if (nLayerCnt > 0) {
						for (int i = 0; i < nLayerCnt; i++) {
							if (Global._Skip(is) == false)
								break;
							Global._GetHeader(is, h);
							iType = h.getHashType();
							if (iType == 0)
								break;
							// layers are restored into the existing entries at the same index
							if (iType == 1683) { // line layer
								PolarLineLayer pLineLayer = (PolarLineLayer) m_layers.GetLayer(i);
								pLineLayer._RestoreYou(is);
							} else if (iType == 1684) { // spline layer
								PolarLineLayer pLineLayer = (PolarLineLayer) m_layers.GetLayer(i);
								pLineLayer._RestoreYou(is);
							} else if (iType == 1685) { // area layer
								PolarAreaLayer pAreaLayer = (PolarAreaLayer) m_layers.GetLayer(i);
								pAreaLayer._RestoreYou(is);
							} else if (iType == 1686) { // spline area layer
								PolarSplineAreaLayer pSplineAreaLayer = (PolarSplineAreaLayer) m_layers.GetLayer(i);
								pSplineAreaLayer._RestoreYou(is);
							}
						}
					}
				}
				break;
				default:
					// Any other header's token is fetched with the flag set to true, and the
					// result is ignored.
					Global._GetToken(is, true, lLen);
					break;
			}
		}

	}

}
