/*
 * Exposes the ManagedExecutor returned by SmallRyeContextPropagationProvider.getAllManagedExecutor
 * as a singleton bean. get(CreationalContext) asks the active Singleton context for this bean's
 * instance. When the context needs a new one, create obtains the declaring provider through
 * declaringProviderSupplier, unwraps its client proxy and calls the producer method. The
 * constructor loads the bean type via the thread context class loader and rethrows any failure
 * unchecked.
 */
package io.quarkus.smallrye.context.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.function.Supplier;

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.CreationalContext;

import org.eclipse.microprofile.context.ManagedExecutor;

public class SmallRyeContextPropagationProvider_ProducerMethod_getAllManagedExecutor_53559dd24f340399a1363a39b515a7c24c4b8c87_Bean implements InjectableBean, Supplier {

    /**
     * What this supplies must be both an InjectableReferenceProvider, for create, and an
     * InjectableBean, for getDeclaringBean; otherwise a ClassCastException follows.
     */
    private final java.util.function.Supplier declaringProviderSupplier;
    
    public org.eclipse.microprofile.context.ManagedExecutor get(CreationalContext creationalContext) {
        // The context is looked up on each call and must match getScope, or instances would be
        // held under a scope other than the declared one.
        Context singletonContext = Arc.container().getActiveContext(javax.inject.Singleton.class);
        return (ManagedExecutor) singletonContext.get(this, new CreationalContextImpl(this));
    }
    
    public java.lang.Class getBeanClass() {
        return io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider.class;
    }
    
    @SuppressWarnings("unchecked")
    public SmallRyeContextPropagationProvider_ProducerMethod_getAllManagedExecutor_53559dd24f340399a1363a39b515a7c24c4b8c87_Bean(java.util.function.Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            
            // Types
            java.util.HashSet types = new java.util.HashSet();
            // ManagedExecutor is the only type listed, so the bean is matched by that type alone.
            types.add(Class.forName("org.eclipse.microprofile.context.ManagedExecutor", true, Thread.currentThread().getContextClassLoader()));
            this.types = Collections.unmodifiableSet(types);
            
            
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    
    public java.lang.String getIdentifier() {
        return "f91a38da41b66f5eaefe23be5a8b3003e0fd6309";
    }
    
    public java.lang.Class getScope() {
        return javax.inject.Singleton.class;
    }
    
    private final java.util.Set types;
    
    public java.util.Set getTypes() {
        return types;
    }
    
    @SuppressWarnings("unchecked")
    public org.eclipse.microprofile.context.ManagedExecutor create(CreationalContext creationalContext) {
        // The reference must be a ClientProxy for this cast to work; arc_contextualInstance then
        // yields the real provider on which the producer method runs.
        ClientProxy declaringInstance = (ClientProxy) ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl(this));
        return ((io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider)declaringInstance.arc_contextualInstance()).getAllManagedExecutor();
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
