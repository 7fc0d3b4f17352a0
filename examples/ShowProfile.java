/*
 * Runs one sounding lookup from the command line and shows the result. The reader first checks the
 * file and then describes it. If the result is not an EdgeFileData, the run ends with a printed
 * message. Otherwise the description is printed. The first parameter id and first set name then
 * feed an ImageSourceInformation, ImageInformation and ProfileInformation chain, with the point
 * and limit taken from the arguments. The listener passed to getProfileData prints every returned
 * sounding and opens a window on the first one.
 */
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Reads an ODS data file, prints its description and the sounding nearest to a point, and shows
 * that sounding's information panel in a window. After the build:
 *
 *   java -cp target/classes examples/ShowProfile.java FILE LATITUDE LONGITUDE DISTANCE_LIMIT
 */
public class ShowProfile {

    public static void main(String[] args) {
        // All four arguments are required; args[1] to args[3] are parsed as floats further down,
        // so a missing or non-numeric one ends the run with an exception.
        ODSFileReader reader = new ODSFileReader(args[0]);
        String message = reader.checkFileForValidity();
        if (message != null) {
            System.out.println(message);
            return;
        }

        Object obj = reader.getFileData();
        if (!(obj instanceof EdgeFileData)) {
            // A null result is reported as a file of neither kind; any other result that is not
            // file data is printed as it is.
            System.out.println((obj == null) ? "Neither an ODS6 nor an ODS7 file: " + args[0] : obj);
            return;
        }
        EdgeFileData file_data = (EdgeFileData) obj;
        System.out.println(file_data.getSystemDescription());
        for (int i = 0; i < file_data.getParameterIDs().length; i++) {
            System.out.println("  parameter " + file_data.getParameterIDs()[i] + ": "
                    + file_data.getParameters()[i] + " at " + file_data.getParameterPressures()[i]
                    + " mb");
        }
        String[] set_names = file_data.getSetNames();
        // The null test means a description with no set names prints no set lines.
        for (int i = 0; set_names != null && i < set_names.length; i++) {
            System.out.println("  set " + set_names[i] + ": " + file_data.getSetDescription(i)
                    + ", " + file_data.getSetStartDate(i) + " " + file_data.getSetStartTime(i)
                    + " to " + file_data.getSetEndDate(i) + " " + file_data.getSetEndTime(i));
        }

        Vector sources = new Vector();
        // Only the first set is searched, with an empty filter list.
        sources.add(new ImageSourceInformation(args[0], file_data.getSetName(0), new Vector()));
        ImageInformation img_info = new ImageInformation(file_data.getParameterIDs()[0],
                new MathFunction(sources));
        ProfileInformation prof_info = new ProfileInformation(img_info,
                Float.parseFloat(args[1]), Float.parseFloat(args[2]), Float.parseFloat(args[3]));

        // The two zeros are the row and column, which come back unchanged in the event.
        reader.getProfileData(event -> {
            // A String here is the reader's message, not data.
            if (event.getData() instanceof String) {
                System.out.println(event.getData());
                return;
            }
            Vector profile_data = (Vector) event.getData();
            for (Object o : profile_data) {
                ProfileData data = (ProfileData) o;
                System.out.println("Sounding at " + data.getLatitude() + ", " + data.getLongitude()
                        + " on " + data.getRetrievalDate() + " at " + data.getRetrievalTime());
                // Only the first profile array of each sounding is printed; each Profile's
                // pressures and values are read as parallel arrays.
                for (Profile profile : data.getProfileArray()[0]) {
                    System.out.print("  " + profile.getDescription() + ":");
                    for (int i = 0; i < profile.getPressures().length; i++) {
                        System.out.print(" " + profile.getValues()[i] + " at "
                                + profile.getPressures()[i] + " mb;");
                    }
                    System.out.println();
                }
            }
            if (!profile_data.isEmpty()) {
                // The listener runs on the reader's worker thread, so the window is built on the
                // Swing event thread instead.
                SwingUtilities.invokeLater(() -> {
                    JFrame frame = new JFrame(args[0]);
                    // Closing the window ends the program.
                    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    frame.add(((ProfileData) profile_data.get(0)).getInformationPanel());
                    frame.pack();
                    frame.setVisible(true);
                });
            }
        }, 0, 0, prof_info);
    }
}
