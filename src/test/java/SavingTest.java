/*
 * Checks that ProfileData, ProfileGlobals, LayerSettings and EdgeFileData keep their values
 * through object streams, and that their readExternal methods still accept older layouts written
 * by hand. stream runs a writer lambda into an in-memory ObjectOutputStream and returns an
 * ObjectInputStream over the bytes. A test can therefore round-trip a whole object, or feed
 * readExternal an exact sequence of primitives and objects. In the version tests the writes follow
 * the order in which readExternal reads, so moving one write shifts every field after it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class SavingTest {

    /** The stream that the writer writes, for reading back. */
    private interface Writer {
        void write(ObjectOutputStream out) throws Exception;
    }

    private static ObjectInputStream stream(Writer writer) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        writer.write(out);
        // Closing flushes the stream's buffered block data, so the byte array is complete before
        // it is read back.
        out.close();
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }

    private static Object saveAndLoad(Externalizable object) throws Exception {
        // readObject builds a new instance through the class's public no-argument constructor and
        // then calls readExternal, so this checks both methods together.
        return stream(out -> out.writeObject(object)).readObject();
    }

    private static String text(JPanel panel, int index) {
        return ((JLabel) panel.getComponent(index)).getText();
    }

    @Test
    public void profileDataKeepsItsValuesAndParameterRows() throws Exception {
        ProfileData data = new ProfileData("sample.ods7", "Test sounder");
        data.addProfileArray(1, new Profile[][] {{new Profile("Temperature",
                new float[] {850, 500}, new float[] {280, 250})}});
        // The two text rows become label-value pairs in the panel, and the 20040615 and 123000
        // date and time feed the second line.
        data.addRetrievalData(5f, 6f, 0.5f, 1f, 20040615, 123000, 2,
                new String[][] {{"Surface temperature", "290.25", "K"}, {"Cloud", "3.0", "%"}},
                new int[] {0, 1});

        ProfileData read = (ProfileData) saveAndLoad(data);
        assertEquals(6f, read.getLongitude(), 0f);
        assertEquals(1, read.getNumberOfProfiles());
        assertArrayEquals(new float[] {280, 250}, read.getProfileArray()[0][0].getValues(), 0f);

        JPanel panel = read.getInformationPanel();
        assertEquals("Test sounder", text(panel, 0));
        // Date 20040615 and time 123000 become the date, two spaces, then hours and minutes with a
        // trailing Z.
        assertEquals("June 15, 2004  12:30 Z", text(panel, 1));
        JPanel rows = (JPanel) panel.getComponent(2);
        assertEquals(4, rows.getComponentCount());
        assertEquals("Surface temperature:", text(rows, 0));
        // Four components for two rows: index 0 is the first name with a colon added, and index 3
        // joins the second value and its unit with a space.
        assertEquals("3.0 %", text(rows, 3));
    }

    @Test
    public void profileDataLinesForAMissingDateAndTime() {
        ProfileData data = new ProfileData("a", "b");
        data.addRetrievalData(0f, 0f, 0f, 0f, -32768, -32768, 0, null, null);
        // With -32768 for both date and time, both parts are blank and only the two-space gap is
        // left.
        assertEquals("  ", text(data.getInformationPanel(), 1));

        data.addRetrievalData(0f, 0f, 0f, 0f, -32768, 120000, 0, null, null);
        // A missing date still keeps the gap, and time 120000 shows as "12 Z": with zero minutes
        // the minutes are dropped, unlike the "12:30 Z" above.
        assertEquals("  12 Z", text(data.getInformationPanel(), 1));
    }

    @Test
    public void profileGlobalsRestoreTheSavedSettings() throws Exception {
        ProfileGlobals globals = new ProfileGlobals();
        globals.setTemperatureUnit(1);
        globals.setDateLabelOption(2);
        globals.setFontName("Serif");
        globals.setMinimumFontSize(9);
        globals.setProfileColors(new Color[] {Color.cyan});
        ObjectInputStream in = stream(out -> out.writeObject(globals));

        // These values change after writing, so the checks below prove that the values come from
        // the stream. The object that readObject returns is never used; reading it must still
        // restore the settings that this instance reports.
        globals.setTemperatureUnit(0);
        globals.setFontName("Dialog");
        globals.setDateLabelOption(0);
        globals.setProfileColors(null);
        in.readObject();

        assertEquals(1, globals.getTemperatureUnit());
        assertEquals(2, globals.getDateLabelOption());
        assertEquals("Serif", globals.getFontName());
        assertEquals(9, globals.getMinimumFontSize());
        assertArrayEquals(new Color[] {Color.cyan}, globals.getProfileColors());
    }

    @Test
    public void profileGlobalsReadVersion1AndFallBackForUnknownVersions() throws Exception {
        ProfileGlobals globals = new ProfileGlobals();
        // The leading 1 selects the version-1 layout. After it the writes follow version 1's field
        // order, among them font name "Symbol", minimum font size 7 and, last, the profile styles
        // array.
        globals.readExternal(stream(out -> {
            out.writeInt(1);
            out.writeInt(1);
            out.writeInt(2);
            out.writeInt(1);
            out.writeObject("Symbol");
            out.writeInt(2);
            out.writeInt(7);
            out.writeInt(99);
            out.writeInt(0);
            out.writeBoolean(false);
            out.writeBoolean(true);
            out.writeObject(new String[] {"Old"});
            out.writeObject(new Color[] {Color.red});
            out.writeObject(new int[] {4});
            out.writeObject(new int[] {2});
        }));
        assertEquals(2, globals.getPressureUnit());
        assertEquals("Symbol", globals.getFontName());
        assertEquals(7, globals.getMinimumFontSize());
        assertEquals(0, globals.getProfilePlotType());
        assertArrayEquals(new int[] {2}, globals.getProfileStyles());

        // An unknown version number reads nothing further and puts the defaults back rather than
        // failing: pressure unit 0, font "Sans-Serif", plot type 1 and descriptions such as
        // "Profile 1".
        globals.readExternal(stream(out -> out.writeInt(9)));
        assertEquals(0, globals.getPressureUnit());
        assertEquals("Sans-Serif", globals.getFontName());
        assertEquals(1, globals.getProfilePlotType());
        assertEquals("Profile 1", globals.getProfileDescriptions()[0]);
    }

    @Test
    public void layerSettingsKeepEveryChangedValue() throws Exception {
        // Every property gets a value through its setter, and each one is checked after the round
        // trip, so a field left out of writeExternal or readExternal shows up here.
        LayerSettings s = new LayerSettings();
        s.setUseDefaultBackgroundColor(false);
        s.setBackgroundColor(Color.blue);
        s.setUseBackgroundImage(true);
        s.setBackgroundImage("earth.png");
        s.setBackgroundImageLeft(-100f);
        s.setBackgroundImageRight(100f);
        s.setBackgroundImageTop(50f);
        s.setBackgroundImageBottom(-50f);
        s.setDisplayLayer1(false);
        s.setDisplayLayer2(false);
        s.setUseDefaultCoastlineColor(false);
        s.setCoastlineColor(Color.green);
        s.setCoastlineThickness(2);
        s.setCoastlineAutoAdjust(false);
        s.setDisplayLayer3(5);
        s.setUseDefaultPoliticalColor(false);
        s.setPoliticalColor(Color.yellow);
        s.setPoliticalThickness(3);
        s.setPoliticalAutoAdjust(false);
        s.setDisplayLayer4(true);
        s.setUseDefaultGridlineColor(false);
        s.setGridlineColor(Color.gray);
        s.setGridlineThickness(4);
        s.setGridlineStyle(1);
        s.setLongitudeSpacing(15f);
        s.setLatitudeSpacing(5f);
        s.setShowNumbers(false);
        s.setUseDefaultNumberColor(false);
        s.setNumberColor(Color.orange);

        LayerSettings r = (LayerSettings) saveAndLoad(s);
        assertFalse(r.getUseDefaultBackgroundColor());
        assertEquals(Color.blue, r.getBackgroundColor());
        assertTrue(r.getUseBackgroundImage());
        assertEquals("earth.png", r.getBackgroundImage());
        assertEquals(-100f, r.getBackgroundImageLeft(), 0f);
        assertEquals(100f, r.getBackgroundImageRight(), 0f);
        assertEquals(50f, r.getBackgroundImageTop(), 0f);
        assertEquals(-50f, r.getBackgroundImageBottom(), 0f);
        assertFalse(r.getDisplayLayer1());
        assertFalse(r.getDisplayLayer2());
        assertFalse(r.getUseDefaultCoastlineColor());
        assertEquals(Color.green, r.getCoastlineColor());
        assertEquals(2, r.getCoastlineThickness());
        assertFalse(r.getCoastlineAutoAdjust());
        assertEquals(5, r.getDisplayLayer3());
        assertFalse(r.getUseDefaultPoliticalColor());
        assertEquals(Color.yellow, r.getPoliticalColor());
        assertEquals(3, r.getPoliticalThickness());
        assertFalse(r.getPoliticalAutoAdjust());
        assertTrue(r.getDisplayLayer4());
        assertFalse(r.getUseDefaultGridlineColor());
        assertEquals(Color.gray, r.getGridlineColor());
        assertEquals(4, r.getGridlineThickness());
        assertEquals(1, r.getGridlineStyle());
        assertEquals(15f, r.getLongitudeSpacing(), 0f);
        assertEquals(5f, r.getLatitudeSpacing(), 0f);
        assertFalse(r.getShowNumbers());
        assertFalse(r.getUseDefaultNumberColor());
        assertEquals(Color.orange, r.getNumberColor());
    }

    @Test
    public void layerSettingsReadVersion1AndKeepValuesOfMissingKeys() throws Exception {
        LayerSettings s = new LayerSettings();
        // Version 1 is a fixed run of values, one per property, in the order the setters are
        // listed above; each type must match what readExternal reads at that point.
        s.readExternal(stream(out -> {
            out.writeInt(1);
            out.writeBoolean(false);
            out.writeObject(Color.red);
            out.writeBoolean(true);
            out.writeObject("map.png");
            out.writeFloat(-10f);
            out.writeFloat(10f);
            out.writeFloat(20f);
            out.writeFloat(-20f);
            out.writeBoolean(false);
            out.writeBoolean(true);
            out.writeBoolean(false);
            out.writeObject(Color.pink);
            out.writeInt(6);
            out.writeBoolean(false);
            out.writeInt(1);
            out.writeBoolean(true);
            out.writeObject(Color.white);
            out.writeInt(2);
            out.writeBoolean(true);
            out.writeBoolean(true);
            out.writeBoolean(true);
            out.writeObject(Color.black);
            out.writeInt(3);
            out.writeInt(2);
            out.writeFloat(30f);
            out.writeFloat(45f);
            out.writeBoolean(false);
            out.writeBoolean(true);
            out.writeObject(Color.magenta);
        }));
        assertEquals(Color.red, s.getBackgroundColor());
        assertEquals("map.png", s.getBackgroundImage());
        assertEquals(20f, s.getBackgroundImageTop(), 0f);
        assertEquals(6, s.getCoastlineThickness());
        assertEquals(1, s.getDisplayLayer3());
        assertEquals(2, s.getGridlineStyle());
        assertEquals(45f, s.getLatitudeSpacing(), 0f);
        assertEquals(Color.magenta, s.getNumberColor());

        HashMap<String, Object> map = new HashMap<String, Object>();
        // Version 2 is a map keyed by property name. Only gridline_thickness is given, so the
        // background colour and coastline thickness keep the values from the version-1 read.
        map.put("gridline_thickness", 7);
        s.readExternal(stream(out -> {
            out.writeInt(2);
            out.writeObject(map);
        }));
        assertEquals(7, s.getGridlineThickness());
        assertEquals(Color.red, s.getBackgroundColor());
        assertEquals(6, s.getCoastlineThickness());
    }

    private static EdgeFileData edgeFileData() {
        // Two sets, "morning" and "evening", start on 20040615 at 90000 and on 20040616 at 170000.
        // The grid is 0..10 degrees with steps of 1.
        return new EdgeFileData(0, "/data/sample.ods7", "sample.ods7",
                new String[] {"morning", "evening"}, new String[] {"AM", "PM"}, "Test sounder",
                new String[] {"Temperature"}, new int[] {2}, new int[] {-20002, -20003, 2},
                new float[] {850}, new boolean[] {true}, new int[] {0}, new int[] {1},
                new float[] {200}, new float[] {300}, new float[] {250}, 2004061500L,
                2004061523L, new int[] {20040615, 20040616}, new int[] {90000, 170000},
                new int[] {20040615, 20040616}, new int[] {130000, 190000},
                0f, 10f, 10f, 0f, false, 1f, 1f, new Vector());
    }

    @Test
    public void edgeFileDataAnswersAsBeforeWriting() throws Exception {
        EdgeFileData read = (EdgeFileData) saveAndLoad(edgeFileData());
        assertTrue(read.containsDateAndTime());
        assertEquals(20040616, read.getSetStartDate(1));
        assertEquals(170000, read.getSetStartTime(1));
        assertTrue(read.fileContainsDataBlock(2));
        // -20002 is among the IDs of the second int array, yet it is not reported as a data block,
        // while parameter 2 is.
        assertFalse(read.fileContainsDataBlock(-20002));
    }

    @Test
    public void edgeFileDataSetGettersFallBackToSetZero() {
        EdgeFileData data = edgeFileData();
        // Set indexes out of range (5, -1, 2) fall back to set 0 for dates and times, but
        // getSetName gives null rather than set 0's name.
        assertEquals(20040615, data.getSetStartDate(5));
        assertEquals(90000, data.getSetStartTime(-1));
        assertEquals(130000, data.getSetEndTime(2));
        assertNull(data.getSetName(2));
    }

    @Test
    public void edgeFileDataReadsVersion1() throws Exception {
        EdgeFileData data = new EdgeFileData();
        // In the version-1 layout the version comes first, then the file location 3 and the names.
        // After the four grid floats come the sequential flag (true) and the two grid sizes, whose
        // second value 0.5 is getGridSizeY. The two trailing booleans come last, and no filter
        // vector is stored, so the vector comes back empty.
        data.readExternal(stream(out -> {
            out.writeInt(1);
            out.writeInt(3);
            out.writeObject("/data/old.ods");
            out.writeObject("old.ods");
            out.writeObject("skipped");
            out.writeObject("skipped");
            out.writeInt(0);
            out.writeInt(0);
            out.writeObject("Old sounder");
            out.writeObject(new String[] {"Temperature"});
            out.writeObject(new int[] {4});
            out.writeObject(new boolean[] {true});
            out.writeObject(new int[] {0});
            out.writeObject(new int[] {0});
            out.writeObject(new int[] {1});
            out.writeObject(new float[] {200});
            out.writeObject(new float[] {300});
            out.writeObject(new float[] {250});
            out.writeLong(1999010100L);
            out.writeLong(1999010200L);
            out.writeFloat(-180f);
            out.writeFloat(180f);
            out.writeFloat(90f);
            out.writeFloat(-90f);
            out.writeBoolean(true);
            out.writeFloat(2.5f);
            out.writeFloat(0.5f);
            out.writeBoolean(false);
            out.writeBoolean(false);
        }));
        assertEquals(3, data.getFileLocation());
        assertEquals("Old sounder", data.getSystemDescription());
        assertTrue(data.fileContainsDataBlock(4));
        // Of the two longs, the second is the latest date.
        assertEquals(1999010200L, data.getLatestDate());
        assertTrue(data.fileIsSequential());
        assertEquals(0.5f, data.getGridSizeY(), 0f);
        assertTrue(data.getDataFilterUIVector().isEmpty());
    }
}
