package di.com.commonmodule.util;

/**
 * Cleans values read from quick-balance replies.
 */
public final class ValueFormatter {

    private ValueFormatter() {
    }

    /**
     * Returns the value without leading and trailing white space; null stays null.
     */
    public static String normalize(String value) {
        return value == null ? null : value.trim();
    }
}
