/*
 * Shows the content tags fetched from the server as a list and returns the tapped tag to the
 * caller. handleIntent reads the tag the caller already chose, and the adapter marks the row with
 * the same tag code. initData resets the shared tag list and creates the adapter before
 * initWidgets attaches it. initListeners fetches the tags, swaps them into the list and refreshes
 * the adapter. A failed request closes the screen with no result set.
 */
package cn.belvivo.cccx_go.pages.choselabel;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.common.network.CCCallback;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加标签
 */
public class LabelChoseActivity extends BaseActivityGo {

  private static final String SELECTED_TAG = "selectedTag";
  /**
   * Static, so it is shared by every instance of this screen; initData resets it to an empty list.
   */
  private static List<ContentTagsDTO.TagInfosBean> tagInfos;
  private TextView cancelView;
  private ListView labelListView;
  private ContentTagsDTO.TagInfosBean selectedTag;
  private BaseAdapter labelAdapter;
  private int selectedPosition = -1;

  @Override
  protected void initData() {
    tagInfos = new ArrayList<>();
    labelAdapter = createAdapter();
  }

  @Override
  protected void initListeners() {
    // Until this request succeeds the list is empty and the adapter shows no rows.
    ApiClient.GoApiService.instance.getContentTags().bind(this).subscribe(new CCCallback(activity,true) {
      @Override
      protected void onCCSuccess(Object o) {
        onTagsLoaded((ContentTagsDTO) o);
      }

      protected void onTagsLoaded(ContentTagsDTO dto) {
        // A null or empty response keeps the current list.
        if (dto != null && !CollectionUtils.isEmpty(dto.getTagInfos())) {
          tagInfos = dto.getTagInfos();
          labelAdapter.notifyDataSetChanged();
        }
      }

      @Override
      protected void onFailed(int errorCode, String errorMessage) {
        super.onFailed(errorCode, errorMessage);
        // No result is set, so the caller gets Activity's default RESULT_CANCELED.
        finish();
      }
    });

  }

  /**
   * @param selectedTag  已经选中的标签
   */
  public static void start(Activity fromActivity, ContentTagsDTO.TagInfosBean selectedTag, int requestCode) {
    // A null fromActivity makes this a no-op.
    if (null != fromActivity) {
      Intent intent = new Intent(fromActivity, LabelChoseActivity.class);
      intent.putExtra(SELECTED_TAG, selectedTag);

      fromActivity.startActivityForResult(intent, requestCode);
    }
  }

  @Override
  protected View[] getClickableViews() {
    return new View[]{cancelView};
  }

  @Override
  protected void initWidgets() {
    cancelView = (TextView) findView(R.id.addlabel_btn_cancle);
    labelListView = (ListView) findView(R.id.listview_labels);

    labelListView.setAdapter(labelAdapter);

    labelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();

        // The chosen tag is returned under "resultTag", not under the SELECTED_TAG key used for
        // input.
        intent.putExtra("resultTag", (Parcelable) tagInfos.get(position));

        setResult(RESULT_OK, intent);
        finish();
      }
    });
  }

  private BaseAdapter createAdapter() {
    return new BaseAdapter() {
      @Override
      public int getCount() {
        return tagInfos.size();
      }

      @Override
      public Object getItem(int position) {
        return tagInfos.get(position);
      }

      @Override
      public long getItemId(int position) {
        return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        ContentTagsDTO.TagInfosBean tagInfosBean = tagInfos.get(position);
        // A new row is inflated on every call; convertView is not reused.
        convertView = LayoutInflater.from(activity).inflate(R.layout.label_item, null);

        CCImageView labelImageView = convertView.findViewById(R.id.label_img);
        TextView nameTextView = convertView.findViewById(R.id.label_tv);

        ImageLoader2.load(labelImageView).url(tagInfosBean.getIconUrl()).into();

        nameTextView.setText(tagInfosBean.getTagName());

        // Rows are matched by tag code, not by object identity.
        if (selectedTag != null && tagInfosBean.getTagCode().equals(selectedTag.getTagCode())) {
          convertView.findViewById(R.id.label_select).setVisibility(View.VISIBLE);
        } else {
          convertView.findViewById(R.id.label_select).setVisibility(View.GONE);
        }
        return convertView;
      }
    };
  }

  @Override
  protected int getCenterMessageRes() {
    return 0;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_add_label;
  }

  @Override
  protected void handleIntent(Intent intent) {
    // May be null when no tag was chosen before; then no row is marked.
    selectedTag = intent.getParcelableExtra(SELECTED_TAG);
  }

  @Override
  public void onClick(View v) {
    if (v == cancelView) {
      // Cancel behaves like the back key and sets no result.
      onBackPressed();
    }
  }

}
