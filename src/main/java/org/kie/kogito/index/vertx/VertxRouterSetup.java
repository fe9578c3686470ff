/*
 * Adds GraphQL routes to the web router, which the container fires as a CDI event at startup; the
 * GraphiQL page is added only when the flag is set.
 */
package org.kie.kogito.index.vertx;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import graphql.GraphQL;
import io.vertx.ext.web.Router;
import io.vertx.ext.web.handler.graphql.GraphQLHandler;
import io.vertx.ext.web.handler.graphql.GraphiQLHandler;
import io.vertx.ext.web.handler.graphql.GraphiQLHandlerOptions;
import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * Serves GraphQL at /graphql and, when index.graphql.ui is true, GraphiQL at /graphiql.
 */
@ApplicationScoped
public class VertxRouterSetup {

    @Inject
    @ConfigProperty(name = "index.graphql.ui", defaultValue = "false")
    Boolean enableGraphiQL;

    @Inject
    GraphQL graphQL;

    void setupRouter(@Observes Router router) {
        // Boolean.TRUE.equals also treats a null flag as off.
        if (Boolean.TRUE.equals(enableGraphiQL)) {
            router.route("/graphiql/*").handler(GraphiQLHandler.create(new GraphiQLHandlerOptions().setEnabled(true)));
        }
        // This route is registered whether or not the UI is enabled, so queries always have an
        // endpoint.
        router.route("/graphql").handler(GraphQLHandler.create(graphQL));
    }
}
