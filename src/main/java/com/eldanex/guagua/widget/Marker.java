/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package com.eldanex.guagua.widget;

public interface Marker {
}
