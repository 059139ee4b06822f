/*
 * Loads an image-slimming handler class from a jar through one class loader shared by all
 * instances. It finds the class's two slimImage overloads by reflection and exposes them through
 * rsHandler with a fixed ratio. The loader is built on the first construction, under a lock on the
 * class, and reused afterwards. When Global.isSSRD is set, createClassLoader returns null, so each
 * construction tries again and the classes come from the default loader.
 */
package m2soft.javard.dynamic.lib;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URLClassLoader;

    /**
     * Picellus 이미지 압축 jar의 ResizeSlimHandler를 동적으로 로딩한다.
     * 
     * [byte[] slimImage(InputStream, String, float), String slimImage(String, String, float)]
     */
public class PicellUsLib extends ClassLoader {
	private static URLClassLoader picellUsClassLoader = null;

	public Class resizeSlimHandler;
	public Method slimImage;
	public Method slimFileImage;
	public LoadedPicellUsClass rsHandler = null;
	
	/**
	 * Passed as the float argument to both overloads on every call.
	 */
	static final float picellusSlimRatio = 80f;

	public PicellUsLib() throws Exception {
		synchronized (PicellUsLib.class) {
			if (picellUsClassLoader == null) {
				picellUsClassLoader = createClassLoader();
			} else {
				setClassLoader(picellUsClassLoader);
			}
		}

		// Loaded through the shared loader if there is one, otherwise through Class.forName with
		// the default loader.
		resizeSlimHandler = loadClass("wisedigm.picellus.handler.ResizeSlimHandler");
		slimImage = resizeSlimHandler.getDeclaredMethod("slimImage", new Class[] { java.io.InputStream.class, String.class, float.class });
		slimFileImage = resizeSlimHandler.getDeclaredMethod("slimImage", new Class[] { String.class, String.class, float.class });
		
		// Created last, because its superclass constructor instantiates resizeSlimHandler through
		// its public no-argument constructor, so that class must already be loaded.
		rsHandler = new LoadedPicellUsClass();
	}

	@Override
	public String[] getJarList() {
		return new String[] { "picellus_slimmer_20151218.jar" };
	}

	public class LoadedPicellUsClass extends LoadedClass {

		public LoadedPicellUsClass() throws Exception {
			super(resizeSlimHandler);
		}

		public byte[] slimImage(InputStream is, String ext) throws Exception {
			// The ratio is boxed as a Float, Method.invoke unboxes it for the float parameter, and
			// the result is cast to byte[].
			return (byte[]) slimImage.invoke(obj, new Object[] { is, ext, Float.valueOf(picellusSlimRatio) });
		}

		public String slimImage(String srcFilePathname, String destFilePathname) throws Exception {
			return (String) slimFileImage.invoke(obj, new Object[] { srcFilePathname, destFilePathname, Float.valueOf(picellusSlimRatio) });
		}
	}
}
