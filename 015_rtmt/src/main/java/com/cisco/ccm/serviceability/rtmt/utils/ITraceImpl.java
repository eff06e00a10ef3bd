/*
 * Adapts the ITrace integer levels to a log4j Category looked up by name in the constructor. log
 * maps the level to a Priority and drops the message when no mapping exists. setTraceLevel and
 * getTraceLevel convert between the integers and the Category's Level, and getTraceLevelStr
 * renders that Level as a DebugLevel= string. The Category is shared by name in log4j, so a level
 * set here changes filtering for every logger of that name.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;

import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.Priority;

public class ITraceImpl implements ITrace {
	private Category cat = null;

	public ITraceImpl(String category) {
		cat = Category.getInstance(category);
	}

	public void log(int traceLevel, Object message) {
		Priority p = getPriority(traceLevel);
		// T_NONE (-1) and any number outside 0..4 map to null, so such messages are dropped rather
		// than logged.
		if (p != null) {
			cat.log(p, message);
		}
	}

	public void log(int traceLevel, Object message, Throwable t) {
		Priority p = getPriority(traceLevel);
		if (p != null) {
			cat.log(p, message, t);
		}
	}

    /**
     * return current trace level as a string.
     *
     */
    public String getTraceLevelStr() {
    		if (cat == null)
    			return "DebugLevel=FATAL";
        // getLevel gives only a level set directly on this category and is null when the level is
        // inherited; null falls to the final else and reads as FATAL.
        Level ll = cat.getLevel();

        String ret_str;
        if (ll == Level.FATAL) {
            ret_str = "DebugLevel=FATAL";
        } else if (ll == Level.ERROR) {
            ret_str = "DebugLevel=ERROR";
        } else if (ll == Level.WARN) {
            ret_str = "DebugLevel=WARN";
        } else if (ll == Level.INFO) {
            ret_str = "DebugLevel=INFO";
        } else if (ll == Level.DEBUG) {
            ret_str = "DebugLevel=DEBUG";
        } else if (ll == Level.ALL) {
            ret_str = "DebugLevel=DEBUG";
        } else if (ll == Level.OFF) {
            ret_str = "DebugLevel=none";
        } else {
            ret_str = "DebugLevel=FATAL";
        }

        return ret_str;

    }
    
    /**
     * set current trace level.
     *
     */
    public void setTraceLevel(int iEvent) {
    		if (cat == null)
    			return;
    		
    		JRtmtMainEnv.iMainTrace.log(ITrace.T_INFO, "Control:: received setTraceLevel signal, new level=" + iEvent);

        Level ll;

        if (iEvent == T_FATAL) {
            ll = Level.FATAL;
        } else if (iEvent == T_ERROR) {
            ll = Level.ERROR;
        } else if (iEvent == T_WARN) {
            ll = Level.WARN;
        } else if (iEvent == T_INFO) {
            ll = Level.INFO;
        } else if (iEvent == T_DEBUG) {
            ll = Level.DEBUG;
        } else if (iEvent == T_NONE) {
            ll = Level.OFF;
        } else {
            // Unknown values, e.g. 7, fall back to FATAL.
            ll = Level.FATAL;
        }

        cat.setLevel(ll);
    }
    
    /**
     * return current trace level.
     *
     */
    public int getTraceLevel() {
    		if (cat == null)
    			return T_FATAL;

        Level ll = cat.getLevel();
        int ret;
        if (ll == Level.FATAL) {
            ret = T_FATAL;
        } else if (ll == Level.ERROR) {
            ret = T_ERROR;
        } else if (ll == Level.WARN) {
            ret = T_WARN;
        } else if (ll == Level.INFO) {
            ret = T_INFO;
        } else if (ll == Level.DEBUG) {
            ret = T_DEBUG;
        } else if (ll == Level.OFF) {
            ret = T_NONE;
        } else {
            // ALL and a null level both land here and read back as T_FATAL, while getTraceLevelStr
            // reports ALL as DEBUG.
            ret = T_FATAL;
        }

        return ret;

    }

	private Priority getPriority(int trace_level) {
		Priority p = null;
		if (trace_level == ITrace.T_FATAL) {
			p = Priority.FATAL;
		} else if (trace_level == ITrace.T_ERROR) {
			p = Priority.ERROR;
		} else if (trace_level == ITrace.T_WARN) {
			p = Priority.WARN;
		} else if (trace_level == ITrace.T_INFO) {
			p = Priority.INFO;
		} else if (trace_level == ITrace.T_DEBUG) {
			p = Priority.DEBUG;
		}

		return p;

	}

}
