package m2soft.javard.util;

import m2soft.ers.common.log.Level;
import m2soft.ers.common.log.logger.LoggerRepository;

/**
 * This class is used for using ERS to log on server side.
 *
 */
public class ERSLog {

    /**
     * All messages go to the "engine" logger; level is an INT_ value from CxSSRDLog.
     */
    public static void log(Object message, int level){
        LoggerRepository.getLogger("engine").log(message,null,Level.getLevel(level));
    }


    public static void log(Object message, Throwable t, int level){
        LoggerRepository.getLogger("engine").log(message,t,Level.getLevel(level));
    }

    /**
     * Compared against INT_ constants by CxSSRDLog.
     */
    public static int getLevel(){
        return LoggerRepository.getLogger("engine").getLevel().toInt();
    }
}
