package remote;

import com.android.volley.Response;

/** Passes the countries answer to the data source's callback. */
public final class ResponseHandler implements Response.Listener<String> {
    private final CountriesRemoteDataSource dataSource;

    public ResponseHandler(CountriesRemoteDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void onResponse(String response) {
        dataSource.callback.onResponse(response);
    }
}
