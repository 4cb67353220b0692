package com.eldanex.modules.request;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QueryParamsTest {

	@Test
	public void toStringEncodesValuesInPutOrder() {
		QueryParams p = new QueryParams();
		p.put("name", "a b&c=d");
		p.putInt("page", 2);
		p.put("city", "北京");
		p.put("name", "x");
		assertEquals("name=x&page=2&city=%E5%8C%97%E4%BA%AC", p.toString());
	}
}
