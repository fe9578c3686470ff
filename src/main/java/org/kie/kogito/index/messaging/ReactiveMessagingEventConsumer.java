/*
 * Receives process instance and user task events from two incoming channels and stores each
 * through IndexingService. When a stored process instance belongs to a process with a registered
 * domain model, its variables go over the Vert.x event bus to an address named after the process
 * id. Domain model registrations arrive as CDI events, and the first one for a process id adds an
 * event bus consumer that indexes whatever reaches that address as that model's data. The Kafka
 * handlers and the registration observer share the domainModels map. The custom codec must be
 * registered before any send names it.
 */
package org.kie.kogito.index.messaging;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import io.vertx.core.eventbus.DeliveryOptions;
import io.vertx.core.eventbus.EventBus;
import org.eclipse.microprofile.reactive.messaging.Incoming;
import org.kie.kogito.index.event.DomainModelRegisteredEvent;
import org.kie.kogito.index.event.ProcessInstanceDataEvent;
import org.kie.kogito.index.event.UserTaskInstanceDataEvent;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.service.IndexingService;
import org.kie.kogito.index.vertx.ObjectNodeMessageCodec;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Indexes the events of the Kafka channels. A message that did not parse arrives as null and is
 * skipped; a failure is logged, and the channel goes on with the next message.
 */
@ApplicationScoped
public class ReactiveMessagingEventConsumer {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReactiveMessagingEventConsumer.class);

    @Inject
    ObjectNodeMessageCodec codec;

    @Inject
    EventBus eventBus;

    @Inject
    IndexingService indexingService;

    /**
     * Process id to the type name of its domain model.
     */
    private final Map<String, String> domainModels = new ConcurrentHashMap<>();

    /**
     * Runs once before the bean is first used. sendDomainData names this codec in its delivery
     * options, and the event bus rejects a send that names a codec it does not know.
     */
    @PostConstruct
    void registerCodec() {
        eventBus.registerCodec(codec);
    }

    @Incoming("processinstances-events")
    public CompletionStage<Void> onProcessInstanceEvent(ProcessInstanceDataEvent event) {
        if (event == null || event.getData() == null) {
            return CompletableFuture.completedFuture(null);
        }
        ProcessInstance pi = event.getData();
        // Domain data is sent only after the put has completed, and only if it succeeded, so the
        // domain index never gets data for a process instance that failed to index.
        return handle(pi, indexingService::indexProcessInstance, "process instance " + pi.getId()).thenAccept(indexed -> sendDomainData(pi, indexed));
    }

    @Incoming("usertaskinstances-events")
    public CompletionStage<Void> onUserTaskInstanceEvent(UserTaskInstanceDataEvent event) {
        if (event == null || event.getData() == null) {
            return CompletableFuture.completedFuture(null);
        }
        // The Boolean outcome is dropped to fit the Void stage the channel method returns.
        return handle(event.getData(), indexingService::indexUserTaskInstance, "user task instance " + event.getData().getId()).thenApply(indexed -> null);
    }

    void onDomainModelRegisteredEvent(@Observes DomainModelRegisteredEvent event) {
        String processId = event.getProcessId();
        // put returns the previous type name, so only the first registration for a process id adds
        // a consumer. A later one just replaces the type name, and the consumer reads that map
        // entry on each message, so new data is stored under the newest type.
        if (domainModels.put(processId, event.getDomainDescriptor().getTypeName()) == null) {
            // The stage that handle returns is ignored here because failures are already logged
            // inside it.
            eventBus.<ObjectNode> consumer(processId, message -> handle(message.body(), json -> indexingService.indexModel(processId, domainModels.get(processId), json),
                    "domain data of process " + processId));
        }
    }

    private void sendDomainData(ProcessInstance pi, boolean indexed) {
        // Processes without a registered model are skipped. A null process id is excluded first,
        // because containsKey on a ConcurrentHashMap throws on a null key.
        if (!indexed || pi.getProcessId() == null || !domainModels.containsKey(pi.getProcessId())) {
            return;
        }
        // The deep copy leaves the indexed instance's variables unchanged when the id is added.
        // Variables that are missing or not a JSON object become an empty object, so the message
        // still carries the id.
        ObjectNode json = pi.getVariables() instanceof ObjectNode ? ((ObjectNode) pi.getVariables()).deepCopy() : JsonNodeFactory.instance.objectNode();
        // This id becomes the cache key in indexModel, and it overwrites any variable that is also
        // named id.
        json.put("id", pi.getId());
        eventBus.send(pi.getProcessId(), json, new DeliveryOptions().setCodecName(codec.name()));
    }

    /**
     * Indexes a value; the returned stage holds whether that worked and never fails.
     */
    private static <T, R> CompletableFuture<Boolean> handle(T value, Function<T, CompletableFuture<R>> indexing, String what) {
        // Starting from a completed stage makes thenCompose call the indexing function inside the
        // chain, so an exception it throws synchronously reaches handle just like a failed future
        // does.
        return CompletableFuture.completedFuture(value).thenCompose(indexing).handle((result, error) -> {
            if (error != null) {
                LOGGER.error("Could not index {}", what, error);
            }
            return error == null;
        });
    }
}
