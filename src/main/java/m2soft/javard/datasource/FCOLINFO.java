/*
 * Holds a COL array with its count, a statement handle and a sub-page number, plus an optional
 * SubQueryColInfos collection of nested FCOLINFO entries. Nested entries can be listed, counted or
 * looked up by their own statement handle.
 */
package m2soft.javard.datasource;

import m2soft.javard.rdfile.SubQueryColInfos;

 public class FCOLINFO { 
  public COL [] pCol; 

  public int nNumCol ; 
	public int nSubPageNo ;  
	  

  public int stmtHandle ;
  private SubQueryColInfos subQueryColInfos ;
  
  /**
   * With two sub-entries this gives, for example, "handle=5, nSubPageNo=2: handles=7, 8, " and it
   * keeps the trailing comma.
   */
  public String toString() {
	  StringBuilder s=new StringBuilder().append("handle=").append(this.stmtHandle)
	  .append(", nSubPageNo=").append(nSubPageNo);
	  
	  if(this.hasSubQuery()){
		  s.append(": handles=");
		   int subQueryColInfosSize=subQueryColInfos.size();
		   
		   FCOLINFO colInfo ;
		   for(int i=0;i<subQueryColInfosSize;i++){
			   colInfo=(FCOLINFO)subQueryColInfos.get(i);
			   s.append(colInfo.getStmtHandle()).append(", ");
		   }
		  
	  }
	  return s.toString();
  }
  
  public void setStmtHandle  (int nh) { this.stmtHandle  = nh; }
  public int getStmtHandle  ( ) { return this.stmtHandle ; }
  
  /**
   * Requires the collection to be set; returns the first entry with a matching handle, or null
   * when none matches or the collection is empty.
   */
  public FCOLINFO getSubColInfo (int handle) {
		 int subQueryColInfosSize=this.subQueryColInfos. size();
		 if(subQueryColInfosSize ==0) return null;
		 
		 FCOLINFO colInfo,resultInfo=null;
		 for(int i=0;i<subQueryColInfosSize;i++){
			 colInfo=(FCOLINFO)subQueryColInfos.get(i);
			 if(colInfo.getStmtHandle() ==handle){
				 resultInfo=colInfo;break;
			 }
		 }
		 
		 return resultInfo;
   }
  
  public int getSubColLastHandle() {
		// Yields -1 when no collection has been set.
		return (subQueryColInfos !=null) ?subQueryColInfos .getLastHandle() :-1;	  
	  
  }
  
  public int getColumnCount(){ return nNumCol;}
  
  
  public boolean hasSubQuery(){
	  return subQueryColInfos !=null && subQueryColInfos. size()!=0;
  }

  /**
   * Returns 0 for an empty collection because getSubQueryColInfos gives null then; like that
   * method, it needs the collection set.
   */
  public int getSubQueryGroupCount(){
	  FCOLINFO infos []=this.getSubQueryColInfos();
	  return infos ==null ? 0:infos .length;
  }

  
  public FCOLINFO[] getSubQueryColInfos(){
	  
	  int size=this.subQueryColInfos .size();
	  if(size ==0) return null;
	  
	  FCOLINFO []list=new FCOLINFO[size];
	  for(int i=0;i<size;i++){
		  list[i]=(FCOLINFO)subQueryColInfos .get(i);
	  }
	  
	  return list;
  }
  
  public void setSubQueryColInfos(SubQueryColInfos nh) { 
	  this.subQueryColInfos =nh; 
  }
  

 }
