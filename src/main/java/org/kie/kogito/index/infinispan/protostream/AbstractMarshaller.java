/*
 * Base for the service's protobuf message marshallers: getTypeName ties a subclass's Java class to
 * its message name, and each conversion helper maps null to null.
 */
package org.kie.kogito.index.infinispan.protostream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.HashSet;
import java.util.Set;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.infinispan.protostream.MessageMarshaller;

/**
 * What the service's marshallers share: dates as epoch milliseconds, JSON as text, and the
 * protobuf package of the service's types.
 */
public abstract class AbstractMarshaller<T> implements MessageMarshaller<T> {

    protected final ObjectMapper mapper;

    protected AbstractMarshaller(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public String getTypeName() {
        return typeName(getJavaClass());
    }

    /**
     * The protobuf type of one of the service's model classes.
     */
    public static String typeName(Class<?> modelClass) {
        // Example: ProcessInstance gives org.kie.kogito.index.model.ProcessInstance;
        // GraphQLSchemaManager uses the same names for its queries.
        return "org.kie.kogito.index.model." + modelClass.getSimpleName();
    }

    protected static Long toMillis(ZonedDateTime date) {
        return date == null ? null : date.toInstant().toEpochMilli();
    }

    protected static ZonedDateTime toDate(Long millis) {
        // Only the instant survives: 2019-10-01T14:00+02:00 becomes 1569931200000 and reads back
        // as 2019-10-01T12:00Z.
        return millis == null ? null : Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC);
    }

    protected String toJson(JsonNode node) {
        return node == null ? null : node.toString();
    }

    protected JsonNode toJsonNode(String json) {
        try {
            return json == null ? null : mapper.readTree(json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Collects into a new HashSet, so duplicate strings collapse and their order is not kept.
     */
    protected static Set<String> readStrings(ProtoStreamReader reader, String field) throws IOException {
        return reader.readCollection(field, new HashSet<>(), String.class);
    }
}
