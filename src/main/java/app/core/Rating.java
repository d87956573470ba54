/*
 * Abstract base whose subclasses each write themselves into a Bundle.
 */
package app.core;

import android.os.Bundle;

/**
 * Base of the rating types; each one writes itself to a Bundle.
 */
public abstract class Rating {
    public abstract Bundle toBundle();
}
