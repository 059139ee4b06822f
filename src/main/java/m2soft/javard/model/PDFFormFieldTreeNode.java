/*
 * Builds a tree of form-field nodes in which addChild merges a new node into an existing child of
 * the same name. Same-named nodes of type 1 are grouped: the first becomes a parent that holds a
 * copy of itself followed by each later node.
 */
package m2soft.javard.model;

import java.util.ArrayList;

import m2soft.javard.util.CxLogger;

public class PDFFormFieldTreeNode implements Cloneable {

    public String lpFormFieldName = null;
    public String lpFormFieldValue = null;
    public byte bFormFieldType = -1;
    public byte bFormFieldHide = 0;
    public byte bTextFieldAlign = 0;
    public float fTextFieldFontHeight = 0.0f;
    public float startX, startY;
    public float endX, endY;
    public ArrayList<PDFFormFieldTreeNode> childs = null;

    public PDFFormFieldTreeNode(String strFormFieldName) {
        lpFormFieldName = strFormFieldName;
    }

    /**
     * Returns obj when it is stored as a new child. If obj is not type 1, it returns the existing
     * same-named child. If both are type 1, obj is appended to the existing node's children and
     * that node is returned. If the existing child is not type 1 but obj is, obj is returned
     * without being stored. For example, adding type-1 "r" twice gives one child "r" whose
     * children are a copy of the first "r" and the second "r".
     */
    public PDFFormFieldTreeNode addChild(PDFFormFieldTreeNode obj) {
        if (childs == null) {
            childs = new ArrayList<PDFFormFieldTreeNode>();
            childs.add(obj);
        } else {
            int childSize = childs.size();
            int i = 0;
            for (; i < childSize; i++) {
                if (obj.lpFormFieldName.equals(childs.get(i).lpFormFieldName)) {
                    break;
                }
            }
            if (i == childSize) {
                childs.add(obj);
            } else {
                if (obj.bFormFieldType != 1) {
                    return childs.get(i);
                } else {
                    PDFFormFieldTreeNode node = childs.get(i);
                    if (node.bFormFieldType == 1) {
                        if (node.childs == null) {
                            // The copy keeps the first node's value and bounds as a leaf, because
                            // the original now serves as the group parent.
                            try {
                                PDFFormFieldTreeNode node1 = node.clone();
                                node.addChild(node1);
                            } catch (CloneNotSupportedException ex) {
                                CxLogger.getInstance().MessageBoxRD("PDFFormFieldTreeNode clone error", null,
                                        32, ex);
                            }
                        }
                        node.childs.add(obj);
                        return node;
                    }
                }
            }
        }
        return obj;
    }
    /**
     * Copies every field except childs, so the copy is always a leaf.
     */
    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public PDFFormFieldTreeNode clone() throws CloneNotSupportedException {
        PDFFormFieldTreeNode clone = new PDFFormFieldTreeNode(lpFormFieldName);
        clone.lpFormFieldValue = this.lpFormFieldValue;
        clone.bFormFieldType = this.bFormFieldType;
        clone.bFormFieldHide = this.bFormFieldHide;
        clone.bTextFieldAlign = this.bTextFieldAlign;
        clone.fTextFieldFontHeight = this.fTextFieldFontHeight;
        clone.startX = this.startX;
        clone.startY = this.startY;
        clone.endX = this.endX;
        clone.endY = this.endY;
        return clone;
    }
}
