/**
 * Told by ODSFileReader, on its worker thread, when a profile read has finished.
 */
public interface ProfileReaderListener {

    /**
     * The event's data is a Vector of ProfileData or a String with the reader's message.
     */
    public void profileDataRead(ProfileReaderEvent event);
}
