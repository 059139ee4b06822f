/*
 * Holds numCond AFCondtionList entries in CL, an array sized by the constructor argument and
 * passed to Global.initArray.
 */
package m2soft.javard.object;

import m2soft.javard.mrd.Global;

public class AFConditon {
	public AFCondtionList[] CL;
	public int numCond;
	
	public AFConditon(int size){
		numCond = size;
		CL = new AFCondtionList[numCond];
		Global.initArray(CL);
	}
}
