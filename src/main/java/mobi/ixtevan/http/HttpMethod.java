package mobi.ixtevan.http;

/**
 * Request methods that HttpExecutor can build; its switch handles both.
 */
public enum HttpMethod {

	GET, POST;

}
