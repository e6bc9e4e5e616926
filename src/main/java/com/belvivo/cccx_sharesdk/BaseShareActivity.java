/*
 * Starts a share as soon as the activity is created. onCreate takes the body and listener from
 * ShareAppChecker's static defaults and hands them to the ShareClient that the subclass returns.
 * onDestroy clears both references.
 */
package com.belvivo.cccx_sharesdk;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvivo.cccx_sharesdk.shareclient.ShareClient;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;

public abstract class BaseShareActivity extends Activity {
    protected SharedBody sharedBody;
    protected ShareListener shareListener;

    protected abstract ShareClient createShareClient();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareListener = ShareAppChecker.defaultListener;
        sharedBody = ShareAppChecker.defaultBody;

        // A new client is requested on every onCreate, so a recreated activity shares again.
        ShareClient shareClient = createShareClient();
        shareClient.share(this, sharedBody, shareListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        sharedBody = null;
        shareListener = null;
    }
}
