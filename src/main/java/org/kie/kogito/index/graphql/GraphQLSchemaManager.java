/*
 * Owns the GraphQL schema the service answers with. setup builds the base schema from a classpath
 * resource, with fetchers for process and user task instances; afterwards transform lets callers
 * such as the domain model mapper swap in a changed schema, and getDomainModelDataFetcher builds
 * the fetcher for a domain model's query. The schema sits in a volatile field: reads take no lock,
 * while each change goes through the synchronized transform.
 */
package org.kie.kogito.index.graphql;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import graphql.Scalars;
import graphql.schema.DataFetcher;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import org.infinispan.client.hotrod.RemoteCache;
import org.kie.kogito.index.infinispan.cache.InfinispanCacheManager;
import org.kie.kogito.index.infinispan.query.IckleQuery;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.ProcessInstanceState;
import org.kie.kogito.index.model.UserTaskInstance;

import static org.kie.kogito.index.infinispan.protostream.AbstractMarshaller.typeName;

/**
 * Holds the current GraphQL schema: the base schema of the resource, plus what domain models add
 * to it while the service runs.
 */
@ApplicationScoped
public class GraphQLSchemaManager {

    private static final String BASE_SCHEMA = "/graphql/basic.schema.graphqls";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Inject
    InfinispanCacheManager cacheManager;

    @Inject
    GraphQLScalarType dateTimeScalarType;

    /**
     * Written only in setup and transform; volatile so each query sees the latest replacement.
     */
    private volatile GraphQLSchema schema;

    @PostConstruct
    public void setup() {
        // The resource is read as UTF-8 and closed after parsing; an IOException is rethrown
        // unchecked, which fails creation of the bean.
        try (Reader reader = new InputStreamReader(GraphQLSchemaManager.class.getResourceAsStream(BASE_SCHEMA), StandardCharsets.UTF_8)) {
            RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                    .type("Query", builder -> builder
                            .dataFetcher("ProcessInstances", query(cacheManager::getProcessInstancesCache, typeName(ProcessInstance.class)))
                            .dataFetcher("UserTaskInstances", query(cacheManager::getUserTaskInstancesCache, typeName(UserTaskInstance.class))))
                    .type("ProcessInstanceState", builder -> builder.enumValues(name -> ProcessInstanceState.valueOf(name).ordinal()))
                    .scalar(dateTimeScalarType)
                    .scalar(Scalars.GraphQLLong)
                    .build();
            schema = new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(reader), wiring);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public GraphQLSchema getGraphQLSchema() {
        return schema;
    }

    /**
     * Replaces the current schema with what the transformation makes of it.
     */
    public synchronized void transform(UnaryOperator<GraphQLSchema> transformation) {
        // Read, apply and write happen under this object's lock, so concurrent transformations run
        // one after another and none is lost.
        schema = transformation.apply(schema);
    }

    /**
     * Answers a domain model's query from its process's domain cache. The query selects the ids
     * of the matches through the cache's protobuf view, whose entries are then read as JSON: the
     * Infinispan 10.0 server fails a query made through a JSON view once it has named parameters.
     */
    public DataFetcher<CompletableFuture<List<Object>>> getDomainModelDataFetcher(String processId, String typeName) {
        return env -> {
            // Arguments are read on the calling thread; the cache work runs later on the common
            // fork-join pool.
            IckleQuery query = new IckleQuery("id", typeName, env.getArgument("where"), env.getArgument("orderBy"));
            Map<String, Object> pagination = env.getArgument("pagination");
            return CompletableFuture.supplyAsync(() -> {
                RemoteCache<String, ObjectNode> cache = cacheManager.getDomainModelCache(processId);
                // The cache fetched again by name carries the default data format instead of the
                // JSON one; each row is a projection whose first column is the id.
                List<String> ids = query.<Object[]> list(cache.getRemoteCacheManager().getCache(cache.getName()), pagination).stream()
                        .map(row -> (String) row[0]).collect(Collectors.toList());
                // getAll returns an unordered map, so results are rebuilt from ids to keep the
                // query's order; ids whose entry is gone by then are dropped, and each JSON node
                // becomes a Map so fields resolve by key.
                Map<String, ObjectNode> entries = cache.getAll(new HashSet<>(ids));
                return ids.stream().map(entries::get).filter(Objects::nonNull).map(json -> MAPPER.convertValue(json, Map.class))
                        .collect(Collectors.toList());
            });
        };
    }

    /**
     * cache is a supplier, so the cache is fetched, and created on first use, inside the async
     * task rather than when the schema is built.
     */
    private static DataFetcher<CompletableFuture<List<Object>>> query(Supplier<RemoteCache<?, ?>> cache, String typeName) {
        return env -> {
            IckleQuery query = new IckleQuery(typeName, env.getArgument("where"), env.getArgument("orderBy"));
            Map<String, Object> pagination = env.getArgument("pagination");
            return CompletableFuture.supplyAsync(() -> query.list(cache.get(), pagination));
        };
    }
}
