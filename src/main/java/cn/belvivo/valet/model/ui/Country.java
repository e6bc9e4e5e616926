/*
 * Country calling-code record holding an id, the code, English and Chinese names, an abbreviation,
 * a creation time and the pinyin spelling. It is serializable and supplies a grouping letter
 * through Lettered. That letter is the value given to setLetter when one is present, and otherwise
 * the first character of spell.
 */
package cn.belvivo.valet.model.ui;

import android.text.TextUtils;

import cn.belvivo.common.module.cityselect.Lettered;

import java.io.Serializable;

/**
 * 国家区号Bean
 */
public class Country implements Serializable, Lettered {
    private int country_id;
    private String country_code; // 国家区号
    private String country_name_en; // 国家名称英文
    private String country_name_cn; // 国家名称
    private String ab; // 简称
    private String create_time; // 创建时间
    private String spell;    // 拼音

    public String getAb() {
        return ab;
    }

    public String getCountry_code() {
        return country_code;
    }

    public int getCountry_id() {
        return country_id;
    }

    public String getCountry_name_cn() {
        return country_name_cn;
    }

    public String getCountry_name_en() {
        return country_name_en;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Optional override for getLetter; while it is null or empty, the letter comes from spell
     * instead.
     */
    private String mLetter;

    @Override
    public String getLetter() {
        // With no override, spell must be non-null and non-empty or charAt(0) throws. For example,
        // spell "zhongguo" gives "z", with its case unchanged.
        if (TextUtils.isEmpty(mLetter)) {
            return spell.charAt(0) + "";
        } else {
            return mLetter;
        }
    }

    public String getSpell() {
        return spell;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public void setCountry_name_cn(String country_name_cn) {
        this.country_name_cn = country_name_cn;
    }

    public void setCountry_name_en(String country_name_en) {
        this.country_name_en = country_name_en;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLetter(String letter) {
        this.mLetter = letter;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    /**
     * The no-arg constructor leaves every field at its default, so spell is null until setSpell is
     * called.
     */
    public Country() {
        super();
    }

    /**
     * Sets every field except the letter override, which stays null, so getLetter falls back to
     * spell.
     */
    public Country(int country_id, String country_code, String country_name_en,
                   String country_name_cn, String ab, String create_time, String spell) {
        super();
        this.country_id = country_id;
        this.country_code = country_code;
        this.country_name_en = country_name_en;
        this.country_name_cn = country_name_cn;
        this.ab = ab;
        this.create_time = create_time;
        this.spell = spell;
    }

}
