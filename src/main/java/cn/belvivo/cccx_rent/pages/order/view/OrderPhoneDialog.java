/*
 * Lists an order's pick-up and return store and staff phone numbers in a bottom sheet, then asks
 * for confirmation before opening the dialer. There are two entry points, one for an order task
 * and one for an order's contact-phone record. Each gathers numbers into a PhoneEntries pair of
 * parallel lists and hands both lists to showPhoneChooser. A title sits at the same index as its
 * phone, so the index the sheet reports selects the matching number. Numbers that are null or
 * empty are skipped, so the sheet can show fewer than four rows, or none.
 */
package cn.belvivo.cccx_rent.pages.order.view;

import android.content.Context;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.dialog.BottomChooseDialog;
import belvivo.sdk.basis.tool.utils.IntentUtil;

import cn.belvivo.cccx_rent.dto.OrderDetailDTO;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.dto.PickCarInfoBean;
import cn.belvivo.cccx_rent.dto.ReturnCarInfoBean;
import cn.belvivo.cccx_rent.dto.WorkflowInfoBean;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;

import java.util.ArrayList;
import java.util.List;

public class OrderPhoneDialog {

    /**
     * This context supplies string resources and locates the host activity for the confirmation
     * dialog. It also starts the dial intent.
     */
    private Context context;

    public OrderPhoneDialog(Context context) {
        this.context = context;
    }

    /**
     * A null task, or one with no phones, still opens the sheet, just with no rows to pick.
     */
    public void callOrderTask(OrderTaskDTO orderTask) {
        PhoneEntries entries = collectOrderPhones(orderTask);
        showPhoneChooser(entries.getTitles(), entries.getPhones());
    }

    public void callContactPhone(OrderDetailDTO.OrderInfoBean.ContactPhoneBean contactPhone) {
        PhoneEntries entries = collectContactPhones(contactPhone);
        showPhoneChooser(entries.getTitles(), entries.getPhones());
    }

    /**
     * titles and phones must be the same length and in the same order, because the index picked in
     * the sheet is used directly into phones.
     */
    public void showPhoneChooser(List<String> titles, List<String> phones) {

        // The sheet shows only the titles. The number itself first appears in the confirmation
        // dialog.
        new BottomChooseDialog(context, context.getResources().getString(cn.belvivo.cccx_rent.R.string.cancel), titles, new BottomChooseDialog.BottomChooseCallback() {
            @Override
            public void onItemClcik(final int index, String content) {
                final String phone = phones.get(index);
                // The confirmation dialog shows the raw number, with cancel on the left and call
                // on the right. Only the right button dials.
                DialogUtil.show(ActivityUtil2.getActivity(context),
                        phone,
                        context.getResources().getString(cn.belvivo.cccx_rent.R.string.cancel),
                        context.getResources().getString(cn.belvivo.cccx_rent.R.string.call),
                        new DialogUtil.ClickListener() {
                            @Override
                            public void onRightClicked() {
                                // Hyphens are removed before building the dial intent, so
                                // "12-34-56" is dialled as "123456".
                                context.startActivity(IntentUtil.getDialIntent(phones.get(index).replace("-", "")));
                            }
                        });
            }

            // The footer and cancel actions are intentionally empty, so dismissing the sheet has
            // no effect beyond closing it.
            @Override
            public void onFooterClick(String content) {
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * Rows are added in a fixed order: pick-up store, pick-up staff, return store, return staff. A
     * number appears only if it is non-empty. contactPhone itself must not be null.
     */
    private PhoneEntries collectContactPhones(OrderDetailDTO.OrderInfoBean.ContactPhoneBean contactPhone) {
        List<String> titles = new ArrayList<>();
        List<String> phones = new ArrayList<>();

        if (!TextUtils.isEmpty(contactPhone.getPickStorePhone())) {
            titles.add(context.getResources().getString(cn.belvivo.cccx_rent.R.string.pick_store));
            phones.add(contactPhone.getPickStorePhone());
        }
        if (!TextUtils.isEmpty(contactPhone.getPickEmpPhone())) {
            titles.add(context.getResources().getString(cn.belvivo.cccx_rent.R.string.pick_emp));
            phones.add(contactPhone.getPickEmpPhone());
        }
        if (!TextUtils.isEmpty(contactPhone.getReturnStorePhone())) {
            titles.add(context.getResources().getString(cn.belvivo.cccx_rent.R.string.return_store));
            phones.add(contactPhone.getReturnStorePhone());
        }
        if (!TextUtils.isEmpty(contactPhone.getReturnEmpPhone())) {
            titles.add(context.getResources().getString(cn.belvivo.cccx_rent.R.string.return_emp));
            phones.add(contactPhone.getReturnEmpPhone());
        }

        return new PhoneEntries(titles, phones);
    }

    /**
     * Rows follow the same order as collectContactPhones, but every level is null-checked. A
     * missing task section or workflow info only drops its rows. For example, pick-up info with a
     * store phone but no workflow yields a single row.
     */
    private PhoneEntries collectOrderPhones(OrderTaskDTO orderTask) {
        List<String> titles = new ArrayList<>();
        List<String> phones = new ArrayList<>();

        OrderTaskDTO.PickCarTaskBean pickCarTask = orderTask.getPickCarTask();
        PickCarInfoBean pickCarInfo = pickCarTask == null ? null : pickCarTask.getPickCarInfo();
        if (pickCarInfo != null) {
            String storePhone = pickCarInfo.getStorePhone();
            if (!TextUtils.isEmpty(storePhone)) {
                titles.add(context.getResources().getString(cn.belvivo.cccx_rent.R.string.pick_store));
                phones.add(storePhone);
            }

            WorkflowInfoBean workflowInfo = pickCarInfo.getWorkflowInfo();
            // A missing workflow becomes "", which isEmpty rejects, so no staff row is added.
            String empPhone = workflowInfo == null ? "" : workflowInfo.getEmpPhone();
            if (!TextUtils.isEmpty(empPhone)) {
                titles.add(context.getResources().getString(cn.belvivo.cccx_rent.R.string.pick_emp));
                phones.add(empPhone);
            }
        }

        OrderTaskDTO.UsingCarTaskBean usingCarTask = orderTask.getUsingCarTask();
        ReturnCarInfoBean returnCarInfo = usingCarTask == null ? null : usingCarTask.getReturnCarInfo();
        if (returnCarInfo != null) {
            String storePhone = returnCarInfo.getStorePhone();
            if (!TextUtils.isEmpty(storePhone)) {
                titles.add(context.getResources().getString(cn.belvivo.cccx_rent.R.string.return_store));
                phones.add(storePhone);
            }

            WorkflowInfoBean workflowInfo = returnCarInfo.getWorkflowInfo();
            String empPhone = workflowInfo == null ? "" : workflowInfo.getEmpPhone();
            if (!TextUtils.isEmpty(empPhone)) {
                titles.add(context.getResources().getString(cn.belvivo.cccx_rent.R.string.return_emp));
                phones.add(empPhone);
            }
        }

        return new PhoneEntries(titles, phones);
    }

    /**
     * Holds the parallel lists: the entry at index i in titles labels the entry at index i in
     * phones.
     */
    static class PhoneEntries {

        List<String> titles;
        List<String> phones;

        public PhoneEntries(List<String> titles, List<String> phones) {
            this.titles = titles;
            this.phones = phones;
        }

        public List<String> getTitles() {
            return titles;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }

        public List<String> getPhones() {
            return phones;
        }

        public void setPhones(List<String> phones) {
            this.phones = phones;
        }
    }
}
