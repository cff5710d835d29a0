package app.network.request;

import app.push.RemoteQueryCallback;

import android.content.Context;

import java.util.HashMap;

/**
 * The referrer information data source (ReferrerInformationRemoteDataSource): its request, form
 * parameters and the callback of its answer.
 */
public final class SettingsLoader {
    public static final String requestTag = "ReferrerInformationRemoteDataSource";
    public static final String logTag = "app.lender.example | ReferrerInformationRemoteDataSource";
    public final Context context;
    public SettingsRequest request;
    public HashMap<String, String> params;
    public RemoteQueryCallback callback;

    public SettingsLoader(Context context) {
        this.context = context;
    }
}
