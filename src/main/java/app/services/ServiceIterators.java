/*
 * Each method returns a one-element iterator over a newly built Android implementation, so callers
 * get the same iterator shape that a service lookup yields.
 */
package app.services;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

// Fixed service lists used in place of ServiceLoader lookups.
public final class ServiceIterators {


    public static Iterator<MainDispatcherFactory> dispatcherFactoryServices() {
        try {
            return Arrays.<MainDispatcherFactory>asList(new AndroidDispatcherFactory()).iterator();
        } catch (Throwable e) {
            // Any construction failure, errors included, is rethrown as ServiceConfigurationError
            // with the original cause kept.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static Iterator<CoroutineExceptionHandler> exceptionHandlerServices() {
        try {
            return Arrays.<CoroutineExceptionHandler>asList(new AndroidExceptionPreHandler()).iterator();
        } catch (Throwable e) {
            // Wrapped the same way, so both methods fail alike.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

}
