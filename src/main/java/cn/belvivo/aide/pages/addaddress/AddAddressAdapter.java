/*
 * Backs a RecyclerView list of editable address entries, capped at three, with header and footer
 * rows handled by HeadAdapter. Each row has swipe-to-delete, move up and move down buttons, and
 * text fields whose watchers write edits straight into the entity at the holder's current position
 * and then tell the AddressChangeListener. In order-send mode the footer is an add button with a
 * remaining-count label; otherwise it is a plain spacer. Swipe state is shared through
 * currentSwipeView and the swipeViews set so that only one row stays open. setRecyclerView must be
 * called before any move, the add click's scroll, or handleTouch, since each of these reads the
 * RecyclerView's LinearLayoutManager.
 */
package cn.belvivo.aide.pages.addaddress;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.aide.R;
import cn.belvivo.aide.entity.AddressItemEntity;
import cn.belvivo.aide.utils.StatParams;
import cn.belvivo.aide.utils.AddressDialogUtil;
import cn.belvivo.aide.utils.GoodsListCache;
import cn.belvivo.aide.widgets.HeadAdapter;
import cn.belvivo.aide.widgets.SwipeView;
import cn.belvivo.aide.widgets.SimpleTextWatcher;
import cn.belvivo.common.module.cityselect.BaseAdapter;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.embedment.core.SendDataUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

public class AddAddressAdapter extends HeadAdapter implements SwipeView.SwipeStatusChangeListener, BaseAdapter.OnItemChildClickListener {
    /**
     * The remaining-count label shows MAX_ADDRESS_COUNT minus the entry count, e.g. two entries
     * give "1", and the add layout is hidden at three.
     */
    private static final int MAX_ADDRESS_COUNT = 3;
    /**
     * Rows reported open and not yet reported closed; handleTouch also drops entries that are no
     * longer shown.
     */
    private final HashSet<SwipeView> swipeViews = new HashSet<>();
    private int addressType;
    /**
     * Stays null unless isOrderSend was true, so bindAddressItem and the delete branch use it to
     * tell which footer mode is active.
     */
    private View addAddressLayout;
    private TextView canAddText;
    private TextView addAddressHintView;
    private SwipeView currentSwipeView;
    private RecyclerView recyclerView;
    private AddressChangeListener addressChangeListener;

    public AddAddressAdapter(Context context, ArrayList<AddressItemEntity> data, int itemLayoutId, final int type, boolean isOrderSend) {
        super(context, data, itemLayoutId);
        this.addressType = type;

        // Clicks on these child ids are routed to onItemChildClick below.
        addChildClickListener(this, R.id.delete);
        addChildClickListener(this, R.id.movedown);
        addChildClickListener(this, R.id.moveup);
        addChildClickListener(this, R.id.moveup);
        addChildClickListener(this, R.id.aide_addaddress_tv_phonenum);
        addChildClickListener(this, R.id.aide_addaddress_tv_address_detail);
        addChildClickListener(this, R.id.aide_addaddress_tv_name);

        // Outside order-send mode only an empty spacer footer is set, so canAddText and
        // addAddressHintView stay null.
        if (!isOrderSend) {
            View empView = LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_bottom_addaddress_height, new LinearLayout(mContext), false);
            setFooterView(empView);
        } else {
            View bottomView = LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_bottom_addaddress, new LinearLayout(mContext), false);
            addAddressLayout = bottomView.findViewById(R.id.layout_add_address);
            canAddText = (TextView) bottomView.findViewById(R.id.tv_can_add);
            // The label is set once here and refreshed after each add or delete.
            canAddText.setText(MessageFormat.format(mContext.getString(R.string.can_add_address), String.valueOf(MAX_ADDRESS_COUNT - mDataList.size())));
            if (MAX_ADDRESS_COUNT == mDataList.size()) {
                addAddressLayout.setVisibility(View.GONE);
            }
            addAddressHintView = (TextView) bottomView.findViewById(R.id.tv_add_address_hint);

            setFooterView(bottomView);
            bottomView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Ignores clicks once the cap is reached, even though the layout is already
                    // hidden at that point.
                    if (mDataList.size() == MAX_ADDRESS_COUNT) {
                        return;
                    }
                    SendDataUtil.click("G181240", "");
                    // Appends an empty entity and rebinds the row that was last before the add.
                    // E.g. two entries become three and index 1 is rebound, so its move-down
                    // button, hidden while it was last, shows again.
                    addItem(mDataList.size(), new AddressItemEntity());
                    notifyItemChanged(mDataList.size() - 2);
                    if (mDataList.size() == MAX_ADDRESS_COUNT) {
                        addAddressLayout.setVisibility(View.GONE);
                    }
                    canAddText.setText(MessageFormat.format(mContext.getString(R.string.can_add_address), String.valueOf(MAX_ADDRESS_COUNT - mDataList.size())));

                    // When GoodsListCache is unavailable a dialog is shown instead of scrolling to
                    // the new entry.
                    if (!GoodsListCache.isAvailable()) {
                        AddressDialogUtil.createDialog((Activity) mContext).show();
                    } else {
                        recyclerView.scrollToPosition(mDataList.size());
                    }

                }
            });
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer rows are created through the same path as items; createItemHolder
        // tells them apart by viewType.
        return createItemHolder(parent, viewType);
    }

    @NonNull @Override public MyHolder createItemHolder(@NonNull ViewGroup parent, int itemLayoutId) {
        MyHolder myHolder = null;
        // viewType 1 reuses the stored header view and 2 the footer view; any other value inflates
        // a fresh address row.
        if (itemLayoutId == 1) {
            myHolder = new MyHolder(mHeaderView, mContext);
        } else if (itemLayoutId == 2) {
            myHolder = new MyHolder(mFooterView, mContext);
        } else {
            View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            ((SwipeView) view.findViewById(R.id.swipeView)).setOnSwipeStatusChangeListener(this);
            final MyHolder itemHolder = new MyHolder(view, mContext);

            final EditText etDetailAddress = (EditText) view.findViewById(R.id.aide_addaddress_tv_address_detail);
            etDetailAddress.addTextChangedListener(new SimpleTextWatcher() {
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    // The position is read on every change, not captured once, so edits follow the
                    // row after moves; it is used directly as an index into mDataList.
                    int pos = itemHolder.getLayoutPosition();
                    ((AddressItemEntity) mDataList.get(pos)).detailAddress = s.toString();
                    if (null != addressChangeListener) {
                        addressChangeListener.onItemEdited(pos);
                    }
                }
            });
            final EditText etName = (EditText) view.findViewById(R.id.aide_addaddress_tv_name);
            etName.addTextChangedListener(new SimpleTextWatcher() {
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    int pos = itemHolder.getLayoutPosition();
                    ((AddressItemEntity) mDataList.get(pos)).contactName = s.toString();
                    if (null != addressChangeListener) {
                        addressChangeListener.onItemEdited(pos);
                    }
                }
            });
            final EditText etPhone = (EditText) view.findViewById(R.id.aide_addaddress_tv_phonenum);
            etPhone.addTextChangedListener(new SimpleTextWatcher() {
                @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
                    super.onTextChanged(text, start, before, count);
                    // Rebuilds the phone text in 3-4-4 groups. Spaces are kept only at indexes 3
                    // and 8, and a space is inserted before the char that brings the builder to
                    // length 4 or 9. Typing "1381" yields "138 1", and "13812345678" yields "138
                    // 1234 5678".
                    StringBuilder sb = new StringBuilder();

                    EditText editText = (EditText) itemHolder.creatView(R.id.aide_addaddress_tv_phonenum);

                    // 手机号按 3-4-4 分组，用空格分隔
                    for (int i = 0; i < text.length(); i++) {
                        //处理回退状态下分割符
                        if (i != 3 && i != 8 && text.charAt(i) == ' ') {
                            continue;
                        }
                        sb.append(text.charAt(i));

                        if (sb.length() == 4 || sb.length() == 9) {
                            if (sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                    // setText fires this watcher again; on that pass the text already matches, so
                    // no further reset happens. The cursor is capped at 13, which is 11 digits
                    // plus two spaces.
                    if (!sb.toString().equals(text.toString())) {//去掉多余的字符
                        editText.setText(sb.toString());
                        editText.setSelection(sb.length() > 13 ? 13 : sb.length());
                    }

                    int pos = itemHolder.getLayoutPosition();
                    String oldNum = ((AddressItemEntity) mDataList.get(pos)).contactPhone;
                    // Digits are stored without spaces, so the comparison with the old number
                    // ignores grouping.
                    String newNum = sb.toString().replace(" ", "");
                    // A real change to an existing number clears the selectPhone flag and restores
                    // the normal text color; a null old number is simply overwritten.
                    if (oldNum != null && !oldNum.equals(newNum)) {
                        ((AddressItemEntity) mDataList.get(pos)).selectPhone = false;
                        editText.setTextColor(mContext.getResources().getColor(R.color.aide_text_first));
                    }
                    ((AddressItemEntity) mDataList.get(pos)).contactPhone = newNum;
                    if (null != addressChangeListener) {
                        addressChangeListener.onItemEdited(pos);
                    }
                }
            });

            setItemListener(view, itemHolder);
            setItemClickListener(view, itemHolder);

            return itemHolder;
        }

        return myHolder;
    }

    @Override protected void onBindItem(MyHolder holder, Object dataSource, int pos) {
        bindAddressItem(holder, (AddressItemEntity) dataSource, pos);
    }

    protected void bindAddressItem(MyHolder holder, AddressItemEntity itemDataSource, int position) {
        // The between-entries hint is hidden while there is a single entry.
        DensityUtil.setVisibility(addAddressHintView, mDataList.size() == 1 ? View.GONE : View.VISIBLE);
        SwipeView swipeView = (SwipeView) holder.creatView(R.id.swipeView);
        // Recycled row views may still be swiped open from an earlier binding, so they are reset
        // before reuse.
        if (swipeView.getSwipeStatus() == SwipeView.SwipeStatus.Open) {
            swipeView.reset();
        }
        // Move up is hidden on the first entry and move down on the last. The result label gets a
        // 1-based number only in order-send mode and is visible only for addressType 2. The phone
        // text is red while selectPhone is set.
        holder
                .setVisibility(R.id.moveup, position == 0 ? View.GONE : View.VISIBLE)
                .setVisibility(R.id.movedown, position == mDataList.size() - 1 ? View.GONE : View.VISIBLE)
                .setTvText(R.id.aide_addaddress_tv_address_value, itemDataSource.address)
                .setTvText(R.id.aide_addaddress_tv_address_detail, itemDataSource.detailAddress)
                .setTvText(R.id.aide_addaddress_tv_name, itemDataSource.contactName)
                .setTvText(R.id.aide_addaddress_tv_phonenum, itemDataSource.contactPhone)
                .setTvTextHit(R.id.aide_addaddress_tv_address_value, addressType == 2 ? mContext.getString(R.string.fill_in_the_receive_address) :
                        mContext.getString(R.string.fill_in_the_send_address))
                .setTvText(R.id.tv_add_address_result, addAddressLayout == null ? mContext.getString(R.string.address_result) : mContext.getString(R.string.address_result) + (position + 1))
                .setVisibility(R.id.tv_add_address_result, addressType == 2 ? View.VISIBLE : View.GONE)
                .setTextColor(R.id.aide_addaddress_tv_phonenum, itemDataSource.selectPhone ? "#FFE60000" : "#28282D");

        ((SwipeView) holder.creatView(R.id.swipeView)).setScorll(mDataList.size() != 1);
    }

    @Override
    public void onItemChildClick(MyHolder holder, View view, int position) {
        // After removal, neighbours are rebound so their move buttons and numbering match the new
        // order. E.g. deleting index 1 of three leaves two entries and rebinds from index 0 for 2
        // rows.
        if (view.getId() == R.id.delete) {
            removeItem(position);
            currentSwipeView = null;
            notifyItemRangeChanged(position - 1, mDataList.size() - position + 1);
            SendDataUtil.click("G181243", "");
            if (addAddressLayout != null) {
                addAddressLayout.setVisibility(View.VISIBLE);
                canAddText.setText(MessageFormat.format(mContext.getString(R.string.can_add_address), String.valueOf(MAX_ADDRESS_COUNT - mDataList.size())));
            }
        } else if (view.getId() == R.id.moveup) {
            // moveItem(p) swaps p with p - 1, so moving up passes the row itself and moving down
            // passes the row below it.
            moveItem(position);
            currentSwipeView = null;
            SendDataUtil.click("G181241", "");
        } else if (view.getId() == R.id.movedown) {
            moveItem(position + 1);
            currentSwipeView = null;
            SendDataUtil.click("G181242", "");
        } else if (view.getId() == R.id.aide_addaddress_tv_phonenum) {
            ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.aide_text_first));
            SendDataUtil.click("G181156", "", StatParams.create(addressType));
        } else if (view.getId() == R.id.aide_addaddress_tv_name) {
            SendDataUtil.click("G181155", "", StatParams.create(addressType));
        } else if (view.getId() == R.id.aide_addaddress_tv_address_detail) {
            SendDataUtil.click("G181158", "", StatParams.create(addressType));
        }
    }

    /**
     * Returns true only when an open row was actually closed, and then clears the reference.
     */
    protected boolean closeCurrentSwipe() {
        boolean flag = false;
        if (null != currentSwipeView && currentSwipeView.getSwipeStatus() == SwipeView.SwipeStatus.Open) {
            currentSwipeView.close();
            flag = true;
            currentSwipeView = null;
        }
        return flag;
    }

    protected boolean hasOpenSwipe() {
        return null != currentSwipeView && currentSwipeView.getSwipeStatus() == SwipeView.SwipeStatus.Open;
    }

    private void moveItem(int position) {
        int viewTop = 0;
        int viewPos = 0;

        // Records the first visible child's position and top offset before the swap and restores
        // them afterwards, so the list does not jump while two rows trade places.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View firstView = layoutManager.getChildAt(0);
        if (null != firstView) {
            viewTop = firstView.getTop();
            viewPos = layoutManager.getPosition(firstView);
        }
        Collections.swap(mDataList, position, position - 1);
        notifyItemMoved(position - 1, position);
        // Both swapped rows are rebound so their move buttons and result numbers reflect the new
        // order.
        notifyItemRangeChanged(position - 1, 2);
        layoutManager.scrollToPositionWithOffset(viewPos, viewTop);
    }

    /**
     * The most recently opened row becomes the one that later swipes or closeCurrentSwipe will
     * close.
     */
    @Override public void onSwipeOpened(SwipeView swipe) {
        currentSwipeView = swipe;
        swipeViews.add(swipe);
    }

    @Override public void onSwipeClosed(SwipeView swipe) {
        swipeViews.remove(swipe);
    }

    /**
     * Starting a swipe on any row first closes the row that is open, so at most one stays open.
     */
    @Override public void onSwipeStarted(SwipeView swipe) {
        if (null != currentSwipeView && currentSwipeView.getSwipeStatus() == SwipeView.SwipeStatus.Open) {
            currentSwipeView.close();
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setAddressChangeListener(AddressChangeListener addressChangeListener) {
        this.addressChangeListener = addressChangeListener;
    }

    /**
     * With more than one row recorded open, every one is closed, rows no longer shown are pruned,
     * and false is returned. Otherwise it returns true only when the touch lands on a visible
     * row's move up, move down or delete button.
     */
    public boolean handleTouch(MotionEvent ev) {
        if (swipeViews.size() > 1) {
            Iterator<SwipeView> iterator = swipeViews.iterator();
            while (iterator.hasNext()) {
                SwipeView sw = iterator.next();
                sw.close();
                if (!sw.isShown()) {
                    iterator.remove();
                }
            }
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int childCount = layoutManager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = layoutManager.getChildAt(i);
                if (null != view) {
                    View viewUp = view.findViewById(R.id.moveup);
                    if (isTouchInside(viewUp, ev)) {
                        return true;
                    }
                    View viewDown = view.findViewById(R.id.movedown);
                    if (isTouchInside(viewDown, ev)) {
                        return true;
                    }
                    View viewDel = view.findViewById(R.id.delete);
                    if (isTouchInside(viewDel, ev)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included. A view at
     * (100, 200) sized 50 by 40 accepts x from 100 to 150 and y from 200 to 240.
     */
    private boolean isTouchInside(View view, MotionEvent ev) {
        boolean flag = false;
        if (null != view) {
            int[] position = new int[2];
            view.getLocationOnScreen(position);

            if (!(ev.getRawX() < position[0]) && !(ev.getRawX() > (position[0] + view.getWidth())) && !(ev.getRawY() < position[1]) && !(ev.getRawY() > (position[1] +
                    view.getHeight()))) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Called with the holder's layout position after every change to the address detail, name or
     * phone field.
     */
    public interface AddressChangeListener {
        void onItemEdited(int position);
    }
}
