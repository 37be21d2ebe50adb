/*
 * Mutable holder for a single JSONObject reference, exposed as a public field.
 */
package com.pelnovan.android.util.json;

import org.json.JSONObject;

public class JsonObjectHolder {
    public JSONObject json;
}
