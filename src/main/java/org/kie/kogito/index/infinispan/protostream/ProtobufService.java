package org.kie.kogito.index.infinispan.protostream;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Event;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import io.quarkus.runtime.StartupEvent;
import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.protostream.DescriptorParserException;
import org.infinispan.protostream.FileDescriptorSource;
import org.infinispan.protostream.ProtobufUtil;
import org.infinispan.protostream.SerializationContext;
import org.kie.kogito.index.infinispan.cache.InfinispanCacheManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.infinispan.query.remote.client.ProtobufMetadataManagerConstants.ERRORS_KEY_SUFFIX;

/**
 * Registers .proto files on the Infinispan server's protobuf metadata cache: the service's own
 * types at start, domain models when they are found.
 */
@ApplicationScoped
public class ProtobufService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProtobufService.class);

    @Inject
    FileDescriptorSource kogitoTypesDescriptor;

    @Inject
    InfinispanCacheManager manager;

    @Inject
    Event<FileDescriptorRegisteredEvent> domainModelEvent;

    void onStart(@Observes StartupEvent event) {
        kogitoTypesDescriptor.getFileDescriptors().forEach((name, content) -> {
            String errors = register(name, new String(content));
            if (errors != null) {
                throw new IllegalStateException("The Infinispan server rejected " + name + ": " + errors);
            }
        });
    }

    /**
     * Registers a domain model's .proto file under its file name, and fires
     * FileDescriptorRegisteredEvent. A file that does not parse is logged and not sent to the
     * server: there, a rejected file stops later files from being usable for JSON. When the server
     * reports errors, they are logged and nothing is fired.
     */
    public void registerProtoBufferType(String fileName, String content) {
        SerializationContext context = ProtobufUtil.newSerializationContext();
        try {
            context.registerProtoFiles(FileDescriptorSource.fromString(fileName, content));
        } catch (DescriptorParserException e) {
            LOGGER.error("Skipped {}, which is not a valid protobuf file: {}", fileName, e.getMessage());
            return;
        }
        String errors = register(fileName, content);
        if (errors != null) {
            LOGGER.error("The Infinispan server rejected {}: {}", fileName, errors);
            return;
        }
        LOGGER.info("Registered domain model {}", fileName);
        domainModelEvent.fire(new FileDescriptorRegisteredEvent(context.getFileDescriptors().get(fileName)));
    }

    private String register(String name, String content) {
        RemoteCache<String, String> cache = manager.getProtobufCache();
        cache.put(name, content);
        return cache.get(name + ERRORS_KEY_SUFFIX);
    }
}
