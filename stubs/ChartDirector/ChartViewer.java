// Stand-in for ChartDirector's ChartViewer (commercial charting library): a JLabel holding the last drawn chart image.
package ChartDirector;

import java.awt.Image;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ChartViewer extends JLabel {
	private Image image;
	private String imageMap;

	public ChartViewer() {
	}

	public void setChart(BaseChart c) {
		image = c == null ? null : c.getDrawArea().img;
		setIcon(image == null ? null : new ImageIcon(image));
	}

	/** The chart's image, a BufferedImage, or null before a chart is set. */
	public Image getImage() {
		return image;
	}

	public void setImageMap(String map) {
		imageMap = map;
	}
}
