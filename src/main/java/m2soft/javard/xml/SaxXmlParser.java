package m2soft.javard.xml;

import java.util.ArrayList;

import m2soft.javard.databank.DataBank;
import m2soft.javard.databank.DataRow;
import m2soft.javard.databank.MainSubFetchSpeedManager;
import m2soft.javard.databank.SubDataBank;
import m2soft.javard.datasource.FCOLINFO;
import m2soft.javard.mrd.ReportInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Turns the (transformed) XML data into the rows of the data banks, as DSFile does for text
 * files. The report's XSLT writes the data in this form:
 *
 * <pre>
 * &lt;recordset&gt;
 *   &lt;record&gt;&lt;a&gt;1&lt;/a&gt;&lt;b&gt;x&lt;/b&gt;&lt;/record&gt;   one row; each child element is one column, in order
 *   ...
 * &lt;/recordset&gt;
 * </pre>
 *
 * With sub pages (the linker gets a MainSubFetchSpeedManager) the element names are shortened to
 * S, R and B, and a record carries its sub query rows: the n-th S inside an R holds, as B
 * elements, the rows of the n-th sub query for that main row. Without a main query the B rows sit
 * in top-level S elements, the n-th such S for the n-th sub query, under one virtual main row. A
 * sub query with no S of its own gets an empty bank, as a text file without that section does.
 */
public class SaxXmlParser extends DefaultHandler {

	private final XmlDSFile dsFile;
	private final DataBank mainBank;
	private final MainSubFetchSpeedManager subManager;
	private final ReportInfo reportInfo;

	private final String recordsetName;
	private final String recordName;
	private final String subrecordName;
	/** sub query column infos in sub page order; empty without sub pages */
	private final FCOLINFO[] subInfos;

	private int depth = 0;

	private DataRow mainRow = null;			// the record being read
	private int mainRowDepth = -1;
	private boolean mainRowAdded = false;
	private int mainSectionCount = 0;		// S elements seen in the current record

	private DataRow virtualRow = null;		// parent of the sub rows without a main query
	private int virtualSectionCount = 0;
	private int emptySectionDepth = -1;		// top-level S without a B so far

	private SubDataBank subBank = null;		// the section being read
	private int subBankDepth = -1;
	private DataRow subRow = null;			// the B being read
	private int subRowDepth = -1;

	private StringBuilder column = null;	// text of the column being read
	private int columnDepth = -1;

	private boolean finished = false;

	public SaxXmlParser(XmlDSFile dsFile, DataBank mainBank, MainSubFetchSpeedManager subManager, ReportInfo reportInfo) {
		this.dsFile = dsFile;
		this.mainBank = mainBank;
		this.subManager = subManager;
		this.reportInfo = reportInfo;

		if (subManager != null) {
			recordsetName = "S";
			recordName = "R";
			subrecordName = "B";
			subInfos = findSubInfos(dsFile);
		} else {
			recordsetName = "recordset";
			recordName = "record";
			subrecordName = null;
			subInfos = new FCOLINFO[0];
		}
	}

	private static FCOLINFO[] findSubInfos(XmlDSFile dsFile) {
		FCOLINFO main = dsFile.getColumnInfo();
		if (main != null) {
			FCOLINFO[] infos = main.hasSubQuery() ? main.getSubQueryColInfos() : null;
			return infos == null ? new FCOLINFO[0] : infos;
		}
		// Without a main query the sub queries are registered by their sub page numbers.
		ArrayList<FCOLINFO> list = new ArrayList<FCOLINFO>();
		int last = dsFile.getSubColLastHandle();
		for (int handle = 1; handle <= last; handle++) {
			FCOLINFO info = dsFile.getColInfo(handle);
			if (info != null)
				list.add(info);
		}
		return list.toArray(new FCOLINFO[list.size()]);
	}

	@Override
	public void startDocument() throws SAXException {
		if (subManager != null && dsFile.getColumnInfo() == null && virtualRow == null) {
			virtualRow = new DataRow(dsFile);
			virtualRow.name = "VirtualPrimaryRow";
			virtualRow.addString("VirtualPrimaryRow");
			virtualRow.setOwnerDataBank(mainBank);
			mainBank.addDataRow(virtualRow);
			subManager.addMainDataRow(virtualRow);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (reportInfo.isReportDone)
			throw new SAXException("Parsing after ReportDone");
		depth++;
		String name = localName != null && localName.length() > 0 ? localName : qName;

		if (column != null)
			return;		// markup inside a column: only its text counts

		if (subRow != null) {						// a column of a sub row
			startColumn();
		} else if (subBank != null) {				// a row of a section
			if (name.equals(subrecordName)) {
				subRow = new DataRow(dsFile);
				subRowDepth = depth;
			}
		} else if (mainRow != null) {
			if (depth == mainRowDepth + 1 && name.equals(recordsetName) && subManager != null) {
				addMainRow();
				openSection(mainRow, mainSectionCount++);
			} else {
				startColumn();
			}
		} else if (name.equals(recordName)) {
			mainRow = new DataRow(dsFile);
			mainRowDepth = depth;
			mainRowAdded = false;
			mainSectionCount = 0;
		} else if (name.equals(subrecordName) && virtualRow != null && subBank == null) {
			// the first row of a top-level section
			emptySectionDepth = -1;
			openSection(virtualRow, virtualSectionCount++);
			subBankDepth = depth - 1;
			subRow = new DataRow(dsFile);
			subRowDepth = depth;
		} else if (name.equals(recordsetName) && virtualRow != null) {
			emptySectionDepth = depth;
		}
	}

	private void startColumn() {
		column = new StringBuilder();
		columnDepth = depth;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (column != null)
			column.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (column != null) {
			if (depth == columnDepth) {
				(subRow != null ? subRow : mainRow).addString(column.toString());
				column = null;
			}
		} else if (subRow != null && depth == subRowDepth) {
			subBank.addDataRow(subRow);
			subRow = null;
		} else if (subBank != null && depth == subBankDepth) {
			closeSection();
		} else if (mainRow != null && depth == mainRowDepth) {
			addMainRow();
			for (int i = mainSectionCount; i < subInfos.length; i++) {
				openSection(mainRow, i);
				closeSection();
			}
			mainRow.setEof(true);
			mainRow = null;
		} else if (depth == emptySectionDepth && subBank == null) {
			openSection(virtualRow, virtualSectionCount++);
			closeSection();
			emptySectionDepth = -1;
		}
		depth--;
	}

	private void addMainRow() {
		if (mainRowAdded)
			return;
		mainRowAdded = true;
		mainRow.setOwnerDataBank(mainBank);
		mainBank.addDataRow(mainRow);
		if (subManager != null)
			subManager.addMainDataRow(mainRow);
	}

	/**
	 * Opens the bank of sub query index under parent; the section ends with the current element.
	 * Sections beyond the registered sub queries get the handle index + 1.
	 */
	private void openSection(DataRow parent, int index) {
		if (index < subInfos.length)
			subBank = new SubDataBank(parent, subInfos[index], subManager);
		else
			subBank = new SubDataBank(parent, index + 1, null, subManager);
		subBankDepth = depth;
	}

	private void closeSection() {
		subBank.setParsedEof(true);
		subBank.getParentDataRow().addSubDataBank(subBank);
		subBank = null;
		subBankDepth = -1;
	}

	/**
	 * Called by the parser and once more by XmlDataLinker; the banks are closed once.
	 */
	@Override
	public void endDocument() throws SAXException {
		if (finished)
			return;
		finished = true;
		if (virtualRow != null) {
			if (subBank != null)
				closeSection();
			for (int i = virtualSectionCount; i < subInfos.length; i++) {
				openSection(virtualRow, i);
				closeSection();
			}
			virtualRow.setEof(true);
		}
		mainBank.setEof(true);
	}
}
