/*
 * Turns headset inventory JSON into read-only HTML form sections for a pop-up. doTag substitutes
 * empty strings for missing data and templateData, passes them with the headset age and template
 * name to getJsonValues, and writes a line break followed by the result. getJsonValues reads the
 * top-level "value" object: each member becomes a fieldset with a "<Name> Details" legend and a
 * table whose rows, built by printColumns, show each child field as a label beside a disabled text
 * input, and the "headset" section gains rows for age and template. When the template JSON carries
 * inventoryDisplayOrder, only the listed sections are drawn, in that order; otherwise every
 * section is drawn in the JSON's own order. Any exception, including a JSON parse error, is logged
 * and stored in request scope under GLOBALS_EXCEPTION_KEY, so the sections are not written.
 */
package com.cisco.ccm.admin.taglibs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.html.Input;
import org.apache.ecs.xhtml.br;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

/**
 * Taglib that generates the headset inventory data.
 */

public class HeadsetInventoryPopUpGeneratorTag extends SimpleTagSupport {

    private static final Log LOG = LogFactory.getLog(HeadsetInventoryPopUpGeneratorTag.class);

    private String data;
    private String headsetAge;  
    private String template;  
    private String templateData;
   
     /**
      * Set from getJspContext() at the start of each doTag, so the catch block can still store the
      * exception; SimpleTagSupport supplies no pageContext of its own.
      */
     private PageContext pageContext = null;
     
    /**
     * doTag :  generate xhtml tags for JSP
     */
     public final void doTag() throws JspException 
     {
         StringBuilder sb = null;
         pageContext = (PageContext)getJspContext();
        try
        {
       	 LOG.debug("start doTag method");
            
        	 sb = new StringBuilder();

            /** first line */
            sb.append(new br().toString());
            
            /** Table Elements */            
                                  
            String inputData =  getData()!=null?getData():"";
            String templateDetails = getTemplateData()!=null?getTemplateData():"";
            // A null headsetAge or template passes through as null; printColumns then hands it to
            // escapeHtml, which returns null.
            String inputDataString = getJsonValues(inputData,getHeadsetAge(),getTemplate(),templateDetails);
            
            sb.append(inputDataString);
            
            pageContext.getOut().write( sb.toString() );
  

        }   
        catch (Exception e)
        {
        	 LOG.error("TAGLIB EXCEPTION:", e); 
             if (pageContext != null) {
                 pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
             }
        }
      
    }
     
   
     /**
      * getJsonValues : build the inventory html sections from the Json data
      * 
      * 
      * @return String 
      */
   
     @SuppressWarnings("rawtypes")
 	public String getJsonValues(String jsData,String headsetAgeVal,String templateVal,String templateJsonVal){
    	 StringBuffer sb = new StringBuffer();    	
    	     	 
    	 JsonParser jsonParser = new JsonParser();
       	 JsonObject valueNode; 
       	 String inventoryOrderVal = "";
      	 Iterator whileIterator ;	 
    	
    	 // An empty template string skips parsing and leaves inventoryOrderVal empty, sending
    	 // control to the unordered branch below; a template without inventoryDisplayOrder does
    	 // the same.
    	 if(templateJsonVal.length() > 0)
    	 {
	    	 JsonObject templateOrgin = (JsonObject) jsonParser.parse(templateJsonVal);
	       	 JsonElement je = templateOrgin.get("inventoryDisplayOrder");
	       	if(je != null)inventoryOrderVal = je.getAsString();
    	 }
	
    	 if( inventoryOrderVal.length() > 0 ){
	       	 // Example: "headset, base" splits into "headset" and " base"; the trim on both sides
	       	 // of the comparison below still lets " base" match the key "base".
	       	 String[] inventoryOrder = inventoryOrderVal.split(",");
	       	 List<String> keyList = new ArrayList<String>();
	       	 List<JsonObject> keyValue = new ArrayList<JsonObject>();

		     if(jsData.length() > 0)
		     {
		     	 // The outer loop over the order keeps the requested sequence, and the inner scan
		     	 // records every matching entry. Keys absent from the data are skipped, and a key
		     	 // listed twice yields its section twice. keyList and keyValue stay index-aligned.
		     	 for(String orderkey:inventoryOrder){
		         	 JsonObject orgin = (JsonObject) jsonParser.parse(jsData);       	
		         	 valueNode = orgin.getAsJsonObject("value");
		         	  whileIterator = valueNode.entrySet().iterator();
					   
		         	  while(whileIterator.hasNext()){
		         		  Map.Entry<String, JsonElement> valueKeyEntry = (Map.Entry<String, JsonElement>) whileIterator.next();
		         		  String valueKey = valueKeyEntry.getKey();
		         		  if(valueKey.trim().equals(orderkey.trim())){
		         			  keyList.add(valueKey);
		         			  // Each section must be a JSON object; getAsJsonObject throws for any
		         			  // other value, ending the tag in doTag's catch.
		         			  keyValue.add(valueKeyEntry.getValue().getAsJsonObject());
		         		  }
		         	  }
		         }
		     
		        for (int i=0;i<keyList.size();i++) {            
		        	//HTML section
		        	 String keyName = keyList.get(i);
		        	fieldset fs = new fieldset();
		        	legend leg = new legend();
		        	 // Capitalises only the first character of the key, so "headset" gives the
		        	 // legend "Headset Details"; an empty key would make substring throw.
		        	 leg.setTagText(escapeHtml(keyName.substring(0, 1).toUpperCase() + keyName.substring(1) + " Details"));
		        	fs.addElement(leg);
		            
		        	table sectionTables = new table(); 
		        	sectionTables.setClass("content-form");
		        	sectionTables.setSummary(escapeHtml(keyName.substring(0, 1).toUpperCase() + keyName.substring(1)));
		        	
		        	JsonObject childObj = keyValue.get(i).getAsJsonObject();			          
			        Iterator<java.util.Map.Entry<String, JsonElement>> childElements = childObj.entrySet().iterator();
					   
						while(childElements.hasNext()){				
							Map.Entry<String, JsonElement> childKey = childElements.next();
							String key = childKey.getKey();
							String Dynamickey = key;
							// checkFirstLetter returns 0 both when there is no capital and when
							// the capital is in first position, so the key is split only at a
							// later capital. Example: "serialNumber" has its capital at 6, giving
							// "serial Number" and the label "Serial Number". Only the first
							// capital is split, so "firmwareVersionId" becomes "firmware
							// VersionId".
							if( checkFirstLetter(key) != 0) 
							{
								Dynamickey = key.substring(0, checkFirstLetter(key)) + " " + key.substring(checkFirstLetter(key) );
							}
							  
							    // getAsString works only for a JSON primitive; a nested object,
							    // array or JSON null here throws, which doTag catches.
							    String childkeyValue = childKey.getValue().getAsString();
							     
							    //label and text column 
							    sectionTables.addElement(printColumns(Dynamickey, (Dynamickey.substring(0, 1).toUpperCase() + Dynamickey.substring(1)), ( Dynamickey + "_ID"),Dynamickey,childkeyValue,50));
						   		
							     fs.addElement(sectionTables);
							     
		
						}
						// The headset section also shows the headset age and template
						if(keyName.equals("headset")){ 
							
							sectionTables.addElement(printColumns("headsetage", "Headset Age(days)","headsetage"+"_ID","headsetage",headsetAgeVal,50));
							
							sectionTables.addElement(printColumns("template", "Template","template"+"_ID","template",templateVal,50));
							
							fs.addElement(sectionTables);
						}
						
						sb.append(fs);						
		        }
		     }
		     else{
				LOG.info(" JSON Data not present from the DB.");
		     }
    	 }
    	 else{
    		 LOG.info("if the template data not available then control come here.");
    		 
    		 if(jsData.length() > 0){
		       	 JsonObject orgin = (JsonObject) jsonParser.parse(jsData);       	
		       	 valueNode = orgin.getAsJsonObject("value");
		       	  whileIterator = valueNode.entrySet().iterator();       	  	 
		       	  	 // Sections come out in the order the "value" object's entries are iterated,
		       	  	 // with no filtering.
		       	  	 while(whileIterator.hasNext()){
		       	  		//HTML section
		          		Map.Entry<String, JsonElement> valueKeyEntry = (Map.Entry<String, JsonElement>) whileIterator.next();
		          		String valueKey = valueKeyEntry.getKey();
		          		
		        	    fieldset fs = new fieldset();
		 		        
		 				legend leg = new legend();
		 				leg.setTagText(escapeHtml(valueKey.substring(0, 1).toUpperCase() + valueKey.substring(1) + " Details"));	
		 				fs.addElement(leg);
		 				
		 				table sectionTables = new table();
		 				sectionTables.setClass("content-form");
		 				sectionTables.setSummary(escapeHtml(valueKey.substring(0, 1).toUpperCase() + valueKey.substring(1)));			
		 				
		         		JsonObject childObj = valueKeyEntry.getValue().getAsJsonObject();			          
					      
		         		  Iterator<java.util.Map.Entry<String, JsonElement>> childIterator = childObj.entrySet().iterator();
					  
		         		  	while(childIterator.hasNext()){				
		         		  		Map.Entry<String, JsonElement> childKey = childIterator.next();
		         		  		String key = childKey.getKey();
								String Dynamickey = key;
								if( checkFirstLetter(key) != 0)	{
									Dynamickey = key.substring(0, checkFirstLetter(key)) + " " + key.substring(checkFirstLetter(key) );
								}
		         		  	    String childkeyValue = childKey.getValue().getAsString();
		         		  	    //label and text column 
		         		  	sectionTables.addElement(printColumns(Dynamickey, (Dynamickey.substring(0, 1).toUpperCase() + Dynamickey.substring(1)), ( Dynamickey + "_ID"),Dynamickey,childkeyValue,50));
		         		  	fs.addElement(sectionTables);
		         		  	
		         		  	}
		         		  	// The headset section also shows the headset age and template
							if(valueKey.equals("headset")){   
								sectionTables.addElement(printColumns("headsetage", "Headset Age(days)","headsetage"+"_ID","headsetage",headsetAgeVal,50));
								sectionTables.addElement(printColumns("template", "Template","template"+"_ID","template",templateVal,50));
								fs.addElement(sectionTables);
							}
							
		        	    sb.append(fs);
		        	    
		        	 }
		      }
		     else{
		    	 LOG.info("Json Data not present from the DB.");
		      }
    	} 
		    
    return sb.toString();
     }  
   
     /**
      * Find the index of the first upper case letter
      *      
      * @param  str 
      * @return index of the first upper case letter, or 0 if there is none
      */
     public static int checkFirstLetter(String str) {
  	   // Returns the index of the first capital; a capital at index 0 also yields 0, so callers
  	   // cannot tell that case from a key with no capital.
  	   for (int i = 0; i < str.length(); i++) {
  	      char check = str.charAt(i);
  	      if (Character.isUpperCase(check)) {
  	         return i; 
  	      }
  	   }
  	   return 0; 
  	}
   
     // return a tr = row
     public static tr printColumns(String setfor,String setTagText,String setID, String setName,String setValue, int size){
	     // Builds one two-cell row: the first cell holds a label rendered to a string, and the
	     // second holds a disabled, bold text input of the given size carrying setValue. Every
	     // caller-supplied string is HTML-escaped before it reaches an attribute or the label
	     // text.
	     td labelCell = new td();
	     label childlabel = new label();
	     childlabel.setFor(escapeHtml(setfor));
	     childlabel.setTagText(escapeHtml(setTagText));
	     childlabel.setID(escapeHtml(setID));
	     String childlabelStr = childlabel.toString();
	     
	     labelCell.setTagText(childlabelStr);
	    
	     td valueCell = new td();
	     Input childValue = new Input();
	     childValue.setType("text");
	     childValue.setName(escapeHtml(setName));
	     childValue.setValue(escapeHtml(setValue));
	     // A disabled input is shown but cannot be edited, and browsers leave it out of form
	     // submission.
	     childValue.setDisabled(true);
	     childValue.setSize(size);
	     childValue.setStyle("font-weight:Bold");
	     String childValueStr = childValue.toString();
	     valueCell.setTagText(childValueStr);
	     
		 tr row = new tr();
		 row.addElement(labelCell);
		 row.addElement(valueCell);
		 
		 return row;
     }

     /**
      * Escapes the five HTML-special characters. Example: a<b becomes a&lt;b. A null input returns
      * null.
      */
     private static String escapeHtml(String s) {
         if (s == null) {
             return null;
         }
         StringBuilder out = new StringBuilder(s.length());
         // Works one character at a time in a single pass, so the '&' inside an entity this method
         // has just inserted is never escaped a second time.
         for (int i = 0; i < s.length(); i++) {
             char c = s.charAt(i);
             switch (c) {
                 case '&': out.append("&amp;"); break;
                 case '<': out.append("&lt;"); break;
                 case '>': out.append("&gt;"); break;
                 case '"': out.append("&quot;"); break;
                 case '\'': out.append("&#39;"); break;
                 default: out.append(c);
             }
         }
         return out.toString();
     }
     
     
     /**
      * get the data
      * 
      * @return data
      */
     public final String getData() 
     {
         return data;
     }

     /**
      * set the data
      * 
      * @param  data
      */
     public final void setData(final String data) 
     {
         this.data = data;
     }

	
	
	public String getHeadsetAge(){
		return headsetAge;
	}
	
	public void setHeadsetAge(String headsetAge){
		this.headsetAge = headsetAge;
	}
	
	public String getTemplate(){
		return template;
	}
	
	public void setTemplate(String template){
		this.template = template;
	}

    public String getTemplateData(){
        return templateData;
    }

    public void setTemplateData(String templateData){
        this.templateData = templateData;
    }
     
}
