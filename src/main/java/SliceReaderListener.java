/**
 * Told by ODSFileReader, on its worker thread, when a vertical slice read has finished.
 */
public interface SliceReaderListener {

    /**
     * The event's data is a Vector holding a Vector of ProfileData for each source, or a String
     * with the reader's message.
     */
    public void sliceDataRead(SliceReaderEvent event);
}
