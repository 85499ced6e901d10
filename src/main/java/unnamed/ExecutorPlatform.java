/*
 * Picks, once at class initialization, the runtime it runs on and exposes behavior per runtime:
 * which executor delivers callbacks, which CallAdapter.Factory wraps calls, and how interface
 * default methods are detected and invoked. On Android, callbacks are posted to the main thread
 * through a Handler on the main looper. On Java 8, default methods are called through a
 * MethodHandles.Lookup. The base class has no callback executor and supports no default methods.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;

public class ExecutorPlatform {
  public static final ExecutorPlatform platform = findPlatform();

  public static ExecutorPlatform findPlatform() {
    try {
      Class.forName("android.os.Build");
      // A zero SDK_INT is not taken as Android; detection then falls through to the Java 8 check,
      // which looks for java.util.Optional.
      if (Build.VERSION.SDK_INT != 0) {
        return new AndroidPlatform();
      }
    } catch (ClassNotFoundException ignored) {
    }
    try {
      Class.forName("java.util.Optional");
      return new Java8Platform();
    } catch (ClassNotFoundException ignored) {
    }
    return new ExecutorPlatform();
  }

  public static ExecutorPlatform get() {
    return platform;
  }

  public Executor defaultCallbackExecutor() {
    return null;
  }

  public CallAdapter.Factory createCallAdapter(Executor executor) {
    // A null executor selects the shared default factory; any other is handed to
    // ExecutorCallAdapterFactory.
    if (executor != null) {
      return new ExecutorCallAdapterFactory(executor);
    }
    return DefaultCallAdapterFactory.INSTANCE;
  }

  public boolean isDefaultMethod(Method method) {
    return false;
  }

  public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object, Object... args)
      throws Throwable {
    throw new UnsupportedOperationException();
  }

  public static class Java8Platform extends ExecutorPlatform {
    @Override public boolean isDefaultMethod(Method method) {
      return method.isDefault();
    }

    @Override public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object,
        Object... args) throws Throwable {
      Constructor<MethodHandles.Lookup> constructor = MethodHandles.Lookup.class
          .getDeclaredConstructor(Class.class, int.class);
      constructor.setAccessible(true);
      // A lookup created with all access modes (-1) is not limited by the
      // visibility of declaringClass.
      return constructor.newInstance(declaringClass, -1 /* trusted */)
          .unreflectSpecial(method, declaringClass)
          .bindTo(object)
          .invokeWithArguments(args);
    }
  }

  public static class AndroidPlatform extends ExecutorPlatform {
    @Override public Executor defaultCallbackExecutor() {
      return new MainThreadExecutor();
    }

    @Override public CallAdapter.Factory createCallAdapter(Executor callbackExecutor) {
      // On Android, defaultCallbackExecutor always supplies an executor, so a null here is treated
      // as a broken invariant.
      if (callbackExecutor == null) throw new AssertionError();
      return new ExecutorCallAdapterFactory(callbackExecutor);
    }

    public static class MainThreadExecutor implements Executor {
      public final Handler handler = new Handler(Looper.getMainLooper());

      @Override public void execute(Runnable r) {
        handler.post(r);
      }
    }
  }
}
