// Stand-in for the MagicIndicator library's IPagerIndicator, written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    /**
     * titleView is the title of the page just selected.
     */
    void onPageSelected(View titleView);
}
