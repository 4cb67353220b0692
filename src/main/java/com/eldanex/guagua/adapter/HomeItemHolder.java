/*
 * Holder with one package-visible HomeItem field and no behaviour of its own.
 */
package com.eldanex.guagua.adapter;

import com.eldanex.guagua.widget.HomeItem;

final class HomeItemHolder {
    HomeItem homeItem;
}
