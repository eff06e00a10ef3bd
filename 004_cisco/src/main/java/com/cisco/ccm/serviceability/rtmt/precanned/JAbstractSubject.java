package com.cisco.ccm.serviceability.rtmt.precanned;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

/**
 * Holds named channels, each with its own observers; a notification goes to one channel or to all
 * of them.
 */
public class JAbstractSubject {

	protected String mSubjectName;

	// channel name -> observable holding the channel's observers
	private Hashtable mChannels = new Hashtable(); 

  // class to allow publishers to set the data an call notify.
  // observedCnannels are allowed to call setChanged().
	private class ChannelObservable extends Observable {
		public void notifySubscribers(JNotify infoObj) {
        // Observable only notifies after setChanged, so it is set here for every publish.
        setChanged();
		notifyObservers(infoObj);
		clearChanged();
    	}
    }
    
    public void setValueArray(JNotify value) {

		String key = value.getSubType();

        // Get the channel corresponding to the notify set the info and broadcast
        // it to subscribers of this channel
        ChannelObservable oc = ((ChannelObservable)mChannels.get(key));
        // A subtype with no subscribers has no channel, and the notification is dropped.
        if (oc != null) {
        		oc.notifySubscribers(value);
        }
    }
    
    // provides a method for a subject to update all it's subscribers
    public void broadcastNotify(JNotify value) {

        for (Enumeration e = mChannels.elements(); e.hasMoreElements();) {
				// Get the channel corresponding to the notify 
    			// set the info and broadcast it
				((ChannelObservable)e.nextElement()).notifySubscribers(value);
        }
	}
	
	
    /** subscribe to a particul channel (subtype), in the current subject */
    public void subscribe(Observer observer, String channelName) {

    	ChannelObservable oc = null;
		
		// find if the channel exists
    	if (mChannels.containsKey(channelName)) {
	        oc = ((ChannelObservable)mChannels.get(channelName));
    		oc.addObserver(observer);
    	} else {
			// create channel it does not exist
	        oc = new ChannelObservable();
	    	oc.addObserver(observer);
	    	// Channels are created lazily on first subscribe and are never removed, even when
	    	// empty.
	    	mChannels.put(channelName, oc);
        }		
    }

    /** un-subscribe to a particular channel, in the current subject */
    public void unsubscribe(Observer cro, String channelName) {

		ChannelObservable oc = null;
				
    	if (mChannels.containsKey(channelName)) {
	        oc = ((ChannelObservable) mChannels.get(channelName));
    		oc.deleteObserver(cro);
    	}
    }


    /** un-subscribe to all the channels of this subject and try to clean up */
    public void unsubscribeAll() {
    	
        // Observers are dropped but the channels stay in the table.
        for (Enumeration e = mChannels.elements(); e.hasMoreElements();) {
            ((ChannelObservable)e.nextElement()).deleteObservers();
        }
    }
}
