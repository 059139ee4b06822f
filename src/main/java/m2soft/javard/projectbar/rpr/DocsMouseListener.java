/*
 * Drives the document list tree. A non-primary click shows a menu to open an rpr file or clear the
 * list, and a double click on a document node opens its file in the RdBox. Opening an rpr file
 * loads its entries under the shared root through Rpr and reloads the model. It then records the
 * rpr file's folder for every newly added node in an identity map. A double click looks that
 * folder up, so documents from several rpr files keep their own base folders. Clearing empties
 * both the tree and the map.
 */
package m2soft.javard.projectbar.rpr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import m2soft.javard.gui.RdBox;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

public class DocsMouseListener  implements MouseListener, ActionListener {
    private JPopupMenu popupMenu = null;
    private JMenuItem open;
	private JMenuItem close;
    private DocsListPanel panel;
    private DefaultMutableTreeNode root;
    private DefaultTreeModel model;
    private JTree tree;

    private RdBox rdBox;    
    /**
     * Folder of the most recently chosen rpr file, used as the base for any node that has no entry
     * in nodeFolders.
     */
    private File folder;    
    /**
     * Keyed by node identity rather than equals, so two nodes with equal contents still map to
     * their own folders. Each value is the folder of the rpr file the node came from.
     */
    private Map nodeFolders = new IdentityHashMap();
    
    DocsMouseListener(DocsListPanel panel, DefaultTreeModel model,
                JTree tree, DefaultMutableTreeNode root) {
        this.panel = panel;
        this.model = model;
        this.tree = tree;        
        this.root = root;
    }

    public void setRdBox(RdBox rdBox) {
        this.rdBox = rdBox;
    }
    
    private void selectFile() {
    	JFileChooser fc = new JFileChooser();
		FileFilter filter = new RprFileFilter();
		fc.setFileFilter(filter);
		int returnVal = fc.showOpenDialog(null);

		if ( returnVal == JFileChooser.APPROVE_OPTION ) {
	        File file = fc.getSelectedFile();
	        folder = file.getParentFile();	//문서 경로(mrd)의 기준 폴더를 rpr 파일이 있는 폴더로 지정
	        
			Rpr rpr = new Rpr(root, file);
			// start is the child count before loading, so the loop below visits only the top-level
			// nodes this file added. For example, 3 existing children and 2 new ones give i = 3
			// and 4.
			int start = root.getChildCount();
			try {
				rpr.load();
				model.reload();
			} catch (IOException ex) {						
				Global.showModelessMsgBox(panel,
						"IOException : " + file + " " + ex.getMessage());
			}
			// Runs even after an IOException, so nodes added before the read failed still get
			// their folder.
			for (int i = start; i < root.getChildCount(); i++) {
				rememberFolder(root.getChildAt(i), folder);
			}
        } 
    }
    
    /**
     * Maps the node and every descendant to dir, so a document node at any depth can be resolved
     * on double click.
     */
    private void rememberFolder(TreeNode node, File dir) {
    	nodeFolders.put(node, dir);
    	for (int i = 0; i < node.getChildCount(); i++) {
    		rememberFolder(node.getChildAt(i), dir);
    	}
    }
    
    public void actionPerformed(ActionEvent e) {
    	Object src = e.getSource();

    	try
        {    		
    		// Menu items are compared by identity. They exist only after getPopupMenu has run,
    		// which must happen before the menu can fire an event.
    		if      (src == open ) selectFile();             
    		else if (src == close) { root.removeAllChildren(); nodeFolders.clear(); model.reload(); }
    		
    	}
        catch( Exception ex )
        {
            CxLogger.getInstance().MessageBoxRD( ex.toString(), null, 32, ex );
        }
    }
    
    JPopupMenu getPopupMenu() {
        if( popupMenu == null ) {
        	popupMenu = new JPopupMenu();
        	open  = new JMenuItem("문서리스트 열기");
        	close = new JMenuItem("문서리스트 닫기");
        	open.addActionListener(this);
        	close.addActionListener(this);
        	popupMenu.add(open);
        	popupMenu.add(close);            
        }
      
        return popupMenu;
    }	

	public void mouseClicked(MouseEvent event) {
        if (event.getButton() != MouseEvent.BUTTON1) {
            int x = event.getX();
            int y = event.getY();            
            getPopupMenu().show(panel, x, y); 
        }
    }	
	
	public void mouseEntered(MouseEvent event) {
	}	

	public void mouseExited(MouseEvent event) {
	}	

	// 특정 노드를 더블클릭한 경우를 가정한다.
	public void mousePressed(MouseEvent e) {
		// A row of -1 means no node is under the pointer, and selPath is then null, so the row is
		// tested first.
		int selRow = tree.getRowForLocation(e.getX(), e.getY());
		TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());		

		// 더블클릭을 했다면..
		if ( (selRow != -1) && (e.getClickCount() == 2) ) {

			Object obj = selPath.getLastPathComponent();			
			if ( obj instanceof DocTreeNode ) {
				DocTreeNode node = (DocTreeNode)selPath.getLastPathComponent();
				String mrdPath = node.getFilePath();				
				// mrdPath is resolved against the folder of the rpr file the node was loaded from. With folder
				// null, the path is taken as given.
				File dir = nodeFolders.containsKey(node) ? (File) nodeFolders.get(node) : folder;
				// With dir C:/docs and mrdPath sub/a.mrd this yields C:/docs/sub/a.mrd.
				File mrd = new File(dir, mrdPath);
				try {
					// Any failure, including an unset rdBox, is caught and shown through the
					// logger's message box instead of reaching the event thread.
					rdBox.openFile(mrd);
				}
				catch( Exception ex ) {
					CxLogger.getInstance().MessageBoxRD( ex.toString(), null, 32, ex );
				}			
			}
		}
		
    }

	public void mouseReleased(MouseEvent event)
	{
	}	
}
