package shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Weibo SDK's sign-on part loads its native library ("sharewind") when the class is first used; the JVM host
 * has no such library, so under Robolectric the class starts without it (registering the app then goes on).
 */
@Implements(className = "com.weibo.ssosdk.WeiboSsoSdk")
public class ShadowWeiboSsoSdk {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
