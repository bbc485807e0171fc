/*
 * A ScrollView that measures itself at its full content height instead of the height its parent
 * offers. This is meant for nesting inside another scrolling container, which then does the
 * scrolling.
 */
package com.bravira.express.business.merchandiser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {


    public MyScrollView(Context context) {
        super(context);

    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec packs the mode into the top two bits, so the largest size it can hold is
        // MAX_VALUE shifted right by two. With AT_MOST and that size, the height is effectively
        // unbounded.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
