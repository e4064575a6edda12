package com.lorromex.aijiyuan._activity._politics._department;

import java.io.Serializable;

/** One question in the politics list: its id, title, department and time. */
public class PoliticsItem implements Serializable {
    private String id;
    private String title;
    private String field;
    private String pushTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getField() {
        return field;
    }

    public String getPushTime() {
        return pushTime;
    }
}
