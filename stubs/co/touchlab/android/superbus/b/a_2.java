// Small working replacement for the superbus HTTP client: a basic-http-client client bound to a
// base URL, with a GET relative to it.
package co.touchlab.android.superbus.b;

import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

public class a_2 extends BasicHttpClient {

    public a_2(String baseUrl) {
        super(baseUrl);
    }

    /**
     * GET of {@code path} relative to the base URL; {@code params} may be null. The response is
     * returned whatever its status.
     */
    public HttpResponse a(String path, ParameterMap params) {
        return get(path, params);
    }
}
