/*
 * init makes the field take numeric password input, hides the cursor and background, and prepares
 * the two paints. onTextChanged redraws on every edit and tells the listener when the entry is
 * full. onDraw lays PWD_LENGTH boxes across the width and puts a dot in as many boxes as there are
 * characters.
 */
package com.telveza.hdj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.telveza.hdj.R;

/**
 * Entry of a fixed-length digit password, drawn as one box per digit with a dot for each digit
 * typed. The listener gets the password once every box is filled.
 */
public class PwdEditText extends AppCompatEditText {

    public static final int PWD_LENGTH = 6;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnTextInputListener mOnTextInputListener;

    public interface OnTextInputListener {
        void onComplete(String pwd);
    }

    public PwdEditText(Context context) {
        super(context);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter cuts input at six characters, a paste included, so the length can reach
        // PWD_LENGTH but never pass it.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The border is one dp wide: density 3.0 gives a 3 px stroke.
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_cccccc));
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
    }

    public void setOnTextInputListener(OnTextInputListener onTextInputListener) {
        this.mOnTextInputListener = onTextInputListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // Fires only when an edit grows the text to six; replacing one digit of a full entry keeps
        // the two lengths equal and does not fire again.
        if (text.length() == PWD_LENGTH && lengthAfter > lengthBefore && mOnTextInputListener != null) {
            mOnTextInputListener.onComplete(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The digits themselves are not drawn: only the boxes and a dot per typed digit.
        float half = mBorderPaint.getStrokeWidth() / 2;
        // A stroke is centred on the rectangle edge, so the boxes start half a stroke in and share
        // the width less one stroke: width 603 with a 3 px stroke gives boxes 100 px wide, from
        // 1.5 to 601.5.
        float boxWidth = (getWidth() - mBorderPaint.getStrokeWidth()) / PWD_LENGTH;
        float height = getHeight();
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < PWD_LENGTH; i++) {
            mRect.set(half + i * boxWidth, half, half + (i + 1) * boxWidth, height - half);
            canvas.drawRect(mRect, mBorderPaint);
            if (i < length) {
                // The dot radius is an eighth of the box's shorter side: a box 100 wide and 60
                // high gets a 7.5 px dot.
                canvas.drawCircle(mRect.centerX(), mRect.centerY(), Math.min(boxWidth, height) / 8, mDotPaint);
            }
        }
    }
}
