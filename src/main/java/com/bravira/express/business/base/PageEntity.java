/*
 * Holds one page of a paged reply: counts, a start position and the item list, all read through
 * getters only.
 */
package com.bravira.express.business.base;

import java.util.List;

/***
 * 分页使用实体
 */
public class PageEntity<T>
{
    private int pageTotal;
    private int pageCount;
    private int pageStart;
    private List<T> data;

    public int getPageTotal()
    {
        return pageTotal;
    }


    public int getPageCount()
    {
        return pageCount;
    }


    public int getPageStart()
    {
        return pageStart;
    }


    public List<T> getData()
    {
        return data;
    }
}
