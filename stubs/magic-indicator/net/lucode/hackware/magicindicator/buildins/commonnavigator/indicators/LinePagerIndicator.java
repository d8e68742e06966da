// Stand-in for MagicIndicator's LinePagerIndicator: a (rounded) line under the selected tab that slides to the
// next tab as the pager scrolls. mode 0: as wide as the tab, 1: as wide as the tab's text, 2: lineWidth wide.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private float mYOffset;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private Integer[] mColors = {Color.BLACK};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private ViewGroup mTitleContainer;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onPageScrolled(ViewGroup titleContainer, int position, float positionOffset) {
        mTitleContainer = titleContainer;
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleContainer == null || mTitleContainer.getChildCount() == 0) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        int current = Math.min(Math.max(mPosition, 0), count - 1);
        View from = mTitleContainer.getChildAt(current);
        View to = mTitleContainer.getChildAt(Math.min(current + 1, count - 1));
        float fromLeft = lineLeft(from);
        float fromRight = lineRight(from);
        float left = fromLeft + (lineLeft(to) - fromLeft) * mStartInterpolator.getInterpolation(mPositionOffset);
        float right = fromRight + (lineRight(to) - fromRight) * mEndInterpolator.getInterpolation(mPositionOffset);
        mLineRect.set(left, getHeight() - mYOffset - mLineHeight, right, getHeight() - mYOffset);
        mPaint.setColor(mColors[current % mColors.length]);
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float lineLeft(View title) {
        return (title.getLeft() + title.getRight()) / 2f - lineSpan(title) / 2f;
    }

    private float lineRight(View title) {
        return (title.getLeft() + title.getRight()) / 2f + lineSpan(title) / 2f;
    }

    private float lineSpan(View title) {
        if (mMode == 2) {
            return mLineWidth;
        }
        if (mMode == 1) {
            if (title instanceof TextView) {
                TextView text = (TextView) title;
                return text.getPaint().measureText(text.getText().toString());
            }
            return title.getWidth() - title.getPaddingLeft() - title.getPaddingRight();
        }
        return title.getWidth();
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    public Interpolator getStartInterpolator() {
        return mStartInterpolator;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public Interpolator getEndInterpolator() {
        return mEndInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    public void setColors(Integer... colors) {
        mColors = colors.length == 0 ? new Integer[]{Color.BLACK} : colors;
        invalidate();
    }
}
