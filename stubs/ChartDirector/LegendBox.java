// Stand-in for ChartDirector's LegendBox (commercial charting library): the legend keys of a chart in a box.
package ChartDirector;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class LegendBox extends TextBox {
	final boolean verticalLayout;
	final List<BaseChart.Key> extraKeys = new ArrayList<>();

	LegendBox(BaseChart chart, int x, int y, boolean vertical, String font, double fontSize) {
		super(chart, "{dataSetName}", font, fontSize, Chart.TextColor, Chart.TopLeft);
		this.x = x;
		this.y = y;
		verticalLayout = vertical;
	}

	public void addKey(String text, int color) {
		extraKeys.add(new BaseChart.Key(text, color, Double.NaN));
	}

	@Override
	Dimension size() {
		return chart.legendSize(this);
	}
}
