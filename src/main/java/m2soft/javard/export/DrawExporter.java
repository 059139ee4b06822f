/*
 * Renders each page by redrawing its objects onto a Graphics2D and page rectangle that a subclass
 * supplies. Hooks run just before and just after the redraw.
 */
package m2soft.javard.export;

import java.awt.Graphics2D;

import m2soft.javard.gui.HDC;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportGenerator;

public abstract class DrawExporter extends ExporterBase {

	public DrawExporter(final ReportGenerator reportGenerator,
			final String fileName) {
		super(reportGenerator, fileName);
	}

	@Override
	protected void onProcessPage(final KPageMap page, final int pageNumber)
			throws Exception {
		final RECT pageRect = getPageRect(page);
		final Graphics2D graphics2d = getGraphics2D(page);
		// The graphics are wrapped in an HDC, the layout is drawn, and the HDC is installed as the
		// shared DC. The finally block disposes the graphics and restores the DC that setDC
		// returned, even if drawing throws.
		HDC oldDC = null;
		if (graphics2d != null) {
			final HDC hDC = new HDC(graphics2d);
			drawPageLayout(hDC, pageRect);
			oldDC = setDC(hDC);
		}
		try {
			preProcessDraw();
			page._ReDraw(pageRect);
			postProcessDraw(page);
		} finally {
			if (graphics2d != null) {
				graphics2d.dispose();
			}
			setDC(oldDC);
		}
	}

	protected void preProcessDraw() throws Exception {
	}

	protected void postProcessDraw(KPageMap page) throws Exception {
	}

	protected abstract RECT getPageRect(KPageMap page);

	protected abstract Graphics2D getGraphics2D(final KPageMap page);

}
