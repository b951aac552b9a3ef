/*
 * Fetches course-related lists from the server through one shared instance: categories, question
 * boxes, all categories, question box lists, paper lists and per-user permissions. Each load
 * method builds an anonymous BaseJsonUICallback around the caller's handler. It then sends one
 * request through HttpUtils, tagged with the tag from the given environment. Most methods only
 * supply getResponseType, which is the Gson target type for the reply. The permission and paper
 * list loaders instead read the JSON themselves in onPostData and call the handler directly.
 * Permission loading also deletes and re-saves the stored permission rows for the current user
 * before reporting the list.
 */
package com.android.tiku.architect.dataloader;

import android.content.Context;
import android.util.Log;

import com.lorlanex.android.tiku.dataloader.base.BaseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.PaperInfo;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.callback.BaseJsonUICallback;
import com.android.tiku.architect.net.request.GetAllCategoriesRequest;
import com.android.tiku.architect.net.request.GetCategoriesRequest;
import com.android.tiku.architect.net.request.GetPaperListRequest;
import com.android.tiku.architect.net.request.GetPermissionsRequest;
import com.android.tiku.architect.net.request.GetQBoxListRequest;
import com.android.tiku.architect.net.request.GetQuestionBoxRequest;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.storage.PermissionStorage;
import com.android.tiku.architect.storage.PermissionThirdStorage;
import com.android.tiku.architect.storage.PermissionTwoStorage;
import com.android.tiku.architect.storage.bean.Categories;
import com.android.tiku.architect.storage.bean.Course;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionThird;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 题目,试卷
 */

public class CourseDataLoader extends BaseDataLoader {
    /**
     * Private so that instances come only from getInstance.
     */
    private CourseDataLoader() {
    }

    /**
     * volatile so that a thread reading a non-null value also sees the fully built object, which
     * the double-checked locking in getInstance relies on.
     */
    private static volatile CourseDataLoader instance = null;

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static CourseDataLoader getInstance() {
        if (instance == null) {
            synchronized (CourseDataLoader.class) {
                if (instance == null) {
                    instance = new CourseDataLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Requests the categories under the given id, with a list of Course as the Gson target type.
     */
    public void loadCourses(final Context context, IEnvironment environment, IBaseLoadHandler handler, String id) {
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getResponseType() {
                // The anonymous TypeToken subclass keeps the generic argument List<Course> at
                // runtime, which a plain class literal could not express.
                return new TypeToken<List<Course>>() {
                }.getType();
            }

        };
        HttpUtils.sendRequest(new GetCategoriesRequest(id).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /**
     * Same pattern as loadCourses, with a QuestionBox list as the type and GetQuestionBoxRequest
     * keyed by category id.
     */
    public void loadQuestionBoxes(final Context context, IEnvironment environment, IBaseLoadHandler handler, String categoryId) {
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getResponseType() {
                return new TypeToken<List<QuestionBox>>() {
                }.getType();
            }

        };
        HttpUtils.sendRequest(new GetQuestionBoxRequest(categoryId).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /**
     * Loads the permission tree for the current user and rebuilds local storage from it. Each
     * top-level key is a numeric id whose value is either an object of second-level entries or an
     * array. A second-level entry holds third-level entries read through
     * getQuestionbox_lock_key_list. For an array, only the first element's permission flag is
     * used.
     */
    public void loadPermissions(final Context context, IEnvironment environment, final IBaseLoadHandler handler, Map<String, String> config) {
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected boolean isDataHandled() {
                return true;
            }


            @Override
            protected void onPostData(Object data) {
                JSONObject jsonObject = (JSONObject)data;
                List<Permission> permissionList = new ArrayList<>();
                List<PermissionTwo> permissionTwoList = new ArrayList<>();
                List<PermissionThird> permissionThirdList = new ArrayList<>();
                // The user id is part of every composite key built below and is also the value
                // handed to the three delete calls.
                Integer userId = UserHelper.getUserId(context);
                try {
                    Iterator<String> itor = jsonObject.keys();
                    while(itor.hasNext()){
                        String permissionKey = itor.next();
                        Object permissionValue = jsonObject.opt(permissionKey);
                        Permission permission = new Permission();
                        // A key that Integer.valueOf cannot parse throws, which ends the whole
                        // loop in the catch below.
                        permission.setId(Integer.valueOf(permissionKey));
                        // uid_pid is the composite key for this top-level permission; the child
                        // keys below are built by appending to it.
                        String uid_pid = StringUtils.intToString(userId.intValue(), (long) permission.getId());
                        permission.setUserid(userId);
                        permission.setUid_pid(uid_pid);
                        // Only object and array values produce a Permission; a value of any other
                        // type skips the key without adding anything.
                        if(permissionValue instanceof JSONObject){
                            JSONObject permissionValuejSONObject = (JSONObject) permissionValue;
                            Iterator<String> value = permissionValuejSONObject.keys();
                            while(value.hasNext()){
                                String twopermissionKey = value.next();
                                // Each second-level value is expected to be an object; a missing
                                // or non-object value leaves this null, and the toString call then
                                // throws into the catch.
                                JSONObject twopermissionValue = permissionValuejSONObject.optJSONObject(twopermissionKey);
                                PermissionTwo permissionTwo = (PermissionTwo) mGson.fromJson(twopermissionValue.toString(), new TypeToken<PermissionTwo>(){ }.getType());
                                // Plain string concatenation: with a uid_pid of "X" and a
                                // second-level id of 5, this key is "X5", and a third-level entry
                                // with key_id 7 gets "X57". Each child also stores its parent's
                                // key (permissionId here, permissionTwoId below) to link the
                                // levels.
                                String twoUid_Pid = uid_pid+permissionTwo.getId();
                                permissionTwo.setUid_pid(twoUid_Pid);
                                permissionTwo.setPermissionId(uid_pid);
                                permissionTwo.setUserid(userId);
                                for(PermissionThird thirdPermission : permissionTwo.getQuestionbox_lock_key_list()) {
                                    thirdPermission.setUid_pid(twoUid_Pid + thirdPermission.getKey_id());
                                    thirdPermission.setPermissionTwoId(twoUid_Pid);
                                    thirdPermission.setUserid(userId);
                                    permissionThirdList.add(thirdPermission);
                                }
                                permissionTwoList.add(permissionTwo);
                            }
                            // The top-level Permission is added after all its children, and its
                            // permission flag is not set in this branch.
                            permissionList.add(permission);
                        }else if(permissionValue instanceof JSONArray){
                            JSONArray array = (JSONArray)permissionValue;
                            // Every element's permission flag is collected, but only the first is
                            // stored; an empty array makes get(0) throw into the catch.
                            List<Boolean> permissionBooleanList = new ArrayList<>();
                            for (int j = 0; j < array.length(); j++)  {
                                JSONObject objectData = array.getJSONObject(j);
                                boolean permisson_flag = objectData.getBoolean("permission");
                                permissionBooleanList.add(permisson_flag);
                            }
                            permission.setPermisson(permissionBooleanList.get(0));
                            permissionList.add(permission);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure stops the loop and is only printed; the lists keep what was
                    // added before it, and the delete and save steps below still run with them.
                    e.printStackTrace();
                }
                // All three deletions run before any save, so the rows saved below cannot be
                // removed by them.
                PermissionStorage.getInstance().deleteByBoxId(userId.intValue());
                PermissionTwoStorage.getInstance().deleteByOwnerId(userId.intValue());
                PermissionThirdStorage.getInstance().deleteByLockId(userId.intValue());

                PermissionThirdStorage.getInstance().saveAll(permissionThirdList);
                PermissionTwoStorage.getInstance().saveAll(permissionTwoList);
                PermissionStorage.getInstance().saveAll(permissionList);
                // Only the top-level list goes to the handler; the second- and third-level entries
                // are only saved.
                handler.onDataBack(permissionList);
            }
            @Override
            protected Type getResponseType() {
                // No Gson type is given because onPostData parses this JSON by hand.
                return null;
            }

        };
        HttpUtils.sendRequest(new GetPermissionsRequest(config).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /**
     * Loads a page of papers, checking the response status here rather than in the callback.
     */
    public void loadPaperList(final Context context, IEnvironment environment, final IBaseLoadHandler handler, Map<String, String> config) {
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected boolean isDataHandled() {
                return true;
            }

            @Override
            protected boolean isStatusChecked() {
                return false;
            }

            @Override
            protected void onPostData(Object data) {
                JSONObject jsonObjectData = null;
                JSONArray jsonArrayData = null;
                JSONObject jsonObject = (JSONObject) data;
                JSONObject status = jsonObject.optJSONObject("status");
                // Success needs a status object with code 0; a missing status or any other code
                // reports DATA_FAIL. optInt yields 0 when code is absent, so a status object
                // without a code counts as success.
                if (status != null && status.optInt("code") == 0) {
                    jsonObjectData = jsonObject.optJSONObject("data");
                    // A missing data object is reported as a successful null result rather than a
                    // failure. When data is present it is expected to hold a list array, parsed
                    // with the List<PaperInfo> type from getResponseType.
                    if(jsonObjectData != null){
                        // The total count is only logged, not passed to the handler.
                        Log.e("total","toal------------->>"+jsonObjectData.optInt("total"));
                        jsonArrayData = jsonObjectData.optJSONArray("list");
                        handler.onDataBack(mGson.fromJson(jsonArrayData.toString(), getResponseType()));
                    }else{
                        handler.onDataBack(null);
                    }

                } else {
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
            }
            @Override
            protected Type getResponseType() {
                return new TypeToken<List<PaperInfo>>() {
                }.getType();
            }
        };
        HttpUtils.sendRequest(new GetPaperListRequest(config).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /**
     * Same pattern as loadCourses, targeting a list of Categories.
     */
    public void loadAllCategories(final Context context, IEnvironment environment, IBaseLoadHandler handler, String id) {
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getResponseType() {
                return new TypeToken<List<Categories>>() {
                }.getType();
            }

        };
        HttpUtils.sendRequest(new GetAllCategoriesRequest(id).setTag(environment.getEnvironmentTag()), httpCallback);
    }

    /**
     * Same response type as loadQuestionBoxes, but sent as GetQBoxListRequest.
     */
    public void loadQuestionBoxList(final Context context, IEnvironment environment, IBaseLoadHandler handler, String categoryId) {
        BaseJsonUICallback httpCallback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getResponseType() {
                return new TypeToken<List<QuestionBox>>() {
                }.getType();
            }

        };
        HttpUtils.sendRequest(new GetQBoxListRequest(categoryId).setTag(environment.getEnvironmentTag()), httpCallback);
    }
}
