// Stand-in for the gongwen marqueelibrary's SimpleMarqueeView, written for this app.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Flips through the texts of its SimpleMF, one at a time.
 */
public class SimpleMarqueeView extends ViewFlipper {

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    public void setMarqueeFactory(SimpleMF<?> factory) {
        factory.attach(this);
    }

    void showViews(List<? extends View> views) {
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
    }
}
