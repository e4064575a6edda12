/*
 * Plain holder for one queued sample row. SampleWantedCache fills it from the database and writes
 * it back. SampleWantedChecker builds it when recording a file and sets upload after a successful
 * send.
 */
package com.baidu.security.f.model;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SampleUploadInfo {
    /**
     * Primary key of the row. It is 0 until read back from the database, and markUploaded updates
     * by it.
     */
    private int id;
    private String sourcePathMd5;
    /**
     * Decimal string of the file's lastModified(), compared as text by isSampleExist.
     */
    private String sourceFileTimestamp;
    /**
     * Decimal string of the file length, compared as text the same way.
     */
    private String sourceFileSize;
    /**
     * Path that uploadSamples passes to requestUpload as the file to send.
     */
    private String backupFilePath;
    /**
     * Virus names joined by commas, split again before upload.
     */
    private String virusList;
    private int deviceAdminFlag;
    /**
     * Not loaded by getUnuploadedSamples, so it stays false until setUpload(true). markUploaded
     * writes it to is_upload.
     */
    private boolean upload;

    public String getSourcePathMd5() {
        return sourcePathMd5;
    }

    public String getSourceFileTimestamp() {
        return sourceFileTimestamp;
    }

    public String getSourceFileSize() {
        return sourceFileSize;
    }

    public int getDeviceAdminFlag() {
        return deviceAdminFlag;
    }

    public String getVirusList() {
        return virusList;
    }

    public String getBackupFilePath() {
        return backupFilePath;
    }

    public int getId() {
        return id;
    }

    public boolean isUpload() {
        return upload;
    }

    @Override
    public String toString() {
        return "SampleUploadInfo{" +
                "id=" + id +
                ", sourcePathMd5='" + sourcePathMd5 + '\'' +
                ", sourceFileTimestamp='" + sourceFileTimestamp + '\'' +
                ", sourceFileSize='" + sourceFileSize + '\'' +
                ", backUpFilePath='" + backupFilePath + '\'' +
                ", virusList='" + virusList + '\'' +
                ", deviceAdminFlag=" + deviceAdminFlag +
                ", isUpload=" + upload +
                '}';
    }

    public void setSourcePathMd5(String sourcePathMd5) {
        this.sourcePathMd5 = sourcePathMd5;
    }

    public void setSourceFileTimestamp(String sourceFileTimestamp) {
        this.sourceFileTimestamp = sourceFileTimestamp;
    }

    public void setSourceFileSize(String sourceFileSize) {
        this.sourceFileSize = sourceFileSize;
    }

    public void setVirusList(String virusList) {
        this.virusList = virusList;
    }

    public void setBackupFilePath(String backupFilePath) {
        this.backupFilePath = backupFilePath;
    }

    public void setDeviceAdminFlag(int deviceAdminFlag) {
        this.deviceAdminFlag = deviceAdminFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
