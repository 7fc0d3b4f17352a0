import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An object that stores formatted sounding data. ARAWS ProfileData objects
 * contain data from several stations/systems.
 */

public class ProfileData implements Externalizable
{
  /**
   * Changing this value makes streams written earlier fail to load with an InvalidClassException.
   * Field changes go through the keyed map in writeExternal instead, which tolerates added or
   * missing keys.
   */
  static final long serialVersionUID = 1L;

  /**
   * the version of this class
   */

  private int class_version= 2;

  /**
   * the satellite name
   */

  private String system_name;

  /**
   * the satellite description
   */

  private String system_description;

  /**
   * the number of profiles
   */

  private int number_of_profiles;

  /**
   * the profile array
   */

  private Profile[][] profile_array;

  /**
   * the parameter column names
   */

  private String[] parm_column_names;

  /**
   * the axis labels
   */

  private Object[][] parm_values;

  /**
   * the number of parameters to be displayed
   */

  private int num_parms;

  /**
   * the label and value of each parameter to be displayed
   */

  private String[][] parm_data;

  /**
   * the axis label alternative indicators
   */

  private int[] parm_alt_label_flags;

  /**
   * the latitude of the sounding
   */

  private float latitude;

  /**
   * the longitude of the sounding
   */

  private float longitude;

  /**
   * the retrieval date of the sounding
   */

  private int retrieval_date;

  /**
   * the retrieval time of the sounding
   */

  private int retrieval_time;

  /**
   * the distance from center
   */

  private float distance;

  /**
   * the distance limit
   */

  private float distance_limit;




  /**
   * Create the <I>ProfileData</I> object.
   * @param system_name the name of the satellite
   * @param system_description the satellite description
   */

  public ProfileData(String system_name, String system_description)
  {
    this.system_name= system_name;
    this.system_description= system_description;
  }



  /**
   * Create the <I>ProfileData</I> by reading an instance
   * from a stream.
   */

  public ProfileData()
  {
  }



  /**
   * Add a profile array.
   * @param number_of_profiles the number of profiles
   * @param profile_array the profile array
   */

  public void addProfileArray(int number_of_profiles,
                              Profile[][] profile_array)
  {
    this.number_of_profiles= number_of_profiles;
    // The array is stored as given, not copied, so later changes by the caller show through.
    // number_of_profiles is kept as passed and is not checked against the array's length.
    this.profile_array= profile_array;
  }


  /**
   * Add the retrieval data.
   * @param latitude the latitude of the sounding
   * @param longitude the longitude of the sounding
   * @param distance the distance of the sounding from the center
   * @param distance_limit the distance limit
   * @param retrieval_date the retrieval date of the sounding
   * @param retrieval_time the retrieval time of the sounding
   * @param parm_data the parameter data
   * @param parm_alt_label_flags the parameter alternative label flags
   */

  public void addRetrievalData(float latitude, float longitude,
                               float distance, float distance_limit,
                               int retrieval_date, int retrieval_time,
                               int num_parms, String[][] parm_data,
                               int[] parm_alt_label_flags)
  {
    this.latitude= latitude;
    this.longitude= longitude;
    this.distance= distance;
    this.distance_limit= distance_limit;
    this.retrieval_date= retrieval_date;
    this.retrieval_time= retrieval_time;
    this.num_parms= num_parms;
    this.parm_data= parm_data;
    this.parm_alt_label_flags= parm_alt_label_flags;
  }



  /**
   * Return the satellite name.
   * @return the satellite name
   */

  public String getSatelliteName()
  {
    return system_name;
  }



  /**
   * Return the satellite description.
   * @return the satellite description
   */

  public String getSystemDescription()
  {
    return system_description;
  }



  /**
   * Return the number of profiles.
   * @return the number of profiles
   */

  public int getNumberOfProfiles()
  {
    return number_of_profiles;
  }


  /**
   * Return the profile array.
   * @return the profile array
   */

  public Profile[][] getProfileArray()
  {
    return profile_array;
  }



  /**
   * Construct the information panel.
   * @return the information panel
   */

  public JPanel getInformationPanel()
  {
    JPanel panel= new JPanel();
    panel.setBackground(Color.white);
    panel.setLayout(new StackLayout());
    JLabel label;
    JPanel sub_panel;

    label= new JLabel(system_description);
    panel.add(label);

    label= new JLabel(buildDateString() + "  " + buildTimeString());
    panel.add(label);

    sub_panel= new JPanel();
    sub_panel.setBackground(Color.white);
    sub_panel.setLayout(new ParagraphLayout());

    // parm_data must have at least num_parms rows, each holding at least three entries: name,
    // value and unit. Otherwise this loop throws.
    for (int i = 0;i < num_parms; i++)
    {
      label= new JLabel(parm_data[i][0] + ":");
      JLabel label2= new JLabel(parm_data[i][1] + " " + parm_data[i][2]);
      sub_panel.add(label, ParagraphLayout.NEW_PARAGRAPH);
      sub_panel.add(label2);
    }

    panel.add(sub_panel);

    return panel;
  }



  /**
   * Build the sounding date string.
   * @return the date string
   */

  private String buildDateString()
  {
    String s= "";

    // -32768 marks a missing date and yields an empty string, so the panel line shows only the
    // time.
    if (retrieval_date == -32768)
      return s;

    // retrieval_date is packed as year * 10000 + month * 100 + day. A month outside 1..12 gets no
    // name, giving only "day, year".
    int year= retrieval_date / 10000;
    int month_day= retrieval_date % 10000;
    int month= month_day / 100;
    int day= month_day % 100;

    switch (month)
    {
      case 1:
        s= "January ";
        break;

      case 2:
        s= "February ";
        break;

      case 3:
        s= "March ";
        break;

      case 4:
        s= "April ";
        break;

      case 5:
        s= "May ";
        break;

      case 6:
        s= "June ";
        break;

      case 7:
        s= "July ";
        break;

      case 8:
        s= "August ";
        break;

      case 9:
        s= "September ";
        break;

      case 10:
        s= "October ";
        break;

      case 11:
        s= "November ";
        break;

      case 12:
        s= "December ";
        break;
    }

    s= s + day + ", " + year;

    return s;
  }



  /**
   * Build the sounding time string.
   * @return the time string
   */

  private String buildTimeString()
  {
    String s= "";

    if (retrieval_time == -32768)
      return s;

    // retrieval_time is packed as hhmmss. For example, 93000 gives "9:30 Z" and 120000 gives "12
    // Z". Seconds are never shown.
    int hour= retrieval_time / 10000;
    String time= hour + "";

    // Minutes are added whenever the mmss part is nonzero, so 120045 gives "12:00 Z" even though
    // its minute is 0.
    if (retrieval_time % 10000 != 0)
    {
      int minute= (retrieval_time % 10000) / 100;
      
      if (minute < 10)
        time= time + ":0" + minute;
      else
        time= time + ":" + minute;
    }

    time= time + " Z";
    return time;
  }



  /**
   * Return the latitude of the sounding.
   * @return the latitude
   */

  public float getLatitude()
  {
    return latitude;
  }



  /**
   * Return the longitude of the sounding.
   * @return the longitude
   */

  public float getLongitude()
  {
    return longitude;
  }



  /**
   * Return the retrieval date of the sounding.
   * @return the retrieval date
   */

  public int getRetrievalDate()
  {
    return retrieval_date;
  }



  /**
   * Return the retrieval time of the sounding.
   * @return the retrieval time
   */

  public int getRetrievalTime()
  {
    return retrieval_time;
  }



  /**
   * Writes out the data to an ObjectOutput.
   *
   * @param out an ObjectOutput object
   * @exception IOException I/O exception
   */

  public void writeExternal(ObjectOutput out)
         throws IOException 
  {
    out.writeInt(class_version);

    // Fields are stored by name rather than in a fixed order, so the keys here must match the keys
    // in readExternal exactly. A renamed key is silently skipped on read.
    HashMap hash_map= new HashMap();

    hash_map.put("system_name", system_name);
    hash_map.put("system_description", system_description);
    hash_map.put("number_of_profiles", new Integer(number_of_profiles));
    hash_map.put("profile_array", profile_array);
    hash_map.put("parm_column_names", parm_column_names);
    hash_map.put("parm_values", parm_values);
    hash_map.put("num_parms", new Integer(num_parms));
    hash_map.put("parm_data", parm_data);
    hash_map.put("parm_alt_label_flags", parm_alt_label_flags);
    hash_map.put("latitude", new Float(latitude));
    hash_map.put("longitude", new Float(longitude));
    hash_map.put("retrieval_date", new Integer(retrieval_date));
    hash_map.put("retrieval_time", new Integer(retrieval_time));
    hash_map.put("distance", new Float(distance));
    hash_map.put("distance_limit", new Float(distance_limit));

    out.writeObject(hash_map);
  }



  /**
   * Reads in the data from an ObjectInput.
   *
   * @param in an ObjectInput object
   * @exception IOException I/O exception
   * @exception ClassNotFoundException class not found
   */

  public void readExternal(ObjectInput in)
         throws IOException,
                ClassNotFoundException 
  {
    // The version number is read only to move past it. Every field is then taken from the map by
    // its key, so a key absent from older data leaves that field at its current value: null or
    // zero after the no-argument constructor.
    in.readInt();

    HashMap hash_map= (HashMap)in.readObject();

    if (hash_map.containsKey("system_name"))
    {
      system_name= (String)hash_map.get("system_name");
    }

    if (hash_map.containsKey("system_description"))
    {
      system_description= (String)hash_map.get("system_description");
    }

    if (hash_map.containsKey("number_of_profiles"))
    {
      number_of_profiles= ((Integer)hash_map.get("number_of_profiles")).intValue();
    }

    if (hash_map.containsKey("profile_array"))
    {
      profile_array= (Profile[][])hash_map.get("profile_array");
    }

    if (hash_map.containsKey("parm_column_names"))
    {
      parm_column_names= (String[])hash_map.get("parm_column_names");
    }

    if (hash_map.containsKey("parm_values"))
    {
      parm_values= (Object[][])hash_map.get("parm_values");
    }

    if (hash_map.containsKey("num_parms"))
    {
      num_parms= ((Integer)hash_map.get("num_parms")).intValue();
    }

    if (hash_map.containsKey("parm_data"))
    {
      parm_data= (String[][])hash_map.get("parm_data");
    }

    if (hash_map.containsKey("parm_alt_label_flags"))
    {
      parm_alt_label_flags= (int[])hash_map.get("parm_alt_label_flags");
    }

    if (hash_map.containsKey("latitude"))
    {
      latitude= ((Float)hash_map.get("latitude")).floatValue();
    }

    if (hash_map.containsKey("longitude"))
    {
      longitude= ((Float)hash_map.get("longitude")).floatValue();
    }

    if (hash_map.containsKey("retrieval_date"))
    {
      retrieval_date= ((Integer)hash_map.get("retrieval_date")).intValue();
    }

    if (hash_map.containsKey("retrieval_time"))
    {
      retrieval_time= ((Integer)hash_map.get("retrieval_time")).intValue();
    }

    if (hash_map.containsKey("distance"))
    {
      distance= ((Float)hash_map.get("distance")).floatValue();
    }

    if (hash_map.containsKey("distance_limit"))
    {
      distance_limit= ((Float)hash_map.get("distance_limit")).floatValue();
    }
  }
}
