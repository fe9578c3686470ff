/*
 * Exposes the Config returned by QuarkusConfigProducer.getConfig as a bean. The constructor keeps
 * the declaring provider's supplier and fixes one InjectionPointProvider. create resolves the
 * declaring instance and the current injection point, then calls getConfig with that point. get
 * runs create and records the result in the caller's creational context. The bean declares Config
 * and Object as its types and overrides no qualifiers.
 */
package io.quarkus.arc.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.InjectionPoint;

import org.eclipse.microprofile.config.Config;

public class QuarkusConfigProducer_ProducerMethod_getConfig_3239e733560478b1cd66965e2a7b33065ff9aa4c_Bean implements InjectableBean<Config>, Supplier<Object> {


    @Override
    public Config create(CreationalContext<Config> creationalContext) {
        InjectableReferenceProvider declaringProvider = declaringProviderSupplier.get();
        // Asks the declaring provider for a reference under a fresh context owned by this bean,
        // then casts it to ClientProxy and unwraps the contextual instance; a provider that does
        // not return a client proxy fails here with ClassCastException.
        QuarkusConfigProducer declaringProviderInstance = (QuarkusConfigProducer) ((ClientProxy) declaringProvider.get(new CreationalContextImpl<Object>((Contextual) this))).arc_contextualInstance();
        InjectableReferenceProvider injectionPointProvider = injectionPointProviderSupplier.get();
        // The injection point lookup runs under a child of the caller's creationalContext, created
        // with the injection point provider as its contextual, rather than under a fresh context.
        InjectionPoint injectionPoint = (InjectionPoint) injectionPointProvider.get(CreationalContextImpl.child(injectionPointProvider, creationalContext));
        return declaringProviderInstance.getConfig(injectionPoint);
    }

    @Override
    public Class<?> getBeanClass() {
        return QuarkusConfigProducer.class;
    }

    public QuarkusConfigProducer_ProducerMethod_getConfig_3239e733560478b1cd66965e2a7b33065ff9aa4c_Bean(Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            final InjectionPointProvider injectionPointProvider = new InjectionPointProvider();
            // The same provider serves every create call.
            this.injectionPointProviderSupplier = new FixedValueSupplier<>(injectionPointProvider);

            Set<Type> types = new HashSet<>();
            types.add(Class.forName("org.eclipse.microprofile.config.Config", true, Thread.currentThread().getContextClassLoader()));
            types.add(Class.forName("java.lang.Object", true, Thread.currentThread().getContextClassLoader()));
            this.types = Collections.unmodifiableSet(types);

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String getIdentifier() {
        return "a1b21b3819f5146f595701f7a0985a72c29edf70";
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Config get(CreationalContext<Config> creationalContext) {
        Config instance = create(creationalContext);
        // Registers the new instance with the caller's context, so it is tracked among the
        // parent's dependents.
        CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        return instance;
    }


    @Override
    public InjectableBean<?> getDeclaringBean() {
        // Assumes the supplied provider is also an InjectableBean; otherwise the cast throws.
        return (InjectableBean<?>) declaringProviderSupplier.get();
    }

    private final Supplier<InjectableReferenceProvider> declaringProviderSupplier;

    @Override
    public Object get() {
        return this;
    }

    private final Supplier<InjectableReferenceProvider> injectionPointProviderSupplier;

    private final Set<Type> types;


    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
