package cn.belvivo.autodrive.module.share;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.autodrive.api.AutoDriveModel;
import cn.belvivo.autodrive.module.share.entity.ShareEntity;
import cn.belvivo.autodrive.util.AutoDrivePrefs;
import cn.belvivo.common.config2.BaseActivity2;

/**
 * The robotaxi share page (/auto/share, opened from the order detail): asks the backend for the
 * user's share message (robotaxi-profile/queryShareMessage) and closes when there is none.
 */
@Route(path = "/auto/share")
public class AutoShareActivity extends BaseActivity2 {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TextView(this));
        AutoDriveModel.getShareMessage(AutoDrivePrefs.getUserId()).subscribe(new BaseBizSubscriber<ShareEntity>() {
            @Override
            protected void onCCSuccess(ShareEntity shareEntity) {
                if (shareEntity == null) {
                    finish();
                }
            }
        });
    }
}
