/*
 * Wraps either one Category or an array of RoomInfo2 items. The chosen constructor sets kind to 1
 * or 2, and the other getter then returns null.
 */
package com.eldanex.guagua.model;

public final class CategoryResult {
    /**
     * Stays 0 only in the declaration; both constructors overwrite it.
     */
    public int kind = 0;
    private Category category;
    private RoomInfo2[] items;

    public CategoryResult(Category category) {
        this.kind = 1;
        this.category = category;
    }

    public CategoryResult(RoomInfo2[] items) {
        this.kind = 2;
        this.items = items;
    }

    /**
     * @return the category
     */
    public Category getCategory() {
        return category;
    }

    /**
     * @return the items
     */
    public RoomInfo2[] getItems() {
        return items;
    }
}
