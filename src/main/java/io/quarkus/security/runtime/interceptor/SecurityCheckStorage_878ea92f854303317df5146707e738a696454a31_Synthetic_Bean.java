/*
 * Describes the application-scoped SecurityCheckStorage bean to the container and builds its
 * instance. The constructor loads the bean type through the thread context class loader and
 * creates one client proxy tied to this bean. get(CreationalContext) hands out that proxy, while
 * create fills a fresh SecurityCheckStorageBuilder with fixed interceptor-to-annotation
 * registrations and returns what the builder produces.
 */
package io.quarkus.security.runtime.interceptor;

import io.quarkus.arc.InjectableBean;

import java.util.Collections;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_Bean implements InjectableBean, Supplier {

    /**
     * Never builds a storage; every call returns the single proxy made in the constructor,
     * whatever context is passed.
     */
    public io.quarkus.security.runtime.interceptor.SecurityCheckStorage get(CreationalContext creationalContext) {
        return proxy;
    }
    
    public SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_Bean() {
        try {
            
            // Types
            java.util.HashSet types = new java.util.HashSet();
            // Passing true initializes the class as it loads; if it is missing, the
            // ClassNotFoundException reaches the catch below.
            types.add(Class.forName("io.quarkus.security.runtime.interceptor.SecurityCheckStorage", true, Thread.currentThread().getContextClassLoader()));
            this.types = Collections.unmodifiableSet(types);
            // Proxy
            this.proxy = new SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_ClientProxy(this);
            
            // Params
            this.params = new java.util.HashMap();
            
        } catch (Throwable t) {
            // Writing throw here lets the compiler treat the path as abrupt, so the final fields
            // need no assignment in the catch.
            throw sneakyThrow(t);
        }
    }
    
    private final java.util.Map params;
    
    private final java.util.Set types;
    
    private final SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_ClientProxy proxy;
    
    public java.lang.String getIdentifier() {
        return "878ea92f854303317df5146707e738a696454a31";
    }
    
    public java.lang.Class getScope() {
        return javax.enterprise.context.ApplicationScoped.class;
    }
    
    public java.util.Set getTypes() {
        return types;
    }
    
    public java.lang.Class getBeanClass() {
        return io.quarkus.security.runtime.interceptor.SecurityCheckStorage.class;
    }
    
    public Object get() {
        return this;
    }
    
    public io.quarkus.security.runtime.interceptor.SecurityCheckStorage create(CreationalContext creationalContext) {
        // Eight registrations follow, two for each of four interceptors: one for
        // intercept(InvocationContext) and one for "<init>", the JVM name of the no-argument
        // constructor. The last argument is null except for RolesAllowed, which gets a one-element
        // String array.
        io.quarkus.security.runtime.interceptor.SecurityCheckStorageBuilder builder = new io.quarkus.security.runtime.interceptor.SecurityCheckStorageBuilder();
        builder.registerAnnotation("io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept", new String[]{"javax.interceptor.InvocationContext"}, "javax.annotation.security.PermitAll", null);
        builder.registerAnnotation("io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept", new String[]{"javax.interceptor.InvocationContext"}, "javax.annotation.security.RolesAllowed", new String[]{""});
        builder.registerAnnotation("io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept", new String[]{"javax.interceptor.InvocationContext"}, "javax.annotation.security.DenyAll", null);
        builder.registerAnnotation("io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>", new String[]{}, "javax.annotation.security.PermitAll", null);
        builder.registerAnnotation("io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>", new String[]{}, "io.quarkus.security.Authenticated", null);
        builder.registerAnnotation("io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>", new String[]{}, "javax.annotation.security.RolesAllowed", new String[]{""});
        builder.registerAnnotation("io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "<init>", new String[]{}, "javax.annotation.security.DenyAll", null);
        builder.registerAnnotation("io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept", new String[]{"javax.interceptor.InvocationContext"}, "io.quarkus.security.Authenticated", null);
        return builder.create();
    }
    
    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // T is inferred as RuntimeException at call sites, so nothing checked is declared; the
        // erased cast rethrows the original Throwable unchanged, and the method never returns
        // normally.
        throw (T) t;
    }
}
