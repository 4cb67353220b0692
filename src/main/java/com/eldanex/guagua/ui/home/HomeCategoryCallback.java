/*
 * Lets a listener receive the Category that has just been selected.
 */
package com.eldanex.guagua.ui.home;

import com.eldanex.guagua.model.Category;

public interface HomeCategoryCallback {

    /**
     * 切换了频道，调用该方法
     */
    void onCategorySelected(Category category);

}
