/*
 * The four HTTP verbs a request can name; HttpRequestTask sends only GET and POST.
 */
package pop.the.balloon.network;

public enum HttpMethod {
	
	PUT, POST, DELETE, GET;
	
}
