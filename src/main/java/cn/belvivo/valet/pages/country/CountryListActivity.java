/*
 * Shows a country picker whose rows come from a SQLite file that is copied from the app's assets
 * on first use. The rows are sorted by the first letter of their spell, with China and then the
 * USA pinned above them. onCreate builds the list and its adapter, fills them through
 * loadCountries, and then hands the same list to the fast index bar. Tapping a row returns that
 * Country as the result and closes the page.
 */
package cn.belvivo.valet.pages.country;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.module.cityselect.FastIndexBar;
import cn.belvivo.valet.R;
import cn.belvivo.valet.model.ui.Country;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The valet's country list (/ccd/nationalCodeVC): the countries of the app's country.db by spell,
 * China and the USA first; the one tapped goes back under "country_value".
 */
public class CountryListActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * The adapter, the index bar and the row-click handler all read this one list, so rows added
     * in loadCountries show up after notifyDataSetChanged.
     */
    private final ArrayList<Country> countries = new ArrayList<>();
    private CountryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_travel_act_country_list);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before loadCountries runs, because loadCountries ends by calling
        // notifyDataSetChanged on it.
        adapter = new CountryAdapter(this, countries, R.layout.vd_item_country);
        recyclerView.setAdapter(adapter);
        adapter.setOnItermClickListener((v, position) -> {
            Intent intent = new Intent();
            // The position indexes the shared list directly, so 0 returns China and 1 returns the
            // USA.
            intent.putExtra("country_value", countries.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        ((TextView) findViewById(R.id.tv_title)).setText("国家选择");
        findViewById(R.id.iv_back).setOnClickListener(this);
        // This must run after the adapter is set and before setDatas, so the index bar gets the
        // filled list.
        loadCountries();
        FastIndexBar indexBar = findViewById(R.id.fast);
        indexBar.setDatas(countries);
        indexBar.setRecyclerView(recyclerView);
        indexBar.setPeomptView((TextView) findViewById(R.id.tv_center_text));
    }

    private void loadCountries() {
        SQLiteDatabase db = openCountryDatabase();
        if (db == null) {
            return;
        }
        Cursor query = db.query("country", null, null, null, null, null, null);
        query.moveToFirst();
        // Reading stops at the end of the table or at the first row whose second column is null;
        // no row after that one is read.
        while (!query.isAfterLast() && query.getString(1) != null) {
            countries.add(new Country(query.getInt(query.getColumnIndex("country_id")),
                    query.getString(query.getColumnIndex("country_code")),
                    query.getString(query.getColumnIndex("country_name_en")),
                    query.getString(query.getColumnIndex("country_name_cn")),
                    query.getString(query.getColumnIndex("ab")),
                    query.getString(query.getColumnIndex("create_time")),
                    query.getString(query.getColumnIndex("spell"))));
            query.moveToNext();
        }
        query.close();
        db.close();
        // Only the first character is compared, and Collections.sort is stable, so spells "Bz" and
        // "Ba" keep their table order; each spell needs at least one character.
        Collections.sort(countries, (a, b) -> a.getSpell().substring(0, 1).compareTo(b.getSpell().substring(0, 1)));
        // The two pinned entries are added after the sort, so their spell letters do not move them
        // off the top.
        Country china = new Country(1000, "86", "china", "中国", "CN", null, "Z");
        china.setLetter("热门城市");
        Country usa = new Country(1001, "01", "usa", "美国", "USA", null, "M");
        usa.setLetter("热门城市");
        countries.add(0, usa);
        // China is inserted at 0 after the USA, which pushes the USA to index 1.
        countries.add(0, china);
        adapter.notifyDataSetChanged();
    }

    /** The app's country.db, copied from the assets on first use. */
    private SQLiteDatabase openCountryDatabase() {
        // The asset is copied only when the file is missing; later launches open the existing
        // copy.
        File db = getDatabasePath("country.db");
        if (!db.exists()) {
            // The databases directory may not exist yet on a first launch, and FileOutputStream
            // cannot create it.
            db.getParentFile().mkdirs();
            try (InputStream in = getAssets().open("country.db"); FileOutputStream out = new FileOutputStream(db)) {
                byte[] buffer = new byte[1024];
                int count;
                // A read can return fewer than 1024 bytes, so only count bytes are written each
                // time.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Deleting the partial copy makes the next open copy the asset again; the null
                // return leaves the list completely empty, without the pinned entries either.
                db.delete();
                return null;
            }
        }
        return SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
