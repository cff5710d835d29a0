package remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Passes a failed countries request to the data source's callback. */
public final class ErrorHandler implements Response.ErrorListener {
    private final CountriesRemoteDataSource dataSource;

    public ErrorHandler(CountriesRemoteDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dataSource.callback.onErrorResponse(error);
    }
}
