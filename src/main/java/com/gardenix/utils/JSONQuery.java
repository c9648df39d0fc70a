/*
 * Wraps a JSONObject and reads values by dot-separated paths, stepping into nested objects one key
 * at a time. Every typed getter goes through get and then converts the result. A value already of
 * the expected type is returned directly, a string is parsed, and anything else, or a path that
 * doesn't resolve, gives the default: 0, false or null. If the constructor cannot parse its text,
 * mJson stays null and every lookup returns the default.
 */
package com.gardenix.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONQuery {

    public JSONObject mJson;

    public JSONQuery(String json) {
        // Null, empty or malformed text leaves mJson null. A malformed string only prints a stack
        // trace.
        if (null != json && json.length() > 0) {
            try {
                mJson = new JSONObject(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public JSONQuery(JSONObject json) {
        mJson = json;
    }

    // Resolves a dot-separated path such as "a.b.c"
    public Object get(String item) {
        Object value = null;
        if (null != mJson) {
            JSONObject json = mJson;
            // A null path throws at item.length(), which is swallowed, so get returns null.
            try {
                int end = 0;
                int last = item.length();
                int start = 0;

                // Each segment is looked up in the current object, and an object value becomes the
                // base for the next segment. For example, {"a":{"b":5}} with "a.b": "a" gives the
                // inner object, then "b" gives 5, and end reaches last, so 5 is returned.
                while (true) {
                    end = item.indexOf('.', start);
                    if (-1 == end) {
                        end = last;
                    }
                    String key = item.substring(start, end);

                    if (json.has(key)) {
                        value = json.get(key);
                        if (value instanceof JSONObject) {
                            json = (JSONObject) value;
                        }
                    } else {
                        // A missing key ends the walk with null even if earlier segments matched.
                        // For example, "a.x" on the JSON above returns null.
                        return null;
                    }
                    if (end >= last) {
                        break;
                    }
                    start = end + 1;
                    end = item.indexOf('.', start);
                    if (end > last) {
                        break;
                    }
                }
            } catch (Exception ex) {
            }
        }

        return value;
    }

    /**
     * Only Boolean true, Integer 1 or the exact string "1" count as true. For example, the string
     * "true" and the Integer 2 both give false.
     */
    public boolean getBoolean(String item) {
        Object value = get(item);
        if (null != value) {
            if (value instanceof Boolean) {
                return (Boolean) value;
            } else if (null != value && value instanceof Integer) {
                return ((Integer) value) == 1;
            } else if (null != value && value instanceof String) {
                String v = (String) value;
                if (v.length() > 0) {
                    return v.equals("1");
                }
            }
        }
        return false;
    }

    public double getDouble(String item) {
        return getDouble(item, 0D);
    }

    /**
     * Only Double values and numeric strings are converted. A value held as Integer, such as 3, is
     * neither, so defaultValue comes back.
     */
    public double getDouble(String item, double defaultValue) {
        Object value = get(item);
        if (null != value) {
            if (value instanceof Double) {
                return ((Double) value);
            } else if (null != value && value instanceof String) {
                String v = (String) value;
                try {
                    defaultValue = Double.parseDouble(v);
                } catch (NumberFormatException ex) {
                }
            }
        }
        return defaultValue;
    }

    public float getFloat(String item) {
        return getFloat(item, 0F);
    }

    public float getFloat(String item, float defaultValue) {
        Object value = get(item);
        if (null != value) {
            // Float and Double values are narrowed to float; numeric strings are parsed, and
            // anything else yields defaultValue.
            if ((value instanceof Float) || (value instanceof Double)) {
                return ((Number) value).floatValue();
            }
            if (null != value && value instanceof String) {
                String v = (String) value;
                try {
                    defaultValue = Float.parseFloat(v);
                } catch (NumberFormatException ex) {
                }
            }
        }
        return defaultValue;
    }

    public int getInt(String item) {
        return getInt(item, 0);
    }

    /**
     * Only Integer values and integer strings succeed. For example, "12.5" fails Integer.parseInt,
     * and the default is returned.
     */
    public int getInt(String item, int defaultValue) {
        Object value = get(item);
        if (null != value && (value instanceof Integer)) {
            return ((Integer) value);
        }
        if (null != value && value instanceof String) {
            String v = (String) value;
            try {
                defaultValue = Integer.parseInt(v);
            } catch (NumberFormatException ex) {
            }
        }
        return defaultValue;
    }

    public JSONArray getJSONArray(String item) {
        Object value = get(item);
        if (null != value && (value instanceof JSONArray)) {
            return (JSONArray) value;
        }
        return null;
    }

    public JSONQuery getJSONQuery(String item) {
        JSONQuery value = null;
        Object obj = get(item);
        // The new query wraps the same nested JSONObject that mJson holds, so the two share state.
        if (null != obj && (obj instanceof JSONObject)) {
            JSONObject json = (JSONObject) obj;
            return new JSONQuery(json);
        }
        return value;
    }

    /**
     * An empty array gives a zero-length result. If any element is not an object, getJSONObject
     * throws, and the whole call returns null rather than a partial array.
     */
    public JSONQuery[] getJSONQueryArray(String name) {
        JSONArray array = getJSONArray(name);
        if (null != array) {
            int count = array.length();
            try {
                JSONQuery[] resault = new JSONQuery[count];

                for (int i = 0; i < count; i++) {
                    resault[i] = new JSONQuery(array.getJSONObject(i));
                }
                return resault;
            } catch (Exception ex) {
            }
        }
        return null;
    }

    public long getLong(String item) {
        return getLong(item, 0L);
    }

    public long getLong(String item, long defaultValue) {
        Object value = get(item);
        if (null != value) {
            // Integer values are widened to long; Long values are returned as is; numeric strings
            // are parsed.
            if (value instanceof Integer) {
                return ((Integer) value);
            }
            if (value instanceof Long) {
                return ((Long) value);
            }
            if (null != value && value instanceof String) {
                String v = (String) value;
                try {
                    defaultValue = Long.parseLong(v);
                } catch (NumberFormatException ex) {
                }
            }
        }
        return defaultValue;
    }

    /**
     * Any value is turned into text with toString. Numbers become digits, a nested object or array
     * becomes its JSON text, and JSON null becomes "null". A missing path gives null.
     */
    public String getString(String item) {
        String value = null;
        Object obj = get(item);
        if (null != obj) {
            value = obj.toString();
        }
        return value;
    }

}
