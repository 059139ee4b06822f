/*
 * Holds the document's shared definition lists: binary data, font faces, border fills, character
 * shapes, tab definitions, numberings, paragraph shapes and styles. Each list is null until its
 * getter is first called; the getter then creates an empty ArrayList and returns the same list
 * after that.
 */
package m2soft.javard.hwpml2;

import java.util.ArrayList;

public class CHmlMappingTable implements HmlDefine{

	/**
	 * Reading these fields directly can give null before the matching getter has run.
	 */
	public ArrayList<CHmlBinItem> m_pBinDataList;
    public ArrayList<CHmlFontFace> m_pFaceNameList;
    public ArrayList<CHmlBorderFill> m_pBorderFillList;
    public ArrayList<CHmlCharShape> m_pCharShapeList;
    public ArrayList<CHmlTabDef> m_pTabDefList;
    public ArrayList<CHmlNumberling> m_pNumberlingList;
    public ArrayList<CHmlParaShape> m_pParaShapeList;
    public ArrayList<CHmlStyle> m_pStyleList;
    
   
    
    /// 바이너리 데이터 리스트를 얻는다.
    public ArrayList<CHmlBinItem> GetBinDataList(){
            // The null check makes the first call create the list, and later calls return that
            // same list so additions build up in it.
            if(m_pBinDataList == null)
                    m_pBinDataList = new ArrayList<CHmlBinItem>();
            
            return m_pBinDataList;
    }
    
    
    /// 글꼴 리스트를 얻는다.
    public ArrayList<CHmlFontFace> GetFaceNameList(){
            if(m_pFaceNameList == null)
                    m_pFaceNameList = new ArrayList<CHmlFontFace>();
            
            return m_pFaceNameList;
    }
    
    
    /// 테두리/배경리스트를 얻는다
    public ArrayList<CHmlBorderFill> GetBoderFillList(){
            if(m_pBorderFillList == null)
                    m_pBorderFillList = new ArrayList<CHmlBorderFill>();
            
            return m_pBorderFillList;
    }
    
    
    
    /// 글자모양 리스트를 얻는다.
    public ArrayList<CHmlCharShape> GetCharShapeList(){
            if(m_pCharShapeList == null)
                    m_pCharShapeList = new ArrayList<CHmlCharShape>();
            
            return m_pCharShapeList;
    }
    
    
    
    /// 탭 정의 리스트를 얻는다.
    public ArrayList<CHmlTabDef> GetTabDefList(){
            if(m_pTabDefList == null)
                    m_pTabDefList = new ArrayList<CHmlTabDef>();
            
            return m_pTabDefList;
    }
    
    
    /// 번호매기기리스트를 얻는다
    public ArrayList<CHmlNumberling> GetNumberlingList(){
            if(m_pNumberlingList == null)
                    m_pNumberlingList = new ArrayList<CHmlNumberling>();
            
            return m_pNumberlingList;
    }
    
    
    /// 문단모양 리스트를 얻는다.
    public ArrayList<CHmlParaShape> GetParaShapeList(){
            if(m_pParaShapeList == null)
                    m_pParaShapeList = new ArrayList<CHmlParaShape>();
            
            return m_pParaShapeList;
    }
    
    
    /// 스타일 리스트를 얻는다.
    public ArrayList<CHmlStyle> GetStyleList(){
            if(m_pStyleList == null)
                    m_pStyleList = new ArrayList<CHmlStyle>();
            
            return m_pStyleList;
    }
    
    /**
     * All eight lists are left null on purpose so that each one is made only on demand by its
     * getter.
     */
    public CHmlMappingTable(){
    	m_pBinDataList = null;
        m_pFaceNameList = null;
        m_pBorderFillList = null;
        m_pCharShapeList = null;
        m_pTabDefList = null;
        m_pNumberlingList = null;
        m_pParaShapeList = null;
        m_pStyleList = null;
    }
}
