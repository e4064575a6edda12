package com.lorromex.aijiyuan._activity._community._content;

import java.io.Serializable;

/** Community content; only its video part is used (app.community.model.CommunityPost). */
public class ContentBean implements Serializable {

    public static class VideoObj implements Serializable {
    }
}
