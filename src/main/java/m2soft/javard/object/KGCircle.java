/*
 * Models an ellipse report object that inherits its rectangle, attributes and persistence from
 * KGRectangle and adds ellipse-specific behavior. It draws through the device context, hit-tests
 * points against the ellipse equation, and builds duplicates for undo. Binary, MRRML and MML
 * output wrap the superclass data in circle-specific tags. HWPML, PDF and PowerPoint export each
 * turn _ObjRect and _Attribute into the target format's ellipse shape.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.hwpml2.CHmlDrawingObject;
import m2soft.javard.hwpml2.CHmlEllipse;
import m2soft.javard.hwpml2.CHmlMain;
import m2soft.javard.hwpml2.CHmlRenderingInfo;
import m2soft.javard.hwpml2.CHmlShapeComponent;
import m2soft.javard.hwpml2.CHmlShapeObject;
import m2soft.javard.hwpml2.CHmlText;
import m2soft.javard.model.KGRectangleMember;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.pdf.api.PdfApiBuilder;
import m2soft.javard.pdf.api.PdfApiEllipse;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiFigure;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

public class KGCircle extends KGRectangle
{

	POINT []										m_EllipsePts								= new POINT[13];
	/**
	 * Deep-copies the point array so the clone and the original never share POINT instances; null
	 * slots stay null rather than being cloned.
	 */
	public KGCircle clone() throws CloneNotSupportedException
	{
		KGCircle clone = (KGCircle)super.clone();
		clone.m_EllipsePts = new POINT[m_EllipsePts.length];
		for (int i=0; i<m_EllipsePts.length; i++)
		{
			clone.m_EllipsePts[i] = (m_EllipsePts[i] == null) ? null : m_EllipsePts[i].clone();
		}
		
		return clone;
	}

	public KGCircle(byte Name, int X, int Y, int W, int H, ReportGenerator reportGenerator)
	{
		super(Name, X, Y, W, H, reportGenerator);
	}

	/**
	 * Both branches wrap the ellipse call in the same _SelectAttribute/_DeleteAttribute pair. The
	 * near-white pen check runs only outside black-and-white printing with prnColorFlag 0, so in
	 * that print mode the outline is always drawn.
	 */
	protected void _Draw(RECT updated)
	{
		if(AKGlobal.kdc.F_Print && reportInfo.printInfo.isBlackWhite && reportInfo.printInfo.prnColorFlag==0)
		{
			_SelectAttribute();
			dc._Ellipse(_ObjRect.left, _ObjRect.top, _ObjRect.right, _ObjRect.bottom);
			_DeleteAttribute();
		}
		else
		{
			// 거의 흰색인 펜 색상은 투명으로 취급하여 그리지 않음
			if	(_Attribute.pen_color!=Global.RGB(254, 255, 255) && _Attribute.pen_color!=Global.RGB(255, 254, 255) &&  _Attribute.pen_color!=Global.RGB(255, 255, 254)	&&
				_Attribute.pen_color!=Global.RGB(253, 255, 255) && _Attribute.pen_color!=Global.RGB(255, 253, 255) &&  _Attribute.pen_color!=Global.RGB(255, 255, 253))
			{
					_SelectAttribute();
					dc._Ellipse(_ObjRect.left, _ObjRect.top, _ObjRect.right, _ObjRect.bottom);
					_DeleteAttribute();
			}	
		}
	}

	/**
	 * Returns false for points outside the bounding box and for degenerate rectangles of zero
	 * width or height. Without the degenerate check, a or b would be zero and the division below
	 * would produce infinity or NaN.
	 */
	public boolean _IsIn(TMessage Msg)
	{
		int mx = Msg.LPLo;
		int my = Msg.LPHi;

		int midx = (_ObjRect.left + _ObjRect.right) / 2;
		int midy = (_ObjRect.top + _ObjRect.bottom) / 2;

		if (mx < _ObjRect.left || mx > _ObjRect.right || my < _ObjRect.top || my > _ObjRect.bottom ||
			_ObjRect.left == _ObjRect.right || _ObjRect.top == _ObjRect.bottom)
		{
			return false;
		}

		double a = Math.abs(_ObjRect.right - _ObjRect.left) / 2;
		double b = Math.abs(_ObjRect.bottom - _ObjRect.top) / 2;
		double tx = mx - midx;
		double ty = my - midy;
		// Normalised ellipse equation, where a value of 1 or less means inside or on the edge.
		// Example: rect 0..100 by 0..50 and point (90,40) give a=50, b=25, tx=40, ty=15, so
		// 1600/2500 + 225/625 = 0.64 + 0.36 = 1.0, which counts as a hit.
		double inout = tx * tx / (a * a) + ty * ty / (b * b);
		if (inout <= 1)
			return true;
		return false;
	}

	/**
	 * Builds a fresh circle for _Duplicate and overwrites its rectangle with a copy of _ObjRect
	 * and its phase via _PutMember. The mark flag is copied onto both objects only when Flag is 1;
	 * any other value leaves both flags unchanged.
	 */
	public void _DuplicateObject(byte Flag)
	{
		_Duplicate = new KGCircle((byte)13, _ObjRect.left, _ObjRect.top, _ObjRect.right, _ObjRect.bottom, reportGenerator);
		KGRectangleMember tmpmem = new KGRectangleMember();
		tmpmem.ObjRect = new RECT(_ObjRect);
		tmpmem.Phase = _Phase;
		_Duplicate._PutMember(tmpmem);
		if (Flag == 1)
		{
			_MarkFlag = Flag;
			_Duplicate._MarkFlag = Flag;
		}
	}

	public KObject _UndoObject() throws CloneNotSupportedException
	{	
		// The clone carries over this object's state. When the object is marked, the clone's
		// _Duplicate reference is dropped and rebuilt from the clone's own rectangle and phase.
		KGCircle Undo = this.clone();
	
		if (_MarkFlag == 1)
		{
			Undo._Duplicate = null;
			Undo._DuplicateObject((byte)1);
		}
		return Undo;
	}

	public void writeMml(MmlWriter writer, String objAttr) throws Exception
	{
		String hyperlinkStr = super.getMmlHyperlinkAttr(writer);
		super.writeMmlTag(writer, "EP", hyperlinkStr, objAttr);
	}
	
	/**
	 * The type byte and braces wrap the superclass payload. _RestoreYou expects this layout and
	 * hands the matching header back to the superclass.
	 */
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException
	{
		os.putB(S_GCIRCLE);
	    os.PutChar('{');
	    super._SaveYou(os);
	    os.PutChar('}');
	}

	public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException,
				InstantiationException, CloneNotSupportedException, Exception
	{
		MrdHeader h = new MrdHeader();

		// Reads headers until _Skip reports no more input or a type-0 header ends the block. Type
		// 2626 delegates to the superclass, and any other type has its payload skipped by its
		// length, so unknown sections do not stop the restore.
		while (Global._Skip(is))
		{
			Global._GetHeader(is, h);
			int type = h.getHashType();
			int len = h.getSize();
			switch (type)
			{
			case 0: // END
				return;
			case 2626: // 0xa42
				super._RestoreYou(is);
				continue;
			default:
				Global._GetToken(is, true, len);
			}
		}
	}
	
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		writer.writeStartTag("GCIRCLE");
	    
		super.saveMrrml(writer);
		
		writer.writeEndTag("GCIRCLE");		
	}

	/**
	 * Converts each corner to HWPML units separately and then takes differences, so width and
	 * height come from rounded corners. The ellipse centre is half of each dimension, truncated by
	 * integer division.
	 */
	public void _SaveToHwpml2(CHmlMain hmlMain, CHmlText pText, int ZOrder)
	{
		int HObjLeft	= (int)Global.GetHwpmlUnit((float)_ObjRect.left);
		int HObjTop		= (int)Global.GetHwpmlUnit((float)_ObjRect.top);
		int HObjRight	= (int)Global.GetHwpmlUnit((float)_ObjRect.right);
		int HObjBottom	= (int)Global.GetHwpmlUnit((float)_ObjRect.bottom);

		String strTextWrap = "BehindText";
		String strtextFlow = "";
		boolean	bFlowWithText = false;
		boolean	bAllowOverlap = true;

		int SWith			= HObjRight - HObjLeft;
		int SHeight			= HObjBottom - HObjTop;

		String ellipesWith			= Integer.toString(SWith);
		String ellipesHeight			= Integer.toString(SHeight);
		String ellipesCenterX			= Integer.toString(SWith/2);
		String ellipesCenterY			= Integer.toString(SHeight/2);
		
	
		// Ellipse Section
		CHmlEllipse pEllipse = pText.AddEllipse();
		if(pEllipse != null)
		{
			pEllipse.SetEllipseInfo(false, false, "Normal", ellipesCenterX, ellipesCenterY, ellipesWith, ellipesCenterY, ellipesCenterX, "0", "0", "0", "0", "0", "0", "0", "0", "0");

			CHmlShapeObject pShapeObject = pEllipse.GetShapeObject();
			if(pShapeObject != null)
			{
				// hmlLocPosOpt selects the wrap mode. Option 0 also turns off flowing with text
				// and overlap, options 1 and 4 give BehindText, and option 3 wraps on both sides.
				// Any other value keeps the BehindText default with overlap allowed.
				if(reportInfo.exportInfo.hmlLocPosOpt == 0)
				{
					strTextWrap = "TopAndBottom";
					bFlowWithText = false;
					bAllowOverlap = false;
				}
				// 글뒤로
				else if(reportInfo.exportInfo.hmlLocPosOpt == 1)
				{
					strTextWrap = "BehindText";
				}
					//글앞으로
				else if(reportInfo.exportInfo.hmlLocPosOpt == 2)
				{
					strTextWrap = "InFrontOfText";
				}
				//오브젝트 감싸기
				else if(reportInfo.exportInfo.hmlLocPosOpt == 3)
				{
					strTextWrap = "Square";
					strtextFlow = "BothSides";
				}
				//오브젝트 위치 고정
				else if(reportInfo.exportInfo.hmlLocPosOpt == 4)
				{
					strTextWrap = "BehindText";
				}

				pShapeObject.SetShapeObjectInfo("1163967238", ZOrder, "Figure", strTextWrap, strtextFlow, false);
				pShapeObject.GetSize().SetSize(ellipesWith, ellipesHeight, "Absolute", "Absolute", true);
				// Margins stay zero when reportInfo.pageMargin is null, so the position is then
				// just the object's corner plus 1800.
				int PageMarginleft	= 0;
				int PageMargintop	= 0;
				if(reportInfo.pageMargin != null)
				{
					PageMarginleft = (int)Global.GetHwpmlUnit((float)reportInfo.pageMargin.left);
					PageMargintop = (int)Global.GetHwpmlUnit((float)reportInfo.pageMargin.top);
				}

				// The position is page-relative, so the page margin in HWPML units is subtracted
				// after adding 1800. Example: HObjLeft 1000 and margin 500 give a horizontal
				// offset of 2300.
				pShapeObject.GetPosition().SetPosition("false",false,"Page", "Top", "Page", "Left", HObjTop+1800-PageMargintop, HObjLeft+1800-PageMarginleft, bFlowWithText, bAllowOverlap);
				pShapeObject.GetOutsideMargin().SetOutsideMargin(0, 0, 0, 0);
			}

			CHmlShapeComponent pShapeComponent = pEllipse.GetDrawingObject().GetShapeComponent();
			if(pShapeComponent != null)
			{
				pShapeComponent.SetShapeComponent("", 0, 0, 0, ellipesWith, ellipesHeight, "", "", false, false);
				pShapeComponent.GetRotationInfo().SetRotationInfo(0, ellipesWith, ellipesHeight);

				CHmlRenderingInfo pRenderingInfo = pShapeComponent.GetRenderingInfo();
				if(pRenderingInfo != null)
				{
					// All three matrices get the identity values, so the shape is exported
					// unmoved, unscaled and unrotated.
					pRenderingInfo.GetTransMatrix().SetMatrixInfo("1.00000", "0.00000", "0.00000", "0.00000", "1.00000", "0.00000");
					pRenderingInfo.GetScaMatrix().SetMatrixInfo("1.00000", "0.00000", "0.00000", "0.00000", "1.00000", "0.00000");
					pRenderingInfo.GetRotMatrix().SetMatrixInfo("1.00000", "0.00000", "0.00000", "0.00000", "1.00000", "0.00000");
				}
			}

			String penStyle;
			switch(_Attribute.pen_style)
			{
				case 0:		penStyle = "Solid";			break;
				case 1:		penStyle = "Dash";			break;
				case 2:		penStyle = "Dot";			break;
				case 3:		penStyle = "DashDot";		break;
				case 4:		penStyle = "DashDotDot";	break;
				case 5:		penStyle = "None";			break;
				default:	penStyle = "Solid";			break;
			}
			// A zero pen width forces the line style to None whatever pen_style says, even though
			// the width table below still maps width 0 to "28".
			if(_Attribute.pen_width == 0)
			{
				penStyle = "None";
			}

			String	penWidth;
			if(_Attribute.pen_width == 0)	{	penWidth = "28";		}
			else if(_Attribute.pen_width == 1)	{	penWidth =  "34";	}
			else if(_Attribute.pen_width == 2)	{	penWidth =  "42";	}
			else if(_Attribute.pen_width == 3)	{	penWidth =  "70";	}
			else if(_Attribute.pen_width == 4)	{	penWidth =  "283";	}
			else if(_Attribute.pen_width == 5)	{	penWidth =  "425";	}
			else if(_Attribute.pen_width == 6)	{	penWidth =  "567";	}
			else if(_Attribute.pen_width == 7)	{	penWidth =  "850";	}
			else if(_Attribute.pen_width == 8)	{	penWidth =  "1134";	}
			else if(_Attribute.pen_width == 9)	{	penWidth =  "1417";	}
			else								{	penWidth =  "34";	}

			String pencolor = Integer.toString(_Attribute.pen_color);

			// A hatch index outside 0 to 5 leaves brushHatch empty.
			String brushHatch = "";
			switch(_Attribute.brush_hatch)
			{
				case 0:	brushHatch = "Horizontal";	break;
				case 1:	brushHatch = "Vertical";	break;
				case 2:	brushHatch = "BackSlash";	break;
				case 3:	brushHatch = "Slash";		break;
				case 4:	brushHatch = "Cross";		break;
				case 5:	brushHatch = "CrossDiagonal";break;
			}

			String brushColor= Integer.toString(_Attribute.brush_color);
			// With brush style 1 and a white brush, the numeric RGB string is replaced by this
			// fixed literal.
			if(_Attribute.brush_style == 1 && _Attribute.brush_color == Global.RGB(255,255,255))
				brushColor = "4294967295";

			CHmlDrawingObject pDrawingObject = pEllipse.GetDrawingObject();
			if(pDrawingObject != null)
			{
				pDrawingObject.GetLineShape().SetLineShapeInfo(pencolor, penWidth, penStyle, "Flat", "Normal", "Normal", "SmallSmall", "SmallSmall");
				pDrawingObject.GetFillWindowBrush().SetWindowBrushInfo(brushColor, "0", brushHatch);
			}
		}
	}

	public void _SaveToPdf(PdfWriter writer, Document document, byte _GaroSero)
	{
		// 오브젝트 좌표에 더할 PDF 출력용 오프셋 (가로 방향이면 서로 바뀜)
		int nWidthOffset = 250;
		int nHeightOffset = 300;
		// Only a _GaroSero value of exactly 1 swaps the offsets; every other value keeps 250/300.
		if(_GaroSero == 1)
		{
			nWidthOffset  = 300;
			nHeightOffset = 250;
		}
		
		float HObjLeft 		= reportInfo.GetPdfUnit(_ObjRect.left + nWidthOffset);
		float HObjTop 		= reportInfo.GetPdfUnit(_ObjRect.top + nHeightOffset);
		float HObjRight 	= reportInfo.GetPdfUnit(_ObjRect.right + nWidthOffset);
		float HObjBottom 	= reportInfo.GetPdfUnit(_ObjRect.bottom + nHeightOffset);

		float startX = HObjLeft;
		// PDF page space has its origin at the bottom-left, so y values are flipped by the page
		// height. Example: page height 842 and HObjTop 100 give startY 742.
		float startY = document.getPageSize().getHeight() - HObjTop;
		float endX	 = HObjRight;
		float endY	 = document.getPageSize().getHeight() - HObjBottom;		
		
		PdfApiBuilder builder = new PdfApiBuilder()
		.setWriter(writer)
		.setStartX(startX)
		.setStartY(startY)
		.setEndX(endX)
		.setEndY(endY)
		.setAttr(_Attribute);
		
		PdfApiEllipse pdfApiEllipse = null;
		
		// With Global.isSSRD set, each call draws with its own new PdfApiEllipse; otherwise the
		// instance returned by getInstance is used.
		if(Global.isSSRD)
		{
			pdfApiEllipse = new PdfApiEllipse();
		}
		else
		{
			pdfApiEllipse = PdfApiEllipse.getInstance();
		}
		
		pdfApiEllipse.buildAndDraw(builder);

	}
	
	public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, final byte _GaroSero)
	{
		// Each corner is converted separately through pptApiGlobal, and the shape type selects an
		// oval so the figure code draws an ellipse inside the box.
		PptApiBuilder builder = new PptApiBuilder()
			.setReportInfo(reportInfo)
			.setPoiPptLib(poiPptLib)
			.setSheet(sheet)
			.setStartX(pptApiGlobal.GetPptX(_ObjRect.left))
			.setStartY(pptApiGlobal.GetPptY(_ObjRect.top))
			.setEndX(pptApiGlobal.GetPptX(_ObjRect.right))
			.setEndY(pptApiGlobal.GetPptY(_ObjRect.bottom))
			.setAttr(_Attribute)
			.setShapeType((byte)3); // oval
		
		PptApiFigure pptApiFigure = null;
		
		// Same instance choice as the PDF path: a new figure object per call under isSSRD,
		// otherwise the one from getInstance.
		if(Global.isSSRD)
		{
			pptApiFigure = new PptApiFigure();
		}
		else
		{
			pptApiFigure = PptApiFigure.getInstance();
		}
		
		pptApiFigure.buildAndDraw(builder);
	}
}
