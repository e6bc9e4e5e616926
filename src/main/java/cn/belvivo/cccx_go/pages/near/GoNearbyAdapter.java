/*
 * Binds nearby content items (GoFormatContentDTO) into go_nearby_fragment_item rows. Each row
 * shows a cover, a video badge, the title, a description, a location or distance line, the
 * publisher's avatar, badge and nickname, and a view count. For each optional field the holder
 * both shows and fills the view or hides and resets it, because recycled holders would otherwise
 * keep the previous item's values. Distances are straight-line values from AMap between the POI
 * and the coordinates in UserSession. The holder's listener and handleHolder hooks are empty;
 * clicks come through the adapter's item click listener.
 */
package cn.belvivo.cccx_go.pages.near;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.BaseFooterRecyclerAdapter;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.cccx_go.widgets.UrlSupportTextView;
import cn.belvivo.common.base.AppConfig;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class GoNearbyAdapter extends BaseFooterRecyclerAdapter<GoFormatContentDTO> {

    public GoNearbyAdapter(Context context, List<GoFormatContentDTO> data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.go_nearby_fragment_item;
    }

    @Override
    protected BaseRecyclerAdapter<GoFormatContentDTO>.BaseViewHolder createViewHolder(View view, int viewType) {
        return new GoNearbyHolder(view);
    }

    /**
     * Views are looked up once in findViews and reused on every setHolderViews call.
     */
    class GoNearbyHolder extends BaseRecyclerAdapter.BaseViewHolder {
        private CCImageView ivCover;
        private ImageView ivVideo;
        private TextView tvTitle;
        private TextView tvLocation;
        private UrlSupportTextView tvDesc;
        private CCImageView ivAvatar;
        private TextView tvNickname;
        private TextView tvView;
        private View viewLine;

        public GoNearbyHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            ivCover = (CCImageView) findViewById(R.id.go_near_fragment_item_iv_cover);
            ivVideo = (ImageView) findViewById(R.id.go_near_fragment_item_iv_video);
            tvTitle = (TextView) findViewById(R.id.go_near_fragment_item_tv_title);
            tvLocation = (TextView) findViewById(R.id.go_near_fragment_item_tv_location);
            tvDesc = (UrlSupportTextView) findViewById(R.id.go_near_fragment_item_tv_desc);
            ivAvatar = (CCImageView) findViewById(R.id.go_near_fragment_item_iv_avatar);
            tvNickname = (TextView) findViewById(R.id.go_near_fragment_item_tv_nickname);
            tvView = (TextView) findViewById(R.id.go_near_fragment_item_tv_view);
            viewLine = findViewById(R.id.go_near_fragment_item_view_line);
        }

        @Override
        protected void setHolderViews(Object o, int position) {
            if (o != null) {
                GoFormatContentDTO goFormatContentDTO = (GoFormatContentDTO) o;
                //封面
                GoFormatContentDTO.CoverBean cover = GoFormatContentDTO.getShowCover(goFormatContentDTO.covers, 0);
                if (cover != null) {
                    ImageLoader2.with(ivCover)
                            .load(cover.url)
                            .placeholder(R.drawable.bg_placeholder)
                            .show();
                } else {
                    // Set directly so a recycled row does not keep the previous item's cover.
                    ivCover.setImageResource(R.drawable.bg_placeholder);
                }

                //视频
                if (goFormatContentDTO.contentType == 1) {
                    ivVideo.setVisibility(View.VISIBLE);
                } else {
                    ivVideo.setVisibility(View.GONE);
                }

                //标题
                tvTitle.setText(goFormatContentDTO.title);

                //简介
                if (!TextUtils.isEmpty(goFormatContentDTO.contentDesc)) {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setUrlSupportString(goFormatContentDTO.contentDesc, null);
                } else {
                    tvDesc.setVisibility(View.GONE);
                    // Text is cleared as well as hidden, so a recycled row carries no old
                    // description.
                    tvDesc.setText(null);
                }

                //地址
                if (goFormatContentDTO.poi != null) {
                    tvLocation.setVisibility(View.VISIBLE);

                    //有定位则显示距离, 否则显示地址
                    if (AppConfig.getLocation() != null) {
                        // go_address_and_distance takes the formatted distance first and the POI
                        // name second.
                        tvLocation.setText(String.format(context.getResources().getString(R.string.go_address_and_distance), formatDistance(goFormatContentDTO.poi.lat, goFormatContentDTO.poi.lng), goFormatContentDTO.poi.name));
                    } else {
                        // Without a location the line shows the POI address rather than its name.
                        tvLocation.setText(goFormatContentDTO.poi.address);
                    }
                } else {
                    tvLocation.setVisibility(View.GONE);
                }

                //头像
                if (goFormatContentDTO.publisher != null) {
                    ImageLoader2.with(ivAvatar)
                            .circle()
                            .placeholder(R.drawable.go_204_img_avatar_default)
                            .load(goFormatContentDTO.publisher.headPhoto)
                            .show();

                    tvNickname.setVisibility(View.VISIBLE);
                    tvNickname.setText(goFormatContentDTO.publisher.nickName);

                    // extraAuthType 1 and 2 choose the two certification overlays. Any other
                    // value, and a missing publisher, clears the overlay by passing 0.
                    if (goFormatContentDTO.publisher.extraAuthType == 1) {
                        ivAvatar.setAppendImage(R.drawable.go_506_ic_certification10);
                    } else if (goFormatContentDTO.publisher.extraAuthType == 2) {
                        ivAvatar.setAppendImage(R.drawable.go_506_ic_certification_shop10);
                    } else {
                        ivAvatar.setAppendImage(0);
                    }
                } else {
                    // Without a publisher the default avatar is set directly, so the row drops any
                    // earlier image.
                    ivAvatar.setImageResource(R.drawable.go_204_img_avatar_default);
                    tvNickname.setVisibility(View.GONE);
                    ivAvatar.setAppendImage(0);
                }

                //浏览数，为0时不显示数字
                if (goFormatContentDTO.stat != null) {
                    tvView.setVisibility(View.VISIBLE);
                    // A count of 0 keeps the view visible with empty text. Other counts are shown
                    // as CountFormatter.formatCount text.
                    if (goFormatContentDTO.stat.view == 0) {
                        tvView.setText(null);
                    } else {
                        tvView.setText(CountFormatter.formatCount(goFormatContentDTO.stat.view));
                    }
                } else {
                    tvView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Item clicks are set on the adapter through setOnItemClickListener instead.
         */
        @Override
        protected void setHolderListeners(Object o, int position) {
        }

        @Override
        protected void handleHolder(Object o, int position) {
        }
    }

    /**
     * AMapUtils.calculateLineDistance gives the straight-line distance in meters between the POI
     * and the user's coordinates. CountFormatter.formatDistance then turns that into display text.
     */
    private String formatDistance(double lat, double lng) {
        return CountFormatter.formatDistance(AMapUtils.calculateLineDistance(new LatLng(lat, lng),
                new LatLng(UserSession.getLatitude(), UserSession.getLongitude())));
    }

}
