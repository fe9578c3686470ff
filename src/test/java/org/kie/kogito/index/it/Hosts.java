/*
 * Test harness shared by the integration tests. It starts the external hosts launcher and the
 * packaged service once per JVM, feeds events through a Kafka producer and reads results by
 * GraphQL over HTTP. start must run before send, since start creates the producer, and the query
 * helpers poll because indexing happens after send returns. Every launched process is recorded so
 * the shutdown hook can stop them in reverse start order.
 */
package org.kie.kogito.index.it;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;

/**
 * Starts, once for the whole run, the hosts launcher and the packaged service (with a domain
 * model folder that is watched), and talks to them as a user would: Kafka events in, GraphQL out.
 */
final class Hosts {

    /**
     * Working folder of the launched JVMs; the other paths sit under it.
     */
    static final Path WORK = Paths.get("target/it").toAbsolutePath();
    static final Path PROTOS = WORK.resolve("protos");
    static final Path SERVICE_LOG = WORK.resolve("service.log");
    /**
     * The packaged service jar, launched with the folder and watch options.
     */
    static final String RUNNER = Paths.get("target/data-index-service-0.6.1-runner.jar").toAbsolutePath().toString();
    /**
     * Port on which the queries expect the shared service to listen.
     */
    static final int PORT = 8180;
    static final ObjectMapper MAPPER = new ObjectMapper();
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    private static final List<Process> PROCESSES = new ArrayList<>();
    /**
     * Set last in start, so a non-null producer marks a finished startup and makes later calls
     * return at once.
     */
    private static KafkaProducer<String, String> producer;

    private Hosts() {
    }

    static synchronized void start() throws Exception {
        // Tests in several classes call start, and this synchronized check makes the startup run
        // only once.
        if (producer != null) {
            return;
        }
        // Added before anything is launched, so processes started before a later failure still get
        // stopped.
        Runtime.getRuntime().addShutdownHook(new Thread(Hosts::stop));
        Files.createDirectories(PROTOS);
        Files.writeString(PROTOS.resolve("travels.proto"), DomainModelIT.TRAVELS_PROTO);
        Path hostsLog = WORK.resolve("hosts.log");
        start(WORK, hostsLog, "-jar", Paths.get("stubs/target/hosts-launcher.jar").toAbsolutePath().toString());
        // The service is started only after the launcher logs that the hosts are ready.
        awaitLine(hostsLog, "Hosts ready", 120);
        start(WORK, SERVICE_LOG, "-Dindex.protobuf.folder=" + PROTOS, "-Dindex.protobuf.watch=true", "-jar", RUNNER);
        awaitLine(SERVICE_LOG, "started in", 60);
        Properties props = new Properties();
        props.put("bootstrap.servers", "127.0.0.1:9092");
        producer = new KafkaProducer<>(props, new StringSerializer(), new StringSerializer());
    }

    /**
     * Stops the services before the hosts that they use, the newest first.
     */
    private static void stop() {
        // Walking the list backwards stops the service before the hosts it was started after.
        for (int i = PROCESSES.size() - 1; i >= 0; i--) {
            Process process = PROCESSES.get(i);
            process.destroy();
            try {
                // A process that has not exited 20 seconds after the normal stop request is
                // killed.
                if (!process.waitFor(20, TimeUnit.SECONDS)) {
                    process.destroyForcibly();
                }
            } catch (InterruptedException e) {
                process.destroyForcibly();
            }
        }
    }

    /**
     * Starts a JVM in a working folder with its output in a log; it is stopped when the run ends.
     */
    static Process start(Path workDir, Path log, String... args) throws IOException {
        // Uses the java binary of the running JVM, so each child runs on the same runtime.
        List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(List.of(args));
        // stderr is merged into the same log, so awaitLine sees output from both streams.
        Process process = new ProcessBuilder(command).directory(workDir.toFile()).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        PROCESSES.add(process);
        return process;
    }

    static void awaitLine(Path log, String text, int seconds) throws Exception {
        // Reads the whole log on each poll, and a file that does not exist yet just counts as not
        // met.
        await(() -> Files.exists(log) && Files.readString(log).contains(text), seconds, () -> "'" + text + "' in " + log);
    }

    static void send(String topic, String message) throws Exception {
        // get blocks until the broker acknowledges the record, so the event is stored before the
        // caller starts polling.
        producer.send(new ProducerRecord<>(topic, message)).get();
    }

    static JsonNode query(int port, String query) throws Exception {
        String body = MAPPER.writeValueAsString(MAPPER.createObjectNode().put("query", query));
        HttpResponse<String> response = HTTP.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/graphql"))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofString());
        // The status code is not checked; the parsed body is returned, including any errors
        // member.
        return MAPPER.readTree(response.body());
    }

    /**
     * The data of a query to the shared service, once it satisfies the condition (events are
     * indexed asynchronously).
     */
    static JsonNode awaitQuery(String query, Predicate<JsonNode> condition) throws Exception {
        // A one-element array lets the lambda keep the last response for the timeout message and
        // for the return value.
        JsonNode[] last = new JsonNode[1];
        await(() -> condition.test(last[0] = query(PORT, query)), 30, () -> "a result of " + query + " that matches; last: " + last[0]);
        return last[0].get("data");
    }

    /**
     * The ids that a query of the shared service returns under the field, once they are the
     * expected ones.
     */
    static List<String> awaitIds(String field, String query, List<String> expected) throws Exception {
        List<String> ids = new ArrayList<>();
        awaitQuery("{ " + field + query + " { id } }", r -> {
            // Cleared on each poll so that ids holds only the latest response.
            ids.clear();
            // path yields a missing node when data or the field is absent, and that node iterates
            // as empty, so an error response just fails the check.
            r.path("data").path(field).forEach(n -> ids.add(n.get("id").asText()));
            // This is list equality, so the order of the ids counts as well as which ids are
            // present.
            return ids.equals(expected);
        });
        return ids;
    }

    interface Condition {
        /**
         * Unlike a Supplier of Boolean, this may throw checked exceptions, and any exception ends
         * the wait at once instead of being retried.
         */
        boolean met() throws Exception;
    }

    static void await(Condition condition, int seconds, Supplier<String> what) throws Exception {
        long end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos();
        // The condition is checked before any sleep, so one that already holds returns at once;
        // otherwise it is polled every 200 ms until the deadline passes.
        while (!condition.met()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("Timed out waiting for " + what.get());
            }
            Thread.sleep(200);
        }
    }
}
