package app.ui;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileCopier {

    /**
     * Worker method to copy a file
     *
     * @param sourceFile source file
     * @param destDir destination directory
     */
    public static void copyFile(File sourceFile, File destDir) throws Exception {
        // Make sure the destination isn't the same as source
        File sourceDir = null;
        sourceDir = sourceFile.getParentFile();
        if (sourceDir.equals(destDir)) {
            throw new Exception("Can't copy to the same directory");
        }

        File destFile = null;
        destFile = new File(destDir, sourceFile.getName());
        // An existing destination is rejected, never overwritten.
        if (destFile.exists()) {
            throw new Exception("File already exists");
        }

        // Create the destination file
        try {
            destFile.createNewFile();
        } catch (IOException ioe) {
            throw ioe;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(sourceFile);
        } catch (Exception e) {
            throw e;
        }

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(destFile);
        } catch (Exception e) {
            fis.close();
            throw e;
        }

        int size = 2048;
        byte[] buffer = new byte[size];
        int len = 0;

        boolean contin = true;
        while (contin) {
            try {
                len = fis.read(buffer);
            } catch (EOFException eof) {
                contin = false;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                contin = false;
            }

            // A read shorter than the 2048-byte buffer, including -1 at end of stream, ends the
            // loop; any bytes it returned are still written below.
            if (len < size) {
                contin = false;
            }
            try {
                // read() returns -1 at the end of the stream
                if (len > 0) {
                    fos.write(buffer, 0, len);
                }
            } catch (Exception e) {
                // On a write failure both streams are closed and the partial destination file is
                // deleted before rethrowing.
                fis.close();
                fos.close();
                destFile.delete();
                throw e;
            }
        }
        // Close errors are ignored once the copy loop has finished.
        try {
            fis.close();
        } catch (Exception e) {
        }
        try {
            fos.close();
        } catch (Exception e) {
        }
    }
}
