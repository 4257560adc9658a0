/*
 * Stand-in for the ad SDK's ad record (com.lanvezo.app.adsdk), which can't be had here: the fields
 * PreAdView reads.
 */
package com.lanvezo.app.adsdk;

public class AdData {
    /** "mp4" for a video ad; anything else is an image. */
    public String format;
    public String url;
    /** Seconds an image ad stays up. */
    public int duration;
}
