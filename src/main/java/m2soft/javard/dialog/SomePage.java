package m2soft.javard.dialog;

/**
 * One page or page range of a partial save, 1-based and inclusive ("3" or "3-5").
 */
public class SomePage {
	private final int startPage;
	private final int endPage;

	public SomePage(int page) {
		this(page, page);
	}

	public SomePage(int startPage, int endPage) {
		this.startPage = startPage;
		this.endPage = endPage;
	}

	public int getStartPage() {
		return startPage;
	}

	public int getEndPage() {
		return endPage;
	}
}
