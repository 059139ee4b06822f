// Stand-in for ChartDirector's Chart (commercial charting library): the constants and static helpers the report code calls.
package ChartDirector;

import java.time.LocalDate;

public interface Chart {
	int Transparent = 0xFF000000;
	int Palette = 0xFFFF0000;
	int LineColor = 0xFFFF0001;
	int TextColor = 0xFFFF0002;
	int SameAsMainColor = 0xFFFF0007;
	int DataColor = 0xFFFF0008;
	int NonePass = 7;
	double NoValue = 1.7E308;
	int TopLeft = 7, TopCenter = 8, TopRight = 9, Left = 4, Center = 5, Right = 6, BottomLeft = 1, BottomCenter = 2, BottomRight = 3;
	int Overlay = 0, Stack = 1, Depth = 2, Side = 3, Percentage = 4;

	/** Seconds since 0001-01-01 00:00:00. */
	static double chartTime(int y, int m, int d) {
		return (LocalDate.of(y, m, d).toEpochDay() - LocalDate.of(1, 1, 1).toEpochDay()) * 86400.0;
	}

	static int NonePassFilter() {
		return NonePass;
	}

	/** The stand-in has no metal shading: the base colour stands for it. */
	static int metalColor(int color, int angle) {
		return color;
	}

	/** The stand-in takes no licence code: it accepts none and returns null. */
	static String setLicenseCode(String code) {
		return null;
	}
}
