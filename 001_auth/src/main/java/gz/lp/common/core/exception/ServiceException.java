/*
 * Unchecked business error that carries only a message, which callers and tests read back.
 */
package gz.lp.common.core.exception;

/**
 * 业务异常
 */
public class ServiceException extends RuntimeException {
    public ServiceException(String message) {
        super(message);
    }
}
