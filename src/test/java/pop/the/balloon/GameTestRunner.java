package pop.the.balloon;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Keeps Apache HttpClient and libGDX out of Robolectric's sandbox: android-all's old
 * org.apache.http classes would hide HttpClient's, and Box2D's natives load once per JVM.
 */
public class GameTestRunner extends RobolectricTestRunner {

    public GameTestRunner(final Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(final FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("com.badlogic.gdx.")
                .build();
    }
}
