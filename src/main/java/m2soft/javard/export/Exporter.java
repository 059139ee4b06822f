package m2soft.javard.export;

public interface Exporter {

	/**
	 * 출력될 스트림/파일명을 설정.
	 * 
	 * @param filename 출력 파일명
	 */
	void setFilename(String filename);

	/**
	 * Pages are 1-based and inclusive; -1 for both exports every page. Returns false on license or
	 * export failure.
	 */
	boolean process(int startPage, int endPage) throws Exception;
}
