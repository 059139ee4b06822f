// Stand-in for ChartDirector's PieChart (commercial charting library): flat pie or donut sectors with labels, in java.awt.
package ChartDirector;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PieChart extends BaseChart {
	double[] data = new double[0];
	String[] labels = new String[0];
	int cx, cy, r, innerR;
	String labelFormat = "{label} ({percent}%)";
	TextBox labelStyle = new TextBox(this, null, null, 0, Chart.TextColor, Chart.Center);
	int labelLayout, labelPos = 20, sectorStyle, depth;
	double startAngle, angle3D;
	boolean clockwise = true;
	int edgeColor = Chart.Transparent, joinLineColor = Chart.SameAsMainColor;
	final Map<Integer, Sector> sectors = new HashMap<>();

	public PieChart(int width, int height) {
		super(width, height);
		cx = width / 2;
		cy = height / 2;
		r = Math.min(width, height) * 2 / 5;
	}

	public Sector sector(int i) {
		return sectors.computeIfAbsent(i, k -> new Sector());
	}

	/** Kept; the stand-in draws the pie flat. */
	public void set3D(int depth, double angle, boolean shadowMode) {
		this.depth = depth;
		angle3D = angle;
	}

	public void setData(double[] data, String[] labels) {
		this.data = data == null ? new double[0] : data;
		this.labels = labels == null ? new String[0] : labels;
	}

	public void setDonutSize(int x, int y, int r, int r2) {
		cx = x;
		cy = y;
		innerR = Math.min(r, r2);
		this.r = Math.max(r, r2);
	}

	public void setLabelFormat(String format) {
		labelFormat = format;
	}

	public void setLabelLayout(int layoutMethod, int pos) {
		labelLayout = layoutMethod;
		labelPos = pos;
	}

	public TextBox setLabelStyle(String font, double fontSize, int fontColor) {
		labelStyle.fontName = font;
		labelStyle.fontSize = fontSize;
		labelStyle.fontColor = fontColor;
		return labelStyle;
	}

	public void setLineColor(int edgeColor, int joinLineColor) {
		this.edgeColor = edgeColor;
		this.joinLineColor = joinLineColor;
	}

	public void setPieSize(int x, int y, int r) {
		cx = x;
		cy = y;
		this.r = r;
	}

	/**
	 * The style is only stored and never read when drawing, so every sector is filled flat; in
	 * ChartDirector this sets the sector shading.
	 */
	public void setSectorStyle(int style) {
		sectorStyle = style;
	}

	public void setStartAngle(double startAngle, boolean clockwise) {
		this.startAngle = startAngle;
		this.clockwise = clockwise;
	}

	int sectorColor(int i) {
		Sector s = sectors.get(i);
		return s != null && s.color != null ? s.color : dataColor(i);
	}

	String label(int i) {
		return i < labels.length && labels[i] != null ? labels[i] : "";
	}

	double total() {
		double t = 0;
		for (double v : data)
			if (!noValue(v) && v > 0)
				t += v;
		return t;
	}

	@Override
	List<Key> legendKeys() {
		List<Key> keys = new ArrayList<>();
		for (int i = 0; i < data.length; i++)
			keys.add(new Key(label(i), sectorColor(i), data[i]));
		return keys;
	}

	@Override
	void drawContent(Graphics2D g) {
		double total = total();
		if (total <= 0 || r <= 0)
			return;
		double a = startAngle;
		for (int i = 0; i < data.length; i++) {
			double v = data[i];
			if (noValue(v) || v <= 0)
				continue;
			double sweep = v / total * 360, mid = Math.toRadians(a + sweep / 2);
			Sector s = sectors.get(i);
			double ex = s == null || s.explode == 0 ? 0 : s.explode < 0 ? r / 10.0 : s.explode;
			// angles run from 12 o'clock, clockwise unless set otherwise
			double dx = Math.sin(mid) * ex * (clockwise ? 1 : -1), dy = -Math.cos(mid) * ex;
			double javaStart = clockwise ? 90 - a : 90 + a;
			Area shape = new Area(new Arc2D.Double(cx - r + dx, cy - r + dy, 2 * r, 2 * r, javaStart, clockwise ? -sweep : sweep, Arc2D.PIE));
			if (innerR > 0)
				shape.subtract(new Area(new Ellipse2D.Double(cx - innerR + dx, cy - innerR + dy, 2 * innerR, 2 * innerR)));
			fill(g, shape, sectorColor(i));
			stroke(g, shape, edgeColor, 1);
			final int k = i;
			String text = format(labelFormat, v, key -> key.equals("percent") ? (Object) (v * 100 / total)
					: key.equals("label") || key.equals("dataSetName") ? label(k) : field(fields, key, k));
			double sx = Math.sin(mid) * (clockwise ? 1 : -1), sy = -Math.cos(mid);
			double edgeR = r + ex, textR = labelLayout == 0 && labelPos < 0 ? (r + innerR) / 2.0 + ex : edgeR + Math.max(0, labelPos);
			double tx = cx + sx * textR, ty = cy + sy * textR;
			if (labelLayout == 1) {
				tx = sx >= 0 ? cx + r + labelPos + ex : cx - r - labelPos - ex;
			}
			if (labelPos > 0 && !plain(text).trim().isEmpty())
				stroke(g, new Line2D.Double(cx + sx * edgeR, cy + sy * edgeR, tx, ty),
						joinLineColor == Chart.SameAsMainColor ? sectorColor(i) : joinLineColor, 1);
			int align = labelPos < 0 && labelLayout == 0 ? Chart.Center : sx >= 0 ? Chart.Left : Chart.Right;
			drawText(g, labelStyle, text, tx + labelStyle.x, ty + labelStyle.y, align);
			a += sweep;
		}
	}
}
