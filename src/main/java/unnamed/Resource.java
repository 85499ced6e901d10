package unnamed;

/**
 * A resource interface that wraps a particular type.
 *
 * @param <Z> The type of data returned by the resource.
 */
public interface Resource<Z> {

    /** Returns the {@link Class} of the wrapped resource. */
    Class<Z> getResourceClass();

    /** Returns the wrapped resource. */
    Z get();

    /** Returns the size of the resource. */
    int getSize();

    /** Recycles the resource. */
    void recycle();
}
