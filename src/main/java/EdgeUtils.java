import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small helpers shared by the file readers.
 */
public class EdgeUtils {

    /**
     * Returns the int with its four bytes in reverse order, which turns a little-endian value read
     * as big-endian into the value that was written.
     */
    public static int intByteSwap(int x) {
        return Integer.reverseBytes(x);
    }

    /**
     * Returns the current date and time as text, for the error reports.
     */
    public static String getCurrentTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z").format(new Date());
    }
}
