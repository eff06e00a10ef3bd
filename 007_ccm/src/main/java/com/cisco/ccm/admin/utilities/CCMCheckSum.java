/*
 * Computes an MD5 digest of a file under a fixed webapps directory by running openssl as a child
 * process, keeping the first stdout line as the checksum and the stderr lines as error text.
 * Callers run checkSum and then read the two getters. Error lines are only ever appended, so they
 * build up on the same instance across calls.
 */
package com.cisco.ccm.admin.utilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CCMCheckSum {
	private static final Log LOG = LogFactory.getLog(CCMCheckSum.class);
	/**
	 * The path argument is joined to this directory with no separator, so it must begin with a
	 * slash, e.g. "/app/a.jar" gives ".../webapps/app/a.jar".
	 */
	private String remoteDir  = "/usr/local/thirdparty/jakarta-tomcat/webapps";
    private String checkSum;  
    private String checkSumError;       
  
    public void checkSum(String _filePath) throws Exception {
    	if (LOG.isDebugEnabled()) LOG.debug("Inside checksum");
        Runtime rt = Runtime.getRuntime();
        // This string is used only in log messages.
        String command = "/usr/bin/openssl dgst -md5 -hex -c " + remoteDir + _filePath;
        BufferedReader br = null;
        BufferedReader br2 = null;
       
        try {
	        // The file path is passed as a single argument so it cannot add options
	        Process proc = rt.exec(new String[] {"/usr/bin/openssl", "dgst", "-md5", "-hex", "-c", remoteDir + _filePath});
	        br = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
                
	        // Stderr is read to its end before stdout is opened.
	        String errorOutput = br.readLine();
	            
	        while(errorOutput != null) {
	            setCheckSumError(errorOutput);
	            errorOutput = br.readLine();	            
	        }
            
	        br2 = new BufferedReader(new InputStreamReader(proc.getInputStream()));	            
	        // Only the first stdout line is kept; it is null if openssl printed nothing.
	        String output = br2.readLine();	        
	        setCheckSum(output);
	        // The process must finish before exitValue is called, or that call throws.
	        proc.waitFor();
	        proc.destroy();
			if (LOG.isDebugEnabled()) {
				LOG.debug("After checksum command,proc.exitValue():" + command + "," + proc.exitValue());				
			}
        } catch(Exception e) {
            LOG.error("Could not invoke " + command);
            LOG.error(e.getMessage());
        } finally {
            if (br != null) {
				br.close();
			}
            
            if (br2 != null) {
				br2.close();
			}           
        }
    }

    private void setCheckSum(String _checkSum) {
        checkSum = _checkSum;
    }
    
    public String getCheckSum() {
        return checkSum;
    }
    
    private void setCheckSumError(String _checkSumError) {
        // Lines are joined with "<BR>", so "x" then "y" gives "x<BR>y".
        if (checkSumError != null) {
			this.checkSumError = checkSumError + "<BR>" + _checkSumError;
		} else {
			this.checkSumError = _checkSumError;
		}
    }
    
    public String getCheckSumError() {
        return checkSumError;
    }
}
