// Stand-in for the youth banner library's Transformer, written for this app.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Accordion = AccordionTransformer.class;

    /**
     * Pages fold towards their outer edge as they leave.
     */
    public static class AccordionTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position < 0 ? 0 : page.getWidth());
            page.setScaleX(position < 0 ? 1f + position : 1f - position);
        }
    }
}
