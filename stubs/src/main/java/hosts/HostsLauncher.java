/*
 * A stand-in for the hosts the service runs against, for trying it and for its integration tests:
 * it starts, in this one JVM and on loopback only, a real Kafka broker (KRaft mode, no ZooKeeper)
 * on 127.0.0.1:9092 and a real Infinispan 10.0 Hot Rod server with remote query on
 * 127.0.0.1:11222, with the cache template the service names (index.cache.template) and admin
 * operations on, so that the service can create its caches. It prints a ready line and runs until
 * it is killed. Data lives in a temporary folder and is gone on the next start.
 *
 * Options (system properties): hosts.kafka.port (9092), hosts.kafka.controller.port (9093),
 * hosts.infinispan.port (11222), index.cache.template (index-template).
 */
package hosts;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Properties;
import java.util.UUID;
import java.util.stream.Stream;

import kafka.server.KafkaConfig;
import kafka.server.KafkaRaftServer;
import org.apache.kafka.common.Uuid;
import org.apache.kafka.common.utils.Time;
import org.infinispan.commons.dataconversion.MediaType;
import org.infinispan.configuration.cache.ConfigurationBuilder;
import org.infinispan.configuration.global.GlobalConfigurationBuilder;
import org.infinispan.globalstate.ConfigurationStorage;
import org.infinispan.manager.DefaultCacheManager;
import org.infinispan.server.core.admin.embeddedserver.EmbeddedServerAdminOperationHandler;
import org.infinispan.server.hotrod.HotRodServer;
import org.infinispan.server.hotrod.configuration.HotRodServerConfigurationBuilder;

public class HostsLauncher {

    private static final String HOST = "127.0.0.1";

    public static void main(String[] args) throws Exception {
        int kafkaPort = Integer.getInteger("hosts.kafka.port", 9092);
        int controllerPort = Integer.getInteger("hosts.kafka.controller.port", 9093);
        int infinispanPort = Integer.getInteger("hosts.infinispan.port", 11222);
        String template = System.getProperty("index.cache.template", "index-template");
        Path data = Files.createTempDirectory("hosts-launcher");

        // Global state on, so that the caches the service creates can be kept.
        GlobalConfigurationBuilder global = new GlobalConfigurationBuilder().nonClusteredDefault().defaultCacheName("default");
        global.globalState().enable().persistentLocation(data.resolve("infinispan").toString())
                .sharedPersistentLocation(data.resolve("infinispan").toString())
                .configurationStorage(ConfigurationStorage.OVERLAY);
        DefaultCacheManager cacheManager = new DefaultCacheManager(global.build(), new ConfigurationBuilder().build());
        // Protobuf storage, so that the server can query what the service stores and convert
        // the JSON of domain data into the registered types.
        cacheManager.defineConfiguration(template, new ConfigurationBuilder().template(true)
                .encoding().key().mediaType(MediaType.APPLICATION_PROTOSTREAM_TYPE)
                .encoding().value().mediaType(MediaType.APPLICATION_PROTOSTREAM_TYPE).build());
        HotRodServer hotRod = new HotRodServer();
        hotRod.start(new HotRodServerConfigurationBuilder().host(HOST).port(infinispanPort)
                .adminOperationsHandler(new EmbeddedServerAdminOperationHandler()).build(), cacheManager);

        KafkaRaftServer kafka = new KafkaRaftServer(kafkaConfig(data.resolve("kafka"), kafkaPort, controllerPort), Time.SYSTEM);
        kafka.startup();

        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            kafka.shutdown();
            hotRod.stop();
            cacheManager.stop();
            delete(data);
        }));
        System.out.printf("Hosts ready: Kafka on %s:%d, Infinispan Hot Rod on %s:%d (cache template %s)%n", HOST, kafkaPort, HOST,
                infinispanPort, template);
        Thread.currentThread().join();
    }

    /**
     * A single node that is both broker and controller, with its log folder formatted as
     * kafka-storage format would.
     */
    private static KafkaConfig kafkaConfig(Path logs, int port, int controllerPort) throws IOException {
        Properties props = new Properties();
        props.put("process.roles", "broker,controller");
        props.put("node.id", "1");
        props.put("controller.quorum.voters", "1@" + HOST + ":" + controllerPort);
        props.put("listeners", "PLAINTEXT://" + HOST + ":" + port + ",CONTROLLER://" + HOST + ":" + controllerPort);
        props.put("advertised.listeners", "PLAINTEXT://" + HOST + ":" + port);
        props.put("controller.listener.names", "CONTROLLER");
        props.put("listener.security.protocol.map", "PLAINTEXT:PLAINTEXT,CONTROLLER:PLAINTEXT");
        props.put("log.dirs", logs.toString());
        props.put("num.partitions", "1");
        props.put("offsets.topic.replication.factor", "1");
        props.put("transaction.state.log.replication.factor", "1");
        props.put("transaction.state.log.min.isr", "1");
        props.put("group.initial.rebalance.delay.ms", "0");
        Files.createDirectories(logs);
        Properties meta = new Properties();
        meta.put("version", "1");
        meta.put("cluster.id", Uuid.randomUuid().toString());
        meta.put("node.id", "1");
        meta.put("directory.id", Uuid.randomUuid().toString());
        try (Writer out = Files.newBufferedWriter(logs.resolve("meta.properties"))) {
            meta.store(out, null);
        }
        return new KafkaConfig(props);
    }

    private static void delete(Path folder) {
        try (Stream<Path> files = Files.walk(folder)) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException e) {
            // a temporary folder; the system cleans it later
        }
    }
}
