/*
 * Delivers report events by name either to a JavaScript page window or to an RDListener. The
 * constructor decides the path: the listener constructor leaves window null, and the applet
 * constructor leaves rdListener null, so FireEvent calls window.call. Listener events take their
 * arguments as strings and parse numbers out of them.
 */
package m2soft.javard.mrd;

import m2soft.javard.gui.JSWindow;
import m2soft.javard.gui.RDApplet;

import netscape.javascript.JSObject;

public class Event_Ctrl {
	
	JSObject window = null;
	RDListener rdListener = null;

	public Event_Ctrl(RDListener rdListener)
	{
		this.rdListener = rdListener;
	}
	
	public Event_Ctrl(RDApplet r)
	{
		window = JSWindow.getWindow(r);
		
	}

	
	/**
	 * 기본이벤트를 FireEvent 한다.
	 * @param eventName 실행되는 이벤트의 명
	 * @param eventParamInfo 전달되는 파라미터(없을경우는 null)
	 */
	public void FireEvent(String eventName, Object [] eventParamInfo )
	{
		// rdListener가 없으면 javascript 호출
		if(rdListener==null)
		{
			// Any exception from the browser call is swallowed, so a page without the handler
			// cannot stop the report.
			try {
				
				window.call(eventName, eventParamInfo);
				
			}catch(Exception ex){//브라우저 미지원시 발생
			//프로그램 죽으면 안됨.
			}
		}
		
		else{
			
			// Names are matched case-sensitively and any name not listed here is ignored; e.g.
			// {"out.pdf","1"} for rdsavefilefinished calls saveFileFinished("out.pdf", 1).
			if (eventName.equals("rdsavefilefinished"))
			{
				rdListener.saveFileFinished((String)eventParamInfo[0], Integer.parseInt((String)eventParamInfo[1]));
			}
			else if (eventName.equals("rdfileopenfinished"))
			{
				rdListener.fileOpenFinished();
			}
			else if (eventName.equals("rdreportfinished"))
			{
				rdListener.reportFinished();	
			}
			else if (eventName.equals("rdprintfinished"))
			{
				rdListener.printFinished();	
			}
			else if (eventName.equals("rdprintresult"))
			{
				// The first parameter must be a decimal string, or parseInt throws and the event
				// is not delivered.
				rdListener.printResult(Integer.parseInt((String)eventParamInfo[0]));
			}
			else if (eventName.equals("rdnotmatchprinter"))
			{
				rdListener.notMatchPrinter((String)eventParamInfo[0]);
			}
			else if (eventName.equals("rdnodatareturnedfromquery"))
			{
				rdListener.noDataReturnedFromQuery();
			}
			else if (eventName.equals("rddownloadfinished"))
			{
				rdListener.downloadFinished();
			}
			else if (eventName.equals("writeMmlPageFinished"))
			{
				// The three strings become one int and two longs, e.g. {"3","1024","2048"} gives
				// 3, 1024L, 2048L.
				rdListener.writeMmlPageFinished(Integer.parseInt((String)eventParamInfo[0]), Long.parseLong((String)eventParamInfo[1]), Long.parseLong((String)eventParamInfo[2]));
			}
			else if (eventName.equals("writeMmlFinished"))
			{
				rdListener.writeMmlFinished(Integer.parseInt((String)eventParamInfo[0]));
			}
			else if (eventName.equals("writeMmlHeadFinished"))
			{
				rdListener.writeMmlHeadFinished(Integer.parseInt((String)eventParamInfo[0]), Long.parseLong((String)eventParamInfo[1]), Long.parseLong((String)eventParamInfo[2]));
			}
			else if (eventName.equals("saveSWFFirstPageFinished"))
			{
				rdListener.saveSWFFirstPageFinished();
			}
			else if (eventName.equals("saveSWFFinished"))
			{
				rdListener.saveSWFFinished();
			}
			else if (eventName.equals("saveImageFirstPageFinished"))
			{
				rdListener.saveImageFirstPageFinished();
			}
			else if (eventName.equals("saveImageFinished"))
			{
				rdListener.saveImageFinished();
			}
		}
	}

	public RDListener getRDListener()
	{
		return this.rdListener;
	}

}
