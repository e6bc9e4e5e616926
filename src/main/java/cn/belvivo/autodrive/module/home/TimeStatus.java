package cn.belvivo.autodrive.module.home;

/**
 * 用来告诉调用方 数据返回的状态
 */
public interface TimeStatus {
    //数据返回成功
    int TIME_SUCCESS = 0;
    //数据刷新中
    int TIME_LOADING = 1;
    //数据返回失败
    int TIME_FAIL = 2;
    //数据返回失败 后台告知当前没有车
    int TIME_NO_CAR = 3;
    //城市未开通
    int TIME_NOT_OPEN = 4;
}
