/*
 * Runnable that performs one HTTP call and reports the outcome to a callback as a Response. It
 * sends the request, keeps the raw body and then parses it as JSON to detect an error envelope.
 * Status 1 marks a transport or parsing failure, and an error envelope copies its id and message
 * into the Response. The raw body is attached as data only when hasStatus() reports false.
 */
package pop.the.balloon.network;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import pop.the.balloon.e.request.RequestCallback;
import pop.the.balloon.e.request.RequestCode;
import pop.the.balloon.e.request.Response;

public final class HttpRequestTask implements Runnable {

	final BaseApi api;
	final int requestCode;
	final RequestCode meta;
	final String url;
	final List params;
	final HttpMethod method;
	final RequestCallback callback;
	
	String response;
	
	public HttpRequestTask(BaseApi api, int requestCode, RequestCode meta,
			String url, List params, HttpMethod method, RequestCallback callback) {
		this.api = api;
		this.requestCode = requestCode;
		this.meta = meta;
		this.url = url;
		this.params = params;
		this.method = method;
		this.callback = callback;
		
		this.response = null;
	}

	@Override
	public final void run() {

		Response result = new Response();
		// Any requestCode other than 8800 is copied into requestId; for 8800, requestId keeps
		// Response's default.
		if (requestCode != 8800) {
			result.requestId = requestCode;
		}
		result.requestCode = meta;

		try {
			
			// The shared helper is created on first use and reused by later tasks.
			if (HttpHelper.instance == null) {
				HttpHelper.instance = new HttpHelper();
			}
			HttpHelper helper = HttpHelper.instance;

			String requestUrl = this.url;
			// Built for every method, so invalid params make even a GET fail into the catch below,
			// although GET never sends them.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(this.params, "UTF-8");
			HttpMethod requestMethod = this.method;

			HttpClient client = helper.getHttpClient();
			HttpResponse httpResponse = null;


			switch (requestMethod) {
				case GET:
					httpResponse = client.execute(new HttpGet(requestUrl));
					break;
				case POST: {
					HttpPost post = new HttpPost(requestUrl);
					post.setEntity(entity);
					httpResponse = client.execute(post);
					break;
				}
				// PUT and DELETE arrive here and leave httpResponse null, so reading its entity
				// throws and status becomes 1.
				default:
					break;
			}

			this.response = HttpHelper.convertStreamToString(httpResponse.getEntity().getContent());
			
		} catch (Exception e) {
			e.printStackTrace();
			result.status = 1;
		}

		String resp = this.response;

		try {

			JSONObject respObj = new JSONObject(resp);

			// A body that is not JSON, or one without a "status" key, throws here and also yields
			// status 1.
			if (respObj.get("status").equals("error")) {
				
				JSONObject errorData = respObj.getJSONObject("data");
				int errorStatus = errorData.getInt("id");
				String errorMessage = errorData.getString("message");
				if (errorMessage == null) {errorMessage = "Unknown error";}

				result.status = errorStatus;
				result.errorMessage = errorMessage;

			} else {

				if ((resp == null) || (resp.equals(""))) {
					result.status = 1;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			result.status = 1;
			
		}
		
		if (result.hasStatus() == false) {
			result.data = this.response;
		}

		// Called on the thread running this task, whatever the outcome.
		callback.onResponse(result);
	}
	
}
