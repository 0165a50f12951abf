/*
 * Unlike the answer models, it has setters, so code can build a tab or change its selection after
 * creating it.
 */
package com.telveza.hdj.model.b;

/**
 * A recommended-goods category tab. slected marks the chosen tab.
 */
public class BRecommendGoodsCategory {
    private long id;
    private String categoryName;
    private boolean slected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isSlected() {
        return slected;
    }

    /**
     * Setting one tab to true leaves the others unchanged; keeping at most one tab selected is up
     * to the caller.
     */
    public void setSlected(boolean slected) {
        this.slected = slected;
    }
}
