/*
 * Orders RankStruc objects by srcVal or by recinx, chosen at construction, ascending or
 * descending; equal keys compare as 0 in both directions.
 */
package m2soft.javard.script;

import java.util.Comparator;

import m2soft.javard.object.RankStruc;

public class RankStrucComparator implements Comparator {
	final boolean isSrcVal;
	final boolean isAsc;
	RankStrucComparator(boolean bSrcVal ,boolean bAscend){
		isSrcVal=bSrcVal;isAsc=bAscend;
	}
	public int compare(Object o1, Object o2) {
		RankStruc arg1=(RankStruc)o1;
		RankStruc arg2=(RankStruc)o2;
		
		// Start at 1 (greater) and drop to -1 only if strictly less.
		int ret=1;
		if (isSrcVal){
			if (arg1.srcVal==arg2.srcVal){ return 0;}
			if (arg1.srcVal<arg2.srcVal){ret=-1;}
		}else{
			if (arg1.recinx==arg2.recinx){return 0;}
			if (arg1.recinx<arg2.recinx){ret=-1;}
		}
		// Descending flips the sign: srcVal 3 vs 5 gives -1 ascending and 1 descending.
		if (!isAsc){ret*=-1;}
		return ret;
	}

}
