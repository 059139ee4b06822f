/*
 * Pairs a wrapped XML node with its rectangle, plus the grid cells it covers and its row and
 * column span. The spans start at 0 until SingleCellMgr.SetRangeFromLines fills them in.
 */
package m2soft.javard.mrrml2html4;

import java.util.ArrayList;

import m2soft.javard.model.RECT;

import org.w3c.dom.Node;

public class NodeInfo {
    
    public XmlNodeWrapper node;
    public RECT    rect   = null;

    ArrayList<Integer> cellRange = new ArrayList<Integer>();
    int        rowspan;
    int        colspan;

    public NodeInfo(Node node_ptr, int left, int top, int right, int bottom) {
        
        SetInfo(node_ptr, left, top, right, bottom);
        rowspan = 0;
        colspan = 0;
    }

    public void SetInfo(Node node_ptr, int left, int top, int right, int bottom) {
        
        node = new XmlNodeWrapper(node_ptr);
        // RECT takes left, right, top, bottom, an order that differs from this method's
        // parameters.
        rect = new RECT(left, right, top, bottom);
    }

} /* class NodeInfo */
