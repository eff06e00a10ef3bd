package com.cisco.ccm.admin.servlets;

import com.cisco.ccm.admin.utilities.CloudOnboardingCertificateUpdationThread;
import com.cisco.ccm.admin.utilities.CloudOnboardingDBNotification;
import com.cisco.ccm.admin.utilities.CloudOnboardingUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Registered for the web application's lifetime: starts a periodic certificate update and syncs
 * onboarding state at startup.
 */
public class CloudOnboardingCertificateListener implements ServletContextListener {
	private ScheduledExecutorService scheduler;
	private static final Log LOG = LogFactory.getLog(CloudOnboardingCertificateListener.class);

	/*
	 * Starts the certificate update task and syncs the onboarding state
	 */
	@Override
	public void contextInitialized(ServletContextEvent event) {
		LOG.debug("CLOUD ON BOARDING CERTIFICATE LISTENER INITIALIZED");
		// Single thread, so a run that overruns the period delays the next one instead of
		// overlapping it.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		Runnable command = new CloudOnboardingCertificateUpdationThread(event.getServletContext());
		long initialDelay = 0; // set initial delay
		TimeUnit unit = TimeUnit.MINUTES;
		long period = 720; // 720 minutes = 12 hours
		// First run starts immediately, then every 720 minutes (12 hours) measured from the start
		// of each run.
		scheduler.scheduleAtFixedRate(command, initialDelay, period, unit);
		/*
		 * Sync Provisioning Status
		 */
		CloudOnboardingUtil.manageProvisioningStatus();
		/*
		 * Sync Registration Status
		 */
		CloudOnboardingUtil.manageRegistrationStatus();
		/*
		 * initiate change notification for SLMInfo and SLMServer table
		 */
		initiateDBNotification();
	}

	/*
	 * Stops the scheduled task
	 */
	@Override
	public void contextDestroyed(ServletContextEvent event) {
		// Interrupts a run in progress rather than waiting for it; assumes contextInitialized ran
		// and set scheduler.
		scheduler.shutdownNow();
		LOG.debug("SHUTDOWN CLOUD ON BOARDING CERTIFICATE LISTENER");
	}
	
	/*
	 * Initiate SLM tables DB Notification
	 */
	 public static void initiateDBNotification() {
	 	//Subscribe to the notification for tables SLMSERVER and SLMINFO
	 	java.lang.String TBL_SLMSERVER = "slmserver";
	 	java.lang.String TBL_SLMINFO = "slminfo";
	 	LOG.debug("Subscribe to Change Notification for SLMSERVER table ");
	 	// Subscribes slmserver and slminfo through a single notification object.
	 	CloudOnboardingDBNotification dbNotification = new CloudOnboardingDBNotification();
	 	dbNotification.subscribe(TBL_SLMSERVER);
	 	dbNotification.subscribe(TBL_SLMINFO);
	 }
}
