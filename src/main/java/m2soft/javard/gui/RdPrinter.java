package m2soft.javard.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * 출력 기능
 */
public class RdPrinter implements Printable{
        
    private RDPanel rdPanel = null;
    
    /** Creates a new instance of RdPrinter */
    public RdPrinter(RDPanel rdPanel) {
        this.rdPanel = rdPanel;
    }
    /**
     * Any index but 0 returns NO_SUCH_PAGE without painting, so the job prints one page. Otherwise
     * the panel paints into g, which is cast to Graphics2D.
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        if (pageIndex != 0){
            return Printable.NO_SUCH_PAGE;
        }
            
        Graphics2D g2d = (Graphics2D)g;
        rdPanel.paint(g2d);
        return Printable.PAGE_EXISTS;
    }
    
}
