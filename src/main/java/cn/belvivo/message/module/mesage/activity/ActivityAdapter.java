/*
 * Renders a list of ad entries as cards, each with a title, a relative date label and a rounded
 * image, and can append one closing row after the last entry. The list reference comes from the
 * constructor or setData and is read on every count and bind, so the caller owns it and must
 * notify after changing it. Tapping an ad row reports a click event and then routes to the ad's
 * link. The closing row exists only while the finish flag is set and the list is non-empty.
 */
package cn.belvivo.message.module.mesage.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.message.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int TYPE_ACTIVITY = 1;
  private static final int TYPE_NO_MORE_DATA = 2;
  private final Context context;
  private List<AdInfo> data;
  private SimpleDateFormat dateFormat1 = new SimpleDateFormat("M月d日");
  private SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy年M月d日");
  private int imgWith;
  private boolean isFinish;

  public ActivityAdapter(List<AdInfo> data, Context context) {
    this.data = data;
    this.context = context;
  }

  /**
   * Compares the given time with now by calendar fields. Within the same year and month, an equal
   * day gives the today label, a day one less gives yesterday and a day one more gives tomorrow.
   * Otherwise the same year gives month and day, and any other year adds the year. For example,
   * with today on the 15th, a time on the 14th of the same month yields yesterday, while the last
   * day of the previous month falls through to the month-day format because the months differ.
   */
  private String getDateStr(long millseconds) {
    Calendar toDay = Calendar.getInstance();
    toDay.get(Calendar.YEAR);
    Calendar date = Calendar.getInstance();
    date.setTimeInMillis(millseconds);
    if (toDay.get(Calendar.YEAR) == date.get(Calendar.YEAR) && toDay.get(Calendar.MONTH) == date
        .get(Calendar.MONTH)) {
      if (toDay.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)) {
        return "今天";
      } else if (toDay.get(Calendar.DAY_OF_MONTH) == (date.get(Calendar.DAY_OF_MONTH) + 1)) {
        return "昨天";
      } else if (toDay.get(Calendar.DAY_OF_MONTH) == (date.get(Calendar.DAY_OF_MONTH) - 1)) {
        return "明天";
      }
    }
    if (toDay.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
      //今年

      return dateFormat1.format(new Date(millseconds));
    }
    return dateFormat2.format(new Date(millseconds));
  }

  public List<AdInfo> getData() {
    return data;
  }

  @Override
  public int getItemCount() {
    // An empty or null list gives no rows at all, so the closing row never shows on its own; with
    // 20 items and the flag set the count is 21.
    if (data == null || data.size() == 0) {
      return 0;
    }
    if (isFinish) {
      return data.size() + 1;
    }
    return data.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Only the position right after the last item, e.g. 20 in a list of 20, reaches this branch.
    if (isFinish && position >= data.size()) {
      return TYPE_NO_MORE_DATA;
    }
    return TYPE_ACTIVITY;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
    // Closing rows are skipped here, so data.get is only reached for positions below the list
    // size.
    if (viewHolder instanceof ActivityViewHolder) {
      final AdInfo adInfo;
      adInfo = data.get(i);
      ActivityViewHolder holder = (ActivityViewHolder) viewHolder;

      holder.tvTile.setText(adInfo.getMaterialName());

      holder.tvTime.setText(getDateStr(adInfo.getEffectiveTime()));
      ImageLoader
          .from(holder.ivPicture)
          .enable(true)
          .load(adInfo.getMaterialUrl())
          .scaleType(ImageView.ScaleType.FIT_XY)
          .placeholder(R.drawable.common_place_hold_pic, ImageView.ScaleType.FIT_XY)
          .cornerRadius(SizeUtil.dpToPx(8.0F))
          .show();

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Tracking runs before routing, and any exception from either is caught and printed, so
          // a failing tracker also skips the navigation instead of crashing the list.
          try {
            Map<String, String> extra = new HashMap<>();
            extra.put("advertisement", adInfo.getPositionId() + "");
            extra.put("city", adInfo.getCityCode());
            extra.put("positionCode", adInfo.getPosition());
            extra.put("campaignsId", adInfo.getCampaignsId() + "");
            extra.put("real_time", "true");
            TrackUtil2.trackClick("E045504", null, extra);
            Router.dispatch(adInfo.getLinkUrl());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    RecyclerView.ViewHolder holder = null;
    if (i == TYPE_ACTIVITY) {
      View view = LayoutInflater.from(viewGroup.getContext())
          .inflate(R.layout.platform_item_message_activity, viewGroup, false);
      UXImageView imageView = view
          .findViewById(R.id.platform_item_activity_iv_picture);
      ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
      // Height follows screen width less 54dp, times a fixed factor: on a 1080px-wide screen where
      // dpToPx(54) is 162, (1080 - 162) * 0.32317072 is about 296.7, cast down to 296px.
      layoutParams.height = (int) ((DeviceUtil.getWidth() - SizeUtil.dpToPx(54.0F)) * 0.32317072F);

      imageView.setLayoutParams(layoutParams);

      holder = new ActivityViewHolder(view);
    } else if (i == TYPE_NO_MORE_DATA) {
      ViewGroup group = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(
          R.layout.platform_item_no_more, viewGroup, false);
      TextView textView = group.findViewById(R.id.platform_no_more_item);
      textView.setText("已无更多活动~");
      holder = new NoMoreDataViewHolder(group);
    }

    return holder;
  }

  /**
   * Neither setter notifies the RecyclerView; a caller must call notifyDataSetChanged afterwards
   * for the new list or flag to show.
   */
  public void setData(List<AdInfo> data) {
    this.data = data;
  }

  public void setDataFinish(boolean dataFinish) {
    isFinish = dataFinish;
  }

  public class ActivityViewHolder extends RecyclerView.ViewHolder {

    public TextView tvTile;
    public TextView tvTime;
    public UXImageView ivPicture;

    public ActivityViewHolder(View itemView) {
      super(itemView);
      tvTile = itemView
          .findViewById(R.id.platform_item_activity_tv_title);
      tvTime = itemView.findViewById(R.id.platform_item_activity_tv_time);
      ivPicture = itemView
          .findViewById(R.id.platform_item_activity_iv_picture);

    }
  }

  public class NoMoreDataViewHolder extends RecyclerView.ViewHolder {

    public NoMoreDataViewHolder(View itemView) {
      super(itemView);
    }
  }
}
