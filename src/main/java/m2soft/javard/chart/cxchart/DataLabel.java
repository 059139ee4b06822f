/*
 * Data-label settings for a series: whether labels show, their font, and format and formatter
 * strings. The no-argument form starts disabled with a fresh Font and null strings, while the
 * other form stores its arguments as given.
 */
package m2soft.javard.chart.cxchart;

public class DataLabel {
	
	boolean enable = false;
	Font font = new Font();
	String format = null;
	String formatter = null;
	
	public DataLabel(){	format=null;};
	public boolean isEnable() {
		return enable;
	}
	
	public DataLabel(boolean enable, Font font, String format, String formatter){
		this.enable=enable;
		this.font=font;    		
		this.format=format;
		this.formatter=formatter;
	}
	
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	public Font getFont() {
		return font;
	}
	public void setFont(Font font) {
		this.font = font;
	}
	
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public String getFormatter() {
		return this.formatter;
	}
	public void setFormatter(String formatter) {
		this.formatter=formatter;
	}
}
