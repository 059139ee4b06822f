/*
 * Holds a DOM Document and creates elements, text nodes and attributes from it with the given
 * values. Created nodes are attached nowhere, so callers must insert them themselves.
 */
package m2soft.javard.mrrml2html4;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/// XML Document Wrapper Class

public class XmlDocumentWrapper {
	Document m_xmldoc;

	XmlDocumentWrapper(Document pDoc) {
		m_xmldoc = pDoc;
	}

	boolean IsValid() {
		if (m_xmldoc == null)
			return false;
		return true;
	}

	Document GetDocument() {
		if (IsValid() == false)
			return null;
		return m_xmldoc;
	}

	/**
	 * Unlike GetDocument, this does not check IsValid, so a null document throws
	 * NullPointerException.
	 */
	Node CreateNode(String sNodeName, String sValue) {
		Element element = m_xmldoc.createElement(sNodeName);

		if (element != null)
			element.setTextContent(sValue);

		return element;
	}

	Node CreateTextNode(String sValue) {
		Node newNode = m_xmldoc.createTextNode(sValue);

		return newNode;
	}

	Attr CreateProperty(String sNodeName, String sValue) {
		Attr attribute = m_xmldoc.createAttribute(sNodeName);

		if (attribute != null)
			attribute.setValue(sValue);

		return attribute;
	}

}
