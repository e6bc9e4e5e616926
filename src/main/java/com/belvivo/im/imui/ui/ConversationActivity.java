/*
 * Runs a one-to-one chat screen over a socket connection. On create it reads the start config from
 * the launch extras and builds the views. It then goes online, opens or reuses a session, and
 * pages history backwards 20 items at a time into a RecyclerView whose index 0 is the oldest row.
 * Socket events arrive through onEvent, sessionCallback and the presenter; they add incoming
 * messages, apply read receipts to unreadMessages and append system prompts. Outgoing text, quick
 * replies, voice and photos are appended to the shared messages list first and sent afterwards,
 * and every change to that list is paired with a matching adapter notify call. The order chat
 * status decides which inputs are enabled, and EventBus events bring quick-reply answers, status
 * updates and close requests from newer instances.
 */
package com.belvivo.im.imui.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.recycler.ListUtil;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.osp.OspUploadManager;
import belvivo.sdk.osp.upload.UploadCallback;
import belvivo.sdk.osp.upload.UploadResultDTO;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.PermissionCallback2;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.belvivo.im.ImApi;
import com.belvivo.im.ImServiceRegistry;
import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.R;
import com.belvivo.im.bean.ConversationPromptInfo;
import com.belvivo.im.bean.ConversationWalkInfo;
import com.belvivo.im.net.ChatApiProvider;
import com.belvivo.im.adapter.ChatAdapter;
import com.belvivo.im.adapter.QuickReplyManager;
import com.belvivo.im.event.IndexEvent;
import com.belvivo.im.event.MultiReplyClickEvent;
import com.belvivo.im.event.PlaceholderEvent;
import com.belvivo.im.event.SysPromotClickEvent;
import com.belvivo.im.event.TextEvent;
import com.belvivo.im.event.UpdateImOrderChatEvent;
import com.belvivo.im.toast.LoadingDialogManager;
import com.belvivo.im.toast.VoiceRecordDialogManager;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.helper.ImSocketInfoSync;
import com.belvivo.im.helper.JsonUtil;
import com.belvivo.im.helper.ServerTime;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.response.ChatConfigDto;
import com.belvivo.im.imui.bean.response.PhotoUrl;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.constant.AppTypeEnum;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.constant.UserIdentitySubtypeEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.imui.util.ImChatHelper;
import com.belvivo.im.imui.util.ImStartConfigUtil;
import com.belvivo.im.imui.util.ImTrackUtil;
import com.belvivo.im.imui.util.ImageWatermarkUtil;
import com.belvivo.im.imui.util.LocaleContextHolder;
import com.belvivo.im.imui.util.MainThreadHandler;
import com.belvivo.im.imui.util.MediaCacheUtil;
import com.belvivo.im.imui.util.MessageFactory;
import com.belvivo.im.imui.util.MessageTypeUtil;
import com.belvivo.im.imui.util.PhotoUtil;
import com.belvivo.im.imui.util.QuickReplyCache;
import com.belvivo.im.imui.util.QuickReplyUtil;
import com.belvivo.im.imui.util.RecordPermissionHelper;
import com.belvivo.im.imui.util.TrackHelper;
import com.belvivo.im.imui.util.VoiceServerHolder;
import com.belvivo.im.imui.view.CatchLinearLayoutManager;
import com.belvivo.im.imui.view.ImageViewVoiceButton;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.SocketSender;
import com.belvivo.im.websocket.bean.request.AnswerQuickReplyRequest;
import com.belvivo.im.websocket.bean.request.P2pRequest;
import com.belvivo.im.websocket.bean.response.MessageInfoResponse;
import com.belvivo.im.websocket.bean.response.MessageIsReadResponse;
import com.belvivo.im.websocket.bean.response.OnlineResponse;
import com.belvivo.im.websocket.bean.response.P2pResponse;
import com.belvivo.im.websocket.bean.response.ReceivedMessage;
import com.belvivo.im.websocket.bean.response.TalkCreateResponse;
import com.belvivo.im.websocket.builder.MsgIdGenerator;
import com.belvivo.im.websocket.builder.RequestBuilder;
import com.belvivo.im.websocket.callback.PacketListener;
import com.belvivo.im.websocket.callback.StringCallback;
import com.belvivo.im.websocket.callback.TextCallback;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

@Route(path = "/im/chat")
public class ConversationActivity extends BaseConversationActivity implements TextWatcher, View.OnClickListener, StringCallback, TextCallback {

  /**
   * Id of the other party. It is replaced by the uid in the session-create reply when that uid is
   * present, and each history item's uid is compared with it to decide whether the row is incoming
   * (left) or outgoing (right).
   */
  public String oppositeId = "";
  /**
   * Overwritten in resetData2 from the launch bundle, then passed into the socket requests and
   * quick-reply extras built here.
   */
  public String bizLine = BizLineEnum.ZHUAN_CHE.value;
  /**
   * Set in initView and passed as the same token to showLoading in goOnline and to dismissIfToken
   * when history arrives or the error page is shown.
   */
  public long startTime;
  /**
   * Parsed in resetData2, which finishes the activity when it is null; most later code
   * dereferences it without a check.
   */
  public ImStartImConfig startConfig;
  /**
   * Taken from startConfig. Its chat status (1, 2 or 3, as handled in applyChatStatus) gates the
   * inputs, and onUpdateOrderChatStatus replaces the object only when the order ids match.
   */
  public ImStartImConfig.OrderChatInfo orderChatInfo;
  /**
   * Overwritten from startConfig and again from the session-create reply when that reply names a
   * uid.
   */
  public int oppositeType;
  /**
   * Read from ImSessionConfig.getSourceType in resetData2 and passed into every quick-reply extra.
   */
  public int identityType;

  /**
   * Stays empty until the session-create reply arrives. While it is empty, onSessionReady builds a
   * session and the scroll listener never loads history. Events for other sessions are filtered
   * out by comparing against it.
   */
  private String sessionId = "";
  /**
   * Used to post compressed photos back to the UI thread. onDestroy nulls it, and the compress
   * callbacks check for null before posting, so late results are dropped.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Adapter backing list, oldest first. Index 0 may hold an isLoading placeholder while more
   * history remains, and that placeholder has no msgId.
   */
  public ArrayList<Message> messages = new ArrayList<>();
  /**
   * Outgoing messages still shown with sendtype 2. A cmd 7 receipt for their id sets sendtype to 1
   * and removes them from this list.
   */
  private ArrayList<Message> unreadMessages = new ArrayList<>();
  /**
   * Ids of incoming messages not yet sent through sendUserListRequest. Only the types accepted by
   * addToPendingRead are queued here.
   */
  private ArrayList<String> pendingReadIds = new ArrayList<>();
  /**
   * Msg id of the latest session-create request. A failure carrying any other id is ignored, so
   * only the newest attempt can show the error page.
   */
  private String pendingMsgId;

  /* 消息历史请求参数 */
  private int pageIndex = 1;
  /**
   * Cleared when a page is empty or shorter than 20 items. After that the scroll listener stops
   * asking for history and no loading row is added.
   */
  private boolean hasMore = true;
  /**
   * Timestamp of the last item in the newest history page, sent as the cursor of the next request;
   * it is 0 for the first request. Each item is inserted at index 0, so this item ends up topmost.
   */
  private long lastTimestamp = 0;

  /* UI */
  public RecyclerView messageList;
  /**
   * A CatchLinearLayoutManager built in initView. Its first and last visible positions drive
   * history paging, read marking and the new-message tip.
   */
  protected LinearLayoutManager layoutManager;
  /**
   * Shares the messages list. Code here mutates that list and then calls the matching notify
   * method on the adapter.
   */
  private ChatAdapter adapter;

  /**
   * Assigned to the url of outgoing messages, while incoming rows get chatId; it comes from
   * ImChatHelper.getChatServerUrl(bizLine).
   */
  private String ownUrl;
  private KPSwitchPanelLinearLayout panelLayout;
  /**
   * Returned by KeyboardUtil.attach and kept so onDestroy can detach it.
   */
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

  private TextView titleView;
  private EditText inputEdit;
  private View quickReplyView;
  private FrameLayout quickLoadLayout;
  /**
   * Shown with a count when a message arrives while the list is not at its bottom row;
   * markPendingAsRead hides it.
   */
  private TextView newMessageTip;
  private View talkBottomLayout;
  private View sendButton;
  private View errorView;
  /**
   * Visible only in chat status 2, where it carries the text from getInputPromptText.
   */
  private TextView routeCompleteView;

  /**
   * Its record listener, set in listenerBinding, drives the preview row, the record dialog and the
   * voice upload.
   */
  private ImageViewVoiceButton voiceButton;
  private ImageView cameraButton;
  private ImageView quickSelectButton;
  private View photoTipsLayout;
  private TextView photoTipsText;

  /**
   * Shown only when startConfig allows custom quick replies and the chat status is not 3.
   */
  private ViewGroup quickAddContainer;
  private View panelRoot;
  /**
   * Receives the reply list in setQuickReplies; onBackPressed closes its dialog first.
   */
  private QuickReplyManager quickReplyPanel;

  private View bottomLayoutView;
  /**
   * Spacer sized to the keyboard height while the soft keyboard is up and hidden when the switch
   * panel takes its place.
   */
  private View keyboardMarginView;
  /**
   * Set to this activity in initView and used as the context for saving the first-in flag.
   */
  private Context context;
  /**
   * Set with the next two fields in beforeTextChanged and read in onTextChanged, so the top
   * visible row keeps its screen position while the input box changes height.
   */
  private int lastInputHeight;
  int lastChildTop;
  int lastChildPosition;

  /**
   * Created in onCreate before super.onCreate. It sends queued socket messages, handles p2p
   * replies for this session and loads the chat config.
   */
  private BaseConversationPresenter presenter;

  /**
   * Counts messages that arrived while the bottom was not visible, for the tip text.
   * markPendingAsRead resets it only when there are pending ids to send.
   */
  int newMessageCount = 0;
  /**
   * Built once, on the first call to showVoiceGuideDialog, and reused after that.
   */
  private AppCompatDialog guideDialog;
  /**
   * Holds the text taken out of the input when switching to voice mode, so switching back can
   * restore it.
   */
  private String savedInputText;
  /**
   * Stops overlapping history requests. loadMoreMessages sets it, and both branches of
   * sessionCallback clear it once they reach their end.
   */
  private boolean loadingHistory;
  // 当前时候处于后台
  private boolean inBackground;
  // 有其他会话的消息没读
  private HashSet<String> otherSessionIds = new HashSet<>();

  /**
   * Set by sendMessage. The send button and quick replies refuse a new send within 400 ms of it.
   */
  private long lastSendTime;

  private ImageView backButton;
  private TextView fullChatButton;
  private ImageView closeButton;
  private ImageView vipIcon;

  // 录音的时候，异步任务使用的队列
  private List<Message> voiceQueue = Collections.synchronizedList(new ArrayList<Message>());

  /**
   * True while the screen shows as a dimmed sheet. It is saved under half_screen across
   * recreation, and it makes finish play the bottom slide animation.
   */
  private boolean halfScreen = false;
  /**
   * Last config passed to applyActiveConfig; setPhotoEnabled reads its status before showing the
   * photo tip.
   */
  private ChatConfigDto.ImActiveConfig activeConfig;

  /**
   * Receives history pages. Items are prepended one at a time, so the reply order is reversed on
   * screen and the list stays oldest-first.
   */
  private PacketListener sessionCallback = new PacketListener() {

    @Override
    public void onReceive(String text, String msgId, byte cmd) {
      // The list stays INVISIBLE from bindViews until the first history reply, successful or not,
      // reaches this point.
      LoadingDialogManager.dismissIfToken(startTime);
      messageList.setVisibility(VISIBLE);
      ImLog.info("", "" + text);
      if (TextUtils.isEmpty(text)) return;
      ArrayList<MessageInfoResponse.Content> contents = null;
      // A parse failure leaves contents null, and the next check then treats it like an empty
      // page.
      try {
        MessageInfoResponse entity = JsonUtil.fromJson(text, MessageInfoResponse.class);
        contents = entity.getContent();
      } catch (Exception e) {
        ImLog.error("ConversationActivity", "");
        e.printStackTrace();
      }

      // An empty page ends paging. The top loading row is removed when present, and hasMore is
      // cleared so the scroll listener stops requesting.
      if (contents == null || contents.size() == 0) {
        if (messages.size() > 1) {
          if (messages.get(0).isLoading) {
            adapter.removeItem(0);
            adapter.notifyItemChanged(0);
          }
        }
        hasMore = false;
        return;
      }

      // 20 is the count loadMoreMessages asks for, so a shorter page is taken as the last one.
      if (contents.size() < 20) {
        hasMore = false;
      }

      // Every page after the first removes the loading row that the previous page added at the
      // top, before the new items are inserted above the rest.
      if (pageIndex != 1) {
        // 消除顶部Loadingview
        adapter.removeItem(0);
      }

      for (int i = 0; i < contents.size(); i++) {
        try {
          MessageInfoResponse.Content content = contents.get(i);

          lastTimestamp = content.getTimestamp();

          // The third argument is true when the item is not from the other party, matching the
          // own-side branch just below.
          Message message = MessageFactory.buildMessage(content, startConfig, !TextUtils.equals(oppositeId, content.getUid()));
          // Own message: an unread one gets sendtype 2 and is kept in unreadMessages so a later
          // cmd 7 receipt can flip it to 1.
          if (!oppositeId.equals(content.getUid())) {
            message.isLeft = false;
            message.url = ownUrl;
            if (content.getIsRead().equals("0")) {
              message.sendtype = 2;
              unreadMessages.add(message);
            } else {
              message.sendtype = 1;
            }
          } else {
            // Incoming message: it takes chatId as its url, and an unread one is queued for the
            // read report through addToPendingRead.
            message.isLeft = true;
            message.url = chatId;
            if (content.getIsRead().equals("0")) {
              message.sendtype = 2;
              addToPendingRead(message);
            } else {
              message.sendtype = 1;
            }
          }
          // Type 7 is shown as -5 with sendtype -10 and the recommend route url as its link. If it
          // is unread, its id is sent at once through the same sendUserListRequest call that
          // markPendingAsRead uses.
          if (message.messageType.equals("7")) {
            message.messageType = "-5";
            message.sendtype = -10;
            ImExtra extra = JsonUtil.fromJson(content.getExtra(), ImExtra.class);
            String link = "";
            if (extra != null) {
              link = extra.getRecommendAboardRouteUrl();
            }
            message.link = link;
            //识别消息 发送已读
            if (TextUtils.equals(content.getIsRead(), "0")) {
              onSendMessage(message);
            }
          }
          // Type 9 keeps its type and takes its link from the extra's sys click url through
          // bindExtra; an unread one is reported at once, like type 7.
          if (message.messageType.equals("9")) {
            ImExtra extra = JsonUtil.fromJson(content.getExtra(), ImExtra.class);
            message = bindExtra(message, extra);
            //识别消息 发送已读
            if (TextUtils.equals(content.getIsRead(), "0")) {
              onSendMessage(message);
            }
          }
          // 按照低版本进行处理
          if (MessageTypeUtil.shouldShowMessageType(message.messageType)) {
            // markLowVersion returns the message to keep, so the local variable is replaced before
            // the duplicate check.
            message = MessageTypeUtil.markLowVersion(message, ConversationActivity.this);
          }

          // Matching is by msgId, so an item already in the list is not inserted twice.
          if (!containsMessage(message)) {
            messages.add(0, message);
            adapter.notifyItemInserted(0);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // 初始化定位到最新消息
      if (pageIndex == 1) {
        // Only the first page jumps to the newest row and reports pending reads. For example, a
        // first page of 20 items leaves 20 rows plus a loading row at index 0, and pageIndex
        // becomes 2.
        messageList.scrollToPosition(messages.size() - 1);
        markPendingAsRead();

        if (hasMore) {
          Message loadView = new Message();
          loadView.isLoading = true;
          messages.add(0, loadView);
          adapter.notifyItemInserted(0);
        }

      } else {
        // Later pages keep the current scroll position and add a new loading row above the
        // inserted items when more remain.
        if (hasMore) {
          Message loadView = new Message();
          loadView.isLoading = true;
          messages.add(0, loadView);
          adapter.notifyItemInserted(0);
        }
      }

      pageIndex++;
      loadingHistory = false;
    }

    // On a failed page, if row 0 (the loading row) is the first visible row, the list is moved so
    // row 1 is at the top. The in-flight flag is then cleared so scrolling can try again.
    @Override
    public void onReceiveTyped(int errorCode, String errorMsg, String msgId, byte cmd) {
      if (messages.size() != 0) {
        final int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisiblePosition == 0) {
          layoutManager.scrollToPositionWithOffset(1, 0);
        }
      }
      loadingHistory = false;
    }
  };

  /**
   * Hides the tip, then sends a copy of the pending ids. Only the copied ids are removed on
   * success, so ids queued while the request is in flight wait for the next call. A failure leaves
   * every id queued.
   */
  private void markPendingAsRead() {
    newMessageTip.setVisibility(GONE);
    if (pendingReadIds.size() == 0) return;
    newMessageCount = 0;
    final ArrayList<String> ids = new ArrayList<>();
    ids.addAll(pendingReadIds);
    SocketSender.sendUserListRequest(sessionId, ids, new PacketListener() {
      @Override
      public void onReceive(String text, String msgId, byte cmd) {
        pendingReadIds.removeAll(ids);
      }

      @Override
      public void onReceiveTyped(int errorCode, String errorMsg, String msgId, byte cmd) {
      }
    });
  }

  /**
   * Asks for 20 items with lastTimestamp as the cursor; the reply goes to sessionCallback, which
   * advances the cursor and pageIndex.
   */
  private void loadMoreMessages() {
    loadingHistory = true;
    SocketSender.sendTypedRequest(sessionId, "" + lastTimestamp, 20, sessionCallback);
  }

  /**
   * The loading dialog is always closed, but the error view appears only when no message has been
   * shown yet, so a failure after history loaded keeps the list.
   */
  private void showErrorPage() {
    LoadingDialogManager.dismissIfToken(startTime);

    if (messages.size() > 0) return;

    errorView.setVisibility(VISIBLE);
    ImLog.info("ConversationActivity", "showError() -> 显示错误页面");
  }

  /**
   * The first call builds the dialog, shows it, stretches its window to full size and sets every
   * text from the localized context. Later calls only show it again when it is hidden.
   */
  private void showVoiceGuideDialog() {
    if (guideDialog == null) {
      guideDialog = new AppCompatDialog(this, R.style.im_full_screen_dialog);
      guideDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
      guideDialog.setContentView(R.layout.sdk_im_voice_full_screen_guide_default);
      guideDialog.setCancelable(false);
      guideDialog.show();
      guideDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

      Window window = guideDialog.getWindow();
      TextView knownButton = window.findViewById(R.id.im_btn_known);
      // Tapping anywhere on the root or on the button dismisses the dialog, because it is not
      // cancelable by the back key.
      window.findViewById(R.id.im_dialog_root).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismissVoiceGuide();
        }
      });

      knownButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismissVoiceGuide();
        }
      });

      ((TextView) window.findViewById(R.id.fullScreenGuideTitleTv)).setText(
          LocaleContextHolder.getLocalizedContext(this).getString(R.string.sdk_im_guide_record_voice_guide));
      ((TextView) window.findViewById(R.id.im_btn_known)).setText(
          LocaleContextHolder.getLocalizedContext(this).getString(R.string.sdk_im_guide_i_known));
      ((TextView) window.findViewById(R.id.im_dialog_guide_text)).setText(
          LocaleContextHolder.getLocalizedContext(this).getString(R.string.sdk_im_guide_1_up_down_scorll_cancel_send));
      ((TextView) window.findViewById(R.id.im_dialog_guide_2_text)).setText(
          LocaleContextHolder.getLocalizedContext(this).getString(R.string.sdk_im_guide_2_long_press_can_record_voice));
      ((TextView) window.findViewById(R.id.im_dialog_guide_3_text)).setText(
          LocaleContextHolder.getLocalizedContext(this).getString(R.string.sdk_im_guide_3_release_hand_can_send_voice));
      ((ImageView) window.findViewById(R.id.im_divider_image)).setBackground(
          LocaleContextHolder.getLocalizedContext(this).getResources().getDrawable(R.drawable.sdk_im_img_guide));
    }

    // Stops the first call from calling show twice, since building the dialog already showed it.
    if (guideDialog.isShowing()) {
      return;
    }
    guideDialog.show();
  }

  /**
   * Adds a placeholder voice row at the start of recording and registers it with the adapter.
   * onFinish later fills in this same object, so its index stays valid.
   */
  private void addVoicePreviewMessage() {
    Message message = new Message();
    message.messageType = "2";
    message.isLeft = false;
    message.hasSensitive = false;
    message.sendtype = -1;
    message.msgId = MsgIdGenerator.nextMsgId();
    message.content = "";
    message.url = ownUrl;
    message.time = getNow();
    message.voicePath = "";
    message.voiceInterval = 1;
    message.isPreview = true;
    messages.add(message);
    adapter.setPreviewMessage(message);

    int index = messages.size() - 1;
    adapter.notifyItemInserted(index);
    messageList.scrollToPosition(index);
  }

  /**
   * Only types 0, 1005, 1 and 14 are queued for the read report; other incoming types are never
   * sent through markPendingAsRead.
   */
  private void addToPendingRead(Message message) {
    if ("0".equals(message.messageType)
        || TextUtils.equals("1005", message.messageType)
        || TextUtils.equals("1", message.messageType)
        || TextUtils.equals("14", message.messageType)) {
      pendingReadIds.add(message.msgId);
    }
  }

  /**
   * The link is set only when extra is non-null, but imExtra is assigned either way, so it can
   * become null.
   */
  private Message bindExtra(Message message, ImExtra extra) {
    if (extra != null) {
      message.link = extra.getSysClickUrl();
    }
    message.imExtra = extra;
    return message;
  }

  /**
   * Stamps server time and the type in place and returns the same message, so it can be chained.
   */
  @NonNull
  private Message setMessageTime(Message message, String type) {
    message.time = ServerTime.currentServerTime();
    message.messageType = type;
    return message;
  }

  @NonNull
  private Message createMessageOfType(String type) {
    return setMessageTime(new Message(), type);
  }

  /**
   * Posted so the scroll runs after the adapter has laid out new rows. The size is read at run
   * time, so rows added in the meantime are included.
   */
  private void scrollToBottomDelayed(long delay) {
    messageList.postDelayed(new Runnable() {

      @Override
      public void run() {
        messageList.scrollToPosition(messages.size() - 1);
      }
    }, delay);
  }

  /**
   * A null extra sets a null link here, where sessionCallback uses an empty string in the same
   * case.
   */
  @NonNull
  private Message setRecommendLink(Message message, ImExtra extra) {
    message.link = extra != null ? extra.getRecommendAboardRouteUrl() : null;
    return message;
  }

  /**
   * When the camera permission is granted the camera opens at once. onActivityResult treats
   * request code 124 as the capture result.
   */
  private void requestCameraPermission() {
      PermissionRequest.with(this)
              .permission(Manifest.permission.CAMERA)
              .request(new PermissionCallback2() {
                  @Override
                  public void onSuccess() {
                      PhotoUtil.openCamera(ConversationActivity.this);
                  }
                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
              });
  }


  /**
   * Each attempt takes a fresh msg id into pendingMsgId, so a failure reply from an older attempt
   * is ignored.
   */
  private void buildSession2() {
    pendingMsgId = MsgIdGenerator.nextMsgId();
    ImLog.info("", "buildSession() ->发送数据 cmd=8 ");
    TrackHelper.trackEventWithParams2("", "buildSession", pendingMsgId);
    SocketSender.sendInitSession(pendingMsgId, oppositeId, "" + oppositeType, bizLine, startConfig, new PacketListener() {

      @Override
      public void onReceive(String text, String msgId, byte cmd) {
        TrackHelper.trackEventWithParams3("", "succ cmd=" + cmd, text, "msgId=" + msgId);
        ImLog.info("", "buildSession() -> 会话成功  " + text + "\t mSessionId=" + sessionId);
        // Once a session id exists, later success replies are ignored, so a repeated create cannot
        // change the session under loaded history.
        if (!TextUtils.isEmpty(sessionId)) return;
        TalkCreateResponse response = JsonUtil.fromJson(text, TalkCreateResponse.class);
        TalkCreateResponse.Content content = response.getContent();
        if (content == null) return;
        if (content.getSessionId() == null) return;
        sessionId = content.getSessionId();
        // The reply may name a different uid and type for the other party. Both fields and
        // startConfig are updated, so later requests and the left/right split use them.
        if (!TextUtils.isEmpty(content.getUid())) {
          oppositeId = content.getUid();
          oppositeType = content.getUtype();
          //更新已发起链接的对方id、对方type
          startConfig.setOppositeId(content.getUid());
          startConfig.setOppositeType(content.getUtype());
        }
        // sessionId is now set, so onSessionReady shows the bottom bar and requests the first
        // history page.
        onSessionReady();
      }

      @Override
      public void onReceiveTyped(int errorCode, String errorMsg, String msgId, byte cmd) {
        ImLog.info("ConversationActivity", "buildSession() -> 会话失败  " + errorMsg);
        // A failure is ignored when a session already exists or when the reply belongs to an older
        // attempt.
        if (!TextUtils.isEmpty(sessionId)) return;
        //  判断是不是最近建立的链接失败的msgId
        if (!msgId.equals(pendingMsgId)) {
          return;
        }
        showErrorPage();
        TrackHelper.trackEventWithParams3("", "fail  cmd=" + cmd, errorMsg, "msgId=" + msgId);
      }
    });
  }

  /**
   * The argument means full screen, and halfScreen is stored as its inverse. Half mode dims the
   * window behind to 0.5, rounds the top and sets a 100 dp top margin, a 57 dp toolbar and close
   * and full-chat buttons. Full mode uses white, no margin, a 44 dp toolbar and the back button.
   */
  private void applyHalfScreenStyle(boolean isFullScreen) {
    halfScreen = !isFullScreen;
    if (!isFullScreen) {
      WindowManager.LayoutParams params = this.getWindow().getAttributes();
      params.dimAmount = 0.5f;
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      this.getWindow().setAttributes(params);
      findViewById(R.id.chat).setBackgroundResource(R.drawable.sdk_im_shape_white_top_r16);
      ((FrameLayout.LayoutParams) findViewById(R.id.chat).getLayoutParams()).topMargin = SizeUtil.dpToPx(100);
      findViewById(R.id.fl_toolbar).getLayoutParams().height = SizeUtil.dpToPx(57);
      fullChatButton.setVisibility(VISIBLE);
      closeButton.setVisibility(VISIBLE);
      backButton.setVisibility(GONE);
      titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    } else {
      findViewById(R.id.chat).setBackgroundColor(Color.WHITE);
      ((FrameLayout.LayoutParams) findViewById(R.id.chat).getLayoutParams()).topMargin = SizeUtil.dpToPx(0);
      findViewById(R.id.fl_toolbar).getLayoutParams().height = SizeUtil.dpToPx(44);
      fullChatButton.setVisibility(GONE);
      closeButton.setVisibility(GONE);
      backButton.setVisibility(VISIBLE);
      titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
  }

  /**
   * Shared by onPause and a cancelled recording: it closes the record dialog, cancels recording
   * and clears the adapter's preview.
   */
  private void onPauseCleanup() {
    VoiceRecordDialogManager.dismiss();
    voiceButton.cancelRecord();
    stopAdapterMedia();
  }

  /**
   * The order id falls back to an empty string without order info. Both callbacks are empty, so
   * the result of this request is never checked; initView and every exit path call it.
   */
  private void sendCloseRequest() {
    String orderId = orderChatInfo != null ? orderChatInfo.getOrderId() : "";
    SocketSender.sendTextMessage(oppositeId, oppositeType, orderId, new PacketListener() {

      @Override
      public void onReceive(String text, String msgId, byte cmd) {
      }

      @Override
      public void onReceiveTyped(int errorCode, String errorMsg, String msgId, byte cmd) {
      }
    });
  }

  /**
   * Used by back-press. The close and back buttons call sendCloseRequest and finish directly,
   * without this hook.
   */
  private void exitConversation() {
    sendCloseRequest();
    onExitHook();
    finish();
  }

  private void onExitHook() {
  }

  /**
   * Uploads the file at voicePath. On success the first result's url becomes content and a type 2
   * request is built with the voice length in its extra. The request is kept on the message for
   * resends and handed to the presenter.
   */
  private void uploadVoiceFile(final Message message) {
    File file = new File(message.voicePath);
    OspUploadManager.init(ImSessionConfig.isInBackground(), BasicInfoManager.getInstance().getAccessToken(), "");
    OspUploadManager.uploadFile("", file, new UploadCallback() {
      @Override
      public void onSuccess(List<UploadResultDTO> list) {
        if (list != null && list.size() > 0) {
          UploadResultDTO uploadResultDTO = list.get(0);
          message.content = uploadResultDTO.getUrl();
          String extra = buildQuickReplyParams(message.voiceInterval, null, 0, 0);

          P2pRequest request = RequestBuilder.buildP2p(extra, (byte) 2, sessionId, bizLine, message, startConfig);
          message.socketMessage = request;
          presenter.listenSocketMessage(request, message);
        } else {
          message.sendtype = 3;
          adapter.notifyItemChanged(messages.indexOf(message));
        }
      }

      @Override
      public void onFailed(int i, String s) {
        message.sendtype = 3;
        adapter.notifyItemChanged(messages.indexOf(message));
        ImTrackUtil.trackMessageText("upload voice file failed, msg: " + s);
      }
    });
  }

  // 压缩图片
  private void compressImage(String filePath, boolean needDelete) {
    // Returns quietly when the capture file is missing. Otherwise compression runs on the shared
    // AsyncTask pool, and PhotoCompressTask posts the result back to the main thread.
    synchronized (CustomerServiceIMActivity.class) {
      try {
        File file = new File(filePath);
        if (!file.exists()) return;

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new PhotoCompressTask(filePath, needDelete));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Runs the same three steps applyActiveConfig ends with, using an orderChatInfo just replaced
   * from an event.
   */
  private void refreshChatStatus() {
    applyChatStatus(orderChatInfo.getChatStatus());
    updatePanelForStatus();
    updateQuickAddVisibility();
  }

  /**
   * Builds a row for a system push: cmd 56 becomes type -5 with the recommend link, and cmd 55
   * becomes type 9 with bindExtra. Any other cmd is only logged but still appended. The row takes
   * the local clock, and its id is sent at once through onSendMessage.
   */
  private void addSystemPrompt(P2pResponse entity, int cmd) {
    Message message = new Message();
    message.time = System.currentTimeMillis();
    message.msgId = entity.getMsgId();
    message.content = entity.getContent().getMsg();
    ImExtra extra = JsonUtil.fromJson(entity.getExtra(), ImExtra.class);
    if (cmd == 56) {
      message.messageType = "-5";
      setRecommendLink(message, extra);
    } else if (cmd == 55) {
      message.messageType = "9";
      bindExtra(message, extra);
    } else {
      String string = getString(R.string.sdk_im_debug_create_walk_info_system_prompt_view_error_call);
      ImLog.debug(string + entity);
    }
    messages.add(message);
    int position = messages.size() - 1;
    adapter.notifyItemInserted(position);
    messageList.smoothScrollToPosition(position);

    onSendMessage(message);
  }

  /**
   * A missing file is ignored. The local path fills both imagePath and content until the upload
   * replaces content with the remote url.
   */
  private void sendImageMessage(File imageFile) {
    if (!imageFile.exists()) {
      return;
    }

    Message message = createMessageOfType("1");
    // The size array is read as width at index 0 and height at index 1, and both go into the image
    // extra in sendImageToServer.
    int[] size = ImageWatermarkUtil.getImageSize(imageFile.getAbsolutePath());
    message.imageWidth = size[0];
    message.imageHeight = size[1];

    message.isPreview = false;
    message.isLeft = false;
    message.hasSensitive = false;
    message.sendtype = -1;
    message.msgId = MsgIdGenerator.nextMsgId();
    message.content = "";
    message.url = ownUrl;
    message.voicePath = "";
    message.voiceInterval = 0;

    message.imagePath = imageFile.getAbsolutePath();
    message.content = imageFile.getAbsolutePath();

    // isImageUploaded starts false, so a resend through onReceiveMessage uploads again instead of
    // sending a local path.
    message.isImageReady = true;
    message.isImageUploaded = false;

    messages.add(message);

    adapter.notifyItemInserted(messages.size() - 1);
    // scrollToBottom waits 100 ms so the inserted row is laid out first.
    scrollToBottom();


    uploadImage(imageFile, message);
  }

  /**
   * Must run before anything that touches views. The list starts INVISIBLE, voice starts
   * unclickable and the camera disabled until applyChatStatus receives status 1.
   */
  private void bindViews() {
    backButton = findViewById(R.id.bt_back);
    backButton.setOnClickListener(this);
    closeButton = findViewById(R.id.iv_close);
    closeButton.setOnClickListener(this);
    fullChatButton = findViewById(R.id.tv_full_chat);
    fullChatButton.setOnClickListener(this);
    vipIcon = findViewById(R.id.iv_svip);

    messageList = findViewById(R.id.im_talk_rv);
    messageList.setVisibility(View.INVISIBLE);
    inputEdit = findViewById(R.id.im_et);
    quickReplyView = findViewById(R.id.scrool_quick);
    quickLoadLayout = findViewById(R.id.im_fr_quick_load);
    newMessageTip = findViewById(R.id.tv_new_message);
    talkBottomLayout = findViewById(R.id.im_talk_bottom);
    sendButton = findViewById(R.id.bt_send);
    voiceButton = findViewById(R.id.im_tv_voice);
    quickSelectButton = findViewById(R.id.im_img_quick_select);
    cameraButton = findViewById(R.id.iv_camera);
    photoTipsLayout = findViewById(R.id.fl_photo_tips);
    photoTipsText = findViewById(R.id.tv_photo_tips);
    errorView = findViewById(R.id.im_chat_error);
    titleView = findViewById(R.id.im_tv_title);
    routeCompleteView = findViewById(R.id.im_tv_route_complete);

    voiceButton.setClickable(false);

    cameraButton.setEnabled(false);

    panelLayout = (KPSwitchPanelLinearLayout) findViewById(R.id.panel_root);
    panelRoot = panelLayout.findViewById(R.id.panel_root);

    quickAddContainer = (ViewGroup) findViewById(R.id.im_fr_quick_add);

    bottomLayoutView = findViewById(R.id.bottom_layout);
    keyboardMarginView = findViewById(R.id.im_chat_keyboard_show_bottom_margin_view);
  }

  /**
   * Server text for the cannot-chat state wins when present. Otherwise status 3 gets the
   * quick-reply-only text, and every other status gets the generic cannot-chat text.
   */
  private String getInputPromptText() {
    if (orderChatInfo!=null&&!TextUtils.isEmpty(orderChatInfo.getBottomInputPromptTextIfCannotChat())){
      return orderChatInfo.getBottomInputPromptTextIfCannotChat();
    }
    if (orderChatInfo != null && orderChatInfo.getChatStatus() == 3) {
      return LocaleContextHolder.getLocalizedContext(this).
              getString(R.string.sdk_im_before_trip_you_can_chat_only_with_sytem_quick_reply);
    }
    return LocaleContextHolder.getLocalizedContext(this).getString(R.string.sdk_im_current_order_status_cannot_chat);
  }

  /**
   * Dereferences orderChatInfo and startConfig, so both must be non-null. Only voice sends a
   * non-zero time and only images send a non-zero size.
   */
  private String buildQuickReplyParams(int time, @Nullable QuickReply quickReply, int width, int height) {
    return QuickReplyUtil.buildExtraJson(bizLine, orderChatInfo.getOrderId(),
            orderChatInfo.getOrderStatus(), identityType, time, startConfig.getUserSubtype(), quickReply, width, height);
  }

  /**
   * Copies only content, time, id and type; voice length is read from the extra only for type 2.
   * requestNewData fills in side, url and sendtype afterwards.
   */
  @NonNull
  private Message createMessage(MessageInfoResponse.Content content) {
    Message message = new Message();
    message.content = content.getContent();
    message.time = content.getTimestamp();
    message.msgId = content.getMsgId();
    message.messageType = content.getDataType();
    //数据是语音消息
    if ("2".equals(message.messageType)) {
      ImExtra imExtra = JsonUtil.fromJson(content.getExtra(), ImExtra.class);
      if (imExtra != null) {
        message.voiceInterval = imExtra.getVoiceLength();
      }
    }
    return message;
  }

  private long getNow() {
    return ServerTime.currentServerTime();
  }

  /**
   * Reached from initView, clearData and the retry button. goOnline starts the chain that leads
   * through onEvent cmd 2 to onSessionReady and the first history page.
   */
  private void initData() {
    initKeyboardPanel();
    quickSelectButton.setSelected(true);
    titleView.setText(QuickReplyUtil.getDisplayName(this, oppositeType, null, ImChatHelper.resolveBizLineByConfig(bizLine, startConfig)));
    loadAvatarsAndTitle();
    setBottomStatus(1);
    goOnline();
    refreshOrderInfo();
    VoiceServerHolder.getInstance().fetchServerDomain();
    showFirstInGuide();
  }

  /**
   * The cached value defaults to the text null when absent. Any value other than first shows the
   * guide and stores first, so the guide appears once per install.
   */
  private void showFirstInGuide() {
    String firstIn = QuickReplyCache.getStringValue("first_in", "null");
    if (!firstIn.equals("first")) {
      QuickReplyCache.saveStringValue(this.context, "first_in", "first");
      showVoiceGuideDialog();
    }
  }

  private void dismissVoiceGuide() {
    if (guideDialog == null) {
      return;
    }
    if (guideDialog.isShowing()) {
      guideDialog.dismiss();
    }
  }

  private void hideSwitchPanel() {
    panelLayout.setVisibility(View.GONE);
  }

  /**
   * Leaves the panel and keyboard alone in chat status 3. It dereferences orderChatInfo, so
   * touching or dragging the list needs order info.
   */
  private void hidePanelAndKeyboard2() {
    if (orderChatInfo.getChatStatus() == 3) {
      ImLog.info("ConversationActivity", "CHAT_ONLY_WITH_SYSTEM_QUICK_REPLY 状态，不可隐藏键盘 ");
      return;
    }
    ImLog.info("ConversationActivity", "hidePanelAndKeyboard()");
    KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
    quickSelectButton.setSelected(false);
  }

  /**
   * Hooks the keyboard-panel utility to this window. The first listener reacts to the soft
   * keyboard showing or hiding; the second reacts to the quick-select trigger switching between
   * panel and keyboard.
   */
  private void initKeyboardPanel() {
    panelLayout.setIgnoreRecommendHeight(true);
    layoutListener = KeyboardUtil.attach(this, panelLayout,
            new KeyboardUtil.OnKeyboardShowingListener() {

              @Override
              public void onKeyboardShowing(boolean showing) {
                // Posted so the jump to the newest row runs after the window has resized for the
                // keyboard.
                messageList.post(new Runnable() {
                  @Override
                  public void run() {
                    scrollToLatest();
                  }
                });

                if (showing == false) {
                  keyboardMarginView.setVisibility(View.GONE);
                } else {
                  // While the keyboard is up, the switch panel is hidden and the spacer takes the
                  // keyboard height reported by the utility.
                  hideSwitchPanel();
                  keyboardMarginView.setVisibility(VISIBLE);
                  int keyboardHeight = KeyboardUtil.getValidPanelHeight(getApplicationContext());
                  ViewGroup.LayoutParams marginParams = keyboardMarginView.getLayoutParams();
                  marginParams.height = keyboardHeight;
                  keyboardMarginView.setLayoutParams(marginParams);
                }

                // The bottom area goes back to wrap content on every change, so it follows
                // whichever of keyboard spacer or panel is visible.
                ViewGroup.LayoutParams bottomParams = bottomLayoutView.getLayoutParams();
                bottomParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                bottomLayoutView.setLayoutParams(bottomParams);
                // The button's selected state changes only when the panel is visible or the
                // keyboard is showing; a hidden panel with no keyboard leaves it as it is.
                if (panelLayout.getVisibility() == View.GONE && !showing) {
                  //面板未弹出，不做任何处理
                } else {
                  //面板处于弹出状态
                  quickSelectButton.setSelected(!showing);
                }
              }
            });
    KPSwitchConflictUtil.attach(panelLayout, inputEdit,
            new KPSwitchConflictUtil.SwitchClickListener() {
              @Override
              public void onClickSwitch(View view, boolean isSwitchPanelShow) {
                if (isSwitchPanelShow) {
                  //切换到面板
                  keyboardMarginView.setVisibility(View.GONE);
                } else {

                  // Switching back to the keyboard restores the spacer after 250 ms instead of at
                  // once.
                  mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      keyboardMarginView.setVisibility(VISIBLE);
                      int keyboardHeight = KeyboardUtil.getValidPanelHeight(getApplicationContext());
                      ViewGroup.LayoutParams marginParams = keyboardMarginView.getLayoutParams();
                      marginParams.height = keyboardHeight;
                      keyboardMarginView.setLayoutParams(marginParams);
                    }
                  }, 250L);
                }


                messageList.post(new Runnable() {
                  @Override
                  public void run() {
                    scrollToLatest();
                  }
                });

                quickSelectButton.setSelected(true);
                ImLog.info("ConversationActivity", "[onClickSwitch] is switchToPanel:" + isSwitchPanelShow);
                if (isSwitchPanelShow) {
                  ImLog.info("ConversationActivity", "[onClickSwitch] 111");
                } else {
                  ImLog.info("ConversationActivity", "[onClickSwitch] 222");
                }
              }
            },
            new KPSwitchConflictUtil.SubPanelAndTrigger(panelRoot, quickSelectButton));

  }

  // 检查消息是否已经保存过了
  private boolean containsMessage(Message message) {
    // Linear scan by msgId. Rows without an id, such as the loading row, are skipped, and an empty
    // list always answers false.
    if (messages == null || messages.size() < 1) return false;

    for (int i = 0; i < messages.size(); i++) {
      if (messages.get(i).msgId == null) continue;
      if (messages.get(i).msgId.equals(message.msgId)) {
        return true;
      }
    }

    return false;
  }

  /**
   * The success callback only logs and tracks. The session starts when onEvent receives the cmd 2
   * reply with code 0, while a failure here shows the error page.
   */
  private void goOnline() {
    LoadingDialogManager.showLoading(this, true, startTime);
    TrackHelper.trackEvent("");
    SocketSender.sendInitRequest(new PacketListener() {

      @Override
      public void onReceive(String text, String msgId, byte cmd) {
        ImLog.info("ConversationActivity", "onLineForBuildTalk  cmd=2,  发送成功 ");
        TrackHelper.trackEvent("");
      }

      @Override
      public void onReceiveTyped(int errorCode, String errorMsg, String msgId, byte cmd) {
        ImLog.info("ConversationActivity", "onLineForBuildTalk  cmd=2,  发送失败 ");
        TrackHelper.trackEvent("");
        showErrorPage();
      }
    });
  }

  private void scrollToLatest() {
    // Does nothing on an empty list, since the last index would be -1.
    if (messages == null || messages.size() < 1) return;

    int position = messages.size() - 1;
    messageList.scrollToPosition(position);
  }

  /**
   * On success the remote url goes into both imageUrl and content, and the image is sent as chat
   * type 1. An empty result, an upload error or a missing file sets isImageUploaded false and
   * redraws the row without changing sendtype.
   */
  private void uploadImage(File file, final Message message) {
    if (file != null && file.exists()) {
      Logger3.i("ConversationActivity", "realUploadImage size:" + file.length() + "  " + file.getAbsolutePath());
      OspUploadManager.init(ImSessionConfig.isInBackground(), BasicInfoManager.getInstance().getAccessToken(), "");
      OspUploadManager.uploadFile("", file, new UploadCallback() {
        @Override
        public void onSuccess(List<UploadResultDTO> list) {
          if (list != null && list.size() > 0) {
            Logger3.i("ConversationActivity", "图片压缩，上传成功");
            ImLog.info("ConversationActivity", JsonUtil.toJson(list));
            UploadResultDTO uploadResultDTO = list.get(0);
            message.imageUrl = uploadResultDTO.getUrl();
            message.content = uploadResultDTO.getUrl();
            message.isImageUploaded = true;
            sendImageToServer(1, message);
          } else {
            ImLog.info("ConversationActivity", "upload photo onFailed");
            message.isImageUploaded = false;
            adapter.notifyItemChanged(messages.indexOf(message));
          }
        }

        @Override
        public void onFailed(int i, String s) {
          ImLog.info("ConversationActivity", "upload photo onFailed");
          message.isImageUploaded = false;
          adapter.notifyItemChanged(messages.indexOf(message));
          ImTrackUtil.trackMessageText("upload photo failed, msg: " + s);
        }
      });
      return;
    }
    message.isImageUploaded = false;
    adapter.notifyItemChanged(messages.indexOf(message));
  }

  //将图片信息发送到服务器
  private void sendImageToServer(int chatType, final Message imageMessage) {
    // 开始发送该图片

    String extra = buildQuickReplyParams(0, null, imageMessage.imageWidth, imageMessage.imageHeight);

    // Passes ImSessionConfig.getDeviceId() where the other builders pass bizLine; resetData2 sets
    // that value with setDeviceId(bizLine).
    P2pRequest r = RequestBuilder.buildP2p(extra, (byte) chatType, sessionId, ImSessionConfig.getDeviceId(), imageMessage, startConfig);
    SocketSender.sendP2pRequest(r, new PacketListener() {
      @Override
      public void onReceive(String text, String msgId, byte cmd) {
        ReceivedMessage ret = JsonUtil.fromJson(text, ReceivedMessage.class);
        // A reply with a body goes through onSendResult; a transport failure marks the row failed.
        onSendResult(imageMessage, ret);
      }

      @Override
      public void onReceiveTyped(int errorCode, String errorMsg, String msgId, byte cmd) {
        markSendFailed(imageMessage);
      }
    });
  }

  /**
   * Identity 2 means svip. In the passenger app the owner side of the SHUN_FENG_CHE line shows the
   * icon for the other party's svip, and every other passenger case passes its own svip as the
   * second flag. The driver app shows the other party's svip. Other app types change nothing.
   */
  public void applyUserInfo(ChatConfigDto.ImUserInfo userInfo) {
    if (userInfo == null) {
      return;
    }
    if (TextUtils.equals(ImSessionConfig.getAppType(), AppTypeEnum.ZHUAN_CHE_PASSENGER.value)) {
      if (TextUtils.equals(bizLine, BizLineEnum.SHUN_FENG_CHE.value) &&
          startConfig.getUserSubtype() == UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value) {
        boolean imOppositeSvip = userInfo.getOtherSideUserIdentity() == 2;
        vipIcon.setVisibility(imOppositeSvip ? View.VISIBLE : View.GONE);
        adapter.setSvipState(imOppositeSvip, false);
      } else {
        boolean isSvip = (userInfo.getUserIdentity() == 2);
        adapter.setSvipState(false, isSvip);
      }
    } else {
      if (TextUtils.equals(ImSessionConfig.getAppType(), AppTypeEnum.ZHONG_YUE_DRIVER.value)) {
        boolean imOppositeSvip = userInfo.getOtherSideUserIdentity() == 2;
        vipIcon.setVisibility(imOppositeSvip ? View.VISIBLE : View.GONE);
        adapter.setSvipState(imOppositeSvip, false);
      }
    }
  }

  /**
   * Maps the server chat status 0 to 2, 1 to 1 and 2 to 3; any other value becomes 1. For example,
   * 2 becomes 3, which disables the inputs. A null config keeps the current status but still
   * reapplies it, so orderChatInfo must be non-null.
   */
  public void applyActiveConfig(ChatConfigDto.ImActiveConfig config) {


    this.activeConfig = config;

    if (config!=null) {
      int chatStatus = config.getImChatStatus();
      int orderChatStatus = 1;
      switch (chatStatus) {
        case 0:
          orderChatStatus = 2;
          break;
        case 1:
          orderChatStatus = 1;
          break;
        case 2:
          orderChatStatus = 3;
          break;
      }
      orderChatInfo.setChatStatus(orderChatStatus);
      // The server placeholder text replaces the prompt only for restricted statuses and only when
      // it is non-empty, and getInputPromptText prefers it.
      if (orderChatStatus != 1) {
        if (!TextUtils.isEmpty(config.getHoldPlace())) {
          String holdPlace = config.getHoldPlace();
          orderChatInfo.setBottomInputPromptTextIfCannotChat(holdPlace);
        }
      }
    }
    applyChatStatus(orderChatInfo.getChatStatus());
    updatePanelForStatus();
    updateQuickAddVisibility();
  }

  public void setOrderStatus(int orderStatus) {
    if (orderChatInfo != null) {
      orderChatInfo.setOrderStatus(orderStatus);
    }
  }

  /**
   * Appends at the end, notifies that one position and jumps there without animation.
   */
  public void appendMessage(Message message) {
    messages.add(message);
    int position = messages.size() - 1;
    adapter.notifyItemInserted(position);
    messageList.scrollToPosition(position);
  }

  /**
   * Builds the request before appending, stores it on the message so a resend can reuse it, stamps
   * lastSendTime for the 400 ms throttle, then hands the request to the presenter to send and
   * track.
   */
  public void sendMessage(Message message) {

    String extra = buildQuickReplyParams(message.voiceInterval, message.quickReply, 0, 0);

    P2pRequest request = RequestBuilder.buildP2p(extra,
        (byte) NumberUtil.toInt("0"),
        sessionId, bizLine, message, startConfig);
    message.socketMessage = request;
    appendMessage(message);
    lastSendTime = System.currentTimeMillis();
    presenter.listenSocketMessage(request, message);

  }

  /**
   * Dispatches on the cmd byte of the raw JSON. Every branch parses again into its own type, and
   * any exception is swallowed at the end.
   */
  @Override
  public void onEvent(String event) {
    try {
      byte cmd = JsonUtil.getByte(event, "cmd");
      P2pResponse entity;
      switch (cmd) {
        case 0:
          entity = JsonUtil.fromJson(event, P2pResponse.class);
          P2pResponse.Content p2pContent = entity.getContent();
          // A null content or category 1 is ignored completely, including the tracking below.
          if (entity.getContent() == null || entity.getContent().getCategory() == 1)
            return;

          // Only this session's messages go to the presenter. Other sessions only record the
          // sender uid in otherSessionIds.
          if (sessionId.equals(p2pContent.getSessionId())) {
            presenter.handleP2pResponse(entity, chatId);
          } else {
            otherSessionIds.add(p2pContent.getFuid());
          }

          if (entity.getDataType() == 1) {
            if(orderChatInfo != null){
                Map<String,String> args = new HashMap<>();
                args.put("param1", orderChatInfo.getOrderId());
                args.put("param2", ImSessionConfig.getAppType());
                TrackUtil2.trackShow("",null,args);
            }
          }
          break;
        // Read receipt for this session. Each id leaves the pending list, and the first own unread
        // message with that id is set to 1, removed from unreadMessages and redrawn.
        case 7:
          MessageIsReadResponse responsRead = JsonUtil.fromJson(event, MessageIsReadResponse.class);
          MessageIsReadResponse.Content content = responsRead.getContent();
          if (content == null) return;
          if (!sessionId.equals(content.getSessionId())) return;

          List<String> msgIds = content.getMsgIds();
          if (msgIds == null || msgIds.size() == 0) return;

          for (String msgId : msgIds) {
            pendingReadIds.remove(msgId);

            Iterator<Message> iterator = unreadMessages.iterator();
            while (iterator.hasNext()) {
              Message item = iterator.next();
              if (item.msgId.equals(msgId)) {
                item.sendtype = 1;
                iterator.remove();
                adapter.notifyItemChanged(messages.indexOf(item));
                break;
              }
            }
          }
          break;
        // The online reply must carry code 0. Success refreshes the voice server domain and
        // continues with onSessionReady, and anything else shows the error page.
        case 2:
          ImLog.info("ConversationActivity", "");
          OnlineResponse response = JsonUtil.fromJson(event, OnlineResponse.class);
          if (response == null || response.getContent() == null || response.getContent().getCode() != 0) {
            ImLog.error("ConversationActivity", "接收 到cmd=2的回执, 但是走向了else 逻辑，显示错误页面");
            showErrorPage();
            return;
          }
          VoiceServerHolder.getInstance().fetchServerDomain();
          onSessionReady();
          break;
        // Both prompt commands must belong to this session before addSystemPrompt turns them into
        // rows.
        case 55:
        case 56:
          entity = JsonUtil.fromJson(event, P2pResponse.class);

          if (!TextUtils.equals(sessionId, entity.getContent().getSessionId())) {
            ImLog.error("ConversationActivity",
                    "收到步行引导/系统提示, 但是sessionId 不同，所以直接返回");
            return;
          }
          addSystemPrompt(entity, cmd);
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void scrollToBottom() {
    scrollToBottomDelayed(100);
  }

  /**
   * Sendtype 3 is the failed state that the upload callbacks also set; the row is redrawn at its
   * current index.
   */
  public void markSendFailed(Message message) {
    message.sendtype = 3;
    adapter.notifyItemChanged(messages.indexOf(message));
  }

  /**
   * A reply without content is treated as delivered but unread: sendtype 2 and tracked in
   * unreadMessages. With content, sendtype starts at -10.
   */
  public void onSendResult(final Message message, ReceivedMessage result) {
    if (result.getContent() == null) {
      message.sendtype = 2;
      unreadMessages.add(message);
      adapter.notifyItemChanged(messages.indexOf(message));
    } else {
      message.sendtype = -10;
      // Codes 202 and 203 both mark the message sensitive. 202 replaces the server text with a
      // local string and keeps -10, while 203 keeps the server text and sets sendtype 3. After the
      // redraw the row is scrolled into view 100 ms later.
      if (result.getContent().getCode() == 202 || result.getContent().getCode() == 203) {
        message.hasSensitive = true;
        message.sensitiveMsg = result.getContent().getMessage();
        if (result.getContent().getCode() == 202) {
          message.sensitiveMsg = CommonUtil.getContext().getString(R.string.im_Sensitive);

        } else {
          message.sendtype = 3;
        }
        adapter.notifyItemChanged(messages.indexOf(message));


        messageList.postDelayed(new Runnable() {
          @Override
          public void run() {
            messageList.scrollToPosition(messages.indexOf(message));
          }
        }, 100);

      } else {
        adapter.notifyItemChanged(messages.indexOf(message));
      }
    }
  }

  /**
   * Shows or hides the camera and tracks its showing. The photo tip appears once ever: only when
   * the server chat status in activeConfig is 1, and then a cached flag of 1 stops it from showing
   * again.
   */
  public void setPhotoEnabled(boolean status) {
    cameraButton.setVisibility(status ? View.VISIBLE : View.GONE);
    if (status) {
      Map<String, String> args = new HashMap<>(3);
      args.put("param1", ImSessionConfig.getAppType());
      args.put("param2", ImSessionConfig.getDeviceId());
      args.put("param3", ImChatHelper.getUserIdentityType(ImSessionConfig.getDeviceId(), startConfig));
      //拍照按钮
      TrackUtil2.trackShow("", null, args);
    }

    // 只有在聊天状态正常时才会显示拍照引导按钮
    if (status && (activeConfig != null && activeConfig.getImChatStatus() == 1)) {
      if (QuickReplyCache.getLongValue("is_show_photo_tips") != 1) {
        photoTipsLayout.setVisibility(View.VISIBLE);
        photoTipsLayout.setOnClickListener(this);
        QuickReplyCache.saveLongValue(this, "is_show_photo_tips", 1);
        if (ImSessionConfig.getSourceType() == UserIdentityTypeEnum.PASSENGER_1.value) {
          // 乘客
          photoTipsText.setText("迷路时，可拍摄周围照片给司机");
        } else if ((ImSessionConfig.getSourceType() == UserIdentityTypeEnum.DRIVER_2.value)) {
          // 司机
          photoTipsText.setText("拍摄周围照片，更快会面");
        }
      }
    }


  }

  /**
   * Resend path. A row that is not last is moved to the end, with the remove and insert notified
   * separately, and the list scrolls down after 50 ms.
   */
  @Override
  public void onReceiveMessage(Message message) {
    message.hasSensitive = false;
    int indexOf = messages.indexOf(message);
    if (indexOf != messages.size() - 1) {
      // 把未发送的消息，放到后面，更新位置
      messages.remove(message);
      adapter.notifyItemRemoved(indexOf);
      messages.add(message);
      adapter.notifyItemInserted(messages.indexOf(message));
      scrollToBottomDelayed(50);
    }

    // A voice row with empty content goes back through uploadVoiceFile. An image is uploaded again
    // or sent directly, depending on isImageUploaded, and any other type resends its stored
    // socketMessage.
    if ("2".equals(message.messageType) && TextUtils.isEmpty(message.content)) {
      if (!TextUtils.isEmpty(message.content)) {
        presenter.listenSocketMessage(message.socketMessage, message);
      } else {
        uploadVoiceFile(message);
      }
    } else if ("1".equals(message.messageType)) {
      // 如果图片没有上传，重发时候直接上传即可
      if (!message.isImageUploaded) {
        File imageFile = new File(message.imagePath);
        uploadImage(imageFile, message);
      } else {
        sendImageToServer(1, message);
      }
    } else {
      presenter.listenSocketMessage(message.socketMessage, message);
    }
  }

  /**
   * Sends one message id through sendUserListRequest, the call markPendingAsRead uses for batches;
   * both replies are ignored.
   */
  @Override
  public void onSendMessage(final Message message) {
    ArrayList<String> msgIds = new ArrayList<>();
    msgIds.add(message.msgId);
    ImLog.info("ConversationActivity", "sendRead = " + message.msgId);
    SocketSender.sendUserListRequest(sessionId, msgIds, new PacketListener() {
      @Override
      public void onReceive(String item, String msgId, byte cmd) {
      }

      @Override
      public void onReceiveTyped(int errorCode, String errorMsg, String msgId, byte cmd) {
      }
    });
  }

  // 业务相关
  public void refreshOrderInfo() {
    // Without order info no chat config is requested, so applyActiveConfig and setQuickReplies are
    // not driven from here.
    if (orderChatInfo == null) return;
    presenter.loadChatConfig(orderChatInfo.getOrderId(), bizLine, orderChatInfo.getOrderStatus(), startConfig);
  }

  /**
   * The first photo entry becomes chatId, the url given to incoming rows built afterwards, and the
   * list is fully rebound. Its name becomes the title, except on the CEEU line, where a null name
   * is passed.
   */
  public void loadAvatarsAndTitle() {
    String userType = ImChatHelper.mapChatType("" + oppositeType, bizLine, startConfig);
    ApiCall.wrap(ChatApiProvider.getApi().getPhotoList(BasicInfoManager.getInstance().getUserId(), userType, oppositeId))
        .subscribe(new BizSubscriber<ArrayList<PhotoUrl>>() {
          @Override
          protected void onCCSuccess(ArrayList<PhotoUrl> list) {
            if (list != null && list.size() != 0) {
              chatId = list.get(0).getPhoto();
              adapter.notifyDataSetChanged();
              String name = list.get(0).getName();
              String displayName = TextUtils.equals(bizLine, BizLineEnum.CEEU.value) ? null : name;
              String title = QuickReplyUtil.getDisplayName(ConversationActivity.this, oppositeType, displayName,
                  ImChatHelper.resolveBizLineByConfig(bizLine, startConfig));
              titleView.setText(title);
            }
          }
        });
  }

  public void hideKeyboard2(Context context) {
    ImLog.info("ConversationActivity", "hideKeyboard()");
    // Casts the context to Activity, so callers must pass an activity. It hides the keyboard only
    // when the method manager is active and a view has focus.
    Activity activity = (Activity) context;
    if (activity != null) {
      InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputMethodManager.isActive() && activity.getCurrentFocus() != null) {
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
      }
    }
  }

  /**
   * Status 1 enables every input. Status 2 only shows the banner and leaves the input states as
   * they were. Status 3 disables text, quick select, voice and camera and puts the prompt in the
   * hint. Any other value changes nothing.
   */
  private void applyChatStatus(int status) {
    switch (status) {
      case 1://正常
        routeCompleteView.setVisibility(View.INVISIBLE);
        inputEdit.setEnabled(true);
        inputEdit.setHint(LocaleContextHolder.getLocalizedContext(this).getString(R.string.sdk_im_please_input_content));
        quickSelectButton.setEnabled(true);
        voiceButton.setEnabled(true);
        voiceButton.setClickEffect(true);
        cameraButton.setEnabled(true);
        break;
      case 2://禁止
        routeCompleteView.setVisibility(VISIBLE);
        routeCompleteView.setText(getInputPromptText());
        break;

      case 3://仅系统快捷回复
        routeCompleteView.setVisibility(View.INVISIBLE);
        inputEdit.setEnabled(false);
        inputEdit.setHint(getInputPromptText());
        quickSelectButton.setEnabled(false);
        voiceButton.setEnabled(false);
        voiceButton.setClickEffect(false);
        cameraButton.setEnabled(false);
        break;
    }
  }

  /**
   * 1 hides the bottom bar and 2 shows it, while 0 and other values leave it. initData hides the
   * bar and onSessionReady shows it once a session exists.
   */
  public void setBottomStatus(int status) {
    ImLog.error("ConversationActivity", "[processBottomStatus]:" + status);
    switch (status) {
      case 1:
        talkBottomLayout.setVisibility(GONE);
        break;
      case 2:
        talkBottomLayout.setVisibility(VISIBLE);
        break;
      case 0:
        break;
    }
  }

  /**
   * Status 2 closes the panel and keyboard. Every other status opens the panel.
   */
  private void updatePanelForStatus() {
    if (orderChatInfo.getChatStatus() != 2) {
      KPSwitchConflictUtil.showPanel(panelRoot);
    } else {
      hidePanelAndKeyboard2();
    }
  }

  /**
   * Reads the status from startConfig's order info, defaulting to 1, rather than from the
   * orderChatInfo field. startConfig itself is dereferenced without a check in the condition
   * below.
   */
  private void updateQuickAddVisibility() {
    // 获取订单聊天状态
    int chatStatus = 1;
    if (startConfig != null && startConfig.getOrderChatInfo() != null) {
      chatStatus = startConfig.getOrderChatInfo().getChatStatus();
    }
    // 如果订单聊天状态是快捷回复不允许输入，则隐藏
    if (!startConfig.isAddCustomQuickReply() || chatStatus == 3) {
      quickAddContainer.setVisibility(View.GONE);
    } else {
      quickAddContainer.setVisibility(View.VISIBLE);
    }
  }

  // 聊天UI相关
  public void clearData() {
    // Resets paging, unread tracking and counters so the next first page starts clean, then
    // initData goes online again. sessionId is kept, so onSessionReady loads history instead of
    // building a session.
    messages.clear();
    unreadMessages.clear();
    pendingReadIds.clear();
    chatId = null;
    pageIndex = 1;
    lastTimestamp = 0;
    newMessageCount = 0;
    otherSessionIds.remove(oppositeId);
    if (this.adapter != null) {
      this.adapter.notifyDataSetChanged();
    }
    initData();
  }

  @Override
  public void finish() {
    // Half-screen mode overrides the exit animation after super.finish with the bottom slide pair.
    super.finish();
    if (halfScreen) {
      overridePendingTransition(R.anim.sdk_im_bottom_in, R.anim.sdk_im_bottom_out);
    }
  }

  public void onWalkGuideClick(String path) {
    ImLog.info("ConversationActivity", " 点击步行引导 ");
    // Forwards the path only when a walk callback is registered; otherwise it just logs a debug
    // line.
    ImServiceRegistry callback = ImStartConfigUtil.imCallback;
    if (callback != null && callback.getConversationWalkCallback() != null) {
      ConversationWalkInfo walkInfo = new ConversationWalkInfo();
      walkInfo.setBizline(ImSessionConfig.getDeviceId());
      walkInfo.setPath(path);
      walkInfo.setStartImConfig(startConfig);
      ImStartConfigUtil.imCallback.getConversationWalkCallback().onWalkInfo(walkInfo);
    } else {
      ImLog.debug(getString(R.string.sdk_im_debug_business_not_config_walk_guide));
    }
  }

  private void stopAdapterMedia() {
    adapter.clearPreview();
  }

  /**
   * Central step after going online or creating a session. It hides the error view, then either
   * creates the missing session or shows the bottom bar and loads the first page.
   */
  private void onSessionReady() {
    errorView.setVisibility(GONE);
    if (TextUtils.isEmpty(sessionId)) {
      buildSession2();
    } else {
      setBottomStatus(2);
      loadMoreMessages();
    }
  }

  /**
   * Pulls unread messages newer than the last row's time. An empty list would make the index -1,
   * so 0 is used, and onText only calls this when rows exist.
   */
  private void requestNewData() {
    int position = messages.size() - 1;
    if (position < 0) position = 0;
    Message message = messages.get(position);
    SocketSender.sendPullUnReadMessages(MsgIdGenerator.nextMsgId(), sessionId, "" + message.time, new PacketListener() {

      @Override
      public void onReceive(String text, String msgId, byte cmd) {
        TrackHelper.trackEventWithParams3("", "succ cmd=" + cmd, text, msgId);
        MessageInfoResponse response = JsonUtil.fromJson(text, MessageInfoResponse.class);
        ArrayList<MessageInfoResponse.Content> contents = response.getContent();
        if (contents == null || contents.size() == 0) return;
        // Walks the reply from its end to its start and appends, so the last item in the reply
        // lands first.
        for (int i = contents.size() - 1; i >= 0; i--) {
          MessageInfoResponse.Content content = contents.get(i);
          Message message = createMessage(content);
          // Only items from the other party or of type 7 are kept; own items in the reply are
          // dropped. Kept items start as unread incoming rows.
          if (oppositeId.equals(content.getUid()) || content.getDataType().equals("7")) {
            message.url = chatId;
            message.isLeft = true;
            message.sendtype = 2;

            if (message.messageType.equals("7")) {
              message.messageType = "-5";
              message.sendtype = -10;
              ImExtra extra = JsonUtil.fromJson(content.getExtra(), ImExtra.class);
              String link = extra != null ? extra.getRecommendAboardRouteUrl() : "";
              message.link = link;
            }
            addToPendingRead(message);
            // 按照低版本进行处理
            if (MessageTypeUtil.shouldShowMessageType(message.messageType)) {
              message = MessageTypeUtil.markLowVersion(message, ConversationActivity.this);
            }

            messages.add(message);
          }
        }

        // A full rebind follows, because several rows may have been appended, then the list jumps
        // to the end and the new pending ids are reported.
        adapter.notifyDataSetChanged();
        messageList.scrollToPosition(messages.size() - 1);
        markPendingAsRead();
      }

      @Override
      public void onReceiveTyped(int errorCode, String errorMsg, String msgId, byte cmd) {
        TrackHelper.trackEventWithParams3("", "fail cmd=" + cmd, errorMsg, msgId);
      }
    });
  }

  /**
   * Reads every launch parameter from the bundle. A missing start config finishes the activity
   * before any field is set, and isOnReset additionally clears and reloads the chat.
   */
  private void resetData2(Bundle bundle, boolean isOnReset) {
    // Before switching, a conversation with unseen messages is recorded in otherSessionIds.
    if (newMessageCount > 0) {
      otherSessionIds.add(oppositeId);
    }
    // 获取页面启动参数
    startConfig = bundle.getParcelable("key_start_im_conversation_config");
    ImLog.info("ConversationActivity", "resetData() -> ImStartImConfig = " + startConfig);
    if (startConfig == null) {
      ImLog.error("ConversationActivity", "传递的 mStartImConfig 为null");
      finish();
      return;
    }

    bizLine = bundle.getString("key_start_im_biz_line");
    //设置上次启动的业务线
    ImSessionConfig.setDeviceId(bizLine);
    ImChatHelper.checkDebugConfig(this, startConfig, bizLine);

    oppositeId = startConfig.getOppositeId();
    identityType = ImSessionConfig.getSourceType();
    oppositeType = startConfig.getOppositeType();
    orderChatInfo = startConfig.getOrderChatInfo();
    ownUrl = ImChatHelper.getChatServerUrl(bizLine);
    if (isOnReset) {
      clearData();
    }
  }

  /**
   * Single click handler for the buttons bound in bindViews and listenerBinding, dispatched by
   * view id.
   */
  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.tv_new_message) {
      messageList.scrollToPosition(messages.size() - 1);
      markPendingAsRead();
    } else if (id == R.id.tv_send) {
      // Throttle against lastSendTime. For example, a send at 1000 ms and a tap at 1300 ms gives
      // 300, which is below 400, so a toast is shown and nothing is sent.
      if (System.currentTimeMillis() - lastSendTime < 400) {
        LoadingDialogManager.showToast2(LocaleContextHolder.getLocalizedContext(this).getString(R.string.im_time_low));
        return;
      }
      String content = inputEdit.getText().toString();
      if (TextUtils.isEmpty(content)) return;
      // Text longer than 100 characters is refused with a toast. Text that is only whitespace is
      // refused after that check, while the input keeps its text in both cases.
      if (content.length() > 100) {
        LoadingDialogManager.showToast2(getString(R.string.sdk_im_message_is_to_long_more_than_word_limit));
        return;
      }

      if (content.trim().length() != 0) {
        inputEdit.setText("");
        presenter.sendLocalMessage(content, ownUrl, null);
      } else {
        LoadingDialogManager.showToast2(LocaleContextHolder.getLocalizedContext(this).getString(R.string.sdk_im_input_content_can_not_empty));
      }
    } else if (id == R.id.bt_back || id == R.id.iv_close) {
      // Both close and back hide the keyboard, send the close request and finish; only close is
      // tracked.
      if (id == R.id.iv_close) {
        Map<String, String> args = new HashMap<>();
        args.put("param1", ImSessionConfig.getAppType());
        TrackUtil2.trackClick("", null, args);
      }
      hideKeyboard2(ConversationActivity.this);
      sendCloseRequest();
      finish();
    } else if (id == R.id.im_tv_retry) {
      initData();
    } else if (id == R.id.im_img_voice) {
      // Selected means voice mode is on. Leaving it restores the text saved on entry and puts the
      // cursor at its end. Entering it stores and clears the text, disables the input and hides
      // the send button.
      if (view.isSelected()) {
        inputEdit.setEnabled(true);
        inputEdit.setVisibility(VISIBLE);
        inputEdit.setText(savedInputText);
        inputEdit.setSelection(savedInputText.length());
      } else {
        hideKeyboard2(this);
        savedInputText = inputEdit.getText().toString();
        inputEdit.setText("");
        inputEdit.setEnabled(false);

        // recover to hide send button
        sendButton.setVisibility(GONE);
      }

      view.setSelected(!view.isSelected());
    } else if (view.getId() == R.id.iv_camera) {//拍照
      Map<String, String> args = new HashMap<>(3);
      args.put("param1", ImSessionConfig.getAppType());
      args.put("param2", ImSessionConfig.getDeviceId());
      args.put("param3", ImChatHelper.getUserIdentityType(ImSessionConfig.getDeviceId(), startConfig));
      //拍照按钮
      TrackUtil2.trackClick("", null, args);

      requestCameraPermission();
      photoTipsLayout.setVisibility(GONE);
      if(orderChatInfo != null){
        Map<String,String> orderArgs = new HashMap<>();
        orderArgs.put("param1", orderChatInfo.getOrderId());
        orderArgs.put("param2", ImSessionConfig.getAppType());
        TrackUtil2.trackClick("",null,orderArgs);
      }
    } else if (view.getId() == R.id.tv_full_chat) {
      // Switches from the sheet to full screen in place and redoes the status bar with a white
      // fitting color.
      KeyboardUtil.hideKeyboard(this.getCurrentFocus());
      applyHalfScreenStyle(true);
      ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, R.color.im_white).init();
      Map<String, String> args = new HashMap<>();
      args.put("param1", ImSessionConfig.getAppType());
      TrackUtil2.trackClick("", null, args);
    } else if (view.getId() == R.id.fl_photo_tips) {
      photoTipsLayout.setVisibility(GONE);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    ImLog.info("ConversationActivity", this + "onCreate---11");
    ImSocketInfoSync.syncSocketInfo();
    presenter = new ConversationPresenter(this);
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    if (savedInstanceState != null) {
      halfScreen = savedInstanceState.getBoolean("half_screen");
    } else {
      halfScreen = getIntent().getIntExtra("pageStyle", 0) == 1;
    }

    if (halfScreen) {
      Map<String, String> args = new HashMap<>();
      args.put("param1", ImSessionConfig.getAppType());
      TrackUtil2.trackShow("", null, args);
    }
    TrackUtil2.trackPage("", null);

    ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true,
        halfScreen ? R.color.sdk_im_transparent : android.R.color.white).init();

    // The layout must be set before parseIntent and initView, which look up views. An IndexEvent
    // carrying this instance's hash code makes every other registered instance finish.
    setContentView(R.layout.sdk_im_activity_im_conversation_default);
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    EventBus.getDefault().post(new IndexEvent(hashCode()));
    parseIntent(savedInstanceState);
    initView();
    listenerBinding();
  }

  /**
   * Releases what onCreate and listenerBinding set up. mainHandler is nulled after clearing its
   * queue, so compression results that arrive later are dropped by the null check in
   * PhotoCompressTask.
   */
  @Override
  protected void onDestroy() {
    ImLog.info("ConversationActivity", this + "onDestroy---11");
    ImmersionBar.with(this).destroy();
    if (EventBus.getDefault().isRegistered(ConversationActivity.this)) {
      EventBus.getDefault().unregister(ConversationActivity.this);
    }
    if (presenter != null) {
      presenter.execute();
    }

    if (mainHandler != null) {
      mainHandler.removeCallbacksAndMessages(null);
      mainHandler = null;
    }

    if (layoutListener != null) {
      KeyboardUtil.detach(this, layoutListener);
    }
    VoiceRecordDialogManager.release();
    adapter.stopPlayback();
    LoadingDialogManager.dismiss();
    MainThreadHandler.release();
    ImApi.removeMessageListener(this);
    ImApi.removeStateListener(this);
    inputEdit.removeTextChangedListener(this);
    super.onDestroy();
  }

  /**
   * Tells the user that another recording is active, shown as a toast on the main thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onHavingOtherRecording(TextEvent event) {
    ImLog.info("ConversationActivity", "onHavingOtherRecording  拥有其他录音互动 ");
    LoadingDialogManager.showToast2(LocaleContextHolder.getLocalizedContext(this).getString(R.string.sdk_im_current_have_other_recording_so_not_send_voice));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Builds an answer row from the tapped quick reply and clears the answer list on the source
   * message, so that row stops offering answers once redrawn. It then appends and sends the
   * answer.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMultiReplyClick(MultiReplyClickEvent event) {
    ImLog.info("ConversationActivity", " 快捷回复语的点击 -> " + event.getAnswersBean());
    Message message = MessageFactory.buildMessageFromAnswer(event, ownUrl);

    // 发给socket 的参数
    AnswerQuickReplyRequest request = RequestBuilder.buildAnswerQuickReply(buildQuickReplyParams(message.voiceInterval, null, 0, 0),
        sessionId, bizLine, message, startConfig, event);

    event.getMessage().imExtra.setAnswersList(null);
    adapter.notifyItemChanged(event.getMsgPosition());

    message.socketMessage = request;
    appendMessage(message);
    presenter.listenSocketMessage(request, message);
  }
  /**
   * Forwards the tapped prompt's extra, click url and config to the registered prompt callback;
   * without one the tap does nothing.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClickSysPrompt(SysPromotClickEvent event){
    ImLog.info("ConversationActivity", event+"");
    ImServiceRegistry callback = ImStartConfigUtil.imCallback;
    if (callback != null && callback.getConversationPromptCallback() != null) {
      ConversationPromptInfo promptInfo = new ConversationPromptInfo();
      promptInfo.setUrl(event.getImExtra().getSysClickUrl());
      promptInfo.setImExtra(event.getImExtra());
      promptInfo.setBizline(ImSessionConfig.getDeviceId());
      promptInfo.setStartImConfig(startConfig);
      ImStartConfigUtil.imCallback.getConversationPromptCallback().onPromptInfo(promptInfo);
    }
  }

  /**
   * The instance that posted the event sees its own hash code and stays; every older instance
   * finishes.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCloseConversationEvent(IndexEvent event) {
    ImLog.info("ConversationActivity", "onCloseConversationEvent");
    if (event.getIndex() == hashCode()) {
      return;
    }
    finish();
  }

  /**
   * Stops recording and playback while the screen is not in front.
   */
  @Override
  protected void onPause() {
    ImLog.info("ConversationActivity", this + "onPause---11");
    onPauseCleanup();
    adapter.pausePlayback();
    voiceButton.stopTimer();
    super.onPause();
  }

  /**
   * Reopens the switch panel when the quick-reply dialog reports it closed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onQuickDialogCloseEvent(PlaceholderEvent event) {
    if (quickSelectButton == null) return;
    KPSwitchConflictUtil.showPanel(panelRoot);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }

  /**
   * Asks for one more history page whenever rows exist. lastTimestamp is the cursor, so this
   * continues paging from the current top.
   */
  @Override
  protected void onResume() {
    super.onResume();
    ImLog.info("ConversationActivity", this + "onResume---11");
    if (messages == null || messages.size() <= 0) {
      return;
    }
    loadMoreMessages();
  }


  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("half_screen", halfScreen);
  }

  /**
   * Marks reads when the last row is visible. For example, with 10 rows and last visible position
   * 9, the value 10 equals the size.
   */
  @Override
  protected void onStart() {
    super.onStart();
    inBackground = false;
    int lastIndex = layoutManager.findLastVisibleItemPosition() + 1;
    if (lastIndex == messages.size()) {
      markPendingAsRead();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    inBackground = true;
  }

  /**
   * Toggles the send button on empty input, then offsets the remembered top row by the height
   * change, capped at maxLines. For example, with a 40 px line height, going from 1 to 2 lines and
   * a top of -10 gives an offset of -10 + 40 - 80 = -50.
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (TextUtils.isEmpty(s)) {
      sendButton.setVisibility(GONE);
    } else {
      if (sendButton.getVisibility() != VISIBLE) {
        sendButton.setVisibility(VISIBLE);
      }
    }

    int lineCount = inputEdit.getLineCount();
    int lineHeight = inputEdit.getLineHeight();
    int maxLines = inputEdit.getMaxLines();
    int newInputHeight = (lineCount > maxLines ? maxLines : lineCount) * lineHeight;
    layoutManager.scrollToPositionWithOffset(lastChildPosition, lastChildTop + lastInputHeight - newInputHeight);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUpdateOrderChatStatus(UpdateImOrderChatEvent event) {
    // Applies the event only when both sides carry order info for the same order id, then
    // refreshes the inputs for the new status.
    ImLog.info("ConversationActivity", "onUpdateOrderChatStatus  接收到 EventBus 信息 = " + event);
    if (event != null && event.getOrderChatInfo() != null && orderChatInfo != null
        && TextUtils.equals(orderChatInfo.getOrderId(), event.getOrderChatInfo().getOrderId())) {
      orderChatInfo = event.getOrderChatInfo();
      refreshChatStatus();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      UXDetector.eventPage("", this, null);
    }
  }

  /**
   * Server replies are used when there are any, with the local defaults appended if none is an
   * answer reply. An empty or null list uses the local list for the current order status.
   */
  public void setQuickReplies(ArrayList<QuickReply> replies) {
    quickLoadLayout.setVisibility(GONE);
    if (!ListUtil.isEmpty(replies)) {
      ArrayList<QuickReply> actualReplies = new ArrayList<>();
      actualReplies.addAll(replies);
      if (!QuickReplyUtil.hasAnswerReply(actualReplies)) {
        actualReplies.addAll(QuickReplyUtil.getDefaultQuickReplies(this, ImSessionConfig.getSourceType(), ImChatHelper.resolveBizLineByConfig(bizLine,startConfig)));
      }
      quickReplyPanel.setReplies(actualReplies);
    } else {
      quickReplyPanel.setReplies(QuickReplyUtil.getQuickReplies(this, ImSessionConfig.getSourceType(), orderChatInfo.getOrderStatus(), ImChatHelper.resolveBizLineByConfig(bizLine,startConfig)));
    }
  }

  /**
   * Order matters: views are bound before the style reads the buttons, and the adapter exists
   * before initData starts loading. The style receives the inverse of halfScreen because its
   * argument means full screen.
   */
  protected void initView() {
    context = this;
    VoiceRecordDialogManager.init(this);
    startTime = System.currentTimeMillis();
    bindViews();

    // halfScreen was already set in onCreate, so this only applies the matching look.
    applyHalfScreenStyle(!(this.halfScreen));

    layoutManager = new CatchLinearLayoutManager(this);
    messageList.setHasFixedSize(true);
    messageList.setLayoutManager(layoutManager);
    adapter = new ChatAdapter(this, messages, 1);
    messageList.setAdapter(adapter);

    quickReplyPanel = new QuickReplyManager();
    quickReplyPanel.initView(this, quickReplyView);

    // 这里使用了 本地化后的语言进行显示
    TextView errorFailTryAginTv = findViewById(R.id.error_fail_try_agin_tv);
    errorFailTryAginTv.setText(LocaleContextHolder.getLocalizedContext(this).getString(R.string.sdk_im_get_conversation_fail_please_try_again));

    TextView imTvRetry = findViewById(R.id.im_tv_retry);
    imTvRetry.setText(LocaleContextHolder.getLocalizedContext(this).getString(R.string.im_btn_tip_retry_conversation));

    EditText imEt = findViewById(R.id.im_et);
    imEt.setHint(LocaleContextHolder.getLocalizedContext(this).getString(R.string.sdk_im_please_input_content));

    TextView sendTv = findViewById(R.id.tv_send);
    sendTv.setText(LocaleContextHolder.getLocalizedContext(this).getString(R.string.im_send_conversation));

    TextView routeTv = findViewById(R.id.im_tv_route_complete);
    routeTv.setText(LocaleContextHolder.getLocalizedContext(this).getString(R.string.sdk_im_current_order_status_cannot_chat));

    TextView quickTv = findViewById(R.id.tv_add_quick);
    quickTv.setText(LocaleContextHolder.getLocalizedContext(this).getString(R.string.im_add));

    TextView quickLoadTv = findViewById(R.id.im_fr_quick_load_tv);
    quickLoadTv.setText(LocaleContextHolder.getLocalizedContext(this).getString(R.string.loading_quick_text));

    TextView tvNewMessageTv = findViewById(R.id.tv_new_message);
    tvNewMessageTv.setText(LocaleContextHolder.getLocalizedContext(this).getString(R.string.new_message_conversation));

    sendCloseRequest();

    initData();
  }

  /**
   * The online notice refreshes only after history has been shown and at least one row exists, so
   * a screen still loading does not pull unread messages.
   */
  @Override
  public void onText(String event) {
    ImLog.info("ConversationActivity", "onUserOnline() ");
    if (messageList.getVisibility() == VISIBLE && messages.size() > 0) {
      ImLog.info("ConversationActivity", "onUserOnline() 执行 requstNewData() ");
      requestNewData();
    }
  }

  /**
   * The new row is queued for the read report first. If the row before it was the last visible one
   * and the screen is in front, reads are marked and the list follows. For example, with 10 rows,
   * a new row at index 10 and last visible 9, the value 10 equals size - 1.
   */
  public void appendNewMessage(Message message) {
    messages.add(message);
    addToPendingRead(message);

    int lastIndex = layoutManager.findLastVisibleItemPosition() + 1;

    if (lastIndex == messages.size() - 1 && !inBackground) {
      markPendingAsRead();
      adapter.notifyItemInserted(messages.size() - 1);
      messageList.scrollToPosition(messages.size() - 1);
    } else {
      // Otherwise the row is inserted without scrolling, and the tip shows the count followed by
      // the single form for 1 or the multi form for more.
      adapter.notifyItemInserted(messages.size() - 1);
      newMessageTip.setVisibility(View.VISIBLE);
      newMessageCount++;
      String remind;
      if (newMessageCount <= 1) {
        remind = newMessageCount + LocaleContextHolder.getLocalizedContext(this).getString(R.string.sdk_im_several_new_message_conversation_single);
      } else {
        remind = newMessageCount + LocaleContextHolder.getLocalizedContext(this).getString(R.string.sdk_im_several_new_message_conversation_multi);
      }
      newMessageTip.setText(remind);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != RESULT_OK) return;

    // Request code 124 is the camera capture opened by PhotoUtil. The capture path is compressed
    // without deleting the source, and a non-OK result is ignored above.
    if (requestCode == 124) {
      String image = PhotoUtil.getCapturePath();
      ImLog.info("ConversationActivity","CAMERA_RESULT  image:" + image);
      compressImage(image, false);
      if(orderChatInfo != null){
          Map<String,String> args = new HashMap<>();
          args.put("param1",orderChatInfo.getOrderId());
          args.put("param2",ImSessionConfig.getAppType());
          TrackUtil2.trackClick("",null,args);
      }
    }
  }

  /**
   * Back first closes the quick-reply dialog, then the panel unless the status is 3. Only after
   * that does it exit, sending the close request and finishing.
   */
  @Override
  public void onBackPressed() {
    if (quickReplyPanel != null && quickReplyPanel.getDialog() != null) {
      if (quickReplyPanel.getDialog().isShowing()) {
        quickReplyPanel.getDialog().closeDialog(false);
        return;
      }
    }
    if (panelLayout.getVisibility() == View.VISIBLE && orderChatInfo != null
        && orderChatInfo.getChatStatus() != 3) {
      hidePanelAndKeyboard2();
      return;
    }
    exitConversation();
    super.onBackPressed();
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  /**
   * Snapshot taken before each edit for onTextChanged: the input height capped at maxLines, plus
   * the position and top of the first visible row when there is one.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    View topView = layoutManager.getChildAt(0);  //获取可视的第一个view
    int lineCount = inputEdit.getLineCount();
    int lineHeight = inputEdit.getLineHeight();
    int maxHeight = inputEdit.getMaxLines();
    lineCount = lineCount > maxHeight ? maxHeight : lineCount;
    lastInputHeight = lineCount * lineHeight;
    if (topView != null) {
      lastChildTop = topView.getTop();
      lastChildPosition = layoutManager.getPosition(topView);
    }
  }

  /**
   * Reads only the intent extras; savedInstanceState is not used here, and missing extras finish
   * the activity.
   */
  protected void parseIntent(Bundle savedInstanceState) {
    Bundle bundle;
    bundle = getIntent().getExtras();
    if (bundle != null) {
      resetData2(bundle, false);
      return;
    } else {
      finish();
      return;
    }

  }

  /**
   * Must run after initView, since it uses views bound there. The text watcher, state listener and
   * message listener added here are removed in onDestroy.
   */
  protected void listenerBinding() {
    findViewById(R.id.tv_send).setOnClickListener(this);
    newMessageTip.setOnClickListener(this);
    cameraButton.setOnClickListener(this);
    sendButton.setOnClickListener(this);
    findViewById(R.id.im_tv_retry).setOnClickListener(this);
    inputEdit.addTextChangedListener(this);

    errorView.setClickable(true);

    // A press on the list closes the panel and keyboard. Returning false lets the list still
    // scroll from the same touch.
    messageList.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          hidePanelAndKeyboard2();
        }

        return false;
      }
    });

    // Recording start pauses playback, opens the dialog in state 1 and adds the preview row. The
    // hint callbacks switch the dialog between states 1 and 2.
    voiceButton.setRecordListener(new com.belvivo.im.imui.view.ImageViewVoiceButton.ImageVoiceRecordListener() {
      @Override
      public void onStart() {
        adapter.pausePlayback();
        ImLog.info("ConversationActivity", "");
        VoiceRecordDialogManager.show();
        VoiceRecordDialogManager.setState(1);
        addVoicePreviewMessage();
      }

      @Override
      public void onCancel() {
        ImLog.info("ConversationActivity", "");
        onPauseCleanup();
      }

      @Override
      public void onTick(long time) {
        ImLog.info("ConversationActivity", time + "");
        VoiceRecordDialogManager.updateLastTime(time);
      }

      @Override
      public void onCancelHint() {
        ImLog.info("ConversationActivity", "");
        VoiceRecordDialogManager.setState(2);
      }

      @Override
      public void onNormalHint() {
        ImLog.info("ConversationActivity", "");
        VoiceRecordDialogManager.setState(1);
      }

      @Override
      public void onFinish(final long time, final String file, int code) {
        voiceButton.setSelected(false);
        final File encodeFile = new File(file);
        ImLog.info("ConversationActivity", time + "[code] " + code);
        ImLog.info("ConversationActivity", "[====录音文件存在否===]" + encodeFile.exists() + "" + encodeFile.length());
        VoiceRecordDialogManager.dismiss();

        // Only a non-empty file turns the preview row into a real voice message with a new id, the
        // server time, the file path and the length cast to int.
        if (encodeFile.exists() && encodeFile.length() > 0) {

          // This is the same object addVoicePreviewMessage added, so indexOf finds its row and
          // only that row is redrawn.
          Message previewMessage = adapter.getPreviewMessage();

          previewMessage.messageType = "2";
          previewMessage.isPreview = false;
          previewMessage.isLeft = false;
          previewMessage.hasSensitive = false;
          previewMessage.sendtype = -1;
          previewMessage.msgId = MsgIdGenerator.nextMsgId();
          previewMessage.content = "";
          previewMessage.url = ownUrl;
          previewMessage.time = getNow();
          previewMessage.voicePath = file;
          previewMessage.voiceInterval = (int) time;
          previewMessage.voiceName = new File(file).getName();

          int indexOf = messages.indexOf(previewMessage);
          adapter.notifyItemChanged(indexOf);
          //定位到底部
          if (indexOf == messages.size() - 1) {
            messageList.postDelayed(new Runnable() {
              @Override
              public void run() {
                messageList.scrollToPosition(messages.size() - 1);
              }
            }, 100);
          }
          // Queued, then taken from the head below, so finished recordings upload in the order
          // they ended. An empty file queues nothing, but an older queued message would still be
          // uploaded.
          voiceQueue.add(previewMessage);

          try {
            MediaCacheUtil.getSourceCache().touch(encodeFile);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        ImLog.info("ConversationActivity", "onEncodeComplete");
        if (voiceQueue == null || voiceQueue.size() <= 0) return;
        Message message = voiceQueue.remove(0);
        uploadVoiceFile(message);
      }

      @Override
      public void onError(int code) {
        stopAdapterMedia();

        // Error codes 17 and 19 show dialog states 3 and 4; any other code leaves the state. The
        // dialog closes after 1000 ms in every case.
        if (code == 17) {
          VoiceRecordDialogManager.setState(3);
        } else if (code == 19) {
          VoiceRecordDialogManager.setState(4);
        }

        voiceButton.postDelayed(new Runnable() {
          @Override
          public void run() {
            VoiceRecordDialogManager.dismiss();
          }
        }, 1000);

      }

      @Override
      public boolean checkPermission() {
        return RecordPermissionHelper.checkRecordPermission(ConversationActivity.this);
      }

      @Override
      public void onBusy() {
        /*如果发起了其他录音也加载动画的活动，就拒绝此次语音消息的发送*/
        ImLog.info("ConversationActivity", "司乘IM页面 当前有其他录音活动，所以不能发送语音");
        LoadingDialogManager.showToast2(LocaleContextHolder.getLocalizedContext(null).getString(R.string.sdk_im_current_have_other_recording_so_not_send_voice));
      }
    });

    // History loads when a session exists, no request is in flight, more pages remain and one of
    // the first four rows (position 3 or less) is visible.
    messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstCompletePosition = layoutManager.findFirstVisibleItemPosition();
        //上拉自动加载历史消息
        if (!TextUtils.isEmpty(sessionId) && !loadingHistory && firstCompletePosition <= 3 && hasMore) {
          loadMoreMessages();
        }
        //向下拉自动 设置已读
        if (layoutManager.findLastVisibleItemPosition() == messages.size() - 1) {
          markPendingAsRead();
        }

      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

          if (layoutManager.findLastVisibleItemPosition() == messages.size() - 1) {
            markPendingAsRead();
          }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

          hidePanelAndKeyboard2();
        }
      }
    });

    ImApi.addStateListener(this);
    ImApi.addMessageListener(this);
  }

  /**
   * Uses the same 400 ms throttle as the send button. lastSendTime is updated later in
   * sendMessage, not here.
   */
  public void sendQuickReply(QuickReply quickReply) {
    if (System.currentTimeMillis() - lastSendTime < 400) {
      LoadingDialogManager.showToast2(LocaleContextHolder.getLocalizedContext(this).getString(R.string.im_time_low));
      return;
    }
    presenter.sendLocalMessage(quickReply.getContent(), ownUrl, quickReply);
  }

  /**
   * Compression job for the AsyncTask pool. The second constructor argument is accepted but not
   * stored.
   */
  class PhotoCompressTask implements Runnable {
    private String sourcePath;

    PhotoCompressTask(String photo, boolean isComplete) {
      sourcePath = photo;
    }

    @Override
    public void run() {
      // On success the file is posted to the main thread for sendImageMessage, unless mainHandler
      // is already released or the file is null.
      PhotoUtil.compressImage(sourcePath, 600, new PhotoUtil.CompressCallback() {
        @Override
        public void onSuccess(final File file) {
          if (mainHandler == null || file == null) {
            Logger3.i("ConversationActivity", "图片压缩成功，file 为空");
            return;
          }
          Logger3.i("ConversationActivity", "origin filePath:" + sourcePath);
          Logger3.i("ConversationActivity", "图片压缩成功，file size:" + file.length() + " file:" + file.getAbsolutePath());
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              sendImageMessage(file);
            }
          });
        }

        // If async compression fails, a synchronous compression of the same source runs on this
        // worker, and its result is posted the same way when non-null.
        @Override
        public void onError(Throwable e) {
          Logger3.i("ConversationActivity", e.getMessage() + "");
          final File f = PhotoUtil.compressImageSync(sourcePath, 600);
          if (f != null) {
            if (mainHandler == null) return;
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                sendImageMessage(f);
              }
            });
          }
        }
      });

    }
  }

}
