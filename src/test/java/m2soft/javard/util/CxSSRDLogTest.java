package m2soft.javard.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The build compiles a compile-only stand-in of the ERS log classes, and the test class path holds
 * it. CxSSRDLog must still find no ERS system, so logging keeps its own levels.
 */
class CxSSRDLogTest {

	@Test
	void ersStandInDoesNotSwitchLoggingOn() {
		assertTrue(CxSSRDLog.isLoggable(8));
		assertTrue(CxSSRDLog.isLoggable(1));
		assertFalse(CxSSRDLog.isLoggable(16));
		assertFalse(CxSSRDLog.isLoggable(32));
		CxSSRDLog.log("not logged", CxSSRDLog.INT_INFO);
	}
}
