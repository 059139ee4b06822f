/*
 * Every stprintf overload ignores its format and arguments and returns an empty string.
 */
package m2soft.javard.mrd;

public class StringFormat 
{

	public static String stprintf(String format, String s)
	{
		return "";
	}

	public static String stprintf(String format, String s,String s2)
	{
		return "";
	}

	public static String stprintf(String format, String s,String s2, String s3)
	{
		return "";
	}

	public static String stprintf(String format, String s,String s2, String s3, String s4)
	{
		return "";
	}

}
