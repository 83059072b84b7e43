/*
 * Collects serializer options and adapter registrations, then createSerializer assembles them into
 * a Serializer. Options live in fields set by the constructor's defaults and the fluent methods,
 * which return this for chaining. createSerializer turns the exclusion sets into serialization and
 * deserialization filter chains, layers registered adapters over the defaults, adds date adapters
 * and remaining defaults only where no handler exists, and freezes the maps before building.
 */
package app.ui;

import com.google.gson.InstanceCreator;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.LongSerializationPolicy;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class SerializerBuilder {

    private static final VisibilityFilter visibilityFilter = new VisibilityFilter();
    private static final ExcludeFilter excludeFilter = new ExcludeFilter();
    private static final InnerClassExclusion innerClassExclusion = new InnerClassExclusion();
    private static final TypeAdapterFactoryA enableOption = new TypeAdapterFactoryA();

    /**
     * Both sets start with the two Serializer default filters; a HashSet keeps no order, so their
     * order in the built chains is not fixed.
     */
    private final Set<ObjectFilter> serializationExclusions = new HashSet<ObjectFilter>();
    private final Set<ObjectFilter> deserializationExclusions = new HashSet<ObjectFilter>();

    private StandardFilter fieldNamingStrategy;
    private LongSerializationPolicy fieldNamingPolicy;
    private double ignoreVersionsAfter;
    private Formatter formatter;
    private boolean serializeNulls;
    private boolean complexMapKeys;
    private boolean serializeSpecialFloats;
    private String datePattern;
    private int dateStyle;
    private int timeStyle;
    private boolean excludeUnexposed;
    private boolean lenient;
    private boolean serializeInnerClasses;
    private final TypeAdapterMap<InstanceCreator<?>> typeAdapterBases;
    private final TypeAdapterMap<JsonDeserializer<?>> deserializers;
    private final TypeAdapterMap<JsonSerializer<?>> serializers;
    private boolean prettyPrinting;

    public SerializerBuilder() {
        deserializationExclusions.add(Serializer.DEFAULT_FILTER);
        deserializationExclusions.add(Serializer.ADDITIONAL_DEFAULT_FILTER);

        serializationExclusions.add(Serializer.DEFAULT_FILTER);
        serializationExclusions.add(Serializer.ADDITIONAL_DEFAULT_FILTER);

        ignoreVersionsAfter = -1;
        serializeInnerClasses = true;
        lenient = false;
        serializeNulls = true;
        fieldNamingStrategy = Serializer.STANDARD_FILTER;
        excludeUnexposed = false;
        fieldNamingPolicy = LongSerializationPolicy.DEFAULT;
        formatter = Serializer.DEFAULT_FORMATTER;
        typeAdapterBases = new TypeAdapterMap<InstanceCreator<?>>();
        deserializers = new TypeAdapterMap<JsonDeserializer<?>>();
        serializers = new TypeAdapterMap<JsonSerializer<?>>();
        complexMapKeys = false;
        serializeSpecialFloats = false;
        // DateFormat.MEDIUM equals DateFormat.DEFAULT (both 2), so with these values
        // addDatePatterns adds no style-based date adapter.
        dateStyle = DateFormat.MEDIUM;
        timeStyle = DateFormat.MEDIUM;
        prettyPrinting = false;
    }

    public SerializerBuilder enableComplexMapKeys() {
        complexMapKeys = true;
        return this;
    }

    public SerializerBuilder registerTypeAdapter(Type type, Object typeAdapter) {
        // The adapter must implement at least one of the three interfaces; one implementing
        // several is registered in each matching map.
        Checks.checkArgument(typeAdapter instanceof JsonDeserializer
                || typeAdapter instanceof JsonSerializer
                || typeAdapter instanceof InstanceCreator);
        if (typeAdapter instanceof InstanceCreator) {
            addTypeAdapterInternal(type, (InstanceCreator<?>) typeAdapter);
        }
        if (typeAdapter instanceof JsonDeserializer) {
            addTypeHierarchyAdapter(type, (JsonDeserializer<?>) typeAdapter);
        }
        if (typeAdapter instanceof JsonSerializer) {
            addTypeAdapterFactory(type, (JsonSerializer<?>) typeAdapter);
        }
        return this;
    }

    private <T> SerializerBuilder addTypeAdapterInternal(Type type, InstanceCreator<? extends T> typeAdapter) {
        typeAdapterBases.register(type, typeAdapter);
        return this;
    }

    private <T> SerializerBuilder addTypeHierarchyAdapter(Type type, JsonDeserializer<T> typeAdapter) {
        deserializers.register(type, typeAdapter);
        return this;
    }

    private <T> SerializerBuilder addTypeAdapterFactory(Type type, JsonSerializer<T> typeAdapter) {
        // Serializers are stored wrapped in a FactoryWrapper, not as given.
        serializers.register(type, new FactoryWrapper(typeAdapter));
        return this;
    }

    public Serializer createSerializer() {
        // Exclusions are copied into new lists so the extra filters below join only this
        // serializer's chains, not the builder's sets.
        List<ObjectFilter> deserialization = new LinkedList<ObjectFilter>(deserializationExclusions);
        List<ObjectFilter> serialization = new LinkedList<ObjectFilter>(serializationExclusions);

        deserialization.add(fieldNamingStrategy);
        serialization.add(fieldNamingStrategy);
        if (!serializeInnerClasses) {
            deserialization.add(excludeFilter);
            serialization.add(excludeFilter);
        }
        // ignoreVersionsAfter of -1, the constructor default, means no version filter; any other
        // value, e.g. 1.0, adds one VersionFilter to both chains.
        if (ignoreVersionsAfter != -1) {
            VersionFilter versionFilter = new VersionFilter(ignoreVersionsAfter);
            deserialization.add(versionFilter);
            serialization.add(versionFilter);
        }
        // Each direction gets a different filter here: innerClassExclusion for reading,
        // enableOption for writing.
        if (excludeUnexposed) {
            deserialization.add(innerClassExclusion);
            serialization.add(enableOption);
        }

        // Order matters: the default maps first, this builder's registrations after them, then
        // date adapters and the created defaults only for types still unhandled. So a Date adapter
        // registered on the builder, or already in the default maps, keeps the date pattern from
        // being used.
        TypeAdapterMap<JsonDeserializer<?>> deserializersBuilder = ConverterRegistry.defaultDeserializers.copy();
        deserializersBuilder.registerAll(deserializers.copy());
        TypeAdapterMap<JsonSerializer<?>> serializersBuilder = ConverterRegistry.defaultSerializers.copy();
        serializersBuilder.registerAll(serializers.copy());
        addDatePatterns(this.datePattern, dateStyle, timeStyle, deserializersBuilder, serializersBuilder);
        deserializersBuilder.registerIfAbsent(ConverterRegistry.createDefaultDeserializers(serializeSpecialFloats, fieldNamingPolicy));
        serializersBuilder.registerIfAbsent(ConverterRegistry.createDefaultSerializers());

        TypeAdapterMap<InstanceCreator<?>> factoriesBuilder = typeAdapterBases.copy();
        factoriesBuilder.registerIfAbsent(ConverterRegistry.createDefaultTypeAdapters());

        // Every registration must come before these three calls.
        deserializersBuilder.makeUnmodifiable();
        serializersBuilder.makeUnmodifiable();
        factoriesBuilder.makeUnmodifiable();
        // Instance creators reach the Serializer only through this ObjectConstructorFactory.
        ObjectConstructorFactory constructorProvider = new ObjectConstructorFactory(factoriesBuilder);

        return new Serializer(
                new FilterChain(deserialization),
                new FilterChain(serialization),
                formatter,
                constructorProvider,
                complexMapKeys,
                deserializersBuilder,
                serializersBuilder,
                prettyPrinting,
                serializeNulls,
                lenient
        );
    }

    /**
     * Chooses one date adapter: a non-blank pattern string wins, otherwise a style pair is used
     * only when neither style is DateFormat.DEFAULT. For example a pattern of spaces trims to
     * empty and falls to the style check, and styles SHORT and LONG give DateAdapter2(SHORT,
     * LONG).
     */
    private static void addDatePatterns(String datePattern, int dateStyle, int timeStyle, TypeAdapterMap<JsonDeserializer<?>> deserializers, TypeAdapterMap<JsonSerializer<?>> serializers) {
        DateAdapter2 pattern = null;

        if ((datePattern != null) && !"".equals(datePattern.trim())) {
            pattern = new DateAdapter2(datePattern);
        } else if ((dateStyle != DateFormat.DEFAULT) && (timeStyle != DateFormat.DEFAULT)) {
            pattern = new DateAdapter2(dateStyle, timeStyle);
        }

        if (pattern != null) {
            // The same adapter object is offered for java.util.Date, Timestamp and java.sql.Date,
            // in both maps, each only where that class has no handler yet.
            addDateAdapterIfAbsent(Date.class, deserializers, pattern);
            addDateAdapterIfAbsent(Date.class, serializers, pattern);

            addDateAdapterIfAbsent(Timestamp.class, deserializers, pattern);
            addDateAdapterIfAbsent(Timestamp.class, serializers, pattern);

            addDateAdapterIfAbsent(java.sql.Date.class, deserializers, pattern);
            addDateAdapterIfAbsent(java.sql.Date.class, serializers, pattern);
        }
    }

    /**
     * Skips registration when hasHandler reports one for the type, so earlier registrations are
     * not replaced here.
     */
    private static <T> void addDateAdapterIfAbsent(Class<?> dateType, TypeAdapterMap<T> adapters, T adapter) {
        if (!adapters.hasHandler(dateType)) {
            adapters.register((Type) dateType, adapter);
        }
    }

}
