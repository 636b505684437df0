/*
 * Stand-in for the check failure of the string-protection runtime, which is not part of this
 * library and cannot be had here.
 */
package check.errors;

public class CheckException extends RuntimeException {
}
