/*
 * Turns a plain string into styled text by replacing keywords with display strings and laying
 * color, size and typeface spans over each replacement. Each method works in two passes: it first
 * finds where each rule's keyword occurs and files the rules in a SparseArray keyed by that index,
 * which iterates in ascending index order. It then rewrites the text rule by rule, recording a
 * SpanRange of the position and replacement length in the text as rewritten so far. A
 * SpannableStringBuilder over the final string then receives one span per recorded range and
 * style.
 */
package cn.belvivo.common.travel.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;

import belvivo.sdk.dynamic.highlight.BaselineShiftSpan;
import belvivo.sdk.dynamic.highlight.TypefaceSpan2;
import cn.belvivo.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanTextUtil {

    /**
     * Replaces each matched keyword and colors its replacement. When several keywords start at the
     * same index, only the last of those rules is kept, because SparseArray.put overwrites the
     * key; a rule whose keyword is absent is dropped.
     */
    public static CharSequence applyColorSpans(String originText, List<HighlightRule> rules) {
        SparseArray<HighlightRule> highlights = new SparseArray<>();
        for (HighlightRule rule : rules) {
            int startIndex = originText.indexOf(rule.getKeyword());
            if (startIndex == -1) {
                continue;
            }
            highlights.put(startIndex, rule);
        }
        List<SpanRange> spanRanges = new ArrayList<>(highlights.size());
        for (int i = 0; i < highlights.size(); i++) {
            HighlightRule rule = highlights.valueAt(i);
            // Searching again in the rewritten text gives positions that include earlier length
            // changes: for "aXbY" with X to "xx" and Y to "yyy", X starts at 1 giving "axxbY",
            // then Y is found at 4, giving "axxbyyy".
            int start = originText.indexOf(rule.getKeyword());
            if (start == -1) {
                continue;
            }
            // A null replacement leaves the keyword in place and adds no span, even though the
            // rule was matched.
            if (rule.getReplacement() == null) {
                continue;
            }
            // replace swaps every occurrence of the keyword, while the span recorded next covers
            // only the one found at start.
            originText = originText.replace(rule.getKeyword(), rule.getReplacement());
            spanRanges.add(new SpanRange(start, rule.getReplacement().length(), rule.getColor()));
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(originText);
        for (SpanRange spanRange : spanRanges) {
            // SPAN_EXCLUSIVE_INCLUSIVE makes text later inserted at the end of a range take its
            // style, but not text inserted at its start.
            builder.setSpan(new ForegroundColorSpan(spanRange.getColor()),
                    spanRange.getStart(),
                    spanRange.getLength()+spanRange.getStart(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    /**
     * Like applyColorSpans, except that a keyword named by several rules maps to successive
     * occurrences, each rule replaces only one occurrence, and size and typeface are applied too.
     */
    public static CharSequence applyStyledSpans(String originText, List<HighlightRule> rules) {
        Map<String, Integer> matchedTags = new HashMap<>();
        SparseArray<HighlightRule> highlights = new SparseArray<>();
        for (HighlightRule rule : rules) {
            int matchedTimes = matchedTags.get(rule.getKeyword()) == null ? 0 : matchedTags.get(rule.getKeyword());
            int startIndex = originText.indexOf(rule.getKeyword(), matchedTimes);
            // After a miss nothing is stored, so a later rule with the same keyword also misses.
            if (startIndex == -1) {
                continue;
            }
            // Storing the match index plus one makes the next rule with this keyword search past
            // this occurrence: for "A1B1" and two rules on "1", the first matches at 1 and stores
            // 2, so the second finds 3.
            matchedTags.put(rule.getKeyword(), startIndex + 1);

            highlights.put(startIndex, rule);
        }
        List<SpanRange> spanRanges = new ArrayList<>(highlights.size());
        for (int i = 0; i < highlights.size(); i++) {
            HighlightRule rule = highlights.valueAt(i);
            // The search restarts at 0 in the text as rewritten; with "A1B1" and replacements
            // "one" then "uno", the first rule finds 1 and gives "AoneB1", then the second finds 5
            // and gives "AoneBuno", spans at 1 and 5, each 3 long.
            int start = originText.indexOf(rule.getKeyword());
            if (start == -1) {
                continue;
            }
            if (rule.getReplacement() == null) {
                continue;
            }
            // replaceFirst takes a regular expression, so the keyword and the replacement are
            // quoted and both are taken literally.
            originText = originText.replaceFirst(Pattern.quote(rule.getKeyword()), Matcher.quoteReplacement(rule.getReplacement()));
            spanRanges.add(new SpanRange(start,
                    rule.getReplacement().length(),
                    rule.getColor(),
                    rule.getSize(),
                    rule.getTypeface()));
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(originText);
        for (SpanRange spanRange : spanRanges) {
            // Color 0 counts as no color, and size counts only when positive; the size is in dip
            // because the second AbsoluteSizeSpan argument is true.
            if (spanRange.getColor() != 0) {
                builder.setSpan(new ForegroundColorSpan(spanRange.getColor()),
                        spanRange.getStart(),
                        spanRange.getLength() + spanRange.getStart(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (spanRange.getSize() > 0) {
                builder.setSpan(new AbsoluteSizeSpan(spanRange.getSize(), true),
                        spanRange.getStart(),
                        spanRange.getLength() + spanRange.getStart(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (spanRange.getTypeface() != null) {
                builder.setSpan(new TypefaceSpan2(spanRange.getTypeface()),
                        spanRange.getStart(),
                        spanRange.getLength() + spanRange.getStart(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Same as applyStyledSpans, except that any range with a typeface also gets a
     * BaselineShiftSpan built from -1 dp converted to pixels.
     */
    public static CharSequence applyStyledSpansWithOffset(String originText, List<HighlightRule> rules) {
        Map<String, Integer> matchedTags = new HashMap<>();
        SparseArray<HighlightRule> highlights = new SparseArray<>();
        for (HighlightRule rule : rules) {
            int matchedTimes = matchedTags.get(rule.getKeyword()) == null ? 0 : matchedTags.get(rule.getKeyword());
            int startIndex = originText.indexOf(rule.getKeyword(), matchedTimes);
            if (startIndex == -1) {
                continue;
            }
            matchedTags.put(rule.getKeyword(), startIndex + 1);

            highlights.put(startIndex, rule);
        }
        List<SpanRange> spanRanges = new ArrayList<>(highlights.size());
        for (int i = 0; i < highlights.size(); i++) {
            HighlightRule rule = highlights.valueAt(i);
            int start = originText.indexOf(rule.getKeyword());
            if (start == -1) {
                continue;
            }
            if (rule.getReplacement() == null) {
                continue;
            }
            originText = originText.replaceFirst(Pattern.quote(rule.getKeyword()), Matcher.quoteReplacement(rule.getReplacement()));
            spanRanges.add(new SpanRange(start,
                    rule.getReplacement().length(),
                    rule.getColor(),
                    rule.getSize(),
                    rule.getTypeface()));
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(originText);
        for (SpanRange spanRange : spanRanges) {
            if (spanRange.getColor() != 0) {
                builder.setSpan(new ForegroundColorSpan(spanRange.getColor()),
                        spanRange.getStart(),
                        spanRange.getLength() + spanRange.getStart(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (spanRange.getSize() > 0) {
                builder.setSpan(new AbsoluteSizeSpan(spanRange.getSize(), true),
                        spanRange.getStart(),
                        spanRange.getLength() + spanRange.getStart(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (spanRange.getTypeface() != null) {
                builder.setSpan(new TypefaceSpan2(spanRange.getTypeface()),
                        spanRange.getStart(),
                        spanRange.getLength() + spanRange.getStart(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new BaselineShiftSpan(DensityUtil.dpToPx(-1.0F)),
                        spanRange.getStart(),
                        spanRange.getLength() + spanRange.getStart(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Puts a backslash before each curly brace, so "{a}" becomes "\{a\}".
     */
    private static String escapeBraces(String pattern) {
        return pattern.replace("{", "\\{").replace("}", "\\}");
    }

    /**
     * One keyword to find, the text that replaces it, and the styling for that text. Size and
     * typeface are set only through the setters and stay 0 and null otherwise, which the span
     * methods read as no size and no typeface.
     */
    public static class HighlightRule {
        private String keyword;
        private String replacement;
        private int color;
        private int size;
        private Typeface typeface;

        public HighlightRule(String keyword, String replacement, int color) {
            this.keyword = keyword;
            this.replacement = replacement;
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public Typeface getTypeface() {
            return typeface;
        }

        public int getSize() {
            return size;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getReplacement() {
            return replacement;
        }

        public void setTypeface(Typeface typeface) {
            this.typeface = typeface;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }

    /**
     * A position and length in the rewritten text plus the styles to lay over it; the
     * three-argument constructor leaves size 0 and typeface null.
     */
    public static class SpanRange {
        private int start;
        private int length;
        private int color;
        private int size;
        private Typeface typeface;

        public SpanRange(int start, int length, int color) {
            this.color = color;
            this.start = start;
            this.length = length;
        }

        public int getColor() {
            return color;
        }

        public Typeface getTypeface() {
            return typeface;
        }

        public int getSize() {
            return size;
        }

        public int getStart() {
            return start;
        }

        public int getLength() {
            return length;
        }

        public SpanRange(int start, int length, int color, int size, Typeface typeface) {
            this.start = start;
            this.length = length;
            this.color = color;
            this.size = size;
            this.typeface = typeface;
        }
    }
}
