/*
 * Holds the metadata for one data file: its location and names, per-parameter display settings,
 * overall and per-set date and time ranges, geographic bounds, grid spacing and a filter vector.
 * The per-parameter arrays are parallel and share one parameter position as their index. The first
 * constructor builds one set whose start and end values are split out of the packed earliest and
 * latest dates; the second takes every set array as given. Getters hand back stored arrays and
 * objects directly, not copies. Serialization writes a version int and then a HashMap keyed by
 * field name, and readExternal reads that int to pick either a fixed-order legacy reader or the
 * map reader.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Vector;

/***********************************************************************
 * A class to store data about an Edge data file: location and format
 * of data.
 ************************************************************************/
public class EdgeFileData implements Externalizable {

    /**
     * A value used to verify a class' compatibility with 
     * <code>ObjectStreams</code>.
     */
    static final long serialVersionUID = 1l;
    /**
     * Written first by writeExternal, and readExternal reads it back to choose a reader. Only the
     * values 1 and 2 are handled there, so any other value leaves every field at its default.
     */
    private int class_version = 2;

    //------------------------------------------------------------------------
    // List of data elements in the class:
    private int file_location;
    private String file_name;
    private String short_file_name;
    private String[] set_names;
    private String[] set_descriptions;
    private String system_description;
    private String[] parameter_descriptions;
    /**
     * Holds every parameter ID in the file and is the array containsDateAndTime scans, while
     * parameter_ids is the one fileContainsDataBlock scans. Neither lookup falls back to the other
     * array.
     */
    private int[] all_parameter_ids;
    private int[] parameter_ids;
    private float[] parameter_pressures;
    private boolean[] data_is_continuous;
    private int[] alt_labels;
    /**
     * Neither constructor assigns this field. It is filled only by readVersion01 or readVersion02
     * and is written by writeExternal, so an object built by a constructor stores null under this
     * key.
     */
    private int[] map_colors;
    private int[] color_ramp_indices;
    private float[] default_minimums;
    private float[] default_maximums;
    private float[] center_points;
    /**
     * The first constructor treats the last two decimal digits as a separate unit. For example,
     * 987654321 splits into a set date of 9876543 and a set time of 21 * 10000 = 210000.
     */
    private long earliest_date;
    private long latest_date;
    /**
     * The four set arrays share one set index. Their getters replace an out-of-range index with 0,
     * so they still fail if the array is null or has length zero.
     */
    private int[] set_start_dates;
    private int[] set_start_times;
    private int[] set_end_dates;
    private int[] set_end_times;
    private float max_left_longitude;
    private float max_right_longitude;
    private float max_top_latitude;
    private float max_bottom_latitude;
    private boolean file_is_sequential;
    private float grid_size_x;
    private float grid_size_y;
    /**
     * Raw Vector stored by reference. The legacy reader replaces it with a new empty Vector
     * because the old stream carries no filter data.
     */
    private Vector data_filter_ui_vector;
    //------------------------------------------------------------------------

    /**
     * Creates a new EdgeFileData object with a single set whose start and
     * end times are derived from the earliest and latest dates.
     */
    public EdgeFileData(int file_location, String file_name, String short_file_name, 
	    String system_description, String[] parameter_descriptions, int[] parameter_ids, 
	    int[] all_parameter_ids, float[] parameter_pressures,boolean[] data_is_continuous,
	    int[] alt_labels, int[] color_ramp_indices, float[] default_minimums,
	    float[] default_maximums, float[] center_points, long earliest_date,
	    long latest_date, float max_left_longitude, float max_right_longitude,
	    float max_top_latitude, float max_bottom_latitude, int sequential_code,
	    float grid_size_x, float grid_size_y, Vector data_filter_ui_vector)
    {
	this.file_location = file_location;
	this.file_name = file_name;
	this.short_file_name = short_file_name;
	// No set names or descriptions exist in this form, so getSetName and getSetDescription return
	// null for every index.
	this.set_names = null;
	this.set_descriptions = null;
	this.system_description = system_description;
	this.parameter_descriptions = parameter_descriptions;
	this.parameter_ids = parameter_ids;
	this.all_parameter_ids = all_parameter_ids;
	this.parameter_pressures = parameter_pressures;
	this.data_is_continuous = data_is_continuous;
	this.alt_labels = alt_labels;
	this.color_ramp_indices = color_ramp_indices;
	this.default_minimums = default_minimums;
	this.default_maximums = default_maximums;
	this.center_points = center_points;
	this.earliest_date = earliest_date;
	this.latest_date = latest_date;
	this.max_left_longitude = max_left_longitude;
	this.max_right_longitude = max_right_longitude;
	this.max_top_latitude = max_top_latitude;
	this.max_bottom_latitude = max_bottom_latitude;
	//------------------------------------------------------------------------
	// A code of 1 marks a non-sequential file; any other code marks a
	//   sequential one.
	if(sequential_code == 1)
	    file_is_sequential = false;
	else
	    file_is_sequential = true;
	//------------------------------------------------------------------------
	this.grid_size_x = grid_size_x;
	this.grid_size_y = grid_size_y;

	// Set the start and end time arrays:
	this.set_start_dates = new int[1];
	this.set_start_times = new int[1];
	this.set_end_dates = new int[1];
	this.set_end_times = new int[1];
	this.set_start_dates[0] = (int)(this.earliest_date / 100);
	// Only the cast value (earliest_date % 100) is multiplied by 10000, which turns a two-digit
	// unit into a six-digit time. For example, 07 becomes 70000.
	this.set_start_times[0] = (int)(this.earliest_date % 100) * 10000;
	this.set_end_dates[0] = (int)(this.latest_date / 100);
	this.set_end_times[0] = (int)(this.latest_date % 100) * 10000;
	
	this.data_filter_ui_vector = data_filter_ui_vector;
    }

    /**
     * Creates a new EdgeFileData object with explicit set names,
     * descriptions and start and end time arrays.
     */
    public EdgeFileData(int file_location, String file_name, String short_file_name, 
	    String[] set_names, String[] set_descriptions,
	    String system_description, String[] parameter_descriptions,
	    int[] parameter_ids, int[] all_parameter_ids,
	    float[] parameter_pressures, boolean[] data_is_continuous,
	    int[] alt_labels, int[] color_ramp_indices,
	    float[] default_minimums, float[] default_maximums,
	    float[] center_points, long earliest_date, long latest_date,
	    int[] set_start_dates, int[] set_start_times,
	    int[] set_end_dates, int[] set_end_times,
	    float max_left_longitude, float max_right_longitude, 
	    float max_top_latitude, float max_bottom_latitude,
	    boolean file_is_sequential, float grid_size_x, float grid_size_y,
	    Vector data_filter_ui_vector)
    {
	// Every array and the vector are stored as given, so later changes the caller makes to them
	// show through this object's getters. The set arrays are expected to have matching lengths,
	// but nothing here checks that.
	this.file_location = file_location;
	this.file_name = file_name;
	this.short_file_name = short_file_name;
	this.set_names = set_names;
	this.set_descriptions = set_descriptions;
	this.system_description = system_description;
	this.parameter_descriptions = parameter_descriptions;
	this.parameter_ids = parameter_ids;
	this.all_parameter_ids = all_parameter_ids;
	this.parameter_pressures = parameter_pressures;
	this.data_is_continuous = data_is_continuous;
	this.alt_labels = alt_labels;
	this.color_ramp_indices = color_ramp_indices;
	this.default_minimums = default_minimums;
	this.default_maximums = default_maximums;
	this.center_points = center_points;
	this.earliest_date = earliest_date;
	this.latest_date = latest_date;
	this.set_start_dates = set_start_dates;
	this.set_start_times = set_start_times;
	this.set_end_dates = set_end_dates;
	this.set_end_times = set_end_times;
	this.max_left_longitude = max_left_longitude;
	this.max_right_longitude = max_right_longitude;
	this.max_top_latitude = max_top_latitude;
	this.max_bottom_latitude = max_bottom_latitude;
	// Takes the flag directly, unlike the other constructor, which derives it from a numeric code
	// where only 1 means non-sequential.
	this.file_is_sequential = file_is_sequential;
	this.grid_size_x = grid_size_x;
	this.grid_size_y = grid_size_y;
	this.data_filter_ui_vector = data_filter_ui_vector;
    }

    /**
     * Leaves all fields at Java defaults (0, null, false) and class_version at 2. readExternal
     * then assigns whatever the stream provides, and any field the stream lacks keeps its default.
     */
    public EdgeFileData()
    {
	// Empty constructor required for readExternal().
    }

    /*******************************************************************************
     * Returns 'true' if the file contains both the date (-20002) and the
     * time (-20003) parameters.
     ******************************************************************************/
    public boolean containsDateAndTime()
    {
	// Both flags are set during one pass over all_parameter_ids, so the order of the IDs does not
	// matter. For example, {5, -20003, -20002} yields true.
	boolean has_date = false;
	boolean has_time = false;
	// Reads .length directly, so all_parameter_ids must be non-null when this is called. An empty
	// array gives false.
	for(int i = 0; i < this.all_parameter_ids.length; i++)
	{
	    if(all_parameter_ids[i] == -20002)
		has_date = true;
	    if(all_parameter_ids[i] == -20003)
		has_time = true;
	}

	// The non-short-circuit & gives the same result as && here, because both operands are plain
	// booleans.
	return (has_date & has_time);
    }

    /**
     * Sets the earliest and latest dates in the file.
     */
    public void setDateRange(long earliest_date, long latest_date)
    {
	// Only the overall range changes here. The set start and end arrays built by the first
	// constructor are not recomputed from the new values.
	this.earliest_date = earliest_date;
	this.latest_date = latest_date;
    }


    /**
     * Retreives the file location.
     */
    public int getFileLocation()
    {
	return file_location;
    }

    public String getFileName()
    {
	return file_name;
    }

    public String getShortFileName()
    {
	return short_file_name;
    }

    public String[] getSetNames()
    {
	return set_names;
    }

    public String getSetName(int index)
    {
	String s = null;

	// Returns null when there are no set names or the index is outside 0..length-1, instead of
	// throwing.
	if(set_names != null)
	    if(index >= 0 && index < set_names.length)
		s = set_names[index];

	return s;
    }

    public String[] getSetDescriptions()
    {
	return set_descriptions;
    }

    public String getSetDescription(int index)
    {
	String s = null;

	if(set_descriptions != null)
	    if(index >= 0 && index < set_descriptions.length)
		s = set_descriptions[index];

	return s;
    }


    /**
     * Retreives the system description.
     */
    public String getSystemDescription()
    {
	return system_description;
    }

    /**
     * Retreives the parameter labels.
     */
    public String[] getParameters()
    {
	return parameter_descriptions;
    }

    /**
     * Retreives the parameter IDs.
     */
    public int[] getParameterIDs()
    {
	return parameter_ids;
    }

    /**
     * Retreives the parameter pressures array.
     */
    public float[] getParameterPressures()
    {
	return parameter_pressures;
    }

    /**
     * Retrieves the appropriate boolean for any given parameter.
     */
    public boolean dataIsContinuous(int index)
    {
	// Indexes the array directly, with no range check. An index outside the parameter count throws
	// ArrayIndexOutOfBoundsException, and the same holds for the other per-parameter getters
	// below.
	return data_is_continuous[index];
    }

    /**
     * Retrieves the alternate label for the given parameter.
     */
    public int getAlternateLabel(int index)
    {
	return alt_labels[index];
    }

    /**
     * Retreives the color ramp index for the given parameter.
     */
    public int getColorRampIndex(int index)
    {
	return color_ramp_indices[index];
    }

    /**
     * Retrieves the default minimum for the given parameter.
     */
    public float getDefaultMinimum(int index)
    {
	return default_minimums[index];
    }

    /**
     * Retrieves the default maximum for the given parameter.
     */
    public float getDefaultMaximum(int index)
    {
	return default_maximums[index];
    }

    /**
     * Retrieves the center point for the given parameter.
     */
    public float getCenterPoint(int index)
    {
	return center_points[index];
    }

    /**
     * Retrieves the earliest date in this data file.
     */
    public long getEarliestDate()
    {
	return earliest_date;
    }

    /**
     * Retrieves the latest date in this data file.
     */
    public long getLatestDate()
    {
	return latest_date;
    }

    /**
     * Retrieves the date interval start date for the specified data set.
     */
    public int getSetStartDate(int index)
    {
	int checked_index = index;
	// Falls back to set 0 for a negative or too-large index. For example, index 5 on a one-element
	// array returns element 0.
	if(index < 0 || index >= this.set_start_dates.length)
	    checked_index = 0;

	return this.set_start_dates[checked_index];
    }

    /**
     * Retrieves the date interval start time for the specified data set.
     */

    public int getSetStartTime(int index)
    {
	int checked_index = index;
	if(index < 0 || index >= this.set_start_times.length)
	    checked_index = 0;

	return this.set_start_times[checked_index];
    }

    /**
     * Retrieves the date interval end date for the specified data set.
     */
    public int getSetEndDate(int index)
    {
	int checked_index = index;
	if(index < 0 || index >= this.set_end_dates.length)
	    checked_index = 0;

	return this.set_end_dates[checked_index];
    }

    /**
     * Retrieves the date interval end time for the specified data set.
     */
    public int getSetEndTime(int index)
    {
	int checked_index = index;
	if(index < 0 || index >= this.set_end_times.length)
	    checked_index = 0;

	return this.set_end_times[checked_index];
    }

    /**
     * Retrieves the the left-most boundary (longitude) of the file.
     */
    public float getMaxLeftLon()
    {
	return max_left_longitude;
    }

    /**
     * Retrieves the the right-most boundary (longitude) of the file.
     */
    public float getMaxRightLon()
    {
	return max_right_longitude;
    }

    /**
     * Retrieves the the Northern-most boundary (latitude) of the file.
     */
    public float getMaxTopLat()
    {
	return max_top_latitude;
    }

    /**
     * Retrieves the the Southern-most boundary (latitude) of the file.
     */
    public float getMaxBottomLat()
    {
	return max_bottom_latitude;
    }

    /**
     * Returns 'true' if this file is sequential.
     */
    public boolean fileIsSequential()
    {
	return file_is_sequential;
    }

    /**
     * Retrieves the grid size spacing in the X (longitude) direction.
     */
    public float getGridSizeX()
    {
	return grid_size_x;
    }

    /**
     * Retrieves the grid size spacing in the Y (latitude) direction.
     */
    public float getGridSizeY()
    {
	return grid_size_y;
    }

    /**
     * Returns 'true' if the file contains the given data block ID.
     */
    public boolean fileContainsDataBlock(int parameter_id)
    {
	boolean found = false;
	// Scans parameter_ids, not all_parameter_ids, and keeps looping after a match. A duplicate ID
	// therefore changes nothing, and an empty array gives false.
	for(int i = 0; i < this.parameter_ids.length; i++)
	    if(parameter_id == this.parameter_ids[i])
		found = true;

	return found;
    }


    /**
     * Retrieves the data filter vector from this object.
     */
    public Vector getDataFilterUIVector()
    {
	return data_filter_ui_vector;
    }



    /***************************************************************************
     * The following are the methods used to implement the requirements of the
     * 'Externalizable' interface.
     ***************************************************************************/
    @Override
    public void writeExternal(ObjectOutput oos) throws IOException 
    {
	// The version int must precede the map, because readExternal reads it before anything else to
	// choose the reader.
	oos.writeInt(class_version);
	//---------------------------------------
	HashMap storage_map = new HashMap();
	//---------------------------------------
	storage_map.put("file_location", this.file_location);
	// Primitive fields are autoboxed to Integer, Long, Float and Boolean. readVersion02 casts them
	// back to exactly those wrapper types, so changing a field's primitive type here would make
	// that cast throw ClassCastException.
	storage_map.put("file_name", this.file_name);
	storage_map.put("short_file_name", this.short_file_name);
	storage_map.put("set_names", this.set_names);
	storage_map.put("set_descriptions", this.set_descriptions);
	storage_map.put("system_description", this.system_description);
	storage_map.put("parameter_descriptions", this.parameter_descriptions);
	storage_map.put("parameter_ids", this.parameter_ids);
	storage_map.put("all_parameter_ids", this.all_parameter_ids);
	storage_map.put("parameter_pressures", this.parameter_pressures);
	storage_map.put("data_is_continuous", this.data_is_continuous);
	storage_map.put("alt_labels", this.alt_labels);
	// Null unless this object was itself read from a stream, since no constructor sets map_colors.
	storage_map.put("map_colors", this.map_colors);
	storage_map.put("color_ramp_indices", this.color_ramp_indices);
	storage_map.put("default_minimums", this.default_minimums);
	storage_map.put("default_maximums", this.default_maximums);
	storage_map.put("center_points", this.center_points);
	storage_map.put("earliest_date", this.earliest_date);
	storage_map.put("latest_date", this.latest_date);
	storage_map.put("set_start_dates", this.set_start_dates);
	storage_map.put("set_start_times", this.set_start_times);
	storage_map.put("set_end_dates", this.set_end_dates);
	storage_map.put("set_end_times", this.set_end_times);
	storage_map.put("max_left_longitude", this.max_left_longitude);
	storage_map.put("max_right_longitude", this.max_right_longitude);
	storage_map.put("max_top_latitude", this.max_top_latitude);
	storage_map.put("max_bottom_latitude", this.max_bottom_latitude);
	storage_map.put("file_is_sequential", this.file_is_sequential);
	storage_map.put("grid_size_x", this.grid_size_x);
	storage_map.put("grid_size_y", this.grid_size_y);
	// writeObject serializes the whole map, so this vector and everything in it must be
	// serializable. Otherwise writeObject throws NotSerializableException.
	storage_map.put("data_filter_ui_vector", this.data_filter_ui_vector);
	//---------------------------------------
	oos.writeObject(storage_map);
    } // writeExternal()


    @Override
    public void readExternal(ObjectInput ois) throws IOException, ClassNotFoundException 
    {
	// Versions other than 1 or 2 match no case, so nothing further is read from the stream and all
	// fields keep their defaults.
	switch(ois.readInt())
	{
	    case 1:
		readVersion01(ois);
		break;
	    case 2:
		readVersion02(ois);
		break;
	}
    }

    /**
     * Reads the legacy class format.
     */
    private void readVersion01(ObjectInput ois) throws IOException, ClassNotFoundException
    {
	// The legacy layout is purely positional, so every read must stay in this exact order and with
	// these exact types. Otherwise each later value lands in the wrong field or the stream throws.
	file_location = ois.readInt();
	file_name = (String)ois.readObject();
	short_file_name = (String)ois.readObject();
	// The version 1 format carries no set names or descriptions, so both are cleared to null.
	set_names = null;
	set_descriptions = null;
	// These two were skipped:
	ois.readObject();
	// Values are read and thrown away only to advance the stream past fields this class no longer
	// keeps.
	ois.readObject();
	// Also skipped these two:
	ois.readInt();
	ois.readInt();
	system_description = (String)ois.readObject();
	parameter_descriptions = (String[])ois.readObject();
	parameter_ids = (int[])ois.readObject();
	// This layout has no all_parameter_ids, parameter_pressures or set start and end arrays. After
	// this reader they remain null.
	data_is_continuous = (boolean[])ois.readObject();
	alt_labels = (int[])ois.readObject();
	map_colors = (int[])ois.readObject();
	color_ramp_indices = (int[])ois.readObject();
	default_minimums = (float[])ois.readObject();
	default_maximums = (float[])ois.readObject();
	center_points = (float[])ois.readObject();
	earliest_date = ois.readLong();
	latest_date = ois.readLong();
	max_left_longitude = ois.readFloat();
	max_right_longitude = ois.readFloat();
	max_top_latitude = ois.readFloat();
	max_bottom_latitude = ois.readFloat();
	file_is_sequential = ois.readBoolean();
	grid_size_x = ois.readFloat();
	grid_size_y = ois.readFloat();

	// Two skipped flags:
	ois.readBoolean();
	// The two trailing booleans are consumed so that the stream position ends after this object's
	// data.
	ois.readBoolean();

	// Gives an empty, non-null vector, because the legacy stream holds no filter data.
	data_filter_ui_vector = new Vector();
    }


    /**
     * Reads the current class format.
     */
    private void readVersion02(ObjectInput ois) throws IOException, ClassNotFoundException
    {
	// The map was produced by writeExternal, so each value's runtime type is the wrapper or array
	// type that the casts below expect.
	HashMap storage_map = (HashMap)ois.readObject();


	// Every key is optional. A missing key leaves that field as it was, which lets a map written
	// with fewer fields still be read.
	if(storage_map.containsKey("file_location"))
	    this.file_location = ((Integer)storage_map.get("file_location")).intValue();

	if(storage_map.containsKey("file_name"))
	    this.file_name = (String)storage_map.get("file_name");

	if(storage_map.containsKey("short_file_name"))
	    this.short_file_name = (String)storage_map.get("short_file_name");

	if(storage_map.containsKey("set_names"))
	    this.set_names = (String[])storage_map.get("set_names");

	if(storage_map.containsKey("set_descriptions"))
	    this.set_descriptions = (String[])storage_map.get("set_descriptions");

	if(storage_map.containsKey("system_description"))
	    this.system_description = (String)storage_map.get("system_description");

	if(storage_map.containsKey("parameter_descriptions"))
	    this.parameter_descriptions = (String[])storage_map.get("parameter_descriptions");

	if(storage_map.containsKey("parameter_ids"))
	    this.parameter_ids = (int[])storage_map.get("parameter_ids");

	if(storage_map.containsKey("all_parameter_ids"))
	    this.all_parameter_ids = (int[])storage_map.get("all_parameter_ids");

	if(storage_map.containsKey("parameter_pressures"))
	    this.parameter_pressures = (float[])storage_map.get("parameter_pressures");

	if(storage_map.containsKey("data_is_continuous"))
	    this.data_is_continuous = (boolean[])storage_map.get("data_is_continuous");

	if(storage_map.containsKey("alt_labels"))
	    this.alt_labels = (int[])storage_map.get("alt_labels");

	if(storage_map.containsKey("map_colors"))
	    this.map_colors = (int[])storage_map.get("map_colors");

	if(storage_map.containsKey("color_ramp_indices"))
	    this.color_ramp_indices = (int[])storage_map.get("color_ramp_indices");

	if(storage_map.containsKey("default_minimums"))
	    this.default_minimums = (float[])storage_map.get("default_minimums");

	if(storage_map.containsKey("default_maximums"))
	    this.default_maximums = (float[])storage_map.get("default_maximums");

	if(storage_map.containsKey("center_points"))
	    this.center_points = (float[])storage_map.get("center_points");

	// Dates were boxed as Long, so they are cast to Long and unboxed to keep the full 64-bit
	// value.
	if(storage_map.containsKey("earliest_date"))
	    this.earliest_date = ((Long)storage_map.get("earliest_date")).longValue();

	if(storage_map.containsKey("latest_date"))
	    this.latest_date = ((Long)storage_map.get("latest_date")).longValue();

	if(storage_map.containsKey("set_start_dates"))
	    this.set_start_dates = (int[])storage_map.get("set_start_dates");

	if(storage_map.containsKey("set_start_times"))
	    this.set_start_times = (int[])storage_map.get("set_start_times");

	if(storage_map.containsKey("set_end_dates"))
	    this.set_end_dates = (int[])storage_map.get("set_end_dates");

	if(storage_map.containsKey("set_end_times"))
	    this.set_end_times = (int[])storage_map.get("set_end_times");

	if(storage_map.containsKey("max_left_longitude"))
	    this.max_left_longitude = ((Float)storage_map.get("max_left_longitude")).floatValue();

	if(storage_map.containsKey("max_right_longitude"))
	    this.max_right_longitude = ((Float)storage_map.get("max_right_longitude")).floatValue();

	if(storage_map.containsKey("max_top_latitude"))
	    this.max_top_latitude = ((Float)storage_map.get("max_top_latitude")).floatValue();

	if(storage_map.containsKey("max_bottom_latitude"))
	    this.max_bottom_latitude = ((Float)storage_map.get("max_bottom_latitude")).floatValue();

	if(storage_map.containsKey("file_is_sequential"))
	    this.file_is_sequential = ((Boolean)storage_map.get("file_is_sequential")).booleanValue();

	if(storage_map.containsKey("grid_size_x"))
	    this.grid_size_x = ((Float)storage_map.get("grid_size_x")).floatValue();

	if(storage_map.containsKey("grid_size_y"))
	    this.grid_size_y = ((Float)storage_map.get("grid_size_y")).floatValue();

	// Assigned by reference from the deserialized map. Like the arrays above, it is null if the
	// map holds null under this key.
	if(storage_map.containsKey("data_filter_ui_vector"))
	    this.data_filter_ui_vector = (Vector)storage_map.get("data_filter_ui_vector");
    }


}
