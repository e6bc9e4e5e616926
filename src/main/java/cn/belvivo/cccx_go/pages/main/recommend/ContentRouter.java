package cn.belvivo.cccx_go.pages.main.recommend;

import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.router.GoRouter;

/**
 * Opens a content that has no detail pager of its own (a rich-text article): its forward url.
 */
public class ContentRouter {

    public static void open(GoFormatContentDTO content) {
        if (content != null) {
            GoRouter.open(null, content.getGotoUrl());
        }
    }
}
