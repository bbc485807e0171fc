// Stand-in for the SmartRefreshLayout library's SimpleMultiPurposeListener, written for this app.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class SimpleMultiPurposeListener {

    /**
     * Called while the content is pulled down; header is null in this stand-in (it has no header view).
     */
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    }
}
