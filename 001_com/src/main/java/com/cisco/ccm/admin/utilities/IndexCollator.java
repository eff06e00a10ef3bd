package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.ButtonResultBean;

import java.util.Comparator;

public class IndexCollator implements Comparator {
  public int compare(Object one, Object two) {
    int result = 0;

    // Orders buttons by index, smallest first.
    if (((ButtonResultBean)one).getIndex() < ((ButtonResultBean)two).getIndex()){
      result = -1;
    }     
     // On equal indexes the second bean's index is raised by one, so the call changes its argument
     // and returns -1.
     if (((ButtonResultBean)one).getIndex() == ((ButtonResultBean)two).getIndex()){
       result = -1;
       int movedIndex = ((ButtonResultBean)two).getIndex() + 1;
    	  ((ButtonResultBean)two).setIndex(movedIndex);
    }
    if (((ButtonResultBean)one).getIndex() > ((ButtonResultBean)two).getIndex()){
      result = 1;
    }    
    
    return result;

  }
}
