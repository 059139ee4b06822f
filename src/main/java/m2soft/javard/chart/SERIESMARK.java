/*
 * Plain holder of one series mark's settings in public fields, with no behaviour.
 */
package m2soft.javard.chart;

public class SERIESMARK
{
    public String s_Name;
    public int _nMarkPos;
    public boolean _bOffset;                                          //是否偏移
    public int _showmode;
    public int _showvalue;
    public String _MarkField;
}
