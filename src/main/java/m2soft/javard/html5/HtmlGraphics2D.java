/*
 * Turns drawing calls into lines of JavaScript that call the canvas helpers defined in
 * HtmlConstants, and records text and images for later output. Each call reads the current page
 * number from hMain and appends to that page's entry in hMain.pageInfoList, aiming at the canvas
 * whose id is cv-p followed by that number. That page must already exist, except in _DrawImage,
 * which can add one. Coordinates are divided by hMain.scale, shifted by translateX and translateY,
 * and rounded to one decimal. Fonts and text positions go into shared lists on hMain and are
 * referenced by index.
 */
package m2soft.javard.html5;

import java.util.HashMap;
import java.util.UUID;

import m2soft.javard.mrd.Global;
import m2soft.javard.object.FComSet;

public class HtmlGraphics2D {
	
	public HtmlMain hMain;
	
	public float lineWidth 		= -1;
	public int strokeR 			= -1;
	public int strokeG 			= -1;
	public int strokeB 			= -1;
	public float strokeA 		= -1;
	
	public int fillR 			= -1;
	public int fillG 			= -1;
	public int fillB 			= -1;
	public float fillA 			= -1;
	
	public FontInfo fInfo 		= null;
	
	/**
	 * Fixed offset added to every converted x and y coordinate, but never to widths, heights or
	 * corner sizes.
	 */
	private float translateX 	= 24.3f;
	private float translateY 	= 29.1f;
	
	/**
	 * Last composite mode emitted by _Transparent, so an fT call is written only when the mode
	 * changes.
	 */
	public boolean btransparent	= false;
	
	public HtmlGraphics2D(HtmlMain hMain){
		this.hMain = hMain;
	}
	
	//소수점 첫째 자리로 반올림
	public static float truncFloat(float f){
	    // Example: 12.345 times 10 is 123.45, which rounds to 123 and divides back to 12.3. Halves
	    // round upward, so -1.25 becomes -1.2.
	    return Math.round(f*10)/(float)10;
	}
	
	public void _DashLine(int X1,int Y1,int X2,int Y2, String pPattern){

		// Example: if X/hMain.scale is 100, x becomes 124.3 after translateX is added.
		float x1 = (float)(X1/hMain.scale)+translateX;
		float y1 = (float)(Y1/hMain.scale)+translateY;
		float x2 = (float)(X2/hMain.scale)+translateX;
		float y2 = (float)(Y2/hMain.scale)+translateY;

		// pPattern is pasted in as it is, so it must already be JavaScript array text for dL.
		String str =
				"\tdL(\"cv-p"+hMain.getPageNum()+"\"," + truncFloat(x1)+","+truncFloat(y1)+","
                         		+ truncFloat(x2) + "," + truncFloat(y2) + "," + pPattern + ");\n";
		
		HtmlPageInfo page = hMain.pageInfoList.get(hMain.getPageNum());
		page.g2InfoList.add(str);
	}
	

	public void _LineStyle(float width){
		// The width is halved along with the scale division, in double arithmetic, before
		// rounding.
		width = (float)(width/(hMain.scale*2.0));
		
		String str = 
				"lS(\"cv-p"+hMain.getPageNum()+"\","
						+truncFloat(width)+");\n";
		
		HtmlPageInfo page = hMain.pageInfoList.get(hMain.getPageNum());
		page.g2InfoList.add(str);
		
	}
	
	public void _strokeStyle(int r, int g, int b, float a){
		String str =
						"sS(\"cv-p"+hMain.getPageNum()+"\","+
						r+","+g+","+b+","
						+truncFloat(a)+");\n";
		
		HtmlPageInfo page = hMain.pageInfoList.get(hMain.getPageNum());
		page.g2InfoList.add(str);
	}
	
	public void _FillStyle(int r, int g, int b){
		String str =
				"fS(\"cv-p"+hMain.getPageNum()+"\","+
				r+","+g+","+b+");\n";
		
		HtmlPageInfo page = hMain.pageInfoList.get(hMain.getPageNum());
		page.g2InfoList.add(str);
	}
	
	
	public void _FillStyle(int r, int g, int b, float a){
		String str =
				"fS(\"cv-p"+hMain.getPageNum()+"\","+
				r+","+g+","+b+","+
				truncFloat(a)+");\n";
		
		HtmlPageInfo page = hMain.pageInfoList.get(hMain.getPageNum());
		page.g2InfoList.add(str);
	}
	
	
	
	public void _Fill(){
		String str =
				"dF(\"cv-p"+hMain.getPageNum()+"\");\n";
				
		HtmlPageInfo page = hMain.pageInfoList.get(hMain.getPageNum());
		page.g2InfoList.add(str);
	}
	
	public void _MoveTo(int X, int Y){
		float x = (float)(X/hMain.scale)+translateX;
		float y = (float)(Y/hMain.scale)+translateY;
				
		String str =
				"mT(\"cv-p"+hMain.getPageNum()+"\","+
				truncFloat(x)+","+truncFloat(y)+");\n";
		
		HtmlPageInfo page = hMain.pageInfoList.get(hMain.getPageNum());
		page.g2InfoList.add(str);
	}
	
	public void _LineTo(int X, int Y){
		float x = (float)(X/hMain.scale)+translateX;
		float y = (float)(Y/hMain.scale)+translateY;
		
		String str =
				"lT(\"cv-p"+hMain.getPageNum()+"\","+
				truncFloat(x)+","+truncFloat(y)+");\n";
		
		HtmlPageInfo page = hMain.pageInfoList.get(hMain.getPageNum());
		page.g2InfoList.add(str);
	}
	
	public void _Rectangle(int X1,int Y1,int X2,int Y2){
		float x1 = (float)(X1/hMain.scale)+translateX;
		float y1 = (float)(Y1/hMain.scale)+translateY;
		float x2 = (float)(X2/hMain.scale)+translateX;
		float y2 = (float)(Y2/hMain.scale)+translateY;
        
		// dR takes a width and height, so the corners become x2-x1 and y2-y1; the shared translate
		// offset cancels out.
		String str =
                "dR(\"cv-p"+hMain.getPageNum()+"\","+
                	truncFloat(x1)+","+truncFloat(y1)+", "+
                	truncFloat(x2-x1)+","+truncFloat(y2-y1)+");\n";
		
		HtmlPageInfo page = hMain.pageInfoList.get(hMain.getPageNum());
		page.g2InfoList.add(str);
	}
	
	public void _FillRgn(int X1,int Y1,int X2,int Y2){
		float x1 = (float)(X1/hMain.scale)+translateX;
		float y1 = (float)(Y1/hMain.scale)+translateY;
		float x2 = (float)(X2/hMain.scale)+translateX;
		float y2 = (float)(Y2/hMain.scale)+translateY;
		
		String str =
				"fR(\"cv-p"+hMain.getPageNum()+"\","+
				truncFloat(x1)+","+truncFloat(y1)+", "+
				truncFloat(x2-x1)+","+truncFloat(y2-y1)+");\n";
		
		HtmlPageInfo page = hMain.pageInfoList.get(hMain.getPageNum());
		page.g2InfoList.add(str);
	}
	
	
	public void _Transparent(boolean transparent){
		//투명 처리는 globalAlpha 대신 composite 모드 전환으로 처리한다.
		String str = new String();
		// true selects darker and false selects source-over; nothing is emitted when the value
		// matches the last one.
		if(btransparent != transparent){
			if(transparent)
				str = "fT(\"cv-p"+hMain.getPageNum()+"\",\"darker\");\n";
			else
				str = "fT(\"cv-p"+hMain.getPageNum()+"\",\"source-over\");\n";
			
			btransparent = transparent;
			HtmlPageInfo page = hMain.pageInfoList.get(hMain.getPageNum());
			page.g2InfoList.add(str);
		}
	}
	
	public void _RndRectangle(int X1,int Y1,int X2,int Y2,int xdir, int ydir){
		float x1 = (float)(X1/hMain.scale)+translateX;
		float y1 = (float)(Y1/hMain.scale)+translateY;
		float x2 = (float)(X2/hMain.scale)+translateX;
		float y2 = (float)(Y2/hMain.scale)+translateY;
		
		// Corner sizes are scaled but not translated, because dRR adds them to the corner
		// coordinates.
		float x3 = (float)(xdir/hMain.scale);
		float y3 = (float)(ydir/hMain.scale);
		
		String str =
				"dRR(\"cv-p"+hMain.getPageNum()+"\","+
						truncFloat(x1)+","+truncFloat(y1)+","+
						truncFloat(x2)+","+truncFloat(y2)+","+
                        truncFloat(x3)+","+truncFloat(y3)+");\n";
		
		HtmlPageInfo page = hMain.pageInfoList.get(hMain.getPageNum());
		
		page.g2InfoList.add(str);
	}
	
	public void _Ellipse(int X1,int Y1,int X2,int Y2){
		float x1 = (float)(X1/hMain.scale)+translateX;
		float y1 = (float)(Y1/hMain.scale)+translateY;
		float x2 = (float)(X2/hMain.scale)+translateX;
		float y2 = (float)(Y2/hMain.scale)+translateY;
		
		String str =
				"dE(\"cv-p"+hMain.getPageNum()+"\","+
						truncFloat(x1)+","+truncFloat(y1)+","+
						truncFloat(x2)+","+truncFloat(y2)+");\n";
		
		HtmlPageInfo page = hMain.pageInfoList.get(hMain.getPageNum());
		
		page.g2InfoList.add(str);
	}
	
	public void _DrawImage(String imgBase64Data, int imgType, int X, int Y, int W, int H){
			float x = (float)(X/hMain.scale)+translateX;
			float y = (float)(Y/hMain.scale)+translateY;
			float w = (float)(W/hMain.scale);
			float h = (float)(H/hMain.scale);
			
			HtmlImage image = null;
			
			//인덱싱 사용 시 같은 데이터의 이미지는 하나의 객체를 공유한다
			String imgHashKey = UUID.nameUUIDFromBytes(imgBase64Data.getBytes(Global.getCharset("ISO-8859-1"))).toString();
			// The key above is a name-based UUID of the data's ISO-8859-1 bytes, so identical data
			// gives the same key. The map exists only after setImgIndexing(true). With the map,
			// each distinct image is created once and numbered from hMain.imgIdx plus one; without
			// it, every call makes a new HtmlImage whose imgIdx stays -1.
			if(hMain.imgIndexingMap != null) {
				image = hMain.imgIndexingMap.get(imgHashKey);
				if(image == null) {
					image = new HtmlImage(imgBase64Data, imgType);
					hMain.imgIdx++;
					image.imgIdx = hMain.imgIdx; 
					hMain.imgIndexingMap.put(imgHashKey, image);
				}
			}
			else
				image = new HtmlImage(imgBase64Data, imgType);
			
			int pageNum = hMain.getPageNum();
			int pageSize = hMain.pageInfoList.size();
			
			HtmlPageInfo page;
			// A page number at or past the list size appends a new page, with this image as its
			// first.
			if(pageNum >= pageSize){
				page = new HtmlPageInfo();
				page.imageCnt =1;
				page.imageList.add(image);
				
				hMain.pageInfoList.add(page);
			}else{
				page = hMain.pageInfoList.get(pageNum); 
				page.imageCnt++;
				page.imageList.add(image);
			}
			
			// The name is not quoted, so it refers to a JavaScript variable named
			// image_<page>_<count>, and the generated script must define it. The count starts at
			// 1, so the third image on page 2 is image_2_3.
			String imageName = "image_"+pageNum+"_"+page.imageCnt;
			
			String str =
					"dI(\"cv-p"+pageNum+"\","+
					imageName+","+
					truncFloat(x)+","+ truncFloat(y)+","+ truncFloat(w)+","+truncFloat(h)+");\n";
			
			page.g2InfoList.add(str);
}
	
	/**
	 * Each call replaces fInfo with a new object, so later _SetFontName calls apply only to the
	 * newest font.
	 */
	public void _SetFont(FComSet font, boolean isDetailFont){
		 fInfo = new FontInfo(font,isDetailFont);
	} 
	
	public void _SetFontName(String FontName){
		 if(fInfo != null)
			 fInfo.FontName = FontName;
	}
	
	/**
	 * Needs a prior _SetFont, because getFontInfo reads the fields of fInfo.
	 */
	public void _DrawString(String str, int x, int y){
		HtmlText hText = new HtmlText();
		
		float X = (float)(x/hMain.scale)+translateX;
		float Y = (float)(y/hMain.scale)+translateY;
		
		TextInfo tInfo = new TextInfo(X, Y);
	
		hText.setFonttInfoID(getFontInfo(fInfo));
		hText.setTextInfoID(getTextInfo(tInfo));
		
		hText.setString(str);
		
		HtmlPageInfo page = hMain.pageInfoList.get(hMain.getPageNum());
		page.textInfoList.add(hText);
	}
	
	public void _DrawString(String str, int x, int y, int width){
		HtmlText hText = new HtmlText();
		
		float X = (float)(x/hMain.scale)+translateX;
		float Y = (float)(y/hMain.scale)+translateY;
		// The width is enlarged by 1.3 after scaling and, unlike the coordinates, is neither
		// translated nor rounded.
		float W = (float)((width/hMain.scale)*1.3f);
		TextInfo tInfo = new TextInfo(X, Y, W);
	
		hText.setFonttInfoID(getFontInfo(fInfo));
		hText.setTextInfoID(getTextInfo(tInfo));
		
		hText.setString(str);
		
		HtmlPageInfo page = hMain.pageInfoList.get(hMain.getPageNum());
		page.textInfoList.add(hText);
	}
	
	/**
	 * Searches the list in order for a font equal in every field except FaceName and returns the
	 * first match's index. With no match, it appends the passed object itself, not a copy, and
	 * returns its new index.
	 */
	public int getFontInfo(FontInfo finfo) {
		FontInfo info = null;
		int fontID = -1;
		int fontInfoListSize = hMain.getFontInfoList().size();
		for(int i=0;i<fontInfoListSize; i++) {
			info = hMain.getFontInfoList().get(i);
			if(
					info.FontName 	.equals(finfo.FontName)&&
					info.Italic 	== finfo.Italic &&
					info.Bold 		== finfo.Bold &&
					info.Underline 	== finfo.Underline &&
					info.StrikeOut 	== finfo.StrikeOut &&
					info.Reverse 	== finfo.Reverse &&
					info.FontColor 	== finfo.FontColor &&
					info.Height 	== finfo.Height &&
					info.Escapement == finfo.Escapement &&
					info.Jangpyeong == finfo.Jangpyeong &&
					info.Eframe 	== finfo.Eframe &&
					info.scripts 	== finfo.scripts 
					){
				fontID = i;
				break;
			}
		}
		
		//같은 글꼴이 없으면 새로 추가
		if(fontID == -1) {
			hMain.getFontInfoList().add(finfo);
			fontID = hMain.getFontInfoList().size()-1;
		}
		
		return fontID;
	}
	
	
	/**
	 * Text positions are never shared: each call appends one and returns the last index.
	 */
	public int getTextInfo(TextInfo tinfo) {
		hMain.getTextInfoList().add(tinfo);
		return hMain.getTextInfoList().size()-1;
	}	
	
	/**
	 * Passing false leaves any existing map in place.
	 */
	public void setImgIndexing(boolean isImgIndexing) {
		if(isImgIndexing) {
			hMain.imgIndexingMap = new HashMap<String, HtmlImage>();
		}
	}
}
