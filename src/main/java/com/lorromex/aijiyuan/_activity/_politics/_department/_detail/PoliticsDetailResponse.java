package com.lorromex.aijiyuan._activity._politics._department._detail;

import java.io.Serializable;
import java.util.List;

/** A question to a department and its reply (the reply's text is the H5 page at h5url). */
public class PoliticsDetailResponse implements Serializable {
    private Ask ask;
    private Reply reply;
    private String h5url;
    private String shareUrl;

    public Ask getAsk() {
        return ask;
    }

    public Reply getReply() {
        return reply;
    }

    public String getH5url() {
        return h5url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public static class Ask implements Serializable {
        private String title;
        private String comment;
        private String field;
        private String pushTime;
        private String headPath;
        private List<String> img;
        private String video;
        private String videoCover;

        public String getTitle() {
            return title;
        }

        public String getComment() {
            return comment;
        }

        public String getField() {
            return field;
        }

        public String getPushTime() {
            return pushTime;
        }

        public String getHeadPath() {
            return headPath;
        }

        public List<String> getImg() {
            return img;
        }

        public String getVideo() {
            return video;
        }

        public String getVideoCover() {
            return videoCover;
        }
    }

    public static class Reply implements Serializable {
        private String field;
        private String replayDate;
        private String headPath;

        public String getField() {
            return field;
        }

        public String getReplayDate() {
            return replayDate;
        }

        public String getHeadPath() {
            return headPath;
        }
    }
}
