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
     // Equal indexes compare equal and neither bean is changed, so a stable sort keeps such
     // buttons in their list order.
     if (((ButtonResultBean)one).getIndex() == ((ButtonResultBean)two).getIndex()){
       result = 0;
    }
    if (((ButtonResultBean)one).getIndex() > ((ButtonResultBean)two).getIndex()){
      result = 1;
    }    
    
    return result;

  }
}
