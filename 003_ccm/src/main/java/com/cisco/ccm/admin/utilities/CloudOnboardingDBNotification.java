package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.util.ncs.JDBString;
import com.cisco.ccm.util.ncs.NcsClient;
import com.cisco.ccm.util.ncs.NcsInterface;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Listens for database change notifications and clears voucher and onboarding state when
 * provisioning or registration is revoked.
 */
public class CloudOnboardingDBNotification implements NcsInterface {
	private static final Log LOG = LogFactory.getLog(CloudOnboardingDBNotification.class);
	public static final String TBL_SLMSERVER = "slmserver";
	public static final String TBL_SLMINFO = "slminfo";
	private NcsInterface ci;

    /**
     * The client is registered with this object as its callback, so notifications reach process.
     */
    public CloudOnboardingDBNotification() {
        this.ci = new NcsClient("Cisco Push Notification Service");
        this.ci.start(this);
    }

    @Override
    public void start(NcsInterface client) {
        this.ci.start(client);
    }

    @Override
    public void subscribe(String Tablename) {
    	this.ci.subscribe(Tablename);
    }

    @Override
    public void stop() {
    	this.ci.stop();
    }
    
	public void closed() 
	{

	}

	public void connected() 
	{

	}

	/*
	 * Handles change notifications for the slmserver and slminfo tables.
	 */		
	public void process(String xml) 
	{
		LOG.debug("CloudOnboardingDBNotification::process xml " + xml);
		
		JDBString changeNotificationString = null;
		try 
		{
			changeNotificationString = new JDBString(xml);
			boolean isVoucherAvailable = CloudOnboardingUtil.isVoucherPresent();
			// No action is taken unless a voucher is present.
			if(isVoucherAvailable)
			{
		
				/* check whether table is changed for slmserver and operation is updated or not */
				if (TBL_SLMSERVER.equalsIgnoreCase(changeNotificationString.getTable()) && changeNotificationString.getAction().equals("u")) {
					
					boolean isColumnChanged = changeNotificationString.isChanged("isprovisionallowed");
					/*
					 * If provisionallowed value changed from true to false then voucher details should be deleted from DB
					 * And it should delete all onboarding related information
					 */
					if (isColumnChanged) {
						String isProvisionAllowed_OLD = changeNotificationString.getOldValue("isprovisionallowed");
						String isProvisionAllowed_NEW = changeNotificationString.getNewValue("isprovisionallowed");
						// Only a transition from "t" to "f" triggers cleanup. Voucher details are
						// deleted first, then the onboarding is removed. A null old or new value
						// throws and is only logged.
						if (isProvisionAllowed_OLD.equals("t") && isProvisionAllowed_NEW.equals("f")) {
							CloudOnboardingUtil.deletePlmVoucherDetails();
							LOG.debug("Voucher deleted Successfully");
							CloudOnboardingUtil cloudOnboardingUtil = new CloudOnboardingUtil();
							CloudOnboardingUtil.CoErrorMsg objCoErrorMsg = cloudOnboardingUtil.removeOnboarding(1L,false);
							LOG.debug("DELETE API Status "+ cloudOnboardingUtil.getDisplayText(objCoErrorMsg.errorMessage, null) );
						}
					}
				}
				/* check whether table is changed for slminfo and operation is updated or not */
				if (TBL_SLMINFO.equalsIgnoreCase(changeNotificationString.getTable()) && changeNotificationString.getAction().equals("u")) {
					
					boolean isColumnChanged = changeNotificationString.isChanged("tkcssmregstatus");
					/*
					 * If tkCssmRegStatus value changed from 1 to 2/3 then voucher details should be deleted from DB
					 */
					if (isColumnChanged) {
						// Both values must parse as integers, or the exception is logged and
						// nothing is deleted. Only a move from 1 to 2 or 3 deletes the voucher.
						// Onboarding is left in place in this case.
						int isCSSMRegStatus_OLD = Integer.parseInt(changeNotificationString.getOldValue("tkcssmregstatus"));
						int isCSSMRegStatus_NEW = Integer.parseInt(changeNotificationString.getNewValue("tkcssmregstatus"));
						if (isCSSMRegStatus_OLD == 1) {
							if(isCSSMRegStatus_NEW == 2 ||isCSSMRegStatus_NEW == 3 ) {
								CloudOnboardingUtil.deletePlmVoucherDetails();
								LOG.debug("Voucher deleted Successfully");							
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LOG.error("Exception : ",e);
		}
	}
}
