package com.cisco.serviceability.diagportal.controller.trace;

import com.cisco.serviceability.diagportal.ui.common.CancellableTask;

import java.text.DecimalFormat;

/**
 * This class can be used for logging/display of the on-demand file download task results.
 * 
 * Note that the file size units used in this class are 2^10, 2^20, etc, and not 10^3, 10^6, etc.
 *
 */
public class OnDemandDownloadResult {

  public static final double BYTES_PER_KB = 1024.0;
  /**
   * 1024 * 1024 = 1,048,576 bytes.
   */
  public static final double BYTES_PER_MB = BYTES_PER_KB * BYTES_PER_KB;
  /**
   * 1,048,576 * 1024 = 1,073,741,824 bytes.
   */
  public static final double BYTES_PER_GB = BYTES_PER_MB * BYTES_PER_KB;
  
  private String deviceName;
  private CancellableTask.TASK_RESULT result;

  private int numOfFilesToDownload;
  private int numOfFilesSucceeded;
  private int numOfFilesFailed;

  private long totalSizeToDownload;
  private long totalSizeSucceeded;
  
  private boolean failedCompletely;
  private boolean noFilesMatched;
  
  /**
   * Shared static DecimalFormat; DecimalFormat is not thread-safe, so concurrent calls to
   * toFriendlyDisplayValue share one formatter.
   */
  private static final DecimalFormat decimalFormatter = new DecimalFormat("#,###.##");
    
  public OnDemandDownloadResult(String deviceName) {
    this.deviceName = deviceName;
  }
  
  public enum FILE_SIZE_UNIT {
    GB {
      public String toString() {
        return "Gbytes";
      }
    },
    MB {
      public String toString() {
        return "Mbytes";
      }
    },
    KB {
      public String toString() {
        return "Kbytes";
      }
    },
    B {
      public String toString() {
        return "Bytes";
      }
    };
  }
  
  public CancellableTask.TASK_RESULT getResult() {
    return result;
  }

  public void setResult(CancellableTask.TASK_RESULT result) {
    this.result = result;
  }

  public int getNumOfFilesToDownload() {
    return numOfFilesToDownload;
  }

  public void setNumOfFilesToDownload(int numOfFilesToDownload) {
    this.numOfFilesToDownload = numOfFilesToDownload;
  }

  public long getTotalSizeToDownload() {
    return totalSizeToDownload;
  }

  public void setTotalSizeToDownload(long totalSizeToDownload) {
    this.totalSizeToDownload = totalSizeToDownload;
  }

  public long getTotalSizeSucceeded() {
    return totalSizeSucceeded;
  }

  public void setTotalSizeSucceeded(long totalSizeSucceeded) {
    this.totalSizeSucceeded = totalSizeSucceeded;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public int getNumOfFilesSucceeded() {
    return numOfFilesSucceeded;
  }

  public void setNumOfFilesSucceeded(int numOfFilesSucceeded) {
    this.numOfFilesSucceeded = numOfFilesSucceeded;
  }

  public int getNumOfFilesFailed() {
    return numOfFilesFailed;
  }

  public void setNumOfFilesFailed(int numOfFilesFailed) {
    this.numOfFilesFailed = numOfFilesFailed;
  }
  
  // Returns a friendly display value that will show the file size in bytes, KB, MB or GB.
  // It rounds the value off to at most two decimal places.  The notion of using 2^10, 2^20, etc versus
  // 10^3, 10^6, etc, has already been taken into account when converting the size in bytes into
  // other units.  
  public static String toFriendlyDisplayValue(long sizeInBytes) {
    double displayVal = (double)sizeInBytes;
    FILE_SIZE_UNIT unit = null;
    StringBuffer displayStr = new StringBuffer();
        
    // Picks the largest unit whose size the value reaches, so the displayed number is at least 1
    // unless it is under 1 KB. Example: 1536 bytes gives 1.5 Kbytes; 1023 gives 1,023 Bytes.
    if (sizeInBytes >= BYTES_PER_GB) {
      displayVal = displayVal/BYTES_PER_GB;
      unit = FILE_SIZE_UNIT.GB;
    } else {
      if (sizeInBytes >= BYTES_PER_MB) {
        displayVal = displayVal/BYTES_PER_MB;
        unit = FILE_SIZE_UNIT.MB;
      } else {
        if (sizeInBytes >= BYTES_PER_KB) {
          displayVal = displayVal/BYTES_PER_KB;
          unit = FILE_SIZE_UNIT.KB;
        } else {
          // Values below 1024, including zero and negatives, stay in bytes unscaled.
          unit = FILE_SIZE_UNIT.B;
        }
      }
    }
   
    // The pattern "#,###.##" groups thousands and keeps at most two decimals, e.g. 1,610,612,736
    // bytes gives "1.5 Gbytes".
    displayStr.append(decimalFormatter.format(displayVal)).append(' ').append(unit.toString());
    return displayStr.toString();
  }

  public boolean isFailedCompletely() {
    return failedCompletely;
  }

  public void setFailedCompletely(boolean failedCompletely) {
    this.failedCompletely = failedCompletely;
  }

  public boolean isNoFilesMatched() {
    return noFilesMatched;
  }

  public void setNoFilesMatched(boolean noFilesMatched) {
    this.noFilesMatched = noFilesMatched;
  }
}
