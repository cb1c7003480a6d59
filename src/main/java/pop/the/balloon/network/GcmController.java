/*
 * BaseApi subclass with a public static instance field and no behaviour of its own.
 */
package pop.the.balloon.network;

public final class GcmController extends BaseApi {

	
	public static GcmController instance;
	
}
