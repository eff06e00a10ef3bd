/*
 * Supplies the single chart data source for perfmon log playback instead of polling a server. The
 * first poll() creates an empty QuoteComDataSourcePerf, marks it loaded and starts the inherited
 * timer; after that, poll() returns at once. readXmlReplyFromUrl always returns false and
 * publishContent does nothing.
 */
package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import com.cisco.ccm.serviceability.rtmt.precanned.JAbstractSubject;
import com.cisco.ccm.serviceability.rtmt.precanned.JDataPollingThread;

/**
 * <U>Description</U>:<BR>
 * A polling thread that supplies the data source for perfmon log playback.
 */

public class PerfPlaybackThread extends JDataPollingThread {
    /**
     * Created by the first poll; PerfPlayGraphicPanel reads this field directly right after
     * calling poll.
     */
    protected QuoteComDataSourcePerf dataSource = null;
    
    /**
     * Set once the data source exists. It stops later polls and gates getQueryDataModel.
     */
    protected boolean bLoaded = false;

    PerfPlaybackThread(int interval, JAbstractSubject obs)
    {
        super(interval, obs);
    }

    protected void init() {
        mXmlParser = null;    //don't parse XML output
    }

    /**
     * Returns null until poll has created the data source.
     */
    public QuoteComDataSourcePerf getQueryDataModel() {
        if ( bLoaded )
            return dataSource;
        else
            return null;
    }

    protected boolean readXmlReplyFromUrl() {
        return false;
    }

    public void poll() {

        // Returning when already loaded means the data source is created at most once.
        if (paused || bLoaded )
            return;

        if (mInfoBar != null)
            mInfoBar.showSprite(true);

        if (dataSource == null) {
            dataSource = new QuoteComDataSourcePerf();
            try {
                bLoaded = true;
            } catch (Exception e) {
                System.out.println("io exception" + e);
            } finally {
                if (mInfoBar != null)
                    mInfoBar.showSprite(false);
            }
        }

        System.gc();

        // Because loaded calls return early above, this is reached only by a poll that is not
        // paused and finds nothing loaded.
        if (!_timer.isRunning()) {
            _timer.start();
        }
    }

    protected void publishContent( ){

    }

}
