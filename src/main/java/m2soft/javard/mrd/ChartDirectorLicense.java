package m2soft.javard.mrd;

import ChartDirector.Chart;

import m2soft.javard.util.CxLogger;

/**
 * This class forces the ChartDirector.Chart class to load and sets its license
 * code.
 */
public class ChartDirectorLicense {

    /**
     * Returns what Chart.setLicenseCode returns, or null if loading or licensing throws. A failure
     * is reported through MessageBoxRD and is not rethrown.
     */
    public static String setLicenseCode() {
        String ret = null;
        try {
            // Force Chart class loaded by jvm.
            Class.forName ("ChartDirector.Chart");
            ret = Chart.setLicenseCode(
                    "XXXX-XXXX-XXXX-XXXX-XXXX-XXXX"
            );
        } catch (Exception e) {
            CxLogger.getInstance().MessageBoxRD(
                    "ChartDirector Class(ChartDirector_s.jar) Not Found!!",
                    null, 32, e);

        }
        return ret;
    }
}
