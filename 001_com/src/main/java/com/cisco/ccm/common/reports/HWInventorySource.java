/*
 * Builds a hardware inventory report across the installed servers, and also supplies the
 * per-server data that the report reads. generateReport asks each server, through grtTransporter,
 * to run getServletXML. That method queries HardwareManager and returns '#'-separated "key value"
 * entries, with line breaks and tabs encoded as markup. The responses feed a four-column summary
 * table, then one detail table per server listing all seven inventory keys; getValue reads both.
 * Responses are kept in hwInventoryMap under a running counter so the second pass can match them
 * to servers by position.
 */
package com.cisco.ccm.common.reports;

import com.cisco.vos.platform.api.element.HardwareSettings;
import com.cisco.vos.platform.api.element.Partition;
import com.cisco.vos.platform.api.element.Processor;
import com.cisco.vos.platform.api.manager.HardwareManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HWInventorySource extends GRTSourceBase {

	/**
	 * Each label is also a lookup key: getServletXML writes it as the prefix of its entry, and
	 * getValue searches for it.
	 */
	private static final String MCS_MODEL = "MCS Model";

	private static final String CPU_SPEED = "CPU Speed";

	private static final String RAM = "RAM";

	private static final String DISK_SIZE = "Partitions";

	private static final String DISK_TOTAL = "Partition Total";
	
	private static final String RAID_CONF = "RAID Configuration";

	private static final String FIRMWARE_VER = "RAID Version";
	
	private static final String SEPARATOR = "#";
	
	private static final String HEADER_STYLE = "header";
	
	private static final String COMPONENT = "component";
	
	private static final String BIOS_INFO = "BIOS Information";
	
	/**
	 * Divisor that turns the memory total into the figure shown with a G suffix, e.g. 4096 gives
	 * 4.
	 */
	private static final int KBYTE = 1024;
	
	
	private String className = null;
	
	private static final Log LOG = LogFactory.getLog(HWInventorySource.class);
	
	public HWInventorySource() {
		className =  getClass().getName();
		
		GRTLogger.writeInfoLog(className, "", 5);
	}
	
	@Override
	public StringBuffer generateReport(Object obj) throws Exception {
		// Row order of each per-server detail table; unlike the summary, it lists partitions in
		// full rather than only their total.
		ArrayList inventory = new ArrayList();
		inventory.add(MCS_MODEL);
		inventory.add(CPU_SPEED);
		inventory.add(RAM);
		inventory.add(DISK_SIZE);
		inventory.add(RAID_CONF);
		inventory.add(FIRMWARE_VER);
		inventory.add(BIOS_INFO);
		
		// Columns of the summary table, which has one row per server.
		ArrayList summary = new ArrayList();
		summary.add(MCS_MODEL);
		summary.add(CPU_SPEED);
		summary.add(RAM);
		summary.add(DISK_TOTAL);
		
		GRTLogger.writeDebugLog(className, "generateReport()", 1);
		
		// The installed servers are derived from the provisioned list, and their key order sets
		// the row order in both tables.
		LinkedHashMap phm = grtUtils.getAllProvisionedServers();

		HashMap ihm = grtUtils.buildInstalledServers(phm);

		GRTSource rootNode = grtUtils.getGRTSourceWithHeader(getClass().getName());
		LinkedHashMap hwInventoryMap = new LinkedHashMap();
		
		Iterator it = ihm.keySet().iterator();

		Table table = new Table("HW Inventory Summary");
		Comment comment = new Comment();
		Div div;
		comment.addElement("Summary");

		div = new Div("div" + toString());
		div.setStyle("detail");
		table.addElement(createHeaderRow(summary));
		
		// A counter paired with each server, so the detail pass, which walks the same unchanged
		// key set again, finds each response by position.
		int sctr = 0;
		while (it.hasNext()) {
			String serverName = (String) it.next();
			Row rown = new Row();
			rown.addElement(createCell(serverName, HEADER_STYLE));
			try {
				String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.HWInventorySource\" classroutine=\"getServletXML\"></reportroutine>";
				StringBuffer buf[] = grtTransporter(rootNode, invokeXml, serverName);
				// Stored even for error responses; the detail pass skips only servers with no
				// entry, which happens when grtTransporter throws.
				hwInventoryMap.put(""+sctr, buf[1]);
				// Element 0 flags the outcome and element 1 holds the payload or the error text;
				// on error the row gets a single cell instead of four values.
				if (buf[0].toString().equals("Error")) {
					Comment errorComment = new Comment();
					errorComment.setStyle("error");
					errorComment.addElement(buf[1].toString());
					rootNode.addElement(errorComment);
					Cell errorCell = new Cell();
					errorCell.addElement(buf[1].toString());
					rown.addElement(errorCell.toString());
					
					
				} else {
					GRTLogger
							.writeInfoLog(
									className,
									"#### buftoString HWInventory is ###"
											+ buf[1].toString(), 2);
					
					for (int i = 0; i < summary.size(); i++) {
						String key = (String) summary.get(i);
						StringBuffer cellXml = new StringBuffer();
						// This runs inside the loop, so the same buffer passes through formatFile
						// once per summary column before each lookup.
						buf[1] = formatFile(buf[1]); 
						String value = getValue(key, buf[1]);
						// CDATA keeps any markup characters in the value from being parsed as
						// report XML.
						cellXml.append("<cell style='fixedFormat'><![CDATA[");
						cellXml.append(value);
						cellXml.append("]]></cell>");
						rown.addElement(cellXml.toString());
					}
				}
			} catch (Exception e) {
				// A failed call leaves no hwInventoryMap entry, so this server gets no detail
				// table.
				LOG.error("Exception ",e);
				Cell errorCell = new Cell();
				errorCell.addElement(e.getLocalizedMessage());
				rown.addElement(errorCell);
			}
			table.addElement(rown);
			sctr++;
		}
		rootNode.addElement(comment);
		rootNode.addElement(table);
		
		// The second pass restarts the counter to line up with the keys stored in the first pass.
		it = ihm.keySet().iterator();
		sctr = 0;
		while (it.hasNext()) {
			String serverName = (String) it.next();
			StringBuffer values = (StringBuffer) hwInventoryMap.get(""+sctr);
			if (values ==null) {
				sctr++;
				continue;
			}
			table = new Table("HW Inventory");
			Row row1 = new Row();
			row1.addElement(createCell(COMPONENT, HEADER_STYLE));
			row1.addElement(createCell(serverName, HEADER_STYLE));
			table.addElement(row1);
			int inventorySize = inventory.size(); 
			values = formatFile(values);
			
			
			for (int i = 0; i < inventorySize; i++) {
				String key = (String) inventory.get(i);
				Row rowd = new Row();
				StringBuffer cellXml = new StringBuffer();
				String value = getValue(key, values);
				cellXml.append("<cell style='fixedFormat'><![CDATA[");
				cellXml.append(value);
				cellXml.append("]]></cell>");
				cellXml = formatFile(cellXml);
				rowd.addElement(createCell(key, HEADER_STYLE)).addElement(cellXml.toString());
				table.addElement(rowd);

			}
			
			// The counter makes each div name distinct per server.
			div = new Div("div" + sctr+toString());
			div.setStyle("detail");
			comment = new Comment();
			comment.addElement("Server Name = " + serverName);
			rootNode.addElement(comment).addElement(div.addElement(table));
			sctr++;
		}
		GRTLogger.writeDebugLog(className, "generateReport()", 4);
		return new StringBuffer(rootNode.toString());
	}

	/**
	 * Create the header row for the table
	 * 
	 * @param column
	 *            header labels
	 */
	private Row createHeaderRow(ArrayList column) {
		Row row = new Row();
		Cell cell11 = new Cell();
		cell11.setStyle(HEADER_STYLE);
		cell11.addElement("Component");
		row.addElement(createCell(COMPONENT, HEADER_STYLE));
		int columnSize = column.size();
		for (int i = 0; i < columnSize; i++) {
			String key = (String) column.get(i);
			row.addElement(createCell(key, HEADER_STYLE));
		}
		return row;
	}
	
	/**
	 * Create cells for the table
	 * 
	 * @param value
	 *            cell content
	 * @param style
	 *            cell style, ignored when blank
	 */
	private Cell createCell(String value, String style) {
		Cell acell = new Cell();
		// A null style would throw here; every caller shown passes a constant.
		if (style.trim().length() != 0) {
			acell.setStyle(style);
		}

		acell.addElement(value);
		return acell;
	}

	/**
	 * Get values from StringBuffer
	 * 
	 * @param key
	 *            entry name
	 * @param values
	 *            '#'-separated entries
	 */
	private String getValue(String key, StringBuffer values){
			// Returns an empty string when the key is absent. Otherwise the value runs from one
			// character past the key, skipping the space written after it, to the next '#' or the
			// end of the buffer; e.g. "RAM 4G#RAID..." with key RAM gives "4G". The first match
			// wins, and tab markup is turned back into tabs.
			String value = new String();
			int keyInd = values.indexOf(key);
			if (keyInd != -1){
				int endInd = values.indexOf(SEPARATOR,
						keyInd + key.length());
				if (endInd == -1)
					endInd = values.length();
				value = values.substring(keyInd + key.length() + 1, endInd);
				value =value.replaceAll("<filetab/>","\t");
			}return value;
	}

	
	/**
	 * Collect this server's hardware inventory as '#'-separated entries
	 */
	public StringBuffer getServletXML(Object obj) throws Exception {
		StringBuffer buffer = new StringBuffer(); 
		HardwareManager mgr = HardwareManager.getInstance();
		mgr.getHardwareModel().getModel();

		// Entries are written in a fixed order, each ending in '#', which getValue uses to find
		// the end of a value.
		buffer.append(MCS_MODEL + " " + mgr.getHardwareModel().getModel() + "#");
		// The memory total is divided by 1024 and truncated, e.g. 3500 gives 3.
		buffer.append(RAM + " " + (mgr.getMemory().getTotal() / KBYTE)+"G");
		buffer.append("#");
		buffer.append(RAID_CONF + " " + mgr.getRaidStatus() + "#");
		buffer.append(DISK_SIZE + " ");
		ArrayList partition = mgr.getPartitions();
		Partition apartition;
		Iterator ite = partition.iterator();
		// Running sum of the partition totals, shown later in G.
		int total = 0;
        String unrestricted = "";
		while(ite.hasNext()){
			apartition = (Partition)ite.next();
			total += apartition.getTotal();
			buffer.append("Partition Name:\t" + apartition.getName() + '\n');
			buffer.append("         Total:\t" + apartition.getTotal() + "K\n");
            buffer.append("     Available:\t" + apartition.getAvailable() + "K\n");
	             buffer.append("          Used:\t" + apartition.getUsed() + "K\n");
			unrestricted = apartition.getUnrestricted();
        // Maps the three known unrestricted codes to labels; any other value is shown as returned.
        if ("partition.unrestricted.true".equals(unrestricted)) {
		unrestricted = "True";
        } else if ("partition.unrestricted.false".equals(unrestricted)) {
		unrestricted = "False";
	    } else if ("partition.unrestricted.notsupported"
			.equals(unrestricted)) {
		unrestricted = "Not Supported";
	    }
		buffer.append("  Unrestricted:\t" + unrestricted + '\n');
			buffer.append("\n");
		}buffer.append("#");
		
		// Two integer divisions by 1024 truncate, e.g. a total of 1572864 gives 1G.
		buffer.append(DISK_TOTAL+" "+((total / 1024) / 1024)+"G");
		buffer.append("#");
		
		ArrayList processor = mgr.getProcessors();
        buffer.append(CPU_SPEED + " ");
		Processor aprocessor;
		ite = processor.iterator();
		while(ite.hasNext()){
			aprocessor = (Processor) ite.next();
			// Each processor's speed goes on its own line, so a host with several processors shows
			// several lines under one key.
			buffer.append(aprocessor.getSpeed());
			buffer.append("\n");
		}
		
		buffer.append("#");
		buffer.append(FIRMWARE_VER + " ");
        HardwareSettings hwSetting = mgr.getHardwareSettings();
        buffer.append(hwSetting.getFirmwareVer());
		buffer.append("#");

		buffer.append(BIOS_INFO + " ");
        buffer.append(hwSetting.getBIOSInfo());
        
        buffer.append("#");
		// Line breaks and tabs become markup so they survive the transport; getValue turns the
		// tabs back.
		buffer = fileFormat(buffer);
		// Releases the HardwareManager obtained at the start of this method.
		mgr.releaseInstance();
		return buffer;
	}

	/**
	 * Converts line breaks to <filebr/> first, then tabs to <filetab/>; all other characters stay
	 * as they are.
	 */
	private StringBuffer fileFormat(StringBuffer buf) {
		String sbStr = buf.toString();
		StringBuffer sb = new StringBuffer();

		sbStr = sbStr.replaceAll("\n", "<filebr/>");
		sb.append(sbStr.replaceAll("\t", "<filetab/>"));
		
		return sb;
	}

	/**
	 * Runs the report standalone. GRTUtils is initialised before it is handed to the source,
	 * because generateReport reads the server lists through it.
	 */
	public static void main(String args[]) {
		try {
			HWInventorySource hw = new HWInventorySource();

			GRTUtils gut = new GRTUtils();
			gut.init();
			hw.setGRTUtils(gut);

			System.out
					.println("<------------------------------- Source ----------------------------------------->");
			System.out.println(hw.generateReport(null).toString());
			System.out
					.println("<------------------------------- Source ----------------------------------------->");
		} catch (Exception e) {
			LOG.error("Main program failed!" + e.toString(),e);
			System.out.println("Main program failed!" + e.toString());
		}
	}
}
