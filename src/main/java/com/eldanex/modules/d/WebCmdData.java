/*
 * One parsed command: its numeric code and its parameters by key.
 */
package com.eldanex.modules.d;

import android.util.SparseArray;

public final class WebCmdData {
	public int code;
	public SparseArray<String> params;
}
