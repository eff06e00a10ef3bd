/*
 * Carries one published notification: an event type, a sub type that the phone summary code
 * matches against the keys its charts subscribe under, a poll timestamp, and a payload that is
 * either a double array or a string array, depending on which constructor built it.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

public  class JNotify {
    protected   double[] mValueArray;
    protected   String[] mStringArray;
    protected   String mEventType;
    protected   long mTimeStamp;
    private   String mSubType;

    /**
     * Leaves mStringArray null; the array is kept by reference, not copied.
     */
    public JNotify( String eventType, String subType, double[] valueArray, long timeStamp) {
		mEventType = eventType;
		mSubType = subType;
		mTimeStamp = timeStamp;
		mValueArray=valueArray;
   }

    /**
     * Leaves mValueArray null, so a reader must know which payload this notification carries.
     */
    public JNotify( String eventType, String subType, String[] stringArray, long timeStamp) {
		mEventType = eventType;
		mSubType = subType;
		mTimeStamp = timeStamp;
		mStringArray=stringArray;
   }

    public double[] getValueArray(){
        return mValueArray;
    }
	
	public String[] getStringArray(){
        return mStringArray;
    }

    public String getEventType(){
        return mEventType;
    }

    public long getTimeStamp(){
        return mTimeStamp;
    }


	/**
	 * @return name of sub event id
	 */

	public String getSubType(){return mSubType; }
}
