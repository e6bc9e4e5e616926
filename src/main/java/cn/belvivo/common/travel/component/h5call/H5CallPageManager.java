package cn.belvivo.common.travel.component.h5call;

import android.text.TextUtils;
import android.util.SparseArray;

/**
 * H5 叫车页面注册表: each business line registers, by its business number, the route of the service
 * that turns the parameters of an H5 call into the data of its call page (for example 23 ->
 * "/luxury/h5CallPage"). Registering a number again replaces its route.
 */
public class H5CallPageManager {

    private static volatile H5CallPageManager instance;

    private final SparseArray<String> pages = new SparseArray<>();

    private H5CallPageManager() {
    }

    public static H5CallPageManager getInstance() {
        if (instance == null) {
            synchronized (H5CallPageManager.class) {
                if (instance == null) {
                    instance = new H5CallPageManager();
                }
            }
        }
        return instance;
    }

    public synchronized void registerPage(int biz, String routePath) {
        if (TextUtils.isEmpty(routePath)) {
            pages.remove(biz);
        } else {
            pages.put(biz, routePath);
        }
    }

    /**
     * The route registered for biz, or null when the business has none.
     */
    public synchronized String getPage(int biz) {
        return pages.get(biz);
    }
}
