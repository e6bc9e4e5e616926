package cn.belvivo.finance.home;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The finance business's home, the one page of its module ("/finance/main" in Router$$Group$$finance).
 * The finance pages themselves are not in the source, so the screen opens empty.
 */
public class FinanceHomeActivity extends AppCompatActivity {
}
