/*
 * Holds a table's position, row and column counts, per-row heights, per-column widths and its cell
 * list.
 */
package m2soft.javard.model;

import java.util.ArrayList;

public class EOBJ_Ww8POS {

    public float posX;
    public float posY;
    public int rowSize;
    public int columSize;
    public float rowHeights[];
    public float colWidths[];
    public float objWidth;
    public int object;

    public ArrayList<Ww8Cell_OBJ> cell_OBJ = new ArrayList<Ww8Cell_OBJ>();

    public EOBJ_Ww8POS() {
    }

    /**
     * Copies every field from obj except object, which comes from the argument; rowHeights,
     * colWidths and cell_OBJ are shared references, so adding a cell through either instance
     * changes both.
     */
    public EOBJ_Ww8POS(EOBJ_Ww8POS obj, int object) {
        this.posX = obj.posX;
        this.posY = obj.posY;
        this.rowSize = obj.rowSize;
        this.columSize = obj.columSize;
        this.rowHeights = obj.rowHeights;
        this.colWidths = obj.colWidths;
        this.objWidth = obj.objWidth;
        this.cell_OBJ = obj.cell_OBJ;
        this.object = object;
    }

    /**
     * cell_OBJ replaces the default empty list, so passing null leaves it null.
     */
    public EOBJ_Ww8POS(float posX, float posY, int rowSize, int columSize, float[] rowHeights,
            float[] colWidths, float objWidth, ArrayList<Ww8Cell_OBJ> cell_OBJ) {
        this.posX = posX;
        this.posY = posY;
        this.rowSize = rowSize;
        this.columSize = columSize;
        this.rowHeights = rowHeights;
        this.colWidths = colWidths;
        this.objWidth = objWidth;
        this.cell_OBJ = cell_OBJ;
    }
}
