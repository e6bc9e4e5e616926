package cn.belvivo.cccx_go.emoji.bean.item;

/**
 * A text emoji on a panel page: the code that goes into the input as it is.
 */
public class EmojiItem {
    private final String code;

    public EmojiItem(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
