/*
 * Exposes the Vertx returned by VertxCoreProducer.vertx as a singleton bean.
 * get(CreationalContext) resolves the instance through the active Singleton context. When that
 * context creates an instance, create gets the declaring VertxCoreProducer through
 * declaringProviderSupplier, unwraps its client proxy and calls vertx(). The constructor loads
 * three bean types with the thread context class loader, and any failure is rethrown unchecked.
 */
package io.quarkus.vertx.core.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.Vertx;

import java.util.Collections;
import java.util.function.Supplier;

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.CreationalContext;

public class VertxCoreProducer_ProducerMethod_vertx_c3372c086117ae1666bc66dfa7ac379ab76c5253_Bean implements InjectableBean, Supplier {

    /**
     * Must yield an object that is both an InjectableReferenceProvider, used by create, and an
     * InjectableBean, returned by getDeclaringBean.
     */
    private final java.util.function.Supplier declaringProviderSupplier;
    
    public io.vertx.core.Vertx get(CreationalContext creationalContext) {
        Context singletonContext = Arc.container().getActiveContext(javax.inject.Singleton.class);
        // The Singleton context used for the lookup matches the scope from getScope; a
        // CreationalContextImpl for this bean is passed with each request.
        return (Vertx) singletonContext.get(this, new CreationalContextImpl(this));
    }
    
    public java.lang.Class getBeanClass() {
        return io.quarkus.vertx.core.runtime.VertxCoreProducer.class;
    }
    
    @SuppressWarnings("unchecked")
    public VertxCoreProducer_ProducerMethod_vertx_c3372c086117ae1666bc66dfa7ac379ab76c5253_Bean(java.util.function.Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            
            // Types
            java.util.HashSet types = new java.util.HashSet();
            // Vertx, Object and Measured are each registered, so a lookup by any of them can match
            // this bean.
            types.add(Class.forName("io.vertx.core.Vertx", true, Thread.currentThread().getContextClassLoader()));
            types.add(Class.forName("java.lang.Object", true, Thread.currentThread().getContextClassLoader()));
            types.add(Class.forName("io.vertx.core.metrics.Measured", true, Thread.currentThread().getContextClassLoader()));
            this.types = Collections.unmodifiableSet(types);
            
            
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    
    public java.lang.String getIdentifier() {
        return "6bbc514861c49530ae94028377aa6dc7ab52cece";
    }
    
    public java.lang.Class getScope() {
        return javax.inject.Singleton.class;
    }
    
    private final java.util.Set types;
    
    public java.util.Set getTypes() {
        return types;
    }
    
    @SuppressWarnings("unchecked")
    public io.vertx.core.Vertx create(CreationalContext creationalContext) {
        // The declaring reference must be a ClientProxy; arc_contextualInstance unwraps it to the
        // VertxCoreProducer whose vertx() result is returned.
        ClientProxy declaringInstance = (ClientProxy) ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl(this));
        return ((io.quarkus.vertx.core.runtime.VertxCoreProducer)declaringInstance.arc_contextualInstance()).vertx();
    }
    
    public Object get() {
        return this;
    }
    
    public io.quarkus.arc.InjectableBean getDeclaringBean() {
        return (io.quarkus.arc.InjectableBean) declaringProviderSupplier.get();
    }
    
    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
    
}
