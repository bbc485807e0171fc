// Stand-in for the SmartRefreshLayout library's OnRefreshLoadMoreListener, written for this app.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
