package m2soft.javard.object;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.util.Locale;
import m2soft.javard.gui.KDeviceContext;
import m2soft.javard.gui.RdGraphics;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KGlobal;
import m2soft.javard.mrd.ReportInfo;

/**
 * Lays out and draws one paragraph. objcode holds its characters, lt holds per-line metrics, and
 * garoidx indexes the two-entry size array, so it selects horizontal (0) or vertical (1) writing.
 */
public class HTE_Parag extends Global
{

	public ReportInfo reportInfo;
	public DocumentInfo documentInfo;
	public parag_hder buf = new parag_hder();
	public format_inf defaults;
	public String objcode;
	public parag_figure forminf = new parag_figure();
	public line_figure lt[];
	public byte garoidx;
	public int ltsize;
	public byte HAlignType;
	public int LtSpace;
	public int LnSpace;
	public int Escapement;
	public byte bAutoLtSpace;
	public byte bHTMLFlag;

	public int _DrawSpcObject(int pos, int ltpos, int ypos, int sz)
	{
		special_object dp;
                INT dx = new INT();
                INT dy = new INT();
		KObject pDup;

		// The character at pos is the key used to look up the embedded object.
		if ((dp = GetObjectPosition(((int) objcode.charAt(pos)))) == null)
		{
			return -1;
		}

		KDeviceContext dc = documentInfo.CKGlobal.kdc;
                // The offsets read here are written back after drawing, so the conversion offset
                // in effect before this call is the one that remains.
                dc._GetConvPara(dx, dy);
		POINT pot = new POINT();
		if (garoidx == 0)
		{
			// Horizontal writing
			pot.x = dx.i
					+ ltpos
					-dp.objectptr._ObjRect.left;
			pot.y = dy.i
					+ ypos
					-dp.objectptr._ObjRect.bottom;
		}
		else
		{
			// Vertical writing
			pot.x = dx.i
					- ypos
					-dp.objectptr._ObjRect.left;
			pot.y = dy.i
					+ ltpos + sz
					-dp.objectptr._ObjRect.bottom;
		}

		// A zero offset leaves the object where it is.
		if(pot.x !=0 || pot.y != 0)
		{
			if(dp.objectptr._Duplicate != null)
			{
				pDup=dp.objectptr._Duplicate;
				Table pTmpTable = null;

				// The duplicate link is detached during the move. Afterwards the duplicate is
				// given the moved object's _ObjRect by assignment, so both refer to one RECT, and
				// then the link is restored.
				dp.objectptr._Duplicate=null;

				if(dp.objectptr._YourName() == 19)	// OBJTABLE
				{
					if(((Table)dp.objectptr).pRndRectObj != null)
					{
						pTmpTable = ((Table)dp.objectptr);
					}
					else if (((Table)dp.objectptr).pRndRectObj60 != null)
					{
						pTmpTable = ((Table)dp.objectptr);
					}
				}

				// A table's rounded-rectangle duplicate link is cleared both before and after the
				// move.
				if(pTmpTable != null)
				{
					if (pTmpTable.pRndRectObj != null)
					{
						pTmpTable.pRndRectObj._Duplicate=null;
					}
					else if (pTmpTable.pRndRectObj60 != null)
					{
						pTmpTable.pRndRectObj60._Duplicate=null;
					}
				}

				// Move Original Position
				dp.objectptr._MovePosition(pot);
				// Move Duplicate Position
				pDup._ObjRect=dp.objectptr._ObjRect;

				if (pTmpTable != null)
				{
					if (pTmpTable.pRndRectObj != null)
					{
						pTmpTable.pRndRectObj._Duplicate = null;
					}
					else if (pTmpTable.pRndRectObj60 != null)
					{
						pTmpTable.pRndRectObj60._Duplicate = null;
					}
				}
				dp.objectptr._Duplicate = pDup;
			}
			else
			{
				dp.objectptr._MovePosition(pot);
			}
		}

		// When printing, _PrintObject is used. Otherwise nothing is drawn only when writingFormat
		// is 1 with the PDF export API and bit 0x4000000 set.
		if (documentInfo.CKGlobal.kdc.F_Print)
		{
			dp.objectptr._PrintObject(0);
		}
        else if (reportInfo.exportInfo.writingFormat != 1 || !reportInfo.exportInfo.isPdfExportApiType
                || (reportInfo.commonParamFlag & 0x4000000) <= 0)
        {
            dp.objectptr.draw();
        }

		// #### Set KDeviceContext::ConvPara information ####
		dc._SetConvPara(dx.i, dy.i);

		return (1);
	}

	public int DrawOneLine(
			int ln,				// line number
			int Start,			// start x position
			int End,			// end x position
			RECT clipRect)
	{
		FComSet com;
		RECT Rect = new RECT();
		int pos = lt[ln].first;
		// One before pos, so the first non-special character always opens a new run.
		INT end = new INT(pos - 1);
		int nextltpos = 0;
		int more;
		int spc;
		int nStart = 0;
		int ltpos;
		int ypos;
		int last;
		char ch;
		int[] sz = new int[2];
		KDeviceContext dc;

		int OneSpace = 0;
		int StartSpace = 0;
		int nSpace;

		int lastdispos;

		int[] Iarr;

		more = lt[ln].lnmore;
		spc = lt[ln].nbspc;

		com = new FComSet();

		lastdispos = lt[ln].cdispos + lt[ln].lnlen;

		dc = documentInfo.CKGlobal.kdc;

		// Index of the line's last character: the paragraph's last character on the final line,
		// otherwise one before the next line starts.
		last = ((ln == forminf.nblines - 1) ? (buf.nbchrs - 1) : (lt[ln + 1].first - 1));

		// Sized so every character of the line has an advance entry.
		Iarr = new int[(last - pos + 1) * 2 + 1];

		// ## Initialize start position ##
		if ((defaults.paraflag & 0xf) == 1) {
			ltpos = End;
		}
		else {
			ltpos = ((garoidx == 1) ? (lt[ln].rdispos) : (lt[ln].cdispos));
		}

		// ## Initialize height position ##
		if ((defaults.paraflag & 0xf) == 1)
			ypos = ((garoidx == 1) ? (lt[ln].cdispos) : (lt[ln].rdispos));
		else
			ypos = ((garoidx == 1) ? (lt[ln].cdispos) : (lt[ln].rdispos));

		// ## Initialize no of space ##
		lt[ln].cntnbspc = 0;

		// ## No of character ##
		int nbChar = ((ln == forminf.nblines - 1) ? (buf.nbchrs - 1) : (lt[ln + 1].first));

		// #####################################
		// ####### Autoltspc ####### Start
		if (bAutoLtSpace > 0)
		{
			// Equal cell width per character. For example, End 1000 with bAutoLtSpace 4 gives 250.
			OneSpace = End / bAutoLtSpace;

            if (HAlignType == 1) {
				StartSpace = 0;
            }
			else {
				StartSpace = OneSpace * (bAutoLtSpace - nbChar);
            }
		}
		// ####### Autoltspc ####### End
		// #####################################

		// #####################################
		// ####### Justify ####### Start
        if (HAlignType == 5)
		{
			// Integer division drops any remainder. For example, more 10 over 4 gaps gives nSpace
			// 2, and 2 units go unused. With no gaps, nSpace stays 0.
			nbChar = nbChar - pos - 1;

			if (nbChar > 0)
				nSpace = more / nbChar;
			else
				nSpace = 0;
		}
		else {
			nSpace = 0;
        }
		// ####### Justify ####### End
		// #####################################

		// #### Draw one line ####
		while (pos <= last && !IsItReturn((ch = objcode.charAt(pos))))
		{
			GetObjectSize(pos, sz);
			if ((defaults.paraflag & 0xf) == 1)
			{
				// In this mode layout runs leftward from End, so the glyph width is subtracted
				// before drawing. For the same reason, the bottom advance subtracts only LtSpace.
				ltpos -= sz[garoidx];
			}
			// A character is drawn when it overlaps Start..End. writingFormat 4 draws every
			// character regardless.
			if (ltpos + sz[garoidx] >= Start && ltpos <= End ||
				this.reportInfo.exportInfo.writingFormat == 4 ) {
				if (IsSpecialObject(ch))
				{
					documentInfo.CKGlobal.bCaretflag = 1;
					if (_DrawSpcObject(pos, ltpos, ypos, sz[garoidx]) == -1)
                    {
						// A missing special object stops the line. The -1 is passed on and the
						// remaining characters are not drawn.
						return (-1);
                    }
				}
				// ## Not special object ##
				else
				{
					if (pos > end.i)
					{
						end.i = last;
						GetRange(pos, end, com);

						// #### Autoltspc OFF and horizontal writing #### Start
						if (garoidx == 0 && bAutoLtSpace == 0)
						{
							int idx = 0;
							StringBuilder str = new StringBuilder();

							// #### Text setting ####
							Rect.left = ltpos;

							// #### Text drawing start and end position ####
							Rect.top = (ln > 0 ? lt[ln - 1].rdispos : 0);
							Rect.bottom = lt[ln].rdispos;
							if (Escapement == 1800)
							{
								// At 1800 the lines are mirrored vertically, measured back from
								// the last line's rdispos.
								Rect.top = lt[ltsize - 1].rdispos - lt[ln].rdispos;
								Rect.bottom = Rect.top + (ln > 0 ? lt[ln].rdispos - lt[ln - 1].rdispos : lt[ln].rdispos);
							}

							do
							{
								// #### Judgement one chacter ####
								if (IsItSpace(ch) && nSpace == 0 && ltpos + sz[garoidx] > lastdispos)
	                            {
	                                break;
	                            }
								if (IsItReturn(ch))
	                            {
	                                break;
	                            }
								if (nSpace > 0 && HAlignType == 5)
								{
									Iarr[idx] = sz[garoidx] + nSpace + LtSpace;
									nextltpos = ltpos + Iarr[idx];
								}
								else
								{
									if (IsItSpace(ch) && lt[ln].cntnbspc > 0 &&
										spc > 0 && HAlignType == 4)
									{
										int tmp;
										// Spreads the leftover width over the remaining spaces.
										// For example, more 10 over spc 3 gives 3, then 7/2=3,
										// then 4/1=4, so all 10 units are used.
										tmp = more / spc--;
										more -= tmp;
										Iarr[idx] = sz[garoidx] + tmp + LtSpace;
										nextltpos = ltpos + Iarr[idx];
									}
									else
									{
										// Extra width only starts after the first non-space
										// character, so leading spaces keep their natural width.
										// The last line never sets this flag and so is never
										// stretched.
										if (lt[ln].cntnbspc == 0 && !IsItSpace(ch) &&
											(ln != forminf.nblines - 1) &&
											HAlignType == 4)
	                                    {
											lt[ln].cntnbspc = 1;
	                                    }
										Iarr[idx] = sz[garoidx] + LtSpace;
										nextltpos = ltpos + Iarr[idx];
									}
								}
								// Append character string
								str.append(ch = objcode.charAt(pos++));
								ltpos = nextltpos;
								if (pos > end.i)	// End of the current range
	                            {
									break;
	                            }
								GetObjectSize(pos, sz);
								idx++;
							}
							while (true); // judgement end

							// ## Text setting ##
							if (nSpace > 0 && HAlignType == 5)
								Rect.right = nextltpos - LtSpace - nSpace;
							else
								Rect.right = nextltpos - LtSpace;

							com.Escapement = Escapement;

							if (Escapement == 1800)
	                        {
								// The first run is right-aligned at End. Each later run is placed
								// to the left of the previous one, and nStart tracks that left
								// edge.
								if (nStart == 0)
								{
									nStart = End - (Rect.right - Rect.left);
									Rect.right = End;
									Rect.left = nStart;
								}
								else
								{
									Rect.left = nStart - (Rect.right - Rect.left);
									Rect.right = nStart;
									nStart = Rect.left;
								}
	                        }
							if (com.scripts != 0)
							{
								if (Escapement == 0)
									Rect.top = (ln == 0) ? 0 : lt[ln - 1].rdispos + LnSpace;
								else if(Escapement == 1800 &&  ln>0)
									Rect.bottom -= LnSpace;
							}
							// Draw one line
							if (LtSpace == 0 && bHTMLFlag != 1 &&
								(com.Bold != 1 || !dc.IsSupportedBoldFont(com)) &&
								this.reportInfo.exportInfo.writingFormat != 5)
							{
								// Only in this plain case is the first advance cleared. Otherwise
								// the per-character widths computed above go to _DrawString2.
								Iarr[0] = 0;
							}

	                        RdGraphics g = null;
	                        Composite oldComposite = null;
	                        Color oldColor = null;

	                        if (dc.hDC != null) {
	                            g = dc.hDC.getRdGraphics();

	                            // The string is drawn with an opaque SRC_OVER composite. The
	                            // previous composite and colour are put back afterwards, so later
	                            // drawing keeps its own alpha.
	                            if ((this.reportInfo.exportInfo.writingFormat != 1) &&
	                                    (g.bRDComposite))
	                            {
	                                oldComposite = g.getComposite();

	                                oldColor = g.getColor();

	                                AlphaComposite alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
	                                g.setComposite(alpha);
	                            }
	                        }
							if (str.length() > 0)
							{
								if (HAlignType == 5)
									dc._DrawString2(Rect, com, str.toString(), Iarr,
											clipRect, true, LnSpace);
								else
									dc._DrawString2(Rect, com, str.toString(), Iarr,
											clipRect, false, LnSpace);

	                        }
	                        if (g != null) {
	                            if (oldComposite != null) {
	                                g.setComposite(oldComposite);
	                            }
	                            if (oldColor != null) {
	                                g.setColor(oldColor);
	                            }
	                        }

							ltpos = nextltpos;
							// ltpos and pos are already past the whole run, so the per-character
							// advance at the bottom of the loop must be skipped here, or the run
							// would be counted twice.
							continue;
						} // #### Autoltspc OFF and horizontal writing #### End
					}

					// #### Autoltspc ON ####
					if (bAutoLtSpace > 0)
					{
						// for Horizontal writing
						if (garoidx == 0)
						{
							// Centres the glyph in its cell. For example, a cell of 250 with a
							// glyph of 100 starts 75 in.
							int Startxpos = StartSpace + (OneSpace - sz[garoidx]) / 2;

							if (this.reportInfo.exportInfo.writingFormat == 1 &&
								Startxpos > End)
							{
								return (1);
	                        }

							dc._DrawOneChar(ch, com, Startxpos, ypos, garoidx);
							StartSpace += OneSpace;
						}
						// for Vertical writing
						else
						{
							int Startxpos = StartSpace + (OneSpace - sz[garoidx]) / 2;

							if (this.reportInfo.exportInfo.writingFormat == 1 &&
								Startxpos > End)
							{
								return (1);
	                        }

							dc._DrawOneChar(ch, com, -ypos, Startxpos, garoidx);
							StartSpace += OneSpace;
						}
					} // #### Autoltspc ON End ####
					// #### Autoltspc OFF and Vertical writing ####
					else if (garoidx == 1)
					{
						String locale;
						int ypos_backup = ypos;

						if (com.scripts != 0) {
							int lnHeight = (ln == 0)
									? lt[ln].cdispos
									: lt[ln].cdispos - lt[ln - 1].cdispos
									- LnSpace;
							// Script offsets are a fraction of the line height. For example,
							// height 100 moves down 5 for 2 and up 42 for 1. ypos is restored
							// after the character.
							if (com.scripts == 2) {
								float offset = (float) (lnHeight * 0.05);
								ypos = (int) (ypos + offset);
							} else if (com.scripts == 1) {
								float offset = (float) (lnHeight * 0.42);
								ypos = (int) (ypos - offset);
							}
						}

	                    if (reportInfo.outHouse.getLocaleString() != null) {
	                        locale = reportInfo.outHouse.getLocaleString();
	                    }
	                    else
	                    {
	                        // Falls back to the default locale as language_country. Both "ja_JP"
	                        // and a bare "ja" select the rotation rules below.
	                        locale = Locale.getDefault().getLanguage() + "_" +
	                            Locale.getDefault().getCountry();
	                    }
	                    if (locale.equals("ja_JP") || locale.equals("ja")) {
	                        if (Escapement == 0) {
	                            int retRotate = KGlobal.IsRotateChar(ch);
	                            if (retRotate > 0) {
	                                if (retRotate == 1) {
	                                    com.Escapement = 2700;
	                                } else if (retRotate == 2) {
	                                    com.Escapement = 1800;
	                                }
	                                dc._DrawOneChar(ch, com, -ypos, ltpos, garoidx);
	                            } else {
	                                com.Escapement = 0;
	                                // These two characters are shifted by half the glyph width and
	                                // half its height from the normal position.
	                                if ('、' == ch || '。' == ch) {
	                                    dc._DrawOneChar(ch, com,
	                                                    -ypos + sz[0] / 2,
	                                                    ltpos - sz[1] / 2, garoidx);
	                                } else {
	                                    dc._DrawOneChar(ch, com, -ypos, ltpos, garoidx);
	                                }
	                            }

	                        }
	                        else {
	                            com.Escapement = Escapement;
	                            if (Escapement == 900) {
	                                dc._DrawOneChar(ch, com, ypos, ltpos, garoidx);
	                            } else {
	                                dc._DrawOneChar(ch, com, -ypos, ltpos, garoidx);
	                            }
	                        }

	                    } else {
	                        com.Escapement = Escapement;
	                        if (Escapement == 900) {
	                            dc._DrawOneChar(ch, com, ypos, ltpos, garoidx);
	                        } else if (Escapement == 0 &&
	                                   ('、' == ch || '。' == ch)) {
	                            dc._DrawOneChar(ch, com,
	                                            -ypos + sz[0] / 2,
	                                            ltpos - sz[1] / 2,
	                                            garoidx);
	                        } else {
	                            dc._DrawOneChar(ch, com, -ypos, ltpos, garoidx);
	                        }
	                    }
						if (com.scripts != 0) {
							ypos = ypos_backup;
						}
					}
				} // ## Not special object End ##
			}
			else if (ltpos > End)
			{
				return (1);
			}

			// #### End point of the process ####
			// #### Next character position ####
			// #### nSpace => Justify ####
			if (nSpace > 0 && HAlignType == 5)
			{
				if ((defaults.paraflag & 0xf) == 1)
				{
					nextltpos = ltpos - (nSpace + LtSpace);
				}
				else
				{
					nextltpos = ltpos + sz[garoidx] + nSpace + LtSpace;
				}
			}
			else if (IsItSpace(ch) && lt[ln].cntnbspc > 0 &&
				spc > 0 && HAlignType == 4)
			{
				int tmp = more / spc--;

				more -= tmp;

				if ((defaults.paraflag & 0xf) == 1)
				{
					nextltpos = ltpos - sz[garoidx] - tmp - LtSpace;
				}
				else
				{
					nextltpos = ltpos + sz[garoidx] + tmp + LtSpace;
				}
			}
			else
			{
				if (lt[ln].cntnbspc == 0 && !IsItSpace(ch) &&
					ln != forminf.nblines - 1)
				{
					lt[ln].cntnbspc = 1;
				}

				if ((defaults.paraflag & 0xf) == 1)
				{
					nextltpos = ltpos - LtSpace;
				}
				else
				{
					nextltpos = ltpos + sz[garoidx] + LtSpace;
				}
			}
			// #### Increment the position ####
			pos++;
			ltpos = nextltpos;
		}
		return (1);
	}
}
