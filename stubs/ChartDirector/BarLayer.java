// Stand-in for ChartDirector's BarLayer (commercial charting library): bars, side by side, stacked or overlaid.
package ChartDirector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarLayer extends Layer {
	/** Per-bar colours of a one-series layer (empty for the default data colours); null otherwise. */
	int[] barColors;
	String[] barNames;
	final List<Integer> groupStarts = new ArrayList<>();
	final Map<Integer, TextBox> customAggregate = new HashMap<>();
	int barShape, barWidth, minLabelSize;
	double barGap = 0.2, subBarGap = 0.2, baseLine = 0, overlapRatio;

	BarLayer(XYChart chart, int combine) {
		super(chart, BAR);
		this.combine = combine;
	}

	public TextBox addCustomAggregateLabel(int i, String text, String font, double fontSize) {
		TextBox t = new TextBox(chart, text, font, fontSize, Chart.TextColor, Chart.BottomCenter);
		customAggregate.put(i, t);
		return t;
	}

	public void addDataGroup() {
		groupStarts.add(sets.size());
	}

	public void setBarGap(double barGap, double subBarGap) {
		this.barGap = barGap;
		this.subBarGap = subBarGap;
	}

	public void setBarShape(int shape) {
		barShape = shape;
	}

	public void setBarWidth(int width) {
		barWidth = width;
	}

	public void setBaseLine(double baseLine) {
		this.baseLine = baseLine;
	}

	public void setMinLabelSize(int size) {
		minLabelSize = size;
	}

	public void setOverlapRatio(double overlapRatio, boolean firstOnTop) {
		this.overlapRatio = overlapRatio;
	}

	/** Bar columns of a category: each holds the indexes of the data sets drawn in it. */
	List<List<Integer>> columns() {
		List<List<Integer>> cols = new ArrayList<>();
		boolean stacked = combine == Chart.Stack || combine == Chart.Percentage;
		for (int i = 0; i < sets.size(); i++) {
			boolean open = cols.isEmpty() || combine == Chart.Side || (stacked && groupStarts.contains(i) && i > 0);
			if (open)
				cols.add(new ArrayList<>());
			cols.get(cols.size() - 1).add(i);
		}
		return cols;
	}

	boolean stacked() {
		return combine == Chart.Stack || combine == Chart.Percentage;
	}
}
