/*
 * Mirrors the stream list of a video's info answer, giving each stream's type and coded size.
 * Field names match the answer's keys exactly.
 */
package com.dorrerio.drive.study.uis.activities.material.utils;

import java.util.List;

/**
 * The streams of a video's "?avinfo" answer; the video stream carries the size.
 */
public class VideoObject {

    /**
     * Stays null until set, so a caller must check it before iterating.
     */
    private List<StreamsBean> streams;

    public List<StreamsBean> getStreams() {
        return streams;
    }

    public void setStreams(List<StreamsBean> streams) {
        this.streams = streams;
    }

    public static class StreamsBean {
        /**
         * Tells the video stream apart from the others; coded_width and coded_height are read from
         * the one whose type marks it as video.
         */
        private String codec_type;
        private int coded_width;
        private int coded_height;

        public String getCodec_type() {
            return codec_type;
        }

        public void setCodec_type(String codec_type) {
            this.codec_type = codec_type;
        }

        public int getCoded_width() {
            return coded_width;
        }

        public void setCoded_width(int coded_width) {
            this.coded_width = coded_width;
        }

        public int getCoded_height() {
            return coded_height;
        }

        public void setCoded_height(int coded_height) {
            this.coded_height = coded_height;
        }
    }
}
