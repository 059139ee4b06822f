/*
 * Checked exception with a fixed default message or a caller-supplied one.
 */
package m2soft.javard.model;

public class CancelReportException extends Exception {
    public CancelReportException() {
        super("Cancel Report Exception");
    }

    public CancelReportException(String strMsg) {
        super(strMsg);
    }
}
