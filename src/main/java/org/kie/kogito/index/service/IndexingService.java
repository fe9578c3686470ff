package org.kie.kogito.index.service;

import java.util.concurrent.CompletableFuture;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import com.fasterxml.jackson.databind.node.ObjectNode;
import org.kie.kogito.index.infinispan.cache.InfinispanCacheManager;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.UserTaskInstance;

/**
 * Stores what the service indexes, each under its id, so a later version replaces an earlier one.
 */
@ApplicationScoped
public class IndexingService {

    @Inject
    InfinispanCacheManager manager;

    public CompletableFuture<ProcessInstance> indexProcessInstance(ProcessInstance pi) {
        return manager.getProcessInstancesCache().putAsync(pi.getId(), pi);
    }

    public CompletableFuture<UserTaskInstance> indexUserTaskInstance(UserTaskInstance ut) {
        return manager.getUserTaskInstancesCache().putAsync(ut.getId(), ut);
    }

    /**
     * Stores a process instance's domain data, its variables and its id, as the registered
     * protobuf type that the server converts the JSON into.
     */
    public CompletableFuture<ObjectNode> indexModel(String processId, String type, ObjectNode json) {
        ObjectNode model = json.objectNode().put("_type", type);
        model.setAll(json);
        return manager.getDomainModelCache(processId).putAsync(json.get("id").asText(), model);
    }
}
