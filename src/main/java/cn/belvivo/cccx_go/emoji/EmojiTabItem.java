package cn.belvivo.cccx_go.emoji;

import cn.belvivo.cccx_go.emoji.bean.pack.base.EmojiPackage;

/**
 * A tab of the emoji panel: its package and whether it is the selected one.
 */
public class EmojiTabItem {
    public EmojiPackage emojiPackage;
    public boolean selected;
}
