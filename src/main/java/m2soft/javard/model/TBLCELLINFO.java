/*
 * Plain data holder with six string fields and one long option.
 */
package m2soft.javard.model;

public class TBLCELLINFO
{
	public String pTitle;
	public String pVariable;
	public String pSummarize;
	public String pCommand;
	public String pAttribute;
	public long nOption;
	public String pRefField;
}
