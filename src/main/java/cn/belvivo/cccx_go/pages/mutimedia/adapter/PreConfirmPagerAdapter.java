/*
 * Gives the image preview pager one GalleyLabelGroup view per item and binds each item's label
 * data into it. setItems builds every group up front, and they are kept rather than recycled.
 * instantiateItem adds the group for a position and binds it with false. refreshGroups rebinds
 * every group with true. setPrimaryItem keeps track of the visible group for getCurrentGroup, and
 * the GalleyConfig decides through shouldRecreatePages whether a data change rebuilds the pages.
 */
package cn.belvivo.cccx_go.pages.mutimedia.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.mutimedia.config.GalleyConfig;
import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;
import cn.belvivo.cccx_go.pages.mutimedia.preview.GalleyLabelGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 图片预览页，处理图片标签的绑定
 */
public class PreConfirmPagerAdapter extends PagerAdapter {

    private Context context;
    private List<GalleyLabelGroup> groups = new ArrayList<>();
    private ArrayList<GalleyItem> items = new ArrayList<>();
    private GalleyLabelGroup currentGroup;
    private GalleyConfig galleyConfig;

    public interface OnItemClickListener {

    }

    private OnItemClickListener itemClickListener;

    /**
     * bindGroup passes the listener held at bind time, so one set later reaches a group only on
     * its next bind or on refreshGroups.
     */
    public void setOnTagListener(GalleyLabelGroup.GalleyLabelListener tagListener) {
        this.tagListener = tagListener;
    }

    private GalleyLabelGroup.GalleyLabelListener tagListener;

    public PreConfirmPagerAdapter(Context context) {
        this.context = context;
        // Default config when none is given; setItems hands the same config to every group.
        galleyConfig = new GalleyConfig(true, false, false);
    }

    public PreConfirmPagerAdapter(Context context, GalleyConfig config) {
        this.context = context;
        this.galleyConfig = config;
    }

    /**
     * Must run before the pager asks for pages, because instantiateItem indexes groups by position
     * and groups is empty until this runs.
     */
    public void setItems(ArrayList<GalleyItem> items) {
        this.items = items;
        // Rebuilds the groups from scratch so there is exactly one group per item.
        groups.clear();
        for (int i = 0; i < this.items.size(); i++) {
            GalleyLabelGroup galleyLabelGroup = new GalleyLabelGroup(context);
            galleyLabelGroup.setGalleyConfig(galleyConfig);
            groups.add(galleyLabelGroup);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public GalleyItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Guards against positions beyond a shortened item list; for example, after going from 5
        // items to 3, destroyItem(4) removes nothing.
        if (getCount() > position) {
            container.removeView(groups.get(position));
        }
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same group object always serves a position, so a group's state survives being
        // removed and added again.
        GalleyLabelGroup labelGroup = groups.get(position);
        container.addView(labelGroup);
        labelGroup.setTag(R.id.image_position, position);
        bindGroup(labelGroup, position);
        return labelGroup;
    }

    /**
     * 绑定Item数据
     *
     * @param position
     */
    private void bindGroup(GalleyLabelGroup group, int position) {
        group.bind(false, position, getItem(position), tagListener);

    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof GalleyLabelGroup) {
            // Set each time the pager reports its primary page; it stays null until the first
            // call.
            currentGroup = (GalleyLabelGroup) object;
        }
    }

    public GalleyLabelGroup getCurrentGroup() {
        return currentGroup;
    }

    public void refreshGroups() {
        for (int i = 0; i < groups.size(); i++) {
            GalleyLabelGroup group = groups.get(i);
            // Index i lines up with items because setItems builds exactly one group per item, in
            // order.
            group.bind(true, i, items.get(i), tagListener);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-create every page on
        // notifyDataSetChanged; the default POSITION_UNCHANGED keeps the existing pages.
        return galleyConfig.shouldRecreatePages() ? POSITION_NONE : super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setOnPagerItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public List<GalleyLabelGroup> getGroups() {
        // Returns the internal list itself, so changes to it change the adapter's groups.
        return groups;
    }

}
