/*
 * Exposes the Optional produced by QuarkusConfigProducer.produceOptionalConfigValue as a bean.
 * Each request runs create, which unwraps the declaring QuarkusConfigProducer from its client
 * proxy, looks up the InjectionPoint being served and hands it to the producer method. get then
 * records the result with the caller's context. The bean type is Optional<T>, with T a type
 * variable bounded by Object, rather than Optional of one fixed element type.
 */
package io.quarkus.arc.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.TypeVariableImpl;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.spi.InjectionPoint;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class QuarkusConfigProducer_ProducerMethod_produceOptionalConfigValue_ee0d6f41f2179c75c97fd458cb497ef0c9c8c9de_Bean implements InjectableBean<Optional>, Supplier<Object> {


    @Override
    public Optional create(CreationalContext<Optional> creationalContext) {
        InjectableReferenceProvider declaringProvider = declaringProviderSupplier.get();
        // Needs a ClientProxy from the declaring provider; unwrapping it gives the instance the
        // producer method runs on.
        QuarkusConfigProducer declaringProviderInstance = (QuarkusConfigProducer) ((ClientProxy) declaringProvider.get(new CreationalContextImpl<Object>((Contextual) this))).arc_contextualInstance();
        InjectableReferenceProvider injectionPointProvider = injectionPointProviderSupplier.get();
        // Looked up after the declaring instance, under a child of the caller's context.
        InjectionPoint injectionPoint = (InjectionPoint) injectionPointProvider.get(CreationalContextImpl.child(injectionPointProvider, creationalContext));
        return declaringProviderInstance.produceOptionalConfigValue(injectionPoint);
    }

    @Override
    public Class<?> getBeanClass() {
        return QuarkusConfigProducer.class;
    }

    public QuarkusConfigProducer_ProducerMethod_produceOptionalConfigValue_ee0d6f41f2179c75c97fd458cb497ef0c9c8c9de_Bean(Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            final InjectionPointProvider injectionPointProvider = new InjectionPointProvider();
            this.injectionPointProviderSupplier = new FixedValueSupplier<>(injectionPointProvider);

            Set<Type> types = new HashSet<>();
            // Optional<T> is spelled out as a ParameterizedTypeImpl whose one argument is a
            // TypeVariableImpl named T with Object as its only bound.
            types.add(new ParameterizedTypeImpl(Class.forName("java.util.Optional", true, Thread.currentThread().getContextClassLoader()), new Type[]{new TypeVariableImpl("T", new Type[]{Class.forName("java.lang.Object", true, Thread.currentThread().getContextClassLoader())})}));
            types.add(Class.forName("java.lang.Object", true, Thread.currentThread().getContextClassLoader()));
            // Only two types: Optional<T> and Object.
            this.types = Collections.unmodifiableSet(types);

            Set<Annotation> qualifiers = new HashSet<>();
            // The qualifiers are the ConfigProperty literal from the two given strings and Any,
            // made unmodifiable so getQualifiers can hand out the field.
            qualifiers.add(new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",""));
            qualifiers.add(Any.Literal.INSTANCE);
            this.qualifiers = Collections.unmodifiableSet(qualifiers);

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String getIdentifier() {
        return "560ae51c1e426dae745aedae600756b171c3b56f";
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
    public Optional get(CreationalContext<Optional> creationalContext) {
        // A new Optional is produced on each get; nothing is cached in this bean.
        Optional instance = create(creationalContext);
        CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        return instance;
    }


    @Override
    public InjectableBean<?> getDeclaringBean() {
        // Casts the supplied provider; it throws if that provider is not an InjectableBean.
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
        // Never returns: the erased cast rethrows t itself, and callers write throw on the
        // declared result only so the statement ends the block.
        throw (T) t;
    }

}
