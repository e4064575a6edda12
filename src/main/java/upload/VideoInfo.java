package upload;

import java.io.Serializable;

/** An uploaded video: its URL and its cover's URL on the server. */
public class VideoInfo implements Serializable {
    private String video;
    private String cover;

    public String getVideo() {
        return video;
    }

    public String getCover() {
        return cover;
    }
}
