/*
 * Orders DataRow objects by the value in one column, for DataBank.sort, comparing as text or as
 * integers from Global._ttoi; a column past the row's end reads as an empty string.
 */
package m2soft.javard.databank;

import java.util.Comparator;

import m2soft.javard.mrd.Global;

class MemberComparator implements Comparator {
	int colindex;
	boolean bAsc;
	boolean bNum;
	MemberComparator(int col, boolean bNum, boolean bASC ) {
		this.colindex = col;
		this.bAsc = bASC;
		this.bNum = bNum;
	}
	public int compare(Object arg0, Object arg1) 
	{
		String arg0_tmp = ((DataRow)arg0).getString(colindex);
		
		String arg1_tmp = ((DataRow)arg1).getString(colindex);
		
		int ret=0;
		if (bNum) {
			// Compares numerically. The result is then reduced to -1, 0 or 1.
			int num0 = Global._ttoi(arg0_tmp);
			int num1 = Global._ttoi(arg1_tmp);
			ret = (num0 < num1) ? -1 : ((num0 > num1) ? 1 : 0);
		} else {
			ret = arg0_tmp.compareTo(arg1_tmp);
		}
		
		if ( ret > 0 ) {
			ret = 1;
		} else if (ret < 0) {
			ret =-1;
		}

		// Descending order negates the clamped result, so "a" against "b" gives -1, returned as 1.
		if (!bAsc) return ret * -1;
		return ret;
	}
}
