package belvivo.sdk.router.facade.template;

import android.content.Context;

/**
 * A service reached through the router. One instance is made per class and init runs once, before
 * it is first handed out.
 */
public interface IProvider {
    void init(Context context);
}
