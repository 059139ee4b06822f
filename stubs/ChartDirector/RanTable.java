// Stand-in for ChartDirector's RanTable (commercial charting library): a table of seeded pseudo-random columns.
package ChartDirector;

import java.util.Random;

/**
 * Seeded java.util.Random fills uniform columns; date columns step by tickInc; getCol copies.
 */
public class RanTable {
	private final Random random;
	private final double[][] cols;

	public RanTable(int seed, int noOfCols, int noOfRows) {
		random = new Random(seed);
		cols = new double[noOfCols][noOfRows];
	}

	public void setCol(int col, double minValue, double maxValue) {
		for (int i = 0; i < cols[col].length; i++)
			cols[col][i] = minValue + random.nextDouble() * (maxValue - minValue);
	}

	public void setDateCol(int col, double startTime, double tickInc) {
		for (int i = 0; i < cols[col].length; i++)
			cols[col][i] = startTime + i * tickInc;
	}

	public double[] getCol(int col) {
		return cols[col].clone();
	}
}
