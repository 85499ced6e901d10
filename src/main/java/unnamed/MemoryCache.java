package unnamed;

import com.bumptech.glide.load.Key;

/**
 * An interface for adding and removing resources from an in memory cache.
 */
public interface MemoryCache {

    /** A callback to listen to resource removals. */
    interface ResourceRemovedListener {

        /** Called when a resource is removed from a cache. */
        void onResourceRemoved(Resource<?> removed);
    }

    /** Sets a single {@link ResourceRemovedListener} to receive removed resource callbacks. */
    void setResourceRemovedListener(ResourceRemovedListener listener);

    /** Adds the given {@link Resource} to the cache and returns any resource removed as a result. */
    Resource<?> put(Key key, Resource<?> resource);

    /** Removes the resource with the given key and returns it if present. */
    Resource<?> remove(Key key);

    /** Removes all items in the cache. */
    void clear();

    /** Adjusts the cache size depending on the given trim memory level. */
    void trimMemory(int level);
}
