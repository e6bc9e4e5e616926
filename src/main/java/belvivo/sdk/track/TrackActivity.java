/*
 * Base activity that feeds TrackUtil2's page timing from its lifecycle: each resume stamps a show
 * time, and each pause turns the time since then into one duration event named by the class,
 * carrying whatever provideTrackMap returns.
 */
package belvivo.sdk.track;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

/**
 * 埋点Activity类,用于页面事件采集.
 * <ul><li> onCreate 时注册页面，onDestroy 时注销页面
 * <li> onResume / onPause 时统计页面显示 / 隐藏
 * </ul>
 */
public class TrackActivity extends AppCompatActivity implements TrackPage {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration stores a show time of 0, so a pause reached before any resume reports
        // nothing.
        TrackUtil2.registerPage(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackUtil2.pageShow(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackUtil2.pageHide(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TrackUtil2.unregisterPage(this);
    }

    /**
     * 子类如果需要对外提供动态的埋点信息，可以重写该方法
     *
     * @return 给埋点提供动态的参数
     */
    @Override
    public Map<String, String> provideTrackMap() {
        return null;
    }
}
