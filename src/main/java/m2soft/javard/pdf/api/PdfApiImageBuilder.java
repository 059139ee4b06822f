/*
 * Collects image drawing parameters fluently: each setter stores one value and returns this so
 * calls chain. PdfApiImage's constructor reads them back through the getters. Unset fields keep
 * their defaults of null references, zero coordinates and zero flags, so the default scaling mode
 * is stretch-to-box.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.pdf.PdfWriter;

import m2soft.javard.mrd.ExportInfo;

/**
 * 画像描画用情報の Builder
 */
public class PdfApiImageBuilder
{
	/** 印刷対象の Export 情報 */
	private ExportInfo exportInfo = null;

	/** PDF Writer */
	private PdfWriter writer = null;

	/** 起点の座標x */
	private float startX = 0f;

	/** 起点の座標y */
	private float startY = 0f;

	/** 終点の座標x */
	private float endX = 0f;

	/** 終点の座標y */
	private float endY = 0f;

	/** 画像の表示指定 */
	private int bProportion = 0;

	/** アライメント */
	private int AlignType = 0;

	/** 垂直アライメント */
	private int VAlignType = 0;

	/** 画像イメージデータ */
	private byte[] imgData = null;

	/** 画像インデックスキー */
	private String imgIndexingKey = null;

	/** 画像の AlphaComposite 処理フラグ */
	private boolean isBgImage = false;

	/** 汎用フラグ */
	private int commonParamFlag = 0;
	
	/** Hyper Link URL **/
	private String hyperLinkUrl = null;

	/**
	 * コンストラクタ
	 */
	public PdfApiImageBuilder()
	{
	}

	public ExportInfo getExportInfo()
	{
		return exportInfo;
	}

	public PdfApiImageBuilder setExportInfo(ExportInfo exportInfo)
	{
		this.exportInfo = exportInfo;
		return this;
	}

	public PdfWriter getWriter()
	{
		return writer;
	}

	public PdfApiImageBuilder setWriter(PdfWriter writer)
	{
		this.writer = writer;
		return this;
	}

	public float getStartX()
	{
		return startX;
	}

	public PdfApiImageBuilder setStartX(float startX)
	{
		this.startX = startX;
		return this;
	}

	public float getStartY()
	{
		return startY;
	}

	public PdfApiImageBuilder setStartY(float startY)
	{
		this.startY = startY;
		return this;
	}

	public float getEndX()
	{
		return endX;
	}

	public PdfApiImageBuilder setEndX(float endX)
	{
		this.endX = endX;
		return this;
	}

	public float getEndY()
	{
		return endY;
	}

	public PdfApiImageBuilder setEndY(float endY)
	{
		this.endY = endY;
		return this;
	}

	public byte[] getImgData()
	{
		return imgData;
	}

	/**
	 * 画像イメージデータを設定する。
	 * imgData1 が null の場合は imgData2 を使用する。
	 * 
	 * @param imgData1
	 * @param imgData2
	 * @return this object.
	 */
	public PdfApiImageBuilder setImgData(byte[] imgData1, byte[] imgData2)
	{
		// Passing null for both leaves imgData null.
		if (imgData1 != null)
		{
			this.imgData = imgData1;
		}
		else
		{
			this.imgData = imgData2;
		}

		return this;
	}

	public String getImgIndexingKey()
	{
		return imgIndexingKey;
	}

	public PdfApiImageBuilder setImgIndexingKey(String imgIndexingKey)
	{
		this.imgIndexingKey = imgIndexingKey;
		return this;
	}

	public int getbProportion()
	{
		return bProportion;
	}

	public PdfApiImageBuilder setbProportion(int bProportion)
	{
		this.bProportion = bProportion;
		return this;
	}

	public boolean isBgImage()
	{
		return isBgImage;
	}

	public PdfApiImageBuilder setBgImage(boolean isBgImage)
	{
		this.isBgImage = isBgImage;
		return this;
	}

	public int getAlignType()
	{
		return AlignType;
	}

	/**
	 * 1 is left, 2 right, 3 centre; other values use the fallback rules in PdfApiImage.drawImage.
	 */
	public PdfApiImageBuilder setAlignType(int AlignType)
	{
		this.AlignType = AlignType;
		return this;
	}

	public int getVAlignType()
	{
		return VAlignType;
	}

	/**
	 * 2 is middle, 3 bottom, anything else top.
	 */
	public PdfApiImageBuilder setVAlignType(int VAlignType)
	{
		this.VAlignType = VAlignType;
		return this;
	}

	public int getCommonParamFlag()
	{
		return commonParamFlag;
	}

	public PdfApiImageBuilder setCommonParamFlag(int commonParamFlag)
	{
		this.commonParamFlag = commonParamFlag;
		return this;
	}
	
	
	/**
	 * A non-null URL attaches a link annotation to the drawn image.
	 */
	public PdfApiImageBuilder setHyperLinkUrl(String hyperLinkUrl)
	{
		this.hyperLinkUrl = hyperLinkUrl;
		return this;
	}	
	public String getHyperLinkUrl()
	{
		return hyperLinkUrl;
	}	

}
