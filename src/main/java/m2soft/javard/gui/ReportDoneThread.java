/*
 * Polls a report's done flag every 100 ms on its own thread. While the flag is set, it sends
 * message 1232 to the panel's report controller on each pass.
 */
package m2soft.javard.gui;

import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;

public class ReportDoneThread extends Thread implements Constants {

	private ReportInfo ri;

	public ReportDoneThread(ReportInfo reportInfo) {
		if (reportInfo != null) {
			this.ri = reportInfo;
		}
	}

	public void run() {
		// The loop has no exit; an interrupt is logged and polling goes on.
		while (true) {
			if (ri != null) {
				if (ri.isReportDone) {
					try {
						ri.rdPanel.getReportController().sendMessage(1232, 0, 0);
					} catch (Exception ex) {
						CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
					}
				}
			}
			try {
				sleep(100);
			} catch (InterruptedException ex) {
				CxLogger.getInstance().MessageBoxRD(ex.toString(), Global.msgTitle, 32, ex);
			}
		}
	}

}
