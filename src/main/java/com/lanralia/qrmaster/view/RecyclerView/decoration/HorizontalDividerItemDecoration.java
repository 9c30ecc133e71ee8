/*
 * Reserves a strip of mSize pixels under every child and paints a rectangle of the chosen colour
 * into it. The Builder resolves colour and height from resource ids through its Context, takes
 * margins as raw pixels, and build hands itself to the private constructor, which copies the
 * values. Any value that is never set stays 0, so with no sizeResId call no space is reserved and
 * nothing visible is drawn.
 */
package com.lanralia.qrmaster.view.RecyclerView.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a horizontal line of the given colour and height below each item, inset by a left and a
 * right margin.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;
    private final int mMarginLeft;
    private final int mMarginRight;

    private HorizontalDividerItemDecoration(Builder builder) {
        mPaint.setColor(builder.mColor);
        mSize = builder.mSize;
        mMarginLeft = builder.mMarginLeft;
        mMarginRight = builder.mMarginRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last item also gets a gap below it.
        outRect.set(0, 0, 0, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The horizontal extent is the same for every row: inside the list's padding, then inset
        // by the margins. For example, width 1080, no padding and margins 32 and 0 give 32 to
        // 1080.
        int left = parent.getPaddingLeft() + mMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mMarginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The child's bottom plus its bottom margin, moved by translationY, so the line
            // follows items while they animate.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mColor;
        private int mSize;
        private int mMarginLeft;
        private int mMarginRight;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder colorResId(int colorResId) {
            mColor = ContextCompat.getColor(mContext, colorResId);
            return this;
        }

        public Builder sizeResId(int sizeResId) {
            // getDimensionPixelSize rounds to whole pixels and gives at least 1 for a nonzero
            // dimension.
            mSize = mContext.getResources().getDimensionPixelSize(sizeResId);
            return this;
        }

        /**
         * These are pixel values, unlike colorResId and sizeResId, which take resource ids.
         */
        public Builder margin(int left, int right) {
            mMarginLeft = left;
            mMarginRight = right;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
