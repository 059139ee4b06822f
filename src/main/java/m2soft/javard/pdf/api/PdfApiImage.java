/*
 * Base for drawing one image into a box on the PDF. The constructor copies coordinates, scaling
 * mode, alignment, flags and link from a PdfApiImageBuilder. The subclass doDraw supplies an iText
 * Image, usually through genImage, which resolves it via the per-export cache in ExportInfo and
 * positions and scales it. drawImage wraps the result in a one-cell table and writes it at the
 * box's start corner. draw adds blend-mode handling for background images.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.Annotation;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.color.ICC_Profile;
import java.awt.color.ICC_ProfileGray;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;

import m2soft.javard.model.ImageIndexingInfo;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.ExportInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

/**
 * 画像描画基底クラス
 */
public abstract class PdfApiImage implements Constants
{
	/** 印刷対象の Export 情報 */
	protected ExportInfo exportInfo;

	/** PDF Writer */
	protected PdfWriter writer;

	/** PDF Writer を取得 */
	protected PdfContentByte contentByte;

	/** 左座標 */
	protected float startX;

	/** 上座標 */
	protected float startY;

	/** 右座標 */
	protected float endX;

	/** 下座標 */
	protected float endY;

	/** 横幅 */
	protected float width;

	/** 高さ */
	protected float height;

	/** 画像の表示種別 */
	protected int bProportion;

	/** アライメント */
	protected int AlignType;

	/** 垂直アライメント */
	protected int VAlignType;

	/** 画像の AlphaComposite 処理フラグ */
	private final boolean isBgImage;

	/** 画像イメージデータ */
	protected byte[] imgData;

	/** 汎用フラグ */
	protected int commonParamFlag;
	/** Hyper Link URL **/
	protected String hyperLinkUrl = null;

	/**
	 * コンストラクタ
	 * 
	 * @param builder
	 *            描画用情報
	 */
	public PdfApiImage(PdfApiImageBuilder builder)
	{
		// 印刷対象の Export 情報
		this.exportInfo = builder.getExportInfo();

		// PDF Writer を取得
		this.writer = builder.getWriter();
		this.contentByte = this.writer.getDirectContent();

		// 起点, 終点の座標をセット
		this.startX = builder.getStartX();
		this.startY = builder.getStartY();
		this.endX = builder.getEndX();
		this.endY = builder.getEndY();
		// Absolute values make the size independent of which corner comes first; a zero width or
		// height makes drawImage draw nothing.
		this.width = Math.abs(this.endX - this.startX);
		this.height = Math.abs(this.endY - this.startY);

		// 画像の表示種別
		this.bProportion = builder.getbProportion();

		// 画像の AlphaComposite 処理フラグ(背景画像か？)
		this.isBgImage = builder.isBgImage();

		// アライメント
		this.AlignType = builder.getAlignType();
		// 垂直アライメント
		this.VAlignType = builder.getVAlignType();
		// 汎用フラグ
		this.commonParamFlag = builder.getCommonParamFlag();
		this.hyperLinkUrl = builder.getHyperLinkUrl();
	}

	/**
	 * Builds a single-column table of the given total width; a failure is logged and the table is
	 * still returned.
	 */
	protected PdfPTable createAndSetPdfPTable(float width, float height)
	{
		PdfPTable ptable = new PdfPTable(1);
		try
		{
			ptable.setTotalWidth(width);
			ptable.setWidthPercentage(100);
		}
		catch (Exception e)
		{
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
		return ptable;
	}

	/**
	 * Prefers pDataMover over hGifFile for the indexed entry.
	 */
	private byte[] getIndexedImageData(String imgIndexingKey)
	{
		ImageIndexingInfo imgIndexingInfo = this.exportInfo.imgIndexingMap.get(imgIndexingKey);
		if (imgIndexingInfo.pDataMover != null)
		{
			return imgIndexingInfo.pDataMover;
		}
		else
		{
			return imgIndexingInfo.hGifFile;
		}
	}

	/**
	 * Returns null when no data resolves or on any exception, which is logged. Otherwise the image
	 * is positioned at (startX, endY) and scaled per bProportion.
	 */
	public Image genImage(byte[] ImageData, String imgIndexingKey)
	{
		Image img = null;

		try
		{
			// exportInfo.itextImgIndexingMap 生成判定
			if (this.exportInfo.itextImgIndexingMap == null)
			{
				this.exportInfo.itextImgIndexingMap = new HashMap<String, Image>();
			}

			// キャッシュが空の場合
			if (this.exportInfo.itextImgIndexingMap.size() < 1)
			{
				try
				{
					if (imgIndexingKey != null)
					{
						byte[] byteArray = getIndexedImageData(imgIndexingKey);
						if (byteArray == null)
						{
							return null;
						}

						img = Image.getInstance(byteArray);
						this.exportInfo.itextImgIndexingMap.put(imgIndexingKey, img);
					}
					else
					{
						img = Image.getInstance(ImageData);
						if (img != null)
						{
							ICC_Profile profile = img.getICCProfile();
							// Images that report type 32 and either carry a gray ICC profile or
							// start with the three-byte signature tested here are re-decoded
							// through createImage. The original decode is kept if that yields
							// null, and these are not cached.
							if (img.type() == 32
							        && ((profile instanceof ICC_ProfileGray)
							                || (img.type() == 32
							                        && ImageData.length >= 3
							                        && ImageData[0] == 0x49 && ImageData[1] == 0x49 && ImageData[2] == 0x2a)))
							{
								Image tmpImg = createImage(ImageData);
								if (tmpImg != null)
								{
									img = tmpImg;
								}
							}
							else
							{
								this.exportInfo.itextImgIndexingMap.put(Global.genUUIDStrFromBytes(ImageData), img);
							}
						}
					}
				}
				catch (Exception ex)
				{
					// Any decode failure falls back to the BufferedImage path; if that also yields
					// nothing, the method returns null.
					img = createImage(ImageData);
					if (img == null)
					{
						return null;
					}
				}
			}
			else
			{
				// キャッシュ済みの画像を検索
				if (imgIndexingKey != null)
				{
					img = this.exportInfo.itextImgIndexingMap.get(imgIndexingKey);
				}
				else
				{
					// Keyless lookups use the same byte-derived UUID used when storing.
					String tmpKey = Global.genUUIDStrFromBytes(ImageData);
					img = this.exportInfo.itextImgIndexingMap.get(tmpKey);
				}

				if (img == null)
				{
					// キャッシュから取得できなかった場合
					if (imgIndexingKey != null)
					{
						byte[] byteArray = getIndexedImageData(imgIndexingKey);
						if (byteArray == null)
						{
							return null;
						}

						img = Image.getInstance(byteArray);
						this.exportInfo.itextImgIndexingMap.put(imgIndexingKey, img);
					}
					else
					{
						try
						{
							img = Image.getInstance(ImageData);
							if (img != null)
							{
								ICC_Profile profile = img.getICCProfile();
								if (img.type() == 32
								        && ((profile instanceof ICC_ProfileGray)
								                || (img.type() == 32
								                        && ImageData.length >= 3
								                        && ImageData[0] == 0x49
								                        && ImageData[1] == 0x49
								                        && ImageData[2] == 0x2a)))
								{
									Image tmpImg = createImage(ImageData);
									if (tmpImg != null)
									{
										img = tmpImg;
									}
								}
							}
						}
						catch (Exception ex)
						{
							img = createImage(ImageData);
						}
					}
				}
			}

			if (img != null)
			{
				img.setAbsolutePosition(this.startX, this.endY);
				img.setAlignment(Image.MIDDLE);

				// Modes 0 and 3 stretch to the box, mode 1 fits while keeping the aspect ratio,
				// and mode 2 shrinks only when too large. Other values leave the size unchanged.
				// Example: a 200x100 image in a 50x50 box becomes 50x50 in mode 0 and 50x25 in
				// modes 1 and 2; a 40x20 image stays 40x20 in mode 2.
				switch (bProportion)
				{
					case 0:
					case 3:
						img.scaleAbsolute(width, height);
						break;
					case 1:
						img.scaleToFit(width, height);
						break;

					case 2:
						if (img.getWidth() > width || img.getHeight() > height)
						{
							img.scaleToFit(width, height);
						}
						else
						{
							img.scalePercent(100);
						}
						break;
				}
			}
		}
		catch (Exception e)
		{
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			img = null;
		}

		return img;
	}

	/**
	 * Decodes through Global.createBufferedImage and wraps the result for this writer; returns
	 * null when decoding gives no image.
	 */
	public Image createImage(byte[] ImageData) throws IOException, BadElementException
	{
		Image img = null;
		BufferedImage bufferedImage = Global.createBufferedImage(ImageData);
		if (bufferedImage != null)
		{
			img = Image.getInstance(writer, bufferedImage, 1);
		}
		return img;
	}

	/**
	 * For background images the blend mode is set between saveState and restoreState so it does
	 * not leak into later drawing.
	 */
	public void draw()
	{
		if (this.isBgImage)
		{
			// PDF Writer を取得
			PdfContentByte contentByte = this.contentByte;

			// AlphaComposite
			contentByte.saveState();
			PdfApiUtility.setBlendMode(contentByte, (byte) 1);
			drawImage();
			contentByte.restoreState();
		}
		else
		{
			drawImage();
		}
	}

	/**
	 * Skipped when doDraw returns null or the box is empty; placement inside the box comes from
	 * cell alignment, not from the image's own position.
	 */
	private void drawImage()
	{
		// 画像生成
		Image img = doDraw();

		// 起点, 終点の座標をセット
		if ((img != null) && width > 0f && height > 0f)
		{
			// Wrapper table を生成＆座標設定
			PdfPTable ptable = createAndSetPdfPTable(width, height);
			// hyper link url to image
			if (hyperLinkUrl != null)
			{
				Annotation ano = new Annotation(0, 0, 0, 0, hyperLinkUrl);
				img.setAnnotation(ano);
			}

			// Image to Cell
			PdfPCell pcell = new PdfPCell(img, false);
			pcell.setBorderWidth(0);

			// Alignment is only applied for modes other than 0 and 3, since those stretch the
			// image to fill the box.
			if (bProportion != 0 && bProportion != 3)
			{
				// イメージの水平アライメントをチェック
				switch (AlignType)
				{
					case 1:
						pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
						break;
					case 2:
						pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						break;
					case 3:
						pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
						break;
					// Unrecognised AlignType: centred when flag bit 0x4000 is set, left for mode
					// 2, centred otherwise.
					default:
						if ((commonParamFlag & 0x4000) != 0)

						{
							pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
							break;
						}
						else if (bProportion == 2)
						{
							pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
							break;
						}
						else
						{
							pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
							break;
						}
				}

				// イメージの垂直アライメントをチェック
				switch (VAlignType)
				{
					case 2:
						pcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						break;
					case 3:
						pcell.setVerticalAlignment(Element.ALIGN_BOTTOM);
						break;
					// VAlignType 2 is middle, 3 is bottom, and any other value is top.
					default:
						pcell.setVerticalAlignment(Element.ALIGN_TOP);
						break;
				}
			}

			// add cell to wrapper
			ptable.addCell(pcell);
			// write table to position
			ptable.writeSelectedRows(0, -1, this.startX, this.startY, this.writer.getDirectContent());
		}
	}

	// Template method
	protected abstract Image doDraw();
}
