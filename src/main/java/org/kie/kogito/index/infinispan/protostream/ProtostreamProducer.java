/*
 * Supplies the CDI beans for the service's own protobuf schema and one marshaller per indexed
 * type, and each marshaller is built on the injected ObjectMapper.
 */
package org.kie.kogito.index.infinispan.protostream;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;
import javax.inject.Inject;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.infinispan.protostream.FileDescriptorSource;
import org.infinispan.protostream.MessageMarshaller;

/**
 * The service's protobuf types and their marshallers. The Infinispan client registers every
 * produced descriptor source and marshaller with its serialization context.
 */
@ApplicationScoped
public class ProtostreamProducer {

    /**
     * This resource is loaded from the classpath, and ProtobufService registers its contents on
     * the server at startup.
     */
    static final String INDEX_TYPES_PROTO = "index-types.proto";

    @Inject
    ObjectMapper mapper;

    @Produces
    FileDescriptorSource kogitoTypesDescriptor() {
        try {
            // A missing or unreadable resource is rethrown unchecked, so the failure shows up when
            // the bean is created.
            return FileDescriptorSource.fromResources(ProtostreamProducer.class.getClassLoader(), INDEX_TYPES_PROTO);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * All four marshallers are needed, because ProcessInstanceMarshaller hands nested nodes and
     * errors to the marshallers for NodeInstance and ProcessInstanceError.
     */
    @Produces
    MessageMarshaller processInstanceMarshaller() {
        return new ProcessInstanceMarshaller(mapper);
    }

    @Produces
    MessageMarshaller userTaskInstanceMarshaller() {
        return new UserTaskInstanceMarshaller(mapper);
    }

    @Produces
    MessageMarshaller nodeInstanceMarshaller() {
        return new NodeInstanceMarshaller(mapper);
    }

    @Produces
    MessageMarshaller processInstanceErrorMarshaller() {
        return new ProcessInstanceErrorMarshaller(mapper);
    }
}
