/*
 * Holds an image's data string and type code, plus an index set only when image indexing is on.
 */
package m2soft.javard.html5;

public class HtmlImage {

	//노드 정보
	public int imgIdx = -1;
	public int imageType = 0;

	//이미지 데이터
	public String imageStr = "";
    
	
	public HtmlImage(String imgString, int imageType) {
		this.imageStr = imgString;
		this.imageType = imageType;
	}
}
