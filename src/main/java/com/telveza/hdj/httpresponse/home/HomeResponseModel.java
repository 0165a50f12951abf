/*
 * Read-only page of home modules, with getters for the page number, a more-pages flag and the
 * module list. The class has no setters and no constructor arguments, so in plain Java the fields
 * keep their defaults (0, false, null) unless reflection fills them.
 */
package com.telveza.hdj.httpresponse.home;

import com.telveza.hdj.model.home.PageModules;

import java.util.List;

public class HomeResponseModel {
    private int currentPage;
    private boolean hasMore;
    private List<PageModules> pageModules;

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<PageModules> getPageModules() {
        return pageModules;
    }
}
