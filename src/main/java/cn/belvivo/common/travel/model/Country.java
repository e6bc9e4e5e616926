/*
 * Country record that supplies an index letter through getLetter. getLetter returns an explicitly
 * set letter when there is one, and otherwise falls back to the first character of spell. All
 * other members are plain fields with matching accessors, filled either through setters or through
 * the seven-argument constructor.
 */
package cn.belvivo.common.travel.model;

import android.text.TextUtils;

import cn.belvivo.common.module.cityselect.Lettered;

import java.io.Serializable;

public class Country implements Serializable, Lettered {
    private int country_id;
    private String country_code;
    private String country_name_en;
    private String country_name_cn;
    private String ab;
    private String create_time;
    private String spell;
    /**
     * Null until setLetter is called; neither constructor sets it.
     */
    private String mLetter;

    public Country() {
    }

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

    @Override
    public String getLetter() {
        // TextUtils.isEmpty treats null and "" alike, so either one triggers the fallback to
        // spell.
        if (TextUtils.isEmpty(mLetter)) {
            // Takes the first char of spell unchanged, e.g. spell "abc" gives "a"; no case change
            // is applied, and a null or empty spell makes charAt throw.
            return spell.charAt(0) + "";
        } else {
            return mLetter;
        }

    }

    public void setLetter(String letter) {
        this.mLetter = letter;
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

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public Country(int country_id, String country_code, String country_name_en, String country_name_cn, String ab, String create_time, String spell) {
        this.country_id = country_id;
        this.country_code = country_code;
        this.country_name_en = country_name_en;
        this.country_name_cn = country_name_cn;
        this.ab = ab;
        this.create_time = create_time;
        this.spell = spell;
    }
}
