/*
 * Empty common supertype for API classes; HttpRequestTask holds a reference of this type.
 */
package pop.the.balloon.network;

public class BaseApi {
	
}
