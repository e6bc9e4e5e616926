package cn.belvivo.c.a.handler;

import android.app.Activity;

import cn.belvivo.c.a.listener.Callback;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.List;

/**
 * Title:handle different order types
 */
public interface Handler2 {

    /**
     * @return List, including all the types which can be processed
     */
    List<Integer> getCodes();

    /**
     *
     * @param key_value: order parameters
     * @param order_information: order's information fetched from server
     * @param callback: interface for user operation
     */
    void handle(Activity activity, HashMap<String, String> key_value, BaseEntity<String> order_information, Callback callback);
}
