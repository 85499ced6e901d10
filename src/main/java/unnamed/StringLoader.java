package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;
import java.io.InputStream;

/**
 * Loads data for String models by turning them into Uris.
 */
public class StringLoader<Data> implements ModelLoader<String, Data> {

  private final ModelLoader<Uri, Data> uriLoader;

  public StringLoader(ModelLoader<Uri, Data> uriLoader) {
    this.uriLoader = uriLoader;
  }

  @Override
  public boolean handles(String model) {
    // Accepts every string. Rejection happens in buildLoadData, which returns null when no Uri can be
    // made or the wrapped loader declines it.
    return true;
  }

  @Override
  public ModelLoader.LoadData<Data> buildLoadData(String model, int width, int height, Options options) {
    Uri uri = toUri(model);
    if (uri == null || !uriLoader.handles(uri)) {
      return null;
    }
    return uriLoader.buildLoadData(uri, width, height, options);
  }

  public static Uri toUri(String model) {
    // A null or empty model yields a null Uri, so buildLoadData returns null.
    if (TextUtils.isEmpty(model)) {
      return null;
    }
    // A leading slash is taken as a file path without parsing, e.g. "/data/a.png" becomes a file
    // Uri.
    if (model.charAt(0) == '/') {
      return toFileUri(model);
    }

    Uri uri = Uri.parse(model);
    String scheme = uri.getScheme();
    // A string without a scheme, such as "images/a.png", is also treated as a file path.
    if (scheme == null) {
      uri = toFileUri(model);
    }

    return uri;
  }

  public static Uri toFileUri(String model) {
    return Uri.fromFile(new File(model));
  }

  /**
   * Factory class for creating {@link StringLoader}
   * for {@link ParcelFileDescriptor} resources.
   */
  public static class ParcelFileDescriptorFactory
      implements ModelLoaderFactory<String, ParcelFileDescriptor> {

    @Override
    public ModelLoader<String, ParcelFileDescriptor> build(MultiModelLoaderFactory factories) {
      // Each factory wraps the Uri loader that the registry builds for the same data type.
      // teardown has nothing to release.
      return new StringLoader<>(factories.build(Uri.class, ParcelFileDescriptor.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /**
   * Factory class for creating {@link StringLoader}
   * for {@link InputStream} resources.
   */
  public static class StreamFactory implements ModelLoaderFactory<String, InputStream> {

    @Override
    public ModelLoader<String, InputStream> build(MultiModelLoaderFactory factories) {
      return new StringLoader<>(factories.build(Uri.class, InputStream.class));
    }

    @Override
      public void teardown() {
      // Do nothing.
    }
  }

  /**
   * Factory for loading {@link AssetFileDescriptor}s from Strings.
   */
  public static final class AssetFileDescriptorFactory
      implements ModelLoaderFactory<String, AssetFileDescriptor> {

    @Override
    public ModelLoader<String, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new StringLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
