package q4;

import android.os.Bundle;

import app.core.PercentageRating;
import com.google.common.base.Preconditions;

/**
 * Rebuilds an object from the Bundle it wrote; the id says which kind of object.
 */
public final class r_2 {
    public final int id;

    public r_2(int id) {
        this.id = id;
    }

    public Object a(Bundle bundle) {
        switch (this.id) {
            case 4: {
                // Key "0" holds the rating type, 1 for a percentage; key "1" the percent, -1 if unset.
                Preconditions.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 1, "not a percentage rating");
                float percent = bundle.getFloat(Integer.toString(1, 36), -1.0f);
                return percent == -1.0f ? new PercentageRating() : new PercentageRating(percent);
            }
            default:
                throw new IllegalStateException("unknown creator " + this.id);
        }
    }
}
