package m2soft.javard.object;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Tree of integer open flags: propIsOpened pushes a closed state down to all descendants, and
 * toList flattens the tree into Booleans.
 */
public class GridInfo {
	private int o;
	private Collection<GridInfo> c;
	
	public GridInfo(int isOpened, Collection<GridInfo> children){
		this.o = isOpened;
		this.c = children;
	}
	
	public int isOpened(){
		return o;
	}

	public void setOpened(int isOpened){
		o = isOpened;
	}
	
	public Collection<GridInfo> getChildren(){
		return c;
	}

	public void setChildren(Collection<GridInfo> children){
		this.c = children;
	}
	
	/**
	 * Only 0 is pushed down. An open node keeps its children's flags but still recurses, so closed
	 * nodes deeper down close their own subtrees.
	 */
	public void propIsOpened(){
		if(c == null) return;
		Iterator<GridInfo> it = c.iterator();
		while(it.hasNext())
		{
			GridInfo gi = it.next();
			if(this.o == 0) gi.setOpened(0);
			gi.propIsOpened();
		}
	}
	
	/**
	 * Each child's entries start with its parent's flag, and each leaf ends with its own flag. A
	 * root that is open with leaves 0 and 1, called with save false, gives [true, false, true,
	 * true].
	 */
	public LinkedList<Boolean> toList(boolean save, boolean _isOpened){
		LinkedList<Boolean> list = new LinkedList<Boolean>();
		if(save) list.add(_isOpened);
		if(this.c != null)
		{
			Iterator<GridInfo> it = c.iterator();
			while(it.hasNext())
			{
				GridInfo gi = it.next();
				list.addAll(gi.toList(true, o == 1 ? true : false));
			}
		}else list.add(o == 1 ? true : false);
		return list;
	}

}
