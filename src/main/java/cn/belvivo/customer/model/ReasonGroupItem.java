/*
 * Holds one group of reasons, a description plus an optional list of ReasonChildItem children, and
 * exposes it to UXCheckExRecyclerViewAdapter through the CheckableGroupItem methods. Each of those
 * methods treats a null child list as having no children, except getChildren, which returns the
 * field exactly as stored.
 */
package cn.belvivo.customer.model;

import belvivo.cccx.ui.ui.views.expand.UXCheckExRecyclerViewAdapter;

import java.util.List;

public class ReasonGroupItem implements UXCheckExRecyclerViewAdapter.CheckableGroupItem<ReasonChildItem> {

    private String revokeDesc;
    private List<ReasonChildItem> subLevelRevokeList;

    @Override
    public int getChildCount() {
        if (null != subLevelRevokeList) {
            return subLevelRevokeList.size();
        } else {
            return 0;
        }
    }

    @Override
    public List<ReasonChildItem> getChildren() {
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
        // A null list and an empty list both give false, so a group only expands when it has one
        // or more children.
        return null != subLevelRevokeList && subLevelRevokeList.size() > 0;
    }

    public void setRevokeDesc(String revokeDesc) {
        this.revokeDesc = revokeDesc;
    }

    public void setSubLevelRevokeList(List<ReasonChildItem> subLevelRevokeList) {
        this.subLevelRevokeList = subLevelRevokeList;
    }

    @Override
    public ReasonChildItem getChildAt(int i) {
        // Only the upper bound is tested: with three children, index 3 or higher returns null.
        if (null != subLevelRevokeList && i < subLevelRevokeList.size()) {
            return subLevelRevokeList.get(i);
        }
        return null;
    }
}
