/*
 * Generic serializable wrapper that exposes only the current page's list of T. getList returns
 * null if the field was never filled.
 */
package com.callalin.flows.commons.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 分页的列表（orders/list）：当前页的数据
 */
public class PageList<T> implements Serializable {
    private List<T> list;//	当前页的数据

    public List<T> getList() {
        return list;
    }
}
