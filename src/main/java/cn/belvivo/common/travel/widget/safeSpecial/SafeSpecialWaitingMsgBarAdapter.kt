/*
 * Binds each SafeSpecialWaitingTitleBean in a fixed list to one row of a message bar: a text line
 * with an optional leading icon and an optional trailing animated icon. getView inflates a row
 * only when no recycled view is offered. It keeps the row's three child views in a holder stored
 * as the view's tag and rebinds them on every call. Rows are identified by their position, and the
 * list is only read here.
 */
package cn.belvivo.common.travel.widget.safeSpecial

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import belvivo.sdk.uximage.ImageLoader
import belvivo.sdk.uximage.UXImageView

import cn.belvivo.R
import cn.belvivo.common.travel.model.SafeSpecialWaitingTitleBean

@SuppressLint("OverrideDetector")
class SafeSpecialWaitingMsgBarAdapter(
    private val context: Context, private val titles: List<SafeSpecialWaitingTitleBean>
) : BaseAdapter() {


    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Any {
        return titles[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: SafeSpecialWaitingMsgBarViewHolder
        // A recycled row carries the holder set in this branch as its tag, so reuse skips
        // inflation and view lookups; the cast in the else branch depends on that.
        if (convertView == null) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.common_travel_item_safe_special_msg_bar_wait, parent, false)
            holder = SafeSpecialWaitingMsgBarViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as SafeSpecialWaitingMsgBarViewHolder
        }
        // With an empty list or a position outside 0..size-1, the view is returned without
        // rebinding, so it keeps whatever it last showed.
        if (titles.isEmpty()) {
            return view
        }
        if (position < 0 || position > titles.size - 1) {
            return view
        }
        val title = titles[position]

        // A null or empty URL sets the icon to GONE, which frees its space. A reused row that had
        // an icon must be hidden again here.
        if (title.icon.isNullOrEmpty()) {
            holder.startIcon.visibility = View.GONE
        } else {
            ImageLoader.from(holder.startIcon).url(title.icon).autoPlay(true).retainImage(true).show()
            holder.startIcon.visibility = View.VISIBLE
        }

        if (title.gifIcon.isNullOrEmpty()) {
            holder.endIcon.visibility = View.GONE
        } else {
            // The trailing icon plays its animation once per bind (loopCount 1) instead of
            // looping.
            ImageLoader.from(holder.endIcon).url(title.gifIcon).autoPlay(true).loopCount(1).show()
            holder.endIcon.visibility = View.VISIBLE
        }
        holder.content.text = title.text
        return view
    }

    inner class SafeSpecialWaitingMsgBarViewHolder(view: View) {
        /**
         * The !! makes a row layout that lacks any of these ids fail when the holder is created.
         */
        val startIcon: UXImageView = view.findViewById(R.id.iv_content_start_icon)!!
        val endIcon: UXImageView = view.findViewById(R.id.iv_content_end_icon)!!
        val content: TextView = view.findViewById(R.id.tv_content)!!
    }
}
