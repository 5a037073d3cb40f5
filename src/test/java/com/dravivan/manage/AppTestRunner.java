/*
 * Changes Robolectric's class loading per test method so that classes in packages starting with
 * "stub." come from the plain JVM loader rather than each sandbox's instrumenting loader. Every
 * sandbox then sees the same StubServer statics.
 */
package com.dravivan.manage;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with the stub server's classes left to the test JVM's own class loader, so
 * that one server serves every sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.").build();
    }
}
