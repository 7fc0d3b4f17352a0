import java.util.Vector;

/**
 * One source of an image: the file, the set in it and the data
 * filters to hand on to the reader.
 */

public class ImageSourceInformation
{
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
   * Create the <I>ImageSourceInformation</I> object.
   * @param file_name the data file name
   * @param set_name the name of the set in the file
   * @param data_filters the data filters
   */

  public ImageSourceInformation(String file_name, String set_name,
                                Vector data_filters)
  {
    this.file_name= file_name;
    this.set_name= set_name;
    this.data_filters= data_filters;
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
   * Return the name of the set in the file.
   * @return the set name
   */

  public String getSetName()
  {
    return set_name;
  }



  /**
   * Return the data filters.
   * @return the data filters
   */

  public Vector getDataFilters()
  {
    return data_filters;
  }
}
