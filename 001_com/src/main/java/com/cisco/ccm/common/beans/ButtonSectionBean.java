package com.cisco.ccm.common.beans;

import java.util.LinkedHashMap;

/** ButtonSectionBean - Contains information about various buttons.
 *  Presents information in a way that is more easily traversed through
 *  JSTL and JavaScript maps.
 *
 */

public final class ButtonSectionBean{

   /**
    * Return type codes, 1 for integer and 2 for string. Which one applies is decided by the code
    * that reads the bean.
    */
   public final static int RT_INT = 1;  // 'RT' - use to indicate return type
   public final static int RT_STR = 2;



    private String condition1;
    private String condition2;
    private String condition3;
    private String condition4;

    /**
     * Insertion-ordered, so JSTL and JavaScript walk the buttons in the order they were added. The
     * setter keeps the caller's map itself.
     */
    private LinkedHashMap mapping;


    public void setMapping(LinkedHashMap _mapping){
    	mapping = _mapping;
    }
    public LinkedHashMap getMapping(){
    	return mapping;
    }



    public void setCondition1(String _condition1){
    	condition1 = _condition1;
    }
    public String getCondition1(){
    	return condition1;
    }

    public void setCondition2(String _condition2){
    	condition2 = _condition2;
    }
    public String getCondition2(){
    	return condition2;
    }

    public void setCondition3(String _condition3){
    	condition3 = _condition3;
    }
    public String getCondition3(){
    	return condition3;
    }

    public void setCondition4(String _condition4){
    	condition4 = _condition4;
    }
    public String getCondition4(){
    	return condition4;
    }


}
