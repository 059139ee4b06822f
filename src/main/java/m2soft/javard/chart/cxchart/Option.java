/*
 * Groups the top-level settings of one chart: the inverted flag, chart, title, the collections of
 * x and y axes, legend and common settings. The constructor passes each of these in once, and they
 * are then read or replaced through getters and setters. The polar grid is the one setting the
 * constructor does not take, so it stays null until setPolarGrid is called.
 */
package m2soft.javard.chart.cxchart;

import java.util.Collection;

public class Option
{
	boolean inverted;
	Chart chart;
	Title title;
	Collection<AxisX> axisX;
	Collection<AxisY> axisY;
	PolarGrid polarGrid = null;
	Legend legend;
	Common common;
	
	public Option(boolean isInverted, Chart chart, Title title, Collection<AxisX> axisX, 
			Collection<AxisY> axisY, Legend legend, Common common)
	{
		this.inverted = isInverted;
		this.chart = chart;
		this.title = title;
		this.axisX = axisX;
		// The axis collections are kept by reference, not copied.
		this.axisY = axisY;		
		this.legend = legend;
		this.common = common;
	}
	
	public boolean isInverted() {
		return inverted;
	}

	public void setInverted(boolean isInverted) {
		this.inverted = isInverted;
	}

	public Chart getChart() {
		return chart;
	}

	public void setChart(Chart chart) {
		this.chart = chart;
	}

	public Title getTitle() {
		return title;
	}

	public void setTitle(Title title) {
		this.title = title;
	}

	public Collection<AxisX> getAxisX() {
		return axisX;
	}

	public void setAxisX(Collection<AxisX> axisX) {
		this.axisX = axisX;
	}

	public Collection<AxisY> getAxisY() {
		return axisY;
	}

	public void setAxisY(Collection<AxisY> axisY) {
		this.axisY = axisY;
	}

	public Legend getLegend() {
		return legend;
	}

	public void setLegend(Legend legend) {
		this.legend = legend;
	}

	public Common getCommon() {
		return common;
	}

	public void setCommon(Common common) {
		this.common = common;
	}

	public PolarGrid getPolarGrid() {
		return polarGrid;
	}

	public void setPolarGrid(PolarGrid polarGrid) {
		this.polarGrid = polarGrid;
	}
	
}
