package rs.solrivan.glide;

import android.content.Context;

import unnamed.BitmapFormat;
import unnamed.DiskCacheFactory;
import unnamed.ImageLoaderBuilder;
import unnamed.ImageLoaderModule;
import unnamed.LoadOptions;
import unnamed.LruMemoryCache;
import unnamed.MemorySizeEstimator;

/**
 * Image loader setup: RGB_565 bitmaps by default, a 1 GiB disk cache and an enlarged LRU memory
 * cache.
 */
public class GlideAppModule extends ImageLoaderModule {

    @Override
    public void configure(Context context, ImageLoaderBuilder pc) {

        pc.setDefaultOptions(LoadOptions.forFormat(BitmapFormat.PREFER_RGB_565).build());
        // Disk cache limit is 1 GiB (1024 × 1024 × 1024 = 1,073,741,824 bytes). The long literal
        // keeps the product in long arithmetic.
        pc.setDiskCacheFactory(new DiskCacheFactory(context, 1024l * 1024 * 1024));

        MemorySizeEstimator.Builder builder = new MemorySizeEstimator.Builder(context);
        // The memory cache gets three times the estimator's default size.
        builder.setSizeMultiplier(3f);
        MemorySizeEstimator c = builder.build();
        pc.setMemoryCache(new LruMemoryCache(c.getCacheSize()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
