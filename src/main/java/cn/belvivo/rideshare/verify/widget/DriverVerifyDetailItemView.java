/*
 * An editable block for one document's holder name, number and expiry date, reused for three modes
 * (0 ID card, 1 driver's license, 2 vehicle) that setDate chooses. It stays hidden until setDate
 * first fills it. The name and number boxes start non-focusable, and only the shared click
 * listener makes them focusable, focuses them and shows the keyboard. Every edit in either box
 * re-checks both boxes and reports readiness through setUploadReady on the hosting
 * VerifyDetailActivity. The expiry button asks that activity for a date dialog, and setEdit3 shows
 * the chosen date. The context must be a VerifyDetailActivity, since it is cast without a check.
 */
package cn.belvivo.rideshare.verify.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.verify.VerifyDetailActivity;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

/**
 * 拼车编辑身份信息模块.
 */
public class DriverVerifyDetailItemView extends RelativeLayout {
    /**
     * Besides picking labels in setDate, mode sets the minimum number length the TextWatchers need
     * before upload is ready: 7 in mode 2, else 15.
     */
    private int mode = 0;//0:身份证,1:驾驶证,2:车辆
    private Context context;
    private boolean changed = false;

    private TextView nameLabel;
    private TextView numberLabel;
    private TextView expiryLabel;
    private EditText nameEdit;
    private EditText numberEdit;
    private TextView expiryText;
    /**
     * Which box getFocusView focuses: 1 means the name box, any other value the number box; the
     * click listener sets it just before calling getFocusView.
     */
    private int focusIndex=1;

    /**
     * Shared by the three row buttons and the two edit boxes, branching on the view id; a tap on a
     * row button and a tap on its box do the same thing.
     */
    private View.OnClickListener clickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The edit boxes start out non-focusable, so the first tap is delivered here as a
            // click; this makes the box focusable, then focuses it before the keyboard is shown for it.
            if(v.getId()==R.id.rs_btn1 || v.getId()==R.id.rs_edit1) {
                focusIndex = 1;
                nameEdit.setFocusable(true);
                getFocusView();
                KeyboardUtil.showKeyboard(nameEdit);
            } else if(v.getId()==R.id.rs_btn2 || v.getId()==R.id.rs_edit2) {
                focusIndex = 2;
                numberEdit.setFocusable(true);
                getFocusView();
                KeyboardUtil.showKeyboard(numberEdit);
            } else if(v.getId()==R.id.rs_btn3) {
                changed=true;
                ((VerifyDetailActivity) context).showValidDateDialog();
            }
        }
    };

    public DriverVerifyDetailItemView(Context context) {
        this(context, null);
    }

    public DriverVerifyDetailItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context field is assigned before inflateLayout because inflation and the activity casts
     * in the listeners read it.
     */
    public DriverVerifyDetailItemView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        this.context = context;
        inflateLayout();
    }

    /**
     * 初始化布局
     */
    private void inflateLayout() {
        // Attaching to this view (attachToRoot true) makes the inflated children searchable by the
        // findViewById calls in bindViews.
        LayoutInflater.from(context).inflate(R.layout.rs_layout_verify_detail_info, this, true);
        bindViews();
    }

    public void hideKeyboard(){
        // The name box serves only as the anchor view for hiding; the keyboard is hidden whichever
        // box has it.
        KeyboardUtil.hideKeyboard(nameEdit);
    }

    /**
     * 模块的绑定过程
     */
    private void bindViews() {
        nameLabel = (TextView) findViewById(R.id.rs_tv1);
        numberLabel = (TextView) findViewById(R.id.rs_tv2);
        expiryLabel = (TextView) findViewById(R.id.rs_tv3);
        nameEdit = (EditText) findViewById(R.id.rs_edit1);
        numberEdit = (EditText) findViewById(R.id.rs_edit2);
        expiryText = (TextView) findViewById(R.id.rs_edit3);

        // Rejects a whole inserted chunk if any character fails isCjkChar: returning "" drops the
        // insertion, while null keeps it unchanged. For example, pasting "张三" is kept, but pasting
        // "张a" inserts nothing.
        InputFilter inputFilter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!isCjkChar(source.charAt(i))) {
                        return "";
                    }
                    if(source.equals(" "))
                        return "";
                }
                return null;
            }
        };
        // The character filter runs first, then the 20-character cap.
        nameEdit.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Upload is ready only if the name is non-empty and the number has at least 15
                // characters (7 in mode 2). For example, in mode 0 with name "张三", a 14-digit
                // number gives false and the 15th digit gives true.
                int length=15;
                if(mode==2)
                    length=7;
                if(editable.length()>0 && numberEdit.getText().length()>=length){
                    ((VerifyDetailActivity)context).setUploadReady(true);
                } else {
                    ((VerifyDetailActivity)context).setUploadReady(false);
                }
                changed=true;
            }
        });
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length=15;
                if(mode==2)
                    length=7;
                // The same rule as the name watcher, checked from this side, so the box edited
                // last decides readiness.
                if(editable.length()>=length && nameEdit.getText().length()>0){
                    ((VerifyDetailActivity)context).setUploadReady(true);
                } else {
                    ((VerifyDetailActivity)context).setUploadReady(false);
                }
                changed=true;
            }
        });

        findViewById(R.id.rs_btn1).setOnClickListener(clickListener);
        findViewById(R.id.rs_btn2).setOnClickListener(clickListener);
        findViewById(R.id.rs_btn3).setOnClickListener(clickListener);
        // While a box is non-focusable, the first tap reaches clickListener as a click instead of
        // only moving focus.
        findViewById(R.id.rs_edit1).setFocusable(false);
        findViewById(R.id.rs_edit1).setOnClickListener(clickListener);
        findViewById(R.id.rs_edit2).setFocusable(false);
        findViewById(R.id.rs_edit2).setOnClickListener(clickListener);
        // Hidden until setDate shows it.
        setVisibility(View.GONE);
    }

    /**
     * mode must be 0, 1 or 2. For any other value the labels and filters from the previous call
     * stay as they were. expiryDate must not be null, since equals is called on it.
     */
    public void setDate(int mode, String name, String number, String expiryDate){
        if(getVisibility()==View.GONE)
            setVisibility(View.VISIBLE);
        this.mode=mode;
        switch (mode){
            case 0:
                nameLabel.setText("身份证姓名");
                numberLabel.setText("身份证号");
                // setFilters replaces the whole array, so this 18-character cap replaces any
                // earlier cap; the key listener then limits input to digits and x, y, z in either
                // case.
                numberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                numberEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890xyzXYZ"));
                expiryLabel.setText("身份证有效期");
                break;
            case 1:
                nameLabel.setText("驾驶证姓名");
                numberLabel.setText("驾驶证号");
                numberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                numberEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890xyzXYZ"));
                expiryLabel.setText("驾驶证有效期");
                break;
            case 2:
                nameLabel.setText("车主姓名");
                numberLabel.setText("车牌号");
                // The vehicle plate is capped at 8 characters with plain text input.
                numberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                numberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                expiryLabel.setText("行驶证有效期");
                break;
        }

        // setText passes through the filters and fires the TextWatchers, so a name with any
        // rejected character comes out empty and upload readiness is recomputed from the filled
        // values.
        nameEdit.setText(name);
        numberEdit.setText(number);
        // The exact string "2038-01-01" is shown as the "长期有效" text instead of a date; any other
        // string is shown as given.
        expiryText.setText(expiryDate.equals("2038-01-01")?"长期有效":expiryDate);
    }

    /**
     * Shows the date exactly as given, without the "2038-01-01" mapping that setDate applies.
     */
    public void setEdit3(String date){
        expiryText.setText(date);
    }

    public String getEdit1(){
        return nameEdit.getText().toString().trim();
    }

    public String getEdit2(){
        return numberEdit.getText().toString().trim();
    }

    /**
     * Accepts characters in the CJK ideograph blocks plus general punctuation, CJK symbols and
     * halfwidth/fullwidth forms. ASCII letters, digits and the ASCII space fall outside these
     * blocks and are rejected.
     */
    private boolean isCjkChar(char input) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(input);
        if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * 得到焦点
     */
    public void getFocusView(){
        // The cursor is made visible before requestFocusFromTouch moves focus to the chosen box.
        if(focusIndex==1){
            nameEdit.setCursorVisible(true);
            nameEdit.requestFocusFromTouch();
        } else {
            numberEdit.setCursorVisible(true);
            numberEdit.requestFocusFromTouch();
        }
    }
}
