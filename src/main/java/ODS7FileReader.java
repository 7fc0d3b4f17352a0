import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.ZipFile;

/**
 * Reads an ODS7 file: a zip archive holding ods/byte_check.dat, ods/header.dat (the header and
 * the sets) and ods/NAME.dat (the records) for each set NAME. Every entry is in the byte order
 * that ods/byte_check.dat shows. The header and the records are read as ODS6FileReader reads them.
 */
public class ODS7FileReader extends ODS6FileReader {

    private ByteOrder byte_order;
    private String[] set_names;
    private String[] set_descriptions;
    private int[] set_start_dates;
    private int[] set_start_times;
    private int[] set_end_dates;
    private int[] set_end_times;

    public ODS7FileReader(String file_name) {
        super(file_name);
    }

    private ByteBuffer readEntry(String entry_name) throws Exception {
        ZipFile zip_file = new ZipFile(new File(file_name));
        try {
            byte[] bytes = zip_file.getInputStream(zip_file.getEntry(entry_name)).readAllBytes();
            return ByteBuffer.wrap(bytes).order(byte_order);
        } finally {
            zip_file.close();
        }
    }

    /**
     * Reads the byte order, then the header and the sets.
     */
    protected void open() throws Exception {
        // The check number read big-endian means big-endian, anything else little-endian.
        byte_order = ByteOrder.BIG_ENDIAN;
        if (readEntry("ods/byte_check.dat").getInt() != 79688355) {
            byte_order = ByteOrder.LITTLE_ENDIAN;
        }

        ByteBuffer header = readEntry("ods/header.dat");
        readHeader(header);

        int s = header.getInt();
        set_names = new String[s];
        set_descriptions = new String[s];
        set_start_dates = new int[s];
        set_start_times = new int[s];
        set_end_dates = new int[s];
        set_end_times = new int[s];
        for (int i = 0; i < s; i++) {
            set_names[i] = readString(header);
            set_descriptions[i] = readString(header);
            set_start_dates[i] = header.getInt();
            set_start_times[i] = header.getInt();
            set_end_dates[i] = header.getInt();
            set_end_times[i] = header.getInt();
        }
    }

    protected String readSet(String set_name) throws Exception {
        if (!Arrays.asList(set_names).contains(set_name)) {
            return message("The file does not contain the set " + set_name + ".", "readSet");
        }
        readRecords(readEntry("ods/" + set_name + ".dat"));
        return null;
    }

    protected EdgeFileData describe() {
        return new EdgeFileData(0, file_name, new File(file_name).getName(), set_names,
                set_descriptions, system_description, (String[]) shown(descriptions),
                (int[]) shown(ids), ids, (float[]) shown(pressures),
                (boolean[]) shown(data_is_continuous), (int[]) shown(alt_labels),
                (int[]) shown(color_ramp_indices), (float[]) shown(default_minimums),
                (float[]) shown(default_maximums), (float[]) shown(center_points),
                earliest_date, latest_date, set_start_dates, set_start_times, set_end_dates,
                set_end_times, left_longitude, right_longitude, top_latitude, bottom_latitude,
                sequential_code != 1, grid_size_x, grid_size_y, new Vector());
    }
}
