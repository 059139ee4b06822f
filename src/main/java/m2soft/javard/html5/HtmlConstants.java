/*
 * Holds the text pieces the HTML5 exporter writes out: HTML, head, body and script wrappers,
 * JavaScript canvas helper functions, a slide-show stylesheet and its markup, and integer codes
 * for page kinds and slide offsets. Each helper looks up its canvas by element id. The drawing
 * calls queued by HtmlGraphics2D, such as lS, sS, mT, lT, dR and dI, only work once these function
 * definitions are in the page's script.
 */
package m2soft.javard.html5;

public interface HtmlConstants{
	
	final static String tmp 			= "";
	
	final static String html5init					= "<!DOCTYPE html><meta charset=\"UTF-8\">\n";
	final static String html5finish					= "</html>\n";
	
	final static String headstart					= "<head>\n";
	final static String headfinish					= "</head>\n";
	
	final static String titlestart					= "<title>rdviewer html\n";
	final static String titlefinish					= "</title>\n";
	
	final static String stylestart					= "<style>\n";
	final static String stylefinish					= "</style>\n";
	
	final static String bodystart					= "<body>\n";
	final static String bodyfinish					= "</body>\n";
	
	final static String scriptstart					= " <script type=\"text/javascript\" defer=\"defer\" > \n";
	final static String scriptfinish				= "</script>\n";
	
	/**
	 * This is not a function: it reads a variable named id, so it only works inside a function
	 * that has id in scope.
	 */
	final static String canvasinit					= "var ctx = document.getElementById(id).getContext(\"2d\");\n";
	
	/**
	 * The dashed-line function dL is split across canvasFdashLine01 to 04, which must be joined in
	 * that order to form one function. It walks from (x1,y1) toward (x2,y2), stepping by
	 * successive pattern lengths and alternately drawing and skipping.
	 */
	final static String canvasFdashLine01 			= "function dL(id, x1, y1, x2, y2, pattern)\n" +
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
			"\t};\n";
														
	/**
	 * The stop test and the clamp are chosen per axis by direction. Moving toward smaller values
	 * uses lt and Math.max, so the walk stops at the end point and never passes it.
	 */
	final static String canvasFdashLine02			= "\tvar capmax = function(a, b){\n" +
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
			"\t}\n";
	
	/**
	 * Example, pattern [4,2] from (0,0) to (10,0): lineTo 4, then moveTo 6, then 6+4 is clamped to
	 * 10 and drawn. Now gt(10,10) and gt(0,0) are both true, so the loop ends. A zero-length line
	 * never enters the loop.
	 */
	final static String canvasFdashLine03 			= "\tctx.moveTo(x1, y1);\n" +
			"\tvar offsetX = x1;\n" +
			"\tvar offsetY = y1;\n" +
			"\tvar idx = 0, dash = true;\n" +
			"\n" +
			"\twhile (!(checkX.thereYet(offsetX, x2) && checkY.thereYet(offsetY, y2))) {\n" +
			"\t\tvar ang = Math.atan2(y2 - y1, x2 - x1);\n" +
			"\t\tvar len = pattern[idx];\n" +
			"\n" +
			"\t\toffsetX = checkX.cap(x2, offsetX + (Math.cos(ang) * len));\n";

	final static String canvasFdashLine04 			= "\t\toffsetY = checkY.cap(y2, offsetY + (Math.sin(ang) * len));\n" +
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
			"}\n";
	
	/**
	 * Starts a new path, so anything built before it is left out of later stroke or fill calls.
	 */
	final static String canvasFlineStyle			= "function lS(id,w) {\n" +
			"var ctx = document.getElementById(id).getContext(\"2d\");\n" +
			"ctx.beginPath();\n" +
			"ctx.lineWidth = w;\n" +
			"ctx.lineCap = \"butt\";\n" +
			"}\n";
	
	final static String canvasFstrokeStyle	= "function sS(id,r,g,b,a) {\n" +
			"var ctx = document.getElementById(id).getContext(\"2d\");\n" +
			"ctx.strokeStyle = \"rgba(\"+r+\",\"+g+\",\"+b+\",\"+a+\")\";\n" +
			"}\n";
	
	final static String canvasFmoveTo				= "function mT(id,x,y){\n" +
			"var ctx = document.getElementById(id).getContext(\"2d\");\n" +
			"ctx.moveTo(x,y);\n" +
			"}\n";
	
	/**
	 * Strokes the whole current path on every call, not just the new segment.
	 */
	final static String canvasFlineTo				= "function lT(id,x,y){\n" +
			"var ctx = document.getElementById(id).getContext(\"2d\");\n" +
			"ctx.lineTo(x,y);\n" +
			"ctx.stroke();\n"+
			"}\n";
	
	final static String canvasFFillRect			= "function fR(id,x,y,w,h) {\n" +
			"var ctx = document.getElementById(id).getContext(\"2d\");\n" +
			"ctx.beginPath();\n" +
			"ctx.fillRect (x, y, w, h);\n" +
			"}\n";
	
	/**
	 * Fills the rectangle with the current fill style, then outlines it with the stroke style. The
	 * rect call also adds it to the open path.
	 */
	final static String canvasFDrawRect			= "function dR(id,x,y,w,h) {\n" +
			"var ctx = document.getElementById(id).getContext(\"2d\");\n" +
			"ctx.fillRect (x, y, w, h);\n" +
			"ctx.rect (x, y, w, h);\n" +
			"ctx.strokeRect(x, y, w, h);\n" +
			"}\n";
	
	final static String canvasFFillStyle		= "function fS(id,r, g, b, a) {\n" +
			"var ctx = document.getElementById(id).getContext(\"2d\");\n" +
			"ctx.fillStyle = \"rgba(\"+r+\",\"+g+\",\"+b+\",\"+a+\")\";\n" +
			"}\n";
	
	/**
	 * Switches ctx.globalCompositeOperation; HtmlGraphics2D passes either darker or source-over.
	 */
	final static String canvasFFillTransparent		= "function fT(id,composite) {\n" +
			"var ctx = document.getElementById(id).getContext(\"2d\");\n" +
			"ctx.globalCompositeOperation = composite;\n" +
			"}\n"; 
	
	/**
	 * x1,y1 and x2,y2 are opposite corners, and x3,y3 set how far each rounded corner reaches
	 * along the edges. Each corner is a quadratic curve whose control point is the sharp corner.
	 * The closing mT and lT at the origin stroke the path again and leave the pen at (0,0).
	 */
	final static String canvasFDrawRndRect			= "function dRR(id,x1,y1,x2,y2,x3,y3) {\n" +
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
			"}\n";
	/**
	 * Draws the ellipse inscribed in the box (x1,y1)-(x2,y2) as four cubic Bezier quarter arcs,
	 * using the usual KAPPA factor of about 0.5523 for the control points. Example: box
	 * (0,0)-(20,10) gives rx 10, ry 5 and centre (10,5).
	 */
	final static String canvasFDrawEllipse			= "function dE(id,x1,y1,x2,y2) {\n" +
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
			"}\n";
	
	final static String canvasFDrawFill				= "function dF(id) {\n" +
			"var ctx = document.getElementById(id).getContext(\"2d\");\n" +
			"ctx.closePath();\n" +
		    "ctx.fill();\n" +
		    "ctx.stroke();\n" +
			"}\n";
	/**
	 * Draws nothing while the image's width is 0.
	 */
	final static String canvasFDrawImageData		= "function dI(id,img,x,y,w,h) {\n" +
			"\tvar ctx = document.getElementById(id).getContext(\"2d\");\n" +
			"\tif(img.width > 0)\n" +
			"\t\tctx.drawImage(img,x,y,w,h);\n" +
			"}\n";
	
	/**
	 * Contains six %s placeholders the caller must fill, in this order: presentation height,
	 * slides height, slide height and width, then section height and width. The margin-left values
	 * of the far-past to far-future slide classes equal farpastA4 to farfutureA4 below.
	 */
	final static String presentationstyleinit	= "body { "+
			"  padding: 0;"+
			"  margin: 0;"+
			"  height: 100%;"+
			"  width: 100%;"+
			"  position: absolute;"+
			"  left: 0px;"+
			" top: 0px;"+
			"}\n"+
			
			".presentation {"+
			"  position: absolute;"+
			"  height: %spx;"+
			"  width: 100%;"+
			"  left: 0px;"+
			"  top: 0px;"+
			"  display: block;"+
			"  overflow: hidden;"+
			"  background: #778;"+
			"}\n"+
			
			".slides {"+
			"  width: 100%;"+
			"  height: %spx;"+
			"  left: 0;"+
			"  top: 0;"+
			"  position: absolute;"+
			"  display: none;"+
			"}\n"+
			
			".slide {"+
			"  display: none;"+
			"  position: absolute;"+
			"  overflow: hidden;  "+
			"  left: 55%;"+
			"  top: 0;  "+
			"  height: %spx;"+
			"  width: %spx;"+
			"  background: rgb(255,255,255); "+
			"}\n"+
			".slide.far-past {"+
			"  display: block;"+
			"  margin-left: -2400px;"+
			"}\n"+
			" .slide.past {"+
			"  visibility: visible;"+
			"  display: block;"+
			"  margin-left: -1400px;"+
			"}\n"+
			" .slide.current {"+
			"  visibility: visible;"+
			"  display: block;"+
			"  margin-left: -450px;"+
			"}\n"+
			" .slide.future {"+
			"  visibility: visible;"+
			"  display: block;"+
			"  margin-left: 500px;"+
			"}\n"+
			" .slide.far-future {"+
			"  display: block;"+
			"  margin-left: 1500px;"+
			"}\n"+
			
			"section.middle {"+
			"  height: %spx;"+
			"  width: %spx;"+
			"}\n"+
			
			"#presentation-counter {"+
			"  color: #ccc;"+
			"  font-size: 100px;"+
			"  letter-spacing: 1px;"+
			"  position: absolute;"+
			"  top: 40%;"+
			"  left: 0;"+
			"  width: 100%;"+
			"  text-align: center;"+
			"}";
	
	/**
	 * Opens the presentation and slides divs, with a loading counter; presentationclose closes
	 * both.
	 */
	final static String presentationinit		="<div class=\"presentation\"> "+
			"\t<div id=\"presentation-counter\">로드중...</div> "+
			"\t<div class=\"slides\"> \n";
	
	final static String presentationclose		="</div> " +" </div> \n";
	/**
	 * Leaves the id attribute open, so the caller must append the id, a closing quote and the end
	 * of the tag.
	 */
	final static String slidestart				="<div class=\"slide\" id=\"";
	final static String slideclose				="</div>\n";
	
	final static String sectionstart			="<section class=\"middle\">\n";
	final static String sectionclose			="</section>\n";
	
	final static String leftinit				="<span id=\"left-init-key\" class=\"key\"></span>\n ";
							
	
	//Page Kind 
	final static int PAGE_A3 = 0;
	final static int PAGE_A4 = 1;
	final static int PAGE_A5 = 2;
	final static int PAGE_B3 = 3;
	final static int PAGE_B4 = 4;
	final static int PAGE_B5 = 5;
	final static int PAGE_LETTER = 6;
	final static int PAGE_136 = 7;
	final static int PAGE_80 = 8;
	final static int PAGE_A1 = 9;
	final static int PAGE_A2 = 10;
	final static int PAGE_USER = 11;
	
	/**
	 * Horizontal slide offsets in pixels for the far-past to far-future positions. The Garo set
	 * widens the spacing, while the current slide stays at -450 in both sets.
	 */
	final static int farpastA4 = -2400;
	final static int pastA4 = -1400;
	final static int currentA4 = -450;
	final static int futureA4 = 500;
	final static int farfutureA4 = 1500;
	final static int farpastGaroA4 = -2800;
	final static int pastGaroA4 = -1800;
	final static int currentGaroA4 = -450;
	final static int futureGaroA4 = 900;
	final static int farfutureGaroA4 = 1900;
}
