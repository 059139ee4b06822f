package m2soft.javard.pdf.api;

import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import m2soft.javard.model.KAttrBrush;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.POINT;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.ExportInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportInfo;

/**
 * 図形描画基底クラス(Template Method Pattern)
 */
public abstract class PdfApiObject implements Constants {
	protected ReportInfo reportInfo;
	/** 印刷対象の Document 情報 */
	protected DocumentInfo documentInfo;
	/** 印刷対象の Export 情報 */
	protected ExportInfo exportInfo;

	/** PDF Writer */
	protected PdfWriter writer;

	/** PDF Writer を取得 */
	protected PdfContentByte contentByte;

	/** 描画種別 */
	protected int drawKind;

	/** 左座標 */
	protected float startX;

	/** 上座標 */
	protected float startY;

	/** 右座標 */
	protected float endX;

	/** 下座標 */
	protected float endY;

	/** 多角形 */
	protected byte phase;

	/** 頂点 */
	protected POINT[] vertices;

	/** 横幅 */
	protected float width;

	/** 高さ */
	protected float height;

	/** 塗りつぶし情報(Brush Style) */
	protected KAttrBrush attr;

	/** アウトライン情報(Pen Style) */
	protected KAttrPen attrPen;

	protected float bandRatio_x;

	protected float bandRatio_y;

	/**
	 * 図形を描画するメソッド(Factory Builder Method)
	 * 
	 * @param builder
	 */
	public synchronized void buildAndDraw(PdfApiBuilder builder) {
		// 印刷対象の Document/Export 情報
		reportInfo = builder.getReportInfo();
		if (reportInfo != null) {
			this.documentInfo = reportInfo.documentInfo;
			this.exportInfo = reportInfo.exportInfo;
		}

		// PDF Writer を取得
		this.writer = builder.getWriter();
		this.contentByte = this.writer.getDirectContent();

		// 起点, 終点の座標
		this.startX = builder.getStartX();
		this.startY = builder.getStartY();
		this.endX = builder.getEndX();
		this.endY = builder.getEndY();

		// 多角形
		this.phase = builder.getPhase();

		// 多角形の各頂点
		this.vertices = builder.getVertices();

		// 幅, 高さ
		this.width = Math.abs(this.endX - this.startX);
		this.height = Math.abs(this.endY - this.startY);

		// 塗りつぶし情報(Brush Style)
		this.attr = builder.getAttr();

		// アウトライン情報(Pen Style)
		this.attrPen = builder.getAttrPen();

		// 倍帳サポート
		this.bandRatio_x = builder.getBandRatio_x();
		this.bandRatio_y = builder.getBandRatio_y();

		// 描画 (1: 線のみ)
		if (builder.getDrawKind() == 1) {
			this.drawStrokeFigure();
		} else {
			this.draw();
		}
	}

	// 線のWidthを設定
	protected void setLineWidth() {
		PdfApiUtility.setLineWidth(this.contentByte, attr.pen_width);
	}

	// 線のStyleを設定
	protected void setLineStyle() {
		PdfApiUtility.setLineStyle(this.contentByte, attr.pen_style,
				attr.pen_width);
	}

	// 線のColorを設定
	protected void setLineColor() {
		PdfApiUtility
				.setLineColor(this.contentByte, attr.pen_color, attr.pen_alpha);
	}

	// 線のWidth, Style, Colorを設定
	protected void setLineProperty() {
		PdfApiUtility.setLineProperty(this.contentByte, attr.pen_width,
				attr.pen_style, attr.pen_color);
	}

	/**
	 * Reads attrPen, not attr, so attrPen must be set on the builder.
	 */
	protected void setLinePropertyOfAttrPen() {
		PdfApiUtility.setLineProperty(this.contentByte, attrPen.pen_width,
				attrPen.pen_style, attrPen.pen_color);
	}

	// 塗りつぶし色を設定
	protected void setFillColor() {
		PdfApiUtility.setFillColor(this.contentByte, attr.brush_color);
	}

	// 半透明設定 of STROKE color
	protected void setStrokeOpacityToZero() {
		PdfApiUtility.setStrokeOpacityToZero(this.contentByte);
	}

	// Blend mode set
	protected void setBlendMode() {
		PdfApiUtility.setBlendMode(this.contentByte, attr.brush_style,
				attr.brush_color);
	}

	// 塗りつぶしStyle, 色を設定
	protected void setFillProperty() {
		PdfApiUtility.setFillProperty(this.contentByte, attr.brush_hatch,
				attr.brush_style, attr.brush_color);
	}

	// パターンの生成
	protected void genPattern() {
		PdfApiUtility.genPattern(this.contentByte, attr.brush_hatch,
				attr.pen_color);
	}

	// Template method
	private void draw() {
		// 描画
		this.doDraw();
	}

	// 図形描画
	protected void drawFigure() {
		// Saved state keeps the line and fill settings of this figure from leaking into later
		// content.
		this.contentByte.saveState();

		// 塗りつぶしが無い(スタイル1・白・ハッチ7)場合は線のみ描く
		if (attr.brush_style == 1
				&& attr.brush_color == Global.RGB(255, 255, 255)
				&& attr.brush_hatch == 7) {
			// 線のWidth, Styleとを設定
			setLineProperty();
			// 線のWidth, Styleに従って線を描く
			strokeFigure();
		} else {
			this.setFillProperty();

			// ハッチングがある場合は塗りつぶし後にパターンを生成
			if (attr.brush_hatch != 7) {
				// Plain fill first. genPattern runs afterwards, so fillStrokeFigure paints with
				// whatever fill genPattern leaves set.
				this.fillFigure();
				this.genPattern();
			}

			// 線のWidth, Styleとを設定
			this.setLineProperty();

			this.fillStrokeFigure();
		}
		this.contentByte.restoreState();
	}

	// 線描画
	protected void drawStrokeFigure() {
		// 座標系, 色変換状態保存
		this.contentByte.saveState();
		// 線属性
		this.setLineProperty();
		// パス描画
		this.strokeFigure();
		// 座標系, 色変換状態復元
		this.contentByte.restoreState();
	}

	// Must be implemented on sub class
	// Template method
	protected abstract void doDraw();

	// Must be implemented on sub class
	// Template method
	protected abstract void fillFigure();

	// Template method
	protected abstract void strokeFigure();

	// Template method
	protected abstract void fillStrokeFigure();
}
