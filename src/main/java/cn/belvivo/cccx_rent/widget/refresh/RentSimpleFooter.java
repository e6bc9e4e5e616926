package cn.belvivo.cccx_rent.widget.refresh;

import android.content.Context;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The rental lists' load-more footer: a line of text that follows the load-more state.
 */
public class RentSimpleFooter extends ClassicsFooter {

    public RentSimpleFooter(Context context) {
        super(context);
    }
}
