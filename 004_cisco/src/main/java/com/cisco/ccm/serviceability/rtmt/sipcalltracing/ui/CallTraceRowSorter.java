/*
 * A TableRowSorter that also keeps its own sorted copy of a SIPCall list beside the table's rows.
 * setListOfCalls stores the source list. Each change in sort order rebuilds a comparator from the
 * first sort key and sorts a fresh copy of that list, which getSortedListOfCalls returns.
 * getComparator takes no argument, so it does not replace the per-column comparator that
 * TableRowSorter uses for the table's own rows. All comparisons are case-insensitive string
 * comparisons, with direction taken from the sort order's name.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SIPCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.table.TableRowSorter;

 class CallTraceRowSorter extends TableRowSorter
{
	/**
	 * The sorted copy handed out by getSortedListOfCalls.
	 */
	List<SIPCall> listOfCalls= new ArrayList<SIPCall>();	
	/**
	 * The source list as given to setListOfCalls; sorting works on copies, so this list keeps its
	 * order.
	 */
	List<SIPCall> initiallistOfCalls= new ArrayList<SIPCall>();

	  CallTraceRowSorter (CallSearchResultDataModel model)
	 {
	    super(model);
	 } 
	  
	  protected  void	 fireSortOrderChanged() 
	  {
		  // Listeners notified here run before the copy below is re-sorted, so during that
		  // notification getSortedListOfCalls still returns the previous result.
		  super.fireSortOrderChanged();
		  // Each sort starts from a copy of the list that was set, so that list keeps its order.
		  Comparator reverseComparator = getComparator();
		  // The copy needs a non-null source list, since copying from null throws.
		  listOfCalls = new ArrayList<SIPCall>(initiallistOfCalls);
		  Collections.sort(listOfCalls,reverseComparator);

	  }
	  
	  public Comparator getComparator(){
		  // Both fields then point to the same list until a sort replaces listOfCalls with a
		  // sorted copy.
		  listOfCalls= initiallistOfCalls;
		  List sortKeys = getSortKeys();
		  // With no sort keys, calls are ordered by start time string, ascending.
		  if (sortKeys.size() == 0)
			  return new Comparator()
			  {
				  public int compare(Object obj, Object obj1)
				  {
					  SIPCall sipCall = (SIPCall)obj;
					  SIPCall sipCall1 = (SIPCall)obj1;
					  return sipCall.getStartTimeAsString().compareToIgnoreCase(sipCall1.getStartTimeAsString());
				  }
			  };
		  RowSorter.SortKey sortKey = (RowSorter.SortKey)sortKeys.get(0);
		  final int column=sortKey.getColumn();
		  // Holds the enum name, such as "ASCENDING", "DESCENDING" or "UNSORTED". For UNSORTED,
		  // every comparator below returns 0, so the stable Collections.sort keeps the source
		  // order.
		  final String order = sortKey.getSortOrder().toString();
		    { 
			 switch(column) 
			 {
		        // Columns without their own ordering sort by start time
		        default:
		        // Column 0, and any column outside 1 to 4, sorts by the start time string.
		        case 0: // '\0'
		        { final String order1 =order;
		          
		          return new Comparator(){
		            public int compare(Object obj, Object obj1)
		            {
		              SIPCall sipcall = (SIPCall)obj;
		              SIPCall sipcall1 = (SIPCall)obj1;
		              int i = 0;
		              if (order1.equals("ASCENDING"))
		                i = sipcall.getStartTimeAsString().compareToIgnoreCase(sipcall1.getStartTimeAsString());
		              else
		              if (order1.equals("DESCENDING"))
		                i = sipcall1.getStartTimeAsString().compareToIgnoreCase(sipcall.getStartTimeAsString());
		              return i;
		            }

		          };
		            	
		             
		        }

		        // Column 1 sorts by calling number.
		        case 1: // '\001'
		        { final String order1 =order;
		          
		          return new Comparator(){

		            public int compare(Object obj, Object obj1)
		            {
		              SIPCall sipcall = (SIPCall)obj;
		              SIPCall sipcall1 = (SIPCall)obj1;
		              int i = 0;
		              if (order1.equals("ASCENDING"))
		                i = sipcall.getCallingDN().compareToIgnoreCase(sipcall1.getCallingDN());
		              else
		              if (order1.equals("DESCENDING"))
		                i = sipcall1.getCallingDN().compareToIgnoreCase(sipcall.getCallingDN());
		              return i;
		            }

		          };
		            	
		             
		        }

		        // Column 2 sorts by the original called number.
		        case 2: // '\002'
		        {
		        	 final String order1 =order;
		          return new Comparator(){

		            public int compare(Object obj, Object obj1)
		            {
		              SIPCall sipcall = (SIPCall)obj;
		              SIPCall sipcall1 = (SIPCall)obj1;
		              int i = 0;
		              if (order1.equals("ASCENDING"))
		                i = sipcall.getOrigCalledDN().compareToIgnoreCase(sipcall1.getOrigCalledDN());
		              else
		              if (order1.equals("DESCENDING"))
		                i = sipcall1.getOrigCalledDN().compareToIgnoreCase(sipcall.getOrigCalledDN());
		              return i;
		            }

		          };
		        }

		        // Column 3 sorts by the final called number.
		        case 3: // '\003'
		        { final String order1 =order;
		          
		          return new Comparator(){

		            public int compare(Object obj, Object obj1)
		            {
		              SIPCall sipcall = (SIPCall)obj;
		              SIPCall sipcall1 = (SIPCall)obj1;
		              int i = 0;
		              if (order1.equals("ASCENDING"))
		                i = sipcall.getFinalCalledDN().compareToIgnoreCase(sipcall1.getFinalCalledDN());
		              else
		              if (order1.equals("DESCENDING"))
		                i = sipcall1.getFinalCalledDN().compareToIgnoreCase(sipcall.getFinalCalledDN());
		              return i;
		            }

		          };
		            	
		             
		        }

		        case 4: // '\004'
		        {
		        	 final String order1 =order;
		          return new Comparator(){

		            public int compare(Object obj, Object obj1)
		            {
		              SIPCall sipcall = (SIPCall)obj;
		              SIPCall sipcall1 = (SIPCall)obj1;
		              int i = 0;
		              // A null error code is treated as an empty string, so calls without a code
		              // come first when sorting ascending.
		              String s = sipcall.getErrorCode();
		              String s1 = sipcall1.getErrorCode();
		              if (s == null)
		                s = "";
		              if (s1 == null)
		                s1 = "";
		              if (order1.equals("ASCENDING"))
		                i = s.compareToIgnoreCase(s1);
		              else
		              if (order1.equals("DESCENDING"))
		                i = s1.compareToIgnoreCase(s);
		              return i;
		            }

		          };
		        }

		    
		     
			}
		    }
		  
	  }
	  
	  /**
	   * Stores the reference without copying it. The next sort works from this list.
	   */
	  public void setListOfCalls(List<SIPCall> callList){
		  initiallistOfCalls = callList;
	  }
	  /**
	   * Between getComparator and the end of the next sort, this can be the source list itself
	   * rather than a sorted copy.
	   */
	  public List<SIPCall> getSortedListOfCalls()
	  {
	    return listOfCalls;
	  }
}
