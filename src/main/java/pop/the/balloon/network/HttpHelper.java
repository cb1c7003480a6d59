package pop.the.balloon.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * Holds the HTTP client that every HttpRequestTask shares. The client takes the standard proxy
 * settings (http.proxyHost, http.proxyPort) from the system properties.
 */
public final class HttpHelper {

	public static HttpHelper instance;
	
	private HttpClient httpClient;

	public final synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = HttpClientBuilder.create().useSystemProperties().build();
		}
		return httpClient;
	}

	/**
	 * Reads the stream to its end as UTF-8 and closes it.
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			for (int n; (n = is.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
		} finally {
			is.close();
		}
		return out.toString("UTF-8");
	}
	
}
