/*
 * Checks how PayResult splits key={value} parts joined by semicolons, including a result whose
 * value holds its own braces and semicolons.
 */
package com.dorlaria.pay.alipay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PayResultTest {

    @Test
    public void readsStatusResultAndMemoEvenWithBracesInTheResult() {
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={{\"code\":\"10000\",\"msg\":\"Success\"};sign=x}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("", paid.getMemo());
        assertEquals("{\"code\":\"10000\",\"msg\":\"Success\"};sign=x", paid.getResult());

        PayResult cancelled = new PayResult("resultStatus={6001};memo={用户取消};result={}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("用户取消", cancelled.getMemo());

        // Empty input gives an empty status, not null.
        assertEquals("", new PayResult("").getResultStatus());
    }
}
