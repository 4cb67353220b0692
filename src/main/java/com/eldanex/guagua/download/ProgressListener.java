/*
 * what carries the job id; size is the downloaded byte count, or -1 when done.
 */
package com.eldanex.guagua.download;

public  interface ProgressListener {
	
	 public void onProgress(int what ,  int size);

}
