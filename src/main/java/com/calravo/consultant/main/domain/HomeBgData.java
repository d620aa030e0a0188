/*
 * Settings for a background image: the image url and its md5, plus a start and an end time held as
 * longs.
 */
package com.calravo.consultant.main.domain;

/** Times are in seconds since the epoch. */
public class HomeBgData {
    private String imgUrl;
    private String imgMd5;
    private long startTime;
    private long endTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgMd5() {
        return imgMd5;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
