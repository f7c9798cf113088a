// Stand-in for Cling's ModelUtil (cling-core, not on Maven Central): UPnP time strings (H+:MM:SS).
package org.fourthline.cling.model;

public class ModelUtil {
    /** "1:02:03" or "01:02:03.500" to seconds; 0 when it is not a time ("NOT_IMPLEMENTED"). */
    public static long fromTimeString(String s) {
        if (s == null) return 0;
        String[] parts = s.split(":");
        // Gives 0 for a wrong number of parts, where Cling's fromTimeString throws
        // IllegalArgumentException.
        if (parts.length != 3) return 0;
        try {
            return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60
                    + (long) Double.parseDouble(parts[2]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String toTimeString(long seconds) {
        return String.format(java.util.Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }
}
