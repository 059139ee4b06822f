/*
 * Holds one set of font attributes as plain fields, with value-based equals and hashCode so that
 * sets can be compared or used as keys. clone gives an independent copy because every field is
 * primitive.
 */
package m2soft.javard.object;

public class FComSet implements Cloneable {
	public int FaceName;
	public byte Italic;
	public byte Bold;
	public byte Underline;
	public byte StrikeOut;
	public byte Reverse;
	public int FontColor;
	public int Height;
	public int Escapement;
	public int Jangpyeong;
	public byte Eframe;
	public byte scripts;
	
	@Override
	public FComSet clone() throws CloneNotSupportedException {
		return (FComSet) super.clone();
	}
	
	@Override
	public int hashCode() {
		int result = 17;
		result = 37 * result + FaceName;
		// Italic and Bold hash as 0 or 1, which matches equals treating any two nonzero values as
		// the same; every other field hashes by its exact value.
		result = 37 * result + (Italic != 0 ? 1 : 0); 
		result = 37 * result + (Bold != 0 ? 1 : 0); 
		result = 37 * result + Underline;
		result = 37 * result + StrikeOut; 
		result = 37 * result + Reverse;
		result = 37 * result + FontColor;
		result = 37 * result + Height;
		result = 37 * result + Escapement;
		result = 37 * result + Jangpyeong;
		result = 37 * result + Eframe;
		result = 37 * result + scripts;
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if(obj == null || getClass() != obj.getClass()) return false;
		FComSet fcom = (FComSet)obj;
		if(FaceName != fcom.FaceName) return false;
		if(Italic != fcom.Italic) {
			// Two different nonzero flags count as equal, for example Italic 1 and Italic 2; only
			// zero against nonzero is a difference.
			if(Italic == 0 || fcom.Italic == 0) return false;
		}
		if(Bold != fcom.Bold) {
			if(Bold == 0 || fcom.Bold == 0) return false;
		}
		if(Underline != fcom.Underline) return false;
		if(StrikeOut != fcom.StrikeOut) return false;
		if(Reverse != fcom.Reverse) return false;
		if(FontColor != fcom.FontColor) return false;
		if(Height != fcom.Height) return false;
		if(Escapement != fcom.Escapement) return false;
		if(Jangpyeong != fcom.Jangpyeong) return false;
		if(Eframe != fcom.Eframe) return false;
		if(scripts != fcom.scripts) return false;
		return true;
	}
}
