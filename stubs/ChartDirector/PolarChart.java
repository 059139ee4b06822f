// Stand-in for ChartDirector's PolarChart (commercial charting library): radar-style grid, zones and layers in java.awt.
package ChartDirector;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public class PolarChart extends BaseChart {
	int cx, cy, r, plotBg = Chart.Transparent, plotEdge = Chart.LineColor, plotEdgeWidth = 1;
	boolean polygonGrid, gridOnTop = true, clockwise = true, altRings = true;
	int rGridColor = 0xC0C0C0, rGridWidth = 1, aGridColor = 0xC0C0C0, aGridWidth = 1, alt1 = -1, alt2 = -1;
	double startAngle;
	final AngularAxis angular = new AngularAxis(this);
	final RadialAxis radial = new RadialAxis(this);
	final List<PolarLayer> layers = new ArrayList<>();

	public PolarChart(int width, int height) {
		super(width, height);
		cx = width / 2;
		cy = height / 2;
		r = Math.min(width, height) * 2 / 5;
	}

	private <T extends PolarLayer> T add(T layer) {
		layers.add(layer);
		return layer;
	}

	public PolarLayer addAreaLayer(double[] data, int color, String name) {
		return add(new PolarLayer(this, data, color, name, true, false));
	}

	public PolarLineLayer addLineLayer(double[] data, int color, String name) {
		return add(new PolarLineLayer(this, data, color, name, false));
	}

	public PolarLayer addSplineAreaLayer(double[] data, int color, String name) {
		return add(new PolarLayer(this, data, color, name, true, true));
	}

	public PolarSplineLineLayer addSplineLineLayer(double[] data, int color, String name) {
		return add(new PolarSplineLineLayer(this, data, color, name));
	}

	public AngularAxis angularAxis() {
		return angular;
	}

	public RadialAxis radialAxis() {
		return radial;
	}

	public void setGridColor(int rGridColor, int rGridWidth, int aGridColor, int aGridWidth) {
		this.rGridColor = rGridColor;
		this.rGridWidth = rGridWidth;
		this.aGridColor = aGridColor;
		this.aGridWidth = aGridWidth;
	}

	public void setGridStyle(boolean polygonGrid, boolean gridOnTop) {
		this.polygonGrid = polygonGrid;
		this.gridOnTop = gridOnTop;
	}

	public void setPlotArea(int x, int y, int r) {
		cx = x;
		cy = y;
		this.r = r;
	}

	public void setPlotArea(int x, int y, int r, int bgColor, int edgeColor, int edgeWidth) {
		setPlotArea(x, y, r);
		plotBg = bgColor;
		plotEdge = edgeColor;
		plotEdgeWidth = edgeWidth;
	}

	public void setPlotAreaBg(int bgColor1, int bgColor2, boolean altRings) {
		alt1 = bgColor1;
		alt2 = bgColor2;
		this.altRings = altRings;
	}

	public void setStartAngle(double startAngle, boolean clockwise) {
		this.startAngle = startAngle;
		this.clockwise = clockwise;
	}

	@Override
	List<Key> legendKeys() {
		List<Key> keys = new ArrayList<>();
		for (PolarLayer l : layers)
			if (l.name != null && !l.name.isEmpty())
				keys.add(new Key(l.name, l.color, Double.NaN));
		return keys;
	}

	/** Number of spokes: the angular labels, else the longest data series. */
	int spokes() {
		int n = angular.labels != null ? angular.labels.length : 0;
		for (PolarLayer l : layers)
			n = Math.max(n, l.data.length);
		return Math.max(n, 1);
	}

	Point2D at(double angleDeg, double radius) {
		double a = Math.toRadians(startAngle + (clockwise ? angleDeg : -angleDeg));
		return new Point2D.Double(cx + Math.sin(a) * radius, cy - Math.cos(a) * radius);
	}

	/** Angle of an angular axis value: on its linear scale, else one spoke per unit. */
	double angleOf(double v, int n) {
		return angular.linearSet && angular.hi > angular.lo ? (v - angular.lo) / (angular.hi - angular.lo) * 360 : v * 360 / n;
	}

	double radiusOf(double v) {
		return Math.max(0, XYChart.frac(radial, v)) * r;
	}

	java.awt.Shape ring(double radius, int n) {
		if (!polygonGrid)
			return new Ellipse2D.Double(cx - radius, cy - radius, 2 * radius, 2 * radius);
		Path2D p = new Path2D.Double();
		for (int i = 0; i < n; i++) {
			Point2D q = at(i * 360.0 / n, radius);
			if (i == 0)
				p.moveTo(q.getX(), q.getY());
			else
				p.lineTo(q.getX(), q.getY());
		}
		p.closePath();
		return p;
	}

	@Override
	void drawContent(Graphics2D g) {
		double[] range = {Double.MAX_VALUE, -Double.MAX_VALUE};
		for (PolarLayer l : layers)
			for (double v : l.data)
				XYChart.widen(range, v);
		radial.scale(range[0] <= range[1] ? range : null, true, r);
		int n = spokes();
		fill(g, ring(r, n), plotBg);
		// Rings are always used for the alternating bands here, and altRings is ignored; in
		// ChartDirector, altRings false alternates the colors by sector instead of by ring.
		if (color(alt1) != null && radial.ticks.length > 1)
			for (int i = radial.ticks.length - 1; i > 0; i--) {
				Area band = new Area(ring(radiusOf(radial.ticks[i]), n));
				band.subtract(new Area(ring(radiusOf(radial.ticks[i - 1]), n)));
				fill(g, band, i % 2 == 0 ? alt1 : alt2);
			}
		for (double[] z : radial.zones) {
			Area band = new Area(ring(radiusOf(z[1]), n));
			band.subtract(new Area(ring(radiusOf(z[0]), n)));
			fill(g, band, (int) z[2]);
		}
		for (double[] z : angular.zones) {
			double a0 = angleOf(z[0], n), a1 = angleOf(z[1], n);
			double js = clockwise ? 90 - startAngle - a0 : 90 - startAngle + a0;
			Arc2D arc = new Arc2D.Double(cx - r, cy - r, 2 * r, 2 * r, js, clockwise ? -(a1 - a0) : a1 - a0, Arc2D.PIE);
			fill(g, arc, (int) z[2]);
			stroke(g, arc, (int) z[3], 1);
		}
		if (!gridOnTop)
			drawGrid(g, n);
		for (PolarLayer l : layers) {
			List<Point2D> pts = new ArrayList<>();
			for (int i = 0; i < l.data.length; i++)
				if (!noValue(l.data[i]))
					pts.add(at(i * 360.0 / n, radiusOf(l.data[i])));
			if (pts.isEmpty())
				continue;
			Path2D path = XYChart.path(pts, l.spline ? Layer.SPLINE : Layer.LINE);
			if (l.closeLoop || l.area)
				path.closePath();
			if (l.area)
				fill(g, path, l.color);
			stroke(g, path, l.color, l.lineWidth);
			for (int i = 0, k = 0; i < l.data.length; i++) {
				if (noValue(l.data[i]))
					continue;
				Point2D q = pts.get(k++);
				drawSymbol(g, l.symbol, q.getX(), q.getY(), l.symbolSize, l.symbolFill, l.symbolEdge);
				if (l.labelFormat != null || l.labelStyle != null) {
					final int pi = i;
					TextBox st = l.labelStyle != null ? l.labelStyle : new TextBox(this, null, null, 0, Chart.TextColor, 8);
					String text = format(l.labelFormat == null ? "{value}" : l.labelFormat, l.data[i],
							key -> key.equals("dataSetName") ? l.name : key.equals("label") && angular.labels != null && pi < angular.labels.length ? angular.labels[pi] : null);
					drawText(g, st, text, q.getX() + st.x, q.getY() - 3 + st.y, Chart.BottomCenter);
				}
			}
		}
		if (gridOnTop)
			drawGrid(g, n);
		stroke(g, ring(r, n), plotEdge, plotEdgeWidth);
	}

	void drawGrid(Graphics2D g, int n) {
		for (double t : radial.ticks)
			if (t != radial.min)
				stroke(g, ring(radiusOf(t), n), rGridColor, rGridWidth);
		for (int i = 0; i < n; i++) {
			Point2D q = at(i * 360.0 / n, r);
			stroke(g, new Line2D.Double(cx, cy, q.getX(), q.getY()), aGridColor, aGridWidth);
			if (angular.labels != null && i < angular.labels.length) {
				Point2D lq = at(i * 360.0 / n, r + 6);
				int align = Math.abs(lq.getX() - cx) < 2 ? (lq.getY() < cy ? Chart.BottomCenter : Chart.TopCenter) : lq.getX() > cx ? Chart.Left : Chart.Right;
				drawText(g, angular.labelStyle, angular.labels[i], lq.getX(), lq.getY(), align);
			}
		}
		for (double t : radial.ticks) {
			Point2D q = at(0, radiusOf(t));
			drawText(g, radial.labelStyle, format(radial.labelFormat == null ? "{value}" : radial.labelFormat, t, k -> null), q.getX() + 3, q.getY(), Chart.Left);
		}
	}
}
