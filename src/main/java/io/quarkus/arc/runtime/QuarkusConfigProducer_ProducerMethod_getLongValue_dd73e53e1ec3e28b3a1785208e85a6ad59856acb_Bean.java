/*
 * Exposes the Long produced by QuarkusConfigProducer.getLongValue as a bean. Each create unwraps
 * the declaring QuarkusConfigProducer from the client proxy its provider returns. It then fetches
 * the current InjectionPoint through a fixed InjectionPointProvider and lets getLongValue read the
 * value for that point. The types and qualifiers sets are built once in the constructor and decide
 * which injection points this bean can satisfy.
 */
package io.quarkus.arc.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.spi.InjectionPoint;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class QuarkusConfigProducer_ProducerMethod_getLongValue_dd73e53e1ec3e28b3a1785208e85a6ad59856acb_Bean implements InjectableBean<Long>, Supplier<Object> {


    @Override
    public Long create(CreationalContext<Long> creationalContext) {
        InjectableReferenceProvider declaringProvider = declaringProviderSupplier.get();
        // A fresh CreationalContextImpl with this bean as contextual is used for the declaring
        // reference, not the caller's context; the result must be a ClientProxy or the cast fails.
        QuarkusConfigProducer declaringProviderInstance = (QuarkusConfigProducer) ((ClientProxy) declaringProvider.get(new CreationalContextImpl<Object>((Contextual) this))).arc_contextualInstance();
        InjectableReferenceProvider injectionPointProvider = injectionPointProviderSupplier.get();
        // Obtains the InjectionPoint under a child of the caller's context, created with the
        // injection point provider as its contextual.
        InjectionPoint injectionPoint = (InjectionPoint) injectionPointProvider.get(CreationalContextImpl.child(injectionPointProvider, creationalContext));
        return declaringProviderInstance.getLongValue(injectionPoint);
    }

    @Override
    public Class<?> getBeanClass() {
        return QuarkusConfigProducer.class;
    }

    public QuarkusConfigProducer_ProducerMethod_getLongValue_dd73e53e1ec3e28b3a1785208e85a6ad59856acb_Bean(Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            final InjectionPointProvider injectionPointProvider = new InjectionPointProvider();
            this.injectionPointProviderSupplier = new FixedValueSupplier<>(injectionPointProvider);

            Set<Type> types = new HashSet<>();
            types.add(Class.forName("java.lang.Number", true, Thread.currentThread().getContextClassLoader()));
            types.add(Class.forName("java.io.Serializable", true, Thread.currentThread().getContextClassLoader()));
            // A Class cannot carry a type argument, so Comparable<Long> is built as a
            // ParameterizedTypeImpl over the Comparable class with Long as its one argument.
            types.add(new ParameterizedTypeImpl(Class.forName("java.lang.Comparable", true, Thread.currentThread().getContextClassLoader()), new Type[]{Class.forName("java.lang.Long", true, Thread.currentThread().getContextClassLoader())}));
            types.add(Class.forName("java.lang.Object", true, Thread.currentThread().getContextClassLoader()));
            // With this line the set holds five types: Number, Serializable, Comparable<Long>,
            // Object and Long; a HashSet keeps no order among them.
            types.add(Class.forName("java.lang.Long", true, Thread.currentThread().getContextClassLoader()));
            this.types = Collections.unmodifiableSet(types);

            Set<Annotation> qualifiers = new HashSet<>();
            // The bean carries two qualifiers, the ConfigProperty literal built from the two
            // strings given and Any; the set is frozen below like the types.
            qualifiers.add(new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",""));
            qualifiers.add(Any.Literal.INSTANCE);
            this.qualifiers = Collections.unmodifiableSet(qualifiers);

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String getIdentifier() {
        return "fe72e4f134707ca6e830175d738756831f3c9d0a";
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Set<Annotation> getQualifiers() {
        return qualifiers;
    }

    @Override
    public Long get(CreationalContext<Long> creationalContext) {
        Long instance = create(creationalContext);
        // Each call creates a new Long, and the instance is registered with the caller's
        // creationalContext before it is returned.
        CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        return instance;
    }


    @Override
    public InjectableBean<?> getDeclaringBean() {
        return (InjectableBean<?>) declaringProviderSupplier.get();
    }

    private final Supplier<InjectableReferenceProvider> declaringProviderSupplier;

    @Override
    public Object get() {
        return this;
    }

    private final Supplier<InjectableReferenceProvider> injectionPointProviderSupplier;

    private final Set<Annotation> qualifiers;

    private final Set<Type> types;


    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Erased cast: the caught throwable, checked or not, is rethrown as is.
        throw (T) t;
    }

}
