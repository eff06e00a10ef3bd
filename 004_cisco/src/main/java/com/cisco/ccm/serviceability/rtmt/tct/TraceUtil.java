package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Cookie handling, zip and file helpers for trace collection. The cookie store is static and
 * shared by all connections in the process.
 */
public class TraceUtil {

	// store cookies in global store
	private static Map store = new HashMap();

	// name of the Set-Cookie Header field in an HTTP Header
	private static final String SET_COOKIE = "Set-Cookie";

	// delimiter of a Set-Cookie value
	private static final String COOKIE_VALUE_DELIMITER = ";";

	// marker of the expires section in a cookie string
	private static final String EXPIRES = "expires";

	/**
	 * Cookie expiry format, for example "Wed, 09-Jun-2021 10:18:14 GMT"; hh is 12-hour, so
	 * afternoon times parse as morning.
	 */
	private static final String DATE_FORMAT = "EEE, dd-MMM-yyyy hh:mm:ss z";

	private static final String SET_COOKIE_SEPARATOR = "; ";

	private static final String COOKIE = "Cookie";

	private static final char NAME_VALUE_SEPARATOR = '=';

	/**
	 * SimpleDateFormat is not thread-safe, and this one instance is shared by every caller of
	 * isNotExpired.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
	
	/**
	 * 25,000,000 bytes and 25 files; neither limit is read in this class.
	 */
	static final long MAX_BATCH_ZIP_SIZE = 25000000;
	static final long MAX_BATCH_File_NUMBER = 25;

	private byte[] buf = null;
	
	/**
	 * Deletes resultDir only when it is a plain file; a directory is left alone. Returns 0 even if
	 * the delete fails, and -1 only on an exception.
	 */
	public int delFile(String resultDir) {
	    
	    try {
            System.out.println("Delete dir "+resultDir);
            File file = new File(resultDir);
            if(file.isFile()) {
                boolean b = file.delete();
                System.out.println("Delete dir "+b);
            }
            
            return 0;
        } catch(Exception e) {
            e.printStackTrace();
            return -1;
        }   	    
	}
	
	/**
	 * Deletes the given directory and then its parents, walking upwards,
	 * until a directory holding a zip file is reached.
	 */
	public int delFile(String resultDir, String srcDir) {
	    
	    try {
	        boolean haveZipFile = false;
            System.out.println("Delete dir "+resultDir);
            File file = new File(resultDir);
            // Each pass deletes the current directory and moves to its parent. A directory only
            // deletes when empty, so a non-empty one is kept but the walk still climbs. srcDir is
            // not used.
            while(true) {
                if(file.isDirectory()) {
                    File[] files = file.listFiles();
                    for(int i=0; i<files.length; i++) {
                        if(files[i].getName().indexOf(".zip")!=-1)
                            haveZipFile = true;
                    }
                }
                
                if(haveZipFile) 
                    return 0;
                boolean b = file.delete();
                System.out.println("Delete dir "+b);
                // For example "/a/b/c" becomes "/a/b", then "/a"; the loop stops once no separator
                // remains, so the top-level segment is never deleted.
                resultDir  = resultDir.substring(0, resultDir.lastIndexOf(File.separator));
                if(resultDir.lastIndexOf(File.separator) == -1) {
                    return 0;
                }
                file = new File(resultDir);
            }
        } catch(Exception e) {
            e.printStackTrace();
            return -1;
        }   	    
	}
	
    /**
     * Runs the bundled zip utility to add a file to a zip archive.
     *
     * @return the exit value of the zip process, or 0 on failure
     */
    public int createZipFile(String oldPath, String fileName,String newPath,String dirName)
    {
        BufferedReader input =null;
        BufferedReader error= null;
        try 
        {
            Process process = null; 
            String str = null;
            String []srccmd = null;
            System.out.println(System.getProperty("os.name"));
            if(System.getProperty("os.name").startsWith("Windows"))
            {                 
                String back = System.getProperty("user.dir");              
                back= back+File.separator+"Utils";
                System.out.println("DirName "+oldPath);
                System.out.println("fileName "+fileName);
                // This string is only printed; the array form below is what runs, so paths with
                // spaces need no quoting.
                String strcmd=back+File.separator+ "Winzip -u "+ "\"" + oldPath + "\""+" "+"\""+newPath+File.separator+fileName+"\"";
                System.out.println(strcmd);
                srccmd = new String[]{back+File.separator+"Winzip", "-u", oldPath, newPath+File.separator+fileName};
                // The tool's working directory is dirName, so relative paths inside the archive
                // resolve from it.
                process = Runtime.getRuntime().exec(srccmd, null,new File(dirName));
                srccmd = null; 
                input = new BufferedReader (new InputStreamReader(process.getInputStream()));
                // stdout is drained fully before stderr; a process that fills the stderr pipe
                // first can block here.
                while ((str = input.readLine()) != null)
                {
                    System.out.println("Error Line is " +str);
                    Debug.trace(this, DebugPriority.DP_INFO, str);                             
                }
                error = new BufferedReader( new InputStreamReader( process.getErrorStream()));
                while ((str = error.readLine()) != null)
                {
                    System.out.println("Error Line is " +str);
                    Debug.trace(this, DebugPriority.DP_INFO, str);
                }
                // waitFor ensures the process has terminated before its exit value is read.
                process.waitFor();
                return process.exitValue(); 
            }
            else
            {                
                String back = System.getProperty("user.dir");              
                back= back+File.separator+"Utils";
                srccmd= new String []{back+File.separator+"Linuxzip","-u",oldPath,newPath+File.separator+fileName};   
                process = Runtime.getRuntime().exec(srccmd, null,new File(dirName));
                input = new BufferedReader (new InputStreamReader(process.getInputStream()));
                while ((str = input.readLine()) != null)
                {
                    System.out.println("Error Line is " +str);
                    Debug.trace(this, DebugPriority.DP_INFO, str);                             
                }
                process.waitFor(); 
                System.out.println(process.exitValue());
                return process.exitValue();
            }         
        }
        catch(Exception e) 
        {
            e.printStackTrace();
            Debug.trace(this, DebugPriority.DP_ERROR, e);
        }
        finally
        {
            try 
            {
                if(input!=null)
                    input.close();
                if(error!=null)
                    error.close();
            }
            catch(IOException e1) 
            {
                Debug.trace("TraceUtil:", DebugPriority.DP_INFO,e1.getStackTrace());
            }
        }
        // reached only when the zip tool could not be run or read
        return -1;           
    }
    
    /**
     *  This method will return a string up to the
     * end of line marker from an already opened
     * stream.
     *
     * @param file
     * @return String
     */
    public String readLine(FileInputStream file) {
        // Bytes are collected in 1023-byte chunks, so lines of any length work. Each byte becomes
        // a char by the platform charset, and a trailing '\r' is kept.
        buf = new byte[1024];
        String s = null;
        int len = 0;
        String line = new String();
        try {
            int ch = file.read();

            while (ch != '\n') {

                // End of stream before a newline returns null and drops any partial last line.
                if (ch == -1) return null;

                buf[len] = (byte) ch;
                len++;
                ch = 0;

                if (len == 1023) {
                    s = new String(buf, 0, len);
                    line += s;
                    len = 0;
                }

                ch = file.read();
            }

            s = new String(buf, 0, len);
            line += s;
            s = null;
            buf = null;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return line;
    }
    
    /**
     * Sets cookies from the global store to an URLConnection
     * before opening an Output Stream on it.
     * 
     * @param conn
     * @return the output stream of the connection
     * @throws IOException
     */
    public static OutputStream handleCookie4URLOutputConnection(URLConnection conn) throws IOException {

        setCookies(conn);
        
        return conn.getOutputStream();
    }



    /**
     * Sets cookies from the global store to an URLConnection
     * before opening an Input Stream on it.  Then, stores 
     * any new cookies from the URLConnection into the global
     * store.
     * 
     * @param conn
     * @return the input stream of the connection
     * @throws IOException 
     */
    public static InputStream handleCookie4URLConnection(URLConnection conn) throws IOException {

        InputStream istream = null;

        // In SSO mode, "/ast" URLs only get the SSO session cookies; no timeouts are set and
        // response cookies are not stored.
        if (conn.getURL().toString().contains("/ast")&&JRtmtMainEnv.isSSOMode) {//SSO
          setCookies(conn);
          istream = conn.getInputStream();
        }else {
          setCookies(conn);
          // Connect timeout 15 minutes (900000 ms), read timeout 20 minutes (1200000 ms).
          conn.setConnectTimeout(1 * 15 * 60 * 1000);
          conn.setReadTimeout(4 * 5 * 60 * 1000);
          conn.connect();
          istream = conn.getInputStream();
          storeCookies(conn);
        }
        System.out.println("handleCookie4URLConnection: cookies="+store.toString());
        return istream;
    }


    /**
     * Retrieves cookies from the HTTP Response header 
     * and stores them in the global store 
     * 
     * @param conn
     * @throws IOException
     */
    public static void storeCookies(URLConnection conn) throws IOException {
    	String key=null;
    	 // Header index 0 is the status line, which has a null key, so the scan starts at 1 and
    	 // stops at the first missing key.
    	 for (int i=1; (key=conn.getHeaderFieldKey(i))!=null; i++) {
        	if (key.equalsIgnoreCase(SET_COOKIE)) { 
        		Map cookie=new HashMap();
        		StringTokenizer st=new StringTokenizer(conn.getHeaderField(i),
        			COOKIE_VALUE_DELIMITER);
        		// the first name/value pair in the string is the cookie
        		// name and value, so handle it as a special case:
        		if (st.hasMoreTokens()) {
        			String token  = st.nextToken();
        			int index = token.indexOf(NAME_VALUE_SEPARATOR);
					if (index != -1) {
					   String name = token.substring(0, index);
					   String value = token.substring(index + 1, token.length());
						   // The store is keyed by cookie name and holds the whole attribute map;
						   // a later Set-Cookie with the same name replaces it.
						   store.put(name, cookie);
						   cookie.put(name, value);
					   }
        		}
        		while (st.hasMoreTokens()) {
        			String token = st.nextToken();
						int index = token.indexOf(NAME_VALUE_SEPARATOR);

						if (index != -1) {
							String name = token.substring(0, index);
							String value = token.substring(index + 1, token
									.length());

							// Attribute names are lowercased so expires is found under EXPIRES.
							// The leading space after ';' is kept, so the key is " expires" unless
							// the server omits the space.
							cookie.put(name.toLowerCase(), value);
						}
					}
        		}
        }
    }


    /**
     * Sets cookies from the global store to an HTTP Request header 
     * 
     * @param conn
     * @throws IOException
     */
    @SuppressWarnings("unchecked")
	public static void setCookies(URLConnection conn) throws IOException {
        // The inner isSSOMode check is always true here; two separate Cookie headers are added,
        // not joined.
        if (conn.getURL().toString().contains("/ast")&&JRtmtMainEnv.isSSOMode) {//SSO Mode add JsessionID to header
          if(JRtmtMainEnv.isSSOMode){
                  conn.addRequestProperty("Cookie",JRtmtMainEnv.jSessionID);       
                  conn.addRequestProperty("Cookie",JRtmtMainEnv.jSessionSSOID);
          }
        }else {//non SSO Mode or connect AST
          if (store.isEmpty()) {
                  return;
          }
        // make sure cookies are in the right format
       StringBuffer cookieStringBuffer = new StringBuffer();
          
        Iterator it = store.keySet().iterator();

        while (it.hasNext()) {
                String key = (String) it.next();
                Map cookie = (Map) store.get(key);
                // check cookie to ensure that it is not expired
                if (isNotExpired((String) cookie.get(EXPIRES))) {
                		cookieStringBuffer.append(key).append(
                                        NAME_VALUE_SEPARATOR).append((String) cookie.get(key));
                        // The separator is added based on the iterator's next key, so if the last
                        // cookie has expired the string can end with a dangling "; ".
                        if (it.hasNext()) {
                                cookieStringBuffer.append(SET_COOKIE_SEPARATOR);
                        }
                }
        }
        try {
                System.out.println("setCookies(): cookieStringBuffer="+cookieStringBuffer.toString());
                // setRequestProperty replaces any existing Cookie header, and throws
                // IllegalStateException once the connection is open.
                conn.setRequestProperty(COOKIE, cookieStringBuffer.toString());
        } catch (java.lang.IllegalStateException ise) {
                Debug.trace("TraceUtil:", DebugPriority.DP_INFO,ise.toString());
                throw new IOException(
                                "Illegal State! Cookies cannot be set on a URLConnection"
                                                + " that is already connected."
                                                + " Only call setCookies(java.net.URLConnection)"
                                                + " AFTER calling java.net.URLConnection.connect().");
        }
      }
    }


    /**
     * Returns true if the cookie has not expired
     */
    private static boolean isNotExpired(String cookieExpires) {
        // Cookies with no expires attribute count as live; an unparseable date counts as expired
        // and drops the cookie.
        if (cookieExpires == null) return true;
        Date now = new Date();
        try {
                return (now.compareTo(dateFormat.parse(cookieExpires))) <= 0;
        } catch (ParseException pe) {
                pe.printStackTrace();
        }
        return false;
    }

    /**
     * Just an utility method to trunkate the file name
     * returned by the server from a '\' or '/' seperated full path
     * to the file name itself
     * @param filePath
     * @return the file name
     */
    public static String truncateServerFileName(String filePath){
    	String serverFileName = filePath;
    	if(filePath != null){
			// A forward slash wins over a backslash; for example "a\b/c\d.txt" gives "c\d.txt".
			int lastForwardSlashIndex = filePath.lastIndexOf("/");
			int lastBackSlashIndex = filePath.lastIndexOf("\\");
			int beginIndex = 0;
			if(lastForwardSlashIndex != -1){
				beginIndex = lastForwardSlashIndex + 1;
			} else if(lastBackSlashIndex != -1) {
				beginIndex = lastBackSlashIndex +1;
			}
			//server file name
			serverFileName = filePath.substring(beginIndex,filePath.length());
    	}
    	return serverFileName;
    }

    /**
     * Just an utility method to trunkate the path
     * returned by the server from a '\' or '/' seperated full path
     * to the directory path without the file name
     * @param filePath
     * @return the directory path
     */
    public static String truncateServerFilePath(String filePath){
    	String serverFilePath = filePath;
    	if(filePath != null){
			// A path with no separator is returned unchanged rather than empty.
			int lastForwardSlashIndex = filePath.lastIndexOf("/");
			int lastBackSlashIndex = filePath.lastIndexOf("\\");
			int endIndex = filePath.length();
			if(lastForwardSlashIndex != -1){
				endIndex = lastForwardSlashIndex;
			} else if(lastBackSlashIndex != -1) {
				endIndex = lastBackSlashIndex;
			}
			//server file path
			serverFilePath = filePath.substring(0, endIndex);
    	}
    	return serverFilePath;
    }


    /**
	 * Creates the given directory if needed and checks that a file
	 * can be written into it.
	 * 
	 * @param dirPath
	 * @return true if a file could be written
	 */
	public static boolean checkForWritePermission(String dirPath) {
		Debug.trace("TraceUtil",DebugPriority.DP_DEBUG,"Entered in checkForWritePermission"+dirPath);
		boolean writePermission = false;
		//This file is used for checking write permission
		String tempFile = new String("test.txt");
		//create the whole path
		String tempFilePath = dirPath + File.separator + tempFile;
		//a valid 'output stream' is required to check
		FileOutputStream fileOutputStream = null;
		//a sample buffered reader to convert he string into array of bytes.
		BufferedReader bufferedReader = null;
		try {
			int lastSeparatorIndex = tempFilePath.lastIndexOf(File.separator);
			if(lastSeparatorIndex == -1){
				lastSeparatorIndex = tempFilePath.length();
			}
			//separate the file portion
			String filePath = tempFilePath.substring(0, lastSeparatorIndex);
			String fileName = tempFile;
			//these are used during the directory creation
			int currSepIndex = 0;
			int start = 0;
			int end = 0;
			String strTemp = "";
			String parentDir = "";
			//get the first portion to creat path from that..
			end = filePath.indexOf(File.separator);
			if(end == -1){//for cases when there is no path separator only file
				end = filePath.length();
			}
    		
    		//store the parent directory here.. to use in the path creation
    		parentDir = "";
    		// Walks separator by separator, creating each prefix; a leading separator makes the
    		// first segment empty, so an absolute path keeps its root.
    		while(filePath.length() > end){
    			//get next portion to creat path .
    			strTemp = filePath.substring(start,end);
    			if(start != 0){//should we add separator or not
    				//!!!should add separator !!!
    				parentDir += File.separator + strTemp;
    			} else {//!!!should not add separator!!!
    				parentDir = strTemp;
    			}
    			//update start to curent end
    			start = end + 1;
    			//again chop out the string for the rest of the portion
				strTemp = filePath.substring(start, filePath.length());
    			
    			File parentPath = new File(parentDir);
    			
				//creat the directory if not already exists.
				if(!parentPath.exists()){
					// The mkdir result is ignored; a failure shows up when the FileOutputStream is
					// opened below.
					parentPath.mkdir();
				}
				//check for the next separator ..
				currSepIndex = strTemp.indexOf(File.separator);
				if(currSepIndex == -1){
					break;
				}
				//update next end
				end = currSepIndex + end + 1;
    		}
    		
    		//creat leftover directory
    		File finalParentPath = new File(filePath);
    		if(!finalParentPath.exists()){
    			finalParentPath.mkdir();
    		}
			
			tempFilePath = filePath + File.separator + fileName; 
			
			//try writing something to the just created temp file
			fileOutputStream = new FileOutputStream(new File(tempFilePath));
			
			//add one line to a temp file
			bufferedReader = new BufferedReader(new StringReader("Temporary Data"));
			fileOutputStream.write(bufferedReader.readLine().getBytes());
			
			fileOutputStream.close();
			
			//if we reach here - means its has passed the write permission # test
			writePermission = true;
			
			//delete the temp file
			File tempFileToDelete = new File(tempFilePath);
			tempFileToDelete.delete();
			//set the output stream to null to avoid runtime error
			//while accessing in finally
			fileOutputStream = null;
			
		} catch (IOException e) {
			Debug.trace("TraceUtil",DebugPriority.DP_ERROR,"IOException in TraceDownloadResultThread"+e);
			//no write permission
			writePermission = false;
			//delete the temp file if exists
			File tempFileToDelete = new File(tempFilePath);
			if(tempFileToDelete.exists()){
				tempFileToDelete.delete();
			}
			
		} catch(Exception generalExp){
			Debug.trace("TraceUtil",DebugPriority.DP_ERROR,"General Exception in TraceDownloadResultThread"+generalExp);
			//no write permission
			writePermission = false;
			//delete the temp file if exists
			File tempFileToDelete = new File(tempFilePath);
			if(tempFileToDelete.exists()){
				tempFileToDelete.delete();
			}
		} finally {
			try {
				// safe close file output stream
				if (fileOutputStream != null)
					fileOutputStream.close();
				//safe close buffered reader
				if(bufferedReader != null){
					bufferedReader.close();
				}
			} catch (IOException e) {
				Debug.trace("TraceUtil",DebugPriority.DP_INFO,e.getStackTrace());
			}
		}
		return writePermission;
	}
    
       
    /**
     * This utility replaces invalid characters of a file name and returns
     * file name can be used to save the file on a file system
     * 
     * Current Listed invalid characters: 
     * \ / : * ? " < > |   
     * 
     * 
     * @param fileName
     * @return valid file name
     */
    public static String fixInvalidChars(String fileName){
		//check if the given file name is null
		if(fileName == null){
			return null;
		}
		//change all the invalid characters to dash
		return fileName.replaceAll("[\\\\/:*?\"<>|]", "-");
    }
}
