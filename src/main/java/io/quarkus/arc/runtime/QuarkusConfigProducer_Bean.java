/*
 * Exposes QuarkusConfigProducer as an application-scoped bean. The constructor loads the bean
 * types and builds one client proxy over the bean itself. get(CreationalContext) hands out that
 * proxy, while create makes the real instance. Supplier.get returns the bean itself, so it fits
 * the Supplier parameter that the producer-method bean constructors take for their declaring
 * provider.
 */
package io.quarkus.arc.runtime;

import io.quarkus.arc.InjectableBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class QuarkusConfigProducer_Bean implements InjectableBean<QuarkusConfigProducer>, Supplier<Object> {


    @Override
    public String getIdentifier() {
        return "61055f072f0f641f81b1bcd13bd6ea04bba1febe";
    }


    @Override
    public Object get() {
        return this;
    }


    public QuarkusConfigProducer_Bean() {
        try {
            Set<Type> types = new HashSet<>();
            // Loaded and initialized through the thread context class loader; a lookup failure is
            // caught below and rethrown unchecked.
            types.add(Class.forName("io.quarkus.arc.runtime.QuarkusConfigProducer", true, Thread.currentThread().getContextClassLoader()));
            types.add(Class.forName("java.lang.Object", true, Thread.currentThread().getContextClassLoader()));
            this.types = Collections.unmodifiableSet(types);
            // Built once, so every get call returns this same proxy.
            proxy = new QuarkusConfigProducer_ClientProxy(this);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Class<?> getBeanClass() {
        return QuarkusConfigProducer.class;
    }

    @Override
    public QuarkusConfigProducer create(CreationalContext<QuarkusConfigProducer> creationalContext) {
        return new QuarkusConfigProducer();
    }

    @Override
    public QuarkusConfigProducer get(CreationalContext<QuarkusConfigProducer> creationalContext) {
        // Ignores the context and returns the shared proxy; the producer-method beans unwrap it
        // with arc_contextualInstance.
        return proxy;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    private final QuarkusConfigProducer_ClientProxy proxy;

    private final Set<Type> types;


    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is erased, so the original throwable passes through unchanged.
        throw (T) t;
    }

}
