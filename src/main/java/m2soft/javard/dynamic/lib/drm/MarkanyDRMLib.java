package m2soft.javard.dynamic.lib.drm;

import java.lang.reflect.Method;
import java.net.URLClassLoader;

import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

/**
 * Markany DRM 라이브러리 클래스.
 * <p>
 * Loads the Markany jar named by drmJarName ("libMarkanyMaSaferJava....jar" under Global.jarPath)
 * and hands the export file to it. The entry class is the one the jar is named after, without the
 * "lib" prefix and the version or ".jar" suffix: "libMarkanyMaSaferJava-1.2.jar" gives the class
 * "MarkanyMaSaferJava". Its method applyDrm(String drmParameter, String fileName) applies the DRM
 * to the file in place and answers whether it succeeded. A jar or class that is missing makes the
 * constructor throw, and DrmLib's caller reports the message and deletes the export.
 * </p>
 */
public class MarkanyDRMLib extends m2soft.javard.dynamic.lib.ClassLoader
{
    /**
     * Shared by every instance and created by the first constructor to run, as for the other DRM
     * libraries.
     */
    private static URLClassLoader markanyClassLoader = null;
    private String drmJarName = null;
    private Class<?> drmClass = null;

    public MarkanyDRMLib(String drmJarName) throws Exception
    {
        this.drmJarName = drmJarName;

        synchronized (MarkanyDRMLib.class)
        {
            if (markanyClassLoader == null)
            {
                markanyClassLoader = createClassLoader();
            }
            else
            {
                setClassLoader(markanyClassLoader);
            }
        }

        drmClass = loadClass(getClassName(drmJarName));
    }

    /**
     * "libMarkanyMaSaferJava-1.2.jar" -> "MarkanyMaSaferJava"
     */
    static String getClassName(String drmJarName)
    {
        String name = drmJarName;
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        name = name.substring(slash + 1);
        if (name.startsWith("lib"))
        {
            name = name.substring(3);
        }
        int end = 0;
        while (end < name.length() && Character.isJavaIdentifierPart(name.charAt(end)))
        {
            end++;
        }
        return name.substring(0, end);
    }

    @Override
    public String[] getJarList()
    {
        String[] jarList = { drmJarName };

        return jarList;
    }

    /**
     * export 파일에 Markany drm 을 적용한다.
     *
     * @param drmParameter
     * @param exportFilename
     */
    public boolean applyDrm(String drmParameter, String exportFilename) throws Exception
    {
        LoadedClass drm = new LoadedClass(drmClass);
        Method applyDrm = drm.cls.getMethod("applyDrm", String.class, String.class);

        boolean ret = (Boolean) applyDrm.invoke(drm.obj, drmParameter, exportFilename);
        if (!ret)
        {
            CxLogger.getInstance().MessageBoxRD("[MarkanyDRM.applyDrm] fail : " + exportFilename, Global.msgTitle, 2, null);
        }
        return ret;
    }
}
