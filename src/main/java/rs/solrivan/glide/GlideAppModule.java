/*
 * Sets Glide's app-wide defaults when the library builds its instance. Decoded bitmaps prefer the
 * 16-bit RGB_565 format, and the disk cache sits in the app's internal cache directory with a size
 * cap. The memory cache is sized by a device-based calculation. Manifest parsing is switched off,
 * so only this annotated module configures Glide.
 */
package rs.solrivan.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class GlideAppModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {

        glideBuilder.setDefaultRequestOptions(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565));
        // 1024 * 1024 * 1024 bytes is a 1 GiB cap on the disk cache.
        glideBuilder.setDiskCache(new InternalCacheDiskCacheFactory(context, 1024l * 1024 * 1024));

        MemorySizeCalculator.Builder builder = new MemorySizeCalculator.Builder(context);
        // The memory cache holds three screens of bitmaps instead of the default two.
        builder.setMemoryCacheScreens(3f);
        MemorySizeCalculator calculator = builder.build();
        // The LRU cache gets the byte size the calculator derived from three screens, replacing
        // Glide's default memory cache.
        glideBuilder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
