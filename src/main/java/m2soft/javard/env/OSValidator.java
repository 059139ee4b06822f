package m2soft.javard.env;

import java.util.Locale;

/**
 * Tells which operating system the viewer runs on, from the os.name system property.
 */
public final class OSValidator {

	private static final String OS = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);

	private OSValidator() {
	}

	public static boolean isWindows() {
		return OS.indexOf("win") >= 0;
	}

	public static boolean isMac() {
		return OS.indexOf("mac") >= 0;
	}

	/**
	 * Linux, AIX and the other Unix systems except Solaris, which isSolaris reports.
	 */
	public static boolean isUnix() {
		return OS.indexOf("nix") >= 0 || OS.indexOf("nux") >= 0 || OS.indexOf("aix") >= 0;
	}

	public static boolean isLinux() {
		return OS.indexOf("linux") >= 0;
	}

	public static boolean isSolaris() {
		return OS.indexOf("sunos") >= 0 || OS.indexOf("solaris") >= 0;
	}
}
