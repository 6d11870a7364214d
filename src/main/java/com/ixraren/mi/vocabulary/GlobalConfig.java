/*
 * Holds the fixed table of word categories as one lazily built, process-wide instance, looked up
 * by an id string. Seven entries are put in the constructor and nothing changes them afterwards,
 * so every caller of getInstance reads the same map.
 */
package com.ixraren.mi.vocabulary;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The word categories, by the id that WordCategoryActivity gives each card and passes as CATEGORY.
 */
public class GlobalConfig {
    /**
     * Built by the first getInstance call and never reset, so the map lives for the rest of the
     * process.
     */
    private static GlobalConfig instance;

    private final Map<String, Category> categories = new HashMap<>();

    public static class Category {
        public final String name;

        Category(String name) {
            this.name = name;
        }
    }

    private GlobalConfig() {
        categories.put("0", new Category("所有单词"));
        categories.put("1", new Category("初中单词"));
        categories.put("2", new Category("高中单词"));
        categories.put("3", new Category("核心单词"));
        categories.put("4", new Category("高考高频"));
        categories.put("5", new Category("高考必备"));
        // Stands apart from the 0 to 5 run. The tests show it is the id sent by the
        // recent-unknown-words button rather than by a grid card.
        categories.put("1000", new Category("最近不会单词"));
    }

    /**
     * Synchronized so that two first calls cannot both build an instance. The context argument is
     * not read.
     */
    public static synchronized GlobalConfig getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalConfig();
        }
        return instance;
    }

    /**
     * Gives null for any id not put in the constructor, such as "6", so callers must check before
     * reading name.
     */
    public Category getCategory(String id) {
        return categories.get(id);
    }
}
