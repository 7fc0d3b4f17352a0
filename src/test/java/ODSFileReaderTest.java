/*
 * Exercises ODSFileReader against small files that OdsFiles writes into a temporary folder. It
 * covers validity checks, file descriptions for ODS6 streams (plain, gzipped, zipped) and ODS7
 * zips in both byte orders, one-parameter image grids, and the asynchronous profile and slice
 * reads. The asynchronous calls hand events to listeners that push into a LinkedBlockingQueue.
 * Each test polls with a ten-second limit, so a read that never reports gives null and the test
 * then fails instead of hanging. The tests also pin down when bad input comes back as null and
 * when it comes back as a String message.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ODSFileReaderTest {

    /**
     * Each test gets a fresh directory, so fixed names such as "sample.ods7" never meet a file
     * left by another test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Passes the check number that OdsFiles documents as the one giving a valid ODS7 file;
     * filesOfNeitherFormatGiveNoData passes 1234 to get a file of neither format.
     */
    private File ods7(ByteOrder order) throws Exception {
        return OdsFiles.ods7(folder.getRoot(), "sample.ods7", order, 79688355);
    }

    /**
     * Builds one ImageSourceInformation per file. Files ending in .ods7 are tied to the "morning"
     * set, which holds both records at 5,5 and 2,8; the other files get a null set name, matching
     * the null getSetName(0) that ODS6 files report.
     */
    private static MathFunction sources(File... files) {
        Vector v = new Vector();
        for (File file : files) {
            String set = file.getName().endsWith(".ods7") ? "morning" : null;
            v.add(new ImageSourceInformation(file.getPath(), set, new Vector()));
        }
        return new MathFunction(v);
    }

    @Test
    public void checkFileForValidityNamesMissingAndEmptyFiles() throws Exception {
        // A null result means the file passed; any problem comes back as a message.
        assertNull(new ODSFileReader(ods7(ByteOrder.BIG_ENDIAN).getPath()).checkFileForValidity());

        String missing = new File(folder.getRoot(), "none.ods").getPath();
        String message = new ODSFileReader(missing).checkFileForValidity();
        // The message must carry the path as well as the reason.
        assertTrue(message.contains("does not exist") && message.contains(missing));

        // newFile creates a zero-length file, which exists and so reaches the "does not contain
        // any data" check.
        String empty = folder.newFile("empty.ods").getPath();
        assertTrue(new ODSFileReader(empty).checkFileForValidity().contains("does not contain any data"));
    }

    @Test
    public void getFileDataDescribesOds6AndOds7Files() throws Exception {
        // The ending of each name chooses plain, gzip or zip packing in OdsFiles.ods6. All three
        // must decode to the same description, so the reader has to unpack each form itself.
        for (String name : new String[] {"plain.ods", "packed.gz", "packed.zip"}) {
            File file = OdsFiles.ods6(folder.getRoot(), name);
            EdgeFileData data = (EdgeFileData) new ODSFileReader(file.getPath()).getFileData();
            assertEquals(name, data.getShortFileName());
            assertEquals("Test sounder", data.getSystemDescription());
            // The file lists seven IDs, but only 1 to 5 come back; the date and time IDs -20002
            // and -20003 show up as containsDateAndTime instead, and the pressures are PRESSURES
            // from index 2 on.
            assertArrayEquals(new int[] {1, 2, 3, 4, 5}, data.getParameterIDs());
            assertArrayEquals(new float[] {0, 850, 500, 850, 300}, data.getParameterPressures(), 0f);
            assertTrue(data.containsDateAndTime());
            assertFalse(data.fileIsSequential());
            assertNull(data.getSetName(0));
            // An ODS6 file has no set table, so set 0 takes the header's range 2004061500 to
            // 2004061523, giving date 20040615 and end hour 23 as 230000.
            assertEquals(20040615, data.getSetStartDate(0));
            assertEquals(230000, data.getSetEndTime(0));
            // The header writes i + 10 as the first int after each parameter's flag byte; ID 1
            // sits at i = 2, so its value is 12.
            assertEquals(12, data.getAlternateLabel(0));
        }

        // Both byte orders must give the same description; only the ods/byte_check.dat entry tells
        // them apart.
        for (ByteOrder order : new ByteOrder[] {ByteOrder.BIG_ENDIAN, ByteOrder.LITTLE_ENDIAN}) {
            EdgeFileData data = (EdgeFileData) new ODSFileReader(ods7(order).getPath()).getFileData();
            assertArrayEquals(new String[] {"morning", "evening"}, data.getSetNames());
            assertEquals("Evening pass", data.getSetDescription(1));
            assertEquals(170000, data.getSetStartTime(1));
            assertEquals("Temperature", data.getParameters()[1]);
            assertEquals(10f, data.getMaxTopLat(), 0f);
            assertTrue(data.containsDateAndTime());
            assertFalse(data.fileIsSequential());
        }
    }

    /**
     * Parameter 1 is "Surface temperature". The evening set holds one record: latitude 7,
     * longitude 3, value 285. The 0..10 degree grid at 1 degree gives 11 by 11 cells, and the
     * record lands in row 3 and column 3.
     */
    @Test
    public void getImageDataGridsOneParameterOfOneSet() throws Exception {
        File file = ods7(ByteOrder.LITTLE_ENDIAN);
        float[][] grid = (float[][]) new ODSFileReader(file.getPath()).getImageData(
                new ImageInformation(1, null),
                new ImageSourceInformation(file.getPath(), "evening", new Vector()));

        assertEquals(11, grid.length);
        assertEquals(11, grid[0].length);
        assertEquals(285f, grid[3][3], 0f);
        // Overwrites the one filled cell with the fill value so the loop can check that every
        // other cell is -32768.
        grid[3][3] = -32768;
        for (float[] row : grid) {
            for (float value : row) {
                assertEquals(-32768f, value, 0f);
            }
        }
    }

    @Test
    public void getProfileDataGivesOneProfileDataForEachSource() throws Exception {
        File ods6 = OdsFiles.ods6(folder.getRoot(), "plain.ods");
        // Two sources: the plain ODS6 file first and the big-endian ODS7 file second. The event's
        // Vector keeps that order, so index 1 below is the ODS7 result.
        ImageInformation img_info = new ImageInformation(2, sources(ods6, ods7(ByteOrder.BIG_ENDIAN)));
        LinkedBlockingQueue<ProfileReaderEvent> events = new LinkedBlockingQueue<ProfileReaderEvent>();
        ProfileReaderListener listener = event -> events.add(event);
        // The row and column 4 and 7 are only echoed back in the event. The values 4.5, 5.5 and 1
        // pick out the morning record at 5,5.
        new ODSFileReader().getProfileData(listener, 4, 7,
                new ProfileInformation(img_info, 4.5f, 5.5f, 1f));

        ProfileReaderEvent event = events.poll(10, TimeUnit.SECONDS);
        assertEquals(4, event.getRow());
        assertEquals(7, event.getColumn());
        Vector v = (Vector) event.getData();
        assertEquals(2, v.size());

        ProfileData data = (ProfileData) v.get(1);
        assertEquals("sample.ods7", data.getSatelliteName());
        assertEquals(5f, data.getLatitude(), 0f);
        assertEquals(20040615, data.getRetrievalDate());
        assertEquals(123000, data.getRetrievalTime());
        assertEquals(2, data.getNumberOfProfiles());
        // Temperature values at 850, 500 and 300 make up one profile, and the humidity at 850 (60)
        // makes up the second.
        Profile[] profiles = data.getProfileArray()[0];
        assertEquals("Temperature", profiles[0].getDescription());
        assertArrayEquals(new float[] {850, 500, 300}, profiles[0].getPressures(), 0f);
        assertArrayEquals(new float[] {280, 250, 230}, profiles[0].getValues(), 0f);
        assertArrayEquals(new float[] {60}, profiles[1].getValues(), 0f);

        // 9 and 0 lie near no record, so the event carries a String naming the file instead of a
        // Vector.
        new ODSFileReader().getProfileData(listener, 0, 0,
                new ProfileInformation(img_info, 9f, 0f, 1f));
        String message = (String) events.poll(10, TimeUnit.SECONDS).getData();
        assertTrue(message.contains("No sounding") && message.contains("sample.ods7"));

        File missing = new File(folder.getRoot(), "none.ods");
        // A missing file among the sources does not spoil the read: the Vector holds only the
        // result of the file that exists.
        new ODSFileReader().getProfileData(listener, 0, 0, new ProfileInformation(
                new ImageInformation(2, sources(ods6, missing)), 4.5f, 5.5f, 1f));
        assertEquals(1, ((Vector) events.poll(10, TimeUnit.SECONDS).getData()).size());
    }

    @Test
    public void getSliceDataGivesTheSoundingsAlongTheLine() throws Exception {
        ImageInformation img_info = new ImageInformation(2, sources(ods7(ByteOrder.BIG_ENDIAN)));
        LinkedBlockingQueue<SliceReaderEvent> events = new LinkedBlockingQueue<SliceReaderEvent>();
        // Along this slice both morning records are found, at longitudes 5 and 8, and they come
        // back in that order.
        new ODSFileReader().getSliceData(event -> events.add(event), 1, 2,
                new SliceInformation(img_info, 5f, 5f, 2f, 8f, 4, 0.5f));

        SliceReaderEvent event = events.poll(10, TimeUnit.SECONDS);
        assertEquals(2, event.getColumn());
        // The data holds one Vector per source; with a single source, index 0 is its list of
        // ProfileData.
        Vector slice = (Vector) ((Vector) event.getData()).get(0);
        assertEquals(2, slice.size());
        assertEquals(5f, ((ProfileData) slice.get(0)).getLongitude(), 0f);
        assertEquals(8f, ((ProfileData) slice.get(1)).getLongitude(), 0f);

        File missing = new File(folder.getRoot(), "none.ods");
        new ODSFileReader().getSliceData(e -> events.add(e), 1, 2, new SliceInformation(
                new ImageInformation(2, sources(ods7(ByteOrder.BIG_ENDIAN), missing)), 5f, 5f, 2f, 8f, 4, 0.5f));
        // As with profiles, the missing source is left out and only the existing file's slice
        // comes back.
        assertEquals(1, ((Vector) events.poll(10, TimeUnit.SECONDS).getData()).size());
    }

    @Test
    public void lackingSetsAndParametersGiveMessages() throws Exception {
        File file = ods7(ByteOrder.BIG_ENDIAN);
        ODSFileReader reader = new ODSFileReader(file.getPath());

        // getImageData returns Object: a float grid on success, or a String naming the set that
        // the file lacks.
        Object result = reader.getImageData(new ImageInformation(1, null),
                new ImageSourceInformation(file.getPath(), "noon", new Vector()));
        assertTrue(((String) result).contains("set noon"));

        // Parameter 99 is not among IDs 1 to 5, so the message names it.
        result = reader.getImageData(new ImageInformation(99, null),
                new ImageSourceInformation(file.getPath(), "morning", new Vector()));
        assertTrue(((String) result).contains("parameter 99"));
    }

    @Test
    public void filesOfNeitherFormatGiveNoData() throws Exception {
        // A file that is not recognised as either format gives null, both for the wrong check
        // number and for plain text.
        File wrong_check = OdsFiles.ods7(folder.getRoot(), "wrong.ods7", ByteOrder.BIG_ENDIAN, 1234);
        assertNull(new ODSFileReader(wrong_check.getPath()).getFileData());

        File text = folder.newFile("text.ods");
        Files.write(text.toPath(), "not a data file".getBytes());
        assertNull(new ODSFileReader(text.getPath()).getFileData());
    }

    @Test
    public void aCutOffFileGivesAMessage() throws Exception {
        File file = OdsFiles.ods6(folder.getRoot(), "cut.ods");
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Keeping only the first 40 bytes cuts the header short. The file is recognised as ODS6
        // but fails while being read, which gives a message naming the path rather than null.
        Files.write(file.toPath(), Arrays.copyOf(bytes, 40));

        Object result = new ODSFileReader(file.getPath()).getFileData();
        assertTrue(((String) result).contains(file.getPath()));
    }
}
