package cn.belvivo.cccx_go.api;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.GoFormatContentListDTO;
import cn.belvivo.cccx_go.dto.InteractionStatsDTO;
import cn.belvivo.cccx_go.dto.RecommendationDetailDTO;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;

/**
 * Part bt (issue 25, jobs 59 and 60): a feed item the user likes and collects, as the detail pager
 * applies the counts the backend answers (RecommendationDetailDTO.updateInteractionInfo): the totals
 * and the user's own marks follow, and taking the like back takes it out again.
 */
@RunWith(RobolectricTestRunner.class)
public class GoInteractionTest {

    private static final String PHONE = "13800002525";
    private static final String TOKEN = "token-go-interaction";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    private static <T> T answer(com.belvivo.rxretrofit.ApiCall<com.belvivo.rxretrofit.BaseEntity<T>> call) {
        AtomicReference<T> data = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        call.subscribe(new BizSubscriber<T>() {
            @Override
            protected void onCCSuccess(T result) {
                data.set(result);
            }

            @Override
            protected void onFinish() {
                done.set(true);
            }
        });
        assertTrue("no answer", waitUntil(done::get));
        return data.get();
    }

    @Test
    public void theDetailShowsTheCountsAndTheUsersMarksAfterLikeAndCollect() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();

        GoFormatContentListDTO food = answer(ApiClient.GoApiService.getContentList(1, "food"));
        GoFormatContentDTO first = food.contentList.get(0);
        RecommendationDetailDTO detail = new RecommendationDetailDTO();

        answer(ApiClient.GoApiService.like(1, first.contentCode, 1));
        answer(ApiClient.GoApiService.collect(first.contentCode, 1, 1));
        InteractionStatsDTO stats = answer(ApiClient.GoApiService.getInteractionStats(first.contentCode));
        detail.updateInteractionInfo(stats);
        assertEquals(1, detail.getLikeTotal());
        assertEquals(1, detail.getCollectionTotal());
        assertTrue(detail.isCurrentUserIsLike());
        assertTrue(detail.isCurrentUserIsCollect());

        answer(ApiClient.GoApiService.like(2, first.contentCode, 1));
        detail.updateInteractionInfo(answer(ApiClient.GoApiService.getInteractionStats(first.contentCode)));
        assertEquals(0, detail.getLikeTotal());
        assertFalse(detail.isCurrentUserIsLike());
        assertTrue(detail.isCurrentUserIsCollect());
    }
}
