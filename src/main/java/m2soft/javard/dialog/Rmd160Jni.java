/*
 * Loads the native Rmd160Jni library on construction and forwards strings to its RMDString
 * routine.
 */
package m2soft.javard.dialog;

public class Rmd160Jni {
	public Rmd160Jni() {
		System.loadLibrary("Rmd160Jni");
	}

	private native String RMDString(String str);

	public String toRmd160Str(String pw) {
		return RMDString(pw);
	}
}
