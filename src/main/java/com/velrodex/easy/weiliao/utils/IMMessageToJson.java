package com.velrodex.easy.weiliao.utils;

import com.google.gson.Gson;
import com.velrodex.easy.weiliao.entities.ImMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns an ImMessage into the JSONObject sent on the socket. */
public class IMMessageToJson {

    /** The local database id is left out: the receiver stores the message under its own id. */
    public static JSONObject changeJSONObject(ImMessage msg) {
        try {
            JSONObject json = new JSONObject(new Gson().toJson(msg));
            json.remove("id");
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
