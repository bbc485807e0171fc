// Stand-in for the MagicIndicator library's LinePagerIndicator, written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A line under the selected title. Mode 2 draws it lineWidth wide and centred, any other mode as
 * wide as the title. On a change its left edge moves with the start interpolator and its right
 * edge with the end interpolator.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    private static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private View mFromTitle;
    private View mToTitle;
    private float mFraction = 1f;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    /**
     * Only the first colour is used, while the library picks a colour per page from the list and
     * blends between them while scrolling.
     */
    public void setColors(Integer... colors) {
        mPaint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onPageSelected(View titleView) {
        mFromTitle = mToTitle == null ? titleView : mToTitle;
        mToTitle = titleView;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float left(View title) {
        // Modes other than 2 use the whole title width here, while the library's mode 1 spans only
        // the title's content.
        return mMode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() - mLineWidth) / 2 : title.getLeft();
    }

    private float right(View title) {
        return mMode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() + mLineWidth) / 2 : title.getRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mToTitle == null) {
            return;
        }
        float fromLeft = left(mFromTitle);
        float fromRight = right(mFromTitle);
        mRect.left = fromLeft + (left(mToTitle) - fromLeft) * mStartInterpolator.getInterpolation(mFraction);
        mRect.right = fromRight + (right(mToTitle) - fromRight) * mEndInterpolator.getInterpolation(mFraction);
        mRect.bottom = getHeight();
        mRect.top = getHeight() - mLineHeight;
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
