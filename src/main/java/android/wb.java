package android;

import android.app.Application;
import android.content.pm.PackageInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * The packages installed when the app started, to tell a reinstall from a new install.
 */
public class wb {

    public static volatile wb instance;
    public final Set<String> installedAtStart = new HashSet<>();

    public static wb b() {
        if (instance == null) {
            synchronized (wb.class) {
                if (instance == null) {
                    instance = new wb();
                }
            }
        }
        return instance;
    }

    public void c(Application application) {
        for (PackageInfo info : application.getPackageManager().getInstalledPackages(0)) {
            installedAtStart.add(info.packageName);
        }
    }

    /**
     * True when the package was already installed at start, so its install is a reinstall.
     */
    public boolean e(String packageName) {
        return installedAtStart.contains(packageName);
    }
}
