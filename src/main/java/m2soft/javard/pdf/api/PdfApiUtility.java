/*
 * Static helpers that turn report pen and brush settings into iText graphics state: line width,
 * dash and color, fill color with a blend or opacity state, and small tiled hatch or dot patterns.
 * registerSystemFont scans the system font folders. It is also the only place the three shared
 * PdfGState objects get their settings, so it must run before they have any effect.
 * getPageRectangle maps a page kind code and orientation to a page size.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.RectangleReadOnly;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfPatternPainter;

import java.util.Set;

import m2soft.javard.env.OSValidator;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;

public class PdfApiUtility implements Constants
{
	static public float pageWidth;
	static public float pageHeight;
	/**
	 * Stroke width for every hatch line in the 4-by-4 pattern tiles.
	 */
	public static final float patternLineWidth = 0.75f ;
	/**
	 * Side of the square dot drawn in each dot tile. The tile size, not the dot, sets the density.
	 */
	public static final float dotSize = 0.05f ;

	private PdfApiUtility(){
	}
	
	/**
	 * The width from Global.penWidthToLineWidth is scaled by a factor that grows linearly with
	 * penWidth, except for fixed factors at widths 1, 7 and 8. Example: penWidth 5 gives
	 * 0.036*5+0.53 = 0.71, while penWidth 1 uses 0.15 and 7 or 8 use 0.93.
	 */
	public static float getPdfLineWidth(byte penWidth)
	{
		float iTextValue = 0.036f * penWidth + 0.53f;
		if(penWidth == 1) iTextValue = 0.15f;
		if(penWidth == 7 || penWidth == 8) iTextValue = 0.93f;
		
		return Global.penWidthToLineWidth(penWidth) * iTextValue;
	}

	public static void setLineWidth(PdfContentByte cb, byte penWidth) 
	{
		cb.setLineWidth(getPdfLineWidth(penWidth));
	}
	
	/**
	 * A round cap is set on every call. Dash lengths scale with penWidth: width 2 gives 2 on, 2
	 * off for dots and 12, 2, 2, 2 for dash-dot. Styles 0, 1, 5 and unknown codes keep whatever
	 * dash the state already has.
	 */
	public static void setLineStyle(PdfContentByte cb, byte penStyle, byte penWidth){
		// round line cap
		cb.setLineCap(1);
		
		switch(penStyle)
		{
		case 2: //SS_DOT:
			cb.setLineDash(1 * penWidth, 1 * penWidth) ;
			break;
		case 3: //SS_DASHDOT:
			float[] dash2 = {6 * penWidth, 1 * penWidth, 1 * penWidth, 1 * penWidth};
			cb.setLineDash (dash2, 0.3f) ;
			break;
		case 4:// SS_DASHDOTDOT:
			float[] dash1 = {6 * penWidth, 1 * penWidth, 1 * penWidth, 1 * penWidth, 1 * penWidth, 1 * penWidth};
			cb.setLineDash (dash1, 1 * penWidth) ;
			break;
		case 0: //SS_SOLID:
		case 1://SS_INNERFRAME:
		case 5://SS_OVALINNER:
		default:
			break;
		}

	}

	public static void setLineColor(PdfContentByte cb, int penColor) 
	{
		cb.setColorStroke(Global.inttoRGB(penColor));
	}

	public static void setLineColor(PdfContentByte cb, int penColor, int penAlpha) 
	{
		cb.setColorStroke(Global.inttoRGBA(penColor, penAlpha));
	}

	/**
	 * Style 5 hides strokes with zero stroke opacity instead of setting color and dash. The width
	 * is set in both branches.
	 */
	public static void setLineProperty(PdfContentByte cb, byte penWidth, byte penStyle, int penColor)
	{
		if(penStyle == 5){//SS_NULL
			setStrokeOpacityToZero(cb);
		}
		else{
			setLineColor(cb, penColor);
			setLineStyle(cb,penStyle, penWidth);
		}
		setLineWidth(cb, penWidth);
	}
	
	public static void setFillColor(PdfContentByte cb, int brushColor) 
	{
		cb.setColorFill(Global.inttoRGB(brushColor));
	}
	
	/**
	 * These shared states are used by every content byte. Until registerSystemFont configures
	 * them, they carry no blend mode or opacity.
	 */
	public static PdfGState gstateDarken = new PdfGState();
	public static PdfGState gstateOpacity0 = new PdfGState();
	public static PdfGState gstateStrokeOpacity0 = new PdfGState();
	
	public static void setStrokeOpacityToZero(PdfContentByte cb){
		cb.setGState(gstateStrokeOpacity0);
	}

	public static void setBlendMode(PdfContentByte cb, byte brushStyle){
		setBlendMode(cb, brushStyle, 0);
	}

	/**
	 * Only brushStyle 1 changes the state. Pure white (0xFFFFFF) makes fill and stroke fully
	 * transparent; any other color selects the darken blend. The two-argument overload passes 0,
	 * so it always takes the darken branch.
	 */
	public static void setBlendMode(PdfContentByte cb, byte brushStyle, int brushColor)
	{
		if(brushStyle == 1){
			if(brushColor == 0xFFFFFF){
				cb.setGState(gstateOpacity0);
			}
			else{
				cb.setGState(gstateDarken);
			}
		}
	}

	/**
	 * brushHatch is not used here; hatching is applied separately by genPattern.
	 */
	public static void setFillProperty(PdfContentByte cb, byte brushHatch, byte brushStyle, int brushColor) 
	{
		setBlendMode(cb, brushStyle, brushColor);
		setFillColor(cb, brushColor);
	}
	
	/**
	 * Hatch lines run from -1 to 5 across a 4-unit tile, past both edges, so strokes meet those of
	 * neighbouring tiles without gaps.
	 */
	public static PdfPatternPainter genHorizontalPattern(PdfContentByte cb) 
	{
		PdfPatternPainter horizontalPattern = cb.createPattern(4, 4, null);
		horizontalPattern.setLineWidth(patternLineWidth);
		horizontalPattern.moveTo (-1, 1.5f) ;
	    horizontalPattern.lineTo (5, 1.5f) ;
	    horizontalPattern.stroke ();
	    return horizontalPattern;
	}
	
	public static PdfPatternPainter genVerticalPattern(PdfContentByte cb) 
	{
		PdfPatternPainter verticalPattern = cb.createPattern(4, 4, null);
		verticalPattern.setLineWidth(patternLineWidth);
		verticalPattern.moveTo (1.5f, -1) ;
	    verticalPattern.lineTo (1.5f, 5) ;
	    verticalPattern.stroke ();
	    return verticalPattern;
	}
	
	public static PdfPatternPainter genCrossPattern(PdfContentByte cb) 
	{
		PdfPatternPainter crossPattern = cb.createPattern(4, 4, null);
		crossPattern.setLineWidth(patternLineWidth);
		crossPattern.moveTo (-1, 1.5f) ;
		crossPattern.lineTo (5, 1.5f) ;
		crossPattern.stroke ();             
		
		crossPattern.moveTo (1.5f, -1) ;
		crossPattern.lineTo (1.5f, 5) ;
		crossPattern.stroke ();
	    return crossPattern;
	}
	
	
	/**
	 * Runs from upper left to lower right, since y grows upward in PDF space.
	 */
	public static PdfPatternPainter genFDiagonalPattern(PdfContentByte canvas) 
	{
		PdfPatternPainter bdiagonalPattern = canvas.createPattern(4, 4, null);
		bdiagonalPattern.setLineWidth(patternLineWidth);
		bdiagonalPattern.moveTo (-1, 5) ;
		bdiagonalPattern.lineTo (5, -1) ;
		bdiagonalPattern.stroke ();
	    return bdiagonalPattern;
	}
	
	public static PdfPatternPainter genBDiagonalPattern(PdfContentByte canvas) 
	{
		PdfPatternPainter bdiagonalPattern = canvas.createPattern(4, 4, null);
		bdiagonalPattern.setLineWidth(patternLineWidth);
		bdiagonalPattern.moveTo (-1, -1) ;
		bdiagonalPattern.lineTo (5, 5) ;
		bdiagonalPattern.stroke ();
	    return bdiagonalPattern;
	}
	
	public static PdfPatternPainter genDiagCrossPattern(PdfContentByte canvas) 
	{
		PdfPatternPainter bdiagonalPattern = canvas.createPattern(4, 4, null);
		bdiagonalPattern.setLineWidth(patternLineWidth);
		bdiagonalPattern.moveTo (-1, 5) ;
		bdiagonalPattern.lineTo (5, -1) ;
		bdiagonalPattern.stroke ();             
		
		bdiagonalPattern.moveTo (-1, -1) ;
		bdiagonalPattern.lineTo (5, 5) ;
		bdiagonalPattern.stroke ();
	    return bdiagonalPattern;
	}

	
	/**
	 * Dot tiles shrink from 5 to 2.5, 1.75 and 1.25 while the dot stays dotSize, so codes 100 to
	 * 103 go from sparse to dense. For example, 103 has (5/1.25)^2 = 16 times as many dots per
	 * area as 100.
	 */
	public static PdfPatternPainter genDot100Pattern(PdfContentByte cb) 
	{
		PdfPatternPainter dot100Pattern = cb.createPattern(5, 5, null);
		dot100Pattern.rectangle (3, 3, dotSize, dotSize) ;
		dot100Pattern.eoFill ();
		return dot100Pattern;
	}
	
	public static PdfPatternPainter genDot101Pattern(PdfContentByte cb) 
	{
		PdfPatternPainter dot101Pattern = cb.createPattern(2.5f, 2.5f, null);
		dot101Pattern.rectangle (1.25f, 1.25f, dotSize, dotSize) ;
		dot101Pattern.eoFill ();
		return dot101Pattern;
	}
	
	public static PdfPatternPainter genDot102Pattern(PdfContentByte cb) 
	{
		PdfPatternPainter dot102Pattern = cb.createPattern(1.75f, 1.75f, null);
		dot102Pattern.rectangle (0.88f, 0.88f, dotSize, dotSize) ;
		dot102Pattern.eoFill ();
		return dot102Pattern;
	}
	
	public static PdfPatternPainter genDot103Pattern(PdfContentByte cb) 
	{
		PdfPatternPainter dot103Pattern = cb.createPattern(1.25f, 1.25f, null);
		dot103Pattern.rectangle (0.55f, 0.55f, dotSize, dotSize) ;
		dot103Pattern.eoFill ();
		return dot103Pattern;
	}

	/**
	 * Picks a tile by hatch code and sets it as the fill, colored with the pen color. Any other
	 * code, such as 7, leaves pattern null and the current fill untouched.
	 */
	public static void genPattern(PdfContentByte cb, byte brushHatch, int penColor)
	{
		PdfPatternPainter pattern = null ;

		switch(brushHatch){
			case 0 : //Horizontal
				pattern = genHorizontalPattern(cb);
				break;
			case 1 : //Vertical
				pattern = genVerticalPattern(cb);
				break;
			case 4 : //Cross
				pattern = genCrossPattern(cb);
				break;
			case 5 : //DiagCross
				pattern = genDiagCrossPattern(cb);
				break;
			case 2 : //FDiagonal
				pattern = genFDiagonalPattern(cb);
				break;
			case 3 : //BDiagonal
				pattern = genBDiagonalPattern(cb);
				break;
			case 100 :
				pattern = genDot100Pattern(cb);
				break;
			case 101 :
				pattern = genDot101Pattern(cb);
				break;
			case 102 :
				pattern = genDot102Pattern(cb);
				break;
			case 103 :
				pattern = genDot103Pattern(cb);
				break;
		}

		if(pattern != null) cb.setPatternFill(pattern, Global.inttoRGB(penColor) ); 
	}

	public static boolean isSystemFontsRegisterd = false;
	public static Set<String> fontList = null;

	/**
	 * Everything is skipped once the flag is set, and the flag is set last, after scanning and
	 * state setup. A second argument of true makes iText scan subfolders too. fontList keeps the
	 * registered font names as they stand after scanning.
	 */
	public static void registerSystemFont()
	{
		if(isSystemFontsRegisterd == false){
			if(OSValidator.isWindows()){
		        FontFactory.registerDirectory("c:/windows/fonts");
		        FontFactory.registerDirectory("c:/winnt/fonts");
		        FontFactory.registerDirectory("d:/windows/fonts");
		        FontFactory.registerDirectory("d:/winnt/fonts");
			}
			else if(OSValidator.isMac()){
		        FontFactory.registerDirectory("/Library/Fonts/", true);
		        FontFactory.registerDirectory("/System/Library/Fonts/");
		        FontFactory.registerDirectory(System.getProperty("user.home")+"/Library/Fonts/");			
			}
			else{//Linux
		        FontFactory.registerDirectory("/usr/share/X11/fonts", true);
		        FontFactory.registerDirectory("/usr/X/lib/X11/fonts", true);
		        FontFactory.registerDirectory("/usr/openwin/lib/X11/fonts", true);
		        FontFactory.registerDirectory("/usr/share/fonts", true);
		        FontFactory.registerDirectory("/usr/X11R6/lib/X11/fonts", true);
		        FontFactory.registerDirectory(System.getProperty("user.home")+"/.fonts/");
				
			}

			fontList = FontFactory.getRegisteredFonts();

			gstateDarken.setBlendMode(PdfGState.BM_DARKEN);
			gstateOpacity0.setStrokeOpacity(0);
			gstateOpacity0.setFillOpacity(0);
			gstateStrokeOpacity0.setStrokeOpacity(0);
			isSystemFontsRegisterd = true;
		}
	}

	/**
	 * Maps _PageKind to an iText size in points, falling back to A4 for unknown codes; kind 11
	 * takes its size from the page's user width and height. When _GaroSero is 1, rotate swaps the
	 * sides, so A4's 595 by 842 becomes 842 by 595.
	 */
	public static Rectangle getPageRectangle(KPageMap page)
	{
		Rectangle r;
		switch(page._PageKind){
		case 0: //A3
			r = PageSize.A3;
			break;
		case 1: //A4
			r = PageSize.A4;
			break;
		case 2: //A5
			r = PageSize.A5;
			break;
		case 3:
			r = new RectangleReadOnly(1031, 1459);
			break;
		case 4:
			r = new RectangleReadOnly(728, 1031);
			break;
		case 5:
			r = new RectangleReadOnly(516, 728);
			break;
		case 6: //Letter
			r = PageSize.LETTER;
			break;
		case 7:
			r = new RectangleReadOnly(1008, 792);
			break;
		case 8:
			r = new RectangleReadOnly(616, 792);
			break;
		case 9://A1
			r = PageSize.A1;
			break;
		case 10://A2
			r = PageSize.A2;
			break;
		case 11:// User Defined
			r = new RectangleReadOnly(page.getPdfUserWidth(), page.getPdfUserHeight());
			break;

		default:
			r = PageSize.A4;
			break;
			
		}

		if(page._GaroSero == 1) return r.rotate();//landscape
		return r; //portrait
	}

}
