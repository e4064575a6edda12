/*
 * Holds one candidate sample for the verify request: its virus names, magicMd5 and length.
 * SampleVerifyRequest turns it into one wanted-list entry per name.
 */
package com.baidu.security.f.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SampleInfo {
    /**
     * Starts as an empty list, so an instance whose names were never set adds no entries to the
     * wanted list.
     */
    private List<String> virusNames = new ArrayList<String>();
    /**
     * Sent as apk_md5. verifySamples returns the values of this field that the server approves.
     */
    private String magicMd5;
    private String fileLength;

    public List<String> getVirusNames() {
        return virusNames;
    }

    public String getMagicMd5() {
        return magicMd5;
    }

    public String getFileLength() {
        return fileLength;
    }

    @Override
    public String toString() {
        return "SampleVerifyInfo{" +
                "virusNames=" + virusNames.toString() +
                ", magicMd5='" + magicMd5 + '\'' +
                ", fileLenth='" + fileLength + '\'' +
                '}';
    }

    public void setVirusNames(List<String> virusNames) {
        this.virusNames = virusNames;
    }

    public void setFileLength(String fileLength) {
        this.fileLength = fileLength;
    }

    public void setMagicMd5(String magicMd5) {
        this.magicMd5 = magicMd5;
    }
}
