/*
 * A TextureView that sizes itself to keep the video's aspect ratio inside the space its parent
 * allows. adaptVideoSize stores the video size and setRotation changes the rotation, and each
 * requests a new layout only when its value really changes. onMeasure reads both. At 90 or 270
 * degrees it swaps the measure specs so the view fits the parent's bounds once it is turned. Until
 * both video dimensions are positive it uses the default sizing.
 */
package com.elririo.ask.media.player;

import android.content.Context;
import android.view.TextureView;

public class NiceTextureView extends TextureView {
    /**
     * Stays zero until adaptVideoSize is called; onMeasure treats zero as an unknown size.
     */
    private int videoWidth;
    private int videoHeight;

    public NiceTextureView(Context context) {
        super(context);
    }

    public void adaptVideoSize(int videoWidth, int videoHeight) {
        // Stores the size and lays out again only when width or height differs from the
        // stored values.
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setRotation(float rotation) {
        // Relayout only on a real change, since onMeasure depends on the rotation.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float viewRotation = getRotation();
        // rotated sideways: swap width and height specs
        if (viewRotation == 90.0F || viewRotation == 270.0F) {
            int tempMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = tempMeasureSpec;
        }

        // For an UNSPECIFIED spec this gives the video size, otherwise the size in the spec.
        int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight, heightMeasureSpec);
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            // With both sides fixed, one side shrinks to keep the ratio. For a 1920x1080 video in
            // 1000x1000, 1920*1000 > 1000*1080, so height = 1080*1000/1920 = 562 by integer
            // division.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                int vWidth = this.videoWidth;
                int vHeight = this.videoHeight;
                if (vWidth * height < width * vHeight) {
                    width = vWidth * height / vHeight;
                } else if (vWidth * height > width * vHeight) {
                    height = vHeight * width / vWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                int vHeight = this.videoHeight;
                int vWidth = this.videoWidth;
                int scaledHeight = width * vHeight / vWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && scaledHeight > height) {
                    width = vWidth * height / vHeight;
                } else {
                    height = scaledHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                int vWidth = this.videoWidth;
                int vHeight = this.videoHeight;
                int scaledWidth = height * vWidth / vHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && scaledWidth > width) {
                    height = vHeight * width / vWidth;
                } else {
                    width = scaledWidth;
                }
            } else {
                int scaledWidth = this.videoWidth;
                int vHeight = this.videoHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && vHeight > height) {
                    scaledWidth = scaledWidth * height / vHeight;
                } else {
                    height = vHeight;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && scaledWidth > width) {
                    height = this.videoHeight * width / this.videoWidth;
                } else {
                    width = scaledWidth;
                }
            }
        }

        this.setMeasuredDimension(width, height);
    }

}
