/*
 * Declares integer ROM type codes; the source-only IntDef lets lint check that ints marked
 * ROM_TYPE come from this set.
 */
package com.lorritor.util;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OSUtils {

	@IntDef({
		ROM_TYPE.MIUI,
		ROM_TYPE.FLYME,
		ROM_TYPE.EMUI,
		ROM_TYPE.VIVO,
		ROM_TYPE.OPPO,
		ROM_TYPE.OTHER
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface ROM_TYPE {
		int OTHER = 0;
		int MIUI = 1;
		int FLYME = 2;
		int EMUI = 3;
		int VIVO = 4;
		int OPPO = 5;
	}

}
