/*
 * Writes one object per key with Java serialization into a file named by the key under
 * getFilesDir, and reads it back. Both directions log and swallow every exception, reporting
 * failure as false or null.
 */
package com.ixdetro.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Java-serialized objects in the app's files folder, one file per key.
 */
public class FileUtil {

    private static final String tag = "FileUtil";

    public static boolean serializableToFile(Context context, String key, Object object) {
        // FileOutputStream replaces any earlier file of the same key; try-with-resources closes
        // both streams even when writeObject throws, for instance on an object that is not
        // Serializable.
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(context.getFilesDir(), key)))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            LogUtil.e(tag, "serializableToFile " + key + " failed: " + e);
            return false;
        }
    }

    /**
     * Returns null when nothing is stored under the key or it cannot be read.
     */
    public static Object unSerializableFromFile(Context context, String key) {
        File file = new File(context.getFilesDir(), key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The caller casts the result; a stored class that has changed or disappeared since
            // the write fails here and yields null.
            return in.readObject();
        } catch (Exception e) {
            LogUtil.e(tag, "unSerializableFromFile " + key + " failed: " + e);
            return null;
        }
    }
}
