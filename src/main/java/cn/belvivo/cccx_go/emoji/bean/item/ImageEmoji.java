package cn.belvivo.cccx_go.emoji.bean.item;

/**
 * An image emoji (sticker) on a panel page: the content the input takes for it.
 */
public class ImageEmoji {
    private final String content;

    public ImageEmoji(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
