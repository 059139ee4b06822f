/*
 * Holds the settings of an XY chart: grid colours and widths, the plot background, primary and
 * secondary X/Y axes, a list of extra axes and an ordered list of layers. Layers and secondary
 * axes point at axes by reference. Copy and UpdateRelation therefore rebuild those links,
 * resolving each one through its position in the extra-axis list. _SaveYou and _RestoreYou
 * exchange the layer list, per-layer depth and z-gap, and the all-layers-3D flag with a
 * DohStreamBuf. Restoring fills layers that must already sit in m_layers, in the saved order and
 * with matching classes.
 */
package m2soft.javard.chart;

import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;

public class XYChart implements ChartConstants
{
	/**
	 * Values stored in m_backColorType; the constructor starts every chart at BackColor.
	 */
	public static final int BackColor = 0;
	public static final int BackImage = 1;
	public static final int Back4Q = 2;

	ChartColor m_gridColor_MajorHorz = new ChartColor();
	ChartColor m_gridColor_MajorVert = new ChartColor();
	ChartColor m_gridColor_MinorHorz = new ChartColor();
	ChartColor m_gridColor_MinorVert = new ChartColor();
	int m_hMajorWidth;
	int m_vMajorWidth;
	int m_hMinorWidth;
	int m_vMinorWidth;
	ChartColor m_lineColor = new ChartColor();
	int m_lineWidth;
	boolean m_useBackground;
	int m_backColorType;		//BackColor, BackImage, Back4Q
	ChartColor m_edgeColor = new ChartColor();
	ChartColor m_backColor = new ChartColor();
	ChartColor m_backAltColor = new ChartColor();
	String m_backImage;
	ChartColor m_backColor4Q1 = new ChartColor();
	ChartColor m_backColor4Q2 = new ChartColor();
	ChartColor m_backColor4Q3 = new ChartColor();
	ChartColor m_backColor4Q4 = new ChartColor();
	boolean m_swapXY;

    XYChartAxis m_axisX = new XYChartAxis();
    XYChartAxis m_axisY = new XYChartAxis();

    /**
     * Off by default, but m_axisX2 is built anyway, so its alignment and sync flag are already set
     * when the flag is turned on.
     */
    public boolean m_useAxisX2;
    XYChartAxis m_axisX2 = new XYChartAxis();

    public boolean m_useAxisY2;
    XYChartAxis m_axisY2 = new XYChartAxis();

    XYChartAxisMgr m_exAxes = new XYChartAxisMgr();    //the list of extra axes
    public ArrayList<XYChartLayer> m_layers = new ArrayList<XYChartLayer>();    //the list of layers
	boolean m_layer3D;
	boolean m_allLayer3D;
	int m_layerDepth;
	int m_layerZGap;
	boolean m_DisplayOrderDescending;

    // Chart bar width
    public int m_nChartBarWidth;

    public XYChart()
    {
        // In the ChartDirector colour convention a high byte of 0xFF means fully transparent. The
        // vertical major and minor grid lines therefore start hidden, while the horizontal ones
        // are opaque light grey (192,192,192).
        m_gridColor_MajorHorz.m_argb = 0x00C0C0C0; //grey
        m_gridColor_MajorVert.m_argb = 0xFF000000;
        m_gridColor_MinorHorz.m_argb = 0x00C0C0C0; //gray 192,192,192
        m_gridColor_MinorVert.m_argb = 0xFF000000;
        m_hMajorWidth = m_vMajorWidth = m_hMinorWidth = m_vMinorWidth = 1;

        m_lineColor.m_argb = 0x00000000; //black 0,0,0
        m_lineWidth = 1;

        m_useBackground = false;
        m_edgeColor.m_argb = 0x00000000; //black 0,0,0
        m_backColorType = BackColor;
        // A high byte of 0 makes these opaque white, unlike the transparent 0xFFFFFFFF used for
        // label backgrounds in the axis class.
        m_backColor.m_argb = 0xFFFFFF;
        m_backAltColor.m_argb = 0xFFFFFF;
        m_backColor4Q1.m_argb = 0xFFFFFF;
        m_backColor4Q2.m_argb = 0xFFFFFF;
        m_backColor4Q3.m_argb = 0xFFFFFF;
        m_backColor4Q4.m_argb = 0xFFFFFF;

        m_swapXY = false;
        // Layer 3D default
        m_layer3D = false;
        // m_allLayer3D starts true while m_layer3D is false; of the two, only m_allLayer3D is
        // written by _SaveYou, as 1 or 0.
        m_allLayer3D = true;
        m_layerDepth = 0;
        m_layerZGap = 0;

        // Only the primary axes are switched to AutoScale; the secondary axes keep the XYChartAxis
        // default scale type None.
        m_axisX.m_align = 2;
        m_axisX.m_scaleType = XYChartAxis.AutoScale;
        m_axisY.m_align = 4;
        m_axisY.m_scaleType = XYChartAxis.AutoScale;

        m_useAxisX2 = false;
        // The secondary axes differ from each other only in alignment and sync flag (1 for X2, 2
        // for Y2). Their m_syncAxis stays null from the XYChartAxis constructor.
        m_axisX2.m_align = 8;
        m_axisX2.m_syncFlag = 1;

        m_useAxisY2 = false;
        m_axisY2.m_align = 6;
        m_axisY2.m_syncFlag = 2;

        m_nChartBarWidth = 0;
     }

	/**
	 * Takes every field from other by reference, so the colours, axes, extra-axis manager and
	 * layer list are the same objects as other's afterwards. Returns this so the call can be
	 * chained.
	 */
	XYChart Copy(XYChart other)
	{
		m_gridColor_MajorHorz = other.m_gridColor_MajorHorz;
		m_gridColor_MajorVert = other.m_gridColor_MajorVert;
		m_gridColor_MinorHorz = other.m_gridColor_MinorHorz;
		m_gridColor_MinorVert = other.m_gridColor_MinorVert;
		m_hMajorWidth = other.m_hMajorWidth;
		m_vMajorWidth = other.m_vMajorWidth;
		m_hMinorWidth = other.m_hMinorWidth;
		m_vMinorWidth = other.m_vMinorWidth;
		m_lineColor = other.m_lineColor;
		m_lineWidth = other.m_lineWidth;
		m_useBackground = other.m_useBackground;
		m_backColorType = other.m_backColorType;
		m_edgeColor = other.m_edgeColor;
		m_backColor = other.m_backColor;
		m_backAltColor = other.m_backAltColor;
		m_backImage = other.m_backImage;
		m_backColor4Q1 = other.m_backColor4Q1;
		m_backColor4Q2 = other.m_backColor4Q2;
		m_backColor4Q3 = other.m_backColor4Q3;
		m_backColor4Q4 = other.m_backColor4Q4;
		m_swapXY = other.m_swapXY;
		m_axisX = other.m_axisX;
		m_axisY = other.m_axisY;
		m_useAxisX2 = other.m_useAxisX2;
		m_axisX2 = other.m_axisX2;
		m_useAxisY2 = other.m_useAxisY2;
		m_axisY2 = other.m_axisY2;
		m_exAxes = other.m_exAxes;
		m_layers = other.m_layers;
		m_layer3D = other.m_layer3D;
		m_allLayer3D = other.m_allLayer3D;
		m_layerDepth = other.m_layerDepth;
		m_layerZGap = other.m_layerZGap;
        m_nChartBarWidth = other.m_nChartBarWidth;

		//update the layer relationship
		int n = m_layers.size();
		int i;
		// Re-points each layer's Y axis by position: the axis's index in other's extra-axis list
		// selects the axis at the same index here. For example, a layer on other's extra axis 1
		// gets this chart's extra axis 1. An axis not found in that list gives index -1, which
		// GetSafeAxis turns into null.
		for(i = 0; i < n; ++i)
		{
			XYChartLayer layer = m_layers.get(i);
			int axis = other.m_exAxes.GetAxisIndex(layer.m_axisY);
			layer.m_axisY = m_exAxes.GetSafeAxis(axis);
		}

		//update the connection in the default x/y axes
		int axis = other.m_exAxes.GetAxisIndex(m_axisX2.m_syncAxis);
		// The secondary axes' sync targets go through the same index mapping. A target that is not
		// in other's extra-axis list ends up null.
		m_axisX2.m_syncAxis = m_exAxes.GetSafeAxis(axis);
		axis = other.m_exAxes.GetAxisIndex(m_axisY2.m_syncAxis);
		m_axisY2.m_syncAxis = m_exAxes.GetSafeAxis(axis);

		//update the connection among the extra axes
		n = m_exAxes.GetAxisCount();
		// Extra axes can sync to one another, so each of their links is mapped the same way once
		// the list itself has been taken over.
		for(i = 0; i < n; ++i)
		{
			XYChartAxis Axis = m_exAxes.GetAxis(i);
			axis = other.m_exAxes.GetAxisIndex(Axis.m_syncAxis);
			Axis.m_syncAxis = m_exAxes.GetSafeAxis(axis);
		}
		return this;
	}

	//update the axis relation due to the add/remove of the axes
	void UpdateRelation()
	{
		//update the layer relationship
		int n = m_layers.size();
		int i;
		// SafeAxis looks the axis up by reference and returns that same object if it is still in
		// m_exAxes, otherwise null. A layer whose Y axis was removed from m_exAxes thus ends up
		// with null, while links to axes still present are left unchanged.
		for(i = 0; i < n; ++i)
		{
		    XYChartLayer layer = m_layers.get(i);
			layer.m_axisY = m_exAxes.SafeAxis(layer.m_axisY);
		}

		//update the connection in the default x/y axes
		m_axisX2.m_syncAxis = m_exAxes.SafeAxis(m_axisX2.m_syncAxis);
		m_axisY2.m_syncAxis = m_exAxes.SafeAxis(m_axisY2.m_syncAxis);

		//update the connection among the extra axes
		n = m_exAxes.GetAxisCount();
		for(i = 0; i < n; ++i)
		{
            // Covers sync links between extra axes, including links that point at an axis just
            // removed from the list.
            XYChartAxis Axis = m_exAxes.GetAxis(i);
			Axis.m_syncAxis = m_exAxes.SafeAxis(Axis.m_syncAxis);
		}
	}

    /**
     * Writes the tag and '{'. Only if there are layers does it then write the count, each layer's
     * own block in list order, and a depth and z-gap token per layer in that same order. It always
     * finishes with the all-layers-3D flag and '}'. The order matters because _RestoreYou hands
     * depth and z-gap tokens to layers in the order they arrive.
     */
    public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException
    {
        // Save "_tag_"
        os.putB(S_CDCHART_CHARTXY);

        os.PutChar('{');

        // Save Charts
        int nLayerCnt = m_layers.size();
        if (nLayerCnt > 0)
        {
            // Save LayerCount
            os.putToken(S_CDCHART_XYCHART_LAYERCOUNT, nLayerCnt);

            for (int i = 0; i < nLayerCnt; i++)
            {
                // Dispatches on the type code each layer reports, so each subclass writes its own
                // block. The cast relies on m_type matching the layer's concrete class.
                switch (m_layers.get(i).GetType())
                {
                    case XYChartLayer.Bar:
                        XYBarLayer pBarLayer = (XYBarLayer) m_layers.get(i);
                        pBarLayer._SaveYou(os);
                        break;
                    case XYChartLayer.Line:
                        XYLineLayer pLineLayer = (XYLineLayer) m_layers.get(i);
                        pLineLayer._SaveYou(os);
                        break;
                    case XYChartLayer.Scatter:
                        XYScatterLayer pScatterLayer = (XYScatterLayer) m_layers.get(i);
                        pScatterLayer._SaveYou(os);
                        break;
                    case XYChartLayer.Area:
                        XYAreaLayer pAreaLayer = (XYAreaLayer) m_layers.get(i);
                        pAreaLayer._SaveYou(os);
                        break;
                    case XYChartLayer.BoxWhisker:
                        XYBoxWhiskerLayer pBoxWhiskerLayer = (XYBoxWhiskerLayer) m_layers.get(i);
                        pBoxWhiskerLayer._SaveYou(os);
                        break;
                    case XYChartLayer.Box:
                        XYBoxLayer pBoxLayer = (XYBoxLayer) m_layers.get(i);
                        pBoxLayer._SaveYou(os);
                        break;
                    case XYChartLayer.HLOC:
                        XYHLOCLayer pHLOCLayer = (XYHLOCLayer) m_layers.get(i);
                        pHLOCLayer._SaveYou(os);
                        break;
                    case XYChartLayer.Gantt:
                        XYGanttLayer pGanttLayer = (XYGanttLayer) m_layers.get(i);
                        pGanttLayer._SaveYou(os);
                        break;
                    case XYChartLayer.CandleStick:
                        XYCandleStickLayer pCandleStickLayer = (XYCandleStickLayer) m_layers.get(i);
                        pCandleStickLayer._SaveYou(os);
                        break;
                }
            }

            // Save layer depth and zgap
            for (int i = 0; i < nLayerCnt; i++)
            {
                // Depth and z-gap are written as pairs per layer. Two layers, for example, give
                // depth0, zgap0, depth1, zgap1; restoring counts each kind separately, which keeps
                // the pairing.
                XYChartLayer item = m_layers.get(i);
                os.putToken(S_CDCHART_LAYERDEPTH, item.m_layerDepth);
                os.putToken(S_CDCHART_LAYERZGAP, item.m_layerZGap);

            }
        }

        // Save 3D flag
        os.putToken(S_CDCHART_ALLLAYER3D, m_allLayer3D == true ? 1 : 0);

        os.PutChar('}');
    }

    /**
     * Reads header/token pairs until _Skip reports nothing more or a header with hash type 0
     * appears. Headers it does not handle have their token read and dropped, so reading continues
     * at the next header. Layers are not created here: m_layers must already hold, at the same
     * positions, layers whose classes match the saved layer headers, or get(i) or the cast throws.
     */
    public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception
    {
        MrdHeader h = new MrdHeader();
        MrdToken t;
        // Separate counters give the n-th depth token and the n-th z-gap token to layer n,
        // matching the interleaved order written by _SaveYou.
        int _layerDepthIndex = 0;
        int _layerZGapIndex = 0;
        while(Global._Skip(is))
        {
            Global._GetHeader(is, h);
            int iType = h.getHashType();
            if(iType == 0) break;

            int lLen = h.getSize();
            if(iType == 1681) // layer count
            {
                // Restore LayerCount
                t = Global._GetToken(is, false, lLen);
                int nLayerCnt = t.getInt();
                // Reads at most nLayerCnt layer headers. It stops early at the end of input or at
                // a type-0 header and then returns to the outer loop.
                if (nLayerCnt > 0)
                {

                    // Restore all layers
                    for (int i = 0; i < nLayerCnt; i++)
                    {
                        // Skip leading whitespace
                        if(Global._Skip(is) == false) break;

                        Global._GetHeader(is, h);
                        iType = h.getHashType();
                        lLen = h.getSize();
                        if(iType == 0) break;

                        if(iType == 1627) // line layer
                        {
                            // Restores into the existing layer object in place. The set stores
                            // that same reference back, so the list keeps its size and order.
                            XYLineLayer pLineLayer = (XYLineLayer) m_layers.get(i);
                            pLineLayer._RestoreYou(is);
                            m_layers.set(i, pLineLayer);
                        }
                        else if(iType == 1628) // area layer
                        {
                            XYAreaLayer pAreaLayer = (XYAreaLayer) m_layers.get(i);
                            pAreaLayer._RestoreYou(is);
                            m_layers.set(i, pAreaLayer);
                        }
                        else if(iType == 1626) // bar layer
                        {
                            XYBarLayer pBarLayer = (XYBarLayer) m_layers.get(i);
                            pBarLayer._RestoreYou(is);
                            m_layers.set(i, pBarLayer);
                        }
                        else if(iType == 1629) // scatter layer
                        {
                            XYScatterLayer pScatterLayer = (XYScatterLayer) m_layers.get(i);
                            pScatterLayer._RestoreYou(is);
                            m_layers.set(i, pScatterLayer);
                        }
                        else if(iType == 1630) // box-whisker layer
                        {
                            XYBoxWhiskerLayer pBoxWhiskerLayer = (XYBoxWhiskerLayer) m_layers.get(i);
                            pBoxWhiskerLayer._RestoreYou(is);
                            m_layers.set(i, pBoxWhiskerLayer);
                        }
                        else if(iType == 1631) // box layer
                        {
                            XYBoxLayer pBoxLayer = (XYBoxLayer) m_layers.get(i);
                            pBoxLayer._RestoreYou(is);
                            m_layers.set(i, pBoxLayer);
                        }
                        else if(iType == 1632) // HLOC layer
                        {
                            XYHLOCLayer pHLOCLayer = (XYHLOCLayer) m_layers.get(i);
                            pHLOCLayer._RestoreYou(is);
                            m_layers.set(i, pHLOCLayer);
                        }
                        else if(iType == 1633) // gantt layer
                        {
                            XYGanttLayer pGanttLayer = (XYGanttLayer) m_layers.get(i);
                            pGanttLayer._RestoreYou(is);
                            m_layers.set(i, pGanttLayer);
                        }
                        else if(iType == 1634) // candlestick layer
                        {
                            XYCandleStickLayer pCandleStickLayer = (XYCandleStickLayer) m_layers.get(i);
                            pCandleStickLayer._RestoreYou(is);
                            m_layers.set(i, pCandleStickLayer);
                        } else {
                            // A layer header of unknown type has its token dropped, yet it still
                            // uses up slot i, so later layers keep their positions.
                            Global._GetToken(is, true, lLen);
                        }
                    }
                }
            }
            else if(iType == 1692) // all layers 3D
            {
                t = Global._GetToken(is, false, lLen);
                // _SaveYou writes this flag as 1 or 0, and it is read back here as a boolean.
                m_allLayer3D = t.getBoolean();
            }
            else if(iType == 1693) // layer depth
            {
                if( _layerDepthIndex < m_layers.size())
                {
                    // The post-increment hands this depth to the current layer and moves on to the
                    // next layer for the following depth token.
                    XYChartLayer item = m_layers.get(_layerDepthIndex ++);
                    t = Global._GetToken(is, false, lLen);
                    item.m_layerDepth = t.getInt();
                }
            }
            else if(iType == 1694) // layer z gap
            {
                if( _layerZGapIndex < m_layers.size())
                {
                    XYChartLayer item = m_layers.get(_layerZGapIndex++);
                    t = Global._GetToken(is, false, lLen);
                    item.m_layerZGap = t.getInt();
                }
            }
            else
            {
                Global._GetToken(is, true, lLen);
            }
        }
        return;
    }

}
