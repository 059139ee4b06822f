/*
 * Returns the current time in ms, moved past the last value given out, so two calls within ms 1000
 * return 1000 and 1001.
 */
package m2soft.javard.gui;

public class UniqueMilliSecond {
    private static long lastTime;

    synchronized public static long getUniqueMilliSecond() {
	long currTime = System.currentTimeMillis();
	while (currTime <= lastTime) {
	    currTime += 1;
	}
	lastTime = currTime;
	return lastTime;
    }
}
