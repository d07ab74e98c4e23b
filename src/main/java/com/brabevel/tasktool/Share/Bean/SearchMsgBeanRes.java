package com.brabevel.tasktool.Share.Bean;

/**
 * Holder shape of a message-search answer (body → data → grade list); nothing fills it yet.
 */
public class SearchMsgBeanRes {

    public static class BodyBean {

        public static class DataBean {

            public static class GradeListBean {
            }
        }
    }
}
