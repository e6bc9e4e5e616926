/*
 * Gives a UserMarketingTaskView two received tasks in turn, the first with a minute left and the
 * second with none. The main looper advances between the two. A listener counts finish callbacks,
 * and the test expects the seconds field to read "00" with no finish reported, even after the
 * first task's minute would have run out.
 */
package cn.belvivo.common.travel.widget.common;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.ui.UserMarketingTaskInfo;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.idle;

/**
 * The marketing task card counts down the time left of a received task, and a new task's time
 * replaces the earlier task's countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMarketingTaskViewTest {

    @Test
    public void aNewTaskWithNoTimeLeftEndsTheEarlierCountdown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserMarketingTaskView card = new UserMarketingTaskView(host);
        host.setContentView(card);
        // An array is used so the lambda can increment the counter.
        int[] finished = {0};
        card.setTaskCountDownTimerListener(() -> finished[0]++);

        card.setData(receivedTask(60_000));
        idle(2_000);
        card.setData(receivedTask(0));
        idle(3_000);

        assertEquals("00", ((TextView) card.findViewById(R.id.tv_time_second)).getText().toString());
        // By now 2 s + 3 s + 60 s = 65 s have passed, more than the first task's 60_000 ms. A
        // countdown still running from that task would have ended and bumped the counter.
        idle(60_000);
        assertEquals(0, finished[0]);
    }

    /**
     * Builds a task marked received, with status 2 and one reward range. Only leftMillis differs
     * between calls.
     */
    private static UserMarketingTaskInfo receivedTask(long leftMillis) {
        UserMarketingTaskInfo.RewardRange range = new UserMarketingTaskInfo.RewardRange();
        range.setTargetScore(3);
        range.setValue("5");
        range.setUnit("元");
        UserMarketingTaskInfo task = new UserMarketingTaskInfo();
        task.setMainTitle("完成3单得5元");
        task.setReceive(true);
        task.setTaskStatus(2);
        task.setLeftTime(leftMillis);
        task.setRewardRanges(Collections.singletonList(range));
        return task;
    }
}
