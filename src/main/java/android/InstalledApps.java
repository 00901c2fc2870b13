package android;

import android.app.Application;
import android.content.pm.PackageInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * The packages installed when the app started, to tell a reinstall from a new install.
 */
public class InstalledApps {

    public static volatile InstalledApps instance;
    public final Set<String> installedAtStart = new HashSet<>();

    public static InstalledApps getInstance() {
        if (instance == null) {
            synchronized (InstalledApps.class) {
                if (instance == null) {
                    instance = new InstalledApps();
                }
            }
        }
        return instance;
    }

    public void recordInstalled(Application application) {
        for (PackageInfo info : application.getPackageManager().getInstalledPackages(0)) {
            installedAtStart.add(info.packageName);
        }
    }

    /**
     * True when the package was already installed at start, so its install is a reinstall.
     */
    public boolean wasInstalledAtStart(String packageName) {
        return installedAtStart.contains(packageName);
    }
}
