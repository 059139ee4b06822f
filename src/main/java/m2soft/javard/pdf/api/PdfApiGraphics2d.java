/*
 * Base for figures whose model object paints itself through a Java Graphics2D that writes into the
 * PDF. The constructor opens a shapes-mode PdfGraphics2D sized to the page. draw scales and
 * offsets it and swaps it in as the global device context. It then calls the subclass doDraw with
 * a copy of the page rectangle, puts the old context back and closes the Graphics2D.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGraphics2D;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.geom.AffineTransform;

import m2soft.javard.gui.HDC;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.DocumentInfo;

/**
 * Graphics2D 経由で描画するオブジェクトの基底クラス
 */
public abstract class PdfApiGraphics2d
{
	/** 印刷対象の Document 情報 */
	protected DocumentInfo documentInfo;

	/** PDF のダイレクトコンテンツ */
	protected PdfContentByte contentByte;

	/** PDF 描画用 Graphics2D */
	protected PdfGraphics2D g2d;

	/** 用紙の向き */
	protected byte _GaroSero;

	public static final double PDF_API_SCALE = 0.072;

	public static void createPdfGraphics2D()
	{
	}

	public PdfApiGraphics2d(
	        DocumentInfo documentInfo,
	        PdfWriter  pwPDF,
	        byte        _GaroSero
	        )
	{
		this.documentInfo = documentInfo;

		// PDF Writer を取得
		contentByte = pwPDF.getDirectContent();
		g2d = (PdfGraphics2D) contentByte.createGraphicsShapes(PdfApiUtility.pageWidth, PdfApiUtility.pageHeight);
		this._GaroSero = _GaroSero;
	}

	public void draw()
	{
		// Save States
		contentByte.saveState();

		// 座標変換
		AffineTransform t = new AffineTransform();
		double sx = PDF_API_SCALE;
		double sy = PDF_API_SCALE;
		t.scale(sx, sy);
		// Translation follows scaling, so the offset is in model units: 250 by 300, swapped to 300
		// by 250 when the orientation byte is 1.
		if (_GaroSero != (byte)1)
		t.translate(250, 300);
		else
		t.translate(300, 250);
		g2d.transform(t);

		// HDC 作成
		HDC hDC = new HDC(g2d);

		RECT R = new RECT(documentInfo.PageRect);
		// _PutSHDC returns the previous context; it is restored afterwards so later drawing no
		// longer goes to this Graphics2D.
		HDC oldDC = documentInfo.CKGlobal._PutSHDC(hDC);

		doDraw(R);

		//
		// Re-set HDC to default:
		//
		documentInfo.CKGlobal._PutHDC(oldDC);

		g2d.dispose();
		contentByte.restoreState();
	}

	// Template method
	protected abstract void doDraw(RECT r);
}
