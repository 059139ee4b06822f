package m2soft.javard.qrcode;

import java.awt.Graphics;

/**
 * QRCode テストパネル。
 */
public class QRCodeTestPanel extends javax.swing.JPanel {

    /**
     * Creates new form
     */
    public QRCodeTestPanel() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
    }// </editor-fold>//GEN-END:initComponents
    /**
     * QRCode
     */
    QRCode qrcode = new QRCode();

    /**
     * データをセットする
     */
    public void setMessage(String data) {
        // Only stores the message; unlike drawData_for_repaint it neither compiles nor repaints.
        qrcode.setMessage(data);
    }

    /**
     * drawData_for_repaint
     */
    public void drawData_for_repaint(String data) {
        // Order matters: set the message, compile it, then ask Swing to repaint.
        qrcode.setMessage(data);
        qrcode.compile();
        repaint();
    }

    /**
     * getQrCode
     */
    public QRCode getQrCode() {
        return qrcode;
    }

    /**
     * paintQRCode
     */
    public void paintQRCode(Graphics g, String data) {
        // Draws at once into the given Graphics instead of waiting for a repaint.
        qrcode.setMessage(data);
        qrcode.compile();
        qrcode.paint(g);

    }

    /**
     * paintComponent
     */
    @Override
    public void paintComponent(Graphics g) {
        // Clears the background first, then paints whatever was last compiled.
        super.paintComponent(g);
        qrcode.paint(g);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    // End of variables declaration//GEN-END:variables
}
