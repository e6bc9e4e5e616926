/*
 * Builds a BaseDialog around an inflated loading layout with a logo, a message and a sub-message.
 * Views and dialog are created only if the context is non-null at construction; otherwise they
 * stay null, and later calls do nothing or return null or false. applyStyle sizes the logo, the
 * top padding and the message text for default or custom loading. show and dismiss act only while
 * the weakly held context is an Activity that is not finishing.
 */
package app.melrevan.callback

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.melrevan.R
import java.lang.ref.WeakReference

class LoadingDialog(context: Context?) {

    val context: WeakReference<Context?>
    var dialog: BaseDialog? = null
    var layout: LinearLayout? = null
    var messageView: TextView? = null
    var subMessageView: TextView? = null
    var logoView: ImageView? = null

    init {
        this.context = WeakReference<Context?>(context)
        val currentContext: Context? = this.context.get()
        if (currentContext != null) {
            val view: View = LayoutInflater.from(currentContext).inflate(R.layout.melrevan_loading_view_layout, null as ViewGroup?)
            layout = view.findViewById(R.id.ll_dy_brand_loading)
            messageView = view.findViewById(R.id.dy_brand_loading_message)
            subMessageView = view.findViewById(R.id.dy_brand_loading_sub_message)
            logoView = view.findViewById(R.id.dy_brand_loading_iv_logo)
            dialog = BaseDialog.ScaledDialogBuilder(currentContext, R.style.Dy_Pay_Dialog_Without_Layer)
                .withContentView(view)
                .build()
        }
    }

    /**
     * Default loading uses a 32dp logo, 24dp top padding and 13sp text; otherwise 52dp, 20dp and
     * 14sp.
     */
    public final fun applyStyle(isDefaultLoading: Boolean) {
        context.get()?.apply {
            val iconDimension: Float
            val paddingDimension: Float
            if (isDefaultLoading) {
                iconDimension = 32.0f
                paddingDimension = 24.0f
            } else {
                iconDimension = 52.0f
                paddingDimension = 20.0f
            }
            logoView?.run {
                // Unit 1 is dp, converted to pixels by screen density; for example, 32dp at
                // density 2.0 gives 64px.
                layoutParams.height = TypedValue.applyDimension(1, iconDimension, this@apply.resources.displayMetrics).toInt()
                layoutParams.width = TypedValue.applyDimension(1, iconDimension, this@apply.resources.displayMetrics).toInt()
            }
            layout?.setPadding(
                0, 
                TypedValue.applyDimension(1, paddingDimension, resources.displayMetrics).toInt(), 
                0, 
                0
            )
            // This setTextSize overload takes its value in sp.
            messageView?.setTextSize(
                if (isDefaultLoading) 13.0f else 14.0f
            )
        }
    }

    /**
     * Exceptions thrown by dismiss are printed and swallowed.
     */
    public final fun dismiss() {
        val currentContext: Context? = context.get()
        if (currentContext is Activity) {
            val activityContext: Activity = currentContext
            if (!activityContext.isFinishing()) {
                try {
                    dialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Null when the dialog was never built.
     */
    public final fun isShowing(): Boolean? {
        return dialog?.isShowing()
    }

    /**
     * Returns true only when this call showed the dialog. It returns false if the context is gone,
     * is not an Activity or is finishing, or if the dialog is missing or already showing.
     */
    public final fun show(): Boolean {
        val currentContext: Context? = context.get()
        if (currentContext is Activity) {
            val activityContext: Activity = currentContext
            if (!activityContext.isFinishing()) {
                val currentDialog: BaseDialog? = dialog
                if (currentDialog != null && currentDialog.isShowing() == false) {
                    dialog?.show()
                    return true
                }
            }
        }
        return false
    }
}
