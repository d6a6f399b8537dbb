/*
 * Stand-in for the GSYVideoPlayer library's player view (not served here; a video player is a
 * renderer): it decodes nothing, and shows its back and fullscreen buttons and the address it was
 * set up with, and whether it plays.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class StandardGSYVideoPlayer extends FrameLayout {

    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final TextView screen;
    private String url;
    private boolean showFullAnimation;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        int bar = (int) (28 * context.getResources().getDisplayMetrics().density);
        screen.setPadding(0, bar, 0, bar);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = button(context, "返回", new LayoutParams(bar * 2, bar, Gravity.TOP | Gravity.START));
        fullscreenButton = button(context, "全屏", new LayoutParams(bar * 2, bar, Gravity.BOTTOM | Gravity.END));
    }

    private ImageView button(Context context, String word, LayoutParams params) {
        ImageView button = new ImageView(context);
        button.setBackgroundColor(Color.DKGRAY);
        button.setContentDescription(word);
        addView(button, params);
        TextView label = new TextView(context);
        label.setText(word);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(params));
        return button;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        screen.setText(url);
        return true;
    }

    /**
     * Only changes the shown text; the library's player starts loading and playing the set-up
     * address here.
     */
    public void startPlayLogic() {
        screen.setText("播放中 " + url);
    }

    /**
     * Empty here, while the library's player pauses playback here and resumes it in onVideoResume.
     */
    public void onVideoPause() {
    }

    public void onVideoResume() {
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public boolean isShowFullAnimation() {
        return showFullAnimation;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setVideoAllCallBack(Object videoAllCallBack) {
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }
}
