/*
 * Side panel with a close button on top and two tabs, a contents list and a document list.
 * setRdBox passes the box through to the document list. Closing hides the panel and tells the menu
 * bar. The setVisible override also shows or hides the divider of the enclosing split pane, so the
 * pane and its divider appear and disappear together.
 */
package m2soft.javard.gui;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * 프로젝트 바 컨테이너
 *
 */
public class ProjectBarPanel extends javax.swing.JPanel {

	RdMenuBar menuBar = null;

	/** Creates new form ProjectBarPanel */
	public ProjectBarPanel() {
		initComponents();
	}
	public void setRdBox(RdBox rdBox) {
		this.docListPanel1.setRdBox(rdBox);
	}
	
	public void setMenuBar(RdMenuBar menuBar) {
		this.menuBar = menuBar;
	}

	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		jPanel1 = new javax.swing.JPanel();
		jButton1 = new javax.swing.JButton();
		jTabbedPane1 = new javax.swing.JTabbedPane(JTabbedPane.BOTTOM);
		itemListPanel1 = new m2soft.javard.projectbar.contents.ContentsListPanel();
		docListPanel1 = new m2soft.javard.projectbar.rpr.DocsListPanel();

		// A zero minimum size lets the enclosing container shrink the panel completely; the
		// preferred width is 200.
		setMinimumSize(new java.awt.Dimension(0, 0));
		setPreferredSize(new java.awt.Dimension(200, 481));
		setLayout(new java.awt.BorderLayout());

		jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		jButton1.setText("x");
		jButton1.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}

		});

		jPanel1.add(jButton1);

		add(jPanel1, java.awt.BorderLayout.PAGE_START);

		jTabbedPane1.addTab("목차리스트", itemListPanel1);

		jTabbedPane1.addTab("문서리스트", docListPanel1);

		add(jTabbedPane1, java.awt.BorderLayout.CENTER);

	}

	// </editor-fold>//GEN-END:initComponents

	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		this.setVisible(false);
		// menuBar must be set through setMenuBar before the button is pressed.
		this.menuBar.changeItemsDocsState(false);
	}

	@Override
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag);
		// The parent must be a JSplitPane with a BasicSplitPaneUI. Otherwise the casts throw
		// ClassCastException, and with no parent a NullPointerException follows.
		JSplitPane splitPane = (JSplitPane)(this.getParent());
		BasicSplitPaneUI ui = (BasicSplitPaneUI) splitPane.getUI();
		if (aFlag)
			ui.getDivider().setVisible(true);
		else
			ui.getDivider().setVisible(false);
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private m2soft.javard.projectbar.rpr.DocsListPanel docListPanel1;
	private m2soft.javard.projectbar.contents.ContentsListPanel itemListPanel1;
	private javax.swing.JButton jButton1;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JTabbedPane jTabbedPane1;
	// End of variables declaration//GEN-END:variables

}
