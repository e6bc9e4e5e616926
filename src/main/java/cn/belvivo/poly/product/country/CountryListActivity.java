/*
 * Shows a country picker and hands the chosen Country back to the caller as the activity result.
 * onCreate runs initView, which wires the RecyclerView, the adapter, the group header decoration
 * and the fast index bar to the shared countries list and letterPositions map. It then runs
 * initData, which fills those same objects from a SQLite file copied from assets, sorts them, puts
 * two hot entries on top, records where each letter group starts and refreshes the adapter.
 * Tapping a row returns that entry under the "country_value" extra.
 */
package cn.belvivo.poly.product.country;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.poly.PolyIds;
import app.res.poly.PolyLayouts;

import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.common.module.cityselect.FastIndexBar;
import cn.belvivo.common.module.cityselect.BaseAdapter;
import cn.belvivo.common.module.cityselect.GroupHeaderDecoration;
import cn.belvivo.poly.model.Country;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CountryListActivity extends BaseActivity implements
        View.OnClickListener, BaseAdapter.ItemChildClickListener {

    /**
     * The adapter and the index bar are both given this list while it is still empty. initData
     * then fills it in place, so it must not be swapped for a new list object.
     */
    private ArrayList<Country> countries = new ArrayList<>();
    private CountryAdapter adapter;
    /**
     * Maps a list index to the letter label of the group that starts at that index. The header
     * decoration uses it for its titles.
     */
    private SparseArray<String> letterPositions = new SparseArray<>();
    private FastIndexBar fastIndexBar;

    /**
     * Must run after initView, because it ends by calling adapter.notifyDataSetChanged() and
     * adapter is created there. If openCountryDatabase returns null, the list stays empty.
     */
    private void initData() {
        SQLiteDatabase db = openCountryDatabase();
        if (db == null) {
            return;
        }
        // 查询所有
        Cursor cursor = db.query("country", null, null, null, null, null, null);
        cursor.moveToFirst();
        // Reading stops at the first row whose second column is null, so no rows after it are
        // loaded.
        while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
            Country country = new Country();
            country.setAb(cursor.getString(cursor.getColumnIndex("ab")));
            country.setCountry_code(cursor.getString(cursor.getColumnIndex("country_code")));
            country.setCountry_id(cursor.getInt(cursor.getColumnIndex("country_id")));
            country.setCountry_name_cn(cursor.getString(cursor.getColumnIndex("country_name_cn")));
            country.setCountry_name_en(cursor.getString(cursor.getColumnIndex("country_name_en")));
            country.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
            country.setSpell(cursor.getString(cursor.getColumnIndex("spell")));

            countries.add(country);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        // 获取国家列表之后首先根据拼音进行数据的排序
        Comparator<Country> comparator = new SpellComparator();
        Collections.sort(countries, comparator);

        // 在列表顶部添加热门国家
        Country standryCn = new Country(1000, "86", "china", "中国", "CN", null, "Z");
        standryCn.setLetter("热门城市");
        Country standryUsa = new Country(1001, "01", "usa", "美国", "USA", null, "M");
        standryUsa.setLetter("热门城市");
        // Each insert goes to index 0, so China ends up first and the USA second, and both appear
        // before the sorted entries.
        countries.add(0, standryUsa);
        countries.add(0, standryCn);

        // Example: if the letters at indices 0 to 4 are H, H, A, A, B, the map becomes {0:H, 2:A,
        // 4:B}. Only the first index of each run is stored.
        String lastFirstLetter = "";
        for (int i = 0; i < countries.size(); i++) {
            if (!lastFirstLetter.equals(countries.get(i).getLetter())) {
                lastFirstLetter = countries.get(i).getLetter();
                // 此处需要记录当前的索引，以及该索引下对应的字符，对应的字符主要记录悬浮停留框的文字展示
                letterPositions.put(i, countries.get(i).getLetter());
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(PolyIds.recycler);
        GroupHeaderDecoration decoration = new GroupHeaderDecoration(this,
                Color.parseColor("#FFDDDEE1"), 0.2f);
        // The same height of 26 is passed to fastIndexBar.setRecycleHeadHeigh below, so the two
        // values are set together.
        decoration.setHeaderHeight(26);
        recyclerView.addItemDecoration(decoration);
        adapter = new CountryAdapter(this, countries, PolyLayouts.poly_item_country);
        recyclerView.setAdapter(adapter);

        // letterPositions is still empty here. initData fills it after this method returns.
        decoration.setTitles(letterPositions);

        fastIndexBar = findViewById(PolyIds.fast);
        // 设置数据
        fastIndexBar.setDatas(countries);
        // 右侧索引列表和RecyclerView关联
        fastIndexBar.setRecyclerView(recyclerView);
        // 右侧索引设置HeaderView的高度
        fastIndexBar.setRecycleHeadHeigh(26);

        // 设置显示在中间的文字
        TextView tvCenter = (TextView) findViewById(PolyIds.tv_center_text);
        fastIndexBar.setPeomptView(tvCenter);

        // 设置点击事件
        adapter.setOnChildClickListener(this, PolyIds.linear_item);

        TextView tvTitle = (TextView) findViewById(PolyIds.tv_center_title);
        tvTitle.setText("国家选择");
        findViewById(PolyIds.iv_arrow_back).setOnClickListener(this);

    }

    @Override
    public void onChildClick(BaseAdapter.MyHolder viewHolder, View view, int position) {
        Intent intent = new Intent();
        // position indexes the full list, so positions 0 and 1 are the two hot entries added in
        // initData.
        intent.putExtra("country_value", countries.get(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == PolyIds.iv_arrow_back) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PolyLayouts.poly_act_country_list);
        initView();
        initData();
    }

    /**
     * Builds the database path from the package name. The asset is copied in 1024-byte chunks only
     * when that file does not exist yet, so a file that is already there is never replaced. If the
     * copy throws IOException, the partial file is deleted and null is returned. Otherwise the
     * file is opened read-write.
     */
    public SQLiteDatabase openCountryDatabase() {
        String databaseFilename = "/data/data/"
                + getPackageName() + "/databases/" + "country.db";
        // 首次使用时从assets复制数据库文件
        if (!(new File(databaseFilename)).exists()) {
            // Creates the databases directory first, because FileOutputStream does not create
            // missing parent directories.
            new File(databaseFilename).getParentFile().mkdirs();
            try {
                FileOutputStream fos = new FileOutputStream(databaseFilename);
                InputStream is = getAssets().open("country.db");
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                is.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                new File(databaseFilename).delete();
                return null;
            }
        }

        SQLiteDatabase countryDatabase = SQLiteDatabase.openDatabase(databaseFilename, null, SQLiteDatabase.OPEN_READWRITE);
        return countryDatabase;

    }

    class SpellComparator implements Comparator<Country> {

        @Override
        public int compare(Country o1, Country o2) {
            // Only the first character of spell is compared. An empty spell makes substring(0, 1)
            // throw StringIndexOutOfBoundsException.
            String spell1 = o1.getSpell();
            String spell2 = o2.getSpell();
            String c1 = spell1.substring(0, 1);
            String c2 = spell2.substring(0, 1);

            // Spells with the same first character, "@" and "#" included, compare as equal.
            if (c1.equals(c2)) {
                return 0;
            } else if (c1.equals("@") || c2.equals("#")) {
                return -1;
            } else if (c1.equals("#") || c2.equals("@")) {
                return 1;
            } else {
                // Any other pair is ordered by String.compareTo, which compares UTF-16 code units.
                return c1.compareTo(c2);
            }
        }
    }
}
