/*
 * Limits an annotated int to seven page-state codes, 1 to 7: network error, data error, loading,
 * loaded, empty, collapsed and expanded. Lint can then flag any other value passed where the
 * annotation is applied.
 */
package cn.belvivo.rideshare.constant;

import androidx.annotation.IntDef;

@IntDef({
        // 网络错误
        DataStatusPage.NET_ERR,
        // 获取数据失败
        DataStatusPage.DATA_ERR,
        // 获取数据加载中
        DataStatusPage.DATA_LOADING,
        // 加载成功
        DataStatusPage.LOAD_SUCCESS,
        // 数据为空
        DataStatusPage.DATA_EMPTY,
        // 收起
        DataStatusPage.PACK_UP,
        // 展开
        DataStatusPage.SPREAD
})
public @interface DataStatusPage {
    int NET_ERR = 1;
    int DATA_ERR = 2;
    int DATA_LOADING = 3;
    int LOAD_SUCCESS = 4;
    int DATA_EMPTY = 5;
    int PACK_UP = 6;
    int SPREAD = 7;
}
