package cn.belvivo.cccx_go.emoji.bean.item;

/**
 * A user's own emoji on a panel page (the input does nothing with it).
 */
public class CustomEmoji {
}
