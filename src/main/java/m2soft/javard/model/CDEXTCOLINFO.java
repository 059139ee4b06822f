/*
 * Plain data record with a name, nine string columns and an int chart type, and no behaviour.
 */
package m2soft.javard.model;

public class CDEXTCOLINFO {
	public String s_Name;
	public String lpCol1;
	public String lpCol2;
	public String lpCol3;
	public String lpCol4;
	public String lpCol5;
	public String lpCol6;
	public String lpCol7;
	public String lpCol8;
	public String lpCol9;

	public int nChartType;

}
