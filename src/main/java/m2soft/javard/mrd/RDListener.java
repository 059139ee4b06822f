/*
 * Callback interface for report events: completed SWF, image and file saves (some with a
 * first-page variant), file open, report and print completion, print result codes, printer
 * mismatches, queries that return no data, downloads, and MML writing progress.
 */
package m2soft.javard.mrd;

public interface RDListener
{
	public void saveSWFFinished();

	public void saveSWFFirstPageFinished();

	public void saveImageFinished();

	public void saveImageFirstPageFinished();

	public void saveFileFinished(String fileName, int pages);

	public void fileOpenFinished();

	public void reportFinished();

	public void printFinished();

	public void printResult(int code);

	public void notMatchPrinter(String msg);

	public void noDataReturnedFromQuery();

	public void downloadFinished();
	
	public void writeMmlPageFinished(int pageIndex, long pageSeekPos, long pageSize);
	
	public void writeMmlFinished(int totalPage);
	
	public void writeMmlHeadFinished(int totalPage, long pagePosData, long pageSizeData);
}
