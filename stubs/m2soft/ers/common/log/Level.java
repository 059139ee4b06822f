// Stand-in for the ERS server's log Level (compile time only: it must not be on the run-time class path).
package m2soft.ers.common.log;

public class Level {
	private final int level;

	private Level(int level) {
		this.level = level;
	}

	public static Level getLevel(int level) {
		return new Level(level);
	}

	public int toInt() {
		return level;
	}
}
