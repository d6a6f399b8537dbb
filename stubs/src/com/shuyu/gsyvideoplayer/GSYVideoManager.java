/*
 * Stand-in for the GSYVideoPlayer library (not served here; a video player is a renderer): the
 * stand-in players hold no decoder, so there is nothing to release.
 */
package com.shuyu.gsyvideoplayer;

public final class GSYVideoManager {

    private GSYVideoManager() {
    }

    public static void releaseAllVideos() {
    }
}
