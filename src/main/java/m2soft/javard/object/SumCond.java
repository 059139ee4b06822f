/*
 * Holds three package-private int fields, sum, cond and usercond, with no behaviour.
 */
package m2soft.javard.object;

public class SumCond {
	
	int sum,cond,usercond;

}
