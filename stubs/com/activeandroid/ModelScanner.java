// Part of the stand-in for ActiveAndroid (outside library, not served by any registry), written
// from this app's calls.
package com.activeandroid;

import android.content.Context;

import com.activeandroid.annotation.Table;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * Finds the @Table model classes in the package of the app's Application class and below, so
 * every table exists before the first query (raw SQL such as SQLiteUtils.intQuery names tables
 * directly). The Java package is used, not the application id, which a build may rename. On the
 * JVM (Robolectric) the classes are read from the class path; on a device from the app's dex.
 */
final class ModelScanner {

    private ModelScanner() {
    }

    static List<Class<? extends Model>> find(Context context) {
        String applicationClass = context.getApplicationContext().getClass().getName();
        String packageName = applicationClass.substring(0, applicationClass.lastIndexOf('.'));
        ClassLoader loader = Model.class.getClassLoader();
        List<String> classNames = new ArrayList<>();

        try {
            Enumeration<URL> roots = loader.getResources(packageName.replace('.', '/'));

            if (roots.hasMoreElements()) {
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();

                    if ("file".equals(root.getProtocol())) {
                        addFromDirectory(new File(URLDecoder.decode(root.getPath(), "UTF-8")), packageName, classNames);
                    } else if ("jar".equals(root.getProtocol())) {
                        addFromJar(((JarURLConnection) root.openConnection()).getJarFile(), packageName, classNames);
                    }
                }
            } else {
                DexFile dexFile = new DexFile(context.getPackageCodePath());
                for (Enumeration<String> entries = dexFile.entries(); entries.hasMoreElements(); ) {
                    String name = entries.nextElement();
                    if (name.startsWith(packageName + ".")) {
                        classNames.add(name);
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not list the model classes of " + packageName, e);
        }

        List<Class<? extends Model>> models = new ArrayList<>();
        for (String className : classNames) {
            Class<?> type;
            try {
                type = Class.forName(className, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                // A class that cannot be loaded is not a usable model.
                continue;
            }
            if (Model.class.isAssignableFrom(type) && type.isAnnotationPresent(Table.class)
                    && !Modifier.isAbstract(type.getModifiers())) {
                models.add(type.asSubclass(Model.class));
            }
        }

        return models;
    }

    private static void addFromDirectory(File directory, String packageName, List<String> classNames) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                addFromDirectory(file, packageName + "." + name, classNames);
            } else if (name.endsWith(".class")) {
                classNames.add(packageName + "." + name.substring(0, name.length() - ".class".length()));
            }
        }
    }

    private static void addFromJar(JarFile jarFile, String packageName, List<String> classNames) {
        String prefix = packageName.replace('.', '/') + "/";

        for (Enumeration<JarEntry> entries = jarFile.entries(); entries.hasMoreElements(); ) {
            String name = entries.nextElement().getName();
            if (name.startsWith(prefix) && name.endsWith(".class")) {
                classNames.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
            }
        }
    }
}
