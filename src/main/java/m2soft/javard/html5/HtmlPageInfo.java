/*
 * Holds one page's drawing command strings, texts and images; imageCnt tells the page script how
 * many imageList entries to load.
 */
package m2soft.javard.html5;

import java.util.ArrayList;

public class HtmlPageInfo {

	public ArrayList<String> g2InfoList = new ArrayList<String>();//page g2List
	public ArrayList<HtmlText> textInfoList = new ArrayList<HtmlText>();//page text list
	public int imageCnt;
	public ArrayList<HtmlImage> imageList = new ArrayList<HtmlImage>();
	
	public HtmlPageInfo(){
		imageCnt = 0;
	}

	
}
