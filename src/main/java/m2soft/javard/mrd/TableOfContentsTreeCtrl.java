/*
 * Builds a table-of-contents tree from index entries one at a time and writes it out as JSON.
 * insertTreeNode reads an entry's title, level and rectangle from a KObject and places it relative
 * to head, the node added last, so the shape of the tree depends on the order of the calls. The
 * first call creates a level-0 root node and hangs it under actualRoot, which must be set
 * beforehand. Whether a node is actually added in most branches is left to the node's mergeNode
 * result. serializeTree then writes the children of a given root inside a TC tag as
 * {"tree":[...]}.
 */
package m2soft.javard.mrd;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import m2soft.javard.model.KObject;
import m2soft.javard.model.RECT;
import m2soft.javard.object.TableOfContentsTreeNode;
import m2soft.javard.util.MmlWriter;

public class TableOfContentsTreeCtrl {

    // - fields ---------------------------------------------------------
    private TableOfContentsTreeNode    root;

    /**
     * Last node added; each new entry is placed by comparing its level with this node's level.
     */
    private TableOfContentsTreeNode    head;

    /**
     * Outer parent that receives the lazily created root node; it must be set through
     * setActualRoot before the first insert, or addChild is called on null.
     */
    private TableOfContentsTreeNode    actualRoot;

    /**
     * Passed to the three-argument mergeNode when an entry would become a child; serializeTree
     * takes its own mode argument instead.
     */
    private int                         mode;


    // - method ---------------------------------------------------------

    public void setRoot      (TableOfContentsTreeNode root) {

        this.root = root;
    }

    public TableOfContentsTreeNode getRoot     (){return root;}

    public TableOfContentsTreeNode getActualRoot (){return actualRoot;}

    public void setActualRoot(TableOfContentsTreeNode actualRoot) {

        this.actualRoot = actualRoot;
    }

    public int                     getMode     (){return mode;}

    public void                    setMode     (int mode) {

        this.mode = mode;
    }

    /**
     * Inserts the object's index entry into the tree relative to the current head node.
     */
    public void insertTreeNode (KObject object, String field, int pageNo) {

        String label   = object.lpInxTitle;
        int    level   = object.InxFieldOpt;
        RECT   rect    = object._ObjRect;

        TableOfContentsTreeNode newNode, tmp;
        tmp = null;

        // The root is created lazily with level 0, and it is where the walk in the deeper-than-one
        // branch starts.
        if (root == null) {

            root = new TableOfContentsTreeNode("root", "root", 0, pageNo, null);
            actualRoot.addChild(root);
            head = root;
        }

        // The first entry goes straight under root whatever its level, so the tree can start at
        // level 2 or deeper.
        if (root.getChildren().isEmpty()) {

            tmp = new TableOfContentsTreeNode(label, field, level, pageNo, rect);
            root.addChild(tmp);
            tmp.setParent(root);
            head = tmp;
        }
        else {

            int headLevel = head.getLevel();
            // One level deeper than head: the entry becomes head's child, unless head's last child
            // already has a last child with the same field, and only if mergeNode returns true.
            if (headLevel == (level-1)) {

                TableOfContentsTreeNode node = null;
                if (head.getChildren().isEmpty() == false) {

                    node = head.getLastChild();
                }
                if ((node == null) || !node.getLastChild().getField().equals(field)) {
                    if (head.mergeNode(label, field, mode)) {

                        tmp = new TableOfContentsTreeNode(label, field, level, pageNo, rect);
                        head.addChild(tmp);
                        tmp.setParent(head);
                        head = tmp;
                    }
                }
            }
            else if (headLevel == level) {

                if (head.mergeNode(label, field)) {

                    tmp = new TableOfContentsTreeNode(label, field, level, pageNo, rect);
                    head.getParent().addChild(tmp);
                    tmp.setParent(head.getParent());
                    head = tmp;
                }
            }
            else if (headLevel > level) {

                // Shallower than head: climb until a node at the entry's level, then add the entry
                // as that node's sibling; e.g. head at level 3 and entry at level 1 climbs from
                // the level-2 parent to the level-1 ancestor and adds under the root.
                tmp = head.getParent();

                while (tmp.getLevel() != level)
                    tmp = tmp.getParent();

                if (tmp.mergeNode(label, field)) {

                    newNode = new TableOfContentsTreeNode(label, field, level, pageNo, rect);
                    tmp.getParent().addChild(newNode);
                    newNode.setParent(tmp.getParent());
                    head = newNode;
                }
            }
            else {

                // More than one level deeper than head: walk down from root through last children
                // to a node at level-1. If a node on the way has no children the entry is attached
                // to it at once, e.g. entry level 4 under a childless level-1 node keeps level 4
                // one step below it.
                tmp = root;
                while (tmp.getLevel() != (level-1)) {

                    if (tmp.getLastChild() == null) {

                        newNode = new TableOfContentsTreeNode(label, field, level, pageNo, rect);
                        tmp.addChild(newNode);
                        newNode.setParent(tmp);
                        head = newNode;
                        return;
                    }

                    tmp = tmp.getLastChild();
                }

                // Same duplicate-field check and mergeNode gate as the one-level-deeper case,
                // applied to the parent found by the walk.
                if ((tmp.getChildren().isEmpty()) || (!tmp.getLastChild().getField().equals(field))) {
                    if (tmp.mergeNode(label, field, mode)) {

                        newNode = new TableOfContentsTreeNode(label, field, level, pageNo, rect);
                        tmp.addChild(newNode);
                        newNode.setParent(tmp);
                        head = newNode;
                    }
                }
            }
        }
    }
    
    // writes the table of contents tree as JSON inside a TC tag
    public void serializeTree(MmlWriter writer, TableOfContentsTreeNode actualRoot, int mode) throws IOException {
        
        JsonWriter jsonWriter = new JsonWriter(writer);
        jsonWriter.setHtmlSafe(true);
        
        writer.writeStartTag("TC",true);
        
        // Uses the actualRoot and mode arguments, not the fields of the same names.
        serialize(jsonWriter,actualRoot, mode);
        
        writer.writeEndTag("TC");
    }
    
    public void serialize(JsonWriter writer, TableOfContentsTreeNode actualRoot, int mode) throws IOException {
        
        // Produces {"tree":[...]} with one array element per direct child of actualRoot, each
        // written by node.serialize with the given mode.
        writer.beginObject();
        
        writer.name("tree");
        writer.beginArray();
        
        for (TableOfContentsTreeNode node: actualRoot.getChildren()) {
            
            node.serialize(writer, mode);
        }
        
        writer.endArray();
        writer.endObject();
    }
}
