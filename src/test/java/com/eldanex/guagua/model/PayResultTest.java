package com.eldanex.guagua.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PayResultTest {

	@Test
	public void readsStatusAndMemoBetweenTheBraces() {
		PayResult result = new PayResult("resultStatus={6001};memo={用户取消};result={}");
		assertEquals("6001", result.getResultStatus());
		assertEquals("用户取消", result.getMemo());
	}

	@Test
	public void missingFieldsStayNull() {
		PayResult result = new PayResult("result={}");
		assertNull(result.getResultStatus());
		assertNull(result.getMemo());
	}
}
