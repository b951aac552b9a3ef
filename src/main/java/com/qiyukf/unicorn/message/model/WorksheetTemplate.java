/*
 * Bot template tagged "ysf_template_auto_worksheet" that holds a list of worksheet form entries,
 * each with a label, key and value. toJson turns the template into a JSON object that holds the
 * template id from getId and one object per form, kept in list order.
 */
package com.qiyukf.unicorn.message.model;

import com.qiyukf.basesdk.json.JsonHelper;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.message.model.annotation.TemplateTag;
import com.qiyukf.unicorn.ui.chat.bot.template.model.BaseTemplate;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@TemplateTag(value = "ysf_template_auto_worksheet")
public class WorksheetTemplate extends BaseTemplate {

    @AttachTag(value = "forms")
    private List<WorksheetForm> forms;

    public final void setForms(List<WorksheetForm> forms) {
        this.forms = forms;
    }

    /**
     * forms must be set first, because a null list throws NullPointerException in the loop; an
     * empty list gives "forms":[].
     */
    public final JSONObject toJson() {
        JSONObject data = new JSONObject();
        JsonHelper.put(data, "id", getId());
        JSONArray formsArray = new JSONArray();
        // A single form with label "Name", key "name" and value "x" gives
        // {"id":<getId()>,"forms":[{"label":"Name","key":"name","value":"x"}]}.
        for (WorksheetForm form : forms) {
            JSONObject formObj = new JSONObject();
            JsonHelper.put(formObj, "label", form.getLabel());
            JsonHelper.put(formObj, "key", form.getKey());
            JsonHelper.put(formObj, "value", form.getValue());
            JsonHelper.add(formsArray, formObj);
        }
        JsonHelper.put(data, "forms", formsArray);
        return data;
    }

    public static final class WorksheetForm {

        @AttachTag(value = "label")
        private String label;
        @AttachTag(value = "key")
        private String key;
        /**
         * The field is typed Object, so setValue accepts any type and toJson hands it to
         * JsonHelper.put as is.
         */
        @AttachTag(value = "value")
        private Object value;


        public final String getKey() {
            return key;
        }

        public final void setValue(Object value) {
            this.value = value;
        }

        public final void setKey(String key) {
            this.key = key;
        }

        public final String getLabel() {
            return label;
        }

        public final void setLabel(String label) {
            this.label = label;
        }

        public final Object getValue() {
            return value;
        }
    }
}
