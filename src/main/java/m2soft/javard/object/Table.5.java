package m2soft.javard.object;

import java.io.IOException;
import java.util.ArrayList;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.model.INT;
import m2soft.javard.model.RECT;
import m2soft.javard.util.MrrmlWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Restores a table from MRRML child elements and attributes, and writes it back in the element
 * order that the restore relies on. Changes to one side must be matched on the other.
 */
public class Table extends Table_reportct {

      /**
       * Child elements are handled in document order first, then attributes. TBLCELLS links each
       * cell to its lines by id by walking hheader and vheader, so HLINES and VLINES must come
       * before it. HATTRS and VATTRS pair their entries with lines by position, so they must come
       * after the lines too.
       */
      @Override
    public void _RestoreYou(XMLQueryAttr pDOMTree, Element pPEle) throws Exception {
        
        Node tmpNode; 
        Node child, node;
        Element ele, tmpEle, tmpEle2;
        ArrayList<Node> arryNodesEle, arryNodesEleTmp, arryNodesAttr, arryNodesEleTmp2;
        TblLine  hor, ver, dec, hline, vline, htmp, vtmp;
        TblCell     cend = null, cell;
        INT         bLeft, bUpper, bRight, bLower;        
        // -1 means the WidthPercentage attribute is absent. Any value of 0 or less takes the
        // fixed-scale resize path below.
        short   nWidthPercentage = -1;
        
        arryNodesEleTmp = new ArrayList<Node>();        
        arryNodesEleTmp2 = new ArrayList<Node>();        
                
        arryNodesEle     = pDOMTree.selectNodes(pPEle, "*");  
        arryNodesAttr   = pDOMTree.selectNodes(pPEle, "@*"); 
        
        // If either query returns null, nothing is restored: no height or width check, no id
        // assignment, no resize.
        if( arryNodesEle != null && arryNodesAttr != null)
        {            
            int size = arryNodesEle.size();
            for( int i=0; i<size; i++){
                arryNodesEleTmp.clear();
                arryNodesEleTmp2.clear();
                node = arryNodesEle.get(i); 
                String nodeName = node.getNodeName();               
                ele  = (Element)node;
                if(nodeName.equals("FRAME"))                
                {
                    super._RestoreYou(pDOMTree, ele);
                }                
                else if(nodeName.equals("BITMAP"))
                {               
                    pBkImage = new KBitmap((byte)23,0,0,0,0,null,1,null,reportGenerator,null, false, false);
                    pBkImage._RestoreYou(pDOMTree, ele);
                }
                else if(nodeName.equals("GRNDRECTANGLE"))
                {               
                    pRndRectObj = new KGRndRectangle((byte)7,0,0,0,0,reportGenerator);
                    pRndRectObj._RestoreYou(pDOMTree, ele);
                }
                else if(nodeName.equals("GRNDRECTANGLE60"))
                {               
                    pRndRectObj60 = new KGRndRectangle60((byte)50,0,0,0,0,reportGenerator);
                    pRndRectObj60._RestoreYou(pDOMTree, ele);
                }
                else if(nodeName.equals("HLINES"))                
                {                    
                    arryNodesEleTmp    = pDOMTree.selectNodes(ele, "*");      
                    if( arryNodesEleTmp != null ){
                        int arryNodesEleTmpSize = arryNodesEleTmp.size();
                        for( int j=0; j<arryNodesEleTmpSize; j++){
                            child = arryNodesEleTmp.get(j);  
                            tmpNode = child;                            
                            tmpEle = (Element)tmpNode;           
                            hor = Tbl_CreateHLine(0,0,0,0,false, false);
                            hor._RestoreYou(pDOMTree, tmpEle);
                        }
                    }
                }                
                else if(nodeName.equals("VLINES"))                
                {
                    arryNodesEleTmp    = pDOMTree.selectNodes(ele, "*");      
                    if( arryNodesEleTmp != null ){
                        int arryNodesEleTmpSize = arryNodesEleTmp.size();
                        for( int j=0; j<arryNodesEleTmpSize; j++){
                            child = arryNodesEleTmp.get(j);  
                            tmpNode = child;                            
                            tmpEle = (Element)tmpNode;           
                            ver = Tbl_CreateVLine(0,0,0,0,false, false);
                            ver._RestoreYou(pDOMTree, tmpEle);
                        }
                    }
                    
                }                
                else if(nodeName.equals("DLINES"))                
                {
                    arryNodesEleTmp    = pDOMTree.selectNodes(ele, "*");      
                    if( arryNodesEleTmp != null ){
                        int arryNodesEleTmpSize = arryNodesEleTmp.size();
                        for( int j=0; j<arryNodesEleTmpSize; j++){
                            child = arryNodesEleTmp.get(j); 
                            tmpNode = child;                            
                            tmpEle = (Element)tmpNode;           
                            dec = Tbl_CreateDLine(0,0,0,0,false);
                            dec._RestoreYou(pDOMTree, tmpEle);
                        }
                    }
                    
                }                                
                else if(nodeName.equals("TBLCELLS"))                   
                {                    
                    arryNodesEleTmp    = pDOMTree.selectNodes(ele, "*");      
                    if( arryNodesEleTmp != null ){  
                        bLeft = new INT();                        
                        bUpper = new INT();
                        bRight = new INT();
                        bLower = new INT();

                        int arryNodesEleTmpSize = arryNodesEleTmp.size();
                        for( int j=0; j<arryNodesEleTmpSize; j++){
                            child = arryNodesEleTmp.get(j);  
                            tmpNode = child;                            
                            tmpEle = (Element)tmpNode;
                            
                            // cend carries the previously created cell into each Tbl_CreateCell
                            // call. It is null for the first cell.
                            cell = Tbl_CreateCell(null, null, null, null, cend);
                            cend = cell;
                            // bLeft, bUpper, bRight and bLower come back holding line ids, which
                            // are matched against bId below.
                            cell._RestoreYou(pDOMTree, tmpEle, bLeft, bUpper, bRight, bLower);

                            /*current cell*/
                            if(cell == cheader) cActive = cell;
                            // These are full scans with no break, so if two lines share an id, the
                            // last one in the list wins.
                            for( hor=hheader; hor != null; hor=hor.fw){
                                if(hor.bId == bUpper.i) cell.upper = hor;
                                if(hor.bId == bLower.i) cell.lower = hor;
                            }
                            for( ver=vheader; ver != null; ver=ver.fw){
                                if(ver.bId == bLeft.i) cell.left = ver;                            
                                if(ver.bId == bRight.i) cell.right = ver;
                            }
                            // A cell without content gets a text object bounded by the start
                            // points of its four matched lines, so all four must have been found
                            // above.
                            if(cell.pObj == null)
                            {
                                cell.pObj = new HTE_Text((byte)20,cell.left._Start.x,cell.upper._Start.y,
                                    cell.right._Start.x,cell.lower._Start.y,true,reportGenerator, false, 1);   
                                cell.pObj.F_HBCell = F_HBCell;
                                cell.pObj._Attribute.pen_width = 0; 
                                cell.pObj._Attribute.pen_style = 5;  
                            }  

                            /* 셀의 _PrevInsert를 기준 라인(또는 앞쪽 라인)에 전달 */
                            if (cell._PrevInsert > 0)                            
                            {
                                TblLine line;
                                if (SelHBLine == 0) /* HORZ */
                                    line = cell.upper;
                                else
                                    line = cell.left;

                                if (line != null)
                                {
                                    // Only lines with bit 2 of F_HBLine set take a _PrevInsert
                                    // value. A nonzero value already there is kept, so the first
                                    // cell to reach a line decides it.
                                    if ((line.F_HBLine & 2) > 0)
                                    {
                                        if (line._PrevInsert == 0)
                                            line._PrevInsert = cell._PrevInsert;
                                    }
                                    else
                                    {
                                        // When the cell's own line lacks the bit, the walk goes
                                        // backward through bw and fills every earlier flagged line
                                        // still at 0, not just the nearest one.
                                        line = line.bw;
                                        while (line != null)
                                        {
                                            if ((line.F_HBLine & 2) > 0)
                                            {
                                                if (line._PrevInsert == 0)
                                                    line._PrevInsert = cell._PrevInsert;
                                            }
                                            line = line.bw;
                                        }
                                    }
                                }
                            }
                        } 
                    }
                    
                }   
                else if(nodeName.equals("HATTRS"))                
                {
                    // The j-th HATTR entry goes to the j-th line of hheader. Entries beyond the
                    // end of the list are ignored. The first child restores the upper segment
                    // attributes (true) and the second restores the down segment (false) of the
                    // same line. A segment on either side sets bSegLineProcess.
                    hline = hheader;
                    htmp = null;
                    arryNodesEleTmp    = pDOMTree.selectNodes(ele, "*");      
                    if( arryNodesEleTmp != null ){
                        int arryNodesEleTmpSize = arryNodesEleTmp.size();
                        for( int j=0; j<arryNodesEleTmpSize; j++){
                            child = arryNodesEleTmp.get(j); 
                            arryNodesEleTmp2.clear();
                            
                            tmpNode = child;                            
                            tmpEle = (Element)tmpNode;
                            arryNodesEleTmp2    = pDOMTree.selectNodes(tmpEle,"*");   
                            if(arryNodesEleTmp2 != null){
                                tmpNode = arryNodesEleTmp2.get(0);  
                                tmpEle2 = (Element)tmpNode;
                                if(hline != null)
                                {
                                    hline.RestoreAttr(pDOMTree, tmpEle2, vheader,true);                       
                                    if(hline.nUpSegAttr > 0) bSegLineProcess =1;
                                    htmp = hline;
                                    hline = hline.fw;
                                }
                                tmpNode = arryNodesEleTmp2.get(1);  
                                tmpEle2 = (Element)tmpNode;
                                if(htmp != null)
                                {
                                    htmp.RestoreAttr(pDOMTree, tmpEle2, vheader,false);
                                    if(htmp.nDownSegAttr > 0) bSegLineProcess =1;
                                    // Reset so the second child is applied only when the first
                                    // child of this same entry reached a line.
                                    htmp=null;
                                }
                            }
                        }
                    }                 
                }                                 
                else if(nodeName.equals("VATTRS"))                
                {
                    // Same positional pairing as HATTRS, here against vheader, with hheader passed
                    // in place of vheader.
                    vline = vheader;
                    vtmp = null;
                    arryNodesEleTmp    = pDOMTree.selectNodes(ele, "*");      
                    if( arryNodesEleTmp != null ){
                        int arryNodesEleTmpSize = arryNodesEleTmp.size();
                        for( int j=0; j<arryNodesEleTmpSize; j++){
                            child = arryNodesEleTmp.get(j); 
                            arryNodesEleTmp2.clear();
                            
                            tmpNode = child;                            
                            tmpEle = (Element)tmpNode;
                            arryNodesEleTmp2    = pDOMTree.selectNodes(tmpEle,"*");   
                            if(arryNodesEleTmp2 != null){
                                tmpNode = arryNodesEleTmp2.get(0);  
                                tmpEle2 = (Element)tmpNode;
                                if(vline != null)
                                {
                                    vline.RestoreAttr(pDOMTree, tmpEle2, hheader,true);                       
                                    if(vline.nUpSegAttr > 0) bSegLineProcess =1;
                                    vtmp = vline;
                                    vline = vline.fw;
                                }
                                tmpNode = arryNodesEleTmp2.get(1);  
                                tmpEle2 = (Element)tmpNode;
                                if(vtmp != null)
                                {
                                    vtmp.RestoreAttr(pDOMTree, tmpEle2, hheader,false);
                                    if(vtmp.nDownSegAttr > 0) bSegLineProcess =1;
                                    vtmp=null;
                                } 
                            }
                        }
                    }                                        
                }
            }                 

            // Numeric attributes go through valueOf, so non-numeric text throws
            // NumberFormatException and ends the restore. Byte fields accept -128..127, short
            // fields accept -32768..32767.
            size = arryNodesAttr.size();
            for( int i=0; i<size; i++){
                node = arryNodesAttr.get(i); 
                String nodeName = node.getNodeName();   
                String nodeValue = node.getNodeValue(); 

                if(nodeName.equals("TblId"))                
                {
                    _UniqID = Integer.valueOf(nodeValue);  
                }
                else if(nodeName.equals("Direction"))                
                {
                    SelHBLine = Integer.valueOf(nodeValue);  
                }     
                else if(nodeName.equals("GroupAssign"))                
                {
                    // Only the exact text "1" sets the flag. Any other value clears it. The same
                    // rule applies to MultiBlock and DanautoMargin.
                    GroupAssign = (nodeValue.equals("1") ? true : false) ;                
                }                
                else if(nodeName.equals("MultiBlock"))                 
                {
                    if (nodeValue.equals("1"))
                        F_MultiBlock= 1;
                    else
                        F_MultiBlock= 0;                        
                }
                else if(nodeName.equals("DanautoMargin"))                
                {
                    if (nodeValue.equals("1"))
                        _AutoMargin = 1;
                    else
                        _AutoMargin = 0;
                }
                else if(nodeName.equals("MultiBlockMargin"))                
                {
                    _MultiBlockMargin = Short.valueOf(nodeValue).shortValue();  
                }
                else if(nodeName.equals("TblBanBok"))                
                {
                    tblBanbok = Byte.valueOf(nodeValue);  
                }
                else if(nodeName.equals("FillBlankLine"))                
                {
                    tblFillBlankLine = Byte.valueOf(nodeValue);  
                }
                else if(nodeName.equals("WidthPercentage"))                
                {
                    nWidthPercentage = Short.valueOf(nodeValue);    
                }            
                else if(nodeName.equals("BkImage"))                
                {
                    // Skipped when pBkImage is already set, for example by a BITMAP child element
                    // handled above.
                    if(pBkImage == null){
                    
                        String szImagefile = nodeValue;           
                        // A path starting with '/' is prefixed with pathHeader, e.g. "base" +
                        // "/a.png" gives "base/a.png". The image is then marked to tile.
                        if(reportInfo.pathHeader != null && reportInfo.pathHeader.length() > 0 &&
                                szImagefile.charAt(0) == '/')
                        {
                            szImagefile = reportInfo.pathHeader + szImagefile;
                        } 
                         
                         pBkImage     = new KBitmap((byte)23, 0,0,0,0, szImagefile, 0, null, reportGenerator, null, false, false);                                             
                         ((KBitmap)pBkImage).bTile = 1;
                    }
                }
            }
            
            /*  HTML load시, Frame Type별 배경 brush 설정  */
            if(reportGenerator != null && reportInfo.isHtmlImport)
            {
                // Objects of type 20 and 21 are cast to HTE_Frame here. Only cells still at
                // DEF_BRUSH_COLOR get brush_style 1, and frames with their own background image
                // are left alone.
                cell = cheader;
                while(cell != null)
                {
                    if( (cell.pObj._Name == 20   ||  cell.pObj._Name == 21  ||
                         cell.pObj._Name == 28 || cell.pObj._Name == 23)  &&
                            cell.pObj._Attribute.brush_color == DEF_BRUSH_COLOR   &&
                          !((cell.pObj._Name == 20      ||
                             cell.pObj._Name == 21)&&
                              ((HTE_Frame)cell.pObj).pBkImage != null ) )
                    {
                        cell.pObj._Attribute.brush_style = 1 ;
                    }
                    cell = cell.fw;
                }                 
            }

            // Runs only after all lines, cells and attributes are in place.
            Tbl_VerifyHeight();
            Tbl_VerifyWidth();
            // A table with no TblId, or TblId 0, takes the pre-incremented document counter: a
            // counter of 4 gives id 5 and leaves the counter at 5.
            if(_UniqID == 0)    _UniqID = ++documentInfo.TblBodyCountInx;
            
            if(reportInfo.isHtmlImport){
                RECT newRect = new RECT();
                // Example: m_nFrameWidth 1200 at 50% gives 600, then 11/12 gives 550. A height of
                // 240 becomes 220. Integer division truncates each step.
                if(nWidthPercentage > 0)
                {
                    int newWidth = (m_nFrameWidth * nWidthPercentage) / 100;
                    
                    newRect.left = _ObjRect.left;
                    newRect.right = _ObjRect.left + newWidth;
                    newRect.right = newRect.left + ((newRect.right - newRect.left) * 11) / 12; /* 11/12로 축소 */
                    
                    newRect.top  = _ObjRect.top;
                    newRect.bottom = _ObjRect.bottom;
                    newRect.bottom = newRect.top + ((newRect.bottom - newRect.top) * 11) / 12; /* 11/12로 축소 */
                    _SetPosition(newRect);                             
                }
                else
                {                    
                    // Bit 8 of htmlImportOpt selects 11/12 scaling. Otherwise the 9.15/12 branch
                    // turns 1200 wide into 915 and 240 high into 183, with the float result
                    // truncated by the cast.
                    if((reportInfo.htmlImportOpt & 8) > 0)
                    {
                        newRect.left = _ObjRect.left;
                        newRect.right = _ObjRect.left + ((_ObjRect.right - _ObjRect.left) * 11) / 12; /* 11/12로 축소 */
                        newRect.top  = _ObjRect.top;
                        newRect.bottom = _ObjRect.top + ((_ObjRect.bottom - _ObjRect.top) * 11) / 12; /* 11/12로 축소 */                        
                    }
                    else
                    {   /* 9.15/12로 축소 */
                        newRect.left = _ObjRect.left;
                        newRect.right = _ObjRect.left + (int)(((_ObjRect.right  - _ObjRect.left) * 9.15F) / 12.0f);
                        newRect.top  = _ObjRect.top;
                        newRect.bottom = _ObjRect.top + (int)(((_ObjRect.bottom - _ObjRect.top) * 9.15F) / 12.0f);
                                                    
                    }
                    // The fixed-scale path uses the two-argument _SetPosition, unlike the
                    // percentage path.
                    _SetPosition(newRect,true);   
                }
            }
        }
        
    }
    
    /**
     * Writes lines before TBLCELLS and the attribute lists last, as _RestoreYou requires. Each
     * HATTR and VATTR has its true segment written before its false segment, matching the first
     * and second child read on restore.
     */
    @Override
    public void saveMrrml(MrrmlWriter writer) throws Exception  
    {        
           
        writer.writeStartTag("TABLE",false);
        // A TblId of 0 is omitted, so a later restore assigns a fresh id from the document
        // counter.
        if(_UniqID != 0)    writer.writeAttribute("TblId",_UniqID);
        writer.writeAttribute("Direction",SelHBLine);
        writer.writeAttribute("GroupAssign",GroupAssign);
        writer.writeAttribute("MultiBlock",F_MultiBlock);
        writer.writeAttribute("DanautoMargin",_AutoMargin);
        // A negative margin is omitted, so a later restore leaves _MultiBlockMargin unchanged.
        if(_MultiBlockMargin >= 0) writer.writeAttribute("MultiBlockMargin",(short)_MultiBlockMargin);
        // Zero values are omitted for these two attributes. On restore, a missing attribute leaves
        // the field as it was.
        if(tblBanbok != 0)  writer.writeAttribute("TblBanBok",tblBanbok);
        if(tblFillBlankLine != 0)  writer.writeAttribute("FillBlankLine",tblFillBlankLine);
        if (pRndRectObj != null)  /* Table안에 PageBand Size 저장 */
        {
            writer.writeAttribute("BANDRATIO_X",pRndRectObj._BandSize_x);
            writer.writeAttribute("BANDRATIO_Y",pRndRectObj._BandSize_y);
        }
        if (pRndRectObj60 != null)  /* Table안에 PageBand Size 저장 */
        {
            writer.writeAttribute("BANDRATIO_X",pRndRectObj60._BandSize_x);
            writer.writeAttribute("BANDRATIO_Y",pRndRectObj60._BandSize_y);
        }
        // Closes the TABLE start tag after its attributes, before any child element is written.
        writer.write(">");
        super.saveMrrml(writer);
        
        // The background image element is written only while _pBGImage is null.
        if(pBkImage != null &&  _pBGImage == null)
        {
            pBkImage.saveMrrml(writer);
        }      
        if(pRndRectObj != null)
        {
            pRndRectObj.saveMrrml(writer);
        }
        if(pRndRectObj60 != null )
        {
            pRndRectObj60.saveMrrml(writer);
        }
        
        writer.writeStartTag("HLINES");
        TblLine  hor = hheader;
        while(hor != null)
        {
            hor.saveMrrml(writer);
            hor = hor.fw;
        }
        writer.writeEndTag("HLINES");
              
        writer.writeStartTag("VLINES");
        TblLine ver = vheader;
        while(ver != null)
        {            
            ver.saveMrrml(writer);
            ver = ver.fw;
        }
        writer.writeEndTag("VLINES");
              
        // DLINES is left out when there are no such lines. Restore treats a missing element as
        // none.
        if(dheader != null)
        {
            writer.writeStartTag("DLINES");
            TblLine dec = dheader;
            while(dec != null)
            {
                dec.saveMrrml(writer);
                dec = dec.fw;
            }
            writer.writeEndTag("DLINES");
                        
        }
        writer.writeStartTag("TBLCELLS");
        TblCell cell = cheader;
        while(cell != null)
        {
            cell.saveMrrml(writer);
            cell = cell.fw;
        }
        writer.writeEndTag("TBLCELLS");
        
        writer.writeStartTag("HATTRS");
        hor = hheader;
        while(hor != null)
        {
             writer.writeStartTag("HATTR");
             hor.saveMrrmlSegLine(writer,true);
             hor.saveMrrmlSegLine(writer,false); 
             writer.writeEndTag("HATTR");
             hor = hor.fw;
        }
        writer.writeEndTag("HATTRS");

        writer.writeStartTag("VATTRS");
        ver = vheader;
        while(ver != null)
        {            
            writer.writeStartTag("VATTR");
            ver.saveMrrmlSegLine(writer,true);
            ver.saveMrrmlSegLine(writer,false); 
            writer.writeEndTag("VATTR");
            ver = ver.fw;
        }

        writer.writeEndTag("VATTRS");
  
        writer.writeEndTag("TABLE");        
    }    
       
    
    /**
     * Writes only cells whose object is type 20 or 21, each cast to HTE_Frame. Other cells, and
     * the table's own lines and attributes, are not written here.
     */
    public void _SaveXML(Document pDOMTree, Element pPEle) 
        throws CloneNotSupportedException, IOException, 
        IllegalAccessException, NoSuchFieldException, InstantiationException, Exception{               
        TblCell cell; 
                
        cell = cheader;
        while( cell != null)
        {
            if( (cell.pObj._Name == 20)||
                (cell.pObj._Name == 21))
            {
                ((HTE_Frame)cell.pObj)._SaveXML(pDOMTree, pPEle);
            }

            cell = cell.fw;
        }
    }

}
