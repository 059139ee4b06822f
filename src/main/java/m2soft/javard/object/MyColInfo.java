/*
 * Holds package-private column fields; clone copies them through Object.clone.
 */
package m2soft.javard.object;

public class MyColInfo implements Cloneable{
	byte bMaster;
	int myColLength;
	short inx,bSubIndex;

	@Override
	public MyColInfo clone() throws CloneNotSupportedException{
		MyColInfo clone=(MyColInfo)super.clone();
		return clone;
	}
	
}
