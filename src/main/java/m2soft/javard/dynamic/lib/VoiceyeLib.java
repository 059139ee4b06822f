/*
 * Wraps a voice-code JNI class that is loaded by reflection from a jar, in a 32-bit or a 64-bit
 * variant chosen by voLibType. init builds or reuses one class loader shared by all instances,
 * loads the matching class, looks up its methods and the loadJNIError field, and then instantiates
 * it as voLib. Callers go through voLib, whose methods take handles as long and narrow them to int
 * for the 32-bit class, so one calling path serves both variants.
 */
package m2soft.javard.dynamic.lib;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLClassLoader;

import m2soft.javard.mrd.Global;

/**
 * Voiceye JNI jar(32bit / 64bit)를 동적으로 로딩하는 ClassLoader 클래스
 */
public class VoiceyeLib extends ClassLoader {
	/**
	 * Only the first instance builds this loader; later instances reuse it whatever jar name they
	 * were given, so the first jar name decides which jar is loaded. While Global.isSSRD is set,
	 * it stays null and the default loader is used.
	 */
	private static URLClassLoader classLoader = null;
	
	byte voLibType = 0;// 1:64bit, 그 외:32bit
	
	private String jarName = null;

	public Class vERVMakerJNI;
	public Method setVoiceCodeLanguage;	
	public Method createObject;
	public Method releaseObject;
	public Method addText;
	public Method createVoiceCodeArray;
	public Method getLastError;
	public Field loadJNIError;

	/**
	 * Plain int constants exposed to callers; nothing in this class compares against them.
	 */
	public static final int VRM_SUCCESS = 10000;
	public static final int VE_LANG_KOREAN = 1;
	public static final int VE_LANG_ENGLISH = 2;
	
	public LoadedVoiceyeClass voLib = null;
	
	public VoiceyeLib(byte voType) throws Exception {
		voLibType = voType;
		if (voType == 1) {
			//64bit
			init("VERVMakerJNI64.jar");
		} else {
			//32bit
			init("VERVMakerJNI.jar");
		}
	}
	
	/**
	 * The jar name can be anything, but voType still picks the class name and the method
	 * signatures, so the two must match.
	 */
	public VoiceyeLib(byte voType, String voiceyeJarName) throws Exception {
		voLibType = voType;
		init(voiceyeJarName);
	}
	
	private final void init(String voiceyeJarName) throws Exception {
		// Set before createClassLoader, which reads it through getJarList.
		this.jarName = voiceyeJarName;
		if (!Global.isSSRD) {
			synchronized (VoiceyeLib.class) {
				if (classLoader == null) {
					classLoader = createClassLoader();
				} else {
					setClassLoader(classLoader);
				}
			}
		}
		
		if (voLibType == 1) {
			vERVMakerJNI = loadClass("com.voiceye.VERVMakerJNI64");
		} else {
			vERVMakerJNI = loadClass("com.voiceye.VERVMakerJNI");
		}

		// These two methods have the same signature in both variants; only the methods that take a
		// handle differ.
		setVoiceCodeLanguage = vERVMakerJNI.getDeclaredMethod("VMSetVoiceCodeLanguage", new Class[] { Integer.TYPE });
		createObject = vERVMakerJNI.getDeclaredMethod("VMCreateObject");

		if (voLibType == 1) {
			// 64bit
			releaseObject = vERVMakerJNI.getDeclaredMethod("VMReleaseObject", new Class[] { java.lang.Long.TYPE });
			addText = vERVMakerJNI.getDeclaredMethod("VMAddText", new Class[] { java.lang.Long.TYPE, String.class, String.class });
			createVoiceCodeArray = vERVMakerJNI.getDeclaredMethod("VMCreateVoiceCodeArray", new Class[] { java.lang.Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE });
			getLastError = vERVMakerJNI.getDeclaredMethod("VMGetLastError", new Class[] { java.lang.Long.TYPE });
		} else {
			// 32bit
			releaseObject = vERVMakerJNI.getDeclaredMethod("VMReleaseObject", new Class[] { java.lang.Integer.TYPE });
			addText = vERVMakerJNI.getDeclaredMethod("VMAddText", new Class[] { java.lang.Integer.TYPE, String.class, String.class });
			createVoiceCodeArray = vERVMakerJNI.getDeclaredMethod("VMCreateVoiceCodeArray", new Class[] { java.lang.Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE });
			getLastError = vERVMakerJNI.getDeclaredMethod("VMGetLastError", new Class[] { java.lang.Integer.TYPE });
		}
		// Reflection handle for the class's loadJNIError field, read by loadJNIError().
		loadJNIError = vERVMakerJNI.getDeclaredField("loadJNIError");

		// Built last, because its constructor instantiates vERVMakerJNI through its public
		// no-argument constructor.
		voLib = new LoadedVoiceyeClass();
	}

	@Override
	public String[] getJarList() {
		return new String[] { jarName };
	}

	public class LoadedVoiceyeClass extends LoadedClass {

		public LoadedVoiceyeClass() throws Exception {
			super(vERVMakerJNI);
		}
		
		public int setVoiceCodeLanguage(int voiceCodeLanguage) throws Exception {
			// invoke boxes the int argument and unboxes it for the call, and the Integer result is
			// unboxed on return.
			return (Integer) setVoiceCodeLanguage.invoke(obj, new Object[] { voiceCodeLanguage });
		}

		/**
		 * Casts the result to Long, which suits the 64-bit class; createObjectx86 casts to Integer
		 * for the 32-bit class, and calling the one that does not match the result type throws
		 * ClassCastException.
		 */
		public long createObject() throws Exception {
			return ((Long) createObject.invoke(obj)).longValue();
		}
		
		public int createObjectx86() throws Exception {
			return ((Integer) createObject.invoke(obj)).intValue();
		}

		public void releaseObject(long handle) throws Exception {
			// The 32-bit class expects an int handle, so the long is narrowed; a handle from
			// createObjectx86 that was widened to long narrows back to the same value, e.g. 5 to
			// 5L to 5.
			if (voLibType == 1) {
				// 64bit
				releaseObject.invoke(obj, handle);
			} else {
				// 32bit
				releaseObject.invoke(obj, (int) handle);
			}
		}

		public int addText(long handle, String name, String value) throws Exception {
			if (voLibType == 1) {
				// 64bit
				return (Integer) addText.invoke(obj, handle, name, value);
			} else {
				// 32bit
				return (Integer) addText.invoke(obj, (int) handle, name, value);
			}
		}

		public byte[] createVoiceCodeArray(long handle, String docName, int pageNumber, int pageCount, String pageTitle, int notiMsgYN, int jointSealFlag) throws Exception {
			if (voLibType == 1) {
				// 64bit
				return (byte[]) createVoiceCodeArray.invoke(obj, handle, docName, pageNumber, pageCount, pageTitle, notiMsgYN, jointSealFlag);
			} else {
				// 32bit
				return (byte[]) createVoiceCodeArray.invoke(obj, (int) handle, docName, pageNumber, pageCount, pageTitle, notiMsgYN, jointSealFlag);
			}
		}

		public int getLastError(long handle) throws Exception {
			if (voLibType == 1) {
				// 64bit
				return (Integer) getLastError.invoke(obj, handle);
			} else {
				// 32bit
				return (Integer) getLastError.invoke(obj, (int) handle);
			}

		}

		public boolean loadJNIError() throws Exception {
			// Reads the field from the loaded instance as a primitive boolean; the Boolean cast
			// only boxes it and unboxes it again.
			return (Boolean) loadJNIError.getBoolean(obj);
		}
	}
}
