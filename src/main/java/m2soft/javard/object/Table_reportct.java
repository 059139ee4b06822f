/*
 * Grows a table template in two directions while records are read. The template is cut along
 * flagged lines into body pieces (BodyTable, BodyTable2) and summary pieces (SumTable, SumTable2),
 * and pieces are then grafted below or to the right of the live table as records and group changes
 * require. Tbl_RWMappingDataCrossTab is the per-record driver: while reportInfo.crossTabObj is
 * null it runs the cutting and parsing steps, and later it compares each record with its neighbour
 * (Tbl_CTCheckField) and with spans placed earlier (FindCellMatchCTField2). From that it chooses
 * between filling an existing span, appending a new one, or inserting summary lines.
 * Tbl_InsertSumRowCT and Tbl_InsertSumColumnCT do the geometry of grafting and signal a full page
 * through reportInfo.isPageFull; shared fields such as bFirstLowCol, AddSumCount, addcount,
 * EveryObjH and the reportInfo position lists tie the steps together, so the driver's call order
 * matters.
 */
package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.databank.DataBank;
import m2soft.javard.databank.DataRow;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.RWMetaDataArray;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.SegmentAttr;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.RESULTCOL;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.util.CxLogger;

/**
 * Subclasses supply Tbl_InsertConditionSumField; the piece arrays and their counters come from
 * Table_report. The methods here keep SumTable, SumTable2, BodyTable and BodyTable2 in step with
 * curSumTable, curSumTable2, curBodyTable and curBodyTable2, which the loops below use as their
 * bounds, so a change to one array must update its counter too.
 */
public abstract class Table_reportct extends Table_report {

	/**
	 * Called by the driver after a new line, a header restart or a remaining-sum line when
	 * curSumTable > 0. In the remaining-sum path a positive result is turned into the bCheck
	 * argument of Tbl_AddEverySumFieldCT, which then lets which-2 summary pieces be placed.
	 */
	public abstract int Tbl_InsertConditionSumField(TMessage p0) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception;

	public Table_reportct(byte Name, int x1, int y1, int x2, int y2, ReportGenerator reportGenerator) {
		super(Name, x1, y1, x2, y2, reportGenerator);
	}

	public Table_reportct(byte Name, ReportGenerator reportGenerator) {
		super(Name, reportGenerator);
	}

	@Override
	public Table_reportct clone() throws CloneNotSupportedException {
		Table_reportct obj = (Table_reportct) super.clone();
		return obj;
	}

	/**
	 * Per-record driver. It returns 1 when the caller may go on with the next record and 0 when
	 * the page is full, a group ended, or nothing could be mapped; setup returns 1 early when a
	 * field query was found. Msg.Result is compared with documentInfo._bCover + 1 to tell the
	 * first page after any cover from later ones, and Msg.OLParam and Msg.OWParam carry the record
	 * row and its column info.
	 */
	public int Tbl_RWMappingDataCrossTab(TMessage Msg) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

		// wFlag is raised when a cell of this table carries a variable or a summary. reset is
		// reused for the outcome of each insert call, and point collects one span (x the edge
		// before an insert, y the edge after) for body2PosList.
		boolean wFlag = false;
		boolean reset = false;
		int SaveEveryObjH = 0;
		POINT point = new POINT();
		boolean checkflag = false;
		boolean makecrosstab = false;
		// Cleared on each call. The insert methods set it when a summary piece had no content and
		// only its border was carried over, and Tbl_InsertConditionSumField2 then appends border
		// lines in place of the piece.
		reportInfo.isSumFieldLineInsert = false;
		for (TblCell cell = cheader; cell != null; cell = cell.fw) {
			if ((cell.pObj.lpVariable != null) || (cell.pObj.lpSummarize != null)) {
				wFlag = true;
				break;
			}
		}
		// Nothing is done, and 1 is returned, unless both body arrays are filled or some cell of
		// this table has an expression. Example: a template with no variables, no summaries and no
		// body pieces falls straight through to the final return 1.
		if (((curBodyTable != 0) && (curBodyTable2 != 0)) || wFlag) {
			// A positive Msg.Result takes the setup or mapping path; zero or less goes straight to
			// the per-record matching block through makecrosstab.
			if (Msg.Result > 0) {
				// A variable named donotinsertsumcolumn, compared ignoring case, on the first cell
				// of this table switches off sum-column insertion through bDonotInsertSumColumn.
				bDonotInsertSumColumn = (cheader.pObj.lpVariable != null)
						&& (cheader.pObj.lpVariable.equalsIgnoreCase("donotinsertsumcolumn"));
				// bFirstLowCol is the driver's state between calls: 0 means no line has been
				// placed yet, 1 asks for the header block to be rebuilt, 2 means records are being
				// matched against placed spans, and 3 means a new line must be appended before
				// matching goes on.
				bFirstLowCol = 0;
				// Setup runs while no table has registered itself as reportInfo.crossTabObj. Once
				// registered, later calls go to the else branch, which maps one record at a time.
				if (reportInfo.crossTabObj == null) {
					// Fresh check-field lists are created here because _GetLineAttributeCT adds to
					// them. They must exist before Tbl_CTCheckField and FindCellMatchCTField2 run;
					// both return false when their list is null.
					CTCheckField = new RWArrayString();
					CTCheckField2 = new RWArrayString();

					// Positions and values from any earlier run are dropped, so that entry n of
					// body2PosList, body2ValList and sum2PosList refers to the n-th span placed
					// from now on.
					reportInfo.body2PosList.RemoveAll();
					reportInfo.body2ValList.RemoveAll();
					reportInfo.sum2PosList.RemoveAll();
					// Order matters: line attributes and check fields are read from the whole
					// template, then summary pieces are cut off, then body pieces, and
					// _BackupString can only save body strings once the body pieces exist.
					Tbl_AllCellIsFixed();
					_GetLineAttributeCT();
					// SumFlag is true when _SeperateSumFieldCT cut at least one summary piece; it
					// gates the later summary appends in this method.
					SumFlag = _SeperateSumFieldCT();
					if (SumFlag)
						SumVarFlag = 0;
					// flag 1 cuts body pieces along lines with bit 1 set; flag 0 would use bit-4
					// lines instead, with the bit-1 line as the first border.
					_SeperateBodyFieldCT(1);
					_BackupString();

					// Segment attributes are checked on both line directions before pieces are
					// grafted, because the insert methods carry segment attributes from piece
					// lines onto this table's lines.
					if (bSegLineProcess > 0) {
						VerifyHLineSegAttr();
						VerifyVLineSegAttr();
					}

					// Marks summary pieces that Tbl_WhichSumFieldCT reports as 1 (called which-1
					// pieces below) and adds their extent to EveryObjH and EveryObjH2, the room
					// the fit checks keep free at the page edge.
					CheckEverySumFieldCT();
					addcount = 1;

					// With page-break summaries or remaining sums, the reserve EveryObjH is zeroed
					// for setup and put back from SaveEveryObjH on the paths that finish setup, so
					// the first placements are measured without it.
					if ((reportInfo.dispSumAndPageBreak > 0) || (documentInfo.RemainSumField > 0)) {
						SaveEveryObjH = EveryObjH;
						EveryObjH = 0;
					}

					Tbl_CheckHeaderValue();

					if (SumFlag) {
						// The table registers as reportInfo.crossTabObj when it has SumTable
						// pieces or a header-first layout; registration sends later calls to the
						// mapping branch.
						if ((curSumTable > 0) || (_HeaderFirst > 0)) {
							reportInfo.crossTabObj = this;
						}

						// On the first page after any cover, without sub pages or continuation,
						// the summary ranges restart: AddSumCount becomes the next TblBodyCount
						// entry plus one (an entry of 4 gives 5), and setSumInxList gets one (-1,
						// -1) entry per SumTable and SumTable2 slot, which
						// Tbl_SetDataPartSumFieldFromTo2 reads as an unset start and end.
						if ((!documentInfo.bUseSubPage) && (documentInfo.bContinue == 0)
								&& (Msg.Result == documentInfo._bCover + 1)) {
							AddSumCount = documentInfo.TblBodyCount[documentInfo.TblBodyCountInx++] + 1;

							reportInfo.setSumInxList.RemoveAll();
							point.x = -1;
							point.y = -1;

							int i;
							for (i = 0; i < curSumTable; ++i)
								reportInfo.setSumInxList.Add(point);
							for (i = 0; i < curSumTable2; ++i)
								reportInfo.setSumInxList.Add(point);

						} else if ((documentInfo.bUseSubPage) && (documentInfo._SubDisplayRecNo == 0)) {
							// With sub pages the ranges restart at the first sub record
							// (_SubDisplayRecNo 0), but AddSumCount keeps its value.
							reportInfo.setSumInxList.RemoveAll();
							point.x = -1;
							point.y = -1;

							int i;
							for (i = 0; i < curSumTable; ++i)
								reportInfo.setSumInxList.Add(point);
							for (i = 0; i < curSumTable2; ++i)
								reportInfo.setSumInxList.Add(point);
						} else {
							// In every other case counting restarts at 1 and setSumInxList is left
							// as it is.
							AddSumCount = 1;
						}

						// tmpMsg is a blank message handed to the appends and inserts below in
						// place of the caller's record message.
						TMessage tmpMsg = new TMessage();

						// previnsFlag lets the old body parts be deleted once, before the first
						// leading piece is appended, and not again for the leading pieces after
						// it.
						boolean previnsFlag = false;
						RECT srect = new RECT();
						// _SumTablePrev is set when a SumTable piece was flagged _PrevInsert,
						// meaning it is placed ahead of the body. Here such pieces go into the
						// header through Tbl_AppendHeaderTable and the body follows after them.
						if ((_SumTablePrev > 0) && (_SumTablePrev2 == 0)) {
							// The deletion mode follows SelHBLine: mode 0 for a table that grows
							// in rows, mode 1 otherwise.
							if (SelHBLine == 0) {
								Tbl_DeleteBodyTable(0, null, false);
							} else {
								Tbl_DeleteBodyTable(1, null, false);
							}

							// Steps over SumTable groups. For each leading group its undo copy
							// goes onto BodyTable2[0] and the group's cross parts onto the
							// SumTable2 heads.
							for (int i = 0; i < curSumTable; i += STEPSUMTABLE) {
								if (SumTable[i]._PrevInsert > 0) {
									Tbl_AppendHeaderTable(SumTable[i]);

									if (!previnsFlag) {
										if (SelHBLine == 0) {
											BodyTable2[0].Tbl_DeleteBodyTable(0, null, false);
										} else {
											BodyTable2[0].Tbl_DeleteBodyTable(1, null, false);
										}
									}

									// SumTable[i + 1] is the _UndoObject result that
									// _SeperateSumFieldCT stores right after piece i.
									BodyTable2[0].Tbl_AppendBody(tmpMsg, SumTable[i + 1], 0, false);

									int j, k;
									// k counts SumTable2 pairs while j steps over their heads, so
									// SumTable[k + i + 2] is the k-th cross part of group i.
									// Example: the group at i = 0 with two SumTable2 pairs uses
									// SumTable[2] and SumTable[3].
									for (j = 0, k = 0; j < curSumTable2; ++k, j += STEPSUMTABLE2) {
										if (!previnsFlag) {
											if (SelHBLine == 0) {
												SumTable2[j].Tbl_DeleteBodyTable(0, null, false);
											} else {
												SumTable2[j].Tbl_DeleteBodyTable(1, null, false);
											}
										}

										SumTable2[j].Tbl_AppendBody(tmpMsg, SumTable[k + i + 2], 0, false);
									}

									previnsFlag = true;

									// m_PrevInsPage records the page of this placement unless the
									// piece is an _EverySumTable piece; the insert methods compare
									// it with _CurPage to decide whether earlier values live on
									// this page or an earlier one.
									if (SumTable[i]._EverySumTable != 1) {
										SumTable[i].m_PrevInsPage = documentInfo._CurPage;
									}

									// DataSetFlag marks the leading piece as already holding data.
									SumTable[i].DataSetFlag = 1;
								}
							}

							// The second body piece is appended last so the body follows the
							// leading summaries.
							BodyTable2[0].Tbl_AppendBody(tmpMsg, BodyTable[1], 0, false);

							// Each SumTable2 head receives its own undo copy (slot j + 1) with
							// mode 1.
							for (int j = 0; j < curSumTable2; j += STEPSUMTABLE2) {
								SumTable2[j].Tbl_AppendBody(tmpMsg, SumTable2[j + 1], 1, false);
							}

							// bSkipMergecell is raised just around this header append and cleared
							// right after, so merging is held off while the body header goes in.
							bSkipMergecell = true;
							Tbl_AppendHeaderTable(BodyTable[0]);
							bSkipMergecell = false;
						} else if ((_SumTablePrev == 0) && (_SumTablePrev2 > 0)) {
							// Leading SumTable2 pieces become sum columns (rows when SelHBLine is
							// 1). Each placement is logged in sum2PosList as a RECT whose left and
							// right are the table edge before and after the insert, whose top is
							// the SumTable2 index, and whose bottom is 0.
							for (int i = 0; i < curSumTable2; i += STEPSUMTABLE2) {
								if (SumTable2[i]._PrevInsert > 0) {
									if (SelHBLine == 0) {
										srect.left = _ObjRect.right;
										Tbl_InsertSumColumnCT(tmpMsg, i, 0, 1, 1);
										srect.right = _ObjRect.right;
									} else {
										srect.left = _ObjRect.bottom;
										Tbl_InsertSumRowCT(tmpMsg, i, 0, 1, 1);
										srect.right = _ObjRect.bottom;
									}
									// srect.top holds the index i, not a coordinate;
									// FindCellMatchCTField2 reads it back as SumTable2[srect.top].
									srect.top = i;
									srect.bottom = 0;
									reportInfo.sum2PosList.Add(srect);

									if (!previnsFlag) {
										if (SelHBLine == 0) {
											BodyTable[0].Tbl_DeleteBodyTable(1, null, false);
										} else {
											BodyTable[0].Tbl_DeleteBodyTable(0, null, false);
										}
									}

									// The undo copy of the SumTable2 piece goes onto the first
									// body piece.
									BodyTable[0].Tbl_AppendBody(tmpMsg, SumTable2[i + 1], 0, false);

									for (int j = 0; j < curSumTable; j += STEPSUMTABLE) {
										if (!previnsFlag) {
											if (SelHBLine == 0) {
												SumTable[j].Tbl_DeleteBodyTable(1, null, false);
											} else {
												SumTable[j].Tbl_DeleteBodyTable(0, null, false);
											}
										}
										// i steps over SumTable2 heads stored in pairs, so i / 2
										// is the pair number and j + 2 + i / 2 is the cross part
										// of SumTable group j for that pair. Example: j = 5 and i
										// = 2 give SumTable[8].
										int k = j + 2 + i / 2;
										SumTable[j].Tbl_AppendBody(tmpMsg, SumTable[k], 0, false);
									}

									previnsFlag = true;
								}
							}

							// After the leading columns, the second BodyTable2 piece is appended
							// to the first body piece.
							BodyTable[0].Tbl_AppendBody(tmpMsg, BodyTable2[1], 0, false);

							// Each SumTable group head receives its own undo copy with mode 1.
							for (int j = 0; j < curSumTable; j += STEPSUMTABLE) {
								SumTable[j].Tbl_AppendBody(tmpMsg, SumTable[j + 1], 1, false);
							}
						} else if ((_SumTablePrev > 0) && (_SumTablePrev2 > 0)) {
							// Both kinds of leading pieces: the SumTable pass runs first and the
							// SumTable2 pass second, each with the same steps as the single cases
							// above.
							if (SelHBLine == 0) {
								Tbl_DeleteBodyTable(0, null, false);
							} else {
								Tbl_DeleteBodyTable(1, null, false);
							}

							int i;
							for (i = 0; i < curSumTable; i += STEPSUMTABLE) {
								if (SumTable[i]._PrevInsert > 0) {
									Tbl_AppendHeaderTable(SumTable[i]);
									if (!previnsFlag) {
										if (SelHBLine == 0) {
											BodyTable2[0].Tbl_DeleteBodyTable(0, null, false);
										} else {
											BodyTable2[0].Tbl_DeleteBodyTable(1, null, false);
										}
									}

									BodyTable2[0].Tbl_AppendBody(tmpMsg, SumTable[i + 1], 0, false);

									int j, k;
									for (j = 0, k = 0; j < curSumTable2; ++k, j += STEPSUMTABLE2) {
										if (!previnsFlag) {
											if (SelHBLine == 0) {
												SumTable2[j].Tbl_DeleteBodyTable(0, null, false);
											} else {
												SumTable2[j].Tbl_DeleteBodyTable(1, null, false);
											}
										}
										SumTable2[j].Tbl_AppendBody(tmpMsg, SumTable[k + i + 2], 0, false);
									}

									previnsFlag = true;

									if (SumTable[i]._EverySumTable != 1) {
										SumTable[i].m_PrevInsPage = documentInfo._CurPage;
									}

									SumTable[i].DataSetFlag = 1;
								}
							}

							BodyTable2[0].Tbl_AppendBody(tmpMsg, BodyTable[1], 0, false);

							int j;
							for (j = 0; j < curSumTable2; j += STEPSUMTABLE2) {
								SumTable2[j].Tbl_AppendBody(tmpMsg, SumTable2[j + 1], 1, false);
							}

							bSkipMergecell = true;
							Tbl_AppendHeaderTable(BodyTable[0]);
							bSkipMergecell = false;
							// Cleared so the second pass deletes the old body parts once more
							// before its first append.
							previnsFlag = false;

							for (i = 0; i < curSumTable2; i += STEPSUMTABLE2) {
								if (SumTable2[i]._PrevInsert > 0) {
									if (SelHBLine == 0) {
										srect.left = _ObjRect.right;
										Tbl_InsertSumColumnCT(tmpMsg, i, 0, 1, 1);
										srect.right = _ObjRect.right;
									} else {
										srect.left = _ObjRect.bottom;
										Tbl_InsertSumRowCT(tmpMsg, i, 0, 1, 1);
										srect.right = _ObjRect.bottom;
									}
									srect.top = i;
									srect.bottom = 0;
									reportInfo.sum2PosList.Add(srect);

									if (!previnsFlag) {
										if (SelHBLine == 0) {
											BodyTable[0].Tbl_DeleteBodyTable(1, null, false);
										} else {
											BodyTable[0].Tbl_DeleteBodyTable(0, null, false);
										}
									}

									BodyTable[0].Tbl_AppendBody(tmpMsg, SumTable2[i + 1], 0, false);

									for (j = 0; j < curSumTable; j += STEPSUMTABLE) {
										if (!previnsFlag) {
											if (SelHBLine == 0) {
												SumTable[j].Tbl_DeleteBodyTable(1, null, false);
											} else {
												SumTable[j].Tbl_DeleteBodyTable(0, null, false);
											}
										}
										int k = j + 2 + i / 2;
										SumTable[j].Tbl_AppendBody(tmpMsg, SumTable[k], 0, false);
									}

									previnsFlag = true;
								}
							}

							BodyTable[0].Tbl_AppendBody(tmpMsg, BodyTable2[1], 0, false);

							for (j = 0; j < curSumTable; j += STEPSUMTABLE) {
								SumTable[j].Tbl_AppendBody(tmpMsg, SumTable[j + 1], 1, false);
							}
						}

						// flag 2 parses the SumTable2 pieces only; the SumTable pieces are parsed
						// later by the range helpers.
						Tbl_RWParseSumFieldCT(2);
						// On pages other than the first after the cover, unless isParseCrossTab
						// asks for a fresh parse, the lists parsed earlier are reattached by
						// Tbl_RWSetBParseCT instead of parsing the body again. A fresh parse
						// clears the request.
						if ((Msg.Result != documentInfo._bCover + 1) && (!reportInfo.getCrossTabInfo().isParseCrossTab)) {
							Tbl_RWSetBParseCT();
						} else {
							Tbl_RWParseBodyFieldCT();
							reportInfo.getCrossTabInfo().isParseCrossTab = false;
						}

					} else {
						// Without summary pieces the table registers only for a header-first
						// layout.
						if (_HeaderFirst > 0) {
							reportInfo.crossTabObj = this;
						}

						if ((Msg.Result != documentInfo._bCover + 1) && (!reportInfo.getCrossTabInfo().isParseCrossTab)) {
							Tbl_RWSetBParseCT();
						} else {
							Tbl_RWParseBodyFieldCT();
							reportInfo.getCrossTabInfo().isParseCrossTab = false;
						}
					}

					// haveQuery is filled by _GetLineAttributeCT when a header cell carries a
					// field query. Then the body is handled here in one go: values are set, sizes
					// verified, the template's body line removed, the first record matched, and 1
					// is returned at once.
					if (reportInfo.getCrossTabInfo().haveQuery != null) {
						reportInfo.crossTabObj = this;
						Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 0);
						Tbl_VerifyHeight();
						Tbl_VerifyWidth();
						Tbl_ChangeRectangle();

						if ((reportInfo.dispSumAndPageBreak > 0) || (documentInfo.RemainSumField > 0)) {
							EveryObjH = SaveEveryObjH;
						}

						reportInfo.getCrossTabInfo().haveQuery = null;
						bFirstLowCol = 2;

						// Removes the body row (or column when SelHBLine is 1) and its sum cells
						// from the template, so lines are added fresh from here on.
						if (SelHBLine == 0) {
							Tbl_DeleteRowBodyAndSumField(1, (byte) 0);
						} else {
							Tbl_DeleteColumnBodyAndSumField(1, (byte) 0);
						}

						// Each undo copy of a SumTable2 pair, at the odd index, is cleared before
						// values are filled again.
						for (int i2 = 0; i2 < curSumTable2; i2 += STEPSUMTABLE2) {
							Tbl_SumFieldResetCT(i2 + 1, 1);
						}

						// Values are filled around the match: SumTable2 copies first with flag 2,
						// then the match, then the BodyTable pieces with flag 1.
						Tbl_SumFieldSetDataCT(Msg, 1, 1, (byte) 2);
						FindCellMatchCTField2(Msg);
						Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 1);
						return 1;
					}

				} else {
					// Mapping branch for later calls. Without both body arrays there is nothing to
					// map, and 0 is returned.
					if ((curBodyTable == 0) || (curBodyTable2 == 0)) {
						return 0;
					}
					addcount = 1;
					// State 2: matching continues from here.
					bFirstLowCol = 2;

					// The body line and its sum cells from the previous page are removed before
					// the new page starts.
					if (SelHBLine == 0) {
						Tbl_DeleteRowBodyAndSumField(1, (byte) 0);
					} else {
						Tbl_DeleteColumnBodyAndSumField(1, (byte) 0);
					}

					int i;
					// Clears the SumTable2 undo copies so values of the previous page do not show.
					for (i = 0; i < curSumTable2; i += STEPSUMTABLE2) {
						Tbl_SumFieldResetCT(i + 1, 1);
					}

					// Each SumTable group asks Tbl_AddBodyorSum whether its summary line is due;
					// its fourth argument follows dispSumAndPageBreak. A due line is inserted
					// unless the piece already counted itself with AddSumCount == 1.
					for (i = 0; i < curSumTable; i += STEPSUMTABLE) {
						reset = false;
						int which;
						if (reportInfo.dispSumAndPageBreak > 0)
							which = Tbl_AddBodyorSum(Msg, i, true, true, true, (byte) 0);
						else
							which = Tbl_AddBodyorSum(Msg, i, true, false, true, (byte) 0);

						// SelHBLine 0 inserts a summary row here and SelHBLine 1 a column, while
						// body spans below go the other way.
						if ((which > 0) && (SumTable[i].AddSumCount == 1))
							reset = false;
						else if ((which > 0) && (SelHBLine == 0))
							reset = Tbl_InsertSumRowCT(Msg, i, 0, 0, 0);
						else if ((which > 0) && (SelHBLine == 1))
							reset = Tbl_InsertSumColumnCT(Msg, i, 0, 0, 0);

						// After a summary line the piece is cleared, its setSumInxList slot takes
						// the current display number as the start of the next range, and its parts
						// are stitched onto the body and SumTable2 heads, the last append passing
						// true.
						if (reset) {
							// With page-break summaries the count is pinned to 1, which the test
							// above reads as already placed.
							if (reportInfo.dispSumAndPageBreak > 0)
								SumTable[i].AddSumCount = 1;
							++addcount;
							Tbl_SumFieldResetCT(i, 0);
							// x of the setSumInxList entry becomes the record number where the
							// next range begins; y keeps its earlier value.
							POINT pt = reportInfo.setSumInxList.GetPointAt(i);
							if (documentInfo.bUseSubPage)
								pt.x = documentInfo._SubDisplayRecNo;
							else
								pt.x = documentInfo._DisplayRecNo;
							reportInfo.setSumInxList.SetAt(i, pt);

							Table BTable2 = SumTable[i + 1];
							Table BTable = BodyTable2[0];
							BTable.Tbl_AppendBody(Msg, BTable2, 0, false);
							int j, k;
							for (j = 0, k = 0; j < curSumTable2; ++k, j += STEPSUMTABLE2) {
								BTable2 = SumTable[k + i + 2];
								BTable = SumTable2[j];
								BTable.Tbl_AppendBody(Msg, BTable2, 0, true);
							}
							Tbl_RecalculateObjRect();
						}
					}

					// With page-break summaries or remaining sums, which-1 sums are appended now
					// and the call ends: 1 while remaining sums are pending, otherwise 0.
					if ((reportInfo.dispSumAndPageBreak > 0) || (documentInfo.RemainSumField > 0)) {
						Tbl_AddEverySumFieldCT(Msg, true);
						if (documentInfo.RemainSumField > 0)
							return 1;
						else
							return 0;
					}
					// Otherwise the record goes on to the matching block below.
					makecrosstab = true;
				}

				// Reached from setup when no field query was found: places the first body spans of
				// the page.
				if (!makecrosstab) {
					if (curBodyTable2 > 0) {
						// BodyTable2 values are filled first, then SumTable2 with execReset 1, and
						// InsertBody2ValList runs before any span is placed.
						Tbl_SumFieldSetDataCT(Msg, 1, 3, (byte) 0);
						Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 0, 1);
						InsertBody2ValList();
					}

					reportInfo.isPageFull = false;
					// Steps over BodyTable2 pieces in pairs. On the first page after the cover
					// each piece is placed; otherwise Tbl_CheckShowEvery, then
					// Tbl_CheckGroupBody2, then Tbl_CheckGroupBody decide. countflag says whether
					// a placement adds to addcount: set for pieces after the first on the first
					// page, for Tbl_CheckShowEvery, and for the Tbl_CheckGroupBody path.
					for (int i = 0; i < curBodyTable2; i += 2) {
						int countflag = 0;
						int which;
						if (Msg.Result == documentInfo._bCover + 1) {
							which = 1;
							if (i > 0) {
								countflag = 1;
							}
						} else if (Tbl_CheckShowEvery(i)) {
							countflag = 1;
							which = 1;
						} else {
							which = Tbl_CheckGroupBody2(Msg, i) ? 1 : 0;
							if (which == 0) {
								countflag = 1;
								which = Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 0) ? 1 : 0;
							}
						}

						// body2PosList gets one POINT per placed span, x the right edge before the
						// insert and y after it; FindCellMatchCTField2 maps a matched key back to
						// this span. Example: a right edge of 400 before and 520 after gives (400,
						// 520).
						if ((which > 0) && (SelHBLine == 0)) {
							point.x = _ObjRect.right;

							reset = Tbl_InsertSumColumnCT(Msg, i, 0, 1, 3);

							point.y = _ObjRect.right;
							reportInfo.body2PosList.Add(point);
							if ((reset) && (countflag > 0))
								addcount++;
						} else if ((which > 0) && (SelHBLine == 1)) {
							point.x = _ObjRect.bottom;

							reset = Tbl_InsertSumRowCT(Msg, i, 0, 1, 3);
							Tbl_RecalculateObjRect();

							point.y = _ObjRect.bottom;
							reportInfo.body2PosList.Add(point);

							if ((reset) && (countflag > 0))
								addcount++;
						}

						// A failed insert on a full page ends setup with 0.
						if ((!reset) && (reportInfo.isPageFull)) {
							return 0;
						}
					}

					// After the spans, the record data is set, summary pieces filled when present,
					// and the rectangle updated.
					Tbl_RWSetData(Msg);
					if (SumFlag)
						Tbl_SumFieldSetDataCT(Msg, 0, 1, (byte) 0);
					Tbl_ChangeRectangle();
					if ((reportInfo.dispSumAndPageBreak > 0) || (documentInfo.RemainSumField > 0)) {
						EveryObjH = SaveEveryObjH;
					}
					// For F_RWForm 1 with no rows (checked on the sub list when sub pages are
					// used) the table unregisters and shows its no-data string.
					if (documentInfo.F_RWForm == 1) {
						if (documentInfo.bUseSubPage) {
							if (datasourceInfo.isSubDataEmpty) {
								reportInfo.crossTabObj = null;
								Tbl_SetNoDataString();
							}
						} else if (datasourceInfo.isDataEmpty) {
							reportInfo.crossTabObj = null;
							Tbl_SetNoDataString();
						}
					}
				}
			} else {
				// Msg.Result of zero or less skips setup and mapping and goes straight to
				// matching.
				makecrosstab = true;
			}

			if (makecrosstab) {
				// Matching needs both body arrays; otherwise 0 is returned at the end.
				if ((curBodyTable != 0) && (curBodyTable2 != 0)) {
					short bCheckConditionSumTable = 0;

					RWArrayString pGroupBreak;
					String pBreakFormula;
					// Group-break fields come from the current sub page when sub pages are used,
					// otherwise from the document.
					if (documentInfo.bUseSubPage) {
						pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;

						pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
					} else {
						pGroupBreak = documentInfo.GroupBreak;

						pBreakFormula = documentInfo._lpBreakFormula;
					}

					// The group break is tested once until isGroupBreakReturn is cleared again;
					// after the test bDisNum is lowered by one.
					if ((!reportInfo.isGroupBreakReturn)
							&& (((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null))) {
						reportInfo.isGroupBreakReturn = Tbl_GroupBreak(Msg);
						documentInfo.bDisNum -= 1;
					}

					// Record path: needs a row in OLParam, column info in OWParam and no remaining
					// sums pending; isPageFull is cleared for the inserts below.
					if ((Msg.OLParam != null) && (Msg.OWParam != null) && (documentInfo.RemainSumField == 0)) {
						reportInfo.isPageFull = false;

						if (bFirstLowCol == 0) {
							// State 0 with no change from the previous record and no group break:
							// non-leading SumTable2 pieces go in first, then the first span with
							// its summary parts, and the span is logged in body2PosList.
							if ((!Tbl_CTCheckField(Msg)) && (!reportInfo.isGroupBreakReturn)) {
								Tbl_InsertConditionSumField2(Msg, 0, null);
								Tbl_SumFieldSetDataCT(Msg, 1, 3, (byte) 0);
								Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 1);
								InsertBody2ValList();
								if (SelHBLine == 0) {
									point.x = _ObjRect.right;
									Tbl_InsertSumColumnCT(Msg, 0, 0, 1, 3);
								} else {
									point.x = _ObjRect.bottom;
									Tbl_InsertSumRowCT(Msg, 0, 0, 1, 3);
								}
								Tbl_SumFieldSetDataCT(Msg, 1, 1, (byte) 0);

								Table BTable2 = BodyTable2[1];
								Table BTable = BodyTable[0];
								BTable.Tbl_AppendBody(Msg, BTable2, 0, false, 1);

								if (SumFlag) {
									for (int i1 = 0; i1 < curSumTable; i1 += STEPSUMTABLE) {
										BTable2 = SumTable[i1 + 1];
										BTable = SumTable[i1];
										BTable.Tbl_AppendBody(Msg, BTable2, 1, false);
									}
								}
								if (SelHBLine == 0) {
									point.y = _ObjRect.right;
								} else {
									point.y = _ObjRect.bottom;
								}
								reportInfo.body2PosList.Add(point);
							} else {
								// A change or a group break at the very start moves to state 1,
								// handled below; leading SumTable2 pieces get their values through
								// insflag 1. With a header-first layout the table body is rebuilt
								// and the counters restart at addcount 1 and AddSumCount 0.
								bFirstLowCol = 1;
								Tbl_InsertConditionSumField2(Msg, 1, null);
								if (_HeaderFirst > 0) {
									Tbl_SetTableBody();
									addcount = 1;
									AddSumCount = 0;
									reportInfo.skipGroupBreak = 0;
								}
							}
						} else {
							if (bFirstLowCol == 2) {
								if (!reportInfo.isGroupBreakReturn) {
									// A change in a first-region field means the record starts a
									// new line: state 3, and bCheckConditionSumTable remembers
									// that conditional SumTable2 pieces may follow.
									if (Tbl_CTCheckField(Msg)) {
										bFirstLowCol = 3;
										bCheckConditionSumTable = 1;
									} else {
										// Otherwise the record is matched into an existing span;
										// on success only values are refreshed, SumTable2 copies
										// first and then BodyTable with flag 2.
										reset = FindCellMatchCTField2(Msg);
										if (reset) {
											Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 1);
											Tbl_SumFieldSetDataCT(Msg, 1, 1, (byte) 2);
										} else {
											int i;
											// No span matched: SumTable2 copies with neither a
											// which-1 nor a which-2 variable are cleared, and
											// values are filled before
											// Tbl_InsertRowColCTCheckField2 gets a try.
											for (i = 0; i < curSumTable2; i += STEPSUMTABLE2) {
												if (Tbl_WhichSumFieldCT(i + 1, true) == 0) {
													Tbl_SumFieldResetCT(i + 1, 1);
												}
											}
											Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 1);
											Tbl_SumFieldSetDataCT(Msg, 1, 1, (byte) 2);
											reset = Tbl_InsertRowColCTCheckField2(Msg);
											if (!reset) {
												// That also failed: leading SumTable2 pieces go in
												// first (insflag 2), then a new span for the record
												// with empty body cells, which is logged, and
												// finally the non-leading conditional pieces
												// (insflag 3).
												Tbl_InsertConditionSumField2(Msg, 2, null);
												// isEmptyBodyCell makes the insert methods restore
												// backup text on cells at or past the body line, so
												// the new span starts without old values.
												reportInfo.getCrossTabInfo().isEmptyBodyCell = true;
												InsertBody2ValList();
												if (SelHBLine == 0) {
													point.x = _ObjRect.right;
													Tbl_InsertSumColumnCT(Msg, 0, 0, 1, 3);
												} else {
													point.x = _ObjRect.bottom;
													Tbl_InsertSumRowCT(Msg, 0, 0, 1, 3);
												}
												reportInfo.getCrossTabInfo().isEmptyBodyCell = false;
												Table BTable2 = BodyTable2[1];
												Table BTable = BodyTable[0];
												BTable.Tbl_AppendBody(Msg, BTable2, 0, false);
												if (SumFlag) {
													for (i = 0; i < curSumTable; i += STEPSUMTABLE) {
														BTable2 = SumTable[i + 1];
														BTable = SumTable[i];
														BTable.Tbl_AppendBody(Msg, BTable2, 1, false);
													}
												}
												Tbl_RecalculateObjRect();
												if (SelHBLine == 0) {
													point.y = _ObjRect.right;
												} else {
													point.y = _ObjRect.bottom;
												}
												reportInfo.body2PosList.Add(point);
												Tbl_InsertConditionSumField2(Msg, 3, null);
											}
										}
									}
								} else {
									// A group break forces a new line.
									bFirstLowCol = 3;
								}
							}

							// State 3: one body line is appended for the new group of records.
							if (bFirstLowCol == 3) {
								// DelEmptyHyperLink 1 tells the insert methods to drop hyperlinks
								// without a target on the new cells.
								DelEmptyHyperLink = 1;
								if (SelHBLine == 0) {
									if (reportInfo.isSpeedUpOnePageRpt) {
										// place an undo copy of the body row directly on the page
										KObject tmpObj = BodyTable[0]._UndoObject();
										// G_TblPos holds the far edge of the last piece placed
										// this way, starting from this table's bottom; the piece
										// is moved so its top meets it. Example: G_TblPos 400 and
										// a piece top of 120 give a downward shift of 280.
										POINT pDist = new POINT();
										if (G_TblPos == 0) {
											G_TblPos = _ObjRect.bottom;
										}
										pDist.x = 0;
										pDist.y = G_TblPos - BodyTable[0]._ObjRect.top;
										tmpObj._MovePosition(pDist);

										G_TblPos = tmpObj._ObjRect.bottom;
										tmpObj._rObjAttr = 9;
										documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
										reset = true;
									} else {
										// Outside speed-up mode BodyTable[0] is grafted below the
										// table as a body row.
										reset = Tbl_InsertSumRowCT(Msg, 0, 0, 1, 2);
									}
								} else if (reportInfo.isSpeedUpOnePageRpt) {
									// Same placement along the other axis: the piece's left is
									// moved to G_TblPos, which starts at this table's right edge.
									KObject tmpObj = BodyTable[0]._UndoObject();
									POINT pDist = new POINT();
									if (G_TblPos == 0) {
										G_TblPos = _ObjRect.right;
									}
									pDist.x = G_TblPos - BodyTable[0]._ObjRect.left;
									pDist.y = 0;
									tmpObj._MovePosition(pDist);

									G_TblPos = tmpObj._ObjRect.right;
									tmpObj._rObjAttr = 9;
									documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
									reset = true;
								} else {
									reset = Tbl_InsertSumColumnCT(Msg, 0, 0, 1, 2);
								}
								DelEmptyHyperLink = 0;
								if (reset) {
									// referInx and referSubInx take the previous record index, the
									// display number minus one.
									referInx = documentInfo._DisplayRecNo - 1;
									referSubInx = documentInfo._SubDisplayRecNo - 1;
									// In speed-up mode without SumTable2 pieces nothing is
									// stitched; only BodyTable[0] is cleared.
									if ((reportInfo.isSpeedUpOnePageRpt) && (curSumTable2 == 0)) {
										Tbl_SumFieldResetCT(0, 2);
									} else {
										Table BTable = BodyTable[1];
										Table BTable2 = BodyTable2[0];
										// DelEmptyHyperLink 3 is in force only while BodyTable[1]
										// is appended to BodyTable2[0].
										BTable2.DelEmptyHyperLink = 3;
										BTable2.Tbl_AppendBody(Msg, BTable, 0, false);
										BTable2.DelEmptyHyperLink = 0;
										Tbl_SumFieldResetCT(0, 2);
										if (SumFlag) {
											int i1;
											for (i1 = 0; i1 < curSumTable2; i1 += STEPSUMTABLE2) {
												BTable2 = SumTable2[i1 + 1];
												BTable = SumTable2[i1];
												// SumTable2 pieces with neither a which-1 nor a
												// which-2 variable are appended as empty cells
												// through isEmptyCell.
												if (Tbl_WhichSumFieldCT(i1 + 1, true) == 0) {
													reportInfo.isEmptyCell = true;
													BTable.Tbl_AppendBody(Msg, BTable2, 1, false);
													reportInfo.isEmptyCell = false;
												} else {
													BTable.Tbl_AppendBody(Msg, BTable2, 1, false);
												}
											}
											for (i1 = 0; i1 < curSumTable; i1 += STEPSUMTABLE) {
												SumTable[i1].DataSetFlag = 1;
											}
										}
										Tbl_RecalculateObjRect();
									}
								} else {
									// The line did not fit: the display number goes back to
									// crosstabDisplayRecNo and bDisNum follows it, so the record
									// is read again on the next page. Example:
									// crosstabDisplayRecNo 12 sets the display number to 12 and
									// bDisNum to 11.
									if (documentInfo.bUseSubPage) {
										documentInfo._SubDisplayRecNo = reportInfo.getCrossTabInfo().crosstabDisplayRecNo;
									} else {
										documentInfo._DisplayRecNo = reportInfo.getCrossTabInfo().crosstabDisplayRecNo;
									}
									if (documentInfo.bUseSubPage) {
										if (documentInfo._SubDisplayRecNo > 0)
											documentInfo.bDisNum = (documentInfo._SubDisplayRecNo - 1);
									} else if (documentInfo._DisplayRecNo > 0) {
										documentInfo.bDisNum = (documentInfo._DisplayRecNo - 1);
									}
									Tbl_SumFieldResetCT(0, 2);
								}
								int i;
								// SumTable2 undo copies are cleared whether or not the line fit.
								for (i = 0; i < curSumTable2; i += STEPSUMTABLE2) {
									Tbl_SumFieldResetCT(i + 1, 1);
								}
								if (reset) {
									AddSumCount += 1;
								}
								// Back to state 2, and the current display number is saved as the
								// restart point for a later failure.
								bFirstLowCol = 2;
								if (documentInfo.bUseSubPage) {
									reportInfo.getCrossTabInfo().crosstabDisplayRecNo = documentInfo._SubDisplayRecNo;
								} else {
									reportInfo.getCrossTabInfo().crosstabDisplayRecNo = documentInfo._DisplayRecNo;
								}
								// After a new line that fit, the summary line is checked for room;
								// only then is the record matched right away into its span.
								boolean bSumLineFits;
								if ((reset) && (!reportInfo.isGroupBreakReturn)) {
									if (SelHBLine == 0) {
										bSumLineFits = Tbl_CheckInsertSumRowCT();
									} else {
										bSumLineFits = Tbl_CheckInsertSumColumnCT();
									}
								} else {
									bSumLineFits = false;
								}
								if (bSumLineFits) {
									checkflag = true;

									// SumTable2 values first, then the match; a failed match and a
									// failed Tbl_InsertRowColCTCheckField2 insert a new empty
									// span, as in state 2.
									Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 1);

									if (!FindCellMatchCTField2(Msg)) {
										if (!Tbl_InsertRowColCTCheckField2(Msg)) {
											InsertBody2ValList();
											reportInfo.getCrossTabInfo().isEmptyBodyCell = true;
											if (SelHBLine == 0) {
												point.x = _ObjRect.right;
												Tbl_InsertSumColumnCT(Msg, 0, 0, 1, 3);
											} else {
												point.x = _ObjRect.bottom;
												Tbl_InsertSumRowCT(Msg, 0, 0, 1, 3);
											}
											if (SelHBLine == 0) {
												point.y = _ObjRect.right;
											} else {
												point.y = _ObjRect.bottom;
											}
											reportInfo.body2PosList.Add(point);
											reportInfo.getCrossTabInfo().isEmptyBodyCell = false;
											Table BTable2 = BodyTable2[1];
											Table BTable = BodyTable[0];
											BTable.Tbl_AppendBody(Msg, BTable2, 0, false);

											if (SumFlag) {
												for (i = 0; i < curSumTable; i += STEPSUMTABLE) {
													BTable2 = SumTable[i + 1];
													BTable = SumTable[i];
													BTable.Tbl_AppendBody(Msg, BTable2, 1, false);
												}
											}

											// With SelHBLine 1 the horizontal line positions
											// queued in pointList are applied to BodyTable[0] and
											// each SumTable head through Tbl_MoveHLine, then the
											// queue is emptied.
											int nSize = reportInfo.pointList.GetSize();
											if (SelHBLine == 1) {
												for (int ii = 0; ii < nSize; ii++) {
													POINT pt = reportInfo.pointList.GetPointAt(ii);
													BTable = BodyTable[0];
													BTable.Tbl_MoveHLine(pt, 0);
													for (int jj = 0; jj < curSumTable; jj += STEPSUMTABLE) {
														BTable = SumTable[jj];
														BTable.Tbl_MoveHLine(pt, 0);
													}
												}

												reportInfo.pointList.RemoveAll();
											}

											// Promotes the remembered conditional check so
											// conditional SumTable2 pieces are inserted after the
											// values are set.
											if (bCheckConditionSumTable == 1)
												bCheckConditionSumTable = 2;
										}
									}
									Tbl_SumFieldSetDataCT(Msg, 1, 1, (byte) 2);

									if (bCheckConditionSumTable == 2)
										Tbl_InsertConditionSumField2(Msg, 3, null);
								}

								// Conditional SumTable lines follow a line that fit, while the
								// page still has room.
								if ((!reportInfo.isPageFull) && (curSumTable > 0) && (reset)) {
									Tbl_InsertConditionSumField(Msg);
								}

								// When no summary line fits, the page is marked full unless
								// pageBreak is 2.
								if (!bSumLineFits) {
									reportInfo.isPageFull = (reportInfo.pageBreak != 2);
								}
							}
						}

						// State 1, header restart. With a header-first layout the template's body
						// and sum parts are removed, the page's start record becomes the current
						// one (kept as headerFirstRecInx for later sums), and the sums are
						// cleared. Without it the first header values are copied from BodyTable[0]
						// and AddSumCount is raised to at least 1.
						if (bFirstLowCol == 1) {
							referInx = documentInfo._DisplayRecNo - 1;
							referSubInx = documentInfo._SubDisplayRecNo - 1;
							if (_HeaderFirst > 0) {
								Tbl_RecalculateObjRect();

								if (SelHBLine == 0) {
									Tbl_DeleteRowBodyAndSumField(0, _SumTablePrev);
								} else {
									Tbl_DeleteColumnBodyAndSumField(0, _SumTablePrev2);
								}

								if (documentInfo.bUseSubPage) {
									documentInfo._SubStartRecNo[documentInfo._CurPage] = documentInfo._SubDisplayRecNo;
									reportInfo.getCrossTabInfo().headerFirstSubRecInx = documentInfo._SubDisplayRecNo;
								}

								documentInfo._StartRecNo[documentInfo._CurPage] = documentInfo._DisplayRecNo;
								reportInfo.getCrossTabInfo().headerFirstRecInx = documentInfo._DisplayRecNo;

								reportInfo.isGroupBreakReturn = false;
								Tbl_AllSumFieldReset();
							} else {
								CopyFirstHeaderValue();
								if (AddSumCount == 0) {
									AddSumCount += 1;
								}

								Tbl_RecalculateObjRect();
							}
							// BodyTable[0] is cleared, then BodyTable2[0] with DelEmptyHyperLink
							// 2, which makes Tbl_SumFieldResetCT drop hyperlinks of cells below or
							// right of its header rectangle.
							Tbl_SumFieldResetCT(0, 2);
							DelEmptyHyperLink = 2;
							Tbl_SumFieldResetCT(0, 3);
							DelEmptyHyperLink = 0;
							int i;
							// For each SumTable2 pair the head is cleared when it has neither a
							// which-1 nor a which-2 variable, and the undo copy is cleared in any
							// case.
							for (i = 0; i < curSumTable2; i += STEPSUMTABLE2) {
								if (Tbl_WhichSumFieldCT(i + 1, true) == 0) {
									Tbl_SumFieldResetCT(i, 1);
								}
								Tbl_SumFieldResetCT(i + 1, 1);
							}
							// The first record under the new header is matched as in state 2;
							// bMustCheckSF2 delays conditional SumTable2 pieces until after values
							// are set.
							boolean bMustCheckSF2 = false;
							if (!reportInfo.isGroupBreakReturn) {
								reset = FindCellMatchCTField2(Msg);
								if (reset) {
									Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 1);
								} else {
									Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 1);
									reset = Tbl_InsertRowColCTCheckField2(Msg);
									if (!reset) {
										Tbl_InsertConditionSumField2(Msg, 2, null);
										InsertBody2ValList();
										reportInfo.getCrossTabInfo().isEmptyBodyCell = true;
										if (SelHBLine == 0) {
											point.x = _ObjRect.right;
											Tbl_InsertSumColumnCT(Msg, 0, 0, 1, 3);
										} else {
											point.x = _ObjRect.bottom;
											Tbl_InsertSumRowCT(Msg, 0, 0, 1, 3);
										}
										if (SelHBLine == 0) {
											point.y = _ObjRect.right;
										} else {
											point.y = _ObjRect.bottom;
										}
										reportInfo.body2PosList.Add(point);
										reportInfo.getCrossTabInfo().isEmptyBodyCell = false;
										Table BTable2 = BodyTable2[1];
										Table BTable = BodyTable[0];
										BTable.Tbl_AppendBody(Msg, BTable2, 0, false);
										if (SumFlag) {
											for (i = 0; i < curSumTable; i += STEPSUMTABLE) {
												BTable2 = SumTable[i + 1];
												BTable = SumTable[i];
												BTable.Tbl_AppendBody(Msg, BTable2, 1, false);
											}
										}
										int nSize = reportInfo.pointList.GetSize();
										if (SelHBLine == 1) {
											for (int ii = 0; ii < nSize; ii++) {
												POINT pt = reportInfo.pointList.GetPointAt(ii);
												BTable = BodyTable[0];
												BTable.Tbl_MoveHLine(pt, 0);
												for (int jj = 0; jj < curSumTable; jj += STEPSUMTABLE) {
													BTable = SumTable[jj];
													BTable.Tbl_MoveHLine(pt, 0);
												}
											}
											reportInfo.pointList.RemoveAll();
										}
										bMustCheckSF2 = true;
									}
								}
							}
							// Conditional SumTable lines are inserted here only without a
							// header-first layout.
							if ((curSumTable > 0) && (_HeaderFirst == 0)) {
								Tbl_InsertConditionSumField(Msg);
							}
							bFirstLowCol = 2;
							Tbl_SumFieldSetDataCT(Msg, 1, 1, (byte) 2);
							if (bMustCheckSF2) {
								Tbl_InsertConditionSumField2(Msg, 3, null);
							}
							if (documentInfo.bUseSubPage) {
								reportInfo.getCrossTabInfo().crosstabDisplayRecNo = documentInfo._SubDisplayRecNo;
							} else {
								reportInfo.getCrossTabInfo().crosstabDisplayRecNo = documentInfo._DisplayRecNo;
							}
						}
						// Each record that reaches this point is added with Tbl_InsertBody and
						// counted in addcount.
						Tbl_InsertBody(Msg);
						addcount++;
						// 1 lets the caller go on. On a full page or group break, which-1 sums are
						// appended and 0 returned; bCheckOption bit 0x20, raised when a summary
						// line was checked and the table is registered, makes the next
						// FindCellMatchCTField2 call skip its sum refresh once.
						if ((!reportInfo.isPageFull) && (!reportInfo.isGroupBreakReturn)) {
							Tbl_RWSetData(Msg);
							Tbl_ChangeRectangle();
							return 1;
						}
						if (checkflag && reportInfo.crossTabObj != null) {
							bCheckOption |= 0x20;
						}
						Tbl_AddEverySumFieldCT(Msg, true);
						return 0;
					}

					// Remaining sums pending: the state decides how the table is closed.
					if (documentInfo.RemainSumField > 0) {
						// State 0: the first header is placed, conditional sums inserted,
						// remaining sums appended, and sizes verified; returns 1.
						if (bFirstLowCol == 0) {
							Tbl_InsertConditionSumField2(Msg, 0, null);
							if (_HeaderFirst > 0) {
								Tbl_RecalculateObjRect();

								if (SelHBLine == 0) {
									Tbl_DeleteRowBodyAndSumField(0, (byte) 0);
								} else {
									Tbl_DeleteColumnBodyAndSumField(0, (byte) 0);
								}

								if (documentInfo.bUseSubPage) {
									documentInfo._SubStartRecNo[documentInfo._CurPage] = documentInfo._SubDisplayRecNo;

									reportInfo.getCrossTabInfo().headerFirstSubRecInx = documentInfo._SubDisplayRecNo;
								}

								documentInfo._StartRecNo[documentInfo._CurPage] = documentInfo._DisplayRecNo;
								reportInfo.getCrossTabInfo().headerFirstRecInx = documentInfo._DisplayRecNo;

								reportInfo.isGroupBreakReturn = false;

								Tbl_AllSumFieldReset();
								reportInfo.skipGroupBreak = 0;
							} else {
								CopyFirstHeaderValue();
								Tbl_RecalculateObjRect();
							}
							bFirstLowCol = 3;

							Tbl_InsertConditionSumField(Msg);

							Tbl_AddEverySumFieldCT(Msg, true);
							Tbl_VerifyHeight();
							Tbl_VerifyWidth();
							Tbl_ChangeRectangle();
							return 1;
						}
						// State 1: header values are copied and the table closed as in state 0;
						// returns 1.
						if (bFirstLowCol == 1) {
							CopyFirstHeaderValue();

							Tbl_RecalculateObjRect();
							Tbl_InsertConditionSumField(Msg);

							Tbl_AddEverySumFieldCT(Msg, true);
							Tbl_VerifyHeight();
							Tbl_VerifyWidth();
							Tbl_ChangeRectangle();
							return 1;
						}
						// State 2: one more body line holds the remaining sums, using the same
						// speed-up placement as state 3.
						if (bFirstLowCol == 2) {
							if (SelHBLine == 0) {
								if (reportInfo.isSpeedUpOnePageRpt) {
									KObject tmpObj = BodyTable[0]._UndoObject();
									POINT pDist = new POINT();
									if (G_TblPos == 0) {
										G_TblPos = _ObjRect.bottom;
									}
									pDist.x = 0;
									pDist.y = G_TblPos - BodyTable[0]._ObjRect.top;
									tmpObj._MovePosition(pDist);

									G_TblPos = tmpObj._ObjRect.bottom;
									tmpObj._rObjAttr = 9;
									documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
									reset = true;
								} else {
									reset = Tbl_InsertSumRowCT(Msg, 0, 0, 1, 2);
								}
							} else if (reportInfo.isSpeedUpOnePageRpt) {
								KObject tmpObj = BodyTable[0]._UndoObject();
								POINT pDist = new POINT();
								if (G_TblPos == 0) {
									G_TblPos = _ObjRect.right;
								}
								pDist.x = G_TblPos - BodyTable[0]._ObjRect.left;
								pDist.y = 0;
								tmpObj._MovePosition(pDist);

								G_TblPos = tmpObj._ObjRect.right;
								tmpObj._rObjAttr = 9;
								documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
								reset = true;
							} else {
								reset = Tbl_InsertSumColumnCT(Msg, 0, 0, 1, 2);
							}
							if (reset) {
								if (reportInfo.isSpeedUpOnePageRpt) {
									if (SumFlag) {
										for (int i = 0; i < curSumTable; i += STEPSUMTABLE) {
											SumTable[i].DataSetFlag = 1;
										}
									}
								} else {
									Table BTable = BodyTable[1];
									Table BTable2 = BodyTable2[0];
									BTable2.Tbl_AppendBody(Msg, BTable, 0, false);
									if (SumFlag) {
										int i1;
										for (i1 = 0; i1 < curSumTable2; i1 += STEPSUMTABLE2) {
											BTable2 = SumTable2[i1 + 1];
											BTable = SumTable2[i1];
											BTable.Tbl_AppendBody(Msg, BTable2, 1, false);
										}
										for (i1 = 0; i1 < curSumTable; i1 += STEPSUMTABLE) {
											SumTable[i1].DataSetFlag = 1;
										}
									}
								}
								// After the line, AddSumCount rises and conditional sums go in;
								// the result is 1 only when both the conditional insert and
								// Tbl_AddEverySumFieldCT succeed.
								Tbl_RecalculateObjRect();
								if (reset) {
									AddSumCount += 1;
								}

								reset = Tbl_InsertConditionSumField(Msg) > 0;
								if (Tbl_AddEverySumFieldCT(Msg, reset) > 0)
									return reset ? 1 : 0;
								return 0;
							}
							// The line did not fit: if the record number moved since
							// crosstabDisplayRecNo, the remaining sums are dropped; after the
							// summaries the number is rolled back and 0 returned.
							Tbl_InsertConditionSumField(Msg);
							if (documentInfo.bUseSubPage) {
								if (documentInfo._SubDisplayRecNo != reportInfo.getCrossTabInfo().crosstabDisplayRecNo) {
									documentInfo.RemainSumField = 0;
								}
								Tbl_AddEverySumFieldCT(Msg, true);

								documentInfo._SubDisplayRecNo = reportInfo.getCrossTabInfo().crosstabDisplayRecNo;
							} else {
								if (documentInfo._DisplayRecNo != reportInfo.getCrossTabInfo().crosstabDisplayRecNo) {
									documentInfo.RemainSumField = 0;
								}
								Tbl_AddEverySumFieldCT(Msg, true);

								documentInfo._DisplayRecNo = reportInfo.getCrossTabInfo().crosstabDisplayRecNo;
							}

							return 0;
						}
						// Other states return 1 while remaining sums are pending.
						return 1;
					}
					return 0;
				}
				return 0;
			}
			return 1;
		}
		return 1;
	}

    /**
     * Reads the border attributes around flagged lines into _AttrUp and _AttrDown (horizontal) and
     * _AttrUpV and _AttrDownV (vertical), then lists the expression names of the cells in two
     * header regions into CTCheckField and CTCheckField2. Both lists must exist before the call.
     */
    public void _GetLineAttributeCT()
    {
        TblLine vline, hline;
        TblLine vUplinetmp = null;
        TblLine vDownlinetmp = null;
        TblLine hUplinetmp = null;
        TblLine hDownlinetmp = null;
        // Keeps the last bit-1 vertical line and stops at the first bit-2 one. Lines with neither
        // bit overwrite _AttrDownV, so without a bit-2 line it ends as the attribute of the last
        // line visited.
        for (vline = vheader; vline != null; vline = vline.fw) {
            if((vline.F_HBLine&1)!=0)
            {
                _AttrUpV = vline._AttributeDown;
                vUplinetmp = vline;
            }
            else if((vline.F_HBLine&2)!=0) {
                _AttrDownV = vline._Attribute;
                vDownlinetmp = vline;
                break;
            }
            else {
                _AttrDownV = vline._Attribute;
            }
        }
        // Same scan over the horizontal lines, filling _AttrUp, _AttrDown, hUplinetmp and
        // hDownlinetmp.
        for (hline = hheader; hline != null; hline = hline.fw) {
            if((hline.F_HBLine&1)!=0)
            {
                _AttrUp = hline._AttributeDown;
                hUplinetmp = hline;
            }
            else if((hline.F_HBLine&2)!=0) {
                _AttrDown = hline._Attribute;
                hDownlinetmp = hline;
                break;
            }
            else {
                _AttrDown = hline._Attribute;
            }
        }
        int x, y, x1, y1;
        RECT R = new RECT();
        RECT interR = new RECT();
        x = _ObjRect.left;
        y = _ObjRect.top;
        // First region with SelHBLine 0: from the table's left to the bit-1 vertical line, and
        // from the bit-1 horizontal line down to the bit-2 one, with table edges for missing
        // lines. Example: left 10 and lines at x 150, y 80 and y 200 give R = (10, 80) to (150,
        // 200). With SelHBLine 1, x runs between the bit-1 and bit-2 vertical lines and y from the
        // top to the bit-1 horizontal line.
        if(SelHBLine == 0) {
            if(hUplinetmp != null)
                y = hUplinetmp._Start.y;
            else y = _ObjRect.top;

            if(vUplinetmp != null)
                x1 = vUplinetmp._Start.x;
            else x1 = _ObjRect.right;

            if(hDownlinetmp != null)
                y1 = hDownlinetmp._Start.y;
            else y1 = _ObjRect.bottom;
        }else{
            if(vUplinetmp != null)
                x = vUplinetmp._Start.x;
            else x = _ObjRect.left;

            if(vDownlinetmp != null)
                x1 = vDownlinetmp._Start.x;
            else x1 = _ObjRect.right;

            if(hUplinetmp != null)
                y1 = hUplinetmp._Start.y;
            else y1 = _ObjRect.bottom;
        }
        R.top = y; R.left = x; R.bottom = y1; R.right = x1;
        // collect the fields of the cells lying in the first region
        TblCell pCell = cheader;
        while(pCell != null) {
            if(dc._IntersectRect(interR, pCell.pObj._ObjRect, R) > 0) {
                // One name per cell, the first non-null of lpVariable, lpSumVariable and
                // lpSummarize. Tbl_CTCheckField looks these names up as record columns.
                if(pCell.pObj.lpVariable != null)
                    CTCheckField.Add(pCell.pObj.lpVariable);
                else if(pCell.pObj.lpSumVariable != null)
                    CTCheckField.Add(pCell.pObj.lpSumVariable);
                else if(pCell.pObj.lpSummarize != null)
                    CTCheckField.Add(pCell.pObj.lpSummarize);
            }
            pCell = pCell.fw;
        }
        // Second region, the other header: with SelHBLine 0 from the bit-1 vertical line to the
        // bit-2 one and from the top to the bit-1 horizontal line; with SelHBLine 1 from the left
        // to the bit-1 vertical line and between the bit-1 and bit-2 horizontal lines.
        x = _ObjRect.left;
        y = _ObjRect.top;
        if(SelHBLine == 0) {
            if(vUplinetmp != null)
                x = vUplinetmp._Start.x;
            else x = _ObjRect.left;

            if(vDownlinetmp != null)
                x1 = vDownlinetmp._Start.x;
            else x1 = _ObjRect.right;

            if(hUplinetmp != null)
                y1 = hUplinetmp._Start.y;
            else y1 = _ObjRect.bottom;
        }else{
            if(hUplinetmp != null)
                y = hUplinetmp._Start.y;
            else y = _ObjRect.top;

            if(vUplinetmp != null)
                x1 = vUplinetmp._Start.x;
            else x1 = _ObjRect.right;

            if(hDownlinetmp != null)
                y1 = hDownlinetmp._Start.y;
            else y1 = _ObjRect.bottom;
        }
        R.top = y; R.left = x; R.bottom = y1; R.right = x1;
        pCell = cheader;
        while(pCell != null) {
            if(dc._IntersectRect(interR, pCell.pObj._ObjRect, R) > 0) {
                if(pCell.pObj.lpVariable != null)
                    CTCheckField2.Add(pCell.pObj.lpVariable);
                else if(pCell.pObj.lpSumVariable != null)
                    CTCheckField2.Add(pCell.pObj.lpSumVariable);
                else if(pCell.pObj.lpSummarize != null)
                    CTCheckField2.Add(pCell.pObj.lpSummarize);
                // A second-region cell outside kinds 23, 49 and 29 with bFieldQuery set passes its
                // first condition string, without its first 12 characters, on as haveQuery, and
                // loses its condition list so it is not evaluated as a condition later.
                if(pCell.pObj._Name != 23 && pCell.pObj._Name != 49
                        && pCell.pObj._Name != 29
                        && ((HTE_Frame)pCell.pObj).bFieldQuery > 0) {
                    reportInfo.getCrossTabInfo().haveQuery = new String(((HTE_Frame)pCell.pObj).lpCondListStr[0]._ValueStr.substring(12));
                    ((HTE_Frame)pCell.pObj).lpCondListStr = null;
                    ((HTE_Frame)pCell.pObj).numCondStr = 0;
                }
            }
            pCell = pCell.fw;
        }
    }
	/**
	 * Cuts summary pieces off this table along bit-2 lines. With SelHBLine 1, vertical borders
	 * give SumTable groups and horizontal ones SumTable2 pairs; with SelHBLine 0 the axes swap. A
	 * SumTable group takes five slots (the piece, its _UndoObject result, three cross parts from
	 * _SeperateCrossSumFieldCT) and a SumTable2 entry two. Returns false after a merge or split
	 * failure, or when nothing was cut.
	 */
	public boolean _SeperateSumFieldCT() throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		// tbl is one counter shared by both arrays; it numbers the pieces in cutting order and is
		// stored as their SFInx.
		int count = 0, tbl = 0;
		int[] pLine;
		OBJ upObj = new OBJ(), leObj = new OBJ(), loObj = new OBJ(), riObj = new OBJ();
		RECT mObj = new RECT();
		TMessage tMsg = new TMessage();
		if (SelHBLine == 1) {
			TblLine vline;
			// The loop stops on the last line and does not count it; vline then holds that last
			// line, whose position ends the final region.
			for (vline = vheader; vline.fw != null; vline = vline.fw) {
				if ((vline.F_HBLine & 2) > 0)
					count++;
			}
			if (count > 0) {
				pLine = new int[count];
				int i = 0;
				for (vline = vheader; vline.fw != null; vline = vline.fw) {
					if ((vline.F_HBLine & 2) > 0)
						pLine[i++] = vline._Start.x;
				}
				// Each cut removes its cells from this table, so the borders after it move back by
				// the width taken. Example: borders at 100, 160 and 220; the first cut takes 100
				// to 160, and the remaining borders become 100 and 160.
				for (i = 0; i < count; i++) {
					int start = pLine[i];
					// 마지막 구간은 마지막 세로선까지
					int end = (i + 1 < count) ? pLine[i + 1] : vline._Start.x;

					TblCell cell;
					for (cell = cheader; cell != null; cell = cell.fw) {
						// Cells lying fully inside the region are marked for the split;
						// iMarkedChild counts them.
						if ((cell.pObj._ObjRect.left >= start) && (cell.pObj._ObjRect.right <= end)) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					}
					int j;
					for (j = i + 1; j < count; j++)
						pLine[j] -= end - start;

					// Tbl_MergeOkay turns the marked cells into the rectangle mObj; an invalid
					// shape shows an error box and ends the cutting with false.
					if (Tbl_MergeOkay(upObj, leObj, loObj, riObj, mObj, (byte) 0) == false) {
						CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
						return false;
					}
					// The split result is handed over in reportInfo.splitedTbl; a null there ends
					// the cutting with false.
					Tbl_SplitColumnForAddBody(mObj, tMsg);
					if (reportInfo.splitedTbl == null)
						return false;
					// The array grows by ten slots when full, keeping the existing entries.
					if (curSumTable >= nbSumTable) {
						nbSumTable += 10;
						Table[] tmpTable = new Table[nbSumTable];
						if (SumTable != null) {
							for (j = 0; j < curSumTable; j++)
								tmpTable[j] = SumTable[j];
						}
						SumTable = tmpTable;
					}
					SumTable[curSumTable] = (Table) reportInfo.splitedTbl;
					// _HasValue records whether the piece has anything to show; the insert methods
					// copy only its border when it has not.
					SumTable[curSumTable]._HasValue = (byte) (Tbl_CheckCellHasValueCT(curSumTable, 0) == true ? 1 : 0);
					// _HasCondition is 1 when a cell of the piece has a variable.
					for (cell = SumTable[curSumTable].cheader; cell != null && cell.pObj.lpVariable == null; cell = cell.fw)
						;
					if (cell != null)
						SumTable[curSumTable]._HasCondition = 1;
					else
						SumTable[curSumTable]._HasCondition = 0;
					SumTable[curSumTable].SelHBLine = 0;
					// SFInx is the piece's slot in setSumInxList, read by
					// Tbl_SetDataPartSumFieldFromTo2.
					SumTable[curSumTable].SFInx = tbl++;
					// A piece accepted by Tbl_CheckPrevInsert is placed ahead of the body;
					// _SumTablePrev tells the driver to handle it at setup.
					if (Tbl_CheckPrevInsert(curSumTable, true) == true) {
						SumTable[curSumTable]._PrevInsert = 1;
						reportInfo.isPrevInsert = true;
						_SumTablePrev = 1;
					}

					// Text cells with an expression or conditions are backed up and, when they use
					// a frame format, emptied so template text does not show before values arrive.
					for (cell = SumTable[curSumTable].cheader; cell != null; cell = cell.fw) {
						if (cell.pObj._Name != 23 && cell.pObj._Name != 49 &&
							cell.pObj._Name != 28 && cell.pObj._Name != 29 &&
							cell.pObj._Name != 45 && cell.pObj._Name != 44 &&
							cell.pObj._Name != 46 && cell.pObj._Name != 47) {
							((HTE_Frame) cell.pObj)._BackString();
							if (((HTE_Frame) cell.pObj).bFrameFormat > 0 && (cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null || ((HTE_Frame) cell.pObj).numCondStr > 0))
								((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
						}
					}

					TblLine line;
					for (line = SumTable[curSumTable].vheader; line.fw != null; line = line.fw)
						;
					line.F_HBLine = 2;

					reportInfo.splitedTbl = null;
					// The next slot holds the _UndoObject result of the piece, numbered right
					// after it.
					SumTable[curSumTable + 1] = (Table) SumTable[curSumTable]._UndoObject();
					SumTable[curSumTable + 1].SFInx = tbl++;
					curSumTable += 2;

					// 교차 영역 분할: 다음 3개 테이블 사용
					_SeperateCrossSumFieldCT(SumTable[curSumTable - 2], curSumTable);
					// The three cross-part slots get SFInx numbers whether filled or not, so tbl
					// advances by three for each group.
					for (j = curSumTable; j < curSumTable + 3; j++) {
						if (SumTable[j] != null)
							SumTable[j].SFInx = tbl;
						tbl++;
					}
					curSumTable += 3;
				}
			}
			// Second axis: horizontal bit-2 lines give SumTable2 pairs cut as rows.
			count = 0;
			TblLine hline;
			for (hline = hheader; hline.fw != null; hline = hline.fw) {
				if ((hline.F_HBLine & 2) > 0)
					count++;
			}
			if (count > 0) {
				pLine = new int[count];
				int i = 0;
				for (hline = hheader; hline.fw != null; hline = hline.fw) {
					if ((hline.F_HBLine & 2) > 0)
						pLine[i++] = hline._Start.y;
				}
				for (i = 0; i < count; i++) {
					int start = pLine[i];
					int end = (i + 1 < count) ? pLine[i + 1] : hline._Start.y;

					TblCell cell;
					for (cell = cheader; cell != null; cell = cell.fw) {
						if ((cell.pObj._ObjRect.top >= start) && (cell.pObj._ObjRect.bottom <= end)) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					}
					int j;
					for (j = i + 1; j < count; j++)
						pLine[j] -= end - start;

					if (Tbl_MergeOkay(upObj, leObj, loObj, riObj, mObj, (byte) 0) == false) {
						CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
						return false;
					}
					Tbl_SplitRowForAddBody(mObj, tMsg);
					if (reportInfo.splitedTbl == null)
						return false;
					if (curSumTable2 >= nbSumTable2) {
						nbSumTable2 += 10;
						Table[] tmpTable = new Table[nbSumTable2];
						if (SumTable2 != null) {
							for (j = 0; j < curSumTable2; j++)
								tmpTable[j] = SumTable2[j];
						}
						SumTable2 = tmpTable;
					}
					SumTable2[curSumTable2] = (Table) reportInfo.splitedTbl;
					SumTable2[curSumTable2]._HasValue = (byte) (Tbl_CheckCellHasValueCT(curSumTable2, 1) == true ? 1 : 0);
					for (cell = SumTable2[curSumTable2].cheader; cell != null && cell.pObj.lpVariable == null; cell = cell.fw)
						;
					if (cell != null)
						SumTable2[curSumTable2]._HasCondition = 1;
					else
						SumTable2[curSumTable2]._HasCondition = 0;
					SumTable2[curSumTable2].SelHBLine = 1;
					SumTable2[curSumTable2].SFInx = tbl++;
					if (Tbl_CheckPrevInsert(curSumTable2, false) == true) {
						SumTable2[curSumTable2]._PrevInsert = 1;
						reportInfo.isPrevInsert = true;
						_SumTablePrev2 = 1;
						// Leading SumTable2 pieces also have their segment lines checked.
						SumTable2[curSumTable2].Tbl_VerifySegment();
					}

					for (cell = SumTable2[curSumTable2].cheader; cell != null; cell = cell.fw) {
						if (cell.pObj._Name != 23 && cell.pObj._Name != 49 &&
							cell.pObj._Name != 28 && cell.pObj._Name != 29 &&
							cell.pObj._Name != 45 && cell.pObj._Name != 44 &&
							cell.pObj._Name != 46 && cell.pObj._Name != 47) {
							((HTE_Frame) cell.pObj)._BackString();
							if (((HTE_Frame) cell.pObj).bFrameFormat > 0 && (cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null || ((HTE_Frame) cell.pObj).numCondStr > 0))
								((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
						}
					}

					TblLine line;
					for (line = SumTable2[curSumTable2].hheader; line.fw != null; line = line.fw)
						;
					line.F_HBLine = 2;

					// The last vertical line of a SumTable2 piece is cleared while its last
					// horizontal one gets flag 2.
					for (line = SumTable2[curSumTable2].vheader; line.fw != null; line = line.fw)
						;
					line.F_HBLine = 0;

					reportInfo.splitedTbl = null;
					SumTable2[curSumTable2 + 1] = (Table) SumTable2[curSumTable2]._UndoObject();
					SumTable2[curSumTable2 + 1].SFInx = tbl++;
					curSumTable2 += 2;
				}
			}
			// 마지막 선 플래그 초기화
			TblLine line;
			for (line = hheader; line.fw != null; line = line.fw)
				;
			// Cutting is done, so the flags on this table's last lines are cleared.
			line.F_HBLine = 0;
			for (line = vheader; line.fw != null; line = line.fw)
				;
			line.F_HBLine = 0;
			if (curSumTable == 0 && curSumTable2 == 0)
				return false;
		}
		else {
			// SelHBLine 0: horizontal bit-2 lines give SumTable groups cut as rows, then vertical
			// ones give SumTable2 pairs cut as columns.
			TblLine hline;
			for (hline = hheader; hline.fw != null; hline = hline.fw) {
				if ((hline.F_HBLine & 2) > 0)
					count++;
			}
			if (count > 0) {
				pLine = new int[count];
				int i = 0;
				for (hline = hheader; hline.fw != null; hline = hline.fw) {
					if ((hline.F_HBLine & 2) > 0)
						pLine[i++] = hline._Start.y;
				}
				for (i = 0; i < count; i++) {
					int start = pLine[i];
					int end = (i + 1 < count) ? pLine[i + 1] : hline._Start.y;

					TblCell cell;
					for (cell = cheader; cell != null; cell = cell.fw) {
						if ((cell.pObj._ObjRect.top >= start) && (cell.pObj._ObjRect.bottom <= end)) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					}
					int j;
					for (j = i + 1; j < count; j++)
						pLine[j] -= end - start;

					if (Tbl_MergeOkay(upObj, leObj, loObj, riObj, mObj, (byte) 0) == false) {
						CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
						return false;
					}
					Tbl_SplitRowForAddBody(mObj, tMsg);
					if (reportInfo.splitedTbl == null)
						return false;
					if (curSumTable >= nbSumTable) {
						nbSumTable += 10;
						Table[] tmpTable = new Table[nbSumTable];
						if (SumTable != null) {
							for (j = 0; j < curSumTable; j++)
								tmpTable[j] = SumTable[j];
						}
						SumTable = tmpTable;
					}
					SumTable[curSumTable] = (Table) reportInfo.splitedTbl;
					SumTable[curSumTable]._HasValue = (byte) (Tbl_CheckCellHasValueCT(curSumTable, 0) == true ? 1 : 0);
					for (cell = SumTable[curSumTable].cheader; cell != null && cell.pObj.lpVariable == null; cell = cell.fw)
						;
					if (cell != null)
						SumTable[curSumTable]._HasCondition = 1;
					else
						SumTable[curSumTable]._HasCondition = 0;
					SumTable[curSumTable].SelHBLine = 1;
					SumTable[curSumTable].SFInx = tbl++;

					if (Tbl_CheckPrevInsert(curSumTable, true) == true) {
						SumTable[curSumTable]._PrevInsert = 1;
						reportInfo.isPrevInsert = true;
						_SumTablePrev = 1;
						SumTable[curSumTable].Tbl_VerifySegment();
					}
					for (cell = SumTable[curSumTable].cheader; cell != null; cell = cell.fw) {
						if (cell.pObj._Name != 23 && cell.pObj._Name != 49 &&
							cell.pObj._Name != 28 && cell.pObj._Name != 29 &&
							cell.pObj._Name != 45 && cell.pObj._Name != 44 &&
							cell.pObj._Name != 46 && cell.pObj._Name != 47) {
							((HTE_Frame) cell.pObj)._BackString();
							if (((HTE_Frame) cell.pObj).bFrameFormat > 0 && (cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null || ((HTE_Frame) cell.pObj).numCondStr > 0))
								((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
						}
					}

					TblLine line;
					for (line = SumTable[curSumTable].hheader; line.fw != null; line = line.fw)
						;
					line.F_HBLine = 2;

					reportInfo.splitedTbl = null;
					SumTable[curSumTable + 1] = (Table) SumTable[curSumTable]._UndoObject();
					SumTable[curSumTable + 1].SFInx = tbl++;
					curSumTable += 2;

					// 교차 영역 분할: 다음 3개 테이블 사용
					_SeperateCrossSumFieldCT(SumTable[curSumTable - 2], curSumTable);
					for (j = curSumTable; j < curSumTable + 3; j++) {
						if (SumTable[j] != null)
							SumTable[j].SFInx = tbl;
						tbl++;
					}
					curSumTable += 3;
				}
			}
			count = 0;
			TblLine vline;
			for (vline = vheader; vline.fw != null; vline = vline.fw) {
				if ((vline.F_HBLine & 2) > 0)
					count++;
			}
			if (count > 0) {
				pLine = new int[count];
				int i = 0;
				for (vline = vheader; vline.fw != null; vline = vline.fw) {
					if ((vline.F_HBLine & 2) > 0)
						pLine[i++] = vline._Start.x;
				}
				for (i = 0; i < count; i++) {
					int start = pLine[i];
					int end = (i + 1 < count) ? pLine[i + 1] : vline._Start.x;

					TblCell cell;
					for (cell = cheader; cell != null; cell = cell.fw) {
						if ((cell.pObj._ObjRect.left >= start) && (cell.pObj._ObjRect.right <= end)) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					}
					int j;
					for (j = i + 1; j < count; j++)
						pLine[j] -= end - start;

					if (Tbl_MergeOkay(upObj, leObj, loObj, riObj, mObj, (byte) 0) == false) {
						CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
						return false;
					}
					Tbl_SplitColumnForAddBody(mObj, tMsg);
					if (reportInfo.splitedTbl == null)
						return false;
					if (curSumTable2 >= nbSumTable2) {
						nbSumTable2 += 10;
						Table[] tmpTable = new Table[nbSumTable2];
						if (SumTable2 != null) {
							for (j = 0; j < curSumTable2; j++)
								tmpTable[j] = SumTable2[j];
						}
						SumTable2 = tmpTable;
					}
					SumTable2[curSumTable2] = (Table) reportInfo.splitedTbl;
					SumTable2[curSumTable2]._HasValue = (byte) (Tbl_CheckCellHasValueCT(curSumTable2, 1) == true ? 1 : 0);
					for (cell = SumTable2[curSumTable2].cheader; cell != null && cell.pObj.lpVariable == null; cell = cell.fw)
						;
					if (cell != null)
						SumTable2[curSumTable2]._HasCondition = 1;
					else
						SumTable2[curSumTable2]._HasCondition = 0;
					SumTable2[curSumTable2].SelHBLine = 0;
					SumTable2[curSumTable2].SFInx = tbl++;
					if (Tbl_CheckPrevInsert(curSumTable2, false) == true) {
						SumTable2[curSumTable2]._PrevInsert = 1;
						reportInfo.isPrevInsert = true;
						_SumTablePrev2 = 1;
					}
					for (cell = SumTable2[curSumTable2].cheader; cell != null; cell = cell.fw) {
						if (cell.pObj._Name != 23 && cell.pObj._Name != 49 &&
							cell.pObj._Name != 28 && cell.pObj._Name != 29 &&
							cell.pObj._Name != 45 && cell.pObj._Name != 44 &&
							cell.pObj._Name != 46 && cell.pObj._Name != 47) {
							((HTE_Frame) cell.pObj)._BackString();
							if (((HTE_Frame) cell.pObj).bFrameFormat > 0 && (cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null || ((HTE_Frame) cell.pObj).numCondStr > 0))
								((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
						}
					}

					TblLine line;
					for (line = SumTable2[curSumTable2].vheader; line.fw != null; line = line.fw)
						;
					line.F_HBLine = 2;

					for (line = SumTable2[curSumTable2].hheader; line.fw != null; line = line.fw)
						;
					line.F_HBLine = 0;

					reportInfo.splitedTbl = null;
					SumTable2[curSumTable2 + 1] = (Table) SumTable2[curSumTable2]._UndoObject();
					SumTable2[curSumTable2 + 1].SFInx = tbl++;
					curSumTable2 += 2;
				}
			}
			if (curSumTable == 0 && curSumTable2 == 0)
				return false;
			// 마지막 선 플래그 초기화
			TblLine line;
			for (line = hheader; line.fw != null; line = line.fw)
				;
			line.F_HBLine = 0;
			for (line = vheader; line.fw != null; line = line.fw)
				;
			line.F_HBLine = 0;
		}
		return true;
	}


    /**
     * Cuts STable, a SumTable piece, along its own bit-2 lines across the other axis and writes
     * the parts into SumTable from curSuminx on. Returns false when STable has no such line or a
     * merge or split fails. Parts are marked SelHBLine 1 and get flag 2 on their last vertical
     * line.
     */
    public boolean _SeperateCrossSumFieldCT(Table STable, int curSuminx)
                        throws CloneNotSupportedException,IOException,
                        IllegalAccessException,NoSuchFieldException,
                        InstantiationException, Exception {
        int i, j;
        int count = 0;
        int sx,ex;
        int[] pVline;
        TblLine vline,tmpline;
        int sy,ey;
        int[] pHline;
        TblLine hline;
        OBJ _upObj = new OBJ();
        OBJ _leObj = new OBJ();
        OBJ _loObj = new OBJ();
        OBJ _riObj = new OBJ();
        RECT _rMark = new RECT();
        TblCell cell;
        TMessage Msg = new TMessage();

        if(SelHBLine == 0) { // horizontal table
            // Get number of split border. we get value by start point.
            for(vline = STable.vheader; vline.fw != null; vline = vline.fw) {
                // The bit-2 vertical lines of the piece are the borders; the last line is left out
                // by the loop and ends the final region.
                if((vline.F_HBLine & 2) > 0) {
                    count++;
                }
            }
            // Insert size in array
            if(count <= 0) {
                return false;
            }
            // Example: borders at 40 and 90 give a first part from 40 to 90, after which the
            // border at 90 shifts back to 40.
            pVline = new int[count];
            for(i = 0,vline = STable.vheader; vline.fw != null; vline = vline.fw) {
                if((vline.F_HBLine & 2) > 0) {
                    pVline[i++] = vline._Start.x;
                }
            }
            // Tagged all cells for split table. Split table until array table size
            for(i = 0; i < count; i++) {
                sx = pVline[i];
                if((i+1) < count) {
                    ex = pVline[i+1];
                } else { // i == count -1
                    ex = vline._Start.x;
                }
                // tagged all cells for split table
                for(cell = STable.cheader; cell != null; cell = cell.fw) {
                    if(cell.pObj._ObjRect.left >= sx && cell.pObj._ObjRect.right <= ex) {
                        cell.pObj._MarkFlag = 1;
                        STable.iMarkedChild++;
                    }
                } 
                // new interface to make new table up or down table
                for(j = i + 1; j < count; j++) {
                    pVline[j] -= (ex - sx);
                }
                if(STable.Tbl_MergeOkay(_upObj, _leObj, _loObj, _riObj, _rMark, (byte)0) == false) {
                    CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
                    return false;
                }

                STable.Tbl_SplitColumnForAddBody(_rMark, Msg);
                if(reportInfo.splitedTbl== null) {
                    return false;
                }
                // Parts go straight into SumTable at curSuminx; this method does not grow the
                // array.
                SumTable[curSuminx] = (Table)reportInfo.splitedTbl;
                // check horizantal page
                SumTable[curSuminx]._HasValue = (byte)((Tbl_CheckCellHasValueCT(curSuminx, 0)) ? 1 : 0);
                // check condition
                for(cell = (SumTable[curSuminx]).cheader; cell != null && cell.pObj.lpVariable == null; cell = cell.fw) ;
                if(cell != null) {
                    (SumTable[curSuminx])._HasCondition = 1;
                } else {
                    (SumTable[curSuminx])._HasCondition = 0;
                }
                SumTable[curSuminx].SelHBLine = 1;
                for(tmpline = SumTable[curSuminx].vheader; tmpline.fw != null; tmpline = tmpline.fw) ;
                tmpline.F_HBLine = 2;
                reportInfo.splitedTbl= null;
                curSuminx++;
            }
            
            // The piece's last line loses its flag after the cuts.
            for(tmpline = STable.vheader; tmpline.fw != null; tmpline = tmpline.fw) ;
            tmpline.F_HBLine = 0;
        } else { // Vertical table           
            // Get number of split border. we get value by start point.
            for(hline = STable.hheader; hline.fw != null; hline = hline.fw) {
                if((hline.F_HBLine & 2) > 0) {
                    count++;
                }
            }
            // Insert size in array
            if(count <= 0) {
                return false;
            }
           
            pHline = new int[count];
            for(i = 0,hline = STable.hheader; hline.fw != null; hline = hline.fw) {
                if((hline.F_HBLine & 2) > 0) {
                    pHline[i++] = hline._Start.y;
                }
            }
            for(i = 0; i < count; i++) {
                sy = pHline[i];
                if((i+1) < count) {
                    ey = pHline[i+1];
                } else { // i == count -1
                    ey = hline._Start.y;
                }
                // tagged all cells for split table
                for(cell = (STable.cheader);cell != null; cell = cell.fw) {
                    if(cell.pObj._ObjRect.top >= sy && cell.pObj._ObjRect.bottom <= ey) {
                        cell.pObj._MarkFlag = 1;
                        STable.iMarkedChild++;
                    }
                } 
                // new interface to make new table up or down table
                
                for(j = i + 1; j < count; j++) {
                    pHline[j] -= (ey - sy);
                }
                if(STable.Tbl_MergeOkay(_upObj, _leObj, _loObj, _riObj, _rMark, (byte)0) == false) {
                    CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
                    return false;
                }
                
                //The below function make up or down table such as *SplitTable;
                STable.Tbl_SplitRowForAddBody(_rMark, Msg);

                if(reportInfo.splitedTbl== null) {
                    return false;
                }
                
                SumTable[curSuminx] = (Table)(reportInfo.splitedTbl);
                // check horizantal page
                SumTable[curSuminx]._HasValue = (byte)((Tbl_CheckCellHasValueCT(curSuminx, 0)) ?  1 : 0);
                SumTable[curSuminx].SelHBLine = 1;

                for(tmpline = SumTable[curSuminx].vheader; tmpline.fw != null; tmpline = tmpline.fw) ;
                tmpline.F_HBLine = 2;
                reportInfo.splitedTbl= null;
                curSuminx++;
            }
            for(tmpline = STable.hheader; tmpline.fw != null; tmpline = tmpline.fw) ;
            tmpline.F_HBLine = 0;
        }
        
        return true;
    }

    /**
     * Cuts body pieces out of this table. flag 1 uses bit-1 lines as borders; flag 0 uses bit-4
     * lines with the bit-1 line first. With SelHBLine 0, horizontal borders give BodyTable pairs
     * cut as rows and vertical ones BodyTable2 pairs cut as columns; with SelHBLine 1 the axes
     * swap. Each piece is followed by its _UndoObject result, and its cells get F_HBCell 4.
     * Returns false on a merge or split failure.
     */
    public boolean _SeperateBodyFieldCT(int flag)
            throws CloneNotSupportedException,IOException, IllegalAccessException, NoSuchFieldException,
                    InstantiationException,Exception {
        int i, j;

        int count = 0;
        int sx,ex;
        int[] pVline;
        TblLine vline,tmpline;
        int sy,ey;
        int[] pHline;
        TblLine hline;
        Table tmpBTable[];
        OBJ _upObj = new OBJ();
        OBJ _leObj = new OBJ();
        OBJ _loObj = new OBJ();
        OBJ _riObj = new OBJ();
        RECT _rMark = new RECT();
        TblCell cell;
        TMessage Msg = new TMessage();
        // pSaveAttr keeps the down-segment attributes of the bit-1 line across the cuts.
        SegmentAttr[] pSaveAttr = null;
        int nSaveAttr = 0;

        if(SelHBLine == 0) { // horizontal table
            // Get number of split border. we get value by start point.
            for(hline = hheader; hline.fw != null; hline = hline.fw) {
                if( flag > 0) {
                    if((hline.F_HBLine & 1) > 0)
                        count++;
                } else {
                    if((hline.F_HBLine & 4) > 0)
                        count++;
                }
            }
            // With flag 0 the last line counts too when it has bit 4; after the loop hline is the
            // last line.
            if( flag == 0 && (hline.F_HBLine & 4) > 0)
                count++;

            // Insert size in array
            if(count > 0) {
                // With flag 0, slot 0 is added for the bit-1 start, and the extra count for a
                // bit-4 last line is taken back. Example: two bit-4 lines before the last give 3
                // slots whether or not the last line has bit 4.
                if(flag == 0) 
                    count++;

                if(flag == 0 && (hline.F_HBLine & 4) > 0)
                    count--;
                
                pHline = new int[count];
                // For segment attribute
                if(flag > 0) {
                    // flag 0 fills from slot 1 because slot 0 takes the bit-1 line.
                    i = 0;
                } else {
                    i = 1;
                }
                for(hline = hheader; hline.fw != null; hline = hline.fw) {
                    if(flag > 0) {
                        if((hline.F_HBLine & 1) > 0) {
                            pHline[i++] = hline._Start.y;

                            // calculate position of segment attribute
                            if(hline.nDownSegAttr > 0) {
                                // The segment attributes are turned from cell references into
                                // fixed coordinates: start and end x from the referenced cells'
                                // left edges, y from the line's top. They are reattached after the
                                // cuts.
                                nSaveAttr = hline.nDownSegAttr;
                                pSaveAttr = new SegmentAttr[nSaveAttr];
                                for(j=0; j < nSaveAttr; j++) {
                                    pSaveAttr[j] = hline.pDownSegAttr[j];
                                }
                                for(j = 0; j < nSaveAttr; j++) {
                                    pSaveAttr[j].Start.x = pSaveAttr[j].StartPos._ObjRect.left;
                                    pSaveAttr[j].Start.y = hline._ObjRect.top;
                                    pSaveAttr[j].StartPos = null;

                                    pSaveAttr[j].End.x = pSaveAttr[j].EndPos._ObjRect.left;
                                    pSaveAttr[j].End.y = hline._ObjRect.top;
                                    pSaveAttr[j].EndPos = null;
                                }
                            }
                        }
                    } else {
                        if((hline.F_HBLine & 1) > 0) {
                            pHline[ 0 ] = hline._Start.y;
                        }
                        if((hline.F_HBLine & 4) > 0) {
                            pHline[i++] = hline._Start.y;
                        }
                    }
                }
                for(i = 0; i < count; i++) {
                    sy = pHline[i];
                    if((i+1) < count) {
                        ey = pHline[i+1];
                    } else { // i == count -1
                        // The last region ends at the last line.
                        ey = hline._Start.y;
                    }

                    // tagged all cells for split table
                    for(cell = cheader; cell != null; cell = cell.fw) {

                        if(cell.pObj._ObjRect.top >= sy && cell.pObj._ObjRect.bottom <= ey) {
                            cell.pObj._MarkFlag = 1;
                            iMarkedChild++;
                        }
                    }
                
                    // new interface to make new table up or down table
                    for(j = i + 1; j < count; j++) {
                        // Later borders move back by the height taken, as in _SeperateSumFieldCT.
                        pHline[ j ] -= (ey - sy);
                    }
                    if((Tbl_MergeOkay(_upObj, _leObj, _loObj, _riObj, _rMark, (byte)0)) == false) {
                        CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
                        return false;
                    }

                    //The below function make up or down table such as *SplitTable;

                    Tbl_SplitRowForAddBody(_rMark, Msg);
                    if(reportInfo.splitedTbl== null) {
                        return false;
                    }
                    if(curBodyTable >= nbBodyTable) {
                        nbBodyTable += 10;
                        tmpBTable = new Table[nbBodyTable];
                        if(BodyTable != null) {
                            for(j = 0; j < curBodyTable; j++) {
                                tmpBTable[j] = BodyTable[j];
                            }
                        }
                        BodyTable = tmpBTable;
                    }
                    BodyTable[curBodyTable] = (Table)reportInfo.splitedTbl;
                    // check horizantal page
                    BodyTable[curBodyTable]._HasValue = (byte)((Tbl_CheckCellHasValueCT(curBodyTable, 2)) ? 1 : 0);
                    // Pieces cut as rows are marked SelHBLine 1.
                    BodyTable[curBodyTable].SelHBLine = 1;
                    for(tmpline = BodyTable[curBodyTable].hheader; tmpline.fw != null; tmpline = tmpline.fw) ;
                    // The piece's last horizontal line loses its flag, except with flag 0 when
                    // that flag is exactly 4.
                    if(flag > 0) {
                        tmpline.F_HBLine = 0;
                    } else {
                        if( tmpline.F_HBLine != 4 )
                            tmpline.F_HBLine = 0;
                    }
                    for(cell = (BodyTable[curBodyTable]).cheader; cell != null; cell = cell.fw) {

                        // F_HBCell 4 marks body cells: Tbl_SumFieldResetCT keeps their aggregate
                        // state in body pieces, and whichTable 3 inserts drop the variables of
                        // such cells in this table.
                        cell.F_HBCell = 4;
                    }

                    // The _UndoObject result of the piece is kept in the next slot for later
                    // appends.
                    BodyTable[curBodyTable+1] = (Table)BodyTable[curBodyTable]._UndoObject();
                    curBodyTable += 2;
                    reportInfo.splitedTbl= null;
                }
                // BodyTable[0] is put back as a body row; a piece without content passes on only
                // its border.
                Tbl_InsertSumRowCT( Msg, 0, 0, 0, 2 );
            }    
            // 세그먼트 어트리뷰트 넣기.
            for(hline = hheader; pSaveAttr != null && hline.fw != null; hline = hline.fw) {
                // pSaveAttr is reattached to the first bit-1 horizontal line still in this table.
                if(flag > 0 && (hline.F_HBLine & 1) > 0) {
                    hline.nDownSegAttr = nSaveAttr;
                    hline.pDownSegAttr = pSaveAttr;
                    break;
                }
            }
            // 칼럼을 기준으로 나눈다.
            count = 0;
            for(vline = vheader; vline.fw != null; vline = vline.fw) {
                if( flag > 0) {
                    if((vline.F_HBLine & 1) > 0) {
                        count++;
                     }
                } else {
                    if((vline.F_HBLine & 4) > 0)
                        count++;
                }
            }
            // Insert size in array
            if(count > 0) {
                // flag 0 reserves slot 0 for the bit-1 vertical line.
                if(flag == 0) count++;

                pVline = new int[count];           
                if(flag > 0)
                    i = 0;
                else
                    i = 1;
                
                for(vline = vheader; vline.fw != null; vline = vline.fw) {
                    if(flag > 0) {
                        if((vline.F_HBLine & 1) > 0) {
                            pVline[i++] = vline._Start.x;
                        }
                    } else {
                        if((vline.F_HBLine & 1) > 0) {
                            pVline[0] = vline._Start.x;
                        }
                        if((vline.F_HBLine & 4) > 0) {
                            pVline[i++] = vline._Start.x;
                        }
                    }
                }
                for(i = 0; i < count; i++) {
                    sx = pVline[i];
                    if((i+1) < count) {
                        ex = pVline[i+1];
                    } else { // i == count -1
                        ex = vline._Start.x;
                    }
                    // tagged all cells for split table
                    for(cell = cheader; cell != null; cell = cell.fw) { 
                        if(cell.pObj._ObjRect.left >= sx && cell.pObj._ObjRect.right <= ex) {
                            cell.pObj._MarkFlag = 1;
                            iMarkedChild++;
                        }
                    } 
                    // new interface to make new table up or down table

                    for(j = i + 1; j<count; j++)
                        pVline[j] -= (ex - sx);
                   
                    if((Tbl_MergeOkay(_upObj, _leObj, _loObj, _riObj, _rMark, (byte)0)) == false){
                        CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
                        return false;
                    }        

                    //The below function make up or down table such as *SplitTable;
                    Tbl_SplitColumnForAddBody(_rMark, Msg);
                    if(reportInfo.splitedTbl== null) {
                        return false;
                    }

                    if(curBodyTable2 >= nbBodyTable2) {
                        nbBodyTable2 += 10;
                        tmpBTable = new Table[nbBodyTable2];
                        if(BodyTable2 != null) {
                            for(j = 0; j < curBodyTable2; j++) {
                                tmpBTable[j] = BodyTable2[j];
                            }
                        }
                        BodyTable2 = tmpBTable;
                    }
                    BodyTable2[curBodyTable2] = (Table)reportInfo.splitedTbl;
                    // check horizantal page
                    BodyTable2[curBodyTable2]._HasValue = (byte)(Tbl_CheckCellHasValueCT(curBodyTable2, 3) ?  1 : 0);
                    // Pieces cut as columns are marked SelHBLine 0.
                    BodyTable2[curBodyTable2].SelHBLine = 0;

                    for(tmpline = BodyTable2[curBodyTable2].vheader; tmpline.fw != null; tmpline = tmpline.fw) ;
                    if(flag > 0) {
                        tmpline.F_HBLine = 0;
                    } else {
                        if(tmpline.F_HBLine != 4 )
                            tmpline.F_HBLine = 0;
                    }
                    for(cell = BodyTable2[curBodyTable2].cheader; cell != null; cell = cell.fw) {
                        cell.F_HBCell = 4;
                    }

                    reportInfo.splitedTbl= null;
                    BodyTable2[curBodyTable2+1] = (Table)BodyTable2[curBodyTable2]._UndoObject();
                    curBodyTable2 += 2;
                }
            }
            // The SelHBLine 0 layout ends here; the code below handles SelHBLine 1.
            return true;
        }

        // Vertial table
        // Get number of split border. we get value by start point.
        for(vline = vheader; vline.fw != null; vline = vline.fw) {
            if(flag > 0) {
                if((vline.F_HBLine & 1) > 0)
                    count++;
            } else {
                if((vline.F_HBLine & 4) > 0)
                    count++;
            }
        }
        // SelHBLine 1: vertical borders give BodyTable pairs cut as columns.
        if(count > 0) { 
            if(flag == 0) count++;
            pVline = new int[count];
            if(flag > 0)
                i =0;
            else
                i =1;
            for(vline = vheader; vline.fw != null; vline = vline.fw) {
                if(flag > 0) {
                    if((vline.F_HBLine & 1) > 0) {
                        pVline[i++] = vline._Start.x;
                    }
                } else {
                    if((vline.F_HBLine & 1) > 0) {
                        pVline[0] = vline._Start.x;
                    }
                    if((vline.F_HBLine & 4) > 0) {
                        pVline[i++] = vline._Start.x;
                    }
                }
            }
            for(i = 0; i < count; i++) {
                sx = pVline[i];
                if((i+1) < count) {
                    ex = pVline[i+1];
                } else { // i == count -1
                    ex = vline._Start.x;
                }
                // tagged all cells for split table

                for(cell = cheader; cell != null; cell = cell.fw) {
                    if(cell.pObj._ObjRect.left >= sx && cell.pObj._ObjRect.right <= ex) {
                        cell.pObj._MarkFlag = 1;
                        iMarkedChild++;
                    }
                }
                // new interface to make new table up or down table
                for(j = i + 1; j < count; j++) {
                    pVline[j] -= (ex - sx);
                }
                
                if((Tbl_MergeOkay(_upObj, _leObj, _loObj, _riObj, _rMark, (byte)0)) == false) {
                    CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
                    return false;
                }
                //The below function make up or down table such as *SplitTable;
                Tbl_SplitColumnForAddBody(_rMark, Msg);

                if(reportInfo.splitedTbl== null) {
                    return false;
                }

                if(curBodyTable >= nbBodyTable) {
                    nbBodyTable += 10;
                    tmpBTable = new Table[nbBodyTable];
                    if(BodyTable != null) {
                        for(j = 0; j < curBodyTable; j++) {
                            tmpBTable[j] = BodyTable[j];
                        }
                    }
                    BodyTable = tmpBTable;
                }
                BodyTable[curBodyTable] = (Table)reportInfo.splitedTbl;
                // check horizantal page
                BodyTable[curBodyTable]._HasValue = (byte)(Tbl_CheckCellHasValueCT(curBodyTable, 2) ?  1 : 0);
                BodyTable[curBodyTable].SelHBLine = 0;

                for(tmpline = BodyTable[(curBodyTable)].vheader; tmpline.fw != null; tmpline = tmpline.fw) ;
                if(flag > 0) {
                    tmpline.F_HBLine = 0;
                } else {
                    if(tmpline.F_HBLine != 4 )
                        tmpline.F_HBLine = 0;
                }
                for(cell = BodyTable[curBodyTable].cheader; cell != null; cell = cell.fw) {
                    cell.F_HBCell = 4;
                }

                BodyTable[curBodyTable+1] = (Table)BodyTable[curBodyTable]._UndoObject();
                curBodyTable += 2;
                reportInfo.splitedTbl= null;
            }
 
            // BodyTable[0] is put back as a body column.
            Tbl_InsertSumColumnCT( Msg, 0, 0, 0, 2 );
        } 

        // Horizontal borders give BodyTable2 pairs cut as rows.
        count = 0;
        for(hline = hheader; hline.fw != null; hline = hline.fw) {
            if(flag > 0) {
                if((hline.F_HBLine & 1) > 0)
                    count++;
            } else {
                if((hline.F_HBLine & 4) > 0)
                    count++;
            }
        }
        // Same adjustment as in the row case: the net count is one more than the bit-4 lines
        // before the last.
        if(flag == 0 && (hline.F_HBLine & 4) > 0)
            count++;

        if(count > 0) {
            if(flag == 0) 
                count++;

            if(flag == 0 && (hline.F_HBLine & 4) > 0)
                count--;

            pHline = new int[count];
            if(flag > 0) i=0; else i=1;
            for(hline = hheader; hline.fw != null; hline = hline.fw) {
                if(flag > 0) {
                    if((hline.F_HBLine & 1) > 0)
                        pHline[i++] = hline._Start.y;
                } else {
                    if((hline.F_HBLine & 1) > 0)
                        pHline[0] = hline._Start.y;

                    if((hline.F_HBLine & 4) > 0)
                        pHline[i++] = hline._Start.y;
                }
            }

            for(i = 0; i < count; i++) {

                sy = pHline[i];
                if((i+1) < count) {
                    ey = pHline[i+1];
                } else { // i == count -1
                    ey = hline._Start.y;

                }

                // tagged all cells for split table
                for(cell = cheader; cell != null; cell = cell.fw) {
                    if(cell.pObj._ObjRect.top >= sy && cell.pObj._ObjRect.bottom <= ey) {
                        cell.pObj._MarkFlag = 1;
                        iMarkedChild++;
                    }
                }
                // new interface to make new table up or down table
                
                for(j = i + 1; j < count; j++) {
                    pHline[j] -= (ey - sy);
                }
                if((Tbl_MergeOkay(_upObj, _leObj, _loObj, _riObj, _rMark, (byte)0)) == false) {
                    CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
                    return false;
                }
                //The below function make up or down table such as *SplitTable;

                Tbl_SplitRowForAddBody(_rMark, Msg);
                if(reportInfo.splitedTbl== null) {
                    return false;
                }
                if(curBodyTable2 >= nbBodyTable2) {
                    nbBodyTable2 += 10;
                    tmpBTable = new Table[nbBodyTable2];
                    if(BodyTable2 != null) {
                        for(j = 0; j < curBodyTable2; j++) {
                            tmpBTable[j] = BodyTable2[j];
                        }
                    }
                    BodyTable2 = tmpBTable;
                }
                BodyTable2[curBodyTable2] = (Table)reportInfo.splitedTbl;
                // check horizantal page
                BodyTable2[curBodyTable2]._HasValue = (byte)((Tbl_CheckCellHasValueCT(curBodyTable2, 3))? 1 : 0);
                BodyTable2[curBodyTable2].SelHBLine = 1;
                for(tmpline = BodyTable2[curBodyTable2].hheader; tmpline.fw != null; tmpline = tmpline.fw) ;
                if(flag > 0) {
                    tmpline.F_HBLine = 0;
                } else {
                    if(tmpline.F_HBLine != 4 )
                        tmpline.F_HBLine = 0;
                }
                for(cell = BodyTable2[curBodyTable2].cheader; cell != null; cell = cell.fw) {
                    cell.F_HBCell = 4;
                }
                BodyTable2[curBodyTable2+1] = (Table)BodyTable2[curBodyTable2]._UndoObject();
                curBodyTable2 += 2;
                reportInfo.splitedTbl= null;
            }
        }
        return true;
    }

	/**
	 * Grafts a piece onto this table below its bottom. whichTable2 picks the source (2 BodyTable,
	 * 3 BodyTable2, 1 SumTable2, else SumTable); whichTable 0 or 1 is a summary line, 2 a blank
	 * line, 3 a body line. Returns false when a summary piece has no content (its border copied,
	 * isSumFieldLineInsert set) or when it would not fit (isPageFull and isPageFullEx set), true
	 * once cells and lines are linked in. Eflag > 0 ignores the EveryObjH reserve.
	 */
	public boolean Tbl_InsertSumRowCT(TMessage Msg,
			int inx, int Eflag, int whichTable, int whichTable2)
			throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {
		int dx, dy, my;
		int hid, vid, did = 0;
		Table pSplited;
		KPageMap pTmpMap = documentInfo._PageList[documentInfo._CurPage].ptrPage;
		TblCell scell, ctmp, checkcell, clast, cell;
		TblLine hlast, vlast, dlast, savehlast;
		Table STable;
		TblLine hor, ver, dec, hline, vline, dline, htmp, vtmp, dtmp, pBodyline = null;
		HTE_Frame pTmp;
		RWArrayString pMetaSumVarStr = null;
		RWArrayString pMetaDataStr;

		String metaid, pData, pTmpData;
		boolean verifyH = false;
		boolean mergeflag = false, mergeflag2 = false;
		boolean PrevReMakeflag = false;
		boolean flag = false;
		TMessage MsgStr = new TMessage();

		int addinx, findinx;
		int ObjH;
		INT findpage = new INT();
		RECT rObjTmp;
		int oldreferInx = -1, oldreferSubInx = -1;

		if (whichTable2 == 2) {
			STable = BodyTable[inx];
		} else if (whichTable2 == 3) {
			STable = BodyTable2[inx];
		} else if (whichTable2 == 1) {
			STable = SumTable2[inx];
		} else {
			STable = SumTable[inx];
		}

		// clast is the last cell and hlast its lower line, taken as the table's bottom line; vlast
		// is the last vertical line and dlast the last dheader entry, if any.
		clast = cheader;
		while (clast.fw != null)
			clast = clast.fw;
		hlast = clast.lower;

		vlast = vheader;
		while (vlast.fw != null)
			vlast = vlast.fw;

		if (dheader != null) {
			dlast = dheader;
			while (dlast.fw != null)
				dlast = dlast.fw;
		} else {
			did = 0;
			dlast = null;
		}
		if (whichTable == 0 || whichTable == 1) {
			flag = STable._HasValue > 0;
			if (!flag) {
				hor = STable.hheader;
				// A bottom line that already has bit 1 keeps its attributes; otherwise it takes
				// the piece's top border and segment attributes and gets flag 2.
				if (hlast.F_HBLine == 1) {
					reportInfo.isSumFieldLineInsert = true;
					return false;
				}

				hlast._Attribute = hor._Attribute;
				hlast.Copy_UpSegAttr(hor);
				Tbl_VerifyUpSegLine(hlast, 1);
				hlast.F_HBLine = 2;
				reportInfo.isSumFieldLineInsert = true;
				return false;
			}

		}
		// dx and dy move the piece so its top-left lands at this table's bottom-left. Example: a
		// table at left 20 with bottom 500 and a piece at left 20, top 120 give dx 0 and dy 380.
		dx = _ObjRect.left - STable._ObjRect.left;
		dy = _ObjRect.bottom - STable._ObjRect.top;

		// The fit test applies to tables that grow in rows and to blank filling.
		if (SelHBLine == 0 || (reportInfo.getCrossTabInfo().isFillBlankLineTbl)) {
			// my is the piece height: nominal when cells are fixed, else from Tbl_GetRealObjRect;
			// a difference asks for Tbl_VerifyHeight at the end.
			if (AllCellIsFixed)
				my = STable._ObjRect.bottom - STable._ObjRect.top;
			else {
				my = Tbl_GetRealObjRect(STable, 0);
				if (my != (STable._ObjRect.bottom - STable._ObjRect.top))
					verifyH = true;
			}

			if (Eflag > 0)
				ObjH = 0;
			else
				ObjH = EveryObjH;

			rObjTmp = new RECT(_ObjRect);
			rObjTmp.top = _ObjRect.bottom;
			// Full when _CheckInterSectRec reports a hit for the strip below the table (unless bit
			// 4 of _bSkipSubPageConnect is set) or when the piece passes the bottom margin.
			// Example: bottom 700, my 40, ObjH 20, page bottom 800, margin 50: 740 > 730, so the
			// page is full. One-page reports and pageBreak 2 skip the test.
			if (reportInfo.onePageReportFlag == 0
					&& reportInfo.pageBreak != 2
					&& (((_bSkipSubPageConnect & 4) == 0 && pTmpMap
							._CheckInterSectRec(rObjTmp , my + ObjH, 0, 0, null ,
							false) != 0) || _ObjRect.bottom + my
> documentInfo.PageRect.bottom - ObjH
							- documentInfo.PageMargin.bottom)) {
				reportInfo.isPageFull = true;
				reportInfo.isPageFullEx = true;
				return false;
			}
		}
		// The geometry below uses the nominal height.
		my = STable._ObjRect.bottom - STable._ObjRect.top;

		// pSplited is a clone that holds the new lines and cells while they are built; its arrays,
		// lists and background pointers are cleared so none of this table's piece state travels
		// with it.
		pSplited = (Table) this.clone();
		pSplited._pBGImage = null;
		pSplited.cActive = null;
		pSplited.oldActive = null;

		pSplited.curSumTable = 0;
		pSplited.curBodyTable = 0;
		pSplited.SumTable = null;
		pSplited.BodyTable = null;
		pSplited.curSumTable2 = 0;
		pSplited.curBodyTable2 = 0;
		pSplited.SumTable2 = null;
		pSplited.BodyTable2 = null;
		pSplited.CTCheckField = null;
		pSplited.CTCheckField2 = null;
		pSplited.pRndRectObj = null;
		pSplited.pRndRectObj60 = null;
		pSplited._pNodataStr = null;
		pSplited.lpDeleteCondStr = null;
		pSplited.m_pTableId = null;

		// whichTable 3 clears the variables of this table's F_HBCell 4 cells, and the new cells
		// are marked F_HBCell 4 below.
		if (whichTable == 3) {
			cell = cheader;
			while (cell != null) {
				if (cell.F_HBCell == 4
						&& (cell.pObj.lpVariable != null))
					cell.pObj.lpVariable = null;
				cell = cell.fw;
			}
		}

		findpage.i = -1;
		pSplited.cheader = null;
		scell = null;

		// A leading piece placed on an earlier page and wider than the printable area is
		// redistributed page by page below instead of being matched cell by cell.
		if (whichTable != 2 && !reportInfo.isEmptyCell
				&& STable._PrevInsert > 0 && (STable.m_PrevInsPage >= 0)
				&& (STable.m_PrevInsPage < documentInfo._CurPage)
				&& SelHBLine == 0
				&& (STable._ObjRect.right > (documentInfo.PageRect.right - documentInfo.PageMargin.right)))
			PrevReMakeflag = true;

		// copy the cells of the sum table into the split table
		cell = STable.cheader;
		while (cell != null) {
			cell._UnMarking();

			// Builds pSplited's cell list from the _UndoObject result of each piece cell, linked
			// in order.
			if (scell == null) {
				scell = cell._UndoObject();
				pSplited.cheader = scell;
				scell.bw = null;
			} else {
				ctmp = cell._UndoObject();
				scell.fw = ctmp;
				ctmp.bw = scell;
				scell = scell.fw;
			}
			scell.fw = null;
			if (whichTable == 3) {
				scell.F_HBCell = 4;
			}
			// non-text objects are copied without further processing
			if ((scell.pObj._Name == 23)
					|| (scell.pObj._Name == 49)
					|| (scell.pObj._Name == 28)
					|| (scell.pObj._Name == 29)
					|| (scell.pObj._Name == 45)
					|| (scell.pObj._Name == 44)
					|| (scell.pObj._Name == 46)
					|| (scell.pObj._Name == 47)) {
				cell = cell.fw;
				continue;
			}

			pTmp = (HTE_Frame) scell.pObj;

			// bMergeFlag 3 or more sets mergeflag2; values 1, 2, 5 and 6 set mergeflag. These pick
			// the line re-sorting and neighbour merging done at the end.
			if (scell.bMergeFlag >= 3)
				mergeflag2 = true;
			if ((scell.bMergeFlag == 1) || (scell.bMergeFlag == 2)
					|| (scell.bMergeFlag == 5) || (scell.bMergeFlag == 6))
				mergeflag = true;

			if (DelEmptyHyperLink > 0) {
				if ((pTmp._Hyperlink != null) && pTmp._Hyperlink.m_szTarget == null) {
					pTmp._Hyperlink = null;
				}
			}

			// Leading piece: the new cell's value is handed to the earlier copy of the same cell
			// (same left and right edges and cellid), searched backwards from clast, and the new
			// cell goes back to its backup text. If the earlier copy is on another page,
			// reportGenerator._SetDataPrevSumField writes there instead, with mode 1.
			if (whichTable != 2 && !reportInfo.isEmptyCell
					&& STable._PrevInsert > 0) {
				if (!PrevReMakeflag
						&& (pTmp._Value._SQLType != 0)) {
					if (((STable.m_PrevInsPage < 0) || (STable.m_PrevInsPage >= documentInfo._CurPage))) {
						checkcell = clast;
						while ((findpage.i == -1) && (checkcell != null)) {
							if ((checkcell.pObj._ObjRect.left == scell.pObj._ObjRect.left)
									&& (checkcell.pObj._ObjRect.right == scell.pObj._ObjRect.right)
									&& (checkcell.cellid == scell.cellid))
							{
								// A type-100 value moves as a whole with its bitmap flag; the new
								// cell's type becomes 1 and its value is reset.
								if (pTmp._Value._SQLType == 100) {
									HTE_Frame pTmpPrev;
									pTmpPrev = (HTE_Frame) checkcell.pObj;
									pTmpPrev._Value = pTmp._Value
											.clone();
									pTmpPrev._LoadBitmpFlag = pTmp._LoadBitmpFlag;
									pTmp._Value._SQLType = 1;
									pTmp._Value.Reset();
									break;
								}

								// Other values move as display text, together with date info, the
								// pending command, hyperlink and braille; merged targets are
								// updated through MergeCellFromPrevInsert.
								pTmp._ExeMsg(1106,
										MsgStr);
								pData = MsgStr.SLParam;

								HTE_Frame pTmpPrev;
								pTmpPrev = (HTE_Frame) checkcell.pObj;
								pTmpPrev._SetString(
										pData, 1, 1, false);
								pTmpPrev.m_XlsDateTime = pTmp.m_XlsDateTime
										.clone();

								if (pTmp.lpBackupStr != null)
									pTmp._SetString(pTmp.lpBackupStr, 1, 1, false);
								else
									pTmp._SetString("", 1, 1, false);
								if (((HTE_Frame) cell.pObj)._Value._exec != null) {
									pTmpPrev._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
									if (pTmpPrev._Value._exec != null)
										pTmpPrev._Value._exec = null;
								}
								if (pTmpPrev._Hyperlink != null) {
									if (pTmp._Hyperlink != null) {
										pTmpPrev._Hyperlink = pTmp._Hyperlink
												._UndoObject();
										pTmpPrev._SetHLinkTextAttr(1);
										pTmp._Hyperlink.m_szTarget = null;
									}
								}

								if (pTmpPrev.m_braille != null) {
									if (pTmp.m_braille != null) {
										pTmpPrev.m_braille = pTmp.m_braille
												._UndoObject();
									}
								}

								if (checkcell.bMergeFlag > 0) {
									MergeCellFromPrevInsert(checkcell, pData, 0, true);
								}
								break;
							}
							else {
								checkcell = checkcell.bw;
							}
						}
					} else {
						// The earlier copy lies on an earlier page, whose number seeds findpage.
						checkcell = null;
						findpage.i = STable.m_PrevInsPage;
					}
					if (checkcell == null) {

						pTmp._ExeMsg(1106,
								MsgStr);
						pData = MsgStr.SLParam;
						reportGenerator._SetDataPrevSumField(
								scell.cellid, pData, pTmp, findpage, cell,
								(byte) 1);
						pTmp._SetString("", 1, 1, false);
					}
				}
			}
			else if (whichTable != 2 && !reportInfo.isEmptyCell
					&& (((HTE_Frame) cell.pObj)._Value._exec != null)) {
					// Non-leading pieces run the source cell's pending command on the new cell and
					// reset the source value.
					pTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
					((HTE_Frame) cell.pObj)._Value.Reset();
			}

			// Values are reset after use, except type 100 on the new cell; a type-100 value on the
			// source cell is reset so it is not carried twice.
			if (pTmp._Value._SQLType != 100)
				pTmp._Value.Reset();

			if (((HTE_Frame) cell.pObj)._Value._SQLType == 100)
				((HTE_Frame) cell.pObj)._Value.Reset();

			if ((whichTable == 2 || reportInfo.isEmptyCell)) {

				// Blank lines and empty cells lose text, value, field option and hyperlink; with
				// blankOption 1 a plain cell keeps its text but the source cell's merge flag is
				// cleared.
				if (reportInfo.blankOption == 1
						&& ((cell.pObj.lpVariable == null) && (cell.pObj.lpSummarize == null))) {
					cell.bMergeFlag = 0;
				} else {
					pTmp._SetString("", 1, 1, false);
				}
				pTmp._Value.Reset();
				pTmp.InxFieldOpt = 0;
				if (pTmp._Hyperlink != null) {
					pTmp._Hyperlink = null;
				}
			}

			cell = cell.fw;
		}

		if (PrevReMakeflag) {
			KObject pObjTmp, pSObj = null;

			// The earlier piece's _UndoObject result is cut at the printable edge; each part's
			// values go to consecutive pages from m_PrevInsPage on, while the rest still exceeds
			// the edge.
			pObjTmp = STable._UndoObject();
			findpage.i = STable.m_PrevInsPage;
			((Table) pObjTmp).SelHBLine = SelHBLine;
			do {
				if (PrevReMakeflag) {
					flag = ((Table) pObjTmp).SelHBLine != 0;
					if (flag) {
						int TObjH = documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom;
						pSObj = ((Table) pObjTmp)._GetSplitObjHorizontal(TObjH);
					} else {
						int TObjH = documentInfo.PageRect.right - documentInfo.PageMargin.right;
						pSObj = ((Table) pObjTmp)._GetSplitObjVertical(TObjH);
					}
				}
				Table SrcTbl = (Table) pObjTmp;
				cell = SrcTbl.cheader;
				while (cell != null) {
					if ((cell.pObj._Name == 23)
							|| (cell.pObj._Name == 49)
							|| (cell.pObj._Name == 28)
							|| (cell.pObj._Name == 29)
							|| (cell.pObj._Name == 45)
							|| (cell.pObj._Name == 44)
							|| (cell.pObj._Name == 46)
							|| (cell.pObj._Name == 47)) {
						cell = cell.fw;
						continue;
					}
					pTmp = (HTE_Frame) cell.pObj;
					if (pTmp._Value._SQLType != 0) {
						pTmp._ExeMsg(1106,
								MsgStr);
						pData = MsgStr.SLParam;

						reportGenerator._SetDataPrevSumField(
								cell.cellid, pData, pTmp, findpage, cell,
								(byte) 1);
					}
					cell = cell.fw;
				}
				findpage.i++;
				if (pSObj == null)
					break;
				if (((Table) pSObj).cActive == null)
					((Table) pSObj).cActive = ((Table) pSObj).cheader;
				pObjTmp = pSObj;
				pSObj = null;
				if (SelHBLine == 0)
					PrevReMakeflag = (pObjTmp._ObjRect.right > (documentInfo.PageRect.right - documentInfo.PageMargin.right));
				else
					PrevReMakeflag = (pObjTmp._ObjRect.bottom > (documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom));
			} while (pObjTmp != null);
		}

		// Records this page for leading pieces that are not _EverySumTable pieces.
		if (whichTable != 2 && !reportInfo.isEmptyCell
				&& STable._PrevInsert > 0 && STable._EverySumTable != 1) {
			STable.m_PrevInsPage = documentInfo._CurPage;
		}

		// New line ids continue after the highest ids of this table's lines.
		hid = hlast.bId + 1;
		vid = vlast.bId + 1;
		if (dlast != null)
			did = dlast.bId + 1;

		pSplited.hheader = null;
		hline = null;

		// The piece's top line is not copied; hlast takes its place and the new cells point at
		// hlast.
		hor = STable.hheader;
		savehlast = hlast;

		// Summary lines (whichTable 0) copy the top border unless the bottom line has bit 1 or 4;
		// other kinds also spare a bottom line with bit 2.
		if (whichTable == 0 && ((hlast.F_HBLine) & 0x01) == 0 && ((hlast.F_HBLine) & 0x04) == 0) {
			hlast._Attribute = hor._Attribute;
			hlast.Copy_UpSegAttr(hor);
		} else if (whichTable > 0 && ((hlast.F_HBLine) & 0x01) == 0 && ((hlast.F_HBLine) & 0x02) == 0
				&& ((hlast.F_HBLine) & 0x04) == 0) {
			hlast._Attribute = hor._Attribute;
			hlast.Copy_UpSegAttr(hor);
		}

		// The bottom border is copied except for whichTable 0 from BodyTable.
		if (whichTable != 0 || whichTable2 != 2) {
			hlast._AttributeDown = hor._AttributeDown;
			hlast.Copy_DownSegAttr(hor);
		}

		cell = pSplited.cheader;
		while (cell != null) {
			if (cell.upper == hor)
				cell.upper = hlast;

			else
				if (cell.lower == hor)
					cell.lower = hlast;
			cell = cell.fw;
		}

		// copy the horizontal lines below the first one, shifted to the new position
		hor = hor.fw;
		// The piece's other horizontal lines are copied, renumbered, shifted by dx and dy, and the
		// new cells' upper and lower pointers moved onto the copies.
		while (hor != null) {
			if (hline == null) {
				htmp = pSplited.hheader = (TblLine) hor._UndoObject();
				hline = htmp;
				hline.bw = null;
			} else {
				htmp = (TblLine) hor._UndoObject();
				hline.fw = htmp;
				htmp.bw = hline;
				hline = hline.fw;
			}
			htmp.bId = hid;
			hid++;

			htmp._Start.x = (htmp._Start.x + dx);
			htmp._End.x = (htmp._End.x + dx);
			htmp._Start.y = (htmp._Start.y + dy);
			htmp._End.y = (htmp._End.y + dy);
			htmp._ObjRect.top = (htmp._ObjRect.top + dy);
			htmp._ObjRect.bottom = (htmp._ObjRect.bottom + dy);
			htmp._ObjRect.left = (htmp._ObjRect.left + dx);
			htmp._ObjRect.right = (htmp._ObjRect.right + dx);
			hline.fw = null;

			cell = pSplited.cheader;
			while (cell != null) {
				if (cell.upper == hor) {
					cell.upper = htmp;
				} else if (cell.lower == hor) {
					cell.lower = htmp;
				}
				cell = cell.fw;
			}
			hor = hor.fw;
		}

		// The copies are chained after hlast, and pSplited.hheader points at hlast so the shared
		// line belongs to the new block.
		htmp = pSplited.hheader;
		hlast.fw = htmp;
		htmp.bw = hlast;

		pSplited.hheader = hlast;

		// Outer vertical lines of this table, at or beyond hlast's ends, grow by the piece height.
		// Example: hlast from x 20 to 620: lines at 20 and 620 grow, an inner line at 300 does
		// not.
		ver = vheader;
		while (ver != null) {
			if ((ver._Start.x <= hlast._Start.x)
					|| (hlast._End.x <= ver._Start.x)) {
				ver._End.y = (ver._End.y + my);
				ver._ObjRect.bottom = (ver._ObjRect.bottom + my);
			}
			ver = ver.fw;
		}
		// The new bottom line gets priority inx and is marked checked.
		while (hlast != null && hlast.fw != null)
			hlast = hlast.fw;
		hlast._LinePriority = inx;
		hlast._LineCheck = 1;

		pSplited.vheader = null;
		vline = null;

		// The piece's left line maps to this table's first vertical line, and its segment
		// attributes are added there.
		ver = STable.vheader;

		cell = pSplited.cheader;
		while (cell != null) {
			if (cell.left == ver) {
				cell.left = vheader;
			} else if (cell.right == ver) {
				cell.right = vheader;
			}
			cell = cell.fw;
		}

		pSplited.Tbl_ChangeSegLine(ver, vheader, true);
		vheader.AddSegAttr(ver, 1);

		// copy the inner vertical lines; the last one is mapped onto vlast
		ver = ver.fw;
		while (ver.fw != null) {
			// pBodyline ends as the last inner vertical line with flag exactly 1; cells at or
			// right of it count as body cells below.
			if (ver.F_HBLine == 1)
				pBodyline = ver;
			if (vline == null) {
				vtmp = pSplited.vheader = (TblLine) ver
						._UndoObject();

				vline = vtmp;
				vline.bw = null;
			} else {
				vtmp = (TblLine) ver._UndoObject();
				vline.fw = vtmp;
				vtmp.bw = vline;
				vline = vline.fw;
			}
			vtmp.bId = vid;
			vid++;

			vtmp._Start.y = (vtmp._Start.y + dy);
			vtmp._End.y = (vtmp._End.y + dy);
			vtmp._Start.x = (vtmp._Start.x + dx);
			vtmp._End.x = (vtmp._End.x + dx);
			vtmp._ObjRect.top = (vtmp._ObjRect.top + dy);
			vtmp._ObjRect.bottom = (vtmp._ObjRect.bottom + dy);
			vtmp._ObjRect.left = (vtmp._ObjRect.left + dx);
			vtmp._ObjRect.right = (vtmp._ObjRect.right + dx);
			vline.fw = null;

			cell = pSplited.cheader;
			while (cell != null) {
				if (cell.left == ver) {
					cell.left = vtmp;
				} else if (cell.right == ver) {
					cell.right = vtmp;
				}
				cell = cell.fw;
			}
			pSplited.Tbl_ChangeSegLine(ver, vline, true);
			ver = ver.fw;
		}

		// The piece's last vertical line maps onto vlast.
		pSplited.Tbl_ChangeSegLine(ver, vlast, true);
		vlast.AddSegAttr(ver, 1);

		// With segment processing, segment references to the piece's horizontal lines are moved to
		// their copies.
		if (bSegLineProcess > 0) {
			TblLine hh = STable.hheader;
			TblLine sphh = pSplited.hheader;
			while (hh != null && sphh != null) {
				vheader._ChangeSegLine(hh, sphh);
				pSplited.Tbl_ChangeSegLine(hh, sphh, true);
				vlast._ChangeSegLine(hh, sphh);
				hh = hh.fw;
				sphh = sphh.fw;
			}
		}

		cell = pSplited.cheader;
		while (cell != null) {
			if (cell.left == ver) {
				cell.left = vlast;
			} else if (cell.right == ver) {
				cell.right = vlast;
			}
			// isEmptyBodyCell restores the backup text of body cells and resets type-100 values.
			if (reportInfo.getCrossTabInfo().isEmptyBodyCell) {

				if ((pBodyline != null)
						&& (
						(cell.pObj._Name != 23)
								&& (cell.pObj._Name != 49)
								&& (cell.pObj._Name != 28)
								&& (cell.pObj._Name != 29)
								&& (cell.pObj._Name != 45)
								&& (cell.pObj._Name != 44)
								&& (cell.pObj._Name != 46)
								&& (cell.pObj._Name != 47) && (cell.pObj._ObjRect.left >= pBodyline._ObjRect.left))) {
					pTmp = (HTE_Frame) cell.pObj;
					if (pTmp.lpBackupStr != null) {
						pTmp._SetString(pTmp.lpBackupStr, 1, 1, false);
					} else {
						pTmp._SetString("", 1, 1, false);
					}
					if (pTmp._Value._SQLType == 100) {
						pTmp._Value.Reset();
					}
				}
			}
			cell = cell.fw;
		}

		cell = pSplited.cheader;
		while (cell != null) {
			cell.TblCell_ChangeObjRect(true);
			cell = cell.fw;
		}

		// The new cells are chained after clast; pSplited.hheader is cleared so the clone no
		// longer points into this table's lines.
		pSplited.hheader = null;
		pSplited.cheader.bw = clast;
		clast.fw = pSplited.cheader;

		// With meta-data saving on, a summary line's sum-variable values are stored under an id
		// made of the piece's left, top and inx joined as one string (20, 200 and 0 give
		// "202000"). An empty value takes the previous record's entry for repeat cells, else "0";
		// variable names are stored only with a new id.
		if (whichTable == 0 && reportInfo.isMetaDataSave
				&& (STable.SumVarFlag > 0)) {
			metaid = new String(
					"" + STable._ObjRect.left + STable._ObjRect.top + inx);

			if (reportInfo.metaDataList == null) {
				reportInfo.metaDataList = new RWMetaDataArray();
			}
			findinx = reportInfo.metaDataList.FindMetaData(metaid);

			pMetaSumVarStr = null;
			pMetaDataStr = new RWArrayString();
			if (findinx < 0) {
				pMetaSumVarStr = new RWArrayString();
			}

			cell = pSplited.cheader;
			addinx = 0;
			while ((cell != null)) {
				if ((cell.pObj != null)
						&& (cell.pObj.lpSumVariable != null)) {
					pTmp = (HTE_Frame) cell.pObj;
					pTmp._ExeMsg(1106, MsgStr);
					pData = MsgStr.SLParam;

					if ((pData != null)
							&& (pData.length() == 0)) {
						if (cell.bRepeatFlag > 0) {
							RWArrayString pPrevMetaData = reportInfo.metaDataList
									.GetLastMetaData(findinx);
							if (pPrevMetaData != null) {
								String Content = pPrevMetaData
										.GetString(addinx);
								pMetaDataStr.AddMust(Content);
							}
						} else {
							pTmpData = new String("0");
							pMetaDataStr.AddMust(pTmpData);
						}
					} else {
						pMetaDataStr.AddMust(pData);
					}
					if (pMetaSumVarStr != null) {
						if (findinx < 0)
							pMetaSumVarStr.Add(cell.pObj.lpSumVariable);
					}
					addinx++;
				}
				cell = cell.fw;
			}

			if (findinx < 0) {
				findinx = reportInfo.metaDataList.CreateMetaData(metaid,
						pMetaSumVarStr);

			}

			reportInfo.metaDataList.AddMetaData(findinx, pMetaDataStr);
		}

		// dheader lines are copied, shifted by dx and dy, and appended after dlast.
		pSplited.dheader = null;
		dline = null;

		dec = STable.dheader;
		while ((dec != null)) {
			if (dline == null) {
				dtmp = pSplited.dheader = (TblLine) dec
						._UndoObject();

				dline = dtmp;
				dline.bw = null;
			} else {
				dtmp = (TblLine) dec._UndoObject();
				dline.fw = dtmp;
				dtmp.bw = dline;
				dline = dline.fw;
			}
			dtmp.bId = did;
			did++;

			dline.fw = null;

			dtmp.TblLine_MoveLine(dx, dy);
			dec = dec.fw;
		}
		if (pSplited.dheader != null) {
			dtmp = pSplited.dheader;
			if (dlast != null) {
				dlast.fw = dtmp;
				dtmp.bw = dlast;
			} else
				dheader = dtmp;
			pSplited.dheader = null;
		}
		// With SelHBLine 1 the refer indexes are suspended (-1) during re-sorting and restored
		// afterwards.
		if (SelHBLine == 1) {
			oldreferInx = referInx;
			oldreferSubInx = referSubInx;
			referInx = -1;
			referSubInx = -1;
		}
		// Vertical lines of the block are re-sorted; with mergeflag2 in the listed states the
		// horizontal merge is held back here and done after the neighbour merge.
		if (pSplited.vheader != null) {

			if (mergeflag2
					&& ((((SelHBLine == 1) && ((bFirstLowCol == 0) || (bFirstLowCol == 2))) || (bFirstLowCol == 3)) || (documentInfo.RemainSumField > 0))) {
				Tbl_ResortVLines(pSplited, Msg, false, mergeflag2);
			} else {
				Tbl_ResortVLines(pSplited, Msg, mergeflag, mergeflag2);
			}
			pSplited.vheader = null;

		}

		Tbl_VerifyUpSegLine(savehlast, 1);
		if (bSegLineProcess > 0) {
			vheader._ArrangeSegAttr();
			vlast._ArrangeSegAttr();
		}

		if (mergeflag2
				&& ((((SelHBLine == 1) && ((bFirstLowCol == 0) || (bFirstLowCol == 2))) || (bFirstLowCol == 3)) || (documentInfo.RemainSumField > 0))) {
			if (pSplited.cheader != null && pSplited.cheader.fw != null)
				_NeighborCellMergeInRow(pSplited.cheader, false, Msg);
		}

		if ((mergeflag && mergeflag2)
				&& ((((SelHBLine == 1) && ((bFirstLowCol == 0) || (bFirstLowCol == 2))) || (bFirstLowCol == 3)) || (documentInfo.RemainSumField > 0))) {
			Tbl_ResortVLines(pSplited, Msg, mergeflag, false);
		}

		if (SelHBLine == 1) {
			referInx = oldreferInx;
			referSubInx = oldreferSubInx;
		}

		pSplited.cheader = null;

		// Height is verified when the real height differed, except for whichTable 1 from BodyTable
		// and for plain summary lines from SumTable with Eflag 0.
		if ((verifyH)
				&& ((whichTable != 1) || (whichTable2 != 2))
				&& (((Eflag != 0) || (whichTable != 0) || (whichTable2 != 0)))) {
			Tbl_VerifyHeight();
		}

		Tbl_ChangeRectangle();
		// Mark state is cleared for the next cut.
		iMarkedChild = 0;
		_MarkFlag = 0;
		return true;
	}


    /**
     * 해당 table 의 모든 table cell 에 이전 값을 바로 넣기 위해서 필요.
     * 또한 summation value 도 계산하도록 한다.
     */
	public boolean Tbl_InsertSumColumnCT(TMessage Msg, int inx, int Eflag, int whichTable, int whichTable2)
	throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
	{
		// Mirrors Tbl_InsertSumRowCT with the axes swapped, grafting the piece to the right of
		// this table; the arguments and results mean the same as there.
		int did = 0;
		KPageMap pTmpMap;
		KObject pSObj = null;
		KObject pObjTmp;
		TblLine vlast, hlast, vtmp, htmp, vline, hline, hor, ver, vv, spvv, dline, dlast, dec, dtmp, savevlast, pBodyline;
		TblCell cell, clast, ctmp, scell, cell2;
		int dx, dy, hid, vid, tot, my, i;
		TMessage MsgStr = new TMessage();
		boolean mergeflag = false;
		boolean mergeflag2 = false;
		int TObjH;
		int ObjH;
		Table STable;
		TblCell tmp[] = null;
		KObject tmpObj[] = null;
		RECT rObjTmp;
		RECT rMarked;
		int cellMergeFlag;

		pTmpMap = documentInfo._PageList[documentInfo._CurPage].ptrPage;

		if(whichTable2 == 2) STable = BodyTable[inx];
		else if(whichTable2 == 3) STable = BodyTable2[inx];
		else if(whichTable2 == 1) STable = SumTable2[inx];
		else STable = SumTable[inx];

		for(clast = cheader; clast.fw != null; clast = clast.fw);
		hlast = clast.lower;
		for(vlast = vheader; vlast.fw != null; vlast = vlast.fw);
		if(dheader != null) for(dlast = dheader; dlast.fw != null; dlast = dlast.fw);
		else
		{
			did = 0;
			dlast = null;
		}
		if(whichTable == 0 || whichTable == 1)
		{
			boolean check = (STable._HasValue > 0);
			if(!check)
			{
				ver = STable.vheader;
				if(vlast.F_HBLine == 1)
				{
					reportInfo.isSumFieldLineInsert = true;
					return false;
				}

				vlast._Attribute = ver._Attribute;
				vlast.Copy_UpSegAttr(ver);

				Tbl_VerifyUpSegLine(vlast, 0);

				vlast.F_HBLine = 2;
				reportInfo.isSumFieldLineInsert = true;
				return false;
			}
		}

		// dx moves the piece's left to this table's right, dy aligns the bottoms, and my is the
		// piece width. Example: right 600, piece left 40 and equal bottoms give dx 560 and dy 0.
		dx = _ObjRect.right - STable._ObjRect.left;
		dy = _ObjRect.bottom - STable._ObjRect.bottom;
		my = STable._ObjRect.right - STable._ObjRect.left;

		ObjH = (Eflag > 0 ? 0 : EveryObjH);

		rObjTmp = new RECT(_ObjRect);
		rObjTmp.left = _ObjRect.right;
		// The fit test runs for tables that grow in columns and for blank filling, unless the
		// report is one page or pageBreak is 2. Example: right 900, my 80, ObjH 0, page right
		// 1000, margin 40: 980 > 960, so the page is full.
		if(reportInfo.onePageReportFlag == 0 && (SelHBLine == 1 || reportInfo.getCrossTabInfo().isFillBlankLineTbl))
		{
			if(reportInfo.pageBreak != 2)
			{
				if(((_bSkipSubPageConnect & 4) == 0 && pTmpMap._CheckInterSectRec(rObjTmp, 0, my+ObjH, 0, null, false) != 0) ||
					_ObjRect.right + my > documentInfo.PageRect.right - ObjH - documentInfo.PageMargin.right)
				{
					reportInfo.isPageFull = true;
					reportInfo.isPageFullEx = true;
					return false;
				}
			}
		}

		// The clone is kept in reportInfo.tmpTable as well as in pSplited.
		reportInfo.tmpTable = (Table)clone();
		Table pSplited = reportInfo.tmpTable;
		pSplited._pBGImage = null;
		pSplited.cActive = null;
		pSplited.oldActive = null;
		pSplited.curSumTable = 0;
		pSplited.curBodyTable = 0;
		pSplited.SumTable = null;
		pSplited.BodyTable = null;
		pSplited.curSumTable2 = 0;
		pSplited.curBodyTable2 = 0;
		pSplited.SumTable2 = null;
		pSplited.BodyTable2 = null;
		pSplited.CTCheckField = null;
		pSplited.CTCheckField2 = null;
		// background
		pSplited.pRndRectObj = null;
		pSplited.pRndRectObj60 = null;
		pSplited._pNodataStr = null;
		pSplited.lpDeleteCondStr = null;
		pSplited.m_pTableId = null;
		
		if(whichTable == 3)
		{
			for(cell = cheader; cell != null; cell=cell.fw)
				if(cell.F_HBCell == 4)
					if(cell.pObj.lpVariable != null) cell.pObj.lpVariable = null;
		}

		INT findpage = new INT();
		findpage.i = -1;
		pSplited.cheader = null;
		scell = null;

		// previous values of a table that ran past the page bottom are re-made page by page below
		boolean PrevReMakeflag = false;
		// Same test as in the row version, using the bottom edge and SelHBLine 1.
		if(whichTable != 2 && !reportInfo.isEmptyCell && STable._PrevInsert > 0 && STable.m_PrevInsPage >= 0
		   && STable.m_PrevInsPage < documentInfo._CurPage && SelHBLine == 1 && (STable._ObjRect.bottom > (documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom))){
			PrevReMakeflag = true;
		}

		for(cell = STable.cheader; cell != null; cell = cell.fw)
		{
			cell._UnMarking();

			if(scell == null)
			{
				pSplited.cheader = scell = cell._UndoObject();
				scell.bw = null;
			}
			else
			{
				ctmp = cell._UndoObject();
				scell.fw = ctmp;
				ctmp.bw = scell;
				scell = scell.fw;
			}

			scell.fw = null;

			if(whichTable == 3) scell.F_HBCell = 4;
			if(scell.pObj._Name == 23 || scell.pObj._Name == 49 || scell.pObj._Name == 28
			   || scell.pObj._Name == 29 || scell.pObj._Name == 45
			   || scell.pObj._Name == 44 || scell.pObj._Name == 46 || scell.pObj._Name == 47)
				continue;

			if(scell.bMergeFlag >= 3) mergeflag2 = true;
			if(scell.bMergeFlag == 1 || scell.bMergeFlag == 2
			   || scell.bMergeFlag == 5|| scell.bMergeFlag == 6) mergeflag = true;
			HTE_Frame pTmp = (HTE_Frame)scell.pObj;

			if(DelEmptyHyperLink > 0 && pTmp._Hyperlink != null && pTmp._Hyperlink.m_szTarget == null)	// delete empty hyperlink object
				pTmp._Hyperlink = null;
			// Same hand-over of values to the earlier copy as in the row version, matched here on
			// top and bottom edges and written with mode 2.
			if(whichTable != 2 && !reportInfo.isEmptyCell && STable._PrevInsert > 0)
			{
				if(!PrevReMakeflag && pTmp._Value._SQLType != 0)
				{
					TblCell checkcell = null;

					if(STable.m_PrevInsPage < 0 || STable.m_PrevInsPage >= documentInfo._CurPage)
					{
						for(checkcell = clast; findpage.i == -1 && checkcell != null; checkcell = checkcell.bw)
						{
							if(checkcell.pObj._ObjRect.top == scell.pObj._ObjRect.top
							   && checkcell.pObj._ObjRect.bottom == scell.pObj._ObjRect.bottom
							   && checkcell.cellid == scell.cellid)
							{
								if(pTmp._Value._SQLType == 100)
								{
									HTE_Frame pTmpPrev = (HTE_Frame)checkcell.pObj;
									pTmpPrev._Value = pTmp._Value.clone();
									pTmpPrev._LoadBitmpFlag = pTmp._LoadBitmpFlag;
									pTmp._Value._SQLType = 1;// not empty
									pTmp._Value.Reset();
									break;
								}

								pTmp._ExeMsg(1106, MsgStr);
								String pData = MsgStr.SLParam;

								HTE_Frame pTmpPrev = (HTE_Frame)checkcell.pObj;
								pTmpPrev._SetString(pData, 1, 1, false);

								pTmpPrev.m_XlsDateTime = pTmp.m_XlsDateTime.clone();
								if(pTmp.lpBackupStr != null) pTmp._SetString(pTmp.lpBackupStr, 1, 1, false);
								else pTmp._SetString("", 1, 1, false);
								if(((HTE_Frame)cell.pObj)._Value._exec != null)
								{
									pTmpPrev._ExecCommand(((HTE_Frame)cell.pObj)._Value._exec);
									if(pTmpPrev._Value._exec != null) pTmpPrev._Value._exec = null;
								}

								if(pTmpPrev._Hyperlink != null && pTmp._Hyperlink != null)
								{
									pTmpPrev._Hyperlink = pTmp._Hyperlink._UndoObject();
									pTmpPrev._SetHLinkTextAttr(1);
									pTmp._Hyperlink.m_szTarget = null;
								}
								if(pTmpPrev.m_braille != null && pTmp.m_braille != null)
								{
									pTmpPrev.m_braille = pTmp.m_braille._UndoObject();
								}
								if(checkcell.bMergeFlag > 0) MergeCellFromPrevInsert(checkcell, pData, 1, true);
								break;
							}
						}
					}
					else
					{
						checkcell = null;
						findpage.i = STable.m_PrevInsPage;
					}

					if(checkcell == null)
					{
						pTmp._ExeMsg(1106, MsgStr);
						String pData = MsgStr.SLParam;

						reportGenerator._SetDataPrevSumField(scell.cellid, pData, pTmp, findpage, cell, (byte)2);
						pTmp._SetString("", 1, 1, false);
					}
				}
			}
			else if(whichTable != 2 && !reportInfo.isEmptyCell && ((HTE_Frame)cell.pObj)._Value._exec != null)
			{
				// With a header-first layout while a group break is being skipped, the command
				// runs only when the source value is valid.
				if(_HeaderFirst == 0 || reportInfo.skipGroupBreak == 0 || ((HTE_Frame)cell.pObj)._Value.isValidValue())
					pTmp._ExecCommand(((HTE_Frame)cell.pObj)._Value._exec);
				((HTE_Frame)cell.pObj)._Value.Reset();
			}
			if(pTmp._Value._SQLType != 100) pTmp._Value.Reset();
			if(((HTE_Frame)cell.pObj)._Value._SQLType == 100) ((HTE_Frame)cell.pObj)._Value.Reset();

			if(whichTable == 2 || reportInfo.isEmptyCell)
			{
				// Blank cells do not take part in vertical merging.
				mergeflag2 = false;
				if(reportInfo.blankOption != 1 || cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null)
					pTmp._SetString("", 1, 1, false);
				else cell.bMergeFlag = 0;
				pTmp._Value.Reset();
				pTmp.InxFieldOpt = 0;
				if(pTmp._Hyperlink != null) pTmp._Hyperlink = null;
			}
		}
		if(PrevReMakeflag)
		{
			pSObj = null;

			pObjTmp = STable._UndoObject();
			findpage.i = STable.m_PrevInsPage;

			((Table)pObjTmp).SelHBLine = SelHBLine;
			do
			{
				if(PrevReMakeflag)
				{
					if(((Table)pObjTmp).SelHBLine != 0)
					{
						TObjH = documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom;
						pSObj = ((Table)pObjTmp)._GetSplitObjHorizontal(TObjH);
					}
					else
					{
						TObjH = documentInfo.PageRect.right - documentInfo.PageMargin.right;
						pSObj = ((Table)pObjTmp)._GetSplitObjVertical(TObjH);
					}
				}

				Table SrcTbl = (Table)pObjTmp;
				for(cell = SrcTbl.cheader; cell != null; cell = cell.fw)
				{
					if(cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28
					   || cell.pObj._Name == 29 || cell.pObj._Name == 45
					   || cell.pObj._Name == 44 || cell.pObj._Name == 46 || cell.pObj._Name == 47)
						continue;

					HTE_Frame pTmp = (HTE_Frame)cell.pObj;
					if(pTmp._Value._SQLType != 0)
					{
						pTmp._ExeMsg(1106, MsgStr);
						String pData = MsgStr.SLParam;
						reportGenerator._SetDataPrevSumField(cell.cellid, pData, pTmp, findpage, cell, (byte) 2);
					}
				}

				++findpage.i;

				if(pSObj == null) break;
				if(((Table)pSObj).cActive == null) ((Table)pSObj).cActive = ((Table)pSObj).cheader;
				pObjTmp = pSObj;
				pSObj = null;

				if(SelHBLine == 0)
					PrevReMakeflag = (pObjTmp._ObjRect.right > (documentInfo.PageRect.right - documentInfo.PageMargin.right));
				else PrevReMakeflag = (pObjTmp._ObjRect.bottom > (documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom));
			}
			while(true);
		}

		if(whichTable != 2 && !reportInfo.isEmptyCell && STable._PrevInsert > 0 && STable._EverySumTable != 1)
			STable.m_PrevInsPage = documentInfo._CurPage;
		hid = hlast.bId + 1;
		vid = vlast.bId + 1;
		if(dlast != null) did = dlast.bId + 1;
		pSplited.vheader = null;

		// segmented line
		vline = null;
		ver = STable.vheader;
		savevlast = vlast;
		// border property
		if(whichTable == 0 && (vlast.F_HBLine & 0x01) == 0 && (vlast.F_HBLine & 0x04) == 0)
		{
			vlast._Attribute = ver._Attribute;
			vlast.Copy_UpSegAttr(ver);
		}
		else if(whichTable > 0 && (vlast.F_HBLine & 0x01) == 0 && (vlast.F_HBLine & 0x02) == 0 && (vlast.F_HBLine & 0x04) == 0)
		{
			vlast._Attribute = ver._Attribute;
			vlast.Copy_UpSegAttr(ver);
		}
		// The down border is copied for every kind of line here.
		vlast._AttributeDown = ver._AttributeDown;
		vlast.Copy_DownSegAttr(ver);
		for(cell = pSplited.cheader; cell != null; cell = cell.fw)
		{
			if(cell.left == ver) cell.left = vlast;
			else if(cell.right == ver)  cell.right = vlast;
		}
		for(ver = ver.fw; ver != null; ver = ver.fw)
		{
			if(vline == null)
			{
				pSplited.vheader = vtmp = (TblLine)ver._UndoObject();
				vline = vtmp;
				vline.bw = null;
			}
			else
			{
				vtmp = (TblLine)ver._UndoObject();

				vline.fw = vtmp;
				vtmp.bw = vline;
				vline = vline.fw;
			}
			vtmp.bId = vid;
			vid++;
			vtmp._Start.x += dx;
			vtmp._End.x += dx;
			vtmp._Start.y += dy;
			vtmp._End.y += dy;
			vtmp._ObjRect.left += dx;
			vtmp._ObjRect.right += dx;
			vtmp._ObjRect.top += dy;
			vtmp._ObjRect.bottom += dy;

			vline.fw = null;
			for(cell = pSplited.cheader; cell != null; cell = cell.fw)
			{
				if(cell.left == ver) cell.left = vtmp;
				else if(cell.right == ver) cell.right = vtmp;
			}
		}
		// attach the copied vertical lines after the last one of this table
		vtmp = pSplited.vheader;
		vlast.fw = vtmp;
		vtmp.bw = vlast;
		pSplited.vheader = vlast;

		for(hor = hheader; hor != null; hor = hor.fw)
		{
			if((hor._Start.y <= vlast._Start.y) || (vlast._End.y <= hor._Start.y))
			{
				hor._End.x += my;
				hor._ObjRect.right += my;
			}
		}
		for(; vlast != null && vlast.fw != null; vlast = vlast.fw)
			{
		    }
		vlast._LinePriority = inx;
		vlast._LineCheck = 1;
		pSplited.hheader = null;
		hline = null;
		hor = STable.hheader;
		for(cell = pSplited.cheader; cell != null; cell = cell.fw)
		{
			if(cell.upper == hor) cell.upper = hheader;
			else if(cell.lower == hor) cell.lower = hheader;
		}
		pSplited.Tbl_ChangeSegLine(hor, hheader, true);
		hheader.AddSegAttr(hor, 1);
		pBodyline = null;
		for(hor = hor.fw; hor.fw != null; hor = hor.fw)
		{
			if(hor.F_HBLine == 1) pBodyline = hor;

			if(hline == null)
			{
				pSplited.hheader = htmp = (TblLine)hor._UndoObject();
				hline = htmp;
				hline.bw = null;
			}
			else
			{
				htmp = (TblLine)hor._UndoObject();
				hline.fw = htmp;
				htmp.bw = hline;
				hline = hline.fw;
			}
			htmp.bId = hid;
			hid++;
			htmp._Start.x += dx;
			htmp._End.x += dx;
			htmp._Start.y += dy;
			htmp._End.y += dy;
			htmp._ObjRect.top += dy;
			htmp._ObjRect.bottom += dy;
			htmp._ObjRect.left += dx;
			htmp._ObjRect.right += dx;

			hline.fw = null;
			for(cell = pSplited.cheader; cell != null; cell = cell.fw)
			{
				if(cell.upper == hor) cell.upper = htmp;
				else if(cell.lower == hor) cell.lower = htmp;
			}
			pSplited.Tbl_ChangeSegLine(hor, hline, true);
		}

		pSplited.Tbl_ChangeSegLine(hor, hlast, true);
		hlast.AddSegAttr(hor, 1);

		if(bSegLineProcess > 0)
		{
			vv = STable.vheader;
			spvv = pSplited.vheader;
			while(vv != null && spvv != null)
			{
				hheader._ChangeSegLine(vv, spvv);

				pSplited.Tbl_ChangeSegLine(vv, spvv, true);

				hlast._ChangeSegLine(vv, spvv);

				vv = vv.fw;
				spvv = spvv.fw;
			}
		}

		for(cell = pSplited.cheader; cell != null; cell = cell.fw)
		{
			if(cell.upper == hor) cell.upper = hlast;
			else if(cell.lower == hor) cell.lower = hlast;

			if(reportInfo.getCrossTabInfo().isEmptyBodyCell && pBodyline != null
			   && cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
			   && cell.pObj._Name != 29 && cell.pObj._Name != 45
			   && cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47)
			{
				if(cell.pObj._ObjRect.top >= pBodyline._ObjRect.top)
				{
					HTE_Frame pTmp = (HTE_Frame)cell.pObj;
					if(pTmp.lpBackupStr != null) pTmp._SetString(pTmp.lpBackupStr, 1, 1, false);
					else pTmp._SetString("", 1, 1, false);

					if(pTmp._Value._SQLType == 100) pTmp._Value.Reset();

				}
			}
		}

		for(cell = pSplited.cheader; cell != null; cell = cell.fw)
		{
			cell.TblCell_ChangeObjRect(true);
		}
		pSplited.vheader = null;
		if(whichTable == 0 && reportInfo.isMetaDataSave && STable.SumVarFlag > 0)
		{
			RWArrayString pMetaSumVarStr = null;
			RWArrayString pMetaDataStr = null;
			String metaid, Content, pData;
			int	addinx;

			metaid = "" + STable._ObjRect.left + STable._ObjRect.top + inx;

			if(reportInfo.metaDataList == null) reportInfo.metaDataList = new RWMetaDataArray();
			pMetaDataStr = new RWArrayString();

			int findinx = reportInfo.metaDataList.FindMetaData(metaid);
			if(findinx < 0) pMetaSumVarStr = new RWArrayString();

			cell = pSplited.cheader;
			addinx = 0;
			while(cell != null)
			{
				if(cell.pObj != null && cell.pObj.lpSumVariable != null)
				{
					HTE_Frame pTmp = (HTE_Frame)cell.pObj;
					pTmp._ExeMsg(1106, MsgStr);
					pData = MsgStr.SLParam;

					if(pData == null || pData.length() == 0)
					{
						RWArrayString pPrevMetaData;
						String pTmpData;
						if(cell.bRepeatFlag > 0)
						{
							pPrevMetaData = reportInfo.metaDataList.GetLastMetaData(findinx);
							if(pPrevMetaData != null)
							{
								Content = pPrevMetaData.GetString(addinx);
								pMetaDataStr.AddMust(Content);
							}

						}
						else
						{
							pTmpData = "0";
							pMetaDataStr.AddMust(pTmpData);
						}
					}
					else pMetaDataStr.AddMust(pData);

					if(pMetaSumVarStr != null) pMetaSumVarStr.Add(cell.pObj.lpSumVariable);
					addinx++;
				}
				cell = cell.fw;
			}

			if(pMetaSumVarStr != null) findinx = reportInfo.metaDataList.CreateMetaData(metaid, pMetaSumVarStr);
			reportInfo.metaDataList.AddMetaData(findinx, pMetaDataStr);
		}

		if(pSplited.hheader != null)
		{
			Tbl_ResortHLines(pSplited);
			pSplited.hheader = null;
		}

		pSplited.cheader.bw = clast;
		clast.fw = pSplited.cheader;
		pSplited.dheader = null;
		dline = null;
		for(dec = STable.dheader; dec != null; dec = dec.fw)
		{
			if(dline == null)
			{
				pSplited.dheader = dtmp = (TblLine)dec._UndoObject();
				dline = dtmp;
				dline.bw = null;
			}
			else
			{
				dtmp = (TblLine)dec._UndoObject();

				dline.fw = dtmp;
				dtmp.bw = dline;
				dline = dline.fw;
			}
			dtmp.bId = did;
			did++;
			dline.fw = null;
			dtmp.TblLine_MoveLine(dx, dy);
		}
		if(pSplited.dheader != null)
		{
			dtmp = pSplited.dheader;
			if(dlast != null)
			{
				dlast.fw = dtmp;
				dtmp.bw = dlast;
			}
			else dheader = dtmp;
			pSplited.dheader = null;
		}

		tot = 0;
		tmp = null;
		tmpObj = null;
		if(STable._PrevInsert > 0)
		{
			mergeflag = false;
			mergeflag2 = false;
		}
		if(mergeflag || mergeflag2)
		{
			cell = pSplited.cheader;
			tot = 0;
			while(cell != null)
			{
				cell = cell.fw;
				tot++;
			}
			i = 0;
			tmp = new TblCell[tot];
			tmpObj = new KObject[tot];
			cell = pSplited.cheader;
			while(cell != null)
			{
				tmpObj[i] = cell.pObj;
				cell = cell.fw;
				i++;
			}
		}
		Tbl_ResortCells();
		// find the copied cells again after resorting
		if(mergeflag || mergeflag2)
		{
			for(cell = cheader, i = 0; cell != null && i < tot; cell = cell.fw)
			{
				if(cell.pObj == tmpObj[i])
				{
					tmp[i] = cell;
					i++;
				}
			}
		}
		if(mergeflag2 && whichTable != 2 && ((SelHBLine == 0 && bFirstLowCol >= 0 && bFirstLowCol <= 2) || bFirstLowCol == 3 || documentInfo.RemainSumField > 0))
			_NeighborCellMergeInColumn(tmp, tot);

		boolean bImCrossTab = documentInfo.bCrossTab && _banboktable == 0;	// crosstab report
		if(mergeflag || ((reportInfo.commonParamFlag & 0x0200) > 0 && bImCrossTab && mergeflag2))
		{
			int oldreferInx = -1;
			int oldreferSubInx = -1;

			if(SelHBLine == 0)
			{
				oldreferInx = referInx;
				oldreferSubInx = referSubInx;
				referInx = -1;
				referSubInx = -1;
			}

			for(i = 0; i < tot && whichTable != 2; i++)
			{
				cell = tmp[i];
				if(cell == null)
					continue;

				if(cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28
				   || cell.pObj._Name == 29 || cell.pObj._Name == 45
				   || cell.pObj._Name == 44 || cell.pObj._Name == 46 || cell.pObj._Name == 47)
					continue;

				if(cell.bMergeFlag > 0)
				{
					if((reportInfo.commonParamFlag & 0x0200) > 0 && bImCrossTab && cell.bMergeFlag != 6 && !(SelHBLine == 0 && mergeflag2) && !(SelHBLine == 1 && !mergeflag2))
						continue;
					cellMergeFlag = cell.bMergeFlag;
					// merge with the left neighbour cell in the same row
					cell2 = cell.bw;
					if(cell2 == null || cell2.bMergeFlag <= 0)
						continue;

					if(cell2.pObj == null || cell.pObj == null
					   || cell2.pObj._ObjRect.top != cell.pObj._ObjRect.top
					   || cell2.lower != cell.lower)
						continue;

						if(cell2.pObj._ObjRect.right != cell.pObj._ObjRect.left)
						continue;

					if(cellMergeFlag == 2 && cell2.bMergeFlag == 2)
					{
						cell.bMergeFlag = 2;
					}
					else
					{
						if(cell2.F_HBCell != 2 && cell.F_HBCell != 2)
						{
							if(!((cell2.pObj.lpVariable != null && cell.pObj.lpVariable != null
								  && cell2.pObj.lpVariable.equals(cell.pObj.lpVariable))
								 || ((cell2.pObj.lpSummarize != null && cell.pObj.lpSummarize != null
									  && cell2.pObj.lpSummarize.equals(cell.pObj.lpSummarize)))))
								continue;
							HTE_Frame pTmp = (HTE_Frame)cell.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							String pData = MsgStr.SLParam;

							pTmp = (HTE_Frame)cell2.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							String pData2 = MsgStr.SLParam;
							if(reportInfo.isSumDataMatchCase && (((pData.length() == 0 && pData2.length() == 0) || (!pData.equals(pData2))
																 || pData2.equalsIgnoreCase("\r\n") || pData2.equalsIgnoreCase("\r") || pData2.equalsIgnoreCase("\n"))))
												continue;
							else if(!reportInfo.isSumDataMatchCase && (((pData.length() == 0 && pData2.length() == 0) || !pData.equalsIgnoreCase(pData2)
																		|| pData2.equalsIgnoreCase("\r\n") || pData2.equalsIgnoreCase("\r") || pData2.equalsIgnoreCase("\n"))))
								continue;
							if(cell.pReferField != null && Tbl_CheckResetField2(Msg, cell) > 0)
								continue;
						}
						else if(cell2.F_HBCell == 2 && cell.F_HBCell == 2)// summary
						{
							HTE_Frame pTmp = (HTE_Frame)cell.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							String pData = MsgStr.SLParam;

							pTmp = (HTE_Frame)cell2.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							String pData2 = MsgStr.SLParam;
							if(reportInfo.isSumDataMatchCase && !pData.equals(pData2))
								continue;
							else if(!reportInfo.isSumDataMatchCase && !pData.equalsIgnoreCase(pData2))
								continue;
							if(cell.pReferField != null && Tbl_CheckResetField2(Msg, cell) > 0)
								continue;
						}
					}
					rMarked = new RECT(cell2.pObj._ObjRect);
					rMarked.bottom = cell2.lower._ObjRect.bottom;// nested cell
					rMarked.right = cell.pObj._ObjRect.right;
					HTE_Frame pTmp = (HTE_Frame)cell.pObj;
					pTmp._ExeMsg(1106, MsgStr);
					String pData = MsgStr.SLParam;

					pTmp = (HTE_Frame)cell2.pObj;
					pTmp._ExeMsg(1106, MsgStr);
					String pData2 = MsgStr.SLParam;
					if(pData.equalsIgnoreCase(pData2))
					{
						Tbl_MergeTwoCells(cell2, cell, rMarked, 0);
					}
				}
			}
			if(SelHBLine == 0)
			{

				referInx = oldreferInx;
				referSubInx = oldreferSubInx;
			}
		}

		pSplited.cheader = null;
		Tbl_VerifyUpSegLine(savevlast, 0);
		// segment line process
		if(bSegLineProcess > 0)
		{
			hheader._ArrangeSegAttr();
			hlast._ArrangeSegAttr();
		}
		Tbl_ChangeRectangle();
		iMarkedChild = 0;
		_MarkFlag = 0;
		return true;
	}

	public void Tbl_InsertConditionSumField2(TMessage Msg, int insflag, DataBank recordlist) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		int i, j;
		boolean reset = false;
		RECT srect = new RECT();
		POINT pt = new POINT();

		for (i = 0; i < curSumTable2; i += STEPSUMTABLE2) {
			reset = false;
			int which = Tbl_WhichSumFieldCT(i + 1, true);
			if (which > 0) continue;

			if (insflag == 2) {
				if (SumTable2[i]._PrevInsert == 0) continue;
			} else {
				if (insflag == 3) {
					if (SumTable2[i]._PrevInsert > 0) continue;
				} else {
					if (insflag == 1) {
						if (SumTable2[i]._PrevInsert > 0) {
							if (SumTable2[i].SelHBLine == 1) {
								which = 1;
								Tbl_SetDataPrevSumField(i, which, 1);
								continue;
							}
							which = 2;
							Tbl_SetDataPrevSumField(i, which, 1);
							continue;
						}
					}
				}
			}

			if (SumTable2[i]._HasCondition == 0) if (insflag == 1 || insflag == 3) insflag = 0;
			if (insflag > 0) which = 1;
			else
				which = Tbl_AddBodyorSumCT(Msg, i, (byte)1, (byte)0, (byte)0, recordlist);

			if (which > 0 && SelHBLine == 0) {
				CopyHeaderDataToSumTable2(i);

				srect.left = _ObjRect.right;
				reset = Tbl_InsertSumColumnCT(Msg, i, 0, 1, 1);
			} else {
				if (which > 0 && SelHBLine == 1) {
					srect.left = _ObjRect.bottom;
					reset = Tbl_InsertSumRowCT(Msg, i, 0, 1, 1);
				}
			}

			if (which > 0 && reset) {
				Tbl_SumFieldResetCT(i, 1);

				if (SelHBLine == 0) srect.right = _ObjRect.right;
				else
					srect.right = _ObjRect.bottom;

				srect.top = i;
				srect.bottom = 0;

				reportInfo.sum2PosList.Add(srect);

				Table BTable2 = SumTable2[i + 1];
				Table BTable = BodyTable[0];
				BTable.Tbl_AppendBody(Msg, BTable2, 0, false);

				pt.x = srect.left;
				pt.y = srect.right;
				Tbl_RWParsePartSumFieldCT(pt);
				Tbl_SumFieldSetDataPTCT(Msg, pt, (byte)1, 0);
				for (j = 0; j < curSumTable; j += STEPSUMTABLE) {
					BTable2 = SumTable[j + i / 2 + 2];
					BTable = SumTable[j];
					reportInfo.isEmptyCell = true;

					BTable.Tbl_AppendBody(Msg, BTable2, 0, false);

					reportInfo.isEmptyCell = false;
				}
			}

			if (reportInfo.isSumFieldLineInsert) {
				Table BTable2 = SumTable2[i + 1];
				Table BTable = BodyTable[0];
				BTable.Tbl_AppendBodyLine(Msg, BTable2, false);

				for (j = 0; j < curSumTable; j += STEPSUMTABLE) {
					BTable2 = SumTable[j + i / 2 + 2];
					BTable = SumTable[j];
					BTable.Tbl_AppendBodyLine(Msg, BTable2, false);

				}	// for curSumTable
				reportInfo.isSumFieldLineInsert = false;
			}
		} // for curSumTable2
	}

	public boolean Tbl_CTCheckField(TMessage Msg) {
		boolean ret = false;
		int CTColCount = 0;
		RWCOLINFO col = (RWCOLINFO) Msg.OWParam;
		if (CTCheckField == null) return false;

		if (reportInfo.isSpeedUpOnePageRpt) {
			String p = reportInfo.getRVParamValue("CTColCount");
			if (p != null) CTColCount = Integer.parseInt(p);
		}
		// with a fixed column count, break every CTColCount records
		if (CTColCount > 0) {
			if (documentInfo.bUseSubPage && documentInfo._SubDisplayRecNo % CTColCount == 0) return true;

			if (!documentInfo.bUseSubPage && documentInfo._DisplayRecNo % CTColCount == 0) return true;
			return false;
		}

		DataRow qRow;
		if (documentInfo.bUseSubPage) {
			if (documentInfo.curSubRecord <= 1 || documentInfo._SubDisplayRecNo < 1) return false;

			if (documentInfo._SubStartRecNo[documentInfo._CurPage] == documentInfo._SubDisplayRecNo) return false;

			qRow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo - 1);
		} else {
			if (documentInfo.curRecord <= 1 || documentInfo._DisplayRecNo < 1) return false;

			if (documentInfo._StartRecNo[documentInfo._CurPage] == documentInfo._DisplayRecNo) return false;

			qRow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo - 1);
		}	// not sub page

		if (qRow == null) return false;

		for (int k = 0; k < CTCheckField.nbContent; k++) {
			String r;
			if (k == 0) r = CTCheckField.GetFirstString();
			else
				r = CTCheckField.GetNextString();
			if (r != null) {
				DataRow prow = (DataRow) Msg.OLParam;
				int i = Global._FindColumnName(col, r);
				if (i < col._nbCol) {
					String p = prow.getString(i);
					String q = qRow.getString(i);

					if ((reportInfo.isSumDataMatchCase && !p.equals(q)) || (!reportInfo.isSumDataMatchCase && !p.equalsIgnoreCase(q))) {
						ret = true;
						break;
					}
				}
			}
		}   // for sum field counts

		return ret;
	}

	public boolean Tbl_SumFieldSetDataCT(TMessage Msg, int whichTable, int whichTable2, byte flag) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		return Tbl_SumFieldSetDataCT(Msg, whichTable, whichTable2, flag, 0);
	}

    /*
     * Summary-field handling that refills report cells from sums, parameters, host variables and data rows.
     */

	/* whichTable2 selects the tables : 1 SumTable2
	 *                                  2 BodyTable
	 *                                  3 BodyTable2
	 *                                  otherwise SumTable */
	public boolean Tbl_SumFieldSetDataCT( TMessage Msg, int whichTable, int whichTable2, byte flag, int execReset )
	throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, 
			InstantiationException, Exception {
		HTE_Frame pTmp;
		TblCell cell;
		Table  STable; 
		String  p = null, q = null;
		TblLine vline = null, hline = null;
		RWCOLINFO col = (RWCOLINFO)Msg.OWParam;
		boolean DoChangeData;
		reportInfo.sumVarList.Reset();

		int end;
		if( whichTable2 == 2 ) end = curBodyTable;
		else if( whichTable2 == 3 ) end = curBodyTable2;
		else if( whichTable2 == 1 ) end = curSumTable2;
		else end = curSumTable;

		for( int inx=0; inx<end; inx++ ) {
			if( whichTable2 == 2 ) STable = BodyTable[inx];
			else if( whichTable2 == 3 ) STable = BodyTable2[inx];
			else if( whichTable2 == 1 ) {
				STable = SumTable2[inx];
	
				if( flag == 2 && ((inx % 2) != 1) )
					continue;   // only do Even page
			}
			else STable = SumTable[inx];
			
			if( STable == null ) continue;

			if( flag == 1 ) {
				if( STable.SelHBLine == 0 ) {
					hline = STable.hheader;
					while( hline.fw != null )
					{
						if( ( hline.F_HBLine & 1 ) > 0 ) 	break;
						hline = hline.fw;
					}
				}
				else {
					vline = STable.vheader;
					while( vline.fw != null ) {
						if( ( vline.F_HBLine & 1 ) > 0 )  break;
						vline = vline.fw;
					}
				}
			}

			cell = STable.cheader;
			while( cell != null ) {
				DoChangeData = true;
				if( cell.pObj._Name == 23 || cell.pObj._Name == 49
						|| cell.pObj._Name == 28 || cell.pObj._Name == 29
						|| cell.pObj._Name == 45 || cell.pObj._Name == 44 
						|| cell.pObj._Name == 46 || cell.pObj._Name == 47
					) {
					if( cell.pObj._Name == 46 ) cell.pObj._ExeMsg(1187, Msg);
					if( cell.pObj._Hyperlink != null ) cell.pObj._ExeMsg(1222, Msg);
					cell = cell.fw;
					continue;
				}

				pTmp = (HTE_Frame)cell.pObj;

				if( whichTable == 1 && cell.pResetField != null ) {
					if( Tbl_CheckResetField( Msg, cell, 0 ) > 0 )
						Tbl_ResetField( cell );
				}

				if( flag == 1 )
				{
					if( STable.SelHBLine == 0  ) {
						if( pTmp._ObjRect.top >= hline._Start.y ) {
							if( pTmp.lpSummarize == null && pTmp.numCondStr == 0 ) {
								cell = cell.fw;
								continue;
							}
							DoChangeData = false;
						}
					}
					else if( pTmp._ObjRect.left >= vline._Start.x ) {
						if( pTmp.lpSummarize == null && pTmp.numCondStr == 0 ) {
							cell = cell.fw;
							continue;
						}
						DoChangeData = false;
					}
				}

				if ( pTmp.numCondStr > 0 ) {
					if( whichTable < 2 ) {
						if( DoChangeData ) {
							pTmp._RWGetValue(false);
							if( cell.bRepeatFlag > 0 ) {
								if( _ProcessRepeatFlag( cell, pTmp, Msg ) ) {
									cell = cell.fw;
									continue;
								}
							}
							else {
								if( pTmp._Value._SQLType != 0 ) {
									pTmp._RWChangeData_Ex(Msg, false);
								}
							}
						}
					}
					else if( pTmp._Hyperlink != null ) {
						pTmp._Hyperlink.m_szTarget = null;
						pTmp._ExeMsg(1222, Msg );
					}
				}
				else if( pTmp.lpSummarize != null ) {
					if( whichTable < 2 ) {
						if( DoChangeData ) {
							pTmp._RWGetValue(false);
							if( cell.bRepeatFlag > 0 ) {
								if( _ProcessRepeatFlag( cell, pTmp, Msg ) ) {
									cell = cell.fw;
									continue;
								}
							}
							else {
								if( pTmp._Value._SQLType != 0 )
									pTmp._RWChangeData_Ex(Msg, false);
								if( execReset == 1 || ( execReset == 2 && inx == 0 ) )
									Tbl_ResetField( cell );
							}
						}
					}
					else if( pTmp._Hyperlink != null ) {
						pTmp._Hyperlink.m_szTarget = null;
						pTmp._ExeMsg(1222, Msg );
					}
				}
				else if( whichTable > 0 && pTmp.lpVariable != null ) {
					if( cell.pObj.lpVariable.charAt( 0 ) == '$' ) { // Parameter
						int i = Integer.parseInt( cell.pObj.lpVariable.substring(1) );
						if ( i > 0 ) {
							i--;
							if( i < reportInfo.rpParamCount ) {
								if( pTmp.bFrameFormat <= 0 ) {
									pTmp._SetString(reportInfo.rpParams[i],  1, 1, true );
									if( pTmp._Value._SQLType == -22 ) pTmp._Value._decNumber = null;
									pTmp._Value._SQLType = 1;
									pTmp._Value._str = reportInfo.rpParams[i];
								}
								else {
									RESULTCOL tmplpCol = new RESULTCOL();
									tmplpCol.nCType = pTmp.GetFormatnCType();
									if( tmplpCol.nCType == 0 ) {
										pTmp._SetString(reportInfo.rpParams[i], 1, 1, true); 
										if( pTmp._Value._SQLType == -22 ) pTmp._Value._decNumber = null;
										pTmp._Value._SQLType = 1;
										pTmp._Value._str = reportInfo.rpParams[i];
										cell = cell.fw;
										continue;
									}
									pTmp._RWSetValue( tmplpCol, reportInfo.rpParams[i] );
									pTmp._RWChangeData_Ex(Msg, false);
								}	
							}
							else if( reportInfo.isFirstMessage ) {
								CxLogger.getInstance().MessageBoxRD(Global.loadString(20045), Global.msgTitle, 2, null);
								reportInfo.isFirstMessage = false;
							}
							cell = cell.fw;
							continue;
						}
						else if( reportInfo.isFirstMessage ) {
							CxLogger.getInstance().MessageBoxRD(Global.loadString(20080), Global.msgTitle, 2, null);
							reportInfo.isFirstMessage = false;
						}
						cell = cell.fw;
						continue;
					}
					else if( documentInfo.ServiceType == 16 || 
							documentInfo.ServiceType == 19 ) {
						if( documentInfo.bUseSubPage ) {
							if( documentInfo.SubSapExportCol._nbCol > 0 ) {
								DataRow prow = documentInfo.pSubSapExportData;
								for( int i=0; i<documentInfo.SubSapExportCol._nbCol; i++ ) {
									if( documentInfo.SubSapExportCol.ColInfo[i].szColName.equalsIgnoreCase(cell.pObj.lpVariable) ) {
										p = prow.getString(i);
										pTmp._RWSetValue( documentInfo.SubSapExportCol.ColInfo[i], p );
										if( cell.bRepeatFlag > 0 ) {
											if( _ProcessRepeatFlag( cell, pTmp, Msg ) ) {
												pTmp._SetString("", 1, 1, false);
											}
										}
										else {
											pTmp._RWChangeData_Ex(Msg, false);
										}
									}
								}
							}
						}
						if( documentInfo.SapExportCol._nbCol > 0 ) {
							DataRow prow = documentInfo.pSapExportData;
							for( int i=0; i<documentInfo.SapExportCol._nbCol; i++ ) {
								if( documentInfo.SapExportCol.ColInfo[i].szColName.equalsIgnoreCase(cell.pObj.lpVariable) ) {
									p = prow.getString(i);
									pTmp._RWSetValue( documentInfo.SapExportCol.ColInfo[i], p );
									if( cell.bRepeatFlag > 0 ) {
										if( _ProcessRepeatFlag( cell, pTmp, Msg ) ) {
											pTmp._SetString("", 1, 1, false);
										}
									}
									else {
										pTmp._RWChangeData_Ex(Msg, false);
									}
								}
								else
									p = p + documentInfo.SapExportCol.ColInfo[i].nColLength;
							}
						}
					}

					if( changeFormInfo(Msg, cell) ) {
						cell = cell.fw;
						continue;
					}

					if (reportInfo.rvParamCount > 0) {
						int i = 0;
						for( i=0; i<reportInfo.rvParamCount; i++ ) {
							if (reportInfo.rvParams[i].pVar != null && reportInfo.rvParams[i].pVal != null &&
									reportInfo.rvParams[i].pVar.equalsIgnoreCase(cell.pObj.lpVariable)) {
								if( pTmp.bFrameFormat <= 0 ) {
									String tmpStr = reportInfo.rvParams[i].pVal;
									pTmp._Value.Reset();
									if( reportInfo.rvParams[i].nDataType == -4
											|| reportInfo.rvParams[i].nDataType == -21 ) {
										pTmp._SetString("",  1, 1, true );
										pTmp._Value._SQLType = 100;
									} else {
										pTmp._SetString(tmpStr,  1, 1, true);
										pTmp._Value._SQLType = reportInfo.rvParams[i].nDataType;
									}
									pTmp._Value._str = tmpStr; 
									pTmp._RWChangeData_Ex(Msg, false);
								}
								else {
									RESULTCOL tmplpCol = new RESULTCOL(); 
									tmplpCol.nCType = pTmp.GetFormatnCType();
									if( tmplpCol.nCType == 0 ){
										pTmp._SetString( reportInfo.rvParams[i].pVal, 1, 1, true); 
									}
									if( tmplpCol.nCType != 0 ){
										pTmp._RWSetValue( tmplpCol, reportInfo.rvParams[i].pVal );
										pTmp._RWChangeData_Ex(Msg, false);
									}
								}
								break;
							}
						}
						if( i < reportInfo.rvParamCount ) {
							cell = cell.fw;
							continue;
						}
					}

					INT fqinx = new INT();
					INT fqsubinx = new INT();
					INT pos = new INT();
					String pFQData = documentInfo._GetFieldQueryData( cell.pObj.lpVariable, fqinx, fqsubinx, pos, reportInfo );
					if( pFQData != null ) {
						pTmp = (HTE_Frame)cell.pObj;
						pTmp._RWSetValue(documentInfo._pFieldQueryList[fqinx.i].pResultCol[fqsubinx.i], pFQData);
						if( cell.bRepeatFlag > 0 ) {
							if( _ProcessRepeatFlag( cell, pTmp, Msg ) ) {
								pTmp._SetString("", 1, 1, false);
							}
							cell = cell.fw;
							continue;
						}
						else {
							pTmp._RWChangeData_Ex(Msg, false);
						}
						cell = cell.fw;
						continue;
					}
					
					if( documentInfo.m_nHostVar > 0 && documentInfo.m_pHostVar != null ) {
						int i = 0;
						for( i=0; i<documentInfo.m_nHostVar; i++ ) {
							if (documentInfo.m_pHostVar[i].pName != null && documentInfo.m_pHostVar[i].pVal != null &&
									documentInfo.m_pHostVar[i].pName.equalsIgnoreCase(cell.pObj.lpVariable)) {
								if( pTmp.bFrameFormat <= 0 ) {
									String tmpStr = documentInfo.m_pHostVar[i].pVal;
									pTmp._SetString(tmpStr,  1, 1, true);
									if( pTmp._Value._SQLType == 1 ) pTmp._Value._str = null;
									else if( pTmp._Value._SQLType == -22 ) pTmp._Value._decNumber = null;
									pTmp._Value._SQLType = 1;
									pTmp._Value._str = tmpStr; 
								}
								else {
									RESULTCOL tmplpCol = new RESULTCOL(); 
									tmplpCol.nCType = pTmp.GetFormatnCType();
									if( tmplpCol.nCType == 0 ){
										pTmp._SetString( documentInfo.m_pHostVar[i].pVal, 1, 1, true); 
									}
									if( tmplpCol.nCType != 0 ){
										pTmp._RWSetValue( tmplpCol, documentInfo.m_pHostVar[i].pVal );
										pTmp._RWChangeData_Ex(Msg, false);
									}
								}
								break;
							}
						}
						if( i < documentInfo.m_nHostVar ) {
							cell = cell.fw;
							continue;
						}
					}
					
					DataRow prow = (DataRow)Msg.OLParam;
					if( prow == null ) {
						cell = cell.fw;
						continue;
					}
					
					// 조회결과에 해당 컬럼이 없는 경우	
					if( cell.pObj._mycolInfo.bMaster == 1 && cell.pObj._mycolInfo.inx < 0 ) {
						cell.pObj._mycolInfo.bMaster = 0;
						cell.pObj._mycolInfo.myColLength = -1;
					}
					
					if( cell.pObj._mycolInfo.bMaster == 2 && cell.pObj._mycolInfo.bSubIndex != Msg.LPLo ) {
						cell.pObj._mycolInfo.bMaster = 0;
						cell.pObj._mycolInfo.myColLength = -1;
					}

					if( cell.pObj._mycolInfo.bMaster == 0 ) {
						int i = Global._FindColumnName(col, cell.pObj.lpVariable);
						if( i < col._nbCol ) {
							cell.pObj._mycolInfo.bMaster = Msg.LPHi;
							cell.pObj._mycolInfo.bSubIndex = Msg.LPLo;
							cell.pObj._mycolInfo.inx = i;
						}
					}
						
					if( cell.pObj._mycolInfo.bMaster != Msg.LPHi ) {
						// For SUB PAGE
						if( documentInfo.bUseSubPage && 
								( cell.pObj._mycolInfo.bMaster == 0 || cell.pObj._mycolInfo.bMaster == 1 ) ) {
							SQL2C MValue = new SQL2C();
							int ret = documentInfo._GetFieldValueOrigin( cell.pObj.lpVariable, MValue, reportInfo.currentState );
							if( ret >= 0 ) {
								cell.pObj._mycolInfo.bMaster=1;
								cell.pObj._mycolInfo.bSubIndex=0;
								pTmp = (HTE_Frame)cell.pObj;
								pTmp._RWSetValue(documentInfo.RWCol.ColInfo[ret], MValue._str);
								MValue._str = null;
								if( cell.bRepeatFlag > 0 ) {
									if( _ProcessRepeatFlag( cell, pTmp, Msg ) ) {
										pTmp._SetString("", 1, 1, false);
									}
									cell = cell.fw;
									continue;
								}
								else {
									pTmp._RWChangeData_Ex(Msg, false);
								}
								cell = cell.fw;
								continue;
							}
						}

						String FieldName = null;
						int i = 0;
						for( i=0; i<documentInfo.BlobField.nbContent; i++ ) {
							if( i == 0 ) {
								FieldName = documentInfo.BlobField.GetFirstString();
								q = cell.pObj.lpVariable;
							}

							// 입력이 COL1 AS 컬럼 과 같은 식으로 들어 오므로 AS 를 제거함. AS 가 들어 있음..
							String tmpSelect = null;
							String tfname = FieldName.toLowerCase();
							int asinx = tfname.indexOf("as"), saveinx = 0;
							if( asinx > 0 ) {
								do {
									if( Global.IsItSpace( FieldName.charAt(asinx-1) ) && 
										Global.IsItSpace( FieldName.charAt(asinx+2) ) ) {
										saveinx = asinx;
									}
									asinx = tfname.indexOf("as", asinx+2);
								} while( asinx != -1 );
								if( saveinx > 0 )
									asinx = saveinx;
							}
							if( asinx > 0 ) {
								p = FieldName;
								p = p.substring(asinx+2);
								while( Global.IsItSpace(p.charAt(0)) ) {
									p = p.substring(1);
								}
							}
							else p = null;

							if( p == null || p.length() <= 0 ) {
								p = FieldName;
								p = p.substring(1);
							}
							else {
								tmpSelect = FieldName;
								tmpSelect = tmpSelect.substring(1);
							}
							p = p.trim();

							// TABLENAME.COLUMNNAME 형식일 때 [COL]Col1 [SEL]HHT.Col1 에서 Col1을 찾음.
							int rIdx = p.indexOf('.');
							String r = "";
							if (rIdx == -1) {
								rIdx = q.lastIndexOf('.');
								if (rIdx != -1) {
									r = q.substring(rIdx + 1);
								}
							}

							if( p.compareToIgnoreCase(q) == 0 || (r.length() > 0 && p.compareToIgnoreCase(r) == 0)) {
								pTmp = (HTE_Frame)cell.pObj;

								if (FieldName.charAt(0) == '1') {
									i = pTmp._GetBlob(Msg, 1, tmpSelect);
								}
								else if( FieldName.charAt(0) == '5' ) {
									i = pTmp._GetBlob(Msg, 5, tmpSelect);
								}
								else if( FieldName.charAt(0) == '6' ) {
									i = pTmp._GetBlob(Msg, 6, tmpSelect);
								}
								else {
									i = pTmp._GetBlob(Msg, 0, tmpSelect);
								}
								if( i != 0 && pTmp._Value._SQLType != 0 ) {
									pTmp._mycolInfo.bMaster = 3;
									pTmp._RWChangeData_Ex(Msg, false);
								}
								break;
							}
							FieldName = documentInfo.BlobField.GetNextString();
						}
					}
					else {
						int i = cell.pObj._mycolInfo.inx;

						p = prow.getString(i);

						pTmp = (HTE_Frame)cell.pObj;
						pTmp._RWSetValue(col.ColInfo[cell.pObj._mycolInfo.inx], p);
						if( cell.bRepeatFlag > 0 ) {
							if( _ProcessRepeatFlag( cell, pTmp, Msg ) ) {
								pTmp._SetString("", 1, 1, false);
								cell = cell.fw;
								continue;
							}
						}
						else {
							pTmp._RWChangeData_Ex(Msg, false);
						}
					}
				}
				else {
					if( changeFormInfo(Msg, cell) ) {
						cell = cell.fw;
						continue;
					}

					if( pTmp._Hyperlink != null ) {
						pTmp._Hyperlink.m_szTarget = null;
						pTmp._ExeMsg(1222, Msg );
					}
				}
				if( pTmp.bHTMLFlag == 2 ) pTmp.bHTMLFlag = 1;
				if( cell.pReferField != null && ( whichTable2 == 2 || whichTable2 == 3 ) && DoChangeData ) {
					if( documentInfo.bUseSubPage ) cell._nReferRecNo = documentInfo._SubDisplayRecNo;
					else cell._nReferRecNo = documentInfo._DisplayRecNo;
				}
				cell = cell.fw;
			}
		}
		return true;
	}

	public int Tbl_CheckSumVarCT(TMessage Msg,int inx,byte NextRec,byte whichTable){
		//SumVariable이 NULL이 아닌 경우는 조건검사를 한다...
		//NextRec=1이면 다음 레코드와 비교하고 0이면 이전 레코드와 비교한다....
		int i,pFindinx,pFindTmpInx;
		int ColNo;
		String pVar,pFind,pStr;
		TblCell cell;
		Table STable;
		RWCOLINFO col = (RWCOLINFO)Msg.OWParam;//DB의 필드정보
		DataRow prow;
		DataRow qrow;
		byte	bANDCondition; //1일 경우는 AND조건, 2는 일치한 항목이 있는 경우
		if(whichTable > 0){
			if(inx >= curSumTable2) return 0;
			STable = SumTable2[inx];
		}
		else{
			if(inx >= curSumTable) return 0;
			STable = SumTable[inx];
		}
		for(cell = STable.cheader;cell != null;cell = cell.fw){
			pVar = cell.pObj.lpVariable;
			if(cell.pObj.lpVariable != null && cell.pObj.lpVariable.charAt(0) == '@'){
				int pVarinx = cell.pObj.lpVariable.indexOf("@",1);
				if(pVarinx != -1) pVar = cell.pObj.lpVariable.substring(1,pVarinx);
				else pVar = cell.pObj.lpVariable.substring(1);
				i = Integer.parseInt(pVar);
				if(i >= 2 && i <= 20){
					if((AddSumCount + 1) % i == 0) return 1;
				}
				else if(i == 1){
					RWArrayString pGroupBreak;
					String pBreakFormula;
					if(reportInfo.isLastRecord) return 1;
					if(tblBanbok > 0 &&  addcount == tblBanbok - 1) return 1;
					if(documentInfo.bUseSubPage){
						pGroupBreak = documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo]._lpBreakField;
						pBreakFormula = documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo]._lpBreakFormula;
					}
					else{
						pGroupBreak = documentInfo.GroupBreak;
						pBreakFormula = documentInfo._lpBreakFormula;
					}
					if((pGroupBreak != null && pGroupBreak.nbContent > 0 || pBreakFormula != null)){
						if(Tbl_GroupBreak2(Msg)){
							documentInfo.bDisNum--; //증가된 번호 회수
							return 100;
						}
					}
				}
			}
			if(cell.pObj.lpVariable == null) continue;
			if(reportInfo.isLastRecord) return 1;
			//RemainSumField가 0보다 크거나 PageBreak옵션이 적용된 경우는 값을 비교하지 않는다.
			if(documentInfo.RemainSumField > 0 || reportInfo.dispSumAndPageBreak > 0) return 1;
			bANDCondition=0;
			if(pVar != null && pVar.length() > 0){
				if(pVar.charAt(0) == '&' && pVar.contains(":")){
					bANDCondition=1;
					pVar = pVar.substring(1);
				}
			}
			pFindinx=0;
			pFind=pVar;
			while(true){
				String p,q;
				prow = (DataRow)Msg.OLParam;
				if(pFindinx == -1) break;
				if(pFind == null) break;
				if(pFind.length() == 0) break;
				pFindTmpInx = pFind.indexOf(":",pFindinx);
				if(pFindTmpInx != -1) pStr = pFind.substring(pFindinx,pFindTmpInx);
				else pStr = pFind.substring(pFindinx);
				ColNo = Global._FindColumnName(col,pStr);
				if(pFindTmpInx > 0) pFindinx = pFindTmpInx+1;
				else pFindinx = -1; //더이상 찾을 SPCHAR 이 없는경우...
				if(ColNo >= col._nbCol) continue;
				if(prow != null) p=prow.getString(ColNo);
				else p = null;
				if(NextRec > 0) //다음레코드 조사
				{
					if(documentInfo.bUseSubPage)
					{
						if(documentInfo.curSubRecord <= documentInfo._SubDisplayRecNo+1) return 0; //다음 레코드가 없는경우이다.
						qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo+1);
					}
					else
					{
						if(documentInfo.curRecord <= documentInfo._DisplayRecNo+1) return 0; //다음 레코드가 없는경우이다.
						qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo+1);
					}
				}else
				{
					if(documentInfo.bUseSubPage)
					{
						if(documentInfo.curSubRecord <= 1 || documentInfo._SubDisplayRecNo < 1) return 0;
						qrow =documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo-1);
					}
					else
					{
						if(documentInfo.curRecord <= 1 || documentInfo._DisplayRecNo < 1) return 0;
						qrow =documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo-1);
					}
				}
				if(qrow != null){
					q = qrow.getString(ColNo);
				}else q = null;
				if(p == null || q == null) continue;
				if(cell.pObj.DateFieldOpt > 0){
					if(Global._CompareDateField(cell.pObj.DateFieldOpt,p,q,col.ColInfo[ColNo].nCType) == 0){
						bANDCondition|= 2; //일치한 항목이 있음
						continue;
					}
				}
				else if(reportInfo.isSumDataMatchCase){	// 대소문자 구별
					if(p.equals(q)){
						bANDCondition|= 2; //일치한 항목이 있음
						continue;
					}
				}
				else if(p.equalsIgnoreCase(q)){
					bANDCondition|= 2; //일치한 항목이 있음
					continue;
				}
				if((bANDCondition&1) != 0){
					//AND조건에서 계속 비교할 항목이 있는 경우
					if(bANDCondition != 1 || pFindinx != -1 && !pFind.isEmpty()) continue;
				}
				return 1;
			}
		}
		return 0;
	}

	public void _BackupString() throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception{
		//각 셀의 문자열을 백업한다.
		Table STable;
		TblCell cell;
		for(int i=0;i < curBodyTable;i++){
			STable = BodyTable[i];
			for(cell = STable.cheader;cell != null;cell = cell.fw){
				if(cell.pObj._Name == 23 || cell.pObj._Name == 49 
						|| cell.pObj._Name == 29
						|| cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46 || cell.pObj._Name == 47) continue;
				HTE_Frame pTmp = (HTE_Frame)cell.pObj;
				pTmp._BackString();
			}
		}
		for(int i=0;i < curBodyTable2;i++){
			STable = BodyTable2[i];
			for(cell = STable.cheader;cell != null;cell = cell.fw){
				if(cell.pObj._Name == 23 || cell.pObj._Name == 49 
						|| cell.pObj._Name == 29
						|| cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46 || cell.pObj._Name == 47) continue;
				HTE_Frame pTmp = (HTE_Frame)cell.pObj;
				pTmp._BackString();
			}
		}
	}

	public void _SumFieldSetDataCTForAggregate(TMessage Msg,int inx) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception{
		//크로스탭중 집계시 적용한다....
		HTE_Frame pTmp;
		Table STable2;
		TblCell cell;
		reportInfo.getCrossTabInfo().cTAggregate=3;
		STable2 = SumTable[inx];
		for(cell = STable2.cheader;cell != null;cell = cell.fw){
			if(cell.pObj._Name == 23 || cell.pObj._Name == 49 
					|| cell.pObj._Name == 29) continue;

			pTmp = (HTE_Frame)cell.pObj;

			if(cell.pObj.lpSumVariable != null)	//변수가 지정된 경우는 활성 셀로 설정
			{
				reportInfo.getCrossTabInfo().cTActiveCell = cell;}
			if(pTmp.numCondStr > 0){
				pTmp._RWGetValue(false);
				reportInfo.getCrossTabInfo().cTActiveCell = null;
				if(cell.bRepeatFlag > 0){
					_ProcessRepeatFlag(cell,pTmp,Msg);	// 반복 출력인 경우....
				}
				else if(pTmp._Value._SQLType != 0){
					pTmp._RWChangeData_Ex(Msg,false);
				}
			}else if(pTmp.lpSummarize != null){
				pTmp._RWGetValue(false);
				reportInfo.getCrossTabInfo().cTActiveCell = null;
				if(cell.bRepeatFlag > 0){
					_ProcessRepeatFlag(cell,pTmp,Msg);	// 반복 출력인 경우....
				}
				else if(pTmp._Value._SQLType != 0){
					pTmp._RWChangeData_Ex(Msg,false);
				}
			}
		}
		reportInfo.getCrossTabInfo().cTActiveCell = null;
	}

	public boolean Tbl_CheckInsertSumRowCT(){
		KPageMap pTmpMap;
		Table STable;
		RECT rObjTmp,tmpRect = new RECT();
		TblCell cell;
		int dx,dy;
		int my;
		int ObjH = EveryObjH;
		boolean First = true;
		pTmpMap = documentInfo._PageList[documentInfo._CurPage].ptrPage;

		if(reportInfo.onePageReportFlag > 0) return true;
		STable = BodyTable[0];
		dx= _ObjRect.left-STable._ObjRect.left;
		dy= _ObjRect.bottom-STable._ObjRect.top;
		for(cell = STable.cheader;cell != null;cell = cell.fw)
		{
			if(cell.pObj == null) continue;
			if(First)
			{
				First = false;
				tmpRect = new RECT(cell.pObj._ObjRect);
			}
			else
			{
				tmpRect.top = Global.intMIN(tmpRect.top,cell.pObj._ObjRect.top);
				tmpRect.bottom = Global.intMAX(tmpRect.bottom,cell.pObj._ObjRect.bottom);
			}
		}
		my = tmpRect.bottom - tmpRect.top;
		rObjTmp = new RECT(_ObjRect);
		rObjTmp.top= _ObjRect.bottom;
		if(reportInfo.onePageReportFlag > 0)
		{
			return  (_ObjRect.bottom + my <= 32000);
		}
		else if(reportInfo.pageBreak == 2
				|| (pTmpMap._CheckInterSectRec(rObjTmp,
						my+ObjH,0,0,
						null,false) == 0
						&&_ObjRect.bottom + my <= documentInfo.PageRect.bottom - ObjH - documentInfo.PageMargin.bottom))
		{
			// 겹치지 않으면서 페이지 하단부가 넘지 않는 경우 true 를 리턴
			return true;
		}

		return false;
	}

	public void  Tbl_RWSetBParseCT() throws IOException, CloneNotSupportedException, Exception
	{
		//레코드 처리 시작전에 Conditon과 Summarize변수를 설정한다....
		//Table Repeat 테이블의 조건과 합계 변수를 사전에 설정해준다...
		int i,j,k;
		TblCell cell;
		HTE_Frame pTmp;
		SQL2C pSql;
		Table BTable;
		for(j=0;j < 2;j++)		// 본문인 경우와 본문이 아닌경우중 본문부터 처리하기위해서
		{
			k = (j == 0)?curBodyTable:curBodyTable2;
			for(i = 0;i < k;i++)
			{
				BTable = (j == 0)?BodyTable[i]:BodyTable2[i];
				for(cell = BTable.cheader;cell != null;cell = cell.fw)
				{
					if(cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 ||  cell.pObj._Name == 29
							|| cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46
							|| cell.pObj._Name == 47) continue;
					pTmp = (HTE_Frame)cell.pObj;
					if(pTmp.numCondStr > 0)
					{
						// Condition 가 있으면 AF Condition 포인터 설정
						if(pTmp._AFCondList2 != null)
						{
							pTmp.lpAFCondList = (AFConditon)pTmp._AFCondList2.Get();
							pSql = pTmp._AFCondList2.GetValue();
						}
						else
						{
							pTmp.lpAFCondList = (AFConditon)documentInfo._AFCondList.Get(documentInfo.AddCondInx++);
							pSql = documentInfo._AFSumList.GetValue(documentInfo.AddValueInx++);
						}
						if(pSql != null)
						{
							pTmp._Value = pSql.clone();
							pSql._str = null;pSql._exec=null;pSql._repValue=null;
							if(pTmp._Value._SQLType != 0)
							{
								pTmp._RWChangeData();
								if(pTmp._Value._SQLType == 100)
									pTmp._LoadBitmpFlag = true;
							}
						}
					} 
					else if(cell.pObj.lpSummarize != null)
					{
						if(pTmp._AFSumList2 != null)
						{
							pTmp._AFHead = (RdVisitor)pTmp._AFSumList2.Get();
							pSql = pTmp._AFSumList2.GetValue();
						}
						else{
							pTmp._AFHead = (RdVisitor)documentInfo._AFSumList.Get(documentInfo.AddSumInx++);
							pSql = documentInfo._AFSumList.GetValue(documentInfo.AddValueInx++);
						}
						if(pSql != null)
						{
							pTmp._Value = pSql.clone();
							pSql._str = null;pSql._exec = null;pSql._repValue=null;

							if(pTmp._Value._SQLType > 0)
							{
								pTmp._RealizeLoadHtmlFlag(cell.pObj.lpSummarize);
								pTmp._RWChangeData();
								if(pTmp._Value._SQLType == 100)
								{
									String lpSum = cell.pObj.lpSummarize.toLowerCase();
									if(lpSum.contains("loadimage")) pTmp._LoadBitmpFlag = true;
									if(lpSum.contains("loadswf")) pTmp._LoadSwfFlag = true;
								}
							}
						}
					}
				}
			}
		}
		//테이블 자체의 셀을 처리한다...
		for(cell = cheader;cell != null;cell = cell.fw)
		{
			if(cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 ||  cell.pObj._Name == 29
					|| cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46
					|| cell.pObj._Name == 47) continue;
			pTmp = (HTE_Frame)cell.pObj;
			if(cell.F_HBCell <= 1 && pTmp.numCondStr > 0)
			{
				if(pTmp._AFCondList2 != null)
				{
					pTmp.lpAFCondList = (AFConditon)pTmp._AFCondList2.Get();
					pSql = pTmp._AFCondList2.GetValue();
				}
				else{
					pTmp.lpAFCondList = (AFConditon)documentInfo._AFCondList.Get(documentInfo.AddCondInx++);
					pSql = documentInfo._AFSumList.GetValue(documentInfo.AddValueInx++);
				}
				if(pSql != null)
				{
					pTmp._Value=pSql.clone();
					pSql._str = null;pSql._exec=null;pSql._repValue=null;
					if(pTmp._Value._SQLType != 0)
					{
						pTmp._RWChangeData();
						if(pTmp._Value._SQLType == 100)
							pTmp._LoadBitmpFlag = true;
					}
				}
			} 
			else if(cell.F_HBCell <= 1 && cell.pObj.lpSummarize != null)
			{
				if(pTmp._AFSumList2 != null)
				{
					pTmp._AFHead = (RdVisitor)pTmp._AFSumList2.Get();
					pSql = pTmp._AFSumList2.GetValue();
				}
				else{
					pTmp._AFHead = (RdVisitor)documentInfo._AFSumList.Get(documentInfo.AddSumInx++);
					pSql = documentInfo._AFSumList.GetValue(documentInfo.AddValueInx++);
				}
				if(pSql != null)
				{
					pTmp._Value = pSql.clone();
					pSql._str = null;pSql._exec=null;pSql._repValue=null;

					if(pTmp._Value._SQLType != 0) 
					{
						pTmp._RealizeLoadHtmlFlag(cell.pObj.lpSummarize);
						pTmp._RWChangeData();
						if(pTmp._Value._SQLType == 100)
						{
							String lpSum = cell.pObj.lpSummarize.toLowerCase();
							if(lpSum.contains("loadimage")) pTmp._LoadBitmpFlag = true;
							if(lpSum.contains("loadswf")) pTmp._LoadSwfFlag = true;
						}
					}
				}
			}
		}
	}

	public void Tbl_RWResetBParseCT() throws CloneNotSupportedException
	{
		//레코드 처리 시작전에 Condition과 Summarize변수를 설정한다....
		//Table Repeat 테이블의 조건과 합계 변수를 사전에 설정해준다...

		int  i,j,k,n;
		TblCell cell;
		HTE_Frame pTmp;
		Table BTable; 
		for(j=0;j < 2;j++)		// 본문인 경우와 본문이 아닌경우중 본문부터 처리하기위해서
		{
			k = (j == 0)?curBodyTable:curBodyTable2;
			if(k > 0) k = 1;	//첫번째 테이블만 처리한다
			for(i = 0;i < k;i++)
			{
				BTable = (j == 0)?BodyTable[i]:BodyTable2[i];
				for(cell = BTable.cheader;cell != null;cell = cell.fw)
				{
					if(cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || cell.pObj._Name == 29
							|| cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46
							|| cell.pObj._Name == 47) continue;
					pTmp = (HTE_Frame)cell.pObj;
					if(pTmp.numCondStr > 0)
					{
						if(pTmp.lpAFCondList != null)
						{
							if(cell._bResetCond == (byte)1) 
							{
								for(n = 0;n < pTmp.numCondStr;n++)
								{
									if(pTmp.lpAFCondList.CL[n]._AFCondition != null)
									{
										pTmp.lpAFCondList.CL[n]._AFCondition.ResetAFValue();
									}
									if(pTmp.lpAFCondList.CL[n]._AFValue != null)
									{
										pTmp.lpAFCondList.CL[n]._AFValue.ResetAFValue();
									}
								}
								pTmp._Value.Reset();
							}
							pTmp.lpAFCondList = null;
						}
					} 
					else if(cell.pObj.lpSummarize != null)
					{
						if(pTmp._AFHead != null)
						{
							if(cell._bResetCond == (byte)1) 
							{
								pTmp._AFHead.ResetAFValue();
								pTmp._Value.Reset();
							}
						}
						pTmp._AFHead = null;
						cell.pObj.lpSummarize = null;
					}
					else 
					{
						pTmp.lpAFCondList = null;
						pTmp._AFHead = null;
					}
				}
			}
		}
		for(j=0;j < 2;j++)		// 본문인 경우와 본문이 아닌경우중 본문부터 처리하기위해서
		{
			k = (j == 0)?curBodyTable:curBodyTable2;

			for(i = 0;i < k;i++)
			{
				BTable = (j == 0)?BodyTable[i]:BodyTable2[i];
				for(cell = BTable.cheader;cell != null;cell = cell.fw)
				{
					if(cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || cell.pObj._Name == 29
							|| cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46
							|| cell.pObj._Name == 47) continue;
					pTmp = (HTE_Frame)cell.pObj;
					if(pTmp.numCondStr > 0)
					{
						if(pTmp.lpAFCondList != null)
						{
							if(i > 0)
							{
								if(cell._bResetCond == (byte)1) 
								{
									for(n = 0;n < pTmp.numCondStr;n++)
									{
										if(pTmp.lpAFCondList.CL[n]._AFCondition != null)
										{
											pTmp.lpAFCondList.CL[n]._AFCondition.ResetAFValue();
										}
										if(pTmp.lpAFCondList.CL[n]._AFValue != null)
										{
											pTmp.lpAFCondList.CL[n]._AFValue.ResetAFValue();
										}
									}
									pTmp._Value.Reset();
								}
								pTmp.lpAFCondList = null;
							}
							if(reportInfo != null)
							{
								if(documentInfo.bUseSubPage)
									pTmp._AFCondList2.Add(pTmp._Value);
								else
									documentInfo._AFSumList.Add(pTmp._Value);
							}
						}
					} 
					else if(cell.pObj.lpSummarize != null)
					{
						if(i > 0)
						{
							if(pTmp._AFHead != null)
							{
								if(cell._bResetCond == (byte)1) 
								{
									pTmp._AFHead.ResetAFValue();
									pTmp._Value.Reset();
								}
							}
							pTmp._AFHead = null;
							cell.pObj.lpSummarize = null;
						}
						if(reportInfo != null)
						{
							if(pTmp._AFSumList2 != null)
								pTmp._AFSumList2.Add(pTmp._Value);
							else
								documentInfo._AFSumList.Add(pTmp._Value);
						}
					}
					else 
					{
						pTmp.lpAFCondList = null;
						pTmp._AFHead = null;
					}
				}
			}

		}
		//크로스탭 헤더 영역 안의 셀만 처리한다...
		RECT rHeader;
		rHeader = GetCrossHederRect((Table)this);
		for(cell = cheader;cell != null;cell = cell.fw)
		{
			if(cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || cell.pObj._Name == 29
					|| cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46
					|| cell.pObj._Name == 47) continue;
			pTmp = (HTE_Frame)cell.pObj;
			if(cell.left._ObjRect.left >= rHeader.right) continue;
			if(cell.upper._ObjRect.top >= rHeader.bottom) break;
			if(cell.F_HBCell <= 1 && pTmp.numCondStr > 0)
			{
				if(pTmp.lpAFCondList != null)
				{
					if(cell._bResetCond == (byte)1)
					{
						for(j = 0;j < pTmp.numCondStr;j++)
						{
							if(pTmp.lpAFCondList.CL[j]._AFCondition != null)
							{
								pTmp.lpAFCondList.CL[j]._AFCondition.ResetAFValue();
							}
							if(pTmp.lpAFCondList.CL[j]._AFValue != null)
							{
								pTmp.lpAFCondList.CL[j]._AFValue.ResetAFValue();
							}
						}
						pTmp._Value.Reset();
					}
					pTmp.lpAFCondList = null;
					if(reportInfo != null)
					{
						if(documentInfo.bUseSubPage)
							pTmp._AFCondList2.Add(pTmp._Value);
						else
							documentInfo._AFSumList.Add(pTmp._Value);
					}
				}
			} 
			else if(cell.F_HBCell <= 1 && cell.pObj.lpSummarize != null)
			{
				if(pTmp._AFHead != null)
				{
					if(cell._bResetCond == (byte)1)
					{
						pTmp._AFHead.ResetAFValue();
						pTmp._Value.Reset();
					}
				}
				pTmp._AFHead = null;
				cell.pObj.lpSummarize = null;
				if(reportInfo != null)
				{
					if(pTmp._AFSumList2 != null)
						pTmp._AFSumList2.Add(pTmp._Value);
					else
						documentInfo._AFSumList.Add(pTmp._Value);
				}
			}
		}
	}


	public int Tbl_AddEverySumFieldCT(TMessage Msg, boolean bCheck) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
	{
		int		 i, j, which, k;
		boolean		tflag, reset;
		Table STable, STable2;
		int		 oldEveryObjH, insertevery;
		int[] InsertInx = new int[10];    /* 추가되는 Data 행(column)에 들어가는 Sum Header box에 대한 Body Sum Table index */
		int cnt = 0, oldEveryObjH2;
		int SavePageRect;

		if(!reportInfo.getCrossTabInfo().isUseCTblankAfter)
		{
			if(tblFillBlankLine > 0)
			{
				reportInfo.getCrossTabInfo().fillBlankLineCnt = 0;
				reportInfo.getCrossTabInfo().isFillBlankLineTbl = true;
				oldEveryObjH = EveryObjH;
				oldEveryObjH2 = EveryObjH2;
				if(documentInfo.RemainSumField > 0)
				//Fill Blank Line의 경우도  Remain Sum Field의 높이를 계산해야 함..
				{
					for(i = 0; i < curSumTable2; i += STEPSUMTABLE2) //Fill Blank Line에 대해서 LR 합계 값을 계산
					{
						which = Tbl_WhichSumFieldCT(i + 1, true); //LR합계 인 경우 1 이고, TB 합계 인경우는 2이다..
						if(SumTable2[i]._PrevInsert > 0)
							which = 0;
						if(which == 2) //remain sum field에 대한 height 설정
						{
							if(SumTable2[i].SelHBLine == 0) //LR sumfield(수평 방향) 인 경우..
								//table height가 remain sum field 보다 작다면 추가되는 height를 무시하도록 수정해야 한다..
								EveryObjH2 += (SumTable2[i]._ObjRect.right - SumTable2[i]._ObjRect.left);
							else
								EveryObjH2 += (SumTable2[i]._ObjRect.bottom - SumTable2[i]._ObjRect.top);
						}
					}
				}
				if(tblBanbok <= 0)
				{
					reportInfo.isPageFull = false;
					SavePageRect = 0;
					if(SelHBLine == 0)
					{
						SavePageRect = documentInfo.PageRect.right;
						TblLine vline;
						for(vline=vheader; vline!=null && (vline.F_HBLine&1)<=0; vline=vline.fw) {}
						TblLine spline = _GetSplitLineVertical();
						int addsize;
						if(spline!=null && vline!=null)
							addsize = spline._ObjRect.left-vline._ObjRect.left;
						else addsize=documentInfo.PageRect.right-documentInfo.PageMargin.right;
						while(_ObjRect.right+EveryObjH2>documentInfo.PageRect.right)
							documentInfo.PageRect.right += addsize;
					}
					else
					{
						SavePageRect = documentInfo.PageRect.bottom;
						TblLine hline;
						for(hline=hheader; hline!=null && (hline.F_HBLine&1)<=0; hline=hline.fw) {}
						TblLine spline = _GetSplitLineHorizontal();
						int addsize;
						if(spline!=null && hline!=null)
							addsize = spline._ObjRect.top-hline._ObjRect.top;
						else addsize=documentInfo.PageRect.bottom-documentInfo.PageMargin.bottom;
						while(_ObjRect.bottom+EveryObjH2>documentInfo.PageRect.bottom)
							documentInfo.PageRect.bottom += addsize;
					}
					if(_blankdirect != 2)
					{
						reportInfo.isEmptyCell = true;
						while(reportInfo.isPageFull == false && reportInfo.onePageReportFlag == 0) /* 요기서 잘랐다가 LR합계 안붙이고 나갈 수 있어 고칠필요가 있음...*/
						{
							if(curBodyTable > 0)
							{
								EveryObjH = EveryObjH2; //객체들의 높이 + REMAIN SUM FIELD의 높이까지...
								if(SelHBLine == 0)
									tflag = Tbl_InsertSumColumnCT(Msg, 0, 0, 2, 3);
								else
									tflag = Tbl_InsertSumRowCT(Msg, 0, 0, 2, 3);

								if(tflag)
								{
									reportInfo.getCrossTabInfo().fillBlankLineCnt++;
									cnt++;
									STable2 = BodyTable2[1];
									STable = BodyTable[0];
									STable.Tbl_AppendBody(Msg, STable2, 0, false);
									if(SumFlag) //현재  Body 테이블에 sum이 있으면...
									{
										for(i = 0; i < curSumTable; i += STEPSUMTABLE)
										{
											STable2 = SumTable[i + 1];
											STable = SumTable[i+0];
											STable.Tbl_AppendBody(Msg, STable2, 1, false);
										}
									}
								}
							}
						}
						reportInfo.isEmptyCell = false;
					}
					if(SelHBLine == 0)
						documentInfo.PageRect.right = SavePageRect;
					else
						documentInfo.PageRect.bottom = SavePageRect;
				}
				reportInfo.getCrossTabInfo().isFillBlankLineTbl = false;
				EveryObjH = oldEveryObjH;
				EveryObjH2 = oldEveryObjH2;
			}
			cnt = 0;
			for(i = 0; i < curSumTable2; i += STEPSUMTABLE2)
			{
				which = Tbl_WhichSumFieldCT(i + 1, true); //LR합계 인 경우 1 이고, TB 합계 인경우는 2이다..
				if(documentInfo.RemainSumField > 0)
				{
					if(which == 2) //remain sum field는 전체 subtotal이므로 두번 foot 위치로 출력 방지
						which = 1;
				}
				if(SumTable2[i]._PrevInsert > 0)
				//auto insert
				{
					if(SelHBLine == 0) //LR sumfield(수평 방향) 인 경우..
					{
						if(which == 1 || _HeaderFirst == 0 || AddSumCount == 0)
							CopyHeaderDataToSumTable2(i); //해당 sumheader에 대한 header 객체들을 sumtable2안으로 복사..
					}
					if(SumTable2[i].SelHBLine == 1)
						Tbl_SetDataPrevSumField(i, 1, 1); //auto insert
					else
						Tbl_SetDataPrevSumField(i, 2, 1); //auto insert
					Tbl_SumFieldResetCT(i, 1); //복사한 객체들 있으므로 Del rec count 를 AddSumCount로
				}
				else if(which == 1 && SelHBLine == 0)
				// 현재 LR SUMFIELD 출력 또는 Fill blankline으로 인한 BANBOK+1에 출력 또는 remain sumfield 인경우
				{
					CopyHeaderDataToSumTable2(i); //해당 sumheader에 대한 header 객체들을 sumtable2안으로 복사..
					tflag = Tbl_InsertSumColumnCT(Msg, i, 1, 0, 1);
					if(tflag)
					{
						Tbl_SumFieldResetCT(i, 1); //복사한 객체들 있으므로 Del rec count 를 AddSumCount로
						InsertInx[cnt] = i; //나중에 LR합계에 붙여줄 TB 합계 위치 기억...
						cnt++;
						STable2 = SumTable2[i+1];
						STable = BodyTable[0];
						STable.Tbl_AppendBody(Msg, STable2, 0, false);
					}
				}
				else if(which == 1 && SelHBLine == 1)
				// 현재 TB SUMFIELD 출력 또는 Fill blankline으로 인한 BANBOK+1에 출력 또는 remain sumfield 인경우
				{
					tflag = Tbl_InsertSumRowCT(Msg, i, 1, 0, 1);
					if(tflag)
					{
						Tbl_SumFieldResetCT(i, 1); //복사한 객체들 있으므로 Del rec count 를 AddSumCount로
						InsertInx[cnt] = i; //나중에 LR합계에 붙여줄 TB 합계 위치 기억...
						cnt++;
						STable2 = SumTable2[i+1];
						STable = BodyTable[0];
						STable.Tbl_AppendBody(Msg, STable2, 0, false);
					}
				}
			}
			if( tblFillBlankLine > 0 )
			{
				oldEveryObjH = EveryObjH;
				if(documentInfo.RemainSumField > 0)
				//Fill Blank Line의 경우도  Remain Sum Field의 높이를 계산해야 함..
				{
					for(i = 0; i < curSumTable; i += STEPSUMTABLE) //Fill Blank Line에 대해서 LR 합계 값을 계산
					{
						which = Tbl_WhichSumFieldCT(i+1, false); //LR합계 인 경우 1 이고, TB 합계 인경우는 2이다..
						if(SumTable[i+0]._PrevInsert > 0)
							which = 0;
						if(which == 2) //remain sum field에 대한 height 설정
						{
							if(SumTable[i+0].SelHBLine == 0) //LR sumfield(수평 방향) 인 경우..
								//table height가 remain sum field 보다 작다면 추가되는 height를 무시하도록 수정해야 한다..
								EveryObjH += (SumTable[i+0]._ObjRect.right - SumTable[i+0]._ObjRect.left);
							else
								EveryObjH += (SumTable[i+0]._ObjRect.bottom - SumTable[i+0]._ObjRect.top);
						}
					}
				}
				if(tblBanbok <= 0 && _blankdirect != 1)
				{
					reportInfo.isPageFull = false;
					reportInfo.isEmptyCell = true;
					while(reportInfo.isPageFull == false && reportInfo.onePageReportFlag == 0)
					{
						if(curBodyTable > 0)
						{
							if(SelHBLine == 0)
								tflag = Tbl_InsertSumRowCT(Msg, 0, 0, 2, 2);
							else
								tflag = Tbl_InsertSumColumnCT(Msg, 0, 0, 2, 2);
							if(tflag)
							{
								STable = BodyTable[1];
								STable2 = BodyTable2[0];
								STable2.Tbl_AppendBody(Msg, STable, 0, false);
								if(SumFlag) //현재  Body 테이블에 sum이 있으면...
								{
									for(i = 0; i < curSumTable2; i += STEPSUMTABLE2)
									{                                     //table의 안에 들어가는 data행에 관한 모든 복사 작업은 끝났음..
										STable2 = SumTable2[i + 1];
										STable = SumTable2[i+0];
										STable.Tbl_AppendBody(Msg, STable2, 1, false);
									}
								}
							}
						}
					}
					reportInfo.isEmptyCell = false;
				}
				EveryObjH = oldEveryObjH;
			}
			/* Fill Blank Line 의 영향으로 추가된 새로운 LR 합계에  sumheader에서 해당하는 표를 붙인다..(data행) */
			for(i = 0; i < cnt; i++)
			{
				for(j = 0; j < curSumTable; j += STEPSUMTABLE) //curSumTable == (curSumTable2 / 2)*5 즉, LR합계와 header의 갯수를 곱한수임...
				{
					k = j + 2 + (InsertInx[i] / 2);
					STable2 = SumTable[k];
					STable = SumTable[j+0];
					STable.Tbl_AppendBody(Msg, STable2, 2, false);
				}
			}

			int lastcheck = 0;
			for(i = 0; i < curSumTable; i += STEPSUMTABLE)
			{
				insertevery = 0;
				which = Tbl_WhichSumFieldCT(i + 1, false); //LR합계 인 경우 1 이고, TB 합계 인경우는 2이다..
				if(documentInfo.RemainSumField > 0 && which == 2) //remain sum field에 대한 height 설정
				{
					if(bCheck)
					{
						Tbl_RWParsePartSumFieldCT(0, i);
						if(_HeaderFirst > 0)  //headerif(_HeaderFirst>1); 인 경우는 아직 없음.
							if(documentInfo.bUseSubPage) //subtotal 이 아닌 전체 subtotal이기 때문에 R1이어야 하는데 sub page를 쓰면...
								Tbl_SetDataSumFieldFromTo(reportInfo.getCrossTabInfo().headerFirstSubRecInx,-1, i);
							else
								Tbl_SetDataSumFieldFromTo(reportInfo.getCrossTabInfo().headerFirstRecInx,-1, i);
						else
							Tbl_SetDataSumFieldFromTo(0, -1, i);
						which = 1;
						insertevery = 1;  //이번만 추가로 data 한줄을 위해 decwo 만큼의 높이를 빼지 않는다...
						lastcheck = 1;    //reallocate되는 첫번째 멤버의 index는 lastcheck에 기억되어 있음...
					}
					else
						which = 0; // 필요할때만 붙인다.
				}
				else if(which == 1)
				{
					Tbl_RWParsePartSumFieldCT(0, i);
					Tbl_SetDataSumFieldFromTo(-1, -1, i);
				}
				tflag = false;
				if(documentInfo.RemainSumField > 0 && SumTable[i+0]._PrevInsert > 0)
				{
					if(SelHBLine == 0)
						Tbl_SetDataPrevSumField(i, 1, 0); //auto insert가 아닌case
					else
						Tbl_SetDataPrevSumField(i, 2, 0);
					tflag = true;
				}
				else if(which == 1 && SelHBLine == 0)//현재 LR SUMFIELD 출력 또는 Fill blankline으로 인한 BANBOK+1에 출력 또는
				{
					if(reportInfo.isSpeedUpOnePageRpt == true)
					{
						KObject tmpObj = SumTable[i]._UndoObject();
						POINT pDist = new POINT();
						if(G_TblPos == 0) G_TblPos = _ObjRect.bottom;
						pDist.x = 0;
						pDist.y = G_TblPos - SumTable[i]._ObjRect.top;
						tmpObj._MovePosition(pDist);
						G_TblPos = tmpObj._ObjRect.bottom;
						tmpObj._rObjAttr = 9;
						documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
						tflag = true;
					}
					else
					{
						/* sumheader의 행에 대한 것 추가... */
						tflag = Tbl_InsertSumRowCT(Msg, i, 1, 0, 0);
					}
					if(reportInfo.isSumFieldLineInsert)
					{
						tflag = true;
						reportInfo.isSumFieldLineInsert=false;
					}
					if(tflag == false) // document 영역이 넘을 때 발생한다. header overlapped item
						return 0;
					Tbl_SumFieldResetCT(i, 0);
					if(lastcheck > 0)
						SumTable[i + 1] = null; //해제한 뒤 다시 할당되도록...
				}
				else if(which == 1 && SelHBLine == 1) //현재 TB SUMFIELD 출력 또는 Fill blankline으로 인한 BANBOK+1에 출력 또는
				{
					if(reportInfo.isSpeedUpOnePageRpt == true)
					{
						KObject tmpObj = SumTable[i]._UndoObject();
						POINT pDist = new POINT();
						if(G_TblPos == 0) G_TblPos = _ObjRect.right;
						pDist.x = G_TblPos - SumTable[i]._ObjRect.left;
						pDist.y = 0;
						tmpObj._MovePosition(pDist);
						G_TblPos = tmpObj._ObjRect.right;
						tmpObj._rObjAttr = 9;
						documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
						tflag = true;
					}
					else
					{
						/* sumheader의 행에 대한 것 추가... */
						tflag = Tbl_InsertSumColumnCT(Msg, i, 1, 0, 0);
					}
					if(reportInfo.isSumFieldLineInsert)
					{
						tflag = true;
						reportInfo.isSumFieldLineInsert = false;
					}
					if(tflag == false) // document 영역이 넘을 때 발생한다.
						return 0;
					Tbl_SumFieldResetCT(i, 0);
					if(lastcheck > 0)
						SumTable[i + 1] = null; //해제한 뒤 다시 할당되도록...
				}
				if(tflag) /* LR 합계를 추가하면 data 행도 추가한다. */
				{
					/* data 행을 추가할 때 sumheader table에 대한 sum 객체를 붙여준다... */
					if(insertevery == 0)
					{
						if(documentInfo.RemainSumField > 0 && Msg.Result > 0)
						//remain sum에 의해 행의 갯수를 늘여야 될 경우, 전체 Row에 대한 Sum이 append되기 전에 각각의 Cell은 모두 EmptyCell로 설정...
							reportInfo.isEmptyCell = true;

					}
					j = k = 0;
					for(; j < curSumTable2; j += STEPSUMTABLE2)
					{
						STable2 = SumTable[k+i+2];
						STable = SumTable2[j];
						STable.Tbl_AppendBody(Msg, STable2, 0, true); //한 행의 끝이므로 tail type을 고침...
						k++;
					}
					reportInfo.isEmptyCell = false;
				}
			}
			return 1;
		}

		/*-----------------------------------------------------------------*/
		reset = false;
		InsertInx = new int[10];    /* 추가되는 Data 행(column)에 들어가는 Sum Header box에 대한 Body Sum Table index */
		cnt = 0;
		if(tblFillBlankLine > 0)
		{
			reportInfo.getCrossTabInfo().fillBlankLineCnt = 0;
			reportInfo.getCrossTabInfo().isFillBlankLineTbl = true;
			oldEveryObjH = EveryObjH;
			oldEveryObjH2 = EveryObjH2;
			for(i = 0; i < curSumTable2; i += STEPSUMTABLE2)
			{
				which = Tbl_WhichSumFieldCT(i+1, true); //LR합계 인 경우 1 이고, TB 합계 인경우는 2이다..
				if(SumTable2[i]._PrevInsert > 0)
					which = 0;
				tflag = Tbl_CheckAfterBlankCT(i+1, true);
				if(tflag && which == 2)
				{
					if(SumTable2[i].SelHBLine == 0) //LR sumfield(수평 방향) 인 경우..
						EveryObjH2 += (SumTable2[i]._ObjRect.right - SumTable2[i]._ObjRect.left);
					else
						EveryObjH2 += (SumTable2[i]._ObjRect.bottom - SumTable2[i]._ObjRect.top);
				}
				else if(tflag && which > 0) //LR/TB sum field
				{
					if( which > 0 && SelHBLine == 0) //현재 LR SUMFIELD 출력  또는 fill blankline으로 인하여 붙일 경우 또는 remain sumfield 인경우
					{
						CopyHeaderDataToSumTable2(i); //해당 sumheader에 대한 header 객체들을 sumtable2안으로 복사..
						reset = Tbl_InsertSumColumnCT(Msg, i, 1, 0, 1);
						if(reset)
						{
							Tbl_SumFieldResetCT(i, 1); //복사한 객체들 있으므로 Del rec count 를 AddSumCount로
							InsertInx[cnt] = i; //나중에 LR합계에 붙여줄 TB 합계 위치 기억...
							cnt++;
							STable2 = SumTable2[i + 1];
							STable = BodyTable[0];
							STable.Tbl_AppendBody(Msg, STable2, 0, false);
						}
					}
					else if(which > 0 && SelHBLine == 1) //현재 TB SUMFIELD 출력  또는 fill blankline으로 인하여 붙일 경우 또는 remain sumfield 인경우
					{
						reset = Tbl_InsertSumRowCT(Msg, i, 1, 0, 1);
						if(reset)
						{
							Tbl_SumFieldResetCT(i, 1); //복사한 객체들 있으므로 Del rec count 를 AddSumCount로
							InsertInx[cnt] = i; //나중에 LR합계에 붙여줄 TB 합계 위치 기억...
							cnt++;
							STable2 = SumTable2[i + 1];
							STable = BodyTable[0];
							STable.Tbl_AppendBody(Msg, STable2, 0, false);
						}
					}
					if(reset && which == 1 )//LR/TB sum field
					{
						if(SumTable2[i].SelHBLine == 0) //LR sumfield(수평 방향) 인 경우..
						{
							Table STable3 = SumTable2[i];
							EveryObjH2 -= (STable3._ObjRect.right - STable3._ObjRect.left); //LR Sumfield 이므로 Table의 오른쪽 폭 마큼 감소...
						}
						else
						{
							Table STable3 = SumTable2[i];
							EveryObjH2 -= (STable3._ObjRect.bottom - STable3._ObjRect.top); //LR Sumfield 이므로 Table의 오른쪽 폭 마큼 감소...
						}
					}
				}

			}
			/* Fill Blank Line 의 영향으로 추가된 새로운 LR 합계에  sumheader에서 해당하는 표를 붙인다..(data행) */
			for(i = 0; i < cnt; i++)
			{
				for(j = 0; j < curSumTable; j += STEPSUMTABLE) //curSumTable == (curSumTable2 / 2)*5 즉, LR합계와 header의 갯수를 곱한수임...
				{
					k = j + 2 + (InsertInx[i] / 2);
					STable2 = SumTable[k];
					STable = SumTable[j + 0];
					STable.Tbl_AppendBody(Msg, STable2, 2, false);
				}
			}

			//Fill Blank Line LR 합계 작업이 끝남...

			if(tblBanbok <= 0)
			{
				reportInfo.isPageFull = false;
				SavePageRect = 0;
				if(SelHBLine == 0)
				{
					SavePageRect = documentInfo.PageRect.right;
					TblLine vline;
					for(vline=vheader; vline!=null && (vline.F_HBLine&1)<=0; vline=vline.fw) ;
					TblLine spline = _GetSplitLineVertical();
					int addsize;
					if(spline!=null && vline!=null)
						addsize = spline._ObjRect.left-vline._ObjRect.left;
					else addsize = documentInfo.PageRect.right-documentInfo.PageMargin.right; //page 오른쪽에 table이 있으며 table bottom으로 split cell이 있는 경우...
					while(_ObjRect.right+EveryObjH2>documentInfo.PageRect.right)
						documentInfo.PageRect.right += addsize;
				}
				else
				{
					SavePageRect = documentInfo.PageRect.bottom;
					TblLine hline;
					for(hline=hheader; hline!=null && (hline.F_HBLine&1)<=0; hline=hline.fw) ;
					TblLine spline = _GetSplitLineHorizontal();
					int addsize;
					if(spline!=null && hline!=null)
						addsize = spline._ObjRect.top-hline._ObjRect.top;
					else addsize = documentInfo.PageRect.bottom-documentInfo.PageMargin.bottom; //page 오른쪽에 table이 있으며 table bottom으로 split cell이 있는 경우...
					while(_ObjRect.bottom+EveryObjH2>documentInfo.PageRect.bottom)
						documentInfo.PageRect.bottom += addsize;
				}
				if(_blankdirect != 2)
				{
					reportInfo.isEmptyCell = true;
					while(reportInfo.isPageFull == false && reportInfo.onePageReportFlag == 0) /* 요기서 잘랐다가 LR합계 안붙이고 나갈 수 있어 고칠필요가 있음...*/
					{
						if(curBodyTable > 0)
						{
							EveryObjH = EveryObjH2;
							if(SelHBLine == 0)
								reset = Tbl_InsertSumColumnCT(Msg, 0, 0, 2, 3);
							else
								reset = Tbl_InsertSumRowCT(Msg, 0, 0, 2, 3);
							if(reset)
							{
								reportInfo.getCrossTabInfo().fillBlankLineCnt++;
								cnt++;
								STable2 = BodyTable2[1];
								STable = BodyTable[0];
								STable.Tbl_AppendBody(Msg, STable2, 0, false);
								if(SumFlag) //현재  Body 테이블에 sum이 있으면...
								{
									for(i = 0; i < curSumTable; i += STEPSUMTABLE)
									{
										STable2 = SumTable[i + 1];
										STable = SumTable[i+0];
										STable.Tbl_AppendBody(Msg, STable2, 1, false);
									}
								}
							}
						}
					}
					reportInfo.isEmptyCell = false;
				}
				if(SelHBLine == 0)
					documentInfo.PageRect.right = SavePageRect;
				else
					documentInfo.PageRect.bottom = SavePageRect;
			}
			reportInfo.getCrossTabInfo().isFillBlankLineTbl = false;
			EveryObjH = oldEveryObjH;
			EveryObjH2 = oldEveryObjH2;
		}
		cnt = 0;
		for(i = 0; i < curSumTable2; i += STEPSUMTABLE2)
		{
			which = Tbl_WhichSumFieldCT(i+1, true); //LR합계 인 경우 1 이고, TB 합계 인경우는 2이다..
			if(documentInfo.RemainSumField > 0)
			{
				if(which == 2) //remain sum field는 전체 subtotal이므로 두번 foot 위치로 출력 방지
					which = 1;
			}
			if(tblFillBlankLine > 0 )
			{
				tflag = Tbl_CheckAfterBlankCT(i+1, false);
				if(tflag == false && which > 0)
					which = 0; // 필요할때만 붙인다.
			}
			if(SumTable2[i]._PrevInsert > 0)
			{
				if(SelHBLine == 0)
				{
					if(which == 1 || _HeaderFirst == 0 || AddSumCount == 0)
						CopyHeaderDataToSumTable2(i); //해당 sumheader에 대한 header 객체들을 sumtable2안으로 복사..
				}
				if(SumTable2[i].SelHBLine == 1)
					Tbl_SetDataPrevSumField(i, 1, 1); //이전 sumfield이므로 header count를 AddSumCount로
				else
					Tbl_SetDataPrevSumField(i, 2, 1); //이전 sumfield이므로 header count를 AddSumCount로
				Tbl_SumFieldResetCT(i, 1); //복사한 객체들 있으므로 Del rec count 를 AddSumCount로
			}
			else if(which == 1 && SelHBLine == 0) //현재 LR SUMFIELD 출력  또는 fill blankline으로 인하여 붙일 경우 또는 remain sumfield 인경우
			{
				CopyHeaderDataToSumTable2(i); //해당 sumheader에 대한 header 객체들을 sumtable2안으로 복사..
				reset = Tbl_InsertSumColumnCT(Msg, i, 1, 0, 1);
				if(reset)
				{
					Tbl_SumFieldResetCT(i, 1); //복사한 객체들 있으므로 Del rec count 를 AddSumCount로
					InsertInx[cnt] = i; //나중에 LR합계에 붙여줄 TB 합계 위치 기억...
					cnt++;
					STable2 = SumTable2[i + 1];
					STable = BodyTable[0];
					STable.Tbl_AppendBody(Msg, STable2, 0, false);
				}
			}
			else if(which == 1 && SelHBLine == 1) //현재 TB SUMFIELD 출력  또는 fill blankline으로 인하여 붙일 경우 또는 remain sumfield 인경우
			{
				reset = Tbl_InsertSumRowCT(Msg, i, 1, 0, 1);
				if(reset)
				{
					Tbl_SumFieldResetCT(i, 1); //복사한 객체들 있으므로 Del rec count 를 AddSumCount로
					InsertInx[cnt] = i; //나중에 LR합계에 붙여줄 TB 합계 위치 기억...
					cnt++;
					STable2 = SumTable2[i + 1];
					STable = BodyTable[0];
					STable.Tbl_AppendBody(Msg, STable2, 0, false);
				}
			}

		} //end of for(i) - curSumTable2
		/* Fill Blank Line 의 영향으로 추가된 새로운 LR 합계에  sumheader에서 해당하는 표를 붙인다..(data행) */
		for(i = 0; i < cnt; i++)
		{
			for(j = 0; j < curSumTable; j += STEPSUMTABLE) //curSumTable == (curSumTable2 / 2)*5 즉, LR합계와 header의 갯수를 곱한수임...
			{
				k = j + 2 + (InsertInx[i] / 2);
				STable2 = SumTable[k];
				STable = SumTable[j + 0];
				STable.Tbl_AppendBody(Msg, STable2, 2, false);
			}
		}

		if( tblFillBlankLine > 0 ) //Fill Blank Line이 있는 경우 LR 합계 행(data행) 높이 계산
		{
			oldEveryObjH = EveryObjH;
			for(i = 0; i < curSumTable; i += STEPSUMTABLE)
			{
				which = Tbl_WhichSumFieldCT(i+1, false); //LR합계 인 경우 1 이고, TB 합계 인경우는 2이다..
				if(SumTable[i]._PrevInsert > 0)
					which = 0;
				tflag = Tbl_CheckAfterBlankCT(i+1, false);
				if(tflag)
				{
					if(which == 2)
					{
						if(SumTable[i].SelHBLine == 0) //LR sumfield(수평 방향) 인 경우..
							EveryObjH += (SumTable[i]._ObjRect.right - SumTable[i]._ObjRect.left);
						else
							EveryObjH += (SumTable[i]._ObjRect.bottom - SumTable[i]._ObjRect.top);
					}
				}
				else if(which > 0)
				{
					tflag = false;
					if(documentInfo.RemainSumField > 0 && which == 2) //remain sum field에 대한 height 설정
					{
						if(bCheck)
						{
							Tbl_RWParsePartSumFieldCT(0, i);
							if(_HeaderFirst > 0)  //headerif(_HeaderFirst>1); 인 경우는 아직 없음.
								if(documentInfo.bUseSubPage) //subtotal 이 아닌 전체 subtotal이기 때문에 R1이어야 하는데 sub page를 쓰면...
									Tbl_SetDataSumFieldFromTo(reportInfo.getCrossTabInfo().headerFirstSubRecInx,-1, i);
								else
									Tbl_SetDataSumFieldFromTo(reportInfo.getCrossTabInfo().headerFirstRecInx,-1, i);
							else
								Tbl_SetDataSumFieldFromTo(0, -1, i);
						}
						else
							which = 0;
					}
					else if(which == 1)
					{
						Tbl_RWParsePartSumFieldCT(0, i);
						Tbl_SetDataSumFieldFromTo(-1, -1, i);
					}
					if(which == 1 && SelHBLine == 0) //현재 LR SUMFIELD 출력 또는 Fill blankline으로 인한 BANBOK+1에 출력 또는 remain sumfield 인경우
					{
						if(reportInfo.isSpeedUpOnePageRpt == true)
						{
							KObject tmpObj = SumTable[i]._UndoObject();
							POINT pDist = new POINT();
							if(G_TblPos == 0) G_TblPos = _ObjRect.bottom;
							pDist.x = 0;
							pDist.y = G_TblPos - SumTable[i]._ObjRect.top;
							tmpObj._MovePosition(pDist);
							G_TblPos = tmpObj._ObjRect.bottom;
							tmpObj._rObjAttr = 9;
							documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
							tflag = true;
						}
						else
						{
							/* sumheader의 행에 대한 것 추가... */
							tflag = Tbl_InsertSumRowCT(Msg, i, 1, 0, 0);
						}
						if(reportInfo.isSumFieldLineInsert)
						{
							tflag = true;
							reportInfo.isSumFieldLineInsert = false;
						}
						if(tflag == false) // document 영역이 넘을 때 발생한다. header overlapped item
							return 0;
						Tbl_SumFieldResetCT(i, 0);
					}
					else if(which == 1 && SelHBLine == 1) //현재 TB SUMFIELD 출력 또는 Fill blankline으로 인한 BANBOK+1에 출력 또는 remain sumfield 인경우
					{
						if(reportInfo.isSpeedUpOnePageRpt == true)
						{
							KObject tmpObj = SumTable[i]._UndoObject();
							POINT pDist = new POINT();
							if(G_TblPos == 0) G_TblPos = _ObjRect.right;
							pDist.x = G_TblPos - SumTable[i]._ObjRect.left;
							pDist.y = 0;
							tmpObj._MovePosition(pDist);
							G_TblPos = tmpObj._ObjRect.right;
							tmpObj._rObjAttr = 9;
							documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
							tflag = true;
						}
						else
						{
							/* sumheader의 행에 대한 것 추가... */
							tflag = Tbl_InsertSumColumnCT(Msg, i, 1, 0, 0);
						}
						if(reportInfo.isSumFieldLineInsert)
						{
							tflag = true;
							reportInfo.isSumFieldLineInsert = false;
						}
						if(tflag == false) // document 영역이 넘을 때 발생한다. header overlapped item
							return 0;
						Tbl_SumFieldResetCT(i, 0);
					}
					if(tflag)
					{
						if(which == 1)
						{
							if(SumTable[i].SelHBLine == 0) //LR sumfield(수평 방향) 인 경우..
								EveryObjH -= (SumTable[i]._ObjRect.right - SumTable[i]._ObjRect.left); //LR Sumfield 이므로 Table의 오른쪽 폭 마큼 감소...
							else
								EveryObjH -= (SumTable[i]._ObjRect.bottom - SumTable[i]._ObjRect.top); //LR Sumfield 이므로 Table의 오른쪽 폭 마큼 감소...
						}
						STable = BodyTable[1];
						STable2 = BodyTable2[0];
						STable2.Tbl_AppendBody(Msg, STable, 0, false); //한 행의 끝이므로 tail type을 고침...
						if(SumFlag)
						{
							for(j = 0; j < curSumTable2; j += STEPSUMTABLE2) //table의 안에 들어가는 data행에 관한 모든 복사 작업은 끝났음..
							{
								STable2 = SumTable2[j+1];
								STable = SumTable2[j];
								STable.Tbl_AppendBody(Msg, STable2, 1, false);
							}
						}
					}
				}
			}
			if(tblBanbok > 0 || _blankdirect == 1)
			{
				EveryObjH = oldEveryObjH;
			}
			else
			{
				reportInfo.isPageFull = false;
				reportInfo.isEmptyCell = true;
				while(reportInfo.isPageFull == false && reportInfo.onePageReportFlag <= 0)
				{
					if(curBodyTable > 0)
					{
						if(SelHBLine == 0)
							tflag = Tbl_InsertSumRowCT(Msg, 0, 0, 2, 2);
						else
							tflag = Tbl_InsertSumColumnCT(Msg, 0, 0, 2, 2);
						if(tflag)
						{
							STable = BodyTable[1];
							STable2 = BodyTable2[0];
							STable2.Tbl_AppendBody(Msg, STable, 0, false);
							if(SumFlag) //현재  Body 테이블에 sum이 있으면...
							{
								for(i = 0; i < curSumTable2; i += STEPSUMTABLE2)
								{                                     //table의 안에 들어가는 data행에 관한 모든 복사 작업은 끝났음..
									STable2 = SumTable2[i+1];
									STable = SumTable2[i];
									STable.Tbl_AppendBody(Msg, STable2, 1, false);
								}
							}
						}
					}
				}
				reportInfo.isEmptyCell = false;
				EveryObjH = oldEveryObjH;
			}
		}

		int lastcheck = 0;
		for(i = 0; i < curSumTable; i += STEPSUMTABLE)
		{
			insertevery = 0;
			which = Tbl_WhichSumFieldCT(i+1, false); //LR합계 인 경우 1 이고, TB 합계 인경우는 2이다..
			if(tblFillBlankLine > 0)
			{
				tflag = Tbl_CheckAfterBlankCT(i+1, false);
				if(tflag == false && (documentInfo.RemainSumField <= 0 || SumTable[i]._PrevInsert <= 0)
						&& which > 0)
					which = 0; // 필요할때만 붙인다.
			}
			if(documentInfo.RemainSumField > 0 && which == 2) //remain sum field에 대한 height 설정
			{
				if(bCheck)
				{
					Tbl_RWParsePartSumFieldCT(0, i);
					if(_HeaderFirst > 0)  //headerif(_HeaderFirst>1); 인 경우는 아직 없음.
						if(documentInfo.bUseSubPage) //subtotal 이 아닌 전체 subtotal이기 때문에 R1이어야 하는데 sub page를 쓰면...
							Tbl_SetDataSumFieldFromTo(reportInfo.getCrossTabInfo().headerFirstSubRecInx,-1, i);
						else
							Tbl_SetDataSumFieldFromTo(reportInfo.getCrossTabInfo().headerFirstRecInx,-1, i);
					else
						Tbl_SetDataSumFieldFromTo(0, -1, i);
					which = 1;
					insertevery = 1;
					lastcheck = 1;
				}
				else
					which = 0;
			}
			else if(which == 1)
			{
				Tbl_RWParsePartSumFieldCT(0, i);
				Tbl_SetDataSumFieldFromTo(-1, -1, i);
			}
			tflag = false;
			if(documentInfo.RemainSumField > 0 && SumTable[i]._PrevInsert > 0)
			{
				if(SelHBLine == 0)
					Tbl_SetDataPrevSumField(i, 1, 0); //auto insert가 아닌case
				else
					Tbl_SetDataPrevSumField(i, 2, 0); //auto insert가 아닌case
				tflag = true;
			}
			else if(which == 1 && SelHBLine == 0) //현재 LR SUMFIELD 출력 또는 Fill blankline으로 인한 BANBOK+1에 출력 또는 remain sumfield 인경우
			{
				if(reportInfo.isSpeedUpOnePageRpt == true)
				{
					KObject tmpObj = SumTable[i]._UndoObject();
					POINT pDist = new POINT();
					if(G_TblPos == 0) G_TblPos = _ObjRect.bottom;
					pDist.x = 0;
					pDist.y = G_TblPos - SumTable[i]._ObjRect.top;
					tmpObj._MovePosition(pDist);
					G_TblPos = tmpObj._ObjRect.bottom;
					tmpObj._rObjAttr = 9;
					documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
					tflag = true;
				}
				else
				{
					/* sumheader의 행에 대한 것 추가... */
					tflag = Tbl_InsertSumRowCT(Msg, i, 1, 0, 0);
				}
				if(reportInfo.isSumFieldLineInsert)
				{
					tflag = true;
					reportInfo.isSumFieldLineInsert = false;
				}
				if(tflag == false) // document 영역이 넘을 때 발생한다. header overlapped item
					return 0;
				Tbl_SumFieldResetCT(i, 0);
				if(lastcheck > 0)
					SumTable[i + 1]= null; //해제한 뒤 다시 할당되도록...
			}
			else if(which == 1 && SelHBLine == 1) //현재 TB SUMFIELD 출력 또는 Fill blankline으로 인한 BANBOK+1에 출력 또는 remain sumfield 인경우
			{
				if(reportInfo.isSpeedUpOnePageRpt == true)
				{
					KObject tmpObj = SumTable[i]._UndoObject();
					POINT pDist = new POINT();
					if(G_TblPos == 0) G_TblPos = _ObjRect.right;
					pDist.x = G_TblPos - SumTable[i]._ObjRect.left;
					pDist.y = 0;
					tmpObj._MovePosition(pDist);
					G_TblPos = tmpObj._ObjRect.right;
					tmpObj._rObjAttr = 9;
					documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
					tflag = true;
				}
				else
				{
					/* sumheader의 행에 대한 것 추가... */
					tflag = Tbl_InsertSumColumnCT(Msg, i, 1, 0, 0);
				}
				if(reportInfo.isSumFieldLineInsert)
				{
					tflag = true;
					reportInfo.isSumFieldLineInsert = false;
				}
				if(tflag == false) // document 영역이 넘을 때 발생한다. header overlapped item
					return 0;
				Tbl_SumFieldResetCT(i, 0);
				if(lastcheck > 0)
					SumTable[i + 1]= null; //해제한 뒤 다시 할당되도록...
			}
			if(tflag) /* LR 합계를 추가하면 data 행도 추가한다. */
			{
				/* data 행을 추가할 때 sumheader table에 대한 sum 객체를 붙여준다... */
				if(insertevery == 0) // 필요시 붙이는 때문에 무조건적으로 붙일 때는 따로 셋팅할 필요 없음...
				{
					if(documentInfo.RemainSumField > 0 && Msg.Result > 0)
					//remain sum에 의해 행의 갯수를 늘여야 될 경우, 전체 Row에 대한 Sum이 append되기 전에 각각의 Cell은 모두 EmptyCell로 설정...
						reportInfo.isEmptyCell = true;
				}
				j = k = 0;
				for(; j < curSumTable2; j += STEPSUMTABLE2)
				{
					STable2 = SumTable[k+i+2];
					STable = SumTable2[j];
					STable.Tbl_AppendBody(Msg, STable2, 0, true); //한 행의 끝이므로 tail type을 고침...
					k++;
				}
				reportInfo.isEmptyCell = false;
			}
		}
		return 1;
	}

    /*
     * Helpers that check, reset, parse and measure the summary and body tables of a report.
     */

  public boolean Tbl_CheckAfterBlankCT(int inx, boolean flag)
  {
    if ( (this.documentInfo._lExtFlag & 2) == 0)
      return true;
    if (flag)
    {
      if (inx >= curSumTable2)
        return false;
    }
    else
    {
      if (inx >= curSumTable)
        return false;
    }

    Table STable;

    if (flag)
      STable = SumTable2[inx];
    else
      STable = SumTable[inx];

    if (tblFillBlankLine == 0)
      return false;

    if (flag)
    {
      if (SelHBLine == 0)
      {
        TblLine ver = STable.vheader;
        if ( (ver.F_HBLine & 2) > 0 && ver._AfterBlank == 1)
          return true;
      }
      else
      {
        TblLine hor = STable.hheader;
        if ( (hor.F_HBLine & 2) > 0 && hor._AfterBlank == 1)
          return true;
      }
    }
    else
    {
      if (SelHBLine == 0)
      {
        TblLine hor = STable.hheader;
        if ( (hor.F_HBLine & 2) > 0 && hor._AfterBlank == 1)
          return true;
      }
      else
      {
        TblLine ver = STable.vheader;
        if ( (ver.F_HBLine & 2) > 0 && ver._AfterBlank == 1)
          return true;
      }
    }
    return false;
  }

  public byte Tbl_WhichSumFieldCT(int i, boolean flag)
  {
    Table STable;

    if (flag)
      STable = SumTable2[i];
    else
      STable = SumTable[i];

    if (STable == null)
      return 0;
    HTE_Frame pTmp;

    TblCell cell = STable.cheader;
    while (cell != null)
    {
      pTmp = (HTE_Frame) cell.pObj;
      int ix = GetlpVariableIndex(cell.pObj.lpVariable);
      if (ix >= 0)
      {
        if (ix == 1)
          return 1;
        else if (ix == 0)
          return 2;
      }
      cell = cell.fw;
    }
    return 0;
  }

  public void Tbl_SumFieldResetCT(int inx, int whichTable) throws
      CloneNotSupportedException, IOException
  {
    Table STable;
    RECT rHeader = new RECT();

    if (whichTable == 2)
      STable = BodyTable[inx];
    else if (whichTable == 3)
      STable = BodyTable2[inx];
    else if (whichTable == 1)
    {
      if (inx >= curSumTable2)
        return;
      STable = SumTable2[inx];
    }
    else
    {
      if (inx >= curSumTable)
        return;
      STable = SumTable[inx];
    }

    if (whichTable == 1 && inx % 2 == 1) //ヘッダー部分のみの座標を取得
      rHeader = GetHederRect(SumTable2[inx]);
    else if (DelEmptyHyperLink == 2)
      rHeader = GetHederRect(STable);

    HTE_Frame pTmp;
    TblCell cell = STable.cheader;
    while (cell != null)
    {
      pTmp = (HTE_Frame) cell.pObj;
      if (23 != pTmp._Name && 49 != pTmp._Name
          && 29 != pTmp._Name &&
          28 != pTmp._Name &&
          45 != pTmp._Name &&
          44 != pTmp._Name &&
          46 != pTmp._Name &&
          47 != pTmp._Name
          && (whichTable != 1 || inx % 2 != 1 ||
              (SelHBLine == 0 ? pTmp._ObjRect.bottom > rHeader.bottom :
               pTmp._ObjRect.right > rHeader.right))
          )
      {
        if (pTmp.numCondStr > 0)
        {

          if (whichTable <= 1 ||
              (cell.F_HBCell != 1 &&
               cell.F_HBCell != 4))
          {
            for (int i = 0; i < pTmp.numCondStr; i++)
            {
              if (pTmp.lpAFCondList.CL[i]._AFCondition != null)
                pTmp.lpAFCondList.CL[i]._AFCondition.ResetAFValue();
              if (pTmp.lpAFCondList.CL[i]._AFValue != null)
                pTmp.lpAFCondList.CL[i]._AFValue.ResetAFValue();
            }

            pTmp._Value.Reset();
          }
          pTmp._SetString("", 1, 1, false);
        }
        else if (pTmp.lpSummarize != null)
        {

          if (whichTable <= 1 ||
              (cell.F_HBCell != 1 &&
               cell.F_HBCell != 4))
          {
            pTmp._Value.Reset();
            if (pTmp._AFHead != null)
              pTmp._AFHead.ResetAFValue();
          }
          else if (whichTable == 2 && pTmp._Value._SQLType == 100)
          {
            pTmp._Value.Reset();
          }

          pTmp._SetString("", 1, 1, false);
        }

        if (whichTable == 1)
        {
          if (pTmp.lpBackupStr != null)
            pTmp._SetString(pTmp.lpBackupStr, 1, 1, false);
        }
        else
        {

          if (pTmp.numCondStr == 0)
          {

            if (pTmp.lpSummarize != null)
            {
              if (pTmp.lpBackupStr != null)
                pTmp._SetString(pTmp.lpBackupStr, 1, 1, false);
              else
                pTmp._SetString("", 1, 1, false);
            }
            else if (pTmp.lpSummarize == null && pTmp.lpVariable != null &&
                     whichTable > 0)
            {
              if (pTmp.lpBackupStr != null)
                pTmp._SetString(pTmp.lpBackupStr, 1, 1, false);
              else
                pTmp._SetString("", 1, 1, false);
            }
          }
        }
        if (pTmp._Hyperlink != null)
        {
          pTmp._Hyperlink._ClearValue();
          if (DelEmptyHyperLink == 2)
          {
            if (SelHBLine == 0
                ? pTmp._ObjRect.top >= rHeader.bottom
                : pTmp._ObjRect.left >= rHeader.right)
            {
              pTmp._Hyperlink = null;
            }
          }
        }
      }
      cell = cell.fw;
    }
  }

  public boolean Tbl_CheckCellHasValueCT(int inx, int flag)
  {
    Table STable;

    if (flag == 2)
      STable = BodyTable[inx];
    else if (flag == 3)
      STable = BodyTable2[inx];
    else if (flag == 1)
      STable = SumTable2[inx];
    else
      STable = SumTable[inx];

    boolean check = false;
    HTE_Frame pTmp;
    TblCell cell = STable.cheader;
    while (cell != null)
    {
      // these object kinds always count as content
      if (23 == cell.pObj._Name || 28 == cell.pObj._Name
          || 29 == cell.pObj._Name || 45 == cell.pObj._Name
          || 44 == cell.pObj._Name || 46 == cell.pObj._Name
          || 47 == cell.pObj._Name)
      {
        check = true;
        break;
      }
      pTmp = (HTE_Frame) cell.pObj;

      if (flag != 2 && flag != 3)
      {
        if (cell.pObj.lpSummarize != null || pTmp._GetString())
        {
          check = true;
          return check;
        }
      }
      else if (cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null
               || pTmp._GetString())
      {
        check = true;
        return check;
      }
      cell = cell.fw;
    }
    return check;
  }

  public void CheckEverySumFieldCT()
  {
    int i;
    for (i = 0; i < curSumTable; i += STEPSUMTABLE)
    {
      Table STable = SumTable[i];
      boolean flag = false;
      TblCell cell = STable.cheader;
      while (cell != null)
      {
        int ix = GetlpVariableIndex(cell.pObj.lpVariable);
        if (ix == 1)
        {
          flag = true;
          STable._EverySumTable = 1;
          break;
        }
        cell = cell.fw;
      }

      if (STable._PrevInsert <= 0 && flag)
      {
        // move to the last cell of the table
        cell = STable.cheader;
        while (cell.fw != null)
          cell = cell.fw;

        if (SelHBLine == 0)
          EveryObjH += cell.pObj._ObjRect.bottom - STable.cheader.pObj._ObjRect.top;
        else
          EveryObjH += cell.pObj._ObjRect.right - STable.cheader.pObj._ObjRect.left;
      }
    }

    for (i = 0; i < curSumTable2; i += STEPSUMTABLE2)
    {
      Table STable = SumTable2[i];
      boolean flag = false;
      TblCell cell = STable.cheader;
      while (cell != null)
      {
        int ix = GetlpVariableIndex(cell.pObj.lpVariable);
        if (ix == 1)
        {
          flag = true;
          STable._EverySumTable = 1;
          break;
        }
        cell = cell.fw;
      }

      if (STable._PrevInsert <= 0 && flag)
      {
        // move to the last cell of the table
        cell = STable.cheader;
        while (cell.fw != null)
          cell = cell.fw;

        if (SelHBLine == 0)
          EveryObjH2 += cell.pObj._ObjRect.right - STable.cheader.pObj._ObjRect.left;
        else
          EveryObjH2 += cell.pObj._ObjRect.bottom - STable.cheader.pObj._ObjRect.top;
      }
    }
  }

  public void Tbl_RWParseBodyFieldCT()
  {
    int k;
    Table BTable;

    for (int j = 0; j < 2; j++)
    {
      k = (j == 0) ? curBodyTable : curBodyTable2;

      for (int i = 0; i < k; i++)
      {
        BTable = (j == 0) ? BodyTable[i] : BodyTable2[i];

        HTE_Frame pTmp;

        TblCell cell = BTable.cheader;
        while (cell != null)
        {
          if (23 != cell.pObj._Name &&
              28 != cell.pObj._Name &&
              29 != cell.pObj._Name &&
              45 != cell.pObj._Name &&
              44 != cell.pObj._Name &&
              46 != cell.pObj._Name &&
              47 != cell.pObj._Name)
          {
            pTmp = (HTE_Frame) cell.pObj;

            if (pTmp.numCondStr > 0)
            {
              pTmp._ParseContents(null);
              if (reportInfo.crossTabObj == null)
                this.documentInfo._AFCondList.Add(pTmp.lpAFCondList);
            }
            else
            {
              if (cell.pObj.lpSummarize != null)
              {
                pTmp._ParseContents(null);
                if (reportInfo.crossTabObj == null)
                  this.documentInfo._AFSumList.Add(pTmp._AFHead);
              }
            }
          }
          cell = cell.fw;
        }
      }

    }

    HTE_Frame pTmp;
    TblCell cell = cheader;
    while (cell != null)
    {
      if (23 != cell.pObj._Name &&
          28 != cell.pObj._Name &&
          29 != cell.pObj._Name &&
          45 != cell.pObj._Name &&
          44 != cell.pObj._Name &&
          46 != cell.pObj._Name &&
          47 != cell.pObj._Name)
      {

        pTmp = (HTE_Frame) cell.pObj;

        if (cell.F_HBCell <= 1 && pTmp.numCondStr > 0)
        {

          pTmp._ParseContents(null);
          if (reportInfo.crossTabObj == null)
            this.documentInfo._AFCondList.Add(pTmp.lpAFCondList);
        }
        else if (cell.F_HBCell <= 1 && cell.pObj.lpSummarize != null)
        {

          pTmp._ParseContents(null);
          if (reportInfo.crossTabObj == null)
            this.documentInfo._AFSumList.Add(pTmp._AFHead);
        }
      }
      cell = cell.fw;
    }
  }

  public void Tbl_RWParsePartSumFieldCT(int flag, int inx)
  {
    Table STable;

    if (flag == 0)
    {
      STable = SumTable[inx];
    }
    else
    {
      STable = SumTable2[inx];
    }
    if (STable == null)
      return;

    HTE_Frame pTmp;

    TblCell cell = STable.cheader;
    while (cell != null)
    {
      if (23 != cell.pObj._Name && 49 != cell.pObj._Name
          && 28 != cell.pObj._Name &&
          29 != cell.pObj._Name
          && 45 != cell.pObj._Name &&
          44 != cell.pObj._Name
          && 46 != cell.pObj._Name && 47 != cell.pObj._Name)
      {
        pTmp = (HTE_Frame) cell.pObj;

        if (pTmp.numCondStr > 0)
          pTmp._ParseContents(null);
        else
        {
          if (cell.pObj.lpSummarize != null)
            pTmp._ParseContents(null);
        }
      }
      cell = cell.fw;
    }

    if (flag == 0)
    {
      for (int j = inx + 2; j < inx + 5; j++)
      {
        STable = SumTable[j];
        if (STable == null)
        {
          break;
        }

        cell = STable.cheader;
        while (cell != null)
        {
          if (23 != cell.pObj._Name && 49 != cell.pObj._Name
              && 29 != cell.pObj._Name)
          {
            pTmp = (HTE_Frame) cell.pObj;

            if (pTmp.numCondStr > 0)
              pTmp._ParseContents(null);
            else
            {
              if (cell.pObj.lpSummarize != null)
                pTmp._ParseContents(null);
            }
          }
          cell = cell.fw;
        }
      }
    }
  }

  public void Tbl_RWParseSumFieldCT(int flag)
  {
    //文字列解析
    HTE_Frame pTmp;
    int k;
    Table STable;
    TblCell cell;

    int start = 0, end = 0;

    if (flag == 0)
    {
      start = 0;
      end = 1;
    }
    else if (flag == 1)
    {
      start = 0;
      end = 0;
    }
    else if (flag == 2)
    {
      start = 1;
      end = 1;
    }

    for (int j = start; j <= end; j++)
    {

      k = (j == 0) ? curSumTable : curSumTable2;

      for (int i = 0; i < k; i++)
      {
        STable = (j == 0) ? SumTable[i] : SumTable2[i];

        if (STable == null)
          continue;

        cell = STable.cheader;
        while (cell != null)
        {
          if (23 != cell.pObj._Name && 28 != cell.pObj._Name
              && 29 != cell.pObj._Name &&
              45 != cell.pObj._Name
              && 44 != cell.pObj._Name &&
              46 != cell.pObj._Name
              && 47 != cell.pObj._Name)
          {

            pTmp = (HTE_Frame) cell.pObj;

            if (pTmp.numCondStr > 0)
            {
              pTmp._ParseContents(null);
            }
            else
            {
              if (cell.pObj.lpSummarize != null)
              {
                pTmp._ParseContents(null);
              }
            }
          }
          cell = cell.fw;
        }
      }
    }

  }

  /**
   * Replaces the SQL2C values and parsed lists of the summary table cells.
   *
   * @param flag
   *            int 0: both summary tables, 1: first only, 2: second only
   */
  public void Tbl_RWSetSParseCT(int flag) throws IOException,
      CloneNotSupportedException, Exception
  {
    HTE_Frame pTmp;
    SQL2C pSql = null;

    int k;
    Table STable;
    TblCell cell;

    int start = 0, end = 0;

    if (flag == 0)
    {
      start = 0;
      end = 1;
    }
    else if (flag == 1)
    {
      start = 0;
      end = 0;
    }
    else if (flag == 2)
    {
      start = 1;
      end = 1;
    }

    for (int j = start; j <= end; j++)
    {

      k = (j == 0) ? curSumTable : curSumTable2;

      for (int i = 0; i < k; i++)
      {
        STable = (j == 0) ? SumTable[i] : SumTable2[i];

        if (STable == null)
          continue;

        cell = STable.cheader;
        while (cell != null)
        {
          if (23 != cell.pObj._Name && 28 != cell.pObj._Name
              && 29 != cell.pObj._Name &&
              45 != cell.pObj._Name
              && 44 != cell.pObj._Name &&
              46 != cell.pObj._Name
              && 47 != cell.pObj._Name)
          {

            pTmp = (HTE_Frame) cell.pObj;

            if (pTmp.numCondStr > 0)
            { //条件

              if (pTmp._AFCondList2 != null)
              {
                pTmp.lpAFCondList = (AFConditon) pTmp._AFCondList2.Get();
                pSql = pTmp._AFCondList2.GetValue();
              }
              else
              {
                pTmp.lpAFCondList = (AFConditon) documentInfo._AFCondList.Get(
                    documentInfo.AddCondInx++);
                pSql = documentInfo._AFSumList.GetValue(documentInfo.
                    AddValueInx++);
              }

              if (pSql != null)
              {
                pTmp._Value = new SQL2C(pSql); //再生成する。
                pSql._str = null; //済んだらReset
                pSql._exec = null; //済んだらReset
                pSql._repValue = null; //済んだらReset

                if (pTmp._Value._SQLType != 0)
                {
                  pTmp._RWChangeData();

                  if (pTmp._Value._SQLType == 100)
                  {
                    pTmp._LoadBitmpFlag = true;
                  }
                }
              }
            }
            else
            { //条件でない場合（集計）
              if (cell.pObj.lpSummarize != null)
              {

                if (pTmp._AFSumList2 != null)
                {
                  pTmp._AFHead = (RdVisitor) pTmp._AFSumList2.Get();
                  pSql = pTmp._AFSumList2.GetValue();
                }
                else
                {
                  pTmp._AFHead = (RdVisitor) documentInfo._AFSumList.Get(
                      documentInfo.AddSumInx++);
                  pSql = documentInfo._AFSumList.GetValue(documentInfo.
                      AddValueInx++);
                }

                if (pSql != null)
                {
                  pTmp._Value = new SQL2C(pSql); //再生成する。
                  pSql._str = null; //済んだらReset
                  pSql._exec = null; //済んだらReset
                  pSql._repValue = null; //済んだらReset
                  if (pTmp._Value._SQLType != 0)
                  {
                    pTmp._RealizeLoadHtmlFlag(cell.pObj.lpSummarize);
                    pTmp._RWChangeData();

                    if (pTmp._Value._SQLType == 100)
                    {
                      String lpSum = cell.pObj.lpSummarize.
                          toLowerCase();
                      if (lpSum.contains("loadimage") == true)
                      {
                        pTmp._LoadBitmpFlag = true; //LoadImage()関数用
                      }

                      //swfの場合もここで判定しておく
                      if (lpSum.contains("loadswf") == true)
                      {
                        pTmp._LoadSwfFlag = true; //LoadSwf()関数用
                      }

                    }
                  }
                }
              }
            }
          }
          cell = cell.fw;
        }
      }
    }
  }

  public int _HasSumVariableCT()
  {
    HTE_Frame pTmp;
    int k;
    Table STable;
    TblCell cell;
    int ret = 0;

    for (int j = 0; j <= 1; j++)
    {

      k = (j == 0) ? curSumTable : curSumTable2;

      for (int i = 0; i < k; i++)
      {
        STable = (j == 0) ? SumTable[i] : SumTable2[i];

        if (STable == null)
          continue;

        cell = STable.cheader;
        while (cell != null)
        {
          if (23 != cell.pObj._Name && 28 != cell.pObj._Name
              && 29 != cell.pObj._Name &&
              45 != cell.pObj._Name
              && 44 != cell.pObj._Name &&
              46 != cell.pObj._Name
              && 47 != cell.pObj._Name)
          {

            pTmp = (HTE_Frame) cell.pObj;

            if (pTmp.lpSumVariable != null)
            {
              ret = 1;
              STable.SumVarFlag = 1;
              break;
            }
          }
          cell = cell.fw;
        }
      }
    }
    return ret;
  }

  public RECT GetCrossHederRect(Table STable)
  {

    //ヘッダー部分の矩形取得
    TblLine vline;
    vline = STable.vheader;
    while (vline != null)
    {
      if ( (vline.F_HBLine & 1) > 0)
        break;
      vline = vline.fw;
    }

    TblLine hline;
    hline = STable.hheader;
    while (hline != null)
    {
      if ( (hline.F_HBLine & 1) > 0)
        break;
      hline = hline.fw;
    }

    RECT R = new RECT();
    R.left = STable._ObjRect.left;
    R.top = STable._ObjRect.top;

    if (vline != null)
    {
      R.right = vline._ObjRect.left;
    }
    else
      R.right = STable._ObjRect.right;
    if (hline != null)
    {
      R.bottom = hline._ObjRect.top;
    }
    else
      R.bottom = STable._ObjRect.bottom;

    return R;
  }
	public boolean FindCellMatchCTField2(TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		Table STable = BodyTable2[0];
		TMessage MsgStr = new TMessage();
		if (CTCheckField2 == null)
			return false;
		Tbl_SumFieldSetDataCT(Msg, 1, 3, (byte) 0, 2);
		RECT interR = new RECT();
		RECT R = GetHederRect(STable);
		RECT findRect = new RECT();
		int find = 0, i;
		POINT pt = new POINT();
		HTE_Frame pTmp = null;
		int emccount = 0;
		if (reportInfo.isSpeedUpOnePageRpt)
		{
			String pData = reportInfo.getRVParamValue("CTColCount");
			if (pData != null)
				emccount = Integer.parseInt(pData);
		}
		if (emccount > 0
				&& ((documentInfo.bUseSubPage && documentInfo._SubDisplayRecNo > emccount) || (!documentInfo.bUseSubPage && documentInfo._DisplayRecNo > emccount)))
		{
			// Past the column count: take the position by record number directly
			find = 1;
			int i1;
			if (documentInfo.bUseSubPage)
				i1 = documentInfo._SubDisplayRecNo % emccount;
			else
				i1 = documentInfo._DisplayRecNo % emccount;
			pt = reportInfo.body2PosList.GetPointAt(i1);
			if (SelHBLine == 0) {
				findRect.left = pt.x;
				findRect.right = pt.y;
			} else {
				findRect.top = pt.x;
				findRect.bottom = pt.y;
			}
		}
		else 
		{
		StringBuilder FindStr = new StringBuilder();
		for (TblCell cell = STable.cheader; cell != null; cell = cell.fw) {
			if (dc._IntersectRect(interR, cell.pObj._ObjRect, R) > 0
					&& (cell.pObj.lpSummarize != null || cell.pObj.lpVariable != null)) {
				pTmp = (HTE_Frame)cell.pObj;
				pTmp._ExeMsg(1106, MsgStr);
				String pData = MsgStr.SLParam;
				if (pData.length() == 0)
				{
				    if (cell.bRepeatFlag > 0 && cell._RepValue._repValue != null)
				    	FindStr.append(cell._RepValue._repValue);
				    else
						FindStr.append(pData);
				}
				else
					FindStr.append(pData);
				if (cell.pObj.lpVariable != null) {
					FindStr.append("{");
					FindStr.append(cell.pObj.lpVariable);
					FindStr.append("}");
				}
			}
		}
		int nSize = reportInfo.body2ValList.GetSize();
		String FindString = FindStr.toString();
		for (i = 0; i < nSize; i++) {
			String SrcStr = reportInfo.body2ValList.GetStringAt(i);
			if ((reportInfo.isSumDataMatchCase && FindString.equals(SrcStr)) || (!reportInfo.isSumDataMatchCase && FindString.equalsIgnoreCase(SrcStr))) {
				find = 1;
				pt = reportInfo.body2PosList.GetPointAt(i);
				if (SelHBLine == 0) {
					findRect.left = pt.x;
					findRect.right = pt.y;
					break;
				} else {
					findRect.top = pt.x;
					findRect.bottom = pt.y;
					break;
				}
			}
		}
		}
		POINT cpt = new POINT();
		int check = -1;
		boolean chkprv = false;
		if((bCheckOption & 32) > 0)
			bCheckOption &= ~32;
		else if(find > 0)
		{
			int nSize = reportInfo.sum2PosList.GetSize();
			String mSTInxStr;
			String mSTInxArray = "";
			for (i = 0; i < nSize; i++) {
				RECT srect = reportInfo.sum2PosList.GetRectAt(i);
				if (SumTable2[srect.top]._PrevInsert == 0) {
					mSTInxStr = "[" + srect.top + "]";
					if (srect.left >= pt.y && (!mSTInxArray.contains(mSTInxStr)) && srect.top != check) {
						mSTInxArray += mSTInxStr;
						check = srect.top;
						cpt.x = srect.left;
						cpt.y = srect.right;
						Tbl_SumFieldSetDataPTCT(Msg, cpt, (byte) 1, 0);
					}
				} else
					chkprv = true;
			}
			mSTInxArray = "";
			for (i = (nSize - 1); chkprv == true && i >= 0; i--) {
				RECT srect = reportInfo.sum2PosList.GetRectAt(i);
				if (SumTable2[srect.top]._PrevInsert > 0) {
					mSTInxStr = "[" + srect.top + "]";
					if (srect.right <= pt.x && (!mSTInxArray.contains(mSTInxStr)) && srect.top != check) {
						mSTInxArray += mSTInxStr;
						check = srect.top;
						cpt.x = srect.left;
						cpt.y = srect.right;
						Tbl_SumFieldSetDataPTCT(Msg, cpt, (byte) 1, 0);
					}
				}
			}
		}
		else {
			int nSize = reportInfo.sum2PosList.GetSize();
			String mSTInxStr;
			String mSTInxArray = "";
			for (i = (nSize - 1); i >= 0; i--) {
				RECT srect = reportInfo.sum2PosList.GetRectAt(i);
				if (SumTable2[srect.top]._PrevInsert > 0) {
					mSTInxStr = "[" + srect.top + "]";
					if ((!mSTInxArray.contains(mSTInxStr)) && srect.top != check) {
						mSTInxArray += mSTInxStr;
						check = srect.top;
						cpt.x = srect.left;
						cpt.y = srect.right;
						Tbl_SumFieldSetDataPTCT(Msg, cpt, (byte) 1, 0);
					}
				}
			}
		}
		if (find > 0) {
			R = GetHederRect(BodyTable2[1]);
			STable = BodyTable2[1];
			Table STable2 =	BodyTable[0];
			for (TblCell cell = STable.cheader; cell != null; cell = cell.fw) {
				if (((cell.pObj._Name == 20) || (cell.pObj._Name == 21) || (cell.pObj._Name == 31))
						&& dc._IntersectRect(interR, cell.pObj._ObjRect, R) == 0
						&& (cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null || ((HTE_Frame)cell.pObj).numCondStr > 0)) {
					byte bSaveSkipFormat;
					cell.pObj._ExeMsg(1106, MsgStr);
					bSaveSkipFormat = ((HTE_Frame)cell.pObj).bSkipFormat;
					String pData = MsgStr.SLParam;
					pTmp = null;
					if (emccount > 0 && !documentInfo.bUseSubPage && documentInfo._DisplayRecNo >= emccount) {
						if (documentInfo._DisplayRecNo % emccount == 0) {
							CTColCell = STable2.cheader;
							CTColCell = CTColCell.fw;
						} else
							CTColCell = CTColCell.fw;
						pTmp = (HTE_Frame)CTColCell.pObj;
						pTmp._SetString(pData, 1, 1, false);
						pTmp.bSkipFormat = bSaveSkipFormat;
						if (CTColCell.pReferField != null && cell.pReferField != null)
							CTColCell._nReferRecNo = cell._nReferRecNo;
					}
					else if (emccount > 0 && documentInfo.bUseSubPage && documentInfo._SubDisplayRecNo >= emccount) {
						if (documentInfo._SubDisplayRecNo % emccount == 0) {
							CTColCell = STable2.cheader;
							CTColCell = CTColCell.fw;
						} else
							CTColCell = CTColCell.fw;
						pTmp = (HTE_Frame)CTColCell.pObj;
						pTmp._SetString(pData, 1, 1, false);
						pTmp.m_XlsDateTime = ((HTE_Frame)cell.pObj).m_XlsDateTime.clone();
						pTmp.bSkipFormat = bSaveSkipFormat;

						if (CTColCell.pReferField != null && cell.pReferField != null)
							CTColCell._nReferRecNo = cell._nReferRecNo;
					}
					else {
						TblCell cell2;
						for (cell2 = STable2.cheader; cell2 != null; cell2 = cell2.fw) {
							if (STable2.SelHBLine == 1) {
								if (cell2.pObj != null && cell2.pObj._ObjRect.left >= findRect.left && cell2.pObj._ObjRect.right <= findRect.right
										&& cell.pObj.lpVariable != null && cell2.pObj.lpVariable != null
										&& cell.pObj.lpVariable.equalsIgnoreCase(cell2.pObj.lpVariable)) {
									pTmp = (HTE_Frame)cell2.pObj;
									pTmp._SetString(pData, 1, 1, false);
									pTmp.m_XlsDateTime = ((HTE_Frame)cell.pObj).m_XlsDateTime.clone();
									pTmp.bSkipFormat = bSaveSkipFormat;
									break;
								} else if (cell2.pObj != null && cell2.pObj._ObjRect.left >= findRect.left && cell2.pObj._ObjRect.right <= findRect.right
										&& cell.pObj.lpSummarize != null && cell2.pObj.lpSummarize != null
										&& cell.pObj.lpSummarize.equalsIgnoreCase(cell2.pObj.lpSummarize)) {
									pTmp = (HTE_Frame)cell2.pObj;
									pTmp._SetString(pData, 1, 1, false);
									pTmp.m_XlsDateTime = ((HTE_Frame)cell.pObj).m_XlsDateTime.clone();
									pTmp.bSkipFormat = bSaveSkipFormat;
									break;
								}
								else if (cell2.pObj != null && cell2.pObj._ObjRect.left >= findRect.left && cell2.pObj._ObjRect.right <= findRect.right
										&& ((HTE_Frame)cell.pObj).numCondStr > 0 && ((HTE_Frame)cell2.pObj).numCondStr > 0
										&& ((HTE_Frame)cell.pObj).numCondStr == ((HTE_Frame)cell2.pObj).numCondStr && ((HTE_Frame)cell.pObj).lpCondListStr[0]._ValueStr.equalsIgnoreCase(((HTE_Frame)cell2.pObj).lpCondListStr[0]._ValueStr))
								{
										pTmp = (HTE_Frame)cell2.pObj;
										pTmp._SetString(pData, 1, 1, false);
										pTmp.m_XlsDateTime = ((HTE_Frame)cell.pObj).m_XlsDateTime.clone();
										pTmp.bSkipFormat = bSaveSkipFormat;
										break;
								}
							} else {
								if (cell2.pObj != null && cell2.pObj._ObjRect.top >= findRect.top && cell2.pObj._ObjRect.bottom <= findRect.bottom
										&& cell.pObj.lpVariable != null && cell2.pObj.lpVariable != null
										&& cell.pObj.lpVariable.equalsIgnoreCase(cell2.pObj.lpVariable)) {
									pTmp = (HTE_Frame)cell2.pObj;
									pTmp._SetString(pData, 1, 1, false);
									pTmp.m_XlsDateTime = ((HTE_Frame)cell.pObj).m_XlsDateTime.clone();
									pTmp.bSkipFormat = bSaveSkipFormat;
									break;
								} else if (cell2.pObj != null && cell2.pObj._ObjRect.top >= findRect.top && cell2.pObj._ObjRect.bottom <= findRect.bottom
										&& cell.pObj.lpSummarize != null && cell2.pObj.lpSummarize != null
										&& cell.pObj.lpSummarize.equalsIgnoreCase(cell2.pObj.lpSummarize)) {
									pTmp = (HTE_Frame)cell2.pObj;
									pTmp._SetString(pData, 1, 1, false);
									pTmp.m_XlsDateTime = ((HTE_Frame)cell.pObj).m_XlsDateTime.clone();
									pTmp.bSkipFormat = bSaveSkipFormat;
									break;
								}
								else if (cell2.pObj != null && cell2.pObj._ObjRect.top >= findRect.top && cell2.pObj._ObjRect.bottom <= findRect.bottom
										&& ((HTE_Frame)cell.pObj).numCondStr > 0 && ((HTE_Frame)cell2.pObj).numCondStr > 0
										&& ((HTE_Frame)cell.pObj).numCondStr == ((HTE_Frame)cell2.pObj).numCondStr && ((HTE_Frame)cell.pObj).lpCondListStr[0]._ValueStr.equalsIgnoreCase(((HTE_Frame)cell2.pObj).lpCondListStr[0]._ValueStr))
								{
										pTmp = (HTE_Frame)cell2.pObj;
										pTmp._SetString(pData, 1, 1, false);
										pTmp.m_XlsDateTime = ((HTE_Frame)cell.pObj).m_XlsDateTime.clone();
										pTmp.bSkipFormat = bSaveSkipFormat;
										break;
								}
							}
						}
						if (cell2 != null && cell2.pReferField != null && cell.pReferField != null)
							cell2._nReferRecNo = cell._nReferRecNo;
					}
					if(pTmp != null)
					{
						if(((HTE_Frame)cell.pObj)._Hyperlink != null && pTmp._Hyperlink != null)
							pTmp._Hyperlink = ((HTE_Frame)cell.pObj)._Hyperlink._UndoObject();
						if(((HTE_Frame)cell.pObj).m_braille != null && pTmp.m_braille != null)
							pTmp.m_braille = ((HTE_Frame)cell.pObj).m_braille._UndoObject();
						if(((HTE_Frame)cell.pObj)._Value._SQLType == 100){
							pTmp._Value = ((HTE_Frame)cell.pObj)._Value.clone();
							((HTE_Frame)cell.pObj)._Value.Reset();
						}
						if(((HTE_Frame)cell.pObj)._Value._exec != null)
						{
							pTmp._Value._exec = null;
							pTmp._Value._exec = ((HTE_Frame)cell.pObj)._Value._exec.clone();
							(((HTE_Frame)cell.pObj)._Value._exec) = null;
						}
					}
				}
			}
			return true;
		}
		return false;
	}

	public void Tbl_AllSumFieldReset() throws IOException, CloneNotSupportedException{
		int i;

		for (i = 0; i < curSumTable; i+= STEPSUMTABLE)
			Tbl_SumFieldResetCT(i, 0);
		for (i = 0; i < curSumTable2; i += STEPSUMTABLE2)
			Tbl_SumFieldResetCT(i, 1);
		Tbl_SumFieldResetCT(0, 2);
	}

	public void CopyFirstHeaderValue() throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		TblLine vline, hline;
		for (vline = this.vheader; vline != null; vline = vline.fw) {
			if ((vline.F_HBLine & 1) > 0)
				break;
		}

		for (hline = this.hheader; hline != null; hline = hline.fw) {
			if ((hline.F_HBLine & 1) > 0)
				break;
		}
		RECT R = new RECT();
		RECT interR = new RECT();
		int top, left, right, bottom;
		boolean mergeflag2 = false;
		TblCell startcell = null;
		left = _ObjRect.left;
		top = _ObjRect.top;
		if (this.SelHBLine == 0) {
			if (hline != null)
				top = hline._Start.y;
			else
				top = _ObjRect.top;
			if (vline != null)
				right = vline._Start.x;
			else
				right = _ObjRect.right;
			bottom = _ObjRect.bottom;
		} else {
			if (vline != null)
				left = vline._Start.x;
			else
				left = _ObjRect.left;
			right = _ObjRect.right;
			if (hline != null)
				bottom = hline._Start.y;
			else
				bottom = _ObjRect.bottom;
		}
		R.top = top;
		R.left = left;
		R.bottom = bottom;
		R.right = right;

		POINT pDist = new POINT();
		TblCell cell = this.cheader;
		for (TblCell cell2 = BodyTable[0].cheader; cell2 != null; cell2 = cell2.fw) {
			if (cell == null)
				cell = this.cheader;
			if (dc._IntersectRect(interR, cell2.pObj._ObjRect, R) > 0
					&& (cell2.pObj.lpVariable != null || cell2.pObj.lpSummarize != null)) {
				for (; cell != null; cell = cell.fw) {
					if (cell.F_HBCell == 2)
						continue;
					if (dc._IntersectRect(interR, cell.pObj._ObjRect, R) > 0
							&& ((cell2.pObj.lpVariable != null && cell.pObj.lpVariable != null && cell.pObj.lpVariable.equalsIgnoreCase(cell2.pObj.lpVariable)) || (cell2.pObj.lpSummarize != null && cell.pObj.lpSummarize != null && cell.pObj.lpSummarize
									.equalsIgnoreCase(cell2.pObj.lpSummarize)))) {
						KFrame pUndoObj = (KFrame) cell2.pObj._UndoObject();
						if (cell.pObj._Name == 20 || cell.pObj._Name == 21 || cell.pObj._Name == 31)
							((HTE_Frame)cell.pObj)._AFHead = null;
						pDist.x = cell.pObj._ObjRect.left - pUndoObj._ObjRect.left;
						pDist.y = cell.pObj._ObjRect.top - pUndoObj._ObjRect.top;
						if (pDist.x != 0 || pDist.y != 0) {
							pUndoObj._MovePosition(pDist);
						}
						cell.pObj = pUndoObj;
						if (cell.pObj._Name == 20 || cell.pObj._Name == 21 || cell.pObj._Name == 31) {
							HTE_Frame pTmp;
							pTmp = (HTE_Frame)cell.pObj;
							if(((HTE_Frame)cell2.pObj)._Value._exec != null)
								pTmp._ExecCommand(((HTE_Frame)cell2.pObj)._Value._exec);
							if (!mergeflag2 && cell.bMergeFlag >= 3) {
								mergeflag2 = true;
								startcell = cell;
							}
							cell = cell.fw;
							break;
						}
					}
				}
			}
			if (mergeflag2)
				_NeighborCellMergeInRow(startcell, false);
		}
	}

	public int FindSumCellHeaderField(TMessage Msg, int inx) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		Table STable = BodyTable[0];
		RECT R = GetHederRect(STable);
		Table STable2 = SumTable[inx];
		for (TblCell cell = STable2.cheader; cell != null; cell = cell.fw) {
			boolean InRect;
			if (STable2.SelHBLine == 1) {
				InRect = (cell.pObj != null && cell.pObj._ObjRect.left >= R.left && cell.pObj._ObjRect.right <= R.right);
			} else {
				InRect = (cell.pObj != null && cell.pObj._ObjRect.top >= R.top && cell.pObj._ObjRect.bottom <= R.bottom);
			}
			if (InRect) {
				if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28 && cell.pObj._Name != 29
						&& cell.pObj._Name != 45 && cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47) {
					HTE_Frame pTmp;
					pTmp = (HTE_Frame)cell.pObj;
					if (pTmp.numCondStr > 0) {
						pTmp._RWGetValue(false);
						if (cell.bRepeatFlag > 0)
							_ProcessRepeatFlag(cell, pTmp, Msg);
						else if (pTmp._Value._SQLType != 0)
						    pTmp._RWChangeData_Ex(Msg, false);
					} else if (pTmp.lpSummarize != null) {
						pTmp._RWGetValue(false);
						if (cell.bRepeatFlag > 0)
							_ProcessRepeatFlag(cell, pTmp, Msg);
						else if (pTmp._Value._SQLType != 0)
						    pTmp._RWChangeData_Ex(Msg, false);
					}
				}
			}
		}
		return 1;
	}


    public int FindSumCellOneMatchCTField2(TMessage Msg, int inx)
            throws CloneNotSupportedException, IOException,
            IllegalAccessException, NoSuchFieldException,
            InstantiationException, Exception {
        int find;
        RECT srect;
        String FindString, SrcStr;    // search string
        StringBuilder FindStr;
        int nSize;
        TMessage MsgStr;
        POINT pt;
        RECT findRect;
        TblCell cell;
        RECT R;
        RECT interR;
        int i, j;
        String mSTInxArray;
        String mSTInxStr;
        Table STable = BodyTable2[0];
        POINT cpt;
        int check;
        boolean chkprv;

        MsgStr = new TMessage();

        if (CTCheckField2 == null)
            return 0;

        Tbl_SumFieldSetDataCT(Msg, 1, 3, (byte) 1);

        find = 0;

        interR = new RECT();

        R = GetHederRect(STable);
        findRect = new RECT();
        FindStr = new StringBuilder();
        for (cell = STable.cheader; cell != null; cell = cell.fw) {
            if (dc._IntersectRect(interR, cell.pObj._ObjRect, R) > 0) {
                if ((cell.pObj.lpSummarize != null) || (cell.pObj.lpVariable != null)) {
                    cell.pObj._ExeMsg(1106, MsgStr);
                    String pData = MsgStr.SLParam;
                    if ((pData.length() == 0) && (cell.bRepeatFlag > 0) && (cell._RepValue._repValue != null)) {
                        FindStr.append(cell._RepValue._repValue);
                    } else {
                        FindStr.append(pData);
                    }
                    if (cell.pObj.lpVariable != null) {
                        FindStr.append("{");
                        FindStr.append(cell.pObj.lpVariable);
                        FindStr.append("}");
                    }

                }
            }
        }
        nSize = reportInfo.body2ValList.GetSize();
        FindString = FindStr.toString();
        pt = new POINT();
        for (i = 0; i < nSize; i++) {
            SrcStr = reportInfo.body2ValList.GetStringAt(i);
            if ((reportInfo.isSumDataMatchCase && FindString.equals(SrcStr))
                    || (!reportInfo.isSumDataMatchCase && FindString.equalsIgnoreCase(SrcStr))) {
                find = 1;
                pt = reportInfo.body2PosList.GetPointAt(i);
                if (SelHBLine == 0) {
                    findRect.left = pt.x;
                    findRect.right = pt.y;
                } else {
                    findRect.top = pt.x;
                    findRect.bottom = pt.y;
                }
                break;
            }
        }

        cpt = new POINT();
        check = -1;
        chkprv = false;

        if (find > 0) {
            nSize = reportInfo.sum2PosList.GetSize();
            mSTInxArray = "";
            for (i = 0; i < nSize; i++) {
                srect = reportInfo.sum2PosList.GetRectAt(i);

                if (SumTable2[srect.top]._PrevInsert == 0) {
                    mSTInxStr = "[" + srect.top + "]";
                    if ((srect.left >= pt.y) && (!mSTInxArray.contains(mSTInxStr))
                            && (srect.top != check)) {
                        mSTInxArray += mSTInxStr;
                        check = srect.top;
                        cpt.x = srect.left;
                        cpt.y = srect.right;
                        Tbl_SumFieldSetDataPTCT(Msg, cpt, (byte) 0, inx);
                    }
                } else {
                    chkprv = true;
                }
            }
            mSTInxArray = "";
            for (i = nSize - 1; chkprv && (i >= 0); i--) {
                srect = reportInfo.sum2PosList.GetRectAt(i);
                if (SumTable2[srect.top]._PrevInsert > 0) {
                    mSTInxStr = "[" + srect.top + "]";
                    if ((srect.right <= pt.x) && (!mSTInxArray.contains(mSTInxStr))
                            && (srect.top != check)) {
                        mSTInxArray += mSTInxStr;
                        check = srect.top;
                        cpt.x = srect.left;
                        cpt.y = srect.right;
                        Tbl_SumFieldSetDataPTCT(Msg, cpt, (byte) 0, inx);
                    }
                }
            }
        }

        if (find > 0) {

            Table STable2 = SumTable[inx];

            for (cell = STable2.cheader; cell != null; cell = cell.fw) {
                if ((cell.F_HBCell == 5)
                        || ((STable2.SelHBLine == 1) ?
                        (cell.pObj != null && (cell.pObj._ObjRect.left >= findRect.left) && (cell.pObj._ObjRect.right <= findRect.right)) :
                        (cell.pObj != null && (cell.pObj._ObjRect.top >= findRect.top) && (cell.pObj._ObjRect.bottom <= findRect.bottom)))) {
                    if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28 && cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47) {

                        HTE_Frame pTmp = (HTE_Frame) cell.pObj;
                        if (pTmp.numCondStr > 0) {
                            if (cell.pObj.lpSumVariable != null) {
                                if (reportInfo.getCrossTabInfo().cTAggregate == 1) {
                                    reportInfo.getCrossTabInfo().cTAggregate = 2;
                                }
                            }
                            pTmp._RWGetValue(false);
                            if (cell.bRepeatFlag > 0) {
                                _ProcessRepeatFlag(cell, pTmp, Msg);
                            } else {
                                if (pTmp._Value._SQLType != 0) {
                                    pTmp._RWChangeData_Ex(Msg, false);
                                }
                            }
                        } else {
                            if (pTmp.lpSummarize != null) {
                                if (cell.pObj.lpSumVariable != null) {
                                    if (reportInfo.getCrossTabInfo().cTAggregate == 1) {
                                        reportInfo.getCrossTabInfo().cTAggregate = 2;
                                    }
                                }
                                pTmp._RWGetValue(false);
                                if (cell.bRepeatFlag > 0) {
                                    _ProcessRepeatFlag(cell, pTmp, Msg);
                                } else {
                                    if (pTmp._Value._SQLType != 0) {
                                        pTmp._RWChangeData_Ex(Msg, false);
                                    }
                                }

                            }
                        }
                    }
                }
            }
            for (j = inx + 2; j < inx + 5; j++) {
                STable2 = SumTable[j];
                if (STable2 == null) {
                    return (0);
                }

                for (cell = STable2.cheader; cell != null; cell = cell.fw) {
                    if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28 && cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47) {

                        HTE_Frame pTmp = (HTE_Frame) cell.pObj;
                        if (pTmp.numCondStr > 0) {
                            pTmp._RWGetValue(false);
                            if (cell.bRepeatFlag > 0) {
                                _ProcessRepeatFlag(cell, pTmp, Msg);
                            } else {
                                if (pTmp._Value._SQLType != 0) {
                                    pTmp._RWChangeData_Ex(Msg, false);
                                }
                            }
                        } else {
                            if (pTmp.lpSummarize != null) {
                                pTmp._RWGetValue(false);
                                if (cell.bRepeatFlag > 0) {
                                    _ProcessRepeatFlag(cell, pTmp, Msg);
                                } else {
                                    if (pTmp._Value._SQLType != 0) {
                                        pTmp._RWChangeData_Ex(Msg, false);
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }

        return (0);
    }

    public int Tbl_SetDataSumFieldFromTo(int From, int To, int inx)
            throws CloneNotSupportedException, IOException,
            IllegalAccessException, NoSuchFieldException,
            InstantiationException, Exception {
        int i;
        TMessage Msg;
        int oldDisplayRecNo;

        Msg = new TMessage();

        if (documentInfo.bUseSubPage) {
            if (From < 0)
                From = documentInfo._SubStartRecNo[documentInfo._CurPage];
            if (To < 0)
                To = documentInfo._SubDisplayRecNo;
            Msg.OWParam = documentInfo.SubRWCol;
            //for SubRecord
            Msg.LPHi = 2;
            Msg.LPLo = (documentInfo._bCover + documentInfo._SubPageNo);
            oldDisplayRecNo = documentInfo._SubDisplayRecNo;
            for (i = From; i < To; i++) {
                Msg.OLParam = documentInfo.SubRecordList.getDataRow(i);
                documentInfo._SubDisplayRecNo = i;
                if ((documentInfo.curSubRecord <= 1)
                        || (documentInfo._SubDisplayRecNo < 1)
                        || (documentInfo._SubStartRecNo[documentInfo._CurPage] == documentInfo._SubDisplayRecNo))
                    FindSumCellHeaderField(Msg, inx);
                else {
                    if (Tbl_CTCheckField(Msg)) {
                        FindSumCellHeaderField(Msg, inx);
                    }
                }
                // Process for All Aggregate
                FindSumCellOneMatchCTField2(Msg, inx);
            }
            // restore
            documentInfo._SubDisplayRecNo = oldDisplayRecNo;

        } else {
            if (From < 0)
                From = documentInfo._StartRecNo[documentInfo._CurPage];
            if (To < 0)
                To = documentInfo._DisplayRecNo;
            Msg.OWParam = documentInfo.RWCol;
            //for Record
            Msg.LPHi = 1;
            Msg.LPLo = 0;
            oldDisplayRecNo = documentInfo._DisplayRecNo;
            reportInfo.getCrossTabInfo().cTAggregate = 1;  // STATE

            for (i = From; i < To; i++) {
                Msg.OLParam = documentInfo.RecordList.getDataRow(i);
                documentInfo._DisplayRecNo = i;
                if ((documentInfo.curRecord <= 1)
                        || (documentInfo._DisplayRecNo < 1)
                        || (documentInfo._StartRecNo[documentInfo._CurPage] == documentInfo._DisplayRecNo))
                    FindSumCellHeaderField(Msg, inx);
                else {
                    if (Tbl_CTCheckField(Msg)) {
                        FindSumCellHeaderField(Msg, inx);
                    }
                }
                // Process for All Aggregate
                FindSumCellOneMatchCTField2(Msg, inx);
            }
            // All Aggregate Summary Field Set
            if (reportInfo.getCrossTabInfo().cTAggregate == 2) {
                _SumFieldSetDataCTForAggregate(Msg, inx);
            }
            reportInfo.getCrossTabInfo().cTAggregate = 0;   // RESET
            // restore
            documentInfo._DisplayRecNo = oldDisplayRecNo;
        }
        return (1);
    }

    public int Tbl_SetDataPartSumFieldFromTo2(int inx)
            throws CloneNotSupportedException, IOException,
            IllegalAccessException, NoSuchFieldException,
            InstantiationException, Exception {
        int j;
        TMessage Msg;
        int oldDisplayRecNo;
        POINT pt;
        POINT pt2;

        Msg = new TMessage();

        // Data SUM FROM Setting.
        pt = reportInfo.setSumInxList.GetPointAt(SumTable[inx].SFInx);

        if (documentInfo.bUseSubPage) {
            if (pt.x < 0) {
                if ((_HeaderFirst > 0) && (reportInfo.getCrossTabInfo().headerFirstSubRecInx > 0)) {
                    pt.x = reportInfo.getCrossTabInfo().headerFirstSubRecInx;
                } else {
                    pt.x = 0;
                }
            }
            if (pt.y < 0)
                pt.y = documentInfo._SubDisplayRecNo;
            Msg.OWParam = documentInfo.SubRWCol;
            //for SubRecord
            Msg.LPHi = 2;
            Msg.LPLo = (documentInfo._bCover + documentInfo._SubPageNo);
            oldDisplayRecNo = documentInfo._SubDisplayRecNo;
            for (j = pt.x; j < pt.y; j++) {
                Msg.OLParam = documentInfo.SubRecordList.getDataRow(j);
                documentInfo._SubDisplayRecNo = j;
                if ((documentInfo.curSubRecord <= 1)
                        || (documentInfo._SubDisplayRecNo < 1)
                        || (documentInfo._SubStartRecNo[documentInfo._CurPage] == documentInfo._SubDisplayRecNo))
                    FindSumCellHeaderField(Msg, inx);
                else {
                    if (Tbl_CTCheckField(Msg)) {
                        FindSumCellHeaderField(Msg, inx);
                    }
                }
                FindSumCellOneMatchCTField2(Msg, inx);
            }

            // restore
            documentInfo._SubDisplayRecNo = oldDisplayRecNo;

        } else {
            if (pt.x < 0) {
                if ((_HeaderFirst > 0) && (reportInfo.getCrossTabInfo().headerFirstRecInx > 0)) {
                    pt.x = reportInfo.getCrossTabInfo().headerFirstRecInx;
                } else {
                    pt.x = 0;
                }
            }
            if (pt.y < 0)
                pt.y = documentInfo._DisplayRecNo;
            Msg.OWParam = documentInfo.RWCol;
            //for Record
            Msg.LPHi = 1;
            Msg.LPLo = 0;
            oldDisplayRecNo = documentInfo._DisplayRecNo;
            reportInfo.getCrossTabInfo().cTAggregate = 1;  // STATE
            for (j = pt.x; j < pt.y; j++) {
                Msg.OLParam = documentInfo.RecordList.getDataRow(j);
                documentInfo._DisplayRecNo = j;
                if ((documentInfo.curRecord <= 1)
                        || (documentInfo._DisplayRecNo < 1)
                        || (documentInfo._StartRecNo[documentInfo._CurPage] == documentInfo._DisplayRecNo))
                    FindSumCellHeaderField(Msg, inx);
                else {
                    if (Tbl_CTCheckField(Msg)) {
                        FindSumCellHeaderField(Msg, inx);
                    }
                }
                FindSumCellOneMatchCTField2(Msg, inx);
            }
            // All Aggregate Summary Field Set  Partial
            if (reportInfo.getCrossTabInfo().cTAggregate == 2) {
                _SumFieldSetDataCTForAggregate(Msg, inx);
            }
            reportInfo.getCrossTabInfo().cTAggregate = 0;   // RESET
            // restore
            documentInfo._DisplayRecNo = oldDisplayRecNo;
        }
        pt2 = reportInfo.setSumInxList.GetPointAt(SumTable[inx].SFInx);
        if (pt2.x < 0) {
            pt2.x = pt.x;
            reportInfo.setSumInxList.SetAt(SumTable[inx].SFInx,
                    pt2);
        }
        return (1);
    }

    public void Tbl_DeleteRowBodyAndSumField(int flag, byte bPrevSum)
            throws CloneNotSupportedException, IOException,
            IllegalAccessException, NoSuchFieldException,
            InstantiationException, Exception {

        int i, everyx;
        HTE_Frame pTmp;
        TblCell cell;
        int xpos;
        TblLine hline;
        TMessage tMsg;
        int ret;
        boolean bOK;
        TblLine vline;

        tMsg = new TMessage();

        hline = Tbl_DeleteBodyTable(0, null, bPrevSum > 0);
        //restore Aggregate Len Info for All Aggregate Field
        if (hline != null) {
            for (cell = BodyTable2[0].cheader; cell != null; cell = cell.fw) {
                if (cell.pObj._ObjRect.top >= hline._ObjRect.top) {
                    // is Field?
                    if (cell.pObj._Name != 23 && cell.pObj._Name != 28 && cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47) {
                        pTmp = (HTE_Frame) cell.pObj;
                        // for Conditional Aggregate
                        if (pTmp.numCondStr > 0 && pTmp.lpAFCondList != null) {
                            pTmp.lpAFCondList = null;
                        } else {
                            if (((cell.F_HBCell == 1) && (cell.pObj.lpSummarize != null))
                                    || ((cell.F_HBCell == 4) && (cell.pObj.lpSummarize != null))) {
                                if (pTmp._AFHead != null) {
                                    pTmp._AFHead = null;
                                }
                            }
                        }
                    }
                } else { // BodyTable
                    if (cell.pObj._ObjRect.bottom != cell.lower._ObjRect.top) {
                        cell.pObj._ObjRect.bottom = cell.lower._ObjRect.top;
                    }
                }
            }
            // delete row body
            BodyTable2[0].Tbl_DeleteBodyTable(0, hline, false);
        }

        // Delete row Sum.
        if (hline != null) {
            for (i = 0; i < curSumTable2; i += STEPSUMTABLE2) {
                SumTable2[i].Tbl_DeleteBodyTable(0, hline, false);
            }
        }

        everyx = 0;
        if (flag > 0) {
            for (i = 0; i < curSumTable2; i += STEPSUMTABLE2) {
                ret = Tbl_WhichSumFieldCT((i + 1), true); // for width
                if (_HeaderFirst > 0 && SumTable2[i]._PrevInsert == 1) {
                    ret = 0;
                } else {
                    if (ret == 1 && SumTable2[i]._PrevInsert == 1) {
                        ret = 0;  // for all aggregate
                    }
                }

                if (ret == 1) {
                    everyx += (SumTable2[i]._ObjRect.right - SumTable2[i]._ObjRect.left);
                }
            }
            if (tblFillBlankLine > 0) {
                everyx += (reportInfo.getCrossTabInfo().fillBlankLineCnt * (BodyTable2[0]._ObjRect.right - BodyTable2[0]._ObjRect.left));
            }
            if (everyx > 0) {
                bOK = true;
                xpos = _ObjRect.right - everyx;
                iMarkedChild = 0;
                for (vline = vheader; vline != null; vline = vline.fw) {
                    if (vline._ObjRect.left == xpos) {
                        bOK = vline._ObjRect.bottom - vline._ObjRect.top == _ObjRect.bottom - _ObjRect.top;
                        break;
                    }
                }
                if (!bOK && vline != null && vline._ObjRect.top > _ObjRect.top) {
                    vline._ObjRect.top = _ObjRect.top;
                    vline._Start.y = _ObjRect.top;
                    Tbl_DivideCells(vline, false);
                }
                for (cell = cheader; cell != null; cell = cell.fw) {
                    if (cell.pObj._ObjRect.left >= (xpos)) {
                        cell.pObj._MarkFlag = 1;//delete
                        iMarkedChild++;
                    }
                }
                if (iMarkedChild > 0) {
                    tMsg.LParam = 1;
                    tMsg.WParam = 0;
                    Tbl_DeleteColumn(tMsg);
                    iMarkedChild = 0;
                }

                /* delete row Sum Field */
                for (i = 0; i < curSumTable; i = i + STEPSUMTABLE) {
                    SumTable[i].iMarkedChild = 0;
                    for (cell = SumTable[i].cheader; cell != null; cell = cell.fw) {
                        if (cell.pObj._ObjRect.left >= (xpos)) {
                            cell.pObj._MarkFlag = 1;//delete
                            SumTable[i].iMarkedChild = SumTable[i].iMarkedChild + 1;
                        }
                    }
                    if (SumTable[i].iMarkedChild > 0) {
                        tMsg.LParam = 1;
                        tMsg.WParam = 0;
                        SumTable[i].Tbl_DeleteColumn(tMsg);
                        SumTable[i].iMarkedChild = 0;
                    }
                }

				/*	delete row Body*/
                BodyTable[0].iMarkedChild = 0;
                for (cell = BodyTable[0].cheader; cell != null; cell = cell.fw) {
                    if (cell.pObj._ObjRect.left >= (xpos)) {
                        cell.pObj._MarkFlag = 1;//delete
                        BodyTable[0].iMarkedChild = BodyTable[0].iMarkedChild + 1;
                    }
                }
                if (BodyTable[0].iMarkedChild > 0) {
                    tMsg.LParam = 1;
                    tMsg.WParam = 0;
                    BodyTable[0].Tbl_DeleteColumn(tMsg);
                    BodyTable[0].iMarkedChild = 0;
                }
            }
        }
    }

    public void Tbl_DeleteColumnBodyAndSumField(int flag, byte bPrevSum)
            throws CloneNotSupportedException, IOException,
            IllegalAccessException, NoSuchFieldException,
            InstantiationException, Exception {
        int i, everyy;
        HTE_Frame pTmp;
        TblCell cell;
        int ypos;
        int ret;
        boolean bOK;
        TblLine hline;
        TblLine vline;
        TMessage tMsg;
        tMsg = new TMessage();

        vline = Tbl_DeleteBodyTable(1, null, bPrevSum > 0);
        //restore Aggregate Len Info for All Aggregate Field
        if (vline != null) {
            for (cell = BodyTable2[0].cheader; cell != null; cell = cell.fw) {
                if (cell.pObj._ObjRect.left >= vline._ObjRect.left) {	// is Field?
                    if (cell.pObj._Name != 23 && cell.pObj._Name != 28 && cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47) {
                        pTmp = (HTE_Frame) cell.pObj;
                        // for Conditional Aggregate
                        if (pTmp.numCondStr > 0 && pTmp.lpAFCondList != null) {
                            pTmp.lpAFCondList = null;
                        } else {
                            if (((cell.F_HBCell == 1) && (cell.pObj.lpSummarize != null))
                                    || ((cell.F_HBCell == 4) && (cell.pObj.lpSummarize != null)))
                                if (pTmp._AFHead != null) {
                                    pTmp._AFHead = null;
                                }
                        }
                    }
                }
            }
            // delete column body
            BodyTable2[0].Tbl_DeleteBodyTable(1, vline, false);
        }

        // Delete column Sum.
        if (vline != null) {
            for (i = 0; i < curSumTable2; i += STEPSUMTABLE2) {
                SumTable2[i].Tbl_DeleteBodyTable(1, vline, false);
            }
        }

        everyy = 0;
        if (flag > 0) {
            for (i = 0; i < curSumTable2; i += STEPSUMTABLE2) {
                ret = Tbl_WhichSumFieldCT((i + 1), true); // for height
                if (_HeaderFirst > 0 && SumTable2[i]._PrevInsert == 1) {
                    ret = 0;
                } else {
                    if (ret == 1 && SumTable2[i]._PrevInsert == 1) {
                        ret = 0;  // for all aggregate
                    }
                }
                if (ret == 1) {
                    everyy += (SumTable2[i]._ObjRect.bottom - SumTable2[i]._ObjRect.top);
                }
            }
            if (tblFillBlankLine > 0) {
                everyy += (reportInfo.getCrossTabInfo().fillBlankLineCnt * (BodyTable2[0]._ObjRect.bottom - BodyTable2[0]._ObjRect.top));
            }
            if (everyy > 0) {
                bOK = true;
                ypos = _ObjRect.bottom - everyy;
                iMarkedChild = 0;
                for (hline = hheader; hline != null; hline = hline.fw) {
                    if (hline._ObjRect.top == ypos) {
                        bOK = hline._ObjRect.right - hline._ObjRect.left == _ObjRect.right - _ObjRect.left;
                        break;
                    }
                }
                if (!bOK && hline != null && hline._ObjRect.left > _ObjRect.left) {
                    hline._ObjRect.left = _ObjRect.left;
                    hline._Start.x = _ObjRect.left;
                    Tbl_DivideCells(hline, false);
                }
                for (cell = cheader; cell != null; cell = cell.fw) {
                    if (cell.pObj._ObjRect.top >= (ypos)) {
                        cell.pObj._MarkFlag = 1;//delete
                        iMarkedChild++;
                    }
                }
                if (iMarkedChild > 0) {
                    tMsg.LParam = 1;
                    tMsg.WParam = 0;
                    Tbl_DeleteRow(tMsg);
                    iMarkedChild = 0;
                }

                /* delete row Sum Field */
                for (i = 0; i < curSumTable; i = i + STEPSUMTABLE) {
                    SumTable[i].iMarkedChild = 0;
                    for (cell = SumTable[i].cheader; cell != null; cell = cell.fw) {
                        if (cell.pObj._ObjRect.top >= (ypos)) {
                            cell.pObj._MarkFlag = 1;//delete
                            SumTable[i].iMarkedChild = SumTable[i].iMarkedChild + 1;
                        }
                    }
                    if (SumTable[i].iMarkedChild > 0) {
                        tMsg.LParam = 1;
                        tMsg.WParam = 0;
                        SumTable[i].Tbl_DeleteRow(tMsg);
                        SumTable[i].iMarkedChild = 0;
                    }
                }

				/*	delete row Body*/
                BodyTable[0].iMarkedChild = 0;
                for (cell = BodyTable[0].cheader; (SumTable[0] != null) && (cell != null); cell = cell.fw) {
                    if (cell.pObj._ObjRect.top >= (ypos)) {
                        cell.pObj._MarkFlag = 1;//delete
                        BodyTable[0].iMarkedChild = BodyTable[0].iMarkedChild + 1;
                    }
                }
                if (BodyTable[0].iMarkedChild > 0) {
                    tMsg.LParam = 1;
                    tMsg.WParam = 0;
                    BodyTable[0].Tbl_DeleteRow(tMsg);
                    BodyTable[0].iMarkedChild = 0;
                }
            }
        }
    }
}
