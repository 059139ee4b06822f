/*
 * Declares the callbacks an evaluator can use for data-bound work: aggregates over fields, record
 * position checks, parameter and value lookup, row, column and attribute changes, formatting and
 * number-to-text conversion. Every argument is passed as a String, so numbers and field references
 * must be turned into text first, and results come back boxed as Integer, Long, Double, Boolean or
 * String depending on the method. Only page and deleterow take no arguments.
 */
package m2soft.javard.script;

public interface RdScriptLinker {
	/**
	 * count names its argument fieldName; the other single-field aggregates take a fieldStr, and
	 * all of them return boxed values.
	 */
	public java.lang.Integer count(String fieldName);
	public java.lang.Double sum(String fieldStr);
	public java.lang.Double avg(String fieldStr);
	public java.lang.Double avgex(String fieldStr);
	public java.lang.Double max(String fieldStr);
	public java.lang.Double min(String fieldStr);
	public java.lang.Long distinct(String fieldStr);
	public java.lang.Long grpcount(String fieldStr);
	public java.lang.Long rank(String fieldStr);
	public java.lang.Long xsum(String value1,String value2);
	public java.lang.Integer page();
	public java.lang.String getparam(String str);	
	public java.lang.String exec(String sql, String firstCol, String colSep);
	public java.lang.String changeattr(String value1,String value2, String value3);
	public java.lang.String changerowattr(String value1,String value2, String value3);
	public java.lang.String deleterow();
	public java.lang.String alignstr(String value1,String value2, String value3);
	public java.lang.String getvalue(String value1,String value2);
	public java.lang.String currecindex(String fieldStr);
	public java.lang.Boolean islastrecord(String fieldStr);
	public java.lang.String format(String value1,String value2, String value3);
	public java.lang.String numtokor(String value);
	public java.lang.String numtoeng(String value);
	public java.lang.String numtovit(String value);
	public java.lang.String lastrecindex(String fieldStr);
	public java.lang.String loadimage(String fullfilename);
	public java.lang.String mergecellex(String value1, String value2);
	/**
	 * alldatasum and suballdatasum take a range string after their field strings and return a
	 * Double.
	 */
	public java.lang.Double alldatasum(String fieldStr, String rangeStr);
	public java.lang.Double suballdatasum(String fieldStr1, String fieldStr2, String rangeStr);
	public java.lang.String getfield(String value1, String value2, String set);
	public java.lang.String deletecolumn(String fieldStr);
	public java.lang.Double rankex(String value1, String value2, String value3);
	/**
	 * changeextattr and sysformat are the only methods that take four string arguments.
	 */
	public java.lang.String changeextattr(String value1, String value2, String value3, String value4);
	public java.lang.String sysformat(String value1, String value2, String value3, String value4);
}
