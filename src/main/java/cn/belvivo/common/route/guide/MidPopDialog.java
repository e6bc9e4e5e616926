/*
 * Shows a centred pop-up with a clickable picture and a close button, built from pop-up content.
 * onCreate wires both views through ClickProxy, loads the picture when a URL is present and sends
 * a show event; onClick then either closes the dialog or opens the content's jump link.
 */
package cn.belvivo.common.route.guide;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.CommonPopUpInfo;

public class MidPopDialog extends UXMiddleDialog implements View.OnClickListener {
    private CommonPopUpInfo.Content content;

    public MidPopDialog(@NonNull Activity context,CommonPopUpInfo.Content content) {
        super(context);
        this.content = content;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_dialog_common_pop,null,false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fl_close_view) {
            dismiss();
        } else if(view.getId() == R.id.ux_center_icon){
            // Open the jump link if one is set, otherwise just close
            if(content!=null && !TextUtils.isEmpty(content.getJumpUrl())) {
                // Opening the link leaves the dialog showing; only the no-link branch dismisses.
                Router.open(content.getJumpUrl());
            }else {
                dismiss();
            }
            // The click event is sent for both branches of a centre-icon tap.
            TrackUtil.click("F056103");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UXImageView centerIcon = findViewById(R.id.ux_center_icon);
        findViewById(R.id.fl_close_view).setOnClickListener(new ClickProxy(this));
        centerIcon.setOnClickListener(new ClickProxy(this));
        // With null content or an empty picture URL no load is started, and the icon keeps
        // whatever the layout gives it.
        if(content!=null  && !TextUtils.isEmpty(content.getPicUrl())) {
            ImageLoader.from(centerIcon)
                    .url(content.getPicUrl())
                    .fadeIn(true)
                    .autoPlay(true)
                    .show();
        }
        TrackUtil.show("F056102",null);
    }
}
