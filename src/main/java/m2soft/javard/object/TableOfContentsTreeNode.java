/*
 * Holds one table-of-contents entry and its place in a tree, and writes the tree to JSON. Callers
 * build the tree with addChild and setParent, which are independent of each other, so adding a
 * child does not set that child's parent. serialize writes the node, then recurses through
 * serializeChild into each non-null child, so one call on the root writes the whole subtree. The
 * mode argument is passed down the recursion unchanged.
 */
package m2soft.javard.object;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import m2soft.javard.model.RECT;

public class TableOfContentsTreeNode {

    private String label = "";
    private String field = "";
    private int level;
    private int pageNo;
    private RECT rect;

    //Tree Structure
    private List<TableOfContentsTreeNode> children;
    private TableOfContentsTreeNode parent;

    public TableOfContentsTreeNode(String _label,
            String _field,
            int _level,
            int _pageno,
            RECT _r) {
        label = _label;
        field = _field;
        level = _level;
        // The page number is stored plus one, so a 0 passed in is reported and serialized as page
        // 1.
        pageNo = _pageno + 1;

        rect = _r;
        // A null rectangle becomes an all-zero one, so serializeRect can read its edges without a
        // null check.
        if (rect == null) {
            rect = new RECT(0, 0, 0, 0);
        }

        children = new ArrayList<TableOfContentsTreeNode>();
        parent = null;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public RECT getRect() {
        return rect;
    }

    public void setRect(RECT rect) {
        this.rect = rect;
    }

    public List<TableOfContentsTreeNode> getChildren() {
        return children;
    }

    public void setChildren(List<TableOfContentsTreeNode> children) {
        this.children = children;
    }

    public TableOfContentsTreeNode getParent() {
        return parent;
    }

    public void setParent(TableOfContentsTreeNode parent) {
        this.parent = parent;
    }

    public void addChild(TableOfContentsTreeNode _obj) {
        this.children.add(_obj);
    }

    public TableOfContentsTreeNode getFirstChild() {
        return this.children.isEmpty() ? null : this.children.get(0);
    }

    public TableOfContentsTreeNode getLastChild() {
        return this.children.isEmpty() ? null : this.children.get(this.children.size() - 1);
    }

    public boolean mergeNode(String _label, String _field) {
        return mergeNode(_label, _field, -1);
    }

    /**
     * Returns false only when both the field and the label match this node, and true on any
     * difference. A mode above 0 other than 2 leaves bSameField false, so it always returns true;
     * mode 2 and modes of 0 or below compare fields, and field must be non-null for that. Example:
     * for a node ("A","x"), the call ("A","x",-1) gives false, and the same call with mode 1 gives
     * true.
     */
    public boolean mergeNode(String _label, String _field, int mode) {
        boolean bSameField = false;
        boolean bSameLabel = false;

        if (mode > 0) {
            // With a positive mode, fields are only compared in mode 2
            if (mode == 2) {
                bSameField = field.equals(_field);
            }
        } else {
            bSameField = field.equals(_field);
        }

        // True when both labels are present and equal
        bSameLabel = label != null && _label != null && label.equals(_label);

        return !bSameField || !bSameLabel;
    }

    //Serialize Json
    public void serialize(JsonWriter writer, int mode) throws IOException {

        writer.beginObject();

        // A null or empty label leaves out the "tl" key instead of writing an empty string.
        if (label != null && label.length() > 0) {
            writer.name("tl").value(label);
        }
        writer.name("dt").value(field);
        writer.name("lv").value(level);
        writer.name("pg").value(pageNo);
        writer.name("rt");
        serializeRect(writer, mode);

        // In mode 2, a single leaf child with the same field is not serialized
        if (!children.isEmpty() &&
                !(mode == 2 && children.size() == 1 && children.get(0).getChildren().size() == 0 && field.equals(children.get(0).getField()))) {
            writer.name("cdr");
            serializeChild(writer, mode);
        }
        writer.endObject();
    }

    public void serializeRect(JsonWriter writer, int mode) throws IOException {
        writer.beginObject();

        writer.name("le").value(rect.left);
        writer.name("to").value(rect.top);
        writer.name("ri").value(rect.right);
        writer.name("bo").value(rect.bottom);

        writer.endObject();
    }

    public void serializeChild(JsonWriter writer, int mode) throws IOException {

        writer.beginArray();
        for (TableOfContentsTreeNode node : children) {
            if (node != null) {
                node.serialize(writer, mode);
            }
        }
        writer.endArray();
    }
}
