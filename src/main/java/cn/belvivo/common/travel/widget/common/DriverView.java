/*
 * Shows driver and car details for a trip in one of two layouts, both inflated together from one
 * resource. bindInfo picks the style from DriverAndCarInfo.isNewStyle and hides the other
 * container. Construction runs initViews, which inflates the layout and caches the old-style
 * views, then initNewViews for the new-style ones, so every field is set before bindInfo may be
 * called. bindInfo stores the info and order type, which onClick later reads to choose an intro
 * dialog and fill tracking parameters. onClick dispatches on view id to the driver listener, the
 * flower listener, an intro dialog, or the one-time flower pop, which it records per order number
 * in TravelSpCache.
 */
package cn.belvivo.common.travel.widget.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.dialog.Cao60IntroDialog;
import cn.belvivo.common.travel.model.DriverAndCarInfo;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.travel.widget.VideoIntroDialog;

import java.util.HashMap;
import java.util.Map;

public class DriverView extends LinearLayout implements View.OnClickListener {

    //新样式容器
    private ViewGroup driverContainerNew;
    //新样式车牌号
    private TextView carNumber1New;
    private TextView carNumber2New;
    //新样式车颜色车型
    private TextView carColorNew;
    private TextView carBrandNew;
    //新样式司机名、单数
    private TextView driverNameNew;
    private TextView driverCountNew;
    //新样式司机头像
    private UXImageView driverIconNew;
    //新样式好司机图片
    private UXImageView goodDriverNew;
    //新样式车辆图片
    private UXImageView carImageNew;
    //新样式车辆图片介绍图
    private UXImageView carIntroduceNew;
    //新样式鲜花单数
    private View flowerNumberContainer;
    private UXImageView flowerSmallIcon;
    private TextView flowerNumber;
    private View flowerClickArrow;
    //新样式送鲜花
    private View flowerGiveContainer;
    private UXImageView flowerGiveIcon;
    private TextView flowerGiveTitle;
    private View flowerGivePopContainer;
    private TextView flowerGivePopText;
    //车牌容器（用于整体设置上边距）
    private View carNumberContainer;

    //老样式

    private ViewGroup driverContainer;

    private TextView carNumber1;
    private TextView carNumber2;

    private TextView carColor;
    private TextView carBrand;

    private TextView driverName;
    private TextView driverCount;
    private TextView driverGrade;

    private LinearLayout bottomContainer;
    private UXImageView driverIcon;
    private UXImageView goodDriver;

    private View tagContainer;
    private TextView tagName;
    private UXImageView brandIcon;

    /**
     * Receives taps on either driver avatar, old or new style; while null, those taps do nothing.
     */
    private DriverClickListener clickListener;

    /**
     * Receives flower-number and flower-give taps; while null, the callback is skipped but
     * tracking still runs when info is bound.
     */
    private FlowerClickListener flowerClickListener;

    private ImageView starIcon;

    /**
     * The last info passed to bindInfo; it stays null until the first bind, and onClick checks for
     * null before reading it.
     */
    private DriverAndCarInfo driverInfo;

    /**
     * Copied from the last bound info and used for the video intro dialog and tracking parameters;
     * it stays 0 until the first bind.
     */
    private int orderType;

    /**
     * URL of the latest new-style good-driver tag request, or null; async callbacks compare
     * against it to drop results from earlier binds.
     */
    private String goodDriverNewUrl;


    public DriverView(Context context) {
        super(context);
        initViews(context);
    }

    public DriverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void recycle(){

    }

    /**
     * source must be non-null, because its order type is read first. Each section is shown, hidden
     * or refilled from source on every call, so the same view can be rebound with other info.
     */
    public void bindInfo(DriverAndCarInfo source) {
        driverInfo = source;
        orderType = source.getOrderType();

        if(source.isNewStyle()){
            //新样式
            driverContainer.setVisibility(View.GONE);
            driverContainerNew.setVisibility(View.VISIBLE);

            //司机名字
            driverNameNew.setText(source.getDriverName());

            //接单数
            String driverCountShow = source.getDriverCount() == 0 ? null : source.getDriverCount() + "单";
            // A zero count gives null text. Above 9999 the count is shown in ten-thousands with
            // one decimal, e.g. 12345 gives 1.2345, formatted as "1.2" plus "万单", while 9999 stays
            // "9999单".
            try {
                if (source.getDriverCount() > 9999) {
                    driverCountShow = String.format("%.1f", source.getDriverCount() / 10000D) + "万单";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            driverCountNew.setText(driverCountShow);

            //车颜色
            carColorNew.setText(source.getCarColor());

            //车型
            if (TextUtils.isEmpty(source.getCarBrand()) && TextUtils.isEmpty(source.getCarType())) {
                // Hidden only when both brand and type are empty.
                carBrandNew.setVisibility(View.GONE);
            } else {
                carBrandNew.setVisibility(View.VISIBLE);
                // If only one of brand or type is set, the other is treated as empty. Strings over
                // 9 characters are cut to 6 plus "..."; the old style keeps 8.
                String carBrandStr = (source.getCarBrand() == null ? "" : source.getCarBrand())
                        + (source.getCarType() == null ? "" : source.getCarType());
                if (!TextUtils.isEmpty(carBrandStr)) {
                    // Example: brand "ABCDE" plus type "FGHIJ" is 10 characters, so it shows
                    // "ABCDEF...", while a 9-character string is shown in full.
                    if (carBrandStr.length() > 9) {
                        carBrandStr = carBrandStr.substring(0, 6) + "...";
                    }
                }
                carBrandNew.setText(carBrandStr);
            }


            //车牌号=====
            if (TextUtils.isEmpty(source.getCarNumber())) {
                // A null or empty number hides both halves.
                carNumber1New.setVisibility(GONE);
                carNumber2New.setVisibility(GONE);
            } else {
                String carNumberStr = "";
                // isNotInsetPoint keeps the number as given. Otherwise a "·" goes after the second
                // character when the number is longer than two characters, e.g. "AB12345" becomes
                // "AB·12345", while "AB" stays unchanged.
                if (source.isNotInsetPoint()) {
                    carNumberStr = source.getCarNumber();
                } else {
                    if (source.getCarNumber().length() > 2) {
                        StringBuilder buffer = new StringBuilder(source.getCarNumber());
                        buffer.insert(2, "·");
                        carNumberStr = buffer.toString();
                    } else {
                        carNumberStr = source.getCarNumber();
                    }
                }
                // The first character goes to carNumber1New and the rest to carNumber2New, e.g.
                // "A" and "B·12345". A one-character number goes wholly to the first field, and
                // the second is empty.
                String carNumber1Str = carNumberStr.length() > 1 ? carNumberStr.substring(0, 1) : source.getCarNumber();
                String carNumber2Str = carNumberStr.length() > 1 ? carNumberStr.substring(1) : "";

                // Only the second part gets the Bebas typeface; the first keeps the layout's font.
                UXFontUtils.setBebasRegularTypeface(carNumber2New);
                carNumber1New.setText(carNumber1Str);
                carNumber2New.setText(carNumber2Str);
                carNumber1New.setVisibility(VISIBLE);
                carNumber2New.setVisibility(VISIBLE);
            }

            //大字
            if (source.isBigTextSize()) {
                // Sizes are in dp. Big mode enlarges the number and car text and puts a 2dp bottom
                // margin under the second number part.
                carNumber1New.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                carNumber2New.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                carColorNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                carBrandNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                ((MarginLayoutParams) carNumber2New.getLayoutParams()).bottomMargin = SizeUtil.dpToPx(2f);
            } else {
                // Normal mode also sets a 10dp top margin on the number container and vertical
                // margins on the whole new-style container; the negative 3dp top margin pulls the
                // container up.
                carNumber1New.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                carNumber2New.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                carColorNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                carBrandNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                ((MarginLayoutParams) carNumber2New.getLayoutParams()).bottomMargin = SizeUtil.dpToPx(1f);
                ((MarginLayoutParams) carNumberContainer.getLayoutParams()).topMargin = SizeUtil.dpToPx(10f);
                ((MarginLayoutParams) driverContainerNew.getLayoutParams()).bottomMargin = SizeUtil.dpToPx(3f);
                ((MarginLayoutParams) driverContainerNew.getLayoutParams()).topMargin = SizeUtil.dpToPx(-3f);
            }

            //司机头像
            if (!TextUtils.isEmpty(source.getDriverPhoto())) {
                // Loads only when a photo URL is present, cropped to a circle, with the default
                // driver image as placeholder while loading.
                ImageLoader.from(driverIconNew).url(source.getDriverPhoto()).placeholder(R.drawable.common_travel_drawer_img_driver_default)
                        .circle().show();
            }

            //好司机标
            goodDriverNew.setVisibility(GONE);
            // The tag is hidden and the key cleared first, so a tag from an earlier bind does not
            // stay visible; the callback below shows it again only for the current URL.
            goodDriverNewUrl = null;
            if (!TextUtils.isEmpty(source.getDriverTagImage())) {
                // A fixed image-processing query is appended to the tag URL, and the result is
                // also stored as the current request key.
                final String tagUrl = source.getDriverTagImage() + "?x-oss-process=image/crop,x_6,y_0,w_116,h_32";
                goodDriverNewUrl = tagUrl;
                ImageLoader.loadUrl(CommonUtil.getContext(), tagUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // A null bitmap is ignored, and so is a callback from an earlier bind
                        // whose URL no longer matches goodDriverNewUrl.
                        if (bitmap != null && TextUtils.equals(tagUrl, goodDriverNewUrl)) {
                            goodDriverNew.setVisibility(View.VISIBLE);
                            goodDriverNew.setImageBitmap(bitmap);
                        }
                    }

                    // A failed load leaves the tag hidden.
                    @Override
                    public void onFailure(String message) {

                    }

                    @Override
                    public void onSuccessWithEmptyBitmap() {

                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
            }

            //车辆图片
            if (source.isShowCarImage()) {
                // The car image is stretched with FIT_XY and falls back to the default car card
                // image if loading fails.
                carImageNew.setVisibility(VISIBLE);
                ImageLoader.from(carImageNew).scaleType(ImageView.ScaleType.FIT_XY).url(source.getCarImage())
                        .errorHolder(R.drawable.common_travel_img_car_card_defult).show();
                // The intro overlay shows for special cars or the "caocao60" category. Its tap
                // reaches onClick, which picks the dialog by the same category test.
                if (source.isSpecialCar() || TextUtils.equals("caocao60", source.getCarCategory())) {
                    carIntroduceNew.setVisibility(VISIBLE);
                    ImageLoader.from(carIntroduceNew).autoPlay(true).localRes(R.drawable.common_travel_pop_up_box_open_new).show();
                    carIntroduceNew.setOnClickListener(new ClickProxy(this));

                    // When the car is special and also in that category, both show events fire on
                    // the same bind.
                    if(TextUtils.equals("caocao60", source.getCarCategory())) {
                        HashMap<String, String> trackMap = new HashMap<>();
                        trackMap.put("param1", "2");
                        TrackUtil2.show("F057405", null, trackMap);
                    }

                    if (source.isSpecialCar()) {
                        HashMap<String, String> trackMap = new HashMap<>();
                        trackMap.put("param1", "" + orderType);
                        trackMap.put("param2", "2");
                        TrackUtil2.show("F056815", "", trackMap);
                    }
                } else {
                    carIntroduceNew.setVisibility(GONE);
                }
            } else {
                carImageNew.setVisibility(GONE);
                carIntroduceNew.setVisibility(GONE);
            }


            //鲜花单数
            if (!TextUtils.isEmpty(source.getFlowerNumberText())) {
                // The flower-count row shows whenever its text is non-empty, and its show event
                // fires on each bind that displays it.
                flowerNumberContainer.setVisibility(View.VISIBLE);
                flowerNumber.setText(source.getFlowerNumberText());
                if(source.isFlowerNumberClick()){
                    flowerClickArrow.setVisibility(View.VISIBLE);
                    // The click listener is set here and removed when a rebind has
                    // isFlowerNumberClick false.
                    flowerNumberContainer.setOnClickListener(new ClickProxy(this));
                }else{
                    flowerClickArrow.setVisibility(View.GONE);
                    flowerNumberContainer.setOnClickListener(null);
                }
                Map<String, String> trackMap2 = new HashMap<>();
                trackMap2.put("param1", String.valueOf(source.getOrderNo()));
                TrackUtil2.show("F2310183389", null, trackMap2);
            }else{
                flowerNumberContainer.setVisibility(View.GONE);
            }
            //送鲜花
            if(!TextUtils.isEmpty(source.getFlowerGiveTitle())){
                // While shown, the give row is always clickable, and its clicks reach
                // onFlowerGiveClick.
                flowerGiveContainer.setVisibility(View.VISIBLE);
                flowerGiveTitle.setText(source.getFlowerGiveTitle());
                flowerGiveContainer.setOnClickListener(new ClickProxy(this));
                // The pop shows only when it has text, the order number is non-null, and that
                // number differs from the one stored in TravelSpCache. Tapping the pop stores the
                // number, so the pop stays hidden on later binds of that order.
                if (!TextUtils.isEmpty(source.getFlowerGivePopText()) && source.getOrderNo() != null && !source.getOrderNo().equals(TravelSpCache.getFlowerShowPop())) {
                    flowerGivePopContainer.setVisibility(VISIBLE);
                    flowerGivePopText.setText(source.getFlowerGivePopText());
                    // The pop uses this directly, not a ClickProxy; onClick still matches it by
                    // its id.
                    flowerGivePopContainer.setOnClickListener(this);
                    Map<String, String> trackMap2 = new HashMap<>();
                    trackMap2.put("param1", String.valueOf(source.getOrderNo()));
                    TrackUtil2.show("F2310183381", null, trackMap2);
                } else {
                    flowerGivePopContainer.setVisibility(View.GONE);
                }
                // The give-row show event fires on every bind that shows the row, in addition to
                // the pop event when the pop also shows.
                Map<String, String> trackMap2 = new HashMap<>();
                trackMap2.put("param1", String.valueOf(source.getOrderNo()));
                TrackUtil2.show("F2310183379", null, trackMap2);
            }else{
                flowerGiveContainer.setVisibility(View.GONE);
                // The pop is hidden together with its row, so it cannot remain from a previous
                // bind.
                flowerGivePopContainer.setVisibility(View.GONE);
            }


        }else {
            //老样式
            driverContainer.setVisibility(VISIBLE);
            // Old style swaps the two containers the other way round.
            driverContainerNew.setVisibility(View.GONE);
            //司机
            driverName.setText(source.getDriverName());

            //star
            if(source.getDriverGrade() == 0){
                // A grade of zero hides both the star and the number. Otherwise the grade is shown
                // with one decimal, e.g. 4.92 shows as "4.9".
                driverGrade.setVisibility(View.GONE);
                starIcon.setVisibility(View.GONE);
            }else{
                starIcon.setVisibility(View.VISIBLE);
                driverGrade.setVisibility(View.VISIBLE);
                String driverGradeStr=String.format("%.1f", source.getDriverGrade());
                driverGrade.setText(driverGradeStr);
            }

            //接单数
            String driverCountShow=source.getDriverCount()==0?null:source.getDriverCount()+"单";
            // Same count rules as the new style: 0 gives null text and 25000 gives "2.5万单".
            try {
                if(source.getDriverCount()>9999){
                    driverCountShow=String.format("%.1f", source.getDriverCount()/10000D)+"万单";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            driverCount.setText(driverCountShow);

            //车颜色
            carColor.setText(source.getCarColor());

            //车型
            if (TextUtils.isEmpty(source.getCarBrand()) && TextUtils.isEmpty(source.getCarType())) {
                carBrand.setVisibility(View.GONE);
            } else {
                carBrand.setVisibility(View.VISIBLE);
                String carBrandStr=(source.getCarBrand() == null ? "" : source.getCarBrand())
                        + (source.getCarType() == null ? "" : source.getCarType());
                if (!TextUtils.isEmpty(carBrandStr)) {
                    if (carBrandStr.length() > 9) {
                        // Example: "ABCDEFGHIJ" becomes "ABCDEFGH...".
                        carBrandStr = carBrandStr.substring(0, 8) + "...";
                    }
                }
                carBrand.setText(carBrandStr);
            }

            //车牌号
            if (TextUtils.isEmpty(source.getCarNumber())) {
                carNumber1.setVisibility(GONE);
                carNumber2.setVisibility(GONE);
            } else {
                String tips1, tips2;
                String carNumberStr="";
                // Same dot-insertion and first-character split rules as the new style.
                if(source.isNotInsetPoint()) {
                    carNumberStr = source.getCarNumber();;
                }else{
                    if (source.getCarNumber().length() > 2) {
                        StringBuilder buffer = new StringBuilder(source.getCarNumber());
                        buffer.insert(2, "·");
                        carNumberStr = buffer.toString();
                    } else {
                        carNumberStr = source.getCarNumber();
                    }
                }
                if (carNumberStr.length() > 1) {
                    tips1 = carNumberStr.substring(0, 1);
                    tips2 = carNumberStr.substring(1);
                } else {
                    tips1 = source.getCarNumber();
                    tips2 = "";
                }
                UXFontUtils.setBebasRegularTypeface(carNumber2);
                carNumber1.setText(tips1);
                carNumber2.setText(tips2);

                carNumber1.setVisibility(VISIBLE);
                carNumber2.setVisibility(VISIBLE);
            }
            // The top margin is reset to 6dp on every bind, so a later normal-size bind undoes the
            // 1dp used for big text; null layout params skip both changes.
            MarginLayoutParams mg= (MarginLayoutParams) bottomContainer.getLayoutParams();
            if(mg != null) {
                mg.topMargin = SizeUtil.dpToPx(6);
            }
            if (source.isBigTextSize()) {
                if(mg != null) {
                    mg.topMargin = SizeUtil.dpToPx(1);
                }
                carNumber1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                carNumber2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                carColor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                ((MarginLayoutParams) carNumber2.getLayoutParams()).bottomMargin = SizeUtil.dpToPx(2.5f);
            } else {
                carNumber1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                carNumber2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                carColor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                ((MarginLayoutParams) carNumber2.getLayoutParams()).bottomMargin =SizeUtil.dpToPx(1);;
            }


            //司机头像
            if (!TextUtils.isEmpty(source.getDriverPhoto())) {
                ImageLoader.from(driverIcon).url(source.getDriverPhoto()).placeholder(R.drawable.common_travel_drawer_img_driver_default)
                        .circle().show();
            }
            //好司机
            goodDriver.setVisibility(GONE);
            // Both tag views start hidden. A non-empty tag name wins over the driver tag image,
            // and the image shows only after its async load delivers a bitmap.
            tagContainer.setVisibility(GONE);

            if (!TextUtils.isEmpty(source.getTagName())) {
                ImageLoader.from(brandIcon).url(source.getTagImage()).placeholder(R.drawable.common_travel_img_load_fail_logo).show();
                tagName.setText(source.getTagName());
                tagContainer.setVisibility(VISIBLE);
            } else if (!TextUtils.isEmpty(source.getDriverTagImage())) {
                ImageLoader.loadUrl(CommonUtil.getContext(), source.getDriverTagImage(), new ImageLoader.LoadCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The tag appears only once a non-null bitmap arrives; a failed load
                        // leaves it hidden.
                        if (bitmap != null) {
                            goodDriver.setVisibility(VISIBLE);
                            goodDriver.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onFailure(String message) {

                    }

                    @Override
                    public void onSuccessWithEmptyBitmap() {

                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
            }
        }
    }

    /**
     * Caches the new-style views from the already inflated hierarchy and wires the new avatar's
     * click. It requires every id below to be present, since bindInfo uses these fields without
     * null checks.
     */
    void initNewViews(View source) {
        //1 container
        driverContainerNew = source.findViewById(R.id.fl_driver_container);
        //2 车牌号
        carNumber1New = source.findViewById(R.id.tv_car_number1_new);
        carNumber2New = source.findViewById(R.id.tv_car_number2_new);
        //3车颜色车型
        carColorNew = source.findViewById(R.id.tv_car_color_new);
        carBrandNew = source.findViewById(R.id.tv_car_brand_new);
        //4司机名和接单数
        driverNameNew = source.findViewById(R.id.tv_driver_name_new);
        driverCountNew = source.findViewById(R.id.tv_driver_count_new);
        //5司机图像
        driverIconNew = source.findViewById(R.id.iv_driver_icon_new);
        //6好司机图片
        goodDriverNew = source.findViewById(R.id.iv_good_driver_new);
        //7车辆图片
        carImageNew = source.findViewById(R.id.iv_car_img_new);
        //8车辆图片介绍图
        carIntroduceNew = source.findViewById(R.id.iv_car_introduce_new);
        //鲜花单数
        flowerNumberContainer = source.findViewById(R.id.fl_flower_number_container);
        flowerSmallIcon = source.findViewById(R.id.iv_flower_small_icon);
        flowerNumber = source.findViewById(R.id.tv_flower_number);
        flowerClickArrow = source.findViewById(R.id.iv_flower_click_arrow);
        //送鲜花
        flowerGiveContainer = source.findViewById(R.id.fl_flower_give_container);
        flowerGiveIcon = source.findViewById(R.id.iv_flower_give_icon);
        flowerGiveTitle = source.findViewById(R.id.tv_flower_give_title);
        flowerGivePopContainer = source.findViewById(R.id.fl_flower_give_pop_container);
        flowerGivePopText = source.findViewById(R.id.tv_flower_give_pop_text);
        //车牌容器
        carNumberContainer = source.findViewById(R.id.ll_car_number_container);

        //click
        driverIconNew.setOnClickListener(new ClickProxy(this));
    }

    void initViews(Context context) {
        // With attachToRoot true, inflate returns the root, so source is this view and both
        // styles' ids are looked up in one hierarchy.
        View source = LayoutInflater.from(context).inflate(R.layout.common_travel_driver_info, this, true);
        driverContainer = source.findViewById(R.id.rl_driver_container);
        carNumber1 = source.findViewById(R.id.tv_car_number1);
        carNumber2 = source.findViewById(R.id.tv_car_number2);

        carColor = source.findViewById(R.id.tv_car_color);
        carBrand = source.findViewById(R.id.tv_car_brand);

        driverName = source.findViewById(R.id.tv_driver_name);
        driverCount = source.findViewById(R.id.tv_driver_count);
        driverGrade = source.findViewById(R.id.tv_driver_grade);

        bottomContainer=source.findViewById(R.id.ll_bottom_container);

        driverIcon = source.findViewById(R.id.iv_driver_icon);
        goodDriver = source.findViewById(R.id.iv_good_driver);

        tagContainer = source.findViewById(R.id.rl_tag_container);
        tagName = source.findViewById(R.id.tv_brand);
        brandIcon = source.findViewById(R.id.iv_brand_icon);
        starIcon = source.findViewById(R.id.iv_star);

        // Only the avatars get listeners at init; the intro overlay, the flower rows and the pop
        // get theirs in bindInfo.
        driverIcon.setOnClickListener(new ClickProxy(this));
        //initNew
        initNewViews(source);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, and any id not listed here is ignored; both avatars share the
        // same listener.
        if (v.getId() == R.id.iv_driver_icon || v.getId() == R.id.iv_driver_icon_new) {
            if (clickListener != null) {
                clickListener.onClick();
            }
        }else if (v.getId() == R.id.iv_car_introduce_new){

            //点击事件
            if(driverInfo != null && TextUtils.equals("caocao60", driverInfo.getCarCategory())) {
                Cao60IntroDialog introDialog = new Cao60IntroDialog(getContext(), 2);
                introDialog.show();

                HashMap<String, String> trackMap = new HashMap<>();
                trackMap.put("param1", "2");
                TrackUtil2.click("F057406", null, trackMap);
            } else {
                VideoIntroDialog dialog = new VideoIntroDialog(getContext(), orderType, 3);
                dialog.show();

                HashMap<String, String> trackMap = new HashMap<>();
                trackMap.put("param1", "" + orderType);
                trackMap.put("param2", "2");
                TrackUtil2.click("F056803", "", trackMap);
            }

        }else if (v.getId() == R.id.fl_flower_give_pop_container) {
            // Hides the pop and records the order number so that bindInfo does not show the pop
            // again for that order.
            flowerGivePopContainer.setVisibility(View.GONE);
            if(driverInfo != null){
                TravelSpCache.setFlowerShowPop(driverInfo.getOrderNo());
            }
        }else if(v.getId() == R.id.fl_flower_number_container){
            // The listener call is optional; the click event is still tracked whenever info has
            // been bound.
            if(flowerClickListener!=null){
                flowerClickListener.onFlowerNumberClick();
            }
            if(driverInfo!=null){
                Map<String, String> trackMap2 = new HashMap<>();
                trackMap2.put("param1", String.valueOf(driverInfo.getOrderNo()));
                TrackUtil2.click("F2310183390", null, trackMap2);
            }
        }else if(v.getId() == R.id.fl_flower_give_container){
            if(flowerClickListener!=null){
                flowerClickListener.onFlowerGiveClick();
            }
            if(driverInfo!=null){
                Map<String, String> trackMap2 = new HashMap<>();
                trackMap2.put("param1", String.valueOf(driverInfo.getOrderNo()));
                TrackUtil2.click("F2310183380", null, trackMap2);
            }
        }
    }

    public void setClickListener(DriverClickListener driverClickListener) {
        // Replaces any earlier listener, and null turns off avatar callbacks.
        clickListener = driverClickListener;
    }

    public void setOnFlowerClickListener(FlowerClickListener flowerClickListener) {
        // Replaces any earlier flower listener; null skips the callbacks but not the tracking.
        this.flowerClickListener = flowerClickListener;
    }

    public interface DriverClickListener {
        void onClick();
    }

    public interface FlowerClickListener {
        void onFlowerNumberClick();

        void onFlowerGiveClick();
    }
}
