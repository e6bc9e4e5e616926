/*
 * Country record for the city-select list, holding an int id, a code, English and Chinese names, a
 * spelling and a creation time kept as text; the field names mirror the keys of the sample record
 * in the comment below. The index letter comes from an optional override and otherwise falls back
 * to the first character of the spelling.
 */
package cn.belvivo.poly.model;

import android.text.TextUtils;

import cn.belvivo.common.module.cityselect.Lettered;

import java.io.Serializable;

/**
 * Country entry used in the city-select list through interface Lettered; getLetter supplies its index
 * letter.
 */
public class Country implements Serializable,Lettered {


    /**
     * country_id : 36
     * country_code : BV
     * country_name_en : Bouvet Island (Bouvetoya)
     * country_name_cn : 布韦岛
     * ab : 1
     * create_time : 2010-04-17 10:55:34
     * spell : buweidao
     */

    private int    country_id;
    private String country_code;
    private String country_name_en;
    private String country_name_cn;
    private String ab;
    private String create_time;
    private String spell;

    /**
     * Leaves spell null, so getLetter fails until setSpell or setLetter gives it a value.
     */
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
        // TextUtils.isEmpty treats null and "" alike, so both fall back to spell: with spell "abc"
        // the result is "a", with no change of case. A null spell throws NullPointerException and
        // an empty one StringIndexOutOfBoundsException.
        if(TextUtils.isEmpty(mLetter)){
            return spell.charAt(0)+"";
        }

        return mLetter;
    }

    /**
     * Override for the index letter, set only through setLetter and never by either constructor;
     * setting it to "" restores the fallback.
     */
    private String mLetter;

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
     * Fills every field except mLetter, so getLetter takes its letter from spell until setLetter
     * is called.
     */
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
