/*
 * Checked exception that carries only a message text.
 */
package i3;

public class ApiErrorException extends Exception {

  public ApiErrorException(String message) {
    super(message);
  }
}
