/*
 * Value type holding a percentage, checked to lie in [0, 100] when given, or -1 from the
 * no-argument constructor, with bundle serialisation and value equality.
 */
package app.core;

import android.os.Bundle;

import com.google.common.base.Preconditions;

import java.util.Arrays;

public final class PercentageRating extends Rating {
    public static final BundleCreator CREATOR = new BundleCreator(4);
    public final float percent;

    public PercentageRating() {
        this.percent = -1.0f;
    }

    public PercentageRating(float percent) {
        // Values outside the range, such as 100.5, throw IllegalArgumentException. NaN fails both
        // comparisons and is rejected too.
        Preconditions.checkArgument(percent >= 0.0f && percent <= 100.0f, "percent must be in the range of [0, 100]");
        this.percent = percent;
    }

    @Override
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The keys are the base-36 strings of 0 and 1, which are "0" and "1". Key 0 stores the int
        // 1 and key 1 stores the percent.
        bundle.putInt(Integer.toString(0, 36), 1);
        bundle.putFloat(Integer.toString(1, 36), this.percent);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PercentageRating)) {
            return false;
        }
        float percent = ((PercentageRating) obj).percent;
        // Compares with ==, so two instances built with no argument (both -1) are equal.
        if (this.percent == percent) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object[] values = new Object[1];
        values[0] = Float.valueOf(this.percent);
        return Arrays.hashCode(values);
    }
}
