package app.push;

import org.json.JSONObject;

/**
 * A step that runs once its request has answered. RemoteQueryCallback sets response to the reply's
 * JSON object, or to null when the request failed, with errorMessage then saying why.
 */
public abstract class JsonResponseTask implements Runnable {
    public JSONObject response;
    public String errorMessage;
}
