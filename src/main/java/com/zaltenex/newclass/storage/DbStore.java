/*
 * Keeps one shared in-memory store of exam categories, reached through getInstance, with lookups
 * by id.
 */
package com.zaltenex.newclass.storage;

import com.velrono.data.server.entity.Category;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The course modules' local store of exam categories, looked up by id. */
public class DbStore {
    private static final DbStore INSTANCE = new DbStore();
    /**
     * getCategoryDao and getDatabase both return this same instance.
     */
    private final CategoryDao categoryDao = new CategoryDao();

    public static DbStore getInstance() {
        return INSTANCE;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public CategoryDao getDatabase() {
        return categoryDao;
    }

    public static class CategoryDao {
        /**
         * A ConcurrentHashMap lets lookups come from any thread.
         */
        private final Map<Integer, Category> categories = new ConcurrentHashMap<>();

        public Category getCategoryById(int id) {
            // The int id is boxed to look it up, and an id that is absent returns null.
            return categories.get(id);
        }

        /** The category's name, or "" when it is not in the store. */
        public String getCategoryName(int id) {
            Category category = categories.get(id);
            // For example, an id that is not in the store gives "" rather than null, so callers
            // can show the result directly.
            return category != null ? category.name : "";
        }
    }
}
