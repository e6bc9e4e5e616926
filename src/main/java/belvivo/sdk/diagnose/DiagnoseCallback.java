package belvivo.sdk.diagnose;

/**
 * What a diagnosis run (DiagnoseTaskRunner) reports, on the main thread: each chunk of log as it
 * comes, each task's result and end, and the whole log at the end.
 */
public interface DiagnoseCallback {

    void onTaskResult(String taskName, String result);

    void onTaskCompleted(String taskName);

    void onDiagnoseFinished(String totalLog);

    void onLogAppended(String log);
}
