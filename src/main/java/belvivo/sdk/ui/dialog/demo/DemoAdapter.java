/*
 * Backs a RecyclerView of demo rows. Each row shows a DemoItem title, and tapping it opens one
 * preset DialogHelper dialog chosen by that item's integer type. The flow runs from
 * onCreateViewHolder, which inflates the row, to onBindViewHolder, which fills the title and
 * attaches the tap listener, and then to showDialogDemo, whose switch makes one fixed DialogHelper
 * call. The item list and the Activity are passed to the constructor and shared by all binds and
 * dialogs, and every dialog is built against that stored Activity.
 */
package belvivo.sdk.ui.dialog.demo;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.ui.dialog.DialogHelper;
import belvivo.sdk.ui.dialog.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A single view type is used throughout, so every ViewHolder this adapter creates and binds is a
 * MyViewHolder.
 */
public class DemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Long sample body text passed as the content argument of the agreement dialogs in cases 19 to
     * 22. Its embedded "\n" breaks split it into an intro paragraph, a blank line, a heading and
     * two numbered clauses.
     */
    public static final String usageText = "这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明。\n" +
            "\n" +
            "第一条 定义\n" +
            "1.1一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说\n" +
            "1.2一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的这是一个使用规则的说明这是一个使用规则的说明";

    /**
     * The constructor stores the caller's list reference directly, so any edits the caller later
     * makes to that list change what gets bound and counted.
     */
    private List<DemoItem> items;
    /**
     * Context for resolving colors and the host passed to every DialogHelper call, so it must stay
     * valid while rows can still be tapped.
     */
    private Activity activity;

    public DemoAdapter(Activity activity, List<DemoItem> data){
        this.items=data;
        this.activity=activity;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing parent supplies the row's layout params, while false leaves attaching the row to
        // the RecyclerView itself.
        View view = inflater.inflate(R.layout.uxui_demo_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast cannot fail because onCreateViewHolder returns a MyViewHolder for every
        // viewType.
        MyViewHolder myHolder = (MyViewHolder) holder;
        // The item is declared final so the anonymous click listener below can capture it.
        final DemoItem item = items.get(position);
        String text=item.getTitle();
        myHolder.tvName.setText(text);

        // A new listener is set on every bind, so a recycled row view always opens the dialog for
        // the item it currently shows, not the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogDemo(item.getType());

            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count follows the stored list, so a null list would throw here when the RecyclerView
        // first asks for the size.
        return items.size();
    }

    /**
     * Declared as an inner (non-static) class, so each holder keeps a reference to its adapter. It
     * looks up the title view once when created, so binds do not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_title);
        }
    }


    /**
     * Maps a type code to one fixed dialog call. Codes 1 to 12 are single- or two-button dialogs
     * with titles of increasing length and optional subtitles. Codes 13 to 18 are the
     * colored-button variant, 19 to 24 agreement dialogs, 25 to 40 image dialogs and 41 to 45
     * banner dialogs. The switch has no default, so any other code shows nothing.
     */
    public void showDialogDemo(int type) {
        // Created empty on each call and filled only by the banner cases. Cases 41 through 45 add
        // one to five URLs, so case 43 passes three.
        ArrayList<String> photoUrlList = new ArrayList<>();
        // Resolved on every call, even for codes that never use it. Only cases 33 to 40 read this
        // local. Cases 13 to 18 resolve the same color resource again inline for each of their two
        // color arguments.
        int colorGreay = ContextCompat.getColor(activity, R.color.uxui_gray_3_color);
        switch (type) {
            case 1:
                // Every dialog call in this switch passes null in its last argument position.
                DialogHelper.showSingleButtonDialog(activity, "主标题单行文字示例", "", "主按钮", null);
                break;
            case 2:
                DialogHelper.showSingleButtonDialog(activity, "主标题两行文字示例主标题两行文字示例主标题两行", "", "主按钮", null);
                break;
            case 3:
                // The two-button form takes two label strings where the single-button form takes
                // one, placed before the trailing null.
                DialogHelper.showTwoButtonDialog(activity, "主标题单行文字示例", "", "次按钮", "主按钮", null);

                break;
            case 4:
                DialogHelper.showTwoButtonDialog(activity, "主标题两行文字示例主标题两行文字示例主标题两行", "", "次按钮", "主按钮", null);
                break;
            case 5:
                DialogHelper.showTwoButtonDialog(activity, "主标题最多三行文字主标题最多三行文字主标题最多三行文字主标题最多三行", "", "次按钮", "主按钮", null);
                break;
            case 6:
                DialogHelper.showSingleButtonDialog(activity, "主标题最多三行文字主标题最多三行文字主标题最多三行文字主标题最多三行", "", "主按钮", null);
                break;

            case 7:
                DialogHelper.showTwoButtonDialog(activity, "主标题单行文字示例", "副标题单行文字示例副标题", "次按钮", "主按钮", null);
                break;

            case 8:
                DialogHelper.showTwoButtonDialog(activity, "主标题单行文字示例", "副标题多行文字示例副标题多行文字示例副标题多行文字示例", "次按钮", "主按钮", null);
                break;

            case 9:
                DialogHelper.showSingleButtonDialog(activity, "主标题单行文字示例", "副标题单行文字示例副标题", "主按钮", null);
                break;

            case 10:
                DialogHelper.showSingleButtonDialog(activity, "主标题单行文字示例", "副标题多行文字示例副标题多行文字示例副标题多行文字示例", "主按钮", null);
                break;

            case 11:
                DialogHelper.showSingleButtonDialog(activity, "主标题单行文字示例", "副标题多行文字示例但不推荐副标题多行文字示例但不推荐副标题多行文字示例但不推荐副标题多行文字示例但不最多4行文字", "主按钮", null);
                break;

            case 12:
                DialogHelper.showTwoButtonDialog(activity, "主标题单行文字示例", "副标题多行文字示例但不推荐副标题多行文字示例但不推荐副标题多行文字示例但不推荐副标题多行文字示例但不最多4行文字", "次按钮", "主按钮", null);
                break;

            case 13:
                // Same text layout as the two-button cases, with two extra int color arguments
                // after the null, both resolved from the same gray resource.
                DialogHelper.showColoredButtonDialog(activity, "主标题单行文字示例", "", "按钮A", "按钮B", null, ContextCompat.getColor(activity, R.color.uxui_gray_3_color), ContextCompat.getColor(activity, R.color.uxui_gray_3_color));
                break;
            case 14:
                DialogHelper.showColoredButtonDialog(activity, "主标题两行文字示例主标题两行文字示例主标题两行", "", "按钮A", "按钮B", null, ContextCompat.getColor(activity, R.color.uxui_gray_3_color), ContextCompat.getColor(activity, R.color.uxui_gray_3_color));
                break;
            case 15:
                DialogHelper.showColoredButtonDialog(activity, "主标题最多三行文字主标题最多三行文字主标题最多三行文字主标题最多三行", "", "按钮A", "按钮B", null, ContextCompat.getColor(activity, R.color.uxui_gray_3_color), ContextCompat.getColor(activity, R.color.uxui_gray_3_color));
                break;
            case 16:
                DialogHelper.showColoredButtonDialog(activity, "主标题单行文字示例", "副标题单行文字示例副标题", "按钮A", "按钮B", null, ContextCompat.getColor(activity, R.color.uxui_gray_3_color), ContextCompat.getColor(activity, R.color.uxui_gray_3_color));
                break;
            case 17:
                DialogHelper.showColoredButtonDialog(activity, "主标题单行文字示例", "副标题多行文字示例副标题多行文字示例副标题多行文字示例", "按钮A", "按钮B", null, ContextCompat.getColor(activity, R.color.uxui_gray_3_color), ContextCompat.getColor(activity, R.color.uxui_gray_3_color));
                break;
            case 18:
                DialogHelper.showColoredButtonDialog(activity, "主标题单行文字示例", "副标题多行文字示例但不推荐副标题多行文字示例但不推荐副标题多行文字示例但不推荐副标题多行文字示例但不最多4行文字", "按钮A", "按钮B", null, ContextCompat.getColor(activity, R.color.uxui_gray_3_color), ContextCompat.getColor(activity, R.color.uxui_gray_3_color));
                break;

            //案例3
            case 19:
                // Cases 19 to 24 differ by title, body text, two optional label strings and two
                // boolean flags. Here the first label is null and both flags are false.
                DialogHelper.showAgreementDialog(activity, "主标题单行字最多字数示", usageText, null, "已阅读并同意", false, false, null);
                break;
            case 20:
                // The only agreement case with both label arguments null and both boolean flags
                // true.
                DialogHelper.showAgreementDialog(activity, "主标题单行字最多字数", usageText, null, null, true, true, null);
                break;
            case 21:
                DialogHelper.showAgreementDialog(activity, "第三方服务用户协议", usageText, "不同意", "同意并继续", true, false, null);
                break;
            case 22:
                DialogHelper.showAgreementDialog(activity, "蓝鲸约车法律条款及隐私政策", usageText, "查看平台协议、政策", "我已阅读并同意", false, false, null);
                break;
            case 23:
                // Cases 23 and 24 pass their own shorter inline body instead of usageText, so they
                // can be compared against the longer text in cases 19 to 22.
                DialogHelper.showAgreementDialog(activity, "蓝鲸约车平台协议更新、政策展示", "这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明。", "查看平台协议、政策", "我已阅读并同意", false, false, null);
                break;
            case 24:
                DialogHelper.showAgreementDialog(activity, "蓝鲸约车平台协议更新、政策展示", "这是一个使用规则的说明这是一个使用规则的说明这是一个使用规则的说明这", "查看平台协议、政策", "我已阅读并同意", false, false, null);
                break;


            //案例4：（自定义布局）
            case 25:
                // Image dialog cases pass the same drawable resource and three boolean flags.
                // Cases 25 to 28 use true for all three.
                DialogHelper.showImageDialog(activity, "主标题单行文字", "", R.mipmap.uxui_blank_img_bill, "次按钮", "主按钮", true, true, true, null);
                break;
            case 26:
                DialogHelper.showImageDialog(activity, "主标题两行文字示例主标题两行文字示例主标题两行", "", R.mipmap.uxui_blank_img_bill, "次按钮", "主按钮", true, true, true, null);
                break;
            case 27:
                DialogHelper.showImageDialog(activity, "主标题单行文字", "副标题单行文字示例副标题", R.mipmap.uxui_blank_img_bill, "次按钮", "主按钮", true, true, true, null);
                break;
            case 28:
                DialogHelper.showImageDialog(activity, "主标题单行文字", "您觉得我们这个东西在哪可以解释希望我们的服务能得到您的认可", R.mipmap.uxui_blank_img_bill, "次按钮", "主按钮", true, true, true, null);
                break;

            case 29:
                // Cases 29 to 32 repeat the texts of cases 25 to 28 with only the second flag
                // changed to false, so each pair differs in that one setting.
                DialogHelper.showImageDialog(activity, "主标题单行文字", "", R.mipmap.uxui_blank_img_bill, "次按钮", "主按钮", true, false, true, null);
                break;
            case 30:
                DialogHelper.showImageDialog(activity, "主标题两行文字示例主标题两行文字示例主标题两行", "", R.mipmap.uxui_blank_img_bill, "次按钮", "主按钮", true, false, true, null);
                break;
            case 31:
                DialogHelper.showImageDialog(activity, "主标题单行文字", "副标题单行文字示例副标题", R.mipmap.uxui_blank_img_bill, "次按钮", "主按钮", true, false, true, null);
                break;
            case 32:
                DialogHelper.showImageDialog(activity, "主标题单行文字", "您觉得我们这个东西在哪可以解释希望我们的服务能得到您的认可", R.mipmap.uxui_blank_img_bill, "次按钮", "主按钮", true, false, true, null);
                break;

            case 33:
                // Colored image cases reuse the image arguments and add the two colorGreay values
                // before the trailing null.
                DialogHelper.showColoredImageDialog(activity, "主标题单行文字", "", R.mipmap.uxui_blank_img_bill, "次按钮", "主按钮", true, true, true, colorGreay, colorGreay, null);
                break;
            case 34:
                DialogHelper.showColoredImageDialog(activity, "主标题两行文字示例主标题两行文字示例主标题两行", "", R.mipmap.uxui_blank_img_bill, "次按钮", "主按钮", true, true, true, colorGreay, colorGreay, null);
                break;
            case 35:
                DialogHelper.showColoredImageDialog(activity, "主标题单行文字", "副标题单行文字示例副标题", R.mipmap.uxui_blank_img_bill, "次按钮", "主按钮", true, true, true, colorGreay, colorGreay, null);
                break;
            case 36:
                DialogHelper.showColoredImageDialog(activity, "主标题单行文字", "您觉得我们这个东西在哪可以解释希望我们的服务能得到您的认可", R.mipmap.uxui_blank_img_bill, "次按钮", "主按钮", true, true, true, colorGreay, colorGreay, null);
                break;

            case 37:
                DialogHelper.showColoredImageDialog(activity, "主标题两行文字示例主标题两行文字示例主标题两行", "", R.mipmap.uxui_blank_img_bill, "次按钮", "主按钮", true, false, true, colorGreay, colorGreay, null);
                break;
            case 38:
                DialogHelper.showColoredImageDialog(activity, "主标题单行文字", "副标题单行文字示例副标题", R.mipmap.uxui_blank_img_bill, "次按钮", "主按钮", true, false, true, colorGreay, colorGreay, null);
                break;
            case 39:
                // The only image case whose first boolean flag is false; the texts match case 36.
                DialogHelper.showColoredImageDialog(activity, "主标题单行文字", "您觉得我们这个东西在哪可以解释希望我们的服务能得到您的认可", R.mipmap.uxui_blank_img_bill, "次按钮", "主按钮",false, false, true, colorGreay, colorGreay, null);
                break;

            case 40:
                DialogHelper.showColoredImageDialog(activity, "主标题单行文字", "", R.mipmap.uxui_blank_img_bill, "次按钮", "主按钮", true, false, true, colorGreay, colorGreay, null);
                break;


            //案例5：（弹框轮播图）
            case 41:
                // A single URL gives a one-image banner. Each later case keeps the earlier URLs in
                // the same order and appends one more.
                photoUrlList.add("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2832921487,3504889035&fm=26&gp=0.jpg");
                DialogHelper.showBannerDialog(activity, photoUrlList, null, null);

                break;
            case 42:
                photoUrlList.add("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2832921487,3504889035&fm=26&gp=0.jpg");
                photoUrlList.add("http://img4.imgtn.bdimg.com/it/u=3911448418,404212324&fm=26&gp=0.jpg");
                DialogHelper.showBannerDialog(activity, photoUrlList, null, null);
                break;
            case 43:
                photoUrlList.add("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2832921487,3504889035&fm=26&gp=0.jpg");
                photoUrlList.add("http://img4.imgtn.bdimg.com/it/u=3911448418,404212324&fm=26&gp=0.jpg");
                photoUrlList.add("http://img3.imgtn.bdimg.com/it/u=2015817755,2869516598&fm=26&gp=0.jpg");
                DialogHelper.showBannerDialog(activity, photoUrlList, null, null);
                break;
            case 44:
                photoUrlList.add("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2832921487,3504889035&fm=26&gp=0.jpg");
                photoUrlList.add("http://img4.imgtn.bdimg.com/it/u=3911448418,404212324&fm=26&gp=0.jpg");
                photoUrlList.add("http://img3.imgtn.bdimg.com/it/u=2015817755,2869516598&fm=26&gp=0.jpg");
                photoUrlList.add("http://img4.imgtn.bdimg.com/it/u=1891488518,2498991858&fm=26&gp=0.jpg");
                DialogHelper.showBannerDialog(activity, photoUrlList, null, null);
                break;
            case 45:
                photoUrlList.add("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2832921487,3504889035&fm=26&gp=0.jpg");
                photoUrlList.add("http://img4.imgtn.bdimg.com/it/u=3911448418,404212324&fm=26&gp=0.jpg");
                photoUrlList.add("http://img3.imgtn.bdimg.com/it/u=2015817755,2869516598&fm=26&gp=0.jpg");
                photoUrlList.add("http://img4.imgtn.bdimg.com/it/u=1891488518,2498991858&fm=26&gp=0.jpg");
                photoUrlList.add("http://img2.imgtn.bdimg.com/it/u=2359990755,1062632837&fm=26&gp=0.jpg");
                // After the fifth URL is added, the complete list is handed over along with two
                // null arguments. Because the list is a fresh local each call, no URLs carry over
                // between taps.
                DialogHelper.showBannerDialog(activity, photoUrlList, null, null);
                break;

        }
    }

}
