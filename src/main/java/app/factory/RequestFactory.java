package app.factory;

import app.options.Options;
import app.pool.SizedPool;
import app.push.CountryRepository;

public abstract class RequestFactory
{
    public static final Options defaultOptions = new Options(13);

    /**
     * Each call builds a new SizedPool from requestCode, while every request shares the single
     * defaultOptions instance.
     */
    public static CountryRepository createRequest(final int requestCode, final ValueProvider parametersProvider)
    {
        return new CountryRepository(new SizedPool(requestCode), parametersProvider, defaultOptions, 26, false);
    }
}
