/*
 * Handles one report message at a time. It drops an immediate repeat, keeps an accumulated error
 * text and flag, writes to java.util.logging on the client side, passes the message to CxSSRDLog
 * for the server log, and may show a modeless dialog. process is the single entry point and runs
 * these steps in a fixed order, and the error state it builds lasts until clear is called.
 * setServerSide and setLoggerInfo decide which outputs apply, so they are set before messages
 * arrive.
 */
package m2soft.javard.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.LoggerInfo;
import m2soft.javard.mrd.ReportGenerator;

/**
 * This class is the real implementer of actual logging
 * which will be wrapped by CxLogger class
 *
 */
public class MessageHandler {

    private String lastErrorMessage = "";
    /**
     * Holds the last message passed to process, so an identical message that follows it directly
     * is dropped.
     */
    private String preErrorMessage = null;
    private boolean isError = false;
    private LoggerInfo loggerInfo;
    private boolean isServerSide = false;
    private final String CX_TITLE = "ReportDesigner";


    public void setLoggerInfo(LoggerInfo loggerInfo){

        this.loggerInfo = loggerInfo;

    }

    public int process(int resourceID, String title, int level, Throwable e){

        String message = Global.loadString(resourceID);

        return process(message, title, level, e);
    }

    public int process(String message, String title, int level, Throwable e){

        // A null message, or one equal to the previous one, returns 0 with nothing logged; clear
        // resets the previous message so it can be reported again.
        if(message == null || message.equals(this.preErrorMessage)){
            return 0;
        }
        setPreErrorMessage(message);

        // The text with its line breaks converted is what every later step receives.
        message = setLastErrorMessage(message, level);

        writeConsoleLog(level, message, e);

        writeServerLog(message, level, e);

        return showMessageBox(message, title, level);

    }

    private void setPreErrorMessage(String preErrorMessage){

        this.preErrorMessage = preErrorMessage;

    }

    private String setLastErrorMessage(String message, int level){

        String lineSep = System.getProperty("line.separator");

        if (lineSep != null){
            message = Global.replace(message, '\n', lineSep);
        }

        // levels 1 and 2 are fatal and error
        if (level == 2 || level == 1){
            isError = true;
            // Errors accumulate: after "A" and then "B" at level 2, lastErrorMessage is "A", the
            // line separator, then "B".
            if (lastErrorMessage.length() > 0){
                lastErrorMessage += lineSep;
                lastErrorMessage += message;
            }
            else{
                lastErrorMessage = message;
            }
        }

        return message;
    }

    private void writeConsoleLog(int level, String message, Throwable e){
        // Console logging happens only on the client side; levels 1 and 2 go out as SEVERE, level
        // 4 as WARNING, and every other level as INFO.
        if(!isServerSide){
            if(level == 1 || level == 2){
                Logger.getLogger(CxLogger.class.getName()).log(Level.SEVERE, message, e);
            }
            else if(level == 4){
                Logger.getLogger(CxLogger.class.getName()).log(Level.WARNING, message, e);
            }
            else{
                Logger.getLogger(CxLogger.class.getName()).log(Level.INFO, message, e);
            }
        }
    }

    private void writeServerLog(String message, int level, Throwable e){
        // Always called, but CxSSRDLog drops the message unless the ERS logger was found.
        CxSSRDLog.log(getServerLogMessage(message), e, getServerLogLevel(level));
    }

    private int getServerLogLevel(int level){

        // maps the message level bits to the server log levels
        switch (level){
            case 1:
                return CxSSRDLog.INT_FATAL;
            case 2:
                return CxSSRDLog.INT_ERROR;
            case 4:
                return CxSSRDLog.INT_WARN;
            case 8:
                return CxSSRDLog.INT_INFO;
            case 16:
                return CxSSRDLog.INT_DEBUG;
            case 32:
                return CxSSRDLog.INT_TRACE;
            default:
                return CxSSRDLog.INT_INFO;
        }


    }

    /**
     * Appends the report file name and a trailing comma, so "Bad" with file "a.mrd" gives
     * "Bad,a.mrd," and with no logger info gives "Bad,,,".
     */
    private String getServerLogMessage(String message){

        StringBuilder serverLogMessageBuilder = new StringBuilder();
        serverLogMessageBuilder.append(message);

        if (this.loggerInfo != null){
            serverLogMessageBuilder.append(",");
            serverLogMessageBuilder.append(this.loggerInfo.fileName);
        }
        else{
            serverLogMessageBuilder.append(",,");
        }

        serverLogMessageBuilder.append(",");

        return serverLogMessageBuilder.toString();
    }

    private int showMessageBox(String message, String title, int level){
        if((this.loggerInfo != null) && (!this.isServerSide)){
            // showMessageOpt is a bitmask of the levels to report; when the level's bit is set the
            // result is 1, even if showDlgFlag suppresses the dialog.
            if ((this.loggerInfo.showMessageOpt & level) > 0){

                    if(this.loggerInfo.showDlgFlag != 0){
                        try {
                            // The dbConDlg window is hidden and dropped before the message
                            // appears; a failure here is only logged and does not stop the dialog.
                            if(this.loggerInfo.dbConDlg != null){
                                this.loggerInfo.dbConDlg.setVisible(false);
                                this.loggerInfo.dbConDlg = null;
                            }

                        } catch (Exception ex) {
                            Logger.getLogger(ReportGenerator.class.getName()).log(Level.SEVERE, null, ex);
                        }


                        if(title == null || title.length() == 0)
                            title = CX_TITLE;
                        // cut errorCode
                        if (message.startsWith("ErrorCode -"))
                            message = message.substring(17);

                        Global.showModelessMsgBox(null, message, title, getMessageBoxLevel(level));
                    }

                return 1;
            }
        }

        return 0;

    }

    private int getMessageBoxLevel(int level){

        switch(level){
            case 1:
            case 2:
                return 0;
            case 4:
                return 2;
            default:
                return 1;

        }

    }

    /**
     * Stays true after any level 1 or 2 message until clear is called.
     */
    public boolean isError() {
        return isError;
    }

    public void setServerSide(boolean serverSide) {
        this.isServerSide = serverSide;
    }

    public String getLastErrorMsg(){

        return this.lastErrorMessage;
    }

    public void clear(){

        //Clear error message
        this.isError = false;
        this.lastErrorMessage = "";
        this.preErrorMessage = null;

    }
}
