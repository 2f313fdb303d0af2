package app.ui;

import java.util.ArrayList;
import java.util.HashMap;

public final class DependencyOrderer {
    /**
     * Every element must be a ScriptResult whose node.definition is an ObjectNameInfo. Example:
     * for input [A, B] where A lists B as a child, visiting A emits B and then A, and the later
     * visit of B finds it already removed, giving [B, A].
     */
    public static ArrayList sortByDependency(ArrayList list) {
        ArrayList pending = new ArrayList();
        ArrayList remaining = new ArrayList();
        HashMap bundlesByKey = new HashMap();
        ArrayList orderedKeys = new ArrayList();
        HashMap orderedBundles = new HashMap();

        for(int index = 0; index < list.size(); ++index) {
            ScriptResult bundle;
            ObjectNameInfo nameInfo;
            // Bundles that share a key overwrite each other in the map, so only the last one with
            // that key can reach the result.
            String key = qualifiedName(nameInfo = (ObjectNameInfo)(bundle = (ScriptResult)list.get(index)).node.definition);
            pending.add(key);
            remaining.add(key);
            bundlesByKey.put(key, bundle);
        }

        while(pending.size() > 0) {
            String key;
            // Keys are taken in input order, so unrelated objects keep their relative order; only
            // children are pulled ahead of their parents.
            visit(key = (String)pending.remove(0), remaining, bundlesByKey, orderedKeys, orderedBundles);
        }

        ArrayList result = new ArrayList();

        for(int index = 0; index < orderedKeys.size(); ++index) {
            result.add(orderedBundles.get((String)orderedKeys.get(index)));
        }

        return result;
    }

    // Depth-first: dependencies are placed before the object that needs them.
    private static void visit(String key, ArrayList remaining, HashMap bundlesByKey, ArrayList orderedKeys, HashMap orderedBundles) {
        remaining.remove(key);
        ScriptResult bundle;
        // A missing bundle means the key was already emitted, lies on the current recursion path,
        // or never came from the input; returning here is what stops repeats and cycles.
        if ((bundle = (ScriptResult)bundlesByKey.remove(key)) == null) {
            return;
        }
        ObjectNameInfo nameInfo;
        if ((nameInfo = (ObjectNameInfo)bundle.node.definition) == null) {
            return;
        }
        // Children are visited before the key is appended, so they land earlier in orderedKeys;
        // both branches append the key itself the same way.
        if (nameInfo.children != null && nameInfo.children.size() != 0) {
            for(int index = 0; index < nameInfo.children.size(); ++index) {
                Object child;
                String childKey;
                visit(childKey = qualifiedName(child = nameInfo.children.get(index)), remaining, bundlesByKey, orderedKeys, orderedBundles);
            }

            orderedKeys.add(key);
            orderedBundles.put(key, bundle);
        } else {
            orderedKeys.add(key);
            orderedBundles.put(key, bundle);
        }
    }

    /**
     * Builds the key as PREFIX.first.second from two fields chosen per recognised type; for
     * example, a TableMetadata with schema S and name T gives TABLE.S.T. Any other type falls back
     * to toString(), so a child and a list entry only match when both yield the same string.
     */
    private static String qualifiedName(Object object) {
        String result = object.toString();
        StringBuilder builder;
        String part;
        if (object instanceof ObjectStatus) {
            ObjectStatus status = (ObjectStatus)object;
            builder = (new StringBuilder()).append("VIEW.").append(status.owner).append(".");
            part = status.name;
        } else if (object instanceof TableMetadata) {
            TableMetadata table = (TableMetadata)object;
            builder = (new StringBuilder()).append("TABLE.").append(table.schema).append(".");
            part = table.name;
        } else if (object instanceof FunctionInfo) {
            FunctionInfo signature = (FunctionInfo)object;
            builder = (new StringBuilder()).append("FUNC.").append(signature.owner).append(".");
            part = signature.name;
        } else if (object instanceof RoutineDef) {
            RoutineDef routine = (RoutineDef)object;
            builder = (new StringBuilder()).append("PROC.").append(routine.name).append(".");
            part = routine.comment;
        } else if (object instanceof UserDataTypeInfo) {
            UserDataTypeInfo columnInfo = (UserDataTypeInfo)object;
            builder = (new StringBuilder()).append("UDDT.").append(columnInfo.schema).append(".");
            part = columnInfo.name;
        } else if (object instanceof DefaultInfo) {
            DefaultInfo schemaObject = (DefaultInfo)object;
            builder = (new StringBuilder()).append("DEFAULT.").append(schemaObject.name).append(".");
            part = schemaObject.type;
        } else if (object instanceof DatafileSpec) {
            DatafileSpec spec = (DatafileSpec)object;
            builder = (new StringBuilder()).append("INDEX.").append(spec.tablespace).append(".");
            part = spec.fileName;
        } else if (object instanceof ConnectionInfo) {
            ConnectionInfo connectionInfo = (ConnectionInfo)object;
            builder = (new StringBuilder()).append("PACK.").append(connectionInfo.user).append(".");
            part = connectionInfo.password;
        } else if (object instanceof PackageBodyInfo) {
            PackageBodyInfo packageBody = (PackageBodyInfo)object;
            builder = (new StringBuilder()).append("PACKBODY.").append(packageBody.schema).append(".");
            part = packageBody.name;
        } else if (object instanceof RuleInfo) {
            RuleInfo rule = (RuleInfo)object;
            builder = (new StringBuilder()).append("RULE.").append(rule.owner).append(".");
            part = rule.name;
        } else if (object instanceof SequenceInfo) {
            SequenceInfo sequence = (SequenceInfo)object;
            builder = (new StringBuilder()).append("SEQ.").append(sequence.owner).append(".");
            part = sequence.name;
        } else if (object instanceof SynonymDef) {
            SynonymDef template = (SynonymDef)object;
            builder = (new StringBuilder()).append("SYN.").append(template.catalogName).append(".");
            part = template.name;
        } else if (object instanceof ScriptTarget) {
            ScriptTarget target = (ScriptTarget)object;
            builder = (new StringBuilder()).append("TRIG.").append(target.ownerName).append(".");
            part = target.objectName;
        } else if (object instanceof ArrayTypeInfo) {
            ArrayTypeInfo dbObject = (ArrayTypeInfo)object;
            builder = (new StringBuilder()).append("ARRAYT.").append(dbObject.schema).append(".");
            part = dbObject.name;
        } else if (object instanceof ObjectTypeInfo) {
            ObjectTypeInfo sqlObject = (ObjectTypeInfo)object;
            builder = (new StringBuilder()).append("OBJT.").append(sqlObject.objectName).append(".");
            part = sqlObject.ownerName;
        } else if (object instanceof TableTypeInfo) {
            TableTypeInfo tableType = (TableTypeInfo)object;
            builder = (new StringBuilder()).append("TABLET.").append(tableType.schema).append(".");
            part = tableType.name;
        } else {
            // ClusterDef is checked last; any other object keeps its toString() value.
            if (!(object instanceof ClusterDef)) {
                return result;
            }

            ClusterDef cluster = (ClusterDef)object;
            builder = (new StringBuilder()).append("CLUSTER.").append(cluster.owner).append(".");
            part = cluster.name;
        }

        // A null field is appended as the text null, as StringBuilder does.
        result = builder.append(part).toString();
        return result;
    }
}
