/**
 * A request for the soundings along a line. The start point is the
 * point of the <I>ProfileInformation</I>.
 */

public class SliceInformation extends ProfileInformation
{
  /**
   * the latitude of the end point
   */

  private float end_latitude;

  /**
   * the longitude of the end point
   */

  private float end_longitude;

  /**
   * the number of points along the line
   */

  private int number_of_points;




  /**
   * Create the <I>SliceInformation</I> object.
   * @param image_information the image information
   * @param start_latitude the latitude of the start point
   * @param start_longitude the longitude of the start point
   * @param end_latitude the latitude of the end point
   * @param end_longitude the longitude of the end point
   * @param number_of_points the number of points along the line
   * @param distance_limit the distance limit
   */

  public SliceInformation(ImageInformation image_information,
                          float start_latitude, float start_longitude,
                          float end_latitude, float end_longitude,
                          int number_of_points, float distance_limit)
  {
    super(image_information, start_latitude, start_longitude, distance_limit);
    this.end_latitude= end_latitude;
    this.end_longitude= end_longitude;
    this.number_of_points= number_of_points;
  }



  /**
   * Return the latitude of the end point.
   * @return the end latitude
   */

  public float getEndLatitude()
  {
    return end_latitude;
  }



  /**
   * Return the longitude of the end point.
   * @return the end longitude
   */

  public float getEndLongitude()
  {
    return end_longitude;
  }



  /**
   * Return the number of points along the line.
   * @return the number of points
   */

  public int getNumberOfPoints()
  {
    return number_of_points;
  }
}
