/*
 * Keeps exam package directories under FileStore's root in a user-visible order. The order lives
 * in the file system: the fifth dot-separated part of each package file's name holds a position
 * number. listExams orders the directories by the questionCount that readPackageInfo reports and
 * rewrites the numbers to 1..n on every call. Callers that reorder, rename or unmark an exam
 * rename package files and then call listExams again, so each step sees the disk state left by the
 * one before. Filtering by group, deletion and the asynchronous list and load tasks build on the
 * same listing.
 */
package com.selmevel.android.vcelibrary;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.SortedMap;
import java.util.TreeMap;

public class ExamFiles {
    static ArrayList<String> listExams(Context context, boolean autoDelete) {

        // A missing or unreadable root makes listFiles return null, which leads to an empty list.
        File dir = new File(FileStore.getRootDir());
        File[] files = dir.listFiles();

        if (files != null) {
            ArrayList<File> list = new ArrayList<File>(Arrays.asList(files));
            SortedMap<Integer, String> map = new TreeMap<Integer, String>();
            for (File file : list) {
                if (file.isDirectory()) {
                    String zipPath = FileStore.findPackageFileName(file.getAbsolutePath());
                    if (zipPath != null) {
                        ExamPackageInfo pack = FileStore.readPackageInfo(file.getName());
                        int position = 0;
                        // A count that is zero or less, or already taken, is placed after the
                        // current last key. Counts 3, 3 and 0 give keys 3, 4 and 5, and which of
                        // the two 3s gets key 3 depends on the order listFiles returns. On an
                        // empty map, lastKey throws and the position becomes 1.
                        if (pack.questionCount > 0 && !map.containsKey(pack.questionCount)) {
                            position = pack.questionCount;
                        }
                        else {
                            try {
                                position = map.lastKey();
                            }
                            catch (NoSuchElementException ignored) { }
                            position++;
                        }
                        map.put(position, file.getName());
                    }
                    else if (autoDelete) {
                        FileStore.deleteRecursive(file);
                    }
                }
            }

            if (map.size() == 0) {
                return new ArrayList<String>();
            }

            ArrayList<String> sortedList = new ArrayList<String>(map.values());
            int index = 0;
            // Renumbers to 1-based positions, so gaps and collisions in the stored numbers are
            // closed on every listing.
            for (String name : sortedList) {
                index++;
                renumberFile(context, name, index);
            }

            return sortedList;
        }
        else {
            return new ArrayList<String>();
        }
    }

    /**
     * The package file's name must have at least four dot-separated parts, and a numeric fifth
     * part if there is one; a missing package file or shorter name throws. With index 2,
     * "a.b.c.d.7.T" becomes "a.b.c.d.2.T". Only the sixth part is carried over after the index,
     * and no rename happens when the number already matches.
     */
    private static void renumberFile(Context context, String name, int index) {
        String path = FileStore.getRootDir() + File.separator + name.replace(" ", ".");
        String fileName = FileStore.findPackageFileName(path);
        String[] nameParts = fileName.split("\\.");
        if (nameParts.length < 5 || Integer.parseInt(nameParts[4]) != index) {
            String baseName = nameParts[0] + "." + nameParts[1] + "." + nameParts[2] + "." + nameParts[3] + "." + index;
            String newName = baseName;
            if (nameParts.length > 5) {
                newName += "." + nameParts[5];
            }
            File partFile = new File(path + File.separator + fileName);
            partFile.renameTo(new File(path + File.separator + newName));
        }
    }

    @SuppressLint("DefaultLocale")
    static ArrayList<String> filterByName(Context context, String filter, boolean autoDelete) {

        ArrayList<String> names = listExams(context, autoDelete);
        try {
            // An empty filter keeps only the first exam of each group (case-insensitive) and every
            // exam with no group. Removals run from the end, so index i stays valid.
            if (filter.length() == 0) {
                for (int i = 0; i < names.size(); i++) {
                    ExamPackageInfo info1 = FileStore.readPackageInfo(names.get(i));
                    if (info1.group.length() > 0) {
                        String filter1 = info1.group.toLowerCase();
                        for (int j = names.size() - 1; j > i; j--) {
                            ExamPackageInfo info2 = FileStore.readPackageInfo(names.get(j));
                            if (info2.group.length() > 0 && filter1.equals(info2.group.toLowerCase())) {
                                names.remove(j);
                            }
                        }
                    }
                }
            }
            else {
                filter = filter.toLowerCase();
                // A non-empty filter keeps only exams whose group matches it ignoring case.
                // Walking backwards keeps the remaining indices valid while items are removed.
                for (int i = names.size() - 1; i >= 0; i--) {
                    ExamPackageInfo info = FileStore.readPackageInfo(names.get(i));
                    if (info.group.length() == 0 || !info.group.toLowerCase().equals(filter)) {
                        names.remove(i);
                    }
                }
            }
        }
        catch (Exception ignored) { }

        return names;
    }

    public static void loadListAsync(Context context, CleanCallback callback) {
        FileCleanTask task = new FileCleanTask(context, callback);
        task.execute(new Void[0]);
    }

    public static void loadExamAsync(Context context, String examName, boolean mergeMode, FileListCallback callback) {
        FileListTask task = new FileListTask(context, examName, callback);
        task.execute(new Boolean[]{mergeMode});
    }

    public static boolean isCleared() {
        File root = new File(FileStore.getBaseDir());
        if (!root.exists()) {
            return true;
        }
        else {
            // Returns whether the recursive delete of the base directory succeeded.
            return FileStore.deleteRecursive(root);
        }
    }

    public static boolean removeExam(Context context, String examName) {
        // Sets the exam name on FileStore before isCleared deletes the directory that
        // FileStore.getBaseDir reports.
        FileStore.setExamName(context, examName.replace(" ", "."));
        return isCleared();
    }

    public static void moveToFront(Context context, int position) {
        moveTo(context, position, 0);
    }

    public static void moveToEnd(Context context, int position) {
        moveTo(context, position, -1);
    }

    /**
     * from and to are 0-based list indices, while the written numbers are 1-based, and to=-1 means
     * the last item. For [A,B,C,D] with from=1 and to=3, C gets 2, D gets 3 and B gets 4. With
     * from=3 and to=0, A, B and C get 2 to 4 and D gets 1. An index out of range throws, and the
     * catch can leave renames half done.
     */
    public static void moveTo(Context context, int from, int to) {
        ArrayList<String> names = listExams(context, true);
        try {
            if (to < 0) {
                to = names.size() - 1;
            }

            if (from < to) {
                for (int i = from + 1; i <= to; i++) {
                    renumberFile(context, names.get(i), i);
                }
            }
            else if (from > to) {
                for (int i = to; i < from; i++) {
                    renumberFile(context, names.get(i), i + 2);
                }
            }
            renumberFile(context, names.get(from), to + 1);

        }
        catch (Exception ignored) { }
    }

    public static void moveUp(Context context, String examName) {
        ArrayList<String> names = listExams(context, true);
        try {
            for (int i = 0; i < names.size(); i++) {
                String name = names.get(i);
                if (name.equals(examName.replace(" ", "."))) {
                    // Swaps the reported questionCount values of the exam and its predecessor by
                    // writing each into the other's name. The first exam is left unchanged.
                    if (i > 0) {
                        String prevName = names.get(--i);
                        ExamPackageInfo info1 = FileStore.readPackageInfo(name);
                        ExamPackageInfo info2 = FileStore.readPackageInfo(prevName);
                        renumberFile(context, prevName, info1.questionCount);
                        renumberFile(context, name, info2.questionCount);
                    }
                    break;
                }
            }
        }
        catch (Exception ignored) { }
    }

    public static void moveDown(Context context, String examName) {
        ArrayList<String> names = listExams(context, true);
        try {
            // Stops before the last element, so the last exam is never moved and nothing happens
            // when the name is not found.
            for (int i = 0; i < names.size() - 1; i++) {
                String name = names.get(i);
                if (name.equals(examName.replace(" ", "."))) {
                    String nextName = names.get(++i);
                    ExamPackageInfo info1 = FileStore.readPackageInfo(name);
                    ExamPackageInfo info2 = FileStore.readPackageInfo(nextName);
                    renumberFile(context, nextName, info1.questionCount);
                    renumberFile(context, name, info2.questionCount);
                    break;
                }
            }
        }
        catch (Exception ignored) { }
    }

    public static void renameExam(Context context, String examName, String newName) {
        String path = FileStore.getRootDir() + File.separator + examName.replace(" ", ".");
        String fileName = FileStore.findPackageFileName(path);
        if (fileName != null) {
            File file = new File(path + File.separator + fileName);
            String[] nameParts = fileName.split("\\.");
            // Needs at least five name parts. newName becomes the sixth part, and the exam then
            // moves to the front, using its 1-based number minus one as the list index.
            String newFileName = nameParts[0] + "." + nameParts[1] + "." + nameParts[2] + "." + nameParts[3] + "." + nameParts[4] + "." + newName;
            file.renameTo(new File(path + File.separator + newFileName));
            moveToFront(context, Integer.parseInt(nameParts[4]) - 1);
        }
    }

    public static void clearMark(Context context, String examName) {
        String path = FileStore.getRootDir() + File.separator + examName.replace(" ", ".");
        String fileName = FileStore.findPackageFileName(path);
        File file = new File(path + File.separator + fileName);
        String[] nameParts = fileName.split("\\.");
        // Keeps only the first five parts, which drops the sixth part set by renameExam, then
        // moves the exam to the end. The package file must exist, since fileName is not checked
        // for null.
        String newName = nameParts[0] + "." + nameParts[1] + "." + nameParts[2] + "." + nameParts[3] + "." + nameParts[4];
        file.renameTo(new File(path + File.separator + newName));
        moveToEnd(context, Integer.parseInt(nameParts[4]) - 1);
    }
}
