/*
 * Shows a row of four ad images fetched through AdViewManager and routes each tap to the ad's
 * link. loadAds registers this view as both the click listener and the result callback of the
 * request. onResult accepts a result only when its first ad carries exactly four materials; it
 * then adds image views with spacer views between them, sized from the screen width. Taps on the
 * images and clicks reported by the manager both reach handleAdClick. There an optional listener
 * may consume the tap; otherwise the link is dispatched at once or only after a login check.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.view.AdClickCallback;
import cn.belvivo.common.ad.view.AdLoadResult;
import cn.belvivo.common.ad.view.AdRequest;
import cn.belvivo.common.ad.view.AdResultCallback;
import cn.belvivo.common.ad.view.AdViewManager;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.travel.widget.home.adbanner.AdBannerView;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.AppLinkUtil2;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告栏位组件
 */
public class RSMenuBannerView extends LinearLayout implements AdResultCallback, AdClickCallback {
    /**
     * Materials of the current row in display order, rebuilt on each accepted result;
     * handleAdClick only reads it to work out a tap position.
     */
    private List<AdInfo> ads;
    /**
     * A new manager is created on every loadAds call.
     */
    private AdViewManager adPresenter;
    private String adCode;
    private int limit;
    private String source;
    /**
     * Gets first chance at each tap and can stop the default link routing.
     */
    private AdClickListener onAdClickListener;


    public RSMenuBannerView(@NonNull Context context) {
        super(context);
    }

    public RSMenuBannerView(@NonNull Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RSMenuBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Ignores a null ad. The position passed to the listener is 1-based and comes from the ad's
     * place in ads; an ad not found there, or a null list, counts as position 1.
     */
    private void handleAdClick(final AdInfo info){
        if(info==null)
            return;

        // Example: a tap on the third image gives indexOf 2, so the listener receives 3.
        int index=0;
        if(ads!=null){
            index=  ads.indexOf(info);
            if(index==-1){
                index=0;
            }
        }
        if(onAdClickListener!=null){
            // Returning true consumes the tap, and no routing happens.
            if(onAdClickListener.onAdClick(info, index+1)){
                return;
            }
        }
        boolean appLink = AppLinkUtil.isAppLink(info.getLinkUrl());
        boolean appLink2 = AppLinkUtil2.isInnerLink(info.getLinkUrl());

        // Deferred copy of the same dispatch, handed to the login flow in case the user is not yet
        // logged in.
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                Router.dispatch(info.getLinkUrl());
            }
        };

        // App links and inner links skip the login check; any other link is dispatched here only
        // when runAfterLogin reports an existing login.
        if (appLink || appLink2) {
            Router.dispatch(info.getLinkUrl());
        } else {
            if(runAfterLogin(runnable)){
                Router.dispatch(info.getLinkUrl());
            }
        }
    }

    /**
     * Returns true when a user is logged in, and the caller then runs the action itself. Otherwise
     * it posts a RetryConfig(1) on the default EventBus with the runnable set as its onHide
     * callback and returns false, leaving the action to whoever handles that event.
     */
    public boolean runAfterLogin(Runnable runnable){

        boolean isLogin=UserPrefs.isLogin();
        if(isLogin){
            return true;
        }else {
            RetryConfig config=new RetryConfig(1);
            config.setOnHide(runnable);
            EventBus.getDefault().post(config);
            return false;
        }

    }

    public RSMenuBannerView setOnAdClickListener(AdClickListener onAdClickListener) {
        this.onAdClickListener = onAdClickListener;
        return this;
    }

    /**
     * sceneType is both stored in limit and sent with the request. Earlier timers are cancelled
     * before the load starts, and the result arrives through onResult.
     */
    public void loadAds(String adcode,String source,int sceneType ){
        this.adCode=adcode;
        this.source=source;
        this.limit=sceneType;
        adPresenter = new AdViewManager(getContext());

        AdRequest adRequest = new AdRequest();
        adRequest.setPosition(adcode);
        adRequest.setAdType(16);
        adRequest.setClickListener(this);
        adRequest.setSceneType(sceneType);
        adRequest.setPageCode(source);
        adPresenter.cancelTimers();
        adPresenter.loadAds(adRequest, this);
    }

    public AdClickListener getOnAdClickListener() {
        return onAdClickListener;
    }

    @Override
    public void onAdClicked(AdInfo info){
        handleAdClick(info);
    }

    /**
     * Told about every result that passes the activity check, with null passed when the result is
     * rejected.
     */
    private AdBannerView.AdBannerQueryListener adQueryListener;

    @Override
    public void onResult(AdLoadResult data) {
        // Drops the result when the context no longer resolves to an activity, so nothing is built
        // or reported.
        if (ActivityUtil2.getActivity(getContext()) == null) {
            return;
        }
        // Rejects a null result, an empty ad list, or a first ad whose material count is anything
        // but 4. The row is then hidden and the query listener receives null.
        if(data == null || CollectionUtils.getSize(data.getAds()) <=0 || CollectionUtils.getSize(data.getAds().get(0).getMaterialList()) != 4){
            setVisibility(View.GONE);
            if(adQueryListener  != null){
                adQueryListener.onAdResult(null);
            }
            return;
        }

        // The listener gets the full result before any views are built.
        if(adQueryListener  != null){
            adQueryListener.onAdResult(data);
        }
        AdInfo info=data.getAds().get(0);
        setVisibility(VISIBLE);
        ads=new ArrayList<>();
        // Sizes come from a 334-unit width split into four 70-unit images and three 18-unit gaps:
        // 4×70 + 3×18 = 334. So the row exactly fills the width inside the padding.
        int padding =  DensityUtil.dpToPx(20.0F);
        setPadding(padding,0,padding,0);
        int screenWidth= DeviceUtil.getWidth();
        // Example: a screen width of 1080 with a padding of 60 gives 960×70/334 ≈ 201.2, so images
        // are 201×172 and spacers are 51×31 after the int casts.
        double itemWidth = ((screenWidth - padding * 2) * 70.0) / 334.0;
        double itemHeight = (itemWidth * 60) / 70;
        double lineWidth =(itemWidth * 18.0) / 70.0;
        double lineHeight =(lineWidth * 11) / 18;

        // Each material becomes a clickable image loaded from its material URL and is recorded in
        // ads at the same index as its view.
        for(int i=0;i< info.getMaterialList().size(); i++){
            final AdInfo adInfo=info.getMaterialList().get(i);
            UXImageView imageView=new UXImageView(getContext());
            LayoutParams layoutParams = new LayoutParams((int) itemWidth, (int) itemHeight);
            imageView.setLayoutParams(layoutParams);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAdClick(adInfo);
                }
            });
            ImageLoader.from(imageView).load(adInfo.getMaterialUrl()).commit();
            ads.add(adInfo);
            addView(imageView);

            // Spacers follow only the first three images, so with four materials there is no
            // trailing gap.
            if(i<3){
                View vLine = new View(getContext());
                vLine.setLayoutParams(new LayoutParams((int) lineWidth, (int) lineHeight));
                addView(vLine);
            }
        }
    }


    public void setAdQueryListener(AdBannerView.AdBannerQueryListener adQueryListener) {
        this.adQueryListener = adQueryListener;
    }

    /**
     * index is the 1-based position computed in handleAdClick; return true to take over the tap.
     */
    public interface AdClickListener{
        boolean onAdClick(AdInfo adInfo, int index);
    }

}
