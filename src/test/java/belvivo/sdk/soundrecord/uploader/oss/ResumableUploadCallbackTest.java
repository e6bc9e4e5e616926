/*
 * Calls onFailure on a ResumableUploadCallback from a separate thread, as the OSS SDK's worker
 * would, with a network ClientException. It checks that the failure reaches the recorder's
 * PartUploadCallbackAdapter on the main thread. The callback writes each report's error code and
 * thread into a list. The test waits for the worker to return and then idles the main looper, so a
 * report posted to the main thread is delivered before the list is checked.
 */
package belvivo.sdk.soundrecord.uploader.oss;

import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import belvivo.sdk.soundrecord.upload.Dto.StsInfo;
import belvivo.sdk.soundrecord.upload.Dto.UploadAudioInfo;
import belvivo.sdk.soundrecord.uploader.UploadManager;
import belvivo.sdk.soundrecord.uploader.callback.adapter.PartUploadCallbackAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A resumable upload that fails on the network is reported on the main thread, as its success is.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumableUploadCallbackTest {

    @Test
    public void aNetworkFailureIsReportedOnTheMainThread() throws Exception {
        // the app's start gives the recorder its backend (SoundRecordApi.init3)
        UploadManager.setSecondDir(RuntimeEnvironment.getApplication(), "http://127.0.0.1/");
        // Collects one entry per onFailed call, made of the error code plus which thread delivered
        // it.
        final List<String> heard = new ArrayList<>();
        PartUploadCallbackAdapter callback = new PartUploadCallbackAdapter() {
            @Override
            public void onSuccess(UploadAudioInfo info, List<String> objectPath) {
            }

            @Override
            public void onFailed(UploadAudioInfo info, int errorCode, String message) {
                // Comparing Looper.myLooper() with the main looper records whether the report was
                // moved onto the main thread.
                heard.add(errorCode + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main"));
            }
        };
        StsInfo sts = new StsInfo();
        sts.setObjectName("alarm/81430029.aac");
        UploadAudioInfo info = new UploadAudioInfo("81430029", "1700000000000",
                new ArrayList<>(Collections.singletonList("/records/81430029.aac")));
        // The callback under test gets the OssUploader singleton, the STS info with its object
        // name, the adapter and the upload info for the single file.
        final ResumableUploadCallback result = new ResumableUploadCallback(OssUploader.getInstance(), sts, callback, info);

        // The request and the service exception are null, and only the client exception describes
        // the failure.
        Thread ossWorker = new Thread(() -> result.onFailure(null, new ClientException("network is unreachable"), null));
        ossWorker.start();
        ossWorker.join();
        // join ensures onFailure has returned; idling the main looper then runs whatever it posted
        // there.
        shadowOf(Looper.getMainLooper()).idle();

        // Expects exactly one report, with code 8000, delivered on the main thread.
        assertEquals(Collections.singletonList("8000 on main"), heard);
    }
}
