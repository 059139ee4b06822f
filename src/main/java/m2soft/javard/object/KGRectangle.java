/*
 * Implements a rectangle report object that keeps its bounds in _ObjRect and its pen and brush
 * settings in _Attribute. It draws itself on the shared device context by selecting a pen and
 * brush, drawing, and then releasing them. Interactive editing runs through a duplicate object:
 * _DuplicateObject creates it, the mouse methods move its corners, and _EndOperation or
 * _CancelOperation settles the result. The same bounds and attributes are written to and read from
 * a token stream and an XML form, each omitting defaults. They are also exported as MML tags,
 * HWPML shapes, PDF rectangles and PPT shapes.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Composite;
import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.gui.LOGBRUSH;
import m2soft.javard.gui.RdGraphics;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.hwpml2.CHmlDrawingObject;
import m2soft.javard.hwpml2.CHmlMain;
import m2soft.javard.hwpml2.CHmlRectangle;
import m2soft.javard.hwpml2.CHmlRenderingInfo;
import m2soft.javard.hwpml2.CHmlShapeComponent;
import m2soft.javard.hwpml2.CHmlShapeObject;
import m2soft.javard.hwpml2.CHmlText;
import m2soft.javard.model.KAttrBrush;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KAttribute;
import m2soft.javard.model.KGRectangleMember;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.pdf.api.PdfApiBuilder;
import m2soft.javard.pdf.api.PdfApiRectangle;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiFigure;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Rectangle object; _Phase and the corner marker in _MarkPosition are kept consistent by
 * _DecidePhase while the rectangle is dragged inside out.
 */
public class KGRectangle extends KObject {
	/**
	 * Orientation code 1 to 4; it is remapped by _DecidePhase when a drag crosses an opposite
	 * edge, and it is saved only when it differs from 1.
	 */
	byte _Phase = 1;
	/**
	 * Set to 0 here and in the constructor; nothing else in this class reads it.
	 */
	byte _UseTable = 0;
	/**
	 * Passed to _CreatePen in the non-format-2/3 pen branches; it is set only by
	 * _SelectAttribute(true) and is never reset to false.
	 */
	boolean bBar = false;
	/**
	 * Pen and brush settings plus the handles selected into the device context; the constructor
	 * defaults match the values that _SaveYou and saveMrrml leave out.
	 */
	public KAttrBrush _Attribute = new KAttrBrush();
	/**
	 * The superclass clone is shallow, so _Attribute is copied here to keep an undo snapshot from
	 * sharing pen and brush settings with the live object.
	 */
	@Override
	public KGRectangle clone() throws CloneNotSupportedException {
		KGRectangle clone = (KGRectangle) super.clone();
		clone._Attribute = new KAttrBrush(_Attribute);
		return clone;
	};

	/**
	 * The int name is narrowed to a byte, so values outside -128..127 wrap before they reach the
	 * byte constructor.
	 */
	public KGRectangle(int Name, int X1, int Y1, int X2, int Y2, ReportGenerator reportGenerator) {
		this((byte) Name, X1, Y1, X2, Y2, reportGenerator);
	}
	/**
	 * Sets the defaults that the save methods treat as omitted: pen style 0, width 2, colour 0,
	 * brush style 2, hatch 7 and DEF_BRUSH_COLOR, with the resize marker on corner 3.
	 */
	public KGRectangle(byte Name, int X1, int Y1, int X2, int Y2, ReportGenerator reportGenerator) {
		super(Name, X1, Y1, X2, Y2,reportGenerator);
		_MarkPosition = 3;
		_Phase = 1;
		_UseTable = 0;
		_Attribute.pen_style = 0;
		_Attribute.pen_width = 2;
		_Attribute.pen_color = 0;
		_Attribute.brush_style = 2;
		_Attribute.brush_hatch = 7;
		_Attribute.brush_color = DEF_BRUSH_COLOR;
	}

	/**
	 * A false argument leaves any earlier true value of bBar in place, because the flag is only
	 * ever raised here.
	 */
	public void _SelectAttribute(boolean bBar)
	{
		if(bBar)this.bBar = bBar;
		_SelectAttribute();

	}
	/**
	 * Builds and selects a pen and a brush from _Attribute into dc, storing the handles in
	 * _Attribute so _DeleteAttribute can put back what was selected before; every call must be
	 * paired with _DeleteAttribute.
	 */
	public void _SelectAttribute() {
		int width;
		if (_Attribute.pen_style == -1)
			_Attribute.pen_style = 0;
		// Writing format 3 with table drawing, pen styles 5 and 8, and zero width all skip pen
		// creation and select the null stock pen.
		if((reportInfo.exportInfo.writingFormat == 3 && reportInfo.isTableDraw) || _Attribute.pen_style == 5 ||
				_Attribute.pen_style == 8 || _Attribute.pen_width == 0) {
			// stock object 8: null pen
			_Attribute.hPen = (AKGlobal.kdc._SelectObject(AKGlobal.kdc._GetStockObject(8)));
		} else {
			// The pen width is scaled as pen_width*14-7, then divided differently per format; for
			// example, width 2 gives 21, which becomes 7 for format 2 (21/3) and 17 on screen
			// (21-21/5).
			width = _Attribute.pen_width;
			// Integer division runs before the float conversion, so a pen width of 3 yields 1.0
			// and a width of 1 yields 0.0.
			float pptwidth = _Attribute.pen_width / 2;
			// Style 9 is treated as style 0 from here on, and the change is written back into
			// _Attribute.
			if(_Attribute.pen_style == 9) {
				_Attribute.pen_style = 0;
			}


			// Widths 2 to 6 divide the scaled width by 3 when printing, while widths of 7 and
			// above divide it by 2; width 7 gives 91, so 30 when printing under the first rule
			// would have applied, but 45 under this one.
			if (width > 1) {
				if (width < 7) {
					width = ((width) * 14) - 7;
					if (reportInfo.exportInfo.writingFormat == 3) {

						LOGBRUSH lb;
						lb = new LOGBRUSH();
						lb.lbStyle = 0;

						// Black-and-white printing forces a black pen colour for the extended pen;
						// the other branches also require prnColorFlag to be 0.
						if (AKGlobal.kdc.F_Print && reportInfo.printInfo.isBlackWhite)
							lb.lbColor = Global.RGB(0, 0, 0);
						else
							lb.lbColor = _Attribute.pen_color;
						lb.lbHatch = 0;
						// geometric pen
						int style = 65536;

						// Only a width-2 pen with a non-solid style passes its own style into the
						// extended pen; every other case uses style bits 6.
						if(_Attribute.pen_width == 2 && _Attribute.pen_style != 0) {
							style |= _Attribute.pen_style;
						} else {
							style |= 6;
						}
						_Attribute.hPen = (dc._SelectObject(dc._ExtCreatePen(style, pptwidth, lb)));

					}
					else if (reportInfo.exportInfo.writingFormat == 2) {
						// Format 2 drops the print adjustment and the bBar flag, and it maps style
						// 7 to 0 as every _CreatePen branch here does.
						_Attribute.hPen = (dc._SelectObject(dc._CreatePen((_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style),
								width / 3, (_Attribute.pen_color))));
					} else {
						// Printing divides the scaled width by 3, while the screen path subtracts
						// a fifth: 21 becomes 7 when printing and 17 on screen.
						_Attribute.hPen = (dc
								._SelectObject(dc._CreatePen(
										(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style), AKGlobal.kdc.F_Print
												&& width != 1 ? width / 3 : width - width / 5,
												((AKGlobal.kdc.F_Print && reportInfo.printInfo.isBlackWhite
												&& reportInfo.printInfo.prnColorFlag == 0) ? Global.RGB(0, 0, 0)
														: (_Attribute.pen_color)),bBar,true)));
					}
				} else {
					width = ((width) * 14) - 7;
					if (reportInfo.exportInfo.writingFormat == 3) {
						LOGBRUSH lb;
						lb = new LOGBRUSH();
						lb.lbStyle = 0;

						if (AKGlobal.kdc.F_Print && reportInfo.printInfo.isBlackWhite)
							lb.lbColor = Global.RGB(0, 0, 0);
						else
							lb.lbColor = _Attribute.pen_color;
						lb.lbHatch = 0;
						// geometric pen
						int style = 65536;

						if(_Attribute.pen_width == 2 && _Attribute.pen_style != 0) {
							style |= _Attribute.pen_style;
						} else {
							style |= 6;
						}

						_Attribute.hPen = (dc._SelectObject(dc._ExtCreatePen(style, pptwidth, lb)));
					}
					else if (reportInfo.exportInfo.writingFormat == 2) {
						// For widths of 7 and above, format 2 halves the scaled width instead of
						// dividing it by 3.
						_Attribute.hPen = (dc._SelectObject(dc._CreatePen((_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style),
								width / 2, (_Attribute.pen_color))));
					} else {
						// For widths of 7 and above, printing halves the scaled width while the
						// screen path keeps the full scaled value.
						_Attribute.hPen = (dc
								._SelectObject(dc._CreatePen(
										(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style), AKGlobal.kdc.F_Print
												&& width != 1 ? width / 2 : width,
												((AKGlobal.kdc.F_Print && reportInfo.printInfo.isBlackWhite
												&& reportInfo.printInfo.prnColorFlag == 0) ? Global.RGB(0, 0, 0)
														: (_Attribute.pen_color)),bBar,true)));
					}
				}
			} else {
				// In format 1 a width of 1 becomes 10 before the pen is built; other formats keep
				// 1.
				if (reportInfo.exportInfo.writingFormat == 1) {
					if (width == 1)
						width = 10;
				}

				// The extended-pen setup is repeated for widths of 1 and below, with the same
				// style rule as the other branches.
				if (reportInfo.exportInfo.writingFormat == 3) {

					LOGBRUSH lb;
					lb = new LOGBRUSH();
					lb.lbStyle = 0;

					if (AKGlobal.kdc.F_Print && reportInfo.printInfo.isBlackWhite)
						lb.lbColor = Global.RGB(0, 0, 0);
					else
						lb.lbColor = _Attribute.pen_color;
					lb.lbHatch = 0;
					// geometric pen
					int style = 65536;

					if(_Attribute.pen_width == 2 && _Attribute.pen_style != 0) {
						style |= _Attribute.pen_style;
				 } else {
					 style |= 6;
				 }

					_Attribute.hPen = (dc._SelectObject(dc._ExtCreatePen(style, pptwidth, lb)));

				} else	if (reportInfo.exportInfo.writingFormat == 2) {
					// Format 2 uses the raw width unscaled for thin pens.
					_Attribute.hPen = (dc._SelectObject(dc._CreatePen((_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style), width,
							_Attribute.pen_color)));
				} else {
					// Printing halves the width unless it is 1, so a format-1 width of 10 becomes
					// 5 when printing.
					_Attribute.hPen = (dc._SelectObject(
							dc._CreatePen((_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style),
									AKGlobal.kdc.F_Print && width != 1 ? width / 2 : width, (AKGlobal.kdc.F_Print
											&& reportInfo.printInfo.isBlackWhite
											&& reportInfo.printInfo.prnColorFlag == 0) ? Global.RGB(0, 0, 0) : (_Attribute.pen_color),bBar,true)));
				}
			}
		}

		// Builds the brush description: hatch 7 picks lbStyle 0 or 1 by whether brush_style is 2,
		// hatch values of 100 and above select a bitmap pattern, and other hatches use lbStyle 0
		// for brush_style 0 and 2 otherwise.
		LOGBRUSH lb = new LOGBRUSH();
		boolean bPattern = false;
		// A style of -1 falls back to the default 2, and the change is stored back in _Attribute.
		if (_Attribute.brush_style == -1)
			_Attribute.brush_style = 2;
		if (_Attribute.brush_hatch == 7) {
			if (_Attribute.brush_style == 2)
				lb.lbStyle = 0;
			else
				lb.lbStyle = 1;
		} else {
			if (_Attribute.brush_hatch >= 100) {
				lb.lbStyle = 0;
				bPattern = true;
			} else
				lb.lbStyle = ((_Attribute.brush_style == 0) ? 0 : 2);
		}
		// The colour and hatch are copied even for bitmap patterns, where getBitmapGraphics
		// receives the whole _Attribute instead.
		lb.lbColor = _Attribute.brush_color;
		lb.lbHatch = _Attribute.brush_hatch;
		// Cleared so that _DeleteAttribute restores the text colour only when a pattern brush set
		// it in this call.
		rgbPenColor = 0;
		// Hatches 100, 101 and 102 pick bitmap indexes 0, 1 and 2, and any hatch above 102 picks
		// index 3.
		if (bPattern) {
			if (_Attribute.brush_hatch == 100) {
				_Attribute.hBrush = (dc._SelectObject(AKGlobal.getBitmapGraphics(0, _Attribute), false));
			}

			else if (_Attribute.brush_hatch == 101) {
				_Attribute.hBrush = (dc._SelectObject(AKGlobal.getBitmapGraphics(1, _Attribute), false));
			}

			else if (_Attribute.brush_hatch == 102) {
				_Attribute.hBrush = (dc._SelectObject(AKGlobal.getBitmapGraphics(2, _Attribute), false));
			}

			else {
				_Attribute.hBrush = (dc._SelectObject(AKGlobal.getBitmapGraphics(3, _Attribute), false));
			}
			// The values returned by the colour setters are kept so _DeleteAttribute can hand them
			// back when they are above zero.
			rgbColor = dc._SetBkColor(_Attribute.brush_color);
			rgbPenColor = dc._SetTextColor(_Attribute.pen_color);
		} else {
			 // Without a device context holding graphics no brush is selected, so hBrush keeps
			 // whatever it held before.
			 if(dc!=null && dc.hDC != null) {
			    	 RdGraphics g = dc.hDC.getRdGraphics();
				 // The composite is saved before the brush is created and put back afterwards, so
				 // brush selection cannot leave a changed composite on the graphics.
				 Composite oldComp = g.getComposite();
				 _Attribute.hBrush = (dc._SelectObject(dc._CreateBrushIndirect(lb)));
		    	 // With lbStyle 2, only brush_style 2 sets a background colour; otherwise rgbColor
		    	 // is 0, so _DeleteAttribute skips restoring it.
		    	 if(lb.lbStyle == 2) {
		    		 if(_Attribute.brush_style == 2)
		    			 rgbColor = dc._SetBkColor(_Attribute.brush_color);
		    		 else
		    			 rgbColor = 0;
		    	 }
		    	 g.setComposite(oldComp);

			 }
		}
	}

	/**
	 * Undoes _SelectAttribute: the previous pen is selected back and the displaced pen is deleted.
	 * Bitmap-pattern brushes are only deselected, while other brushes are deleted. Saved colours
	 * are restored when they are above zero.
	 */
	void _DeleteAttribute() {
		RdGraphics htmp = dc._SelectObject(_Attribute.hPen, true);
		dc._DeleteObject(htmp);
		if (_Attribute.brush_hatch >= 100) {
			dc._SelectObject(_Attribute.hBrush, false);
			if (rgbColor > 0)
				dc._SetBkColor(rgbColor);
			if (rgbPenColor > 0)
				dc._SetTextColor(rgbPenColor);
		} else {
			dc._DeleteObject(dc._SelectObject(_Attribute.hBrush, false));
			if (rgbColor > 0)
				dc._SetBkColor(rgbColor);
		}
	}


	/**
	 * Draws the rectangle with the attributes selected around the call; near-white pens are
	 * skipped outside black-and-white printing, and HTML output turns very thin rectangles into
	 * single lines.
	 */
	@Override
	protected void _Draw(RECT updated) {
		int width;

		// Black-and-white printing draws the plain rectangle and bypasses the near-white and HTML
		// special cases.
		if (AKGlobal.kdc.F_Print && reportInfo.printInfo.isBlackWhite) {
			_SelectAttribute();
			dc._Rectangle(_ObjRect.left, _ObjRect.top, _ObjRect.right, _ObjRect.bottom);
			_DeleteAttribute();


		} else {
			// Any of these six pen colours, each white with one channel lowered by one or two,
			// suppresses drawing entirely, including the fill.
			if (_Attribute.pen_color != Global.RGB(254, 255, 255) &&
					_Attribute.pen_color != Global.RGB(255, 254, 255) &&
					_Attribute.pen_color != Global.RGB(255, 255, 254) &&
					_Attribute.pen_color != Global.RGB(253, 255, 255) &&
					_Attribute.pen_color != Global.RGB(255, 253, 255) &&
					_Attribute.pen_color != Global.RGB(255, 255, 253)) {

				// HTML output changes the pen fields temporarily; a copy of _Attribute is taken
				// first so they can be put back afterwards.
				if (documentInfo.F_HTMLType == true) {
					RECT tmpR = new RECT(_ObjRect);
					// Only pen style, width and colour are restored from this copy, since those
					// are the only fields the thin-rectangle branches change.
					KAttrBrush savedAttr = new KAttrBrush(_Attribute);

					// rectangle tag의 point가 500 * 500으로 나올경우에 대한 보정
					// 최대한 맞춰 그리려 하나, 1픽셀이 더 큰 경우가 발생하기 때문에 작은 사각형리 계산되면 선으로 처리함.
					if ((tmpR.right - tmpR.left) < 18) {
						// 두께가 1pexel 미만일 경우 (pen_width가 1일 경우임.) 어차피 1pexel으로 그림.
						_Attribute.pen_style = 0;
						_Attribute.pen_width = 2;
						_Attribute.pen_color = _Attribute.brush_color;
						_SelectAttribute();

						// A rectangle narrower than 18 units becomes a vertical line on its right
						// edge, drawn in the brush colour; for example, left 100 and right 110
						// draws a line at x = 110.
						dc._MoveToEx(tmpR.right, tmpR.top, null);
						dc._LineTo(tmpR.right, tmpR.bottom);
					} else if ((tmpR.bottom - tmpR.top) < 18) {
						// 두께가 1pexel 미만일 경우 (pen_width가 1일 경우임.) 어차피 1pexel으로 그림.
						_Attribute.pen_style = 0;
						_Attribute.pen_width = 2;
						_Attribute.pen_color = _Attribute.brush_color;
						_SelectAttribute();


						// A rectangle shorter than 18 units, but not too narrow, becomes a
						// horizontal line along its top edge.
						dc._MoveToEx(tmpR.left, tmpR.top, null);
						dc._LineTo(tmpR.right, tmpR.top);
					} else {
						_SelectAttribute();

						dc._Rectangle(tmpR.left, tmpR.top, tmpR.right, tmpR.bottom);
					}
					// The pen fields are restored before _DeleteAttribute runs, so later saves and
					// draws see the original settings.
					_Attribute.pen_style = savedAttr.pen_style;
					_Attribute.pen_width = savedAttr.pen_width;
					_Attribute.pen_color = savedAttr.pen_color;

				} else {
					_SelectAttribute();
					// Dashed or dotted styles 1 to 4 wider than 1 draw just the rectangle, without
					// the extra edge pass below.
					if (_Attribute.pen_width > 1 &&
							(_Attribute.pen_style == 2 || _Attribute.pen_style == 3 ||
							_Attribute.pen_style == 4 || _Attribute.pen_style == 1)) {
						dc._Rectangle(_ObjRect.left, _ObjRect.top, _ObjRect.right, _ObjRect.bottom);

					} else {
						dc._Rectangle(_ObjRect.left, _ObjRect.top, _ObjRect.right, _ObjRect.bottom);

						// When the pen matches the fill, and is neither white nor a null style,
						// the bottom and right edges are drawn again with a narrower pen.
						if (_Attribute.pen_color == _Attribute.brush_color && _Attribute.pen_color != 0xFFFFFF
								&& _Attribute.pen_style != 5 && _Attribute.pen_style != 8) {

							// The extra pen width is capped at pen width 2 and scaled as 2*14-7 =
							// 21 and then /3 = 7; pen widths 0 and 1 use 1.
							if (_Attribute.pen_width != 0 && _Attribute.pen_width != 1) {
								width = _Attribute.pen_width > 2 ? 2 : _Attribute.pen_width;
								width = ((width) * 14) - 7;
								width /= 3;
							} else {
								width = 1;

							}

							// The pen from _SelectAttribute is swapped back out and deleted before
							// the narrower pen replaces it in hPen.
							RdGraphics htmp = dc._SelectObject(_Attribute.hPen, true);
							dc._DeleteObject(htmp);

							if (reportInfo.exportInfo.writingFormat == 3) {
								// no extra border lines for this format
							}

							else {
								// The new pen follows the same black-and-white printing rule as
								// _SelectAttribute, but it passes no bBar flag.
								_Attribute.hPen = (dc._SelectObject(dc._CreatePen(_Attribute.pen_style, width,
										(AKGlobal.kdc.F_Print && reportInfo.printInfo.isBlackWhite
										&& reportInfo.printInfo.prnColorFlag == 0) ? Global.RGB(0, 0, 0)
												: (_Attribute.pen_color))));

								// The bottom edge is drawn in both directions between the same two
								// corners.
								dc._MoveToEx(_ObjRect.left, _ObjRect.bottom, null);
								dc._LineTo(_ObjRect.right, _ObjRect.bottom);
								dc._MoveToEx(_ObjRect.right, _ObjRect.bottom, null);
								dc._LineTo(_ObjRect.left, _ObjRect.bottom);

								// The right edge is drawn top to bottom; the top and left edges
								// are not redrawn.
								dc._MoveToEx(_ObjRect.right, _ObjRect.top, null);
								dc._LineTo(_ObjRect.right, _ObjRect.bottom);
							}
						}
					}
				}
				_DeleteAttribute();
			}

		}

	}
	/**
	 * While a duplicate exists, outline drawing goes to it, so a drag shows the duplicate's
	 * rectangle instead of this one.
	 */
	@Override
	public void _OutDraw() {
		if (_Duplicate != null) {
			_Duplicate._OutDraw();
		} else
			dc._Rectangle(_ObjRect.left, _ObjRect.top, _ObjRect.right, _ObjRect.bottom);
	}

	/**
	 * Replaces any existing duplicate with a new rectangle that copies only the bounds and phase;
	 * its pen and brush come from the constructor defaults.
	 */
	@Override
	public void _DuplicateObject(byte Flag) {
		if (_Duplicate != null)
			_Duplicate = null;
		_Duplicate = new KGRectangle(_Name, _ObjRect.left, _ObjRect.top, _ObjRect.right, _ObjRect.bottom, reportGenerator);
		KGRectangleMember tmpmem = new KGRectangleMember();
		tmpmem.ObjRect = new RECT(_ObjRect);
		tmpmem.Phase = _Phase;
		_Duplicate._PutMember(tmpmem);
		// A flag of 1 marks both objects; other values leave _MarkFlag unchanged on both.
		if (Flag == 1)
			_MarkFlag = _Duplicate._MarkFlag = Flag;
	}

	/**
	 * Copies the bounds into a new RECT so that the member and this object do not share one.
	 */
	@Override
	public void _GetMember(Object obj) {
		KGRectangleMember robj = (KGRectangleMember) obj;
		robj.ObjRect = new RECT(_ObjRect);
		robj.Phase = _Phase;
	}

	/**
	 * Takes a copy of the member's bounds, so later edits to the member do not move this
	 * rectangle.
	 */
	@Override
	public void _PutMember(Object obj) {

		KGRectangleMember robj = (KGRectangleMember) obj;
		_ObjRect = new RECT(robj.ObjRect);
		_Phase = robj.Phase;
	}

	/**
	 * Copies one field selected by Op from the shared brush attribute and returns true only if it
	 * differed. Ops 4 to 6 are refused for _Name 12, and ops 7 and 8 do nothing.
	 */
	@Override
	public boolean _AttrChange(int Op) {
		boolean IsChange = false;
		// The shared attribute is read once, and each case compares a single field against this
		// object's value.
		KAttrBrush attr = AKGlobal._GetAttrBrush();
		switch (Op) {
		case 4: // brush style
			if (_Name == 12)
				return false;
			if (_Attribute.brush_style != attr.brush_style) {
				_Attribute.brush_style = attr.brush_style;
				IsChange = true;
			}
			break;
		case 5: // brush hatch
			if (_Name == 12)
				return false;
			if (_Attribute.brush_hatch != attr.brush_hatch) {
				_Attribute.brush_hatch = attr.brush_hatch;
				IsChange = true;
			}
			break;
		case 6: // brush color
			if (_Name == 12)
				return false;
			if (_Attribute.brush_color != attr.brush_color) {
				_Attribute.brush_color = attr.brush_color;
				IsChange = true;
			}
			break;
		case 1: // pen style
			if (_Attribute.pen_style != attr.pen_style) {
				_Attribute.pen_style = attr.pen_style;
				IsChange = true;
			}
			break;
		case 2: // pen width
			if (_Attribute.pen_width != attr.pen_width) {
				_Attribute.pen_width = attr.pen_width;
				IsChange = true;
			}
			break;
		case 3: // pen color
			if (_Attribute.pen_color != attr.pen_color) {
				_Attribute.pen_color = attr.pen_color;
				IsChange = true;
			}
			break;
		// Ops 7 and 8 make no change and report false.
		case 7:
		case 8:
			return false;
			// Any other op takes the shared attribute object as a whole and returns false even
			// though the fields may have changed.
			default:
				// A pen style of 5 survives the replacement: it is written back into the newly
				// assigned attribute object.
				if (_Attribute.pen_style == 5) {
					_Attribute = attr;
					_Attribute.pen_style = 5;
				}
				else {
					_Attribute = attr;
				}
				return false;
		}
		return IsChange;
	}

	/**
	 * While a duplicate exists, only the duplicate moves; this object's bounds stay fixed until
	 * _EndOperation copies them back.
	 */
	@Override
	public void _MovePosition(POINT Distance) {
		if (_Duplicate != null)
			_Duplicate._MovePosition(Distance);
		else
			super._MovePosition(Distance);
	}

	/**
	 * Hit-tests a mouse message against the rectangle with a 48-unit tolerance and returns the
	 * operation started: 6 for a corner resize, 2 for a move inside, and 0 for none.
	 */
	@Override
	public int _SetOperation(TMessage Msg) {
		if (_Duplicate != null)
			return _Duplicate._SetOperation(Msg);
		else {
			// The low and high parts of the message parameter are read as the x and y mouse
			// coordinates.
			int mx = Msg.LPLo;
			int my = Msg.LPHi;
			// Points more than 48 units outside any edge are rejected before the corner tests run.
			if (mx < _ObjRect.left - 48 || mx > _ObjRect.right + 48 || my < _ObjRect.top - 48 || my > _ObjRect.bottom + 48)
				return 0;
			// Only a marked (selected) rectangle accepts an operation; an unmarked one returns 0
			// even for a point inside it.
			if (_MarkFlag == 1) {
				// Corners are tested in the order top-left 1, bottom-left 2, bottom-right 3,
				// top-right 4, and the message is snapped to the corner hit. For example, with
				// left = top = 100, a click at (130, 70) selects corner 1 and becomes (100, 100).
				if (mx >= _ObjRect.left - 48 && mx <= _ObjRect.left + 48 && my >= _ObjRect.top - 48
						&& my <= _ObjRect.top + 48) {
					_MarkPosition = 1;
					Msg.LPLo = _ObjRect.left;
					Msg.LPHi = _ObjRect.top;
					_MyOpState = 6;
					return 6;
				} else if (mx >= _ObjRect.left - 48 && mx <= _ObjRect.left + 48 && my >= _ObjRect.bottom - 48
						&& my <= _ObjRect.bottom + 48) {
					_MarkPosition = 2;
					Msg.LPLo = _ObjRect.left;
					Msg.LPHi = _ObjRect.bottom;
					_MyOpState = 6;
					return 6;
				} else if (mx >= _ObjRect.right - 48 && mx <= _ObjRect.right + 48 && my >= _ObjRect.bottom - 48
						&& my <= _ObjRect.bottom + 48) {
					_MarkPosition = 3;
					Msg.LPLo = _ObjRect.right;
					Msg.LPHi = _ObjRect.bottom;
					_MyOpState = 6;
					return 6;
				} else if (mx >= _ObjRect.right - 48 && mx <= _ObjRect.right + 48 && my >= _ObjRect.top - 48
						&& my <= _ObjRect.top + 48) {
					_MarkPosition = 4;
					Msg.LPLo = _ObjRect.right;
					Msg.LPHi = _ObjRect.top;
					_MyOpState = 6;
					return 6;
				} else {
					// A point in the tolerance band but away from every corner starts nothing
					// unless _IsIn accepts it.
					if (!_IsIn(Msg)) {
						return 0;
					}

					_MyOpState = 2;
					return 2;
				}
			}
			// Reached only when _MarkFlag is not 1; the tolerance test above already returns 0 for
			// points outside the band.
			return 0;
		}
	}

	/**
	 * Applies the message coordinates as deltas according to the operation chosen in
	 * _SetOperation, then renormalises the rectangle through _DecidePhase.
	 */
	@Override
	public void _MoveMouse(TMessage Msg) {
		if (_Duplicate != null)
			_Duplicate._MoveMouse(Msg);
		else {
			// State 2 moves the whole rectangle, while states 3 and 4 move it along a single axis.
			switch (_MyOpState) {
			case 2:
				_ObjRect.left += Msg.LPLo;
				_ObjRect.right += Msg.LPLo;
				_ObjRect.top += Msg.LPHi;
				_ObjRect.bottom += Msg.LPHi;
				break;
			case 3:
				_ObjRect.left += Msg.LPLo;
				_ObjRect.right += Msg.LPLo;
				break;
			case 4:
				_ObjRect.top += Msg.LPHi;
				_ObjRect.bottom += Msg.LPHi;
				break;
			// State 6 moves the two edges that meet at the marked corner, for example the right
			// and bottom edges for corner 3.
			case 6:
				switch (_MarkPosition) {
				case 1:
					_ObjRect.left += Msg.LPLo;
					_ObjRect.top += Msg.LPHi;
					break;
				case 2:
					_ObjRect.left += Msg.LPLo;
					_ObjRect.bottom += Msg.LPHi;
					break;
				case 3:
					_ObjRect.right += Msg.LPLo;
					_ObjRect.bottom += Msg.LPHi;
					break;
				case 4:
					_ObjRect.right += Msg.LPLo;
					_ObjRect.top += Msg.LPHi;
					break;
				}
				break;
			// States 7 and 8 move just the vertical or just the horizontal edge of the marked
			// corner.
			case 7:
				switch (_MarkPosition) {
				case 1:
				case 2:
					_ObjRect.left += Msg.LPLo;
					break;
				case 3:
				case 4:
					_ObjRect.right += Msg.LPLo;
					break;
				}
				break;
			case 8:
				switch (_MarkPosition) {
				case 1:
				case 4:
					_ObjRect.top += Msg.LPHi;
					break;
				case 2:
				case 3:
					_ObjRect.bottom += Msg.LPHi;
					break;
				}
				break;
			}
			// Run after every move, so the rectangle never keeps left > right or top > bottom
			// between mouse events.
			_DecidePhase();
		}
	}

	/**
	 * When a drag pushes an edge past its opposite edge, the marked corner and the phase are
	 * remapped to the mirrored ones, and the bounds are then sorted. For example, corner 3 dragged
	 * left past the left edge, with left 100 and right 60, becomes corner 2 with phase 1 turned
	 * into 2 and x from 60 to 100.
	 */
	public void _DecidePhase() {
		// Flipping both axes swaps diagonally opposite corners: 1 with 3 and 2 with 4; phase
		// values swap in the same pattern.
		if (_ObjRect.left > _ObjRect.right && _ObjRect.top > _ObjRect.bottom) {
			switch (_MarkPosition) {
			case 1:
				_MarkPosition = 3;
				break;
			case 2:
				_MarkPosition = 4;
				break;
			case 3:
				_MarkPosition = 1;
				break;
			case 4:
				_MarkPosition = 2;
				break;
			}
			switch (_Phase) {
			case 1:
				_Phase = 3;
				break;
			case 2:
				_Phase = 4;
				break;
			case 3:
				_Phase = 1;
				break;
			case 4:
				_Phase = 2;
				break;
			}
		} else if (_ObjRect.left > _ObjRect.right) {
			switch (_MarkPosition) {
			case 1:
				_MarkPosition = 4;
				break;
			case 2:
				_MarkPosition = 3;
				break;
			case 3:
				_MarkPosition = 2;
				break;
			case 4:
				_MarkPosition = 1;
				break;
			}
			switch (_Phase) {
			case 1:
				_Phase = 2;
				break;
			case 2:
				_Phase = 1;
				break;
			case 3:
				_Phase = 4;
				break;
			case 4:
				_Phase = 3;
				break;
			}
		} else if (_ObjRect.top > _ObjRect.bottom) {
			switch (_MarkPosition) {
			case 1:
				_MarkPosition = 2;
				break;
			case 2:
				_MarkPosition = 1;
				break;
			case 3:
				_MarkPosition = 4;
				break;
			case 4:
				_MarkPosition = 3;
				break;
			}
			switch (_Phase) {
			case 1:
				_Phase = 4;
				break;
			case 2:
				_Phase = 3;
				break;
			case 3:
				_Phase = 2;
				break;
			case 4:
				_Phase = 1;
				break;
			}
		}
		// The sorted bounds go into a new RECT, so any RECT previously taken from _ObjRect keeps
		// its old, unsorted values.
		RECT tmprect = new RECT();

		tmprect.left = Global.intMIN(_ObjRect.left, _ObjRect.right);
		tmprect.right = Global.intMAX(_ObjRect.left, _ObjRect.right);
		tmprect.top = Global.intMIN(_ObjRect.top, _ObjRect.bottom);
		tmprect.bottom = Global.intMAX(_ObjRect.top, _ObjRect.bottom);
		_ObjRect = tmprect;
	}

	/**
	 * Abandons the drag by copying this object's bounds and phase over the duplicate; _Duplicate
	 * must be set, since it is used without a null check.
	 */
	@Override
	public void _CancelOperation() {
		_SetOpState((byte) 1);
		_MarkPosition = 0;
		// The member holds a copy of the bounds, so the duplicate does not share this object's
		// RECT.
		KGRectangleMember tmpmem = new KGRectangleMember();
		KGRectangleMember oldtmp = new KGRectangleMember();
		tmpmem.ObjRect = new RECT(_ObjRect);
		tmpmem.Phase = _Phase;
		_Duplicate._GetMember(oldtmp);
		_Duplicate._PutMember(tmpmem);
	}

	/**
	 * Commits the drag by copying the duplicate's bounds and phase into this object; _Duplicate
	 * must be set on entry, and it is discarded afterwards unless the object is marked.
	 */
	@Override
	public int _EndOperation() {
		KGRectangleMember tmpmem = new KGRectangleMember();
		_Duplicate._GetMember(tmpmem);
		_ObjRect = new RECT(tmpmem.ObjRect);
		_Phase = tmpmem.Phase;
		// A zero-size rectangle, such as a click without a drag, grows by 42 units right and down:
		// (500,500)-(500,500) becomes (500,500)-(542,542). The duplicate gets the same bounds.
		if (_ObjRect.left == _ObjRect.right && _ObjRect.top == _ObjRect.bottom) {
			_ObjRect.right += 42;
			_ObjRect.bottom += 42;
			_Duplicate._ObjRect = new RECT(_ObjRect);
		}
		_SetOpState((byte) 1);
		// A marked object keeps its duplicate so later drags can keep using it.
		if (_MarkFlag != 1 && _Duplicate != null)
			_Duplicate = null;
		return 1;
	}

	/**
	 * Command 1101 merges this object's pen and brush values into the shared attribute, so a
	 * multi-selection shows common values and marks any that differ; other commands go to the
	 * superclass.
	 */
	@Override
	public int _ExeMsg(int Cmd, TMessage Msg)
			throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {
		KAttribute Attr;
		switch (Cmd) {
		case 1101: {
			// The shared attribute is read, updated field by field and written back, so each
			// selected object narrows the result in turn.
			Attr = AKGlobal._GetAttribute();
			// 0xFE takes this object's value, a differing value is marked as 0xFF
			if (Attr.pen_style == 0xFE)
				Attr.pen_style = _Attribute.pen_style;
			else if (Attr.pen_style != _Attribute.pen_style)
				Attr.pen_style = (byte) 0xFF;

			if (Attr.pen_width == 0xFE)
				Attr.pen_width = _Attribute.pen_width;
			else if (Attr.pen_width != _Attribute.pen_width)
				Attr.pen_width = (byte) 0xFF;

			if (Attr.pen_color == 0xFFFFFFFE)
				Attr.pen_color = _Attribute.pen_color;
			else if (Attr.pen_color != _Attribute.pen_color)
				Attr.pen_color = 0xFFFFFFFF;

			if (Attr.brush_style == 0xFE)
				Attr.brush_style = _Attribute.brush_style;
			else if (Attr.brush_style != _Attribute.brush_style)
				Attr.brush_style = (byte) 0xFF;

			if (Attr.brush_hatch == 0xFE)
				Attr.brush_hatch = _Attribute.brush_hatch;
			else if (Attr.brush_hatch != _Attribute.brush_hatch)
				Attr.brush_hatch = (byte) 0xFF;

			if (Attr.brush_color == 0xFFFFFFFE)
				Attr.brush_color = _Attribute.brush_color;
			else if (Attr.brush_color != _Attribute.brush_color)
				Attr.brush_color = 0xFFFFFFFF;

			// The merged values replace the shared attribute, and the command reports 1.
			AKGlobal._PutAttribute(Attr);
		}
			return 1;
		default:
			return super._ExeMsg(Cmd, Msg);
		}
	}

	/**
	 * The undo copy gets its own fresh duplicate when marked, instead of sharing this object's
	 * duplicate through the shallow clone.
	 */
	@Override
	public KObject _UndoObject() throws CloneNotSupportedException {
		KGRectangle Undo = clone();
		if (_MarkFlag == 1) {
			Undo._Duplicate = null;
			// Flag 1 marks both the copy and its new duplicate.
			Undo._DuplicateObject((byte) 1);
		}
		return Undo;
	}

	/**
	 * Builds a pen with no arrows from this rectangle's pen fields and passes it to the superclass
	 * overload.
	 */
	@Override
	public void changeHashMmlLineAttr() throws CloneNotSupportedException {
		KAttrPen attrPen = new KAttrPen();
		attrPen.pen_color   = _Attribute.pen_color;
		attrPen.pen_style   = _Attribute.pen_style;
		attrPen.pen_width   = _Attribute.pen_width;
		attrPen.arrow_position = 0x00;
		attrPen.arrow_style = 0x00;

		changeHashMmlLineAttr(attrPen);
	}

	/**
	 * The whole _Attribute, pen fields included, is passed as the face attribute.
	 */
	@Override
	public void changeHashMmlFaceAttr()
		throws CloneNotSupportedException
	{
		changeHashMmlFaceAttr(_Attribute);
	}

	/**
	 * Writes this rectangle as an RA tag, with any hyperlink attributes taken from the superclass.
	 */
	@Override
	public void writeMml(MmlWriter writer, String objAttr)
		throws Exception
	{
		String hyperlinkStr = super.getMmlHyperlinkAttr(writer);
		writeMmlTag(writer, "RA", hyperlinkStr, objAttr);
	}

	/**
	 * Writes a self-closing tag: hyperlink and object attributes first, then position, line
	 * attributes and face attributes; a null or empty string is simply skipped.
	 */
	public void writeMmlTag(MmlWriter writer, String tagName, String hyperlinkStr, String objAttr)
		throws Exception
	{
		writer.writeStartTag(tagName, false);

		if (hyperlinkStr != null && hyperlinkStr.length() > 0) {
			writer.write(hyperlinkStr);
		}

		if (objAttr != null && objAttr.length() > 0) {
			writer.write(objAttr);
		}

		// Position attributes come from the current bounds, after the hyperlink and object
		// attributes.
		super.writeMmlPos(writer, _ObjRect);

		KAttrPen attrPen = new KAttrPen();
		attrPen.pen_color   = _Attribute.pen_color;
		attrPen.pen_style   = _Attribute.pen_style;
		attrPen.pen_width   = _Attribute.pen_width;

		attrPen.arrow_style = 0x00;
		attrPen.arrow_position = 0x00;

		boolean useBrushHatch = false;

		// useBrushHatch is true only when the pen colour is nonzero and the hatch is not the
		// default 7.
		if (attrPen.pen_color != 0 && _Attribute.brush_hatch != 0x07) {
			useBrushHatch = true;
		}

		// A zero pen width uses the zero-width writer. So do styles 5 and 8 on objects whose _Name
		// is 20, 21 or a form field kind.
		if (attrPen.pen_width == 0 || ((_Name == 20 || _Name == 21 || Global.OBJKIND_FORMFIELD(_Name)) && (attrPen.pen_style == 5 || attrPen.pen_style == 8)))
		{
			super.writeMmlLineAttrWidthZero(writer, attrPen, useBrushHatch);
		}
		else {
			super.writeMmlLineAttr(writer, attrPen);
		}

		// The tag is closed right after the face attributes, so it never has child content.
		super.writeMmlFaceAttr(writer, _Attribute);

		writer.write("/>");
	}

	/**
	 * Writes the same RA tag as writeMml and returns the hyperlink id when it is non-empty,
	 * falling back to the attribute string otherwise.
	 */
	public String getHyperlink_WriteMml(MmlWriter writer, String objAttr)
		throws Exception
	{
		String hyperlinkStr = super.getMmlHyperlinkAttr(writer);
		String hyperlinkId = super.getMmlHyperlinkId(writer);
		writeMmlTag(writer, "RA", hyperlinkStr, objAttr);

		// The id is checked with isEmpty, so getMmlHyperlinkId must return a non-null string here.
		if (hyperlinkId.isEmpty()) {
			return hyperlinkStr;
		} else {
			return hyperlinkId;
		}
	}

	/**
	 * Filled rectangles are added to the overlap list through the superclass; brush style 1 adds
	 * nothing.
	 */
	@Override
	public void addListMmlOverlapObj(ArrayList<RECT> overlapList, RECT rect) {
		// a hollow brush does not cover other objects
		if (_Attribute.brush_style == 1)		return;
		super.addListMmlOverlapObj(overlapList, rect);
	}

	/**
	 * Writes a marker, the superclass data and then only the fields that differ from the
	 * constructor defaults, all inside a pair of delimiter characters; _RestoreYou keeps the
	 * default for any token that is absent.
	 */
	@Override
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException
	{
		os.putB(S_GRECTANGLE);
		os.PutChar(123);
		// The superclass record comes first; _RestoreYou handles its header whenever it appears,
		// so the order of tokens does not matter when reading.
		super._SaveYou(os);
		// Defaults are left out here: phase 1, pen style 0, width 2, colour 0, brush style 2,
		// hatch 7 and DEF_BRUSH_COLOR.
		if (_Phase != 1)
			os.putToken(S_PHASE, _Phase);
		if (_Attribute.pen_style != 0)
			os.putToken(S_PENSTYLE, _Attribute.pen_style);
		if (_Attribute.pen_width != 2)
			os.putToken(S_PENWIDTH, _Attribute.pen_width);
		if (_Attribute.pen_color != 0)
			os.putToken(S_PENCOLOR, _Attribute.pen_color);
		if (_Attribute.brush_style != 2)
			os.putToken(S_BRUSHSTYLE, _Attribute.brush_style);
		if (_Attribute.brush_hatch != 7)
			os.putToken(S_BRUSHHATCH, _Attribute.brush_hatch);
		if (_Attribute.brush_color != DEF_BRUSH_COLOR)
			os.putToken(S_BRUSHCOLOR, _Attribute.brush_color);
		// Closes the block opened before the superclass data.
		os.PutChar(125);
	}

	/**
	 * Reads header and token pairs until _Skip stops or a header of type 0 appears. Known hash
	 * types fill the fields, while unknown ones are read and discarded so the stream stays
	 * aligned.
	 */
	@Override
	public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception
	{
		MrdToken t;
		MrdHeader h = new MrdHeader();
		int type, len;
		// Fields with no token keep their current values, which are normally the constructor
		// defaults.
		while (Global._Skip(is)) {
			Global._GetHeader(is, h);
			type = h.getHashType();
			len = h.getSize();
			// A zero type ends the read at once, and the version fix after the loop is then
			// skipped.
			if (type == 0)
				return;
			switch (type) {
			case 2515: // OBJ
				super._RestoreYou(is);
				break;
			case 2642: // Phase
				t = Global._GetToken(is, false, len);
				_Phase = t.getByteFromHumanText();
				break;

			case 2563: // PenStyle
				t = Global._GetToken(is, false, len);
				_Attribute.pen_style = t.getByteFromHumanText();
				if (_Attribute.pen_style == -1)
					_Attribute.pen_style = 0;
				break;
			case 2567: // PenWidth
				t = Global._GetToken(is, false, len);
				_Attribute.pen_width = t.getByteFromHumanText();
				// A width of 0xFE, -1 or 21 is read as the default 2, and 35 as 3. A width of 0 also
				// forces pen_style 5, so a zero-width border selects the null pen in
				// _SelectAttribute.
				if (_Attribute.pen_width == (byte) 0xFE || _Attribute.pen_width == -1 || _Attribute.pen_width == 21)
					_Attribute.pen_width = 2;
				else if (_Attribute.pen_width == 35) {
					_Attribute.pen_width = 3;
				} else {
					if (_Attribute.pen_width == 0) {
						_Attribute.pen_style = 5;
					}
				}
				break;
			case 2547: // PenColor
				t = Global._GetToken(is, false, len);
				try {
					// Colours are stored as decimal text, parsed as a long and narrowed to int;
					// text that does not parse becomes 0.
					_Attribute.pen_color = (int) Long.parseLong(new String(t.getData(), Global.getCharset("ISO-8859-1")));
				} catch (java.lang.NumberFormatException e) {
					_Attribute.pen_color = 0;
				}
				break;
			case 2129: // BrushStyle
				t = Global._GetToken(is, false, len);
				_Attribute.brush_style = t.getByteFromHumanText();
				if (_Attribute.brush_style == -1)
					_Attribute.brush_style = 2;
				break;
			case 2118: // BrushHatch
				t = Global._GetToken(is, false, len);
				_Attribute.brush_hatch = t.getByteFromHumanText();
				break;
			case 2113: // BrushColor
				t = Global._GetToken(is, false, len);
				try {
					_Attribute.brush_color = (int) Long.parseLong(new String(t.getData(), Global.getCharset("ISO-8859-1")));
				} catch (java.lang.NumberFormatException e) {
					_Attribute.brush_color = 0;
				}
				break;
			default:
				// Tokens of other types are still consumed, with the skip flag set, so the next
				// header is read from the right place.
				Global._GetToken(is, true, len);
				break;
			}
		}

		// For documents marked with this version string, a hatch-7 brush of style 1 gets the
		// default brush colour, whatever colour was read.
		if (documentInfo.lpVersion != null && documentInfo.lpVersion.equals("RD3.0") && _Attribute.brush_style == 1 && _Attribute.brush_hatch == 7)
		{
			_Attribute.brush_color = DEF_BRUSH_COLOR;
		}
	}

	/**
	 * Reads the XML form: attributes are applied first, then child OBJ elements go to the
	 * superclass unless bObjRectFixed is set; if either node query returns null, nothing is read.
	 */
	@Override
	public void _RestoreYou(XMLQueryAttr pDOMTree, Element pPEle) throws CloneNotSupportedException, Exception {
		Element pEle;
		Node pNode;
		ArrayList<Node> arryNodesEle = pDOMTree.selectNodes(pPEle, "*");
		ArrayList<Node> arryNodesAttr = pDOMTree.selectNodes(pPEle, "@*");
		// If either query returns null, the method returns before reading anything, so all fields
		// keep their prior values.
		if (arryNodesEle == null || arryNodesAttr == null) {
			return;
		}
		int size = arryNodesAttr.size();
		String bstr;
		String vVar;
		int i;
		for (i = 0; i < size; i++) {
			pNode = arryNodesAttr.get(i);
			bstr = pNode.getNodeName();
			vVar = pNode.getNodeValue();
			// Byte.valueOf throws NumberFormatException on text that is not an integer in
			// -128..127, which aborts the rest of the read.
			if (bstr.equals("Phase")) {
				_Phase = Byte.valueOf(vVar);
			} else if (bstr.equals("PenStyle")) {
				_Attribute.pen_style = Byte.valueOf(vVar);
			} else if (bstr.equals("PenWidth")) {
				_Attribute.pen_width = Byte.valueOf(vVar);
				// Width 21 becomes 2 and width 35 becomes 3, matching the stream reader. Unlike
				// the stream reader, width 0 does not force pen style 5 here.
				if (_Attribute.pen_width == 0xFE || _Attribute.pen_width == 0xFF || _Attribute.pen_width == 21) {
					_Attribute.pen_width = 2;
				} else if (_Attribute.pen_width == 35) {
					_Attribute.pen_width = 3;
				}
			} else if (bstr.equals("PenColor")) {
				_Attribute.pen_color = Global._RGBFromString(vVar);
			} else if (bstr.equals("BrushStyle")) {
				_Attribute.brush_style = Byte.valueOf(vVar);
			} else if (bstr.equals("BrushHatch")) {
				_Attribute.brush_hatch = Byte.valueOf(vVar);
			} else if (bstr.equals("BrushColor")) {
				// The transparent keyword sets brush style 1 and leaves brush_color unchanged.
				if (vVar.compareTo("#transparent") == 0) {
					_Attribute.brush_style = 1;
				} else {
					_Attribute.brush_color = Global._RGBFromString(vVar);
				}
			}
		} // for
		size = arryNodesEle.size();
		for (i = 0; i < size; i++) {
			pNode = arryNodesEle.get(i);
			bstr = pNode.getNodeName();
			pEle = (Element) pNode;
			// When bObjRectFixed is nonzero the OBJ element is ignored, so the superclass does not
			// restore its data.
			if (bstr.equals("OBJ") && bObjRectFixed == 0) {
				super._RestoreYou(pDOMTree, pEle);
			}
		}
	}

	/**
	 * Writes a GRECTANGLE element whose attributes omit the same defaults as _SaveYou, followed by
	 * the superclass content and the end tag.
	 */
	@Override
	public void saveMrrml(MrrmlWriter writer)
		throws Exception
	{
		writer.writeStartTag("GRECTANGLE", false);
		// Omitting defaults relies on the XML reader keeping constructor values for absent
		// attributes.
		if (_Phase != 1) {
			writer.writeAttribute("Phase", _Phase);
		}
		if (_Attribute.pen_style != 0) {
			writer.writeAttribute("PenStyle", _Attribute.pen_style);
		}
		if (_Attribute.pen_width != 2) {
			writer.writeAttribute("PenWidth", _Attribute.pen_width);
		}
		if (_Attribute.pen_color != 0) {
			String szRGB = Global._FormatRGB(_Attribute.pen_color);
			writer.writeAttribute("PenColor", szRGB);
		}
		if (_Attribute.brush_style != 2) {
			writer.writeAttribute("BrushStyle", _Attribute.brush_style);
		}
		if (_Attribute.brush_hatch != 7) {
			writer.writeAttribute("BrushHatch", _Attribute.brush_hatch);
		}
		if (_Attribute.brush_color != DEF_BRUSH_COLOR) {
			String szRGB = Global._FormatRGB(_Attribute.brush_color);
			writer.writeAttribute("BrushColor", szRGB);
		}

		// The start tag is closed here, so superclass content becomes a child of GRECTANGLE.
		writer.write(">");
		super.saveMrrml(writer);

		writer.writeEndTag("GRECTANGLE");
	}
    /**
     * Adds an HWPML rectangle to pText with its size in HWPML units, a wrap mode chosen by
     * hmlLocPosOpt, identity matrices, and line and fill settings mapped from _Attribute. Nothing
     * is written if AddRectangle returns null.
     */
    @Override
    public void _SaveToHwpml2(CHmlMain hmlMain,CHmlText pText, int ZOrder)
    {
       //  Rectangle position
        int HObjLeft = (int) Global.GetHwpmlUnit((float) _ObjRect.left);
        int HObjTop    = (int) Global.GetHwpmlUnit((float) _ObjRect.top);
        int HObjRight  = (int) Global.GetHwpmlUnit((float) _ObjRect.right);
        int HObjBottom = (int) Global.GetHwpmlUnit((float) _ObjRect.bottom);
        String   strTextWrap;
        String   strtextFlow;
        Boolean bFlowWithText;
        Boolean bAllowOverlap;
        //  Rectangle Base
        strTextWrap = "BehindText";
        strtextFlow  = "";
        bFlowWithText=false;
        bAllowOverlap=true;
        // The width and height are taken after each edge is converted and truncated, so rounding
        // can differ by one from converting the extent directly.
        int SWith =HObjRight-HObjLeft;
        int SHeight = HObjBottom-HObjTop;
        String rectWith = Integer.toString(SWith);
        String rectHeight = Integer.toString(SHeight);
        CHmlRectangle pRectangle = pText.AddRectangle();
        if (pRectangle != null)
        {
            // Corner points are given relative to the shape's own origin, from (0,0) to
            // (width,height).
            pRectangle.SetRectangleInfo(0,"0", "0", rectWith, "0",
            rectWith, rectHeight, "0", rectHeight);
            //   Rectangle SHAPEOBJECT
            CHmlShapeObject pShapeObject = pRectangle.GetShapeObject();
            if (pShapeObject != null)
            {
              // Option 0 wraps text top and bottom and disables both overlap and flow with text.
              // Options 1 and 4 go behind text, 2 in front, and 3 square on both sides. Any other
              // value keeps the defaults of behind text with overlap allowed.
              if (reportInfo.exportInfo.hmlLocPosOpt == 0)
              {
            	 strTextWrap = "TopAndBottom";
                 bFlowWithText=false;
                 bAllowOverlap=false;
              }
              else if (reportInfo.exportInfo.hmlLocPosOpt == 1)
              {
            	  strTextWrap = "BehindText";
              }
              else if (reportInfo.exportInfo.hmlLocPosOpt == 2)
              {
            	  strTextWrap = "InFrontOfText";
              }
              else if (reportInfo.exportInfo.hmlLocPosOpt == 3)
              {
            	  strTextWrap = "Square";
            	  strtextFlow = "BothSides";
              }
              else if (reportInfo.exportInfo.hmlLocPosOpt == 4)
              {
            	  strTextWrap = "BehindText";
              }


              //Set the Rectangle's Space

              pShapeObject.SetShapeObjectInfo("1163967238",ZOrder,"Figure",strTextWrap,strtextFlow, false);
              pShapeObject.GetSize().SetSize(rectWith,rectHeight,"Absolute", "Absolute",true);

              int PageMarginleft = 0;
              int PageMargintop = 0;

             if (reportInfo.pageMargin != null)
             {
            		PageMarginleft = (int) Global.GetHwpmlUnit((float) reportInfo.pageMargin.left);
            		PageMargintop = (int) Global.GetHwpmlUnit((float) reportInfo.pageMargin.top);
             }
             // Positions are page-relative: each edge gets 1800 added and the converted page
             // margin subtracted, with margins of 0 when pageMargin is null.
             pShapeObject.GetPosition().SetPosition("false",false,"Page","Top","Page",
             "Left",HObjTop+1800-PageMargintop,HObjLeft+1800-PageMarginleft,bFlowWithText, bAllowOverlap);
              pShapeObject.GetOutsideMargin().SetOutsideMargin(0,0,0,0);
            }

            //set the Figure info

            CHmlShapeComponent pShapeComponent=pRectangle.GetDrawingObject().GetShapeComponent();
            if (pShapeComponent != null)
            {
              // The shape component and rotation use the same width and height strings as the
              // rectangle itself.
              pShapeComponent.SetShapeComponent("",0,0,0,rectWith,rectHeight,"","",false,false);
              pShapeComponent.GetRotationInfo().SetRotationInfo(0,rectWith,rectHeight);
              CHmlRenderingInfo pRenderingInfo = pShapeComponent.GetRenderingInfo();
              if (pRenderingInfo != null)
              {
            	  pRenderingInfo.GetTransMatrix().SetMatrixInfo("1.00000","0.00000","0.00000","0.00000","1.00000","0.00000");
                  pRenderingInfo.GetScaMatrix().SetMatrixInfo("1.00000","0.00000","0.00000","0.00000","1.00000","0.00000");
                  pRenderingInfo.GetRotMatrix().SetMatrixInfo("1.00000","0.00000","0.00000","0.00000","1.00000","0.00000");
              }
            }
			String penStyle;
			String penWidth;
            String pencolor;
			// Styles 0 to 5 map to named line styles; any other style, such as 7 or 9, is written
			// as Solid.
			switch (_Attribute.pen_style)
            {
				case 0x00:  penStyle = "Solid";      break;
				case 0x01:  penStyle = "Dash";       break;
				case 0x02:  penStyle = "Dot";        break;
				case 0x03:  penStyle = "DashDot";    break;
				case 0x04:  penStyle = "DashDotDot"; break;
				case 0x05:  penStyle = "None";       break;
				default:    penStyle = "Solid";      break;
            }
			// A zero width forces the None style whatever pen_style holds, and it is written with
			// width 28.
			if (_Attribute.pen_width == 0x00) penStyle = "None";
			if (_Attribute.pen_width == 0x00) penWidth = "28";
            else if (_Attribute.pen_width == 0x01) penWidth = "34";
            else if (_Attribute.pen_width == 0x02) penWidth = "42";  	//  0.15mm width
            else if (_Attribute.pen_width == 0x03) penWidth = "70";  	//  0.25mm width
            else if (_Attribute.pen_width == 0x04) penWidth = "283";      //  1.00mm width
            else if (_Attribute.pen_width == 0x05) penWidth = "425";      //  1.50mm width
            else if (_Attribute.pen_width == 0x06) penWidth = "567";      //  2.00mm width
            else if (_Attribute.pen_width == 0x07) penWidth = "850";      //  3.00mm width
            else if (_Attribute.pen_width == 0x08) penWidth = "1134";     //  4.00mm width
            else if (_Attribute.pen_width == 0x09) penWidth = "1417";     //  5.00mm width
            else  penWidth = "34";

			pencolor = Integer.toString(_Attribute.pen_color);
			String brushHatch;
			// Hatches 0 to 5 map to named patterns; others, including the default 7 and the bitmap
			// patterns from 100 upward, are written with an empty pattern name.
			switch (_Attribute.brush_hatch) {

				case 0x00: brushHatch = "Horizontal";     break;
				case 0x01: brushHatch = "Vertical";       break;
				case 0x02: brushHatch = "BackSlash";      break;
				case 0x03: brushHatch = "Slash";          break;
				case 0x04: brushHatch = "Cross";          break;
				case 0x05: brushHatch = "CrossDiagonal";  break;
				default:   brushHatch = "";               break;
			}

            String brushColor = Integer.toString(_Attribute.brush_color);

			// A style-1 brush that is pure white is written with a fixed colour string instead of
			// its numeric value.
			if (_Attribute.brush_style == 0x01) {
				if (_Attribute.brush_color == Global.RGB(255,255,255)) {
					brushColor = "4294967295";
				}
			}

            // Line and fill settings go on the drawing object and are skipped if it is null, but
            // the shape-object settings above are applied regardless.
            CHmlDrawingObject pDrawingObject = pRectangle.GetDrawingObject();
            if (pDrawingObject != null) {
              //   Set the Figure Line Shape
            	pDrawingObject.GetLineShape().SetLineShapeInfo(pencolor,penWidth,penStyle,"Flat","Normal",
            	"Normal","SmallSmall","SmallSmall");
            	pDrawingObject.GetFillWindowBrush().SetWindowBrushInfo(brushColor,"0",brushHatch);
            }
         }
    }

	/**
	 * Shifts the bounds by page offsets, converts them to PDF units, flips y against the page
	 * height, and draws through PdfApiRectangle with _Attribute.
	 */
	@Override
	public void _SaveToPdf( PdfWriter writer, Document document, byte _GaroSero)
	{
		int nWidthOffset = 250;
		int nHeightOffset = 300;
		// With _GaroSero 1, the 250 and 300 offsets swap axes, so x gets 300 and y gets 250.
		if(_GaroSero == 1) {
			nWidthOffset = 300;
			nHeightOffset = 250;
		}
		float HObjLeft    = reportInfo.GetPdfUnit( _ObjRect.left + nWidthOffset)  ;
	    float HObjTop     = reportInfo.GetPdfUnit( _ObjRect.top + nHeightOffset);
	    float HObjRight   = reportInfo.GetPdfUnit( _ObjRect.right + nWidthOffset);
	    float HObjBottom  = reportInfo.GetPdfUnit( _ObjRect.bottom + nHeightOffset);

		float startX = HObjLeft;
		// PDF's y axis grows upward, so each y is measured from the top of the page; for example,
		// a page height of 842 and a top of 100 gives 742.
		float startY = document.getPageSize().getHeight() - HObjTop;
		float endX = HObjRight;
		float endY = document.getPageSize().getHeight() - HObjBottom;
		PdfApiBuilder builder = new PdfApiBuilder().setWriter(writer).setStartX(startX).setStartY(startY).setEndX(endX).setEndY(endY).setAttr(_Attribute);
		PdfApiRectangle pdfApiRectangle;
		// With isSSRD set, each call builds its own renderer; otherwise the shared instance is
		// used.
		if(Global.isSSRD) pdfApiRectangle =  new PdfApiRectangle();
		else pdfApiRectangle = PdfApiRectangle.getInstance();
		pdfApiRectangle.buildAndDraw(builder);
	}
	/**
	 * Converts the corners with the PPT coordinate helpers and draws a shape of type 13 with
	 * _Attribute; _GaroSero is not used here.
	 */
	@Override
	public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero)
	{
		PptApiBuilder builder = new PptApiBuilder()
		.setReportInfo(reportInfo).setPoiPptLib(poiPptLib).setSheet(sheet)
		.setStartX(pptApiGlobal.GetPptX(_ObjRect.left)).setStartY(pptApiGlobal.GetPptY(_ObjRect.top))
		.setEndX(pptApiGlobal.GetPptX(_ObjRect.right)).setEndY(pptApiGlobal.GetPptY(_ObjRect.bottom))
		.setAttr(_Attribute)
		.setShapeType((byte) 13); // rectangle shape
		PptApiFigure pptApiFigure;
		// The instance rule matches _SaveToPdf: a new figure builder with isSSRD set, and the
		// shared one otherwise.
		if(Global.isSSRD) pptApiFigure = new PptApiFigure();
		else pptApiFigure =  PptApiFigure.getInstance();
		pptApiFigure.buildAndDraw(builder);
	}

}
