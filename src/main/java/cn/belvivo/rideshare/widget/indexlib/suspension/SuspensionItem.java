package cn.belvivo.rideshare.widget.indexlib.suspension;

/**
 * A row of an indexed list: the title it is grouped under (drawn as the section header) and
 * whether that title is drawn at all.
 */
public interface SuspensionItem {
    String getSuspensionTag();

    boolean isShowSuspension();
}
