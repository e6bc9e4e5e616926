/*
 * Adapter base that only declares holder types and a click listener slot. The item holder calls
 * initItemView from its constructor and leaves bindData to subclasses; the header holder has no
 * data to bind.
 */
package cn.belvivo.cccx_go.base;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public abstract class MyBaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    private OnItemClickListener itemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    public interface OnItemClickListener {
    }
    /**
     * item的ViewHolder基类
     *
     */
    protected abstract class MyBaseViewHolder<T> extends RecyclerView.ViewHolder {

        public MyBaseViewHolder(View itemView) {
            super(itemView);
            // Runs before subclass holder fields are initialized, so views must be found and
            // stored inside initItemView itself.
            initItemView(itemView);
        }

        /**
         * 初始化Item布局
         * @param itemView
         */
        public abstract void initItemView(View itemView);

        /**
         * 数据与View的绑定,需要子类去实现
         * @param data
         * @param position
         */
        public abstract void bindData(T data, int position);

    }

    protected class MyHeaderViewHolder extends RecyclerView.ViewHolder {

        public MyHeaderViewHolder(View itemView) {
            super(itemView);
        }

        //header 不用处理，没有数据
    }
}
