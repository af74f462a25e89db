/*
 * Checks that HttpResultTransformer turns a decoded HttpResult into its data on success, and into
 * an ApiException carrying the server's message and code on a failed status. Values and errors
 * land in one list, so each case reads its first entry.
 */
package com.dorlaria.netlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlaria.netlibrary.transformer.HttpResultTransformer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpResultTransformerTest {

    private final List<Object> received = new ArrayList<>();

    /**
     * The TypeToken keeps the String data type through Gson's decoding. The loop then idles the
     * main looper up to 200 times, 10 ms apart, about 2 seconds in all, until something arrives;
     * on timeout the list stays empty and get(0) fails.
     */
    private void unwrap(String json) throws InterruptedException {
        HttpResult<String> result = new Gson().fromJson(json, new TypeToken<HttpResult<String>>() {
        }.getType());
        Observable.just(result).compose(new HttpResultTransformer<String>())
                .subscribe(received::add, received::add);
        for (int i = 0; i < 200 && received.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successGivesThePayloadAndAFailedStatusTheServersMessage() throws Exception {
        unwrap("{\"status\":1,\"msg\":\"\",\"data\":\"token-1\"}");
        assertEquals("token-1", received.get(0));

        received.clear();
        unwrap("{\"status\":400,\"msg\":\"验证码错误\",\"data\":null}");
        assertTrue(received.get(0) instanceof ApiException);
        assertEquals("验证码错误", ((ApiException) received.get(0)).getMessage());
        assertEquals(400, ((ApiException) received.get(0)).getCode());
    }
}
