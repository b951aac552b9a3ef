/*
 * Describes a mock-exam event and its subject list as Serializable objects, so the whole tree,
 * including each MockExam, can be stored or passed as one serialized value. The field names follow
 * the snake_case keys shown in the sample comments.
 */
package com.lorlanex.android.tiku.model;

import java.io.Serializable;
import java.util.List;

public class TenThousandExamModel implements Serializable {

    /**
     * id : 9
     * course_id : 135
     * second_category : 4
     * create_date : 1523359635
     * update_date : 1523359635
     * status : 1
     * mock_name : 职称考试综合解析
     * explanation : 财务管理
     * mock_subject_list : [{"id":17,"mock_exam_id":9,"intro":"职称考试考前综合解析","alias":"考前综合解析","category_id":122,"category_name":"财务管理","paper_id":18769,"second_category":4,"mock_start_time":1524156000,"mock_end_time":1524762000,"status":1,"create_date":1523872018,"update_date":1523872018,"apply_status":0}]
     * bonus : 五一节有大奖，赶快来参加吧！
     */

    public long id;
    public long second_category;
    public long create_date;
    public long update_date;
    public int status;
    public String mock_name;
    public String explanation;
    public String bonus;
    /**
     * Each MockExam must stay Serializable, as it is, or serializing the parent model fails with
     * NotSerializableException.
     */
    public List<MockExam> mock_subject_list;

    /**
     * One subject within the event. It links back to the event through mock_exam_id and to a paper
     * through paper_id, and holds its start and end times as longs.
     */
    public static class MockExam implements Serializable{

        /**
         * id : 17
         * mock_exam_id : 9
         * intro : 职称考试考前综合解析
         * alias : 考前综合解析
         * category_id : 122
         * category_name : 财务管理
         * paper_id : 18769
         * second_category : 4
         * mock_start_time : 1524156000
         * mock_end_time : 1524762000
         * status : 1
         * create_date : 1523872018
         * update_date : 1523872018
         * apply_status : 0
         */

        public long id;
        public long mock_exam_id;
        public long course_id;
        public String intro;
        public String alias;
        public long category_id;
        public String category_name;
        public long paper_id;
        public long second_category;
        public long mock_start_time;
        public long mock_end_time;
        public long create_date;
        public long update_date;
        public int apply_status;
    }
}
