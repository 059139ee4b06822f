package m2soft.javard.object;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import m2soft.javard.chart.ChartTitle;
import m2soft.javard.chart.MARKMINMAXDATA;
import m2soft.javard.chart.XYChartLayer;
import m2soft.javard.databank.DataBank;
import m2soft.javard.databank.DataRow;
import m2soft.javard.model.CDEXTCOLINFO;
import m2soft.javard.model.KTChartProps;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.SERIESCOLOR;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CustomArrayList;

/**
 * Report frame that feeds mapped data, labels, colors and titles into a chart and keeps the
 * rendered result as PNG bytes and an image.
 */
public class KCDChart extends KFrame {

    m2soft.javard.chart.KCDChart mChart;

    public byte[] m_CDChartbuf = null;
    KTChartProps cProperty = new KTChartProps();

    CDEXTCOLINFO[] pExtColInfo;

    String[] _DataList;
    int _NumData;
    int _NumSeriesScript = 0;                // use script num
    SERIESCOLOR[] pSeriesScript = null;   // use script array


    //data field
    CustomArrayList<String[]> m_pLabelArry;
    CustomArrayList<int[]> m_pColorArry;
    public CustomArrayList<String[]> m_pDataSetNameArry;
    CustomArrayList<double[]> m_pDoubleArry;
    public CustomArrayList<String[]> m_pMarkArry;
    public int m_nMarkArry;
    /**
     * Index 0 holds the Y-axis range and index 1 the Y2-axis range.
     */
    public MARKMINMAXDATA[] m_pMinMaxData;
    int[] m_pDoubleArryAxis;
    public int m_nChartLayoutTitleArry;
    public CustomArrayList<String[]> m_pChartLayoutTitleArry;
    int m_nLabelArry;
    int m_nDoubleArry;
    int m_nMapCount;
    int m_nColorArry;
    int m_nDataSetNameArry;

    boolean m_bColorArry;
    int[] colordata;
    String[] labeldata;
    double[] doubledata;
    String[] markdata;

    boolean m_bUseXValue = false;

    /**
     * Stays true until a non-zero numeric value is mapped.
     */
    boolean m_bIsValueZero = true;

    public BufferedImage bufferedImage; //ChartBuffer

    public Image m_imgChart = null;
    public int m_nWrittenBytes;

    public void _CopyDoubleArray(CustomArrayList<double[]> pPrevDoubleArry, CustomArrayList<double[]> pCopyDoubleArry) {
        if (pPrevDoubleArry == null || pPrevDoubleArry.size() <= 0 || pCopyDoubleArry == null) {
            return;
        }

        // Only the first array is copied, and an empty one adds nothing.
        int nCount = pPrevDoubleArry.get(0).length;
        double[] pTempdata;
        if (nCount > 0) {
            pTempdata = new double[nCount];
            System.arraycopy(pPrevDoubleArry.get(0), 0, pTempdata, 0, nCount);
            pCopyDoubleArry.add(pTempdata);
        }
    }

    public void SetMarkDataToUTF8(String[] markdata, String tmpData, int nIndex) {
        SetMarkDataToUTF8(markdata, tmpData, nIndex, false);
    }

    public void SetMarkDataToUTF8(String[] markdata, String tmpData, int nIndex, boolean isLabel) {
        // With null data or a null target, nothing is written.
        if (tmpData == null || markdata == null) {
            return;
        }

        String pszUtf8 = tmpData;
        // a leading '-' or '~' in a label is escaped with a backslash
        if (isLabel && m_bUseXValue != true && pszUtf8.length() > 0 &&
                (pszUtf8.charAt(0) == '-' || pszUtf8.charAt(0) == '~') ) {
            markdata[nIndex] = "\\" + pszUtf8;
        } else {
            markdata[nIndex] = pszUtf8;
        }
    }

    public boolean GetUseAxisY2(int iSeries) {
        // Only chart type 1 can report the second Y axis; any other type reports false.
        if (mChart.m_chartLayout.m_chartType == 1 ) {
            XYChartLayer pLayer;
            // A series index beyond the layer count falls back to the first layer's axis flag.
            if(iSeries < mChart.m_xyChart.m_layers.size()) {
                pLayer = mChart.m_xyChart.m_layers.get(iSeries);
            }
            else {
                pLayer = mChart.m_xyChart.m_layers.get(0);
            }
            // m_axisYFlag 8 is the value that puts a layer on the second Y axis.
            if (pLayer != null && pLayer.m_axisYFlag == 8) {
                return true;
            }
        }
        return false;
    }

    public void SetMinMaxData(MARKMINMAXDATA pMinMaxData, double dwData) {
        int[] data = new int[1];
        data[0] = 1;
        // The empty index list means nothing has been recorded yet, so the first value seeds min
        // and max instead of being compared with stale data.
        if(pMinMaxData.m_listMinColIndex.isEmpty()) {
            pMinMaxData.m_listMinColIndex.add(data);
            pMinMaxData.dMinData = dwData;
        }
        else {
            pMinMaxData.dMinData = doubleMIN(pMinMaxData.dMinData, dwData);
        }
        if(pMinMaxData.m_listMaxColIndex.isEmpty()) {
            pMinMaxData.m_listMaxColIndex.add(data);
            pMinMaxData.dMaxData = dwData;
        }
        else {
            pMinMaxData.dMaxData = doubleMAX(pMinMaxData.dMaxData, dwData);
        }
    }

    public String GetLastRecordVal(TMessage Msg, String ptitle)
    {
        // A value is returned only when a display record is set and equals the current record.
        // That 1-based record number is then turned into a 0-based row index.
        if(documentInfo._DisplayRecNo > 0 &&
                documentInfo._DisplayRecNo == documentInfo.curRecord )	{
            RWCOLINFO col = (RWCOLINFO)Msg.OWParam;
            DataBank ListData = (DataBank) Msg.OLParam;
            DataRow p = ListData.getDataRow(documentInfo._DisplayRecNo - 1);
            if(p == null) {	// somethings wrong ?
                return null;
            }

            int i = Global._FindColumnName(col, ptitle);
            // _FindColumnName gives an index of _nbCol or more when the title names no column.
            if(i < col._nbCol) {
                return p.getString(i);
            }
            else {
                return null;
            }
        }

        return null;
    }

    public void SetDlgChartTitle(TMessage Msg) //BEFORE MAKE CHART
            throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        String[] tmpLabelData;
        CustomArrayList<String[]> pOriginalChartLayoutTitleArry= null;

        int nTitlesCnt = mChart.m_chartLayout.m_titles.size();
        if (nTitlesCnt > 0) {
            pOriginalChartLayoutTitleArry = new CustomArrayList<String[]>();
            tmpLabelData = new String[nTitlesCnt];
            for (int i = 0; i < nTitlesCnt; i++) {
                ChartTitle chartTitle = mChart.m_chartLayout.m_titles.get(i);
                if(chartTitle.m_text != null ) {
                    tmpLabelData[i] = chartTitle.m_text;
                }
            }
            // The untouched titles go to mChart first, so it still holds them if evaluation stops
            // early. Null title texts stay null.
            pOriginalChartLayoutTitleArry.add(0, tmpLabelData);
            mChart.m_nChartLayoutTitleArry = 1;
            mChart.m_pChartLayoutTitleArry = pOriginalChartLayoutTitleArry;

        }

        // With no titles there is nothing to evaluate, and both title arrays are left as they
        // were.
        if(pOriginalChartLayoutTitleArry == null || pOriginalChartLayoutTitleArry.get(0).length <= 0) {
            return;
        }

        CustomArrayList<String[]> pNewChartLayoutTitleArry = new CustomArrayList<String[]>();
        int nData = pOriginalChartLayoutTitleArry.get(0).length;
        tmpLabelData = new String[nData];
        for (int i = 0; i < nData; i++) {
            if(pOriginalChartLayoutTitleArry.get(0)[i] == null) continue;

            String Val;

            //check script
            STR ValueString = new STR();
            // A result of 0 from _GetFieldValString sends the lookup to the displayed record's
            // column of that name. Otherwise the script value is used.
            if(pOriginalChartLayoutTitleArry.get(0)[i].length() > 0
                    && documentInfo._GetFieldValString(pOriginalChartLayoutTitleArry.get(0)[i],ValueString, true, null, reportInfo)==0) {
                Val = GetLastRecordVal(Msg, pOriginalChartLayoutTitleArry.get(0)[i]);
            } else {
                Val = ValueString.s;
            }

            // An empty or null lookup keeps the raw title text unchanged.
            if (Val != null && !Val.equals("")) {
                tmpLabelData[i] = Val;
            }
            else {
                tmpLabelData[i] = pOriginalChartLayoutTitleArry.get(0)[i];
            }
        }

        pNewChartLayoutTitleArry.add(0, tmpLabelData);
        m_nChartLayoutTitleArry = 1;
        m_pChartLayoutTitleArry = pNewChartLayoutTitleArry;


        mChart.m_nChartLayoutTitleArry = 1;
        mChart.m_pChartLayoutTitleArry = pNewChartLayoutTitleArry;

    }

    public int _MappingSumRowData(TMessage Msg) //BEFORE MAKE CHART
            throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, InstantiationException, Exception {
        // Without metadata nothing is mapped and the chart is not drawn.
        if(reportInfo.metaDataList==null)
            return 0;

        // Without both message parameters the record index is stepped back by one, but never below
        // 0.
        if((Msg.OWParam == null || Msg.OLParam == null) && Msg.Result >0)
            Msg.Result = Msg.Result - 1;

        int i, num, j, k, recinx, mappingCnt = -1;

        // Every slot up to _NumData gets a POINT; (-1,-1) marks a field with no metadata.
        POINT[] _DataInx = new POINT[_NumData + 1];
        for(i = 0; i<_NumData; i++)
        {
            boolean found = false;
            for(j = 0; j<reportInfo.metaDataList.curmetadata; j++)
            {
                k = reportInfo.metaDataList.pMyMetaData[j].sumvarlist.FindContentIndex(_DataList[i]);
                // FindContentIndex counts from 1, so 0 means "not in this metadata" and a hit is
                // shifted down to a 0-based index.
                if(k > 0) { k--; found = true; }
                if(found)
                {
                    _DataInx[i] = new POINT();
                    _DataInx[i].x = j;
                    _DataInx[i].y = k;
                    // keep the # of data strings
                    // in the metadata
                    if(mappingCnt < reportInfo.metaDataList.pMyMetaData[j].curdatastring)
                        mappingCnt = reportInfo.metaDataList.pMyMetaData[j].curdatastring;
                    break;
                }
            }
            if(!found)
            {
                _DataInx[i] = new POINT();
                _DataInx[i].x = _DataInx[i].y = -1;
            }
        }

        m_nDoubleArry = 1;
        m_nMapCount = _NumData;
        m_pDoubleArry = new CustomArrayList<double[]>();
        doubledata = new double[_NumData];
        m_pDoubleArryAxis = new int[m_nDoubleArry];

        for (int icount = 0; icount < _NumData; icount++) {
            // 1.7E308 marks a value as missing. Slots that are never filled, SKIPRECORD slots and
            // empty values all keep it.
            doubledata[icount] = +1.7E308;
        }
        m_pDoubleArry.add(doubledata);
        if (GetUseAxisY2(0) != false)
            m_pDoubleArryAxis[0] = 1;
        else
            m_pDoubleArryAxis[0] = 0;

        int origincolor;
        recinx = Msg.Result;

        origincolor = 0x00000000;
        if (m_bColorArry) {
            m_nColorArry = 1;
            m_pColorArry = new CustomArrayList<int[]>();
            colordata = new int[_NumData];
        }
        m_nLabelArry = 1;
        m_pLabelArry = new CustomArrayList<String[]>();
        labeldata = new String[_NumData];

        m_nMarkArry = 1;
        m_pMarkArry = new CustomArrayList<String[]>();
        boolean bSkipDataLabelUse = false;
        String[] pSkipmarkdata = null;
        if (pSeriesScript != null && pSeriesScript[0].pSumScript != null) {
            String stScript = pSeriesScript[0].pSumScript;
            int nFind = stScript.indexOf("\"SKIPDATALABEL\"",0);
            // The mark array is created only when the first series script names SKIPDATALABEL.
            // Without one, every series writes a null mark row.
            if(nFind>0)
                pSkipmarkdata = new String[_NumData];
        }
        for (num = 0; num < _NumData; num++)
        {
            boolean bSkipDataLabel = false;
            String pVal;

            if (_DataInx[num].x >= 0 && 0 < reportInfo.metaDataList.pMyMetaData[_DataInx[num].x].curdatastring)
            {
                pVal = reportInfo.metaDataList.pMyMetaData[_DataInx[num].x].datastring[0].GetString(_DataInx[num].y);
            }
            else
            {
                // Check if user has specified a SUM script for metadata
                pVal = _MatchString(Msg, _DataList[num], recinx,
                        ((pSeriesScript != null && num < _NumSeriesScript)
                                ? pSeriesScript[num]
                                : null)
                );
                if (pVal != null && pVal.length() > 0)
                {
                    if (pVal.equals("SKIPRECORD"))
                    {
                        double val = +1.7E308;
                        doubledata[num] = val;
                        // A SKIPRECORD slot gets no min/max update, no color and no label, so
                        // those arrays keep their defaults at this index.
                        continue;
                    }
                    if (pVal.equals("SKIPDATALABEL"))
                    {
                        // evaluate again without the script to get the plain value
                        bSkipDataLabel = true;
                        bSkipDataLabelUse = true;
                        // The series script is cleared only for this second lookup and must be
                        // restored right after. Otherwise every later render of this series would
                        // run without its SUM script.
                        String pSumScript = pSeriesScript[num].pSumScript;
                        pSeriesScript[num].pSumScript = null;
                        pVal = _MatchString(Msg, _DataList[num], recinx,
                                ((pSeriesScript != null && num < _NumSeriesScript)
                                        ? pSeriesScript[num]
                                        : null)
                        );
                        pSeriesScript[num].pSumScript = pSumScript;
                    }
                }
            }

            double val;
            if (pVal != null && pVal.length() > 0) {
                // Columns of chart type 4 or 6 are parsed as dates. Every other column, or a
                // missing pExtColInfo, is parsed as a number.
                if (pExtColInfo != null && pExtColInfo[num].s_Name.length() > 0 && (pExtColInfo[num].nChartType == 4 || pExtColInfo[num].nChartType == 6)) { //type - date time
                    val = _GetChartDate(pVal);
                } else {
                    // Thousands separators are dropped before parsing. For example, "1,234.5"
                    // becomes 1234.5. Only non-date values can clear m_bIsValueZero.
                    val = Global._tcstod(pVal.replace(",", ""));
                    if(m_bIsValueZero && val != 0) m_bIsValueZero = false;
                }
            } else
                val = +1.7E308;
            doubledata[num] = val;
            if (bSkipDataLabel == false && pSkipmarkdata != null && pVal != null)
            {
                String tmpData = pVal;
                SetMarkDataToUTF8(pSkipmarkdata, tmpData, num);
            }
            // Axis flag 1 sends the value to m_pMinMaxData[1] (Y2); 0 sends it to m_pMinMaxData[0]
            // (Y).
            SetMinMaxData(m_pMinMaxData[m_pDoubleArryAxis[0]], val);
            if (m_bColorArry) {
                int color = _GetSeriesColor(num, 0, origincolor);
                // Negative channel values wrap into 0..255. For example, -1 becomes 255.
                int r = Global.GetRValue(color); if (r < 0) r += 256;
                int g = Global.GetGValue(color); if (g < 0) g += 256;
                int b = Global.GetBValue(color); if (b < 0) b += 256;
                color = ARGB2(r, g, b);
                colordata[num] = color;
            }

            // A data set name, when present, overrides the data field name as the label.
            if (m_pDataSetNameArry != null && m_pDataSetNameArry.get(num) != null && m_pDataSetNameArry.get(num).length > 0)
            {
                if (m_pDataSetNameArry.get(num)[0] != null)
                {
                    labeldata[num] = m_pDataSetNameArry.get(num)[0];
                }
            }
            else
            {
                String strLegend = _DataList[num];

                labeldata[num] = strLegend;
            }
        }
        if (m_bColorArry) {
            m_pColorArry.add(0, colordata);
        }

        if (bSkipDataLabelUse == true && pSkipmarkdata != null) {
            m_pMarkArry.add(0, pSkipmarkdata);
        } else {
            if (pSkipmarkdata != null)
                pSkipmarkdata = null;
            m_pMarkArry.add(0, pSkipmarkdata);
        }


        if (labeldata != null) {
            m_pLabelArry.add(labeldata);
        }
        if (doubledata != null) {
            // doubledata was already added above, so m_pDoubleArry now holds this same array at
            // index 0 and index 1.
            m_pDoubleArry.add(0, doubledata);
        }
        else {
            m_pDoubleArry.add(0, doubledata);
        }

        mChart.m_nMarkArry = m_nMarkArry;
        mChart.m_pMarkArry = m_pMarkArry;
        mChart.m_nMapCount = m_nMapCount;
        mChart.m_nDoubleArry = m_nDoubleArry;
        mChart.m_pDoubleArry = m_pDoubleArry;
        mChart.m_bIsValueZero = m_bIsValueZero;
        mChart.m_dMinDataAxisY = m_pMinMaxData[0].dMinData;
        mChart.m_dMaxDataAxisY = m_pMinMaxData[0].dMaxData;
        mChart.m_dMinDataAxisY2 = m_pMinMaxData[1].dMinData;
        mChart.m_dMaxDataAxisY2 = m_pMinMaxData[1].dMaxData;

        mChart.m_pLabelArry = m_pLabelArry;
        mChart.m_nLabelArry = m_nLabelArry;

        if (m_bColorArry) {
            mChart.m_nColorArry = m_nColorArry;
            mChart.m_pColorArry = m_pColorArry;
        }

        RECT pRect = mChart.GetRect();
        if (pRect != null)
        {
            // The chart rect only gates drawing. The area actually drawn is this object's rect in
            // screen units.
            pRect = new RECT(_ObjRect);
            AKGlobal._ConvScr(pRect);

            // Layout and the second draw pass run only when the first pass returns 1.
            if ( mChart.DrawChart1( pRect, false, true ) == 1 ) {
                //-----Chart Common Setting----------------------------------------------------------------
                SetChartLayout();

                //-----------------------------------------------------------------------------------------
                mChart.DrawChart2();
            }

            m_imgChart = mChart.layoutCharts();

            // encode the chart image as PNG
            ByteArrayOutputStream bufout = new ByteArrayOutputStream();
            ImageIO.write((RenderedImage) m_imgChart, "png", bufout);
            bufout.flush();
            bufout.close();
            m_CDChartbuf = bufout.toByteArray();
            // This equals m_CDChartbuf.length, the PNG size in bytes.
            m_nWrittenBytes = bufout.size();

            // The image is rebuilt from the PNG bytes rather than taken from m_imgChart directly.
            bufferedImage = Global.createBufferedImage(m_CDChartbuf);

            mChart.DrawChart3();
        }

        return (1);
    }

    public void _MappingChartSumVar_Crosstab_SetLabelArryandDataSetNameArry(RWArrayString Xaxis, RWArrayString Yaxis) {
        String tmpstr;
        if(Yaxis.nbContent > 0) {
            m_nDataSetNameArry = Yaxis.nbContent;
            m_pDataSetNameArry = new CustomArrayList<String[]>();
        }
        for(int i=1;i<= Yaxis.nbContent; i++) {
            if(i==1) tmpstr = Yaxis.GetFirstString();
            else tmpstr = Yaxis.GetNextString();

            //add layer
            if (mChart.m_chartLayout.m_chartType == 1) {  //XY
                int cnt = mChart.m_xyChart.m_layers.size();
                if(i==1 && cnt == 0) {
                    int type = 1;
                    mChart.AddXYChartLayer(type);
                } else if(i>cnt){
                    // A series beyond the current layers gets a new layer of the previous layer's
                    // type. That placeholder is removed and replaced with a clone of the previous
                    // layer, so the net effect is one copy of layer i-2.
                    int ltype = mChart.m_xyChart.m_layers.get(i-2).GetType();
                    mChart.AddXYChartLayer(ltype);
                    mChart.m_xyChart.m_layers.remove(i-1);
                    mChart.AddCloneXYChartLayer(i-2);
                } else if(i==1 && cnt > Yaxis.nbContent) {
                    for(int scount=cnt; scount>Yaxis.nbContent; scount--) {
                        mChart.m_xyChart.m_layers.remove(scount-1);
                    }
                }
                mChart.m_xyChart.m_layers.get(i-1).m_name = tmpstr;
                int nlenth = tmpstr.length();
                // XY data set names skip empty Y values, so their positions can differ from layer
                // indexes. Polar layers add no names.
                if(nlenth > 0)
                    m_pDataSetNameArry.add(new String[]{tmpstr});
            } else if (mChart.m_chartLayout.m_chartType == 3) {  //Polar
                mChart.m_polarChart.m_bUseRadialAxis = reportInfo.useRadialAxis;
                int cnt = mChart.m_polarChart.m_layers.GetLayerCount();
                if(i==1 && cnt == 0) {
                    int type = 1;
                    mChart.AddPolarChartLayer(type);
                } else if(i>cnt){
                    int ltype = mChart.m_polarChart.m_layers.GetLayer(i-2).GetType();
                    mChart.AddPolarChartLayer(ltype);
                    mChart.m_polarChart.m_layers.DeleteLayer(i-1);
                    mChart.AddClonePolarChartLayer(i-2);
                } else if(i==1 && cnt > Yaxis.nbContent) {
                    for(int scount=cnt; scount>Yaxis.nbContent; scount--) {
                        mChart.m_polarChart.m_layers.DeleteLayer(scount-1);
                    }
                }
                mChart.m_polarChart.m_layers.GetLayer(i-1).m_name = tmpstr;
            }
        }
        // When there are no Y values, mChart keeps its previous data set names.
        if(this.m_pDataSetNameArry != null) {
            mChart.m_pDataSetNameArry = this.m_pDataSetNameArry;
        }

        m_nLabelArry = cProperty.nAxisListCnt;
        m_nDoubleArry = Yaxis.nbContent;
        m_nMapCount = Xaxis.nbContent;

        if(Xaxis.nbContent >0) {
            m_pLabelArry = new CustomArrayList<String[]>();
            for(int k=0; k<m_nLabelArry; k++) {
                labeldata = new String[Xaxis.nbContent];
                for(int i=0;i< Xaxis.nbContent; i++) {
                    String tmpStr;
                    // Iteration restarts from the first X value for every label row, so all rows
                    // carry the same labels.
                    if(i==0) tmpStr = Xaxis.GetFirstString();
                    else tmpStr = Xaxis.GetNextString();
                    labeldata[i] = tmpStr;
                    // The row array is added once per X value, so the list holds nAxisListCnt ×
                    // nbContent references. For example, 2 rows and 3 X values give 6 entries.
                    m_pLabelArry.add(labeldata);
                }
            }
            this.mChart.m_nLabelArry = m_nLabelArry;
            this.mChart.m_pLabelArry = m_pLabelArry;
        }
    }
}
