/*
 * Keeps a password under key PP in a properties file on external storage. The singleton loads the
 * file once when it is built, creating the file if absent, and every later read comes from memory.
 * Each save rewrites the whole file. I/O errors are printed and ignored, so a failed load leaves
 * the store empty and getPassword returns "".
 */
package app.filesafe;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * <ul>
 * this class manage access to xml config files using properties storer
 * </ul>
 * 
 */
public class SecureConfigStore {

    /**
     * FileSafeMigrator checks whether this path exists. Building the store creates the file when
     * its folder exists, so that check turns true afterwards.
     */
    public static final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.wefs/.QQSecureConfig.dat");
    private static volatile SecureConfigStore instance = null;
    Properties properties;

    private final String passwordKey = "PP";

    private SecureConfigStore() {
        properties = new Properties();
        load();
    }

    public static SecureConfigStore getInstance() {
        if (instance == null) {
            synchronized (SecureConfigStore.class) {
                if (instance == null) {
                    instance = new SecureConfigStore();
                    return instance;
                }
            }
        }
        return instance;
    }

    private void load() {
        try {
            // createNewFile throws if the .wefs folder is missing, and the catch below absorbs it.
            // save, by contrast, creates the folders first.
            if (!file.exists())
                file.createNewFile();
            FileInputStream is = new FileInputStream(file);
            try {
                properties.load(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void save() {
        try {
            file.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(file, false);
            try {
                properties.store(fos, "");
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPassword(String pwd) {
        // A null password skips the put, but the file is still rewritten with the current
        // contents.
        if (pwd != null)
            properties.put(passwordKey, pwd);
        save();
    }

    public void setPasswordAndSave(String pwd) {
        // Here a null password changes nothing and writes nothing.
        if (pwd != null) {
            properties.put(passwordKey, pwd);
            save();
        }
    }

    public String getPassword() {
        return properties.getProperty(passwordKey, "");
    }
}
