package m2soft.javard.pdf.api;

/**
 * 直線
 */
public class PdfApiLine extends PdfApiObject {
	private static volatile PdfApiLine instance = null;

	/**
	 * Shared instance. The volatile field and the second check inside the lock publish exactly one
	 * instance.
	 */
	public static PdfApiLine getInstance() {
		// Double-Checked Locking Singleton
		if (instance == null) {
			synchronized (PdfApiLine.class) {
				if (instance == null) {
					instance = new PdfApiLine();
				}
			}
		}
		return instance;
	}

	// Public Factory Method by Builder
	public synchronized void buildAndDraw(PdfApiBuilder builder) {
		super.buildAndDraw(builder);
	}

	// Template method
	protected void doDraw() {
		this.drawFigure();
	}

	// 直線描画
	protected void fillFigure() {
		// No implement for line
	}

	// 直線描画
	protected void strokeFigure() {
		// Without vertices, draws a single segment from start to end. With vertices, draws a
		// polyline through them in order, which needs at least one element.
		if (vertices == null) {
			// 起点の座標を移動
			this.contentByte.moveTo(this.startX, this.startY);
			// 終点の座標までパスを描画
			this.contentByte.lineTo(this.endX, this.endY);
		} else {
			// 起点の座標を移動
			this.contentByte.moveTo(vertices[0].x, vertices[0].y);

			// 終点の座標までパスを描画
			for (int i = 1; i < vertices.length; i++) {
				this.contentByte.lineTo(vertices[i].x, vertices[i].y);
			}
		}
		// パス・アウトライン描画
		this.contentByte.stroke();
	}

	// 直線描画
	protected void fillStrokeFigure() {
		// No implement for line
	}

	// Override
	// 直線描画
	protected void drawFigure() {
		// 座標系, 色変換状態保存
		this.contentByte.saveState();
		// 線属性
		this.setLinePropertyOfAttrPen();
		// パス描画
		strokeFigure();
		// 座標系, 色変換状態復元
		this.contentByte.restoreState();
	}
}
