/*
 * Lets the user pick a country from a list read out of a bundled SQLite file and returns it as the
 * activity result. openDatabase copies country.db from the assets on first use. loadCountries then
 * reads the rows, sorts them by the first letter of spell, puts China and the USA on top under a
 * "hot" heading, and records where each letter group starts in letterIndex. The
 * GroupHeaderDecoration draws section headers from letterIndex, and the FastIndexBar jumps through
 * the RecyclerView. Tapping a row returns that Country under EXTRA_COUNTRY and finishes.
 */
package cn.belvivo.business.module.country;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.business.R;
import cn.belvivo.business.base.BusinessBaseActivity;
import cn.belvivo.business.dto.response.Country;
import cn.belvivo.common.module.cityselect.BaseAdapter;
import cn.belvivo.common.module.cityselect.FastIndexBar;
import cn.belvivo.common.module.cityselect.GroupHeaderDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * @Desc 国家列表页面
 */

public class CountryListActivity extends BusinessBaseActivity implements View.OnClickListener,BaseAdapter.ItemChildClickListener{

    /**
     * Result-intent key for the chosen Country.
     */
    public static final String EXTRA_COUNTRY = "country_value";

    private static final String DB_NAME = "country.db";
    private static final String TABLE_NAME = "country";

    private ArrayList<Country> countries = new ArrayList();
    /**
     * Maps a list position to the heading of the group starting there. The decoration holds this
     * same object, so it is filled in place.
     */
    private SparseArray<String> letterIndex = new SparseArray<>();
    private CountryAdapter countryAdapter;
    private FastIndexBar indexBar;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CountryListActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_act_country_list);
        // Views are built first because loadCountries ends by notifying countryAdapter.
        initViews();
        loadCountries();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_arrow_back) {
            finish();
        }
    }

    private void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        int color = Color.parseColor("#FFDDDEE1");
        float lineDp = 0.2f;
        GroupHeaderDecoration itemDecoration = new GroupHeaderDecoration(this, color, lineDp);
        // Header height here and the index bar's head height are both set to 26.
        itemDecoration.setHeaderHeight(26);
        recyclerView.addItemDecoration(itemDecoration);
        countryAdapter = new CountryAdapter(this,countries,R.layout.business_item_country);
        recyclerView.setAdapter(countryAdapter);
        itemDecoration.setTitles(letterIndex);

        //侧边栏
        indexBar = (FastIndexBar) findViewById(R.id.fast);
        indexBar.setRecyclerView(recyclerView);
        indexBar.setRecycleHeadHeigh(26);
        TextView center = (TextView) findViewById(R.id.tv_center_text);
        indexBar.setPeomptView(center);

        countryAdapter.setOnChildClickListener(this, R.id.linear_item);

        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getString(R.string.business_choice_country));

        //左侧返回按钮
        findViewById(R.id.iv_arrow_back).setOnClickListener(this);
    }

    /**
     * Runs synchronously inside onCreate. If the database cannot be opened, the list stays empty.
     */
    private void loadCountries() {
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            return;
        }
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        cursor.moveToFirst();
        // Reading stops at the end of the cursor or at the first row whose second column is null.
        // An empty table leaves the cursor after-last, so the loop is skipped.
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
        SpellComparator comparator = new SpellComparator();
        // Sorting happens before the two hot entries are inserted, so they stay at the top.
        Collections.sort(countries, comparator);
        //中国和美国在顶部
        Country AddressChina = new Country(1000,"86","china",getString(R.string.business_china),"CN",null,"Z");
        AddressChina.setLetter(getString(R.string.business_hot_country));
        Country AddressUSA = new Country(1001,"01","usa",getString(R.string.business_usa),"USA",null,"M");
        AddressUSA.setLetter(getString(R.string.business_hot_country));
        countries.add(0, AddressUSA);
        // Each entry is inserted at index 0, so China ends up first and the USA second. Both carry
        // the hot-country letter and form one group.
        countries.add(0, AddressChina);
        // Records an index whenever a row's letter differs from the previous row's. For example,
        // letters hot, hot, A, A, B give entries at 0, 2 and 4.
        String beforeLetter = "";
        for(int i = 0; i < countries.size(); i++) {
            if(!beforeLetter.equals(countries.get(i).getLetter())) {
                beforeLetter = countries.get(i).getLetter();
                letterIndex.put(i, countries.get(i).getLetter());
            }
        }
        countryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChildClick(BaseAdapter.MyHolder holder, View view, int data) {
        Intent intent = new Intent();
        // data is the tapped row's position in countries.
        intent.putExtra(EXTRA_COUNTRY, countries.get(data));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns null when the copy from assets fails; otherwise opens the file under the app's
     * databases folder.
     */
    public SQLiteDatabase openDatabase() {
        String databaseFilename = "/data/data/" + getPackageName() + "/databases/" + DB_NAME;
        File dir = new File("/data/data/" + getPackageName() + "/databases");
        // The copy only runs when the file is missing, so an existing file is opened as it is and
        // never refreshed from the assets.
        if (!(new File(databaseFilename)).exists()) {   //判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try {
                FileOutputStream os = new FileOutputStream(databaseFilename);//得到数据库文件的写入流
                InputStream is = this.getAssets().open(DB_NAME);    //得到数据库文件的数据流
                byte[] buffer = new byte[1024];
                int count;

                // Copies in chunks of up to 1024 bytes until read returns -1.
                while((count = is.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
                is.close();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Deleting the partial copy lets a later launch try the copy again instead of
                // opening a truncated file.
                new File(databaseFilename).delete();
                return null;
            }
        }
        return SQLiteDatabase.openDatabase(databaseFilename, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * 根据A-Z排列的比较器
     */
    class SpellComparator implements Comparator {
        @Override
        public int compare(Object o2, Object o1) {
            return compareSpell((Country) o2, (Country) o1);
        }

        /**
         * Compares only the first character of each spell: equal characters tie, "@" sorts before
         * everything, "#" after everything, and other characters use String.compareTo, so "B"
         * sorts before "D". A null or empty spell throws.
         */
        public int compareSpell(Country data1,Country data2){
            int result = 1;
            String spell1=data1.getSpell().substring(0,1);
            String spell2=data2.getSpell().substring(0,1);
            if (spell1.equals(spell2)){
                result = 0;
            }else if (spell1.equals("@") || spell2.equals("#")){
                result = -1;
            }else if (spell1.equals("#") || spell2.equals("@")){
                result = 1;
            }else {
                result = spell1.compareTo(spell2);
            }
            return result;
        }
    }
}
