/*
 * Turns a Bundle back into the object that wrote it, with the kind chosen by the id given at
 * construction. Only id 4, a percentage rating, is handled; any other id throws
 * IllegalStateException.
 */
package app.core;

import android.os.Bundle;

import com.google.common.base.Preconditions;

/**
 * Rebuilds an object from the Bundle it wrote; the id says which kind of object.
 */
public final class BundleCreator {
    public final int id;

    public BundleCreator(int id) {
        this.id = id;
    }

    public Object fromBundle(Bundle bundle) {
        switch (this.id) {
            case 4: {
                // Key "0" holds the rating type, 1 for a percentage; key "1" the percent, -1 if unset.
                Preconditions.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 1, "not a percentage rating");
                float percent = bundle.getFloat(Integer.toString(1, 36), -1.0f);
                // An unset percent of -1 picks the no-argument constructor; any other value, such
                // as 42.5, goes to the one-argument constructor.
                return percent == -1.0f ? new PercentageRating() : new PercentageRating(percent);
            }
            default:
                throw new IllegalStateException("unknown creator " + this.id);
        }
    }
}
