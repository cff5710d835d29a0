/*
 * Declares a chainable builder whose setters return the builder and may throw IOException.
 */
package app.query;

import java.io.IOException;

public interface QueryBuilder {
    QueryBuilder setTitle(String title) throws IOException;
    QueryBuilder setEnabled(boolean enabled) throws IOException;
}
