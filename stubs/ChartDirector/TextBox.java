// Stand-in for ChartDirector's TextBox (commercial charting library): text with font, colour, alignment and angle.
package ChartDirector;

import java.awt.Dimension;

/**
 * Stores text and style from its setters; size() has the chart measure the text.
 */
public class TextBox extends Box {
	String text, fontName;
	double fontSize, angle;
	int fontColor = Chart.TextColor, alignment;
	boolean vertical;

	TextBox(BaseChart chart, String text, String fontName, double fontSize, int fontColor, int alignment) {
		super(chart);
		this.text = text;
		this.fontName = fontName;
		this.fontSize = fontSize;
		this.fontColor = fontColor;
		this.alignment = alignment;
	}

	@Override
	Dimension size() {
		return chart.measure(this, text);
	}

	public void setAlignment(int a) {
		alignment = a;
	}

	public void setFontAngle(double angle, boolean vertical) {
		this.angle = angle;
		this.vertical = vertical;
	}

	public void setFontColor(int c) {
		fontColor = c;
	}

	public void setFontSize(double s) {
		fontSize = s;
	}

	public void setFontStyle(String font) {
		fontName = font;
	}

	public void setText(String text) {
		this.text = text;
	}
}
