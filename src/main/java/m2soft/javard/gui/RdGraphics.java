/*
 * Wraps a Java2D Graphics2D so report-drawing code can call either plain Graphics2D-style methods
 * or Windows-style text and shape routines (TextOut, ExtTextOut, Polygon) against one context.
 * Most methods forward straight to the wrapped context, but first check a blank flag: while it is
 * set, drawing calls do nothing and getters return null or false. The text routines strip a
 * trailing carriage return on macOS and shift the baseline for the OCRB font. The distributed-text
 * helpers spread the characters evenly over a given width. The bRDComposite flag records whether a
 * composite was last set through setComposite or reset by setTransparent.
 */
package m2soft.javard.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Map;

import m2soft.javard.env.OSValidator;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.t_BarCode30;
import m2soft.javard.mrd.Global;

import net.sourceforge.barbecue.BarcodeException;
import net.sourceforge.barbecue.BarcodeFactory;
import net.sourceforge.barbecue.output.OutputException;

/**
 * This class is the another implementation of Graphics in java.
 */

public class RdGraphics {

	/**
	 * Wrapped context; it stays null after the no-argument constructor, and only dispose,
	 * translate(int,int), both getFontMetrics overloads, setClip(Shape) and setTransparent check
	 * it for null before use.
	 */
	private Graphics2D g;
	public RdStroke hBrush;
	/**
	 * Set to true by setComposite and back to false when setTransparent installs an
	 * AlphaComposite; the XOR branch of setTransparent leaves it unchanged.
	 */
	public boolean bRDComposite = false;
	/**
	 * When true, most drawing and state calls return early, so a page can be laid out without
	 * producing output.
	 */
	private boolean isBlank = false;

	
	/**
	 * Leaves g null, so any call that does not guard against null will fail until a context is
	 * supplied some other way.
	 */
	public RdGraphics() {
	}
	
	public RdGraphics(Graphics2D g) 
	{
		if(g==null) {
			throw new RuntimeException("RdGraphics: g is null");
		}
		this.g = g;
	}
	
	public void setBlank(boolean isBlank) 
	{
		this.isBlank = isBlank;
	}
	
	/**
	 * Return the Graphics2D object.
	 * @return Graphics2D object 
	 */	
	public Graphics2D getGraphics2D() 
	{
		return g;
		
	}


	// JVM Graphics method
	
	public void clearRect(int x, int y, int width, int height) 
	{
		if(isBlank) return;
		g.clearRect(x, y, width, height);
	}

	public void clipRect(int x, int y, int width, int height) 
	{
		if(isBlank) return;
		g.clipRect(x, y, width, height);
	}

	public void copyArea(int x, int y, int width, int height, int dx, int dy) 
	{
		g.copyArea(x, y, width, height, dx, dy);
	}

	/**
	 * The new wrapper starts with isBlank false even if this one is blank, because only the
	 * constructor runs on it.
	 */
	public RdGraphics create() 
	{
		return new RdGraphics((Graphics2D)g.create());
	}

	public RdGraphics create(int x, int y, int width, int height) 
	{
		return new RdGraphics((Graphics2D)g.create(x, y, width, height));
	}

	public void dispose() 
	{
		if(g==null) return;
		g.dispose();
	}

	/**
	 * Translates the origin of the graphics context to 
	 * the point (x, y) in the current coordinate system. 
	 * Modifies this graphics context so that its new 
	 * origin corresponds to the point (x, y) in this 
	 * graphics context's original coordinate system. T
	 * his operation has no effect on the original 
	 * graphics context from which this context was 
	 * created.
	 * @param x  the x coordinate.
	 * @param y  the y coordinate.
	 */

	public void translate(int x, int y) 
	{
		if(g==null) return;
		g.translate(x, y);
	}

	public Color getColor() 
	{
		// Returns null rather than the real color while blank, so callers must handle a null
		// color.
		if(isBlank) return null;
		return g.getColor();
	}

	public void setColor(Color c) 
	{
		if(isBlank) return;
		g.setColor(c);
	}

	public void setPaintMode() 
	{
		if(isBlank) return;
		g.setPaintMode();
	}

	public void draw3DRect(int x, int y, int width, int height, boolean raised) 
	{
		if(isBlank) return;
		g.draw3DRect(x, y, width, height, raised);
	}

	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) 
	{
		if(isBlank) return;
		g.drawArc(x, y, width, height, startAngle, arcAngle);
	}

	public void drawChars(char[] data, int offset, int length, int x, int y) 
	{
		if(isBlank) return;
		g.drawChars(data, offset, length, x, y);
	}

	public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) 
	{
		if (isBlank)  return false;
		return g.drawImage(img, x, y, bgcolor, observer);
	}

	public boolean drawImage(Image img, int x, int y, ImageObserver observer)  
	{
		if (isBlank)  return false;
		return g.drawImage(img, x, y, observer);
	}

	public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) 
	{
		if (isBlank)  return false;
       	return g.drawImage(img, x, y, width, height, bgcolor, observer);
	}

	public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) 
	{
		if (isBlank)  return false;
		return g.drawImage(img, x, y, width, height,  observer);
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) 
	{
		if (isBlank)  return false;
		return g.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer);
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) 
	{
		if (isBlank)  return false;
		return g.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
	}

	public void drawLine(int x1, int y1, int x2, int y2) 
	{
		if(isBlank) return;
		g.drawLine(x1, y1, x2, y2);
	}

	public void drawOval(int x, int y, int width, int height) 
	{
		if(isBlank) return;
		g.drawOval(x, y, width, height);
	}

	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) 
	{
		if(isBlank) return;
		g.drawPolygon(xPoints, yPoints, nPoints);
	}

	
	public void drawPolygon(Polygon p) 
	{
		if(isBlank) return;
		g.drawPolygon(p);
	}

	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) 
	{
		if(isBlank) return;
		g.drawPolyline(xPoints, yPoints, nPoints);
	}

	public void drawRect(int x, int y, int width, int height) 
	{
		if(isBlank) return;
		g.drawRect(x, y, width, height);
	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) 
	{
		if(isBlank) return;
		g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public void drawString(String str, int x, int y) 
	{
		if(isBlank) return;

		// On macOS a single trailing carriage return is dropped before drawing, so "ab\r" is drawn
		// as "ab"; only one "\r" is removed, and only at the end.
		if(OSValidator.isMac() && str.endsWith("\r")) {
			g.drawString(str.substring(0, str.length()-1), x, y);
		} else {
			g.drawString(str, x, y);
		}
	}

	public void fill3DRect(int x, int y, int width, int height, boolean raised) 
	{
		if(isBlank) return;
		g.fill3DRect(x, y, width, height, raised);
	}

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) 
	{
		if(isBlank) return;
		g.fillArc(x, y, width, height, startAngle, arcAngle);
	}
	
	public void fillOval(int x, int y, int width, int height) 
	{
		if(isBlank) return;
		g.fillOval(x, y, width, height);
	}

	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) 
	{
		if(isBlank) return;
		g.fillPolygon(xPoints, yPoints, nPoints);
	}

	
	public void fillPolygon(Polygon p) 
	{
		if(isBlank) return;
		g.fillPolygon(p);
	}

	public void fillRect(int x, int y, int width, int height) 
	{
		if(isBlank) return;
		g.fillRect(x, y, width, height);
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) 
	{
		if(isBlank) return;
		g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public Shape getClip() 
	{
		if(isBlank) return null;
		return g.getClip();
	}

	public Rectangle getClipBounds() 
	{
		if(isBlank) return null;
		return g.getClipBounds();
	}

	public Rectangle getClipBounds(Rectangle r) 
	{
		if(isBlank) return null;
		return g.getClipBounds(r);
	}

	public Font getFont() 
	{
		if(isBlank) return null;
		return g.getFont();
	}

	public FontMetrics getFontMetrics() 
	{
		if(g == null) 
		{
			// A missing context is reported in a modeless message box that names the current
			// thread, and the method then returns null instead of throwing.
			Global.showModelessMsgBox(null, Thread.currentThread()+": Graphics g is null");
			return null;
		}

		return g.getFontMetrics();
	}

	public FontMetrics getFontMetrics(Font f) 
	{
		if(g == null) return null;
		return g.getFontMetrics(f);
	}

	public boolean hitClip(int x, int y, int width, int height) 
	{
		if(isBlank) return false;
		return g.hitClip(x, y, width, height);
	}
	
	public void setClip(int x, int y, int width, int height)
	{
		if(isBlank) return;
		g.setClip(x, y, width, height);
	}
	
	public void setClip(Shape clip)  
	{
		if(isBlank) return;
		if(g==null) return;
		
		g.setClip(clip);
	}
	
	public void setFont(Font font) 
	{
		if(isBlank) return;
		g.setFont(font);
	}

	public void setXORMode(Color c1) 
	{
		if(isBlank) return;
		g.setXORMode(c1);
	}

	public void addRenderingHints(Map<?, ?> hints) 
	{
		if(isBlank) return;
		g.addRenderingHints(hints);
	}

	public void clip(Shape s) 
	{
		if(isBlank) return;
		g.clip(s);
	}

	public void draw(Shape s) 
	{
		if(isBlank) return;
		g.draw(s);
	}

	public void drawGlyphVector(GlyphVector gv, float x, float y) 
	{
		if(isBlank) return;
		g.drawGlyphVector(gv, x, y);
	}

	public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) 
	{
		if (isBlank)  return;
		g.drawImage(img, op, x, y);
	}

	public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) 
	{
		if (isBlank)  return false;
		return g.drawImage(img, xform, obs);
	}

	public void drawRenderableImage(RenderableImage img, AffineTransform xform) 
	{
		if (isBlank)  return;
		g.drawRenderableImage(img, xform);
	}

	public void drawRenderedImage(RenderedImage img, AffineTransform xform) 
	{
		if (isBlank)  return;
		g.drawRenderedImage(img, xform);
	}

	public void drawString(AttributedCharacterIterator iterator, float x, float y) 
	{
		if(isBlank) return;
		g.drawString(iterator, x, y);
	}

	public void drawString(AttributedCharacterIterator iterator, int x, int y) 
	{
		if(isBlank) return;
		g.drawString(iterator, x, y);
	}

	public void drawString(String s, float x, float y) 
	{
		if(isBlank) return;
		
		if(OSValidator.isMac() && s.endsWith("\r")) {
			g.drawString(s.substring(0, s.length()-1), x, y);
		} else {
			g.drawString(s, x, y);
		}
	}

	public void fill(Shape s) 
	{
		if(isBlank) return;
		g.fill(s);
	}

	public Color getBackground() 
	{
		if(isBlank) return null;
		return g.getBackground();
	}

	public Composite getComposite() 
	{
		if(isBlank) return null;
		return g.getComposite();
	}

	public GraphicsConfiguration getDeviceConfiguration() 
	{
		if(isBlank) return null;
		return g.getDeviceConfiguration();
	}

	public FontRenderContext getFontRenderContext() 
	{
		if(isBlank) return null;
		return g.getFontRenderContext();
	}

	public Paint getPaint()
	{
		if(isBlank) return null;
		return g.getPaint();
	}

	public Object getRenderingHint(RenderingHints.Key hintKey) 
	{
		if(isBlank) return null;
		return g.getRenderingHint(hintKey);
	}

	public RenderingHints getRenderingHints() 
	{
		if(isBlank) return null;
		return g.getRenderingHints();
	}

	public Stroke getStroke()
	{
		if(isBlank) return null;
		return g.getStroke();
	}

	public AffineTransform getTransform() 
	{
		if(isBlank) return null;
		return g.getTransform();
	}

	public boolean hit(Rectangle rect, Shape s, boolean onStroke) 
	{
		if(isBlank) return false;
		return g.hit(rect, s, onStroke);
	}

	public void rotate(double theta) 
	{
		if(isBlank) return;
		g.rotate(theta);
	}

	public void rotate(double theta, double x, double y) 
	{
		if(isBlank) return;
		g.rotate(theta, x, y);
	}

	public void scale(double sx, double sy) 
	{
		if(isBlank) return;
		g.scale(sx, sy);
	}

	public void setBackground(Color color) 
	{
		if(isBlank) return;
		g.setBackground(color);
	}

	public void setComposite(Composite comp) 
	{
		if(isBlank) return;
		// Marks that a caller-supplied composite is in force; setTransparent clears this mark when
		// it installs its own alpha composite.
		bRDComposite = true;
		g.setComposite(comp);
	}

	public void setPaint(Paint paint) 
	{
		if(isBlank) return;
		g.setPaint(paint);
	}

	public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) 
	{
		if(isBlank) return;
		g.setRenderingHint(hintKey, hintValue);
	}

	public void setRenderingHints(Map<?, ?> hints) 
	{
		if(isBlank) return;
		g.setRenderingHints(hints);
	}

	public void setStroke(Stroke s) 
	{
		if(isBlank) return;
		g.setStroke(s);
	}

	public void setTransform(AffineTransform Tx) 
	{
		if(isBlank) return;
		g.setTransform(Tx);
	}
	
	public void shear(double shx, double shy) 
	{
		if(isBlank) return;
		g.shear(shx, shy);
	}

	public void transform(AffineTransform Tx) 
	{
		if(isBlank) return;
		g.transform(Tx);
	}

	public void translate(double tx, double ty) 
	{
		if(isBlank) return;
		g.translate(tx, ty);
	}


	
	// Original RD method
	
	public void TextOut(int x, int y, String s, int nCount) 
	{
		if(isBlank) return;
		// Only the first nCount characters are drawn; nCount must lie between 0 and s.length(), or
		// substring throws.
		String str = s.substring(0, nCount);

		TextOut(x, y, str);
	}

	public void TextOut(int x, int y, String s) 
	{
		if(isBlank) return;

		// getFont is safe here because the blank check above guarantees it returns the real font
		// rather than null.
		if (getFont().getFontName().equals("OCRB")) {
			FontMetrics fm = getFontMetrics();
			// For the OCRB font the baseline moves down by ascent + descent - leading; with ascent
			// 10, descent 3 and leading 1, y grows by 12.
			if(fm != null) y += fm.getAscent() + fm.getDescent() - fm.getLeading();
		}

		// The same trailing-CR rule as drawString applies, so text that ends in "\r" on macOS
		// loses only that final character.
		if(OSValidator.isMac() && s.endsWith("\r")) {
			g.drawString(s.substring(0, s.length()-1), x, y);
		} else {
			g.drawString(s, x, y);
		}
	}
	
	public void TextOut2(int x, int y,  AttributedString attrStr) 
	{
		if(isBlank) return;

		// The layout is built from the attributed string's own attributes, while the OCRB check
		// below looks at the context's current font.
		AttributedCharacterIterator text = attrStr.getIterator();
		FontRenderContext frc = g.getFontRenderContext();
		TextLayout textLayout = new TextLayout(text, frc);

		if (getFont().getFontName().equals("OCRB")) {
			FontMetrics fm = getFontMetrics();
			if(fm != null) y += fm.getAscent() + fm.getDescent() - fm.getLeading();
		}

		textLayout.draw(g, x, y);
	}

	public boolean ExtTextOut(int x, int y, int wOption, RECT lpRect,
			String s, int nCount, int[] lpDx, boolean align_division)
	{
		if(isBlank) return false;
		
		// A positive first advance selects per-character placement: each of the first nCount
		// characters is drawn at xpos, and xpos then grows by lpDx[i]. With x = 10 and lpDx = {8,
		// 9}, the characters land at 10 and 18.
		if(lpDx[0] > 0) {
			int xpos = x;
			char[] buff = s.toCharArray();
			for(int i=0; i<nCount; i++) {
				g.drawChars(buff, i, 1, xpos, y);
				xpos += lpDx[i];
			}
		}else if(align_division){
			// Justified text is spread over the rectangle's width, right minus left, using the
			// integer overload of drawStringDistributed.
			drawStringDistributed(s, x, y, lpRect.right - lpRect.left);
		}else{
			if(OSValidator.isMac() && s.endsWith("\r")) {
				g.drawString(s.substring(0, s.length()-1), x, y);
			} else {
				g.drawString(s, x, y);
			}
		}
		// The result is true whenever the context is not blank, whichever branch did the drawing.
		return true;		
	}

	public boolean ExtTextOut2(int x, int y, RECT lpRect, AttributedString attrStr, boolean align_division)
	{
		if(isBlank) return false;

		AttributedCharacterIterator text = attrStr.getIterator();
		FontRenderContext frc = g.getFontRenderContext();
		// The TextLayout is created even when the justified branch is taken. An empty
		// AttributedString makes this constructor throw before either branch runs.
		TextLayout textLayout = new TextLayout(text, frc);

		if(align_division) {
			// The justified branch hands the attributed string to drawStringDistributed2, which
			// measures characters with the context's current font rather than the string's
			// attributes.
			drawStringDistributed2(attrStr, x, y, lpRect.right - lpRect.left);
		} else {
			textLayout.draw(g, x, y);
		}

		return true;		
	}

	
	/**
	 * draw polygon function.
	 * <p>The input x, y data are ab
	 * solute position. It not need transform to relative position.</p>
	 * @param  lpPoints  points array
	 * @param  nCount    points count
	 * @param  isPen	true:PEN,false:BRUSH
	 */
	public boolean Polygon(POINT[] lpPoints, int nCount, boolean isPen)
	{
		if(isBlank) return false;

		// Only the first nCount entries of lpPoints are copied, so the array must hold at least
		// nCount points; the coordinates are taken as absolute.
		int[] x = new int[nCount];
		int[] y = new int[nCount];
		for(int i=0; i<nCount; i++) {
			x[i] = lpPoints[i].x;
			y[i] = lpPoints[i].y;
		}
		Polygon p = new Polygon(x, y, nCount);
		// isPen chooses an outline in the current stroke and color; false fills the interior
		// instead.
		if(isPen) {
			g.drawPolygon(p);
		} else {
			g.fillPolygon(p);
		}
		return true;		
	}

	/**
	 * set transparent.
	 * @param  bHollow	white or transparent
	 * @param  print    preview or print
	 */
	public void setTransparent(boolean bHollow, boolean print)
	{
		// Unlike most methods, this one checks for a null context rather than the blank flag, so
		// it still changes the composite while blank.
		if(g == null) return;
		
		// Mac printing uses partial transparency instead of XOR mode
		if(!bHollow) {
			// An opaque SRC_OVER composite at alpha 1.0 restores normal painting and clears
			// bRDComposite.
			AlphaComposite myAlpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0F);  
		    g.setComposite(myAlpha);
		    bRDComposite = false;
		} else {
			if(print && OSValidator.isMac()) {
				// When printing on macOS, hollow mode draws at 75% opacity.
				AlphaComposite myAlpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.75f);  
			    g.setComposite(myAlpha);
			    bRDComposite = false;
			} else {
				// In every other hollow case, XOR against white is used; bRDComposite is not
				// touched here.
				g.setXORMode(Color.WHITE);
			}			
		}
	}

	/**
	 * paint rectangle with blend composite. this is for searching position mark.
	 * <p></p> 
	 * @param  x
	 * @param  y
	 * @param  w
	 * @param  h
	 */
	public void markFoundRect(int x, int y, int w, int h)
	{
		// Passes null, which the overload below turns into light gray.
		markFoundRect(x, y, w, h, null);
	}
	
	/**
	 * Saves the composite and color, darkens the rectangle as multiplying it by the mark colour's
	 * grey would (black over it at 255 minus that grey; the X11/XRender back buffer runs no custom
	 * Composite), then restores both. A null markColor means light gray. isBlank is not consulted here.
	 */
	public void markFoundRect(int x, int y, int w, int h, Color markColor)
	{
		// The composite and color are saved first so the fill below leaves the caller's drawing
		// state as it was.
		Composite oldComposite = g.getComposite();
		Color oldColor = g.getColor();
		g.setComposite(AlphaComposite.SrcOver);
		
		if(markColor == null) {
			g.setColor(Color.LIGHT_GRAY);
		} else {
			g.setColor(markColor);
		}
		Color mark = g.getColor();
		// The overlay alpha is 255 minus the integer mean of the mark color's RGB channels. Light
		// gray (192,192,192) gives 255 - 192 = 63, and yellow (255,255,0) gives 255 - 170 = 85. A
		// darker mark color therefore yields a darker overlay.
		g.setColor(new Color(0, 0, 0, 255 - (mark.getRed() + mark.getGreen() + mark.getBlue()) / 3));
		g.fillRect(x, y, w, h);
		
		// Restoring in this order puts back the exact composite and color that were active before
		// the call.
		g.setComposite(oldComposite);
		g.setColor(oldColor);
	}

	
	/**
	 * draw String as justification.
	 * <p>The input x, y data are ab
	 * solute position. It not need transform to relative position.</p>
	 * @param  s  	print string
	 * @param  x    printing position x
	 * @param  y    printing position y
	 * @param  w	printing string's width
	 */
	public void drawStringDistributed(String s, float x, float y, float w){
		// Character widths come from the context's current font, so that font must be set before
		// the call.
		FontMetrics fm = g.getFontMetrics();
		char [] _c = s.toCharArray();
		int size = _c.length;
		int [] _w = new int[size];
		int sum = 0;
		for(int i=0; i<size; i++) { _w[i] = fm.charWidth(_c[i]); sum += _w[i]; }
		float sp = w - sum;
		// The leftover width is shared equally among the size - 1 gaps. For "abc" with widths 6,
		// 6, 6 and w = 30, sum is 18, so gap = 12 / 2 = 6 and the characters start at x, x + 12
		// and x + 24.
		float gap = sp / (size-1);

		float _x = x;
		for(int i=0; i<size; i++) {
			// Each character is drawn as its own string at a float position, so fractional gaps
			// are kept.
			g.drawString(String.valueOf(_c[i]), _x, y);
			_x += _w[i] + gap;
		}
    }

	/**
	 * draw String as justification.
	 * <p>The input x, y data are ab
	 * solute position. It not need transform to relative position.</p>
	 * @param  s  	print string
	 * @param  x    printing position x
	 * @param  y    printing position y
	 * @param  w	printing string's width
	 */
    public void drawStringDistributed(String s, int x, int y, int w) {
		FontMetrics fm = g.getFontMetrics();
		char [] _c = s.toCharArray();
		int size = _c.length;
		int [] _w = new int[size];
		int sum = 0;
		// Each measured width is multiplied by 13.9 and truncated before it is summed and used as
		// the advance. A 5-pixel character becomes 69, and a 7-pixel one becomes 97.
		for(int i=0; i<size; i++) { _w[i] = (int)(fm.charWidth(_c[i]) * 13.9); sum += _w[i]; }
		int sp = w - sum;
		int gap = 0;
        // A single character gets a zero gap, which avoids dividing by size - 1 = 0.
        if( size != 1) {
            // Integer division drops the remainder. With w = 100, sum = 69 and four characters,
            // gap = 31 / 3 = 10, so one unit of width is left unused after the last character.
            gap = sp / (size-1);
        }
		int _x = x;
		for(int i=0; i<size; i++) {
			// Characters are drawn one at a time at integer positions, each advancing by its
			// scaled width plus the gap.
			g.drawChars(_c, i, 1, _x, y);
			_x += _w[i] + gap;
		}
    }

    /**
     * draw String as justification.
     * This method is for breaked string.
     * <p>The input x, y data are ab
     * solute position. It not need transform to relative position.</p>
     * @param  attrStr      print string
     * @param  x    printing position x
     * @param  y    printing position y
     * @param  w    printing string's width
     */
    public void drawStringDistributed2(AttributedString attrStr, int x, int y, int w) {
        
        AttributedCharacterIterator text = attrStr.getIterator();
        FontRenderContext frc = g.getFontRenderContext();
        // The layout is used only to count characters; the actual drawing below goes through
        // drawChars.
        TextLayout textLayout = new TextLayout(text, frc);
        
        FontMetrics fm = g.getFontMetrics();
        int size = textLayout.getCharacterCount();
        char [] _c  = new char[size];
        int [] _w = new int[size];
        int sum = 0;
        for(int i=0; i<size; i++) {
            if(i==0) {
                // The iterator is read with first() for index 0 and next() afterwards, so
                // characters are collected in order from the start of the string.
                _c[i] = text.first();
            }else{
                _c[i] = text.next();
            }
            // Widths come from the context's current font, not from any font attribute in the
            // attributed string, so mixed-font text is spaced by a single metric.
            _w[i] = fm.charWidth(_c[i]);
            sum += _w[i];
        }
        int sp = w - sum;
        int gap = 0;
        if( size != 1) {
            // The gap calculation is the same as in the integer drawStringDistributed, with no
            // width scaling, and a single character again gets gap 0.
            gap = sp / (size-1);
        }
        int _x = x;
        for(int i=0; i<size; i++) {
            g.drawChars(_c, i, 1, _x, y);
            _x += _w[i] + gap;
        }
    }

    public void drawBarcode(t_BarCode30 barcodeData, int x, int y, int width, int height, int barcodetype) throws BarcodeException, OutputException
    {
        BarcodeFactory.createStd2of5(barcodeData.pIn);
    }
    
    public void drawQRCode(t_BarCode30 barcodeData, int x, int y, int width, int height, int barcodetype)
    {
        
    }
}
