package belvivo.sdk.oil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The fuel home's address as the fuel service opens it: the page style goes in as the query's
 * first or next parameter, never twice, and a trailing slash goes.
 */
@RunWith(RobolectricTestRunner.class)
public class OilSdkTest {

    @Test
    public void homeUrlTakesThePageStyleOnce() {
        assertEquals("https://h5.example/refuel/home?pageStyleType=1", OilSdk.wrapHomeUrl("https://h5.example/refuel/home/", false));
        assertEquals("https://h5.example/refuel/home?city=1&pageStyleType=0", OilSdk.wrapHomeUrl("https://h5.example/refuel/home?city=1", true));
        assertEquals("https://h5.example/refuel/home?pageStyleType=0", OilSdk.wrapHomeUrl("https://h5.example/refuel/home?pageStyleType=0", false));
        assertEquals("", OilSdk.wrapHomeUrl("", true));
    }
}
