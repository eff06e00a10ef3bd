package com.cisco.ccm.serviceability.rtmt.mainui;

import com.cisco.ccm.serviceability.rtmt.widgets.JStatusBar;
import com.cisco.ccm.serviceability.rtmt.widgets.Sprite;
import com.cisco.ccm.serviceability.rtmt.widgets.StatusConstants;
import com.cisco.ccm.serviceability.rtmt.widgets.StatusContainer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * A class that implements an information bar.
 * Echos one line of status messages and also
 * runs an animation sprite.
 *
 */
public class JInfoBar extends JStatusBar implements StatusConstants
{
    /** Message line 1 */
    public JLabel infoPane;

    /** Message line 2 */
    public JLabel valuePane;

    /** Font used by the text panes */
    Font smallFont = new Font("Helvetica", Font.PLAIN, 11);

    /** Graphical indicator of activity */
    Sprite sprite;
    JProgressBar fileDownloadProgress ;
    /**
     * Constructs a new status bar.
     */
    public JInfoBar()
    {
        init();
    }


    /**
     * Creates a status bar item with the given Label object. The
     * object is placed inside of a StatusContainer.
     *
     * @param label the Label object to insert
     */
    protected JComponent newLabel(JLabel label)
    {
        StatusContainer container = new StatusContainer(label);
        return container;
    }


    /**
     * Creates the text panes and adds them to the status bar.
     */
    protected void init()
    {
        infoPane = new JLabel();
        infoPane.setFont(smallFont);
        infoPane.setHorizontalAlignment(SwingConstants.LEFT);
        // The status text pane takes the first slot; the value pane and sprite follow in order.
        addElement(newLabel(infoPane), true, 50.0F);

        valuePane = new JLabel();
        valuePane.setFont(smallFont);
        valuePane.setHorizontalAlignment(SwingConstants.CENTER);
        addElement(newLabel(valuePane), false, 50.0F);

        // The progress bar is configured but never added to the bar here, so setFileProgress only
        // toggles a detached component.
        fileDownloadProgress = new JProgressBar();
        fileDownloadProgress.setToolTipText("Activity Indicator");
        fileDownloadProgress.setPreferredSize(new Dimension (20,20));
        fileDownloadProgress.setValue(0);
        fileDownloadProgress.setStringPainted(true);
        fileDownloadProgress.setVisible(false);
        fileDownloadProgress.setOpaque(true);
        sprite = new Sprite();
        sprite.setToolTipText("Activity Indicator");
        sprite.setPreferredSize(new Dimension(20, 20));
        sprite.setOpaque(true);
        addElement(new StatusContainer(sprite), false, 25.0F);

        setPreferredSize (new Dimension(200, 20));
    }


    /**
     * Updates the text in the status window. Color
     * defaults to black.
     *
     * @param text the text to echo to the window
     */
    public void showStatus(String text)
    {
        // The component name carries the status text, so a lookup by name depends on the exact
        // message.
        infoPane.setName("JInfoBar.Status."+text);
        infoPane.setText(text);
        infoPane.setForeground(Color.black);
    }

    /**
     * Updates the text in the status window. Color
     * defaults to red.
     *
     * @param text the text to echo to the window
     */
    public void showError(String text)
    {
        // Unlike showStatus, the component name is left unchanged.
        infoPane.setText(text);
        infoPane.setForeground(Color.red);
    }

    /**
     * Updates the status bar to show that an exception has occurred
     *
     * @param operation the operation that caused the exception
     * @param e the exception
     */
    public void showException(String operation, Exception e)
    {
        // The stack trace goes to standard error as well as the status line; the text keeps its
        // previous colour.
        e.printStackTrace();
        infoPane.setText(operation + " " + e.toString());
    }


    /**
     * Clears the status bar
     */
    public void clearStatus()
    {
        infoPane.setText("");
    }


    /**
     * Shows the current status of something which is running
     *
     * @param text the status information
     */
    public void showRunningStatus(String text)
    {
        valuePane.setText(text);
    }

    /**
     * Controls the uptime of the sprite
     *
     * @param start if true starts the sprite, if false stops it
     */
    public void showSprite (boolean start)
    {
        if (start == true)
        {
            sprite.start();
        }
        else
        {
            sprite.stop();
        }
    }


    /**
     * Stops the sprite.
     */
    public void terminate()
    {
        showSprite(false);
    }


    /**
     * Shows the file download progress
     *
     */
    public void showFileDownloadProgress (int progressValue, int maxvalue)
    {
        // Resets to 0 before changing the maximum, so the old value cannot be clamped against the
        // new range; the value is then set within it.
        fileDownloadProgress.setValue(0);
        fileDownloadProgress.setMaximum(maxvalue);
        fileDownloadProgress.setValue(progressValue);
    }

     /**
     * Shows and hides the file download progress bar
     *
     */
    public void setFileProgress (boolean b)
    {
        fileDownloadProgress.setVisible(b);
    }

      /**
     * Sets the maximum of the file download progress
     *
     */
    public void setFileProgressMaxLength (int lenth)
    {
        fileDownloadProgress.setMaximum(lenth);
    }
}
