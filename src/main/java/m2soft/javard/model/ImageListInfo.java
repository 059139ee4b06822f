/*
 * Pairs an image rectangle with either raw image bytes or an indexing key; each constructor sets
 * one and nulls the other.
 */
package m2soft.javard.model;

public class ImageListInfo {
	
	public String indexingKey;	// 이미지 인덱스
	public byte[] image;		// 이미지 정보
	public RECT rect;			// 이미지 좌표
	
	public ImageListInfo(byte[] image, RECT rect) {
		this.indexingKey = null;
		this.image = image;
		this.rect = rect;
	}
	
	public ImageListInfo(String indexingKey, RECT rect) {
		this.indexingKey = indexingKey;
		this.image = null;
		this.rect = rect;
	}

}
