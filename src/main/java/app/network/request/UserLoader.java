package app.network.request;

import app.push.RemoteQueryCallback;

import android.content.Context;

import java.util.HashMap;

/**
 * The user update data source (UserPostRemoteDataSource): its request, form
 * parameters and the callback of its answer.
 */
public final class UserLoader {
    public static final String logTag = "UserPostRemoteDataSource";
    public static final String tag = "app.lender.example | UserPostRemoteDataSource";
    public final Context context;
    public UserUpdateRequest request;
    public HashMap<String, String> params;
    public RemoteQueryCallback result;

    public UserLoader(Context context) {
        this.context = context;
    }
}
