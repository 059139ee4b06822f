package m2soft.javard.object;
import java.awt.Image;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import m2soft.javard.chart.MARKMINMAXDATA;
import m2soft.javard.chart.cdchart_rt;
import m2soft.javard.model.CDEXTCOLINFO;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SERIESCOLOR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CustomArrayList;

public class KCDChart extends KFrame {
    m2soft.javard.chart.KCDChart mChart;
    CDEXTCOLINFO[] pExtColInfo;
    String[] _DataList;
    int _NumData;
    boolean _AllApply = false;

    int _NumSeriesColor = 0;
    int _NumSeriesScript = 0;
    SERIESCOLOR[] pSeriesColor = null;
    SERIESCOLOR[] pSeriesScript = null;
    int _bNUseLabel;

    CustomArrayList<String[]> m_pLabelArry;
    CustomArrayList<int[]> m_pColorArry;
    public CustomArrayList<String[]> m_pDataSetNameArry;
    CustomArrayList<double[]> m_pDoubleArry;
    CustomArrayList<double[]> m_pExtArry1;
    CustomArrayList<double[]> m_pExtArry2;
    CustomArrayList<double[]> m_pExtArry3;
    CustomArrayList<double[]> m_pExtArry4;
    CustomArrayList<double[]> m_pExtArry5;
    public CustomArrayList<String[]> m_pMarkArry;
    public int m_nMarkArry;
    public MARKMINMAXDATA[] m_pMinMaxData;
    int[] m_pDoubleArryAxis;
    int m_nLabelArry;
    int m_nDoubleArry;
    int m_nMapCount;
    int m_nColorArry;
    boolean m_bColorArry;

    public byte[] m_CDChartbuf = null;

    public int _GetSeriesColor(int ColInx, int recinx, int color) throws Exception {
        int ColorIndex;

        if (pSeriesColor != null) {
            if (_AllApply) {
                if (_NumSeriesColor > 0) {
                    if (pSeriesColor[0].pSumScript != null) {
                        String tmpstr = ParseYoyak(pSeriesColor[0], null, recinx);
                        if (tmpstr != "") {
                            color = _GetRGBValue(tmpstr);
                        }
                    } else {
                        ColorIndex = recinx;
                        if (ColorIndex < pSeriesColor[0].numpColor) {
                            if (pSeriesColor[0].pColor != null) {
                                color = pSeriesColor[0].pColor[ColorIndex];
                            }
                        }
                    }
                }
            } else {
                if (ColInx < _NumSeriesColor) {
                    if (pSeriesColor[ColInx].pSumScript != null) {
                        String tmpstr = ParseYoyak(pSeriesColor[ColInx], null, recinx);
                        if (tmpstr != "") {
                            color = _GetRGBValue(tmpstr);
                        }
                    } else {
                        ColorIndex = recinx;
                        if (ColorIndex < pSeriesColor[ColInx].numpColor) {
                            if (pSeriesColor[ColInx].pColor != null) {
                                color = pSeriesColor[ColInx].pColor[ColorIndex];
                            }
                        }
                    }

                }
            }
        }
        return color;
    }

    public int _GetRGBValue(String strParse) {
        int r, g, b;
        final int color;
        String tmpStr = strParse.substring(strParse.indexOf('(') + 1);
        if (tmpStr != null) {
            r = Global._ttoi(tmpStr);
            tmpStr = tmpStr.substring(tmpStr.indexOf(',') + 1);
            if (tmpStr != null) {
                g = Global._ttoi(tmpStr);
                tmpStr = tmpStr.substring(tmpStr.indexOf(',') + 1);
                if (tmpStr != null) {
                    b = Global._ttoi(tmpStr);
                    color = RGB(r, g, b);
                    return color;
                }
            }
        } else {
            return (int) Global._ttoi(strParse);
        }
        return 0;
    }

    public double doubleMAX(double a, double b) {
        if (b == 1.7E308) return a;
        return (a >= b) ? a : b;
    }

    public double doubleMIN(double a, double b) {
        if (b == 1.7E308) return a;
        return (a <= b) ? a : b;
    }

    double[] doubledata;
    String[] labeldata;
    int[] colordata;
    boolean m_bIsValueZero = true;
    int MappingCount;
    public Image m_imgChart = null;
    public int m_nWrittenBytes;

    public void _MappingRowData(TMessage Msg) throws Exception {
        m_nDoubleArry = 1;
        m_nMapCount = _NumData;
        m_pDoubleArry = new CustomArrayList<double[]>();
        m_pDoubleArryAxis = new int[m_nDoubleArry];

        doubledata = new double[_NumData];

        if (this.GetUseAxisY2(0))
            m_pDoubleArryAxis[0] = 1;
        else
            m_pDoubleArryAxis[0] = 0;

        // 1.7E308 marks a value with no data
        for (int icount = 0; icount < _NumData; icount++) {
            doubledata[icount] = 1.7E308;
        }
        m_pDoubleArry.add(doubledata);

        m_nLabelArry = 1;
        m_pLabelArry = new CustomArrayList<String[]>();
        labeldata = new String[_NumData];

        if (m_bColorArry) {
            m_nColorArry = 1;
            m_pColorArry = new CustomArrayList<int[]>();
            colordata = new int[_NumData];
        }

        m_nMarkArry = 1;
        m_pMarkArry = new CustomArrayList<String[]>();
        String strLegend = "";

        boolean bSkipDataLabelUse = false;
        String[] pSkipmarkdata = null;
        if ((pSeriesScript != null) && (pSeriesScript[0].pSumScript != null)) {
            String stScript = pSeriesScript[0].pSumScript;
            int nFind = stScript.indexOf("\"SKIPDATALABEL\"", 0);
            if (nFind > 0) {
                pSkipmarkdata = new String[MappingCount];
            }
        }

        boolean bSkipRecordUse = false;
        boolean bSkipRecordStart = false;
        int nSkipRecordCount = 0;
        if (_NumData == 1 && (pSeriesScript != null) && (pSeriesScript[0].pSumScript != null)) {
            String stScript = pSeriesScript[0].pSumScript;
            int nFind = stScript.indexOf("\"SKIPRECORD\"", 0);
            if (nFind > 0) {
                bSkipRecordStart = true;
            }
        }

        for (int colinx = 0; colinx < _NumData; colinx++) {

            boolean bSkipDataLabel = false;
            String pVal = _MatchString(Msg, _DataList[colinx], 0, (pSeriesScript != null && colinx < _NumSeriesScript) ? pSeriesScript[colinx] : null);

            if (pVal != null && pVal.length() > 0) {

                if (pVal.equals("SKIPRECORD")) {
                    if (bSkipRecordStart) {
                        bSkipRecordUse = true;
                        doubledata[colinx] = 1.7E308;
                        nSkipRecordCount++;
                        continue;
                    } else {
                        doubledata[colinx] = 1.7E308;
                        continue;
                    }
                }

                if (pVal.equals("SKIPDATALABEL")) {
                    bSkipDataLabel = true;
                    bSkipDataLabelUse = true;

                    String pSumScript = pSeriesScript[colinx].pSumScript;
                    pSeriesScript[colinx].pSumScript = null;
                    pVal = _MatchString(Msg, _DataList[colinx], 0, (pSeriesScript != null && colinx < _NumSeriesScript) ? pSeriesScript[colinx] : null);
                    pSeriesScript[colinx].pSumScript = pSumScript;
                }
            }

            double val;
            if (pVal != null && pVal.length() > 0) {
                if (pExtColInfo != null && pExtColInfo[0].s_Name.length() > 0 && (pExtColInfo[0].nChartType == 4 || pExtColInfo[0].nChartType == 6)) {
                    val = _GetChartDate(pVal);
                } else {
                    val = Global._tcstod(pVal.replace(",", ""));
                    if (m_bIsValueZero && val != 0)
                        m_bIsValueZero = false;
                }
            } else {
                val = 1.7E308;
            }

            doubledata[colinx] = val;

            if (!bSkipDataLabel) {
                if (pSkipmarkdata != null) {
                    String tmpData = pVal;
                    if (pVal != null) {
                        SetMarkDataToUTF8(pSkipmarkdata, tmpData, colinx);
                    }
                }
            }

            SetMinMaxData(m_pMinMaxData[m_pDoubleArryAxis[0]], val);

            if (m_bColorArry) {
                int origincolor = cdchart_rt.CD_GetColor(mChart, colinx);
                int color = _GetSeriesColor(colinx, 0, origincolor);
                int r = Global.GetRValue(color);
                if (r < 0) r = r + 256;
                int g = Global.GetGValue(color);
                if (g < 0) g = g + 256;
                int b = Global.GetBValue(color);
                if (b < 0) b = b + 256;

                color = ARGB2(r, g, b);
                colordata[colinx] = color;
            }

            if (_bNUseLabel == 0) {
                strLegend = _DataList[colinx];
            } else if (_bNUseLabel == 1) {
                if (m_pDataSetNameArry.get(colinx) != null && m_pDataSetNameArry.get(colinx).length > 0) {
                    if (m_pDataSetNameArry.get(colinx)[0] != null)
                        labeldata[colinx] = m_pDataSetNameArry.get(colinx)[0];
                } else {
                    strLegend = _DataList[colinx];
                    labeldata[colinx] = strLegend;
                }
            } else {
                strLegend = Integer.toString((int) val);
            }

            if (_bNUseLabel != 1 && strLegend.length() != 0)
                labeldata[colinx] = strLegend;
        }

        if (bSkipDataLabelUse && pSkipmarkdata != null) {
            m_pMarkArry.add(0, pSkipmarkdata);
        } else {
            if (pSkipmarkdata != null)
                pSkipmarkdata = null;

            m_pMarkArry.add(0, pSkipmarkdata);
        }

        if (doubledata != null)
            m_pDoubleArry.add(doubledata);
        if (labeldata != null)
            m_pLabelArry.add(labeldata);
        if (m_bColorArry)
            m_pColorArry.add(colordata);

        if (bSkipRecordUse && nSkipRecordCount > 0) {
            _ExceptSkipRecord(m_nMapCount - nSkipRecordCount);
        } else {
            mChart.m_nMapCount = m_nMapCount;

            mChart.m_nDoubleArry = m_nDoubleArry;
            mChart.m_pDoubleArry = m_pDoubleArry;
            mChart.m_dMinDataAxisY = m_pMinMaxData[0].dMinData;
            mChart.m_dMaxDataAxisY = m_pMinMaxData[0].dMaxData;
            mChart.m_dMinDataAxisY2 = m_pMinMaxData[1].dMinData;
            mChart.m_dMaxDataAxisY2 = m_pMinMaxData[1].dMaxData;
            mChart.m_bIsValueZero = m_bIsValueZero;

            mChart.m_pLabelArry = m_pLabelArry;
            mChart.m_nLabelArry = m_nLabelArry;
            if (m_bColorArry) {
                mChart.m_nColorArry = m_nColorArry;
                mChart.m_pColorArry = m_pColorArry;
            }
            mChart.m_nMarkArry = m_nMarkArry;
            mChart.m_pMarkArry = m_pMarkArry;
        }

        RECT pRect = this.mChart.GetRect();

        if (pRect != null) {
            pRect = new RECT(_ObjRect);

            AKGlobal._ConvScr(pRect);
            int nRet = mChart.DrawChart1(pRect, false, true);
            if (nRet == 1) {
                SetChartLayout();
                mChart.DrawChart2();
            }
            m_imgChart = mChart.layoutCharts();
            ByteArrayOutputStream bufout = new ByteArrayOutputStream();
            ImageIO.write((RenderedImage) m_imgChart, "png", bufout);
            bufout.flush();
            bufout.close();
            m_CDChartbuf = bufout.toByteArray();
            m_nWrittenBytes = bufout.size();

            mChart.DrawChart3();
        }
    }


    public void _ExceptSkipRecord(int nDataCount) throws Exception {
        if (nDataCount <= 0) return;

        int k = 0, i = 0, nRowCnt = 0, m = 0, nLen = 0;

        CustomArrayList<double[]> pDoubleArry = null;
        if (m_pDoubleArry != null) {
            pDoubleArry = new CustomArrayList<double[]>();

            _CopyDoubleArray(m_pDoubleArry, pDoubleArry);
        }

        CustomArrayList<String[]> pLabelArry = null;
        if (m_pLabelArry != null) {
            pLabelArry = new CustomArrayList<String[]>();
            if (m_pLabelArry.get(0).length > 0) {
                nLen = m_pLabelArry.get(0).length;
                String[] pTempLabel = new String[nLen];


                for (m = 0; m < nLen; m++) {
                    if (m_pLabelArry.get(0)[m] != null) {
                        pTempLabel[m] = m_pLabelArry.get(0)[m];
                    }
                }
                pLabelArry.add(pTempLabel);
            }
        }

        CustomArrayList<String[]> pMarkArry = null;
        if (m_pMarkArry != null) {
            pMarkArry = new CustomArrayList<String[]>();

            if (m_pMarkArry.get(0) != null && m_pMarkArry.size() > 0 && m_pMarkArry.get(0).length > 0) {
                nLen = m_pMarkArry.get(0).length;
                String[] pTempLabel = new String[nLen];

                for (m = 0; m < nLen; m++) {
                    if (m_pMarkArry.get(0)[m] != null) {
                        pTempLabel[m] = m_pMarkArry.get(0)[m];
                    }
                }
                pMarkArry.add(pTempLabel);
            }
        }

        CustomArrayList<double[]> pExtArry1 = null;
        if (m_pExtArry1 != null) {
            pExtArry1 = new CustomArrayList<double[]>();

            _CopyDoubleArray(m_pExtArry1, pExtArry1);
        }

        CustomArrayList<double[]> pExtArry2 = null;
        if (m_pExtArry2 != null) {
            pExtArry2 = new CustomArrayList<double[]>();

            _CopyDoubleArray(m_pExtArry2, pExtArry2);
        }

        CustomArrayList<double[]> pExtArry3 = null;
        if (m_pExtArry3 != null) {
            pExtArry3 = new CustomArrayList<double[]>();

            _CopyDoubleArray(m_pExtArry3, pExtArry3);
        }

        CustomArrayList<double[]> pExtArry4 = null;
        if (m_pExtArry4 != null) {
            pExtArry4 = new CustomArrayList<double[]>();

            _CopyDoubleArray(m_pExtArry4, pExtArry4);
        }

        CustomArrayList<double[]> pExtArry5 = null;
        if (m_pExtArry5 != null) {
            pExtArry5 = new CustomArrayList<double[]>();

            _CopyDoubleArray(m_pExtArry5, pExtArry5);
        }

        double[] pDoubledata = null;
        if (m_pDoubleArry != null && m_pDoubleArry.get(0).length > 0)
            pDoubledata = new double[nDataCount];

        int[] pColordata = null;
        if (m_pColorArry != null && m_pColorArry.get(0).length > 0)
            pColordata = new int[nDataCount];

        String[] pLabeldata = null;
        if (m_pLabelArry != null && m_pLabelArry.get(0) != null && m_pLabelArry.get(0).length > 0)
            pLabeldata = new String[nDataCount];

        String[] pMarkdata = null;
        if ((m_pMarkArry != null) && (m_pMarkArry.get(0) != null) && (m_pMarkArry.size() > 0) && (m_pMarkArry.get(0).length > 0))
            pMarkdata = new String[nDataCount];

        double[] pExtArrydata1 = null;
        if (m_pExtArry1 != null && m_pExtArry1.size() > 0 && m_pExtArry1.get(0).length > 0)
            pExtArrydata1 = new double[nDataCount];

        double[] pExtArrydata2 = null;
        if (m_pExtArry2 != null && m_pExtArry2.size() > 0 && m_pExtArry2.get(0).length > 0)
            pExtArrydata2 = new double[nDataCount];

        double[] pExtArrydata3 = null;
        if (m_pExtArry3 != null && m_pExtArry3.size() > 0 && m_pExtArry3.get(0).length > 0)
            pExtArrydata3 = new double[nDataCount];

        double[] pExtArrydata4 = null;
        if (m_pExtArry4 != null && m_pExtArry4.size() > 0 && m_pExtArry4.get(0).length > 0)
            pExtArrydata4 = new double[nDataCount];

        double[] pExtArrydata5 = null;
        if (m_pExtArry5 != null && m_pExtArry5.size() > 0 && m_pExtArry5.get(0).length > 0)
            pExtArrydata5 = new double[nDataCount];

        // keep only the rows that hold data
        nRowCnt = 0;
        for (i = 0; i < m_nMapCount; i++) {
            if (pDoubleArry != null && pDoubleArry.size() > 0 && pDoubleArry.get(0)[i] != 1.7E308) {
                if (pDoubledata != null)
                    pDoubledata[nRowCnt] = pDoubleArry.get(0)[i];

                if (pLabeldata != null) {
                    if ((pLabelArry != null) && pLabelArry.get(0)[i] != null) {
                        pLabeldata[nRowCnt] = pLabelArry.get(0)[i];
                    }
                }

                if (pMarkdata != null) {
                    if ((pMarkArry != null) && (pMarkArry.get(0)[i] != null)) {
                        pMarkdata[nRowCnt] = pMarkArry.get(0)[i];
                    }
                }
                if (pColordata != null) {
                    int origincolor = cdchart_rt.CD_GetColor(mChart, k);
                    int color = _GetSeriesColor(k, nRowCnt, origincolor);
                    int r = (int) (Global.GetRValue(color) * 1);
                    if (r < 0) r = r + 256;
                    int g = (int) (Global.GetGValue(color) * 1);
                    if (g < 0) g = g + 256;
                    int b = (int) (Global.GetBValue(color) * 1);
                    if (b < 0) b = b + 256;

                    color = ARGB2(r, g, b);
                    pColordata[nRowCnt] = color;
                }

                if (pExtArrydata1 != null && pExtArry1 != null) pExtArrydata1[nRowCnt] = pExtArry1.get(0)[i];
                if (pExtArrydata2 != null && pExtArry2 != null) pExtArrydata2[nRowCnt] = pExtArry2.get(0)[i];
                if (pExtArrydata3 != null && pExtArry3 != null) pExtArrydata3[nRowCnt] = pExtArry3.get(0)[i];
                if (pExtArrydata4 != null && pExtArry4 != null) pExtArrydata4[nRowCnt] = pExtArry4.get(0)[i];
                if (pExtArrydata5 != null && pExtArry5 != null) pExtArrydata5[nRowCnt] = pExtArry5.get(0)[i];
                nRowCnt++;
            }
        }

        k = 0;
        if (m_pDoubleArry != null) {
            m_pDoubleArry = new CustomArrayList<double[]>();
            m_nDoubleArry = 1;
        }
        if (m_pMarkArry != null) {
            m_pMarkArry = new CustomArrayList<String[]>();
            m_nMarkArry = 1;
        }
        if (m_pLabelArry != null) {
            m_pLabelArry = new CustomArrayList<String[]>();
            m_nLabelArry = 1;
        }
        if (m_pColorArry != null) {
            m_pColorArry = new CustomArrayList<int[]>();
            m_nColorArry = 1;
        }
        if (m_pExtArry1 != null) {
            m_pExtArry1 = new CustomArrayList<double[]>();
        }
        if (m_pExtArry2 != null) {
            m_pExtArry2 = new CustomArrayList<double[]>();
        }
        if (m_pExtArry3 != null) {
            m_pExtArry3 = new CustomArrayList<double[]>();
        }
        if (m_pExtArry4 != null) {
            m_pExtArry4 = new CustomArrayList<double[]>();
        }
        if (m_pExtArry5 != null) {
            m_pExtArry5 = new CustomArrayList<double[]>();
        }
        if (m_pDoubleArry != null && pDoubledata != null)
            m_pDoubleArry.add(pDoubledata);

        if (m_pLabelArry != null && pLabeldata != null)
            m_pLabelArry.add(pLabeldata);
        if (m_pMarkArry != null && pMarkdata != null)
            m_pMarkArry.add(pMarkdata);

        if (m_pColorArry != null && pColordata != null)
            m_pColorArry.add(pColordata);

        if (m_pExtArry1 != null && pExtArrydata1 != null) m_pExtArry1.add(pExtArrydata1);
        if (m_pExtArry2 != null && pExtArrydata2 != null) m_pExtArry2.add(pExtArrydata2);
        if (m_pExtArry3 != null && pExtArrydata3 != null) m_pExtArry3.add(pExtArrydata3);
        if (m_pExtArry4 != null && pExtArrydata4 != null) m_pExtArry4.add(pExtArrydata4);
        if (m_pExtArry5 != null && pExtArrydata5 != null) m_pExtArry5.add(pExtArrydata5);

        m_nMapCount = nDataCount;

        mChart.m_nMapCount = m_nMapCount;
        mChart.m_nDoubleArry = m_nDoubleArry;
        mChart.m_pDoubleArry = m_pDoubleArry;
        mChart.m_bIsValueZero = m_bIsValueZero;
        mChart.m_dMinDataAxisY = m_pMinMaxData[0].dMinData;
        mChart.m_dMaxDataAxisY = m_pMinMaxData[0].dMaxData;
        mChart.m_dMinDataAxisY2 = m_pMinMaxData[1].dMinData;
        mChart.m_dMaxDataAxisY2 = m_pMinMaxData[1].dMaxData;

        mChart.m_pExtArry1 = m_pExtArry1;
        mChart.m_pExtArry2 = m_pExtArry2;
        mChart.m_pExtArry3 = m_pExtArry3;
        mChart.m_pExtArry4 = m_pExtArry4;
        mChart.m_pExtArry5 = m_pExtArry5;

        if (m_bColorArry) {
            mChart.m_nColorArry = m_nColorArry;
            mChart.m_pColorArry = m_pColorArry;
        }
        mChart.m_nMarkArry = m_nMarkArry;
        mChart.m_pMarkArry = m_pMarkArry;
        mChart.m_nLabelArry = m_nLabelArry;
        mChart.m_pLabelArry = m_pLabelArry;

    }
}
