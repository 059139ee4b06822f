/*
 * Runs XML parsing on a daemon thread so fetch calls can consume rows while the document is still
 * being read. A caller passes an InputStream or a Reader to getDataBankByThread; the first such
 * call builds a SaxXmlParser over the main bank, places it behind a TransformerHandler from
 * SaxParserFactory and starts the thread. run() parses the input, signals end of document, and on
 * every path marks the main bank eof.
 */
package m2soft.javard.xml;

import com.catsoft.annotation.trace.QI_GUID;
import com.catsoft.annotation.trace.QI_Thread;
import com.catsoft.annotation.trace.QI_ThreadRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.TransformerHandler;

import m2soft.javard.databank.DataBank;
import m2soft.javard.databank.MainSubFetchSpeedManager;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.CxSSRDLog;

import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlDataLinker implements Runnable {
	public static final boolean debug = false;
	
	private XMLReader xmlResultReader;
	private InputStream xmlInputStream = null;
	private Reader xmlInputReader = null;
	private DataBank mainBank = null;
	private XmlDSFile xmlDSFile = null;
	
	private String xsl = null;
	
	/**
	 * Null unless the four-argument constructor receives one; it is handed on to SaxXmlParser.
	 */
	private MainSubFetchSpeedManager mainSubFetchManager = null;
	ContentHandler saxEventHandler = null;
	Thread t = null;
	/**
	 * Set through setGUID; run() applies it again on the parser thread.
	 */
	public String guid = null; 

	public XmlDataLinker(XmlDSFile xmlDSFile, DataBank mainBank, String xsl) throws TransformerException, TransformerConfigurationException, SAXException, IOException
	{
		this(xmlDSFile, mainBank, xsl, null);
	}

	public XmlDataLinker(XmlDSFile xmlDSFile, DataBank mainBank, String xsl,
			MainSubFetchSpeedManager mainSubFetchManager)
	throws TransformerException, TransformerConfigurationException, SAXException, IOException
	{
		this.xmlDSFile = xmlDSFile;
		this.mainBank = mainBank;
		this.xsl = xsl;
		this.mainSubFetchManager = mainSubFetchManager;
	}

	public DataBank getDataBank()
	{
		return mainBank;
	}
	
	public DataBank getDataBankByThread(InputStream xmlInputStream)
			throws IOException, SAXException, TransformerException
	{
		this.xmlInputStream = xmlInputStream;
		initAndParse();
		
		return mainBank;
	}
	
	public DataBank getDataBankByThread(Reader xmlInputReader)
			throws IOException, SAXException, TransformerException
	{
		this.xmlInputReader = xmlInputReader;
		initAndParse();
		
		return mainBank;
	}

	@QI_ThreadRunner(threadNodeName="XmlDataLinker",paramScript="",returnScript="")
	private void initAndParse() throws TransformerException, TransformerConfigurationException, SAXException, IOException {
		// Any call after the first returns here at once, so only one parser thread is started per
		// linker.
		if (saxEventHandler != null)
			return;

        long step1 = 0, step2 = 0, step3 = 0;
		if(CxSSRDLog.isLoggable(16)) step1 = System.currentTimeMillis();
		
		// The bank takes the owning data source's main handle before the handler is built.
		mainBank.setHandle(this.xmlDSFile.getMainHandle());
		saxEventHandler = new SaxXmlParser(xmlDSFile, mainBank, mainSubFetchManager, xmlDSFile.reportInfo);
		
		SaxParserFactory factory;
		
		// sub reports use the shared factory, others a thread-local one
		if(	xmlDSFile.reportInfo.subReportFlag == 1 ||
			xmlDSFile.reportInfo.subReportFlag == 4 ||
			xmlDSFile.reportInfo.subReportFlag == 3 ) {
			factory = SaxParserFactory.getInstance(); 
		} else {
			factory = SaxParserFactory.getThreadLocalInstance();
		}
		
		xmlResultReader = factory.getXMLReader(xsl);
		
        if(CxSSRDLog.isLoggable(16)) step2 = System.currentTimeMillis();
		
		// Reader events pass through the transformer handler into saxEventHandler, which fills the
		// banks; the xsl string is used only by getXMLReader.
		TransformerHandler transformer = factory.newTransformerHandler();
		transformer.setResult(new SAXResult(saxEventHandler));
		xmlResultReader.setContentHandler(transformer);
		
		if(CxSSRDLog.isLoggable(16))
		{
			step3 = System.currentTimeMillis();
			CxLogger.getInstance().MessageBoxRD("[OPEN] before XmlDataLinker Thread - "+(step2-step1)+"|"+(step3-step2)+"(ms)",null, 16, null);
		}
		
		// As a daemon the thread does not keep the JVM alive; initAndParse returns before any row
		// has been parsed.
		t = new Thread(this);
		t.setDaemon(true);
		t.start();
	}
	
	@Override
	@QI_Thread(serviceNodeName="XmlDataLinker")
	public void run() {
		// isAlive() is true on the parser thread itself, so a guid set before the start is applied
		// again there.
		if ( guid != null && t != null && t.isAlive() ) {
			setGUID(guid);
		}		
		
		try {
			InputSource xmlInputSource = null;
			// When both inputs are set, the stream is used and the reader is ignored.
			if (xmlInputStream != null) xmlInputSource = new InputSource(xmlInputStream);
			else if (xmlInputReader != null) xmlInputSource = new InputSource(xmlInputReader);

			xmlResultReader.setErrorHandler(null);
			xmlResultReader.setEntityResolver(new SecureEntityResolver());

			xmlResultReader.parse(xmlInputSource);

			saxEventHandler.endDocument(); // for banks eof
		} catch (Exception ex) {
			// Exceptions are stored on mainBank for the fetching side, except those whose message
			// contains "Parsing after ReportDone"; one with a null message is stored.
			if (ex.getMessage() == null || !ex.getMessage().contains("Parsing after ReportDone"))
				mainBank.setExceptionObject(ex);
			if(CxSSRDLog.isLoggable(16)) CxLogger.getInstance().MessageBoxRD("XmlDataLinker run() Exception", null,
					16, ex);
		}
		finally {
			// Setting eof on success and on failure stops readers from waiting on mainBank
			// forever; clearing both handlers drops this run's handler and resolver from the
			// reader.
			mainBank.setEof(true);
			xmlResultReader.setContentHandler(null);
			xmlResultReader.setEntityResolver(null);
		}
	}

	// Refuses to resolve external entities
	class SecureEntityResolver implements EntityResolver {
	    @Override
	    public InputSource resolveEntity(String publicId, String systemId) 
	    	throws SAXException, IOException {
	    	// Every external entity becomes empty content and is recorded as an exception on
	    	// mainBank naming its systemId, while parsing goes on.
	    	mainBank.setExceptionObject(new Exception("There was an attempt to access " + "\"" + systemId + "\""));
	        return new InputSource(new ByteArrayInputStream(new byte[0]));
	    }		
	}

	@QI_GUID
	public void setGUID(String _guid) {
		guid = _guid;
	}
	
	/**
	 * True once getDataBankByThread has stored a non-null stream or reader; XmlDSFile checks this
	 * so only the first fetch opens input.
	 */
	public boolean isInputData()
	{
		if(xmlInputStream == null && xmlInputReader ==null) return false;
		return true;
	}
	
}
