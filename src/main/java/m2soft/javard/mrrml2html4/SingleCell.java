/*
 * One grid cell: idxNode -1 means no node covers it; flag starts false.
 */
package m2soft.javard.mrrml2html4;

public class SingleCell {
    
    boolean flag = false;
    int idxNode = -1;
    
    SingleCell() {
        
    }
    
    boolean IsEmptyCell() {
        
        return idxNode < 0;
    }
    
    boolean IsUsed() {
        
        return flag;
    }
}
