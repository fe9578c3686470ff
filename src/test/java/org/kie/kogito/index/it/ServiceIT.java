/*
 * Checks the packaged service from outside: the shared instance's startup log line, its answer to
 * a schema query, and that it serves no GraphiQL page. A second copy of the runner jar is then
 * started in its own working folder. That folder's config/application.properties moves it to port
 * 8182, turns the UI on, and gives it its own consumer group and topics. The test waits for that
 * copy's log, checks its listen address and GraphiQL, then terminates it and requires a quick,
 * clean stop.
 */
package org.kie.kogito.index.it;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The packaged service starts through the first commit's bootstrap, answers GraphQL, reads
 * config/application.properties, serves GraphiQL only when asked to, and stops on SIGTERM.
 */
class ServiceIT {

    @BeforeAll
    static void start() throws Exception {
        Hosts.start();
    }

    @Test
    void startsAndAnswersGraphQL() throws Exception {
        assertTrue(Files.readString(Hosts.SERVICE_LOG).contains("data-index-service 0.6.1 (running on Quarkus 1.0.1.Final) started"));
        assertEquals("Query", Hosts.query(Hosts.PORT, "{ __schema { queryType { name } } }").at("/data/__schema/queryType/name").asText());
        // No GraphiQL page is expected from the shared service, in contrast to the second instance
        // below, which sets index.graphql.ui=true.
        assertEquals(404, status(Hosts.PORT, "/graphiql/"));
    }

    @Test
    void readsConfigFolderServesGraphiQLAndStopsOnSigterm() throws Exception {
        // createDirectories returns second/config; its parent, second, is the working folder that
        // holds config/application.properties and the log.
        Path workDir = Files.createDirectories(Hosts.WORK.resolve("second/config")).getParent();
        // Its own group and topics, so that it neither takes partitions from nor indexes with the shared service
        StringBuilder config = new StringBuilder("quarkus.http.port=8182\nindex.graphql.ui=true\n");
        for (String channel : new String[] { "processinstances-events", "usertaskinstances-events" }) {
            // For processinstances-events this writes ...group.id=second and
            // ...topic=second-processinstances-events.
            config.append("mp.messaging.incoming.").append(channel).append(".group.id=second\n");
            config.append("mp.messaging.incoming.").append(channel).append(".topic=second-").append(channel).append('\n');
        }
        Files.writeString(workDir.resolve("config/application.properties"), config);
        Path log = workDir.resolve("service.log");
        Process second = Hosts.start(workDir, log, "-jar", Hosts.RUNNER);
        // Waits on the log, with 60 as the limit, before the listen line is checked.
        Hosts.awaitLine(log, "started in", 60);
        assertTrue(Files.readString(log).contains("Listening on: http://127.0.0.1:8182"));
        assertEquals(200, status(8182, "/graphiql/"));

        // destroy() asks for normal termination, which on Unix is SIGTERM; waitFor then bounds the
        // shutdown to 10 seconds.
        second.destroy();
        assertTrue(second.waitFor(10, TimeUnit.SECONDS), "still running 10s after SIGTERM");
        String output = Files.readString(log);
        assertTrue(output.contains("data-index-service stopped"));
        // The whole log is the failure message, so any exception text shows when this fails.
        assertFalse(output.contains("Exception"), output);
    }

    /**
     * Sends a GET, drops the body and returns only the status code; a new HttpClient is built on
     * each call.
     */
    private static int status(int port, String path) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path)).build(),
                HttpResponse.BodyHandlers.discarding()).statusCode();
    }
}
