package cn.belvivo.oil.charg.module;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.belvivo.oil.charg.MainFragment;
import cn.belvivo.oil.charg.R;

/**
 * The fuel and charging page ("/oil/main" in Router$$Group$$oil): hosts the fuel main page,
 * MainFragment, which carries the fuel H5 page (OilWebFragment).
 */
public class OilMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oil_act_main);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_home_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_home_container, new MainFragment()).commit();
        }
    }
}
