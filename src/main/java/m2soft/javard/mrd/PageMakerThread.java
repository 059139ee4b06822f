/*
 * Runs report page generation on a daemon thread: run keeps calling the generator's
 * IdleTimeProcessing until kill sets the stop flag or the report info marks the report done. It
 * then does one more processing pass and repaints the panel. Finally it completes the report by
 * calling processReportDone, closing the inform dialog and closing the status dialog, in that
 * order. Exceptions are reported through the logger rather than escaping the thread.
 */
package m2soft.javard.mrd;

import com.catsoft.annotation.trace.QI_GUID;
import com.catsoft.annotation.trace.QI_Thread;

import m2soft.javard.util.CxLogger;

public class PageMakerThread extends Thread implements Constants
{
	/**
	 * Volatile so that a kill() call from another thread is seen by the loop in run.
	 */
	private volatile boolean stop = false;
	private ReportGenerator reportGenerator;
	private ReportInfo reportInfo;

	public PageMakerThread(ReportGenerator reportGenerator)
	{
		setDaemon(true);
		if (reportGenerator != null)
		{
			this.reportGenerator = reportGenerator;
			this.reportInfo = reportGenerator.getReportInfo();
			// A downCpuRate of zero raises this thread to maximum priority; any other value keeps
			// the default priority.
			if (reportInfo.downCpuRate == 0)
				setPriority(MAX_PRIORITY);
		}
	}

	public void kill()
	{
		stop = true;
	}

	public @QI_GUID void setGUID(String _guid){};
	@Override
	@QI_Thread(serviceNodeName="PageMakerThread")
	public void run()
	{
		if(reportInfo.guid != null) setGUID(reportInfo.guid);
		try
		{
			// ====================================================================
			// #. 보고서가 끝나거나 중지될 때까지 IdleTimeProcessing()을 호출하여
			//	   다음 페이지를 계속 진행합니다.
			// ====================================================================
			while (!stop && !reportInfo.isReportDone)
			{
				try
				{
					 reportGenerator.IdleTimeProcessing();
				}
				catch (Exception ex)
				{
					CxLogger.getInstance().MessageBoxRD(ex.toString(),null, 32, ex);
					// An exception ends the loop, but run still falls through to the final pass
					// and the completion steps below.
					break;
				}
			}
			// ====================================================================
			// #. 마지막으로 한 번 더 처리한 뒤 화면을 갱신하고 보고서 완료 처리를 합니다.
			// ====================================================================
			try
			{
				reportGenerator.IdleTimeProcessing();
				reportInfo.rdPanel.repaint();
			}
			catch (Exception ex)
			{
				CxLogger.getInstance().MessageBoxRD(ex.toString(),null, 32, ex);
			}

			reportGenerator.processReportDone();
			reportInfo.closeInformDlg();
			reportGenerator.closeStatusDialog();
		}
		catch (Exception ex)
		{
			CxLogger.getInstance().MessageBoxRD(ex.toString(),null, 32, ex);
		}
	}
}
