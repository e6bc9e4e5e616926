/*
 * Adapts a reason heading and its list of sub-reasons to the checkable expandable list adapter,
 * and treats a null list like an empty one for counts and expansion.
 */
package cn.belvivo.zytaxi.model;

import belvivo.cccx.ui.ui.views.expand.UXCheckExRecyclerViewAdapter;

import java.util.List;

public class ReasonGroupItem implements UXCheckExRecyclerViewAdapter.CheckableGroupItem<ReasonChildItem> {
  private String revokeDesc;
  private List<ReasonChildItem> subLevelRevokeList;

  @Override public int getChildCount() {
    return subLevelRevokeList!=null?subLevelRevokeList.size():0;
  }

  @Override public List<ReasonChildItem> getChildren() {
    // Returns the stored list itself, which may be null, so changes made through it change this
    // group.
    return subLevelRevokeList;
  }

  public String getRevokeDesc() {
    return revokeDesc;
  }

  public List<ReasonChildItem> getSubLevelRevokeList() {
    return subLevelRevokeList;
  }

  @Override public boolean isExpandable() {
    return subLevelRevokeList!=null&&subLevelRevokeList.size()>0;
  }

  public void setRevokeDesc(String revokeDesc) {
    this.revokeDesc = revokeDesc;
  }

  public void setSubLevelRevokeList(List<ReasonChildItem> subLevelRevokeList) {
    this.subLevelRevokeList = subLevelRevokeList;
  }

  @Override public ReasonChildItem getChildAt(int i) {
    // With a three-item list, index 2 returns that child and index 3 returns null; a null list
    // also returns null.
    if(subLevelRevokeList!=null&&i<subLevelRevokeList.size()){
      return subLevelRevokeList.get(i);
    }
    return null;
  }
}
