/*
 * Banner adapter for the search home page: it holds a list of GoActivityAdDTO, inflates one item
 * view per banner, sizes each image to the full screen width at a 375:143 ratio and loads the
 * cover URL into it.
 */
package cn.belvivo.cccx_go.pages.search.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GoActivityAdDTO;
import cn.belvivo.cccx_go.pages.search.home.banner.BannerAdapter2;
import cn.belvivo.cccx_go.pages.search.home.banner.BannerHolder;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;

import java.util.List;

public class SearchBannerAdapter extends BannerAdapter2 {
    List<GoActivityAdDTO> banners;

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        // The cast holds for holders made by onCreateViewHolder, which always returns a
        // BannerViewHolder.
        bindHolder((BannerViewHolder) holder, position);
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Only stores the list; no change notification is sent here.
     */
    public void setBanners(List<GoActivityAdDTO> data) {
        banners = data;
    }

    @Override
    public boolean isLoopable() {
        // Looping is off for null, empty or single-item lists.
        return banners != null && banners.size() > 1;
    }

    public GoActivityAdDTO getBanner(int position) {
        return banners.get(position);
    }

    @Override
    public int getItemCount() {
        return banners == null ? 0 : banners.size();
    }

    public BannerViewHolder createHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragement_search_banner_item, parent, false);
        return new BannerViewHolder(view);
    }

    public void bindHolder(BannerViewHolder holder, int position) {
        setImageSize(holder.imageView);
        ImageLoader2.with(holder.imageView).load(banners.get(position).getCover().getUrl()).show();
    }

    protected void setImageSize(CCImageView imageView) {
        int w = DeviceUtil.getWidth();
        //宽:高
        int ratioW = 375;
        int ratioH = 143;
        // Multiplies before dividing to keep precision: a 1080-pixel width gives 1080 * 143 / 375
        // = 411 after truncation.
        int h = w * ratioH / ratioW;

        imageView.setLayoutParams(new RelativeLayout.LayoutParams(w,h));
    }
}
