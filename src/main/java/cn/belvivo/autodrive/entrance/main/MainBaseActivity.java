package cn.belvivo.autodrive.entrance.main;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.belvivo.autodrive.R;
import cn.belvivo.common.config2.BaseActivity2;

/**
 * Host of the self-driving homes: a full-screen container (fl_content_view) that each entrance
 * fills with its home fragment in initContent.
 */
public abstract class MainBaseActivity extends BaseActivity2 {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_main);
        initContent();
    }

    protected abstract void initContent();
}
