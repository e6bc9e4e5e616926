/*
 * Composes and publishes a post with either one video or up to nine pictures, plus text, a topic,
 * a label, a key word, an address, a visibility choice and inserted links. The activity is the
 * view side of a ListPresenter: it builds the widgets and forwards clicks, typed text, drag moves
 * and child-screen results to the presenter. The presenter owns the picture list, the video item
 * and the content type, and calls back into methods such as refreshMediaView, updateAddress and
 * insertUrl. The static launch methods put a contentType code (1 video, 3 gallery, 4 draft) in the
 * intent, and handleIntent passes that intent on to the presenter. When the activity is destroyed
 * and the presenter reports the post should go out, the saved draft is handed to an upload
 * service.
 */
package cn.belvivo.cccx_go.pages.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;
import cn.belvivo.cccx_go.dto.DraftDTO;
import cn.belvivo.cccx_go.dto.PublishConfigDTO;
import cn.belvivo.cccx_go.dto.PublishingStatusDTO;
import cn.belvivo.cccx_go.dto.TopicDTO;
import cn.belvivo.cccx_go.dto.eventbusDTO.StartPublishEvent;
import cn.belvivo.cccx_go.location.AdPreferences;
import cn.belvivo.cccx_go.location.CacheDirUtil;
import cn.belvivo.cccx_go.pages.addresssearch.RelationAddressSearchActivity;
import cn.belvivo.cccx_go.pages.choselabel.KeyWordActivity;
import cn.belvivo.cccx_go.pages.choselabel.LabelChoseActivity;
import cn.belvivo.cccx_go.pages.mutimedia.ImagePicker;
import cn.belvivo.cccx_go.pages.mutimedia.activity.PreConfirmActivity;
import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;
import cn.belvivo.cccx_go.pages.mutimedia.entry.VideoItem;
import cn.belvivo.cccx_go.pages.publish.PublishContract.CategoryView;
import cn.belvivo.cccx_go.pages.publish.PublishContract.ListPresenter;
import cn.belvivo.cccx_go.pages.publishitem.PublishItemActivity;
import cn.belvivo.cccx_go.pages.topic.TopicChoseActivity;
import cn.belvivo.cccx_go.services.UploadIntentService;
import cn.belvivo.cccx_go.urlsupport.UrlSupportDTO;
import cn.belvivo.cccx_go.util.FileUtil;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.cccx_go.util.download.DownloadCallback;
import cn.belvivo.cccx_go.util.download.MediaDownloader;
import cn.belvivo.cccx_go.view.StrategyEditText;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.cccx_go.widgets.UXSwipeMenuRecyclerView;
import cn.belvivo.cccx_go.widgets.text.TextBuilder;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;
import cn.belvivo.embedment.core.SendDataUtil;

import com.belvivo.rxretrofit.util.AppLog;
import com.facebook.drawee.drawable.ScalingUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.DefaultItemTouchHelper;
import com.yanzhenjie.recyclerview.swipe.touch.DefaultItemTouchHelperCallback;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 发布动态界面
 */
public class PublishActivity extends BaseActivityGo implements CategoryView {

    //topic对应的返回参数
    public static int topicRequestCode = 30001;
    //LabelChose(标签)对应的返回参数
    public static int labelRequestCode = 20001;
    // 关键词对应的返回参
    public static int keyWordRequestCode = 20002;
    /**
     * Request code for PublishItemActivity, started by openPublishItem; its results go to
     * presenter.onPublishItemResult. All request codes must stay distinct, because
     * onActivityResult routes a result to the first code it matches.
     */
    public static int itemRequestCode = 1001;
    //从相冊选择图片后，对应的返回码
    public static int galleryRequestCode = 4003;
    /**
     * Results returned with this code are routed to presenter.onEditResult.
     */
    public static int editRequestCode = 4004;
    /**
     * Used by openPreConfirm to start the picture confirm screen; its results go to
     * presenter.onPreConfirmResult.
     */
    public static int preConfirmRequestCode = 4006;
    //关联地址
    public static int relationAddressRequestCode = 4007;
    private LinearLayout topicLayout;
    private LinearLayout labelLayout;
    private LinearLayout keyLabelLayout;
    private TextView addUrlText;
    private ConstraintLayout addressLayout;
    private View addressHintView;
    private LinearLayout whoLookLayout;
    private RelativeLayout saveLayout;
    private View protocolLayout;
    private TextView cancelButton;
    private TextView topicText;
    private ImageView topicArrow;
    private TextView labelText;
    private TextView keyText;
    private TextView addressText;
    private TextView saveText;
    private ImageView saveIcon;
    private TextView whoLookText;
    private TextView rightButton;
    private RelativeLayout videoLayout;
    private CCImageView videoCover;
    private StrategyEditText strategyEditText;
    private TextView wordCountText;
    private EditText thinkEdit;
    private UXSwipeMenuRecyclerView publishRecyclerView;
    private RecyclerView.Adapter imageAdapter;
    private ImageView videoDeleteButton;
    /**
     * Side length in pixels of each grid cell and of the video tile. It is set by initItemSize
     * before any holder or layout parameter reads it.
     */
    int itemSize;
    private ImageView assistantIcon;
    /**
     * Created in initViews; insertUrl uses it to run the link insertion 25 ms later instead of at
     * once.
     */
    private Handler handler;
    /**
     * The link span the user last tapped in the strategy editor. insertUrl replaces that link and
     * then clears this field.
     */
    private ClickableSpan currentUrlSpan;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to providePresenter, so the presenter type can be changed by overriding one
        // method.
        return providePresenter();
    }

    /**
     * 草稿进入编辑
     *
     * @param activity 当前页面的Activity
     * @param dto      需要编辑的草稿
     */
    public static void launchFromDraft(Activity activity, DraftDTO dto) {
        // Returns silently on a null activity or draft, so nothing is started.
        if (activity == null || dto == null) {
            return;
        }
        AppLog.d("PublishActivity", "launchFromDraft dto:" + dto);
        Intent intent = new Intent(activity, PublishActivity.class);
        // Code 4 marks a draft. The DraftDTO itself travels under the "draft" extra.
        intent.putExtra("contentType", 4);
        intent.putExtra("draft", dto);
        activity.startActivity(intent);
    }

    /**
     * 视频编辑完后进入编辑
     *
     * @param activity 当前页面的Activity
     * @param width    视频宽度
     * @param height   视频高度
     * @param path     视频路径
     */
    public static void launchFromVideo(Activity activity, String musicCode, int width,
                                       int height, String path, PublishConfigDTO configDTO, int origin) {
        // Wraps the edited video's path and size in a VideoItem and sends it with content type 1,
        // plus the music code, publish config and origin.
        Intent intent = new Intent(activity, PublishActivity.class);
        VideoItem videoItem = new VideoItem();
        // The item is stamped with the current time, not the file's time.
        videoItem.setTime(System.currentTimeMillis());
        videoItem.setPath(path);
        videoItem.setHeight(height);
        videoItem.setWidth(width);
        // The display name is taken from the path's file name.
        videoItem.setName(FileUtil.getFileName(path));
        intent.putExtra("contentType", 1);
        intent.putExtra("publishConfigDto", configDTO);
        intent.putExtra("key_result_data_video", videoItem);
        intent.putExtra("musicCode", musicCode);
        intent.putExtra("origin", origin);
        activity.startActivity(intent);
    }

    /**
     * 选择照片后，进入发布
     *
     * @param activity 当前界面Activity
     * @param items    编辑过得图片内容集合
     */
    public static void launchFromGallery(Activity activity, ArrayList<GalleyItem> items, PublishConfigDTO configDTO, int origin) {
        // Sends the chosen pictures as a parcelable list with content type 3; refreshMediaView
        // shows the picture grid for this type.
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putParcelableArrayListExtra("galleyItems", items);
        intent.putExtra("publishConfigDto", configDTO);
        intent.putExtra("contentType", 3);
        intent.putExtra("origin", origin);
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent delivered to the running screen is handed to the presenter, which merges it
        // into the current post.
        super.onNewIntent(intent);
        ((ListPresenter) presenter).handleNewIntent(intent);
    }

    /**
     * Supplies the PublishPresenter that every ((ListPresenter) presenter) cast in this class
     * relies on.
     */
    protected ListPresenter providePresenter() {
        return new PublishPresenter();
    }

    /**
     * Back is not handled here. The presenter's onBackClick decides whether to leave, the same
     * path the cancel button takes.
     */
    @Override
    public void onBackPressedSupport() {
        ((ListPresenter) presenter).onBackClick();
    }

    /**
     * Builds the picture grid adapter. Positions below the presenter's picture count are pictures
     * (view type 0), and the single position after them is the add tile (view type 1).
     */
    private void initAdapter() {
        imageAdapter = new RecyclerView.Adapter() {
            public int getItemViewType(int position) {
                // Example: with 3 pictures, positions 0 to 2 get type 0 and position 3 gets type
                // 1.
                return position < ((ListPresenter) presenter).getGalleyItems().size() ? 0 : 1;
            }


            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Items are inflated with a null parent, so each holder's constructor sets its own
                // square layout parameters of itemSize.
                return viewType == 0 ? createImageHolder(parent) :
                        new AddHolder(LayoutInflater.from(PublishActivity.this).inflate(R.layout.add_photo_item, null));
            }

            // The picture cell layout is inflated and wrapped; the holder finds its child views
            // and sets center crop.
            private RecyclerView.ViewHolder createImageHolder(ViewGroup viewGroup) {
                View view = LayoutInflater.from(PublishActivity.this).inflate(R.layout.gv_photo_item, null);
                ImageHolder imageHolder = new ImageHolder(view);
                return imageHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The holder class, not the view type number, picks the bind step.
                if (holder instanceof ImageHolder) {
                    bindImageHolder((ImageHolder) holder, position);
                } else if (holder instanceof AddHolder) {
                    bindAddHolder((AddHolder) holder, position);
                }


            }

            // Clicks on the add tile go to onClick. While a finger is down on it, long-press drag
            // is switched off for the whole list, so the add tile cannot start a drag; lifting,
            // cancelling or moving outside switches drag back on.
            private void bindAddHolder(AddHolder holder, int position) {
                holder.itemView.setOnClickListener(PublishActivity.this);
                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                //关闭长按拖动。
                                publishRecyclerView.setLongPressDragEnabled(false);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_OUTSIDE:
                                //恢复长按拖动。
                                publishRecyclerView.setLongPressDragEnabled(true);
                                break;
                        }
                        // Returning false leaves the event unconsumed, so the normal click still
                        // fires after the touch.
                        return false;
                    }
                });
            }

            // Shows one picture. Its path may be a local file or a web URL; a web URL is resolved
            // through the cache or downloaded before the thumbnail is drawn.
            private void bindImageHolder(ImageHolder holder, int position) {

                ArrayList<GalleyItem> galleyItems = ((ListPresenter) presenter).getGalleyItems();
                //用于验证边界
                if (CollectionUtils.isEmpty(galleyItems)) {
                    return;
                }

                // position is a valid index here, because only positions below the list size get
                // view type 0.
                GalleyItem galleyItem = galleyItems.get(position);
                if (galleyItem == null) {
                    return;
                }

                String path = galleyItem.getPath();
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                // Tags the thumbnail with its item so the download callback can check the holder
                // was not recycled for another picture meanwhile.
                holder.mIvThumb.setTag(R.id.image_position, galleyItem);
                // The GIF badge is shown or hidden on every bind, because recycled holders keep
                // the previous item's state.
                if (FileUtil.isGif(path)) {
                    ViewUtil.showViews(new View[]{holder.mGifTag});

                } else {
                    ViewUtil.hideViews(new View[]{holder.mGifTag});
                }

                // A web path is first looked up in the cache. On a cache miss the file is
                // downloaded into the cache directory; on a hit the item's path is switched to the
                // cached copy.
                if (CountFormatter.isNetUrl(path)) {
                    String content = CountFormatter.getCachedPath(path);
                    if (TextUtils.isEmpty(content)) {
                        MediaDownloader.download(CacheDirUtil.getCacheDir(),
                                path, new DownloadCallback() {
                                    @Override
                                    public void onDownloaded(File file) {
                                        // The thumbnail is drawn only if the holder is still
                                        // bound to this item when the download ends.
                                        if (holder.mIvThumb.getTag(R.id.image_position) == galleyItem) {
                                            loadThumb(holder, file.getPath());
                                        }
                                        // The item's path is replaced with the downloaded local
                                        // file, and the file is added to the cache, so later binds
                                        // take the local branch.
                                        galleyItem.setPath(file.getPath());
                                        CountFormatter.addToCache(activity, file);
                                    }

                                });
                    } else {

                        // Replacing the web path with the cached local path means uploads and
                        // later binds use the file.
                        galleyItem.setPath(content);

                        loadThumb(holder, content);
                    }

                } else {

                    loadThumb(holder, path);
                }
                // Thumbnail taps go to onClick by id gv_pv_img, which asks the presenter to
                // preview the picture.
                holder.mIvThumb.setOnClickListener(PublishActivity.this);
                // The delete button carries its picture; the presenter looks up the picture's
                // current index, so drag moves do not leave it stale.
                holder.mIvDelete.setTag(galleyItem);
                // Delete taps go to onClick by id btn_delete with this view, so the presenter can
                // read the tagged item.
                holder.mIvDelete.setOnClickListener(PublishActivity.this);
            }

            // Loads a local path as a file URI, rounded by 4 dp and resized to itemSize square.
            // The load listener does nothing on success or failure.
            private void loadThumb(ImageHolder holder, String path) {
                ImageLoader2.with(holder.mIvThumb)
                        .loadUrl(Uri.fromFile(new File(path)).toString())
                        .roundCorner(ViewUtil.dpToPx(4.0F))
                        .resize(itemSize, itemSize)
                        .setListener(new ImageLoader2.LoadListener() {
                            @Override
                            public void onSuccess(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                            }

                            @Override
                            public void onFailure(Throwable throwable) {

                            }
                        })
                        .show();
            }

            @Override
            public int getItemCount() {
                // One extra cell for the add tile while fewer than 9 pictures are chosen. Example:
                // 3 pictures give 4 cells; 9 give 9 cells and no add tile.
                return ((ListPresenter) presenter).getGalleyItems().size() < 9 ? ((ListPresenter) presenter).getGalleyItems().size() + 1 : 9;
            }

            // Holder for the add tile: a square of itemSize whose clicks go to onClick.
            class AddHolder extends RecyclerView.ViewHolder {
                public AddHolder(View view) {
                    super(view);
                    // Sized here because the item was inflated without a parent and carries no
                    // size of its own.
                    view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                    view.setOnClickListener(PublishActivity.this);
                }
            }

            // Holder for one picture cell: thumbnail, delete button and GIF badge.
            class ImageHolder extends RecyclerView.ViewHolder {
                CCImageView mIvThumb;
                ImageView mIvDelete;
                View mGifTag;

                public ImageHolder(View view) {
                    super(view);
                    view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                    mIvThumb = (CCImageView) view.findViewById(R.id.gv_pv_img);
                    mIvDelete = (ImageView) view.findViewById(R.id.btn_delete);
                    mGifTag = view.findViewById(R.id.giftag);
                    // Center crop fills the square cell and trims the overflow of non-square
                    // pictures.
                    mIvThumb.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                }
            }
        };
    }

    /**
     * Runs first in initWidgets. It resets the address search screen's static cityChanged flag for
     * this publish session and creates the handler that insertUrl needs.
     */
    protected void initViews() {
        ///重置可以选择城市改变的状态
        RelationAddressSearchActivity.cityChanged = false;
        handler = new Handler();
    }

    /**
     * Starting the presenter is the only listener setup done here.
     */
    @Override
    protected void initListeners() {
        ((ListPresenter) presenter).start();
    }

    @Override
    protected View[] getClickableViews() {
        // Views handed to the base activity as clickable; their ids are matched in onClick. Grid
        // cells set their own click listeners when bound.
        return new View[]{rightButton, topicLayout, labelLayout, keyLabelLayout,
                whoLookLayout, protocolLayout, cancelButton, saveLayout, videoLayout,
                videoDeleteButton,
                addressLayout, assistantIcon, addUrlText,strategyEditText};
    }

    /**
     * Order matters here: itemSize is computed before any layout parameters use it, and the
     * adapter is attached before refreshMediaView, which may call notifyDataSetChanged on it. Key
     * word and link data are loaded only after the editors exist.
     */
    @Override
    protected void initWidgets() {
        initViews();

        initItemSize();

        topicLayout = (LinearLayout) findView(R.id.ll_add_topic);
        labelLayout = (LinearLayout) findView(R.id.ll_add_label);
        keyLabelLayout = (LinearLayout) findView(R.id.ll_key_label);
        addUrlText = (TextView) findView(R.id.publish_tv_addurl);
        addressLayout = (ConstraintLayout) findView(R.id.ll_relative_address);
        addressHintView = findView(R.id.go_publish_address_tv_hint);
        whoLookLayout = (LinearLayout) findView(R.id.ll_who_look);

        rightButton = (TextView) findView(R.id.btn_right);
        assistantIcon = (ImageView) findView(R.id.go_publish_iv_assistant);
        // The assistant icon is always made visible on this screen.
        ViewUtil.showViews(new View[]{assistantIcon});
        cancelButton = (TextView) findView(R.id.btn_cancle);
        saveLayout = (RelativeLayout) findView(R.id.rl_save);
        protocolLayout = findView(R.id.publish_ll_protocol);
        topicText = (TextView) findView(R.id.tv_topic);
        topicArrow = (ImageView) findView(R.id.iv_topic_arrow);
        labelText = (TextView) findView(R.id.tv_label);
        keyText = (TextView) findView(R.id.tv_key);
        addressText = (TextView) findView(R.id.tv_relation_address);
        saveText = (TextView) findView(R.id.tv_save);
        saveIcon = (ImageView) findView(R.id.img_save);
        whoLookText = (TextView) findView(R.id.tv_who_look);
        thinkEdit = (EditText) findView(R.id.edit_think);
        // Enter in the short text field hides the keyboard and is consumed, so no line break is
        // ever typed.
        thinkEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER) {//监听回车键
                    hideInputForce();
                    flag = true;
                }
                return flag;
            }
        });
        publishRecyclerView = (UXSwipeMenuRecyclerView) findView(R.id.publish_srv);
        wordCountText = (TextView) findView(R.id.publish_tv_word_count);
        thinkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text over 70 characters is cut back to the first 70. Example: pasting to reach
                // 72 characters keeps characters 0 to 69 and puts the cursor at most at 70.
                // Setting the text re-enters this watcher with length 70, which takes the warning
                // branch. From 56 to 70 characters the count is drawn in the warning color, for
                // example "60/55"; otherwise it shows plainly, as "12/55".
                int len = s.length();
                if (len > 70) {
                    SendDataUtil.click("Z003027", null, null);//发布分享－时刻输入字数上限
                    CharSequence newstr = s.subSequence(0, 70);
                    ViewUtil.setText(thinkEdit, newstr.toString());
                    // The cursor goes to the end of the new input, capped at 70 so it stays inside
                    // the cut text.
                    thinkEdit.setSelection(Math.min(start + count, 70));
                } else if (len > 55) {
                    new TextBuilder().append(len + "")
                            .textColor(getResources().getColor(R.color.go_color_warning)).textSize(ViewUtil.dpToPx(12.0F))
                            .endSpan().append("/55")
                            .textSize(ViewUtil.dpToPx(12.0F))
                            .textColor(getResources().getColor(R.color.go_text_second)).endSpan()
                            .into(wordCountText);
                } else {
                    ViewUtil.setText(wordCountText, len + "/55");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Swaps in a drag helper built on UXItemTouchHelperCallback before the state, movement and
        // move listeners below are set.
        replaceItemTouchHelper(publishRecyclerView);
        publishRecyclerView.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            // State 2 is ItemTouchHelper's drag state. The picked cell grows to 110% around its
            // center and stays enlarged through fill-after. Any other state, such as release,
            // clears the animation.
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolde, int i) {
                if (i == 2) {

                    ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(300);
                    scaleAnimation.setFillAfter(true);
                    viewHolde.itemView.startAnimation(scaleAnimation);
                } else {
                    viewHolde.itemView.clearAnimation();
                }
            }
        });
        publishRecyclerView.setOnItemMovementListener(new com.yanzhenjie.recyclerview.swipe.touch.OnItemMovementListener() {
            // 15 combines the UP, DOWN, LEFT and RIGHT flags (1, 2, 4 and 8), so a picture can be
            // dragged in any direction across the grid.
            @Override
            public int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // 拖拽的方向：上下左右都支持
                return 15;
            }

            // Zero swipe flags turn swiping off, so a cell is never dismissed by a swipe.
            @Override
            public int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return 0;
            }
        });
        publishRecyclerView.setOnItemMoveListener(new com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener() {
            // The add tile (type 1) can never be moved, and a picture cannot be dropped onto the
            // add tile. Otherwise the presenter's list is reordered first and the adapter told
            // second, so getItemViewType and binding read the new order.
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // 不同的ViewType不能拖拽
                if (srcHolder.getItemViewType() == 1) {
                    return false;
                } else if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                    return false;
                }
                // Adapter positions are the same indexes the presenter's picture list uses,
                // because pictures occupy positions 0 to size-1.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                ((ListPresenter) presenter).moveItem(fromPosition, toPosition);
                onItemMoved(fromPosition, toPosition);
                return true;
            }

            // Left empty because swipe flags are zero, so no dismiss can happen.
            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        });

        videoLayout = (RelativeLayout) findView(R.id.rl_video);
        videoCover = (CCImageView) findView(R.id.img_video_cover);
        videoDeleteButton = (ImageView) findView(R.id.btn_video_delete);
        strategyEditText = (StrategyEditText) findView(R.id.edit_strategy);
        // Hands the editor the scroll view and the counter text view it needs for scrolling and
        // for its character count.
        strategyEditText.setScrollViewAndCounter((ScrollView) findView(R.id.scroll_publish_view),
                (TextView) findView(R.id.tv_word_num));

        // LinkMovementMethod makes the ClickableSpan links inserted by setUrlSupportText and
        // insertUrl respond to taps.
        strategyEditText.setMovementMethod(LinkMovementMethod.getInstance());


        // The video tile takes the same square size as a grid cell, with 20 dp left and bottom
        // margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        layoutParams.setMargins(ViewUtil.dpToPx(20.0F), 0, 0, ViewUtil.dpToPx(20.0F));
        videoLayout.setLayoutParams(layoutParams);

        initAdapter();
        publishRecyclerView.setAdapter(imageAdapter);


        // Shows the grid or the video tile to match the content type the presenter read from the
        // intent.
        refreshMediaView();

        ((ListPresenter) presenter).loadKeyWord();
        ((ListPresenter) presenter).loadUrlSupport();

    }


    /**
     * Builds a drag helper with the custom callback, attaches it to the list, and writes it into
     * the list's private mDefaultItemTouchHelper field, so the list uses it in place of the one it
     * built. Any reflection failure is only logged, and the list keeps its own helper.
     */
    private void replaceItemTouchHelper(SwipeMenuRecyclerView swipeMenuRecyclerView) {
        Class rcClass = swipeMenuRecyclerView.getClass();
        try {
            DefaultItemTouchHelper itemTouchHelper = createItemTouchHelper();
            if (itemTouchHelper != null) {
                itemTouchHelper.attachToRecyclerView(swipeMenuRecyclerView);
                Field field = rcClass.getDeclaredField("mDefaultItemTouchHelper");
                field.setAccessible(true);
                field.set(swipeMenuRecyclerView, itemTouchHelper);
            }
        } catch (Exception e) {
            // 反射失败时只打印日志
            AppLog.d("PublishActivity", "replaceDefaultCallback");
        }
    }

    /**
     * Reaches the library helper's constructor by reflection and opens its access to pass the
     * custom callback. It returns null on any failure, and the caller then skips the swap.
     */
    private DefaultItemTouchHelper createItemTouchHelper() {
        try {
            Class clazz = Class.forName("com.yanzhenjie.recyclerview.swipe.touch.DefaultItemTouchHelper");
            Constructor constructor = clazz.getDeclaredConstructor(DefaultItemTouchHelperCallback.class);
            constructor.setAccessible(true);
            UXItemTouchHelperCallback callback = new UXItemTouchHelperCallback();
            DefaultItemTouchHelper itemTouchHelper = (DefaultItemTouchHelper)
                    constructor.newInstance(callback);
            return itemTouchHelper;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Only animates the move; the presenter's list must already be reordered before this is
     * called.
     */
    public void onItemMoved(int fromPosition, int toPosition) {
        imageAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void refreshMediaView() {

        if (((ListPresenter) presenter).getContentType() == 1) {
            sg(new View[]{publishRecyclerView});
            sv(new View[]{videoLayout, saveLayout});
            VideoItem videoItem = ((ListPresenter) presenter).getVideoItem();
            if (videoItem == null || TextUtils.isEmpty(videoItem.getPath())) {
                return;
            }

            String imgUri = videoItem.getPath();
            // A web path ("http" also matches "https") takes the cover from the item's thumbnail
            // URL; a local path loads the video file itself as the cover.
            if (imgUri.startsWith("http")) {
                ImageLoader2.with(videoCover)
                        .roundCorner(ViewUtil.dpToPx(4.0F))
                        .loadUrl(videoItem.getThumbPath())
                        .show();
            } else {
                ImageLoader2.with(videoCover)
                        .roundCorner(ViewUtil.dpToPx(4.0F))
                        .loadFile(new File(imgUri))
                        .show();
            }


        } else if (((ListPresenter) presenter).getContentType() == 3) {

            sv(new View[]{publishRecyclerView});
            imageAdapter.notifyDataSetChanged();
            sg(new View[]{videoLayout, saveLayout});
        }
        ((ListPresenter) presenter).updatePublishState();
    }

    /**
     * The activity serves as its own context for the presenter.
     */
    @Override
    public Context getActivityStack() {
        return this;
    }

    /**
     * Gives the presenter this activity for starting screens and reading results.
     */
    @Override
    public Activity attachPresenter() {
        return this;
    }

    private void initItemSize() {
        // Three square cells share the screen width minus 56 dp of spacing. Example: on a 1080 px
        // screen at density 3, 56 dp is 168 px, so each side is (1080 - 168) / 3 = 304 px.
        itemSize = (DeviceUtil.getWidth() - ViewUtil.dpToPx(56.0F)) / 3;
    }

    @Override
    protected int getCenterMessageRes() {
        // No center title resource is used for this screen.
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    /**
     * The starting intent, with contentType, draft, video or pictures, goes to the presenter,
     * which sets up the post.
     */
    @Override
    protected void handleIntent(Intent intent) {

        ((ListPresenter) presenter).handleIntent(intent);
    }

    /**
     * Routes each click by view id to a presenter action. Several branches first send a click
     * tracking event with their own code; the publish button also passes TrackParams. Picture
     * delete and preview pass the tapped view so the presenter can read its tag.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancle) {
            ((ListPresenter) presenter).onBackClick();
        } else if (id == R.id.btn_right) {
            SendDataUtil.click("Z003040", null, TrackParams.getParams());//发布按钮
            ((ListPresenter) presenter).publish();
        } else if (id == R.id.edit_strategy) {
            SendDataUtil.click("Z003026", "");//攻略输入框
        } else if (id == R.id.ll_add_topic) {
            SendDataUtil.click("Z003025", "");//添加话题
            ((ListPresenter) presenter).chooseTopic();
        } else if (id == R.id.ll_add_label) {
            SendDataUtil.click("Z003023", "");//添加标签
            ((ListPresenter) presenter).chooseLabel();
        } else if (id == R.id.ll_key_label) {
            SendDataUtil.click("Z003024", "");//添加关键词
            ((ListPresenter) presenter).chooseKeyWord();
        } else if (id == R.id.ll_relative_address) {
            SendDataUtil.click("Z003022", "");//添加或更改地点
            ((ListPresenter) presenter).chooseAddress();
        } else if (id == R.id.ll_who_look) {
            ((ListPresenter) presenter).chooseWhoLook();
        } else if (id == R.id.rl_save) {
            ((ListPresenter) presenter).toggleSave();
        } else if (id == R.id.rl_video) {
            ((ListPresenter) presenter).previewVideo();
        } else if (id == R.id.btn_delete) {
            ((ListPresenter) presenter).deleteImage(v);
        } else if (id == R.id.gv_pv_img) {
            ((ListPresenter) presenter).previewImage(v);
        } else if (id == R.id.btn_video_delete) {
            ((ListPresenter) presenter).deleteVideo();
        } else if (id == R.id.img_add) {
            ((ListPresenter) presenter).addImage();

        } else if (id == R.id.publish_ll_protocol) {

            //查看发布协议
            ((ListPresenter) presenter).openProtocol();
        } else if (id == R.id.go_publish_iv_assistant) {
            ((ListPresenter) presenter).openAssistant();
        } else if (id == R.id.publish_tv_addurl) {
            ((ListPresenter) presenter).editUrl("","");
        }
    }

    /**
     * Every touch first lets the strategy editor hide the keyboard when the touch lands outside
     * it; normal dispatch then continues. The null check covers touches before the editor is
     * looked up.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (strategyEditText != null) {
            strategyEditText.hideKeyboardIfOutside(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only RESULT_OK results are handled; cancelled screens change nothing. Label and topic
     * results both read the "resultTag" extra, and are told apart only by their request codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        if (resultCode == RESULT_OK) {
            if (requestCode == itemRequestCode) {
                ((ListPresenter) presenter).onPublishItemResult(resultIntent);
            } else if (requestCode == galleryRequestCode) {
                ((ListPresenter) presenter).onGalleryResult(resultIntent);
            } else if (requestCode == preConfirmRequestCode) {
                ((ListPresenter) presenter).onPreConfirmResult(resultIntent);
            } else if (requestCode == editRequestCode) {

                ((ListPresenter) presenter).onEditResult(resultIntent);
            } else if (requestCode == relationAddressRequestCode) {

                ((ListPresenter) presenter).onAddressResult(resultIntent);
            } else if (requestCode == labelRequestCode) {
                //标签选择后的返回
                ContentTagsDTO.TagInfosBean labelDTO =
                        resultIntent.getParcelableExtra("resultTag");
                ((ListPresenter) presenter).onLabelChosen(labelDTO);
            } else if (requestCode == keyWordRequestCode) {
                //关键词选择后的返回
                String keyWord = resultIntent.getStringExtra("key_key_word");
                ((ListPresenter) presenter).onKeyWordChosen(keyWord);
            } else if (requestCode == topicRequestCode) {
                //TOPIC选择后的返回
                TopicDTO.TopicBean topicBean = resultIntent.
                        getParcelableExtra("resultTag");
                ((ListPresenter) presenter).onTopicChosen(topicBean);
            }
        }
    }

    /**
     * Returns the editor's title with surrounding spaces removed.
     */
    @Override
    public String getStrategyText() {
        return strategyEditText.getTitleText().trim();
    }

    @Override
    public String getStrategyContent() {
        // Returns the editor body in its markup form, trimmed, so inserted links are kept in the
        // saved text.
        return strategyEditText.getMarkupText().trim();

    }

    @Override
    public String getThinkText() {

        // Returns the short text trimmed, so spaces alone count as empty.
        return ViewUtil.getText(thinkEdit).trim();
    }

    /**
     * A null address clears the shown text without re-evaluating the publish state. A non-null one
     * shows its title and then asks the presenter to re-check whether publishing is allowed.
     */
    @Override
    public void updateAddress(AddressInfo addressInfo) {
        AppLog.d("PublishActivity", "updateAddress addressInfi" + addressInfo);
        if (addressInfo == null) {
            AppLog.d("PublishActivity", "updateAddress address == null");
            ViewUtil.setText(addressText, "");
        } else {
            ViewUtil.setText(addressText, addressInfo.getTitle());
            ((ListPresenter) presenter).updatePublishState();
        }
    }

    /**
     * Swaps the save icon between its selected and unselected images.
     */
    @Override
    public void updateSaveState(boolean checked) {
        if (checked) {
            saveIcon.setImageResource(R.drawable.go_189_icon_save_selected);
        } else {
            saveIcon.setImageResource(R.drawable.go_189_icon_save_unselected);
        }
    }

    @Override
    public void setThinkText(String s) {
        thinkEdit.setText(s);
    }

    /**
     * Restores the editor's text with its links. Tapping a link remembers its span and opens the
     * link editor with that link's title and URL; insertUrl later replaces exactly that span.
     */
    @Override
    public void setUrlSupportText(String text) {

        strategyEditText.setUrlSupportString(text, new cn.belvivo.cccx_go.urlsupport
                .OnUrlClickListener() {
            @Override
            public void onUrlClick(UrlSupportDTO urlDTO, ClickableSpan span) {
                currentUrlSpan = span;
                ((ListPresenter) presenter).editUrl(urlDTO.getTitle(), urlDTO.getLink());
            }
        });
    }

    /**
     * 1 shows "all persons" and 2 shows "self only". Any other value leaves the text unchanged.
     */
    @Override
    public void updateWhoLook(int whoLook) {
        if (whoLook == 1) {
            whoLookText.setText(R.string.go_all_persons);
        } else if (whoLook == 2) {
            whoLookText.setText(R.string.go_self_only);
        }
    }

    /**
     * A null label leaves the previous label name on screen.
     */
    @Override
    public void updateLabel(ContentTagsDTO.TagInfosBean labelDTO) {

        if (labelDTO != null) {
            labelText.setText(labelDTO.getTagName());
        }
    }

    /**
     * An empty key word shows the default hint in the disabled color; otherwise the word is shown
     * in the normal color.
     */
    @Override
    public void updateKeyLabel(String keyDTO) {
        if (keyText != null) {
            if (TextUtils.isEmpty(keyDTO)) {
                keyText.setTextColor(getResources().getColor(R.color.go_text_sixth_disable));
                keyText.setText(getResources().getString(R.string.go_add_key_default));
            } else {
                keyText.setText(keyDTO);
                keyText.setTextColor(getResources().getColor(R.color.go_text_sixth));
            }
        }
    }

    /**
     * Opens the confirm screen on the given picture list and index; its result returns under
     * preConfirmRequestCode.
     */
    @Override
    public void openPreConfirm(ArrayList<GalleyItem> galleyItems, int currentPosition) {
        startActivityForResult(PreConfirmActivity.
                        getStartIntent(PublishActivity.this, galleyItems, currentPosition),
                preConfirmRequestCode);
    }

    /**
     * A null topic clears the text.
     */
    @Override
    public void updateTopic(TopicDTO.TopicBean topicBean) {
        topicText.setText(topicBean == null ? "" : topicBean.topicTitle);
    }

    /**
     * The null check covers calls that arrive before initAdapter has built the adapter.
     */
    @Override
    public void notifyImageChanged() {
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when the base class's activity reference is null.
     */
    @Override
    public void openTopicChose(TopicDTO.TopicBean topicBean) {
        if (activity != null) {
            TopicChoseActivity.start(activity, topicBean, topicRequestCode);
        }
    }

    /**
     * Opens the item screen with the scene type and current visibility; its result returns under
     * itemRequestCode.
     */
    @Override
    public void openPublishItem(int sceneType, int whoLook) {

        Intent intentItem = new Intent(PublishActivity.this, PublishItemActivity.class);

        intentItem.putExtra("type", sceneType);
        intentItem.putExtra("whoLook", whoLook);
        startActivityForResult(intentItem, itemRequestCode);

    }

    @Override
    public void openAddressSearch(AddressInfo address) {
        if (activity != null) {
            startActivityForResult(RelationAddressSearchActivity.
                            createIntent(activity, address),
                    relationAddressRequestCode);
        }
    }

    @Override
    public void openLabelChose(ContentTagsDTO.TagInfosBean labelDTO) {
        if (activity != null) {
            LabelChoseActivity.start(activity, labelDTO, labelRequestCode);
        }
    }

    @Override
    public void openKeyWord(String keyDTO) {
        if (activity != null) {
            KeyWordActivity.start(activity, keyDTO, keyWordRequestCode);
        }
    }

    /**
     * The picker is told this is a first pick when no picture is chosen yet (null or empty list),
     * and it gets the current list as its preselection.
     */
    @Override
    public void openGalleryPick(ArrayList<GalleyItem> galleyItems) {
        if (activity != null) {
            boolean b = galleyItems == null || galleyItems.size() <= 0;
            ImagePicker.with(this)
                    .selected(galleyItems).setFirstPick(b).start(galleryRequestCode);
        }
    }

    /**
     * The topic row is disabled, and its arrow is made invisible rather than gone, so the row
     * keeps its layout.
     */
    @Override
    public void hideTopicLayout() {
        ViewUtil.disable(topicLayout);
        topicArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * After the base teardown, if the presenter says the post should go out, the saved draft is
     * loaded, announced with a StartPublishEvent and passed to UploadIntentService. Only then is a
     * new PublishingStatusDTO set on it and the draft saved back.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (((ListPresenter) presenter).shouldPublish()) {
            DraftDTO dto = AdPreferences.getDraft();
            org.greenrobot.eventbus.EventBus.getDefault().post(new StartPublishEvent(dto));
            UploadIntentService.start(PublishActivity.this, dto);
            dto.setPublishingStatusDTO(new PublishingStatusDTO());
            AdPreferences.saveDraft(dto);
        }
    }

    /**
     * Shows or hides the hint view in the address row.
     */
    @Override
    public void updateHintVisibility(boolean visible) {
        if (visible) {
            ViewUtil.showViews(new View[]{addressHintView});
        } else {
            ViewUtil.hideViews(new View[]{addressHintView});
        }
    }

    /**
     * If a link was tapped and the cursor lies within that span, inclusive of both ends, the
     * span's text and the span are removed. Example: span 10..18 and cursor 12 removes characters
     * 10 to 17. With the cursor elsewhere, the old link stays. The remembered span is cleared
     * either way.
     */
    @Override
    public void insertUrl(final String title, final String link) {

        if (currentUrlSpan != null) {

            int start = strategyEditText.getText().getSpanStart(currentUrlSpan);
            int end = strategyEditText.getText().getSpanEnd(currentUrlSpan);
            int selectStart = strategyEditText.getSelectionStart();
            if(selectStart >= start && selectStart <= end){
                strategyEditText.getText().delete(start, end);
                strategyEditText.getText().removeSpan(currentUrlSpan);
            }


            currentUrlSpan = null;
        }

        // The new link is inserted on the main thread 25 ms later, not at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The inserted link gets the same tap behavior as in setUrlSupportText, so tapping
                // it again opens it for editing.
                strategyEditText.insertUrlSupport(
                        new UrlSupportDTO().setTitle(title).setLink(link),
                        new cn.belvivo.cccx_go.urlsupport.OnUrlClickListener() {
                            @Override
                            public void onUrlClick(UrlSupportDTO urlDTO, ClickableSpan span) {
                                currentUrlSpan = span;
                                ((ListPresenter) presenter).editUrl(urlDTO.getTitle(),
                                        urlDTO.getLink());
                            }
                        });
            }
        }, 25);
    }

}
