/*
 * Gives a localized string for a string key, such as "1".
 */
package m2soft.javard.res;

public interface MsgResource 
{
	public String getMsg(String key);
}
