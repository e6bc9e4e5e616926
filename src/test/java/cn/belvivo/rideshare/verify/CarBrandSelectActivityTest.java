package cn.belvivo.rideshare.verify;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.verify.brandselect.CarBrandSelectActivity;
import server.BackendStandIn;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The car page's 车型: the brand list (hotwheel-auth/queryCarBrands), a tapped brand's models
 * in the drawer (queryCarModels), and the chosen model handed back to the car page with its brand.
 */
@RunWith(RobolectricTestRunner.class)
public class CarBrandSelectActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aBrandsModelIsHandedBackToTheCarPage() {
        AppSteps.closeCapSecret();
        // the app's start initialises the image library the page's empty view draws with
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        // VerifyCarActivity.openBrandSelect: startActivityForResult(new Intent(this, CarBrandSelectActivity.class), 15)
        CarBrandSelectActivity page = Robolectric.buildActivity(CarBrandSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarBrandSelectActivity.class)).setup().get();
        RecyclerView brands = page.findViewById(R.id.rs_recyclerview);
        assertTrue(waitUntil(() -> brands.getAdapter().getItemCount() == 5));
        assertEquals("1", BackendStandIn.received("hotwheel-auth/queryCarBrands/1.0").get(0).form.get("type"));

        tap(findText(layout(brands), "本田"));
        RecyclerView models = page.findViewById(R.id.rs_recyclerview_model);
        assertTrue(waitUntil(() -> models.getAdapter().getItemCount() == 3));
        assertEquals("102", BackendStandIn.received("hotwheel-auth/queryCarModels/1.0").get(0).form.get("brandId"));
        // the model drawer slides in, frame by frame, before its words can be read
        assertTrue(drawUntil(page, () -> findText(page.findViewById(R.id.fl_layout), "本田") != null));

        tap(((View) findText(layout(models), "思域").getParent()));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("本田", result.getStringExtra("brand"));
        assertEquals("102", result.getStringExtra("brandCode"));
        assertEquals("思域", result.getStringExtra("model"));
        assertEquals("10202", result.getStringExtra("modelCode"));
    }

    /** Draws the window's frames as the clock runs, as the screen does while a drawer slides, until the condition holds. */
    private static boolean drawUntil(Activity page, java.util.function.BooleanSupplier condition) {
        View window = page.getWindow().getDecorView();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(Math.max(1, window.getWidth()),
                Math.max(1, window.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            AppSteps.idle(100);
            window.draw(new android.graphics.Canvas(frame));
        }
        return condition.getAsBoolean();
    }
}
