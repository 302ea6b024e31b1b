/*
 * Stores exam data and images in a per-exam directory, and masks every stored byte by XOR with its
 * position modulo 256. initStorage or setExamName must run first to set storageRoot and baseDir.
 * All writers and readers then resolve file names against baseDir through getWritableDir. An exam
 * is serialized whole into a file whose dotted name carries encrypted metadata. Per-question
 * counters go to a separate file, and readVce reads them back in the same traversal order that
 * saveQuestions used.
 */
package com.selmevel.android.vcelibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;

import com.selmevel.android.utils.CommonUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileStore {


    /**
     * Draws the text centered in a white box with a one-pixel black border and returns the bitmap.
     * On any exception it retries once at 100x100, and returns null if that also fails.
     */
    public static Bitmap createTextBitmap(int width, int height, String text) {
        Bitmap bitmap = null;
        Canvas canvas = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);

            canvas = new Canvas(bitmap);

            Paint paint = new Paint();
            paint.setStyle(Style.FILL_AND_STROKE);
            paint.setColor(Color.WHITE);
            // The fill is inset by one pixel, so the outline drawn next covers the outermost row
            // and column.
            canvas.drawRect(1, 1, width - 2, height - 2, paint);

            paint.setStyle(Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(0, 0, width - 1, height - 1, paint);

            Typeface tf = Typeface.defaultFromStyle(Typeface.BOLD);
            paint.setTypeface(tf);

            paint.setShadowLayer(1.0f, 1.0f, 2.0f, Color.LTGRAY);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

            paint.setTextAlign(Align.CENTER);
            // The baseline y is (height - ascent) / 2 - 2, and ascent is negative. With height 60
            // and ascent -20 the text sits at (60 + 20) / 2 - 2 = 38, which roughly centers the
            // glyphs vertically.
            canvas.drawText(text,
                            width / 2,
                            ((float) height - paint.ascent()) / 2 - 2,
                            paint);
        } catch (Exception e) {
            // Retry once with a small fixed-size bitmap after freeing memory
            try {
                System.gc();
                width = height = 100;
                bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setStyle(Style.FILL_AND_STROKE);
                paint.setColor(Color.WHITE);
                canvas.drawRect(1, 1, width - 2, height - 2, paint);
                paint.setStyle(Style.STROKE);
                paint.setColor(Color.BLACK);
                canvas.drawRect(0, 0, width - 1, height - 1, paint);
                Typeface tf = Typeface.defaultFromStyle(Typeface.BOLD);
                paint.setTypeface(tf);
                paint.setShadowLayer(1.0f, 1.0f, 2.0f, Color.LTGRAY);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                paint.setTextAlign(Align.CENTER);
                canvas.drawText(text,
                                width / 2,
                                ((float) height - paint.ascent()) / 2 - 2,
                                paint);
            } catch (Exception e1) {
                bitmap = null;
            }
        }

        return bitmap;
    }


    /**
     * Writes the bitmap as a JPEG at quality 90 to a fixed name under baseDir and replaces any
     * earlier file. The File is returned even if compression throws; null comes back only when
     * there is no directory or no bitmap.
     */
    public static File saveShareImage(Bitmap bitmap) {
        File shareFile = null;
        String dir = getWritableDir();
        if (dir != null && bitmap != null) {
            shareFile = new File(dir, "sharedscore.jpg");
            deleteRecursive(shareFile);
            FileOutputStream out;
            try {
                out = new FileOutputStream(shareFile);
                bitmap.compress(CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
            } catch (Exception e) {
            }
        }
        return shareFile;
    }


    static String getBaseDir() {
        return baseDir;
    }


    /**
     * Takes the next generated image name and copies length bytes of the stream into it through
     * writeKeyedStream.
     */
    static String writeStreamWithNewName(ScrambledReader stream, int length) {
        return writeKeyedStream(nextImageName(), stream, length);
    }

    /**
     * Copies the stream into baseDir under fileName, applying the positional XOR mask. Returns
     * null when the stream or name is missing or no directory is writable.
     */
    static String writeStreamToFile(String fileName, ScrambledReader stream, int length) {
        String dir = getWritableDir();

        if (dir == null || stream == null || fileName == null || fileName.isEmpty())
            return null;

        File output = new File(dir + File.separator + fileName);
        deleteRecursive(output);

        FileOutputStream streamOut = null;
        BufferedOutputStream out = null;

        try {
            streamOut = new FileOutputStream(output);
            out = new BufferedOutputStream(streamOut);

            // From version 40 on, one byte less is copied; the last byte is consumed and dropped
            boolean dropLast = false;
            // Example: with length 5 it writes four bytes, then reads and discards the fifth. With
            // length 1 it discards the only byte and writes nothing. Length 0 becomes -1, so
            // nothing is written or read.
            if (stream.version >= 40) {
                if (length == 1) {
                    stream.readByte();
                    length--;
                } else {
                    length--;
                    dropLast = length > 0;
                }
            }

            // Each byte is stored XORed with its position modulo 256
            for (int i = 0; i < length; ++i) {
                int key = i % 256;
                // Index 300 is masked with key 44. readXoredBytes undoes this, because XOR with
                // the same key restores the original byte.
                out.write(stream.readKeyedByte() ^ key);
            }
            if (dropLast)
                stream.readByte();
        } catch (Exception e) {
            // The name is returned even when writing failed
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (streamOut != null) {
                    streamOut.flush();
                    streamOut.close();
                }
            } catch (IOException ignored) {
            }
        }
        return fileName;
    }

    /**
     * Writes the whole array masked by byte position. Unlike writeStreamToFile, it returns null
     * when writing throws.
     */
    static String writeXoredBytes(String fileName, byte[] bytes) {
        String dir = getWritableDir();

        if (dir == null || bytes == null || fileName == null || fileName.isEmpty())
            return null;

        File output = new File(dir + File.separator + fileName);

        deleteRecursive(output);

        FileOutputStream streamOut = null;
        BufferedOutputStream out = null;

        try {
            streamOut = new FileOutputStream(output);
            out = new BufferedOutputStream(streamOut);
            for (int i = 0; i < bytes.length; ++i) {
                int key = i % 256;
                out.write(bytes[i] ^ key);
            }
        } catch (Exception e) {
            fileName = null;
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (streamOut != null) {
                    streamOut.flush();
                    streamOut.close();
                }
            } catch (IOException e) {
            }
        }
        return fileName;
    }


    /**
     * Uses the app's external files directory when storage is mounted and that directory exists,
     * and the internal files directory otherwise. baseDir then appends the exam name, so calling
     * this before any exam name is set leaves baseDir equal to the root.
     */
    public static void initStorage(Context context) {
        storageRoot = context.getFilesDir().getAbsolutePath();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalDir = context.getExternalFilesDir(null);
            if (externalDir != null)
                storageRoot = externalDir.getAbsolutePath();
        }
        if (storageRoot == null) {
            storageRoot = context.getFilesDir().getAbsolutePath();
        }
        baseDir = storageRoot;
        if (examName != null && examName.length() > 0) {
            baseDir += File.separator + examName.replace(" ", ".");
        }
    }

    /**
     * Takes the last path segment of the URI, with spaces turned into dots, as the exam name,
     * falling back to the whole string. It then recomputes both directories.
     */
    static void setExamName(Context context, String examUri) {
        Uri uri = Uri.parse(examUri);
        String lastSegment = uri.getLastPathSegment();
        examName = lastSegment != null ? lastSegment.replace(" ", ".") : null;
        if (examName == null)
            examName = examUri;
        initStorage(context);
    }

    /**
     * Writes each question's counters into one object stream. The traversal must stay identical to
     * loadQuestions, because counters are matched back to questions only by position.
     */
    static void saveQuestions(Vce document) {
        if (document == null)
            return;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        byte[] bytes;
        try {
            out = new ObjectOutputStream(byteOut);
            if (document.isCaseStudy()) {
                for (VExam exam : (Iterable<VExam>) document.mExams) {
                    for (VSetLet setlet : (Iterable<VSetLet>) exam.getSetLets()) {
                        for (VQuestion question : (Iterable<VQuestion>) setlet.getQuestions()) {
                            question.writeCounters(out);
                        }
                    }
                }
            } else {
                for (VExam exam : (Iterable<VExam>) document.mExams) {
                    for (VQuestion question : (Iterable<VQuestion>) exam.getQuestions()) {
                        question.writeCounters(out);
                    }
                }
            }
        } catch (IOException e) {
            // If writing fails, nothing is saved and any earlier counter file stays in place.
            return;
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (byteOut != null) {
                    byteOut.flush();
                    byteOut.close();
                }
            } catch (IOException e) {
            }
        }
        bytes = byteOut.toByteArray();
        writeXoredBytes(FileKeys.qcountPrefix, bytes);
    }

    static void saveExamFile(Vce document, long cacheHash) {

        // A null document or a zero cacheHash skips saving altogether.
        if (document == null || cacheHash == 0) return;

        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(byteOut);
            out.writeObject(document);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (byteOut != null) {
                    byteOut.flush();
                    byteOut.close();
                }
            } catch (IOException e) {
                return;
            }
        }
        byte[] bytes = byteOut.toByteArray();
        try {
            String vceNumber = AesCrypto.encrypt("<APP_KEY>",
                    document.getVceNumber());
            String vceTitle = AesCrypto.encrypt("<APP_KEY>",
                    document.getVceTitle());
            // The package metadata is encoded in the file name itself
            String fileName = FileKeys.packagePrefix
                    + "." + vceNumber
                    + "." + vceTitle
                    + "." + String.valueOf(cacheHash)
                    + "." + "0";
            writeXoredBytes(fileName, bytes);
        } catch (Exception e) {
            return;
        }
    }


    /**
     * A missing file counts as success. A directory is first emptied through ensureDirectory,
     * which comes back here for each child, and is then removed.
     */
    static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                ensureDirectory(fileOrDirectory);
            }
            return fileOrDirectory.delete();
        }
        return true;
    }

    public static boolean isPackageDir(String dirName) {
        return new File(storageRoot + File.separator + dirName.replace(" ", ".")).isDirectory();
    }

    static String getRootDir() {
        return storageRoot;
    }

    /**
     * Despite its name, this writes into baseDir like the other writers, using writeStreamToFile
     * and the next image name.
     */
    static String writeStreamInRoot(ScrambledReader stream, int length) {
        return writeStreamToFile(nextImageName(), stream, length);
    }

    /**
     * Unlike writeStreamToFile, this copies exactly length bytes using readByte and returns null
     * if the copy fails.
     */
    static String writeKeyedStream(String fileName, ScrambledReader stream, int length) {
        String dir = getWritableDir();

        if (dir == null || stream == null || fileName == null || fileName.isEmpty())
            return null;

        File output = new File(dir + File.separator + fileName);
        deleteRecursive(output);

        FileOutputStream streamOut = null;
        BufferedOutputStream out = null;

        try {
            streamOut = new FileOutputStream(output);
            out = new BufferedOutputStream(streamOut);
            for (int i = 0; i < length; ++i) {
                int key = i % 256;
                out.write(stream.readByte() ^ key);
            }
        } catch (Exception e) {
            fileName = null;
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (streamOut != null) {
                    streamOut.flush();
                    streamOut.close();
                }
            } catch (IOException ignored) {
            }
        }
        return fileName;
    }

    /**
     * Reads counters into the questions in the order saveQuestions wrote them. A failure part way
     * is swallowed, which leaves the remaining questions unchanged.
     */
    private static void loadQuestions(Vce document) {

        if (document == null) return;

        byte[] bytes = readXoredBytes(FileKeys.qcountPrefix);
        if (bytes == null)
            return;

        ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
        ObjectInputStream in;
        try {
            in = new ObjectInputStream(byteIn);
            if (document.isCaseStudy()) {
                for (VExam exam : (Iterable<VExam>) document.mExams) {
                    for (VSetLet setlet : (Iterable<VSetLet>) exam.getSetLets()) {
                        for (VQuestion question : (Iterable<VQuestion>) setlet.getQuestions()) {
                            question.readCounters(in);
                        }
                    }
                }
            } else {
                for (VExam exam : (Iterable<VExam>) document.mExams) {
                    for (VQuestion question : (Iterable<VQuestion>) exam.getQuestions()) {
                        question.readCounters(in);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * For an existing directory it deletes the contents, keeps the directory, and returns false if
     * any child could not be deleted. Otherwise it removes whatever is at the path, creates the
     * directory and returns true.
     */
    private static boolean ensureDirectory(File directory) {
        boolean allSucceeded = true;
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!deleteRecursive(file))
                        allSucceeded = false;
                }
            }
        } else {
            deleteRecursive(directory);
            directory.mkdirs();
        }
        return allSucceeded;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks, then removes the mask. Returns null
     * when the directory, the name or a regular file is missing, or when reading fails.
     */
    static byte[] readXoredBytes(String fileName) {
        String dir = getWritableDir();

        if (dir == null || fileName == null || fileName.isEmpty())
            return null;

        File file = new File(dir + File.separator + fileName);
        if (!(file.exists() && file.isFile())) {
            return null;
        }

        FileInputStream in = null;
        BufferedInputStream inStream = null;
        ByteArrayOutputStream baos = null;
        byte[] result;
        try {
            in = new FileInputStream(file);
            inStream = new BufferedInputStream(in);
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int c;
            while ((c = inStream.read(buffer)) != -1) {
                baos.write(buffer, 0, c);
            }
            baos.flush();
            baos.close();
            result = baos.toByteArray();

            for (int i = 0; i < result.length; ++i) {
                final int key = i % 256;
                result[i] ^= key;
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
                if (inStream != null) inStream.close();
                if (in != null) in.close();
            } catch (IOException e) {
            }
        }
        return result;
    }


    /**
     * The path is a name relative to baseDir, not a full path.
     */
    public static Bitmap loadBitmap(String path) {
        if (path.isEmpty())
            return null;
        byte[] bytes = readXoredBytes(path);
        if (bytes == null)
            return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Use the lighter pixel format when memory is nearly exhausted
        if (memoryUsagePercent() > 85) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }


    /**
     * Empties baseDir but keeps the directory, unlike deleteBaseDir, which removes it.
     */
    static void clearBaseDir() {
        ensureDirectory(new File(baseDir));
    }

    /**
     * Parses metadata from the dotted name of the package file in the named directory under
     * storageRoot. Any field that is missing or fails to parse keeps the default of a new
     * ExamPackageInfo.
     */
    public static ExamPackageInfo readPackageInfo(String dirName) {
        if (dirName.isEmpty()) return null;
        ExamPackageInfo info = new ExamPackageInfo();
        String dirPath = storageRoot + File.separator + dirName.replace(" ", ".");
        String fileName = findPackageFileName(dirPath);
        if (fileName != null) {
            String[] fields = fileName.split("\\.");
            if (fields.length > 1) {
                try {
                    info.vceNr = AesCrypto.decrypt("<APP_KEY>", fields[1]);
                    info.title = AesCrypto.decrypt("<APP_KEY>", fields[2]);
                    // Field 3 holds the cacheHash written by saveExamFile, shown here as a
                    // formatted size.
                    info.size = CommonUtils.formatSize(Long.parseLong(fields[3]), true);
                } catch (Exception ignored) {
                }
            }
            // Names written by saveExamFile carry 0 in field 4 and have no field 5.
            if (fields.length > 4) {
                try {
                    info.questionCount = Integer.parseInt(fields[4]);
                } catch (Exception e) {
                    info.questionCount = 0;
                }
            }
            if (fields.length > 5) {
                info.group = fields[5];
            }
        }
        return info;
    }

    static void deleteBaseDir() {
        deleteRecursive(new File(baseDir));
    }


    static String findExamFileName() {
        return findPackageFileName(baseDir);
    }

    /**
     * Returns the first file whose first dotted field is the package prefix. listFiles gives no
     * fixed order, so with several matches any one of them may be returned.
     */
    static String findPackageFileName(String dirPath) {
        if (dirPath.isEmpty()) return null;
        PackageFileFilter filter = new PackageFileFilter();
        File directory = new File(dirPath);
        String fileName = null;
        if (directory.isDirectory()) {
            File[] files = directory.listFiles(filter);
            if (files != null && files.length > 0) {
                fileName = files[0].getName();
            }
        }
        return fileName;
    }

    /**
     * Deserializes the whole exam from the package file in baseDir and then restores the question
     * counters. Any failure yields null.
     */
    static Vce readVce() {
        byte[] bytes = readXoredBytes(findExamFileName());
        if (bytes == null)
            return null;
        ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
        ObjectInputStream in;
        Vce result = null;
        try {
            in = new ObjectInputStream(byteIn);
            result = (Vce) in.readObject();
        } catch (Exception e) {
        }
        if (result != null) {
            loadQuestions(result);
        }
        return result;
    }


    /**
     * Creates baseDir on demand. Returns null when initStorage has not set it or it cannot be made
     * into a directory.
     */
    private static String getWritableDir() {
        if (baseDir != null && !baseDir.isEmpty()) {
            File dir = new File(baseDir);
            dir.mkdirs();
            if (dir.isDirectory()) {
                return baseDir;
            }
        }
        return null;
    }


    /**
     * Names run IMG-0, IMG-1 and onward, counting from zero in each process.
     */
    private static String nextImageName() {
        return "IMG-" + (imageCounter++);
    }

    /**
     * Gives the used share of the maximum heap. With total 200, free 20 and max 256 megabytes,
     * (180 * 100) / 256 gives 70.
     */
    private static int memoryUsagePercent() {
        Runtime rt = Runtime.getRuntime();
        float total = rt.totalMemory();
        float free = rt.freeMemory();
        float max = rt.maxMemory();
        float used = total - free;
        return (int) ((used * 100) / max);
    }

    private static String storageRoot;
    private static String baseDir;
    private static int imageCounter = 0;
    private static String examName;
}
