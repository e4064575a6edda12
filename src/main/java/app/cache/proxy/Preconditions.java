/*
 * Static guard methods that throw unchecked exceptions when a contract fails: NullPointerException
 * for null references and IllegalArgumentException for false conditions, each with or without a
 * message.
 */
package app.cache.proxy;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Contract utility class
 */
@ModuleAnnotation("6e544a2eeb5249b14d70aec6023b4a51-jetified-gsyvideoplayer-androidvideocache-6.0.3-runtime")
public final class Preconditions {

    /**
     * Throws on the first null element; a null array itself throws when the loop reads it, and an
     * empty array passes.
     */
    public static void checkAllNotNull(Object... references) {
        for (Object reference : references) {
            checkNotNull(reference);
        }
    }

    /**
     * Returns the reference so the check can sit inline in an assignment.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Package-private, so only classes in this package can use the argument checks.
     */
    static void checkArgument(boolean value) {
        if (!value) {
            throw new IllegalArgumentException();
        }
    }

    static void checkArgumentWithMessage(boolean value, String message) {
        if (!value) {
            throw new IllegalArgumentException(message);
        }
    }

    public static <T> T checkNotNullWithMessage(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
