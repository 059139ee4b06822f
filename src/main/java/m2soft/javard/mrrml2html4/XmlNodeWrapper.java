/*
 * Wraps one DOM node, which may be null, for path lookups, attribute access, child editing and
 * serialisation to markup text. Most readers return null, "" or 0 when no node is set, but several
 * mutators do not check. SetNode lets a single wrapper be reused, which FindNodes and GetXML do
 * while walking children. Paths are child names separated by "/"; "*" matches all children and "@"
 * selects attributes.
 */
package m2soft.javard.mrrml2html4;

import java.util.ArrayList;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

///////////////////////////////////////////////////////////////////////////////////////////////
///
/// XML Node Wrapper class
/// 
///////////////////////////////////////////////////////////////////////////////////////////////
public class XmlNodeWrapper {

	/**
	 * Null marks the wrapper as invalid; every IsValid check tests this.
	 */
	private Node m_xmlnode = null;
	private boolean m_bAutoRelease = true;

	public XmlNodeWrapper() {
	}

	public XmlNodeWrapper(Node pNode) {
		m_xmlnode = pNode;
		m_bAutoRelease = true;
	}

	public XmlNodeWrapper(Node pNode, boolean bAutoRelease) {
		m_xmlnode = pNode;
		m_bAutoRelease = bAutoRelease;
	}

	public void SetNode(Node xmlNode) {
		m_xmlnode = xmlNode;
	}

	public boolean IsValid() {
		if (m_xmlnode == null)
			return false;
		return true;
	}

	public Node GetPrevSibling() {
		if (IsValid() == false)
			return null;
		return m_xmlnode.getPreviousSibling();
	}

	public Node GetNextSibling() {
		if (IsValid() == false)
			return null;
		return m_xmlnode.getNextSibling();
	}

	/**
	 * Indexes all child nodes, text nodes included; NodeList.item gives null for an out-of-range
	 * index.
	 */
	Node GetNode(int nodeIndex) {
		if (IsValid() == false)
			return null;
		return m_xmlnode.getChildNodes().item(nodeIndex);
	}

	public Node FindNode(String searchStr) {
		if (IsValid() == false)
			return null;
		try {
			// Only a slash after the first character splits the path, so "NSEGATTR/SEGATTR"
			// searches NSEGATTR and then SEGATTR, while "/a" is taken whole as a name.
			int nIndex = searchStr.indexOf("/");

			String strTarget = searchStr;
			if (nIndex > 0) {
				strTarget = searchStr.substring(0, nIndex);
				searchStr = searchStr.substring(nIndex + 1);
			} else {
				searchStr = "";
			}

			NodeList lstNode = m_xmlnode.getChildNodes();
			if (lstNode == null)
				return null;
			else {
				int size = lstNode.getLength();
				for (int n = 0; n < size; n++) {
					// Only the first child with the matching name is followed, so a deeper match
					// under a later same-named sibling is not found.
					if (lstNode.item(n).getNodeName().equals(strTarget)) {
						if (searchStr.equals(""))
							return lstNode.item(n);
						else {
							XmlNodeWrapper node = new XmlNodeWrapper(lstNode.item(n));
							return node.FindNode(searchStr);
						}
					}
				}
				return null;
			}
		} catch (Exception e) {
			e.getMessage();
		}
		// Any exception during the search also ends here, so failure and no match both give null.
		return null;
	}

	/**
	 * Unlike FindNode, this collects every match at each level; for example "a/b" gathers the b
	 * children of all a children. It returns null only when no node is set or an exception occurs,
	 * and otherwise returns a list that may be empty.
	 */
	public ArrayList<Node> FindNodes(String searchStr) {
		if (IsValid() == false)
			return null;
		try {
			int nIndex = searchStr.indexOf("/");
			String strTarget = searchStr;
			if (nIndex > 0) {
				strTarget = searchStr.substring(0, nIndex);
				searchStr = searchStr.substring(nIndex + 1);
			} else {
				searchStr = "";
			}

			ArrayList<Node> lstNode = new ArrayList<Node>();
			// "*" returns every child, text nodes included, and ignores any path after it.
			if (strTarget.equals("*")) {
				NodeList lstChild = m_xmlnode.getChildNodes();
				int size = lstChild.getLength();
				for (int n = 0; n < size; n++) {
					lstNode.add(lstChild.item(n));
				}
				return lstNode;
			}

			if (strTarget.startsWith("@")) {
				return FindAttribute(strTarget);
			}

			XmlNodeWrapper node = new XmlNodeWrapper();
			int childNodeSize = m_xmlnode.getChildNodes().getLength();
			for (int n = 0; n < childNodeSize; n++) {
				Node childNode = m_xmlnode.getChildNodes().item(n);
				if (childNode.getNodeName().equals(strTarget)) {
					if (searchStr.equals("")) {
						lstNode.add(childNode);
					} else {
						node.SetNode(childNode);
						ArrayList<Node> lstChildNode;
						if (searchStr.startsWith("@")) {
							lstChildNode = node.FindAttribute(searchStr);
						} else {
							lstChildNode = node.FindNodes(searchStr);
						}
						if (lstChildNode != null && lstChildNode.size() > 0) {
							int lstChildNodeSize = lstChildNode.size();
							for (int x = 0; x < lstChildNodeSize; x++) {
								lstNode.add(lstChildNode.get(x));
							}
							lstChildNode.clear();
						}
					}
				}
			}

			return lstNode;
		} catch (Exception e) {
			e.getMessage();
		}
		return null;
	}

	/**
	 * No validity check; the node must be an element, since DOM getAttributes is null for other
	 * node types.
	 */
	public ArrayList<Node> FindAttribute(String searchStr) {
		String strTarget = searchStr.substring(1);
		ArrayList<Node> lstNode = new ArrayList<Node>();
		if (strTarget.equals("*")) {
			NamedNodeMap lstChild = m_xmlnode.getAttributes();
			int size = lstChild.getLength();
			for (int n = 0; n < size; n++) {
				lstNode.add(lstChild.item(n));
			}
			return lstNode;
		}

		int size = m_xmlnode.getAttributes().getLength();
		for (int n = 0; n < size; n++) {
			Node childNode = m_xmlnode.getAttributes().item(n);
			if (childNode.getNodeName().equals(strTarget)) {
				lstNode.add(childNode);
			}
		}

		return lstNode;
	}

	public Node Detach() {
		return null;
	}

	public Node GetNode() {
		if (IsValid())
			return m_xmlnode;
		return null;
	}

	public int NumNodes() {
		if (IsValid())
			return m_xmlnode.getChildNodes().getLength();
		return 0;
	}

	/**
	 * setNamedItem replaces an attribute with the same name, so this both adds and overwrites.
	 */
	public void SetValue(String valueName, String value) {
		Document xmlDocument = m_xmlnode.getOwnerDocument();
		if (xmlDocument != null) {
			NamedNodeMap attributes = m_xmlnode.getAttributes();
			if (attributes != null) {
				Attr attribute = xmlDocument.createAttribute(valueName);
				if (attribute != null) {
					attribute.setValue(value);
					attributes.setNamedItem(attribute);
				}
			}
		}
	}

	/**
	 * Missing attributes give "", which callers such as TBLINE_INFO test for when choosing
	 * fallbacks.
	 */
	public String GetValue(String valueName) {
		if (IsValid() == false)
			return "";
		Node attribute = m_xmlnode.getAttributes().getNamedItem(valueName);
		if (attribute != null)
			return attribute.getTextContent();
		return "";
	}

	public void SetNodeValue(String value) {
		m_xmlnode.setNodeValue(value);
	}

	/**
	 * DOM gives null as the value of an element node, so the result can be null even though an
	 * invalid wrapper yields "".
	 */
	public String GetNodeValue() {
		if (IsValid() == false)
			return "";
		return m_xmlnode.getNodeValue();
	}

	/**
	 * The new element goes before the child at index; when the index is past the end, GetNode
	 * gives null and the element is appended, so 3 children with index 5 means append.
	 */
	public Node InsertNode(int index, String nodeName) {
		Document xmlDocument = m_xmlnode.getOwnerDocument();
		if (xmlDocument != null) {
			Node newNode = xmlDocument.createElement(nodeName);
			Node refNode = GetNode(index);
			if (refNode != null) {
				newNode = m_xmlnode.insertBefore(newNode, refNode);
			} else {
				newNode = m_xmlnode.appendChild(newNode);
			}
			return newNode;
		}
		return null;
	}

	/**
	 * A deep copy is inserted and pNode itself stays where it was.
	 */
	public Node InsertNode(int index, Node pNode) {
		Node newNode = pNode.cloneNode(true);
		if (newNode != null) {
			Node refNode = GetNode(index);
			if (refNode != null) {
				newNode = m_xmlnode.insertBefore(newNode, refNode);
			} else {
				newNode = m_xmlnode.appendChild(newNode);
			}
			return newNode;
		}
		return null;
	}

	public Node AppendChild(Node pNode) {
		if (pNode != null) {
			pNode = m_xmlnode.appendChild(pNode);
			return pNode;
		}
		return null;
	}

	public Node CloneNode() {
		return m_xmlnode.cloneNode(true);
	}

	public String GetXML() {
		return GetXML(1);
	}

	/**
	 * Text nodes are returned as raw text without escaping. Elements get a leading newline for
	 * table, tr, td, div and span, and their attribute values have &, < and " escaped. For
	 * example, a childless td with a="x&y" gives newline, then <td a="x&amp;y"/>. MarkAny and
	 * Bcqre become comment openers that carry only attribute names, and Bcqre omits both its tag
	 * name and the spaces.
	 */
	public String GetXML(int nTab) {
		if (IsValid()) {
			if (m_xmlnode.getNodeName().equals("#text")) {
				return m_xmlnode.getTextContent();
			}
			StringBuilder szBuffer = new StringBuilder();

			if (m_xmlnode.getNodeName().equals("table") ||
				m_xmlnode.getNodeName().equals("tr") ||
				m_xmlnode.getNodeName().equals("td") ||
				m_xmlnode.getNodeName().equals("div") ||
				m_xmlnode.getNodeName().equals("span")	) {
				szBuffer.append("\n");
			}
			boolean isMarkAny = false;
			boolean isBcqre = false;

			if (m_xmlnode.getNodeName().equals("MarkAny")) {
				isMarkAny = true;
			}
			if (m_xmlnode.getNodeName().equals("Bcqre")) {
				isBcqre = true;
			}

			if (isBcqre) {
				szBuffer.append("<!--");
			} else {
				if (isMarkAny) {
					szBuffer.append("<!-- ");
				} else
					szBuffer.append("<");
				szBuffer.append(m_xmlnode.getNodeName());
			}

			// attributes.
			if (m_xmlnode.hasAttributes()) {
				NamedNodeMap attributes = m_xmlnode.getAttributes();
				int size = attributes.getLength();
				for (int n = 0; n < size; n++) {
					if (isBcqre == false) {
						szBuffer.append(" ");
					}

					szBuffer.append(attributes.item(n).getNodeName());
					if (isMarkAny == false && isBcqre == false) {
						szBuffer.append("=\"");
						szBuffer.append(attributes.item(n).getNodeValue().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"));
						szBuffer.append("\"");
					}
				}
			}

			// children.
			if (m_xmlnode.hasChildNodes()) {
				szBuffer.append(">");

				XmlNodeWrapper node = new XmlNodeWrapper();
				StringBuilder szChildXml = new StringBuilder();
				int size = m_xmlnode.getChildNodes().getLength();
				for (int n = 0; n < size; n++) {
					// One wrapper is reused for every child; the recursion finishes before SetNode
					// moves it on.
					node.SetNode(m_xmlnode.getChildNodes().item(n));
					szChildXml.append(node.GetXML(nTab + 1));
				}
				szBuffer.append(szChildXml.toString());
				if (m_xmlnode.getNodeName().equals("table") || m_xmlnode.getNodeName().equals("tr")) {
					szBuffer.append("\n");
				}
				szBuffer.append("</");
				szBuffer.append(m_xmlnode.getNodeName());
				szBuffer.append(">");
			}
			else {
				if (isMarkAny) {
					szBuffer.append(" -->");
				}
				else if(isBcqre) {
					szBuffer.append("-->");
				}
				else {
					szBuffer.append("/>");
				}
			}

			return szBuffer.toString();
		}
		return "";
	}

	/**
	 * DOM removeChild throws if pNode is not a child of this node.
	 */
	public Node RemoveNode(Node pNode) {
		if (IsValid() == false)
			return null;

		return m_xmlnode.removeChild(pNode);
	}

	public void RemoveAll() {
		if (IsValid() == false)
			return;

		// Removing from the last index down keeps the pending indices valid as the live child list
		// shrinks.
		int nCnt = NumNodes();
		for (int i = nCnt - 1; i >= 0; i--) {
			RemoveNode(GetNode(i));
		}
	}

	// Get Document
	Document ParentDocument() {
		return m_xmlnode.getOwnerDocument();
	}

	// Get Node
	Node Interface() {
		if (IsValid())
			return m_xmlnode;
		return null;
	}

	// Insert before
	Node InsertBefore(Node refNode, String nodeName) {
		Document xmlDocument = m_xmlnode.getOwnerDocument();
		if (xmlDocument != null) {
			Node newNode = xmlDocument.createElement(nodeName);

			newNode = m_xmlnode.insertBefore(newNode, refNode);
			return newNode;
		}
		return null;
	}

	// Insert after
	Node InsertAfter(Node refNode, String nodeName) {
		// When refNode is the last child, nextNode is null, and insertBefore with null appends.
		Document xmlDocument = m_xmlnode.getOwnerDocument();
		if (xmlDocument != null) {
			Node newNode = xmlDocument.createElement(nodeName);

			Node nextNode = refNode.getNextSibling();

			newNode = m_xmlnode.insertBefore(newNode, nextNode);
			return newNode;
		}
		return null;
	}

	void RemoveNodes(String searchStr) {
		if (IsValid() == false)
			return;

		NodeList nodeList = m_xmlnode.getChildNodes();
		int size = nodeList.getLength();

		// walk backwards so removals from the live list do not skip siblings
		for (int i = size - 1; i >= 0; i--) {
			// Each removal has its own catch, so one failure does not stop the rest.
			try {
				Node pNode = nodeList.item(i);
				if (pNode.getNodeName().equals(searchStr)) {
					m_xmlnode.removeChild(pNode);
				}
			} catch (Exception e) {

			}
		}

		return;
	}

	Node Parent() {
		if (IsValid())
			return m_xmlnode.getParentNode();
		return null;
	}

	/**
	 * A missing namespace is reported as "" rather than null.
	 */
	String GetNamespaceURI() {
		if (IsValid()) {
			if (m_xmlnode.getNamespaceURI() == null)
				return "";
			return m_xmlnode.getNamespaceURI();
		}
		return "";
	}

	String GetText() {
		if (IsValid())
			return m_xmlnode.getTextContent();
		return "";
	}

	void SetText(String text) {
		if (IsValid())
			m_xmlnode.setTextContent(text);
	}

	String Name() {
		if (IsValid())
			return m_xmlnode.getNodeName();

		return "";
	}
}
