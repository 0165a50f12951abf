package com.telveza.hdj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills the view with a background colour whose bottom edge bows down in an arc. The colour is
 * set with {@link #setBgColor(int)} and shows after invalidate().
 */
public class ArcView extends View {

    /**
     * Height of the arc at the bottom, as a fraction of the view height.
     */
    private static final float ARC_RATIO = 0.2f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mBgColor = Color.WHITE;

    public ArcView(Context context) {
        super(context);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBgColor(int bgColor) {
        this.mBgColor = bgColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float arcTop = height * (1 - ARC_RATIO);
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(width, 0);
        mPath.lineTo(width, arcTop);
        // The control point lies below the view so the curve's lowest point reaches the bottom.
        mPath.quadTo(width / 2f, height + (height - arcTop), 0, arcTop);
        mPath.close();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBgColor);
        canvas.drawPath(mPath, mPaint);
    }
}
