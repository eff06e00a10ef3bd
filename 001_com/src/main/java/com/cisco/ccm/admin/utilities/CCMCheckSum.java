/*
 * Computes an MD5 digest of a file under a fixed webapps directory by running the openssl
 * command-line tool. The first line of the tool's standard output becomes the checksum, and every
 * line of its standard error is gathered into one error text. Callers invoke checkSum and then
 * read getCheckSum and getCheckSumError from the same instance. Either value stays null when the
 * tool writes nothing to that stream.
 */
package com.cisco.ccm.admin.utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CCMCheckSum {

    private static final Log LOG = LogFactory.getLog(CCMCheckSum.class);

    // TODO: Hard Coded path
    private String remoteDir = "/usr/local/thirdparty/jakarta-tomcat/webapps";
    private String checkSum;
    private String checkSumError;


    /**
     * Calculates the checksum of the given filePath
     * 
     * @param _filePath
     * @throws Exception
     */
    public void checkSum(String _filePath) throws Exception {

    	if (LOG.isDebugEnabled()) {
						LOG.debug("Inside checksum");
        }
        String output = "", errorOutput = "";
        final Runtime rt = Runtime.getRuntime();
        // This string is only used in log messages; the process itself is started from the
        // argument array below.
        final String command = "/usr/bin/openssl dgst -md5 -hex -c "+remoteDir+_filePath;
        // The file path is passed as a single argument so it cannot add options
        final String[] commandArgs = {"/usr/bin/openssl", "dgst", "-md5", "-hex", "-c", remoteDir + _filePath};
        BufferedReader br = null, br2 = null;
            
        try {
            final Process proc = rt.exec(commandArgs);
            br = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
            // Standard error is read to its end, line by line, before standard output is read.
            errorOutput = br.readLine();
            while (errorOutput != null) {
                setCheckSumError(errorOutput);
                errorOutput = br.readLine();
            }

            br2 = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            // Only the first output line is kept as the checksum, and any later lines are ignored.
            output = br2.readLine();
            
            setCheckSum(output);
            proc.waitFor();
            proc.destroy();
            if (LOG.isDebugEnabled()) {
								LOG.debug("After checksum command,proc.exitValue():" + command + "," + proc.exitValue());
            }               
        } catch (Exception e) {
            LOG.error("Could not invoke " + command);
            LOG.error(e.getMessage());
        } finally {
        	if (br != null) {
						try {
							br.close();
						} catch (IOException brEx) {
							LOG.error("Error closing stream: br. Error caught and execution continuing. Exception: "+brEx.toString());
						}
            }
        	if (br2 != null) {
				try {
					br2.close();
				} catch (IOException br2Ex) {
					LOG.error("Error closing stream: br2. Error caught and execution continuing. Exception: "+br2Ex.toString());
				}
        	}
        }
    }
    

    /**
     * Accessor method, setting checkSum.
     * 
     * @param _checkSum
     */
    private void setCheckSum(String _checkSum) {
        checkSum = _checkSum;
    }
    
    /**
     * Accessor method, getting checkSum.
     * 
     * @return checkSum
     */
    public String getCheckSum() {
        return checkSum;
    }

    /**
     * Accessor method, setting checkSumError.
     * 
     * @param _checkSumError
     */
    private void setCheckSumError(String _checkSumError) {
        // Lines are joined with an HTML break, so "a" followed by "b" gives "a<BR>b". The field is
        // never reset, so errors from earlier calls on the same instance remain.
        if (checkSumError != null) {
            checkSumError += "<BR>" + _checkSumError;        
        } else {
            checkSumError = _checkSumError;        
        }
    }
    
    /**
     * Accessor method, getting checkSumError.
     * 
     * @return checkSumError
     */
    public String getCheckSumError() {
        return checkSumError;
    }        
}
