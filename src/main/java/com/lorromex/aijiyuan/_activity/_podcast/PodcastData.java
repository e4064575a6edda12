/*
 * Serializable model of the podcast screen's response: a list of broadcast stations and a list of
 * podcast categories, each category holding its own programs. The fragment reads broadcast for the
 * header strip and podcastList for the main rows. BroadcastItem also implements PlayerItem, so a
 * station can be passed straight to the player. Getters and setters store and return the lists as
 * given, with no copying or checks, so nulls from the response pass through.
 */
package com.lorromex.aijiyuan._activity._podcast;

import com.alberio.muf.plugin.ModuleAnnotation;

import com.veldazo.library.utils.player.Playable;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class PodcastData implements Serializable {
    /**
     * Stations for the header strip; the fragment calls size() on this list before adding the
     * header.
     */
    private List<BroadcastItem> broadcast;
    /**
     * Categories; each one becomes a row of the main list with its nested programs.
     */
    private List<PodcastType> podcastList;


    public List<BroadcastItem> getBroadcast() {
        return broadcast;
    }

    public List<PodcastType> getPodcastList() {
        return podcastList;
    }

    public void setBroadcast(List<BroadcastItem> broadcast) {
        this.broadcast = broadcast;
    }

    public void setPodcastList(List<PodcastType> podcastList) {
        this.podcastList = podcastList;
    }

    @ModuleAnnotation("APP")
    public static class PodcastType implements Serializable {
        private String createTime;
        /**
         * Programs shown inside this category's row; the child adapter receives this list as its
         * data.
         */
        private List<PodcastItem> list;
        private String typeId;
        private String typeName;
        private int typeNum;
        private int typeShow;


        public String getCreateTime() {
            return createTime;
        }

        public List<PodcastItem> getList() {
            return list;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getTypeNum() {
            return typeNum;
        }

        public int getTypeShow() {
            return typeShow;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setList(List<PodcastItem> list) {
            this.list = list;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setTypeNum(int typeNum) {
            this.typeNum = typeNum;
        }

        public void setTypeShow(int typeShow) {
            this.typeShow = typeShow;
        }

        @ModuleAnnotation("APP")
        public static class PodcastItem implements Serializable {
            private String createTime;
            private String podcastCover;
            private String podcastDesc;
            private String podcastId;
            private String podcastName;
            private int viewNum;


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

    @ModuleAnnotation("APP")
    public static class BroadcastItem implements Serializable, Playable {
        private String androidUrl;
        private String beginTime;
        private String broadcastId;
        private String channel;
        private String endTime;
        private String iosUrl;
        private int listenNum;
        private String logoUrl;
        private String name;
        /**
         * Untyped list; nothing shown here reads its elements.
         */
        private List<?> program;
        private String pushMaster;
        private String pushSpare;

        public String getAndroidUrl() {
            return androidUrl;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getBroadcastId() {
            return broadcastId;
        }

        public String getChannel() {
            return channel;
        }

        public String getEndTime() {
            return endTime;
        }

        /**
         * The station's ID is the broadcastId value itself.
         */
        public String getID() {
            return getBroadcastId();
        }

        public String getIosUrl() {
            return iosUrl;
        }

        public int getListenNum() {
            return listenNum;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getPlayerIcon() {
            return getLogoUrl();
        }

        /**
         * The station name is also the title set in the header when the station is chosen.
         */
        @Override
        public String getPlayerTitle() {
            return getName();
        }

        @Override
        public String getPlayerUrl() {
            // The player always gets the Android URL; iosUrl is stored but never passed to it
            // here.
            return getAndroidUrl();
        }

        @Override
        public int getType() {
            // Every station reports the same fixed type value.
            return 610;
        }

        public List<?> getProgram() {
            return program;
        }

        public String getPushMaster() {
            return pushMaster;
        }

        public String getPushSpare() {
            return pushSpare;
        }

        public void setAndroidUrl(String androidUrl) {
            this.androidUrl = androidUrl;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setBroadcastId(String broadcastId) {
            this.broadcastId = broadcastId;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setIosUrl(String iosUrl) {
            this.iosUrl = iosUrl;
        }

        public void setListenNum(int listenNum) {
            this.listenNum = listenNum;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProgram(List<?> program) {
            this.program = program;
        }

        public void setPushMaster(String pushMaster) {
            this.pushMaster = pushMaster;
        }

        public void setPushSpare(String pushSpare) {
            this.pushSpare = pushSpare;
        }
    }
}
