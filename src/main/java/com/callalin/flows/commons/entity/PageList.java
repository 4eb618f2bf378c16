package com.callalin.flows.commons.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 分页的列表（orders/list）：当前页的数据和分页信息
 */
public class PageList<T> implements Serializable {
    private List<T> list;//	当前页的数据
    private int currentPage;//	当前页，从 1 开始
    private int pageSize;//	每页条数
    private int totalCount;//	总条数
    private int totalPage;//	总页数

    public List<T> getList() {
        return list;
    }
}
