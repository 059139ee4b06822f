/*
 * Applies DRM to an exported file by choosing one of three wrapper classes from the prefix of the
 * given jar name, and separately checks whether a file extension matches a numeric export type
 * code. The routing method builds a new wrapper on each call and returns that wrapper's result
 * unchanged.
 */
package m2soft.javard.dynamic.lib.drm;

/**
 * DRM 라이브러리 클래스. - 현재 지원하는 DRM
 * <ul>
 * <li>Markany DRM</li>
 * <li>Fasoo DRM</li>
 * <li>Softcamp DRM</li>
 * </ul>
 */
public class DrmLib
{
    /**
     * Compares the extension case-insensitively against fixed pairs; jpg and jpeg share one code,
     * and htm and html accept either of two codes. For example, "PDF" with 5 gives true, while
     * "pdf" with 2 gives false. A null extension throws NullPointerException.
     */
    public boolean checkDrmExportType(String formatExt, int exportType)
    {
        if (formatExt.equalsIgnoreCase("xls") && exportType == 2 ||
            formatExt.equalsIgnoreCase("xlsx") && exportType == 32 ||
            formatExt.equalsIgnoreCase("txt") && exportType == 3 ||
            formatExt.equalsIgnoreCase("pdf") && exportType == 5 ||
            formatExt.equalsIgnoreCase("tif") && exportType == 6 ||
            formatExt.equalsIgnoreCase("bmp") && exportType == 7 ||
            formatExt.equalsIgnoreCase("gif") && exportType == 8 ||
            (formatExt.equalsIgnoreCase("jpg") || formatExt.equalsIgnoreCase("jpeg")) && exportType == 9 ||
            (formatExt.equalsIgnoreCase("htm") || formatExt.equalsIgnoreCase("html")) &&
            (exportType == 12 || exportType == 29) ||
            formatExt.equalsIgnoreCase("png") && exportType == 27 ||
            formatExt.equalsIgnoreCase("hwp") && exportType == 11 ||
            formatExt.equalsIgnoreCase("hml") && exportType == 17 ||
            formatExt.equalsIgnoreCase("rtf") && exportType == 14 ||
            formatExt.equalsIgnoreCase("ppt") && exportType == 15 ||
            formatExt.equalsIgnoreCase("doc") && exportType == 16)
        {
            return true;
        }
        return false;
    }


    /**
     * drmJarName 에 따라 적절한 Drm class 를 선택하여 export 파일에 drm 을 적용한다.
     *
     */
    public boolean applyDrm(String drmJarName, String drmParameter, String exportFilename, String drmParameter2) throws Exception
    {
        boolean ret = false;

        // Prefixes are tried in order and the first match wins; only the Fasoo branch receives
        // drmParameter2. A jar name matching no prefix leaves ret false, so the file is left
        // untouched and the call reports failure.
        if (drmJarName.startsWith("fasoo-jni-"))
        {
            FasooDrmLib fasooDrmLib = new FasooDrmLib(drmJarName);

            ret = fasooDrmLib.applyDrm(drmParameter, exportFilename, drmParameter2);
        }
        else if (drmJarName.startsWith("libMarkanyMaSaferJava"))
        {
            //markany DRM 처리
            MarkanyDRMLib drmLib = new MarkanyDRMLib(drmJarName);

            ret = drmLib.applyDrm(drmParameter, exportFilename);
        }
        else if (drmJarName.startsWith("scsl."))
        {
            SoftcampDrmLib drmLib = new SoftcampDrmLib(drmJarName);

            ret = drmLib.applyDrm(drmParameter, exportFilename);
        }

        return ret;
    }
}
