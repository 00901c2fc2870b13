package com.anythink.adapter;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that keeps the video's aspect: fits it inside the view or crops it to fill the view.
 */
public class ScaleTextureView extends TextureView {
    public static final int SCALE_FIT_CENTER = 0;
    public static final int SCALE_CENTER_CROP = 1;

    public int scaleMode = SCALE_FIT_CENTER;
    public int videoWidth;
    public int videoHeight;

    public ScaleTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /**
     * Stores the mode and scales the picture by it, once the view and the video have a size.
     */
    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0 || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        // The texture is stretched to the view; undo the stretch, then scale evenly.
        float scaleX = (float) viewWidth / videoWidth;
        float scaleY = (float) viewHeight / videoHeight;
        float scale = scaleMode == SCALE_CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.setScale(scale / scaleX, scale / scaleY, viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }
}
