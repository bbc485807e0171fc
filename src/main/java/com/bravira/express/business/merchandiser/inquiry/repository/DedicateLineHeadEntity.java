/*
 * Defines section-list entries over DedicateLineEntity.DataBean.LineResult: one constructor builds
 * a header row from a flag and title, the other a content row holding one result.
 */
package com.bravira.express.business.merchandiser.inquiry.repository;

import com.chad.library.adapter.base.entity.SectionEntity;

public class DedicateLineHeadEntity extends SectionEntity<DedicateLineEntity.DataBean.LineResult> {
    public DedicateLineHeadEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DedicateLineHeadEntity(DedicateLineEntity.DataBean.LineResult lineResultBean) {
        super(lineResultBean);
    }


}
