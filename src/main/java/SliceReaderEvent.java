/**
 * The event that ODSFileReader hands to a SliceReaderListener when
 * a vertical slice read has finished. It carries the same row, column
 * and data as a <I>ProfileReaderEvent</I>.
 */

public class SliceReaderEvent extends ProfileReaderEvent
{
  static final long serialVersionUID = 1L;




  /**
   * Create the <I>SliceReaderEvent</I> object.
   * @param source the reader that sends the event
   * @param row the row given to the request
   * @param column the column given to the request
   * @param data the data read, or the reader's message
   */

  public SliceReaderEvent(Object source, int row, int column, Object data)
  {
    super(source, row, column, data);
  }
}
