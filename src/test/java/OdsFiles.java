/*
 * Writes the sample files that the reader tests load. ods6 and ods7 both build on header (a common
 * description of the grid and the parameters) and records (a count followed by rows of doubles).
 * ods6 wraps the morning rows in an 8-byte big-endian prefix and can gzip or zip the stream. ods7
 * puts a byte-check entry, the header with a set table, and one record entry per set into a zip,
 * all in the chosen byte order.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes test files in the layout of shared/ODS-LAYOUT.md. Every file has the same header: a
 * 0..10 by 0..10 degree grid of 1 degree, and the parameters below. A record is
 * {latitude, longitude, date, time, surface temperature, T 850, T 500, humidity 850, T 300}.
 */
public class OdsFiles {

    /**
     * These three arrays run in parallel, one entry per parameter. The first two IDs belong to the
     * date and time columns of each record, and the rest are parameters 1 to 5.
     */
    static final int[] IDS = {-20002, -20003, 1, 2, 3, 4, 5};
    static final String[] DESCRIPTIONS = {"Date", "Time", "Surface temperature", "Temperature",
            "Temperature", "Humidity", "Temperature"};
    static final float[] PRESSURES = {0, 0, 0, 850, 500, 850, 300};

    /**
     * Each row holds the nine values in the order given in the class comment; nine doubles take 72
     * bytes, the size records allows for each row.
     */
    static final double[][] MORNING = {
            {5, 5, 20040615, 123000, 290.25, 280, 250, 60, 230},
            {2, 8, 20040615, 93000, 288.5, 279, 249, 55, 229}};
    static final double[][] EVENING = {
            {7, 3, 20040615, 180000, 285, 275, 245, 70, 225}};

    static byte[] header(ByteOrder order) {
        // 4096 bytes are far more than seven parameters need; only the bytes up to position are
        // returned.
        ByteBuffer b = ByteBuffer.allocate(4096).order(order);
        putString(b, "Test sounder");
        b.putInt(1);
        b.putFloat(0).putFloat(10).putFloat(10).putFloat(0);
        b.putFloat(1).putFloat(1);
        b.putLong(2004061500L).putLong(2004061523L);
        b.putInt(IDS.length);
        for (int i = 0; i < IDS.length; i++) {
            b.putInt(IDS[i]);
            putString(b, DESCRIPTIONS[i]);
            putString(b, "K");
            b.putFloat(PRESSURES[i]);
            b.put((byte) 1);
            // The first int written here is i + 10. For parameter ID 1 at i = 2 that gives 12, the
            // alternate label the reader test expects.
            b.putInt(i + 10).putInt(i).putFloat(200).putFloat(300).putFloat(250);
        }
        return Arrays.copyOf(b.array(), b.position());
    }

    static byte[] records(ByteOrder order, double[][] records) {
        // A 4-byte count plus 72 bytes per row fills the buffer exactly, so the whole array is
        // returned.
        ByteBuffer b = ByteBuffer.allocate(4 + records.length * 72).order(order);
        b.putInt(records.length);
        for (double[] record : records) {
            for (double value : record) {
                b.putDouble(value);
            }
        }
        return b.array();
    }

    private static void putString(ByteBuffer b, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // Strings are a short length followed by the UTF-8 bytes, both in the buffer's byte order.
        b.putShort((short) bytes.length).put(bytes);
    }

    /**
     * The morning records as an ODS6 stream: plain, gzipped or in a zip by the name's ending.
     */
    static File ods6(File dir, String name) throws Exception {
        File file = new File(dir, name);
        // A fresh ByteBuffer is big-endian, so the prefix, like the header and records below, is
        // always big-endian in ODS6 files.
        ByteBuffer b = ByteBuffer.allocate(8).putInt(69687169).putInt(1);
        OutputStream os = new FileOutputStream(file);
        if (name.endsWith(".gz")) {
            os = new GZIPOutputStream(os);
        } else if (name.endsWith(".zip")) {
            // Only the single entry "data.ods" holds the stream, so the reader must look inside
            // the zip for it.
            os = new ZipOutputStream(os);
            ((ZipOutputStream) os).putNextEntry(new ZipEntry("data.ods"));
        }
        os.write(b.array());
        os.write(header(ByteOrder.BIG_ENDIAN));
        os.write(records(ByteOrder.BIG_ENDIAN, MORNING));
        // Closing writes the gzip trailer or the zip directory; without it the packed files could
        // not be read back.
        os.close();
        return file;
    }

    /**
     * An ODS7 file in the given byte order with the sets "morning" and "evening". A check number
     * other than 79688355 makes a zip of neither format.
     */
    static File ods7(File dir, String name, ByteOrder order, int check_number) throws Exception {
        File file = new File(dir, name);
        // The set table holds a count, then for each set a name, a description, a start date, a
        // start time, an end date and an end time. It goes right after the header in the same
        // entry, and only the bytes up to position are written.
        ByteBuffer sets = ByteBuffer.allocate(256).order(order).putInt(2);
        putString(sets, "morning");
        putString(sets, "Morning pass");
        sets.putInt(20040615).putInt(90000).putInt(20040615).putInt(130000);
        putString(sets, "evening");
        putString(sets, "Evening pass");
        sets.putInt(20040615).putInt(170000).putInt(20040615).putInt(190000);

        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file));
        zos.putNextEntry(new ZipEntry("ods/byte_check.dat"));
        zos.write(ByteBuffer.allocate(4).order(order).putInt(check_number).array());
        zos.putNextEntry(new ZipEntry("ods/header.dat"));
        zos.write(header(order));
        zos.write(sets.array(), 0, sets.position());
        zos.putNextEntry(new ZipEntry("ods/morning.dat"));
        zos.write(records(order, MORNING));
        zos.putNextEntry(new ZipEntry("ods/evening.dat"));
        zos.write(records(order, EVENING));
        zos.close();
        return file;
    }
}
