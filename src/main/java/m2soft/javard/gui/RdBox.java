package m2soft.javard.gui;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;

import m2soft.javard.mrd.OutHouse;

/**
 * 뷰어 박스: the tool bar on top, the status bar below and between them a split pane with the
 * project bar (contents and document lists, hidden until the menu shows it) on the left and the
 * scroll pane with the page panel on the right. RDApplet and RDFrame each hold one; the tool
 * bar, menus, dialogs and the report controller reach the page panel through it.
 */
@SuppressWarnings("serial")
public class RdBox extends JPanel {

	private final RDPanel rdPanel;
	private final RdScrollPane scrollPane;
	private final RdToolBar toolBar;
	private final RdStatusBar statusBar;
	private final ProjectBarPanel itemsDocsPanel;
	private final RdSplitPane splitPane;

	private RdCtrl rdCtrl = null;
	private OutHouse outHouse = null;

	public RdBox() {
		rdPanel = new RDPanel();
		rdPanel.setRdBox(this);

		scrollPane = new RdScrollPane();
		scrollPane.setViewportView(rdPanel);
		// Ctrl+wheel zooms; a plain wheel that no longer scrolls turns the page.
		scrollPane.setMouseZoomListener(new MouseZoomListener(rdPanel));
		scrollPane.addMouseWheelListener(new RdMouseWheelListener(this));

		toolBar = new RdToolBar();
		toolBar.setRdBox(this);
		rdPanel.setRdToolBar(toolBar);

		statusBar = new RdStatusBar();

		itemsDocsPanel = new ProjectBarPanel();
		itemsDocsPanel.setRdBox(this);

		splitPane = new RdSplitPane();
		splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setLeftComponent(itemsDocsPanel);
		splitPane.setRightComponent(scrollPane);
		splitPane.setDividerLocation(200);
		// The menu item that shows the project bar starts unchecked.
		itemsDocsPanel.setVisible(false);

		setLayout(new BorderLayout());
		add(toolBar, BorderLayout.NORTH);
		add(splitPane, BorderLayout.CENTER);
		add(statusBar, BorderLayout.SOUTH);
	}

	public RDPanel getRDPanel() {
		return rdPanel;
	}

	public JScrollPane getJScrollPane() {
		return scrollPane;
	}

	public RdToolBar getToolBar() {
		return toolBar;
	}

	public RdStatusBar getStatusBar() {
		return statusBar;
	}

	public JSplitPane getSplitPane() {
		return splitPane;
	}

	public ProjectBarPanel getItemsDocsPanel() {
		return itemsDocsPanel;
	}

	public RdCtrl getRdCtrl() {
		return rdCtrl;
	}

	public void setRdCtrl(RdCtrl rdCtrl) {
		this.rdCtrl = rdCtrl;
	}

	public OutHouse getOutHouse() {
		return outHouse;
	}

	/**
	 * The host (applet or frame) answers the panel's and the tool bar's questions (charsets, doc
	 * base, locale, applet or not). Its locale must be set before this call.
	 */
	public void setOutHouse(OutHouse outHouse) {
		this.outHouse = outHouse;
		rdPanel.setOutHouse(outHouse);
		toolBar.setOutHouse(outHouse);
		if (outHouse.isTtsEnable()) {
			rdPanel.addKeyListener(new TtsKeyListener(rdPanel));
		}
	}

	/**
	 * The project bar's close button unchecks its menu item.
	 */
	public void setMenuBar(RdMenuBar menuBar) {
		itemsDocsPanel.setMenuBar(menuBar);
	}

	public void openFile(File mrdFile) throws Exception {
		rdPanel.openFile(mrdFile);
	}

	/**
	 * @param params report parameters ("/rfn [data.txt] /rv ..."), or null
	 */
	public void openFile(File mrdFile, String params) throws Exception {
		rdPanel.openFile(mrdFile, params);
	}

	public void openFileSelectionDialog() throws Exception {
		rdPanel.openFileSelectionDialog();
	}

	public boolean saveFile() throws Exception {
		return rdPanel.saveFile();
	}

	public void onNext() throws Exception {
		rdPanel.onNext();
	}

	public void onPrev() throws Exception {
		rdPanel.onPrev();
	}

	public void onCtrlNext() throws Exception {
		rdPanel.onCtrlNext();
	}

	public void onCtrlPrev() throws Exception {
		rdPanel.onCtrlPrev();
	}

	public void zoomIn() {
		rdPanel.zoomIn();
	}

	public void zoomOut() {
		rdPanel.zoomOut();
	}

	public void stopReporting() throws Exception {
		rdPanel.stopReporting();
	}

	public void exportPdf() throws Exception {
		rdPanel.exportPdf();
	}

	public void exportExcel() throws Exception {
		rdPanel.exportExcel();
	}

	public void exportWord() throws Exception {
		rdPanel.exportWord();
	}

	public void exportPpt() throws Exception {
		rdPanel.exportPpt();
	}

	public void exportHwpml() throws Exception {
		rdPanel.exportHwpml();
	}

	public void moveScrollPositionToTop() {
		JScrollBar bar = scrollPane.getVerticalScrollBar();
		bar.setValue(bar.getMinimum());
	}

	public void moveScrollPositionToBottom() {
		JScrollBar bar = scrollPane.getVerticalScrollBar();
		bar.setValue(bar.getMaximum());
	}

	public void setHScrollVisible(boolean visible) {
		scrollPane.setHorizontalScrollBarPolicy(visible ? ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
				: ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	}

	public void setVScrollVisible(boolean visible) {
		scrollPane.setVerticalScrollBarPolicy(visible ? ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
				: ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
	}

	public void hideScroll() {
		setHScrollVisible(false);
		setVScrollVisible(false);
	}

	public void showScroll() {
		setHScrollVisible(true);
		setVScrollVisible(true);
	}
}
