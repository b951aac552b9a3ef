/*
 * Formats milliseconds as MM:SS, or HH:MM:SS from one hour up, dropping partial seconds: 125000
 * gives 02:05, and 3725000 gives 01:02:05.
 */
package zaltenex.com.offlinecourse;

public class StringUtils {

    public static String formatTime(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }
}
