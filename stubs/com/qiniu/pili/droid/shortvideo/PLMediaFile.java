// Stand-in for Qiniu's short-video SDK (com.qiniu.pili.droid.shortvideo, not served): PLMediaFile, a local
// video's duration and frames, read with Android's MediaMetadataRetriever.
package com.qiniu.pili.droid.shortvideo;

import android.media.MediaMetadataRetriever;

public class PLMediaFile {
    private final String path;

    public PLMediaFile(String path) {
        this.path = path;
    }

    public long getDurationMs() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } finally {
            release(retriever);
        }
    }

    /** The index-th frame, counted at one frame a second; a key frame when isKeyFrame. */
    public PLVideoFrame getVideoFrameByIndex(int index, boolean isKeyFrame) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return new PLVideoFrame(retriever.getFrameAtTime(index * 1000000L,
                    isKeyFrame ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST));
        } finally {
            release(retriever);
        }
    }

    /** Each read above releases its own retriever, so nothing stays open here. */
    public void release() {
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
