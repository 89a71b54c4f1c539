/*
 * Fluent builder that collects request parameters as name-value pairs in insertion order; chain
 * add calls after create and read the list with getParams.
 */
package com.lordanex.cashtool.util;

import java.util.ArrayList;
import java.util.List;

public class ParamsBuilder {
    private List<NameValuePair> params = new ArrayList<>();

    public static ParamsBuilder create() {
        return new ParamsBuilder();
    }

    private ParamsBuilder() {
    }

    public ParamsBuilder add(String name, String value) {
        if (params == null) {
            params = new ArrayList<>();
        }
        // Null values are stored as empty strings, so a pair added here never holds a null value.
        if (value == null) {
            value = "";
        }
        params.add(new NameValuePair(name, value));
        return this;
    }

    public ParamsBuilder add(String name, int value) {
        return add(name, String.valueOf(value));
    }

    public List<NameValuePair> getParams() {
        // Returns the builder's own list, so later add calls show up in a list obtained earlier.
        return params;
    }

    public static class NameValuePair implements Comparable {
        private String name;
        private String value;

        @Override
        public int compareTo(Object o) {
            return compareByName((NameValuePair) o);
        }

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getValue() {
            return value == null ? "" : value;
        }

        /**
         * A null name compares equal to anything, and the other side's null name counts as an
         * empty string; for example, name a against a null name gives a positive result.
         */
        public int compareByName(NameValuePair other) {
            if (name == null) {
                return 0;
            }
            return name.compareTo(other.getName());
        }
    }
}
