/*
 * Response for a file upload. data holds a url string and a list of ErrorFilesBean entries, each
 * pairing a file name with an error message. Both come from JSON through their SerializedName
 * keys. Nothing here links the url to the error list, so callers read each one separately.
 */
package com.velrono.data.server.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class UploadFileRes extends BaseRes {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("url")
        private String url;
        /**
         * When the response has no "errorFiles" key, this list stays null and is not replaced by
         * an empty list; the same applies to url.
         */
        @SerializedName("errorFiles")
        private List<ErrorFilesBean> errorFiles;

        public List<ErrorFilesBean> getErrorFiles() {
            return errorFiles;
        }

        public String getUrl() {
            return url;
        }

        public void setErrorFiles(List<ErrorFilesBean> errorFiles) {
            this.errorFiles = errorFiles;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * One entry per failed file: fileName names the file and errorMsg holds the error text as
         * received.
         */
        public static class ErrorFilesBean {
            @SerializedName("fileName")
            private String fileName;
            @SerializedName("errorMsg")
            private String errorMsg;

            public String getErrorMsg() {
                return errorMsg;
            }

            public String getFileName() {
                return fileName;
            }

            public void setErrorMsg(String errorMsg) {
                this.errorMsg = errorMsg;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }
        }
    }
}
