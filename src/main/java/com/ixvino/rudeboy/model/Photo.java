/*
 * Holds one photo's name and view count, both as strings, which Gson fills from JSON keys of the
 * same names; there are no setters.
 */
package com.ixvino.rudeboy.model;

/**
 * One photo as get_photos.php lists it; the fields are named as the JSON keys.
 */
public class Photo {
    private String name;
    private String views;

    public String getName() {
        return name;
    }

    public String getViews() {
        return views;
    }
}
