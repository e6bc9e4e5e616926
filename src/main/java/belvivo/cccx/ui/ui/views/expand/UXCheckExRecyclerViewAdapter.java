package belvivo.cccx.ui.ui.views.expand;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A RecyclerView adapter of expandable groups whose children can be checked: an optional header
 * row, then each group row followed by its children while it is expanded, or an empty row when
 * there are no groups. A tap on a group row expands or collapses it; a tap on a checkable region
 * checks or unchecks the item, unless the listener intercepts the change.
 *
 * @param <G>   group item
 * @param <C>   child item
 * @param <GVH> group view holder
 * @param <CVH> child view holder
 */
public abstract class UXCheckExRecyclerViewAdapter<G extends UXCheckExRecyclerViewAdapter.CheckableGroupItem<C>, C,
        GVH extends UXCheckExRecyclerViewAdapter.BaseCheckableGroupViewHolder,
        CVH extends UXCheckExRecyclerViewAdapter.BaseCheckableChildViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Check modes passed to {@link CheckableViewHolder#setCheckMode}. */
    public static final int CHECK_MODE_NONE = 0;
    public static final int CHECK_MODE_PARTIAL = 1;
    public static final int CHECK_MODE_CHECKED = 2;

    /** At most one child is checked at a time. */
    public static final int CHOICE_MODE_SINGLE = 1;
    /** Any number of children can be checked. */
    public static final int CHOICE_MODE_MULTIPLE = 2;

    private static final int VIEW_TYPE_GROUP = 1;
    private static final int VIEW_TYPE_CHILD = 2;

    public interface CheckableGroupItem<C> {
        int getChildCount();

        List<C> getChildren();

        boolean isExpandable();

        C getChildAt(int index);
    }

    public interface CheckStatusChangeListener<G, C> {
        /** @return true to keep the group's check status as it is */
        boolean onInterceptGroupCheckStatusChange(G groupItem, boolean checked);

        /** @return true to keep the child's check status as it is */
        boolean onInterceptChildCheckStatusChange(G groupItem, C childItem, boolean checked);
    }

    interface CheckableViewHolder {
        /** The view that checks the item when tapped; null when the row cannot be checked. */
        View getCheckableRegion();

        void setCheckMode(int mode);
    }

    public abstract static class BaseCheckableGroupViewHolder extends RecyclerView.ViewHolder implements CheckableViewHolder {
        public BaseCheckableGroupViewHolder(View itemView) {
            super(itemView);
        }

        /** Called when the group opens or closes while its row is shown. */
        protected void onExpandStatusChanged(RecyclerView.Adapter adapter, boolean isExpanded) {
        }
    }

    public abstract static class BaseCheckableChildViewHolder extends RecyclerView.ViewHolder implements CheckableViewHolder {
        public BaseCheckableChildViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final int choiceMode;
    private boolean onlyExpand;
    private UXViewProducer headerProducer;
    private boolean headerShownWhenEmpty;
    private UXViewProducer emptyProducer;
    private CheckStatusChangeListener<G, C> checkListener;
    private final Set<G> expandedGroups = new HashSet<>();
    private final Set<G> checkedGroups = new HashSet<>();
    private final List<C> checkedChildren = new ArrayList<>();

    /**
     * @param choiceMode {@link #CHOICE_MODE_SINGLE} or {@link #CHOICE_MODE_MULTIPLE}
     */
    public UXCheckExRecyclerViewAdapter(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    public abstract G getGroupItem(int groupPosition);

    public abstract int getGroupCount();

    public abstract void onBindGroupViewHolder(GVH holder, G groupItem, boolean isExpanded);

    public abstract void onBindChildViewHolder(CVH holder, G groupItem, C childItem);

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    /** Groups only open and close; they are never checked themselves. */
    public void setIsOnlyExpand(boolean onlyExpand) {
        this.onlyExpand = onlyExpand;
    }

    /**
     * @param showWhenEmpty whether the header stays above the empty row when there are no groups
     */
    public void setHeaderViewProducer(UXViewProducer producer, boolean showWhenEmpty) {
        this.headerProducer = producer;
        this.headerShownWhenEmpty = showWhenEmpty;
        notifyDataSetChanged();
    }

    /** The row shown when there are no groups; a producer that makes no holder shows nothing. */
    public void setEmptyViewProducer(UXViewProducer producer) {
        this.emptyProducer = producer;
        notifyDataSetChanged();
    }

    public void setOnCheckStatusChangeListener(CheckStatusChangeListener<G, C> listener) {
        this.checkListener = listener;
    }

    public boolean isExpanded(G group) {
        return expandedGroups.contains(group);
    }

    public void expandGroup(G group) {
        if (group != null && group.isExpandable() && expandedGroups.add(group)) {
            notifyDataSetChanged();
        }
    }

    public void collapseGroup(G group) {
        if (expandedGroups.remove(group)) {
            notifyDataSetChanged();
        }
    }

    public List<C> getCheckedChildren() {
        return new ArrayList<>(checkedChildren);
    }

    private boolean isEmpty() {
        return getGroupCount() == 0;
    }

    private boolean hasHeader() {
        return headerProducer != null && (!isEmpty() || headerShownWhenEmpty);
    }

    private boolean hasEmptyRow() {
        return isEmpty() && emptyProducer != null;
    }

    /** The group and child index of a list position after the header; child -1 for a group row. */
    private int[] locate(int position) {
        int index = position - (hasHeader() ? 1 : 0);
        for (int g = 0; g < getGroupCount(); g++) {
            if (index == 0) {
                return new int[]{g, -1};
            }
            index--;
            G group = getGroupItem(g);
            int children = isExpanded(group) ? group.getChildCount() : 0;
            if (index < children) {
                return new int[]{g, index};
            }
            index -= children;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = hasHeader() ? 1 : 0;
        if (isEmpty()) {
            return count + (hasEmptyRow() ? 1 : 0);
        }
        for (int g = 0; g < getGroupCount(); g++) {
            G group = getGroupItem(g);
            count += 1 + (isExpanded(group) ? group.getChildCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return UXViewProducer.VIEW_TYPE_HEADER;
        }
        if (isEmpty()) {
            return UXViewProducer.VIEW_TYPE_EMPTY;
        }
        int[] at = locate(position);
        return at != null && at[1] >= 0 ? VIEW_TYPE_CHILD : VIEW_TYPE_GROUP;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == UXViewProducer.VIEW_TYPE_HEADER) {
            return headerProducer.onCreateViewHolder(parent);
        }
        if (viewType == UXViewProducer.VIEW_TYPE_EMPTY) {
            RecyclerView.ViewHolder holder = emptyProducer.onCreateViewHolder(parent);
            return holder != null ? holder : new UXViewProducer.DefaultEmptyViewHolder(new View(parent.getContext()));
        }
        if (viewType == VIEW_TYPE_CHILD) {
            return onCreateChildViewHolder(parent, viewType);
        }
        return onCreateGroupViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == UXViewProducer.VIEW_TYPE_HEADER) {
            headerProducer.onBindViewHolder(holder);
            return;
        }
        if (type == UXViewProducer.VIEW_TYPE_EMPTY) {
            if (!(holder instanceof UXViewProducer.DefaultEmptyViewHolder)) {
                emptyProducer.onBindViewHolder(holder);
            }
            return;
        }
        int[] at = locate(position);
        final G group = getGroupItem(at[0]);
        if (at[1] < 0) {
            final GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, group, isExpanded(group));
            groupHolder.setCheckMode(checkedGroups.contains(group) ? CHECK_MODE_CHECKED : CHECK_MODE_NONE);
            groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleGroup(group, groupHolder);
                }
            });
            View region = groupHolder.getCheckableRegion();
            if (region != null && !onlyExpand) {
                region.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setGroupChecked(group, !checkedGroups.contains(group));
                    }
                });
            }
        } else {
            final C child = group.getChildAt(at[1]);
            CVH childHolder = (CVH) holder;
            onBindChildViewHolder(childHolder, group, child);
            childHolder.setCheckMode(checkedChildren.contains(child) ? CHECK_MODE_CHECKED : CHECK_MODE_NONE);
            View region = childHolder.getCheckableRegion();
            if (region != null) {
                region.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setChildChecked(group, child, !checkedChildren.contains(child));
                    }
                });
            }
        }
    }

    private void toggleGroup(G group, GVH holder) {
        if (!group.isExpandable()) {
            if (!onlyExpand) {
                setGroupChecked(group, !checkedGroups.contains(group));
            }
            return;
        }
        boolean expand = !isExpanded(group);
        if (expand) {
            expandedGroups.add(group);
        } else {
            expandedGroups.remove(group);
        }
        holder.onExpandStatusChanged(this, expand);
        notifyDataSetChanged();
    }

    private void setGroupChecked(G group, boolean checked) {
        if (checkListener != null && checkListener.onInterceptGroupCheckStatusChange(group, checked)) {
            return;
        }
        if (checked) {
            if (choiceMode == CHOICE_MODE_SINGLE) {
                checkedGroups.clear();
                checkedChildren.clear();
            }
            checkedGroups.add(group);
        } else {
            checkedGroups.remove(group);
        }
        notifyDataSetChanged();
    }

    private void setChildChecked(G group, C child, boolean checked) {
        if (checkListener != null && checkListener.onInterceptChildCheckStatusChange(group, child, checked)) {
            return;
        }
        if (checked) {
            if (choiceMode == CHOICE_MODE_SINGLE) {
                checkedGroups.clear();
                checkedChildren.clear();
            }
            checkedChildren.add(child);
        } else {
            checkedChildren.remove(child);
        }
        notifyDataSetChanged();
    }
}
