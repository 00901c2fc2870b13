package android;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.global.car.hook.ApplicatoinInfoHook;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * Installs the label hook: the ApplicationInfo held by the app's LoadedApk is swapped for an
 * ApplicatoinInfoHook copy of it, so getApplicationInfo() hands out the hook.
 */
public class HookInstaller {

    public static void install(Application application) throws ClassNotFoundException, NoSuchFieldException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object loadedApk = field(Application.class, "mLoadedApk").get(application);
        Class<?> loadedApkClass = Class.forName("android.app.LoadedApk");
        ApplicationInfo info = (ApplicationInfo) loadedApkClass.getMethod("getApplicationInfo").invoke(loadedApk);
        field(loadedApkClass, "mApplicationInfo").set(loadedApk, new ApplicatoinInfoHook(info));
    }

    public static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
