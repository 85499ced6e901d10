package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

/**
 * Loads data for String models by turning them into Uris.
 */
public class StringLoader<Data> implements Loader<String, Data> {

  private final Loader<Uri, Data> uriLoader;

  public StringLoader(Loader<Uri, Data> uriLoader) {
    this.uriLoader = uriLoader;
  }

  @Override
  public boolean canHandle(String model) {
    // Accepts every string. Rejection happens in buildLoad, which returns null when no Uri can be
    // made or the wrapped loader declines it.
    return true;
  }

  @Override
  public Loader.LoadRequest<Data> buildLoad(String model, int width, int height, LoadOptions options) {
    Uri uri = toUri(model);
    if (uri == null || !uriLoader.canHandle(uri)) {
      return null;
    }
    return uriLoader.buildLoad(uri, width, height, options);
  }

  public static Uri toUri(String model) {
    // A null or empty model yields a null Uri, so buildLoad returns null.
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
      implements LoaderFactory<String, ParcelFileDescriptor> {

    @Override
    public Loader<String, ParcelFileDescriptor> build(LoaderRegistry factories) {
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
  public static class StreamFactory implements LoaderFactory<String, InputStream> {

    @Override
    public Loader<String, InputStream> build(LoaderRegistry factories) {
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
      implements LoaderFactory<String, AssetFileDescriptor> {

    @Override
    public Loader<String, AssetFileDescriptor> build(LoaderRegistry multiFactory) {
      return new StringLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
