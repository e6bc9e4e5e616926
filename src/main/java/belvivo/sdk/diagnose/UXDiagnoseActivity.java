/*
 * Screen that runs the diagnose tasks passed in its launch Intent and streams their log into a
 * scrolling text view. At the end it uploads logs and offers a screenshot share. onCreate wires
 * the views and calls startDiagnosis, which hands the tasks to a DiagnoseTaskRunner and runs it on
 * the serial AsyncTask executor. The runner reports back through the DiagnoseCallback methods:
 * onLogAppended grows the shown text, and onDiagnoseFinished replaces it with the full log, shows
 * the share button, starts reportLog and opens the finish dialog. onDestroy stops the runner and
 * releases DiagnoseController.
 */
package belvivo.sdk.diagnose;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import belvivo.sdk.log.LogReporter;
import belvivo.sdk.log.ReportCallback;

import java.util.List;

public class UXDiagnoseActivity extends AppCompatActivity implements DiagnoseCallback {

    private NestedScrollView scrollView;
    private TextView resultText, shareButton;
    /**
     * Accumulated log text: each onLogAppended call appends to it and then shows the whole string
     * again.
     */
    private String log = "";

    private DiagnoseTaskRunner diagnoseTaskRunner;
    /**
     * Posted after each text update, so the scroll runs after the new text has been set rather
     * than before it.
     */
    private Runnable scrollToBottom = new Runnable() {
        @Override
        public void run() {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    };

    /**
     * Blocks a second upload while one is in progress; either the success or the failure callback
     * clears it.
     */
    private boolean reporting = false;

    /**
     * 开始诊断
     */
    private void startDiagnosis() {
        List<DiagnoseTask> tasks = getIntent().getParcelableArrayListExtra("diagnoseTasks");
        // A missing or empty task list closes the screen right away, so no runner is created.
        if (tasks != null && tasks.size() != 0) {
            // The share button stays hidden until onDiagnoseFinished shows it.
            shareButton.setVisibility(View.GONE);
            diagnoseTaskRunner = new DiagnoseTaskRunner(getApplicationContext(), tasks, this);
            diagnoseTaskRunner.setDeviceId(getIntent().getStringExtra("deviceId"));
            // The serial executor runs this runner one at a time with any other AsyncTask queued
            // on that executor.
            diagnoseTaskRunner.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            finish();
        }
    }

    /**
     * 上报诊断日志
     */
    private void reportLog() {
        if (reporting) {
            return;
        }
        reporting = true;
        // Values come from the appKey, deviceId and uid extras; an absent extra yields null for
        // that field.
        LogReporter.ReportParams params = new LogReporter.ReportParams();
        params.setPackageName(getIntent().getStringExtra("appKey"));
        params.setDeviceId(getIntent().getStringExtra("deviceId"));
        params.setUserId(getIntent().getStringExtra("uid"));
        LogReporter.getInstance().upload(this, params, new ReportCallback() {
            @Override
            public void onSuccess(String message) {
                reporting = false;
            }

            @Override
            public void onFailure(String message, String code) {
                reporting = false;
            }

            @Override
            public void onProgress(long total, long current) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    private void showFinishDialog() {
        // Returns without a dialog when the finish callback arrives after the user has already
        // started leaving the screen.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("诊断完成，请截图保存后反馈。")
                .setPositiveButton("截图并分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareResult();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void shareResult(){
        //截图并分享结果
       ShareHelper.shareScreenshot(this,resultText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diagnose_activity_main);
        findViewById(R.id.iv_rs_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        resultText = (TextView) findViewById(R.id.text);
        shareButton = findViewById(R.id.tv_rs_right);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFinishDialog();
            }
        });
        startDiagnosis();
    }

    @Override
    protected void onDestroy() {
        // Drops any scroll still queued on the view before the activity is torn down.
        resultText.removeCallbacks(scrollToBottom);
        super.onDestroy();
        if (diagnoseTaskRunner != null) {
            diagnoseTaskRunner.stop();
        }
        // Also called in onDiagnoseFinished, so the release happens even when the user leaves
        // before diagnosis ends.
        DiagnoseController.release();
    }

    @Override
    public void onTaskResult(String taskName, String result) {

    }

    @Override
    public void onTaskCompleted(String taskName) {

    }

    @Override
    public void onDiagnoseFinished(String totalLog) {
        DiagnoseController.release();
        // Replaces the text built up by onLogAppended with the runner's complete log.
        resultText.setText(totalLog);
        findViewById(R.id.ll_progress).setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);
        reportLog();
        showFinishDialog();
    }

    @Override
    public void onLogAppended(String log) {
        // Example: appending "a" and then "b" shows "ab". The text keeps growing for the life of
        // the screen.
        this.log += log;
        resultText.setText(this.log);
        resultText.post(scrollToBottom);
    }
}
