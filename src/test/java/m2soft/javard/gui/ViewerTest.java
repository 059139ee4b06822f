package m2soft.javard.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import m2soft.javard.MrdFixture;
import m2soft.javard.mrd.ReportGenerator;

/**
 * The viewer's page navigation and zoom on a two-page report, through the calls the applet page
 * and the tool bar make (RdCtrl, RDPanel). The window itself needs a screen (RdBox asks it for
 * its resolution), so the panel here is the server-side one, as ServerSideRD builds it.
 */
class ViewerTest {

	@TempDir
	File dir;

	RDPanel panel;
	RdCtrl ctl;

	@BeforeEach
	void openTwoPages() throws Exception {
		ReportGenerator rg = MrdFixture.generator();
		File mrd = MrdFixture.write(new File(dir, "two.mrd"), "", MrdFixture.page(rg, MrdFixture.text(rg, 500, 500, 3000, 800, "First")),
				MrdFixture.page(rg, MrdFixture.text(rg, 500, 500, 3000, 800, "Second")));
		panel = rg.getReportInfo().rdPanel;
		ctl = new RdCtrl(panel);
		ctl.ApplyLicense("0.0.0.0");
		ctl.FileOpen(mrd.getPath(), "/rwait /rmessageboxshow [0]");
	}

	@Test
	void pageButtonsMoveThroughTheReportAndStopAtItsEnds() throws Exception {
		assertEquals(2, ctl.GetTotalPageNo());
		ctl.NextPage();
		assertEquals(2, ctl.getCurrentPageNo());
		assertEquals(1, panel.reportInfo.displayPage);
		ctl.NextPage();
		assertEquals(2, ctl.getCurrentPageNo());
		ctl.FirstPage();
		assertEquals(1, ctl.getCurrentPageNo());
		ctl.PrevPage();
		assertEquals(1, ctl.getCurrentPageNo());
	}

	@Test
	void goPageRefusesAPagePastTheLast() throws Exception {
		assertFalse(panel.goPage(3));
		assertEquals(1, ctl.getCurrentPageNo());
		assertTrue(panel.goPage(2));
		assertEquals(2, ctl.getCurrentPageNo());
	}

	@Test
	void zoomStepsByTenSizesTheScrollAreaAndStopsAboveTheMinimum() throws Exception {
		ctl.ZoomIn();
		assertEquals(110, panel.getZoomPercent());
		// (page width + 250) in 1/1000 inch at the panel's dpi, times the zoom
		int w = panel.documentInfo.PageRect.right - panel.documentInfo.PageRect.left + 250;
		assertEquals((int) (w * RDPanel.dpi / 1000 * 1.1f), panel.getPreferredSize().width);
		panel.setScale(60);
		ctl.ZoomOut();
		assertEquals(50, panel.getZoomPercent());
		ctl.ZoomOut();
		assertEquals(50, panel.getZoomPercent());
	}
}
