/*
 * Bare mutable pair of two strings with no owner.
 */
package com.eldanex.guagua.model;

public final class StringPair {
    public String first;
    public String second;
}
