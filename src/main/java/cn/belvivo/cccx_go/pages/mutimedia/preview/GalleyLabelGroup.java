/*
 * Shows one gallery image, through a zoomable SubsamplingScaleImageView or, for GIFs, a
 * CCImageView, and lets the user place, drag and delete text tag views laid over it. bind records
 * the listener and position, loads the image and adds a GalleyPreviewTagView child for each tag
 * DTO; addTag adds centered new ones later. While a tag is dragged, its callbacks light up
 * forbidden zones at the top, top-right, bottom and bottom-right and a delete zone, then on
 * release either snap the tag back, remove it, or leave it where it was dropped. Tag additions,
 * removals, text clicks and drag start and end go out through GalleyLabelListener, and image scale
 * changes pass the tag views to GalleyTagLayoutHelper.zoomViews.
 */
package cn.belvivo.cccx_go.pages.mutimedia.preview;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.config.ConfigSettings.AbSwitchUtil;
import cn.belvivo.cccx_go.dto.GalleyTagPositionDto;
import cn.belvivo.cccx_go.pages.mutimedia.config.GalleyConfig;
import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;
import cn.belvivo.cccx_go.pages.recommendationdetail.view.RecommendationTagView;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.FileUtil;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.ViewUtil;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>媒体文件打标组</p>
 */
public class GalleyLabelGroup extends RelativeLayout {
    private TextView topUnsupportZone;
    private TextView bottomUnsupportZone;//底部不支持区域
    private View bottomRightUnsupportZone;//底部右侧不支持区域
    private View topRightUnsupportZone;//右上角不支持区域
    private View bottomSupportDivider;
    /**
     * Used for still images; bind shows it and hides imageView, and does the reverse for GIFs.
     */
    private SubsamplingScaleImageView scaleImageView;

    private View deleteZone;
    private TextView deleteZoneDesc;

    private GalleyLabelListener listener;
    private GalleyItem galleyItem;
    /**
     * Index given to bind, echoed back to the listener in onTagAdded and onTagRemoved.
     */
    private int position;

    /**
     * Last value given to applyZoom, forced back to false when labels are switched off.
     */
    private boolean zoomed;

    private GalleyTagLayoutHelper tagLayoutHelper;//标签布局助手类

    /**
     * Filled lazily with a default by getGalleyConfig when nothing was set.
     */
    private GalleyConfig galleyConfig;

    //推荐打标信息
    private RecommendationTagView recommendationTagView;
    private CCImageView imageView;//图片

    public GalleyLabelGroup(Context context) {
        this(context, null);
    }

    public GalleyLabelGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleyLabelGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached directly to this group, so its views become children here
        // alongside the tag views added later; initViews must run after this because it looks them
        // up with findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_galley_preview_layout, this, true);

        initViews();

        // The helper is released again in onDetachedFromWindow.
        tagLayoutHelper = new GalleyTagLayoutHelper();
    }

    private void initViews(){
        bottomSupportDivider = findViewById(R.id.layout_bottom_support_zone_divider);
        topUnsupportZone = (TextView) findViewById(R.id.top_un_support_zone);
        bottomUnsupportZone = (TextView) findViewById(R.id.bottom_un_support_zone);
        bottomRightUnsupportZone = findViewById(R.id.bottom_right_un_support_zone);
        topRightUnsupportZone = findViewById(R.id.top_right_un_support_zone);

        deleteZone = findViewById(R.id.layout_delete_zone);
        deleteZoneDesc = (TextView) findViewById(R.id.tv_delete_zone_desc);


        scaleImageView = (SubsamplingScaleImageView) findViewById(R.id.image_scale_view);
        // Field initializers run right after super() returns, so stateListener and dragListener
        // already exist when this line hooks the listener up.
        scaleImageView.setOnStateChangedListener(stateListener);

        recommendationTagView = (RecommendationTagView) findViewById(R.id.layout_content_tag);

        imageView = (CCImageView) findViewById(R.id.image_cc_view);//图片控件

        // The three bottom zone views start with alpha 0, so they are not seen until a drag passes
        // them to setBottomZonesVisible.
        bottomSupportDivider.setAlpha(0.f);
        bottomUnsupportZone.setAlpha(0.f);
        bottomRightUnsupportZone.setAlpha(0.f);
    }

    SubsamplingScaleImageView.OnStateChangedListener stateListener = new SubsamplingScaleImageView.OnStateChangedListener() {
        @Override
        public void onScaleChanged(float newScale, int origin) {
            // Scale changes are ignored entirely unless the config enables zoom.
            if(getGalleyConfig().isZoomEnabled()){//支持缩放时
                // Counts as back at the minimum when the scale is within 10% of the scale range
                // above the minimum; with min 1 and max 3 the margin is 0.2, so scale 1.15 gives
                // 0.95 <= 1 and calls applyZoom(true, true), while 1.3 gives 1.1 and calls
                // applyZoom(false, true).
                if ((newScale - (scaleImageView.getMaxScale() - scaleImageView.getMinScale()) * 0.1) <= scaleImageView.getMinScale()) {
                    applyZoom(true,true);
                } else {
                    applyZoom(false,true);
                }
            }
        }

        @Override
        public void onCenterChanged(PointF newCenter, int origin) {
        }
    };

    /**
     * Same as applyZoom but without animation, for callers that set the state directly.
     */
    public void zoomTo(boolean zoom) {
        applyZoom(zoom, false);
    }

    /**
     * 执行缩放
     *
     * @param zoom 是否缩小
     */
    public void applyZoom(boolean zoom, boolean animated) {
        this.zoomed = zoom;
        // With labels switched off the whole group is set GONE and the zoom flag reset, so no tag
        // views are touched.
        if(!AbSwitchUtil.isLabelEnabled()){
            this.setVisibility(GONE);
            zoomed = false;
        }else{
            List<View> childViews = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Both user tags and the recommendation tag view move together; the image views
                // and zone views are left alone.
                if (child instanceof GalleyPreviewTagView || child instanceof RecommendationTagView) {
                    childViews.add(child);
                }
            }
            tagLayoutHelper.zoomViews(childViews, zoom, animated);
        }
    }

    public void bind(boolean isFileVideo, int position, GalleyItem item, GalleyLabelListener listener) {
        // Zoom is reapplied from the config on every bind, so a changed config takes effect at the
        // next bind.
        scaleImageView.setZoomEnabled(getGalleyConfig().isZoomEnabled());

        this.listener = listener;
        this.galleyItem = item;
        this.position = position;

        // Tag views are built only for non-video files; they are added as children inside
        // createTagView, so the returned list is not needed here, and the config's tag-editable
        // flag decides whether each one can be edited.
        if (!isFileVideo){
            createTagViews(item.getTagListDtos(), getGalleyConfig().isTagEditable());
        }


        String path = item.getPath();
        if (CountFormatter.isResourceVideo(path)) {
            //获取资源视频
            String resVideoPath = CountFormatter.getResourceVideoPath(path);
            // A resource video path replaces the item path only when one is found; otherwise the
            // original path is loaded.
            if (!TextUtils.isEmpty(resVideoPath)) {
                path = resVideoPath;
            }
        }
        // The GIF test uses the resolved path, while isAnimatedImage tests the item's raw path.
        boolean isGif = FileUtil.isGif(path);
        if (isGif) {
            //如果是gif
            ViewUtil.show(imageView);
            ViewUtil.hide(scaleImageView);
            // GIFs are loaded from a local File with autoplay, so the path must point at a file on
            // disk.
            ImageLoader2.with(imageView).autoPlay(true).load(new File(path)).show();
        } else {
            ViewUtil.show(scaleImageView);
            ViewUtil.hide(imageView);
            scaleImageView.setImage(ImageSource.uri(path));
            // Rotation is taken from the image's EXIF data so photos shot sideways show upright.
            scaleImageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        }

    }


    /**
     * 创建标签实例
     */
    public List<GalleyPreviewTagView> createTagViews(List<GalleyTagPositionDto> tagPositionDtos, boolean isPreview) {
        // A null list gives an empty result; every view in the result is already a child of this
        // group.
        List<GalleyPreviewTagView> tagViews = new ArrayList<>();
        if (tagPositionDtos != null) {
            for (int i = 0; i < tagPositionDtos.size(); i++) {
                GalleyPreviewTagView tagView = createTagView(tagPositionDtos.get(i), isPreview);
                tagViews.add(tagView);
            }
        }
        return tagViews;
    }

    /**
     * 添加新的标签
     */
    public void addTag(String tag) {
        // New tags added this way are always editable.
        addTagAndEdit(tag, true);
    }
    /**
     * 添加新的标签
     */
    public void addTagAndEdit(String tag, boolean editEnable) {
        GalleyTagPositionDto dto = new GalleyTagPositionDto();
        dto.setLabelContent(tag);
        // Both coordinates at -1 mark the tag as new, which createTagView answers by centering it
        // instead of restoring a saved location.
        dto.setLabelX(-1d);
        dto.setLabelY(-1d);
        createTagView(dto, editEnable);
    }

    /**
     * Builds one tag view, places it, adds it as a child, wires the drag callbacks, then reports
     * it; the listener is null until bind, so tags created before that are not reported.
     */
    private GalleyPreviewTagView createTagView(GalleyTagPositionDto tagPositionDto, boolean editEnable) {
        GalleyPreviewTagView tagView = new GalleyPreviewTagView(getContext());
        tagView.setTagName(tagPositionDto.getLabelContent());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only the exact pair -1, -1 counts as new; any other pair, including a single -1, is
        // treated as a saved location.
        if (-1 == tagPositionDto.getLabelX() && -1 == tagPositionDto.getLabelY()) {//说明是新添加的标签
            params.addRule(CENTER_IN_PARENT);
        } else {
            tagView.setLocationInfo(tagPositionDto);
        }
        tagView.setEditEnable(editEnable);
        // The view is attached before the listener hears of it, so onTagAdded always receives a
        // view that is already a child.
        addView(tagView, params);
        tagView.setDragListener(dragListener);
        //添加回调通知
        if (listener != null) {
            listener.onTagAdded(position, tagView);
        }
        return tagView;
    }

    private GalleyPreviewTagView.DragCallback dragListener = new GalleyPreviewTagView.DragCallback() {
        @Override
        public void onTouchDown() {
            // The delete zone appears as soon as a tag is touched; every exit path of onDragEnd
            // sets it back to GONE.
            deleteZone.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onDragStarted();
            }
        }

        @Override
        public void onDragging(GalleyPreviewTagView tagView, int left, int top, int right, int bottom) {
            //删除区域处理
            boolean inDeleteZone = bottom > deleteZone.getTop();
            // The tag counts as over the delete zone once its bottom edge passes the zone's top
            // edge, measured against deleteZone.getTop() in this layout; with a zone top of 1800,
            // a tag bottom of 1810 is inside. Inside, the hint shows white text and a white icon
            // on 0xFFFF4F4E; outside, 0xFFFF4F4E text and a red icon on 0xFF43434A.
            deleteZoneDesc.setText(inDeleteZone ? R.string.go_add_tag_int_delete_zone_desc : R.string.go_add_tag_out_delete_zone_desc);
            deleteZoneDesc.setTextColor(inDeleteZone ? 0xFFFFFFFF : 0xFFFF4F4E);
            deleteZoneDesc.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(inDeleteZone ? R.drawable.go_107_ic_delete_white : R.drawable.go_107_ic_delete_red),
                    null, null);
            deleteZone.setBackgroundColor(inDeleteZone ? 0xFFFF4F4E : 0xFF43434A);

            //不可放置区域
            tagLayoutHelper.setBottomZonesVisible(
                    bottomUnsupportZone,bottomRightUnsupportZone, bottomSupportDivider,!inDeleteZone);

            // Over the delete zone the bottom forbidden zones stay hidden; elsewhere they are
            // first shown and then handleDragPosition sets them again from the actual overlap.
            if (!inDeleteZone) {
                handleDragPosition(left, top, right, bottom);
            }
        }

        @Override
        public void onDragEnd(GalleyPreviewTagView tagView, int left, int top, int right, int bottom) {
            // Decided before the forbidden-zone check below, which runs first, so a drop that
            // overlaps any forbidden zone snaps back even when it is also over the delete zone.
            boolean inDeleteZone = bottom > deleteZone.getTop();
            if (listener != null) {
                listener.onDragEnded();
            }

            //所在位置不支持的，直接还原位置
            if (handleDragPosition(left, top, right, bottom)) {
                // The tag goes back through restorePosition, and all zone indicators are cleared
                // before returning so none stay lit after the drop.
                tagView.restorePosition(true);
                topUnsupportZone.setVisibility(INVISIBLE);
                topRightUnsupportZone.setVisibility(INVISIBLE);
                tagLayoutHelper.setBottomZonesVisible(
                        bottomUnsupportZone,bottomRightUnsupportZone, bottomSupportDivider,false);

                deleteZone.setVisibility(GONE);
                return;
            }

            if (inDeleteZone) {
                // Removal happens only if the tag is still a child; an exception from removeView
                // is printed and onTagRemoved is still sent.
                if (-1 != indexOfChild(tagView)) {
                    try {
                        removeView(tagView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        listener.onTagRemoved(position, tagView);
                    }

                }
            }
            topUnsupportZone.setVisibility(INVISIBLE);
            topRightUnsupportZone.setVisibility(INVISIBLE);

            tagLayoutHelper.setBottomZonesVisible(
                    bottomUnsupportZone,bottomRightUnsupportZone, bottomSupportDivider,false);

            deleteZone.setVisibility(GONE);
        }

        @Override
        public void onTagClick(GalleyPreviewTagView tagView, String tagName) {
            if (listener != null) {
                listener.onTagTextChanged(tagView, tagName);
            }
        }

        // Returns an x edge to hold the tag against, or -1 for no change: any overlap with the
        // bottom-right zone returns that zone's left edge, overlap with the top-right zone returns
        // its left edge for direction 2 and its right edge for direction 1, and any other
        // direction gets -1.
        @Override
        public int adjustEdge(GalleyPreviewTagView tagView, int direction, int left, int top, int right, int bottom) {
            //边界回弹处理
            if (isOverBottomRightZone(left, top, right, bottom)) {
                return bottomRightUnsupportZone.getLeft();
            }else if (isOverTopRightZone(left, top, right, bottom)) {
                //方向2贴左边，方向1贴右边
                if (2 == direction) {
                    return topRightUnsupportZone.getLeft();
                }else if (1 == direction) {
                    return topRightUnsupportZone.getRight();
                }
            }
            return  -1;
        }
    };

    /**
     * 拖拽位置处理
     *
     * @return true 标签处于不支持区域
     */
    private boolean handleDragPosition(int left, int top, int right, int bottom) {
        //不可放置区域

        boolean overBottomZone = isOverBottomZone(left, top, right, bottom);
        // All four checks are always computed so every indicator is refreshed, even when the first
        // one already decides the result.
        boolean overBottomRightZone = isOverBottomRightZone(left, top, right, bottom);
        boolean overTopRightZone = isOverTopRightZone(left, top, right, bottom);
        boolean overTopZone = isOverTopZone(left, top, right, bottom);

        topUnsupportZone.setVisibility(overTopZone ? VISIBLE : INVISIBLE);
        topRightUnsupportZone.setVisibility(overTopRightZone ? VISIBLE : INVISIBLE);
        // The two bottom zones share one visibility flag, so touching either lights up both.
        tagLayoutHelper.setBottomZonesVisible(
                bottomUnsupportZone,bottomRightUnsupportZone, bottomSupportDivider, overBottomZone || overBottomRightZone);

        return overBottomZone || overBottomRightZone || overTopRightZone || overTopZone;
    }

    //是否压不支持的底部区域
    private boolean isOverBottomZone(int left, int top, int right, int bottom) {
        // Tests only the vertical extent, inclusive at both ends: true when the tag's top or
        // bottom edge lies inside the zone. With the zone at 1600 to 1700, a tag from 1550 to 1650
        // is over it, but one from 1550 to 1750, spanning it with both edges outside, is not.
        boolean bZone = false;
        if (bottom >= bottomUnsupportZone.getTop() && bottom <= bottomUnsupportZone.getBottom()) {
            bZone = true;
        }

        if (top >= bottomUnsupportZone.getTop() && top <= bottomUnsupportZone.getBottom()) {
            bZone = true;
        }
        return bZone;
    }


    //是否压不支持的底部右侧区域
    private boolean isOverBottomRightZone(int left, int top, int right, int bottom) {
        boolean bZone = false;
        // The tag's right edge must reach the zone's left edge first; the vertical test is then
        // the same as for the bottom zone.
        if(right >= bottomRightUnsupportZone.getLeft()){
            if (bottom >= bottomRightUnsupportZone.getTop() && bottom <= bottomRightUnsupportZone.getBottom()) {
                bZone = true;
            }
            if (top >= bottomRightUnsupportZone.getTop() && top <= bottomRightUnsupportZone.getBottom()) {
                bZone = true;
            }
        }
        return bZone;
    }
    //是否压不支持的右上角区域
    private boolean isOverTopRightZone(int left, int top, int right, int bottom) {
        // Starts true and is cleared when neither horizontal edge lies in the zone's x range or
        // neither vertical edge lies in its y range. With the zone at x 900 to 1080 and y 0 to
        // 200, a tag at left 850, right 950, top 100, bottom 150 counts as over it.
        boolean bZone = true;
        if (!(right >= topRightUnsupportZone.getLeft() && right <= topRightUnsupportZone.getRight())
                && !(left >= topRightUnsupportZone.getLeft() && left <= topRightUnsupportZone.getRight())) {
            bZone = false;
        }
        if (!(bottom >= topRightUnsupportZone.getTop() && bottom <= topRightUnsupportZone.getBottom())
                && !(top >= topRightUnsupportZone.getTop() && top <= topRightUnsupportZone.getBottom())) {
            bZone = false;
        }
        return bZone;
    }
    //是否压顶部的不支持区域
    private boolean isOverTopZone(int left, int top, int right, int bottom) {
        boolean tZone = false;
        // Only the tag's top edge is compared, so a tag whose bottom alone reaches into the top
        // zone does not count.
        if (top >= topUnsupportZone.getTop() && top <= topUnsupportZone.getBottom()) {
            tZone = true;
        }
        return tZone;
    }

    public GalleyItem getGalleyItem() {
        return galleyItem;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Counts only GalleyPreviewTagView children, leaving out the recommendation tag view that
     * applyZoom also moves.
     */
    public int getTagCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof GalleyPreviewTagView) {
                count++;
            }
        }
        return count;
    }

    public boolean isAnimatedImage() {
        // Returns false before anything is bound; otherwise tests the item's raw path.
        return null == galleyItem ? false : FileUtil.isGif(galleyItem.getPath());
    }

    public SubsamplingScaleImageView getScaleImageView() {
        return scaleImageView;
    }

    public boolean isZoomed() {
        return zoomed;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The helper is freed when the view leaves the window.
        this.tagLayoutHelper.release();
    }

    public void setGalleyConfig(GalleyConfig galleyConfig) {
        this.galleyConfig = galleyConfig;
    }

    public GalleyConfig getGalleyConfig() {
        // Creates and keeps a default config on first use; a later setGalleyConfig replaces it.
        if (galleyConfig == null) {
            galleyConfig = new GalleyConfig(true,false,false);
        }
        return galleyConfig;
    }

    /**
     * Callbacks from this group to its owner; positions are the index given to bind, and each view
     * passed is the tag view concerned.
     */
    public interface GalleyLabelListener {

        void onDragStarted();

        void onTagAdded(int position, GalleyPreviewTagView view);

        void onTagTextChanged(GalleyPreviewTagView view, String label);

        void onDragEnded();

        void onTagRemoved(int position, GalleyPreviewTagView view);

    }

    public RecommendationTagView getRecommendationTagView() {
        return recommendationTagView;
    }
}
