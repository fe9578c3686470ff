/*
 * Listens for registered .proto files and fires a DomainModelRegisteredEvent that describes the
 * file's first message and each message type reachable from it.
 */
package org.kie.kogito.index.infinispan.protostream;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Event;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import org.infinispan.protostream.descriptors.Descriptor;
import org.infinispan.protostream.descriptors.FieldDescriptor;
import org.infinispan.protostream.descriptors.FileDescriptor;
import org.kie.kogito.index.domain.AttributeDescriptor;
import org.kie.kogito.index.domain.DomainDescriptor;
import org.kie.kogito.index.event.DomainModelRegisteredEvent;

/**
 * Turns a registered .proto file into a domain model: the file name without ".proto" is the
 * process id, the file's first message is the model, and the messages it uses are its other types.
 */
@ApplicationScoped
public class ProtoDomainModelProducer {

    @Inject
    Event<DomainModelRegisteredEvent> domainEvent;

    void onFileDescriptorRegistered(@Observes FileDescriptorRegisteredEvent event) {
        if (!event.getDescriptor().getMessageTypes().isEmpty()) {
            domainEvent.fire(toDomainModel(event.getDescriptor()));
        }
    }

    static DomainModelRegisteredEvent toDomainModel(FileDescriptor file) {
        // Keeps the part after the last slash and drops a trailing .proto, so "defs/travels.proto"
        // gives "travels". A name without a slash is kept whole, because lastIndexOf returns -1
        // and -1 + 1 is 0.
        String processId = file.getName().substring(file.getName().lastIndexOf('/') + 1).replaceFirst("\\.proto$", "");
        Descriptor model = file.getMessageTypes().get(0);
        Map<String, DomainDescriptor> types = new LinkedHashMap<>();
        addTypes(model, types);
        // addTypes stored the model first, so removing it leaves only the types the model uses, in
        // the order they were found.
        DomainDescriptor domain = types.remove(model.getFullName());
        return new DomainModelRegisteredEvent(processId, domain, new LinkedHashSet<>(types.values()));
    }

    private static void addTypes(Descriptor message, Map<String, DomainDescriptor> types) {
        // Skips a type that has already been collected, so a message used by several fields is
        // described once. A message that refers to itself also stops recursing here, which only
        // works because the put below runs before the recursion.
        if (types.containsKey(message.getFullName())) {
            return;
        }
        List<AttributeDescriptor> attributes = message.getFields().stream().map(ProtoDomainModelProducer::toAttribute).collect(Collectors.toList());
        types.put(message.getFullName(), new DomainDescriptor(message.getFullName(), attributes));
        message.getFields().stream().filter(f -> f.getMessageType() != null).forEach(f -> addTypes(f.getMessageType(), types));
    }

    private static AttributeDescriptor toAttribute(FieldDescriptor field) {
        if (field.getMessageType() != null) {
            return new AttributeDescriptor(field.getName(), field.getMessageType().getFullName(), false, field.isRepeated());
        }
        return new AttributeDescriptor(field.getName(), javaType(field), true, field.isRepeated());
    }

    /**
     * Maps the protobuf Java type to a boxed class name. For example, int32 gives Integer and
     * float widens to Double, while any type not listed, such as enum or bytes, falls back to
     * String.
     */
    private static String javaType(FieldDescriptor field) {
        switch (field.getJavaType()) {
            case INT:
                return Integer.class.getName();
            case LONG:
                return Long.class.getName();
            case FLOAT:
            case DOUBLE:
                return Double.class.getName();
            case BOOLEAN:
                return Boolean.class.getName();
            default:
                return String.class.getName();
        }
    }
}
