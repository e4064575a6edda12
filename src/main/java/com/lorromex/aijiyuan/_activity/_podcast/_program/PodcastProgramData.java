/*
 * Holds one podcast's program-list response: the podcast's own details and its programs. Each
 * program carries a name, a link, counts, a creation time and comments. The activity reads the
 * podcast part for its header and the program list for its rows, and passes the whole object on
 * when a program is opened. Every class implements Serializable so the object graph can go through
 * Java serialization. That also requires each ArticleComment in a comment list to be serializable,
 * or serialization fails.
 */
package com.lorromex.aijiyuan._activity._podcast._program;

import app.article2.ArticleComment;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class PodcastProgramData implements Serializable {
    /**
     * 节目列表
     */
    private List<ProgramItem> programList;

    /**
     * 有声所属信息
     */
    private PodcastInfo podcast;

    /**
     * The header builder reads the name, count, description, time and cover from this object, so
     * it must be set before the activity's showPodcastProgram runs.
     */
    public PodcastInfo getPodcast() {
        return podcast;
    }

    /**
     * Returns the stored list itself, not a copy. It is null if never set, and the activity hands
     * it straight to the adapter.
     */
    public List<ProgramItem> getProgramList() {
        return programList;
    }

    public void setPodcast(PodcastInfo podcast) {
        this.podcast = podcast;
    }

    public void setProgramList(List<ProgramItem> programList) {
        this.programList = programList;
    }

    /**
     * One program row. The adapter reads its name, counts and time, and the activity reads its
     * programId when the row is tapped.
     */
    @ModuleAnnotation("APP")
    public static class ProgramItem implements Serializable {
        /**
         * 评论列表
         */
        private List<ArticleComment> commentList;

        /**
         * 评论数
         */
        private int commentNum;

        /**
         * 创建时间
         */
        private String createTime;

        /**
         * 有声节目id
         */
        private String programId;

        /**
         * 节目名称
         */
        private String programName;

        /**
         * 节目链接
         */
        private String programUrl;

        /**
         * 播放量
         */
        private int viewNum;

        public List<ArticleComment> getCommentList() {
            return commentList;
        }

        /**
         * Defaults to 0 when never set, and is shown as plain digits in the row.
         */
        public int getCommentNum() {
            return commentNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * The only per-row value the list screen passes to the details screen alongside the whole
         * data.
         */
        public String getProgramId() {
            return programId;
        }

        public String getProgramName() {
            return programName;
        }

        public String getProgramUrl() {
            return programUrl;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setCommentList(List<ArticleComment> commentList) {
            this.commentList = commentList;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public void setProgramUrl(String programUrl) {
            this.programUrl = programUrl;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }
    }

    /**
     * The podcast's own details, shown in the list header. Its viewNum is a separate field from
     * each ProgramItem's viewNum.
     */
    @ModuleAnnotation("APP")
    public static class PodcastInfo implements Serializable {
        /**
         * 创建时间
         */
        private String createTime;

        /**
         * 有声封面
         */
        private String podcastCover;

        /**
         * 有声描述
         */
        private String podcastDesc;

        /**
         * 有声id
         */
        private String podcastId;

        /**
         * 有声名称
         */
        private String podcastName;

        /**
         * 播放量
         */
        private int viewNum;

        /**
         * Kept as a String and displayed without parsing or formatting.
         */
        public String getCreateTime() {
            return createTime;
        }

        public String getPodcastCover() {
            return podcastCover;
        }

        public String getPodcastDesc() {
            return podcastDesc;
        }

        public String getPodcastId() {
            return podcastId;
        }

        public String getPodcastName() {
            return podcastName;
        }

        /**
         * Shown in the header as plain digits, for example 1200 as "1200", and 0 if never set.
         */
        public int getViewNum() {
            return viewNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setPodcastCover(String podcastCover) {
            this.podcastCover = podcastCover;
        }

        public void setPodcastDesc(String podcastDesc) {
            this.podcastDesc = podcastDesc;
        }

        public void setPodcastId(String podcastId) {
            this.podcastId = podcastId;
        }

        public void setPodcastName(String podcastName) {
            this.podcastName = podcastName;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }
    }
}
