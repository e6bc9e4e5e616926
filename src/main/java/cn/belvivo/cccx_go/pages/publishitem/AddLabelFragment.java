/*
 * Lists five fixed labels, each an icon and a name taken from two parallel arrays, and marks the
 * one whose index came in the arguments. Tapping a row returns that choice to the host activity
 * and closes it.
 */
package cn.belvivo.cccx_go.pages.publishitem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belvivo.cccx_go.BaseSimpleFragmentGo;
import cn.belvivo.cccx_go.R;

public class AddLabelFragment extends BaseSimpleFragmentGo {

    private ListView labelList;
    /**
     * labelNames and labelIcons are parallel: the row position indexes both directly, so they must
     * keep the same length and order.
     */
    private String[] labelNames = {"餐饮", "酒店", "演出", "活动", "风景"};
    private int[] labelIcons = {R.drawable.go_168_icon_catering,
            R.drawable.go_168_icon_hotel, R.drawable.go_168_icon_show,
            R.drawable.go_168_icon_activity, R.drawable.go_168_icon_scenery};
    /**
     * -1 matches no row, so nothing is marked until handleArguments sets an index.
     */
    private int selectedIndex = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_label;
    }

    @Override
    protected View[] getClickableViews() {
        return new View[0];
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // PublishItemActivity passes -1 when its caller gave no label, which leaves every check
        // mark hidden.
        selectedIndex = arguments.getInt("label");
    }

    @Override
    protected void initWidgets() {
        labelList = (ListView) findView(R.id.listview_labels);
        labelList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return labelNames.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each call inflates a new row and ignores convertView. The check mark is set
                // visible or gone every time, so with selectedIndex 2 only the third row shows it.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.label_item, null);
                ImageView imageView = view.findViewById(R.id.label_img);
                imageView.setImageResource(labelIcons[position]);
                TextView labelText = view.findViewById(R.id.label_tv);
                labelText.setText(labelNames[position]);
                if (position == selectedIndex) {
                    view.findViewById(R.id.label_select).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.label_select).setVisibility(View.GONE);
                }
                return view;
            }
        });
        labelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result carries type 2 so the caller can tell a label pick from the other
                // pages, plus the row index and its name; tapping row 0 returns label 0 with the
                // first entry of labelNames.
                Intent intent = new Intent();
                intent.putExtra("type", 2);
                intent.putExtra("label", position);
                intent.putExtra("labelName",labelNames[position]);
                _mActivity.setResult(Activity.RESULT_OK, intent);
                _mActivity.finish();
            }
        });
    }
}
