/*
 * Detects which of two file layouts a data file uses, then passes whole-file, image, profile and
 * slice reads to ODS7FileReader or ODS6FileReader to match. The constructor classifies file_name
 * once. getFileData and getImageData run on the caller's thread and return either the reader's
 * result or an error string. getProfileData and getSliceData instead store their listener and
 * arguments in fields and start a thread on this object, and run reports the result through the
 * listener. Those background reads overwrite file_name and file_type for each source image, so
 * afterwards the fields describe the last source read.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * One instance keeps a single set of request fields, so each getProfileData or getSliceData call
 * replaces the values stored by the previous one.
 */
public class ODSFileReader implements Runnable {

    private String file_name;
    private int file_type;
    private Thread thread;
    /**
     * Set to PROFILE or SLICE just before a thread starts; run reads it to choose which read to
     * perform and which listener to notify.
     */
    private int type_of_data;
    /**
     * row and column play no part in reading; they are only copied into the event handed to the
     * listener.
     */
    private int row;
    private int column;
    private ProfileReaderListener profile_listener;
    private ProfileInformation prof_info;
    private SliceReaderListener slice_listener;
    private SliceInformation slice_info;

    private final static int IMAGE = 1;
    private final static int PROFILE = 2;
    private final static int SLICE = 3;

    /**
     * file_type codes. With INVALID, the get methods find no matching branch and return null.
     */
    private final static int INVALID = 0;
    private final static int ODS6 = 1;
    private final static int ODS7 = 2;

    public ODSFileReader(String file_name) {
        this.file_name = file_name;
        file_type = getFileType();
    }

    /**
     * Leaves file_name null and file_type at 0, which is INVALID. getFileData or getImageData on
     * such an instance returns the null-name message from checkFileForValidity, while profile and
     * slice reads set both fields for each source image.
     */
    public ODSFileReader() {

    }

    /**
     * Runs on the thread started by getProfileData or getSliceData. The listener receives whatever
     * the read returned: a Vector of results, or a String message on failure.
     */
    public void run() {
        if (type_of_data == PROFILE) {
            Object obj = readProfileData();

            ProfileReaderEvent event = new ProfileReaderEvent(this, row, column, obj);
            profile_listener.profileDataRead(event);

        } else if (type_of_data == SLICE) {
            Object obj = readSliceData();

            SliceReaderEvent event = new SliceReaderEvent(this, row, column, obj);
            slice_listener.sliceDataRead(event);
        }

    }

    /**
     * Tries the zip layout first, then the header layout, and returns INVALID if neither matches
     * or reading fails.
     */
    private int getFileType() {
        int file_type = INVALID;

        // An ods7 file is a zip archive holding a check number entry;
        // otherwise the file is tested for the ods6 header.
        try (ZipFile z_file = new ZipFile(new File(file_name))) {
            // If the archive has no such entry, getEntry returns null and getInputStream throws
            // NullPointerException, which is caught below and reported with a short message.
            ZipEntry entry = z_file.getEntry("ods/byte_check.dat");
            DataInputStream dis = new DataInputStream(z_file.getInputStream(entry));

            int x = dis.readInt();
            // readInt decodes big-endian, so the swapped copy lets a check value stored in
            // little-endian order match as well.
            int y = EdgeUtils.intByteSwap(x);

            if (x == 79688355 || y == 79688355) {
                file_type = ODS7;
            }

            dis.close();
        } catch (ZipException e) {
        } catch (NullPointerException e) {
            System.out.println("byte_check.dat not included");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached for files that are not zip archives (that ZipException is swallowed above), for
        // archives without the entry, and for a wrong check value.
        if (file_type == INVALID) {
            ZipFile zip_file = null;
            try {
                DataInputStream dis = null;

                // Picks the stream by extension: .gz is decompressed, .zip reads only the first
                // entry in the archive's enumeration order, and any other name is read raw.
                if (file_name.endsWith(".gz")) {
                    dis = new DataInputStream(
                            new GZIPInputStream(
                            new FileInputStream(file_name)));

                } else if (file_name.endsWith(".zip")) {
                    zip_file = new ZipFile(new File(file_name));
                    Enumeration entries = zip_file.entries();
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    dis = new DataInputStream(zip_file.getInputStream(entry));

                } else {
                    dis = new DataInputStream(new FileInputStream(file_name));
                }

                // The header is two big-endian ints: a fixed check value and a number that must be
                // at most 10. For example, a header with the right check value and n = 12 leaves
                // the file INVALID.
                int check_num = dis.readInt();
                int n = dis.readInt();

                if (check_num == 69687169 && n <= 10) {
                    file_type = ODS6;
                }
                dis.close();
            } catch (Exception e) {
                // A file shorter than eight bytes fails readInt and lands here; the error is
                // logged and INVALID is returned.
                String s = "A problem occured while the program was attempting to read\n"
                        + "information about a file. The name of the file is\n\n"
                        + file_name + "\n\n"
                        + "Location of error:  ODSFileReader.getFileType()\n";
                System.out.println("\n==================================================");
                System.out.println(s);
                System.out.println("Time: " + EdgeUtils.getCurrentTimeString() + "\n");
                e.printStackTrace();
            } finally {
                // Closes the archive opened in the .zip case; failures while closing are ignored.
                try {
                    if (zip_file != null) zip_file.close();
                } catch (Exception e) {
                }
            }
        }

        return file_type;
    }

    /**
     * Returns null when file_name names an existing, non-empty file, otherwise a message for
     * display. Callers treat any non-null return as failure and pass the message on as their own
     * result.
     */
    public String checkFileForValidity() {
        String errorMessage = null;

        try {
            if (file_name == null) {
                errorMessage = "The program attempted to read information about a file\n"
                        + "but the file name is set to null. Therefore, it is not\n"
                        + "possible to get the information. Such a problem should not\n"
                        + "occur so something appears to be wrong in the code. Please\n"
                        + "bring this to the attention of the ODS developer.\n\n"
                        + "Location of error:  ODSFileReader.getFileData()\n";
            } else {
                File file = new File(file_name);

                if (!file.exists()) {
                    errorMessage = "The program attempted to read information about a file\n"
                            + "but the file does not exist. It is likely that the file\n"
                            + "has been deleted, moved or renamed since it was last\n"
                            + "accessed. The name of the file is:\n\n"
                            + file_name + "\n\n"
                            + "Location of error:  ODSFileReader.getFileData()\n";
                } else if (file.length() == 0) {
                    errorMessage = "The program attempted to read from a file but the file\n"
                            + "does not contain any data.\n" + "The name of the file is:\n\n"
                            + file_name + "\n\n"
                            + "Location of error:  ODSFileReader.getFileData()\n";
                }
            }

        } catch (Exception e) {
            errorMessage = "A problem occured while the program was attempting to read\n"
                    + "information about a file. The name of the file is\n\n"
                    + file_name + "\n\n"
                    + "Location of error:  ODSFileReader.getFileData()\n";
            System.out.println("\n==================================================");
            System.out.println(errorMessage);
            System.out.println("Time: " + EdgeUtils.getCurrentTimeString() + "\n");
            e.printStackTrace();
        }

        return errorMessage;
    }

    /**
     * Returns the chosen reader's result, the validity message as a String, or null when file_type
     * is INVALID. file_type was set in the constructor, so a file that has changed since
     * construction is not reclassified here.
     */
    public Object getFileData() {
        Object fileData = null;

        // Make sure that the file exists etc.
        String errorMessage = checkFileForValidity();
        if (errorMessage == null) {
            if (file_type == ODS7) {
                ODS7FileReader ods7 = new ODS7FileReader(file_name);
                fileData = ods7.getFileData();

            } else if (file_type == ODS6) {
                ODS6FileReader ods6 = new ODS6FileReader(file_name);
                fileData = ods6.getFileData();
            }
        } else {
            fileData = errorMessage;
        }

        return fileData;
    }

    /**
     * Same flow as getFileData; both info objects go to the chosen reader unchanged.
     */
    public Object getImageData(ImageInformation img_info,
            ImageSourceInformation img_source_info) {
        Object fileData = null;

        // Make sure that the file exists etc.
        String errorMessage = checkFileForValidity();
        if (errorMessage == null) {
            if (file_type == ODS7) {
                ODS7FileReader ods7 = new ODS7FileReader(file_name);
                fileData = ods7.getImageData(img_info, img_source_info);

            } else if (file_type == ODS6) {
                ODS6FileReader ods6 = new ODS6FileReader(file_name);
                fileData = ods6.getImageData(img_info, img_source_info);
            }
        } else {
            fileData = errorMessage;
        }

        return fileData;
    }

    /**
     * Returns at once; the read runs on a new thread and the result arrives through
     * listener.profileDataRead. The fields are written before start, and Thread.start guarantees
     * the new thread sees those writes.
     */
    public void getProfileData(ProfileReaderListener listener, int row, int column,
            ProfileInformation prof_info) {
        profile_listener = listener;
        this.row = row;
        this.column = column;
        this.prof_info = prof_info;

        type_of_data = PROFILE;

        thread = new Thread(this);
        thread.start();
    }

    /**
     * Reads one profile for each source image of the image's math function, in Vector order. The
     * result is the Vector of ProfileData objects, or a String when a reader returned one or an
     * exception occurred. For example, with three sources where the second returns a message,
     * holder ends with two ProfileData objects, but the message is returned instead.
     */
    private Object readProfileData() {
        Object obj = null;
        String status = "";
        Object image_obj = null;
        Vector holder = new Vector();

        try {
            Vector v = prof_info.getImageInformation().getMathFunction()
                    .getVariableSourceInformation();
            for (int i = 0; i < v.size(); i++) {
                // Each time through the loop get the data for a different image
                ImageSourceInformation img_source_info =
                        (ImageSourceInformation) v.elementAt(i);
                // Null entries in the source list are skipped.
                if (img_source_info != null) {
                    image_obj = null;
                    // file_name is overwritten with each source's file, so the validity check and
                    // getFileType below test that file. prof_info is updated in place so the
                    // reader sees this source's file, set and filters.
                    file_name = img_source_info.getFileName();
                    String set_name = img_source_info.getSetName();
                    prof_info.setFileName(file_name);
                    prof_info.setSetName(set_name);
                    prof_info.setDataFilters(img_source_info.getDataFilters());
                    String errorMessage = checkFileForValidity();
                    if (errorMessage == null) {

                        // Each source is classified again, since sources can be in different
                        // layouts.
                        file_type = getFileType();

                        if (file_type == ODS7) {
                            ODS7FileReader ods7 = new ODS7FileReader(file_name);
                            image_obj = ods7.getProfileData(prof_info);
                            // Only the last String returned by any reader survives in status.
                            if (image_obj instanceof String) status = (String) image_obj;

                        } else if (file_type == ODS6) {
                            ODS6FileReader ods6 = new ODS6FileReader(file_name);
                            image_obj = ods6.getProfileData(prof_info);
                            if (image_obj instanceof String) status = (String) image_obj;
                        }
                    }
                    // Only ProfileData results are kept. A source whose file fails the validity
                    // check or has an INVALID type contributes nothing and produces no message.
                    if (image_obj instanceof ProfileData) {
                        holder.add(image_obj);
                    }
                }
            }
            obj = holder;

        } catch (Exception e) {
            // An exception discards the results collected so far and replaces them with this
            // message.
            String s = "A problem occured while the program was attempting to read\n"
                    + "profile data from a file.\n\n"
                    + "Location of error:  ODSFileReader.getProfileData()\n";
            obj = s;
            System.out.println("\n==================================================");
            System.out.println(s);
            System.out.println("Time: " + EdgeUtils.getCurrentTimeString() + "\n");
            e.printStackTrace();
        }

        // A reader's message takes precedence over both the collected results and the exception
        // message.
        if (status.length() > 0) {
            obj = status;
        }

        return obj;
    }

    /**
     * Slice counterpart of getProfileData; the result arrives through listener.sliceDataRead on
     * the new thread.
     */
    public void getSliceData(SliceReaderListener listener, int row, int column,
            SliceInformation slice_info) {
        slice_listener = listener;

        this.row = row;
        this.column = column;
        this.slice_info = slice_info;

        type_of_data = SLICE;

        thread = new Thread(this);
        thread.start();
    }

    /**
     * Same shape as readProfileData, but a reader's slice result is kept only if it is a Vector,
     * so on success the returned holder is a Vector of Vectors, one per readable source.
     */
    private Object readSliceData() {
        Object obj = null;
        String status = "";
        Object slice_obj = null;
        Vector holder = new Vector();

        try {
            Vector v = slice_info.getImageInformation().getMathFunction()
                    .getVariableSourceInformation();

            for (int i = 0; i < v.size(); i++) {
                // Each time through the loop get the data for a different image
                ImageSourceInformation img_source_info =
                        (ImageSourceInformation) v.elementAt(i);
                if (img_source_info != null) {
                    slice_obj = null;
                    // As in the profile read, the shared fields and slice_info are rewritten for
                    // each source before its file is checked and classified.
                    file_name = img_source_info.getFileName();
                    String set_name = img_source_info.getSetName();
                    slice_info.setFileName(file_name);
                    slice_info.setSetName(set_name);
                    slice_info.setDataFilters(img_source_info.getDataFilters());
                    String errorMessage = checkFileForValidity();
                    if (errorMessage == null) {
                        file_type = getFileType();

                        if (file_type == ODS7) {
                            ODS7FileReader ods7 = new ODS7FileReader(file_name);
                            slice_obj = ods7.getSliceData(slice_info);
                            if (slice_obj instanceof String) {
                                status = (String) slice_obj;
                            }

                        } else if (file_type == ODS6) {
                            ODS6FileReader ods6 = new ODS6FileReader(file_name);
                            slice_obj = ods6.getSliceData(slice_info);
                            if (slice_obj instanceof String) {
                                status = (String) slice_obj;
                            }
                        }
                    }
                    // Null results from unreadable or INVALID files are dropped silently, as are
                    // results of any type other than Vector or String.
                    if (slice_obj instanceof Vector) {
                        holder.add(slice_obj);
                    }
                }
            }
            obj = holder;

        } catch (Exception e) {
            String s = "A problem occured while the program was attempting to read\n"
                    + "vertical slice data from a file.\n\n"
                    + "Location of error:  ODSFileReader.getSliceData()\n";
            obj = s;
            System.out.println("\n==================================================");
            System.out.println(s);
            System.out.println("Time: " + EdgeUtils.getCurrentTimeString() + "\n");
            e.printStackTrace();
        }

        // A String from any reader replaces the collected Vector, and also replaces the exception
        // message if an exception occurred later.
        if (status.length() > 0) {
            obj = status;
        }

        return obj;
    }
}
