package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.gui.RdGraphics;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.hwpml2.CHmlLine;
import m2soft.javard.hwpml2.CHmlMain;
import m2soft.javard.hwpml2.CHmlRenderingInfo;
import m2soft.javard.hwpml2.CHmlShapeComponent;
import m2soft.javard.hwpml2.CHmlShapeObject;
import m2soft.javard.hwpml2.CHmlText;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KAttribute;
import m2soft.javard.model.KGLineMember;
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
import m2soft.javard.pdf.api.PdfApiKGLine;
import m2soft.javard.pdf.api.PdfApiLine;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.ppt.api.PptApiLine;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * @brief CDC로 구현된 직선
 */
public class KGLine extends KObject {

	public KAttrPen _Attribute = new KAttrPen(); //!< 라인 속성

	public KAttrPen _AttributeDown = new KAttrPen(); //!< 아랫줄 속성

	/**
	 * Reading from the stream copies every main pen value into this one.
	 */
	public KAttrPen _AttributeUp = new KAttrPen(); //!< 윗줄 속성

	public POINT _Start = new POINT(); //!< 시작 좌표

	public POINT _End = new POINT(); //!< 끝 좌표

	/**
	 * 0 draws the whole line, 1 only its last fifth and 2 its last half, and the shortening
	 * applies to horizontal and vertical lines only.
	 */
	public byte _Drawopt; //!< 그림 유형 (0/1/2)

	/**
	 * Read only when a WidthPercentage attribute is restored from MRRML.
	 */
	public int m_nFrameWidth; //!< Layout 전체 크기 (WidthPercentage 계산용)

	/*
	 * 복사본과 원본이 서로 다른 객체가 되도록 참조되는 객체들도 clone 으로 복제한다.
	 */
	@Override
	public KGLine clone() throws CloneNotSupportedException {
		KGLine clone = (KGLine) super.clone();
		if (this._Attribute != null)
			clone._Attribute = this._Attribute.clone();
		if (this._AttributeDown != null)
			clone._AttributeDown = this._AttributeDown.clone();
		if (this._AttributeUp != null)
			clone._AttributeUp = this._AttributeUp.clone();
		// The points are always copied; the pen attributes only when they are set.
		clone._Start = this._Start.clone();
		clone._End = this._End.clone();
		return clone;
	}

	/**
	 * @brief 기본 생성자
	 */
	public KGLine() {
	} /* KGLine */

	/**
	 * @brief 생성자
	 * @param Name
	 *            시작 인덱스 번호
	 * @param X1
	 *            주어진 직선의 시작 좌표의 x좌표
	 * @param Y1
	 *            주어진 직선의 시작 좌표의 y좌표
	 * @param X2
	 *            주어진 직선의 끝 좌표의 x좌표
	 * @param Y2
	 *            주어진 직선의 끝 좌표의 y좌표
	 * @param reportGenerator
	 *            보고서 생성자
	 *            <p>
	 *            Name, X1, Y1, X2, Y2, reportGenerator를 KObject에 전달
	 *            <p>
	 *            멤버변수 초기화
	 *            <ul>
	 *            <li>_Start의 x 좌표에 X1값 대입
	 *            <li>_Start의 y 좌표에 Y1값 대입
	 *            <li>_End의 x 좌표에 X2값 대입
	 *            <li>_End의 y 좌표에 Y2값 대입
	 *            <li>_Attribute의 펜 스타일에 0값 대입
	 *            <li>_Attribute의 펜 넓이에 2값 대입
	 *            <li>_Attribute의 펜 색상에 0값 대입
	 *            <li>_Attribute의 화살표 위치에 0값 대입
	 *            <li>_Attribute의 화살표 형태에 0값 대입
	 *            <li>_AttributeDown의 펜 스타일에 0값 대입
	 *            <li>_AttributeDown의 펜 넓이에 2값 대입
	 *            <li>_AttributeDown의 펜 색상에 0값 대입
	 *            <li>_AttributeDown의 화살표 위치에 0값 대입
	 *            <li>_AttributeDown의 화살표 형태에 0값 대입
	 *            <li>_AttributeUp의 펜 스타일에 0값 대입
	 *            <li>_AttributeUp의 펜 넓이에 2값 대입
	 *            <li>_AttributeUp의 펜 색상에 0값 대입
	 *            <li>_AttributeUp의 화살표 위치에 0값 대입
	 *            <li>_AttributeUp의 화살표 형태에 0값 대입
	 *            <li>_ObjRect의 좌측 x 좌표에 _Start와 _End의 x값 중 작은 값을 대입
	 *            <li>_ObjRect의 상단 y 좌표에 _Start와 _End의 y값 중 작은 값을 대입
	 *            <li>_ObjRect의 우측 x 좌표에 _Start와 _End의 x값 중 큰 값을 대입
	 *            <li>_ObjRect의 하단 y 좌표에 _Start와 _End의 y값 중 큰 값을 대입
	 *            <li>_MarkPosition에 2값 대입
	 *            <li>_Drawopt에 0값 대입
	 */
	public KGLine(byte Name, int X1, int Y1, int X2, int Y2,
			ReportGenerator reportGenerator) {
		super(Name, X1, Y1, X2, Y2, reportGenerator);
		_Start.x = X1;
		_Start.y = Y1;
		_End.x = X2;
		_End.y = Y2;
		_Attribute.pen_style = 0;
		_Attribute.pen_width = 2;
		_Attribute.pen_color = 0;
		_Attribute.arrow_position = 0;
		_Attribute.arrow_style = 0;
		_AttributeDown.pen_style = 0;
		_AttributeDown.pen_width = 2;
		_AttributeDown.pen_color = 0;
		_AttributeDown.arrow_position = 0;
		_AttributeDown.arrow_style = 0;
		_AttributeUp.pen_style = 0;
		_AttributeUp.pen_width = 2;
		_AttributeUp.pen_color = 0;
		_AttributeUp.arrow_position = 0;
		_AttributeUp.arrow_style = 0;
		// The bounds are the box around the two points, whatever order they are given in.
		_ObjRect.left = Global.intMIN(_Start.x, _End.x);
		_ObjRect.top = Global.intMIN(_Start.y, _End.y);
		_ObjRect.right = Global.intMAX(_Start.x, _End.x);
		_ObjRect.bottom = Global.intMAX(_Start.y, _End.y);
		_MarkPosition = 2; /* End point */
		_Drawopt = 0;
	} /* KGLine */

	/**
	 * @brief Vector 그래픽이 아닌 Layer들로 이루어진 RD출력 기능에서 사용되는 Pen설정 메소드
	 *        <br/>
	 *        ※ HDC 클래스의 프렌드함수(_SelectObject, _CreatePen, _GetObject 등)들과 래핑된
	 *        코드로 이루어짐
	 */
	public void _SelectAttribute() {
		/* select HGDIOBJ hPen */
		if (_Attribute.pen_style == 9)
			return;

		// A style of -1 is rewritten to 0 in the attribute itself, so it stays 0 after this call.
		if (_Attribute.pen_style == (byte) -1) /*
												 * file open시에 기존 파일은 virtual
												 * object에서 이값이 false로
												 * 되어있음
												 */
			_Attribute.pen_style = 0;

		// Styles 5 and 8 and width 0 select the stock pen and create none. _DeleteAttribute uses
		// the same test to skip the delete, so the two tests must stay the same.
		if (_Attribute.pen_style == 5 || _Attribute.pen_style == 8
				|| _Attribute.pen_width == 0) {
			/* 펜이 없는 경우 NULL 펜(stock object 8)을 선택 */
			_Attribute.hPen = dc._SelectObject(dc._GetStockObject(8));
		} else {
			// In every branch below, style 7 is handed to the pen as style 0; _Draw draws style 7
			// as two parallel strokes.
			int iWidth = _Attribute.pen_width;
			// The integer division happens before the cast: width 3 gives 1.0 and width 1 gives
			// 0.0. Format 3 uses this value in place of the adjusted width.
			float pptwidth = (float)(_Attribute.pen_width / 2);
			// Widths above 1 are scaled by adjustLineWidth. Width 1 is passed on unscaled.
			if (iWidth > 1) {
				// Below 7 the scaled width is reduced further. Outside format 1, width 3 scales to
				// 35, the screen pen becomes 35-7=28 and the print pen 35/3=11. From 7 up, the
				// screen keeps the scaled width and print halves it: width 7 gives 91 and 45.
				if (iWidth < 7) /* 두께가 일정 이하의 선 */
				{
					/*
					 * Export에서는 HDC클래스의 멤버함수인 _SelectObject, _CreatePen
					 * 등을 사용하지 않으므로 Pen의 넓이를 따로 설정해주어야 함.
					 */
					iWidth = adjustLineWidth(iWidth);

					// Format 3 forces black for any black-and-white print, without the
					// prnColorFlag test that the other branches use.
					if (reportInfo.exportInfo.writingFormat == 3) {
						_Attribute.hPen = dc
								._SelectObject(dc._CreatePen(
										((_Attribute.pen_style == 7) ? 0
												: _Attribute.pen_style),
										pptwidth,
										(AKGlobal.kdc.F_Print
												&& reportInfo.printInfo.isBlackWhite) ? Global
												.RGB(0, 0, 0)
												: _Attribute.pen_color));
					} else if (reportInfo.exportInfo.writingFormat == 2) {
						// Format 2 ignores the print flags and the arrow position and uses a third
						// of the scaled width.
						_Attribute.hPen = dc
								._SelectObject(dc._CreatePen(
										((_Attribute.pen_style == 7) ? 0
												: _Attribute.pen_style),
										iWidth / 3, _Attribute.pen_color));
					} else {
						/* if arrow position */
						/*
						 * 화살표 위치가 0이면 선이고 1,2,3이면 화살표 0:화살표 없음 1:머리에 화살표
						 * 2꼬리에 화살표 3양쪽에 화살표
						 */
						if (_Attribute.arrow_position == 0) {
							_Attribute.hPen = dc
									._SelectObject(dc._CreatePen(
											((_Attribute.pen_style == 7) ? 0
													: _Attribute.pen_style),
											(AKGlobal.kdc.F_Print && iWidth != 1) ? iWidth / 3
													: iWidth - (iWidth / 5),
											(AKGlobal.kdc.F_Print
													&& reportInfo.printInfo.isBlackWhite && reportInfo.printInfo.prnColorFlag == 0) ? Global
													.RGB(0, 0, 0)
													: _Attribute.pen_color));
						} else {

							// Arrowed lines create the pen with the same width and color rules,
							// plus the extra arguments 0 and 1.
							int PPFillPenStyle_ARROW = 1;
							_Attribute.hPen = dc
									._SelectObject(dc._CreatePen(
											((_Attribute.pen_style == 7) ? 0
													: _Attribute.pen_style),
											(AKGlobal.kdc.F_Print && iWidth != 1) ? (float) (iWidth / 3)
													: iWidth - (iWidth / 5),
											(AKGlobal.kdc.F_Print
													&& reportInfo.printInfo.isBlackWhite && reportInfo.printInfo.prnColorFlag == 0) ? Global
													.RGB(0, 0, 0)
													: _Attribute.pen_color, 0,
										PPFillPenStyle_ARROW));
						} /* _Attribute.arrow_position */
					}
				}// if(iWidth < 7)
				else {
					/*
					 * Export에서는 HDC클래스의 멤버함수인 _SelectObject, _CreatePen
					 * 등을 사용하지 않으므로 Pen의 넓이를 따로 설정해주어야 함.
					 */
					iWidth = adjustLineWidth(iWidth);
					if (reportInfo.exportInfo.writingFormat == 3) {
						_Attribute.hPen = dc
								._SelectObject(dc._CreatePen(
										((_Attribute.pen_style == 7) ? 0
												: _Attribute.pen_style),
										pptwidth,
										(AKGlobal.kdc.F_Print
												&& reportInfo.printInfo.isBlackWhite) ? Global
												.RGB(0, 0, 0)
												: _Attribute.pen_color));
					} else if (reportInfo.exportInfo.writingFormat == 2) {
						_Attribute.hPen = dc
								._SelectObject(dc._CreatePen(
										((_Attribute.pen_style == 7) ? 0
												: _Attribute.pen_style),
										iWidth / 2, _Attribute.pen_color));
					} else {
						/* if arrow position */
						/*
						 * 화살표 위치가 0이면 선이고 1,2,3이면 화살표 0:화살표 없음 1:머리에 화살표
						 * 2꼬리에 화살표 3양쪽에 화살표
						 */
						if (_Attribute.arrow_position == 0) {
							_Attribute.hPen = dc
									._SelectObject(dc._CreatePen(
											((_Attribute.pen_style == 7) ? 0
													: _Attribute.pen_style),
											(AKGlobal.kdc.F_Print && iWidth != 1) ? iWidth / 2
													: iWidth,
											(AKGlobal.kdc.F_Print
													&& reportInfo.printInfo.isBlackWhite && reportInfo.printInfo.prnColorFlag == 0) ? Global
													.RGB(0, 0, 0)
													: _Attribute.pen_color));
						} else {

							int PPFillPenStyle_ARROW = 1;
							_Attribute.hPen = dc
									._SelectObject(dc._CreatePen(
											((_Attribute.pen_style == 7) ? 0
													: _Attribute.pen_style),
											(AKGlobal.kdc.F_Print && iWidth != 1) ? (float) (iWidth / 2)
													: iWidth,
											(AKGlobal.kdc.F_Print
													&& reportInfo.printInfo.isBlackWhite && reportInfo.printInfo.prnColorFlag == 0) ? Global
													.RGB(0, 0, 0)
													: _Attribute.pen_color, 0,
										PPFillPenStyle_ARROW));
						} /* _Attribute.arrow_position */
					}
				} // else if(iWidth < 7)
			}// if(iWidth > 1)
			else {
				/*
				 * Export에서는 HDC클래스의 멤버함수인 _SelectObject, _CreatePen 등을
				 * 사용하지 않으므로 Pen의 넓이를 따로 설정해주어야 함.
				 */
				if (reportInfo.exportInfo.writingFormat == 3) {
					_Attribute.hPen = dc
							._SelectObject(dc._CreatePen(
									((_Attribute.pen_style == 7) ? 0
											: _Attribute.pen_style),
									pptwidth,
									(AKGlobal.kdc.F_Print && reportInfo.printInfo.isBlackWhite) ? Global
											.RGB(0, 0, 0)
											: _Attribute.pen_color));
				} else if (reportInfo.exportInfo.writingFormat == 2) {
					_Attribute.hPen = dc
							._SelectObject(dc._CreatePen(
									((_Attribute.pen_style == 7) ? 0
											: _Attribute.pen_style), iWidth,
									_Attribute.pen_color));
				} else {
					/* if arrow position */
					/*
					 * 화살표 위치가 0이면 선이고 1,2,3이면 화살표 0:화살표 없음 1:머리에 화살표 2꼬리에 화살표
					 * 3양쪽에 화살표
					 */
					if (_Attribute.arrow_position == 0) {
						_Attribute.hPen = dc
								._SelectObject(dc._CreatePen(
										((_Attribute.pen_style == 7) ? 0
												: _Attribute.pen_style),
										(AKGlobal.kdc.F_Print && iWidth != 1) ? iWidth / 2
												: iWidth,
										(AKGlobal.kdc.F_Print
												&& reportInfo.printInfo.isBlackWhite && reportInfo.printInfo.prnColorFlag == 0) ? Global
												.RGB(0, 0, 0)
												: _Attribute.pen_color));
					} else {

						int PPFillPenStyle_ARROW = 1;
						_Attribute.hPen = dc
								._SelectObject(dc._CreatePen(
										((_Attribute.pen_style == 7) ? 0
												: _Attribute.pen_style),
										(AKGlobal.kdc.F_Print && iWidth != 1) ? (float) (iWidth / 2)
												: iWidth,
										(AKGlobal.kdc.F_Print
												&& reportInfo.printInfo.isBlackWhite && reportInfo.printInfo.prnColorFlag == 0) ? Global
												.RGB(0, 0, 0)
												: _Attribute.pen_color, 0,
										PPFillPenStyle_ARROW));
					} /* _Attribute.arrow_position */
				}
			} // else if(iWidth > 1)
		} /* if(pen_style == 5 || pen_style == 8 || pen_width == 0) */
	}

	/*
	 * Export 모드에서 선 두께를 화면 출력의 두께 간격에 맞추기 위한 보정
	 */
	private int adjustLineWidth(int iWidth) {
		// Format 1 multiplies by 6.72, subtracts 3.36 and truncates: width 3 gives 16 (from 16.8),
		// and width 6 gives 36 plus one, so 37. Other formats use 14*w-7: width 2 gives 21 and
		// width 3 gives 35.
		if (reportInfo.exportInfo.writingFormat == 1) {
			iWidth = (int) ((6.72 * iWidth) - (3.36));
			// This tests the stored pen width, not the argument.
			if ((_Attribute.pen_width == 6))
				iWidth++;
		} else {
			iWidth = (14 * iWidth) - (7);
		}
		return iWidth;
	}

	/**
	 * @brief 선 속성 평소 상태로 변경
	 * 
	 * hPen에 값을 대입
	 * <ul>
	 * <li>펜 스타일이 9이면 메소드 종료
	 * <li>펜 스타일이 5, 8이 아니고 펜 두께가 0이 아니면 펜을 삭제
	 * </ul>
	 */
	public void _DeleteAttribute() {
		// Style 9 never got a pen from _SelectAttribute, so there is nothing to restore.
		if (_Attribute.pen_style == 9)
			return;

		// The saved pen is put back, and the pen it replaces is deleted only when _SelectAttribute
		// created one.
		RdGraphics htmp = dc._SelectObject(_Attribute.hPen, true);
		if (_Attribute.pen_style == 5 || _Attribute.pen_style == 8
				|| _Attribute.pen_width == 0)
			;
		else
			dc._DeleteObject(htmp);
	}

	/**
	 * @brief 선을 선택된 양식격자 경계선 형태로 출력
	 * @param bBW
	 *            양식 격자의 종류 (1~6)
	 */
	public void _DrawBWboard(int bBW) {
		// t is the spacing between the parallel strokes: the pen width on screen and the pen width
		// plus 3 in print. For width 1 that is 1 and 4.
		int t; /* _Attribute pen width offset */
		int width = _Attribute.pen_width;
		POINT start, end, diff;
		POINT outstart = null;
		POINT outend = null;
		POINT instart = null;
		POINT inend = null;

		// Any width other than 1 is scaled by 14*w-7 and halved in print. Width 1 keeps the line's
		// own style.
		if (width != 1) {
			width = (width * 14) - 7;
			_Attribute.hPen = dc
					._SelectObject(dc._CreatePen(6,
							(AKGlobal.kdc.F_Print) ? (width / 2) : width,
							Global.RGB(255, 255, 255)));
		} else {
			_Attribute.hPen = dc._SelectObject(dc._CreatePen(
					_Attribute.pen_style, width, Global.RGB(255, 255, 255)));
		}

		start = new POINT(_Start);
		end = new POINT(_End);
		outstart = new POINT(start);
		outend = new POINT(end);
		diff = new POINT();
		diff.x = _End.x - _Start.x;
		diff.y = _End.y - _Start.y;
		if (diff.x < 0)
			diff.x = -diff.x;
		if (diff.y < 0)
			diff.y = -diff.y;
		t = AKGlobal.kdc.F_Print ? (_Attribute.pen_width + 3)
				: (int) _Attribute.pen_width;
		// For horizontal and vertical lines, both axes of start are offset, but the drawing below
		// reads only the one across the line. Steep diagonals shift x and shallow ones shift y.
		if (diff.y == 0 || diff.x == 0) {
			start.x -= t;
			start.y -= t;
		} else {

			if (diff.y > diff.x) {
				start.x -= t;
				end.x -= t;
			} else {
				start.y -= t;
				end.y -= t;
			}
		}

		// Styles 2 and 5 need a third stroke: outer moves 2t one way and inner 3t the other way,
		// which is 8 and 12 for width 1 in print. For shallow diagonals the signs are reversed.
		// instart and inend stay null for the other styles and are read only in cases 2 and 5.
		if (bBW == 2 || bBW == 5) {
			instart = new POINT(outstart);
			inend = new POINT(outend);
			if (diff.y == 0 || diff.x == 0) {
				outstart.x += 2 * t;
				outstart.y += 2 * t;
				instart.x -= 3 * t;
				instart.y -= 3 * t;
			} else {
				if (diff.y > diff.x) {
					outstart.x += 2 * t;
					outend.x += 2 * t;
					instart.x -= 3 * t;
					inend.x -= 3 * t;
				} else {
					outstart.y -= 2 * t;
					outend.y -= 2 * t;
					instart.y += 3 * t;
					inend.y += 3 * t;
				}
			}

		} else if (bBW == 3 || bBW == 6) {
			if (diff.y == 0 || diff.x == 0) {
				outstart.x += t;
				outstart.y += t;
			} else {
				if (diff.y > diff.x) {
					outstart.x += t;
					outend.x += t;
				} else {
					outstart.y += t;
					outend.y += t;
				}
			}
		}
		// This is the first pass, with the white pen. Case 5 falls into 6 for the outer stroke and
		// then, because it is not 6, into 4 for the line itself. Values outside 1 to 6 draw
		// nothing in either pass.
		switch (bBW) {
			case 1:
			case 3:
				/* 이중선 - 하얀색 */
				if (_Start.x == _End.x) {
					dc._MoveToEx(start.x, _Start.y, null);
					dc._LineTo(start.x, _End.y);
				} else if (_Start.y == _End.y) {
					dc._MoveToEx(_Start.x, start.y, null);
					dc._LineTo(_End.x, start.y);
				} else {
					dc._MoveToEx(start.x, start.y, null);
					dc._LineTo(end.x, end.y);
				}
				break;
			case 2:
				/* 하얀색 */
				if (_Start.x == _End.x) {
					dc._MoveToEx(instart.x, _Start.y, null);
					dc._LineTo(instart.x, _End.y);
				} else if (_Start.y == _End.y) {
					dc._MoveToEx(_Start.x, instart.y, null);
					dc._LineTo(_End.x, instart.y);
				} else {
					dc._MoveToEx(instart.x, instart.y, null);
					dc._LineTo(inend.x, inend.y);
				}
				if (_Start.x == _End.x) {
					dc._MoveToEx(start.x, _Start.y, null);
					dc._LineTo(start.x, _End.y);
				} else if (_Start.y == _End.y) {
					dc._MoveToEx(_Start.x, start.y, null);
					dc._LineTo(_End.x, start.y);
				} else {
					dc._MoveToEx(start.x, start.y, null);
					dc._LineTo(end.x, end.y);
				}
				break;
			case 5:
				/* 이중선 - 검은색 */
			case 6:
				if (_Start.x == _End.x) {
					dc._MoveToEx(outstart.x, _Start.y, null);
					dc._LineTo(outstart.x, _End.y);
				} else if (_Start.y == _End.y) {
					dc._MoveToEx(_Start.x, outstart.y, null);
					dc._LineTo(_End.x, outstart.y);
				} else {
					dc._MoveToEx(outstart.x, outstart.y, null);
					dc._LineTo(outend.x, outend.y);
				}
				if (bBW == 6)
					break;
			case 4:
				/* 검은색 */
				dc._MoveToEx(_Start.x, _Start.y, null);
				dc._LineTo(_End.x, _End.y);
				break;
		}

		RdGraphics htmp;
		// A grey pen is created by the same width rule. The object returned by this selection is
		// deleted at once, and the second pass uses the grey pen.
		if (width != 1) {
			htmp = dc._SelectObject(dc._CreatePen(6,
					(AKGlobal.kdc.F_Print) ? (width / 2) : width,
					Global.RGB(128, 128, 128)));
		} else {
			htmp = dc._SelectObject(dc._CreatePen(
					_Attribute.pen_style, width, Global.RGB(128, 128, 128)));
		}
		dc._DeleteObject(htmp);

		// This is the second pass. Case 3 falls into 2 for the outer stroke and stops there; case
		// 2 goes on to draw the line itself.
		switch (bBW) {
			case 1:
				/* 이중선 - 회색 */
				dc._MoveToEx(_Start.x, _Start.y, null);
				dc._LineTo(_End.x, _End.y);
				break;

			case 3:
				/* 이중선 - 회색 */
			case 2:
				if (_Start.x == _End.x) {
					dc._MoveToEx(outstart.x, _Start.y, null);
					dc._LineTo(outstart.x, _End.y);
				} else if (_Start.y == _End.y) {
					dc._MoveToEx(_Start.x, outstart.y, null);
					dc._LineTo(_End.x, outstart.y);
				} else {
					dc._MoveToEx(outstart.x, outstart.y, null);
					dc._LineTo(outend.x, outend.y);
				}
				if (bBW == 3)
					break;
				dc._MoveToEx(_Start.x, _Start.y, null);
				dc._LineTo(_End.x, _End.y);
				break;
			case 6:
			case 4:
				if (_Start.x == _End.x) {
					dc._MoveToEx(start.x, _Start.y, null);
					dc._LineTo(start.x, _End.y);
				} else if (_Start.y == _End.y) {
					dc._MoveToEx(_Start.x, start.y, null);
					dc._LineTo(_End.x, start.y);
				} else {
					dc._MoveToEx(start.x, start.y, null);
					dc._LineTo(end.x, end.y);
				}
				break;
			case 5:
				/* 이중선 - 검은색 */
				if (_Start.x == _End.x) {
					dc._MoveToEx(instart.x, _Start.y, null);
					dc._LineTo(instart.x, _End.y);
				} else if (_Start.y == _End.y) {
					dc._MoveToEx(_Start.x, instart.y, null);
					dc._LineTo(_End.x, instart.y);
				} else {
					dc._MoveToEx(instart.x, instart.y, null);
					dc._LineTo(inend.x, inend.y);
				}
				if (_Start.x == _End.x) {
					dc._MoveToEx(start.x, _Start.y, null);
					dc._LineTo(start.x, _End.y);
				} else if (_Start.y == _End.y) {
					dc._MoveToEx(_Start.x, start.y, null);
					dc._LineTo(_End.x, start.y);
				} else {
					dc._MoveToEx(start.x, start.y, null);
					dc._LineTo(end.x, end.y);
				}
				break;
		}

		// Restores the pen saved at the start and deletes the pen in use.
		htmp = dc._SelectObject(_Attribute.hPen, true);
		dc._DeleteObject(htmp);
		return;
	}

	/**
	 * @brief 화면에 선을 출력하는 기본 함수. 2D to HTML5는 _DrawDashLine 을 거침
	 * @param lpUpdateRect
	 *            선이 출력되는 영역의 RECT
	 */
	@Override
	protected void _Draw(RECT lpUpdateRect) {
		int penWidth = 0;

		// The black-and-white print path ignores the special border colors and _Drawopt and always
		// draws the full line.
		if (AKGlobal.kdc.F_Print && reportInfo.printInfo.isBlackWhite
				&& reportInfo.printInfo.prnColorFlag == 0) {
			_SelectAttribute();
			if (_Attribute.pen_width != 0) {
				dc._MoveToEx(_Start.x, _Start.y, null);
				dc._LineTo(_End.x, _End.y);
			}
			if (_Attribute.arrow_position != 0) {
				if (_Attribute.arrow_position == 1)
					DrawArrow(_End.x, _End.y, _Start.x, _Start.y, _Attribute);
				else if (_Attribute.arrow_position == 2)
					DrawArrow(_Start.x, _Start.y, _End.x, _End.y, _Attribute);
				else if (_Attribute.arrow_position == 3) {
					DrawArrow(_End.x, _End.y, _Start.x, _Start.y, _Attribute);
					DrawArrow(_Start.x, _Start.y, _End.x, _End.y, _Attribute);
				}
			}
			_DeleteAttribute();
		} else if (_Attribute.pen_color == Global.RGB(254, 255, 255)
				&& _Attribute.pen_width <= 1 && _Attribute.arrow_position == 0) {
			// These colors, with one channel at 254 or 253, together with width at most 1 and no
			// arrow, select border styles 1 to 6 instead of a plain line.
			_DrawBWboard(1);
		} else if (_Attribute.pen_color == Global.RGB(255, 254, 255)
				&& _Attribute.pen_width <= 1 && _Attribute.arrow_position == 0) {
			_DrawBWboard(2);
		} else if (_Attribute.pen_color == Global.RGB(255, 255, 254)
				&& _Attribute.pen_width <= 1 && _Attribute.arrow_position == 0) {
			_DrawBWboard(3);
		} else if (_Attribute.pen_color == Global.RGB(253, 255, 255)
				&& _Attribute.pen_width <= 1 && _Attribute.arrow_position == 0) {
			_DrawBWboard(4);
		} else if (_Attribute.pen_color == Global.RGB(255, 253, 255)
				&& _Attribute.pen_width <= 1 && _Attribute.arrow_position == 0) {
			_DrawBWboard(5);
		} else if (_Attribute.pen_color == Global.RGB(255, 255, 253)
				&& _Attribute.pen_width <= 1 && _Attribute.arrow_position == 0) {
			_DrawBWboard(6);
		} else {
			_SelectAttribute();
			// _Drawopt only shortens horizontal and vertical lines; a diagonal line is drawn in
			// full. With Start.y 0 and End.y 100, option 1 starts at 80 (100/5*4) and option 2
			// starts at 50.
			if (_Drawopt == 1) // 아랫줄 Draw option일때
			{
				POINT newStart = new POINT(_Start);
				if (_Start.x == _End.x)
					newStart.y += Math.abs(_End.y - _Start.y) / 5 * 4;
				else if (_Start.y == _End.y)
					newStart.x += Math.abs(_End.x - _Start.x) / 5 * 4;
				dc._MoveToEx(newStart.x, newStart.y, null);
				dc._LineTo(_End.x, _End.y);
			} else if (_Drawopt == 2) // 중심Draw option일때
			{
				POINT newStart = new POINT(_Start);
				if (_Start.x == _End.x)
					newStart.y += Math.abs(_End.y - _Start.y) / 2;
				else if (_Start.y == _End.y)
					newStart.x += Math.abs(_End.x - _Start.x) / 2;
				dc._MoveToEx(newStart.x, newStart.y, null);
				dc._LineTo(_End.x, _End.y);
			} else if ((reportInfo.exportInfo.writingFormat != 2)
					&& ((_Attribute.pen_width > 1)
							&& (_Attribute.pen_style == 2
									|| _Attribute.pen_style == 3
									|| _Attribute.pen_style == 4 || _Attribute.pen_style == 1))
					&& reportInfo.exportInfo.writingFormat != 4) {
				/* 두께가 있는 파선/점선은 패턴을 직접 그림 */
				_DrawDashLine();
			} else {
				if (_Attribute.pen_width != 0) {
					// Style 9 with width 1 draws a light grey stroke 7 units above or left of the
					// line and a grey stroke on it, each with its own pen. Any other width changes
					// the attribute to style 0 for good and selects the pen again.
					if (_Attribute.pen_style == 9){ /* virtual line */
						if(_Attribute.pen_width == 1){
							if (_Start.x != _End.x) {/* virtual horz line */
								_Attribute.hPen = dc
										._SelectObject(dc._CreatePen(0,1,
												Global.RGB(192, 192, 192)));
								dc._MoveToEx(_Start.x, _Start.y - 7, null);
								dc._LineTo(_End.x, _End.y - 7);
								RdGraphics htmp = dc._SelectObject(_Attribute.hPen, true);
								dc._DeleteObject(htmp);
								_Attribute.hPen = dc
										._SelectObject(dc._CreatePen(
												0, 1, Global.RGB(128, 128, 128)));
								dc._MoveToEx(_Start.x, _Start.y, null);
								dc._LineTo(_End.x, _End.y);
								htmp = dc._SelectObject(_Attribute.hPen, true);
								dc._DeleteObject(htmp);
							} else {/* virtual vert line */
								_Attribute.hPen = dc
										._SelectObject(dc._CreatePen(0,1,
												Global.RGB(192, 192, 192)));
								dc._MoveToEx(_Start.x - 7, _Start.y, null);
								dc._LineTo(_End.x - 7, _End.y);
								RdGraphics htmp = dc._SelectObject(_Attribute.hPen, true);
								dc._DeleteObject(htmp);
								_Attribute.hPen = dc
										._SelectObject(dc._CreatePen(0,1,
												Global.RGB(128, 128, 128)));
								dc._MoveToEx(_Start.x, _Start.y, null);
								dc._LineTo(_End.x, _End.y);
								htmp = dc._SelectObject(_Attribute.hPen, true);
								dc._DeleteObject(htmp);
							}
						}else{
							_Attribute.pen_style = 0;
							_SelectAttribute();
							dc._MoveToEx(_Start.x, _Start.y, null);
							dc._LineTo(_End.x, _End.y);
						}
					} else if (reportInfo.exportInfo.writingFormat == 4
							&& (_Attribute.pen_style == 4 || _Attribute.pen_style == 3
									|| _Attribute.pen_style == 1 || _Attribute.pen_style == 2)) {
						// In format 4, dashed styles reach _DrawDashLine at any width. In other
						// formats, except format 2, only widths above 1 do, through the branch
						// above.
						_DrawDashLine();
					} else if (_Attribute.pen_style == 7) { /* 평행선 두 개로 출력 */
						// Style 7 draws two strokes 14 units to either side, offset across
						// whichever axis the line spans less. A mostly horizontal line gets
						// strokes at y-14 and y+14.
						penWidth = 14;

						int yw = Math.abs(_End.y - _Start.y);
						int xw = Math.abs(_End.x - _Start.x);
						if (yw <= xw) {
							dc._MoveToEx(_Start.x, _Start.y - penWidth, null);
							dc._LineTo(_End.x, _End.y - penWidth);
							dc._MoveToEx(_Start.x, _Start.y + penWidth, null);
							dc._LineTo(_End.x, _End.y + penWidth);
						} else {
							dc._MoveToEx(_Start.x - penWidth, _Start.y, null);
							dc._LineTo(_End.x - penWidth, _End.y);
							dc._MoveToEx(_Start.x + penWidth, _Start.y, null);
							dc._LineTo(_End.x + penWidth, _End.y);
						}
					} else {
						dc._MoveToEx(_Start.x, _Start.y, null);
						dc._LineTo(_End.x, _End.y);
					}
				}
			}
			if (_Attribute.arrow_position != 0) {
				if (_Attribute.arrow_position == 1)
					DrawArrow(_End.x, _End.y, _Start.x, _Start.y, _Attribute);
				else if (_Attribute.arrow_position == 2)
					DrawArrow(_Start.x, _Start.y, _End.x, _End.y, _Attribute);
				else if (_Attribute.arrow_position == 3) {
					DrawArrow(_End.x, _End.y, _Start.x, _Start.y, _Attribute);
					DrawArrow(_Start.x, _Start.y, _End.x, _End.y, _Attribute);
				}
			}
			_DeleteAttribute();
		}
	}

	/**
	 * @brief 복제본이 있으면 복제본을, 없으면 현재 선을 외곽선으로 그림
	 */
	@Override
	public void _OutDraw() {
		// During an edit the duplicate is drawn instead of this line.
		if (_Duplicate != null) {
			_Duplicate._OutDraw();
			return;
		}

		dc._MoveToEx(_Start.x, _Start.y, null);
		dc._LineTo(_End.x, _End.y);

    }
        
    /**
     * @brief 현재 객체를 복제하고 복제본은 수정됨 옵션이 됨.
     * 현재 객체를 자신의 KGLine 멤버변수 생성(normal, modify) 및 참조
     * @param Flag 복제본에 수정됨 플래그 진위여부 값
     */
	@Override
	public void _DuplicateObject(byte Flag) {
		/* MouseEvent 인 경우, 복사본에서 수정하고자 할 때... */
		_Duplicate = new KGLine((byte) 1, _Start.x, _Start.y, _End.x, _End.y,
				reportGenerator);

		// The duplicate gets its own RECT and POINT objects, so dragging it leaves this line
		// unchanged until _EndOperation.
		KGLineMember tmpmem = new KGLineMember();
		tmpmem.ObjRect = new RECT(_ObjRect);
		tmpmem.Start = new POINT(_Start);
		tmpmem.End = new POINT(_End);
		_Duplicate._PutMember(tmpmem);
		// The mark flag is set on both lines only when Flag is 1; otherwise neither changes.
		if (Flag == 1)
			_MarkFlag = _Duplicate._MarkFlag = Flag;
	}

    /**
     * @brief 현재 객체의 멤버변수를 읽기 위한 객체의 멤버변수 참조
     * @param _tmpmem KGLine의 멤버변수를 참조할 객체
     */
	@Override
	public void _GetMember(Object _tmpmem) {
		KGLineMember tmpmem = (KGLineMember) _tmpmem;
		tmpmem.ObjRect = new RECT(_ObjRect);
		tmpmem.Start = new POINT(_Start);
		tmpmem.End = new POINT(_End);
	}

    /**
     * @brief 현재 객체의 멤버변수에 복사하기 위한 객체의 멤버변수 참조
     * @param _tmpmem _Start, _End, _ObjRect에 복사하기 위한 멤버변수를 참조할 객체
     */
	@Override
	public void _PutMember(Object _tmpmem) {
		KGLineMember tmpmem = (KGLineMember) _tmpmem;
		_ObjRect = new RECT(tmpmem.ObjRect);
		_Start = new POINT(tmpmem.Start);
		_End = new POINT(tmpmem.End);
	}

    /**
     * @brief 속성 변경에 대한 종류를 Switch 조건문으로 구분하여 속성을 설정하고, 속성변경여부 반환 
	 * @param	Op	속성변경 상수값
	 * @return	IsChange 속성 변경 유무
	 */
	@Override
	public boolean _AttrChange(int Op) {
		boolean IsChange = false;
		KAttrPen attr = AKGlobal._GetAttrPen();

		switch (Op) {
			case 1: /* AT_PENSTYLE */
				if (_Attribute.pen_style != attr.pen_style) {
					_Attribute.pen_style = attr.pen_style;
					IsChange = true;
				}
				break;
	
			case 2: /* AT_PENWIDTH */
				if (_Attribute.pen_width != attr.pen_width) {
					_Attribute.pen_width = attr.pen_width;
					IsChange = true;
				}
				break;
	
			case 3: /* AT_PENCOLOR */
				if (_Attribute.pen_color != attr.pen_color) {
					_Attribute.pen_color = attr.pen_color;
					IsChange = true;
				}
				break;
	
			case 8: /* AT_ARROWPOSITION */
				if (_Attribute.arrow_position != attr.arrow_position) {
					_Attribute.arrow_position = attr.arrow_position;
					IsChange = true;
				}
				break;
	
			case 7: /* AT_ARROWSTYLE */
				if (_Attribute.arrow_style != attr.arrow_style) {
					_Attribute.arrow_style = attr.arrow_style;
					IsChange = true;
				}
				break;
	
			// These three codes leave the line unchanged and report no change.
			case 4: /* AT_DBLLINESIZE */
			case 5: /* AT_DBLLINECOLOR */
			case 6: /* AT_DBLLINECHOICE */
				break;
	
			default:
				/*
				 * _Attribute에 정의된 속성이 아닌 경우, 나중에 Undo 시 처리를 쉽게 하기위해서(주로
				 * 생성/삭제 Operation 시)
				 */
				_Attribute = attr;
				// Returns false even though the whole attribute was just replaced by the object
				// from _GetAttrPen.
				return false;
		}

		return IsChange;
	}

    /**
     * @brief 이동할 거리 만큼 라인의 상, 하, 좌표를 이동
     * @param Distance 거리
     */
	@Override
	public void _MovePosition(POINT Distance) {
		_Start.x += Distance.x; // Start, End 좌표 이동
		_End.x += Distance.x;
		_Start.y += Distance.y;
		_End.y += Distance.y;
		super._MovePosition(Distance);
	}

    /**
     * @brief 출력 영역에 대한 라인의 상, 하, 좌우 좌표 설정
     * @param	rect 출력 영역 RECT 자료형
     */    
	@Override
	public void _SetPosition(RECT rect) {
		RECT Rect = new RECT(rect); // Rect에 rect 값 넣어줌
		POINT pt = new POINT();
		// pt is how far the new top-left lies from the current one. The box is first built at the
		// current top-left with the new size, then everything is moved by pt. For line
		// (0,0)-(100,10) and rect (20,5,70,25): pt is (20,5), the box is (0,0,50,20) and End
		// becomes (50,20); after the move Start is (20,5) and End is (70,25).
		pt.x = Rect.left - this._ObjRect.left;
		pt.y = Rect.top - this._ObjRect.top;
		Rect.left -= pt.x;
		Rect.right -= pt.x;
		Rect.top -= pt.y;
		Rect.bottom -= pt.y;

		// Only the end with the larger coordinate moves, to the right or bottom edge; the other
		// end already lies on the left or top edge.
		if (_Start.x > _End.x)
			_Start.x = Rect.right;
		else
			_End.x = Rect.right;
		if (_Start.y > _End.y)
			_Start.y = Rect.bottom;
		else
			_End.y = Rect.bottom; // left,top은 이동만 하니까 해줄 필요 없음

		this._ObjRect = new RECT(Rect); // 설정한 Rect로 일치시킴.

		super._MovePosition(pt);

		_Start.x += pt.x;
		_Start.y += pt.y; // Start.x, Start.y 좌표 이동 (ObjRect의
		_End.x += pt.x; // left,top 이 이동할때 Start/End가 안 움직여서 넣음)
		_End.y += pt.y;
	}

    /**
     * @brief 입력 받은 메시지내에 LPHi와 LPLo로 구성된 좌표가 현재 객체의 좌표영역 안에서 존재하는지 반환
     * @param Msg 입력 메시지 구조체
     * @return 입력받은 좌표가 현재 객체의 좌표영역 안에 존재하면 true, 아니면 false 반환
     */    
	@Override
	public boolean _IsIn(TMessage Msg) {
		int mx = Msg.LPLo; // Mouse point를 구한다
		int my = Msg.LPHi;

		// The hit area is the bounding box grown by 48 on each side.
		int tx1 = Global.intMIN(_Start.x, _End.x) - 48; // 시작/끝 좌표의 min, max x
		int tx2 = Global.intMAX(_Start.x, _End.x) + 48;
		int ty1 = Global.intMIN(_Start.y, _End.y) - 48; // 시작/끝 좌표의 min, max y
		int ty2 = Global.intMAX(_Start.y, _End.y) + 48;

		if (mx >= tx1 && mx <= tx2 && my >= ty1 && my <= ty2) { // 우선 Rect 범위 검사

			// Axis-aligned lines need only the box test. Returning here also keeps the slope below
			// from dividing by zero.
			if (_Start.x == _End.x || _Start.y == _End.y)
				return true; // 수직/수평 직선이면 오차를 더한 Rect 안에 있는 것만 체크해도 된다.
			double a = (double) (_End.y - _Start.y)
					/ (double) (_End.x - _Start.x); // 기울기
			double b = (double) (_Start.y) - a * (double) (_Start.x); // 절편

			// 직선 ax - y + b = 0 과 점(mx, my) 의 거리 계산
			double distance = Math.abs(a * mx - my + b) / Math
					.sqrt(a * a + 1.0);

			// The distance is truncated, so anything below 49 counts as a hit. On the line
			// (0,0)-(200,200), the point (100,160) is 60/√2 ≈ 42.4 away and hits.
			if ((int) distance <= 48)
				return true;

		}

		return false;
	}

    /**
     * @brief 현재 입력받은 메시지와 버튼 동작에 대한 처리
     * @param Msg 입력 메시지 구조체
     * @return true or false 반환
     * <p>
     * @see KObject::_SetMouse 
     */
	@Override
	public boolean _SetMouse(TMessage Msg) {
		return super._SetMouse(Msg);
	}

    /**
     * @brief 현재 입력받은 메시지와 버튼 동작과 _Start,_End 좌표의 위치에 따른 동작 처리
     * @param Msg 입력 메시지 구조체
     * @return eOpState = 정수 값
     * <p>
     * <ul>                 
     * <li>_Duplicate가 참조된 경우, 복제본의 _SetOperation 결과를 반환
     * <li>Msg의 버튼 동작과 좌표값에 따라 MarkPosition값과 Mark를 설정,<br> 
     *     eOpState값 적용여부
     * </ul>
     */
	@Override
	public int _SetOperation(TMessage Msg) {
		int mx, my;
		if (_Duplicate != null)
			return _Duplicate._SetOperation(Msg);

		int rtnval = 0;
		mx = Msg.LPLo;
		my = Msg.LPHi;

		// Only a marked line reacts. Otherwise 0 is returned and _MyOpState is left as it was.
		if (_IsIn(Msg) && _MarkFlag == 1) {
			// Start is tested first, so when both ends lie within 48 of the point, as on a short
			// line, the start is picked.
			if (mx >= _Start.x - 48 && mx <= _Start.x + 48
					&& my >= _Start.y - 48 && my <= _Start.y + 48) { 
				/* 시작지점을 이동하려면 */
				_MarkPosition = 1; /* 1 : Start, 2: End */
				Msg.LPLo = _Start.x; /* 그 지점으로부터의 좌표 차이를 구하기 위해 */
				Msg.LPHi = _Start.y;
				_MyOpState = 6;
				rtnval = 6;
			} else if (mx >= _End.x - 48 && mx <= _End.x + 48
					&& my >= _End.y - 48 && my <= _End.y + 48) {
				/* 끝지점을 이동하려면 */
				_MarkPosition = 2; /* 1 : Start, 2: End */
				Msg.LPLo = _End.x;
				Msg.LPHi = _End.y;
				_MyOpState = 6;
				rtnval = 6;
			} else {
				// A hit anywhere else on the line moves the whole line.
				_MyOpState = 2; /* Move-Only */
				rtnval = 2;
			}
		}
		return rtnval;
	}

    /**
     * @brief 마우스의 동작에 따른 좌표 이동
     * <ul>
     * <li>_Duplicate가 참조된 경우, MoveMouse매개변수 값 전달
     * <li>_MyOpState값에 따라 좌표 이동
     * <li>오브젝트의 크기설정
     * </ul>                 
     * @param Msg 입력 메시지 구조체
     * <p>
     * @see KGLine::_Start
     * @see KGLine::_End
     * @see KGLine::_ObjRect
     * @see KGLine::_Duplicate
     */
	@Override
	public void _MoveMouse(TMessage Msg) {
		if (_Duplicate != null) {
			_Duplicate._MoveMouse(Msg);
			return;
		}

		// Here LPLo and LPHi are offsets added to the points, not positions.
		switch (_MyOpState) {
			case 2: // 선택된 범위 전체를 이동
				_Start.x += Msg.LPLo;
				_End.x += Msg.LPLo;
				_Start.y += Msg.LPHi;
				_End.y += Msg.LPHi;
				break;
	
			case 3: // 수평 이동
				_Start.x += Msg.LPLo;
				_End.x += Msg.LPLo;
				break;
	
			case 4: // 수직 이동
				_Start.y += Msg.LPHi;
				_End.y += Msg.LPHi;
				break;
	
			// Only the end chosen by _MarkPosition moves; any other mark value leaves both points
			// as they are.
			case 6: // Corner 선택해서 끌 때
				switch (_MarkPosition) {
					case 1:
						_Start.x += Msg.LPLo;
						_Start.y += Msg.LPHi;
						break;
					case 2:
						_End.x += Msg.LPLo;
						_End.y += Msg.LPHi;
						break;
				}
				break;
	
			case 7: // 선택한 끝점의 x 좌표만 이동
				if (_MarkPosition == 1)
					_Start.x += Msg.LPLo;
				else if (_MarkPosition == 2)
					_End.x += Msg.LPLo;
				break;
			case 8: // 선택한 끝점의 y 좌표만 이동
				if (_MarkPosition == 1)
					_Start.y += Msg.LPHi;
				else if (_MarkPosition == 2)
					_End.y += Msg.LPHi;
				break;
	
			default:
				break;
		}

		_ObjRect.left = Global.intMIN(_Start.x, _End.x); // 이동이 끝났으면 맞춰줌
		_ObjRect.right = Global.intMAX(_Start.x, _End.x);
		_ObjRect.top = Global.intMIN(_Start.y, _End.y);
		_ObjRect.bottom = Global.intMAX(_Start.y, _End.y);
	}

    /**                 
     * @brief 작업 취소: 현재 좌표를 복제본에 다시 설정
     * <p>
     * @see KGLine::_Start
     * @see KGLine::_End
     * @see KGLine::_ObjRect
     * @see KGLineMember 
     * 
     */
	@Override
	public void _CancelOperation() {
		_SetOpState((byte) 1);

		KGLineMember tmpmem = new KGLineMember();
		KGLineMember oldtmp = new KGLineMember();

		tmpmem.ObjRect = new RECT(this._ObjRect);
		tmpmem.Start = new POINT(this._Start);
		tmpmem.End = new POINT(this._End);

		// This line's points are written over the duplicate, which drops the edits made to it.
		this._Duplicate._GetMember(oldtmp);
		this._Duplicate._PutMember(tmpmem);
	}


    /**
     * @brief 복제본의 좌표를 현재 객체에 반영하고 작업을 마침
     * @return	eOpState 값 참조
     */
	@Override
	public int _EndOperation() {
		KGLineMember tmpmem = new KGLineMember();
		// _Duplicate must be set here; its points replace this line's points.
		this._Duplicate._GetMember(tmpmem);
		_ObjRect = new RECT(tmpmem.ObjRect);
		_Start = new POINT(tmpmem.Start);
		_End = new POINT(tmpmem.End);

		// A line that collapsed to a single point is grown to a 42 by 42 diagonal:
		// (100,100)-(100,100) becomes (100,100)-(142,142).
		if (_ObjRect.left == _ObjRect.right && _ObjRect.top == _ObjRect.bottom) {
			_ObjRect.right += 42;
			_ObjRect.bottom += 42;
			_End.x += 42;
			_End.y += 42;
		}

		_SetOpState((byte) 1);
		// The duplicate is kept while the line stays marked, so later moves still go to it.
		if (_MarkFlag != 1 && _Duplicate != null)
			_Duplicate = null;
		return 1;
	}

    /**
     * @brief KAttribute 내부변수 참조
     * @param Cmd 명령행의 인자
     * @param Msg 입력 메시지 구조체
     * @return 실행하고자 하는 CMD 실행
     * @throws Exception 
	 * @throws InstantiationException 
	 * @throws NoSuchFieldException 
	 * @throws IllegalAccessException 
	 * @throws IOException 
	 * @throws CloneNotSupportedException 
     */
	@Override
	public int _ExeMsg(int Cmd, TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
    	switch (Cmd) {
    	case 1101:
    		KAttribute Attr = AKGlobal._GetAttribute();

			// Each field is merged into the shared attribute. 254 (-2 for color) means no earlier
			// value, so this line's value is taken. A different earlier value becomes 255 or -1;
			// note that (byte) 255 is -1. Two lines with widths 2 and 3 leave -1.
			if (Attr.pen_style == 254)
				Attr.pen_style = _Attribute.pen_style;
			else if (Attr.pen_style != _Attribute.pen_style)
				Attr.pen_style = (byte) 255;
			if (Attr.pen_width == 254)
				Attr.pen_width = _Attribute.pen_width;
			else if (Attr.pen_width != _Attribute.pen_width)
				Attr.pen_width = -1;
			if (Attr.pen_color == -2)
				Attr.pen_color = _Attribute.pen_color;
			else if (Attr.pen_color != _Attribute.pen_color)
				Attr.pen_color = -1;

			if (Attr.arrow_position == 254)
				Attr.arrow_position = _Attribute.arrow_position;
			else if (Attr.arrow_position != _Attribute.arrow_position)
				Attr.arrow_position = -1;
			if (Attr.arrow_style == 254)
				Attr.arrow_style = _Attribute.arrow_style;
			else if (Attr.arrow_style != _Attribute.arrow_style)
				Attr.arrow_style = -1;

			// The merged values are stored before the command reports that it was handled.
			AKGlobal._PutAttribute(Attr);
			return 1;

    	default:
			break;
    	}

    	return super._ExeMsg(Cmd, Msg);
    }

    /**
     * @brief 멤버 변수의 복제본에 _MarkFlag가 설정되어 있으면 복제본 표시
     * @return 복제본 객체
     * @throws CloneNotSupportedException 
     * @see KGLine::_DuplicateObject
     * @see KGLine::_MarkFlag
     */
	@Override
	public KObject _UndoObject() throws CloneNotSupportedException {
		KGLine Undo = clone(); // 현재 객체를 복제한다.
		// A marked copy gets a new duplicate built from its own points instead of the one taken
		// over from this line.
		if (_MarkFlag == 1) {
			Undo._Duplicate = null;
			Undo._DuplicateObject((byte) 1);
		}

		return Undo;
	}

    /**
     * @brief Mml Line Attribute 값 변경
     * @throws CloneNotSupportedException 
     */
	@Override
	public void changeHashMmlLineAttr() throws CloneNotSupportedException {
		// Only the main and down pens are registered; the up pen is not.
		super.changeHashMmlLineAttr(_Attribute);
		super.changeHashMmlLineAttr(_AttributeDown);
	}

    /**
     * @brief Mml파일에 작성하기 위한 태그 구성
     * @param writer MmlWriter 참조
     * @param objAttr OBJ태그의 속성
     * @throws Exception 예외처리 Exception 객체
     */
	@Override
	public void writeMml(MmlWriter writer, String objAttr) throws Exception {
		// This is the same no-line test as in _SelectAttribute: nothing is written for style 5,
		// style 8 or width 0.
		if (_Attribute.pen_style == 5 || _Attribute.pen_style == 8
				|| _Attribute.pen_width == 0) {
			; /* no write mml */
		} else {
			/* LN */
			writer.writeStartTag("LN", false);
			// write hyperlink
			String hyperlinkStr = getMmlHyperlinkAttr(writer);
			if (hyperlinkStr != null && hyperlinkStr.length() > 0) {
				writer.write(hyperlinkStr);
			}

			// write obj up or down
			if (objAttr != null && objAttr.length() > 0) {
				writer.write(objAttr);
			} // end if

			// The start is shifted as in _Draw, so the output matches the screen.
			if (_Drawopt == 1) // 아랫줄 Draw option일때
			{
				POINT newStart = new POINT(_Start);
				if (_Start.x == _End.x)
					newStart.y += Math.abs(_End.y - _Start.y) / 5 * 4;
				else if (_Start.y == _End.y)
					newStart.x += Math.abs(_End.x - _Start.x) / 5 * 4;
				writer.writeAttribute("sx", newStart.x);
				writer.writeAttribute("sy", newStart.y);
			} else if (_Drawopt == 2) // 중심Draw option일때
			{
				POINT newStart = new POINT(_Start);
				if (_Start.x == _End.x)
					newStart.y += Math.abs(_End.y - _Start.y) / 2;
				else if (_Start.y == _End.y)
					newStart.x += Math.abs(_End.x - _Start.x) / 2;
				writer.writeAttribute("sx", newStart.x);
				writer.writeAttribute("sy", newStart.y);
			} else {
				writer.writeAttribute("sx", _Start.x);
				writer.writeAttribute("sy", _Start.y);
			}
			writer.writeAttribute("ex", _End.x);
			writer.writeAttribute("ey", _End.y);
			// write line attribute
			super.writeMmlLineAttr(writer, _Attribute);
			writer.write("/>");
		}
	}

    /**
     * @brief 현재 객체를 MRD 형식으로 스트림에 저장
     * @param os 파일에 기록할 스트림 저장
     * @throws InstantiationException 
     * @throws NoSuchFieldException 
     * @throws IllegalAccessException 
     * @throws IOException 
     */
	@Override
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException {
		os.putB(S_GLINE);
		os.PutChar('{');
		super._SaveYou(os);

		// The four points are written comma-separated, the form the stream reader splits.
		os.putB(S_START);
		os.PutChar('{');
		os.putSB(_Start.x);
		os.PutChar(',');
		os.putSB(_Start.y);
		os.PutChar(',');
		os.putSB(_End.x);
		os.PutChar(',');
		os.putSB(_End.y);
		os.PutChar('}');

		// Each value is written only when it differs from the constructor default (style 0, width
		// 2, color 0, no arrow). A reader must start from those same defaults.
		if (_Attribute.pen_style != 0)
			os.putToken(S_PENSTYLE, _Attribute.pen_style);
		if (_Attribute.pen_width != 2)
			os.putToken(S_PENWIDTH, _Attribute.pen_width);
		if (_Attribute.pen_color != 0)
			os.putToken(S_PENCOLOR, _Attribute.pen_color);
		if (_Attribute.arrow_style != 0)
			os.putToken(S_ARROWSTYLE, _Attribute.arrow_style);
		if (_Attribute.arrow_position != 0)
			os.putToken(S_ARROWPOSITION, _Attribute.arrow_position);
		// Down-pen values and _Drawopt are saved only when _YourName() is 1 or 2.
		if (_YourName() == 1 || _YourName() == 2) {
			if (_AttributeDown.pen_style != 0)
				os.putToken(S_PENSTYLEDOWN, _AttributeDown.pen_style);
			if (_AttributeDown.pen_width != 2)
				os.putToken(S_PENWIDTHDOWN, _AttributeDown.pen_width);
			if (_AttributeDown.pen_color != 0)
				os.putToken(S_PENCOLORDOWN, _AttributeDown.pen_color);
			if (_Drawopt != 0)
				os.putToken(S_DRAWOPT, _Drawopt);
		}

		os.PutChar('}');
		return;
	} /* _SaveYou */

    /**
     * @brief MRD 스트림에서 토큰을 읽어 현재 객체의 멤버변수를 복원
     * @param is 파일 읽기를 위한 input stream
     * @throws Exception 
     * @throws CloneNotSupportedException 
     * @throws InstantiationException 
     * @throws NoSuchFieldException 
     * @throws IllegalAccessException 
     * @throws IOException 
     */
	@Override
	public void _RestoreYou(DohStreamBuf is) throws IOException,
			IllegalAccessException, NoSuchFieldException,
			InstantiationException, CloneNotSupportedException, Exception {

		MrdHeader h = new MrdHeader();
		while (Global._Skip(is)) {
			Global._GetHeader(is, h);
			int type = h.getHashType();
			int len = h.getSize();
			// A header type of 0 stops reading. Values read so far are kept, and the bounds below
			// are still rebuilt.
			if (type == 0) /* 엉뚱한 파일 */
				break;

			switch (type) {
				case 2515:
					super._RestoreYou(is);
					break;
				case 2657: /* 시작/끝 좌표 "sx,sy,ex,ey" */
					MrdToken t1 = Global._GetToken(is, false, len);
					byte[] b1 = t1.getData();

					int i = 0, j = 0;
					int k = b1.length;
					// Each coordinate is copied into this 10-byte buffer, so no field may be
					// longer than 10 bytes. The buffer is reused for all four fields and is never
					// fully cleared between them.
					byte[] buf = new byte[10];

					while (i < k && b1[i] != ',')
						buf[j++] = b1[i++];
					// The buffer is still all zeros at this point, so ending the first field at j
					// is enough.
					buf[j] = 0;
					j = 0;
					i++;
					_Start.x = Integer.parseInt(new String(buf, Global
							.getCharset("ISO-8859-1")).trim());

					while (i < k && b1[i] != ',')
						buf[j++] = b1[i++];
					// Zero the rest of the buffer so that digits left over from a longer earlier
					// field are dropped. For "1200,35" the second pass writes "35" over "12" and
					// zeroes the leftover "00", which gives 35 and not 3500. The zero bytes are
					// then removed by trim, which strips every character up to the space
					// character.
					for (; j < 10; j++)
						buf[j] = 0;
					j = 0;
					i++;
					_Start.y = Integer.parseInt(new String(buf, Global
							.getCharset("ISO-8859-1")).trim());

					while (i < k && b1[i] != ',')
						buf[j++] = b1[i++];
					for (; j < 10; j++)
						buf[j] = 0;
					j = 0;
					i++;
					_End.x = Integer.parseInt(new String(buf, Global
							.getCharset("ISO-8859-1")).trim());

					// The last field ends at a zero byte or at the end of the token data, not at a
					// comma.
					while (i < k && b1[i] != '\0')
						buf[j++] = b1[i++];
					for (; j < 10; j++)
						buf[j] = 0;
					_End.y = Integer.parseInt(new String(buf, Global
							.getCharset("ISO-8859-1")).trim());

					// With flag 0x200, both points are shifted by the same amount, so the line
					// keeps its length. "-= 50 - w" is the same as "+= w - 50". With
					// originUserWidth 100 and originUserHeight 200, an originGaroSero of 2 adds
					// 150 to x and 150 to y; any other value adds 50 to x and 250 to y.
					if ((reportInfo.commonFlag & 0x200) > 0) {
						if (reportInfo.printInfo.originGaroSero == 2)
						{
							_Start.x += 50 + reportInfo.originUserWidth;
							_End.x += 50 + reportInfo.originUserWidth;
							_Start.y -= 50 - reportInfo.originUserHeight;
							_End.y -= 50 - reportInfo.originUserHeight;
						} else {
							_Start.x -= 50 - reportInfo.originUserWidth;
							_End.x -= 50 - reportInfo.originUserWidth;
							_Start.y += 50 + reportInfo.originUserHeight;
							_End.y += 50 + reportInfo.originUserHeight;
						}
					}
					break;

				case 2563: /* pen style */
					MrdToken t3 = Global._GetToken(is, false, len);
					_Attribute.pen_style = (byte) t3.getInt();
					// The up pen mirrors every main pen value read from the stream. Only the down
					// pen has its own tokens.
					_AttributeUp.pen_style = _Attribute.pen_style;
					if (_AttributeUp.pen_style == -1)
						_AttributeUp.pen_style = _Attribute.pen_style = 0;
					break;
				case 2567: /* pen width */
					MrdToken t4 = Global._GetToken(is, false, len);
					_Attribute.pen_width = (byte) t4.getInt();
					// 21 and 35 equal 14*w-7 for w=2 and w=3, so they are read back as 2 and 3. A
					// width of 0 also switches the style to 5, and _SelectAttribute and writeMml
					// handle style 5 the same way as a zero width.
					if (_Attribute.pen_width == (byte) 254
							|| _Attribute.pen_width == -1)
						_Attribute.pen_width = 2;
					else if (_Attribute.pen_width == 21)
						_Attribute.pen_width = 2;
					else if (_Attribute.pen_width == 35)
						_Attribute.pen_width = 3;
					else if (_Attribute.pen_width == 0)
						_AttributeUp.pen_style = _Attribute.pen_style = 5; /*
																			 * no
																			 * line
																			 */
					_AttributeUp.pen_width = _Attribute.pen_width;
					break;
				case 2547: /* pen color */
					MrdToken t5 = Global._GetToken(is, false, len);
					_Attribute.pen_color = (int) t5.getLong();
					// A color read as Integer.MAX_VALUE is stored as 0, the constructor default.
					if (_Attribute.pen_color == Integer.MAX_VALUE)
						_Attribute.pen_color = 0;
					_AttributeUp.pen_color = _Attribute.pen_color;
					break;
				case 2098: /* arrow style */
					MrdToken t11 = Global._GetToken(is, false, len);
					_Attribute.arrow_style = (byte) t11.getInt();
					_AttributeUp.arrow_style = _Attribute.arrow_style;
					break;
				case 2095: /* arrow position */
					MrdToken t12 = Global._GetToken(is, false, len);
					_Attribute.arrow_position = (byte) t12.getInt();
					_AttributeUp.arrow_position = _Attribute.arrow_position;
					break;
				case 2191: /* down pen style */
					MrdToken t13 = Global._GetToken(is, false, len);
					_AttributeDown.pen_style = (byte) t13.getInt();
					if (_AttributeDown.pen_style == -1)
						_AttributeDown.pen_style = 0;
					break;
				case 2195: /* down pen width */
					MrdToken t14 = Global._GetToken(is, false, len);
					_AttributeDown.pen_width = (byte) t14.getInt();
					if (_AttributeDown.pen_width == (byte) 254
							|| _AttributeDown.pen_width == -1)
						_AttributeDown.pen_width = 2;
					else if (_AttributeDown.pen_width == 21)
						_AttributeDown.pen_width = 2;
					else if (_AttributeDown.pen_width == 35)
						_AttributeDown.pen_width = 3;
					else if (_AttributeDown.pen_width == 0)
						_AttributeDown.pen_style = 5;
					break;
				case 2175: /* down pen color */
					MrdToken t15 = Global._GetToken(is, false, len);
					// A failure here is reported through the logger and leaves the previous down
					// color. Reading continues with the next token.
					try {
						_AttributeDown.pen_color = (int) t15.getLong();
					} catch (Exception e) {
						CxLogger.getInstance().MessageBoxRD(e.toString(), null,
								32, e);
					}
					break;
				case 2184: /* draw option */
					MrdToken t9 = Global._GetToken(is, false, len);
					_Drawopt = (byte) t9.getInt();
					break;
				default:
					// Unknown tokens are read with the skip flag set, so the next header starts
					// where it should.
					Global._GetToken(is, true, len);
					break;
			}
		}
		// The bounds are always rebuilt from the points after reading, because both the coordinate
		// token and the 0x200 shift change the points.
		_ObjRect.left = Global.intMIN(_Start.x, _End.x);
		_ObjRect.top = Global.intMIN(_Start.y, _End.y);
		_ObjRect.right = Global.intMAX(_Start.x, _End.x);
		_ObjRect.bottom = Global.intMAX(_Start.y, _End.y);
	}

    /**
     * @brief MRRML 문서의 노드 속성을 읽어 현재 객체의 멤버변수를 복원
     * @param pDOMTree DOM 형식의 트리 구조를 지닌 객체
     * @param pPEle 현재 객체에 해당하는 XML Element
     * @throws Exception
     *             예외처리 Exception 객체
     */
	@Override
	public void _RestoreYou(XMLQueryAttr pDOMTree, Element pPEle)
			throws Exception {
		short nWidthPercentage = -1;
		// 각각의 Element가 가지고 있는 속성을 가져오기 위한 코드
		ArrayList<Node> arryNodesEle = pDOMTree.selectNodes(pPEle, "*");
		ArrayList<Node> arryNodesAttr = pDOMTree.selectNodes(pPEle, "@*");
		// Without both node lists nothing is read, and the points and bounds keep their earlier
		// values.
		if (arryNodesEle == null || arryNodesAttr == null) {
			return;
		}
		Node pNode;
		String bstr, vVar;

		// 모든 속성을 검사하여 노드를 읽어온다.
		int size = arryNodesAttr.size();
		for (int i = 0; i < size; i++) {
			pNode = arryNodesAttr.get(i);
			bstr = pNode.getNodeName();
			vVar = pNode.getNodeValue();
			if (bstr.equals("StartX")) {
				this._Start.x = Integer.valueOf(vVar).intValue();
			} else if (bstr.equals("StartY")) {
				this._Start.y = Integer.valueOf(vVar).intValue();
			} else if (bstr.equals("EndX")) {
				this._End.x = Integer.valueOf(vVar).intValue();
			} else if (bstr.equals("EndY")) {
				this._End.y = Integer.valueOf(vVar).intValue();
			} else if (bstr.equals("PenStyle")) {
				this._Attribute.pen_style = Byte.valueOf(vVar).byteValue();
			} else if (bstr.equals("PenWidth")) {
				this._Attribute.pen_width = Byte.valueOf(vVar).byteValue();
				// The 21 and 35 mapping matches the stream reader.
				if (_Attribute.pen_width == 254 || _Attribute.pen_width == 255) {
					_Attribute.pen_width = 2;
				} else if (_Attribute.pen_width == 21) {
					_Attribute.pen_width = 2;
				} else if (_Attribute.pen_width == 35) {
					_Attribute.pen_width = 3;
				} // if
			} else if (bstr.equals("PenColor")) {
				this._Attribute.pen_color = Global._RGBFromString(vVar);
			} else if (bstr.equals("ArrowStyle")) {
				this._Attribute.arrow_style = Byte.valueOf(vVar).byteValue();
			} else if (bstr.equals("ArrowPosition")) {
				this._Attribute.arrow_position = Byte.valueOf(vVar)
						.byteValue();
			} else if (bstr.equals("PenStyleDown")) {
				this._AttributeDown.pen_style = Byte.valueOf(vVar)
						.byteValue();
			} else if (bstr.equals("PenWidthDown")) {
				this._AttributeDown.pen_width = Byte.valueOf(vVar)
						.byteValue();
				if (_AttributeDown.pen_width == 254
						|| _AttributeDown.pen_width == 255) {
					_AttributeDown.pen_width = 2;
				} else if (_AttributeDown.pen_width == 21) {
					_AttributeDown.pen_width = 2;
				} else if (_AttributeDown.pen_width == 35) {
					_AttributeDown.pen_width = 3;
				} // if
			} else if (bstr.equals("PenColorDown")) {
				this._AttributeDown.pen_color = Global._RGBFromString(vVar);
			} else if (bstr.equals("DrawOpt")) {
				this._Drawopt = Byte.valueOf(vVar).byteValue();
			} else if (bstr.equals("WidthPercentage")) {
				nWidthPercentage = Short.valueOf(vVar).shortValue();
			} // if
		}

		// HTML import either converts the points with _DPtoLP when option bit 8 is set, or
		// multiplies them by 14, so 10 becomes 140.
		if (reportInfo.isHtmlImport) {
			if ((reportInfo.htmlImportOpt & 8) > 0) {
				this.dc._DPtoLP(this._Start);
				this.dc._DPtoLP(this._End);
			} else {
				this._Start.x *= 14;
				this._Start.y *= 14;
				this._End.x *= 14;
				this._End.y *= 14;
			}
		} // if

		this._ObjRect.left = Global.intMIN(this._Start.x, this._End.x);
		this._ObjRect.top = Global.intMIN(this._Start.y, this._End.y);
		this._ObjRect.right = Global.intMAX(this._Start.x, this._End.x);
		this._ObjRect.bottom = Global.intMAX(this._Start.y, this._End.y);
		// 프레임 폭에 대한 비율로 선의 폭을 조정
		if (nWidthPercentage > 0) {
			// m_nFrameWidth must be set before this call. With 8000 and 50 percent the line
			// becomes 4000 wide from its left edge; the height is kept, and only a positive
			// percentage applies.
			int newWidth = m_nFrameWidth * nWidthPercentage / 100;
			// RECT 만듬.
			RECT newRect = new RECT();
			newRect.left = this._ObjRect.left;
			newRect.right = this._ObjRect.left + newWidth;
			newRect.top = this._ObjRect.top;
			newRect.bottom = this._ObjRect.bottom;
			// _SetPosition moves the right or lower end onto the new right edge.
			this._SetPosition(newRect);
		}

		// OBJ노드가 있는 경우 무조건 Casting
		size = arryNodesEle.size();
		// OBJ children are read last, after the points and bounds are set.
		for (int i = 0; i < size; i++) {
			pNode = arryNodesEle.get(i);
			bstr = pNode.getNodeName();
			Element pEle = (Element) pNode;
			if (bstr.equals("OBJ")) {
				super._RestoreYou(pDOMTree, pEle); // OBJ 속성을 가져오기 위해서
			}
		}// for
	}

    /**
     * @brief 현재 객체의 속성을 MrrmlWriter 멤버함수를 이용하여 MRRML 파일로 저장
     * @param writer
     *            MrrmlWriter Object 객체
     */
	@Override
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		writer.writeStartTag("GLINE", false); // 자신의 시작 태그를 기록한다.
		writer.writeAttribute("StartX", this._Start.x);
		writer.writeAttribute("StartY", this._Start.y);
		writer.writeAttribute("EndX", this._End.x);
		writer.writeAttribute("EndY", this._End.y);
		// Values equal to the constructor defaults are left out, so reading relies on the object
		// already holding them.
		if (_Attribute.pen_style != 0)
			writer.writeAttribute("PenStyle", this._Attribute.pen_style);
		if (_Attribute.pen_width != 2)
			writer.writeAttribute("PenWidth", this._Attribute.pen_width);
		if (_Attribute.pen_color != 0) {
			String szRGB = Global._FormatRGB(this._Attribute.pen_color);
			writer.writeAttribute("PenColor", szRGB);
		}
		if (_Attribute.arrow_style != 0)
			writer.writeAttribute("ArrowStyle", this._Attribute.arrow_style);
		if (_Attribute.arrow_position != 0)
			writer.writeAttribute("ArrowPosition",
					this._Attribute.arrow_position);
		if (_YourName() == 1 || _YourName() == 2) {
			if (_AttributeDown.pen_style != 0)
				writer
						.writeAttribute("PenStyleDown",
								this._AttributeDown.pen_style);
			if (_AttributeDown.pen_width != 2)
				writer
						.writeAttribute("PenWidthDown",
								this._AttributeDown.pen_width);
			if (_AttributeDown.pen_color != 0) {
				String szRGB = Global
						._FormatRGB(this._AttributeDown.pen_color);
				writer.writeAttribute("PenColorDown", szRGB);
			}
			if (_Drawopt != 0)
				writer.writeAttribute("DrawOpt", this._Drawopt);
		} // if
		writer.write(">"); // 현재 태그를 닫는다. 다음에 오는 하위태그를 위해서사용함.
		// 공통 속성 저장. 반드시 마지막 부근에서 호출해야 한다.
		super.saveMrrml(writer);
		// 현재 객체의 모든 출력이 끝났으면 호출해야 한다. 내부에서 닫는 태그를 추가한다.
		writer.writeEndTag("GLINE");
	} // saveMrrml



	// 2D to HTML5에서 사용하는 점선출력함수
	public void _DrawDashLine() {
		if (reportInfo.exportInfo.writingFormat == 4 && reportInfo.exportInfo.getHtml52D() != null) { // 2D to HTML5
			String strPattern = null;
			// Dash lengths scale with the pen width. For width 3, style 3 gives "[24,6,3,6]".
			int nLong = _Attribute.pen_width * 8;
			int nShort = _Attribute.pen_width * 4;
			int nDot = _Attribute.pen_width * 1;
			int nSpace = _Attribute.pen_width * 2;

			// Styles outside 1 to 4 pass a null pattern.
			switch (_Attribute.pen_style) { // pen style
				case 1:
					strPattern = "[" + nLong + "," + nSpace + "]"; // 4 : 1
					break;
				case 2:
					strPattern = "[" + nShort + "," + nSpace + "]"; // 2 : 1
					break;
				case 3:
					strPattern = "[" + nLong + "," + nSpace + "," + nDot + ","
							+ nSpace + "]"; // 8 : 2 : 1 : 2
					break;
				case 4:
					strPattern = "[" + nLong + "," + nSpace + "," + nDot + ","
							+ nSpace + "," + nDot + "," + nSpace + "]"; // 8 : 2 : 1 : 2 : 1 : 2
					break;
			}
			dc._Html5DashLine(_Start.x, _Start.y, _End.x, _End.y, strPattern);
		} else {
			// Outside 2D HTML5 export the line is drawn with the pen currently selected.
			dc._MoveToEx(_Start.x, _Start.y, null);
			dc._LineTo(_End.x, _End.y);
		}
	}

	/**
	 * @brief HwpML 내보내기 구현
	 */
	@Override
	public void _SaveToHwpml2(CHmlMain hmlMain, CHmlText pText, int ZOrder) {
		int startX = (int) Global.GetHwpmlUnit((float) _Start.x);
		int startY = (int) Global.GetHwpmlUnit((float) _Start.y);
		int endX = (int) Global.GetHwpmlUnit((float) _End.x);
		int endY = (int) Global.GetHwpmlUnit((float) _End.y);

		String strTextWrap = "BehindText";
		String strtextFlow = "";

		boolean bFlowWithText = true;
		boolean bAllowOverlap = true;
		// The size is the absolute span. The signed offsets below place the end relative to a
		// start at 0,0.
		int SWith = endX - startX;
		int SHeight = endY - startY;

		SWith = Math.abs(SWith);
		SHeight = Math.abs(SHeight);
		String objWith = Integer.toString(SWith);

		// The shape height is fixed at 34, whatever the line.
		String objHeight = "34";

		String EndX;
		if (startX > endX)
			EndX = Integer.toString(-SWith);
		else
			EndX = Integer.toString(SWith);

		String EndY;
		if (startY > endY)
			EndY = Integer.toString(-SHeight);
		else
			EndY = Integer.toString(SHeight);

		CHmlLine pLine = pText.AddLine();
		if (pLine != null) {
			/* line */
			int isReverseHor = 0;
			int isReverseVer = 0;
			pLine.SetLineInfo("0", "0", EndX, EndY, false);
			CHmlShapeObject pShapeObject = pLine.GetShapeObject();
			if (pShapeObject != null) {
				// Values of hmlLocPosOpt outside 0 to 4 keep "BehindText" with flow and overlap
				// on. Only 0 turns both off.
				if (reportInfo.exportInfo.hmlLocPosOpt == 0) {//가장 자리
					strTextWrap = "TopAndBottom";
					bFlowWithText = false;
					bAllowOverlap = false;
				} else if (reportInfo.exportInfo.hmlLocPosOpt == 1) {//글자 뒤로
					strTextWrap = "BehindText";
				} else if (reportInfo.exportInfo.hmlLocPosOpt == 2) {//글자 앞으로
					strTextWrap = "InFrontOfText";
				} else if (reportInfo.exportInfo.hmlLocPosOpt == 3) {//어울림
					strTextWrap = "Square";
					strtextFlow = "BothSides";
				} else if (reportInfo.exportInfo.hmlLocPosOpt == 4) {//자리 차지
					strTextWrap = "InFrontOfText";
				}
				pShapeObject.SetShapeObjectInfo(
						"1163989555" /* instid */, ZOrder,
						"Figure" /* lock */, strTextWrap, strtextFlow, false);
				pShapeObject.GetSize().SetSize(objWith, objHeight,
						"Absolute", "Absolute", true);
				int PageMarginleft = 0;
				int PageMargintop = 0;
				if (reportInfo.pageMargin != null) {
					PageMarginleft = (int) Global
							.GetHwpmlUnit((float) reportInfo.pageMargin.left);
					PageMargintop = (int) Global
							.GetHwpmlUnit((float) reportInfo.pageMargin.top);
				}
				// The position is taken from the page, with 1800 added and the page margin
				// subtracted: startX 1000 with a left margin of 500 gives 2300.
				pShapeObject.GetPosition().SetPosition("false", false,
						"Page", "Top", "Page", "Left", startY + 1800
								- PageMargintop, startX + 1800
								- PageMarginleft,
						bFlowWithText, bAllowOverlap);
				pShapeObject.GetOutsideMargin().SetOutsideMargin(0, 0, 0, 0);
			}
			// drawing
			CHmlShapeComponent pShapeComponent = pLine.GetDrawingObject()
					.GetShapeComponent();
			if (pShapeComponent != null) {
				pShapeComponent.SetShapeComponent("" /* href */, 0/* group */,
						0 /* instid */, 0 /* zOrder */,
						objWith /* Width */, objHeight /* Height */,
						"" /* lock */, "" /* token */,
						isReverseHor == 1 ? true : false,
						isReverseVer == 1 ? true : false);

				pShapeComponent.GetRotationInfo().SetRotationInfo(0 /* angle */,
						objWith/* poll_X */, objHeight/* poll_y */);

				CHmlRenderingInfo pRenderingInfo = pShapeComponent
						.GetRenderingInfo();
				if (pRenderingInfo != null) {
					pRenderingInfo.GetTransMatrix().SetMatrixInfo("1.00000",
							"0.00000", "0.00000", "0.00000", "1.00000",
							"0.00000");

					pRenderingInfo.GetScaMatrix().SetMatrixInfo("1.00000",
							"0.00000", "0.00000", "0.00000", "1.00000",
							"0.00000");

					pRenderingInfo.GetRotMatrix().SetMatrixInfo("1.00000",
							"0.00000", "0.00000", "0.00000", "1.00000",
							"0.00000");
				}
			}
			String penStyle = "Solid";
			switch (_Attribute.pen_style) {
				case 0:
					penStyle = "Solid";
					break;
				case 1:
					penStyle = "Dash";
					break;

				case 2:
					penStyle = "Dot";
					break;

				case 3:
					penStyle = "DashDot";
					break;

				case 4:
					penStyle = "DashDotDot";
					break;

				case 5: // NOPEN
					penStyle = "None";
					break;
				default:
					penStyle = "Solid";
					break;
			}
			// Width 0 means no line whatever the style. Widths above 9 or below 0 fall back to
			// "34".
			if (_Attribute.pen_width == 0)
				penStyle = "None";
			String penWidth;
			if (_Attribute.pen_width == 0)//0.28mm
				penWidth = "28";
			else if (_Attribute.pen_width == 1)//0.34mm
				penWidth = "34";
			else if (_Attribute.pen_width == 2)//0.42mm
				penWidth = "42";
			else if (_Attribute.pen_width == 3)//0.70mm
				penWidth = "70";
			else if (_Attribute.pen_width == 4)//2.83mm
				penWidth = "283";
			else if (_Attribute.pen_width == 5)//4.25mm
				penWidth = "425";
			else if (_Attribute.pen_width == 6)//5.67mm
				penWidth = "567";
			else if (_Attribute.pen_width == 7)//8.50mm
				penWidth = "850";
			else if (_Attribute.pen_width == 8)//11.34mm
				penWidth = "1134";
			else if (_Attribute.pen_width == 9)//14.17mm
				penWidth = "1417";
			else
				penWidth = "34";
			String pencolor = Integer.toString(_Attribute.pen_color);

			byte ArrowFlag = _Attribute.arrow_position;
			byte ArrowStyle = _Attribute.arrow_style;
			String strHeadStyle;
			String strTailStyle;
			// 3 puts the arrow style on both ends, 1 on the head only and 2 on the tail only.
			// Unknown arrow styles fall back to "Spear".
			if (ArrowFlag == 3) {
				switch (ArrowStyle) {
					case 0:
						strHeadStyle = "Spear";
						strTailStyle = "Spear";
						break;
					case 1:
						strHeadStyle = "ConcaveArrow";
						strTailStyle = "ConcaveArrow";
						break;
					case 2:
						strHeadStyle = "Arrow";
						strTailStyle = "Arrow";
						break;
					default:
						strHeadStyle = "Spear";
						strTailStyle = "Spear";
						break;
				}
			} else if (ArrowFlag == 1) {
				strTailStyle = "Normal";
				switch (ArrowStyle) {
					case 0:
						strHeadStyle = "Spear";
						break;
					case 1:
						strHeadStyle = "ConcaveArrow";
						break;
					case 2:
						strHeadStyle = "Arrow";
						break;
					default:
						strHeadStyle = "Spear";
						break;
				}
			} else if (ArrowFlag == 2) {
				strHeadStyle = "Normal";
				switch (ArrowStyle) {
					case 0:
						strTailStyle = "Spear";
						break;
					case 1:
						strTailStyle = "ConcaveArrow";
						break;
					case 2:
						strTailStyle = "Arrow";
						break;
					default:
						strTailStyle = "Spear";
						break;
				}
			} else {
				strHeadStyle = "Normal";
				strTailStyle = "Normal";
			}

			pLine.GetDrawingObject().GetLineShape().SetLineShapeInfo(
					pencolor /* color */, penWidth /* width */,
					penStyle /* style */, "Flat" /* endcap */,
					strHeadStyle/* headstyle */, strTailStyle/* tailstyle */,
					"SmallSmall" /* head */, "SmallSmall");
		}

	}


    /**
     * @brief PDF내보내기 기능 구현
     * @param writer
     * @param document
     * @param _GaroSero 가로 세로 여부
     * @see PdfApiLine#buildAndDraw(PdfApiBuilder)
     */
	@Override
	public void _SaveToPdf(PdfWriter writer, Document document, byte _GaroSero) {
		// Zero-width lines produce nothing. Arrowed lines are drawn by PdfApiKGLine instead.
		if (this._Attribute.pen_width == 0)
			return;
		if (_Attribute.arrow_position != 0) {
			PdfApiKGLine pdfApiKGLine = new PdfApiKGLine(reportInfo.documentInfo,
					writer, this, _GaroSero);
			pdfApiKGLine.draw();
			return;
		}
		int nWidthOffset = 250;
		int nHeightOffset = 300;
		// The two page offsets swap when _GaroSero is 1.
		if (_GaroSero == 1) { // 세로
			nWidthOffset = 300;
			nHeightOffset = 250;
		}

		float HObjLeft = reportInfo.GetPdfUnit(_Start.x + nWidthOffset); // 왼쪽
		float HObjTop = reportInfo.GetPdfUnit(_Start.y + nHeightOffset); // 상단
		float HObjRight = reportInfo.GetPdfUnit(_End.x + nWidthOffset);
		float HObjBottom = reportInfo.GetPdfUnit(_End.y + nHeightOffset);
		// Shortening keeps the part next to End. With top 100 and bottom 200, option 1 gives top
		// 180 and option 2 gives top 150. Diagonal lines are not shortened.
		if (_Drawopt == 1) {
			if (HObjLeft == HObjRight) {
				HObjTop = HObjBottom - (Math.abs(HObjBottom - HObjTop) / 5);
			} else if (HObjTop == HObjBottom) {
				HObjLeft = HObjRight - (Math.abs(HObjRight - HObjLeft) / 5);
			}
		} else if (_Drawopt == 2) {
			if (HObjLeft == HObjRight) {
				HObjTop = HObjBottom - (Math.abs(HObjBottom - HObjTop) / 2);
			} else if (HObjTop == HObjBottom) {
				HObjLeft = HObjRight - (Math.abs(HObjRight - HObjLeft) / 2);
			}
		}

		float startX = HObjLeft;
		// PDF y grows upward, so each y is measured down from the page height.
		float startY = document.getPageSize().getHeight() - HObjTop;
		float endX = HObjRight;
		float endY = document.getPageSize().getHeight() - HObjBottom;
		PdfApiBuilder builder = new PdfApiBuilder().setWriter(writer)
				.setStartX(startX).setStartY(startY).setEndX(endX)
				.setEndY(endY).setAttrPen(_Attribute);
		
    	PdfApiLine pdfApiLine;
    	if (Global.isSSRD) { //!< SSRD 환경에서는 매번 새 객체 생성
    		pdfApiLine = new PdfApiLine();
    	} else {
    		pdfApiLine = PdfApiLine.getInstance();
    	}
		pdfApiLine.buildAndDraw(builder);
	}



	public void setRectToPoint(RECT rect) {
		// Start becomes the top-left corner and End the bottom-right corner, so a rising line
		// turns into a falling one. _ObjRect is not touched.
		_Start.x = rect.left;
		_Start.y = rect.top;
		_End.x = rect.right;
		_End.y = rect.bottom;
	}

    /**
     * @brief POI API로 PPT출력기능 구현
     * @param pptApiGlobal PPT 내보내기시 내부 API들이 다함께 참조하는 자료구조체
     * @param poiPptLib POI API로 PPT출력기능을 수행하기 위해 구현된 함수들을 이용하기 위한 객체
     * @param sheet 다수개의 Cell을 관리하기 위한 Sheet객체
     * @param _GaroSero 가로 세로 여부
     * @see PptApiLine#buildAndDraw(PptApiBuilder)
     */
	@Override
	public void _SaveToPPT(PptApiGlobal pptApiGlobal,
			PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero) {
		PptApiBuilder builder = new PptApiBuilder().setPoiPptLib(poiPptLib)
				.setSheet(sheet).setStartX(pptApiGlobal.GetPptX(_Start.x))
				.setStartY(pptApiGlobal.GetPptY(_Start.y))
				.setEndX(pptApiGlobal.GetPptX(_End.x))
				.setEndY(pptApiGlobal.GetPptY(_End.y)).setAttrPen(_Attribute);
		
    	// Outside that mode, one shared instance is reused for every line.
    	PptApiLine pptApiLine;
    	if (Global.isSSRD) { //!< SSRD 환경에서는 매번 새 객체 생성
    		pptApiLine = new PptApiLine();
    	} else {
    		pptApiLine = PptApiLine.getInstance();
    	}
    	
		pptApiLine.buildAndDraw(builder);
	}

} /* KGLine */
