package com.eldanex.modules.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Response keeps Includes all items which is responsed from http get,json
 * response with "state" value,which is fixed along all android client.
 *
 */
public final class Response implements Serializable {
	public String responseData;

	public int state;

	public String message;

	public RequestParams request;

	public boolean fromCache = false;

	public int page = 0;

	public int totalPage;

	/**
	 * Defaults to 12 when the server page block omits pageSize.
	 */
	public int pageSize = 12;

	public int totalNum;

	/**
	 * Free-form result holders filled by parseContent implementations.
	 */
	public ArrayList items = new ArrayList();

	public Map<String, Object> extras = new HashMap<String, Object>();

	public Map<String, ArrayList> groups = new HashMap<String, ArrayList>();
	
	public Object lock = new Object();
	
}
