/*
 * Page event that writes a Rotate entry into each page dictionary through PageDictPdfWriter as
 * every page starts. A degree of 1 to 4 selects LANDSCAPE, INVERTEDPORTRAIT, SEASCAPE or PORTRAIT.
 */
package m2soft.javard.export;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfPage;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

public class PdfRotateEvent extends PdfPageEventHelper {
    private final int degree;

    public PdfRotateEvent(final int degree){
        this.degree = degree;
    }

    @Override
    public void onStartPage(final PdfWriter writer, final Document document) {
    	int tmpDegree = this.degree;
    	// A page size that already carries a positive rotation moves the choice up by one: 0
    	// becomes LANDSCAPE, 1 becomes INVERTEDPORTRAIT, and 4 becomes 5, which matches no branch,
    	// so no entry is added.
    	if(document.getPageSize().getRotation() > 0) {
    		tmpDegree++;
    	}
    	if (tmpDegree == 1) {
            PageDictPdfWriter.addPageDictEntry(writer, PdfName.ROTATE, PdfPage.LANDSCAPE);
        }
        else if (tmpDegree == 2) {
            PageDictPdfWriter.addPageDictEntry(writer, PdfName.ROTATE, PdfPage.INVERTEDPORTRAIT);
        }
        else if (tmpDegree == 3) {
            PageDictPdfWriter.addPageDictEntry(writer, PdfName.ROTATE, PdfPage.SEASCAPE);
        }
        else if (tmpDegree == 4) {
            PageDictPdfWriter.addPageDictEntry(writer, PdfName.ROTATE, PdfPage.PORTRAIT);
        }
    }
}
