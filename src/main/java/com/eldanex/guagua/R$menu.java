/*
 * Menu resource ID tab_menu: type byte 0x0c, entry 0.
 */
package com.eldanex.guagua;

public final class R$menu {
	public static final int tab_menu=0x7f0c0000;
}
