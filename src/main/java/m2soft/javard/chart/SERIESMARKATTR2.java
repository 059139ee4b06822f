/*
 * Public fields only, with no logic; arrayMark and MarkData start null until assigned.
 */
package m2soft.javard.chart;

import java.util.ArrayList;

//画面标记的属性
public class SERIESMARKATTR2
{
	public int showmode;
	public int showvalue;
	public ArrayList < String > arrayMark;	//画面标记的点的标签
	public MARKMINMAXDATA MarkData;			//最大值，最小值的数据
}
