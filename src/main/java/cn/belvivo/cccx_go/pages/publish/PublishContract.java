/*
 * Declares the two halves of the publish page. The view shows what the presenter holds and opens
 * the pickers. The presenter keeps the content, takes back each picker's result and turns the
 * content into a saved draft. Clicks and picker results flow from the page into the presenter,
 * which answers through the view's update and open methods.
 */
package cn.belvivo.cccx_go.pages.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.belvivo.cccx_go.BasePresenter;

import cn.belvivo.cccx_go.dto.ContentTagsDTO;
import cn.belvivo.cccx_go.dto.TopicDTO;
import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;
import cn.belvivo.cccx_go.pages.mutimedia.entry.VideoItem;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.ArrayList;

/**
 * 发布动态：页面与其presenter
 */
public interface PublishContract {

    /** The publish page: shows what the presenter holds and opens the pickers it asks for. */
    interface CategoryView {

        void refreshMediaView();

        Context getActivityStack();

        /**
         * The presenter takes the page's Activity from here to show toasts, start the video
         * preview, build the link dialog and finish the page.
         */
        Activity attachPresenter();

        String getStrategyText();

        /**
         * The presenter reads this as the strategy when publishing.
         */
        String getStrategyContent();

        /**
         * The presenter reads this as the title when publishing, and an empty one stops the
         * publish.
         */
        String getThinkText();

        void updateAddress(AddressInfo addressInfo);

        void updateSaveState(boolean checked);

        /**
         * start passes an empty string when no title is held.
         */
        void setThinkText(String s);

        void setUrlSupportText(String text);

        void updateWhoLook(int whoLook);

        void updateLabel(ContentTagsDTO.TagInfosBean labelDTO);

        void updateKeyLabel(String keyDTO);

        void openPreConfirm(ArrayList<GalleyItem> galleyItems, int currentPosition);

        void updateTopic(TopicDTO.TopicBean topicBean);

        void notifyImageChanged();

        void openTopicChose(TopicDTO.TopicBean topicBean);

        /**
         * The presenter uses scene type 4 to pick who may look, and expects the result back
         * through onPublishItemResult with type 4.
         */
        void openPublishItem(int sceneType, int whoLook);

        void openAddressSearch(AddressInfo address);

        void openLabelChose(ContentTagsDTO.TagInfosBean labelDTO);

        void openKeyWord(String keyDTO);

        /**
         * The list passed is the presenter's own, and the picked pictures come back through
         * onGalleryResult and replace it.
         */
        void openGalleryPick(ArrayList<GalleyItem> galleyItems);

        void hideTopicLayout();

        /**
         * true when no address is held.
         */
        void updateHintVisibility(boolean visible);

        /**
         * Called only with a trimmed, non-empty title and link.
         */
        void insertUrl(String title, String link);
    }

    /** What the publish page holds (the pictures or the video, the words, the choices) and does. */
    abstract class ListPresenter extends BasePresenter<CategoryView> {

                /**
                 * Reads the page's extras, so it must run before start so that start shows them.
                 */
                public abstract void handleIntent(Intent intent);

        public abstract void handleNewIntent(Intent intent);

        public abstract int getContentType();

        public abstract ArrayList<GalleyItem> getGalleyItems();

        public abstract VideoItem getVideoItem();

        /**
         * A position outside the list leaves it unchanged.
         */
        public abstract void moveItem(int fromPosition, int toPosition);

        public abstract void loadKeyWord();

        public abstract void loadUrlSupport();

        public abstract void updatePublishState();

        public abstract void publish();

        /**
         * true once publish has saved the draft.
         */
        public abstract boolean shouldPublish();

        public abstract void onBackClick();

        public abstract void chooseTopic();

        public abstract void chooseLabel();

        public abstract void chooseKeyWord();

        public abstract void chooseAddress();

        public abstract void chooseWhoLook();

        public abstract void toggleSave();

        public abstract void previewVideo();

        /**
         * The view's tag holds the picture to remove.
         */
        public abstract void deleteImage(View v);

        public abstract void previewImage(View v);

        public abstract void deleteVideo();

        public abstract void addImage();

        public abstract void openProtocol();

        public abstract void openAssistant();

        public abstract void editUrl(String title, String link);

        public abstract void onPublishItemResult(Intent intent);

        public abstract void onGalleryResult(Intent intent);

        public abstract void onPreConfirmResult(Intent intent);

        /**
         * The edit page returns its pictures under the same key as the gallery.
         */
        public abstract void onEditResult(Intent intent);

        public abstract void onAddressResult(Intent intent);

        public abstract void onLabelChosen(ContentTagsDTO.TagInfosBean labelDTO);

        public abstract void onKeyWordChosen(String keyWord);

        public abstract void onTopicChosen(TopicDTO.TopicBean topicBean);
    }
}
