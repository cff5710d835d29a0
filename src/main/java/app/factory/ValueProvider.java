/*
 * Single-method source of an object on demand; RequestFactory hands one to each FactoryPool.
 */
package app.factory;

public interface ValueProvider
{
    Object provide();
}
