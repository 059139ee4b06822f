/*
 * Writes the report's pages out as one XML file. process first checks the export flag and
 * permission, then reuses an XML file already held by returning or copying it. Otherwise it may
 * load a variable-to-element name map through fillElementNameList and builds a DOM rooted at
 * RdDataSet. It walks every page in order, has each page append its XML, and passes body-page
 * state from one page to the next with _GetAllBodyPage and _PutAllBodyPage. Pages not in memory
 * are swapped in for the save and swapped out again, and the DOM is finally serialized to
 * exportFilename.
 */
package m2soft.javard.export;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import m2soft.javard.model.CStringArray;
import m2soft.javard.model.EName;
import m2soft.javard.model.STR;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;

import net.sf.saxon.TransformerFactoryImpl;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLExporter implements Constants, Exporter {

	private final ReportGenerator reportGenerator;
	private final ReportInfo reportInfo;
	private final DocumentInfo documentInfo;

	/**
	 * Target path. It is compared with an existing XML file name, used as the copy destination,
	 * and written by the transformer.
	 */
	private String exportFilename;

	public XMLExporter(final ReportGenerator reportGenerator, final String exportFilename) {
		this.reportGenerator = reportGenerator;
		reportInfo = reportGenerator.getReportInfo();
		documentInfo = reportGenerator.getDocumentInfo();

		setFilename(exportFilename);
	}

	@Override
	public void setFilename(String exportFilename) {
		this.exportFilename = exportFilename;
	}

	@Override
	public boolean process(int startPage, int endPage) throws Exception {
		// Export is off unless saveXmlFlag is non-zero; false here means nothing was written.
		if (reportInfo.exportInfo.saveXmlFlag == 0) {
			return false;
		}
		// Also returns false when ReportInfo refuses export for the code passed here.
		if (reportInfo.CanYouExport(512) == false)
			return false;

		// 만약 파일로 존재한다면... 그걸 리얼임
		if (reportInfo.exportInfo.xmlFile != null) {
			// When an XML file is already held, no DOM is built. If its name matches the target
			// ignoring case, it is taken as the result; otherwise it is copied to the target, and
			// a failed copy shows a message and returns false.
			if (reportInfo.exportInfo.xmlFileName.compareToIgnoreCase(exportFilename) == 0) {
				return true;
			} else {
				boolean r = Global.CopyFile(reportInfo.exportInfo.xmlFileName, exportFilename, false);
				if (r == false) {
					CxLogger.getInstance().MessageBoxRD(
							String.format(Global.loadString(11211), exportFilename),
							Global.msgTitle, 0, null);
					return false;
				}
				return true;
			}
		}

		// The name map is read only when a file is named and no list is loaded yet, so a loaded
		// list is reused by later exports; a failed read aborts the export.
		if (reportInfo.elementNameFile != null && !(reportInfo.elementNameFile != null && reportInfo.elementNameList != null)) {
			if (!fillElementNameList(reportInfo.elementNameFile))
				return false;
		}
		// Record cursors are set to -1 before any page is saved, so values left by an earlier run
		// do not carry into this one.
		reportInfo.exportInfo.mainRecordNumCur = -1;
		reportInfo.exportInfo.subRecordNumCur = -1;
		reportInfo.exportInfo.subNumCur = -1;

		// Body-page state starts from the current page and is handed forward: each page receives
		// the state left by the previous one before saving, and its own state is captured
		// afterwards for the next.
		Object allbodyInfo = reportGenerator._GetAllBodyPage(documentInfo._CurPage);
		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		final DocumentBuilder builder = factory.newDocumentBuilder();
		final DOMImplementation impl = builder.getDOMImplementation();
		// Empty document with no root yet; RdDataSet becomes the root, every page appends under
		// it, and exportInfo keeps a reference to it.
		final Document document = impl.createDocument(null, null, null);
		final Element element = document.createElement("RdDataSet");
		document.appendChild(element);
		reportInfo.exportInfo.elementRDDataSetMain = element;

		for (int i = 0; i < documentInfo._NumPage; ++i) {
			if (documentInfo._PageList[i].ptrPage != null) {
				reportGenerator._PutAllBodyPage(i, allbodyInfo, false);
				documentInfo._PageList[i].ptrPage._SaveXML(document, element);
				allbodyInfo = reportGenerator._GetAllBodyPage(i);
			} else {
				// A page that is not in memory is loaded without formatting and sent the page
				// message before it is saved. It is swapped out only after its state has been
				// captured.
				reportGenerator._SwapInWithoutFormatting(i);
				reportGenerator._PutAllBodyPage(i, allbodyInfo, false);
				reportGenerator._SendPageMsg(i);
				documentInfo._PageList[i].ptrPage._SaveXML(document, element);
				allbodyInfo = reportGenerator._GetAllBodyPage(i);
				reportGenerator._SwapOut(i);
			}
		}

		// Saxon is used when its class loads; otherwise the platform default factory is used.
		TransformerFactory tf = null;
		try {
			Class.forName("net.sf.saxon.TransformerFactoryImpl");
			tf = new TransformerFactoryImpl();
		} catch (final ClassNotFoundException ex) {
			tf = TransformerFactory.newInstance();
		}
		final Transformer transformer = tf.newTransformer();
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		// Output is UTF-16 XML indented by four spaces; the indent-amount key is the Apache
		// processor's extension property.
		transformer.setOutputProperty(OutputKeys.ENCODING, "utf-16");
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		final DOMSource domSource = new DOMSource(document);
		// The target is passed as a file URI, so a relative path resolves against the working
		// directory.
		final StreamResult result = new StreamResult(new File(exportFilename).toURI().toString());
		transformer.transform(domSource, result);
		// Puts the state carried out of the last page back onto the current page.
		if (allbodyInfo != null) {
			reportGenerator._PutAllBodyPage(documentInfo._CurPage, allbodyInfo, false);
		}
		// Listeners get the finished event only on this path; the early returns for an existing
		// file fire none.
		reportInfo.fireEvent("rdsavefilefinished", new String[] {exportFilename, "10"});
		return true;
	}

	/**
	 * Resolves the name through _GetLocalFile and reads the file in the report's text charset as
	 * comma-separated variable and element pairs. Returns true only when at least one pair was
	 * stored in elementNameList together with its count. A missing file or a read error shows a
	 * message and returns false, and the previous list is left in place.
	 */
	private boolean fillElementNameList(String lpElenameFile) throws Exception {
		STR localFile = new STR();
		if (reportInfo._GetLocalFile(lpElenameFile, localFile) == false)
			return false;
		BufferedReader reader = null;
		try {
			File file = new File(localFile.s);
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), reportInfo.outHouse
					.getTxtCharset()));
			String buf;
			CStringArray arryTokens = new CStringArray();
			EName[] en = null;
			int nEN = 0;
			int allocEN = 0;
			// Blank lines are skipped. So are lines whose comma tokenization does not give exactly
			// two tokens, and pairs with an empty side after trimming.
			while ((buf = reader.readLine()) != null) {
				buf = buf.trim();
				if (buf.isEmpty())
					continue;
				arryTokens.RemoveAll();
				Global._Tokenizer(buf, ",", arryTokens, true);
				if (arryTokens.GetSize() == 2) {
					String varname = arryTokens.GetAt(0).trim();
					String elename = arryTokens.GetAt(1).trim();
					if (varname.length() == 0 || elename.length() == 0)
						continue;
					// The array grows in steps of 10, with every new slot pre-filled by a new
					// EName. After 10 pairs, the 11th grows it to 20 and copies the first 10 over.
					// Only the first nEN slots hold data, so the count is stored separately.
					if (nEN == allocEN) {
						allocEN += 10;
						EName[] tmpEN = new EName[allocEN];
						for (int i = 0; i < tmpEN.length; i++)
							tmpEN[i] = new EName();
						if (en != null)
							System.arraycopy(en, 0, tmpEN, 0, en.length);
						en = tmpEN;
					}
					en[nEN].pVarName = varname;
					en[nEN].pEleName = elename;
					nEN++;
				}
			}
			// No usable line means failure, and elementNameList is left unchanged.
			if (en == null)
				return false;
			reportInfo.elementNameList = en;
			reportInfo.elementNameListCount = nEN;
		} catch (final FileNotFoundException ex) {
			CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(20645), localFile.s), Global.msgTitle, 0, ex);
			return false;
		} catch (final IOException ex) {
			CxLogger.getInstance().MessageBoxRD(Global.loadString(10602), Global.msgTitle, 0, ex);
			return false;
		} finally {
			if (reader != null)
				reader.close();
		}
		return true;
	}
}
