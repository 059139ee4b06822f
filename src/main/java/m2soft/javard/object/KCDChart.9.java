package m2soft.javard.object;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import m2soft.javard.chart.MARKMINMAXDATA;
import m2soft.javard.chart.SERIESMARK;
import m2soft.javard.chart.SERIESMARKATTR2;
import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.ppt.api.PptApiImage;
import m2soft.javard.util.CustomArrayList;

public class KCDChart extends KFrame {

	m2soft.javard.chart.KCDChart mChart;

	public byte[] m_CDChartbuf = null;

	int SelectedNum;


	public CustomArrayList<String[]> m_pDataSetNameArry;
	public CustomArrayList<String[]> m_pMarkArry;
	public int m_nMarkArry;
	public SERIESMARKATTR2[] pSMarkAttr;

	public MARKMINMAXDATA m_pMarkData;

	String[] markdata;

	SERIESMARK[] pSMark;

	public BufferedImage bufferedImage;

	public Image m_imgChart = null;

	public int m_nWrittenBytes;

	/**
	 * Builds one label array per series from the collected mark data and hands the result to the
	 * chart; a series with no arrayMark gets no entry.
	 */
	public void _ExeMsg_Crosstab_SetMarkArray(boolean bSkipDataLabelUse) {
		int i, m, arraySize, nColIndex;
		int dataIndex[];
		String strData;

		m_nMarkArry = SelectedNum;
		m_pMarkArry = new CustomArrayList<String[]>();

		for (i = 0; i < SelectedNum; i++) {
			if (pSMarkAttr[i].arrayMark == null)
				continue;
			arraySize = pSMarkAttr[i].arrayMark.size();

			// A null pSMark is handled as mode 0, and mode 0 copies the labels only when
			// bSkipDataLabelUse is set.
			if (pSMark == null || pSMark[i]._showmode == 0) {
				if (bSkipDataLabelUse) {
					markdata = new String[arraySize];
					for (m = 0; m < arraySize; m++) {
						strData = pSMarkAttr[i].arrayMark.get(m);
						if (strData != null && strData.length() > 0) {
							SetMarkDataToUTF8(markdata, strData, m);
						}
					}
					m_pMarkArry.add(i, markdata);
				}

			} else if (pSMark[i]._showmode == 1
					&& pSMark[i]._showvalue != 0) {
				markdata = new String[arraySize];

				// _showvalue bits: 8 = first, 4 = last, 2 = minimum, 1 = maximum
				if ((pSMark[i]._showvalue & 8) != 0) {
					// The cast truncates toward zero, so 12.7 is shown as "12" and -3.9 as "-3".
					strData = "" + ((int) pSMarkAttr[i].MarkData.dStartData);
					SetMarkDataToUTF8(markdata, strData,
							pSMarkAttr[i].MarkData.nStartIndex);
				}
				// The end label is written only if the slot is still empty, so when the first and
				// last values share an index the start label is kept.
				if ((pSMark[i]._showvalue & 4) != 0
						&& markdata[pSMarkAttr[i].MarkData.nEndIndex] == null) {
					strData = "" + (int) pSMarkAttr[i].MarkData.dEndData;
					SetMarkDataToUTF8(markdata, strData,
							pSMarkAttr[i].MarkData.nEndIndex);
				}

				if ((pSMark[i]._showvalue & 2) != 0) {
					strData = "" + (int) pSMarkAttr[i].MarkData.dMinData;
					if (strData != null && strData.length() > 0) {
						int size = pSMarkAttr[i].MarkData.m_listMinColIndex
								.size();
						for (m = 0; m < size; m++) {

							dataIndex = pSMarkAttr[i].MarkData.m_listMinColIndex
									.get(m);
							nColIndex = dataIndex[0];

							// Minimum labels are written without a null check, so they overwrite a
							// start or end label at the same index, while maximum labels below
							// only fill empty slots.
							SetMarkDataToUTF8(markdata, strData, nColIndex);
						}
					}

				}
				if ((pSMark[i]._showvalue & 1) != 0) {
					strData = "" + (int) pSMarkAttr[i].MarkData.dMaxData;
					if (strData != null && strData.length() > 0) {
						int size = pSMarkAttr[i].MarkData.m_listMaxColIndex
								.size();
						for (m = 0; m < size; m++) {
							dataIndex = pSMarkAttr[i].MarkData.m_listMaxColIndex
									.get(m);
							nColIndex = dataIndex[0];

							// The maximum label yields to any start, end or minimum label already
							// in that slot.
							if (markdata[nColIndex] == null) {
								SetMarkDataToUTF8(markdata, strData,
										nColIndex);
							}
						}
					}
				}
				m_pMarkArry.add(i, markdata);
			} else if (pSMark[i]._showmode == 2) {

				markdata = new String[arraySize];
				for (m = 0; m < arraySize; m++) {
					strData = pSMarkAttr[i].arrayMark.get(m);

					if (strData != null && strData.length() > 0
							&& m_pDataSetNameArry != null
							&& m_pDataSetNameArry.size() > 0) {
						// Mode 2 puts the series' data set name in every slot that has non-empty
						// data.
						if (m_pDataSetNameArry.get(i)[0] != null) {
							markdata[m] = m_pDataSetNameArry.get(i)[0];
						}
					}
				}
				m_pMarkArry.add(i, markdata);

			} else if (pSMark[i]._showmode == 3) {
				if (pSMark[i]._MarkField != null) {
					markdata = new String[arraySize];

					for (m = 0; m < arraySize; m++) {
						strData = pSMarkAttr[i].arrayMark.get(m);
						if (strData != null && strData.length() > 0) {
							SetMarkDataToUTF8(markdata, strData, m);
						}
					}
					m_pMarkArry.add(i, markdata);
				}
			}

		}

		mChart.m_nMarkArry = m_nMarkArry;
		mChart.m_pMarkArry = m_pMarkArry;
	}

	/**
	 * RowInx is 1-based; its label is stored at RowInx - 1.
	 */
	public void _ExeMsg_Crosstab_SetOptionMarkAttrData(int ColInx, int RowInx, int recinx, int count,  TMessage Msg,
			RWArrayString Xaxis, boolean bSkipDataLabel, double val)
			throws Exception {
		// A new array on each call, because the min and max lists keep this array itself; one
		// shared array would make every stored index the same.
		int[] dataIndex = new int[1];
		int n;

		pSMarkAttr[ColInx].showmode = pSMark[ColInx]._showmode;
		pSMarkAttr[ColInx].showvalue = pSMark[ColInx]._showvalue;
		if (pSMarkAttr[ColInx].arrayMark == null) {
			// Filled with one null per X-axis entry so set() can address any row.
			pSMarkAttr[ColInx].arrayMark = new CustomArrayList<String>();

			for (n = 0; n < Xaxis.nbContent; n++) {
				pSMarkAttr[ColInx].arrayMark.add(null);
			}
		}
		if (pSMarkAttr[ColInx].MarkData == null)
			pSMarkAttr[ColInx].MarkData = new MARKMINMAXDATA();

		if (!bSkipDataLabel && pSMarkAttr[ColInx].showmode == 3
				&& pSMark[ColInx]._MarkField != null) {

			String pMarkStr = _MatchString(Msg, pSMark[ColInx]._MarkField,
					recinx, null);
			pSMarkAttr[ColInx].arrayMark.set(RowInx - 1, pMarkStr);

		} else if (!bSkipDataLabel && pSMark[ColInx]._showmode == 2) {

			{
				if (m_pDataSetNameArry != null
						&& m_pDataSetNameArry.size() > 0) {
					if (m_pDataSetNameArry.get(ColInx)[0] != null) {
						pSMarkAttr[ColInx].arrayMark.set(RowInx - 1,
								m_pDataSetNameArry.get(ColInx)[0]);
					}
				}
			}

		} else if (val != 1.7E308
				&& pSMark[ColInx]._showmode == 1
				&& pSMark[ColInx]._showvalue != 0) {

			dataIndex[0] = RowInx - 1;
			if ((pSMark[ColInx]._showvalue & 4) != 0) {
				pSMarkAttr[ColInx].MarkData.dEndData = val;
				pSMarkAttr[ColInx].MarkData.nEndIndex = ColInx;
			}
			// A negative nStartIndex means no start value is set yet, so only the first qualifying
			// value is kept.
			if (pSMarkAttr[ColInx].MarkData.nStartIndex < 0
					&& (pSMark[ColInx]._showvalue & 8) != 0) {
				pSMarkAttr[ColInx].MarkData.dStartData = val;
				pSMarkAttr[ColInx].MarkData.nStartIndex = ColInx;
			}

			if ((pSMark[ColInx]._showvalue & 2) != 0) {
				if (pSMarkAttr[ColInx].MarkData.m_listMinColIndex.isEmpty()) {
					if (!bSkipDataLabel) {

						pSMarkAttr[ColInx].MarkData.m_listMinColIndex
								.add(dataIndex);
					}
					pSMarkAttr[ColInx].MarkData.dMinData = val;

				} else {
					// A smaller value replaces the minimum and its index list; an equal value adds
					// another index, so ties all get a label.
					if (pSMarkAttr[ColInx].MarkData.dMinData > val) {
						pSMarkAttr[ColInx].MarkData.m_listMinColIndex.clear();
						pSMarkAttr[ColInx].MarkData.dMinData = val;

						if (!bSkipDataLabel) {
							pSMarkAttr[ColInx].MarkData.m_listMinColIndex
									.add(dataIndex);
						}

					} else if (pSMarkAttr[ColInx].MarkData.dMinData == val) {
						if (!bSkipDataLabel) {
							pSMarkAttr[ColInx].MarkData.m_listMinColIndex
									.add(dataIndex);
						}
					}

				}

			}

			if ((pSMark[ColInx]._showvalue & 1) != 0) {

				if (pSMarkAttr[ColInx].MarkData.m_listMaxColIndex.isEmpty()) {
					if (!bSkipDataLabel) {
						pSMarkAttr[ColInx].MarkData.m_listMaxColIndex
								.add(dataIndex);
					}
					pSMarkAttr[ColInx].MarkData.dMaxData = val;
				} else {
					if (pSMarkAttr[ColInx].MarkData.dMaxData < val) {
						pSMarkAttr[ColInx].MarkData.m_listMaxColIndex.clear();
						pSMarkAttr[ColInx].MarkData.dMaxData = val;

						if (!bSkipDataLabel) {
							pSMarkAttr[ColInx].MarkData.m_listMaxColIndex
									.add(dataIndex);
						}

					} else if (pSMarkAttr[ColInx].MarkData.dMaxData == val) {
						if (!bSkipDataLabel) {
							pSMarkAttr[ColInx].MarkData.m_listMaxColIndex
									.add(dataIndex);
						}
					}

				}
			}

		}
	}

	public void _ExeMsg_SetMarkData(int RowInx, int recinx, int count,  TMessage Msg,
			boolean bSkipDataLabel, double val, String[] markdata)
			throws Exception {
		// Fresh array per call for the same reason: the lists keep it.
		int[] dataIndex = new int[1];

		// count is 1-based, so the mark goes into slot count - 1.
		dataIndex[0] = (count - 1);

		if (!bSkipDataLabel && pSMark[RowInx]._showmode == 2) {
			if (m_pDataSetNameArry != null && m_pDataSetNameArry.size() > 0) {
				if (m_pDataSetNameArry.get(RowInx)[0] != null) {
					markdata[count - 1] = m_pDataSetNameArry.get(RowInx)[0];
				}
			}
		} else if (!bSkipDataLabel && pSMark[RowInx]._showmode == 3) {
			if (pSMark[RowInx]._MarkField != null) {

				String pData = _MatchString(Msg, pSMark[RowInx]._MarkField,
						recinx, null);

				// When the field finds no match the slot stays null.
				if (pData == null)
					return;
				SetMarkDataToUTF8(markdata, pData, count - 1);
			}
		} else if (pSMark[RowInx]._showmode == 1
				&& pSMark[RowInx]._showvalue != 0
				&& val != 1.7E308) {

			if ((pSMark[RowInx]._showvalue & 4) != 0) {
				m_pMarkData.dEndData = val;
				m_pMarkData.nEndIndex = (count - 1);

			}

			if (m_pMarkData.nStartIndex < 0
					&& (pSMark[RowInx]._showvalue & 8) != 0) {
				m_pMarkData.dStartData = val;
				m_pMarkData.nStartIndex = (count - 1);
			}
			if ((pSMark[RowInx]._showvalue & 2) != 0) {

				if (m_pMarkData.m_listMinColIndex.isEmpty()) {
					if (!bSkipDataLabel) {
						m_pMarkData.m_listMinColIndex.add(dataIndex);
					}
					m_pMarkData.dMinData = val;

				} else {
					if (m_pMarkData.dMinData > val) {
						m_pMarkData.m_listMinColIndex.clear();
						m_pMarkData.dMinData = val;

						if (!bSkipDataLabel) {
							m_pMarkData.m_listMinColIndex.add(dataIndex);
						}

					} else if (m_pMarkData.dMinData == val) {

						if (!bSkipDataLabel) {
							m_pMarkData.m_listMinColIndex.add(dataIndex);
						}

					}

				}

			}

			if ((pSMark[RowInx]._showvalue & 1) != 0) {

				if (m_pMarkData.m_listMaxColIndex.isEmpty()) {
					if (!bSkipDataLabel) {
						m_pMarkData.m_listMaxColIndex.add(dataIndex);
					}
					m_pMarkData.dMaxData = val;
				} else {
					if (m_pMarkData.dMaxData < val) {
						m_pMarkData.m_listMaxColIndex.clear();
						m_pMarkData.dMaxData = val;

						if (!bSkipDataLabel) {
							m_pMarkData.m_listMaxColIndex.add(dataIndex);
						}

					} else if (m_pMarkData.dMaxData == val) {

						if (!bSkipDataLabel) {
							m_pMarkData.m_listMaxColIndex.add(dataIndex);
						}
					}

				}
			}

		}

	}

	/**
	 * Reads the totals in m_pMarkData, so it must run after every _ExeMsg_SetMarkData call for the
	 * row.
	 */
	public void _ExeMag_SetOptionMarkData(int nRowInx, String[] markdata) {

		int m, nColIndex;
		String strData;

		if ((pSMark[nRowInx]._showvalue & 8) != 0) {
			strData = String.valueOf((int) m_pMarkData.dStartData);
			SetMarkDataToUTF8(markdata, strData, m_pMarkData.nStartIndex);
		}

		if ((pSMark[nRowInx]._showvalue & 4) != 0
				&& markdata[m_pMarkData.nEndIndex] == null) {
			strData = String.valueOf((int) m_pMarkData.dEndData);
			SetMarkDataToUTF8(markdata, strData, m_pMarkData.nEndIndex);
		}

		if ((pSMark[nRowInx]._showvalue & 2) != 0) {
			strData = String.valueOf((int) m_pMarkData.dMinData);
			if (!strData.isEmpty()) {
				int size = m_pMarkData.m_listMinColIndex.size();
				for (m = 0; m < size; m++) {
					int[] dataIndex = m_pMarkData.m_listMinColIndex.get(m);
					nColIndex = dataIndex[0];
					SetMarkDataToUTF8(markdata, strData, nColIndex);
				}
			}

		}
		if ((pSMark[nRowInx]._showvalue & 1) != 0) {
			strData = String.valueOf((int) m_pMarkData.dMaxData);
			if (!strData.isEmpty()) {
				int size = m_pMarkData.m_listMaxColIndex.size();
				for (m = 0; m < size; m++) {
					int[] dataIndex = m_pMarkData.m_listMaxColIndex.get(m);
					nColIndex = dataIndex[0];
					if (markdata[nColIndex] == null) {
						SetMarkDataToUTF8(markdata, strData, nColIndex);
					}
				}
			}
		}
	}

	@Override
	public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib,
			PoiPptLib.Sheet sheet, byte _GaroSero) {

		// This fills m_CDChartbuf, which the builder below passes as the image data.
		MakeChartImage();

		PptApiBuilder builder = new PptApiBuilder()
				.setPoiPptLib(poiPptLib)
				.setReportInfo(reportInfo)
				.setSheet(sheet)
				.setStartX(pptApiGlobal.GetPptX(_ObjRect.left))
				.setStartY(pptApiGlobal.GetPptY(_ObjRect.top))
				.setEndX(pptApiGlobal.GetPptX(_ObjRect.right))
				.setEndY(pptApiGlobal.GetPptY(_ObjRect.bottom))
				.setImgData(m_CDChartbuf, null).setImgType(10);

		PptApiImage pptApiImage;
		// With Global.isSSRD each call gets its own PptApiImage; otherwise the shared instance is
		// used.
		if (Global.isSSRD)
			pptApiImage = new PptApiImage();
		else
			pptApiImage = PptApiImage.getInstance();
		pptApiImage.buildAndDraw(builder);
	};


	public void loadImageFromChart(boolean needBufferdImage) throws IOException {

		if (m_imgChart == null) {
			return;
		}
		BufferedImage img = null;
		ByteArrayOutputStream bufout = new ByteArrayOutputStream();
		try {

			// m_imgChart must be a RenderedImage, or the cast throws ClassCastException.
			ImageIO.write((RenderedImage) m_imgChart, "png", bufout);

			bufout.flush();
			m_CDChartbuf = bufout.toByteArray();
			// This equals the length of m_CDChartbuf.
			m_nWrittenBytes = bufout.size();
			if (needBufferdImage) {
				img = Global.createBufferedImage(m_CDChartbuf);
				bufferedImage = img;
			}

		} finally {
			// Runs even when the write throws, so the stream is always closed.
			bufout.close();
		}
	}

}
