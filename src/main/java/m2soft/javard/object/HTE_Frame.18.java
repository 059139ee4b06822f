package m2soft.javard.object;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.ReportGenerator;

public abstract class HTE_Frame extends KFrame
{
	public int nParag;
	public RECT rMargin = new RECT();
	public HTE_Parag [] pParag;
	public format_inf fDefault = new format_inf();
	public byte bFontSizeAdjust;
	
	public int OrignFontSize;
	public int OrignJangSize;
	public void _RunAutoFontSizeAdjust(boolean bSetString)
	{
		fcommand fcom = new fcommand();
		fcom.comcode = 9;
		// _MarkFlag is forced to 1 while sizes are stepped and restored at the end, so the
		// caller's value survives.
		byte bOld = _MarkFlag;
		if(_MarkFlag!=1)
		{
			_MarkFlag = 1;
		}
		int fontsize=0;
		int orignfsize=0;
		if( (bSetString == true) && (reportInfo.isAutoFontSizeAdjust == true) )
		{
			int i;
			// The first comcode 9 in the first paragraph gives the starting size; 0 means none, so
			// fcomset.Height is used.
			for(i=0;(pParag[0]!=null) &&(i<pParag[0].nbfcom);i++)
			{
				if(pParag[0].fcom[i].comcode == 9)
				{
					orignfsize = pParag[0].fcom[i].oprnd1;
					break;
				}
			}
		}
		while( reportInfo.isAutoFontSizeAdjust )
		{
			// The low 4 bits of paraflag pick the line length: 8 or 4 use the margin width,
			// anything else the height.
			fDefault.lnlen = (int)(fDefault.paraflag&0xf);
			if (fDefault.lnlen != 8 && fDefault.lnlen != 4)
				fDefault.lnlen = rMargin.bottom-rMargin.top;
			else
				fDefault.lnlen = rMargin.right-rMargin.left;
			if(fontsize == 0)
			{
				if (bSetString == true)
				{
					if ((pParag[0] != null) && (pParag[0].fcomset != null) && (pParag[0].fcomset.Height > 0))
					{
						OrignFontSize = orignfsize == 0 ? pParag[0].fcomset.Height : orignfsize;
					}
					else
					{
						if(documentInfo._bDetailFontSize)
							OrignFontSize = 100;
						else
							OrignFontSize = 10;
					}
				}
				fontsize = OrignFontSize;
			}

			if(documentInfo._bDetailFontSize)
				fontsize -= 10;
			else
				--fontsize;
			// With a string set the floor is 4 even in detail mode, so 100 steps down 90, 80, … to
			// 10, then 0 stops.
			if(((bSetString==false && documentInfo._bDetailFontSize==false) && fontsize<4) || ((bSetString==false && documentInfo._bDetailFontSize==true) && (fontsize<40)) || (bSetString==true &&  fontsize<4))
			{
				reportInfo.isAutoFontSizeAdjust = false;
				break;
			}
			else
			{
				fcom.oprnd1 = fcom.oprnd2  = (short)fontsize;
				_ChangeFcommand(fcom);
			}
		}
		_MarkFlag = bOld;
	}
	public void _RunAutoJangpyeongAdjust(boolean bSetString)
	{
		int jangsize=0;
		int orignjsize=0;
		if( (bSetString == true) && (reportInfo.isAutoJangpyeongAdjust == true) )
		{
			int i;
			for(i=0;(pParag[0]!=null) &&(i<pParag[0].nbfcom);i++)
			{
				if(pParag[0].fcom[i].comcode == 10)
				{
					orignjsize = pParag[0].fcom[i].oprnd1;
					break;
				}
			}
			if(orignjsize == 0)
				orignjsize = 100;
		}
		fcommand fcom = new fcommand();
		fcom.comcode = 10;
		fcom.oprnd2 = 0;
		byte bOld = _MarkFlag;
		if(_MarkFlag!=1)
		{
			_MarkFlag = 1;
		}

		while( reportInfo.isAutoJangpyeongAdjust )
		{
			fDefault.lnlen = (int)(fDefault.paraflag&0xf);
			if (fDefault.lnlen != 8 && fDefault.lnlen != 4)
				fDefault.lnlen = rMargin.bottom-rMargin.top;
			else
				fDefault.lnlen = rMargin.right-rMargin.left;
			// The first step is 2 with a string set and 10 otherwise; later steps are 2, so 100
			// gives 98, 96, … until below 33.
			if(jangsize == 0)
			{
				if(bSetString)
				{
					OrignJangSize = orignjsize;
					jangsize = OrignJangSize;
					jangsize -= 2;
				}
				else
				{
					jangsize = OrignJangSize;
					jangsize -= 10;
				}
			}
			else
			{
				jangsize -= 2;
			}
			//글자 장평 최소 값 처리			
			if(jangsize >= 33)
			{				
				fcom.oprnd1 = (short)jangsize;
				_ChangeFcommand(fcom);
				if(bSetString==true)			
					reportInfo.isAutoFontSizeAdjust = false;
			}
			else
			{	
				reportInfo.isAutoJangpyeongAdjust = false;
				// At the width floor, font-size adjusting is turned back on when bFontSizeAdjust
				// is set.
				if(bFontSizeAdjust > 0 && (bSetString==true))
				{
					reportInfo.isAutoFontSizeAdjust = true;
				}
				break;
			}
		}
		
		_MarkFlag = bOld;
	}
	private  RECT makeClipRect(RECT objrect) {
		RECT rRect = null;
		if(bOMRMark == 1)
		{
			rRect = new RECT(_ObjRect);
		}
		else
		{
			rRect = new RECT(rMargin);
		}
		
		if(objrect != null)
		{
			// A copy is converted, so the caller's rect is left as is.
			objrect = new RECT(objrect);
			AKGlobal._ConvOrg(objrect);
			dc._IntersectRect(rRect, objrect, rRect);
		}
		return rRect;
	}
	@Override
	public void setReportGenerator(ReportGenerator reportGenerator) {
		super.setReportGenerator(reportGenerator);
		for (int i = 0; i < nParag; i++) {
			pParag[i].setReportGenerator(reportGenerator);
		}
	}
}
