/*
 * Holds a host with its A records, CNAME and other records, stamped with its creation time, and
 * serializes them as one tab-separated line of quoted fields. The setters and getters are private,
 * so from outside only the public host and otherRecords can be assigned.
 */
package com.alberio.apm.core.report.timing;

import com.alberio.apm.core.report.Reportable;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Locale;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DnsCheckListener implements Reportable {
    private long timestamp = -1L;
    public String host = "";
    private List<String> aRecord;
    private String cname = "";
    public List<String> otherRecords;

    public DnsCheckListener() {
        // Creation time in milliseconds; serialize writes it in seconds.
        this.timestamp = System.currentTimeMillis();
    }

    private void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private void setHost(String host) {
        this.host = host;
    }

    private void setARecord(List<String> aRecord) {
        this.aRecord = aRecord;
    }

    private long getTimestamp() {
        return this.timestamp;
    }

    private void setCname(String cname) {
        this.cname = cname;
    }

    private void setOtherRecords(List<String> otherRecords) {
        this.otherRecords = otherRecords;
    }

    private String getHost() {
        return this.host;
    }

    private List<String> getARecord() {
        return this.aRecord;
    }

    private String getCname() {
        return this.cname;
    }

    private List<String> getOtherRecords() {
        return this.otherRecords;
    }

    @Override
    public final String serialize() {
        StringBuilder builder = new StringBuilder();
        // Locale.US forces a dot as the decimal mark, so 1234567 ms becomes "1234.567".
        builder.append(String.format(Locale.US, "%.3f", this.timestamp / 1000.0D));
        builder.append("\t\"");
        // A null host is appended as the text "null".
        builder.append(this.host);
        builder.append("\"");
        builder.append("\t\"");
        // Entries are joined with ";", so [a, b, c] gives a;b;c. A null or empty list leaves empty
        // quotes.
        if (this.aRecord != null && this.aRecord.size() > 0) {
            int i;
            if (this.aRecord.size() > 1) {
                for (i = 0; i < this.aRecord.size() - 1; ++i) {
                    builder.append(this.aRecord.get(i));
                    builder.append(";");
                }
            }
            builder.append(this.aRecord.get(this.aRecord.size() - 1));
        }
        builder.append("\"");
        builder.append("\t\"");
        // The CNAME is written only when it differs from host, ignoring case, so a CNAME equal to
        // the host shows as "". A null host also gives "". A null cname with a non-null host is
        // written as "null".
        if (this.host != null && !this.host.equalsIgnoreCase(this.cname)) {
            builder.append(this.cname);
        }
        builder.append("\"");
        builder.append("\t\"");
        // Same joining as the A records. For example, host h with A records [a, b] and nothing
        // else yields 1234.567, then "h", then "a;b", then "" twice, separated by tabs.
        if (this.otherRecords != null && this.otherRecords.size() > 0) {
            int i;
            if (this.otherRecords.size() > 1) {
                for (i = 0; i < this.otherRecords.size() - 1; ++i) {
                    builder.append(this.otherRecords.get(i));
                    builder.append(";");
                }
            }
            builder.append(this.otherRecords.get(this.otherRecords.size() - 1));
        }
        builder.append("\"");
        return builder.toString();
    }
}
