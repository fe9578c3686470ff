/*
 * Turns each domain model registration into GraphQL types for the model's message and every extra
 * message it uses, then hands a schema transformation to GraphQLSchemaManager. The transformation
 * replaces same-named additional types, adds a query field named after the model, and binds that
 * field to a data fetcher over the process's domain cache. Types refer to one another only through
 * type references by simple name, resolved when the schema is rebuilt, so the order in which they
 * are built does not matter.
 */
package org.kie.kogito.index.graphql;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import graphql.Scalars;
import graphql.schema.FieldCoordinates;
import graphql.schema.GraphQLFieldDefinition;
import graphql.schema.GraphQLInputObjectType;
import graphql.schema.GraphQLInputType;
import graphql.schema.GraphQLList;
import graphql.schema.GraphQLObjectType;
import graphql.schema.GraphQLOutputType;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLType;
import graphql.schema.GraphQLTypeReference;
import org.kie.kogito.index.domain.AttributeDescriptor;
import org.kie.kogito.index.domain.DomainDescriptor;
import org.kie.kogito.index.event.DomainModelRegisteredEvent;

import static graphql.schema.GraphQLArgument.newArgument;
import static graphql.schema.GraphQLFieldDefinition.newFieldDefinition;
import static graphql.schema.GraphQLInputObjectField.newInputObjectField;

/**
 * Adds a domain model to the GraphQL schema: an object type per message, a filter input
 * ({@code <Type>Argument}) and an order input ({@code <Type>OrderBy}) per message, and the query
 * field {@code <Model>(where, orderBy, pagination)} over the process's domain cache.
 */
@ApplicationScoped
public class GraphQLProtoSchemaMapper {

    /**
     * Suffixes on a message's simple name for its filter and order inputs, e.g. Travels gives
     * TravelsArgument and TravelsOrderBy.
     */
    private static final String ARGUMENT = "Argument";
    private static final String ORDER_BY = "OrderBy";

    @Inject
    GraphQLSchemaManager schemaManager;

    void onDomainModelRegisteredEvent(@Observes DomainModelRegisteredEvent event) {
        DomainDescriptor model = event.getDomainDescriptor();
        Set<GraphQLType> types = new LinkedHashSet<>();
        // The model joins the extra types so it gets the same three types; the LinkedHashSet keeps
        // registration order.
        Set<DomainDescriptor> descriptors = new LinkedHashSet<>(event.getAdditionalTypes());
        descriptors.add(model);
        descriptors.forEach(d -> {
            types.add(objectType(d));
            types.add(argumentType(d));
            types.add(orderByType(d));
        });
        String name = simpleName(model.getTypeName());
        // Example: model org.acme.Travels yields the field Travels(where: TravelsArgument,
        // orderBy: TravelsOrderBy, pagination: Pagination) returning [Travels]; Pagination is
        // resolved by name against the schema.
        GraphQLFieldDefinition query = newFieldDefinition().name(name).type(GraphQLList.list(GraphQLTypeReference.typeRef(name)))
                .argument(newArgument().name("where").type(GraphQLTypeReference.typeRef(name + ARGUMENT)))
                .argument(newArgument().name("orderBy").type(GraphQLTypeReference.typeRef(name + ORDER_BY)))
                .argument(newArgument().name("pagination").type(GraphQLTypeReference.typeRef("Pagination")))
                .build();
        // Names of the new types, used to drop older types of the same name, so registering a
        // model again, or a message shared by two models, replaces rather than duplicates it.
        Set<String> names = types.stream().map(GraphQLType::getName).collect(Collectors.toSet());
        // The lambda reads the schema inside the manager's synchronized transform, so two
        // registrations arriving together both keep their changes.
        schemaManager.transform(schema -> schema.transform(builder -> {
            Set<GraphQLType> additionalTypes = schema.getAdditionalTypes().stream().filter(t -> !names.contains(t.getName())).collect(Collectors.toSet());
            additionalTypes.addAll(types);
            // The fetcher is bound at Query.<name>, matching the added field, and queries by the
            // full message name rather than the simple one.
            builder.query(schema.getQueryType().transform(q -> q.field(query)))
                    .clearAdditionalTypes().additionalTypes(additionalTypes)
                    .codeRegistry(schema.getCodeRegistry().transform(c -> c.dataFetcher(FieldCoordinates.coordinates("Query", name),
                            schemaManager.getDomainModelDataFetcher(event.getProcessId(), model.getTypeName()))));
        }));
    }

    /**
     * Primitive attributes map to a scalar, others to a reference to the nested message's type;
     * collections wrap either in a list, e.g. a java.lang.String collection becomes [String].
     */
    private static GraphQLObjectType objectType(DomainDescriptor type) {
        GraphQLObjectType.Builder builder = GraphQLObjectType.newObject().name(simpleName(type.getTypeName()));
        type.getAttributes().forEach(a -> {
            GraphQLOutputType fieldType = a.isPrimitive() ? scalar(a.getType()) : GraphQLTypeReference.typeRef(simpleName(a.getType()));
            builder.field(newFieldDefinition().name(a.getName()).type(a.isCollection() ? GraphQLList.list(fieldType) : fieldType));
        });
        return builder.build();
    }

    private static GraphQLInputObjectType argumentType(DomainDescriptor type) {
        String name = simpleName(type.getTypeName()) + ARGUMENT;
        // and and or take lists of this same input, so filters nest, e.g. {or: [{a: ...}, {b:
        // ...}]}.
        GraphQLInputObjectType.Builder builder = GraphQLInputObjectType.newInputObject().name(name)
                .field(newInputObjectField().name("and").type(GraphQLList.list(GraphQLTypeReference.typeRef(name))))
                .field(newInputObjectField().name("or").type(GraphQLList.list(GraphQLTypeReference.typeRef(name))));
        type.getAttributes().forEach(a -> {
            String argument = argumentTypeName(a);
            // Attributes without a filter input, lists of non-string scalars, are left out.
            if (argument != null) {
                builder.field(newInputObjectField().name(a.getName()).type(GraphQLTypeReference.typeRef(argument)));
            }
        });
        return builder.build();
    }

    private static GraphQLInputObjectType orderByType(DomainDescriptor type) {
        GraphQLInputObjectType.Builder builder = GraphQLInputObjectType.newInputObject().name(simpleName(type.getTypeName()) + ORDER_BY);
        // Collection attributes get no order field.
        type.getAttributes().stream().filter(a -> !a.isCollection()).forEach(a -> {
            // A scalar attribute takes the shared input named OrderBy; a nested message takes its
            // own, e.g. an attribute of type org.acme.Address takes AddressOrderBy.
            GraphQLInputType order = GraphQLTypeReference.typeRef(a.isPrimitive() ? ORDER_BY : simpleName(a.getType()) + ORDER_BY);
            builder.field(newInputObjectField().name(a.getName()).type(order));
        });
        return builder.build();
    }

    /**
     * The filter input of an attribute: a nested message's own Argument, the operators of its
     * scalar type, or none (a list of scalars other than strings).
     */
    private static String argumentTypeName(AttributeDescriptor attribute) {
        // Checked before the collection case, so a list of nested messages still filters with the
        // message's Argument.
        if (!attribute.isPrimitive()) {
            return simpleName(attribute.getType()) + ARGUMENT;
        }
        if (attribute.isCollection()) {
            return String.class.getName().equals(attribute.getType()) ? "StringArray" + ARGUMENT : null;
        }
        // The scalar's GraphQL name forms the input name: java.lang.Integer gives IntArgument,
        // java.lang.Double gives FloatArgument, java.lang.String gives StringArgument.
        return scalar(attribute.getType()).getName() + ARGUMENT;
    }

    private static GraphQLScalarType scalar(String javaType) {
        switch (javaType) {
            case "java.lang.Integer":
                return Scalars.GraphQLInt;
            case "java.lang.Long":
                return Scalars.GraphQLLong;
            case "java.lang.Double":
                return Scalars.GraphQLFloat;
            case "java.lang.Boolean":
                return Scalars.GraphQLBoolean;
            // java.lang.String and every type not listed above become String.
            default:
                return Scalars.GraphQLString;
        }
    }

    /**
     * Drops the package: org.acme.Travels gives Travels; a name without a dot stays whole, as
     * lastIndexOf returns -1.
     */
    private static String simpleName(String typeName) {
        return typeName.substring(typeName.lastIndexOf('.') + 1);
    }
}
