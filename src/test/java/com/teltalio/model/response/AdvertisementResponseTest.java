/*
 * Checks how AdvertisementResponse.onParse fills the shared Response fields. Flag "0000" gives
 * SUCCESS with data as the parsed JSONObject, and "0001" gives FAIL with the reply's errorMessage
 * and null data. Input that is not JSON also gives FAIL with some non-null message.
 */
package com.teltalio.model.response;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementResponseTest {

	private static Response parse(String reply) {
		Response res = new AdvertisementResponse();
		res.onParse(reply);
		return res;
	}

	@Test
	public void successFailureAndMalformedReplies() {
		Response ok = parse("{\"flag\":\"0000\",\"errorMessage\":\"\",\"data\":{\"a\":1}}");
		assertEquals(Response.FLAG.SUCCESS, ok.flag);
		assertEquals(1, ((JSONObject) ok.data).optInt("a"));

		Response failed = parse("{\"flag\":\"0001\",\"errorMessage\":\"账号或密码错误\"}");
		assertEquals(Response.FLAG.FAIL, failed.flag);
		assertEquals("账号或密码错误", failed.errorMessage);
		assertNull(failed.data);

		Response malformed = parse("<html>");
		assertEquals(Response.FLAG.FAIL, malformed.flag);
		assertNotNull(malformed.errorMessage);
	}
}
