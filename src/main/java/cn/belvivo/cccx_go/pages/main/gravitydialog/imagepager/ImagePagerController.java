package cn.belvivo.cccx_go.pages.main.gravitydialog.imagepager;

import android.view.View;

import java.util.List;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GravityDialogDTO;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.BaseGravityDialog;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.GravityPresenter;
import cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogModel;
import cn.belvivo.cccx_go.router.GoRouter;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;

/**
 * The carousel dialog of an activity's places (minimal: the first place's cover in the picture
 * frame; a tap opens its forward url and closes the dialog; the banner of all places,
 * ImagePagerBannerAdapter, waits for the search's banner base).
 */
public class ImagePagerController extends GravityPresenter<GravityDialogModel> {

    private final CCImageView image;
    private GravityDialogDTO.ActivityPositionsBean shown;

    public ImagePagerController(BaseGravityDialog dialog, GravityDialogModel model) {
        super(dialog, model);
        image = contentView.findViewById(R.id.gravity_dialog_image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shown != null) {
                    GoRouter.open(v.getContext(), shown.getForwardUrl());
                    close();
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_image_content_gravity;
    }

    @Override
    public void initView(GravityDialogDTO data) {
        List<GravityDialogDTO.ActivityPositionsBean> positions = data == null ? null : data.getActivityPositions();
        shown = positions == null || positions.isEmpty() ? null : positions.get(0);
        String url = shown != null && shown.getCover() != null ? shown.getCover().getUrl() : null;
        ImageLoader2.with(image).load(url).show();
    }
}
