// Stand-in for the BaseRecyclerViewAdapterHelper library's MultiItemEntity, written for this app.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
