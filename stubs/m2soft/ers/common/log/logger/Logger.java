// Stand-in for the ERS server's Logger (compile time only: it must not be on the run-time class path).
package m2soft.ers.common.log.logger;

import m2soft.ers.common.log.Level;

public interface Logger {
	void log(Object message, Throwable t, Level level);

	Level getLevel();
}
