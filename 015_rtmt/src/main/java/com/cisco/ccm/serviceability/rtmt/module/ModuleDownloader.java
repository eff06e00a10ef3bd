/*
 * Downloads one module's bytes over HTTP or HTTPS on a worker thread, then hands control back to
 * the ModuleManager on the Swing event thread. downloadModule stores the module info and URL,
 * registers the listener and starts the worker. constructWork opens the connection with an
 * authentication header, fires a file-size event, fills a byte array while firing progress events,
 * and returns the array or null on failure. finished queues the manager callback and then a
 * deployed event. The status code and message of the last secure request are kept in static fields
 * shared by every instance.
 */
package com.cisco.ccm.serviceability.rtmt.module;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainUrlFactory;
import com.cisco.ccm.serviceability.rtmt.utils.SwingWorker;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.SwingUtilities;

/**
 * This class download the module from the server 
 */
public class ModuleDownloader extends SwingWorker {
    private java.net.URL url;
    private ModuleManager manager;
    private ModuleInfo info;
    /**
     * Written only on the secure path, so after a plain connection it still holds whatever an
     * earlier secure download left.
     */
    public static int gStatusCode;
    public static String gStatusString;

    public ModuleDownloader(ModuleManager manager) {
        super(JRtmtMainEnv.Thread_ModuleDownloader);
        this.manager = manager;
    }


    // Starts the thread for downloading module
    public void downloadModule(ModuleInfo info, java.net.URL url, PropertyChangeListener listener) {
        // The URL and info must be set, and the listener added, before startWork so the worker
        // sees them and the listener gets the file-size event.
        this.url = url;
        this.info = info;
        this.addDownloadPropertyChangeListener(listener);
        this.startWork();
    }

    // downloads module from the service
    public Object constructWork() {
        // without a URL there is nothing to download
        if (url == null) {
            return null;
        }
        byte[] fileContent = null;
        int start = 0;
        // Serves both as the largest chunk per read and as the starting buffer size when the
        // server gives no content length.
        int len = 1024;
        int read = 0;
        int size;
        DataInputStream dataInputStream;
        try {
            HttpsURLConnection httpsURLConnection = null;
            URLConnection urlConnection = null;
            if (JRtmtMainEnv.isSecureEnabled) {
                httpsURLConnection = (HttpsURLConnection) url.openConnection();
                JRtmtMainUrlFactory.setAuthenticationHeader(httpsURLConnection);
                // getContentLength yields -1 when the length is unknown, which switches the read
                // loop into growing mode.
                size = httpsURLConnection.getContentLength();
            } else {
                urlConnection = url.openConnection();
                JRtmtMainUrlFactory.setAuthenticationHeader(urlConnection);
                size = urlConnection.getContentLength();
            }
            InputStream inputStream = null;
            if (JRtmtMainEnv.isSecureEnabled) {
                // Asking for the response code sends the request, so status is captured before the
                // body stream is opened.
                gStatusCode = httpsURLConnection.getResponseCode();
                gStatusString = httpsURLConnection.getResponseMessage();
                Thread.sleep(50);
                inputStream = httpsURLConnection.getInputStream();
            } else {
                inputStream = JRtmtMainUrlFactory.handleCookie4URLConnection(urlConnection);
            }
            dataInputStream = new DataInputStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while connecting ends the download with null before any event is fired.
            return null;
        }

        if (downloadPropertyChangeSupport != null)
            downloadPropertyChangeSupport.firePropertyChange(DOWNLOADING_FILESIZE_PROPERTY,
                new Integer(0), new Integer(size));

        // A known size gets an exact buffer, e.g. 5000 bytes; an unknown size starts at 1024 and
        // grows.
        fileContent = new byte[size < 0 ? len : size];

        try {
            while (true) {
                // With a known size the loop stops once the declared number of bytes has arrived,
                // even if the stream has more; with an unknown size the buffer doubles, 1024 to
                // 2048 to 4096.
                if (start == fileContent.length) {
                    if (size >= 0)
                        break;
                    fileContent = Arrays.copyOf(fileContent, start * 2);
                }
                // read buffer by buffer
                read = dataInputStream.read(fileContent, start, Math.min(len, fileContent.length - start));

                // On end of stream with a known size, the array keeps its declared length and any
                // unread tail stays zero.
                if (read == -1)
                    break;
                // Notify listeners of the download progress
                if (downloadPropertyChangeSupport != null)
                    downloadPropertyChangeSupport.firePropertyChange(DOWNLOADING_PROGRESS_PROPERTY,
                        new Integer(start), new Integer(start + read));

                start += read;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure closes the stream and returns null, discarding partial data.
            try {
                dataInputStream.close();
            } catch (Exception dataExp) {
                JRtmtMainEnv.iMainTrace.log(0, "ModuleDownloader: Exception: " + dataExp);
            }
            return null;
        }
        try {
            dataInputStream.close();
        } catch (IOException e) {
            JRtmtMainEnv.iMainTrace.log(0, "ModuleDownloader: IOException: " + e);
        }
        // Trims the grown buffer to the bytes actually read, e.g. 3000 bytes in a 4096 buffer
        // gives a 3000-byte array.
        if (size < 0)
            fileContent = Arrays.copyOf(fileContent, start);
        return fileContent;
    }

    // Overriding the finished method
    public void finished() {
        invokeManager();
    }

    // invoke the Manager's method
    void invokeManager() {
        // The manager callback runs before the deployed event, so listeners see deployment only
        // after the manager has handled the module.
        Runnable runMessageManager = new Runnable() {
            public void run() {
                manager.moduleDownloadFinishedCallBack(info);
                if (downloadPropertyChangeSupport != null)
                    downloadPropertyChangeSupport.firePropertyChange(DOWNLOADING_DEPLOYED_PROPERTY,
                        new Integer(0), new Integer(1));
            }
        };
        // invokeLater puts both the callback and the event on the Swing event thread, not the
        // worker thread.
        SwingUtilities.invokeLater(runMessageManager);
    }

    /////////////////////////////////
    // Property change notification support

    public static final String DOWNLOADING_PROGRESS_PROPERTY = "DownloadingProgress";
    public static final String DOWNLOADING_FILESIZE_PROPERTY = "DownloadingFileSize";
    public static final String DOWNLOADING_DEPLOYED_PROPERTY = "DownloadingPluginDeployed";
    /**
     * Created lazily by the first listener added; null means no listener was ever registered.
     */
    protected PropertyChangeSupport downloadPropertyChangeSupport;

    /**
     * Synchronized so two threads adding listeners cannot create two support objects.
     */
    public synchronized void addDownloadPropertyChangeListener(PropertyChangeListener l) {
        if (downloadPropertyChangeSupport == null) {
            downloadPropertyChangeSupport = new PropertyChangeSupport(this);
        }
        downloadPropertyChangeSupport.addPropertyChangeListener(l);
    }

    public synchronized void removeDownloadPropertyChangeListener(PropertyChangeListener l) {
        if (downloadPropertyChangeSupport != null) {
            downloadPropertyChangeSupport.removePropertyChangeListener(l);
        }
    }

}
