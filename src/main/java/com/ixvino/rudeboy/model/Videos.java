/*
 * Holds one video's id, title, duration and sort key as strings, which Gson fills from JSON keys
 * of the same names. Because sort begins with the date, comparing it as text orders videos by date
 * as long as the prefixes have the same length.
 */
package com.ixvino.rudeboy.model;

/**
 * One video as get_videos.php lists it; sort starts with the date as yyyyMMdd.
 */
public class Videos {
    private String video_id;
    private String video_title;
    private String duration;
    private String sort;

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getDuration() {
        return duration;
    }

    public String getSort() {
        return sort;
    }
}
