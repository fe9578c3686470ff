/*
 * Exposes the Boolean produced by QuarkusConfigProducer.produceBooleanConfigProperty as a bean.
 * create resolves two things in order, first the declaring producer instance and then the
 * InjectionPoint being served, and passes the point to the producer method. get wraps create and
 * records the result with the caller's context. Types and qualifiers are fixed at construction and
 * returned unchanged by their getters.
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

public class QuarkusConfigProducer_ProducerMethod_produceBooleanConfigProperty_4052c0cbfaba0eb3bbfc4a1d91d5a3d235c1dbf5_Bean implements InjectableBean<Boolean>, Supplier<Object> {


    @Override
    public Boolean create(CreationalContext<Boolean> creationalContext) {
        InjectableReferenceProvider declaringProvider = declaringProviderSupplier.get();
        // The declaring provider's get returns a client proxy; arc_contextualInstance yields the
        // underlying QuarkusConfigProducer, so the producer method is called on it directly.
        QuarkusConfigProducer declaringProviderInstance = (QuarkusConfigProducer) ((ClientProxy) declaringProvider.get(new CreationalContextImpl<Object>((Contextual) this))).arc_contextualInstance();
        InjectableReferenceProvider injectionPointProvider = injectionPointProviderSupplier.get();
        InjectionPoint injectionPoint = (InjectionPoint) injectionPointProvider.get(CreationalContextImpl.child(injectionPointProvider, creationalContext));
        // Whatever the producer method returns, null included, is passed back as is; create adds
        // no check.
        return declaringProviderInstance.produceBooleanConfigProperty(injectionPoint);
    }

    @Override
    public Class<?> getBeanClass() {
        return QuarkusConfigProducer.class;
    }

    public QuarkusConfigProducer_ProducerMethod_produceBooleanConfigProperty_4052c0cbfaba0eb3bbfc4a1d91d5a3d235c1dbf5_Bean(Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            final InjectionPointProvider injectionPointProvider = new InjectionPointProvider();
            // FixedValueSupplier wraps the single InjectionPointProvider, so each create gets the
            // same one.
            this.injectionPointProviderSupplier = new FixedValueSupplier<>(injectionPointProvider);

            Set<Type> types = new HashSet<>();
            types.add(Class.forName("java.io.Serializable", true, Thread.currentThread().getContextClassLoader()));
            types.add(Class.forName("java.lang.Boolean", true, Thread.currentThread().getContextClassLoader()));
            // Comparable<Boolean> needs ParameterizedTypeImpl, since a plain Class has no type
            // arguments.
            types.add(new ParameterizedTypeImpl(Class.forName("java.lang.Comparable", true, Thread.currentThread().getContextClassLoader()), new Type[]{Class.forName("java.lang.Boolean", true, Thread.currentThread().getContextClassLoader())}));
            types.add(Class.forName("java.lang.Object", true, Thread.currentThread().getContextClassLoader()));
            // Four types in all: Serializable, Boolean, Comparable<Boolean> and Object, made
            // read-only so getTypes can return the field directly.
            this.types = Collections.unmodifiableSet(types);

            Set<Annotation> qualifiers = new HashSet<>();
            // These are the same two qualifiers as the Long and Optional beans: the ConfigProperty
            // literal from the given strings, plus Any.
            qualifiers.add(new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",""));
            qualifiers.add(Any.Literal.INSTANCE);
            this.qualifiers = Collections.unmodifiableSet(qualifiers);

        } catch (Throwable e) {
            // Any failure loading a class, such as ClassNotFoundException, escapes the constructor
            // unwrapped through sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    @Override
    public String getIdentifier() {
        return "dbd227a9090375f6c2fe3518b23d2f0e65c5465e";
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
    public Boolean get(CreationalContext<Boolean> creationalContext) {
        Boolean instance = create(creationalContext);
        CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        return instance;
    }


    @Override
    public InjectableBean<?> getDeclaringBean() {
        // The supplier's provider doubles as the declaring bean; a provider that is not an
        // InjectableBean makes this cast throw.
        return (InjectableBean<?>) declaringProviderSupplier.get();
    }

    private final Supplier<InjectableReferenceProvider> declaringProviderSupplier;

    @Override
    public Object get() {
        // Supplier.get returns the bean itself.
        return this;
    }

    private final Supplier<InjectableReferenceProvider> injectionPointProviderSupplier;

    private final Set<Annotation> qualifiers;

    private final Set<Type> types;


    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
