/*
 * Polls one node for its trace job list and turns the XML reply into rows for a
 * JTraceJobStatusPanel. The constructor starts a java.util.Timer whose task runs at once and then
 * every 30000 ms until terminate cancels it. Each run clears the panel's table, fetches the
 * EventJobList reply, walks the job elements and builds one row vector per job, handing each row
 * to the Swing thread. Table changes go through SwingUtilities.invokeLater because the task itself
 * runs on the timer's own thread.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.ui.Env;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.w3c.dom.Node;

public class JTraceJobStatusThread {
	
	private JTraceJobStatusPanel panel;
	private Timer timer;
	/**
	 * Static counter shared by all instances; it counts sub-element groups across a whole reply
	 * and is passed as an index to parser lookups, so it is reset to 0 at the start of every
	 * parse.
	 */
	static int cntr = 0;
	JInfoBar infoBar;
	String nodeName;
	String ipName;
	
	JTraceJobStatusThread(JTraceJobStatusPanel panel, JInfoBar ib, String node, String ip) {
		this.panel = panel;
        timer = new Timer();
        infoBar = ib;
        nodeName = node;
        ipName = ip;
        // A delay of 0 makes the first fetch happen right away; later runs follow every 30000 ms.
        timer.schedule(new JobUpdateTask(), 0, 30000);
	}
	
	/**
	 * Cancelling the timer stops future runs; a run already under way still goes on to its end.
	 */
	public void terminate() {
		timer.cancel();
	}
	
	class JobUpdateTask extends TimerTask {
		Vector nodeVec;
		
        /**
         * Runs on the timer thread rather than the Swing thread; the table's rows are cleared and
         * added on the Swing thread. The table is cleared before each fetch, so the user sees it
         * empty while loading.
         */
        public void run() {
            // Any exception ends this run with no message; because it is caught here, the timer
            // still schedules the next run.
            try{
            
            	SwingUtilities.invokeLater(new Runnable() {
            		public void run() {
            			panel.eventVector.removeAllElements();
            			panel.eventTableModel.fireTableDataChanged();
            			panel.deleteButton.setEnabled(false);
            		}
            	});
	            
                // The busy sprite is shown while fetching and is hidden again in the finally block
                // whatever happens.
                infoBar.showSprite(true);
                StringBuffer result = null;
                TCTConnection tctCon;
                tctCon = new TCTConnection(ipName, nodeName,  
                				"EventJobList", null,null,null);
                
                
                result = tctCon.buildconnection();
        		// An empty reply cancels the timer, so polling for this node stops until a node is
        		// chosen again in the panel.
        		if(result.length()!=0){
	                XMLParser parser = new XMLParser(result.toString());
	        		if(parser.getChildNodeCount("ErrorMsg")>0) {
	        			String em = parser.getNodeText("ErrorMsg", 0);
	        			// An error reply is shown in a dialog and polling goes on.
	        			new TCTMessageDialog(Env._frame,"Error", em).show();
	        			
	        		}else{
	        			cntr = 0;
	                    int cnodes = parser.getChildNodeCount("JobList");
	                	Vector childNodes = parser.getChildNodes("JobList");
	                	// Each element child of JobList is a job group, and each element child of
	                	// a group is one job whose id attribute starts the row.
	                	for(int n = 0; n<childNodes.size();n++){
	            	    	Node s = (Node)childNodes.elementAt(n);
	            	    	if(s.getNodeType()==Node.ELEMENT_NODE){
	            	    		Vector nwChldNodes = parser.getChildNodes(s.getNodeName());
	            	    		for(int nn = 0; nn<nwChldNodes.size();nn++){
	            	        		Node snew = (Node)nwChldNodes.elementAt(nn);
	            	        		if(snew.getNodeType()==Node.ELEMENT_NODE){
	            	        			Vector nnwChldNodes = parser.getChildNodes(snew.getNodeName(),nn);
	            	        			Node nModChldNode = parser.getChildNode(s.getNodeName(), snew.getNodeName(),0, nn);
	            	            		String id = parser.getNodeAttribute(nModChldNode, snew.getNodeName(), "id",nn);
	            	            		Vector vt = new Vector();
	            	        			vt.addElement(id);
	            	        			boolean grouped = false;
	            	            		for(int n1 = 0; n1<nnwChldNodes.size();n1++){
	            	            			Node snewnew = (Node)nnwChldNodes.elementAt(n1);
	            	            			if(snewnew.getNodeType()==Node.ELEMENT_NODE){
	            	            				String val = parser.getChildNodeText(nModChldNode, snewnew.getNodeName(), n1);
	            	            				
	            	            				// A direct child named Node is not added to the row;
	            	            				// other direct children with text are added after
	            	            				// the id in document order.
	            	            				if(val!=null){
	            	            					if(snewnew.getNodeName().equals("Node"))
	            	            						continue;
	            	            					vt.addElement(val);
	            	            				}
	            	            				parser.getChildNodeCount(nModChldNode, snewnew.getNodeName());
	            	            				Node nSubChldNode = parser.getChildNode(snew.getNodeName(), snewnew.getNodeName(),nn,n1);
	            	            				Vector subnnwChldNodes = parser.getChildNodes(nSubChldNode.getNodeName(),nn);
	            	            				for(int nn1 = 0; nn1<subnnwChldNodes.size();nn1++){
	            	            					Node snewsub = (Node)subnnwChldNodes.elementAt(nn1);
	            	            					if(snewsub.getNodeType()==Node.ELEMENT_NODE){
	            	            						// For each element of a sub-element, the nested
	            	            						// elements are rebuilt as tag text, one per line,
	            	            						// such as <JobType>x</JobType> followed by a
	            	            						// newline, and that string becomes the row's last
	            	            						// value; a JobType element is also added as its own
	            	            						// value.
	            	            						Node nSubSubChldNode = parser.getChildNode(snewnew.getNodeName(), snewsub.getNodeName(),cntr,nn1);
	            	            						int subSubCntr = parser.getChildNodeCount(nSubChldNode, snewsub.getNodeName());
	            	            						Vector subsubnnwChldNodes = parser.getChildNodes(nSubSubChldNode.getNodeName(),nn1);
	            	            						String ss = "";
	            	            						for(int tmp = 0;tmp<subSubCntr;tmp++){
	            	            							subsubnnwChldNodes = parser.getChildNodes(parser.getChildNode(snewnew.getNodeName(), snewsub.getNodeName(),cntr,nn1).getNodeName(),cntr);
	            	            							for(int subSubCnt =0;subSubCnt<subsubnnwChldNodes.size(); subSubCnt++){
	            	            								Node snewsub2 = (Node)subsubnnwChldNodes.elementAt(subSubCnt);
	            	            								if(snewsub2.getNodeType()==Node.ELEMENT_NODE){
	            	            									
	            	            									String val2 = parser.getChildNodeText(snewsub2.getParentNode(), snewsub2.getNodeName(), subSubCnt);
	            	            									if(snewsub2.getNodeName().equals("JobType"))
	            	            										vt.addElement(val2);
	            	            									
	            	            									ss = ss + "<"+snewsub2.getNodeName()+">"+val2+"</"+snewsub2.getNodeName()+">\n";
	            	            								}
	            	            							}
	            	            							// cntr moves on once per group read, so the next
	            	            							// lookup reaches the next group in the reply.
	            	            							cntr = cntr+1;
	            	            						}
	            	            						vt.addElement(ss);
	            	            						grouped = true;
	            	            					}
	            	            				}
	            	            			}
	            	            		}
	            	            		// One row is added per job once its sub-element groups are read, and
	            	            		// the model is notified each time so rows appear as they are parsed.
	            	            		if(grouped){
	            	            			// Only a job that had at least one sub-element group
	            	            			// gets a row; other jobs are dropped.
	            	            			SwingUtilities.invokeLater(new Runnable() {
	            	            				public void run() {
	            	            					panel.eventVector.addElement(vt);
	            	            					panel.eventTableModel.fireTableDataChanged();
	            	            				}
	            	            			});
	            	            		}
	            	        		}
	            	    		}
	            	    	}
	                	}
	        		}
	                
				infoBar.showSprite(false);
				}
        		
        		else
        			timer.cancel();
            }catch (Exception e) {
            	
            } finally {
                infoBar.showSprite(false);
            }
        }
    }
	
}
