package belvivo.cccx.ui.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import belvivo.cccx.ui.ui.views.BottomViewUtil;

import java.util.List;

/**
 * A choice list from the bottom of the screen ({@link BottomViewUtil#showList}): a row per item and
 * the footer row; the callback hears the row chosen, the footer or the list closed without a choice.
 */
public class BottomChooseDialog {

    public interface BottomChooseCallback {
        void onItemClcik(int index, String content);

        void onFooterClick(String content);

        void onCancel();
    }

    private final Context context;
    private final String footer;
    private final List<String> items;
    private final BottomChooseCallback callback;

    public BottomChooseDialog(Context context, String footer, List<String> items, BottomChooseCallback callback) {
        this.context = context;
        this.footer = footer;
        this.items = items;
        this.callback = callback;
    }

    public void show() {
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        BottomViewUtil.showList((Activity) base, footer, items, new BottomViewUtil.ItemClickListener() {
            @Override
            public void onItemClicked(int position, String item) {
                callback.onItemClcik(position, item);
            }

            @Override
            public void onCanceled() {
                callback.onCancel();
            }

            @Override
            public void onFooterClicked() {
                callback.onFooterClick(footer);
            }
        });
    }
}
