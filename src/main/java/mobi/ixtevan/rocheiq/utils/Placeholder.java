/*
 * Empty public class with no fields or methods.
 */
package mobi.ixtevan.rocheiq.utils;

public class Placeholder
{
}
