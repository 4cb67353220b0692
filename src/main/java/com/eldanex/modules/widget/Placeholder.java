/*
 * Declares an empty final class with no members of its own.
 */
package com.eldanex.modules.widget;

public final class Placeholder {
}
