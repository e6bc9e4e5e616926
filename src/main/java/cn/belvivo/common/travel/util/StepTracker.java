/*
 * A single shared tracker that collects step numbers into a dash-separated trail and sends the
 * trail, together with the last step, as one tracking event. After each report it clears both. The
 * trail begins with "0" until the first report and with "4" after it. For example, recordStepOne,
 * then recordStepTwo, then report sends "0-1-2" and "2".
 */
package cn.belvivo.common.travel.util;

import belvivo.sdk.track.TrackUtil2;

import java.util.HashMap;
import java.util.Map;

/**
 * 步骤追踪
 */
public class StepTracker {
    private static StepTracker instance;

    private StringBuilder trail;
    private String step;
    /**
     * Set by the first report and never cleared, so every later trail begins with "4".
     */
    private boolean finished;

    private void appendStep(String step) {
        this.step = step;
        getTrail().append("-").append(step);
    }

    /**
     * The trail is created lazily, so its prefix reflects whether a report has already happened.
     */
    private StringBuilder getTrail() {
        if (trail == null) {
            trail = new StringBuilder();
            if (finished) {
                trail.append("4");
            } else {
                trail.append("0");
            }
        }
        return trail;
    }

    public static StepTracker getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads from each creating an
            // instance.
            synchronized (StepTracker.class) {
                if (instance == null) {
                    instance = new StepTracker();
                }
            }
        }
        return instance;
    }



    private String getStep() {
        return step == null ? "" : step;
    }

    public void report() {
        Map<String, String> trackerMap = new HashMap<>();
        trackerMap.put("param1", getTrail().toString());
        trackerMap.put("param2", getStep());
        TrackUtil2.reportEvent("F5864064", null, trackerMap);
        finished = true;
        // Clearing the step and trail makes the next record or report start a fresh trail.
        step = null;
        trail = null;
    }

    public void recordStepThree() {
        appendStep("3");
    }

    public void recordStepTwo() {
        appendStep("2");
    }

    public void recordStepOne() {
        appendStep("1");
    }
}
