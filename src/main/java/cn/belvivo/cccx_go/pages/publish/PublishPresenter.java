/*
 * Holds everything one piece of content carries: the pictures or video, title, strategy, who may
 * look, place, label, key word and topic. It fills these from the launching intent, either a
 * publish config or a saved draft, and pushes them to the view in start. Each picker's result
 * comes back through an on…Result or on…Chosen method that changes one field and updates the view.
 * publish reads the title and strategy from the view, checks for media and a title, then saves the
 * draft and closes the page. The publishing flag stops a second save and is what shouldPublish
 * reports.
 */
package cn.belvivo.cccx_go.pages.publish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;
import cn.belvivo.cccx_go.dto.DraftDTO;
import cn.belvivo.cccx_go.dto.PublishConfigDTO;
import cn.belvivo.cccx_go.dto.TopicDTO;
import cn.belvivo.cccx_go.location.AdPreferences;
import cn.belvivo.cccx_go.pages.mutimedia.activity.VideoPreviewActivity;
import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;
import cn.belvivo.cccx_go.pages.mutimedia.entry.VideoItem;
import cn.belvivo.cccx_go.pages.publish.PublishContract.CategoryView;
import cn.belvivo.cccx_go.pages.publish.PublishContract.ListPresenter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.webview.H5UrlBuilder;

import java.util.ArrayList;

/**
 * 发布动态的presenter: holds what the page publishes (the pictures or the video, the words, who may
 * see it, the place, label, key word and topic). Publishing keeps it as the user's draft and closes
 * the page, whose end hands the draft to the upload service.
 */
public class PublishPresenter extends ListPresenter {

    /** Content types: 1 a video, 3 pictures, 4 a draft (which holds its own type). */
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_IMAGE = 3;
    private static final int TYPE_DRAFT = 4;

    /**
     * 1, 3 or 4, or 0 when the intent carries no contentType; readDraft replaces a draft's 4 with
     * the type stored in the draft.
     */
    private int contentType;
    /**
     * Only carried from the intent or draft into the saved draft.
     */
    private int origin;
    private ArrayList<GalleyItem> galleyItems = new ArrayList<>();
    private VideoItem videoItem;
    private String musicCode;
    private String title;
    private String strategy;
    /**
     * Defaults to all until a config, a draft or the who-may-look page sets it.
     */
    private int whoLook = PublishConfigDTO.WHOLOOK_ALL;
    private AddressInfo addressInfo;
    private ContentTagsDTO.TagInfosBean label;
    private String keyWord;
    private TopicDTO.TopicBean topic;
    /**
     * Set only from a publish config that names a topic; while it is true, chooseTopic opens
     * nothing and start hides the topic layout.
     */
    private boolean topicFixed;
    private boolean saveToLocal;
    /**
     * contentCode and operateNo come only from a draft and are written back unchanged into the
     * next draft.
     */
    private String contentCode;
    private String operateNo;
    /**
     * Set only by updatePublishState, which publish calls before reading it.
     */
    private boolean publishable;
    /**
     * Set once the draft is saved; publish then returns at once, so a second tap cannot save
     * again.
     */
    private boolean publishing;

    @Override
    public void handleIntent(Intent intent) {
        contentType = intent.getIntExtra("contentType", 0);
        origin = intent.getIntExtra("origin", 0);
        // A draft brings all its settings itself. The publish config is not read, and topicFixed
        // keeps its previous value.
        if (contentType == TYPE_DRAFT) {
            DraftDTO draft = intent.getParcelableExtra("draft");
            if (draft != null) {
                readDraft(draft);
            }
            return;
        }
        if (contentType == TYPE_IMAGE) {
            ArrayList<GalleyItem> items = intent.getParcelableArrayListExtra("galleyItems");
            // A missing list becomes an empty one, because hasMedia, moveItem and deleteImage use
            // galleyItems without a null check.
            galleyItems = items == null ? new ArrayList<GalleyItem>() : items;
        } else if (contentType == TYPE_VIDEO) {
            videoItem = intent.getParcelableExtra("key_result_data_video");
            musicCode = intent.getStringExtra("musicCode");
        }
        // Also read for type 0, which takes neither media branch above.
        PublishConfigDTO config = intent.getParcelableExtra("publishConfigDto");
        if (config != null) {
            title = config.getTitle();
            strategy = config.getStrategy();
            whoLook = config.getWhoLook();
            addressInfo = config.getAddressInfo();
            label = config.getLabel();
            keyWord = config.getKeyWord();
            topic = config.getTopic();
            // A page opened for a topic publishes under it: the topic can't be changed.
            topicFixed = topic != null;
        }
    }

    private void readDraft(DraftDTO draft) {
        contentType = draft.getType();
        origin = draft.getOrigin();
        // Null-guarded for the same reason as in handleIntent: galleyItems must never be null.
        galleyItems = draft.getGalleyItems() == null ? new ArrayList<GalleyItem>() : draft.getGalleyItems();
        videoItem = draft.getVideoItem();
        musicCode = draft.getMusicCode();
        title = draft.getTitle();
        strategy = draft.getStrategy();
        whoLook = draft.getWhoLook();
        addressInfo = draft.getAddressInfo();
        label = draft.getLabel();
        keyWord = draft.getKeyWord();
        topic = draft.getTopic();
        saveToLocal = draft.isSaveToLocal();
        contentCode = draft.getContentCode();
        operateNo = draft.getOperateNo();
    }

    /**
     * Fields the new intent does not set keep their old values. The media is then redrawn and
     * start pushes every field to the view again.
     */
    @Override
    public void handleNewIntent(Intent intent) {
        handleIntent(intent);
        if (view != null) {
            view.refreshMediaView();
            start();
        }
    }

    @Override
    public void start() {
        if (view == null) {
            return;
        }
        // A null title is shown as empty text.
        view.setThinkText(title == null ? "" : title);
        view.updateWhoLook(whoLook);
        view.updateLabel(label);
        view.updateTopic(topic);
        if (topicFixed) {
            view.hideTopicLayout();
        }
        view.updateAddress(addressInfo);
        // The hint shows only while no place is chosen.
        view.updateHintVisibility(addressInfo == null);
        view.updateSaveState(saveToLocal);
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    @Override
    public ArrayList<GalleyItem> getGalleyItems() {
        return galleyItems;
    }

    @Override
    public VideoItem getVideoItem() {
        return videoItem;
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= galleyItems.size() || toPosition >= galleyItems.size()) {
            return;
        }
        // The item is removed first and then inserted at the target index. For example, moving 0
        // to 2 in [A, B, C, D] gives [B, C, D] and then [B, C, A, D]. Both indexes were checked
        // against the full size, so the insert index is at most the shortened size.
        galleyItems.add(toPosition, galleyItems.remove(fromPosition));
    }

    @Override
    public void loadKeyWord() {
        if (view != null) {
            view.updateKeyLabel(keyWord);
        }
    }

    @Override
    public void loadUrlSupport() {
        if (view != null && !TextUtils.isEmpty(strategy)) {
            view.setUrlSupportText(strategy);
        }
    }

    /** Whether the content can be published now: it holds its pictures or its video. */
    @Override
    public void updatePublishState() {
        publishable = hasMedia();
    }

    private boolean hasMedia() {
        // A video counts only with a non-empty path. Every other type counts pictures, so the type
        // decides which media is checked.
        if (contentType == TYPE_VIDEO) {
            return videoItem != null && !TextUtils.isEmpty(videoItem.getPath());
        }
        return !galleyItems.isEmpty();
    }

    /**
     * A content needs its pictures (or video) and a few words of its own; it is kept as the user's
     * draft and the page closes, whose end starts the upload.
     */
    @Override
    public void publish() {
        if (view == null || publishing) {
            return;
        }
        // The checks below use the state as it is now, and the title and strategy are taken from
        // the view's current text before the draft is built.
        updatePublishState();
        title = view.getThinkText();
        strategy = view.getStrategyContent();
        Activity activity = view.attachPresenter();
        if (!publishable) {
            ToastUtil.showMessage(activity.getString(R.string.go_publish_no_media));
            return;
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showMessage(activity.getString(R.string.go_publish_no_title));
            return;
        }
        // The draft is saved before publishing is set and the page finishes, so the page's end
        // finds both the draft and shouldPublish true.
        AdPreferences.saveDraft(buildDraft());
        publishing = true;
        activity.finish();
    }

    private DraftDTO buildDraft() {
        // Any type but video is saved as pictures; for example, a 0 from a missing extra becomes
        // 3. Only the media of that type goes in, and the other is set to null.
        DraftDTO draft = new DraftDTO()
                .setType(contentType == TYPE_VIDEO ? TYPE_VIDEO : TYPE_IMAGE)
                .setGalleyItems(contentType == TYPE_VIDEO ? null : galleyItems)
                .setVideoItem(contentType == TYPE_VIDEO ? videoItem : null)
                .setMusicCode(musicCode)
                .setTitle(title)
                .setStrategy(strategy)
                .setWhoLook(whoLook)
                .setAddressInfo(addressInfo)
                .setLabel(label)
                .setTopic(topic)
                .setSaveToLocal(saveToLocal)
                .setContentCode(contentCode)
                .setOperateNo(operateNo)
                .setOrigin(origin);
        draft.setKeyWord(keyWord);
        return draft;
    }

    @Override
    public boolean shouldPublish() {
        return publishing;
    }

    @Override
    public void onBackClick() {
        if (view != null) {
            // Closes the page without saving. publishing stays false, so shouldPublish reports
            // false.
            view.attachPresenter().finish();
        }
    }

    @Override
    public void chooseTopic() {
        // A topic fixed by the publish config cannot be changed.
        if (view != null && !topicFixed) {
            view.openTopicChose(topic);
        }
    }

    @Override
    public void chooseLabel() {
        if (view != null) {
            view.openLabelChose(label);
        }
    }

    @Override
    public void chooseKeyWord() {
        if (view != null) {
            view.openKeyWord(keyWord);
        }
    }

    @Override
    public void chooseAddress() {
        if (view != null) {
            view.openAddressSearch(addressInfo);
        }
    }

    /** Who may see it: the publish item page of type 4. */
    @Override
    public void chooseWhoLook() {
        if (view != null) {
            view.openPublishItem(4, whoLook);
        }
    }

    @Override
    public void toggleSave() {
        // Stored in the draft as saveToLocal.
        saveToLocal = !saveToLocal;
        if (view != null) {
            view.updateSaveState(saveToLocal);
        }
    }

    @Override
    public void previewVideo() {
        if (view != null && videoItem != null && !TextUtils.isEmpty(videoItem.getPath())) {
            Activity page = view.attachPresenter();
            page.startActivity(VideoPreviewActivity.newIntent(page, videoItem.getPath()));
        }
    }

    /** The delete button carries its picture. */
    @Override
    public void deleteImage(View v) {
        // The tag is looked up as a list element; a tag not in the list gives -1 and nothing is
        // removed.
        int position = galleyItems.indexOf(v.getTag());
        if (position >= 0 && position < galleyItems.size()) {
            galleyItems.remove(position);
            if (view != null) {
                view.notifyImageChanged();
            }
        }
    }

    /** The thumbnail carries its picture. */
    @Override
    public void previewImage(View v) {
        // The thumbnail keeps its picture under the image_position key, and its index in the list
        // is the page the preview opens at.
        Object tag = v.getTag(R.id.image_position);
        int position = galleyItems.indexOf(tag);
        if (view != null && position >= 0) {
            view.openPreConfirm(galleyItems, position);
        }
    }

    /** Without its video the content takes pictures instead. */
    @Override
    public void deleteVideo() {
        videoItem = null;
        // With the type set to pictures, hasMedia and buildDraft use galleyItems from now on.
        contentType = TYPE_IMAGE;
        if (view != null) {
            view.refreshMediaView();
        }
    }

    @Override
    public void addImage() {
        if (view != null) {
            view.openGalleryPick(galleyItems);
        }
    }

    /** The publishing rules: a page of the H5 host. */
    @Override
    public void openProtocol() {
        H5UrlBuilder.openWebView(EnvHelper.getBaseH5() + "go-live/publishProtocol");
    }

    /** How to write a good content: a page of the H5 host. */
    @Override
    public void openAssistant() {
        H5UrlBuilder.openWebView(EnvHelper.getBaseH5() + "go-live/publishAssistant");
    }

    /** A link's title and address, asked in a dialog and put into the strategy. */
    @Override
    public void editUrl(String title, String link) {
        // title and link here are the parameters, which only prefill the dialog; the title field
        // is not changed.
        if (view == null) {
            return;
        }
        Activity activity = view.attachPresenter();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText titleEdit = new EditText(activity);
        titleEdit.setHint(R.string.go_publish_url_title);
        titleEdit.setText(title);
        final EditText linkEdit = new EditText(activity);
        linkEdit.setHint(R.string.go_publish_url_link);
        linkEdit.setText(link);
        layout.addView(titleEdit);
        layout.addView(linkEdit);
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton(R.string.go_publish_cancel, null)
                .setPositiveButton(R.string.go_publish_url_confirm, (dialog, which) -> {
                    // Both fields are trimmed, so a blank title or link inserts nothing.
                    String urlTitle = titleEdit.getText().toString().trim();
                    String urlLink = linkEdit.getText().toString().trim();
                    // The view is checked again because the page may have gone while the dialog
                    // was open.
                    if (view != null && !TextUtils.isEmpty(urlTitle) && !TextUtils.isEmpty(urlLink)) {
                        view.insertUrl(urlTitle, urlLink);
                    }
                })
                .show();
    }

    @Override
    public void onPublishItemResult(Intent intent) {
        if (intent == null || view == null) {
            return;
        }
        // Only the who-may-look result (type 4) is handled; a missing whoLook extra keeps the
        // current value.
        if (intent.getIntExtra("type", 0) == 4) {
            whoLook = intent.getIntExtra("whoLook", whoLook);
            view.updateWhoLook(whoLook);
        }
    }

    /** The pictures picked in the gallery replace those of the page. */
    @Override
    public void onGalleryResult(Intent intent) {
        // A missing intent or list leaves the page as it is.
        ArrayList<GalleyItem> items = intent == null ? null : intent.<GalleyItem>getParcelableArrayListExtra("key_result_data_galley");
        if (items == null) {
            return;
        }
        // The returned list replaces the page's pictures and switches the type to pictures. A held
        // videoItem stays, but hasMedia and buildDraft no longer use it.
        galleyItems = items;
        contentType = TYPE_IMAGE;
        if (view != null) {
            view.refreshMediaView();
        }
    }

    @Override
    public void onPreConfirmResult(Intent intent) {
        onGalleryResult(intent);
    }

    @Override
    public void onEditResult(Intent intent) {
        onGalleryResult(intent);
    }

    @Override
    public void onAddressResult(Intent intent) {
        if (intent == null) {
            return;
        }
        // A result without the city extra clears the address and shows the hint again.
        addressInfo = (AddressInfo) intent.getSerializableExtra("key_city_info");
        if (view != null) {
            view.updateAddress(addressInfo);
            view.updateHintVisibility(addressInfo == null);
        }
    }

    @Override
    public void onLabelChosen(ContentTagsDTO.TagInfosBean labelDTO) {
        label = labelDTO;
        if (view != null) {
            view.updateLabel(label);
        }
    }

    @Override
    public void onKeyWordChosen(String keyWord) {
        this.keyWord = keyWord;
        // loadKeyWord pushes the new key word to the view.
        loadKeyWord();
    }

    @Override
    public void onTopicChosen(TopicDTO.TopicBean topicBean) {
        topic = topicBean;
        if (view != null) {
            view.updateTopic(topic);
        }
    }
}
