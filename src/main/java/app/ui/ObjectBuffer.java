package app.ui;

/**
 * Holds a fixed-size array of objects.
 */
public final class ObjectBuffer {

    /** The stored objects. */
    public final Object[] items;

    /**
     * Constructs an ObjectBuffer with room for the given number of objects.
     *
     * @param size number of slots
     */
    public ObjectBuffer(int size) {
        // The length is fixed here. Slots start as null, and a negative size throws
        // NegativeArraySizeException.
        items = new Object[size];
    }
}
