package com.cisco.serviceability.diagportal.ui.util;

import com.cisco.serviceability.diagportal.signaling.useraction.UserActionFail;
import com.cisco.serviceability.diagportal.signaling.useraction.UserActionInProcess;
import com.cisco.serviceability.diagportal.signaling.useraction.UserActionStatus;
import com.cisco.serviceability.diagportal.signaling.useraction.UserActionSuccess;
import com.cisco.serviceability.diagportal.ui.trace.JDPResultsPanel;

import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Results Panel Update Runnable that is executed as a thread to bring in
 * Asynchronous communication/feedback with the View
 *  Observer - observable pattern implemented in order to respond to UI the result of the thread
 *
 */
public class ResultsPanelUpdater implements Runnable, Observer {

    JDPResultsPanel resultPanel = null;
    private volatile boolean bolUserActionDone = false;
    private String strRunningMsg;
    private volatile UserActionStatus userActionStatus;

    /**
     * Parameterized constructor
     * @param resultPanel
     */
    public ResultsPanelUpdater(JDPResultsPanel resultPanel) {
        this.resultPanel = resultPanel;
        strRunningMsg = "User Action still in progress, Please Wait ";
        userActionStatus = new UserActionInProcess("", strRunningMsg);
    }

    /**
     * Parameterized Constructor
     * @param resultPanel
     * @param strRunningMsg
     */
    public ResultsPanelUpdater(JDPResultsPanel resultPanel, String strRunningMsg) {
        this.resultPanel = resultPanel;
        this.strRunningMsg = strRunningMsg;
        userActionStatus = new UserActionInProcess(strRunningMsg);
    }

     /**
     * Parameterized Constructor
     * @param resultPanel
     * @param userActionStatus
     */
    public ResultsPanelUpdater(JDPResultsPanel resultPanel, UserActionStatus userActionStatus) {
        this.resultPanel = resultPanel;
        this.strRunningMsg = userActionStatus.getStrStatusMsg();
        this.userActionStatus = userActionStatus;
    }

    /**
     * run on the thread, to display the user action message and progress.
     */
    @Override
    public void run() {
        int counter = 0;
        // Redraws every 500 ms until an observer update marks the action done; the flag is written
        // from the uploading thread.
        while (!bolUserActionDone) {
            // The dot count cycles 1 to 25, e.g. 12.5 seconds per full cycle at the 500 ms pace.
            if (counter == 25) {
                counter = 0;
            }
            counter++;
            resultPanel.clearDetailData("");
            resultPanel.attachDetailData(userActionStatus.getStrDetailMsg() + getNoOfDots(counter));

            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                Logger.getLogger(ResultsPanelUpdater.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // After the loop the final detail and summary are shown once without dots.
        resultPanel.clearDetailData("");
        resultPanel.attachDetailData(userActionStatus.getStrDetailMsg());
        resultPanel.clearSummaryData("");
        resultPanel.attachSummaryData(userActionStatus.getStrStatusMsg());
    }

    /**
     * Builds the progress indicator made of the given number of dots
     * @param counter
     * @return the dots
     */
    private String getNoOfDots(int counter) {
        String dot = ".";
        StringBuffer noOfDots = new StringBuffer("");
        for (int no = 0; no < counter; no++) {
            noOfDots.append(dot);
        }
        return noOfDots.toString();
    }

    /**
     * Update implements the Observer pattern.
     * Receives update from Observable object.
     * @param o
     * @param arg
     */
    @Override
    public void update(Observable o, Object arg) {
        // success and failure end the progress display with their status,
        // in-process keeps it running with the new status,
        // an exception or anything else ends it with an error status.
        if (arg instanceof UserActionSuccess) {
            bolUserActionDone = true;
            userActionStatus = (UserActionSuccess) arg;
        } else if (arg instanceof UserActionFail) {
            bolUserActionDone = true;
            userActionStatus = (UserActionFail) arg;
        } else if (arg instanceof UserActionInProcess) {
            bolUserActionDone = false;
            userActionStatus = (UserActionInProcess) arg;
        } else if (arg instanceof Exception) {
            bolUserActionDone = true;
            //in case of exception
            Exception e = (Exception) arg;
            // Changes the status object that was current, so the final summary carries the
            // exception message.
            userActionStatus.setStrStatusMsg(e.getMessage());
            userActionStatus.setStrDetailMsg("Failed to upload file.");

        } else {
            bolUserActionDone = true;
            // The detail message is left as it was; only the summary reports the unknown end.
            userActionStatus.setStrStatusMsg("The user action has ended, but could not determine the exact status. It is better to try again. ");
        }
    }
}
