/*
 * Checks how a registered .proto file becomes a domain model event. The first message is the
 * model, its fields turn into Java type names, and the messages it reaches become additional
 * types.
 */
package org.kie.kogito.index.infinispan.protostream;

import java.util.List;
import java.util.stream.Collectors;

import org.infinispan.protostream.FileDescriptorSource;
import org.infinispan.protostream.ProtobufUtil;
import org.infinispan.protostream.SerializationContext;
import org.junit.jupiter.api.Test;
import org.kie.kogito.index.domain.AttributeDescriptor;
import org.kie.kogito.index.domain.DomainDescriptor;
import org.kie.kogito.index.event.DomainModelRegisteredEvent;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ProtoDomainModelProducerTest {

    /**
     * Covers each scalar kind, a message nested two levels deep, repeated scalars and messages,
     * and a message that nothing refers to, which must not appear among the additional types.
     */
    private static final String PROTO = "package org.acme.travels;\n"
            + "message Travels { optional string id = 1; optional Traveller traveller = 2; repeated string tags = 3;"
            + " optional int32 nights = 4; optional int64 miles = 5; optional double price = 6; optional bool paid = 7;"
            + " repeated Hotel hotels = 8; optional bytes photo = 9; }\n"
            + "message Traveller { optional string name = 1; optional Address address = 2; }\n"
            + "message Address { optional string city = 1; }\n"
            + "message Hotel { optional string name = 1; }\n"
            + "message Unused { optional string name = 1; }\n";

    private static String describe(DomainDescriptor type) {
        // Renders a type as its name followed by its attributes in list form, so one string
        // comparison checks names, types and flags in field order.
        return type.getTypeName() + type.getAttributes().stream().map(ProtoDomainModelProducerTest::describe).collect(Collectors.toList());
    }

    private static String describe(AttributeDescriptor a) {
        // Produces name:type, then :message for a non-primitive and :repeated for a collection, so
        // hotels becomes org.acme.travels.Hotel:message:repeated.
        return a.getName() + ":" + a.getType() + (a.isPrimitive() ? "" : ":message") + (a.isCollection() ? ":repeated" : "");
    }

    @Test
    void theFirstMessageIsTheModelAndTheMessagesItUsesAreItsOtherTypes() {
        SerializationContext context = ProtobufUtil.newSerializationContext();
        context.registerProtoFiles(FileDescriptorSource.fromString("travels.proto", PROTO));
        DomainModelRegisteredEvent event = ProtoDomainModelProducer.toDomainModel(context.getFileDescriptors().get("travels.proto"));

        assertEquals("travels", event.getProcessId());
        // int32, int64, double and bool map to Integer, Long, Double and Boolean, and bytes maps
        // to String.
        assertEquals("org.acme.travels.Travels[id:java.lang.String, traveller:org.acme.travels.Traveller:message,"
                + " tags:java.lang.String:repeated, nights:java.lang.Integer, miles:java.lang.Long, price:java.lang.Double,"
                + " paid:java.lang.Boolean, hotels:org.acme.travels.Hotel:message:repeated, photo:java.lang.String]",
                describe(event.getDomainDescriptor()));
        // The expected order is Traveller, then Address, which Traveller refers to, then Hotel,
        // which a later field of Travels refers to.
        assertEquals(List.of("org.acme.travels.Traveller[name:java.lang.String, address:org.acme.travels.Address:message]",
                "org.acme.travels.Address[city:java.lang.String]", "org.acme.travels.Hotel[name:java.lang.String]"),
                event.getAdditionalTypes().stream().map(ProtoDomainModelProducerTest::describe).collect(Collectors.toList()));
    }
}
