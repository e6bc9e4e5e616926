/*
 * Feeds a banner widget with ad pages: it inflates one item layout per page and loads each ad's
 * cover URL into that page's image. getCount and canLoop drive paging and looping, and both treat
 * a null list as empty. Each bound image is sized to the full device width at a 374:187 ratio.
 */
package cn.belvivo.cccx_go.pages.banklist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GoActivityAdDTO;
import cn.belvivo.cccx_go.pages.search.home.BannerViewHolder;
import cn.belvivo.cccx_go.pages.search.home.banner.BannerAdapter2;
import cn.belvivo.cccx_go.pages.search.home.banner.BannerHolder;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;

import java.util.List;

public class RankBannerAdapter extends BannerAdapter2 {

     /**
      * Assigned from outside this class; getCount and canLoop read it on every call and bindHolder
      * indexes it directly.
      */
     List<GoActivityAdDTO> banners ;

    @Override
    public void onBindHolder(BannerHolder holder, int position) {
        bindHolder((BannerViewHolder) holder, position);
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public boolean canLoop() {
        // Looping needs at least two banners, so a single banner stays still.
        return banners != null && banners.size() > 1;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    public BannerViewHolder createHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.fragement_search_banner_item, parent, false);
        return new BannerViewHolder(view);
    }


    public void bindHolder(final BannerViewHolder holder, final int position) {
        setBannerSize(holder.imageView);
        // Relies on position being below getCount, which implies banners is non-null here.
        ImageLoader2.with(holder.imageView).load(banners.get(position).getCover().getUrl()).show();

    }

    protected void setBannerSize(CCImageView imageView) {
        int width = DeviceUtil.getWidth();
        // Half the width. For example, 1080 px gives 1080 * 187 / 374 = 540 px, and multiplying
        // before dividing keeps the integer result exact.
        int height = width * 187 / 374;
        // RelativeLayout params, so the image is expected to sit directly inside a RelativeLayout.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

}
