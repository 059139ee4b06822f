package m2soft.javard.model;

/* ##	현재 사용중인 이미지 인덱싱 정보를 저장	## */
public class ImageIndexingInfo {
	
	public int libImgIndex;			//Library에 있는 이미지의 Index
	public byte[] hGifFile;			//비트맵을 GIF로 변환한 데이터
	public byte[] pDataMover;		//Document에 있는 이미지의 데이터
	
	public ImageIndexingInfo(byte[] hGifFile, byte[] pDataMover) {
		// -1 means no library image index has been assigned yet.
		this.libImgIndex = -1;
		this.hGifFile = hGifFile;
		this.pDataMover = pDataMover;
	}
	
	/**
	 * GIF data wins whenever it is non-null. Otherwise pDataMover is returned, which may itself be
	 * null.
	 */
	public byte[] getImageData() {
		if(hGifFile != null)					//Gif이미지 사용
			return hGifFile;
		else 					//Library내부 이미지 사용
			return pDataMover;
	}
}
