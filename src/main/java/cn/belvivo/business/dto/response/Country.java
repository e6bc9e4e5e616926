/*
 * Describes one country by id, code, English and Chinese names, spell, ab and creation time.
 * Through the Lettered interface it gives a letter for grouping. getLetter prefers a letter set
 * explicitly and otherwise takes the first character of spell. So spell must be non-empty whenever
 * no letter has been set.
 */
package cn.belvivo.business.dto.response;

import android.text.TextUtils;

import cn.belvivo.common.module.cityselect.Lettered;

import java.io.Serializable;

public class Country implements Lettered, Serializable {
    private int country_id;
    private String country_code;
    private String country_name_en;
    private String country_name_cn;
    private String spell;
    private String ab;
    private String create_time;
    /**
     * Optional override for getLetter. Null or empty means fall back to spell.
     */
    private String mLetter;

    public Country() {
    }

    /**
     * Parameter order differs from field order: ab and create_time come before spell. mLetter
     * stays null here, so getLetter will derive from spell.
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

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry_name_en() {
        return country_name_en;
    }

    public void setCountry_name_en(String country_name_en) {
        this.country_name_en = country_name_en;
    }

    public String getCountry_name_cn() {
        return country_name_cn;
    }

    public void setCountry_name_cn(String country_name_cn) {
        this.country_name_cn = country_name_cn;
    }

    public String getSpell() {
        return spell;
    }

    /**
     * The parameter is named tag, but it replaces spell, which getLetter reads.
     */
    public void setSpell(String tag) {
        this.spell = tag;
    }

    public String getAb() {
        return ab;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLetter(String letter) {
        mLetter = letter;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. With mLetter null and spell "abc" this returns
     * "a", unchanged in case. If spell is null or empty as well, charAt throws.
     */
    public String getLetter() {
        return TextUtils.isEmpty(mLetter) ? spell.charAt(0) + "" : mLetter;
    }

}
