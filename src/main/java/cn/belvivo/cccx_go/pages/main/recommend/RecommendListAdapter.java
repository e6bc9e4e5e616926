/*
 * An adapter for the recommend feed. getViewType maps each Recommend to one of five view types
 * from its content type and template, getItemLayoutId inflates the matching layout, and
 * createViewHolder returns a matching holder. Each holder builds its template controller on first
 * bind, and VHOne, VHThree and VHFour also build a user controller; all are then rebound on every
 * bind. The presenter given to the constructor is passed to every controller as its listener. VH
 * is a simpler holder that loads the cover, title and POI distance, and opens the address detail
 * page when the distance row is tapped.
 */
package cn.belvivo.cccx_go.pages.main.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.SynchronizedAdapter;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.RecommendListDTO.Recommend;
import cn.belvivo.cccx_go.dto.SearchResultDTO;
import cn.belvivo.cccx_go.pages.addressdetail.AddressDetailActivity;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.utils.ViewUtil;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

public class RecommendListAdapter extends SynchronizedAdapter<Recommend> {

    /**
     * This is handed to each controller the holders create and is what they report item actions
     * to.
     */
    RecommendListContract.ListPresenter itemListener;

    public RecommendListAdapter(Context context,RecommendListContract.ListPresenter itemListener) {
        super(context);
        this.itemListener = itemListener;
    }

    @Override
    public Object getItemObject(int position) {
        return getItem(position);
    }

    /**
     * The view-type keys must stay in step with getViewType and createViewHolder. Any unknown type
     * falls back to layout one.
     */
    @Override
    protected int getItemLayoutId(int viewType) {
        switch (viewType){
            case 16:
                return R.layout.rv_item_recommend_one;
            case 32 :
                return R.layout.rv_item_recommend_two;
            case 48 :
                return R.layout.rv_item_recommend_three;
            case 64 :
                return R.layout.rv_item_recommend_four;
            case 80 :
                return R.layout.rv_item_recommend_five;
            default:
                return R.layout.rv_item_recommend_one;
        }
    }

    /**
     * Template 1 maps to 16, 2 to 48, 3 to 32, 4 to 64 and 5 to 80; any other template maps to 48.
     * Templates 2 and 3 cross over: content type 1 with template 3 gives 32, which uses layout two
     * and VHTwo. Template 9 gives 48, which uses layout three.
     */
    @Override
    public int getViewType(int position) {
        // Content type 8 always uses view type 80; otherwise the template decides
        int viewType = 80;
        if (getItem(position).getContentType() != 8) {
            switch (getItem(position).getTemplate()) {
                case 1:
                    viewType = 16;
                    break;
                case 2:
                    viewType = 48;
                    break;
                case 3:
                    viewType = 32;
                    break;
                case 4:
                    viewType = 64;
                    break;
                case 5:
                    viewType = 80;
                    break;
                default:
                    viewType = 48;
                    break;

            }
        }
        return viewType;
    }

    /**
     * Each type gets the holder whose controllers fit the layout inflated for that type; an
     * unknown type gets VHOne.
     */
    @Override
    protected BaseRecyclerAdapter<Recommend>.BaseViewHolder createViewHolder(View itemView, int viewType) {
        switch (viewType){
            case 16:
                return new VHOne(itemView);
            case 32 :
                return new VHTwo(itemView);
            case 48 :
                return new VHThree(itemView);
            case 64 :
                return new VHFour(itemView);
            case 80  :
                return new VHFive(itemView);
            default:
                return new VHOne(itemView);
        }
    }

    public Recommend getItem(int position){
        return data.get(position);
    }

    protected class VH extends BaseRecyclerAdapter<Recommend>.BaseViewHolder{
        public VH(View itemView) {
            super(itemView);
        }

        @Override
        public void findViews() {
            itemGoodRecImage = (ImageView)findViewById(R.id.item_good_rec_image);
            itemGoodRecDescription = (TextView)findViewById(R.id.item_good_rec_description);
            itemGoodRecLocation = (TextView)findViewById(R.id.item_good_rec_location);
            itemDistance = (TextView) findViewById(R.id.distance);
            distanceLayout = (LinearLayout) findViewById(R.id.distance_layout);
            mLine = findViewById(R.id.distance_line);
        }

        @Override
        protected void handleHolder(Recommend data, int position) {

        }

        /**
         * The listener captures the model from this bind. When the POI or one of its fields is
         * null, the extras become empty strings and coordinates of 0; for example, a null POI
         * opens the detail page with an empty name and address at 0,0.
         */
        @Override
        protected void setHolderListeners(final Recommend model, int  positon) {
            distanceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String code = model.getContentCode();
                    GoFormatContentDTO.PoiBean poi = model.getPoi();
                    String name = poi == null ?"":poi.getName() == null? "":poi.getName();
                    String realName = poi == null ?"":poi.getRealName() == null?"":poi.getRealName();
                    String address = poi == null?"":poi.getAddress() == null?"":poi.getAddress();
                    double lat = poi == null?0:poi.getLat();
                    double lng = poi == null?0.0:poi.getLng();
                    AddressDetailActivity.start(RecommendListAdapter.this.context,code,name,realName,address,lat,lng);
                }
            });
        }


        /**
         * The cover is loaded only when present. The item view is tagged with its adapter
         * position.
         */
        @Override
        protected void setHolderViews(Recommend data, int position) {
            if (data.getCover() != null) {
                shouldLoadImage(itemGoodRecImage,data.getCover().getUrl());
            }
            itemGoodRecDescription.setText(data.getTitle());
            handleDistance(data,position);
            itemView.setTag(position);
        }

        private TextView itemDistance;
        private LinearLayout distanceLayout;
        private TextView itemGoodRecLocation;
        private TextView itemGoodRecDescription;
        private ImageView itemGoodRecImage;
        private View mLine;

        /**
         * The row is shown only when the POI has a non-empty name. If no current location is
         * known, distance stays at -1, which hides the distance text and its separator while the
         * location name still shows. If the POI is missing or unnamed, the whole row is hidden.
         */
        private void handleDistance(SearchResultDTO.ContentList resultBean, int position) {
            if (resultBean.getPoi() != null && !TextUtils.isEmpty(resultBean.getPoi().getName())) {
                float distance = -1;

                itemGoodRecLocation.setText(resultBean.getPoi().getName());

                //计算距离
                if(AppConfig.getLocation() != null) {
                    LatLng gl = resultBean.getPoi() != null?(new LatLng(resultBean.getPoi().getLat(), resultBean.getPoi().getLng())):(new LatLng(0,0));
                    // AMapUtils.calculateLineDistance returns the straight-line distance in metres
                    // between the POI and the current location.
                    distance = AMapUtils.calculateLineDistance(gl, AppConfig.getLocation() != null? new LatLng(AppConfig.getLocation().getLat(),AppConfig.getLocation().getLng()):new LatLng(0, 0));
                }

                itemDistance.setVisibility(distance == -1?View.GONE:View.VISIBLE);
                mLine.setVisibility(distance == -1?View.GONE:View.VISIBLE);
                // Formatting runs even for -1, but in that case the text view was just set to
                // GONE.
                String text = CountFormatter.format(distance);
                itemDistance.setText(text);
                distanceLayout.setVisibility(View.VISIBLE);
            } else {
                distanceLayout.setVisibility(View.GONE);
            }
        }

        /**
         * The image_url tag remembers the last URL loaded into this view, so rebinding the same
         * URL does not restart Glide. A view with no tag yields the string "null" from
         * String.valueOf, which never equals a real URL, so the first bind always loads. Using the
         * current drawable as the placeholder with dontAnimate keeps the old picture on screen
         * until the new one arrives. An empty URL leaves the view unchanged.
         */
        private void shouldLoadImage(ImageView view,String url){
            if(!TextUtils.isEmpty(url)) {
                String tag = String.valueOf(view.getTag(R.id.image_url));
                if (TextUtils.isEmpty(tag) || !tag.equals(url)) {
                    com.bumptech.glide.Glide.with(RecommendListAdapter.this.context).load(url)
                            .centerCrop()
                            .placeholder(view.getDrawable())
                            .skipMemoryCache(false)
                            .dontAnimate()
                            .into(view);
                }
                view.setTag(R.id.image_url,url);
                handleImageParams(view);
            }

        }

        /**
         * The width is the screen width minus 16 dp on each side, and the height follows a 343:190
         * ratio. At 1080 px and density 3 this gives 984 px wide and 984 × 190 / 343 = 545 px
         * high. The LinearLayout params assume the image sits in a LinearLayout.
         */
        private void handleImageParams(ImageView itemGoodRecImage ) {
            int width = DeviceUtil.getWidth() - ViewUtil.dpToPx(16) * 2 ;
            int height = width * 190 / 343;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
            layoutParams.setMargins(ViewUtil.dpToPx(16),ViewUtil.dpToPx(24),0,0);
            itemGoodRecImage.setLayoutParams(layoutParams);
        }
    }

    @Override
    public ArrayList<GoFormatContentDTO> getDataList() {
        return null;
    }

    @Override
    public int getDataCount() {
        return 0;
    }

    /**
     * The controllers are created on the first bind with that bind's data and position, then
     * reused while the holder is recycled. bind receives the current item each time.
     */
    protected class VHOne extends BaseRecyclerAdapter<Recommend>.BaseControllerViewHolder{

        public VHOne(View itemView) {
            super(itemView);
        }

        RecommendOneController mController;
        RecommendUserController mUserController;

        @Override
        protected void handleHolder(Recommend data, int position) {
            if (mController == null) {
                mController = new RecommendOneController<>(itemView,itemListener,data,position);
            }
            mController.bind(data,position);

            if (mUserController == null) {
                mUserController = new RecommendUserController<>(itemView,itemListener,data,position);
            }
            mUserController.bind(data,position);
        }
    }

    /**
     * This holder has only the template controller and no user controller.
     */
    protected class VHTwo extends BaseRecyclerAdapter<Recommend>.BaseControllerViewHolder{

        public VHTwo(View itemView) {
            super(itemView);
        }

        RecommendTwoController mController;

        @Override
        protected void handleHolder(Recommend data, int position) {
            if (mController == null) {
                mController = new RecommendTwoController<>(itemView,itemListener,data,position);
            }
            mController.bind(data,position);
        }
    }


    /**
     * The user controller is bound before the content controller here, the reverse of VHOne.
     */
    protected class VHThree extends BaseRecyclerAdapter<Recommend>.BaseControllerViewHolder{

        public VHThree(View itemView) {
            super(itemView);
        }

        RecommendUserController mUserController;
        RecommendThreeController mController;

        @Override
        protected void handleHolder(Recommend data, int position) {
            if (mUserController == null) {
                mUserController = new RecommendUserController<>(itemView,itemListener,data,position);
            }
            mUserController.bind(data,position);

            if (mController == null) {
                mController = new RecommendThreeController<>(itemView,itemListener,data,position);
            }
            mController.bind(data,position);
        }
    }

    /**
     * The user controller is bound first, then the template-four controller, both created once and
     * reused.
     */
    protected class VHFour extends BaseRecyclerAdapter<Recommend>.BaseControllerViewHolder{

        public VHFour(View itemView) {
            super(itemView);
        }

        RecommendUserController mUserController;

        RecommendFourController mController;

        @Override
        protected void handleHolder(Recommend data, int position) {
            if (mUserController == null) {
                mUserController = new RecommendUserController<>(itemView,itemListener,data,position);
            }
            mUserController.bind(data,position);

            if (mController == null) {
                mController = new RecommendFourController<>(itemView,itemListener,data,position);
            }
            mController.bind(data,position);
        }
    }

    /**
     * Items with content type 8 or template 5 end up here, with a single controller.
     */
    protected class VHFive extends BaseRecyclerAdapter<Recommend>.BaseControllerViewHolder{

        public VHFive(View itemView) {
            super(itemView);
        }
        RecommendFiveController mController;

        @Override
        protected void handleHolder(Recommend data, int position) {
            if (mController == null) {
                mController = new RecommendFiveController<>(itemView,itemListener,data,position);
            }
            mController.bind(data,position);
        }
    }
}
