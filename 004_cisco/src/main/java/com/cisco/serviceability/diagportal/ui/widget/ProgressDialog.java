/*
 * Shows a modal progress dialog with a message label and icon, a progress bar, a status label and
 * a Close button. initComponents builds a panel inside a JideOptionPane, creates a dialog from it,
 * and takes that dialog's size and content pane. A Swing Timer then fires actionPerformed on each
 * tick: the icon is replaced and, when auto increment is on, the bar advances. This continues
 * until stop sets closeDialog and stops the timer. Callers either push values through setProgress
 * or let the timer cycle the bar, and read state back through getProgress, getProgressInPercentage
 * and getCancel.
 */
package com.cisco.serviceability.diagportal.ui.widget;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.widgets.JGenericDialog;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.common.threadpool.ThreadManagerFactory;
import com.cisco.serviceability.diagportal.ui.systemcalltrack.CallSearchUtility;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.jidesoft.dialog.JideOptionPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * This class is used to display  progress diaolog with ability to inderminate progress
 */
public class ProgressDialog extends JGenericDialog implements Runnable, ActionListener
{
    /**
     * Set only by stop and never cleared, so a stopped dialog cannot be restarted. getCancel
     * reports this flag.
     */
    boolean closeDialog = false;
    /**
     * When true, each timer tick moves the bar through handleProgress instead of waiting for
     * setProgress calls.
     */
    boolean autoProgressIncrement = false;
    /**
     * Starts at the minimum and is shared by the timer ticks, setProgress and the getters that
     * read progress.
     */
    int currentProgressValue = 0;
    int minProgressValue;
    int maxProgressValue;

    JLabel progressMessageLabel;
    JLabel dialogMessageLabel;

    JideOptionPane optionPane;
    JProgressBar progressBar;
    JPanel panel;
    JButton jClose;
    private java.util.logging.Logger log = DPLogger.getLogger();
    protected String _defaultDialogTitle = "Progress.. ";

    ImageIcon tabImageIcon = Utils.loadImage("Progress_Indicator.gif");
    /**
     * Created in initComponents with this dialog as its listener. Whether it is running is what
     * isProgressDialogRunning reports.
     */
    Timer _guiTimer;

    /** Creates a new instance of ProgressDialog */

    public ProgressDialog(int parminProgressValue, int parmaxProgressValue, String parmdialogMessage, String parmprogressMessage, String name)
    {

        super(Env._frame);
        setName(name);
        setModal(true);
        initComponents(parminProgressValue, parmaxProgressValue, parmdialogMessage, parmprogressMessage, name);
    }

    public ProgressDialog(JDialog parmDialog, int parminProgressValue, int parmaxProgressValue, 
        String parmdialogMessage, String parmprogressMessage, String name)
    {

        super(parmDialog);
        setName(name);
        setModal(true);
        initComponents(parminProgressValue, parmaxProgressValue, parmdialogMessage, parmprogressMessage, name);
    }

    /**
     * to see the progressbar indeterminate 
     * 
     */
    public synchronized void setAutoProgressIncrement(boolean parmAuto)
    {
        autoProgressIncrement = parmAuto;
    }

    /**
     * handle progress increment 
     * 
     */
    public void handleProgress()
    {

        // The post-increment shows the old value. With a range of 0 to 20 the bar shows 0 through
        // 19 and leaves the counter at 20. The next tick resets it to 2 and shows 2, so 2 appears
        // twice before counting up again.
        if (currentProgressValue < maxProgressValue)
        {
            progressBar.setValue(currentProgressValue++);
        }
        else
        {
            currentProgressValue = 2;
            progressBar.setValue(currentProgressValue);
        }

    }

    /**
     * Meant to be submitted to a worker thread. Since the dialog is modal, showDialog blocks until
     * the dialog is hidden, so the timer is started before the dialog is shown.
     */
    @Override
    public void run()
    {
        try
        {
            log.info("Initiating Progress  Dialog .");
            // Started before showDialog because setVisible on a modal dialog blocks this thread
            // until the dialog is hidden.
            _guiTimer.start();
            showDialog();
        }
        catch (Exception exp)
        { // Log Error
            System.out.println(" Exception while initiating progress dialog " + exp.toString());
            log.severe(" Exception while initiating progress dialog " + exp.toString());

        }

    }

    public void showDialog()
    {
        this.setResizable(false);
        // Blocks while the modal dialog is shown, so the calls after it take effect only once it
        // is hidden.
        setVisible(true);
        setModal(true);
        setAlwaysOnTop(true);
    }

    public int getMaximumProgress()
    {
        return maxProgressValue;
    }

    public int getMinimumProgress()
    {
        return minProgressValue;
    }

    public void setDialogMessage(String parmdialogMessage)
    {
        dialogMessageLabel.setText(parmdialogMessage);
    }

    public void setProgressMessage(String parmProgessMessage)
    {
        progressMessageLabel.setText(parmProgessMessage);

    }

    public synchronized void setProgress(int parmcuurentProgressValue)
    {
        this.currentProgressValue = parmcuurentProgressValue;
        progressBar.setValue(parmcuurentProgressValue);
    }

    /**
     * Tracks the timer, not visibility. It is false before run or starttimer and false after stop,
     * even while the dialog is still on screen.
     */
    public synchronized boolean isProgressDialogRunning()
    {
        boolean returnvalue = false;
        if (_guiTimer != null && _guiTimer.isRunning())
        {
            returnvalue = true;
        }
        return returnvalue;
    }

    public synchronized double getProgressInPercentage()
    {
        double percentage = 0.0;
        // A zero maximum returns 0.0 instead of dividing. The minimum is ignored, so 5 of a 0 to
        // 20 range gives 25.0, and 10 of a 10 to 20 range gives 50.0, not 0.
        if (maxProgressValue != 0)
        {
            percentage = (double) currentProgressValue / maxProgressValue * 100;
        }
        return (percentage);
    }

    public synchronized int getProgress()
    {
        return currentProgressValue;
    }

    /*
     * Implementation of the ActionListener interface.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Both the Close button and the timer are registered with this listener, so the event
        // source decides which path runs.
        if (e.getSource().equals(jClose))
        {
            close();
        }
        if (e.getSource().equals(_guiTimer))
        {
            // Ticks still queued after stop find closeDialog set and stop the timer instead of
            // touching the cleared icon.
            if (!closeDialog)
            {
                if (autoProgressIncrement)
                {
                    handleProgress();
                }
                rotateImageIcon();
            }
            else
            {
                _guiTimer.stop();
            }
        }
    }

    public void rotateImageIcon()
    {
        // Replaces the current label icon with the result of DPUtil.createRotatedImage, called
        // with an angle of 90.0 and the panel.
        ImageIcon tempIcon = (ImageIcon) dialogMessageLabel.getIcon();
        ImageIcon retIcon = DPUtil.createRotatedImage(tempIcon, 90.0, panel);
        dialogMessageLabel.setIcon(retIcon);
    }

    public JButton getCloseButton()
    {
        return jClose;
    }

    /**
     * Flags cancellation, clears the icon and stops the timer, but leaves the dialog open. Hiding
     * and disposing happen only in close, which the Close button reaches.
     */
    public synchronized void stop()
    {
        closeDialog = true;
        log.info("Closing Progress Dialog .");
        dialogMessageLabel.setIcon(null);
        stoptimer();
    }

    private synchronized void close()
    {
        stop();
        dispose();
    }

    public void initComponents(int parminProgressValue, int parmaxProgressValue, String parmdialogMessage, 
        String parmprogressMessage, String parmname)
    {

        // Keeps the range values for the getters and for the wrap-around in handleProgress.
        minProgressValue = parminProgressValue;
        currentProgressValue = parminProgressValue;
        maxProgressValue = parmaxProgressValue;
        String name = parmname;
        progressBar = new JProgressBar(parminProgressValue, parmaxProgressValue);
        progressMessageLabel = new JLabel();
        progressMessageLabel.setText(parmprogressMessage);
        dialogMessageLabel = new JLabel();
        dialogMessageLabel.setText(parmdialogMessage);
        dialogMessageLabel.setIcon(tabImageIcon);
        jClose = new JButton();
        jClose.setText("Close");
        jClose.setName(name + ".Button.Close");
        jClose.addActionListener(this);
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        // The tick interval comes from CallSearchUtility._timerInterval. The timer is not started
        // here; run or starttimer starts it.
        _guiTimer = new Timer(CallSearchUtility._timerInterval, this);

        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(dialogMessageLabel);
        panel.add(progressBar);
        panel.add(progressMessageLabel);

        // The Close button is passed as the pane's only option, so it is the one button the dialog
        // shows.
        optionPane = new JideOptionPane(panel, JideOptionPane.INFORMATION_MESSAGE, JideOptionPane.YES_NO_OPTION,
            null, new Object[]
                {
                    jClose
                });
        if (name == null)
        {
            name = _defaultDialogTitle;
        }
        optionPane.setTitle(name);

        // This dialog is created only so that its size and laid-out content pane can be copied
        // into this one. The "Please wait" title it gets is not the title shown here.
        JDialog dialog = optionPane.createDialog(Env._parentFrame, "Please wait");

        dialog.setResizable(false);
        setSize(dialog.getSize());
        setTitle(name);
        setContentPane(dialog.getContentPane());
        // The window's close box does nothing, so the only built-in way to stop and dispose is the
        // Close button through close.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // keep it relative to the Parent Frame.. 
        this.setLocationRelativeTo(Env._parentFrame);
    }

    public JideOptionPane getHandleToOptionPane()
    {
        return optionPane;
    }

    public JProgressBar getHandleToProgressBar()
    {
        return progressBar;
    }

    public void setCloseButtonVisible(boolean parmvisible)
    {
        jClose.setVisible(parmvisible);
        // Packs again so the dialog resizes after the button is shown or hidden.
        this.pack();

    }

    public void starttimer()
    {
        _guiTimer.start();
    }

    public void stoptimer()
    {
        if (_guiTimer.isRunning())
        {
            _guiTimer.stop();
        }

    }

    public boolean getCancel()
    {
        return closeDialog;
    }

    public void setCloseButtonName(String text)
    {
        jClose.setText(text);
    }

    /**
     * Demo: shows a 0 to 20 dialog with auto increment on a pooled thread, waits 60 seconds, then
     * stops the timer and disposes the dialog from this thread.
     */
    public static void main(String ags[])
    {
        ProgressDialog progressDialog = new ProgressDialog(0, 20, "Saving file in progress", " botton ... o", "Save Report");
        progressDialog.getHandleToProgressBar().setStringPainted(false);

        // Start a new progress dialog with auto progress move
        progressDialog.setAutoProgressIncrement(true);
        ThreadManagerFactory.getThreadPoolManager().getSystemThreadPool().submit(progressDialog);
        try
        {
            Thread.sleep(60000);
        }
        catch (Exception e)
        {
            System.out.println(" Exceptions while running Progressdialog " + e.toString());
        }
        progressDialog.stoptimer();
        progressDialog.dispose();

    }

}
