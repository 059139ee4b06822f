/*
 * Node of a tree of table rows; each node holds its cell strings, optional child nodes and a
 * summary index. serialize writes the subtree depth-first to a Gson JsonWriter as
 * {"row":[...],"children":[...]} objects. It adds parentRowIdx only when sumIdx is 0 or more.
 */
package m2soft.javard.object;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class GridData {
	ArrayList<String> data;
	private Collection<GridData> children;
	
	int sumIdx;
	
	public GridData(ArrayList<String> data, Collection<GridData> children){
		this.data = data;
		this.children = children;
		this.sumIdx = -1;
	}

	public ArrayList<String> getData(){
		return data;
	}

	public void setData(ArrayList<String> data){
		this.data = data;
	}
	
	public Collection<GridData> getChildren(){
		return children;
	}

	public void setChildren(Collection<GridData> children)
	{
		this.children = children;
	}
	
	public int getSumIdx(){
		return sumIdx;
	}

	public void setSumIdx(int sumIdx){
		this.sumIdx = sumIdx;
	}
	
	public void serialize(JsonWriter writer, Collection<GridData> root) throws IOException{
		writer.beginObject();
		
		writer.name("row");
		writer.beginArray();
		for(int i=0 ; i < data.size() ; i ++){
			writer.value(data.get(i));
		}
		writer.endArray();
		
		writer.name("children");
		writer.beginArray();//배열(위치 주의) start
		// A node whose children collection is the root collection itself gets an empty children
		// array, so the walk never writes the root collection a second time.
		if(children != null && children != root){
			Iterator<GridData> it = children.iterator();
			while(it.hasNext()){
				GridData tg = it.next();
				tg.serialize(writer, root);
			}			
		}
		writer.endArray();//배열 end

		if(sumIdx >= 0){
			writer.name("parentRowIdx").value(sumIdx);
		}
		
		writer.endObject();
	}

	public void print(){
		System.out.println(data.toString());
	}

	@Override
	public GridData clone()
	{
		// The copy shares the same data list and children collection, so a change made through
		// either node shows in both.
		GridData data2 = new GridData(this.data, this.children);
		data2.sumIdx = this.sumIdx;
		return data2;
	}
}
