/*
 * Forwards server-side log messages to the ERS logger when its classes are on the classpath, and
 * otherwise drops them. A static initializer probes for the ERS classes once and caches the result
 * and the configured ERS level, which the log methods and isLoggable then read.
 */
package m2soft.javard.util;

/**
 * This is the wrapper class for logging on server side.
 * This wrapper class will use reflection to detect ERS system.
 * If ERS system was found, it will log using ERS system,
 * otherwise it will do nothing.
 *
 */

public class CxSSRDLog {

    public static final int INT_TRACE = 1;
    public static final int INT_DEBUG = 2;
    public static final int INT_INFO = 3;
    public static final int INT_WARN = 4;
    public static final int INT_ERROR = 5;
    public static final int INT_FATAL = 6;

    /**
     * Set only by the static initializer; while it is false the log methods never call ERSLog.
     */
    private static boolean findERS = false;

    private static  int logLevel = 999;

    static {
        // Any exception from the class probes, or from reading the ERS level, leaves findERS
        // false.
        try {
            Class.forName("m2soft.ers.common.log.logger.Logger");
            Class LevelClass = Class.forName("m2soft.ers.common.log.Level");
            LevelClass.getDeclaredMethod("getLevel",Integer.TYPE);
            findERS = true;
            logLevel = ERSLog.getLevel();
        }
        catch(Exception e){
            findERS = false;
        }
    }

    public static void log(Object message, int level){
        if(findERS){
            ERSLog.log(message,level);
        }
    }

    public static void log(Object message, Throwable t, int level){
        if(findERS){
            ERSLog.log(message,t,level);
        }
    }

    public static boolean isLoggable(int level){
        if(findERS){
            // Maps the message level bits onto the INT_ constants and compares them with the
            // configured level; for example, bit 4 with an ERS level of 3 gives 3 <= INT_WARN, so
            // the result is true.
            switch(level){
                case 32:
                     return logLevel <= CxSSRDLog.INT_TRACE;
                case 16:
                    return logLevel <= CxSSRDLog.INT_DEBUG;
                case 8:
                    return logLevel <= CxSSRDLog.INT_INFO;
                case 4:
                    return logLevel <= CxSSRDLog.INT_WARN;
                case 2:
                    return logLevel <= CxSSRDLog.INT_ERROR;
                case 1:
                    return logLevel <= CxSSRDLog.INT_FATAL;
                default:
                    return logLevel <= CxSSRDLog.INT_INFO;
            }
        }
        else{
            // Without ERS, level values up to 8 count as loggable, so 8 gives true and 16 or 32
            // give false.
            return level <=8;
        }
    }
}
