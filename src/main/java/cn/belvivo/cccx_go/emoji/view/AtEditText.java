/*
 * An EditText that tracks @-mentions. It holds a list of Entity records, reports a newly typed '@'
 * through AtInputListener and forwards other text changes. On delete it removes a whole "@name"
 * token at once and drops the matching entity. Pastes are reported after the default paste runs.
 * setPanelLayout adds a touch listener that hides the emoji panel on a plain tap but not after a
 * long press, using the flag set in performLongClick.
 */
package cn.belvivo.cccx_go.emoji.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.belvivo.cccx_go.emoji.EmojiParser;
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AtEditText extends AppCompatEditText {
    /**
     * Kept for EmojiParser when the text is rebuilt after removing a mention.
     */
    private Context context;
    private ArrayList<Entity> atList;
    private AtInputListener atInputListener;
    private PasteInputListener pasteInputListener;
    private InputWatcher textWatcher;
    /**
     * While true, a typed '@' is reported as an ordinary change rather than a trigger.
     */
    private boolean firstExpand = true;
    /**
     * Set by performLongClick and cleared on each touch down, up and cancel.
     */
    private boolean longClicked;

    public AtEditText(Context context) {
        super(context);
        init(context);
    }

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AtEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.atList = new ArrayList<>();
        // A later setOnKeyListener call on this view replaces this listener.
        OnKeyListener keyListener = new BackspaceKeyListener(this);
        setOnKeyListener(keyListener);
        textWatcher = new InputWatcher();
        addTextChangedListener(textWatcher);
    }

    public void setFirstExpand(boolean firstExpand) {
        this.firstExpand = firstExpand;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // Default paste runs first so the listener sees the pasted text; true is returned
            // regardless of its result.
            super.onTextContextMenuItem(id);
            if (pasteInputListener != null) {
                pasteInputListener.onPaste();
            }
            return true;
        }

        return super.onTextContextMenuItem(id);
    }

    public void setAtList(List<Entity> list) {
        if (atList == null) {
            atList = new ArrayList<>();
        }
        // Appends rather than replaces; repeated calls keep duplicates.
        atList.addAll(list);
    }

    public ArrayList<Entity> getAtList() {
        // The internal list itself is returned, so changes by the caller affect mention deletion.
        return atList;
    }

    public void setOnAtInputListener(AtInputListener listener) {
        atInputListener = listener;
    }

    public void setOnPasteInputListener(PasteInputListener listener) {
        pasteInputListener = listener;
    }


    private class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires only for one inserted character that is '@', not a one-for-one replacement,
            // and only after firstExpand is cleared: typing '@' gives before 0, count 1 and
            // triggers; overwriting one character with '@' gives before 1 and goes to
            // onTextChanged2 instead.
            if (count == 1 && !TextUtils.isEmpty(s) && '@' == s.toString().charAt(start)
                    && atInputListener != null && before != count && !firstExpand) {
                atInputListener.onAtTriggered();
            } else if (atInputListener != null) {
                atInputListener.onTextChanged2(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (atInputListener != null) {
                atInputListener.onAfterTextChanged();
            }
        }
    }


    @Override
    public boolean performLongClick() {
        // Set before super so the touch listener's ACTION_UP sees it.
        longClicked = true;
        return super.performLongClick();
    }

    public void setPanelLayout(KPSwitchFSPanelLinearLayout panelLayout) {
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 首先，把长按标志位false
                        longClicked = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // 非长按时隐藏Panel
                        if (!longClicked) {
                            // INVISIBLE keeps the panel's laid-out space, and isPanelShowing still
                            // counts it as showing.
                            panelLayout.setVisibility(View.INVISIBLE);
                        }
                        longClicked = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        longClicked = false;
                        break;
                    default:
                        break;
                }
                // Returning false leaves cursor placement, focus and long press to the EditText.
                return false;
            }
        });
    }


    /**
     * Serializable mention record with Gson field names; start and end stay 0 unless set through
     * their setters.
     */
    public static class Entity implements Serializable {
        @Expose
        @SerializedName("name")
        String name;
        @Expose
        @SerializedName("uid")
        long uid;
        @Expose
        @SerializedName("start")
        int start;
        @Expose
        @SerializedName("end")
        int end;

        public Entity(long uid, String name) {
            this.uid = uid;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }


    public interface AtInputListener {
        void onAtTriggered();

        void onTextChanged2(CharSequence s, int start, int before, int count);

        void onAfterTextChanged();
    }

    public interface PasteInputListener {
        void onPaste();
    }


    private class BackspaceKeyListener implements OnKeyListener {
        private EditText editText;

        public BackspaceKeyListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {

                String text = editText.getText().toString();
                int cursorPos = editText.getSelectionStart();

                List<Integer> indexes = new ArrayList<>();

                int index = 0;
                int pos = 0;
                int followIndex = 0;
                for (int i = 0; i < atList.size(); i++) {
                    String current = "@" + atList.get(i).getName();
                    index = text.indexOf(current, followIndex);
                    // An entity not found is skipped without moving the search start.
                    if (index != -1) {
                        if (index >= cursorPos) {
                            break;
                        } else {
                            followIndex = index + current.length();
                            indexes.add(index);
                            indexes.add(index + current.length());

                            pos = i;
                            if (followIndex > cursorPos) {
                                break;
                            }
                        }
                    }
                }

                if (indexes.size() > 0 && indexes.get(indexes.size() - 1) >= cursorPos) {
                    String former = text.substring(0, indexes.get(indexes.size() - 2));
                    String after = text.substring(indexes.get(indexes.size() - 1));

                    text = former + after;
                    editText.setText(EmojiParser.parse(0, context, text));
                    editText.setSelection(indexes.get(indexes.size() - 2));
                    // pos is the index of the last matched entity, whose token was just removed.
                    atList.remove(pos);
                    return true;
                }
            }
            // Other keys and deletes outside a token fall through to default handling.
            return false;
        }
    }
}
