/*
 * Swing test window with a text field, a SAVE button and a QRCodeTestPanel. Pressing Enter in the
 * field sends its text to the panel, which compiles it and repaints. SAVE then encodes the panel's
 * current QRCode as PNG to a fixed file.
 */
package m2soft.javard.qrcode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * QRCodeTestFrame
 */
public class QRCodeTestFrame extends javax.swing.JFrame {

    /**
     * Creates new form
     */
    public QRCodeTestFrame() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jTextField1 = new javax.swing.JTextField();
        qRCodeTestPanel1 = new QRCodeTestPanel();
        jButton1 = new javax.swing.JButton();

        // Closing the window ends the whole JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        jTextField1.setText("jTextField1");
        // The action fires when Enter is pressed in the field.
        jTextField1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        jPanel1.add(jTextField1);

        // The field and button share the panel at the top, and the QR panel fills the centre.
        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jButton1.setText("SAVE");
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton1);

        getContentPane().add(qRCodeTestPanel1, java.awt.BorderLayout.CENTER);

        // pack sizes the frame to the preferred sizes of its components.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * jTextField1ActionPerformed
     */
    private void jTextField1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextField1ActionPerformed
        String s = jTextField1.getText();
        // With no text, the panel keeps its previous code.
        if(s == null)
            return;
        qRCodeTestPanel1.drawData_for_repaint(s);
    }//GEN-LAST:event_jTextField1ActionPerformed

    /**
     * jButton1ActionPerformed
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        try {
            // The target path is a fixed absolute path. FileOutputStream creates or overwrites the
            // file and throws if the folder does not exist.
            String filename = "C:\\Documents and Settings\\user\\바탕 화면\\바코드\\test.png";
            File imageFile = new File(filename);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            try {
                // Saves whatever message the panel last received; encode compiles it again before
                // painting.
                QRCodeEncoder.encode(qRCodeTestPanel1.getQrCode(), "PNG", outputStream);
            } finally {
                // The stream is closed even when encoding throws.
                outputStream.close();
            }
        } catch (Exception ex) {
            // Any failure is only printed, so the user sees no message in the window.
            ex.printStackTrace();
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * main
     */
    public static void main(String args[]) {
        // The frame is created and shown on the event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new QRCodeTestFrame().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextField jTextField1;
    private QRCodeTestPanel qRCodeTestPanel1;
    // End of variables declaration//GEN-END:variables
}
