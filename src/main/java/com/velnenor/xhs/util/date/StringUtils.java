package com.velnenor.xhs.util.date;

import java.util.Locale;

public final class StringUtils {

    /**
     * Normalizes a string by removing whitespace, commas and lowercasing it.
     * @param string the string to normalize
     * @return the normalized string
     */
    public static String normalize(final String string) {
        // Null input gives null, not an empty string.
        if (string == null) {
            return null;
        }
        // Locale.US keeps the lowercasing the same whatever the device locale.
        String output = string.toLowerCase(Locale.US);
        // Example: " A, b\tC " becomes "abc". Commas are removed first, then all whitespace,
        // including the leading empty split piece.
        String[] outputSplit = output.split(",");
        StringBuilder s = new StringBuilder();
        for (String aOutputSplit : outputSplit) {
            s.append(aOutputSplit);
        }
        output = s.toString();
        outputSplit = output.split("\\s+"); // Splits on all white space characters.
        s = new StringBuilder();
        for (String aOutputSplit : outputSplit) {
            s.append(aOutputSplit);
        }
        output = s.toString();
        return output;
    }

    public static boolean isNullOrEmpty(final String toCheck) {
        return toCheck == null || toCheck.isEmpty();
    }

    /**
     * Parses a string as a long and returns the minimum long value if string is null, empty or
     * can't be parsed.
     *
     * @param string The string to parse as a long.
     * @return The parsed long or Long.MIN_VALUE.
     */
    public static long parseLongOrMin(final String string) {
        // Long.MIN_VALUE marks "no value", so an input that really is that number can't be told
        // apart from a failure.
        long returnValue = Long.MIN_VALUE;
        if (!isNullOrEmpty(string)) {
            try {
                returnValue = Long.parseLong(string);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return returnValue;
    }
}
