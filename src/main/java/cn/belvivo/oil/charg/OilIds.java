package cn.belvivo.oil.charg;

/**
 * The fuel pages' view ids (the values of R.id).
 */
public final class OilIds {

    private OilIds() {
    }

    public static final int fl_content_view = R.id.fl_content_view;
}
