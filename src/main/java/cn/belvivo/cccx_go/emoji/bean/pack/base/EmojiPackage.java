package cn.belvivo.cccx_go.emoji.bean.pack.base;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.belvivo.cccx_go.emoji.handler.EmojiClickHandler;

/**
 * One emoji package of the panel: its tab icon and its pages, laid end to end in the panel's pager.
 */
public abstract class EmojiPackage {

    /** The package's pages; a tap on an emoji goes to the handler. */
    public abstract List<View> createPageViews(ViewGroup parent, EmojiClickHandler handler);

    /** The number of views createPageViews gives. */
    public abstract int getPageCount();

    /** The icon of the package's tab. */
    public abstract int getIconRes();
}
