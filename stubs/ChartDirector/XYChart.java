// Stand-in for ChartDirector's XYChart (commercial charting library): plain java.awt drawing of layers on x/y axes.
package ChartDirector;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws an x/y chart with java.awt: the add methods queue layers, and drawContent runs layout
 * before painting, so axis ranges come from the layers present at draw time. layout picks category
 * or linear x scaling, scales each value axis from range, copies synced axes, and lets xAxis2
 * mirror xAxis unless it is synced or set linear. Painting goes plot area fill, grid, layers
 * clipped to the plot area, marks, data labels, then axes. pt maps data values to pixels and turns
 * the plot when swapXY was called. pointColor and legendKeys share the per-bar and per-box colour
 * rules.
 */
public class XYChart extends BaseChart {
	final PlotArea plotArea = new PlotArea();
	final Axis xAxis = new Axis(this, 2), yAxis = new Axis(this, 4), xAxis2 = new Axis(this, 8), yAxis2 = new Axis(this, 6);
	final List<Axis> extraAxes = new ArrayList<>();
	final List<Layer> layers = new ArrayList<>();
	boolean swapXY, categories;
	int points;

	public XYChart(int width, int height) {
		super(width, height);
		xAxis.used = true;
		yAxis.used = true;
	}

	public PlotArea setPlotArea(int x, int y, int width, int height) {
		return setPlotArea(x, y, width, height, Chart.Transparent, -1, Chart.Transparent);
	}

	public PlotArea setPlotArea(int x, int y, int width, int height, int bgColor, int altBgColor, int edgeColor) {
		plotArea.x = x;
		plotArea.y = y;
		plotArea.w = width;
		plotArea.h = height;
		plotArea.setBackground(bgColor, altBgColor, edgeColor);
		return plotArea;
	}

	private <T extends Layer> T add(T layer) {
		layers.add(layer);
		return layer;
	}

	public AreaLayer addAreaLayer(int combine) {
		return add(new AreaLayer(this, combine));
	}

	public Axis addAxis(int alignment, int offset) {
		Axis a = new Axis(this, alignment);
		a.offset = offset;
		a.used = true;
		extraAxes.add(a);
		return a;
	}

	public BarLayer addBarLayer(int combine) {
		return add(new BarLayer(this, combine));
	}

	public BarLayer addBarLayer(double[] data, int[] colors) {
		return addBarLayer(data, colors, null, 0);
	}

	/** One series whose bars take the given colours (the data colours when null) and legend names. */
	public BarLayer addBarLayer(double[] data, int[] colors, String[] names, int depth) {
		BarLayer l = add(new BarLayer(this, Chart.Overlay));
		l.addDataSet(data, dataColor(0), null);
		l.barColors = colors == null ? new int[0] : colors;
		l.barNames = names;
		l.depth = depth;
		return l;
	}

	public BoxWhiskerLayer addBoxLayer(double[] boxTop, double[] boxBottom, int color, String name) {
		BoxWhiskerLayer l = add(new BoxWhiskerLayer(this, color));
		l.series = new double[][] {boxTop, boxBottom};
		l.addDataSet(boxTop, color, name);
		return l;
	}

	public BoxWhiskerLayer addBoxWhiskerLayer(double[] boxTop, double[] boxBottom) {
		BoxWhiskerLayer l = add(new BoxWhiskerLayer(this, dataColor(layers.size())));
		l.series = new double[][] {boxTop, boxBottom};
		l.addDataSet(boxTop, l.fillColor, null);
		return l;
	}

	public BoxWhiskerLayer addBoxWhiskerLayer(double[] boxTop, double[] boxBottom, double[] max, double[] min, double[] median,
			int fillColor, int whiskerColor) {
		BoxWhiskerLayer l = add(new BoxWhiskerLayer(this, fillColor));
		l.whiskerColor = whiskerColor;
		l.series = new double[][] {boxTop, boxBottom, max, min, median};
		l.addDataSet(boxTop, fillColor, null);
		return l;
	}

	public Layer addCandleStickLayer(double[] high, double[] low, double[] open, double[] close, int riseColor, int fallColor) {
		HLOCLayer l = add(new HLOCLayer(this, Layer.CANDLE));
		l.setColorMethod(2, riseColor, fallColor);
		l.series = new double[][] {high, low, open, close};
		l.addDataSet(close, riseColor, null);
		return l;
	}

	public HLOCLayer addHLOCLayer(double[] high, double[] low, double[] open, double[] close) {
		HLOCLayer l = add(new HLOCLayer(this, Layer.HLOC));
		l.series = new double[][] {high, low, open, close};
		l.addDataSet(close, dataColor(layers.size() - 1), null);
		return l;
	}

	public LineLayer addLineLayer(double[] data, int color, String name) {
		LineLayer l = add(new LineLayer(this, Layer.LINE));
		l.addDataSet(data, color, name);
		return l;
	}

	public ScatterLayer addScatterLayer(double[] xData, double[] yData, String name, int symbol, int size, int fillColor) {
		return addScatterLayer(xData, yData, name, symbol, size, fillColor, fillColor);
	}

	public ScatterLayer addScatterLayer(double[] xData, double[] yData, String name, int symbol, int size, int fillColor, int edgeColor) {
		ScatterLayer l = add(new ScatterLayer(this));
		l.xData = xData;
		l.addDataSet(yData, fillColor, name).setDataSymbol(symbol, size, fillColor, edgeColor);
		return l;
	}

	public SplineLayer addSplineLayer(double[] data, int color, String name) {
		SplineLayer l = add(new SplineLayer(this));
		l.addDataSet(data, color, name);
		return l;
	}

	public StepLineLayer addStepLineLayer(double[] data, int color, String name) {
		StepLineLayer l = add(new StepLineLayer(this));
		l.addDataSet(data, color, name);
		return l;
	}

	/** Kept; the stand-in draws the axes at the plot area edges. */
	public void setAxisAtOrigin(int originMode, int symmetryMode) {
	}

	public void swapXY() {
		swapXY = true;
	}

	public Axis xAxis() {
		return xAxis;
	}

	public Axis xAxis2() {
		return xAxis2;
	}

	public Axis yAxis() {
		return yAxis;
	}

	public Axis yAxis2() {
		return yAxis2;
	}

	@Override
	List<Key> legendKeys() {
		List<Key> keys = new ArrayList<>();
		for (Layer l : layers) {
			String[] names = l instanceof BarLayer ? ((BarLayer) l).barNames : l instanceof BoxWhiskerLayer ? ((BoxWhiskerLayer) l).boxNames : null;
			if (names != null) {
				for (int i = 0; i < names.length; i++)
					if (names[i] != null && !names[i].isEmpty())
						keys.add(new Key(names[i], pointColor(l, l.sets.isEmpty() ? null : l.sets.get(0), i), Double.NaN));
				continue;
			}
			for (DataSet d : l.sets)
				if (d.name != null && !d.name.isEmpty())
					keys.add(new Key(d.name, l.kind == Layer.BOX ? ((BoxWhiskerLayer) l).fillColor : d.color, Double.NaN));
		}
		return keys;
	}

	/** Colour of point i of a data set: per-bar or per-box colours where the layer has them. */
	int pointColor(Layer l, DataSet d, int i) {
		int[] c = l instanceof BarLayer ? ((BarLayer) l).barColors : l instanceof BoxWhiskerLayer ? ((BoxWhiskerLayer) l).boxColors : null;
		if (c != null)
			return c.length == 0 ? dataColor(i) : c[i % c.length];
		return d != null ? d.color : dataColor(0);
	}

	// ---- scales ----

	Axis axisOf(Layer l, DataSet d) {
		return d != null && d.yAxis != null ? d.yAxis : l.yAxis != null ? l.yAxis : yAxis;
	}

	double xOf(Layer l, int i) {
		return l.xData != null && i < l.xData.length ? l.xData[i] : i;
	}

	static void widen(double[] r, double v) {
		if (noValue(v))
			return;
		r[0] = Math.min(r[0], v);
		r[1] = Math.max(r[1], v);
	}

	/** Data range of the values drawn against an axis, or null when there are none. */
	double[] range(Axis a, boolean[] withZero) {
		double[] r = {Double.MAX_VALUE, -Double.MAX_VALUE};
		for (Layer l : layers) {
			if (l.kind == Layer.BOX || l.kind == Layer.HLOC || l.kind == Layer.CANDLE) {
				if (axisOf(l, null) == a)
					for (double[] s : l.series)
						if (s != null)
							for (double v : s)
								widen(r, v);
				continue;
			}
			boolean stacked = l instanceof BarLayer ? ((BarLayer) l).stacked() : l.kind == Layer.AREA && l.combine == Chart.Stack;
			if (l.kind == Layer.BAR || l.kind == Layer.AREA)
				if (l.sets.stream().anyMatch(d -> axisOf(l, d) == a))
					withZero[0] = true;
			if (l.kind == Layer.BAR && l.combine == Chart.Percentage) {
				if (l.sets.stream().anyMatch(d -> axisOf(l, d) == a)) {
					widen(r, 0);
					widen(r, 100);
				}
				continue;
			}
			List<List<Integer>> cols = new ArrayList<>();
			if (l instanceof BarLayer && stacked)
				cols = ((BarLayer) l).columns();
			else
				for (int i = 0; i < l.sets.size(); i++)
					if (stacked && i > 0)
						cols.get(0).add(i);
					else
						cols.add(new ArrayList<>(List.of(i)));
			for (List<Integer> col : cols)
				for (int p = 0; p < l.length(); p++) {
					double pos = 0, neg = 0;
					for (int si : col) {
						DataSet d = l.sets.get(si);
						if (axisOf(l, d) != a || p >= d.data.length || noValue(d.data[p]))
							continue;
						double v = d.data[p];
						if (!stacked)
							widen(r, v);
						else if (v >= 0)
							widen(r, pos += v);
						else
							widen(r, neg += v);
					}
				}
		}
		return r[0] <= r[1] ? r : null;
	}

	void layout() {
		int wx = swapXY ? plotArea.h : plotArea.w, wy = swapXY ? plotArea.w : plotArea.h;
		points = 0;
		boolean anyX = false;
		for (Layer l : layers) {
			points = Math.max(points, l.length());
			anyX |= l.xData != null;
		}
		if (xAxis.labels != null)
			points = Math.max(points, xAxis.labels.length);
		categories = xAxis.labels != null || (!xAxis.linearSet && !anyX);
		if (categories) {
			xAxis.min = -0.5;
			xAxis.max = Math.max(points, 1) - 0.5;
			xAxis.ticks = Axis.ticks(0, points - 1, 1);
		} else {
			double[] r = {Double.MAX_VALUE, -Double.MAX_VALUE};
			for (Layer l : layers)
				for (int i = 0; i < l.length(); i++)
					widen(r, xOf(l, i));
			xAxis.scale(r[0] <= r[1] ? r : null, false, wx);
		}
		List<Axis> values = new ArrayList<>(List.of(yAxis, yAxis2));
		for (Axis a : extraAxes)
			if (a.side == 2 || a.side == 8) {
				a.min = xAxis.min;
				a.max = xAxis.max;
				a.ticks = xAxis.ticks;
			} else
				values.add(a);
		for (Axis a : values) {
			boolean[] zero = {false};
			double[] r = range(a, zero);
			if (r != null || a.linearSet)
				a.used = true;
			a.scale(r, zero[0], wy);
		}
		for (Axis a : List.of(xAxis2, yAxis2, xAxis, yAxis))
			if (a.syncTo != null && a.syncTo != a)
				sync(a);
		for (Axis a : extraAxes)
			if (a.syncTo != null && a.syncTo != a)
				sync(a);
		if (xAxis2.syncTo == null && !xAxis2.linearSet) {
			xAxis2.min = xAxis.min;
			xAxis2.max = xAxis.max;
			xAxis2.ticks = xAxis.ticks;
		}
	}

	static void sync(Axis a) {
		Axis s = a.syncTo;
		a.min = s.min * a.syncSlope;
		a.max = s.max * a.syncSlope;
		a.ticks = new double[s.ticks.length];
		for (int i = 0; i < s.ticks.length; i++)
			a.ticks[i] = s.ticks[i] * a.syncSlope;
		if (a.min > a.max) {
			double t = a.min;
			a.min = a.max;
			a.max = t;
		}
	}

	static double frac(Axis a, double v) {
		double f = a.max == a.min ? 0.5 : (v - a.min) / (a.max - a.min);
		return a.reverse ? 1 - f : f;
	}

	Point2D pt(double x, double y, Axis ya) {
		double fx = frac(xAxis, x), fy = frac(ya, y);
		int l = plotArea.x, t = plotArea.y, w = plotArea.w, h = plotArea.h;
		return swapXY ? new Point2D.Double(l + fy * w, t + h - fx * h) : new Point2D.Double(l + fx * w, t + h - fy * h);
	}

	Rectangle2D rect(double x0, double x1, double y0, double y1, Axis ya) {
		Point2D a = pt(x0, y0, ya), b = pt(x1, y1, ya);
		return new Rectangle2D.Double(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.abs(a.getX() - b.getX()),
				Math.abs(a.getY() - b.getY()));
	}

	/** Width of one point slot in x units. */
	double slot() {
		if (categories)
			return 1;
		double best = (xAxis.max - xAxis.min) / Math.max(2, points + 1);
		for (Layer l : layers)
			if (l.xData != null)
				for (int i = 1; i < l.xData.length; i++) {
					double d = Math.abs(l.xData[i] - l.xData[i - 1]);
					if (d > 0 && !noValue(l.xData[i]) && !noValue(l.xData[i - 1]))
						best = Math.min(best, d);
				}
		return best;
	}

	// ---- drawing ----

	@Override
	void drawContent(Graphics2D g) {
		layout();
		PlotArea p = plotArea;
		Rectangle2D area = new Rectangle2D.Double(p.x, p.y, p.w, p.h);
		if (p.quadrants != null) {
			Point2D o = pt(0, 0, yAxis);
			double ox = Math.max(p.x, Math.min(p.x + p.w, o.getX())), oy = Math.max(p.y, Math.min(p.y + p.h, o.getY()));
			fill(g, new Rectangle2D.Double(ox, p.y, p.x + p.w - ox, oy - p.y), p.quadrants[0]);
			fill(g, new Rectangle2D.Double(p.x, p.y, ox - p.x, oy - p.y), p.quadrants[1]);
			fill(g, new Rectangle2D.Double(p.x, oy, ox - p.x, p.y + p.h - oy), p.quadrants[2]);
			fill(g, new Rectangle2D.Double(ox, oy, p.x + p.w - ox, p.y + p.h - oy), p.quadrants[3]);
		} else {
			fill(g, area, p.bg);
			if (color(p.altBg) != null)
				for (int i = 0; i + 1 < yAxis.ticks.length; i += 2)
					fill(g, rect(xAxis.min, xAxis.max, yAxis.ticks[i], yAxis.ticks[i + 1], yAxis), p.altBg);
		}
		for (double t : yAxis.ticks)
			stroke(g, line(pt(xAxis.min, t, yAxis), pt(xAxis.max, t, yAxis)), p.hGrid, p.hGridWidth);
		for (double t : xAxis.ticks)
			stroke(g, line(pt(t, yAxis.min, yAxis), pt(t, yAxis.max, yAxis)), p.vGrid, p.vGridWidth);
		java.awt.Shape clip = g.getClip();
		g.clip(new Rectangle2D.Double(p.x - 1, p.y - 1, p.w + 2, p.h + 2));
		for (Layer l : layers) {
			if (l instanceof BarLayer)
				drawBars(g, (BarLayer) l);
			else if (l.kind == Layer.AREA)
				drawAreas(g, l);
			else if (l.kind == Layer.BOX)
				drawBoxes(g, (BoxWhiskerLayer) l);
			else if (l.kind == Layer.HLOC || l.kind == Layer.CANDLE)
				drawPrices(g, l);
			else
				drawLines(g, l);
		}
		g.setClip(clip);
		stroke(g, area, p.edge, 1);
		for (Axis a : List.of(yAxis, yAxis2))
			for (Mark m : a.marks) {
				stroke(g, line(pt(xAxis.min, m.value, a), pt(xAxis.max, m.value, a)), m.lineColor, m.lineWidth);
				Point2D e = pt(xAxis.max, m.value, a);
				drawText(g, m, m.text, e.getX() - 2, e.getY() - 1, Chart.BottomRight);
			}
		for (Layer l : layers)
			drawLabels(g, l);
		drawAxis(g, xAxis, swapXY ? 4 : 2, true);
		drawAxis(g, yAxis, swapXY ? 2 : 4, false);
		if (xAxis2.used)
			drawAxis(g, xAxis2, swapXY ? 6 : 8, true);
		if (yAxis2.used)
			drawAxis(g, yAxis2, swapXY ? 8 : 6, false);
		for (Axis a : extraAxes)
			drawAxis(g, a, a.side, a.side == 2 || a.side == 8);
	}

	static Line2D line(Point2D a, Point2D b) {
		return new Line2D.Double(a, b);
	}

	void drawBars(Graphics2D g, BarLayer l) {
		List<List<Integer>> cols = l.columns();
		if (cols.isEmpty())
			return;
		double groupW = groupWidth(l, cols.size());
		double colW = groupW / cols.size();
		for (int p = 0; p < l.length(); p++) {
			if (noValue(xOf(l, p)))
				continue;
			for (int c = 0; c < cols.size(); c++) {
				double x = xOf(l, p) - groupW / 2 + (c + 0.5) * colW, pos = 0, neg = 0, total = 0;
				for (int si : cols.get(c)) {
					DataSet d = l.sets.get(si);
					if (p < d.data.length && !noValue(d.data[p]))
						total += Math.abs(d.data[p]);
				}
				for (int si : cols.get(c)) {
					DataSet d = l.sets.get(si);
					if (p >= d.data.length || noValue(d.data[p]))
						continue;
					Axis a = axisOf(l, d);
					double v = d.data[p], base = Math.max(a.min, Math.min(a.max, l.baseLine));
					if (l.combine == Chart.Percentage)
						v = total == 0 ? 0 : v * 100 / total;
					double v0 = base, v1 = v;
					if (l.stacked()) {
						v0 = v >= 0 ? pos : neg;
						v1 = v0 + v;
						if (v >= 0)
							pos = v1;
						else
							neg = v1;
					}
					Rectangle2D r = rect(x - colW / 2, x + colW / 2, v0, v1, a);
					fill(g, r, pointColor(l, d, p));
					stroke(g, r, l.borderColor, 1);
				}
			}
		}
	}

	/** Width in x units of the bars of one point. */
	double groupWidth(BarLayer l, int columns) {
		return l.barWidth > 0 ? l.barWidth * columns * unitsPerPixel() : slot() * (1 - Math.max(0, Math.min(0.9, l.barGap)));
	}

	double unitsPerPixel() {
		double len = swapXY ? plotArea.h : plotArea.w;
		return len <= 0 ? 0 : (xAxis.max - xAxis.min) / len;
	}

	void drawAreas(Graphics2D g, Layer l) {
		double[] acc = new double[l.length()];
		for (DataSet d : l.sets) {
			Axis a = axisOf(l, d);
			double base = Math.max(a.min, Math.min(a.max, 0));
			Path2D path = new Path2D.Double();
			List<Point2D> lower = new ArrayList<>();
			boolean open = false;
			for (int p = 0; p <= d.data.length; p++) {
				boolean gap = p == d.data.length || noValue(d.data[p]);
				if (gap) {
					if (open) {
						for (int k = lower.size() - 1; k >= 0; k--)
							path.lineTo(lower.get(k).getX(), lower.get(k).getY());
						path.closePath();
						lower.clear();
						open = false;
					}
					continue;
				}
				double v0 = l.combine == Chart.Stack ? acc[p] : base, v1 = l.combine == Chart.Stack ? acc[p] + d.data[p] : d.data[p];
				Point2D top = pt(xOf(l, p), v1, a);
				if (!open)
					path.moveTo(top.getX(), top.getY());
				else
					path.lineTo(top.getX(), top.getY());
				lower.add(pt(xOf(l, p), v0, a));
				open = true;
				if (l.combine == Chart.Stack)
					acc[p] = v1;
			}
			fill(g, path, d.color);
			stroke(g, path, l.borderColor, l.lineWidth);
		}
	}

	void drawLines(Graphics2D g, Layer l) {
		double[] scale = l instanceof ScatterLayer ? ((ScatterLayer) l).symbolScale : null;
		for (DataSet d : l.sets) {
			Axis a = axisOf(l, d);
			List<Point2D> run = new ArrayList<>();
			for (int p = 0; p <= d.data.length; p++) {
				boolean gap = p == d.data.length || noValue(d.data[p]) || noValue(xOf(l, p));
				if (!gap)
					run.add(pt(xOf(l, p), d.data[p], a));
				if ((gap || p == d.data.length - 1) && !run.isEmpty()) {
					if (l.kind != Layer.SCATTER)
						stroke(g, path(run, l.kind), d.color, l.lineWidth);
					run.clear();
				}
			}
			for (int p = 0; p < d.data.length; p++) {
				if (noValue(d.data[p]) || noValue(xOf(l, p)))
					continue;
				Point2D q = pt(xOf(l, p), d.data[p], a);
				double size = scale != null && p < scale.length && !noValue(scale[p]) ? Math.max(2, Math.min(200, scale[p])) : d.symbolSize;
				drawSymbol(g, l.kind == Layer.SCATTER && d.symbol == 0 ? 7 : d.symbol, q.getX(), q.getY(), size, d.symbolFill, d.symbolEdge);
			}
		}
	}

	static Path2D path(List<Point2D> pts, int kind) {
		Path2D path = new Path2D.Double();
		path.moveTo(pts.get(0).getX(), pts.get(0).getY());
		for (int i = 1; i < pts.size(); i++) {
			Point2D a = pts.get(i - 1), b = pts.get(i);
			if (kind == Layer.STEP) {
				path.lineTo(b.getX(), a.getY());
				path.lineTo(b.getX(), b.getY());
			} else if (kind == Layer.SPLINE) {
				Point2D p0 = pts.get(Math.max(0, i - 2)), p3 = pts.get(Math.min(pts.size() - 1, i + 1));
				path.curveTo(a.getX() + (b.getX() - p0.getX()) / 6, a.getY() + (b.getY() - p0.getY()) / 6,
						b.getX() - (p3.getX() - a.getX()) / 6, b.getY() - (p3.getY() - a.getY()) / 6, b.getX(), b.getY());
			} else
				path.lineTo(b.getX(), b.getY());
		}
		return path;
	}

	static double at(double[] s, int i) {
		return s != null && i < s.length ? s[i] : Chart.NoValue;
	}

	void drawBoxes(Graphics2D g, BoxWhiskerLayer l) {
		Axis a = axisOf(l, null);
		double w = slot() * (l.dataGap < 0 ? 1 : 1 - Math.min(0.9, l.dataGap)) / 2;
		for (int p = 0; p < l.length(); p++) {
			double x = xOf(l, p), top = at(l.series[0], p), bottom = at(l.series[1], p);
			if (l.series.length > 2) {
				double max = at(l.series[2], p), min = at(l.series[3], p);
				if (!noValue(max) && !noValue(top))
					stroke(g, line(pt(x, top, a), pt(x, max, a)), l.whiskerColor, 1);
				if (!noValue(min) && !noValue(bottom))
					stroke(g, line(pt(x, bottom, a), pt(x, min, a)), l.whiskerColor, 1);
			}
			if (noValue(top) || noValue(bottom))
				continue;
			Rectangle2D r = rect(x - w, x + w, bottom, top, a);
			fill(g, r, l.boxColors != null ? pointColor(l, null, p) : l.fillColor);
			stroke(g, r, l.whiskerColor, 1);
			double median = l.series.length > 4 ? at(l.series[4], p) : Chart.NoValue;
			if (!noValue(median))
				stroke(g, line(pt(x - w, median, a), pt(x + w, median, a)), l.whiskerColor, 1);
		}
	}

	void drawPrices(Graphics2D g, Layer l) {
		Axis a = axisOf(l, null);
		double w = slot() * 0.3;
		for (int p = 0; p < l.length(); p++) {
			double x = xOf(l, p), hi = at(l.series[0], p), lo = at(l.series[1], p), op = at(l.series[2], p), cl = at(l.series[3], p);
			boolean rise = !noValue(op) && !noValue(cl) && cl >= op;
			int c = l.kind == Layer.CANDLE || ((HLOCLayer) l).colorMethod != 0 ? (rise ? l.riseColor : l.fallColor) : l.sets.get(0).color;
			if (!noValue(hi) && !noValue(lo))
				stroke(g, line(pt(x, lo, a), pt(x, hi, a)), l.kind == Layer.CANDLE ? Chart.LineColor : c, 1);
			if (l.kind == Layer.CANDLE) {
				if (!noValue(op) && !noValue(cl)) {
					Rectangle2D r = rect(x - w, x + w, Math.min(op, cl), Math.max(op, cl), a);
					fill(g, r, c);
					stroke(g, r, Chart.LineColor, 1);
				}
			} else {
				if (!noValue(op))
					stroke(g, line(pt(x - w, op, a), pt(x, op, a)), c, 1);
				if (!noValue(cl))
					stroke(g, line(pt(x, cl, a), pt(x + w, cl, a)), c, 1);
			}
		}
	}

	/** Data labels of every data set that has a label format or style, and aggregate labels of bars. */
	void drawLabels(Graphics2D g, Layer l) {
		List<List<Integer>> cols = l instanceof BarLayer ? ((BarLayer) l).columns() : null;
		double groupW = cols == null || cols.isEmpty() ? 0 : groupWidth((BarLayer) l, cols.size());
		for (int p = 0; p < l.length(); p++) {
			double[] tops = new double[cols == null ? 0 : cols.size()];
			double[] totals = new double[tops.length];
			double[] bottoms = new double[tops.length], sums = new double[tops.length];
			boolean[] drawn = new boolean[tops.length];
			for (int c = 0; c < sums.length; c++)
				for (int si : cols.get(c)) {
					double[] dd = l.sets.get(si).data;
					if (p < dd.length && !noValue(dd[p]))
						sums[c] += Math.abs(dd[p]);
				}
			for (int si = 0; si < l.sets.size(); si++) {
				DataSet d = l.sets.get(si);
				int c = 0;
				if (cols != null)
					for (int k = 0; k < cols.size(); k++)
						if (cols.get(k).contains(si))
							c = k;
				double x = cols == null ? xOf(l, p) : xOf(l, p) - groupW / 2 + (c + 0.5) * groupW / cols.size();
				if (p >= d.data.length || noValue(d.data[p]))
					continue;
				double v = d.data[p], share = cols == null || sums[c] == 0 ? 100 : v * 100 / sums[c];
				double y = cols != null && l.combine == Chart.Percentage ? share : v;
				int align = Chart.BottomCenter;
				if (cols != null && ((BarLayer) l).stacked()) {
					y = (v >= 0 ? tops[c] : bottoms[c]) + y / 2;
					if (v >= 0)
						tops[c] += l.combine == Chart.Percentage ? share : v;
					else
						bottoms[c] += l.combine == Chart.Percentage ? share : v;
					align = Chart.Center;
				} else if (cols != null)
					tops[c] = Math.max(tops[c], v);
				if (cols != null) {
					totals[c] += v;
					drawn[c] = true;
				}
				String fmt = d.labelFormat != null ? d.labelFormat : l.labelFormat;
				TextBox st = d.labelStyle != null ? d.labelStyle : l.labelStyle;
				if (fmt == null && st == null)
					continue;
				final int pi = p;
				final double pct = share;
				String text = format(fmt == null ? "{value}" : fmt, v, k -> k.equals("percent") ? (Object) pct : vars(l, d, k, pi));
				Point2D q = pt(x, y, axisOf(l, d));
				TextBox style = st != null ? st : new TextBox(this, null, null, 0, Chart.TextColor, Chart.TopCenter);
				drawText(g, style, text, q.getX() + style.x, q.getY() + (align == Chart.Center ? 0 : -2) + style.y, align);
			}
			if (cols == null)
				continue;
			BarLayer b = (BarLayer) l;
			for (int c = 0; c < cols.size(); c++) {
				if (!drawn[c])
					continue;
				double x = xOf(l, p) - groupW / 2 + (c + 0.5) * groupW / cols.size();
				Point2D q = pt(x, tops[c], axisOf(l, l.sets.get(cols.get(c).get(0))));
				final int pi = p;
				if (b.aggregateFormat != null || b.aggregateStyle != null) {
					TextBox st = b.aggregateStyle != null ? b.aggregateStyle : new TextBox(this, null, null, 0, Chart.TextColor, 8);
					String text = format(b.aggregateFormat == null ? "{value}" : b.aggregateFormat, totals[c], k -> field(l.fields, k, pi));
					drawText(g, st, text, q.getX(), q.getY() - 2, Chart.BottomCenter);
				}
			}
			TextBox custom = b.customAggregate.get(p);
			if (custom != null && !l.sets.isEmpty()) {
				double top = 0, sum = 0;
				for (int c = 0; c < cols.size(); c++) {
					top = Math.max(top, tops[c]);
					sum += totals[c];
				}
				Point2D q = pt(xOf(l, p), top, axisOf(l, l.sets.get(0)));
				drawText(g, custom, format(custom.text, sum, k -> null), q.getX(), q.getY() - 2, Chart.BottomCenter);
			}
		}
	}

	Object vars(Layer l, DataSet d, String key, int p) {
		switch (key) {
			case "dataSetName":
				return d.name;
			case "label":
			case "xLabel":
				return xAxis.labels != null && p < xAxis.labels.length ? xAxis.labels[p] : xOf(l, p);
			case "x":
				return xOf(l, p);
			default:
				return field(l.fields, key, p);
		}
	}

	/** Draws an axis on the given side of the plot area: line, ticks, labels and title. */
	void drawAxis(Graphics2D g, Axis a, int side, boolean isX) {
		PlotArea p = plotArea;
		boolean horizontal = side == 2 || side == 8;
		int off = extraAxes.contains(a) ? a.offset : 0;
		double base = side == 2 ? p.y + p.h + off : side == 8 ? p.y - off : side == 4 ? p.x - off : p.x + p.w + off;
		double from = horizontal ? p.x : p.y, len = horizontal ? p.w : p.h;
		stroke(g, horizontal ? new Line2D.Double(p.x, base, p.x + p.w, base) : new Line2D.Double(base, p.y, base, p.y + p.h), a.color, a.width);
		int out = side == 2 || side == 6 ? 1 : -1;
		boolean labelled = isX && categories && a.labels != null;
		int extent = 0;
		double[] ticks = labelled ? Axis.ticks(0, a.labels.length - 1, 1) : a.ticks;
		for (int i = 0; i < ticks.length; i++) {
			double f = frac(a, ticks[i]);
			double pos = horizontal ? from + f * len : from + len - f * len;
			if (f < -1e-9 || f > 1 + 1e-9)
				continue;
			stroke(g, horizontal ? new Line2D.Double(pos, base, pos, base + out * a.tickLength) : new Line2D.Double(base, pos,
					base + out * a.tickLength, pos), a.color, 1);
			String text;
			if (labelled) {
				int step = Math.max(1, a.labelStep);
				if ((i - a.labelStepOffset) % step != 0)
					continue;
				text = a.labels[i];
			} else {
				String fmt = a.labelFormat == null || a.labelFormat.isEmpty() ? (a.dateSet ? "{value|yyyy-mm-dd}" : "{value}") : a.labelFormat;
				text = format(fmt, ticks[i], k -> null);
			}
			double gap = a.tickLength + 3;
			int align = side == 2 ? Chart.TopCenter : side == 8 ? Chart.BottomCenter : side == 4 ? Chart.Right : Chart.Left;
			java.awt.Rectangle r = drawText(g, a.labelStyle, text, horizontal ? pos : base + out * gap, horizontal ? base + out * gap : pos, align);
			extent = Math.max(extent, horizontal ? r.height : r.width);
		}
		if (a.title != null) {
			double gap = a.tickLength + 3 + extent + 4 + (a.titleGap > 0 ? a.titleGap : 0);
			java.awt.Dimension d = measure(a.title, a.title.text);
			double mid = from + len / 2;
			if (horizontal)
				drawText(g, a.title, a.title.text, mid, base + out * (gap + d.height / 2.0), Chart.Center);
			else {
				if (a.title.angle == 0)
					a.title.angle = side == 4 ? 90 : 270;
				drawText(g, a.title, a.title.text, base + out * (gap + d.height / 2.0), mid, Chart.Center);
			}
		}
	}
}
