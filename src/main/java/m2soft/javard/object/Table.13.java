package m2soft.javard.object;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import m2soft.javard.model.POINT;

public class Table extends Table_reportct {

    private void createTreeGridTemplete() {
        // Builds the template only once. It does nothing when there is no template or when any
        // part of it has already been set.
        if (this.gridTemplate == null || this.gridTemplate.getHeader() != null || this.gridTemplate.getRow() != null || this.gridTemplate.getParentRow() != null) {
            return;
        }
        if (!Table.this.isTreeGridAvailable()) {
            // Falls back to a non-tree grid. The nonzero _GridTable also makes adjustFixedLine
            // return early.
            this._GridTable = 2;
            this.gridTemplate.setTree(false);
        }
        GridRow header = new GridRow(0, 0, new ArrayList());
        GridRow row = new GridRow(0, 0, new ArrayList());
        Collection<GridRow> parentRows = new ArrayList<>();
        GridRow parentRow = new GridRow(0, 0, new ArrayList());
        Collection<GridCell> gCells = new ArrayList<>();
        TblCell cell = this.cheader;
        TblCell hCell = this.cheader;
        while (cell != null) {
            // hCell marks the first cell of a run with the same F_HBCell. A type-2 cell also
            // starts a new run when the previous parent row has just been closed, so each parent
            // row gets its own head cell.
            if (hCell.F_HBCell != cell.F_HBCell || (cell.F_HBCell == 2 && parentRow.cells.isEmpty())) {
                hCell = cell;
            }
            GridCell gCell = new GridCell(cell, hCell);
            switch (cell.F_HBCell) {
                case 0:
                    header.cells.add(gCell);
                    break;
                case 1:
                    row.cells.add(gCell);
                    break;
                case 2:
                    parentRow.cells.add(gCell);
                    // The pending parent row is closed when this is the last cell, or when the
                    // next cell hangs from a different upper line that is itself of type 2.
                    // Otherwise following type-2 cells join the same row.
                    if (cell.fw == null || !(cell.fw.upper == cell.upper || cell.fw.upper.F_HBLine != 2)) {
                        parentRows.add(parentRow);
                        parentRow = new GridRow(0, 0, new ArrayList());
                        break;
                    } else {
                        break;
                    }
            }
            // Every cell goes into gCells for border matching, even one whose F_HBCell matches no
            // case above.
            gCells.add(gCell);
            cell = cell.fw;
        }
        this.gridTemplate.setHeader(header);
        this.gridTemplate.setRow(row);
        this.gridTemplate.setParentRow(parentRows);
        for (TblLine line = this.hheader; line != null; line = line.fw) {
            setTreeGridBorder(line, gCells, true);
        }
        for (TblLine line = this.vheader; line != null; line = line.fw) {
            setTreeGridBorder(line, gCells, false);
        }
        this.gridTemplate.setPageMargin(this.documentInfo.PageMargin.bottom);
    }

    private boolean isTreeGridAvailable() {
        boolean ret = true;
        int SumTableNum = 0;
        TblLine line = this.hheader;
        while (true) {
            if (line == null) {
                break;
            } else if (line.F_HBLine == 2) {
                // Any type-2 line with _PrevInsert == 0 makes the tree grid unavailable. The
                // vertical scan below is then skipped.
                if (line._PrevInsert == 0) {
                    ret = false;
                    break;
                }
                SumTableNum++;
            }
            line = line.fw;
        }
        if (ret) {
            line = this.vheader;
            while (true) {
                if (line == null) {
                    break;
                } else if (line.F_HBLine == 2) {
                    if (line._PrevInsert == 0) {
                        ret = false;
                        break;
                    }
                    SumTableNum++;
                }
                line = line.fw;
            }
        }
        // A grid with no type-2 line at all is not a tree grid, even though no line failed the
        // check.
        if (ret && SumTableNum == 0) {
            return false;
        }
        return ret;
    }

    private void setTreeGridBorder(TblLine line, Collection<GridCell> gCells, boolean isHor) {
        if (isHor) {
            HashMap<Integer, Collection<GridCell>> overlapCells = getOverlapCells(line._Start, line._End, gCells, isHor);
            Collection<GridCell> top = overlapCells.get(0);
            Collection<GridCell> bottom = overlapCells.get(2);
            // A shared edge is drawn only as the bottom border of the cells above it. The cells
            // below get it as their top border only when nothing sits above, as on the table's top
            // edge.
            if (!bottom.isEmpty() && top.isEmpty()) {
                setBorder(line, bottom, 0, true);
            }
            setBorder(line, top, 2, true);
            for (int i = 0; i < line.nUpSegAttr; i++) {
                POINT segAttrStartPos = new POINT(line._Start.y, line.pUpSegAttr[i].StartPos._ObjRect.left);
                POINT segAttrEndPos = new POINT(line._Start.y, line.pUpSegAttr[i].EndPos._ObjRect.right);
                Collection<GridCell> segTop = getOverlapCells(segAttrStartPos, segAttrEndPos, top, isHor).get(0);
                Collection<GridCell> segBottom = getOverlapCells(segAttrStartPos, segAttrEndPos, bottom, isHor).get(2);
                // A segment with cells on both sides, whose ends match cell edges exactly, passes
                // the edge to the lower cells as their top border and clears the bottom border of
                // the upper cells.
                if (!segTop.isEmpty() && !segBottom.isEmpty() && setDirection(segAttrStartPos, segAttrEndPos, bottom, isHor)) {
                    setBorder(line, segBottom, 0, true);
                    setBorder(line, segTop, 2, false);
                    propSetBorder(line, top, bottom, segTop, segBottom, isHor);
                }
            }
            return;
        }
        HashMap<Integer, Collection<GridCell>> overlapCells = getOverlapCells(line._Start, line._End, gCells, isHor);
        Collection<GridCell> left = overlapCells.get(1);
        Collection<GridCell> right = overlapCells.get(3);
        // Same ownership rule as the horizontal case: the left cell's right border owns the edge,
        // unless there is no cell to the left.
        if (!right.isEmpty() && left.isEmpty()) {
            setBorder(line, right, 1, true);
        }
        setBorder(line, left, 3, true);
        for (int i = 0; i < line.nUpSegAttr; i++) {
            POINT segAttrStartPos = new POINT(line._Start.x, line.pUpSegAttr[i].StartPos._ObjRect.top);
            POINT segAttrEndPos = new POINT(line._Start.x, line.pUpSegAttr[i].EndPos._ObjRect.bottom);
            Collection<GridCell> segLeft = getOverlapCells(segAttrStartPos, segAttrEndPos, left, isHor).get(1);
            Collection<GridCell> segRight = getOverlapCells(segAttrStartPos, segAttrEndPos, right, isHor).get(3);
            if (!segLeft.isEmpty() && !segRight.isEmpty() && setDirection(segAttrStartPos, segAttrEndPos, right, isHor)) {
                setBorder(line, segRight, 1, true);
                setBorder(line, segLeft, 3, false);
                propSetBorder(line, left, right, segLeft, segRight, isHor);
            }
        }
    }

    private void propSetBorder(TblLine line, Collection<GridCell> defCell, Collection<GridCell> subCell, Collection<GridCell> segDefCell, Collection<GridCell> segSubCell, boolean isHor) {
        if (isHor) {
            Collection<GridCell> top = subList(defCell, segDefCell);
            Collection<GridCell> bottom = subList(subCell, segSubCell);
            Iterator<GridCell> rit = segSubCell.iterator();
            while (rit.hasNext()) {
                GridCell rgc = rit.next();
                POINT rSegAttrStartPos = new POINT(rgc.getOriRect().top, rgc.getOriRect().left);
                POINT rSegAttrEndPos = new POINT(rgc.getOriRect().top, rgc.getOriRect().right);
                segDefCell = getOverlapCells(rSegAttrStartPos, rSegAttrEndPos, bottom, isHor).get(2);
                setBorder(line, segDefCell, 3, false);
                Iterator<GridCell> lit = segDefCell.iterator();
                while (lit.hasNext()) {
                    GridCell lgc = lit.next();
                    POINT lSegAttrStartPos = new POINT(lgc.getOriRect().bottom, lgc.getOriRect().left);
                    POINT lSegAttrEndPos = new POINT(lgc.getOriRect().bottom, lgc.getOriRect().right);
                    segSubCell = getOverlapCells(lSegAttrStartPos, lSegAttrEndPos, top, isHor).get(0);
                    setBorder(line, segSubCell, 1, true);
                    propSetBorder(line, top, bottom, segDefCell, segSubCell, isHor);
                }
            }
            return;
        }
        // Removes the segment cells already handled, so later matches only look at the rest of
        // each side.
        Collection<GridCell> left = subList(defCell, segDefCell);
        Collection<GridCell> right = subList(subCell, segSubCell);
        Iterator<GridCell> rit = segSubCell.iterator();
        while (rit.hasNext()) {
            GridCell rgc = rit.next();
            POINT rSegAttrStartPos = new POINT(rgc.getOriRect().left, rgc.getOriRect().top);
            POINT rSegAttrEndPos = new POINT(rgc.getOriRect().left, rgc.getOriRect().bottom);
            segDefCell = getOverlapCells(rSegAttrStartPos, rSegAttrEndPos, right, isHor).get(3);
            setBorder(line, segDefCell, 3, false);
            Iterator<GridCell> lit = segDefCell.iterator();
            while (lit.hasNext()) {
                GridCell lgc = lit.next();
                POINT lSegAttrStartPos = new POINT(lgc.getOriRect().right, lgc.getOriRect().top);
                POINT lSegAttrEndPos = new POINT(lgc.getOriRect().right, lgc.getOriRect().bottom);
                segSubCell = getOverlapCells(lSegAttrStartPos, lSegAttrEndPos, left, isHor).get(1);
                setBorder(line, segSubCell, 1, true);
                propSetBorder(line, left, right, segDefCell, segSubCell, isHor);
            }
        }
    }

    /**
     * Keeps source order and duplicates, compared by equals. An empty target gives a copy of
     * source.
     */
    private Collection<GridCell> subList(Collection<GridCell> source, Collection<GridCell> target) {
        Collection<GridCell> ret = new ArrayList<>();
        Iterator<GridCell> sit = source.iterator();
        while (sit.hasNext()) {
            GridCell sGc = sit.next();
            boolean isExist = false;
            Iterator<GridCell> tit = target.iterator();
            while (true) {
                if (!tit.hasNext()) {
                    break;
                }
                GridCell tGc = tit.next();
                if (sGc.equals(tGc)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                ret.add(sGc);
            }
        }
        return ret;
    }

    private void setBorder(TblLine line, Collection<GridCell> gridCells, int direction, boolean isDraw) {
        Iterator<GridCell> it = gridCells.iterator();
        while (it.hasNext()) {
            GridCell gc = it.next();
            // Without isDraw this value clears the side instead of drawing it.
            String lineAttrStr = "0px none #000000";
            if (isDraw) {
                // An odd direction (1 left, 3 right) asks the line for a vertical side's
                // attributes. Directions outside 0..3 change nothing.
                lineAttrStr = gc.getBorderAttrFromLine(line.getLineAttr(gc.getOriRect(), direction % 2 != 0));
            }
            switch (direction) {
                case 0:
                    gc.setBorderTop(lineAttrStr);
                    break;
                case 1:
                    gc.setBorderLeft(lineAttrStr);
                    break;
                case 2:
                    gc.setBorderBottom(lineAttrStr);
                    break;
                case 3:
                    gc.setBorderRight(lineAttrStr);
                    break;
            }
        }
    }

    /**
     * True only if some cell starts exactly at the segment start and some cell, possibly another
     * one, ends exactly at its end. An empty collection gives false.
     */
    private boolean setDirection(POINT _Start, POINT _End, Collection<GridCell> defCells, boolean isHor) {
        boolean hasSameStart = false;
        boolean hasSameEnd = false;
        Iterator<GridCell> it = defCells.iterator();
        while (it.hasNext()) {
            GridCell gc = it.next();
            if (isHor) {
                if (gc.getOriRect().left == _Start.x) {
                    hasSameStart = true;
                }
                if (gc.getOriRect().right == _End.x) {
                    hasSameEnd = true;
                }
            } else {
                if (gc.getOriRect().top == _Start.y) {
                    hasSameStart = true;
                }
                if (gc.getOriRect().bottom == _End.y) {
                    hasSameEnd = true;
                }
            }
        }
        if (!hasSameStart || !hasSameEnd) {
            return false;
        }
        return true;
    }

    // Result keys: 0 top, 1 left, 2 bottom, 3 right
    private HashMap<Integer, Collection<GridCell>> getOverlapCells(POINT _Start, POINT _End, Collection<GridCell> gCells, boolean isHor) {
        HashMap<Integer, Collection<GridCell>> overlapCells = new HashMap<>();
        if (isHor) {
            Collection<GridCell> top = new ArrayList<>();
            Collection<GridCell> bottom = new ArrayList<>();
            Iterator<GridCell> it = gCells.iterator();
            while (it.hasNext()) {
                GridCell gc = it.next();
                // A cell qualifies when one of its edges lies on the line and its span overlaps
                // the line's span by more than a point. Since left <= right in practice, this
                // reduces to start < right and end > left, so touching at a corner does not count.
                // For a line from x=0 to x=100, a cell spanning 100..150 fails end > left (100 >
                // 100) and is left out.
                if ((_Start.y == gc.getOriRect().top || _Start.y == gc.getOriRect().bottom) && (_Start.x < gc.getOriRect().left || _Start.x < gc.getOriRect().right)) {
                    if (_End.x > gc.getOriRect().left || _End.x > gc.getOriRect().right) {
                        if (_Start.y == gc.getOriRect().top) {
                            bottom.add(gc);
                        } else {
                            top.add(gc);
                        }
                    }
                }
            }
            overlapCells.put(0, top);
            overlapCells.put(2, bottom);
        } else {
            Collection<GridCell> left = new ArrayList<>();
            Collection<GridCell> right = new ArrayList<>();
            Iterator<GridCell> it = gCells.iterator();
            while (it.hasNext()) {
                GridCell gc = it.next();
                if ((_Start.x == gc.getOriRect().left || _Start.x == gc.getOriRect().right) && (_Start.y < gc.getOriRect().top || _Start.y < gc.getOriRect().bottom)) {
                    if (_End.y > gc.getOriRect().top || _End.y > gc.getOriRect().bottom) {
                        if (_Start.x == gc.getOriRect().left) {
                            right.add(gc);
                        } else {
                            left.add(gc);
                        }
                    }
                }
            }
            overlapCells.put(1, left);
            overlapCells.put(3, right);
        }
        return overlapCells;
    }

    @Override
    public void adjustFixedLine(POINT realFixedLine, int fixedX, int fixedY) {
        int bottom;
        // Fixed lines are not adjusted for grid tables.
        if (this._GridTable > 0) {
            return;
        }
        // Each axis moves only upward, to the largest page-relative cell edge not beyond the fixed
        // limit. For example, with fixedX 200 and rights 120, 180 and 240, x ends at 180 when it
        // started below 120. A limit of zero or less leaves that axis alone.
        for (TblCell cell = this.cheader; cell != null; cell = cell.fw) {
            if (fixedX > 0) {
                int right = cell.pObj._ObjRect.right - this.documentInfo.PageRect.left;
                if (right <= fixedX && right > realFixedLine.x) {
                    realFixedLine.x = right;
                }
            }
            if (fixedY > 0 && (bottom = cell.pObj._ObjRect.bottom - this.documentInfo.PageRect.top) <= fixedY && bottom > realFixedLine.y) {
                realFixedLine.y = bottom;
            }
        }
    }
}
