/*
 * Grid of SingleCell objects stored row by row in one list. CreateFromLines must run first to size
 * and fill the grid; SetRangeFromLines then marks a rectangle of cells with a node index and
 * records the covered cell indices and spans in that node's NodeInfo.
 */
package m2soft.javard.mrrml2html4;

import java.util.ArrayList;

public class SingleCellMgr {
    
    ArrayList<SingleCell> cells = new ArrayList<SingleCell>();
    int nrows = 0;
    int ncols = 0;
    
    /**
     * The grid has one row fewer than lineXs and one column fewer than lineYs; every cell starts
     * empty.
     */
    void CreateFromLines(int lineXs, int lineYs) {
        
        nrows = lineXs - 1;
        ncols = lineYs - 1;
        
        int ncells = nrows*ncols;
        cells.ensureCapacity(ncells);
        for (int i = 0; i < ncells; i++) cells.add(new SingleCell());
    }
    
    int CellIdxFromXY(int ix, int iy) {
        
        // Row-major index: with ncols 4, row 2, column 1 gives 9.
        return ncols*ix + iy;
    }
    
    void SetRangeFromLines(int left, int top, int right, int bottom, NodeInfo node, int idxNode) {
        
        for (int i=top; i<bottom; i++) {
            for (int j=left; j<right; j++) {
                // i walks rows and j walks columns, with right and bottom exclusive; left 1, top
                // 0, right 3, bottom 2 marks four cells with rowspan 2 and colspan 2. A second
                // call on the same node appends to cellRange again.
                int idxCell = CellIdxFromXY(i,j);
                cells.get(idxCell).idxNode = idxNode;
                node.cellRange.add(idxCell);
            }
        }
        
        node.rowspan = bottom - top;
        node.colspan = right  - left;
    }
}
