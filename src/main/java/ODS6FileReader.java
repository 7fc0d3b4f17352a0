import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipFile;

/**
 * Reads an ODS6 file: a big-endian stream holding the check number, the layout's revision, the
 * header and the records. The stream is the file itself, a ".gz" file or the first entry of a
 * ".zip" file. ODS7FileReader reads the same header and records from its zip entries.
 * A read that fails returns a String naming the file.
 */
public class ODS6FileReader {

    protected String file_name;

    // The header. The parameter arrays hold every parameter, in file order.
    protected String system_description;
    protected int sequential_code;
    protected float left_longitude;
    protected float right_longitude;
    protected float top_latitude;
    protected float bottom_latitude;
    protected float grid_size_x;
    protected float grid_size_y;
    protected long earliest_date;
    protected long latest_date;
    protected int[] ids;
    protected String[] descriptions;
    protected String[] units;
    protected float[] pressures;
    protected boolean[] data_is_continuous;
    protected int[] alt_labels;
    protected int[] color_ramp_indices;
    protected float[] default_minimums;
    protected float[] default_maximums;
    protected float[] center_points;

    // The indices of the displayed parameters, those with an id of 0 or more.
    private int[] displayed;

    // The records of the set read, one value for each parameter.
    private double[] latitudes;
    private double[] longitudes;
    private double[][] values;

    // What follows the header in the stream.
    private ByteBuffer body;

    private final static int MISSING = -32768;

    public ODS6FileReader(String file_name) {
        this.file_name = file_name;
    }

    /**
     * Reads the header. The records that follow it are kept for readSet.
     */
    protected void open() throws Exception {
        byte[] bytes;

        if (file_name.endsWith(".zip")) {
            try (ZipFile zip_file = new ZipFile(new File(file_name))) {
                bytes = zip_file.getInputStream(zip_file.entries().nextElement()).readAllBytes();
            }
        } else {
            InputStream is = new FileInputStream(file_name);
            try {
                if (file_name.endsWith(".gz")) {
                    is = new GZIPInputStream(is);
                }
                bytes = is.readAllBytes();
            } finally {
                is.close();
            }
        }

        // The check number and the revision were tested by ODSFileReader.
        body = ByteBuffer.wrap(bytes);
        body.getInt();
        body.getInt();
        readHeader(body);
    }

    /**
     * Reads the records of the named set. An ODS6 file holds one set, so the name is not used.
     * Returns null, or a message when the file lacks the set.
     */
    protected String readSet(String set_name) throws Exception {
        readRecords(body);
        return null;
    }

    protected void readHeader(ByteBuffer buffer) {
        system_description = readString(buffer);
        sequential_code = buffer.getInt();
        left_longitude = buffer.getFloat();
        right_longitude = buffer.getFloat();
        top_latitude = buffer.getFloat();
        bottom_latitude = buffer.getFloat();
        grid_size_x = buffer.getFloat();
        grid_size_y = buffer.getFloat();
        earliest_date = buffer.getLong();
        latest_date = buffer.getLong();

        int p = buffer.getInt();
        ids = new int[p];
        descriptions = new String[p];
        units = new String[p];
        pressures = new float[p];
        data_is_continuous = new boolean[p];
        alt_labels = new int[p];
        color_ramp_indices = new int[p];
        default_minimums = new float[p];
        default_maximums = new float[p];
        center_points = new float[p];

        int n = 0;
        for (int i = 0; i < p; i++) {
            ids[i] = buffer.getInt();
            descriptions[i] = readString(buffer);
            units[i] = readString(buffer);
            pressures[i] = buffer.getFloat();
            data_is_continuous[i] = buffer.get() != 0;
            alt_labels[i] = buffer.getInt();
            color_ramp_indices[i] = buffer.getInt();
            default_minimums[i] = buffer.getFloat();
            default_maximums[i] = buffer.getFloat();
            center_points[i] = buffer.getFloat();
            if (ids[i] >= 0) {
                n++;
            }
        }

        displayed = new int[n];
        n = 0;
        for (int i = 0; i < p; i++) {
            if (ids[i] >= 0) {
                displayed[n++] = i;
            }
        }
    }

    protected void readRecords(ByteBuffer buffer) {
        int r = buffer.getInt();
        latitudes = new double[r];
        longitudes = new double[r];
        values = new double[r][ids.length];

        for (int i = 0; i < r; i++) {
            latitudes[i] = buffer.getDouble();
            longitudes[i] = buffer.getDouble();
            for (int j = 0; j < ids.length; j++) {
                values[i][j] = buffer.getDouble();
            }
        }
    }

    /**
     * A string is an unsigned 16-bit length followed by that many UTF-8 bytes.
     */
    protected String readString(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.getShort() & 0xffff];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Returns the displayed parameters' part of a parameter array, in file order.
     */
    protected Object shown(Object all) {
        Object part = Array.newInstance(all.getClass().getComponentType(), displayed.length);
        for (int i = 0; i < displayed.length; i++) {
            Array.set(part, i, Array.get(all, displayed[i]));
        }
        return part;
    }

    /**
     * Returns the index of the parameter with this id, or -1 when the file lacks it.
     */
    private int indexOf(int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The result is an EdgeFileData, or a String when the read fails.
     */
    public Object getFileData() {
        try {
            open();
            return describe();
        } catch (Exception e) {
            return problem("information about a file", "getFileData", e);
        }
    }

    protected EdgeFileData describe() {
        return new EdgeFileData(0, file_name, new File(file_name).getName(), system_description,
                (String[]) shown(descriptions), (int[]) shown(ids), ids,
                (float[]) shown(pressures), (boolean[]) shown(data_is_continuous),
                (int[]) shown(alt_labels), (int[]) shown(color_ramp_indices),
                (float[]) shown(default_minimums), (float[]) shown(default_maximums),
                (float[]) shown(center_points), earliest_date, latest_date,
                left_longitude, right_longitude, top_latitude, bottom_latitude,
                sequential_code, grid_size_x, grid_size_y, new Vector());
    }

    /**
     * The result is a float[rows][columns] grid of the image's parameter, or a String. Nodes that
     * no record sets hold the missing value.
     */
    public Object getImageData(ImageInformation img_info,
            ImageSourceInformation img_source_info) {
        try {
            open();
            int parameter = indexOf(img_info.getParameterID());
            if (parameter < 0) {
                return message("The file does not contain the parameter "
                        + img_info.getParameterID() + ".", "getImageData");
            }
            String status = readSet(img_source_info.getSetName());
            if (status != null) {
                return status;
            }

            int columns = Math.round((right_longitude - left_longitude) / grid_size_x) + 1;
            int rows = Math.round((top_latitude - bottom_latitude) / grid_size_y) + 1;
            float[][] grid = new float[rows][columns];
            for (int i = 0; i < rows; i++) {
                Arrays.fill(grid[i], MISSING);
            }

            for (int i = 0; i < latitudes.length; i++) {
                int row = (int) Math.round((top_latitude - latitudes[i]) / grid_size_y);
                int column = (int) Math.round((longitudes[i] - left_longitude) / grid_size_x);
                if (row >= 0 && row < rows && column >= 0 && column < columns) {
                    grid[row][column] = (float) values[i][parameter];
                }
            }
            return grid;
        } catch (Exception e) {
            return problem("image data from a file", "getImageData", e);
        }
    }

    /**
     * The result is the ProfileData of the record nearest to the point, or a String when no record
     * lies within the distance limit.
     */
    public Object getProfileData(ProfileInformation prof_info) {
        try {
            open();
            String status = readSet(prof_info.getSetName());
            if (status != null) {
                return status;
            }

            ProfileData profile_data = getNearestProfile(prof_info.getLatitude(),
                    prof_info.getLongitude(), prof_info.getDistanceLimit());
            if (profile_data == null) {
                return message("No sounding lies within " + prof_info.getDistanceLimit()
                        + " degrees of latitude " + prof_info.getLatitude() + ", longitude "
                        + prof_info.getLongitude() + ".", "getProfileData");
            }
            return profile_data;
        } catch (Exception e) {
            return problem("profile data from a file", "getProfileData", e);
        }
    }

    /**
     * The result is a Vector of the ProfileData at the evenly spaced points from the start to the
     * end of the line, leaving out the points with no record within the limit, or a String when
     * none has one.
     */
    public Object getSliceData(SliceInformation slice_info) {
        try {
            open();
            String status = readSet(slice_info.getSetName());
            if (status != null) {
                return status;
            }

            Vector slice = new Vector();
            int n = slice_info.getNumberOfPoints();
            for (int i = 0; i < n; i++) {
                float f = (n > 1) ? (float) i / (n - 1) : 0f;
                float latitude = slice_info.getLatitude()
                        + (slice_info.getEndLatitude() - slice_info.getLatitude()) * f;
                float longitude = slice_info.getLongitude()
                        + (slice_info.getEndLongitude() - slice_info.getLongitude()) * f;
                ProfileData profile_data = getNearestProfile(latitude, longitude,
                        slice_info.getDistanceLimit());
                if (profile_data != null) {
                    slice.add(profile_data);
                }
            }

            if (slice.isEmpty()) {
                return message("No sounding lies within " + slice_info.getDistanceLimit()
                        + " degrees of the line.", "getSliceData");
            }
            return slice;
        } catch (Exception e) {
            return problem("vertical slice data from a file", "getSliceData", e);
        }
    }

    /**
     * Returns the ProfileData of the record nearest to the point, or null when no record lies
     * within the distance limit. The distance is measured in degrees.
     */
    private ProfileData getNearestProfile(float latitude, float longitude, float distance_limit) {
        int nearest = -1;
        double nearest_distance = 0;
        for (int i = 0; i < latitudes.length; i++) {
            double dlat = latitudes[i] - latitude;
            double dlon = longitudes[i] - longitude;
            double distance = Math.sqrt(dlat * dlat + dlon * dlon);
            if (distance <= distance_limit && (nearest < 0 || distance < nearest_distance)) {
                nearest = i;
                nearest_distance = distance;
            }
        }
        if (nearest < 0) {
            return null;
        }
        double[] record = values[nearest];

        // One Profile for each description of the parameters above 0 mb, in order of first
        // appearance.
        Vector profiles = new Vector();
        Vector profile_descriptions = new Vector();
        for (int i : displayed) {
            if (pressures[i] > 0 && !profile_descriptions.contains(descriptions[i])) {
                profile_descriptions.add(descriptions[i]);
                profiles.add(getProfile(descriptions[i], record));
            }
        }

        // One row for each single-level parameter.
        int k = 0;
        for (int i : displayed) {
            if (pressures[i] == 0) {
                k++;
            }
        }
        String[][] parm_data = new String[k][];
        int[] flags = new int[k];
        k = 0;
        for (int i : displayed) {
            if (pressures[i] == 0) {
                parm_data[k] = new String[] {descriptions[i], String.valueOf((float) record[i]),
                        units[i]};
                flags[k++] = alt_labels[i];
            }
        }

        int date = indexOf(-20002);
        int time = indexOf(-20003);

        ProfileData profile_data = new ProfileData(new File(file_name).getName(),
                system_description);
        profile_data.addProfileArray(profiles.size(),
                new Profile[][] {(Profile[]) profiles.toArray(new Profile[0])});
        profile_data.addRetrievalData((float) latitudes[nearest], (float) longitudes[nearest],
                (float) nearest_distance, distance_limit,
                (date < 0) ? MISSING : (int) record[date],
                (time < 0) ? MISSING : (int) record[time], k, parm_data, flags);
        return profile_data;
    }

    /**
     * Returns the pressures and values of the displayed parameters with this description, in file
     * order.
     */
    private Profile getProfile(String description, double[] record) {
        int n = 0;
        for (int i : displayed) {
            if (pressures[i] > 0 && descriptions[i].equals(description)) {
                n++;
            }
        }
        float[] levels = new float[n];
        float[] level_values = new float[n];
        n = 0;
        for (int i : displayed) {
            if (pressures[i] > 0 && descriptions[i].equals(description)) {
                levels[n] = pressures[i];
                level_values[n++] = (float) record[i];
            }
        }
        return new Profile(description, levels, level_values);
    }

    protected String message(String text, String method) {
        return text + " The name of the file is\n\n" + file_name + "\n\n"
                + "Location of error:  " + getClass().getName() + "." + method + "()\n";
    }

    private String problem(String data, String method, Exception e) {
        String s = message("A problem occured while the program was attempting to read\n"
                + data + ".", method);
        System.out.println("\n==================================================");
        System.out.println(s);
        System.out.println("Time: " + EdgeUtils.getCurrentTimeString() + "\n");
        e.printStackTrace();
        return s;
    }
}
