package io.quarkus.runtime.configuration;

import java.util.Arrays;

import org.eclipse.microprofile.config.spi.ConfigSource;
import org.eclipse.microprofile.config.spi.ConfigSourceProvider;

/**
 * Provides the application properties config sources from the jar and from the file system.
 */
public class TemporaryConfigSourceProvider implements ConfigSourceProvider {
    public TemporaryConfigSourceProvider() {
    }

    @Override
    public Iterable<ConfigSource> getConfigSources(final ClassLoader forClassLoader) {
        // Both sources are returned for any class loader, since the argument is unused. Precedence
        // comes from each source's ordinal, not from list order.
        return Arrays.asList(new ApplicationPropertiesConfigSource.InJar(), new ApplicationPropertiesConfigSource.InFileSystem());
    }
}
