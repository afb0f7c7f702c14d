package com.elririo.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * 行业选择第二屏列出 strArrN，第三屏按同一行号取 tradeZW(N+1)[行号]，两张表必须一一对应
 */
public class HandlerHangye2Test {

	private static final String[][] SUB = { HandlerHangye2.strArr0, HandlerHangye2.strArr1,
			HandlerHangye2.strArr2, HandlerHangye2.strArr3, HandlerHangye2.strArr4, HandlerHangye2.strArr5,
			HandlerHangye2.strArr6, HandlerHangye2.strArr7, HandlerHangye2.strArr8, HandlerHangye2.strArr9,
			HandlerHangye2.strArr10, HandlerHangye2.strArr11, HandlerHangye2.strArr12, HandlerHangye2.strArr13,
			HandlerHangye2.strArr14, HandlerHangye2.strArr15, HandlerHangye2.strArr16, HandlerHangye2.strArr17 };

	private static final String[][][] ZW = { HandlerHangye2.tradeZW1, HandlerHangye2.tradeZW2,
			HandlerHangye2.tradeZW3, HandlerHangye2.tradeZW4, HandlerHangye2.tradeZW5, HandlerHangye2.tradeZW6,
			HandlerHangye2.tradeZW7, HandlerHangye2.tradeZW8, HandlerHangye2.tradeZW9, HandlerHangye2.tradeZW10,
			HandlerHangye2.tradeZW11, HandlerHangye2.tradeZW12, HandlerHangye2.tradeZW13, HandlerHangye2.tradeZW14,
			HandlerHangye2.tradeZW15, HandlerHangye2.tradeZW16, HandlerHangye2.tradeZW17, HandlerHangye2.tradeZW18 };

	@Test
	public void everySubTradeHasItsRowOfPositions() {
		for (int i = 0; i < SUB.length; i++) {
			assertTrue("strArr" + i, SUB[i].length > 0);
			assertEquals("tradeZW" + (i + 1), SUB[i].length, ZW[i].length);
		}
	}

	@Test
	public void noEmptyEntries() {
		for (int i = 0; i < ZW.length; i++) {
			for (int j = 0; j < ZW[i].length; j++) {
				assertTrue("tradeZW" + (i + 1) + "[" + j + "]", ZW[i][j].length > 0);
				for (String position : ZW[i][j]) {
					assertFalse(position.trim().isEmpty());
				}
			}
		}
	}
}
