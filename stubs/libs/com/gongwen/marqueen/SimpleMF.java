// Stand-in for the gongwen marqueelibrary's SimpleMF, written for this app.
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes one single-line TextView per item for the SimpleMarqueeView it is set on.
 */
public class SimpleMF<E> {

    private final Context mContext;
    private final List<TextView> mViews = new ArrayList<>();
    private SimpleMarqueeView mMarqueeView;

    public SimpleMF(Context context) {
        mContext = context;
    }

    public void setData(List<E> data) {
        mViews.clear();
        for (E item : data) {
            TextView textView = new TextView(mContext);
            textView.setText(String.valueOf(item));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            mViews.add(textView);
        }
        if (mMarqueeView != null) {
            mMarqueeView.showViews(mViews);
        }
    }

    void attach(SimpleMarqueeView marqueeView) {
        mMarqueeView = marqueeView;
        marqueeView.showViews(mViews);
    }
}
