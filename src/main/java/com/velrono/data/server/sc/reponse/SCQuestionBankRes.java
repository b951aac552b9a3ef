/*
 * Response model for a question-bank purchase list. BaseRes carries the common reply parts, data
 * holds one SCQuestionBankData, and that holds userBuyList, a list of UserBuyListDTO entries. Each
 * entry pairs a boxed Long id with a PageDTO of paging details. PageDTO uses only boxed and
 * reference types, so any value not supplied stays null instead of 0 or false. Nothing here copies
 * or checks values: each getter returns the stored reference and each setter replaces it.
 */
package com.velrono.data.server.sc.reponse;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class SCQuestionBankRes extends BaseRes {

    /**
     * Null until set, so reach the entries through getData().getUserBuyList() only after checking
     * both levels.
     */
    private SCQuestionBankData data;

    public SCQuestionBankData getData() {
        return data;
    }

    public void setData(SCQuestionBankData data) {
        this.data = data;
    }

    public static class SCQuestionBankData{

        /**
         * Can be null as well as empty, so a loop over it needs a null check first.
         */
        private List<UserBuyListDTO> userBuyList;

        public List<UserBuyListDTO> getUserBuyList() {
            return userBuyList;
        }

        public void setUserBuyList(List<UserBuyListDTO> userBuyList) {
            this.userBuyList = userBuyList;
        }
    }

    public static class UserBuyListDTO {

        /**
         * A boxed Long, so it is null when unset, and assigning getId() to a long then throws
         * NullPointerException.
         */
        private Long id;
        private PageDTO page;

        public Long getId() {
            return id;
        }

        public PageDTO getPage() {
            return page;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setPage(PageDTO page) {
            this.page = page;
        }

        /**
         * Paging state: counts, page numbers and flags, plus list, html and function-name strings.
         * No field is derived from another here, so totalPage is not checked against count and
         * pageSize.
         */
        public static class PageDTO {

            /**
             * An Integer, not an int: for example, int n = page.getCount(); throws
             * NullPointerException when count was never set.
             */
            private Integer count;
            private Boolean disabled;
            private Integer first;
            /**
             * Boolean flags: if (page.getLastPage()) also unboxes and throws on null, while
             * Boolean.TRUE.equals(page.getLastPage()) yields false for null instead.
             */
            private Boolean firstPage;
            private Integer firstResult;
            private Integer from;
            private String funcName;
            private String funcParam;
            private String html;
            private Integer last;
            private Boolean lastPage;
            /**
             * List<?> leaves the element type open, so each element arrives as Object and callers
             * must cast or inspect it; nothing but null can be added through this type.
             */
            private List<?> list;
            private Integer maxResults;
            private Boolean needCount;
            private Integer next;
            private Boolean notCount;
            private String orderBy;
            private Integer pageNo;
            private Integer pageSize;
            private Integer prev;
            private Integer totalPage;

            public Integer getCount() {
                return count;
            }

            public Boolean getDisabled() {
                return disabled;
            }

            public Integer getFirst() {
                return first;
            }

            public Boolean getFirstPage() {
                return firstPage;
            }

            public Integer getFirstResult() {
                return firstResult;
            }

            public Integer getFrom() {
                return from;
            }

            public String getFuncName() {
                return funcName;
            }

            public String getFuncParam() {
                return funcParam;
            }

            public String getHtml() {
                return html;
            }

            public Integer getLast() {
                return last;
            }

            public Boolean getLastPage() {
                return lastPage;
            }

            /**
             * Returns the stored list itself, not a copy.
             */
            public List<?> getList() {
                return list;
            }

            public Integer getMaxResults() {
                return maxResults;
            }

            public Boolean getNeedCount() {
                return needCount;
            }

            public Integer getNext() {
                return next;
            }

            public Boolean getNotCount() {
                return notCount;
            }

            public String getOrderBy() {
                return orderBy;
            }

            public Integer getPageNo() {
                return pageNo;
            }

            public Integer getPageSize() {
                return pageSize;
            }

            public Integer getPrev() {
                return prev;
            }

            public Integer getTotalPage() {
                return totalPage;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public void setDisabled(Boolean disabled) {
                this.disabled = disabled;
            }

            public void setFirst(Integer first) {
                this.first = first;
            }

            public void setFirstPage(Boolean firstPage) {
                this.firstPage = firstPage;
            }

            public void setFirstResult(Integer firstResult) {
                this.firstResult = firstResult;
            }

            public void setFrom(Integer from) {
                this.from = from;
            }

            public void setFuncName(String funcName) {
                this.funcName = funcName;
            }

            public void setFuncParam(String funcParam) {
                this.funcParam = funcParam;
            }

            public void setHtml(String html) {
                this.html = html;
            }

            public void setLast(Integer last) {
                this.last = last;
            }

            public void setLastPage(Boolean lastPage) {
                this.lastPage = lastPage;
            }

            /**
             * Keeps the caller's list reference, so later changes to that list show through
             * getList().
             */
            public void setList(List<?> list) {
                this.list = list;
            }

            public void setMaxResults(Integer maxResults) {
                this.maxResults = maxResults;
            }

            public void setNeedCount(Boolean needCount) {
                this.needCount = needCount;
            }

            public void setNext(Integer next) {
                this.next = next;
            }

            public void setNotCount(Boolean notCount) {
                this.notCount = notCount;
            }

            public void setOrderBy(String orderBy) {
                this.orderBy = orderBy;
            }

            public void setPageNo(Integer pageNo) {
                this.pageNo = pageNo;
            }

            /**
             * Accepts null, zero or negative values without checks.
             */
            public void setPageSize(Integer pageSize) {
                this.pageSize = pageSize;
            }

            public void setPrev(Integer prev) {
                this.prev = prev;
            }

            public void setTotalPage(Integer totalPage) {
                this.totalPage = totalPage;
            }
        }
    }
}
