/*
 * Starts the application in two phases that share one StartupContext. The static initializer sets
 * JVM-wide system properties, creates the context, stores it in STARTUP_CONTEXT and runs the
 * static-init deploy steps in the listed order. doStart then runs the runtime-init steps against
 * that same context, and doStop closes it. A failure in either phase closes the context and
 * rethrows the cause wrapped in a RuntimeException.
 */
package io.quarkus.runner;

import io.quarkus.deployment.steps.ArcProcessor$generateResources53;
import io.quarkus.deployment.steps.ArcProcessor$setupExecutor48;
import io.quarkus.deployment.steps.BlockingOperationControlBuildStep$blockingOP47;
import io.quarkus.deployment.steps.ConfigBuildStep$validateConfigProperties57;
import io.quarkus.deployment.steps.HttpSecurityProcessor$setupAuthenticationMechanisms45;
import io.quarkus.deployment.steps.InfinispanClientProcessor$build51;
import io.quarkus.deployment.steps.InfinispanClientProcessor$configureRuntimeProperties40;
import io.quarkus.deployment.steps.LifecycleEventsBuildStep$startupEvent63;
import io.quarkus.deployment.steps.LoggingResourceProcessor$setupLoggingRuntimeInit42;
import io.quarkus.deployment.steps.LoggingResourceProcessor$setupLoggingStaticInit43;
import io.quarkus.deployment.steps.NativeImageConfigBuildStep$build50;
import io.quarkus.deployment.steps.NettyProcessor$eagerlyInitClass44;
import io.quarkus.deployment.steps.RuntimeBeanProcessor$build49;
import io.quarkus.deployment.steps.SmallRyeContextPropagationProcessor$build58;
import io.quarkus.deployment.steps.SmallRyeContextPropagationProcessor$buildStatic33;
import io.quarkus.deployment.steps.SmallRyeReactiveMessagingProcessor$build56;
import io.quarkus.deployment.steps.ThreadPoolSetup$createExecutor36;
import io.quarkus.deployment.steps.VertxCoreProcessor$build59;
import io.quarkus.deployment.steps.VertxCoreProcessor$buildWeb39;
import io.quarkus.deployment.steps.VertxCoreProcessor$eventLoop41;
import io.quarkus.deployment.steps.VertxCoreProcessor$eventLoopCount35;
import io.quarkus.deployment.steps.VertxCoreProcessor$ioThreadDetector34;
import io.quarkus.deployment.steps.VertxHttpProcessor$cors37;
import io.quarkus.deployment.steps.VertxHttpProcessor$finalizeRouter55;
import io.quarkus.deployment.steps.VertxHttpProcessor$initializeRouter54;
import io.quarkus.deployment.steps.VertxProcessor$build60;
import io.quarkus.deployment.steps.VertxWebProcessor$bodyHandler38;
import io.quarkus.runtime.Timing;
import io.quarkus.runtime.generated.RunTimeConfig;

public class ApplicationImpl extends io.quarkus.runtime.Application {

    /**
     * Assigned only by the static initializer and read by doStart and doStop. If static
     * initialization fails the class is unusable, so neither method can run with this field unset.
     */
    static io.quarkus.runtime.StartupContext STARTUP_CONTEXT;

    static {
        // These properties are set before any deploy step runs, so classes that read them during
        // the steps see these values.
        java.lang.System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        java.lang.System.setProperty("io.netty.allocator.maxOrder", "1");
        java.lang.System.setProperty("io.netty.noUnsafe", "true");
        Timing.staticInitStarted();
        // The context is kept in a local as well as in the field, so the catch block below can
        // close it directly.
        final io.quarkus.runtime.StartupContext context = new io.quarkus.runtime.StartupContext();
        STARTUP_CONTEXT = context;
        try {
            // Static-init steps run one after another on the same context; the first exception
            // stops the rest from running.
            new LoggingResourceProcessor$setupLoggingStaticInit43().deploy(context);
            new HttpSecurityProcessor$setupAuthenticationMechanisms45().deploy(context);
            new VertxCoreProcessor$eventLoop41().deploy(context);
            new SmallRyeContextPropagationProcessor$buildStatic33().deploy(context);
            new VertxCoreProcessor$ioThreadDetector34().deploy(context);
            new BlockingOperationControlBuildStep$blockingOP47().deploy(context);
            new RuntimeBeanProcessor$build49().deploy(context);
            new NativeImageConfigBuildStep$build50().deploy(context);
            new InfinispanClientProcessor$build51().deploy(context);
            new ArcProcessor$generateResources53().deploy(context);
            new SmallRyeReactiveMessagingProcessor$build56().deploy(context);
        } catch (Throwable e) {
            // Because this throw leaves a static initializer, the JVM reports it as an
            // ExceptionInInitializerError that wraps this RuntimeException.
            context.close();
            throw new RuntimeException("Failed to start quarkus", e);
        }
    }

    @Override
    protected final void doStart(String[] args) {
        // The same three properties are set again at the start of the runtime phase, before any
        // runtime step runs.
        java.lang.System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        java.lang.System.setProperty("io.netty.allocator.maxOrder", "1");
        java.lang.System.setProperty("io.netty.noUnsafe", "true");
        io.quarkus.runtime.NativeImageRuntimePropertiesRecorder.doRuntime();
        Timing.mainStarted();
        // Reuses the context built during static initialization instead of creating a new one, so
        // both phases deploy into one context that doStop closes once.
        final io.quarkus.runtime.StartupContext context = STARTUP_CONTEXT;
        try {
            // Runtime configuration is loaded before the first runtime step deploys.
            RunTimeConfig.getRunTimeConfiguration();
            new VertxWebProcessor$bodyHandler38().deploy(context);
            new NettyProcessor$eagerlyInitClass44().deploy(context);
            new LoggingResourceProcessor$setupLoggingRuntimeInit42().deploy(context);
            new VertxCoreProcessor$buildWeb39().deploy(context);
            new VertxHttpProcessor$cors37().deploy(context);
            new VertxCoreProcessor$eventLoopCount35().deploy(context);
            new ThreadPoolSetup$createExecutor36().deploy(context);
            new InfinispanClientProcessor$configureRuntimeProperties40().deploy(context);
            new ArcProcessor$setupExecutor48().deploy(context);
            new VertxHttpProcessor$initializeRouter54().deploy(context);
            new VertxCoreProcessor$build59().deploy(context);
            new ConfigBuildStep$validateConfigProperties57().deploy(context);
            new SmallRyeContextPropagationProcessor$build58().deploy(context);
            new VertxHttpProcessor$finalizeRouter55().deploy(context);
            new VertxProcessor$build60().deploy(context);
            // The startup event step is the last deploy step, so it runs only after every other
            // runtime step has returned without error.
            new LifecycleEventsBuildStep$startupEvent63().deploy(context);
            // Prints the startup time together with the application name, version strings, feature
            // list and profile; it is reached only when every step succeeded.
            Timing.printStartupTime("data-index-service", "0.6.1", "1.0.1.Final", "cdi, infinispan-client, oidc, security, smallrye-context-propagation, smallrye-reactive-messaging, smallrye-reactive-messaging-kafka, smallrye-reactive-streams-operators, vertx, vertx-web", "prod", false);
        } catch (Throwable e) {
            // Unlike the static phase, a runtime failure also prints its stack trace before the
            // context is closed and the error rethrown.
            e.printStackTrace();
            context.close();
            throw new RuntimeException("Failed to start quarkus", e);
        }
    }

    @Override
    protected final void doStop() {
        // Closes the context shared by both phases; the field keeps its reference afterwards.
        STARTUP_CONTEXT.close();
    }

}
