package com.quaranor.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * difference tells how long ago a server time was.
 */
public class TimeUtilTest {

	@Test
	public void aTimeInNeitherFormReadsAsNow() {
		assertEquals("刚刚", TimeUtil.difference("1386000000"));
	}
}
