/*
 * Empty final class with no fields or methods.
 */
package com.eldanex.anim;

public final class AnimResources {

}
