/*
 * Handles taps on the music notification by reading an action type and a serialized MusicInfo from
 * the broadcast. For "last", "play" and "next" it marks the info as updating, clears its failure
 * text, asks MusicManager to start playback and sends an operation code. "pause" only sends an
 * operation code, and "content" opens the info's jump URL in the web view route. Every handled
 * action also sends a tracking event carrying the order number, and any exception is caught and
 * printed.
 */
package cn.belvivo.common.travel.module.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.travel.model.MusicInfo;

import java.util.HashMap;

public class MusicBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String type = intent.getStringExtra("type");

            // The info arrives by value in the PendingIntent, so it holds whatever the service put
            // in when it last built the notification.
            MusicInfo musicInfo = (MusicInfo) intent.getSerializableExtra("musicInfo");
            Logger2.log(MusicBroadcastReceiver.class.getSimpleName(), type + "");

            HashMap<String, String> param = new HashMap<>();
            param.put("param1", "3");
            // If the musicInfo extra is absent, this call throws and the catch block ends the
            // handling before any action runs.
            param.put("param3", musicInfo.getOrderNo());

            // A null or empty type only logs; unknown types fall to the default branch and do
            // nothing.
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "last":
                        // Setting updateStatus with no failInfo makes MusicService show the
                        // tv_tips line, and the action type chooses its text, such as the
                        // previous-song wording for "last".
                        musicInfo.setUpdateStatus(true);
                        musicInfo.setFailInfo(null);
                        musicInfo.setActionType("last");
                        MusicManager.getInstance().startPlayback(musicInfo);
                        // The operation codes are play 0, pause 1, last 2 and next 3.
                        MusicManager.getInstance().sendOperation(musicInfo, 2);
                        TrackUtil2.track("F5853947", null, param);
                        break;
                    case "play":
                        musicInfo.setUpdateStatus(true);
                        musicInfo.setFailInfo(null);
                        musicInfo.setActionType("play");
                        MusicManager.getInstance().startPlayback(musicInfo);
                        MusicManager.getInstance().sendOperation(musicInfo, 0);
                        TrackUtil2.track("F5853945", null, param);
                        break;
                    case "pause":
                        // Pause leaves the info unchanged and does not call startPlayback.
                        MusicManager.getInstance().sendOperation(musicInfo, 1);
                        TrackUtil2.track("F5853946", null, param);
                        break;
                    case "next":
                        musicInfo.setFailInfo(null);
                        musicInfo.setUpdateStatus(true);
                        musicInfo.setActionType("next");
                        MusicManager.getInstance().startPlayback(musicInfo);
                        MusicManager.getInstance().sendOperation(musicInfo, 3);
                        TrackUtil2.track("F5853948", null, param);
                        break;
                    case "content":
                        String jumpUrl = musicInfo.getJumpUrl();
                        // This path is the route declared on MusicH5Activity, which reads the
                        // "url" extra.
                        Router.buildPostcard("/commonTravel/webView").withString("url", jumpUrl).navigation();
                        Logger2.log(MusicService.class.getSimpleName(), musicInfo.getJumpUrl());
                        TrackUtil2.track("F5884198", null, param);
                        break;
                    default:
                        break;
                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
