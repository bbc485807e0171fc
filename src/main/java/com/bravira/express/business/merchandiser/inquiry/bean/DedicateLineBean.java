/*
 * Holds one entry of a sectioned list built on SectionEntity: a header row made from a flag and
 * title text, or a content row wrapping a DedicateContentBean, plus a separately set line name.
 */
package com.bravira.express.business.merchandiser.inquiry.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class DedicateLineBean extends SectionEntity<DedicateContentBean> {
    private DedicateContentBean bean;
    private String line_Name;

    public DedicateLineBean(DedicateContentBean bean) {
        super(bean);
    }

    public DedicateLineBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public String getLine_Name() {
        return line_Name;
    }

    public void setLine_Name(String line_Name) {
        this.line_Name = line_Name;
    }

}
