/*
 * A Swing toolbar for the report viewer. initComponents builds the buttons in a fixed order, each
 * with an icon, a default tooltip and a listener. Most listeners fire a "rdtoolbarbuttonclicked"
 * event through ReportInfo with a string index, then hand the work to the RdBox, the
 * ReportController or the ReportGenerator. Callers must call setRdBox and setReportGenerator
 * before buttons are clicked or the toolbar is painted, because the handlers use rdBox, reportInfo
 * and reportController without null checks. Other code enables buttons through the same numeric
 * indices via getButton. paintComponent sets export-button enablement from the controller's
 * license export types until one successful load latches it.
 */
package m2soft.javard.gui;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import m2soft.javard.dialog.RDPrinterDlg;
import m2soft.javard.env.OSValidator;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.OutHouse;
import m2soft.javard.mrd.ReportController;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;

public class RdToolBar extends javax.swing.JToolBar implements Constants{

    /**
     * Stays null until setRdBox runs. Every action handler and showPrintDialog dereference it.
     */
    private RdBox rdBox = null;
    /**
     * Read once from the RdBox's panel in setRdBox. Document navigation and paintComponent use
     * this cached reference rather than asking the panel again.
     */
    private ReportController reportController;
    private ReportGenerator reportGenerator;
    /**
     * reportInfo and documentInfo are cached from the generator in setReportGenerator. Until then
     * they are null, so any handler that fires an event would fail on them.
     */
    private ReportInfo reportInfo;
    private DocumentInfo documentInfo;
    /**
     * One-way latch set in paintComponent after the export types have been applied once. After
     * that, painting no longer touches the export buttons' enabled state.
     */
    private boolean loadRdExportType = false;
    
	/** Creates the report viewer toolbar */
    public RdToolBar() {
        // initComponents must run first because it creates the fields that hideButton
        // dereferences.
        initComponents();
        hideButton();
    }
    
    private void hideButton(){
        // listButton is never given an action listener. The page label stays hidden until
        // setHidePage(true) is called.
        listButton.setVisible(false);
        page.setVisible(false);        
    }

	public void setOutHouse(OutHouse outHouse){
		// In applet mode the open and exit buttons are hidden; exit would call System.exit and
		// open shows a file selection dialog.
		if(outHouse.isApplet()){
			openButton.setVisible(false);
			exitButton.setVisible(false);
		}
		// The locale string is compared with equals, so outHouse and its locale string must not be
		// null.
		if(outHouse.getLocaleString().equals("ja_JP") || outHouse.getLocaleString().equals("ja") || OSValidator.isMac()){
			hanButton.setVisible(false);
		}
		// These localized tooltips replace the built-in defaults from initComponents, using
		// consecutive string ids in toolbar order. Only the last call to this method takes effect.
		openButton.setToolTipText(Global.loadString(1101));
		saveButton.setToolTipText(Global.loadString(1102));
		printButton.setToolTipText(Global.loadString(1103));
		listButton.setToolTipText(Global.loadString(1104));
		plusButton.setToolTipText(Global.loadString(1105));
		minusButton.setToolTipText(Global.loadString(1106));
		firstPageButton.setToolTipText(Global.loadString(1107));
		prevPageButton.setToolTipText(Global.loadString(1108));
		nextPageButton.setToolTipText(Global.loadString(1109));
		lastPageButton.setToolTipText(Global.loadString(1110));
		nextDocButton.setToolTipText(Global.loadString(1111));
		prevDocButton.setToolTipText(Global.loadString(1112));
		stopButton.setToolTipText(Global.loadString(1113));
		excelButton.setToolTipText(Global.loadString(1114));
		wordButton.setToolTipText(Global.loadString(1115));
		pptButton.setToolTipText(Global.loadString(1116));
		hanButton.setToolTipText(Global.loadString(1117));
		pdfButton.setToolTipText(Global.loadString(1118));
		exitButton.setToolTipText(Global.loadString(1119));
		helpButton.setToolTipText(Global.loadString(1120));
		// Accessible names are set only in applet mode. The open and exit buttons are left out
		// because that mode hides them.
		if(outHouse.isApplet()){
			saveButton.getAccessibleContext().setAccessibleName("Save");
			printButton.getAccessibleContext().setAccessibleName("Print");
			plusButton.getAccessibleContext().setAccessibleName("Zoom In");
			minusButton.getAccessibleContext().setAccessibleName("Zoom Out");
			firstPageButton.getAccessibleContext().setAccessibleName("First Page");
			prevPageButton.getAccessibleContext().setAccessibleName("Previous Page");
			nextPageButton.getAccessibleContext().setAccessibleName("Next Page");
			lastPageButton.getAccessibleContext().setAccessibleName("Last Page");
			nextDocButton.getAccessibleContext().setAccessibleName("Next Document");
			prevDocButton.getAccessibleContext().setAccessibleName("Previous Document");
			stopButton.getAccessibleContext().setAccessibleName("Stop");
			excelButton.getAccessibleContext().setAccessibleName("Excel Export");
			wordButton.getAccessibleContext().setAccessibleName("Word Export");
			pptButton.getAccessibleContext().setAccessibleName("PowerPoint Export");
			hanButton.getAccessibleContext().setAccessibleName("HWP Export");
			pdfButton.getAccessibleContext().setAccessibleName("PDF Export");
			helpButton.getAccessibleContext().setAccessibleName("Help");
		}
	}

    /**
     * rDBox must not be null. The controller is captured at this moment and is not re-read from
     * the panel later.
     */
    public void setRdBox(RdBox rDBox){
        this.rdBox = rDBox;
        this.reportController = rDBox.getRDPanel().getReportController();
    }

    public ReportController getReportController(){
        return reportController;
    }

    public void setReportGenerator(ReportGenerator reportGenerator){
        // A null generator is ignored, so the previously cached generator, reportInfo and
        // documentInfo stay in place.
        if(reportGenerator != null){
            this.reportGenerator = reportGenerator;
            this.reportInfo = reportGenerator.getReportInfo();
            this.documentInfo = reportInfo.documentInfo;
        }
    }

    /**
     * Every component is constructed before any is configured or added, so the add order below
     * fixes the visual order. Buttons are made non-focusable, and each icon must exist on the
     * classpath at its path.
     */
    private void initComponents() {
        openButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        printButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        listButton = new javax.swing.JButton();
        plusButton = new javax.swing.JButton();
        minusButton = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        firstPageButton = new javax.swing.JButton();
        prevPageButton = new javax.swing.JButton();
        nextPageButton = new javax.swing.JButton();
        lastPageButton = new javax.swing.JButton();
        jSeparator5 = new javax.swing.JToolBar.Separator();
        prevDocButton = new javax.swing.JButton();
        nextDocButton = new javax.swing.JButton();
        stopButton = new javax.swing.JButton();
        jSeparator6 = new javax.swing.JToolBar.Separator();
        excelButton = new javax.swing.JButton();
        wordButton = new javax.swing.JButton();
        pptButton = new javax.swing.JButton();
        hanButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        jSeparator7 = new javax.swing.JToolBar.Separator();
        exitButton = new javax.swing.JButton();
        helpButton = new javax.swing.JButton();
        jSeparator8 = new javax.swing.JToolBar.Separator();
        page = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();

        // When the toolbar itself gains focus, formFocusGained passes a focus request on to
        // saveButton.
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        openButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/open.png"))); // NOI18N
        // Default tooltip only; setOutHouse overwrites it with a localized string.
        openButton.setToolTipText("\uc5f4\uae30");
        openButton.setFocusable(false);
        openButton.setHorizontalTextPosition(SwingConstants.CENTER);
        openButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        openButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openButtonActionPerformed(evt);
            }
        });
        add(openButton);

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/save.png"))); // NOI18N
        saveButton.setToolTipText("\uc800\uc7a5");
        saveButton.setFocusable(false);
        saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        add(saveButton);
        // Separators split the toolbar into groups: open/save, print, list/zoom, page navigation,
        // document navigation and stop, exports, then exit.
        add(jSeparator1);

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/print.png"))); // NOI18N
        printButton.setToolTipText("\uc778\uc1c4");
        printButton.setFocusable(false);
        printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });
        add(printButton);
        add(jSeparator2);

        // This button is added without a listener, so clicking it does nothing here.
        listButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/list.png"))); // NOI18N
        listButton.setToolTipText("\ubaa9\ucc28 \ub9cc\ub4e4\uae30");
        listButton.setFocusable(false);
        listButton.setHorizontalTextPosition(SwingConstants.CENTER);
        listButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        add(listButton);

        plusButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/plus.png"))); // NOI18N
        plusButton.setToolTipText("\ud654\uba74\ud655\ub300");
        plusButton.setFocusable(false);
        plusButton.setHorizontalTextPosition(SwingConstants.CENTER);
        plusButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        plusButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                plusButtonActionPerformed(evt);
            }
        });
        add(plusButton);

        minusButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/minus.png"))); // NOI18N
        minusButton.setToolTipText("\ud654\uba74\ucd95\uc18c");
        minusButton.setFocusable(false);
        minusButton.setHorizontalTextPosition(SwingConstants.CENTER);
        minusButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        minusButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                minusButtonActionPerformed(evt);
            }
        });
        add(minusButton);
        add(jSeparator4);

        firstPageButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/firstpage.png"))); // NOI18N
        firstPageButton.setToolTipText("\uccab \ud398\uc774\uc9c0\ub85c");
        firstPageButton.setFocusable(false);
        firstPageButton.setHorizontalTextPosition(SwingConstants.CENTER);
        firstPageButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        firstPageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                firstPageButtonActionPerformed(evt);
            }
        });
        add(firstPageButton);

        prevPageButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/prevpage.png"))); // NOI18N
        prevPageButton.setToolTipText("\uc774\uc804\ud398\uc774\uc9c0");
        prevPageButton.setFocusable(false);
        prevPageButton.setHorizontalTextPosition(SwingConstants.CENTER);
        prevPageButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        prevPageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prevPageButtonActionPerformed(evt);
            }
        });
        add(prevPageButton);

        nextPageButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/nextpage.png"))); // NOI18N
        nextPageButton.setToolTipText("\ub2e4\uc74c\ud398\uc774\uc9c0");
        nextPageButton.setFocusable(false);
        nextPageButton.setHorizontalTextPosition(SwingConstants.CENTER);
        nextPageButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        nextPageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextPageButtonActionPerformed(evt);
            }
        });
        add(nextPageButton);

        lastPageButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/lastpage.png"))); // NOI18N
        lastPageButton.setToolTipText("\ub9c8\uc9c0\ub9c9\ud398\uc774\uc9c0");
        lastPageButton.setFocusable(false);
        lastPageButton.setHorizontalTextPosition(SwingConstants.CENTER);
        lastPageButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        lastPageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lastPageButtonActionPerformed(evt);
            }
        });
        add(lastPageButton);
        add(jSeparator5);

        prevDocButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/prevdoc.png"))); // NOI18N
        prevDocButton.setToolTipText("\uc774\uc804\ubb38\uc11c");
        prevDocButton.setFocusable(false);
        prevDocButton.setHorizontalTextPosition(SwingConstants.CENTER);
        prevDocButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        prevDocButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prevDocButtonActionPerformed(evt);
            }
        });
        add(prevDocButton);

        nextDocButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/nextdoc.png"))); // NOI18N
        nextDocButton.setToolTipText("\ub2e4\uc74c\ubb38\uc11c");
        nextDocButton.setFocusable(false);
        nextDocButton.setHorizontalTextPosition(SwingConstants.CENTER);
        nextDocButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        nextDocButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextDocButtonActionPerformed(evt);
            }
        });
        add(nextDocButton);

        stopButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/stop.png"))); // NOI18N
        stopButton.setToolTipText("\ub9ac\ud3ec\ud305 \uc911\uc9c0");
        stopButton.setFocusable(false);
        stopButton.setHorizontalTextPosition(SwingConstants.CENTER);
        stopButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        stopButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stopButtonActionPerformed(evt);
            }
        });
        add(stopButton);
        add(jSeparator6);

        excelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/excel.jpg"))); // NOI18N
        excelButton.setToolTipText("\uc5d1\uc140\ub85c\ubcf4\uae30");
        excelButton.setFocusable(false);
        excelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        excelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        excelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                excelButtonActionPerformed(evt);
            }
        });
        add(excelButton);

        wordButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/word.jpg"))); // NOI18N
        wordButton.setToolTipText("\uc6cc\ub4dc\ub85c\ubcf4\uae30");
        wordButton.setFocusable(false);
        wordButton.setHorizontalTextPosition(SwingConstants.CENTER);
        wordButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        wordButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                wordButtonActionPerformed(evt);
            }
        });
        add(wordButton);

        pptButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/ppt.jpg"))); // NOI18N
        pptButton.setToolTipText("\ud30c\uc6cc\ud3ec\uc778\ud2b8\ub85c \ubcf4\uae30");
        pptButton.setFocusable(false);
        pptButton.setHorizontalTextPosition(SwingConstants.CENTER);
        pptButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        pptButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pptButtonActionPerformed(evt);
            }
        });
        add(pptButton);

        hanButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/han.jpg"))); // NOI18N
        hanButton.setToolTipText("\uc544\ub798\uc544\ud55c\uae00\ub85c \ubcf4\uae30");
        hanButton.setFocusable(false);
        hanButton.setHorizontalTextPosition(SwingConstants.CENTER);
        hanButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        hanButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hanButtonActionPerformed(evt);
            }
        });
        add(hanButton);

        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/pdf.png"))); // NOI18N
        pdfButton.setToolTipText("PDF \ud615\uc2dd\uc73c\ub85c \ubcf4\uae30");
        pdfButton.setFocusable(false);
        pdfButton.setHorizontalTextPosition(SwingConstants.CENTER);
        pdfButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        pdfButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pdfButtonActionPerformed(evt);
            }
        });
        add(pdfButton);
        add(jSeparator7);

        exitButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/exit.png"))); // NOI18N
        exitButton.setToolTipText("\uc885\ub8cc");
        exitButton.setFocusable(false);
        exitButton.setHorizontalTextPosition(SwingConstants.CENTER);
        exitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        exitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });
        add(exitButton);

        // The page label starts with blank spaces that give it a minimum width, inside a grey
        // border. setPage replaces the text and setHidePage controls whether it shows.
        page.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        page.setText("      ");
        page.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        add(page);

        // Blank trailing label that only occupies space at the end of the toolbar.
        jLabel3.setText("       ");
        add(jLabel3);
    }

    /**
     * Event indices match getButton's mapping; print is "1", just as getButton(1) returns
     * printButton.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        reportInfo.fireEvent("rdtoolbarbuttonclicked", new Object[]{"1"});
        showPrintDialog();
    }

    /**
     * Public entry for printing. If documentInfo holds a pending export name, this views that
     * export instead of printing: it first finishes report generation when needed, then clears the
     * name so the next call prints normally. If the export view throws, the name is not cleared,
     * so the next call takes the export path again.
     */
    public void showPrintDialog(){
        // The guard checks the panel's generator, but the code below uses the generator and infos
        // cached by setReportGenerator, so both must be set.
        if(this.rdBox.getRDPanel().reportGenerator == null) return;
        Frame frame = JOptionPane.getFrameForComponent(this);
        reportInfo.fireEvent("rdprintbuttonclicked", null);
        // m_szExportName must not be null; an empty string selects the normal print dialog.
        if (documentInfo.m_szExportName.length() != 0){
            try {
            	// When the report is not finished, generation runs to completion on the calling
            	// thread before the export file is viewed.
            	if(!reportInfo.isReportDone) reportGenerator.TheadFunc();
                reportGenerator._ViewExportFile((short)documentInfo.Exporttype, documentInfo.m_szExportName, true);
                documentInfo.m_szExportName = "";
            } catch (Exception e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
            }
            return;
        }

        // The dialog is shown only when isMatchPrn is true; otherwise the click has no visible
        // effect. The box is repainted after setVisible returns.
        RDPrinterDlg dialog = new RDPrinterDlg(reportInfo.outHouse, reportGenerator, true);
        if(dialog.isMatchPrn()){
	        dialog.setLocationRelativeTo(frame);
	        dialog.setVisible(true);
	        rdBox.repaint();
        }
    }
    /**
     * Unlike most handlers, open fires no toolbar event. Any exception is shown through the
     * logger's message box.
     */
    private void openButtonActionPerformed(ActionEvent evt) {
        try {
            rdBox.openFileSelectionDialog();
        } catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
        }
    }
    /**
     * Page navigation moves the page, resets the scroll position to the top, then repaints. Next
     * page reports index "8".
     */
    private void nextPageButtonActionPerformed(ActionEvent evt) {
        reportInfo.fireEvent("rdtoolbarbuttonclicked", new Object[]{"8"});
        try {
            rdBox.onNext();
			rdBox.moveScrollPositionToTop();
            rdBox.repaint();
        } catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
        }
    }

    private void prevPageButtonActionPerformed(ActionEvent evt) {
        reportInfo.fireEvent("rdtoolbarbuttonclicked", new Object[]{"7"});
        try {
            rdBox.onPrev();
			rdBox.moveScrollPositionToTop();
            rdBox.repaint();
        } catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
        }
    }

    /**
     * First and last page use the ctrl variants, onCtrlPrev and onCtrlNext, and report "6" and
     * "9".
     */
    private void firstPageButtonActionPerformed(ActionEvent evt) {
        reportInfo.fireEvent("rdtoolbarbuttonclicked", new Object[]{"6"});
        try {
            rdBox.onCtrlPrev();
			rdBox.moveScrollPositionToTop();
            rdBox.repaint();
        } catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
        }
    }

    private void lastPageButtonActionPerformed(ActionEvent evt) {
        reportInfo.fireEvent("rdtoolbarbuttonclicked", new Object[]{"9"});
        try {
            rdBox.onCtrlNext();
			rdBox.moveScrollPositionToTop();
            rdBox.repaint();
        } catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
        }
    }

    /**
     * Each export handler fires its index (pdf "15", excel "13", word "17", ppt "16", han "14"),
     * which is the same index getButton uses and the disableToolbar slot checked in
     * paintComponent.
     */
    private void pdfButtonActionPerformed(ActionEvent evt) {
        reportInfo.fireEvent("rdtoolbarbuttonclicked", new Object[]{"15"});
        try {
            rdBox.exportPdf();
        } catch (Exception ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }

    private void excelButtonActionPerformed(ActionEvent evt) {
        reportInfo.fireEvent("rdtoolbarbuttonclicked", new Object[]{"13"});
        try {
            rdBox.exportExcel();
        } catch (Exception ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }

    /**
     * Save reports index "0", and its failures are caught and shown here, unlike in the public
     * saveFile.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        reportInfo.fireEvent("rdtoolbarbuttonclicked", new Object[]{"0"});
        try {
            saveFile();
        } catch (Exception ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }

    /**
     * Public save that hands off to the RdBox and returns its result. Exceptions propagate to the
     * caller instead of being shown in a message box.
     */
    public boolean saveFile() throws Exception
	{
        return this.rdBox.saveFile();
    }

    private void wordButtonActionPerformed(ActionEvent evt) {
        reportInfo.fireEvent("rdtoolbarbuttonclicked", new Object[]{"17"});
        try {
            rdBox.exportWord();
        } catch (Exception ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }

    private void pptButtonActionPerformed(ActionEvent evt) {
        reportInfo.fireEvent("rdtoolbarbuttonclicked", new Object[]{"16"});
        try {
            rdBox.exportPpt();
        } catch (Exception ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }

    /**
     * Temporary files are deleted before the JVM stops, because System.exit does not return. No
     * toolbar event is fired for exit.
     */
    private void exitButtonActionPerformed(ActionEvent evt) {
        rdBox.getRdCtrl().DeleteTmpFiles();
        System.exit(0);
    }

    /**
     * The zoom handlers have no try/catch, so their exceptions propagate out of the listener.
     */
    private void plusButtonActionPerformed(ActionEvent evt) {
       reportInfo.fireEvent("rdtoolbarbuttonclicked", new Object[]{"4"});
       rdBox.zoomIn();
    }

    private void minusButtonActionPerformed(ActionEvent evt) {
        reportInfo.fireEvent("rdtoolbarbuttonclicked", new Object[]{"5"});
        rdBox.zoomOut();
    }

    /**
     * Stop reports index "12", and any failure from stopReporting is shown in a message box.
     */
    private void stopButtonActionPerformed(ActionEvent evt) {
        reportInfo.fireEvent("rdtoolbarbuttonclicked", new Object[]{"12"});
        try {
            rdBox.stopReporting();
        } catch (Exception ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }

    /**
     * Fires three events in order: the generic click "10", then clicked, then finished. Finished
     * fires only if onGoBack returns normally.
     */
    private void prevDocButtonActionPerformed(ActionEvent evt) {
       reportInfo.fireEvent("rdtoolbarbuttonclicked", new Object[]{"10"});
       try {
            reportInfo.fireEvent("rdprevdocbuttonclicked", null);
            reportController.onGoBack();
            reportInfo.fireEvent("rdprevdocbuttonfinished", null);
        } catch (Exception ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }

    /**
     * Mirrors prevDoc with index "11" and onGoForward; the finished event is skipped if the move
     * throws.
     */
    private void nextDocButtonActionPerformed(ActionEvent evt) {
        reportInfo.fireEvent("rdtoolbarbuttonclicked", new Object[]{"11"});
        try {
            reportInfo.fireEvent("rdnextdocbuttonclicked", null);
            reportController.onGoForward();
            reportInfo.fireEvent("rdnextdocbuttonfinished", null);
        } catch (Exception ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }

    private void hanButtonActionPerformed(ActionEvent evt) {
        reportInfo.fireEvent("rdtoolbarbuttonclicked", new Object[]{"14"});
        try {
            rdBox.exportHwpml();
        } catch (Exception ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }

    /**
     * Forwards the toolbar's own focus gain to saveButton.
     */
    private void formFocusGained(FocusEvent evt) {
        this.saveButton.requestFocus();
    }

    /**
     * Fixed value, not derived from the components; getButton maps indices 0 to 17 and returns
     * helpButton for any other.
     */
    public int getButtonCount(){
        return 20;
    }

    /**
     * The index is resolved by getButton, so indices 6 to 11 or out-of-range values change
     * helpButton. Navigation buttons need the dedicated enable methods below.
     */
    public void disableButton(int nButton){
        JButton b = getButton(nButton);
        b.setEnabled(false);
    }
    public void enableButton(int nButton){
        JButton b = getButton(nButton);
        b.setEnabled(true);
    }

    public boolean isButtonEnabled(int nButton){
        JButton b = getButton(nButton);
        return b.isEnabled();
    }
    
    /**
     * Each of these dedicated setters targets one navigation or stop button directly, because
     * getButton cannot reach them by index.
     */
    public void enableFirstPageButton(boolean bEnable){
        JButton b = this.firstPageButton;
        b.setEnabled(bEnable);
    }
    public void enableLastPageButton(boolean bEnable){
        JButton b = this.lastPageButton;
        b.setEnabled(bEnable);
    }
    public void enableNextPageButton(boolean bEnable){
        JButton b = this.nextPageButton;
        b.setEnabled(bEnable);
    }
    public void enablePrevPageButton(boolean bEnable){
        JButton b = this.prevPageButton;
        b.setEnabled(bEnable);
    }
    public void enableStopButton(boolean bEnable){
        JButton b = this.stopButton;
        b.setEnabled(bEnable);
    }
    public void enableNextDocButton(boolean bEnable){
        JButton b = this.nextDocButton;
        b.setEnabled(bEnable);
    }
    public void enablePrevDocButton(boolean bEnable){
        JButton b = this.prevDocButton;
        b.setEnabled(bEnable);
    }

    /**
     * Text is shown only after setHidePage(true) makes the label visible.
     */
    public void setPage(String n){
    	this.page.setText(n);
    }

    /**
     * The flag is passed straight to setVisible, so true shows the page label and false hides it.
     */
    public void setHidePage(boolean bHide){
        this.page.setVisible(bHide);
    }

    /**
     * Resolves a numeric toolbar index to a button, starting from helpButton as the fallback. For
     * example, getButton(13) returns excelButton, while getButton(7) or getButton(25) return
     * helpButton. openButton and exitButton have no index.
     */
    private JButton getButton(int nButton){
        JButton b = helpButton;
        if(nButton == 0){
            b = this.saveButton;
        }else if(nButton == 1){
            b = this.printButton;
        }else if(nButton == 2){
            b = this.helpButton;
        }else if(nButton == 3){
            b = this.listButton;
        }else if(nButton == 4){
            b = this.plusButton;
        }else if(nButton == 5){
            b = this.minusButton;
        }else if(nButton==6 || nButton==7 || nButton==8 || nButton==9 || nButton==10 || nButton==11){
            // page and document navigation buttons are not mapped here; helpButton is returned
        	
        }else if(nButton == 12){
            b = stopButton;
        }else if(nButton == 13){
            b = excelButton;
        }else if(nButton == 14){
            b = hanButton;
        }else if(nButton == 15){
            b = pdfButton;
        }else if(nButton == 16){
            b = pptButton;
        }else if(nButton == 17){
            b = wordButton;
        }
        return b;
    }

    @Override
    public void paintComponent(Graphics g){
        // Default toolbar painting runs first, so the underline below is drawn on top of it.
        super.paintComponent(g);
        Graphics2D g2d =(Graphics2D)g;
        Color toolbarUnderLine = new Color(200,200,200);
        g2d.setColor(toolbarUnderLine);
        // The end x is far beyond any normal width, so the grey line at y=24 spans the whole
        // toolbar and the graphics clip trims it.
        g2d.drawLine(0, 24, 32769, 24);
        // License-based enablement applies only when OCX_VIEWER is true and the latch is still
        // unset; in every other case painting stops after the line.
        if(Global.OCX_VIEWER == false || loadRdExportType) return;
        
        ReportController c = getReportController();
        // reportController must be set here. Each export button is enabled only when the license
        // allows its CanYouExport argument and the controller's disableToolbar slot at the
        // button's index is false. For example, the excel button needs CanYouExport(2) true and
        // disableToolbar[13] false.
        if(c.getApplyLicenseExportType() != null && c.getApplyLicenseExportType().isLoadComplete()){
            // Save is checked with argument -1 against disableToolbar slot 0.
            saveButton.setEnabled(c.getApplyLicenseExportType().CanYouExport(-1) && c.disableToolbar[0] == false);

            excelButton.setEnabled(c.getApplyLicenseExportType().CanYouExport(2) && c.disableToolbar[13]==false);

            hanButton.setEnabled(c.getApplyLicenseExportType().CanYouExport(16) && c.disableToolbar[14]==false);

            pdfButton.setEnabled(c.getApplyLicenseExportType().CanYouExport(4) && c.disableToolbar[15]==false);

            pptButton.setEnabled(c.getApplyLicenseExportType().CanYouExport(32) && c.disableToolbar[16]==false);

            wordButton.setEnabled(c.getApplyLicenseExportType().CanYouExport(64) && c.disableToolbar[17]==false);
            
            // Latching here means later changes to disableToolbar or the license are no longer
            // reflected by painting.
            loadRdExportType = true;
        }else{
            // Until the export types finish loading, save and all five export buttons are disabled
            // on every paint. Because the latch stays unset, each later paint checks again.
            saveButton.setEnabled(false);

            excelButton.setEnabled(false);

            hanButton.setEnabled(false);

            pdfButton.setEnabled(false);

            pptButton.setEnabled(false);

            wordButton.setEnabled(false);
        }
    }

    /**
     * All component fields below are assigned in initComponents, which the constructor calls
     * before anything else uses them.
     */
    private javax.swing.JButton excelButton;
    private javax.swing.JButton exitButton;
    private javax.swing.JButton firstPageButton;
    private javax.swing.JButton hanButton;
    private javax.swing.JButton helpButton;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar.Separator jSeparator5;
    private javax.swing.JToolBar.Separator jSeparator6;
    private javax.swing.JToolBar.Separator jSeparator7;
    private javax.swing.JToolBar.Separator jSeparator8;
    private javax.swing.JButton lastPageButton;
    private javax.swing.JButton listButton;
    private javax.swing.JButton minusButton;
    private javax.swing.JButton nextDocButton;
    private javax.swing.JButton nextPageButton;
    private javax.swing.JButton openButton;
    private javax.swing.JLabel page;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton plusButton;
    private javax.swing.JButton pptButton;
    private javax.swing.JButton prevDocButton;
    private javax.swing.JButton prevPageButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JButton stopButton;
    private javax.swing.JButton wordButton;
}
