/*
 * Edits strategy text seeded from the arguments and shows a live character count against 1000. The
 * host activity reads the text through reportPage when saving.
 */
package cn.belvivo.cccx_go.pages.publishitem;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belvivo.cccx_go.BaseSimpleFragmentGo;
import cn.belvivo.cccx_go.R;

public class AddStrategyFragment extends BaseSimpleFragmentGo {

    private EditText strategyInput;
    private TextView wordCountView;
    /**
     * Used here only to build the counter text; the length check on save is done by the host
     * activity.
     */
    private int maxLength = 1000;
    private String initialStrategy = "";

    public String reportPage() {
        // Reads the live EditText, so it only works after initWidgets has run.
        return strategyInput.getText().toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_strategy;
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
        initialStrategy = arguments.getString("strategy");
    }

    @Override
    protected void initWidgets() {
        strategyInput = (EditText) findView(R.id.edit_strategy);
        wordCountView = (TextView) findView(R.id.tv_word_num);
        strategyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                wordCountView.setText(s.length() + "/" + maxLength);
            }
        });
        // Set after the watcher is registered so the counter shows the seeded length at once; a
        // 12-character strategy shows 12/1000.
        strategyInput.setText(initialStrategy);
    }
}
