/*
 * Holds one user-defined data type and its base type, bound default and rule, storage and function
 * details. Each constructor fills a different subset of fields and chains back to the six-argument
 * one, which sets the name parts, remarks, length and scale. Fields a constructor does not take
 * keep their declared initializer (allowNulls true, identity and byValue false, mode 0) or the
 * Java default of null or 0.
 */
package app.ui;

/**
 * A user-defined data type as TypeLookup reads it. Each constructor takes the columns one
 * database kind returns; fields a kind does not supply keep their defaults.
 */
public final class UserDataTypeInfo
    extends ObjectNameInfo
    implements Cloneable
{
    public String catalog;
    public String schema;
    public String name;
    public String remarks;

    // base (source) type and its size
    public String baseSchema;
    public String baseType;
    public String length;
    public String scale;
    /**
     * Starts true, so an object built with the six-argument, structured-type or function-based
     * constructor reports nulls allowed.
     */
    public boolean allowNulls = true;
    public boolean identity = false;

    // bound default and rule
    public String defaultName;
    public String defaultOwner;
    public String ruleName;
    public String ruleOwner;
    public String defaultValue;
    public String checkClause;

    // structured and opaque types
    public String maxLength;
    public String passedByValue;
    public String cannotHash;
    /**
     * Stays 0 unless the constructor taking maxLength and passedByValue sets it.
     */
    public int mode = 0;

    // base types defined by input and output functions
    public String inputFunction;
    public String outputFunction;
    public int internalLength;
    public int externalLength;
    public String elementName;
    public String delimiter;
    public boolean byValue = false;
    public String alignment;
    public String storageName;

    // set by the editing dialog
    public boolean modified = false;
    public int variant = 0;

    public UserDataTypeInfo(String catalog, String schema, String name, String remarks, String length, String scale)
    {
        this.catalog = catalog;
        this.schema = schema;
        this.name = name;
        this.remarks = remarks;
        this.length = length;
        this.scale = scale;
    }

    public UserDataTypeInfo(String catalog, String schema, String name, String baseType, String length, String scale,
                       boolean allowNulls)
    {
        // The fourth argument here is baseType, not remarks: null goes to remarks and baseType is
        // assigned after the chained call.
        this(catalog, schema, name, null, length, scale);
        this.baseType = baseType;
        this.allowNulls = allowNulls;
    }

    public UserDataTypeInfo(String catalog, String schema, String name, String baseType, String length, String scale,
                       boolean allowNulls, boolean identity)
    {
        // Chaining through the seven-argument constructor sets baseType and allowNulls before
        // identity is added.
        this(catalog, schema, name, baseType, length, scale, allowNulls);
        this.identity = identity;
    }

    public UserDataTypeInfo(String catalog, String schema, String name, String baseType, String length, String scale,
                       boolean allowNulls, String defaultValue, String checkClause)
    {
        // Same chain as the identity form, then the default value and check clause are stored on
        // top.
        this(catalog, schema, name, baseType, length, scale, allowNulls);
        this.defaultValue = defaultValue;
        this.checkClause = checkClause;
    }

    public UserDataTypeInfo(String catalog, String schema, String name, String baseSchema, String baseType,
                       String metatype, String length, String scale, boolean instantiable, String inlineLength,
                       boolean finalType)
    {
        // Remarks and baseType go in as null and baseType is filled just after, together with
        // baseSchema.
        this(catalog, schema, name, null, length, scale);
        this.baseSchema = baseSchema;
        this.baseType = baseType;
    }

    public UserDataTypeInfo(String catalog, String schema, String name, String remarks, String baseType,
                       String maxLength, String length, String passedByValue, String cannotHash, String alignment,
                       int mode)
    {
        // Remarks is passed through but scale is set to null; length still fills length, while
        // maxLength is a separate field.
        this(catalog, schema, name, remarks, length, null);
        this.baseType = baseType;
        this.maxLength = maxLength;
        this.passedByValue = passedByValue;
        this.cannotHash = cannotHash;
        this.alignment = alignment;
        this.mode = mode;
    }

    public UserDataTypeInfo(String catalog, String schema, String name, String inputFunction, String outputFunction,
                       int internalLength, int externalLength, String defaultValue, String elementName,
                       String delimiter, boolean byValue, String alignment, String storageName)
    {
        // Only catalog, schema and name come from the base constructor; remarks, length, scale and
        // baseType stay null for this form.
        this(catalog, schema, name, null, null, null);
        this.inputFunction = inputFunction;
        this.outputFunction = outputFunction;
        this.internalLength = internalLength;
        this.externalLength = externalLength;
        this.defaultValue = defaultValue;
        this.elementName = elementName;
        this.delimiter = delimiter;
        this.byValue = byValue;
        this.alignment = alignment;
        this.storageName = storageName;
    }
}
