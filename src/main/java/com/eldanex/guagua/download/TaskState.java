/*
 * Download states; each code is set in the constructor and has no getter.
 */
package com.eldanex.guagua.download;

public enum TaskState {
	WAIT(1), CONNING(2), DOWDING(3), FINEISHED(4), PASUE(5), ERRO(6), DELETE(7), SETTING(
			8), SETERRO(9);
	private int code = 1;
	TaskState(int code) {
		
		this.code = code;
	}
}
