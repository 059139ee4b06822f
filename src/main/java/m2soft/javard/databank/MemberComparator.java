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
			// Compares numerically by difference. The result is then reduced to -1, 0 or 1.
			ret = Global._ttoi(arg0_tmp) - Global._ttoi(arg1_tmp);
		} else {
			ret = arg0_tmp.compareTo(arg1_tmp);
		}
		
		if ( ret > 0 ) {
			ret = 1;
		} else if (ret < 0) {
			ret =-1;
		}

		// Descending order negates the clamped result.
		if (!bAsc) return ret * -1;
		return ret;
	}
}
