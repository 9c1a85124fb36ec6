package com.dorrerio.drive.study.entities;

/**
 * A study video: its title and the URL of the video.
 */
public class MaterialEntity {

    private String title;
    private String videoUrl;

    public MaterialEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
