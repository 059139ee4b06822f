/*
 * Orders SortList items by cellR.top and then by cellR.left, giving top-to-bottom, left-to-right
 * reading order.
 */
package m2soft.javard.model;

import java.util.Comparator;

public class RdComparator implements Comparator {
	
	public RdComparator()
	{
		
	}
	@Override
    public int compare(Object argfirst, Object argsecond) {

		// Casts without checks, so both arguments must be SortList items whose cellR is set. A
		// cell at top 10, left 50 sorts before one at top 20, left 0; equal top and left compare
		// as 0.
		SortList arg1 = (SortList)argfirst;
		SortList arg2 = (SortList)argsecond;
        
		//오름차순 정렬
		if(arg1.cellR.top < arg2.cellR.top)
			return -1;
		else
			if(arg1.cellR.top == arg2.cellR.top && arg1.cellR.left < arg2.cellR.left)
				return -1;
			else
				if(arg1.cellR.top == arg2.cellR.top && arg1.cellR.left== arg2.cellR.left )
					return 0;
				else
					return 1;

    }

}
