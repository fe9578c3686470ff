/*
 * Loads domain .proto files from a folder into ProtobufService. All of them are loaded once at
 * startup in sorted path order, and if watching is on, each file later created or modified is
 * loaded from a daemon thread. The watch service is the only shared state: watch creates it and
 * onStop closes it, which ends that thread.
 */
package org.kie.kogito.index.infinispan.protostream;

import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.Optional;
import java.util.stream.Stream;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import io.quarkus.runtime.ShutdownEvent;
import io.quarkus.runtime.StartupEvent;
import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static java.nio.file.StandardWatchEventKinds.ENTRY_CREATE;
import static java.nio.file.StandardWatchEventKinds.ENTRY_MODIFY;

/**
 * Hands every .proto file of the configured folder to ProtobufService at start and, when watching
 * is on, each one created or changed later.
 */
@ApplicationScoped
public class ProtobufMonitorService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProtobufMonitorService.class);

    @Inject
    @ConfigProperty(name = "index.protobuf.watch", defaultValue = "false")
    Boolean monitor;

    /**
     * When this is absent, onStart does nothing, not even watching.
     */
    @Inject
    @ConfigProperty(name = "index.protobuf.folder")
    Optional<String> protoFolder;

    @Inject
    ProtobufService protobufService;

    private WatchService watcher;

    void onStart(@Observes StartupEvent event) {
        if (!protoFolder.isPresent()) {
            return;
        }
        Path folder = Paths.get(protoFolder.get());
        if (!Files.isDirectory(folder)) {
            LOGGER.error("The protobuf folder {} does not exist; no domain model is registered from it", folder);
            return;
        }
        try (Stream<Path> files = Files.list(folder)) {
            // Sorting gives a fixed registration order by path, whatever order the file system
            // lists entries in.
            files.filter(ProtobufMonitorService::isProto).sorted().forEach(this::register);
        } catch (IOException e) {
            LOGGER.error("Could not read the protobuf folder {}", folder, e);
        }
        if (Boolean.TRUE.equals(monitor)) {
            watch(folder);
        }
    }

    void onStop(@Observes ShutdownEvent event) {
        if (watcher != null) {
            try {
                // Closing the service makes the take() call blocked in the watch thread throw
                // ClosedWatchServiceException, which ends its loop.
                watcher.close();
            } catch (IOException e) {
                LOGGER.warn("Could not stop watching the protobuf folder", e);
            }
        }
    }

    private void watch(Path folder) {
        try {
            watcher = folder.getFileSystem().newWatchService();
            // Only creation and modification are watched, so deleting a file produces no event.
            folder.register(watcher, ENTRY_CREATE, ENTRY_MODIFY);
        } catch (IOException e) {
            LOGGER.error("Could not watch the protobuf folder {}", folder, e);
            return;
        }
        Thread thread = new Thread(() -> {
            try {
                while (true) {
                    WatchKey key = watcher.take();
                    // Event contexts are names relative to the folder, so they are resolved
                    // against it. distinct drops repeats when one save produces several events
                    // under the same key.
                    key.pollEvents().stream().map(e -> folder.resolve((Path) e.context())).filter(ProtobufMonitorService::isProto)
                            .distinct().forEach(this::register);
                    // reset re-arms the key; without it, the folder would deliver no further
                    // events.
                    key.reset();
                }
            } catch (ClosedWatchServiceException | InterruptedException e) {
                LOGGER.debug("Stopped watching the protobuf folder {}", folder);
            }
        }, "protobuf-folder-monitor");
        // As a daemon, the thread does not keep the JVM running at exit.
        thread.setDaemon(true);
        thread.start();
        LOGGER.info("Watching the protobuf folder {}", folder);
    }

    private void register(Path file) {
        try {
            // The entry is named after the file name alone, so a modified file replaces its
            // earlier entry. Any failure is only logged, so one bad file stops neither the startup
            // loop nor the watch thread.
            protobufService.registerProtoBufferType(file.getFileName().toString(), new String(Files.readAllBytes(file)));
        } catch (Exception e) {
            LOGGER.error("Could not register {}", file, e);
        }
    }

    private static boolean isProto(Path file) {
        return file.toString().endsWith(".proto") && Files.isRegularFile(file);
    }
}
