/*
 * Exposes the ThreadContext returned by SmallRyeContextPropagationProvider.getAllThreadContext as
 * a singleton bean. A lookup through get(CreationalContext) goes to the active Singleton context,
 * which holds the instance for this bean. Creation goes through create, which fetches the
 * declaring provider from declaringProviderSupplier, unwraps its client proxy and invokes
 * getAllThreadContext. Type loading in the constructor uses the thread context class loader, and
 * failures escape unchecked via sneakyThrow.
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

import org.eclipse.microprofile.context.ThreadContext;

public class SmallRyeContextPropagationProvider_ProducerMethod_getAllThreadContext_562122ea5bb91387a9df923da028ed6a0e60b61c_Bean implements InjectableBean, Supplier {

    /**
     * The supplied object is cast to InjectableReferenceProvider in create and to InjectableBean
     * in getDeclaringBean, so it has to implement both.
     */
    private final java.util.function.Supplier declaringProviderSupplier;
    
    public org.eclipse.microprofile.context.ThreadContext get(CreationalContext creationalContext) {
        Context singletonContext = Arc.container().getActiveContext(javax.inject.Singleton.class);
        // A new CreationalContextImpl bound to this bean goes with each request, and the Singleton
        // scope used here agrees with getScope.
        return (ThreadContext) singletonContext.get(this, new CreationalContextImpl(this));
    }
    
    public java.lang.Class getBeanClass() {
        return io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider.class;
    }
    
    @SuppressWarnings("unchecked")
    public SmallRyeContextPropagationProvider_ProducerMethod_getAllThreadContext_562122ea5bb91387a9df923da028ed6a0e60b61c_Bean(java.util.function.Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            
            // Types
            java.util.HashSet types = new java.util.HashSet();
            // Both ThreadContext and Object are listed, so either type can match this bean.
            types.add(Class.forName("org.eclipse.microprofile.context.ThreadContext", true, Thread.currentThread().getContextClassLoader()));
            types.add(Class.forName("java.lang.Object", true, Thread.currentThread().getContextClassLoader()));
            this.types = Collections.unmodifiableSet(types);
            
            
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    
    public java.lang.String getIdentifier() {
        return "c68043203f6f169116904dabfcc66b80f3499570";
    }
    
    public java.lang.Class getScope() {
        return javax.inject.Singleton.class;
    }
    
    private final java.util.Set types;
    
    public java.util.Set getTypes() {
        return types;
    }
    
    @SuppressWarnings("unchecked")
    public org.eclipse.microprofile.context.ThreadContext create(CreationalContext creationalContext) {
        // Only a ClientProxy passes this cast; its arc_contextualInstance gives the provider
        // object whose getAllThreadContext result becomes the bean instance.
        ClientProxy declaringInstance = (ClientProxy) ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl(this));
        return ((io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider)declaringInstance.arc_contextualInstance()).getAllThreadContext();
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
