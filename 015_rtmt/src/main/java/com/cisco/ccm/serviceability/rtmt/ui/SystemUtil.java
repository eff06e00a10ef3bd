/*
 * Static helpers that find and create the client's working folders under the user's home directory
 * and the install base, and coordinate between processes with file-channel locks. Folder names
 * come from resource-bundle keys, and getString loads that bundle once. getDirectoryLock and
 * getFileLock take an exclusive lock on a lock file and keep its channel in a map until the
 * matching release call closes it. getLocalLogPath picks the first log folder it can lock and
 * caches it. getLog4jConf then writes a temporary log4j configuration that points into that
 * folder.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

public class SystemUtil {
    
    /*
     * The maximum number of extra paths to check for a usable log path. If
     * this is exceeded, returns null from getLocalLogPath().
     */
    private final static int maxLogPaths = 32;
    
    private static final String pluginDir = "plugins";
    
    /**
     * Maps each locked directory File to the open FileChannel holding its lock, so a repeat
     * request in this process succeeds without locking again.
     */
    private static HashMap channelmap = new HashMap();
    /**
     * Same role as channelmap, but for lock files that sit beside plain files.
     */
    private static HashMap filechannelmap = new HashMap();
    /**
     * Caches the log folder chosen by getLocalLogPath; once it is set, the search loop there never
     * runs again.
     */
    private static String logPath = null;
    
    private static ResourceBundle JRtmtMainResources;
    
    private static String baseDir;
    
    public static String getSavedDir()
    {
        File dir;
        // Resolves to <user.home>/<tagSavedDirName>; mkdir creates only this last level, so it
        // relies on the home directory already existing.
        String workPath = getUserHome() + getFileSeparator() + getString("tagSavedDirName");
     
        dir = new File(workPath);
        if(!dir.exists() || !dir.isDirectory())
        {
            dir.mkdir();
        }
        return dir.getAbsolutePath();
    }
    
    public static String getUserHome()
    {
        return System.getProperty("user.home");
    }
    
    public static String getFileSeparator()
    {
        return System.getProperty("file.separator");
    }
    
    public static String getString(String key)
    {
        if(JRtmtMainResources == null)
        {
            // Loaded once and reused on later calls; a missing key throws
            // MissingResourceException.
            JRtmtMainResources = ResourceBundle.getBundle("com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainResources", new Locale("en", "en"));
        }
        return JRtmtMainResources.getString(key);
    }
    
    public static String getBaseDir()
    {
        if(baseDir != null)
        {
            return baseDir;
        }
        else
        {
            // Takes the URL of the classpath root and turns it into a path by replacing each
            // percent-escape with a space.
            String path = SystemUtil.class.getResource("/").toString();
            StringBuffer sb = new StringBuffer();
            for(int i = 0; i < path.length(); i++)
            {
                // 37 is the character '%'; the escape and the two characters after it become one
                // space, e.g. "Program%20Files" becomes "Program Files".
                if(path.charAt(i) != 37)
                {
                    sb.append(path.charAt(i));
                }
                else
                {
                    sb.append(" ");
                    i += 2;
                }
            }
            int index = sb.toString().indexOf(getString("tagGlobalModuleFileName"));
            if(index == -1)
            {
                // Falls back to the working directory without caching it, so the lookup runs again
                // on the next call.
                return System.getProperty("user.dir");
            }
            // index - 1 also drops the separator in front of the module file name; only a
            // successful match is cached in baseDir.
            baseDir = sb.toString().substring(0, index - 1);
            return baseDir;
        }
    }
    
    public static String getGlobalModuleDirPath()
    {
        File dir = null;
        try
        {
            dir = new File(getBaseDir() + getFileSeparator() + getString("tagGlobalModuleDirName"));
            if(!dir.exists() || !dir.isDirectory())
            {
                // A missing global folder is logged and reported as null rather than created,
                // unlike the local folders.
                JRtmtMainEnv.iMainTrace.log(2, "Global Directory : " + dir + " does not exist.");
                return null;
            }
        }
        catch(Exception e)
        {
            JRtmtMainEnv.iMainTrace.log(0, "SystemUtil: Exception: " + e);
            return null;
        }
        return dir.getAbsolutePath();
    }
    
    public static String getLocalModuleDirPath()
    {
        // Resolves to <saved dir>/<tagLocalModuleDirName> and creates it if absent.
        File dir = new File(getSavedDir() + getFileSeparator() + getString("tagLocalModuleDirName"));
        if(!dir.exists() || !dir.isDirectory())
        {
            dir.mkdir();
        }
        return dir.getAbsolutePath();
    }
    
    public static synchronized boolean getDirectoryLock(File directory)
    {
        // Anything that is not an existing directory, including a missing path, is refused.
        if(!directory.isDirectory())
        {
            return false;
        }
        if(channelmap.containsKey(directory))
        {
            return true;
        }
        
        String lockfilename = directory.toString()+getFileSeparator()+"dirlock.bin";
        FileLock lock = null;
        FileChannel channel = null;
        File lock_file = new File(lockfilename);
        
        try {
            // The lock file dirlock.bin sits inside the directory and is scheduled for removal
            // when the JVM exits.
            if (lock_file.exists() || lock_file.createNewFile()) {
                lock_file.deleteOnExit();
                RandomAccessFile raf = new RandomAccessFile(lock_file,"rw");
                channel = raf.getChannel();
                // tryLock does not block: it returns null when another process holds the lock,
                // which leads to the false branch below.
                lock = channel.tryLock();
            }
            else {
              return false;
            }
        } catch (IOException ioe) {
          JRtmtMainEnv.iMainTrace.log(0, "SystemUtil: IOException: " + ioe);
          safeLog("LOCKING: IOException while getting lock on: " +
              directory.toString());
        }
        if (lock != null) {
            channelmap.put(directory,channel);
            return true;
        } else {
            safeLog("LOCKING: Could not get lock on: " +
                directory.toString());
            return false;
        }
    }

    public static void waitForLock(File directory, int timeout)
    {
        // timeout is in seconds and is polled every 250 ms, e.g. 2 s gives at most 8 attempts; the
        // outcome is not returned, so callers must check the lock themselves.
        int timeleft = timeout*1000;
        while (timeleft > 0) {
            if(getDirectoryLock(directory))
                break;
            try {Thread.sleep(250);} catch (InterruptedException ie) {
              JRtmtMainEnv.iMainTrace.log(0, "SystemUtil: InterrruptedException: " + ie);
            }
            timeleft -= 250;
        }
    }
    
    public static void releaseDirectoryLock(File directory)
    {
        // Closing the channel releases the FileLock taken in getDirectoryLock.
        FileChannel fc = (FileChannel)channelmap.get(directory);
        if(fc != null) {
            try { 
                fc.close(); 
                directory.delete();
            } 
            catch (IOException ioe) { 
                safeLog("LOCKING: IOException when "+
                    "releasing lock on " + directory.toString());
                ioe.printStackTrace();
            }
            channelmap.remove(directory);
        } else
            safeLog("LOCKING: Attempt to remove un-held lock on " +
                directory.toString());
    }
    
    private static boolean checkLocalLogPath(File path)
    {
        if(path.exists() && path.isDirectory())
            return true;
        else {
            return path.mkdir();
        }
    }
    
    public static synchronized String getLocalLogPath()
    {
        File lockpath = null;
        String localLogFolderPath = getSavedDir() + getFileSeparator() + getString("tagLocalLogFolder");
        // Tries the base folder, then "<folder>-1" up to "<folder>-31", so a second running
        // instance that finds the base locked logs to "<folder>-1"; null is returned if all 32
        // attempts fail.
        for (int i = 0; i < maxLogPaths && logPath == null; i++) {
            if (i == 0) {
                lockpath = new File(localLogFolderPath);
            } else
                lockpath = new File(localLogFolderPath+"-"+i);
            // Its result is not needed, because getDirectoryLock itself rejects anything that is
            // not a directory.
            checkLocalLogPath(lockpath);
            if (getDirectoryLock(lockpath)) {
                logPath = lockpath.toString();
            }
        }

        return logPath;
    }
    
    public static String createUniqueKey(String plugin, String container, String node){
        // E.g. ("p", "c", "n") gives "p-c_n".
        return plugin + "-" + container + "_" + node;
    }
    
    public static void delFile(File delPath)
    {
        if(delPath.exists())
        {
            if(delPath.isDirectory())
            {
                File[] cFiles = delPath.listFiles();
                for(int i=0; i<cFiles.length; i++)
                {
                    // Children are removed first, since File.delete fails on a directory that is
                    // not empty.
                    delFile(cFiles[i]);
                }
                delPath.delete();
            }
            else
            {
                delPath.delete();
            }
        }
        else
        {
            JRtmtMainEnv.iMainTrace.log(1, "Directory " + delPath + " does not exist.");
        }
    }

    public static File getPluginFile(String plugName, String pluginType, String fileName)
    {
        File fpath = getPluginDir(plugName, pluginType);
        // Only builds the path; the file itself is not created.
        fpath = new File(fpath.getAbsolutePath() + getFileSeparator() + fileName);
              
        return fpath;
    }
    
    public static File getPluginDir(String plugName, String pluginType)
    {
        String filePathRoot = null;    
        filePathRoot = getLocalModuleDirPath();
      
        // Layout is <local module dir>/plugins/<plugName>/<pluginType>; mkdirs creates any missing
        // levels.
        File fpath = new File(filePathRoot + getFileSeparator() + pluginDir + getFileSeparator() + plugName + getFileSeparator() + pluginType );
        
        if(!fpath.exists() || !fpath.isDirectory())
        {
            fpath.mkdirs();
        } 
        return fpath;
    }
    
    /*
     * Create a temporary copy of conf/log4j.xml whose rtmt.log path
     * points into the local log folder.
     */
    public static String getLog4jConf()
    {
        FileReader sourceFile = null;
        FileWriter destFile = null;
        BufferedReader reader = null;
        File tmpfile = null;
        // Backslashes become forward slashes and spaces get a backslash escape, e.g. "C:\a b"
        // becomes "C:/a\ b".
        String logpath = getLocalLogPath().replaceAll("\\\\", "/");
        logpath = logpath.replaceAll(" ", "\\\\ ");
        try {
            // The relative path is resolved against the process working directory.
            sourceFile = new FileReader("conf/log4j.xml");
            tmpfile = File.createTempFile("log4j", "xml");
            tmpfile.deleteOnExit();
            destFile = new FileWriter(tmpfile, false);
            reader = new BufferedReader(sourceFile);
            String line = "";
            while (true) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
                // Only the default ${user.home}/.jrtmt/log/rtmt.log target is rewritten; other
                // lines are copied unchanged.
                line =
                        line.replaceAll("\\$\\{user\\.home\\}/\\.jrtmt/log/rtmt\\.log",
                                        logpath + "/rtmt.log");
                destFile.write(line);
                // Copying stops at the closing configuration tag, so anything after it in the
                // source is dropped.
                if (line.compareTo("</log4j:configuration>") == 0) {
                    break;
                }
            }
            reader.close();
            sourceFile.close();
            destFile.close();
        } catch (IOException e) {
            safeLog("IOException rewriting log4j.xml, returning null");
            e.printStackTrace();
            return null;
        }
        return tmpfile.toString();
        
    }

    private static void safeLog(String msg) {
        // Falls back to stderr when the trace logger has not been set up yet.
        if (JRtmtMainEnv.iMainTrace != null)
            JRtmtMainEnv.iMainTrace.log(1, msg);
        else
            System.err.println(msg);
    }
    
    public static synchronized boolean getFileLock(File file)
    {
        // Rejects only an existing path that is not a file, so a file that does not exist yet can
        // still be locked.
        if(!file.isFile() && file.exists())
        {
            return false;
        }
        if(filechannelmap.containsKey(file))
        {
            return true;
        }
        // The suffix is appended directly, e.g. "data.xml" gets the sibling lock file
        // "data.xmllock.bin".
        String lockfilename = file.toString()+"lock.bin";
        FileLock lock = null;
        FileChannel channel = null;
        File lock_file = new File(lockfilename);
        
        try {
            if (lock_file.exists() || lock_file.createNewFile()) {
                lock_file.deleteOnExit();
                RandomAccessFile raf = new RandomAccessFile(lock_file,"rw");
                channel = raf.getChannel();
                lock = channel.tryLock();
            }
            else {
              return false;
            }
        } catch (IOException ioe) {
        JRtmtMainEnv.iMainTrace.log(0, "SystemUtil: IOException: " + ioe);
        safeLog("LOCKING: IOException while getting lock on: " +
            file.toString());
        }
        if (lock != null) {
            filechannelmap.put(file,channel);
            return true;
        } else {
            safeLog("LOCKING: Could not get lock on: " +
                file.toString());
            return false;
        }
    }

    public static boolean waitFileForLock(File file, int timeout)
    {   
        boolean gotFileLock = false;
        int timeleft = timeout*1000;
        // Returns false right away when timeout is zero or negative; each attempt, including the
        // successful one, is followed by a 250 ms sleep.
        while (timeleft > 0 && gotFileLock == false) {
            gotFileLock = getFileLock(file);
            try {Thread.sleep(250);} catch (InterruptedException ie) {
              JRtmtMainEnv.iMainTrace.log(0, "SystemUtil: InterruptedException: " + ie);
            }
            timeleft -= 250;
        }
        return gotFileLock;
    }
    
    public static void releaseFileLock(File file)
    {
        // A null file is ignored, and one never locked is only logged.
        if (file != null) {
            FileChannel fc = (FileChannel)filechannelmap.get(file);
            if(fc != null) {
                try { 
                    fc.close(); 
                } 
                catch (IOException ioe) { 
                    safeLog("LOCKING: IOException when "+
                        "releasing lock on " + file.toString());
                    ioe.printStackTrace();
                }
                filechannelmap.remove(file);
            } else
                safeLog("LOCKING: Attempt to remove un-held lock on " +
                    file.toString());
        }
    }
}
