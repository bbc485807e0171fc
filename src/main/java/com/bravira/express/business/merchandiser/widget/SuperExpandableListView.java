/*
 * An ExpandableListView that sizes itself to the height of all its rows instead of the height its
 * parent offers. This lets every group and child show inside an outer scrolling container without
 * the list scrolling on its own.
 */
package com.bravira.express.business.merchandiser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class SuperExpandableListView extends ExpandableListView {


    public SuperExpandableListView(Context context) {
        super(context);

    }

    public SuperExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SuperExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The mode takes the top two bits of the MeasureSpec int, so MAX_VALUE shifted right by
        // two is the largest size it can carry. AT_MOST with that size lets the list measure all
        // of its rows.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
