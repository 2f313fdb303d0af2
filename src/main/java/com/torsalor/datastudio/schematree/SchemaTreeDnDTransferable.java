package com.torsalor.datastudio.schematree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Carries one SchemaTreeDnD in two flavors: a serialized one and a same-JVM object reference.
 */
public class SchemaTreeDnDTransferable implements Transferable {
    public static DataFlavor nonLocalFlavor;
    public static DataFlavor localFlavor;

    public static final DataFlavor[] flavors;

    private static final List flavorList;

    static {
        nonLocalFlavor = null;
        localFlavor = null;
        // If creating either flavor fails, its entry stays null in flavors.
        try {
            nonLocalFlavor = new DataFlavor(SchemaTreeDnD.class, "Non Local SchemaTreeDnD");
            localFlavor = new DataFlavor("application/x-java-jvm-local-objectref; class=com.torsalor.datastudio.schematree.SchemaTreeDnD", "Local SchemaTreeDnD");
        } catch(Exception err) {
            err.printStackTrace();
        }

        flavors = new DataFlavor[]{nonLocalFlavor, localFlavor };

        flavorList = Arrays.asList(flavors);
    }


    private SchemaTreeDnD data = null;

    public SchemaTreeDnDTransferable(SchemaTreeDnD data) {
        this.data = data;
    }

    /**
     * Returns an array containing the data flavors this transferable
     * can provide.
     */
    public DataFlavor[] getTransferDataFlavors() {
        // Returns the shared static array itself, so changing it affects every instance.
        return flavors;
    }

    /**
     * Returns if the given data flavor is supported. The indicated
     * data flavor must be equivalent to one of the data flavors of
     * this transferable.
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return flavorList.contains(flavor);
    }

    /**
     * Returns the transferable's data associated with the given data
     * flavor, or null if the flavor is not supported.
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // Both flavors give the same object. An unsupported flavor gives null instead of throwing
        // UnsupportedFlavorException.
        if(isDataFlavorSupported(flavor)) {
            return data;
        } else {
            return null;
        }
    }
}
