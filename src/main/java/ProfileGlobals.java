import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

/**
 * ARAWSProfiler sounding preferences.
 *
 */

public class ProfileGlobals implements Externalizable
{
  static final long serialVersionUID = 1L;

  /**
   * the version of this class
   */

  private int class_version= 3;

  /**
   * the temperature unit for display
   */

  private static int temperature_unit;

  /**
   * the pressure unit for display
   */

  private static int pressure_unit;

  /**
   * the date display option
   */

  private static int date_label;

  /**
   * the font name for labels
   */

  private static String font_name;

  /**
   * the font style for labels
   */

  private static int font_style;

  /**
   * the minimum font size for labels
   */

  private static int minimum_font_size;

  /**
   * the profile plot type
   */

  private static int profile_plot_type;

  /**
   * the display grid lines
   */

  private static boolean show_grid_lines;

  /**
   * the display data points
   */

  private static boolean show_data_points;

  /**
   * the profile descriptions
   */

  private static String[] profile_descriptions;

  /**
   * the profile colors
   */

  private static Color[] profile_colors;

  /**
   * the profile line thicknesses
   */

  private static int[] profile_thicknesses;

  /**
   * the profile line styles
   */

  private static int[] profile_styles;

  /**
   * flag indicating variables were initialized
   */

  private static boolean variables_initialized= false;




  /**
   * Create the <I>ProfileGlobals</I>.
   */

  public ProfileGlobals()
  {
    // Every setting is static, so all instances share one set of values and a setter on any
    // instance changes them for all. Defaults are applied only when the first instance is built,
    // or again in readExternal.
    if (!variables_initialized)
      initialize();
  }



  /**
   * initialize the variables
   */

  private void initialize()
  {
    temperature_unit= 0;
    pressure_unit= 0;
    profile_plot_type= 1;
    show_grid_lines= true;
    show_data_points= false;
    font_name= "Sans-Serif";
    font_style= 0;
    minimum_font_size= 5;
    // There are sixteen profile slots, indexed 0 to 15, and the four arrays are parallel by index.
    // Setters replace these arrays without checking their length.
    profile_descriptions= new String[16];
    profile_colors= new Color[16];
    profile_thicknesses= new int[16];
    profile_styles= new int[16];

    // Defaults come mostly in pairs that share a color and thickness, with style 1 for the first
    // of each pair and style 2 for the second.
    profile_descriptions[0]= "Profile 1";
    profile_colors[0]= new Color(255, 0, 0);
    profile_thicknesses[0]= 3;
    profile_styles[0]= 1;

    profile_descriptions[1]= "Profile 2";
    profile_colors[1]= new Color(255, 0, 0);
    profile_thicknesses[1]= 3;
    profile_styles[1]= 2;

    profile_descriptions[2]= "Profile 3";
    profile_colors[2]= new Color(0, 0, 255);
    profile_thicknesses[2]= 3;
    profile_styles[2]= 1;

    profile_descriptions[3]= "Profile 4";
    profile_colors[3]= new Color(0, 0, 255);
    profile_thicknesses[3]= 3;
    profile_styles[3]= 2;

    profile_descriptions[4]= "Profile 5";
    profile_colors[4]= new Color(0, 128, 0);
    profile_thicknesses[4]= 3;
    profile_styles[4]= 1;

    profile_descriptions[5]= "Profile 6";
    profile_colors[5]= new Color(0, 128, 0);
    profile_thicknesses[5]= 3;
    profile_styles[5]= 2;

    profile_descriptions[6]= "Profile 7";
    profile_colors[6]= new Color(255, 0, 255);
    profile_thicknesses[6]= 1;
    profile_styles[6]= 1;

    profile_descriptions[7]= "Profile 8";
    profile_colors[7]= new Color(255, 0, 255);
    profile_thicknesses[7]= 1;
    profile_styles[7]= 2;

    profile_descriptions[8]= "Profile 9";
    profile_colors[8]= new Color(255, 0, 0);
    profile_thicknesses[8]= 1;
    profile_styles[8]= 1;

    profile_descriptions[9]= "Profile 10";
    profile_colors[9]= new Color(128, 0, 0);
    profile_thicknesses[9]= 1;
    profile_styles[9]= 2;

    profile_descriptions[10]= "Profile 11";
    profile_colors[10]= new Color(255, 128, 0);
    profile_thicknesses[10]= 1;
    profile_styles[10]= 1;

    profile_descriptions[11]= "Profile 12";
    profile_colors[11]= new Color(0, 0, 255);
    profile_thicknesses[11]= 1;
    profile_styles[11]= 2;

    profile_descriptions[12]= "Profile 13";
    profile_colors[12]= new Color(0, 0, 255);
    profile_thicknesses[12]= 1;
    profile_styles[12]= 1;

    profile_descriptions[13]= "Profile 14";
    profile_colors[13]= new Color(150, 150, 150);
    profile_thicknesses[13]= 1;
    profile_styles[13]= 2;

    profile_descriptions[14]= "Profile 15";
    profile_colors[14]= new Color(0, 128, 0);
    profile_thicknesses[14]= 3;
    profile_styles[14]= 1;

    profile_descriptions[15]= "Profile 16";
    profile_colors[15]= new Color(0, 128, 0);
    profile_thicknesses[15]= 1;
    profile_styles[15]= 2;

    variables_initialized= true;
  }



  /**
   * Set the temperature unit.
   * @param temperature_unit the units for displaying temperature and equivalent
   * potential temperature values (0= Fahrenheit, 1= Celsius)
   */

  public void setTemperatureUnit(int temperature_unit)
  {
    this.temperature_unit= temperature_unit;
  }



  /**
   * return the temperature unit.
   * @return the units for displaying temperature and equivalent potential
   * temperature values (0= Fahrenheit, 1= Celsius)
   */

  public int getTemperatureUnit()
  {
    return temperature_unit;
  }



  /**
   * Set the pressure unit.
   * @param pressure_unit the units for displaying pressure values (0= mb)
   */

  public void setPressureUnit(int pressure_unit)
  {
    this.pressure_unit= pressure_unit;
  }



  /**
   * return the pressure unit.
   * @return the units for displaying pressure values (0= mb)
   */

  public int getPressureUnit()
  {
    return pressure_unit;
  }



  /**
   * Set the date label option.
   * @param date_label the date display option (0= none, 1= system,
   * 2= sonde), default is none
   */

  public void setDateLabelOption(int date_label)
  {
    this.date_label= date_label;
  }



  /**
   * return the date label option.
   * @return the date display option (0= none, 1= system,
   *         2= sonde), default is none
   */

  public int getDateLabelOption()
  {
    return date_label;
  }



  /**
   * Set the profile plot type.
   * @param profile_plot_type the profile plot type (0= classic, 1= product)
   */

  public void setProfilePlotType(int profile_plot_type)
  {
    this.profile_plot_type= profile_plot_type;
  }



  /**
   * return the profile plot type.
   * @return the profile plot type (0= classic, 1= product)
   */

  public int getProfilePlotType()
  {
    return profile_plot_type;
  }



  /**
   * Set the font name (ex, "Dialog").
   * @param font_name the name of the font, must be either Serif, Sans-Serif,
   *        Symbol, or Dialog, default is Sans-Serif
   */

  public void setFontName(String font_name)
  {
    this.font_name= font_name;
  }



  /**
   * return the font name (ex, "Dialog").
   * @return the name of the font, must be either Serif, Sans-Serif,
   *         Symbol, or Dialog, default is Sans-Serif
   */

  public String getFontName()
  {
    return font_name;
  }



  /**
   * Set the font style.
   * @param font_style the style of the font (0= Plain, 1= Bold,
   * 2= Italic), default is Plain
   */

  public void setFontStyle(int font_style)
  {
    this.font_style= font_style;
  }



  /**
   * return the font style.
   * @return the style of the font (0= Plain, 1= Bold,
   * 2= Italic), default is Plain
   */

  public int getFontStyle()
  {
    return font_style;
  }



  /**
   * Set the minimum font size. Label fonts are reduced if necessary.
   * @param minimum_font_size the minimum font size (default is 5)
   */

  public void setMinimumFontSize(int minimum_font_size)
  {
    this.minimum_font_size= minimum_font_size;
  }



  /**
   * return the minimum font size. Label fonts are reduced if necessary.
   * @return the minimum font size (default is 5)
   */

  public int getMinimumFontSize()
  {
    return minimum_font_size;
  }



  /**
   * Set the profile descriptions.
   * @param profile_descriptions the profile descriptions
   */

  public void setProfileDescriptions(String[] profile_descriptions)
  {
    this.profile_descriptions= profile_descriptions;
  }



  /**
   * return the profile descriptions.
   * @return the profile descriptions
   */

  public String[] getProfileDescriptions()
  {
    return profile_descriptions;
  }



  /**
   * Set the profile colors.
   * @param profile_colors the profile colors
   */

  public void setProfileColors(Color[] profile_colors)
  {
    this.profile_colors= profile_colors;
  }



  /**
   * return the profile colors.
   * @return the profile colors
   */

  public Color[] getProfileColors()
  {
    return profile_colors;
  }



  /**
   * Set the profile line thicknesses.
   * @param profile_thicknesses the profile line thicknesses
   */

  public void setProfileThicknesses(int[] profile_thicknesses)
  {
    this.profile_thicknesses= profile_thicknesses;
  }



  /**
   * return the profile line thicknesses.
   * @return the profile line thicknesses
   */

  public int[] getProfileThicknesses()
  {
    return profile_thicknesses;
  }



  /**
   * Set the profile line styles.
   * @param profile_styles the profile line styles
   */

  public void setProfileStyles(int[] profile_styles)
  {
    this.profile_styles= profile_styles;
  }



  /**
   * return the profile line styles.
   * @return the profile line styles
   */

  public int[] getProfileStyles()
  {
    return profile_styles;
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
    // This number decides which reader readExternal uses, so it must stay 3 while the map layout
    // is written.
    out.writeInt(class_version);

    HashMap hash_map= new HashMap();

    hash_map.put("temperature_unit", new Integer(temperature_unit));
    hash_map.put("pressure_unit", new Integer(pressure_unit));
    hash_map.put("date_label", new Integer(date_label));
    hash_map.put("font_name", font_name);
    hash_map.put("font_style", new Integer(font_style));
    hash_map.put("minimum_font_size", new Integer(minimum_font_size));
    hash_map.put("profile_plot_type", new Integer(profile_plot_type));
    hash_map.put("show_grid_lines", new Boolean(show_grid_lines));
    hash_map.put("show_data_points", new Boolean(show_data_points));
    hash_map.put("profile_descriptions", profile_descriptions);
    hash_map.put("profile_colors", profile_colors);
    hash_map.put("profile_thicknesses", profile_thicknesses);
    hash_map.put("profile_styles", profile_styles);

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
    // Defaults are restored before reading, so an unknown version number leaves every setting at
    // its default. Any key missing from a version 3 map also falls back to the default rather than
    // to the previous value. date_label is not reset by initialize and keeps its last value.
    initialize();

    // Versions 1 and 2 share one fixed-order layout read field by field. Version 3 is the keyed
    // map that writeExternal now always writes.
    switch (in.readInt())
    {
      case 1:
        readVersion01(in);
        break;

      case 2:
        readVersion01(in);
        break;

      case 3:
        readVersion03(in);
        break;
    }
  }



  /**
   * reads version 1 data from an ObjectInput.
   *
   * @param in an ObjectInput object
   * @exception IOException I/O exception
   * @exception ClassNotFoundException class not found
   */

  private void readVersion01(ObjectInput in)
         throws IOException,
                ClassNotFoundException
  {
    // Version 1 and 2 data carry no keys, so these reads must stay in exactly this order and
    // types.
    temperature_unit= in.readInt();
    pressure_unit= in.readInt();
    date_label= in.readInt();
    font_name= (String)in.readObject();
    font_style= in.readInt();
    minimum_font_size= in.readInt();

    // This int sits between minimum_font_size and profile_plot_type in the old layout. It is read
    // only to keep the stream aligned and is then discarded.
    in.readInt();

    profile_plot_type= in.readInt();
    show_grid_lines= in.readBoolean();
    show_data_points= in.readBoolean();
    profile_descriptions= (String[])in.readObject();
    profile_colors= (Color[])in.readObject();
    profile_thicknesses= (int[])in.readObject();
    profile_styles= (int[])in.readObject();

    variables_initialized= true;
  }

  /**
   * reads version 3 data from an ObjectInput.
   *
   * @param in an ObjectInput object
   * @exception IOException I/O exception
   * @exception ClassNotFoundException class not found
   */

  private void readVersion03(ObjectInput in)
         throws IOException,
                ClassNotFoundException
  {
    HashMap hash_map= (HashMap)in.readObject();

    // Number and boolean values are unboxed after the cast, so a key stored with a null value
    // would throw here. writeExternal always boxes these values, so they are never null.
    if (hash_map.containsKey("temperature_unit"))
    {
      temperature_unit= ((Integer)hash_map.get("temperature_unit")).intValue();
    }

    if (hash_map.containsKey("pressure_unit"))
    {
      pressure_unit= ((Integer)hash_map.get("pressure_unit")).intValue();
    }

    if (hash_map.containsKey("date_label"))
    {
      date_label= ((Integer)hash_map.get("date_label")).intValue();
    }

    if (hash_map.containsKey("font_name"))
    {
      font_name= (String)hash_map.get("font_name");
    }

    if (hash_map.containsKey("font_style"))
    {
      font_style= ((Integer)hash_map.get("font_style")).intValue();
    }

    if (hash_map.containsKey("minimum_font_size"))
    {
      minimum_font_size= ((Integer)hash_map.get("minimum_font_size")).intValue();
    }

    if (hash_map.containsKey("profile_plot_type"))
    {
      profile_plot_type= ((Integer)hash_map.get("profile_plot_type")).intValue();
    }

    if (hash_map.containsKey("show_grid_lines"))
    {
      show_grid_lines= ((Boolean)hash_map.get("show_grid_lines")).booleanValue();
    }

    if (hash_map.containsKey("show_data_points"))
    {
      show_data_points= ((Boolean)hash_map.get("show_data_points")).booleanValue();
    }

    if (hash_map.containsKey("profile_descriptions"))
    {
      profile_descriptions= (String[])hash_map.get("profile_descriptions");
    }

    if (hash_map.containsKey("profile_colors"))
    {
      profile_colors= (Color[])hash_map.get("profile_colors");
    }

    if (hash_map.containsKey("profile_thicknesses"))
    {
      profile_thicknesses= (int[])hash_map.get("profile_thicknesses");
    }

    if (hash_map.containsKey("profile_styles"))
    {
      profile_styles= (int[])hash_map.get("profile_styles");
    }

    variables_initialized= true;
  }
}
