/*
 * Shows the output of a long-running task and offers follow-up actions on the result. Every change
 * to text or buttons goes through run, which works directly on the Swing event thread and
 * otherwise queues the change with invokeLater, so appends from a worker thread appear in the
 * order they were submitted. The download map and both counters are guarded by the panel's
 * monitor, while the text panes are only changed on the event thread. All three buttons start
 * disabled and View starts hidden: setCancellableTask enables Cancel, and setViewerData makes View
 * visible but leaves it disabled until setViewButtonEnabled(true).
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.common.CancellableTask;
import com.cisco.serviceability.diagportal.ui.util.VCViewerCreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * The results area of a trace or collection dialog: a summary pane and a detail pane that the
 * running task writes to, the list of files it downloaded, and Cancel, View and Save buttons.
 * Cancel asks the task given by setCancellableTask to stop; View opens the downloaded files in
 * a browsable viewer made in the download folder; Save writes the summary and detail text to a
 * file the user picks. The counter is how many tasks of a run are still busy; the result
 * counter how many of them produced a file. Text can be added from any thread.
 */
public class JDPResultsPanel extends JPanel implements ActionListener {

    private static final long serialVersionUID = 1L;

    private final JTextPane summaryPane = new JTextPane();

    private final JTextPane detailPane = new JTextPane();

    private final JButton cancelButton = new JButton("Cancel");

    private final JButton viewButton = new JButton("View Downloaded Files");

    private final JButton saveButton = new JButton("Save Results");

    /**
     * Guarded by this panel's monitor. LinkedHashMap keeps the order in which names were first
     * added; adding a name again overwrites its flag without moving it.
     */
    private final Map<String, Boolean> downloadedFiles = new LinkedHashMap<String, Boolean>();

    /**
     * Cancel acts on this task only; null leaves Cancel disabled and makes a click do nothing but
     * disable the button.
     */
    private CancellableTask cancellableTask;

    private File downloadDir;

    /**
     * Preferred over downloadDir by view when set.
     */
    private File viewerDir;

    /**
     * Used only in the log line written when the viewer is opened.
     */
    private String viewerDeviceName;

    private String viewerProductName;

    /**
     * The panel only stores this value; callers do the counting through the synchronized getter
     * and setter.
     */
    private int counter;

    private int resultCounter;

    public JDPResultsPanel(String title) {
        super(new BorderLayout());
        setName("ResultsPanel." + title);
        setBorder(BorderFactory.createTitledBorder(title + " Results"));
        summaryPane.setEditable(false);
        detailPane.setEditable(false);
        JScrollPane summary = new JScrollPane(summaryPane);
        summary.setBorder(BorderFactory.createTitledBorder("Summary"));
        JScrollPane detail = new JScrollPane(detailPane);
        detail.setBorder(BorderFactory.createTitledBorder("Detail"));
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, summary, detail);
        // The summary pane gets 30% of any extra height and the detail pane the other 70%.
        split.setResizeWeight(0.3);
        add(split, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        cancelButton.setName("ResultsPanel.Button.Cancel");
        viewButton.setName("ResultsPanel.Button.View");
        saveButton.setName("ResultsPanel.Button.Save");
        buttons.add(viewButton);
        buttons.add(saveButton);
        buttons.add(cancelButton);
        add(buttons, BorderLayout.SOUTH);
        cancelButton.setEnabled(false);
        viewButton.setEnabled(false);
        saveButton.setEnabled(false);
        // Hidden until setViewerData or setViewButtonVisible(true) shows it.
        viewButton.setVisible(false);
        cancelButton.addActionListener(this);
        viewButton.addActionListener(this);
        saveButton.addActionListener(this);
    }

    // ---------------- text ----------------

    public void attachSummaryData(String text) {
        append(summaryPane, text, null, false);
    }

    public void attachSummaryData(String text, Color color, boolean bold) {
        append(summaryPane, text, color, bold);
    }

    public void attachDetailData(String text) {
        append(detailPane, text, null, false);
    }

    public void attachDetailData(String text, Color color, boolean bold) {
        append(detailPane, text, color, bold);
    }

    /** Replaces the summary with the given text. */
    public void clearSummaryData(String text) {
        replace(summaryPane, text);
    }

    /** Replaces the detail with the given text. */
    public void clearDetailData(String text) {
        replace(detailPane, text);
    }

    /**
     * A null text is ignored. A null color keeps the pane's default foreground; bold is always
     * set, so false clears bold for this run of text.
     */
    private static void append(final JTextPane pane, final String text, final Color color, final boolean bold) {
        if (text == null) {
            return;
        }
        run(new Runnable() {
            public void run() {
                SimpleAttributeSet attrs = new SimpleAttributeSet();
                if (color != null) {
                    StyleConstants.setForeground(attrs, color);
                }
                StyleConstants.setBold(attrs, bold);
                StyledDocument doc = pane.getStyledDocument();
                try {
                    // The end offset is read inside the runnable, on the event thread, so appends
                    // queued one after another land in the same order.
                    doc.insertString(doc.getLength(), text, attrs);
                } catch (BadLocationException e) {
                    DPLogger.getLogger().severe("JDPResultsPanel: " + e);
                }
                // Moving the caret to the end scrolls the pane to the newly added text.
                pane.setCaretPosition(doc.getLength());
            }
        });
    }

    private static void replace(final JTextPane pane, final String text) {
        run(new Runnable() {
            public void run() {
                // A null text clears the pane.
                pane.setText(text == null ? "" : text);
            }
        });
    }

    /**
     * On the event thread the change is done before this returns; from any other thread it is only
     * queued, so it may not be visible yet when the caller continues.
     */
    private static void run(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    /** The summary and detail text as shown. */
    public String getResultText() {
        // Reads both panes directly, so text still queued by run is not included yet.
        return summaryPane.getText() + "\n" + detailPane.getText();
    }

    // ---------------- downloads ----------------

    /** Notes a file of the run and whether it was downloaded. */
    public synchronized void addDownloadFileData(String fileName, boolean downloaded) {
        downloadedFiles.put(fileName, Boolean.valueOf(downloaded));
    }

    public synchronized Map<String, Boolean> getDownloadFileData() {
        // A copy, so a caller can iterate over it while the task keeps adding files.
        return new LinkedHashMap<String, Boolean>(downloadedFiles);
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    /** Sets what View shows: the folder the files of a device (of a product) were written to. */
    public void setViewerData(File dir, String deviceName, String productName) {
        this.viewerDir = dir;
        this.viewerDeviceName = deviceName;
        this.viewerProductName = productName;
        run(new Runnable() {
            public void run() {
                // Only shows the button; it stays disabled until setViewButtonEnabled(true).
                viewButton.setVisible(true);
            }
        });
    }

    public synchronized int getCounter() {
        return counter;
    }

    public synchronized void setCounter(int counter) {
        this.counter = counter;
    }

    public synchronized int getResultCounter() {
        return resultCounter;
    }

    public synchronized void setResultCounter(int resultCounter) {
        this.resultCounter = resultCounter;
    }

    // ---------------- buttons ----------------

    public void setCancellableTask(CancellableTask task) {
        this.cancellableTask = task;
        // A non-null task enables Cancel and a null task disables it.
        setCancelButton(task != null);
    }

    /** Enables or disables the Cancel button. */
    public void setCancelButton(final boolean enabled) {
        run(new Runnable() {
            public void run() {
                cancelButton.setEnabled(enabled);
            }
        });
    }

    public void setAbortButtonVisible(final boolean visible) {
        run(new Runnable() {
            public void run() {
                cancelButton.setVisible(visible);
            }
        });
    }

    public void setViewButtonEnabled(final boolean enabled) {
        run(new Runnable() {
            public void run() {
                viewButton.setEnabled(enabled);
            }
        });
    }

    public void setViewButtonVisible(final boolean visible) {
        run(new Runnable() {
            public void run() {
                viewButton.setVisible(visible);
            }
        });
    }

    public void setSaveButtonEnabled(final boolean enabled) {
        run(new Runnable() {
            public void run() {
                saveButton.setEnabled(enabled);
            }
        });
    }

    public void setSaveButtonVisible(final boolean visible) {
        run(new Runnable() {
            public void run() {
                saveButton.setVisible(visible);
            }
        });
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {
            // The isCancelled check keeps a second click from cancelling again or adding a second
            // notice.
            if (cancellableTask != null && !cancellableTask.isCancelled()) {
                cancellableTask.cancel();
                attachSummaryData("\nCancel requested.\n", Color.RED, true);
            }
            // Disabled whether or not a cancel was sent.
            cancelButton.setEnabled(false);
        } else if (e.getSource() == viewButton) {
            view();
        } else if (e.getSource() == saveButton) {
            save();
        }
    }

    private void view() {
        // Example: with only downloadDir set, View opens the viewer built in downloadDir; once
        // setViewerData has given a folder, that folder is used instead.
        File dir = viewerDir != null ? viewerDir : downloadDir;
        if (dir == null || !dir.isDirectory()) {
            JOptionPane.showMessageDialog(this, "There are no downloaded files to view.");
            return;
        }
        // The returned string is used as the path of the viewer's start page.
        String index = new VCViewerCreator().createViewer(dir, "default");
        File page = new File(index);
        // When no file exists at that path, the returned string is shown to the user as is.
        if (!page.isFile()) {
            JOptionPane.showMessageDialog(this, index);
            return;
        }
        DPLogger.getLogger().info("JDPResultsPanel: viewing " + page + " for " + viewerDeviceName + " ("
                + viewerProductName + ")");
        try {
            // Without desktop browse support, the user is told the page's absolute path instead.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(page.toURI());
            } else {
                JOptionPane.showMessageDialog(this, "Open " + page.getAbsolutePath() + " in a browser to view the files.");
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "Cannot open the viewer: " + ex.getMessage());
        }
    }

    private void save() {
        // A null downloadDir makes the chooser open in its default directory.
        JFileChooser chooser = new JFileChooser(downloadDir);
        chooser.setSelectedFile(new File("results.txt"));
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File f = chooser.getSelectedFile();
        try {
            // Written as UTF-8; FileOutputStream replaces any existing file at that path.
            Writer w = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8);
            try {
                w.write(getResultText());
            } finally {
                // Closing in finally releases the file even when the write fails; a failure in
                // either one reaches the message below.
                w.close();
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "Cannot save the results to " + f + ": " + ex.getMessage());
        }
    }
}
