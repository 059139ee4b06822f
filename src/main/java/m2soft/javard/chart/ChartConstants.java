/*
 * Shared constants that chart classes get by implementing this interface, as ChartFont and
 * ChartLayout do. The axis values are single bits meant to be combined with |. Chart types,
 * positions, time steps, legend positions and combine methods are plain numbered choices. The byte
 * arrays are tags written to a DohStreamBuf when saving, and the int R_ values are the header
 * types that restore code switches on while reading back.
 */
package m2soft.javard.chart;

// 여러개 Axis를 같이 선택할 수 있으므로 증가값은 다르게 한다
public interface ChartConstants {
    /**
     * Starting m_fontSize of every ChartFont, and so of the default, label and legend fonts that
     * ChartLayout creates.
     */
    double DEFAULT_FONT_SIZE = 9;

	// x,y 축 관련
    int AXIS_NONE = 0;
    /**
     * Each axis takes its own power of two (1, 2, 4, 8, 16). A new axis needs the next free bit,
     * 32, or masks stop being unambiguous.
     */
    int AXIS_X = 1;
    int AXIS_Y = 2;
    int AXIS_X2 = 4;
    int AXIS_Y2 = 8;
    int AXIS_EX = 16;
    /**
     * X|Y is 3. A mask with only AXIS_X still gives a non-zero (mask & AXIS_XY), so use (mask &
     * AXIS_XY) == AXIS_XY when both axes are required.
     */
    int AXIS_XY = AXIS_X|AXIS_Y;
    /**
     * Covers the four main axes, 1|2|4|8 = 15. AXIS_EX (16) is not part of this mask.
     */
    int AXIS_XYX2Y2 = AXIS_X|AXIS_Y|AXIS_X2|AXIS_Y2;
    
	// 차트 타입
	int PIE_CHART = 0;
	int XY_CHART = 1;
	int FINANCE_CHART = 2;
	int POLAR_CHART = 3;
	int ANGULAR_METER = 4;
	int LINEAR_METER = 5;
	int PYRAMID_CHART = 6;

	/**
	 * The nine positions form a 3x3 grid by value: 7, 8, 9 across the top, 4, 5, 6 through the
	 * middle and 1, 2, 3 along the bottom, each row rising from left to right.
	 */
	int TopLeft = 7;
	int TopCenter = 8;
	int TopRight = 9;
	/**
	 * ChartLayout.SetChartSize uses Left as the default axis position of the linear meter area.
	 */
	int Left = 4;
	int Center = 5;
	int Right = 6;
	int BottomLeft = 1;
	int BottomCenter = 2;
	int BottomRight = 3;
	/**
	 * Top and Bottom equal TopCenter and BottomCenter. One switch cannot list both names of such a
	 * pair as separate cases, because the labels would be duplicates.
	 */
	int Top = 8;
	int Bottom = 2;
    /**
     * These four take 10 to 13, outside the 1 to 9 grid above.
     */
    int TopLeft2 = 10;
    int TopRight2 = 11;
    int BottomLeft2 = 12;
    int BottomRight2 = 13;
	
	/**
	 * These are consecutive values 0 to 7 for one choice, not bit flags, so they are not combined.
	 */
	int StartOfHour = 0;
	int StartOfDay = 1;
	int StartOfWeek = 2;
	int StartOfMonth = 3;
	int StartOfYear = 4;
	int RegularSpacing = 5;
    int AllPass = 6;
    int NonePass = 7;
	
	// 치트 Meter 상수
	double MeterPointerLengthRatio_Default_Angular = 1.0;
	double MeterPointerWidthRatio_Default_Angular = 1.0;
	double MeterPointerLengthRatio_Default_Linear = 0.75;
	double MeterPointerWidthRatio_Default_Linear = 1.0;

	// 범례 위치
	int LEGENDPOS_CUSTOM = 0;
	int LEGENDPOS_LEFT = 1;
	int LEGENDPOS_RIGHT = 2;
	int LEGENDPOS_TOP = 3;
	int LEGENDPOS_BOTTOM = 4;
	int LEGENDPOS_CUSLEFT = 5;
	int LEGENDPOS_CUSRIGHT = 6;
	int LEGENDPOS_CUSTOP = 7;
	int LEGENDPOS_CUSBOTTOM = 8;

	// 여러 데이터를 한 곳에 보여줄때 데이터 합치는 압법 상수
	int DataCombineMethod_Overlay = 0 ; // 윗쪽 데이터가 아래 데이터를 덮는다.(Clear)
	int DataCombineMethod_Stack = 1; // 각각 다 보여준다.
	/**
	 * Depth, Side and Percentage complete the range 0 to 4. The values are exclusive choices, not
	 * flags.
	 */
	int DataCombineMethod_Depth = 2;
	int DataCombineMethod_Side = 3;
	int DataCombineMethod_Percentage = 4;

	/**
	 * These hex ints have the top bit set, so they are negative in Java;
	 * ChartColorType_Transparent is -16777216. Compare them with ==, never with < or >.
	 */
	int ChartColorType_Transparent = 0xFF000000;
	/**
	 * Palette and BackgroundColor have the same value, 0xFFFF0000, so comparing a color type
	 * against one also matches the other.
	 */
	int ChartColorType_Palette = 0xFFFF0000;
	int ChartColorType_BackgroundColor = 0xFFFF0000;
	/**
	 * LineColor, TextColor, DataColor and SameAsMainColor differ from the 0xFFFF0000 base only in
	 * the low bits: 1, 2, 8 and 7.
	 */
	int ChartColorType_LineColor = 0xFFFF0001;
	int ChartColorType_TextColor = 0xFFFF0002;
	int ChartColorType_DataColor = 0xFFFF0008;
	int ChartColorType_SameAsMainColor = 0xFFFF0007;

	/**
	 * Tag byte sequences passed to DohStreamBuf.putB and putToken when saving; ChartLayout writes
	 * S_CDCHART_CHARTLAYOUT ahead of its block. Every implementer shares these same array objects,
	 * so writing into an element changes that tag everywhere.
	 */
	byte[] S_CDCHART_ROOT                     = {40,49,97,58,41}                   /* (1a:), chart Root */;
	byte[] S_CDCHART_CHARTLAYOUT              = {40,49,98,58,41}                   /* (1b:), ChartLayout */;
	byte[] S_CDCHART_CHARTPIE                 = {40,49,99,58,41}                   /* (1c:), Pei Chart */;;
	byte[] S_CDCHART_CHARTFINANCE             = {40,49,100,58}                  /* (1d:), { Financial, Hi-Lo, Candle Strick, */;
	byte[] S_CDCHART_CHARTANGULARMETER        = {40,49,101,58,41}               /* (1e:) */;
	byte[] S_CDCHART_CHARTLINEARMETER         = {40,49,102,58,41}               /* (1f:) */;
	byte[] S_CDCHART_CHARTPOLAR               = {40,49,103,58,41}               /* (1g:) */;
	byte[] S_CDCHART_CHARTXY                  = {40,49,104,58,41}               /* (1h:) */;
	byte[] S_CDCHART_CHARTPYRAMID             = {40,49,105,58,41}               /* (1i:) */;
	byte[] S_CDCHART_XYCHART_XYCHARTLAYER     = {40,49,106,58,41}               /* (1j:) */;
	byte[] S_CDCHART_XYCHART_BARLAYER         = {40,49,107,58,41}               /* (1k:) */;
	byte[] S_CDCHART_XYCHART_LINELAYER        = {40,49,108,58,41}               /* (1l:) */;
	byte[] S_CDCHART_XYCHART_AREALAYER        = {40,49,109,58,41}               /* (1m:) */;
	byte[] S_CDCHART_XYCHART_SCATTERLAYER     = {40,49,110,58,41}               /* (1n:) */;
	byte[] S_CDCHART_XYCHART_BOXWHISKERLAYER  = {40,49,111,58,41}               /* (1o:) */;
	byte[] S_CDCHART_XYCHART_BOXLAYER         = {40,49,112,58,41}               /* (1p:) */;
	byte[] S_CDCHART_XYCHART_HLOCLAYER        = {40,49,113,58,41}               /* (1q:) */;
	byte[] S_CDCHART_XYCHART_GANTTLAYER       = {40,49,114,58,41}               /* (1r:) */;
	byte[] S_CDCHART_XYCHART_CANDLESTICKLAYER = {40,49,115,58,41}               /* (1s:) */;
	byte[] S_CDCHART_CHARTLAYOUT_XYCHARTPA    = {40,49,116,58,41}               /* (1t:) */;
	byte[] S_CDCHART_CHARTLAYOUT_PIECHARTPA   = {40,49,117,58,41}               /* (1u:) */;
	byte[] S_CDCHART_CHARTLAYOUT_POLARCHARTPA = {40,49,118,58,41}               /* (1v:) */;
	byte[] S_CDCHART_CHARTLAYOUT_AGULARMETERPA= {40,49,119,58,41}               /* (1w:) */;
	byte[] S_CDCHART_CHARTLAYOUT_PYRAMIDPA     = {40,49,120,58,41}               /* (1x:) */;
	byte[] S_CDCHART_CHARTLAYOUT_LINEARMETERPA = {40,49,121,58,41}               /* (1y:) */;
	byte[] S_CDCHART_CHARTLAYOUT_FINANCEPA     = {40,49,122,58,41}               /* (1z:) */;

	/**
	 * Property tags for single values inside a block, such as the rounded-corner value that
	 * ChartLayout._SaveYou writes with putToken.
	 */
	byte[] S_CDCHART_CHARTLAYOUT_BACKCOLOR    = {40,50,97,58,41}               /* (2a:) */;
	byte[] S_CDCHART_CHARTLAYOUT_EDGECOLOR    = {40,50,98,58,41}               /* (2b:) */;
	byte[] S_CDCHART_CHARTLAYOUT_FONT         = {40,50,99,58,41}               /* (2c:) */;
	byte[] S_CDCHART_CHARTLAYOUT_RAISEDEFFECT = {40,50,100,58,41}               /* (2d:) */;
	byte[] S_CDCHART_CHARTLAYOUT_DATALABEL_ROUNDEDCORNER = {40,50,101,58,41} /* (2e:) */;
	byte[] S_CDCHART_LINELAYER_LINESTYLE ={40,50,102,58,41} /* (2f:) */;
	byte[] S_CDCHART_AREALAYER_BORDERWIDTH ={40,50,103,58,41} /* (2g:) */;
	byte[] S_CDCHART_AREALAYER_BORDERCOLOR ={40,50,104,58,41} /* (2h:) */;
	byte[] S_CDCHART_AREALAYER_COLORSCOUNT ={40,50,105,58,41} /* (2i:) */;
	byte[] S_CDCHART_AREALAYER_COLOR ={40,50,106,58,41} /* (2j:) */;
	byte[] S_CDCHART_CHARTLAYOUT_PYRAMIDPA_X ={40,50,107,58,41} /* (2k:) */;
	byte[] S_CDCHART_CHARTLAYOUT_PYRAMIDPA_Y ={40,50,108,58,41} /* (2l:) */;
	byte[] S_CDCHART_CHARTLAYOUT_PYRAMIDPA_R ={40,50,109,58,41} /* (2m:) */;
	byte[] S_CDCHART_CHARTLAYOUT_PYRAMIDPA_HEIGHT ={40,50,110,58,41} /* (2n:) */;
	byte[] S_CDCHART_CHARTPYRAMID_CHARTTYPE ={40,50,111,58,41} /* (2o:) */;
	byte[] S_CDCHART_CHARTPYRAMID_3DELEVATION ={40,50,112,58,41} /* (2p:) */;
	byte[] S_CDCHART_CHARTPYRAMID_3DROTATION ={40,50,113,58,41} /* (2q:) */;
	byte[] S_CDCHART_CHARTPYRAMID_LABELPOSITION ={40,50,114,58,41} /* (2r:) */;
	byte[] S_CDCHART_CHARTPYRAMID_JOINLINEWIDTH ={40,50,115,58,41} /* (2s:) */;
	byte[] S_CDCHART_CHARTPYRAMID_LAYERGAP ={40,50,116,58,41} /* (2t:) */;
	byte[] S_CDCHART_CHARTPYRAMID_JOINLINECOLOR ={40,50,117,58,41} /* (2u:) */;
	byte[] S_CDCHART_CHARTPYRAMID_LAYERCOUNT ={40,50,118,58,41} /* (2v:) */;
	byte[] S_CDCHART_CHARTPYRAMID_LAYER ={40,50,119,58,41} /* (2w:) */;
	byte[] S_CDCHART_CHARTPYRAMID_LAYER_COLOR ={40,50,120,58,41} /* (2x:) */;
	byte[] S_CDCHART_CHARTPYRAMID_LAYER_TEXT ={40,50,121,58} /* (2y:) */;
	byte[] S_CDCHART_COLOR_COLORTYPE ={40,50,122,58,41} /* (2z:) */;
	byte[] S_CDCHART_COLOR_ARGB ={40,51,97,58,41} /* (3a:) */;
	byte[] S_CDCHART_COLOR_ANGLE ={40,51,98,58,41} /* (3b:) */;
	byte[] S_CDCHART_COLOR_IMGPATH ={40,51,99,58} /* (3c:) */;
	byte[] S_CDCHART_XYCHART_LAYERCOUNT ={40,51,100,58,41} /* (3d:) */;
	byte[] S_CDCHART_POLARCHART_LAYERCOUNT ={40,51,101,58,41} /* (3e:) */;
	byte[] S_CDCHART_POLARCHART_LINELAYER ={40,51,102,58,41} /* (3f:) */;
	byte[] S_CDCHART_POLARCHART_SPLINELAYER ={40,51,103,58,41} /* (3g:) */;
	byte[] S_CDCHART_POLARCHART_AREALAYER ={40,51,104,58,41} /* (3h;) */;
	byte[] S_CDCHART_POLARCHART_SPLINEAREALAYER ={40,51,105,58,41} /* (3i:) */;
	byte[] S_CDCHART_POLARCHART_LINESTYLE ={40,51,106,58,41} /* (3j:) */;
	byte[] S_CDCHART_XYCHART_BARLAYER_STACKGROUPSTART ={40,51,107,58,41} /* (3k:) */;
	byte[] S_CDCHART_COLOR_IMGDATA ={40,51,108,58} /* (3l:) */;
	byte[] S_CDCHART_XYCHART_SCATTER_EDGECOLOR ={40,51,109,58,41} /* (3m:) */;
	byte[] S_CDCHART_XYCHART_BARLAYER_MOVEBASELINE ={40,51,110,58,41} /* (3n:) */;
	byte[] S_CDCHART_ALLLAYER3D ={40,51,111,58,41} /* (3o:) */;
	byte[] S_CDCHART_LAYERDEPTH ={40,51,112,58,41} /* (3p:) */;
	byte[] S_CDCHART_LAYERZGAP ={40,51,113,58,41} /* (3q:) */;

    /**
     * Header types returned by MrdHeader.getHashType and matched in restore switch statements, as
     * in ChartLayout._RestoreYou. All of them are distinct and non-zero. A header type of 0 ends
     * that read loop, and a repeated value would not compile as two case labels in one switch.
     */
    int R_CDCHART_ROOT                      = 1616/* 1a, chart Root */;
    int R_CDCHART_CHARTLAYOUT               = 1617/* 1b,  */;
    int R_CDCHART_CHARTPIE                  = 1618/* 1c,  */;
    int R_CDCHART_CHARTFINANCE              = 1619/* 1d,  */;
    int R_CDCHART_CHARTANGULARMETER	        = 1620/* 1e,  */;
    int R_CDCHART_CHARTLINEARMETER	        = 1621/* 1f,  */;
    int R_CDCHART_CHARTPOLAR                = 1622/* 1g,  */;
    int R_CDCHART_CHARTXY                   = 1623/* 1h,  */;
    int R_CDCHART_CHARTPYRAMID              = 1624/* 1i,  */;
    int R_CDCHART_XYCHART_XYCHARTLAYER      = 1625/* 1j,  */;
    int R_CDCHART_XYCHART_BARLAYER	        = 1626/* 1k,  */;
    int R_CDCHART_XYCHART_LINELAYER	        = 1627/* 1l,  */;
    int R_CDCHART_XYCHART_AREALAYER	        = 1628/* 1m,  */;
    int R_CDCHART_XYCHART_SCATTERLAYER      = 1629/* 1n,  */;
    int R_CDCHART_XYCHART_BOXWHISKERLAYER   = 1630/* 1o,  */;
    int R_CDCHART_XYCHART_BOXLAYER          = 1631/* 1p,  */;
    int R_CDCHART_XYCHART_HLOCLAYER         = 1632/* 1q,  */;
    int R_CDCHART_XYCHART_GANTTLAYER        = 1633/* 1r,  */;
    int R_CDCHART_XYCHART_CANDLESTICKLAYER  = 1634/* 1s,  */;
    int R_CDCHART_CHARTLAYOUT_XYCHARTPA     = 1635/* 1t,  */;
    int R_CDCHART_CHARTLAYOUT_PIECHARTPA    = 1636/* 1u,  */;
    int R_CDCHART_CHARTLAYOUT_POLARCHARTPA  = 1637/* 1v,  */;
    int R_CDCHART_CHARTLAYOUT_AGULARMETERPA = 1638/* 1w,  */;
    /**
     * When ChartLayout._RestoreYou meets this type, it passes the stream to
     * m_pyramidPA._RestoreYou.
     */
    int R_CDCHART_CHARTLAYOUT_PYRAMIDPA     = 1639/* 1x,  */;
    int R_CDCHART_CHARTLAYOUT_LINEARMETERPA = 1640/* 1y,  */;
    int R_CDCHART_CHARTLAYOUT_FINANCEPA     = 1641/* 1z,  */;
    /**
     * The values run in three consecutive stretches: 1616 to 1641, 1647 to 1672 and 1678 to 1694.
     * A new constant must not reuse any of them.
     */
    int R_CDCHART_CHARTLAYOUT_BACKCOLOR     = 1647/* 2a,  */;
    int R_CDCHART_CHARTLAYOUT_EDGECOLOR     = 1648/* 2b,  */;
    int R_CDCHART_CHARTLAYOUT_FONT          = 1649/* 2c,  */;
    int R_CDCHART_CHARTLAYOUT_RAISEDEFFECT  = 1650/* 2d,  */;
    /**
     * ChartLayout reads this type with Global._GetToken and stores getInt() into m_roundedCorner.
     * It pairs with the S_ tag of the same suffix that _SaveYou writes.
     */
    int R_CDCHART_CHARTLAYOUT_DATALABEL_ROUNDEDCORNER = 1651/* 2e,  */;
    int R_CDCHART_LINELAYER_LINESTYLE       = 1652/* 2f,  */;
    int R_CDCHART_AREALAYER_BORDERWIDTH     = 1653/* 2g,  */;
    int R_CDCHART_AREALAYER_BORDERCOLOR     = 1654/* 2h,  */;
    int R_CDCHART_AREALAYER_COLORSCOUNT     = 1655/* 2i,  */;
    int R_CDCHART_AREALAYER_COLOR           = 1656/* 2j,  */;
    int R_CDCHART_CHARTLAYOUT_PYRAMIDPA_X   = 1657/* 2k,  */;
    int R_CDCHART_CHARTLAYOUT_PYRAMIDPA_Y   = 1658/* 2l,  */;
    int R_CDCHART_CHARTLAYOUT_PYRAMIDPA_R   = 1659/* 2m,  */;
    int R_CDCHART_CHARTLAYOUT_PYRAMIDPA_HEIGHT = 1660/* 2n,  */;
    int R_CDCHART_CHARTPYRAMID_CHARTTYPE    = 1661/* 2o,  */;
    int R_CDCHART_CHARTPYRAMID_3DELEVATION  = 1662/* 2p,  */;
    int R_CDCHART_CHARTPYRAMID_3DROTATION   = 1663/* 2q,  */;
    int R_CDCHART_CHARTPYRAMID_LABELPOSITION= 1664/* 2r,  */;
    int R_CDCHART_CHARTPYRAMID_JOINLINEWIDTH= 1665/* 2s,  */;
    int R_CDCHART_CHARTPYRAMID_LAYERGAP	    = 1666/* 2t,  */;
    int R_CDCHART_CHARTPYRAMID_JOINLINECOLOR= 1667/* 2u,  */;
    int R_CDCHART_CHARTPYRAMID_LAYERCOUNT	= 1668/* 2v,  */;
    int R_CDCHART_CHARTPYRAMID_LAYER	    = 1669/* 2w,  */;
    int R_CDCHART_CHARTPYRAMID_LAYER_COLOR	= 1670/* 2x,  */;
    int R_CDCHART_CHARTPYRAMID_LAYER_TEXT	= 1671/* 2y,  */;
    int R_CDCHART_COLOR_COLORTYPE	        = 1672/* 2z,  */;
    int R_CDCHART_COLOR_ARGB	            = 1678/* 3a,  */;
    int R_CDCHART_COLOR_ANGLE	            = 1679/* 3b,  */;
    int R_CDCHART_COLOR_IMGPATH	            = 1680/* 3c,  */;
    int R_CDCHART_XYCHART_LAYERCOUNT	    = 1681/* 3d,  */;
    int R_CDCHART_POLARCHART_LAYERCOUNT	    = 1682/* 3e,  */;
    int R_CDCHART_POLARCHART_LINELAYER	    = 1683/* 3f,  */;
    int R_CDCHART_POLARCHART_SPLINELAYER    = 1684/* 3g,  */;
    int R_CDCHART_POLARCHART_AREALAYER	    = 1685/* 3h; */;
    int R_CDCHART_POLARCHART_SPLINEAREALAYER= 1686/* 3i,  */;
    int R_CDCHART_POLARCHART_LINESTYLE	    = 1687/* 3j,  */;
    int R_CDCHART_XYCHART_BARLAYER_STACKGROUPSTART = 1688/* 3k,  */;
    int R_CDCHART_COLOR_IMGDATA	= 1689/* 3l,  */;
    int R_CDCHART_XYCHART_SCATTER_EDGECOLOR	= 1690/* 3m,  */;
    int R_CDCHART_XYCHART_BARLAYER_MOVEBASELINE	= 1691/* 3n,  */;
    int R_CDCHART_ALLLAYER3D	= 1692/* 3o,  */;
    int R_CDCHART_LAYERDEPTH	= 1693/* 3p,  */;
    int R_CDCHART_LAYERZGAP	    = 1694/* 3q,  */;

}
