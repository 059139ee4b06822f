/*
 * Holds tooltip settings: whether it shows, its font and a format string.
 */
package m2soft.javard.chart.cxchart;

public class Tooltip
{		
	boolean enable;
	Font font;
	String format;

	public Tooltip()
	{		
		this.enable=true;
		this.font= new Font();
	}

/**
 * Leaves font null. The empty constructor instead enables the tooltip and makes a default Font,
 * though it leaves format null.
 */
public Tooltip(boolean enable, String format)
{		
	this.enable= enable;	
	this.format= format;

}

	public boolean isEnable() {
		return enable;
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
}
