package org.lasque.tusdk.geev2.impl.components.sticker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.network.TuSdkDownloadItem;
import org.lasque.tusdk.core.type.DownloadTaskStatus;
import org.lasque.tusdk.core.utils.StringHelper;
import org.lasque.tusdk.modules.view.widget.sticker.StickerCategory;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.modules.view.widget.sticker.StickerLocalPackage;

/**
 * Keeps the list of recently used sticker groups in shared preferences.
 */
public class StickerRecentlyLocalPackage implements StickerLocalPackage.StickerPackageDelegate {
    /** Category ID of the recently used stickers */
    public static final long RECENT_STICKER_CATID = -1L;
    private static final String SHARED_PREFERENCES_KEY = "tusdk_shared_preferences_rectent_sticker";
    private static final String CACHE_KEY = "tusdk_rectent_sticker";

    public interface StickerRecentlyLocalPackageDelegate {
        void onStickerRecentlyPackageStatusChanged(StickerRecentlyLocalPackage localPackage);
    }
    private StickerRecentlyLocalPackageDelegate mDelegate;

    public void setDelegate(StickerRecentlyLocalPackageDelegate delegate) {
        mDelegate = delegate;
    }

    private static StickerRecentlyLocalPackage _ins;

    private static SharedPreferences _preference;

    /**
     * Preferences are opened only on first access, together with the instance. Instance methods
     * read the static _preference, so every use goes through shared().
     */
    public static StickerRecentlyLocalPackage shared()
    {
        if (_ins == null) {
            _ins = new StickerRecentlyLocalPackage();
            _preference = TuSdkContext.context().getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        }
        return _ins;
    }

    public void init() {
        StickerLocalPackage.shared().appenDelegate(this);
    }

    public void removeStickerPackageDelegate() {
        StickerLocalPackage.shared().removeDelegate(this);
    }

    /**
     * Default constructor
     */
    private StickerRecentlyLocalPackage() {
        // The singleton registers for package status changes as soon as it is created.
        init();
    }

    public StickerCategory mergeCategoryies() {
        StickerCategory recentStickerCategory = new StickerCategory();
        // The fixed ID -1 marks this category as the recent-stickers one.
        recentStickerCategory.id = RECENT_STICKER_CATID;
        recentStickerCategory.datas = new ArrayList<>();
        recentStickerCategory.name = TuSdkContext.getString("lsq_sticker_latest");
        // This replaces the empty list set above with the groups currently available.
        recentStickerCategory.datas = getStickerGroups();
        return recentStickerCategory;
    }

    /**
     * Returns the recently used sticker groups
     *
     * @return recently used sticker groups that are still available locally
     */
    public List<StickerGroup> getStickerGroups() {
        List<StickerGroup> stickerGroups = new ArrayList<>();
        String groupIds = _preference.getString(CACHE_KEY, null);
        if (!StringHelper.isEmpty(groupIds)) {
            String[] groupIdList = groupIds.split(",");
            for (int i = 0; i < groupIdList.length; i++) {
                // Stored entries must be numeric, or parseLong throws NumberFormatException. IDs
                // whose group is no longer found locally are skipped, and the remaining groups
                // keep their stored order.
                StickerGroup sticker = getStickerGroupById(Long.parseLong(groupIdList[i]));
                if (sticker != null) {
                    stickerGroups.add(sticker);
                }
            }
        }
        return stickerGroups;
    }

    /**
     * Finds a sticker group by its group ID
     *
     * @param groupId group ID
     * @return the sticker group, or null if not found
     */
    private StickerGroup getStickerGroupById(long groupId) {
        // This returns the first group with a matching groupId, searching categories in the order
        // the local package gives them.
        List<StickerCategory> categories = StickerLocalPackage.shared().getCategories();
        for (StickerCategory category : categories) {
            List<StickerGroup> groups = category.datas;
            if (groups == null) {
                continue;
            } else {
                for (StickerGroup sticker : groups) {
                    if (sticker.groupId == groupId) {
                        return sticker;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Removes the given group ID from the recent list
     *
     * @param groupid group ID
     */
    public void removeStickerGroupId(long groupid) {
        String groupids = _preference.getString(CACHE_KEY, "");
        // Splitting the empty default gives one "" element, so the length is never zero and the
        // list is always rewritten, possibly as "".
        String[] splitGroupids = groupids.split(",");
        if(splitGroupids.length > 0) {
            StringBuilder sb = new StringBuilder();
            for(String tem: splitGroupids) {
                if (!String.valueOf(groupid).equals(tem)) {
                    sb.append(tem).append(",");
                }
            }
            // This drops the trailing comma. The builder is empty when the removed ID was the only
            // entry.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            SharedPreferences.Editor editor = _preference.edit();
            editor.putString(CACHE_KEY, sb.toString());
            editor.commit();
        }
    }

    /**
     * Adds a group ID to the front of the recent list, keeping at most 10 entries
     *
     * @param groupid group ID
     */
    public void appendRecentStickerGroupId(long groupid) {
        String groupids = _preference.getString(CACHE_KEY, "");
        // An ID already in the list is left where it is, not moved to the front. An empty stored
        // string splits to a single "", which never equals a numeric ID.
        if (Arrays.asList(groupids.split(",")).contains(String.valueOf(groupid))) {
            // already in the recent list
        } else {
            String all = "";
            if (StringHelper.isEmpty(groupids)) {
                all = groupid + "";
            } else {
                // The new ID goes at the front, so the stored string stays ordered from most
                // recent to oldest.
                all = groupid + "," + groupids;
            }
            String[] allIds = all.split(",");
            // The list holds at most 10 IDs, newest first. With 10 stored, adding one gives 11,
            // and copyOf keeps the first 10, so the oldest entry at the end is dropped.
            if (allIds.length > 10) {
                String[] groups = Arrays.copyOf(allIds, 10);
                StringBuilder sb = new StringBuilder();
                for (String tem : groups) {
                    sb.append(tem).append(",");
                }
                // This removes the trailing comma added by the loop. The builder always holds 10
                // entries here, so it is never empty.
                sb.deleteCharAt(sb.length() - 1);

                SharedPreferences.Editor editor = _preference.edit();
                editor.putString(CACHE_KEY, sb.toString());
                editor.commit();
            } else {
                SharedPreferences.Editor editor = _preference.edit();
                editor.putString(CACHE_KEY, all);
                editor.commit();
            }
        }
    }

    /**
     * Updates the recent list when a sticker package changes status
     *
     * @param sticker      the local sticker package
     * @param downloadItem the item whose status changed
     * @param itemStatus   the new status
     */
    @Override
    public void onStickerPackageStatusChanged(StickerLocalPackage sticker, TuSdkDownloadItem downloadItem, DownloadTaskStatus itemStatus) {
        if (downloadItem == null)
            return;

        // Only the downloaded and removed statuses change the list and notify the delegate. Other
        // statuses are ignored.
        if (itemStatus == DownloadTaskStatus.StatusDowned) {
            // downloaded: add to the recent list
            appendRecentStickerGroupId(downloadItem.id);
            if (mDelegate != null) {
                mDelegate.onStickerRecentlyPackageStatusChanged(StickerRecentlyLocalPackage.this);
            }

        } else if (itemStatus == DownloadTaskStatus.StatusRemoved) {
            // removed: drop it from the recent list as well
            removeStickerGroupId(downloadItem.id);
            if (mDelegate != null) {
                mDelegate.onStickerRecentlyPackageStatusChanged(StickerRecentlyLocalPackage.this);
            }
        }
    }
}
