/*
 * Applies Fasoo packaging to an exported file by loading com.fasoo.adk.packager.WorkPackager
 * through a class loader shared by all instances and invoking its methods by reflection. The
 * constructor prepares the loader and resolves that class. applyDrm then parses the '@'-separated
 * parameters into a FasooDrmParam, builds a WorkPackager, and runs the support check, overwrite
 * setting, packaging and optional rights in that order. Every WorkPackager call reads the fields
 * of fasooDrmParam, so setParam must run before any of them. Failures at the parameter, support
 * and packaging steps show a message box and return false.
 */
package m2soft.javard.dynamic.lib.drm;

import java.lang.reflect.Method;
import java.net.URLClassLoader;

import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

/**
 * Fasoo DRM 라이브러리 클래스.
 * <p>
 * - Fasoo API
 * </p>
 * <ul>
 * <li>IsSupportFile</li>
 * <li>DoPackagingFsn2</li>
 * <li>AddRightsFsn</li>
 * <li>getLastErrorStr</li>
 * <li>getLastErrorNum</li>
 * </ul>
 */
public class FasooDrmLib extends m2soft.javard.dynamic.lib.ClassLoader
{
    private Class<?> workPackagerClass = null;
    private FasooDrmParam fasooDrmParam = null;
    /**
     * Built only while still null, so a later instance reuses the existing loader even when it was
     * constructed with a different jar name.
     */
    private static URLClassLoader fasooClassLoader = null;
    private String drmJarName = null;

    /**
     * @throws Exception
     */
    public FasooDrmLib() throws Exception
    {
        drmJarName = "fasoo-jni-2.8.1u.jar";

        // Locking on the class keeps two threads constructing at once from each building a loader
        // and overwriting the shared field.
        synchronized (FasooDrmLib.class)
        {
            if (fasooClassLoader == null)
            {
                fasooClassLoader = createClassLoader();
            }
            else
            {
                setClassLoader(fasooClassLoader);
            }
        }

        workPackagerClass = loadClass("com.fasoo.adk.packager.WorkPackager");
    }

    /**
     * @param drmJarName
     * @throws Exception
     */
    public FasooDrmLib(String drmJarName) throws Exception
    {
        this.drmJarName = drmJarName;

        synchronized (FasooDrmLib.class)
        {
            if (fasooClassLoader == null)
            {
                fasooClassLoader = createClassLoader();
            }
            else
            {
                setClassLoader(fasooClassLoader);
            }
        }

        // Resolved after the loader is in place; every WorkPackager created from this instance
        // wraps this class.
        workPackagerClass = loadClass("com.fasoo.adk.packager.WorkPackager");
    }

    @Override
    public String[] getJarList()
    {
        // Exposes only this instance's jar name to the parent loader class, which declares this
        // method.
        String[] jarList = { drmJarName };

        return jarList;
    }

    /**
     * export 파일에 Fasoo drm 을 적용한다.
     *
     * @param drmParameter
     * @param exportFilename
     * @param drmParameter2
     */
    public boolean applyDrm(String drmParameter, String exportFilename, String drmParameter2) throws Exception
    {
        boolean ret = false;

        // setParam fails when the first parameter has fewer than five '@' fields; in that case no
        // WorkPackager is created and the loaded message is shown.
        ret = setParam(drmParameter, drmParameter2);

        if (!ret)
        {
            CxLogger.getInstance().MessageBoxRD("[FasooDRM] " + Global.loadString(20045), Global.msgTitle,
                    2, null);
        }
        else
        {
            WorkPackager workPackager = newWorkPackager();

            ret = workPackager.isSupportFile(exportFilename);

            if (!ret)
            {
                CxLogger.getInstance().MessageBoxRD("[FasooDRM.isSupportFile] error code : " +workPackager.getLastErrorNum() + " / error : "+workPackager.getLastErrorStr(),
                        Global.msgTitle, 2, null);
            }
            else
            {
                // The same path is passed as both source and target to packaging and rights, so
                // the overwrite flag lets the protected file replace the export in place.
                workPackager.setOverWriteFlag(true);

                // Packaging runs only when the first parameter field is exactly "3"; for any other
                // value a supported file returns true without being packaged.
                if (fasooDrmParam.useFasooDRM.equals("3"))
                {
                    ret = workPackager.doPackagingFsn2(exportFilename);

                    if (!ret)
                    {
                        CxLogger.getInstance().MessageBoxRD("[FasooDRM.doPackagingFsn2] error code : " +workPackager.getLastErrorNum() + " / "+workPackager.getLastErrorStr(),
                                Global.msgTitle, 2, null);
                    }
                    else if (fasooDrmParam.targetType != null)
                    {
                        // targetType is set only when the second parameter split into four fields.
                        // Here the message depends on getLastErrorNum being nonzero rather than on
                        // the returned boolean, which becomes the method's result.
                        ret = workPackager.addRightsFsn(exportFilename);

                        if (workPackager.getLastErrorNum() != 0)
                        {
                            CxLogger.getInstance().MessageBoxRD("[FasooDRM.addRightsFsn] error code : " +workPackager.getLastErrorNum() + " / "+workPackager.getLastErrorStr(),
                                    Global.msgTitle, 2, null);
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * 설정
     *
     * @param param
     * @param param2
     */
    private boolean setParam(String param, String param2)
    {
        // A fresh object on each call keeps target fields from a previous call from surviving when
        // drmParameter2 is null, since setParam then leaves them untouched.
        fasooDrmParam = new FasooDrmParam();

        return fasooDrmParam.setParam(param, param2);
    }

    /**
     * WorkPackager 객체 생성
     *
     * @exception Exception
     * @return WorkPackager : WorkPackager 객체
     */
    public WorkPackager newWorkPackager() throws Exception
    {
        return this.new WorkPackager();
    }

    public class WorkPackager extends LoadedClass
    {
        public WorkPackager() throws Exception
        {
            // The cls and obj used by the methods below come from LoadedClass, built around the
            // class resolved by the outer constructor.
            super(workPackagerClass);
        }

        public boolean isSupportFile(String sourceFile) throws Exception
        {
            // Each wrapper looks up the target method by name and exact parameter types on every
            // call, then invokes it on obj.
            Method isSupportFile = cls.getDeclaredMethod("IsSupportFile", String.class, String.class, String.class);

            return (Boolean) isSupportFile.invoke(obj, fasooDrmParam.homeDir, fasooDrmParam.serverID, sourceFile);
        }

        public void setOverWriteFlag(boolean overWriteFlag) throws Exception
        {
            Method setOverWriteFlag = cls.getDeclaredMethod("setOverWriteFlag", boolean.class);

            setOverWriteFlag.invoke(obj, overWriteFlag);
        }

        public boolean doPackagingFsn2(String sourceFile) throws Exception
        {
            Method doPackagingFsn2 = cls.getDeclaredMethod("DoPackagingFsn2", String.class, String.class, String.class,
                    String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                    String.class, String.class, String.class, String.class, String.class, String.class);

            // Sixteen String arguments: the export path fills three slots, and the writer, owner
            // and securityLevel fields are null when the first parameter had too few fields.
            return (Boolean) doPackagingFsn2.invoke(obj, fasooDrmParam.homeDir, fasooDrmParam.serverID, sourceFile,
                    sourceFile, sourceFile, fasooDrmParam.userID, fasooDrmParam.userName, fasooDrmParam.writerID,
                    fasooDrmParam.writerName, fasooDrmParam.writerDeptCode, fasooDrmParam.writerDeptName,
                    fasooDrmParam.ownerID, fasooDrmParam.ownerName, fasooDrmParam.ownerDeptCode,
                    fasooDrmParam.ownerDeptName, fasooDrmParam.securityLevel);
        }

        public boolean addRightsFsn(String sourceFile) throws Exception
        {
            Method addRightsFsn = cls.getDeclaredMethod("AddRightsFsn", String.class, String.class, String.class,
                    String.class, String.class, String.class, String.class, String.class);

            return (Boolean) addRightsFsn.invoke(obj, fasooDrmParam.homeDir, fasooDrmParam.serverID, sourceFile,
                    sourceFile, fasooDrmParam.targetType, fasooDrmParam.targetID, fasooDrmParam.targetName,
                    fasooDrmParam.rights);

        }

        public String getLastErrorStr() throws Exception
        {
            Method getLastErrorStr = cls.getDeclaredMethod("getLastErrorStr");

            return (String) getLastErrorStr.invoke(obj);
        }

        public int getLastErrorNum() throws Exception
        {
            Method getLastErrorNum = cls.getDeclaredMethod("getLastErrorNum");

            // The reflected result is unboxed to int; a null result would throw
            // NullPointerException.
            return (Integer) getLastErrorNum.invoke(obj);
        }

    }

    /**
     * FasooDRM 파라미터 Object Class
     */
    public class FasooDrmParam
    {
        public String useFasooDRM;
        public String homeDir;
        public String serverID;
        public String userID;
        public String userName;
        public String writerID;
        public String writerName;
        public String writerDeptCode;
        public String writerDeptName;
        public String ownerID;
        public String ownerName;
        public String ownerDeptCode;
        public String ownerDeptName;
        public String securityLevel;
        public String targetType;
        public String targetID;
        public String targetName;
        public String rights;

        /**
         * Drm Param 파싱
         *
         * @param param
         *            : '@' 로 구분된 Drm 정보
         * @param param2
         *            : '@' 로 구분된 권한 정보
         */
        public boolean setParam(String param, String param2)
        {
            // String.split drops trailing empty fields, so "3@h@s@u@n@@" yields five elements, not
            // seven. For example, "3@dir@srv@id@name" sets the five required fields and leaves
            // writerID through securityLevel null; fields after the fourteenth are ignored.
            String[] tempArr = param.split("@");

            if (tempArr.length < 5)
            {
                return false;
            }

            useFasooDRM = tempArr[0];
            homeDir = tempArr[1];
            serverID = tempArr[2];
            userID = tempArr[3];
            userName = tempArr[4];

            if (tempArr.length >= 6)
            {
                writerID = tempArr[5];
            }
            else
            {
                writerID = null;
            }

            if (tempArr.length >= 7)
            {
                writerName = tempArr[6];
            }
            else
            {
                writerName = null;
            }

            if (tempArr.length >= 8)
            {
                writerDeptCode = tempArr[7];
            }
            else
            {
                writerDeptCode = null;
            }

            if (tempArr.length >= 9)
            {
                writerDeptName = tempArr[8];
            }
            else
            {
                writerDeptName = null;
            }

            if (tempArr.length >= 10)
            {
                ownerID = tempArr[9];
            }
            else
            {
                ownerID = null;
            }

            if (tempArr.length >= 11)
            {
                ownerName = tempArr[10];
            }
            else
            {
                ownerName = null;
            }

            if (tempArr.length >= 12)
            {
                ownerDeptCode = tempArr[11];
            }
            else
            {
                ownerDeptCode = null;
            }

            if (tempArr.length >= 13)
            {
                ownerDeptName = tempArr[12];
            }
            else
            {
                ownerDeptName = null;
            }

            if (tempArr.length >= 14)
            {
                securityLevel = tempArr[13];
            }
            else
            {
                securityLevel = null;
            }

            if (param2 != null)
            {
            	// The limit of 4 keeps any further '@' inside rights, so "T@id@name@r1@r2" gives
            	// rights "r1@r2". Any other field count clears all four target fields, and rights
            	// are then skipped in applyDrm.
            	String[] tempArr2 = param2.split("@", 4);

            	if (tempArr2.length == 4)
            	{
	            	targetType = tempArr2[0];
	                targetID = tempArr2[1];
	                targetName = tempArr2[2];
	                rights = tempArr2[3];
            	}
            	else
            	{
            		targetType = null;
		            targetID = null;
		            targetName = null;
		            rights = null;
            	}
            }

            // Success depends only on the first parameter; a malformed second parameter still
            // returns true.
            return true;
        }
    }
}
