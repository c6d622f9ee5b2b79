/*
 * Holds no members; being final, it cannot be subclassed.
 */
package mobi.ixtevan.rocheiq;

public final class AppConstants {
}
