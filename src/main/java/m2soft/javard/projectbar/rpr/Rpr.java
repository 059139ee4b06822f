/*
 * Reads an rpr text file line by line and builds a table-of-contents tree under the given root.
 * Blank lines and lines wrapped in angle brackets are skipped, and a line in braces sets the
 * title. A line starting with $ and ending with > adds a document node under a folder path, and
 * any other line adds a folder node. Folder nodes are stored by their full $-separated path, so
 * each line must follow the line defining its parent.
 */
package m2soft.javard.projectbar.rpr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;

public class Rpr {
	private File file;
	private DefaultMutableTreeNode root;
	private String title;
	/**
	 * Maps each full folder line, such as $A$B, to its node.
	 */
	private HashMap<String, DefaultMutableTreeNode> hash = new HashMap<String, DefaultMutableTreeNode>();
	
	public Rpr(DefaultMutableTreeNode root, File rprFile) {
		this.root = root;
		this.file = rprFile;
	}
	
	public void load() throws IOException {
 		String s = null;
 		BufferedReader in = new BufferedReader(new FileReader(file) );
 		try {
 		while ( (s=in.readLine()) != null ) {
 			s = s.trim();

 			// case <> 이경우는 무시한다.
			if ( s.equals("") || (s.startsWith("<") && s.endsWith(">")) ) {
				continue;				
 			}
			// case {} 제목 처리
			else if ( s.startsWith("{") && s.endsWith("}") ) {
				title = s.substring(1, s.length()-1);
				continue;
 			} 			
			// $목차경로$파일경로 <문서명> 처리부분
			else if ( s.startsWith("$") && s.endsWith(">") )  {
 				// For "$A$B$docs/x.mrd <X>" this gives nodePath "$A$B", filePath "docs/x.mrd" and
 				// name "X".
 				int i = s.lastIndexOf("$");
 				String nodePath = s.substring(0, i) ;
 				int angle = s.lastIndexOf("<");
 				
 				String filePath = s.substring(i+1, angle).trim();
 				String name = s.substring(angle+1, s.length()-1);

 				DocTreeNode node = new DocTreeNode(name, filePath);
 				DefaultMutableTreeNode parent = hash.get(nodePath);
 				parent.add(node);
  			}
			// 트리구성(목차) 처리부분
			else {
				int i = -1;
 				int p = 0;
 				
 				while (true) {
 					i = s.indexOf("$", p);
 					if ( i == -1 ) {
 						String lastName = s.substring(p);//name
 						DefaultMutableTreeNode node = new DefaultMutableTreeNode(lastName);
 						hash.put(s, node);
 						
 						// p is the index after the last $. A value of 1 means only the leading $
 						// exists, as in "$A", so the node goes under root. For "$A$B", p is 3 and
 						// the parent key is "$A".
 						if ( p == 1 ) {  //맨처음 노드
 							root.add(node); break;
 						}
 						else {
 							String path = s.substring(0, p-1);
 							DefaultMutableTreeNode parent = hash.get(path);
 							parent.add(node);		
 							break;
 						}
 					}
 					p = i+1;
 				}
			}
 		}
 		} finally {
 			in.close();
 		}
	}
	
	public static void main(String[] args) throws Exception {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		Rpr rpr = new Rpr(root, new File("C:/Program Files (x86)/ExampleVendor/Report Designer 5.0/Examples/RDExample50.rpr"));
		rpr.load();
	}
}
