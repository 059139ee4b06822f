/*
 * Holds a condition string and a value string as two public fields.
 */
package m2soft.javard.object;

public class CondtionListStr {
	public String _ConditionStr;
	public String _ValueStr;
}
