/*
 * Hands out the service's remote caches by name and keeps each in a map, so later calls reuse the
 * same RemoteCache. Domain caches are kept with a JSON value format; the protobuf metadata cache
 * is fetched on each call.
 */
package org.kie.kogito.index.infinispan.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import com.fasterxml.jackson.databind.node.ObjectNode;
import io.quarkus.runtime.ShutdownEvent;
import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.infinispan.client.hotrod.DataFormat;
import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.infinispan.commons.dataconversion.MediaType;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.UserTaskInstance;

import static org.infinispan.query.remote.client.ProtobufMetadataManagerConstants.PROTOBUF_METADATA_CACHE_NAME;

/**
 * The caches of the service on the Infinispan server, created from the configured template on
 * first use.
 */
@ApplicationScoped
public class InfinispanCacheManager {

    public static final String PROCESS_INSTANCES_CACHE = "processinstances";
    public static final String USER_TASK_INSTANCES_CACHE = "usertaskinstances";
    /**
     * Appended to a process id to name its domain cache, e.g. travels becomes travels_domain.
     */
    public static final String DOMAIN_CACHE_SUFFIX = "_domain";

    @Inject
    @ConfigProperty(name = "index.cache.template")
    String cacheTemplateName;

    @Inject
    RemoteCacheManager manager;

    @Inject
    JsonDataFormatMarshaller marshaller;

    /**
     * Keyed by cache name; computeIfAbsent runs the creation once per name even under concurrent
     * calls, and the raw type lets one map hold caches of any value type.
     */
    private final Map<String, RemoteCache> caches = new ConcurrentHashMap<>();

    public RemoteCache<String, ProcessInstance> getProcessInstancesCache() {
        return getOrCreateCache(PROCESS_INSTANCES_CACHE);
    }

    public RemoteCache<String, UserTaskInstance> getUserTaskInstancesCache() {
        return getOrCreateCache(USER_TASK_INSTANCES_CACHE);
    }

    /**
     * The cache of a process's domain data, read and written as JSON.
     */
    public RemoteCache<String, ObjectNode> getDomainModelCache(String processId) {
        // The map keeps the JSON view, so every later caller for this name gets JSON values.
        return caches.computeIfAbsent(processId + DOMAIN_CACHE_SUFFIX, name -> manager.administration().getOrCreateCache(name, cacheTemplateName)
                .withDataFormat(DataFormat.builder().valueType(MediaType.APPLICATION_JSON).valueMarshaller(marshaller).build()));
    }

    public RemoteCache<String, String> getProtobufCache() {
        // Never created from the template, only looked up.
        return manager.getCache(PROTOBUF_METADATA_CACHE_NAME);
    }

    private <V> RemoteCache<String, V> getOrCreateCache(String name) {
        // The unchecked conversion from the raw map value lets one method serve both typed
        // getters.
        return caches.computeIfAbsent(name, n -> manager.administration().getOrCreateCache(n, cacheTemplateName));
    }

    void stop(@Observes ShutdownEvent event) {
        // Stops the client on shutdown; the RemoteCache instances in the map belong to it.
        manager.stop();
    }
}
