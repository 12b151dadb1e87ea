/*
 * Writes and reads whole text files in UTF-8. The writer overwrites or appends as the caller asks,
 * logs any failure and reports success as a boolean. The reader returns null instead of throwing,
 * so a missing file and an unreadable one look the same to callers.
 */
package com.dorvitro.lightsdk.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * <pre>
 *     desc  : 文件读写（UTF-8）
 * </pre>
 */
public class FileIOUtils {

    /**
     * Creates the missing folders first.
     */
    public static boolean writeFileFromString(String filePath, String content, boolean append) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // A path with no parent folder, such as "a.txt", skips this step, and an existing parent
        // is left as it is.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            LogUtils.e("FileIOUtils#writeFileFromString: can't create " + parent);
            return false;
        }
        // With append=false an existing file is truncated. The stream is closed even when write
        // throws.
        try (OutputStream os = new FileOutputStream(file, append)) {
            os.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            LogUtils.e("FileIOUtils#writeFileFromString: " + e.getMessage());
            return false;
        }
    }

    /**
     * @return the file's text, null when it can't be read
     */
    public static String readFile2String(String filePath) {
        try {
            // Reads the whole file into memory in one go.
            return new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
