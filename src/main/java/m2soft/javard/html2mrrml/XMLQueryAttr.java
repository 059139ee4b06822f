package m2soft.javard.html2mrrml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import m2soft.javard.mrd.Global;
import m2soft.javard.mrrml2html4.Html4_Utils;
import m2soft.javard.mrrml2html4.XmlNodeWrapper;
import m2soft.javard.util.CxLogger;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XMLQueryAttr
{
	/**
	 * root element에서 namespace를 읽어오는 attribute의 이름.
	 */
	private static final String CONST_ATTR_M2NS = "m2ns";

	////////////////////////////////////////////////////////
	// XML Source type:XML

	public static final byte KINDOF_XML = 1;

	////////////////////////////////////////////////////////
	// Information of XML

	// 참고: virtual namespace, virtual prefix

	public Document m_pDOM;
	public String m_prefix;
	public String m_basename;
	public String m_namespaceURI;
	private static final String VIRTUAL_NAMESPACE = "a";
	public byte m_bVirtualPrefix;
	public String m_szNamespace;


	public final String tmpFileName;

	////////////////////////////////////////////////////////
	// XML initial

	public XMLQueryAttr(byte bKind, String tmpFileName) {
		m_pDOM = null;
		m_bVirtualPrefix = 0;
		this.tmpFileName = tmpFileName;
	}


	public boolean load(String szXMLSource, byte bSourceKind) throws ParserConfigurationException, SAXException,
			IOException {
		// 바로 여기서 구한다.
		// prefix를..

		DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		if (bSourceKind == KINDOF_XMLSRC_STRING) {
			InputStream in = new ByteArrayInputStream(szXMLSource.getBytes(Global.getCharset("UTF-16")));
			m_pDOM = builder.parse(in);
		} else {
			File xmlfile = new File(szXMLSource);
			m_pDOM = builder.parse(xmlfile);
		}

		if (m_pDOM == null) {
			// m_IXMLDOMDocument2J.createDocument failed. [LoadData]
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20624),
					Global.msgTitle,
					2, null);
			return false;
		}

		m_pDOM.getDocumentElement().normalize();

		m_prefix = m_pDOM.getDocumentElement().getPrefix();
		if (m_prefix == null) {
			m_prefix = VIRTUAL_NAMESPACE;
			m_bVirtualPrefix = 1;
		} // if(m_bstrPrefix ==

		m_basename = m_pDOM.getDocumentElement().getBaseURI();
		m_namespaceURI = m_pDOM.getDocumentElement().getNamespaceURI();

		String nsAttribute = m_pDOM.getDocumentElement().getAttribute(CONST_ATTR_M2NS);
		if (nsAttribute != null && !("".equals(nsAttribute))) {
			m_szNamespace = nsAttribute;
			setSelectionNamespaces(m_szNamespace);
		}

		return true;

	}

	public final static byte KINDOF_XMLSRC_FILE = 1;
	public final static byte KINDOF_XMLSRC_STRING = 2;

	void setSelectionNamespaces(String szNamespace) {
		// Set SelectionNamespaces attribute
		NamedNodeMap attributes = m_pDOM.getAttributes();
		if (attributes != null) {
			Attr attribute = m_pDOM.createAttribute("SelectionLanguage");
			if (attribute != null) {
				attribute.setValue("XPath");
				attributes.setNamedItem(attribute);
			}

			if (!"".equals(szNamespace)) // 이름 찾기 연산에서 검색 대상
				// namespace객체들에 대한
				// namespace목록을 설정할때 사용한다.
				//: 주의할 점은 '찾기'할 객체와 '**/@지정 특성'이
				// 다른 namespace를 갖고 있으면 이 특성을 정의해주어야
				// 한다.
			{
				attribute = m_pDOM.createAttribute("SelectionNamespaces");
				if (attribute != null) {
					attribute.setValue(szNamespace);
					attributes.setNamedItem(attribute);
				}
			}
		} // if( attributes

		m_szNamespace = szNamespace;
	}

	// XMLQueryAttr.selectNodes
	// document element로부터 szXPath로 찾은 노드 목록을 반환한다.
	// selectNodes(pEle, szXPath)
	// IN
	// pEle : 검색을 시작할 초기 node. null이면 document element가 사용된다.
	// szXPath : pEle로부터의 상대경로
	// ROUTINE
	// 0. 전제조건 : XMLQueryAttr::Load가 성공적으로 끝나야 한다.
	// 1. root에 SelectionNamespaces 특성을 설정한다.
	// 1.1 SelectionNamespaces 특성값 설정
	// SelectionNamespaces=&quot;xmlns:PREFIX=&apos;NAMESPACE&apos;&quot;
	// 1.2 szXPath를 변환한다.
	// 2. szXPath에 해당하는 노드목록을 얻는다.
	public ArrayList<Node> selectNodes(String szXPath) {
		XmlNodeWrapper wrapper = new XmlNodeWrapper(m_pDOM.getDocumentElement());
		return wrapper.FindNodes(szXPath);
	}

	public ArrayList<Node> selectNodes(Element pEle, String szXPath) {
		ArrayList<Node> pArryNode = new ArrayList<>();

		if (pEle == null) {
			Element pEleRoot = GetDocumentElement();
			if (pEleRoot == null) {
				return null;
			}

			pEle = pEleRoot;
		}

		try {
			// 이미 m_pDOM에 m_namespaceURI를 구했음.

			// 1. root에 SelectionNamespaces 특성을 설정한다.
			XmlNodeWrapper wrapper = new XmlNodeWrapper(m_pDOM.getDocumentElement());
			wrapper.SetValue("SelectionLanguage", "XPath");
			if (m_namespaceURI != null && m_namespaceURI.length() > 0) {
				String szNS = "xmlns:" + m_prefix + "='" + m_namespaceURI + "'";
				wrapper.SetValue("SelectionNamespaces", szNS);
				szXPath = _RealizeXPath(szXPath);
			}

			// 2. szXPath에 해당하는 노드목록을 얻는다.
			wrapper = new XmlNodeWrapper(pEle);
			ArrayList<Node> pNodeList = wrapper.FindNodes(szXPath);

			int count = pNodeList.size();
			for (int iIndex = 0; iIndex < count; iIndex++) {
				Node pIXMLDOMNode = pNodeList.get(iIndex);
				if (pIXMLDOMNode != null) {
					pArryNode.add(pIXMLDOMNode);
				}
			}
			return pArryNode;
		} catch (Exception e) // java.lang.Exception
		{
			// 입력된 XPath가 이상합니다. [_selectNodes]
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20626),
					Global.msgTitle,
					2, e);
			return null;
		}
	}

	String _RealizeXPath(String szXPath) // virtual prefix translate.
	{
		if (m_bVirtualPrefix > 0) {
			String szRealXPath = "";
			int idx;
			while (true) {
				idx = szXPath.indexOf('/');
				String szTmp;
				if (idx == 0) {
					szRealXPath += "/"; // '/'를 썼으면 중간에 '/'가 들어 간다.
				} else if (idx > 0) {
					szTmp = szXPath.substring(0, idx);
					if (szTmp.substring(0, 1).equals("@") || szTmp.indexOf(':') != -1) {
						;
					} else {
						szTmp = m_prefix + ":" + szTmp;
					}

					szRealXPath += szTmp + '/'; // '/'를 썼으면 빼 놓았던 '/'
					// 붙인다.
				} else {
					szTmp = szXPath;
					if (szTmp.substring(0, 1).equals("@") || szTmp.indexOf(':') != -1) {
						; // '@'로 시작하거나 ':'를 포함하는 문자열은
						// prefix를 붙이지 않는다.
					} else {
						szTmp = m_prefix + ":" + szTmp; // prefix가 없으면 붙인다.
					}
					return szRealXPath + szTmp;
				}

				szXPath = szXPath.substring(idx + 1);
			} // while(true)
		}

		return szXPath;
	}

	public boolean IsValidRoot() {
		return m_pDOM != null && m_pDOM.getDocumentElement() != null;
	}

	Element GetDocumentElement() {
		return m_pDOM.getDocumentElement();
	}

	// Routine : transformNodeToObject
	// 1. targetDom을 transformer로 변환하여 임시 파일에 쓴다.
	// 2. 임시 파일을 m_pDOM으로 load한다.
	// Return
	// T/F
	boolean transformNodeToObject(XMLQueryAttr targetDom, Transformer transformer) {
		try {
			Source xmlInput = new DOMSource(targetDom.m_pDOM.getDocumentElement());
			File file = new File(tmpFileName);
			StreamResult xmlOutput = new StreamResult(file.toURI().toString());

			// Transform
			transformer.transform(xmlInput, xmlOutput);
			boolean fret = load(tmpFileName, XMLQueryAttr.KINDOF_XMLSRC_FILE);
			if (file.exists())
				file.delete();
			if (!fret || !IsValidRoot()) {
				// transformNode failed.
				CxLogger.getInstance().MessageBoxRD(Global.loadString(20651),
						Global.msgTitle,
						2,
						null);
				return false;
			}

			return true;
		} catch (Exception e) {
			new File(tmpFileName).delete();
			// XSL 변환 중에 오류가 발생했습니다.
			CxLogger.getInstance().MessageBoxRD(20628,
					Global.msgTitle, 2, e);
		}
		return false;
	}

	public byte[] getBinTextNode( Element pPEle, int bufLen ) {
		String imgData = pPEle.getTextContent();
		return Html4_Utils.getBinTextNode( imgData, bufLen );
	}

	public byte[] getBinTextNodeSkipOneByte( Element pPEle, int bufLen ) {
		String imgData = pPEle.getTextContent();
		return Html4_Utils.getBinTextNodeSkipOneByte( imgData, bufLen );
	}
}
