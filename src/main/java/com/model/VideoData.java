/*
 * Value holder for one video: display name, thumbnail URI, file path and an optional duration
 * string.
 */
package com.model;

public class VideoData {
    public String videoName;
    public String VideoThumbUri;
    public String VideoPath;
    public String Duration;

    public VideoData(String videoName, String VideoThumbUri, String videoPath, String Duration) {
        this.videoName = videoName;
        this.VideoThumbUri = VideoThumbUri;
        this.VideoPath = videoPath;
        this.Duration = Duration;
    }

    /**
     * Leaves Duration null, so getVideoDuration returns null for objects built this way unless the
     * public field is set later.
     */
    public VideoData(String videoName, String VideoThumbUri, String videoPath) {
        this.videoName = videoName;
        this.VideoThumbUri = VideoThumbUri;
        this.VideoPath = videoPath;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getvideoPath() {
        return VideoPath;
    }

    public String getVideoThumbUri() {
        return VideoThumbUri;
    }

    public String getVideoDuration() {
        return Duration;
    }

}
