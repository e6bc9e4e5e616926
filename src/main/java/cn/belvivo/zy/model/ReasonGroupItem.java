/*
 * Top-level cancel reason that supplies its nested ReasonChildItem list to an expandable,
 * checkable RecyclerView adapter, and treats a null list like an empty one for counts, expansion
 * and lookup.
 */
package cn.belvivo.zy.model;

import belvivo.cccx.ui.ui.views.expand.UXCheckExRecyclerViewAdapter;

import java.util.List;

public class ReasonGroupItem implements UXCheckExRecyclerViewAdapter.CheckableGroupItem<ReasonChildItem> {
    private List<ReasonChildItem> subLevelRevokeList;
    private String revokeDesc;

    @Override
    public int getChildCount() {
        return subLevelRevokeList != null ? subLevelRevokeList.size() : 0;
    }

    @Override
    public List<ReasonChildItem> getChildren() {
        // Returns the stored list itself, possibly null, whereas getChildCount maps null to 0.
        return subLevelRevokeList;
    }

    public String getRevokeDesc() {
        return revokeDesc;
    }

    public List<ReasonChildItem> getSubLevelRevokeList() {
        return subLevelRevokeList;
    }

    @Override
    public boolean isExpandable() {
        // A group with a null or empty list reports itself as not expandable, so the adapter is
        // told it has nothing to open.
        return subLevelRevokeList != null && subLevelRevokeList.size() > 0;
    }

    public void setRevokeDesc(String revokeDesc) {
        this.revokeDesc = revokeDesc;
    }

    public void setSubLevelRevokeList(List<ReasonChildItem> subLevelRevokeList) {
        this.subLevelRevokeList = subLevelRevokeList;
    }

    @Override
    public ReasonChildItem getChildAt(int position) {
        // A null list, or a position at or beyond the list size, yields null instead of an
        // exception; for example, size 3 and position 3 returns null.
        if (subLevelRevokeList != null && position < subLevelRevokeList.size()) {
            return subLevelRevokeList.get(position);
        }
        return null;
    }
}
