package io.quarkus.jsonb;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Default;
import javax.enterprise.inject.Instance;
import javax.json.bind.JsonbConfig;

/**
 * Bean class generated for a producer method bean.
 * 
 * Original bean class name is <code>io.quarkus.jsonb.JsonbProducer</code>.
 * 
 * Producer method:
 * 
 * <pre>
 * public JsonbConfig jsonbConfig(Instance&lt;JsonbConfigCustomizer&gt;)
 * </pre>
 *
 */
public class JsonbProducer_ProducerMethod_jsonbConfig_1c79043e425bda1d4532b032b7700718f0f73683_Bean
        implements InjectableBean, Supplier {

    private final Set types;

    private final Supplier declaringProviderSupplier;

    private final Supplier injectProviderSupplier;

    public JsonbProducer_ProducerMethod_jsonbConfig_1c79043e425bda1d4532b032b7700718f0f73683_Bean(
            Supplier declaringProviderSupplier) {
        // Any failure while loading classes or looking up the producer method is rethrown as is
        // through sneakyThrow, so the constructor declares no checked exceptions.
        try {
            // Declaring provider supplier is used to obtain a contextual reference of the declaring bean
            this.declaringProviderSupplier = declaringProviderSupplier;

            // Qualifiers
            Set qualifiers = new HashSet();
            // The injected Instance carries only the Default qualifier, so it resolves
            // default-qualified JsonbConfigCustomizer beans.
            qualifiers.add(Default.Literal.INSTANCE);

            // Param dependencies
            // Classes are loaded and initialized through the thread context class loader
            // rather than this class's own loader.
            Type[] actualTypeArguments = { Class.forName("io.quarkus.jsonb.JsonbConfigCustomizer", true,
                    Thread.currentThread().getContextClassLoader()) };
            ParameterizedTypeImpl parameterizedType = new ParameterizedTypeImpl(Class.forName("javax.enterprise.inject.Instance", true,
                    Thread.currentThread().getContextClassLoader()), actualTypeArguments);

            // Injection point annotations
            Set annotations = new HashSet();

            Method method = Reflections.findMethod(JsonbProducer.class, "jsonbConfig", Instance.class);

            // Position 0 is the index of the Instance parameter, the first and only parameter of
            // jsonbConfig.
            InstanceProvider instanceProvider = new InstanceProvider(parameterizedType, qualifiers, this, annotations,
                    method, 0);

            // Injection point provider supplier is used to inject InjectableInstance<Foo>
            this.injectProviderSupplier = new FixedValueSupplier(instanceProvider);

            // Bean types
            Set types = new HashSet();

            types.add(Class.forName("javax.json.bind.JsonbConfig", true,
                    Thread.currentThread().getContextClassLoader()));
            types.add(Class.forName("java.lang.Object", true, Thread.currentThread().getContextClassLoader()));

            // The type set is read-only from here on, because getTypes hands out this same set.
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public JsonbConfig create(CreationalContext creationalContext) {
        // The declaring JsonbProducer is obtained in a new context of this bean. The Instance
        // argument uses a child of the caller's context, so its dependents are tied to the caller.
        JsonbProducer bean = (JsonbProducer) ((InjectableReferenceProvider) declaringProviderSupplier.get())
                .get(new CreationalContextImpl(this));
        InjectableReferenceProvider injectProvider = (InjectableReferenceProvider) injectProviderSupplier.get();
        return bean.jsonbConfig((Instance) injectProvider.get(CreationalContextImpl.child(injectProvider, creationalContext)));
    }

    public JsonbConfig get(CreationalContext creationalContext) {
        JsonbConfig instance = create(creationalContext);
        // The produced config is recorded as a dependency of the parent context, so destroying
        // that context also covers this instance.
        CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        return instance;
    }

    public Class getBeanClass() {
        return JsonbProducer.class;
    }

    public boolean isDefaultBean() {
        // Marked as a default bean, which another bean of the same type can replace.
        return true;
    }

    public String getIdentifier() {
        return "e1bca0dc0fd47827ae210aa53645c9b0d628adc1";
    }

    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    /**
     * Returning this lets the bean itself serve wherever a supplier of its provider is expected.
     */
    public Object get() {
        // Fake Supplier impl - returns this bean instance
        return this;
    }

    public Set getTypes() {
        return types;
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The unchecked cast is erased, so checked throwables pass through undeclared. The return
        // type lets callers write "throw sneakyThrow(...)", which ends the constructor path.
        throw (T) t;
    }

}
