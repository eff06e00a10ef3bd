/*
 * Generic find list form with a settable line template flag and a fixed list of five utility
 * column keys. The list is built anew on each call.
 */
package com.cisco.ccm.admin.forms;

import java.util.LinkedList;
import java.util.List;

public final class BULKLineUpdatesFindListForm extends BulkGenericFindListForm {
	

    private boolean isBulkLineTemplate = false;
    
    
	public boolean getIsBulkLineTemplate(){
		return isBulkLineTemplate;
	}
	
	public void setIsBulkLineTemplate(boolean flag){
		isBulkLineTemplate = flag;
	}
	public List getUtilityList(){
		LinkedList ul = new LinkedList();
		ul.addLast("routepartition.name");
		ul.addLast("callingsearchspace.name.phone");
		ul.addLast("callingsearchspace.name.line");
		ul.addLast("devicepool.name");
		ul.addLast("pickupgroup.name");
		return ul;
	}

}
