// The plain stand-in for the game server: one API request, the route type and the error answer.
package server;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Api {

    private Api() {
    }

    /** Answers one API path; throws Failure for an error answer. */
    interface Route {
        JsonObject handle(Req req);
    }

    /** An API request: its path (without the /api prefix), merged parameters and headers. */
    static final class Req {
        final String path;
        final Map<String, String> params;
        final Map<String, String> headers;
        /** The raw request body (the image of /profile/upload_image). */
        final byte[] body;
        /** The calling fan, or null when the request names none the server knows. */
        final Fan caller;

        Req(String path, Map<String, String> params, Map<String, String> headers, byte[] body, Fan caller) {
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
            this.caller = caller;
        }

        /** A parameter, "" when absent or sent as a bare key. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** The first of these parameters that is present and not empty, else "". */
        String any(String... names) {
            for (String n : names) {
                if (!p(n).isEmpty()) {
                    return p(n);
                }
            }
            return "";
        }

        boolean has(String name) {
            return params.containsKey(name);
        }

        /** A comma-separated parameter as a list, blanks dropped. */
        List<String> list(String... names) {
            List<String> out = new ArrayList<>();
            for (String s : Arrays.asList(any(names).split(","))) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
            return out;
        }

        /** The calling fan; a 400 error answer when the request names none. */
        Fan me() {
            if (caller == null) {
                throw fail(400, "You need to sign in first.");
            }
            return caller;
        }

        String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v;
        }
    }

    /** An error answer: an HTTP status and its JSON body. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        Failure(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    static Failure fail(int status, String message) {
        return fail(status, status, 0, message);
    }

    /**
     * An error body as the app reads it: status_code, status_msg, error (the text it shows) and
     * error_code (the app acts on some codes).
     */
    static Failure fail(int httpStatus, int statusCode, int errorCode, String message) {
        String statusMsg = statusCode == 400 ? "Bad request" : statusCode == 401 ? "Unauthorized"
                : statusCode == 403 ? "Forbidden" : statusCode == 404 ? "Not found" : "Error";
        return new Failure(httpStatus, Json.obj("status_code", statusCode, "status_msg", statusMsg,
                "error", message, "error_code", errorCode));
    }

    static JsonObject ok() {
        return new JsonObject();
    }
}
