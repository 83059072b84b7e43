package app.ui;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Replaces the characters that are not allowed in file names on common systems (\ / : * ? "
     * < > | and control characters) in the file's name with the replacement, and spaces too when
     * replaceSpaces is set. The parent directory is kept as it is.
     */
    public static File toSafeFile(File file, boolean replaceSpaces, char replacement) {
        StringBuilder sb = new StringBuilder();
        for (char c : file.getName().toCharArray()) {
            boolean unsafe = c < 32 || "\\/:*?\"<>|".indexOf(c) != -1 || (replaceSpaces && c == ' ');
            sb.append(unsafe ? replacement : c);
        }
        return new File(file.getParentFile(), sb.toString());
    }

    /**
     * Moves the file, replacing the destination; false when it could not be moved.
     */
    public static boolean moveFile(File from, File to) {
        try {
            Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file's text, read as UTF-8.
     */
    public static String loadFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Deletes the file, or the directory with everything in it; false when something stayed.
     */
    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * Writes the text to a new or replaced file in the directory.
     */
    public static File createFile(File dir, String name, String text, String encoding) throws IOException {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(Charset.forName(encoding)));
        return file;
    }
}
