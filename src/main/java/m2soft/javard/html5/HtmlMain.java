/*
 * Builds one standalone HTML5 file from collected page data. The global font and text lists become
 * CSS rules, each page's canvas command strings become a per-page JavaScript draw function, and
 * page texts become absolutely positioned custom elements. write() opens FName and chooses one of
 * two layouts: slide mode, where pages are horizontally shifted slides driven by the script in
 * resource slide.txt, or print mode, where pages are stacked sections with print media rules.
 * Callers fill pageInfoList, fontInfoList and textInfoList and set FName before calling write().
 */
package m2soft.javard.html5;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

public class HtmlMain implements HtmlConstants {
	/**
	 * Position i becomes CSS class "font" + i, and HtmlText.fontID refers to that position.
	 */
	public ArrayList<FontInfo> fontInfoList;//global font list
	/**
	 * Entry i becomes the rule for the custom element tx + i, giving its absolute position;
	 * HtmlText.textID selects it.
	 */
	public ArrayList<TextInfo> textInfoList;//global text list
	
	/**
	 * Page i gets canvas id "cv-p" + i and JavaScript function "draw" + i, so the list order is
	 * the page numbering.
	 */
	public ArrayList<HtmlPageInfo> pageInfoList;//page info list
	public double scale = 1.0;
	public int pagenum = -1;
	
	/**
	 * Output path that write() opens; it must be set beforehand, since new File(null) throws
	 * NullPointerException.
	 */
	public String FName;
	/**
	 * Resolved through Global.getCharset to choose the writer's encoding.
	 */
	public String charset = "UTF-8";
	public int pageKind = PAGE_A4;
	/**
	 * Page width and height are written as pixel sizes into the CSS rules and the canvas
	 * attributes.
	 */
	public int pageWidth = 800;
	public int pageHeight = 1130;
	
	/**
	 * Selects the print layout in write(), and also makes font classes absolutely positioned and
	 * lets text rules carry a width.
	 */
	public boolean bSavePrint = false;
	
	public int farpast = -2400;
	public int past = -1400;
	public int current = -450;
	public int future = 500;
	public int farfuture = 1500;
	
	/**
	 * When non-null, each image's data is written once in the head as the global
	 * imageData_<imgIdx>, and page scripts refer to that name instead of inlining the data.
	 */
	public HashMap<String, HtmlImage> imgIndexingMap = null;
	public  int imgIdx = -1;
	
	public HtmlMain(){
		fontInfoList = new ArrayList<FontInfo>();
		textInfoList = new ArrayList<TextInfo>();
		pageInfoList = new ArrayList<HtmlPageInfo>();
	}

	public  void scale(double scale){
		this.scale = scale;
	}
	
	public  void setPageNum(int page)	{
		pagenum = page;
	}

	public  int getPageNum() {
		return pagenum;
	}
	
	public void savePrint(boolean print){
		bSavePrint = print;
	}
	
	/**
	 * The new page is appended, so its number is the current list size minus one.
	 */
	public void addPage(){
		HtmlPageInfo pageInfo = new HtmlPageInfo();
		pageInfoList.add(pageInfo);
	}
	
	public  void setPageKind(int pagekind){
		pageKind = pagekind;
		switch(pagekind){
		}
	}
	
	public  void setPageSize(int width, int height){
		pageWidth  = width;
		pageHeight  = height;
	}
	
	public  int getPageWidth(){
		return  pageWidth;
	}
	
	public  int getPageHeight(){
		return  pageHeight;
	}
	
	public  void translate(int x, int y){
	}
	
	public  void setFName(String FName){
		this.FName = FName;
	}
	
	public ArrayList<TextInfo> getTextInfoList(){
		return textInfoList;
	}
	public ArrayList<FontInfo> getFontInfoList(){
		return fontInfoList;
	}
	
	// file write
	public boolean write() throws Exception{
		File file = new File(FName);
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(file), Global.getCharset(charset)));		
		if(bSavePrint){
			writePrintHead(out);
			writePrintBody(out);
			writeTail(out);
		} else {
			writeHead(out);
			writeBody(out);
			writeTail(out);
		}
		out.close();
		return true;
	}
	
	// Write Head
	public boolean writeHead(BufferedWriter out) throws Exception{
		out.write("<!DOCTYPE html><meta charset=\"UTF-8\">\n");
		out.write("<head>\n");
		out.write("<title>rdviewer html\n");
		out.write("</title>\n");
		out.write("<style>\n");
		String ptinit = "";
		String width  = Integer.valueOf(pageWidth).toString();
		String height = Integer.valueOf(pageHeight).toString();
		String ptheight = Integer.valueOf(pageHeight+10).toString();

		// Portrait pages (width < height) are placed at left 55% with margins -2400..1500.
		// Otherwise, including square pages, they are placed at 41% with the wider spread
		// -2800..1900.
		if(pageWidth < pageHeight){			
			ptinit =
				"body {" +
				"   padding: 0;" +
				"  margin: 0;" +
				"  height: 100%;" +
				"  width: 100%;" +
				"  position: absolute;" +
				"  left: 0px; top: 0px;" +
				"}\n"+
		
				".presentation {" +
				"  position: absolute;" +
				"  height: "+ptheight+"px;" +
				"  width: 100%;" +
				"  left: 0px;" +
				"  top: 0px;" +
				"  display: block;" +
				"  overflow: hidden;" +
				"  background: #778;" +
				"}\n"+
		
				".slides {" +
				"  width: 100%;" +
				"  height: "+ptheight+"px;" +
				"  left: 0;" +
				"  top: 0;" +
				"  position: absolute;" +
				"  display: none;" +
				"}\n"+
		
				".slide {" +
				"  display: none;" +
				"  position: absolute;" +
				"  overflow: hidden;" +
				"    left: 55%;" +
				"  top: 0;" +
				"    height: "+height+"px;" +
				"  width: "+width+"px;" +
				"  background: rgb(255,255,255); " +
				"}\n"+
		
				".slide.far-past {" +
				"  display: block;" +				
				"  margin-left: -2400px;" +				
				"}\n"+
				" .slide.past {" +
				"  visibility: visible;" +
				"  display: block;" +
				"  margin-left: -1400px;" +
				"}\n"+
				" .slide.current {" +
				"  visibility: visible;" +
				"  display: block;" +
				"  margin-left: -450px;" +
				"}\n"+
				" .slide.future {" +
				"  visibility: visible;" +
				"  display: block;" +
				"  margin-left: 500px;" +
				"}\n"+
				" .slide.far-future {" +
				"  display: block;" +
				"  margin-left: 1500px;" +
				"}\n"+
		
				"section.middle {" +
				"  height: "+height+"px;" +
				"  width: "+width+"px;" +
				"}\n"+
				
				"#presentation-counter {" +
				"  color: #ccc;" +
				"  font-size: 100px;" +
				"  letter-spacing: 1px;" +
				"  position: absolute;" +
				"  top: 40%;" +
				"  left: 0;" +
				"  width: 100%;" +
				"  text-align: center;" +
				"}";
		} else {
			ptinit =
				"body {" +
				"   padding: 0;" +
				"  margin: 0;" +
				"  height: 100%;" +
				"  width: 100%;" +
				"  position: absolute;" +
				"  left: 0px; top: 0px;" +
				"}\n"+
		
				".presentation {" +
				"  position: absolute;" +
				"  height: "+ptheight+"px;" +
				"  width: 100%;" +
				"  left: 0px;" +
				"  top: 0px;" +
				"  display: block;" +
				"  overflow: hidden;" +
				"  background: #778;" +
				"}\n"+
		
				".slides {" +
				"  width: 100%;" +
				"  height: "+ptheight+"px;" +
				"  left: 0;" +
				"  top: 0;" +
				"  position: absolute;" +
				"  display: none;" +
				"}\n"+
		
				".slide {" +
				"  display: none;" +
				"  position: absolute;" +
				"  overflow: hidden;" +
				"    left: 41%;" +
				"  top: 0;" +
				"    height: "+height+"px;" +
				"  width: "+width+"px;" +
				"  background: rgb(255,255,255); " +
				"}\n"+
		
				".slide.far-past {" +
				"  display: block;" +				
				"  margin-left: -2800px;" +				
				"}\n"+
				" .slide.past {" +
				"  visibility: visible;" +
				"  display: block;" +
				"  margin-left: -1800px;" +
				"}\n"+
				" .slide.current {" +
				"  visibility: visible;" +
				"  display: block;" +
				"  margin-left: -450px;" +
				"}\n"+
				" .slide.future {" +
				"  visibility: visible;" +
				"  display: block;" +
				"  margin-left: 900px;" +
				"}\n"+
				" .slide.far-future {" +
				"  display: block;" +
				"  margin-left: 1900px;" +
				"}\n"+
		
				"section.middle {" +
				"  height: "+height+"px;" +
				"  width: "+width+"px;" +
				"}\n"+
				
				"#presentation-counter {" +
				"  color: #ccc;" +
				"  font-size: 100px;" +
				"  letter-spacing: 1px;" +
				"  position: absolute;" +
				"  top: 40%;" +
				"  left: 0;" +
				"  width: 100%;" +
				"  text-align: center;" +
				"}";
		}

		// The base layout rules are written first, and the font and text rules follow them.
		out.write(ptinit);
	
		writeCSSList(out);
		
		out.write("</style>\n");
		writeJSFuntion(out);
		out.write("</head>\n");		
		return true;
	}
	
	public boolean writePrintHead(BufferedWriter out) throws Exception{
		out.write("<!DOCTYPE html><meta charset=\"UTF-8\">\n");
		out.write("<head>\n");
		out.write("<title>rdviewer html\n");
		out.write("</title>\n");
		out.write("<style>\n");
		String ptinit = "";
		String width  = Integer.valueOf(pageWidth).toString();
		String height = Integer.valueOf(pageHeight).toString();
		
		ptinit =
			"body { " +
				"zoom:100%; " +
				" padding: 0;" +
				"  margin: 0;" +
				"  height: 100%;" +
				"  width: 100%;" +
				"  position: absolute;" +
				"  left: 0px; top: 0px;" +
				" background: #778;" +
			"}\n" +
			"section { " +
				"margin-left: 50px; " +
				"margin-top: 60px;" +
			"}\n" +
			"section.middle { " +
				"height: "    + height + "px;" +
				"  width: "    + width + "px;" +
				" background: rgb(255,255,255);" +
			"}\n" +
			"@media print {\n" +
			"body { " +
				"zoom:133%; " +
				" padding: 0;" +
				"  margin: 0;" +
				"  height: 100%;" +
				"  width: 100%;" +
				"  position: absolute;" +			
				"  left: 0px; top: 0px;" +
				" background: #778;" +
			"}\n" +
			"section { " +
				"margin-left: 0px; " +
				"margin-top: 80px;" +
			"}\n" +
			"section.middle { " +
				"height: "    + height + "px;" +
				"  width: "    + width + "px;" +
				" background: rgb(255,255,255);" +
			"}\n" +
			"}\n";
		

		out.write(ptinit);
	
		writeCSSList(out);
		
		out.write("</style>\n");
		writeJSFuntion(out);
		out.write("</head>\n");		
		return true;
	}
	
	/**
	 * Wraps all slides in the presentation and slides containers, with a counter showing a loading
	 * message. The slide script is appended after the page markup.
	 */
	public boolean writeBody(BufferedWriter out) throws Exception{		
		out.write("<body>\n");
		out.write("<div class=\"presentation\"> " +
				"\t<div id=\"presentation-counter\">로드중...</div> " +
				"\t<div class=\"slides\"> \n");
		writePageList(out);
		out.write("</div>" +
				"  </div> \n");
		writeSlideFuntion(out);
		out.write("</body>\n");
		return true;
	}
	
	/**
	 * Print body: only the stacked page sections, with no containers and no slide script.
	 */
	public boolean writePrintBody(BufferedWriter out) throws Exception{
		out.write("<body>\n");
		writePrintPageList(out);
		out.write("</body>\n");
		return true;
	}
	
	/**
	 * Emits one JavaScript global per map entry, named by the image's imgIdx rather than the map
	 * key, so the HashMap's iteration order does not matter.
	 */
	private void writeImgIndex(BufferedWriter out) throws Exception{
		if(imgIndexingMap != null) {
			for (Map.Entry<String, HtmlImage> entry : imgIndexingMap.entrySet()) {
				HtmlImage image = entry.getValue();
				out.write("var imageData_" + image.imgIdx + " = \"" + image.imageStr + "\";\n");
			}
		}
	}
	
	public boolean writeTail(BufferedWriter out) throws Exception{
		out.write("</html>\n");
		return true;
	}
	
	/**
	 * Writes the font classes first, then the text position rules.
	 */
	public boolean writeCSSList(BufferedWriter out) throws Exception{
		writeFontInfoList(out);
		writeTextInfoList(out);
		return true;
	}
	
	/**
	 * Builds one CSS rule per font. Negative colour components are wrapped by adding 256, so -1
	 * becomes 255. Reverse forces white text.
	 */
	public boolean writeFontInfoList(BufferedWriter out) throws Exception{
		int fontInfoListSize = 0;
		String str = "";
		FontInfo fontInfo = null;
		int r = 0;
		int g = 0;
		int b = 0;

		fontInfoListSize = fontInfoList.size();
		for(int i = 0;  i < fontInfoListSize; i ++ ){
			fontInfo = fontInfoList.get(i);
			r = Global.GetRValue(fontInfo.FontColor);
			if(r < 0) r += 256;
			g = Global.GetGValue(fontInfo.FontColor);
			if(g < 0) g += 256;
			b = Global.GetBValue(fontInfo.FontColor);
			if(b < 0) b += 256;
			if(fontInfo.Reverse){
				r = 255;
				g = 255;
				b = 255;
			}
			String fontName = escapeCss(fontInfo.FontName);
			// In print mode each font class also gets position:absolute.
			if(!bSavePrint)
				str = ".font" + i + "{ "+"font-size: "+fontInfo.Height + "pt; color: rgb("+r+","+g+","+b+"); font-family: "+fontName+"; ";
			else
				str = ".font" + i + "{ " + "position:absolute; " + "font-size: "+fontInfo.Height + "pt; color: rgb("+r+","+g+","+b+"); font-family: "+fontName+"; ";
			if (fontInfo.Bold)
				str += "font-weight:bold; ";
			if (fontInfo.Italic)
				str += "font-style:italic; ";
			// Underline and strike-out share a single text-decoration declaration, because two
			// separate declarations would leave only the later one in effect.
			if (fontInfo.Underline)
				str += "text-decoration:underline" + (fontInfo.StrikeOut ? " line-through" : "") + "; ";
			else if (fontInfo.StrikeOut)
				str += "text-decoration:line-through; ";
			str += "}\n";
			
			out.write(str);
		}

		return true;
	}
	
	/**
	 * The selector "tx" + i has no dot, so it is an element selector matching the tx tags that
	 * writeText emits. Coordinates pass through HtmlGraphics2D.truncFloat.
	 */
	public boolean writeTextInfoList(BufferedWriter out) throws Exception{
		int textInfoListSize = 0;
		String str = "";
		TextInfo textInfo = null;

		textInfoListSize = textInfoList.size();
		for(int i = 0;  i < textInfoListSize; i ++ ){
			textInfo = textInfoList.get(i);
			str =  "tx" + i + "{ " + "position:absolute; " + "left:" + HtmlGraphics2D.truncFloat(textInfo.x)+"px; top:"+HtmlGraphics2D.truncFloat(textInfo.y)+"px; ";
			// A width is added only in print mode and only when it is not -1.
			if(bSavePrint && textInfo.width != -1)
				str += "width: " + HtmlGraphics2D.truncFloat(textInfo.width) + "px;";
			str += "}";
			out.write(str);
		}
		return true;
	}
	
	// g2드라이브페이지부터 htmltext까지
	public boolean writePageList(BufferedWriter out) throws Exception {
		
		int pageInfoListSize = pageInfoList.size();
		for(int i = 0; i < pageInfoListSize; i++){

			out.write("<div class=\"slide\" id=\"");
			if(i==0)
				out.write("landing-slide\">\n");
			else
				out.write("page" + i + "\">\n");
			out.write("<section class=\"middle\">\n");
			HtmlPageInfo pageInfo = pageInfoList.get(i);
			writeDraw(pageInfo.g2InfoList, i, out);
			writeText(pageInfo.textInfoList, out);
			out.write("</section>\n");
			out.write("</div>\n");
		}
		return true;
	}
	
	/**
	 * Same per-page content as writePageList, but with bare sections and no slide divs or ids.
	 */
	public boolean writePrintPageList(BufferedWriter out) throws Exception {
		for(int i = 0; i < pageInfoList.size(); i++){
			out.write(
					"<section class=\"middle\">\n");
					
			HtmlPageInfo pageInfo = pageInfoList.get(i);
			writeDraw(pageInfo.g2InfoList, i, out);
			writeText(pageInfo.textInfoList, out);
			out.write("</section>\n");
		}
		return true;
	}
	
	/**
	 * Writes canvas cv-p<pageNum>, then a script defining draw<pageNum> from the page's command
	 * strings. The draw function is then called either at once, or only after every image has
	 * finished loading or failing.
	 */
	public boolean writeDraw(ArrayList<String> pageG2List, int pageNum, BufferedWriter out) throws Exception{
		String draw="";
		String width  = Integer.valueOf(pageWidth).toString();
		String height = Integer.valueOf(pageHeight).toString();
		int pageG2ListSize = 0;
		HtmlPageInfo pageInfo = null;
		
		// Only the first page gets the left-init-key span.
		if(pageNum == 0)
			out.write("<span id=\"left-init-key\" class=\"key\"></span>\n ");		
		if(!bSavePrint)
			out.write("<canvas id=\"cv-p" + pageNum + 
				"\" style=\"position:absolute;left:0.0px;top:0.0px; border: 1px solid #000;\"" +			
				"  width=\"" + width + "px\" height=\"" + height + "px\"></canvas>\n");
		else
			out.write("<canvas id=\"cv-p" + pageNum + 
				"\" style=\"position:absolute; border: 1px solid #000;\"" +			
				"  width=\"" + width + "px\" height=\"" + height + "px\"></canvas>\n");

		out.write(" <script type=\"text/javascript\" defer=\"defer\" > \n");
		out.write("function draw" + pageNum + "(){\n");
		pageG2ListSize = pageG2List.size();
		String tmpDraw = "";
		// consecutive duplicate draw commands are written only once
		for(int i = 0; i < pageG2ListSize; i ++){
			draw = pageG2List.get(i);
			if(!tmpDraw.equals(draw)){
				out.write(draw);
				tmpDraw = draw;
			}
		}
		
		out.write("}\n");
		// The page is looked up again by pageNum, so pageNum must be its index in pageInfoList;
		// otherwise no image loader is written.
		if(pageInfoList != null && pageNum<pageInfoList.size()){
			pageInfo = pageInfoList.get(pageNum);
		}

		//drawimage
		if(pageInfo != null && pageInfo.imageCnt > 0){
			tmpDraw = "draw" + pageNum;
			draw = "var lIC_" + pageNum + " = 0;\n";
			out.write(draw);
			draw = "var TIC_" + pageNum + " = " + pageInfo.imageCnt + ";\n";
			out.write(draw);
			draw = "function dIL_" + pageNum + "(img, data,imgtype, onloadfn) {\n\timg.onload = function(){\n\t\tlIC_" + pageNum + "++;\n" +
					"\t\tif (lIC_" + pageNum + " >= TIC_" + pageNum + ")\n" +
					"\t\t\tonloadfn();\n\t}\n" +
					"\timg.onerror = function(){\n\t\tlIC_" + pageNum + "++;\n" +
					"\t\tif (lIC_" + pageNum + " >= TIC_" + pageNum + ")\n" +
					"\t\t\tonloadfn();\n\t}\n" +
				"\tif(imgtype == 0)\n" +
				"\t\timg.src = \"data:image/jpeg;base64,\" + data;\n" +
				"\telse if(imgtype == 1)\n" +
				"\t\timg.src = \"data:image/png;base64,\" + data;\n" +
				"\telse\n" +
				"\t\timg.src = data;\n}\n";
			
			out.write(draw);
			// Image variables are numbered from 1 (image_<page>_1 and so on). imageList needs at
			// least imageCnt entries, or get(i) throws IndexOutOfBoundsException.
			for(int i = 0; i < pageInfo.imageCnt; i++){
				String tmp = "var image_" + pageNum + "_" + (i+1) + " = new Image();\n";
				out.write(tmp);
				HtmlImage image = pageInfo.imageList.get(i);
				tmp = "image_" + pageNum + "_" + (i+1);
				String tmp2;
				// With the index map, the call passes the global imageData variable written in the
				// head; otherwise the data string is inlined between quotes.
				if(imgIndexingMap != null) {
					tmp2 = "dIL_" + pageNum +"(" + tmp + ", imageData_" + image.imgIdx + ", " + image.imageType + ", " + tmpDraw + ");\n";
				} else {
					tmp2 = "dIL_" + pageNum +"(" + tmp + ", \"" + image.imageStr + "\", " + image.imageType + ", " + tmpDraw + ");\n";
				}
				out.write(tmp2);
			}
		}else{
			// A page with no images draws as soon as its script runs.
			out.write("draw" + pageNum + "();\n" );
		}
		out.write("</script>\n");
		return true;
	}

	/**
	 * Groups consecutive texts that share a font into one div, opening a new div whenever fontID
	 * changes and closing it after the last text. For example, fonts 1, 1, 2 give a font1 div with
	 * two tx elements followed by a font2 div with one. An empty list writes nothing.
	 */
	public boolean writeText(ArrayList<HtmlText> pageTextList, BufferedWriter out) throws Exception{
		HtmlText hText = null;
		String str = "";
		int fontID = -1;
		boolean first = true;
		
		int pageTextListSize = pageTextList.size();
		for(int i = 0; i < pageTextListSize; i++){
			str = "";
			hText = pageTextList.get(i);
			// fontID starts at -1, so the first text opens a div unless its own fontID is -1.
			if(fontID != hText.fontID){
				if(first){
					str = "<div class=font" + hText.fontID + ">";
				} else{
					str = "</div><div class=font" + hText.fontID + ">";
				}
			}
			str += "<tx" + hText.textID + ">" + hText.str + "</tx" + hText.textID + ">";
			if(i == (pageTextListSize - 1)) str += "</div>";
			out.write(str);
			
			fontID  = hText.fontID;
			first = false;

		}

		return true;
	}
	
	/**
	 * Writes the canvas helpers that page draw strings call. Each helper looks up the canvas by id
	 * and takes its 2d context, so stroke style, fill style and the current path carry over
	 * between calls on the same canvas.
	 */
	public boolean writeJSFuntion(BufferedWriter out) throws Exception{
		out.write(" <script type=\"text/javascript\" defer=\"defer\" > \n");
		
		out.write("function lS(id,w) {\n" + 
				"var ctx = document.getElementById(id).getContext(\"2d\");\n" + 
				"ctx.beginPath();\n" + 
				"ctx.lineWidth = w;\n" + 
				"ctx.lineCap = \"butt\";\n" + 
				"}\n");
		
		// dL draws a dashed line by stepping from (x1,y1) toward (x2,y2) by pattern lengths,
		// alternately drawing and moving, with cap clamping each step at the end point. For
		// example, 0→10 horizontally with pattern [4,2] draws to 4, moves to 6, draws to 10, then
		// stops.
		out.write("function dL(id, x1, y1, x2, y2, pattern)\n" + 
				"{\n" + 
				"\tvar ctx = document.getElementById(id).getContext(\"2d\");\n" + 
				"\tctx.beginPath();\n" + 
				"\n" + 
				"\tvar lt = function(a, b){\n" + 
				"\t\treturn a <= b;\n" + 
				"\t};\n" + 
				"\tvar gt = function(a, b){\n" + 
				"\t\treturn a >= b;\n" + 
				"\t};\n" + 
				"\tvar capmin = function(a, b){\n" + 
				"\t\treturn Math.min(a, b);\n" + 
				"\t};\n" + 
				"\tvar capmax = function(a, b){\n" + 
				"\t\treturn Math.max(a, b);\n" + 
				"\t};\n" + 
				"\tvar checkX = {\n" + 
				"\t\tthereYet: gt,\n" + 
				"\t\tcap: capmin\n" + 
				"\t};\n" + 
				"\tvar checkY = {\n" + 
				"\t\tthereYet: gt,\n" + 
				"\t\tcap: capmin\n" + 
				"\t};\n" + 
				"\tif (y1 - y2 > 0) {\n" + 
				"\t\tcheckY.thereYet = lt;\n" + 
				"\t\tcheckY.cap = capmax;\n" + 
				"\t}\n" + 
				"\tif (x1 - x2 > 0) {\n" + 
				"\t\tcheckX.thereYet = lt;\n" + 
				"\t\tcheckX.cap = capmax;\n" + 
				"\t}\n" + 
				"\tctx.moveTo(x1, y1);\n" + 
				"\tvar offsetX = x1;\n" + 
				"\tvar offsetY = y1;\n" + 
				"\tvar idx = 0, dash = true;\n" + 
				"\n" + 
				"\twhile (!(checkX.thereYet(offsetX, x2) && checkY.thereYet(offsetY, y2))) {\n" + 
				"\t\tvar ang = Math.atan2(y2 - y1, x2 - x1);\n" + 
				"\t\tvar len = pattern[idx];\n" + 
				"\n" + 
				"\t\toffsetX = checkX.cap(x2, offsetX + (Math.cos(ang) * len));\n" + 
				"\t\toffsetY = checkY.cap(y2, offsetY + (Math.sin(ang) * len));\n" + 
				"\n" + 
				"\t\tif (dash) \n" + 
				"\t\t\tctx.lineTo(offsetX, offsetY);\n" + 
				"\t\telse \n" + 
				"\t\t\tctx.moveTo(offsetX, offsetY);\n" + 
				"\n" + 
				"\t\tidx = (idx + 1) % pattern.length;\n" + 
				"\t\tdash = !dash;\n" + 
				"\t}\n" + 
				"\tctx.stroke();\n" + 
				"\tctx.closePath();\n" + 
				"}\n");

		out.write("function sS(id,r,g,b,a) {\n" + 
				"var ctx = document.getElementById(id).getContext(\"2d\");\n" + 
				"ctx.strokeStyle = \"rgba(\"+r+\",\"+g+\",\"+b+\",\"+a+\")\";\n" + 
				"}\n");
		out.write("function fS(id,r, g, b, a) {\n" + 
				"var ctx = document.getElementById(id).getContext(\"2d\");\n" + 
				"ctx.fillStyle = \"rgba(\"+r+\",\"+g+\",\"+b+\",\"+a+\")\";\n" + 
				"}\n");
		out.write("function mT(id,x,y){\n" + 
				"var ctx = document.getElementById(id).getContext(\"2d\");\n" + 
				"ctx.moveTo(x,y);\n" + 
				"}\n");
		out.write("function lT(id,x,y){\n" + 
				"var ctx = document.getElementById(id).getContext(\"2d\");\n" + 
				"ctx.lineTo(x,y);\n" + 
				"ctx.stroke();\n" + 
				"}\n");	
		out.write("function fR(id,x,y,w,h) {\n" + 
				"var ctx = document.getElementById(id).getContext(\"2d\");\n" + 
				"ctx.beginPath();\n" +
				"ctx.fillRect (x, y, w, h);\n" + 
				"}\n");
		out.write("function dR(id,x,y,w,h) {\n" + 
				"var ctx = document.getElementById(id).getContext(\"2d\");\n" + 
				"ctx.fillRect (x, y, w, h);\n" + 
				"ctx.rect (x, y, w, h);\n" + 
				"ctx.strokeRect(x, y, w, h);\n" +
				"}\n");
		// dRR draws a rounded rectangle from corner (x1,y1) to (x2,y2), whose quadratic-curve
		// corners reach x3 horizontally and y3 vertically. It then strokes and fills the shape.
		out.write("function dRR(id,x1,y1,x2,y2,x3,y3) {\n" +
				"var ctx = document.getElementById(id).getContext(\"2d\");\n" + 
				"ctx.moveTo(x1, y1+y3);\n" + 
				"ctx.quadraticCurveTo(x1, y1, x1+x3, y1);\n" + 
				"ctx.lineTo(x2-x3, y1);\n" + 
				"ctx.quadraticCurveTo(x2, y1, x2, y1+y3);\n" + 
				"ctx.lineTo(x2, y2-y3);\n" + 
				"ctx.quadraticCurveTo(x2, y2, x2-x3, y2);\n" + 
				"ctx.lineTo(x1+x3, y2);\n" + 
				"ctx.quadraticCurveTo(x1, y2, x1, y2-y3);\n" + 
				"ctx.lineTo(x1, y1+y3);\n" + 
				"ctx.closePath();\n" +
				"ctx.stroke();\n" + 
				"ctx.fill();\n" + 
				"mT(id,0,0);\n" + 
				"lT(id,0,0);\n" +
				"}\n");
		// dE approximates an ellipse inside the box with four cubic Bézier quarter arcs, using the
		// factor KAPPA ≈ 0.5523.
		out.write("function dE(id,x1,y1,x2,y2) {\n" +
				"var ctx = document.getElementById(id).getContext(\"2d\");\n" + 
				"var KAPPA = 4 * ((Math.sqrt(2) -1) / 3);\n" + 
				"var rx = (x2-x1)/2;\n" +
				"var ry = (y2-y1)/2;\t\n" + 
				"var cx = x1+rx;\n" +
				"var cy = y1+ry;\n" + 
				"ctx.moveTo(cx, cy - ry);\n" + 
				"ctx.bezierCurveTo(cx + (KAPPA * rx), cy - ry,  cx + rx, cy - (KAPPA * ry), cx + rx, cy);  \n" + 
				"ctx.bezierCurveTo(cx + rx, cy + (KAPPA * ry), cx + (KAPPA * rx), cy + ry, cx, cy + ry); \n" + 
				"ctx.bezierCurveTo(cx - (KAPPA * rx), cy + ry, cx - rx, cy + (KAPPA * ry), cx - rx, cy); \n" + 
				"ctx.bezierCurveTo(cx - rx, cy - (KAPPA * ry), cx - (KAPPA * rx), cy - ry, cx, cy - ry); \n" + 
				"ctx.closePath();\n" +
				"ctx.stroke();\n" + 
				"ctx.fill();\n" + 
				"mT(id,0,0);\n" + 
				"lT(id,0,0);\n" +
				"}\n");
		
		out.write("function dF(id) {\n" +
				"var ctx = document.getElementById(id).getContext(\"2d\");\n" + 
				"ctx.closePath();\n" + 
				"ctx.fill();\n" + 
				"ctx.stroke();\n" +
				"}\n");
		
		out.write("function fT(id,composite) {\n" + 
				"var ctx = document.getElementById(id).getContext(\"2d\");\n" + 
				"ctx.globalCompositeOperation = composite;\n" + 
				"}\n");
		
		// Draws only when img.width is above 0, which skips images that did not load.
		out.write("function dI(id,img,x,y,w,h) {\n" +
				"\tvar ctx = document.getElementById(id).getContext(\"2d\");\n" + 
				"\tif(img.width > 0)\n" + 
				"\t\tctx.drawImage(img,x,y,w,h);\n" + 
				"}\n");
		
		// The indexed image data is placed in the head so that every page script can reference it.
		writeImgIndex(out);
		
		out.write("</script>\n");
		return true;
	}
	
	public void clear () {
	}

	/**
	 * Replaces the five HTML-special characters with entities and returns null for null.
	 */
	private static String escapeHtml(String s) {
		if (s == null) return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Replaces the listed characters and control characters with CSS hex escapes; for example, ';'
	 * becomes "\3b ". The trailing space ends the escape so that a following hex digit is not
	 * absorbed into it.
	 */
	private static String escapeCss(String s) {
		if (s == null) return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ("<>{};\"'\\/&".indexOf(c) >= 0 || c < 0x20) {
				sb.append('\\').append(Integer.toHexString(c)).append(' ');
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	
	/**
	 * Copies the resource slide.txt, looked up relative to this class's package, line by line,
	 * rewriting every line ending as a newline. Any failure, including a missing resource, is
	 * reported through CxLogger and not rethrown, so the body is finished without the slide
	 * script.
	 */
	public void writeSlideFuntion(BufferedWriter out)
	{
	        try{
	                InputStream is = this.getClass().getResourceAsStream("slide.txt");
	                BufferedReader br = new BufferedReader(new InputStreamReader(is));
	
	                String thisLine;
	
	                while ((thisLine = br.readLine()) != null) {
	            		out.write(thisLine);
	            		out.write("\n");
	                }
	
	                br.close();
	
	        } catch (Exception e) {
	                CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
	        }
	}
}
