package m2soft.javard.xml;

import java.io.StringReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.SAXException;
import org.xml.sax.XMLFilter;
import org.xml.sax.XMLReader;

/**
 * Makes the readers of the XML data source: a namespace-aware parser with secure processing, with
 * the report's XSLT (compiled once per stylesheet text) on top when there is one. One factory is
 * shared; another is kept per thread.
 */
public class SaxParserFactory {

	private static final SaxParserFactory instance = new SaxParserFactory();

	private static final ThreadLocal<SaxParserFactory> threadLocalInstance = new ThreadLocal<SaxParserFactory>() {
		@Override
		protected SaxParserFactory initialValue() {
			return new SaxParserFactory();
		}
	};

	private final SAXParserFactory parserFactory;
	private final SAXTransformerFactory transformerFactory;
	private final Map<String, Templates> templatesCache = new ConcurrentHashMap<String, Templates>();

	private SaxParserFactory() {
		parserFactory = SAXParserFactory.newInstance();
		parserFactory.setNamespaceAware(true);
		try {
			parserFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		} catch (Exception e) {
			// a parser without the feature still parses
		}
		transformerFactory = (SAXTransformerFactory) TransformerFactory.newInstance();
	}

	public static SaxParserFactory getInstance() {
		return instance;
	}

	public static SaxParserFactory getThreadLocalInstance() {
		return threadLocalInstance.get();
	}

	/**
	 * A reader of the data file; with a non-empty xsl the reader delivers the transformed
	 * document instead.
	 */
	public XMLReader getXMLReader(String xsl) throws SAXException, TransformerConfigurationException {
		XMLReader parser;
		try {
			parser = parserFactory.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
		if (xsl == null || xsl.trim().length() == 0)
			return parser;

		Templates templates = templatesCache.get(xsl);
		if (templates == null) {
			templates = transformerFactory.newTemplates(new StreamSource(new StringReader(xsl)));
			templatesCache.put(xsl, templates);
		}
		XMLFilter filter = transformerFactory.newXMLFilter(templates);
		filter.setParent(parser);
		return filter;
	}

	/**
	 * An identity handler: what it receives goes unchanged to its result.
	 */
	public TransformerHandler newTransformerHandler() throws TransformerConfigurationException {
		return transformerFactory.newTransformerHandler();
	}
}
