package app.network.request;

import app.push.RemoteQueryCallback;

import android.content.Context;

import java.util.HashMap;

/**
 * The feedback data source (FeedbackRemoteDataSource): its request, form
 * parameters and the callback of its answer.
 */
public final class PostRequestHolder {
    public static final String requestTag = "FeedbackRemoteDataSource";
    public static final String logTag = "app.lender.example | FeedbackRemoteDataSource";
    public final Context context;
    public PostParamsRequest request;
    public HashMap<String, String> params;
    public RemoteQueryCallback callback;

    public PostRequestHolder(Context context) {
        this.context = context;
    }
}
