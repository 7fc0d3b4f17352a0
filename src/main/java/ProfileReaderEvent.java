import java.util.EventObject;

/**
 * The event that ODSFileReader hands to a ProfileReaderListener when
 * a profile read has finished.
 */

public class ProfileReaderEvent extends EventObject
{
  static final long serialVersionUID = 1L;

  /**
   * the row given to the request
   */

  private int row;

  /**
   * the column given to the request
   */

  private int column;

  /**
   * the data read, or the reader's message
   */

  private Object data;




  /**
   * Create the <I>ProfileReaderEvent</I> object.
   * @param source the reader that sends the event
   * @param row the row given to the request
   * @param column the column given to the request
   * @param data the data read, or the reader's message
   */

  public ProfileReaderEvent(Object source, int row, int column, Object data)
  {
    super(source);
    this.row= row;
    this.column= column;
    this.data= data;
  }



  /**
   * Return the row given to the request.
   * @return the row
   */

  public int getRow()
  {
    return row;
  }



  /**
   * Return the column given to the request.
   * @return the column
   */

  public int getColumn()
  {
    return column;
  }



  /**
   * Return the data read, or the reader's message.
   * @return the data
   */

  public Object getData()
  {
    return data;
  }
}
