/*
 * Keeps one process-wide Config in a static field. registerConfig stores it and releaseConfig
 * clears it whichever Config is passed. Both getConfig variants return what is stored, ignoring
 * the class loader, and getBuilder returns a new SmallRyeConfigBuilder on each call.
 */
package io.quarkus.runtime.configuration;

import io.smallrye.config.SmallRyeConfigBuilder;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.spi.ConfigBuilder;
import org.eclipse.microprofile.config.spi.ConfigProviderResolver;

/**
 * Very simple config provider resolver.
 */
public class SimpleConfigurationProviderResolver extends ConfigProviderResolver {

    /**
     * Shared by all instances; volatile makes a write from one thread visible to readers on
     * others. Null until registerConfig runs and again after releaseConfig.
     */
    private static volatile Config config;

    /**
     * Construct a new instance.
     */
    public SimpleConfigurationProviderResolver() {
    }

    /** {@inheritDoc} */
    public Config getConfig() {
        return config;
    }

    /** {@inheritDoc} */
    @Override
    public Config getConfig(final ClassLoader loader) {
        return getConfig();
    }

    /** {@inheritDoc} */
    @Override
    public ConfigBuilder getBuilder() {
        return new SmallRyeConfigBuilder();
    }

    /** {@inheritDoc} */
    @Override
    public void registerConfig(final Config config, final ClassLoader classLoader) {
        SimpleConfigurationProviderResolver.config = config;
    }

    /** {@inheritDoc} */
    @Override
    public void releaseConfig(final Config config) {
        SimpleConfigurationProviderResolver.config = null;
    }
}
