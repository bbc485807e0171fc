// Stand-in for the SmartRefreshLayout library's RefreshHeader, written for this app.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
