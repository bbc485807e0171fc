// Stand-in for the SmartRefreshLayout library's RefreshLayout, written for this app.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh(int delayed);
}
