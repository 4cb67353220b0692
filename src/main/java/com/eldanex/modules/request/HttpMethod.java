package com.eldanex.modules.request;

/**
 * 
 *HTTPMethod contains two http methods: get and post
 * 
 */
public enum HttpMethod {

	/**
	 * Lower-case constants, matched by the switch in RequestTask.
	 */
	get, post
}
