/*
 * Daemon thread that sleeps for the given interval and then calls reportGenerator.OnTimer with its
 * id, repeating until kill sets the stop flag. A zero interval makes run return at once. Any
 * exception from the sleep or the callback is logged through CxLogger and ends the loop.
 */
package m2soft.javard.mrd;

import com.catsoft.annotation.trace.QI_GUID;
import com.catsoft.annotation.trace.QI_Thread;

import m2soft.javard.util.CxLogger;

public class Timer extends Thread {

    // - field ----------------------------------------------------------
    /** stop flag */
    private volatile boolean       stop           = false;
    /** sleep interval passed to Thread.sleep */
    private long                   interval       = 0;
    /** ReportGenerator */
    private ReportGenerator        reportGenerator;

    /**
     * Taken from reportGenerator at construction and read in run only for timer id 3, to pass its
     * guid on.
     */
    private ReportInfo             reportInfo;
    /** timer id */
    private int                    timerId;
    
    // - constructor ----------------------------------------------------
    public Timer (int timerId, long interval, ReportGenerator reportGenerator) {

        // A daemon thread does not keep the JVM running when other threads finish.
        setDaemon(true);
        this.timerId = timerId;
        this.interval = interval;

        if (reportGenerator != null) {
            this.reportGenerator = reportGenerator;
            this.reportInfo      = reportGenerator.getReportInfo();
        }
    }

    // - method ---------------------------------------------------------
    /** kill */
    public void kill() {

        stop = true;

        // Interrupting wakes the sleep at once, and the InterruptedException ends the loop through
        // the catch below; for id 4 the current sleep runs out and OnTimer is called once more
        // before stop is checked.
        if (timerId != 4) interrupt();
    }

    /**
     * @see java.lang.Thread#run()
     */
    @QI_Thread(serviceNodeName = "IdleTimer")
    @Override
    public void run() {

        if (timerId == 3 && reportInfo.guid != null)
            setGUID(reportInfo.guid);
        
        while (!stop && (interval != 0)) {

            try {
                // Sleep comes before the callback, so the first OnTimer call happens one interval
                // after start.
                Thread.sleep(interval);
                if (reportGenerator != null) {
                    reportGenerator.OnTimer(timerId);
                }
            }
            catch (Exception e) {

                CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);

                break;
            }
        }
    }

    @QI_GUID
    public void setGUID(String _guid) {
    }
}
