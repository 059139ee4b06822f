package m2soft.javard.object;
import m2soft.javard.model.RECT;

public abstract class Table_reportct extends Table_report {
    
    public void _GetLineAttributeCT()
    {
        TblLine vline, hline;
        TblLine vUplinetmp = null;
        TblLine vDownlinetmp = null;
        TblLine hUplinetmp = null;
        TblLine hDownlinetmp = null;
        // Bit 1 marks an up line and bit 2 a down line; bit 1 is tested first, so a line with both
        // counts as up. The scan stops at the first down line, so _AttrDownV ends as the attribute
        // of the last line visited, or of the last line if no down line exists.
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
        // Same scan over the horizontal lines, filling _AttrUp and _AttrDown.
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
        // A missing marker line falls back to the matching edge of _ObjRect.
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
                // At most one field per cell is added: lpVariable first, then lpSumVariable, then
                // lpSummarize.
                if(pCell.pObj.lpVariable != null)
                    CTCheckField.Add(pCell.pObj.lpVariable);
                else if(pCell.pObj.lpSumVariable != null)
                    CTCheckField.Add(pCell.pObj.lpSumVariable);
                else if(pCell.pObj.lpSummarize != null)
                    CTCheckField.Add(pCell.pObj.lpSummarize);
            }
            pCell = pCell.fw;
        }
        // Reset x and y, which the branches above may have moved, before building the second
        // region.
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
                // The _Name checks run before the cast, so those kinds are never cast to
                // HTE_Frame.
                if(pCell.pObj._Name != 23 && pCell.pObj._Name != 49
                        && pCell.pObj._Name != 29
                        && ((HTE_Frame)pCell.pObj).bFieldQuery > 0) {
                    // substring(12) drops the first 12 characters and throws if the string is
                    // shorter.
                    reportInfo.getCrossTabInfo().haveQuery = new String(((HTE_Frame)pCell.pObj).lpCondListStr[0]._ValueStr.substring(12));
                    ((HTE_Frame)pCell.pObj).lpCondListStr = null;
                    ((HTE_Frame)pCell.pObj).numCondStr = 0;
                }
            }
            pCell = pCell.fw;
        }
    }
    
}
