/*
 * Pairs two strings with a GuaguaInfo owner that is fixed at construction and visible only inside
 * this package.
 */
package com.eldanex.guagua.model;

public final class ParamPair {
    final GuaguaInfo owner;
    public String first;
    public String second;

    public ParamPair(GuaguaInfo owner, String first, String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }
}
