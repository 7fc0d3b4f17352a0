import java.util.Vector;

/**
 * A request for the sounding nearest to a point. ODSFileReader sets
 * the file, set and data filters of each source before the reader
 * runs.
 */

public class ProfileInformation
{
  /**
   * the image information
   */

  private ImageInformation image_information;

  /**
   * the latitude of the point
   */

  private float latitude;

  /**
   * the longitude of the point
   */

  private float longitude;

  /**
   * the distance limit
   */

  private float distance_limit;

  /**
   * the data file name
   */

  private String file_name;

  /**
   * the name of the set in the file
   */

  private String set_name;

  /**
   * the data filters
   */

  private Vector data_filters;




  /**
   * Create the <I>ProfileInformation</I> object.
   * @param image_information the image information
   * @param latitude the latitude of the point
   * @param longitude the longitude of the point
   * @param distance_limit the distance limit
   */

  public ProfileInformation(ImageInformation image_information,
                            float latitude, float longitude,
                            float distance_limit)
  {
    this.image_information= image_information;
    this.latitude= latitude;
    this.longitude= longitude;
    this.distance_limit= distance_limit;
  }



  /**
   * Return the image information.
   * @return the image information
   */

  public ImageInformation getImageInformation()
  {
    return image_information;
  }



  /**
   * Set the data file name.
   * @param file_name the data file name
   */

  public void setFileName(String file_name)
  {
    this.file_name= file_name;
  }



  /**
   * Return the data file name.
   * @return the file name
   */

  public String getFileName()
  {
    return file_name;
  }



  /**
   * Set the name of the set in the file.
   * @param set_name the set name
   */

  public void setSetName(String set_name)
  {
    this.set_name= set_name;
  }



  /**
   * Return the name of the set in the file.
   * @return the set name
   */

  public String getSetName()
  {
    return set_name;
  }



  /**
   * Set the data filters.
   * @param data_filters the data filters
   */

  public void setDataFilters(Vector data_filters)
  {
    this.data_filters= data_filters;
  }



  /**
   * Return the data filters.
   * @return the data filters
   */

  public Vector getDataFilters()
  {
    return data_filters;
  }



  /**
   * Return the latitude of the point.
   * @return the latitude
   */

  public float getLatitude()
  {
    return latitude;
  }



  /**
   * Return the longitude of the point.
   * @return the longitude
   */

  public float getLongitude()
  {
    return longitude;
  }



  /**
   * Return the distance limit.
   * @return the distance limit
   */

  public float getDistanceLimit()
  {
    return distance_limit;
  }
}
