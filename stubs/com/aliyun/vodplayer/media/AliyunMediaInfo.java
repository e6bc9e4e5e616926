// Stand-in for the closed Aliyun VOD player SDK: what the player knows of the prepared media.
package com.aliyun.vodplayer.media;

public class AliyunMediaInfo {

    private String videoId;
    private int duration;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
