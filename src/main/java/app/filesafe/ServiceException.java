package app.filesafe;

/**
 * A system service a manager needs is not available.
 */
public class ServiceException extends Exception {
	public ServiceException(String message) {
		super(message);
	}
}
