/*
 * Draws a ring-shaped progress indicator sized to the view's shorter side and centred in it.
 * onDraw converts the dp widths to pixels and shrinks the radius so the thickest stroke or the end
 * dot fits. It then draws the full background circle, the progress arc clamped to the range 0 to
 * max, and the dot at the arc's end angle. Each setter stores its value and calls invalidate, so
 * the next draw picks it up.
 */
package cn.cyvotor.ocm.sound.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：底圈（宽度 maxProgressWidth，0 不画）和从 12 点顺时针的进度弧，
 * 可在弧的末端画一个圆点。宽度单位为 dp。
 */
public class CircleProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    private int mMaxProgressWidth = 2;
    private int mFirstProgressWidth = 2;
    /**
     * Background ring colour: white with a low alpha.
     */
    private int mMaxProgressColor = 0x33FFFFFF;
    private int mFirstProgressColor = Color.WHITE;
    private float mMaxProgress = 100;
    /**
     * Compared against mMaxProgress in onDraw; values outside 0 to max are clamped there, not when
     * set.
     */
    private float mFirstProgress;
    private boolean mCanDisplayDot = true;

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgressWidth(int width) {
        mMaxProgressWidth = width;
        invalidate();
    }

    public void setFirstProgressWidth(int width) {
        mFirstProgressWidth = width;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setCanDisplayDot(boolean canDisplayDot) {
        mCanDisplayDot = canDisplayDot;
        invalidate();
    }

    public void setFirstProgressColor(int color) {
        mFirstProgressColor = color;
        invalidate();
    }

    public void setFirstProgress(float progress) {
        mFirstProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Context context = getContext();
        float maxWidth = DensityUtil.dp2px(context, mMaxProgressWidth);
        float firstWidth = DensityUtil.dp2px(context, mFirstProgressWidth);
        // The end dot's radius is twice the arc's stroke width, or 0 when the dot is turned off.
        float dotRadius = mCanDisplayDot ? firstWidth * 2 : 0;
        // 留出最粗一笔的一半，圆不被裁掉
        float inset = Math.max(Math.max(maxWidth, firstWidth) / 2, dotRadius);
        float size = Math.min(getWidth(), getHeight());
        // Example: a 100×120 px view uses size 100; with 4 px strokes and the dot on, inset is
        // max(2, 8) = 8 and radius is 50 − 8 = 42.
        float radius = size / 2 - inset;
        // A view too small for its strokes draws nothing.
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Style is set back to STROKE on every draw because the dot step leaves the paint in FILL.
        mPaint.setStyle(Paint.Style.STROKE);
        if (maxWidth > 0) {
            mPaint.setStrokeWidth(maxWidth);
            mPaint.setColor(mMaxProgressColor);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }

        // Example: progress 25 of max 100 gives a sweep of 90, an arc from 12 o'clock (−90°) to 3
        // o'clock; progress 150 is clamped to 100 for a full circle; a max of 0 gives no arc.
        float progress = Math.max(0, Math.min(mFirstProgress, mMaxProgress));
        float sweep = mMaxProgress > 0 ? 360f * progress / mMaxProgress : 0;
        // The colour is set outside the check so the dot uses the progress colour even when no arc
        // is drawn.
        mPaint.setColor(mFirstProgressColor);
        if (firstWidth > 0 && sweep > 0) {
            mPaint.setStrokeWidth(firstWidth);
            canvas.drawArc(mOval, -90, sweep, false, mPaint);
        }

        if (dotRadius > 0) {
            // The dot sits at the arc's end angle; at sweep 0 that is 12 o'clock, and at sweep 90
            // it is (cx + radius, cy).
            double angle = Math.toRadians(sweep - 90);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)),
                    cy + (float) (radius * Math.sin(angle)), dotRadius, mPaint);
        }
    }
}
