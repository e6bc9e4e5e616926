/*
 * Maps the TaxiRatingStar styleable to RatingBar-prefixed names for the rating view. The array is
 * the attribute set passed to obtainStyledAttributes, and each int is an index into the TypedArray
 * that call returns.
 */
package resources.module.attrs;

import cn.belvivo.taxi.R;

/**
 * The styleable of the taxi's rating stars (TaxiRatingStar) under the names its view reads.
 */
public final class Styleable {
    public static final int[] RatingBar = R.styleable.TaxiRatingStar;
    public static final int RatingBar_starDistance = R.styleable.TaxiRatingStar_starDistance;
    public static final int RatingBar_starCount = R.styleable.TaxiRatingStar_starCount;
    public static final int RatingBar_starEmpty = R.styleable.TaxiRatingStar_starEmpty;
    public static final int RatingBar_starNotBad = R.styleable.TaxiRatingStar_starNotBad;
    public static final int RatingBar_starBad = R.styleable.TaxiRatingStar_starBad;
    public static final int RatingBar_clickAble = R.styleable.TaxiRatingStar_clickAble;

    private Styleable() {
    }
}
