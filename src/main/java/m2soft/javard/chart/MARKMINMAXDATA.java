package m2soft.javard.chart;

import java.util.ArrayList;

//최소값, 최대값, 처음값, 마지막값과 그 위치
public class MARKMINMAXDATA
{
	public double dMinData = 0.0;
	public double dMaxData = 0.0;
	public double dStartData = 0.0;
	public double dEndData = 0.0;
	/**
	 * -1 while no value has been recorded.
	 */
	public int nStartIndex = -1;
	public int nEndIndex = -1;
	public ArrayList<int[]> m_listMinColIndex = new ArrayList<>();
	public ArrayList<int[]> m_listMaxColIndex = new ArrayList<>();
}
