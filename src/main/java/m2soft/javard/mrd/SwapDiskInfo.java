/*
 * Plain mutable holder for a file name, a data size and an index page number, filled through the
 * three-argument constructor or the setters and read back through the getters, with no checks on
 * any value.
 */
package m2soft.javard.mrd;

public class SwapDiskInfo {

    private String fileName;
    
    /**
     * Starts at 0 when the no-argument constructor is used; fileName then stays null and indexPage
     * stays 0.
     */
    private int dataSize = 0;

    private int indexPage;
    
    public SwapDiskInfo(){}
    
    public SwapDiskInfo(String fileName, int dataSize, int indexPage){
        
        this.fileName = fileName;
        this.dataSize = dataSize;
        this.indexPage = indexPage;
    }
    
    public String getFileName(){
        
        return fileName;
    }
    
    public void setFileName(String fileName){
        
        this.fileName = fileName;
    }
    
    public int getDataSize(){
        
        return dataSize;
    }
    
    public void setDataSize(int dataSize){
        
        this.dataSize = dataSize;
    }
    
    public int getIndexPage(){
        
        return indexPage;
    }
    
    public void setIndexPage(int indexPage){
        
        this.indexPage = indexPage;
    }
}
