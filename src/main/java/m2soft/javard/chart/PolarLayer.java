/*
 * Base class for polar chart layers. It holds the type code and the color, name, width and symbol
 * settings that every layer kind shares. Each new layer gets a seed drawn from one Random shared
 * by all layers. This base leaves m_type at Non for subclass constructors to overwrite, and its
 * save and restore bodies do nothing.
 */
package m2soft.javard.chart;

import java.io.IOException;
import java.util.Random;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.KGlobal;

public class PolarLayer implements ChartConstants {
	public static final int Non=-1;
	public static final int Line=0;
	public static final int Spline=1;
	public static final int Area=2;
	public static final int SplineArea=3;

	public static final Random randomGenerator = new Random();

	public int m_type;
	public ChartColor m_color = new ChartColor();
	public String m_name;
	public int m_width;
	public int m_symbol;
	public int m_symbolSize;
	public ChartColor m_symbolFillColor = new ChartColor();
	public ChartColor m_symbolEdgeColor = new ChartColor();
	public boolean m_useSymbolScale;
	/**
	 * Drawn once per instance at construction; a copy made through clone() keeps the original's
	 * seed.
	 */
	public int m_seed = randomGenerator.nextInt();

	public PolarLayer() {
		m_type = PolarLayer.Non;
		m_color.m_argb = 0x33FF33;
		m_name = "";
		m_width = 2;
		m_symbol = 0;
		m_symbolSize = 11;
		m_symbolFillColor.m_argb = 0xFF3333;
		m_symbolEdgeColor.m_argb = 0x00000000;
		m_useSymbolScale = false;

	}

	public int GetType() {
		return m_type;
	}

	public int GetSeed() {
		return m_seed;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return (PolarLayer)super.clone();
	}
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
	}
	/**
	 * This two-argument form is not the one the subclasses define, so PolarChart casts each layer
	 * to its concrete class before restoring it.
	 */
	public void _RestoreYou(KGlobal AKGlobal,DohStreamBuf is)
		throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
	}
}
