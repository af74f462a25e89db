package com.dorlaria.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrefsUtilsTest {

    @Test
    public void committedValueIsReadBackUntilCleared() {
        AppContext.attach(RuntimeEnvironment.getApplication());
        PrefsUtils.open("session").putString("token", "t1").commit();
        assertEquals("t1", PrefsUtils.open("session").getString("token", null));
        PrefsUtils.open("session").clear().commit();
        assertEquals("none", PrefsUtils.open("session").getString("token", "none"));
    }
}
