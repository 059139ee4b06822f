package m2soft.javard.htmlrenderer;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import m2soft.javard.gui.HDC;
import m2soft.javard.gui.RDPanel;
import m2soft.javard.gui.RdGraphics;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.util.MrrmlWriter;

/**
 *	여기서는 HTML을 보여줄 수 있도록
 */
public class HtmlRenderer extends JPanel 
			implements Constants, Cloneable{
	private JScrollPane jScrollPane1;
	private NoInsetsEditorPane editorPane;

	
	private int 			renderedHeight = 0;	//rendered height
	private String			text = "";	//HTML Tag가 포함된 Text. 
	private int 			w = 0;//html을 보여줄 가로 길이
	private BufferedImage	bimg;

	/**
	 * super.clone is shallow, so the clone shares editorPane, jScrollPane1 and bimg with this
	 * instance.
	 */
	@Override
	public HtmlRenderer clone() throws CloneNotSupportedException{
		return (HtmlRenderer)super.clone();
	}
	
	/**
	 * Builds no components. setText needs editorPane, which only _RestoreYou creates, and only
	 * when it finds both text and width.
	 */
	public HtmlRenderer(){
	}
	/**
     * HTML 문서를 text로 설정한다.
     */
	public void setText(String html){
		text = html;
		editorPane.setText( html );
	}

	/**
     * @return renderedHeight
     */
    public int getRenderedHeight(){
        return renderedHeight;
    }
    
	////////////////////////////////////////////
	/**
	 *	HTML 문서를 렌더링 한다.
	 */
	public void drawHtml(int x, int y, HDC hdc){
		RdGraphics rdG = hdc.getRdGraphics();
		Graphics2D g = rdG.getGraphics2D();
		_drawHtml(x, y, g);		//Html바로 그리기. 
	}
	/**
	 * 이미지로 생성된 HTML
	 * 
	 * @return the cached image of the rendered HTML
	 */
    public BufferedImage getHtmlImage(){
    	// The image is built once and cached, so later changes to text or width don't redraw it.
    	// It is w by renderedHeight, and both must be positive or the BufferedImage constructor
    	// throws.
    	if( bimg != null ) return bimg;
    	
    	bimg = new BufferedImage(w, renderedHeight, BufferedImage.TYPE_INT_RGB);
    	Graphics g2 = bimg.getGraphics();
    	_drawHtml(0, 0, (Graphics2D)g2);
    	g2.dispose();
    	return bimg;
    }
    
	/**
	 * paint progress
	 * @param x
	 * @param y
	 * @param g2
	 */
	public void _drawHtml(int x, int y, Graphics2D g2){
		// Draws on a copy so the translate and scale don't leak into the caller's graphics.
		Graphics2D g = (Graphics2D)g2.create();
		
		//translation
		g.translate(x, y);

		//scale
		AffineTransform t = new AffineTransform();
		// For dpi 100 the factor is (1000 / 100) * 0.9 = 9.
		float recoveryScale = (1000 / RDPanel.dpi) * (9f/10f);
		t.scale(recoveryScale, recoveryScale);
		g.transform(t);

		//A default size and detail option setting.
		NoInsetsEditorPane pane = new NoInsetsEditorPane();
		pane.setEditable(false);
		pane.setVisible(false);
		pane.setSize(w, renderedHeight);
		
		pane.setContentType("text/html");
		pane.setText(text);
		pane.paint(g);
		g.dispose();
	}
    ////////////////////////////////////////////
    
    
	/**
	 *	Save MML
	 */
	public void saveMml(Writer writer) throws IOException{}
	public void _SaveYou(DohStreamBuf os) throws IOException{
		os.putB(S_HTMLRENDER);
		os.PutChar('{');

		//Text
		if (text.length() >0 ){
			os.putB(S_HTMLRENDERSTRW);
			os.putB('{');
			// The count is two bytes per char. _RestoreYou passes it back to readParagString, so
			// both sides must keep this unit.
			os.putSB(text.length()*2);		//Byte count(vc++ bug)
			os.putB('}');

			os.putB(S_HTMLRENDERSTR);
			os.writeParagString(text, text.length()*2);		//Byte count(vc++ bug)
		}

		//Area Size
		if (w > 0){	//not zero
			os.putB(S_HTMLRENDERW);
			os.PutChar('{');
			os.putSB(w);
			os.PutChar('}');
		}
		
		//end
		os.PutChar('}');
	}
	
	/**
	 *	Restore MRD
	 */
	public void _RestoreYou(DohStreamBuf is) throws IOException{
		MrdHeader h = new MrdHeader();
		int textLength = 0;
		// Reads tagged entries until _Skip fails or a zero type appears. Unknown tags are consumed
		// and ignored.
		while (Global._Skip(is)) {
			Global._GetHeader(is, h);
			int iType = h.getHashType();
			int iLength = h.getSize();
			
			if(iType==0) break;
			switch(iType){
			// Uses the count from S_HTMLRENDERSTRW, so that tag must come first, as _SaveYou
			// writes it. Otherwise the count is 0.
			case 3339:{	//text (S_HTMLRENDERSTR)
				text = is.readParagString(textLength);		//Byte count(vc++ bug)
				break;
			}
			case 3343:{	//width (S_HTMLRENDERW)
				MrdToken t = Global._GetToken(is, false, iLength);
				w = t.getInt();
				break;
			}
			case 3334:{	//text byte count (S_HTMLRENDERSTRW)
				MrdToken t = Global._GetToken(is, false, iLength);
				textLength = t.getInt();
				break;
			}
			default:	// Unknown type: skip
				Global._GetToken(is, true, iLength);
				break;
			}
		}
		
		//전부 설치가 끝났다면, HTML Render를 구성한다.
		if( text.length() > 0 && w > 0 ){
			this.initComponents();
			this.setVisible( false );
			// Fixing the width to w makes the preferred height wrap at w. The height of 10 is only
			// a start value.
			editorPane.setSize(w, 10);
			editorPane.setContentType("text/html");
			editorPane.setEditable(false);
			this.setText( text );

			// This height is used later by _drawHtml and getHtmlImage.
			renderedHeight = editorPane.getPreferredSize().height;
		}
	}
    
    public void saveMrrml(MrrmlWriter writer) throws Exception{}
    
	private void initComponents() {//GEN-BEGIN:initComponents
		jScrollPane1 = new javax.swing.JScrollPane();
		editorPane = new NoInsetsEditorPane();


		setLayout(new BorderLayout());

		editorPane.setLayout(null);
		jScrollPane1.setViewportView(editorPane);

		add(jScrollPane1, BorderLayout.CENTER);

	}//GEN-END:initComponents

}
