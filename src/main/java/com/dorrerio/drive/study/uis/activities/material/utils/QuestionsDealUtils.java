/*
 * Stand-alone tool, run through main, that prepares the chapter question files.
 * updateJsonImageSize reads a chapter's JSON list, fetches the width and height of each image or
 * video item from its media URL over HTTP, and writes the list with those sizes to a dealed
 * subfolder. knifeJson splits one full question file into per-chapter files plus a chapter index.
 * getFileString and saveStringToFile read and write the files as UTF-8, and doGet returns a URL's
 * response body as one string.
 */
package com.dorrerio.drive.study.uis.activities.material.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionsDealUtils {
    public static void main(String[] args) {

        // Processes chapters 3 through 7, e.g. subject_d_chapter_3 is read from
        // subject_d_chapter_3.json in the fixed directory.
        for (int i = 3; i < 8; i++) {
            updateJsonImageSize(String.format("subject_d_chapter_%s", i), "C:\\Users\\Administrator\\Desktop\\subject_d");
        }

    }

    private static void updateJsonImageSize(String chapterName, String dirPath) {
        List<QuestionObject> list = JSON.parseObject(getFileString(new File(dirPath, String.format("%s.json", chapterName))),
                new TypeReference<List<QuestionObject>>() {
                });
        // Turns false at the first image or video whose width or height is not positive; the loop
        // stops there and no file is written.
        boolean success = true;
        for (QuestionObject object : list) {
            int[] data;
            if ("1".equals(object.getMediatype())) {
                System.out.println(String.format("%s size start!!! %s", chapterName, object.getMediacontent()));
                data = getImageSize(object.getMediacontent());
                if (data[0] <= 0 || data[1] <= 0) {
                    success = false;
                    break;
                }
                System.out.println(String.format("%s size over!!! %s %s", chapterName, data[0], data[1]));
            } else if ("2".equals(object.getMediatype())) {
                System.out.println(String.format("%s size start!!! %s", chapterName, object.getMediacontent()));
                data = getVideoSize(object.getMediacontent());
                if (data[0] <= 0 || data[1] <= 0) {
                    success = false;
                    break;
                }
                System.out.println(String.format("%s size over!!! %s %s", chapterName, data[0], data[1]));
            } else {
                // Items of any other media type get 0 by 0.
                data = new int[]{0, 0};
            }
            object.setWidth(data[0]);
            object.setHeight(data[1]);
        }

        if (success) {
            // Output goes to a "dealed" subfolder under the same file name, so the input file is
            // left as it is.
            saveStringToFile(JSON.toJSONString(list), new File(String.format("%s\\dealed", dirPath)),
                    String.format("%s.json", chapterName));
        }
        System.out.println(String.format("%s-->%s", chapterName, success ? "over!!!" : "failed!!!"));
    }

    private static int[] getImageSize(String url) {
        int[] size = new int[2];
        // The size comes from the JSON answer to the URL with "?imageInfo" appended; when parsing
        // gives null, {0, 0} is returned, which the caller treats as failure.
        ImageObject object = JSON.parseObject(doGet(String.format("%s?imageInfo", url)),
                ImageObject.class);
        if (object == null) {
            return size;
        }
        size[0] = object.getWidth();
        size[1] = object.getHeight();
        return size;
    }

    private static int[] getVideoSize(String url) {
        int[] size = new int[2];
        // Works like getImageSize with "?avinfo"; the last stream whose codec type is "video" sets
        // the size, e.g. an audio stream plus a 1280x720 video stream give {1280, 720}, and
        // without any video stream the size stays {0, 0}.
        VideoObject object = JSON.parseObject(doGet(String.format("%s?avinfo", url)),
                VideoObject.class);
        if (object == null) {
            return size;
        }
        for (VideoObject.StreamsBean bean : object.getStreams()) {
            if ("video".equals(bean.getCodec_type())) {
                size[0] = bean.getCoded_width();
                size[1] = bean.getCoded_height();
            }
        }
        return size;
    }

    /**
     * Splits one full question file by chapter and writes the results to a folder named after the
     * type.
     */
    private static void knifeJson() {
        String type = "subject_d";
        List<QuestionObject> questions = JSON.parseObject(getFileString(new File("C:\\Users\\Administrator\\Desktop",
                String.format("%s.json", type))), new TypeReference<List<QuestionObject>>() {
        });
        HashMap<String, List<QuestionObject>> chapterMaps = new HashMap<>();
        List<ChapterObject> chapterObjects = new ArrayList<>();

        for (QuestionObject object : questions) {
            String chapterId = object.getChapterid();
            if (chapterId != null && chapterId.length() > 0) {
                // Ids of one or two characters are kept as chapters; longer ids such as "101", and
                // empty or missing ids, are only printed, and their questions are dropped.
                if (chapterId.length() < 3) {
                    List<QuestionObject> dataList = chapterMaps.get(chapterId);
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                        chapterMaps.put(chapterId, dataList);
                    }
                    dataList.add(object);
                    // The first question of a chapter creates its ChapterObject and supplies the
                    // description, so chapters keep the order in which they first appear.
                    if (dataList.size() == 1) {
                        ChapterObject chapterObject = new ChapterObject();
                        chapterObject.setChapterid(chapterId);
                        chapterObject.setChapterDesc(object.getChapterDesc());
                        chapterObject.setChapterIcon("");
                        chapterObjects.add(chapterObject);
                    }
                } else {
                    System.out.println(String.format("无用章节-->\n\tchapterid = %s\n\tchapterDesc = %s\n\tquestionid = %s\n\tquestion = %s",
                            object.getChapterid(), object.getChapterDesc(), object.getQuestionid(), object.getQuestion()));
                }
            } else {
                System.out.println(String.format("无章节问题-->\n\tquestionid = %s\n\tquestion = %s",
                        object.getQuestionid(), object.getQuestion()));
            }
        }
        for (ChapterObject object : chapterObjects) {
            String chapterId = object.getChapterid();
            object.setChapterJsonFile(type);
            // Type, "_chapter_" and the id, e.g. "subject_d_chapter_3.json", the same name each
            // chapter's own file is written under below.
            object.setChapterJsonName(String.format("%s_chapter_%s.json", type, chapterId));
            object.setQuestionNumber(chapterMaps.get(chapterId).size());
        }
        // The index goes to subject_d_chapter.json, then each chapter's questions go to the file
        // named in its entry.
        saveStringToFile(JSON.toJSONString(chapterObjects), new File(String.format("%s\\%s", "C:\\Users\\Administrator\\Desktop", type)),
                String.format("%s_chapter.json", type));
        for (ChapterObject chapterObject : chapterObjects) {
            saveStringToFile(JSON.toJSONString(chapterMaps.get(chapterObject.getChapterid())),
                    new File(String.format("%s\\%s", "C:\\Users\\Administrator\\Desktop", type)),
                    chapterObject.getChapterJsonName());
        }
        System.out.println("over!!!");
    }

    private static void saveStringToFile(String content, File dir, String fileName) {
        // A missing folder is created and an existing file is deleted, so the new content replaces
        // any earlier file.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            // Written as UTF-8, the charset the input is read in, whatever the platform's default.
            OutputStreamWriter fileWriter = new OutputStreamWriter(new FileOutputStream(file), "utf-8");
            fileWriter.write(content);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String getFileString(File file) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // The whole file is read in one call into a buffer sized from available() and decoded
            // as UTF-8; on IOException the stack trace is printed and an empty string is returned.
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    public static String doGet(String url) {
        StringBuffer sb = new StringBuffer();
        InputStream in = null;
        InputStreamReader inreader = null;
        BufferedReader reader = null;
        try {
            URL uri = new URL(url);
            HttpURLConnection con = (HttpURLConnection) uri.openConnection();
            con.setRequestProperty("Accept-Charset", "utf-8");
            con.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            // Only status codes below 300 are read; other codes throw, and like any failure this
            // is caught and printed, after which whatever was read so far is returned, empty when
            // nothing was.
            if (con.getResponseCode() < 300) {
                String line = "";
                in = con.getInputStream();
                inreader = new InputStreamReader(in);
                reader = new BufferedReader(inreader);
                // Lines are appended without their line breaks, which JSON parsing does not need.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } else {
                throw new Exception("HTTP Request is not success, Response code is "
                        + con.getResponseCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inreader != null) {
                    inreader.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
