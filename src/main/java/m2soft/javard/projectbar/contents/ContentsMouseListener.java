/*
 * Shows a context menu over the contents panel when the tree gets a non-primary click, and checks
 * single clicks on document nodes. The constructor receives the panel, model, tree and root shared
 * with the tree code. setRdBox supplies the viewer box afterwards. getPopupMenu builds the menu
 * and its one item on first use and reuses them, with this object registered as the item's action
 * listener.
 */
package m2soft.javard.projectbar.contents;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import m2soft.javard.gui.RdBox;
import m2soft.javard.projectbar.rpr.DocTreeNode;

public class ContentsMouseListener implements MouseListener, ActionListener {
    private JPopupMenu popupMenu = null;
    private ContentsListPanel panel;
    private Point p = null;    
    private DefaultMutableTreeNode root;
    private DefaultTreeModel model;
    private JTree tree;
    
    private RdBox rdBox;    
    private File folder;
    
	private JMenuItem make;

    ContentsMouseListener(ContentsListPanel panel, DefaultTreeModel model,
                JTree tree, DefaultMutableTreeNode root) {
        this.panel = panel;
        this.model = model;
        this.tree = tree;        
        this.root = root;
    }

    public void setRdBox(RdBox rdBox) {
        this.rdBox = rdBox;
    }    
    
    public void actionPerformed(ActionEvent e) {        
    }
    
    /**
     * Builds the menu only once, so repeated right clicks reuse one instance and the item keeps a
     * single listener instead of gaining one per click.
     */
    JPopupMenu getPopupMenu() {
        if( popupMenu == null ) {
        	popupMenu = new JPopupMenu();
        	make = new JMenuItem("목차만들기");        	
        	make.addActionListener(this);        	
        	popupMenu.add(make);
        }
        
        return popupMenu;
    }
	
	public void mouseClicked(MouseEvent event) {
        // Any button other than the primary one, such as a right click, opens the menu.
        if (event.getButton() != MouseEvent.BUTTON1) {
            int x = event.getX();
            int y = event.getY();
            
            // x and y come from the event on the tree and are converted to panel coordinates,
            // since the menu is placed relative to the panel.
            Point pt = SwingUtilities.convertPoint(event.getComponent(), x, y, panel);
            getPopupMenu().show(panel, pt.x, pt.y); 
        }
    }	
	
	public void mouseEntered(MouseEvent event)
	{
	}

	public void mouseExited(MouseEvent event)
	{
	}

	// 특정 노드를 클릭한 경우를 가정한다.
	public void mousePressed(MouseEvent e) {
		// The row is -1 when the point is not over a node, which is also when selPath is null, so
		// the row check below must pass before selPath is touched.
		int selRow = tree.getRowForLocation(e.getX(), e.getY());
		TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());		

		// 한 번 클릭을 했다면..
		if ( (selRow != -1) && (e.getClickCount() == 1) ) {

			Object obj = selPath.getLastPathComponent();			
			if ( obj instanceof DocTreeNode ) {
				DocTreeNode node = (DocTreeNode)selPath.getLastPathComponent();
			}
		}
		
    }

	public void mouseReleased(MouseEvent event)
	{
	}	

}
