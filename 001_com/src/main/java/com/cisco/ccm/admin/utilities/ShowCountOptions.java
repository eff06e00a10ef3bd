package com.cisco.ccm.admin.utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the fixed list of "rows per page" count options and provides it
 * to other classes where needed.
 */
public class ShowCountOptions {

    private static final List OPT_LIST;


    static {
	//Setting values for the list then making it non-editable. 
	ArrayList aList = new ArrayList();
	SelectOption opt = new SelectOption("10","10");
	aList.add(opt);
	opt = new SelectOption("20","20");
	aList.add(opt);
	opt = new SelectOption("30","30");
	aList.add(opt);
	opt = new SelectOption("40","40");
	aList.add(opt);
	opt = new SelectOption("50","50");
	aList.add(opt);

	// Wrapped as unmodifiable so callers sharing this one static list cannot change it; an add
	// through the returned list throws UnsupportedOperationException.
	OPT_LIST = Collections.unmodifiableList(aList);

    }

    /**
     * The list is built once in the static initializer, so the lock is not needed for visibility.
     */
    public static final synchronized List getOptList() {
	return OPT_LIST;
    }
}
