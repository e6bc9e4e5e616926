/*
 * Edits a comma-separated keyword list, keeping it within 10 keys of at most 20 characters each,
 * and returns it to the caller after a server-side sensitive-word check. Typing first passes
 * keyWordFilter, which rejects edits that would break the limits or put two commas side by side.
 * keyWordWatcher then rewrites the text in normalized form (half-width characters, no empty keys,
 * keys cut to 20) with colored segments. setTextSafely does that rewrite with the watcher and
 * filter detached. The save button is enabled only while the normalized text differs from the
 * keyword the screen was opened with.
 */
package cn.belvivo.cccx_go.pages.choselabel;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.fragmentation.SupportHelper;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.CheckSensitiveWordDTO;
import cn.belvivo.common.network.CCCallback;

import java.util.ArrayList;

public class KeyWordActivity extends BaseActivityGo implements View.OnClickListener {

  /**
   * Used both for the keyword passed in by start and for the keyword returned in the result
   * intent.
   */
  private static final String KEY_KEY_WORD = "key_key_word";
  /**
   * The keyword the screen was opened with; handleIntent turns null into "" so the watcher's
   * comparison and setText get a non-null value.
   */
  private String keyWord;

  private View cancelButton;
  private View saveButton;
  private EditText keyEditText;

  /**
   * Rejects an insertion by returning "", or keeps it by returning null. It checks the length
   * limits on pure insertions and on replacements of a selection (dstart..dend) alike.
   */
  private InputFilter keyWordFilter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      String inputString = source.toString();

      // A comma may not be typed next to another comma
      if (",".equals(toHalfWidth(inputString))) {
        // pre is the character just before dstart and then the character at dstart, each clamped
        // to the text bounds, so a comma at either end of the text is still checked. toHalfWidth
        // makes a full-width comma count as a comma too.
        String pre = keyEditText.getText().toString()
            .substring(Math.max(dstart - 1, 0), dstart);
        String then = keyEditText.getText().toString()
            .substring(dstart, Math.min(dstart + 1, keyEditText.getText().length()));
        if (",".equals(pre) || ",".equals(then)) {
          return "";
        }
      }
      // Builds the text as it would be after the edit, on top of the normalized current text.
      // Example: current "ab,cd", inserting "x" at dstart=dend=2 gives "abx,cd", which passes; an
      // edit making an 11th key or a 21-character key returns "" and the keystroke is dropped.
      String afterS = normalizeKeyWord(keyEditText.getText().toString());
      String preS = afterS.substring(0, dstart);
      String nextS = afterS.substring(dend, afterS.length());
      String insertS = source.toString();

      String afterS2 = preS + insertS + nextS;
      afterS2 = toHalfWidth(afterS2);
      if (!isValidKeyWord(afterS2)) {
        return "";
      }

      return null;
    }
  };

  private TextWatcher keyWordWatcher = new TextWatcher() {
    private String beforeText;
    private int cursorPos;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      // Text and cursor are kept so an invalid deletion can be undone exactly.
      beforeText = s.toString();
      cursorPos = keyEditText.getSelectionStart();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      String news = s.toString();

      news = normalizeKeyWord(news);
      String s1 = s.toString();
      // A deletion can merge two keys by removing the comma between them; if the merged key is
      // over 20 characters, the old text and cursor are restored. Otherwise empty keys are
      // dropped: deleting "b" from "a,b,c" leaves "a,,c", which becomes "a,c".
      if (s1.length() < beforeText.length()) {
        if (!isValidKeyWord(s.toString())) {
          setTextSafely(beforeText, cursorPos, this);
        } else {
          // The cursor goes to the end of the inserted text, clamped to the normalized length.
          // Example: typing one character at start=3 gives count=1 and a cursor of 4; a pure
          // deletion leaves it at start.
          int lastCur = count > 0 ? Math.min(start + count, news.length()) : start;
          setTextSafely(news, lastCur, this);
        }
      } else if (!s.toString().equals(beforeText)) {
        int lastCur = count > 0 ? Math.min(start + count, news.length()) : start;
        setTextSafely(news, lastCur, this);
      }

      // Net effect: disabled when the text equals the original keyword, enabled otherwise,
      // including when the field has been cleared.
      if (news.equals(keyWord)) {
        saveButton.setEnabled(false);
      } else if (TextUtils.isEmpty(news)) {
        if (news.equals(keyWord)) {
          saveButton.setEnabled(false);
        } else {
          saveButton.setEnabled(true);
        }
      } else {
        saveButton.setEnabled(true);
      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };


  private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      boolean handled = false;
      // IME_NULL covers the hardware Enter key. Both actions insert a comma at the cursor and
      // consume the event; the insertion still goes through keyWordFilter, so it is dropped next
      // to an existing comma.
      if (EditorInfo.IME_ACTION_NEXT == actionId || actionId == EditorInfo.IME_NULL) {
        Log.i("updateStyle", "onTextChanged :  actionId = " + actionId + " " + EditorInfo.IME_ACTION_NEXT);
        handled = true;
        keyEditText.getEditableText().insert(keyEditText.getSelectionStart(), ",");
      }

      return handled;
    }
  };

  /**
   * Starts the editor for a result; the caller reads the saved keyword from the same extra key.
   */
  public static void start(Activity fromActivity, String keyWord, int requestCode) {
    Intent intent = new Intent();
    intent.setClass(fromActivity, KeyWordActivity.class);
    intent.putExtra(KEY_KEY_WORD, keyWord);
    fromActivity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onStart() {
    super.onStart();
    SupportHelper.showSoftInput(keyEditText);
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initListeners() {

  }

  @Override
  protected View[] getClickableViews() {
    return new View[]{cancelButton, saveButton};
  }

  @Override
  protected void initWidgets() {
    cancelButton = findViewById(R.id.btn_cancel);
    saveButton = findViewById(R.id.btn_save);
    keyEditText = (EditText) findViewById(R.id.edit_key);
    // The watcher and filter are attached before setText, so the initial keyword is checked,
    // normalized and colored like typed text.
    keyEditText.addTextChangedListener(keyWordWatcher);
    keyEditText.setFilters(new InputFilter[]{keyWordFilter});
    keyEditText.setOnEditorActionListener(editorActionListener);
    keyEditText.setText(keyWord);


  }

  @Override
  protected int getCenterMessageRes() {
    return 0;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.go_activity_key_add;
  }

  @Override
  protected void handleIntent(Intent intent) {
    // Null or empty extras both become "".
    keyWord = intent.getStringExtra(KEY_KEY_WORD);

    if (TextUtils.isEmpty(keyWord)) {
      keyWord = "";
    }

  }

  @Override
  public void onClick(View v) {
    // Cancel finishes without setting a result.
    if (cancelButton == v) {
      finish();
    } else if (saveButton == v) {
      saveKeyWord(keyEditText.getText().toString());
    }
  }

  /**
   * Each key followed by a comma gets one color, each comma a second, and the trailing key still
   * being typed a third. Example "ab,cd": 0..2 first color, 2..3 comma color, 3..5 third color.
   */
  private SpannableString highlightCommas(String text) {
    SpannableString spannableString = new SpannableString(text);

    ArrayList<Integer> positions = new ArrayList<Integer>();
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == ',') {
        positions.add(i);
      }
    }


    int start = 0;

    for (Integer position : positions) {
      spannableString.setSpan(new ForegroundColorSpan(0xFF00BB2C), start, position, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new ForegroundColorSpan(0xFFAAAAB3), position, position + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      start = position + 1;
    }

    if (start < text.length()) {
      spannableString.setSpan(new ForegroundColorSpan(0xFF28282D), start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    return spannableString;
  }

  /**
   * 正规化关键字
   *
   * @param afterS 输入的原始字符串
   * @return 正规化之后的关键字串
   */
  String normalizeKeyWord(String afterS) {
    if (!TextUtils.isEmpty(afterS)) {
      afterS = toHalfWidth(afterS);

      // A trailing comma is remembered because split drops trailing empty pieces.
      boolean isLastKeybord = ",".equals(afterS.substring(afterS.length() - 1));

      StringBuilder nKeyWord = new StringBuilder();

      String ss[] = afterS.split(",");
      for (int i = 0; i < ss.length; i++) {
        String s = ss[i];
        if (!TextUtils.isEmpty(s)) {
          // Empty pieces from repeated commas are skipped; each key is cut to 20 characters.
          nKeyWord.append(s, 0, Math.min(s.length(), 20));

          // A comma follows every kept key except the last piece, unless the input ended with a
          // comma. Example "a,,b," becomes "a,b,".
          if (i != (ss.length - 1) || isLastKeybord) {
            nKeyWord.append(",");
          }

        }
      }

      return nKeyWord.toString();
    }

    return afterS;
  }

  /**
   * Maps full-width ASCII variants (U+FF01 to U+FF5E) to ASCII by subtracting 0xFEE0, and the
   * ideographic space U+3000 to a plain space; other characters are left unchanged.
   */
  private String toHalfWidth(String QJstr) {
    char[] c = QJstr.toCharArray();
    for (int i = 0; i < c.length; i++) {
      if (c[i] == 12288) {
        c[i] = (char) 32;
        continue;
      }
      if (c[i] > 65280 && c[i] < 65375)
        c[i] = (char) (c[i] - 65248);
    }
    return new String(c);
  }


  /**
   * 判断关键字是否合法
   *
   * @param editString editString 输入的以逗号分隔的字符串
   * @return true：合法，false：不合法
   */
  private boolean isValidKeyWord(String editString) {
    boolean isTrue = true;
    // split drops trailing empty pieces, so "a,b," counts as 2 keys, but empty pieces between
    // commas count toward the limit of 10.
    String[] keys = editString.split(",");

    if (keys.length > 10) {
      isTrue = false;
    } else {
      for (int i = 0; i < keys.length; i++) {
        String key = keys[i];

        if (!TextUtils.isEmpty(key)) {
          if (key.length() > 20) {
            isTrue = false;
            break;
          }
        }
      }
    }

    return isTrue;
  }

  /**
   * 安全的设置文本
   *
   * @param text     要设置的文本
   * @param cursor   光标位置
   * @param watcher  文本监听
   */
  private void setTextSafely(String text, int cursor, TextWatcher watcher) {
    // Without detaching them, setText would call onTextChanged again and recurse, and the filter
    // would judge the whole replacement as one insertion.
    keyEditText.removeTextChangedListener(watcher);
    keyEditText.setFilters(new InputFilter[]{});

    keyEditText.setText(highlightCommas(text));
    keyEditText.setSelection(cursor);

    keyEditText.addTextChangedListener(watcher);

    keyEditText.setFilters(new InputFilter[]{keyWordFilter});
  }

  /**
   * 保存关键字
   */
  private void saveKeyWord(final String keyWord) {
    // An empty keyword skips the server check and is returned right away.
    if (TextUtils.isEmpty(keyWord)) {
      Intent intent = new Intent();
      intent.putExtra(KEY_KEY_WORD, keyWord);
      setResult(RESULT_OK, intent);
      finish();
    } else {
      ApiClient.GoApiService.instance.checkSensitiveWord(keyWord).bind(this).subscribe(new CCCallback(this) {
        @Override
        protected void onCCSuccess(Object o) {
          onCheckResult((CheckSensitiveWordDTO) o);
        }

        protected void onCheckResult(CheckSensitiveWordDTO dto) {
          // Only a non-null success response returns the keyword and closes; otherwise a warning
          // is shown and the screen stays open for editing.
          if (dto != null && dto.isSuccess()) {
            Intent intent = new Intent();
            intent.putExtra(KEY_KEY_WORD, keyWord);
            setResult(RESULT_OK, intent);
            finish();
          } else {
            ToastUtil.showMessage(getString(R.string.go_dialog_sensitive_keyword_warning));
          }
        }

        @Override
        protected void onFailed(int errorCode, String errorMessage) {
          super.onFailed(errorCode, errorMessage);
          // The server's error message is shown after the base callback's own handling.
          ToastUtil.showMessage(errorMessage);
        }
      });
    }
  }
}
