/*
 * Checks that the service iterators yield a main dispatcher bound to the main looper, and
 * Android's pre-handler for coroutine exceptions.
 */
package app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

@RunWith(RobolectricTestRunner.class)
public class ServiceIteratorsTest {

    @Test
    public void mainDispatcherRunsOnTheMainLooper() {
        // The first dispatcher factory builds the dispatcher; it is given an empty list of
        // factories.
        MainCoroutineDispatcher dispatcher = ServiceIterators.dispatcherFactoryServices().next()
                .createDispatcher(List.of());
        List<Looper> ranOn = new ArrayList<>();
        // dispatch only posts the block, so it has not run until the main looper is idled, and
        // then it runs on that looper exactly once.
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> ranOn.add(Looper.myLooper()));
        assertTrue(ranOn.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Looper.getMainLooper()), ranOn);

        CoroutineExceptionHandler handler = ServiceIterators.exceptionHandlerServices().next();
        assertTrue(handler instanceof AndroidExceptionPreHandler);
        // The handler is registered under the standard CoroutineExceptionHandler key, so a
        // coroutine context lookup by that key finds it.
        assertEquals(CoroutineExceptionHandler.Key, handler.getKey());
    }
}
