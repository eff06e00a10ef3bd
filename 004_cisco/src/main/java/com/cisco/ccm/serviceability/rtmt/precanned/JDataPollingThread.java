package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.ui.PollingThread;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.IOException;
import java.net.URL;

import javax.swing.SwingUtilities;

import org.xml.sax.SAXException;

/**
 * Use to get data from Data Collector. This super class contains a timer task
 * which will send request to DC periodically. Subclass need to override 
 * createXmlParser(), getXmlReplyUrl(), publishContent(), init().
 */
public abstract class JDataPollingThread extends PollingThread
{
    public boolean                         paused = false;
    protected JInfoBar                     mInfoBar;
    protected JRightMonitorThreadPanel     mRightPanel;
    protected JAbstractSubject              subject;
    protected PreCannedSaxMapper           mXmlParser;

    private boolean                        bSuccess = false;

    /**
     * construct a JDataPollingThread wth polling interval. low priority
     */
    public JDataPollingThread(int pollingInterval, JAbstractSubject subject)
	{
		super(pollingInterval);
		this.subject = subject;
		// The thread runs as a low-priority daemon so it never keeps the JVM alive. init() is
		// called from this constructor, before any subclass field initializers have run.
		_thread.setPriority(Thread.MIN_PRIORITY);
		_thread.setDaemon(true);
		init();// Initializes the list of host using CmSystem
        CmSystem.getHostNames();
        ViPRSystem.getHostNames();
	}

	public void setAssociatedRightPanel(JRightMonitorThreadPanel panel)
    {
		mRightPanel = panel;
		mInfoBar = mRightPanel.sharedInfoBar();
	}

	protected synchronized void setPaused(boolean bStaus)
	{
		paused = bStaus;
	}

	protected long getPollingTimeStamp()
	{
		// Timestamps are in whole seconds, not milliseconds.
		return System.currentTimeMillis() / 1000;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.ccm.serviceability.rtmt.ui.PollingThread#poll()
	 */
	public void poll()
	{

		if (paused)
			return;
		// The parser is created lazily on the first poll. A subclass that creates none will fail
		// at clearError.
		if (mXmlParser == null)
		{
			createXmlParser();
			if (mXmlParser != null)
				mXmlParser.initParser();
		}
		mXmlParser.clearError();
		//
		// Do xml request and parsing to hashtable
		//
		try
		{
			if (mInfoBar != null)
				mInfoBar.showSprite(true);
			// The sprite is cleared in finally so a failed request does not leave it showing.
			bSuccess = readXmlReplyFromUrl();
		} finally
		{
			if (mInfoBar != null)
				mInfoBar.showSprite(false);
		}
		
		mXmlParser.showStatus();
		
		//
		// Publish latest contents to the UI thread
		//
		if ( bSuccess && mXmlParser.getRepliesData() )
		{
			SwingUtilities.invokeLater(new Runnable(){
				public void run()
			    {
		            try
		            {
		                mRightPanel.setPollingInterval(mXmlParser.getRisCollectingRate());
		                publishContent();
		            } catch (Exception exception)
		            {
		                Debug.trace("JDataPollingThread:", DebugPriority.DP_ERROR,"Ex:"+exception.getMessage());
		                mInfoBar.showError("Exception in publish content. ");
		            }
			    }
			    
			});
		}
		mRightPanel.reinitialize();
		System.gc();
		// The timer is restarted if it was stopped, so polling resumes after this run.
		if (!_timer.isRunning())
			_timer.start(); //restart the timer

	}

	/**
	 * Returns true even when there is no URL or no parser, so nothing is read but the poll still
	 * counts as a success. Any failure is reported on the info bar and returns false.
	 */
	protected boolean readXmlReplyFromUrl()
	{
		URL url = getXmlReplyUrl();
		try
		{
			if (url != null && mXmlParser != null)
			{
				mXmlParser.fromXML(url);				
			}
			return true;
		} catch (SAXException exception)
		{
			mInfoBar.showError("SAXException parse when wait remote xml reply. " + exception.toString());
			Debug.trace(this, DebugPriority.DP_ERROR, exception);
		} catch (IOException exception)
		{
			mInfoBar.showError("Remote XML Reply not available. " + exception.toString());
			Debug.trace(this, DebugPriority.DP_ERROR, exception);
		} catch (Exception exception)
		{
			mInfoBar.showError("Unknown error when wait remote xml reply. " + exception.toString());
			Debug.trace(this, DebugPriority.DP_ERROR, exception);
		}
		return false;
	}

	// ////////////////////////////
	// abstract
	// ///////////////////////////
	public void cleanup()
	{
	}

	protected void createXmlParser() {};

	/** Get xml reply url for this class. The default behavior is to return null */
	protected URL getXmlReplyUrl()	{return null;}

	/** Initializing the list of hostNames */

	abstract protected void init();

	/** Used to publish contents to UI running in EDT */
	abstract protected void publishContent();
}
