package m2soft.javard.export;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Table;
import com.lowagie.text.rtf.RtfBasicElement;
import com.lowagie.text.rtf.document.RtfDocument;
import com.lowagie.text.rtf.document.RtfPageSetting;
import com.lowagie.text.rtf.table.RtfTable;

/**
 * A Table placed at a fixed spot of the page with fixed row heights, which iText 2.1.7's Table
 * lacks. The RTF writer takes it as it is and writes it as an RtfTable whose rows carry
 * \tposx/\tposy (twips from the page's left and top edges) and \trrh (row height in twips, at
 * least).
 */
public class RtfPosTable extends Table implements RtfBasicElement {
	private static final Pattern ROW_TOKEN = Pattern.compile("(?<!\\\\)\\\\(trowd|row(?![a-z]))");

	private int posX;
	private int posY;
	private float[] rowHeights;
	private RtfDocument rtfDocument;

	public RtfPosTable(int columns, int rows) throws BadElementException {
		super(columns, rows);
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	public void setRowHeight(float[] rowHeights) {
		this.rowHeights = rowHeights;
	}

	public void setRtfDocument(RtfDocument doc) {
		this.rtfDocument = doc;
	}

	/** The width is set in twips; RtfTable reads it as a percentage of the text width. */
	public float getWidth() {
		RtfPageSetting page = rtfDocument.getDocumentHeader().getPageSetting();
		return super.getWidth() * 100 / (page.getPageWidth() - page.getMarginLeft() - page.getMarginRight());
	}

	public void setInTable(boolean inTable) {
	}

	public void setInHeader(boolean inHeader) {
	}

	public void writeContent(OutputStream out) throws IOException {
		ByteArrayOutputStream table = new ByteArrayOutputStream();
		new RtfTable(rtfDocument, this).writeContent(table);
		// Each row's definition starts with \trowd (written again before its \row); "\\trowd" in cell
		// text is escaped and left alone.
		Matcher m = ROW_TOKEN.matcher(table.toString("ISO-8859-1"));
		StringBuffer sb = new StringBuffer();
		int row = 0;
		while (m.find()) {
			if (m.group().equals("\\row")) {
				row++;
				continue;
			}
			String props = "\\trowd\\tphpg\\tpvpg\\tposx" + posX + "\\tposy" + posY;
			if (rowHeights != null && row < rowHeights.length)
				props += "\\trrh" + Math.round(rowHeights[row]);
			m.appendReplacement(sb, Matcher.quoteReplacement(props));
		}
		m.appendTail(sb);
		out.write(sb.toString().getBytes("ISO-8859-1"));
	}
}
