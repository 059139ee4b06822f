package m2soft.javard.chart;

import java.util.Random;

//
//The base class for all XY layers. It holds the attributes common to all kinds of XY layers;
//derived classes add the attributes unique to each layer type.
//


public class XYChartLayer implements ChartConstants, Cloneable
{
	public final static int Non = -1;
	public final static int Bar = 0;
	public final static int Line = 1;
	public final static int Scatter = 2;
	public final static int Area = 3;
	public final static int BoxWhisker = 4;
	public final static int Box = 5;
	public final static int HLOC = 6;
	public final static int Gantt = 7;
	public final static int CandleStick = 8;
	/**
	 * Shared by all layers; each new layer draws its seed from it once, at construction. A clone
	 * keeps the source's seed.
	 */
	public final static Random randomGenerator = new Random();

	public int m_seed = randomGenerator.nextInt();
	/**
	 * Starts as Non. GetType returns this field, and every type switch in CreateLayer, CloneLayer
	 * and XYChart depends on it.
	 */
	public int m_type = Non;
	public String m_name = "";
	public byte m_axisYFlag = 2;
	public XYChartAxis m_axisY = null;
	public boolean m_showLabel	= false;
	public String m_label	= "{value}";
	public int m_labelAlignment;
	public ChartFont m_labelFont;
	public ChartColor m_labelFontColor = new ChartColor();
	public ChartColor m_labelBackColor = new ChartColor();
	public ChartColor m_labelEdgeColor = new ChartColor();
	public ChartRaisedEffect m_labelRaisedEffect;
	public double m_labelAngle;
	public boolean m_labelAngleVertical;
	public double m_positionX;
	public double m_positionY;
	public int m_layerDepth;
	public int m_layerZGap;

    // ====================================================================
    // Constructor
    // ====================================================================
    public XYChartLayer()
    {
		m_labelAlignment	= 8;
		m_labelFontColor.m_argb	= 0x00000000; //black 0,0,0
		m_labelBackColor.m_argb = 0xFFFFFFFF;
		m_labelEdgeColor.m_argb = 0xFFFFFFFF;
		m_labelAngle				= 0.0;
		m_labelAngleVertical		= false;
		m_positionX	= 0;
		m_positionY	= 0;
    	m_labelFont = new ChartFont();
    	m_labelRaisedEffect = new ChartRaisedEffect();
        m_layerDepth = 0;
        m_layerZGap = 0;
    }

    //
    //Create a Layer object of a specified type.
    //
    //layerType		The type of the layer, one of the layer type constants of this class.
    //workPath		Temporary file path passed to the scatter and area layers.
    //
    //returns
    //The layer object created, or null for an unknown type.
    public static XYChartLayer CreateLayer(int layerType, String workPath)
    {
    	// Stays null for any type without a case, including Non.
    	XYChartLayer layer = null;
    	switch (layerType)
        {
          case Bar:
	         layer = new XYBarLayer();
	         break;
          case HLOC:
	         layer = new XYHLOCLayer();
	         break;
          case Box:
	         layer = new XYBoxLayer();
	         break;
          case CandleStick:
	         layer = new XYCandleStickLayer();
	         break;
          case Gantt:
	         layer = new XYGanttLayer();
	         break;
          case Line:
	         layer = new XYLineLayer();
	         break;
          case Scatter:
        	 layer = new XYScatterLayer(workPath);
	         break;
          case Area:
             layer = new XYAreaLayer(workPath);
	         break;
          case BoxWhisker:
        	 layer = new XYBoxWhiskerLayer();
	         break;
        }
    	return layer;
    }

    //
    //Clone a Layer object. If cloning fails, a new layer of the same type is created instead.
    //
    //returns
    //A shallow copy of the Layer object.
    public static XYChartLayer CloneLayer(XYChartLayer other, String workPath)
    {
    	XYChartLayer to = null;
    	try
    	{
	    	// A null other throws NullPointerException. The cast after clone needs the runtime
	    	// class to match the type code, else ClassCastException.
	    	switch (other.GetType())
	        {
	          case Bar:
	  	         to = (XYBarLayer) other.clone();
	  	         break;
	          case HLOC:
	    	         to = (XYHLOCLayer) other.clone();
	    	         break;
	          case Box:
	    	         to = (XYBoxLayer) other.clone();
	    	         break;
	          case CandleStick:
	    	         to = (XYCandleStickLayer) other.clone();
	    	         break;
	          case Gantt:
	    	         to = (XYGanttLayer) other.clone();
	    	         break;
	          case Line:
	    	         to = (XYLineLayer) other.clone();
	    	         break;
	          case Scatter:
	        	 to = (XYScatterLayer) other.clone();
	  	         break;
	          case Area:
	             to = (XYAreaLayer) other.clone();
	  	         break;
	          case BoxWhisker:
	              to = (XYBoxWhiskerLayer) other.clone();
	  	         break;
	          default:
	        	 // Reached only for codes with no case above; CreateLayer has the same cases, so
	        	 // this branch always yields null.
	        	 to = CreateLayer(other.GetType(), workPath);
	        	 break;
	        }
    	}
    	catch( CloneNotSupportedException ex)
    	{
    		// The fallback layer has default settings; nothing from other carries over.
    		to = CreateLayer(other.GetType(), workPath);
    	}
    	return to;
    }

    //
    //Get the Layer's type.
    //
    //returns
    //The type of the Layer.
    public int GetType()
    {
    	return m_type;
    }

    //
    //Get the Layer's seed.
    //
    //returns
    //The seed of the Layer.
    public int GetSeed()
    {
    	return m_seed;
    }

    /**
     * Overridden so code in this package can clone layers. Object.clone copies fields, so without
     * a subclass override the copy shares m_axisY, fonts, colors and effects with the source.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
    	return super.clone();
    }
}
