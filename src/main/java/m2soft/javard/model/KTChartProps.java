/*
 * Holds chart settings as public fields. The constructor sets only chartName, chartType, chartX,
 * chartY, chartZ and chartLegend to empty strings. The other strings and chartAxisList start null,
 * and the numbers and flags start at zero or false.
 */
package m2soft.javard.model;

public class KTChartProps {

    public int chartNum;
    public int chartExam;
    public String chartName,
            chartType,
            chartX,
            chartY,
            chartZ,
            chartLegend,
            CrossAxisScript;
    public int selectionItemCnt;
    public String chartRemark,
            chartXTitle,
            chartYTitle,
            chartDimension;
    public String[] chartAxisList;
    public String chartAxis;
    public int nAxisListCnt;
    public boolean _bAxisV,
            _bAxisTV;

    public KTChartProps() {
        chartName = "";
        chartType = "";
        chartX = "";
        chartY = "";
        chartZ = "";
        chartLegend = "";
    }
}
