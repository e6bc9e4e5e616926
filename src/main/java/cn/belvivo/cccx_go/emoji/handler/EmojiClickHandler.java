package cn.belvivo.cccx_go.emoji.handler;

import cn.belvivo.cccx_go.emoji.bean.item.CustomEmoji;
import cn.belvivo.cccx_go.emoji.bean.item.EmojiItem;
import cn.belvivo.cccx_go.emoji.bean.item.ImageEmoji;
import cn.belvivo.cccx_go.emoji.fragment.EmotionMainFragment;

/**
 * Hands a tap on a panel page's item to the panel's listener by the item's kind (none when no
 * listener is set). The delete key of a page calls it with null.
 */
public class EmojiClickHandler {
    private final EmotionMainFragment.EmotionClickListener listener;

    public EmojiClickHandler(EmotionMainFragment.EmotionClickListener listener) {
        this.listener = listener;
    }

    public void onItemClick(Object item, int position) {
        if (listener == null) {
            return;
        }
        if (item == null) {
            listener.onDeleteClick();
        } else if (item instanceof EmojiItem) {
            listener.onTextEmojiClick((EmojiItem) item, position);
        } else if (item instanceof ImageEmoji) {
            listener.onImageEmojiClick((ImageEmoji) item, position);
        } else if (item instanceof CustomEmoji) {
            listener.onCustomEmojiClick((CustomEmoji) item, position);
        }
    }
}
