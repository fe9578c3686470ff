/*
 * Produces the DateTime scalar that GraphQLSchemaManager injects into its wiring, carrying
 * ZonedDateTime values to and from ISO-8601 text.
 */
package org.kie.kogito.index.graphql;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAccessor;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;

import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.CoercingSerializeException;
import graphql.schema.GraphQLScalarType;

@ApplicationScoped
public class GraphQLScalarTypeProducer {

    /**
     * DateTime: written and read as ISO-8601 text with an offset, such as 2019-10-01T12:00:00Z.
     */
    @Produces
    public GraphQLScalarType dateTimeScalar() {
        return GraphQLScalarType.newScalar().name("DateTime").description("An ISO-8601 date and time with an offset")
                .coercing(new Coercing<ZonedDateTime, String>() {

                    @Override
                    public String serialize(Object value) {
                        // Any temporal is accepted, but the formatter needs an offset:
                        // ZonedDateTime and OffsetDateTime format, while a LocalDateTime makes it
                        // throw. No zone id is printed, so 14:00 at +02:00 on 2019-10-01 comes out
                        // as 2019-10-01T14:00:00+02:00.
                        if (value instanceof TemporalAccessor) {
                            return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format((TemporalAccessor) value);
                        }
                        throw new CoercingSerializeException("Not a date: " + value);
                    }

                    @Override
                    public ZonedDateTime parseValue(Object input) {
                        try {
                            // Variable values may be any object, so they are parsed through their
                            // text; ZonedDateTime.parse takes an offset and an optional bracketed
                            // zone id.
                            return ZonedDateTime.parse(input.toString());
                        } catch (DateTimeParseException e) {
                            throw new CoercingParseValueException("Not an ISO-8601 date: " + input, e);
                        }
                    }

                    @Override
                    public ZonedDateTime parseLiteral(Object input) {
                        // Inline literals must be GraphQL strings; an int or other literal fails
                        // before any parsing.
                        if (!(input instanceof StringValue)) {
                            throw new CoercingParseLiteralException("A DateTime is a string, not " + input);
                        }
                        try {
                            return ZonedDateTime.parse(((StringValue) input).getValue());
                        } catch (DateTimeParseException e) {
                            throw new CoercingParseLiteralException("Not an ISO-8601 date: " + input, e);
                        }
                    }
                }).build();
    }
}
