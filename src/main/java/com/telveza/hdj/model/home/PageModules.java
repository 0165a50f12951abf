/*
 * Describes one page module: a type, a sort position and a list of raw LinkedHashMap entries. The
 * entries keep key insertion order, but their key and value types are unchecked.
 */
package com.telveza.hdj.model.home;

import java.util.LinkedHashMap;
import java.util.List;

public class PageModules {

    private int moduleType;
    private int sort;
    private List<LinkedHashMap> dataList;

    public List<LinkedHashMap> getDataList() {
        return dataList;
    }

    /**
     * The setter keeps the caller's list itself, not a copy.
     */
    public void setDataList(List<LinkedHashMap> dataList) {
        this.dataList = dataList;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }


}
