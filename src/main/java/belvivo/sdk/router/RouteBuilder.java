package belvivo.sdk.router;

import belvivo.sdk.router.facade.Postcard;

/**
 * 页面路由的入口（短名）：each call goes to {@link Router}.
 */
public final class RouteBuilder {

    private RouteBuilder() {
    }

    /** 按 url 打开页面（app scheme、http 链接或路由路径） */
    public static Object open(String url) {
        return Router.open(url);
    }

    /** 按路由路径构建跳转，带参数后 navigation() */
    public static Postcard build(String path) {
        return Router.build(path);
    }

    public static boolean route(String url) {
        return Router.route(url);
    }

    public static Object navigate(String url) {
        return Router.navigate(url);
    }

    /** 注入 @Autowired 字段 */
    public static void inject(Object instance) {
        Router.inject(instance);
    }
}
