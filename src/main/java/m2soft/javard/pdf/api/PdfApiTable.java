package m2soft.javard.pdf.api;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.CxSSRDLog;

public class PdfApiTable extends PdfApiText
{
	private static volatile PdfApiTable instance = null;

	public static PdfApiTable getInstance()
	{
		if(instance == null) {
			synchronized (PdfApiTable.class) {
				if(instance == null) {
					instance = new PdfApiTable();
				}
			}
		}
		return instance;
	}

	public void buildAndDraw(PdfApiBuilder builder)
	{
		super.buildAndDraw(builder);
	}
	
	protected void drawFigure()
	{
		// Stroke opacity is zeroed between save and restore. The figure then draws with no visible
		// outline, and later drawing keeps its own stroke state.
		contentByte.saveState();
		setStrokeOpacityToZero();
		super.drawFigure();
		contentByte.restoreState();
	}	

	private void verticalTextProc()
	{
		// The figure is drawn before the text so the text lands on top of it.
		drawFigure();
		addVerticalText();
	}

	private PdfPCell createAndSetPdfPCell()
	{
		PdfPCell pcell = new PdfPCell();
		pcell.setVerticalAlignment(getVAlign());
		setFillPropertyOfPdfPCell(pcell);
		setPaddingOfPdfPCell(pcell);
		//Just one cell doesn't require the border
		pcell.setBorderWidth(0);

		// Fix the cell height to the figure height
		pcell.setFixedHeight(height);

		// Bit 2048 turns on the extra cell option. A Throwable from an iText without that option
		// is logged instead of aborting the export.
		if((reportInfo.commonParamFlag & 2048) > 0){
			try{
				pcell.getClass().getMethod("setExtraOption", int.class).invoke(pcell, 1);
			} catch (Throwable e) {
				CxLogger.getInstance().MessageBoxRD("[SAVE][PDF] Need to upgrade iText - " + e.toString(), null, 32, e);
			}
		}
		return pcell;
	}

	private void genPCellOfPTableForPdf()
	{
		//Step.1 create a PdfPTable.
		PdfPTable ptable = createAndSetPdfPTable();

		//Step.2 create a PdfPCell object, this is designed to set detailed information on PdfPTable. 
		PdfPCell pcell = createAndSetPdfPCell();

		//Step.3 Insert text into the cell
		addTextToPCell(pcell);

		//Step.4 add the PdfPCell object to the PdfPTable object.
		ptable.addCell(pcell);

		//Step.5 Write the PdfPTable rows onto the page.
		try
		{
			// Rows 0 to -1 write every row, with the table's top-left corner placed at (startX,
			// startY).
			ptable.writeSelectedRows(0, -1, startX, startY, contentByte);				
		}
		catch(Exception e)
		{
			// A failed write is reported only when level 16 is loggable. Otherwise it is dropped
			// and drawing continues.
			if(CxSSRDLog.isLoggable(16))
				CxLogger.getInstance().MessageBoxRD(null , Global.msgTitle, 16, e);
		}	
	}

	protected void doDraw()
	{
		// garoidx 1 on the first paragraph selects vertical text. Anything else is laid out
		// through a one-cell table.
		if(pParag[0].garoidx == 1){
			verticalTextProc();
		}
		else{
			genPCellOfPTableForPdf();
		}
	}
}
