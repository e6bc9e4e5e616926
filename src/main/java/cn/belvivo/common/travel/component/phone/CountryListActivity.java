/*
 * Shows a selectable country list grouped into lettered sections with a fast index bar. On create
 * it builds the views and adapter first, then loads rows from a bundled SQLite database, which is
 * copied out of the assets on first use. The rows are sorted by the first character of their
 * spelling, two pinned entries are put in front, and the index of each new section is recorded for
 * the header decoration. Tapping a row returns that Country as the activity result under
 * "country_value" and closes the screen.
 */
package cn.belvivo.common.travel.component.phone;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.R;
import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.base.RecyclerAdapter;
import cn.belvivo.common.module.cityselect.FastIndexBar;
import cn.belvivo.common.module.cityselect.GroupHeaderDecoration;
import cn.belvivo.common.travel.model.Country;

import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 国家列表
 */
public class CountryListActivity extends BaseActivity2 implements View.OnClickListener, RecyclerAdapter.OnChildClickListener {

    private CountryAdapter adapter;
    private ArrayList<Country> countries = new ArrayList<>();

    /**
     * Maps a list position to the section title that begins there; it is filled by initData after
     * being handed to the decoration.
     */
    private SparseArray<String> sectionLetters = new SparseArray<>();
    private FastIndexBar indexBar;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CountryListActivity.class);
        return intent;
    }

    /**
     * Relies on initView having created the adapter, since it ends by calling notifyDataSetChanged
     * on it. If the database cannot be opened, the list stays empty.
     */
    private void initData() {
        SQLiteDatabase db = openCountryDatabase();
        if (db == null) {
            return;
        }
        Cursor query = db.query("country", null, null, null, null, null, null);
        query.moveToFirst();
        // Reading stops at the end of the cursor or at the first row whose column 1 is null, so
        // rows after such a row are never loaded.
        while (!query.isAfterLast() && query.getString(1) != null) {
            Country country = new Country();
            country.setAb(query.getString(query.getColumnIndex("ab")));
            country.setCountry_code(query.getString(query.getColumnIndex("country_code")));
            country.setCountry_id(query.getInt(query.getColumnIndex("country_id")));
            country.setCountry_name_cn(query.getString(query.getColumnIndex("country_name_cn")));
            country.setCountry_name_en(query.getString(query.getColumnIndex("country_name_en")));
            country.setCreate_time(query.getString(query.getColumnIndex("create_time")));
            country.setSpell(query.getString(query.getColumnIndex("spell")));
            countries.add(country);
            query.moveToNext();
        }
        query.close();
        db.close();
        CountryComparator countryComparator = new CountryComparator();
        // Collections.sort is stable, so countries with the same first letter keep their database
        // order.
        Collections.sort(countries, countryComparator);

        Country china = new Country(1000, "86", "china", "中国", "CN", null, "Z");
        china.setLetter("热门城市");
        Country usa = new Country(1001, "01", "usa", "美国", "USA", null, "M");
        usa.setLetter("热门城市");
        // Inserting USA and then China at index 0 leaves China first and USA second, and both
        // share one section title.
        countries.add(0, usa);
        countries.add(0, china);

        // Records a section start wherever the letter differs from the previous row. For example,
        // letters [hot, hot, A, A, B] put entries at 0, 2 and 4.
        String lastLetter = "";
        for (int i = 0; i < countries.size(); ++i) {
            if (!lastLetter.equals(countries.get(i).getLetter())) {
                lastLetter = countries.get(i).getLetter();
                sectionLetters.put(i, countries.get(i).getLetter());
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Must run before initData: it creates the adapter that initData refreshes and wires the same
     * list and section map into the decoration and index bar.
     */
    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        GroupHeaderDecoration decoration = new GroupHeaderDecoration(this, Color.parseColor("#FFDDDEE1"), 0.2f);
        // The header height of 26 matches the value given to the index bar below, so scrolling to
        // a section lines up with its header.
        decoration.setHeaderHeight(26);
        recyclerView.addItemDecoration(decoration);
        adapter = new CountryAdapter(this, countries, R.layout.common_travel_item_country);
        recyclerView.setAdapter(adapter);
        decoration.setTitles(sectionLetters);

        indexBar = (FastIndexBar) findViewById(R.id.fast);
        indexBar.setDatas(countries);
        indexBar.setRecyclerView(recyclerView);
        indexBar.setRecycleHeadHeigh(26);

        TextView centerText = (TextView) this.findViewById(R.id.tv_center_text);
        indexBar.setPeomptView(centerText);

        adapter.setOnChildClickListener(R.id.linear_item, this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("国家选择");
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onChildClick(RecyclerAdapter.RecyclerHolder holder, View view, int position) {
        Intent intent = new Intent();
        // The position indexes the full list, pinned entries included, so position 0 returns
        // China.
        intent.putExtra("country_value", countries.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Copies the bundled asset country.db into the app's databases folder on first use, then opens
     * it. If copying fails, the stack trace is printed, the partial copy is removed and null is returned.
     */
    public SQLiteDatabase openCountryDatabase() {
        String sDatabaseDir = "/data/data/" + getPackageName() + "/databases";
        String dbFile = sDatabaseDir + "/country";
        String dbName = dbFile + ".db";
        // The copy happens only when the file is missing; an existing file is reused as is, even
        // if the bundled asset differs.
        if (!new File(dbName).exists()) {
            new File(sDatabaseDir).mkdirs();
            try {
                FileOutputStream os = new FileOutputStream(dbName);
                InputStream is = getAssets().open("country.db");
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
                is.close();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
                new File(dbName).delete();
                return null;
            }
        }
        return SQLiteDatabase.openDatabase(dbName, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            this.finish();
        }
    }

    /**
     * Orders by the first character of the spelling only. "@" sorts before everything and "#"
     * after everything, and other characters use String.compareTo, so "A..." comes before "B...".
     * It needs a non-empty spelling on every row.
     */
    class CountryComparator implements Comparator<Country> {
        @Override
        public int compare(Country country1, Country country2) {
            String letter1 = country1.getSpell().substring(0, 1);
            String letter2 = country2.getSpell().substring(0, 1);
            if (letter1.equals(letter2)) {
                return 0;
            } else if (letter1.equals("@") || letter2.equals("#")) {
                return -1;
            } else if (letter1.equals("#") || letter2.equals("@")) {
                return 1;
            } else {
                return letter1.compareTo(letter2);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, cn.belvivo.common.R.color.white)
                .init();
        setContentView(R.layout.common_travel_act_country_list);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
