/*
 * Holds display options for a background (colour or image with four edge values), gridlines,
 * coastlines and political boundaries, plus four display_layer switches, as plain mutable fields
 * with paired getters and setters. It saves and restores them through Java's Externalizable
 * mechanism. writeExternal emits an int format tag followed by a HashMap keyed by field name, and
 * readExternal reads the tag and hands the rest of the stream to the reader for that format.
 * Format 1 reads the fields as an unnamed fixed sequence. Format 2 copies only the keys it finds,
 * so fields missing from a saved map keep their initializer values.
 */
import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

/**
 * Externalizable needs a public no-arg constructor; the implicit one here runs every field
 * initializer before readExternal, which is what the format 2 reader relies on when a key is
 * absent.
 */
public class LayerSettings implements Externalizable
{
   /**
    * Stays at 1 while the stored layout changes, since layout differences are tracked by
    * class_version inside the stream; changing it would make existing streams fail to load with
    * InvalidClassException.
    */
   static final long serialVersionUID = 1;

   /**
    * Written first by writeExternal as the format tag and switched on by readExternal. Nothing
    * reassigns it, so this class always writes format 2.
    */
   private int     class_version                 = 2;

   /* background settings */
   private boolean use_default_background_color  = true;
   /**
    * Each Color sits beside a use_default flag; this class only stores both and never chooses
    * between them, so the caller decides which one applies.
    */
   private Color   background_color              = Color.black;
   private boolean use_background_image          = false;
   /**
    * Null by default; writeExternal then stores a null map value, and readVersion02 restores that
    * null because it tests containsKey rather than the value itself.
    */
   private String  image_file                    = null;
   /**
    * Edges of the background image; the defaults put left below right and bottom below top, but
    * the setters store any float without comparing them.
    */
   private float   bkgrnd_image_left             = -180f;
   private float   bkgrnd_image_right            = 180f;
   private float   bkgrnd_image_top              = 90f;
   private float   bkgrnd_image_bottom           = -90f;

   private boolean display_layer_1               = true;

   /* gridline settings */
   private boolean use_default_gridline_color    = true;
   private Color   gridline_color                = Color.white;
   private int     gridline_thickness            = 1;
   /**
    * Thickness and style are plain int codes passed through untouched; no range is enforced
    * anywhere in this class.
    */
   private int     gridline_style                = 0;
   private float   longitude_spacing             = 10f;
   private float   latitude_spacing              = 10f;
   private boolean show_numbers                  = true;
   private boolean use_default_number_color      = true;
   private Color   number_color                  = Color.white;

   private boolean display_layer_2               = true;

   /* coastline settings */
   private boolean use_default_coastline_color   = true;
   private Color   coastline_color               = Color.white;
   private int     coastline_thickness           = 1;
   private boolean coastline_auto_adjust         = true;

   /**
    * Unlike the other display_layer fields this one is an int, so writeExternal boxes it as
    * Integer and both readers read it back as an int; changing its type means changing all three
    * places.
    */
   private int     display_layer_3               = 2;

   /* political boundary settings */
   private boolean use_default_political_color   = true;
   private Color   political_color               = Color.white;
   private int     political_thickness           = 1;
   private boolean political_auto_adjust         = true;

   private boolean display_layer_4               = false;

   public void setUseDefaultBackgroundColor(boolean use_default_background_color)
   {
      this.use_default_background_color = use_default_background_color;
   }

   public boolean getUseDefaultBackgroundColor()
   {
      return use_default_background_color;
   }

   public void setBackgroundColor(Color background_color)
   {
      // Stores the caller's reference; Color is immutable, so the stored value cannot change
      // behind this object.
      this.background_color = background_color;
   }

   public Color getBackgroundColor()
   {
      return background_color;
   }

   public void setUseBackgroundImage(boolean use_background_image)
   {
      this.use_background_image = use_background_image;
   }

   public boolean getUseBackgroundImage()
   {
      return use_background_image;
   }

   public void setBackgroundImage(String image_file)
   {
      // Any string, including null, is accepted and round-trips through both readers.
      this.image_file = image_file;
   }

   public String getBackgroundImage()
   {
      return image_file;
   }

   public void setBackgroundImageLeft(float bkgrnd_image_left)
   {
      this.bkgrnd_image_left = bkgrnd_image_left;
   }

   public float getBackgroundImageLeft()
   {
      return bkgrnd_image_left;
   }

   public void setBackgroundImageRight(float bkgrnd_image_right)
   {
      this.bkgrnd_image_right = bkgrnd_image_right;
   }

   public float getBackgroundImageRight()
   {
      return bkgrnd_image_right;
   }

   public void setBackgroundImageTop(float bkgrnd_image_top)
   {
      this.bkgrnd_image_top = bkgrnd_image_top;
   }

   public float getBackgroundImageTop()
   {
      return bkgrnd_image_top;
   }

   public void setBackgroundImageBottom(float bkgrnd_image_bottom)
   {
      this.bkgrnd_image_bottom = bkgrnd_image_bottom;
   }

   public float getBackgroundImageBottom()
   {
      return bkgrnd_image_bottom;
   }

   public void setDisplayLayer1(boolean display_layer_1)
   {
      this.display_layer_1 = display_layer_1;
   }

   public boolean getDisplayLayer1()
   {
      return display_layer_1;
   }

   public void setDisplayLayer2(boolean display_layer_2)
   {
      this.display_layer_2 = display_layer_2;
   }

   public boolean getDisplayLayer2()
   {
      return display_layer_2;
   }

   public void setUseDefaultCoastlineColor(boolean use_default_coastline_color)
   {
      this.use_default_coastline_color = use_default_coastline_color;
   }

   public boolean getUseDefaultCoastlineColor()
   {
      return use_default_coastline_color;
   }

   public void setCoastlineColor(Color coastline_color)
   {
      this.coastline_color = coastline_color;
   }

   public Color getCoastlineColor()
   {
      return coastline_color;
   }

   public void setCoastlineThickness(int coastline_thickness)
   {
      this.coastline_thickness = coastline_thickness;
   }

   public int getCoastlineThickness()
   {
      return coastline_thickness;
   }

   public void setCoastlineAutoAdjust(boolean coastline_auto_adjust)
   {
      this.coastline_auto_adjust = coastline_auto_adjust;
   }

   public boolean getCoastlineAutoAdjust()
   {
      return coastline_auto_adjust;
   }

   public void setDisplayLayer3(int display_layer_3)
   {
      this.display_layer_3 = display_layer_3;
   }

   public int getDisplayLayer3()
   {
      return display_layer_3;
   }

   public void setUseDefaultPoliticalColor(boolean use_default_political_color)
   {
      this.use_default_political_color = use_default_political_color;
   }

   public boolean getUseDefaultPoliticalColor()
   {
      return use_default_political_color;
   }

   public void setPoliticalColor(Color political_color)
   {
      this.political_color = political_color;
   }

   public Color getPoliticalColor()
   {
      return political_color;
   }

   public void setPoliticalThickness(int political_thickness)
   {
      this.political_thickness = political_thickness;
   }

   public int getPoliticalThickness()
   {
      return political_thickness;
   }

   public void setPoliticalAutoAdjust(boolean political_auto_adjust)
   {
      this.political_auto_adjust = political_auto_adjust;
   }

   public boolean getPoliticalAutoAdjust()
   {
      return political_auto_adjust;
   }

   public void setDisplayLayer4(boolean display_layer_4)
   {
      this.display_layer_4 = display_layer_4;
   }

   public boolean getDisplayLayer4()
   {
      return display_layer_4;
   }

   public void setUseDefaultGridlineColor(boolean use_default_gridline_color)
   {
      this.use_default_gridline_color = use_default_gridline_color;
   }

   public boolean getUseDefaultGridlineColor()
   {
      return use_default_gridline_color;
   }

   public void setGridlineColor(Color gridline_color)
   {
      this.gridline_color = gridline_color;
   }

   public Color getGridlineColor()
   {
      return gridline_color;
   }

   public void setGridlineThickness(int gridline_thickness)
   {
      this.gridline_thickness = gridline_thickness;
   }

   public int getGridlineThickness()
   {
      return gridline_thickness;
   }

   public void setGridlineStyle(int gridline_style)
   {
      this.gridline_style = gridline_style;
   }

   public int getGridlineStyle()
   {
      return gridline_style;
   }

   /**
    * Spacing is stored unchecked; zero or negative values pass through as given.
    */
   public void setLongitudeSpacing(float longitude_spacing)
   {
      this.longitude_spacing = longitude_spacing;
   }

   public float getLongitudeSpacing()
   {
      return longitude_spacing;
   }

   public void setLatitudeSpacing(float latitude_spacing)
   {
      this.latitude_spacing = latitude_spacing;
   }

   public float getLatitudeSpacing()
   {
      return latitude_spacing;
   }

   public void setShowNumbers(boolean show_numbers)
   {
      this.show_numbers = show_numbers;
   }

   public boolean getShowNumbers()
   {
      return show_numbers;
   }

   public void setUseDefaultNumberColor(boolean use_default_number_color)
   {
      this.use_default_number_color = use_default_number_color;
   }

   public boolean getUseDefaultNumberColor()
   {
      return use_default_number_color;
   }

   public void setNumberColor(Color number_color)
   {
      this.number_color = number_color;
   }

   public Color getNumberColor()
   {
      return number_color;
   }

   /* I/O functions */
   public void writeExternal(ObjectOutput out) throws IOException
   {
      // The tag is written before the map so readExternal can pick a reader before reading any
      // object.
      out.writeInt(class_version);

      // Keys are the field names as strings, and readVersion02 looks up exactly these strings;
      // renaming a key here without matching it there makes that field silently keep its default
      // on load.
      HashMap<String, Object> savedMap = new HashMap<String, Object>();
      // Primitives are boxed because the map holds Objects; readVersion02 casts each value back to
      // the same wrapper, so the wrapper chosen here (Boolean, Float, Integer) must match the cast
      // there or loading throws ClassCastException.
      savedMap.put("use_default_background_color", new Boolean(use_default_background_color));
      savedMap.put("background_color", background_color);
      savedMap.put("use_background_image", new Boolean(use_background_image));
      savedMap.put("image_file", image_file);
      savedMap.put("bkgrnd_image_left", new Float(bkgrnd_image_left));
      savedMap.put("bkgrnd_image_right", new Float(bkgrnd_image_right));
      savedMap.put("bkgrnd_image_top", new Float(bkgrnd_image_top));
      savedMap.put("bkgrnd_image_bottom", new Float(bkgrnd_image_bottom));
      savedMap.put("display_layer_1", new Boolean(display_layer_1));
      savedMap.put("display_layer_2", new Boolean(display_layer_2));
      savedMap.put("use_default_coastline_color", new Boolean(use_default_coastline_color));
      savedMap.put("coastline_color", coastline_color);
      savedMap.put("coastline_thickness", new Integer(coastline_thickness));
      savedMap.put("coastline_auto_adjust", new Boolean(coastline_auto_adjust));
      savedMap.put("display_layer_3", new Integer(display_layer_3));
      savedMap.put("use_default_political_color", new Boolean(use_default_political_color));
      savedMap.put("political_color", political_color);
      savedMap.put("political_thickness", new Integer(political_thickness));
      savedMap.put("political_auto_adjust", new Boolean(political_auto_adjust));
      savedMap.put("display_layer_4", new Boolean(display_layer_4));
      savedMap.put("use_default_gridline_color", new Boolean(use_default_gridline_color));
      savedMap.put("gridline_color", gridline_color);
      savedMap.put("gridline_thickness", new Integer(gridline_thickness));
      savedMap.put("gridline_style", new Integer(gridline_style));
      savedMap.put("longitude_spacing", new Float(longitude_spacing));
      savedMap.put("latitude_spacing", new Float(latitude_spacing));
      savedMap.put("show_numbers", new Boolean(show_numbers));
      savedMap.put("use_default_number_color", new Boolean(use_default_number_color));
      savedMap.put("number_color", number_color);

      // The whole map, including the Color values and the possibly null image name, is written as
      // one object by ordinary serialization, so every value placed in it must be Serializable.
      out.writeObject(savedMap);
   }

   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
   {
      // A tag other than 1 or 2 matches no case: nothing further is read, no exception is raised,
      // and every field keeps its current value; for example a stream tagged 3 yields an object
      // holding only the initializer defaults.
      switch (in.readInt())
      {
      case 1:
         readVersion01(in);
         break;
      case 2:
         readVersion02(in);
         break;
      }
   }

   /**
    * Reads the tag-1 layout, where each field follows the tag directly instead of sitting in a
    * map. Because the stream carries no names, the reads must run in exactly this order and with
    * these types: swapping two reads of the same type silently swaps values, and a type mismatch
    * misaligns every read after it.
    */
   @SuppressWarnings("all")
   private void readVersion01(ObjectInput in) throws IOException, ClassNotFoundException
   {
      use_default_background_color = in.readBoolean();
      // Object reads are cast unchecked against the stream, so a different class in this position
      // fails with ClassCastException.
      background_color = (Color)in.readObject();
      use_background_image = in.readBoolean();
      image_file = (String)in.readObject();
      bkgrnd_image_left = in.readFloat();
      bkgrnd_image_right = in.readFloat();
      bkgrnd_image_top = in.readFloat();
      bkgrnd_image_bottom = in.readFloat();
      display_layer_1 = in.readBoolean();
      display_layer_2 = in.readBoolean();
      use_default_coastline_color = in.readBoolean();
      coastline_color = (Color)in.readObject();
      coastline_thickness = in.readInt();
      coastline_auto_adjust = in.readBoolean();
      // Read as an int to match the field type, not as a boolean like the neighbouring
      // display_layer fields.
      display_layer_3 = in.readInt();
      use_default_political_color = in.readBoolean();
      political_color = (Color)in.readObject();
      political_thickness = in.readInt();
      political_auto_adjust = in.readBoolean();
      display_layer_4 = in.readBoolean();
      use_default_gridline_color = in.readBoolean();
      gridline_color = (Color)in.readObject();
      gridline_thickness = in.readInt();
      gridline_style = in.readInt();
      longitude_spacing = in.readFloat();
      latitude_spacing = in.readFloat();
      show_numbers = in.readBoolean();
      use_default_number_color = in.readBoolean();
      // Last read of this layout; any bytes after it are left unread in the stream.
      number_color = (Color)in.readObject();
   }

   /**
    * Silences the unchecked-cast warning raised by reading the map as a generic HashMap.
    */
   @SuppressWarnings("all")
   private void readVersion02(ObjectInput in) throws IOException, ClassNotFoundException
   {
      // At run time this cast only confirms the object is a HashMap; key and value types are
      // checked later, one entry at a time, by the individual casts below.
      HashMap<String, Object> savedMap = (HashMap<String, Object>)in.readObject();

      // Each field is copied only when its key is present, so a map missing a key leaves that
      // field at its initializer value. For example, a map without "gridline_style" leaves
      // gridline_style at 0. Keys this method does not look up are ignored.
      if (savedMap.containsKey("use_default_background_color"))
         use_default_background_color = ((Boolean)savedMap.get("use_default_background_color")).booleanValue();
      if (savedMap.containsKey("background_color"))
         background_color = (Color)savedMap.get("background_color");
      if (savedMap.containsKey("use_background_image"))
         use_background_image = ((Boolean)savedMap.get("use_background_image")).booleanValue();
      if (savedMap.containsKey("image_file"))
         image_file = (String)savedMap.get("image_file");
      if (savedMap.containsKey("bkgrnd_image_left"))
         bkgrnd_image_left = ((Float)savedMap.get("bkgrnd_image_left")).floatValue();
      if (savedMap.containsKey("bkgrnd_image_right"))
         bkgrnd_image_right = ((Float)savedMap.get("bkgrnd_image_right")).floatValue();
      if (savedMap.containsKey("bkgrnd_image_top"))
         bkgrnd_image_top = ((Float)savedMap.get("bkgrnd_image_top")).floatValue();
      if (savedMap.containsKey("bkgrnd_image_bottom"))
         bkgrnd_image_bottom = ((Float)savedMap.get("bkgrnd_image_bottom")).floatValue();
      if (savedMap.containsKey("display_layer_1"))
         display_layer_1 = ((Boolean)savedMap.get("display_layer_1")).booleanValue();
      if (savedMap.containsKey("display_layer_2"))
         display_layer_2 = ((Boolean)savedMap.get("display_layer_2")).booleanValue();
      if (savedMap.containsKey("use_default_coastline_color"))
         use_default_coastline_color = ((Boolean)savedMap.get("use_default_coastline_color")).booleanValue();
      if (savedMap.containsKey("coastline_color"))
         coastline_color = (Color)savedMap.get("coastline_color");
      // Integer values are unboxed with intValue and must be stored as Integer, matching the
      // wrapper writeExternal uses for this key.
      if (savedMap.containsKey("coastline_thickness"))
         coastline_thickness = ((Integer)savedMap.get("coastline_thickness")).intValue();
      if (savedMap.containsKey("coastline_auto_adjust"))
         coastline_auto_adjust = ((Boolean)savedMap.get("coastline_auto_adjust")).booleanValue();
      // The int field takes an Integer here, the same wrapper writeExternal puts under this key.
      if (savedMap.containsKey("display_layer_3"))
         display_layer_3 = ((Integer)savedMap.get("display_layer_3")).intValue();
      if (savedMap.containsKey("use_default_political_color"))
         use_default_political_color = ((Boolean)savedMap.get("use_default_political_color")).booleanValue();
      if (savedMap.containsKey("political_color"))
         political_color = (Color)savedMap.get("political_color");
      if (savedMap.containsKey("political_thickness"))
         political_thickness = ((Integer)savedMap.get("political_thickness")).intValue();
      if (savedMap.containsKey("political_auto_adjust"))
         political_auto_adjust = ((Boolean)savedMap.get("political_auto_adjust")).booleanValue();
      if (savedMap.containsKey("display_layer_4"))
         display_layer_4 = ((Boolean)savedMap.get("display_layer_4")).booleanValue();
      if (savedMap.containsKey("use_default_gridline_color"))
         use_default_gridline_color = ((Boolean)savedMap.get("use_default_gridline_color")).booleanValue();
      if (savedMap.containsKey("gridline_color"))
         gridline_color = (Color)savedMap.get("gridline_color");
      if (savedMap.containsKey("gridline_thickness"))
         gridline_thickness = ((Integer)savedMap.get("gridline_thickness")).intValue();
      if (savedMap.containsKey("gridline_style"))
         gridline_style = ((Integer)savedMap.get("gridline_style")).intValue();
      if (savedMap.containsKey("longitude_spacing"))
         longitude_spacing = ((Float)savedMap.get("longitude_spacing")).floatValue();
      if (savedMap.containsKey("latitude_spacing"))
         latitude_spacing = ((Float)savedMap.get("latitude_spacing")).floatValue();
      if (savedMap.containsKey("show_numbers"))
         show_numbers = ((Boolean)savedMap.get("show_numbers")).booleanValue();
      if (savedMap.containsKey("use_default_number_color"))
         use_default_number_color = ((Boolean)savedMap.get("use_default_number_color")).booleanValue();
      // Nothing in this reader depends on the order writeExternal inserted entries, since lookups
      // go by key; that is what lets format 2 add or drop keys without breaking older maps.
      if (savedMap.containsKey("number_color"))
         number_color = (Color)savedMap.get("number_color");
   }
}
