package m2soft.javard.util;

import m2soft.javard.mrd.LoggerInfo;

/**
 * This class is used for logging by different message system,
 * with a handler per thread on server side.
 */
public class CxLogger {
    /**
     * One instance is shared by all callers.
     */
    private static CxLogger cxlogger = null;
    private MessageHandler messageHandler;
    /**
     * Threads started after setLoggerInfo inherit the handler of the thread that started them.
     */
    private InheritableThreadLocal<MessageHandler> threadLocal = new InheritableThreadLocal<>();
    private boolean isServerSide = false;

    /**
     * Will not define in public
     */
    private CxLogger() {

    }

    /**
     * This method will return a single object of this class
     *
     * @return A single object of this CxLogger class
     */
    public static final synchronized CxLogger getInstance() {
        // Created on first call; the method lock keeps concurrent first calls on one instance.
        if (cxlogger == null) {
            synchronized (CxLogger.class) {
                cxlogger = new CxLogger();
            }
        }
        return cxlogger;
    }

    /**
     * This method will define for report preference including
     * whether to show message or not and this log will
     * be placed in which log file.
     *
     * @param loggerInfo LoggerInfo object
     */
    public void setLoggerInfo(LoggerInfo loggerInfo){

        // On server side each thread stores its own handler, so error state and last messages stay
        // per thread; otherwise one handler is shared.
        if(isServerSide){
            MessageHandler messageHandler = new MessageHandler();
            messageHandler.setLoggerInfo(loggerInfo);
            messageHandler.setServerSide(isServerSide);
            threadLocal.set(messageHandler);
        }
        else{
            this.messageHandler = new MessageHandler();
            messageHandler.setLoggerInfo(loggerInfo);
            messageHandler.setServerSide(isServerSide);
        }

    }


    /**
     * Returns the handler's result, or 0 when setLoggerInfo has not run for the current mode and
     * thread.
     */
    public int MessageBoxRD(int resourceID, String title, int level, Throwable e){

        MessageHandler mHandler = getHandler();

        if(mHandler != null){
            return mHandler.process(resourceID, title, level, e);
        }

        return 0;
    }

    public int MessageBoxRD(String message, String title, int level, Throwable e){

        MessageHandler mHandler = getHandler();

        if(mHandler != null){
            return mHandler.process(message, title, level, e);
        }

        return 0;

    }

    public boolean isError(){

        MessageHandler mHandler = getHandler();

        if(mHandler != null){
            return mHandler.isError();
        }

        return false;
    }

    /**
     * Yields "" when no handler has been set.
     */
    public String getLastErrorMsg(){

        MessageHandler mHandler = getHandler();

        if(mHandler != null){
            return mHandler.getLastErrorMsg();
        }

        return "";
    }

    public void clear(){

        MessageHandler mHandler = getHandler();

        if(mHandler != null){
            mHandler.clear();
        }
    }


    /**
     * Call this before setLoggerInfo: it picks where the handler is stored and read, so switching
     * afterwards hides the earlier handler.
     */
    public void setServerSide(boolean serverSide) {
        isServerSide = serverSide;
    }

    /**
     * Null until setLoggerInfo runs in the current mode, or on server side in this thread.
     */
    private MessageHandler getHandler(){
        if(this.isServerSide)
            return this.threadLocal.get();
        else
            return this.messageHandler;
    }


}
