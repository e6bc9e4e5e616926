/*
 * Banner adapter that shows a gravity dialog's activity positions as looping cover images. Each
 * bound item is sized from the device width and loads its cover url, falling back to an empty url
 * when the item, its cover or the cover url is missing.
 */
package cn.belvivo.cccx_go.pages.main.gravitydialog.imagepager;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GravityDialogDTO;
import cn.belvivo.cccx_go.pages.search.home.BannerViewHolder;
import cn.belvivo.cccx_go.pages.search.home.banner.BannerAdapter2;
import cn.belvivo.cccx_go.pages.search.home.banner.BannerHolder;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;

import java.util.List;

public class ImagePagerBannerAdapter extends BannerAdapter2 {
    /**
     * Assigned only by setActivityPositions, which keeps the caller's list reference and does not
     * refresh the adapter; callers must call notifyDataSetChanged themselves.
     */
    List<GravityDialogDTO.ActivityPositionsBean> activityPositions;

    @Override
    public void bindItem(BannerHolder holder, int position) {
        bindViewHolder((BannerViewHolder) holder, position);
    }

    @Override
    public BannerHolder createViewHolder(ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Looping is enabled only with two or more items and is off for a null, empty or single-item
     * list.
     */
    @Override
    public boolean canLoop() {
        return activityPositions != null && activityPositions.size() > 1;
    }

    /**
     * Has no null or range guard, so it must only be called after the list is set and with a
     * position below getRealCount.
     */
    public GravityDialogDTO.ActivityPositionsBean getActivityPosition(int position) {
        return activityPositions.get(position);
    }

    @Override
    public int getRealCount() {
        return activityPositions == null ? 0 : activityPositions.size();
    }

    public BannerViewHolder inflateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragement_search_banner_item, parent, false);
        return new BannerViewHolder(itemView);
    }

    public void bindViewHolder(BannerViewHolder holder, int position) {
        applyItemSize(holder.image);
        String url = "";
        // The null check is made on the item at the bound position.
        if(activityPositions != null && activityPositions.get(position) != null &&
                activityPositions.get(position).getCover()!= null && !TextUtils.isEmpty(activityPositions.get(position).getCover().getUrl())) {
            url = activityPositions.get(position).getCover().getUrl();
        }
        ImageLoader2.with(holder.image).load(url).show();
    }

    protected void applyItemSize(CCImageView imageView) {
        // Width is 72% of the device width and height keeps a 270:360 ratio; for a 1080-pixel
        // width that gives 777 by 1036.
        int width = (int) (DeviceUtil.getWidth() * 0.72);
        int height = width * 360 / 270;
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    public void setActivityPositions(List<GravityDialogDTO.ActivityPositionsBean> activityPositions) {
        this.activityPositions = activityPositions;
    }
}
