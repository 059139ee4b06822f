/*
 * Copies one font's attributes out of an FComSet, turning its numeric flags into booleans so that
 * HtmlGraphics2D can compare fonts field by field. FontName is filled in separately after
 * construction.
 */
package m2soft.javard.html5;

import m2soft.javard.object.FComSet;

public class FontInfo {
    public int FaceName;        //글꼴종류
    public boolean Italic;         //기울임꼴
    public boolean Bold;              //진하게 
    public boolean Underline;     //밑줄
    public boolean StrikeOut;        //취소선 
    public boolean Reverse;          //글꼴 색의 반전
    public int FontColor;           //글꼴 색 
    public double Height;	//글꼴 크기 
    public int Escapement;			//회전 각도 
    public int Jangpyeong;		//장평 
    public boolean Eframe;      //글자 테두리
    public double scripts;	    //자간 
    
    /**
     * Null until setFontName or HtmlGraphics2D._SetFontName assigns it; the constructor never sets
     * it.
     */
    public String FontName;
    
    public FontInfo(FComSet font, boolean isDetailFont){
    	this.FaceName 	= font.FaceName;
    	// Any flag value above zero counts as set; zero and negative values give false.
    	this.Italic 	= font.Italic > 0;
    	this.Bold 		= font.Bold > 0;
    	this.Underline 	= font.Underline > 0;
    	this.StrikeOut 	= font.StrikeOut > 0;
    	this.Reverse 	= font.Reverse > 0;
    	this.FontColor 	= font.FontColor;
    	//상세 글꼴이면 크기를 10으로 나눈다
    	if(isDetailFont)
    		this.Height	= (double)font.Height/10;
    	else
    		this.Height	= (double)font.Height;
    	this.Escapement = 	font.Escapement;
    	
    	this.Jangpyeong = font.Jangpyeong;

    	this.Eframe = 		font.Eframe > 0;
    	this.scripts= 		font.scripts;
    }
    
    public void setFontName(String fontName){
    	this.FontName  		= fontName;
    } 
}
