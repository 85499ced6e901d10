package rs.solrivan.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loader setup: RGB_565 bitmaps by default, a 1 GiB disk cache and an enlarged LRU memory
 * cache.
 */
public class GlideAppModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder pc) {

        pc.setDefaultRequestOptions(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565));
        // Disk cache limit is 1 GiB (1024 × 1024 × 1024 = 1,073,741,824 bytes). The long literal
        // keeps the product in long arithmetic.
        pc.setDiskCache(new InternalCacheDiskCacheFactory(context, 1024l * 1024 * 1024));

        MemorySizeCalculator.Builder builder = new MemorySizeCalculator.Builder(context);
        // The memory cache holds three screens of bitmaps instead of the default two.
        builder.setMemoryCacheScreens(3f);
        MemorySizeCalculator c = builder.build();
        pc.setMemoryCache(new LruResourceCache(c.getMemoryCacheSize()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
