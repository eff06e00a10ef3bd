package com.cisco.ccm.dbl;

public class Debug {
	// Declaration 
	private static boolean DEBUG = false;
    private String _section = null;

	/**
	 * Constructor creates a debugging instance of a
     * component that is of section type, e.g. "Connector"
	 */
	public Debug(String sectionName) {
        _section = sectionName;
	}

    /**
     * Constructor creates general purpose debug message spitter.
     */
    public Debug() {
        _section = null;
    }


	/** 
	 * Turn debug mode on or off. 
	 */
	public static synchronized void setDebug(boolean on) {
		DEBUG = on;
	}

    public static boolean getDebug() {
        return DEBUG;
    }


    /**
	 * Print the given string to the console if debugging is turned on.
	 */
	public void debug(String s) {
		if (!DEBUG) return;
        // A null section prints the message without a prefix. For example, section "Connector" and
        // message "x" print "Connector: x".
        if (_section != null) {
            StringBuffer b = new StringBuffer();
            b.append(_section);
            b.append(": ");
            b.append(s);
            System.out.println(b.toString());
        } else {
            System.out.println(s);
        }
	}
	

	/**
	 * Test if debug is enabled.
	 */
	public static boolean isDebugOn() {
		return DEBUG;
	}
}
