/*
 * Chooses a message row holder from each item's messageType and lets that holder render the item;
 * header and footer rows, dataList and context come from BaseHeaderFooterAdapter.
 */
package cn.belvivo.cccx_go.pages.personal.message;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.belvivo.cccx_go.base.common.BaseHeaderFooterAdapter;
import cn.belvivo.cccx_go.dto.MessageDTO;
import cn.belvivo.cccx_go.pages.personal.message.holder.GoMsgCollectionHolder;
import cn.belvivo.cccx_go.pages.personal.message.holder.GoMsgCommentHolder;
import cn.belvivo.cccx_go.pages.personal.message.holder.GoMsgFollowHolder;
import cn.belvivo.cccx_go.pages.personal.message.holder.GoMsgLikeHolder;
import cn.belvivo.cccx_go.pages.personal.message.holder.GoMsgSystemHolder;
import cn.belvivo.cccx_go.pages.personal.message.holder.base.GoMsgHolder;

import java.util.ArrayList;

public class GoMessageAdapter extends BaseHeaderFooterAdapter<MessageDTO.MessageItem> {

    public GoMessageAdapter(Context context, ArrayList<MessageDTO.MessageItem> messages) {
        super(context, messages);
    }

    @Override
    protected int getDataViewType(int position) {
        // A null item yields type 0, which matches no case in createDataViewHolder and so gets the
        // system holder.
        MessageDTO.MessageItem item = dataList.get(position);
        return item == null ? 0 : item.messageType;
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Types 10 and 9, types 2 and 3, and type 4 map to their own holders. Every other value, 0
        // included, falls back to GoMsgSystemHolder.
        if (10 == viewType) {
            return new GoMsgCollectionHolder(context);
        }
        if (9 == viewType) {
            return new GoMsgFollowHolder(context);
        }
        if (2 == viewType || 3 == viewType) {
            return new GoMsgCommentHolder(context);
        }
        if (4 == viewType) {
            return new GoMsgLikeHolder(context);
        }
        return new GoMsgSystemHolder(context);
    }

    @Override
    protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageDTO.MessageItem item = dataList.get(position);
        GoMsgHolder viewHolder = (GoMsgHolder) holder;
        // Null items are not rendered, so their row keeps whatever the holder last displayed.
        if (item != null) {
            viewHolder.render(item);
        }
    }
}
