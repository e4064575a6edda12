/*
 * Collects optional per-code data that PDF417Reader attaches to a Result under
 * PDF417_EXTRA_METADATA. Values arrive only through setters, and isLastSegment is the one accessor
 * that reads a value back.
 */
package app.barcode;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Metadata attached to a decoded PDF417 result.
 */
@ModuleAnnotation("c374b390ddf13bda3a5361ca854f1c87-jetified-core-3.3.3")
public final class PDF417Metadata {

  private int segmentIndex;
  private String fileId;
  private boolean lastSegment;
  /**
   * segmentCount, fileSize, timestamp and checksum start at -1 rather than 0, so a value never set
   * stays distinct from a real zero.
   */
  private int segmentCount = -1;
  private String sender;
  private String addressee;
  private String fileName;
  private long fileSize = -1L;
  private long timestamp = -1L;
  private int checksum = -1;
  private int[] optionalData;

  public boolean isLastSegment() {
    return lastSegment;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }


  public void setSegmentCount(int segmentCount) {
    this.segmentCount = segmentCount;
  }


  public void setFileId(String fileId) {
    this.fileId = fileId;
  }



  public void setSender(String sender) {
    this.sender = sender;
  }


  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }


  public void setLastSegment(boolean lastSegment) {
    this.lastSegment = lastSegment;
  }


  @Deprecated
  public void setOptionalData(int[] optionalData) {
    // The caller's array reference is stored as is, so later changes to that array show through
    // here.
    this.optionalData = optionalData;
  }


  public void setChecksum(int checksum) {
    this.checksum = checksum;
  }


  public void setSegmentIndex(int segmentIndex) {
    this.segmentIndex = segmentIndex;
  }


  public void setAddressee(String addressee) {
    this.addressee = addressee;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }

}
