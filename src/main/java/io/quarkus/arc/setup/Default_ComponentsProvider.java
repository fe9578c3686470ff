/*
 * Builds the bean container's component registry as a map from fixed string keys to Supplier
 * objects, filled in three passes. Each bean's constructor receives the suppliers of the beans it
 * depends on, looked up by key from entries already stored. Once every bean is in the map,
 * observer objects are built from the suppliers of the beans that declare them. The supplier
 * values, the observers, an empty context list and an empty binding map then go to a new
 * Components instance. The map is the only state the methods share, and the call order addBeans1,
 * addBeans2, addBeans3, addObservers1 matters because a lookup of a key not yet stored returns
 * null.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.impl.ActivateRequestContextInterceptor_Bean;
import io.quarkus.arc.runtime.LifecycleEventRunner_Bean;
import io.quarkus.arc.runtime.QuarkusConfigProducer_Bean;
import io.quarkus.arc.runtime.QuarkusConfigProducer_ProducerMethod_getConfig_3239e733560478b1cd66965e2a7b33065ff9aa4c_Bean;
import io.quarkus.arc.runtime.QuarkusConfigProducer_ProducerMethod_getLongValue_dd73e53e1ec3e28b3a1785208e85a6ad59856acb_Bean;
import io.quarkus.arc.runtime.QuarkusConfigProducer_ProducerMethod_produceBooleanConfigProperty_4052c0cbfaba0eb3bbfc4a1d91d5a3d235c1dbf5_Bean;
import io.quarkus.arc.runtime.QuarkusConfigProducer_ProducerMethod_produceOptionalConfigValue_ee0d6f41f2179c75c97fd458cb497ef0c9c8c9de_Bean;
import io.quarkus.arc.runtime.QuarkusConfigProducer_ProducerMethod_produceStringConfigProperty_75511873be6a3e578c4555b07b03c7231f99c7bc_Bean;
import io.quarkus.infinispan.client.runtime.InfinispanClientProducer_Bean;
import io.quarkus.infinispan.client.runtime.InfinispanClientProducer_ProducerMethod_counterManager_31a27680e5b6871f69b3c550ef48c7b1e043d62a_Bean;
import io.quarkus.infinispan.client.runtime.InfinispanClientProducer_ProducerMethod_getRemoteCache_bb623773b911aceb82d147299cbc08fda5d8c50e_Bean;
import io.quarkus.infinispan.client.runtime.InfinispanClientProducer_ProducerMethod_remoteCacheManager_b4943dc6282b3982ac4ff16d7d4370041f920ead_Bean;
import io.quarkus.jsonb.JsonbProducer_Bean;
import io.quarkus.jsonb.JsonbProducer_ProducerMethod_jsonbConfig_1c79043e425bda1d4532b032b7700718f0f73683_Bean;
import io.quarkus.security.runtime.IdentityProviderManagerCreator_Bean;
import io.quarkus.security.runtime.IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean;
import io.quarkus.security.runtime.SecurityIdentityAssociation_Bean;
import io.quarkus.security.runtime.SecurityIdentityAssociation_Observer_setIdentity_d47e7af9a96570f32ec04a6eeea6fed31ffae5bc;
import io.quarkus.security.runtime.SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_Bean;
import io.quarkus.security.runtime.SecurityIdentityProxy_Bean;
import io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor_Bean;
import io.quarkus.security.runtime.interceptor.DenyAllInterceptor_Bean;
import io.quarkus.security.runtime.interceptor.PermitAllInterceptor_Bean;
import io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor_Bean;
import io.quarkus.security.runtime.interceptor.SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_Bean;
import io.quarkus.security.runtime.interceptor.SecurityConstrainer_Bean;
import io.quarkus.security.runtime.interceptor.SecurityHandler_Bean;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider_Bean;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider_ProducerMethod_getAllManagedExecutor_53559dd24f340399a1363a39b515a7c24c4b8c87_Bean;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider_ProducerMethod_getAllThreadContext_562122ea5bb91387a9df923da028ed6a0e60b61c_Bean;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle_Bean;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle_Observer_onApplicationStart_4e8937813d9e8faff65c3c07f88fa96615b70e70;
import io.quarkus.vertx.core.runtime.VertxCoreProducer_Bean;
import io.quarkus.vertx.core.runtime.VertxCoreProducer_ProducerMethod_vertx_c3372c086117ae1666bc66dfa7ac379ab76c5253_Bean;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest_Bean;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_Bean;
import io.quarkus.vertx.http.runtime.RouterProducer_Bean;
import io.quarkus.vertx.http.runtime.RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_Bean;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticator_Bean;
import io.quarkus.vertx.http.runtime.security.HttpAuthorizer_Bean;
import io.quarkus.vertx.runtime.VertxProducer_Bean;
import io.quarkus.vertx.runtime.VertxProducer_ProducerMethod_axleEventbus_c91e00a37a4a5cfac6857f9cfb75f28befdf0c26_Bean;
import io.quarkus.vertx.runtime.VertxProducer_ProducerMethod_axle_01433e3b8b4d18876ba74fdf4eb412754b5a0afe_Bean;
import io.quarkus.vertx.runtime.VertxProducer_ProducerMethod_eventbus_adaa2ba31482b5fa8841d21a6c40acf8df437aa9_Bean;
import io.quarkus.vertx.runtime.VertxProducer_ProducerMethod_rxRventbus_1d35a711b67c0534305f4aa3c3457249c6a31902_Bean;
import io.quarkus.vertx.runtime.VertxProducer_ProducerMethod_rx_45060ff8d2fe1ad869516faf1b8d0cca059c2fd7_Bean;
import io.smallrye.reactive.messaging.MediatorFactory_Bean;
import io.smallrye.reactive.messaging.extension.MediatorManager_Bean;
import io.smallrye.reactive.messaging.impl.ConfiguredChannelFactory_Bean;
import io.smallrye.reactive.messaging.impl.InternalChannelRegistry_Bean;
import io.smallrye.reactive.messaging.impl.LegacyConfiguredChannelFactory_Bean;
import io.smallrye.reactive.messaging.kafka.KafkaConnector_Bean;
import io.smallrye.reactive.messaging.kafka.KafkaConnector_Observer_terminate_01ca61423b802db2b2ec45ffe53148a5efa33e27;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.kie.kogito.index.graphql.GraphQLInstrumentation_Bean;
import org.kie.kogito.index.graphql.GraphQLProducer_Bean;
import org.kie.kogito.index.graphql.GraphQLProducer_ProducerMethod_createGraphQL_22af205032913a76b3337ddc3213fab0fede7637_Bean;
import org.kie.kogito.index.graphql.GraphQLProtoSchemaMapper_Bean;
import org.kie.kogito.index.graphql.GraphQLProtoSchemaMapper_Observer_onDomainModelRegisteredEvent_772715ea0053936f186d299112417478298808a1;
import org.kie.kogito.index.graphql.GraphQLScalarTypeProducer_Bean;
import org.kie.kogito.index.graphql.GraphQLScalarTypeProducer_ProducerMethod_dateTimeScalar_9e1f3e4e2c7b9c7ec6dd0a4405e6cf97266c3bba_Bean;
import org.kie.kogito.index.graphql.GraphQLSchemaManager_Bean;
import org.kie.kogito.index.infinispan.cache.InfinispanCacheManager_Bean;
import org.kie.kogito.index.infinispan.cache.InfinispanCacheManager_Observer_stop_70c3cac317e3775f3bcc143271f097214fd621b6;
import org.kie.kogito.index.infinispan.cache.JsonDataFormatMarshaller_Bean;
import org.kie.kogito.index.infinispan.protostream.ProtoDomainModelProducer_Bean;
import org.kie.kogito.index.infinispan.protostream.ProtoDomainModelProducer_Observer_onFileDescriptorRegistered_8dafdfd9810ee8811718bde2f7ecf0040e72ea49;
import org.kie.kogito.index.infinispan.protostream.ProtobufMonitorService_Bean;
import org.kie.kogito.index.infinispan.protostream.ProtobufMonitorService_Observer_onStart_fd71b5e0b207b7d1ef838b94eaeff75e52b8f463;
import org.kie.kogito.index.infinispan.protostream.ProtobufMonitorService_Observer_onStop_a7d706cbdf99711cb5dda67189ced7f36529b6b8;
import org.kie.kogito.index.infinispan.protostream.ProtobufService_Bean;
import org.kie.kogito.index.infinispan.protostream.ProtobufService_Observer_onStart_fd71b5e0b207b7d1ef838b94eaeff75e52b8f463;
import org.kie.kogito.index.infinispan.protostream.ProtostreamProducer_Bean;
import org.kie.kogito.index.infinispan.protostream.ProtostreamProducer_ProducerMethod_kogitoTypesDescriptor_a75ba02ea92b4b85acf7b0cf41646d698e05d1b2_Bean;
import org.kie.kogito.index.infinispan.protostream.ProtostreamProducer_ProducerMethod_nodeInstanceMarshaller_05eedea271669fc5b00e74c716f6def38652ca09_Bean;
import org.kie.kogito.index.infinispan.protostream.ProtostreamProducer_ProducerMethod_processInstanceErrorMarshaller_9d3b83bd2d63b1106ba990a7a688e40e9bed1e81_Bean;
import org.kie.kogito.index.infinispan.protostream.ProtostreamProducer_ProducerMethod_processInstanceMarshaller_1712edfd4d7933f4107fbaf1b12c228f2b7cd5d1_Bean;
import org.kie.kogito.index.infinispan.protostream.ProtostreamProducer_ProducerMethod_userTaskInstanceMarshaller_373a4fc4f3b3f813ab2136ef69b1d794b11fd1fe_Bean;
import org.kie.kogito.index.json.ObjectMapperProducer_Bean;
import org.kie.kogito.index.json.ObjectMapperProducer_ProducerMethod_objectMapper_cadf69d867b9c4006393a8529f6dd6b9807e242c_Bean;
import org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_Bean;
import org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_Observer_onDomainModelRegisteredEvent_772715ea0053936f186d299112417478298808a1;
import org.kie.kogito.index.service.IndexingService_Bean;
import org.kie.kogito.index.vertx.ObjectNodeMessageCodec_Bean;
import org.kie.kogito.index.vertx.VertxRouterSetup_Bean;
import org.kie.kogito.index.vertx.VertxRouterSetup_Observer_setupRouter_a04aa4cee34cc6a553eb86f8b0ddaf1a4d6cb9e4;

/**
 * Declares no fields, so each getComponents call creates a new map and new supplier objects; two
 * calls yield two independent sets of beans and observers that share no instances.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

  /**
   * Runs the three bean passes in dependency order, then the observer pass, and wraps the results.
   * The collection handed to Components is the map's values view rather than a copy, so it stays
   * backed by the map; no put happens after the return, so the view cannot change. The raw cast
   * only drops the generic type of that view.
   */
  @Override
  public Components getComponents() {
    // A key is the only link between a bean and its dependents. A constructor receives
    // beans.get(key) at the moment it is built, so a supplier must be stored before any bean that
    // names its key. A repeated key would replace the stored supplier, while beans built earlier
    // would keep the old one.
    Map<String, Supplier<?>> beans = new HashMap<>();
    // Must come first: its 30 entries read only keys stored earlier in addBeans1, while addBeans2
    // and addBeans3 read many of its keys, for example 313b8c4cf7d8ead296a6bab5bfb1c571627121c2
    // and 26151128ac38f9bc3bae39c3d74d2b62ff51e516.
    addBeans1(beans);
    // Must follow addBeans1. For example, IndexingService_Bean here reads key 313b8c4c..., which
    // is stored near the end of addBeans1; with the two calls swapped, HashMap.get would return
    // null for that argument.
    addBeans2(beans);
    // Must follow addBeans2, because its four security interceptor beans read key c0a4a0bc... and
    // its marshaller producers read key 7a9f281a..., both stored in addBeans2.
    addBeans3(beans);
    // Filled only after all three bean passes, because every observer constructor looks up the
    // supplier of its declaring bean in the map.
    List observers = new ArrayList<>();
    // Adds 11 observers. The keys it reads come from addBeans1 and addBeans2, so the call cannot
    // move above them.
    addObservers1(beans, observers);
    // No code here adds to this list, so Components receives it empty.
    List contexts = new ArrayList<>();
    // Passed empty; this provider registers no transitive interceptor bindings.
    Map transitiveInterceptorBindings = new HashMap<>();
    // The three addBeans calls put 30, 30 and 14 entries, so this collection holds 74 suppliers as
    // long as every key is distinct. The values view follows HashMap order, not insertion order,
    // so the dependency order above is not carried into Components. Interceptor beans reach
    // Components through this collection too, since no other argument lists them.
    return new Components((Collection) beans.values(), observers, contexts, transitiveInterceptorBindings);
  }

  /**
   * Builds 11 observers in sequence, each from the supplier of the bean whose method it wraps.
   * Every key read here is stored by addBeans1 or addBeans2, so each lookup finds a supplier when
   * this runs after those passes. Key f63c4e9c... feeds both the onStop and the onStart observer,
   * so those two share one supplier instance rather than two separate ones.
   */
  private void addObservers1(Map<String, Supplier<?>> beans, List observers) {
    // Key aba1c027... is stored in addBeans1. The same supplier instance also goes to
    // SecurityIdentityProxy_Bean in addBeans1 and to the principal producer in addBeans3, so this
    // observer and those beans are tied to one SecurityIdentityAssociation supplier.
    observers.add(new SecurityIdentityAssociation_Observer_setIdentity_d47e7af9a96570f32ec04a6eeea6fed31ffae5bc(beans.get("aba1c02763d7b5960e5b4bb68a012c84567f5f56")));
    // org.kie.kogito.index.infinispan.protostream.ProtoDomainModelProducer
    observers.add(new ProtoDomainModelProducer_Observer_onFileDescriptorRegistered_8dafdfd9810ee8811718bde2f7ecf0040e72ea49(beans.get("2d6901ea8d8f51656623a825ebb6d23b26233065")));
    // org.kie.kogito.index.infinispan.protostream.ProtobufMonitorService
    observers.add(new ProtobufMonitorService_Observer_onStop_a7d706cbdf99711cb5dda67189ced7f36529b6b8(beans.get("f63c4e9c9fbddf19143aab1e39837b0589e20cb8")));
    // org.kie.kogito.index.infinispan.protostream.ProtobufMonitorService
    observers.add(new ProtobufMonitorService_Observer_onStart_fd71b5e0b207b7d1ef838b94eaeff75e52b8f463(beans.get("f63c4e9c9fbddf19143aab1e39837b0589e20cb8")));
    // io.smallrye.reactive.messaging.kafka.KafkaConnector
    observers.add(new KafkaConnector_Observer_terminate_01ca61423b802db2b2ec45ffe53148a5efa33e27(beans.get("53f374eae6e2c033d021966616f471dcfde19f88")));
    // org.kie.kogito.index.infinispan.cache.InfinispanCacheManager
    observers.add(new InfinispanCacheManager_Observer_stop_70c3cac317e3775f3bcc143271f097214fd621b6(beans.get("313b8c4cf7d8ead296a6bab5bfb1c571627121c2")));
    // org.kie.kogito.index.graphql.GraphQLProtoSchemaMapper
    observers.add(new GraphQLProtoSchemaMapper_Observer_onDomainModelRegisteredEvent_772715ea0053936f186d299112417478298808a1(beans.get("a701f2e1ff0cd5f70110d7c06629da009dabfb49")));
    // org.kie.kogito.index.infinispan.protostream.ProtobufService
    observers.add(new ProtobufService_Observer_onStart_fd71b5e0b207b7d1ef838b94eaeff75e52b8f463(beans.get("a4c405a16d26df98e50861ca3d6c4eca86d8909f")));
    // org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer
    observers.add(new ReactiveMessagingEventConsumer_Observer_onDomainModelRegisteredEvent_772715ea0053936f186d299112417478298808a1(beans.get("ddebb831d8014af1c20bb2a53961eb0e73871e3e")));
    // org.kie.kogito.index.vertx.VertxRouterSetup
    observers.add(new VertxRouterSetup_Observer_setupRouter_a04aa4cee34cc6a553eb86f8b0ddaf1a4d6cb9e4(beans.get("c22e7f7f125d608ab9c6c737ba9fe019f1f6fdac")));
    // io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle
    observers.add(new SmallRyeReactiveMessagingLifecycle_Observer_onApplicationStart_4e8937813d9e8faff65c3c07f88fa96615b70e70(beans.get("dcdb6ed10ad1f8a1ac8aaa961afaf54418d08cc9")));
  }

  /**
   * Stores 30 entries that read keys from addBeans1 and from earlier lines of this method, so its
   * internal order matters. One chain: ProtostreamProducer is stored at 7a9f281a...,
   * kogitoTypesDescriptor reads it, ProtobufService reads the descriptor key 476dc520..., and
   * ProtobufMonitorService reads ProtobufService's key a4c405a1.... Another chain runs
   * GraphQLSchemaManager → GraphQLInstrumentation → GraphQLProducer → createGraphQL →
   * VertxRouterSetup. Moving any step below one that reads it passes null. Four entries take no
   * arguments: LegacyConfiguredChannelFactory, LifecycleEventRunner, ProtoDomainModelProducer and
   * ConfiguredChannelFactory.
   */
  private void addBeans2(Map<String, Supplier<?>> beans) {
    // io.smallrye.reactive.messaging.extension.MediatorManager
    beans.put("3abace86d335bb8eea8c05697f522a66419111dc", new MediatorManager_Bean(beans.get("080bb5baab42603955814a9135712b6176d3f167"),beans.get("fe72e4f134707ca6e830175d738756831f3c9d0a"),beans.get("771dd850e3b041adfff74dbb60e0493a0cf8ffc1")));
    // org.kie.kogito.index.infinispan.protostream.ProtostreamProducer
    beans.put("7a9f281a2896aaab84ee1cb4047679bfd0bc6432", new ProtostreamProducer_Bean(beans.get("5152e59ebfb55d827eaba84c10f641faedbd2d3e")));
    // org.kie.kogito.index.service.IndexingService
    beans.put("c9fb723af697dc39caa03fa7063ad7a14c238de3", new IndexingService_Bean(beans.get("313b8c4cf7d8ead296a6bab5bfb1c571627121c2")));
    // io.quarkus.security.runtime.interceptor.SecurityConstrainer
    beans.put("20276a2662fe9c7954a4032e0bcede55c7a12722", new SecurityConstrainer_Bean(beans.get("3fe7767cea7608ae785d5ac61e84fcc0f58d1622"),beans.get("878ea92f854303317df5146707e738a696454a31")));
    // org.kie.kogito.index.graphql.GraphQLSchemaManager
    beans.put("5e0255adac1af7b22b24c9ac2c703e4e25be7b73", new GraphQLSchemaManager_Bean(beans.get("313b8c4cf7d8ead296a6bab5bfb1c571627121c2"),beans.get("5cda3f8066f9ff07f807015cd19ee6cb429619e1")));
    // org.kie.kogito.index.infinispan.protostream.ProtostreamProducer
    beans.put("476dc5203f7ec1d40d51a5de2326e4f1c313ff78", new ProtostreamProducer_ProducerMethod_kogitoTypesDescriptor_a75ba02ea92b4b85acf7b0cf41646d698e05d1b2_Bean(beans.get("7a9f281a2896aaab84ee1cb4047679bfd0bc6432")));
    // org.kie.kogito.index.graphql.GraphQLInstrumentation
    beans.put("a7e9042b40d02db6952572b45ca836c8cd36e30a", new GraphQLInstrumentation_Bean(beans.get("5e0255adac1af7b22b24c9ac2c703e4e25be7b73")));
    // io.quarkus.security.runtime.interceptor.SecurityHandler
    beans.put("c0a4a0bcb4fe9fab090277d77752bad39d5502f6", new SecurityHandler_Bean(beans.get("20276a2662fe9c7954a4032e0bcede55c7a12722")));
    // org.kie.kogito.index.graphql.GraphQLProducer
    beans.put("521df50a32d99beded4b023437a2103dadf67d13", new GraphQLProducer_Bean(beans.get("a7e9042b40d02db6952572b45ca836c8cd36e30a"),beans.get("5e0255adac1af7b22b24c9ac2c703e4e25be7b73")));
    // org.kie.kogito.index.infinispan.protostream.ProtobufService
    beans.put("a4c405a16d26df98e50861ca3d6c4eca86d8909f", new ProtobufService_Bean(beans.get("476dc5203f7ec1d40d51a5de2326e4f1c313ff78"),beans.get("313b8c4cf7d8ead296a6bab5bfb1c571627121c2")));
    // org.kie.kogito.index.graphql.GraphQLProducer
    beans.put("3135cbf851c23e78e59fdf69758df6b899bc6de6", new GraphQLProducer_ProducerMethod_createGraphQL_22af205032913a76b3337ddc3213fab0fede7637_Bean(beans.get("521df50a32d99beded4b023437a2103dadf67d13")));
    // io.smallrye.reactive.messaging.impl.LegacyConfiguredChannelFactory
    beans.put("51cd441efb5f4dfe04ccd2c639bfdb02cd1a43bc", new LegacyConfiguredChannelFactory_Bean());
    // org.kie.kogito.index.graphql.GraphQLProtoSchemaMapper
    beans.put("a701f2e1ff0cd5f70110d7c06629da009dabfb49", new GraphQLProtoSchemaMapper_Bean(beans.get("5e0255adac1af7b22b24c9ac2c703e4e25be7b73")));
    // io.smallrye.reactive.messaging.kafka.KafkaConnector
    beans.put("53f374eae6e2c033d021966616f471dcfde19f88", new KafkaConnector_Bean(beans.get("d7b690235dcfb74d3e654da1315e0a068413b7a7")));
    // io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle
    beans.put("dcdb6ed10ad1f8a1ac8aaa961afaf54418d08cc9", new SmallRyeReactiveMessagingLifecycle_Bean(beans.get("3abace86d335bb8eea8c05697f522a66419111dc")));
    // io.quarkus.arc.runtime.LifecycleEventRunner
    beans.put("12fc2402a40566a35aaf6bd0cacea9be4bc27e02", new LifecycleEventRunner_Bean());
    // io.quarkus.vertx.http.runtime.security.HttpAuthorizer
    beans.put("2e93f0e50cf71586f5bc8dacf29ec0b460d46a13", new HttpAuthorizer_Bean(beans.get("d464dbe1801605d19672b28af98d864be3ecec15"),beans.get("37649690a7c829cbe64bf9c20b28df60672899be")));
    // org.kie.kogito.index.infinispan.protostream.ProtoDomainModelProducer
    beans.put("2d6901ea8d8f51656623a825ebb6d23b26233065", new ProtoDomainModelProducer_Bean());
    // io.smallrye.reactive.messaging.impl.ConfiguredChannelFactory
    beans.put("46755e4d44a5b0843cd33f11fa154d3a612768c5", new ConfiguredChannelFactory_Bean());
    // org.kie.kogito.index.infinispan.protostream.ProtobufMonitorService
    beans.put("f63c4e9c9fbddf19143aab1e39837b0589e20cb8", new ProtobufMonitorService_Bean(beans.get("dbd227a9090375f6c2fe3518b23d2f0e65c5465e"),beans.get("560ae51c1e426dae745aedae600756b171c3b56f"),beans.get("a4c405a16d26df98e50861ca3d6c4eca86d8909f")));
    // org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer
    beans.put("ddebb831d8014af1c20bb2a53961eb0e73871e3e", new ReactiveMessagingEventConsumer_Bean(beans.get("d289e83a87706d07cbbe767d3293837336c25438"),beans.get("b95c9ed47c3d20c15152ded5b080534610a9fd5a"),beans.get("c9fb723af697dc39caa03fa7063ad7a14c238de3")));
    // org.kie.kogito.index.vertx.VertxRouterSetup
    beans.put("c22e7f7f125d608ab9c6c737ba9fe019f1f6fdac", new VertxRouterSetup_Bean(beans.get("dbd227a9090375f6c2fe3518b23d2f0e65c5465e"),beans.get("3135cbf851c23e78e59fdf69758df6b899bc6de6")));
    // io.quarkus.infinispan.client.runtime.InfinispanClientProducer
    beans.put("9b916b5e0e1d0cbb681bedce0b4bc5951aa31196", new InfinispanClientProducer_ProducerMethod_getRemoteCache_bb623773b911aceb82d147299cbc08fda5d8c50e_Bean(beans.get("a5ec63b43a056cc5264e57cf162bcec6e637ca31"),beans.get("1950de3d8a205813fd6d90a09c0d6558d2fec062")));
    // io.quarkus.arc.runtime.QuarkusConfigProducer
    beans.put("a1b21b3819f5146f595701f7a0985a72c29edf70", new QuarkusConfigProducer_ProducerMethod_getConfig_3239e733560478b1cd66965e2a7b33065ff9aa4c_Bean(beans.get("61055f072f0f641f81b1bcd13bd6ea04bba1febe")));
    // io.quarkus.vertx.runtime.VertxProducer
    beans.put("6271d1165cb75a80f8158b048924d67f6ca4c0d2", new VertxProducer_ProducerMethod_axleEventbus_c91e00a37a4a5cfac6857f9cfb75f28befdf0c26_Bean(beans.get("26151128ac38f9bc3bae39c3d74d2b62ff51e516")));
    // io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider
    beans.put("c68043203f6f169116904dabfcc66b80f3499570", new SmallRyeContextPropagationProvider_ProducerMethod_getAllThreadContext_562122ea5bb91387a9df923da028ed6a0e60b61c_Bean(beans.get("ebd8d2e234fe30ef91ad56fbe22532708a21ec71")));
    // io.quarkus.jsonb.JsonbProducer
    beans.put("e1bca0dc0fd47827ae210aa53645c9b0d628adc1", new JsonbProducer_ProducerMethod_jsonbConfig_1c79043e425bda1d4532b032b7700718f0f73683_Bean(beans.get("2ebec872623a36018a5368ccc7395f8279178145")));
    // org.kie.kogito.index.infinispan.protostream.ProtostreamProducer
    beans.put("9b1829839ff7fb037e71f3187261ed5f36be8dd5", new ProtostreamProducer_ProducerMethod_processInstanceMarshaller_1712edfd4d7933f4107fbaf1b12c228f2b7cd5d1_Bean(beans.get("7a9f281a2896aaab84ee1cb4047679bfd0bc6432")));
    // io.quarkus.vertx.runtime.VertxProducer
    beans.put("00ad99057fb94108d053c5035763dc9777c968d5", new VertxProducer_ProducerMethod_rxRventbus_1d35a711b67c0534305f4aa3c3457249c6a31902_Bean(beans.get("26151128ac38f9bc3bae39c3d74d2b62ff51e516")));
    // org.kie.kogito.index.infinispan.protostream.ProtostreamProducer
    beans.put("e5f3a38b79dbfec6a4c3034753cad2c07484b54b", new ProtostreamProducer_ProducerMethod_processInstanceErrorMarshaller_9d3b83bd2d63b1106ba990a7a688e40e9bed1e81_Bean(beans.get("7a9f281a2896aaab84ee1cb4047679bfd0bc6432")));
  }

  /**
   * Stores 14 entries. None of them reads a key stored in this method, and no other code in this
   * class reads their keys, so their order within the method is free. The method only has to run
   * after addBeans1, which supplies keys such as ebd8d2e2... and 26151128..., and after addBeans2,
   * which supplies 7a9f281a... and c0a4a0bc.... Four of the five interceptor beans share the
   * single SecurityHandler supplier at c0a4a0bc...; ActivateRequestContextInterceptor_Bean takes
   * no argument.
   */
  private void addBeans3(Map<String, Supplier<?>> beans) {
    // io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider
    beans.put("f91a38da41b66f5eaefe23be5a8b3003e0fd6309", new SmallRyeContextPropagationProvider_ProducerMethod_getAllManagedExecutor_53559dd24f340399a1363a39b515a7c24c4b8c87_Bean(beans.get("ebd8d2e234fe30ef91ad56fbe22532708a21ec71")));
    // io.quarkus.vertx.http.runtime.RouterProducer
    beans.put("2f4cbcc73234827699a8552d22b09a89e86fc75b", new RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_Bean(beans.get("9668042d4e9a29d5b4421f8667371f65e67c4c7a")));
    // io.quarkus.vertx.http.runtime.CurrentVertxRequest
    beans.put("829d4c411ba464dc4404d780931853771c3a2740", new CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_Bean(beans.get("9260aa608251c44230eeb9b234f605844a7622bf")));
    // io.quarkus.security.runtime.SecurityIdentityAssociation
    beans.put("6dc00d4b5ffdeedbd740d9655d094ccf7725f9b0", new SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_Bean(beans.get("aba1c02763d7b5960e5b4bb68a012c84567f5f56")));
    // io.quarkus.vertx.runtime.VertxProducer
    beans.put("f5636e69730a4156a966ff6b97f765e13cfc1c11", new VertxProducer_ProducerMethod_axle_01433e3b8b4d18876ba74fdf4eb412754b5a0afe_Bean(beans.get("26151128ac38f9bc3bae39c3d74d2b62ff51e516")));
    // org.kie.kogito.index.infinispan.protostream.ProtostreamProducer
    beans.put("fcbc48eff187c68ea3ba39fa6d28c32568b36339", new ProtostreamProducer_ProducerMethod_userTaskInstanceMarshaller_373a4fc4f3b3f813ab2136ef69b1d794b11fd1fe_Bean(beans.get("7a9f281a2896aaab84ee1cb4047679bfd0bc6432")));
    // io.quarkus.infinispan.client.runtime.InfinispanClientProducer
    beans.put("81270fdde8ed668840875518e83b930bb4ae444d", new InfinispanClientProducer_ProducerMethod_counterManager_31a27680e5b6871f69b3c550ef48c7b1e043d62a_Bean(beans.get("a5ec63b43a056cc5264e57cf162bcec6e637ca31")));
    // org.kie.kogito.index.infinispan.protostream.ProtostreamProducer
    beans.put("16eea4a80676d22810ca64c7a9b7f88d663077c4", new ProtostreamProducer_ProducerMethod_nodeInstanceMarshaller_05eedea271669fc5b00e74c716f6def38652ca09_Bean(beans.get("7a9f281a2896aaab84ee1cb4047679bfd0bc6432")));
    // io.quarkus.vertx.runtime.VertxProducer
    beans.put("8ff68af9d07eb55bfb490d00f3aa9ec5a671584a", new VertxProducer_ProducerMethod_rx_45060ff8d2fe1ad869516faf1b8d0cca059c2fd7_Bean(beans.get("26151128ac38f9bc3bae39c3d74d2b62ff51e516")));
    // Interceptor: io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor
    beans.put("a0028189bbfee9a777e7b9f502ef7043a7f66703", new RolesAllowedInterceptor_Bean(beans.get("c0a4a0bcb4fe9fab090277d77752bad39d5502f6")));
    // Interceptor: io.quarkus.arc.impl.ActivateRequestContextInterceptor
    beans.put("dbf1993ec212e2fe67e79bbe5aaa6fa38a029def", new ActivateRequestContextInterceptor_Bean());
    // Interceptor: io.quarkus.security.runtime.interceptor.PermitAllInterceptor
    beans.put("38f8d8236185b49c0930cebf3bcba9b17b8726ac", new PermitAllInterceptor_Bean(beans.get("c0a4a0bcb4fe9fab090277d77752bad39d5502f6")));
    // Interceptor: io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor
    beans.put("ed7e602de88faf73d24caad56857c960e3bdedb5", new AuthenticatedInterceptor_Bean(beans.get("c0a4a0bcb4fe9fab090277d77752bad39d5502f6")));
    // Interceptor: io.quarkus.security.runtime.interceptor.DenyAllInterceptor
    beans.put("dc1f9d562c46e25f52b400256442636df8fc3d50", new DenyAllInterceptor_Bean(beans.get("c0a4a0bcb4fe9fab090277d77752bad39d5502f6")));
  }

  /**
   * Stores the 30 base entries, each reading only keys stored above it within this method. Example
   * chains: QuarkusConfigProducer at 61055f07... feeds four producer-method entries below it;
   * IdentityProviderManagerCreator feeds the ipm producer, which feeds HttpAuthenticator and
   * SecurityIdentityAssociation, and SecurityIdentityAssociation in turn feeds
   * SecurityIdentityProxy; ObjectMapperProducer feeds the objectMapper producer, then
   * JsonDataFormatMarshaller, then InfinispanCacheManager. An entry can move freely only if it
   * stays above every line that reads its key.
   */
  private void addBeans1(Map<String, Supplier<?>> beans) {
    // Takes no dependencies. Its key is the hex part of its own class name, and
    // SecurityConstrainer_Bean in addBeans2 reads it as its second argument.
    beans.put("878ea92f854303317df5146707e738a696454a31", new SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_Bean());
    // Has no dependencies; key 9260aa60... is read only by the getCurrent producer in addBeans3.
    beans.put("9260aa608251c44230eeb9b234f605844a7622bf", new CurrentVertxRequest_Bean());
    // Key 080bb5ba... becomes the first argument of MediatorManager_Bean in addBeans2.
    beans.put("080bb5baab42603955814a9135712b6176d3f167", new InternalChannelRegistry_Bean());
    // Key 771dd850... becomes the third argument of MediatorManager_Bean in addBeans2; its second
    // argument comes from the getLongValue producer further down this method.
    beans.put("771dd850e3b041adfff74dbb60e0493a0cf8ffc1", new MediatorFactory_Bean());
    // Must stay above the next line, which reads key e430aef9... to build the vertx producer
    // method. That entry then feeds VertxProducer_Bean at 26151128..., whose key the event bus and
    // rx producer beans read.
    beans.put("e430aef9f15ea18cb39815fd8883d73235ae45e0", new VertxCoreProducer_Bean());
    // io.quarkus.vertx.core.runtime.VertxCoreProducer
    beans.put("6bbc514861c49530ae94028377aa6dc7ab52cece", new VertxCoreProducer_ProducerMethod_vertx_c3372c086117ae1666bc66dfa7ac379ab76c5253_Bean(beans.get("e430aef9f15ea18cb39815fd8883d73235ae45e0")));
    // Key bf95b11b... is read by the ipm producer two entries below. That producer's key,
    // 37649690..., then goes to HttpAuthenticator_Bean and SecurityIdentityAssociation_Bean here
    // and to HttpAuthorizer_Bean in addBeans2.
    beans.put("bf95b11b50e8ebfa6249399d0da133fd4dca1905", new IdentityProviderManagerCreator_Bean());
    // Key 61055f07... is read by four producer-method entries below (boolean, string, optional and
    // long values) and by the getConfig producer in addBeans2, so it must precede all of them.
    beans.put("61055f072f0f641f81b1bcd13bd6ea04bba1febe", new QuarkusConfigProducer_Bean());
    // Feeds the objectMapper producer at 5152e59e.... That key in turn goes to
    // JsonDataFormatMarshaller_Bean further down and to ProtostreamProducer_Bean in addBeans2.
    beans.put("1de5f0ce0cd3220b93de4ee1b6c8670efffe29b2", new ObjectMapperProducer_Bean());
    // io.quarkus.arc.runtime.QuarkusConfigProducer
    beans.put("dbd227a9090375f6c2fe3518b23d2f0e65c5465e", new QuarkusConfigProducer_ProducerMethod_produceBooleanConfigProperty_4052c0cbfaba0eb3bbfc4a1d91d5a3d235c1dbf5_Bean(beans.get("61055f072f0f641f81b1bcd13bd6ea04bba1febe")));
    // io.quarkus.security.runtime.IdentityProviderManagerCreator
    beans.put("37649690a7c829cbe64bf9c20b28df60672899be", new IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean(beans.get("bf95b11b50e8ebfa6249399d0da133fd4dca1905")));
    // io.quarkus.vertx.http.runtime.security.HttpAuthenticator
    beans.put("d464dbe1801605d19672b28af98d864be3ecec15", new HttpAuthenticator_Bean(beans.get("37649690a7c829cbe64bf9c20b28df60672899be")));
    // io.quarkus.arc.runtime.QuarkusConfigProducer
    beans.put("d7b690235dcfb74d3e654da1315e0a068413b7a7", new QuarkusConfigProducer_ProducerMethod_produceStringConfigProperty_75511873be6a3e578c4555b07b03c7231f99c7bc_Bean(beans.get("61055f072f0f641f81b1bcd13bd6ea04bba1febe")));
    // Has no dependencies; key d289e83a... is the first argument of
    // ReactiveMessagingEventConsumer_Bean in addBeans2.
    beans.put("d289e83a87706d07cbbe767d3293837336c25438", new ObjectNodeMessageCodec_Bean());
    // Nothing in this method reads key ebd8d2e2.... The getAllThreadContext producer in addBeans2
    // and the getAllManagedExecutor producer in addBeans3 both read it, so both producers get the
    // same supplier instance.
    beans.put("ebd8d2e234fe30ef91ad56fbe22532708a21ec71", new SmallRyeContextPropagationProvider_Bean());
    // Key 9668042d... is read only by the produceRouter producer in addBeans3.
    beans.put("9668042d4e9a29d5b4421f8667371f65e67c4c7a", new RouterProducer_Bean());
    // Key a5ec63b4... is read by the remoteCacheManager producer below, by the getRemoteCache
    // producer in addBeans2 and by the counterManager producer in addBeans3.
    beans.put("a5ec63b43a056cc5264e57cf162bcec6e637ca31", new InfinispanClientProducer_Bean());
    // Key 0ab7567c... is read only by the dateTimeScalar producer on this method's last line, so
    // this entry only has to stay above that line.
    beans.put("0ab7567c3811178617b683d0f4decf09a8bc0d6f", new GraphQLScalarTypeProducer_Bean());
    // io.quarkus.arc.runtime.QuarkusConfigProducer
    beans.put("560ae51c1e426dae745aedae600756b171c3b56f", new QuarkusConfigProducer_ProducerMethod_produceOptionalConfigValue_ee0d6f41f2179c75c97fd458cb497ef0c9c8c9de_Bean(beans.get("61055f072f0f641f81b1bcd13bd6ea04bba1febe")));
    // Key 2ebec872... is read only by the jsonbConfig producer in addBeans2.
    beans.put("2ebec872623a36018a5368ccc7395f8279178145", new JsonbProducer_Bean());
    // io.quarkus.vertx.runtime.VertxProducer
    beans.put("26151128ac38f9bc3bae39c3d74d2b62ff51e516", new VertxProducer_Bean(beans.get("6bbc514861c49530ae94028377aa6dc7ab52cece")));
    // io.quarkus.arc.runtime.QuarkusConfigProducer
    beans.put("fe72e4f134707ca6e830175d738756831f3c9d0a", new QuarkusConfigProducer_ProducerMethod_getLongValue_dd73e53e1ec3e28b3a1785208e85a6ad59856acb_Bean(beans.get("61055f072f0f641f81b1bcd13bd6ea04bba1febe")));
    // io.quarkus.infinispan.client.runtime.InfinispanClientProducer
    beans.put("1950de3d8a205813fd6d90a09c0d6558d2fec062", new InfinispanClientProducer_ProducerMethod_remoteCacheManager_b4943dc6282b3982ac4ff16d7d4370041f920ead_Bean(beans.get("a5ec63b43a056cc5264e57cf162bcec6e637ca31")));
    // org.kie.kogito.index.json.ObjectMapperProducer
    beans.put("5152e59ebfb55d827eaba84c10f641faedbd2d3e", new ObjectMapperProducer_ProducerMethod_objectMapper_cadf69d867b9c4006393a8529f6dd6b9807e242c_Bean(beans.get("1de5f0ce0cd3220b93de4ee1b6c8670efffe29b2")));
    // Reads the ipm producer key 37649690..., stored a few lines above. Its own key aba1c027... is
    // read by SecurityIdentityProxy_Bean below, by the principal producer in addBeans3 and by the
    // setIdentity observer.
    beans.put("aba1c02763d7b5960e5b4bb68a012c84567f5f56", new SecurityIdentityAssociation_Bean(beans.get("37649690a7c829cbe64bf9c20b28df60672899be")));
    // Needs the objectMapper producer stored just above at 5152e59e..., and its key e7fde084... is
    // read by InfinispanCacheManager_Bean below. These three entries must therefore stay in this
    // relative order.
    beans.put("e7fde084b675aa24fca9c89bf702f9330e02671a", new JsonDataFormatMarshaller_Bean(beans.get("5152e59ebfb55d827eaba84c10f641faedbd2d3e")));
    // io.quarkus.vertx.runtime.VertxProducer
    beans.put("b95c9ed47c3d20c15152ded5b080534610a9fd5a", new VertxProducer_ProducerMethod_eventbus_adaa2ba31482b5fa8841d21a6c40acf8df437aa9_Bean(beans.get("26151128ac38f9bc3bae39c3d74d2b62ff51e516")));
    // Reads key aba1c027... from the SecurityIdentityAssociation entry above. Its own key
    // 3fe7767c... is the first argument of SecurityConstrainer_Bean in addBeans2.
    beans.put("3fe7767cea7608ae785d5ac61e84fcc0f58d1622", new SecurityIdentityProxy_Bean(beans.get("aba1c02763d7b5960e5b4bb68a012c84567f5f56")));
    // Takes three suppliers: the string config property at d7b69023..., the remote cache manager
    // at 1950de3d... and the JSON marshaller at e7fde084..., all stored above. Its key 313b8c4c...
    // is read by IndexingService_Bean, GraphQLSchemaManager_Bean and ProtobufService_Bean in
    // addBeans2 and by the stop observer.
    beans.put("313b8c4cf7d8ead296a6bab5bfb1c571627121c2", new InfinispanCacheManager_Bean(beans.get("d7b690235dcfb74d3e654da1315e0a068413b7a7"),beans.get("1950de3d8a205813fd6d90a09c0d6558d2fec062"),beans.get("e7fde084b675aa24fca9c89bf702f9330e02671a")));
    // Reads GraphQLScalarTypeProducer at 0ab7567c..., stored earlier in this method. Its key
    // 5cda3f80... is the second argument of GraphQLSchemaManager_Bean in addBeans2, so being last
    // here is not required; it only has to follow the entry it reads.
    beans.put("5cda3f8066f9ff07f807015cd19ee6cb429619e1", new GraphQLScalarTypeProducer_ProducerMethod_dateTimeScalar_9e1f3e4e2c7b9c7ec6dd0a4405e6cf97266c3bba_Bean(beans.get("0ab7567c3811178617b683d0f4decf09a8bc0d6f")));
  }
}
