/*
 * Checked exception with no message or cause of its own.
 */
package i3;

public class NullResponseException extends Exception {
}
